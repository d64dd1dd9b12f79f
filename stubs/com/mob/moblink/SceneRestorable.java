package com.mob.moblink;

/** Stand-in for MobLink's SceneRestorable: a screen that opens the scene a link carries. */
public interface SceneRestorable {

    void onReturnSceneData(Scene scene);
}
