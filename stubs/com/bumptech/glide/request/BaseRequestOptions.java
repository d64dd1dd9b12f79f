package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for Glide's BaseRequestOptions: the options shared by RequestOptions and RequestBuilder. */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    private int placeholderId;
    private Drawable placeholderDrawable;
    private int errorId;
    private Drawable errorPlaceholder;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    private boolean skipMemoryCache;
    private boolean centerCrop;
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return (T) this;
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorPlaceholder = null;
        return (T) this;
    }

    public T error(Drawable drawable) {
        errorPlaceholder = drawable;
        errorId = 0;
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (T) this;
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return (T) this;
    }

    /** Scales the image to fill the target size and crops what stands out. */
    public T centerCrop() {
        centerCrop = true;
        return (T) this;
    }

    /** Scales the image down, if needed, to fit inside the target size (what loads do without centerCrop). */
    public T centerInside() {
        centerCrop = false;
        return (T) this;
    }

    /** Results are set at once here, so there is no animation to turn off. */
    public T dontAnimate() {
        return (T) this;
    }

    /** Requests run in the order they are made here, whatever their priority. */
    public T priority(Priority priority) {
        return (T) this;
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return (T) this;
    }

    public T format(DecodeFormat format) {
        this.format = format;
        return (T) this;
    }

    /** Copies every option of o into this one. */
    public T apply(BaseRequestOptions<?> o) {
        placeholderId = o.placeholderId;
        placeholderDrawable = o.placeholderDrawable;
        errorId = o.errorId;
        errorPlaceholder = o.errorPlaceholder;
        diskCacheStrategy = o.diskCacheStrategy;
        skipMemoryCache = o.skipMemoryCache;
        centerCrop = o.centerCrop;
        overrideWidth = o.overrideWidth;
        overrideHeight = o.overrideHeight;
        format = o.format;
        return (T) this;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public final int getErrorId() {
        return errorId;
    }

    public final Drawable getErrorPlaceholder() {
        return errorPlaceholder;
    }

    public final DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public final boolean isSkipMemoryCacheSet() {
        return skipMemoryCache;
    }

    public final boolean isCenterCrop() {
        return centerCrop;
    }

    public final int getOverrideWidth() {
        return overrideWidth;
    }

    public final int getOverrideHeight() {
        return overrideHeight;
    }

    public final DecodeFormat getFormat() {
        return format;
    }
}
