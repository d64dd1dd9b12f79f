/*
 * Routes each request from load through loadNow, decode and fetch, with fetchRemote for http(s)
 * models, and always hands the outcome to the callback on the main thread. claim and isCurrent
 * share a weak map of one token per view or target, so callers can drop results of superseded
 * loads.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Glide's Engine: fetches and decodes. Local models (resources, files, content
 * Uris, bytes, bitmaps, drawables) are decoded at once; http(s) URLs are fetched on a worker
 * thread, and only from a loopback host (nothing else is reached here), and kept in the disk cache
 * folder (oldest files deleted past its size) unless the strategy is NONE. Decoded bitmaps are
 * kept in a small memory cache.
 */
final class Engine {
    private final Context context;
    private final Registry registry;
    private final File cacheDir;
    private final long cacheSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService sourceExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "glide-source");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Counts up to 32 bitmaps whatever their size, unlike Glide, whose memory cache is bounded by
     * bytes.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);
    private final Map<Object, Object> current = new WeakHashMap<>();

    /** Told on the main thread how a load ended. */
    interface Callback<R> {
        void onResourceReady(R resource, DataSource dataSource);

        void onLoadFailed(GlideException e);
    }

    Engine(Context context, Registry registry, File cacheDir, long cacheSize) {
        this.context = context;
        this.registry = registry;
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
    }

    /** Makes a new load the current one of its view or target; earlier ones then report nothing. */
    synchronized Object claim(Object key) {
        Object token = new Object();
        current.put(key, token);
        return token;
    }

    synchronized boolean isCurrent(Object key, Object token) {
        return current.get(key) == token;
    }

    <R> void load(final Object model, final Class<R> transcodeClass, final BaseRequestOptions<?> options,
                  final int width, final int height, final Callback<R> callback) {
        if (isRemote(model)) {
            sourceExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mainHandler.post(loadNow(model, transcodeClass, options, width, height, callback));
                }
            });
            return;
        }
        Runnable report = loadNow(model, transcodeClass, options, width, height, callback);
        // Local models are decoded on the calling thread, unlike Glide, which decodes on
        // background executors; only the callback is moved to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            mainHandler.post(report);
        }
    }

    /** Loads the model and returns what tells the callback the outcome. */
    private <R> Runnable loadNow(Object model, Class<R> transcodeClass, BaseRequestOptions<?> options,
                                 int width, int height, final Callback<R> callback) {
        final DataSource[] source = {DataSource.LOCAL};
        try {
            final R resource = decode(model, transcodeClass, options, width, height, source);
            return new Runnable() {
                @Override
                public void run() {
                    callback.onResourceReady(resource, source[0]);
                }
            };
        } catch (IOException | RuntimeException | GlideException e) {
            final GlideException failure = e instanceof GlideException ? (GlideException) e
                    : new GlideException("Failed to load resource: " + model, e);
            return new Runnable() {
                @Override
                public void run() {
                    callback.onLoadFailed(failure);
                }
            };
        }
    }

    @SuppressWarnings("unchecked")
    private <R> R decode(Object model, Class<R> transcodeClass, BaseRequestOptions<?> options,
                         int width, int height, DataSource[] source) throws IOException, GlideException {
        if (model == null) {
            throw new GlideException("Received null model");
        }
        if (transcodeClass.isInstance(model)) {
            return (R) model;
        }
        Resources res = context.getResources();
        if (model instanceof Integer && Drawable.class.equals(transcodeClass)) {
            return (R) res.getDrawable((Integer) model, context.getTheme());
        }
        Bitmap bitmap;
        boolean gif = false;
        // The cache key holds only the model, the target size and centerCrop, unlike Glide, whose
        // key also covers transformations, signature and other options.
        String key = model + "|" + width + "x" + height + "|" + options.isCenterCrop();
        if (model instanceof Bitmap) {
            bitmap = (Bitmap) model;
        } else if (model instanceof Drawable) {
            bitmap = toBitmap((Drawable) model);
        } else if (model instanceof Integer && !isRegistered(transcodeClass)) {
            bitmap = toBitmap(res.getDrawable((Integer) model, context.getTheme()));
        } else if (!options.isSkipMemoryCacheSet() && memoryCache.get(key) != null && !isRegistered(transcodeClass)) {
            bitmap = memoryCache.get(key);
            source[0] = DataSource.MEMORY_CACHE;
        } else {
            byte[] bytes = fetch(model, options, source);
            if (isRegistered(transcodeClass)) {
                R decoded = registry.decode(bytes, transcodeClass, width, height);
                if (decoded == null) {
                    throw new GlideException("No registered decoder made " + transcodeClass.getSimpleName() + " of " + model);
                }
                return decoded;
            }
            // A GIF is recognised only by its first three bytes; such results are never put in the
            // memory cache.
            gif = bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = options.getFormat() == DecodeFormat.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
            if (bitmap == null) {
                throw new GlideException("Could not decode image data of " + model);
            }
            bitmap = transform(bitmap, width, height, options);
            if (!gif && !options.isSkipMemoryCacheSet()) {
                memoryCache.put(key, bitmap);
            }
        }
        if (Bitmap.class.equals(transcodeClass)) {
            return (R) bitmap;
        }
        if (GifDrawable.class.equals(transcodeClass)) {
            if (!gif) {
                throw new GlideException("Not a GIF: " + model);
            }
            return (R) new GifDrawable(res, bitmap);
        }
        if (transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
            return (R) (gif ? new GifDrawable(res, bitmap) : new BitmapDrawable(res, bitmap));
        }
        throw new GlideException("Can't load " + transcodeClass.getSimpleName() + " from " + model);
    }

    /** True for a type that Glide doesn't make itself, so a registered decoder must. */
    private static boolean isRegistered(Class<?> transcodeClass) {
        return !Bitmap.class.equals(transcodeClass) && !transcodeClass.isAssignableFrom(BitmapDrawable.class)
                && !GifDrawable.class.equals(transcodeClass);
    }

    private static boolean isRemote(Object model) {
        String s = model instanceof String || model instanceof Uri ? model.toString() : "";
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private byte[] fetch(Object model, BaseRequestOptions<?> options, DataSource[] source) throws IOException, GlideException {
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        if (model instanceof File) {
            return read(new FileInputStream((File) model));
        }
        if (model instanceof Integer) {
            return read(context.getResources().openRawResource((Integer) model));
        }
        if (model instanceof String || model instanceof Uri) {
            String s = model.toString();
            if (s.isEmpty()) {
                throw new GlideException("Received empty model");
            }
            if (isRemote(model)) {
                source[0] = DataSource.REMOTE;
                return fetchRemote(s, options, source);
            }
            Uri uri = Uri.parse(s);
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                return read(new FileInputStream(uri.getScheme() == null ? s : uri.getPath()));
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new GlideException("No data at " + uri);
            }
            return read(in);
        }
        throw new GlideException("Unsupported model " + model.getClass().getName());
    }

    private byte[] fetchRemote(String url, BaseRequestOptions<?> options, DataSource[] source) throws IOException, GlideException {
        String host = Uri.parse(url).getHost();
        if (host == null || !(host.equals("localhost") || host.startsWith("127.") || host.equals("::1") || host.equals("[::1]"))) {
            throw new GlideException("Only a loopback host is reached here, not " + host);
        }
        boolean useDisk = options.getDiskCacheStrategy() != DiskCacheStrategy.NONE;
        File cached = new File(cacheDir, digest(url));
        if (useDisk && cached.isFile()) {
            source[0] = DataSource.DATA_DISK_CACHE;
            return read(new FileInputStream(cached));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        byte[] bytes;
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new GlideException("Request failed with status code: " + code);
            }
            bytes = read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
        if (useDisk && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
            OutputStream out = new FileOutputStream(cached);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            trimDiskCache();
        }
        return bytes;
    }

    /** Deletes the oldest cache files while the folder holds more than the cache size. */
    private synchronized void trimDiskCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deletes by oldest modification time rather than by last access, so a file read often but
        // written long ago goes first.
        for (int i = 0; total > cacheSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** Scales the bitmap to the target size: cropped to fill it with centerCrop, else shrunk to fit. */
    private static Bitmap transform(Bitmap bitmap, int width, int height, BaseRequestOptions<?> options) {
        if (width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        float scaleX = width / (float) bitmap.getWidth();
        float scaleY = height / (float) bitmap.getHeight();
        if (options.isCenterCrop()) {
            float scale = Math.max(scaleX, scaleY);
            Bitmap out = Bitmap.createBitmap(width, height,
                    bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
            new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        }
        float scale = Math.min(scaleX, scaleY);
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String digest(String url) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
