/*
 * Saves a picture by streaming its HTTP response to a file, with all network and disk work on a
 * new thread for each call. saveImageFromUrl starts the thread and download does the work. The
 * outcome, either the absolute path or the exception thrown, is posted to the main looper, so both
 * callbacks run on the UI thread. saveImageAsync asks for the default file name and turns the path
 * into a file Uri.
 */
package com.galvovex.wuzhou.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture on a worker thread into the app's pictures folder and reports the saved
 * file on the main thread.
 */
public class ImageSaver {
    private final Context context;
    /**
     * Bound to the main looper, so the callbacks run on the UI thread whatever thread posts to it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told the saved file's address, or why saving failed.
     */
    public interface UriCallback {
        void onSuccess(Uri uri);

        void onError(Exception e);
    }

    /**
     * Told the saved file's path, or why saving failed.
     */
    public interface PathCallback {
        void onSuccess(String path);

        void onError(Exception e);
    }

    public ImageSaver(Context context) {
        // Holds the application context when there is one, so a long download does not keep a
        // passed-in Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void saveImageAsync(String imageUrl, final UriCallback callback) {
        // The empty name makes download derive the file name from the address.
        saveImageFromUrl(imageUrl, "", new PathCallback() {
            @Override
            public void onSuccess(String path) {
                callback.onSuccess(Uri.fromFile(new File(path)));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Saves the picture under fileName, or under a name made from its address when fileName is
     * empty.
     */
    public void saveImageFromUrl(final String imageUrl, final String fileName, final PathCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(imageUrl, fileName);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File download(String imageUrl, String fileName) throws Exception {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // The same address always gives the same hashCode and so the same name, which means saving
        // it again overwrites the earlier file. A given fileName such as a.png is used as it is.
        String name = fileName == null || fileName.isEmpty() ? Integer.toHexString(imageUrl.hashCode()) + ".jpg" : fileName;
        File file = new File(dir, name);
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        try {
            // Any status other than 200 fails before the output file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // Runs whether the copy succeeded or threw.
            connection.disconnect();
        }
        return file;
    }
}
