package cn.talrolor.city;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import rx.Observable;

/**
 * Stand-in for the Luban image compressor that the app bundles: a picture becomes JPEG bytes,
 * the quality lowered step by step until they fit in the largest size asked for (in MB).
 */
public class Luban {

    private static final Luban INSTANCE = new Luban();

    private BitmapHolder source;
    private int maxSizeMb = 3;

    public static Luban get() {
        return INSTANCE;
    }

    public Luban load(BitmapHolder source) {
        this.source = source;
        return this;
    }

    public Luban setMaxSize(int maxSizeMb) {
        this.maxSizeMb = maxSizeMb;
        return this;
    }

    /** The compression, run when subscribed to: the bytes, or an error when there is no picture. */
    public Observable<byte[]> prepare() {
        final Bitmap bitmap = source != null ? source.getBitmap() : null;
        final long limit = maxSizeMb * 1024L * 1024L;
        return Observable.fromCallable(() -> {
            if (bitmap == null) {
                throw new IllegalStateException("no picture to compress");
            }
            int quality = 90;
            byte[] bytes;
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                bytes = out.toByteArray();
                quality -= 10;
            } while (bytes.length > limit && quality > 0);
            return bytes;
        });
    }
}
