package com.bumptech.glide;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/** Stand-in for Glide's GlideBuilder: the settings a GlideModule may change before Glide is made. */
public final class GlideBuilder {
    InternalCacheDiskCacheFactory diskCacheFactory;

    public GlideBuilder setDiskCache(InternalCacheDiskCacheFactory diskCacheFactory) {
        this.diskCacheFactory = diskCacheFactory;
        return this;
    }
}
