package cn.talrolor.city;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvovex.wuzhou.bean.Column;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base of the app's page clients. Web addresses load in the page itself; any other scheme (tel:,
 * mailto:, sms:, another app's link) is handed to the system from the host activity. A detail page
 * also tells its client which article it shows.
 */
public class BaseWebViewClient extends WebViewClient {

    protected Context context;
    protected Activity activity;
    protected String newsId;
    protected String title;
    protected String imageUrl;
    protected String source;
    protected String columnName;
    protected Column column;

    public BaseWebViewClient(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public BaseWebViewClient(Context context, Activity activity, Object newsId) {
        this(context, activity);
        this.newsId = newsId == null ? null : String.valueOf(newsId);
    }

    public BaseWebViewClient(String source, Column column, String columnName, String newsId, String title,
                             String imageUrl, Context context, Activity activity) {
        this(context, activity, newsId);
        this.source = source;
        this.column = column;
        this.columnName = columnName;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    /** The activity that opens other apps for this page, when it changes after construction. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("javascript:") || url.startsWith("about:")) {
            return false;
        }
        Context from = activity != null ? activity : context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.info("BaseWebViewClient", "no app for " + url);
        }
        return true;
    }
}
