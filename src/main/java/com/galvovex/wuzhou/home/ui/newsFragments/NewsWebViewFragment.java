/*
 * Shows one news column's web page inside a home tab or pager page and connects that page to
 * native login, sharing, tipping and media upload. The URL comes from the fragment arguments and
 * is rewritten in setupViewsAndWebView. It is then loaded with cookie headers, and the progress,
 * back, close and share controls are switched as loading reaches 100. PageWebViewClient catches
 * custom URL schemes from the page, and several of them hand off to a login screen. They set
 * pendingLoginCheck or pendingLoginRedirect, and onResume reads those flags when the user comes
 * back. Image and video picks arrive through onActivityResult or an EventBus event, are uploaded
 * with progress shown through a Handler-driven dialog, and end in a call to the page's
 * setSubmitFile function. Visibility callbacks, lifecycle methods and EventBus events reload or
 * blank the page, and for media pages this stops playback in hidden tabs.
 */
package com.galvovex.wuzhou.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppreciateAction;
import com.galvovex.wuzhou.base.BaseFragment;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.ImageUploadListener;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.VideoUploader;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.home.model.VoteShareParamBean;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.WebPageLoader;
import com.galvovex.wuzhou.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.topicPlus.ui.TopicPublishActivity;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the listener for OssUploader: compression and upload progress come back through
 * the ImageUploadListener methods below, which turn them into dialog messages and finally page
 * calls.
 */
public class NewsWebViewFragment extends BaseFragment implements ImageUploadListener, ImageUploadListener2 {
    @BindView(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.progressbar)
    MaterialProgressBar proNewslist;
    /**
     * Created lazily by the first "show" message in MessageHandler and reused after that; only
     * MessageHandler creates, updates or dismisses it.
     */
    private MaterialDialog loadingDialog;
    /**
     * A fresh instance is made for each image batch in uploadSelectedImages, and
     * onEndCompressImages uses it to start the upload.
     */
    private OssUploader imageUploader;
    private ArrayList<LocalMedia> selectedImages;
    /**
     * Built once on the first video upload and kept, so its listeners are registered only once;
     * later uploads only swap its paths.
     */
    private VideoUploader videoUploader;
    private ArrayList<LocalMedia> selectedVideos;
    /**
     * Assigned in setupViewsAndWebView, so showProgressMessage and sendLoadingDismiss need that
     * setup to have run before either is called.
     */
    private MessageHandler messageHandler;
    ValueAnimator scrollAnimator;
    /**
     * Set from the page through WebPageLoader's vote parameter listener and reset to null when
     * parsing fails; any non-empty field it holds replaces the matching share field in onClick.
     */
    VoteShareParamBean voteShareParam;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Two message codes drive the loading dialog: what 1 shows it or updates its text from a
     * String obj, and what 2 dismisses it when its Boolean obj is true. The activity is held
     * weakly so that queued messages do not keep a finished activity reachable.
     */
    private class MessageHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        MessageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Activity activity = activityRef.get();
            // Drops the message once the activity is gone or the fragment has lost its context,
            // because building a dialog then would need a live window.
            if (activity == null || context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    // The first message builds and shows a non-cancelable indeterminate dialog in
                    // the theme colour. Later messages only change its text, and they show it
                    // again if an earlier dismiss hid it and the activity is still alive.
                    if (loadingDialog == null) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                                .content(message).cancelable(false).widgetColor(themeColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());

                        loadingDialog = builder.show();
                        loadingDialog.setCancelable(false);
                    } else {
                        loadingDialog.setContent(message);
                        if (!loadingDialog.isShowing() && !activity.isDestroyed()) {
                            loadingDialog.showDialog(activityRef.get());
                        }
                    }
                    break;
                case 2:
                    boolean flag = (Boolean) msg.obj;
                    // A false flag leaves the dialog up, so only callers that pass true can close
                    // it.
                    if (loadingDialog != null && flag) {
                        loadingDialog.dismiss();
                    }
                    break;

            }
        }
    }

    public MaterialDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Posts the text through messageHandler instead of touching the dialog directly. Upload
     * callbacks can therefore call this, and the dialog is still changed on the handler's thread.
     * Nothing is posted once the activity is finishing or destroyed.
     */
    public void showProgressMessage(String message) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            Message m = messageHandler.obtainMessage();
            m.obj = message;
            m.what = 1;
            messageHandler.sendMessage(m);
        }
    }

    @Override
    public void onStartCompressImages() {
        showProgressMessage(getResources().getString(R.string.upload_compress_start_hint,"图片"));
    }

    /**
     * Compression progress may arrive off the main thread, so the text is built and posted from
     * the UI thread; a progress of 40 shows the upload hint followed by "40%".
     */
    @Override
    public void onCompressImagesProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(getResources().getString(R.string.upload_ing_hint,"图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> pictures) {
        // Compression is finished here, so the compressed pictures are passed straight to the
        // upload step of the same OssUploader instance.
        imageUploader.commitPhotos("activity", "pic", pictures);
    }

    @Override
    public void onStartUploadedImages() {
        showProgressMessage(getResources().getString(R.string.upload_start_hint,"图片"));
    }

    /**
     * Upload progress is shown on the UI thread. At exactly 100 the dismiss message is queued
     * right after the last text update, so the dialog closes once the final percentage has been
     * set.
     */
    @Override
    public void onUploadImagesProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(getResources().getString(R.string.upload_ing_hint2,"图片") + progress + "%");
                if (progress == 100) {
                    sendLoadingDismiss(true);
                }
            }
        });
    }

    /**
     * Queued after any pending text updates on the same handler, so a dismiss sent after progress
     * messages is handled after them.
     */
    public void sendLoadingDismiss(boolean flag) {
        Message m = messageHandler.obtainMessage();
        m.what = 2;
        m.obj = flag;
        messageHandler.sendMessage(m);
    }

    /**
     * Every uploaded file URL is collected for the log line, and each one is also sent to the page
     * on its own through submitFileToWeb while the WebView exists.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> successList) {
        List<String> imgUrls = new ArrayList<>();
        for (HashMap.Entry<String, String> entry : successList.entrySet()) {
            imgUrls.add(entry.getValue());
            if (webView != null) {
                submitFileToWeb(entry.getValue());
            }
        }
        Logger.d(TAG, "oss图片地址：" + imgUrls.toString());
    }

    /**
     * The address to load: first read from the arguments, then replaced in setupViewsAndWebView by
     * the column link URL when a column is present, and finally passed through
     * WebPageLoader.buildUrl.
     */
    private String url;
    /**
     * The URL used for sharing. It is refreshed from the WebView when loading reaches 100 and from
     * each URL the page navigates to.
     */
    private String originalUrl;
    /**
     * Home tab index captured at setup, compared with the activity's current tab to decide whether
     * this fragment is the one on screen.
     */
    private int homeTabIndex;
    /**
     * Position of this fragment inside its parent NewsViewPagerFragment, compared with the pager's
     * current position before reloading.
     */
    private int fragmentIndex;
    /**
     * Set as soon as loadPageContent runs; onUserVisible uses it so a restricted column is not
     * loaded again once it has been loaded.
     */
    private boolean urlLoaded;
    /**
     * Set by handleLoginCallback; from then on every finished page clears the WebView history, and
     * nothing in this class resets it.
     */
    private boolean clearHistoryOnFinish;
    /**
     * True when the last login callback URL carried not_login=1; handleEnvCheck and
     * handleLoginCallback then require a logged-in user before signing.
     */
    private boolean notLogin;
    /**
     * The callback page's query pairs as "key=value" strings; signAndLoadUrl adds to them, sorts
     * them and signs them.
     */
    private ArrayList<String> queryParams;
    /**
     * Set when a signed load had to wait for login; onResume clears it and performs the signed
     * load.
     */
    private boolean pendingLoginRedirect;
    /**
     * Everything is read inside one try block. If a step throws, for example getColumnName on a
     * missing "column", the later fields keep their defaults; in that case isShowShare stays true.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            columnBean = (Column) bundle.getSerializable("Column");
            isHomeScroll=bundle.getBoolean("isHomeScroll",false);
            currentColumn = (Column) bundle.getSerializable("column");
            parentColumnId = bundle.containsKey("theParentColumnID") ?  bundle.getInt ("theParentColumnID") : 0;
            url = bundle.getString("URL");
            fragmentIndex = bundle.getInt("fragmentIndex");
            columnName = currentColumn.getColumnName();
            isShowShare = bundle.getBoolean("isShowShare", true);
            // The share button stays as the argument asked only when the URL is empty and not a
            // scheme URL. Any other non-empty URL hides it, and a scheme URL also turns on cookie
            // syncing before each load.
            if (StringUtils.isNotEmpty(url) && !StringUtils.isScheme(url)) {
                isShowShare = false;
            } else if (StringUtils.isScheme(url)) {
                isShowShare = false;
                needsCookieSync = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Read from the "Column" key; it drives the access check and the column id passed to the share
     * dialog. The separate currentColumn ("column") drives the URL, the title and the share image.
     */
    Column columnBean;
    boolean isHomeScroll=false;
    private String columnName = "";
    private Column currentColumn = null;
    protected int parentColumnId = 0;
    /**
     * Set when the page sends checkuserlogin. onResume then calls notifyLoginSuccess so the page
     * receives user info after a login screen returns, and logoutWebPage clears the flag.
     */
    private boolean pendingLoginCheck = false;
    /**
     * Only the value 0, together with a toolbar and the header config flag, turns on hiding the
     * toolbar while scrolling.
     */
    int toolbarIndex = 0;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    View headerView, toolbarSpacer;
    Toolbar toolbar;
    View floatingView;
    LinearLayout bottomBar;
    private float touchOffsetY = 0;
    private float lastTouchY = 0;
    /**
     * Last finger Y seen by the scroll-hide touch listener; each move is measured against it and
     * then replaces it.
     */
    int previousTouchY= 0;
    int touchDownY;
    int touchMoveY;
    LinearLayout secondaryLayout;

    public NewsWebViewFragment() {
    }

    /**
     * The outer views are kept only when a toolbar is passed. Otherwise they all stay null, and
     * every toolbar-dependent branch checks toolbar != null before using them.
     */
    public NewsWebViewFragment(Toolbar toolbar,LinearLayout bottomBar,View toolbarSpacer,LinearLayout secondaryLayout,View headerView,int toolbarIndex,View floatingView) {
        if(toolbar!=null) {
            this.secondaryLayout=secondaryLayout;
            this.bottomBar=bottomBar;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.headerView = headerView;
            this.toolbarIndex = toolbarIndex;
            this.floatingView = floatingView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    /**
     * 是否显示分享按钮，默认显示
     */
    private boolean isShowShare = true;
    /**
     * Set by readArguments for scheme URLs; when true, cookies are synced to the WebView before
     * each load of url and before the logout call.
     */
    private boolean needsCookieSync = false;

    /**
     * Set in setupViewsAndWebView when the argument URL passes StringUtils.isUrl. It then keeps
     * the back and close buttons hidden, and refreshPage neither blanks nor reloads the page.
     */
    private boolean isLocalPage = false;

    /**
     * Page progress drives the controls: below 100 the progress bar shows, and at 100 the bar
     * hides, the content and share button appear and the back and close buttons follow the
     * WebView's history. Every callback first checks that the fragment is still attached and its
     * views exist.
     */
    private class ProgressWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (isDetached() || isRemoving() || !isAdded() || context == null || proNewslist == null) {
                return;
            }
            if (newProgress == 100) {
                // Marks the page as fully loaded, so later refreshPage(false) calls stop reloading
                // it.
                isPageLoaded = true;
                proNewslist.setVisibility(View.GONE);
                if (layout_content.getVisibility() != View.VISIBLE) {
                    layout_content.setVisibility(View.VISIBLE);
                }
                if (img_share.getVisibility() != View.VISIBLE && isShowShare) {
                    img_share.setVisibility(View.VISIBLE);
                    // The share button sits 20dp higher when the HomeActivity's bottom bar has
                    // raised tab entries, so the bar does not cover it.
                    if (activity != null && activity instanceof HomeActivity && ((HomeActivity) activity).bottomHumpIndexs.size() > 0) {
                        ((LinearLayout.LayoutParams) layout_content.getLayoutParams()).bottomMargin
                                = DensityUtils.dpToPx(context, 20.0F);
                        layout_content.setLayoutParams(((LinearLayout.LayoutParams) layout_content.getLayoutParams()));
                    }
                }
                if (view != null) {
                    originalUrl = view.getOriginalUrl();
                }
                // Back and close are offered only when the WebView has history to go back to, and
                // never for a local page.
                if (!isLocalPage && view != null && view.canGoBack()) {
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
            // When the config allows web titles, the page title replaces columnName as the share
            // title. Titles that look like URLs are ignored, so a bare address never becomes the
            // title.
            if (appConfig.configBean.ShareSetting.webview_title_type && !StringUtils.isEmpty(title)) {
                if (!StringUtils.isUrlLike(title)) {
                    columnName = title;
                }
            }
        }

        private ProgressWebChromeClient() {
            super(NewsWebViewFragment.this);
        }
    }

    /**
     * Cleared on the first finished page, so the logout check in onPageFinished runs once per
     * client instance.
     */
    private boolean isFirstPageLoad = true;

    private class PageWebViewClient extends BaseWebViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {
            // On the first finished page a logged-out app tells the page to log out, so a web
            // session left over from a previous user is ended.
            if (isFirstPageLoad) {
                isFirstPageLoad = false;
                if (!AppFlags.isLogin) {
                    logoutWebPage();
                }
            }
            if (clearHistoryOnFinish) {
                webView.clearHistory();
            }

            // With scroll-hide active, the page body gets a top padding so content starts below
            // the overlaid toolbar. With a computed padding of 60, the header layout gets 60+86 =
            // 146px and the other layout 60+46 = 106px.
            int padding = DensityUtils.pxOf(context, appConfig.staBarHeight);
            if (appConfig.configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarIndex == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

                    JSHookAop.loadUrl(webView,   "javascript:document.body.style.paddingTop=\"" + (padding + 86) + "px\"; void 0");
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (padding + 86) + "px\"; void 0");

                    // While the toolbar is hidden (isZoom), a topFunction that sets both scroll
                    // offsets to 46 is also added to the page. Pads run it through
                    // evaluateJavascript; other devices load it as a javascript: URL with cookie
                    // headers.
                    if (ReaderApplication.getInstace().isZoom) {
                        if (DeviceUtils.isPad()) {
                            webView.evaluateJavascript("function topFunction() {\n" +
                                    "    document.body.scrollTop = 46;\n" +
                                    "    document.documentElement.scrollTop = 46;\n" +
                                    "}", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } else {
                            String js = "function topFunction() {\n" +
                                    "    document.body.scrollTop = 46;\n" +
                                    "    document.documentElement.scrollTop = 46;\n" +
                                    "}";
                            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                            JSHookAop.loadUrl(webView,   "javascript:" + js, headers);
                            webView.loadUrl( "javascript:" + js, headers);
                        }

                    }
                } else {
                    JSHookAop.loadUrl(webView,   "javascript:document.body.style.paddingTop=\"" + (padding + 46) + "px\"; void 0");
                    webView.loadUrl( "javascript:document.body.style.paddingTop=\"" + (padding + 46) + "px\"; void 0");
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Return value rule: true means this method handled the URL and the WebView stays put, and
         * false lets the WebView load it itself. Each scheme branch falls through to the final
         * return true unless it returns earlier.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            originalUrl = url;
            String currentUrl = webView.getUrl();
            // Intent-scheme links are handed to the system as ACTION_VIEW intents instead of being
            // loaded in the page.
            if (!StringUtils.isBlank(url) && UrlUtils.isIntentScheme(UrlUtils.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                pendingLoginCheck = true;
                if (getAccountInfo() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(activity, context, bundle);
                } else {
                    notifyLoginSuccess();
                }
            } else if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                handleLoginCallback(url);
                return true;
            } else if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
                handleEnvCheck(url);
                return true;
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                if (!AppFlags.isLogin) {
                    new CreditLauncher(activity, context, null);
                } else {
                    if(url.contains("topicID")){
                        List<String> strings = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url).get("topicID");
                        Intent intent = new Intent();
                        intent.setClass(context, TopicPublishActivity.class);
                        intent.putExtra("topicid",strings.get(0).toString());
                        startActivity(intent);
                    }
                }

            } else if (url.contains("goappreciate://")) {
                if (ClickGuard.isFastClick()) {
                    return true;
                }
                new AppreciateAction(activity, activity.findViewById(R.id.linkandadvdetail_ll), NewsWebViewFragment.this).execute(url);
            } else if (StringUtils.isUrlLike(url)) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (null != result) {
                    int type = result.getType();
                    Logger.e(TAG, TAG + "-BaseFragment-hitType-" + type);
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE) { // 开始url跳转
                        if (!url.equals(currentUrl)) {
                            Map<String, String> headers = CookieUtils.getHeaders(view.getUrl());
                            JSHookAop.loadUrl(view,   url, headers);
                            view.loadUrl( url, headers);
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        return false;
                    }
                } else {
                    Map<String, String> headers = CookieUtils.getHeaders(view.getUrl());
                    JSHookAop.loadUrl(view,   url, headers);
                    view.loadUrl( url, headers);
                    return false;
                }
            }
            return true;

        }

        /**
         * Built with the application context and the fragment's activity, so the fragment must
         * already be attached when the client is created in setupViewsAndWebView.
         */
        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), NewsWebViewFragment.this.activity);
        }
    }

    /**
     * 投票活动环境检测
     */
    private void handleEnvCheck(String url) {
        try {
            if (notLogin) {
                if (AppFlags.isLogin && null != AppFlags.account) {
                    CookieUtils.setCookies(true, url, webView, null);
                } else {
                    pendingLoginRedirect = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(activity, context, bundle);
                }
            } else {
                CookieUtils.setCookies(false, url, webView, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback URL is the text after the last "callbackurl=", URL-decoded. It is signed only
     * if StringUtils.isTrustedLink accepts it. For a callback "p?b=2&a=1", param is "b=2&a=1" and
     * queryParams becomes ["b=2","a=1"]. Without a '?', the whole URL is taken as the only
     * parameter.
     */
    private void handleLoginCallback(String url) {
        try {
            // Set before the link is checked, so even a rejected callback makes later finished
            // pages clear history.
            clearHistoryOnFinish = true;
            notLogin = url.contains("not_login=1");

            String[] callbackStr = url.split("callbackurl=");
            String callbackurl = "";
            if (null != callbackStr && callbackStr.length > 0) {
                callbackurl = callbackStr[callbackStr.length - 1];
            }
            if (!StringUtils.isEmpty(callbackurl)) {
                callbackurl = URLDecoder.decode(callbackurl, "UTF-8");
            }
            if (!StringUtils.isTrustedLink(callbackurl)) {
                return;
            }
            baseUrl = callbackurl;

            String[] beforeParam = baseUrl.split("\\?");
            String param = "";
            if (null != beforeParam && beforeParam.length > 0) {
                param = beforeParam[beforeParam.length - 1];
            }
            queryParams =
                    new ArrayList<>(Arrays.asList(param.split("&")));
            if (queryParams.size() > 0) {
                // When login is required and missing, the signature is postponed:
                // pendingLoginRedirect makes onResume sign and load after the login screen closes.
                if (notLogin) {
                    if (AppFlags.isLogin) {
                        signAndLoadUrl();
                    } else {
                        pendingLoginRedirect = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(activity, context, bundle);
                    }
                } else {
                    signAndLoadUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对参数签名并加载带签名的来源页地址
     */
    private String signAndLoadUrl() {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String userID = params.get("uid");
        queryParams.add("siteID=" + CookieUtils.getSiteId());
        queryParams.add("uid=" + userID);
        queryParams.add("deviceID=" + params.get("deviceID"));
        Collections.sort(queryParams);
        String asciiStr = "";
        for (int i = 0; i < queryParams.size(); i++) {
            asciiStr += (i == 0 ? "" : "&") + queryParams.get(i);
        }
        asciiStr = CookieUtils.encrypt(asciiStr + CookieUtils.getSecret());
        loadSignedUrl(asciiStr);
        return asciiStr;
    }

    private String baseUrl = "";

    /**
     * 加载带签名的来源页地址
     */
    private void loadSignedUrl(final String signature) {
        // Removes any "uid=0" or empty uid from the callback URL. It then appends the same siteID,
        // uid and deviceID values that went into the signature, plus pageSign. The added
        // parameters begin with '&', so they join an existing query.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String uuid = params.get("uid");
        String device = params.get("deviceID");
        baseUrl = baseUrl.replace("uid=0", "");
        baseUrl = baseUrl.replace("uid=\"\"", "");
        baseUrl += "&siteID=" + CookieUtils.getSiteId() + "&uid=" + uuid + "&deviceID=" + device + "&pageSign=" + signature;

        JSHookAop.loadUrl(webView,   baseUrl);
        webView.loadUrl( baseUrl);
    }

    private String getVoteSignSalt() {
        return "YOUR_VOTE_SIGN_SALT";
    }

    /**
     * 将用户信息签名后以Base64回传给页面的回调函数
     */
    private void callbackEnvCheckResult(boolean withUserInfo, String url) {
        try {
            String scores = "";
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            String uid = params.get("uid");
            String sid = params.get("sid");
            String timestamp = "" + System.currentTimeMillis();
            String nonce = params.get("nonce");
            String mobile;
            String nickName;
            String loginTime;
            if (withUserInfo && AppFlags.account != null) {
                scores = "" + AppFlags.account.getScores();
                mobile = AppFlags.account.getMobile();
                nickName = AppFlags.account.getNickName();
                loginTime = AppFlags.account.getLoginTime();
            } else {
                mobile = "";
                nickName = "";
                loginTime = "";
            }
            String deviceID = params.get("deviceID");
            if (StringUtils.isEmpty(scores)) {
                scores = "unKnown";
            }
            if (StringUtils.isEmpty(mobile)) {
                mobile = "unKnown";
            }
            if (StringUtils.isEmpty(nickName)) {
                nickName = "unKnown";
            }
            if (StringUtils.isEmpty(loginTime)) {
                loginTime = "unKnown";
            }
            TreeMap<String, String> signMap = new TreeMap<>();
            signMap.put("appID", CookieUtils.getAppId());
            signMap.put("deviceID", deviceID);
            signMap.put("sid", sid);
            signMap.put("uid", uid);
            signMap.put("siteID", CookieUtils.getSiteId());
            signMap.put("timestamp", timestamp);
            signMap.put("nonce", nonce);
            signMap.put("scores", scores);
            signMap.put("loginTime", loginTime);
            signMap.put("mobile", mobile);
            signMap.put("nickName", nickName);
            signMap.put("sign", signParams(signMap));
            JSONObject object = new JSONObject();
            for (Map.Entry<String, String> entry : signMap.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            String json = object.toString();
            String[] callbackStr = url.split("callbackfunction=");
            String js = "javascript: " + (callbackStr != null && callbackStr.length > 0 ? callbackStr[callbackStr.length - 1] : "envCheckResult") + "('"
                    + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP).replaceAll("\\+", "-").replaceAll("/", "_") + "')";
            webView.evaluateJavascript(js, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按键名顺序拼接参数后签名
     */
    private String signParams(SortedMap<String, String> params) {
        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            String joined = "";
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                joined = joined + "&" + entry.getKey() + "=" + entry.getValue();
            }
            return CookieUtils.encrypt(URLEncoder.encode(joined.substring(1, joined.length()) + CookieUtils.getSecret(), "UTF-8").replaceAll(":", "%3A"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each selected path is used as both key and value, so duplicate picks collapse into one
     * entry. Compression then starts, and its callbacks on this fragment start the upload and show
     * progress.
     */
    private void uploadSelectedImages() {
        imageUploader = new OssUploader(context, this,  new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {

            }

            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onStart() {

            }
        });

        HashMap<String, String> mapList = new HashMap<>();
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            mapList.put(selectedImagePaths.get(i), selectedImagePaths.get(i));
        }
        imageUploader.compressPhotos(mapList);
    }

    /**
     * Order matters here. isLocalPage is decided from the argument URL before the column rewrite,
     * EventBus is registered only once because the close button runs this method again, and the
     * clients are set before the view is attached. setupWebTouchHandling runs after url is final,
     * so the media check sees the address that will load.
     */
    @Override
    protected void setupViewsAndWebView() {
        super.setupViewsAndWebView();
        Logger.e(TAG, TAG + ",m_url:" + url);

        if (StringUtils.isUrl(url)) {
            isLocalPage = true;
        }
        // A column always wins over the argument URL: with column id 12 the path becomes
        // "/columnLink_detail?newsid=12_wzrbs" on the configured web base URL.
        if (null != currentColumn) {
            url = ServerConfig.getInstance().getWebBaseUrl() + "/columnLink_detail?newsid=" + currentColumn.columnId + "_wzrbs";
        }
        url = WebPageLoader.buildUrl(url);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());

        if (getActivity() instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            homeTabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }

        // Clears the container first, so a re-run after close does not stack a second WebView.
        flNewsWebview.removeAllViews();
        flNewsWebview.addView(webView);

        if (isHomeScroll&&appConfig.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarIndex == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // Swipes longer than 20px between two move events toggle the toolbar. From 300 to
                // 270 the difference is -30, which hides it. Returning false leaves the event to
                // the WebView, so the page still scrolls.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();  //y坐标
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: //按下

                                touchDownY = (int) event.getY();
                                lastTouchY = touchDownY;
                                previousTouchY = touchDownY;
                                break;
                            case MotionEvent.ACTION_MOVE: //移动
                                touchMoveY = (int) event.getY();

                                if(Math.abs(touchMoveY-previousTouchY)>20){
                                    animateToolbarByScroll(0, touchMoveY, previousTouchY);
                                }
                                lastTouchY = y;
                                previousTouchY = touchMoveY;
                                break;
                        }
                        return false;
                    }
                });
            }else if(toolbar!=null){
                // Without the header layout, the container is padded by 46dp plus the status bar
                // height so the page starts below the toolbar.
                flNewsWebview.setPadding(0,DensityUtils.dpToPx(context, 46.0F) + appConfig.staBarHeight,0,0);
            }
        }

        ((BaseActivity) activity).initOSS();
        messageHandler = new MessageHandler(activity);

        // Lets the page hand over vote share parameters; text that fails to parse clears any
        // earlier value so sharing falls back to the column data.
        new WebPageLoader(activity, this, webView, null).setVoteParamListener(new WebPageLoader.VoteParamListener() {
            @Override
            public void onVoteParam(String param) {
                try {
                    voteShareParam = VoteShareParamBean.objectFromData(param);
                } catch (Exception e) {
                    voteShareParam = null;
                    e.printStackTrace();
                }
            }
        });

        setupWebTouchHandling();
        // Without a columnBean, hasColumnAccess keeps whatever value it held before. With no
        // access the restriction notice is shown instead of loading.
        if (null != columnBean) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(columnBean.accessType, columnBean.allowUserGroupID);
        }
        if (hasColumnAccess) {
            // Loads only when the parent fragment is visible, so pages in hidden parents do not
            // start loading.
            if (isParentVisible(getParentFragment())) {
                loadPageContent();
            }
        } else {
            showRestrictError(true);//默认栏目没有权限
        }
        proNewslist.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        setupLocationColumnCheck();
    }

    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * First tries a reload of a page that never reached 100. A restricted column (accessType not
     * 0) then needs both group access and a login, and loads only once thanks to urlLoaded.
     * Unrestricted columns, and fragments without a columnBean, call loadPageContent on every
     * visit while the parent is visible.
     */
    @Override
    protected void onUserVisible() {
        refreshPage(false);
        if(columnBean!=null) {
            int accessType = columnBean.accessType;
            if (accessType != 0) {
                hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(accessType, columnBean.allowUserGroupID);
                //如果具备权限
                if (hasColumnAccess) {
                    if (AppFlags.isLogin) {
                        showRestrictError(false);
                        //栏目详情未成功load过
                        if (!urlLoaded) {
                            if (isParentVisible(getParentFragment())) {
                                loadPageContent();
                            }
                        }
                    } else {
                        showRestrictError(true);
                    }
                } else {
                    showRestrictError(true);
                }

            } else {
                if (isParentVisible(getParentFragment())) {
                    loadPageContent();
                }
            }
        }else{
            if (isParentVisible(getParentFragment())) {
                loadPageContent();
            }
        }

        // When the toolbar is hidden on return, a topFunction with scroll offsets of 146 is added
        // to the page, using the same pad or non-pad path as onPageFinished.
        if(isHomeScroll&&appConfig.configBean.FenceSetting.isScroll){
            if(toolbar!=null&&toolbarIndex==0&&appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if(ReaderApplication.getInstace().isZoom) {
                    if (DeviceUtils.isPad()) {
                        webView.evaluateJavascript("function topFunction() {\n" +
                                "    document.body.scrollTop = 146;\n" +
                                "    document.documentElement.scrollTop = 146;\n" +
                                "}", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    } else {
                        String js = "function topFunction() {\n" +
                                "    document.body.scrollTop = 146;\n" +
                                "    document.documentElement.scrollTop = 146;\n" +
                                "}";
                        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView,   "javascript:" + js, headers);
                        webView.loadUrl( "javascript:" + js, headers);
                    }
                }
            }
        }
    }

    /**
     * Set by setupWebTouchHandling when the URL contains a known audio or video extension or
     * stream marker. Media pages are blanked when hidden and reloaded when shown again.
     */
    boolean isMediaPage = false;

    /**
     * Applies only when the config turns on automatic location-column checks and the parent is a
     * home-location pager. Scrolling so that y stays the same or grows sets the parent's check
     * state to false, and scrolling back sets it to true.
     */
    private void setupLocationColumnCheck() {
        if (!appConfig.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final NewsViewPagerFragment pagerFragment = ((NewsViewPagerFragment) getParentFragment());
            if (!pagerFragment.isHomeLocation) {
                return;
            }
            webView.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
                @Override
                public void onScrollChanged(WebView scrollWebView, int x, int y, int oldx, int oldy) {
                    //向下滑动
                    Logger.d("log", "y===:" + y + "-----------oldY:" + oldy);
                    if (y >= oldy) {
                        pagerFragment.setLocationCheckState(false);
                    }
                    //向上滑动
                    else {
                        pagerFragment.setLocationCheckState(true);
                    }
                }
            });
        }
    }

    /**
     * urlLoaded is set before anything else, so a media page still counts as loaded while its load
     * waits. A media page in a pager waits 100ms and reloads only if it is still the current page.
     * The one-element array lets the runnable clear and drop its own Handler.
     */
    private void loadPageContent() {
        urlLoaded = true;
        if (isMediaPage && getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final Handler[] handlers = {new Handler()};
            handlers[0].postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (fragmentIndex == position) {
                        refreshPage(false);
                    }
                    handlers[0].removeCallbacksAndMessages(null);
                    handlers[0] = null;
                }
            }, 100);
        } else {
            // Other pages are loaded straight away on a hardware layer. Headers come from the
            // WebView's current URL, which is the previous page rather than url.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (isLocalPage) {
                webView.isLocalPage = true;
            }
            if (needsCookieSync) {
                CookieUtils.syncCookie(url, webView, null);
            }
            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView,   url, headers);
            webView.loadUrl( url, headers);
        }
    }
    /**
     * Acts only when there is no account or no login. It calls the page's userLogout function with
     * the value Account.userLogout builds from the cached user id, and it clears any pending login
     * check so onResume does not post user info afterwards.
     */
    private void logoutWebPage() {
        if (getAccountInfo() == null || !AppFlags.isLogin) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingLoginCheck = false;
                    String userID = mCache.getString("user_id");
                    if (needsCookieSync) {
                        CookieUtils.syncCookie(url, webView, null);
                    }

                    String js = "javascript: userLogout" + "('" + Account.userLogout(userID) + "')";
                    Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView,   js, headers);
                    webView.loadUrl( js, headers);
                }
            });
        }
    }

    /**
     * 显示超出权限提示
     */
    private void showRestrictError(boolean isShow) {
        if (isShow) {
            restrict_error_tv.setText(getResources().getString(
                    !hasColumnAccess && AppFlags.isLogin ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hasColumnAccess||!AppFlags.isLogin) {
                            if (AppFlags.isLogin && urlLoaded) {
                                showRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                showRestrictError(false);
                                loadPageContent();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity, context, bundle);
                            }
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

    /**
     * A negative y-oldY means the finger moved up. If the toolbar is showing (isZoom false), it
     * slides up by 46dp and the floating view appears; a finger moving down while hidden slides it
     * back to 0. The bottom bar is animated on every call, and isZoom is updated to match.
     */
    private void animateToolbarByScroll(int type, int y,int oldY) {

        if (toolbar != null) {
               ObjectAnimator previousToolbarAnimator = toolbarAnimator;
                if (this.bottomAnimator != null && this.bottomAnimator.isRunning()) {
                    this.bottomAnimator.cancel();
                }
            // Running bar animations are cancelled first, so a quick reversal starts from the
            // bar's current translation instead of jumping.
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }

            if(y-oldY<0) {
                    if(!ReaderApplication.getInstace().isZoom) {
                        toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), (-DensityUtils.dpToPx(context, 46.0F)));
                        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                floatingView.setVisibility(View.VISIBLE);
                                if (DeviceUtils.isTablet()) {
                                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }

                            }
                        });
                    }
            }else{
                    if(ReaderApplication.getInstace().isZoom) {
                        toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                floatingView.setVisibility(View.GONE);
                                if (DeviceUtils.isLandscape()) {
                                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                }
                            }
                        });
                    }
            }


            // The toolbar animator is started only if this call created a new one. A repeated
            // swipe in the same direction leaves the running animation alone.
            if (null != toolbarAnimator && toolbarAnimator != previousToolbarAnimator) {
                if (previousToolbarAnimator != null && previousToolbarAnimator.isRunning()) {
                    previousToolbarAnimator.cancel();
                }
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(this.getActivity(), android.R.interpolator.linear));
            }

                if(y-oldY<0){
                    ReaderApplication.getInstace().isZoom=true;
                    bottomAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), -DensityUtils.dpToPx(context, 46.0F));
                }else{
                    bottomAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), 0);
                    ReaderApplication.getInstace().isZoom=false;
                }
                if (null != bottomAnimator) {
                    bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                    bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(this.getActivity(), android.R.interpolator.linear));
                    bottomAnimator.start();
                }
        }
    }
    /**
     * Read from the column keyword JSON. While true, touching the page locks the enclosing pager
     * so horizontal gestures inside the page are not taken as tab swipes.
     */
    boolean prohibitParentSliding = false;
    /**
     * The media check runs before the scroll-config return, so media detection does not depend on
     * that config. The keyword must be JSON with a ProhibitParentSliding boolean; if the key is
     * missing getBoolean throws, and the catch leaves the touch listener uninstalled.
     */
    private void setupWebTouchHandling() {
        try {
            if (url.contains(".avi")
                    || url.contains(".m3u8")
                    || url.contains(".mp4")
                    || url.contains(".mp3")
                    || url.contains(".flv")
                    || url.contains(".wmv")
                    || url.contains(".rtmp")) {
                isMediaPage = true;
            }
            // With scroll-hide configured, this method stops here; setupViewsAndWebView may
            // already have installed the scroll touch listener, and setting another listener below
            // would replace it.
            if (appConfig.configBean.FenceSetting.isScroll) {
                return;
            }
            if (null != currentColumn) {
                if (!StringUtils.isEmpty(currentColumn.keyword)) {
                    JSONObject jsonObject = new JSONObject(currentColumn.keyword);
                    if (jsonObject.getBoolean("ProhibitParentSliding")) {
                        prohibitParentSliding = true;
                    }
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!prohibitParentSliding) {
                                return false;
                            }
                            int action = event.getAction();
                            switch (action) {
                                // Finger down locks the parent pager and finger up unlocks it; the
                                // pager is found through HomeActivityNew or
                                // HomeServiceViewPagerNewsListActivity. Returning false keeps the
                                // page scrolling.
                                case MotionEvent.ACTION_DOWN:
                                    if (activity instanceof HomeActivityNew && ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment() != null) {
                                        ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(false);
                                    } else if (activity instanceof HomeServiceViewPagerNewsListActivity) {
                                        ((HomeServiceViewPagerNewsListActivity) activity).setViewPagerSlide(false);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (activity instanceof HomeActivityNew && ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment() != null) {
                                        ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(true);
                                    } else if (activity instanceof HomeServiceViewPagerNewsListActivity) {
                                        ((HomeServiceViewPagerNewsListActivity) activity).setViewPagerSlide(true);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUserInvisible() {
        refreshPage(true);
    }

    /**
     * flag true loads about:blank to stop playback, except for column link pages. flag false
     * reloads url only if it never reached 100 and this fragment is the current pager page or home
     * tab. Local pages are skipped both ways, while the audio pause for "hzmorning" URLs runs on
     * every call.
     */
    private void refreshPage(boolean flag) {

        if (webView != null && !isLocalPage) {
            if (flag && !url.contains("columnLink_detail")) {
                JSHookAop.loadUrl(webView,   "about:blank");
                webView.loadUrl( "about:blank");
            } else {
                if (!isPageLoaded) {
                    Fragment fragment = getParentFragment();
                    if (fragment != null) {
                        if (fragment instanceof NewsViewPagerFragment) {
                            int position = ((NewsViewPagerFragment) fragment).getCurrentPosition();
                            if (fragmentIndex == position) {
                                if (needsCookieSync) {
                                    CookieUtils.syncCookie(url, webView, null);
                                }
                                Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                                JSHookAop.loadUrl(webView,   url, headers);
                                webView.loadUrl( url, headers);
                            }
                        }
                    } else if (activity instanceof HomeActivity) {
                        int position = ((HomeActivity) activity).currentIndex;
                        if (homeTabIndex == position) {
                            if (needsCookieSync) {
                                CookieUtils.syncCookie(url, webView, null);
                            }
                            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                            JSHookAop.loadUrl(webView,   url, headers);
                            webView.loadUrl( url, headers);
                        }
                    }
                }
            }
        }
        if (webView != null && url.contains("hzmorning")) {
            pauseAudioPlayback();
        }
    }

    /**
     * 利用js方法暂停页面中的音频播放
     */
    private void pauseAudioPlayback() {
        if (DeviceUtils.isPad()) {
            webView.evaluateJavascript("function pauseAudio(){\n" +
                    "document.querySelector(\".aplayer-pause.aplayer-button\").click();}\n" +
                    "pauseAudio();", null);
        } else {
            String js = "function pauseAudio(){\n" +
                    "document.querySelector(\".aplayer-pause.aplayer-button\").click();}\n" +
                    "pauseAudio();";
            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView,   "javascript:" + js, headers);
            webView.loadUrl( "javascript:" + js, headers);
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showException(String s) {

    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(final String msg) {

    }

    /**
     * Only media pages react. If the switched-to tab is this fragment's tab, a page that never
     * finished loading is reloaded; otherwise a real switch blanks the page so playback stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent event) {
        if (isMediaPage) {
            int tab = homeTabIndex;
            if (tab == event.currentIndex) {
                refreshPage(false);
            } else if (event.lastIndex != event.currentIndex) {
                refreshPage(true);
            }

        }
    }

    @Override
    public boolean isBackPressConsumed() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshPage(hidden);
    }

    /**
     * For media pages in either home activity, a switch event whose name matches that channel
     * blanks the page when event.stop is true and reloads it when false, but only while this
     * fragment's tab is the current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(EventMessages.PlayerSwitchEvent event) {
        if (isMediaPage) {
            if (event.name.equals("广播电视") && (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew)) {
                int tab = 0;
                if (getActivity() instanceof HomeActivity) {
                    tab = ((HomeActivity) getActivity()).currentIndex;
                } else if (getActivity() instanceof HomeActivityNew) {
                    tab = ((HomeActivityNew) getActivity()).currentIndex;
                }
                if (homeTabIndex == tab) {
                    refreshPage(event.stop);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Media pages are blanked when paused, and onResume reloads them.
        if (isMediaPage) {
            refreshPage(true);
        }
    }

    /**
     * A media page is reloaded only when it is the current pager page or home tab. The pending
     * login check comes before the pending signed redirect, so both are never handled in the same
     * resume. The WebView's rendering and timers are then resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isMediaPage) {
            if (getParentFragment() != null) {
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    int position = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (fragmentIndex == position) {
                        refreshPage(false);
                    }
                }
            } else if (activity instanceof HomeActivity) {
                int position = ((HomeActivity) activity).currentIndex;
                if (homeTabIndex == position) {
                    refreshPage(false);
                }
            }
        }

        if (pendingLoginCheck) {
            notifyLoginSuccess();
            pendingLoginCheck = false;
        } else if (pendingLoginRedirect) {
            pendingLoginRedirect = false;
            signAndLoadUrl();
        }
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Forwards a media pick made elsewhere as if it were this fragment's activity result. An
     * acceptType containing "video" uses request code 909 and any other non-empty type uses 188.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerHomeSelectFinish(EventMessages.HomeSelectFinishEvent event) {
        if (null != event && event.data != null && !StringUtils.isEmpty(acceptType)) {
            onActivityResult(acceptType.contains("video") ? 909 : 188, Activity.RESULT_OK, event.data);
        }
    }

    @OnClick({R.id.img_close, R.id.img_share, R.id.imgbtn_webview_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Priority 0 uses the column description and falls back to the configured text when it
            // is blank. Any other priority uses the configured text when it is non-blank.
            // Non-empty vote share fields then replace title, image, URL and abstract, and a blank
            // title or URL ends the click without a dialog.
            case R.id.img_share:
                String imgUrl = "";
                String abstracts = "";
                if (currentColumn != null) {
                    imgUrl = currentColumn.imgUrl;
                    abstracts = currentColumn.description;
                }
                ConfigBean.ShareSettingBean setting = appConfig.configBean.ShareSetting;
                String abstractsContent = setting.link_share_content;
                if (setting.share_abs_content_priority == 0) {
                    if (StringUtils.isBlank(abstracts)) {
                        abstracts = abstractsContent;
                    }
                } else {
                    if (!StringUtils.isBlank(abstractsContent)) {
                        abstracts = abstractsContent;
                    }
                }
                String shareTitle = columnName;
                String shareUrl = originalUrl;
                if (null != voteShareParam) {
                    if(!StringUtils.isEmpty(voteShareParam.getTitle())){
                        shareTitle = voteShareParam.getTitle();
                    }
                    if(!StringUtils.isEmpty(voteShareParam.getPicUrl())){
                        imgUrl = voteShareParam.getPicUrl();
                    }
                    if(!StringUtils.isEmpty(voteShareParam.getShareUrl())){
                        shareUrl = voteShareParam.getShareUrl();
                    }
                    if(!StringUtils.isEmpty(voteShareParam.getDes())){
                        abstracts = voteShareParam.getDes();
                    }
                }
                ShareHelper.getInstance(context).setShareInfo("", "", "0", "3");

                if (StringUtils.isBlank(shareTitle) || StringUtils.isBlank(shareUrl)) {
                    return;
                }

                NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context,
                        shareTitle,
                        null != columnBean ? columnBean.columnId : -1,
                        shareTitle,
                        abstracts,
                        "0",
                        "-1",
                        imgUrl,       // title_thumb_pic
                        shareUrl,  //linkUrl
                        parentColumnId + "",
                        parentColumnId + "",
                        null,
                        null
                );

                dialog.createShareDialog(activity, false, 12);
                dialog.setTargetType("4");//向分享弹窗传递targetType
                dialog.removePosterRoute();
                dialog.removeReportFunction();
                dialog.showShareDialog();
                break;
            // Close tears down the WebView, rebuilds the setup and loads url again, which returns
            // the column to its start page with fresh history.
            case R.id.img_close:
                if (null != activity && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onDestroyWebViewX5(flNewsWebview, webView);
                    setupViewsAndWebView();
                    loadPageContent();
                }
                break;
            case R.id.imgbtn_webview_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
        }
    }

    /**
     * The WebView is released before the base class destroys the view, and the EventBus
     * registration from setup is removed so events stop reaching a dead fragment.
     */
    @Override
    public void onDestroyView() {
        releaseWebView(null, webView);
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 打赏支付结果回调
    @Override
    public void payCallback(boolean result, String data) {
        Logger.d("newsdetail onWxPayResult:", data);
        if (null != webView) {
            String js = "javascript: appreciateResult" + "('" + data + "')";
            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView,   js, headers);
            webView.loadUrl( js, headers);
        }
    }

    /**
     * The logout event is sticky, so this fragment receives it even if it registered after the
     * post. Removing it right away means later subscribers do not handle the same logout again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent messages) {
        EventBus.getDefault().removeStickyEvent(messages);
        logoutWebPage();
    }

    /**
     * Media type requested by the page. A value containing "video" routes picks to the video path,
     * and submitFileToWeb resets it to an empty string once it has sent a file.
     */
    public String acceptType;

    /**
     * Code 188 uploads every picked image; whether the real or the plain path is used depends on
     * DeviceUtils.isUseCompressed. Code 909 takes only the first picked video and rejects files
     * above 100*1024*1024 = 104857600 bytes, so a 150MB file is refused with a toast. That early
     * return also skips the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 188:
                if (data != null) {
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    selectedImagePaths.clear();
                    for (LocalMedia media : selectedImages) {
                        String path;
                        if (DeviceUtils.isUseCompressed()) {
                            path = media.getRealPath();
                        } else {
                            path = media.getPath();
                        }
                        selectedImagePaths.add(path);
                    }
                    uploadSelectedImages();
                }
                break;

            case 909:
                if (data != null) {
                    selectedVideos = PictureSelector.obtainMultipleResult(data);

                    if (null != selectedVideos && selectedVideos.size() > 0) {
                        selectedVideoPaths.clear();
                        LocalMedia media = selectedVideos.get(0);
                        String path = "";
                        if (DeviceUtils.isUseCompressed()) {
                            path = media.getRealPath();
                        } else {
                            path = media.getPath();
                        }
                        selectedVideoPaths.add(path);

                        if (media.getSize() > 100 * 1024 * 1024) {
                            ToastUtils.show("视频不能大于" + 100 + "MB,请重新选择");
                            return;
                        }
                        uploadSelectedVideo();
                    } else {
                        ToastUtils.show("视频选择失败,请重试");
                    }
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ArrayList<String> selectedVideoPaths = new ArrayList<>();

    /**
     * Every upload writes to the same "VID_thrid.mp4" in the video cache directory, so each new
     * upload overwrites the previous output. The reused uploader gets the new source and target
     * before prepare and start run.
     */
    private void uploadSelectedVideo() {
        String sourcePath = selectedVideoPaths.get(0);
        File tempDir = new File(FileUtils2.videoCacheDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        File f = new File(tempDir, "VID_thrid" + ".mp4");
        String target = f.getAbsolutePath();

        showProgressMessage("正在初始化");
        if (videoUploader == null) {
            videoUploader = new VideoUploader(context, sourcePath, target, "activites_cache_") {
                @Override
                public boolean isActivityUpload() {
                    return true;
                }
            };
            videoUploader.setProgressListener(new VideoUploader.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    // Progress text is routed through showProgressMessage, so it reaches the
                    // dialog on the handler's thread whatever thread reports it.
                    showProgressMessage(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                }
            });
            videoUploader.setByteProgressListener(new VideoUploader.ByteProgressListener() {
                @Override
                public void onByteProgress(long updload) {
                    showProgressMessage(getResources().getString(R.string.upload_ing_hint2, "视频") + updload + "%");
                }
            });

            videoUploader.setUploadFinishListener(new VideoUploader.UploadFinishListener() {
                @Override
                public void onFinish(boolean success, String url) {
                    // The dialog is dismissed before the result is checked, so a failed upload
                    // does not leave it open. Success with a non-blank URL reaches the page;
                    // failure or a blank URL goes to onUploadFailed.
                    sendLoadingDismiss(true);
                    if (success) {
                        if (!StringUtils.isBlank(url)) {
                            if (webView != null) {
                                submitFileToWeb(url);
                            }
                        } else {
                            videoUploader.onUploadFailed();
                        }
                    } else {
                        videoUploader.onUploadFailed();
                    }
                }
            });
        } else {
            videoUploader.sourcePath = sourcePath;
            videoUploader.outputPath = target;
        }

        videoUploader.prepare();
        videoUploader.start();
    }

    /**
     * Calls the page's setSubmitFile with a JSON object holding acceptType and the file URL. It
     * runs on the UI thread when DeviceUtils asks for that and directly otherwise. acceptType is
     * then cleared, so a second file in the same batch is sent with an empty type.
     */
    private void submitFileToWeb(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("acceptType", acceptType);
            jsonObject.put("url", url);
            final String js = "javascript: setSubmitFile" + "(" + jsonObject.toString() + ")";
            if (DeviceUtils.shouldRunOnUiThread()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView,   js, headers);
                        webView.loadUrl( js, headers);
                    }
                });
            } else {
                Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView,   js, headers);
                webView.loadUrl( js, headers);
            }
            acceptType = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the pending flag first, so a second onResume does not post again. User info is posted
     * to the page through LoginManager only when the app is actually logged in.
     */
    private void notifyLoginSuccess() {
        pendingLoginCheck = false;
        if (AppFlags.isLogin) {
            LoginManager.getInstance().postUserInfo(activity, null, webView, null, needsCookieSync);
        }
    }
}
