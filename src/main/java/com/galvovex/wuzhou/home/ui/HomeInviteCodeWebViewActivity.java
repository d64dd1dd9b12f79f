/*
 * Shows a web page in a subclassed web view, either an invite-code page or an article or question
 * detail page, with native bottom bars for commenting, collecting, praising and sharing.
 * getBundleExtras turns the launch extras into the page URL and state, initView adds theme
 * parameters to that URL and builds the web view with its clients and bars, and initData loads it.
 * The page reaches the app through special URLs caught in shouldOverrideUrlLoading (a login check
 * and share requests) and through the myScoreTask bridge. The activity pushes the user id and
 * invite code back into the page with javascript: calls when EventBus login events arrive or a
 * login it started completes.
 */
package com.galvovex.wuzhou.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ArticleWebViewClient;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.CommentView;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DeviceUtils;
import org.greenrobot.eventbus.Subscribe;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.EventMessages.LoginStateEvent;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MallUrlPresenter;
import cn.talrolor.city.MallView;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ScoreTaskJsBridge;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StatView;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseWebview;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.QRCodeBean;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;

public class HomeInviteCodeWebViewActivity extends BaseActivity implements MallView, CommentView, StatView {

    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.ll_detail_bottom)
    View llDetailBottom;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;
    @BindView(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;
    @BindView(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;
    @BindView(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    @BindView(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;
    @BindView(R.id.content_botom)
    LinearLayout content_botom;


    /**
     * Comes from the "isInviteCode" extra; the value "1" makes initView show the top toolbar and
     * hide the article bottom bar, and any other value, null included, does the reverse.
     */
    private String inviteCodeFlag = "0";
    private boolean isPraised = false;
    private int countComment = 0;
    private int praiseCount = 0;
    MaidianTracker maidianTracker;
    long startTime;
    /**
     * pageLoaded and pageError together decide in onPageFinished whether the error layout replaces
     * the web view; the retry click resets both to false before loading again.
     */
    private boolean pageLoaded = false;
    private boolean pageError = false;
    /**
     * The URL that is actually loaded: originalUrl plus the query parameters added in
     * getBundleExtras and initView, or the rebuilt invite URL set in onResume after a login.
     */
    private String webUrl;
    private boolean isMall = false;
    private String columnName;
    private MallUrlPresenter pagePresenter;

    @BindView(R.id.ll_error_layout)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;

    private int discussClosed = 0;
    public String columnFullName;

    String newsTitle;
    int newsId;
    String articleType;
    /**
     * The URL as chosen in getBundleExtras, before any theme or device parameters are appended; it
     * is only logged.
     */
    private String originalUrl;
    private String newsAbstract;
    private int isAsk;
    private int isAskPlus;
    /**
     * Question id parsed from the URL in onPageFinished, or 0 when the current page is not a
     * question page; commitAskPlusComment refuses to submit while it is 0.
     */
    private int askPlusQid;
    /**
     * Created in initView, not inflated, so it stays null until initView has run; every method
     * that touches it depends on that order.
     */
    private BaseWebview webView;
    private String leftImageUrl;
    private String sharePic;
    private boolean isFromGeTui; // 是否是个推消息进入

    private static final String WEB_CACHE_PATH = "/webcache";
    /**
     * The signed-in account's own code, pushed into the page. A null value or the literal text
     * "null" is stored as an empty string, so the page never receives the word null.
     */
    String userInviteCode;
    /**
     * The inviter's code from the "inviteCode" extra; it is passed on to the login screen when the
     * page asks for a login.
     */
    public String inviteUserCode;
    private SoftInputManager inputHelper;
    public CommentPresenter commitCommentPresenterIml;
    /**
     * The last page URL to reload after an ask-plus comment is submitted; set from webUrl in
     * initView, from onPageFinished in ask-plus mode, and from the rebuilt invite URL in onResume.
     */
    private String currentUrl = null;


    //是否待处理登录流程（异步）
    private boolean pendingLoginRedirect;


    /**
     * Opens a new instance of this activity in invite mode: the "isInviteCode" value "1" hides the
     * article bar, and the URL carries the account's invite code and invite count.
     */
    private void openInviteCodePage() {
        // 防快速点击判断

        if (ClickGuard.isFastClick()) {
            return;
        }

        Intent intent = new Intent();

        Bundle bundle = new Bundle();

        String inviteCode = "";
        int inviteNum = 0;
        // Without an account the URL is built from an empty code and a count of 0.
        if (getAccountInfo() != null) {
            getAccountInfo().getUid();
            inviteCode = getAccountInfo().inviteCode;
            inviteNum = getAccountInfo().getInviteNum();
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum));
        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        intent.putExtras(bundle);

        intent.setClass(HomeInviteCodeWebViewActivity.this.mContext, HomeInviteCodeWebViewActivity.class);
        HomeInviteCodeWebViewActivity.this.startActivity(intent);

    }

    /**
     * Sends a collect ("6") or remove-collect ("7") action for this article. The result picks
     * which button is shown: a successful add shows the cancel button, and a successful removal
     * shows the add button again. Without login it opens the login flow instead.
     */
    private void sendCollectRequest(final String type) {
        if (AppFlags.isLogin) {
            ShareIntegralManager.getInstance().submitAction("" + newsId, "0", type, "0", new ResultCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse response) {
                    boolean success = response.isSuccess();
                    // Any other type string is ignored in the callback, so nothing changes on
                    // screen for it.
                    if ("6".equalsIgnoreCase(type)) {
                        showCollectBtn(success);
                        TrackingManager.getInstance().trackArticleCollected(newsTitle, columnFullName, buildDetailUrl(), "" + newsId);
                        ToastUtils.show(success ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(type)) {
                        // Passing !success means a failed removal keeps the cancel button visible,
                        // because the item is still collected.
                        showCollectBtn(!success);
                        ToastUtils.show(success ? getResources().getString(R.string.collect_cancle) : getResources().getString(R.string.base_remove_collect_fail));
                    }
                }

                @Override
                public void onFailure(EventResponse response) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onStart() {

                }
            });

        } else {
            new CreditLauncher(this, mContext, null);
        }
    }

    /**
     * Submits the text typed into the question bar as a comment on the question whose id is in
     * askPlusQid. The presenter and keyboard helper are created only in the ask-plus branch of
     * initView, so this must only be reached in that mode, which is the only mode that shows the
     * send button.
     */
    private void commitAskPlusComment() {
        String content = editAskPlusDetailComment.getText().toString().trim();
        if (!StringUtils.isNullOrEmpty(content)) {
            // askPlusQid is above 0 only after onPageFinished has parsed a qid from a question
            // page URL; on the column page it is 0 and an error toast appears instead.
            if (askPlusQid > 0) {
                String uid = "";
                String nickName = "";
                if (getAccountInfo() != null) {
                    uid = getAccountInfo().getUid() + "";
                    nickName = AppFlags.getInstance().nickName;
                } else {
                    // A visitor without an account comments as uid "-1" under the default
                    // mobile-user name.
                    uid = "-1";
                    nickName = getString(R.string.base_mobile_user);
                }
                inputHelper.hideKeyboard();
                // sourceType 4 marks this as a question comment; the comment activity path uses
                // sourceType 0.
                HashMap map = getCommintCommentMap(askPlusQid, newsTitle, content, 4, Integer.valueOf(articleType), uid, nickName);
                commitCommentPresenterIml.submit(map);

            } else {
                ToastUtils.show(getResources().getString(R.string.askplus_error));
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.no_comment));
        }
    }

    private static String toJsStringContent(String value) {
        // String.valueOf turns a null argument into the four characters "null" rather than
        // throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>' || c == '&'
                    || c == '\u2028' || c == '\u2029' || c == 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Public detail link for this article, built from the base URL, the news id and the site id
     * string; it is shared, sent to tracking and passed to the comment screen.
     */
    private String buildDetailUrl() {
        String clientSideEntry = "YOUR_SITE_ID";
        return ServerConfig.getInstance().getBaseUrl() + "/link_detail" + "?newsid=" + newsId + "_" + clientSideEntry;

    }

    /**
     * Tells the loaded page who is signed in by calling its userCodeFromClient function with the
     * uid and the escaped invite code, then posts the user info to the page through LoginManager.
     * It reads getAccountInfo() without a null check, so it must only run when an account exists.
     */
    private void syncInviteCodeToWeb() {
        Account account = getAccountInfo();
        account.userID = account.getUid() + "";
        Logger.debug("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        Logger.debug("newsdetail loadHtmlActiveAlertDialog:", account.toString());
        int uid = account.getUid();
        userInviteCode = account.inviteCode;
        // The uid is an int and goes into the script unescaped, while the code is free text and
        // goes through toJsStringContent.
        if (userInviteCode == null || "null".equalsIgnoreCase(userInviteCode)) {
            userInviteCode = "";
        }

        // runOnUiThread runs at once on the main thread and otherwise posts, so the page call
        // always happens on the thread that owns the web view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.debug("newsdetail runOnUiThread:", userInviteCode + " : " + uid);
                Map<String, String> cookiesForUrl = CookieUtils.getHeaders(webView.getUrl());
                // With uid 42 and code AB12 the page receives javascript:
                // userCodeFromClient('42','AB12').
                String loadJs = "javascript: userCodeFromClient('" + uid + "','" + toJsStringContent(userInviteCode) + "')";
                JSHookAop.loadUrl(webView, loadJs, cookiesForUrl);
                webView.loadUrl(loadJs, cookiesForUrl);
            }
        });
        // This runs right after the runnable is posted, so when called from another thread it can
        // reach the page before the userCodeFromClient call.
        LoginManager.getInstance().postUserInfo(this, this.webView, null, null, false);
    }


    /**
     * One click handler for the bottom bars, the error layout and the back buttons. Most branches
     * first pass the fast-click guard. Each branch that returns early records the click with
     * SensorsDataAutoTrackHelper first, so throttled taps are still counted just as handled taps
     * are at the end.
     */
    @OnClick({R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish,
            R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_detail_share,
            R.id.img_detail_praise,
            R.id.img_detail_praise_cancle,
            R.id.img_askplus_detail_commit_comment,
            R.id.img_askplus_detail_share, R.id.img_askplus_detail_back, R.id.img_right_submit, R.id.ll_error_layout,
            R.id.lldetail_back})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_askplus_detail_commit_comment:
                commitAskPlusComment();
                break;
            case R.id.img_askplus_detail_share:
                // The commit-comment branch has no guard, so repeated taps can submit the same
                // text more than once before the field is cleared.
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                shareShowAskPlus();
                break;
            case R.id.img_askplus_detail_back:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Activities opened from a push message close through fromGetuiFinish instead of
                // plain finish; the same choice is made by the close button, the back key and
                // rightMoveEvent.
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.img_btn_commont_viewer://查看评论
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                gotoCommentActivity(false);
                break;
            case R.id.img_btn_comment_publish://发表评论
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                gotoCommentActivity(true);
                break;
            case R.id.img_btn_detail_collect://添加收藏
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle://取消收藏
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                collectOperator(false);
                break;
            case R.id.img_btn_detail_share://分享
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                shareShow();
                break;
            case R.id.img_detail_praise://点赞
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A tap on the praise button does nothing once isPraised is true, so a count
                // already praised on the server is not sent again.
                if (!isPraised) {
                    priseOperator(true);
                }
                break;
            case R.id.img_detail_praise_cancle://取消点赞
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                priseOperator(false);
                break;
            case R.id.img_right_submit:
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.ll_error_layout://点击刷新
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both flags go back to false so the next onPageFinished can treat the reload as a
                // first load and hide the error layout.
                pageError = false;
                pageLoaded = false;
                initData();
                showError(false);
                break;
            case R.id.lldetail_back:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Steps back through the web view history first and leaves the activity only when
                // there is no page to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (!webView.canGoBack()) {
                        if (isFromGeTui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                }
                break;

            default:
                break;

        }
        // Reached by every branch that did not return early, including ids that fall through to
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Before the web view opens url: the score-task bridge for the app's own pages only, taken out
     * for any other page; a script (javascript:) runs on the page that is open and changes nothing.
     */
    private void exposeScoreTaskBridge(String url) {
        if (StringUtils.isInternal(url)) {
            webView.addJavascriptInterface(new ScoreTaskJsBridge(this, null), "myScoreTask");
        } else if (!url.startsWith("javascript:")) {
            webView.removeJavascriptInterface("myScoreTask");
        }
    }

    /**
     * Runs the login check for the tip-off screen and opens it only when the check succeeds, then
     * counts the click under the left-menu analytics keys from the user-center config.
     */
    private void openBaoLiao() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        BaoLiaoChecker.getInstance().check(this.mContext, new BaoLiaoChecker.LoginCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(HomeInviteCodeWebViewActivity.this.mContext, BaoLiaoActivity.class);
                    intent.putExtra("isHomeLeft", true);
                    intent.putExtras(bundle);
                    HomeInviteCodeWebViewActivity.this.startActivity(intent);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                }
            }
        });
    }

    /**
     * Reports an invite-code activation result to the page and then resyncs the uid and code just
     * as syncInviteCodeToWeb does. Like that method it reads getAccountInfo() without a null
     * check.
     */
    private void notifyInviteResult(boolean success, String inviteCode) {
        Account account = getAccountInfo();
        account.userID = account.getUid() + "";
        Logger.debug("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        Logger.debug("newsdetail loadHtmlActiveAlertDialog:", account.toString());
        int uid = account.getUid();
        userInviteCode = account.inviteCode;
        if (userInviteCode == null || "null".equalsIgnoreCase(userInviteCode)) {
            userInviteCode = "";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("newsdetail loadHtmlRegistActiveAlertDialog", success + "");
                // On success the page's inviteSuccess function gets a fixed message and the
                // escaped code; on failure it is called with no arguments.
                if (success) {
                    Map<String, String> cookiesForUrl = CookieUtils.getHeaders(webView.getUrl());
                    String loadJs = "javascript: inviteSuccess('\"邀请码激活成功 \"','" + toJsStringContent(inviteCode) + "')";
                    JSHookAop.loadUrl(webView, loadJs, cookiesForUrl);
                    webView.loadUrl(loadJs, cookiesForUrl);
                } else {
                    Map<String, String> cookiesForUrl = CookieUtils.getHeaders(webView.getUrl());
                    String loadJs = "javascript: inviteSuccess()";
                    JSHookAop.loadUrl(webView, loadJs, cookiesForUrl);
                    webView.loadUrl(loadJs, cookiesForUrl);
                }
            }
        });

        // Posted after the result runnable, so on the main thread the page sees inviteSuccess
        // before userCodeFromClient.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.debug("newsdetail runOnUiThread:", userInviteCode + " : " + uid);
                Map<String, String> cookiesForUrl = CookieUtils.getHeaders(webView.getUrl());
                String loadJs = "javascript: userCodeFromClient('" + uid + "','" + toJsStringContent(userInviteCode) + "')";
                JSHookAop.loadUrl(webView, loadJs, cookiesForUrl);
                webView.loadUrl(loadJs, cookiesForUrl);
            }
        });
        LoginManager.getInstance().postUserInfo(this, this.webView, null, null, false);
    }

    /**
     * Opens the credit mall activity at the mall URL taken from the app config response.
     */
    private void openCreditMall() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(mContext, CreditActivity.class);
        intent.putExtra("url", readApp.configresponse.duibaMallUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sticky subscriptions are delivered when register() runs in initView even if the event was
     * posted earlier; removing the event afterwards stops it from reaching this or any later
     * subscriber again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(EventMessages.LoginEvent obj) {
        syncInviteCodeToWeb();
        EventBus.getDefault().removeStickyEvent(obj);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.RedirectLoginEvent obj) {
        syncInviteCodeToWeb();
        EventBus.getDefault().removeStickyEvent(obj);
    }

    /**
     * Overloads the RedirectEvent name with a different event type, so EventBus tells the two
     * apart by parameter type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.InviteResultEvent obj) {
        notifyInviteResult(obj.success, obj.inviteCode);
        EventBus.getDefault().removeStickyEvent(obj);
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    /**
     * true adds the article to the collection and false removes it; both share the login check
     * inside sendCollectRequest as well.
     */
    public void collectOperator(boolean currentUserChoiceFavorited) {
        if (AppFlags.isLogin) {
            if (currentUserChoiceFavorited) {
                sendCollectRequest("6");
            } else {
                sendCollectRequest("7");
            }
        } else {
            new CreditLauncher(this, mContext, null);
        }
    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean artical) {
        // A null result from the stat request leaves the counts and buttons as initView set them.
        if (artical != null) {
            commentNumTV.setText(String.valueOf(artical.getCountDiscuss()));
            praiseNumTV.setText(String.valueOf(artical.getCountPraise()));
            // The server's praise flag is 1 for praised; the local PraiseManager record can still
            // turn it on in the next step.
            isPraised = artical.getIsPraise() == 1;
            boolean isCollect = artical.getIsCollect() == 1;
            showCollectBtn(isCollect);
            // When the local record says praised, the local praiseCount from the "countPraise"
            // extra is raised by one; priseOperator uses it as a fallback when the server reports
            // a count of 0.
            boolean isAlreadyPraised = PraiseManager.getInstance().isPraised("" + newsId);
            if (isAlreadyPraised) {
                isPraised = true;
                if (praiseCount == 0) {
                    praiseCount = praiseCount + 1;
                } else {
                    praiseCount = praiseCount + 1;
                }

            }
            showPriseBtn(isPraised);
            // Signed-out users have no server collection, so the local CollectManager record
            // decides the collect button instead.
            if (!AppFlags.isLogin) {
                isCollect = CollectManager.getInstance().isCollected("" + newsId);
                showCollectBtn(isCollect);
            }
        }

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // The server theme color replaces the default only when it is present, so the later
        // substring(1) on the color has a value to work on.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null)
            themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
        // Reads every launch extra and works out which URL to load; it must run before initView,
        // which appends to webUrl and reads the mode flags set here.
        columnName = extras.getString("columnName");
        originalUrl = extras.getString("url");
        webUrl = originalUrl;
        isMall = extras.getBoolean("isMall");
        pagePresenter = new MallUrlPresenter(this);
        pagePresenter.start();
        newsTitle = extras.getString("news_title");
        newsId = extras.getInt("news_id");
        articleType = extras.getString("article_type");
        isAsk = extras.getInt("isAsk");
        isAskPlus = extras.getInt("isAskPlus");
        String magic_window_id = extras.getString("magic_window_id");
        // A non-empty magic-window id replaces news_id before any URL is built, so the built URLs
        // and all later requests use it.
        if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
            newsId = Integer.parseInt(magic_window_id);
        }
        String clientSideEntry = "YOUR_SITE_ID";
        // URL choice in order: a plain question uses the link_detail page, an ask-plus item uses
        // askPlusColumn with the uid when an account exists, and any other item keeps the given
        // URL unless it is null or empty, when link_detail is used.
        if (isAsk == 1) {
            webUrl = originalUrl = ServerConfig.getInstance().getWebBaseUrl() + "/link_detail" + "?newsid=" + newsId + "_" + clientSideEntry;
        } else if (isAskPlus == 1) {
            webUrl = originalUrl = (ServerConfig.getInstance().getWebBaseUrl() + "/askPlusColumn" + "?newsid=" + newsId + "_" + clientSideEntry + (getAccountInfo() != null ? "&uid=" + getAccountInfo().getUid() : ""));
        } else if (originalUrl == null || originalUrl.equals("")) {
            webUrl = originalUrl = ServerConfig.getInstance().getWebBaseUrl() + "/link_detail" + "?newsid=" + newsId + "_" + clientSideEntry;
        }

        if (webUrl != null && webUrl.contains("voteTopicDetail")) {
            Map<String, String> map = ApiUrls.buildCommonParams();
            if (webUrl.contains("?")) {
                webUrl += "&xky_deviceid=" + map.get("deviceID") + "&uid=" + map.get("uid");
            } else {
                webUrl += "?xky_deviceid=" + map.get("deviceID") + "&uid=" + map.get("uid");
            }
        }
        //添加主题色&themeGray
        if (!StringUtils.isNullOrBlank(webUrl)) {
            if (!webUrl.contains("themeColor")) {
                // The first character of the color is dropped, so a theme color of #C41E3A is sent
                // as themeColor=C41E3A. Neither parameter is added when the URL already has one,
                // and ? or & is chosen by whether a query already exists.
                webUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + "themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length());
            }
            if (!webUrl.contains("themeGray")) {
                webUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + "themeGray=" + themeData.themeGray;
            }
        }
        newsAbstract = extras.getString("news_abstract");
        leftImageUrl = extras.getString("leftImageUrl");
        sharePic = extras.getString("share_pic", "");
        // A missing extra leaves this null, which initView treats the same as any value other than
        // "1".
        inviteCodeFlag = extras.getString("isInviteCode");
        discussClosed = extras.getInt("discussClosed");
        countComment = extras.getInt("countComment");
        praiseCount = extras.getInt("countPraise");

        columnFullName = extras.getString("columnFullName");
        isFromGeTui = extras.getBoolean("isFromGeTui", false);

        inviteUserCode = extras.getString("inviteCode");
    }

    /**
     * Builds the form for a comment submission: the site id, the item id as rootID, source and
     * article types as strings, the sanitized title as topic, the text, and the commenter's id and
     * name.
     */
    public HashMap getCommintCommentMap(int newsid, String newsTitle, String content, int sourceType, int articleType, String uid, String nickname) {
        HashMap params = new HashMap();
        params.put("sid", "YOUR_SITE_ID");//稿件信息页接口id字符串标识
        params.put("rootID", newsid + "");//新闻id
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        params.put("topic", StringUtils.sanitize(newsTitle));//新闻标题
        params.put("content", content);//评论内容
        params.put("userID", uid);
        params.put("userName", nickname);
        return params;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_invite_code;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * Non-sticky, so only login-state changes posted while this activity is registered reach it.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(LoginStateEvent event) {
        // A null event or a logged-out event goes to the phone-binding check instead, which opens
        // binding when an account of uType above 0 has no mobile number and the config requires
        // one.
        if (event != null && event.loggedIn) {
            syncInviteCodeToWeb();
        }else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new CreditLauncher(this, mContext, bundle, true);
        }
    }

    /**
     * Opens the mall page only when the presenter returns a non-empty URL; an empty result is
     * dropped without a message.
     */
    @Override
    public void getHomeMallUrl(String url) {
        if (!StringUtils.isNullOrEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    public void getMalllUrlInfo() {

    }

    /**
     * Opens the comment screen, either in list mode or straight into input when isInput is true. A
     * visitor is sent to login unless the config allows comments without login, and an account
     * that must bind a phone is sent to binding first.
     */
    public void gotoCommentActivity(boolean isInput) {
        Intent intent = new Intent();
        if (!AppFlags.isLogin && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
            ToastUtils.show(mContext.getResources().getString(R.string.please_login));
            new CreditLauncher(this, mContext, null);
        } else {
            // Same binding rule as getData: a uType above 0, no mobile number and the config flag
            // all set.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new CreditLauncher(this, mContext, bundle, true);
            } else {
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shareUrl", buildDetailUrl());
                bundle.putBoolean("isInput", isInput);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 0);
                // A missing or non-numeric article type leaves the "articleType" extra out rather
                // than stopping the launch.
                try {
                    int articleTypeInt = Integer.parseInt(articleType);
                    bundle.putInt("articleType", articleTypeInt);
                } catch (Exception e) {
                    //String to int sometimes cause crash.
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Loads webUrl with cookie headers for the page currently shown, which is null before the
     * first load. The retry click calls it again, so it must not depend on state it changes.
     */
    @Override
    protected void initData() {
        // 显示评论数
        if (countComment > 0) {
            commentNumTV.setText("" + countComment);
        }

        // The call goes through the overridden loadUrl, which updates the myScoreTask bridge for
        // the target URL before loading.
        Map<String, String> cookiesMap = CookieUtils.getHeaders(webView.getUrl());
        JSHookAop.loadUrl(webView, webUrl, cookiesMap);
        webView.loadUrl(webUrl, cookiesMap);
    }

    @Override
    protected void initView() {
        // A global comment shutdown forces discussClosed to 1, overriding the launch extra.
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }

        // 获取开始时间
        startTime = System.currentTimeMillis() / 1000;
        // Set true here and false in onDestroy; the flag lives on the application object.
        readApp.isOpenWebView = true;
        pagePresenter.setStatView(this);
        // The stat result comes back through getArticleStatCount, which fills the counts and the
        // collect and praise buttons.
        pagePresenter.loadArticleStatCount(String.valueOf(newsId));
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
            TextView tv = (TextView) findViewById(R.id.tv_home_title);
            tv.setTextColor(dialogColor);
        }

        // Appended on every pass, so the final URL might read
        // ?id=3&themeColor=C41E3A&themeGray=0&themeDark=1 in dark mode.
        if (webUrl.contains("?")) {
            webUrl += "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        } else {
            webUrl += "?themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }

        // Seeds the reload target before any page has finished, so a comment success before the
        // first finish still has a URL to reload.
        currentUrl = webUrl;//首次调用

        Logger.debug("HomeInviteCodeWebViewActivity ", originalUrl + "");
        Logger.debug("HomeInviteCodeWebViewActivity ", "m_url:" + webUrl);
        if (DeviceUtils.isKitKatOrLater()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        // Invite mode shows the plain toolbar with the close button and hides the article bottom
        // area; every other mode shows the bottom area instead.
        if ("1".equalsIgnoreCase(inviteCodeFlag)) {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);
        } else {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }
        // With comments closed the button and count are hidden but keep their space, while the
        // config switch hides only the count and removes its space.
        if (discussClosed == 1) {
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            String isShowDiscussCount = readApp.configBean.DetailsSetting.isShowDiscussCount;
            if ("1".equals(isShowDiscussCount)) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }


        imgRightSubmit.setVisibility(View.VISIBLE);

        Drawable ivRightSubmit = getResources().getDrawable(R.drawable.icon_close);
        ivRightSubmit = BitmapUtils.tintWithStateList(ivRightSubmit, ColorStateList.valueOf(iconColor));
        imgRightSubmit.setImageDrawable(ivRightSubmit);
        // Picks the bottom bar: the normal article bar for questions and plain items, the ask-plus
        // bar for ask-plus items. The ask-plus branch also creates the comment presenter and
        // keyboard helper that commitAskPlusComment needs.
        if (isAsk == 1) {
            if (null != llDetailBottom) {
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            if (null != layoutAskPlusDetailBottom) {
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        } else if (isAskPlus == 1) {
            if (null != llDetailBottom) {
                llDetailBottom.setVisibility(View.GONE);
            }
            if (null != layoutAskPlusDetailBottom) {
                layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
            }
            if (null != editAskPlusDetailComment) {
                editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            }
            // The input starts hidden and the share icon starts shown; onPageFinished swaps them
            // when the user opens a question page.
            commitCommentPresenterIml = new CommentPresenter(this, this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            inputHelper = SoftInputManager.create(editAskPlusDetailComment);//创建SoftInputManager对象操控键盘
        } else {
            if (null != llDetailBottom) {
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            if (null != layoutAskPlusDetailBottom) {
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        }
        // The guard keeps a second initView pass from registering twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Both overrides update the myScoreTask bridge for the page about to be shown, because a
        // bridge added or removed after the load starts would not match the new page.
        webView = new BaseWebview(mContext) {
            @Override
            public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
                exposeScoreTaskBridge(url);
                super.loadUrl(url, additionalHttpHeaders);
            }

            // Reads the history entry just before the current one, the page goBack will show;
            // every caller here checks canGoBack first, so that entry exists.
            @Override
            public void goBack() {
                WebBackForwardList history = copyBackForwardList();
                exposeScoreTaskBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
                super.goBack();
            }
        };
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示ScrollBar
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (DeviceUtils.isDebuggable()) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }


        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (DeviceUtils.isKitKatOrLater()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 运行HTTP和HTTPS混合
        }
        webView.getSettings().setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        // Added before the first load; the first loadUrl keeps or removes it again according to
        // webUrl.
        webView.addJavascriptInterface(new ScoreTaskJsBridge(this, null), "myScoreTask");

        // 缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webView.getSettings().setDatabaseEnabled(true); //开启 database storage API 功能
        getFilesDir().getAbsolutePath();

        webSetting.setDomStorageEnabled(true);
        webView.setScrollbarFadingEnabled(false);//滚动条 true can fade,false 不隐藏
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSaveFormData(true);//是否保存表单数据
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " xkyApp");
        webSetting.setUserAgentString(CookieUtils.getUserAgent());

        if (readApp.isDarkMode) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webView.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        // Scan flow: the web view reports the scanned data, ScanQrUrlData looks it up on the
        // server, and the returned list is shown in a choice dialog. The chosen URL then opens in
        // a new web page with sharing turned off.
        webView.setReturnScanQrCodeData(new BaseWebview.ScanQrCodeListener() {
            @Override
            public void onScanResult(String data, String codeId) {
                String cityName = "YOUR_SITE_ID";
                // The callback only acts on success; a failed lookup is logged and nothing is
                // shown.
                ScanQrUrlData(cityName, data, codeId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        List<QRCodeBean.ListBean> mQRCodeBeen = getScanQrJson2Str(response);
                        // An empty or null list from getScanQrJson2Str shows no dialog.
                        if (mQRCodeBeen != null && mQRCodeBeen.size() > 0) {
                            showScanDialog(mContext, mQRCodeBeen,
                                    new ScanResultListener() {
                                        @Override
                                        public void onScanResult(String result) {
                                            Logger.debug("qrcode", "ScanQrResult data:" + result);
                                            // An empty choice from the dialog opens nothing.
                                            if (!StringUtils.isNullOrEmpty(result)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", result);
                                                bundle.putString("title", "");
                                                bundle.putBoolean("isShowShare", false);
                                                ActivityLauncher.launch(mContext, bundle);
                                            }
                                        }

                                    });
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Logger.debug("qrcode", "onFail：" + error);
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });


        // The share image falls back to leftImageUrl when no share_pic extra was given; the same
        // rule applies in both share dialogs.
        ArticleWebViewClient arcileWebViewClient = new ArticleWebViewClient(!StringUtils.isNullOrEmpty(sharePic) ? sharePic : leftImageUrl, null, "", newsId + "", "0", columnFullName, ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar tint follows the theme: grey in gray mode, otherwise the parsed
                // theme color.
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                }
                contentInitProgressbar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                Logger.debug("onPageFinished11111111111", url);
                // In ask-plus mode history depth tells the pages apart: with history the user has
                // moved from the column to a question page, so the comment input is shown; without
                // it the column page shows the share icon and the qid resets.
                if (isAskPlus == 1) {
                    if (webView.canGoBack()) {
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if (!StringUtils.isNullOrEmpty(url) && url.contains("askPlusColumnInfo" + "?")) {
                            // Takes everything after qid=, so …askPlusColumnInfo?qid=42 gives 42.
                            // A value that does not parse, such as 42&x=1, sets the id to 0.
                            String qid = url.substring(url.indexOf("qid=") + 4, url.length());
                            if (!StringUtils.isNullOrEmpty(qid)) {
                                try {
                                    askPlusQid = Integer.valueOf(qid);
                                } catch (Exception e) {
                                    askPlusQid = 0;
                                }
                            }
                        } else {
                            askPlusQid = 0;
                        }
                    } else {
                        askPlusQid = 0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    // Recorded only in ask-plus mode, so a comment success reloads the question
                    // page the user was on.
                    currentUrl = url;
                    Logger.error(TAG_LOG, TAG_LOG + "-qid:" + askPlusQid);
                }
                // Only the first finish without an earlier error marks the page as loaded. After
                // that the error layout stays hidden for later errors, until the retry click
                // resets both flags.
                if (!pageLoaded && !pageError) {
                    pageLoaded = true;
                }
                if (pageLoaded) {
                    showError(false);
                } else {
                    showError(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.error(TAG_LOG, "-onReceivedError-");
                // Read in the next onPageFinished: an error before the first finish leaves
                // pageLoaded false, so the error layout is shown.
                pageError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.debug("shouldOverrideUrlLoading11111111111", url);
                // Compared in lower case, so checkUserLogin and CHECKUSERLOGIN both match.
                if (url.toLowerCase().startsWith("checkuserlogin")) {
                    if (AppFlags.isLogin && getAccountInfo() != null) {
                        syncInviteCodeToWeb();
                    } else {
                        // Marks that the login came from this page so onResume rebuilds the invite
                        // URL once the user returns logged in.
                        pendingLoginRedirect = true;
                        Bundle bundle = new Bundle();
                        if (inviteUserCode != null && !inviteUserCode.equals("")) {
                            bundle.putString("inviteCode", inviteUserCode);
                        }
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(HomeInviteCodeWebViewActivity.this, HomeInviteCodeWebViewActivity.this.mContext, bundle);
                        ToastUtils.show(HomeInviteCodeWebViewActivity.this.mContext.getResources().getString(R.string.please_login));
                    }
                } else if (url.contains("userShare")) {
                    // Share requests carry type, code and imgUrl in their query. The code is saved
                    // to the stored account before the type is checked, so an empty type still
                    // updates it.
                    HashMap<String, String> params = StringUtils.parseQueryParams(url);
                    String type = JsonUtils.getMapValue(params, "type");
                    String inviteCode = JsonUtils.getMapValue(params, "code");
                    String inviteImgUrl = JsonUtils.getMapValue(params, "imgUrl");
                    Account user = getAccountInfo();
                    if(user != null){
                        user.inviteCode = inviteCode;
                        updateAccountInfo(new Gson().toJson(user));
                    }

                    Logger.debug("contains-inviteImgUrl", inviteImgUrl);
                    Logger.debug("contains", url + type);
                    // An empty type, or the text "null", shares nothing.
                    if (type != null && !"".equals(type) && !type.equalsIgnoreCase("null")) {
                        String shareDesc = ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc);
                        String msgDetail = "邀请码为【" + inviteCode + "】，与好友一起下载应用，共享积分赢大礼。";
                        String msgTitle = "【掌上新闻】邀请你一起加入哦，邀请码为【" + inviteCode + "】";
                        String msgUrl = ServerConfig.getInstance().getBaseUrl() + "/invitecode_share?code=" + inviteCode + "&sid=YOUR_SITE_ID" + "&sc=YOUR_SITE_ID&app=1";
                        ShareHelper shareHelper = ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this.mContext);
                        shareHelper.setShareInfo(msgTitle, "" + newsId, "0", "3");
                        shareHelper.setPendingState(true, "");
                        // Type values 1 to 7 pick the share target, from WeChat Moments to SMS in
                        // the order of the cases; 8 copies the invite link to the clipboard. Any
                        // other value does nothing.
                        switch (type) {
                            case "1":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new WechatMoments(), "" + newsId, null);
                                break;
                            case "2":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new Wechat(), "" + newsId, null);
                                break;
                            case "3":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new SinaWeibo(), "" + newsId, null);
                                break;
                            case "4":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new QZone(), "" + newsId, null);
                                break;
                            case "5":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new QQ(), "" + newsId, null);
                                break;
                            case "6":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new Email(), "" + newsId, null);
                                break;
                            case "7":
                                shareHelper.shareWebContent(msgDetail, msgTitle, "", inviteImgUrl, msgUrl, new ShortMessage(), "" + newsId, null);
                                break;
                            case "8":
                                ClipboardManager cm = (ClipboardManager) HomeInviteCodeWebViewActivity.this.mContext.getSystemService("clipboard");
                                ClipData clip = ClipData.newPlainText("掌上新闻", msgUrl);
                                cm.setPrimaryClip(clip);
                                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                break;
                        }
                    }
                } else {
                    // Everything else, ordinary links included, is loaded by the app with cookie
                    // headers for the target URL.
                    Map<String, String> cookiesForUrl = CookieUtils.getHeaders(url);
                    JSHookAop.loadUrl(webView, url, cookiesForUrl);
                    webView.loadUrl(url, cookiesForUrl);
                }
                return true;
            }
        };


        webView.setWebViewClient(arcileWebViewClient);
        webView.setWebChromeClient(new ProgressWebChromeClient());


        flHomeWebviewActivity.addView(webView);

        {
            Drawable drawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);
            drawable = BitmapUtils.tintWithColor(drawable, iconColor);
            ((ImageView) findViewById(R.id.new_title_textBtn)).setImageDrawable(drawable);
        }
        // The title back button follows the same rule as the back key: web history first, then
        // leave.
        findViewById(R.id.new_title_textBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();

                } else {
                    if (isFromGeTui) {

                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);

        Resources resources = getResources();
        //评论
        {
            // Builds the comment button background from its normal icon tinted with dialogColor;
            // the share button block below repeats the same steps.
            Bitmap normalBit = BitmapUtils.toBitmap(resources.getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            Bitmap normalTintBit = BitmapUtils.tintBitmap(normalBit, dialogColor);
            Drawable normalBg = new BitmapDrawable(normalTintBit);

            Drawable selector = BitmapUtils.buildSelector(mContext, resources.getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), normalBg, normalBg, normalBg);
            commontBtn.setBackgroundDrawable(selector);
        }
        //分享
        {
            Bitmap normalBit = BitmapUtils.toBitmap(resources.getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            Bitmap normalTintBit = BitmapUtils.tintBitmap(normalBit, dialogColor);
            Drawable normalBg = new BitmapDrawable(normalTintBit);

            Drawable selector = BitmapUtils.buildSelector(mContext, resources.getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), normalBg, normalBg, normalBg);

            shareBtn.setBackgroundDrawable(selector);
        }


    }

    @Override
    public void isCommitCommentSucess(String articleId, String articleType, boolean isSuccess, int isAuditing) {
        // isAuditing 1 shows the no-audit text, and 0 or -1 show the plain success text.
        if (isSuccess) {
            ToastUtils.show(isAuditing != -1 ? (isAuditing == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success)) : getResources().getString(R.string.commit_success));

            // Reloads the page the user was on so the new comment appears, then clears the input;
            // a failed submit keeps the text.
            String loadJs = currentUrl;
            Map<String, String> cookiesForUrl = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, loadJs, cookiesForUrl);
            webView.loadUrl(loadJs, cookiesForUrl);
            editAskPlusDetailComment.setText("");
        }
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * When the config forces it, sends a view record with the start and end times in seconds, so a
     * start of 1000 and an end of 1075 gives a duration of "75". Then it tears down the web view,
     * sends the column analysis, unregisters from EventBus and cancels presenter requests.
     */
    @Override
    protected void onDestroy() {
        readApp.isOpenWebView = false;
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (maidianTracker == null) {
                maidianTracker = new MaidianTracker();
            }
            // 获取结束时间
            long endTime = System.currentTimeMillis() / 1000;

            StringBuffer sb = new StringBuffer();
            sb.append("{\"news_id\":\"" + newsId + "\",");
            sb.append("\"news_view_start\":\"" + startTime + "\",");
            sb.append("\"news_view_duration_end\":\"" + endTime + "\",");
            sb.append("\"news_view_duration\":\"" + (endTime - startTime) + "\"}");
            maidianTracker.trackEvent("news_page_view", "" + sb.toString());
        }
        // The web view is destroyed before super.onDestroy.
        onDestroyWebView(flHomeWebviewActivity, webView);
        super.onDestroy();
        commitDataBackAnalysis(columnFullName, newsId + "");
        EventBus.getDefault().unregister(this);
        if (pagePresenter != null) {
            pagePresenter.cancelRequest();
        }
    }

    /**
     * The back key steps through web history first. With no history it leaves through
     * fromGetuiFinish for push launches and finish otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
        } else {
            if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
                finish();
            }
        }
        // False is returned after goBack and after finish, so only the push-launch path reports
        // the key as handled.
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * When a login started from the page has completed, rebuilds the invite URL from the account's
     * code and invite count plus the first inviter code, then loads it. Otherwise it asks an
     * already-loaded page to refresh by calling InitGetData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //未登录进来，再登录撞出来的Activity，动态构建正确inviteCode
        if (pendingLoginRedirect && AppFlags.isLogin && getAccountInfo() != null) {
            Account account = getAccountInfo();
            String inviteCode = account.inviteCode;
            int inviteNum = account.getInviteNum();
            // Copies the app's invite code into inviteOriginCode only while that is blank, so the
            // first inviter code seen is the one kept.
            if (StringUtils.isNullOrBlank(readApp.inviteOriginCode)) {
                readApp.inviteOriginCode = readApp.inviteCode;
            }
            // webUrl and currentUrl both take the new URL, so a later retry or comment reload uses
            // it too.
            String realUrl = ApiUrls.getInviteCodeUrl(inviteCode, inviteNum) + "&inviteCode=" + readApp.inviteOriginCode;
            webUrl = realUrl;
            currentUrl = realUrl;

            Map<String, String> cookiesMap = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, webUrl, cookiesMap);
            webView.loadUrl(webUrl, cookiesMap);
        } else {
            // The null check covers a resume before initView has built the web view.
            if (webView != null) {
                JSHookAop.loadUrl(webView, "javascript:InitGetData()");
                webView.loadUrl("javascript:InitGetData()");
            }
        }

        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * true sends a praise action (type "2") for this article; false only shows the already-praised
     * toast and sends nothing.
     */
    public void priseOperator(final boolean currentUserChoiceLiked) {
        if (currentUserChoiceLiked) {
            ShareIntegralManager.getInstance().submitAction("" + newsId, "0", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse response) {
                    if (null != response && response.isSuccess()) {
                        showPriseBtn(true);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            int countPraise = response.getCountPraise();
                            // A reported count of 0 is replaced by the local count plus one, so
                            // with praiseCount 5 the label shows the formatted 6.
                            if (countPraise == 0) {
                                countPraise = praiseCount + 1;
                            }
                            praiseNumTV.setText(StringUtils.formatCount(countPraise));
                            TrackingManager.getInstance().trackArticleLike(newsTitle, columnFullName, webUrl, "" + newsId);


                        } catch (Exception e) {
                            onFailure(null);
                        }
                    } else {
                        onFailure(null);
                    }
                }

                @Override
                public void onFailure(EventResponse response) {
                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    @Override
    public void rightMoveEvent() {

        if (isFromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    /**
     * Opens the share dialog for the detail link. A null, empty or "null" title is first replaced
     * by the web page title, and nothing opens if the title or link is still empty.
     */
    public void shareShow() {
        Logger.debug("LinkAdnAdvShareShow", newsTitle + originalUrl);
        String urlString = buildDetailUrl();
        String id = "" + newsId;
        String clickCountType = "0";
        String longShareAddress = urlString;
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        NewShareAlertDialogRecyclerview dialog;
        if (StringUtils.isNullOrEmpty(newsTitle) || StringUtils.isNullOrEmpty(longShareAddress)) {
            return;
        }
        dialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle, -1, columnFullName, newsAbstract, clickCountType, "-1", !StringUtils.isNullOrEmpty(sharePic) ? sharePic : leftImageUrl, longShareAddress, "" + newsId, id, null, null);
        dialog.createShareDialog(HomeInviteCodeWebViewActivity.this, false, 12);
        dialog.setTargetType("4");
        dialog.removePosterRoute();
        dialog.showShareDialog();

    }

    /**
     * Same dialog as shareShow, but it shares the askPlusColumn link and does not fall back to the
     * page title.
     */
    public void shareShowAskPlus() {
        Logger.debug("LinkAdnAdvShareShow", newsTitle + originalUrl);
        String urlString = ServerConfig.getInstance().getBaseUrl() + "/askPlusColumn" + "?newsid=" + newsId + "_YOUR_SITE_ID";
        String id = "" + newsId;
        String clickCountType = "0";
        String longShareAddress = urlString;
        NewShareAlertDialogRecyclerview dialog;
        if (StringUtils.isNullOrEmpty(newsTitle) || StringUtils.isNullOrEmpty(longShareAddress)) {
            return;
        }
        dialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle, -1, columnFullName, newsAbstract, clickCountType, "-1", !StringUtils.isNullOrEmpty(sharePic) ? sharePic : leftImageUrl, longShareAddress, "" + newsId, id, null, null);
        dialog.createShareDialog(HomeInviteCodeWebViewActivity.this, false, 12);
        dialog.setTargetType("4");
        dialog.removePosterRoute();
        dialog.showShareDialog();

    }

    /**
     * true shows the cancel-collect button and hides the add button, and false does the reverse.
     * The cancel button background is rebuilt as the pressed icon tinted with dialogColor on each
     * call.
     */
    public void showCollectBtn(boolean ifUserCollected) {
        collectBtn.setVisibility(ifUserCollected ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(ifUserCollected ? View.VISIBLE : View.GONE);

        Resources resources = getResources();
        //取消收藏
        Bitmap normalBit = BitmapUtils.toBitmap(resources.getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        Bitmap normalTintBit = BitmapUtils.tintBitmap(normalBit, dialogColor);
        Drawable normalBg = new BitmapDrawable(normalTintBit);

        collectCancleBtn.setBackgroundDrawable(normalBg);
    }

    @Override
    public void showError(final String errorString) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Same switch as showCollectBtn for the praise pair, with the pressed praise icon.
     */
    public void showPriseBtn(boolean ifUserPraised) {

        praiseBtn.setVisibility(ifUserPraised ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(ifUserPraised ? View.VISIBLE : View.GONE);

        Resources resources = getResources();
        //取消点赞
        Bitmap normalBit = BitmapUtils.toBitmap(resources.getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        Bitmap normalTintBit = BitmapUtils.tintBitmap(normalBit, dialogColor);
        Drawable normalBg = new BitmapDrawable(normalTintBit);

        praiseCancleBtn.setBackgroundDrawable(normalBg);


    }

    /**
     * Swaps the error layout and the web view container so only one is visible at a time.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            // A color matrix with zero saturation renders the error image in grey in gray-theme
            // mode.
            if (themeData.themeGray == 1) {//设置黑白滤镜
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(filter);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    /**
     * Tracks load progress: the bar is re-tinted on each update, shown below 100 and hidden at
     * 100. In gray mode the gray script runs on the finished page.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        public ProgressWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 灰度
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData.themeGray == 0) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            // A themeGray value other than 0 or 1 leaves the tint unchanged but still hides the
            // bar at 100.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                }
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!StringUtils.isNullOrBlank(title)) {
                // A title containing http, such as a page URL reported as its title, leaves the
                // activity title as it was.
                if (!title.contains("http")) {
                    HomeInviteCodeWebViewActivity.this.setTitle(title);
                }
            }
        }


    }
}
