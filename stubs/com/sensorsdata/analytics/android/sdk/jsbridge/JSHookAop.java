package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the Sensors analytics hook its build plugin puts before each web view load, where
 * it would join the page to its JavaScript bridge. No bridge is joined here; the caller loads the page.
 */
public class JSHookAop {

    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
    }

    public static void loadData(View webView, String data, String mimeType, String encoding) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }
}
