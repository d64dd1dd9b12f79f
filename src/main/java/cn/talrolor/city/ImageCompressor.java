package cn.talrolor.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture file at a reduced size: the picture is subsampled by powers of two until it is no
 * larger than needed for the requested width and height.
 */
public class ImageCompressor {

    /** The decoded, subsampled picture, or null when the file can't be read as one. */
    public static Bitmap decodeBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compress(Context context, String path, int reqWidth, int reqHeight) {
        return decodeBitmap(context, path, reqWidth, reqHeight);
    }
}
