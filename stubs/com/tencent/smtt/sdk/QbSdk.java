package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the X5 web view's QbSdk. There is no X5 core here: the web views run on
 * android.webkit, so the core never loads and initialising reports that to the callback.
 */
public class QbSdk {

    private static final Map<String, Object> settings = new HashMap<>();
    private static TbsListener tbsListener;
    private static String userId;

    /** Told when initialising the core has finished. */
    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    /** Reports on the main thread that initialising finished with the system web view. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** The device values that the core may read, given as a bundle; only its "serial" is kept. */
    public static void setUserID(Context context, Bundle data) {
        userId = data == null ? null : data.getString("serial");
    }

    public static void disableSensitiveApi() {
    }
}
