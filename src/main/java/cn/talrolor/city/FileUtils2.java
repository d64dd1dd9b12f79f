package cn.talrolor.city;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.galvovex.wuzhou.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's folders and file work: where theme placeholders, videos, downloads and the article
 * template are kept, saving streams and bitmaps, unpacking the template zip, folder sizes, and the
 * permission lists that picking or taking media needs on this Android level.
 */
public class FileUtils2 {

    /** The app's internal files folder; the article template lives under it. */
    public static String rootDir = files().getAbsolutePath();
    public static String rootPath = rootDir;
    /** The folder that downloaded template zips are saved in. */
    public static String templateDir = rootDir;

    /** Theme placeholder images (bitmap_md*.png) and other cached pictures. */
    public static String imageCacheDir = folder(cache(), "image");
    public static String cachePath = imageCacheDir;
    public static String cacheDir = imageCacheDir;
    public static String imagePath = imageCacheDir;
    public static String imageDirPath = imageCacheDir;
    public static String imageDir = imageCacheDir;
    public static String folderPath = imageCacheDir;

    public static String videoCacheDir = folder(cache(), "video");
    /** The shared storage root, where the app keeps its own folder when storage is mounted. */
    public static String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String videoDir = folder(external(Environment.DIRECTORY_MOVIES), "");
    public static String downloadDir = folder(external(Environment.DIRECTORY_DOWNLOADS), "");

    private static Context context() {
        return ReaderApplication.getInstace();
    }

    private static File files() {
        Context context = context();
        return context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"), "files");
    }

    private static File cache() {
        Context context = context();
        return context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"), "cache");
    }

    private static File external(String type) {
        Context context = context();
        File dir = context != null ? context.getExternalFilesDir(type) : null;
        return dir != null ? dir : new File(files(), type);
    }

    private static String folder(File parent, String name) {
        return (name.isEmpty() ? parent : new File(parent, name)).getAbsolutePath();
    }

    /**
     * The folder root/appName/name, e.g. the unpacked article template. The context is not needed.
     */
    public static File getDir(Context context, String appName, String name, String root) {
        return new File(new File(root, appName), name);
    }

    /** Where the downloaded or bundled template zip is saved. */
    public static String getTemplatePath() {
        return new File(templateDir, "localTemplate.zip").getAbsolutePath();
    }

    /**
     * Unpacks the template zip at zipPath into rootDir/FounderReader/localClientTemplate, replacing
     * files of the same name. When a font stream is given and can still be read, it is written as
     * fonts/font.ttf inside the template. Returns the number of files unpacked, or -1 when the zip
     * could not be read.
     */
    public static int unpackTemplate(Context context, String zipPath, int mode, InputStream font) {
        File target = getDir(context, "FounderReader", "localClientTemplate", rootDir);
        int count = 0;
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zip, os);
                    }
                    count++;
                }
            }
        } catch (IOException e) {
            Logger.error("unpackTemplate", "unpackTemplate:" + e.getMessage());
            return -1;
        }
        if (font != null) {
            File fontFile = new File(target, "fonts/font.ttf");
            fontFile.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(fontFile)) {
                copy(font, os);
            } catch (IOException e) {
                // A closed or unreadable font stream leaves the template's own fonts.
                fontFile.delete();
            }
        }
        return count;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    /**
     * Saves the stream as fileName in templateDir (overwrite replaces an old file, otherwise an
     * existing file is kept). Returns the file, or null when it could not be written.
     */
    public static File saveToFile(String fileName, InputStream in, boolean overwrite) {
        return save(new File(templateDir, fileName), in, overwrite);
    }

    /** Whether shared storage is mounted and writable. */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's cache folder. */
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** Logs whether a stale file could be deleted. */
    public static void onDeleteResult(File file, boolean deleted) {
        Logger.info("deleteFile", file.getAbsolutePath() + (deleted ? " deleted" : " not deleted"));
    }

    /**
     * Writes the stream to dir/fileName; mode Context.MODE_APPEND appends, any other mode
     * replaces the file. Returns whether it was written.
     */
    public static boolean saveStream(Context context, String dir, String fileName, InputStream in, int mode) {
        File folder = new File(dir);
        folder.mkdirs();
        try (InputStream input = in;
             OutputStream out = new FileOutputStream(new File(folder, fileName), mode == Context.MODE_APPEND)) {
            copy(input, out);
            return true;
        } catch (IOException e) {
            Logger.error("saveStream", "saveStream:" + e.getMessage());
            return false;
        }
    }

    /** Saves a download under the shared Download folder (an absolute path is kept as it is). */
    public static File saveToPublicDir(String path, InputStream in, boolean overwrite) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path);
        }
        return save(file, in, overwrite);
    }

    /** Saves a download under the app's download folder (an absolute path is kept as it is). */
    public static File saveToPrivateDir(String path, InputStream in, boolean overwrite) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(downloadDir, path);
        }
        return save(file, in, overwrite);
    }

    private static File save(File file, InputStream in, boolean overwrite) {
        if (file.exists() && !overwrite) {
            try (InputStream input = in) {
                // The existing file is kept; the stream is only closed.
            } catch (IOException e) {
                Logger.error("saveFile", "saveFile:" + e.getMessage());
            }
            return file;
        }
        file.getParentFile().mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
            return file;
        } catch (IOException e) {
            Logger.error("saveFile", "saveFile:" + e.getMessage());
            file.delete();
            return null;
        }
    }

    /** Writes the bytes to the path, replacing the file. Returns it, or null. */
    public static File writeBytes(String path, byte[] bytes) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (IOException e) {
            Logger.error("writeBytes", "writeBytes:" + e.getMessage());
            return null;
        }
    }

    /**
     * Makes the folder when missing and an empty file in it. Returns the file, or null when it
     * could not be made.
     */
    public static File createFile(String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            Logger.error("createFile", "createFile:" + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG into the image cache folder. Returns its path, or null.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, Context context) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(imageCacheDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.error("saveBitmap", "saveBitmap:" + e.getMessage());
            return null;
        }
    }

    public static String saveFile(Bitmap bitmap, String fileName, Context context) {
        return saveBitmap(bitmap, fileName, context);
    }

    /**
     * The file path behind a picked uri: a file uri gives its path, a content uri the media
     * store's data column. Null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            Logger.error("getPathFromUri", "getPathFromUri:" + e.getMessage());
        }
        return null;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return file.delete();
    }

    /** The size in bytes of the file, or of everything in the folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** A byte count as B, KB, MB or GB with up to two decimals, e.g. "1.5MB". */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The permissions for reading pictures and videos: the media permissions from Android 13,
     * storage before it.
     */
    public static String[] getMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] mediaPermissions() {
        return getMediaPermissions();
    }

    public static String[] getStoragePermissions() {
        return getMediaPermissions();
    }

    public static String[] needStoragePermission() {
        return getMediaPermissions();
    }

    public static String[] getPermissionList() {
        return getMediaPermissions();
    }

    /** The camera permission with the media permissions, for taking a picture into the gallery. */
    public static String[] getCameraPermissions() {
        String[] media = getMediaPermissions();
        String[] all = new String[media.length + 1];
        all[0] = Manifest.permission.CAMERA;
        System.arraycopy(media, 0, all, 1, media.length);
        return all;
    }
}
