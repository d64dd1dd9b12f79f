package com.galvovex.wuzhou.home.ui;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import cn.talrolor.city.ActivityStackManager;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EpaperFragment;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.HomeViewHelper;
import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.TopActivityTracker;
import cn.talrolor.city.vw5;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 *
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener
        , ThemeChangeListener, ColumnChangeListener, SceneRestorable
{
    TextView titleText;

    boolean hasSplash;
    String homeTitle;

    public int currentIndex;


    @BindView(R.id.container)
    FrameLayout layoutContainer;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;

    @BindView(R.id.my_category_text)
    public TextView my_category_text;
    @BindView(R.id.more_category_text)
    public TextView more_category_text;
    @BindView(R.id.tv_column_complete)
    //完成、编辑
            public
    TextView tvColumnComplete;
    @BindView(R.id.more_category_tip_text)
    public TextView more_category_tip_text;
    @BindView(R.id.my_category_tip_text)
    public TextView my_category_tip_text;

    public NavigationDrawerFragment mNavigationDrawerFragment;

    @BindView(R.id.content_init_progressbar)
    com.wang.avi.AVLoadingIndicatorView contentInitProgressbar;

    ImageView imageViewBack, imageViewArrow, imgNormalBack;
    RelativeLayout headerContainer;

    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    View bottomSpaceView;
    LinearLayout leftSearchLayout;
    ImageView leftLogoImage, navigationMenuImage, logoRightBtn;
    RelativeLayout navigationMenuLayout;
    private ImageView firstIconView;
    ImageView bottomIconView;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    private ImageView navigationRedDot;

    FrameLayout frameLayout;

    HomeViewHelper homeViewHelper;
    private HomePresenter homePresenter;

    private ActionBar actionBar;
    String columnSubscribeFlag;

    private boolean isInitialized = false;
    private final int columnRequestCode;
    private final int initialTabIndex;
    private final int fileRequestCode;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    private NewColumn currentColumn;
    private long parentColumnId;
    private String columnDisplayMode;

    private ConfigResponse configResponse;

    private boolean isTopTransparent;

    private boolean isLocalStatusBarHidden;

    /**
     * This map is keyed by column ID as a string.
     */
    private HashMap<String, TabSlideLayout> tabSlideLayouts;
    private HashMap<String, EpaperFragment> epaperFragments;


    /**
     * This is the last logout id that was handled, used to drop repeated logout events.
     */
    private String lastLoginOutId;

    /**
     * This is the position of the first location column within the cached visible columns.
     */
    public int LocationColumnPos;
    private boolean hasLocationColumn, hasDefaultSwitchColumn;
    private int visibleColumnCount, defaultSwitchIndex, locationColumnId;
    private boolean isLocationColumnSelected;

    private boolean hasUnreadReply;

    private ConfigBean.TopOldSettingBean topOldSetting;


    private String currentTabKey;

    ValueCallback<Uri[]> filePathCallbackCompat;
    ValueCallback<Uri> uploadCallback;

    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> filePathCallback2;


    /**
     * This loads the columns under parentColumnId, fills ColumnCache, picks the starting column
     * and builds the bottom tabs. On failure or an empty result, the error layout is shown
     * instead.
     */
    public void loadAllColumns() {
        Logger.e(TAG_LOG, TAG_LOG + "-loadAllColumns-parentColumnId-" + this.parentColumnId);
        CacheManager.getInstance().getColumns(this, true, this.parentColumnId + "", new ResultCallback<String>() {
            @Override
            public void onFail(String errorMessage) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);

                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                // The result can arrive after the activity is closing, and then the views are left
                // untouched. The progress bar is hidden on every other path except the closeApp
                // return.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // 请求成功，把栏目信息存到ColumnCache中
                if (s != null && s.length() > 0) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(s);
                    if (response != null) {


                        if (response.columns != null && response.columns.size() > 0) {

                            // When closeApp is "1", the dialog is shown and the method returns
                            // before the cache is cleared. The old columns stay in ColumnCache,
                            // and the progress bar is not hidden on this path.
                            if ("1".equalsIgnoreCase(response.closeApp)) {
                                showCloseAppDialog();
                                return;
                            }

                            // The cache is cleared and then refilled with visible columns (isHide
                            // == 0) only. Every index used below, including currentIndex and
                            // LocationColumnPos, counts visible columns, not positions in
                            // response.columns.
                            ColumnCache.getInstance().columns.clear();
                            for (int i = 0; i < response.columns.size(); i++) {
                                NewColumn column = response.columns.get(i);

                                if (column.isHide == 0) {
                                    visibleColumnCount++;

                                    ColumnCache.getInstance().columns.add(column);

                                    // Only the first location column is recorded, and only when
                                    // auto-check is enabled. Its position is size() - 1 right
                                    // after it is added.
                                    if (!hasLocationColumn) {
                                        if (readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                                            if (column.columnStyle.equals("定位栏目")) {
                                                locationColumnId = column.columnID;
                                                isLocationColumnSelected = "2".equals(column.colNaviType);
                                                LocationColumnPos = ColumnCache.getInstance().columns.size() - 1;
                                                hasLocationColumn = true;
                                            }
                                        }
                                    }

                                    // 是否有默认选中的频道
                                    if (!hasDefaultSwitchColumn) {
                                        // Until a column flagged defaultSwitchPostion == 1 is
                                        // found, each of the first four visible columns sets
                                        // currentIndex back to 0. The flagged column stores the
                                        // running visible count at that point, for example 3 when
                                        // it is the third visible column. After that, later
                                        // columns leave the value alone.
                                        if (visibleColumnCount < 5) {
                                            currentIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount : 0;
                                            defaultSwitchIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount : 0;
                                            hasDefaultSwitchColumn = column.defaultSwitchPostion == 1;
                                        }
                                    }
                                }
                            }
                            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {

                                //columnDisplayMode 为 1 且 currentIndex 不小于 4 时，改为第一个栏目
                                if ("1".equalsIgnoreCase(columnDisplayMode) && currentIndex >= 4) {
                                    currentIndex = 0;
                                }

                                currentColumn = ColumnCache.getInstance().columns.get(currentIndex);

                                refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);

                                performClickForScrollModel(currentColumn, currentIndex);
                                // For a column other than the first, the bottom tab is selected.
                                // The top toolbar is shown unless the column is local, e-paper or
                                // personal centre, or column subscription is on.
                                if (currentIndex != 0) {
                                    setBottomSelected(currentIndex);

                                    if (!(currentColumn.columnStyle.equalsIgnoreCase("地方") || currentColumn.columnStyle.equalsIgnoreCase("读报") || currentColumn.columnStyle.equalsIgnoreCase("个人中心"))) {
                                        if (!"1".equals(columnSubscribeFlag)) {
                                            toolbar_top_v2.setVisibility(View.VISIBLE);
                                        }
                                        if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                            toolbar_top_v2.setVisibility(View.GONE);
                                        }
                                        bottomSpaceView.setVisibility(View.GONE);

                                    }
                                } else {
                                    // Click and view events are sent only for the first column,
                                    // and only when this is not a double click.
                                    if (!isDoubleClick()) {
                                        EventTracker.getInstance().onColumnClick(currentColumn.columnName);
                                        EventTracker.getInstance().onColumnView(currentColumn, currentColumn.columnName, true);
                                    }
                                    homeTitle = currentColumn.columnName;
                                    readApp.theParentColumnName = homeTitle;

                                    if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {

                                        setBottomSelected(currentIndex);
                                    }
                                }
                                // A local column draws under a transparent status bar and hides
                                // the action bar, the top toolbar and the bottom spacer.
                                if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                    actionBar = getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.hide();
                                    }
                                    getWindow().getDecorView().setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                                    isTopTransparent = false;

                                    isLocalStatusBarHidden = false;
                                    toolbar_top_v2.setVisibility(View.GONE);
                                    bottomSpaceView.setVisibility(View.GONE);
                                }

                            }
                            // 有定位栏目时加载定位栏目
                            if (LocationColumnPos >= 0) {
                                loadLocationColumn();
                            }
                        } else {
                            layoutContainer.setVisibility(View.GONE);
                            layoutError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                // Every new request first shows the content area again and hides an error left by
                // an earlier failure.
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
            }
        });
    }

    // 同一个退出登录 id 只处理一次
    public void loginOutMethod(String currentLoginOutId) {
        // currentLoginOutId must not be null. The first call always goes through, because
        // lastLoginOutId starts unset.
        if (currentLoginOutId.equals(this.lastLoginOutId)) {
            return;
        } else {
            // The id is recorded before the request is sent, so a repeat with the same id returns
            // early even while the first request is still running.
            lastLoginOutId = currentLoginOutId;
        }

        RequestManager2.getInstance().execute(new LogoutCallback(this, currentLoginOutId));

    }


    /**
     * This subscription is sticky, so the same logout event can be delivered more than once.
     * loginOutMethod filters repeats by their id.
     */
    @vw5(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent message) {
        mNavigationDrawerFragment.onLoginOut();

        // During a relogin, the cache clearing, the UI reset and the logout request are all
        // skipped. The web cookie clearing below still runs.
        if (!AppFlags.isRelogin) {

            // 清除所有的缓存，以及 状态
            ReaderApplication.getInstace().LoginOutClearCacheData(this);

            mNavigationDrawerFragment.setUserInfo(null);
            hasUnreadReply = false;

            // Member info and the e-paper refresh only apply in display mode "0". The refresh
            // needs a fragment registered under currentTabKey.
            if (columnDisplayMode.equals("0")) {
                mNavigationDrawerFragment.setMemberInfo(null);

                if (epaperFragments.size() > 0 && epaperFragments.get(currentTabKey) != null) {
                    epaperFragments.get(currentTabKey).refresh(true);
                }
            }

            // The bottom navigation is rebound with null after logout, and the first icon and red
            // dot are hidden.
            bindBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);

            if (null != firstIconView) {
                firstIconView.setVisibility(View.GONE);
            }
            if (navigationRedDot != null) {
                navigationRedDot.setVisibility(View.GONE);
            }

            loginOutMethod(message.loginOutId);
        }

        //如果是外部地方, 清除缓存数据
        if (home_webview != null && !StringUtils.isEmpty(configResponse.shequHomeUrl)) {

            // 退出  清除各类缓存
            if (readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookies(null); // 移除
                cookieManager.removeAllCookie();
                cookieManager.flush();

                home_webview.clearCache(true);
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                String hasNextUrl = configResponse.shequHomeUrl;
                JSHookAop.loadUrl(home_webview, hasNextUrl);
                home_webview.loadUrl(hasNextUrl);
            }
        }
    }

    @vw5(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(EventMessages.MonitorTimerRefreshEvent message) {
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            if (message != null && "refresh".equals(message.type)) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // This flag is set whether the app is in the foreground or the background.
                readApp.isMonitorTimerFinished = true;

                // While the app is in the background, only the flag is set here. The jump to the
                // home page waits for the next launch.
                if (!ColumnCache.getInstance().isBackground) {
                    readApp.isMonitorTimerFronmBackground = false;
                    if ((mNavigationDrawerFragment != null) && mNavigationDrawerFragment.isDrawerOpen()) {
                        //如果侧边栏为开启状态，则关闭侧边栏
                        mNavigationDrawerFragment.closeDrawer();
                    }

                    //如果当前页不在首页，则进入首页
                    if (!getClass().getName().equalsIgnoreCase(TopActivityTracker.getInstance().getTopActivityName())) {
                        ActivityStackManager.getInstance().finishAllExcept(getClass().getName());
                        Intent intent = new Intent();
                        intent.setClass(this, HomeActivity.class);
                        startActivity(intent);
                    }

                    //刷新列表
                    if (currentIndex != 0) {
                        currentIndex = 0;
                        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                        setBottomSelected(currentIndex);
                        performClickForScrollModel(currentColumn, currentIndex);
                    }

                    NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                    // Here currentIndex is always 0, so the inner pager also goes back to its
                    // first tab.
                    if (newsViewPagerFragment != null && newsViewPagerFragment.getCurrentTabIndex() != 0) {
                        newsViewPagerFragment.setCurrentTab(currentIndex);
                    }

                    resumeVisibleFragments();
                } else {
                    //如果应用切换到了后台，记录下此情况，等待下次启动的时候再进行跳转到首页的操作
                    readApp.isMonitorTimerFronmBackground = true;
                }
            }
        }
    }


    @vw5(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(final EventMessages.OlderVersionEvent message) {

        // The mode is read from readApp, not from the event, so the message contents are ignored.
        final boolean isOlderVersion = readApp.olderVersion;

        // getDimension already returns pixels, so these values are only cast to int, not converted
        // with dp2px.
        float oldDp = getResources().getDimension(R.dimen.home_top_icon_size_older);
        float newDp = getResources().getDimension(R.dimen.home_top_icon_size_normal);

        //顶部导航栏：通栏搜索框
        if (leftSearchLayout != null && leftSearchLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftSearchLayout.getLayoutParams();

            params.height = (int) getResources()
                    .getDimension(isOlderVersion ? R.dimen.home_top_search_height_older : R.dimen.home_top_search_height_normal);

            params.bottomMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 8.5f : 9.5f);

            leftSearchLayout.setLayoutParams(params);
        }

        //顶部：菜单按钮
        if (navigationMenuImage != null) {
            int padding = (int) getResources()
                    .getDimension(isOlderVersion ? R.dimen.home_top_icon_padding_older : R.dimen.home_top_icon_padding_normal);
            navigationMenuImage.setPadding(padding, padding, padding, padding);

            if (navigationMenuImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationMenuImage.getLayoutParams();
                params.rightMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 3.5f : 0.0f);

                navigationMenuImage.setLayoutParams(params);
            }

            if (navigationMenuLayout != null && navigationMenuLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigationMenuLayout.getLayoutParams();
                params.width = params.height = (int) (isOlderVersion ? oldDp : newDp);
                params.topMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 2 : 0);

                navigationMenuLayout.setLayoutParams(params);
            }
        }
        //logo_right_btn 排版
        int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
        // Older mode uses 2dp less padding than configured. For example, a right_icon_padding of
        // 10 gives 8dp.
        int logoRightPad = DensityUtils.dp2px(mContext, isOlderVersion ? right_icon_padding - 2 : right_icon_padding);
        if (topOldSetting.logo_right_btn && logoRightBtn != null) {
            logoRightBtn.setPadding(logoRightPad, logoRightPad, logoRightPad, logoRightPad);
        }
        if (imgNormalBack != null) {
            imgNormalBack.setPadding(logoRightPad, logoRightPad, logoRightPad, logoRightPad);
        }


        //顶部：左侧左上角栏目标识图片
        if (leftLogoImage != null && leftLogoImage.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) leftLogoImage.getLayoutParams();
            ViewTreeObserver observer = leftLogoImage.getViewTreeObserver();
            // The logo's size is only known after a layout pass. The listener removes itself on
            // its first call, so the resize is applied once per switch.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    leftLogoImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //移除监听后获得View的高度
                    if (isFinishing() || isDestroyed() || mContext == null) {
                        return;
                    }

                    int width = leftLogoImage.getWidth();
                    int height = leftLogoImage.getHeight();

                    // In older mode the logo gets 12dp of extra width, and its height is scaled to
                    // keep the measured aspect ratio. For example, 100x40 px plus 36 px (12dp at
                    // 3x) gives 136 px wide and 136*40/100 = 54 px high with integer division. The
                    // width > 0 check avoids dividing by zero before measurement.
                    paramss.width = isOlderVersion ? DensityUtils.dp2px(mContext, 12f) + width : width;
                    // 按原图宽高比换算高度
                    paramss.height = isOlderVersion && width > 0 ? paramss.width * height / width : height;

                    paramss.bottomMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 8.5f : 9.5f);

                    //重设图片
                    leftLogoImage.setLayoutParams(paramss);
                }
            });
        }

        if (bottomIconView != null) {
            int p = DensityUtils.dp2px(mContext, isOlderVersion ? 4 : 8);
            bottomIconView.setPadding(p, p, p, p);
        }

        //底部导航高度
        if (llHomeBottomNavigationBottom != null
                && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

            int bottomScaleSize = readApp.configBean.TopNewSetting.bottom_scale_size;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
            // The bottom bar height is the mode's dimension minus bottom_scale_size in dp. For
            // example, 60dp minus 5 gives 55dp.
            params.height = (int) (isOlderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older)
                    : getResources().getDimension(R.dimen.bottom_columns_height_normal))
                    - DensityUtils.dp2px(mContext, bottomScaleSize);

            llHomeBottomNavigationBottom.setLayoutParams(params);

            // 刷新底部栏目
            if (currentColumn != null) {
                refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
            }
        }

        //通栏tabSlideLayout
        if (tabSlideLayouts != null && tabSlideLayouts.size() > 0) {
            // The loop runs over the map size but looks up columns by position, so ColumnCache
            // must hold at least tabSlideLayouts.size() columns. The map keys are column IDs as
            // strings, so a column with no layout is skipped.
            for (int i = 0; i < tabSlideLayouts.size(); i++) {
                TabSlideLayout layout = tabSlideLayouts.get("" + ColumnCache.getInstance().columns.get(i).columnID);
                if (layout != null) {
                    layout.setTextSize(isOlderVersion ? 23 : 16,
                            isOlderVersion ? 24 : 20);
                    // The same tab is selected again so the layout applies the new text sizes.
                    layout.setCurrentTab(layout.getCurrentTab(), false);
                }
            }
        }


        if (imageViewBack != null && imageViewBack.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewBack.getLayoutParams();
            params.width = params.height = (int) (isOlderVersion ? oldDp : newDp);

            imageViewBack.setLayoutParams(params);
        }
        if (imageViewArrow != null) {
            ViewGroup.LayoutParams params = imageViewArrow.getLayoutParams();
            params.height = params.width = (int) (isOlderVersion ? oldDp : newDp);

            imageViewArrow.setLayoutParams(params);
        }
        //分栏界面
        if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null
                && more_category_text != null && more_category_tip_text != null) {
            tvColumnComplete.setTextSize(isOlderVersion ? 19f : 13f);
            my_category_tip_text.setTextSize(isOlderVersion ? 16f : 12f);
            my_category_text.setTextSize(isOlderVersion ? 22f : 16f);
            more_category_text.setTextSize(isOlderVersion ? 22f : 16f);
            more_category_tip_text.setTextSize(isOlderVersion ? 16f : 12f);

            if (customGridviewAbove != null) {
                customGridviewAbove.setHorizontalSpacing(isOlderVersion ? DensityUtils.dp2px(mContext, 5) : DensityUtils.dp2px(mContext, 15));
                customGridviewAbove.setVerticalSpacing(DensityUtils.dp2px(mContext, 5));
            }

            if (customGridviewUnder != null) {
                customGridviewUnder.setHorizontalSpacing(isOlderVersion ? DensityUtils.dp2px(mContext, 10) : DensityUtils.dp2px(mContext, 15));
                customGridviewUnder.setVerticalSpacing(isOlderVersion ? DensityUtils.dp2px(mContext, 10) : DensityUtils.dp2px(mContext, 15));
            }
        }
    }

}
