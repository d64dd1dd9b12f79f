package com.dm.mdstream;

import android.app.Activity;
import android.content.Context;

import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.internal.ShareCallBack;

/**
 * Stand-in for the MdStream content SDK's set-up. Its content service can't be reached here;
 * the builder keeps the settings so the SDK's pages could use them.
 */
public class MdStream {

    private static MdStream instance;

    private Context context;
    private String userId;
    private boolean loggable;
    private String appKey;
    private ActionBarConfig actionBarConfig;
    private Class<? extends Activity> streamDetailsActivityClass;
    private ShareChannel[] shareChannels;
    private ShareCallBack shareCallBack;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The settings of the last build, or null before. */
    public static MdStream getInstance() {
        return instance;
    }

    public ShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    /** Collects the SDK's settings. */
    public static class Builder {

        private final MdStream stream = new MdStream();

        public Builder context(Context context) {
            stream.context = context.getApplicationContext();
            return this;
        }

        public Builder userId(String userId) {
            stream.userId = userId;
            return this;
        }

        public Builder loggable(boolean loggable) {
            stream.loggable = loggable;
            return this;
        }

        public Builder appKey(String appKey) {
            stream.appKey = appKey;
            return this;
        }

        public Builder actionBarConfig(ActionBarConfig config) {
            stream.actionBarConfig = config;
            return this;
        }

        public Builder streamDetailsActivityClass(Class<? extends Activity> activityClass) {
            stream.streamDetailsActivityClass = activityClass;
            return this;
        }

        public Builder supportShareChannels(ShareChannel[] channels) {
            stream.shareChannels = channels;
            return this;
        }

        public Builder shareCallBack(ShareCallBack callBack) {
            stream.shareCallBack = callBack;
            return this;
        }

        public MdStream build() {
            instance = stream;
            return stream;
        }
    }
}
