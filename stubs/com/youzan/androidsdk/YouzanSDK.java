package com.youzan.androidsdk;

import android.content.Context;

/**
 * Stand-in for the Youzan mall SDK's entry point: keeps the client id; logging out drops the
 * mall's cookies.
 */
public class YouzanSDK {

    private static String clientId;

    public static void init(Context context, String id, YouzanSDKAdapter adapter) {
        clientId = id;
    }

    public static void userLogout(Context context) {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
