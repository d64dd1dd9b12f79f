package cn.talrolor.city;

import com.tencent.smtt.sdk.WebView;

/**
 * What a service or store web page asks the app for through its script bridge: sharing, a login
 * check, showing or hiding the bottom columns and the title, and going back. The pages name "back"
 * in their own ways, and each handles only its own form, so those do nothing unless overridden.
 */
public interface JsBridgeCallback {

    void showShareDialog(String title, String url, String content, String imageUrl);

    void checkIsLogin(WebView webView);

    void setBottomColumnsVisible(WebView webView, boolean visible);

    void setTitleVisible(WebView webView, boolean visible, String title);

    default void goBack(WebView webView) {
    }

    default void windowsBack(WebView webView) {
    }

    default void webviewGoBack(WebView webView) {
    }

    default void findBottomBar(WebView webView) {
    }
}
