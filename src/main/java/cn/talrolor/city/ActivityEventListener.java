package cn.talrolor.city;

import com.tencent.smtt.sdk.WebView;

/**
 * Receives what an activity's web page asks of the app through its script bridge: titles,
 * permission checks for uploads, submissions, navigation and links, and page state. Each page
 * handles only the requests its web page sends, so every method does nothing unless overridden.
 * The pages name some requests in two ways (setTopTitle and onSetTopTitle, ...); each name is
 * the page's own.
 */
public interface ActivityEventListener {

    default void setTopTitle(WebView webView, int type, String title) {
    }

    default void onSetTopTitle(WebView webView, int type, String title) {
    }

    default void checkWritePermission(String type, String fileId) {
    }

    default void onCheckWritePermission(String type, String fileId) {
    }

    default void submitSuccess(boolean success) {
    }

    default void onSubmitSuccess(boolean saved) {
    }

    default void onPreviewImage(String src) {
    }

    default void onAvatarChanged(String avatarUrl) {
    }

    default void openUrl(String url) {
    }

    default void handleUrl(String url) {
    }

    default void onOpenPage(String url) {
    }

    default void onNavigate(String longitudeLatitude) {
    }

    default void onReceivedError(WebView webView, int errorCode, String description) {
    }

    default void onPageReady(String url, String title) {
    }

    default void onLoadingChanged(boolean loading) {
    }
}
