package com.xiaoe.shop.webcore.core;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Stand-in for the Xiaoe-tech shop SDK's entry point and shop page: keeps its ids, shows the page in a plain web view. */
public class XiaoEWeb {

    /** Which web view the shop pages run in. */
    public enum WebViewType { Android, X5 }

    private static String appId;
    private static String sdkAppId;
    private static boolean log;

    private final WebView webView;

    public static void init(Context context, String id, String sdkId, WebViewType type) {
        appId = id;
        sdkAppId = sdkId;
    }

    public static void isOpenLog(boolean open) {
        log = open;
    }

    public static void disableSensitiveApi() {
    }

    /** A shop page shown inside the given parent view. */
    public XiaoEWeb(ViewGroup parent) {
        webView = new WebView(parent.getContext());
        parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Goes back a page if there is one; answers whether it did. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The shop's own share sheet; there is none here. */
    public void share() {
    }

    /** The back key goes back a page while there is one; answers whether the key was used. */
    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && goBack();
    }

    /** A file chosen for the page's file input; no input waits for one here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
