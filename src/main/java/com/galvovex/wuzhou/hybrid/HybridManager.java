package com.galvovex.wuzhou.hybrid;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * Starts the web core that the app's web pages run on, once per process.
 */
public class HybridManager {
    private static final HybridManager INSTANCE = new HybridManager();
    private boolean initialized;

    private HybridManager() {
    }

    public static HybridManager get() {
        return INSTANCE;
    }

    public synchronized void initHybridSDK() {
        if (initialized) {
            return;
        }
        initialized = true;
        ReaderApplication.getInstace().initTbsSdk();
    }
}
