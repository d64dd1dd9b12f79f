package com.bumptech.glide.load.engine;

/** Stand-in for Glide's Resource: a decoded value with its class and size. */
public interface Resource<Z> {

    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
