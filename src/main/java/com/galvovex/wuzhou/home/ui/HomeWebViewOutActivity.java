/*
 * Shows one web page full screen with a close button, a loading spinner and a tap-to-retry error
 * layout. getBundleExtras reads the URL and a fallback title, initView configures the WebView and
 * may append a device id and uid to vote page URLs, and initData loads the page with cookie
 * headers. PageLoadClient and ProgressChromeClient drive the spinner, title and error layout
 * through the shared loadFinished and loadFailed flags, and decide per link whether to open
 * another app, run an in-page action or reload in place. After a login started by the page,
 * pendingUserInfo makes onResume send user info back to the page, and payCallback returns the
 * appreciate result to page JavaScript.
 */
package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AppreciateAction;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.ImageUploadListener;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class HomeWebViewOutActivity extends WebViewBaseActivity implements
       ImageUploadListener {
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;//关闭按钮
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;

    @BindView(R.id.newscontent_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;//加载圈
    /**
     * Set by onPageFinished when no network failure is recorded. onPageStarted and a retry clear
     * it.
     */
    private boolean loadFinished = false;
    /**
     * Set only for host lookup, connect or timeout errors. While it is true, onPageFinished keeps
     * the error layout shown until a retry clears it.
     */
    private boolean loadFailed = false;


    //栏目
    private String columnTitle;
    //需要加载的内容地址
    private String pageUrl;


    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * 获取title
     */
    @Override
    protected String ActivityTitle() {
        return " ";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Either key may be missing, so pageUrl can be null. The URL checks in initView test for
        // null first.
        columnTitle = extras.getString("columnName");
        pageUrl = extras.getString("url");//需要加载的url
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        imgRightSubmit.setVisibility(View.VISIBLE);//关闭按钮
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(iconColor)));

        setStatusBar(1);

        // App cache stays enabled only for URLs containing "newaircloud", and for a null URL.
        if(pageUrl!=null && !pageUrl.contains("newaircloud")){
            webView.getSettings().setAppCacheEnabled(false);
        }

        //投票页面需要拼接设备号和uid。
        if(pageUrl!=null && pageUrl.contains("voteTopicDetail")){
            HashMap<String, String> hashMap=ApiUrls.buildCommonParams();
            // Picks the separator from any existing query. "a/voteTopicDetail?id=5" becomes
            // "a/voteTopicDetail?id=5&xky_deviceid=D&uid=U", while a URL without "?" gets
            // "?xky_deviceid=…". initData and every retry load the rewritten pageUrl.
            if(pageUrl.contains("?")){
                pageUrl=pageUrl+"&xky_deviceid="+hashMap.get("deviceID")+"&uid="+hashMap.get("uid");
            }else{
                pageUrl=pageUrl+"?xky_deviceid="+hashMap.get("deviceID")+"&uid="+hashMap.get("uid");
            }
        }

        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setUserAgentString(CookieUtils.getUserAgent());

        // The WebView lives in this container, so showError hides the page by hiding the
        // container.
        flHomeWebviewActivity.addView(webView);
    }

    @Override
    protected void initData() {
        Map<String, String> cookies = CookieUtils.getHeaders(webView.getUrl());
        // Each load here and below calls the analytics hook and then the real loadUrl with the
        // same URL and headers.
        JSHookAop.loadUrl(webView, pageUrl, cookies);
        webView.loadUrl(pageUrl, cookies);
    }

    @OnClick({R.id.img_right_submit,R.id.layout_error})
    @SensorsDataInstrumented
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.img_right_submit: {//点击右上按钮关闭
                finish();//关闭返回
                break;
            }
            case R.id.layout_error:
                //防止按钮快速多次点击
                if(ClickGuard.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Both flags are reset before reloading. Without this, a stale loadFailed would
                // keep the error layout up after a successful retry.
                loadFailed = false;
                loadFinished = false;
                initData();
                showError(false);
                break;
        }
        // The click is tracked on both exit paths, so each click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void payCallback(boolean success, String message) {
        Logger.info("newsdetail onWxPayResult:", message);
        if (webView != null) {
            // 转义后再拼进js字符串
            String escapedMessage = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'");
            String callback = "javascript: appreciateResult('" + escapedMessage + "')";
            Map<String, String> cookies = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, callback, cookies);
            webView.loadUrl(callback, cookies);
        }
    }

    /**
     * 设置webview客户端
     */
    private class PageLoadClient extends BaseWebViewClient {
        private PageLoadClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWebViewOutActivity.this);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // The error layout is shown for any error. For codes other than the three below,
            // onPageFinished can hide it again once loading ends.
            showError(true);

            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT) {
                loadFailed = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            loadFinished = false;
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The page's own non-blank title wins. Otherwise the column name from the extras is
            // used.
            if (!StringUtils.isEmpty(webView.getTitle())
                    && !StringUtils.isBlank(webView.getTitle())) {
                setTitle(webView.getTitle());
            }else{
                setTitle(columnTitle);
            }

            // Example: after an ERROR_TIMEOUT, loadFailed is true, loadFinished stays false, and
            // the error layout stays. After any other error code, loadFinished becomes true and
            // the page is shown.
            if (!loadFinished && !loadFailed) {
                loadFinished = true;
            }

            if (loadFinished) {
                showError(false);
            } else {
                showError(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            super.shouldOverrideUrlLoading(webView, url);
            Logger.error(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // Schemes that UrlUtils recognises as app schemes go to whichever activity handles
            // ACTION_VIEW for that URI.
            if (!StringUtils.isEmpty(url)
                    && UrlUtils.isAppScheme(UrlUtils.getScheme(url))) {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                    pendingUserInfo = true;
                    if (getAccountInfo() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(HomeWebViewOutActivity.this, mContext, bundle);
                    } else {
                        // The account already exists, so the info is sent at once.
                        // postUserInfoToHtml also clears pendingUserInfo.
                        postUserInfoToHtml();
                    }
            } else if (url.contains("goappreciate://")) {
                //防止按钮快速多次点击
                if(ClickGuard.isFastClick()){
                    // A repeated tap is consumed without starting a second appreciate action.
                    return true;
                }
                new AppreciateAction(HomeWebViewOutActivity.this, findViewById(R.id.homeservice_rl), HomeWebViewOutActivity.this).handleUrl(url);
            } else {
                if (!StringUtils.isEmpty(url)) {
                    // http and https links reload in this same WebView with fresh cookie headers
                    // for the target URL.
                    if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                        Map<String, String> cookies = CookieUtils.getHeaders(url);
                        JSHookAop.loadUrl(HomeWebViewOutActivity.this.webView, url, cookies);
                        HomeWebViewOutActivity.this.webView.loadUrl(url, cookies);
                        return true;
                    }
                }
            }
            // Every URL is consumed here. A non-http link that matches no branch above is
            // therefore not loaded at all.
            return true;
        }
    }

    /**
     * 设置webcromeclient
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(HomeWebViewOutActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner hides only at exactly 100 and reappears for any lower progress value.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setIndicatorColor(dialogColor);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void onDestroy() {

        // The WebView is torn down together with its container before the base class finishes its
        // own destroy.
        onDestroyWebViewX5(flHomeWebviewActivity, webView);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set when the page asks for login. Sending here delivers the user info after
        // returning from the login screen.
        if (pendingUserInfo) {
            postUserInfoToHtml();
            pendingUserInfo = false;
        }

        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    private boolean pendingUserInfo = false;//登录返回后需要向网页发送用户信息

    /**
     * 当h5用户登录后，返回到app原生页面，需要发js给h5，更新数据
     */
    private void postUserInfoToHtml() {
        // The flag is cleared first, so the info is not sent again on the next resume even when
        // the feature flag is off.
        pendingUserInfo = false;
        if (AppFlags.userInfoToHtmlEnabled) {
            LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
        }
    }


    /**
     * 显示或隐藏错误提示页面
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            // With the gray theme, saturation 0 turns the error image grayscale. The filter is not
            // removed when the theme changes back.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(colorMatrixColorFilter);
            }
            // The error layout and the web container are shown one at a time.
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }

    }


}
