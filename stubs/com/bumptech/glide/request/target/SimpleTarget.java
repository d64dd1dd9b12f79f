package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's SimpleTarget: a target whose subclass only has to take the resource. The
 * size asked for is kept and used as the decode size when the request sets no override.
 */
public abstract class SimpleTarget<Z> implements Target<Z> {
    private final int width;
    private final int height;

    public SimpleTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public SimpleTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width asked for, or SIZE_ORIGINAL. */
    public int getWidth() {
        return width;
    }

    /** The height asked for, or SIZE_ORIGINAL. */
    public int getHeight() {
        return height;
    }

    /** Lifecycle hooks of the page that the load belongs to; a subclass may follow them. */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
