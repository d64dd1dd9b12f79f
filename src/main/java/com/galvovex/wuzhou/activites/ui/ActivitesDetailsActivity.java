/*
 * Shows one activity's details as a web page in an embedded WebView, with a native bottom bar for
 * comments, likes, collecting, calling the sponsor and signing up. Calls run in this order:
 * getBundleExtras reads fileId and the list type, initView sizes the toolbar and creates the
 * comment presenter, and initData builds the page URL for list type 0, attaches the WebView and
 * calls refreshSignUpData. The presenter then calls back getActivitesDetailsData, which fills the
 * bar and sign-up state through bindDetails, and getActivitesSataData, which sets the counts and
 * icons. The comment sheet is built fresh in showCommentComit and driven by the inner ViewHolder,
 * whose dictation goes through startSpeech and stopSpeech; these share speechRecognizer and
 * isSpeaking. The isFromSignLoginReturn and isFromSubmitReturn flags carry an unfinished sign-up
 * across the login or submit screen and are consumed in onResume.
 */
package com.galvovex.wuzhou.activites.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talrolor.city.ActivitesView;
import cn.talrolor.city.ActivityWebViewClient;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ActivityEventListener;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ActivitesPresenter;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CommentLauncher;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.CommentView;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.OnBackListener;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.SignUpStateHelper;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;
import com.galvovex.wuzhou.activites.bean.ActivitesGroupBean;
import com.galvovex.wuzhou.activites.bean.ActivitesListBean;
import com.galvovex.wuzhou.activites.bean.ActivitesSataBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.ui.SlideInputDialog;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters: ActivitesPresenter reports details and counts, and
 * CommentPresenter reports comment submission through isCommitCommentSucess.
 */
public class ActivitesDetailsActivity extends WebViewBaseActivity implements ActivitesView, CommentView {
    /**
     * initPresenters first attaches this to left_comment. showCommentComit replaces it with the
     * manager for the sheet's edit box each time the sheet opens, and the ViewHolder hides the
     * keyboard through it.
     */
    public SoftInputManager softInputManagerComment;
    public CommentPresenter commitCommentPresenterIml;
    /**
     * Created lazily by refreshSignUpData or cancelSignUp, whichever runs first, and then reused
     * by both.
     */
    private ActivitesPresenter activitesPresenter;
    private ActivitesDetailsBean detailsBean;
    private ActivitesSataBean sataBean;
    private String title;
    private String url;
    private String sharePic;
    private String activeContentText;
    private String fileId;
    private String articleFileId;
    /**
     * Parallel to fontSizeCodes: the same index gives a display label and its matching code.
     */
    private String[] fontSizeNames = new String[]{"小", "中", "大", "超大"};
    private String[] fontSizeCodes = new String[]{"sm", "md", "lg", "hg"};
    @BindView(R.id.call_layout)
    RelativeLayout callLayout;
    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.collect_right_line)
    View collect_right_line;
    @BindView(R.id.comment_tv)
    TypefaceTextViewInCircle commentTv;
    @BindView(R.id.like_tv)
    TypefaceTextViewInCircle likeTv;
    @BindView(R.id.like_img)
    ImageView likeImg;
    @BindView(R.id.comment_img)
    ImageView commentImg;
    @BindView(R.id.left_comment)
    TextView left_comment;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.tv_sign_up)
    TextView tv_sign_up;
    @BindView(R.id.img_call)
    ImageView imgCall;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.like_layout)
    RelativeLayout likeLayout;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    private String shareUrl;
    /**
     * Comes from the extras and defaults to -1. With 0, initData builds the page URL itself. With
     * -1, bindDetails builds it once the server reports type 0.
     */
    private int activeListType;
    /**
     * Read from the extras (default "0") and passed to the page as the isMine query parameter.
     */
    private String isMine;
    private SlideInputDialog.Builder commentDialog;
    private ViewHolder commentHolder;
    /**
     * Passed into the comment parameters. isCommitCommentSucess resets it to 0 after every
     * submission result.
     */
    private int commentIndex;
    private double reserveDoubleA = 0;
    private double reserveDoubleB = 0;
    private SpeechRecognizer speechRecognizer;

    private String columnName = "", shareContentText = "";
    public boolean mInited = false;
    public boolean mNetworkError = false;

    public ActivityEventListener activitesListener;
    private boolean isShareClosed;

    private boolean isCollected = false;
    private boolean isLiked = false;
    /**
     * canSignUp and canCancelSignUp are set together by updateSignUpButton, and at most one of
     * them is true. onSignUpClick chooses its branch from them.
     */
    private boolean canSignUp = false;
    private boolean canCancelSignUp = false;
    /**
     * True after the details request returns nothing. While it is set, showError(false) leaves the
     * error layout in place and the share button does nothing.
     */
    private boolean isLoadError = false;
    /**
     * Each return flag is set just before another screen opens and is cleared the first time
     * onResume sees it, so the follow-up action runs once.
     */
    public boolean isFromSignLoginReturn = false;// 标志是从登录页进入的，登录后处理
    public boolean isFromSubmitReturn = false;

    /**
     * Tells btn_start_speech whether a tap should stop the current dictation or start a new one.
     */
    private boolean isSpeaking = false;

    private NewsAnalytics analyticsHelper;

    /**
     * Completes the page URL in place. The first character of the theme colour is dropped, so
     * "#1A2B3C" becomes "1A2B3C". A URL without '?' and without themeColor becomes
     * url?themeColor=1A2B3C&themeGray=0&isMine=0&themeDark=0, then &uid=… when logged in, then
     * &thirdType=1,1. The URL and the theme colour must both be non-null.
     */
    private void appendWebParams() {
        String themeColor = themeData.themeColor.substring(1, themeData.themeColor.length());
        // The separator before themeColor depends on whether a query string is already present,
        // for example the ?fileID= that initData adds.
        if (!url.contains("themeColor")) {
            if (url.contains("?"))
                url = url + "&" + "themeColor=" + themeColor + "&themeGray=" + themeData.themeGray;
            else
                url = url + "?" + "themeColor=" + themeColor + "&themeGray=" + themeData.themeGray;
        }

        // isMine and the dark-mode flag (1 or 0) are added on every call, without checking whether
        // they are already present.
        url = url + "&isMine=" + isMine + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);

        String thirdType = "1" + "," + "1";

        // uid is added only for a logged-in account whose URL does not already carry one.
        if (!url.contains("uid") && AppFlags.isLogin && readApp.getAccountInfo() != null)
            url = url + "&" + "uid=" + readApp.getAccountInfo().getUid();

        if (!url.contains("thirdType"))
            url = url + "&" + "thirdType=" + thirdType;
    }


    /**
     * true shows the error layout and hides the web frame. The text depends on connectivity:
     * no-data when online, network error when offline. false hides the error only if the last
     * details load succeeded. In dark mode the frame stays hidden because ProgressWebChromeClient
     * reveals it after the page finishes.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);

            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(errorIv);
            }
            errorIv.setImageDrawable(getResources().getDrawable(R.drawable.activites_no_data_icon));
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                view_error_tv.setText(getResources().getString(R.string.activites_no_data_details));
            } else {
                view_error_tv.setText(getResources().getString(R.string.network_error));
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            if (!isLoadError) {
                layoutError.setVisibility(View.GONE);
                if (!readApp.isDarkMode)
                    frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //activites start

    private void cancelSignUp() {
        if (activitesPresenter == null) {
            activitesPresenter = new ActivitesPresenter(mContext, this, -1, readApp);
        }
        // retryCount is reset before each request, so the retry budget starts fresh.
        activitesPresenter.retryCount = 0;
        activitesPresenter.cancelActive(fileId, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String message) {
                if (!StringUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                } else {
                    ToastUtils.show(getResources().getString(R.string.activits_cancle_toast));
                }
            }

            @Override
            public void onSuccess(String message) {
                // Only a success with a non-empty message refreshes the details and counts and
                // posts a sticky RefreshEvent for other screens. An empty message shows the
                // default text without refreshing.
                if (!StringUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                    refreshSignUpData();
                    EventBus.getDefault().postSticky(new EventMessages.RefreshEvent(true));
                } else {
                    ToastUtils.show(getResources().getString(R.string.activits_cancle_toast));
                }
            }
        });
    }

    /**
     * Builds the comment request and hands it to CommentPresenter, which reports back through
     * isCommitCommentSucess. Without an account, uid "-2" and the base_mobile_user string are
     * sent. fileId must parse as an int, or Integer.valueOf throws NumberFormatException.
     */
    private void commitComment(String content) {
        String userId;
        String userPhone;
        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
            userPhone = AppFlags.getInstance().mobile;
        } else {
            userPhone = getString(R.string.base_mobile_user);
            userId = "-2";
        }
        HashMap cparams = CommentLauncher.buildCommentParams(mContext,
                commentIndex,
                Integer.valueOf(fileId),
                title,
                content,
                10,
                20,
                userId,
                userPhone);

        commitCommentPresenterIml.submitComment(cparams);

    }

    /**
     * Only onOpenPage acts: it opens the given URL in a separate web page titled with this
     * activity's title and with sharing turned off. The JsBridge methods check for null, so they
     * do nothing until this listener exists.
     */
    private void createActivitesListener() {
        activitesListener = new ActivityEventListener() {
            @Override
            public void onReceivedError(WebView webView, int i, String s) {

            }

            @Override
            public void onPageReady(String s, String s1) {

            }

            @Override
            public void onNavigate(String longitudeLatitude) {

            }

            @Override
            public void onOpenPage(String url) {
                Bundle extras = new Bundle();
                extras.putString("url", url);
                extras.putString("columnName", title);
                extras.putBoolean("isShowShare", false);
                ActivityLauncher.openWebPage(mContext, extras);

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }
        };
    }

    /**
     * Applies a details response. List type 1 loads the activity's own address. List type 0 builds
     * the on-site page URL only when initData did not, and then updates the sign-up button. The
     * rest sets the texts, the share picture and the bottom-bar layout from the open and closed
     * flags.
     */
    private void bindDetails(ActivitesDetailsBean detailsBean) {
        this.detailsBean = detailsBean;
        int closeComment = 0;

        ActivitesDetailsBean.InfoBean info = detailsBean.getInfo();

        if (info.getActiveListType() == 1) {
            // List type 1 uses the server-supplied address as both the page URL and the share URL,
            // and the sign-up button logic below is skipped.
            url = info.getActiveAdress();
            shareUrl = url;
            appendWebParams();

            // Cookies are taken for the URL the WebView currently shows and sent as headers with
            // the new load.
            Map<String, String> cookies = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, url, cookies);
            webView.loadUrl(url, cookies);
        } else {
            if (info.getActiveListType() == 0) {
                // -1 means the caller gave no list type, so initData did not load any page yet.
                // Loading here again would only happen if a refresh arrived with activeListType
                // still -1.
                if (activeListType == -1) {
                    String H5UrlHost = ServerConfig.getInstance().getWebBaseUrl() + "/";
                    url = H5UrlHost + "activeInfo/" + fileId + "_site.html";
                    shareUrl = url;
                    appendWebParams();

                    //js 注入
                    webView.addJavascriptInterface(new JsBridge(), "activites_app");
                    createActivitesListener();

                    //打开 html
                    Map<String, String> cookies = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView, url, cookies);
                    webView.loadUrl(url, cookies);
                }
            }

            //报名状态处理
            updateSignUpButton();
        }

        // 当前已经是夜间模式
        if (readApp.isDarkMode) {
            ((GradientDrawable) left_comment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
            ((GradientDrawable) commentTv.getBackground()).setColor(getResources().getColor(R.color.item_bg_color_dark));
            ((GradientDrawable) likeTv.getBackground()).setColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        title = info.getTitle();
        String htmlBody = info.getActiveContent();
        // The content is stripped of HTML, or set to "" when absent; the share text is derived
        // from the stripped result.
        if (StringUtils.isEmpty(htmlBody)) {
            htmlBody = "";
        } else {
            htmlBody = StringUtils.stripHtml(htmlBody);
        }
        activeContentText = htmlBody;
        shareContentText = StringUtils.stripHtml(activeContentText);

        // A share picture passed in the extras is kept. Otherwise the server share picture is
        // used, then pic1.
        if (StringUtils.isBlank(sharePic)) {
            sharePic = info.getSharePic();
            if (StringUtils.isBlank(sharePic))
                sharePic = info.getPic1();
        }

        //设置底部按钮样式
        if (detailsBean.getInfo().getActiveDiscussClosed() == 1 || checkCloseAllComment()) {
            closeComment++;
            left_comment.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);

        } else {
            left_comment.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
        }

        if (detailsBean.getInfo().getActiveTumbsClosed() == 1) {
            closeComment++;
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
        }

        // A closed share keeps the button hidden as initView left it, and isShareClosed also
        // limits the share dialog's routes.
        if (detailsBean.getInfo().getActiveShareClosed() == 1) {
            isShareClosed = true;
        } else {
            img_right_share.setVisibility(View.VISIBLE);
        }

        //设置权重,底部的栏目
        if (closeComment == 2 && info.getActiveIsEnter() == 0) {
            LinearLayout.LayoutParams layoutCollect = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 2);
            callLayout.setLayoutParams(layoutCollect);
            collectLayout.setLayoutParams(layoutCollect);
        }
        //设置底部打电话布局
        if (StringUtils.isEmpty(info.getActiveSponsorOrBus())) {
            callLayout.setVisibility(View.GONE);
        } else {
            callLayout.setVisibility(View.VISIBLE);
        }

        left_comment.setText(getResources().getString(R.string.askbar_question_comment_hint_bottom));
        // When there is no sign-up and comments are open, the comment box gets weight 1 and shares
        // the bar width.
        if (info.getActiveIsEnter() != 1 && info.getActiveDiscussClosed() == 0 && !checkCloseAllComment()) {
            LinearLayout.LayoutParams layoutComment = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1);
            left_comment.setLayoutParams(layoutComment);
        }
    }

    /**
     * Methods the page calls through "activites_app". Page script calls arrive off the main
     * thread, so the two that act post their work to webView before using the listener.
     */
    public class JsBridge {
        @JavascriptInterface
        public void checkIsHasWritePermissions(String code, String msg) {

        }

        @JavascriptInterface
        public void setTopTitle(int statusBarHeight, String withZoomSize) {

        }

        @JavascriptInterface
        public void startNavigation(final String longitudeLatitude) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onNavigate(longitudeLatitude);
                    }
                });
            }
        }

        @JavascriptInterface
        public void getH5LocationMapUrl(final String url) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onOpenPage(url);
                    }
                });
            }
        }

        @JavascriptInterface
        public void submitSuccess(boolean b) {

        }
    }

    /**
     * Runs at the end of initView, once the views are bound, because the soft-input manager needs
     * left_comment.
     */
    private void initPresenters() {
        commitCommentPresenterIml = new CommentPresenter(this, this);
        softInputManagerComment = SoftInputManager.attach(left_comment);
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activites_details_activity_layout;
    }

    @Override
    protected String ActivityTitle() {
        return " ";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * Releases resources in this order: analytics (only when the analytics switch is on), then the
     * recognizer, then the WebView (before super.onDestroy), then the EventBus registration.
     */
    @Override
    protected void onDestroy() {
        if (analyticsHelper != null) {
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics)
                analyticsHelper.stop();
        }
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * A return from login retries sign-up only if login succeeded, and pushes user info into the
     * page either way (that call checks login itself). A return from the submit screen reloads the
     * details and counts instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFromSignLoginReturn) {
            isFromSignLoginReturn = false;
            if (AppFlags.isLogin) {
                onSignUpClick();
            }

            postUserInfoToHtml();
        } else if (isFromSubmitReturn) {
            isFromSubmitReturn = false;
            refreshSignUpData();
        }

        // Resumes the WebView and its timers, which onPause had paused.
        webView.onResume();
        webView.resumeTimers();

    }

    /**
     * Defaults when an extra is missing: isMine "0", articleFileId "", columnName "活动",
     * activeListType -1. fileId and sharePic stay null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            column = (Column) extras.getSerializable("Column");
            isMine = extras.getString("activites_ismine", "0");
            fileId = extras.getString("activites_fileid");
            articleFileId = extras.getString("article_fileid", "");
            sharePic = extras.getString("activites_sharePic");

            columnName = extras.getString("activites_columnName", "活动");
            activeListType = extras.getInt("activites_activeListType", -1);
        }
    }

    Column column;

    @Override
    protected void initData() {
        // The read mark is recorded only for a numeric fileId, which avoids a parse error.
        if (StringUtils.isNumeric(fileId))
            markReadStatus(Integer.valueOf(fileId));


        //统计功能
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            String userId = "";
            Account account = getAccountInfo();
            if (AppFlags.isLogin && account != null)
                userId = String.valueOf(account.getUid());
            analyticsHelper = NewsAnalytics.getInstance(mContext);
            analyticsHelper.setPageInfo(userId, "", "", "",
                    fileId, StringUtils.isEmpty(url) ? "" : url,
                    readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analyticsHelper.start();
        }

        // In dark mode the frame stays hidden until the page has fully loaded, so a light page
        // does not flash.
        if (readApp.isDarkMode)
            frameLayout.setVisibility(View.GONE);

        // For list type 0 an optional article id is added as ?fileID=. With fileId "123" and
        // articleFileId "456", the URL starts with .../activeInfo/123_site.html?fileID=456, and
        // appendWebParams then continues with '&'.
        if (activeListType == 0) {
            String typeUrl = "";
            if (!StringUtils.isBlank(articleFileId))
                typeUrl = "?fileID=" + articleFileId;
            String H5UrlHost = ServerConfig.getInstance().getWebBaseUrl() + "/";
            url = H5UrlHost + "activeInfo/" + fileId + "_site.html" + typeUrl;
            shareUrl = url;
            appendWebParams();

            //js 注入
            webView.addJavascriptInterface(new JsBridge(), "activites_app");
            createActivitesListener();

            //打开 html
            Map<String, String> cookies = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, url, cookies);
            webView.loadUrl(url, cookies);
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The WebView is placed into the frame only here. showError and the dark-mode handling
        // toggle this frame, not the WebView.
        frameLayout.addView(webView);
        // App cache is switched off for any URL without "cityportal". A null URL (list type other
        // than 0) leaves the setting unchanged.
        if (url != null && !url.contains("cityportal"))
            this.webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new ActivityWebViewClient(this, webView, mContext, getAccountInfo(), fileId));
        webView.setWebChromeClient(new ProgressWebChromeClient());

        // Starts the details and counts requests, whose results drive the rest of the screen.
        refreshSignUpData();
    }

    /**
     * Sends two independent requests, one for details and one for counts. Their results can arrive
     * in either order, and each has its own callback.
     */
    private void refreshSignUpData() {
        if (activitesPresenter == null) {
            activitesPresenter = new ActivitesPresenter(mContext, this, -1, readApp);
        }
        activitesPresenter.retryCount = 0;//每次刷新前把重试设为0
        activitesPresenter.fetchActiveDetails(fileId);

        //统计
        activitesPresenter.fetchActiveSata(fileId);
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> venueList) {

    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> venueList) {

    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> activitesGroupBeans) {

    }

    /**
     * A null result marks the load as failed and shows the error. Otherwise the bottom bar, hidden
     * since initView, becomes visible after binding.
     */
    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean activitesDetailsBean) {
        if (activitesDetailsBean != null) {
            isLoadError = false;
            bindDetails(activitesDetailsBean);
            bottom_layout.setVisibility(View.VISIBLE);

        } else {
            isLoadError = true;
            showError(true);
        }
    }

    /**
     * Counts arrive as strings and are parsed with Float.valueOf, so a null or non-numeric value
     * throws. A count of 0 hides its badge.
     */
    @Override
    public void getActivitesSataData(ActivitesSataBean activitesSataBean) {
        if (activitesSataBean != null) {
            sataBean = activitesSataBean;
            String countPraise = activitesSataBean.getCountPraise();
            String countDiscuss = activitesSataBean.getCountDiscuss();
            // When logged out, the like state comes from the local PraiseManager, and one is added to
            // the server count when liked here: "5" is shown as 6.
            if (!AppFlags.isLogin) {// 未登录
                isLiked = PraiseManager.getInstance().isPraised(fileId);
                updateLikeIcon(isLiked);
                float count = Float.valueOf(countPraise);
                if (isLiked)
                    count++;
                if (count > 0) {
                    likeTv.setVisibility(View.VISIBLE);
                    likeTv.setText(StringUtils.formatCount(count));
                } else {
                    likeTv.setVisibility(View.GONE);
                }
                if (Float.valueOf(countDiscuss) > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    commentTv.setText(StringUtils.formatCount(Float.valueOf(countDiscuss)));
                } else {
                    commentTv.setVisibility(View.GONE);
                }
            } else {// 已登录
                // When logged in, the server counts are shown as they are, and the server's
                // collect and praise flags set the icons.
                if (Float.valueOf(countPraise) > 0) {
                    likeTv.setVisibility(View.VISIBLE);
                    likeTv.setText(StringUtils.formatCount(Float.valueOf(countPraise)));
                } else {
                    likeTv.setVisibility(View.GONE);
                }

                if (Float.valueOf(countDiscuss) > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    commentTv.setText(StringUtils.formatCount(Float.valueOf(countDiscuss)));
                } else {
                    commentTv.setVisibility(View.GONE);
                }
                String isCollect = activitesSataBean.getIsCollect();
                String isPraise = activitesSataBean.getIsPraise();
                // Only a "1" turns a state on here; any other value leaves the earlier state as it
                // was.
                if ("1".equalsIgnoreCase(isCollect)) {
                    updateCollectIcon(true);
                    isCollected = true;
                }
                if ("1".equalsIgnoreCase(isPraise)) {
                    updateLikeIcon(true);
                    isLiked = true;
                }

            }

        }


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Styles the status bar and toolbar for dark or light mode. Both toolbars are stretched by the
     * status-bar height; with a 24px status bar and a 48px toolbar dimension both become 72px. The
     * share button and bottom bar stay hidden until details arrive, back presses go through
     * checkWebviewBack, and presenters are created last.
     */
    @Override
    protected void initView() {
        super.initView();
        if (readApp.isDarkMode) {
            setStatusBar(4);
        } else {
            //沉浸式
            StatusBarUtils.setTranslucentStatus(this);
            setStatusBarColor(this, Color.WHITE);
        }

        int toolbar_backgroundColor = Color.WHITE;

        if (readApp.isDarkMode)
            toolbar_backgroundColor = getResources().getColor(R.color.item_bg_color_dark);

        int toolbar_textColor = Color.BLACK;
        if (readApp.isDarkMode)
            toolbar_textColor = getResources().getColor(R.color.title_text_color_dark);

        setToolbarBackgroundColor(toolbar_backgroundColor, true, toolbar_textColor);
        int lineColor = Color.parseColor("#ededed");
        if (readApp.isDarkMode)
            lineColor = getResources().getColor(R.color.item_divider_color_dark_2);
        mLineV.setBackgroundColor(lineColor);
        mToolbar.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams parameter = toorbar_back_lay.getLayoutParams();//初始化自定义toolbar的布局控件
        ViewGroup.LayoutParams toorbar_parameter = mToolbar.getLayoutParams();//初始化mToolbar的布局控件
        float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);//初始化没有加上沉浸式代码之前，mToolbar就有的高度
        parameter.height = (int) (readApp.staBarHeight + toolbarHeight);//设定自定义toolbar的高度
        toorbar_parameter.height = (int) (toolbarHeight + readApp.staBarHeight);//设置mToolbar的高度
        toorbar_back_lay.setLayoutParams(parameter);//重新布入代码赋值给自定义的toolbar
        mToolbar.setLayoutParams(toorbar_parameter);//重新布入代码赋值给mToolbar的布局

        img_right_share.setVisibility(View.GONE);
        img_right_share.setImageDrawable(getResources().getDrawable(R.drawable.share_img));
        loadingView.setIndicatorColor(dialogColor);
        bottom_layout.setVisibility(View.GONE);

        commentTv.setTextColor(dialogColor);
        likeTv.setTextColor(dialogColor);

        isCheckLeftCanGoBack(true);
        setLeftBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                checkWebviewBack();
            }
        });

        initPresenters();
    }

    /**
     * Handles the bottom bar and the share button.
     */
    @OnClick({R.id.img_right_share, R.id.img_collect, R.id.tv_sign_up, R.id.img_call, R.id.like_img, R.id.comment_img, R.id.left_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right_share: {
                // Sharing needs loaded details: a title and a share URL, and no load error.
                if (isLoadError || StringUtils.isEmpty(title) || StringUtils.isEmpty(shareUrl))
                    return;

                if (StringUtils.isEmpty(sharePic))
                    sharePic = "";
                NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext, title, Integer.valueOf(fileId),
                        columnName, activeContentText, "10", "-1"
                        , sharePic, shareUrl, "" + fileId, "" + fileId, null, null);
                newShareAlertDialogRecyclerview.createShareDialog(this, false, 10);
                newShareAlertDialogRecyclerview.setTargetType("20");
                newShareAlertDialogRecyclerview.removePosterRoute();
                // Closed sharing still opens the dialog but hides its route list.
                if (isShareClosed)
                    newShareAlertDialogRecyclerview.hideRouteRecycler();
                newShareAlertDialogRecyclerview.showShareDialog();

                //端内统计
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsHelper.trackShare();
                }
            }
            break;
            case R.id.img_collect://收藏
                if (AppFlags.isLogin) {
                    // Logged-in accounts with uType > 0 and no mobile number must first bind a
                    // phone when the config requires it. CreditLauncher is then opened with the
                    // binding extras instead of collecting.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isBingPhone", true);
                        extras.putBoolean("isChangePhone", false);
                        new CreditLauncher(this, mContext, extras, true);
                    } else {
                        toggleCollect();

                    }
                } else {
                    // Without login, CreditLauncher is opened with no extras.
                    new CreditLauncher(this, mContext, null);
                }
                break;
            case R.id.like_img: //点赞
                // Liking needs no login; togglePraise records the like locally through
                // PraiseManager.
                togglePraise();
                break;
            case R.id.left_comment: // 评论
                if (AppFlags.isLogin) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isBingPhone", true);
                        extras.putBoolean("isChangePhone", false);
                        new CreditLauncher(this, mContext, extras, true);
                    } else {
                        showCommentComit(false);
                    }
                } else {
                    new CreditLauncher(this, mContext, null);
                }
                break;
            case R.id.comment_img://评论图标
                // The comment icon opens the comment editor directly with this activity's id and
                // title, without the login or phone checks used by left_comment.
                CommentLauncher.launchCommentEditor(this, true,
                        readApp,
                        mContext,
                        getAccountInfo(),
                        fileId,
                        title,
                        columnName,
                        20,
                        10
                );

                break;
            case R.id.img_call://电话
                showConfirmDialog(0, detailsBean.getInfo().getActiveSponsorOrBus(), "呼叫");
                break;
            case R.id.tv_sign_up:
                // ClickGuard drops rapid repeat taps before sign-up logic runs.
                if (ClickGuard.isFastClick())
                    return;
                onSignUpClick();
                break;

            default:
        }
    }

    /**
     * Chooses between signing up and cancelling from the flags set by updateSignUpButton. Signing
     * up needs network, login and, when required, a bound phone; it then opens the post screen
     * with fileId. Before login or submit it sets the matching return flag so onResume can finish
     * the step. Cancelling asks for confirmation first.
     */
    private void onSignUpClick() {
        if (canSignUp && detailsBean.getInfo().getActiveIsEnter() == 1) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.show(getResources().getString(R.string.network_error));
                return;
            }
            Intent intent = new Intent();
            if (AppFlags.isLogin) {//已登录
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isBingPhone", true);
                    extras.putBoolean("isChangePhone", false);
                    new CreditLauncher(this, mContext, extras, true);

                } else {
                    isFromSubmitReturn = true;
                    Bundle extras = new Bundle();
                    extras.putString("activites_fileid", fileId);
                    intent.setClass(mContext, ActivitesPostDetailsActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            } else {
                isFromSignLoginReturn = true;
                new CreditLauncher(this, mContext, null);
            }
        } else if (canCancelSignUp) {
            String msg = "是否确定取消报名";
            // Activity type 2 warns that the activeIntegral points spent are not refunded on
            // cancel.
            if (detailsBean != null && detailsBean.getInfo().getActiveType() == 2) {
                msg = "活动报名消耗" + detailsBean.getInfo().getActiveIntegral() + "积分，取消报名后积分不退，是否确定取消报名";
            }
            showConfirmDialog(1, msg, "确定");
        }
    }

    /**
     * Shows the confirmation dialog. type 0 opens the dialer with the sponsor number, and any
     * other type cancels the sign-up. Width is two thirds of the screen using integer maths: 1080
     * / 3 * 2 = 720. Height -2 is WRAP_CONTENT.
     */
    private void showConfirmDialog(int type, String msg, String okbtn) {
        View alertLayoutView = LayoutInflater.from(mContext).inflate(R.layout.activites_cancle_confirm_custom_view, null);
        TypefaceTextView contentTextTv = (TypefaceTextView) alertLayoutView.findViewById(R.id.content);
        View line_view = (View) alertLayoutView.findViewById(R.id.view1);
        View line_view2 = (View) alertLayoutView.findViewById(R.id.view2);
        TypefaceTextView okBtn = (TypefaceTextView) alertLayoutView.findViewById(R.id.ok);
        TypefaceTextView cancleBtn = (TypefaceTextView) alertLayoutView.findViewById(R.id.cancle);
        if (readApp.isDarkMode) {
            line_view.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            line_view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        okBtn.setText(okbtn);
        contentTextTv.setText(msg);
        // 创建alertDialog
        okBtn.setTextColor(dialogColor);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setView(alertLayoutView);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (type == 0) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intentPhone = new Intent("android.intent.action.DIAL");
                    intentPhone.setData(Uri.parse("tel:" + detailsBean.getInfo().getActiveSponsorOrBus()));
                    startActivity(intentPhone);

                } else {
                    cancelSignUp();
                }
                // The dialog closes after the action has started, whichever branch ran.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        int width = StatusBarUtils.getScreenWidth(mContext);
        // setLayout is applied after show(), because the window has its layout only once the
        // dialog is shown.
        dialog.getWindow().setLayout(width / 3 * 2, -2);

    }

    /**
     * SignUpStateHelper styles tv_sign_up and returns a state: 1 allows sign-up, 2 allows
     * cancelling, and anything else allows neither. The button is visible only when sign-up is on
     * (activeIsEnter 1) and the list type is not 1.
     */
    private void updateSignUpButton() {
        if (detailsBean != null && detailsBean.getInfo() != null) {
            int state = SignUpStateHelper.applyState(detailsBean, tv_sign_up, dialogColor);
            if (state == 1) {
                //报名
                canSignUp = true;
                canCancelSignUp = false;
            } else if (state == 2) {
                //取消报名
                canSignUp = false;
                canCancelSignUp = true;
            } else {
                canSignUp = false;
                canCancelSignUp = false;
            }

            if (detailsBean.getInfo().getActiveIsEnter() == 1) {
                if (detailsBean.getInfo().getActiveListType() == 1)
                    tv_sign_up.setVisibility(View.GONE);
                else
                    tv_sign_up.setVisibility(View.VISIBLE);
            } else {
                tv_sign_up.setVisibility(View.GONE);
            }
        }
    }

    //activites end


    //========================= 收藏 评论 =====start==================================================
    private void toggleCollect() {
        // The add or remove request is chosen from the current local state.
        String updateFlag = "";
        updateFlag = isCollected ? "7" : "6"; // 是收藏取消 -7  未收藏添加收藏 -6

        ResultCallback<EventResponse> resultCallback = new ResultCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(EventResponse errorData) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onSuccess(EventResponse successData) {
                // Local state flips only when the server confirms; a failure leaves the icon and
                // flag unchanged.
                isCollected = !isCollected;
                ToastUtils.show(isCollected ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_cancle));

                if (isCollected) {
                    EventTracker.getInstance().trackCollect(true, fileId, column != null ? column.getFullNodeName() : "", fileId + "", column != null ? (column.getColumnId() + "") : "", column != null ? column.getColumnName() : "", title, shareUrl, 10);
                } else {
                    EventTracker.getInstance().trackCollect(false, fileId, column != null ? column.getFullNodeName() : "", fileId + "", column != null ? (column.getColumnId() + "") : "", column != null ? column.getColumnName() : "", title, shareUrl, 10);
                }
                updateCollectIcon(isCollected);
            }
        };
        ShareIntegralManager.getInstance().reportEvent(fileId,
                "10",
                updateFlag,
                "0",
                resultCallback);

        // This tracking call runs as soon as the request is sent, before its result is known.
        TrackingManager.getInstance().trackArticleLike(title, columnName, shareUrl, fileId);
    }


    /**
     * Likes are one-way: once isLiked is true, a tap only shows a toast and no request is sent.
     */
    private void togglePraise() {
        if (isLiked) {
            ToastUtils.show(getResources().getString(R.string.had_prise));
            return;
        }

        ResultCallback<EventResponse> resultCallback = new ResultCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(EventResponse errorData) {
                ToastUtils.show(getResources().getString(R.string.prise_failed));
            }

            @Override
            public void onSuccess(EventResponse successData) {
                // The new state is whatever PraiseManager reports after marking fileId. The same store
                // feeds the logged-out count in getActivitesSataData.
                isLiked = PraiseManager.getInstance().addPraise(mContext, fileId);
                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                updateLikeIcon(isLiked);
                EventTracker.getInstance().trackThumbsUp(fileId + "", column != null ? (column.getColumnId() + "") : "", column != null ? column.getColumnName() : "", title, shareUrl, 10);

                if (likeTv.getVisibility() != View.VISIBLE)
                    likeTv.setVisibility(View.VISIBLE);
                // After a like, the badge shows the count from the server response, not a locally
                // incremented value.
                likeTv.setText(StringUtils.formatCount(successData.getCountPraise()));
            }
        };
        ShareIntegralManager.getInstance().reportEvent(fileId,
                "10",
                "2",
                "0",
                resultCallback);
        TrackingManager.getInstance().trackArticleLike(title, columnName, shareUrl, fileId);

        //统计
        if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analyticsHelper.trackPraise();
        }
    }

    /**
     * A selected icon is tinted with dialogColor, and the normal icon is left untinted. The icon
     * also writes isCollected, so the flag stays in step with every caller.
     */
    private void updateCollectIcon(boolean collected) {
        if (collected) {
            Drawable drawable = getResources().getDrawable(R.drawable.collect_sel_btn);
            drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            imgCollect.setImageDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.collect_normal_btn);
            imgCollect.setImageDrawable(drawable);
        }
        isCollected = collected;
    }

    /**
     * Unlike updateCollectIcon, this does not write isLiked; callers set it themselves.
     */
    private void updateLikeIcon(boolean liked) {
        if (liked) {
            Drawable drawable = getResources().getDrawable(R.drawable.like_sel_btn);
            drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            likeImg.setImageDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.like_normal_btn);
            likeImg.setImageDrawable(drawable);
        }
    }


    //========================= 收藏 评论 =====end================================================

    /**
     * comment->绑定控件，按钮点击事件，评论输入框点击事件
     */
    class ViewHolder {

        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @BindView(R.id.bottom_new_style_layout)
        RelativeLayout bottom_new_style_layout;
        @BindView(R.id.bottom_speech_layout)
        LinearLayout bottom_speech_layout;
        @BindView(R.id.btn_speech)
        ImageView btn_speech;
        @BindView(R.id.btn_key)
        ImageView btn_key;

        @BindView(R.id.right_bottom_submit)
        TypefaceTextView right_bottom_submit;
        @BindView(R.id.btn_start_speech)
        ImageView btn_start_speech;

        @BindView(R.id.tv_start_speech)
        TypefaceTextView tv_start_speech;
        @BindView(R.id.speech_bo)
        ImageView speech_bo;

        /**
         * Binds this holder's fields and click handling to the freshly inflated sheet.
         * showCommentComit creates a new holder every time the sheet opens.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Both submit buttons share one path. The left button dismisses the sheet. The key and
         * speech buttons switch between keyboard and dictation panel, stopping any dictation.
         * Tapping the edit box leaves the dictation panel. The start button starts or stops
         * dictation.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right,
                R.id.comment_title_text, R.id.comment_init_edit,
                R.id.btn_speech, R.id.btn_key,
                R.id.right_bottom_submit, R.id.btn_start_speech})
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                // Both submit buttons share this path. Blank text is refused. The minimum-length
                // check counts the trimmed text, the same text that is submitted.
                case R.id.right_bottom_submit:
                case R.id.comment_btn_right:

                    softInputManagerComment.hide();
                    if (!commentInitEdit.getText().toString().trim().equals("")) {

                        //最小字符判断
                        if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && commentInitEdit.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                            ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        commitComment(commentInitEdit.getText().toString().trim());
                    } else {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    }
                    break;
                case R.id.comment_btn_left:
                    softInputManagerComment.hide();
                    commentDialog.dismissAndGet();
                    break;
                case R.id.btn_key:
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    // Focus is requested before showSoftInput, since the keyboard can only open
                    // for a focused view.
                    commentInitEdit.requestFocus();
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.showSoftInput(commentInitEdit, InputMethodManager.SHOW_IMPLICIT);

                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_speech:
                    btn_speech.setVisibility(View.GONE);
                    btn_key.setVisibility(View.VISIBLE);
                    bottom_speech_layout.setVisibility(View.VISIBLE);

                    // In gray theme the speech images are grayed each time the panel opens.
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(speech_bo);
                        GrayUtils.applyGray(btn_start_speech);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInitEdit.getWindowToken(), 0); //强制隐藏键盘

                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.comment_title_text:
                    break;
                case R.id.comment_init_edit:
                    stopSpeech(speech_bo, tv_start_speech);
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    break;
                case R.id.btn_start_speech:
                    if (isSpeaking) {
                        stopSpeech(speech_bo, tv_start_speech);
                    } else {
                        // The speech SDK is initialised before the permission request, so it is
                        // ready if permission is granted.
                        readApp.initXunfeiSDK();

                        String permissionResString = mContext.getResources().getString(R.string.permission_audio_hint);
                        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mContext, permissionResString, new ReaderApplication.PermissionResultCallback() {
                            @Override
                            public void onPermissionResult(boolean permissionGranted) {
                                //start
                                if (permissionGranted) {
                                    // Recognition starts only after RECORD_AUDIO is granted. A
                                    // refusal shows a toast and leaves isSpeaking false.
                                    outerActivity().startSpeech(speech_bo, tv_start_speech, commentInitEdit);
                                } else {
                                    ToastUtils.show("录音权限被拒绝");
                                }
                            }
                        }, "android.permission.RECORD_AUDIO");
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        final ActivitesDetailsActivity outerActivity() {
            return ActivitesDetailsActivity.this;
        }
    }

    /**
     * A success shows commit_success_noAudit when appCommentStatus is 1 and commit_success
     * otherwise, posts a CommentMsg, and records tracking. Logged-in users also get the "3" event.
     * A failure shows the server message or commit_fail.
     */
    @Override
    public void isCommitCommentSucess(String status, String msg, boolean isSucess, int appCommentStatus) {
        if (isSucess) {
            ToastUtils.show(appCommentStatus == -1 ? getResources().getString(R.string.commit_success) :
                    (appCommentStatus != 1 ? getResources().getString(R.string.commit_success) : getResources().getString(R.string.commit_success_noAudit)));
            EventBus.getDefault().post(new CommentMsg(msg, appCommentStatus));

            if (AppFlags.isLogin && getAccountInfo() != null) {
                AnalyticsTracker.getInstance().trackEvent("3", fileId);
            }
            TrackingManager.getInstance().trackArticleComment(title, columnName, shareUrl, fileId);
        } else {
            ToastUtils.show(StringUtils.isEmpty(msg) ? getResources().getString(R.string.commit_fail) : msg);
        }

        // On success and on failure alike, the sheet is dismissed and commentIndex reset on the
        // main thread, since this callback may arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commentDialog.dismissAndGet();
                commentIndex = 0;
            }
        });
    }

    /**
     * Shows the loading indicator while progress is 10 or less. At 100 it applies gray mode if
     * enabled, and in dark mode shows the frame 500 ms later.
     */
    private class ProgressWebChromeClient extends BaseWebChromeClient {
        private ProgressWebChromeClient() {
            super(ActivitesDetailsActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress > 10)
                loadingView.setVisibility(View.GONE);
            else
                loadingView.setVisibility(View.VISIBLE);

            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                }

                if (readApp.isDarkMode) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }
            }
        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    public ActivitesDetailsBean getDetailsBean() {
        return detailsBean;
    }

    /**
     * User info is pushed into the page only when logged in, for example after returning from
     * login in onResume.
     */
    public void postUserInfoToHtml() {
        if (AppFlags.isLogin)
            LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
    }

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect. Requires API 21.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * Makes the status bar transparent and lays content out beneath it, keeping the layout stable
     * as system bars change.
     */
    @TargetApi(19)
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * BaoLiaoChecker decides login. When logged in, a new sheet and holder are inflated each time:
     * with dictation enabled the speech layout shows and the top submit button is hidden, leaving
     * right_bottom_submit. isComment true clears the hint. When not logged in, only an
     * already-built sheet is shown again.
     */
    public void showCommentComit(boolean isComment) {
        BaoLiaoChecker.getInstance().checkLogin(mContext, new BaoLiaoChecker.LoginCallback() {
            @Override
            public void onResult(boolean isLogined) {
                if (isLogined) {
                    readDictationConfig();
                    LinearLayout rootView = (LinearLayout) LayoutInflater.from(ActivitesDetailsActivity.this).inflate(R.layout.layout_bottom_sheet_dialog, null);
                    commentHolder = new ViewHolder(rootView);

                    if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
                        commentHolder.bottom_new_style_layout.setVisibility(View.VISIBLE);
                        commentHolder.commentBtnRight.setVisibility(View.INVISIBLE);

                        commentHolder.commentInitEdit.setFocusable(true);
                        commentHolder.commentInitEdit.setFocusableInTouchMode(true);
                        commentHolder.commentInitEdit.requestFocus();
                    } else {
                        commentHolder.bottom_new_style_layout.setVisibility(View.GONE);
                        commentHolder.commentBtnRight.setVisibility(View.VISIBLE);
                    }

                    if (isComment) {
                        commentHolder.commentInitEdit.setHint("");
                    }
                    // The soft-input manager is re-attached to this sheet's edit box, so hide and
                    // show act on the current sheet.
                    softInputManagerComment = SoftInputManager.attach(commentHolder.commentInitEdit);
                    commentDialog = new SlideInputDialog.Builder(mContext, rootView, commentHolder.bottom_sheet_dialog_layout);
                    if (DeviceUtils.shouldShowKeyboard()) {
                        // The keyboard is opened in a post, after the edit box is attached, and
                        // only on devices where DeviceUtils allows it.
                        commentHolder.commentInitEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                commentHolder.commentInitEdit.requestFocus();
                                softInputManagerComment.show();
                            }
                        });
                    }
                    if (commentDialog != null && !commentDialog.isDialogShowing()) {
                        commentDialog.showDialog();
                    }
                } else {
                    if (commentDialog != null && !commentDialog.isDialogShowing()) {
                        commentDialog.showDialog();
                    }
                }
            }
        });

    }

    private void readDictationConfig() {
        boolean isOpenCommitDictation = readApp.configBean.DetailsSetting.isOpenCommitDictation;
    }

    /**
     * Sets the speaking state and label, then creates a new recognizer on each start, stored in
     * speechRecognizer so stopSpeech and onDestroy can release it. Results are plain text from the
     * cloud engine. The cached language is matched case-insensitively: "EN_US" selects en_us, and
     * an empty or unknown value falls back to zh_cn.
     */
    public void startSpeech(ImageView ImgSpeech, TypefaceTextView speechText, TypefaceEditText editText) {
        isSpeaking = true;
        ImgSpeech.setVisibility(View.VISIBLE);
        speechText.setText("语音输入中...点击暂停");
        // 1. 创建 SpeechRecognizer 对象，第二个参数：本地识别时传 InitListener
        speechRecognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.debug("speech", "init : " + code);
            }
        });
        // 2. 设置参数
        speechRecognizer.setParameter("cloud_grammar", null);
        // 设置需要听写的内容
        speechRecognizer.setParameter("subject", null);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "plain");

        speechRecognizer.setParameter("engine_type", "cloud"); // 使用云识别

        String lag = mCache.getAsString("cache_speech_lanauage");
        if (!StringUtils.isEmpty(lag) && lag.equalsIgnoreCase("zh_cn")) { // 中文
            speechRecognizer.setParameter("language", "zh_cn");
        } else if (!StringUtils.isEmpty(lag) && lag.equalsIgnoreCase("en_us")) {// 英语
            speechRecognizer.setParameter("language", "en_us");
        } else {
            speechRecognizer.setParameter("language", "zh_cn");
        }

        speechRecognizer.setParameter("accent", "mandarin");
        // 设置口语最长前端时间
        speechRecognizer.setParameter("vad_bos", "2000");
        // 设置后端点
        speechRecognizer.setParameter("vad_eos", "3000");
        // 有标点
        speechRecognizer.setParameter("asr_ptt", "1");

        // 3. 开始听写
        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Logger.debug("speech", "onVolumeChanged : " + i);

            }

            @Override
            public void onBeginOfSpeech() {
                Logger.debug("speech", "onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                Logger.debug("speech", "onEndOfSpeech");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Each result is appended to the trimmed current text, and the cursor moves to the
                // end. The last result (isLast true) ends dictation. Any exception also ends it, so the
                // speaking state is cleared.
                Logger.debug("speech", "onResult : boolean :" + isLast + "----" + recognizerResult.getResultString());
                try {
                    editText.setText(editText.getText().toString().trim() + recognizerResult.getResultString());
                    editText.setSelection(editText.getText().toString().trim().length());
                    if (isLast) {
                        stopSpeech(ImgSpeech, speechText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSpeech(ImgSpeech, speechText);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                Logger.debug("speech", "onError : " + speechError.toString());
                // Any recognizer error ends dictation and resets the panel, the same as a final
                // result.
                stopSpeech(ImgSpeech, speechText);
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Logger.debug("speech", "onEvent");
            }


        });
    }

    /**
     * Resets the panel to its idle label and state, then stops and destroys the recognizer if one
     * exists. This is safe to call when dictation never started, as the key and speech buttons do.
     */
    public void stopSpeech(ImageView ImgSpeech, TypefaceTextView speechText) {
        isSpeaking = false;
        ImgSpeech.setVisibility(View.GONE);
        speechText.setText("点击开始");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }
}
