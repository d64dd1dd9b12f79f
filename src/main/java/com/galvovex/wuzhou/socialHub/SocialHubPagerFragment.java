/*
 * Hosts a two-page social feed pager, a pair of list fragments chosen by showType, inside a
 * column, after checking the user's access to that column. initData registers for EventBus, loads
 * the create-module title, then either builds the pages through initFragments or shows the
 * restriction panel. loadData and onHiddenChanged run the access check again and build the pages
 * lazily, only once the parent fragment is visible. The fragments list, currentPosition and
 * hasColumnAccess are shared across these paths, and the fragments.size() guard means the pages
 * are built only once. Page-change callbacks keep the tab styling, the share button and the host's
 * pull-to-refresh in step with the pager.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.ColumnAdvPresenter;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.NewsPagerAdapter;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.socialHub.bean.SocialDetailBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社交广场
 */
public class SocialHubPagerFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener {
    /**
     * Kept as fields so updateWaterfallsLayout can reach the pages later; each stays null when
     * showType leaves its page out.
     */
    public Fragment squareFragment;
    public Fragment followFragment;
    /**
     * Set from the Integer passed back by the loadImage callback once the floating ad image loads.
     */
    int floatingAdvId = 0;
    /**
     * Ad launched when the floating image is tapped; NoOneFloatingAdv shows the image again only
     * when this is non-null.
     */
    ColumenAdvBean.ListBean floatingAdBean;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.create_social_name)
    TextView create_social_name;

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.square_tv)
    TextView square_tv;
    @BindView(R.id.follow_tv)
    TextView follow_tv;
    @BindView(R.id.share_social)
    ImageView share_social;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    /**
     * Read from the arguments and null-checked before use in most places; it supplies the access
     * rules, the ad column ID and the share text.
     */
    private NewColumn column;
    private NewsPagerAdapter pagerAdapter;
    /**
     * Copied from the host activity's currentIndex in initData, for either of the two home
     * activity types.
     */
    private int homeCurrentIndex; //首页下导航index
    /**
     * Filled from the social info request and passed as the "title" extra when
     * CreateSocialActivity is opened.
     */
    private String createModuleName;
    /**
     * Defaults to "0" when absent; it is passed to both child pages and to the share call.
     */
    private String aid;
    /**
     * Defaults to "-1"; initFragments reads it to decide which of the two pages to create.
     */
    private String showType;
    private int currentIndex;
    private int categoryId;
    /**
     * Tab标题
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * ViewPager加载的Fragment列表
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Clamped into the page range by setupPager, and applied to the pager on every
     * setCurrentPosition call.
     */
    private int currentPosition = 0;
    private BindPhoneHelper shareHelper;
    private boolean isLvOneColumn; //是否是一级栏目
    private boolean isSocialDetailPage; //是否是社交详情页
    boolean isHomeScroll = false;
    /**
     * Read from the arguments and later switched by NoOneFloatingAdv; it controls whether
     * initFragments requests the column's floating ad.
     */
    boolean isFloatAdv = false;
    private boolean isAdvShown;
    boolean isAdvHidden = false;
    boolean showFloatingAdv = true;

    int pagerIndex = 0;
    LinearLayout headerLayout;
    LinearLayout tabLayout;
    View loadingView;
    Toolbar toolbar;
    View bottomView;
    View dividerView;
    private String isShowIcon;

    /**
     * Public no-argument constructor, which the fragment framework needs in order to recreate the
     * fragment from saved state.
     */
    public SocialHubPagerFragment() {
    }

    /**
     * Stores the host's views only when toolbar is non-null; otherwise every view field stays null
     * and pagerIndex stays 0.
     */
    public SocialHubPagerFragment(Toolbar toolbar, LinearLayout tabLayout, View loadingView,
                                  LinearLayout headerLayout, View bottomView, int pagerIndex, View dividerView) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.tabLayout = tabLayout;
            this.loadingView = loadingView;
            this.toolbar = toolbar;
            this.bottomView = bottomView;
            this.pagerIndex = pagerIndex;
            this.dividerView = dividerView;
        }
    }

    /**
     * Builds the adapter over the pages and tab titles, then moves to the saved position. Example:
     * currentPosition 1 with a single page becomes max(1 - 1, 0) = 0; with no pages it becomes
     * max(-1, 0) = 0.
     */
    private void setupPager(ArrayList<Fragment> fragmentArrayList) {
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragmentArrayList, tabTitles);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        if (currentPosition >= fragmentArrayList.size()) {
            currentPosition = Math.max(fragmentArrayList.size() - 1, 0);
        }
        setCurrentPosition(currentPosition, false);
    }

    /**
     * Shows or hides the restriction panel. The hint2 text is used when a logged-in user lacks
     * access, and the plain hint is used in every other case.
     */
    private void showColumnRestrict(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!hasColumnAccess && AppFlags.isLogin ?
                    R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is attached only when the panel goes from hidden to visible, so
            // repeated show calls do not rebuild it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // A logged-in user without access gets only click tracking. A user with
                        // pages is unblocked, a user without pages gets them built if the parent
                        // is visible, and a logged-out user is sent to CreditLauncher with
                        // "isdetail" set to true.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && fragments.size() > 0) {
                                showColumnRestrict(false);
                            } else if (AppFlags.isLogin && getActivity() != null) {
                                if (isParentVisible(getParentFragment())) {
                                    initFragments();
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity, context, bundle);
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

    @Override
    protected void parseArguments(Bundle bundle) {
        isFloatAdv = bundle.getBoolean("isFloatAdv", false);
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        column = (NewColumn) getArguments().getSerializable("column");
        this.isShowIcon = getArguments().getString("isShowIcon");
        this.showType = getArguments().getString("showType", "-1");
        this.currentIndex = getArguments().getInt("currentIndex");
        this.categoryId = getArguments().getInt("categoryID", 0);
        this.isLvOneColumn = getArguments().getBoolean("isLvOneColumn", false);
        this.isSocialDetailPage = getArguments().getBoolean("isSocialDetailPage", false);
        this.aid = getArguments().getString("aid", "0");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_hub_view_pager;
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applies the older-version text size at once; the method ignores its event, so passing
        // null is fine.
        olderVersionSwitch(null);
        if (appConfig.isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }
        //get the parent index for home pager
        if (activity instanceof HomeActivity) {
            homeCurrentIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (activity instanceof HomeActivityNew) {
            homeCurrentIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }
        if (StringUtils.isEmpty(createModuleName)) {
            // Requests the social info with ID "0" only when no module name is known yet; on
            // failure the name label is hidden.
            new SocialConfigPresenterIml(context).getSocialInfo("0", new ResultCallback<SocialDetailBean>() {
                @Override
                public void onSuccess(SocialDetailBean bean) {
                    if (bean != null && bean.info != null && !StringUtils.isEmpty(bean.info.createModuleName)) {
                        // Checked again inside the callback so that a name set first is kept and
                        // not overwritten.
                        if (StringUtils.isEmpty(createModuleName)) {
                            createModuleName = bean.info.createModuleName;
                        }
                        // On the detail page the label is hidden rather than given text.
                        if (!isSocialDetailPage) {
                            create_social_name.setText(createModuleName);
                        } else {
                            create_social_name.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(SocialDetailBean ex) {
                    create_social_name.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            if (!isSocialDetailPage) {
                create_social_name.setText(createModuleName);
            } else {
                create_social_name.setVisibility(View.GONE);
            }
        }

        // With at most two pages, a limit of 2 keeps both page fragments alive while the user
        // swipes between them.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        // Access is computed only when a column was passed; otherwise hasColumnAccess keeps
        // whatever value it already had.
        if (column != null) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (hasColumnAccess) {
            // Builds the pages only if the parent fragment is visible; otherwise loadData builds
            // them later, when this tab is shown.
            if (isParentVisible(getParentFragment())) {  //针对第一个默认lazy
                initFragments();
            }
        } else {
            showColumnRestrict(true);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.d(TAG, TAG + "-onFirstUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void loadData() {
        if (column != null && column.accessType != 0) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {
                // A user with access who is not logged in still sees the restriction panel; its
                // click then leads to CreditLauncher.
                if (AppFlags.isLogin) {
                    showColumnRestrict(false);
                    // Builds the pages only once; later loadData calls leave an existing pager
                    // alone.
                    if (fragments.size() <= 0) {
                        if (isParentVisible(getParentFragment())) {//针对后续tab滑动lazy
                            initFragments();
                        }
                    }
                } else {
                    showColumnRestrict(true);
                }
            } else {
                showColumnRestrict(true);
            }
        } else {
            if (isParentVisible(getParentFragment())) {  //针对第一个默认lazy
                initFragments();
            }
        }
    }

    /**
     * The page-building block runs only while the fragments list is empty. The floating-ad block
     * after it runs on every call while isFloatAdv is set and the image is not visible.
     */
    private void initFragments() {
        if (fragments.size() == 0) {
            // Highlights the first tab and makes top_layout visible before the pages exist, so the
            // tab row matches page 0.
            updateTabStyle(0);
            if (isSocialDetailPage) {
                tabTitles.add("最新");
                tabTitles.add("最热");
            } else {
                tabTitles.add(getResources().getString(R.string.social_square_tv));
                tabTitles.add(getResources().getString(R.string.social_follow_tv));
            }

            boolean isWaterfalls = false;
            // The waterfall layout is chosen only when the host is SocialDetailsActivity and
            // reports a waterfall list.
            if (activity instanceof SocialDetailsActivity) {
                isWaterfalls = ((SocialDetailsActivity) activity).isWaterFallsList();
            }
            // showType "1" creates only the first page, "2" only the second, and "-1" or "0"
            // creates both.
            if ("1".equals(showType) || "-1".equals(showType) || "0".equals(showType)) {
                if (isWaterfalls) {
                    squareFragment = new SocialWaterfallsListFragment();
                } else {
                    squareFragment = new SocialHubListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", -1);
                // The first page gets listType 2 on the detail page and 0 elsewhere; the second
                // page gets 3 and 1.
                bundle.putInt("listType", isSocialDetailPage ? 2 : 0);
                bundle.putString("aid", aid);
                bundle.putInt("categoryID", categoryId);
                bundle.putBoolean("isSocialDetailPage", isSocialDetailPage);
                squareFragment.setArguments(bundle);
                fragments.add(squareFragment);
            }
            if ("2".equals(showType) || "-1".equals(showType) || "0".equals(showType)) {
                if (isWaterfalls) {
                    followFragment = new SocialWaterfallsListFragment();
                } else {
                    followFragment = new SocialHubListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", -1);
                bundle.putInt("listType", isSocialDetailPage ? 3 : 1);
                bundle.putString("aid", aid);
                bundle.putInt("categoryID", categoryId);
                bundle.putBoolean("isSocialDetailPage", isSocialDetailPage);
                followFragment.setArguments(bundle);
                fragments.add(followFragment);
            }
            // Called after both pages may have been added, so the adapter sees the final list.
            setupPager(fragments);

            // Hides again the top_layout that updateTabStyle made visible above, because the
            // detail page does not show this tab row.
            if (isSocialDetailPage) {
                top_layout.setVisibility(View.GONE);
            }
        }
        if (isFloatAdv && imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {
            ColumnAdvPresenter columnAdvPresenter = new ColumnAdvPresenter();
            // Requests the ad list for this column's ID, sent as a string.
            columnAdvPresenter.getColumnAdvList(column.columnID + "", new StringCallback<String>() {
                @Override
                public void onSuccess(String requestType, String string) {
                    if (string != null) {
                        ColumenAdvBean listBean = ColumenAdvBean.objectFromData(string);
                        if (listBean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> beanList = listBean.getList();
                            // Every entry that matches overwrites floatingAdBean and starts a new
                            // image load, so the last matching entry in the list wins.
                            for (int i = 0; i < beanList.size(); i++) {
                                ColumenAdvBean.ListBean bean = beanList.get(i);
                                if (bean.getType() == 11) {

                                    // An entry is accepted when there is no config response, when
                                    // its link type is not 4, or when userContribute is nonzero.
                                    if (appConfig.configresponse == null || bean.getAdLinkType() != 4 || (appConfig.configresponse.userContribute != 0)) {
                                        floatingAdBean = bean;
                                        String imgUrl = bean.getImgUrl();

                                        loadImage(imgUrl, imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                            @Override
                                            public void onSuccess(Integer integer) {
                                                floatingAdvId = integer;
                                            }

                                            @Override
                                            public void onFailure(Integer integer) {

                                            }

                                            @Override
                                            public void onStart() {

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String requestType, String errMsg) {

                }

                @Override
                public void onStart() {

                }
            });
            // The click listener is set on every pass through this block and acts only once an ad
            // bean has been stored.
            imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (floatingAdBean != null)
                        ActivityLauncher.launch(activity, floatingAdBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
        // The detail page removes the publish and create buttons. The share button is set
        // INVISIBLE so it keeps its space in the layout.
        if (isSocialDetailPage) {
            publish_social.setVisibility(View.GONE);
            create_social.setVisibility(View.GONE);
            share_social.setVisibility(View.INVISIBLE);
        } else {
            // Turns the three action icons grey when the app-wide grey mode is on.
            if (appConfig.isOneKeyGray) {
                GrayUtils.setGray(publish_social);
                GrayUtils.setGray(create_social);
                GrayUtils.setGray(share_social);
            }
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // Only showError gives feedback, as a toast; the other view callbacks do nothing.
        ToastUtils.show(msg);

    }

    @Override
    public void showException(String msg) {

    }

    /**
     * Styles the two tab labels so the one at index is the selected tab. Any index other than 0 or
     * 1 leaves both labels unselected.
     */
    private void updateTabStyle(int index) {
        if (top_layout.getVisibility() != View.VISIBLE) {
            top_layout.setVisibility(View.VISIBLE);
        }
        // Background for an unselected tab: a shape with 4dp corners, in the dark-mode item colour
        // or in white.
        GradientDrawable square_tv_shape_left_select = ShapeDrawableUtil.createShape(DensityUtils.dip2px(context, 4), appConfig.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE, true, 0);
        // Background for the selected tab. Replacing "#" with "#10" turns a theme colour such as
        // "#FF0000" into "#10FF0000", the same colour at alpha 0x10, about 6% opacity; grey mode
        // uses "#DCDCDC" instead.
        GradientDrawable shape_left_select = ShapeDrawableUtil.createShape(DensityUtils.dip2px(context, 4), Color.parseColor(appConfig.isOneKeyGray ? "#DCDCDC" : themeConfig.themeColor.replace("#", "#10")), true, 0);
        int mLisTextUnuseColor = appConfig.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK;
        int mLisTextColor = primaryColor;
        if (square_tv != null) {
            square_tv.setBackground(index == 0 ? shape_left_select : square_tv_shape_left_select);
            square_tv.setTextColor(index == 0 ? mLisTextColor : mLisTextUnuseColor);
        }
        if (follow_tv != null) {
            follow_tv.setBackground(index == 1 ? shape_left_select : square_tv_shape_left_select);
            follow_tv.setTextColor(index == 1 ? mLisTextColor : mLisTextUnuseColor);
        }
    }

    /**
     * Stores the position even when the pager is not bound yet, so a later setupPager can restore
     * it.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        Logger.d(TAG, TAG + "-setCurrentPosition-" + position);
        if (vpNews != null)
            vpNews.setCurrentItem(position, smoothScroll);
        currentPosition = position;
    }

    /**
     * Sliding and child scrolling are set as opposites: enabling sliding stops blocking child
     * scroll, and disabling it does the reverse.
     */
    public void setSlideEnabled(boolean enabled) {
        vpNews.setSlide(enabled);
        vpNews.setStopChildScroll(!enabled);
    }

    /**
     * Switches both tab labels between 18 and 14 sp, depending on the app's older-version flag;
     * the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.OlderVersionEvent event) {
        boolean isOlderVersion = appConfig.olderVersion;
        square_tv.setTextSize(isOlderVersion ? 18 : 14);
        follow_tv.setTextSize(isOlderVersion ? 18 : 14);
    }

    /**
     * Unregisters the EventBus registration that initData made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When the fragment is shown again, loadData re-runs the access check, so a login that
     * happened meanwhile can unlock the pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(TAG, TAG + "-onPageScrollStateChanged-");
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (activity instanceof SocialDetailsActivity && ((SocialDetailsActivity) activity).isEnableRefresh)
                ((SocialDetailsActivity) activity).swiperefresh.setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(TAG, TAG + "-onPageScrolled-");
        {
            if (activity instanceof SocialDetailsActivity && ((SocialDetailsActivity) activity).isEnableRefresh)
                ((SocialDetailsActivity) activity).swiperefresh.setEnabled(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        //切换功能按钮
        if (activity instanceof SocialDetailsActivity) {
            ((SocialDetailsActivity) activity).updateTabLayoutViews(position);
        } else {
            updateTabStyle(position);
        }
        if (!isSocialDetailPage) {
            share_social.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Handles the bound buttons; tapping the error layout retries building the pages.
     */
    @OnClick({R.id.create_social, R.id.share_social, R.id.layout_error, R.id.follow_tv, R.id.square_tv, R.id.publish_social})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_error:
                initFragments();
                break;
            case R.id.create_social:
                // A logged-out user is sent to CreditLauncher with no bundle; a logged-in user
                // opens the create screen only if the checkLogin callback reports true.
                if (!AppFlags.isLogin) {
                    new CreditLauncher(activity, context, null);
                } else {
                    BaoLiaoChecker.getInstance().checkLogin(context, new BaoLiaoChecker.LoginCallback() {
                        @Override
                        public void onResult(boolean bind) {
                            if (bind) {
                                Intent intent = new Intent(context, CreateSocialActivity.class);
                                intent.putExtra("title", createModuleName);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case R.id.publish_social:
                // Same gate as the create button, but it opens the publish screen and passes no
                // extras.
                if (!AppFlags.isLogin) {
                    new CreditLauncher(activity, context, null);
                } else {
                    BaoLiaoChecker.getInstance().checkLogin(context, new BaoLiaoChecker.LoginCallback() {
                        @Override
                        public void onResult(boolean bind) {
                            if (bind) {
                                Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }

                break;
            case R.id.share_social:
                // The share helper is created on first use and reused afterwards.
                if (shareHelper == null) {
                    shareHelper = new BindPhoneHelper();
                }
                // Shares using the column's name and description, with an empty string for each
                // when there is no column.
                shareHelper.share(context, column != null ? column.columnName : "", "", aid, column != null ? column.columnName : "", column != null ? column.description : "");
                break;
            case R.id.square_tv:
                // Styles the tab first and then changes the page; onPageSelected then applies the
                // same style again.
                updateTabStyle(0);
                if (vpNews != null) {
                    vpNews.setCurrentItem(0);
                }
                break;
            case R.id.follow_tv:
                updateTabStyle(1);
                if (vpNews != null) {
                    vpNews.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Returns the position last set through setCurrentPosition or the setupPager clamp; swipes and
     * tab taps do not update it.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null when the stored position is past the end of the list, for example before any
     * page has been built.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (fragments.size() > currentPosition) {

            fragment = fragments.get(currentPosition);
        }
        return fragment;

    }

    /**
     * When isVs is true, the floating ad is hidden; otherwise it is shown again only if an ad bean
     * was loaded. isFloatAdv changes only when the parent fragment is a NewsViewPagerFragment, and
     * a null argument does nothing.
     */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean floatingAdv) {
        if (floatingAdv != null) {
            if (floatingAdv.isVs()) {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    isFloatAdv = false;
                }
                isAdvHidden = true;
                if (imgFloatingHomeMsg != null) {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
            } else {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {

                    isFloatAdv = true;
                }
                isAdvHidden = false;
                if (floatingAdBean != null) {
                    if (imgFloatingHomeMsg != null) {
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Applies the new column count only to pages built as SocialWaterfallsListFragment; plain list
     * pages and null pages are skipped by the instanceof checks.
     */
    public void updateWaterfallsLayout(int columnCount) {
        if (squareFragment instanceof SocialWaterfallsListFragment) {
            ((SocialWaterfallsListFragment) squareFragment).spanCount = columnCount;
            ((SocialWaterfallsListFragment) squareFragment).updateSpanCount(columnCount);
        }
        if (followFragment instanceof SocialWaterfallsListFragment) {
            ((SocialWaterfallsListFragment) followFragment).spanCount = columnCount;
            ((SocialWaterfallsListFragment) followFragment).updateSpanCount(columnCount);
        }
    }
}
