/*
 * Searches subscribable columns by keyword and follows a column on request, showing results in a
 * list or in an error layout. search tracks the keyword and calls SubSearchPresenter, whose result
 * string returns through searchSubColumnsView, which builds the row maps. Follow requests arrive
 * as sticky SubAddEvents: after login and phone checks, subColFollow calls SubColumnPresenter, and
 * a success posts a SubStateEvent that subFreshRecState handles by flipping isSubscribed on the
 * row whose columnID equals subColumnId. canFollow, subColumnId, subscribeStatus and isSearchSub
 * are shared by these handlers, and hasFollowed makes onDestroy post a SubBackStateEvent.
 */
package com.galvovex.wuzhou.subscribe.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.SubSearchPresenter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ToastUtils;
import com.galvovex.wuzhou.base.BaseFragment;
import cn.talrolor.city.SubSearchAdapter;
import cn.talrolor.city.SubColumnPresenter;
import cn.talrolor.city.MvpView;
import cn.talrolor.city.SubSearchView;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import org.jetbrains.annotations.NotNull;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean;
import com.galvovex.wuzhou.subscribe.bean.SearchSubscribeBean;
import com.galvovex.wuzhou.subscribe.ui.SubSearchNewsActivity;
import com.galvovex.wuzhou.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchSubMoreFragment extends BaseFragment implements BaseFragment.RefreshListener,SubSearchView,MvpView{
    SubSearchNewsActivity subActivity;

    @BindView(R.id.tkf_list_view_more)
    ListViewOfNews subMoreLv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.sub_more_sort_lay)
    LinearLayout sub_more_sort_lay;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * The application context is cast to ThemeData; only themeGray is read, to decide whether the
     * error image is greyed.
     */
    private ThemeData appTheme = (ThemeData) ReaderApplication.applicationContext;

    SubSearchPresenter presenter;
    SubColumnPresenter followPresenter;
    ArrayList<HashMap<String,String>> dataList = new ArrayList<>();
    SubSearchAdapter adapter;
    String keyword;
    boolean needClear;
    String columnId = "";
    /**
     * 0 when no account is available; sent as text to both presenters.
     */
    int userId = 0;
    boolean subscribeFlag = false;
    String subColumnId = "";
    /**
     * "1" to subscribe, "0" otherwise; set from each SubAddEvent and posted back in onDestroy.
     */
    String subscribeStatus = "1";
    /**
     * Cleared when a follow request is sent and set back in each callback, so SubAddEvents
     * arriving in between send no second request.
     */
    boolean canFollow = true;
    /**
     * Set once a follow succeeds; makes onDestroy post a SubBackStateEvent.
     */
    boolean hasFollowed = false;

    SearchSubscribeBean searchBean;
    /**
     * "0" or "1", normalized from each SubAddEvent and passed first to subscribeColumn.
     */
    private String isSearchSub = "0";

    private void initSubAdapter(){
        adapter = new SubSearchAdapter(dataList,context,getActivity(),columnId);
        subMoreLv.setAdapter(adapter);
    }

    public void setSubActivity(SubSearchNewsActivity subActivity) {
        this.subActivity = subActivity;
    }

    /**
     * The keyword is stored so a later SubBackStateEvent can repeat the search with it.
     */
    public void search(String keyword,String subSort){
        JSONObject pro = new JSONObject();
        try {
            pro.put("search_term", keyword);
            EventTracker.getInstance().trackSearchClick(keyword);
            TrackingManager.getInstance().trackFounderEvent("SearchButtonClick", pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.keyword = keyword;
        // The rows are cleared and the adapter is told at once; the results reach
        // searchSubColumnsView.
        if(needClear){
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            needClear = false;
        }
        if (presenter == null){
            presenter = new SubSearchPresenter(this);
        }
        // userId is sent as text, "0" when no account was found.
        presenter.loadSubColumns(subSort,userId+"",keyword);
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Bundle.getString gives null when "cid" is absent, replacing the "" default.
            columnId = arguments.getString("cid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_sub_more;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; because the handlers are sticky, pending SubAddEvent, SubStateEvent or
        // SubBackStateEvent are delivered as soon as it registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Account account = getAccountInfo();
        if (account != null){
            userId = account.getUid();
        }

        presenter = new SubSearchPresenter(this);
        subMoreLv.setLoadingColor(loadingColor);
        initPullRefresh(subMoreLv, this);
        initSubAdapter();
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

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SubBackStateEvent posted next is sticky, so a subscriber that registers later still
        // receives it.
        EventBus.getDefault().unregister(this);
        if (hasFollowed){
            EventBus.getDefault().postSticky(new EventMessages.SubBackStateEvent(subscribeStatus, true));
        }
    }

    @Override
    public void onMyRefresh() {

    }

    @Override
    public void onMyGetBootom() {
    }

    /**
     * 获取订阅号搜索结果
     * */
    @Override
    public void searchSubColumnsView(@NotNull String searchResult) {
        try {
            // A null or empty result shows the error layout; a result that parses to a null
            // searchBean changes nothing.
            if (searchResult != null && !searchResult.equals("")){
                searchBean = SearchSubscribeBean.objectFromData(searchResult);
                if (searchBean != null){
                    if (searchBean.success){//请求成功
                        if (dataList != null){
                            // Each successful result replaces the rows instead of adding to them.
                            dataList.clear();
                        }
                        if (searchBean.subCols != null && searchBean.subCols.size()>0){
                            for (int i =0;i<searchBean.subCols.size();i++){
                                SearchSubscribeBean.SubColsBean subColsBean = searchBean.subCols.get(i);
                                HashMap<String,String> map = new HashMap<>();
                                // Values are joined with "" so a null field becomes the text
                                // "null" instead of a null entry; columnStyle is stored as it is.
                                map.put("columnID","" + subColsBean.columnID);
                                map.put("imgUrl","" + subColsBean.imgUrl);
                                map.put("columnName","" + subColsBean.columnName);
                                map.put("description","" + subColsBean.description);
                                map.put("isSubscribed","" + subColsBean.isSubscribed);
                                map.put("columnStyle",subColsBean.columnStyle);
                                dataList.add(map);
                            }
                            adapter.notifyDataSetChanged();
                            layout_error.setVisibility(View.GONE);
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.VISIBLE);
                        }else{
                            // With no matching columns the list is hidden, a toast shows, and the
                            // no-data text is set.
                            layout_error.setVisibility(View.VISIBLE);
                            if (appTheme.themeGray == 1) {
                                // Zero saturation turns the error image grayscale when the theme
                                // is gray.
                                ColorMatrix cm = new ColorMatrix();
                                cm.setSaturation(0.0f);
                                view_error_iv.setColorFilter(new ColorMatrixColorFilter(cm));
                            }
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.GONE);
                            ToastUtils.show("暂无相关订阅号信息!");
                            view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        }
                    }else{
                        layout_error.setVisibility(View.VISIBLE);
                        if (appTheme.themeGray == 1) {
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0.0f);
                            view_error_iv.setColorFilter(new ColorMatrixColorFilter(cm));
                        }
                        view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        sub_more_sort_lay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.GONE);
                        // On failure the server's msg is used as the toast text.
                        ToastUtils.show(searchBean.msg);
                    }
                }

            }else{
                try {
                    layout_error.setVisibility(View.VISIBLE);
                    if (appTheme.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0.0f);
                        view_error_iv.setColorFilter(new ColorMatrixColorFilter(cm));
                    }
                    view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                    sub_more_sort_lay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    ToastUtils.show("暂无相关订阅号信息!");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {

    }

    /**
     * 请求订阅
     * */
    @Override
    public void subColFollow() {
        // Needs followPresenter, which subRecAddEV assigns just before calling this; userId is
        // read again because the login may have changed since initViews.
        userId = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
        followPresenter.subscribeColumn(isSearchSub, userId+"", subColumnId, subscribeStatus,
                new ResultCallback<String>() {
                    @Override
                    public void onFailure(String error) {
                        canFollow = true;
                        ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty response only frees canFollow; nothing else changes.
                        if (response == null || response == "") {
                            canFollow = true;
                            return;
                        }
                        FolSubscribeBean bean = FolSubscribeBean.objectFromData(response);
                        if (bean != null) {
                            // Only the first entry of cids decides success.
                            if (bean.getCids().size() > 0) {
                                FolSubscribeBean.CidsBean subColumnListBean = bean.getCids().get(0);
                                if (subColumnListBean.isSuccess()) {
                                    hasFollowed = true;
                                    // Posted sticky, so subscribers that register later also get
                                    // the refresh, and this fragment's own subFreshRecState
                                    // receives it.
                                    EventBus.getDefault().postSticky(new EventMessages.SubStateEvent(true));
                                }
                            }
                        }
                        canFollow = true;
                    }

                    @Override public void onStart() {}
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecBackState(EventMessages.SubBackStateEvent backState) {
        Logger.log("====subFreshRecBackState====","====SearchSubActivityK====" + backState.refresh);
        // On a refresh event the search is repeated for the current user, with columnId as the
        // first argument; nothing loads until a keyword exists.
        if (backState.refresh) {
            userId = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
            if (presenter == null){
                presenter = new SubSearchPresenter(this);
            }
            if (keyword != null && !keyword.equals("")){
                presenter.loadSubColumns(columnId,userId+"",keyword);
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecState(EventMessages.SubStateEvent freshAdapterData){
        Logger.log("====subFreshRecState====","====SearchSubActivityK====" + freshAdapterData.refresh);
        if (freshAdapterData.refresh){

            // Every row whose columnID equals subColumnId flips: "true" becomes "false", and any
            // other value, including "null", becomes "true".
            for (int i =0;i<dataList.size();i++){
                HashMap<String,String> map = dataList.get(i);
                if (TextUtils.equals(map.get("columnID"), subColumnId)){
                    String isSubscribed = map.get("isSubscribed");
                    if ("true".equals(isSubscribed)){
                        map.put("isSubscribed","false");
                    }else{
                        map.put("isSubscribed","true");
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subRecAddEV(EventMessages.SubAddEvent subRecADDEVData) {
        subscribeFlag = subRecADDEVData.subscribe;
        subColumnId = subRecADDEVData.columnId;

        // A blank or "0" value gives "0"; any other value gives "1".
        if (StringUtils.isBlank(subRecADDEVData.isSearchSub) || "0".equals(subRecADDEVData.isSearchSub)){
            isSearchSub = "0";
        }else{
            isSearchSub = "1";
        }

        Logger.log("====subRecAddEV====" + subRecADDEVData.subscribe,"========" + subRecADDEVData.columnId);
        if (subscribeFlag) {
            subscribeStatus = "1";
        } else {
            subscribeStatus = "0";
        }

        // A logged-in account with uType above 0, no mobile and a config requiring a bound phone
        // is sent to phone binding instead of following; without login a CreditLauncher is opened
        // with no bundle.
        if (AppFlags.isLogin) {//已经登录
            // 是否是电话账户
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0&&StringUtils.isEmpty(getAccountInfo().getMobile())&&
                    (ReaderApplication.getInstace()).configBean.UserCenterSetting.isMustBingPhone) {//如果是第三方账户就必须绑定手机号
                Bundle b = new Bundle();
                b.putBoolean("isBingPhone", true);
                b.putBoolean("isChangePhone", false);
                new CreditLauncher(activity, context, b,true);
            }else {
                // A follow is sent only when the event asks for one and no earlier follow is still
                // pending.
                if (subRecADDEVData.follow) {
                    followPresenter = new SubColumnPresenter(this);
                    if (canFollow) {
                        subColFollow();
                        canFollow = false;
                    }
                }
            }
        } else {
            new CreditLauncher(activity, context, null);
        }
        // The sticky event is removed once handled so a later registration does not replay the
        // same follow request.
        EventBus.getDefault().removeStickyEvent(subRecADDEVData);
    }
}
