package com.mob.moblink;

import android.app.Activity;

/** Stand-in for MobLink's RestoreSceneListener: chooses the screen for a scene and hears how it went. */
public interface RestoreSceneListener {

    Class<? extends Activity> willRestoreScene(Scene scene);

    void completeRestore(Scene scene);

    void notFoundScene(Scene scene);
}
