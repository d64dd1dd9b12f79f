/*
 * Shows the score mall in a web view and lets its page call back into the app. The page's calls
 * arrive through CreditJsBridge, registered as "duiba_app". When no one is logged in, a login call
 * opens the login screen through CreditLauncher; otherwise each call is passed to the static
 * creditsListener on the web view's thread. After a login the page started, the static
 * IS_WAKEUP_LOGIN flag makes onResume reload the page once.
 */
package com.galvovex.wuzhou.jifenMall;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.CreditLauncher;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * The score mall's page ("url", titled "columnName", else the config's mall name). The page calls
 * the app through "duiba_app" (login, copyCode, localRefresh), which goes to creditsListener; after
 * a login started from the page (IS_WAKEUP_LOGIN) the page is loaded again.
 */
public class CreditActivity extends BaseActivity {

    /**
     * Set by the login screen when the mall asked for the login.
     */
    public static boolean IS_WAKEUP_LOGIN = false;

    /**
     * Static, so every instance of this screen shares one listener; while it is null, copyCode,
     * localRefresh and a login call made while logged in do nothing.
     */
    public static CreditsListener creditsListener;

    /**
     * What the mall's page asks of the app.
     */
    public interface CreditsListener {
        void onShare(WebView webView, String link, String desc, String title, String thumb);

        void onLogin(WebView webView, String url);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String url);
    }

    WebView webView;

    private String url;
    private String title;

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString("url");
        // The config's mall name is used when the extra is missing or null; the config chain is
        // evaluated even when the extra is given, so it must be loaded by then.
        title = extras.getString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_web;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        isCheckLeftCanGoBack(true);
        webView = (WebView) findViewById(R.id.plain_web_view);
        // JavaScript must be on, or the page can't reach the bridge added next.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches the bridge as the global object duiba_app, and only methods marked
        // JavascriptInterface are exposed.
        webView.addJavascriptInterface(new CreditJsBridge(), "duiba_app");
    }

    @Override
    protected void initData() {
        // Without a url the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one login causes one reload, and only in the
        // first of these screens to resume.
        if (IS_WAKEUP_LOGIN) {
            IS_WAKEUP_LOGIN = false;
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null if the screen is destroyed before initView ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The calls of the mall's page.
     */
    public class CreditJsBridge {

        @JavascriptInterface
        public void login() {
            // AppFlags.isLogin picks the path: logged out opens the login screen with "isdetail"
            // set, and logged in hands the current page url to the listener.
            if (!AppFlags.isLogin) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                // The launcher is created only for its constructor's work, and no reference to it
                // is kept.
                new CreditLauncher(CreditActivity.this, mContext, bundle);
            } else if (creditsListener != null) {
                // Bridge methods are called off the UI thread, so the work is posted to the web
                // view; getUrl is also read there, on the view's own thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        creditsListener.onLogin(webView, webView.getUrl());
                    }
                });
            }
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            if (creditsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        creditsListener.onCopyCode(webView, code);
                    }
                });
            }
        }

        @JavascriptInterface
        public void localRefresh(final String refreshUrl) {
            if (creditsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        creditsListener.onLocalRefresh(webView, refreshUrl);
                    }
                });
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
