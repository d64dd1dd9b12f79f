package com.galvovex.wuzhou.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DataCacheManager;
import cn.talrolor.city.EventBusHolder;
import cn.talrolor.city.EventCenter;
import cn.talrolor.city.HomeController;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.HomeStateCache;
import cn.talrolor.city.Logger;
import cn.talrolor.city.NotificationUtils;
import cn.talrolor.city.PlaybackService;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.YouZanFragment;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.manager.AudioNotificationManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PermissionActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.digital.epaper.p.EpaperCommon;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.network.NetStateReceiver;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;
import com.galvovex.wuzhou.userCenter.UserCenterActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.mob.moblink.SceneRestorable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    public View includeHomeToorbarCustomizeHead;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    public int currentIndex;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    FrameLayout flHomeContent;
    ImageView imgColumnMore;
    ImageView imageViewArrow;
    FrameLayout frameLayoutVideo;
    FrameLayout flToolbarContainer;
    String pageTitle;
    HomeController homeController;
    ValueCallback<Uri> uploadFileCallback;
    private int tabIndex = 0;
    private final int startIndex;
    private final int endIndex;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private NewColumn currentColumn;
    private HomeWxResponse.WxListEntity wxActivity;
    private HomePresenter homePresenter;
    private boolean isFromBackKey;
    private HashMap<String, HomeWebViewFragment> homeWebViewFragments;
    private HashMap<String, YouZanFragment> youZanFragments;
    private boolean isHomeActive;

    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> filePathCallback2;

    /**
     * Request codes are checked before the result code. Install and storage results are handled
     * even when cancelled, and only other codes require RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These values must match the request codes used when the matching activities were
        // started, or their results fall to the branches below.
        int APP_INSTALL_CODE = 10001;
        int REQUEST_WRITE_EXTERNAL_STORAGE = 0x00a8;

        //安装应用的回调
        if (APP_INSTALL_CODE == requestCode) {
            // Installation is attempted only when a cached download path exists and is non-empty.
            if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                installApk(mCache.getAsString("download_new_version_path"));
            }
        } else if (REQUEST_WRITE_EXTERNAL_STORAGE == requestCode) {
            Logger.e(TAG_LOG, TAG_LOG + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    //h5回调给app上传照片
                    if (null != filePathCallback2) {
                        handleFileChooserResult(resultCode, data);
                    } else if (null != filePathCallback) {
                        handleFileChooserResultArray(resultCode, data);
                    } else {
                        Toast.makeText(HomeActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Logger.w(TAG_LOG, "Unexpected value: " + requestCode);

            }
        } else {
            // Any non-OK result answers both pending file chooser callbacks with null and clears
            // them. A WebView chooser that never gets a value cannot be opened again.
            if (null != filePathCallback) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (null != filePathCallback2) {
                filePathCallback2.onReceiveValue(null);
                filePathCallback2 = null;
            }

        }
    }

    /**
     * Back handling walks the selected columns in order, counting the position in i, and acts only
     * on the fragment that is added and visible. The web view map takes priority: when it is
     * non-empty the YouZan map is never consulted. If the selected column list is empty the loop
     * never runs and the press is swallowed by the return below.
     */
    @Override
    public void onBackPressed() {
        if (homeWebViewFragments != null && homeWebViewFragments.size() > 0) {
            ArrayList<NewColumn> newColumnList = ColumnCache.getInstance().selectedColumns;
            int i = 0;
            for (NewColumn column : newColumnList) {
                // Fragments are keyed by the column ID as a string, so a column ID of 12 looks up
                // "12".
                HomeWebViewFragment fragment = homeWebViewFragments.get(column.columnID + "");
                i++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                    if (fragment.getYouzanBrowser() != null) {
                        // When the embedded page can step back, the press stays inside the page.
                        // The default back handling also runs only when the visible fragment
                        // belongs to the last selected column.
                        if (fragment.getYouzanBrowser().pageGoBack()) {
                            if (i == newColumnList.size()) {
                                Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                            } else {
                                if (fragment.getYouzanBrowser() != null) {
                                    Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-6-");
                                } else {
                                    Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-7-");
                                }
                            }
                            return;
                        } else {
                            Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-0-");
                            // The page has no history here. A press that came from the toolbar
                            // back button (isFromBackKey) skips the default handling, so that
                            // button never leaves the screen.
                            if (!isFromBackKey) {
                                callBackOnKeyDown();
                                Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-1-");
                            }
                            return;
                        }
                    }
                    // A visible fragment without an embedded browser falls through to the default
                    // handling only if it is the last selected column. Otherwise the loop moves
                    // on.
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                    } else {
                        Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-7-");
                    }
                } else {
                    // For hidden or missing fragments the loop keeps going. Reaching the last
                    // column still triggers the default handling, whether or not that fragment is
                    // visible.
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }
            }
            return;
        }
        // This branch is reached only when the web view map is null or empty. It applies the same
        // walk, with the same last-column rule, to the YouZan fragments.
        if (youZanFragments != null && youZanFragments.size() > 0) {
            ArrayList<NewColumn> newColumnList = ColumnCache.getInstance().selectedColumns;
            int i = 0;
            for (NewColumn column : newColumnList) {
                YouZanFragment fragment = youZanFragments.get(column.columnID + "");
                i++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                    if (fragment.youzanBrowser != null) {
                        if (fragment.youzanBrowser.pageGoBack()) {
                            if (i == newColumnList.size()) {
                                Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                            } else {
                                if (fragment.youzanBrowser != null) {
                                    Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-6-");
                                } else {
                                    Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-7-");
                                }
                            }
                            return;
                        } else {
                            Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-0-");
                            if (!isFromBackKey) {
                                callBackOnKeyDown();
                                Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-1-");
                            }
                            return;
                        }
                    }
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                    } else {
                        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-7-");
                    }
                } else {
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }
            }
            return;
        }
        // With no column fragments at all, back goes straight to the default handling.
        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();
    }

    /**
     * Every early return calls trackViewOnClick itself, and every other path reaches the call at
     * the end. Each click is therefore reported exactly once, and new early returns must keep this
     * pairing.
     */
    @Override
    @OnClick({R.id.loadmore_error, 2131297622, 2131297676, 2131297700})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_news_home_search: {
                // topOldSetting must be set before this view is clickable. An icon switch of 1
                // opens the paper before search_to_scan_state is looked at. A state of 0 opens
                // search, and any other value opens the scanner.
                if (topOldSetting.logo_right_icon_switch_to_function == 1) {
                    new EpaperCommon(mContext).openPaper("0", null);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (topOldSetting.search_to_scan_state == 0) {
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    startActivity(new Intent(mContext, SearchNewsActivity.class).putExtra("columnId", "0"));
                } else if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    // The scanner opens only after the camera permission is granted and the
                    // network is connected. A denial does nothing.
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onAllGranted() {
                            if (NetworkUtils.isConnected(mContext)) {
                                startActivity(new Intent(mContext, ScanActivity.class));
                            } else {
                                ToastUtils.show(getResources().getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    }, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
                } else {
                    if (NetworkUtils.isConnected(mContext)) {
                        startActivity(new Intent(mContext, ScanActivity.class));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
                break;
            }
            case R.id.img_news_subcribe:
                columnCustom();
                break;
            case R.id.logo_left_navagation_menu:
            case R.id.rl_left_navagation_menu:
            case R.id.logo_right_navagation_menu:
                // With the jrnsh config on, this button always opens the user center and never
                // touches the column editor or the drawer.
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserCenterActivity.class);
                    startActivity(intent);
                    AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                }else {
                    // While the column editor is showing, the button closes it: it leaves edit
                    // mode, refreshes the grid, hides the editor, restores the pager's columns and
                    // shows the toolbar head again. Otherwise it opens the drawer, but only if the
                    // drawer is closed.
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customGridviewAbove != null) {
                            customGridviewAbove.editMode = false;
                            customGridviewAbove.refreshItems();
                        }
                        setCustomColumnLayoutHideShow(false);
                        if (getCurrentNewsViewPagerFragment() != null) {
                            getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
                        }
                        if (includeHomeToorbarCustomizeHead != null) {
                            includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!mNavigationDrawerFragment.isDrawerOpen()) {
                            mNavigationDrawerFragment.openDrawer();
                            AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                        }
                    }
                }
                break;
            case R.id.img_scoremall:
                Bundle mallInfo = new Bundle();
                mallInfo.putString("url", ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=wzrbs");
                mallInfo.putString("columnName", getString(R.string.home_jifen_rule_tips));
                ActivityLauncher.openWebView(mContext, mallInfo);
                break;
            case R.id.img_score_rank://积分商城
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                // The score web page needs both the flag and a logged-in account, because the uid
                // goes into the URL. Otherwise CreditLauncher handles it.
                if (AppFlags.useScoreWebPage && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    int uid = getAccountInfo().getUid();
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=wzrbs");
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + readApp.configBean.OverallSetting.scoreMallUnit);
                    intent.putExtras(bundle);
                    intent.setClass(HomeActivity.this, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(this, mContext, bundle);
                }
                break;
            case R.id.imgbtn_webview_back:
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                }
                break;
            case R.id.logo_right_btn_layout://右上角按钮
                // Type 0 scans, 1 opens the paper, 2 opens the configured link, and 3 opens the
                // score page. Any other value does nothing.
                int logo_right_btn_type = topOldSetting.logo_right_btn_type;
                if (logo_right_btn_type == 0) {//0扫一扫
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onAllGranted() {
                                if (NetworkUtils.isConnected(mContext)) {
                                    startActivity(new Intent(mContext, ScanActivity.class));
                                } else {
                                    ToastUtils.show(getResources().getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onDenied() {
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
                    } else {
                        if (NetworkUtils.isConnected(mContext)) {
                            startActivity(new Intent(mContext, ScanActivity.class));
                        } else {
                            ToastUtils.show(getResources().getString(R.string.network_error));
                        }
                    }
                } else if (1 == logo_right_btn_type) {
                    new EpaperCommon(mContext).openPaper("0", null);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (2 == logo_right_btn_type) {//链接
                    // An empty link only shows a hint and returns early, so it has to report the
                    // click itself.
                    if (StringUtils.isEmpty(readApp.configBean.TopNewSetting.logo_right_btn_type2_url)) {
                        ToastUtils.show("请检查配置项中的链接地址");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Bundle detailInfo = new Bundle();
                    detailInfo.putString("columnName", "掌上新闻");
                    detailInfo.putString("url", readApp.configBean.TopNewSetting.logo_right_btn_type2_url);
                    ActivityLauncher.openWebView(mContext, detailInfo);
                } else if (3 == logo_right_btn_type) {//3为积分页面
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                    StringUtils.openScorePage("home", HomeActivity.this, true, null);
                }
                break;
            case R.id.rl_left_search_navagation_rly://左侧搜索图标
            case R.id.rl_left_navagation_search:
            case R.id.img_news_subcribe_nice_search:
            case R.id.logo_left_search_lay:
            case R.id.logo_left_search_ser_iv:
            case R.id.logo_left_search_tv:
                Intent intent_search = new Intent();
                //开启搜索
                intent_search.putExtra("columnId", "" + 0);
                intent_search.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent_search);
                break;

            case R.id.loadmore_error:
                loadAllColumns();
                break;
            case R.id.img_news_subcribe_nice_tab:
                //频道管理
                columnCustom();
                break;
            case R.id.iv_toolbar_middle:
            case R.id.logo_left_iv:
                //判断跳转到哪一个栏目页
                if (currentColumn != null) {
                    // The column keyword is parsed as JSON. A missing or zero Logo2ColumnID means
                    // the logo does not jump anywhere.
                    String keywords = currentColumn.keyword;
                    try {
                        JSONObject jsonKey = new JSONObject(keywords);
                        int LogolinkColumnID = jsonKey.optInt("Logo2ColumnID", 0);
                        if (LogolinkColumnID != 0) {
                            ArrayList<NewColumn> mColumnSelect = ColumnCache.getInstance().selectedColumns;
                            //只在顶部前五个栏目中查找
                            int lenth = mColumnSelect.size() > 5 ? 5 : mColumnSelect.size();
                            boolean isJump = false;
                            for (int i = 0; i < lenth; i++) {
                                //目标栏目在顶部且不是当前栏目时跳转
                                if (LogolinkColumnID == mColumnSelect.get(i).columnID
                                        && LogolinkColumnID != currentColumn.columnID) {
                                    isJump = true;
                                    ActivityLauncher.openColumn(HomeActivity.this, mContext, mColumnSelect.get(i));
                                    break;
                                }
                            }
                            // The fallback search uses the current pager's own column list, and
                            // unlike the top search it does not exclude the current column.
                            if (!isJump) {
                                NewsViewPagerFragment viewPagerFragment = getCurrentNewsViewPagerFragment();
                                if (viewPagerFragment != null) {
                                    ArrayList<NewColumn> mBottomColumn = viewPagerFragment.getColumnList();
                                    if (mBottomColumn != null) {
                                        for (int i = 0; i < mBottomColumn.size(); i++) {
                                            if (LogolinkColumnID == mBottomColumn.get(i).columnID) {
                                                ActivityLauncher.openColumn(HomeActivity.this, mContext, mBottomColumn.get(i));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.logo_search_left_back://从顶部显示的搜索框返回
                if (popViewSubScribe != null) {
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        setCustomColumnLayoutHideShow(false);
                        if (getCurrentNewsViewPagerFragment() != null) {
                            // The toolbar head is shown again here only when a current pager
                            // fragment exists, unlike the drawer button branch above.
                            if (includeHomeToorbarCustomizeHead != null) {
                                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                            }
                            getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
                        }
                    }
                }
                break;
            case R.id.img_wx_home_msg:
                Intent wxintent = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wx_activity_key", wxActivity);
                wxintent.putExtras(bundle);
                startActivity(wxintent);
                break;
            case R.id.rl_left_youzan_back_menu:
                // Setting this flag before calling onBackPressed makes a page with no history skip
                // the default back handling.
                isFromBackKey = true;
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ArrayList<NewColumn> mColumnSelect = ColumnCache.getInstance().selectedColumns;
        // The bottom tabs are rebuilt from the cached selection at currentIndex so the layout
        // follows the new configuration.
        refreshBottomTabs(mColumnSelect, currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On a fresh start currentColumn stays null, and the logo click then does nothing.
            currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
        }
        // The guard keeps a recreated activity from registering twice. onDestroy unregisters it.
        if (!EventCenter.getDefault().isRegistered(this)) {
            EventCenter.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        if (!isDestroyed()) {
            CacheManager.getInstance().cancelCalls();
        }
        // This resets application-wide home state so that the next home instance does not see
        // stale location, download or monitor flags.
        isHomeActive = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        readApp.is_downloading_newversion = false;
        readApp.isExistsHome = false;
        HomeStateCache.clear();
        HomeStateCache.reset();
        DataCacheManager.clear();
        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;
        CacheManager.getInstance().cancelCalls();
        // Notifications posted under ids 1 and 2 are removed along with the screen.
        NotificationUtils.cancel(this, 1);
        NotificationUtils.cancel(this, 2);
        EventCenter.getDefault().unregister(this);
        EventBusHolder.clear();
        PlaybackService.stopPlayback();
        AudioNotificationManager.getInstance().dismissNotification(true, true);

        // The network receiver is unregistered only when the application flag says it was
        // registered. Any exception is caught so that destruction can finish.
        try {
            if (ReaderApplication.getInstace().isRegisterNetworkFlag) {
                NetStateReceiver.unregister(ReaderApplication.getInstace());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
