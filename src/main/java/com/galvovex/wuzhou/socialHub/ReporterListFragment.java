/*
 * Shows a paged, pull-to-refresh list of reporters whose data comes from a ReporterListPresenter,
 * and lets the user pick one. initViews wires the adapter, the presenter and the refresh/load-more
 * listener, then starts the first load. The presenter answers through getNewData, which replaces
 * the shared reporterList, or getNextData, which appends to it; both update the paging cursor
 * (lastReportId, loadedCount) and end the refresh or load-more state. parseArguments must set
 * pageType and selectedReporter before initViews, because the adapter is built with them, and
 * sendResultAndClose posts the final selection over EventBus.
 */
package com.galvovex.wuzhou.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.annotation.NonNull;
import cn.talrolor.city.EventMessages;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.talrolor.city.ReporterListPresenter;
import cn.talrolor.city.ReporterListView;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.home.ui.adapter.ReporterListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public class ReporterListFragment extends BaseFragment implements ReporterListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    private ReporterListPresenter presenter;
    private BaoLiaoReporterBean selectedReporter; //选择的记者，没有则值为null

    /**
     * Stays 0 only when arguments are null; a non-null bundle without the key falls back to 2 in
     * parseArguments.
     */
    private int pageType = 0; //0代表选择记者页；1代表全部记者页；2，代表记者名片页
    private ArrayList<BaoLiaoReporterBean> reporterList = new ArrayList<>();
    private ReporterListAdapter reporterAdapter;
    private String pageTitle; //页面标题
    /**
     * The reportId of the last item of the latest non-empty page, sent with loadedCount to
     * loadMoreData as the paging cursor.
     */
    private int lastReportId; //分页用
    private int loadedCount;//分页用的，已经加载的数据量
    private int myFollowFlag;

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments != null) {
            selectedReporter = (BaoLiaoReporterBean) arguments.getSerializable("reporter");
            // Any value other than 0 or 2 gets the all-reporters title.
            pageType = arguments.getInt("ReporterPageType", 2);
            myFollowFlag = arguments.getInt("isMyFollow", 0);
            if (pageType == 0) {
                pageTitle = "选择记者";
            } else if (pageType == 2) {
                pageTitle = "记者名片";
            } else {
                pageTitle = "全部记者";
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reporter_layout;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives this same reporterList instance, so the callbacks change it in
        // place and notify rather than replacing the list.
        reporterAdapter = new ReporterListAdapter(reporterList, context, selectedReporter, pageType);
        reporterAdapter.setOnReporterSelectListener(new ReporterListAdapter.OnReporterSelectListener() {

            @Override
            public void onReporterSelected(int position, BaoLiaoReporterBean reporterBean) {
                // Only the fragment's field changes here; sendResultAndClose later posts this
                // value, and notifyDataSetChanged redraws every row.
                selectedReporter = reporterBean;
                reporterAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(reporterAdapter);
        presenter = new ReporterListPresenter(context, this);
        header_view.setPrimaryColor(accentColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Results of this request come back through getNextData.
                presenter.loadMoreData(lastReportId, loadedCount);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadNewData();
            }
        });

        //全部记者页首次加载
        if (pageType == 1) {
            // Only page type 1 sets queryType to "0" before the first load; other types keep the
            // presenter's own value.
            presenter.queryType = "0";
        }
        presenter.loadNewData();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void getNewData(ArrayList<BaoLiaoReporterBean> reporterBeans) {
        // Skips all work for a null result or when the host activity is gone, so no view is
        // touched after teardown; finishRefresh is then not called either.
        if (reporterBeans != null && !isDetached() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (reporterBeans.size() > 0) {
                if (layout_error.getVisibility() == View.VISIBLE) {
                    layout_error.setVisibility(View.GONE);
                }
                reporterList.clear();
                reporterList.addAll(reporterBeans);
                // For a first page of 20 rows whose last reportId is 57, the cursor becomes
                // lastReportId 57 and loadedCount 20.
                lastReportId = reporterBeans.get(reporterBeans.size() - 1).getReportId();
                loadedCount = reporterList.size();
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty page drops the old rows and shows the "暂无数据" placeholder, since
                // showError gets an empty message.
                reporterList.clear();
                showError("");
            }
            reporterAdapter.notifyDataSetChanged();
            // Runs for both empty and non-empty pages so the header stops refreshing.
            refreshLayout.finishRefresh();
        }

    }


    public void sendResultAndClose() {
        // The posted reporter is null if nothing was chosen.
        EventBus.getDefault().post(new EventMessages.BaoLiaoReporterEvent(selectedReporter));
        activity.onBackPressed();
    }


    @Override
    public void getNextData(ArrayList<BaoLiaoReporterBean> reporterBeans) {
        if (reporterBeans != null && !isDetached() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

            if (reporterBeans.size() > 0) {
                // With 20 rows loaded and 10 new ones, loadedCount becomes 30 and lastReportId
                // comes from the last of the 10.
                reporterList.addAll(reporterBeans);
                lastReportId = reporterBeans.get(reporterBeans.size() - 1).getReportId();
                loadedCount = reporterList.size();
                reporterAdapter.notifyDataSetChanged();
            }
            // An empty next page leaves the list and cursor unchanged but still ends the load-more
            // state.
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {
        // The placeholder is shown without hiding recyclerView; getNewData hides it again on the
        // next non-empty page.
        layout_error.setVisibility(View.VISIBLE);
        view_error_tv.setText(StringUtils.isEmpty(msg) ? "暂无数据" : msg);
    }


}
