package com.bumptech.glide.load.engine;

/** Stand-in for Glide's GlideException: why a load failed. */
public final class GlideException extends Exception {

    public GlideException(String message) {
        super(message);
    }

    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
