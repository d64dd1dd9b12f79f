/*
 * Shows one e-paper article in a WebView-based detail screen, with a bare companion service that
 * the screen starts and stops alongside itself. getBundleExtras fills the ids, title and URLs that
 * setContentView, initView and initData then read; initData calls loadData, the presenter answers
 * through refreshView and getArticleStatCount, and refreshView loads a local HTML template whose
 * query string carries the article id, theme and user. The page talks back through the tts_text
 * JavaScript bridge, handing over article JSON and paragraph text, while shouldOverrideUrlLoading
 * turns page link clicks into image, video, voice, login and ad actions. Speech playback shares a
 * set of fields (segment list, indexes, started and speaking flags) that the click handlers, the
 * synthesizer listener and the highlight scripts all read and update. The stat-count answer and
 * the parsed article set the praise, collect, share and comment flags that refreshActionButtons
 * turns into visibility.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppState;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.ImageBrowseEvent;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.NewsIdRecord;
import com.galvovex.wuzhou.base.BaseWebViewClient;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.TtsContentBean;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseWebview;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.QRCodeBean;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The service has no state and does no work: the activity starts it in initView and stops it in
 * onDestroy, so it lives exactly as long as some detail screen that started it.
 */
public class EpaperNewsDetailService extends Service {

    /**
     * Binding is not supported; returning null means a bindService call gets no interface, so the
     * service can only be used through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY tells the system not to recreate the service if its process is killed,
        // which fits a service that holds nothing to restore.
        return START_NOT_STICKY;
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
     * Receives presenter callbacks through NewsDetailView and is registered as the WebView's touch
     * listener; onTouch returns false, so the WebView still handles every touch itself.
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements NewsDetailView, View.OnTouchListener {

        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.collect_parent_layout)
        FrameLayout collectParentLayout;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        /**
         * Bound by a numeric id; this is the image inside the error layout, which showError grays
         * out when the gray theme is on.
         */
        @BindView(2131300274)
        ImageView errorIv;
        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        /**
         * Bound by a numeric id; showError toggles it, and its id is also in the onClick list,
         * where a tap on it calls loadData to retry.
         */
        @BindView(2131297906)
        public LinearLayout layoutError;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        /**
         * Not bound by the view binder: it exists only after initView inflates the first-show
         * ViewStub and looks it up, so it stays null when the first-show tips were already
         * dismissed before.
         */
        public RelativeLayout layout_firsttips;
        @BindView(R.id.layout_praise)
        public LinearLayout layout_praise;
        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.webview_detail)
        public BaseWebview mWebView;
        /**
         * Loading indicator, bound by a numeric id; setLoading tints it with dialogColor and shows
         * it only while loading.
         */
        @BindView(2131296545)
        public AVLoadingIndicatorView nfProgressBar;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.share_parent_layout)
        public LinearLayout share_parent_layout;
        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.tv_detail_share_count_num)
        public TextView tv_detail_share_count_num;
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.v_digital_news_detail_content)
        View vDigitalNewsDetailContent;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        /**
         * Back arrow of the top toolbar, bound by a numeric id; in onClick it finishes the screen
         * without the fast-click guard the other back button uses.
         */
        @BindView(2131297589)
        ImageView mLeftIv;
        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        private static final int maxFontLevel = 5;
        /**
         * Root view and bitmap of the screenshot that shareShow takes for mini-program sharing;
         * distroyWxBitmap releases both, so they are non-null only between a share and its result
         * event.
         */
        private View shareView;
        private Bitmap shareBitmap;

        /**
         * Pausing reports how long and how far the page was read, then pauses speech if it is
         * playing so audio does not continue behind another screen.
         */
        @Override
        protected void onPause() {
            super.onPause();

            // scrollProgress is the 0..1 value kept up to date by the scroll listener in initView;
            // when no Column was passed, the column id and name are sent as empty strings.
            EventTracker.getInstance().trackPageRemainTime("" + columnId,
                    column != null ? "" + column.getColumnId() : "",
                    column != null ? "" + column.getColumnName() : "",
                    newsTitle,
                    "",
                    scrollProgress);

            // pauseTtsPlayback sets ttsSpeaking to false, which is the state onResume checks to
            // resume playback; the voice bar animation and icon are switched to match.
            if (ttsStarted) {
                if (ttsSpeaking) {
                    pauseTtsPlayback();

                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    voiceAnimation.stop();
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);

                }
            }

        }

        /**
         * Sends a forced page-view event when the config asks for it, ends the analytics session,
         * then tears down the WebView, presenter, synthesizer, event subscription and companion
         * service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            //强制发送埋点
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (statsReporter == null) {
                    statsReporter = new MaidianTracker();
                }
                // Times are in whole seconds, matching viewStartTime set in initView; for example
                // a start of 1000 and an end of 1075 give a news_view_duration of "75".
                long viewEndTime = System.currentTimeMillis() / 1000;
                // The event payload is assembled as a JSON string by concatenation, with every
                // value, including the numbers, written as a quoted string.
                statsReporter.trackEvent("news_page_view", "{" +
                        "\"news_id\":\"" + newsId + "\"," +
                        "\"news_view_start\":\"" + viewStartTime + "\"," +
                        "\"news_view_duration_end\":\"" + viewEndTime + "\"," +
                        "\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"" + "}");
            }

            // analytics is only created in initData when this same flag is on, so end() runs only
            // for a session that start() opened.
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.end();
            }

            // The WebView is released before the base class teardown is handed it; the presenter
            // is detached so late network answers do not reach this destroyed view.
            if (null != mWebView) {
                mWebView.release();
                onDestroyWebView(null, mWebView);
            }
            if (newsLoader != null)
                newsLoader.detachView();
            // The synthesizer is stopped before being destroyed so no speech keeps playing once
            // the screen is gone.
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
                synthesizer.destroy();
            }
            // Matches the register call in initView; without it EventBus would keep a reference to
            // the destroyed activity.
            EventBus.getDefault().unregister(this);


            // Stops the companion service started in initView.
            stopService(new Intent(this, EpaperNewsDetailService.class));
        }

        @Override
        protected void onResume() {
            super.onResume();

            // Resumes playback that onPause paused: started but not speaking is the state
            // pauseTtsPlayback leaves behind.
            if (ttsStarted && !ttsSpeaking) {
                resumeTtsPlayback();

                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

            }

            // WebView.resumeTimers acts on all WebViews in the process, not just this one, and
            // restarts their JavaScript timers.
            mWebView.onResume();
            mWebView.resumeTimers();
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
         * Subscribed on the main thread to ImageBrowseEvent; the sticky event posted when a page
         * image is tapped also reaches this method, which ignores it.
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(ImageBrowseEvent data) {

        }

        /**
         * Called with true when loading starts (initData) and false when the page has finished
         * (onPageFinished); true sets up the toolbar and status bar colors, false only touches the
         * status bar when the toolbar is not pinned at the top.
         */
        @Override
        public void setLoading(boolean pullToRefresh) {
            if (!pullToRefresh) {
                if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    //暗色主题也要改状态栏颜色
                    StatusBarUtils.setColorRes(this, R.color.white);
                }
            } else {
                StatusBarUtils.setLightMode(this);

                // With a pinned toolbar the color is chosen in order: the configured detail color
                // when it is non-zero and switched on, otherwise dialogColor if toolbar_bg is a
                // theme color, otherwise toolbar_bg itself.
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        // Color.parseColor throws IllegalArgumentException on text it cannot
                        // parse, and this parse runs even when isOpenToolbarColr is off, so
                        // detailToolbarColor must hold a valid color string.
                        int detailToolbarColr = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailToolbarColr != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {

                            mToolbar.setBackgroundColor(detailToolbarColr);
                            mLineV.setBackgroundColor(detailToolbarColr);
                            StatusBarUtils.setColor(this, detailToolbarColr);

                        } else {
                            StatusBarUtils.setColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                            mLineV.setBackgroundColor(dialogColor);
                        }
                    } else {
                        int detailToolbarColr = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailToolbarColr != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {

                            mToolbar.setBackgroundColor(detailToolbarColr);
                            mLineV.setBackgroundColor(detailToolbarColr);
                            StatusBarUtils.setColor(this, detailToolbarColr);

                        } else {
                            StatusBarUtils.setColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }
                    // The gray theme overrides the choice above: status bar in dialogColor,
                    // toolbar and divider in the fixed grey resource.
                    if (themeData.themeGray == 1) {
                        StatusBarUtils.setColor(this, dialogColor);

                        mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
            }
            // The indicator is only visible while loading, i.e. between setLoading(true) and
            // setLoading(false).
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
        }
        /**
         * The error image is grayed only when the error is shown; hiding the error does not undo
         * the gray filter.
         */
        @Override
        public void showError(boolean error, Throwable e) {
            layoutError.setVisibility(error ? View.VISIBLE : View.GONE);
            //灰色主题
            if (error && themeData.themeGray == 1) {
                GrayUtils.setGray(errorIv);
            }
        }

        @Override
        public void showToast(String notice) {
            ToastUtils.show(notice);
        }

        /**
         * Labels are index-aligned with fontSizeCodes: 0 is sm, 1 md, 2 lg, 3 hg; the pinch
         * handler uses the same index for both arrays.
         */
        private String[] fontSizeLabels = new String[]{"小", "中", "大", "超大"};

        @Override
        public void getArticle(HashMap result) {

        }

        @Override
        public void getArticleStatDy(ArticleStatDyBean result) {

        }

        @Override
        protected int setNormalModeTheme() {
            return R.style.MyAppTheme;
        }

        @Override
        protected int setDarkModeTheme() {
            return R.style.MyAppThemeDark;
        }

        @Override
        protected boolean isHideNavigation() {
            return false;
        }

        /**
         * Starts the loading state and hides the content until onPageFinished, sets up counters
         * and analytics, then builds newsUrl and calls loadData last so the presenter's answers
         * arrive after everything else is ready.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            // When logged out the collect state comes from the local CollectManager; when logged
            // in it is taken from the server's stat count in getArticleStatCount instead.
            if (!AppFlags.isLogin) {
                boolean isExist = CollectManager.getInstance().isCollected("" + newsId);
                showCollectBtn(isExist);
            }

            if (commentCount > 0) {
                commentNumTV.setText("" + commentCount);
            }

            // The comment badge is shown only when commentCount is positive and the config flag
            // isShowDiscussCount is the string "1".
            commentNumTV.setVisibility((commentCount <= 0 || !"1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) ? View.GONE : View.VISIBLE);
            markReadStatus(newsId);
            // Reports the article view through ShareIntegralManager with action "0" and no
            // callback; the same call is made with "6" and "7" for collect and uncollect and with
            // "2" for praise.
            ShareIntegralManager.getInstance().submitEvent("" + newsId, "3", "0", "0", null);
            // The user id is sent only when logged in with a known account; id, title and summary
            // are handed over as empty strings.
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String uid = "";
                if (AppFlags.isLogin && account != null) {
                    uid = String.valueOf(account.getUid());
                }

                String id = "";
                String title = "";
                String summary = "";
                // For newsId 42 this becomes the base URL followed by
                // /news_detail?newsid=42_wzrbs; the URL is built by concatenation, so it is never
                // blank and the check below keeps it as is.
                String url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_wzrbs";
                if (StringUtils.isBlank(url)) {
                    url = "";
                }

                analytics = NewsAnalytics.getInstance(mContext);
                analytics.setNewsInfo(uid, id, title, summary, String.valueOf(newsId), url
                        , readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analytics.start();
            }

        // newsUrl uses the epaper_detail path and is the URL the login branch of
        // shouldOverrideUrlLoading extends with &uid= and reloads.
        newsUrl = ServerConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_wzrbs";
        Logger.d("newsUrl", "epaperNewsDetailService: " + newsUrl);
        loadData();
        }

        /**
         * One handler for every bottom-bar, toolbar, error and voice-bar control; most branches
         * first call ClickGuard.isFastClick and drop the click if it came too soon after the last
         * one.
         */
        @OnClick({R.id.icon_iv_voice, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
                R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share,
                R.id.img_detail_praise, R.id.img_detail_praise_cancle, 2131297589, R.id.img_right_share, 2131297906,
                R.id.lldetail_back, R.id.tv_detail_tts_play_pause_resume, R.id.voice_layout_controller,
                R.id.voice_layout_controller_play_pause})
        public void onClick(View view) {
            switch (view.getId()) {
                // Text button for speech: it does nothing until the article is known (newsDetail)
                // and splitContentForTts has set ttsReady; then it pauses when speaking, resumes
                // when paused, or starts from the first segment, the same steps as
                // ttsPlayController.
                case R.id.tv_detail_tts_play_pause_resume:
                    if (newsDetail != null && ttsReady) {
                        if (ttsStarted) {
                            if (ttsSpeaking) {
                                Logger.e(TAG_LOG, TAG_LOG + "--tts - pause");
                                pauseTtsPlayback();
                            } else {
                                Logger.e(TAG_LOG, TAG_LOG + "--tts - resume");
                                resumeTtsPlayback();
                            }
                        } else {

                            Logger.e(TAG_LOG, TAG_LOG + "--tts - start paly");
                            currentSegmentIndex = 0;

                            // With no segments yet, the voice bar is hidden, the playback state is
                            // reset and a no-content toast is shown instead of speaking.
                            if (ttsSegments.size() >= 0 && ttsSegments.size() > 0) {

                                Logger.e(TAG_LOG, TAG_LOG+","+"currentTTSContent:" + currentTtsText);

                                //第一段
                                playNextTtsSegment();

                            } else {
                                layoutVoice.setVisibility(View.GONE);
                                stopTtsPlayback();
                                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                            }
                        }
                    }
                    break;
                // Both comment buttons open CommentActivity: the viewer button without input
                // focus, the publish button with it.
                case R.id.img_btn_comment_publish:
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick())
                        return;

                    if (view.getId() == R.id.img_btn_commont_viewer) {
                        gotoCommentActivity(false);
                    } else {
                        gotoCommentActivity(true);
                    }

                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickGuard.isFastClick())
                        return;
                    collectOperator(true);

                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickGuard.isFastClick())
                        return;
                    collectOperator(false);

                    break;
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick())
                        return;
                    shareShow();
                    break;
                // A praise is sent only when the article is not already praised; the cancel button
                // just shows a toast, since priseOperator(false) never withdraws a praise.
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick())
                        return;
                    if (!praised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick())
                        return;
                    priseOperator(false);
                    break;
                // Toolbar back arrow, bound by a numeric id; it finishes at once without the
                // fast-click check.
                case 2131297589:
                    finish();
                    break;
                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick())
                        return;
                    finish();
                    break;
                // Tapping the error layout retries the whole load through loadData.
                case 2131297906:
                    if (ClickGuard.isFastClick())
                        return;
                    loadData();
                    break;
                case R.id.img_right_share:
                    shareShow();
                    break;
                // The animation and play/pause icon are switched to the state playback will be in
                // after the toggle, then ttsPlayController performs the toggle; e.g. while
                // speaking the icon changes to play and the controller pauses.
                case R.id.icon_iv_voice:
                    if (newsDetail != null && ttsReady) {
                        if (ttsStarted) {
                            if (ttsSpeaking) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);

                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

                            }
                        }
                    }
                    ttsPlayController();

                    break;
                // Closing the voice bar hides it and fully stops speech, resetting the segment and
                // highlight indexes to 0.
                case R.id.voice_layout_controller:
                    if (ClickGuard.isFastClick())
                        return;
                    layoutVoice.setVisibility(View.GONE);
                    stopTtsPlayback();
                    break;

                // Same icon handling as the voice icon above, for the play/pause button inside the
                // voice bar.
                case R.id.voice_layout_controller_play_pause:
                    if (newsDetail != null && ttsReady) {
                        if (ttsStarted) {
                            if (ttsSpeaking) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);

                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

                            }
                        }
                    }
                    ttsPlayController();

                    break;

                default:
                    break;
            }

        }

        /**
         * Distances in pixels between two fingers, at the moment the second finger went down and
         * just before one lifted; the difference decides a font size step.
         */
        private double pinchStartDistance = 0, pinchEndDistance = 0;

        /**
         * Watches pinches at the activity level before any child view sees the event, and always
         * passes the event on to super, so the WebView still receives it.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 副点按下
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The start distance is taken only when exactly two fingers are down, so a
                    // third finger does not reset it.
                    if (event.getPointerCount() == 2) {
                        pinchStartDistance = pinchDistance(event);
                    }
                    break;
                // 副点松开
                case MotionEvent.ACTION_POINTER_UP:
                    // On ACTION_POINTER_UP the lifting pointer is still part of the event, so with
                    // a count of 2 both positions can be measured for the end distance.
                    if (event.getPointerCount() == 2) {
                        pinchEndDistance = pinchDistance(event);

                        Logger.d("ACTION_POINTER_UP",
                                pinchStartDistance + " : " +
                                        pinchEndDistance + " :" +
                                        (pinchEndDistance - pinchStartDistance));

                        // The current size index comes from the cache key detailFontSize and
                        // defaults to 1 (md) when missing or not numeric.
                        int fontSizeIndex = 1;
                        String fontSizeTemp = mCache.getAsString("detailFontSize");
                        if (StringUtils.isNumeric(fontSizeTemp)) {
                            fontSizeIndex = Integer.parseInt(fontSizeTemp);
                        }

                        // A spread of more than 100 px moves up one step: for example start 200,
                        // end 350 gives +150, so index 1 becomes 2, text zoom goes to lg (125%),
                        // the toast shows the matching label and 2 is stored; at index 3 only the
                        // maximum-size toast appears.
                        if ((pinchEndDistance - pinchStartDistance) > 100) {
                            if (fontSizeIndex < 3) {
                                setTextZoomLevel(fontSizeCodes[fontSizeIndex + 1]);
                                ToastUtils.show(getString(R.string.base_font_size) + fontSizeLabels[fontSizeIndex + 1]);
                                mCache.put("detailFontSize", "" + (fontSizeIndex + 1));

                            } else if (fontSizeIndex == 3) {
                                ToastUtils.show(getString(R.string.base_font_big));

                            }
                        } else if ((pinchEndDistance - pinchStartDistance) < -100) {
                            // A pinch of more than 100 px inward moves down one step the same way;
                            // at index 0 only the minimum-size toast appears.
                            if (fontSizeIndex > 0) {
                                setTextZoomLevel(fontSizeCodes[fontSizeIndex - 1]);    //两个指头向内的操作，相当于缩小
                                ToastUtils.show(getString(R.string.base_font_size) + fontSizeLabels[fontSizeIndex - 1]);
                                mCache.put("detailFontSize", "" + (fontSizeIndex - 1));
                            } else if (fontSizeIndex == 0) {
                                ToastUtils.show(getString(R.string.base_font_small));

                            }
                        }
                    }
                    break;
            }

            // Returning super's result keeps normal touch dispatch to the WebView and other views.
            return super.dispatchTouchEvent(event);
        }

        /*计算两个触点的距离*/
        private double pinchDistance(MotionEvent event) {
            // Euclidean distance between pointers 0 and 1; getX(1) needs a second pointer, which
            // the callers ensure by checking for a count of 2.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        /**
         * Runs on the main thread when a share result event arrives, and is also called directly
         * by shareShow with an empty message to drop the previous screenshot before taking a new
         * one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(EventMessages.ShareResultEvent shareResultEvent) {
            if (shareResultEvent != null){
                // Nothing is done unless both a screenshot view and bitmap exist, i.e. a
                // screenshot was taken by shareShow and not yet released.
                if (shareView != null && shareBitmap != null){
                    shareView.destroyDrawingCache();
                    shareView.setDrawingCacheEnabled(false);
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        shareBitmap.recycle();
                        shareBitmap = null;
                    }
                    // An empty message, as passed by shareShow, shows no toast.
                    if (!StringUtils.isBlank(shareResultEvent.message)){
                        ToastUtils.show(shareResultEvent.message);

                    }
                }

            }
        }

        /**
         * Opens the share dialog, first taking a screenshot of the window when mini-program
         * sharing is switched on; the dialog is created on the first call and reused afterwards.
         */
        public void shareShow() {

            Logger.d("EpaperDetailShareShow", newsTitle + newsUrl);
            String url = getShareUrl();

            // For mini-program sharing the screenshot needs the page drawn, so until
            // onPageFinished sets pageFinished the method returns and no dialog opens.
            if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {
                //截图
                if (!pageFinished){
                    return;
                }

                distroyWxBitmap(new EventMessages.ShareResultEvent(false, ""));

                // The screenshot covers the whole decor root view; the bitmap finally used is the
                // one returned by the view's drawing cache.
                int bmpWidth = getWindow().getDecorView().getRootView().getWidth();
                int bmpHeight = getWindow().getDecorView().getRootView().getHeight();
                shareBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                shareView = getWindow().getDecorView().getRootView();
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
                shareBitmap = shareView.getDrawingCache();
            }

            // The dialog is built only once, so the title, URLs, ids and cropped screenshot given
            // to the constructor are those of the first call; later calls just show it again.
            if (shareAlertDialog == null) {
                shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle, (column != null) ? column.columnId : -1,
                        columnFullName, abstractText, "3", "6", !StringUtils.isBlank(sharePicUrl) ? sharePicUrl : leftImageUrl, url, newsId + "", newsId + "",
                        BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, (shareBitmap != null) ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)),
                        null);
                shareAlertDialog.createShareDialog(this, false, 4);
                if (1 == shareHidden) {
                    shareAlertDialog.hideRouteRecycler();
                }
                // Font size chosen in the dialog is an index into fontSizeCodes; values past the
                // end are clamped, e.g. 7 becomes 3 (hg, 150%), and the index is stored under the
                // same cache key the pinch handler uses.
                shareAlertDialog.setupFontSizeMode(false, false, new NewShareAlertDialogRecyclerview.OnFontSizeChangeListener() {
                    @Override
                    public void onFontSizeChanged(int fontSize) {
                        Logger.d("init data ", "" + fontSize);
                        if (fontSize >= fontSizeCodes.length) {
                            fontSize = fontSizeCodes.length - 1;
                        }
                        setTextZoomLevel(fontSizeCodes[fontSize]);
                        mCache.put("detailFontSize", "" + fontSize);
                    }
                });

                // Target type "99" is the same article type passed to CommentActivity and
                // CollectManager for these e-paper articles.
                shareAlertDialog.setTargetType("99");
                // The poster share route is removed unless the config enables news posters.
                if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                    shareAlertDialog.removePosterRoute();
                }

                if (1 == shareHidden) {
                    shareAlertDialog.hideRouteRecycler();
                }

                shareAlertDialog.showShareDialog();

            } else {
                shareAlertDialog.showShareDialog();
            }

            // Reports the share to the analytics session, which exists only when this same flag
            // was on in initData.
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.onShare();
            }
        }

        /**
         * Builds the share link in the same shape as newsUrl without the uid, e.g. newsId 42 gives
         * the base URL plus /epaper_detail?newsid=42_wzrbs; as a side effect it fills an empty
         * abstractText with the default share text.
         */
        private String getShareUrl() {
            String url = ServerConfig.getInstance().getBaseUrl();

            url += "/epaper_detail?newsid=" + newsId + "_wzrbs";

            if (abstractText == null || abstractText.toString().equals(""))
                abstractText = getResources().getString(R.string.share_left_text) + "示例资讯"
                        + getResources().getString(R.string.share_right_text);
            return url;
        }

        /**
         * Sets up the WebView (settings, touch, scroll, long press, chrome and page clients, JS
         * bridge), the first-show tips, the speech switch and the tinted bottom icons; the clients
         * are created here with the field values known at this point.
         */
        @Override
        protected void initView() {
            // The global close-comments check forces comments hidden before any article data
            // arrives; parseNewsDetailJson applies it again after reading the article's own flag.
            if (checkCloseAllComment()) {
                commentHidden = 1;
            }

            // Read start in seconds, used by onDestroy to compute the forced page-view duration.
            viewStartTime = System.currentTimeMillis() / 1000;
            startService(new Intent(this, EpaperNewsDetailService.class));
            // EventBus throws if the same subscriber is registered twice, so registration is
            // skipped when already registered.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

            // onTouch returns false, so this listener observes without consuming WebView touches.
            mWebView.setOnTouchListener(this);

            //不显示侧滑滚动条
            if (!readApp.isDarkMode) {
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setScrollbarFadingEnabled(false);
            }

            // Tracks reading progress: range is content height times scale minus view height;
            // within 100 px of the bottom counts as 1, e.g. content 2000, scale 1.5, view 1000
            // gives range 2000, so scrollY 500 gives 0.25 and scrollY 1950 gives 1.
            if (DeviceUtils.canListenScrollChange()) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        scrollRange = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();
                        // A page that fits on screen has a range of 0 or less, so this branch
                        // gives a progress of 1 for it.
                        if (scrollY + 100 > scrollRange) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = scrollY / scrollRange;
                        }

                        // Progress is cut to its first four characters, e.g. 0.333 becomes 0.33,
                        // so only two decimal places reach the remain-time report.
                        String temp = String.valueOf(scrollProgress);
                        if (temp.length() > 4) {
                            temp = String.valueOf(scrollProgress).substring(0, 4);
                            scrollProgress = Float.valueOf(temp);
                        }
                    }
                });
            }


            // Low density maps to CLOSE, medium to MEDIUM and high to FAR; any other density, such
            // as xhdpi and above, keeps the MEDIUM default.
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }
            WebSettings webSettings = mWebView.getSettings();
            // File URLs may not read other file URLs or other origins, while file and content
            // access stay on because the article template is loaded from the app's files
            // directory.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            // JavaScript is required for the template page, the tts_text bridge and the scripts
            // this screen injects for splitting, highlighting and scrolling.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // LOAD_NO_CACHE makes every load go to the network instead of using cached responses.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);

            mWebView.getSettings()
                    .setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setDatabaseEnabled(true);
            // The WebView database lives in the app files directory under /webcache.
            String cacheDirPath = getFilesDir().getAbsolutePath()
                    + webCacheDir;
            Logger.e("cachePath", cacheDirPath);
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setUserAgentString(CookieUtils.getUserAgent());
            // Mixed content is allowed on platform versions where the setting exists, so http
            // resources can load into the page.
            if (DeviceUtils.canSetMixedContentMode()) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.setLongClickable(true);
            // A long press on an image runs QR code recognition on its URL when the config allows
            // it; the press is consumed for every hit type except unknown, so the WebView's own
            // long-press handling does not run for those.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = mWebView.getHitTestResult();
                    if (null == result)
                        return false;
                    int type = result.getType();
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                        return false;
                    if (type == WebView.HitTestResult.IMAGE_TYPE && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                        String url = result.getExtra();
                        Logger.d("qrcode", "获取到的URL:=" + url);

                        // The image URL is sent for scanning with the fixed site key and type "1";
                        // failures are only logged.
                        ScanQrUrlData("wzrbs", url, "1", new ResultCallback<String>() {
                            @Override
                            public void onFail(String msg) {
                                Logger.d("qrcode", "onFail：" + msg);
                            }

                            @Override
                            public void onSuccess(String result) {
                                // Only a non-empty decoded list opens the scan dialog, and only a
                                // non-blank chosen result is opened, in a link web view with
                                // sharing turned off.
                                List<QRCodeBean.ListBean> list = getScanQrJson2Str(result);
                                if (list != null && list.size() > 0) {
                                    showScanDialog(mContext, list, new BaseActivity.ScanResultListener() {
                                        @Override
                                        public void onScanResult(String resultStr) {
                                            Logger.d("qrcode", "ScanQrResult data:" + resultStr);
                                            if (!StringUtils.isBlank(resultStr)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", resultStr);
                                                bundle.putString("title", "");
                                                bundle.putBoolean("isShowShare", false);
                                                ActivityLauncher.openLinkWebView(EpapaerNewsDetailActivity.this, bundle);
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
                    return true;
                }
            });
            // Password saving is turned off for this WebView.
            mWebView.getSettings().setSavePassword(false);
            // Removes JavaScript interfaces that some older platform WebViews add on their own,
            // leaving tts_text, added below, as the bridge this screen installs.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            Logger.e("databasepath", mWebView.getSettings().getDatabasePath());
            // NARROW_COLUMNS with a wide viewport fits text to the screen width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSaveFormData(true);
            // At 100% progress the cached font size is applied; this can happen before or after
            // onPageFinished.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    if (newProgress == 100) {
                        Logger.e(TAG_LOG, TAG_LOG + "-onProgressChanged-");
                        applyFontSizeFromCache();
                    }

                }

            });
            // The base client is given the share image (share_pic if set, else leftImageUrl),
            // column, abstract, ids and title as they are at initView time.
            mWebView.setWebViewClient(new BaseWebViewClient(!StringUtils.isBlank(sharePicUrl) ? sharePicUrl : leftImageUrl, column,
                    abstractText, newsId + "", columnId + "", newsTitle, ReaderApplication.getInstace().getApplicationContext(), this) {

                // Marks the page as ready: enables screenshot sharing, shows the bottom bar and
                // content, ends loading, starts the text split for speech and schedules the
                // first-show tips to hide.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // pageFinished is set once and not reset, which is the gate shareShow uses
                    // before taking a screenshot.
                    if (!pageFinished){
                        pageFinished = true;
                    }

                    layoutBottom.setVisibility(View.VISIBLE);
                    setLoading(false);
                    showContentLayout(true);
                    Logger.e(TAG_LOG, TAG_LOG + "-onPageFinished-");

                    //分割界面内容，语音播报
                    splitContentForTts();

                    // 控制图片加载
                    if (mWebView.getSettings().getLoadsImagesAutomatically() == false) {
                        // Turns on automatic image loading if it was off, so images appear once
                        // the text has loaded.
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // Tips still showing are hidden automatically after 2000 ms; the key "1" in
                    // the cache records that the tips were seen.
                    if (!"1".equals(mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsRunnable, 2000);
                    }

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Logger.e(TAG_LOG, TAG_LOG + "-onReceivedError-");

                }

                // Routes every link the page opens by substrings of its URL, in order: image,
                // video, voice playback, login check, then ads and ordinary links; every path
                // returns true, so the WebView itself loads nothing and only the explicit loadUrl
                // calls below change the page.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.d(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-" + "url-" + url);
                    // Image taps open the image viewer at the tapped index with all of the
                    // article's images.
                    if (url.contains("image") && url.contains("index")) {
                        if (ClickGuard.isFastClick())
                            return true;
                        // The index is taken from the text after the last "index=" up to the next
                        // "&": for ".../image?index=3&y=1" that gives "3"; the split on "=" only
                        // checks that the URL contains at least one "=".
                        String[] imgIndexArr = url.split("=");
                        if (imgIndexArr == null)
                            return true;
                        if (imgIndexArr.length < 2)
                            return true;

                        String imgIndex = imgIndexArr[1];
                        if (url.contains("index="))
                            imgIndex = url.substring(url.lastIndexOf("index=") + 6).split("&")[0];
                        // Only a digit string continues; anything else is swallowed and returns
                        // true with no action.
                        if (!imgIndex.matches("\\d+"))
                            return true;
                        Intent imgIntent = new Intent();

                        // A fresh list is filled from newsDetail.images, skipping null entries;
                        // concatenating with "" turns a null URL, ref or summary into the text
                        // "null".
                        ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImgBeanArray = new ArrayList<>();

                        detailImgBeanArray.clear();
                        if (newsDetail != null && newsDetail.images != null) {
                            if (newsDetail.images.size() > 0) {
                                for (int j = 0; j < newsDetail.images.size(); j++) {
                                    if (newsDetail.images.get(j) != null) {
                                        NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = new NewsDetailResponse.ImagesBean.ImagearrayBean();
                                        imagearrayBean.imageUrl = newsDetail.images.get(j).imageUrl + "";
                                        imagearrayBean.ref = newsDetail.images.get(j).ref + "";
                                        imagearrayBean.summary = newsDetail.images.get(j).summary + "";
                                        detailImgBeanArray.add(imagearrayBean);
                                    }

                                }
                            }
                        }

                        // The digit check above prevents letters, but a run of digits past the int
                        // range would still make Integer.parseInt throw NumberFormatException.
                        ImageBrowseEvent eventMessage = new ImageBrowseEvent(newsId, 0, "from_epaper", newsTitle, Integer.parseInt(imgIndex), detailImgBeanArray);

                        // The same image data is posted as a sticky event and also put in the
                        // intent extras for ImageViewActivity.
                        EventBus.getDefault().postSticky(eventMessage);

                        imgIntent.putExtra("columnFullName", columnFullName);
                        imgIntent.putExtra("news_id", newsId);
                        imgIntent.putExtra("articalStatCountBean", statCount);
                        imgIntent.putExtra("detailImgBeanArray", detailImgBeanArray);
                        imgIntent.putExtra("isNewDetailStr", "from_epaper");
                        imgIntent.setClass(mContext, ImageViewActivity.class);
                        mContext.startActivity(imgIntent);
                        return true;

                    } else if (url.contains("video") && url.contains("url=")) {

                        if (ClickGuard.isFastClick())
                            return true;
                        String[] videoUrlArr = url.split("=");
                        if (videoUrlArr == null)
                            return true;
                        if (videoUrlArr.length < 2)
                            return true;
                        String videoUrl = videoUrlArr[1];
                        Logger.d("video", videoUrl);
                        // TbsVideo plays the video when it can; otherwise, or when it throws, the
                        // URL goes to VideoAliPlayerViewActivity instead.
                        try {
                            if (TbsVideo.canUseTbsPlayer(mContext)) {
                                TbsVideo.openVideo(mContext, videoUrl);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                                intent.putExtra("url", videoUrl);
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        }

                        return true;

                    } else if (url.contains("clientplayvoice")) {

                        // Voice playback requested by the page: sets up the synthesizer after
                        // privacy consent, stops other audio, shows the voice bar and starts
                        // reading if it is not already speaking.
                        if (ClickGuard.isFastClick())
                            return true;

                        //语音合成相关
                        boolean isAgreePrivacy = readApp.isAgreePrivacy;
                        // Without privacy consent and with the SDK not yet initialized, only the
                        // privacy dialog is shown and the method returns; agreeing initializes the
                        // SDK and creates the synthesizer, but speech starts only on a later
                        // request.
                        if (!isAgreePrivacy && !readApp.isInitedSDK) {
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                @Override
                                public void onPrivacyClick(boolean dissmiss) {
                                    materialPrivacyDialog = null;
                                    if (dissmiss) {
                                        AppState.setNeedShowPrivacy(false);
                                        //初始化SDK
                                        initSDKMethod();
                                        //动态申请读取手机状态权限
                                        checkReadPhoneStatusPermissions();

                                        if (ttsEnabled) {
                                            tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                            synthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                                            configureSynthesizer();
                                        }
                                    }
                                }
                            });
                            return true;
                        }
                        // With consent already given, the SDK is initialized and a new synthesizer
                        // is created and configured on each such request when speech is enabled.
                        if (isAgreePrivacy) {
                            AppState.setNeedShowPrivacy(false);
                            //初始化SDK
                            readApp.initXunfeiSDK();
                            if (ttsEnabled) {
                                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                synthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                                configureSynthesizer();
                            }
                        }

                        // Audio type 1 is recorded as playing and the notification and audio
                        // player are stopped so the two kinds of audio do not play at once.
                        ReaderApplication.getInstace().currentPlayingAudioType = 1;
                        AudioNotificationManager.release(false, false);
                        AudioPlayerManager.stopPlaying();

                        voiceArticleTitle.setText(newsTitle);
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

                        // In the gray theme the animated voice icon is grayed as well.
                        if (iconVoice != null && themeData.themeGray == 1) {
                            GrayUtils.setGray(iconVoice);
                        }

                        layoutVoice.setVisibility(View.VISIBLE);

                        // Resetting ttsStarted makes ttsPlayController start from the first
                        // segment instead of resuming; when speech is already playing the request
                        // only shows the bar.
                        if (!ttsSpeaking) {
                            ttsStarted = false;
                            ttsPlayController();
                        }

                        return true;

                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // Without an account the login flow is opened and isLoginReturn is set;
                        // with one, the user id is appended to newsUrl, the page is reloaded with
                        // it and the user info is sent to the page.
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new CreditLauncher(EpapaerNewsDetailActivity.this, mContext, bundle);
                            return true;
                        } else {
                            isLoginReturn = true;
                            //登录了
                            Account account = getAccountInfo();
                            newsUrl += "&uid=" + account.getUid();

                            mWebView.loadUrl(newsUrl, CookieUtils.getHeaders(mWebView.getUrl()));

                            postUserInfoToHtml();

                            return true;
                        }
                    } else {
                        if (ClickGuard.isFastClick())
                            return true;

                        // Remaining URLs: ad detail links are handled by their adLinkType, other
                        // http or https links open in a web view, and anything else is ignored.
                        HashMap<String, String> data = StringUtils.parseUrlParams(url);
                        if (url.contains("adv_detail")) {
                            int adLinkType = JsonUtils.getInt(data, "adLinkType");
                            // Type 1 replaces this screen's newsId, image and title fields with
                            // the ad's values before openLinkNewsDetail reads them.
                            if (adLinkType == 1) {
                                newsId = JsonUtils.getInt(data, "aid");
                                leftImageUrl = JsonUtils.getString(data, "imgUrl");
                                newsTitle = JsonUtils.getString(data, "title");
                                openLinkNewsDetail();
                            } else if (adLinkType == 2) {
                                // Type 2 picks ids by article type: 6 and 3 use the link id for
                                // "id", 20 uses it for "aid"; e.g. type 6 with articleID 10 and
                                // articleLinkID 20 gives id 20 and aid 10, and a null intent from
                                // getActivityFromLinkType opens nothing.
                                int adArticleType = JsonUtils.getInt(data, "adArticleType");
                                int articleId = JsonUtils.getInt(data, "articleID");
                                int articleLinkId = JsonUtils.getInt(data, "articleLinkID");
                                Bundle bundle = new Bundle();
                                int id = ((adArticleType == 6 || adArticleType == 3) ? articleLinkId : articleId);
                                int aid = (adArticleType == 20 ? articleLinkId : articleId);
                                String ti = JsonUtils.getString(data, "title");

                                bundle.putInt("id", id);
                                bundle.putInt("aid", aid);
                                bundle.putString("ti", ti);
                                bundle.putInt("ty", adArticleType);
                                bundle.putString("link", url);
                                Intent intent = getActivityFromLinkType(bundle);
                                if (intent != null) {
                                    startActivity(intent);
                                }


                            }
                        } else if (url.contains("xkyapp://appShare?") == false
                                && (URLUtil.isHttpUrl(url) || URLUtil
                                .isHttpsUrl(url))) {
                            // 打开网页
                            if (url.contains("xky_newpage=0")) {
                                // A link carrying xky_newpage=0 replaces the current page in this
                                // WebView instead of opening a new screen.
                                mWebView.loadUrl(url, CookieUtils.getHeaders(mWebView.getUrl()));
                                return true;
                            }
                            // Other web links open in the link web view titled with the article
                            // title.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", newsTitle);
                            ActivityLauncher.openLinkWebView(EpapaerNewsDetailActivity.this, bundle);
                        }
                    }

                    // Reached by the ad and web-link branches; returning true keeps the WebView
                    // from loading the URL itself.
                    return true;
                }

            });

            /**
             * 首次进入详情，启动蒙版
             */

            if (!"1".equals(mCache.getAsString("1"))) {
                // The ViewStub can be inflated once; the inflated layout is looked up because the
                // stub itself is not that layout, and tapping it hides it and stores the seen flag
                // under cache key "1".
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });

            }

            // Speech is enabled when either the SDK-level or the detail-level config switch is
            // "1", ignoring case.
            if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)
                    || "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS)) {
                ttsEnabled = true;

            } else {
                ttsEnabled = false;
            }

            // Speech settings come from the tts_setting preferences that configureSynthesizer
            // reads; the voice name default is taken from a string resource here, and the tts_text
            // bridge added next is what the injected split script calls back through.
            ttsPrefs = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);

            /**
             * 添加JS方法
             */
            mWebView.addJavascriptInterface(new TtsJsBridge(), "tts_text");

            //底部按钮图标换肤
            Bitmap rawImageShare = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));

            // Each bottom icon is tinted with dialogColor; the selector gets the untinted icon as
            // its first drawable and the tinted copy for the three other states.
            rawImageShare = BitmapUtils.tintBitmap(rawImageShare, dialogColor);
            BitmapDrawable commentDrawable = new BitmapDrawable(rawImageShare);
            commontBtn.setBackgroundDrawable(BitmapUtils.newSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), commentDrawable, commentDrawable, commentDrawable));

            rawImageShare = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));

            rawImageShare = BitmapUtils.tintBitmap(rawImageShare, dialogColor);
            BitmapDrawable shareDrawable = new BitmapDrawable(rawImageShare);
            shareBtn.setBackgroundDrawable(BitmapUtils.newSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), shareDrawable, shareDrawable, shareDrawable));

            rawImageShare = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal));

            rawImageShare = BitmapUtils.tintBitmap(rawImageShare, dialogColor);
            BitmapDrawable collectDrawable = new BitmapDrawable(rawImageShare);
            collectBtn.setBackgroundDrawable(BitmapUtils.newSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal), collectDrawable, collectDrawable, collectDrawable));


        }

        /**
         * Auto-hide task for the first-show tips, posted in onPageFinished and removed again in
         * hideFirstTips.
         */
        Runnable hideTipsRunnable;


        /**
         * 是否是登陆返回
         */
        public boolean isLoginReturn = false;
        /**
         * Set once in onPageFinished; shareShow waits for it before taking a screenshot.
         */
        private boolean pageFinished = false;

        /**
         * Clears the login-return mark and, when logged in, sends the user info to the page
         * through LoginManager.
         */
        private void postUserInfoToHtml() {
            isLoginReturn = false;
            if (AppFlags.isLogin) {
                LoginManager.getInstance().postUserInfo(this, mWebView, null, null, false);
            }
        }

        /**
         * Removes the article from the read-record store, but only if it is recorded there.
         */
        private void removeNewsRecord() {
            if (NewsIdRecord.contains(mContext, "" + newsId)) {
                NewsIdRecord.remove(mContext, newsId);
            }
        }

        /**
         * Opens the linked article with article_type "8" and discussClosed 1, using newsTitle,
         * newsId and leftImageUrl as set by the ad branch of shouldOverrideUrlLoading.
         */
        private void openLinkNewsDetail() {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", "8");
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 1);
            bundle.putString("share_pic", sharePicUrl);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * Parses the article JSON sent by the page and derives the comment, share and praise
         * hidden flags from it, with config switches able to force each flag to 1; parse failures
         * are printed and leave the previous state.
         */
        private void parseNewsDetailJson(String jsonStr) {

            try {
                if (jsonStr != null) {
                    newsDetail = NewsDetailResponse.objectFromData(jsonStr);
                    if (newsDetail != null) {

                        // The abstract and title are filled only when no abstract came with the
                        // intent; an article without an abstract gets the default share text.
                        if (StringUtils.isBlank(abstractText)) {
                            if (newsDetail != null) {
                                abstractText = newsDetail.attAbstract;
                                if (abstractText == null || abstractText.toString().equals(""))
                                    abstractText = getResources().getString(R.string.share_left_text) + "示例资讯"
                                            + getResources().getString(R.string.share_right_text);

                                newsTitle = newsDetail.title;

                            }
                        }
                        //文章本身控制评论
                        commentHidden = newsDetail.discussClosed;
                        //文章本身控制分享
                        shareHidden = newsDetail.shareClosed;
                        //文章本身控制赞
                        praiseHidden = newsDetail.thumbsClosed;
                        // Config overrides applied after the article's own flags: e.g. an article
                        // with shareClosed 0 still ends with shareHidden 1 when
                        // epaper_details_hide_share_button is on.
                        if (readApp.configBean.DetailsSetting.news_details_hide_all_like_button) {
                            praiseHidden = 1;
                        }

                        if (checkCloseAllComment()) {
                            commentHidden = 1;
                        }

                        if (readApp.configBean.EpaperSetting.epaper_details_hide_share_button) {
                            shareHidden = 1;
                        }

                        // Applies the new flags to the buttons on the UI thread.
                        refreshActionButtons();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Maps a size code to a WebView text zoom percentage: sm 100, md 110, lg 125, hg 150; any
         * other code falls back to 110.
         */
        private void setTextZoomLevel(String fontSize) {

            int zoom;

            if ("sm".equals(fontSize)) {
                zoom = 100;
            } else if ("md".equals(fontSize)) {
                zoom = 110;
            } else if ("lg".equals(fontSize)) {
                zoom = 125;
            } else if ("hg".equals(fontSize)) {
                zoom = 150;
            } else {
                zoom = 110;
            }

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setTextZoom(zoom);
        }

        /**
         * The praise fields hold the state shown by the praise button and badge;
         * getArticleStatCount sets them from the server and the local praise record, and
         * priseOperator updates them.
         */
        private ArrayList<HashMap<String, String>> itemMaps = new ArrayList<HashMap<String, String>>();

        private boolean praised = false;
        private int praiseCount = 0;
        Column column;
        private String columnUrl;
        private String articleVersion = "";
        public String articleType;

        private String columnFullName = "";

        AnimationDrawable voiceAnimation;

        /**
         * Chooses the page template and loads it: articleType 65 and 70 use their own local
         * templates, anything else uses news_detail.html with a query string describing the
         * article, user, theme and network.
         */
        @Override
        public void refreshView(Object bean) {
            newsDetail = (NewsDetailResponse) bean;
            String localHtmlPathBase = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (articleType != null && articleType.equals("65")) {
                templateUrl = localHtmlPathBase + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                templateUrl = localHtmlPathBase + "content_template_gift.html";
            } else {

                // With an account the query gets &uid= and a URL-encoded &uname=; without one both
                // are left out.
                Account account = getAccountInfo();
                String uidStr = "";
                if (account != null) {
                    uidStr = "&uid=" + account.getUid() + "&uname=" + URLEncoder.encode("" + AppFlags.getInstance().userName);
                }

                String netStatus = NetworkUtils.isWifi(mContext) ? "WIFI" : "no";

                // In color themes the leading character of themeColor is dropped, so "#RRGGBB"
                // becomes "RRGGBB"; in the gray theme it is sent empty.
                String themeColor = "";
                if (themeData != null) {
                    if (themeData.themeGray == 0) {
                        themeColor = themeData.themeColor;
                        themeColor = themeColor.substring(1, themeColor.length());
                    }
                }

                int isHotNews = 1;
                int isRelateNews = 1;
                String isHotandRelate = isHotNews + "" + "," + isRelateNews + "";

                String newurl = ServerConfig.getInstance().getBaseUrl() + "/";
                newurl = newurl.replace("/api/", "");
                newurl = URLEncoder.encode(newurl);
                String sid = "wzrbs";
                // The showvoice value uses the same two switches as ttsEnabled; thirdType is the
                // fixed pair "1,1" built from the hot-news and related-news values above.
                String paramsUrl = "type=1&" + "sid=" + sid + "&showvoice=" + ((("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)
                        || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS))) ? 1 : 0) + "&netStatus=" + netStatus + uidStr + "&themeColor=" + themeColor + "&themeGray="
                        + themeData.themeGray + "&themeDark=" + (themeData.isDarkMode ? 1 : 0) + "&placeVoice=" + themeData.placeVoice + (!StringUtils.isBlank(readApp.configBean.OverallSetting.font_name) ? ("&fontName=" + readApp.configBean.OverallSetting.font_name) : "") + "&baseUrl=" + newurl + "&aid=" + newsId + "&paperID=" + paperId + "&thirdType=" + isHotandRelate;
                templateUrl = localHtmlPathBase + "news_detail.html?" + paramsUrl;


            }

            Logger.e(TAG_LOG, TAG_LOG + "-TEMPLATE_URL-" + templateUrl);

            // The share-closed value is appended only when the stat count has arrived by now; if
            // it comes later, refreshActionButtons still hides the share bar.
            if (!templateUrl.contains("closeEpaperShare")) {
                if (statCount != null) {
                    templateUrl += "&closeEpaperShare=" + statCount.getCloseShare();
                }
            }

            if (mWebView != null && !StringUtils.isBlank(templateUrl)) {

                // On platforms that support it, a destroyed activity skips the load so the
                // released WebView is not used.
                if(DeviceUtils.canCheckDestroyed()){
                    if(isDestroyed()){
                        return;
                    }
                }

                // The load is posted to the WebView's queue, and the runnable reads templateUrl
                // when it runs.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(templateUrl, CookieUtils.getHeaders(mWebView.getUrl()));
                    }
                });
            }
        }


        /**
         * Being static, the template URL is shared by every instance of this screen; the posted
         * load uses whatever value it holds at run time.
         */
        private static String templateUrl = "";
        //间隔时间
        long viewStartTime;
        /**
         * Created lazily in onDestroy only when forced tracking is on.
         */
        MaidianTracker statsReporter;
        private NewsAnalytics analytics;

        /**
         * Takes the server's counters and flags for the article: praise count and state, merged
         * with the local praise record, collect state when logged in, and the share count badge,
         * then refreshes the buttons.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean result) {
            if (result != null) {

                this.statCount = result;

                // praiseCountRaw keeps the server count before local adjustments; showPriseBtn
                // uses it to decide the badge.
                praiseCount = result.getCountPraise();
                praiseCountRaw = praiseCount;
                // 文章的赞
                if (result.getIsPraise() == 1) {
                    praised = true;
                } else {
                    praised = false;
                }
                // 本地的赞
                if (PraiseManager.getInstance().isPraised(newsId + "")) {
                    // A locally recorded praise marks the article praised and adds one when logged
                    // out; e.g. server count 5 shows 6 when logged out, stays 5 when logged in,
                    // and a server count of 0 becomes 1 either way.
                    praised = true;
                    if (praiseCount == 0) {
                        praiseCount = 1;
                    } else {
                        if(!AppFlags.isLogin){
                            praiseCount = praiseCount + 1;
                        }
                    }
                }

                // The server's collect flag is used only when logged in; initData covers the
                // logged-out case from local storage.
                if (AppFlags.isLogin) {
                    if (result.getIsCollect() == 0) {
                        showCollectBtn(false);
                    } else {
                        showCollectBtn(true);
                    }
                }


                ShapeDrawableUtil.applyBadgeBackground(praiseNumTV);

                ShapeDrawableUtil.applyBadgeBackground(commentNumTV);


                this.shareCount = result.getCountShare();

                // The share count badge is shown only when the config allows it and the count is
                // positive, formatted by StringUtils.formatCount.
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && shareCount > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(Float.valueOf(shareCount)));
                    ShapeDrawableUtil.applyBadgeBackground(tv_detail_share_count_num);
                }

                refreshActionButtons();
            }
        }

        /**
         * Applies the hidden flags and counters to the bottom bar; posting to the decor view runs
         * it on the UI thread, so it can be called from the bridge and presenter callbacks.
         */
        private void refreshActionButtons() {

            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Share is hidden if the article, the stat count's close-share flag or the
                    // opener's parent_close_share extra says so; shareHidden is set to 1 so
                    // shareShow sees the same decision.
                    if (1 == shareHidden
                            || (statCount != null && statCount.getCloseShare() == 1)
                            || parentCloseShare) {
                        shareHidden = 1;
                        share_parent_layout.setVisibility(View.GONE);
                    }

                    // Hidden comments use INVISIBLE, so the button keeps its space in the bar.
                    if (commentHidden == 1) {
                        commontBtn.setVisibility(View.INVISIBLE);
                        commentNumTV.setVisibility(View.INVISIBLE);
                    } else {

                        // The comment badge needs the config flag "1", a stat count and more than
                        // zero comments.
                        if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)
                                && statCount != null && statCount.getCountDiscuss() > 0) {
                            commentNumTV.setVisibility(View.VISIBLE);
                            commentNumTV.setText(StringUtils.formatCount(Float.valueOf(statCount.getCountDiscuss())));

                        } else {
                            commentNumTV.setVisibility(View.GONE);
                        }
                    }

                    if (shareHidden == 1 || parentCloseShare) {
                        share_parent_layout.setVisibility(View.GONE);
                    }

                    // Hidden praise removes the whole praise layout; otherwise the button pair and
                    // a badge shown only for a positive count are updated.
                    if (praiseHidden == 1) {
                        layout_praise.setVisibility(View.GONE);

                    } else {
                        showPriseBtn(praised);
                        praiseNumTV.setVisibility((praiseCount > 0 && praiseHidden != 1) ? View.VISIBLE : View.GONE);

                        praiseNumTV.setText(StringUtils.formatCount(Float.valueOf(praiseCount)));
                    }

                }
            });

        }

        private int praiseHidden = 0;
        private int shareHidden = 0;
        private int commentHidden = 0;
        private int commentCount = 0;


        /**
         * Swipe callbacks: a right swipe closes the screen, a left swipe opens the comment list.
         */
        @Override
        public void rightMoveEvent() {
            finish();
        }

        @Override
        public void leftMoveEvent() {
            gotoCommentActivity(false);
        }

        @Override
        public void onItemClick(View view) {

        }

        /**
         * Returns false so touches on the WebView are not consumed here.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
        }

        /**
         * Sets the edge-effect theme before inflating, then styles the header: a pinned top
         * toolbar with tinted icons, or a plain back button and title over a transparent status
         * bar; it relies on the views being bound once super.setContentView returns.
         */
        @Override
        public void setContentView(int layoutResID) {

            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);

            // The content container starts hidden here.
            vDigitalNewsDetailContent.setVisibility(View.GONE);

            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                img_right_share.setVisibility(View.VISIBLE);

                // When image tinting is on, the back and share icons, and the logo if its own
                // switch is on, are tinted with the configured imgColor.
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

                GradientDrawable drawable = new GradientDrawable();
                GradientDrawable pressedDrawable = new GradientDrawable();

                // The status bar takes the detail toolbar color when it is non-zero and switched
                // on, otherwise dialogColor in the theme-color case.
                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    drawable.setColor(dialogColor);
                    int detailToolbarColr = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailToolbarColr != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {

                        mToolbar.setBackgroundColor(detailToolbarColr);
                        mLineV.setBackgroundColor(detailToolbarColr);
                        StatusBarUtils.setColor(this, detailToolbarColr);

                    } else {
                        StatusBarUtils.setColor(this, dialogColor);
                    }

                } else {
                    int detailToolbarColr = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailToolbarColr != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {

                        mToolbar.setBackgroundColor(detailToolbarColr);
                        mLineV.setBackgroundColor(detailToolbarColr);
                        StatusBarUtils.setColor(this, detailToolbarColr);

                    } else {
                        drawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }

                    // Runs after either branch above, so in the non-theme case the status bar ends
                    // with toolbar_bg, or dialogColor in the gray theme.
                    StatusBarUtils.setColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                    if (themeData.themeGray == 1) {
                        drawable.setColor(dialogColor);

                        StatusBarUtils.setColor(this, dialogColor);
                    }
                }

                pressedDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
                // The gray theme uses white icons for the back arrow, share and logo.
                if (themeData.themeGray == 1) {   //灰色模式

                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.white)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.white)));
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img), mContext.getResources().getColor(R.color.white)));

                } else {

                    //返回图标改变颜色
                    if (mLeftIv != null) {
                        // Without gray theme the icons use imgColor when tinting is on, otherwise
                        // a fixed grey.
                        int normalColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        int pressColor = getResources().getColor(R.color.white);


                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.detail_top_img),
                                        Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img),
                                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {

                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                                    mContext.getResources().getColor(R.color.gray_888888)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(mContext.getResources().getDrawable(R.drawable.share_img),
                                    mContext.getResources().getColor(R.color.gray_888888)));

                        }
                    }
                }

                // The pinned toolbar brings its own back arrow, so the plain back button is made
                // invisible and the title hidden; the logo shows only when isShowImageView is on.
                topToolbar.setFitsSystemWindows(false);
                topToolbar.setVisibility(View.VISIBLE);
                mLeftIv.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.GONE);

                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            } else {
                // Without a pinned toolbar the plain back button and title are used and the status
                // bar is made transparent with light mode.
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.GONE);

                StatusBarUtils.setTransparent(this);
                StatusBarUtils.setLightMode(this);
            }

            // The content is offset by the status bar height when the application knows a positive
            // height.
            if (readApp.staBarHeight > 0)
                DensityUtils.applyStatusBarHeight(vDigitalNewsDetailContent, readApp.staBarHeight);
        }

        /**
         * Normal layout; the next method gives the layout used for the older-version interface.
         */
        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_digital_newdetail;
        }

        @Override
        protected int getContentViewLayoutOlderVersionID() {
            return R.layout.activity_digital_newdetail_older;
        }

        /**
         * Copies the opener's extras into fields read later by setContentView, initView, initData
         * and loadData; a missing paperID, title or URL stays null.
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (extras != null) {
                parentCloseShare = extras.getBoolean("parent_close_share");
                paperId = extras.getString("paperID");
                newsTitle = extras.getString("news_title");
                columnId = extras.getInt("column_id");
                newsId = extras.getInt("news_id");
                leftImageUrl = extras.getString("leftImageUrl");
                abstractText = extras.getString("news_abstract");
                praiseCount = extras.getInt("countPraise");
                columnUrl = extras.getString("column_url");
                articleVersion = extras.getString("article_version");
                if (extras.containsKey("columnFullName")) {
                    columnFullName = extras.getString("columnFullName");
                }
                sharePicUrl = extras.getString("share_pic", "");
            }

            Intent intent = getIntent();
            try {
                // column is read first so it survives a failed id parse; with null extras this
                // line throws NullPointerException, which the catch prints.
                column = (Column) extras.getSerializable("Column");
                String paramID = intent.getStringExtra("magic_window_id");
                // A magic_window_id extra overrides newsId when present and not the text "null"; a
                // non-numeric value throws NumberFormatException and leaves newsId as it was.
                if (paramID != null && !paramID.equalsIgnoreCase("null") && paramID.length() > 0) {
                    newsId = Integer.parseInt(paramID);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        ArticlePresenter newsLoader;

        /**
         * Requests the article and its stat counts through one presenter created and attached on
         * the first call; without a column URL it shows the error layout and requests nothing.
         */
        public void loadData() {

            if (StringUtils.isBlank(columnUrl)) {
                showError(true, null);
                return;
            }

            if (newsLoader == null) {
                newsLoader = new ArticlePresenter(columnId, newsId, columnUrl,
                        articleVersion);
                newsLoader.attachView(this);
            }
            // The article is asked for by its id, as the joined ArticlePresenter loads it.
            newsLoader.loadArticle(String.valueOf(newsId), "0");

            // The stat request carries the user id, or "0" when no account is known.
            String uid = "";
            if (getAccountInfo() != null) {
                uid = getAccountInfo().getUid() + "";
            } else {
                uid = "0";
            }

            newsLoader.requestArticleStat(newsId + "", uid);
        }

        /**
         * Set by refreshView from the presenter and by parseNewsDetailJson from the page; speech
         * and image browsing need it non-null.
         */
        private NewsDetailResponse newsDetail;
        private String newsUrl, newsTitle, leftImageUrl, paperId, sharePicUrl;
        /**
         * Suffix under the files directory used for the WebView database path.
         */
        private static final String webCacheDir = "/webcache";
        /**
         * Scroll range and 0..1 progress maintained by the scroll listener and reported in
         * onPause.
         */
        float scrollRange;
        float scrollProgress = 0;
        private boolean parentCloseShare;
        public static int fontSizeZoomRange = 5;
        private int newsId, columnId, detailType, scrollOffset = 0, maxProgress = 100,
                progressValue = 0;
        private boolean isRefresh, scrollFlag = false;

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();

        }

        /**
         * Object exposed to page script as tts_text; its methods are called from the WebView's
         * bridge thread, so each one moves to the UI thread before touching fields.
         */
        public class TtsJsBridge {

            /**
             * Receives article JSON from the page; null or empty text is ignored.
             */
            @JavascriptInterface
            public void getJsonStr(final String jsonStr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isNullOrEmpty(jsonStr)) {
                            parseNewsDetailJson(jsonStr);
                        }
                    }
                });
            }

            /**
             * Receives the paragraphs joined with "&&" by the injected split script and rebuilds
             * the sentence segments and their paragraph indexes; ttsParagraphs is not cleared, so
             * page paragraphs are appended to the list splitContentForTts set.
             */
            @JavascriptInterface
            public void getTTSText(final String ttsAllText) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e(TAG_LOG, TAG_LOG + "-get Js TTS Text-" + ttsAllText);
                        ttsSegments.clear();
                        ttsContentBeans.clear();

                        //按照段落分段
                        String regEx = "[;。？！?!]";
                        // Sentences end at ; 。 ？ ！ ? or !.
                        Pattern patternP = Pattern.compile(regEx);
                        String[] contentP = ttsAllText.split("&&");

                        if (contentP != null && contentP.length > 0) {
                            for (int i = 0; i < contentP.length; i++) {

                                String strP = contentP[i];
                                // The matcher walks the same text and finds the delimiters in
                                // order, so each split piece gets its own delimiter back: "A;B?C"
                                // gives "A;", "B?" and "C", the last piece having none.
                                Matcher matcher = patternP.matcher(strP);

                                String[] words = patternP.split(strP);
                                if (words.length > 0) {
                                    for (int j = 0; j < words.length; j++) {
                                        if (matcher.find()) {
                                            words[j] = words[j] + matcher.group();
                                        }
                                    }
                                }

                                if (words.length > 0) {
                                    for (int j = 0; j < words.length; j++) {
                                        // Blank pieces are dropped; kept pieces are trimmed and
                                        // stored twice, as text in ttsSegments and as a bean
                                        // tagged with the paragraph index i, so both lists share
                                        // indexes.
                                        String strTtsSingle = words[j] != null ? words[j].trim() : null;
                                        if (strTtsSingle != null && !StringUtils.isBlank(strTtsSingle.trim())) {
                                            Logger.e(TAG_LOG, TAG_LOG + "-strttsSingle:" + strTtsSingle);
                                            TtsContentBean contentBean = new TtsContentBean(i + "", strTtsSingle);
                                            ttsSegments.add(strTtsSingle);
                                            ttsContentBeans.add(contentBean);
                                        }

                                    }

                                }
                                Logger.e(TAG_LOG, TAG_LOG + "-strtts:" + strP);
                                ttsParagraphs.add(strP);

                            }
                        }
                    }
                });
            }
        }

        /**
         * Speech state: ttsEnabled comes from config, ttsReady from splitContentForTts, and
         * ttsStarted and ttsSpeaking are driven by the synthesizer listener and the pause, resume
         * and stop methods.
         */
        private boolean ttsEnabled = false;
        private boolean ttsReady;
        private boolean ttsSpeaking = false;
        /**
         * Default voice; initView replaces it with a string resource and configureSynthesizer with
         * the saved preference.
         */
        private String voiceName = "vixm";
        private SpeechSynthesizer synthesizer;
        /**
         * Compared with the SDK's cloud engine constant in configureSynthesizer; a different value
         * selects the local engine.
         */
        private String engineType = "cloud";
        private SharedPreferences ttsPrefs;
        private String[] cloudVoicerEntries;
        private String[] cloudVoicerValues;
        private boolean ttsStarted;


        /**
         * Speaks one segment with HTML markup stripped; a zero return from startSpeaking means it
         * started, and only then is the segment highlighted in the page.
         */
        private void startTtsSpeech(String tts) {
            if (synthesizer != null) {
                int code = synthesizer.startSpeaking(Html.fromHtml(tts).toString(), synthesizerListener);
                if (code == 0) {
                    highlightCurrentTtsText();
                }
            } else {
                ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));

            }
        }

        /**
         * Scrolls the page so the highlighted span is about 30 px below the top, using
         * evaluateJavascript where supported and a javascript: URL otherwise.
         */
        private void scrollToSpeakingSpan() {
            if (DeviceUtils.canEvaluateJavascript()) {
                mWebView.evaluateJavascript(automaticScrollAction, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.e(TAG_LOG, TAG_LOG + ",webViewAutoScroll:" + s);

                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + automaticScrollAction, CookieUtils.getHeaders(mWebView.getUrl()));

            }
        }


        /**
         * TTS 监听
         */
        private SynthesizerListener synthesizerListener = new SynthesizerListener() {

            //会话监听
            @Override
            public void onSpeakBegin() {
                // Speech has begun, so both flags turn on and the button shows the pause label.
                Logger.e(TAG_LOG, TAG_LOG + "--tts - start - play-mTtsListener");
                ttsStarted = true;
                ttsSpeaking = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            // Pause and resume callbacks flip ttsSpeaking and the button label to match the
            // synthesizer's state.
            @Override
            public void onSpeakPaused() {
                Logger.e(TAG_LOG, TAG_LOG + "--tts - start - pause-mTtsListener");
                ttsSpeaking = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakResumed() {
                Logger.e(TAG_LOG, TAG_LOG + "--tts - start - resume-mTtsListener");
                ttsSpeaking = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakProgress(int speakPercent, int speakBeginPos, int speakEndPos) {

                // Only the percentage is kept; positions are logged.
                speechPercent = speakPercent;

                Logger.e(TAG_LOG, TAG_LOG + "--tts -onSpeakProgress,percent:" + speakPercent + ",beginPos:" + speakBeginPos + ",endPos:" + speakEndPos);

            }

            // A segment ended: without an error the highlight is cleared and the next segment
            // starts, or after the last one everything is reset and the bar hidden; with an error
            // only a toast is shown.
            @Override
            public void onCompleted(SpeechError error) {

                if (error == null) {
                    Logger.e(TAG_LOG, TAG_LOG + ",onCompleted-" + "currentIndexP:" + currentSegmentIndex + " ," + "sum: " + (ttsParagraphs.size() - 1));

                    clearTtsHighlight();

                    //高亮下一段
                    currentSegmentIndex++;
                    // Example with 3 segments: after segment 2 ends the index becomes 3, which is
                    // past the last index 2, so playback stops.
                    if (currentSegmentIndex <= ttsSegments.size() - 1) {
                        playNextTtsSegment();

                    } else {
                        ttsStarted = false;
                        highlightParagraph = 0;
                        highlightSegment = 0;
                        setTtsButtonText(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);

                        stopTtsPlayback();

                    }

                } else {
                    ToastUtils.show(error.getPlainDescription(true));
                }
                // ttsStarted drops to false after every segment; when a next segment was started,
                // its onSpeakBegin sets it back to true.
                ttsStarted = false;

            }


            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }

            // Only the buffering percentage is kept.
            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

                speechOffset = percent;

            }
        };

        /**
         * Label changes go through runOnUiThread so they work from synthesizer callbacks as well
         * as from UI code.
         */
        private void setTtsButtonText(String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }
            });
        }

        /**
         * A non-success init code is shown to the user in a toast with the code.
         */
        private InitListener initListener = new InitListener() {

            @Override
            public void onInit(int code) {
                Logger.i(TAG_LOG, "InitListener init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    ToastUtils.show("初始化失败,错误码：" + code);
                }
            }
        };

        /**
         * Clears the synthesizer's parameters and sets engine, voice, speed, pitch, volume,
         * stream, audio focus and output file; does nothing while no synthesizer exists.
         */
        private void configureSynthesizer() {

            if (synthesizer != null) {

                //清空参数
                synthesizer.setParameter(SpeechConstant.PARAMS, null);
                // Cloud voice, speed, pitch and volume come from the tts_setting preferences, with
                // "50" as the default for the three numeric values.
                if (engineType.equals(SpeechConstant.TYPE_CLOUD)) {

                    synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
                    voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                    Logger.e(TAG_LOG, TAG_LOG + "-voicer:" + voiceName);
                    synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
                    synthesizer.setParameter(SpeechConstant.SPEED, ttsPrefs.getString("speed_preference", "50"));
                    synthesizer.setParameter(SpeechConstant.PITCH, ttsPrefs.getString("pitch_preference", "50"));
                    synthesizer.setParameter(SpeechConstant.VOLUME, ttsPrefs.getString("volume_preference", "50"));
                } else {

                    // The local engine is given an empty voice name.
                    synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
                    synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
                }

                // 设置播放器音频流类型
                synthesizer.setParameter(SpeechConstant.STREAM_TYPE, ttsPrefs.getString("stream_preference", "3"));

                // 设置播放合成音频打断音乐播放
                synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

                // 设置音频保存格式和路径
                synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
                // Synthesized audio is also written as WAV to msc/tts.wav on external storage.
                synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");

            }

        }


        /**
         * Progress values from the synthesizer listener; they are only stored.
         */
        private int speechOffset = 0, speechPercent = 0;
        /**
         * Paragraph texts searched by highlightCurrentTtsText when locating the spoken sentence.
         */
        private List<String> ttsParagraphs = new ArrayList<>();       //段落文字
        /**
         * Sentence segments played one by one; ttsContentBeans holds the same sentences at the
         * same indexes, each tagged with its paragraph number.
         */
        private List<String> ttsSegments = new ArrayList<>();
        private List<TtsContentBean> ttsContentBeans = new ArrayList<>();
        /**
         * Segment currently being spoken, set by playNextTtsSegment and matched against beans and
         * paragraphs when highlighting.
         */
        private String currentTtsText = null;       //当前正在播放的文字
        /**
         * currentSegmentIndex points into ttsSegments; currentParagraphIndex is the page paragraph
         * number used in the highlight script.
         */
        private int currentSegmentIndex = 0, currentParagraphIndex = 0;       //高亮段落下标
        /**
         * Start positions for the highlight search, so each search continues from the last match
         * instead of the start of the article.
         */
        private int highlightParagraph = 0; //段落的下标
        private int highlightSegment = 0;
        private int ttsQueueIndex = 0;


        /**
         * Prepares speech after the page loads: asks the page for its paragraph text and fills
         * ttsParagraphs from the article content; the speech text button is hidden in both
         * branches.
         */
        private void splitContentForTts() {
            // ttsReady is false while preparing, so play requests are ignored until the end of
            // this method.
            ttsReady = false;
            if (ttsEnabled) {

                llDetailTTS.setVisibility(View.GONE);
                //数据源
                if (DeviceUtils.canEvaluateJavascript()) {
                    // The script's answer arrives later through tts_text.getTTSText, so segments
                    // may still be empty when ttsReady turns true; a play request then shows the
                    // no-content toast.
                    mWebView.evaluateJavascript(ttsScriptSplitText, null);
                } else {
                    mWebView.loadUrl("javascript:" + ttsScriptSplitText, CookieUtils.getHeaders(mWebView.getUrl()));
                }

                // Paragraphs come from the article HTML converted to plain text; a missing content
                // or the text "null" leaves the previous list.
                if (newsDetail != null && newsDetail.content != null && !newsDetail.content.equalsIgnoreCase("null")) {
                    //按照段落开始播放
                    ttsParagraphs = StringUtils.splitParagraphs(Html.fromHtml(newsDetail.content).toString(), null);
                }


            } else {
                llDetailTTS.setVisibility(View.GONE);
            }

            ttsReady = true;
        }

        /**
         * Animates the page scroll to the #speakingSpan element minus 30 px over 1000 ms; it calls
         * $, so it works only on a page that defines it.
         */
        private String automaticScrollAction = "function webviewAutoScroll(){\n" +
                "                    $('html, body').animate({\n" +
                "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                "                     },1000);\n" +
                "                     }\n" +
                "                     webviewAutoScroll()";

        /**
         * Collects the innerText of each <p> inside #doc-content-div, joins them with "&&" and
         * passes them to tts_text.getTTSText; if that element is missing the script throws and the
         * bridge is not called.
         */
        private String ttsScriptSplitText = "function doGetTTSText(){\n" +
                "var pTextArr = new Array();\n" +
                "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                "var paras = doc_content_div_element.getElementsByTagName('p');" +
                "for (var i=0;i< paras.length;i++){" +
                "var pText = paras[i].innerText;" +
                "if(pText != null){" +
                "pTextArr.push(pText);" +
                "}" +
                "}\n" +
                "var wer = pTextArr.join('&&');\n" +
                "tts_text.getTTSText(wer)\n" +
                "}" +
                "doGetTTSText()";

        /**
         * 暂停语音播放
         */
        private void pauseTtsPlayback() {

            // Pausing needs a synthesizer; the flag and label change only then.
            if (synthesizer != null) {
                synthesizer.pauseSpeaking();
                ttsSpeaking = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * 停止语音播放
         */
        private void stopTtsPlayback() {

            // The indexes and highlight are reset even without a synthesizer, so the next start
            // begins at the first segment.
            ttsStarted = false;
            currentSegmentIndex = 0;
            currentParagraphIndex = 0;
            highlightParagraph = 0;
            highlightSegment = 0;
            clearTtsHighlight();
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
                ttsSpeaking = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * 继续播放语音
         */
        private void resumeTtsPlayback() {

            // Resuming needs a synthesizer; it marks speaking again and shows the pause label.
            if (synthesizer != null) {
                synthesizer.resumeSpeaking();
                ttsSpeaking = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * 清除播放的文字高亮
         */
        private void clearTtsHighlight() {

            //清除节点speaker标签
            if (DeviceUtils.canEvaluateJavascript()) {
                // Removes every <speaker> tag from the content's HTML, which undoes the highlight
                // added by highlightCurrentTtsText.
                mWebView.evaluateJavascript(webViewClearTTSTextScriptHighlight, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor:" + s);

                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + webViewClearTTSTextScriptHighlight, CookieUtils.getHeaders(mWebView.getUrl()));
            }

        }

        /**
         * 播放下一段
         */

        private void playNextTtsSegment() {
            // Plays the segment at currentSegmentIndex, skipping blank ones by moving on and
            // recursing; past the end it hides the bar, resets and shows the no-content toast.
            if (currentSegmentIndex <= ttsSegments.size() - 1) {
                currentTtsText = ttsSegments.get(currentSegmentIndex);
                if (currentTtsText != null && StringUtils.isBlank(currentTtsText.trim())) {
                    currentSegmentIndex++;
                    playNextTtsSegment();
                    return;
                }
                Logger.e(TAG_LOG, TAG_LOG + "-TTS-Play-Text:" + currentTtsText);
                startTtsSpeech(currentTtsText);

            } else {
                layoutVoice.setVisibility(View.GONE);

                stopTtsPlayback();
                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));

            }

        }

        /**
         * Strips opening and closing speaker tags from #doc-content-div by a case-insensitive
         * regular expression.
         */
        private String webViewClearTTSTextScriptHighlight =
                "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                        "doClearTTSText()";

        /**
         * 高亮播放的文字
         */
        private void highlightCurrentTtsText() {

            // Finds where the current segment sits in the page and wraps it in a highlighted
            // speaker span, then scrolls to it; start and end are character offsets of the segment
            // within its paragraph.
            int start = 0, end = 0;

            if (ttsSegments != null && ttsSegments.size() > 0) {

                boolean isOk = false;
                //遍历句子
                for (int i = highlightSegment; i < ttsSegments.size(); i++) {

                    // The bean at index i pairs with segment i, since both lists are filled
                    // together in getTTSText.
                    TtsContentBean ttsContentBean = ttsContentBeans.get(i);
                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + ttsContentBean.getIndex() + ",content:" + ttsContentBean.getContent());
                    String indexPStr = null;
                    String currentPStr = null;

                    // A bean whose text equals the trimmed current segment supplies the paragraph
                    // number; other beans give an empty index and are passed over.
                    if (currentTtsText != null) {
                        if (ttsContentBean.getContent().equals(currentTtsText.trim())) {
                            indexPStr = ttsContentBean.getIndex();
                        } else {
                            indexPStr = "";
                        }
                    }
                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                    if (!StringUtils.isBlank(indexPStr) && ttsParagraphs != null) {
                        //遍历段落
                        for (int j = highlightParagraph; j < ttsParagraphs.size(); j++) {

                            if (ttsParagraphs.get(j) != null) {
                                currentPStr = ttsParagraphs.get(j).trim();
                            }
                            // The first paragraph from highlightParagraph that contains the
                            // segment gives the offsets: in "A;B?C" the segment "B?" yields start
                            // 2 and end 4; the found positions become the start of the next
                            // search.
                            if (!StringUtils.isBlank(currentPStr) && currentPStr.indexOf(currentTtsText) != -1) {

                                if (!isOk) {
                                    currentParagraphIndex = Integer.valueOf(indexPStr);

                                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentParagraphIndex + ",currentIndexP:" + currentSegmentIndex);
                                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                                    start = currentPStr.indexOf(currentTtsText);
                                    end = start + currentTtsText.length();
                                    highlightParagraph = j;
                                    highlightSegment = i;
                                    Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                                    isOk = true;
                                    break;
                                }

                            }
                        }
                    }
                    if (isOk) {
                        break;
                    }
                }
            }
            Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script takes the page paragraph at currentParagraphIndex, cuts its text from
            // start to end and replaces the first occurrence with the same text inside a speaker
            // span with id speakingSpan; when nothing matched, start and end stay 0 and
            // currentParagraphIndex keeps its earlier value.
            String webViewHighlightTTSTextScript =
                    "function doChangeTTSText(){\n" +
                            "                            var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                            "                            var textEle = doc_content_div_element.getElementsByTagName('p')[" + currentParagraphIndex + "];\n" +
                            "                            var text = textEle.innerText;\n" +
                            "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                            "                            var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                            "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                            "                            doChangeTTSText()";

            if (DeviceUtils.canEvaluateJavascript()) {
                mWebView.evaluateJavascript(webViewHighlightTTSTextScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.e(TAG_LOG, TAG_LOG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + webViewHighlightTTSTextScript, CookieUtils.getHeaders(mWebView.getUrl()));

            }
            // Scrolls after the highlight is requested so the new span is the scroll target.
            scrollToSpeakingSpan();
        }

        /**
         * Server praise count before local adjustment; a positive value lets showPriseBtn show the
         * badge.
         */
        private int praiseCountRaw = 0;
        private int shareCount = 0;
        /**
         * Latest stat answer; share and comment decisions read its close-share flag and discussion
         * count, and it is passed to the image viewer.
         */
        private ArticalStatCountBean statCount;
        private String abstractText = "";

        /**
         * Shows the praised or unpraised button and, unless praise is hidden, reveals the badge
         * when there is a server count or a praise; the praised button background is rebuilt as
         * the tinted pressed icon on each call.
         */
        public void showPriseBtn(boolean praised) {
            if (praiseNumTV.getVisibility() != View.VISIBLE && (praiseCountRaw > 0 || praised) && praiseHidden != 1) {
                praiseNumTV.setVisibility(View.VISIBLE);
            }

            praiseBtn.setVisibility(praised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(praised ? View.VISIBLE : View.GONE);

            Bitmap rawImage = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));

            rawImage = BitmapUtils.tintBitmap(rawImage, dialogColor);
            BitmapDrawable pressedDrawable = new BitmapDrawable(rawImage);

            praiseCancleBtn.setBackgroundDrawable(pressedDrawable);
        }

        /**
         * Comments need a login unless the config allows logged-out comments; an account of
         * positive user type without a mobile number, when binding is required, is sent to phone
         * binding instead.
         */
        public void gotoCommentActivity(boolean isInput) {

            Intent commentIntent = new Intent();
            if (AppFlags.isLogin || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                Bundle bundle;
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                        && StringUtils.isBlank(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(EpapaerNewsDetailActivity.this, mContext, bundle, true);
                } else {
                    // CommentActivity gets the article id, title, source type 3, article type 99
                    // and the share URL.
                    bundle = new Bundle();
                    bundle.putBoolean("isInput", isInput);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 3);
                    bundle.putInt("articleType", 99);
                    bundle.putString("shareUrl", getShareUrl());
                    commentIntent.putExtras(bundle);
                    commentIntent.setClass(mContext, CommentActivity.class);
                    startActivity(commentIntent);
                }

            } else {
                new CreditLauncher(EpapaerNewsDetailActivity.this, mContext, null);
            }
        }

        /**
         * Toggles speech: pause when speaking, resume when started but paused, otherwise start
         * from the first segment; it does nothing until the article is known and ttsReady is set.
         */
        public void ttsPlayController() {
            if (newsDetail != null && ttsReady) {
                if (ttsStarted) {
                    if (ttsSpeaking) {
                        Logger.e(TAG_LOG, TAG_LOG + "--tts - pause");
                        pauseTtsPlayback();
                    } else {
                        Logger.e(TAG_LOG, TAG_LOG + "--tts - resume");
                        resumeTtsPlayback();
                    }
                } else {

                    Logger.e(TAG_LOG, TAG_LOG + "--tts - start paly");
                    currentSegmentIndex = 0;

                    if (ttsSegments.size() >= 0 && ttsSegments.size() > 0) {

                        Logger.e(TAG_LOG, TAG_LOG+","+"currentTTSContent:" + currentTtsText);

                        //第一段
                        playNextTtsSegment();

                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        stopTtsPlayback();
                        ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        /**
         * Shows or hides the article container; hidden from initData until onPageFinished.
         */
        @Override
        public void showContentLayout(boolean isShow) {
            mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        /**
         * Action "6" collects and "7" removes the collection; without a login the login flow opens
         * instead.
         */
        public void collectOperator(boolean operator) {
            if (operator) {
                // 收藏
                if (AppFlags.isLogin) {
                    collectAction("6");
                } else {
                    new CreditLauncher(EpapaerNewsDetailActivity.this, mContext, null);
                }

            } else {
                // 取消收藏
                if (AppFlags.isLogin) {
                    collectAction("7");
                } else {
                    new CreditLauncher(EpapaerNewsDetailActivity.this, mContext, null);
                }

            }
        }


        /**
         * Sends the collect or uncollect event and updates local storage, the button and tracking
         * from the answer; a failed request only shows the collect-fail toast.
         */
        private void collectAction(final String type) {
            if (AppFlags.isLogin) {
                ShareIntegralManager.getInstance().submitEvent(newsId + "", "3", type, "0",
                        new ResultCallback<EventResponse>() {

                            @Override
                            public void onFail(EventResponse result) {
                                ToastUtils.show(getResources().getString(
                                        R.string.collect_fail));
                            }

                            @Override
                            public void onSuccess(EventResponse result) {
                                // The server's success flag picks the button state and toast text
                                // in both branches.
                                boolean success = result.isSuccess();
                                String defaultColumnName = "数字报";
                                // On collect the tracking event uses the column's full node name,
                                // with "数字报" as the fallback column name when no Column was
                                // passed.
                                if ("6".equalsIgnoreCase(type)) {

                                    EventTracker.getInstance().trackCollect(true,
                                            newsId + "",
                                            column != null ? column.getFullNodeName() : "",
                                            columnId + "",
                                            column != null ? column.getColumnId() + "" : (columnId + ""),
                                            column != null ? column.getColumnName() : defaultColumnName,
                                            newsTitle,
                                            getShareUrl(),
                                            4);
                                    CollectManager.getInstance().addCollect(newsTitle, columnId, leftImageUrl,
                                            newsId + "", "99", columnUrl);
                                    showCollectBtn(success);

                                    TrackingManager.getInstance().trackArticleCollected(newsTitle, columnFullName,
                                            getShareUrl(), newsId + "");

                                    ToastUtils.show(success ? getResources().getString(
                                            R.string.collect_success) : getResources()
                                            .getString(R.string.collect_fail));

                                } else if ("7".equalsIgnoreCase(type)) {

                                    EventTracker.getInstance().trackCollect(false,
                                            newsId + "",
                                            columnFullName,
                                            columnId + "",
                                            column != null ? column.getColumnId() + "" : (columnId + ""),
                                            column != null ? column.getColumnName() : defaultColumnName,
                                            newsTitle,
                                            getShareUrl(),
                                            4);

                                    // On uncollect the collected button stays when the request did
                                    // not succeed, and the local record is removed only on
                                    // success.
                                    showCollectBtn(!success);
                                    if (success) {
                                        CollectManager.getInstance().removeCollect(newsId + "");
                                    }
                                    ToastUtils.show(getResources().getString(
                                            success ? R.string.collect_cancle : R.string.base_remove_collect_fail));
                                }

                            }

                            @Override
                            public void onStart() {

                            }
                        });

            } else {

                new CreditLauncher(EpapaerNewsDetailActivity.this, mContext, null);

            }

        }

        /**
         * Shows the collect button when not collected and the cancel button when collected, with
         * the tinted pressed icon as the cancel button's background.
         */
        public void showCollectBtn(boolean isExist) {

            collectBtn.setVisibility(isExist ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isExist ? View.VISIBLE : View.GONE);
            Bitmap rawImage = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));


            rawImage = BitmapUtils.tintBitmap(rawImage, dialogColor);
            BitmapDrawable pressedDrawable = new BitmapDrawable(rawImage);

            collectCancleBtn.setBackgroundDrawable(pressedDrawable);

        }

        /**
         * Sends a praise event; a server success shows the returned count, while a network failure
         * or unsuccessful answer still records the praise locally and counts it up by one.
         */
        public void priseOperator(boolean isPraise) {
            if (isPraise) {
                ShareIntegralManager.getInstance().submitEvent(newsId + "", "3", "2", "0",
                        new ResultCallback<EventResponse>() {
                            @Override
                            public void onFail(EventResponse result) {
                                // The failure path stores the praise in PraiseManager and
                                // increments praiseCount, so the screen shows the praise even
                                // though the server did not confirm it.
                                praised = PraiseManager.getInstance().addPraise(mContext, newsId + "");
                                showPriseBtn(praised);
                                praiseNumTV.setText("" + (++praiseCount));

                                ToastUtils.show(getResources().getString(
                                        R.string.prise_sucess));
                            }

                            @Override
                            public void onSuccess(EventResponse result) {

                                // A successful answer records the praise locally too, so it is
                                // kept across visits.
                                if (result != null && result.isSuccess()) {

                                    praised = PraiseManager.getInstance().addPraise(mContext, newsId + "");
                                    ToastUtils.show(getResources().getString(
                                            R.string.prise_sucess));
                                    //文章点赞
                                    EventTracker.getInstance().trackThumbsUp(columnId + "",
                                            column != null ? column.getColumnId() + "" : (columnId + ""),
                                            column != null ? column.getColumnName() : "数字报",
                                            newsTitle, getShareUrl(), 4);
                                    try {
                                        // A zero count from the server is replaced by the local
                                        // count plus one, e.g. praiseCount 4 shows 5.
                                        float count = result.getCountPraise();
                                        if (count == 0) {
                                            count = praiseCount + 1;
                                        }

                                        praiseNumTV.setText(StringUtils.formatCount(count));

                                        showPriseBtn(true);
                                        TrackingManager.getInstance().trackArticleLike(newsTitle, columnFullName,
                                                getShareUrl(), newsId + "");
                                        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                            analytics.onLike();
                                        }
                                    } catch (Exception e) {
                                        // Any exception while updating the view after success
                                        // falls back to the failure path.
                                        onFail(null);
                                    }

                                } else {
                                    onFail(null);
                                }

                            }

                            @Override
                            public void onStart() {

                            }
                        });
            } else {
                // Praise cannot be withdrawn; the cancel button only shows this message.
                ToastUtils.show(getString(R.string.comment_dianzan_des));

            }
        }

        /**
         * Applies the saved font size when the page reaches full progress: a cached index is
         * clamped to the last code, e.g. "5" becomes 3 (hg, 150%); without a cached number the
         * config's default index is applied and stored.
         */
        private void applyFontSizeFromCache() {
            Logger.e(TAG_LOG, TAG_LOG + "-onProgressChanged-");
            String fontSizeTemp = mCache.getAsString("detailFontSize");

            Logger.d("init data ", fontSizeTemp + "");
            if (StringUtils.isNumeric(fontSizeTemp)) {
                int fontSizeZoom = Integer.parseInt(fontSizeTemp);
                if (fontSizeZoom >= fontSizeCodes.length) {
                    fontSizeZoom = fontSizeCodes.length - 1;
                }
                setTextZoomLevel(fontSizeCodes[fontSizeZoom]);

            } else {
                int fontSizeDefautIndex = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                setTextZoomLevel(fontSizeCodes[fontSizeDefautIndex]);
                mCache.put("detailFontSize", "" + fontSizeDefautIndex);
            }
        }

        /**
         * Index order matches fontSizeLabels and the size steps of the pinch handler: sm, md, lg,
         * hg.
         */
        private String[] fontSizeCodes = new String[]{"sm", "md", "lg", "hg"};

        /**
         * Hides the tips, records them as seen under cache key "1" and removes any pending
         * auto-hide task; layout_firsttips must have been inflated in initView.
         */
        public void hideFirstTips() {

            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Created with the activity on the main thread, so posted tasks such as the tips auto-hide
         * run on the UI thread.
         */
        private Handler handler = new Handler();

        /**
         * Both transition hooks return true, asking the base class to apply its custom transitions
         * on start and finish.
         */
        @Override
        protected boolean toggleOverridePendingTransitionFinish() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionStart() {
            return true;
        }
    }
}
