package cn.talrolor.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.creation.views.PublishCreationActivityOld;
import com.galvovex.wuzhou.creation.views.PublishCreationPage2Activity;

/**
 * Where a member starts a creation: the publish screen (the new or the old one, as the
 * configuration's creation_new_style says), or the application to become a subscription account.
 */
public class CreationEntry {

    /**
     * Opens the publish screen; type is the kind of creation, isSubList whether it is published
     * for the member's subscription account.
     */
    public static void openCreation(Activity activity, String type, boolean isSubList) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("isSubList", isSubList);
        if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
            intent.setClass(activity, PublishCreationPage2Activity.class);
        } else {
            intent.setClass(activity, PublishCreationActivityOld.class);
        }
        activity.startActivity(intent);
    }

    /** Opens the server's page on which a member applies for a subscription account. */
    public static void openSubscribeApply(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/subscribe/apply");
        bundle.putString("title", "");
        bundle.putBoolean("isShowShare", false);
        ActivityLauncher.openWebView(activity, bundle);
    }
}
