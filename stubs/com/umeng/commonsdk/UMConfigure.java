package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng SDK's configuration entry; keeps the app key and channel, reports nothing. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
