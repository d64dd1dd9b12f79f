/*
 * Shows a list of collected items loaded by a NewsListPresenter. Each row can open a detail page
 * matched to its article type or be removed from the collection. initViewsAndEvents builds the
 * adapter and presenter and starts the first load. The presenter then calls back into getNewData,
 * getNextData, setPageInfo and showError, which fill the shared newsList and switch between the
 * list and the empty-state views. Pull-to-refresh runs onMyRefresh and then loadNewData, and
 * reaching the bottom runs onMyGetBootom and then loadNextData with the paging values saved by
 * setPageInfo. Local rows are read from and deleted through a content provider, while server rows
 * are removed by sending an event through ShareIntegralManager.
 */
package com.galvovex.wuzhou.memberCenter.ui.fragments;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.BaseListFragment;
import cn.talrolor.city.CollectColumns;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.NewsListPresenter;
import cn.talrolor.city.NewsListView;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.wuzhou.memberCenter.adapter.CollectAdapter;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏 fragment
 */
public class MyCollectFragment extends BaseListFragment implements NewsListView,BaseListFragment.OnListRefreshListener{

    /**
     * Only loadCollectList logs with this tag; the other methods log with logTag from the base
     * class.
     */
    String TAG = "MyCollectFragment";
    @BindView(R.id.lv_my_collect)
    ListViewOfNews newsListView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    /**
     * Kept as a field, but each loadCollectList call opens and closes its own cursor, so the field
     * holds a closed cursor between calls.
     */
    private Cursor cursor = null;
    /**
     * Provider table of locally stored collect rows. MenuActionCallback builds per-row delete URIs
     * by appending a row id to the same string.
     */
    private Uri contentUri = Uri.parse("content://com.galvovex.wuzhou.provider.collectprovider/collectlib");
    private static final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    //获取收藏列表
    final ArrayList<HashMap<String, String>> loadCollectList() {
        // Reads every provider row, newest first by COLLECT_TIME, into one String map per row. The
        // numeric column indexes below follow the order of CollectColumns.PROJECTION, so changing
        // the projection means changing every index. Column 5 is stored under both theUrl and
        // theContentUrl.
        ArrayList<HashMap<String,String>> collectList = new ArrayList<HashMap<String, String>>();
        cursor = context.getContentResolver().query(contentUri,
                CollectColumns.PROJECTION,
                null,
                null,
                "COLLECT_TIME desc");
        // A null cursor or zero rows skips the loop, so the method then returns an empty list
        // instead of calling moveToFirst on nothing.
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
                HashMap<String,String> tempMap = new HashMap<String, String>();
                // Integer columns go through String.valueOf so that every value in the map is a
                // String, as the click handlers that read these maps expect.
                tempMap.put("colectID", String.valueOf(cursor.getInt(0)));
                tempMap.put("theUrl", cursor.getString(5));
                tempMap.put("theIcon", cursor.getString(3));
                tempMap.put("theAbstract", cursor.getString(2));
                tempMap.put("theTitle", cursor.getString(1));
                tempMap.put("theNewsID", String.valueOf(cursor.getInt(7)));
                tempMap.put("middlePicPath", cursor.getString(4));
                tempMap.put("theShareUrl", cursor.getString(8));
                tempMap.put("theParentColumnId", String.valueOf((cursor.getInt(9))));
                tempMap.put("theContentUrl", cursor.getString(5));
                tempMap.put("columnId", cursor.getString(10));
                tempMap.put("activeTime", cursor.getString(11));
                tempMap.put("datatype", cursor.getString(12));
                tempMap.put("extproperty", cursor.getString(13));
                tempMap.put("time", cursor.getString(6));
                collectList.add(tempMap);
                //再移，别忘了
                cursor.moveToNext();
            }
        }
        Logger.e(TAG, TAG + "-getCollectList-" + collectList.toString());
        //最后关掉游标
        if (cursor != null) {
            // Closed once all rows have been copied into maps, so the returned list no longer
            // depends on the cursor.
            cursor.close();
        }
        return collectList;
    }



    CollectAdapter adapter = null;
    /**
     * The application context is cast to ThemeData. This throws ClassCastException if the
     * application object does not implement it.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * 我的收藏的数据
     */
    ArrayList<HashMap<String, String>> newsList = new ArrayList<>();

    /**
     * Created in initViewsAndEvents, so every callback that uses it needs that method to have run
     * first.
     */
    private NewsListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
    }

    @Override
    protected void onVisible() {
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // When themeGray is 1 the loading indicator uses the grey resource. Otherwise themeColor
        // is parsed, and Color.parseColor throws IllegalArgumentException on a malformed colour
        // string.
        if (theme.themeGray == 1) {//灰色主题
            newsListView.setLoadingColor(getResources().getColor(R.color.one_key_grey));

        } else {
            newsListView.setLoadingColor(Color.parseColor(theme.themeColor));
        }
        //上拉加载下来刷新
        setListViewListener(newsListView, this);

        // 绑定Adapter
        adapter = new CollectAdapter(context, newsList);
        newsListView.setAdapter(adapter);
        // Rows call back into CollectItemListener for taps and for the options dialog.
        adapter.setOnItemListener(new CollectItemListener(MyCollectFragment.this));

        presenter = new NewsListPresenter(activity, 0, "", "2", this);
        presenter.start();
        // With isRefresh true, a showError during the first load switches to the empty-state
        // views.
        isRefresh = true;

        // When the list is empty, tapping the empty-state image asks the presenter for the first
        // page again.
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loadNewData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected boolean enablePullRefresh() {
        return true;
    }

    @Override
    protected void onFirstVisible() {


    }



    @Override
    public void getNewData(ArrayList<HashMap<String, String>> newsList) {
        // Results that arrive after the fragment stops being active are dropped, so views are not
        // touched then.
        if (!isFragmentActive()) {
            return;
        }
        if (newsListView.getVisibility() != View.VISIBLE) {
            newsListView.setVisibility(View.VISIBLE);
        }
        // 刷新完毕
        newsListView.finishRefresh();
        // The list is cleared and refilled instead of replaced, so the adapter keeps the same list
        // instance.
        this.newsList.clear();
        if (newsList != null && newsList.size() > 0) {
            this.newsList.addAll(newsList);
        }

        if (this.newsList.size() > 0) {
            newsListView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            adapter.setData(this.newsList);
            adapter.notifyDataSetChanged();
            // Load-more state is only updated once a page holds at least 20 items. For example, a
            // 15-item result leaves setLoadMoreState uncalled here.
            if (this.newsList.size() >= 20) {
                setLoadMoreState(isLastPage);
            }
        } else if (this.newsList.size() <= 0) {
            // An empty result shows the no-collect views, because isRefresh is true during a
            // refresh.
            showError("");
        }
    }

    private void requestNextPage() {
        // Uses the paging values last stored by setPageInfo. Before any call these are page 0,
        // size -1 and flag 0.
        presenter.loadNextData(pageIndex,pageSize,pageFlag);
    }

    public static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission passes when either the calling process or this app holds
        // write access to external storage.
        if (context.checkCallingOrSelfPermission(storagePermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**********************收藏新闻***********************/
    private ArrayList<HashMap<String, String>> removeRepeatData(ArrayList<HashMap<String, String>> newsList, ArrayList<HashMap<String, String>> collectList) {
        // For each server item, every local row whose theNewsID matches the item's fileID ignoring
        // case is deleted through CollectManager and dropped from collectList. The j-- makes the
        // next pass recheck the index that the removal shifted down. For example, with rows [A, B]
        // and A matching, j goes from 0 to -1 and back to 0, where B is then checked. A null
        // fileID never matches, because equalsIgnoreCase(null) returns false.
        if (collectList.size() > 0 && newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                String newsId = newsList.get(i).get("fileID");
                for (int j = 0; j < collectList.size(); j++) {
                    String collectId = collectList.get(j).get("theNewsID");
                    if (collectId.equalsIgnoreCase(newsId)) {
                        boolean result = CollectManager.getInstance().removeCollect(collectId);
                        Logger.d("removeRepeatData", "重复的id：" + collectId + "--- name:" + collectList.get(j).get("theTitle") + "是否成功：" + result);
                        collectList.remove(j);
                        j--;
                    }
                }
            }
        }
        return collectList;

    }

    /**
     * 收藏列表的点击事件
     */

    class CollectItemListener implements CollectAdapter.OnItemListener {

        /**
         * Outer fragment that the nested callbacks reach through to get context, logTag, newsList
         * and adapter.
         */
        MyCollectFragment fragment;

        CollectItemListener(MyCollectFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void showCollectOptions(final int position, final HashMap<String, String> itemMap, final boolean isLocal) {
            // Lists the mycollect_values entries. MenuActionCallback keeps this row's position,
            // map and local flag for when an entry is picked.
            new MaterialDialog.Builder(activity)
                    .title(getResources().getString(
                            R.string.setting_collect)).items(
                            R.array.mycollect_values).
                            itemsCallback(new MenuActionCallback(this,isLocal,itemMap,position))
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        }

        @Override
        public void onItemClick(int position, HashMap<String, String> itemMap, boolean isLocal) {

            //收藏的文章类型
            String artileType;
            // Local rows carry provider keys such as datatype, theNewsID and theTitle, while
            // server rows carry keys such as articleType, fileID and title. Each value below is
            // read from whichever set applies.
            if (isLocal) {
                artileType = JsonUtils.getString(itemMap, "datatype");
            } else {
                artileType = JsonUtils.getString(itemMap, "articleType");
            }

            String idString;
            if (isLocal) {
                idString = JsonUtils.getString(itemMap, "theNewsID");
            } else {
                idString = JsonUtils.getString(itemMap, "fileID");
            }

            String columnId = isLocal?
                    JsonUtils.getString(itemMap, "theParentColumnId") : JsonUtils.getString(itemMap, "columnID");

            String title = isLocal ? JsonUtils.getString(itemMap, "theTitle") :JsonUtils.getString(itemMap,"title") ;
            String contentUrl = isLocal ? JsonUtils.getString(itemMap, "theContentUrl") : JsonUtils.getString(itemMap,"contentUrl") ;
            String columnID = isLocal ? JsonUtils.getString(itemMap, "columnId") : JsonUtils.getString(itemMap,"columnID") ;
            String summary = isLocal ? JsonUtils.getString(itemMap,"theAbstract") : JsonUtils.getString(itemMap,"abstract");

            // Type 1 opens the image viewer. A blank id becomes 0. Integer.parseInt still throws
            // on a non-numeric id or column id, because the column id is only checked for being
            // empty.
            if ("1".equals(artileType)) {
                Intent intent = new Intent();
                //传递一个新闻ID和栏目id,放入intent里面
                Bundle bundle = new Bundle();
                Logger.e(TAG, "点击查看某一个图片");
                idString = StringUtils.isBlank(idString) ? "0" : idString;
                bundle.putInt("news_id", Integer.parseInt(idString));
                if (!StringUtils.isEmpty(columnId)) bundle.putInt("column_id", Integer.parseInt(columnId));
                intent.putExtras(bundle);
                intent.setClass(activity, ImageViewActivity.class);
                context.startActivity(intent);
            } else if ("8".equals(artileType) || "4".equals(artileType)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("article_type", artileType);
                bundle.putString("news_title", title);
                bundle.putInt("news_id", Integer.parseInt(StringUtils.isBlank(idString) ? "0" : idString));

                intent.putExtras(bundle);
                intent.setClass(activity, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                context.startActivity(intent);

            } else if ("99".equals(artileType)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("article_type", "99");
                bundle.putString("news_title", title);
                bundle.putString("column_url", contentUrl);
                if(!StringUtils.isEmpty(columnID)){
                    bundle.putInt("column_id", Integer.parseInt(columnID));
                }
                bundle.putInt("news_id", Integer.parseInt(StringUtils.isBlank(idString) ? "0" : idString));

                intent.putExtras(bundle);
                intent.setClass(activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                context.startActivity(intent);
            } else if (("71".equals(artileType) || "2".equals(artileType)) && readApp.configBean.DetailsSetting.isUseNewOriginalVideDetails) {//使用新的视频播放详情
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(StringUtils.isBlank(idString) ? "0" : idString));

                if(!StringUtils.isEmpty(columnID)){
                    bundle.putInt("column_id", Integer.valueOf(columnID));
                }
                bundle.putString("article_type", artileType);
                bundle.putString("news_title", title);
                bundle.putString("currentPos", "0");
                intent.putExtras(bundle);
                intent.setClass(activity, VideoDetailsActivity.class);
                context.startActivity(intent);
            } else if (("16").equals(artileType)) {
                // Passes 0 when the shared displayMode equals MODE_SINGLE and 1 otherwise.
                ActivityLauncher.startLiveDetail(activity,JsonUtils.getString(itemMap,"sharePic"),
                        Integer.valueOf(StringUtils.isBlank(idString) ? "0" : idString), displayMode == MODE_SINGLE ? 0 : 1, title, summary, -1, false);
            } else if (("3").equals(artileType)) {
                ActivityLauncher.startAskDetail(activity, itemMap);
            } else if (("6").equals(artileType)) {
                ActivityLauncher.startTopicDetail(activity,itemMap,null);
            } else if ("20".equals(artileType)) {
                // A server item's activeListType must be numeric, or Integer.valueOf throws. A
                // local item has none and opens with -1, so the page decides from its details.
                ActivityLauncher.startActiveDetail(activity, idString, isLocal ? -1 : Integer.valueOf(itemMap.get("activeListType")),
                        idString, "0", "", "", null);
            }else  if ("21".equals(artileType)) {
                ActivityLauncher.startSubmitDetail(activity, itemMap,null);
            }  else if ("22".equalsIgnoreCase(artileType)) {
                Intent intent = new Intent(context, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                // The string concatenation turns a missing originColumnID into the text "null"
                // instead of a null value.
                bundle.putString("columnID", itemMap.get("originColumnID") + "");
                // The item id must be numeric here, because there is no blank fallback as in the
                // other branches.
                bundle.putInt("playingID", Integer.parseInt(idString));
                bundle.putBoolean("showLoading", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (("6").equals(artileType)) {
                ActivityLauncher.startTopicDetail(activity,itemMap,null);
            } else {
                // Any type not matched above opens the generic news detail page, with the content
                // URL passed as column_url.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", title);

                bundle.putInt("news_id", Integer.parseInt(StringUtils.isBlank(idString) ? "0" : idString));
                bundle.putString("column_url", contentUrl);
                intent.putExtras(bundle);
                intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
                context.startActivity(intent);
            }
        }


        /**
         * 底部弹出的点击事件
         */
         class MenuActionCallback implements MaterialDialog.ListCallback {

            /**
             * Copies of the row's data taken when the dialog opens. onSelection uses this
             * position, not its own position parameter.
             */
            private  CollectItemListener listener;
            boolean isLocal;
            HashMap itemMap;
            int position;


            MenuActionCallback(CollectItemListener listener,boolean isLocal,HashMap itemMap,int position){
                this.listener = listener;
                this.isLocal = isLocal;
                this.itemMap = itemMap;
                this.position = position;
            }

            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // A local row is deleted from the provider by its colectID, which must parse as an
                // int. A server row is removed remotely by sending an event.
                if (isLocal) {
                    int id = Integer.parseInt((String) itemMap.get("colectID"));
                    Uri theUri = ContentUris.withAppendedId(
                            Uri.parse("content://com.galvovex.wuzhou.provider.collectprovider/collectlib"),
                            id);
                    Logger.e(listener.fragment.logTag,listener.fragment.logTag + "-theUri-" + theUri.toString());
                    // delete returns the number of rows removed, and only a positive count counts
                    // as success.
                    int ret = listener.fragment.context.getContentResolver().delete(theUri, null, null);
                    Logger.e(listener.fragment.logTag,listener.fragment.logTag + "-ret-" + ret);
                    if (ret > 0) {
                        ToastUtils.showShort(getResources().getString(R.string.setting_collect_remove));
                        // After a local delete, the adapter is given a fresh read of the provider.
                        // If the read is empty, the empty-state views are shown.
                        ArrayList<HashMap<String, String>> collectList = loadCollectList();
                        if (adapter != null && collectList != null && collectList.size() > 0) {
                            adapter.setData(collectList);
                            adapter.notifyDataSetChanged();
                            newsListView.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            ivNoData.setVisibility(View.GONE);
                        }else{
                            showError("");
                        }                    }
                } else {

                    // Maps the row's articleType to the collect type sent with the event: 99 gives
                    // 3, 6 gives 2, 16 gives 9, 20 gives 10, and anything else gives 0. For
                    // example, a live item of type 16 is sent as 9.
                    String collectType = itemMap.get("articleType").equals("99") ?
                            "3"  :
                            itemMap.get("articleType").equals("6")? "2" :
                            itemMap.get("articleType").equals("16")? "9" :
                            itemMap.get("articleType").equals("20")? "10":"0";
                    // The reply comes back through RemoveCollectCallback, which removes the row
                    // only on success.
                    ShareIntegralManager.getInstance().sendEvent((String) itemMap.get("fileID"), collectType, "7","0", new RemoveCollectCallback(this));
                }
            }

            /**
             * Handles the server's reply to a removal and updates the fragment's list through the
             * saved MenuActionCallback.
             */
            class RemoveCollectCallback implements ResultCallback<EventResponse>{

                MenuActionCallback menuCallback;

                RemoveCollectCallback(MenuActionCallback callback){
                    this.menuCallback = callback;
                }

                @Override
                public void onFailure(EventResponse eventResponse) {
                    // Only shows a toast, so the row stays in the list.
                    ToastUtils.showShort(getResources().getString(R.string.base_remove_collect_fail));
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse eventResponse) {
                    String response;
                    // A failed response shows the server's message if there is one, or the generic
                    // failure text otherwise, and leaves the list unchanged.
                    if (eventResponse.isSuccess()){
                        response = getResources().getString(R.string.setting_collect_remove);
                    }else {
                        response = !StringUtils.isBlank(eventResponse.getMsg())?eventResponse.getMsg():getResources().getString(R.string.base_remove_collect_fail);
                    }
                    ToastUtils.showShort(response);
                    if (!eventResponse.isSuccess()) {
                        return;
                    }
                    // Since position is an int, remove(int) drops the row at that index. The
                    // adapter is then refreshed, and the empty state is shown once the last row is
                    // gone.
                    menuCallback.listener.fragment.newsList.remove(menuCallback.position);
                    menuCallback.listener.fragment.adapter.setData(menuCallback.listener.fragment.newsList);
                    menuCallback.listener.fragment.adapter.notifyDataSetChanged();
                    if (menuCallback.listener.fragment.newsList.size() == 0){
                        menuCallback.listener.fragment.showError("");
                    }
                }

            }
        }
    }

    /**
     * 将收藏的数据添加到服务器返回的内容中
     */
    private void handleCollectList(ArrayList<HashMap<String, String>> newsList) {
        // Loads the local collect rows, drops the ones that duplicate items already in newsList,
        // and appends the rest. It then switches views with the same 20-item load-more rule as
        // getNewData.
        ArrayList<HashMap<String, String>> collectList = loadCollectList();
        Logger.e(logTag, logTag + "-getCollectList-" + collectList.toString());
        //去重之后的收藏列表
        collectList = removeRepeatData(this.newsList, collectList);

        this.newsList.addAll(collectList);
        if (this.newsList.size() > 0) {
            newsListView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            adapter.setData(this.newsList);
            adapter.notifyDataSetChanged();
            if (this.newsList.size()>=20){
                setLoadMoreState(isLastPage);
            }
        } else {
            if (this.newsList.size()<=0){
                showError("");
            }
        }
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void startLoadNetData(boolean isRefresh, boolean useCache) {

    }

    /**
     * @param data 追加新数据
     */
    @Override
    public void getNextData(ArrayList<HashMap<String, String>> data) {

        // A page is appended only while the fragment is attached and has an activity, and an empty
        // page changes nothing.
        if (!isDetached()){
            if (activity!= null){
                if (data.size() > 0) {
                    Logger.e(logTag, logTag + "-getNextData-" + data.size());
                    appendList(data);
                }

            }
        }
    }

    @Override
    public void loadLocalData(ArrayList<HashMap<String, String>> localData) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onColumnsLoaded(ArrayList<NewColumn> columns) {

    }

    @Override
    public void showCloseApp() {
    }

    @Override
    public void showError(String message) {

        // The message argument is ignored. Views change only when isRefresh is true, so an error
        // while loading more pages leaves the current list on screen.
        if(isRefresh) {
            newsListView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_collect_data));
            if (theme.themeGray == 1) {//灰色主题
                GrayUtils.setGray(ivNoData);

            }

        }
    }

    @Override
    public void showException(String message) {

    }

    /**
     * 刷新列表
     */
    @Override
    public void onMyRefresh() {
        // Marks this as a refresh, so a later showError replaces the list with the empty state.
        isRefreshing = true;
        isLoadingMore = false;
        isRefresh = true;
        // When offline, this shows the network toast, stops the refresh spinner and shows the
        // empty state without calling the presenter.
        if(!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.showShort(getResources().getString(R.string.network_error));
            newsListView.finishRefresh();
            showError("");
        }else{
            Logger.e(logTag, logTag + "---AAAA--onMyRefresh-");
            presenter.loadNewData();
        }
    }

    /**
     * 记录分页状态
     */
    @Override
    public void setPageInfo(boolean isLast, int pageIndex, int pageSize, int pageFlag) {
        // Stores the presenter's paging state for requestNextPage. isLastPage also feeds
        // setLoadMoreState after a full page.
        isLastPage = isLast;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.pageFlag = pageFlag;

    }

    private int pageIndex = 0;
    private int pageSize = -1;
    private int pageFlag = 0;

    private boolean isRefreshing;
    private boolean isLoadingMore;

    /**
     * 加载下一页数据
     */
    @Override
    public void onMyGetBootom() {
        // The next page is requested only when the network is available and isRefresh is false. In
        // every other case, the network toast is shown and setLoadMoreState(false) is called.
        isRefreshing = false;
        isLoadingMore = true;
        if(NetworkUtils.isNetworkAvailable(activity) && !isRefresh){
            Logger.e(logTag, logTag + "---AAAA--onMyGetBootom-get-");

            requestNextPage();
        }
        else{
            ToastUtils.showShort(getResources().getString(R.string.network_error));
            setLoadMoreState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void appendList(ArrayList<HashMap<String, String>> data) {

        // Appends to the same list instance the adapter already holds, then notifies the adapter
        // so the new rows appear.
        newsList.addAll(data);
        adapter.setData(newsList);
        adapter.notifyDataSetChanged();
    }

    private static final int MODE_NONE = 0;

    private static final int MODE_SINGLE = 1;

    private static final int MODE_MULTI = 1;

    /**
     * Static, so its value is shared by all instances of this fragment. It is set through
     * setDisplayMode and read when a live item is opened.
     */
    public static int displayMode;

    public static void setDisplayMode(int mode) {
        MyCollectFragment.displayMode = mode;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The null check covers a fragment destroyed before initViewsAndEvents created the
        // presenter.
        if (presenter != null){
            presenter.detachView();
        }
    }
}
