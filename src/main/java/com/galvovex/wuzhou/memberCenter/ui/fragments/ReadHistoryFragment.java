/*
 * Shows a paged list of history entries whose kind is set by the "historyType" argument, loaded
 * through a HistoryPresenter that reports back through the ListDataView callbacks. initViews
 * creates the adapter over the shared dataList, builds and starts the presenter, and registers
 * this fragment for pull gestures. A pull-down calls presenter.refresh. A bottom pull sends the
 * paging values that onParamsChanged last stored. firstPage decides whether a failure or an empty
 * result shows the empty-state layout or only closes the list footer. Tapping an item opens a
 * detail screen chosen by the item's articleType.
 */
package com.galvovex.wuzhou.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.BaseListFragment;
import cn.talrolor.city.HistoryPresenter;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.ListDataView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.wuzhou.memberCenter.adapter.CollectAdapter;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class ReadHistoryFragment extends BaseListFragment implements ListDataView,BaseListFragment.PullListener{
    @BindView(R.id.listview)
    ListViewOfNews newsListView;
    private String logTag = "ReadHistoryFragment";

    private CollectAdapter collectAdapter = null;
    /**
     * Casts the application context once, when the fragment is constructed. If
     * ReaderApplication.applicationContext is not a ThemeData, the cast throws a
     * ClassCastException.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Static, so one value is shared by every instance. It is read only in the type "16" branch,
     * which passes 0 when it is 1 and passes 1 otherwise.
     */
    public static int viewMode;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    //显示等待框
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * This one list object is handed to the adapter in initViews and changed in place:
     * showNewsList replaces its contents and appendNewsList extends them.
     */
    ArrayList<HashMap<String,String>> dataList = new ArrayList<HashMap<String,String>>();
    private String historyType;
    private int pageIndex=0;
    /**
     * The starting paging values are pageIndex 0, sinceId -1 and sortType 0, which stay in place
     * until the presenter calls onParamsChanged.
     */
    private int sinceId=-1;
    private int sortType=0;
    private HistoryPresenter presenter;
    /**
     * onMyRefresh and onMyGetBootom set these to record which kind of pull was the last to start.
     */
    private boolean isRefreshing, isLoadingMore;
    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }
    /**
     * Sends whatever paging values onParamsChanged last stored. If it runs before any such
     * callback, the defaults 0, -1 and 0 are sent.
     */
    private void requestData(){
        presenter.loadPage(pageIndex,sinceId,sortType);
    }

    /**
     * Replaces the whole list. Null or empty data leaves it empty and goes to showError("").
     * getNewData clears firstPage only after this call, so that error still shows the empty state.
     */
    private void showNewsList(ArrayList<HashMap<String, String>> data) {
        dataList.clear();
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }

        if (dataList.size() > 0) {
            newsListView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            collectAdapter.setData(dataList);
            collectAdapter.notifyDataSetChanged();
            // The footer is updated only for a full-looking page. For example, 15 rows leave the
            // footer untouched, while 20 or more pass the hasMore flag stored by onParamsChanged.
            if (dataList.size() >= 20) {
                updateFooter(hasMore);
            }
        } else if (dataList.size() <= 0) {
            showError("");
        }
    }
    /**
     * Adds the new rows after the existing ones and hands the same list back to the adapter.
     * getNextData only calls this when the page has at least one row.
     */
    private void appendNewsList(ArrayList<HashMap<String, String>> data) {
        dataList.addAll(data);
        collectAdapter.setData(dataList);
        collectAdapter.notifyDataSetChanged();
    }
    @Override
    public void onColumnsLoaded(ArrayList<NewColumn> newColumns) {

    }

    @Override
    protected void readArguments(Bundle args) {
        // Defaults to "" when the argument is absent. showError treats "" like any value other
        // than "1" or "2" and shows the no_collect_data string.
        historyType=args.getString("historyType","");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_history_list_fragment;
    }

    @Override
    protected void initViews() {
        newsListView.setLoadingColor(themeColor);
        avloadingprogressbar.setIndicatorColor(themeColor);
        //初始化下拉刷新
        setupListView(newsListView,this);
        collectAdapter=new CollectAdapter(activity,dataList);
        newsListView.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(int pos, HashMap<String, String> data, boolean isCheckBoxClick) {
                // 点击收藏条目
                String artType = JsonUtils.getString(data, "articleType");
                String newsId = JsonUtils.getString(data, "fileID");
                String columnId = JsonUtils.getString(data, "columnID");
                String title = JsonUtils.getString(data, "title");
                String contentUrl = JsonUtils.getString(data, "contentUrl");
                // Reads the same key as columnId. Each branch guards its copy with isEmpty before
                // parsing it.
                String mcolumnId = JsonUtils.getString(data, "columnID");
                String abstr = JsonUtils.getString(data, "abstract");
                //跳转到原图页面
                if ("1".equals(artType)) {
                    Intent imgIntent = new Intent();
                    Bundle bundleImg = new Bundle();
                    Logger.log(logTag, "点击查看某一个图片");
                    // newsId goes through Integer.parseInt, so a fileID that is not numeric throws
                    // NumberFormatException. column_id is added only when columnID is not empty.
                    bundleImg.putInt("news_id", Integer.parseInt(newsId));
                    if (!StringUtils.isEmpty(columnId)) bundleImg.putInt("column_id", Integer.parseInt(columnId));
                    bundleImg.putString("share_pic",JsonUtils.getString(data,"sharePic"));
                    imgIntent.putExtras(bundleImg);
                    imgIntent.setClass(context, ImageViewActivity.class);
                    activity.startActivity(imgIntent);
                }
                else if ("8".equals(artType) || "4".equals(artType)) {
                    Intent intentLink = new Intent();
                    Bundle bundleLink = new Bundle();
                    bundleLink.putString("article_type", artType);
                    bundleLink.putString("news_title", title);
                    bundleLink.putInt("news_id", Integer.parseInt(newsId));
                    bundleLink.putString("share_pic",JsonUtils.getString(data,"sharePic"));
                    intentLink.putExtras(bundleLink);
                    intentLink.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    activity.startActivity(intentLink);
                } else if ("99".equals(artType)) {
                    // Type "99" passes contentUrl as "column_url" along with the column id when it
                    // is present.
                    Intent intentePaper = new Intent();
                    Bundle bundleEpaper = new Bundle();
                    bundleEpaper.putString("article_type", "99");
                    bundleEpaper.putString("news_title", title);
                    bundleEpaper.putString("column_url", contentUrl);
                    bundleEpaper.putString("share_pic",JsonUtils.getString(data,"sharePic"));
                    if (!StringUtils.isEmpty(mcolumnId)) bundleEpaper.putInt("column_id", Integer.parseInt(mcolumnId));
                    bundleEpaper.putInt("news_id", Integer.parseInt(newsId));
                    intentePaper.putExtras(bundleEpaper);
                    intentePaper.setClass(context,
                            EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                    activity.startActivity(intentePaper);
                } else if (("71".equals(artType) || "2".equals(artType))
                        && appState.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    Intent intentVideoDetails = new Intent();
                    Bundle bundleVideoDetails = new Bundle();
                    bundleVideoDetails.putInt("news_id", Integer.parseInt(newsId));
                    if (!StringUtils.isEmpty(mcolumnId))
                        bundleVideoDetails.putInt("column_id", Integer.valueOf(mcolumnId));
                    bundleVideoDetails.putString("article_type", artType);
                    bundleVideoDetails.putString("news_title", title);
                    bundleVideoDetails.putString("share_pic",JsonUtils.getString(data,"sharePic"));
                    bundleVideoDetails.putString("currentPos", "0");

                    intentVideoDetails.putExtras(bundleVideoDetails);
                    intentVideoDetails.setClass(context, VideoDetailsActivity.class);
                    activity.startActivity(intentVideoDetails);
                } else if ("16".equals(artType)) {
                    // viewMode is mapped to 0 when it is 1; any other value, for example 0, is
                    // passed as 1. The call also passes -1 and false.
                    ActivityLauncher.openAbstractDetail(context,
                            JsonUtils.getString(data,"sharePic"),
                            Integer.valueOf(newsId),
                            viewMode == 1 ? 0 : 1, title, abstr, -1, false);
                } else if ("3".equals(artType)) {
                    // Types "3" and "6" hand the whole row map to ActivityLauncher; type "6"
                    // passes a null extra.
                    ActivityLauncher.openDetailFromMap(context, data);
                } else if ("6".equals(artType)) {
                    ActivityLauncher.openDetailFromMapWithExtra(context,
                            data,
                            null);
                } else {
                    // Any other type, including an empty one, opens the news detail screen with
                    // the title, the id, contentUrl and the share picture.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("news_title", title);
                    bundle.putInt("news_id", Integer.parseInt(newsId));
                    bundle.putString("column_url", contentUrl);
                    bundle.putString("share_pic",JsonUtils.getString(data,"sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onItemSelected(int pos, HashMap<String, String> data, boolean isSelected) {

            }

        });

        Logger.logInfo(logTag,"historyType:"+historyType);
        // The presenter must exist before any pull or retry tap, because those paths call it
        // without a null check. start() begins the first load.
        presenter=new HistoryPresenter(context,0,historyType,"0",this);
        presenter.start();
        // While this is true, a failure or an empty result shows the empty-state layout instead of
        // only closing the footer.
        firstPage=true;
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the load. Unlike onMyRefresh, this path does not reset firstPage.
                presenter.refresh();

            }
        });
    }

    @Override
    protected void loadInitialData() {

    }

    @Override
    protected void onViewCreatedExtra() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onParamsChanged(boolean hasMore, int pageIndex, int sinceId, int sortType) {
        this.hasMore=hasMore;
        this.pageIndex=pageIndex;
        this.sinceId=sinceId;
        this.sortType=sortType;
    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void startLoadNetData(boolean showLoading, boolean isRefresh) {

    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> data) {
        // Presenter results can arrive after the fragment has been removed or detached, so they
        // are dropped unless the fragment is still attached and has a context.
        if(isAdded()&&!isRemoving()&&!isDetached()&&context!=null){
            if (newsListView.getVisibility() != View.VISIBLE)
                newsListView.setVisibility(View.VISIBLE);
            // Ends the pull-down animation before the rows are swapped.
            newsListView.finishRefresh();
            showNewsList(data);
            // From here on, errors only close the footer and bottom pulls are allowed to request
            // more.
            firstPage=false;

        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> data) {
        if(isAdded()&&!isRemoving()&&!isDetached()&&context!=null){
            // An empty next page is ignored here and does not change the footer.
            if (data.size() > 0){
                Logger.log(tag, tag+"-getNextData-"+data.size());
                appendNewsList(data);

            }
        }
    }

    @Override
    public void showError(String errString) {
        // For the first page, hides the list and shows the empty-state views with a message picked
        // by historyType. For later pages, it only closes the footer.
        if(firstPage){
            newsListView.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            if("1".equals(historyType))
                tvNoData.setText("您还没有任何课程哦!");
            else if("2".equals(historyType))
                tvNoData.setText("您还没有任何书籍哦!");
            else
                tvNoData.setText(getResources().getString(R.string.no_collect_data));

            // Grays the empty-state image when themeGray is 1.
            if (themeData.themeGray == 1) GrayUtils.applyGrayFilter(ivNoData);

        }else{
            updateFooter(false);
        }
    }
    @Override
    public void showException(String errString) {

    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void loadLocalData(ArrayList<HashMap<String, String>> data) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if initViews never ran, so it is released only when it exists.
        if(presenter!=null){
            presenter.release();
        }

    }

    @Override
    public void onMyGetBootom() {
        isRefreshing = false;
        isLoadingMore = true;
        // Both conditions are required. If the first page has not loaded yet, the same
        // network-error toast appears and the footer is closed.
        if (NetworkUtils.isNetworkAvailable(context) && !firstPage) {
            Logger.log(tag, tag + "---AAAA--onMyGetBootom-get-");
            requestData();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            updateFooter(false);
        }
    }

    @Override
    public void onMyRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // Reset so that the presenter's reply is handled as a first page, whether that reply is
        // data or an error.
        firstPage=true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.log(tag, tag + "---AAAA--onMyRefresh-");
            presenter.refresh();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // When offline, stops the pull animation and shows the empty state, since firstPage is
            // now true.
            newsListView.finishRefresh();
            showError("");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
