/*
 * Shows one home-screen column as a web page, either in the base WebView or, for youzan URLs or
 * the isYouZan argument, in a CustomYouzanBrowser, and links that page to the app. initArguments
 * reads the bundle first. initViewsAndEvents then picks the browser, clients and JS bridge and
 * decides whether to load now; onUserVisible, onResume and EventBus login events reload later as
 * visibility, login or column access change. Page requests arrive as custom URL schemes in
 * PageLoadClient or as JsBridge calls, and answers go back as javascript: loads. Shared flags such
 * as isNewsPage, isRefreshing and hasPageError carry state between these callbacks.
 */
package com.galvovex.wuzhou.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.UrlUtils;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.AppreciateAction;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.ImageUploadListener;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.VideoUploader;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.JsBridgeCallback;
import cn.talrolor.city.FileUtils2;
import com.galvovex.wuzhou.base.BaseFragment;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.BaseWebViewClient;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.home.model.VoteShareParamBean;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.topicPlus.ui.TopicPublishActivity;
import com.galvovex.wuzhou.widget.CustomYouzanBrowser;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页网页栏目页面
 */
public class HomeWebViewFragment extends BaseFragment implements ImageUploadListener, ImageUploadListener2 {

    /**
     * hasLoadError and hasPageError are read together in PageLoadClient.onPageFinished. A finish
     * with neither set turns hasLoadError true and hides the error view. onReceivedError on a
     * connect, timeout or host-lookup failure sets hasPageError and clears hasLoadError, so the
     * following finish shows the error view instead. The retry click on the error layout clears
     * both.
     */
    private boolean hasLoadError = false;
    private boolean hasPageError = false;
    /**
     * isNewsPage is true when StringUtils.isNewsUrl matches the address. Such pages get their real
     * address through StringUtils.requestNewsUrl and pageResultCallback rather than a direct load,
     * and they keep layout_content hidden.
     */
    private boolean isNewsPage = false;
    /**
     * Set once pageResultCallback has delivered an address; from then on a logged-in loadUrlInWeb
     * asks requestNewsUrl with the WebView's current address instead of the stored url.
     */
    private boolean urlLoadedFromPage = false;
    /**
     * True for login-sync URLs. The direct loads in loadUrlInWeb, logoutWebUser and onUserVisible
     * then call CookieUtils.syncCookie first. For non-news pages, such URLs are reloaded by the
     * login and logout events rather than by visibility.
     */
    private boolean needLoginSync = false;
    private int attachmentId = 0;
    /**
     * Read by listenerHomeSelectFinish to choose request code 188 or 909, and sent back to the
     * page by submitFileToWeb, which resets it to an empty string afterwards.
     */
    public String acceptType;
    public JsBridgeCallback jsCallback;
    private boolean pendingSignRequest;  // 待处理签名请求标记
    private boolean isYouZan;
    private CustomYouzanBrowser youzanBrowser;
    private String parentColumnName;
    private String description;
    private String originalUrl;
    /**
     * Set by handleLoginCallbackUrl. While it is true, each onPageFinished clears the WebView
     * history, so back navigation cannot reach pages from before the signed callback load.
     */
    private boolean shouldClearHistory;
    public static final int REQUEST_CODE_YOUZAN_LOGIN = 0x10;
    public static final int REQUEST_CODE_FILE_CHOOSER = 1234;
    /**
     * True when the last xkyvote login callback URL contained not_login=1. handleLoginCallbackUrl
     * and handleEnvCheckUrl then require a logged-in user before signing or setting cookies.
     */
    private boolean notLoginFlag;
    /**
     * Query pairs of the last decoded callback URL, built by handleLoginCallbackUrl.
     * signAndLoadUrl adds three pairs and sorts the list in place, so the list must be built
     * before any signing call.
     */
    private ArrayList<String> signParams;
    /**
     * The progress value both chrome clients treat as a finished page, and the upload percentage
     * at which onUploadImagesProgress dismisses the loading dialog.
     */
    private int progressMax = 100;
    private UiHandler uiHandler;
    protected Boolean isFirstVisit = true;
    /**
     * Set by the error-layout retry. It keeps the spinner hidden in showLoading and forces
     * loadUrlInWeb and pageResultCallback to load even an unchanged address. onPageFinished clears
     * it after a successful finish.
     */
    private boolean isRefreshing = false;
    /**
     * Chosen in initViewsAndEvents, separately from the isYouZan argument. When true, the WebView
     * branch there is skipped, loads, back and close go to youzanBrowser, and JsBridge calls are
     * ignored.
     */
    private boolean isYouzanMode = false;
    /**
     * Set when the page sends checkuserlogin. The next onResume then calls openLoginPage once and
     * clears the flag.
     */
    private boolean waitingLoginResult = false;
    private ArrayList<LocalMedia> selectedImages;
    private ArrayList<LocalMedia> selectedVideos;
    private MaterialDialog loadingDialog;
    private OssUploader imageUploader;
    private VideoUploader videoUploader;
    /**
     * Pending answers for the page's file input: the array form from onShowFileChooser and the
     * single form from the openFileChooser overloads. Each is answered once and then set to null,
     * so the WebView can open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;
    int currentIndex = 0;
    /**
     * Output location given to the camera intent in openImagePicker. It is used as the chooser
     * result whenever the returned intent carries no data URI.
     */
    private Uri cameraImageUri;
    /**
     * This page's position in a parent NewsViewPagerFragment. It is compared with the pager's
     * current item so that only the visible tab requests or loads.
     */
    private int fragmentIndex;
    /**
     * Set by ProgressChromeClient at 100 percent. onUserVisible then skips reloading a restricted
     * column, and a click on the restriction overlay just hides it.
     */
    private boolean pageFullyLoaded = false;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackArray;
    private String url;//网页加载地址
    /**
     * Decoded target of an xkyvote login callback. loadSignedUrl appends the device and signature
     * parameters to it, stores the result back here and loads it.
     */
    private String callbackUrl = "";//回调地址
    /**
     * Share fields reported by the page through WebPageLoader. Each non-empty field overrides the
     * defaults on the share click; a parse failure leaves it null.
     */
    VoteShareParamBean voteShareParam;
    ValueAnimator toolbarAnimator;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();
    private float toolbarTranslation = 0;
    private float bottomTranslation = 0;
    int scrollDirection = 0;
    int scrollRange;
    int pageIndex;
    View statusBarView, headerLayout, bottomSpacerView;
    Toolbar toolbar;
    Column column;
    LinearLayout vpCategory, bottomLayout;
    View titleView;
    ObjectAnimator toolbarTranslateAnimator = null;
    ObjectAnimator bottomTranslateAnimator = null;

    private boolean showShare = true;
    /**
     * Guards the CreditLauncher prompt that onUserVisible shows for logged-out news pages, so it
     * opens once. logoutWebUser sets it back to true, and pageResultCallback.onStart clears it
     * while logged out.
     */
    private boolean canReloadPage = true;
    /**
     * Root URLs hide back and close at start, and both chrome clients keep them hidden even when
     * the page has history.
     */
    private boolean isRootPage = false;

    /**
     * The framework recreates fragments through this constructor, which leaves toolbar and the
     * other bar views null; startScrollAnimation then does nothing.
     */
    public HomeWebViewFragment() {
    }

    /**
     * Stores the host's bars, spacer and tab index for startScrollAnimation, but only when toolbar
     * is non-null; otherwise every reference stays null and currentIndex stays 0.
     */
    public HomeWebViewFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerLayout, LinearLayout vpCategory,
                               View titleView, int currentIndex, View bottomSpacerView) {
        if (toolbar != null) {
            this.vpCategory = vpCategory;
            this.bottomLayout = bottomLayout;
            this.headerLayout = headerLayout;
            this.toolbar = toolbar;
            this.titleView = titleView;
            this.currentIndex = currentIndex;
            this.bottomSpacerView = bottomSpacerView;
        }
    }

    /**
     * Mirrors the open_jrnsh_config flag from the app's fence settings. getLayoutId,
     * initViewsAndEvents and the store_app bridge registration all read the same flag.
     */
    @Override
    public boolean isJrnshEnabled() {
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            return true;
        }
        return false;
    }

    /**
     * Queues message 2 so the dialog is closed on uiHandler's thread; passing false leaves it
     * showing. uiHandler exists only after the WebView branch of initViewsAndEvents has run, so
     * this must not be called before that or in youzan mode.
     */
    public void dismissLoadingDialog(boolean dismissDialog) {
        Message msg = uiHandler.obtainMessage();
        msg.what = 2;
        msg.obj = dismissDialog;
        uiHandler.sendMessage(msg);
    }

    /**
     * Runs loading-dialog work on the thread that created it in initViewsAndEvents, which is the
     * main thread, so callers on any thread can post progress text. Message 1 carries a String and
     * creates or updates the dialog; message 2 carries a Boolean and dismisses it when true. The
     * activity is held weakly, and messages are dropped once it is collected or context is null.
     */
    private class UiHandler extends Handler {

        UiHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        WeakReference<Activity> activityRef = null;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if (activity == null || context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    // The first message builds and shows a non-cancelable indeterminate dialog in
                    // the theme color. Later messages reuse it, replace the text and reshow it
                    // only if it was dismissed and the activity is not destroyed.
                    if (loadingDialog == null) {
                        loadingDialog = new MaterialDialog.Builder(context)
                                .content(message)
                                .cancelable(false)
                                .widgetColor(themeColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();
                        loadingDialog.setCancelable(false);
                    } else {
                        loadingDialog.setContent(message);
                        if (!loadingDialog.isShowing() && !activity.isDestroyed()) {
                            loadingDialog.showDialog(activityRef.get());
                        }
                    }
                    break;
                case 2:
                    // The cast expects a Boolean in obj, as dismissLoadingDialog sends.
                    boolean isDismiss = (boolean) msg.obj;
                    if (loadingDialog != null && isDismiss) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    }

    public MaterialDialog getLoadingDialog() {
        return loadingDialog;
    }

    public YouzanBrowser getYouzanBrowser() {
        return youzanBrowser;
    }

    /**
     * True only for a HomeActivity host; HomeActivityNew hosts are handled by separate instanceof
     * checks elsewhere in this class.
     */
    public boolean isInHomeActivity() {
        if (activity != null && activity instanceof HomeActivity) {
            return true;
        }
        return false;
    }

    /**
     * Lets the youzan page take the back action first; if pageGoBack reports false, the browser's
     * own goBack runs. The return value says whether the page handled it. onActivityResult uses
     * this path when the youzan login result is not OK.
     */
    public boolean handleYouzanBack() {
        boolean isCanGoBack = youzanBrowser.pageGoBack();
        Logger.e(tag, tag + "-onWebViewBackPressed-youzan-isCanGoBack-" + isCanGoBack);
        if (!isCanGoBack) {
            youzanBrowser.goBack();
        }
        return isCanGoBack;
    }

    /**
     * Switches between the error layout and the web content. Each visibility change is posted with
     * zero delay, so it runs after the current message and in the order posted. Nothing happens
     * once the fragment is detached, not added or being removed. layout_content comes back only
     * when url lacks "rcb" and the page is not a news page, the same rule initViewsAndEvents
     * applies.
     */
    public void showErrorView(boolean isShowError) {
        Logger.e(tag, tag + "-showError-isShowError-" + isShowError);
        if (isDetached() || !isAdded() || isRemoving()) {
            return;
        }
        if (isShowError) {
            layoutError.postDelayed(new Runnable() {
                                        public void run() {
                                            layoutError.setVisibility(View.VISIBLE);
                                        }
                                    }
                    , 0);
            flHomeWebview.postDelayed(new Runnable() {
                                          public void run() {
                                              flHomeWebview.setVisibility(View.GONE);
                                          }
                                      }
                    , 0);
            layout_content.postDelayed(new Runnable() {
                                           public void run() {
                                               layout_content.setVisibility(View.GONE);
                                           }
                                       }
                    , 0);
        } else {
            layoutError.postDelayed(new Runnable() {
                                        public void run() {
                                            layoutError.setVisibility(View.GONE);
                                        }
                                    }
                    , 0);
            flHomeWebview.postDelayed(new Runnable() {
                                          public void run() {
                                              flHomeWebview.setVisibility(View.VISIBLE);
                                          }
                                      }
                    , 0);
            if (!url.contains("rcb") && !isNewsPage) {
                layout_content.postDelayed(new Runnable() {
                                               public void run() {
                                                   layout_content.setVisibility(View.VISIBLE);
                                               }
                                           }
                        , 0);
            }
        }
    }

    public void showProgressMessage(String message) {
        // Queues message 1 with the text for uiHandler, unless the activity is missing, destroyed
        // or finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Message msg = uiHandler.obtainMessage();
        msg.obj = message;
        msg.what = 1;
        uiHandler.sendMessage(msg);
    }

    @Override
    protected void initArguments(Bundle data) {
        // Reads the column, address, share text, tab indexes and attachment id from the bundle.
        // isYouZan comes from a JSON string under "isYouZan" whose isYouZan value equals 1. A
        // missing or malformed string throws inside the try and gives false; the same catch also
        // swallows any earlier failure in the block.
        try {
            // 获取传递过来的bundle 的数据
            column = (Column) data.getSerializable("Column");
            url = data.getString("url");
            parentColumnName = data.getString("theParentColumnName");
            description = data.getString("description");
            fragmentIndex = data.getInt("fragmentIndex");
            currentIndex = data.getInt("currentIndex");
            url = WebPageLoader.formatUrl(url);

            attachmentId = data.containsKey("thisAttID") ? data.getInt("thisAttID") : 0;
            String entityString = data.getString("isYouZan");
            JSONObject entity = new JSONObject(entityString);
            isYouZan = entity.getInt("isYouZan") == 1;

        } catch (Exception e) {
            isYouZan = false;
        }
        // Share rules, in order: the bundle flag (default true) is read first. Youzan pages and
        // no-share URLs then turn sharing off, and login-sync URLs turn it off and set
        // needLoginSync.
        showShare = data.getBoolean("isShowShare", true);
        //是否新闻页面
        isNewsPage = StringUtils.isNewsUrl(url);

        //有赞页面不显示通用分享按钮
        if (isYouZan || isYouzanMode || StringUtils.isNoShareUrl(url)) {
            showShare = false;
        } else {
            if (StringUtils.isLoginSyncUrl(url)) {
                showShare = false;
                needLoginSync = true;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        // Picks the jrnsh layout when that flag is on; initViewsAndEvents then looks up
        // status_bar_view in it.
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            return R.layout.home_webview_fragment_jrnsh;
        } else {
            return R.layout.home_webview_fragment;
        }
    }


    @Override
    protected void initViewsAndEvents() {
        // Builds the page after the views are bound, and the order matters. The URL is finished
        // first (column link, formatting, youzan domain rewrite) before the browser is chosen.
        // originalUrl is then taken from the final URL. The WebView branch sets clients, bridge,
        // OSS, uiHandler and WebPageLoader before deciding to load, show the restriction or wait.
        // Bars, padding and the share button come last for either browser.
        Logger.d(tag, tag + "-initViewsAndEvents-m_url:" + url);

        if (StringUtils.isRootUrl(url)) {
            isRootPage = true;
            imgbtnWebviewBack.setVisibility(View.GONE);
            img_close.setVisibility(View.GONE);
        }


        // Registers once; onDestroy unregisters, and the @Subscribe methods below depend on this.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


        // For non-news columns the address becomes the columnLink_detail page on the web base URL,
        // with columnId and a fixed suffix as the newsid.
        if (!isNewsPage) {
            if (column != null) {
                url = ServerConfig.getInstance().getWebBaseUrl() + "/columnLink_detail?newsid=" + column.columnId
                        + "_wzrbs";
            }
        }

        url = WebPageLoader.formatUrl(url);

        // In jrnsh mode inside HomeActivity, the status-bar spacer is sized to the real status bar
        // height, so the page starts below it.
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            statusBarView = rootView.findViewById(R.id.status_bar_view);
            if (isInHomeActivity()) {
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = StatusBarUtils.getStatusBarHeight(context);
                statusBarView.setLayoutParams(layoutParams);
            }
        }

        proNewslist.setIndicatorColor(themeColor);
        //有赞
        if ((!StringUtils.isNull(url) && url.contains("koudaitong.com")) || (!StringUtils.isNull(url) && url.contains("youzan.com")) || isYouZan) {
            url = url.replace("koudaitong.com", "youzan.com");
            youzanBrowser = new CustomYouzanBrowser(context);
            JSHookAop.loadUrl(youzanBrowser, url, CookieUtils.getHeaders(youzanBrowser.getUrl()));
            youzanBrowser.loadUrl(url, CookieUtils.getHeaders(youzanBrowser.getUrl()));
            isYouzanMode = true;
            setScrollBarStyle();
            flHomeWebview.addView(youzanBrowser);
            youzanBrowser.setWebChromeClient(new ProgressChromeClient());
        } else {
            super.initViewsAndEvents();
        }
        originalUrl = url;
        // WebView branch: PageLoadClient handles navigation and errors, and
        // FileChooserChromeClient handles file inputs, permission prompts and progress. Column
        // access is checked against the user's groups before anything loads.
        if (!isYouzanMode) {
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格
            webView.requestFocus();
            webView.setWebViewClient(new PageLoadClient());
            webView.setWebChromeClient(new FileChooserChromeClient());
            flHomeWebview.addView(webView);
            if (column != null)
                hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            //监听
            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // The bridge is exposed to page script as "store_app" only in jrnsh mode.
                // initJsBridge must set jsCallback, or every JsBridge call is ignored.
                webView.addJavascriptInterface(new JsBridge(), "store_app");
                initJsBridge();
            }
            ((BaseActivity) activity).initOSS();
            // This is the only place uiHandler is created, so showProgressMessage and
            // dismissLoadingDialog depend on this branch having run.
            uiHandler = new UiHandler(activity);
            // WebPageLoader reports vote share data from the page. A parse failure resets
            // voteShareParam to null, so the share button falls back to the column's own title,
            // text and address.
            new WebPageLoader(activity, this, webView, null).setVoteParamListener(new WebPageLoader.VoteParamListener() {
                @Override
                public void onVoteParam(String voteParam) {
                    try {
                        voteShareParam = VoteShareParamBean.objectFromData(voteParam);
                    } catch (Exception ex) {
                        voteShareParam = null;
                        ex.printStackTrace();
                    }
                }
            });
            // With access, news pages request their real address only if this tab is the pager's
            // current item. Other pages load only when the parent fragment is visible, leaving
            // hidden tabs to onUserVisible. Without access the restriction overlay is shown, and
            // isNewsPage is cleared so later visibility takes the column path.
            if (hasColumnAccess) {
                if (isNewsPage || StringUtils.isNewsUrl(url)) {
                    isNewsPage = true;
                    if (isCurrentNewsPage()) {
                        StringUtils.requestNewsUrl(url, activity, false, pageResultCallback);
                    }
                } else {
                    if (isParentVisible(getParentFragment()))
                        loadUrlInWeb();
                }
            } else {
                isNewsPage = false;
                showColumnRestrictError(true);
            }
            // In jrnsh mode a logged-out user also triggers the page's userLogout script, so the
            // page's login state matches the app's.
            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                if (!AppFlags.isLogin) {
                    logoutWebUser();
                }
            }
        }

        // In scroll mode the container is padded by the 46 dp bar plus the status bar height. For
        // example, at density 3 with a 72 px status bar that is 138 + 72 = 210 px.
        if (app.configBean.FenceSetting.isScroll) {
            flHomeWebview.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
        }
        if (url.contains("rcb") || isNewsPage) {
            layout_content.setVisibility(View.GONE);
        } else {
            layout_content.setVisibility(View.VISIBLE);
        }
        if (showShare) {
            img_share.setVisibility(View.VISIBLE);

            // When HomeActivity has entries in bottomHumpIndexs, layout_content gets a 20 dp
            // bottom margin, which lifts the share button by that much.
            if (isInHomeActivity() && (((HomeActivity) activity).bottomHumpIndexs.size() > 0 ? true : false)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
                params.bottomMargin = DensityUtils.dp2px(context, 20);
                layout_content.setLayoutParams(params);
            }
        } else {
            img_share.setVisibility(View.GONE);
        }
    }

    private void setScrollBarStyle() {
        // Gives youzanBrowser the same scroll bar style and focus that the WebView gets in
        // initViewsAndEvents.
        youzanBrowser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格
        youzanBrowser.requestFocus();
    }

    /**
     * 关闭登录状态
     */
    private void logoutWebUser() {
        // Runs only when there is no account or the app is logged out. It re-enables
        // canReloadPage, then on the UI thread clears waitingLoginResult, syncs cookies for
        // login-sync pages, and calls the page's userLogout with Account.userLogout applied to the
        // cached user_id.
        if (getAccountInfo() == null || !AppFlags.isLogin) {
            canReloadPage = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingLoginResult = false;
                    String userId = mCache.getString("user_id");
                    if (needLoginSync) {
                        CookieUtils.syncCookie(url, webView, null);
                    }
                    String js = "javascript: userLogout('" + Account.userLogout(userId) + "')";
                    JSHookAop.loadUrl(webView, js, CookieUtils.getHeaders(webView.getUrl()));
                    webView.loadUrl(js, CookieUtils.getHeaders(webView.getUrl()));
                }
            });
        }
    }

    /**
     * 根据滚动方向显示或隐藏顶部栏与底部栏
     */
    private void startScrollAnimation(int scrollState, int lastY, int currentY) {
        // Slides toolbar and bottomLayout by 46 dp by scroll direction, keeping the state in
        // ReaderApplication's shared isZoom flag. offset = lastY - currentY; lastY 300 and
        // currentY 420 give -120, which moves the bottom bar to -46 dp and sets isZoom, while a
        // non-negative offset returns it to 0 and clears isZoom. The toolbar moves out only when
        // isZoom was false and back only when it was true. Running animations are cancelled first,
        // so each animation starts from the current translation.
        if (toolbar != null) {
            if (toolbarTranslateAnimator != null && toolbarTranslateAnimator.isRunning()) {
                toolbarTranslateAnimator.cancel();
            }
            if (bottomTranslateAnimator != null && bottomTranslateAnimator.isRunning()) {
                bottomTranslateAnimator.cancel();
            }
            if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            int offset = lastY - currentY;
            if (offset < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarTranslateAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                            toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    headerLayout.getLayoutParams();
                    toolbarTranslateAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomSpacerView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.supportLightStatusBar()) {
                                getActivity().getWindow().getDecorView()
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                headerLayout.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarTranslateAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                            toolbar.getTranslationY(), 0.0F);
                    toolbarTranslateAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomSpacerView.setVisibility(View.GONE);
                            if (DeviceUtils.supportStableLayout()) {
                                getActivity().getWindow().getDecorView()
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            // The duration comes from the ScrollAnimatorTime integer resource, and both bars use a
            // linear interpolator.
            if (toolbarTranslateAnimator != null) {
                toolbarTranslateAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarTranslateAnimator.start();
                toolbarTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }
            if (offset < 0) {
                ReaderApplication.getInstace().isZoom = true;
                bottomTranslateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                        bottomLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));
            } else {
                bottomTranslateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                        bottomLayout.getTranslationY(), 0.0F);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (bottomTranslateAnimator != null) {
                bottomTranslateAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                bottomTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                bottomTranslateAnimator.start();
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Lets the youzan page handle back and returns whether it did, without the goBack fallback in
     * handleYouzanBack.
     */
    public boolean youzanPageGoBack() {
        return youzanBrowser.pageGoBack();
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onUserVisible() {
        // Decides whether to reload when the page becomes visible; onResume and onHiddenChanged
        // both call it. Logged-in news pages go through loadUrlInWeb. Logged-out news pages open
        // CreditLauncher once if this is the visible tab, or otherwise load an empty url.
        // Restricted columns are rechecked against user groups and show the overlay unless the
        // user is logged in with access. Unrestricted non-login-sync pages reload when the parent
        // is visible.
        if (isNewsPage) {
            if (AppFlags.isLogin) {
                loadUrlInWeb();
            } else {
                if (canReloadPage && getParentFragment() != null && isCurrentNewsPage()) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (getParentFragment() != null) {
                        if (getParentFragment() instanceof NewsViewPagerFragment) {
                            // Both the pager position and the host activity's currentIndex must
                            // match this fragment's indexes. Any mismatch means another tab is
                            // showing, so no prompt is opened.
                            if (((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() != fragmentIndex) {
                                return;
                            }
                        }
                        if (activity instanceof HomeActivity) {
                            if (((HomeActivity) activity).currentIndex != currentIndex) {
                                return;
                            }
                        } else if (activity instanceof HomeActivityNew) {
                            if (((HomeActivityNew) activity).currentIndex != currentIndex) {
                                return;
                            }
                        }
                    }
                    if (getParentFragment() == null) {
                        if (activity instanceof HomeActivity) {
                            if (((HomeActivity) activity).currentIndex != currentIndex) {
                                return;
                            }
                        } else if (activity instanceof HomeActivityNew) {
                            if (((HomeActivityNew) activity).currentIndex != currentIndex) {
                                return;
                            }
                        }
                    }
                    // Clearing canReloadPage stops repeated visibility from reopening
                    // CreditLauncher until logoutWebUser re-enables it.
                    canReloadPage = false;
                    new CreditLauncher(activity, context, null);
                } else if (!AppFlags.isLogin) {
                    // Logged out and not prompting: url is emptied, and that empty address is
                    // loaded into the WebView.
                    url = "";
                    if (needLoginSync) {
                        CookieUtils.syncCookie(url, webView, null);
                    }
                    JSHookAop.loadUrl(webView, url, CookieUtils.getHeaders(webView.getUrl()));
                    webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                }
            }
        } else {
            // An accessType of 0 marks an unrestricted column. Any other value is rechecked with
            // checkColumnContainUserGroupID on each visibility.
            if (column != null && column.accessType != 0) {
                hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (hasColumnAccess) {
                    if (AppFlags.isLogin) {
                        showColumnRestrictError(false);
                        if (!pageFullyLoaded && !StringUtils.isLoginSyncUrl(url) && isParentVisible(getParentFragment())) {
                            loadUrlInWeb();
                        }
                    } else {
                        showColumnRestrictError(true);
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                if (!StringUtils.isLoginSyncUrl(url) && isParentVisible(getParentFragment())) {
                    loadUrlInWeb();
                }
            }
        }
    }

    /**
     * Receives a news page's real address from StringUtils.requestNewsUrl. onStart clears url and,
     * when logged out, blocks the onUserVisible prompt. onFail does nothing, so url stays empty.
     */
    ResultCallback pageResultCallback = new ResultCallback<String>() {
        @Override
        public void onStart() {
            url = "";
            isNewsPage = true;
            if (!AppFlags.isLogin) {
                canReloadPage = false;
            }
        }

        @Override
        public void onSuccess(String data) {
            // A page that already shows data is not loaded again; a failed page or a retry is.
            boolean shown = !isRefreshing && !hasPageError && data != null && data.equals(webView.getUrl());
            // For example, if the WebView already shows the returned address and neither
            // isRefreshing nor hasPageError is set, only url and urlLoadedFromPage change. After a
            // retry click, isRefreshing is true, so the same address is loaded again.
            url = data;
            urlLoadedFromPage = true;
            if (shown) return;
            JSHookAop.loadUrl(webView, url, CookieUtils.getHeaders(webView.getUrl()));
            webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
        }

        @Override
        public void onFail(String error) {

        }
    };

    @Override
    public void hideLoading() {
        // The base-class loading callbacks drive only the proNewslist spinner. Each outcome except
        // showLoading hides it, and showLoading leaves it hidden during a retry.
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showException(String msg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (!isRefreshing) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * Handles the share, close, back and error-layout clicks, then reports each click to the
     * analytics helper.
     */
    @SensorsDataInstrumented
    @OnClick({R.id.img_close, R.id.imgbtn_webview_back, R.id.img_share, R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                String fShareTitle;
                String fShareText;
                String fShareImg;
                String fShareUrl;
                // Defaults: the description as text, the column name as title and the current url
                // as address. With share_abs_content_priority 0, the description wins and the
                // configured link_share_content is used only when the description is empty. Any
                // other value lets the configured text win when present. For example, an empty
                // description with configured text set gives the configured text either way.
                fShareText = description;
                fShareTitle = parentColumnName;
                fShareUrl = url;
                fShareImg = "";

                ConfigBean.ShareSettingBean shareSettingBean = app.configBean.ShareSetting;
                String apiLink_share_content = shareSettingBean.link_share_content;

                boolean isContentPriority = shareSettingBean.share_abs_content_priority == 0;

                if (isContentPriority) {
                    //优先内容简介
                    if (!StringUtils.isNull(fShareText)) {

                    } else {
                        //使用接口的字段
                        fShareText = apiLink_share_content;
                    }
                } else {
                    //优先使用接口网站配置的
                    if (!StringUtils.isNull(apiLink_share_content)) {
                        fShareText = apiLink_share_content;
                    } else {
                        //使用内容简介
                    }
                }

                // Page vote data overrides each field it fills. The image becomes empty when the
                // page gave none, because there is no default image.
                if (voteShareParam != null) {
                    fShareTitle = (!StringUtils.isEmpty(voteShareParam.getTitle())) ? voteShareParam.getTitle() : fShareTitle;
                    fShareImg = (!StringUtils.isEmpty(voteShareParam.getPicUrl())) ? voteShareParam.getPicUrl() : "";
                    fShareUrl = (!StringUtils.isEmpty(voteShareParam.getShareUrl())) ? voteShareParam.getShareUrl() : fShareUrl;
                    fShareText = (!StringUtils.isEmpty(voteShareParam.getDes())) ? voteShareParam.getDes() : fShareText;
                }
                ShareHelper.getInstance(context).setShareInfo("", "", "0", "3");

                // The dialog opens only when both title and address are non-empty. -1 is passed as
                // column id when there is no column, and the attachment id goes in twice as a
                // string.
                if (!StringUtils.isNull(fShareTitle) && !StringUtils.isNull(fShareUrl)) {
                    NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, fShareTitle,
                            column != null ? column.columnId : -1, parentColumnName, fShareText, "0", "-1", fShareImg, fShareUrl, attachmentId + "", attachmentId + "", null, null);
                    dialog.createShareDialog(activity, false, 12);
                    dialog.setTargetType("4");
                    dialog.removePosterRoute();
                    dialog.removeReportFunction();
                    dialog.showShareDialog();
                }


                break;
            case R.id.img_close:
                // Close reloads the column's url, through loadUrlInWeb for the WebView or directly
                // in youzanBrowser.
                if (!isYouzanMode) {
                    if (activity != null && activity instanceof BaseActivity) {
                        loadUrlInWeb();
                    }
                } else {
                    JSHookAop.loadUrl(youzanBrowser, url);
                    youzanBrowser.loadUrl(url);
                }
                break;
            case R.id.imgbtn_webview_back:
                if (!isYouzanMode) {
                    if (webView.canGoBack()) webView.goBack();
                } else {
                    if (youzanBrowser.canGoBack()) youzanBrowser.goBack();
                }
                break;
            case R.id.layout_error:
                // Retry: fast taps are ignored, both error flags are cleared, and isRefreshing
                // makes loadUrlInWeb reload even an unchanged address.
                if (ClickGuard.isFastClick()) {
                    break;
                }
                showErrorView(false);
                hasPageError = false;
                hasLoadError = false;
                isRefreshing = true;
                layoutError.postDelayed(new Runnable() {
                                            public void run() {
                                                layoutError.setVisibility(View.GONE);
                                            }
                                        }
                        , 0);
                flHomeWebview.postDelayed(new Runnable() {
                                              public void run() {
                                                  flHomeWebview.setVisibility(View.VISIBLE);
                                              }
                                          }
                        , 0);
                loadUrlInWeb();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The sticky logout event is removed at once, so it is handled a single time. The page logout
     * then runs, and login-sync pages reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        logoutWebUser();
        if (StringUtils.isLoginSyncUrl(url))
            loadUrlInWeb();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent event) {
        // On a HomeActivity tab change, a plain WebView page that is not a news page reloads url
        // when the new tab is storePageIndex; any other change blanks the WebView with
        // about:blank. Every registered instance receives the event, so pages on other tabs are
        // blanked too.
        if (isInHomeActivity()) {
            if (event.lastIndex != event.currentIndex) {
                if (activity != null && activity instanceof HomeActivity) {
                    if (!isYouzanMode && event.currentIndex == ((HomeActivity) activity).storePageIndex && !isNewsPage) {
                        JSHookAop.loadUrl(webView, url, CookieUtils.getHeaders(webView.getUrl()));
                        webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                    } else {
                        if (!isYouzanMode) {
                            JSHookAop.loadUrl(webView, "about:blank");
                            webView.loadUrl("about:blank");
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择图片或视频完成
     *
     * @param messages
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerHomeSelectFinish(EventMessages.SelectFinishEvent messages) {
        // Routes a media picker result into onActivityResult, with request code 909 when
        // acceptType mentions video and 188 otherwise. Nothing happens without data or when
        // acceptType is empty.
        if (messages != null && messages.data != null) {
            if (!StringUtils.isEmpty(acceptType)) {
                int requestCode = 188;
                if (acceptType.contains("video")) {
                    requestCode = 909;
                }
                onActivityResult(requestCode, Activity.RESULT_OK, messages.data);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginRefreshEvent event) {
        // The sticky login refresh is removed once handled. Only login-sync pages reload, and
        // their loadUrlInWeb path syncs cookies for the new account.
        EventBus.getDefault().removeStickyEvent(event);
        if (StringUtils.isLoginSyncUrl(url))
            loadUrlInWeb();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment counts as becoming visible, so the same reload rules as
        // onResume apply.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    public void onResume() {
        // A pending page login check takes priority over a pending signed callback. Each flag is
        // cleared around its handler, so each runs once. The WebView and its timers then resume,
        // and onUserVisible applies the reload rules.
        super.onResume();
        if (waitingLoginResult) {
            openLoginPage();
            waitingLoginResult = false;
        } else if (pendingSignRequest) {
            pendingSignRequest = false;
            signAndLoadUrl();
        }
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        onUserVisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches activity results: youzan login, image picker (188), video picker (909) and
        // the WebView file chooser. Any other code goes to youzanBrowser's file handling. super
        // runs last, except after the oversize-video early return.
        switch (requestCode) {
            case REQUEST_CODE_YOUZAN_LOGIN:
                Logger.e(tag, tag + "-youzan-onActivityResult-1-");
                // A successful youzan login refreshes account info; any other result sends the
                // youzan page back.
                if (resultCode == Activity.RESULT_OK) {
                    Logger.e(tag, tag + "-youzan-onActivityResult-2-");
                    refreshAfterLogin();
                } else {
                    Logger.e(tag, tag + "-youzan-onActivityResult-3-");
                    boolean handleBackResult = handleYouzanBack();
                }
                break;
            //选择的图片
            case 188:
                // Collects each selected image's path, using getRealPath under scoped storage and
                // getPath otherwise, then starts compress and upload. imagePaths is cleared first,
                // so only this selection is sent.
                if (data != null) {
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    imagePaths.clear();
                    for (LocalMedia media : selectedImages) {
                        String imPath = "";
                        if (DeviceUtils.isScopedStorage()) {
                            imPath = media.getRealPath();
                        } else {
                            imPath = media.getPath();
                        }
                        imagePaths.add(imPath);
                    }
                    uploadImages();
                }
                break;
            case 909:
                if (data != null) {
                    selectedVideos = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected video is used. The limit is 100 * 1024 * 1024 =
                    // 104,857,600 bytes; a larger file shows a toast and returns before the upload
                    // and before super.onActivityResult.
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        videoPaths.clear();
                        LocalMedia video = selectedVideos.get(0);
                        String vdPath = "";
                        if (DeviceUtils.isScopedStorage()) {
                            vdPath = video.getRealPath();
                        } else {
                            vdPath = video.getPath();
                        }
                        videoPaths.add(vdPath);
                        //100M
                        int maxLength = 100;
                        if (video.getSize() > maxLength * 1024 * 1024L) {
                            ToastUtils.show("视频不能大于" + maxLength + "MB,请重新选择");
                            return;
                        }
                        uploadVideo();
                    } else {
                        ToastUtils.show("视频选择失败,请重试");
                    }
                }
                break;
            case REQUEST_CODE_FILE_CHOOSER:
                // The array callback takes precedence. The older single-URI callback gets the data
                // URI when present, the camera file otherwise, or null when cancelled, and is then
                // cleared.
                if (filePathCallback != null) {
                    handleFileChooserResult(resultCode, data);
                } else if (uploadMessage != null) {
                    Uri result = null;
                    if (resultCode == Activity.RESULT_OK) {
                        result = (data != null && data.getData() != null) ? data.getData() : cameraImageUri;
                    }
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
            default:
                Logger.e(tag, tag + "-youzan-onActivityResult-4-");
                // Codes not handled above are passed to youzanBrowser's isReceiveFileForWebView
                // when that browser exists.
                if (youzanBrowser != null) {
                    youzanBrowser.isReceiveFileForWebView(requestCode, data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //有赞处理网页的刷新
    private void refreshAfterLogin() {
        getAccountInfo();
    }

    /**
     * JS交互方法
     */
    public class JsBridge {
        /**
         * Page script reaches these methods through "store_app". Each one posts its work to
         * webView, so jsCallback runs on the UI thread. Every call is ignored in youzan mode or
         * while jsCallback is unset.
         */
        @JavascriptInterface //弹出分享对话框
        public void showShareDialog(final String title, final String url, final String img, final String description) {
            if (!isYouzanMode && jsCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsCallback.showShareDialog(title, url, img, description);
                    }
                });
            }
        }

        @JavascriptInterface //判断是否登录
        public void checkIsLogin() {
            // The answer goes back to the page's checkIsLogin function through a javascript: load
            // made by jsCallback.
            if (!isYouzanMode && jsCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsCallback.checkIsLogin(webView);
                    }
                });
            }
        }

        @JavascriptInterface //底部栏目显示或隐藏
        public void setBottomColumnsVisiable(final boolean isShow) {
            if (!isYouzanMode && jsCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsCallback.setBottomColumnsVisible(webView, isShow);
                    }
                });
            }
        }

        @JavascriptInterface //返回上一级页面
        public void webviewGoBack() {
            if (!isYouzanMode && jsCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsCallback.webviewGoBack(webView);
                    }
                });
            }
        }

        @JavascriptInterface //更改栏目名称
        public void setTitleVisiable(final boolean isShow, final String titleName) {
            if (!isYouzanMode && jsCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsCallback.setTitleVisible(webView, isShow, titleName);
                    }
                });
            }
        }
    }

    private void loadSignedUrl(String pageSign) {
        // Appends siteID, uid, deviceID and the signature to callbackUrl, then stores and loads
        // the result. "uid=0" and 'uid=""' are removed first, so the fresh uid is the only one;
        // the separators around them stay. For example, a callback ending in ?a=1 becomes
        // ?a=1&siteID=S&uid=U&deviceID=D&pageSign=P.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String siteID = CookieUtils.getSiteId();
        String uid = params.get("uid");
        String devicedId = params.get("deviceID");

        callbackUrl = callbackUrl.replace("uid=0", "").replace("uid=\"\"", "");

        StringBuilder urlSb = new StringBuilder(callbackUrl);
        urlSb.append("&");
        urlSb.append("siteID=").append(siteID);
        urlSb.append("&");
        urlSb.append("uid=").append(uid);
        urlSb.append("&");
        urlSb.append("deviceID=").append(devicedId);
        urlSb.append("&");
        urlSb.append("pageSign=").append(pageSign);
        callbackUrl = urlSb.toString();
        JSHookAop.loadUrl(webView, callbackUrl);
        webView.loadUrl(callbackUrl);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the base onDestroy, and the EventBus registration made in
        // initViewsAndEvents is dropped after it.
        releaseWebView(null, webView);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void showColumnRestrictError(boolean isShowError) {
        // Shows or hides the access overlay. The text is column_restrict_hint2 when logged in
        // without access and column_restrict_hint otherwise. The click listener is attached only
        // when the overlay goes from hidden to visible.
        if (isShowError) {
            String titleString = getResources().getString(R.string.column_restrict_hint);
            if (!hasColumnAccess && AppFlags.isLogin) {
                titleString = getResources().getString(R.string.column_restrict_hint2);
            }
            restrict_error_tv.setText(titleString);
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Only users with access, or users who are logged out, get an action.
                        // Logged in with a loaded page, the overlay just hides. Logged in with an
                        // account, it hides and the page reloads. Anyone else gets CreditLauncher
                        // with isdetail. A logged-in user without access gets no action beyond
                        // tracking.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && pageFullyLoaded) {
                                //页面已经加载成功,隐藏权限错误提示
                                showColumnRestrictError(false);
                            } else {
                                if (AppFlags.isLogin && getAccountInfo() != null) {
                                    //已登录,刷新网页
                                    showColumnRestrictError(false);
                                    loadUrlInWeb();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new CreditLauncher(activity, context, bundle);
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化JS交互操作类
     */
    private void initJsBridge() {
        // Connects JsBridge to the host. Share opens the same dialog as the share button with the
        // page's values. Login state goes back to the page's checkIsLogin as 'true' or 'false'.
        // Bar, title and back requests go to HomeActivity or HomeActivityNew. With any other host,
        // only back acts: it posts a sticky WebViewBackEvent and finishes the activity.
        jsCallback = new JsBridgeCallback() {//初始化回调
            @Override
            public void showShareDialog(String title, String url, String img, String description) {
                if (StringUtils.isNull(title) || StringUtils.isNull(url)) {
                    return;
                }
                NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, title,
                        column != null ? column.columnId : -1, parentColumnName, description, "0", "-1", img, url, attachmentId + "", attachmentId + "", null, null);
                dialog.createShareDialog(activity, false, 12);
                dialog.setTargetType("4");
                dialog.removePosterRoute();
                dialog.removeReportFunction();
                dialog.showShareDialog();
            }

            @Override
            public void checkIsLogin(WebView webView) {
                Logger.i("store", "checkIsLogin");
                // Logged in here means both the global flag and an account from getAccountInfo.
                if (AppFlags.isLogin && getAccountInfo() != null) {
                    JSHookAop.loadUrl(webView, "javascript: checkIsLogin('true')", CookieUtils.getHeaders(webView.getUrl()));
                    webView.loadUrl("javascript: checkIsLogin('true')", CookieUtils.getHeaders(webView.getUrl()));
                } else {
                    JSHookAop.loadUrl(webView, "javascript: checkIsLogin('false')", CookieUtils.getHeaders(webView.getUrl()));
                    webView.loadUrl("javascript: checkIsLogin('false')", CookieUtils.getHeaders(webView.getUrl()));
                }
            }

            @Override
            public void setBottomColumnsVisible(WebView webView, boolean isShow) {//需要home activity 处理
                Logger.i("store", "setBottomColumnsVisiable");
                if (isInHomeActivity()) {
                    ((HomeActivity) activity).setBottomColumnShowOrHide(isShow);
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).setBottomColumnShowOrHide(isShow);
                    }
                }
            }

            @Override
            public void webviewGoBack(WebView webView) {//需要home activity 处理
                Logger.i("store", "webviewGoBack");
                if (isInHomeActivity()) {
                    ((HomeActivity) activity).goToHome(0);
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).goToHome(0);
                    } else {
                        EventBus.getDefault().postSticky(new EventMessages.WebViewBackEvent(true));
                        activity.finish();
                    }
                }
            }

            @Override
            public void findBottomBar(WebView webView) {
            }

            @Override
            public void setTitleVisible(WebView webView, boolean isShow, String titleName) {
                Logger.i("store", "setTitleVisiable");
                if (isInHomeActivity()) {
                    ((HomeActivity) activity).setCurrentColumnName(webView, isShow, titleName);
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).setCurrentColumnName(webView, isShow, titleName);
                    }
                }
            }
        };
    }

    @Override
    public void onStartCompressImages() {
        // ImageUploadListener steps started by uploadImages: compression start and progress, then
        // onEndCompressImages hands the compressed paths to commitPhotos, then upload start,
        // progress and result. Progress text is built on the UI thread, and at progress 100 the
        // dialog is dismissed.
        showProgressMessage(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onCompressImagesProgress(int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(
                        getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> compressImgPathList) {
        // The compressed paths are committed under "activity" and "pic" with the uploader created
        // in uploadImages, so that method must have run first.
        imageUploader.commitPhotos("activity", "pic", compressImgPathList);
    }

    @Override
    public void onStartUploadedImages() {
        showProgressMessage(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(
                        getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                if (progress == progressMax) {
                    dismissLoadingDialog(true);
                }

            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> successImgPathList) {
        // Each uploaded URL is sent to the page separately through submitFileToWeb, in the map's
        // iteration order. The collected list is only logged.
        ArrayList<String> imgUrlPathList = new ArrayList<>();
        for (Map.Entry entry : successImgPathList.entrySet()) {
            imgUrlPathList.add((String) entry.getValue());
            if (webView != null) {
                submitFileToWeb((String) entry.getValue());
            }
        }
        Logger.i(tag, "oss图片地址：" + imgUrlPathList.toString());
    }


    private void uploadImages() {
        // Starts the image chain with a new OssUploader that uses this fragment as listener. Each
        // selected path maps to itself as compression input, so duplicate paths collapse into one
        // entry. This ResultCallback does nothing; outcomes arrive through the listener methods
        // above.
        imageUploader = new OssUploader(context, this, new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFail(Boolean data) {
            }
        });
        HashMap<String, String> compressImgList = new HashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            compressImgList.put(imagePaths.get(i), imagePaths.get(i));
        }
        imageUploader.compressPhotos(compressImgList);
    }


    private void uploadVideo() {
        // Uploads the first selected video. The output goes to a fixed file name in
        // FileUtils2.videoDir, which is created if missing, so every upload reuses that path. The
        // uploader is built once with its progress and finish listeners.
        String thisSrcVideoName = "VID_thrid";
        String path = videoPaths.get(0);
        String savePathVideo = FileUtils2.videoDir;
        File file = new File(savePathVideo);
        if (!file.exists()) {
            file.mkdirs();
        }
        //当前视频名称
        File thisVideoFile = new File(file, thisSrcVideoName + ".mp4");
        String savePath = thisVideoFile.getAbsolutePath();
        showProgressMessage("正在初始化");
        if (videoUploader == null) {
            videoUploader = new VideoUploader(context, path, savePath, "activites_cache_") {
                @Override
                public boolean isActivityUpload() {
                    return true;
                }
            };
            videoUploader.setProgressListener(new VideoUploader.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    showProgressMessage(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                }
            });
            videoUploader.setByteProgressListener(new VideoUploader.ByteProgressListener() {
                @Override
                public void onProgress(long contentLen) {
                    showProgressMessage(getResources().getString(R.string.upload_ing_hint2, "视频") + contentLen + "%");
                }
            });
            videoUploader.setUploadFinishListener(new VideoUploader.UploadFinishListener() {
                @Override
                public void onFinish(boolean isSuccess, String url) {
                    // On finish the dialog closes. A success with a non-empty URL is sent to the
                    // page; anything else goes to handleUploadFailed.
                    dismissLoadingDialog(true);
                    if (isSuccess) {
                        if (!StringUtils.isNull(url)) {
                            if (webView != null)
                                submitFileToWeb(url);
                        } else {
                            videoUploader.handleUploadFailed();
                        }
                    } else {
                        videoUploader.handleUploadFailed();
                    }
                }
            });
        } else {
            // A reused uploader only gets the new source and save paths, so the listeners set on
            // the first upload stay in place.
            videoUploader.sourcePath = path;
            videoUploader.savePath = savePath;
        }
        videoUploader.deleteCompressedFile();
        videoUploader.startUpload();
    }

    private void loadUrlInWeb() {
        // Loads the current page into whichever browser is active. News pages go through
        // requestNewsUrl, only on the visible tab and unless the WebView already shows url with no
        // retry running. Logged in, an empty url falls back to originalUrl, and once
        // pageResultCallback has delivered, the WebView's current address is requested. Logged
        // out, originalUrl is used. Other pages load directly, with cookie sync for login-sync
        // pages.
        if (!isYouzanMode) {
            if (isNewsPage) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                String curUrl = webView.getUrl();
                // For example, url equal to webView.getUrl() with isRefreshing false gives isSame
                // true, and no request is made. After a retry, isRefreshing is true, so the
                // request goes out.
                boolean isSame = !isRefreshing && url.equals(curUrl);
                if (AppFlags.isLogin && StringUtils.isEmpty(url)) {
                    url = originalUrl;
                }
                if (!isSame && (isCurrentNewsPage())) {
                    if (AppFlags.isLogin) {
                        StringUtils.requestNewsUrl(urlLoadedFromPage ? curUrl : url,
                                activity, false, pageResultCallback);
                    } else {
                        StringUtils.requestNewsUrl(originalUrl,
                                activity, false, pageResultCallback);
                    }
                }
            } else {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                if (needLoginSync) {
                    CookieUtils.syncCookie(url, webView, null);
                }
                JSHookAop.loadUrl(webView, url, CookieUtils.getHeaders(webView.getUrl()));
                webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
            }
        } else {
            JSHookAop.loadUrl(youzanBrowser, url, CookieUtils.getHeaders(youzanBrowser.getUrl()));
            youzanBrowser.loadUrl(url, CookieUtils.getHeaders(youzanBrowser.getUrl()));
        }
    }

    private String signAndLoadUrl() {
        // Signs the callback parameters. It adds siteID, uid and deviceID, sorts all pairs as
        // strings, joins them with &, appends CookieUtils.getSecret() and passes that to
        // CookieUtils.encrypt. For example, [b=2, a=1] with siteID=5, uid=7, deviceID=d becomes
        // a=1&b=2&deviceID=d&siteID=5&uid=7. The signature is loaded through loadSignedUrl and
        // also returned.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String uid = params.get("uid");
        String devicedId = params.get("deviceID");

        signParams.add("siteID=" + CookieUtils.getSiteId());
        signParams.add("uid=" + uid);
        signParams.add("deviceID=" + devicedId);

        Collections.sort(signParams);
        String joinedParams = "";
        for (int i = 0; i < signParams.size(); i++) {
            joinedParams = joinedParams + ((i == 0) ? "" : "&") + signParams.get(i);
        }
        String pageSign = CookieUtils.encrypt(joinedParams + CookieUtils.getSecret());
        loadSignedUrl(pageSign);
        return pageSign;
    }

    private boolean isCurrentNewsPage() {
        // True without a NewsViewPagerFragment parent. Otherwise it is true only when the pager's
        // current item equals fragmentIndex, for example item 2 with fragmentIndex 2.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || !(parentFragment instanceof NewsViewPagerFragment)) {
            return true;
        }
        int currentPosition = ((NewsViewPagerFragment) parentFragment).getViewPager().getCurrentItem();
        return currentPosition == fragmentIndex;
    }

    private void openLoginPage() {
        // Clears waitingLoginResult and, when logged in, posts the user info to the page through
        // LoginManager, passing needLoginSync along.
        waitingLoginResult = false;
        if (AppFlags.isLogin) {
            LoginManager.getInstance().postUserInfo(activity, null,
                    webView, null, needLoginSync);
        }
    }

    private void openImagePicker() {
        // Requests camera and media permissions, then opens a chooser with the gallery picker plus
        // a camera capture as an extra option; the result returns under REQUEST_CODE_FILE_CHOOSER.
        // A refusal answers both pending file callbacks with null and clears them, because the
        // WebView waits for an answer before it accepts another file input.
        String message = String.format(context.getResources().getString(R.string.permission_camera_and_media_hint), "示例资讯");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, message, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean isGranted) {
                if (isGranted) {
                    File imageFile = FileUtils2.createFile(DeviceUtils.getImageDir(context),
                            "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // From API 24, the camera gets a FileProvider content URI with write
                    // permission, because file URIs cannot be passed to another app there. Older
                    // versions use a plain file URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        cameraImageUri = FileProvider.getUriForFile(activity, "com.galvovex.wuzhou.fileprovider", imageFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    } else {
                        cameraImageUri = Uri.fromFile(imageFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    }

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent chooser = Intent.createChooser(pickIntent, "Image Chooser");
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

                    startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSER);
                } else {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            }
        }, FileUtils2.getCameraPermissions());
    }

    private void submitFileToWeb(String url) {
        // Hands an uploaded file URL to the page by calling its setSubmitFile function with a JSON
        // object holding acceptType and url. The load runs on the UI thread when
        // DeviceUtils.needUiThread says so, and acceptType is reset afterwards.
        JSONObject js = new JSONObject();
        try {
            js.put("acceptType", acceptType);
            js.put("url", url);
            final String web = "javascript: setSubmitFile(" + js.toString() + ")";
            if (DeviceUtils.needUiThread()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSHookAop.loadUrl(webView, web, CookieUtils.getHeaders(webView.getUrl()));
                        webView.loadUrl(web, CookieUtils.getHeaders(webView.getUrl()));
                    }
                });
            } else {
                JSHookAop.loadUrl(webView, web, CookieUtils.getHeaders(webView.getUrl()));
                webView.loadUrl(web, CookieUtils.getHeaders(webView.getUrl()));
            }
            acceptType = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation client for the WebView. It tracks finish and error state, clears history after
     * signed callbacks and pads the page below the bars. It also turns the page's custom schemes
     * into app actions: login checks, topic posting, signed callbacks, environment checks and
     * appreciate actions.
     */
    private class PageLoadClient extends BaseWebViewClient {
        /**
         * The first page this client finishes also runs logoutWebUser when the app is logged out.
         */
        private boolean firstLoad = true;

        private PageLoadClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWebViewFragment.this.activity);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            if (firstLoad) {
                firstLoad = false;
                if (!AppFlags.isLogin) {
                    logoutWebUser();
                }
            }
            // For example, a clean load leaves both flags false, so hasLoadError becomes true and
            // the error view is hidden. After a host-lookup failure, hasPageError is true and
            // hasLoadError false, so the error view stays.
            if (!hasLoadError && !hasPageError) {
                hasLoadError = true;
            }
            if (shouldClearHistory) {
                webView.clearHistory();
            }
            if (hasLoadError) {
                showErrorView(false);
                isRefreshing = false;
            } else {
                showErrorView(true);
            }
            // In scroll mode, pushes page content below the floating bars by setting body padding
            // in CSS pixels. The padding is the status bar height in dp plus 86 on tab 0 with a
            // toolbar header shown, or plus 46 otherwise. For example, a 72 px status bar at
            // density 3 is 24 dp, giving 110px or 70px.
            int topHeight = DensityUtils.px2dp(context, app.staBarHeight);
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    JSHookAop.loadUrl(webView, "javascript:document.body.style.paddingTop=\"" + (topHeight + 86) + "px\"; void 0");
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (topHeight + 86) + "px\"; void 0");
                } else {
                    JSHookAop.loadUrl(webView, "javascript:document.body.style.paddingTop=\"" + (topHeight + 46) + "px\"; void 0");
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (topHeight + 46) + "px\"; void 0");
                }
            }
        }

        /**
         * The error view appears for any error. Only connect, timeout and host-lookup failures set
         * hasPageError, which keeps the view shown through the next onPageFinished.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorView(true);
            // 连接失败、超时、域名解析失败
            if (errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                hasPageError = true;
                hasLoadError = false;
            }


            Logger.i("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returns true for URLs it consumes and false to let the WebView load normally; empty URLs
         * are swallowed. currentUrl is read first and compared later to spot a load of the page
         * already shown.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            String currentUrl = webView.getUrl();
            super.shouldOverrideUrlLoading(view, url);
            Logger.e(tag, tag + "-shouldOverrideUrlLoading-url-" + url);

            if (StringUtils.isNull(url)) {
                return true;
            }
            if (!StringUtils.isNull(url) && UrlUtils.isAppScheme(UrlUtils.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            } else {
                if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                    //打开话题发布
                    if (!AppFlags.isLogin) {
                        // A logged-out user gets CreditLauncher. Otherwise the first topicID value
                        // is passed to TopicPublishActivity; without a topicID nothing opens.
                        new CreditLauncher(activity, context, null);
                    } else if (url.contains("topicID")) {
                        Map parameters = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url);
                        List<String> values = (List<String>) parameters.get("topicID");
                        Intent intent = new Intent();
                        intent.setClass(context, TopicPublishActivity.class);
                        intent.putExtra("topicid", values.get(0).toString());
                        startActivity(intent);
                    }
                } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                    // waitingLoginResult makes onResume call openLoginPage after CreditLauncher
                    // returns. With an account already present, openLoginPage runs at once.
                    waitingLoginResult = true;
                    if (getAccountInfo() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(activity, context, bundle);
                    } else {
                        openLoginPage();
                    }
                } else if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                    handleLoginCallbackUrl(url);
                } else if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
                    handleEnvCheckUrl(url);
                    return true;
                } else if (url.contains("goappreciate://")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    new AppreciateAction(activity, activity.findViewById(R.id.linkandadvdetail_ll), HomeWebViewFragment.this).handleUrl(url);

                } else if (StringUtils.isWebUrl(url)) {
                    // Web URLs marked xky_newpage=0 stay in this WebView. Otherwise a hit test of
                    // UNKNOWN_TYPE, as for script or redirect loads, loads in place with cookie
                    // headers, and any other hit type returns false.
                    if (url.contains("xky_newpage=0")) {
                        JSHookAop.loadUrl(webView, url, CookieUtils.getHeaders(webView.getUrl()));
                        webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                        return true;
                    }
                    if (!StringUtils.isNull(url)) {
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        Logger.e(tag, tag + "-BaseFragment-hit-" + hitTestResult);
                        if (hitTestResult != null) {
                            int hitType = hitTestResult.getType();
                            Logger.e(tag, tag + "-BaseFragment-hitType-" + hitType);
                            if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                                JSHookAop.loadUrl(view, url, CookieUtils.getHeaders(view.getUrl()));
                                view.loadUrl(url, CookieUtils.getHeaders(view.getUrl()));
                            } else {
                                return false;
                            }
                        } else {
                            JSHookAop.loadUrl(view, url, CookieUtils.getHeaders(view.getUrl()));
                            view.loadUrl(url, CookieUtils.getHeaders(view.getUrl()));
                        }
                    }
                } else if (!StringUtils.isNull(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (url.contains("xky_newpage=0")) {
                        JSHookAop.loadUrl(webView, url, CookieUtils.getHeaders(webView.getUrl()));
                        webView.loadUrl(url, CookieUtils.getHeaders(webView.getUrl()));
                        return true;
                    }
                    //过滤掉网站自重定向的
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    Logger.e(tag, tag + "-BaseFragment-hit-" + hitTestResult);
                    // A tap on a link or an image link opens a separate link activity with the
                    // column name. Other hit types return false. UNKNOWN_TYPE loads in place,
                    // unless it targets the page already shown, which goes to the base handling.
                    // Without a hit test, the load stays in place.
                    if (hitTestResult != null) {
                        int hitType = hitTestResult.getType();
                        Logger.e(tag, tag + "-BaseFragment-hitType-" + hitType);
                        // 7、8 为点击链接或图片链接
                        if (hitType != WebView.HitTestResult.SRC_ANCHOR_TYPE && hitType != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                                if (!url.equals(currentUrl)) {
                                    JSHookAop.loadUrl(view, url, CookieUtils.getHeaders(view.getUrl()));
                                    view.loadUrl(url, CookieUtils.getHeaders(view.getUrl()));
                                } else {
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            } else {
                                return false;
                            }
                        } else {
                            if (!StringUtils.isNull(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", parentColumnName);
                                ActivityLauncher.startLinkActivity(context, bundle);
                            }
                            return true;
                        }
                    } else {
                        // 非点击事件（如JS跳转）使用 loadUrl 方法
                        JSHookAop.loadUrl(view, url, CookieUtils.getHeaders(view.getUrl()));
                        view.loadUrl(url, CookieUtils.getHeaders(view.getUrl()));
                    }
                }
            }
            return true;
        }
    }

    /**
     * Progress client for youzanBrowser. At 100 it marks the page loaded, hides the spinner, and
     * shows back and close only for non-root pages with history. When webview_title_type is on,
     * page titles that are not URLs replace parentColumnName, which becomes the share title.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isFragmentActive()) {
                return;
            }
            if (newProgress == progressMax) {
                pageFullyLoaded = true;
                pageLoaded = true;
                proNewslist.setVisibility(View.GONE);
                if (!isRootPage && view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                    img_close.setVisibility(View.GONE);
                }
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (app.configBean.ShareSetting.webview_title_type) {
                if (!StringUtils.isEmpty(title) && !StringUtils.isWebUrl(title))
                    parentColumnName = title;
            }
        }
    }

    /**
     * 处理网页的文件选择、权限请求与加载进度
     */
    private class FileChooserChromeClient extends BaseWebChromeClient {

        /**
         * Chrome client for the WebView. The three openFileChooser overloads keep the single-URI
         * callback, and onShowFileChooser keeps the array one; all open the same picker. Returning
         * true from onShowFileChooser tells the WebView the app will answer the callback.
         */
        public FileChooserChromeClient() {
            super(HomeWebViewFragment.this);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            uploadMessage = uploadMsg;
            openImagePicker();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Logger.i(tag, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
            // Camera or microphone requests are denied when the activity is gone. Otherwise a
            // dialog that cannot be cancelled without choosing decides between grant and deny.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                request.deny();
                return;
            }
            final String[] resources = request.getResources();
            new AlertDialog.Builder(activity)
                    .setMessage("网页 " + request.getOrigin() + " 请求使用摄像头或麦克风，是否允许？")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.grant(resources);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.deny();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadCallbackArray = filePathCallback;
            HomeWebViewFragment.this.filePathCallback = filePathCallback;
            openImagePicker();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            super.openFileChooser(uploadMsg, acceptType);
            uploadMessage = uploadMsg;
            openImagePicker();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            super.openFileChooser(uploadMsg);
            uploadMessage = uploadMsg;
            openImagePicker();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Same spinner and button rules as ProgressChromeClient, but this one leaves
            // pageFullyLoaded and pageLoaded unchanged.
            if (!isDetached() && !isRemoving() && isAdded() && context != null) {
                if (newProgress == progressMax) {
                    proNewslist.setVisibility(View.GONE);
                    if (!isRootPage && view != null && view.canGoBack()) {
                        imgbtnWebviewBack.setVisibility(View.VISIBLE);
                        img_close.setVisibility(View.VISIBLE);
                    } else {
                        imgbtnWebviewBack.setVisibility(View.GONE);
                        img_close.setVisibility(View.GONE);
                    }
                } else {
                    proNewslist.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        // Answers the array file callback after the chooser returns; the caller has checked it is
        // non-null. On success, a media scan is requested for the camera file, and the result is
        // the gallery URI when the intent has one, otherwise the camera file. A cancel answers
        // null, and the callback is cleared in every case.
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            // 通知系统扫描新文件
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(cameraImageUri);
            activity.sendBroadcast(scanIntent);

            if (data != null) {
                // 处理从相册返回的结果
                Uri resultUri = data.getData();
                if (resultUri != null) {
                    results = new Uri[]{resultUri};
                    String resultInfo = "系统返回URI：" + resultUri.toString();
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                }
            } else {
                // 直接返回相机图片
                String resultInfo = "自定义结果：" + cameraImageUri.toString();
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }

        filePathCallback = null;
    }

    /**
     * 解析回调地址中的参数，签名后加载
     */
    private void handleLoginCallbackUrl(String url) {
        // Extracts and signs the callbackurl of an xkyvote login URL. Everything after the last
        // callbackurl= is URL-decoded and kept only if StringUtils.isTrustedLink accepts it. Its
        // query after the last ? is split on & into signParams; a callback ending in ?b=2&a=1
        // gives [b=2, a=1]. With not_login=1, a logged-out user gets CreditLauncher first, and the
        // signing waits in pendingSignRequest for onResume. Failures are only printed.
        try {
            shouldClearHistory = true;
            notLoginFlag = url.contains("not_login=1");
            String[] urlParts = url.split("callbackurl=");
            String encodedUrl;
            if (urlParts != null && urlParts.length > 0) {
                encodedUrl = urlParts[urlParts.length - 1];
            } else {
                encodedUrl = "";
            }
            String decodedUrl;
            if (!StringUtils.isEmpty(encodedUrl)) {
                decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8");
            } else {
                decodedUrl = "";
            }
            if (!StringUtils.isTrustedLink(decodedUrl)) {
                return;
            }
            callbackUrl = decodedUrl;
            String[] queryParts = decodedUrl.split("\\?");
            String query = (queryParts != null && queryParts.length > 0) ? queryParts[queryParts.length - 1] : "";
            List<String> paramList = Arrays.asList(query.split("&"));
            signParams = new ArrayList<>(paramList);
            if (signParams.size() > 0) {
                if (notLoginFlag) {
                    if (AppFlags.isLogin) {
                        signAndLoadUrl();
                    } else {
                        pendingSignRequest = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(activity, context, bundle);
                    }
                } else {
                    signAndLoadUrl();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleEnvCheckUrl(String url) {
        // Sets page cookies from an envcheck URL. After a not_login=1 callback it needs a
        // logged-in account; otherwise it opens CreditLauncher and marks pendingSignRequest, so
        // onResume signs the stored callback. Without that flag, cookies are set with false as the
        // first argument.
        try {
            if (notLoginFlag) {
                if (AppFlags.isLogin && AppFlags.account != null) {
                    CookieUtils.setCookies(true, url,
                            webView, null);
                } else {
                    pendingSignRequest = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(activity, context, bundle);
                }

            } else {
                CookieUtils.setCookies(false, url, webView, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports the payment to the page by calling its appreciateResult function with the order
     * number, when the WebView exists.
     */
    @Override
    public void payCallback(boolean isSuccess, String orderNO) {

        Logger.i("newsdetail onWxPayResult:", orderNO);
        if (webView != null) {
            String js = "javascript: appreciateResult('" + orderNO + "')";
            JSHookAop.loadUrl(webView, js, CookieUtils.getHeaders(webView.getUrl()));
            webView.loadUrl(js, CookieUtils.getHeaders(webView.getUrl()));
        }
    }
}
