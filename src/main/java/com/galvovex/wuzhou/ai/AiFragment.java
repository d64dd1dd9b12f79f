/*
 * Shows a column's web page in the fragment's web view and controls when it may load.
 * getBundleExtras reads the column, URL and flags. initViewsAndEvents wires the web clients,
 * keyboard spacer and EventBus, then loads the page only when the user group may access the column
 * and the parent fragment is visible; otherwise it shows a restriction panel. onUserVisible
 * re-checks access and login on each visit, and login or logout events reload the page or notify
 * it through JavaScript. Before each load, appendUrlParams rewrites the url field with device,
 * user and theme parameters, and in-page navigations either load in place or open a separate web
 * page screen.
 */
package com.galvovex.wuzhou.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ScoreTaskJsBridge;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import com.galvovex.wuzhou.base.BaseFragment;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.CookieUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.util.SoftKeyBoardListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AiFragment  extends BaseFragment {

    private  String url;
    private  int fragmentIndex;
    private  int homeTabIndex;
    /**
     * Defaults to 1 when the extras lack the key; appendUrlParams sends it to the page as
     * isHideCloseItem unless the URL already names it.
     */
    private  int hideCloseItem;
    @BindView(R.id.bottomBlank)
    RelativeLayout bottomBlank;


    @BindView(R.id.sport_fragment_layout)
    FrameLayout frameLayout;

    @BindView(R.id.column_restrict_error_tv)
    TextView restrict_error_tv;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    private Column column = null;
    protected int parentColumnId = 0;//专栏所属父专栏id;
    /**
     * Sum of the status bar, navigation bar and screen heights in pixels, set only outside
     * AiDetailActivity; it decides how the keyboard spacer is sized.
     */
    private int contentHeight;
    /**
     * Set by loadPageUrl; lets onUserVisible skip a second load of a restricted column and lets a
     * tap on the restriction panel just hide it.
     */
    private boolean hasLoadedUrl;
    private boolean initialLoad = true;
    /**
     * One-shot guard for the progress callback: the indicator is made visible only while this is
     * true, and the flag is cleared the first time that happens. Page progress therefore shows the
     * indicator at most once per fragment instance.
     */
    private boolean loadingShown = true;



    /**
     * The column may arrive as a Column or as a NewColumn, which is converted; any other type
     * leaves it null until the empty-Column fallback below. Any exception, including one from a
     * null bundle, is printed and leaves the fields after the failing step at their defaults.
     */
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        try {
            Serializable obj = savedInstanceState.getSerializable("column");
            if (obj instanceof Column) {
                this.column = (Column) obj;
            } else if (obj instanceof NewColumn) {
                this.column = Column.NewColumn2ColumnBean((NewColumn) obj);
            }

            url = savedInstanceState.getString("url");
            fragmentIndex = savedInstanceState.getInt("fragmentIndex");
            hideCloseItem = savedInstanceState.getInt("isHideCloseItem", 1);
            // The fallback keeps the parentID read below and the later access checks from seeing a
            // null column.
            if (this.column == null) {
                this.column = new Column();
            }
            parentColumnId = this.column.parentID;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return  R.layout.ai_fragment_layout;
    }

    /**
     * Inside AiDetailActivity only the status bar is prepared; elsewhere a keyboard listener
     * resizes a blank view under the web view. The web view then gets its clients and is added to
     * the layout. The page loads only if the column admits the user and the parent is visible, and
     * a login prompt appears when there is neither a login nor an account.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        if (activity instanceof AiDetailActivity) {
            StatusBarUtils.initStatusBar(activity);
        } else {//获取状态栏高度
            int statusbarHeight = StatusBarUtils.getStatusBarHeight(activity);
            int navBarHeight = StatusBarUtils.getNavigationBarHeight(activity);
            // For example, an 80 px status bar, a 130 px navigation bar and a 2200 px screen give
            // 2410, which falls in the 2260 to 2500 band tested below.
            contentHeight = statusbarHeight + navBarHeight + StatusBarUtils.getScreenHeight(activity);
            SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                // A positive height sizes and shows the bottom blank, and zero or less hides it.
                // Nothing happens while the web view is null, and layout errors are printed and
                // ignored.
                void updateBottomBlankHeight(int blankHeight){
                    if (webView != null) {
                        try {
                            if(blankHeight > 0){
                                ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
                                layoutParams.height = blankHeight;
                                bottomBlank.setLayoutParams(layoutParams);
                                bottomBlank.setVisibility(View.VISIBLE);
                            } else {
                                bottomBlank.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void keyBoardShow(int height) {
                    // 更新webView 的margin-bottom属性，动态获取键盘的高度
                    boolean deviceHasWarterfell = StatusBarUtils.hasNotchScreen();//设备是否有刺海和水滴屏
                    // The navigation bar is subtracted for a total height from 2260 to 2500, for
                    // one of at least 3000, or on a notched screen.
                    boolean changeBottom = (contentHeight >= 2260 && contentHeight <= 2500) || (deviceHasWarterfell) || contentHeight >= 3000;
                    // Only the navigation bar height is halved here. A 900 px keyboard with
                    // changeBottom true and a 130 px bar gives 900 - 65 = 835; with changeBottom
                    // false it stays 900.
                    int newHeight = height - (changeBottom ? navBarHeight : 0) / 2;
                    updateBottomBlankHeight(newHeight);
                }

                @Override
                public void keyBoardHide() {
                    // 更新webView 的margin-bottom属性，动态获取键盘的高度
                    updateBottomBlankHeight(0);
                }

            });
        }

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        // Because both handlers are sticky, a pending login or logout event is delivered right
        // after registering.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除JS弹性阴影
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Both clients are set before the view is added and before any load, so even the first
        // page goes through the navigation filter and progress handling.
        webView.setWebViewClient(new AiFragment.AiWebViewClient());

        webView.setWebChromeClient(new AiFragment.AiWebChromeClient());

        if (activity instanceof AiDetailActivity) {

        } else if (activity instanceof HomeActivityNew) {
            homeTabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }
        frameLayout.addView(webView);


        if (column != null) {
            // The result is kept in hasColumnAccess, which showColumnRestrictError later reads to
            // choose its hint text and click behaviour.
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (hasColumnAccess) {
            // A hidden parent fragment defers the load; onUserVisible or the login event loads the
            // page later.
            if (isParentVisible(getParentFragment())) {
                loadPageUrl();
            }
        } else {//专栏限制访问
            showColumnRestrictError(true);
        }

        loadingView.setIndicatorColor(iconColor);
        if (!AppFlags.isLogin && getAccountInfo() == null) {//未登录时显示登录提示
            showLoginError();
        }
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
        requestAudioFocus2();
    }

    /**
     * A column with a nonzero accessType is re-checked against the user group on every visit. With
     * access and a login, the restriction panel is hidden and the page is loaded once; without a
     * login, or without access, the panel is shown. Other columns reload only while the last page
     * has not reached full progress.
     */
    @Override
    protected void onUserVisible() {
        /*
         * 栏目的访问权限
         */
        if (column != null && column.accessType != 0) {
            // The assignment refreshes hasColumnAccess before showColumnRestrictError reads it for
            // the hint text.
            if (hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)) {
                if (AppFlags.isLogin) {
                    showColumnRestrictError(false);
                    // A page already loaded is not loaded again, and a hidden parent postpones the
                    // load.
                    if (hasLoadedUrl || !isParentVisible(getParentFragment())) {
                        return;
                    }
                    loadPageUrl();// 第一次进入加载数据
                } else {//未登录，该专栏需要登录才可访问
                    showColumnRestrictError(true);
                }
            } else {//该专栏限制了访问条件
                showColumnRestrictError(true);
            }
        } else {
            //页面未加载完成时加载url
            if (!pageLoaded && isParentVisible(getParentFragment())) {
                loadPageUrl();// 重新进入加载数据
            }
        }
    }

    /**
     * Routes navigations from inside the page. A checkuserlogin link triggers the login check. Web
     * URLs are either loaded in this view with fresh headers or opened in a separate web page
     * screen, depending on how the navigation was triggered.
     */
    private class AiWebViewClient extends BaseWebViewClient {

        private AiWebViewClient() {
            super(AiFragment.this.context, AiFragment.this.activity);
        }

        /**
         * Neither page callback calls super, so the base client's handling of these events does
         * not run.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (initialLoad) {
                initialLoad = false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The return value is discarded; the base method is asked again at the end for URLs
            // this method does not handle.
            super.shouldOverrideUrlLoading(webView, url);
            // The parameter shadows the fragment's field, so the fragment's web view is named
            // explicitly for the current URL and the hit test.
            String currentUrl = AiFragment.this.webView.getUrl();
            // Case is ignored, so checkuserlogin in any case goes to checkLogin and is never
            // loaded.
            if (url.toLowerCase().startsWith("checkuserlogin")) {
                checkLogin();
                return true;
            }
            if (StringUtils.isUrl(url)) {
                WebView.HitTestResult hitResult = AiFragment.this.webView.getHitTestResult();
                // Without hit information the URL loads in place. The bridges are set for the
                // target, but the headers come from the page being left, not from the target.
                if (hitResult == null) {
                    exposeScoreTaskBridges(url);
                    Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView, url, extraHeaders);
                    webView.loadUrl(url, extraHeaders);
                    return true;
                }
                int hitType = hitResult.getType();
                Logger.e(AiFragment.this.tag, AiFragment.this.tag + "-BaseFragment-hitType-" + hitType);
                // An unknown hit type means no tapped element. The navigation loads in place
                // unless it points back to the current URL, which then falls through to the base
                // client.
                if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                    if (!url.equals(currentUrl)) {//如果重定向url和当前url一样就不再加载了
                        exposeScoreTaskBridges(url);
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, url, extraHeaders);
                        webView.loadUrl(url, extraHeaders);
                        return true;
                    }

                } else {
                    // For a tapped link, these markers keep the page in this view; any other link
                    // opens a new web page screen with an empty title.
                    if (url.contains("xky_newpage=0") || url.contains("wzrbs")) {//在H5直接打开
                        exposeScoreTaskBridges(url);
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, url, extraHeaders);
                        webView.loadUrl(url, extraHeaders);
                        return true;
                    }
                    // When ClickGuard reports a fast click, the tap is consumed without opening
                    // another screen.
                    if (ClickGuard.isFastClick()) return true;

                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    ActivityLauncher.openWebPage(AiFragment.this.context, bundle);

                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

    }

    private class AiWebChromeClient extends BaseWebChromeClient {

        private AiWebChromeClient() {
            super(AiFragment.this);
        }

        /**
         * Updates are ignored once the fragment is detached, removing or without a context. At 100
         * the page counts as loaded, which stops onUserVisible from reloading it, and the
         * indicator is hidden. Lower values can show the indicator only through the loadingShown
         * one-shot.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (isDetached() || isRemoving() || !isAdded() || AiFragment.this.context == null) return;
            if (loadingView != null) {
                if (progress == 100) {
                    AiFragment.this.pageLoaded = true;
                    loadingView.setVisibility(View.GONE);
                } else {
                    if (loadingShown && loadingView.getVisibility() != View.VISIBLE) {
                        loadingShown = false;
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            requestAudioFocus2();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        requestAudioFocus2();
    }

    @Override
    public void onPause() {
        super.onPause();
        requestAudioFocus2();
    }

    /**
     * Requests transient focus on the music stream with no listener, so under Android's focus
     * rules the current holder gets a transient loss. It is called when the fragment becomes
     * invisible, on every hidden change and on pause, and acts only while a web view exists.
     */
    public void requestAudioFocus2() {
        if (webView != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Acts only when there is no account or the login flag is off. On the UI thread it calls the
     * page's userLogout function with the value Account.userLogout derives from the cached
     * user_id, quoted as a JavaScript string.
     */
    private void notifyUserLogout() {
        if (getAccountInfo() == null || !AppFlags.isLogin) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String userId = cache.getString("user_id");
                    String script = "javascript: userLogout('" + Account.userLogout(userId) + "')";
                    Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView, script, extraHeaders);
                    webView.loadUrl(script, extraHeaders);
                }
            });
        }
    }
    /**
     * The sticky event is removed once handled so a later registration does not replay the logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(EventMessages.LoginOutEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        notifyUserLogout();
        showLoginError();
    }

    /**
     * Hides the login prompt and reloads, but only while the error layout is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (layout_error != null) {
            layout_error.setVisibility(View.GONE);
            loadPageUrl();
        }
    }

    /**
     * The web view is released before the base class tears down the view, and the subscriber is
     * unregistered so events stop reaching a destroyed view.
     */
    @Override
    public void onDestroyView() {
        releaseWebView(null, webView);//在它被销毁时候注销
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @Override
    public boolean isNeedShowLoading() {
        return false;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    /**
     * When showing, the hint depends on hasColumnAccess and the login flag: access or no login
     * gives column_restrict_hint, and a logged-in user without access gets column_restrict_hint2.
     * The click listener is attached only when the panel turns visible, and it reads the fields at
     * click time.
     */
    private void showColumnRestrictError(boolean isVisible) {
        if (isVisible) {
            restrict_error_tv.setText(getResources().getString(hasColumnAccess || !AppFlags.isLogin ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A logged-in user without access gets no action from a tap. A logged-in
                        // user whose page is already loaded just hides the panel, one with an
                        // account hides it and loads the page, and anything else opens the login
                        // screen flagged as isdetail.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && hasLoadedUrl) {
                                showColumnRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                showColumnRestrictError(false);
                                loadPageUrl();
                            } else {//未登录或未登陆信息已在，重新登录
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity, context, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Before the web view opens url: the score-task bridges for the app's own pages only, taken out
     * for any other page.
     */
    private void exposeScoreTaskBridges(String url) {
        if (StringUtils.isInternal(url)) {
            webView.addJavascriptInterface(new ScoreTaskJsBridge((BaseActivity) activity, this), "activites_app");
            webView.addJavascriptInterface(new ScoreTaskJsBridge((BaseActivity) activity, this), "myScoreTask");
        } else {
            webView.removeJavascriptInterface("activites_app");
            webView.removeJavascriptInterface("myScoreTask");
        }
    }

    //加载url
    private void loadPageUrl() {
        // appendUrlParams rewrites the url field first, so the stored URL keeps the added
        // parameters and later calls skip the ones already present. Bridges are always exposed
        // here, unlike in-page navigations, which go through exposeScoreTaskBridges. Headers are
        // taken from the URL the view currently shows.
        if (webView != null) {
            appendUrlParams();
            // Set as soon as the load is issued, not when it finishes.
            hasLoadedUrl = true;
            webView.addJavascriptInterface(new ScoreTaskJsBridge((BaseActivity) activity, this), "activites_app");
            webView.addJavascriptInterface(new ScoreTaskJsBridge((BaseActivity) activity, this), "myScoreTask");
            final WebView currentWebView = webView;
            final String finalUrl = url;
            Map<String, String> extraHeaders = CookieUtils.getHeaders(currentWebView.getUrl());
            JSHookAop.loadUrl(currentWebView, finalUrl, extraHeaders);
            currentWebView.loadUrl(finalUrl, extraHeaders);

        }
    }

    /**
     * 有些需要登陆的操作，需要判断下是否已登录
     */
    public boolean checkLogin() {
        // No account opens the login screen and returns false. An account with uType above 0, no
        // mobile number and a config requiring phone binding opens the phone-binding screen and
        // returns false. Otherwise the result is the global login flag, so an account with the
        // flag off still returns false.
        if (getAccountInfo() == null) {//未登录，该专栏需要登录才可访问
            Bundle bundle = new Bundle();
            bundle.putBoolean("isdetail", true);
            new CreditLauncher(activity, context, bundle);
            return false;
        } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                && StringUtils.isEmpty(getAccountInfo().getMobile())
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//未绑定手机号
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new CreditLauncher(activity, context, bundle, true);
            return false;
        }
        return AppFlags.isLogin;
    }

    /**
     * Shows the login panel when it is bound; a tap opens the login screen only while the user
     * still has no login and no account.
     */
    private void showLoginError() {
        if (layout_error != null) {
            view_error_tv.setText("暂未登录，点击屏幕进行登录");
            layout_error.setVisibility(View.VISIBLE);
            layout_error.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!AppFlags.isLogin && getAccountInfo() == null) {//未登录，该专栏需要登录才可访问
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(activity, context, bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //为url添加公共参数，设备id和用户id只给本站的页面
    private void appendUrlParams() {
        // Nothing is appended to a null or empty URL. For an own-site URL u with no query, dark
        // and gray modes off, theme color "#1E90FF" and hideCloseItem 1, the result is
        // u?deviceID=D&uid=U&themeDark=0&themeGray=0&themeColor=1E90FF&isHideCloseItem=1, with D
        // and U taken from buildCommonParams.
        if(!StringUtils.isNullOrEmpty(url)) {
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            boolean ownPage = StringUtils.isInternal(url);
            // Other sites still get deviceID and uid parameters, but with empty values.
            String did = ownPage ? params.get("deviceID") : "";
            String uid = ownPage ? params.get("uid") : "";
            // The test is a substring match; a URL that already has uid only gets a literal uid=0
            // replaced with the current id.
            if (!url.contains("uid")) {
                if (url.contains("?"))
                    url = url + "&deviceID=" + did + "&uid=" + uid;
                else
                    url = url + "?deviceID=" + did + "&uid=" + uid;
            } else {
                url = url.replace("uid=0", "uid=" + uid);
            }
            if (!url.contains("themeDark"))
                url = url + "&themeDark=" + (themeData.isDarkMode ? 1 : 0);
            if (!url.contains("themeGray"))
                url = url + "&themeGray=" + (themeData.isOneKeyGray ? 1 : 0);
            if (!url.contains("themeColor")) {
                if (themeData.themeColor != null && !themeData.themeColor.equals("")) {
                    // substring(1) drops the leading character, so "#1E90FF" is sent as 1E90FF; a
                    // null or empty color adds no parameter.
                    String rgba = themeData.themeColor.substring(1, themeData.themeColor.length());
                    url = url + "&themeColor=" + rgba;
                }
            }
            if (!url.contains("isHideCloseItem"))
                url = url + "&isHideCloseItem="+hideCloseItem;
        }
    }

}
