/*
 * Shows a subscription ranking's detail page in a WebView and connects it to native login,
 * subscription and column screens. getBundleExtras reads the column name and rank ID. initView
 * then builds the page URL from the server base URL, the common login parameters and the theme
 * state, and installs both web clients; initData loads that URL with cookie headers.
 * PageWebViewClient sends taps to external apps, to this WebView, to the login or phone-binding
 * flow or to column details, and switches the error layout. Sticky EventBus events push login and
 * subscription changes into the page.
 */
package com.galvovex.wuzhou.subscribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubRankingLinkDetailsActivity extends WebViewBaseActivity {
    /**
     * Seconds since the epoch, set in initView and subtracted from the end time in onDestroy to
     * get the view duration.
     */
    long viewStartTime;
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    /**
     * 进度条对象
     */
    @BindView(R.id.pb_loading)
    AVLoadingIndicatorView nfProgressBar;
    /**
     * 错误页面
     */
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.iv_error)
    ImageView errorIv;
    @BindView(R.id.img_back)
    ImageView img_left_navagation_back;
    /**
     * Supplies themeColor and themeGray, which are read when the URL is built and by showError.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * pageFinished and hasLoadError decide in onPageFinished whether the error layout shows; a tap
     * on the error layout resets both before reloading.
     */
    private boolean pageFinished = false;
    private boolean hasLoadError = false;
    /**
     * Set when the page asks for a login check, so that onResume posts user info once on return
     * and clears it.
     */
    private boolean needRefreshUserInfo = false;
    private String url = "";

    /**
     * Filled from intent extras; columnName becomes the title, and rankId goes into the page URL
     * and the analytics event.
     */
    private String columnName, columnId, rankId;
    /**
     * Created lazily in onDestroy, only when the analytics switch is on.
     */
    MaidianTracker analyticsHelper;

    @Override
    protected void getBundleExtras(Bundle extras) {
        columnName = extras.getString("columnName");
        columnId = extras.getString("columnID");
        rankId = extras.getString("rankID");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.sub_rank_details_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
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
    protected String ActivityTitle() {
        // The title is the columnName extra, so it is null when that extra was absent.
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        viewStartTime = System.currentTimeMillis() / 1000;
        if (DeviceUtils.isImmersiveSupported()) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        flWebView.addView(webView);
        // 非本站页面关闭缓存
        if (!(url != null && url.contains("mediahub"))) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        loginInfo = ApiUrls.buildCommonParams();
        String urlHead = ServerConfig.getInstance().getBaseUrl() + "/";
        urlHead = urlHead.replace("api/", "");
        // The "#" is stripped from the color, e.g. "#FF0000" becomes "FF0000", and themeDark is 1
        // in dark mode, else 0.
        url = urlHead + "subscribe/subRankDetail?sid=" + loginInfo.get("sid") + "&rankID=" + rankId + "&uid=" + loginInfo.get("uid") + "&deviceID=" + loginInfo.get("deviceID") + "&themeColor=" + themeData.themeColor.replace("#", "") + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        // The clients are installed here, so initData must run after initView for page events to
        // reach them.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    protected void initData() {
        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
        JSHookAop.loadUrl(webView, url, headers);
        webView.loadUrl(url, headers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshUserInfo) {
            postUserInfoToHtml();
            needRefreshUserInfo = false;
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Filled by ApiUrls.buildCommonParams in initView; the sid, uid and deviceID entries are put
     * into the page URL.
     */
    private HashMap<String, String> loginInfo;

    /**
     * Because the event is sticky, one posted before registration is delivered as soon as this
     * activity registers; unlike refreshSubStatus, the event is not removed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        Logger.e(TAG_LOG, TAG_LOG + "-refreshLoginInfo-" + (event.userInfo != null ? event.userInfo.getNickName() : null));
        if (event.userInfo != null && webView != null) {
            // Only the uid is passed to the page; the first two arguments are 0.
            String js = "javascript: subChangeTog(0,0," + event.userInfo.getUid() + ")";
            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, js, headers);
            webView.loadUrl(js, headers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshSubStatus(EventMessages.SubStatusEvent event) {
        if (event != null && webView != null) {
            // subscribed maps to 1, otherwise 2, e.g. code 5 and subscribed gives
            // subChangeTog(5,1,0).
            String js = "javascript: subChangeTog(" + event.code + "," + (event.subscribed ? "1" : "2") + ",0)";
            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, js, headers);
            webView.loadUrl(js, headers);
        }
        // Runs even when webView is null, so each sticky status event is consumed once.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @OnClick({R.id.img_back, R.id.layout_error})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Back steps through web history before closing; the tracking call runs on every path,
        // including the fast-click return.
        switch (view.getId()) {
            case R.id.img_back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.layout_error:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Both flags are cleared so that the next onPageFinished can mark the page good
                // again.
                hasLoadError = false;
                pageFinished = false;
                initData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private class PageWebViewClient extends BaseWebViewClient {

        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), SubRankingLinkDetailsActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageFinished becomes true only when no counted error was recorded; once it is true,
            // a later finish hides the error layout even if an error arrived in between.
            if (!pageFinished && !hasLoadError) {
                pageFinished = true;
            }

            if (pageFinished) {
                showError(false);
            } else {
                showError(true);
            }
            webView.canGoBack();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout shows on every error, but only these three codes set hasLoadError,
            // which keeps the error visible through the next onPageFinished.
            showError(true);
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                hasLoadError = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.e("=========shouldOverrideUrlLoading======", TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            if (!StringUtils.isBlank(url) && UrlUtils.isExternalHost(UrlUtils.getHost(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, url, headers);
                webView.loadUrl(url, headers);
                return true;

            }
            if (url.toLowerCase().contains("checkuserlogin")) {
                // With no account, the login flow opens, and needRefreshUserInfo makes onResume
                // post the user info after return.
                if (null == getAccountInfo()) {
                    needRefreshUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(SubRankingLinkDetailsActivity.this, mContext, bundle);
                    return true;
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher((Activity) mContext, mContext, bundle, true);
                }
                needRefreshUserInfo = true;
                postUserInfoToHtml();
                return true;
            }
            // 打开订阅栏目详情
            if (url.toLowerCase().contains("opensubcolumndetail")) {
                String paramStrArr[] = url.split("=");
                if (paramStrArr != null && paramStrArr.length > 1) {
                    ActivityLauncher.openColumnDetail(SubRankingLinkDetailsActivity.this, mContext, paramStrArr[1], "", "", null, "");
                    return true;
                }
            }
            return false;
        }
    }

    private void postUserInfoToHtml() {
        // The flag is cleared even when posting is switched off by AppFlags.postUserInfoEnabled.
        needRefreshUserInfo = false;
        if (AppFlags.postUserInfoEnabled)
            LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
    }

    private class ProgressWebChromeClient extends BaseWebChromeClient {

        private ProgressWebChromeClient() {
            super(SubRankingLinkDetailsActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Progress callbacks can arrive after the activity is closing, so they are ignored
            // then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mContext == null) {
                return;
            }
            if (nfProgressBar != null) {
                // At 100 the indicator is hidden; at any lower value it is tinted with dialogColor
                // and shown.
                if (progress == 100) { //加载完毕
                    nfProgressBar.setVisibility(View.GONE);
                } else { //没有加载完毕
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Only one of the error layout and the web container is visible at a time; the gray filter is
     * applied when the theme is gray and stays set afterwards.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayColorFilter);
            }

            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy; the event's values are all quoted
        // strings, e.g. a start of 1000 and an end of 1060 give a news_view_duration of "60".
        onDestroyWebViewX5(flWebView, webView);
        super.onDestroy();
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsHelper == null)
                analyticsHelper = new MaidianTracker();
            long viewEndTime = System.currentTimeMillis() / 1000;
            String jsonStr = "{\"news_id\":\"" + rankId + "\"," + "\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}";
            analyticsHelper.trackEvent("news_page_view", jsonStr);

        }
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    /**
     * webview监听后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the key goes back and is consumed; without it, the activity finishes but
        // false is still returned, as it is for every other key, without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check matches onResume.
        if (webView != null) webView.onPause();
    }
}
