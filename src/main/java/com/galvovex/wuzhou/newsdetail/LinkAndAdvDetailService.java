/*
 * Shows a link or advertisement article as a web page inside an activity, with a bottom bar for
 * praise, collect, comment and share whose counts come from an article presenter. The outer
 * service does no work of its own; the nested activity starts it in initView and stops it in
 * onDestroy. The activity turns its launch extras into a URL, loads it into the WebView, and
 * routes the page's navigation requests through shouldOverrideUrlLoading: custom schemes handle
 * login checks, signed callback URLs, appreciation, native sharing and closing, while http links
 * load in place or open a new link activity. Files the page asks for are picked, uploaded through
 * an image or video uploader, and the resulting URL is passed back to the page by a JavaScript
 * call. Flags such as isFirstLoadUrl, isLoginReturn, needRefreshOnResume and needClearHistory
 * carry state between the WebView callbacks and the lifecycle methods.
 */
package com.galvovex.wuzhou.newsdetail;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.AppreciateAction;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DetailRefreshEvent;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.ImageUploadListener;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.MediaSelectDialog;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ScreenUtils;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.VideoUploader;
import cn.talrolor.city.ViewStateListener;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import com.luck.picture.lib.PictureSelector;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.home.model.VoteShareParamBean;
import com.galvovex.wuzhou.home.ui.WebPageLoader;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A started, unbound service with no work of its own. Its only job is to be running while a
 * LinkNewsDetailActivity is alive, because the activity starts it during view setup and stops it
 * when it is destroyed.
 */
public class LinkAndAdvDetailService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the start command to the analytics SDK's push auto-tracking hook before anything
        // else runs, then logs the start id and intent.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        Logger.e("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY means the system will not recreate the service after killing it, so it
        // comes back only when the activity starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so the service can only be started and stopped.
        return null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Activity for one link or advertisement article. getBundleExtras builds newsUrl, initView
     * configures the WebView and its two clients, and initData calls loadData, which loads the
     * page and asks the presenter for the article and its statistics. The presenter answers
     * through getArticle and getArticleStatCount, which set up the bottom bar. Upload and
     * file-selection callbacks feed a handler that shows a progress dialog and push the uploaded
     * URL back into the page.
     */
    public static class LinkNewsDetailActivity extends WebViewBaseActivity implements BaseWebChromeClient.FileSelectListener, NewsDetailView, View.OnTouchListener, ImageUploadListener, ViewStateListener, ImageUploadListener2 {
        /**
         * The last URL passed to shouldOverrideUrlLoading. onProgressChanged checks it for vote
         * pages, and refreshLoginInfo reloads it after a login event, so it can be null until the
         * page has navigated at least once.
         */
        String lastUrl;

        @Override
        protected boolean toggleOverridePendingTransitionFinish() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionStart() {
            return true;
        }

        public static int fontSizeZoomRange = 5;
        /**
         * 最大字体等级数
         */
        private static final int MAX_FONT_LEVEL = 5;

        /**
         * webview的缓存目录名
         */
        private static final String WEB_CACHE_DIR = "/webcache";

        private static String emptyText = "";

        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;

        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;

        @BindView(R.id.lldetail_back) public LinearLayout backBtn;

        @BindView(R.id.content_botom)
        LinearLayout content_botom;

        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;

        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;

        //标题栏目左侧布局
        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;

        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;

        @BindView(R.id.tv_home_title)
        TextView tv_home_title;

        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;

        @BindView(R.id.collect_parent_layout)
        FrameLayout collect_parent_layout;

        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;

        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;

        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        @BindView(R.id.img_close)
        ImageView img_close;

        @BindView(R.id.layout_content)
        RelativeLayout layout_content;

        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;

        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        @BindView(R.id.v_link_and_adv_detail_content)
        public View vLinkAndAdvDetailContent;

        @BindView(R.id.tv_detail_share_count_num)
        public TextView tv_detail_share_count_num;

        @BindView(R.id.fl_web_view)
        FrameLayout mLayoutNewDetal;

        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;

        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;

        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;

        private boolean isSomeFlag;

        private boolean fontSizeInitialized;


        /**
         * Callback URL taken from a checkuserlogin request. loadSignedUrl strips placeholder uid
         * values from it and appends the site, user, device and pageSign parameters before loading
         * it.
         */
        private String baseUrl = "";  //登录回调后url
        /**
         * The key=value pairs from the callback URL's query, filled by handleCheckUserLogin.
         * buildSignedUrl adds three more entries, sorts them and hashes the joined string, so the
         * list must be rebuilt before each signing.
         */
        private ArrayList<String> signParams;

        /**
         * True when the launch extras say so, or once onProgressChanged sees a vote URL. While
         * true, loadData skips the article requests and the close button is no longer managed by
         * page history.
         */
        private boolean isVote;

        private boolean fromColumnAdv;

        @BindView(2131297589)
        ImageView mLeftIv;

        /**
         * Set by showError and cleared by the retry click.
         */
        private boolean isErrorShown = false;
        MaidianTracker analyticsReporter;
        private NewsAnalytics analytics;
        /**
         * Weak reference to the most recently created instance, so finishLinkAdvActivity can close
         * it from elsewhere without keeping a destroyed activity in memory.
         */
        private static WeakReference<LinkNewsDetailActivity> instance;

        /**
         * needClearHistory is set by a checkuserlogin request and makes every later onPageFinished
         * clear the WebView history. notLoggedIn records whether that request carried not_login=1.
         * needRefreshOnResume asks onResume to sign and reload the callback URL after the login
         * screen returns.
         */
        private boolean needClearHistory, notLoggedIn, needRefreshOnResume;


        Column column;
        /**
         * Column id from the extras, or 0 without one. It is used for the statistics request,
         * share dialogs and tracking calls.
         */
        private int columnId = 0;

        private ArrayList<HashMap<String, String>> htmlHeaders = new ArrayList<HashMap<String, String>>();

        private String newsAbstract, newsTitle, leftImageUrl, sharePic;
        /**
         * Kept as a string because a magic_window_id extra can replace the numeric id. Several
         * paths call Integer.parseInt or Integer.valueOf on it, so it is expected to hold digits;
         * "0" means no article id.
         */
        private String newsId = "0";

        /**
         * isPraised drives which praise button is visible. hideAllBottomButton, taken from the
         * extras, hides the whole bottom bar and stops the vote signup path from touching it.
         */
        private boolean isPraised = false, hideAllBottomButton;
        private int countPraise = 0;
        private int countComment = 0;


        /**
         * 是否关闭评论 0：那么展现 1：那么不展现
         */
        private int discussClosed = 0;
        /**
         * The URL loaded by loadData. It is built in getBundleExtras from the newsLink extra or,
         * for a known article id, from the server base URL.
         */
        private String newsUrl;
        public String articleType;
        public String columnFullName;
        /**
         * Flags read from the article response in getArticle; a value of 1 hides the share area or
         * the praise area.
         */
        private int shareClosed, thumbsClosed;

        /**
         * isFirstLoadUrl lets shouldOverrideUrlLoading treat the first navigation after a load
         * specially, for example by redirecting URLs containing "duiba" to CreditActivity.
         * isFirstProgress makes the voteTopicDetail check run only on the first completed
         * progress.
         */
        private boolean isFirstLoadUrl = true, isFirstProgress = true;


        private NewsDetailResponse newsDetail;

        private int countShare = 0;

        /**
         * Set when the page asks for a login and the user is sent to the login screen; onResume
         * then posts the user info to the page and clears it.
         */
        public boolean isLoginReturn = false;

        public String keywords;

        private boolean isVoteTopic = false;

        /**
         * pageLoaded becomes true on the first page finish without a network error. netError is
         * set by onReceivedError for certain error codes; while it is set, a finished page shows
         * the error view instead of the content.
         */
        private boolean pageLoaded = false, netError = false;

        /**
         * Created once in loadData and attached to this view; its callbacks are getArticle and
         * getArticleStatCount.
         */
        private ArticlePresenter newsPresenter;

        /**
         * From the isFromGeTui extra. When true, the back paths call fromGetuiFinish instead of
         * finish or going back in history.
         */
        private boolean fromGetui;

        private OssUploader imageUploader;
        private ArrayList<LocalMedia> selectedImages;
        private VideoUploader videoUploader;
        private ArrayList<LocalMedia> selectedVideos;
        private ArrayList<String> imagePaths = new ArrayList<>();
        private ArrayList<String> videoPaths = new ArrayList<>();
        /**
         * Created in loadData and used by showUploadingDialog and dimissMdDialog, so an upload
         * callback that arrives before loadData has run would find it null.
         */
        private UploadDialogHandler uploadHandler;
        private MaterialDialog loadingDialog;

        /**
         * 文件上传acceptType类型
         */
        public String acceptTypeT;

        /*全屏视频相关*/
        View customView;
        /**
         * customView holds the page's fullscreen video view while it is shown, and isFullScreen is
         * true for that period. onHideCustomView and onKeyDown both check them before restoring
         * the normal layout.
         */
        boolean isFullScreen;

        /**
         * Font level set by restoreFontSize, either from the saved detailFontSize preference or
         * from the configured default.
         */
        private int fontSize;

        @Override
        public void rightMoveEvent() {

        }

        @Override
        public void leftMoveEvent() {

        }

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_ad;
        }

        @Override
        protected int getContentViewLayoutOlderVersionID() {
            return R.layout.activity_ad_older;
        }

        @Override
        protected String ActivityTitle() {
            return null;
        }

        @Override
        protected boolean ActivityIsBackUp() {
            return false;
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
        protected boolean isHideNavigation() {
            return false;
        }

        /**
         * Finishes the instance held by the weak reference, if it has not been collected. Only the
         * most recently created activity can be closed this way.
         */
        public static void finishLinkAdvActivity() {
            if (instance != null && instance.get() != null) {
                instance.get().finish();
            }
        }

        /**
         * Splits the text after the first '?' on '&' and then on '=', URL-decoding keys and
         * values, and groups repeated keys. For example, "p?x=1&y&x=2" gives {x:[1,2], y:[""]},
         * and a URL without '?' gives an empty map. Any exception, including a decoding error or a
         * null URL, is rethrown as an AssertionError.
         */
        public static Map<String, List<String>> getQueryParams(String url) {
            try {
                Map<String, List<String>> params = new HashMap<>();
                String[] urlParts = url.split("\\?");
                if (urlParts.length > 1) {
                    String query = urlParts[1];
                    for (String param : query.split("&")) {
                        String[] pair = param.split("=");
                        String key = URLDecoder.decode(pair[0], "UTF-8");
                        String value = "";
                        if (pair.length > 1) {
                            value = URLDecoder.decode(pair[1], "UTF-8");
                        }
                        List<String> values = params.get(key);
                        if (values == null) {
                            values = new ArrayList<>();
                            params.put(key, values);
                        }
                        values.add(value);
                    }
                }
                return params;
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registers this instance for finishLinkAdvActivity once the base class has created
            // the activity.
            instance = new WeakReference<>(this);
        }

        /**
         * Reads the launch extras into fields and derives newsUrl from them. The order matters:
         * articleType must be defaulted before it is parsed, the magic-window id must replace
         * newsId before the URL is built, and WebPageLoader.processUrl runs last on the final URL.
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (extras != null) {
                if (extras.containsKey("Column")) {
                    column = (Column) extras.get("Column");
                }

                if (extras.containsKey("column_id")) {
                    columnId = extras.getInt("column_id");
                }
                hideAllBottomButton = extras.getBoolean("hideAllBottomButton", false);
                isFxElecBook = extras.getBoolean("isFxElecBookUrl", false);
                countPraise = extras.getInt("countPraise");
                countComment = extras.getInt("countComment");
                newsTitle = extras.getString("news_title");
                newsAbstract = extras.getString("news_abstract");
                // getInt returns 0 for a missing key, so with no news_id the id becomes "0", which
                // later skips the built article URL.
                newsId = "" + extras.getInt("news_id");
                leftImageUrl = extras.getString("leftImageUrl");
                sharePic = extras.getString("share_pic", "");
                discussClosed = extras.getInt("discussClosed");
                articleType = extras.getString("article_type");
                columnFullName = extras.getString("columnFullName");
                fromColumnAdv = extras.getBoolean("from_column_adv_dialog");
                isVote = extras.getBoolean("isVote", false);
                // A missing, empty or "null" article type falls back to "4", so the
                // Integer.parseInt calls below and in getShareUrl get a number.
                if (articleType == null || "".equals(articleType) || articleType.equalsIgnoreCase("null")) {
                    articleType = String.valueOf(4);
                }
                // A real magic-window id, one that is non-empty and not the text "null", replaces
                // the numeric id.
                String magicWindowId = extras.getString("magic_window_id");
                if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0) {
                    newsId = magicWindowId;
                }
                newsUrl = extras.getString("newsLink");
                // A link that passes StringUtils.isTrustedLink marks the page as loaded from a
                // link, which makes loadData sync cookies for it and makes postUserInfoToHtml pass
                // the flag on. Other links are only checked for being an e-book URL.
                if (StringUtils.isTrustedLink(newsUrl)) {
                    isLoadFromLink = true;
                } else {
                    handleBookUrl(newsUrl);
                }


                // For a non-vote article with an id, the newsLink extra is replaced by a server
                // page. Type 8 gives "<base>/adv_detail?newsid=123_wzrbs" for id 123. Type 4 gives
                // the link_detail page with the device id and uid appended. Other types keep the
                // extra's link.
                if (!isVote && !"0".equals(newsId) && !"".equals(newsId)) {
                    if (8 == Integer.parseInt(articleType)) {
                        newsUrl = ServerConfig.getInstance().getWebBaseUrl() + "/adv_detail?newsid=" + newsId + "_wzrbs";
                    } else if (4 == Integer.parseInt(articleType)) {
                        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
                        String deviceID = commonParams.get("deviceID");
                        String uId = commonParams.get("uid");
                        newsUrl = ServerConfig.getInstance().getWebBaseUrl() + "/link_detail?newsid=" + newsId
                                + "_wzrbs&xky_deviceid=" + deviceID + "&uid=" + uId;
                    }
                }

                // Resets the first-load flag so the first navigation of the new URL goes through
                // the special check in shouldOverrideUrlLoading.
                isFirstLoadUrl = true;
                newsUrl = WebPageLoader.processUrl(newsUrl);
                Logger.d("newsUrl", "" + newsUrl);
                fromGetui = extras.getBoolean("isFromGeTui", false);
            }
        }

        /**
         * Builds the screen once the layout is bound. It applies the config-driven visibility of
         * the bottom bar, configures the WebView settings, scroll tracking and both clients, adds
         * the WebView to its container and tints the comment and share icons with dialogColor.
         */
        @Override
        protected void initView() {
            super.initView();

            if (column != null) {
                readApp.commitColumnJiFenBehavior(column.columnId + "", column.columnName);
            }
            // A global switch from checkCloseAllComment overrides the discussClosed extra and
            // hides commenting.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }
            // Start time in seconds, later used by onDestroy to report how long the page was
            // viewed.
            startTime = System.currentTimeMillis() / 1000;
            setSwipeBackEnable(false);

            // Keeps the companion service running for the activity's lifetime; onDestroy stops it.
            Intent intent = new Intent(this, LinkAndAdvDetailService.class);
            startService(intent);
            applyToolbarTheme();
            if (hideAllBottomButton) {
                content_botom.setVisibility(View.GONE);
            }
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            /**
             * 广告类型和投票的详情页底部没点赞按钮
             */
            if ("8".equalsIgnoreCase(articleType) || isVote) {
                // Ads and votes lose praise, comment and collect. The two blank views are shown to
                // fill the space those controls leave in the bar.
                layout_praise.setVisibility(View.GONE);
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
                collect_parent_layout.setVisibility(View.GONE);
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            } else {
                layout_praise.setVisibility(View.VISIBLE);
            }


            // EventBus throws if the same subscriber registers twice, so the check keeps a
            // repeated initView from failing. onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }


            int sdkversion = android.os.Build.VERSION.SDK_INT;
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all mixed content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            //设置默认字体大小
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            //支持js并且不使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebSettings webSettings = webView.getSettings();


            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // View.setOnScrollChangeListener exists only from API 23, so on older devices
            // scrollProgress stays 0.
            if (sdkversion >= Build.VERSION_CODES.M) {
                webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The scrollable distance is the content height times the scale minus the
                        // view height. For content 2000 at scale 1.5 in a 1000 px view it is 2000;
                        // scrollY 500 gives 0.25, and within 100 px of the bottom the progress is
                        // forced to 1.
                        scrollHeight = webView.getContentHeight() * webView.getScale() - webView.getHeight();
                        if ((scrollY + 100) > scrollHeight) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = scrollY / scrollHeight;
                        }
                        // Shortens the value's text to four characters, so 0.33333334 becomes 0.33
                        // before it is reported in onPause.
                        if (String.valueOf(scrollProgress).length() > 4) {
                            String s = String.valueOf(scrollProgress).substring(0, 4);
                            scrollProgress = Float.valueOf(s);
                        }
                    }
                });
            }
            // Chrome client for permissions, file choosing, progress, console logging and
            // fullscreen video. The file chooser is handled by BaseWebChromeClient, which receives
            // this activity as its listener.
            webView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Logger.d(
                            BaseAppCompatActivity.TAG_LOG,
                            "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
                    super.onPermissionRequest(request);
                    // Web content gets the resources it asks for only when its origin passes
                    // StringUtils.isTrustedLink; a null or other origin is denied.
                    Uri origin = request.getOrigin();
                    if (origin != null && StringUtils.isTrustedLink(origin.toString())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    Logger.d(
                            BaseAppCompatActivity.TAG_LOG,
                            "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    // Every progress update adjusts the status bar through setLoading(int). The
                    // indicator is hidden only at 100 and shown for any lower value.
                    setLoading(progress);
                    if (progress == 100) {
                        setLoading(false);
                        if (layout_content.getVisibility() != View.VISIBLE) {
                            layout_content.setVisibility(View.VISIBLE);
                        }
                        String vurl = webView.getUrl();
                        // On the first completed load, a URL containing voteTopicDetail marks the
                        // page as a topic vote, which keeps the close button logic below from
                        // running.
                        if (isFirstProgress) {
                            isFirstProgress = false;
                            if (vurl.contains("voteTopicDetail")) {  //专题投票详情
                                isVoteTopic = true;
                            }

                        }
                        // Once any navigation has been seen, a vote marker in the last requested
                        // URL or in the current URL turns the page into a vote page for the rest
                        // of the activity's life.
                        if (!StringUtils.isEmpty(lastUrl)) {
                            if (lastUrl.toLowerCase().contains("xkyvote")
                                    || vurl.toLowerCase().contains("xkyvote")
                                    || vurl.toLowerCase().contains("h5vote")) {
                                isVote = true;
                            }
                        }
                        // The close button appears only when the WebView has history to go back
                        // through, so a single-page view shows just the back control.
                        if (!isVote && !isVoteTopic) {
                            if (webView.canGoBack()) {
                                img_close.setVisibility(View.VISIBLE);
                            } else {
                                img_close.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        setLoading(true);
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Logger.e("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                    return super.onConsoleMessage(consoleMessage);
                }

                // Puts the page's fullscreen view into fullVieoLayout and hides the toolbar and
                // content. If a custom view is already shown, the new one is refused at once
                // through onCustomViewHidden.
                @Override
                public void onShowCustomView(View view,
                                             IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    super.onShowCustomView(view, customViewCallback);
                    // Allows sensor rotation while the video is fullscreen when the device
                    // utilities permit it; onHideCustomView switches back to portrait.
                    if (DeviceUtils.allowRotation()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    if (customView != null) {
                        customViewCallback.onCustomViewHidden();
                    } else {
                        if (fullVieoLayout.getVisibility() == View.GONE) {
                            fullVieoLayout.setVisibility(View.VISIBLE);
                        }
                        fullVieoLayout.addView(view);
                        customView = view;
                        top_parent_layout.setVisibility(View.GONE);
                        topToolbar.setVisibility(View.GONE);
                        vLinkAndAdvDetailContent.setVisibility(View.GONE);
                        isFullScreen = true;
                        // The fullscreen window flags are added only in portrait; in landscape
                        // only the system UI is hidden.
                        if (!ScreenUtils.isLandscape(LinkAndAdvDetailService.LinkNewsDetailActivity.this)) {  //当前非横屏时才设置全屏
                            getWindow().getDecorView()
                                    .setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                        StatusBarUtils.hideSystemUi(getWindow().getDecorView());
                    }
                }

                // Reverses onShowCustomView: it restores portrait, removes and forgets the custom
                // view, and shows the page layout again. If isFullScreen is set but there is no
                // custom view, it returns after the orientation change.
                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (isFullScreen) {
                        if (DeviceUtils.allowRotation()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        if (customView == null)
                            return;
                        customView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(customView);
                        customView = null;
                        fullVieoLayout.setVisibility(View.GONE);
                        top_parent_layout.setVisibility(View.VISIBLE);
                        vLinkAndAdvDetailContent.setVisibility(View.VISIBLE);
                        isFullScreen = false;

                        // topToolbar is not made visible again above; applyToolbarTheme brings it
                        // back when the topping toolbar is configured.
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                            applyToolbarTheme();
                        }
                        StatusBarUtils.showSystemUi(getWindow().getDecorView());

                    }
                }
            });

            // The client is built with the application context, this activity and newsId. Its
            // overrides decide how each navigation is handled, track load success and switch to
            // the error view.
            webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this, newsId) {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.d("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                    // thisUrl is read before lastUrl is updated, so the UNKNOWN_TYPE branch below
                    // can tell a new target from a reload of the current page.
                    String thisUrl = LinkAndAdvDetailService.LinkNewsDetailActivity.this.webView.getUrl();
                    lastUrl = url;

                    // Only the first navigation after a load is checked here. A URL containing
                    // "duiba" is opened in CreditActivity and never loads in this WebView.
                    if (isFirstLoadUrl) {
                        isFirstLoadUrl = false;
                        if (url.toLowerCase().contains("duiba")) {
                            Intent intent = new Intent(mContext, CreditActivity.class);
                            intent.putExtra("fromLinkAdv", true);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                            return true;
                        }
                    }

                    // On a vote page, reaching a /signup/ URL hides the bottom bar, unless the bar
                    // was already hidden by the extras.
                    if (!hideAllBottomButton) {
                        if (isVote && url.toLowerCase().contains("/signup/")) {
                            //已报名
                            content_botom.setVisibility(View.GONE);
                        }
                    }

                    // An empty URL is consumed and nothing loads.
                    if (StringUtils.isNullOrEmpty(url)) {
                        return true;
                    } else if (!StringUtils.isNullOrEmpty(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                        Uri uri = Uri.parse(url);
                        // 交给第三方应用处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (!StringUtils.isNullOrEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                        if (!isFirstLoadUrl) {
                            isLoginReturn = false;

                            // Pages that ask for xky_newpage=0 load in place with the current
                            // page's cookie headers instead of opening a new screen.
                            if (url.contains("xky_newpage=0")) {
                                Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                                // JSHookAop.loadUrl lets the analytics SDK's JavaScript bridge see
                                // the load, and the WebView's own loadUrl then performs it; each
                                // load in this class is made as such a pair.
                                JSHookAop.loadUrl(webView, url, hearders);
                                webView.loadUrl(url, hearders);
                                return true;
                            }

                            // The hit test tells what the user tapped. Links and image links open
                            // a new link activity and leave this page unchanged, while other
                            // results decide whether the URL loads here.
                            WebView.HitTestResult result = view.getHitTestResult();
                            Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hit-" + result);
                            if (null != result) {
                                int type = result.getType();
                                Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hitType-" + type);
                                // 7：链接，8：图片链接
                                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    if (!StringUtils.isNullOrEmpty(url)) {
                                        if (url.startsWith("http://") || url.startsWith("https://")) {
                                            Bundle b = new Bundle();
                                            b.putString("url", url);
                                            b.putString("columnName", newsTitle);
                                            ActivityLauncher.startLinkActivity(
                                                    mContext, b);
                                        }
                                    }
                                    return true;
                                } else if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                                    if (!url.equals(thisUrl)) {
                                        //普通可被过滤url处理
                                        Map<String, String> hearders = CookieUtils.getHeaders(view.getUrl());
                                        JSHookAop.loadUrl(view, url, hearders);
                                        view.loadUrl(url, hearders);
                                        return true;
                                    } else {
                                        return super.shouldOverrideUrlLoading(view, url);
                                    }
                                } else {
                                    // Other hit types pass the URL to exposeScoreTaskBridge and
                                    // return false, so the WebView performs the load itself.
                                    exposeScoreTaskBridge(url);
                                    return false;
                                }
                            } else {
                                //普通可被过滤url处理
                                Map<String, String> hearders = CookieUtils.getHeaders(view.getUrl());
                                JSHookAop.loadUrl(view, url, hearders);
                                view.loadUrl(url, hearders);
                                return true;
                            }
                        } else {
                            // Appends the account uid before loading. A URL without '?' gets one
                            // first, so "h/p" with uid 5 becomes "h/p?&uid=5".
                            Account account = getAccountInfo();
                            if (account != null) {
                                if (!url.contains("?")) {
                                    url += "?";
                                }
                                url += "&uid=" + account.getUid();
                            }
                            Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                            JSHookAop.loadUrl(webView, url, hearders);
                            webView.loadUrl(url, hearders);
                        }
                    } else {
                        // Everything that is neither empty, nor external, nor http is matched
                        // against the app's custom schemes. Whichever branch runs, the method
                        // still returns true, so the WebView never tries to load these URLs
                        // itself.
                        if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                            handleCheckUserLogin(url);
                        } else if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
                            handleEnvCheck(url);
                        } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                            // Without an account the login screen opens and isLoginReturn makes
                            // onResume post the user info once the user comes back.
                            if (getAccountInfo() == null) {
                                //跳转登录
                                isLoginReturn = true;
                                Bundle bb = new Bundle();
                                bb.putBoolean("isdetail", true);
                                new CreditLauncher(LinkAndAdvDetailService.LinkNewsDetailActivity.this, mContext, bb);

                            } else {
                                // Users who must bind a phone but have none are sent to the
                                // binding screen before the user info is posted.
                                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile())
                                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                    //绑定手机
                                    Bundle b = new Bundle();
                                    b.putBoolean("isBingPhone", true);
                                    b.putBoolean("isChangePhone", false);
                                    new CreditLauncher(LinkAndAdvDetailService.LinkNewsDetailActivity.this, mContext, b, true);
                                }

                                // postUserInfoToHtml clears isLoginReturn again, so after this
                                // branch only isFirstLoadUrl stays set, and the next navigation
                                // goes through the first-load check again.
                                isFirstLoadUrl = true;
                                isLoginReturn = true;
                                postUserInfoToHtml();
                            }

                            Logger.d("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                        } else if (url.contains("goappreciate://")) {
                            // Repeated taps within ClickGuard's interval are ignored so only one
                            // appreciation flow starts.
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            AppreciateAction appreciateAction = new AppreciateAction(
                                    LinkAndAdvDetailService.LinkNewsDetailActivity.this, findViewById(R.id.linkandadvdetail_ll),
                                    LinkAndAdvDetailService.LinkNewsDetailActivity.this);
                            appreciateAction.handleUrl(url);
                        } else if (url.contains("jumpAPP=1")) {
                            finish();
                        } else if (url.contains("xkyvote://optionShare?")) { //h5启动原生分享方法
                            try {
                                String[] strings = url.split("\\?");
                                if (null != strings && strings.length >= 2) {
                                    String keysValues = strings[strings.length - 1];
                                    String[] keyValueStrings = keysValues.split("&");
                                    if (null != keyValueStrings && keyValueStrings.length > 0) {
                                        HashMap<String, String> shareParamMaps = new HashMap<String, String>();
                                        for (int j = 0; j < keyValueStrings.length; j++) {
                                            String keyValue = keyValueStrings[j];
                                            if (!StringUtils.isEmpty(keyValue)) {
                                                String[] splits = keyValue.split("=");
                                                if (null != splits && splits.length == 2) {
                                                    // A '%' that is not followed by two hex digits is
                                                    // escaped to %25 so URLDecoder does not throw;
                                                    // "50%off" becomes "50%25off" and decodes back to
                                                    // "50%off".
                                                    splits[1] = splits[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                                                    splits[1] = java.net.URLDecoder.decode(splits[1], "UTF-8");
                                                    shareParamMaps.put(splits[0], splits[1]);
                                                }
                                            }
                                        }
                                        // Missing xky_ti, xky_url, xky_des or xky_img keys become
                                        // empty strings rather than null.
                                        if (shareParamMaps.size() > 0) {
                                            String shareTitle = (!StringUtils.isEmpty(shareParamMaps.get("xky_ti"))) ? shareParamMaps.get("xky_ti") : "";
                                            String shareUrl = (!StringUtils.isEmpty(shareParamMaps.get("xky_url"))) ? shareParamMaps.get("xky_url") : "";
                                            String shareContent = (!StringUtils.isEmpty(shareParamMaps.get("xky_des"))) ? shareParamMaps.get("xky_des") : "";
                                            String shareImgUrl = (!StringUtils.isEmpty(shareParamMaps.get("xky_img"))) ? shareParamMaps.get("xky_img") : "";
                                            ShareHelper.showShareDialog(LinkNewsDetailActivity.this, shareTitle, shareUrl,
                                                    shareContent, newsId, columnId, shareImgUrl, columnFullName);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    return true;
                }

                // Decides whether the finished page or the error view is shown. The e-book check
                // runs on each finished URL.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleBookUrl(url);
                    // pageLoaded is set only while no network error has been recorded, and it
                    // stays set until the retry click resets it.
                    if (!pageLoaded && !netError) {
                        pageLoaded = true;
                    }
                    // Once a checkuserlogin request has set needClearHistory, the flag is not
                    // reset here, so every later finished page clears the history and back leaves
                    // the screen instead of returning to earlier pages.
                    if (needClearHistory) {
                        webView.clearHistory();
                    }
                    // Errors while switching views are caught and ignored, so a failure here
                    // leaves the layout as it was.
                    try {
                        if (pageLoaded) {

                            layoutError.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);

                            showContentLayout(true);


                        } else {
                            showError();
                        }
                    } catch (Exception e) {
                    }


                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    // Any load error shows the error view at once. Only the three listed codes
                    // also set netError, which keeps later page finishes from marking the page
                    // loaded.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    showError();

                    if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                        netError = true;
                    }
                    Logger.d("onReceivedError1 ",
                            "" + errorCode
                                    + " : " + failingUrl);
                }


                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }


            });
            // The WebView is created elsewhere and added to its container only here, after both
            // clients are attached.
            mLayoutNewDetal.addView(webView);


            // Tints a bitmap copy of the comment icon with dialogColor and builds a selector from
            // the untinted icon and the tinted copy. The share icon below is built the same way.
            Bitmap comment_bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(
                    R.drawable.ic_img_detail_bottom_comment_see_nomal));
            comment_bitmap = BitmapUtils.tintBitmap(comment_bitmap, dialogColor);
            BitmapDrawable drawable_comment_bitmap = new BitmapDrawable(comment_bitmap);
            commontBtn.setBackgroundDrawable(BitmapUtils
                    .createSelector(
                            mContext,
                            getResources().getDrawable(
                                    R.drawable.ic_img_detail_bottom_comment_see_nomal),
                            drawable_comment_bitmap, drawable_comment_bitmap,
                            drawable_comment_bitmap));


            Bitmap share_bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(
                    R.drawable.ic_img_detail_bottom_share_nomal));
            share_bitmap = BitmapUtils.tintBitmap(share_bitmap, dialogColor);
            BitmapDrawable drawable_share_bitmap = new BitmapDrawable(share_bitmap);
            shareBtn.setBackgroundDrawable(BitmapUtils
                    .createSelector(
                            mContext,
                            getResources().getDrawable(
                                    R.drawable.ic_img_detail_bottom_share_nomal),
                            drawable_share_bitmap, drawable_share_bitmap,
                            drawable_share_bitmap));

        }

        /**
         * Set in getBundleExtras for trusted links. loadData then syncs cookies for newsUrl, and
         * postUserInfoToHtml passes the flag to LoginManager.
         */
        private boolean isLoadFromLink = false;

        /**
         * @param url H5环境检测
         */
        private void handleEnvCheck(String url) {
            try {
                // notLoggedIn comes from the last checkuserlogin request. With not_login=1 and a
                // logged-in account, cookies are set in logged-in mode; without an account, the
                // login screen opens and onResume signs and reloads the callback. Without
                // not_login=1, cookies are set in the other mode. Any exception is printed and
                // dropped.
                if (notLoggedIn) {
                    //免登录回调
                    if (AppFlags.isLogin && AppFlags.account != null) {
                        CookieUtils.setCookies(true, url, null, webView);
                    } else {
                        needRefreshOnResume = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(this, mContext, bundle);
                    }

                } else {
                    CookieUtils.setCookies(false, url, null, webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 发送用户信息
         */
        private void postUserInfoToHtml() {
            // Clears the login-return flag first, so onResume and the checkuserlogin branch post
            // at most once per return. Nothing is sent when the app is not logged in.
            isLoginReturn = false;
            if (AppFlags.isLogin) {
                LoginManager.getInstance()
                        .postUserInfo(this, null, webView, null, isLoadFromLink);
            }
        }

        /**
         * @param url H5调用登录方法
         */
        private void handleCheckUserLogin(String url) {
            try {
                needClearHistory = true;
                notLoggedIn = url.contains("not_login=1");
                String[] strings = url.split("callbackurl=");
                String encodeUrl = "";
                if (null != strings && strings.length > 0) {
                    encodeUrl = strings[strings.length - 1];
                }
                if (!StringUtils.isEmpty(encodeUrl)) {
                    encodeUrl = java.net.URLDecoder.decode(encodeUrl, "UTF-8");
                } else {
                    encodeUrl = "";
                }

                // An untrusted callback stops here, but needClearHistory and notLoggedIn have
                // already been updated by this request.
                if (!StringUtils.isTrustedLink(encodeUrl)) {
                    return;
                }
                baseUrl = encodeUrl;
                strings = encodeUrl.split("\\?");
                encodeUrl = "";
                // Without '?' the whole callback URL becomes the only element to sign.
                if (null != strings && strings.length > 0) {
                    encodeUrl = strings[strings.length - 1];
                }
                String[] keyValueStrings = encodeUrl.split("&");
                signParams = new ArrayList<>(Arrays.asList(keyValueStrings));
                // split always returns at least one element, so this check passes even for an
                // empty query, for example [""] from an empty string.
                if (signParams.size() > 0) {
                    // With not_login=1 and no login, signing is postponed: the login screen opens,
                    // and needRefreshOnResume makes onResume call buildSignedUrl when the user
                    // returns.
                    if (notLoggedIn) {
                        //免登录回调
                        if (AppFlags.isLogin) {
                            buildSignedUrl();
                        } else {
                            needRefreshOnResume = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new CreditLauncher(this, mContext, bundle);
                        }
                    } else {
                        buildSignedUrl();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isFxElecBook = false;

        private void handleBookUrl(String url) {
            // Marks the page as an e-book the first time a non-empty URL matches
            // StringUtils.isElecBookUrl. The flag, which can also come from the isFxElecBookUrl
            // extra, is never cleared here.
            if (!StringUtils.isEmpty(url)) {
                if (!isFxElecBook && StringUtils.isElecBookUrl(url)) {
                    isFxElecBook = true;
                } else if (isFxElecBook) {
                    if (layoutBottom != null) {
                        layoutBottom.getVisibility();
                    }
                }
            }

        }

        /**
         * 参数签名后加载回调地址
         *
         * @return 签名
         */
        private String buildSignedUrl() {
            // Adds siteID, uid and deviceID to signParams, sorts the entries as strings, joins
            // them with '&', appends the secret directly and hashes the result. For [b=2, a=1]
            // with site 9, uid 5 and device d, the input is "a=1&b=2&deviceID=d&siteID=9&uid=5"
            // plus the secret. Each call appends the three entries again, so signParams must be
            // rebuilt by handleCheckUserLogin before the next call.
            HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
            String uid = commonParam.get("uid");

            signParams.add("siteID=" + CookieUtils.getSiteId());
            signParams.add("uid=" + uid);
            signParams.add("deviceID=" + commonParam.get("deviceID"));
            // 按字典序排序
            Collections.sort(signParams);

            String param = "";
            int size = signParams.size();
            for (int i = 0; i < size; i++) {
                param = param + (i == 0 ? "" : "&") + signParams.get(i);
            }
            // The secret is appended with no separator, and only the resulting hash leaves this
            // method.
            param = param + CookieUtils.getSecret();
            String sign = CookieUtils.encrypt(param);
            loadSignedUrl(sign);
            return sign;
        }

        private void loadSignedUrl(String sign) {
            HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
            String uid = commonParam.get("uid");
            String deviceID = commonParam.get("deviceID");

            baseUrl = baseUrl.replace("uid=0", "");
            baseUrl = baseUrl.replace("uid=\"\"", "");

            baseUrl = baseUrl + "&siteID=" + CookieUtils.getSiteId()
                    + "&uid=" + uid
                    + "&deviceID=" + deviceID + "&pageSign=" + sign;
            JSHookAop.loadUrl(webView, baseUrl);
            webView.loadUrl(baseUrl);
        }


        @Override
        protected void initData() {
            // The loading indicator is shown here and hidden by onProgressChanged when the page
            // reaches 100.
            setLoading(true);
            // Before any statistics arrive, the praise count comes from the launch extras, plus
            // one if the article is already marked praised.
            praiseNumTV.setText(isPraised ? (countPraise + 1) + "" : countPraise + "");
            // Reports the points behaviour for a numeric id; any failure, including a non-numeric
            // id, is ignored.
            if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                try {
                    commitJifenUserBehavior(Integer.parseInt(newsId));
                } catch (Exception e) {
                }
            }
            try {
                markReadStatus(Integer.parseInt(newsId));
            } catch (NumberFormatException e) {
            }
            //统计SDK初始化
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
                String uid = commonParam.get("uid");
                analytics = NewsAnalytics.getInstance(mContext);
                analytics.init(uid,
                        "",
                        "",
                        "",
                        newsId + "",
                        getShareUrl(),
                        readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analytics.start();
            }
            //新闻详情数据加载
            loadData();

            // A comment count of 0 leaves the label's layout text untouched.
            if (countComment > 0) {
                commentNumTV.setText(countComment + "");
            }

        }


        /**
         * Asks the page to change its font by calling its changeFontSize function with the level,
         * for example "javascript:changeFontSize('3')". The current page's cookie headers are sent
         * with it.
         */
        private void changeFontSize(int fontSize) {
            String javascript = "javascript:changeFontSize('" + fontSize + "')";
            if (webView != null) {
                Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, javascript, hearders);
                webView.loadUrl(javascript, hearders);
            }
        }

        /**
         * 重新恢复为原来的缩放等级
         */
        private void restoreFontSize() {
            // A saved preference wins if it is present and not "null"; otherwise the configured
            // normal size is used. The stored value must be a number, or parseInt throws.
            String fontsize = AppPrefs.get(this)
                    .getAsString("detailFontSize");
            if (fontsize != null && !"".equalsIgnoreCase(fontsize) && !"null".equalsIgnoreCase(fontsize)) {
                fontSize = Integer.parseInt(fontsize);
            } else {
                fontSize = readApp.configBean.FenceSetting.font_size_normal_size;
            }
            changeFontSize(fontSize);
        }

        /**
         * Styles the top area from the config. With the topping toolbar on, it shows the toolbar,
         * chooses toolbar and status bar colours and tints the back and logo icons. With it off,
         * it hides the toolbar, shows the floating back button, makes the status bar transparent
         * and pushes the content below it. Each colour string from the config must be parseable by
         * Color.parseColor.
         */
        private void applyToolbarTheme() {
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) { //顶部导航栏
                topToolbar.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.VISIBLE);
                tv_home_title.setVisibility(View.GONE);
                backBtn.setVisibility(View.INVISIBLE);
                // isChangeImageColor tints the back icon with imgColor, and isChangeLogoImageColor
                // tints the logo as well.
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }

                    Drawable drawableleft = BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
                    mLeftIv.setImageDrawable(drawableleft);
                }

                GradientDrawable gd = new GradientDrawable();//创建drawable
                GradientDrawable gradientDrawablePress = new GradientDrawable();
                // 白色导航栏时内容区需增加一个状态栏高度
                boolean addStatusBarPadding = false;

                // When the configured toolbar background counts as the theme colour, dialogColor
                // is the fallback; otherwise the configured toolbar_bg colour is.
                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    gd.setColor(dialogColor);
                    int toolbar = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    // A custom detail toolbar colour is used only when isOpenToolbarColr is on and
                    // the colour is not 0, so a fully transparent value counts as unset.
                    if (toolbar != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(toolbar);
                        mLineV.setBackgroundColor(toolbar);

                        // With the jrnsh config enabled, the status bar always takes dialogColor
                        // instead of the toolbar colour.
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            if (toolbar == Color.WHITE && !readApp.isDarkMode) {
                                StatusBarUtils.setLightMode(this);
                                addStatusBarPadding = true;
                            } else {
                                StatusBarUtils.setStatusBarColor(this, toolbar);
                            }
                        }
                    } else {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(dialogColor);
                    }
                } else {
                    // isOpenToolbar records that the status bar already took the custom toolbar
                    // colour, so the toolbar_bg colour below does not overwrite it.
                    boolean isOpenToolbar = false;
                    int toolbar = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (toolbar != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(toolbar);
                        mLineV.setBackgroundColor(toolbar);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, toolbar);
                            isOpenToolbar = true;
                        }
                    } else {
                        gd.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }
                    if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        if (!isOpenToolbar) {
                            StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }
                    // The grey theme overrides the colours chosen above with dialogColor.
                    if (themeData.themeGray == 1) {
                        gd.setColor(dialogColor);
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                }

                gradientDrawablePress.setColor(getResources().getColor(R.color.icon_selector_press));

                // In the grey theme the icons turn white on a grey toolbar. Otherwise they take
                // imgColor when tinting is configured, or a neutral grey.
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.white)));
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), mContext.getResources().getColor(R.color.white)));

                    mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));

                } else if (mLeftIv != null) {
                    int bg = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                    int white = getResources().getColor(R.color.white);

                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }

                        Drawable drawableleft = BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
                        mLeftIv.setImageDrawable(drawableleft);
                    } else {
                        Drawable drawable_title = BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.gray_888888));
                        mLeftIv.setImageDrawable(drawable_title);
                    }
                }


                // The toolbar does not reserve system-window insets, so status bar spacing comes
                // only from the margin set below.
                topToolbar.setFitsSystemWindows(false);

                //顶部图片是否显示和隐藏
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }

                if (addStatusBarPadding) {///内容页 增加一个状态栏高度
                    DensityUtils.setMarginTop(vLinkAndAdvDetailContent,
                            readApp.staBarHeight);
                }

            } else {
                // Without the topping toolbar the page runs under a transparent, light status bar.
                // The content is moved down by the status bar height so it is not covered.
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                StatusBarUtils.setTransparent(this);
                StatusBarUtils.setLightMode(this);
                DensityUtils.setMarginTop(vLinkAndAdvDetailContent,
                        readApp.staBarHeight);
            }
        }

        /**
         * Click handler bound to the error view, both back controls, the close button and the
         * bottom-bar buttons. Most cases ignore taps that come within ClickGuard's interval.
         */
        @OnClick({R.id.ll_error, R.id.lldetail_back, R.id.img_close, R.id.img_btn_detail_share,
                R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_comment_publish,
                R.id.img_btn_commont_viewer, R.id.img_left})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_error:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Retry clears both load flags so the next onPageFinished can mark the page
                    // loaded again, then runs loadData from the start.
                    netError = false;
                    pageLoaded = false;
                    setLoading(true);
                    isErrorShown = false;
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // The back control follows the same order as the hardware back key:
                    // fromGetuiFinish when fromGetui is set, else page history, else finish.
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                    break;
                case R.id.img_close:
                    finish();
                    break;
                case R.id.img_btn_detail_share:  //分享
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    collectOperator(false);
                    break;
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // A tap on the praise button does nothing once the article is praised; the
                    // cancel button calls priseOperator(false), which only shows a toast.
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.img_btn_comment_publish:  //新增评论
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer:  //查看所有评论
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);
                    break;

                case R.id.img_left:
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onBackPressed() {
            // The base implementation runs first, then fromGetuiFinish or finish is called
            // explicitly depending on fromGetui.
            super.onBackPressed();
            if (fromGetui) {
                fromGetuiFinish();
            } else {
                finish();

            }
        }


        /**
         * 显示提交文件dialog
         *
         * @param str
         */
        public void showUploadingDialog(String str) {
            // Nothing is posted once the activity is finishing or destroyed. Otherwise message 1
            // carries the text to uploadHandler, so callers on any thread can update the dialog.
            if (this.isDestroyed() || this.isFinishing()) {
                return;

            }

            Message msg = uploadHandler.obtainMessage();
            msg.obj = str;
            msg.what = 1;
            uploadHandler.sendMessage(msg);

        }


        public void dimissMdDialog(boolean isFinish) {
            // Message 2 carries the flag; the handler dismisses the dialog only when it is true.
            Message msg = uploadHandler.obtainMessage();
            msg.what = 2;
            msg.obj = isFinish;
            uploadHandler.sendMessage(msg);
        }

        @Override
        public void onStartCompressImages() {
            // Image upload runs in two stages, compressing and then uploading, and each stage
            // reports its start and progress through this dialog.
            showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
        }

        @Override
        public void onCompressImagesProgress(final int progress) {
            // Progress may arrive off the main thread, so the text is built and posted from
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
                }
            });
        }

        @Override
        public void onEndCompressImages(LinkedHashMap<String, String> smallImgUrls) {
            // After compression the small images go to commitPhotos under "activity" and "pic",
            // which starts the upload callbacks below.
            imageUploader.commitPhotos("activity", "pic", smallImgUrls);
        }

        @Override
        public void onStartUploadedImages() {
            showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
        }

        @Override
        public void onUploadImagesProgress(final int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                    // Reaching 100 percent closes the dialog; the URLs then arrive in
                    // onEndUploadedImages.
                    if (progress == 100) {
                        dimissMdDialog(true);
                    }
                }
            });
        }

        @Override
        public void onEndUploadedImages(HashMap<String, String> imgUrlMap) {
            // Each uploaded URL is sent to the page with its own setSubmitFile call, in the map's
            // iteration order; the collected list is only logged.
            List<String> imageUrlList = new ArrayList<>();
            for (Map.Entry<String, String> entry : imgUrlMap.entrySet()) {
                imageUrlList.add(entry.getValue());
                if (webView != null) {
                    injectSubmitFile(entry.getValue());
                }
            }
            Logger.d(BaseAppCompatActivity.TAG_LOG, "oss图片地址：" + imageUrlList.toString());

        }


        /**
         * 压缩并上传选中的图片
         */
        private void uploadSelectedImages() {
            // A new uploader is created for each selection; its result callback does nothing,
            // because progress and URLs arrive through this activity's upload listener methods.
            imageUploader = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFail(Boolean aBoolean) {

                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                }
            });

            // Each path is used as both key and value, so a path selected twice is compressed
            // once.
            HashMap<String, String> compressImageMaps = new HashMap<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                compressImageMaps.put(imagePaths.get(i), imagePaths.get(i));
            }
            imageUploader.compressPhotos(compressImageMaps);
        }

        /**
         * 上传选中的视频
         */
        private void uploadSelectedVideo() {
            // Only the first selected video is uploaded. It is written to a fixed VID_thrid.mp4
            // file in the video cache directory, so each upload reuses that file.
            String oldPath = videoPaths.get(0);
            File vfile = new File(FileUtils2.videoCacheDir);
            if (!vfile.exists()) {
                vfile.mkdirs();
            }
            File vfileMp4 = new File(vfile, "VID_thrid" + ".mp4");
            String outputPath = vfileMp4.getAbsolutePath();
            showUploadingDialog("正在初始化");
            // The uploader and its listeners are created once. Later uploads only change its input
            // and output paths, and reset clears its state before startUpload.
            if (videoUploader == null) {
                videoUploader = new VideoUploader(mContext, oldPath, outputPath, "activites_cache_") {
                    @Override
                    public boolean isActivityUpload() {
                        return true;
                    }
                };
                videoUploader.setProgressListener(new VideoUploader.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                    }
                });
                videoUploader.setByteProgressListener(new VideoUploader.ByteProgressListener() {
                    @Override
                    public void onByteProgress(long progress) {
                        showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + progress + "%");
                    }
                });
                videoUploader.setUploadFinishListener(new VideoUploader.UploadFinishListener() {
                    @Override
                    public void onFinish(boolean isSuccess, String videoUrl) {
                        // The dialog closes whatever the outcome. A successful upload with a URL
                        // is sent to the page; a failure or an empty URL releases the uploader.
                        dimissMdDialog(true);
                        if (isSuccess) {
                            if (!StringUtils.isNullOrEmpty(videoUrl)) {
                                if (webView != null) {
                                    injectSubmitFile(videoUrl);
                                }
                            } else {
                                videoUploader.release();
                            }

                        } else {
                            videoUploader.release();
                        }
                    }

                });
            } else {
                videoUploader.inputPath = oldPath;
                videoUploader.outputPath = outputPath;
            }
            videoUploader.reset();
            videoUploader.startUpload();
        }

        /**
         * 更新文件URL地址
         */
        private void injectSubmitFile(String url) {
            JSONObject json = new JSONObject();
            try {
                json.put("acceptType", acceptTypeT);
                json.put("url", url);
                String javascript = "javascript: setSubmitFile(" + json.toString() + ")";

                // WebView methods must run on the thread that owns the view, so calls from an
                // upload thread are posted to the UI thread.
                if (DeviceUtils.isSubThread()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                            JSHookAop.loadUrl(webView, javascript, hearders);
                            webView.loadUrl(javascript, hearders);
                        }
                    });
                } else {
                    Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView, javascript, hearders);
                    webView.loadUrl(javascript, hearders);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Shows and hides the upload dialog from messages: 1 creates it or updates its text, and 2
         * dismisses it. The weak reference lets the handler skip the work once the activity has
         * been collected.
         */
        private class UploadDialogHandler extends Handler {
            WeakReference<Activity> activityWeakReference = null;

            UploadDialogHandler(Activity context) {
                activityWeakReference = new WeakReference<Activity>(context);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (activityWeakReference.get() == null || mContext == null) {
                    return;
                }

                switch (msg.what) {
                    //创建或显示MaterDialog
                    case 1: {
                        String str = (String) msg.obj;

                        // The dialog is built once, as a non-cancelable indeterminate progress
                        // dialog in dialogColor, and later messages only change its text or show
                        // it again.
                        if (loadingDialog == null) {
                            loadingDialog = new MaterialDialog.Builder(mContext)
                                    .content(str)
                                    .cancelable(false)
                                    .widgetColor(dialogColor)
                                    .progress(true, 0)
                                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                    .show();
                            loadingDialog.setCancelable(false);
                        } else {
                            loadingDialog.setContent(str);
                            if (!loadingDialog.isShowing()) {
                                if (!isDestroyed()) {
                                    loadingDialog.showDialog(activityWeakReference.get());
                                }
                            }
                        }

                    }
                    break;
                    //隐藏或关闭MaterDialog
                    case 2: {
                        boolean isFinish = (boolean) msg.obj;
                        // A dismiss that arrives after the activity is finishing or destroyed is
                        // dropped.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        if (loadingDialog != null && isFinish) {
                            loadingDialog.dismiss();
                        }

                    }
                    break;
                }

            }
        }

        @Override
        public void getArticleStatDy(ArticleStatDyBean articleStatDy) {

        }


        /**
         * 获取新闻的统计信息：点赞数、评论数、分享数
         *
         * @param articleStatCount
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean articleStatCount) {
            // Applies the server statistics to the bottom bar. A praise recorded locally by
            // PraiseManager marks the article as praised. If the server count is 0 it becomes 1,
            // and for a guest a count such as 7 becomes 8; for a logged-in user it stays 7. The
            // visible praise and comment numbers below use the server's raw counts, not the
            // adjusted countPraise.
            if (articleStatCount != null) {
                countPraise = articleStatCount.getCountPraise();
                countShare = articleStatCount.getCountShare();
                isPraised = articleStatCount.getIsPraise() == 1 ? true : false;
                int isCollectVaule = articleStatCount.getIsCollect();
                // The collect buttons follow the server's isCollect flag, where 1 shows the
                // collected state.
                showCollectBtn(isCollectVaule == 1 ? true : false);
                if (PraiseManager.getInstance().isPraised(newsId + "")) {
                    isPraised = true;
                    //未登陆，自己加一次
                    if (countPraise == 0) {
                        countPraise = 1;
                    } else {
                        if (!AppFlags.isLogin) {
                            countPraise += 1;
                        }
                    }
                }
                showPriseBtn(isPraised);
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    // The comment count is shown only when the config enables it and the count is
                    // positive.
                    if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && articleStatCount.getCountDiscuss() > 0) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                    if (!isPraised) {
                        // When not praised but others have praised, the praise button gets a
                        // tinted selector built from the normal icon.
                        if (articleStatCount.getCountPraise() > 0) {

                            praiseBtn.setImageDrawable(null);
                            Bitmap niceBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                            niceBitmap = BitmapUtils.tintBitmap(niceBitmap, dialogColor);

                            BitmapDrawable drawable_nice_bitmap = new BitmapDrawable(niceBitmap);
                            praiseBtn.setBackgroundDrawable(BitmapUtils
                                    .createSelector(
                                            mContext,
                                            getResources().getDrawable(
                                                    R.drawable.ic_img_detail_bottom_dianzan_nomal),
                                            drawable_nice_bitmap, drawable_nice_bitmap,
                                            drawable_nice_bitmap));
                        }
                    }
                    // Counts are written only for non-advertisement articles, and
                    // StringUtils.formatCount formats them. The praise number is hidden when it is
                    // zero.
                    if (!"8".equalsIgnoreCase(articleType)) {
                        praiseNumTV.setVisibility(articleStatCount.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
                        commentNumTV.setText(StringUtils.formatCount(Float.valueOf(articleStatCount.getCountDiscuss())));
                        praiseNumTV.setText(StringUtils.formatCount(Float.valueOf(articleStatCount.getCountPraise())));
                    }
                }

                ShapeDrawableUtil.applyStyle(praiseNumTV);
                ShapeDrawableUtil.applyStyle(commentNumTV);

                //显示分享数量
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && countShare > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(Float.valueOf(countShare)));
                    ShapeDrawableUtil.applyStyle(tv_detail_share_count_num);
                }
            }
        }

        @Override
        public void refreshView(Object obj) {

        }

        @Override
        public void showError(boolean show, Throwable error) {
            // This form toggles only the error view; the no-argument showError below also hides
            // the WebView and its container.
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void showError() {
            isErrorShown = true;
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                // In the grey theme a zero-saturation colour matrix makes the error image
                // grayscale.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayColorFilter);
            }
            webView.setVisibility(View.GONE);
            mLayoutNewDetal.setVisibility(View.GONE);
        }

        @Override
        public void setLoading(boolean show) {
            // The indicator is recoloured each time so it matches dialogColor.
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void setLoading(int progress) {
            // Only without the topping toolbar: from 10 percent on the status bar turns white, and
            // below that it is left in light mode.
            if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                if (progress >= 10) {
                    StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                } else {
                    StatusBarUtils.setLightMode(this);
                }
            }
        }

        @Override
        public void showToast(String message) {
            ToastUtils.show(message);
        }

        @Override
        public void showContentLayout(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @BindView(R.id.nf_progressbar)
        AVLoadingIndicatorView nfProgressBar;
        @BindView(R.id.parent_layout)
        LinearLayout top_parent_layout;

        @BindView(R.id.ll_error)
        public LinearLayout layoutError;

        @BindView(2131300274)
        ImageView errorIv;

        /**
         * Loads the page and its data. The presenter is created and the article and statistics
         * requests are sent only on the first call, and never for votes. Each call, including a
         * retry, syncs cookies for trusted links, calls initOSS, creates a new upload handler and
         * a WebPageLoader, loads newsUrl, and tells the page a guest is logged out.
         * Integer.valueOf(newsId) requires a numeric id.
         */
        public void loadData() {
            if (newsPresenter == null) {
                newsPresenter = new ArticlePresenter();
                newsPresenter.attachView(this);
                if (!isVote) {
                    newsPresenter.loadArticle(newsId, "0");
                    newsPresenter.loadArticleStatCount(Integer.valueOf(newsId), columnId);
                }
            }


            if (isLoadFromLink) {
                CookieUtils.syncCookie(newsUrl, webView, null);
            }
            initOSS();
            uploadHandler = new UploadDialogHandler(this);
            WebPageLoader appJsApi = new WebPageLoader(this, null, webView, null);
            // The page can send vote share settings as data; a parse failure clears them, and
            // shareShow and getShareUrl then fall back to the article values.
            appJsApi.setVoteParamListener(new WebPageLoader.VoteParamListener() {
                @Override
                public void onVoteParam(String data) {
                    try {
                        voteShareParam = VoteShareParamBean.objectFromData(data);
                    } catch (Exception e) {
                        voteShareParam = null;
                        e.printStackTrace();
                    }
                }
            });
            Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, newsUrl, hearders);
            webView.loadUrl(newsUrl, hearders);
            // For a guest, or an account that AppFlags does not mark as logged in, the page's
            // userLogout function is called with Account.userLogout's result for the cached user
            // id.
            if (getAccountInfo() == null || !AppFlags.isLogin) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        String uid = mCache.getAsString("user_id");
                        String loginStatu = Account.userLogout(uid);
                        String javascript = "javascript: userLogout('" + loginStatu + "')";
                        Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, javascript, hearders);
                        webView.loadUrl(javascript, hearders);

                    }
                });
            }


        }

        @Override
        public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }


        public void shareShow() {
            // A missing title falls back to the WebView's page title.
            if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
                newsTitle = webView.getTitle();
            }
            String shareURL = getShareUrl();
            String shareTitle = newsTitle;
            String shareImageUrl = sharePic;
            ConfigBean.ShareSettingBean shareSettingBean = readApp.configBean.ShareSetting;
            String shareContent = shareSettingBean.link_share_content;
            // With share_abs_content_priority 0, a non-empty abstract replaces the configured
            // share text. Otherwise the configured text is kept unless it is empty, in which case
            // the abstract is used.
            if (shareSettingBean.share_abs_content_priority == 0) {
                if (!StringUtils.isNullOrEmpty(newsAbstract)) {
                    shareContent = newsAbstract;
                }
            } else {
                if (StringUtils.isNullOrEmpty(shareContent)) {
                    shareContent = newsAbstract;
                }
            }

            // Vote share settings from the page replace the title, image and text one by one, but
            // only where they are non-empty.
            if (voteShareParam != null) {
                if (!StringUtils.isEmpty(voteShareParam.getTitle())) {
                    shareTitle = voteShareParam.getTitle();
                }

                if (!StringUtils.isEmpty(voteShareParam.getPicUrl())) {
                    shareImageUrl = voteShareParam.getPicUrl();
                }
                if (!StringUtils.isEmpty(voteShareParam.getDes())) {
                    shareContent = voteShareParam.getDes();
                }
            }


            // The dialog opens only when both title and URL are present. Article types other than
            // 4 and 8 have an empty share URL unless vote settings supply one. The image falls
            // back to leftImageUrl, and the column id is -1 without a column.
            if (!StringUtils.isNullOrEmpty(shareTitle) && !StringUtils.isNullOrEmpty(shareURL)) {
                NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = null;
                if (column != null) {
                    newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext,
                            shareTitle, column.columnId,
                            columnFullName, shareContent,
                            "0", "-1",
                            StringUtils.isNullOrEmpty(shareImageUrl) ? leftImageUrl : shareImageUrl,
                            shareURL, newsId + "", newsId + "", null, null);
                } else {
                    newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext,
                            shareTitle, -1,
                            columnFullName, shareContent,
                            "0", "-1",
                            StringUtils.isNullOrEmpty(shareImageUrl) ? leftImageUrl : shareImageUrl,
                            shareURL, newsId + "", newsId + "", null, null);
                }
                newShareAlertDialogRecyclerview.createShareDialog(this, false, 4);
                newShareAlertDialogRecyclerview.setTargetType(articleType);
                newShareAlertDialogRecyclerview.removePosterRoute();
                newShareAlertDialogRecyclerview.showShareDialog();

                // analytics is created in initData only when this same config flag is on.
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analytics.onShare();
                }
            }
        }


        /**
         * 新闻转发地址
         *
         * @return
         */
        private String getShareUrl() {
            // Type 8 gives "<base>/adv_detail?newsid=12_wzrbs" for id 12, and type 4 gives the
            // link_detail equivalent. A non-empty vote share URL always wins, and other types give
            // an empty string.
            String shareURL = "";
            if (8 == Integer.parseInt(articleType)) {
                shareURL = ServerConfig.getInstance().getWebBaseUrl() + "/" + "adv_detail?newsid=" + newsId + "_wzrbs";
            } else if (4 == Integer.parseInt(articleType)) {
                shareURL = ServerConfig.getInstance().getWebBaseUrl() + "/" + "link_detail?newsid=" + newsId + "_wzrbs";
            }
            if (voteShareParam != null && !StringUtils.isEmpty(voteShareParam.getShareUrl())) {
                return voteShareParam.getShareUrl();
            }
            return shareURL;

        }

        /**
         * Share settings sent by the page through WebPageLoader's vote listener; null when none
         * were sent or they failed to parse.
         */
        VoteShareParamBean voteShareParam;

        @Override
        public void getArticle(HashMap news) {
            // Applies the article's share and praise switches and counts how many bottom slots
            // were hidden: one hidden slot shows the first blank view, two show both. The closed
            // flags must be Integer values in the map, or the casts fail. A global config setting
            // can also force the praise area closed.
            if (news != null) {
                Object shareClosedObj = news
                        .get("shareClosed");
                Object thumbsClosedObj = news
                        .get("thumbsClosed");
                String columnName = (String) news.get("columnName");
                keywords = (String) news.get("keywords");
                if (StringUtils.isEmpty(columnFullName)) {
                    // The launch extras' column name is kept; the article's column name is used
                    // only when none was passed.
                    columnFullName = columnName;
                }
                if (shareClosedObj != null && !"".equalsIgnoreCase(shareClosedObj.toString()))
                    shareClosed = (Integer) news.get("shareClosed");
                if (thumbsClosedObj != null && !"".equalsIgnoreCase(thumbsClosedObj.toString()))
                    thumbsClosed = (Integer) news.get("thumbsClosed");
                int count = 0;
                if (shareClosed == 1) {
                    share_parent_layout.setVisibility(View.GONE);
                    count++;
                }
                if (readApp.configBean.DetailsSetting.news_details_hide_all_like_button) {
                    thumbsClosed = 1;
                }
                if (thumbsClosed == 1) {
                    layout_praise.setVisibility(View.GONE);
                    count++;
                }
                if (count == 1) {
                    blank_view1.setVisibility(View.VISIBLE);
                } else if (count == 2) {
                    blank_view1.setVisibility(View.VISIBLE);
                    blank_view2.setVisibility(View.VISIBLE);
                }

                // Reports the article view to TrackingManager twice with different first
                // arguments, then records the read in commitDataShowAnalysis; onDestroy makes the
                // same call with true.
                TrackingManager.getInstance().trackArticleView(2, news);
                TrackingManager.getInstance().trackArticleView(1, news);
                /*新闻阅读*/
                commitDataShowAnalysis(columnFullName, keywords, columnId + "", newsId + "", false, newsTitle, 12);
            }

        }


        /**
         * Praise is sent with the event code "2". On success it is recorded in PraiseManager, the
         * button switches, and the count becomes the server's value or, if that is 0, the current
         * count plus one. A failed, rejected or throwing request still records the praise locally,
         * shows it as praised and adds one to countPraise, so the user sees a praise in every
         * case.
         */
        public void priseOperator(final boolean isPrise) {
            if (isPrise) {  //点赞操作

                ShareIntegralManager.getInstance().submit(newsId + "", "0",
                        "2", "0",
                        new ResultCallback<EventResponse>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(EventResponse response) {
                                if (response != null
                                        && response.isSuccess()) {
                                    isPraised = PraiseManager
                                            .getInstance().addPraise(
                                                    mContext,
                                                    newsId + "");
                                    EventTracker.getInstance().trackThumbsUp(columnId + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", newsTitle, newsUrl, 4);
                                    showPriseBtn(true);
                                    ToastUtils.show(getResources().getString(
                                            R.string.prise_sucess));
                                    try {
                                        int praiseValue = response.getCountPraise();
                                        if (praiseValue == 0) {
                                            praiseValue = countPraise + 1;
                                        }
                                        praiseNumTV.setText(StringUtils.formatCount(praiseValue));

                                        if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                            praiseNumTV.setVisibility(View.VISIBLE);
                                        }

                                        TrackingManager.getInstance().trackArticleLike(newsTitle, columnFullName, getShareUrl(), "" + newsId);
                                        if (null != analytics && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                            analytics.onPraise();
                                        }

                                    } catch (Exception e) {
                                        onFail(null);
                                    }
                                } else {
                                    onFail(null);
                                }
                            }

                            @Override
                            public void onFail(EventResponse response) {
                                isPraised = PraiseManager.getInstance().addPraise(mContext, newsId + "");
                                showPriseBtn(isPraised);
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                praiseNumTV.setText("" + (++countPraise));
                            }

                        });
            } else {
                // Praises cannot be withdrawn here; the cancel button only shows this message.
                ToastUtils.show("您已经点过赞了");
            }

        }

        public void collectOperator(boolean isCollect) {
            // Collecting needs a login; guests are sent to the login screen. Event code "6"
            // collects and "7" removes the collection.
            if (AppFlags.isLogin) {
                if (isCollect) {    //收藏
                    submitCollect("6");
                } else {
                    submitCollect("7");
                }
            } else {
                //未登录，跳转登录
                new CreditLauncher(this, mContext, null);

            }


        }

        private void submitCollect(final String type) {
            ShareIntegralManager.getInstance().submit(newsId + "", "0",
                    type, "0",
                    new ResultCallback<EventResponse>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(EventResponse response) {
                            // For a collect, a successful response shows the collected state. For
                            // a removal, success shows the uncollected state and failure keeps it
                            // collected. A failed request only shows the failure toast and leaves
                            // the buttons as they were.
                            boolean isSuccess = response.isSuccess();
                            if ("6".equalsIgnoreCase(type)) {
                                EventTracker.getInstance().trackCollect(true, newsId + "", column != null ? column.getFullNodeName() : "", "" + columnId, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : getShareUrl(), newsTitle, getShareUrl(), 4);
                                showCollectBtn(isSuccess);
                                TrackingManager.getInstance().trackArticleCollected(newsTitle, columnFullName, getShareUrl(), "" + newsId);

                                ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_success : R.string.collect_fail));
                            } else if ("7".equalsIgnoreCase(type)) {
                                EventTracker.getInstance().trackCollect(false, newsId + "", columnFullName, "" + columnId, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, getShareUrl(), 4);
                                showCollectBtn(!isSuccess);
                                ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_cancle : R.string.base_remove_collect_fail));
                            }
                        }

                        @Override
                        public void onFail(EventResponse errorResponse) {
                            ToastUtils.show(getResources().getString(R.string.collect_fail));
                        }

                    });
        }

        public void showPriseBtn(boolean isPriseValue) {
            // Exactly one of the pair is visible: the praise button when not praised, the tinted
            // pressed-icon button when praised. The collect pair below works the same way.
            praiseBtn.setVisibility(isPriseValue ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPriseValue ? View.VISIBLE : View.GONE);

            Bitmap niceBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            niceBitmap = BitmapUtils.tintBitmap(niceBitmap, dialogColor);

            BitmapDrawable drawable_nice_bitmap = new BitmapDrawable(niceBitmap);
            praiseCancleBtn.setBackgroundDrawable(drawable_nice_bitmap);
        }

        public void showCollectBtn(boolean isCollectValue) {
            collectBtn.setVisibility(isCollectValue ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollectValue ? View.VISIBLE : View.GONE);
            Bitmap collectBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            collectBitmap = BitmapUtils.tintBitmap(collectBitmap, dialogColor);

            BitmapDrawable drawable_collect_bitmap = new BitmapDrawable(collectBitmap);
            collectCancleBtn.setBackgroundDrawable(drawable_collect_bitmap);
        }

        public void gotoCommentActivity(boolean isToInput) {
            Intent intent = new Intent();
            // Guests are sent to the login screen unless the config allows guest comments.
            // Accounts that must bind a phone but have none go to phone binding. All others open
            // CommentActivity, either at the input box or at the comment list.
            if (!AppFlags.isLogin && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {   //没登录
                //跳到登录页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                bundle.putBoolean("isRedirectLogin", true);
                new CreditLauncher(this, mContext, bundle);
                return;
            } else {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    //绑定手机
                    Bundle b = new Bundle();
                    b.putBoolean("isBingPhone", true);
                    b.putBoolean("isChangePhone", false);
                    new CreditLauncher(this, mContext, b, true);
                    return;
                }
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isToInput);
                // The id and article type go into the bundle only when they parse as integers;
                // otherwise those keys are simply left out.
                if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                    try {
                        int newsId_int = Integer.parseInt(newsId);
                        bundle.putInt("newsid", newsId_int);
                    } catch (Exception ex) {
                    }
                }
                bundle.putString("topic", newsTitle);
                bundle.putSerializable("Column", column);

                bundle.putInt("sourceType", 0);
                bundle.putString("columnFullName", columnFullName);
                bundle.putString("shareUrl", getShareUrl());
                try {
                    bundle.putInt("articleType", Integer.parseInt(articleType));
                } catch (Exception e) {
                }
                intent.putExtras(bundle);
            }
            // FLAG_ACTIVITY_NEW_TASK is set on the intent in every path that reaches it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }


        /*统计阅读时长相关变量*/
        long startTime;
        /**
         * Filled by the scroll listener from initView and reported as the read depth in onPause.
         */
        float scrollHeight;
        float scrollProgress = 0;

        @Override
        protected void onResume() {
            super.onResume();

            // A return from the login screen posts the user info to the page. Failing that, a
            // postponed checkuserlogin signs and reloads the callback URL, which needs signParams
            // from handleCheckUserLogin. Only one of the two runs per resume.
            if (isLoginReturn) {
                postUserInfoToHtml();
                isLoginReturn = false;
            } else if (needRefreshOnResume) {
                needRefreshOnResume = false;
                buildSignedUrl();
            }

            // Resumes the WebView and its JavaScript timers each time the activity comes back.
            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Reports the time spent on the page with the last scroll progress each time the
            // activity pauses.
            EventTracker.getInstance().trackPageRemainTime(columnId + "", column != null ? column.getColumnId() + "" : "", column != null ? "" + column.getColumnName() : "", newsTitle, newsUrl, scrollProgress);
        }

        /**
         * Activity销毁,重置网页并上报统计
         */
        @Override
        protected void onDestroy() {
            // Stops the analytics session that initData started when the same config flag is on.
            if (null != analytics && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.stop();
            }

            // The WebView is torn down and removed from its container before the base class
            // destroys the activity.
            onDestroyWebViewX5(mLayoutNewDetal, webView);
            super.onDestroy();


            commitDataShowAnalysis(columnFullName, keywords, columnId + "", newsId + "", true, newsTitle, 12);


            // With isOpenForce on, a page view event is sent with the start and end times in
            // seconds and their difference. For example, start 1000 and end 1060 give a duration
            // of 60.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                /*页面浏览时长埋点*/
                if (null == analyticsReporter) {
                    analyticsReporter = new MaidianTracker();
                }
                long nowTime = System.currentTimeMillis() / 1000;
                analyticsReporter.track("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + nowTime + "\",\"news_view_duration\":\"" + (nowTime - startTime) + "\"}");
            }
            commitDataBackAnalysis(columnFullName, newsId + "");

            // Unregistering here pairs with the register in initView, so the subscriber methods
            // below stop receiving events.
            EventBus.getDefault().unregister(this);

            // Stops the companion service that initView started.
            Intent intent = new Intent(this, LinkAndAdvDetailService.class);
            stopService(intent);
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(DetailRefreshEvent messageEvent) {
            // A refresh event only prompts phone binding for accounts that need a phone and have
            // none; nothing else changes.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //绑定手机
                Bundle b = new Bundle();
                b.putBoolean("isBingPhone", true);
                b.putBoolean("isChangePhone", false);
                new CreditLauncher(this, mContext, b, true);
            }

        }


        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void refreshLoginInfo(EventMessages.LoginEvent event) {
            Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-refreshLoginInfo-0:" + event.message);
            if (webView != null) {
                Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, lastUrl, hearders);
                webView.loadUrl(lastUrl, hearders);
                EventBus.getDefault().removeStickyEvent(event);
            }

        }

        @Override
        public void onItemClick(View v) {

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void payCallback(boolean isSuccess, String result) {
            // The payment result is passed to the page's appreciateResult function as a
            // single-quoted string.
            Logger.d("newsdetail onWxPayResult:", result);
            if (webView != null) {
                String javascript = "javascript: appreciateResult('" + result + "')";
                Map<String, String> hearders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, javascript, hearders);
                webView.loadUrl(javascript, hearders);
            }
        }

        @Override
        public void setContentView(int layoutResID) {
            // The theme must be set before the base class inflates the layout, or it would not
            // apply to the inflated views.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
        }

        /**
         * 按下屏幕后不再视为首次加载
         *
         * @param v
         * @param event
         * @return
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any press on the screen ends the first-load phase, so later navigations skip the
            // "duiba" redirect. Returning false leaves the touch to the view's normal handling.
            if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                isFirstLoadUrl = false;
                Logger.d("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
            }
            return false;
        }


        /**
         * 返回键触发的方法
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back is handled in order: a fullscreen video is closed and the page reloaded, a
            // fromGetui launch finishes through fromGetuiFinish, and page history goes back one
            // step. Only when none apply does the base class handle the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen && customView != null) {
                webView.getWebChromeClient().onHideCustomView();
                webView.reload();
                return true;
            }
            if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        public MaterialDialog getDialog() {
            return loadingDialog;
        }

        @Override
        public void onSelectFinish(MediaSelectDialog.SelectResult selectResult) {
            // Reuses onActivityResult by mapping the selection to its request code: an accept type
            // containing "video" becomes 909 and anything else 188. acceptTypeT must be set before
            // this is called.
            int requestSource = acceptTypeT.contains("video") ? 909 : 188;
            onActivityResult(requestSource, Activity.RESULT_OK, selectResult.data);


        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Images (188): every picked item is collected, using the real path on Android Q and
            // later. A null intent does nothing.
            if (requestCode == 188) {
                if (data != null) {
                    // 图片选择结果回调
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    imagePaths.clear();
                    for (LocalMedia media : selectedImages) {
                        String imagePath = DeviceUtils.isAndroidQ() ? media.getRealPath() : media.getPath();
                        imagePaths.add(imagePath);
                    }
                    uploadSelectedImages();
                }
            } else if (requestCode == 909 && data != null) {
                // Video (909): only the first item is used. Above 1024 * 1024 * 100 = 104,857,600
                // bytes the user is asked to pick again and nothing is uploaded; an empty
                // selection shows a retry message.
                selectedVideos = PictureSelector.obtainMultipleResult(data);
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    videoPaths.clear();
                    LocalMedia media = selectedVideos.get(0);
                    String videopath = DeviceUtils.isAndroidQ() ? media.getRealPath() : media.getPath();
                    videoPaths.add(videopath);
                    if (media.getSize() > 1024 * 1024 * 100) {
                        ToastUtils.show("视频不能大于" + 100 + "MB,请重新选择");
                        return;
                    }
                    uploadSelectedVideo();
                } else {
                    ToastUtils.show("视频选择失败,请重试");
                }
            }
            // The base class sees every result after the upload handling, including the results
            // handled above.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
