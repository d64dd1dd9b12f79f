package com.youth.banner.util;

import android.util.Log;

/** Stand-in for the youth Banner's LogUtils: the banner's error log. */
public final class LogUtils {
    private static final String TAG = "banner_log";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
