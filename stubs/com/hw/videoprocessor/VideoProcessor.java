package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for VideoProcessor (the MediaCodec video processor). There is no codec under
 * Robolectric, so a scale to the video's own size (0 x 0) writes the video's stream unchanged to
 * the output, reporting progress in percent to the listener as it goes; clearing running stops it.
 */
public class VideoProcessor {
    /** While false, a running process stops at its next block. */
    public static volatile boolean running = true;

    private static ProgressListener progressListener;

    /** Told how far a process has come: percent 0 to 100, and the same as a fraction. */
    public interface ProgressListener {
        void onProgress(int percent, float progress);
    }

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public static void scaleVideo(Context context, Uri input, String output, int outWidth, int outHeight) throws IOException {
        if (outWidth != 0 || outHeight != 0) {
            throw new IOException("Scaling to another size needs a codec; only 0 x 0 (keep the size) is done here");
        }
        InputStream in = context.getContentResolver().openInputStream(input.getScheme() == null
                ? Uri.fromFile(new java.io.File(input.toString())) : input);
        if (in == null) {
            throw new IOException("No video at " + input);
        }
        try (InputStream source = in; OutputStream out = new FileOutputStream(output)) {
            long total = Math.max(1, source.available());
            long done = 0;
            int reported = -1;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while (running && (n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = (int) Math.min(99, done * 100 / total);
                if (percent != reported && progressListener != null) {
                    reported = percent;
                    progressListener.onProgress(percent, percent / 100f);
                }
            }
        }
        if (running && progressListener != null) {
            progressListener.onProgress(100, 1f);
        }
    }
}
