/*
 * Shows the signed-in user's blocked-user list in a pull-to-refresh, load-more list, and lets them
 * unblock one entry or all of them after a confirmation dialog. The presenter created in initData
 * receives this activity as its view; getNewData replaces the list and getNextData appends to it.
 * Both callbacks record the last row's block uid and the row count, and onLoadMore sends these
 * back as the paging cursor. The adapter renders dataList directly, so every callback mutates that
 * list in place and then calls notifyDataSetChanged. The error layout serves as both the empty
 * state and a tap-to-reload target, and showError hides the unblock-all button whenever it
 * appears.
 */
package com.galvovex.wuzhou.systemMsg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.UserBlockListView;
import cn.talrolor.city.UserBlockPresenter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.adapter.UserBlockListAdapter;
import com.galvovex.wuzhou.activites.bean.UserBlockListBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class UserBlockActivity extends BaseActivity implements UserBlockListView, XRecyclerView.LoadingListener {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(2131296545)
    AVLoadingIndicatorView loadingView;
    @BindView(2131300274)
    ImageView viewErrorIv;
    @BindView(2131300275)
    TypefaceTextView viewErrorTv;
    @BindView(2131297906)
    LinearLayout layoutError;
    @BindView(R.id.baoliao_save)
    TextView rightUserBlock;

    private String pageTitle;
    private UserBlockListAdapter adapter;
    private UserBlockPresenter presenter;
    /**
     * The adapter is built on this same instance, so the list is only cleared, added to or removed
     * from, and never reassigned, which keeps the adapter in sync.
     */
    private ArrayList<UserBlockListBean> dataList = new ArrayList<UserBlockListBean>();
    private BindPhoneHelper blockModel;

    private boolean isLoadingMore;

    /**
     * Paging cursor: the block uid of the last loaded row, parsed to an int. With dataSize it
     * forms the arguments of loadMoreData; for example, after 20 rows whose last uid is "873", the
     * next request is loadMoreData(873, 20).
     */
    private int lastBlockUid;
    private int dataSize;
    private boolean loaded;
    private String emptyMessage = "暂无数据";

    private String currentUid;
    /**
     * Sent as the uid when the whole list is unblocked, always paired with position -1.
     */
    private String blockUid = "-1";

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // A missing key yields "", which initView treats as no title and replaces with the
            // configured label.
            pageTitle = extras.getString("title", "");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.system_msg_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // An empty or absent extra falls back to the message label from the app's configuration.
        setTitle(StringUtils.isEmpty(pageTitle) ? ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg : pageTitle);

        if (DeviceUtils.isLollipopOrLater()) {
            // 透明状态栏
            Window localWindow = getWindow();
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            localWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // Pull-to-refresh and scroll-to-bottom events come back to this activity through onRefresh
        // and onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        FooterView loadMoreFooterView = new FooterView(mContext);
        // The footer and the list use the same accent color and dark-mode flag, so the load-more
        // footer matches the refresh header.
        loadMoreFooterView.applyTheme(dialogColor, readApp.isDarkMode);

        loadingView.setIndicatorColor(dialogColor);

        recyclerView.setThemeColor(dialogColor, readApp.isDarkMode);
        recyclerView.setFootView(loadMoreFooterView);

        // The indicator stays visible until the first getNewData call hides it.
        loadingView.setVisibility(View.VISIBLE);

        adapter = new UserBlockListAdapter(dataList, mContext);
        recyclerView.setAdapter(adapter);

        initRightButton();

        blockModel = new BindPhoneHelper();

        adapter.setOnItemClickListener(new UserBlockListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String key) {

                // Rapid repeat taps are dropped so that only one confirmation dialog opens.
                if (ClickGuard.isFastClick()) return;

                showUnblockDialog(position, key);
            }
        });

    }

    /**
     * A position of -1 means "unblock everyone"; any other value is an index into dataList. The
     * uid and position are passed unchanged to unblockUser when the user confirms.
     */
    private void showUnblockDialog(final int position, final String uid) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.block_dialog_custom_view, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // Back presses and outside taps cannot dismiss the dialog, so it closes only through its
        // two buttons.
        dialog.setCancelable(false);

        TextView titleTV = (TextView) view.findViewById(R.id.title);
        TextView okTv = (TextView) view.findViewById(R.id.ok);
        final TextView content = (TextView) view.findViewById(R.id.content);
        TextView cancelBt = (TextView) view.findViewById(R.id.cancle);
        View line = view.findViewById(R.id.view2);

        okTv.setTextColor(ReaderApplication.getInstace().dialogColor);

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBt.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        titleTV.setText("提示");
        content.setText(position == -1 ? "确定移出全部拉黑用户吗？" : "确定移出当前用户吗？");
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Only the reason text differs between the two paths; position decides later
                // whether one row or all rows are removed.
                if (position == -1) {
                    unblockUser(uid, position, "全部取消拉黑");
                } else {
                    unblockUser(uid, position, "取消拉黑");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
        // The width is set to 80% of the screen after show(); for example, a 1080 px screen gives
        // 864 px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        lp.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);
        dialog.getWindow().setAttributes(lp);  //设置生效
        dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
    }

    /**
     * Callbacks run against the position captured when the dialog was built, so the list must not
     * be reordered between the dialog opening and success.
     */
    private void unblockUser(String uid, int position, String reason) {
        //取消拉黑
        blockModel.removeBlockUser(uid, reason, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String msg) {
                // The server's message is preferred, and the default text is used only when it is
                // empty.
                ToastUtils.show(StringUtils.isEmpty(msg) ? "移出成功" : msg);
                if (position == -1) {
                    dataList.clear();
                } else {
                    // Removes by index; the full notifyDataSetChanged below redraws every row, so
                    // the shifted positions of later rows need no separate notification.
                    dataList.remove(position);
                }
                // When the last row disappears, the screen switches to the empty state, and
                // showError also hides the unblock-all button.
                if (dataList.size() == 0) {
                    showError(emptyMessage);
                    if (recyclerView.getVisibility() != View.GONE) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                // On failure the list is left untouched, so the row stays visible.
                ToastUtils.show(StringUtils.isEmpty(error) ? "移出失败" : error);
            }
        });
    }

    /**
     * Turns the toolbar's right-hand view into an "unblock all" text button. Its text takes the
     * accent color only when the configured toolbar background parses to exactly white; otherwise
     * it keeps its existing color.
     */
    private void initRightButton() {
        rightUserBlock.setBackground(null);
        rightUserBlock.setText("全部移出");
        rightUserBlock.setTextSize(15);
        rightUserBlock.setVisibility(View.VISIBLE);
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE) {
            rightUserBlock.setTextColor(dialogColor);
        }
    }

    @Override
    public void getNewData(ArrayList<UserBlockListBean> data) {
        // Null results and results that arrive after the screen starts finishing are ignored, so
        // views are never touched on a closing activity.
        if (data == null || isFinishing() || isDestroyed()) return;

        loadingView.setVisibility(View.GONE);
        // Shown again because an earlier empty or error state may have hidden it.
        rightUserBlock.setVisibility(View.VISIBLE);

        if (data.size() > 0) {
            loaded = false;

            // A fresh page replaces all rows, giving refresh semantics.
            dataList.clear();
            dataList.addAll(data);

            // The cursor is taken from the last row after replacement, for example uid "873" with
            // 20 rows.
            lastBlockUid = Integer.valueOf(dataList.get(dataList.size() - 1).getBlockUid());
            dataSize = dataList.size();

            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            showError(emptyMessage);
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            dataList.clear();
        }
        // Runs in both branches, so the pull-to-refresh spinner stops whether or not data arrived.
        recyclerView.refreshComplete();
    }

    @Override
    public void getNextData(ArrayList<UserBlockListBean> data) {
        if (data == null || isFinishing() || isDestroyed()) return;
        // Appends to the existing rows, and the cursor moves to the new last row and the new
        // total.
        if (data.size() > 0) {
            loaded = false;
            dataList.addAll(data);

            lastBlockUid = Integer.valueOf(dataList.get(dataList.size() - 1).getBlockUid());
            dataSize = dataList.size();

            adapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
        // An empty page marks the end so that no more load-more requests fire; a non-empty page
        // keeps loading enabled.
        recyclerView.setNoMore(data.size() > 0 ? false : true);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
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
    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Used for the empty state as well as errors. The white background is applied only in light
     * mode, and the unblock-all button is hidden so it cannot be pressed on an empty list.
     */
    @Override
    public void showError(String msg) {
        if (!readApp.isDarkMode) {
            layoutError.setBackgroundColor(Color.WHITE);
        }
        layoutError.setVisibility(View.VISIBLE);
        viewErrorTv.setText(msg);
        rightUserBlock.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            currentUid = "" + getAccountInfo().getUid();
        }

        // The presenter holds this activity as its view, and loadData starts the first fetch.
        presenter = new UserBlockPresenter(mContext, this, readApp);
        presenter.loadData();
    }

    @OnClick({2131297906, 2131296563})
    public void onViewClicked(View v) {
        // Both bound views share this handler: the error layout reloads the list, and the
        // right-hand button asks to unblock everyone using position -1 and blockUid.
        switch (v.getId()) {
            case R.id.layout_error:
                if (presenter != null)
                    presenter.refreshData();
                break;
            case R.id.baoliao_save:
                //全部移出拉黑列表
                showUnblockDialog(-1, blockUid);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When offline, a toast is shown and the refresh spinner is stopped at once; otherwise it
        // would keep spinning with no request behind it.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-" + "onMyRefresh-");
            if (presenter != null)
                presenter.refreshData();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Same offline handling as onRefresh, but the next page is requested from the stored
        // cursor (last block uid, row count).
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-" + "onMyRefresh-");
            if (presenter != null)
                presenter.loadMoreData(lastBlockUid, dataSize);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy releases the presenter's reference to this activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
