package com.galvovex.common.widget;

/**
 * The bridge to the app's native library, which hands out the risk-control SDK's app key. The
 * native library is not part of this build, so asking for the key fails and the caller goes on
 * without it.
 */
public class LibLibrary {

    /**
     * The app key held by the native library.
     */
    public String getString() {
        throw new UnsupportedOperationException("the native library is not available");
    }
}
