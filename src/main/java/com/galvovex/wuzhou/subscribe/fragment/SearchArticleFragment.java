/*
 * Shows paged article search results for a keyword in a list, driven by a SearchPresenter that
 * answers through the SearchView callbacks. search or initViews request a first page only while
 * the row list is empty, onMyGetBootom asks for the next page using the row count as offset, and
 * loadSearchData replaces or appends rows depending on isRefresh. The adapter is built on dataList
 * itself, so changes to that list show after a notify. Tapping a row hands its map to a SubAdapter
 * to open it.
 */
package com.galvovex.wuzhou.subscribe.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.SearchPresenter;
import cn.talrolor.city.Logger;
import com.galvovex.wuzhou.base.BaseFragment;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.SearchView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.search.adapter.SearchNewsAdapter;
import com.galvovex.wuzhou.search.bean.SearchHotBean;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.subscribe.ui.SubSearchNewsActivity;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchArticleFragment extends BaseFragment implements BaseFragment.RefreshListener,SearchView {

    SearchNewsActivity searchActivity;
    SubSearchNewsActivity subActivity;

    //加载进度的布局
    @BindView(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @BindView(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;

    @BindView(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    public SearchNewsAdapter adapter;

    /**
     * Last searched keyword; onMyGetBootom reuses it for further pages and loadSearchData passes
     * it to the adapter with each data set.
     */
    String keyword;
    /**
     * When set, the next search empties the list first, which lets the request go out, since a
     * search only runs on an empty list.
     */
    boolean needClear;

    String columnId;
    /**
     * Read from the arguments, -1 when absent, and passed unchanged to each presenter search.
     */
    int isSearchSubColumn;

    private boolean fromEpaperSearch;
    private SearchPresenter presenter = null;

    /**
     * Rows shown in the list; the adapter is given this same list, and each row map is handed
     * whole to SubAdapter on tap.
     */
    public ArrayList<HashMap<String,String>> dataList = new ArrayList<>();

    /**
     * Start index of the next page request: 0 for a new search, the current row count before
     * loading more.
     */
    public int offset = 0;
    String colStyle = "";
    String sortMethod = "";

    /**
     * Sends the keyword to both trackers; a JSONException from building the properties is only
     * printed.
     */
    public void reportSearch(String keyword){
        try {
            JSONObject pro = new JSONObject();
            pro.put("search_term", keyword);
            EventTracker.getInstance().trackSearchClick(keyword);
            TrackingManager.getInstance().trackFounderEvent("SearchButtonClick", pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?>adapterView, View view, int position, long id) {
            // List positions are shifted by one against dataList, so position 1 reads
            // dataList.get(0).
            HashMap<String, String> mapItem = dataList.get(position - 1);
            Logger.e(tag,tag + "-onClick: " + mapItem.toString());
            JsonUtils.getString(mapItem, "articleType");
            // A fresh SubAdapter with only its context set is used just to route the tap, with
            // null as its first argument.
            SubAdapter mSubAdapter = new SubAdapter();
            mSubAdapter.context = context;
            mSubAdapter.handleItemClick(null,mapItem);
            // Reports the tap to the Sensors auto-tracker after the item has been handled.
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void initAdapter(){
        adapter = new SearchNewsAdapter(context,dataList,false);
        lvSearchSearchresult.setAdapter(adapter);
    }

    public void setSearchActivity(SearchNewsActivity activity){
        this.searchActivity = activity;
    }

    /**
     * Starts a new search from offset 0, tracking it first when save is true. A request goes out
     * only when dataList is empty, so with rows present and needClear unset only the offset reset
     * and tracking happen. isRefresh makes loadSearchData replace the rows, and the presenter is
     * rebuilt if onDestroyView cleared it.
     */
    public void search(String keyword,boolean save) {
        offset = 0;
        if(save){
            reportSearch(keyword);
        }

        if(needClear){
            dataList.clear();
            adapter.notifyDataSetChanged();
            needClear = false;
        }
        if (dataList.size()<=0){
            isRefresh = true;
            this.keyword = keyword;
            if (presenter == null){
                presenter = new SearchPresenter(this);
                presenter.setSingleColumn(fromEpaperSearch);
                presenter.retryCount = 0;
            }
            // The boolean argument is true only when the config's isSearchPaper string is exactly
            // "1".
            presenter.search(keyword,columnId,offset,appConfig.configBean.EpaperSetting.isSearchPaper.equals("1"),colStyle,sortMethod,isSearchSubColumn);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSubActivity(SubSearchNewsActivity subActivity) {
        this.subActivity = subActivity;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    @Override
    protected void readArguments(Bundle arguments) {
        // Missing keys keep the defaults: empty style and sort, column "0", sub-column flag -1 and
        // not from e-paper search.
        if (arguments != null) {
            colStyle = arguments.getString("colStyle", "");
            columnId = arguments.getString("cid", "0");
            isSearchSubColumn = arguments.getInt("isSearchSubColumn", -1);
            sortMethod = arguments.getString("sortMethod","");

            fromEpaperSearch = arguments.getBoolean("fromEaperSearch",false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_article;
    }

    /**
     * Builds a new presenter, lets a SearchNewsActivity host's columnID override the argument
     * value, binds adapter and tap listener, and, if setKeyword ran before the view existed,
     * requests the first page under the same rules as search but without tracking or an offset
     * reset.
     */
    @Override
    protected void initViews() {
        presenter = new SearchPresenter(this);
        presenter.setSingleColumn(fromEpaperSearch);
        presenter.retryCount = 0;
        lvSearchSearchresult.setLoadingColor(loadingColor);
        if (activity instanceof SearchNewsActivity){
            columnId = ((SearchNewsActivity)activity).columnID;
        }
        initPullRefresh(lvSearchSearchresult, this);
        initAdapter();
        lvSearchSearchresult.setOnItemClickListener(new ItemClickListener());

        if (!StringUtils.isEmpty(keyword)){
            if(needClear){
                dataList.clear();
                adapter.notifyDataSetChanged();
                needClear = false;
            }
            if (dataList.size()<=0){
                isRefresh = true;
                this.keyword =  keyword;
                if (presenter == null){
                    presenter = new SearchPresenter(this);
                    presenter.setSingleColumn(fromEpaperSearch);
                    presenter.retryCount = 0;
                }
                presenter.search(keyword,columnId,offset,appConfig.configBean.EpaperSetting.isSearchPaper.equals("1"),colStyle,sortMethod,isSearchSubColumn);
            }
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }

    /***************************mvp接口**************************************/
    @Override
    public void hideLoading() {
        // A late callback may arrive after unbinding or while the fragment is leaving, so the mask
        // is only touched while present and attached.
        if (llSearchLoadingMask != null && !isRemoving() && !isDetached()) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadHotSearchData(SearchHotBean dataBean) {

    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> dataList, boolean hasMore) {
        // Results that arrive while the fragment or its activity is going away are dropped.
        if (isDetached() || isRemoving() || activity.isFinishing()){
            return;
        }
        this.hasMore = hasMore;
        // A first-page result replaces the rows and a later page appends; for example 20 rows
        // followed by a page of 10 gives 30.
        if(isRefresh){
            this.dataList.clear();
        }
        if (dataList.size()>0){
            this.dataList.addAll(dataList);
            adapter.setData(this.dataList, keyword);
            lvSearchSearchresult.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

        }else{
            // An empty later page keeps the rows shown; only an empty first page switches to the
            // no-data text.
            if(isRefresh){
                tvNoData.setVisibility(View.VISIBLE);
                lvSearchSearchresult.setVisibility(View.GONE);
            }
        }

        if(isRefresh){
            isRefresh = false;
        }
        lvSearchSearchresult.finishRefresh();
        // hasMore goes to the base class, which uses it to allow or stop further load-more.
        finishLoading(hasMore);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void showLoading() {
        // The tint is set only for a first page: grey for a gray theme, the parsed themeColor for
        // a non-gray theme with a color, else the app's dialog color; a load-more keeps the last
        // tint.
        if (isRefresh){
            if (themeData != null && themeData.themeGray == 1) {
                //使用ColorStateList生成颜色
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData != null && themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)){
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            } else {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(appConfig.dialogColor));
            }
        }
        llSearchLoadingMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled so no callback reaches the destroyed views; with
        // presenter null, onMyGetBootom sends nothing and search builds a new one.
        if (presenter != null) {
            presenter.cancelRequests();
            presenter = null;
        }
    }

    @Override
    public void onMyRefresh() {
        // Only the offset is reset; no request is sent here.
        this.offset = 0;
    }

    @Override
    public void onMyGetBootom() {
        // The next page starts after the rows already held, so 20 rows gives offset 20; isRefresh
        // stays false, so the result is appended.
        this.offset = dataList.size();
        if(presenter != null){
            presenter.search(keyword,columnId,offset,appConfig.configBean.EpaperSetting.isSearchPaper.equals("1"),colStyle,sortMethod,isSearchSubColumn);
        }
    }
}
