package com.bumptech.glide.load.engine.cache;

import android.content.Context;

import java.io.File;

/** Stand-in for Glide's InternalCacheDiskCacheFactory: a disk cache folder in the app's cache dir. */
public final class InternalCacheDiskCacheFactory {
    public static final String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

    private final File cacheDir;
    private final long diskCacheSize;

    public InternalCacheDiskCacheFactory(Context context, long diskCacheSize) {
        this.cacheDir = new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        this.diskCacheSize = diskCacheSize;
    }

    /** The folder the cache files live in. */
    public File getCacheDir() {
        return cacheDir;
    }

    /** The most bytes the folder may hold. */
    public long getDiskCacheSize() {
        return diskCacheSize;
    }
}
