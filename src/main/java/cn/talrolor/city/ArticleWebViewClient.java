package cn.talrolor.city;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovex.wuzhou.bean.Column;

/**
 * The client of an article page shown in the system web view: web addresses load in the page;
 * any other address (phone, mail, another app) is handed to the system. It keeps the article's
 * share picture, column and ids for the page that extends it.
 */
public class ArticleWebViewClient extends WebViewClient {
    protected final String imageUrl;
    protected final Column column;
    protected final String columnName;
    protected final String newsId;
    protected final String linkId;
    protected final String title;
    protected final Context context;
    protected final Activity activity;

    public ArticleWebViewClient(String imageUrl, Column column, String columnName, String newsId, String linkId,
                                String title, Context context, Activity activity) {
        this.imageUrl = imageUrl;
        this.column = column;
        this.columnName = columnName;
        this.newsId = newsId;
        this.linkId = linkId;
        this.title = title;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.e("ArticleWebViewClient", "no app for " + url);
        }
        return true;
    }
}
