package com.bumptech.glide.load.engine;

/** Stand-in for Glide's Resource: a decoded value with its size. */
public interface Resource<Z> {

    Z get();

    int getSize();

    void recycle();
}
