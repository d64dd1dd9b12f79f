/*
 * Shows the user's push history as a list with pull-to-refresh and load-more. initView sets up the
 * recycler, footer and colours, and shows the spinner. initData wraps the shared dataList in an
 * adapter and asks the presenter for the first page. The presenter answers through getNewData,
 * which replaces the list or shows the error layout, or through getNextData, which appends to it.
 * Refresh and load-more gestures go to the presenter only when the network is up; otherwise the
 * indicator is ended at once.
 */
package com.galvovex.wuzhou.push;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.PushHistoryPresenter;
import cn.talrolor.city.PushHistoryView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.activites.adapter.PushHistoryListAdapter;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as XRecyclerView's gesture listener and as the view the presenter reports results to.
 */
public class PushHistoryListActivity extends BaseActivity implements XRecyclerView.LoadingListener, PushHistoryView {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    @BindView(R.id.viewErrorIv)
    ImageView viewErrorIv;
    @BindView(R.id.viewErrorTv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layoutError)
    LinearLayout layoutError;

    private PushHistoryListAdapter adapter;
    /**
     * This is the list handed to the adapter, so it is changed in place with clear and addAll and
     * never reassigned.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    private int pageIndex = 0;
    private int pageSize = 0;
    String uid;

    private PushHistoryPresenter presenter;
    private Bundle bundleExtras;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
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
        return "推送";
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_push_history_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundleExtras = extras;
    }

    @Override
    protected void initView() {
        // Applies the status-bar window flags only on devices that DeviceUtils reports as needing
        // the fix; setStatusBar runs on every device.
        if (DeviceUtils.needsStatusBarFix()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setNestedScrollingEnabled(true);
        // Registering this activity routes pull-down gestures to onRefresh and scroll-to-end
        // gestures to onLoadMore.
        xRecyclerView.setLoadingListener(this);

        xRecyclerView.setItemViewCacheSize(20);
        xRecyclerView.setDrawingCacheEnabled(true);
        xRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        //上拉加载
        FooterView footerView = new FooterView(mContext);
        //设置footerView样式
        footerView.applyTheme(dialogColor, readApp.isDarkMode);
        //设置loadingView样式
        loadingView.setIndicatorColor(dialogColor);
        //设置xRecyclerView样式
        xRecyclerView.setThemeColor(dialogColor, readApp.isDarkMode);
        //设置footerView
        xRecyclerView.setFootView(footerView);

        // The spinner stays up until getNewData delivers a result.
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // If no account is signed in, uid stays null.
        if (getAccountInfo()!=null){
            uid = getAccountInfo().getUid()+"";
        }

        // The adapter must exist before loadNewData is called, because getNewData notifies it as
        // soon as results arrive.
        adapter = new PushHistoryListAdapter(dataList, mContext);
        xRecyclerView.setAdapter(adapter);
        presenter = new PushHistoryPresenter(this);
        presenter.loadNewData();
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> list) {
        // A result can arrive after the screen has started closing, so views are left untouched in
        // that case.
        if (isDestroyed() || isFinishing() || mContext == null) {
            return;
        }
        // A null list and an empty list both show the error layout and leave dataList as it was.
        // For example, a refresh that returns no items keeps the old rows in dataList but hides
        // the recycler.
        if (list!=null){
            if (list.size() > 0) {
                dataList.clear();
                dataList.addAll(list);
                layoutError.setVisibility(View.GONE);
                xRecyclerView.setVisibility(View.VISIBLE);
            }else {
                layoutError.setVisibility(View.VISIBLE);
                xRecyclerView.setVisibility(View.GONE);
            }
        }else {
            layoutError.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
        // The spinner hides once a result arrives, whether or not it has data.
        loadingView.setVisibility(View.GONE);
        // Both indicators are ended because this callback answers both the first load and a
        // pull-to-refresh.
        adapter.notifyDataSetChanged();
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> list){
        if (isDestroyed() || isFinishing() || mContext == null) {
            return;
        }
        // A null page appends nothing, but both indicators are still ended so the footer does not
        // keep spinning.
        if (list!=null){
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is set to null after detaching, so the null checks in onRefresh and
        // onLoadMore stop any new request after destroy.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        // When offline, no request is sent, so the footer is ended here; otherwise it would wait
        // for a result that never comes.
        boolean networkConnected = NetworkUtils.isNetworkAvailable(mContext);
        if (networkConnected) {
            if(presenter != null){
                presenter.loadNextData();
            }
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        boolean networkConnected = NetworkUtils.isNetworkAvailable(mContext);
        if (networkConnected) {
            if (presenter != null) {
                presenter.loadNewData();
            }
        } else {
            xRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

}
