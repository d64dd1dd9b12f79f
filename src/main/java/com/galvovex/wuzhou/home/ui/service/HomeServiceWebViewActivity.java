/*
 * Hosts a WebView for one column's service page: it loads the URL from the launch bundle, shows or
 * hides the share, close and submit buttons, and swaps in an error layout when loading fails.
 * Custom URLs caught in shouldOverrideUrlLoading drive several flows: login checks, signed
 * callback reloads, appreciation payment, topic joining, and handing non-web schemes to other
 * apps. Media the page asks for is uploaded in one of two ways. Images go through OssUploader's
 * compress-then-commit callbacks and video goes through VideoUploader, with progress shown by a
 * Handler-driven dialog. Each uploaded file URL is handed back to the page through the JavaScript
 * function setSubmitFile. Two JavaScript bridges are exposed: store_app forwards to a static
 * JsBridgeCallback, and sport_app handles refresh and location requests. Flags such as
 * needRefresh, pendingColumnCheck and loadFinished are set when a login screen is launched, and
 * onResume reads them to decide whether to reload.
 */
package com.galvovex.wuzhou.home.ui.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppreciateAction;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.ImageUploadListener;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.JsBridgeCallback;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.MediaSelectDialog;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.PermissionSettings;
import cn.talrolor.city.PermissionUtils;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.VideoUploader;
import cn.talrolor.city.ViewStateListener;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.home.model.VoteShareParamBean;
import com.galvovex.wuzhou.home.ui.WebPageLoader;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.topicPlus.ui.TopicPublishActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both image-upload listener interfaces, so OssUploader reports its compress and upload
 * stages straight to this activity. ViewStateListener supplies the payment callback and the
 * left/right move hooks.
 */
public class HomeServiceWebViewActivity extends WebViewBaseActivity implements ImageUploadListener, ViewStateListener, ImageUploadListener2 {

    /**
     * Set by onPageFinished only while no error has been flagged. The retry tap on the error
     * layout resets it together with pageError.
     */
    private boolean pageLoaded = false;
    /**
     * Set only by onReceivedError for a few error codes; while it is true, onPageFinished keeps
     * the error layout visible.
     */
    private boolean pageError = false;
    /**
     * Set when a login or phone-binding screen is launched from the sport or checkuserlogin flows.
     * onResume reloads while it is true, and postUserInfoToHtml, reloadPage and notifyLogoutToWeb
     * clear it.
     */
    private boolean needRefresh = false;
    /**
     * The application context cast to ThemeData; themeGray == 1 turns on the gray filter for the
     * error image and for the loaded page.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Starts from the isShowShare extra and is forced false for sport pages. It is then forced
     * true for URLs that StringUtils classes as internal or external, so a sport page with an
     * external URL still ends up true.
     */
    private boolean showShareButton = true;
    private boolean isSport = false;
    /**
     * True only when the launch URL is external. initView then syncs cookies for it, and
     * postUserInfoToHtml passes it to LoginManager.
     */
    private boolean isPlainWebLink = false;
    /**
     * Refilled from the picker on every image selection. Each path serves as both key and value in
     * the map given to OssUploader.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Cleared and refilled with a single entry per video pick; uploadSelectedVideo reads only
     * index 0.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();

    private OssUploader imageUploader;
    private VideoUploader videoUploader;


    /**
     * onSelectFinish reads it to choose between the video and image result codes, and it is echoed
     * as acceptType in every setSubmitFile payload.
     */
    public String acceptTypeT;
    Column column;
    private String columnName;
    private String newsAbstract;
    private String url;
    private String columnId;
    /**
     * Filled by the WebPageLoader vote listener and reset to null when parsing fails. Each of its
     * non-empty fields overrides the matching share field when the share button is tapped.
     */
    VoteShareParamBean voteShareParam;
    private NewsAnalytics analyticsTracker;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    /**
     * Set in onReceivedTitle and used as the share title. The share dialog is skipped while this
     * or shareUrl is blank.
     */
    private String pageTitle="";
    private String shareUrl="";

    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    /**
     * Created only in the non-sport branch of initData; showUploadingDialog and dimissMdDialog
     * post their messages through it.
     */
    private ActivityHandler uploadHandler;
    /**
     * Static, so it is shared by every instance; the most recent initStoreListener call wins.
     * onDestroy clears it only when it still points at this instance's listener.
     */
    public static JsBridgeCallback storeListenerActivity;
    /**
     * Keeps this instance's own listener so onDestroy can tell whether the static slot still
     * belongs to it.
     */
    private JsBridgeCallback ownStoreListener;
    private MaterialDialog uploadDialog;
    private ArrayList<LocalMedia> pickedImages;
    private ArrayList<LocalMedia> pickedVideos;
    /**
     * Case-insensitive match of columnName against a string resource. For that column the share
     * button is hidden, and updateShareVisibility also hides the submit button.
     */
    private boolean isDuanhuanquanColumn() {
        return getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName);
    }

    /**
     * Turns messages into dialog actions. A message with what 1 shows the progress dialog or
     * changes its text to the String in obj, and what 2 dismisses it when obj is true. Callers on
     * any thread can post here, and the dialog work then runs on the handler's own looper.
     */
    private class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the weak reference is cleared or mContext is null, so a late
            // upload callback does nothing after teardown.
            Activity activity = activityRef.get();
            if (activity == null || mContext == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    // The dialog is built once and later messages only replace its text. Each
                    // progress percentage therefore updates one dialog instead of stacking new
                    // ones.
                    if (uploadDialog == null) {
                        uploadDialog = new MaterialDialog.Builder(mContext)
                                .content(message)
                                .cancelable(false)
                                .widgetColor(dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .build();
                        uploadDialog.setCancelable(false);
                    } else {
                        uploadDialog.setContent(message);
                    }
                    // A dialog must not be shown for a destroyed activity, and an already-visible
                    // one only needs its text changed.
                    if (!uploadDialog.isShowing() && !isDestroyed()) {
                        uploadDialog.showDialog(activityRef.get());
                    }
                    break;
                case 2:
                    // obj must be a Boolean here; false leaves the dialog as it is.
                    boolean dismiss = (boolean) msg.obj;
                    if (uploadDialog != null && dismiss) {
                        uploadDialog.dismiss();
                    }
                    break;
            }
        }
    }
    public MaterialDialog getDialog() {
        return uploadDialog;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            if (extras.containsKey("Column")) {
                column = (Column) extras.getSerializable("Column");
            } else if (extras.containsKey("column")) {
                column = (Column) extras.getSerializable("column");
            }
            columnName = extras.getString("columnName", "");
            newsAbstract = extras.getString("newsAbstract", "");
            url = extras.getString("url", "");
            showShareButton = extras.getBoolean("isShowShare", true);
            isSport = extras.getBoolean("isSport", false);
            // Sport pages never show share by default. The internal/external URL checks below run
            // afterwards and can turn sharing back on.
            if (isSport) {
                showShareButton = false;
            }
            if (extras.containsKey("columnID")) {
                columnId = extras.getString("columnID");
            }
            // Only an external URL also marks the page as a plain web link; an internal one only
            // enables sharing.
            if (StringUtils.isInternal(url)) {
                showShareButton = true;
            } else if (StringUtils.isExternal(url)) {
                showShareButton = true;
                isPlainWebLink = true;
            }
            Logger.i(TAG_LOG, TAG_LOG + "-m_url-" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }


    @OnClick({R.id.img_left_close, R.id.img_left_navagation_back, R.id.img_right_share, R.id.img_right_submit, R.id.layout_error,R.id.img_right_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_close:
            case R.id.img_right_finish:
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.img_left_navagation_back:
                boolean canGoBack = webView.canGoBack();
                // Sport pages never step back through WebView history; the back arrow always
                // closes them.
                if (isSport) {
                    canGoBack = false;
                }
                if (canGoBack) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_right_share:
                // Picks the share description. With priority 0, a non-blank news abstract replaces
                // the configured link text. With any other priority, the configured text wins and
                // the abstract is used only if that text is blank. Example: priority 1, config
                // "Read more", abstract "X" gives "Read more".
                ConfigBean.ShareSettingBean shareSettingBean = readApp.configBean.ShareSetting;
                String share_abs_content = shareSettingBean.link_share_content;
                if (shareSettingBean.share_abs_content_priority == 0) {
                    if (!StringUtils.isBlank(newsAbstract)) {
                        share_abs_content = newsAbstract; //有普通摘要取普通
                    }
                } else {
                    if (StringUtils.isBlank(share_abs_content)) {
                        share_abs_content = newsAbstract; //没有发布配配置才取普通摘要
                    }
                }

                String shareTitle = pageTitle;
                // This local copy shadows the field, so a vote override only affects this one
                // share.
                String shareUrl = this.shareUrl;
                String imageUrl = "";
                // Each non-empty vote field replaces just its own value: title, image, URL or
                // description.
                if (voteShareParam != null) {
                    if(!StringUtils.isEmpty(voteShareParam.getTitle()))
                    {
                        shareTitle = voteShareParam.getTitle();
                    }
                    if (!StringUtils.isEmpty(voteShareParam.getPicUrl())) {
                        imageUrl = voteShareParam.getPicUrl();
                    }
                    if (!StringUtils.isEmpty(voteShareParam.getShareUrl())) {
                        shareUrl = voteShareParam.getShareUrl();
                    }
                    if (!StringUtils.isEmpty(voteShareParam.getDes())) {
                        share_abs_content = voteShareParam.getDes();
                    }
                }

                // Without both a title and a URL no dialog is built, but the analytics share event
                // below is still sent when analytics is enabled.
                if (!StringUtils.isBlank(shareTitle) && !StringUtils.isBlank(shareUrl)) {
                    NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext, shareTitle, column != null ? column.columnId : -1, columnName, share_abs_content, "0", "-1", imageUrl, shareUrl, "" + columnId, "" + columnId, null, null);
                    newShareAlertDialogRecyclerview.createShareDialog(this, false, 12);
                    newShareAlertDialogRecyclerview.setTargetType("4");
                    newShareAlertDialogRecyclerview.removePosterRoute();
                    newShareAlertDialogRecyclerview.removeReportFunction();
                    newShareAlertDialogRecyclerview.showShareDialog();
                }
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsTracker.onShare();
                }

                break;

            // 重新加载
            case R.id.layout_error:
                // Ignores rapid repeated taps on the retry layout so initData is not run twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Both flags are cleared before reloading so the next onPageFinished can mark the
                // page loaded again.
                pageError = false;
                pageLoaded = false;
                initData();
                showError(false);
                break;
        }
    }


    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    public void payCallback(boolean resultString, String s) {
        Logger.d("newsdetail " + "onWxPayResult:", s);
        if (webView != null) {
            final String jsCallBack = "javascript: appreciateResult('" + s + "')";
            webView.loadUrl(jsCallBack, CookieUtils.getHeaders(webView.getUrl()));
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * Swaps between the error layout and the WebView container. The gray filter is applied to the
     * error image only when the gray theme is on.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(errorIv);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Page lifecycle and URL routing for the WebView; one instance is installed in initView.
     */
    private class WebClient extends BaseWebViewClient {

        /**
         * Per client instance, so the first-load actions below run once for the life of the
         * activity.
         */
        private boolean firstPageLoad = true;

        private WebClient(Context context) {
            super(context, HomeServiceWebViewActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // External pages never show the share or close buttons once they finish loading.
            if (StringUtils.isExternalLink(url)) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }
            if (firstPageLoad) {
                firstPageLoad = false;
                // A logged-out user makes the page run its logout handler once, on the first load.
                if (!AppFlags.isLogin) {
                        notifyLogoutToWeb();
                }

                //体育场馆，首页的H5入口
                if (isSport && (!AppFlags.isLogin || getAccountInfo() == null)) {
                    // Sport home entry: with no login or no account a login screen is opened, and
                    // needRefresh makes onResume reload once the user comes back.
                    needRefresh=true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle);
                }
            }
            // pageLoaded becomes true on the first finish that has no error, and stays true until
            // a retry clears it. If pageError was set first, the error layout stays up.
            if (!pageLoaded && !pageError) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
        }

        // 加载错误提示
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error layout is shown for every error. Only codes -2, -6 and -8 set pageError,
            // so for any other code the next onPageFinished hides the error layout again.
            super.onReceivedError(view, errorCode, description, failingUrl);
            HomeServiceWebViewActivity.this.showError(true);
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                pageError = true;
            }
            Logger.d("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.i(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);

            String currentUrl = webView.getUrl();
            // A URL whose scheme UrlUtils treats as external is handed to the system as an
            // ACTION_VIEW intent. If no app can handle it, the error is only printed, and the URL
            // is still consumed.
            if (!StringUtils.isBlank(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                handleCheckLoginUrl(url);
                return true;
            }
            if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
                handleEnvCheckUrl(url);
                return true;
            }
            // This is a substring test, so an http URL that contains this marker also goes to
            // AppreciateAction instead of being loaded.
            if (url.contains("goappreciate://")) {
                if (ClickGuard.isFastClick()) {
                    return true;
                }
                // Each tap builds a fresh AppreciateAction anchored on the root layout; the
                // fast-click guard above stops duplicate payment flows.
                AppreciateAction appreciateAction = new AppreciateAction(HomeServiceWebViewActivity.this, findViewById(R.id.homeservice_rl), HomeServiceWebViewActivity.this);
                appreciateAction.handleUrl(url);
                return true;
            } else if (!StringUtils.isBlank(url) && (url.startsWith("http") || url.startsWith("https"))) {
                // xky_newpage=0 asks for the link to open in this same WebView, with cookie
                // headers.
                if(url.contains("xky_newpage=0"))
                {
                    webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                    return true;
                }else {
                    // The hit test tells a tapped link apart from a script navigation. Tapped
                    // links and linked images open a new activity with this page's title.
                    // UNKNOWN_TYPE loads in place unless it is the current URL. Other types expose
                    // the score bridge and let the WebView load normally. With no hit result, the
                    // URL loads in place.
                    WebView.HitTestResult hit = view.getHitTestResult();
                    Logger.i(TAG_LOG, TAG_LOG + "-BaseFragment-hit-" + hit);
                    if (hit != null) {
                        int hitType = hit.getType();
                        Logger.i(TAG_LOG, TAG_LOG + "-BaseFragment-hitType-" + hitType);
                        if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE
                                || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE// 带有链接的图片类型
                                ) {
                            if (!StringUtils.isBlank(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", pageTitle);
                                ActivityLauncher.launchWithBundle(mContext, bundle);
                            }
                            return true;
                        } else if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                            if (!url.equals(currentUrl)) {
                                view.loadUrl(url, CookieUtils.getHeaders(view.getUrl()));
                                return true;
                            } else {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        }
                        exposeScoreTaskBridge(url);
                        return false;
                    } else {
                        view.loadUrl(url, CookieUtils.getHeaders(view.getUrl()));
                        return true;
                    }


                }


            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                // 话题加入
                if (!AppFlags.isLogin) {
                    // Joining a topic needs a login; without one, a login screen opens and the URL
                    // is consumed.
                    new CreditLauncher(HomeServiceWebViewActivity.this, mContext, null);
                } else {
                    if (url.contains("topicID")) {
                        // Only the first topicID value is passed to TopicPublishActivity.
                        Map<String, List<String>> params = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url);
                        List<String> paramse = params.get("topicID");
                        Intent intent = new Intent();
                        intent.setClass(mContext, TopicPublishActivity.class);
                        intent.putExtra("topicid", paramse.get(0).toString());
                        startActivity(intent);
                    }
                }
                return true;
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                //体育场馆，侧边栏的H5入口
                needRefresh = true;
                if (getAccountInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle);
                    return true;
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    //账户是第三方登录账户，且没有绑定手机时
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle, true);
                    return true;
                }

                postUserInfoToHtml();
                return true;
            } else {
                // Unrecognized non-web URLs are swallowed so the WebView never tries to load them.
                return true;
            }
        }
    }

    /**
     * Handles permission prompts, the progress bar and the title for the WebView.
     */
    private class ChromeClient extends BaseWebChromeClient {

        private ChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // If location permission is already held, the origin is granted without being
            // retained. Otherwise the origin and callback are stored, and
            // onRequestPermissionsResult answers them for request code 2.
            if (verifyLocationPermissions(HomeServiceWebViewActivity.this)) {
                callback.invoke(origin, true, false);
            } else {
                locationPermissionUrl = origin;
                mGeolocationCallback = callback;
            }
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Logger.d(TAG_LOG, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
            // Requests that arrive while the activity is closing are denied at once, so they are
            // never left unanswered.
            if (isDestroyed() || isFinishing()) {
                request.deny();
                return;
            }
            // The dialog cannot be cancelled, so the request is always either granted or denied
            // through one of its two buttons. Allow grants every resource the page asked for.
            AlertDialog permissionDialog = new AlertDialog.Builder(HomeServiceWebViewActivity.this)
                    .setTitle("权限请求")
                    .setMessage(String.valueOf(request.getOrigin()) + " 请求访问设备的摄像头或麦克风")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            request.deny();
                        }
                    })
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            request.grant(request.getResources());
                        }
                    })
                    .create();
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (contentInitProgressbar == null) {
                // 当前页面已经销毁
                return;
            }
            if (themeData == null) {
                return;
            }
            if (newProgress == 100) {
                // Read by onResume and the restricted-column click handler to decide whether the
                // URL still needs loading.
                loadFinished=true;
                contentInitProgressbar.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                } else {
                    if(readApp.isDarkMode){
                        js2JavaDocumentDarkMode(webView);
                    }

                }
            } else {
                if (contentInitProgressbar.getVisibility() != View.VISIBLE) {
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Uses the same share-button rule as initView and updateShareVisibility, run again
            // each time a title arrives.
            if (showShareButton && readApp.configBean.ShareSetting.link_right_share_btn && !isDuanhuanquanColumn()) {
                img_right_share.setVisibility(View.VISIBLE);
                img_left_close.setVisibility(View.VISIBLE);
                imgRightSubmit.setVisibility(View.GONE);

                TextView tvToolbarTitle = getToolbarTitle();
                if (tvToolbarTitle != null) {
                    Rect bounds = new Rect();
                    Paint textPaint = tvToolbarTitle.getPaint();
                    textPaint.getTextBounds(title, 0, title.length(), bounds);
                    int titleWidth = tvToolbarTitle.getWidth();
                }
            }
            // Sport pages always show an empty toolbar title.
            if (isSport) {
                setTitle("");
            } else {
                // The page's own title is used when the config asks for it or when the launch URL
                // contains either list marker. An empty or generic title falls back to columnName.
                // The share URL is the WebView's current URL when isGenericTitle accepts it, and
                // otherwise the launch URL.
                if (readApp.configBean.ShareSetting.webview_title_type || url.contains("sharedList") || url.contains("userInfoCollecList")) {
                    if (!StringUtils.isEmpty(title) && !StringUtils.isGenericTitle(title)) {
                        setTitle(title);
                        pageTitle = title;
                    } else {
                        setTitle(columnName);
                        pageTitle = columnName;
                    }
                    if(StringUtils.isGenericTitle(view.getUrl()))
                    {
                        shareUrl=view.getUrl();
                    }else {
                        shareUrl=url;
                    }

                } else {
                    // Otherwise the toolbar shows the page title only when columnName is empty and
                    // the title is not generic. The share title prefers columnName and falls back
                    // to the page title.
                    setTitle(StringUtils.isEmpty(columnName) && !StringUtils.isGenericTitle(title) ? title : columnName);
                    //不显示原始标题，则分享使用columName
                    pageTitle=columnName;
                    if (StringUtils.isEmpty(pageTitle)) {
                        pageTitle=title;
                    }
                    shareUrl=url;
                }
                // Adds 14 dp of left padding for titles of 7 or more characters. For example, an
                // 8-character title gets 14 dp and a 5-character title gets none.
                left_title_layout.setPadding(DensityUtils.dpToPx(mContext, pageTitle.length() >= 7 ? 14 : 0), 0, 0, 0);
            }

            // External pages hide share and close even after the title logic above has shown them.
            if (!StringUtils.isEmpty(view.getUrl()) && StringUtils.isExternalLink(view.getUrl())) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Queues a dismiss (what 2) through uploadHandler, so uploader threads can call it.
     */
    public void dimissMdDialog(boolean isDissmiss) {
        Message message = uploadHandler.obtainMessage();
        message.what = 2;
        message.obj = isDissmiss;
        uploadHandler.sendMessage(message);
    }

    /**
     * Queues a show-or-update (what 1) carrying the text. Nothing is queued once the activity is
     * finishing or destroyed.
     */
    public void showUploadingDialog(String msg) {
        if (!isDestroyed() && !isFinishing()) {
            Message message = uploadHandler.obtainMessage();
            message.obj = msg;
            message.what = 1;
            uploadHandler.sendMessage(message);
        }
    }

    /**
     * Uploads the first picked video and reuses one uploader after the first call. The output path
     * is the same fixed file name in the video cache folder every time, so each upload reuses that
     * path.
     */
    private void uploadSelectedVideo() {
        final String originURL = videoPaths.get(0);
        File file = new File(FileUtils2.videoCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String outputPath = new File(file, "VID_" + "thrid" + ".mp4").getAbsolutePath();
        showUploadingDialog("正在初始化");
        if (videoUploader == null) {
            // useOriginal returning true asks the uploader to send the original file.
            videoUploader = new VideoUploader(mContext, originURL, outputPath, "activites_cache_") {
                @Override
                public boolean useOriginal() {
                    return true;
                }
            };
            videoUploader.setProgressListener(new VideoUploader.ProgressListener() {
                @Override
                public void onProgress(int percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + percent + "%");
                }
            });
            videoUploader.setByteProgressListener(new VideoUploader.ByteProgressListener() {
                @Override
                public void onByteProgress(long progress) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + progress + "%");
                }
            });

            videoUploader.setFinishListener(new VideoUploader.UploadFinishListener() {

                @Override
                public void onFinish(boolean success, String result) {
                    // The dialog is dismissed first on every outcome. Only a success with a
                    // non-blank result reaches the page; anything else goes to notifyFailure.
                    dimissMdDialog(true);
                    if (success) {
                        if (!StringUtils.isBlank(result)) {
                            if (webView != null) {
                                sendSubmitFileToHtml(result);
                            }
                        } else {
                            videoUploader.notifyFailure();
                        }
                    } else {
                        videoUploader.notifyFailure();
                    }
                }
            });
        } else {
            // Later uploads keep the listeners created on the first call and only swap the input
            // and output paths before prepare and execute.
            videoUploader.uploadPath = originURL;
            videoUploader.outputPath = outputPath;
        }
        videoUploader.prepare();
        videoUploader.execute();
    }

    /**
     * Builds a new OssUploader for every pick. Its result callback does nothing, because progress
     * and results arrive through this activity's ImageUploadListener methods. The chain is
     * compressPhotos, then onEndCompressImages, then commitPhotos, then onEndUploadedImages.
     */
    private void uploadSelectedImages() {
        imageUploader = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
            @Override
            public void onFail(Boolean result) {
            }

            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onStart() {
            }
        });
        HashMap<String, String> imageMap = new HashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            imageMap.put(imagePaths.get(i), imagePaths.get(i));
        }
        imageUploader.compressPhotos(imageMap);
    }

    // 把上传后的文件地址回传给网页
    private void sendSubmitFileToHtml(String fileUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("acceptType", acceptTypeT);
            jsonObject.put("url", fileUrl);
            final String jsCallBack = "javascript: setSubmitFile(" + jsonObject.toString() + ")";
            // When DeviceUtils says the main thread is needed, the WebView call is posted there;
            // otherwise it is made on the calling thread.
            if (DeviceUtils.isMainThreadRequired()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(jsCallBack, CookieUtils.getHeaders(webView.getUrl()));
                    }
                });
            } else {
                webView.loadUrl(jsCallBack, CookieUtils.getHeaders(webView.getUrl()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 carries image picks and 909 carries video picks. Any other code goes
        // straight to super.
        if (requestCode != 188) {
            if (requestCode == 909 && data != null) {
                pickedVideos = PictureSelector.obtainMultipleResult(data);
                if (pickedVideos != null && pickedVideos.size() > 0) {
                    videoPaths.clear();
                    LocalMedia media = pickedVideos.get(0);
                    // From Android Q on, the real path is used instead of the content path the
                    // picker reports.
                    String path = DeviceUtils.isAndroidQ() ? media.getRealPath() : media.getPath();
                    videoPaths.add(path);
                    // 104857600 bytes is 100 × 1024 × 1024, which matches the 100 MB in the
                    // message. Returning here also skips super.onActivityResult. The path has
                    // already been stored before the size check.
                    if (media.getSize() > 104857600) {
                        ToastUtils.show("视频不能大于" + 100 + "MB,请重新选择");
                        return;
                    }
                    uploadSelectedVideo();
                } else {
                    ToastUtils.show("视频选择失败,请重试");
                }
            }
        } else if (data != null) {
            // Image picks replace the previous list completely before the upload starts.
            pickedImages = PictureSelector.obtainMultipleResult(data);
            imagePaths.clear();
            for (LocalMedia media : pickedImages) {
                String path = DeviceUtils.isAndroidQ() ? media.getRealPath() : media.getPath();
                imagePaths.add(path);
            }
            uploadSelectedImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelectFinish(MediaSelectDialog.SelectResult result) {
        onActivityResult(acceptTypeT.contains("video") ? 909 : 188, Activity.RESULT_OK, result.data);
    }

    @Override
    public void onStartCompressImages() {
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onCompressImagesProgress(final int process) {
        // Compression progress may arrive off the UI thread, so it is posted there before the
        // dialog text changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + process + "%");
            }
        });

    }

    @Override
    public void onUploadImagesProgress(final int process) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + process + "%");
                // The dialog closes when upload progress reaches 100, independently of
                // onEndUploadedImages.
                if (process == 100) {
                    dimissMdDialog(true);
                }
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> compressList) {
        // Compression is done, so the compressed files are committed under the activity and pic
        // labels; this triggers the upload stage.
        imageUploader.commitPhotos("activity", "pic", compressList);
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> uploadedList) {
        final ArrayList<String> imgList = new ArrayList<>();
        Iterator<Map.Entry<String, String>> it = uploadedList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            imgList.add(entry.getValue());
            if (webView != null) {
                sendSubmitFileToHtml(entry.getValue());
            }
        }
        Logger.d(TAG_LOG, "oss图片地址：" + imgList.toString());
    }

    /**
     * Registered as store_app when the jrnsh config is on. Every method posts to the WebView's
     * thread and does nothing while the static listener is null.
     */
    public class StoreJsInterface {

        /**
         * 分享弹窗弹出
         *
         * @param title
         * @param url
         * @param content
         * @param imageUrl
         */
        @JavascriptInterface
        public void showShareDialog(final String title, final String url, final String content, final String imageUrl) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.showShareDialog(title, url, content, imageUrl);
                    }
                });
            }
        }

        /**
         * js调用：检查是否重新登陆
         */
        @JavascriptInterface
        public void checkIsLogin() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.checkIsLogin(webView);
                    }
                });
            }
        }

        /**
         * 显示或隐藏底部的栏目列表
         *
         * @param isVisiable
         */
        @JavascriptInterface
        public void setBottomColumnsVisiable(final boolean isVisiable) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.setBottomColumnsVisible(webView, isVisiable);
                    }
                });
            }
        }

        /**
         * 显示或隐藏左右的按钮和标题
         *
         * @param isVisiable
         */
        @JavascriptInterface
        public void setTitleVisiable(final boolean isVisiable, final String title) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.setTitleVisible(webView, isVisiable, title);
                    }
                });
            }
        }

        /**
         * 退出
         */
        @JavascriptInterface
        public void webviewGoBack() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.goBack(webView);
                    }
                });
            }
        }

        /**
         * 退出
         */
        @JavascriptInterface
        public void windowsBack() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.windowsBack(webView);
                    }
                });
            }
        }
    }

    /**
     * Registered as sport_app only for sport pages; its calls are moved to the UI thread before
     * acting.
     */
    public class SportJsInterface {

        /**
         * 页面跳转
         *
         * @param type    0:返回上一页
         *                1、2:发送刷新事件后关闭页面
         */
        @JavascriptInterface
        public void refreshType(final String type, final String fromTag, final String data) {
            // Type 0 acts like back. Type 1 posts a SportRefreshEvent only while a sport
            // navigation page exists, and type 2 only while a sport home page exists. Both 1 and 2
            // then finish. Any other type is ignored.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(type)) {
                        onBackPressed();
                    } else if ("1".equals(type)) {
                        if (readApp.isExistsSportNavigationPage) {
                            EventBus.getDefault().post(new EventMessages.SportRefreshEvent(type, fromTag, data));
                        }
                        finish();
                    } else if ("2".equals(type)) {
                        if (readApp.isExistsSportHomePage) {
                            EventBus.getDefault().post(new EventMessages.SportRefreshEvent(type, fromTag, data));
                        }
                        finish();
                    }
                }
            });
        }

        /**
         * 获取用户位置信息后回传给网页
         *
         * @param onCallBackName
         * @param paramsData
         */
        @JavascriptInterface
        public void requestSportPort(final String onCallBackName, final String paramsData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a location fix, ColumnCache sends the callback name and the page's
                    // parameters back to the page; the Address itself is not passed on here.
                    ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                        @Override
                        public void onLocation(Address address) {
                            ColumnCache.getInstance().sendToWeb(onCallBackName, paramsData, webView);
                        }
                    });
                }
            });
        }

    }

    /**
     * Holds the decoded callback URL from handleCheckLoginUrl, and loadWithPageSign then replaces
     * it with the full signed URL.
     */
    private String pageSignParams = "";
    private boolean loadFinished = false;
    /**
     * Set when the restricted-column layout sends the user to log in; onResume then rechecks
     * access.
     */
    private boolean pendingColumnCheck = false;

    private void loadWithPageSign(String pageSign) {

        HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        String uid = paramsMap.get("uid");
        String deviceID = paramsMap.get("deviceID");

        pageSignParams = pageSignParams.replace("uid=0", "").replace("uid=\"\"", "");

        String param = pageSignParams
                + "&siteID=" + CookieUtils.getSiteId()
                + "&uid=" + uid
                + "&deviceID=" + deviceID
                + "&pageSign=" + pageSign;

        pageSignParams = param;

        // The field keeps the final URL, so calling this again would append a second set of
        // parameters.
        webView.loadUrl(pageSignParams);

    }

    private ArrayList<String> signParams;
    private boolean callbackResolved;

    /**
     * Requires signParams from handleCheckLoginUrl. It adds siteID, uid and deviceID, sorts every
     * pair by String order, joins them with &, appends the secret, encrypts the result and loads
     * the signed URL. Example: [b=2, a=1] plus siteID=3, uid=5, deviceID=d becomes
     * a=1&b=2&deviceID=d&siteID=3&uid=5 followed by the secret.
     */
    private String signAndBuildParams() {

        HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        String uid = paramsMap.get("uid");
        String deviceID = paramsMap.get("deviceID");

        //拼接
        signParams.add("siteID=" + CookieUtils.getSiteId());
        signParams.add("uid=" + uid);
        signParams.add("deviceID=" + deviceID);
        //按字典序排序
        Collections.sort(signParams);

        String paramStr = "";
        for (int i = 0; i < signParams.size(); i++) {
            // Only pairs after the first get a leading &, so the joined string never starts with
            // one.
            paramStr += ((i == 0 ? "" : "&") + signParams.get(i));
        }
        paramStr += CookieUtils.getSecret();
        String mySign = CookieUtils.encrypt(paramStr);
        loadWithPageSign(mySign);
        return mySign;
    }

    /**
     * Remembered from the latest checkuserlogin URL; handleEnvCheckUrl reads it, so envcheck
     * behaves according to the checkuserlogin call before it.
     */
    private boolean notLoginFlag;

    private void handleCheckLoginUrl(String readerFinishUrl) {
        try {
            callbackResolved = true;
            notLoginFlag = readerFinishUrl.contains("not_login=1");
            String[] callBackArr = readerFinishUrl.split("callbackurl=");
            String callbackUrl = "";
            if (callBackArr != null && callBackArr.length > 0) {
                callbackUrl = callBackArr[callBackArr.length - 1];
            }

            if (!StringUtils.isEmpty(callbackUrl)) {
                callbackUrl = URLDecoder.decode(callbackUrl, "UTF-8");
            }
            if (!StringUtils.isTrustedLink(callbackUrl)) {
                return;
            }
            pageSignParams = callbackUrl;

            //拆分获取callbackUrl参数
            String[] urlArr = callbackUrl.split("\\?");
            String urlParams = "";
            if (urlArr != null && urlArr.length > 0) {
                urlParams = urlArr[urlArr.length - 1];
            }
            String[] paramArr = urlParams.split("&");
            List<String> paramList = Arrays.asList(paramArr);
            signParams = new ArrayList<>(paramList);
            // split always returns at least one element, so signing always runs when the link is
            // accepted, or the login screen opens.
            if (signParams.size() > 0) {


                // not_login=1 means the page needs a logged-in user. Signing waits for a login,
                // and without one the login screen opens instead.
                if (notLoginFlag) {
                    if (AppFlags.isLogin) {
                        signAndBuildParams();
                    } else {
                        needLoginRedirect=true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle);
                    }
                } else {
                    signAndBuildParams();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean needLoginRedirect;

    /**
     * Sets cookies for the given URL through CookieUtils. When the previous checkuserlogin URL
     * required login, this needs a logged-in account; without one, the login screen opens instead.
     */
    private  void handleEnvCheckUrl(String readerFinishUrl) {
        try {


            if (notLoginFlag) {
                if (AppFlags.isLogin&&AppFlags.account!=null) {
                    CookieUtils.setCookies(true,readerFinishUrl,null,webView);
                } else {
                    needLoginRedirect=true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle);
                }
            } else {
                CookieUtils.setCookies(false,readerFinishUrl,null,webView);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void postUserInfoToHtml() {
        //取消刷新标识
        needRefresh = false;
        //用户已经登陆
        if (AppFlags.isLogin) {
            // needRefresh has already been cleared at this point, so even a logged-out call ends
            // the pending refresh. User info is posted only when logged in.
            LoginManager.getInstance().postUserInfo(HomeServiceWebViewActivity.this, null, webView, null, isPlainWebLink);
        }
    }

    // 未登录时通知网页退出登录
    private void notifyLogoutToWeb() {
        // Runs the page's userLogout function on the UI thread, passing Account.userLogout of the
        // cached user_id.
        if (getAccountInfo() == null || !AppFlags.isLogin) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needRefresh = false;
                    String userId = mCache.getAsString("user_id");
                    final String jsCallBack = "javascript: userLogout('" + Account.userLogout(userId) + "')";
                    webView.loadUrl(jsCallBack, CookieUtils.getHeaders(webView.getUrl()));
                }
            });
        }
    }

    @Override
    protected void initData() {
        // columnRestrict is recomputed only when a column was passed; otherwise it keeps whatever
        // value it already holds.
        if(column!=null)
        columnRestrict=checkColumnContainUserGroupID(column.accessType,column.allowUserGroupID);
        //夜间模式
        if (readApp.isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        // Allowed columns set up their bridges and load the URL; restricted ones show the
        // restriction layout instead of loading.
        if(columnRestrict){
            updateShareVisibility();

            //体育场馆接口
            if (isSport) {
                // Sport pages get only the sport bridge, with no uploader, handler or vote
                // listener.
                webView.addJavascriptInterface(new SportJsInterface(), "sport_app");
            } else {
                initOSS();
                // The upload handler is created here, so uploads need initData to have taken this
                // branch first.
                uploadHandler = new ActivityHandler(this);

                WebPageLoader webPageLoader = new WebPageLoader(this, null, webView, null);
                //h5 vote param
                webPageLoader.setVoteParamListener(new WebPageLoader.VoteParamListener() {
                    @Override
                    public void onVoteParam(String paramJson) {
                        try {
                            voteShareParam = VoteShareParamBean.objectFromData(paramJson);
                        } catch (Exception e) {
                            voteShareParam = null;
                            e.printStackTrace();
                        }
                    }
                });
            }

            //js=>java
            //store interface
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                webView.addJavascriptInterface(new StoreJsInterface(), "store_app");
                initStoreListener();

            }

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Headers come from the WebView's current URL, which can still be empty on the first
            // load.
            webView.loadUrl(url,  CookieUtils.getHeaders(webView.getUrl()));
            // With the store bridge on, a logged-out user also triggers the page's logout handler
            // right after the load starts.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config &&  !AppFlags.isLogin) {
                notifyLogoutToWeb();
            }

        }else {
            showColumnRestrictError(true);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sport pages and any URL containing h5vote never go back through history. Back on them
        // finishes the activity and returns false.
        boolean canGoBack = webView.canGoBack();
        String currentUrl = webView.getUrl();
        if (isSport || (currentUrl != null && currentUrl.contains("h5vote"))) {
            canGoBack = false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack) {
            finish();
        }
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onPause() {
        // Records the time spent on the page, using the launch column ID and the column's own ID
        // and name, or empty text when there is no column.
        super.onPause();
        EventTracker tracker = EventTracker.getInstance();
        String columnIdText = "" + columnId;
        String columnIdValue = column != null ? "" + column.getColumnId() : "";
        String columnNameValue = column != null ? "" + column.getColumnName() : "";
        tracker.trackPageRemainTime(columnIdText, columnIdValue, columnNameValue, newsAbstract == null ? "" : newsAbstract, "", 1.0F);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 reruns initData once the permission result arrives.
        if (requestCode == 1) {
            initData();
        }
        GeolocationPermissionsCallback geolocationCallback = this.mGeolocationCallback;
        // Request code 2 answers the geolocation prompt stored by ChromeClient with the first
        // result, then clears it so it is answered only once.
        if (geolocationCallback != null && requestCode == 2 && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            geolocationCallback.invoke(locationPermissionUrl, granted, false);
            this.mGeolocationCallback = null;
            locationPermissionUrl = "";
        }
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
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        if (DeviceUtils.isImmersiveSupported()) {
            Window window = getWindow();
            // Adding and then clearing the translucent flag leaves it cleared, while the window
            // still draws its own system bar background.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // The register guard stops a double registration if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        contentInitProgressbar.setIndicatorColor(dialogColor);
        setStatusBar();
        if (showShareButton && readApp.configBean.ShareSetting.link_right_share_btn && !isDuanhuanquanColumn()) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            // Same 14 dp rule as onReceivedTitle, applied to columnName before any page title
            // exists.
            left_title_layout.setPadding(DensityUtils.dpToPx(mContext, columnName.length() >= 7 ? 14 : 0), 0, 0, 0);
            getToolbarTitle();
        } else {
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
        }
        // App cache is turned off unless the URL contains one of the two host markers.
        if (url != null && !url.contains("newaircloud") && !url.contains("zhuyitech.com")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        if (StringUtils.isBlank(url) || !url.contains("openid")) {
            // URLs with the platform marker and no openid are rewritten by WebPageLoader.formatUrl
            // before loading; reloadPage repeats this after a login.
            if (url.contains("newaircloud")) {
                url = WebPageLoader.formatUrl(url);
            }
        }
        // External links get their cookies synced before the clients are attached and anything is
        // loaded.
        if (isPlainWebLink) {
            CookieUtils.syncCookie(url, webView, null);
        }

        // 初始化 WebView 设置
        webView.setWebViewClient(new WebClient(ReaderApplication.getInstace().getApplicationContext()));
        // Both clients are installed before the WebView is added to its container and before
        // initData loads a URL.
        webView.setWebChromeClient(new ChromeClient());
        flHomeWebviewActivity.addView(webView);

        img_left_close.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.icon_close), iconColor));
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.icon_close), iconColor));
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);
        // Starts the analytics page session; onDestroy ends it under the same config flag.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Map<String, String> paramsMap = ApiUrls.buildCommonParams();
            String uid = paramsMap.get("uid");
            analyticsTracker = NewsAnalytics.getInstance(mContext);
            analyticsTracker.setPageInfo(uid, "", "", "", columnId, url, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analyticsTracker.onPageStart();
        }
    }

    /**
     * Three states: share and close shown with submit hidden; or share hidden with submit shown;
     * or, for that special column, every right-side button hidden.
     */
    private void updateShareVisibility() {
        boolean visible=readApp.configBean.ShareSetting.link_right_share_btn;
        if (showShareButton && visible && !isDuanhuanquanColumn()) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            getToolbarTitle();
        } else {
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
            if (isDuanhuanquanColumn()) {
                imgRightSubmit.setVisibility(View.GONE);
            }
        }
    }

    private void initStoreListener() {
        // Sets both the static slot and this instance's copy, so onDestroy can compare the two.
        storeListenerActivity = ownStoreListener = new JsBridgeCallback() {
            @Override
            public void showShareDialog(String title, String url, String content, String imageUrl) {
                // The store page's share dialog needs both a title and a URL, just like the
                // toolbar share button.
                if (!StringUtils.isBlank(title) && !StringUtils.isBlank(url)) {

                    NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext, title, column != null ? column.columnId : -1,
                            columnName, content, "0", "-1", imageUrl, url, "" + columnId, "" + columnId, null, null);
                    newShareAlertDialogRecyclerview.createShareDialog(HomeServiceWebViewActivity.this, false, 12);
                    newShareAlertDialogRecyclerview.setTargetType("4");
                    newShareAlertDialogRecyclerview.removePosterRoute();
                    newShareAlertDialogRecyclerview.removeReportFunction();
                    newShareAlertDialogRecyclerview.showShareDialog();
                }
            }

            @Override
            public void checkIsLogin(WebView mWebView) {
                // 登录通知H5
                Logger.d("store", "checkIsLogin");
                // Reports the login state as the string 'true' or 'false' to the page's
                // checkIsLogin function.
                if (AppFlags.isLogin) {
                    final String jsCallBack = "javascript: checkIsLogin('true')";
                    mWebView.loadUrl(jsCallBack, CookieUtils.getHeaders(mWebView.getUrl()));
                } else {
                    final String jsCallBack = "javascript: checkIsLogin('false')";
                    mWebView.loadUrl(jsCallBack, CookieUtils.getHeaders(mWebView.getUrl()));
                }

            }

            @Override
            public void setBottomColumnsVisible(WebView mWebView, boolean isVisiable) {
                Logger.d("store", "setBottomColumnsVisiable");
            }

            @Override
            public void goBack(WebView mWebView) {
                Logger.d("store", "webviewGoBack");
                finish();
            }

            @Override
            public void windowsBack(WebView mWebView) {
                finish();
            }

            @Override
            public void setTitleVisible(WebView mWebView, boolean isVisiable, String title) {
                Logger.d("store", "setTitleVisiable");
            }
        };
    }


    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;

    @BindView(R.id.contentInitProgressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    // WebView加载错误
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.errorIv)
    ImageView errorIv;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;


    /**
     * 接收通知应用处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.ScoreEvent event) {
        // Runs on the main thread. The page reloads only while logged in and not finishing, and
        // the sticky event is always removed so it is not delivered again.
        if (!isFinishing() && event != null && AppFlags.isLogin) {
            reloadPage();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Rebuilds the URL with formatUrl and reloads only when logged in and the URL has the platform
     * marker. The user info post and clearing needRefresh always happen.
     */
    private void reloadPage() {
        // 已登录时重新生成 url 并加载
        if (!StringUtils.isEmpty(url)
                && AppFlags.isLogin
                && url.contains("newaircloud")) {
            url = WebPageLoader.formatUrl(url);
            webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
        }
        postUserInfoToHtml();
        needRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For sport pages that need location, location permission is checked first. Every other
        // case reloads directly.
        if (needRefresh) {
            // 如果需要根据位置定位重新刷新获取数据
            if (isSport && !StringUtils.isEmpty(url)
                    && AppFlags.isLogin
                    && url.contains("newaircloud")
                    && readApp.configBean.OverallSetting.open_location_permission) {
                // The request is made only when neither fine nor coarse location is held.
                if (getPackageManager().checkPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        getPackageName()) != PackageManager.PERMISSION_GRANTED
                        && getPackageManager().checkPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    String hint = mContext.getResources().getString(R.string.home_location);
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, hint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean grantResult) {
                            if (grantResult) {
                                // After a grant both permissions must be present; otherwise
                                // nothing reloads.
                                if (!PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) || !PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION))
                                    return;
                                ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                                    @Override
                                    public void onLocation(Address address) {
                                        reloadPage();
                                    }
                                });
                            } else {
                                AlertDialog tips = new AlertDialog.Builder(mContext)
                                        .setTitle("定位权限未开启")
                                        .setMessage("开启定位权限才可以正常使用此功能")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 去系统设置开启定位权限
                                                PermissionSettings.openAppSettings(HomeServiceWebViewActivity.this);
                                                // Setting needRefresh again makes the next onResume,
                                                // after returning from settings, run this check
                                                // again.
                                                needRefresh = true;
                                            }
                                        })
                                        .create();
                                tips.setCancelable(false);
                                tips.show();
                            }
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    // With either permission already held, a fresh location fix comes before the
                    // reload.
                    if (readApp.configBean.OverallSetting.open_location_permission) {
                        //获取地址位置经纬度
                        ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                            @Override
                            public void onLocation(Address address) {
                                reloadPage();
                            }
                        });
                    }
                }
            } else {
                reloadPage();
            }
        }

        // Only a logged-in user with a hidden column (accessType != 0) is rechecked. If access is
        // now allowed and nothing loaded earlier, the URL loads; otherwise the restriction layout
        // stays.
        if (pendingColumnCheck) {
            // 用户登录
            if (AppFlags.isLogin && column != null) {
                // 检查是否是隐藏的栏目
                if (column.accessType != 0) {
                    columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                    if(columnRestrict){
                        if(AppFlags.isLogin){
                            showColumnRestrictError(false);
                            // A page that already finished loading is not reloaded; only the
                            // restriction layout is removed.
                            if(!loadFinished){
                                updateShareVisibility();
                                webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                            }
                        }else {
                            showColumnRestrictError(true);
                        }
                    }else {
                        showColumnRestrictError(true);
                    }
                }
            }
        }
        // Resumes the WebView and its timers on every resume, whatever happened above.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        if (analyticsTracker != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analyticsTracker.onPageEnd();
        }
        // The static listener is cleared only if it is still this instance's, so a newer
        // instance's listener survives.
        if (ownStoreListener != null && storeListenerActivity == ownStoreListener) {
            storeListenerActivity = null;
        }
        // The WebView is torn down from its container before super.onDestroy runs.
        onDestroyWebViewX5(flHomeWebviewActivity, webView);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;


    private void showColumnRestrictError(boolean isshow) {
        if (isshow) {
            // A logged-in user without access sees the second hint; everyone else sees the login
            // hint.
            restrict_error_tv.setText(getResources().getString((!columnRestrict && AppFlags.isLogin) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The click listener is attached only when the layout changes to visible, and
                // columnRestrict and the login state are read at click time.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access cannot do anything from here.
                        if (!columnRestrict && AppFlags.isLogin) {
                            return;
                        }
                        // Logged out: remember to recheck, then open login. Logged in with the
                        // page already loaded: hide the layout and load. Logged in but not loaded:
                        // load if an account exists, otherwise open login.
                        if (!AppFlags.isLogin || loadFinished) {
                            if (!AppFlags.isLogin) {
                                pendingColumnCheck = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle);
                            } else {
                                showColumnRestrictError(false);
                                updateShareVisibility();
                                webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                            }
                        } else if (AppFlags.isLogin && getAccountInfo() != null) {
                            showColumnRestrictError(false);
                            updateShareVisibility();
                            webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                        } else {
                            pendingColumnCheck = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new CreditLauncher(HomeServiceWebViewActivity.this, mContext, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }


}
