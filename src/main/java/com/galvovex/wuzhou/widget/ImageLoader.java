package com.galvovex.wuzhou.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.wuzhou.ReaderApplication;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from its address (a web address or a file path) on a worker thread and hands it
 * to the callback on the main thread; null when it could not be loaded.
 */
public class ImageLoader {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told the loaded picture and its address.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable, String imageUrl);
    }

    public void load(final String imageUrl, final ImageLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    try (InputStream in = imageUrl.startsWith("/") ? new FileInputStream(imageUrl) : new URL(imageUrl).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        // Not reachable or not a picture: the callback gets null.
                    }
                }
                final Drawable drawable = bitmap == null ? null
                        : new BitmapDrawable(ReaderApplication.applicationContext.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable, imageUrl);
                    }
                });
            }
        }).start();
    }
}
