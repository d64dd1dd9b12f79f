package com.galvovex.wuzhou.political.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.view.MotionEvent;
import android.view.View;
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

import cn.talrolor.city.AudioItem;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.PoliticalPresenter;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.CommentLauncher;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.EventMessages.LoginEvent;
import cn.talrolor.city.Logger;
import cn.talrolor.city.PoliticalView;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.AudioProgressListener;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.bean.EventResponse;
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
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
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
 * Serves as the view for PoliticalPresenter through PoliticalView and receives progress callbacks
 * from AudioService through AudioProgressListener; the interface methods this screen has no use
 * for are left with empty bodies.
 */
public class LinkPoliticalDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, PoliticalView, AudioProgressListener, NewsDetailView {
    private static final String webCachePath = "/webcache";
    private static final int zoomRangeMax = 5;
    @BindView(R.id.top_toolbar)
    View topToolbar;
    @BindView(R.id.tv_home_img)
    ImageView tvHomeImg;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;
    private boolean isPinchConfirmed;
    /**
     * 第二根手指按下时两指间的距离
     */
    private double lastPinchDistance = 0f;
    private double currentPinchDistance = 0f;
    private static String emptyText = "";
    public static int fontSizeZoomRange = zoomRangeMax;
    private PoliticalPresenter presenter;
    @BindView(R.id.nf_progressBar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(2131297589)
    ImageView mLeftIv;
    @BindView(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;
    private int fontSizeIndex = 0;
    private String newsTitle;
    private String newsAbstract;
    /**
     * Held as a string but always expected to hold a decimal integer: several paths run
     * Integer.parseInt or Integer.valueOf on it. getBundleExtras turns a missing news_id extra
     * into "-1"; the initial "0" only remains when no extras arrive at all.
     */
    private String newsId = "0";
    private String leftImageUrl;
    /**
     * When the extras provide a URL it is used as given; otherwise initView builds the
     * politicsDetail page URL. In both cases initView may append uid and device parameters before
     * loadData loads it.
     */
    private String newsUrl;
    //栏目id
    public int columnID;
    private boolean isLoaded;
    /**
     * A value of 1 hides the comment button and count. It comes from the discussClosed extra, and
     * initView forces it to 1 when checkCloseAllComment returns true; it is never set back to 0
     * here.
     */
    private int discussClosed = 0;
    MaidianTracker analyticsTracker;
    /**
     * Epoch seconds recorded in initView; onDestroy subtracts it from the exit time to get the
     * viewing duration it reports.
     */
    long viewStartTime;
    public String columnFullName;
    private String sharePicUrl;

    public String articleType;
    private boolean isMyPolitical;//判断是否是我的政务

    //文章状态
    private int currentStatus;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.icon_iv_voice)
    ImageView iconVoice;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;
    AnimationDrawable voiceAnimation;
    /**
     * Stays null until the first audio link is tapped. A non-null connection together with a null
     * audioBinder means a bind has been requested but onServiceConnected has not run yet.
     */
    private ServiceConnection audioServiceConnection;
    /**
     * Set in onServiceConnected and cleared when the video branch or onDestroy tears the audio
     * down; every use checks it for null first.
     */
    private AudioService.AudioBinder audioBinder;
    private Intent audioIntent;
    private NewsDetailResponse newsDetailResponse;

    /**
     * 字体的label定义
     */
    private String[] fontSizeLabels = {"小", "中", "大", "超大"};
    /**
     * 字体的code定义
     */
    private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
    private ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    /**
     * True once the item counts as praised, either from the server's isPraise flag or from
     * PraiseManager's local record; it decides which of the two praise buttons is shown.
     */
    private boolean isPraised = false;
    private int shareCount = 0;
    /**
     * Seeded from the countPraise extra so a number can show before the stat response arrives;
     * getPoliticalStat replaces it, and the praise failure path increments it locally.
     */
    private int praiseCount = 0;
    /**
     * Seeded from the countComment extra and displayed by initData; getPoliticalStat replaces it
     * with the server's discussion count.
     */
    private int commentCount = 0;
    @BindView(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @BindView(R.id.layout_praise)
    public LinearLayout layoutPraise;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.tv_detail_share_count_num)
    public TextView tv_detail_share_count_num;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @BindView(R.id.lldetail_back)
    public LinearLayout backBtn;
    @BindView(R.id.collect_parent_layout)
    public FrameLayout collectParentLayout;
    @BindView(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;
    private String createTime;
    /**
     * Article id taken from an in-page article link; 0 means no usable id was found, and the link
     * is then ignored.
     */
    private int targetNewsId;
    @BindView(2131300274)
    ImageView errorIv;
    @BindView(2131297906)
    public LinearLayout layoutError;
    private boolean isErrorShown = false;
    /**
     * Set to true each time initView prepares the URL and cleared by the first ACTION_DOWN that
     * reaches onTouch.
     */
    private boolean isFirstLoadUrl = true;
    /**
     * Becomes true on the first onPageFinished that runs without hasLoadError being set;
     * onPageFinished shows the content while it is true and the error layout while it is false.
     * The reload button resets it.
     */
    private boolean isPageLoaded = false;
    /**
     * Set only for the three network error codes in onReceivedError; while it is true,
     * onPageFinished cannot mark the page as loaded, so the error layout stays in place.
     */
    private boolean hasLoadError = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_political;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_political_older;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With null extras every field keeps its initializer: newsId stays "0", columnID stays 0
        // and articleType stays null.
        if (extras != null) {
            // Defaults to -1 when the caller did not pass a column.
            columnID = extras.getInt("column_id", -1);
            praiseCount = extras.getInt("countPraise");
            commentCount = extras.getInt("countComment");
            newsTitle = extras.getString("news_title");
            newsAbstract = extras.getString("news_abstract");
            // Converts the int extra to text, so an extra of 42 becomes "42" and a missing one
            // becomes "-1".
            newsId = extras.getInt("news_id", -1) + "";
            leftImageUrl = extras.getString("leftImageUrl");
            discussClosed = extras.getInt("discussClosed");
            // Fixed at "16" whatever the caller passed; the comment screens receive it as
            // Integer.valueOf(articleType).
            articleType = "16";
            columnFullName = extras.getString("columnFullName");
            isMyPolitical = extras.getBoolean("isMyPolitical", false);
            newsUrl = extras.getString("newsUrl");
            // Defaults to an empty string, so shareShow falls back to leftImageUrl when no share
            // picture was passed.
            sharePicUrl = extras.getString("share_pic", "");
        }
    }

    /**
     * Reads the stored font index and pushes it to the page through applyFontSize.
     */
    private void restoreFontSize() {
        //恢复设置：读取之前设置的字体大小
        String fontSize = AppPrefs.getInstance(this).getString("detailFontSize");
        // A null or empty value, or the literal text "null" in any case, maps to index 0; any
        // other stored value goes through Integer.parseInt, so it must be a plain integer string
        // such as "2".
        if (fontSize == null || "".equalsIgnoreCase(fontSize) || "null".equalsIgnoreCase(fontSize)) {
            fontSizeIndex = 0;
        } else {
            fontSizeIndex = Integer.parseInt(fontSize);
        }
        applyFontSize(fontSizeIndex);
    }

    /**
     * Builds the extras from the current newsId, newsTitle and leftImageUrl, so a caller that
     * wants to open a different item must put its values into those fields before calling; the
     * adv_detail link handler does exactly that. Integer.valueOf requires newsId to be numeric.
     */
    private void openLinkNewsDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", newsTitle);
        // The target screen is always told the article type is 8, and comments are always marked
        // open with discussClosed 0.
        bundle.putString("article_type", String.valueOf(8));
        bundle.putInt("news_id", Integer.valueOf(newsId));
        bundle.putString("leftImageUrl", leftImageUrl);
        bundle.putString("share_pic", leftImageUrl);
        bundle.putInt("discussClosed", 0);
        intent.putExtras(bundle);
        intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 根据文章状态显示或隐藏分享布局
     */
    private void updateShareLayout() {
        // A status of 0 hides the whole share area; every other status shows it.
        if (currentStatus == 0) {
            share_parent_layout.setVisibility(View.GONE);
        } else {
            share_parent_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Can only close comments: a false result leaves the value from the extras untouched.
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }
        // Whole seconds, matching the unit onDestroy uses for the end time.
        viewStartTime = System.currentTimeMillis() / 1000;
        setSwipeBackEnable(false);
        // Common request parameters; only deviceID is read from them below, to put into the built
        // page URL.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        // 设置详情页顶部的logo
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            // Toolbar mode: a real toolbar with back icon and logo is shown, and the bottom bar's
            // own back button is made INVISIBLE so it keeps its space but cannot be seen, leaving
            // a single back control.
            topToolbar.setVisibility(View.VISIBLE);
            mLeftIv.setVisibility(View.VISIBLE);
            tvHomeImg.setVisibility(View.VISIBLE);
            tv_home_title.setVisibility(View.GONE);
            backBtn.setVisibility(View.INVISIBLE);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so the
            // configured imgColor must be a valid color such as "#RRGGBB".
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            }
            GradientDrawable drawable = new GradientDrawable();
            GradientDrawable drawable1 = new GradientDrawable();
            // Chosen when the configured toolbar background is the theme color; the configured
            // detail toolbar color is then checked against the gray and icon-color rules below.
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                drawable.setColor(dialogColor);
                int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                // One-key gray mode, or a configured color equal to iconColor, falls back to
                // dialogColor. For example, if iconColor and the config both parse to white, the
                // toolbar uses dialogColor instead of white.
                color = readApp.isOneKeyGray || color == iconColor ? dialogColor : color;
                // A parsed color of 0 (fully transparent, such as "#00000000") or a switched-off
                // toolbar color option both mean dialogColor is used for the status bar and
                // toolbar.
                if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(color);
                    mLineV.setBackgroundColor(color);
                    // With the open_jrnsh_config switch on, the status bar stays dialogColor even
                    // though the toolbar and divider take the configured color.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, color);
                    }
                } else {
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                    mToolbar.setBackgroundColor(dialogColor);
                }
            } else {
                // Same rules as the theme branch, except that the fallback color is the configured
                // toolbar_bg rather than dialogColor.
                int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(color);
                    mLineV.setBackgroundColor(color);
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, color);
                    }
                } else {
                    drawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                // Runs after the branch above, so with the switch off the status bar ends up in
                // toolbar_bg even when the configured detail color was applied to it just before.
                if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                // Gray theme has the last word here, setting the status bar to dialogColor after
                // all the config-based choices.
                if (themeData.themeGray == 1) {
                    drawable.setColor(dialogColor);
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                }
            }
            drawable1.setColor(getResources().getColor(R.color.icon_selector_press));
            // Gray theme repaints the icons white and the toolbar grey, replacing the config tints
            // applied above.
            if (themeData.themeGray == 1) {
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.white)));
                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), mContext.getResources().getColor(R.color.white)));
                mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else if (mLeftIv != null) {
                // Outside the gray theme the config tint is applied again; when tinting is
                // switched off the back icon gets a fixed grey instead.
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                } else {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.gray_888888)));
                }
            }
            topToolbar.setFitsSystemWindows(false);
            // This setting decides the logo's final visibility, overriding the VISIBLE set at the
            // start of this branch.
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                tvHomeImg.setVisibility(View.VISIBLE);
            } else {
                tvHomeImg.setVisibility(View.GONE);
            }
        } else {
            // Immersive mode: no toolbar, the floating back button is shown, and the window goes
            // full screen with a transparent status bar, so the content is pushed down by the
            // status bar height to stay clear of it.
            topToolbar.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            StatusBarUtils.setFullScreen(this);
            StatusBarUtils.setTransparent(this);
            DensityUtils.setTopMargin(vLinkAndAdvDetailContent, readApp.staBarHeight);
        }
        // Evaluates to the literal "1,1", sent as the thirdType query parameter.
        String thirdType = "1" + "," + "1";
        // 政务详情
        if (newsUrl == null || newsUrl.equals("")) {
            // Builds the page from the web base URL; for example, newsId "42" gives base +
            // "/politicsDetail/42_portal.html?deviceID=...&thirdType=1,1&themeColor=...&themeGray=0&themeDark=0".
            String politicalUrl = ServerConfig.getInstance().getWebBaseUrl() + "/";
            String politicalId = newsId;
            String deviceID = params.get("deviceID");
            String themeColor = themeData.themeColor;
            // substring(1) drops the first character of the theme color, so "#1A2B3C" is sent as
            // "1A2B3C"; themeDark is 1 in dark mode and 0 otherwise.
            newsUrl = politicalUrl + "politicsDetail/" + politicalId + "_portal.html?deviceID=" + deviceID + "&thirdType=" + thirdType + "&themeColor=" + themeColor.substring(1, themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }
        // Appended with "?" or "&" depending on whether the URL already has a query string.
        if (AppFlags.isLogin && readApp.getAccountInfo() != null) {
            newsUrl = newsUrl + (newsUrl.contains("?") ? "&uid=" : "?uid=") + readApp.getAccountInfo().getUid();
        }
        if (newsUrl != null && newsUrl.contains("voteTopicDetail")) {
            HashMap tempMap = ApiUrls.buildCommonParams();
            if (newsUrl.contains("?")) {
                newsUrl = newsUrl + "&xky_deviceid=" + (String) tempMap.get("deviceID") + "&uid=" + (String) tempMap.get("uid");
            } else {
                newsUrl = newsUrl + "?xky_deviceid=" + (String) tempMap.get("deviceID") + "&uid=" + (String) tempMap.get("uid");
            }
        }
        isFirstLoadUrl = true;
        Logger.debug("newsUrl", newsUrl + "");

        // In dark mode the web container starts hidden and only appears when onPageFinished calls
        // showContentLayout(true); in light mode scrollbars are turned off, on the X5 extension
        // too when it is present.
        if (readApp.isDarkMode) {
            mLayoutNewDetal.setVisibility(View.GONE);
        } else {
            webView.setScrollbarFadingEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }
        // INVISIBLE keeps the comment button's space in the bar. The count uses GONE only when
        // comments are open and the config turns counts off.
        if (discussClosed == 1) {
            // 不显示发表评论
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
        // Articles of type "8" show neither praise nor comment controls.
        if ("8".equalsIgnoreCase(articleType)) {
            layoutPraise.setVisibility(View.GONE);
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            layoutPraise.setVisibility(View.VISIBLE);
        }
        // The guard prevents registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);  //注册事件
        }
        // The WebView's own text size is pinned to NORMAL because reading size is changed through
        // the page's changeFontSize and zoomFont JS functions.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The int overload only adjusts the status bar; the boolean call after it then
                // shows the spinner for any progress below 100 and hides it at 100.
                setLoading(newProgress);
                if (newProgress == 100) {
                    setLoading(false);
                } else {
                    setLoading(true);
                }
            }
        });

        webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            // Kept on the client object so the video branch can stop the same service that the
            // audio branch started.
            private Intent serviceIntent;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isPageLoaded can only switch from false to true here, and only while no network
                // error has been flagged; once true it stays true for later pages.
                if (!isPageLoaded && !hasLoadError) {
                    isPageLoaded = true;
                }
                // Any exception while switching the layouts is swallowed so the analytics call
                // below still runs.
                try {
                    if (isPageLoaded) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        showContentLayout(true);
                    } else {
                        //加载失败
                        showError();
                    }
                } catch (Exception e) {

                }
                // Reports the page as shown (last flag false) on every finished load; onDestroy
                // reports the same item with the flag true.
                commitDataShowAnalysis(columnFullName, "", "" + columnID, "" + newsId, false, newsTitle, 7);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error layout is shown for every error, but only these three codes set
                // hasLoadError. For any other code the following onPageFinished, finding
                // isPageLoaded false and no error flag, marks the page loaded and puts the content
                // back in place of the error layout.
                showError();
                //断网、访问超时、网络连接异常
                if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                    hasLoadError = true;
                }
                Logger.debug("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The super result is ignored: this method returns true on every path, so the
                // WebView never follows a link by itself, and a page is loaded in place only
                // through an explicit loadUrl.
                super.shouldOverrideUrlLoading(view, url);

                Logger.debug("shouldOverrideUrlLoading", "political : " + url);

                if (url.contains("image") && url.contains("index")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    String[] array = url.split("=");
                    if (array != null && array.length >= 3) {
                        String index = array[1];
                        String[] imageArray = index.split("&");
                        if (imageArray.length > 0) {
                            index = imageArray[0];
                        }
                        // Each attachment's URL goes into the list in order; the numbering given
                        // to each bean starts at 1, but the index taken from the link is passed
                        // unchanged as current_image_positon, and Integer.valueOf requires it to
                        // be numeric.
                        ArrayList<PoliticalDetailsResponse.AttachmentBean> bean = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(array[2]);
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < bean.size(); i++) {
                            PoliticalDetailsResponse.AttachmentBean mBean = bean.get(i);
                            list.add(new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", mBean.getUrl(), i + 1).imageUrl);
                        }
                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", list);
                        bundle.putInt("current_image_positon", Integer.valueOf(index));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else if (url.contains("clientplayaudio") && url.contains("url=")) {
                    // Audio link. The shared player state is set to not playing before this page's
                    // audio is handled.
                    AudioPlayerManager.setPlayState(false);
                    String[] array = url.split("=");
                    if (array != null && array.length >= 2) {
                        String audioUrl = array[1];

                        // First audio tap: the service is started and bound, and playback begins
                        // only once onServiceConnected has run, keyed by newsId.
                        if (audioServiceConnection == null) {
                            serviceIntent = new Intent(mContext, AudioService.class);
                            startService(serviceIntent);
                            audioServiceConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    audioBinder = (AudioService.AudioBinder) service;
                                    // Registering this screen as the progress listener is what
                                    // drives setAudioProgressBarMax, setAudioProgressBar and the
                                    // other player callbacks.
                                    audioBinder.getService().addProgressListener(LinkPoliticalDetailActivity.this);

                                    AudioItem mItem = new AudioItem(String.valueOf(newsId), newsTitle, audioUrl, leftImageUrl);
                                    audioBinder.getService().addToPlaylist(mItem);
                                    audioBinder.getService().playItem(String.valueOf(newsId));
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {

                                }
                            };
                            bindService(serviceIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
                        } else if (audioBinder != null) {
                            if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(newsId))) {
                                audioBinder.getService().togglePlayPause();
                            } else {
                                AudioItem audioItem = new AudioItem(String.valueOf(newsId), newsTitle, audioUrl, leftImageUrl);
                                audioBinder.getService().addToPlaylist(audioItem);
                                audioBinder.getService().playItem(String.valueOf(newsId));
                            }
                        }
                    }
                } else if (url.contains("video") && url.contains("url=")) {
                    AudioPlayerManager.setPlayState(false);
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    // Before a video opens, any audio is fully torn down: killed, listener
                    // removed, player reset, service stopped and unbound. Both references are then
                    // nulled so the next audio link binds from scratch.
                    if (audioServiceConnection != null && audioBinder != null && audioBinder.getService() != null) {
                        audioBinder.getService().killAudio(true);
                        audioBinder.getService().removeProgressListener(LinkPoliticalDetailActivity.this);
                        audioBinder.getService().resetPlayer();
                        audioBinder = null;
                        if (serviceIntent != null) {
                            stopService(serviceIntent);
                        }
                        unbindService(audioServiceConnection);
                        audioServiceConnection = null;
                    }

                    String[] array = url.split("=");
                    if (array != null && array.length >= 2) {
                        String videoUrl = array[1];
                        Logger.debug("video", videoUrl);
                        String newUrl = videoUrl.substring(Math.max(0, videoUrl.indexOf("http")));
                        Logger.debug("video", newUrl);
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", newUrl);
                        startActivity(intent);
                    }
                } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                    // A logged-out user gets the login screen. A logged-in account with uType
                    // above 0, no mobile number and a config that requires one gets the
                    // phone-binding screen.
                    if (!AppFlags.isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new CreditLauncher(LinkPoliticalDetailActivity.this, mContext, bundle);
                    } else {
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new CreditLauncher(LinkPoliticalDetailActivity.this, mContext, bundle, true);
                        }
                    }
                    // Runs in every case, including before a login completes; it does nothing when
                    // there is no account.
                    sendUserInfoToHtml();
                } else if (url.contains("downfile")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    String[] arrayHttp = url.split("http:");
                    String[] arrayHttps = url.split("https:");
                    if (arrayHttp != null && arrayHttp.length >= 2) {
                        Logger.debug("downfile", "downfile：" + arrayHttp[1]);
                        try {
                            Uri uri = Uri.parse("http:" + arrayHttp[1]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else if (arrayHttps != null && arrayHttps.length >= 2) {
                        Logger.debug("downfile", "downfile：" + arrayHttps[1]);
                        try {
                            Uri uri = Uri.parse("https:" + arrayHttps[1]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                } else if (url.contains("showCommentPage")) {
                    // Opens the comment screen in viewing mode (false), the same call the comment
                    // viewer button makes.
                    CommentLauncher.openComment(LinkPoliticalDetailActivity.this, false, readApp, mContext, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                } else {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    // Every remaining link passes the fast-click guard, and its query string is
                    // parsed into mData.
                    HashMap mData = StringUtils.parseUrlParams(url);
                    Logger.error(TAG_LOG, TAG_LOG + "-0000000-");
                    // Article links: aid is used when present; otherwise the part of newsid before
                    // "_" is used, so "123_4" gives 123. A parse failure or a missing id leaves 0,
                    // and the link is dropped.
                    if (url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                        targetNewsId = 0;
                        if (!StringUtils.isEmpty((String) mData.get("aid"))) {
                            targetNewsId = JsonUtils.getInt(mData, "aid");
                        } else if (!StringUtils.isEmpty((String) mData.get("newsid"))) {
                            try {
                                String[] array = JsonUtils.getString(mData, "newsid").split("_");
                                targetNewsId = Integer.valueOf(array[0]);
                            } catch (Exception e) {
                                targetNewsId = 0;
                            }
                        }
                        if (targetNewsId == 0) {
                            return true;
                        }
                        // The article type is not in the link, so it is fetched first; the screen
                        // to open is chosen asynchronously when the response arrives.
                        RequestManager2.getInstance().getRequest(NewsDetailService.buildArticleUrl(targetNewsId), new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                                Logger.error("LinkJump", "获取文章类型Start");
                            }

                            @Override
                            public void onSuccess(String response) {
                                Logger.error("LinkJump", "-newsID-" + newsId);
                                // 获取文章类型成功
                                HashMap articleData = JSON
                                        .parseObject(response, HashMap.class);
                                if (articleData != null && articleData.containsKey("articleType")) {
                                    // This local shadows the articleType field, which stays "16".
                                    String articleType = JsonUtils.getString(articleData, "articleType"); // 文章类型
                                    if (url.contains("news_detail")) {
                                        // For news_detail links, type "2" and type "1" go to
                                        // dedicated launchers (type "1" opens at position 0); any
                                        // other type opens the plain news detail screen with
                                        // targetNewsId and this screen's columnID.
                                        if (articleType.equalsIgnoreCase("2")) {
                                            ActivityLauncher.openArticle(mContext, articleData, null);
                                        } else if (articleType.equalsIgnoreCase("1")) {
                                            ActivityLauncher.openArticleAt(mContext, articleData, 0);
                                        } else {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            intent.setClass(LinkPoliticalDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                            bundle.putInt("news_id", targetNewsId);
                                            bundle.putInt("column_id", columnID);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    } else if (url.contains("special_detail")) {
                                        ActivityLauncher.openSpecialDetail(mContext, articleData);
                                    } else if (url.contains("link_detail")) {
                                        ActivityLauncher.openLinkDetail(mContext, articleData, articleType, null);
                                    } else if (url.contains("live_detail")) {
                                        ActivityLauncher.openLiveDetail(mContext, articleData, null);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                Logger.error("LinkJump", "获取文章类型onFail");
                            }
                        });
                    } else if (url.contains("adv_detail")) {
                        // The ad's id, image and title open its screen; this screen's own are
                        // put back after.
                        String savedNewsId = newsId;
                        String savedImageUrl = leftImageUrl;
                        String savedTitle = newsTitle;
                        newsId = "" + JsonUtils.getInt(mData, "aid");
                        leftImageUrl = JsonUtils.getString(mData, "imgUrl");
                        newsTitle = JsonUtils.getString(mData, "title");
                        openLinkNewsDetail();
                        // openLinkNewsDetail reads the swapped fields synchronously, so putting
                        // them back right after does not change what it has already sent.
                        newsId = savedNewsId;
                        leftImageUrl = savedImageUrl;
                        newsTitle = savedTitle;
                    } else if (url.contains("xkyapp://appShare?")) {
                        // 分享协议不做处理
                    } else {
                        Logger.error(TAG_LOG, TAG_LOG + "-2222222-");
                        // Only http and https links are opened; any other scheme falls through to
                        // return true and is dropped.
                        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                            // The xky_newpage=0 marker loads the link in this same WebView, with
                            // cookie headers for the current URL, instead of opening a new screen.
                            if (url.contains("xky_newpage=0")) {
                                WebView webView2 = webView;
                                String weburl = url;
                                Map<String, String> extraHeaders2 = CookieUtils.getHeaders(webView2.getUrl());
                                JSHookAop.loadUrl(webView2, weburl, extraHeaders2);
                                webView2.loadUrl(weburl, extraHeaders2);
                                return true;
                            }
                            Logger.error(TAG_LOG, TAG_LOG + "-3333333-");
                            // Any other web link opens a new web screen that carries this item's
                            // title, id, image and abstract for sharing; Integer.valueOf requires
                            // newsId to be numeric.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", newsTitle);
                            bundle.putInt("fileId", Integer.valueOf(newsId));
                            bundle.putBoolean("isShowShare", true);
                            bundle.putString("imageUrl", leftImageUrl);
                            bundle.putString("newsAbstract", newsAbstract);
                            ActivityLauncher.openWebPage(mContext, bundle);
                        }
                    }
                }
                return true;
            }
        });
        // Adds the WebView to the fl_web_view container only after both clients are installed;
        // onDestroy passes the same pair to onDestroyWebViewX5.
        mLayoutNewDetal.addView(webView);

        // The comment and share buttons each get a selector made from the untinted icon and a copy
        // tinted with dialogColor.
        Bitmap bitmapComment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        bitmapComment = BitmapUtils.tintBitmap(bitmapComment, dialogColor);
        BitmapDrawable commentDrawable = new BitmapDrawable(bitmapComment);

        commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), commentDrawable, commentDrawable, commentDrawable));

        Bitmap bitmapShare = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        bitmapShare = BitmapUtils.tintBitmap(bitmapShare, dialogColor);
        BitmapDrawable shareDrawable = new BitmapDrawable(bitmapShare);
        shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), shareDrawable, shareDrawable, shareDrawable));
    }

    /**
     * 设置内容布局是否显示
     *
     * @param visible
     */
    public void showContentLayout(final boolean visible) {
        // Posted to the UI thread because the WebView client callbacks call it; visible is final
        // so the Runnable can capture it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner stays on until onProgressChanged reports 100.
        setLoading(true);
        // Logged-out users see the collect state from the local CollectManager; for logged-in
        // users getPoliticalStat sets it from the server.
        if (!AppFlags.isLogin) {
            showCollectBtn(CollectManager.getInstance().isCollected(newsId + ""));
        }
        // The behavior log is sent only for a non-empty id other than "null"; the try block
        // absorbs a parse failure such as a non-numeric id.
        if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
            // 用户行为日志提交
            try {
                commitJifenUserBehavior(Integer.parseInt(newsId));
            } catch (Exception e) {

            }
        }

        // 设置已读
        markReadStatus(Integer.parseInt(newsId));
        loadData();
        // The comment count from the extras is shown until the stat response replaces it, unless
        // initView hid it (comments closed or the count switched off).
        if (commentCount > 0 && discussClosed != 1 && "1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
            commentNumTV.setText(commentCount + "");
            commentNumTV.setVisibility(View.VISIBLE);
        } else {
            commentNumTV.setVisibility(View.GONE);
        }
    }

    public void loadData() {
        // A new presenter is created on each call, the reload button included. The detail and stat
        // requests are independent, so their callbacks may arrive in either order while the page
        // itself loads in parallel.
        presenter = new PoliticalPresenter(mContext, this);
        presenter.attachView(this);
        presenter.loadPoliticalDetails(newsId);
        presenter.loadPoliticalStat(newsId);
        WebView webView2 = webView;
        String weburl = newsUrl;
        // Cookie headers are looked up for the WebView's current URL, not the one about to be
        // loaded.
        Map<String, String> extraHeaders2 = CookieUtils.getHeaders(webView2.getUrl());
        // The analytics JS hook receives the same URL and headers just before the real load.
        JSHookAop.loadUrl(webView2, weburl, extraHeaders2);
        webView2.loadUrl(weburl, extraHeaders2);
    }

    @OnClick({2131297906, 2131298132, 2131297562, 2131297589, 2131297558, 2131297559, 2131297556, 2131297557,
            2131297576, 2131297577, 2131300305, 2131297503, 2131300306})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every path ends up calling trackViewOnClick exactly once: the fast-click returns call it
        // themselves, and all other paths reach the call after the switch.
        switch (view.getId()) {
            case R.id.voice_layout_controller:
                if (audioBinder != null) {
                    // The controller itself kills the audio, while its play/pause button only
                    // toggles playback.
                    audioBinder.getService().killAudio(true);
                }
                break;
            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.img_detail_praise:
                // 点赞
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Praises only when not yet praised. The cancel button below calls
                // priseOperator(false), which only shows a toast.
                if (!isPraised) {
                    priseOperator(true);
                }
                break;
            case R.id.img_detail_praise_cancle:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                priseOperator(false);
                break;
            case R.id.img_btn_comment_publish:
                // 发表评论
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                CommentLauncher.openComment(LinkPoliticalDetailActivity.this, true, readApp, mContext, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;

            case R.id.img_btn_commont_viewer:
                // 查看评论
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                CommentLauncher.openComment(LinkPoliticalDetailActivity.this, false, readApp, mContext, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_detail_share:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 分享按钮
                shareShow();
                break;

            case R.id.img_btn_detail_collect:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                collectOperator(false);
                break;
            case R.id.lldetail_back:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                finish();
                break;
            case 2131297906:
                // 重新加载
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The reload button is the layoutError view itself (same ID). Clearing both load
                // flags lets the next onPageFinished mark success again before loadData reruns
                // everything.
                hasLoadError = false;
                isPageLoaded = false;
                setLoading(true);
                isErrorShown = false;
                layoutError.setVisibility(View.GONE);
                loadData();
                break;
            // The toolbar back icon (the ID bound to mLeftIv) closes the screen, just as the
            // bottom-bar back button does.
            case 2131297589:
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                finish();
                break;
            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 收藏操作
     */
    public void collectOperator(boolean isCollect) {
        // Action "6" collects and "7" removes the collection; logged-out users are sent to login
        // and no request is made.
        if (AppFlags.isLogin) {
            if (isCollect)
                sendCollectRequest("6");
            else
                sendCollectRequest("7");
        } else {
            new CreditLauncher(LinkPoliticalDetailActivity.this, mContext, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        onDestroyWebViewX5(mLayoutNewDetal, webView);
        super.onDestroy();

        // Same item report as onPageFinished, with the flag set to true on exit.
        commitDataShowAnalysis(columnFullName, "", "" + columnID, "" + newsId, true, newsTitle, 7);

        // Only when the forced analytics option is on. The event JSON is built by string
        // concatenation with every value quoted; for a start of 1000 and an end of 1030 it carries
        // "news_view_duration":"30".
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsTracker == null) {
                analyticsTracker = new MaidianTracker();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            analyticsTracker.track("news_page_view", "{" + "\"news_id\":" + "\"" + newsId + "\","
                    + "\"news_view_start\":" + "\"" + viewStartTime + "\","
                    + "\"news_view_duration_end\":" + "\"" + viewEndTime + "\","
                    + "\"news_view_duration\":" + "\"" + (viewEndTime - viewStartTime) + "\"" + "}");
        }
        // Unbinds the audio service when it was bound, then kills playback and drops the listener
        // if the binder is still connected.
        if (audioServiceConnection != null) {
            unbindService(audioServiceConnection);
            if (audioBinder != null && audioBinder.getService() != null) {
                audioBinder.getService().killAudio(true);
                audioBinder.getService().removeProgressListener(this);
                audioBinder = null;
            }
        }
        commitDataBackAnalysis(columnFullName, "" + newsId);
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread after a login. It sends the same accounts as the checkUserLogin
     * link (uType above 0, no mobile, phone required by config) to the phone-binding screen.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(LoginEvent data) {
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new CreditLauncher(LinkPoliticalDetailActivity.this, mContext, bundle, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLoginReturn is a public flag set outside this file's shown paths; it makes the user
        // info get pushed to the page once, then it is cleared.
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        // Resumes the WebView and its JS timers each time the screen returns to the foreground.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The theme has to be set before super.setContentView inflates the layout, or the views
        // would not use it.
        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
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
    public void getPoliticalDetailsData(PoliticalDetailsResponse bean) {
        // A null response is ignored. Otherwise the server title replaces the title from the
        // extras, and the status feeds updateShareLayout.
        if (bean != null) {
            createTime = bean.getCreateTime();
            newsTitle = bean.getTitle();
            currentStatus = bean.getCurrentStatus();
        }
    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse bean) {
        // A null response leaves everything as initView and initData left it.
        if (bean != null) {
            praiseCount = bean.getCountPraise();
            commentCount = bean.getCountDiscuss();
            shareCount = bean.getCountShareClick();

            // Same visibility rules as initView, now with the server count; the count is shown
            // only when it is above 0 and is formatted by StringUtils.formatCount.
            if (discussClosed == 1) {
                // 不显示发表评论
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && bean.getCountDiscuss() > 0) {
                    commentNumTV.setText(StringUtils.formatCount(Float.valueOf(bean.getCountDiscuss()).floatValue()));
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            // A local PraiseManager record wins over the server flag. A server count of 0 then
            // shows 1, and a logged-out user sees the server count plus one, so 5 becomes 6.
            isPraised = bean.getIsPraise() != 0;
            if (PraiseManager.getInstance().isPraised(newsId + "")) {
                isPraised = true;
                if (praiseCount == 0) {
                    praiseCount = 1;
                } else if (!AppFlags.isLogin) { //未登录时在本地更新点赞数量
                    praiseCount += 1;
                }
            }
            showPriseBtn(isPraised);
            // The praise count is shown only when above 0 and is hidden otherwise.
            if (praiseCount > 0) {
                praiseNumTV.setText(StringUtils.formatCount(praiseCount));
                praiseNumTV.setVisibility(View.VISIBLE);
                ShapeDrawableUtil.applyBadgeStyle(praiseNumTV);
            } else {
                praiseNumTV.setVisibility(View.GONE);
            }

            // The collect state comes from the server only for logged-in users; initData has
            // already set it from local storage for everyone else.
            if (AppFlags.isLogin) {
                boolean isCollect = bean.getIsCollect() == 1;
                showCollectBtn(isCollect);
            }

            ShapeDrawableUtil.applyBadgeStyle(commentNumTV);
            // The share count is shown only when the config allows it and the count is above 0; it
            // is never hidden here.
            if (readApp.configBean.DetailsSetting.news_details_show_share_count && shareCount > 0) {
                tv_detail_share_count_num.setVisibility(View.VISIBLE);
                tv_detail_share_count_num.setText(StringUtils.formatCount(Float.valueOf(shareCount).floatValue()));
                ShapeDrawableUtil.applyBadgeStyle(tv_detail_share_count_num);
            }
        }
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {

    }

    @Override
    public void getPoliticalList(boolean isRefresh, int total, int totalPage, ArrayList<PoliticalBean.PoliticalListchildBean> itemData) {

    }

    @Override
    public void getMyPoliticalList(boolean isRefresh, int total, int totalPage, ArrayList<PoliticalBean.PoliticalListchildBean> itemData) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean object) {

    }

    @Override
    public void evaluatePolitical(boolean success) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void stopandKillAudio() {
        // Hides the whole player strip when the service reports that the audio was killed.
        layoutVoice.setVisibility(View.GONE);
    }

    @Override
    public void setPlayerPause(boolean isPause) {
        // true starts the icon animation and shows the pause image, false stops it and shows the
        // play image; iconVoice's drawable must be an AnimationDrawable or the cast throws.
        if (isPause) {
            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
            voiceAnimation.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
            voiceAnimation.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * 显示加载失败布局
     */
    public void showError() {
        // Hides both the WebView and its container; in the gray theme the error image is drawn
        // with saturation 0, which makes it greyscale.
        isErrorShown = true;
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            errorIv.setColorFilter(filter);
        }
        webView.setVisibility(View.GONE);
        mLayoutNewDetal.setVisibility(View.GONE);
    }

    /**
     * 设置加载进程序
     */
    public void setLoading(boolean isLoading) {
        // Status bar changes happen only in immersive mode: white once loading ends, transparent
        // while loading. The spinner is updated on the UI thread and recolored with dialogColor
        // each time.
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            if (!isLoading) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTransparent(this);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 设置加载进程序
     */
    public void setLoading(int loadingProressBar) {
        // Same immersive-only rule, with a threshold: progress of 10 or more turns the status bar
        // white, and anything lower keeps it transparent.
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            if (loadingProressBar >= 10) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTransparent(this);
            }
        }
    }

    /**
     * 第二根手指按下时记录两指间的距离
     *
     * @param event
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so this matches the second finger going down
        // and records the starting pinch distance. The event is always passed on to super.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            lastPinchDistance = calculateFingerSpacing(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取两指间的距离
     *
     * @param event
     * @return
     */
    private double calculateFingerSpacing(MotionEvent event) {
        // Needs at least two pointers; fingers at (0,0) and (30,40) give sqrt(900 + 1600) = 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 依据新的字体缩放等级，修改正文内容字体大小
     *
     * @param index
     */
    private void applyFontZoom(String index) {
        // 修改JS调用
        String strFunction = "javascript:zoomFont('" + index + "')";
        // Calls the page's zoomFont function with the index as a quoted string, so "3" gives
        // javascript:zoomFont('3'); nothing happens when webView is null.
        WebView webView2 = webView;
        if (webView2 != null) {
            Map<String, String> extraHeaders2 = CookieUtils.getHeaders(webView2.getUrl());
            JSHookAop.loadUrl(webView2, strFunction, extraHeaders2);
            webView2.loadUrl(strFunction, extraHeaders2);
        }
    }

    /**
     * 正文字体大小变更处理
     *
     * @param index 字体大小的索引（参照：fontSizeCodes, fontSizeLabels）
     */
    private void applyFontSize(int index) {
        // 修改JS调用
        String strFunction = "javascript:changeFontSize('" + index + "')";

        // Same pattern as applyFontZoom but calls changeFontSize; the index, 0 to 3, follows the
        // order of fontSizeCodes and fontSizeLabels, for example 2 for "lg".
        WebView webView2 = webView;
        if (webView2 != null) {
            Map<String, String> extraHeaders2 = CookieUtils.getHeaders(webView2.getUrl());
            JSHookAop.loadUrl(webView2, strFunction, extraHeaders2);
            webView2.loadUrl(strFunction, extraHeaders2);
        }
    }

    /**
     * 把用户信息传给H5页面
     */
    private void sendUserInfoToHtml() {
        // Does nothing without an account. The values are copied into finals so the Runnable can
        // capture them, and LoginManager.postUserInfo then sends the user info a second way.
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            // An empty name is sent as "", so the JS call always gets a string in that position.
            final String fullName = StringUtils.isEmpty(accountInfo.getFullName()) ? "" : accountInfo.getFullName();
            final String mobile = accountInfo.getMobile();
            final int uid = accountInfo.getUid();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("newsdetail runOnUiThread:", fullName + " : " + mobile + " : " + uid);
                    WebView webView2 = webView;
                    // Name and mobile are escaped because they sit inside single-quoted JS
                    // literals; uid is an int and is inserted as-is.
                    String strFunction = "javascript: clientCallHtml('" + escapeJsString(fullName) + "','" + escapeJsString(mobile) + "','" + uid + "')";
                    Map<String, String> extraHeaders2 = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView2, strFunction, extraHeaders2);
                    webView2.loadUrl(strFunction, extraHeaders2);
                }
            });
            LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
        }
    }

    /**
     * 转义JS单引号字符串中的特殊字符
     */
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so the ones added for quotes are not doubled: O'Neil
        // becomes O\'Neil and a\b becomes a\\b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 登录返回后把用户信息传给H5页面
     */
    private void postUserInfoToHtml() {
        // Writes the uid into the account's userID as text before posting, so the page receives a
        // string id.
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            accountInfo.userID = "" + accountInfo.getUid();
        }
        isLoginReturn = false;
        LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    public void shareShow() {
        // A missing title, or the literal text "null", falls back to the WebView's page title;
        // with no title or no URL the dialog does not open.
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }

        if (StringUtils.isEmpty(newsTitle)) {
            return;
        }
        if (StringUtils.isEmpty(newsUrl)) {
            return;
        }
        if (StringUtils.isEmpty(newsTitle)) {
            return;
        }
        if (StringUtils.isEmpty(newsUrl)) {
            return;
        }

        // The share picture is sharePicUrl when set, otherwise leftImageUrl; the item id is passed
        // in both id positions.
        NewShareAlertDialogRecyclerview alert = new NewShareAlertDialogRecyclerview(
                mContext, newsTitle, -1, columnFullName,
                newsAbstract, "9", "-1",
                !StringUtils.isEmpty(sharePicUrl) ? sharePicUrl : leftImageUrl, newsUrl, newsId + "", newsId + "", null, null);
        alert.createShareDialog(LinkPoliticalDetailActivity.this, false, 7);
        // Targets type "16" and removes the poster share option before the dialog is shown.
        alert.setTargetType("16");
        alert.removePosterRoute();
        alert.showShareDialog();
    }

    public void showCollectBtn(boolean showCollectCancleBtn) {
        // Exactly one of the two collect buttons is visible; the cancel button always gets the
        // pressed icon tinted with dialogColor.
        collectBtn.setVisibility(showCollectCancleBtn ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(showCollectCancleBtn ? View.VISIBLE : View.GONE);

        Bitmap bitmapComment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        bitmapComment = BitmapUtils.tintBitmap(bitmapComment, dialogColor);
        BitmapDrawable commentDrawable = new BitmapDrawable(bitmapComment);

        collectCancleBtn.setBackgroundDrawable(commentDrawable);
    }

    public void showPriseBtn(boolean showPriseCancleBtn) {
        // Same two-button swap as showCollectBtn, using the tinted pressed praise icon.
        praiseBtn.setVisibility(showPriseCancleBtn ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(showPriseCancleBtn ? View.VISIBLE : View.GONE);

        Bitmap bitmapPraise = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        bitmapPraise = BitmapUtils.tintBitmap(bitmapPraise, dialogColor);
        BitmapDrawable praiseDrawable = new BitmapDrawable(bitmapPraise);

        praiseCancleBtn.setBackgroundDrawable(praiseDrawable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN clears the flag; returning false lets the touch continue to the view.
        if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            isFirstLoadUrl = false;
            Logger.debug("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
        }
        return false;
    }

    private void sendCollectRequest(final String action) {
        // action is "6" to collect or "7" to remove, matching collectOperator; the item type sent
        // is "9".
        ShareIntegralManager.getInstance().submitEvent(newsId + "", "9", action, "0", new ResultCallback<EventResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EventResponse response) {
                // For "6" the button state follows the success flag, while the tracking call and a
                // toast run either way. For "7" the button always returns to the uncollected
                // state.
                boolean isSucess = response.isSuccess();
                if ("6".equalsIgnoreCase(action)) {
                    showCollectBtn(isSucess);
                    TrackingManager.getInstance().trackArticleCollected(newsTitle, columnFullName, newsUrl, newsId + "");
                    ToastUtils.show(isSucess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(action)) {
                    showCollectBtn(false);
                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                }
            }

            @Override
            public void onFail(EventResponse response) {
                // Only a failure toast is shown; the button state is not changed.
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }

        });
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        audioProgressBar.setMax(max);
    }

    @Override
    public void setAudioProgressBar(int value) {
        audioProgressBar.setProgress(value);
    }

    /**
     * 新闻详情请求分享数量
     *
     * @param newsStatusCountResponseResult
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean newsStatusCountResponseResult) {

    }

    @Override
    public void showAudio(String trackName, String trackURL) {
        // Sets the track title and shows the player strip; in the gray theme the voice icon is
        // greyed first.
        voiceArticleTitle.setText(trackName);
        if (iconVoice != null) {
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(iconVoice);
            }
        }
        layoutVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAudioList(boolean ifExsistsNetworkAudio, ArrayList<HashMap<String, String>> audioList) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Only true sends a request; false just shows a toast saying the item is already praised.
     */
    public void priseOperator(boolean isPrise) {
        if (isPrise) {
            // Event action "2" with item type "9" marks the praise on the server.
            ShareIntegralManager.getInstance().submitEvent(newsId + "", "9", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse response) {
                    if (response != null && response.isSuccess()) {
                        // The button state follows PraiseManager's result for the locally recorded
                        // praise.
                        isPraised = PraiseManager.getInstance().addPraise(mContext, newsId + "");
                        showPriseBtn(isPraised);

                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            // A returned count of 0 is replaced by the local count plus one, so 7
                            // becomes 8 on screen; the praiseCount field itself is not changed
                            // here.
                            int praiseCountTemp = response.getCountPraise();

                            if (praiseCountTemp == 0) {
                                praiseCountTemp = praiseCount + 1;
                            }

                            praiseNumTV.setText(StringUtils.formatCount(praiseCountTemp));
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }
                            ShapeDrawableUtil.applyBadgeStyle(praiseNumTV);

                            TrackingManager.getInstance().trackArticleLike(newsTitle, columnFullName, "", newsId + "");
                        } catch (Exception e) {
                            // Any exception while updating the UI, and any unsuccessful response,
                            // is handed to onFail(null).
                            onFail(null);
                        }
                    } else {
                        onFail(null);
                    }
                }

                @Override
                public void onFail(EventResponse response) {
                    // The failure path still records the praise locally, shows the same success
                    // toast and increments the praiseCount field before displaying it, so 5 shows
                    // as 6.
                    isPraised = PraiseManager.getInstance().addPraise(mContext, newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    praiseNumTV.setText("" + ++praiseCount);
                    ShapeDrawableUtil.applyBadgeStyle(praiseNumTV);
                    if (praiseNumTV.getVisibility() != View.VISIBLE) {
                        praiseNumTV.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            ToastUtils.show("您已经点过赞了");
        }
    }

    /**
     * Read and cleared by onResume; postUserInfoToHtml clears it as well.
     */
    public boolean isLoginReturn = false;


}
