package com.galvovex.wuzhou.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnVideoSelectedPlayCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File kinds, and the engines that the media picker is given: copying a picked item into the app's
 * storage, cropping and compressing a picked picture, playing a picked video.
 */
public class FileTypeUtil {
    /** Pictures wider or higher than this are scaled down when compressed. */
    private static final int MAX_SIDE = 1280;

    /**
     * The MIME type of a file by its extension, "" when unknown.
     */
    public static String getMIMETypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            int dot = url.lastIndexOf('.');
            extension = dot >= 0 ? url.substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "" : type;
    }

    /**
     * A new file in the app's cache folder.
     */
    private static File cacheFile(Context context, String prefix, String suffix) {
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private static String save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies a picked item given as a content address into the app's storage.
     */
    public static class SandboxFileEngine implements CacheResourcesEngine {
        @Override
        public String onCachePath(Context context, String url) {
            File file = cacheFile(context, "media_", "_" + Uri.parse(url).getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Cuts the middle of a picked picture to the width-to-height ratio aspectX:aspectY.
     */
    public static class ImageCropEngine implements CropEngine {
        private final int aspectX;
        private final int aspectY;

        public ImageCropEngine(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }

        @Override
        public String onStartCrop(Context context, String path) {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null || aspectX <= 0 || aspectY <= 0) {
                return null;
            }
            int width = source.getWidth();
            int height = width * aspectY / aspectX;
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = height * aspectX / aspectY;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            return save(cropped, cacheFile(context, "crop_", ".jpg"));
        }
    }

    /**
     * Scales a picked picture down to MAX_SIDE at most and stores it as a JPEG.
     */
    public static class ImageCompressEngine implements CompressEngine {
        @Override
        public String onStartCompress(Context context, String path) {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null) {
                return null;
            }
            float scale = Math.min(1f, MAX_SIDE / (float) Math.max(source.getWidth(), source.getHeight()));
            Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                    Math.round(source.getHeight() * scale), true) : source;
            return save(scaled, cacheFile(context, "compress_", ".jpg"));
        }
    }

    /**
     * Plays a picked video in the app's video player.
     */
    public static class MediaHandler implements OnVideoSelectedPlayCallback<LocalMedia> {
        @Override
        public void startPlayVideo(LocalMedia data) {
            Context context = ReaderApplication.applicationContext;
            Intent intent = new Intent(context, VideoAliPlayerViewActivity.class);
            intent.putExtra("url", data.getRealPath() != null ? data.getRealPath() : data.getPath());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
