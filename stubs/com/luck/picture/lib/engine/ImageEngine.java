package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for PictureSelector's ImageEngine: loads a thumbnail of a media path into a picker cell. */
public interface ImageEngine {

    void loadGridImage(Context context, String url, ImageView imageView);
}
