package com.galvovex.wuzhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the system messages: scripts on, shown at the width of the screen.
 */
public class MyWebView2 extends WebView {

    public MyWebView2(Context context) {
        super(context);
        init();
    }

    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }
}
