package com.galvovex.wuzhou.base;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovex.wuzhou.bean.Column;

/**
 * Base of the clients of the article pages that show a BaseWebview (the system's web view; the
 * X5 pages use cn.talrolor.city.BaseWebViewClient): web addresses load in the page; any other
 * address (phone, mail, another app) is handed to the system.
 */
public class BaseWebViewClient extends WebViewClient {
    protected Context context;
    protected Activity activity;

    /**
     * For an article's page: the article and the column it was opened from.
     */
    public BaseWebViewClient(String source, Column column, String columnName, String newsId, String title,
                             String imageUrl, Context context, Activity hostActivity) {
        this.context = context;
        this.activity = hostActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return cn.talrolor.city.BaseWebViewClient.handToSystem(context, activity, url);
    }
}
