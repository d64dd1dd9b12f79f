package cn.talrolor.city;

import android.content.Context;
import android.webkit.WebView;

/**
 * Makes the plain web views of the content SDK's pages, set up as the app's other web views:
 * scripts and DOM storage on.
 */
public class WebViewFactory {

    public static WebView create(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }
}
