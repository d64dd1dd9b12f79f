package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for the X5 web view's CookieSyncManager; cookies are kept by android.webkit's CookieManager. */
public class CookieSyncManager {

    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }
}
