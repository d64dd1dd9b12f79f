package cn.talrolor.city;

import android.graphics.Bitmap;

/**
 * Stand-in for the Luban compressor's source wrapper: the picture to compress.
 */
public class BitmapHolder {
    private final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
