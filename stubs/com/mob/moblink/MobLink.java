package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for MobLink, which opens the in-app page a shared link names. Here the link is the
 * intent's data: its path is the scene's path and its query the scene's parameters.
 */
public class MobLink {

    private static RestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    /** Hands the scene in the intent's link, if any, to the activity. */
    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getPath() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        for (String name : data.getQueryParameterNames()) {
            params.put(name, data.getQueryParameter(name));
        }
        Scene scene = new Scene(data.getPath(), params);
        if (activity instanceof SceneRestorable) {
            ((SceneRestorable) activity).onReturnSceneData(scene);
            if (restoreSceneListener != null) {
                restoreSceneListener.completeRestore(scene);
            }
        } else if (restoreSceneListener != null) {
            restoreSceneListener.notFoundScene(scene);
        }
    }
}
