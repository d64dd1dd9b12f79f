/*
 * Displays one tip-off detail as an HTML page in a Tencent X5 WebView, surrounded by a native
 * toolbar, a bottom bar with comment, praise, collect and share actions, and an audio bar. The
 * page address is built in initView from the news id, the device id and theme values, and loadData
 * must run after it because it loads that address into the WebView that initView creates. Taps
 * inside the page reach shouldOverrideUrlLoading, which turns link patterns into native actions
 * such as an image gallery, audio playback through a bound AudioService, video, login checks,
 * downloads, comments or other article screens. PoliticalPresenter callbacks refresh the title and
 * the praise and comment counts. Native state reaches the page through javascript: URLs, and the
 * page calls back through the JsBridge object.
 */
package com.galvovex.wuzhou.baoliao.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AudioItem;
import cn.talrolor.city.AudioProgressListener;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.CommentLauncher;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.EventMessages.LoginStateEvent;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.PoliticalPresenter;
import cn.talrolor.city.PoliticalView;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.political.model.PoliticalBean;
import com.galvovex.wuzhou.political.model.PoliticalCatalogResponse;
import com.galvovex.wuzhou.political.model.PoliticalColumnsResponse;
import com.galvovex.wuzhou.political.model.PoliticalDetailsResponse;
import com.galvovex.wuzhou.political.model.PoliticalStatResponse;
import com.galvovex.wuzhou.socialHub.ReporterDataDetailActivity;
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Its interfaces carry touch events, presenter results and audio service callbacks. Many of those
 * methods are left empty here, and only the ones with a body affect the screen.
 */
public class LinkBaoliaoDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, PoliticalView, AudioProgressListener, NewsDetailView {
    private static final String webCacheDir2 = "/webcache";
    public static int fontSizeZoomRange = 5;
    private static final int defaultZoomRange = 5;
    private static String defaultText = "";
    /**
     * Sharing switch from the "stopShare" extra, default 0. A value of 0 hides the bottom share
     * group, any other value shows it, and only 1 shows the toolbar share icon.
     */
    int stopShare;
    /**
     * Custom view handed over by the chrome client for fullscreen video. It is non-null only while
     * that view is attached to fullVieoLayout, and a second request arriving while it is set is
     * refused.
     */
    View fullScreenView;
    boolean isFullScreen;
    /**
     * Start of viewing in whole seconds since the epoch, set in initView. onDestroy subtracts it
     * from the end time, so a start of 1000 and an end of 1090 report a duration of 90.
     */
    long viewStartTime;
    /**
     * Created only on demand in onDestroy, and only when the forced tracking setting is on.
     */
    MaidianTracker statsReporter;
    /**
     * Starts empty. initView fills it with the server detail page address, and it is also passed
     * to the collect, praise and share tracking calls.
     */
    String shareUrl = "";
    AnimationDrawable animationDrawable;
    public String columnFullName;
    public String articleType;
    public int columnID;
    public boolean isLoginReturn = false;
    /**
     * Column entity from the extras. It may be null, so every use in tracking and sharing checks
     * it first.
     */
    Column column;
    @BindView(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    /**
     * Main content area. When the toolbar is not pinned it is pushed down by the status bar
     * height, and it is hidden while fullscreen video plays.
     */
    @BindView(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;
    @BindView(R.id.img_right_share)
    public ImageView img_right_share;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.tv_home_img)
    ImageView tvHomeImg;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    /**
     * Container that hosts the fullscreen video view given by the chrome client. It is shown only
     * while that view is attached.
     */
    @BindView(R.id.fullVieoLayout)
    RelativeLayout fullVieoLayout;
    @BindView(R.id.comment_parent_layout)
    LinearLayout comment_parent_layout;
    @BindView(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;
    @BindView(R.id.praise_layout)
    RelativeLayout praise_layout;
    @BindView(R.id.collect_parent_layout)
    FrameLayout collect_parent_layout;
    @BindView(R.id.icon_iv_voice)
    ImageView iconVoice;
    @BindView(R.id.layout_praise)
    public LinearLayout layoutPraise;
    @BindView(R.id.content_botom)
    LinearLayout content_botom;
    /**
     * Parent of the WebView created in initView. It is hidden on errors and, in dark mode, until
     * the page finishes loading.
     */
    @BindView(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;
    @BindView(R.id.lldetail_back)
    public LinearLayout backBtn;
    @BindView(R.id.top_toolbar)
    View topToolbar;
    @BindView(R.id.img_iv_close)
    ImageView mLeftIv;
    /**
     * Loading spinner driven by setLoading(boolean). It is tinted with dialogColor every time it
     * is toggled.
     */
    @BindView(R.id.activity_political_loading)
    AVLoadingIndicatorView nfProgressBar;
    /**
     * Error panel that is also the retry button; a click resets the load flags and calls loadData
     * again.
     */
    @BindView(R.id.ll_error_layout)
    public LinearLayout layoutError;
    @BindView(R.id.errorIv)
    ImageView errorIv;
    private String newsTitle;
    private String newsAbstract;
    private String newsUrl;
    /**
     * Distance in pixels between two fingers, recorded when the second finger touches down.
     */
    private double pinchDistance = 0; // 两个手指的距离
    private double lastPinchDistance = 0;
    private String leftImageUrl;
    private int fontSize;
    /**
     * Binder to AudioService. It is set in onServiceConnected and cleared when a video link is
     * opened or the activity is destroyed, so every use checks it for null.
     */
    private AudioService.AudioBinder audioBinder;
    /**
     * Created on the first audio link. While it is non-null a bind has been requested and must be
     * undone with unbindService, either in the video branch or in onDestroy.
     */
    private ServiceConnection audioServiceConnection;
    private Intent audioIntent;
    private boolean hasPendingFlag;
    private boolean extraFlag;
    /**
     * Id of an article linked from inside the page, parsed from the tapped URL. It is separate
     * from newsIdText, which identifies this page.
     */
    private int newsId;
    private String[] fontSizeLabels = {"小", "中", "大", "超大"};
    private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
    private PoliticalPresenter detailPresenter;
    private ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    private NewsDetailResponse newsDetailResponse;
    private boolean isPraised = false;
    private int praiseCount = 0;
    private int commentCount = 0;
    /**
     * Reset to true whenever initView builds the page URL, and set to false on the first
     * ACTION_DOWN seen by onTouch.
     */
    private boolean isFirstLoadUrl = true;
    /**
     * Set by onPageFinished only when no failing error code was reported. Once true it stays true
     * until the retry click clears it.
     */
    private boolean pageLoaded = false;
    /**
     * Set only for the three error codes checked in onReceivedError. It stops onPageFinished from
     * treating the page as loaded.
     */
    private boolean pageLoadFailed = false;

    /**
     * String form of the news id used in URLs, tracking and intents. It stays "0" when no extras
     * arrive and becomes "-1" when the "news_id" key is missing. Several callers parse it with
     * Integer.valueOf or parseInt, so it must always hold a decimal integer.
     */
    private String newsIdText = "0";

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * 1 hides the comment button and count. The value comes from the "discussClosed" extra and is
     * forced to 1 when checkCloseAllComment is true.
     */
    private int commentClosed = 0;
    /**
     * Set by showError and cleared by the retry click.
     */
    private boolean loadError = false;//是否加载失败
    /**
     * Share image from the "share_pic" extra. shareShow prefers it over leftImageUrl whenever it
     * is not blank.
     */
    private String sharePicUrl;//海报地址
    /**
     * Opens the link detail screen from whatever newsTitle, newsIdText and leftImageUrl hold at
     * call time, with the article type fixed to "8" and comments open. The adv_detail branch swaps
     * those fields to the ad's values around this call. Integer.valueOf throws if newsIdText is
     * not numeric.
     */
    private void openLinkNewsDetail() {
        Intent intent = new Intent();
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("news_title", newsTitle);
        bundle.putString("article_type", String.valueOf(8));
        bundle.putInt("news_id", Integer.valueOf(newsIdText));
        bundle.putString("leftImageUrl", leftImageUrl);
        bundle.putString("share_pic", leftImageUrl);
        bundle.putInt("discussClosed", 0);
        intent.putExtras(bundle);
        intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 读取保存的字号并通知网页
     */
    private void initFontSize() {
        String size = AppPrefs.get(this).getAsString("detailFontSize");
        // Stored sizes are strings, so a blank value or the literal text "null" counts as unset
        // and falls back to the configured normal size. Any other non-numeric text makes parseInt
        // throw.
        if (size != null && !"".equalsIgnoreCase(size) && !"null".equalsIgnoreCase(size)) {
            fontSize = Integer.parseInt(size);
        } else {
            fontSize = readApp.configBean.FenceSetting.font_size_normal_size;
        }
        changeFontSize(fontSize);
    }

    private void changeFontSize(int size) {
        // Calls the page's changeFontSize function with the size quoted as a string, so 18 becomes
        // javascript:changeFontSize('18'). Nothing happens while webView is null.
        String loadUrl = "javascript:changeFontSize('" + size + "')";
        WebView webView = this.webView;
        if (webView != null) {
            // Cookie headers are built for the page currently shown so the script call carries the
            // same session as the page.
            Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
            // The same URL and headers are passed to the Sensors Data JS hook before the WebView
            // runs the script itself. Every script call in this class repeats this pair of calls.
            JSHookAop.loadUrl(webView, loadUrl, extraHeaders);
            webView.loadUrl(loadUrl, extraHeaders);
        }
    }

    private void zoomFont(String level) {
        // Same pattern as changeFontSize, with a level code in place of a number; "lg" gives
        // javascript:zoomFont('lg').
        String loadUrl = "javascript:zoomFont('" + level + "')";
        WebView webView = this.webView;
        if (webView != null) {
            Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, loadUrl, extraHeaders);
            webView.loadUrl(loadUrl, extraHeaders);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            column = (Column) extras.getSerializable("Column");  //获取列表实体
            stopShare = extras.getInt("stopShare", 0);
            columnID = extras.getInt("column_id", -1);
            praiseCount = extras.getInt("countPraise");
            commentCount = extras.getInt("countComment");
            newsTitle = extras.getString("news_title");
            newsAbstract = extras.getString("news_abstract");
            // The int id is turned into text; a missing key gives "-1".
            newsIdText = extras.getInt("news_id", -1) + "";
            leftImageUrl = extras.getString("leftImageUrl");
            commentClosed = extras.getInt("discussClosed");
            // The article type is fixed to "16" rather than read from the extras. It is later
            // compared with "8" in initView and parsed with Integer.valueOf when comment screens
            // are opened.
            articleType = "16";
            columnFullName = extras.getString("columnFullName");
            // Only stored from the extras; the field itself is declared further down.
            isMyPolitical = extras.getBoolean("isMyPolitical", false);
            newsUrl = extras.getString("newsUrl");
            sharePicUrl = extras.getString("share_pic","");
            // Decides whether the back key ends the screen at once through fromGetuiFinish. Note
            // that the key name's capitals differ from the field name's.
            isFromGetui = extras.getBoolean("isFromGeTui", false);
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_political;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_political_older;
    }

    @Override
    protected void initView() {
        super.initView();

        // A global setting can close comments even when the extras left them open.
        if(checkCloseAllComment()){
            commentClosed = 1;
        }

        // Comment, praise and collect groups start hidden here; the comment button and count
        // inside them are still set individually further down.
        comment_parent_layout.setVisibility(View.GONE);
        praise_layout.setVisibility(View.GONE);
        collect_parent_layout.setVisibility(View.GONE);

        //记录文章阅读时间
        viewStartTime = System.currentTimeMillis() / 1000;
        updateShareVisibility();
        // 禁止滑动返回
        setSwipeBackEnable(false);
        // Common request parameters; only deviceID is read from them, to build the default page
        // URL.
        Map<String, String> map = ApiUrls.buildCommonParams();
        //顶部工具栏设置
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            // Floating mode: the toolbar is hidden, the floating back button and bottom bar are
            // shown, and the status bar turns translucent with dark icons. The content is then
            // offset by the status bar height so it does not sit underneath it.
            topToolbar.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            content_botom.setVisibility(View.VISIBLE);
            //非原生 沉浸式 状态栏
            StatusBarUtils.setStatusBarDarkFont(this);

            StatusBarUtils.setTranslucent(this);
            DensityUtils.setTopOffset(vLinkAndAdvDetailContent, readApp.staBarHeight);

        } else {
            // Pinned mode: the toolbar with its close icon replaces the floating back button, and
            // the bottom bar is hidden.
            backBtn.setVisibility(View.INVISIBLE);
            topToolbar.setVisibility(View.VISIBLE);
            mLeftIv.setVisibility(View.VISIBLE);
            content_botom.setVisibility(View.GONE);

            tvHomeImg.setVisibility(View.VISIBLE);
            tv_home_title.setVisibility(View.GONE);

            // Only the value 1 reveals the toolbar share icon; other values leave it at its layout
            // default.
            if (stopShare == 1) {
                img_right_share.setVisibility(View.VISIBLE);
            }


            // Icons are tinted with the configured imgColor; the logo is tinted only when
            // isChangeLogoImageColor is also on. Color.parseColor throws on a malformed color
            // string.
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img),
                            Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }

                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                        Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img),
                        Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            }
            GradientDrawable myGrad = new GradientDrawable();
            GradientDrawable myGradLine = new GradientDrawable();
            //设置是否设置顶部文本栏背景颜色
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {

                // Theme-color branch. The detail toolbar color is dropped in favour of dialogColor
                // when one-key gray is on, or when it equals iconColor.
                myGrad.setColor(dialogColor);//底图颜色

                int onlyDetailBgColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);//详情页顶部栏颜色
                if (readApp.isOneKeyGray) {
                    onlyDetailBgColor = dialogColor;
                }
                if (iconColor == onlyDetailBgColor) {
                    onlyDetailBgColor = dialogColor;
                }
                // Color.parseColor returns 0 only for fully transparent black, so 0 counts as no
                // custom color. The toolbar color is also used only when isOpenToolbarColr is on.
                if (onlyDetailBgColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(onlyDetailBgColor);
                    mLineV.setBackgroundColor(onlyDetailBgColor);

                    // With the jrnsh setting on, the status bar keeps dialogColor instead of
                    // taking the toolbar color.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, onlyDetailBgColor);
                    }

                } else {
                    // Without a usable detail color, the toolbar and status bar both fall back to
                    // dialogColor.
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                    mToolbar.setBackgroundColor(dialogColor);

                }


            } else {//设置非主题色
                // Non-theme branch. It uses the same detail color test, but a rejected color falls
                // back to TopOldSetting.toolbar_bg rather than dialogColor.
                int onlyDetailBgColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);//详情页顶部栏颜色
                if (onlyDetailBgColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(onlyDetailBgColor);
                    mLineV.setBackgroundColor(onlyDetailBgColor);
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, onlyDetailBgColor);
                    }

                } else {
                    myGrad.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));//底图颜色
                    mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                // This runs after the branch above, so when the jrnsh setting is off the status
                // bar ends up with toolbar_bg even if it was just set to the detail toolbar color.
                if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }

                // In the gray theme the status bar finally takes dialogColor, overriding both
                // earlier settings.
                if (themeData.themeGray == 1) {
                    myGrad.setColor(dialogColor);
                    StatusBarUtils.setStatusBarColor(this, dialogColor);

                }
            }

            myGradLine.setColor(getResources().getColor(R.color.icon_selector_press));
            // The gray theme overrides all earlier coloring: white back and logo icons on a
            // one_key_grey toolbar and divider line.
            if (themeData.themeGray == 1) {

                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                        mContext.getResources().getColor(R.color.white)));
                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img),
                        mContext.getResources().getColor(R.color.white)));
                mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else if (mLeftIv != null) {
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img),
                                Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                            Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }else {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                            mContext.getResources().getColor(R.color.gray_888888)));
                }
            }
            topToolbar.setFitsSystemWindows(false);
            // This decides the final logo visibility, overriding the VISIBLE set at the start of
            // the pinned branch.
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                tvHomeImg.setVisibility(View.VISIBLE);
            } else {
                tvHomeImg.setVisibility(View.GONE);
            }

        }

        // Fixed value "1,1" sent to the page as the thirdType query parameter.
        String thirdType = "1"+","+"1";

        //如果分享链接为空，用详情地址
        if (shareUrl == null || shareUrl.equals("")) {

            // Default share address. With id 42 it becomes the web base URL followed by
            // /tipOff_detail/42_demo.html.
            shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/tipOff_detail/" + newsIdText + "_demo.html";
        }
        if (newsUrl == null || newsUrl.equals("")) {
            // Default page URL: the same path plus deviceID, thirdType, the theme color with its
            // first character dropped (for example "#RRGGBB" becomes "RRGGBB"), themeGray, and
            // themeDark as 1 or 0.
            newsUrl = (ServerConfig.getInstance().getWebBaseUrl() + "/tipOff_detail/" + newsIdText + "_demo.html") + "?deviceID=" + map.get("deviceID") +"&thirdType="+thirdType +"&themeColor="
                    + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }
        // For a signed-in user, the uid is appended with '&'.
        if(AppFlags.isLogin && readApp.getAccountInfo() != null) {
            newsUrl = newsUrl + "&uid=" + readApp.getAccountInfo().getUid();
        }
        // Vote topic pages also get the device id and uid; '?' or '&' is chosen depending on
        // whether the URL already has a query string.
        if (newsUrl != null && newsUrl.contains("voteTopicDetail")) {
            HashMap<String, String> infoMap = ApiUrls.buildCommonParams();
            if (newsUrl.contains("?")) {
                newsUrl = newsUrl + "&xky_deviceid=" + infoMap.get("deviceID") + "&uid=" + infoMap.get("uid");
            } else {
                newsUrl = newsUrl + "?xky_deviceid=" + infoMap.get("deviceID") + "&uid=" + infoMap.get("uid");
            }
        }
        isFirstLoadUrl = true;
        Logger.debug("newsUrl", newsUrl + "");
        // The WebView is built in code here and attached to mLayoutNewDetal further down. Every
        // later use of webView depends on this line.
        webView = new WebView(this);

        // In light mode all scrollbars are turned off. The X5 extension is null-checked because it
        // may not be present.
        if (!readApp.isDarkMode) {
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        }
        // Initial comment visibility. getPoliticalStat applies the same rule again once the server
        // counts arrive.
        if (commentClosed == 1) {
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

        //外部链接隐藏点赞
        if("8".equalsIgnoreCase(articleType)) {
            // Type "8" hides praise and comments. Because getBundleExtras fixes the type to "16",
            // the else branch runs here.
            layoutPraise.setVisibility(View.GONE);
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            layoutPraise.setVisibility(View.VISIBLE);
        }

        // EventBus throws if the same subscriber registers twice, hence the check. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Normal text size and no caching, so every load and retry fetches the page from the
        // network.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes JsBridge to page scripts under the name tts_text, so the page can call
        // tts_text.jumpReportDetail(json).
        webView.addJavascriptInterface(new LinkBaoliaoDetailActivity.JsBridge(), "tts_text");

        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                //设置全屏界面横屏
                if (DeviceUtils.isRotationAllowed()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                if (fullScreenView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                setSwipeBackEnable(false);
                if (fullVieoLayout.getVisibility() == View.GONE) {
                    fullVieoLayout.setVisibility(View.VISIBLE);
                }
                // Width takes the screen height and height takes the screen width, which matches
                // the landscape orientation requested above.
                view.setLayoutParams(new ViewGroup.LayoutParams(readApp.screenHeight, readApp.screenWidth));
                fullVieoLayout.addView(view);
                fullScreenView = view;
                fullVieoLayout.setVisibility(View.VISIBLE);
                //设置参数
                content_botom.setVisibility(View.GONE);
                vLinkAndAdvDetailContent.setVisibility(View.GONE);
                topToolbar.setVisibility(View.GONE);
                isFullScreen = true;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (isFullScreen) {
                    if (DeviceUtils.isRotationAllowed()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    setSwipeBackEnable(true);
                    if (fullScreenView == null)
                        return;
                    fullScreenView.setVisibility(View.GONE);
                    fullVieoLayout.removeView(fullScreenView);
                    fullScreenView = null;
                    fullVieoLayout.setVisibility(View.GONE);
                    content_botom.setVisibility(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping ? View.GONE : View.VISIBLE);
                    vLinkAndAdvDetailContent.setVisibility(View.VISIBLE);
                    topToolbar.setVisibility(View.VISIBLE);
                    isFullScreen = false;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The numeric overload adjusts the status bar. At 100 the spinner hides, and at
                // any other value, for example 60, it stays visible.
                setLoading(newProgress);
                if (newProgress == 100) {
                    setLoading(false);
                } else {
                    setLoading(true);
                }

            }

            @Override
            public View getVideoLoadingProgressView() {

                return super.getVideoLoadingProgressView();
            }
        });


        // Built with the application context and this page's id.
        webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this, newsIdText) {

            // Kept so the video branch can stop the same AudioService that the audio branch
            // started.
            private Intent serviceIntent;

            @Override
            public void onReceivedError(WebView view, int errorCode, final String description, String failingUrl) {
                // Every error shows the error panel, but only codes -6, -8 and -2 set
                // pageLoadFailed. For other codes onPageFinished can still mark the page loaded
                // and hide the panel again.
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError();
                if (errorCode==-6||errorCode==-8||errorCode==-2) {
                    pageLoadFailed = true;
                }
                Logger.debug("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                HashMap<String, String> map;
                Logger.debug("shouldOverrideUrlLoading", "political : " + url);
                // Gallery links contain both "image" and "index".
                if (url.contains("image") &&
                        url.contains("index")) {    //打开图集
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    // Splitting on '=' must give at least three parts. The second part, cut at the
                    // first '&', is the start index, and the third is the attachment data. For
                    // "x?index=2&data=[..]" the index is "2" and the data is "[..]".
                    // Integer.valueOf throws if the index is not numeric.
                    String[] strArr = url.split("=");
                    if (strArr != null && strArr.length >= 3) {
                        String imageIndexString = strArr[1];
                        String[] indexArr = imageIndexString.split("&");
                        if (indexArr.length > 0) {
                            imageIndexString = indexArr[0];
                        }
                        ArrayList<PoliticalDetailsResponse.AttachmentBean> attachmentBeanList = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(strArr[2]);
                        ArrayList<String> urlList = new ArrayList<>();
                        for (int i = 0; i < attachmentBeanList.size(); i++) {
                            PoliticalDetailsResponse.AttachmentBean attachment = attachmentBeanList.get(i);
                            // Each attachment is wrapped with a 1-based position, but only its
                            // image URL goes into the list passed to the gallery.
                            NewsDetailResponse.ImagesBean.ImagearrayBean image = new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", attachment.getUrl(), i + 1);
                            urlList.add(image.imageUrl);
                        }
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", urlList);
                        bundle.putInt("current_image_positon", Integer.valueOf(imageIndexString));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else if (url.contains("clientplayaudio") &&
                        url.contains("url=")) {
                    // The audio source is the text between the first and second '='.
                    String[] strArr = url.split("=");
                    if (strArr != null && strArr.length >= 2) {
                        String audioSRC = strArr[1];
                        // First audio link: the service is started and then bound. A started
                        // service stays alive until stopService, so unbinding alone does not end
                        // it. Playback of this page's item begins only once the connection
                        // arrives.
                        if (audioServiceConnection == null) {
                            serviceIntent = new Intent(mContext, AudioService.class);
                            startService(serviceIntent);
                            audioServiceConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    audioBinder = (AudioService.AudioBinder) service;
                                    audioBinder.getService().addProgressListener(LinkBaoliaoDetailActivity.this);
                                    AudioItem item = new AudioItem(String.valueOf(newsIdText), newsTitle, audioSRC, leftImageUrl);
                                    audioBinder.getService().addToPlaylist(item);
                                    audioBinder.getService().playItem(String.valueOf(newsIdText));
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {

                                }
                            };
                            bindService(serviceIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
                        } else {
                            // Later audio links toggle play and pause when this page's item is
                            // already current; otherwise they queue and play it. Taps are ignored
                            // while the bind is still pending and audioBinder is null.
                            if (audioBinder != null) {
                                if (audioBinder.getService().getCurrentItem() != null &&
                                        audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(newsIdText))) {
                                    audioBinder.getService().togglePlayPause();
                                } else {
                                    AudioItem item = new AudioItem(String.valueOf(newsIdText), newsTitle, audioSRC, leftImageUrl);
                                    audioBinder.getService().addToPlaylist(item);
                                    audioBinder.getService().playItem(String.valueOf(newsIdText));
                                }
                            }
                        }
                    }
                } else if (url.contains("video") &&
                        url.contains("url=")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    //点击视频时，关闭音频
                    if (audioServiceConnection != null) {
                        if (audioBinder != null && audioBinder.getService() != null) {
                            //播放器不显示
                            audioBinder.getService().setPlayerHidden(true);
                            audioBinder.getService().removeProgressListener(LinkBaoliaoDetailActivity.this);
                            audioBinder.getService().killAudio(false);
                            audioBinder = null;
                            if (null != serviceIntent) {
                                stopService(serviceIntent);
                            }
                            unbindService(audioServiceConnection);
                            audioServiceConnection = null;
                        }
                    }

                    // Everything after the first '=' is passed to the video player as its URL.
                    String[] strArr = url.split("=");
                    if (strArr != null && strArr.length >= 2) {
                        String imageIndexString = strArr[1];
                        Logger.debug("video", imageIndexString);

                        Logger.debug("video", imageIndexString.substring(imageIndexString.indexOf("http")));
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", imageIndexString);
                        startActivity(intent);

                    }

                } else if (url.contains("checkUserLogin") &&
                        url.contains("url=")) {   //校验用户是否登录
                    // Signed-out users are sent to login. Signed-in third-party accounts (uType
                    // above 0) without a mobile number are sent to phone binding, but only when
                    // the configuration requires it.
                    if (!AppFlags.isLogin) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("isdetail", true);
                        new CreditLauncher(LinkBaoliaoDetailActivity.this, mContext, extras);
                    } else {
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())) {
                            if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle extras = new Bundle();
                                extras.putBoolean("isBingPhone", true);
                                extras.putBoolean("isChangePhone", false);
                                new CreditLauncher(LinkBaoliaoDetailActivity.this, mContext, extras, true);
                            }
                        }
                    }
                    // Runs in every case; it returns at once when there is no account.
                    syncAccountToWeb();
                } else if (url.contains("downfile")) {  //下载文件
                    // Everything after the first "http:" gets that prefix back and is opened by an
                    // external viewer. "https:" does not contain "http:", so https links fall
                    // through to the second split. Failures such as a missing viewer are
                    // swallowed.
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    String[] strArr = url.split("http:");
                    if (strArr != null && strArr.length >= 2) {
                        Logger.debug("downfile", "downfile：" + strArr[1]);
                        try {
                            Uri uri = Uri.parse("http:" + strArr[1]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        strArr = url.split("https:");
                        if (strArr != null && strArr.length >= 2) {
                            Logger.debug("downfile", "downfile：" + strArr[1]);
                            try {
                                Uri uri = Uri.parse("https:" + strArr[1]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                    }
                } else if (url.contains("showCommentPage")) {
                    // Opens the comment list, the same call the comment viewer button makes.
                    CommentLauncher.open(LinkBaoliaoDetailActivity.this, false, readApp, mContext, getAccountInfo(), newsIdText, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                } else if (ClickGuard.isFastClick()) {
                    return true;
                } else {
                    map = StringUtils.parseUrlParams(url);
                    Logger.error(TAG_LOG, TAG_LOG + "-0000000-");
                    // Article links take their id from "aid" or from the part of "newsid" before
                    // '_', so "123_4" gives 123. An id of 0, including one that failed to parse,
                    // is ignored.
                    if (url.contains("news_detail") || url.contains("special_detail")
                            || url.contains("live_detail") || url.contains("link_detail")) {   //拦截客户端new_detail

                        newsId = 0;
                        if (!StringUtils.isBlank(map.get("aid"))) {   //打开文章详情
                            newsId = JsonUtils.getInt(map, "aid");
                        } else if (!StringUtils.isBlank(map.get("newsid"))) {   //打开文章详情
                            try {
                                String str = JsonUtils.getString(map, "newsid");
                                String[] arr = str.split("_");
                                newsId = Integer.valueOf(arr[0]);
                            } catch (Exception e) {
                                newsId = 0;
                            }
                        }
                        if (newsId == 0) {//空地址不跳转
                            return true;
                        }
                        // Fetches the article JSON to choose the screen: for news_detail links,
                        // type "2" opens a column article, "1" an image article, and anything else
                        // the generic detail screen. Other link kinds go to their own launchers.
                        // The choice happens asynchronously, once the response arrives.
                        RequestManager2.getInstance().getRequest(NewsDetailService.buildArticleUrl(newsId), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                Logger.error("linkDetail", "-newsID-" + newsIdText);
                                HashMap<String, Object> newsHashMap = JSON.parseObject(response, HashMap.class);
                                if (newsHashMap != null) {
                                    if (newsHashMap.containsKey("articleType")) {
                                        String articleType = JsonUtils.getString(newsHashMap, "articleType");
                                        if (url.contains("news_detail")) {
                                            if (articleType.equalsIgnoreCase("2")) {
                                                ActivityLauncher.openColumnArticle(mContext, newsHashMap, column);
                                            } else if (articleType.equalsIgnoreCase("1")) {
                                                ActivityLauncher.openImageArticle(mContext, newsHashMap, 0);
                                            } else {
                                                //普通
                                                Intent intent = new Intent();
                                                Bundle bundle = new Bundle();
                                                intent.setClass(LinkBaoliaoDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                                bundle.putInt("news_id", newsId);
                                                bundle.putInt("column_id", columnID);
                                                intent.putExtras(bundle);
                                                LinkBaoliaoDetailActivity.this.startActivity(intent);
                                            }
                                        } else if (url.contains("special_detail")) {
                                            ActivityLauncher.openSpecialDetail(mContext, newsHashMap);
                                        } else if (url.contains("link_detail")) {
                                            ActivityLauncher.openLinkDetail(mContext, newsHashMap, articleType, null);
                                        } else if (url.contains("live_detail")) {
                                            ActivityLauncher.openLiveDetail(mContext, newsHashMap, null);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String response) {
                                Logger.error("linkDetail", "获取文章类型onFail");
                            }

                            @Override
                            public void onStart() {
                                Logger.error("linkDetail", "获取文章类型Start");
                            }
                        });
                    } else if (url.contains("adv_detail")) {
                        // The ad's id, image and title are swapped into the fields just long
                        // enough for openLinkNewsDetail to copy them into its bundle, then
                        // restored so this page keeps its own values.
                        String savedIdText = newsIdText;
                        String savedImageUrl = leftImageUrl;
                        String savedTitle = newsTitle;
                        newsIdText = JsonUtils.getInt(map, "aid") + "";
                        leftImageUrl = JsonUtils.getString(map, "imgUrl");
                        newsTitle = JsonUtils.getString(map, "title");
                        openLinkNewsDetail();
                        newsIdText = savedIdText;
                        leftImageUrl = savedImageUrl;
                        newsTitle = savedTitle;
                    } else if (url.contains("xkyapp://appShare?")) {   //分享
                    } else {
                        Logger.error(TAG_LOG, TAG_LOG + "-2222222-");
                        // Only http and https links are handled here. With xky_newpage=0 the link
                        // loads in this same WebView; any other link opens the in-app browser
                        // carrying this page's title, id, image and abstract for sharing.
                        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                            if (url.contains("xky_newpage=0")) {
                                WebView webView = LinkBaoliaoDetailActivity.this.webView;
                                String loadUrl = url;
                                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                                JSHookAop.loadUrl(webView, loadUrl, extraHeaders);
                                webView.loadUrl(loadUrl, extraHeaders);
                                return true;
                            }
                            Logger.error(TAG_LOG, TAG_LOG + "-3333333-");
                            //其他页面使用内置浏览器打开
                            Bundle extras = new Bundle();
                            extras.putString("url", url);
                            extras.putString("columnName", newsTitle);
                            extras.putInt("fileId", Integer.valueOf(newsIdText));
                            extras.putBoolean("isShowShare", true);
                            extras.putString("imageUrl", leftImageUrl);
                            extras.putString("newsAbstract", newsAbstract);
                            ActivityLauncher.openWebPage(mContext, extras);
                        }
                    }
                    return true;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!pageLoaded && !pageLoadFailed) {
                    pageLoaded = true;
                }
                try {
                    if (pageLoaded) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        showContentLayout(true);
                    } else{
                        showError();
                    }
                } catch (Exception e) {
                }
                commitDataShowAnalysis(columnFullName, "", columnID + "", newsIdText + "", false, newsTitle, 6);
            }
        });

        // In dark mode the container stays hidden until onPageFinished calls
        // showContentLayout(true).
        if (readApp.isDarkMode) {
            mLayoutNewDetal.setVisibility(View.GONE);
        }
        mLayoutNewDetal.addView(webView);
        // Counts and the comment and share icons take dialogColor. Each state drawable gets the
        // untinted resource as its first drawable and the tinted bitmap for the other three.
        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);
        // 评论
        Bitmap downloadBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(
                R.drawable.ic_img_detail_bottom_comment_see_nomal)), dialogColor);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(downloadBitmap);
        commontBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources()
                        .getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                bitmapDrawable, bitmapDrawable,
                bitmapDrawable));

        // 分享
        Bitmap shareBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(
                R.drawable.ic_img_detail_bottom_share_nomal)), dialogColor);
        BitmapDrawable bitmapDrawableShare = new BitmapDrawable(shareBitmap);
        shareBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources()
                        .getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                bitmapDrawableShare, bitmapDrawableShare,
                bitmapDrawableShare));
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    /**
     * True when the screen was opened from a push, per the "isFromGeTui" extra.
     */
    private boolean isFromGetui = false;  // 是否是从推送来的

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        setLoading(true);
        //设置收藏
        showCollectBtn(CollectManager.getInstance().isCollected(""+newsIdText));
        markReadStatus(Integer.parseInt(newsIdText));
        loadData();
        //初始化评论数
        if (commentCount > 0) {
            commentNumTV.setText(commentCount + "");
            commentNumTV.setVisibility(View.VISIBLE);
        } else {
            commentNumTV.setVisibility(View.GONE);
        }
    }

    /**
     * Each call, the first load and every retry alike, creates a fresh presenter, requests details
     * and counts, and loads newsUrl with cookie headers. webView must already exist.
     */
    public void loadData() {
        detailPresenter = new PoliticalPresenter(mContext, this);
        detailPresenter.attachView(LinkBaoliaoDetailActivity.this);
        detailPresenter.loadPoliticalDetails(newsIdText);
        detailPresenter.loadPoliticalStat(newsIdText);
        WebView webView = this.webView;
        String loadUrl = newsUrl;
        Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
        JSHookAop.loadUrl(webView, loadUrl, extraHeaders);
        webView.loadUrl(loadUrl, extraHeaders);
    }

    /**
     * Signed-out users are sent to login instead. Adding sends operation code "6" and removing
     * sends "7".
     */
    public void collectOperator(boolean isCollect) {
        if (AppFlags.isLogin) {
            if (isCollect) {
                sendCollectRequest("6");
            } else {
                sendCollectRequest("7");
            }
        } else {
            new CreditLauncher(LinkBaoliaoDetailActivity.this,mContext, null);
        }
    }

    /**
     * Posts the collect change for this id. For "6" the button follows the server's success flag;
     * for "7" the button always shows not collected.
     */
    private void sendCollectRequest(final String operat) {


        //收藏操作通知服务器
        ShareIntegralManager.getInstance().postEvent("" + newsIdText,
                "9", operat, "0", new ResultCallback<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse response) {
                        boolean isCollectSuccess = response.isSuccess();

                        if ("6".equalsIgnoreCase(operat)) {
                            EventTracker.getInstance().trackCollect(true, newsIdText + "", column != null ? column.getFullNodeName() : "", "" + columnID, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, shareUrl, 6);

                            showCollectBtn(isCollectSuccess);
                            TrackingManager.getInstance().trackArticleCollected(newsTitle, columnFullName, shareUrl, newsIdText+"");
                            ToastUtils.show(isCollectSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                        } else if ("7".equalsIgnoreCase(operat)) {
                            EventTracker.getInstance().trackCollect(false, newsIdText + "", columnFullName, "" + columnID, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, shareUrl, 6);

                            showCollectBtn(false);
                            ToastUtils.show(getResources().getString(R.string.collect_cancle));
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(EventResponse response) {
                        // A failed request shows the same failure toast for both adding and
                        // removing.
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }
                });

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Presenter loading callbacks are ignored; the spinner follows page progress through
     * setLoading instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * List, column and catalog callbacks from the presenter have no use on this screen and are
     * left empty.
     */
    @Override
    public void getMyPoliticalList(boolean isNextPage, int politicalCatalogId,
                                   int currentCount, ArrayList<PoliticalBean.PoliticalListchildBean> politicalListchildBeans) {

    }

    @Override
    public void getPoliticalList(boolean isNextPage, int politicalCatalogId,
                                 int currentCount, ArrayList<PoliticalBean.PoliticalListchildBean> politicalListchildBeans) {

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse politicalColumnsResponse) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {

    }

    @Override
    public void evaluatePolitical(boolean evaluate) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse stat) {
        if (stat == null) {
            return;
        }

        //更新 点赞、评论操作状态

        praiseCount = stat.getCountPraise();
        commentCount = stat.getCountDiscuss();

        //更新 评论操作状态
        if (commentClosed == 1) {
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                if (stat.getCountDiscuss() > 0) {
                    commentNumTV.setText(StringUtils.formatCount((float) stat.getCountDiscuss()));
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }

        //更新 点赞操作状态
        if (PraiseManager.getInstance().isPraised(newsIdText + "")) {
            isPraised = true;
            if (praiseCount == 0) {
                praiseCount = 1;
            }

        }
        showPriseBtn(isPraised);

        if (praiseCount > 0) {
            praiseNumTV.setText(StringUtils.formatCount((float) praiseCount));
            praiseNumTV.setVisibility(View.VISIBLE);
        } else {
            praiseNumTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAudioList(boolean necessary, ArrayList<HashMap<String, String>> audioList) {

    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {

    }


    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse politicalDetailsResponse) {
        if (politicalDetailsResponse != null) {
            createTime = politicalDetailsResponse.getCreateTime();
            newsTitle = politicalDetailsResponse.getTitle();
            politicalStatus = politicalDetailsResponse.getCurrentStatus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down first, then the close analytics are sent.
        onDestroyWebViewX5(mLayoutNewDetal, webView);
        super.onDestroy();

        commitDataShowAnalysis(columnFullName, "", columnID + "", newsIdText + "", true, newsTitle, 6);

        // When forced tracking is on, a JSON event with every value quoted is sent; id 42, start
        // 1000 and end 1090 give news_view_duration "90".
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsReporter == null) {
                statsReporter = new MaidianTracker();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            statsReporter.track("news_page_view", "{\"news_id\":\"" + newsIdText + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }


        // Unbinds and detaches this listener, but unlike the video branch it does not stop the
        // service.
        if (audioServiceConnection != null) {
            unbindService(audioServiceConnection);
            if (audioBinder != null && audioBinder.getService() != null) {
                //播放器不显示
                audioBinder.getService().setPlayerHidden(true);
                audioBinder.getService().removeProgressListener(this);
                audioBinder = null;
            }
        }


        commitDataBackAnalysis(columnFullName, newsIdText + "");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    public void showContentLayout(boolean isShow) {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * 更新 点赞按钮
     *
     * @param isPraised
     */
    public void showPriseBtn(boolean isPraised) {
        // Switches between the praise and praised buttons, and re-tints the praised icon with
        // dialogColor on every call.
        praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);

        Bitmap downloadBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(
                R.drawable.ic_img_detail_bottom_dianzan_press)), dialogColor);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(downloadBitmap);
        praiseCancleBtn.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * 更新 收藏按钮
     *
     * @param isCollected
     */
    public void showCollectBtn(boolean isCollected) {
        // Same pattern as the praise buttons, for the collect and collected pair.
        collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        Bitmap downloadBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(
                R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(downloadBitmap);
        collectCancleBtn.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * 更新 分享可见判断
     */
    private void updateShareVisibility() {
        // 0 hides sharing and any other value shows it.
        if (stopShare == 0) {
            share_parent_layout.setVisibility(View.GONE);
        } else {
            share_parent_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only true sends a request; false just shows a toast. Success records the praise locally and
     * shows the server count. A failed response or an exception while reading it goes to onFail,
     * which also records the praise and increments the local count, so 4 becomes 5. The screen
     * ends in the praised state either way.
     */
    public void priseOperator(boolean isPrise) {
        if (isPrise) {
            ShareIntegralManager.getInstance().postEvent(newsIdText + "",
                    "9", "2", "0", new ResultCallback<EventResponse>() {
                        @Override
                        public void onSuccess(EventResponse response) {
                            if (response != null && response.isSuccess()) {
                                isPraised = PraiseManager.getInstance().addPraise(mContext, newsIdText + "");
                                showPriseBtn(isPraised);
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                try {
                                    int jsonPraiseCount = response.getCountPraise();

                                    praiseNumTV.setText(jsonPraiseCount + "");
                                    if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                        praiseNumTV.setVisibility(View.VISIBLE);

                                    }
                                    TrackingManager.getInstance().trackArticleLike(newsTitle, columnFullName, shareUrl, newsIdText+"");
                                } catch (Exception e) {
                                    onFail(null);

                                }
                            } else {
                                //统计 失败
                                onFail(null);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFail(EventResponse response) {
                            isPraised = PraiseManager.getInstance().addPraise(mContext, newsIdText + "");
                            showPriseBtn(isPraised);
                            ToastUtils.show(getResources().getString(R.string.prise_sucess));
                            praiseNumTV.setText(++praiseCount + "");
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            // Shows a fixed notice that the item was already praised.
            ToastUtils.show("您已经点过赞了");
        }
    }


    /**
     * 分享
     */
    public void shareShow() {
        // A missing, empty or "null" title is replaced with the WebView's page title. Nothing is
        // shared unless both the title and newsUrl are non-blank. The column id defaults to -1 and
        // the image to leftImageUrl when no poster is set.
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        if (!StringUtils.isBlank(newsTitle) && !StringUtils.isBlank(newsUrl) &&
                !StringUtils.isBlank(newsTitle) && !StringUtils.isBlank(newsUrl)) {    //分享空值不执行

            String pushId = "-1";

            NewShareAlertDialogRecyclerview shareAlertDialogRecyclerview =
                    new NewShareAlertDialogRecyclerview(mContext, newsTitle,
                            column!=null?column.columnId:-1 , columnFullName, newsAbstract,
                            "9", pushId, StringUtils.isBlank(sharePicUrl)? leftImageUrl:sharePicUrl, shareUrl, newsIdText + "", newsIdText + "", null,null);
            shareAlertDialogRecyclerview.createShareDialog(this, false, 6);
            shareAlertDialogRecyclerview.showShareDialog();
        }
    }

    @Override
    public void showAudio(String audioTitle, String
            audioUrl) {
        voiceArticleTitle.setText(audioTitle);
        // In the gray theme the voice icon is made gray before the bar is shown.
        if (this.iconVoice != null && themeData.themeGray == 1) {
            GrayUtils.setGray(this.iconVoice);
        }
        layoutVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerPause(boolean isPause) {
        // true starts the icon animation and shows the pause image; false stops it and shows the
        // play image. The cast fails unless iconVoice holds an AnimationDrawable.
        if (isPause) {
            animationDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animationDrawable.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            animationDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animationDrawable.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void setAudioProgressBar(int progressBar) {
        audioProgressBar.setProgress(progressBar);
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        audioProgressBar.setMax(max);
    }

    public class JsBridge {
        @JavascriptInterface
        public void jumpReportDetail(String id) {
            // The argument is JSON describing a reporter, parsed into BaoLiaoReporterBean and
            // passed to the reporter detail screen. Parse errors are printed and otherwise
            // ignored.
            if (!StringUtils.isNullOrEmpty(id)) {
                try {
                    BaoLiaoReporterBean currentReporterBean = BaoLiaoReporterBean.objectFromData(id);
                    Intent intent = new Intent();
                    intent.putExtra("currentReporterBean", currentReporterBean);
                    intent.setClass(mContext, ReporterDataDetailActivity.class);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateH5FollowStatus(EventMessages.ReporterFollowEvent msg) {
        if (msg != null) {
            WebView webView = this.webView;
            String loadUrl = "javascript: userReportChangeFollow(" + msg.followStatus + ")";
            Map<String, String> extraHeaders = CookieUtils.getHeaders(this.webView.getUrl());
            JSHookAop.loadUrl(webView, loadUrl, extraHeaders);
            webView.loadUrl(loadUrl, extraHeaders);
        }

    }

    private String createTime;
    private int politicalStatus;

    private void postUserInfoToHtml() {
        // Clears the flag first, then posts user info to the page only for a signed-in user.
        isLoginReturn = false;
        if (AppFlags.isLogin) {


            LoginManager.getInstance().postUserInfo(
                    this,
                    null,
                    webView,
                    null,
                    false);

        }
    }

    public void setLoading(final boolean loading) {
        // In floating toolbar mode the status bar turns white once loading ends and translucent
        // while it runs. The spinner is updated on the UI thread.
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {

            if (!loading) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTranslucent(this);
            }
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setLoading(int newProgress) {
        // Progress of 10 or more turns the status bar white; below that, for example 5, it stays
        // translucent. It has no effect when the toolbar is pinned.
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {

            if (newProgress >= 10) {

                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTranslucent(this);
            }
        }
    }

    @OnClick({R.id.ll_error_layout, R.id.lldetail_back, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish, R.id.img_btn_detail_share,
            R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_right_share, R.id.voice_layout_controller, R.id.icon_iv_voice, R.id.voice_layout_controller_play_pause, R.id.img_iv_close, R.id.img_detail_praise, R.id.img_detail_praise_cancle})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Most branches drop fast repeated clicks through ClickGuard. They still call
        // trackViewOnClick before returning early, so every exit path reports the click. The audio
        // controls have no guard.
        switch (view.getId()) {
            case R.id.img_btn_comment_publish:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                CommentLauncher.open(LinkBaoliaoDetailActivity.this,true, readApp, mContext, getAccountInfo(), newsIdText, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                CommentLauncher.open(LinkBaoliaoDetailActivity.this,false, readApp, mContext, getAccountInfo(), newsIdText, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_detail_share:
            case R.id.img_right_share://分享
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                shareShow();
                break;

            case R.id.img_btn_detail_collect://收藏
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle://取消收藏
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                collectOperator(false);
                break;

            case R.id.img_detail_praise://赞
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A praise request is sent only when this screen has not recorded one yet.
                if (!isPraised) {
                    priseOperator(true);

                }

                break;
            case R.id.img_detail_praise_cancle://取消赞
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Passing false only shows the already-praised toast.
                priseOperator(false);
                break;
            case R.id.voice_layout_controller://点击
                // These audio controls act only once the service is bound.
                if (audioBinder != null)
                    audioBinder.getService().setPlayerHidden(true);
                break;
            case R.id.icon_iv_voice:
                if (audioBinder != null)
                    audioBinder.getService().togglePlayPause();
                break;
            case R.id.voice_layout_controller_play_pause://点击项
                if (audioBinder != null)
                    audioBinder.getService().togglePlayPause();

                break;
            case R.id.lldetail_back:
            case R.id.img_iv_close:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                finish();
                break;

            case R.id.ll_error_layout:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Clearing both flags lets onPageFinished evaluate the reload afresh.
                pageLoadFailed = false;
                pageLoaded = false;
                //显示进度
                setLoading(true);
                loadError= false;
                layoutError.setVisibility(View.GONE);
                loadData();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(LoginStateEvent currentLoginUser) {
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())) {
            if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle extras = new Bundle();
                extras.putBoolean("isBingPhone", true);
                extras.putBoolean("isChangePhone", false);
                new CreditLauncher(LinkBaoliaoDetailActivity.this,mContext, extras, true);
            }
        }
    }

@Override
public void setContentView(int id){
    // The theme is applied before the layout is inflated so its attributes reach the inflated
    // views.
    setTheme(R.style.EdgeEffectTheme);
    super.setContentView(id);
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK && fullScreenView != null) {
            webView.getWebChromeClient().onHideCustomView();//全屏播放_返回，不退出
            webView.reload();
            return true;
        }
        if (isFromGetui && (keyCode == KeyEvent.KEYCODE_BACK)) {//推送进入时直接结束
            fromGetuiFinish();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 第二个手指按下时记录两指间距
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            pinchDistance = getPinchDistance(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private double getPinchDistance(MotionEvent event) {
        // Straight-line distance, so fingers at (0,0) and (30,40) are 50 apart.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            isFirstLoadUrl = false;
            Logger.debug("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
        }

        // Returning false leaves the touch to the view's own handling.
        return false;
    }

    private boolean isMyPolitical = false;
    @Override
    public void stopandKillAudio(){
        // Only hides the audio bar; the service is not touched here.
        layoutVoice.setVisibility(View.GONE);
    };

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    /**
     * 夜间模式
     */
    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Sends name, mobile and uid to the page's clientCallHtml function, then posts user info
     * through LoginManager as well. Nothing is sent when there is no account.
     */
    private void syncAccountToWeb() {
        Account account = getAccountInfo();
        if (account == null) {
            return;
        }
        final String fullName = StringUtils.isBlank(account.getFullName()) ? "" : account.getFullName();
        final String mobile = account.getMobile();
        final int uid = account.getUid();
        // 转义后再拼入 JS 字符串
        final String jsFullName = fullName.replace("\\", "\\\\").replace("'", "\\'");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("newsdetail runOnUiThread:", fullName + " : " + mobile + " : "
                        + uid);
                WebView webView = LinkBaoliaoDetailActivity.this.webView;
                String loadUrl = "javascript: clientCallHtml('" + jsFullName + "','" + mobile + "','" + uid + "')";
                Map<String, String> extraHeaders = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, loadUrl, extraHeaders);
                webView.loadUrl(loadUrl, extraHeaders);

            }
        });
        isLoginReturn = false;
        LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
    }

    public void showError() {
        // Shows the error panel and hides the WebView and its container. In the gray theme the
        // error image gets a saturation of 0, turning it gray.
        loadError= true;
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray==1){
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(filter);
        }
        webView.setVisibility(View.GONE);
        mLayoutNewDetal.setVisibility(View.GONE);
    }
}
