package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.engine.Resource;

/** Stand-in for Glide's SimpleResource: wraps a value that needs no recycling. */
public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(T data) {
        if (data == null) {
            throw new NullPointerException("data must not be null");
        }
        this.data = data;
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
