package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's DiskCacheStrategy. Every strategy but NONE keeps fetched bytes in the photo
 * cache folder (Glide.getPhotoCacheDir), so a second load of the same URL reads them from there.
 */
public enum DiskCacheStrategy {
    ALL,
    NONE,
    DATA,
    RESOURCE,
    AUTOMATIC
}
