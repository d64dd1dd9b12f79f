package com.xiaoe.shop.webcore.core;

import android.content.Context;

/** Stand-in for the Xiaoe-tech shop SDK's entry point; keeps its ids, opens no shop. */
public class XiaoEWeb {

    /** Which web view the shop pages run in. */
    public enum WebViewType { Android, X5 }

    private static String appId;
    private static String sdkAppId;
    private static boolean log;

    public static void init(Context context, String id, String sdkId, WebViewType type) {
        appId = id;
        sdkAppId = sdkId;
    }

    public static void isOpenLog(boolean open) {
        log = open;
    }

    public static void disableSensitiveApi() {
    }
}
