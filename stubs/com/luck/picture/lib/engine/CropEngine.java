package com.luck.picture.lib.engine;

import android.content.Context;

/** Stand-in for PictureSelector's crop engine: crops a picked image and returns the cropped file's path, or null. */
public interface CropEngine {

    String onStartCrop(Context context, String path);
}
