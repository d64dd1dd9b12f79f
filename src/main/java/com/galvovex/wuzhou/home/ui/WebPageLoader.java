package com.galvovex.wuzhou.home.ui;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.StringUtils;

/**
 * The script bridge of the app's own web pages ("app_js_api"): a page hands the app the share
 * values of its vote with voteParam(json). Its static helpers add the app's common values
 * (sid, uid, deviceID, source) to the address of such a page.
 */
public class WebPageLoader {

    /** The name that the pages call the bridge by. */
    public static final String JS_NAME = "app_js_api";

    /**
     * Told the share values of the page's vote (JSON).
     */
    public interface VoteParamListener {
        void onVoteParam(String param);
    }

    private final Activity activity;
    private final Fragment fragment;
    private VoteParamListener voteParamListener;

    /**
     * Puts the bridge into webView and, when given, into otherWebView; fragment is the page's
     * fragment when the web view sits in one, else null.
     */
    public WebPageLoader(Activity activity, Fragment fragment, WebView webView, WebView otherWebView) {
        this.activity = activity;
        this.fragment = fragment;
        if (webView != null) {
            webView.addJavascriptInterface(this, JS_NAME);
        }
        if (otherWebView != null) {
            otherWebView.addJavascriptInterface(this, JS_NAME);
        }
    }

    public void setVoteParamListener(VoteParamListener voteParamListener) {
        this.voteParamListener = voteParamListener;
    }

    /**
     * Called by the page with the share values of its vote; the listener hears them on the main thread.
     */
    @JavascriptInterface
    public void voteParam(final String param) {
        final VoteParamListener listener = voteParamListener;
        if (listener == null || activity == null || (fragment != null && !fragment.isAdded())) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onVoteParam(param);
            }
        });
    }

    /**
     * An address of the app's own server with the common values that it lacks added to its query;
     * any other address as it is.
     */
    public static String formatUrl(String url) {
        if (StringUtils.isBlank(url) || !url.startsWith("http") || !StringUtils.isInternal(url)) {
            return url;
        }
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (String key : new String[]{"sid", "uid", "deviceID", "source"}) {
            if (uri.getQueryParameter(key) == null) {
                builder.appendQueryParameter(key, common.get(key) == null ? "" : common.get(key));
            }
        }
        return builder.build().toString();
    }

    /**
     * The address of a column's web page, as formatUrl makes it.
     */
    public static String buildUrl(String url) {
        return formatUrl(url);
    }

    /**
     * The address of a linked article, trimmed and as formatUrl makes it.
     */
    public static String processUrl(String url) {
        return url == null ? null : formatUrl(url.trim());
    }
}
