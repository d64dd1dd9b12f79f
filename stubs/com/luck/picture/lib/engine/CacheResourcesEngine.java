package com.luck.picture.lib.engine;

import android.content.Context;

/**
 * Stand-in for PictureSelector's CacheResourcesEngine: copies a picked item that has no file of its
 * own (a content Uri) into the app's storage and returns that file's path.
 */
public interface CacheResourcesEngine {

    String onCachePath(Context context, String url);
}
