/*
 * Handles the server's reply about a linked article. It parses the reply as a map and drops it if
 * there is no "articleType", then picks a page by which marker the link's url contains and, for
 * news links, by that type. Every launch uses the detail activity held by the web view client, and
 * a failed request only logs.
 */
package com.galvovex.wuzhou.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ResultCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * Opens the article that a link in an article names, by the type of the article that the server
 * returns for it: a news, special, link or live page as the link says.
 */
class ArticleLinkCallback implements ResultCallback<String> {
    final NewsDetailWebViewClient client;
    final String url;
    final WebView webView;

    ArticleLinkCallback(NewsDetailWebViewClient newsDetailWebViewClient, String url, WebView webView) {
        this.client = newsDetailWebViewClient;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void onSuccess(String response) {
        // The launching context, the column, the column id and the linked article id all come from
        // the client's detail activity, not from the reply.
        NewsDetailService.NewsDetailActivity activity = this.client.detailActivity;
        HashMap<String, Object> newsHashMap = JSON.parseObject(response, HashMap.class);
        if (newsHashMap == null || !newsHashMap.containsKey("articleType")) {
            return;
        }
        String articleType = JsonUtils.getString(newsHashMap, "articleType");
        // The markers are checked in this order, so a url containing more than one opens the first
        // match, and a url with none opens nothing.
        if (url.contains("news_detail")) {
            // Type "2" opens a column article with the activity's column, "1" opens an image
            // article at its first picture, and any other type opens a plain news detail.
            if (articleType.equalsIgnoreCase("2")) {
                ActivityLauncher.openColumnArticle(activity, newsHashMap, activity.column);
            } else if (articleType.equalsIgnoreCase("1")) {
                ActivityLauncher.openImageArticle(activity, newsHashMap, 0);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
                // The plain detail is opened from the activity's linkedArticleId and columnID; in
                // this branch the reply supplies only the type.
                bundle.putInt("news_id", activity.linkedArticleId);
                bundle.putInt("column_id", activity.columnID);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } else if (url.contains("special_detail")) {
            ActivityLauncher.openSpecialDetail(activity, newsHashMap);
        } else if (url.contains("link_detail")) {
            // Only the link page also receives the type string.
            ActivityLauncher.openLinkDetail(activity, newsHashMap, articleType, null);
        } else if (url.contains("live_detail")) {
            ActivityLauncher.openLiveDetail(activity, newsHashMap, null);
        }
    }

    @Override
    public void onFail(String response) {
        Logger.error("linkDetail", "获取文章类型onFail");
    }
}
