package com.luck.picture.lib.engine;

import android.content.Context;

/** Stand-in for PictureSelector's compress engine: compresses a picked image and returns the new file's path, or null. */
public interface CompressEngine {

    String onStartCompress(Context context, String path);
}
