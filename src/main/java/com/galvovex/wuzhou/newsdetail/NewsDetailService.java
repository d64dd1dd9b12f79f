package com.galvovex.wuzhou.newsdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.AudioProgressListener;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.FontSizePopupWindow;
import cn.talrolor.city.ImageUploadListener;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.EventMessages.LoginEvent;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.NavigationBarUtils;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.PayCallbackListener;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ReadRecordUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ScreenUtils;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.TtsContentBean;
import cn.talrolor.city.UrlUtils;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseWebview;
import com.galvovex.wuzhou.base.CommentBaseActivity;
import com.galvovex.wuzhou.base.PermissionActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.QRCodeBean;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.home.ui.ReportActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;
import com.galvovex.wuzhou.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.wuzhou.newsdetail.model.AudioDurationEvent;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.socialHub.ReporterDataDetailActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Started by NewsDetailActivity.initView and stopped in its onDestroy. It offers no binder, so it
 * is only ever started and stopped, never used through a connection.
 */
public class NewsDetailService extends Service {
    /**
     * Builds the URL that fetches one article.
     */
    public static String buildArticleUrl(int articleId) {
        // For articleId 42 the result is the configured base URL, then
        // "/getArticle?sid=demosite&aid=42".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ServerConfig.getInstance().getBaseUrl() + "/getArticle?sid=demosite");
        stringBuffer.append("&aid=").append(articleId);
        return stringBuffer.toString();
    }

    /**
     * Uses the web base URL, the same one buildShareUrl uses, not the API base URL that
     * buildArticleUrl uses.
     */
    private static String buildPayUrl() {
        return ServerConfig.getInstance().getWebBaseUrl() + "/payApi/createPayment";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bindService call gets no interface from this service; the
        // activity talks to it only through startService and stopService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Lets the analytics helper see the start intent before it is logged.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        Logger.info("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY; // not recreated after the process is killed
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Article screen with a WebView. Touches on the WebView come back through onTouch, file-input
     * results through onActivityResult, payment results through payCallback and audio-service
     * progress through the AudioProgressListener methods. Most fields are filled from intent
     * extras in getBundleExtras, before initView and initData run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener,
            ImageUploadListener, PayCallbackListener, AudioProgressListener {

        /**
         * Serializable extra "Column". It may be null, so every read of its ids or names below
         * checks it and falls back to "" or another value.
         */
        Column column;

        private ArrayList<HashMap<String, String>> detailMapList = new ArrayList<>();

        /**
         * Numeric article type kept as a string, "0" by default. getArticle overwrites it from the
         * response. refreshView picks other templates for "65" and "70", and gotoCommentActivity
         * parses it with Integer.valueOf, so it must stay numeric.
         */
        public String articleType = "0";

        /**
         * Is it liked
         */
        private boolean isPraised = false;

        /**
         * Number of likes
         */
        private int praiseCount = 0;

        /**
         * Number of forwards
         */
        private int shareCount = 0;

        private int commentCount = 0;

        /**
         * 1 means comments are closed. It starts from the "discussClosed" extra. getArticle only
         * copies the server value while it is still 0, and checkCloseAllComment can force it to 1,
         * so once closed it stays closed for this screen.
         */
        private int discussClosed = 0;

        boolean isLoadError = false;

        private boolean isFontChanged = false;

        /**
         * Passed unchanged to the ArticlePresenter constructor in loadData.
         */
        private String articleVersion = "";

        /**
         * Only logoUrl has an initializer; newsAbstract and leftImageUrl stay null unless extras
         * set them. parseDetailJson fills newsAbstract later when it is empty.
         */
        String newsAbstract, leftImageUrl, logoUrl = "";
        String newsTitle;
        /**
         * Taken from the "news_id" extra. A "magic_window_id" extra or setNewsSimpleDetail can
         * replace it. It is mostly used as newsId + "", for example when comparing with the audio
         * service's current item.
         */
        int newsId;
        /** The id of the article that a link in the page names, while it is looked up. */
        int linkedArticleId;
        /**
         * Sent to the page with ipAddress and ip in the sendTerritoryIP call made when a load
         * reaches 100 percent.
         */
        private int ipSwitch;
        public int columnID;
        public String columnFullName;
        /**
         * The page sets this through androidTouch(flag), as !flag. While it is false, a left swipe
         * does not open the comment list.
         */
        public boolean touch = true;

        public static int fontSizeZoomRange = 5;

        /**
         * Passed to ArticlePresenter together with columnID and newsId.
         */
        private String columnUrl;

        /**
         * Phone IP
         */
        private String ipAddress = "", ip = "";

        /**
         * From the "isactive" extra; refreshView writes it into the template URL as isactive.
         */
        private int isActive = 0;
        /**
         * onProgressChanged reapplies the font zoom at 100 percent progress only while this is
         * false. Each method that injects script sets it to false before loading.
         */
        boolean isWebViewBusy = false;

        private String[] tagArray;

        /**
         * Mirrors the last state reported through setPlayerPause: true after a play report, false
         * after a pause report.
         */
        private boolean isTtsPlaying = true;

        /**
         * Map key that onClickArticleTitle reads. A non-empty value under this key together with
         * articleType "4" routes to the ask-detail screen instead of the link screen.
         */
        private String timeKey = "提问开始时间";

        /**
         * False while the font-size popup from showFontSizePopup is on screen; its dismiss
         * listener sets it back to true.
         */
        boolean isPopupDismissed = true;

        private boolean isCollectPending = false;

        /**
         * Extra "type", default "0". In loadData, "13" marks a subscription article. It also goes
         * as the event type in every ShareIntegralManager call and, when numeric, as sourceType
         * for the comment screen.
         */
        private String newsType;

        private String logTag = "NewsDetailActivity";

        /**
         * From the "isFromGeTui" extra. When true, the back button, the back key and a right swipe
         * all go through fromGetuiFinish instead of a plain finish.
         */
        private boolean isFromGetui;

        private String collectKey;

        /**
         * Sends action "6" to add a favorite or "7" to remove it, both through requestCollect. A
         * guest is sent to CreditLauncher instead, so nothing is sent until login.
         */
        public void collectOperator(boolean isCollected) {
            if (AppFlags.isLogin) {
                if (isCollected) {
                    requestCollect("6");
                } else {
                    requestCollect("7");
                }
            } else {
                new CreditLauncher(this, mContext, null);
            }
        }

        /**
         * Scrollable distance in pixels, recomputed on each scroll event; see the worked example
         * in initView.
         */
        float contentHeight;

        /**
         * True only when the parsed response has editorVersion "2". Until parseDetailJson has run
         * this is false, so font handling uses the cached index path of the older version.
         */
        public boolean isNewVersion() {
            return detailResponse != null && "2".equals(detailResponse.editorVersion);
        }

        /**
         * Sticky, so an event posted before initView registered this object is still delivered
         * once registration happens. With refresh set, it calls the page's subChangeTog function.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void subFreshH5(EventMessages.SubscribeRefreshEvent event) {
            if (event.refresh) {
                if (mWebView != null) {
                    isWebViewBusy = false;
                    // Headers are built from the current page URL so the script load carries the
                    // same cookies as the page.
                    Map<String, String> header = CookieUtils.getHeaders(mWebView.getUrl());
                    JSHookAop.loadUrl(mWebView, "javascript: subChangeTog()", header);
                    mWebView.loadUrl("javascript: subChangeTog()", header);
                }
            }
        }

        /**
         * The presenter is created and attached once, on first call. Later calls, such as a retry
         * from the error layout, reuse it with the ids it was built with and only restart it and
         * reload.
         */
        public void loadData() {
            if (articlePresenter == null) {
                articlePresenter = new ArticlePresenter(columnID, newsId, columnUrl, articleVersion);
                articlePresenter.attachView(this);
            }
            articlePresenter.start();
            // A subscription article is "13" as newsType, or any article opened with
            // isUserSubscribe "1". For newsType "0" and isUserSubscribe "1" the value is "1"; for
            // newsType "0" and isUserSubscribe "0" it is "0".
            String isSubscription = "13".equals(newsType) ? "1" : "0";
            if ("1".equals(isUserSubscribe)) {
                isSubscription = "1";
            }
            articlePresenter.loadArticle(String.valueOf(newsId), isSubscription);
            articlePresenter.loadStatCount(newsId, columnID);
        }

        /**
         * 1 hides the like section. getArticle sets it from the response, or forces it when the
         * config hides every like button.
         */
        private int thumbsClosed;

        /**
         * The views below are injected by ButterKnife. The setContentView override already reads
         * several of them right after calling super, so binding has to have happened by then.
         */
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.img_back)
        ImageView img_back;
        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;
        @BindView(R.id.content_botom)
        LinearLayout content_botom;
        @BindView(R.id.adv_layout)
        LinearLayout adv_layout;

        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.tv_detail_comment_num2)
        public TypefaceTextView commentNumTV2;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;

        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;

        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;

        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;
        @BindView(R.id.blank_view)
        View blank_view;
        @BindView(R.id.comment_parent_layout)
        LinearLayout comment_parent_layout;
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;

        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;

        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;

        @BindView(R.id.top_toolbar)
        View topToolbar;

        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        /**
         * Toolbar back icon. onClick finishes the activity for this same raw id, and
         * setContentView tints it to match the toolbar colors.
         */
        @BindView(2131297589)
        ImageView mLeftIv;

        /**
         * Found only after initView inflates firtshowTipsLayout. That happens only while the cache
         * key "1" is not "1", so hideFirstTips needs that inflation to have happened.
         */
        public RelativeLayout layout_firsttips;

        /**
         * Holds the drawable of iconVoice cast to AnimationDrawable, so that image must be an
         * animation-list drawable or the casts throw.
         */
        AnimationDrawable iconAnimation;

        /**
         * Bound by ButterKnife to one view by raw id. Returning true stops the touch from falling
         * through to the views behind it.
         */
        @OnTouch(2131300307)
        public boolean onTouchEvent(View view) {
            return true; // consume the touch
        }

        @BindView(2131300274)
        ImageView errorIv;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        @BindView(2131296545)
        AVLoadingIndicatorView nfProgressBar;
        /**
         * isFullscreen and fullscreenView are set together in onShowCustomView and cleared in
         * onHideCustomView while the page shows video full screen.
         */
        boolean isFullscreen;
        View fullscreenView;

        /**
         * Extra "isUserSubscribe", default "0". "1" forces subscription mode in loadData, and the
         * value is added to both the share URL and the template URL.
         */
        String isUserSubscribe;

        /**
         * One handler for the bottom bar, toolbar, voice player and error views. Most cases first
         * ask ClickGuard.isFastClick and drop the click when it comes too soon after the last one;
         * img_right_share and the raw-id back icon skip that check. Every case ends with break, so
         * every click reaches the tracking call after the switch.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
                R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.comment_publish_layout1,
                R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller,
                R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, 2131297589,
                R.id.img_right_share})
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                // When the config does not send this tap to the comment list, the inline comment
                // dialog opens. showCommitDialog itself handles guests and accounts that must bind
                // a phone.
                case R.id.comment_publish_layout1:
                    if (!readApp.configBean.DetailsSetting.news_details_publish_dialog_goto_comment_list) {
                        showCommitDialog();
                        break;
                    }
                    // otherwise opens the comment list like the publish button
                case R.id.img_btn_comment_publish:
                    // gotoCommentActivity(true) below asks the comment screen to open with input
                    // focus; the viewer button further down passes false.
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.voice_layout_controller:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // When the audio service holds the player, this close button kills its audio.
                    // Otherwise the bar belongs to TTS, so it is hidden and AudioContentManager
                    // playback is reset.
                    if (isAudioPlaying) {
                        if (audioBinder != null) {
                            audioBinder.getService().killAudio(true);
                        }
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().resetPlayback();
                    }
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    //Pause video audio playback
                    playVideoAudio();

                    // Audio from the service is toggled through the binder. Otherwise TTS is
                    // driven through ttsPlayController below.
                    if (isAudioPlaying) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        // The icon is swapped before ttsPlayController flips the speaking state,
                        // so it shows the state after the toggle. If speaking now, the animation
                        // stops and the play icon appears. Before TTS has started, or before the
                        // detail response exists, no swap happens here.
                        if (detailResponse != null && AudioContentManager.getInstance().ready && AudioContentManager.getInstance().speakStarted) {
                            if (AudioContentManager.getInstance().speaking) {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                case R.id.voice_tv_acticletitle:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // If the bound audio service is already playing this same article, tapping its
                    // title does nothing.
                    if (audioBinder != null && audioBinder.getService().getCurrentItem() != null) {
                        if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getNewsId().equals(newsId + ""))
                            break;
                    }
                    Logger.debug("voiceArticleClick ", "" + newsId);
                    // voiceArticleMap is built once from AudioService.newsDetail and reused on
                    // later taps. When newsDetail is null and no map exists yet,
                    // onClickArticleTitle gets null and returns at once. articleType "0" is only
                    // put when the detail has related items.
                    if (null == voiceArticleMap && AudioService.newsDetail != null) {
                        //Player UI initialization
                        voiceArticleMap = new HashMap<>();
                        voiceArticleMap.put("fileID", AudioService.newsDetail.fileId + "");
                        voiceArticleMap.put("title", AudioService.newsDetail.title + "");
                        voiceArticleMap.put("abstract", AudioService.newsDetail.attAbstract + "");
                        voiceArticleMap.put("version", AudioService.newsDetail.version + "");
                        voiceArticleMap.put("countPraise", AudioService.newsDetail.countPraise + "");
                        voiceArticleMap.put("音频文件", AudioService.newsDetail.音频文件 + "");
                        voiceArticleMap.put("voiceTitle", AudioService.newsDetail.音频标题 + "");
                        if (AudioService.newsDetail.getRelated() != null) {
                            voiceArticleMap.put("articleType", "0");
                        }

                    }
                    onClickArticleTitle(voiceArticleMap);
                    break;
                // Same toggle as the play/pause control, except that page media is not asked to
                // stop first through playVideoAudio.
                case R.id.icon_iv_voice:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    if (isAudioPlaying) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        if (detailResponse != null && AudioContentManager.getInstance().ready && AudioContentManager.getInstance().speakStarted) {
                            if (AudioContentManager.getInstance().speaking) {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                case R.id.tv_detail_tts_play_pause_resume:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    ttsPlayController();
                    break;
                case R.id.img_right_share:
                    shareShow();
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    shareShow();
                    break;
                // Raw-id back icon in the pinned toolbar. Unlike lldetail_back, it finishes
                // directly, even when isFromGetui is set.
                case 2131297589:
                    finish();
                    break;
                case R.id.layout_error:  //Error layout
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // The spinner is shown and the error view hidden before the reload, so a
                    // failing retry can show the error view again through showError.
                    setLoading(true);
                    isLoadError = false;
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    collectOperator(false);
                    break;
                case R.id.img_detail_praise:  //Like
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // A like is only sent while isPraised is false. The cancel button calls
                    // priseOperator(false), which only shows the already-liked toast, so a like
                    // cannot be withdrawn here.
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    priseOperator(false);
                    break;
                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // fromGetuiFinish is used only when the screen was opened with the isFromGeTui
                    // extra.
                    if (isFromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every branch, because each case leaves the switch with break rather than
            // return.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Colors the bars only when loading starts and the pinned-toolbar config is on. The
         * toolbar, the divider line mLineV and the status bar take the detail toolbar color when
         * it parses to nonzero and isOpenToolbarColr is on. Otherwise they take dialogColor if
         * toolbar_bg is the theme color, or toolbar_bg itself. When loading ends without the
         * pinned toolbar, only the status bar turns white.
         */
        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                StatusBarUtils.setTranslucent(this);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        // Color.parseColor throws IllegalArgumentException on a malformed string,
                        // and it runs before isOpenToolbarColr is checked, so detailToolbarColor
                        // must always be a valid color string.
                        int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(color);
                            mLineV.setBackgroundColor(color);
                            StatusBarUtils.setColor(this, color);
                        } else {
                            StatusBarUtils.setColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                            mLineV.setBackgroundColor(dialogColor);
                        }

                    } else {
                        int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(color);
                            mLineV.setBackgroundColor(color);
                            StatusBarUtils.setColor(this, color);
                        } else {
                            StatusBarUtils.setColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }
                    // The gray theme overrides both branches above: the toolbar and line turn
                    // one_key_grey and the status bar takes dialogColor.
                    if (themeData.themeGray == 1) {
                        StatusBarUtils.setColor(this, dialogColor);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
            } else {
                // Ending a load with the pinned toolbar leaves the colors set when loading began.
                if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    StatusBarUtils.setColorRes(this, R.color.white);
                }
            }
            // Posting to the UI thread lets presenter callbacks call this from a worker thread.
            // The spinner is tinted with dialogColor each time it is shown or hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * These NewsDetailView callbacks are empty. Loading is shown through setLoading and errors
         * through showError(boolean, Throwable).
         */
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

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


        @Override
        protected boolean toggleOverridePendingTransitionStart() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionFinish() {
            return true;
        }

        @Override
        public void onItemClick(View view) {
        }

        @Override
        protected int setNormalModeTheme() {
            return R.style.TopicDetailTheme;
        }

        @Override
        protected int setDarkModeTheme() {
            return R.style.TopicDetailTheme_Dark;
        }

        /**
         * Copies the intent extras into fields. Missing int extras read as 0 and missing booleans
         * as false, except where a default is given. "type" and "isUserSubscribe" default to "0",
         * "audioRatio" to 1 and "share_pic" to "".
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (extras != null) {
                column = (Column) extras.getSerializable("Column");
                columnID = extras.getInt("column_id");
                columnUrl = extras.getString("column_url");
                newsType = extras.getString("type", "0");
                newsId = extras.getInt("news_id");
                newsTitle = extras.getString("news_title");
                newsAbstract = extras.getString("news_abstract");
                leftImageUrl = extras.getString("leftImageUrl");
                praiseCount = extras.getInt("countPraise");
                commentCount = extras.getInt("countComment");
                discussClosed = extras.getInt("discussClosed");
                articleVersion = extras.getString("article_version");
                isActive = extras.getInt("isactive");
                audioUrl = extras.getString("article_audiourl");
                columnFullName = extras.getString("columnFullName");
                logoUrl = extras.getString("logourl");

                // isFromGeTui, audioListState and dataList shape back navigation and the audio
                // list; isAudio switches the template, the share URL and the share target type
                // elsewhere.
                isUserSubscribe = extras.getString("isUserSubscribe", "0");
                isFromGetui = extras.getBoolean("isFromGeTui", false);
                isAudioListPlaying = extras.getBoolean("audioListState");
                audioDataList = (ArrayList<HashMap<String, String>>) extras.getSerializable("dataList");
                sharePic = extras.getString("share_pic", "");
                isAudio = extras.getBoolean("isAudio");
                audioRatio = extras.getInt("audioRatio", 1);
                isAudioDetailsInto = extras.getBoolean("isAudioDetailsInto", false);

            }

            // With null extras, commitBundle.putInt throws inside this try and is caught, leaving
            // commitBundle unset.
            try {
                // "magic_window_id" replaces news_id when present. Empty values and the text
                // "null" in any case are skipped. A non-numeric value makes parseInt throw; the
                // catch then keeps the bundle's id, but the two commitBundle lines below are
                // skipped.
                String result = getIntent().getStringExtra("magic_window_id");
                if (result != null && !result.equalsIgnoreCase("null") && result.length() > 0) {
                    newsId = Integer.parseInt(result);
                }
                // commitBundle is the same Bundle object that was passed in, now holding the final
                // id under "newsid"; parseDetailJson adds columnFullName to it later.
                commitBundle = extras;
                commitBundle.putInt("newsid", newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs its steps in order: spinner on, content layout shown, a behavior report (skipped
         * for audio articles), the read mark, page-start analytics when enabled, a read event, and
         * finally loadData.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            if (!isAudio)
                commitJifenUserBehavior(newsId);  //Reporting behavior
            markReadStatus(newsId); //Mark read
            // Guests report an empty uid. The analytics page URL has the same form as the
            // non-audio share URL but without isUserSubscribe, for example the web base URL then
            // "/news_detail?newsid=42_demosite".
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String uid = "";
                if (AppFlags.isLogin && account != null) {
                    uid = String.valueOf(account.getUid());
                }
                String shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/news_detail?newsid=" + newsId + "_demosite";
                analytics = NewsAnalytics.getInstance(mContext);
                analytics.init(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(shareUrl) ? "" : shareUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analytics.onPageStart();
            }

            // The read event, action "0", is sent only when ReadRecordUtils has no record for this
            // id, unless news_details_every_add_count asks for one on every visit.
            if (!ReadRecordUtils.hasRecord(mContext, Integer.valueOf(newsId)) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                ShareIntegralManager.getInstance().submitEvent("" + newsId, newsType, "0", "0", null);
            }
            loadData();
        }


        /**
         * Builds the screen in this order: the bottom-bar layout for the publish-dialog style, the
         * TTS switch, EventBus registration, WebView creation and settings, Chrome and WebView
         * clients, first-show tips, the JS bridge, a theme-color fallback, tinted button icons and
         * the share URL.
         */
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        @Override
        protected void initView() {
            // The publish-dialog style hides blank_view. It shows the comment input only while
            // comments are open and left-aligns the comment, like, share and collect controls.
            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                blank_view.setVisibility(View.GONE);
                if (discussClosed == 0) {
                    comment_publish_layout1.setVisibility(View.VISIBLE);
                    if (readApp.configBean.FenceSetting.detail_bottom_large_comment_count) {
                        commentNumTV2.setVisibility(View.VISIBLE);
                    }
                }
                commitCommentPresenterIml = new CommentPresenter(this);
                // mutate gives this view its own copy of the background, so changing its stroke
                // and color does not touch other views that share the drawable. In dark mode the
                // fill is 0, which is transparent.
                Drawable textBack = comment_publish_layout1.getBackground().mutate();
                if (textBack != null && textBack instanceof GradientDrawable) {
                    GradientDrawable shapeDrawable = (GradientDrawable) textBack;
                    shapeDrawable.setStroke(0, 0);
                    shapeDrawable.setColor(readApp.isDarkMode ? 0 : Color.WHITE);
                }

                // The gravity changes and the 15dp right margin below only apply in the
                // publish-dialog style.
                comment_parent_layout.setGravity(Gravity.LEFT);
                layout_praise.setGravity(Gravity.LEFT);
                share_parent_layout.setGravity(Gravity.LEFT);

                ViewGroup.LayoutParams layoutParams = collectBtn.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.LEFT;
                    collectBtn.setLayoutParams(layoutParams);
                }
                ViewGroup.LayoutParams layoutParams2 = collectCancleBtn.getLayoutParams();
                if (layoutParams2 instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams2).gravity = Gravity.LEFT;
                    collectCancleBtn.setLayoutParams(layoutParams2);
                }


                // The cast requires the parent to give comment_publish_layout1 margin-capable
                // layout params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) comment_publish_layout1.getLayoutParams();
                params.rightMargin = DensityUtils.dp2px(mContext, 15);

                comment_publish_layout1.setLayoutParams(params);
            }

            if (!readApp.configBean.DetailsSetting.news_details_show_publish_button) {
                comment_parent_layout.setVisibility(View.GONE);
            }
            vNewsDetailContent.setVisibility(View.GONE);
            // Start time in seconds, used in onDestroy to compute the page_view duration.
            viewStartTime = System.currentTimeMillis() / 1000;
            viewStartTime = System.currentTimeMillis() / 1000;
            // Paired with stopService at the end of onDestroy.
            Intent intent = new Intent(NewsDetailActivity.this, NewsDetailService.class);
            startService(intent);

            // Whether text-to-speech is enabled
            if ("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) {
                // enabled lives in the AudioContentManager singleton, so each detail screen resets
                // it from config. prepareTtsText reads it before asking the page for text.
                AudioContentManager.getInstance().enabled = true;
            } else {
                AudioContentManager.getInstance().enabled = false;
            }


            layoutVoice.setVisibility(View.GONE);
            // EventBus throws when the same subscriber registers twice, so the check protects
            // against a repeated initView.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // A new WebView is built on the application context for every screen. onDestroy
            // releases it through release and onDestroyWebView.
            mWebView = new BaseWebview(ReaderApplication.applicationContext);
            // Flow for a QR code scanned in the page: ScanQrUrlData asks the server with site
            // "demosite". A non-empty list parsed from the reply is shown in a dialog, and a
            // non-empty choice opens in a plain web screen with sharing off.
            mWebView.setReturnScanQrCodeData(new BaseWebview.ScanQrCodeListener() {

                @Override
                public void onScanResult(String content, String type) {
                    // Failures are only logged, and nothing is shown to the user.
                    ScanQrUrlData("demosite", content, type, new ResultCallback<String>() {
                        @Override
                        public void onFail(String errorMsg) {
                            Logger.debug("qrcode", "onFail：" + errorMsg);
                        }

                        @Override
                        public void onSuccess(final String str) {
                            // An empty or null list shows no dialog.
                            List<QRCodeBean.ListBean> listDatas = getScanQrJson2Str(str);
                            if (listDatas != null && listDatas.size() > 0) {
                                showScanDialog(mContext, listDatas, new BaseActivity.ScanResultListener() {
                                    @Override
                                    public void onScanResult(String data) {
                                        Logger.debug("qrcode", "ScanQrResult data:" + data);
                                        if (!StringUtils.isEmpty(data)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", data);
                                            bundle.putString("title", "");
                                            bundle.putBoolean("isShowShare", false);
                                            ActivityLauncher.openWebView(mContext, bundle);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                }
            });
            // A view can only have one parent, so the WebView is detached from any old parent and
            // the container cleared before addView; otherwise addView throws
            // IllegalStateException.
            mWebView.removeAllViews();

            if (mWebView != null) {
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
            }
            flNewsDetailWebViewContaner.removeAllViews();
            flNewsDetailWebViewContaner.addView(mWebView);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setOnTouchListener(this);
            // Scroll tracking needs API 23. Below that, scrollProgress stays 0 for onPause
            // reporting.
            if (DeviceUtils.isAtLeastApi23()) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Scrollable distance equals content height times scale minus view height.
                        // Content of 3000 at scale 1.0 in a 1000 px view gives 2000.
                        contentHeight = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();
                        // Within 100 px of the end counts as fully read. With a distance of 2000,
                        // scrollY 1950 gives 1 and scrollY 1000 gives 0.5.
                        if ((scrollY + 100) > contentHeight) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = (float) scrollY / contentHeight;
                        }
                        // Keeps at most four characters: 0.33333 becomes "0.33", so 0.33 is
                        // reported. Very small values written in exponent form would also be cut
                        // this way.
                        if (String.valueOf(scrollProgress).length() > 4) {
                            String progress = String.valueOf(scrollProgress).substring(0, 4);
                            scrollProgress = Float.valueOf(progress);
                        }
                    }
                });
            }
            // Screen density picks the default zoom: high gives FAR, medium gives MEDIUM, low
            // gives CLOSE, and any other density keeps MEDIUM.
            final int density = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (density) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    break;
            }
            final WebSettings webSettings = mWebView.getSettings();

            // The template page needs JavaScript for the bridge calls, and it may open windows
            // from script.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultZoom(zoomDensity);
            // File and content access stay on so the page can use the template and other local
            // content.
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);

            // Pages loaded from file URLs cannot read other files or reach other origins through
            // script.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);    //Always load from the network

            // DOM storage and a database under the app's files directory plus "/webcache" back the
            // page's storage.
            webSettings.setDomStorageEnabled(true);
            //Loading priority
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setDatabaseEnabled(true);
            String dbPath = getFilesDir().getAbsolutePath() + webCacheDir;
            Logger.info("cachePath", dbPath);
            mWebView.getSettings().setDatabasePath(dbPath);
            String userAgent = mWebView.getSettings().getUserAgentString();
            // The user agent comes entirely from CookieUtils.getUserAgent; the value read on the
            // line before is replaced.
            userAgent = CookieUtils.getUserAgent();
            mWebView.getSettings().setUserAgentString(userAgent);
            Logger.info(TAG_LOG, TAG_LOG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Logger.info("databasepath", mWebView.getSettings().getDatabasePath());

            // Script debugging of this WebView stays off.
            WebView.setWebContentsDebuggingEnabled(false);
            if (DeviceUtils.isAtLeastApi21()) {
                // From API 21, compatibility mode lets an HTTPS page load some plain-HTTP content,
                // such as images.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //Disable saving passwords
            mWebView.getSettings().setSavePassword(false);
            //Remove interfaces that expose the WebView to scripts
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            // Narrow columns with a wide viewport make the template lay text out to the screen
            // width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            webSettings.setUseWideViewPort(true);
            webSettings.setSaveFormData(true);

            // Dark mode sets the WebView background to the dark card color, so there is no white
            // flash before the page paints.
            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            // Every download link is handed to another app with ACTION_VIEW instead of being
            // downloaded inside the app.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // Handles full-screen video from the page. onShowCustomView hides the article chrome
            // and puts the video into fullVieoLayout; onHideCustomView puts everything back.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    return super.getVideoLoadingProgressView();
                }

                // Restores the layout only when a full-screen view was shown: swipe-back is
                // re-enabled, the video view removed, the bottom bar shown and the fullscreen
                // window flag cleared. The status bar colors are then chosen in the same way as in
                // setLoading.
                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (isFullscreen) {
                        setSwipeBackEnable(true);
                        // With no stored view there is nothing to remove, so the flags and colors
                        // above are left as they are.
                        if (fullscreenView == null) {
                            return;
                        }
                        fullscreenView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(fullscreenView);
                        fullscreenView = null;
                        fullVieoLayout.setVisibility(View.GONE);
                        content_botom.setVisibility(View.VISIBLE);
                        vNewsDetailContent.setVisibility(View.GONE);
                        isFullscreen = false;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        UrlUtils.setLightStatusBar(NewsDetailActivity.this, true);
                        StatusBarUtils.setTranslucent(NewsDetailActivity.this);
                        // On the path where the detail toolbar color applies, the method returns
                        // after coloring. The other paths set only the status bar color here.
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                                int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                                if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                    mToolbar.setBackgroundColor(color);
                                    mLineV.setBackgroundColor(color);
                                    StatusBarUtils.setColor(NewsDetailActivity.this, color);
                                    return;
                                }
                                StatusBarUtils.setColor(NewsDetailActivity.this, dialogColor);
                            } else {
                                int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                                if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                    mToolbar.setBackgroundColor(color);
                                    mLineV.setBackgroundColor(color);
                                    StatusBarUtils.setColor(NewsDetailActivity.this, color);
                                } else {
                                    StatusBarUtils.setColor(NewsDetailActivity.this,
                                            Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                }
                                if (themeData.themeGray == 1) {
                                    StatusBarUtils.setColor(NewsDetailActivity.this, dialogColor);
                                }
                            }
                        }
                    }
                }

                // The sequence when page video goes full screen: native audio pauses, a second
                // custom view is refused, the view is added to fullVieoLayout, and the window goes
                // full screen in a way that depends on orientation.
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    // With the audio service active this toggles it. Otherwise pauseVoiceAnimation
                    // pauses TTS only if it is speaking.
                    if (isAudioPlaying) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        pauseVoiceAnimation();
                    }
                    // Also pauses the separate in-app audio player, so two sources do not play at
                    // the same time.
                    AudioPlayerManager.pauseAudio(false);

                    // Only one custom view is shown at a time. A second request is closed at once
                    // through its callback.
                    if (fullscreenView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    // Swipe-back is off while full screen, so a horizontal drag on the video does
                    // not close the activity.
                    setSwipeBackEnable(false);
                    if (fullVieoLayout.getVisibility() == View.GONE) {
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVieoLayout.addView(view);
                    fullscreenView = view;
                    fullVieoLayout.setVisibility(View.VISIBLE);

                    content_botom.setVisibility(View.GONE);
                    vNewsDetailContent.setVisibility(View.GONE);
                    isFullscreen = true;
                    // Landscape uses the window fullscreen flag. On devices flagged by
                    // DeviceUtils, the navigation bar is turned black after 500 ms, but only if
                    // the screen is still landscape by then.
                    if (ScreenUtils.isLandscape(NewsDetailActivity.this)) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        if (DeviceUtils.shouldFixLandscapeNavBar()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        NavigationBarUtils.setColor(NewsDetailActivity.this, Color.BLACK);
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        // Portrait lays content out behind a light status bar and also sets the
                        // fullscreen window flag.
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

                // Work happens only when progress reaches 100. Image loading is unblocked, the
                // font zoom is applied while isWebViewBusy is false, and the visitor IP data is
                // sent to the page.
                @Override
                public void onProgressChanged(WebView view, int i) {
                    super.onProgressChanged(view, i);
                    if (i == 100) {

                        // Lets images load now that the page has finished loading.
                        mWebView.getSettings().setBlockNetworkImage(false);
                        Logger.info(TAG_LOG, TAG_LOG + "-onProgressChanged-");
                        // The zoom set here comes from config for the new editor version and from
                        // the cache for older pages.
                        if (!isWebViewBusy) {
                            if (isNewVersion()) {
                                int index = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                                // A negative configured index leaves the zoom untouched. A
                                // too-large one is clamped: index 7 with four codes becomes 3,
                                // which is "hg", or 150 percent.
                                if (index >= 0) {
                                    if (index >= fontSizeCodes.length) {
                                        index = fontSizeCodes.length - 1;
                                    }
                                    applyTextZoom(fontSizeCodes[index]);
                                    fontSizeLevel = index;
                                }
                            } else {
                                // The cached value must be all digits. Anything else falls back to
                                // "sm" and stores "0", so the next load reads a valid index.
                                String fontsizeIndexStr = mCache.getAsString("detailFontSize");
                                Logger.debug("init data ", "" + fontsizeIndexStr);
                                if (StringUtils.isDigits(fontsizeIndexStr)) {
                                    int fontsizeIndex = Integer.parseInt(fontsizeIndexStr);
                                    if (fontsizeIndex >= fontSizeCodes.length) {
                                        fontsizeIndex = fontSizeCodes.length - 1;
                                    }
                                    applyTextZoom(fontSizeCodes[fontsizeIndex]);
                                } else {
                                    // For an older page, "sm" becomes 90 percent in applyTextZoom.
                                    applyTextZoom("sm");
                                    mCache.put("detailFontSize", "0");
                                }
                            }
                        }
                        // Sends a JSON object such as {"ipAddress":"…","ip":"…","ipSwitch":0}
                        // inside single quotes to the page's sendTerritoryIP. Before getArticle
                        // has run, the values are the initial "" and 0.
                        if (mWebView != null) {
                            String IpStr;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ipAddress", ipAddress);
                            jsonObject.put("ip", ip);
                            jsonObject.put("ipSwitch", ipSwitch);
                            IpStr = jsonObject.toString();
                            // The JSON goes inside a single-quoted script literal, so a value
                            // containing a quote would end the literal early.
                            String javaScript = "javascript:sendTerritoryIP('" + IpStr + "')";
                            JSHookAop.loadUrl(mWebView, javaScript);
                            mWebView.loadUrl(javaScript);
                        }
                    }

                }

            });

            // Strings are passed by value, so later changes to newsTitle or newsAbstract in
            // parseDetailJson do not reach this client. The image is sharePic when non-empty,
            // otherwise leftImageUrl.
            mWebView.setWebViewClient(new NewsDetailWebViewClient(this,
                    StringUtils.isEmpty(sharePic) ? leftImageUrl : sharePic, column, newsAbstract, newsId + "", columnID + "",
                    newsTitle, ReaderApplication.getInstace().getApplicationContext(), this));

            // The first-show tips appear until they are dismissed once. Dismissing stores "1"
            // under cache key "1", which this check reads on later visits.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        // Same key and value that hideFirstTips writes.
                        mCache.put("1", "1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // TTS settings live in the private "tts_setting" preferences, and the voice name comes
            // from a string resource.
            AudioContentManager.getInstance().preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            AudioContentManager.getInstance().voiceName = (getResources().getString(R.string.tts_voice_name));
            // The page reaches the bridge as the global object tts_text. The scripts in
            // requestTtsText and requestTtsTextNew call tts_text.getTTSText and
            // tts_text.getTTSTextNew by that name.
            mWebView.addJavascriptInterface(new NewsDetailJsBridge(), "tts_text");
            // Makes sure configresponse and its theme exist, so later reads of
            // configresponse.theme.themeColor do not hit null.
            if (ReaderApplication.getInstace().configresponse == null) {
                ReaderApplication.getInstace().configresponse = new ConfigResponse();
                ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
            }
            // A missing theme or theme color is filled from configBean's theme_color.
            if (ReaderApplication.getInstace().configresponse.theme == null || ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                if (ReaderApplication.getInstace().configresponse.theme == null) {
                    ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                } else if (ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                }
            }

            // Each of the comment and share buttons gets a selector. The untinted icon is the
            // first drawable and a copy tinted with dialogColor fills the other three slots.
            Bitmap commentIcon = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            Bitmap tintedComment = BitmapUtils.tintBitmap(commentIcon, dialogColor);

            BitmapDrawable commentDrawable = new BitmapDrawable(tintedComment);

            commontBtn.setBackgroundDrawable(BitmapUtils.newSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                    commentDrawable, commentDrawable, commentDrawable));
            Bitmap shareIcon = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));

            Bitmap tintedShare = BitmapUtils.tintBitmap(shareIcon, dialogColor);

            BitmapDrawable shareDrawable = new BitmapDrawable(tintedShare);
            shareBtn.setBackgroundDrawable(BitmapUtils.newSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), shareDrawable, shareDrawable,
                    shareDrawable));
            // Fills the shareUrl field now, so gotoCommentActivity has a URL even if sharing has
            // not happened yet.
            buildShareUrl();
        }

        /**
         * Network status change
         */
        @Override
        public void onNetConnected(NetworkUtils.NetType type) {
        }

        @Override
        public void onNetDisConnect() {
        }

        /**
         * super already finishes the activity. The cached article.js in the local template folder
         * is then deleted. File.delete returns false rather than throwing when the file is
         * missing; the catch covers other errors such as a security exception.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // Path pieces: the app's files directory, then the template folder, then
            // "localClientTemplate/android".
            String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader"
                    + File.separator + "localClientTemplate/android";
            Logger.debug("folderName: ", folderName + "/" + "article.js");
            try {
                boolean del = new File(folderName + "/" + "article.js").delete();
                Logger.debug("delete", del + "");
            } catch (Exception e) {
            }
            // finish was already requested by super, so this second call has no further effect.
            finish();
        }

        /**
         * Reports time on page with scrollProgress, a value from 0 to 1. A null column gives ""
         * for its id and name.
         */
        @Override
        protected void onPause() {
            super.onPause();
            // Column ids and names come from column when present; the first argument is always
            // columnID.
            EventTracker.getInstance().trackPageRemainTime("" + columnID, column != null ? ("" + column.getColumnId()) : "", column != null ? ("" + column.getColumnName()) : "", newsTitle, "", scrollProgress);
        }

        /**
         * Records this article as the one currently open for the notification and content
         * managers; onDestroy clears both. It also binds to AudioService, unless TTS has already
         * started, and resumes the WebView.
         */
        @Override
        protected void onResume() {
            super.onResume();
            // onDestroy clears these ids.
            AudioNotificationManager.getInstance().currentAudioId = "" + newsId;
            AudioContentManager.getInstance().openedNewsId = "" + newsId;
            // While TTS is speaking, the audio service is not bound and its state is not synced on
            // resume.
            if (!AudioContentManager.getInstance().speakStarted) {
                // The first resume starts AudioService work and binds. Later resumes reuse the
                // existing binder and only resync.
                if (audioConnection == null) {
                    Intent i = new Intent(mContext, AudioService.class);
                    AudioService.enqueueWork(mContext, i);
                    // On connect the screen becomes a progress listener. If the service already
                    // has an item with a non-empty audio URL, isAudioPlaying is set and the player
                    // bar is synced to that item.
                    audioConnection = new ServiceConnection() {

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            audioBinder = (AudioService.AudioBinder) service;
                            audioBinder.getService().addProgressListener(NewsDetailActivity.this);
                            // A current item with an empty audio URL leaves isAudioPlaying false,
                            // so the controls keep driving TTS.
                            if (audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentItem().getAudioUrl())) {
                                Logger.debug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentItem().getAudioUrl() + "A");
                                isAudioPlaying = true;
                                audioBinder.getService().syncPlayerUi();
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                    // BIND_AUTO_CREATE keeps the service alive while this connection is bound;
                    // onDestroy unbinds it.
                    bindService(i, audioConnection, BIND_AUTO_CREATE);
                } else {
                    if (audioBinder != null && audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentItem().getAudioUrl())) {
                        Logger.debug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentItem().getAudioUrl() + "A");
                        isAudioPlaying = true;
                        audioBinder.getService().syncPlayerUi();
                    }
                }
            }
            // resumeTimers resumes JavaScript timers for all WebViews in the process, not only
            // this one.
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        /**
         * Request 10001 installs a downloaded update when its path is cached. For REQUEST_CODE
         * with RESULT_OK, the pending page upload callback is completed. Any other result code
         * releases both callbacks with null.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Handled before the result code is checked, so install runs even when the install
            // screen was cancelled.
            if (requestCode == 10001) {
                if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                    installApk(mCache.getAsString("download_new_version_path"));
                }
            } else if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // uploadMessage takes one Uri and is tried first; filePathCallback takes an
                    // array.
                    case REQUEST_CODE:
                        if (uploadMessage != null) {
                            handleUploadResult(resultCode, data);
                        } else if (filePathCallback != null) {
                            handleFileChooserResult(resultCode, data);
                        } else {
                            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // Any other request code that returns RESULT_OK throws
                        // IllegalStateException.
                        throw new IllegalStateException("Unexpected value: " + requestCode);
                }
            } else if (resultCode != Activity.RESULT_OK) {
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

        /**
         * Static, so shared by all detail screens. A pinch on a new-version page sets it false,
         * and onDestroy resets it to true.
         */
        public static boolean firstInFontChangeDialog = true;
        private boolean isContentShown;
        private int audioRatio;
        private String audioUrl;

        /**
         * The popup is anchored at the bottom center of R.id.newsdetail_rl; isPopupDismissed stays
         * false until it closes.
         */
        final void showFontSizePopup() {
            isPopupDismissed = false;
            PopupWindow fontChangePopup = new FontSizePopupWindow(this, readApp.screenHeight, newsId + "");
            // The popup gets the screen height and this article's id as a string.
            fontChangePopup.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            fontChangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isPopupDismissed = true;
                }
            });
        }

        /**
         * Applies the article's switches from the response map. Share, like and comment flags and
         * the comment count are read, config overrides are applied, and then the bottom bar is
         * rebuilt. A null map, a finishing activity or a null context stops it before any change.
         */
        @Override
        public void getArticle(HashMap hashMap) {
            // Each numeric value is read as Object and later cast to Integer, so the map must hold
            // Integer, not Long or String, for those keys, or the cast throws ClassCastException.
            if (hashMap == null || isFinishing() || mContext == null) {
                return;
            }
            Object shareClosedValue = hashMap.get("shareClosed");
            Object thumbsClosedValue = hashMap.get("thumbsClosed");
            Object articleTypeValue = hashMap.get("articleType");
            Object discussClosedValue = hashMap.get("discussClosed");

            Object countDiscuss = hashMap.get("countDiscuss");
            // Kept for the sendTerritoryIP call in onProgressChanged; keywords also go to the exit
            // analytics in onDestroy.
            ipAddress = (String) hashMap.get("ipAddress");
            keywords = (String) hashMap.get("keywords");
            ip = (String) hashMap.get("ip");
            Object ipSwitchValue = hashMap.get("ipSwitch");

            // The same map is reported twice, with two different first arguments, before this page
            // view's data is committed.
            TrackingManager.getInstance().trackArticleView(2, hashMap);
            TrackingManager.getInstance().trackArticleView(1, hashMap);
            commitDataShowAnalysis(columnFullName, keywords, columnID + "", newsId + "", false, newsTitle, 4);

            // ipSwitch is only taken when its text is a non-blank number; otherwise it keeps its
            // previous value, initially 0.
            if (ipSwitchValue != null && !StringUtils.isNullOrBlank(ipSwitchValue.toString()) && StringUtils.isNumber(ipSwitchValue.toString())) {
                ipSwitch = (Integer) hashMap.get("ipSwitch");
            }
            if (shareClosedValue != null && !"".equalsIgnoreCase(shareClosedValue.toString())) { //是否关闭分享
                shareClosed = (Integer) hashMap.get("shareClosed");
            }

            if (thumbsClosedValue != null && !"".equalsIgnoreCase(thumbsClosedValue.toString())) { //是否关闭点赞
                thumbsClosed = (Integer) hashMap.get("thumbsClosed");
            }

            // The server value is copied only while discussClosed is still 0, so comments closed
            // by the extras are never reopened here.
            if (discussClosedValue != null && !"".equalsIgnoreCase(discussClosedValue.toString()) && discussClosed == 0) {
                discussClosed = (Integer) hashMap.get("discussClosed");
            }

            // Missing or empty countDiscuss gives 0, which hides the count badge below.
            int discussCount = 0;
            if (countDiscuss != null && !"".equalsIgnoreCase(countDiscuss.toString())) {
                discussCount = (Integer) hashMap.get("countDiscuss");
            }

            // A site-wide close of comments overrides both the extras and the server.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }

            ConfigBean.DetailsSettingBean detailsSetting = readApp.configBean.DetailsSetting;

            // The config that hides all like buttons overrides the server's thumbsClosed.
            if (detailsSetting.news_details_hide_all_like_button) {
                thumbsClosed = 1;
            }

            // Closed comments hide the comment button, using INVISIBLE so the layout keeps its
            // space, and both count labels. In the publish-dialog style, the input is swapped for
            // blank_view to keep the bar's spacing.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.GONE);
                commentNumTV2.setVisibility(View.GONE);
                // Only the publish-dialog style has the input box that has to be replaced.
                if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                    comment_publish_layout1.setVisibility(View.GONE);
                    blank_view.setVisibility(View.VISIBLE);
                }
            } else {
                if ("1".equals(detailsSetting.isShowDiscussCount) && discussCount > 0) {//是否显示跟帖数量
                    commentNumTV.setVisibility(View.VISIBLE);
                    if (readApp.configBean.FenceSetting.detail_bottom_large_comment_count) {
                        commentNumTV2.setVisibility(View.VISIBLE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                    commentNumTV2.setVisibility(View.GONE);
                }
                // The text is set even when the label is hidden, so showing the label later needs
                // no new data.
                commentNumTV.setText(StringUtils.formatCount((float) discussCount));
                commentNumTV2.setText(StringUtils.formatCount((float) discussCount));
                ShapeDrawableUtil.applyBadgeStyle(commentNumTV);
                ShapeDrawableUtil.applyBadgeStyle(commentNumTV2);
            }

            // The map value must be an Integer; for example 65 becomes "65", which picks the food
            // template in refreshView.
            if (articleTypeValue != null && !"".equalsIgnoreCase(articleTypeValue.toString())) {
                articleType = ((Integer) articleTypeValue) + "";
            }

            // show counts hidden sections, and blank views fill the gaps. Share closed alone gives
            // 1 and shows blank_view1; share and likes both closed give 2 and show blank_view1 and
            // blank_view2.
            int show = 0;
            if (shareClosed == 1) {
                share_parent_layout.setVisibility(View.GONE);
                show = 1;
            }
            if (thumbsClosed == 1) {
                layout_praise.setVisibility(View.GONE);
                show = show + 1;
            }
            // Likes closed alone also gives show == 1, so one blank view is shown either way.
            if (show == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (show == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Applies EdgeEffectTheme before inflating, then styles the top area by config. The
         * pinned-toolbar style gets tinted icons and configured colors; otherwise the old back
         * button and title are used. It then sets the publish-dialog margins and sizes the
         * status-bar spacer.
         */
        @Override
        public void setContentView(int layoutID) {
            // setTheme must run before super.setContentView to affect the views being inflated.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutID);
            if (themeData == null) {
                // ReaderApplication.applicationContext is cast to ThemeData, so that object must
                // implement ThemeData.
                themeData = (ThemeData) ReaderApplication.applicationContext;
            }
            // Pinned style: the share icon appears in the toolbar. When isChangeImageColor is on,
            // the back and share icons, and the logo if isChangeLogoImageColor is on, take
            // imgColor.
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                img_right_share.setVisibility(View.VISIBLE);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                GradientDrawable gdimain = new GradientDrawable();
                GradientDrawable gdimain2 = new GradientDrawable();
                // The theme-color branch falls back to dialogColor. The other branch falls back to
                // toolbar_bg.
                boolean isThemeColor = ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg);

                if (isThemeColor) {

                    gdimain.setColor(dialogColor);
                    int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(color);
                        mLineV.setBackgroundColor(color);
                        // With open_jrnsh_config on, the status bar keeps dialogColor even when
                        // the toolbar takes the custom color.
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setColor(this, dialogColor);
                        } else
                            StatusBarUtils.setColor(this, color);
                    } else {
                        StatusBarUtils.setColor(this, dialogColor);
                        mToolbar.setBackgroundColor(dialogColor);
                    }
                } else {
                    int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(color);
                        mLineV.setBackgroundColor(color);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setColor(this, dialogColor);
                        } else
                            StatusBarUtils.setColor(this, color);

                    } else {
                        gdimain.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }
                    StatusBarUtils.setColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    if (themeData.themeGray == 1) {
                        gdimain.setColor(dialogColor);
                        StatusBarUtils.setColor(this, dialogColor);
                    }
                }
                gdimain2.setColor(getResources().getColor(R.color.icon_selector_press));
                // The gray theme forces white icons on a one_key_grey toolbar. Otherwise the icons
                // take imgColor when color changes are on, or gray_888888 when they are off.
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.white)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.white)));
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), mContext.getResources().getColor(R.color.white)));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    if (mLeftIv != null) {
                        int color_default = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        int color_split = getResources().getColor(R.color.white);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {
                            int color_select = mContext.getResources().getColor(R.color.gray_888888);
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), color_select));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), color_select));
                        }
                    }
                }

                // In the pinned style, the toolbar does not pad itself for the status bar, and the
                // old back button and title are hidden.
                topToolbar.setFitsSystemWindows(false);
                topToolbar.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.VISIBLE);

                backBtn.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            } else {
                // Without the pinned style, the old back button and title show, over a light,
                // translucent status bar.
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.GONE);
                StatusBarUtils.setLightMode(this);
                StatusBarUtils.setTranslucent(this);
            }

            // In the publish-dialog style, the input gets weight 2.5 and a 4dp right margin. Its
            // left margin is 0 beside a visible back button, or 8dp otherwise.
            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog){
                ViewGroup.LayoutParams params = comment_publish_layout1.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
                    // backBtn visibility was set just above, so this reads the final state for the
                    // chosen style.
                    linearLayoutParams.leftMargin = backBtn.getVisibility() == View.VISIBLE ? 0 : DensityUtils.dp2px(mContext,8);
                    linearLayoutParams.rightMargin = DensityUtils.dp2px(mContext,4);
                    linearLayoutParams.weight = 2.5f;
                    comment_publish_layout1.setLayoutParams(params);
                }
                ViewGroup.LayoutParams imgBackParams = img_back.getLayoutParams();
                // The back image becomes a 24dp square with 5dp of left padding.
                imgBackParams.height=imgBackParams.width= DensityUtils.dp2px(mContext,24);
                img_back.setPadding(DensityUtils.dp2px(mContext,5),0,0,0);
                img_back.setLayoutParams(imgBackParams);
            }

            // vNewsDetailContent acts as a spacer the height of the status bar.
            DensityUtils.setViewHeight(vNewsDetailContent, readApp.staBarHeight);
        }

        /**
         * Chooses the template file and query for the article type, then loads it into the WebView
         * on its own thread. Types "65" and "70" use their own templates. Every other type uses
         * news_detail.html with site, column, user, device, theme, voice, font and comment
         * parameters. fontSizeChangeIndex is not read.
         */
        @Override
        public void refreshView(Object fontSizeChangeIndex) {
            String TEMPLATE_URL = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (!StringUtils.isEmpty(articleType) && articleType.equals("65")) {
                templateUrl = TEMPLATE_URL + "food_template.html";
            } else if (!StringUtils.isEmpty(articleType) && articleType.equals("70")) {
                templateUrl = TEMPLATE_URL + "content_template_gift.html";
            } else {
                Account account = getAccountInfo();
                // A logged-in account adds "&uid=…&uname=…" with the name URL-encoded. A guest
                // adds nothing.
                String urid = account != null ? "&uid=" + account.getUid() + "&uname=" + (StringUtils.isEmpty(account.getFullName()) ? "" : URLEncoder.encode(account.getFullName())) : "";
                String THEME_STYLE = "";
                // netStatus is "WIFI" only on a Wi-Fi connection; every other state, including
                // mobile data, sends "no".
                String netStatus = NetworkUtils.isWifiConnected(mContext) ? "WIFI" : "no";

                if (themeData.themeColor != null && !themeData.themeColor.equals("")) {
                    THEME_STYLE = themeData.themeColor;
                    THEME_STYLE = THEME_STYLE.substring(1, THEME_STYLE.length());//The prefix "#"  is removed: # CB392B -- ="CB392B
                }
                String checkType = "1,1";
                String encodedBaseUrl = URLEncoder.encode(ServerConfig.getInstance().getWebBaseUrl());

                // Applies the site-wide comment close here too, so the page and the bottom bar
                // agree before the page loads.
                if (checkCloseAllComment()) {
                    discussClosed = 1;
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.GONE);
                    commentNumTV2.setVisibility(View.GONE);
                    if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                        comment_publish_layout1.setVisibility(View.GONE);
                    }
                }
                // showvoice is 1 when either TTS config is "1". fontName is only added when a font
                // is configured.
                templateUrl = TEMPLATE_URL + "news_detail.html?" + "sid=demosite"
                        + "&cid=" + columnID + "&isactive=" + isActive + "&showvoice=" + (("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) ? 1 : 0) + "&netStatus=" + netStatus
                        + urid + "&deviceID=" + ApiUrls.getDeviceId() + "&themeColor=" + THEME_STYLE + "&themeGray=" + themeData.themeGray
                        + "&themeDark=" + (themeData.isDarkMode ? 1 : 0) + "&placeVoice=" + themeData.placeVoice + (StringUtils.isEmpty(readApp.configBean.OverallSetting.font_name) ? "" : "&fontName=" + readApp.configBean.OverallSetting.font_name) + "&thirdType=" + checkType + "&baseUrl=" + encodedBaseUrl + "&aid=" + newsId
                        + "&rememberAppShareLocation=" + themeData.rememberAppShareLocation + "&discussClosed=" + discussClosed + "&relPicRatio=" + StringUtils.getRelPicRatio() + "&isUserSubscribe=" + isUserSubscribe;
            }
            // An audio article adds its image scale, for example "&audioImageScale=1"; the video
            // icon position is added for every type.
            if (isAudio) {
                templateUrl = templateUrl + "&audioImageScale=" + audioRatio;
            }
            templateUrl = templateUrl + "&videoPlayBtnLocation=" + readApp.configBean.FenceSetting.video_icon_position;
            Logger.debug("TEMPLATE_URL", "" + templateUrl);
            // Runs on the WebView's thread through post. Reads and loads then happen after any
            // layout pass already queued.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = mWebView.getUrl();
                        // Normal articles load only when readApp.mWebView is null or the current
                        // URL is blank or "about:blank". The food, gift and audio templates always
                        // load.
                        if (!articleType.equals("65") && !articleType.equals("70") && !isAudio) {
                            // When readApp.mWebView is set and getUrl is still null, url.equals
                            // throws. The catch below then loads the template anyway.
                            if (readApp.mWebView == null || url.equals("about:blank") || url.equals("")) {
                                String url11 = templateUrl;
                                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                                JSHookAop.loadUrl(mWebView, url11, extraHeaders);
                                mWebView.loadUrl(url11, extraHeaders);
                            }
                        } else {
                            String url12 = templateUrl;
                            Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                            JSHookAop.loadUrl(mWebView, url12, extraHeaders);
                            mWebView.loadUrl(url12, extraHeaders);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // Fallback load after any failure in the checks above.
                        String url13 = templateUrl;
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                        JSHookAop.loadUrl(mWebView, url13, extraHeaders);
                        mWebView.loadUrl(url13, extraHeaders);
                    }


                }
            });
        }

        /**
         * True once the audio service owns the player: set on connect with a current item, by
         * showAudio or by setPlayerPause. stopandKillAudio clears it. The voice controls use it to
         * choose between the service and TTS.
         */
        boolean isAudioPlaying;

        /**
         * Broadcasts the camera image URI so the media library picks up the new photo.
         */
        private void scanMediaFile() {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(cameraImageUri);
            sendBroadcast(mediaScanIntent);
        }

        /**
         * Fraction of the article scrolled, from 0 to 1 with at most two decimals; onPause reports
         * it.
         */
        float scrollProgress = 0;

        /**
         * Set by the page's pauseTtsPlay. pauseVoiceAnimation then pauses even when TTS is not
         * flagged as speaking, and clears this flag.
         */
        private boolean isTtsPausedByJs = false;
        /**
         * Default tip amount. parseDetailJson and showPayDialog replace it with the response
         * value.
         */
        private String praiseAmount = "0.66";
        private String praiseDescription = "觉得不错，赞赏一下~！";

        /**
         * Calls the page's videoAudioPlayOne(1) before native audio is toggled from the voice
         * controls.
         */
        final void playVideoAudio() {
            if (mWebView != null) {
                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                String url1 = "javascript: videoAudioPlayOne(1)";
                JSHookAop.loadUrl(mWebView, url1, extraHeaders);
                mWebView.loadUrl("javascript: videoAudioPlayOne(1)", extraHeaders);
            }
        }

        /**
         * Scrolls the page, animating over 1000 ms, so the element #speakingSpan sits 30 px below
         * the top. changeWebViewFontColor inserts that element just before calling this, using the
         * page's $ helper.
         */
        private void autoScrollToSpeaking() {
            if (DeviceUtils.isAtLeastApi19()) {
                // API 19 and later can run the script with evaluateJavascript and receive its
                // result. Older versions fall back to a "javascript:" URL load.
                String js = "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()";
                // The result is only logged.
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.info(TAG_LOG, TAG_LOG + ",webViewAutoScroll:" + s);
                    }
                });
            } else {
                // The fallback path marks the WebView as not busy before loading, like the other
                // script loads.
                isWebViewBusy = false;
                String js = "javascript:" + "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()";
                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, js, extraHeaders);
                mWebView.loadUrl(js, extraHeaders);
            }
        }

        /**
         * Called from the page through getJsonStr, so it runs on the WebView's bridge thread, not
         * the UI thread. Only the first JSON is parsed, because the detailResponse check skips
         * later calls. Any exception, including a null commitBundle, is caught and only printed.
         */
        private void parseDetailJson(String detailDataJson) {
            try {
                // detailResponse is set once and never cleared here, so isNewVersion and
                // gotoCommentActivity see the first article's data.
                if (detailDataJson != null && detailResponse == null) {
                    detailResponse = NewsDetailResponse.objectFromData(detailDataJson);
                    if (StringUtils.isNullOrBlank(columnFullName)) {
                        columnFullName = detailResponse.columnName;
                    }
                    // Makes columnFullName available in the comment bundle when the extras did not
                    // carry it.
                    if (StringUtils.isNullOrBlank(commitBundle.getString("columnFullName"))) {
                        commitBundle.putString("columnFullName", columnFullName);
                    }
                    // The title is replaced only on the path where the abstract was empty;
                    // otherwise the extra's title stays.
                    if (detailResponse != null) {
                        praiseAmount = detailResponse.praiseAmount;
                        praiseDescription = detailResponse.praiseDescription;
                        if (StringUtils.isEmpty(newsAbstract)) {
                            if (detailResponse != null) {
                                newsAbstract = detailResponse.attAbstract;
                                if (newsAbstract == null || newsAbstract.toString().equals("")) { //Abstract is empty, replace with brand title
                                    newsAbstract = getResources().getString(R.string.share_left_text) + "示例资讯" + getResources().getString(R.string.share_right_text);
                                }
                                newsTitle = detailResponse.title;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps a size code to a WebView text zoom percent: "sm" is 100 for the new editor version
         * or 90 otherwise, "md" 110, "lg" 125, "hg" 150. Any other code gives 110.
         */
        private void applyTextZoom(String paramForFontSize) {
            int value = 0;
            if ("sm".equals(paramForFontSize)) {
                // isNewVersion is false until parseDetailJson has run, so an early "sm" gives 90.
                value = isNewVersion() ? 100 : 90;
            } else if ("md".equals(paramForFontSize)) {
                value = 110;
            } else if ("lg".equals(paramForFontSize)) {
                value = 125;
            } else if ("hg".equals(paramForFontSize)) {
                value = 150;
            } else {
                value = 110;
            }
            mWebView.getSettings().setTextZoom(value);
        }

        /**
         * Extra selectors appended to ".new-detail-video-box" in requestTtsTextNew. Starting with
         * a comma makes them further selectors of the same list, so links, styles, scripts and the
         * tag list are not read aloud. The page can replace it through getJsTag.
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";

        @Override
        public void initAudioList(boolean audioListState, ArrayList<HashMap<String, String>> dataList) {
        }


        /**
         * Labels and codes share indexes 0 to 3. Pinch zoom shows fontSizeLabels[i] after applying
         * fontSizeCodes[i].
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        private boolean isStopped = false;
        /**
         * Current size index for new-version pages, starting at 1 ("md"). Pinch, onProgressChanged
         * and the share dialog keep it updated.
         */
        private int fontSizeLevel = 1;

        /**
         * Pauses TTS and shows the stopped icon only when TTS is speaking or the page asked for a
         * pause. Errors such as a non-animation drawable are caught.
         */
        private void pauseVoiceAnimation() {
            try {
                // Clearing isTtsPausedByJs here means a page pause request is acted on once.
                if ((AudioContentManager.getInstance().speakStarted && AudioContentManager.getInstance().speaking) || isTtsPausedByJs) {
                    isTtsPausedByJs = false;
                    AudioContentManager.getInstance().pauseSpeaking();
                    iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    iconAnimation.stop();
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Highlights the paragraph being spoken and scrolls to it. It searches forward from the
         * saved offsets for the item whose text equals the current spoken text. It then finds a
         * paragraph containing that text and wraps that paragraph in a speaker element.
         */
        private void changeWebViewFontColor() {
            int start = 0, end = 0, test = 0;

            // texts and items are filled in pairs by getTTSText, so their sizes match and the same
            // index works for both. The search resumes at bufferLength and bufferOffset, so each
            // call moves forward.
            for (int i = AudioContentManager.getInstance().bufferLength; i < AudioContentManager.getInstance().texts.size(); i++) {
                TtsContentBean tTSContentBean = AudioContentManager.getInstance().items.get(i);
                Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + AudioContentManager.getInstance().currentText);
                Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + tTSContentBean.getIndex() + ",content:" + tTSContentBean.getContent());
                String currentPStr = null;
                String indexPStr;
                // With no current text, indexPStr is null and no paragraph can match.
                if (AudioContentManager.getInstance().currentText != null) {
                    if (tTSContentBean.getContent().equals(AudioContentManager.getInstance().currentText.trim())) {
                        indexPStr = tTSContentBean.getIndex();
                    } else {
                        indexPStr = "";
                    }
                } else {
                    indexPStr = null;
                }
                Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                // Example: items ("1","A。"), ("3","B") with current text "B". The item at position
                // 1 matches with index "3", so savedIndex becomes 3 once a paragraph containing
                // "B" is found.
                if (!StringUtils.isEmpty(indexPStr) && AudioContentManager.getInstance().sentences != null) {
                    for (int j = AudioContentManager.getInstance().bufferOffset; j < AudioContentManager.getInstance().sentences.size(); j++) {
                        if (AudioContentManager.getInstance().sentences.get(j) != null) {
                            currentPStr = AudioContentManager.getInstance().sentences.get(j).trim();
                        }
                        // test makes both loops stop at the first match. start and end are only
                        // logged.
                        if (!StringUtils.isEmpty(currentPStr) && currentPStr.indexOf(AudioContentManager.getInstance().currentText) != -1 && test == 0) {
                            AudioContentManager.getInstance().savedIndex = Integer.valueOf(indexPStr);
                            Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-after:" + AudioContentManager.getInstance().savedIndex + ",currentIndexP:" + AudioContentManager.getInstance().currentIndex);
                            Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                            Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + AudioContentManager.getInstance().currentText);

                            start = currentPStr.indexOf(AudioContentManager.getInstance().currentText);

                            if (AudioContentManager.getInstance().currentText != null) {
                                end = AudioContentManager.getInstance().currentText.length() + start;
                            }
                            // Saving both positions keeps the next search from starting over at
                            // the top.
                            AudioContentManager.getInstance().bufferOffset = j;
                            AudioContentManager.getInstance().bufferLength = i;

                            Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                            test = 1;
                            break;
                        }
                    }
                }
                if (test == 1) {
                    break;
                }
            }
            Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // Wraps textArray[savedIndex] with a speaker element by replacing the first
            // '>'+text+'<' in #doc-content-div. Only text that fills a whole node between two tags
            // is matched. Backslashes are escaped before quotes, so the added escapes are not
            // doubled and the text stays inside its single-quoted script literal.
            String js = "function doChangeTTSText(){\n" +
                    "var element = document.getElementById('doc-content-div');\n" +
                    "var befText = '" + AudioContentManager.getInstance().textArray[AudioContentManager.getInstance().savedIndex].replace("\\", "\\\\").replace("'", "\\'") + "';\n" +
                    "var aftText =" + "'<speaker id=\\\"speakingSpan\\\" style = \\\"background:#8ef6ea;padding-top:4px;padding-bottom:4px;\\\">'" + "+befText+'</speaker>';\n" +
                    "element.innerHTML = element.innerHTML.replace('>'+ befText + '<', '>' + aftText + '<');}\n" +
                    "doChangeTTSText()";

            // API 19 and later use evaluateJavascript; older versions load the script as a
            // "javascript:" URL.
            if (DeviceUtils.isAtLeastApi19()) {
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                isWebViewBusy = false;
                String url = "javascript:" + js;
                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, url, extraHeaders);
                mWebView.loadUrl(url, extraHeaders);
            }
            // Scrolls after the highlight script is sent, so #speakingSpan exists by the time the
            // scroll script looks it up.
            autoScrollToSpeaking();
        }

        /**
         * Sends collect action "6" (add) or "7" (remove) and updates the collect button when the
         * server answers. A failed request only shows the collect-fail toast.
         */
        private void requestCollect(String action) {
            ShareIntegralManager.getInstance().submitEvent((newsId + ""), newsType, action, "0", new ResultCallback<EventResponse>() {

                @Override
                public void onFail(EventResponse response) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onSuccess(EventResponse data) {
                    boolean isSuccess = data.isSuccess();

                    // An add marks the button as collected only when the server reports success.
                    // The toast matches the result.
                    if ("6".equalsIgnoreCase(action)) {
                        EventTracker.getInstance().trackCollect(true, newsId +
                                "", column != null ? column.getFullNodeName() : "", columnID +
                                "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", newsTitle, buildShareUrl(), 4);
                        showCollectBtn(isSuccess);
                        TrackingManager.getInstance().trackArticleCollected(newsTitle, columnFullName, buildShareUrl(), "" + newsId);
                        ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_success : R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(action)) {
                        // A removal always shows the uncollected button and the cancel toast,
                        // whatever isSuccess says.
                        EventTracker.getInstance().trackCollect(false, newsId +
                                "", columnFullName, columnID +
                                "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", newsTitle, buildShareUrl(), 4);
                        showCollectBtn(false);
                        ToastUtils.show(getResources().getString(R.string.collect_cancle));
                    }
                }

                @Override
                public void onStart() {

                }
            });
        }

        /**
         * Distances in pixels between the two fingers, measured when the second finger lands and
         * when one lifts.
         */
        private double pinchStartDistance = 0;
        private double pinchDistance = 0;

        /**
         * Detect the touch screen event
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The pinch is measured here and the event is always passed on to super, so the
            // WebView still gets every touch.
            int action = event.getAction();

            switch (action & MotionEvent.ACTION_MASK) {
                // Runs when one of exactly two fingers lifts. A spread of more than 100 px steps
                // the font up one level, and a pinch of more than 100 px steps it down. Start 200
                // and end 350 gives +150, so the size moves up one step, for example "md" to "lg".
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        pinchDistance = pinchSpacing(event);
                        Logger.debug("ACTION_POINTER_UP", pinchStartDistance + " : " + pinchDistance + " :" + (pinchDistance - pinchStartDistance));
                        // New-version pages use fontSizeLevel. Older pages use the cached index,
                        // or "1" when the cache is not digits.
                        String fontsizeIndexStr = mCache.getAsString("detailFontSize");
                        // A pinch on a new-version page marks the font dialog as already
                        // introduced.
                        if (isNewVersion()) {
                            firstInFontChangeDialog = false;
                            fontsizeIndexStr = fontSizeLevel + "";
                        } else if (!StringUtils.isDigits(fontsizeIndexStr)) {
                            fontsizeIndexStr = "1";
                        }
                        int currentIndex = Integer.parseInt(fontsizeIndexStr);
                        // Movement within ±100 px changes nothing.
                        if ((pinchDistance - pinchStartDistance) > 100) {
                            if (currentIndex < fontSizeCodes.length - 1) {
                                applyTextZoom(fontSizeCodes[++currentIndex]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[currentIndex]);
                                mCache.put("detailFontSize", "" + currentIndex);
                                // Already at "hg" (index 3), only the already-largest toast
                                // appears and nothing is stored.
                                fontSizeLevel++;
                            } else if (currentIndex == fontSizeCodes.length - 1) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                            // The page's swiperUpdateTranslate is called after every step up, even
                            // at the limit, so image sliders can re-measure.
                            String url = "javascript: swiperUpdateTranslate()";
                            Map<String, String> header = CookieUtils.getHeaders(mWebView.getUrl());
                            JSHookAop.loadUrl(mWebView, url, header);
                            mWebView.loadUrl(url, header);
                        } else if ((pinchDistance - pinchStartDistance) < -100) {
                            // At index 0 only the already-smallest toast appears.
                            if (currentIndex > 0) {
                                applyTextZoom(fontSizeCodes[--currentIndex]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[currentIndex]);
                                mCache.put("detailFontSize", "" + currentIndex);
                                fontSizeLevel--;
                            } else if (currentIndex == 0) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                            String url = "javascript: swiperUpdateTranslate()";
                            Map<String, String> header = CookieUtils.getHeaders(mWebView.getUrl());
                            JSHookAop.loadUrl(mWebView, url, header);
                            mWebView.loadUrl(url, header);
                        }
                    }
                    break;
                // Records the start distance only when exactly two fingers are down.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) {
                        pinchStartDistance = pinchSpacing(event);
                    }
                    break;

            }
            // Returns super's result, so pinch handling never consumes touches.
            return super.dispatchTouchEvent(event);
        }

        /**
         * Get spacing between two points
         *
         * @param event
         * @return
         */
        private double pinchSpacing(MotionEvent event) {
            // Distance between pointers 0 and 1; callers check first that two pointers exist.
            // Points (0,0) and (30,40) give 50.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        /**
         * 1 hides the share section and, in shareShow, the share route list in the share dialog.
         */
        private int shareClosed;

        private boolean isLoadUrlWebpageFinished;
        private int viewsCount;

        boolean isMiniProgramShare = false;

        int praiseId;

        int selectedIndex;

        /**
         * Passes a follow status from EventBus to the page's userReportChangeFollow.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateH5FollowStatus(EventMessages.FollowStatusEvent event) {
            if (event != null) {
                // followStatus is written into the call as it is, without quotes.
                String url = "javascript: userReportChangeFollow(" + event.followStatus + ")";
                Map<String, String> header = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, url, header);
                mWebView.loadUrl(url, header);
            }
        }

        Runnable hideTipsRunnable;

        /**
         * Needs layout_firsttips to have been inflated in initView. It stores the same cache flag
         * as the tips' own click handler.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            // Cancels a pending auto-hide so it does not run after a manual hide.
            tipsHandler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Extra "share_pic", "" by default. When non-empty it is used instead of leftImageUrl as
         * the share image.
         */
        String sharePic;

        MaidianTracker forceTracker;

        /**
         * Opens the share dialog only when a title is known. When mini-program sharing is
         * configured, a screenshot of the window is taken first. The dialog also offers the
         * font-size setting, which applies its choice at once.
         */
        public void shareShow() {
            if (newsTitle != null && !newsTitle.equals("")) {
                // With mini-program sharing on, the dialog opens only while isMiniProgramShare is
                // true.
                if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                    if (!isMiniProgramShare) {
                        return;
                    }
                    // Releases the bitmap from an earlier share before a new one is captured.
                    distroyWxBitmap(new EventMessages.ShareResultEvent(false, ""));
                    // The screenshot comes from the decor view's drawing cache, which replaces the
                    // bitmap made on this line.
                    shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    shareRootView = getWindow().getDecorView().getRootView();
                    shareRootView.setDrawingCacheEnabled(true);
                    shareRootView.buildDrawingCache();
                    shareBitmap = shareRootView.getDrawingCache();
                }
                // Also refreshes the shareUrl field.
                String shareUrl = buildShareUrl();

                // The screenshot is cropped by the status bar height before compression. With no
                // screenshot, the crop height passed is 0.
                NewShareAlertDialogRecyclerview alertDialog = new NewShareAlertDialogRecyclerview(mContext,
                        newsTitle, columnID, columnFullName, newsAbstract, newsType, "0", StringUtils.isEmpty(sharePic) ? leftImageUrl : sharePic,
                        shareUrl, newsId + "", newsId + "", BitmapUtils.compressBitmap(
                        BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
                alertDialog.createShareDialog(NewsDetailActivity.this, false, 4);
                // The dialog's font index is clamped to the last code, applied, and stored in both
                // fontSizeLevel and the cache.
                alertDialog.setupFontSizeMode(true, isNewVersion(), new NewShareAlertDialogRecyclerview.OnFontSizeChangeListener() {
                    @Override
                    public void onFontSizeChanged(int fontSizeChangeIndex) {
                        Logger.debug("init data ", "" + fontSizeChangeIndex);
                        int fontsizeIndex = fontSizeChangeIndex;
                        if (fontsizeIndex >= fontSizeCodes.length) {
                            fontsizeIndex = fontSizeCodes.length - 1;
                        }
                        applyTextZoom(fontSizeCodes[fontsizeIndex]);
                        fontSizeLevel = fontsizeIndex;
                        mCache.put("detailFontSize", "" + fontsizeIndex);
                    }
                });
                // Audio articles share with target type "22"; other articles use articleType.
                alertDialog.setTargetType(isAudio ? "22" : articleType);
                // shareClosed == 1 keeps the dialog but hides its share routes, so font settings
                // stay reachable.
                if (shareClosed == 1) {
                    alertDialog.hideRouteRecycler();
                }
                alertDialog.showShareDialog();
                // Analytics are told of the share when the dialog opens, not when a share
                // completes.
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analytics.onShare();
                }
            }
        }

        /**
         * Completes the array-based file callback. A picked image returns its URI. A result with
         * no intent means the camera wrote to cameraImageUri. A cancel returns null.
         */
        private void handleFileChooserResult(int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode) {
                scanMediaFile();
                // A camera capture given EXTRA_OUTPUT may return no data intent, so a null intent
                // is read as the camera path.
                if (null != data) {
                    Uri uris1 = data.getData();
                    if (uris1 != null) {
                        Uri[] uris = new Uri[]{uris1};
                        new StringBuilder().append("系统返回URI：").append(uris1.toString());
                        filePathCallback.onReceiveValue(uris);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                } else {
                    // The StringBuilder value is discarded; only the callback call matters.
                    new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                    filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                }
            } else {
                filePathCallback.onReceiveValue(null);
            }
            // Cleared so a later chooser can register a new callback.
            filePathCallback = null;
        }

        /**
         * Same flow as handleFileChooserResult for the single-Uri callback; uploadMessage is
         * always cleared at the end.
         */
        private void handleUploadResult(int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode) {
                scanMediaFile();
                if (null == data) {
                    new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                    uploadMessage.onReceiveValue(cameraImageUri);
                } else {
                    Uri result = data.getData();
                    if (result != null) {
                        new StringBuilder().append("系统返回URI：").append(result.toString());
                        uploadMessage.onReceiveValue(result);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                }
            } else {
                uploadMessage.onReceiveValue(null);
            }
            // Cleared after answering, matching the array callback.
            uploadMessage = null;
        }

        /**
         * Output location for a camera photo. It is set before the chooser starts and read by both
         * result handlers and scanMediaFile.
         */
        private Uri cameraImageUri;
        private String[] requiredPermissions;

        /**
         * Asks for the camera and media permissions first. Once granted, it offers a gallery pick
         * with a camera capture added, both returning on REQUEST_CODE. If they are denied, it
         * releases the pending callbacks and points the user to settings.
         */
        private void openImageChooser() {
            checkPermissions(new PermissionActivity.PermissionCallback() {
                @Override
                public void onAllGranted() {
                    // The file goes in the picture directory, named by the pattern "IMG_" +
                    // "yyyyMMdd_hhmmss" + ".jpg".
                    File avatarFile = FileUtils2.createFile(DeviceUtils.getPictureDir(mContext), "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");

                    Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Above API 23, the camera app needs a content URI from the app's FileProvider
                    // and permission to write it. Older versions pass a file URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        intentCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        cameraImageUri = FileProvider.getUriForFile(NewsDetailActivity.this, "com.galvovex.wuzhou.fileprovider", avatarFile);
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    } else {
                        cameraImageUri = Uri.fromFile(avatarFile);
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    }

                    // The chooser lists gallery pick apps, with the camera capture intent as an
                    // extra initial choice.
                    Intent intentContent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent intentChooser = Intent.createChooser(intentContent, "Image Chooser");
                    // EXTRA_INITIAL_INTENTS adds the camera to the same chooser.
                    intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentCapture});

                    startActivityForResult(intentChooser, REQUEST_CODE);
                }

                @Override
                public void onDenied() {
                    // Both callbacks get null so the page's file input is not left waiting.
                    if (null != filePathCallback) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }


                    onPermissionsGoSetting(String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例资讯"));

                }
            }, String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例资讯"), FileUtils2.getCameraPermissions());
        }


        /**
         * Single-Uri callback for the page's file input. handleUploadResult and the denied path
         * answer it and set it to null.
         */
        private ValueCallback<Uri> uploadMessage;

        /**
         * Not read by the methods in this class.
         */
        ValueCallback<Uri[]> uploadCallback;

        /**
         * Array callback for the page's file input. handleFileChooserResult, a cancelled result
         * and the denied path answer it and set it to null.
         */
        private ValueCallback<Uri[]> filePathCallback;

        private static final int maxFontLevel = 5;

        /**
         * Appended to the app files path to form the WebView database path.
         */
        private static final String webCacheDir = "/webcache";

        /**
         * Static, so all detail screens share it. refreshView rebuilds it right before each load,
         * and its posted Runnable reads it later.
         */
        private static String templateUrl = "";

        /**
         * Request code for the image chooser that onActivityResult matches.
         */
        public static final int REQUEST_CODE = 1234;

        /**
         * Methods the page calls through tts_text. They run on the WebView's bridge thread, so
         * those that touch views or the TTS lists post to the UI thread.
         */
        public class NewsDetailJsBridge {

            /**
             * The page passes true while its own element handles the gesture, and that turns off
             * swipe-to-comments.
             */
            @JavascriptInterface
            public void androidTouch(boolean flag) {
                touch = !flag;
            }

            @JavascriptInterface
            public void getJsTag(final String jsTagText) {
                // Blank text keeps the default selector list.
                if (!StringUtils.isNullOrBlank(jsTagText)) {
                    jsTag = jsTagText;
                }
            }

            /**
             * Receives the detail JSON from the page; parseDetailJson accepts only the first one.
             */
            @JavascriptInterface
            public void getJsonStr(final String result) {
                if (!StringUtils.isNullOrBlank(result)) {
                    parseDetailJson(result);
                }
            }

            /**
             * Builds the TTS lists from the "&&"-separated text that requestTtsText sends.
             * textArray keeps each paragraph, texts and items get every non-blank sentence with
             * its paragraph index, and sentences gets each non-empty paragraph. It appends to
             * these lists and does not clear them.
             */
            @JavascriptInterface
            public void getTTSText(final String sentence) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG_LOG, TAG_LOG + "-get Js TTS Text-" + sentence);
                        // Sentences end at ; 。？！ ? or !.
                        Pattern pInteger = Pattern.compile("[;。？！?!]");
                        // requestTtsText turned every tag into "&&", so empty paragraphs appear
                        // between tags. "&&A。&&&&B&&" splits to "", "A。", "", "B"; Java drops only
                        // the trailing empty parts.
                        AudioContentManager.getInstance().textArray = sentence.split("&&");
                        String sentenceStr = "";
                        for (int i = 0; i < AudioContentManager.getInstance().textArray.length; i++) {
                            sentenceStr = AudioContentManager.getInstance().textArray[i];
                            Logger.info(TAG_LOG, TAG_LOG + "-str---------tts:" + sentenceStr);
                            Matcher matcher = pInteger.matcher(sentenceStr);
                            // split removes the punctuation, and the matcher finds it again in the
                            // same order. "A。B！" splits to "A" and "B", which become "A。" and
                            // "B！".
                            String temp[] = pInteger.split(sentenceStr);

                            // A piece gets punctuation only while the matcher still finds a mark,
                            // so the last piece keeps none when the text does not end with one.
                            if (temp.length > 0) {
                                for (int k = 0; k < temp.length; k++) {
                                    if (matcher.find()) {
                                        temp[k] = temp[k] + matcher.group();
                                    }
                                }
                            }

                            String currentTTsStr = "";
                            // Each non-blank piece is stored with its paragraph index i, which
                            // changeWebViewFontColor later uses as the position in textArray.
                            for (int j = 0; j < temp.length; j++) {
                                currentTTsStr = temp[j] != null ? temp[j].trim() : null;
                                if (currentTTsStr != null && !StringUtils.isEmpty(currentTTsStr.trim())) {
                                    Logger.info(TAG_LOG, TAG_LOG + "-strttsSingle------:" + currentTTsStr);
                                    TtsContentBean tTSContentBean = new TtsContentBean(i + "", currentTTsStr);
                                    AudioContentManager.getInstance().texts.add(currentTTsStr);
                                    AudioContentManager.getInstance().items.add(tTSContentBean);
                                }
                            }

                            // Empty paragraphs are skipped here but still take up an index in
                            // textArray.
                            if (!StringUtils.isEmpty(sentenceStr)) {
                                Logger.info(TAG_LOG, TAG_LOG + "-strtts:" + sentenceStr);
                                AudioContentManager.getInstance().sentences.add(sentenceStr);
                            }
                        }

                        for (String str : AudioContentManager.getInstance().sentences) {
                            Logger.info(TAG_LOG, TAG_LOG + "-tts-content:" + str);
                        }
                    }
                });
            }

            /**
             * Receives the text split at '。' from requestTtsTextNew and adds it to
             * AudioContentManager.sentences and ttsSentences.
             */
            @JavascriptInterface
            public void getTTSTextNew(final String[] sentences) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG_LOG, TAG_LOG + "-get Js TTS Text-" + sentences);
                        // A null or empty array changes nothing.
                        if (sentences != null && sentences.length > 0) {
                            for (int i = 0; i < sentences.length; i++) {
                                // Stops adding once sentences has as many items as the incoming
                                // array. From empty with three items all three are added; a second
                                // call with three items adds none. Other sizes are not guarded
                                // this way.
                                if (AudioContentManager.getInstance().sentences.size() != sentences.length) {
                                    AudioContentManager.getInstance().sentences.add(sentences[i]);
                                }
                                ttsSentences.add(sentences[i]);
                            }
                        }
                    }
                });
            }

            /**
             * Opens a user's home page for type "0". For other types it opens a report screen
             * about that user, unless the user is the current one. userID defaults to the current
             * uid, so a JSON without it reports nobody. Bad JSON is caught.
             */
            @JavascriptInterface
            public void jumpIndexOrReport(final String type, final String userJson) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> userMap = ApiUrls.buildCommonParams();
                            org.json.JSONObject obj = new org.json.JSONObject(userJson);
                            // optString returns the fallback when the key is missing.
                            String reportUid = obj.optString("userID", userMap.get("uid"));
                            // Any type other than "0" is treated as a report.
                            if ("0".equals(type)) {
                                BindPhoneHelper.openUserHomePage(mContext, reportUid, 4, 0);
                            } else {
                                // Reporting oneself is skipped without any message.
                                if (!reportUid.equals(userMap.get("uid"))) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("target", "1");
                                    bundle.putString("targetID", reportUid);
                                    bundle.putString("targetType", "0");
                                    bundle.putString("columnID", "0");
                                    bundle.putString("reportTitle", "");
                                    intent.putExtras(bundle);
                                    intent.setClass(mContext, ReportActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * Parses the reporter JSON into a bean and opens its detail screen. Parse errors are
             * caught and only printed.
             */
            @JavascriptInterface
            public void jumpReportDetail(String reporterData) {
                if (!StringUtils.isNullOrBlank(reporterData)) {
                    try {
                        // This runs on the bridge thread, without posting to the UI thread.
                        BaoLiaoReporterBean baoLiaoReporterBean = BaoLiaoReporterBean.objectFromData(reporterData);
                        Intent intent = new Intent();
                        intent.putExtra("currentReporterBean", baoLiaoReporterBean);
                        intent.setClass(mContext, ReporterDataDetailActivity.class);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * Lets the page stop native sound, for example when its own media starts. The in-app
             * player pauses, and then either the audio service or TTS pauses.
             */
            @JavascriptInterface
            public void pauseTtsPlay() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerManager.pauseAudio(false);
                        // Set before the pause call, so pauseVoiceAnimation acts even when TTS is
                        // not flagged as speaking.
                        isTtsPausedByJs = true;
                        // pauseOrResume(true) asks the service to pause rather than toggle.
                        if (isAudioPlaying) {
                            if (audioBinder != null) {
                                audioBinder.getService().pauseOrResume(true);
                            }
                        } else {
                            pauseVoiceAnimation();
                        }
                    }
                });

            }
        }

        /**
         * Does nothing until prepareTtsText has set ready. Once speech has started, it toggles
         * pause and resume. Before that, it starts from the first sentence, or reports that there
         * is nothing to read.
         */
        public void ttsPlayController() {
            // ready is false during prepareTtsText and true after it.
            if (AudioContentManager.getInstance().ready) {
                if (AudioContentManager.getInstance().speakStarted) {//Play or pause
                    if (AudioContentManager.getInstance().speaking) {//Pause
                        Logger.info(TAG_LOG, TAG_LOG + "--tts - pause");
                        AudioContentManager.getInstance().pauseSpeaking();
                    } else {
                        Logger.info(TAG_LOG, TAG_LOG + "--tts - resume");
                        AudioContentManager.getInstance().resumeSpeaking();
                    }
                } else {//Play single article
                    Logger.info(TAG_LOG, TAG_LOG + "--tts - start paly");

                    // A first start always begins at the first sentence.
                    AudioContentManager.getInstance().currentIndex = 0;
                    // The index check always passes at 0, so only texts being non-empty decides
                    // between speaking and the empty case.
                    if (AudioContentManager.getInstance().currentIndex <= AudioContentManager.getInstance().texts.size() && AudioContentManager.getInstance().texts.size() > 0) {
                        Logger.info(TAG_LOG, TAG_LOG + ",currentTTSContent:" + AudioContentManager.getInstance().currentText);
                        AudioContentManager.getInstance().speakNext();

                    } else {
                        // With no text, the player bar is hidden and playback state reset before
                        // the toast.
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().resetPlayback();
                        ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        /**
         * boolean  if it is play state
         */
        @Override
        public void setPlayerPause(boolean isPlayervPause) {
            // The argument is true when the service reports playing. Any call here means the
            // service owns the player, so isAudioPlaying becomes true. Both branches send the page
            // an audio event with flag 1.
            isAudioPlaying = true;

            if (isPlayervPause) {
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.start();
                isTtsPlaying = true;

                // While playing, another article's audio tells the page this one is not playing,
                // with duration "0". This article's audio reports playing with
                // AudioService.durationText.
                AudioDurationEvent event = new AudioDurationEvent();
                event.flag = 1;
                // Reads getCurrentItem, so the service must have a current item whenever the
                // binder exists.
                if (audioBinder != null && !audioBinder.getService().getCurrentItem().getNewsId().equals(newsId + "")) {
                    event.isCurPlaying = false;
                    event.duration = "0";
                } else {
                    event.isCurPlaying = true;
                    event.duration = AudioService.durationText;
                }
                pushAudioDuration(event);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            } else {
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.stop();
                isTtsPlaying = false;
                // On pause, isCurPlaying is always false. Duration "0" goes out when the paused
                // item is this article, otherwise durationText.
                AudioDurationEvent event = new AudioDurationEvent();
                event.flag = 1;
                event.isCurPlaying = false;
                // With no binder the else branch runs and durationText is sent.
                if (audioBinder != null && audioBinder.getService().getCurrentItem().getNewsId().equals(newsId + "")) {
                    event.duration = "0";
                } else {
                    event.duration = AudioService.durationText;
                }
                pushAudioDuration(event);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        /**
         * Progress is applied only while the service owns the player.
         */
        @Override
        public void setAudioProgressBar(int progress) {
            // The progress bar belongs to service audio, not TTS.
            if (isAudioPlaying) {
                audioProgressBar.setProgress(progress);
            }

        }

        @Override
        public void setAudioProgressBarMax(int max) {
            audioProgressBar.setMax(max);
        }

        /**
         * Main-thread handler that holds hideTipsRunnable; hideFirstTips removes it.
         */
        Handler tipsHandler = new Handler();

        /**
         * Built on the first title tap from AudioService.newsDetail and reused after that.
         */
        private HashMap<String, String> voiceArticleMap;


        /**
         * Marks the service as owner of the player and shows its title. coverImg is not used.
         */
        @Override
        public void showAudio(String title, String coverImg) {
            isAudioPlaying = true;
            voiceArticleTitle.setText(title);
        }

        /**
         * Sends an audio event to the page's audioContrl. It is skipped when the WebView has no
         * URL yet or the activity is destroyed; isDestroyed is checked on API 17 and later.
         */
        private void pushAudioDuration(final AudioDurationEvent audioDurationEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("loadHtmlAudioTime", "load start");

                    // getUrl is null before the first load, so events before then are dropped.
                    if (mWebView != null && mWebView.getUrl() != null) {
                        if (DeviceUtils.isAtLeastApi17()) {
                            if (isDestroyed()) {
                                return;
                            }
                        }
                        isWebViewBusy = false;
                        // The event is serialized by AudioDurationEvent.objectToString and placed
                        // inside single quotes.
                        String url1 = "javascript: audioContrl('" + AudioDurationEvent.objectToString(audioDurationEvent) + "')";
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                        JSHookAop.loadUrl(mWebView, url1, extraHeaders);
                        mWebView.loadUrl(url1, extraHeaders);
                        Logger.debug("loadHtmlAudioTime", "load end");
                    }
                }
            });

        }

        /**
         * From the "isAudioDetailsInto" extra; not read by the methods in this class.
         */
        private boolean isAudioDetailsInto;

        /**
         * shareRootView and shareBitmap hold the share screenshot until distroyWxBitmap releases
         * them.
         */
        private View shareRootView;
        private Bitmap shareBitmap;

        /**
         * Sends like action "2". Analytics record the like right away, before the server answers.
         * A false argument only shows the already-liked toast.
         */
        public void priseOperator(boolean isConfirmLike) {
            if (isConfirmLike) {
                // onFail is empty, so network failures leave the button as it was and show
                // nothing.
                ShareIntegralManager.getInstance().submitEvent((newsId + ""), newsType, "2", "0", new ResultCallback<EventResponse>() {
                    @Override
                    public void onFail(EventResponse response) {

                    }

                    @Override
                    public void onSuccess(EventResponse response) {
                        if (response != null) {
                            // A toast is shown only for a failure with a non-blank message that
                            // lacks the duplicate-interaction marker. Success, a failure with a
                            // blank message and that marker all count as liked.
                            if (!response.isSuccess() && !StringUtils.isNullOrBlank(response.getMsg()) && !response.getMsg().contains("重复互动")) {
                                ToastUtils.show(response.getMsg());
                            } else {
                                // The like is also stored locally, and getArticleStatCount checks
                                // that store on later visits.
                                isPraised = PraiseManager.getInstance().addPraise(mContext, newsId + "");
                                EventTracker.getInstance().trackThumbsUp(columnID +
                                        "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", newsTitle, buildShareUrl(), 4);
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                // Uses the server's count when it is positive, otherwise the local
                                // count plus one: praiseCount 4 gives 5.
                                praiseNumTV.setText(StringUtils.formatCount(response.getCountPraise() > 0 ? response.getCountPraise() : praiseCount + 1));
                                showPriseBtn(true);
                                // The count stays hidden when likes are closed.
                                if (praiseNumTV.getVisibility() != View.VISIBLE && thumbsClosed != 1) {
                                    praiseNumTV.setVisibility(View.VISIBLE);
                                }
                                TrackingManager.getInstance().trackArticleLike(newsTitle, columnFullName, buildShareUrl(), "" + newsId);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });

                // Copied to a local variable before the null check; analytics is null unless
                // initData set it up.
                NewsAnalytics analytics = this.analytics;
                if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analytics.onPraise();
                }

            } else {
                // The only effect of priseOperator(false).
                ToastUtils.show(getResources().getString(R.string.had_prise));
            }
        }

        /**
         * Shows one of the two like buttons. The liked button gets the pressed icon tinted with
         * dialogColor.
         */
        public void showPriseBtn(boolean isPraised) {
            praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);

            // The tint is rebuilt from the resource on every call.
            Bitmap praiseIcon = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            Bitmap tintedPraise = BitmapUtils.tintBitmap(praiseIcon, dialogColor);
            BitmapDrawable praiseDrawable = new BitmapDrawable(tintedPraise);

            praiseCancleBtn.setBackgroundDrawable(praiseDrawable);
        }

        /**
         * Opens the comment screen, input focused when isInput is true. Guests are sent to login
         * unless the config allows guest comments, and accounts that must bind a phone are sent to
         * bind it first.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            // A guest with guest comments allowed goes on to the checks below.
            if (!AppFlags.isLogin) {
                if (!readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new CreditLauncher(this, mContext, null);
                    return;
                }
            }
            // An account with uType above 0, no mobile number and the must-bind config goes to
            // phone binding instead.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundlePerson = new Bundle();
                bundlePerson.putBoolean("isBingPhone", true);
                bundlePerson.putBoolean("isChangePhone", false);
                new CreditLauncher(this, mContext, bundlePerson, true);
            } else {
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putSerializable("Column", column);
                // newsType becomes sourceType when numeric, otherwise 0.
                bundle.putInt("sourceType", StringUtils.isNumber(newsType) ? Integer.valueOf(newsType) : 0);
                bundle.putString("shareUrl", shareUrl);
                // Without detailResponse no articleType is put. An article with both event time
                // fields gets 7; otherwise articleType must be numeric for Integer.valueOf.
                if (detailResponse != null) {
                    if (!StringUtils.isNullOrBlank(detailResponse.活动开始时间) && !StringUtils.isNullOrBlank(detailResponse.活动结束时间)) {//活动文章
                        bundle.putInt("articleType", 7);
                    } else {
                        bundle.putInt("articleType", Integer.valueOf(articleType));
                    }
                }
                bundle.putString("columnFullName", columnFullName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        /**
         * Called when service audio is stopped: control returns to TTS and the player bar is
         * hidden.
         */
        @Override
        public void stopandKillAudio() {
            isAudioPlaying = false;
            layoutVoice.setVisibility(View.GONE);
        }

        /**
         * A left swipe opens the comment list, unless comments are closed or the page set touch to
         * false.
         */
        @Override
        public void leftMoveEvent() {
            // Opens the list without input focus.
            if (discussClosed != 1 && touch)
                gotoCommentActivity(false);
        }

        /**
         * A right swipe leaves, the same way as the back button.
         */
        @Override
        public void rightMoveEvent() {
            if (isFromGetui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

        /**
         * Opens a linked article in the link detail screen as type "8", with comments open and the
         * given id, title and image.
         */
        final void openLinkNewsDetail(int newsId, String leftImageUrl, String newsTitle) {
            Intent newsDetailIntent = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("news_title", newsTitle);
            bundle1.putString("article_type", String.valueOf(8));
            bundle1.putInt("news_id", newsId);
            bundle1.putString("leftImageUrl", leftImageUrl);
            bundle1.putInt("discussClosed", 0);
            newsDetailIntent.putExtras(bundle1);
            newsDetailIntent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(newsDetailIntent);
        }

        /**
         * Routes a list-item map by its articleType. "4" with a value under timeKey opens ask
         * detail, other "4" opens a link, "0" and "7" open an article, "2" images, "1" video, "3"
         * a special, "6" live and "8" a link. Any other value does nothing.
         */
        public void onClickArticleTitle(HashMap<String, String> map) {
            if (map == null) {
                return;
            }
            String articleType = JsonUtils.getString(map, "articleType");
            int column_id = this.columnID;
            String location = map.get(timeKey);
            // The ask check comes first, so "4" only reaches the link branch further down when
            // that value is missing, blank or "null".
            if (articleType.equalsIgnoreCase("4") && location != null && !"null".equalsIgnoreCase(location) && location.length() > 0) {
                ActivityLauncher.openAskDetail(mContext, map);
            } else if (articleType.equalsIgnoreCase("0")) {
                ActivityLauncher.openArticle(mContext, map, column_id);
            } else if (articleType.equalsIgnoreCase("2")) {
                ActivityLauncher.openImages(mContext, map, column);
            } else if (articleType.equalsIgnoreCase("1")) {
                ActivityLauncher.openVideo(mContext, map, column_id);
            } else if (articleType.equalsIgnoreCase("3")) {
                ActivityLauncher.openSpecial(mContext, map);
            } else if (articleType.equalsIgnoreCase("4")) {
                ActivityLauncher.openLink(mContext, map, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                ActivityLauncher.openLive(mContext, map, column);
            } else if (articleType.equals("7")) {
                ActivityLauncher.openArticle(mContext, map, column_id);
            } else if (articleType.equals("8")) {
                ActivityLauncher.openLink(mContext, map, articleType, column);
            }

        }

        /**
         * From the "audioListState" extra.
         */
        boolean isAudioListPlaying;

        /**
         * Replaced by the "dataList" extra in getBundleExtras, which may be null.
         */
        ArrayList<HashMap<String, String>> audioDataList = new ArrayList<>();

        String openedNewsId;

        /**
         * Builds and stores the share URL. For audio with newsId 42 and columnID 9 and a list
         * ratio containing "1.3", it is the web base URL then "/audioInfo/42_9_1_demosite.html";
         * other ratios use "2". Other articles give
         * "/news_detail?newsid=42_demosite&isUserSubscribe=0".
         */
        private String buildShareUrl() {
            if (isAudio) {
                String ratio = "1";
                // The ratio segment is "1" only when listThreeArticalImageShowNormalRatio contains
                // "1.3".
                if (ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3")) {
                    ratio = "1";
                } else {
                    ratio = "2";
                }
                shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/audioInfo/" + newsId + "_"
                        + columnID + "_" + ratio + "_demosite.html";
            } else {
                // Also writes the shareUrl field that gotoCommentActivity sends.
                shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/news_detail?newsid=" + newsId + "_demosite&isUserSubscribe=" + isUserSubscribe;
            }
            return shareUrl;
        }

        /**
         * Every sentence that getTTSTextNew receives is appended here, with no size check.
         */
        List<String> ttsSentences = new ArrayList<>();

        Handler mainHandler = new Handler();

        @Override
        protected boolean ActivityIsBackUp() {
            return false;
        }

        /**
         * The visibility change is posted to the UI thread, so presenter callbacks can call this
         * from any thread.
         */
        @Override
        public void showContentLayout(boolean isShow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void showToast(final String content) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(content);
                }
            });
        }

        /**
         * Shows or hides the error layout on the UI thread; a tap on it retries in onClick.
         */
        @Override
        public void showError(boolean isError, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
                    // Saturation 0 turns the error image gray, to match the gray theme.
                    if (isError && themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(colorFilter);
                    }
                }
            });
        }

        /**
         * Set in getArticle, then passed to both data analytics calls.
         */
        private String keywords;

        /**
         * Replaces the id, title, image and column of the article being shown. A null detail is
         * stored, and the fields keep their values.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail simpleDetail) {
            this.simpleDetail = simpleDetail;
            if (simpleDetail != null) {
                newsTitle = simpleDetail.title;
                leftImageUrl = simpleDetail.pic1;
                newsId = simpleDetail.fileID;
                columnID = simpleDetail.columnID;
            }
        }

        /**
         * Shows one of the two collect buttons; the collected one gets the pressed icon tinted
         * with dialogColor.
         */
        public void showCollectBtn(boolean isCollected) {
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
            Bitmap collectIcon = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            Bitmap tintedCollect = BitmapUtils.tintBitmap(collectIcon, dialogColor);
            BitmapDrawable collectDrawable = new BitmapDrawable(tintedCollect);
            collectCancleBtn.setBackgroundDrawable(collectDrawable);
        }

        /**
         * Undoes onResume and initView, in this order: open-article ids, analytics end, the
         * app-level WebView, font flag, forced page_view event, presenter, audio data, this
         * screen's WebView, exit analytics, audio binding, EventBus and the outer service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Matches the ids set in onResume.
            AudioNotificationManager.getInstance().currentAudioId = "";
            AudioContentManager.getInstance().openedNewsId = "";
            if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.onPageEnd();
            }
            // The true argument marks this as the leaving report, where getArticle sent false.
            commitDataShowAnalysis(columnFullName, keywords, columnID + "", newsId + "", true, newsTitle, 4);

            // Destroys the app-level WebView, which refreshView checks, and drops it.
            if (ReaderApplication.getInstace().mWebView != null) {
                ReaderApplication.getInstace().mWebView.removeAllViews();
                ReaderApplication.getInstace().mWebView.destroy();
                ReaderApplication.getInstace().mWebView = null;
            }
            // The next detail screen starts with the font dialog not yet introduced.
            firstInFontChangeDialog = true;
            Logger.debug("newsDetailService", "newsDetailService:" + isStopped);
            // Duration is in seconds: a start of 1000 and an end of 1090 give 90.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (forceTracker == null) {
                    forceTracker = new MaidianTracker();
                }
                // viewStartTime was set in initView in seconds.
                long curTime = System.currentTimeMillis() / 1000;
                forceTracker.track("news_page_view", "{\"news_id\":\"" + newsId +
                        "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + curTime + "\",\"news_view_duration\":\"" + (curTime - viewStartTime) + "\"}");
            }
            // Detached so late presenter callbacks do not reach this destroyed view.
            if (articlePresenter != null)
                articlePresenter.detachView();

            // Shared audio data is kept while service audio plays, so playback can go on after the
            // screen closes.
            if (!isAudioPlaying) {
                readApp.audioMapData = null;
            }

            // The WebView is released and removed from its container after the analytics calls.
            if (mWebView != null) {
                mWebView.release();
                onDestroyWebView(flNewsDetailWebViewContaner, mWebView);
            }
            // Reports leaving with the column name and id.
            commitDataBackAnalysis(columnFullName, columnID + "");
            // Only a connection bound in onResume is unbound. The progress listener is removed
            // first, so the service stops calling this screen.
            if (audioConnection != null) {
                if (audioBinder != null) {
                    audioBinder.getService().removeProgressListener(this);
                }
                audioBinder = null;
                unbindService(audioConnection);
            }
            // Pairs with the register call in initView.
            EventBus.getDefault().unregister(this);
            // Stops the outer NewsDetailService started in initView.
            stopService(new Intent(NewsDetailActivity.this, NewsDetailService.class));
        }

        @Override
        protected String ActivityTitle() {
            return null;
        }

        /**
         * Seconds since the epoch at initView.
         */
        long viewStartTime;

        /**
         * Created lazily in loadData; onDestroy detaches it.
         */
        ArticlePresenter articlePresenter;

        /**
         * Public, so other classes can reach the article WebView. onDestroy releases it.
         */
        public BaseWebview mWebView;

        /**
         * Last stat counts from getArticleStatCount.
         */
        ArticalStatCountBean statCountBean;

        private NewsSimpleDetail simpleDetail;

        /**
         * Parsed once from the page JSON. Null until then, which the checks in isNewVersion, the
         * voice controls and gotoCommentActivity handle.
         */
        NewsDetailResponse detailResponse;

        private NewsAnalytics analytics;

        /**
         * Set when AudioService connects and cleared in onDestroy. Every use checks it for null.
         */
        AudioService.AudioBinder audioBinder;

        /**
         * Created on the first onResume and unbound in onDestroy.
         */
        ServiceConnection audioConnection;

        /**
         * From the "isAudio" extra. It selects the audio template parameters and share URL, skips
         * the behavior report, and makes refreshView always load.
         */
        private boolean isAudio;

        Pattern amountPattern;

        /**
         * Marks TTS not ready, requests the page text when TTS is enabled, then marks it ready.
         * The page answers after a 150 ms timer, so ready is set before the sentences arrive.
         */
        final void prepareTtsText() {
            // ttsPlayController ignores taps while ready is false.
            AudioContentManager.getInstance().ready = false;
            if (AudioContentManager.getInstance().enabled) {
                llDetailTTS.setVisibility(View.GONE);
                requestTtsTextNew();
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            // The TTS entry row is hidden in both branches above.
            AudioContentManager.getInstance().ready = true;
        }

        /**
         * Passes the logged-in user to the page.
         */
        final void notifyH5UserInfo() {
            // Guests cause no page call.
            Account accountInfo = getAccountInfo();
            // The name is escaped. The mobile number and uid go into the quoted call as they are.
            if (accountInfo != null) {
                String fullName = StringUtils.isEmpty(accountInfo.getFullName()) ? "" : accountInfo.getFullName();
                // escape the name so it stays inside the script string literal
                final String userName = fullName.replace("\\", "\\\\").replace("'", "\\'");
                final String mobile = accountInfo.getMobile();
                final int uid = accountInfo.getUid();
                // The page's clientCallHtml receives the name, mobile number and uid on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isWebViewBusy = false;
                        Logger.debug("newsdetail runOnUiThread:", userName + " : " + mobile + " : " + uid);
                        String js = "javascript: clientCallHtml('" + userName + "','" + mobile + "','" + uid + "')";
                        Map<String, String> header = CookieUtils.getHeaders(mWebView.getUrl());
                        JSHookAop.loadUrl(mWebView, js, header);
                        mWebView.loadUrl(js, header);
                    }
                });
                // LoginManager also posts the user info to the same WebView.
                isWebViewBusy = false;
                LoginManager.getInstance().postUserInfo(this, mWebView, null, null, false);
            }
        }

        /**
         * Removes every speaker tag from the article content, undoing the highlight from
         * changeWebViewFontColor.
         */
        private void clearTtsHighlight() {
            // The regex /<\/?speaker[^>]*>/gi matches opening and closing speaker tags in any case
            // and leaves their text in place.
            String js = "function doClearTTSText(){\n" +
                    "var contentElement = document.getElementById('doc-content-div');\n" +
                    "var contentHTML = contentElement.innerHTML;\n" +
                    "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                    "doClearTTSText()";
            // API 19 and later use evaluateJavascript; older versions load the script as a URL.
            if (DeviceUtils.isAtLeastApi19()) {
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.info(TAG_LOG, TAG_LOG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                isWebViewBusy = false;
                String url = "javascript:" + js;
                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, url, extraHeaders);
                mWebView.loadUrl(url, extraHeaders);
            }
        }

        /**
         * Asks the page for the article HTML with every tag turned into "&&", which getTTSText
         * then splits into paragraphs and sentences.
         */
        private void requestTtsText() {
            // The pattern <.*?> matches each tag as short as possible: "<p>A。</p><p>B</p>" becomes
            // "&&A。&&&&B&&".
            String js = "function doGetTTSText(){\n" +
                    "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                    "var innerhtml = doc_content_div_element.innerHTML;\n" +
                    "var wer = innerhtml.replace(/<.*?>/g, '&&');\n" +
                    "tts_text.getTTSText(wer)}\n" +
                    "doGetTTSText();";
            if (DeviceUtils.isAtLeastApi19()) {
                mWebView.evaluateJavascript(js, null);
            } else {
                isWebViewBusy = false;
                String url = "javascript:" + js;
                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, url, extraHeaders);
                mWebView.loadUrl(url, extraHeaders);
            }
        }

        /**
         * Asks the page for the article text, 150 ms later, without video boxes or the jsTag
         * elements, split at '。'. It goes to getTTSTextNew, or null when setting up that call
         * fails.
         */
        private void requestTtsTextNew() {
            // The content is cloned, so removing elements for reading does not change the visible
            // page.
            String js = "function doGetTTSTextNew() {\n" +
                    "    try {\n" +
                    "        setTimeout(function () {\n" +
                    "            var wer = $('#doc-content-div').clone().find('.new-detail-video-box" + jsTag + "').remove().end().text().split('。');\n" +
                    "            tts_text.getTTSTextNew(wer || null);\n" +
                    "        }, 150)\n" +
                    "    } catch (e) {\n" +
                    "        tts_text.getTTSTextNew(null)\n" +
                    "    }\n" +
                    "}\n" +
                    "doGetTTSTextNew();";
            if (DeviceUtils.isAtLeastApi19()) {
                mWebView.evaluateJavascript(js, null);
            } else {
                isWebViewBusy = false;
                String url = "javascript:" + js;
                Map<String, String> extraHeaders = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, url, extraHeaders);
                mWebView.loadUrl(url, extraHeaders);
            }
        }

        /**
         * Runs both as an EventBus subscriber for share results and as a direct call from
         * shareShow before a new screenshot. It releases the share screenshot and its drawing
         * cache, and then shows the event's message if there is one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(EventMessages.ShareResultEvent event) {
            if (event != null) {
                // Nothing is released or shown unless both the view and the bitmap exist.
                if (shareRootView != null && shareBitmap != null) {
                    shareRootView.destroyDrawingCache();
                    shareRootView.setDrawingCacheEnabled(false);
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        shareBitmap.recycle();
                        shareBitmap = null;
                    }
                    if (!StringUtils.isEmpty(event.message)) {
                        ToastUtils.show(event.message);
                    }
                }
            }
        }

        /**
         * Applies the server's like, share and collect counts, corrected by locally stored likes
         * and collects, then refreshes the bottom bar.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean bean) {
            if (bean != null) {
                statCountBean = bean;
                praiseCount = bean.getCountPraise();
                shareCount = bean.getCountShare();
                isPraised = bean.getIsPraise() == 1;
                showCollectBtn(bean.getIsCollect() == 1);
                // A local like marks the article liked. A server count of 0 becomes 1. A guest
                // gets one added, so server 4 shows 5; a logged-in user keeps 4.
                if (PraiseManager.getInstance().isPraised("" + newsId)) {
                    isPraised = true;
                    // The 0 case also covers guests, so a guest with server 0 sees 1, not 2.
                    if (praiseCount == 0) {
                        praiseCount = 1;
                    } else if (!AppFlags.isLogin) {
                        praiseCount++;
                    }
                }
                showPriseBtn(isPraised);
                praiseNumTV.setVisibility(praiseCount > 0 && thumbsClosed != 1 ? View.VISIBLE : View.GONE);
                praiseNumTV.setText(StringUtils.formatCount((float) praiseCount));
                ShapeDrawableUtil.applyBadgeStyle(praiseNumTV);
                // Guests see collect state from the local CollectManager instead of the server.
                if (!AppFlags.isLogin) {
                    showCollectBtn(CollectManager.getInstance().isCollected("" + newsId));
                }
                // An unliked article with likes gets a like button whose other states use the
                // tinted normal icon.
                if (!isPraised && praiseCount > 0) {
                    Bitmap praiseBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                            .getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)), dialogColor);
                    BitmapDrawable praiseDrawable = new BitmapDrawable(praiseBitmap);
                    praiseBtn.setImageDrawable(null);
                    praiseBtn.setBackgroundDrawable(BitmapUtils.newSelector(mContext,
                            getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal),
                            praiseDrawable, praiseDrawable, praiseDrawable));
                }
                // The share count shows only when the config allows it and the count is positive.
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && shareCount > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount((float) shareCount));
                    ShapeDrawableUtil.applyBadgeStyle(tv_detail_share_count_num);
                }
            }
        }

        @Override
        public void getArticleStatDy(ArticleStatDyBean bean) {
        }

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected int getContentViewLayoutOlderVersionID() {
            return R.layout.activity_newdetail_older;
        }

        /**
         * Not sticky, so only logins after registration arrive. A login sends the user to the
         * page. Anything else, including a null event, checks whether the account must bind a
         * phone.
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(LoginEvent event) {
            if (event != null && event.isLogin) {
                notifyH5UserInfo();
            } else {
                // The same phone-binding rule as gotoCommentActivity: uType above 0, no mobile
                // number, must-bind config on.
                Account accountInfo = getAccountInfo();
                if (accountInfo != null && accountInfo.getuType() > 0
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                        && StringUtils.isEmpty(accountInfo.getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(this, mContext, bundle, true);
                }
            }
        }

        @Override
        protected boolean isHideNavigation() {
            return false;
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            int orientation = configuration.orientation;
        }

        /**
         * Opened with the isFromGeTui extra, the back key goes through fromGetuiFinish and is
         * consumed.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (isFromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Returning false leaves every WebView touch to the WebView's own handling.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }

        /**
         * Passes the payment result text to the page's appreciateResult inside single quotes;
         * isSuccess is not sent.
         */
        @Override
        public void payCallback(boolean isSuccess, String result) {
            Logger.debug(TAG_LOG, "payCallback:" + result);
            if (mWebView != null) {
                isWebViewBusy = false;
                // result goes into the script as it is.
                String js = "javascript: appreciateResult('" + result + "')";
                Map<String, String> header = CookieUtils.getHeaders(mWebView.getUrl());
                JSHookAop.loadUrl(mWebView, js, header);
                mWebView.loadUrl(js, header);
            }
        }

        @Override
        protected void onRestoreBundle(Bundle bundle) {
        }

        /**
         * Opens the inline comment dialog under the same login and phone-binding rules as
         * gotoCommentActivity.
         */
        public void showCommitDialog() {
            // Guests are blocked only when guest comments are off.
            if (!AppFlags.isLogin && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                new CreditLauncher(this, mContext, null);
            } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new CreditLauncher(this, mContext, bundle, true);
            } else {
                // The dialog shows only if showCommentComit created mMyBottomSheetDialog.
                showCommentComit(false);
                if (mMyBottomSheetDialog != null) {
                    mMyBottomSheetDialog.showDialog();
                }
            }
        }

        /**
         * Shows a tip dialog that cannot be cancelled, prefilled from the response. The input
         * filter limits the amount, and a confirm between 0.01 and 9999.99 closes the dialog,
         * sending guests to login.
         */
        public void showPayDialog() {
            final MaterialDialog payDialog = new MaterialDialog.Builder(mContext).customView(R.layout.home_pay_view2, false)
                    .cancelable(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
            // A missing response gives an empty amount, so the field starts blank.
            praiseAmount = detailResponse != null ? detailResponse.praiseAmount : "";
            if (payDialog.getWindow() != null) {
                payDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View customView = payDialog.getCustomView();
            if (customView != null) {
                ImageView payImage = (ImageView) customView.findViewById(R.id.pay_view_iv);
                TextView amountHint = (EditText) customView.findViewById(R.id.pay_view_amount_tv2);
                final EditText amountEdit = (EditText) customView.findViewById(R.id.pay_view_amount_tv);
                // Rounds half up to two decimals, so "0.666" shows 0.67 and "5" shows 5.00. A
                // non-empty praiseAmount must parse as a number.
                if (!StringUtils.isEmpty(praiseAmount)) {
                    Double amount = Double.parseDouble(praiseAmount);
                    // new BigDecimal(double) keeps the exact binary value; setScale then rounds
                    // it.
                    amountEdit.setText("" + new BigDecimal(amount.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                // Digits and one dot, at most two decimals and 10000
                amountEdit.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" rejects the typed text. dest.subSequence(dstart, dend)
                        // keeps the replaced range, which is empty for an insertion, so it also
                        // rejects. The last line accepts the text.
                        String sourceText = source.toString();
                        String destText = dest.toString();
                        // Deletions reach the filter with empty source and return "", so they go
                        // through.
                        if (TextUtils.isEmpty(sourceText)) {
                            return "";
                        }
                        // With a dot already present, only digits and dots are accepted.
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);
                        // After a dot exists, a second dot is refused and the amount is checked
                        // against 10000 as if typed at the end.
                        if (destText.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            }
                            // source is compared as a CharSequence, so this catches a lone "."
                            // typed after the dot already exists.
                            if (".".equals(source)) {
                                return "";
                            }
                            // Example: dest "9999.9", typing "9" checks 9999.99, which is at most
                            // 10000, so it passes this step.
                            if (Double.parseDouble(destText + sourceText) > 10000.0) {
                                return dest.subSequence(dstart, dend);
                            }
                            // decimalLength is the end of the edit minus the dot position; the
                            // later check rejects only above 10.
                            int decimalLength = dend - destText.indexOf(".");
                            if (dest.toString() != null && dest.toString().length() > 0
                                    && dest.toString().contains(".")) {
                                String[] parts = dest.toString().split("\\.");
                                // Before or at the dot, the inserted digit's new integer value is
                                // checked against 10000. After the dot, a third decimal is
                                // refused: "12.34" plus "5" returns "".
                                if (dstart <= dest.toString().indexOf(".")) {
                                    if (dend > 0) {
                                        String integerPart = parts[0];
                                        int cut = dend - 1;
                                        String head = integerPart.substring(0, cut);
                                        String whole = parts[0];
                                        // The integer part is rebuilt with the new text at the
                                        // cursor and checked.
                                        if (Double.parseDouble(head + sourceText + whole.substring(cut, whole.length())) > 10000.0) {
                                            return "";
                                        }
                                    }
                                } else if (parts.length > 1 && parts[parts.length - 1].length() >= 2) {
                                    // Two decimals are already there, so the typed character is
                                    // dropped.
                                    return "";
                                }
                            }
                            // Edits more than 10 characters past the dot are rejected.
                            if (decimalLength > 10) {
                                return dest.subSequence(dstart, dend);
                            }
                        } else {
                            // Typing "." into an empty field gives "0.".
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            // Without a dot, an existing value above 10000 refuses more input.
                            if (dest.toString() != null && dest.toString().length() > 0
                                    && Double.parseDouble(dest.toString()) > 10000.0) {
                                return "";
                            }
                            String[] parts = dest.toString().split("\\.");
                            // Without a dot, indexOf returns -1, so this branch only runs for
                            // dstart values below 0 and normal typing goes to the else branch.
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dest.toString() != null && dest.toString().length() > 0
                                        && Double.parseDouble(dest.toString()) > 10000.0) {
                                    return dest.subSequence(dstart, dend);
                                }
                            } else {
                                // parts has one element when there is no dot, so the decimal rule
                                // here does not fire.
                                if (parts.length > 1 && parts[parts.length - 1].length() >= 2) {
                                    return "";
                                }
                                // A dot is refused when more than two characters would follow it:
                                // in "1234", a dot after "1" leaves three, so it is dropped.
                                if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                    return "";
                                }
                            }
                        }
                        // The whole text may be at most 10 characters, counted as if the input
                        // were appended.
                        if ((destText + sourceText).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        }
                        // "10000" plus "1" reads 100001, above 10000, so the digit is dropped.
                        if (Double.parseDouble(destText + sourceText) > 10000.0) {
                            return dest.subSequence(dstart, dend);
                        }
                        // For an insertion the replaced range is empty, so this returns the typed
                        // text unchanged.
                        return dest.subSequence(dstart, dend) + sourceText;
                    }
                }});
                ((ImageView) customView.findViewById(R.id.pay_view_close_iv))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                payDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                // Confirm removes commas, then checks the amount.
                TextView sureView = (TextView) customView.findViewById(R.id.pay_view_sure_tv);
                sureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Empty input shows the no-amount toast, handled in the else below.
                        praiseAmount = amountEdit.getText().toString().trim();
                        if (!StringUtils.isEmpty(praiseAmount)) {
                            // Commas are removed by splitting and joining: "1,000.5" becomes
                            // "1000.5".
                            if (praiseAmount.contains(",")) {
                                String amountText = praiseAmount;
                                String joined = "";
                                amountText.replaceAll("\\,", "");
                                String[] parts = praiseAmount.split("\\,");
                                int length = parts.length;
                                for (int i = 0; i < length; i++) {
                                    joined = joined + parts[i];
                                }
                                praiseAmount = joined;
                            }
                            // Double.valueOf throws NumberFormatException on text that is not a
                            // number, such as a lone ".".
                            double amountValue = Double.valueOf(praiseAmount);
                            // Zero and negative amounts show the no-amount toast and keep the
                            // dialog open.
                            if (amountValue <= 0.0) {
                                ToastUtils.show(mContext.getResources().getString(R.string.pay_no_amount_tip));
                            } else if (amountValue > 0.0 && amountValue <= 9999.99) {
                                // Amounts above 9999.99 leave the dialog open with no message.
                                payDialog.dismiss();
                                // Only a guest gets the login screen here, with flags asking to
                                // return to the detail screen.
                                if (getAccountInfo() == null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    bundle.putBoolean("isRedirectLogin", true);
                                    new CreditLauncher(NewsDetailActivity.this, mContext, bundle);
                                }
                            }
                        } else {
                            ToastUtils.show(mContext.getResources().getString(R.string.pay_no_amount_tip));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                TextView cancelView = (TextView) customView.findViewById(R.id.pay_view_cancel_tv);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        payDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // In the gray theme, the dialog image is desaturated and the amount texts turn
                // one_key_grey.
                if (themeData.themeGray == 1) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0.0F);
                    payImage.setColorFilter(new ColorMatrixColorFilter(matrix));
                    amountEdit.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                    amountHint.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                }
                // The cancel and confirm texts always take dialogColor.
                cancelView.setTextColor(dialogColor);
                sureView.setTextColor(dialogColor);
            }
            // Returns false, so no key, the back key included, is consumed by this listener.
            payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();
                    }
                    return false;
                }
            });
        }

    }


}
