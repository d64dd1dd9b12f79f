package cn.talrolor.city;

import android.content.Context;

import cn.com.zennotor.ct.sdk.fusion.web.WebViewX;

/**
 * Makes the content SDK's own web view for its web pages, with scripts and DOM storage on.
 */
public class WebViewXFactory {

    public static WebViewX create(Context context) {
        WebViewX webView = new WebViewX(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }
}
