package com.galvovex.wuzhou.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.f;

import butterknife.BindView;
import cn.talrolor.city.AdvColumnHelper;
import cn.talrolor.city.AdvHelper;
import cn.talrolor.city.AdvHelperFactory;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventBusManager;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventSubscribe;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.MainScheduler;
import cn.talrolor.city.PageRouter;
import cn.talrolor.city.RxFunction;
import cn.talrolor.city.RxSubscriber;
import cn.talrolor.city.RxSubscription;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.ToastUtils;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.FloatingAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.OnItemDragListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    private NewColumn currentColumn;

    private LinearLayout topBarLayout;

    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;

    FrameLayout rootFrame;

    /**
     * Two chooser callbacks: the array form and the single-Uri form. Each is delivered and cleared
     * by its own handler.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> filePathCallback2;

    MaidianTracker maidianTracker;

    @BindView(R.id.btnSplashSkip)
    TextView btnSplashSkip;

    private Uri cameraImageUri;

    ValueCallback<Uri> uploadMessage;

    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    @BindView(R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;
    @BindView(R.id.huashu_splash_view)
    FrameLayout huashuSplashView;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    private RxSubscription splashSubscription;

    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;

    private HomePresenter homePresenter;

    View topBarView;

    private f fragmentHost;

    private final int fixedValue;

    String extraValue;

    public int currentIndex;

    ObjectAnimator toolbarAnimator;
    ObjectAnimator toolbarContainerAnimator;

    private ArrayList<ImageView> bottomIcons;
    private ArrayList<TextView> bottomTitles;

    private String columnDisplayMode;
    private String statusBarIndex;

    private boolean hasPersonalCenter;

    private boolean isTopTransparent;

    public ArrayList<RelativeLayout> bottomTabView;
    /**
     * Positions of raised bottom tabs, rebuilt on every refresh.
     */
    public ArrayList<Integer> bottomHumpIndexs;

    private boolean isLocationColumnSelected;
    /**
     * Index in the cached column list where the location column is swapped in.
     */
    public int LocationColumnPos;

    private boolean homeLocationColumnSet;

    private boolean hasDefaultSwitchColumn;
    private int defaultSwitchIndex;

    /**
     * Index of the first sub-column with isHide 0; only found when the home location column is not
     * set.
     */
    private int firstVisibleTabIndex;

    private void handleFileChooserResultArray(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] dataUris = new Uri[1];
                    dataUris[0] = uri;
                    new StringBuilder().append("系统返回URI：").append(uri.toString());
                    filePathCallback.onReceiveValue(dataUris);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                // 使用自定义照片Uri
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                Uri[] result = new Uri[]{cameraImageUri};
                filePathCallback.onReceiveValue(result);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // The callback is single-use. It receives a value, or null on cancel or an empty result,
        // on every path and is then cleared.
        filePathCallback = null;
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    new StringBuilder().append("系统返回URI：").append(uri.toString());
                    filePathCallback2.onReceiveValue(uri);
                } else {
                    filePathCallback2.onReceiveValue(null);
                }
            } else {
                // 使用自定义照片Uri
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                filePathCallback2.onReceiveValue(cameraImageUri);
            }
        } else {
            filePathCallback2.onReceiveValue(null);
        }
        // Cleared after delivery, like the array callback.
        filePathCallback2 = null;
    }

    /**
     * 显示华数启动图，跳过按钮倒计时结束后隐藏
     */
    private void showHuashuSplash(final int seconds) {
        ViewGroup.LayoutParams layoutParams = huashuSplashImgaeView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The splash takes 70% of the real display size, e.g. 1080x2400 gives 756x1680.
        layoutParams.width = (int) (metrics.widthPixels * 0.7F);
        layoutParams.height = (int) (metrics.heightPixels * 0.7F);
        huashuSplashView.setLayoutParams(layoutParams);
        huashuSplashView.setVisibility(View.VISIBLE);
        huashuSplashImgaeView.setImageDrawable(getResources().getDrawable(R.drawable.huashu_splash_view));
        RxSubscription oldSubscription = splashSubscription;
        if (oldSubscription != null) {
            oldSubscription.unsubscribe();
        }
        // Each tick is turned into seconds minus tick; with seconds = 5 and tick 2 the skip button
        // shows 3. Any earlier countdown is cancelled first so only one stream writes the button.
        splashSubscription = rx.c.W1(0L, 1L, TimeUnit.SECONDS).Y2(MainScheduler.mainThread()).s2(new RxFunction<Long, Integer>() {
            @Override
            public Integer call(Long tick) {
                return seconds - tick.intValue();
            }
        }).S4(seconds + 1).K4(new RxSubscriber<Integer>() {
            @Override
            public void onNext(Integer remaining) {
                btnSplashSkip.setText(String.valueOf(remaining));
            }

            @Override
            public void onCompleted() {
                // The splash is hidden only when the countdown completes; onError does nothing.
                huashuSplashView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void openUrl(String url, String extra) {
        // Empty URLs are ignored.
        if (!StringUtils.isEmpty(url)) {
            PageRouter.getInstance().open(mContext, true, url, null);
        }
    }

    private void initHomePresenter() {
        homePresenter = new HomePresenter(this, this);
        homePresenter.initialize();
    }

    private boolean ifRefreshWebView() {
        // The refresh flag is consumed on read, so only the first call after it is set can return
        // true, and only for "1".
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.trace(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    private void showToolbar() {
        View toolbar = homeToolbar;
        if (toolbar == null) {
            return;
        }
        // The toolbar and its container both slide back to translationY 0 over 100 ms.
        toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0.0F);
        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (topBarLayout != null) {
                    // The top bar turns transparent only when transparency is on and the first tab
                    // is selected. Otherwise it is white (-1) if the configured toolbar colour
                    // equals the white resource, or dialogColor.
                    topBarLayout.setBackgroundColor(isTopTransparent && currentIndex == 0
                            ? 0
                            : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                            == getResources().getColor(R.color.white) ? -1 : dialogColor);
                }
                if (topBarView != null) {
                    topBarView.setBackgroundColor(!isTopTransparent || currentIndex != 0
                            ? Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                            == getResources().getColor(R.color.white) ? -1 : dialogColor
                            : 0);
                }
                if (toolbar_top_v0 != null) {
                    toolbar_top_v0.setVisibility(View.GONE);
                }
                // A white toolbar gets the light status bar flag so the status icons stay
                // readable; any other colour clears it.
                if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                        == getResources().getColor(R.color.white)) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
        toolbarAnimator.setDuration(100);
        toolbarAnimator.start();
        toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        View container = layout_toolbar_container;
        toolbarContainerAnimator = ObjectAnimator.ofFloat(container, "translationY", container.getTranslationY(), 0.0F);
        toolbarContainerAnimator.setDuration(100);
        toolbarContainerAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        toolbarContainerAnimator.start();
    }

    /**
     * 刷新底部导航icon
     */
    private void refreshBottomTabs(ArrayList<NewColumn> columnList, int pos) {

        int bottom_scale_size = readApp.configBean.TopNewSetting.bottom_scale_size;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        // Bar height is the layout-mode base dimension minus bottom_scale_size converted from dp.
        if (ReaderApplication.getInstace().olderVersion)
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_older) - DensityUtils.dp2px(mContext, bottom_scale_size);
        else
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_normal) - DensityUtils.dp2px(mContext, bottom_scale_size);
        llHomeBottomNavigationBottom.setLayoutParams(layoutParams);


        // 初始化底部导航数据
        ArrayList<NewColumn> currentList = initBottomUserTab(columnList, columnDisplayMode, statusBarIndex);

        // Old views, icon and title lists and hump indexes are cleared first, so index i in each
        // list and child i of the bar all refer to the same tab.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }

        // At most five tabs are built; a shorter list shows all of its entries. currentList must
        // be non-null, because it is indexed in the loop and its size is read afterwards.
        int showSize = 5;
        if (currentList != null && currentList.size() <= 5) {
            showSize = currentList.size();
        }
        bottomTabView.clear();
        bottomHumpIndexs.clear();

        for (int i = 0; i < showSize; i++) {
            RelativeLayout rl_item = (RelativeLayout) (LayoutInflater.from(mContext).inflate(
                    readApp.olderVersion ? R.layout.home_navigation_bottom_item_older
                            : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false));
            NewColumn column = currentList.get(i);
            RelativeLayout ll_bg = (RelativeLayout) rl_item.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView icon = (ImageView) rl_item.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView title = (TextView) rl_item.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView up_bg = (ImageView) rl_item.findViewById(R.id.up_bg);

            setBottomIconSize(icon);
            bindTabView(column, icon, title, pos == i);
            bindTabClick(ll_bg, i, column);
            bottomTabView.add(ll_bg);

            bottomIcons.add(icon);
            bottomTitles.add(title);

            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {

                // The personal-center tab is raised only in display mode "1" and when a personal
                // center exists.
                boolean isHumpTab = "1".equals(columnDisplayMode) && hasPersonalCenter;//个人中心是否凸起

                layoutBottomTab(52f, up_bg, ll_bg, icon, showSize, isHumpTab);

                if (isHumpTab) {
                    bottomHumpIndexs.add(i);
                }
            } else {
                //凸起的导航位置
                boolean isHumpTab = (column.colNaviType != null && "2".equals(column.colNaviType)) ||
                        (i == LocationColumnPos && isLocationColumnSelected);//定位栏目可凸起
                if (isHumpTab) {
                    bottomHumpIndexs.add(i);
                }
                layoutBottomTab(52f, up_bg, ll_bg, icon, showSize, isHumpTab);
            }
            //将底部菜单添加到容器里面
            llHomeBottomNavigationBottom.addView(rl_item);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(pos != i ? false : true);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // 底部导航栏数量为1时隐藏
        if (currentList.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

        AdvHelper advHelper = AdvHelperFactory.create(mContext, this);
        // A column ad is shown only if none is showing, the current column has an ad style and no
        // advMap entry, and the user's group may access the column.
        if (!advHelper.isAdvShowing()) {
            if (currentColumn != null) {
                Boolean advConfig = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
                if (AdvColumnHelper.isAdvColumnStyle(currentColumn.columnStyle) && advConfig == null) {
                    if (checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                        advHelper.showColumnAdv(String.valueOf(currentColumn.getColumnID()));
                    }
                }
            }
        }
    }

    private void updateLocationColumn(ColumnClassifyResponse.ColumnBean columnBean, List<ColumnClassifyResponse.ColumnsBean> columns, boolean isLocationByDefaultClassifyId) {
        // With no sub-columns, the parent column itself takes the location slot.
        boolean isShowLocationTab = columns.size() > 0;
        if (!isShowLocationTab) {
            ColumnCache.getInstance().columns.remove(LocationColumnPos);
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnBean);

            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);
            if (homeLocationColumnSet || LocationColumnPos == 0 || (hasDefaultSwitchColumn &&
                    defaultSwitchIndex == LocationColumnPos)) {
                currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                performClickForScrollModel(newColumn, currentIndex);
            }
            refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
        } else {
            if (!homeLocationColumnSet) {
                for (int i = 0; i < columns.size(); i++) {
                    if (columns.get(i).getIsHide() == 0) {
                        firstVisibleTabIndex = i;
                        break;
                    }
                }
            }
            String locationStr;
            if (isLocationByDefaultClassifyId) {
                locationStr = CityHolder.getLocCity();
            } else {
                locationStr = CityHolder.getLocArea();
            }

            String lBan = columnBean.getKeyword();
            ArrayList<String> ignoreLocations = new ArrayList<>();
            // The keyword is read as JSON holding an "ignoreLocation" array. It must be non-null
            // for contains, and a parse failure just leaves the ignore list empty.
            if (lBan.contains("ignoreLocation")) {
                JSONObject object = null;
                try {
                    object = new JSONObject(lBan);

                    // getString returns the array's text form, so both a nested string and a real
                    // array parse in the next line.
                    String ignoreLocation = object.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignoreLocation);
                    for (int lbi = 0; lbi < jsonArray.length(); lbi++) {
                        ignoreLocations.add(jsonArray.getString(lbi));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (ColumnClassifyResponse.ColumnsBean columnsBean : columns) {

                // Names longer than two characters lose their last character before matching; a
                // three-character name is compared by its first two. Shorter names are compared
                // whole.
                String locaName = columnsBean.getColumnName().length() > 2 ?
                        columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1) : columnsBean.getColumnName();
                // && binds tighter than ||, so when the home location column is set the first
                // entry matches whatever the located name is. Otherwise locationStr must be
                // non-empty, because its last character is cut off before the contains check.
                if (!StringUtils.isEmpty(locationStr) &&
                        locationStr.substring(0, locationStr.length() - 1).contains(locaName)
                        || homeLocationColumnSet) {
                    boolean isONoteDataCity = false;
                    for (String s : ignoreLocations) {
                        if (s.contains(locaName)) {
                            isONoteDataCity = true;
                            break;
                        }
                    }
                    // A hidden or ignored match falls back to the first visible sub-column.
                    // firstVisibleTabIndex is only searched when the home location column is not
                    // set, so otherwise it keeps its earlier value.
                    if (((homeLocationColumnSet == false) && columnsBean.getIsHide() == 1) || isONoteDataCity) {
                        // Returning here leaves the cached column list and the bottom tabs
                        // unchanged.
                        if (firstVisibleTabIndex < 0) return;//这个城市栏目中的栏目全部隐藏了
                        columnsBean = columns.get(firstVisibleTabIndex);
                    }
                    if (!homeLocationColumnSet)
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();


                    Logger.log("location", "定位到的栏目：" + columnsBean.getColumnName());
                    // Removing and re-adding at LocationColumnPos keeps the list size and every
                    // other tab's position the same. Only the location slot changes.
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn locationColumn = null;
                    if (homeLocationColumnSet) {
                        locationColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnBean);
                    } else {
                        locationColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    }

                    locationColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, locationColumn);
                    if (homeLocationColumnSet || LocationColumnPos == 0 || (hasDefaultSwitchColumn &&
                            defaultSwitchIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(locationColumn, currentIndex);
                    }
                    refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                    // Only the first matching sub-column is applied.
                    break;
                }
            }
            // Area lookup found nothing, so this retries once by city. The retry passes true,
            // which can only reach the branch below, so it never recurses again.
            if (!isLocationByDefaultClassifyId && ReaderApplication.homeCurrentLocationId <= 0) {
                if (!StringUtils.isEmpty(CityHolder.getLocCity())) {
                    updateLocationColumn(columnBean, columns, true);
                } else if (defaultLocationColumn != null) {
                    Logger.log("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                    if (!homeLocationColumnSet)
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn locationColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    locationColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, locationColumn);
                    if (homeLocationColumnSet || LocationColumnPos == 0 || (hasDefaultSwitchColumn &&
                            defaultSwitchIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(locationColumn, currentIndex);
                    }
                    refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                }
            } else if (isLocationByDefaultClassifyId && ReaderApplication.homeCurrentLocationId <= 0) {
                // columns is non-empty in this branch, so index 0 exists. Unlike the other
                // branches, this one only reselects the tab when the default switch index points
                // at the location slot.
                ColumnClassifyResponse.ColumnsBean firstCol = columns.get(0);
                ReaderApplication.homeCurrentLocationId = firstCol.getColumnID();
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn locationColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(firstCol);
                locationColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, locationColumn);

                if ((hasDefaultSwitchColumn &&
                        defaultSwitchIndex == LocationColumnPos)) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    performClickForScrollModel(locationColumn, currentIndex);
                }
                refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
            }
        }
    }

    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(EventMessages.AccountFailedEvent message) {
        if (message != null) {
            Logger.log("accountfailed", message.content);
            //登录过期，清除本地用户缓存数据
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
            EventBusManager.getDefault().post(new EventMessages.LoginOutEvent(message.content));
            if (!StringUtils.isEmpty(message.content)) {
                // Content holding "无效" but not "未登录" is silent. "未登录" asks for login without a
                // toast, and any other non-empty text is toasted before asking for login.
                if (message.content.contains("无效") || message.content.contains("未登录")) {
                    if (message.content.contains("未登录")) {
                        EventBusManager.getDefault().post(new EventMessages.LoginRequiredEvent(null));
                    }
                } else {
                    ToastUtils.show(message.content);
                    EventBusManager.getDefault().post(new EventMessages.LoginRequiredEvent(null));
                }
            }
        }
        // The sticky event is removed after handling so later subscribers do not handle the same
        // failure again.
        EventBusManager.getDefault().removeStickyEvent(message);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean event) {
        if (event.isStart()) {
            if (imgWxHomeMsg == null) return;
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(event.isStart());
            // Posted to the view so the animation runs on its message queue.
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    // Starting slides the message icon 36 dp to the right; stopping slides it back
                    // to 0.
                    ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0, DensityUtils.dp2px(HomeActivity.this, 36));
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    toolbarAnimator.setDuration(500);
                    toolbarAnimator.start();
                    toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(event.isStart());
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", DensityUtils.dp2px(HomeActivity.this, 36), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    toolbarAnimator.setDuration(500);
                    toolbarAnimator.start();
                    toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        }
    }


}
