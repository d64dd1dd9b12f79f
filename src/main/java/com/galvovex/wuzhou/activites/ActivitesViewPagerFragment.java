/*
 * Shows a column's activities as pages in a ViewPager with a tab strip, or, in the personal mode,
 * two fixed pages of the user's own activity lists. readArguments picks the mode and parses the
 * column. initViewsAndEvents then checks access and calls loadColumnAdv, which may fetch a
 * floating ad and asks ActivitesPresenter for the groups. The presenter answers through
 * getActivitesGroup, which builds the tabs, child fragments and adapter once. A tab click moves
 * the pager, and a page change clicks the matching tab. An empty fragments list, hasColumnAccess
 * and dataLoaded decide whether a later visibility change reloads.
 */
package com.galvovex.wuzhou.activites;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.NewsPagerAdapter;
import cn.talrolor.city.ActivitesPresenter;
import cn.talrolor.city.ActivitesView;
import cn.talrolor.city.AdvService;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DataCallback;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;
import com.galvovex.wuzhou.activites.bean.ActivitesGroupBean;
import com.galvovex.wuzhou.activites.bean.ActivitesListBean;
import com.galvovex.wuzhou.activites.bean.ActivitesSataBean;
import com.galvovex.wuzhou.activites.ui.MyActivitesContainerActivity;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.widget.ScrollFloatinigButton;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ActivitesView so the presenter can deliver results to it. Of those callbacks, only
 * getActivitesGroup, showError and showCloseApp do any work here.
 */
public class ActivitesViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ActivitesView {
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    /**
     * Holds the group tabs. Each tab's view id equals its index, so getChildAt(position) in
     * clickTabAt returns the tab for that page.
     */
    @BindView(R.id.political_group_layout)
            RadioGroup political_group_layout;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    /**
     * Floating ad container. loadColumnAdv makes it non-draggable and clickable before the ad data
     * arrives.
     */
    @BindView(R.id.adv_layout)
    ScrollFloatinigButton adv_layout;
    /**
     * Overlay that covers the page when the column is restricted. showColumnRestrictError fills
     * its text and click handling.
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * True when the chosen ad has displayLocation 1. Each child fragment gets the value current at
     * the moment createChildFragments runs.
     */
    private boolean floatingAtTop = false;
    private int parentColumnId;

    int offsetX, offsetY;
    /**
     * The type-11 ad picked in loadColumnAdv; if several qualify, the last one wins. Clicking
     * adv_layout opens it, and NoOneFloatingAdv re-shows the image only when it is set.
     */
    ColumenAdvBean.ListBean floatingAdvBean;
    int advImageSize = 0;
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * The pager pages. An empty list means they are not built yet; getActivitesGroup and
     * onUserVisible check this before rebuilding.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NewsPagerAdapter pagerAdapter;
    /**
     * The index last passed to scrollToPosition. setupViewPager clamps it to the page count.
     */
    private int currentPosition = 0;
    private int topCount = 0;
    /**
     * "0" (the default) selects column mode. Any other value selects the personal two-page mode.
     */
    private String isShowIcon;
    private String isMine;
    boolean isHomeScroll = false;
    boolean isFloatAdv = false;
    /**
     * Set by NoOneFloatingAdv and passed to each child fragment created afterwards.
     */
    boolean isPetsOneFloatAdv = false;
    boolean needRefresh = true;
    private NewColumn column;
    private ActivitesPresenter presenter;
    /**
     * With value 0 plus two config flags, createChildFragments picks the header-aware child
     * constructor.
     */
    int headerMode = 0;
    ObjectAnimator tabAnimator = null;
    ObjectAnimator scrollAnimator = null;
    ValueAnimator valueAnimator;
    private int currentIndex, homeCurrentIndex;

    /**
     * Id of the tab last selected by click. It starts at 0 to match tab 0, which is checked on
     * creation, and a repeat click on the same tab returns early.
     */
    private int selectedTabIndex;
    private float tabAlpha = 0, tabOffset = 0;
    int headerScrollY = 0;
    /**
     * Filled only by the seven-argument constructor when its toolbar is non-null; otherwise these
     * stay null and are passed on as such.
     */
    LinearLayout headerLayout, headerContainer;
    View headerView;
    Toolbar toolbar;
    View headerDivider, headerShadow;
    /**
     * hideReadCount is set only from the column keyword JSON in readArguments.
     */
    private boolean isLvOneColumn, hideReadCount;

    @Override
    protected void readArguments(Bundle args) {
        // The mode flags are read from the given bundle first, because the column-specific keys
        // below apply only in column mode.
        isFloatAdv = args.getBoolean("isFloatAdv", false);
        isMine = args.getString("activites_ismine", "0");
        isHomeScroll = args.getBoolean("isHomeScroll", false);
        if ("0".equalsIgnoreCase(isMine)) {
            column = (NewColumn) getArguments().getSerializable("column");
            isShowIcon = getArguments().getString("isShowIcon");
            currentIndex = getArguments().getInt("currentIndex");
            parentColumnId = getArguments().getInt("thisParentColumnId");
            isLvOneColumn = getArguments().getBoolean("isLvOneColumn", false);
            // topCount is copied only when a column is present; otherwise it keeps 0.
            if (column != null) {
                topCount = column.topCount;
            }
            // For example, a keyword of {"hideReadCount":1} sets hideReadCount true, while any
            // other number leaves it false. A missing key or invalid JSON throws, and the catch
            // leaves it false. A null column also lands in this catch, because column.keyword is
            // read inside the try.
            try {
                if (!StringUtils.isEmpty(column.keyword)) {
                    JSONObject json;
                    json = new JSONObject(column.keyword);
                    int hideReadCountJson = json.getInt("hideReadCount");
                    if (1 == hideReadCountJson) {
                        hideReadCount = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actives_view_pager;
    }

    @Override
    protected void initViewsAndEvents() {
        Logger.e(TAG, TAG + "-initViewsAndEvents-");
        // Stores the host home activity's currentIndex when the host is either home activity.
        // Otherwise homeCurrentIndex keeps 0.
        if (mActivity instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            homeCurrentIndex = activity.currentIndex;
        } else if (mActivity instanceof HomeActivityNew) {
            HomeActivityNew activity = (HomeActivityNew) getActivity();
            homeCurrentIndex = activity.currentIndex;
        }
        initHomeScroll(isHomeScroll, toolbar, currentIndex, top_scroll_view);
        // Keeps two pages on each side of the current one alive, so switching between nearby
        // groups does not recreate them.
        vpNews.setOffscreenPageLimit(2);
        // Either branch turns swiping off and passes touches to the parent. Pages change only
        // through the tab strip or scrollToPosition.
        if (isLvOneColumn) {
            setSlideEnabled(false);
            vpNews.setPassToParent(true);
        } else {
            setSlideEnabled(false);
            vpNews.setPassToParent(true);
        }
        if ("0".equalsIgnoreCase(isMine)) {
            splite_line.setVisibility(View.VISIBLE);
            if (column != null) {
                // hasColumnAccess is recomputed only when a column is present. The restriction hint
                // covers the page until access is granted.
                hasColumnAccess =
                        ((BaseActivity) mActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            // With access, the load runs only while the parent fragment is visible; a hidden
            // parent defers it to onUserVisible. Without access, the overlay is shown instead.
            if (hasColumnAccess) {
                if (isParentVisible(getParentFragment())) {
                    loadColumnAdv();
                }
            } else {
                showColumnRestrictError(true);
            }
        } else {
            // Personal mode builds two MyActivitesListFragment pages with fixed titles and
            // thisAttID -1. collectListOrMyActivitesList is 1 for page 0 and 0 for page 1, and no
            // presenter request is made.
            splite_line.setVisibility(View.GONE);
            groupNames.add("我报名的活动");
            groupNames.add("我收藏的活动");
            Fragment fragment = new MyActivitesListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("thisAttID", -1);
            bundle.putString("activites_columnName", groupNames.get(0));
            bundle.putInt("currentViewpagerIndex", 0);
            bundle.putInt("collectListOrMyActivitesList", 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            Fragment fragment1 = new MyActivitesListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("thisAttID", -1);
            bundle1.putString("theParentColumnName", groupNames.get(1));
            bundle1.putInt("currentViewpagerIndex", 1);
            bundle1.putInt("collectListOrMyActivitesList", 0);
            fragment1.setArguments(bundle1);
            fragments.add(fragment1);
            setupViewPager(fragments);
            // Marking data as loaded stops onUserVisible from calling loadColumnAdv, which needs a
            // column this mode does not have.
            dataLoaded =
                    true;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.e(TAG, TAG + "-onFirstUserVisible-");
    }

    @Override
    protected void onUserVisible() {
        refreshHomeScroll(isHomeScroll, toolbar, currentIndex, top_scroll_view);
        // Restricted columns (accessType not 0) are rechecked on every show, so a login or a group
        // change takes effect without recreating the fragment.
        if (column != null && column.accessType != 0) {
            hasColumnAccess =
                    ((BaseActivity) mActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                if (AppFlags.isLogin) {
                    showColumnRestrictError(false);
                    // If pages already exist, hiding the overlay is enough; they are kept rather
                    // than reloaded.
                    if (fragments.size() > 0) {
                        return;
                    }
                    if (isParentVisible(getParentFragment())) {
                        loadColumnAdv();
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                showColumnRestrictError(true);
            }
        } else {
            // An unrestricted column loads only until getActivitesGroup sets dataLoaded.
            if ("0".equalsIgnoreCase(isMine)) {
                if (!dataLoaded) {
                    if (isParentVisible(getParentFragment())) {
                        loadColumnAdv();
                    }
                }
            }
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    private void loadColumnAdv() {
        // The ad request runs only when floating ads are enabled and the image is not already
        // showing. The group request below runs on every call, and both use column.columnID, so a
        // column must be set.
        if (isFloatAdv && imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {
            new AdvService().getColumnAdv(column.columnID + "", new DataCallback<String>() {
                @Override
                public void onSuccess(String result, String msg) {
                    if (result != null) {
                        ColumenAdvBean json = ColumenAdvBean.objectFromData(result);
                        if (json.getSuccess()) {
                            List<ColumenAdvBean.ListBean> list = json.getList();
                            // Only type-11 entries are used. Those with link type 4 are skipped
                            // when the config says userContribute is 0. Each accepted entry
                            // replaces floatingAdvBean and starts its own image load.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getType() == 11) {
                                    if (readApp.configresponse != null
                                            && list.get(i).getAdLinkType() == 4
                                            && readApp.configresponse.userContribute == 0) {
                                        continue;
                                    }
                                    floatingAdvBean = list.get(i);
                                    floatingAtTop = floatingAdvBean.displayLocation == 1;
                                    loadImage(floatingAdvBean.getImgUrl(), imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(Integer advImageSize1) {
                                            // Records the size reported by loadImage, overwritten
                                            // by whichever load finishes last.
                                            advImageSize = advImageSize1;
                                        }

                                        @Override
                                        public void onFail(Integer msg) {
                                        }
                                    });
                                }
                            }

                        }
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFail(String msg, String info) {
                }
            });
            // The click listener is installed right away. A click before any ad is accepted only
            // records the analytics event, because floatingAdvBean is still null.
            adv_layout.draggable =
                    false;
            adv_layout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (null != floatingAdvBean) {
                        ActivityLauncher.openAdv(mActivity, floatingAdvBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The presenter is created once and reused. pageIndex is reset to 0 before every group
        // fetch, and the answer arrives through getActivitesGroup.
        if (presenter == null) {
            presenter = new ActivitesPresenter(mContext, this, column.columnID, readApp);
        }
        presenter.pageIndex = 0;
        presenter.fetchActivitesGroup();
    }

    /**
     * 初始化顶部tab
     */
    private void setupGroupTabs(ArrayList<ActivitesGroupBean> list) {
        // Group names are rebuilt in list order and also serve as the adapter's page titles.
        groupNames.clear();
        for (ActivitesGroupBean activitesGroupBean : list) {
            groupNames.add(activitesGroupBean.getName());
        }
        // Tabs appear only for two or more groups: three groups give tabs with ids 0, 1 and 2.
        // With a single group, the strip and divider are hidden and the pager still holds that one
        // page.
        if (list.size() > 1) {
            top_scroll_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                ActivitesGroupBean getTheGroup = list.get(i);
                createGroupTab(i, getTheGroup.getName(), getTheGroup);
            }
        } else {
            splite_line.setVisibility(View.GONE);
            top_scroll_view.setVisibility(View.GONE);
        }
    }

    /**
     * 创建栏目列表Fragment
     */
    private ArrayList<Fragment> createChildFragments(ArrayList<ActivitesGroupBean> list) {
        ArrayList<Fragment> chindFragments = new ArrayList<>();
        // A detached fragment or a missing context yields an empty list. fragments then stays
        // empty, so a later getActivitesGroup can build the pages.
        if (this.isDetached() || mContext == null) {
            return new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ActivitesGroupBean getTheGroup = list.get(i);
                ConfigBean config = readApp.configBean;
                Fragment current;
                // The header-aware child is used only when the config's FenceSetting.isScroll is
                // on, headerMode is 0 and isShowToolsBarHeader is "1". Every other case gets the
                // plain child with the floating-ad views.
                if (config.FenceSetting.isScroll && headerMode == 0 && config.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    current = new ActivitesChildListFragment(toolbar, headerContainer,
                            headerView, headerLayout, headerDivider, headerMode, headerShadow, imgFloatingHomeMsg, floatingAtTop, adv_layout);
                } else {
                    current = new ActivitesChildListFragment(imgFloatingHomeMsg, floatingAtTop, adv_layout);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", getTheGroup.getId());
                bundle.putBoolean("isFloatAdv", isFloatAdv);
                bundle.putInt("cid", column.columnID);
                bundle.putBoolean("isPetsOneFloatAdv", isPetsOneFloatAdv);
                bundle.putString("activites_columnName", getTheGroup.getName());
                // currentIndex is put only when the host is one of the two home activities; other
                // hosts leave the key out.
                Activity activity = getActivity();
                if (activity instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) activity).currentIndex);
                } else if (activity instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) activity).currentIndex);
                }
                bundle.putInt("currentViewpagerIndex", i);
                current.setArguments(bundle);
                chindFragments.add(current);
            }
        }
        return chindFragments;
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager(ArrayList<Fragment> chindFragments) {
        // The child FragmentManager ties the pages' lifecycle to this fragment, not to the
        // activity.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), chindFragments, groupNames);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        int colorPrimary = themeData.themeGray;
        // For example, a stored position of 3 with two pages becomes 1, and zero pages give 0. The
        // jump is made without animation.
        if (currentPosition >= chindFragments.size()) {
            currentPosition = Math.max(0, chindFragments.size() - 1);
        }
        scrollToPosition(currentPosition, false);
    }

    private void showColumnRestrictError(boolean flag) {
        if (flag) {
            // A logged-in user without access gets column_restrict_hint2. Every other case gets
            // column_restrict_hint.
            int resId = -1;
            if (!hasColumnAccess) {
                if (AppFlags.isLogin) {
                    resId = R.string.column_restrict_hint2;
                } else {
                    resId = R.string.column_restrict_hint;
                }
            } else {
                resId = R.string.column_restrict_hint;
            }
            restrict_error_tv.setText(getResources().getString(resId));
            // The click listener is set only when the overlay goes from hidden to visible, so
            // repeated calls replace only the text.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // A logged-out user is sent to CreditLauncher with isdetail true. A
                        // logged-in user with access either just hides the overlay, when pages
                        // exist, or reloads. A logged-in user without access gets no action
                        // besides tracking.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && fragments.size() > 0) {
                                showColumnRestrictError(false);
                            } else if (AppFlags.isLogin && getActivity() != null) {
                                if (isParentVisible(getParentFragment())) {
                                    loadColumnAdv();//请求广告
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(mActivity, mContext, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    private void clickTabAt(int tabIndex) {
        View tab = political_group_layout.getChildAt(tabIndex);
        // RadioButton is a TextView, so tabs pass this check. performClick checks the button,
        // letting the RadioGroup uncheck the others, and runs the tab listener. The listener
        // returns early if that tab is already selected, and the pager is already on that page, so
        // the sync does not loop.
        if (tab != null && tab instanceof TextView) {
            tab.performClick();
        }
    }

    /**
     * 切换到指定位置
     */
    public void scrollToPosition(int pos, boolean scroll) {
        Logger.e(TAG, TAG + "-setCurrentPosition-" + pos);
        // The view may be unbound when this is called from outside. currentPosition is updated
        // anyway and applied when setupViewPager runs.
        if (vpNews != null) {
            vpNews.setCurrentItem(pos, scroll);
        }
        currentPosition = pos;
    }

    /**
     * 设置是否可以滑动
     */
    public void setSlideEnabled(boolean enabled) {
        // Swiping and child scrolling are set as opposites: disabling the slide stops child
        // scrolling.
        vpNews.setSlide(enabled);
        vpNews.setStopChildScroll(!enabled);
    }

    public void NoOneFloatingAdv(NoOneFloatingAdvBean response) {
        // A null response changes nothing. isFloatAdv is toggled only when the parent is a
        // NewsViewPagerFragment, and the new flags affect only later loadColumnAdv calls and child
        // fragments created later.
        if (response != null) {
            if (response.isVs()) {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    isFloatAdv = false;
                }
                isPetsOneFloatAdv = true;
                if (imgFloatingHomeMsg != null) {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
            } else {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    isFloatAdv = true;
                }
                isPetsOneFloatAdv = false;
                // The image is shown again only if an ad was accepted earlier, so an empty image
                // view is never revealed.
                if (floatingAdvBean != null) {
                    if (imgFloatingHomeMsg != null) {
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private RadioButton createGroupTab(final int index, String text, final ActivitesGroupBean bean) {
        final RadioButton tab = new RadioButton(mContext);
        // The id is the tab index. clickTabAt, selectedTabIndex and the initial check all rely on
        // this.
        tab.setId(index);
        tab.setTextSize(13);
        int[] colors;
        if (readApp.isDarkMode) {
            colors = new int[]{themeColor,
                    getResources().getColor(R.color.title_text_color_dark)};
        } else {
            colors = new int[]{themeColor,
                    getResources().getColor(R.color.gray_999_light)};
        }
        // Order matters because ColorStateList uses the first matching state. The checked state
        // gets themeColor, and the empty set catches every other state.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        tab.setTextColor(colorStateList);
        // Removes the radio circle, so the tab shows only text on its rounded background.
        tab.setButtonDrawable(null);
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        int pv = DensityUtils.dp2px(mContext, 10);
        int pv2 = DensityUtils.dp2px(mContext, 2);
        tab.setPadding(pv, pv2, pv, pv2);
        LayoutParams params = createTabLayoutParams(index == 0);
        tab.setLayoutParams(params);
        tab.setMinWidth(DensityUtils.dp2px(mContext, 50));
        tab.setBackground(ShapeDrawableUtil.createShape(themeData.themeGray, Color.parseColor("#FFDDDDDD"), 0, mContext, 4));
        tab.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (selectedTabIndex == tab.getId()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                int winWidth = readApp.screenWidth;
                View currentIndexView = political_group_layout.getChildAt(index);
                int currentIndexWidth = currentIndexView.getWidth();
                //终点位置减去屏幕的一半，再加上当前item的一半，即可拉到中间位置
                int newScrollX = currentIndexView.getLeft() - (winWidth / 2 - currentIndexWidth / 2);
                top_scroll_view.smoothScrollTo(newScrollX, 0);
                selectedTabIndex = tab.getId();
                vpNews.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tab 0 starts checked to match selectedTabIndex's initial 0.
        if (tab.getId() == 0) {
            tab.setChecked(true);
        }

        political_group_layout.addView(tab, params);
        return tab;
    }

    private LayoutParams createTabLayoutParams(boolean isFirst) {
        // Tabs are 25dp high with a 14dp right margin. Only the first tab also gets a 14dp left
        // margin, so the edges and the gaps between tabs are all 14dp.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(mContext, 25));
        int pv = DensityUtils.dp2px(mContext, 14);
        params.rightMargin = pv;
        if (isFirst) {
            params.leftMargin = pv;
        }

        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.e(TAG, TAG + "-onPageScrolled-");
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        // Inside MyActivitesContainerActivity, the host keeps its own indicator in sync; elsewhere
        // the matching tab in this strip is clicked.
        if (mActivity instanceof MyActivitesContainerActivity) {
            ((MyActivitesContainerActivity) mActivity).checkViewPager(position);
        } else {
            clickTabAt(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.e(TAG, TAG + "-onPageScrollStateChanged-");
    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> mReaderListJson) {
        // Any answer from the presenter hides the restriction overlay first.
        showColumnRestrictError(false);
        if (mReaderListJson != null) {
            dataLoaded = true;
            if (layoutError.getVisibility() == View.VISIBLE) {
                layoutError.setVisibility(View.GONE);
            }
            // The pages are built only once. Later answers update dataLoaded and the error layout
            // but keep the existing tabs and pages. A non-null empty list builds no pages and
            // shows no error layout.
            if (fragments == null || fragments.size() == 0) {
                setupGroupTabs(mReaderListJson);
                fragments = createChildFragments(mReaderListJson);
                setupViewPager(fragments);
            }
        } else {
            // Only a null result shows the no-data layout. Clicking that layout retries through
            // onViewClicked.
            layoutError.setVisibility(View.VISIBLE);
            viewErrorTv.setText(getResources().getString(R.string.activites_no_data));
            Logger.i("activites", "getActivitesGroup 没有活动分类数据");
        }
    }

    public int getCurrentIndex() {
        return currentPosition;
    }

    /**
     * 获取当前Fragment
     */
    public Fragment getCurrentFragment() {
        // Returns null when the position is past the list, for example before the groups have
        // arrived.
        return fragments.size() > currentPosition ? fragments.get(currentPosition) : null;
    }

    public ActivitesViewPagerFragment(Toolbar toolbar, LinearLayout headerContainer, View headerView,
                                      LinearLayout headerLayout, View headerDivider, int headerMode, View headerShadow) {
        super();
        // The header views and headerMode are stored only with a non-null toolbar. Otherwise every
        // header field stays null and headerMode stays 0.
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.headerContainer = headerContainer;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.headerDivider = headerDivider;
            this.headerMode = headerMode;
            this.headerShadow = headerShadow;
        }
    }

    public ActivitesViewPagerFragment() {
        super();
    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean activitesDetailsBean) {

    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> activitesList) {

    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> activitesList) {

    }

    @Override
    public void getActivitesSataData(ActivitesSataBean sataBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        // Shows the presenter's error text as a toast.
        ToastUtils.show(msg);
    }


    @Override
    public void showException(String msg) {

    }

    @Override
    public void showCloseApp() {
        // The close dialog is shown only when the host is a BaseActivity.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showCloseAppDialog();
        }
    }

    /**
     * fragment从隐藏到显示
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment reruns the access and load checks of onUserVisible.
        if (!hidden) {
            onUserVisible();
        }
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // Retries the whole load, including the floating ad request when floating ads are
                // enabled.
                loadColumnAdv();//请求广告
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
