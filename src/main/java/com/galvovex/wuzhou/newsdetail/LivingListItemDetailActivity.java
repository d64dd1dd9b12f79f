package com.galvovex.wuzhou.newsdetail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.comment.ui.CommentListFragment;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;
import com.galvovex.wuzhou.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.wuzhou.newsdetail.model.LiveExtParamsBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A live event: its video line on top when it has one (live, paused, or ended with a playback),
 * and below it the event's reports and its comments. The event comes as "seeLiving", or as
 * "news_id", "news_title" and "linkID".
 */
public class LivingListItemDetailActivity extends BaseActivity {

    FrameLayout playerLayout;
    View zoomBg;
    TextView liveStateText;
    ProgressBar loading_bar;
    TabLayout tabLayout;
    ViewPager viewPager;

    /** The one-shot check of the line's state, run by LiveStateTimerTask. */
    Timer refreshTimer;
    /**
     * Both hold the latest check; each new check makes a new Timer and task rather than reusing
     * these.
     */
    TimerTask refreshTask;
    boolean isCheckingState;
    boolean isLinePaused;
    boolean isLineEnded;
    /** 1 while the player is full screen, with overlayView laid over it. */
    int playMode;
    View overlayView;
    /**
     * Index into liveStreams of the line now shown; currentPlayUrl holds that line's liveUrl.
     */
    int currentChannelIndex;
    String currentPlayUrl;
    LivePlayerView playerView;
    /**
     * Null until the parameters load; initAliPlayer falls back to the intent's title while it is
     * null.
     */
    LiveExtParamsBean liveEvent;

    private int newsId;
    private String linkId;
    private String title;
    /**
     * Starts empty so that size checks work before the parameters load.
     */
    private List<LiveExtParamsBean.LiveStreamArrayBean> liveStreams = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        SeeLiving seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        if (seeLiving != null) {
            // A non-numeric fileId gives news id 0; linkID is converted to text whatever its type.
            newsId = StringUtils.isNumber(seeLiving.fileId) ? Integer.parseInt(seeLiving.fileId) : 0;
            linkId = String.valueOf(seeLiving.linkID);
            title = seeLiving.title;
        } else {
            newsId = extras.getInt("news_id");
            linkId = extras.getString("linkID");
            title = extras.getString("news_title");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_living_list_item_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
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
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        playerLayout = (FrameLayout) findViewById(R.id.player_layout);
        zoomBg = findViewById(R.id.player_bg_img);
        liveStateText = (TextView) findViewById(R.id.top_live_status);
        loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
        tabLayout = (TabLayout) findViewById(R.id.column_tabs);
        viewPager = (ViewPager) findViewById(R.id.column_pager);
        setStatusBar();
        // The pager always has two pages, so it is set up before any data arrives.
        viewPager.setAdapter(new LivePagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // The event is looked up by linkId, not by newsId.
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LIVE_EXT_PARAMS_PATH + "?sid="
                + ApiUrls.buildCommonParams().get("sid") + "&id=" + linkId;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                try {
                    // A parse failure leaves liveEvent as it was (null on the first load), and the
                    // check below then stops.
                    liveEvent = new Gson().fromJson(json, LiveExtParamsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no lines the player area is never made visible, and only the tabs can be
                // used.
                if (liveEvent == null || liveEvent.liveStreamArray == null || liveEvent.liveStreamArray.isEmpty()) {
                    return;
                }
                liveStreams = liveEvent.liveStreamArray;
                playerLayout.setVisibility(View.VISIBLE);
                currentChannelIndex = 0;
                // Always starts on the first line.
                currentPlayUrl = liveStreams.get(0).liveUrl;
                checkLineState();
            }
        });
    }

    /**
     * Reads the state of the current line (2 paused, 3 and on ended) and lets LiveStateTimerTask
     * show it: the live stream, the playback, or a hint to switch lines.
     */
    void checkLineState() {
        int status = liveStreams.get(currentChannelIndex).getLiveLineStatus();
        // For example, status 1 sets neither flag, 2 marks the line paused and 4 marks it ended.
        isLinePaused = status == 2;
        isLineEnded = status >= 3;
        isCheckingState = true;
        loading_bar.setVisibility(View.VISIBLE);
        // Timer runs the task on its own background thread 300 ms later.
        refreshTimer = new Timer();
        refreshTask = new LiveStateTimerTask(this, liveStreams);
        refreshTimer.schedule(refreshTask, 300);
    }

    /**
     * With more than one line, a tap on the state text switches to the next line.
     */
    void setupChannelToggle() {
        liveStateText.setVisibility(View.VISIBLE);
        // With a single line the text still shows but gets no click handler.
        if (liveStreams.size() < 2) {
            return;
        }
        liveStateText.setOnClickListener(v -> {
            // Wraps around: with 3 lines, index 2 moves to 0.
            currentChannelIndex = (currentChannelIndex + 1) % liveStreams.size();
            currentPlayUrl = liveStreams.get(currentChannelIndex).liveUrl;
            checkLineState();
        });
    }

    /**
     * Shows the line's background in place of the video.
     */
    void setBackVS() {
        loading_bar.setVisibility(View.GONE);
        zoomBg.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the player and starts the current line: its playback when asked for, else its live
     * stream.
     */
    void initAliPlayer(boolean playback) {
        playerView = new LivePlayerView(this);
        // Index 1 puts the video above the first child of playerLayout and below any others;
        // playerLayout must already hold at least one child, or addView throws.
        playerLayout.addView(playerView, 1);
        // Playback uses the line's playback file; live play uses currentPlayUrl, which is kept
        // equal to the liveUrl of the line at currentChannelIndex.
        String url = playback ? liveStreams.get(currentChannelIndex).getPlaybackUrl() : currentPlayUrl;
        playerView.startPlay(url, liveEvent == null ? title : liveEvent.liveTitle);
        loading_bar.setVisibility(View.GONE);
    }

    void releasePlayer() {
        // Once playerView is null, later calls do nothing.
        if (playerView != null) {
            playerView.stopPlay();
            playerLayout.removeView(playerView);
            playerView = null;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending state check so it does not run against a destroyed page.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The live page's video: plays a stream or a playback file and holds the views laid over it.
     */
    static class LivePlayerView extends FrameLayout {
        /**
         * Empty until startPlay records the url being played.
         */
        String currentUrl = "";
        /** The player's own controls; taken off while the page's overlay is shown. */
        View controlsView;
        private final VideoView videoView;

        LivePlayerView(Context context) {
            super(context);
            videoView = new VideoView(context);
            addView(videoView);
            controlsView = new View(context);
            addView(controlsView);
        }

        void startPlay(String url, String title) {
            currentUrl = url;
            // Keeps the title as the view's content description for accessibility services.
            setContentDescription(title);
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }

        void stopPlay() {
            videoView.stopPlayback();
        }

        void attachChildView(View child) {
            // A view that already has a parent is skipped, because addView would throw for it;
            // this also stops the same view from being added twice.
            if (child != null && child.getParent() == null) {
                addView(child);
            }
        }

        void detachChildView(View child) {
            if (child != null) {
                removeView(child);
            }
        }
    }

    private class LivePagerAdapter extends FragmentStatePagerAdapter {
        LivePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            // Fixed at two pages: reports on page 0 and comments on page 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "直播" : "评论";
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            if (position == 0) {
                Fragment fragment = new DetailLivingFragment();
                bundle.putString("linkID", linkId);
                fragment.setArguments(bundle);
                return fragment;
            }
            CommentListFragment fragment = new CommentListFragment();
            // The comments page is keyed by the news id, with linkId passed as livingaid and
            // isLivingPage marking these as a live page's comments.
            bundle.putInt("newsid", newsId);
            bundle.putString("topic", title);
            bundle.putBoolean("isLivingPage", true);
            bundle.putString("livingaid", linkId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
