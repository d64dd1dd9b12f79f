/*
 * Shows one special column's articles in an XRecyclerView with a header view. In mode "0" the list
 * passed to the constructor is shown as given. In any other mode pages are fetched through
 * RequestManager2 using a cursor (recLastId, lastFileId, lastRowNumber) that is reset on
 * pull-to-refresh and advanced after each page. Each loaded page of type "0" articles also starts
 * downloads of article bodies that are not yet on disk. The fragment subscribes on EventBus from
 * initView until onDestroy to scroll, video-replay and older-version events, and posts its own
 * first visible position unless the mode is "1". It also pauses inline video on pause and moves
 * the player into or out of full screen when the orientation changes.
 */
package com.galvovex.wuzhou.newsdetail.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talrolor.city.ArticleDownloader;
import cn.talrolor.city.ArticleParser;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import androidx.annotation.RequiresApi;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.VideoPlayerCallbacks;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.ui.adapter.RvNewsAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpecialColumnFragment extends com.galvovex.wuzhou.base.BaseLazyFragment {

    @BindView(R.id.xrv_new)
    XRecyclerView recyclerView;
    RvNewsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Set by scrollToItem when the target is below the screen; the onScrolled listener consumes it
     * once to pull targetPosition to the top.
     */
    boolean needsScrollAdjust = false;
    int targetPosition = 0;
    /**
     * Tells onSuccess whether to clear the list before adding the page: true after a pull refresh,
     * false after load-more.
     */
    boolean isRefreshing = false;
    /**
     * Paging cursor returned by the server as recLastID; 0 when it is absent or null.
     */
    int recLastId = 0;
    Column column;
    String mode, sortKey;
    /**
     * File ID of the last article in the latest page and the page's rowNumber; both are sent with
     * load-more and reset to 0 on refresh.
     */
    public int lastFileId = 0;
    public int lastRowNumber = 0;
    /**
     * Replaced by each new request.
     */
    private Call[] requestCalls;
    ArrayList<HashMap<String, String>> articleList;
    int listStyle;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Places the item at the top edge, then makes the layout manager lay out children starting
     * from the end of the data.
     */
    public static void scrollToPositionStacked(LinearLayoutManager layoutManager, int position) {
        // 直接滚动到目标位置
        layoutManager.scrollToPositionWithOffset(position, 0);

        // 从底部开始堆叠布局
        layoutManager.setStackFromEnd(true);
    }

    /**
     * Chooses a scroll method by where position lies. Example: with rows 3 to 8 visible, position
     * 5 reads child index 2 and scrolls by its top so that row reaches the top. Rows above or
     * below the visible range are only brought into view by scrollToPosition.
     */
    public static void scrollToPositionInView(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        // 获取第一个和最后一个可见视图的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItemPosition) {
            // 如果目标位置在屏幕上方，则直接滚动到该位置
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // 如果目标位置在屏幕内，使用scrollBy滚动
            int movePosition = position - firstVisibleItemPosition;
            int top = recyclerView.getChildAt(movePosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // 如果目标位置在屏幕下方，直接滚动到该位置
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * A public no-argument constructor lets Android recreate the fragment; fields set by the other
     * constructor are then null or zero.
     */
    public SpecialColumnFragment() {
    }

    public SpecialColumnFragment(ArrayList<HashMap<String, String>> articleList, Column column, String mode, String sortKey, int listStyle) {
        this.articleList = articleList;
        this.column = column;
        this.mode = mode;
        this.sortKey = sortKey;
        this.listStyle = listStyle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_column;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(EventMessages.ScrollEvent event){

         // Adds two to the received position. The second call places that item exactly at the top
         // edge with offset 0; the first only brings it into view.
         targetPosition = event.position+2;
        // 计算并滚动到目标位置
        recyclerView.scrollToPosition(targetPosition);
        ((LinearLayoutManager)recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(targetPosition, 0);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // Guards against registering twice when the view is rebuilt; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        {
            View headerView = LayoutInflater.from(context).inflate(R.layout.special_column_header_view, null);
            recyclerView.addHeaderView(headerView);
            recyclerView.setThemeColor(SpecialColumnFragment.this.themeColor, appThemeData.isDarkMode);
            // 添加滚动监听器以处理 needsScrollAdjust 标志
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (needsScrollAdjust) {
                        needsScrollAdjust = false;

                        // 计算偏移量并上滚
                        int itemPosition = targetPosition - layoutManager.findFirstVisibleItemPosition();
                        if (itemPosition >= 0 && itemPosition < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(itemPosition).getTop();
                            recyclerView.scrollBy(0, top);
                        }
                    }
                }
            });
            // "0" shows the given list as it is, with no network request.
            if ("0".equals(mode)) {
                //不需要上拉下拉
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.setPullRefreshEnabled(false);
                // The adapter shares articleList, so later changes to that list show after
                // notifyDataSetChanged.
                adapter = new RvNewsAdapter(getActivity(), articleList, 0, column, "", false, recyclerView, null,"专栏");
                // 设置适配器
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setPullRefreshEnabled(true);

                // 创建刷新监听器
                recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        Logger.debug("audio", "audio list onRefresh");
                        // Pull refresh restarts paging from zero and marks the next response to
                        // replace the list.
                        isRefreshing = true;
                        lastFileId = 0;
                        lastRowNumber = 0;
                        requestArticleList(0, sortKey, 0, 0);
                    }

                    @Override
                    public void onLoadMore() {
                        isRefreshing = false;
                        // Load-more sends the cursor stored by the previous successful page.
                        requestArticleList(recLastId, sortKey, lastFileId, lastRowNumber);
                        Logger.debug("audio", "audio list onLoadMore");
                    }
                });

                // 初始化文章列表
                articleList = new ArrayList<>();
                requestArticleList(0, sortKey, lastFileId, lastRowNumber);

                // 创建适配器并设置
                adapter = new RvNewsAdapter(getActivity(), articleList, 0, column, "", false, recyclerView, null,"专栏");
                recyclerView.setAdapter(adapter);
            }
            // Applies to both modes.
            adapter.listStyle = listStyle;
            // View.setOnScrollChangeListener needs API 23, which is why initView is marked
            // @RequiresApi(M).
            if (!"1".equals(mode)) {
                recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // 获取第一个可见view的position
                        int position = layoutManager.findFirstVisibleItemPosition();
                        EventBus.getDefault().post(new EventMessages.ScrollPositionEvent(position));
                    }
                });
            }
        }

    }

    /**
     * Resets the request manager's retryCount before each request and keeps the returned calls.
     */
    private void requestArticleList(int recLastId, String sortKey, int lastFileId, int lastRowNumber) {
        RequestManager2.getInstance().retryCount = 0;
        // 调用 RequestManager2 来请求文章数据
        requestCalls = RequestManager2.getInstance().requestWithActivity(activity, 0, recLastId, sortKey, lastFileId, lastRowNumber, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // 请求成功后的回调处理
                try {
                    ArrayList<HashMap<String, String>> articles = new ArrayList<>();
                    // Builds the input ArticleParser expects: the raw "list" JSON under
                    // "articles", plus version "0", hasMore true and the response's rowNumber. It
                    // stays empty when the body is empty or lacks "list".
                    HashMap<String, Object> dataMap = new HashMap<>();

                    // 解析 JSON 数据
                    if (!StringUtils.isEmpty(response) && response.contains("list")) {
                        JSONObject jsonObject = new JSONObject(response);
                        String articleList = jsonObject.getString("list");
                        // A missing rowNumber throws JSONException and jumps to the outer catch,
                        // skipping the list update but still running notify and reset.
                        Integer rowNumber = jsonObject.getInt("rowNumber");
                        if (!StringUtils.isEmpty(articleList)) {
                            dataMap.put("version", "" + 0);
                            dataMap.put("hasMore", true);
                            dataMap.put("articles", articleList);
                        }
                        dataMap.put("rowNumber", rowNumber);
                    }

                    // Clearing happens only after the response has been read, so a response
                    // without "list" still clears the list when refreshing.
                    if (isRefreshing) {
                        SpecialColumnFragment.this.articleList.clear();
                    }

                    // 解析文章数据
                    ArrayList<HashMap<String, String>> parsedArticles = ArticleParser.parseArticles(dataMap, 0);
                    // The body is parsed again to read recLastID. An empty or non-JSON body throws
                    // here, ending in the outer catch.
                    JSONObject jsonObject = new JSONObject(response);

                    // 设置最后一个 ID
                    if (!jsonObject.isNull("recLastID")) {
                        SpecialColumnFragment.this.recLastId = jsonObject.optInt("recLastID", 0);
                    } else {
                        SpecialColumnFragment.this.recLastId = 0;
                    }

                    // 处理解析后的文章列表
                    if (parsedArticles != null && parsedArticles.size() > 0) {
                        SpecialColumnFragment.this.articleList.addAll(parsedArticles);

                        // 下载文章数据
                        int fileId, columnId, articleType;
                        boolean startTimeSet;
                        String version, contentUrl, hasStartTime;
                        try {
                            for (int i = 0; i < parsedArticles.size(); i++) {
                                HashMap<String, String> article = parsedArticles.get(i);
                                fileId = JsonUtils.getInt(article, "fileID");
                                // Without a column, 0 is used in both the cache key and the file
                                // path.
                                columnId = (column != null) ? column.columnId : 0;
                                version = JsonUtils.getString(article, "version");
                                contentUrl = JsonUtils.getString(article, "contentUrl");

                                // 判断文章类型
                                if (JsonUtils.getString(article, "articleType").equalsIgnoreCase("0")) {
                                    hasStartTime = JsonUtils.getString(article, "活动开始时间");
                                    // The start time counts as set only when it is non-null,
                                    // non-empty and not the text "null"; the download receives it
                                    // as 1 or 0.
                                    startTimeSet = hasStartTime != null && !"null".equalsIgnoreCase(hasStartTime) && hasStartTime.length() > 0;
                                    // 获取文章类型
                                    articleType = JsonUtils.getInt(article, "articleType");

                                    // 检查是否有下载缓存
                                    String downloadCache = cache.getString("news_detail_" + columnId + "_" + fileId + "_" + version);
                                    Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", downloadCache + "");

                                    // 检查文件是否存在
                                    File dataDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE);
                                    // Example path: the app's private "files" directory followed
                                    // by /12/article_345.js.
                                    String fileDir = dataDir.getPath() + "/" + columnId + "/article_" + fileId + ".js";
                                    Logger.debug("=======getNewsJsonFromServer=fileDir=", fileDir);
                                    boolean isFileExist = new File(fileDir).exists();

                                    // 如果没有下载或文件不存在,则下载文章
                                    if (!"true".equalsIgnoreCase(downloadCache) || !isFileExist) {
                                        ArticleDownloader articleDownloader = new ArticleDownloader(columnId, fileId, contentUrl, version, startTimeSet ? 1 : 0, articleType);
                                        articleDownloader.download();
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 更新最后一个文章的 ID 和行号
                        HashMap<String, String> lastArticle = parsedArticles.get(parsedArticles.size() - 1);
                        if (lastArticle != null && lastArticle.containsKey("fileID")) {
                            SpecialColumnFragment.this.lastFileId = Integer.parseInt(lastArticle.get("fileID"));
                            int rowNumber = (int) dataMap.get("rowNumber");
                            SpecialColumnFragment.this.lastRowNumber = rowNumber;
                        }
                        Logger.error(logTag, logTag + parsedArticles.size() + " , theLastFileID:" + SpecialColumnFragment.this.lastFileId + ",theRowNumber:" + SpecialColumnFragment.this.lastRowNumber);
                    }


                } catch (Exception e) {
                }

                // 更新适配器
                adapter.notifyDataSetChanged();
                recyclerView.reset();
            }

            @Override
            public void onFail(String error) {
                // A failed request only ends the loading state; the list and the cursor stay
                // unchanged.
                recyclerView.reset();
            }
        });
    }
    /**
     * Same three cases as scrollToPositionInView, except that a row below the screen also sets
     * needsScrollAdjust so the onScrolled listener moves it to the top after the scroll.
     */
    private void scrollToItem(int position) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItemPosition) {
            // 如果目标位置在当前屏幕的上方
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // 如果目标位置在当前屏幕内
            int top = recyclerView.getChildAt(position - firstVisibleItemPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // 直接滚动到目标位置
            recyclerView.scrollToPosition(position);
            // 标记需要在下一帧调整滚动
            needsScrollAdjust = true;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onLazyLoad() {

    }
    /**
     * Pauses video only when the event asks for the image button to be made visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(EventMessages.VideoRePlayEvent event) {
        if (event != null && adapter != null) {
            if (event.isNeedSetImgBtnVisible) {
                pauseVideo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.OlderVersionEvent event) {
        boolean olderVersion = appThemeData.olderVersion;

        // Rebuilds the adapter on the same list and list style, so rows are redrawn with the new
        // adapter; refresh then starts XRecyclerView's refresh.
        adapter = new RvNewsAdapter(getActivity(), articleList, 0, column, "", false, recyclerView, null,"专栏");
        adapter.listStyle = listStyle;
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
    }

    /**
     * Android calls this only when the activity handles configuration changes itself. Portrait
     * switches the player to small mode; any other orientation switches it to full mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //当屏幕方向发生改变时，此方法便会被调用
        int orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchFullScreen(isPortrait);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    // 暂停视频播放
    private void pauseVideo() {
        if (adapter != null) {
            boolean isVideoPlaying = adapter.isVideoPlaying();
            if (isVideoPlaying) {
                AliyunScreenMode screenMode = adapter.getActivePlayerView().getmCurrentScreenMode();
                if (!(screenMode == AliyunScreenMode.Full)) {
                    adapter.refreshSmallPlayer();
                }
            }
            adapter.pauseBigPlayer();
        }
    }

    // 切换全屏状态
    private void switchFullScreen(boolean isPortrait) {
        if (adapter != null) {
            if (adapter.getActivePlayerView() != null) {
                // 横屏时先将播放器从当前父布局中移除
                if (!isPortrait) {
                    ((ViewGroup) adapter.getActivePlayerView().getParent()).removeAllViews();
                }
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showFullScreenVideo(isPortrait, adapter.getActivePlayerView(), new VideoPlayerCallbacks.FullScreenCallback() {
                        @Override
                        public void onPlayerView(AliyunVodPlayerView activePlayerView) {
                            if (activePlayerView != null) {
                                adapter.setPlayerView(activePlayerView);
                            }
                        }
                    });
                }
                adapter.setVideoEnabled(!isPortrait);
                //设置是否全屏
                adapter.getActivePlayerView().setScreenMode(isPortrait ?
                        AliyunScreenMode.Small : AliyunScreenMode.Full);
                adapter.getActivePlayerView().getmControlView().setScreenModeStatus(isPortrait ?
                        AliyunScreenMode.Small : AliyunScreenMode.Full);
                adapter.getActivePlayerView().updateScreenLayout();
                adapter.getActivePlayerView().setOpenGesture(!isPortrait);
            }
        }
    }


    /**
     * Smooth scroller that ends with the target item aligned to the start edge in both directions,
     * rather than the nearest edge.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

}
