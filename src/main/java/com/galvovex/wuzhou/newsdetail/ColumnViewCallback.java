package com.galvovex.wuzhou.newsdetail;

import android.webkit.WebView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ResultCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the column that a column link in an article names, once its columns have loaded. A reply
 * without the column opens nothing.
 */
class ColumnViewCallback implements ResultCallback<String> {
    final NewsDetailWebViewClient client;
    final WebView webView;

    ColumnViewCallback(NewsDetailWebViewClient newsDetailWebViewClient, WebView webView) {
        this.client = newsDetailWebViewClient;
        this.webView = webView;
    }

    @Override
    public void onSuccess(String response) {
        HashMap<String, Object> reply = JSON.parseObject(response, HashMap.class);
        Object column = reply != null ? reply.get("column") : null;
        if (column instanceof Map) {
            ActivityLauncher.openColumn(this.client.detailActivity, (Map<String, ?>) column, 0);
        }
    }

    @Override
    public void onFail(String response) {
        Logger.error("columnView", "获取栏目onFail");
    }
}
