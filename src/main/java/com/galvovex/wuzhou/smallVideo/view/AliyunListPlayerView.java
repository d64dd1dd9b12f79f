package com.galvovex.wuzhou.smallVideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.IPlayer;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.smallVideo.bean.SmallRelatedVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.talrolor.city.MobileDataSettings;
import cn.talrolor.city.VideoListAdapter;

/**
 * The small-video list player: a vertical list of full-size video pages, of which the one at rest
 * plays through one list player whose picture moves into that page. Each video is known to the
 * player by an id; the correlation table gives the id of each list position. On mobile data that
 * is not allowed, playing waits behind the overlay until the user allows it.
 */
public class AliyunListPlayerView extends FrameLayout {

    /** Told when the list is pulled for a refresh and when its end is reached. */
    public interface DataRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public RecyclerView recyclerView;
    public View overlayView;
    public AliListPlayer player;
    /** The list position that plays, or is about to. */
    public int currentIndex;
    /** The id of the video waiting to play. */
    public String pendingUid;
    /** Whether playing waits for the user to allow mobile data. */
    public boolean mobilePlayPending;
    public boolean isShortList;
    public int initialFileId;
    public int initialRowNumber;
    public ArrayList<HashMap<String, String>> dataList;

    private final VideoListAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private final SurfaceView surfaceView;
    private SmallVideoListPlayerActivity videoActivity;
    private SparseArray<String> correlationTable = new SparseArray<>();
    private DataRefreshListener refreshListener;
    private Column column;
    private String columnId;
    private String aid;
    private boolean recommendMode;
    private boolean inBackground;
    private boolean praised;
    private int commentCount;
    private String editor;
    private HashMap<String, String> articleData;
    private List<SmallRelatedVideoBean> relatedData = new ArrayList<>();
    private final HashMap<String, List<SmallRelatedVideoBean>> relatedListData = new HashMap<>();

    public AliyunListPlayerView(Context context) {
        this(context, null);
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView overlay = new ImageView(context);
        overlay.setBackgroundColor(Color.parseColor("#66000000"));
        overlay.setImageResource(R.drawable.fly_audio_start_icon);
        overlay.setScaleType(ImageView.ScaleType.CENTER);
        overlay.setVisibility(View.GONE);
        overlayView = overlay;
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        surfaceView = new SurfaceView(context);
        player = new AliListPlayer();
        player.setLoop(true);
        player.setDisplay(surfaceView.getHolder());
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                VideoListAdapter.VideoViewHolder holder = currentHolder();
                if (holder != null) {
                    holder.getCoverView().setVisibility(View.GONE);
                }
            }
        });

        // A page at rest is the one that plays; reaching the last page asks for more.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int position = layoutManager.findFirstVisibleItemPosition();
                View first = layoutManager.getChildAt(0);
                if (first != null && first.getBottom() < rv.getHeight() / 2) {
                    position++;
                }
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                layoutManager.scrollToPosition(position);
                if (position != currentIndex) {
                    selectPosition(position);
                    if (videoActivity != null) {
                        videoActivity.currentPostion = position;
                        videoActivity.getVideoArticle(position);
                    }
                    playAt(correlationTable.get(position));
                }
                if (position == adapter.getItemCount() - 1 && refreshListener != null && (recommendMode || !isShortList)) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    public void setVideoActivity(SmallVideoListPlayerActivity activity) {
        videoActivity = activity;
    }

    public void addVideo(String url, String uid) {
        if (url != null) {
            player.addUrl(url, uid);
        }
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        dataList = data;
        adapter.setData(data);
    }

    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable == null ? new SparseArray<String>() : correlationTable;
    }

    /** Shows the page at position and plays it once it is laid out. */
    public void scrollTo(final int position, boolean smooth) {
        selectPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                playAt(correlationTable.get(position));
            }
        });
    }

    public void selectPosition(int position) {
        currentIndex = position;
        layoutManager.scrollToPosition(position);
    }

    /**
     * Plays the video with this id in its page. On mobile data that is not allowed, it only waits:
     * the cover and the overlay stay until resumeIfPending.
     */
    public void playAt(String uid) {
        if (uid == null) {
            return;
        }
        pendingUid = uid;
        int position = correlationTable.indexOfValue(uid) >= 0 ? correlationTable.keyAt(correlationTable.indexOfValue(uid)) : currentIndex;
        currentIndex = position;
        if (videoActivity != null && videoActivity.is4G && !MobileDataSettings.getInstance().mobileDataAllowed) {
            mobilePlayPending = true;
            overlayView.setVisibility(View.VISIBLE);
            return;
        }
        mobilePlayPending = false;
        overlayView.setVisibility(View.GONE);
        VideoListAdapter.VideoViewHolder holder = currentHolder();
        if (holder != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            holder.getPlayerContainer().addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        player.setAutoPlay(!inBackground);
        player.moveTo(uid);
    }

    /** Plays the video that waited for mobile data to be allowed. */
    public void resumeIfPending() {
        if (mobilePlayPending) {
            mobilePlayPending = false;
            overlayView.setVisibility(View.GONE);
            playAt(pendingUid);
        }
    }

    private VideoListAdapter.VideoViewHolder currentHolder() {
        return (VideoListAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentIndex);
    }

    /** Back in front (false), playing goes on unless it waits for mobile data. */
    public void setOnBackground(boolean background) {
        inBackground = background;
        if (background) {
            player.pause();
        } else if (!mobilePlayPending) {
            player.start();
        }
    }

    /** The page went to the background (true): playing pauses. */
    public void setOnStateBackground(boolean background) {
        setOnBackground(background);
    }

    public void setOnRefreshDataListener(DataRefreshListener listener) {
        refreshListener = listener;
    }

    public void setCurrentColumn(Column column) {
        this.column = column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    /** More videos are asked for at the end of the list even when it is short. */
    public void enableRecommendMode() {
        recommendMode = true;
    }

    public void setAritleDelete(HashMap<String, Boolean> map) {
        adapter.setDeleted(map);
    }

    public void setDataMap(HashMap<String, String> article) {
        articleData = article;
    }

    public void setRelatedData(List<SmallRelatedVideoBean> related) {
        relatedData = related == null ? new ArrayList<SmallRelatedVideoBean>() : related;
    }

    public void setRelatedListData(HashMap<String, List<SmallRelatedVideoBean>> map) {
        if (map != null) {
            relatedListData.putAll(map);
        }
    }

    public void setEditorData(String editor) {
        this.editor = editor;
    }

    public void setColumnID(String columnId) {
        this.columnId = columnId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /** Binds the current page again. */
    public void refreshCurrent() {
        refreshCountAt(currentIndex);
    }

    public void setMapCountBean(HashMap<String, ArticalStatCountBean> countBeans) {
        adapter.setCountBeans(countBeans);
        refreshCurrent();
    }

    public void refreshCountAt(int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemRangeChanged(position, 1);
        }
    }

    public void setIsPrise(boolean praised) {
        this.praised = praised;
        showState();
    }

    public void setPraise(boolean praised) {
        setIsPrise(praised);
    }

    public void setCommentDiscuss(int count) {
        commentCount = count;
        showState();
    }

    /** Shows on the current page whether it is praised and how many comments it has. */
    private void showState() {
        VideoListAdapter.VideoViewHolder holder = currentHolder();
        if (holder != null) {
            holder.getCountView().setVisibility(View.VISIBLE);
            holder.getCountView().setText((praised ? "已赞" : "未赞") + "  评论 " + commentCount);
        }
    }

    public void release() {
        player.release();
    }
}
