/*
 * The video is copied byte for byte instead of re-encoded: width, height and bitrate are ignored
 * here, while the real library transcodes with them.
 */
package com.iceteck.silicompressorr;

import android.content.Context;

import com.iceteck.silicompressorr.videocompression.MediaController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * Stand-in for SiliCompressor. There is no codec under Robolectric, so compressVideo writes the
 * video unchanged into the destination folder (as VIDEO_&lt;time&gt;.mp4), reports progress as it
 * copies, and returns the new file's path.
 */
public class SiliCompressor {
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate,
                                MediaController.CompressProgressListener listener) throws URISyntaxException {
        File source = new File(videoFilePath);
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new URISyntaxException(destinationDir, "destination folder can't be made");
        }
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            long total = Math.max(1, source.length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(done * 100f / total);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
