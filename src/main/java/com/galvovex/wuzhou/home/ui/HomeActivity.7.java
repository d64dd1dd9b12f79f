package com.galvovex.wuzhou.home.ui;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.NonNull2;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.AppState;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.Subscribe;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.EventBus;
import cn.talrolor.city.ColumnCache;
import com.burning.foethedog.Rota3DSwithView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.UpdateAdvBean;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.model.SplashBean;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener
        , NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {

    Scene mobLinkScene;
    /**
     * Static, so the value survives across instances until the next bundle is read.
     */
    public static boolean isMagicWindowCome = false;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.text_title)
    TextView textTitle;

    FrameLayout frameLayoutContent;
    FrameLayout frameLayoutTop;
    FrameLayout frameLayoutBottom;
    RelativeLayout relativeLayoutRoot;
    ImageView imageViewIcon;

    private ValueCallback<Uri[]> filePathCallbackArray;
    private ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri> uploadMessage;

    private int tabIndex = 0;

    /**
     * 判断是否已经初始化完成
     */
    private boolean isInitialized = false;

    boolean hasTopBgImage;
    private int configRetryCount;//获取配置项的错误重试次数
    private final int columnRequestCode;
    public int currentIndex;//当前选中
    public View includeHomeToorbarCustomizeHead;
    private final int initialTabIndex;
    private final int scrollMode;
    public int LocationColumnPos; //地方栏目顺序

    private boolean hasLocationColumn;
    private NewColumn currentColumn;
    private boolean homeLocationColumnSet;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    private int locationColumnId; //地方栏目id
    private boolean locationColumnFound; //是否已经找到地方栏目

    private boolean fromGeTui;
    private String magicWindowType;
    private String magicWindowId;

    /**
     * 从GetUI传过来的数据
     */
    private String getuiData;
    SplashBean splashBean;
    private boolean exitPending; // 按返回键退出应用，false表示未按过，true表示再次按返回键退出应用
    boolean hasSplash;

    private Bundle bundleExtras;

    private boolean hasAdArticalContent;
    private ConfigResponse.AdvEntity adArticalContent;

    ImageView imageViewArrow;

    private final int defaultMode;

    private String columnDisplayMode;
    private ConfigResponse configResponse;

    private HashMap<String, TabSlideLayout> tabSlideLayouts;

    @Override
    public void OnDragGridViewItemClick(int position) {

        // The column editor is hidden before the chosen position is selected. Nothing else happens
        // when no news fragment is current.
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectPosition(position);
            getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
            getCurrentNewsViewPagerFragment().setCurrentPosition(position);
            if (includeHomeToorbarCustomizeHead != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * Any non-null splash event marks a splash as present. Nothing here clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean splashBean) {
        if (splashBean != null) {
            hasSplash = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(EventMessages.SwitchDarkModeMessageEvent event) {
        // Rebuilds the activity so the new color mode takes effect.
        recreate();
    }

    private HashMap<String, NewsViewPagerFragment> fragmentCache;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(EventMessages.TuiSongMessageEvent event) {
        Bundle bundle = new Bundle();

        try {

            JSONObject pasString = new JSONObject(event.stringPush);

            // Only Integer and String values are copied into the bundle. Any other value type,
            // such as a boolean, a nested object or a number that does not fit an int, is dropped.
            // Invalid JSON skips navigation entirely.
            for (Iterator<String> it = pasString.keys(); it.hasNext(); ) {
                String key = it.next();
                Object object = pasString.opt(key);
                if (object instanceof Integer) {
                    int value = pasString.optInt(key, 0);
                    bundle.putInt(key, value);
                } else if (object instanceof String) {
                    String value = pasString.optString(key, "");
                    bundle.putString(key, value);
                }
            }

            Intent intent = getActivityFromLinkType(bundle);
            // A link type with no matching screen yields null, and nothing is opened.
            if (intent != null)
                startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateAdvBean(UpdateAdvBean bean) {
        new StringBuilder().append(ReaderApplication.getInstace().AdvalertDialog.size()).append("==========>")
                .append(bean.isVs());
        // isVs marks an update as pending. Otherwise only the first queued dialog is shown and its
        // cid recorded as shown. Both queues are then cleared, so any other queued dialogs are
        // discarded.
        if (bean.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                // AdvalertDialogCid is read at index 0 alongside AdvalertDialog, so the two lists
                // are kept in step.
                ReaderApplication.getInstace().advMap.put(ReaderApplication.getInstace().AdvalertDialogCid.get(0) + "", true);
                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(EventMessages.UploadFailToastEvent event) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(event.content);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        // Reports show only the content line, without the failure title.
        if (event.isReport)
            textTitle.setVisibility(View.GONE);
        else
            textTitle.setVisibility(View.VISIBLE);

        //清楚保存的缓存数据
        clearData();
        // The banner hides after 3000 ms. The timer fires off the main thread, so the hide is
        // posted to the view. Each event starts its own timer, so an earlier timer can hide a
        // later banner early.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (baoliaoNotification != null) {
                    baoliaoNotification.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoPlayMessageEvent(EventMessages.VideoPlayEvent event) {
        rota3DSwithView.setStop(event.isPlay);
    }

    public void clearData() {
            // Drops the saved draft by writing null under the same key it is stored with.
            CacheManager.getInstance().prefsStore.putString("baoliao_data", null);

    }

    /**
     * Everything runs in one try block. An exception anywhere, such as a null bundle or an
     * unparseable theme color, skips the remaining steps, including the magic window flags.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        try {
            bundleExtras = bundle;
            fromGeTui = bundleExtras.getBoolean("isFromGeTui");
            if (fromGeTui) {
                getuiData = bundleExtras.getString("getuiData");
            }

            //Mob场景数据
            mobLinkScene = (Scene) bundleExtras.getSerializable("scene");
            //app启动广告图片
            splashBean = (SplashBean) bundleExtras.getSerializable("splashBean");

            //文章页弹来的广告
            hasAdArticalContent = bundleExtras.getBoolean("isHasAdArticalContent");
            if (hasAdArticalContent) {
                adArticalContent = (ConfigResponse.AdvEntity) bundleExtras.getSerializable("AdArticalContent");
            }
            String themeColorCache = "";
            String configCache = mCache.getAsString("cache_config");
            // A cached config counts only when it is non-null, non-empty and not the literal text
            // "null".
            if (configCache != null && !"null".equalsIgnoreCase(configCache) && configCache.length() > 0) {
                // The in-memory config is preferred over parsing the cache again.
                if (themeData.configResponse != null) {
                    configResponse = themeData.configResponse;
                } else {
                    configResponse = ConfigResponse.objectFromData(configCache);
                }

                String isDarkCache = mCache.getAsString("dark_mode_cache_custom_");
                themeColorCache = mCache.getAsString("cache_config_theme_color");
                // 系统级
                boolean sysDarkMode = UrlUtils.isDarkMode(HomeActivity.this);
                boolean isSysLevel = false;
                // A stored dark-mode choice, or a light system theme, lets the cached theme color
                // apply when that choice is "false" or empty. A null choice also passes this test.
                if (!"".equals(isDarkCache) || !sysDarkMode) {
                    isSysLevel = true;
                }
                if (isSysLevel) {

                    if ("false".equals(isDarkCache) || "".equals(isDarkCache)) {
                        if (!StringUtils.isBlank(themeColorCache)) {
                            themeData.themeColor = themeColorCache;

                            if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                readApp.configresponse.theme.themeColor = themeColorCache;
                            }
                        }
                    }
                }

                // With no stored choice the system theme decides. Dark uses darkThemeColor,
                // falling back to theme_color_dark. Light uses the cached color when one exists.
                // The result is copied into themeData.
                if (StringUtils.isBlank(isDarkCache)) {

                    if (readApp.configresponse != null && readApp.configresponse.theme != null) {

                        if (sysDarkMode) {
                            if (!StringUtils.isBlank(readApp.configresponse.theme.darkThemeColor)) {
                                readApp.configresponse.theme.themeColor = readApp.configresponse.theme.darkThemeColor;
                            } else {
                                readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                            }
                        } else {
                            if (!sysDarkMode) {
                                if (readApp.configresponse.theme.themeColor != null) {
                                    if (!StringUtils.isBlank(themeColorCache)) {
                                        readApp.configresponse.theme.themeColor = themeColorCache;
                                    }

                                }

                            }
                        }
                        themeData.themeColor = readApp.configresponse.theme.themeColor;
                    }
                }

                if (configResponse != null && configResponse.theme != null) {
                    if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                        themeData.themTopBg = configResponse.theme.themTopBg;
                    }
                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                    themeData.isHideArticleSource = configResponse.theme.isHideArticleSource;
                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                    themeData.placeVoice = configResponse.theme.placeVoice;
                    themeData.placeVideo = configResponse.theme.placeVideo;
                    themeData.elderMode = configResponse.theme.elderMode;
                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;


                    // elderMode "0" turns the older version off and stores that choice.
                    if ("0".equals(themeData.elderMode)) {
                        mCache.put("olderVersion", "false");
                        ReaderApplication.getInstace().olderVersion = false;
                    }
                    //首页顶部背景图片是否有变化
                    if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
                        if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg"))
                                && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                            hasTopBgImage = true;
                        } else {
                            hasTopBgImage = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        }
                    }
                } else {
                    // A config without a theme falls back to the overall theme color and sets
                    // themeGray to 2.
                    dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    themeData.themeGray = 2;
                }
            } else {
                // Without a cached config, only the overall theme color is applied. themeGray is
                // left as it was.
                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;

            }

            //魔窗是否传过来了数据
            isMagicWindowCome = bundleExtras.getBoolean("magic_window_flag");
            if (isMagicWindowCome) {
                magicWindowType = bundleExtras.getString("magic_window_type");
                magicWindowId = bundleExtras.getString("magic_window_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        // The scrolling layout is used only when FenceSetting.isScroll is set.
        if (readApp.configBean.FenceSetting.isScroll) {
            return R.layout.activity_home;  //有滚动
        } else {
            return R.layout.activity_nor_home;
        }

    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    public void callBackOnKeyDown() {
        //外链栏目：网页能后退则后退，否则回到首页
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && currentColumn != null && "外链".equals(currentColumn.columnStyle)) {

            if (readApp.linkColumnFragment != null && readApp.linkColumnFragment instanceof HomeWebViewFragment) {
                if (((HomeWebViewFragment) readApp.linkColumnFragment).webView != null) {
                    if (((HomeWebViewFragment) readApp.linkColumnFragment).webView.canGoBack()) {
                        ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();
                    } else {
                        goToHome(0);
                        setBottomColumnShowOrHide(true);
                    }

                    return;
                }
            }
        }

        if (tabIndex == 0) {
            // A second back press within two seconds exits. Tracking ends, audio is released and
            // the exit flag is set before the activity finishes.
            if (exitPending) { //退出App
                //结束首页统计
                TrackingManager.getInstance().trackHomePageEnd();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    new MaidianTracker().trackEvent("app_terminate", "");
                }
                AudioPlayerManager.release(true);
                AppState.setAppExit(true);//应用退出
                finish();
                getBaseApplication().exitApp();
            } else {
                exitPending = true;
                ToastUtils.showToast(getString(R.string.home_exit_app));
                // 两秒后重置退出标记
                Timer timer = new Timer();
                // Runs on the timer thread and only clears the flag.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000L);
            }
        } else if (home_webview != null) {
            // On other tabs, web history is used first, and the community view is toggled only
            // when the press is not a double click.
            if (home_webview.canGoBack()) {
                home_webview.goBack();
            } else if (!isDoubleClick()) {
                toggleShequView();
            }
        }
    }

    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        if (currentColumn != null) {
            // Fragments are cached under the column id as a string.
            return fragmentCache.get(currentColumn.columnID + "");
        }

        if (fragmentCache.size() > 0) {
            // The cache is keyed by column id strings, as in the lookup above, but this lookup
            // passes the int 0.
            return fragmentCache.get(0);
        }

        return null;
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        if (homeLocationColumns == null) homeLocationColumns = new ArrayList<>();

        return homeLocationColumns;
    }

    @Override
    public void getSunColumnsX(@NonNull2 String json) {
        if (json == null || json.equals("")) return;
        ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(json);
        if (columnClassifyResponse == null || columnClassifyResponse.getColumns() == null
                || columnClassifyResponse.getColumn() == null) {
            // A missing column or column list retries at most three times. After configRetryCount
            // reaches 3, bad responses are ignored. Null or empty JSON returns earlier without
            // counting as a retry.
            if (configRetryCount >= 3)
                return;
            configRetryCount++;
            //递归获取子类直到获取到数据
            if (LocationColumnPos >= 0) {
                loadLocationColumn();
            }
            return;
        } else {
            // Location matching runs only on the first successful response. Later calls skip it
            // but still refresh the columns and call handleLocationResult.
            if (homeLocationColumns == null) {
                homeLocationColumns = new ArrayList<>();

                String district = null, city = null;
                if (ReaderApplication.iplbsAddressBean != null) {
                    district = ReaderApplication.iplbsAddressBean.getDistrict();//城市区县
                    city = ReaderApplication.iplbsAddressBean.getCity();//城市
                }
                String keyword = columnClassifyResponse.getColumn().getKeyword();
                ArrayList<String> ignoreLocationStrs = new ArrayList<>();
                // The keyword is parsed only when it mentions ignoreLocation. It must be a JSON
                // object whose ignoreLocation value is itself a JSON array of strings. On a parse
                // error the ignore list stays empty, keeping the name match.
                if (keyword.contains("ignoreLocation")) {
                    try {
                        JSONObject jObject = new JSONObject(keyword);
                        String ignoreLocationStr = jObject.getString("ignoreLocation");
                        JSONArray jsonArray = new JSONArray(ignoreLocationStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ignoreLocationStrs.add(jsonArray.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                for (int j = 0; j < columnClassifyResponse.getColumns().size(); j++) {
                    if (columnClassifyResponse.getColumns().get(j).getIsHide() == 0) {
                        homeLocationColumns.add(columnClassifyResponse.getColumns().get(j));
                    }
                }

                // Scans visible columns in list order and stops at the first one whose name
                // contains the district or the city. An earlier column matching only the city wins
                // over a later column matching the district.
                for (int k = 0; k < columnClassifyResponse.getColumns().size(); k++) {
                    if (columnClassifyResponse.getColumns().get(k).getIsHide() != 0)
                        continue;
                    if (!StringUtils.isEmpty(district) && columnClassifyResponse.getColumns().get(k).getColumnName().contains(district)) {
                        defaultLocationColumn = columnClassifyResponse.getColumns().get(k);
                        locationColumnFound = true;
                        break;
                    } else if (!StringUtils.isEmpty(city) && columnClassifyResponse.getColumns().get(k).getColumnName().contains(city)) {
                        defaultLocationColumn = columnClassifyResponse.getColumns().get(k);
                        locationColumnFound = true;
                        break;
                    }
                }

                // With no name match, the default is the first column of the unfiltered response
                // list, whatever its isHide value.
                if (!locationColumnFound) {
                    if (columnClassifyResponse.getColumns().size() > 0) {
                        defaultLocationColumn = columnClassifyResponse.getColumns().get(0);
                    }
                }
                // If any ignoreLocation entry contains the matched column name, the match is
                // dropped and the first column of the response becomes the default. For example, a
                // match on a name listed in ignoreLocation falls back to column 0.
                if (locationColumnFound) {
                    for (int i = 0; i < ignoreLocationStrs.size(); i++) {
                        if (ignoreLocationStrs.get(i).contains(defaultLocationColumn.getColumnName())) {
                            locationColumnFound = false;
                            if (columnClassifyResponse.getColumns().size() > 0) {
                                defaultLocationColumn = columnClassifyResponse.getColumns().get(0);
                            }
                            break;
                        }
                    }
                }
            }

            if (!homeLocationColumnSet) {
                ReaderApplication.homeLocationColumn = columnClassifyResponse.getColumn();
            }

            // Hidden columns are removed in place, and i is stepped back after each removal so the
            // element shifted into slot i is checked too. Only isHide == 1 is removed here, while
            // the earlier passes treat any non-zero value as hidden.
            for (int i = 0; i < columnClassifyResponse.getColumns().size(); i++) {// isHide == 1（隐藏）从集合中移除
                if (columnClassifyResponse.getColumns().get(i).getIsHide() == 1) {
                    columnClassifyResponse.getColumns().remove(i);
                    i--;
                }
            }

            handleLocationResult(columnClassifyResponse.getColumn(), columnClassifyResponse.getColumns());
        }
    }

    @Subscribe
    public void checkLevelOneColumn(EventMessages.ColumnMoreEvent event) {
        if (event == null) return;

        int columnID = event.columnID;

        boolean canJump = true;
        // Only columns that fit on the bottom bar are searched. For example, with 8 columns in
        // single-row mode ("1") indices 0 to 3 are checked, and with 8 in any other mode 0 to 4.
        // Five or fewer are all checked.
        int moreColumns = ColumnCache.getInstance().columns.size();
        if (moreColumns > 5) {
            if ("1".equals(columnDisplayMode))
                moreColumns = 4;  //单排显示
            else
                moreColumns = 5;
        }


        for (int i = 0; i < moreColumns; i++) {
            NewColumn newColumn = ColumnCache.getInstance().columns.get(i);
            boolean locationJump = true;
            // In single-row mode, position 5 lies past the four visible slots, so the location
            // column is not jumped to there.
            if ( ("1".equalsIgnoreCase(columnDisplayMode) && LocationColumnPos == 5) ) {
                locationJump = false;
            }
            // The location column test does not depend on i, so a match is handled on the first
            // pass. With no columns at all the loop never runs and the request below is made.
            if (hasLocationColumn && columnID == locationColumnId && locationJump) {
                currentIndex = LocationColumnPos;
                setBottomSelected(currentIndex);
                currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                performClickForScrollModel(currentColumn, currentIndex);
            } else {
                if (columnID != newColumn.columnID) {
                    continue;
                }
                currentIndex = i;
                setBottomSelected(i);
                currentColumn = newColumn;
                performClickForScrollModel(currentColumn, currentIndex);
            }
            canJump = false;
            break;
        }
        // Reached only when no bottom-bar column matched. The column is then fetched and opened as
        // its own page.
        if (canJump) {
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            // Resets the shared retry counter before each jump request.
            RequestManager2.getInstance().retryCount = 0;
            RequestManager2.getInstance().getSignedRequest("/api/getColumnDy",
                    ApiUrls.getColumnUrl(params.get("sid"), columnID, params.get("uid")),
                    "" + columnID,
                    new ResultCallback<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.showToast("跳转失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                NewColumn newColumn = NewColumn.objectFromData(result);
                                if (newColumn != null) {
                                    //判断栏目类型，并跳转
                                    ActivityLauncher.launchColumn(HomeActivity.this, mContext, newColumn);
                                } else {
                                    // An unparseable result, or any exception while launching,
                                    // shows the same failure toast as a network error.
                                    onFail("");
                                }
                            } catch (Exception e) {
                                onFail("");
                                e.printStackTrace();
                            }

                        }
                    });

        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkOneColumn(EventMessages.CheckOneColumnEvent event) {
        EventBus.f().y(event);
        // Only switches to the first tab when another tab is selected.
        if (event != null && event.isBackHome && currentIndex != 0) {
            goToHome(0);
        }

    }

    public TabSlideLayout getTabSlideLayout(String columnId, int currentPosition) {
        // Reuses the layout cached for this column id, otherwise builds one.
        if (tabSlideLayouts.get(columnId) != null) {
            return tabSlideLayouts.get(columnId);
        }

        TabSlideLayout slideLayout = initNewsTabSlideLayout(columnId, currentPosition);

        return slideLayout;
    }


}
