/*
 * Hosts a points-mall web page in a WebView and ties it to the app's login, sharing and click
 * tracking. readArguments builds the start url, and initViews wires the WebView clients, a
 * JavaScript bridge and the presenter. The first load waits for a visible parent, and a column
 * whose user groups exclude the user gets a restriction overlay instead of the page. The page
 * talks back in two ways: special urls caught in shouldOverrideUrlLoading, and bridge calls
 * forwarded to the shared CreditActivity.creditsListener installed here. Login events, a cache
 * flag read on resume and the retry button all reload the url from buildMallUrl. When the fragment
 * is built with a toolbar and the config allows it, vertical drags slide the toolbar and bottom
 * bar out of view and back.
 */
package com.galvovex.wuzhou.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import com.galvovex.wuzhou.base.BaseFragment;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.MallUrlPresenter;
import cn.talrolor.city.MallView;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ClickGuard;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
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

/**
 * Implements MallView so the MallUrlPresenter created in initViews can drive the loading indicator
 * through showLoading, hideLoading and the error callbacks.
 */
public class HomeScoreMallFragment extends BaseFragment implements MallView {
    /**
     * True until the first onPageFinished, which clears it and then reloads the url from
     * buildMallUrl once.
     */
    public boolean firstLoad = true;
    public boolean isHome;
    public boolean visibleToUser = false;
    /**
     * Set when the page asks for a login check while the fragment is not visible;
     * onFirstUserVisible consumes it and clears it.
     */
    public boolean pendingCredit = false;
    /**
     * Cleared after this fragment opens CreditLauncher from a checkuserlogin url, which stops
     * onUserInvisible from marking the fragment hidden. Nothing in this class sets it back to
     * true, so visibleToUser stays true from then on.
     */
    public boolean recordVisible = true;
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @BindView(2131297906)
    LinearLayout layoutError;
    @BindView(2131300274)
    ImageView errorIv;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(2131297899)
    LinearLayout layout_column_restrict_error;
    @BindView(2131298869)
    TextView restrict_error_tv;
    @BindView(2131296545)
    AVLoadingIndicatorView proNewslist;
    Column column;
    boolean isHomeScroll;
    String columnName;
    private MallUrlPresenter presenter;
    private String url;
    /**
     * pageLoadOk becomes true at the first page finish seen with no connection-type error, and
     * only the retry click resets it. A later error shown by onReceivedError is therefore hidden
     * again at the next finish. If a connect, timeout or host-lookup error comes before any
     * successful finish, every finish shows the error view until the user retries.
     */
    private boolean pageLoadOk = false;
    private boolean loadError = false;
    /**
     * Attachment id from the "thisAttID" argument. It is passed as text to both share dialogs and
     * is 0 when the argument is absent.
     */
    private int thisAttId = 0;
    /**
     * Request code used when opening CreditActivity for "dbnewopen" links.
     */
    private int requestCode = 100;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    protected Boolean pendingLoad = true;
    private boolean skipLoading = false;
    LinearLayout bottomLayout;
    LinearLayout bottomContainer;
    View headerSpacer;
    Toolbar toolbar;
    View shadowView;
    View statusBarMask;
    int headerMode = 0;
    /**
     * Touch tracking for the header animation. lastTouchYInt and lastTouchX hold the previous
     * sample, lastTouchY and lastTouchXInt hold the current one, and downX and downY hold the
     * ACTION_DOWN point.
     */
    int lastTouchXInt;
    int lastTouchYInt = 0;
    int lastTouchY;
    int downY;
    int downX;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    ValueAnimator translateAnimator;
    private float lastScrollOffset = 0;
    private float lastTouchYFloat = 0;
    int lastTouchX = 0;
    /**
     * True while the chrome client reports progress below 100. The back button ignores taps during
     * that time, so goBack is never issued mid-load.
     */
    private boolean isPageLoading = false;
    /**
     * Set once progress reaches 100 and never cleared in this class. onFirstUserVisible and the
     * restriction-overlay click use it to skip reloading a page that already finished.
     */
    private boolean isPageFinished = false;
    /**
     * Keeps the listener this fragment installed into the static CreditActivity.creditsListener.
     * onDestroy uses it to clear that static slot only if no other instance has replaced it since.
     */
    private CreditActivity.CreditsListener mallCreditsListener;
    /**
     * Slides the toolbar and the bottom container by 46dp according to drag direction; dx is not
     * read. ReaderApplication's isZoom flag holds the shared collapsed state. Running animations
     * are cancelled first, so the new one starts from the current translation rather than
     * competing with an unfinished one.
     */
    private void animateHeaderOnScroll(int dx, int top,int oldtop) {
        // Fragments made with the no-argument constructor, or with a null toolbar, have no header
        // views, so the method does nothing for them.
        if (toolbar == null) {
            return;
        }

        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            toolbarAnimator.cancel();
        }
        if (bottomAnimator != null && bottomAnimator.isRunning()) {
            bottomAnimator.cancel();
        }
        if(translateAnimator != null && translateAnimator.isRunning()){
            translateAnimator.cancel();
        }
        //上滑
        int dis = top-oldtop;
        if (dis < 0) {
            // Collapses only when not already collapsed. When the animation ends, the status-bar
            // mask is shown and, on notch devices, light status-bar icons are requested.
            if(!ReaderApplication.getInstace().isZoom){
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context,46));

                headerSpacer.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarMask.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isNotchDevice())
                            getActivity()
                                    .getWindow()
                                    .getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                });
            }
        } else {
            headerSpacer.getLayoutParams();
            // Expands only when currently collapsed. On completion the mask is hidden and, where
            // dark status bars are supported, the layout-stable flag replaces the light-status-bar
            // flag.
            if(ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarMask.setVisibility(View.GONE);
                        if (DeviceUtils.isStatusBarDarkSupported())
                            getActivity()
                                    .getWindow()
                                    .getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                });
            }
        }
        if (toolbarAnimator != null) {
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer
                    .ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android
                    .R.interpolator.linear));
        }
        // The bottom container is animated on every call. isZoom is updated here, after the
        // toolbar branch above has read the old value.
        if(dis < 0) {
            ReaderApplication.getInstace().isZoom = true;
            bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomContainer.getTranslationY(), -DensityUtils.dp2px(context,46));
        }else {
            bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomContainer.getTranslationY(),0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (bottomAnimator != null) {
            bottomAnimator.setDuration(context.getResources().getInteger(R.integer
                    .ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android
                    .R.interpolator.linear));
            bottomAnimator.start();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * Reads the start-up arguments and fixes the url. A vote topic url keeps its form and gets the
     * device id and uid appended; any other or missing url goes through buildMallUrl. Any
     * exception is printed and swallowed, so fields set before the failing step keep their values
     * and later ones stay at their defaults.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        try {
            this.isHome = arguments.getBoolean("isHome",false);
            this.url = arguments.getString("url");
            this.column = (Column) arguments.getSerializable("Column");
            this.columnName = arguments.getString("columnName");
            this.isHomeScroll = arguments.getBoolean("isHomeScroll",false);
            if (url == null || !url.contains("voteTopicDetail")) {
                this.url = buildMallUrl();
            }else {
                HashMap<String, String> params = ApiUrls.buildCommonParams();
                // The separator depends on an existing query. With device id D and uid U,
                // "voteTopicDetail?id=3" becomes "voteTopicDetail?id=3&xky_deviceid=D&uid=U",
                // while "voteTopicDetail" becomes "voteTopicDetail?xky_deviceid=D&uid=U".
                if(url.contains("?")){
                    url = url+"&xky_deviceid="+params.get("deviceID")+"&uid="+params.get("uid");
                }else {
                    url = url+"?xky_deviceid="+params.get("deviceID")+"&uid="+params.get("uid");
                }
            }
            if (arguments.containsKey("thisAttID"))
                this.thisAttId = arguments.getInt("thisAttID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    /**
     * Sets up the WebView for the mall: the custom clients, the "duiba_app" JavaScript bridge, the
     * presenter's url request, optional header auto-hide, the column access check, the first load
     * and the shared credits listener.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // EventBus throws if the same subscriber registers twice, so registration is guarded. A
        // sticky login event already posted is delivered to refreshLoginInfo as part of this
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        img_close.setVisibility(View.GONE);
        webView.setWebViewClient(new MallWebViewClient(context, activity));
        webView.addJavascriptInterface(new HomeScoreMallJsBridge(), "duiba_app");
        webView.setWebChromeClient(new MallWebChromeClient());
        flHomeWebview.addView(webView);
        presenter = new MallUrlPresenter(this);
        presenter.loadMallUrl();
        // Auto-hide applies only to scrolling home pages with scrolling enabled in the fence
        // settings. With header mode 0 and the toolbar-header setting "1", drags drive the
        // animation. Otherwise the frame is padded to sit below a fixed 46dp bar plus the status
        // bar.
        if(isHomeScroll
            && appConfig.configBean.FenceSetting.isScroll){
            //隐藏顶部导航条
            if (headerMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent actionEvent) {
                        if (toolbar != null) {
                            float touchY = actionEvent.getY();
                            float dlt = toolbar.getTranslationY();
                            int action = actionEvent.getAction();
                            switch (action) {

                                case MotionEvent.ACTION_MOVE:
                                    lastTouchY = (int) actionEvent.getY();
                                    lastTouchXInt = (int) actionEvent.getX();
                                    // 近乎竖直且位移超过 20 像素时才收起或展开顶部栏
                                    if (Math.abs(lastTouchXInt - lastTouchX) < 20) {
                                        if (Math.abs(lastTouchY - lastTouchYInt) > 20) {
                                            animateHeaderOnScroll(0, lastTouchY, lastTouchYInt);
                                        }
                                    }
                                    // The previous sample is replaced on every move, so the 20 px
                                    // thresholds apply between consecutive move events, not to the
                                    // whole drag. A drag made of 5 px steps never triggers
                                    // animateHeaderOnScroll.
                                    lastTouchYFloat = touchY;
                                    lastTouchYInt = lastTouchY;
                                    lastTouchX = lastTouchXInt;
                                    break;
                                // A new gesture resets the y baseline to the down point, while the
                                // x baseline keeps the last x of the previous gesture.
                                case MotionEvent.ACTION_DOWN:
                                    downY = (int) actionEvent.getY();
                                    downX = (int) actionEvent.getX();
                                    lastTouchYFloat = downY;
                                    lastTouchYInt = downY;
                                    break;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }else {
                flHomeWebview.setPadding(0,DensityUtils.dp2px(context,46)+appConfig.staBarHeight,0,0);
            }
        }
        // hasColumnAccess is recomputed from the column's access type and allowed user groups;
        // without a column, the inherited value is used.
        if (column != null) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (hasColumnAccess) {
            // Loading waits for a visible parent; otherwise onFirstUserVisible performs the first
            // load. Every load in this class passes the same url and cookie headers to
            // JSHookAop.loadUrl and then to the WebView's own loadUrl, always as a pair.
            if (isParentVisible(getParentFragment())) {
                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, url, extraHeaders);
                webView.loadUrl(url, extraHeaders);
            }
        } else {
            showColumnRestrictError(true);
        }

        initCreditsListener();

        // The scroll listener only logs the vertical offset.
        webView.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Logger.d(tag,  tag + "-ScrollWebView-y-"+scrollY);
            }
        });
    }

    /**
     * Installs a listener into CreditActivity's static creditsListener, which the JavaScript
     * bridge below calls for code copying, refresh and login. Whichever fragment runs this last
     * owns the slot.
     */
    private void initCreditsListener() {
        CreditActivity.creditsListener = mallCreditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onCopyCode(WebView webView, String code) {
                // Shows a confirmation dialog before copying the code; only the positive button
                // copies it to the clipboard.
                new MaterialDialog.Builder(context)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + code)
                        .positiveText(getString(R.string.base_yes))
                        .positiveColor(themeColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull @NotNull MaterialDialog dialog, @NonNull @NotNull DialogAction which) {
                                StringUtils.copyToClipboard(context, code);
                                dialog.dismiss();
                            }
                        }) .negativeText(getString(R.string.base_no))
                        .negativeColor(themeColor)
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
            }

            @Override
            public void onLocalRefresh(WebView webView, String url) {
                ToastUtils.showToast("2131820970" + url);

                // After a local refresh, the analytics user id is set to the current uid when an
                // account exists.
                Account account = getAccountInfo();
                if (account != null) {
                    AnalyticsTracker.getInstance().setUserId("" + account.getUid()); // 设置当前用户uid
                }
            }

            @Override
            public void onLogin(WebView webView, String url) {
                Logger.d("initCreditsListener","-initCreditsListener-"+url);
                // A logged-out user goes to CreditLauncher with the page url as redirect. A
                // logged-in user with uType above 0 and no mobile number goes to the phone-binding
                // launcher, but only when the user-center config requires binding.
                if (!AppFlags.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    new CreditLauncher(activity,context, bundle);
                } else {//已登录但未绑定手机号时弹出绑定手机
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                        if (StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new CreditLauncher(activity,context, bundle,true);
                        }
                    }
                }
            }

            @Override
            public void onShare(WebView webView, String link, String desc, String title, String thumb) {
                String share_des = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc),"\u793a\u4f8b\u8d44\u8baf");
                // Sharing needs both a link and a title; if either is empty, nothing is shown. The
                // column id falls back to -1 without a column, and the dialog uses target type "4"
                // with the poster and report options removed.
                if (StringUtils.isEmpty(link) || StringUtils.isEmpty(title)) {
                    return;
                }
                NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context,
                        title, column != null ? column.columnId : -1, columnName,
                        share_des, "0", "-1", desc, link, "" + thisAttId, "" + thisAttId,null,null);
                newShareAlertDialogRecyclerview.createShareDialog(activity,false,8);
                newShareAlertDialogRecyclerview.setTargetType("4");
                newShareAlertDialogRecyclerview.removePosterRoute();
                newShareAlertDialogRecyclerview.removeReportFunction();
                newShareAlertDialogRecyclerview.showShareDialog();
            }

        };
    }

    @Override
    protected void onUserVisible() {
        visibleToUser = true;
    }

    @Override
    protected void onUserInvisible() {
        // visibleToUser feeds shouldOverrideUrlLoading, which opens CreditLauncher directly only
        // while it is true.
        if (recordVisible) {
            visibleToUser = false;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        visibleToUser = true;
        if (pendingCredit) {
            if (getAccountInfo() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMallCredit", true);
                new CreditLauncher(activity,context, bundle);
            }
            pendingCredit = false;
        }

        // A restricted column needs both group access and a logged-in user; the restriction
        // overlay covers every other case. A page that already finished is not loaded again.
        if (column != null && column.accessType != 0) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                if (AppFlags.isLogin) {
                    showColumnRestrictError(false);
                    if(!isPageFinished && isParentVisible(getParentFragment())) {
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, url, extraHeaders);
                        webView.loadUrl(url, extraHeaders);
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                showColumnRestrictError(true);
            }
        } else {
            if(isParentVisible(getParentFragment())) {
                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, url, extraHeaders);
                webView.loadUrl(url, extraHeaders);
            }
        }
    }

    /**
     * Shows or hides the restriction overlay. The text is column_restrict_hint when access is
     * granted or the user is logged out, and column_restrict_hint2 for a logged-in user outside
     * the allowed groups. The click listener is attached only when the overlay goes from hidden to
     * visible.
     */
    private void showColumnRestrictError(boolean isShow) {
        if (isShow) {
            restrict_error_tv.setText(getResources()
                    .getString(hasColumnAccess || !AppFlags.isLogin ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if(layout_column_restrict_error.getVisibility() != View.VISIBLE){
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Taps act only when access exists or the user is logged out. A finished
                        // page just drops the overlay, a logged-in user with account info gets the
                        // overlay dropped and the page loaded, and anyone else goes to
                        // CreditLauncher with the isdetail flag. A logged-in user without group
                        // access gets only click tracking.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && isPageFinished) {
                                showColumnRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                showColumnRestrictError(false);
                                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                                JSHookAop.loadUrl(webView, url, extraHeaders);
                                webView.loadUrl(url, extraHeaders);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity,context, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }else {
            if(layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    public void onRefresh() {

    }

    /**
     * Builds the url to load from the current url field. A blank url becomes the server base url
     * plus a duibaLogin path with sid and uid. A missing, zero or empty uid is stripped and the
     * logged-in uid appended, and a device id is appended when "xkydeviceid=" is absent.
     */
    public String buildMallUrl() {
        String resultUrl = url;
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String loginUid = params.get("uid");
        String sid = params.get("sid");
        if (StringUtils.isBlank(resultUrl)) {
            resultUrl = ServerConfig.getInstance().getBaseUrl() + "/duibaLogin?sid=" + sid + "&"
                    + "uid=" + loginUid;
        }

        // Example with uid 42: "...?a=1&uid=0&b=2" loses "&uid=0" and becomes
        // "...?a=1&b=2&uid=42". Because the url field already holds an earlier result, later calls
        // change uid only while it is still 0 or empty.
        if (!resultUrl.contains("uid") || resultUrl.contains("uid=0") || resultUrl.contains("&uid=&")) //去掉 uid=0 或空 uid 并追加用户 uid
            resultUrl = resultUrl.replace("&uid=0", "").replace("&uid=&", "&") + "&uid=" + loginUid;

        // The check looks for "xkydeviceid=" without an underscore. A vote topic url carrying
        // "xky_deviceid" from readArguments therefore still gains this parameter when it passes
        // through here.
        if (!resultUrl.contains("xkydeviceid=")) {
            resultUrl = resultUrl + "&xkydeviceid=" + params.get("deviceID");
        }
        return resultUrl;
    }

    /**
     * Pushes the logged-in user's info into the WebView through LoginManager; nothing happens when
     * logged out.
     */
    public void syncAccountToWeb() {
        if (AppFlags.isLogin)
            LoginManager.getInstance().postUserInfo(activity, null,
                    webView, null, false);
    }

    @Override
    public void getHomeMallUrl(String url) {
    }

    @Override
    public void showError(String error) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showException(String msg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The indicator is shown in the theme color unless skipLoading is set.
        if (!skipLoading) {
            proNewslist.setIndicatorColor(themeColor);
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * Swaps the WebView frame for the error layout. In the gray theme, the error image is
     * desaturated with a zero-saturation color matrix.
     */
    public void showErrorView(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (errorIv != null) {
                if (theme.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    errorIv.setColorFilter(filter);
                }
            }
            flHomeWebview.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * 返回、失败重试与分享
     */
    @SensorsDataInstrumented
    @OnClick({2131297700, 2131297906, 2131297627})
    public void onClick(View view) {
        // Back steps through the page history only when no load is in progress; with no history,
        // the back button is hidden instead.
        switch (view.getId()) {
            case R.id.imgbtn_webview_back:
                if (webView.canGoBack()) {
                    if(!isPageLoading)
                        webView.goBack();
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                }
                break;
            // The case whose id matches layoutError's binding retries the load. Fast repeat taps
            // are tracked and ignored. Otherwise the error view is hidden, both load flags are
            // reset so the next onPageFinished can mark success, and a fresh url from buildMallUrl
            // is loaded.
            case 2131297906:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showErrorView(false);
                loadError = false;
                pageLoadOk = false;

                String retryUrl = buildMallUrl();
                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, retryUrl, extraHeaders);
                webView.loadUrl(retryUrl, extraHeaders);
                break;
            case R.id.img_share:
                // With priority 0, the share text is the column name unless it is empty, then the
                // configured share content. With any other priority, the configured content wins
                // unless it is empty. The dialog appears only when both the column name and url
                // are set.
                String desc = columnName;
                ConfigBean.ShareSettingBean shareSettingBean = appConfig.configBean.ShareSetting;
                String share_content = shareSettingBean.link_share_content;
                if(shareSettingBean.share_abs_content_priority==0){
                    if(StringUtils.isEmpty(desc))
                        desc = share_content;
                }else {
                    if(!StringUtils.isEmpty(share_content))
                        desc = share_content;
                }
                ShareHelper.getInstance(context).setShareInfo("","","0", "3");
                if (!StringUtils.isEmpty(columnName) && !StringUtils.isEmpty(url)) {
                    NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context,
                            columnName, -1, columnName,
                            desc, "0", "-1", "", url, "" + thisAttId, "" + thisAttId,null, null);
                    newShareAlertDialogRecyclerview.createShareDialog(activity,false,8);
                    newShareAlertDialogRecyclerview.setTargetType("4");
                    newShareAlertDialogRecyclerview.removePosterRoute();
                    newShareAlertDialogRecyclerview.removeReportFunction();
                    newShareAlertDialogRecyclerview.showShareDialog();
                }
                break;
            default:
                break;
        }
        // Click tracking runs here at the end of every path except the fast-click return, which
        // tracks on its own before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.cancelRequest();
        }
        EventBus.getDefault().unregister(this);
        if (CreditActivity.creditsListener == mallCreditsListener) {
            CreditActivity.creditsListener = null;
        }
    }

    /**
     * One-shot flag: the cached value is removed on every read, so a "1" triggers a single
     * refresh, and any other value or absence gives false.
     */
    private boolean shouldRefreshWebView() {
        String isRefresh = cache.getAsString("score_mall_url_refresh");
        Logger.d(tag,tag + "-ifRefreshWebView-isRefresh-" + isRefresh);
        cache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(shouldRefreshWebView()) {
            skipLoading = false;
            String refreshUrl = buildMallUrl();
            Map<String, String> refreshHeaders = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, refreshUrl, refreshHeaders);
            webView.loadUrl(refreshUrl, refreshHeaders);
        }
        Logger.d("HomeWebViewFragment", "HomeWebViewFragment-onResume-0");
//        JS 回调
        String urlOnDBNewOpenBack = "javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}";
        Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
        JSHookAop.loadUrl(webView,urlOnDBNewOpenBack,extraHeaders);
        webView.loadUrl(urlOnDBNewOpenBack,extraHeaders);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 登录状态变化后重新加载商城页面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginStateEvent event) {
        Logger.d(tag, tag + "-refreshLoginInfo-0:" + event.loggedIn);
        if (webView != null) {
            String clickUrl = buildMallUrl();
            Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView,clickUrl,extraHeaders);
            webView.loadUrl(clickUrl,extraHeaders);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private class MallWebViewClient extends BaseWebViewClient {

        public MallWebViewClient(Context context, Activity activity) {
            super(context, activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!pageLoadOk && !loadError) {
                pageLoadOk = true;
            }
            // With scrolling enabled, the page body gets a top padding in px. It is the scaled
            // status-bar height plus 86 when the auto-hide header is active, otherwise plus 46; a
            // height of 24 gives "110px" or "70px".
            int height = DensityUtils.scaleHeight(context,appConfig.staBarHeight);
            if (appConfig.configBean.FenceSetting.isScroll){
                if (toolbar != null && headerMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    String paddingJs = "javascript:document.body.style.paddingTop=\""+(height+86)+"px\"; void 0";
                    JSHookAop.loadUrl(webView, paddingJs);
                    webView.loadUrl(paddingJs);
                } else {
                    String paddingJs = "javascript:document.body.style.paddingTop=\""+(height+46)+"px\"; void 0";
                    JSHookAop.loadUrl(webView, paddingJs);
                    webView.loadUrl(paddingJs);
                }
            }
            if (pageLoadOk) {
                showErrorView(false);

                skipLoading = false;
            } else showErrorView(true);

            // The first finished page triggers one reload from buildMallUrl. firstLoad is cleared
            // before that load, so the reload's own finish does not repeat it.
            if (firstLoad) {
                firstLoad = false;
                String mallUrl = buildMallUrl();
                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, mallUrl, extraHeaders);
                webView.loadUrl(mallUrl, extraHeaders);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorView(true);
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                loadError = true;
            }
            Logger.e("onReceivedError1 ", errorCode + " : " + failingUrl);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.d(tag,tag + "-shouldOverrideUrlLoading-url-"+url);

            // A url starting with "checkuserlogin", in any letter case, is handled by login state.
            // Without an account, CreditLauncher opens at once if the fragment is visible, or the
            // request waits in pendingCredit. With an account, the login info is synced into the
            // page.
            if (url.toLowerCase().startsWith("checkuserlogin")) {
                if (getAccountInfo() == null) { //未登录，本地跳登录
                    if (visibleToUser) { //当前Fragment可见，既当前用户正在操作本Fragment中的页面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMallCredit", true);
                        new CreditLauncher(activity,context, bundle);
                        recordVisible = false;
                    } else { //预留给 onFirstUserVisible 使用
                        pendingCredit = true;
                    }
                } else //同步登录状态到当前 Webview
                    syncAccountToWeb();
            } else if (StringUtils.isHttpUrl(url)) {
                // For http urls, the hit test separates tapped links from other loads. Tapped
                // links and image links containing "dbnewopen" open in CreditActivity with that
                // marker replaced by "none"; other tapped links return false. Any other hit type,
                // or a null hit result, is loaded here with the current page's cookie headers.
                WebView.HitTestResult hitResult = webView.getHitTestResult();
                Logger.d(tag,tag + "-shouldOverrideUrlLoading-hit-"+hitResult);

                if (hitResult != null) {
                    int hitType = hitResult.getType();
                    Logger.d(tag,tag + "-BaseFragment-hitType-"+hitType);

                    if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { // 点击链接或图片链接
                        if (url.contains("dbnewopen")) {
                            Intent intent = new Intent();
                            intent.setClass(context, CreditActivity.class);
                            intent.putExtra("url", url.replace("dbnewopen", "none"));
                            startActivityForResult(intent, requestCode);
                            return true;
                        }
                        return false;
                    } else {
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(view.getUrl());
                        JSHookAop.loadUrl(view,url,extraHeaders);
                        view.loadUrl(url,extraHeaders);
                        return true;
                    }
                } else {
                    Map<String, String> extraHeaders = CookieUtils.getHeaders(view.getUrl());
                    JSHookAop.loadUrl(view,url,extraHeaders);
                    view.loadUrl(url,extraHeaders);
                    return true;
                }
            } else {
                Logger.d(tag,tag + "-shouldOverrideUrlLoading-skip-"+url);
                return true;
            }
            return true;
        }
    }

    /**
     * Methods exposed to the page under the name "duiba_app". Each forwards to the shared static
     * listener through webView.post, which runs the listener call on the UI thread.
     */
    public class HomeScoreMallJsBridge {

        @JavascriptInterface
        public void login() {
            Logger.e("CreditJsInterface", "login");

            if (!AppFlags.isLogin || getAccountInfo() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new CreditLauncher(activity,context, bundle);
            } else {
                if (CreditActivity.creditsListener != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            CreditActivity.creditsListener.onLogin(webView, webView.getUrl());
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            Logger.e("CreditJsInterface", "copyCode");
            if (CreditActivity.creditsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onCopyCode(webView, code);
                    }
                });
            }
        }

        @JavascriptInterface
        public void localRefresh(final String url) {
            Logger.e("CreditJsInterface", "localRefresh");
            if (CreditActivity.creditsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onLocalRefresh(webView, url);
                    }
                });
            }
        }
    }

    private class MallWebChromeClient extends BaseWebChromeClient {

        private MallWebChromeClient() {
            super(HomeScoreMallFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (proNewslist == null) {
                return;
            }
            isPageLoading = true;
            if (newProgress == 100) {
                isPageFinished = true;
                pageLoaded = true;
                isPageLoading = false;
                proNewslist.setVisibility(View.GONE);
                if (view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                }
            } else {
                proNewslist.setIndicatorColor(themeColor);
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Instances built this way have no header views, so the header animation stays off.
     */
    public HomeScoreMallFragment(){

    }
    /**
     * Header views are stored only when a toolbar is given; with a null toolbar, every header
     * field stays null and headerMode stays 0.
     */
    public HomeScoreMallFragment (Toolbar toolbar, LinearLayout bottomContainer, View headerSpacer,LinearLayout bottomLayout, View shadowView,int headerMode,View statusbarMask) {

        if(toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.bottomContainer = bottomContainer;
            this.headerSpacer = headerSpacer;
            this.toolbar = toolbar;
            this.shadowView = shadowView;
            this.headerMode = headerMode;
            this.statusBarMask = statusbarMask;
        }
    }
}
