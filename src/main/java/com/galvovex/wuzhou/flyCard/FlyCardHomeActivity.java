/*
 * Shows news columns as pages of swipeable card stacks, with a tab bar above them and like,
 * comment, audio and share buttons for the card on top of the current stack. loadColumns fetches
 * and filters the columns, initTopTabs builds either a gallery tab bar (three or more columns) or
 * a small tab bar, and initViewPager binds one SlideAdapter and SlideRootView per pager position
 * into the slideAdapters and slideRootViews maps. loadNewsData asks a NewsColumnPresenter for
 * cards, which answers through getNewData, getNextData and setHasMoretData, and
 * updateSlideAdapters pushes those cards into the page whose column matches. Tab and pager
 * gestures are kept in step through the static FlyCardUtils scrolling flags and MessageHandler
 * messages, and the text of an article can be read aloud sentence by sentence by the speech
 * synthesizer.
 */
package com.galvovex.wuzhou.flyCard;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.BaseSlideAdapter;
import cn.talrolor.city.CommentLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FlyCardTabAdapter;
import cn.talrolor.city.FlyCardUtils;
import cn.talrolor.city.HtmlUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoopViewHolder;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPresenterParams;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import cn.talrolor.city.PlaybackService;
import cn.talrolor.city.PlayerListener;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.SlideTouchHelper;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ViewPagerLoopAdapter;

import com.alibaba.fastjson.JSON;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.flyCard.adapter.GalleryLayoutManager2;
import com.galvovex.wuzhou.flyCard.adapter.SlideAdapter;
import com.galvovex.wuzhou.flyCard.adapterniubility.SimpleIndicatorView;
import com.galvovex.wuzhou.flyCard.widget.SlideRootView;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, receiving card lists and paging state, and as a playback listener,
 * whose start and pause callbacks switch the audio button icon; the views bound below are the
 * bottom action bar, the preview card shown while dragging, the two tab bars and the
 * text-to-speech bar.
 */
public class FlyCardHomeActivity extends BaseActivity implements NewsColumnView, PlayerListener {
    @BindView(com.galvovex.wuzhou.R.id.home_layout)
    public RelativeLayout home_layout;
    @BindView(com.galvovex.wuzhou.R.id.viewPager)
    ViewPagerSlide viewPager;
    @BindView(com.galvovex.wuzhou.R.id.layout1)
    public RelativeLayout layout1;
    @BindView(com.galvovex.wuzhou.R.id.layout2)
    public RelativeLayout layout2;
    @BindView(com.galvovex.wuzhou.R.id.pic)
    public ImageView pic;
    @BindView(com.galvovex.wuzhou.R.id.title)
    public TextView title;
    @BindView(com.galvovex.wuzhou.R.id.slide_item_bottom_layout)
    public RelativeLayout slide_item_bottom_layout;
    @BindView(R.id.living_status_tv)
    public TextView living_status_tv;
    @BindView(R.id.living_status_layout)
    public View living_status_layout;
    @BindView(com.galvovex.wuzhou.R.id.ratioFrameLayout)
    public RatioFrameLayout ratioFrameLayout;
    @BindView(com.galvovex.wuzhou.R.id.video_play_icon)
    public ImageView video_play_icon;
    @BindView(com.galvovex.wuzhou.R.id.center_icon_parent_layout)
    public RelativeLayout center_icon_parent_layout;
    @BindView(com.galvovex.wuzhou.R.id.content)
    public TextView content;
    @BindView(com.galvovex.wuzhou.R.id.comment_icon)
    ImageView comment_icon;
    @BindView(com.galvovex.wuzhou.R.id.share_icon)
    ImageView share_icon;
    @BindView(com.galvovex.wuzhou.R.id.black_bg)
    public RelativeLayout black_bg;
    @BindView(com.galvovex.wuzhou.R.id.home_icon)
    ImageView home_icon;
    @BindView(com.galvovex.wuzhou.R.id.topTabBar)
    RecyclerView topTabBar;
    @BindView(com.galvovex.wuzhou.R.id.topBarSmall)
    RecyclerView topBarSmall;
    @BindView(com.galvovex.wuzhou.R.id.indicator)
    SimpleIndicatorView simpleIndicatorView;
    @BindView(com.galvovex.wuzhou.R.id.shadow_layout_child)
    RelativeLayout shadow_layout_child;
    @BindView(com.galvovex.wuzhou.R.id.parent_layout)
    View parent_layout;
    @BindView(com.galvovex.wuzhou.R.id.like_layout)
    View like_layout;
    @BindView(com.galvovex.wuzhou.R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(com.galvovex.wuzhou.R.id.comment_layout)
    View comment_layout;
    @BindView(com.galvovex.wuzhou.R.id.like_count)
    TextView like_count;
    @BindView(com.galvovex.wuzhou.R.id.comment_count)
    TextView comment_count;
    @BindView(R.id.audio_icon)
    ImageView audio_icon;
    @BindView(R.id.audio_layout)
    RelativeLayout audio_layout;
    @BindView(R.id.share_layout)
    View share_layout;
    /**
     * Set while the slide touch helper reports sliding as disabled; the gesture scroll handler
     * then stops moving the top view, and onSlideSettled clears it again.
     */
    private boolean isSlidePaused;
    @BindView(R.id.fly_audio_parent_layout)
    View fly_audio_parent_layout;
    @BindView(R.id.like_icon)
    ImageView like_icon;
    @BindView(R.id.fly_audio_title)
    TextView fly_audio_title;
    @BindView(R.id.fly_audio_start)
    ImageView fly_audio_start;
    @BindView(R.id.fly_audio_close)
    TextView fly_audio_close;
    @BindView(R.id.topView)
    View topView;
    /**
     * Column id of the last request sent by loadNewsData, compared against currentColumn so the
     * same column is not fetched twice unless a reload is pending.
     */
    private int currentColumnId;
    private FlyCardTabAdapter topTabAdapter;
    private FlyCardTabAdapter topSmallAdapter;
    private BasePresenter presenter;
    private GalleryLayoutManager2 tabLayoutManager;
    /**
     * Paging state written by setHasMoretData and passed back into loadMoreData on the next
     * load-more request.
     */
    private boolean hasMoreData;
    private int pageOffset = 0;
    /**
     * -1 means no load-more has run yet; the first load-more in loadNewsData then seeds it from
     * the size of dataList.
     */
    private int loadedCount = -1;
    /**
     * Zero or less means unset; the first load-more reads it from the fileID of the last card in
     * dataList.
     */
    private int lastFileId = 0;
    int loadMoreStep = 0;

    /**
     * Cards of the column that was loaded last, replaced by getNewData and extended by
     * getNextData; each card is a string map with keys such as fileID, title and articleType.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayList<NewColumn> columnList = new ArrayList<>();
    /**
     * Last pager offset fraction that produced a tab bar follow message, so repeated scroll
     * callbacks with the same fraction send nothing.
     */
    private float lastViewPagerOffset = 0;
    /**
     * Index of the selected tab, used when the gallery layout manager is attached so it starts on
     * that tab; onItemSelected keeps it within the column count.
     */
    private int selectedTabIndex = GalleryLayoutManager2.INITIAL_POSITION;
    /**
     * When true, loadNewsData requests data even if the column id matches currentColumnId; set
     * when a page is bound or a tab is selected, cleared once a request is sent.
     */
    private boolean isPendingReload = false;
    /**
     * Direction of the last vertical scroll on a card stack, read on finger release to decide
     * between a refresh and the no-more-cards toast.
     */
    private boolean isSwipeDown = true;
    /**
     * Set by a tab click so the delayed pager realignment in onItemScrolled skips once, then
     * cleared by that same delayed task.
     */
    private boolean isTabClicked = false;
    /**
     * True when fewer than three columns exist; then the small tab bar is used, tabLayoutManager
     * stays null and page changes go through message 5.
     */
    private boolean isSingleColumn = false;
    private int lastScrollX = 0;
    /**
     * True between tab bar touches; the first DOWN or MOVE of a touch clears it and records the
     * selected tab.
     */
    private boolean isTabTouchIdle = true;
    /**
     * Set when a downward swipe on an empty swiped list triggers a refresh, so getNewData can show
     * a toast if the refresh brings nothing new.
     */
    private boolean isReachedEnd = false;
    /**
     * Pager item at the start of the last drag or tab selection; -1 until first set, and compared
     * with the current item to tell whether the page really changed.
     */
    private long lastPagePosition = -1;
    private long lastTabPosition = -1;
    /**
     * Both maps are keyed by pager position and filled in onBindPage, so
     * getCurrentPageSlideAdapter and getCurrentSlideRootView look up the page at
     * currentViewPagerPosition.
     */
    private HashMap<Integer, SlideAdapter> slideAdapters = new HashMap<>();
    private HashMap<Integer, SlideRootView> slideRootViews = new HashMap<>();
    /**
     * Index into columnList of the page on screen, kept within the list size by
     * syncViewPagerPosition; volatile since it is read from posted runnables and handler messages
     * too.
     */
    public volatile int currentViewPagerPosition = 0;
    /**
     * The first onPageSelected call sets the current column and loads it directly instead of going
     * through the tab synchronization branch.
     */
    private boolean isFirstPageSelect = true;

    /**
     * isAudioPlaying tracks whether speech is audible and decides pause or resume in
     * togglePlayback; isPlaybackFinished marks that the last sentence was read, so a resume
     * refetches the article; isSpeaking is true from speech start until a sentence completes or is
     * stopped.
     */
    private boolean isAudioPlaying;
    private boolean isPlaybackFinished;
    private boolean isSpeaking;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Id of the card whose text is read aloud, parsed as an integer when the article URL is built;
     * set from the card's fileID by the audio button.
     */
    private String articleId = "0";
    private String voiceName;
    private int centerTabLeft;
    private int offsetTabLeft;
    /**
     * Shows a toast with the error code when the synthesizer reports a non-zero init code.
     */
    private InitListener ttsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.debug(TAG_LOG, "InitListener init() code = " + code);
            if (code != 0) {
                ToastUtils.show(getResources().getString(R.string.live_init_error) + code);
            }
        }
    };
    private String ttsEngineType = "cloud";
    /**
     * Drives the sentence chain: each sentence that completes without error starts the next
     * through playNextSentence, while the begin, resume and pause callbacks keep the play and
     * pause icons of the speech bar and the audio button in step.
     */
    private SynthesizerListener ttsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
            isSpeaking = true;
            isAudioPlaying = true;
            setVideoPlayIcon(true);
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A null error means the sentence finished normally; on an error the chain stops here
            // and only a toast is shown.
            if (error == null) {
                isAudioPlaying = false;
                playNextSentence();
            } else {
                ToastUtils.show(error.getPlainDescription(true));
            }
            isSpeaking = false;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            bufferProgress = percent;
        }

        @Override
        public void onSpeakResumed() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
            setVideoPlayIcon(true);
            isAudioPlaying = true;
        }

        @Override
        public void onSpeakPaused() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
            setVideoPlayIcon(false);
            isAudioPlaying = false;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            speakPercent = percent;
            Logger.error(TAG_LOG, TAG_LOG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
        }
    };
    /**
     * Index into sentences of the sentence being read; -1 before the first one and after the last
     * one.
     */
    private int currentSentenceIndex = -1;
    private int bufferProgress = 0;
    private int speakPercent = 0;
    /**
     * Sentences of the article being read, filled by loadArticleAndSpeak and consumed one at a
     * time by playNextSentence.
     */
    private ArrayList<String> sentences = new ArrayList<>();
    /**
     * topViewOffset is the current top margin of the preview card above the stack; topViewHeight
     * is its height, taken once from FlyCardUtils.cardHeight on first use.
     */
    private int topViewOffset = 0;
    private int topViewHeight = 0;
    /**
     * True once the preview card has been bound to the next item during a drag, so it is bound
     * once per drag; a settle resets it.
     */
    private boolean isBottomShown = false;

    /**
     * isSpeaking is cleared even when no synthesizer exists, while isAudioPlaying is only cleared
     * when there is one to stop.
     */
    private void stopSpeaking() {
        isSpeaking = false;
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            isAudioPlaying = false;
        }
    }

    /**
     * Pausing keeps the synthesizer's position, so resumeSpeaking can continue the same sentence.
     */
    private void pauseSpeaking() {
        if (speechSynthesizer != null) {
            speechSynthesizer.pauseSpeaking();
            isAudioPlaying = false;
        }
    }

    /**
     * Html.fromHtml turns the sentence into plain text before it is spoken; the speech bar's play
     * button listener is installed only when startSpeaking returns 0.
     */
    private void speakText(String content) {
        if (speechSynthesizer != null) {
            int code = speechSynthesizer.startSpeaking(Html.fromHtml(content).toString(), ttsListener);
            if (code == 0) {
                fly_audio_start.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        togglePlayback();
                    }
                });
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));
        }
    }

    /**
     * Requests the column list for columnId, keeps the visible columns whose style is supported,
     * and builds the tab bars from them; an empty column list hides all four bottom buttons
     * instead.
     */
    private void loadColumns() {
        RequestManager2.getInstance().requestColumns(String.valueOf(columnId), "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A null or empty response leaves the old columns and tabs untouched.
                if (json == null || json.length() <= 0) {
                    return;
                }
                ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(json);
                columnList.clear();

                // columnList is cleared before this check, so an empty response also leaves the
                // list empty.
                if (columnsResponse.columns.size() > 0) {
                    for (int i = 0; i < columnsResponse.columns.size(); i++) {
                        NewColumn newColumn = columnsResponse.columns.get(i);
                        String columnStyle = newColumn.columnStyle;
                        boolean isSupportStyle = false;
                        // Only these seven column styles can be shown as card stacks; columns of
                        // any other style are skipped.
                        if (columnStyle.equals("新闻") || columnStyle.equals("新闻icon") || columnStyle.equals("直播")
                                || columnStyle.equals("音频") || columnStyle.equals("活动") || columnStyle.equals("小视频")
                                || columnStyle.equals("视频")) {
                            isSupportStyle = true;
                        }
                        if (newColumn.isHide == 0 && isSupportStyle) {
                            // The first visible supported column becomes the current one unless a
                            // current column is already set.
                            if (currentColumn == null) {
                                currentColumn = newColumn;
                            }
                            columnList.add(newColumn);
                        }
                    }
                    // initTopTabs also calls initViewPager, so the pages are created only after
                    // the column list is complete.
                    initTopTabs();
                } else {
                    like_layout.setVisibility(View.GONE);
                    comment_layout.setVisibility(View.GONE);
                    audio_layout.setVisibility(View.GONE);
                    share_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                // The request's own message is mostly empty, so a fixed one is shown.
                ToastUtils.show(getResources().getString(R.string.NET_ERROR_INFO));
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Column whose cards are shown; loadNewsData builds its request from it and share and comment
     * dialogs read its id and name.
     */
    NewColumn currentColumn;

    /**
     * Reads the page index from the indicator and falls back to 0 when it lies past the last
     * column, so the columnList.get calls after it stay in range.
     */
    private void syncViewPagerPosition() {
        currentViewPagerPosition = simpleIndicatorView.currentIndex;
        if (currentViewPagerPosition > columnList.size() - 1) {
            currentViewPagerPosition = 0;
        }
    }

    /**
     * Moves to the next sentence and speaks it; past the last sentence it resets the index to -1,
     * pauses, shows the start icons and marks playback finished. With three sentences, calls read
     * indexes 0, 1 and 2, and the fourth call ends the chain.
     */
    private void playNextSentence() {
        currentSentenceIndex++;
        if (currentSentenceIndex > sentences.size() - 1) {
            currentSentenceIndex = -1;
            pauseSpeaking();
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
            isAudioPlaying = false;
            isPlaybackFinished = true;
            setVideoPlayIcon(false);
        } else {
            String currentSentence = sentences.get(currentSentenceIndex);
            fly_audio_title.setText(currentSentence);
            speakText(currentSentence);
            isPlaybackFinished = false;
        }
    }

    /**
     * After a finished chain, resuming refetches the article and starts again from the first
     * sentence instead of resuming the synthesizer.
     */
    private void resumeSpeaking() {
        if (speechSynthesizer != null) {
            if (isPlaybackFinished) {
                loadArticleAndSpeak();
            } else {
                speechSynthesizer.resumeSpeaking();
            }
            isAudioPlaying = true;
        }
    }

    /**
     * Requests cards for currentColumn unless it was already requested and nothing is pending, and
     * never while the tab bar or pager is being scrolled; isPending selects the load-more path,
     * which passes the stored paging state to loadMoreData.
     */
    private void loadNewsData(boolean isPending) {
        if (currentColumn != null) {
            int columnID = currentColumn.columnID;
            // Same column, no pending reload and no load-more: the request is skipped and the
            // cards on screen stay.
            if (columnID == currentColumnId && !isPendingReload && !isPending) {
                Logger.info(TAG_LOG, "请求的接口数据是当前栏目，不重新请求:" + currentColumn.columnName);
            } else if (!FlyCardUtils.isTabBarScrolling && !FlyCardUtils.isViewPagerScrolling) {
                isPendingReload = false;
                currentColumnId = columnID;
                Logger.info(TAG_LOG, "请求的接口数据：" + "currentColumn:" + currentColumn.columnName);
                NewsPresenterParams params = new NewsPresenterParams();
                params.context = mContext;
                params.view = this;
                params.column = Column.NewColumn2ColumnBean(currentColumn);
                // A new presenter is created for every request, so the presenter field refers to
                // the column of the last request.
                presenter = new NewsColumnPresenter(params);
                ((NewsColumnPresenter) presenter).requestMode = "1";

                if (isPending) {
                    // On the first load-more, no paging state from setHasMoretData exists yet, so
                    // the loaded count and the last file id come from dataList itself.
                    if (loadedCount == -1) {
                        loadedCount = dataList.size();//第一次上拉加载
                        if (lastFileId <= 0) {
                            lastFileId = Integer.valueOf(dataList.get(dataList.size() - 1).get("fileID"));
                        }
                    }
                    NewsColumnPresenter newsPresenter = (NewsColumnPresenter) presenter;
                    newsPresenter.loadMoreData(true, pageOffset, loadedCount, lastFileId, loadMoreStep);
                } else {
                    // With the gallery tab bar the column is always fetched; with the small tab
                    // bar it is fetched only when the page has no cards yet, and message 5 then
                    // moves the small tab bar and the pager to the current page.
                    if (!isSingleColumn) {
                        presenter.loadData();
                    } else {
                        SlideAdapter adapter = getCurrentPageSlideAdapter();
                        if (adapter == null || adapter.getSourceData().size() <= 0) {
                            presenter.loadData();
                        }
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = currentViewPagerPosition;
                        messageHandler.sendMessage(message);
                    }
                }
            } else {
                Logger.info(TAG_LOG, "正在滑动，不请求数据" + "isTabBarScrolling：" + FlyCardUtils.isTabBarScrolling
                        + "  isViewPagerScrolling：" + FlyCardUtils.isViewPagerScrolling);
            }
        }
    }

    /**
     * Builds the pager over columnList with one card stack page per column and wires each page's
     * touch, gesture and slide listeners; the pager scroll callbacks also steer the tab bar and
     * decide when a column is loaded.
     */
    private void initViewPager() {
        viewPagerAdapter = new ViewPagerLoopAdapter<NewColumn>(viewPager, simpleIndicatorView) {
            @Override
            public void onPageScrolling(int position, float positionOffset, int positionOffsetPixels, boolean toRight) {
                super.onPageScrolling(position, positionOffset, positionOffsetPixels, toRight);
                Logger.info(TAG_LOG, "lastScrollViewPagerXOffset:" + lastViewPagerOffset + " positionOffset:" + positionOffset
                        + " positionOffsetPixels:" + positionOffsetPixels);
                // Only while the pager is being dragged and the fraction changed since the last
                // message does the tab bar follow the pager.
                if (FlyCardUtils.isViewPagerScrolling && positionOffset > 0 && lastViewPagerOffset != positionOffset) {
                    // The nudge grows with the fraction up to 0.6 and then shrinks: if 20 dp is 60
                    // px, offset 0.3 gives 18 and offset 0.8 gives 60 * 0.2 = 12, and half of that
                    // travels in arg1.
                    int scrollX = (int) (DensityUtils.dp2px(mContext, 20f)
                            * (positionOffset > 0.6 ? 1.0f - positionOffset : positionOffset));
                    // This empty message has arg1 of 0, which case 1 ignores; only the next
                    // message carries a distance.
                    messageHandler.sendEmptyMessage(1);
                    Message message = new Message();
                    message.arg1 = scrollX / 2;
                    // arg2 is 1 when the pager moves left, and case 1 then scrolls the tab bar by
                    // a negative distance.
                    message.arg2 = !toRight ? 1 : 0;
                    message.what = 1;
                    messageHandler.sendMessage(message);
                    lastViewPagerOffset = positionOffset;
                    Logger.debug(TAG_LOG, "handler一次：" + scrollX);
                }
                // When the pager rests on the page where the drag began but the tab bar's
                // selection moved, message 4 scrolls the tab bar back to the tab recorded in
                // curSelectedPosition.
                if (!FlyCardUtils.isTabBarScrolling && positionOffset == 0 && positionOffsetPixels == 0
                        && tabLayoutManager != null && lastPagePosition == position) {
                    View selectView = tabLayoutManager.getSelectedView();
                    if (selectView != null && (int) selectView.getTag() != lastTabPosition
                            && tabLayoutManager.curSelectedPosition > 0) {
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = tabLayoutManager.curSelectedPosition;
                        messageHandler.sendMessage(message);
                        Logger.debug(TAG_LOG, "手指按下滑动着不动位置了，但是按下时的tab下标和当前滑动过去的tab下标不一致，还原按下时的tab下标："
                                + tabLayoutManager.curSelectedPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The three states are the ViewPager constants: dragging, settling and idle.
                // Before the first drag, lastPagePosition is seeded from the current item so the
                // idle branch can compare against it.
                if (lastPagePosition <= 0 && !isSingleColumn) {
                    lastPagePosition = pager.getCurrentItem();
                }
                // On the start of a drag, the current item and tab are recorded so the idle state
                // can tell whether the page actually changed.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    FlyCardUtils.isViewPagerScrolling = true;
                    FlyCardUtils.isViewPagerDragged = true;
                    lastPagePosition = pager.getCurrentItem();
                    if (tabLayoutManager != null) {
                        if (tabLayoutManager.curSelectedPosition == 0) {
                            View selectView = tabLayoutManager.getSelectedView();
                            if (selectView != null) {
                                tabLayoutManager.curSelectedPosition = (int) selectView.getTag();
                            }
                        }
                        // A curSelectedPosition of 0 is first replaced by the tag of the selected
                        // tab view, so the recorded tab matches the one on screen.
                        lastTabPosition = tabLayoutManager.curSelectedPosition;
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                    // Settling already counts as no longer scrolling, so a load triggered after
                    // this is not dropped by loadNewsData.
                    FlyCardUtils.isViewPagerScrolling = false;
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        int currentItem = pager.getCurrentItem();
                        // The page changed: speech for the old card stops, and the column load is
                        // posted 120 ms later, any earlier pending load being removed first so one
                        // load is sent per settle.
                        if (lastPagePosition != currentItem) {
                            fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                            pauseSpeaking();
                            isAudioPlaying = false;
                            messageHandler.removeMessages(2);
                            Logger.info(TAG_LOG, "viewpager state=0请求数据，也调用handler2:" + currentColumn.columnName);
                            messageHandler.sendEmptyMessageDelayed(2, 120);
                        } else if (tabLayoutManager != null && tabLayoutManager.curSelectedPosition != lastTabPosition) {
                            // Same page but a different tab: message 4 with arg1 set scrolls the
                            // tab bar back to the tab recorded at the start of the drag.
                            Message message = new Message();
                            message.what = 4;
                            message.arg1 = (int) lastTabPosition;
                            messageHandler.sendMessage(message);
                        }
                    }
                }
            }

            @Override
            public int getLayoutId(int viewType, NewColumn data) {
                return com.galvovex.wuzhou.R.layout.slide_recyclerview_layout;
            }

            @Override
            public void onBindPage(final LoopViewHolder holder, int position, final NewColumn data) {
                // A freshly bound page has no cards yet, so the next loadNewsData must request
                // even if the column id is unchanged.
                isPendingReload = true;
                final SlideRootView slideRootView = (SlideRootView) holder.rootView.findViewById(com.galvovex.wuzhou.R.id.rvContent);

                // Each bind makes a new adapter and replaces the one stored for this position, so
                // the maps always hold the adapter that is attached to the page on screen.
                SlideAdapter loopAdapter = new SlideAdapter(mContext, true);
                slideRootView.setAdapter(loopAdapter);
                SlideAdapter adapter = slideAdapters.get(position);
                if (adapter != null) {
                    List<HashMap<String, String>> list = adapter.getSourceData();
                    Logger.info(TAG_LOG, "dataList:" + list.size());
                }
                slideAdapters.put(position, loopAdapter);
                slideRootViews.put(position, slideRootView);
                // load asks for more cards through the load-more path; onSwiped refreshes the
                // bottom buttons for the card handed over by the adapter.
                loopAdapter.setOnSlideListener(new BaseSlideAdapter.OnSlideListener() {
                    @Override
                    public void load(Object obj) {
                        loadNewsData(true);
                    }

                    @Override
                    public void onSwiped(int i, Object data) {
                        if (data != null) {
                            if (data instanceof HashMap) {
                                updateBottomViewData((HashMap<String, String>) data);
                            }
                        }
                    }

                    @Override
                    public void onItemClick(Object obj) {

                    }

                    @Override
                    public void onSlideStart() {
                    }

                    @Override
                    public void onSlideEnd() {
                    }

                });

                // Taps open the top card's detail page, vertical scrolls drag the preview card
                // above the stack, and flings settle the stack.
                GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A bare SubAdapter is made only to reuse its detail navigation; the last
                        // item of the adapter's data is the card on top of the stack.
                        SubAdapter subAdapter = new SubAdapter();
                        subAdapter.context = mContext;
                        List<HashMap<String, String>> adapterData = loopAdapter.getData();
                        if (adapterData != null && adapterData.size() > 0) {
                            HashMap<String, String> data = adapterData.get(adapterData.size() - 1);
                            subAdapter.goToDetail(null, data);
                        }
                        return false;
                    }

                    // GestureDetector reports distanceY as previous minus current position, so a
                    // positive value means the finger moves up and the preview card is pushed up
                    // out of view; a finger moving down pulls it down and consumes the event.
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (e1 != null && e2 != null) {
                            float startY = e1.getY();
                            float endY = e2.getY();
                            if (distanceY > 0) {
                                isSwipeDown = false;
                                if (!isSlidePaused) {
                                    moveTopView(false, false, Math.abs(distanceY), 0f, startY - endY);
                                }
                            } else {
                                isSwipeDown = true;
                                if (!isSlidePaused) {
                                    moveTopView(true, false, Math.abs(distanceY), 0f, startY - endY);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        onSlideSettled();
                        return false;
                    }

                });
                // On finger release, an empty swiped list after a downward swipe starts a full
                // reload of the column, and a single remaining card after an upward swipe shows a
                // toast; the stack is then settled and the event still reaches the gesture
                // detector.
                slideRootView.getSlideRecyclerview().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_UP) {
                            SlideAdapter adapter = getCurrentPageSlideAdapter();
                            List<HashMap<String, String>> swipedData = adapter.getSwipedData();
                            List<HashMap<String, String>> cardData = adapter.getData();
                            if (swipedData.size() <= 0 && isSwipeDown) {
                                isReachedEnd = true;
                                presenter.loadData();
                            } else if (cardData.size() == 1 && !isSwipeDown) {
                                ToastUtils.show("无更多内容");
                            }
                            onSlideSettled();
                        }
                        return gestureDetector.onTouchEvent(event);
                    }
                });
                // The slide touch helper reports when sliding is disabled or enabled, which
                // switches the preview card drag off and on through isSlidePaused.
                slideRootView.touchHelper.setOnSlideStateListener(mContext, new SlideTouchHelper.OnSlideStateListener() {
                    @Override
                    public void onSlideDisabled() {
                        isSlidePaused = true;
                    }

                    @Override
                    public void onSlideEnabled() {
                        isSlidePaused = false;
                    }

                });
            }

            @Override
            public void onRecyclePage(LoopViewHolder holder, int position, NewColumn data) {
            }

            // Keeps the gallery tab bar in step with the pager: the tab index moves by the same
            // number of steps as the page. For example, going from page 5 to page 4 with tab 3
            // selected makes curSelectedPosition 2, and message 4 scrolls the tab bar there.
            @Override
            public void onPageSelected(LoopViewHolder holder, int position, @NonNull NewColumn data) {
                super.onPageSelected(holder, position, data);
                Logger.info("onPageSelected" + " ViewPagerLoopAdapter", "" + position);
                // The first selection comes from the initial adapter setup, so the column is
                // loaded directly instead of going through the tab synchronization branch.
                if (isFirstPageSelect) {
                    currentViewPagerPosition = position;
                    currentColumn = columnList.get(currentViewPagerPosition);
                    isFirstPageSelect = false;
                    loadNewsData(false);
                } else if (!FlyCardUtils.isTabBarScrolling && lastPagePosition > 0) {
                    if (tabLayoutManager != null) {
                        View selectTabInView = tabLayoutManager.getSelectedView();
                        if (selectTabInView != null) {
                            int tabPos = (int) selectTabInView.getTag();
                            long currentPage = pager.getCurrentItem();
                            if (currentPage < lastPagePosition) {
                                int offset = (int) (lastPagePosition - currentPage);
                                tabLayoutManager.curSelectedPosition = tabPos - offset;
                            } else if (currentPage > lastPagePosition || columnList.size() == 2) {
                                int offset = (int) (currentPage - lastPagePosition);
                                tabLayoutManager.curSelectedPosition = tabPos + offset;
                            }
                            messageHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        };
        // Looping is off and one page on each side is kept alive, so at most three pages hold
        // bound card stacks at a time.
        viewPagerAdapter.setAutoLoop(false);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        // setData and refresh create the pages for the filtered columns; this runs after
        // columnList is final, from initTopTabs.
        viewPagerAdapter.setData(columnList);
        viewPagerAdapter.refresh();
    }

    private ViewPagerLoopAdapter<NewColumn> viewPagerAdapter;

    /**
     * Used by the speech bar's play button and by the audio button while the speech bar is
     * visible; it switches between pausing and resuming the sentence chain.
     */
    private void togglePlayback() {
        if (isAudioPlaying) {
            Logger.error(TAG_LOG, TAG_LOG + "--tts - pause");
            pauseSpeaking();
        } else {
            Logger.error(TAG_LOG, TAG_LOG + "--tts - resume");
            resumeSpeaking();
            setVideoPlayIcon(true);
        }
    }

    /**
     * Fetches the article for articleId, splits its plain text at each ideographic full stop,
     * stops other audio playback, creates and configures the synthesizer, and starts reading from
     * the first sentence.
     */
    private void loadArticleAndSpeak() {
        String url = NewsDetailService.buildArticleUrl(Integer.valueOf(articleId));
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onSuccess(String json) {
                // The response is parsed as a generic map; it is only used when it has an
                // articleType key, and failures are ignored.
                HashMap<String, String> map = JSON.parseObject(json, HashMap.class);
                if (map != null && map.containsKey("articleType")) {
                    fly_audio_parent_layout.setVisibility(View.VISIBLE);
                    // Other audio players and their notifications are released first so the spoken
                    // text is the only audio.
                    AudioNotificationManager.release(false, false);
                    AudioContentManager.release(false, false);
                    AudioPlayerManager.stopPlaying(false);
                    String content = JsonUtils.getString(map, "content");
                    String plainText = HtmlUtils.stripTags(content);
                    // Tags are stripped before splitting, so each sentence is plain text and
                    // speakText gets text without markup.
                    String[] sentenceContent = plainText.split("。");
                    sentences.clear();
                    currentSentenceIndex = -1;
                    if (sentenceContent != null && sentenceContent.length > 0) {
                        for (int i = 0; i < sentenceContent.length; i++) {
                            sentences.add(sentenceContent[i]);
                        }
                        // Without privacy consent and an initialized SDK, the synthesizer is
                        // created only after the user accepts the dialog; with consent it is
                        // created right away, and in other states no synthesizer exists and
                        // speakText shows a toast instead.
                        if (!readApp.isAgreePrivacy && !readApp.isInitedSDK) {
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new OnPrivacyClickListener() {
                                @Override
                                public void onPrivacyClick(boolean isOK) {
                                    materialPrivacyDialog = null;
                                    if (isOK) {
                                        initSDKMethod();
                                        checkReadPhoneStatusPermissions();
                                        speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                                        configureSynthesizer();
                                    }
                                }
                            });
                        } else if (readApp.isAgreePrivacy) {
                            readApp.initXunfeiSDK();
                            speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                            configureSynthesizer();
                        }

                        // Any speech still running is stopped before the chain restarts at index
                        // 0.
                        stopSpeaking();
                        playNextSentence();
                        // The close button stops speech and hides the speech bar, and the sentence
                        // list stays for a later start.
                        fly_audio_close.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                stopSpeaking();
                                fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            }
        });
    }

    String columnId;

    /**
     * A missing or empty cid extra becomes "-1", which is then passed to the column request.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        columnId = extras.getString("cid");
        if (StringUtils.isEmpty(columnId)) {
            columnId = "-1";
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fly_card_home_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * Sets up the translucent status bar, dark and gray theme colors, event and playback listeners
     * and small-screen margins, creates the message handler, and finally starts loading the
     * columns.
     */
    @Override
    protected void initView() {
        StatusBarUtils.setTranslucent(FlyCardHomeActivity.this);
        // Top padding equal to the status bar height keeps the content below the translucent
        // status bar.
        parent_layout.setPadding(0, readApp.staBarHeight, 0, 0);
        // In dark mode the rounded backgrounds keep their shape and only get the dark card color,
        // and the icons are tinted.
        if (readApp.isDarkMode) {
            GradientDrawable background = (GradientDrawable) layout1.getBackground();//background是GradientDrawable
            GradientDrawable background2 = (GradientDrawable) layout2.getBackground();//background是GradientDrawable
            GradientDrawable background3 = (GradientDrawable) shadow_layout_child.getBackground();//background是GradientDrawable
            GradientDrawable background4 = (GradientDrawable) home_layout.getBackground();//background是GradientDrawable
            int bgColor = getResources().getColor(R.color.card_bg_color_dark);
            background.setColor(bgColor);
            background2.setColor(bgColor);
            background3.setColor(bgColor);
            background4.setColor(bgColor);

            layout1.setBackground(background);
            layout2.setBackground(background2);
            shadow_layout_child.setBackground(background3);
            home_layout.setBackground(background4);
            comment_icon.setColorFilter(getResources().getColor(R.color.white_dark));
            share_icon.setColorFilter(getResources().getColor(R.color.white_dark));
            home_icon.setColorFilter(getResources().getColor(R.color.white_dark));
        }
        // The registration check keeps the activity from being registered twice with EventBus;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (readApp.isOneKeyGray) {
            GradientDrawable background5 = (GradientDrawable) center_icon_parent_layout.getBackground();//background是GradientDrawable
            background5.setColor(getResources().getColor(R.color.one_key_grey));
        }
        // Playback callbacks such as start and pause reach this activity from now on; onStop
        // removes the listener and onRestart adds it back.
        PlaybackService.getInstance().addPlayerListener(this);
        GradientDrawable like_count_background = (GradientDrawable) like_count.getBackground();//background是GradientDrawable
        GradientDrawable comment_count_background = (GradientDrawable) comment_count.getBackground();//background是GradientDrawable
        like_count_background.setColor(dialogColor);
        comment_count_background.setColor(dialogColor);
        home_layout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On screens up to 1920 px tall the pager top margin and the bottom bar margin are reduced
        // to 85 dp and 15 dp.
        if (readApp.screenHeight <= 1920) {
            ViewGroup.MarginLayoutParams viewPagerLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            viewPagerLayoutParams.topMargin = DensityUtils.dp2px(mContext, 85f);
            viewPager.setLayoutParams(viewPagerLayoutParams);

            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
            bottomLayoutParams.bottomMargin = DensityUtils.dp2px(mContext, 15f);
            bottom_layout.setLayoutParams(bottomLayoutParams);
        }
        // The handler must exist before loadColumns, whose callbacks lead to page and tab events
        // that post messages to it.
        messageHandler = new MessageHandler(this);
        loadColumns();
    }

    private MessageHandler messageHandler;

    @Override
    protected void initData() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Ends a drag: if the preview card moved less than half the screen height from its rest
     * margin, the last swiped card is put back on top of the stack and removed from the swiped
     * list; in every case the preview card is hidden again.
     */
    private void onSlideSettled() {
        if (Math.abs(topViewOffset) < readApp.screenHeight / 2) {
            List<HashMap<String, String>> swipedData = getCurrentPageSlideAdapter().getSwipedData();
            if (swipedData.size() > 0) {
                HashMap<String, String> lastData = swipedData.get(swipedData.size() - 1);
                if (lastData != null) {
                    updateBottomViewData(lastData);
                    // The restored card is added on top and the layout is reset before it is
                    // removed from the swiped list at its old index.
                    List<HashMap<String, String>> restoreData = new ArrayList<>();
                    restoreData.add(lastData);
                    getCurrentPageSlideAdapter().addData(restoreData, true);
                    getCurrentPageSlideAdapter().resetLayout();
                    getCurrentPageSlideAdapter().removeSwipedData(swipedData.size() - 1);
                }
            }
        }
        isSlidePaused = false;
        // Setting the offset before the zero-offset move lets moveTopView pass its early checks
        // and park the preview card at minus its height, fully transparent.
        topViewOffset = topViewHeight;
        moveTopView(false, true, 1.0f, 0f, 0f);
    }

    /**
     * Sets the audio icon to a square of the given size in dp.
     */
    private void setAudioIconSize(int sizeDp) {
        ViewGroup.LayoutParams layoutParams = audio_icon.getLayoutParams();
        layoutParams.height = layoutParams.width = DensityUtils.dp2px(mContext, sizeDp);
        audio_icon.setLayoutParams(layoutParams);
    }

    /**
     * Applies the speech settings stored in the tts_setting preferences, with 50 as the default
     * speed, pitch and volume, and writes the synthesized audio to a wav file on external storage.
     */
    private void configureSynthesizer() {
        if (speechSynthesizer != null) {
            SharedPreferences pref = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);
            // Clearing the parameters first drops settings left from an earlier configuration.
            speechSynthesizer.setParameter("params", null);
            if (ttsEngineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                speechSynthesizer.setParameter("voice_name", voiceName = pref.getString("voice_name_preference", voiceName));
                speechSynthesizer.setParameter("speed", pref.getString("speed_preference", "50"));
                speechSynthesizer.setParameter("pitch", pref.getString("pitch_preference", "50"));
                speechSynthesizer.setParameter("volume", pref.getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");
            }
            speechSynthesizer.setParameter("stream_type", pref.getString("stream_preference", "3"));
            speechSynthesizer.setParameter("request_audio_focus", "true");
            speechSynthesizer.setParameter("audio_format", "wav");
            speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }
    }

    /**
     * Picks the tab bar by column count: three or more columns get the gallery tab bar with its
     * click, select, scroll and touch handlers, fewer get the small tab bar; the pager is built
     * afterwards in both cases.
     */
    private void initTopTabs() {
        // The flag also turns on smooth scrolling of the pager for the small tab bar case.
        isSingleColumn = columnList.size() < 3;
        viewPager.setIsSmoothScroll(isSingleColumn);
        if (!isSingleColumn) {
            topTabBar.setVisibility(View.VISIBLE);
            topBarSmall.setVisibility(View.GONE);
            // The gallery layout manager gets the column count and starts on selectedTabIndex.
            tabLayoutManager = new GalleryLayoutManager2(LinearLayoutManager.HORIZONTAL, columnList.size());
            tabLayoutManager.attach(topTabBar, selectedTabIndex);
            tabLayoutManager.setItemTransformer(new com.galvovex.wuzhou.flyCard.adapter.TabItemTransformer());

            topTabAdapter = new FlyCardTabAdapter(this, columnList);
            topTabBar.setAdapter(topTabAdapter);
            // A tab click moves the pager by the distance between the selected tab and the clicked
            // tab, then records the page, updates the current column and tab, and loads that
            // column.
            topTabAdapter.setOnItemClickListener(new FlyCardTabAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String position) {
                    isTabClicked = true;
                    View selectView = tabLayoutManager.getSelectedView();
                    int clickTabIndex = Integer.valueOf(position);
                    if (selectView != null) {
                        int selectTabIndex = (int) selectView.getTag();
                        int offset = 0;
                        int direction = 0;
                        // direction is 0 when the clicked tab is to the right of the selected one
                        // and 1 when it is to the left.
                        if (selectTabIndex < clickTabIndex) {
                            offset = clickTabIndex - selectTabIndex;
                            direction = 0;//from left to right
                        } else if (selectTabIndex > clickTabIndex) {
                            offset = selectTabIndex - clickTabIndex;
                            direction = 1;//from right to left
                        }
                        int currentItem = viewPager.getCurrentItem();

                        // Only distances of one or two tabs move the pager, one page per
                        // setCurrentItem call; for other distances the pager stays where it is.
                        if (offset == 1) {
                            if (direction != 0) {
                                viewPager.setCurrentItem(currentItem - 1);
                            } else {
                                viewPager.setCurrentItem(currentItem + 1);
                            }
                        } else if (offset == 2) {
                            if (direction != 0) {
                                viewPager.setCurrentItem(currentItem - 1);
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            } else {
                                viewPager.setCurrentItem(currentItem + 1);
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }
                    }
                    // The recorded page and the column are taken after the pager moved, so
                    // loadNewsData requests the column now on screen.
                    lastPagePosition = viewPager.getCurrentItem();
                    syncViewPagerPosition();
                    currentColumn = columnList.get(currentViewPagerPosition);
                    tabLayoutManager.curSelectedPosition = clickTabIndex;
                    messageHandler.sendEmptyMessage(4);
                    loadNewsData(false);
                    Logger.info(TAG_LOG, "顶部tabBar 点击请求数据:" + currentColumn.columnName);
                }
            });

            // When the gallery settles on a new tab the pager moves one page in the scroll
            // direction, and the column is reloaded with a pending reload forced.
            tabLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager2.OnItemSelectedListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int item) {

                }

                @Override
                public void onItemSelected(RecyclerView recyclerView, View item, int position, boolean scriolUp) {
                    // The modulo keeps the index within the column count; for example position 7
                    // with five columns gives 2.
                    selectedTabIndex = position % topTabAdapter.dataList.size();
                    int currentItem = viewPager.getCurrentItem();
                    if (scriolUp) {
                        currentItem--;
                        viewPager.setCurrentItem(currentItem);
                    } else {
                        currentItem++;
                        viewPager.setCurrentItem(currentItem);
                    }
                    // The page index is recorded before syncViewPagerPosition reads the indicator,
                    // so later pager callbacks compare against this page.
                    lastPagePosition = currentItem;
                    isPendingReload = true;
                    syncViewPagerPosition();
                    currentColumn = columnList.get(currentViewPagerPosition);
                    tabLayoutManager.curSelectedPosition = position;
                    loadNewsData(false);
                    lastScrollX = viewPager.getScrollX();
                    Logger.debug(TAG_LOG, "onItemSelected：" + lastPagePosition + " lastScrollX:" + lastScrollX);
                }

                // While the tab bar is dragged its speed is forwarded to the pager's scroll
                // position; when it stops, the pager is snapped to a whole page or back to 0.
                @Override
                public void onItemScrolled(RecyclerView recyclerView, View item, int position, int xvelocity, boolean scriolUp) {
                    int screenWidth = readApp.screenWidth;
                    Logger.debug(TAG_LOG, "isTabBarScrolling:" + FlyCardUtils.isTabBarScrolling + " isViewPagerScrolling:" + FlyCardUtils.isViewPagerScrolling);
                    if (xvelocity == 0) {//stop scroll, check if reset x position
                        int scrollX = viewPager.getScrollX();
                        // pageOffsetX is only logged.
                        int pageOffsetX = scrollX % screenWidth;
                        // Scrolls shorter than 500 px snap back to 0; longer ones snap to a whole
                        // number of screen widths.
                        if (Math.abs(scrollX) < 500) {
                            viewPager.scrollTo(0, 0);
                        } else {
                            // The division is done on ints before it becomes a float, so pages is
                            // a whole count: a scrollX of 2300 on a 1080 px screen gives 2 pages
                            // and a snapX of 2160.
                            float pages = Math.abs(scrollX) / screenWidth;
                            int snapX = (int) (screenWidth * pages);
                            if (scrollX < 0) {
                                viewPager.scrollTo(-snapX, 0);
                            } else {
                                viewPager.scrollTo(snapX, 0);
                            }
                            Logger.info(TAG_LOG, " scrollX:" + scrollX + "  scrollX%1080=" + pageOffsetX + "    snapX:" + snapX + " lastScrollX:" + lastScrollX);
                            // 240 ms later, a snap that ended away from the scroll position
                            // recorded at touch start is undone unless the pager was dragged or a
                            // tab was clicked; the click flag is cleared in either case.
                            getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (Math.abs(snapX) != Math.abs(lastScrollX) && !FlyCardUtils.isViewPagerDragged && !isTabClicked) {
                                        Logger.info(TAG_LOG, "===========错位了，要往回滑动屏幕宽度的距离");
                                        viewPager.scrollTo(lastScrollX, 0);
                                    }
                                    isTabClicked = false;
                                }
                            }, 240);
                        }

                    } else {//manually scroll
                        // ratio is the screen width divided by 25.5 dp in px, computed as a whole
                        // number, and the speed is scaled by it and divided by the density,
                        // mapping tab bar speed to pager pixels.
                        float ratio = screenWidth / DensityUtils.dp2px(FlyCardHomeActivity.this.mContext, 25.5f);
                        int x_velocity = (int) (xvelocity * ratio / Resources.getSystem().getDisplayMetrics().density);
                        if (scriolUp) {
                            viewPager.scrollBy(x_velocity, 0);
                        } else {
                            viewPager.scrollBy(x_velocity, 0);
                        }

                    }
                }
            });
            // Marks the tab bar as scrolling for the whole touch, so loadNewsData drops requests
            // until the release, which posts message 3 and from it a column load.
            topTabBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            FlyCardUtils.isTabBarScrolling = true;
                            // The first event of a touch records the selected tab and clears the
                            // pager drag flag, which lets the delayed snap check in onItemScrolled
                            // run.
                            if (isTabTouchIdle) {
                                isTabTouchIdle = false;
                                View selectView = tabLayoutManager.getSelectedView();
                                if (selectView != null) {
                                    int selectTabIndex = (int) selectView.getTag();
                                    tabLayoutManager.curSelectedPosition = selectTabIndex;
                                }
                                FlyCardUtils.isViewPagerDragged = false;
                            }
                            // The pager's scroll position is recorded on touch down, or on a move
                            // if none was recorded yet.
                            if (action == MotionEvent.ACTION_DOWN || lastScrollX == 0) {
                                lastScrollX = viewPager.getScrollX();
                            }

                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isTabTouchIdle = true;
                            messageHandler.sendEmptyMessageDelayed(3, 120);
                            break;
                    }

                    // Returning false leaves the event to the RecyclerView, so it still scrolls.
                    return false;
                }
            });
            topTabBar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            tabLayoutManager.setOnItemScrollListener(new GalleryLayoutManager2.OnItemScrollListener() {
                @Override
                public void onScroll(int currentItemPos, int positionOffsetPixels) {
                }
            });
        } else {
            // The small tab bar uses a plain horizontal list, and its left edge is placed from the
            // middle of the screen: on a 1080 px screen with 3 px per dp, the first tab gives 540
            // - 81 = 459 and the others 540 - 60 - 180 = 300.
            topBarSmall.setVisibility(View.VISIBLE);
            topTabBar.setVisibility(View.GONE);
            topBarSmall.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            topSmallAdapter = new FlyCardTabAdapter(mContext, columnList);
            topBarSmall.setAdapter(topSmallAdapter);
            centerTabLeft = readApp.screenWidth / 2 - DensityUtils.dp2px(mContext, 27f);
            offsetTabLeft = readApp.screenWidth / 2 - DensityUtils.dp2px(mContext, 20f) - DensityUtils.dp2px(mContext, 3 * 20f);

            // The left edge is set again after every layout pass, since a layout pass sets the
            // view's left position again.
            topBarSmall.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    float x = topBarSmall.getX();
                    float y = topBarSmall.getY();
                    int leftW = topBarSmall.getLeft();
                    topBarSmall.setLeft(topSmallAdapter.selectedPosition == 0 ? centerTabLeft : offsetTabLeft);
                }
            });
            // The clicked tab view's tag is the page index; the column is reloaded with a pending
            // reload forced, and loadNewsData then posts message 5 to move the pager.
            topSmallAdapter.setOnItemClickListener(new FlyCardTabAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, String position) {
                    currentViewPagerPosition = (int) v.getTag();
                    isPendingReload = true;
                    currentColumn = columnList.get(currentViewPagerPosition);
                    loadNewsData(false);
                }
            });
        }

        // The pager is built only after the tab bars, since its scroll callbacks read
        // tabLayoutManager and isSingleColumn.
        initViewPager();
    }

    /**
     * Moves the preview card above the stack by velocityY pixels, fades it by its distance from
     * the rest position, and scales and shifts the stacked cards by a ratio derived from offset.
     * zeroOffset parks the card at minus its height instead; without swiped cards, a move that is
     * not zeroOffset is ignored.
     */
    private void moveTopView(boolean up, boolean zeroOffset, float velocityY, float velocityX, float offset) {
        SlideAdapter adapter = getCurrentPageSlideAdapter();
        int dataCount = adapter.getSwipedData().size();
        // A zero or negative distance does nothing, which is why onSlideSettled passes 1.0.
        if (velocityY <= 0) {
            return;
        } else if (dataCount == 0 && !zeroOffset) {
            return;
        }
        if (getTopView() == null) {
            return;
        }

        // The preview is bound once per drag to the next item of the adapter, through the same
        // binding FlyCardUtils uses for cards.
        if (!isBottomShown && !zeroOffset) {
            HashMap<String, String> selectedData = (HashMap<String, String>) adapter.getNextItem();
            if (selectedData != null) {
                FlyCardUtils.bindCardView(mContext, -1, selectedData, ratioFrameLayout, slide_item_bottom_layout, title, pic,
                        content, video_play_icon, null, living_status_layout, living_status_tv, null);
                isBottomShown = true;
            }
        }
        if (zeroOffset) {
            isBottomShown = false;
        }
        // On first use the preview takes the card size and is placed just above the visible area
        // with a top margin of minus its height.
        if (topViewHeight == 0) {
            topViewHeight = FlyCardUtils.cardHeight;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getTopView().getLayoutParams();
            layoutParams.height = topViewHeight;
            layoutParams.width = FlyCardUtils.cardWidth;
            layoutParams.topMargin = -topViewHeight;
            getTopView().setLayoutParams(layoutParams);
        }
        // An offset of 0 is treated as unset and replaced by the card height before the move is
        // applied.
        if (topViewOffset == 0) {
            topViewOffset = topViewHeight;

        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getTopView().getLayoutParams();
        // The margin is the stored offset plus or minus the distance of this move, so successive
        // scroll events add up.
        if (up) {
            layoutParams.topMargin = (int) (topViewOffset + velocityY);
        } else {
            layoutParams.topMargin = (int) (topViewOffset - velocityY);
        }
        if (zeroOffset) {
            layoutParams.topMargin = topViewOffset = -topViewHeight;
        }
        getTopView().setLayoutParams(layoutParams);
        // The stored offset follows the margin that was just applied, including the parked value
        // after a zeroOffset call.
        topViewOffset = layoutParams.topMargin;
        try {
            // Opacity falls as the margin moves away from 0: with a card height of 800, a margin
            // of 400 or -400 gives 0.5 and a margin of 800 or -800 gives 0.
            float alpha = 1 - (float) Math.abs(topViewOffset) / topViewHeight;
            getTopView().setAlpha(alpha);

            // With velocityX passed as 0 this is the absolute value of offset; dividing by one and
            // a half recycler widths and capping at 1 gives the ratio that shrinks and lowers the
            // stacked cards.
            float velocitySum = (float) Math.hypot(velocityX, offset);
            float ratio = velocitySum / (getCurrentSlideRootView().getSlideRecyclerview().getWidth() * 1.5f);
            if (ratio > 1) {
                ratio = 1;
            }
            // Exceptions from the view lookups and layout changes below are caught and ignored by
            // the surrounding try.
            int MAX_COUNT = FlyCardUtils.maxCount;
            int TRANSLATION_Y = DensityUtils.dp2px(mContext, FlyCardUtils.translationYDp);
            int childCount = getCurrentSlideRootView().getSlideRecyclerview().getChildCount();
            int dataSize = getCurrentPageSlideAdapter().getData().size();
            for (int i = 0; i < childCount; i++) {
                // When the adapter holds more cards than FlyCardUtils.maxCount, the loop bound
                // drops to that count, so extra children are left untouched.
                if (dataSize > MAX_COUNT) {
                    childCount = MAX_COUNT;
                }
                View view = getCurrentSlideRootView().getSlideRecyclerview().getChildAt(i);
                // j counts from the top card down: with three children, child 2 gets j 0 and child
                // 0 gets j 2, so lower cards are narrower and further down, and the ratio adds one
                // more step to each.
                int j = childCount - i - 1;
                float SCALE = FlyCardUtils.scaleStep;
                float scaleX = 1.0f - SCALE * j - SCALE * ratio;
                view.setScaleX(scaleX);
                float translationY = TRANSLATION_Y * j + (TRANSLATION_Y * ratio);
                view.setTranslationY(translationY);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Falls back to a new, unattached SlideRootView when no page is bound at the current position,
     * so callers get a non-null view whose changes are not shown.
     */
    public SlideRootView getCurrentSlideRootView() {
        SlideRootView slideRootView = slideRootViews.get(currentViewPagerPosition);
        if (slideRootView == null) {
            slideRootView = new SlideRootView(this);
        }
        return slideRootView;
    }

    /**
     * Falls back to a new, empty SlideAdapter when the current page has no adapter, so callers get
     * a non-null adapter with no cards.
     */
    public synchronized SlideAdapter getCurrentPageSlideAdapter() {
        SlideAdapter slideAdapter = slideAdapters.get(currentViewPagerPosition);
        if (slideAdapter == null) {
            slideAdapter = new SlideAdapter(mContext);
        }
        return slideAdapter;
    }

    public View getTopView() {
        return topView;
    }

    @Override
    public void CanPlayLast(boolean can_play) {

    }

    @Override
    public void CanPlayNext(boolean can_play) {

    }

    @Override
    public void articleRecall(int infoId, String videoView) {

    }

    @Override
    public void bufferListener(long positon) {

    }

    @Override
    public void destory() {

    }

    /**
     * The local list replaces dataList itself rather than being copied into it.
     */
    @Override
    public void loadLocalData(ArrayList<HashMap<String, String>> localData) {
        dataList = localData;
    }

    @Override
    public void firstFrameStart(int time) {

    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    /**
     * Receives a fresh card list for preColumnId: leading top and ad items are dropped, dataList
     * is replaced, and the adapters are updated on the next frame; an empty list is replaced by
     * one hint card.
     */
    @Override
    public void getNewData(int preColumnId, ArrayList<HashMap<String, String>> newDataList, boolean hasTopIcon, boolean hasADIcon, boolean isCache) {
        // Results arriving after the activity is finishing or destroyed are dropped.
        if (isFinishing() || mContext == null || isDestroyed() || topTabBar == null) {
            return;
        }
        // Each flag removes the item at index 0, so with both set the first two items are removed.
        if (hasTopIcon) {
            newDataList.remove(0);
        }
        if (hasADIcon) {
            newDataList.remove(0);
        }
        // A new list counts as no new data only if it is empty or matches dataList fileID by
        // fileID: with old [a, b] and new [a, b] it stays true, with new [a, c] it becomes false,
        // and a list of another length is new data.
        boolean isNoData = newDataList.size() == 0;
        boolean reset = true;
        if (newDataList.size() > 0) {
            if (newDataList.size() == dataList.size()) {
                for (int i = 0; i < dataList.size(); i++) {
                    String fileId = dataList.get(i).get("fileID");
                    String fileId2 = newDataList.get(i).get("fileID");
                    if (!fileId2.equals(fileId)) {
                        isNoData = false;
                        break;
                    } else {
                        isNoData = true;
                    }
                }
            }
            // reset becomes false when cards arrived and stays true for the hint-only list, and is
            // then passed to setData.
            dataList.clear();
            dataList.addAll(newDataList);
            reset = false;
        } else {
            // The hint card has isHint and isNoData set to true, which also hides the share button
            // in updateBottomViewData once the card is shown.
            updateBottomViewData(null);
            HashMap<String, String> map = new HashMap<>();
            map.put("isHint", "true");
            map.put("isNoData", "true");
            newDataList.add(map);
            dataList.clear();
            dataList.addAll(newDataList);
        }
        final boolean reset2 = reset;
        // Only a refresh started by a swipe on an empty stack reports a result with no new cards.
        if (isReachedEnd && isNoData) {
            isReachedEnd = false;
            ToastUtils.show("无更多新内容");
        }
        final ArrayList<HashMap<String, String>> data = newDataList;
        // The load time is cached per column id under a key built from the column id.
        mCache.put("key_news_column_update_time_" + currentColumn.columnID, System.currentTimeMillis() + "");

        // The adapter update is posted to the decor view so it runs after this callback returns.
        getWindow().peekDecorView().post(new Runnable() {
            @Override
            public void run() {
                updateSlideAdapters(preColumnId + "", data, false, reset2);

            }
        });
    }

    /**
     * Gives the new cards to the page whose column id matches preColumnId, replacing or appending
     * them, and refreshes the bottom buttons from its top card; every other page's adapter gets
     * its layout reset and is reattached when it holds cards.
     */
    private void updateSlideAdapters(String preColumnId, ArrayList<HashMap<String, String>> data, boolean append, boolean reset) {
        if (viewPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < columnList.size(); i++) {
            String columnIdContent = columnList.get(i).columnID + "";
            // Column ids are compared as strings, since preColumnId arrives as text built from the
            // int id.
            if (preColumnId.equals(columnIdContent)) {
                SlideAdapter adapter = slideAdapters.get(i);
                // append adds the cards on top of the stack; otherwise setData replaces them, with
                // reset passed through.
                if (append) {
                    adapter.addData(data, true);
                } else {
                    adapter.setData(data, reset);
                }
                adapter.resetLayout();
                List<HashMap<String, String>> slideData = adapter.getData();
                // The page is reattached and redrawn only when its adapter still holds cards after
                // the update.
                if (slideData != null && slideData.size() > 0) {
                    updateBottomViewData(slideData.get(slideData.size() - 1));
                    slideRootViews.get(i).setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                SlideAdapter adapter = slideAdapters.get(i);
                if (adapter != null) {
                    adapter.resetLayout();
                    List<HashMap<String, String>> slideData2 = adapter.getSourceData();
                    if (slideData2 != null && slideData2.size() > 0) {
                        slideRootViews.get(i).setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Load-more results are appended to dataList and to the matching page's adapter; an empty
     * result changes nothing.
     */
    @Override
    public void getNextData(int preColumnId, ArrayList<HashMap<String, String>> newDataList) {
        if (newDataList.size() > 0) {
            Logger.error(TAG_LOG, TAG_LOG + "-getNextData-" + newDataList.size());
            dataList.addAll(newDataList);
            final ArrayList<HashMap<String, String>> data = newDataList;
            mCache.put("key_news_column_update_time_" + currentColumn.columnID, System.currentTimeMillis() + "");
            getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    updateSlideAdapters(preColumnId + "", data, true, false);
                }
            });

        }
    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void noMediaSource() {

    }

    /**
     * Playing shows the pause icon at 27 dp, stopped shows the start icon at 37 dp.
     */
    public void setVideoPlayIcon(boolean play) {
        setAudioIconSize(play ? 27 : 37);
        audio_icon.setImageDrawable(getResources().getDrawable(play ? R.drawable.fly_audio_pause_icon : R.drawable.fly_audio_start_icon));
    }

    @Override
    public void onCompletion() {

    }

    /**
     * Moves the shared video player between the full-screen black layer in landscape and the top
     * card's video container in portrait; with no player nothing is moved.
     */
    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (FlyCardUtils.videoPlayerView == null) {
            return;
        }
        FlyCardUtils.videoPlayerView.updateScreenLayout();
        // In landscape the player is detached from any other container by removeAllViews on the
        // black layer and shown there full screen with a black status bar.
        if (isLandscape) {
            black_bg.setBackgroundColor(Color.parseColor("#000000"));
            black_bg.setVisibility(View.VISIBLE);
            black_bg.removeAllViews();
            black_bg.addView(FlyCardUtils.videoPlayerView);
            if (DeviceUtils.isLollipopOrAbove()) {
                FlyCardHomeActivity.this.getWindow().setStatusBarColor(Color.BLACK);
            }
        } else {
            black_bg.removeAllViews();
            black_bg.setVisibility(View.GONE);
            if (DeviceUtils.isLollipopOrAbove()) {
                FlyCardHomeActivity.this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // In portrait the player goes back into the top card, found at the last index of the
            // current page's adapter.
            SlideAdapter adapter = slideAdapters.get(currentViewPagerPosition);
            if (adapter != null) {
                int currentPos = adapter.getData().size() - 1;
                SlideAdapter.SlideViewHolder holder = adapter.getViewHolder(currentPos);
                if (holder != null) {
                    holder.videoContainer.removeAllViews();
                    holder.videoContainer.addView(FlyCardUtils.videoPlayerView);
                }
            }
        }

    }

    /**
     * The synthesizer is stopped before it is destroyed and the field is set to null, so later
     * speech calls see no synthesizer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (speechSynthesizer != null) {
            stopSpeaking();
            speechSynthesizer.destroy();
            speechSynthesizer = null;
        }
    }

    /**
     * In landscape, back is handed to the video player when one exists and is consumed; otherwise
     * the usual back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AliyunVodPlayerView playerView = FlyCardUtils.videoPlayerView;
            if (playerView != null) {
                playerView.onBackPressed(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * The shared video player is paused whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AliyunVodPlayerView playerView = FlyCardUtils.videoPlayerView;
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * The black layer is hidden and the status bar made transparent again when the activity
     * returns, since the comment button dims both before opening the comment page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        black_bg.setVisibility(View.GONE);
        if (DeviceUtils.isLollipopOrAbove()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlaybackService.getInstance().addPlayerListener(this);
    }

    /**
     * Stopping removes the playback listener and releases the shared video player.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PlaybackService.getInstance().removePlayerListener(this);
        FlyCardUtils.releasePlayer();
    }

    @Override
    public void onTimingClosed() {

    }

    /**
     * Playback paused elsewhere: the audio button shows the plain audio icon at 27 dp.
     */
    @Override
    public void pause() {
        setAudioIconSize(27);
        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
    }

    @Override
    public void playInfoListener(long totalLong) {

    }

    @Override
    public void playLast() {

    }

    @Override
    public void playNext() {

    }

    @Override
    public void playingArticleData(AudioArticleBean article) {

    }

    /**
     * Stores the paging state reported by the presenter for the next load-more call in
     * loadNewsData.
     */
    @Override
    public void setHasMoretData(boolean hasMoreData, int offset, int index, int lastfileID, int remainderNums) {
        this.hasMoreData = hasMoreData;
        pageOffset = offset;
        loadedCount = index;
        lastFileId = lastfileID;
        loadMoreStep = remainderNums;
    }

    @Override
    public void setSubColumn(NewColumn currentColumn, ArrayList<NewColumn> subColumns) {

    }

    @Override
    public void showCloseApp() {

    }

    /**
     * On an error, the page index is resynced and all bottom buttons are hidden.
     */
    @Override
    public void showError(String error) {
        if (viewPagerAdapter != null) {
            syncViewPagerPosition();
        }
        updateBottomViewData(null);
    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Playback started elsewhere: the audio button shows the pause icon.
     */
    @Override
    public void start() {
        setVideoPlayIcon(true);
    }

    @Override
    public void startLoadNetData(boolean movingRight, boolean refresh) {

    }

    @Override
    public void stop() {
    }

    /**
     * Sets up the audio, like, comment and share buttons for one card from its string map, or
     * hides all four when data is null; in both cases the speech bar is hidden and speech paused
     * at the end.
     */
    public void updateBottomViewData(HashMap<String, String> data) {
        if (data != null) {
            String thumbsClosed = data.get("thumbsClosed");
            String discussClosed = data.get("discussClosed");
            String shareClosed = data.get("shareClosed");
            String title = data.get("title");
            String articleType = data.get("articleType");
            String fileId = data.get("fileID");
            String isNoData = data.get("isNoData");
            // Only these article types get an audio button; for any other type the button is
            // hidden and its listener removed.
            if ("0".equals(articleType) || "6".equals(articleType) || "2".equals(articleType) || "22".equals(articleType) || "21".equals(articleType)) {
                if ("6".equals(articleType)) {
                    // FlyCardUtils.getAudioState decides for type 6 cards: 0 hides the audio
                    // button, 1 and 2 show it.
                    int folderAudio = FlyCardUtils.getAudioState(data);
                    if (folderAudio == 0) {
                        audio_layout.setVisibility(View.GONE);
                    } else if (folderAudio == 1) {
                        audio_layout.setVisibility(View.VISIBLE);
                    } else if (folderAudio == 2) {
                        audio_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    audio_layout.setVisibility(View.VISIBLE);
                }
                isAudioPlaying = false;
                // For types 0 and 22 the icon reflects the shared audio player when it holds this
                // card's file: pause icon while playing, start icon otherwise.
                if ("0".equals(articleType) || "22".equals(articleType)) {
                    String fileID = AudioPlayerManager.getInstance().currentFileId;
                    AudioPlayerManager.PlayState playState = AudioPlayerManager.playState;
                    if (fileId.equals(fileID)) {
                        if (playState == AudioPlayerManager.PlayState.Playing) {
                            setVideoPlayIcon(true);
                        } else {
                            setVideoPlayIcon(false);
                        }
                    } else {
                        setAudioIconSize(27);
                        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
                    }
                } else {
                    setVideoPlayIcon(false);
                }
                audio_layout.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The audio button acts on the speech bar when it is visible; otherwise
                        // the action depends on the article type.
                        if (fly_audio_parent_layout.getVisibility() != View.VISIBLE) {
                            if ("22".equals(articleType)) {
                                String fileID = AudioPlayerManager.getInstance().currentFileId;
                                AudioPlayerManager.PlayState playState = AudioPlayerManager.playState;
                                // Type 22 cards toggle the shared audio player when it already
                                // holds this file, swapping the icon first; another file starts
                                // playing through FlyCardUtils.playAudio.
                                if (fileId.equals(fileID)) {
                                    if (playState == AudioPlayerManager.PlayState.Playing) {
                                        setAudioIconSize(27);
                                        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
                                    } else {
                                        setVideoPlayIcon(true);
                                    }
                                    AudioPlayerManager.getInstance().togglePlay(false);
                                    return;
                                } else {
                                    setVideoPlayIcon(true);
                                    new FlyCardUtils().playAudio(data);
                                }
                            } else if ("2".equals(articleType) || "6".equals(articleType) || "21".equals(articleType)) {
                                // Types 2, 6 and 21 toggle the shared video player if one exists
                                // and has not stopped; otherwise the top card's play view is
                                // clicked to start its video.
                                if (FlyCardUtils.videoPlayerView != null && !FlyCardUtils.isVideoStopped) {
                                    if (FlyCardUtils.videoPlayerView.isPlaying()) {
                                        FlyCardUtils.videoPlayerView.pause();
                                    } else {
                                        FlyCardUtils.videoPlayerView.start();
                                    }
                                } else {
                                    SlideAdapter adapter = slideAdapters.get(currentViewPagerPosition);
                                    if (adapter != null) {
                                        adapter.getViewHolder(adapter.getData().size() - 1).playView.performClick();
                                    }
                                }
                                return;
                            } else {
                                // The remaining type, 0, is read aloud: the card's fileID becomes
                                // articleId and the article is fetched and spoken.
                                articleId = fileId;
                                loadArticleAndSpeak();
                            }
                        } else {
                            togglePlayback();
                        }
                    }

                });

            } else {
                fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                audio_layout.setVisibility(View.GONE);
                audio_layout.setOnClickListener(null);
            }
            // Video containers on the current page are hidden before the buttons are set up for
            // the new card.
            resetSlideIcons();
            // Likes are offered when thumbsClosed is "0" and the type is not 3; the count and the
            // liked state are kept in one-element arrays so LikeClickListener can change them.
            if ("0".equals(thumbsClosed) && !"3".equals(articleType)) {
                float[] praise = {Float.valueOf(data.get("countPraise"))};
                boolean[] isLiked = {PraiseManager.getInstance().isPraised("" + fileId)};
                // A card the user already liked but whose count is 0 is shown with 1, and the map
                // is updated to match.
                if (isLiked[0] && praise[0] == 0f) {
                    praise[0] = 1;
                    data.put("countPraise", "1");
                }
                if (praise[0] == 0) {
                    like_count.setVisibility(View.GONE);
                } else {
                    like_count.setVisibility(View.VISIBLE);
                    // Counts above 99 show as 99+; otherwise the count text from the map is shown
                    // as it is.
                    like_count.setText(praise[0] > 99 ? "99+" : (praise[0] == 0 ? "" : data.get("countPraise")));
                }
                like_layout.setVisibility(View.VISIBLE);
                if (isLiked[0]) {
                    like_icon.setColorFilter(dialogColor);
                } else {
                    like_icon.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.BLACK);
                }
                like_layout.setOnClickListener(new LikeClickListener(this, isLiked, fileId, title, praise));
            } else {
                like_layout.setVisibility(View.GONE);
            }
            // Comments are offered when discussClosed is "0" and the type is not 3, with the same
            // 99+ rule for the count.
            if ("0".equals(discussClosed) && !"3".equals(articleType)) {
                float countDiscuss = Float.valueOf(data.get("countDiscuss"));
                if (countDiscuss == 0) {
                    comment_count.setVisibility(View.GONE);
                } else {
                    comment_count.setVisibility(View.VISIBLE);
                    comment_count.setText(countDiscuss > 99 ? "99+" : (countDiscuss == 0 ? "" : data.get("countDiscuss")));
                }
                comment_layout.setVisibility(View.VISIBLE);
                comment_layout.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The status bar and black layer are dimmed before the comment page opens;
                        // onResume clears them again.
                        int color = Color.parseColor("#80000000");
                        if (DeviceUtils.isLollipopOrAbove()) {
                            FlyCardHomeActivity.this.getWindow().setStatusBarColor(color);
                        }
                        black_bg.setBackgroundColor(color);
                        black_bg.setVisibility(View.VISIBLE);
                        // The comment target is the card's fileID, or its linkID for types 20 and
                        // 6 when linkID is not empty, and types 20 and 6 also get comment types 10
                        // and 1.
                        int comment_artId = Integer.valueOf(fileId);
                        int commentType = 0;
                        if ("20".equals(articleType)) {
                            String linkID = data.get("linkID");
                            if (StringUtils.isNotEmpty(linkID)) {
                                comment_artId = Integer.valueOf(linkID);
                            }
                            commentType = 10;
                        } else if ("6".equals(articleType)) {
                            String linkID = data.get("linkID");
                            if (StringUtils.isNotEmpty(linkID)) {
                                comment_artId = Integer.valueOf(linkID);
                            }
                            commentType = 1;
                        }
                        Bundle extras = new Bundle();
                        extras.putString("ti", title);
                        extras.putInt("id", comment_artId);
                        extras.putInt("ty", Integer.valueOf(articleType));
                        extras.putBoolean("isDialogActivityStyle", true);
                        goToCommentActivity(extras, commentType);
                    }
                });
            } else {
                comment_layout.setVisibility(View.GONE);
            }
            // Share is hidden when shareClosed is "1" or on the no-data hint card.
            if ("1".equals(shareClosed) || "true".equals(isNoData)) {
                share_layout.setVisibility(View.GONE);
            } else {
                share_layout.setVisibility(View.VISIBLE);
                String sharePic = data.get("sharePic");
                String abstractText = data.get("abstract");
                String linkID = data.get("linkID");
                final String[] targetUrl = {""};
                // Empty file and link ids become "-1" before they go into the share link.
                String finalArticleId = StringUtils.isEmpty(fileId) ? "-1" : fileId;
                linkID = StringUtils.isEmpty(linkID) ? "-1" : linkID;
                String finalLinkId = linkID;
                share_layout.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Type and column id are read from the card when the button is clicked,
                        // and the link is built from them.
                        String type = data.get("articleType");
                        String shareColumnId = data.get("columnID");
                        targetUrl[0] = ShareHelper.buildDetailUrl(type, finalArticleId, shareColumnId, finalLinkId, "0");
                        NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, title, currentColumn.columnID, currentColumn.columnName,
                                abstractText, type, "0", sharePic, targetUrl[0], fileId, fileId, null, null);
                        shareDialog.createShareDialog(FlyCardHomeActivity.this, false, 4);
                        shareDialog.setTargetType(type);
                        if ("1".equals(shareClosed)) {
                            shareDialog.hideRouteRecycler();
                        }
                        shareDialog.showShareDialog();
                    }
                });

            }
        } else {
            like_layout.setVisibility(View.GONE);
            comment_layout.setVisibility(View.GONE);
            audio_layout.setVisibility(View.GONE);
            share_layout.setVisibility(View.GONE);

        }
        // Any card change hides the speech bar and pauses speech, so reading never carries over to
        // another card.
        fly_audio_parent_layout.setVisibility(View.INVISIBLE);
        pauseSpeaking();
        isAudioPlaying = false;
    }

    /**
     * Hides the video container of every view holder of the current page; a page without an
     * adapter or holders is left alone.
     */
    private void resetSlideIcons() {

        SlideAdapter adapter = slideAdapters.get(currentViewPagerPosition);
        if (adapter != null) {
            HashMap<Integer, SlideAdapter.SlideViewHolder> holderMap = adapter.viewHolders;
            if (holderMap == null || holderMap.size() <= 0) {
                return;
            }
            Set<Integer> keys = holderMap.keySet();
            for (Integer key : keys) {
                SlideAdapter.SlideViewHolder holder = holderMap.get(key);
                if (holder != null && holder.videoContainer != null) {
                    String selectedVideoView = holderMap.get(key).titleView.getText().toString();
                    holderMap.get(key).videoContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the comment page of a card: extras "ti", "id" and "ty" are its title, article id and
     * article type, and commentType is the page's source type.
     */
    private void goToCommentActivity(Bundle extras, int commentType) {
        CommentLauncher.open(this, false, readApp, mContext, getAccountInfo(), extras.getInt("id"), extras.getString("ti"),
                currentColumn != null ? currentColumn.columnName : "", extras.getInt("ty"), commentType);
    }

    /**
     * Adds one to the numeric field named by pos on the top card and refreshes the buttons: "5"
     * becomes 6.0, printed as "6.0" and stored as "6".
     */
    public void updateCurrentData(String pos) {
        List<HashMap<String, String>> adapterData = getCurrentPageSlideAdapter().getData();
        if (adapterData.size() > 0) {
            HashMap<String, String> data = adapterData.get(adapterData.size() - 1);
            if (data != null) {
                float countDiscuss = Float.valueOf(data.get(pos)) + 1;
                data.put(pos, (countDiscuss + "").replace(".0", ""));
                updateBottomViewData(data);
            }
        }
    }

    /**
     * Shows or hides the audio button when an event names the file of the current card; events for
     * other cards are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFlyCardBottomIcon(EventMessages.FlyCardAudioEvent event) {
        if (event != null) {
            boolean show = event.show;
            SlideAdapter currentPageSlideAdapter = getCurrentPageSlideAdapter();
            if (currentPageSlideAdapter != null && currentPageSlideAdapter.getData() != null) {
                HashMap<String, String> currentData = currentPageSlideAdapter.getCurrentItem();
                if (event.fileId.equals(currentData.get("fileID"))) {
                    audio_layout.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        }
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
     * A posted comment message raises the top card's comment count by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg commentMsg) {
        DetailLivingFragment.H5 = false;
        updateCurrentData("countDiscuss");
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    // 1: follow the view pager scroll on the tab bar, 2: load the current column,
    // 3: tab bar touch released, 4: sync the selected tab, 5: select a page in the small tab bar
    private static class MessageHandler extends Handler {
        /**
         * The weak reference lets queued and delayed messages run after the activity is gone
         * without keeping it alive; each message checks for null first.
         */
        private final WeakReference<FlyCardHomeActivity> activityRef;

        public MessageHandler(FlyCardHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final FlyCardHomeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Scrolls the tab bar by arg1 pixels, leftwards when arg2 is 1; a distance of
                    // 0 does nothing.
                    case 1:
                        boolean scrollRight = msg.arg2 != 0;

                        int scrollX = msg.arg1;
                        Logger.info(TAG_LOG, "lastScrollViewPagerXOffset:" + activity.lastViewPagerOffset + " scrollX:" + scrollX);
                        if (scrollX != activity.lastViewPagerOffset && scrollX != 0) {
                            activity.topTabBar.smoothScrollBy(scrollRight ? -scrollX : scrollX, 0);
                        }
                        break;
                    // Resyncs the page index, takes its column, clears the tab bar scroll flag so
                    // the load is not dropped, and loads the column.
                    case 2:
                        activity.syncViewPagerPosition();
                        activity.currentColumn = activity.columnList.get(activity.currentViewPagerPosition);
                        FlyCardUtils.isTabBarScrolling = false;
                        activity.loadNewsData(false);
                        Logger.info(TAG_LOG, "顶部tabBar请求数据:" + activity.currentColumn.columnName);
                        break;
                    // Runs 120 ms after a tab bar touch ends; when a tab is selected it replaces
                    // any pending column load with one 10 ms later.
                    case 3:
                        if (activity.tabLayoutManager != null) {
                            View selectView = activity.tabLayoutManager.getSelectedView();
                            if (selectView != null) {
                                int selectTabIndex = (int) selectView.getTag();
                                removeMessages(2);
                                sendEmptyMessageDelayed(2, 10);
                            }
                        }
                        break;
                    // A non-zero arg1 scrolls the tab bar to that position; without it, the tab
                    // bar only scrolls when curSelectedPosition differs from the tag of the
                    // selected tab view. Both cases end with a 2 px nudge.
                    case 4:
                        if (activity.tabLayoutManager != null) {
                            int clickTabIndex = activity.tabLayoutManager.curSelectedPosition;
                            int scrollPos = msg.arg1;
                            if (scrollPos != 0) {
                                activity.topTabBar.stopScroll();
                                activity.topTabBar.smoothScrollToPosition(scrollPos);
                                activity.topTabBar.smoothScrollBy(2, 0);
                            } else {
                                View selectView = activity.tabLayoutManager.getSelectedView();
                                if (selectView != null) {
                                    int selectTabIndex = (int) selectView.getTag();
                                    if (clickTabIndex != selectTabIndex) {
                                        activity.topTabBar.smoothScrollToPosition(clickTabIndex);
                                        activity.tabLayoutManager.curSelectedPosition = clickTabIndex;
                                        activity.topTabBar.smoothScrollBy(2, 0);
                                    }
                                }
                            }
                        }
                        break;
                    // Marks arg1 as the selected small tab, places the small tab bar's left edge
                    // after layout and redraws it, then moves the pager to that page.
                    case 5:
                        final int position = msg.arg1;
                        activity.topSmallAdapter.selectedPosition = position;
                        activity.topBarSmall.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.topBarSmall.setLeft(position == 0 ? activity.centerTabLeft : activity.offsetTabLeft);
                                activity.topSmallAdapter.notifyDataSetChanged();
                            }
                        });
                        activity.viewPager.setCurrentItem(position);
                        break;

                }
            }
        }
    }
}
