package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** Stand-in for the Youzan mall SDK's browser: a web view for the mall's pages. */
public class YouzanBrowser extends WebView {

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Goes back a page if there is one; answers whether it did. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Hands a chosen file to the page's file input; no input waits for one here. */
    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        return false;
    }
}
