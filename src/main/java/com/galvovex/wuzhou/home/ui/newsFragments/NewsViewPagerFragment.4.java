package com.galvovex.wuzhou.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AdvDialogManager;
import cn.talrolor.city.AdvManagerFactory;
import cn.talrolor.city.AdvStyleChecker;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnPresenter;
import cn.talrolor.city.ColumnStyleUtils;
import cn.talrolor.city.ColumnTabs;
import cn.talrolor.city.ColumnView;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventBus;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.HomeLocationDialog;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.LocationAdapter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.PageListener;
import cn.talrolor.city.Subscribe;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.adv.bean.FloatingAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.widget.TwoLineColumnAdapter;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts a ViewPager with one child fragment per entry in columns, and receives column, tab and
 * page callbacks for that pager.
 */
public class NewsViewPagerFragment extends BaseFragment implements ColumnView, ViewPager.i, ColumnTabs.Listener, ColumnChangeListener, PageListener {
    public boolean isEnabled = true;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public int previousPosition;
    public int selectedIndex;
    public boolean isHomeLocation;
    public int advColumnId = 0;
    public NewColumn currentColumn2;

    /**
     * Delivered on the main thread. A message with isStart true slides the floating image right by
     * half of floatingAdvValue plus the margin dimension. A false message slides it back to
     * translationX 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean msg) {
        if (msg.isStart()) {
            if (imgFloatingHomeMsg == null) return;
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(msg.isStart());
            // Posting defers the animation until the image view has been laid out and resources
            // are readable.
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, floatingAdvValue / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size));
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);


                        }
                    });
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.interpolator.linear));
                }
            });

        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(msg.isStart());
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", floatingAdvValue / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size), 0);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.interpolator.linear));
                }
            });

        }

    }

    @Override
    public void onColumnsLoaded(ArrayList<NewColumn> list) {
    }

    @Override
    public void onColumnChanged(NewColumn column, ArrayList<NewColumn> list, ArrayList<NewColumn> list1) {
    }

    ColumenAdvBean.ListBean advBean;

    public void showLocationDialog() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(this.mContext, 0, 0, contentView, R.style.HomeLocationDialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TypefaceTextView dialog_title_name = (TypefaceTextView) contentView.findViewById(R.id.dialog_title_name);
        android.widget.GridView gridView = (GridView) contentView.findViewById(R.id.LocationGridView);
        if (mActivity instanceof HomeActivityNew) {
            int locationColumID = ColumnCache.getInstance().homeColumns.get(((HomeActivityNew) mActivity).currentIndex).columnID;
        }
        // currentColumn2 is only assigned by selectPosition, so that must run before this dialog
        // is opened.
        LocationAdapter adapter = new LocationAdapter(mContext, columns, currentColumn2.columnID);
        gridView.setAdapter(adapter);
        gridView.setScrollBarSize(DensityUtils.dip2px(mContext, 1));
        // Columns are laid out three per row, and an empty list counts as one row. For example, 7
        // columns give 7/3 = 2.33, which rounds up to 3 rows, so the height is 150dp. Above 12
        // columns the height is fixed at 200dp, the same as 4 full rows, and the grid scrolls.
        int size = columns.size() == 0 ? 1 : columns.size();

        android.view.ViewGroup.LayoutParams gvLayout = gridView.getLayoutParams();
        float pageNum = (float) (size / 3.0);
        double pageNum2 = Math.ceil(Double.valueOf(pageNum));
        pageNum2 = Float.valueOf(pageNum) <= 0 ? 1 : pageNum2;
        if (size <= 12) {
            gvLayout.height = DensityUtils.dip2px(mContext, 50 * (new Double(pageNum2).intValue()));
        } else {
            gvLayout.height = DensityUtils.dip2px(mContext, 200);
        }
        gridView.setLayoutParams(gvLayout);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The grid adapter is built from columns, so the clicked grid index is used
                // directly as the pager position.
                setCurrentPosition(position);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        ImageView btn_close = (ImageView) contentView.findViewById(R.id.btn_close);
        dialog_title_name.setText("点击" + readApp.configBean.ListFunctionSetting.HomeLocationButtonName);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }



    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;

    /**
     * Looks through every fragment in this fragment's manager for NewsViewPagerFragment instances
     * with the same advColumnId, this one included. Each match's child fragments go into one
     * transaction on that match's child manager. Any exception is printed and swallowed.
     */
    public void detachChildFragments() {
        try {
            if (getChildFragmentManager() != null && getFragmentManager() != null) {
                List<Fragment> childFragmentsList = getFragmentManager().getFragments();
                if (childFragmentsList != null)
                    for (int j = 0; j < childFragmentsList.size(); j++) {
                        Fragment fragment = childFragmentsList.get(j);
                        if (fragment instanceof NewsViewPagerFragment) {
                            NewsViewPagerFragment tempChild = (NewsViewPagerFragment) fragment;
                            int childID = tempChild.advColumnId;
                            if (advColumnId == childID) {
                                FragmentManager childManager = fragment.getChildFragmentManager();
                                List<Fragment> childFragments = childManager.getFragments();
                                FragmentTransaction ft = childManager.beginTransaction();
                                for (int i = 0; i < childFragments.size(); i++) {
                                    if (childFragments.get(i).isAdded() || !childFragments.get(i).isDetached()) {
                                        ft.m(childFragments.get(i));
                                        ft.s(childFragments.get(i));
                                    }
                                }
                                ft.j();
                            }
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean isOneColumnShown;

    public ArrayList<NewColumn> getColumnList() {
        return columns;
    }

    int floatingAdvValue = 0;

    /**
     * While columnsShown is true this reports 0, whatever fragments holds.
     */
    public int getFragmentCount() {
        if (columnsShown) {
            return 0;
        }
        return fragments.size();
    }

    private String parentColumnName = "";

    private int currentPosition = 0;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null when currentPosition is negative or past the end of fragments.
     */
    public Fragment getCurrentFragment() {
        if (currentPosition < 0) return null;
        if (fragments.size() > currentPosition) {
            return fragments.get(currentPosition);
        }
        return null;
    }

    private String currentTitle;
    private NewColumn currentColumn3;
    private NewColumn currentColumn;
    int tabPosition2;

    /**
     * Arguments are read in order inside one try block. If one throws, for example when there is
     * no arguments Bundle, the fields after it keep their defaults.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        try {
            advColumnId = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            currentTitle = getArguments().getString("isShowIcon");
            tabPosition2 = getArguments().getInt("currentIndex");
            isHomeLocation = getArguments().getBoolean("isHomeLocation");
            currentColumn = (NewColumn) getArguments().getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key combines tab, advColumnId and the app version, so a cache written by another app
     * version is never read back. For example, tab 2 and id 15 give "cache_moreColumns_2_15_"
     * followed by the version name.
     */
    public String getMoreColumnsCacheKey(int tab) {
        return "cache_moreColumns_" + tab + "_" + this.advColumnId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    public int defaultShowIndex;

    /**
     * Same key scheme as getMoreColumnsCacheKey, but keyed on defaultShowIndex instead of a tab
     * argument.
     */
    public String getMyColumnsCacheKey() {
        return "cache_myColumns_" + defaultShowIndex + "_" + this.advColumnId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    /**
     * Returns the fragment at index 0, but only when currentPosition is a valid index into
     * fragments.
     */
    public Fragment getFirstFragment() {
        if (currentPosition >= 0 && fragments.size() > 0 && fragments.size() > currentPosition) {
            return fragments.get(0);
        }
        return null;
    }

    FragmentHandler handler;


    @Override
    protected void initViewsAndEvents() {
        Logger.info(TAG, TAG + "-initViewsAndEvents-");
        // Views can be created again for the same instance, so the registration check avoids
        // subscribing this object twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (advBean != null) {
                    ActivityLauncher.openAdv(mActivity, advBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_check_home_location.setVisibility(View.GONE);
        // Only the string "1" turns the single-column display on. Any other value turns it off.
        if (readApp.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1"))
            isOneColumnShown = true;
        else
            isOneColumnShown = false;
        // Keeps two pages on each side of the current one alive.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        if (handler == null) {
            handler = new FragmentHandler(this);
        }
    }

    public ViewPagerSlide getViewPager() {
        return vpNews;
    }

    private boolean isLocationChecked = true;

    /**
     * The state changes only when the button is bound and the auto-check setting is on. Otherwise
     * the call is ignored.
     */
    public void setLocationCheckState(boolean isCheck) {
        if (isCheck == isLocationChecked) return;
        if (btn_check_home_location != null && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            if (isCheck) {
                isLocationChecked = true;
            } else {
                isLocationChecked = false;
            }

        }
    }

    @Override
    protected void initFirstVisibleData() {
        Logger.info(TAG, TAG + "-onFirstUserVisible-");
        // The presenter is created on first visibility, not at view creation, so columns load only
        // once the page is shown.
        columnPresenterHelper = new ColumnPresenter(mActivity, presenterArgs, true, mContext, this, advColumnId, readApp);
        columnPresenterHelper.initialize();
    }

    private BasePresenter columnPresenterHelper = null;

    @Override
    protected void initListeners() {
    }

    private boolean defaultSwitchFound = false;


    public boolean columnsShown = false;

    /**
     * An ad dialog is shown at most once per column id. A null entry in advMap means it has not
     * been shown yet. Nothing is shown while the manager reports blocked.
     */
    @Override
    protected void loadAdvIfNeeded() {
        updateNiceTabVisibility();
        AdvDialogManager advDialogManager = AdvManagerFactory.get(mContext, mActivity);
        if (currentColumn3 == null) return;
        if (advDialogManager.isBlocked()) return;
        Boolean showed = ReaderApplication.getInstace().advMap.get(String.valueOf(this.currentColumn3.getColumnID()));
        if (AdvStyleChecker.supportsAdv(this.currentColumn3.columnStyle) && showed == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(this.currentColumn3, this.currentColumn)) {
            advDialogManager.showAdv(String.valueOf(this.currentColumn3.getColumnID()));
        }
    }

    private String questionStartTimeKey = "提问开始时间";

    public void handleArticleJump(HashMap<String, String> articleMap) {
        if (isDetached()) return;
        // A null or empty map opens nothing.
        if (articleMap == null || (articleMap != null && articleMap.isEmpty())) return;
        String articleType = JsonUtils.getString(articleMap, "articleType");
        int currentColumnId = this.currentColumn3.columnID;

        String createTime = articleMap.get(questionStartTimeKey);
        // Type "4" opens the question page only when the question start time is present, non-empty
        // and not the literal text "null". Every other type "4" falls through to the link branch
        // below, so this check must stay ahead of that branch.
        if ("4".equalsIgnoreCase(articleType) && createTime != null && !"null".equalsIgnoreCase(createTime) && createTime.length() > 0) {
            ActivityLauncher.openQuestionArticle(mContext, articleMap);
        } else if ("0".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openNewsArticle(mContext, articleMap, currentColumnId);
        } else if ("2".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openVideoArticle(mContext, articleMap, ExchangeColumnBean.exchangeNewColumn(this.currentColumn3));
        } else if ("1".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openImageArticle(mContext, articleMap, currentColumnId);
        } else if ("3".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openSpecialArticle(mContext, articleMap);
        } else if ("4".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openLinkArticle(mContext, articleMap, articleType, homeColumnBean);
        } else if ("6".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openLiveArticle(mContext, articleMap, homeColumnBean);
        } else if ("7".equals(articleType)) {
            ActivityLauncher.openNewsArticle(mContext, articleMap, currentColumnId);
        } else if ("8".equals(articleType)) {
            ActivityLauncher.openLinkArticle(mContext, articleMap, articleType, homeColumnBean);
        }
    }

    /**
     * The rebuild is posted to the decor view so it runs on the main thread after the current
     * frame. The catch covers only scheduling; exceptions thrown inside run() are not caught here.
     * preserveCurrentIndex resets the banner scroll index to -1 and clears defaultSwitchFound
     * before the rebuild.
     */
    public void refreshFragmentList(boolean preserveCurrentRecycle, boolean preserveCurrentIndex) {
        try {
            if (preserveCurrentIndex) {
                readApp.followBannerScrollIndex = -1;
                defaultSwitchFound = false;
            }
            mActivity.getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    fragments = createFragments(columns);
                    updateColumnLists(columns);
                    setupViewPager(fragments);
                    if (preserveCurrentRecycle) {
                        if (mActivity instanceof HomeActivityNew) {
                            HomeActivityNew han = (HomeActivityNew) mActivity;
                            String moduleTag = "" + advColumnId;
                            // -1 is passed when fragments is null.
                            View tabSlideView = han.getTabSlideLayout(moduleTag, tabPosition2, fragments != null ? fragments.size() : -1);
                            if (tabSlideView != null) {
                                if (tabSlideView instanceof TwoLineColumnRecyclerView) {
                                    TwoLineColumnAdapter columnAdapter = ((TwoLineColumnRecyclerView) tabSlideView).columnAdapter;
                                    if (columnAdapter != null) {
                                        columnAdapter.setColumns(columns);
                                    }
                                }
                            }
                        }
                    }

                    // The host activity is expected to be HomeActivityNew on fold screens.
                    if (readApp.isFoldScreen) {//折叠屏切换toolBar
                        ((HomeActivityNew) mActivity).setToolBarShowContent(((HomeActivityNew) mActivity).currentColumn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "refreshFragmentList函数catch");
        }
    }

    /**
     * columns must not be empty. The position is clamped to the last index, so with 5 columns
     * position 7 becomes 4. A hidden-style column moves the position one step forward.
     */
    public void setCurrentPosition(int position) {
        if (position >= columns.size())
            position = columns.size() - 1;
        if (previousPosition >= columns.size())
            previousPosition = columns.size() - 1;

        if (ColumnStyleUtils.isHiddenStyle(this.columns.get(position).columnStyle)) {
            position++;
        }
        currentPosition = position;
        Logger.info(TAG, TAG + "-setCurrentPosition-" + (position));
        if (vpNews != null) {
            vpNews.setCurrentItem(position, false);
        }
        NewColumn column = columns.get(position);
        //添加栏目统计
        if (column != null) {
            // isEnabled makes the column-enter event fire only on the first call for this
            // instance, and that first column becomes defaultColumn. The view event below fires on
            // every call.
            if (isEnabled) {
                EventTracker.getInstance().trackColumnEnter(column, parentColumnName, true);
                defaultColumn = column;
                isEnabled = false;
            }
            EventTracker.getInstance().trackColumnView(column.columnName, column.columnStyle, "" + column.columnID, false);
        }

        AdvDialogManager advDialogManager = AdvManagerFactory.get(mContext, mActivity);
        if (advDialogManager.isBlocked()) {
            return;
        }
        Boolean showed = ReaderApplication.getInstace().advMap.get(String.valueOf(column.getColumnID()));
        if (AdvStyleChecker.supportsAdv(column.columnStyle) && showed == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(column, currentColumn)) {

            advDialogManager.showAdv(String.valueOf(column.getColumnID()));
        }
    }

    NewColumn defaultColumn = null;


    /**
     * Negative indexes clamp to 0, and there is no upper bound check. A hidden-style column leaves
     * every field unchanged. Only state is recorded; the pager itself is not moved.
     */
    public void selectPosition(int selectedIndex) {
        if (selectedIndex < 0)
            selectedIndex = 0;
        if (ColumnStyleUtils.isHiddenStyle(this.columns.get(selectedIndex).columnStyle)
        ) {
            return;
        }
        previousPosition = currentPosition;
        currentPosition = selectedIndex;
        this.selectedIndex = selectedIndex;
        currentColumn2 = this.columns.get(selectedIndex);
    }

    /**
     * getColumnList returns this same list object, so callers that change it also change the
     * pager's columns.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<NewColumn> cachedColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Column homeColumnBean = new Column();

}
