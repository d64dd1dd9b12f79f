/*
 * Shows a scrollable list of tip-off posts with a header that holds action buttons, a marquee
 * notice, an advert banner and a row of category chips that can be collapsed. A presenter fetches
 * pages and calls back into showListData, which appends items and keeps the lastItemId/offset
 * paging cursor that later load-more requests send. Pull-to-refresh resets the cursor, reloads the
 * first page and, unless a chip tap started the refresh, reloads the chips. When the list sits
 * under a collapsible home toolbar, vertical drags slide the toolbar and its container out of view
 * or back. That hidden state is stored in the shared application flag isZoom. Column access rules
 * decide whether the list or a restriction panel is shown each time the fragment becomes visible.
 */
package com.galvovex.wuzhou.baoliao.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AdvBannerAdapter;
import cn.talrolor.city.AdvHelper;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BaoliaoPresenter;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import androidx.annotation.NonNull;
import cn.talrolor.city.DeviceUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.talrolor.city.RequestCallback;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.TipOffClassAdapter;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.baoliao.adapter.BaoliaoListAdapter;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.model.TipOffClassBean;
import com.galvovex.wuzhou.home.model.TipOffListBean;
import com.galvovex.wuzhou.home.ui.BaoLiaoReporterSelectListActivity;
import com.galvovex.wuzhou.home.ui.ViewPagerListActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.socialHub.ReporterDataDetailActivity;
import com.galvovex.wuzhou.widget.MarQueeTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that drives the tip-off list; the presenter takes this fragment as its view and reports
 * results back through showListData, updateHeader and showError.
 */
public class BaoliaoListFragment extends BaseFragment {
    /**
     * Created in initViewsAndEvents with reporterId, so every load call must come after view
     * setup.
     */
    BaoliaoPresenter presenter;

    MarQueeTextView marqueeTextView;
    LinearLayout marqueeLayout;
    private FrameLayout advLayout;
    private AdvBannerAdapter bannerAdapter;
    LinearLayout classParentLayout;
    RecyclerView classRecycler;
    TipOffClassAdapter classAdapter;
    /**
     * Read from the "reporterID" extra; a value above 0 hides the header buttons, and the marquee
     * shows only when it is 0.
     */
    int reporterId;
    /**
     * Fallback id for the advert request when no column was passed in.
     */
    int thisAttId;
    /**
     * Paging cursor sent as a string on each request: 0 asks for the first page, and showListData
     * moves it forward after each page.
     */
    int lastItemId = 0;
    /**
     * Running count of loaded items, sent with lastItemId; reset to 0 on refresh and advanced by
     * showListData.
     */
    int offset = 0;
    /**
     * Category filter for list requests; it stays 0 until a category chip is tapped, and then
     * holds that chip's id.
     */
    int classId = 0;
    /**
     * Taken from the column, or from the "tipOffType" extra when there is no column, with 2 as the
     * default; only type 4 loads category chips.
     */
    private int tipOffType;
    Column column;
    BaoliaoListAdapter adapter;
    FlexboxLayoutManager flexLayoutManager;
    TextView classMoreView;
    private View reporterView;
    private ImageView helpView;
    private ImageView respondView;
    @BindView(R.id.comment_list)
    XRecyclerView baoliaoRecycler;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    private Banner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    /**
     * True when the "isHomeScroll" extra is set; only then can the list get the toolbar padding
     * and the touch handling that collapses the toolbar.
     */
    boolean homeScroll = false;
    /**
     * Set by onRefresh so the next showListData clears the old items before appending; load-more
     * sets it to false so pages are appended.
     */
    boolean isRefreshing = false;
    /**
     * Backing list shared with the adapter and read by the item click handler, so it must stay in
     * step with what the adapter shows.
     */
    List<TipOffListBean.TipOffList> tipOffList = new ArrayList<>();
    /**
     * True while the list cannot scroll further up; the visibility handlers scroll by the toolbar
     * height only when this is true.
     */
    boolean atTop = true;
    /**
     * Layout mode passed by the toolbar constructor; the collapsing toolbar behaviour applies only
     * when it is 0.
     */
    int mode = 0;
    /**
     * Last hasMore reported by the presenter; it decides whether load-more stays enabled.
     */
    private boolean hasMore = true;

    /**
     * Used when the fragment is embedded under a collapsible home toolbar. The views and mode are
     * stored only when toolbar is non-null, so without a toolbar they stay null and 0 and
     * animateToolbar returns at once.
     */
    public BaoliaoListFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
        if (null != toolbar) {
            this.titleContainer = homeContentLayout;
            this.toolbarContainer = toolbarContainer;
            this.statusBarView = statusBarView;
            this.toolbar = toolbar;
            this.topLineView = topLineView;
            this.mode = mode;
            this.bottomView = bottomView;
        }
    }

    /**
     * No-argument form: no toolbar references are kept, so the collapsing toolbar behaviour is
     * off.
     */
    public BaoliaoListFragment() {
    }

    /**
     * Kept so a later drag can cancel a running slide before starting the opposite one.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator contentAnimator = null;
    View topLineView;
    LinearLayout titleContainer;
    LinearLayout toolbarContainer;

    /**
     * Touch positions used by the drag handler; lastTouchY is updated on each move.
     */
    private float startTouchY = 0, lastTouchY = 0;
    ValueAnimator scrollAnimator;

    int downX;
    int downY;
    int lastY = 0, moveY;
    int lastX = 0, moveX;
    View bottomView;
    Toolbar toolbar;
    View statusBarView;
    /**
     * Records that the list was scrolled by one toolbar height while the toolbar was hidden, so
     * the scroll is not repeated and can be undone when the toolbar shows again.
     */
    boolean autoScrolled = false;

    /**
     * Slides the toolbar and its container up by 46dp when the finger moves up (endY below
     * startY), and back to 0 otherwise. Example: lastY 300 and moveY 270 give endY - startY = -30,
     * so the toolbar hides. isZoom is read before it is updated at the end, so a new toolbar
     * animator is built only when the hidden state actually changes.
     */
    private void animateToolbar(int down, int endY, int startY) {
        if (null == toolbar) {
            return;
        }

        // Running animators are cancelled first; a running toolbar animator only when the direction
        // reverses. Each new animator starts from the view's current translationY, so reversing
        // direction mid-animation continues from where the view is.
        ObjectAnimator previousToolbarAnimator = toolbarAnimator;
        // True when the drag goes up while the toolbar is shown, or down while it is hidden, which
        // are the only cases where a new toolbar animator replaces the running one.
        if (null != toolbarAnimator && toolbarAnimator.isRunning() && (endY - startY < 0) != ReaderApplication.getInstace().isZoom) {
            toolbarAnimator.cancel();
        }

        if (null != contentAnimator && contentAnimator.isRunning()) {
            contentAnimator.cancel();
        }
        if (null != scrollAnimator && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        // A negative difference means the finger moved up the screen, so the content scrolls down
        // and the toolbar should hide.
        if (endY - startY < 0) {
            if (!ReaderApplication.getInstace().isZoom) {
                // Starts from the current translation, so an interrupted slide continues from
                // where the view is; 46dp is the toolbar height used throughout this class.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", new float[]{toolbar.getTranslationY(), -DensityUtils.dip2px(mContext, 46)});

                statusBarView.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After the toolbar has slid away, the bottom view is shown and, where
                        // supported, the status bar switches to dark icons on a light background.
                        bottomView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });

            }
        } else {
            statusBarView.getLayoutParams();

            // Only a hidden toolbar gets a show animation; when it is already shown,
            // toolbarAnimator keeps its previous object and nothing new starts.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", new float[]{toolbar.getTranslationY(), 0});
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Reverses the hide step: the bottom view goes away and the status bar
                        // flags return to the stable layout flag.
                        bottomView.setVisibility(View.GONE);
                        if (DeviceUtils.isStatusBarResetSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });

            }
        }

        // Comparing with the saved reference starts only a newly built animator; an old one is
        // never restarted.
        if (null != toolbarAnimator && toolbarAnimator != previousToolbarAnimator) {
            toolbarAnimator.setDuration(mContext.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        // The container always gets a fresh animator, and isZoom is updated here, after the
        // toolbar decision above has read it.
        if (endY - startY < 0) {
            ReaderApplication.getInstace().isZoom = true;
            contentAnimator = ObjectAnimator.ofFloat(this.toolbarContainer, "translationY", new float[]{this.toolbarContainer.getTranslationY(), -DensityUtils.dip2px(mContext, 46)});
        } else {
            contentAnimator = ObjectAnimator.ofFloat(this.toolbarContainer, "translationY", new float[]{this.toolbarContainer.getTranslationY(), 0});
            ReaderApplication.getInstace().isZoom = false;
        }

        if (null != contentAnimator) {
            contentAnimator.setDuration(mContext.getResources().getInteger(R.integer.ScrollAnimatorTime));
            contentAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            contentAnimator.start();
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_baoliao_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The column comes in as a Serializable extra and may be absent, for example when the list
        // is opened for a reporter.
        column = (Column) bundle.getSerializable("column");
        reporterId = bundle.getInt("reporterID", 0);
        thisAttId = bundle.getInt("thisAttID", 0);
        homeScroll = bundle.getBoolean("isHomeScroll", false);
        if (column != null) {
            tipOffType = column.tipOffType;
            // A column with tipOffType 0 is treated as type 2, the same default used when there is
            // no column.
            if (tipOffType == 0) {
                tipOffType = 2;
            }
        } else {
            tipOffType = bundle.getInt("tipOffType", 2);
        }
    }

    /**
     * Builds the header, wires the buttons, refresh callbacks and list adapter, and sets up the
     * toolbar scrolling. It starts the first load only when the user has column access and the
     * parent fragment is visible; otherwise the restriction panel is shown.
     */
    @Override
    protected void initViewsAndEvents() {
        // Inflated without a parent because XRecyclerView adds it as a header row further down.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_baoliao_fragment_header, null);
        LinearLayout btnLayout = (LinearLayout) headerView.findViewById(R.id.baoliao_btn_layout);
        View classTopLineView = headerView.findViewById(R.id.class_top_line);
        helpView = (ImageView) headerView.findViewById(R.id.baoliao_help);
        respondView = (ImageView) headerView.findViewById(R.id.baoliao_respond);
        ImageView reporterIV = (ImageView) headerView.findViewById(R.id.baoliao_reporter);
        reporterView = headerView.findViewById(R.id.reporter_view);
        ImageView marqueeIV = (ImageView) headerView.findViewById(R.id.iv_baoliao_marquee);
        marqueeLayout = (LinearLayout) headerView.findViewById(R.id.ll_baoliao_marquee);
        marqueeTextView = (MarQueeTextView) headerView.findViewById(R.id.tv_baoliao_marquee);
        advLayout = (FrameLayout) headerView.findViewById(R.id.adv_layout);
        banner = (Banner) headerView.findViewById(R.id.adv_banner);
        classParentLayout = (LinearLayout) headerView.findViewById(R.id.class_parent_layout);
        classRecycler = (RecyclerView) headerView.findViewById(R.id.class_recyclerview);
        classMoreView = (TextView) headerView.findViewById(R.id.class_more_tv);

        // A reporter's list has no action buttons and no line above the categories.
        if(reporterId > 0) {
            btnLayout.setVisibility(View.GONE);
            classTopLineView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams vgp = btnLayout.getLayoutParams();
            vgp.width = DensityUtils.getScreenWidth(mContext);
            // The button row is stretched to the screen width; on tablets it is also fixed at
            // 100dp high.
            if(DeviceUtils.isPad()) {
                vgp.height = DensityUtils.dip2px(mContext, 100);
            }
            btnLayout.setLayoutParams(vgp);
        }

        if (themeData.themeGray == 1) {
            GrayUtils.setGray(helpView);
            GrayUtils.setGray(respondView);
            GrayUtils.setGray(reporterIV);
            GrayUtils.setGray(reporterIV);
        }
        marqueeIV.setColorFilter(themeColor);

        // The presenter must exist before loadFirstPage or any refresh callback runs.
        presenter = new BaoliaoPresenter(this, reporterId);
        // Without a column, hasColumnAccess keeps the value it already has.
        if (column != null) {
            hasColumnAccess = ((BaseActivity) mActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // When the parent fragment is not visible yet, loading is deferred to onUserVisible, which
        // loads when isDataLoaded is still false.
        if (hasColumnAccess) {
            if(isParentVisible(this.getParentFragment())) {
                loadFirstPage();
            }
        } else {
            // No access: the list is hidden behind the restriction panel and no request is made.
            showRestrictError(true);
        }

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tip-off editor opens only after the login check reports a logged-in user,
                // with tip-off type 3 and the isHomeLeft flag.
                BaoLiaoChecker.getInstance().checkLogin(mContext, new BaoLiaoChecker.LoginCallback() {
                    @Override
                    public void onResult(boolean isLoggedIn) {
                        if (isLoggedIn) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("tipOffType", 3);
                            mActivity.startActivity(intent);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        respondView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The user's own tip-offs are shown only with both the login flag and account
                // info; otherwise CreditLauncher is started with isRedirectLogin.
                if (AppFlags.isLogin && getAccountInfo() != null) {
                    bundle.putString("columnName", getString(R.string.my_tipoffs));
                    intent.putExtras(bundle);
                    intent.setClass(mContext, ViewPagerListActivity.class);
                    startActivity(intent);
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("isRedirectLogin", true);
                    new CreditLauncher(mActivity, mContext, bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // XRecyclerView's own pull and load-more are turned off because the surrounding
        // SmartRefreshLayout handles both.
        baoliaoRecycler.setLoadingMoreEnabled(false);
        baoliaoRecycler.setPullRefreshEnabled(false);
        header_view.setPrimaryColor(themeColor);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefreshing = false;
                // Load-more sends the cursor left by the previous showListData, so the next page
                // follows the last loaded item.
                presenter.loadTipOffList(classId, "" + lastItemId, "" + offset);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The cursor is reset so the request asks for the first page, and isRefreshing
                // makes showListData replace the items instead of appending them.
                isRefreshing = true;
                lastItemId = 0;
                offset = 0;
                presenter.loadTipOffList(classId, "" + lastItemId, "" + offset);

                // 点击分类触发的刷新不再重新请求分类列表
                if (skipNextRefresh) {
                    skipNextRefresh = false;
                } else {
                    loadClassList();
                }
            }
        });

        // With the header in row 0, the position passed to the item click handler is assumed to
        // index tipOffList directly.
        baoliaoRecycler.addHeaderView(headerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baoliaoRecycler.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object that showListData fills, which is why
        // notifyDataSetChanged alone is enough after appending.
        adapter = new BaoliaoListAdapter(getContext(), tipOffList, themeColor);
        baoliaoRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaoliaoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View source) {
                // Opens the detail screen for the tapped item, passing "4" and the column along.
                TipOffListBean.TipOffList vo = tipOffList.get(position);
                ActivityLauncher.startBaoliaoDetail(mContext, vo, "4",column);
            }
        });
        //首页滑动效果
        if (homeScroll && readApp.configBean.FenceSetting.isScroll) {
            // Collapsing toolbar only for mode 0 with the header setting "1"; the top padding is
            // the toolbar top height plus 40dp plus the status bar height, so the first row starts
            // below the toolbar.
            if (null != toolbar && mode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

                int homeToolbarTopHeight = ReaderApplication.getInstace().homeToolbarTopHeight;
                baoliaoRecycler.setPadding(0, homeToolbarTopHeight + DensityUtils.dip2px(mContext, 40) + readApp.staBarHeight, 0, 0);

                // Watches raw drags on the list to hide or show the toolbar; it does not consume
                // events.
                baoliaoRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) event.getY();
                                downX = (int) event.getX();
                                lastTouchY = downY;
                                lastY = downY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();

                                //横向移动小于20px且纵向移动大于20px时才切换工具栏  单位是px
                                if (Math.abs(moveX - lastX) < 20 && Math.abs(moveY - lastY) > 20) {
                                    // Fires only when the step since the last move is under 20px
                                    // sideways and over 20px vertically, so small jitters and
                                    // sideways swipes leave the toolbar alone.
                                    animateToolbar(0, moveY, lastY);
                                }

                                // 滑动式更新参数
                                lastTouchY = y;

                                lastY = moveY;
                                lastX = moveX;
                                break;
                        }
                        // Returning false lets the RecyclerView keep handling the same events and
                        // scroll normally.
                        return false;
                    }
                });
            } else {
                // Without the collapsing toolbar, the top padding is only the status bar plus a
                // fixed 46dp bar.
                baoliaoRecycler.setPadding(0, readApp.staBarHeight + DensityUtils.dip2px(mContext, 46), 0, 0);
            }
        }

        // Records whether the list is at the top each time the scroll state changes; the
        // visibility handlers read this flag.
        baoliaoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int totalScroll = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean canScrollUp;
                canScrollUp = recyclerView.canScrollVertically(-1);//false表示到达顶部
                // canScrollVertically(-1) is false at the very top, so atTop is true there.
                atTop = !canScrollUp;
                if (!atTop && Math.abs(totalScroll) == Math.abs(DensityUtils.dip2px(mContext, 46))) {
                    atTop = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Set by a chip tap so that the refresh it triggers reloads only the list and not the
     * categories, and cleared in onRefresh or after a class list arrives.
     */
    boolean skipNextRefresh = false;

    /**
     * Loads category chips only for tipOffType 4. The first success creates a flexbox layout
     * manager and adapter, and later successes reuse them. About 200ms after layout, when more
     * than two rows are present, rows from the third on are collapsed behind a toggle.
     */
    private void loadClassList() {
        if (tipOffType == 4) {
            presenter.loadTipOffClasses("1", new ResultCallback<ArrayList<TipOffClassBean>>() {
                @Override
                public void onSuccess(final ArrayList<TipOffClassBean> list) {
                    // classList keeps a copy of the latest response.
                    classList.clear();
                    classList.addAll(list);
                    // An empty or missing result leaves the chip area as it was.
                    if (list != null && list.size() > 0 && classParentLayout != null) {
                        classParentLayout.setVisibility(View.VISIBLE);
                        if (classAdapter == null) {
                            flexLayoutManager = new FlexboxLayoutManager(mContext);
                            flexLayoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴方向
                            flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置主轴排列方式
                            classRecycler.setLayoutManager(flexLayoutManager);
                            classAdapter = new TipOffClassAdapter(true, 4, list, mContext);
                            classRecycler.setAdapter(classAdapter);
                            classAdapter.setOnItemClickListener(new TipOffClassAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, TipOffClassBean bean) {
                                    // A tap marks the chip as selected, stores its id as the list
                                    // filter, and starts a refresh that skipNextRefresh keeps from
                                    // reloading the chips.
                                    skipNextRefresh = true;
                                    classAdapter.selectedId = bean.id;
                                    classAdapter.notifyDataSetChanged();
                                    classId = bean.id;
                                    refreshLayout.autoRefresh();
                                }
                            });
                        } else {
                            // Later loads give the new list to the existing adapter instead of
                            // building another one.
                            classAdapter.setData(list, true);
                        }

                        // The collapse check is skipped for refreshes that come from a chip tap.
                        if (!skipNextRefresh) {
                            // The delay gives the flexbox manager time to lay out the chips, since
                            // getFlexLines is empty until layout runs; the check then makes sure
                            // the fragment is still attached.
                            mActivity.getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (mActivity != null && !mActivity.isFinishing() && !isDetached() && isAdded()) {

                                        final List<FlexLine> flexLines = flexLayoutManager.getFlexLines();
                                        // Only more than two rows of chips get the collapse
                                        // toggle; with one or two rows the toggle is hidden.
                                        if (flexLines.size() > 2) {
                                            // After this call list holds only the first two rows,
                                            // and hiddenClasses holds the rest.
                                            moveThirdLineClasses(flexLines, list);
                                            Drawable drawable = getResources().getDrawable(R.drawable.btn_down_icon);
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                            classMoreView.setCompoundDrawables(null, null, drawable, null);
                                            // While this flag is true the list is clipped and the
                                            // down icon is shown; each tap on the toggle flips it.
                                            classesExpanded = true;
                                            classMoreView.setVisibility(View.VISIBLE);
                                            classMoreView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(View v) {
                                                    if (classesExpanded) {
                                                        // The hidden chips were cut from the end, so
                                                        // appending them restores the original order.
                                                        list.addAll(hiddenClasses);
                                                        classAdapter.setData(list, false);
                                                    } else {
                                                        // The row layout captured when the chips were first
                                                        // clipped is reused to cut the list again.
                                                        moveThirdLineClasses(flexLines, list);
                                                    }
                                                    classesExpanded = !classesExpanded;
                                                    Drawable drawable = getResources().getDrawable(classesExpanded ? R.drawable.btn_down_icon : R.drawable.btn_up_icon);
                                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                    classMoreView.setCompoundDrawables(null, null, drawable, null);
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });
                                        } else {
                                            classMoreView.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }, 200);
                        }

                        // Cleared on every successful non-empty load, so the next refresh that is
                        // not from a chip reloads the chips.
                        skipNextRefresh = false;
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(ArrayList<TipOffClassBean> errorResult) {
                }
            });
        }

    }

    // 从第三行起的分类移入隐藏列表
    final void moveThirdLineClasses(List<FlexLine> flexLines, ArrayList<TipOffClassBean> list) {
        // Moves every chip from the first index of the third flex row to the end of list into
        // hiddenClasses, then updates the adapter with what remains.
        hiddenClasses.clear();
        // With fewer than three rows the cut index is 0, which would move every chip; the callers
        // only call this when there are more than two rows.
        int clipIndex = flexLines.size() >= 3 ? flexLines.get(2).getFirstIndex() : 0;
        // Removing at i and then doing i-- keeps i on the same index, so each later item slides
        // into it and is moved too. Example: 10 chips with the cut at 6 move items 6 to 9 in
        // order.
        for (int i = 0; i < list.size(); i++) {
            if (i == clipIndex) {
                hiddenClasses.add(list.get(i));
                list.remove(i);
                i--;
            }
        }
        // The false flag is passed on every partial update; the first full set uses true.
        classAdapter.setData(list, false);
    }

    /**
     * Holds the most recent class list response.
     */
    final ArrayList<TipOffClassBean> classList = new ArrayList<>();
    /**
     * Chips cut from the third row on, kept so the expand tap can add them back.
     */
    ArrayList<TipOffClassBean> hiddenClasses = new ArrayList<>();
    /**
     * True while the chips are clipped to two rows.
     */
    boolean classesExpanded = true;

    /**
     * Banner items kept from the last advert response; only type 13 entries are stored.
     */
    private ArrayList<ColumenAdvBean.ListBean> adList = new ArrayList<>();

    /**
     * Requests floating adverts for the column id, or for thisAttId when there is no column; with
     * neither, nothing is requested. Type 13 adverts fill a banner whose height follows each
     * advert's size scale.
     */
    private void loadAdvert(String currentListID) {
        if (column != null || thisAttId > 0) {
            // The id is sent as a string, built by appending it to an empty string.
            String columnID = column != null ? column.columnId+"" : thisAttId+"";
            AdvHelper.loadFloatingAdv(columnID, new RequestCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result, String msg) {
                    if (result != null) {
                        ColumenAdvBean advBean = ColumenAdvBean.objectFromData(result);
                        if (advBean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> adListTemp = advBean.getList();
                            adList.clear();
                            for (int i = 0; i < adListTemp.size(); i++) {
                                ColumenAdvBean.ListBean listBean = adListTemp.get(i);
                                // Only type 13 entries go into the banner; any other type is
                                // dropped.
                                if (listBean.getType() == 13) {
                                    adList.add(listBean);
                                }
                            }
                            if (adList.size() > 0 && advLayout != null) {
                                advLayout.setVisibility(View.VISIBLE);

                                Integer sizeScale = adList.get(0).getSizeScale();
                                ViewGroup.LayoutParams vgp = advLayout.getLayoutParams();
                                // The height is the screen width divided by the size scale, using
                                // integer division. Example: a 1080px wide screen with scale 3
                                // gives 360px.
                                vgp.height = readApp.screenWidth / sizeScale;
                                advLayout.setLayoutParams(vgp);

                                bannerAdapter = new AdvBannerAdapter(mContext, adList);
                                banner
                                        .setAdapter(bannerAdapter)
                                        .setOrientation(Banner.HORIZONTAL);

                                bannerAdapter.setOnItemClickListener(new AdvBannerAdapter.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(ColumenAdvBean.ListBean itemBean) {
                                        if (itemBean != null) {
                                            // Link type 1 opens the content URL in a web view,
                                            // adding the column name when there is a column; a
                                            // blank URL does nothing.
                                            if (itemBean.getAdLinkType() == 1) {
                                                if (!StringUtils.isBlank(itemBean.getContentUrl())) {
                                                    Bundle bunder = new Bundle();
                                                    bunder.putString("url", itemBean.getContentUrl());
                                                    if (null != column)
                                                        bunder.putString("columnName", column.getColumnName());
                                                    ActivityLauncher.startWebViewActivity(mContext, bunder);
                                                }

                                            } else if (itemBean.getAdLinkType() == 2) {
                                                // Link type 2 opens the news detail screen using the
                                                // advert's article id, title and URL, with type
                                                // "13".
                                                Intent intent = new Intent();
                                                Bundle bunder = new Bundle();
                                                bunder.putString("news_title", itemBean.getTitle());
                                                bunder.putInt("news_id", itemBean.getArticleID());
                                                bunder.putString("column_url", itemBean.getContentUrl());
                                                bunder.putString("type", "13");
                                                intent.putExtras(bunder);
                                                intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
                                                startActivity(intent);

                                            }
                                        }

                                    }
                                });

                                // Only page selection is handled: each advert may have its own
                                // size scale, so the height is recomputed for the page now shown.
                                banner.addOnPageChangeListener(new OnPageChangeListener() {
                                    //触摸状态改变监听
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    //滑动监听
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    //下标切换监听
                                    @Override
                                    public void onPageSelected(int position) {
                                        if (adList != null && advLayout != null) {
                                            // Uses the same width-over-scale rule as the first
                                            // layout, for the selected page.
                                            Integer sizeScale = adList.get(position).getSizeScale();
                                            ViewGroup.LayoutParams vgp = advLayout.getLayoutParams();
                                            vgp.height = readApp.screenWidth / sizeScale;
                                            advLayout.setLayoutParams(vgp);
                                        }
                                    }
                                });
                            } else {
                                // With no type 13 adverts the banner area is removed from the
                                // header.
                                if (advLayout != null) {
                                    advLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(String result, String errorEvent) {

                }
            });

        }
    }

    /**
     * Order matters: presenter.initData runs before the first list request, which uses the current
     * classId and cursor; the chip and advert requests follow and do not depend on the list.
     */
    private void loadFirstPage() {
        presenter.initData();
        presenter.loadTipOffList(classId, "" + lastItemId, "" + offset);
        loadClassList();
        loadAdvert("");
    }

    /**
     * Switches between the restriction panel and the list. The panel text depends on whether the
     * user is logged in but lacks access, and the click handler is attached each time the panel
     * goes from hidden to visible.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            // The hint2 text is for a logged-in user without access; every other case gets the
            // general hint.
            restrict_error_tv.setText(getResources().getString(AppFlags.isLogin && !hasColumnAccess ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A logged-in user without access gets no action from the tap beyond click
                        // tracking.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            // If items were already loaded, hiding the panel is enough; with login
                            // and account info but no items, the first page is loaded; otherwise
                            // the login screen opens.
                            if (AppFlags.isLogin && tipOffList != null && tipOffList.size() > 0) {
                                showRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                // Hides the panel and loads the first page, since nothing has been
                                // loaded yet.
                                showRestrictError(false);
                                loadFirstPage();
                            } else {
                                // The login screen opens with the isdetail flag.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail",true);
                                new CreditLauncher(mActivity, mContext, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The list container is hidden while the panel is up, so only one of the two is shown.
            if( refreshLayout.getVisibility() != View.GONE){
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            // Hiding the panel brings the refresh container back.
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }


            if( refreshLayout.getVisibility() != View.VISIBLE){
                refreshLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Called by the presenter with header settings: the marquee notice, whether the marquee is
     * off, and whether the reporter entry is on.
     */
    public void updateHeader(String marqueeStr, boolean marqueeOff, boolean reporterOn) {
        // Turning the marquee off is the same as an empty text, so the empty check below hides it.
        if (marqueeOff) {
            marqueeStr = "";
        }
        // The marquee shows only with text and on a list that is not a reporter's; setFocusable is
        // called with the text.
        if (!StringUtils.isEmpty(marqueeStr) && reporterId == 0) {
            marqueeTextView.setText(marqueeStr);
            marqueeTextView.setFocusable(true);
            marqueeLayout.setVisibility(View.VISIBLE);
        } else {
            marqueeLayout.setVisibility(View.GONE);
        }

        // When the reporter entry is on, its button is shown and the help and respond icons switch
        // to their second versions.
        if (reporterOn) {
            if (reporterView != null) {
                reporterView.setVisibility(View.VISIBLE);
                helpView.setImageDrawable(getResources().getDrawable(R.drawable.baoliao_help2));
                respondView.setImageDrawable(getResources().getDrawable(R.drawable.baoliao_respond2));
                reporterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, BaoLiaoReporterSelectListActivity.class);
                        intent.putExtra("ReporterPageType",2);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (mActivity != null && !mActivity.isFinishing() && mActivity instanceof ReporterDataDetailActivity &&
                ((ReporterDataDetailActivity) mActivity).input_to_me != null) {
            ((ReporterDataDetailActivity) mActivity).input_to_me.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one page from the presenter. A non-null bean is appended, after the old items are
     * cleared on a refresh. A null bean replaces the list with a single empty-state placeholder
     * holding errorStr. The paging cursor moves forward and load-more is enabled according to
     * hasMore.
     */
    public void showListData(int offset, int lastItemId, boolean hasMore, TipOffListBean tipOffListBean, String errorStr) {
        // The call may arrive after the view is gone or the fragment is detached, so it returns
        // without touching any views.
        if (baoliaoRecycler == null || isDetached() || !isAdded()) {
            return;
        }
        // isDataLoaded is set even for empty or failed pages, so onUserVisible will not reload a
        // column without restrictions.
        this.hasMore = hasMore;
        isDataLoaded = true;
        if(tipOffListBean != null) {
            // A refresh page replaces the old items and hides the error layout.
            if (isRefreshing) {
                layout_error.setVisibility(View.GONE);
                baoliaoRecycler.setVisibility(View.VISIBLE);
                isRefreshing = false;
                tipOffList.clear();
            }
            // The adapter holds this same list object, so appending here is what the next
            // notifyDataSetChanged shows.
            tipOffList.addAll(tipOffListBean.getList());
            if (tipOffList.size() > 0) {
                // A positive lastItemId from the server wins; otherwise the cursor becomes the id
                // of the last item now in the list.
                if(lastItemId > 0) {
                    this.lastItemId = lastItemId;
                }else {
                    this.lastItemId = tipOffList.get(tipOffList.size() - 1).getId();
                }
                // A positive server offset wins; otherwise the offset grows by the page size.
                // Example: after a refresh the offset is 0, a 20-item page makes it 20, and the
                // next 20 make it 40.
                if(offset > 0) {
                    this.offset = offset;
                }else {
                    this.offset += tipOffListBean.getList().size();
                }
                adapter.notifyDataSetChanged();
            }else if(errorStr != null){
                ToastUtils.showShort(errorStr);
            }
        } else {
            // A new list object is created here, so the adapter has to be given it through
            // setData; the click handler reads this field too.
            tipOffList = new ArrayList<>();
            TipOffListBean.TipOffList vo = new TipOffListBean.TipOffList();
            vo.emptyData = true;
            vo.emptyDataHint = errorStr;
            tipOffList.add(vo);
            // The placeholder row carries emptyData and the hint for the adapter to display.
            adapter.setData(tipOffList);
            adapter.notifyDataSetChanged();
        }

        // Both indicators are finished on every result, because the same method serves refresh and
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When hasMore is false, the load-more gesture is turned off until a later page reports
        // hasMore again.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Clears the adapter's items and puts the error text into the error view; nothing happens
     * while the error layout is not bound.
     */
    @Override
    public void showError(String result) {
        if (layout_error != null) {
            // The adapter may not exist yet if the error arrives before setup finished.
            if (adapter != null) {
                adapter.clearData();
            }
            view_error_tv.setText("" + result);
        }
    }

    @Override
    public void showException(String result) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * When the user leaves while the toolbar is hidden and the list is at the top, the list is
     * scrolled down one toolbar height once, so it lines up with the shorter header that is still
     * on screen.
     */
    @Override
    protected void onUserInvisible() {
        // Runs only while the fragment is attached, because it scrolls the list view.
        if (!isDetached() && isAdded()) {
            if (readApp.configBean.FenceSetting.isScroll && null != toolbar && mode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

                // autoScrolled keeps this from scrolling a second time on repeated hide events.
                if (atTop && ReaderApplication.getInstace().isZoom && !autoScrolled) {
                    baoliaoRecycler.scrollBy(0, DensityUtils.dip2px(mContext, 46));
                    autoScrolled = true;
                }
            }
        }
    }

    /**
     * Checks access again each time the fragment is shown, since the login or user group may have
     * changed. It loads the first page when allowed and nothing has been loaded, and moves the
     * list so it matches the shared toolbar state.
     */
    @Override
    protected void onUserVisible() {
        // Only restricted columns (accessType not 0) are checked again; others just load once.
        if (null != this.column && this.column.accessType != 0) {
            hasColumnAccess = ((BaseActivity) mActivity).checkColumnContainUserGroupID(this.column.accessType, this.column.allowUserGroupID);
            if (hasColumnAccess) {
                // A restricted column also needs a logged-in user: with access but no login, the
                // panel stays up.
                if (AppFlags.isLogin) {
                    showRestrictError(false);
                    if ((tipOffList == null || tipOffList.size() <= 0) && isParentVisible(this.getParentFragment())) {
                        loadFirstPage();
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // isDataLoaded becomes true at the first showListData, so this loads only once per
            // fragment.
            if (!isDataLoaded && isParentVisible(this.getParentFragment())) {
                loadFirstPage();
            }
        }
        // isZoom is shared across the app, so another screen may have hidden or shown the toolbar
        // while this fragment was away; the list is moved one toolbar height to match.
        if (homeScroll && !isDetached() && isAdded()) {
            if(readApp.configBean.FenceSetting.isScroll && null != toolbar && mode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // The toolbar is hidden but this list was not moved yet, so it scrolls down by
                // 46dp.
                if (atTop && ReaderApplication.getInstace().isZoom && !autoScrolled) {
                    baoliaoRecycler.scrollBy(0, DensityUtils.dip2px(mContext, 46));
                    autoScrolled = true;
                } else if (atTop && !ReaderApplication.getInstace().isZoom && autoScrolled) {
                    // The toolbar is shown again after an earlier move, so the 46dp scroll is
                    // undone and the flag cleared.
                    baoliaoRecycler.scrollBy(0, -DensityUtils.dip2px(mContext, 46));
                    Logger.e(TAG, atTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    autoScrolled = false;
                }
            }
        }
    }

    /**
     * Show and hide transactions do not trigger the visible callback, so being un-hidden runs the
     * same checks as onUserVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing is handled; hiding does not run the hide scroll from onUserInvisible.
        if (!hidden) {
            onUserVisible();
        }
    }

}
