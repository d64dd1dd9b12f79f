package com.alibaba.sdk.android.oss.common;

import android.util.Log;

/** Stand-in for Aliyun OSS's log switch. */
public class OSSLog {

    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static boolean isEnableLog() {
        return enabled;
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d("OSS-Android-SDK", message);
        }
    }
}
