/*
 * Runs a full-screen, paged short-video player over a list of string-map entries. getBundleExtras
 * reads the list from the cache or from the extras. initView registers each entry's "videoUrl"
 * with mListPlayerView under a fresh UUID, then starts ArticlePresenter loads for the opened
 * article and the first entries. The presenter's results come back through getArticle and
 * getArticleStatCount, which write closure flags into videoDataList and stat beans into
 * statCountMap; getVideoArticle repeats the loading for a newly selected position. NetWatchdog
 * callbacks, held through weak-reference listeners, switch the mobile-data prompt, the unconnected
 * prompt and the speed bar using the shared flags is4G, isUnConect, isNetConnet, isFirstLoad and
 * isDelete.
 */
package com.galvovex.wuzhou.smallVideo;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.MobileDataSettings;
import cn.talrolor.city.NetSpeedReader;
import cn.talrolor.city.NetSpeedTimer;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ReadStatusUtils;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThreadUtils;
import cn.talrolor.city.VideoListAdapter;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ShareFunctionBean;
import com.galvovex.wuzhou.bean.ShareRouteBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.smallVideo.bean.SmallRelatedVideoBean;
import com.galvovex.wuzhou.smallVideo.bean.VideoBean;
import com.galvovex.wuzhou.smallVideo.util.NetWatchdog;
import com.galvovex.wuzhou.smallVideo.view.AliyunListPlayerView;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.ShareFunctionHorizotalList;
import com.galvovex.wuzhou.widget.ShareRouteHorizotalList;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Full-screen vertical player for a list of short videos. Each list entry is a string map holding
 * at least "videoUrl" and "fileID". The article behind the current entry is loaded through
 * ArticlePresenter, whose results come back through getArticle and getArticleStatCount. Network
 * changes from NetWatchdog drive the mobile-data prompt and the net-speed bar.
 */
public class SmallVideoListPlayerActivity
        extends BaseActivity
        implements NewsDetailView, Handler.Callback{

    /**
     * Shows the speed string that handleMessage receives from the net-speed timer.
     */
    @BindView(R.id.net_speed)
    TextView NetSpeed;
    /**
     * Created in initListeners, started in onStart and stopped in onStop; those calls check for
     * null, so they do nothing before initListeners has run.
     */
    private NetWatchdog netWatchdog;
    ShareHelper shareHelper;
    /**
     * Only startNetSpeedTimer assigns this; onDestroy stops it only when it was created.
     */
    NetSpeedTimer netSpeedTimer;
    @BindView(R.id.iv_back)
    ImageView mBackImageView;
    @BindView(R.id.iv_share)
    ImageView share;

    /**
     * Set by showNetUnconnected and cleared at the end of onNetStateChanged. It also picks the
     * branch of the play-button listener.
     */
    public boolean isUnConect;
    /**
     * Only getArticle sets this, when it receives a null article. While it is true, the wifi,
     * mobile and net-state handlers keep the speed bar hidden.
     */
    public boolean isDelete=false;
    public boolean isSmallViewRecommend;
    /**
     * Index into videoDataList of the entry whose article data getArticle merges and whose share
     * dialog onClick builds; the value comes from the extras.
     */
    public int currentPostion;
    private String userToken;
    /**
     * Starts as the "aid" extra; getVideoArticle replaces it with the fileID of the selected
     * position.
     */
    private String articleId;
    private String columnId;
    /**
     * Raised together with isUnConect when the network drops. onNetStateChanged clears it after
     * one article reload, so recovering from a single outage reloads only once.
     */
    public boolean isNetConnet=false;

    Column currentColumn;
    /**
     * True after a mobile-network callback and false after a wifi one. onResume reads it to decide
     * whether returning to the screen may bring the player out of the background.
     */
    public boolean is4G=false;
    @BindView(R.id.prompt_layout)
    public FrameLayout promptLayout;
    @BindView(R.id.play_video)
    TextView playVideo;
    @BindView(R.id.prompt_text)
    TextView prompt_text;
    @BindView(R.id.list_player_view)
    AliyunListPlayerView mListPlayerView;
    @BindView(R.id.speed_layout)
    public LinearLayout speedLayout;
    private NewsAnalytics newsAnalytics;
    private List<ShareFunctionBean> shareFunctionList = new ArrayList<>();
    ArticlePresenter articleLoader;
    private List<ShareRouteBean> shareRouteList = new ArrayList<>();
    /**
     * Lets the first network callback show the speed bar, unless the article is deleted; both the
     * wifi and mobile handlers clear it afterwards.
     */
    boolean isFirstLoad=true;
    boolean isSmallVideo;

    /**
     * Start of the visit in epoch seconds; onDestroy subtracts it from the end time to get the
     * duration it reports.
     */
    long viewStartSeconds;
    MaidianTracker analyticsTracker;

    Column column;
   /**
    * The Handler is built with this activity as its Callback, so each MSG_NET_SPEED the timer
    * posts ends up in handleMessage. The timer first fires after 2000 ms and then every 1000 ms.
    */
   private void startNetSpeedTimer() {

        Handler handler = new Handler(this);
        netSpeedTimer =
                new NetSpeedTimer(this, new NetSpeedReader(), handler).setPeriod(1000L).setInitialDelay(2000L);
        netSpeedTimer.start();
    }
    /**
     * Has an empty body, so the calls from initView and reloadData change nothing.
     */
    private void setLoadingState(boolean loading) {
    }

    /**
     * Marks the current article as read only when ReadStatusUtils allows it and articleId is set.
     * Integer.parseInt throws NumberFormatException on a non-numeric id. The read-back only feeds
     * the log line.
     */
    private void markArticleRead() {
        if (ReadStatusUtils.shouldMarkRead(mContext, articleId)) {
            if (articleId != null) {
                ReadStatusUtils.markRead(mContext, Integer.parseInt(articleId));
                boolean isRead = ReadStatusUtils.isRead(mContext, Integer.parseInt(articleId));
                Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "--isRead--" + isRead);
            }
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_aliyun_list_player;
    }

    @Override
    protected int setDarkModeTheme() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return 0;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * Reads the launch extras. Missing booleans read as false and missing ints as 0, so
     * currentPostion, lastFileID and rowNumber default to the first entry and zero.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {

        column = (Column) bundle.getSerializable("Column");

        userToken = bundle.getString("list_player_user_token");
        articleId = bundle.getString("aid");
        columnId = bundle.getString("columnID");
        currentPostion = bundle.getInt("currentPostion");
        isSmallViewRecommend = bundle.getBoolean("isSmallViewRecommend",false);
        // Picks where the list comes from: the cache key "small_video_dataMapList" when
        // isSmallVideo is set, otherwise the serializable "dataMapList" extra.
        if (bundle.getBoolean("isSmallVideo")) {
            isSmallVideo = true;
        } else {
            isSmallVideo = false;
        }

        if (isSmallVideo) {

            videoDataList = (ArrayList<HashMap<String, String>>) mCache.getObject("small_video_dataMapList");
        } else {

            videoDataList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("dataMapList");
        }
        // A missing list becomes empty, so later size() checks work. Code that indexes by
        // currentPostion, such as getFileID and onClick, still needs at least one entry.
        if (videoDataList == null) {
            videoDataList = new ArrayList<>();
        }

        currentColumn= (Column) bundle.getSerializable("currentColumn");
        // Falls back to the "Column" extra, so currentColumn is null only when both extras are
        // absent; getArticle and onClick then take their column-less branches.
        if (currentColumn==null){
            currentColumn= (Column) bundle.getSerializable("Column");
        }
        // Handed to mListPlayerView as initialFileId and initialRowNumber in initView.
        lastFileID=bundle.getInt("lastFileID");
        rowNumber=bundle.getInt("rowNumber");
    }
    @Override
    protected void initView() {
        // Integer division drops the milliseconds; for example, 1700000000999 ms becomes
        // 1700000000 s.
        viewStartSeconds = System.currentTimeMillis() / 1000;

        // The isRegistered guard avoids registering twice; onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register( this);
        }
        setStatusBar(4);

        setLoadingState(true);

        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // The listener only records the click, but having one makes the prompt consume taps, so
        // they do not reach the player underneath it.
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        articleLoader = new ArticlePresenter(this);
        mListPlayerView.setVideoActivity(SmallVideoListPlayerActivity.this);
        // Each entry gets a random UUID, and correlationTable maps list index to that UUID. For
        // three entries the table is {0: uuidA, 1: uuidB, 2: uuidC}, and the player later looks up
        // playback by these UUIDs.
        if (videoDataList!=null &&videoDataList.size()>0) {
            SparseArray<String> correlationTable = new SparseArray<>();
            for (int i = 0; i < videoDataList.size(); i++) {
                String vUUID = UUID.randomUUID().toString();
                mListPlayerView.addVideo(videoDataList.get(i).get("videoUrl"), vUUID);
                correlationTable.put(i, vUUID);
                HashMap<String, String> dataMap = new HashMap();
            }
            mListPlayerView.setData(this.videoDataList);
            mListPlayerView.setCorrelationTable(correlationTable);
            mListPlayerView.scrollTo(currentPostion, false);
            mListPlayerView.initialFileId=lastFileID;
            mListPlayerView.initialRowNumber=rowNumber;
            // Lists with fewer than 20 entries are flagged as short: 12 entries set isShortList
            // and 20 do not.
            if(videoDataList!=null&&(videoDataList.size() <20)){
                mListPlayerView.isShortList=true;
            }
            mListPlayerView.dataList=videoDataList;
            mListPlayerView.setCurrentColumn(currentColumn);
            if (isSmallViewRecommend){
                mListPlayerView.enableRecommendMode();
            }
        }
        // Runs even when the list is empty, so the view always receives the list, including the
        // empty one.
        mListPlayerView.setData(this.videoDataList);
        initListeners();
        if (currentColumn != null) {
            mListPlayerView.setColumn(currentColumn);
        }

        // Article loading needs a non-empty "aid" extra; parseInt needs it to be numeric.
        if (!StringUtils.isEmpty(articleId)) {

            articleLoader.loadArticle(Integer.parseInt(articleId), false);
            articleLoader.loadArticleData(mContext, true, articleId, false);
            // Loads article data in the background for at most the first 15 entries: a 40-entry
            // list makes 15 calls and a 6-entry list makes 6. These calls pass true as the last
            // flag, where the call for the opened article passes false. Each result is stored in
            // statCountMap by getArticleStatCount.
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    int articalNumber;
                    if(videoDataList.size()>15){
                        articalNumber=15;
                    }
                    else{
                        articalNumber=videoDataList.size();
                    }
                    for (int i=0;i<articalNumber;i++){
                        int fileID= getFileID(i);
                        articleLoader.loadArticleData(mContext, true, fileID+"", true);
                    }
                }
            });

        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        // The local copy of the bound view is checked for null before use.
        AliyunListPlayerView mListPlayerView=this.mListPlayerView;
        if (mListPlayerView!=null) {
            mListPlayerView.setOnBackground(false);
        }
        // Null until initListeners has created the watchdog.
        if (netWatchdog != null) {
            netWatchdog.start();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        AliyunListPlayerView mListPlayerView=this.mListPlayerView;
        if (mListPlayerView!=null) {
            mListPlayerView.setOnStateBackground(true);
        }
        if (netWatchdog != null) {
            netWatchdog.stop();
        }
    }
    /**
     * Set false by onRefresh and true by onLoadMore.
     */
    private boolean isLoadingMore=false;
    /**
     * Holds the last non-null article that getArticle received.
     */
    HashMap<String, String> articleData = new HashMap();

    /**
     * Callback from ArticlePresenter. On error nothing changes. A non-null article marks the current
     * entry as present. A null article is treated as deleted: sharing is hidden, the info view is
     * shown and isDelete is set.
     */
    @Override
    public void getArticle(HashMap<String, String> article, String articleId, boolean hasError) {
        if (!hasError) {
            // Every successful callback releases audio from the other players and clears their
            // paused flag, the same steps onResume takes.
            AudioNotificationManager.release(false, false);

            AudioContentManager.release(false, false);
            AudioPlayerManager.setPaused(false);

            if (article != null) {
                // checkCloseAllComment overrides the article's own flag and forces discussClosed
                // to "1".
                if (checkCloseAllComment()) {
                    article.put("discussClosed", String.valueOf(1));
                }

                share.setVisibility(View.VISIBLE);
                // A one-entry map {articleId: false} tells the player this id is not deleted; the
                // null-article branch sends true instead.
                HashMap<String,Boolean> map=new HashMap<String,Boolean>();
                map.put(articleId,false);
                mListPlayerView.setAritleDelete(map);
                // findViewHolderForLayoutPosition returns null when the current row is not laid
                // out, so the cast and call throw. The catch lets the rest of the callback
                // continue.
                try {
                    View llLocalLayout = ((VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentIndex)).getInfoView();
                    llLocalLayout.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
                articleData=article;
                mListPlayerView.setDataMap(article);

                // The "related" value is serialized back to JSON and parsed into beans. They are
                // kept as the current list and also keyed by articleId.
                HashMap<String, List<SmallRelatedVideoBean>> relatedByArticle = new HashMap();
                if (article.containsKey("related")) {
                    List<SmallRelatedVideoBean> relatedVideos = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(JSON.toJSONString(article.get("related")));
                    mListPlayerView.setRelatedData(relatedVideos);
                    relatedByArticle.put(articleId, relatedVideos);
                    mListPlayerView.setRelatedListData(relatedByArticle);
                }
                if (article.containsKey("editor")) {
                    mListPlayerView.setEditorData(article.get("editor"));
                }
                // Copies the closure flags into the entry at currentPostion. String.valueOf turns
                // a missing key into "null", which fails the "0" checks in onClick, so a missing
                // shareClosed hides the share routes and a missing thumbsClosed hides praise.
                if (videoDataList != null && videoDataList.size() > 0) {
                    HashMap<String, String> currentEntry = videoDataList.get(currentPostion);
                    currentEntry.put("shareClosed",String.valueOf(article.get("shareClosed")));
                    currentEntry.put("thumbsClosed",String.valueOf(article.get("thumbsClosed")));
                    // Stores 1 when all comments are closed, otherwise the article's own
                    // discussClosed value.
                    currentEntry.put("discussClosed", String.valueOf(checkCloseAllComment() ? 1 : article.get("discussClosed")));

                    if (article.containsKey("author")) {
                        currentEntry.put("author", article.get("author"));
                    }
                    if (article.containsKey("liability")) {
                        currentEntry.put("liability", article.get("liability"));
                    }
                    if (article.containsKey("editor")) {
                        currentEntry.put("editor", article.get("editor"));
                    }
                    // currentEntry is the same map already in the list; setData pushes the updated
                    // list to the view.
                    videoDataList.set(currentPostion, currentEntry);
                    mListPlayerView.setData(videoDataList);
                }
                mListPlayerView.setColumnID(columnId);


                mListPlayerView.setAid(articleId);

                // With no column, the list is replaced by the article itself. Its video URL is
                // taken from the first element of its "videos" array, and that URL is also written
                // back as "videoUrl".
                if (currentColumn==null) {
                    videoDataList.clear();
                    videoDataList.add(article);
                    if (videoDataList != null && videoDataList.size() > 0) {
                        SparseArray<String> correlationTable = new SparseArray<>();
                        for (int i = 0; i < videoDataList.size(); i++) {
                            String vUUID = UUID.randomUUID().toString();
                            // The "videos" value goes through a JSON round trip to become
                            // VideoBean objects. Entries without videos get no UUID, so
                            // correlationTable has no entry for them.
                            List<VideoBean> videos = VideoBean.arrayVideoBeanFromData(JSON.toJSONString(videoDataList.get(i).get("videos")));
                            if (videos.size() > 0) {
                                mListPlayerView.addVideo(videos.get(0).getVideoUrl(), vUUID);

                                correlationTable.put(i, vUUID);
                                HashMap<String, String> dataMap = videoDataList.get(i);
                                dataMap.put("videoUrl", videos.get(0).getVideoUrl());
                            }
                        }
                        mListPlayerView.setData(this.videoDataList);
                        mListPlayerView.setCorrelationTable(correlationTable);
                        mListPlayerView.setVideoActivity(SmallVideoListPlayerActivity.this);
                        mListPlayerView.scrollTo(currentPostion, false);
                        // Plays the UUID registered for index 0, the only entry after the list was
                        // replaced.
                        mListPlayerView.playAt(correlationTable.get(0));
                    }
                    mListPlayerView.setData(videoDataList);
                }
            }else {
                // A null article marks the id as deleted and hides sharing; isDelete then keeps
                // the speed bar hidden in the network handlers.
                HashMap<String,Boolean> map=new HashMap<String,Boolean>();
                map.put(articleId,true);
                share.setVisibility(View.GONE);
                isDelete=true;
                mListPlayerView.setAritleDelete(map);
                try {
                    View llLocalLayout = ((VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentIndex)).getInfoView();
                    llLocalLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Redraws the current row so it shows the deleted state.
                mListPlayerView.refreshCurrent();
            }
        }
    }
    /**
     * Stores the bean under aid even when the request failed. getVideoArticle later uses only
     * non-null beans. On success, praise state comes from the server's isPraise flag (1 means
     * praised) for logged-in users, and from the local PraiseManager otherwise.
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean bean, String aid, boolean hasError) {
        statCountMap.put(aid, bean);

        if (!hasError) {
            mListPlayerView.setMapCountBean(statCountMap);
            if (AppFlags.isLogin) {
                mListPlayerView.setIsPrise(bean.getIsPraise() == 1);
            } else {

                mListPlayerView.setIsPrise(PraiseManager.getInstance().isPraised("" + aid));
            }

            mListPlayerView.setCommentDiscuss(bean.getCountDiscuss());
        }
    }

    /**
     * Switches the current article to the fileID at position. If a stat bean is already cached,
     * the counts, praise state and comment count are shown at once; then article data and the
     * article are reloaded in the background.
     */
    public void getVideoArticle(int position) {
        articleId = "" + getFileID(position);
        if (!StringUtils.isEmpty(articleId)) {
            final ArticalStatCountBean statCountBean = statCountMap.get(articleId);
            if (statCountBean != null) {
                mListPlayerView.refreshCountAt(position);
                if (AppFlags.isLogin) {
                    mListPlayerView.setIsPrise(statCountBean.getIsPraise() == 1);
                } else {

                    mListPlayerView.setIsPrise(PraiseManager.getInstance().isPraised("" + articleId));
                }

                mListPlayerView.setCommentDiscuss(statCountBean.getCountDiscuss());
            }
            // The runnable reads the articleId field when it runs, so a later call that changes
            // the field before then also changes what this load requests. The last flag tells the
            // presenter whether a cached bean existed.
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    articleLoader.loadArticleData(mContext, true, articleId, statCountBean != null);
                    articleLoader.loadArticle(Integer.parseInt(articleId), false);

                }
            });

        }
    }

    @Override
    protected void initData() {
        // Makes the status bar transparent only when DeviceUtils reports dark status-bar support.
        if (DeviceUtils.isStatusBarDarkSupported()){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * Holds the activity only weakly, so the watchdog does not keep a finished activity alive;
     * once the activity is collected, callbacks are dropped.
     */
    private static class PlayStateCallback implements NetWatchdog.PlayStateListener {
        private WeakReference<SmallVideoListPlayerActivity> activityRef;

        public PlayStateCallback(SmallVideoListPlayerActivity activity) {
            this.activityRef = new WeakReference<SmallVideoListPlayerActivity>(activity);
        }

        @Override
        public void onMobileConnected() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMobileDataPrompt(activity);
            }
        }

        @Override
        public void onWifiConnected() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onWifiConnected();
            }
        }

        @Override
        public void onNetworkAvailable() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNetworkAvailable();
            }
        }
    }

    /**
     * On the first network callback the speed bar shows unless the article is deleted; on later
     * wifi callbacks it stays hidden. If playback was waiting for mobile-data consent, wifi
     * resumes it and hides the bar.
     */
    private void onWifiConnected() {
        is4G=false;
        speedLayout.setVisibility(View.GONE);
        if(isFirstLoad){
            if (isDelete) {
                speedLayout.setVisibility(View.GONE);
            } else {
                speedLayout.setVisibility(View.VISIBLE);
            }
        }
        isFirstLoad=false;
        boolean mobilePlayPending = mListPlayerView.mobilePlayPending;
        if(mobilePlayPending) {
            mListPlayerView.resumeIfPending();
            speedLayout.setVisibility(View.GONE);
        }
    }

    private void onNetworkAvailable() {

    }

    /**
     * Forwards connectivity loss and recovery to the activity through a weak reference, so a
     * collected activity ignores them.
     */
    private static class NetStateCallback implements NetWatchdog.NetStateListener {
        private final WeakReference<SmallVideoListPlayerActivity> activityRef;

        public NetStateCallback(SmallVideoListPlayerActivity activity) {
            this.activityRef = new WeakReference<SmallVideoListPlayerActivity>(activity);
        }

        @Override
        public void onNetStateChanged(boolean isNetRecovery) {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNetStateChanged(isNetRecovery);
            }
        }

        @Override
        public void onNetUnconnected() {

            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.showNetUnconnected();
            }
        }

    }

    /**
     * Pauses playback and shows the prompt with the unconnected text and retry label. Setting both
     * isUnConect and isNetConnet makes the next onNetStateChanged reload the current article once
     * and resume.
     */
    private void showNetUnconnected() {
        isUnConect=true;
        isNetConnet=true;
        mListPlayerView.player.pause();
        promptLayout.setVisibility(View.VISIBLE);
        prompt_text.setText(getString(R.string.smallVideo_net_unconnect));
        playVideo.setText(getString(R.string.smallVideo_net_resert));
        speedLayout.setVisibility(View.GONE);
        setPlayVideoListener();

    }

    /**
     * The prompt stays up only on mobile data without consent. If the network had dropped, the
     * current article is reloaded once, guarded by isNetConnet. With a pending mobile-data play,
     * the cover, title and overlay are kept showing and play waits for the button; otherwise
     * playback restarts from pendingUid.
     */
    private void onNetStateChanged(boolean isNetRecovery) {
        if (is4G&&!MobileDataSettings.getInstance().mobileDataAllowed) {
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.GONE);

        }

        if (isUnConect) {
            boolean mobilePlayPending = mListPlayerView.mobilePlayPending;
            if (mobilePlayPending) {
                if (isNetConnet){
                    getVideoArticle(currentPostion);
                    isNetConnet=false;
                }
                mListPlayerView.refreshCurrent();
                mListPlayerView.selectPosition(mListPlayerView.currentIndex);
                // Set back to true after the refresh and select calls, so the button press is
                // still required.
                mListPlayerView.mobilePlayPending=true;
                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentIndex);
                if (holder != null) {
                    holder.getTitleView().setVisibility(View.VISIBLE);
                    holder.getCoverView().setVisibility(View.VISIBLE);
                }
                mListPlayerView.overlayView.setVisibility(View.VISIBLE);
            } else {
                if (isNetConnet){
                    getVideoArticle(currentPostion);
                    isNetConnet=false;
                }
                mListPlayerView.playAt(mListPlayerView.pendingUid);
            }
        }
        // Cleared here, so only the first recovery after showNetUnconnected takes the reload path.
        isUnConect = false;
        if (isDelete) {
            speedLayout.setVisibility(View.GONE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the player's pull-to-refresh and load-more requests to the activity through a weak
     * reference.
     */
    private static class PageRefreshListener implements AliyunListPlayerView.DataRefreshListener {
        private WeakReference<SmallVideoListPlayerActivity> activityRef;

        public PageRefreshListener(SmallVideoListPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRefresh() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onLoadMore();
            }
        }
    }

    /**
     * Resets the load-more flag and the selected index to -1 before reloading. reloadData only
     * calls setLoadingState, whose body is empty.
     */
    private void onRefresh() {
        isLoadingMore = false;

        selectedIndex = -1;

        reloadData();
    }

    private void onLoadMore() {
        isLoadingMore = true;

    }

    private void reloadData() {
        setLoadingState(false);
    }

    /**
     * Creates the watchdog and attaches the weak-reference listeners. initView calls this method,
     * which gives netWatchdog a value before onStart uses it.
     */
    private void initListeners() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setPlayStateListener(new PlayStateCallback(this));
        netWatchdog.setNetStateListener(new NetStateCallback(this));
        mListPlayerView.setOnRefreshDataListener(new PageRefreshListener(this));


        // Back closes the activity; the click is recorded after finish() is called.
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Marks the network as mobile. Without stored consent, the method pauses playback, shows the
     * prompt with the mobile-data text and continue label, and hides the speed bar. With consent,
     * the bar shows unless the article is deleted or a play is pending. The listener is bound
     * again so the button matches the new prompt.
     */
    private void showMobileDataPrompt(SmallVideoListPlayerActivity activity) {
        is4G = true;
        if (!MobileDataSettings.getInstance().mobileDataAllowed) {

            promptLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.GONE);
            prompt_text.setText("您正在使用流量播放");
            playVideo.setText("继续播放");
            mListPlayerView.player.pause();
            isFirstLoad=false;
        } else {
            speedLayout.setVisibility(View.VISIBLE);
            if(isFirstLoad){
                if (isDelete) {
                    speedLayout.setVisibility(View.GONE);
                } else {
                    speedLayout.setVisibility(View.VISIBLE);
                }
            }
            isFirstLoad=false;

        }

        if (isDelete) {
            speedLayout.setVisibility(View.GONE);
        }
        if(mListPlayerView.mobilePlayPending) {
            speedLayout.setVisibility(View.GONE);
        }
        setPlayVideoListener();
    }

    /**
     * Without an outage, pressing play counts as consent: mobileDataAllowed becomes true, so later
     * mobile callbacks skip the prompt. After an outage it only restarts the player and leaves the
     * prompt for onNetStateChanged to hide.
     */
    private void setPlayVideoListener() {
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (!isUnConect) {
                    promptLayout.setVisibility(View.GONE);
                    MobileDataSettings.getInstance().mobileDataAllowed = true;
                    mListPlayerView.player.start();
                    mListPlayerView.mobilePlayPending=false;
                    mListPlayerView.overlayView.setVisibility(View.GONE);
                } else {
                    mListPlayerView.player.start();
                    mListPlayerView.mobilePlayPending=false;
                    mListPlayerView.overlayView.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * -1 means nothing is selected; onRefresh resets it to -1.
     */
    private int selectedIndex = -1;
    ArrayList<HashMap<String, String>> videoDataList = new ArrayList<>();
    List<VideoBean> videoBeans = new ArrayList<VideoBean>();
    /**
     * Empty: connectivity is handled through NetWatchdog instead.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType mNetType) {

    }

    @Override
    public void onNetDisConnect() {

    }
    /**
     * Stat beans keyed by article id string, filled by getArticleStatCount and read by
     * getVideoArticle.
     */
    HashMap<String, ArticalStatCountBean> statCountMap = new HashMap();

    /**
     * Reports time on page and, when forced tracking is enabled, a page-view event whose duration
     * is end minus start seconds; for example, a start of 1000 and an end of 1090 report 90. The
     * net-speed timer is stopped and the player released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance().trackPageRemainTime(String.valueOf(columnId), column != null ? String.valueOf(column.getColumnId()) : "", column != null ? String.valueOf(column.getColumnName()) : "", "小视频", "", 100);
        EventBus.getDefault().unregister(this);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsTracker == null)
                analyticsTracker = new MaidianTracker();

            long viewEndSeconds = System.currentTimeMillis() / 1000;
            // The JSON is built by string concatenation, so a null columnId is written as the text
            // null.
            analyticsTracker.track("news_page_view", "{\"news_id\":\"" + columnId + "\",\"news_view_start\":\"" + viewStartSeconds + "\",\"news_view_duration_end\":\"" + viewEndSeconds + "\",\"news_view_duration\":\"" + (viewEndSeconds - viewStartSeconds) + "\"}");
        }
        if(netSpeedTimer!=null){
            netSpeedTimer.stop();
        }
        if (mListPlayerView != null) {
            mListPlayerView.release();
        }
    }

    /**
     * Releases the other audio players. On mobile data without consent, the player stays in the
     * background, so returning to the screen does not play past the prompt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioNotificationManager.release(false, false);

        AudioContentManager.release(false, false);
        AudioPlayerManager.setPaused(false);
        if (is4G) {
            if (MobileDataSettings.getInstance().mobileDataAllowed) {
                if (mListPlayerView!=null) {
                    mListPlayerView.setOnBackground(false);
                }
            }
        } else {
            if (mListPlayerView!=null) {
                mListPlayerView.setOnBackground(false);
            }
        }
    }

    /**
     * Sends the player to the background on every pause; onResume decides whether it comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mListPlayerView != null) {
            mListPlayerView.setOnStateBackground(true);
        }
    }

    /**
     * The map is declared as String to String, yet the value is tested by runtime type, since some
     * entries may hold Integers. "1024" gives 1024, and a missing or other-typed value gives 0. A
     * non-numeric string throws NumberFormatException, and an index out of range throws.
     */
    public int getFileID( int pos) {
        //根据position获取短视频的ID
        int fileID = 0;
        Object fileIdObj = videoDataList.get(pos).get("fileID");
        if (fileIdObj instanceof String) {
            fileID = Integer.valueOf(fileIdObj.toString());
        } else if (fileIdObj instanceof Integer) {
            fileID = (int) fileIdObj;
        }
        return fileID;
    }
    /**
     * Both come from the extras and default to 0 when absent.
     */
    public int lastFileID;
    public int rowNumber;

    /**
     * Builds the share dialog for the entry at currentPostion. Share routes and the analytics
     * visit are added only when shareClosed is "0". Praise is added only when thumbsClosed is "0",
     * while collect and report are always added.
     */
    @OnClick({R.id.iv_share})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                shareFunctionList.clear();
                shareRouteList.clear();
                // A missing key becomes "null" here, which hides every route.
                String shareClosed =String.valueOf(videoDataList.get(currentPostion).get("shareClosed"));

                HashMap<String, String> item = videoDataList.get(currentPostion);
                int fileID = getFileID(currentPostion);

                if ("0".equalsIgnoreCase(shareClosed)) {
                    // The share picture is "sharePic" when non-empty, otherwise "pic1".
                    String photo;
                    if (!StringUtils.isEmpty(item.get("sharePic")))
                        photo = item.get("sharePic");
                    else
                        photo = item.get("pic1");

                    shareRouteList.add(new ShareRouteBean(R.drawable.create_poster_icon, "生成海报", photo, item.get("videoUrl"),"生成海报"));

                    shareRouteList.add(new ShareRouteBean(R.drawable.share_wechat, mContext.getResources().getString(R.string.ssdk_wechat), photo, item.get("videoUrl"),mContext.getResources().getString(R.string.ssdk_wechat)));

                    shareRouteList.add(new ShareRouteBean(R.drawable.share_wechatmements, mContext.getResources().getString(R.string.ssdk_wechatmoments), photo, item.get("videoUrl"),mContext.getResources().getString(R.string.ssdk_wechatmoments)));

                    shareRouteList.add(new ShareRouteBean(R.drawable.share_qq, mContext.getResources().getString(R.string.ssdk_qq), photo, item.get("videoUrl"),mContext.getResources().getString(R.string.ssdk_qq)));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_qzone, mContext.getResources().getString(R.string.ssdk_qzone), photo, item.get("videoUrl"),mContext.getResources().getString(R.string.ssdk_qzone)));

                    shareRouteList.add(new ShareRouteBean(R.drawable.share_sina, mContext.getResources().getString(R.string.ssdk_sinaweibo), photo, item.get("videoUrl"),mContext.getResources().getString(R.string.ssdk_sinaweibo)));

                    shareRouteList.add(new ShareRouteBean(R.drawable.share_message, "短信", photo, item.get("videoUrl"),"短信"));

                    shareRouteList.add(new ShareRouteBean(R.drawable.dialog_email, mContext.getResources().getString(R.string.ssdk_email), photo, item.get("videoUrl"),mContext.getResources().getString(R.string.ssdk_email)));

                    if (currentColumn==null) {
                        shareRouteList.add(new ShareRouteBean(R.drawable.logo_share_copylink, mContext.getResources().getString(R.string.logo_share_copylink), photo, shareHelper.getNewsShareUrlWithContext(fileID, mContext),mContext.getResources().getString(R.string.logo_share_copylink)));
                    }else {
                        shareRouteList.add(new ShareRouteBean(R.drawable.logo_share_copylink, mContext.getResources().getString(R.string.logo_share_copylink), photo, shareHelper.getNewsShareUrlWithContext(fileID, mContext),mContext.getResources().getString(R.string.logo_share_copylink)));

                    }

                    // The visit is reported only when news analytics is enabled; user_id stays
                    // empty for guests or a missing account.
                    if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                        Account account =getAccountInfo();
                        String user_id = "";
                        if (AppFlags.isLogin) {
                            if (account != null) {
                                user_id = String.valueOf(account.getUid());
                            }
                        }

                        newsAnalytics = NewsAnalytics.getInstance(mContext);
                        newsAnalytics.reportVisit(user_id, "", "", "", fileID + "", StringUtils.isEmpty(item.get("videoUrl")) ? "" : item.get("videoUrl"), readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                        newsAnalytics.flush();
                    }

                }
                String canPrise = String.valueOf(videoDataList.get(currentPostion).get("thumbsClosed"));
                if ("0".equals(canPrise)) {
                    shareFunctionList.add(new ShareFunctionBean(R.drawable.dialog_praise, "点赞", currentPostion, videoDataList.get(currentPostion)));
                }

                shareFunctionList.add(new ShareFunctionBean(R.drawable.dialog_collect_new_nor, "收藏", currentPostion, videoDataList.get(currentPostion)));

                shareFunctionList.add(new ShareFunctionBean(R.drawable.report_article_icon, "举报", currentPostion, videoDataList.get(currentPostion)));

                View popupView = LayoutInflater.from(mContext).inflate(R.layout.share_popup, null, false);
                final Dialog dialog =
                        new Dialog(mContext, ReaderApplication.getInstace().isDarkMode ? R.style.style_dialog_dark : R.style.style_dialog);
                dialog.setContentView(popupView);
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                //设置Dialog从窗体底部弹出
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Window width is 95% of the screen, truncated: 1080 px gives 1026 px.
                lp.width = (int) (readApp.screenWidth * 0.95);
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                //初始化控件
                TypefaceTextView mTvCancle = (TypefaceTextView) popupView.findViewById(R.id.tv_cancle);
                View splite_line = popupView.findViewById(R.id.splite_line);
                View parent_layout = (LinearLayout) popupView.findViewById(R.id.parent_layout);
                LinearLayout shareRouteLayout = (LinearLayout) popupView.findViewById(R.id.ll_gallery_shareroute);
                LinearLayout shareFuncLayout = (LinearLayout) popupView.findViewById(R.id.ll_gallery_function);

                if (readApp.isDarkMode){
                    parent_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
                    mTvCancle.setTextColor(mContext.getResources().getColor(R.color.title_text_color_dark));
                    splite_line.setBackgroundColor(mContext.getResources().getColor(R.color.item_divider_color_dark));
                }

                // Without a column, the list gets column id 0 and an empty abstract; with a
                // column, it gets that column's id and the entry's "abstract".
                ShareRouteHorizotalList shareRouteView;
                if (currentColumn==null) {
                    shareRouteView = new ShareRouteHorizotalList("" + fileID, dialog, SmallVideoListPlayerActivity.this, mContext, shareRouteList, videoDataList.get(currentPostion).get("title"), shareHelper.getNewsShareUrlWithContext(Integer.valueOf(fileID), mContext), fileID + "", 1, 0,"" ,column);
                }else {
                    shareRouteView = new ShareRouteHorizotalList("" + fileID, dialog, SmallVideoListPlayerActivity.this, mContext, shareRouteList, videoDataList.get(currentPostion).get("title"), shareHelper.getNewsShareUrlWithContext(Integer.valueOf(fileID), mContext), fileID + "", 1, currentColumn.columnId,videoDataList.get(currentPostion).get("abstract") ,column);
                }
                // The route row is shown only when sharing is open; otherwise it is hidden.
                if ("0".equalsIgnoreCase(shareClosed)) {
                    shareRouteLayout.setVisibility(View.VISIBLE);
                    shareRouteLayout.removeAllViews();
                    if (shareRouteLayout.getChildCount() < 1) {
                        shareRouteLayout.addView(shareRouteView);
                    }
                }else{
                    shareRouteLayout.setVisibility(View.GONE);
                }

                ShareFunctionHorizotalList shareFunctionView;

                shareFunctionView = new ShareFunctionHorizotalList(this, mContext, shareFunctionList, 1);

                if (shareFuncLayout != null)
                    shareFuncLayout.removeAllViews();
                if (shareFuncLayout.getChildCount() < 1) {
                    shareFuncLayout.addView(shareFunctionView);
                }
                // The function list always has at least the collect and report items, so get(0)
                // exists. The first item, praise or collect, gets the dialog.
                ShareFunctionBean functionBean = shareFunctionList.get(0);
                functionBean.setDialog(dialog);
                mTvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Delivered on the main thread, so the player view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSmall(EventMessages.PraiseChanged event) {
        mListPlayerView.setPraise(event.praised);
    }
    /**
     * Only MSG_NET_SPEED messages are read, and their obj must be the speed text. Returning
     * false lets the Handler run its own handling as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == NetSpeedTimer.MSG_NET_SPEED) {
            String speed = (String) msg.obj;
            NetSpeed.setText(speed);
        }
        return false;
    }
}
