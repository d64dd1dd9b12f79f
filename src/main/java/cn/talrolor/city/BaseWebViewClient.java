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
 * Base of the app's web page clients: web addresses load in the page; any other address
 * (phone, mail, another app) is handed to the system.
 */
public class BaseWebViewClient extends WebViewClient {
    protected Context context;
    protected Activity activity;
    private String newsId;

    public BaseWebViewClient(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public BaseWebViewClient(Context context, Activity activity, String newsId) {
        this(context, activity);
        this.newsId = newsId;
    }

    /**
     * For an article's page: the article and the column it was opened from.
     */
    public BaseWebViewClient(String source, Column column, String columnName, String newsId, String title,
                             String imageUrl, Context context, Activity hostActivity) {
        this(context, hostActivity, newsId);
    }

    /**
     * The screen that system addresses are opened from.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handToSystem(context, activity, url);
    }

    /**
     * Lets a web address load in the page (false); hands any other address to the system, from
     * the activity when there is one (true). Both web view clients, X5's and the system's, use it.
     */
    public static boolean handToSystem(Context context, Activity activity, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Logger.e("BaseWebViewClient", "no app for " + url);
        }
        return true;
    }
}
