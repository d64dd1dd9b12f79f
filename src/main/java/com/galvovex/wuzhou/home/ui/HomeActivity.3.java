package com.galvovex.wuzhou.home.ui;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.talrolor.city.CityHolder;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.NonNull;
import cn.talrolor.city.Nullable;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThemeChangeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.mob.moblink.SceneRestorable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeActivity extends BaseActivity implements
        View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    private int tabIndex = 0;
    private final int initialTabIndex;
    String homeTitle;
    String extraText;
    String topImmersiveFlag;
    public int currentIndex;
    public int LocationColumnPos;
    private NewColumn currentColumn;
    private String personalIconSelected;
    private String personalIconNormal;
    private boolean hasWxMessage; // 首页是否有小程序消息
    private HomeWxResponse.WxListEntity wxActivity;
    boolean hasTopBgImage;
    private boolean isTopTransparent;
    private Drawable topBackground;
    private Bitmap topBgBitmap;
    int statusBarHeight;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    ImageView layoutTopImage;
    ImageView containerTopImage;
    RelativeLayout headerContainer;
    MaidianTracker analyticsTracker;
    LinearLayout bottomTabsLayout;
    FrameLayout topContainer;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri> filePathCallback2;
    private boolean homeLocationColumnSet;
    private boolean hasLocated;
    private boolean hasDefaultSwitchColumn;

    /**
     * Matches the located area and city against the home location column names. For each column,
     * the area is tested before the city, so the first column in list order that matches wins. If
     * no column matches, the first column is used, provided the list is not empty.
     */
    private void locateHomeColumn() {
        String areaName = CityHolder.getAreaName();
        String cityName = CityHolder.getCityName();
        Logger.log("homeLocation", "获取定位后的城市：" + cityName);
        Logger.log("homeLocation", "获取定位后的城市-区：" + areaName);
        Logger.log("homeLocation", "获取定位后的城市-乡镇：" + areaName);
        // With no city name and a default location column already present, the current location
        // tab is kept as is.
        if (StringUtils.isBlank(cityName) && defaultLocationColumn != null) {
            return;
        }
        boolean foundLocation = false;
        for (int i = 0; i < getHomeLocationColumns().size(); i++) {
            ColumnClassifyResponse.ColumnsBean homeLocationColumn = homeLocationColumns.get(i);
            String columnName = homeLocationColumn.getColumnName();
            // Names longer than two characters drop their last character before matching, e.g. a
            // three-character name is matched by its first two characters, so a located name with
            // a different suffix still matches.
            if (homeLocationColumn.getColumnName().length() > 2) {
                columnName = homeLocationColumn.getColumnName().
                        substring(0, homeLocationColumn.getColumnName().length() - 1);
            }
            if (areaName.contains(columnName)) {
                foundLocation = true;
                // If the current column already matches the located area, nothing is switched and
                // the fallback below is not reached.
                if (areaName.contains(currentColumn.columnName)) { //当前栏目(可能是区)
                    return;
                }
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumn));
                break;
            } else if (cityName.contains(columnName)) {
                foundLocation = true;
                if (cityName.contains(currentColumn.columnName)) { //当前栏目(可能是市)
                    return;
                }
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumn));
                break;
            }
        }
        if (!foundLocation) {
            Logger.log("homeLocation", "获取定位后的城市没有该栏目");
            if (homeLocationColumns != null && homeLocationColumns.size() > 0) {
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumns.get(0)));
            }
        }
    }

    // 定位接口返回
    private void handleLocationResult(ColumnClassifyResponse.ColumnBean column_children, List<ColumnClassifyResponse.ColumnsBean> columns) {
        // A non-empty area name is taken as a successful location. Without one, a previously
        // chosen location column is kept; otherwise the server default (or the first returned
        // column) replaces the cached location tab.
        boolean located = !StringUtils.isEmpty(CityHolder.getAreaName());
        if (located) {
            hasLocated = true;
            updateLocationColumn(column_children, columns, false);
        } else {
            // 已经设置过地方栏目时直接使用
            if (homeLocationColumnSet) {
                updateLocationColumn(column_children, columns, false);
            } else {
                // 不取定位或定位失败用默认定位区的地方栏目
                if (defaultLocationColumn!=null){
                    Logger.log("location", "定位失败，取接口返回的默认定位区的栏目："+defaultLocationColumn.toString());
                    // 首次还没正式选择过地方栏目记录下
                    if (!homeLocationColumnSet) {
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    }
                    // 用地方栏目位置去设置
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn defaultLocationNewColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    // 强制类型设置为新闻
                    defaultLocationNewColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, defaultLocationNewColumn);
                    // 如果首次选择/取默认位置 直接给选中状态
                    if ((homeLocationColumnSet || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(defaultLocationNewColumn, currentIndex);
                    }
                    // The bottom tabs are rebuilt even when nothing was selected, so the bar
                    // always shows the replaced location entry.
                    refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                } else {
                    // When there is no default location column and the server returned no columns,
                    // the cached tabs are left untouched.
                    if (columns.size() > 0) {
                        ColumnClassifyResponse.ColumnsBean defaultColumn = columns.get(0);
                        Logger.log("location", "定位失败，默认定位的栏目：" + defaultColumn.toString());
                        // 首次还没正式选择过地方栏目记录下
                        if (!homeLocationColumnSet) {
                            ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
                        }
                        // 用地方栏目位置去设置
                        ColumnCache.getInstance().columns.remove(LocationColumnPos);
                        NewColumn defaultLocationNewColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
                        // 强制类型设置为新闻
                        defaultLocationNewColumn.columnStyle = "新闻";
                        ColumnCache.getInstance().columns.add(LocationColumnPos, defaultLocationNewColumn);
                        // 如果首次选择/取默认位置 直接给选中状态
                        if ((homeLocationColumnSet || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                            currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                            performClickForScrollModel(defaultLocationNewColumn, currentIndex);
                        }
                        refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                    }
                }
            }
        }
    }

    /**
     * 设置底部tab大小
     */
    private void setBottomIconSize(ImageView mImageView) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // Icons are square. The size comes from the config in dp, with a separate size in the
        // older-version layout.
        int iconWh = (!readApp.olderVersion) ? readApp.configBean.TopNewSetting.bottom_icon_width_height : readApp.configBean.TopNewSetting.bottom_icon_width_height2;
        params.height = params.width = DensityUtils.dpToPx(mContext, iconWh);
        mImageView.setLayoutParams(params);
    }

    private void bindTabClick(RelativeLayout rl_bottomNew, final int position, final NewColumn column) {
        rl_bottomNew.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The tapped tab is stored first, so the analytics event and the title checks
                // below use it.
                currentIndex = position;
                currentColumn = column;
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analyticsTracker == null) {
                        analyticsTracker = new MaidianTracker();
                    }
                    String sendJson = "{\"bottom_tab_name\":\"" + currentColumn.getColumnName() + "\",}";
                    analyticsTracker.sendEvent("click_event", sendJson);
                }
                if (readApp.configBean.FenceSetting.isScroll) {
                    animateToolbarsIn();// toolbar和tabbar显示
                }
                // The navigation click is tracked, and the title recorded, only when the tap is
                // not a double click. A tab with the same name as the recorded title is not
                // tracked again.
                if (!BaseActivity.isDoubleClick()) {
                    if (!BaseActivity.isDoubleClick()) {
                        if (currentColumn != null) {
                            if (!currentColumn.columnName.equals(homeTitle)) {
                                String title = (currentColumn != null) ? currentColumn.columnName : "";
                                EventTracker.getInstance().trackNavClick(title);
                            }
                        }
                    }
                    homeTitle = currentColumn.columnName; // 记录当前的栏目名称
                    readApp.theParentColumnName = homeTitle; // 记录父栏目名称
                }
                // Selection and the content switch run on every tap, including double clicks.
                setBottomSelected(currentIndex);
                performClickForScrollModel(column, currentIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置顶部背景图
     */
    private void applyTopBackground() {
        if (topBackground != null) {
            ImageView topImage = layoutTopImage;
            View layoutView = bottomTabsLayout;
            // The image in the top container is used only when the bottom tab layout is missing or
            // hidden and the top container is visible.
            if (layoutView == null || layoutView.getVisibility() != View.VISIBLE) {
                View containerView = topContainer;
                if (containerView != null && containerView.getVisibility() == View.VISIBLE) {
                    topImage = containerTopImage;
                }
            }
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(topImage);
            }
            if (topImage != null) {
                // Sizing runs only when the view is first made visible; later calls only swap the
                // drawable.
                if (topImage.getVisibility() != View.VISIBLE) {
                    topImage.setVisibility(View.VISIBLE);
                    if (topBgBitmap != null) {
                        ViewGroup.LayoutParams params = topImage.getLayoutParams();
                        // The height keeps the bitmap's aspect ratio at full screen width: a
                        // 750x300 bitmap gives ratio 2.5, so on a 1080px screen the image is 432px
                        // high.
                        float ratio = (float) topBgBitmap.getWidth() / topBgBitmap.getHeight();
                        int screenWidth = readApp.screenWidth;
                        int imageHeight = (int) (screenWidth / ratio);
                        params.width = screenWidth;
                        params.height = imageHeight;
                        topImage.setLayoutParams(params);
                        // The height below the status bar is recorded, e.g. 432 minus a 72px
                        // status bar gives 360.
                        readApp.homeToolbarTopHeight = imageHeight - readApp.staBarHeight;
                        ViewGroup.LayoutParams topParams = toolbar_top_v0.getLayoutParams();
                        // The spacer fills the image height except the 46dp toolbar row.
                        topParams.height = imageHeight - DensityUtils.dpToPx(mContext, 46);
                        toolbar_top_v0.setLayoutParams(topParams);
                    }
                }
                topImage.setImageDrawable(topBackground);
                topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The toolbar is made transparent so the image behind it shows through.
                mToolbar.setBackgroundColor(0);
            } else {
                // With no image view to use, the background goes directly onto the toolbar.
                mToolbar.setBackground(topBackground);
            }
        }
    }

    /**
     * 设置顶部标题栏背景颜色
     */
    private void applyToolbarColor() {
        // Later setColor calls override earlier ones, so the precedence is: configured toolbar
        // colour, then the first-tab header colour, then gray mode, then the immersive status
        // colour. Color.parseColor throws IllegalArgumentException for a colour string it cannot
        // parse.
        if (!isTopTransparent) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                shapeDrawable.getPaint().setColor(dialogColor);
            } else {
                shapeDrawable.getPaint().setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            }
            if (currentIndex == 0 && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (topOldSetting.isShowLogoThemeColor) {
                    shapeDrawable.getPaint().setColor(dialogColor);
                } else {
                    shapeDrawable.getPaint().setColor(Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color));
                }
            }
            if (themeData.themeGray == 1) {
                shapeDrawable.getPaint().setColor(dialogColor);
            }
            // The immersive status bar is used only on tabs after the first, when a top background
            // image or theme top background exists, the flag is "1" and the device can colour the
            // status bar.
            if ((hasTopBgImage || !StringUtils.isEmpty(themeData.themTopBg)) && currentIndex > 0
                    && "1".equalsIgnoreCase(topImmersiveFlag) && DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                int statusColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                // A status colour equal to the configured theme colour is replaced by dialogColor,
                // matching how the toolbar colour is chosen above.
                if (statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    statusColor = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    statusColor = dialogColor;
                }
                // 白色状态栏使用深色状态栏文字
                if (statusColor == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                shapeDrawable.getPaint().setColor(statusColor);
            }
            Drawable[] layers = {shapeDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            homeToolbar.setBackgroundDrawable(layerDrawable);
            // The toolbar is drawn under the status bar, so its height is 46dp plus the status bar
            // height.
            DensityUtils.setViewHeight(homeToolbar, DensityUtils.dpToPx(this, 46) + statusBarHeight);
        }
    }

    /**
     * 用图片设置顶部标题栏背景
     */
    private void applyToolbarBitmap(Bitmap bitmap) {
        if (!isTopTransparent) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(Color.WHITE);
            // The first layer is drawn underneath, so transparent pixels of the bitmap show white.
            Drawable[] layers = {shapeDrawable, new BitmapDrawable(bitmap)};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            homeToolbar.setBackgroundDrawable(layerDrawable);
            DensityUtils.setViewHeight(homeToolbar, DensityUtils.dpToPx(this, 46) + statusBarHeight);
        }
    }

    /**
     * Selected tabs use the selected image URL and unselected tabs the unchecked one. The personal
     * centre tab uses the personal icons, and other tabs fall back to a local drawable when the
     * URL is empty.
     */
    private void bindTabView(final NewColumn column, final ImageView image, TextView tv_title, boolean tabEnabled) {
        int deleteUrl = R.drawable.bottom_new_normal;
        if (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String imgUrl = "";
            String imgUrlUncheck = "";
            if (tabEnabled) {
                imgUrl = column.imgUrl;
            } else {
                imgUrlUncheck = (readApp.configBean.TopNewSetting.news_tab_style == 1) ? column.imgUrlUncheck : column.imgUrl;
            }
            if (tabEnabled) {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ? deleteUrl : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Gray mode is reapplied after each load because the drawable on the image
                        // view has just been replaced.
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrlUncheck) ? deleteUrl : imgUrlUncheck)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            }
        } else {
            String imgUrl = "";
            String imgUrlUncheck = "";
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                imgUrlUncheck = personalIconNormal;
                imgUrl = personalIconSelected;
            } else {
                // Outside tab style 1, ordinary tabs use the same image for both states.
                imgUrl = imgUrlUncheck = column.imgUrl;
            }
            if (tabEnabled) {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ?
                        ("个人中心".equalsIgnoreCase(column.columnStyle) ?
                                (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected)
                                : deleteUrl) : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrlUncheck) ?
                        ("个人中心".equalsIgnoreCase(column.columnStyle) && readApp.configBean.TopNewSetting.news_head_icon_style != 1
                                ? R.drawable.icon_tab_user_nomal
                                : R.drawable.icon_tab_user_nomal_new) : imgUrlUncheck)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            }
        }
        tv_title.setText(column.columnName);
        // Selected tab titles use dialogColor and the others use the gray resource colour.
        tv_title.setTextColor(tabEnabled ? dialogColor : getResources().getColor(R.color.gray));
    }

    private void layoutBottomTab(float margin, ImageView underline, RelativeLayout rl, final ImageView image,
                                 int size, boolean tabEnabled) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = 0;
        int maigin = 0;
        if (size != 0) {
            // Each tab gets an equal share of the screen width. The underline margin centres an
            // underline of the given dp width: 1080px across 5 tabs gives 216px, and a 40dp
            // underline at density 3 (120px) leaves 48px on each side. With zero tabs both values
            // stay 0.
            itemWidth = screenWidth / size;
            maigin = (int) ((itemWidth - DensityUtils.dpToPx(this, margin)) * 0.5);
        }
        if (tabEnabled) {
            if (readApp.olderVersion) {
                maigin = maigin / 2;
            }
            ViewGroup.LayoutParams lpunderline = underline.getLayoutParams();
            ((RelativeLayout.LayoutParams) lpunderline).setMargins(maigin, 0, maigin, 0);
            underline.setVisibility(View.VISIBLE);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // The enabled tab uses zero width with weight 1, so it shares the remaining row
                // space instead of taking a fixed width.
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, 66), 1);
                rl.setClipChildren(false); // 允许子视图绘制超出边界的内容
                rl.setLayoutParams(linearLayout);
                rl.setBackgroundColor(0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this, 50), DensityUtils.dpToPx(this, 50));
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                image.setLayoutParams(layoutParams);
                if (readApp.isDarkMode) {
                    underline.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }
            } else {
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, (readApp.olderVersion) ? 80 : 59), 1);
                rl.setClipChildren(false); // 允许子视图绘制超出边界的内容
                rl.setLayoutParams(linearLayout);
                if (readApp.isDarkMode) {
                    underline.setBackground(getResources().getDrawable((readApp.olderVersion) ? R.drawable.selector_home_bottom_up_bg_dark_older : R.drawable.selector_home_bottom_up_bg_dark));
                }
                rl.setBackgroundColor(0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 38 : 30),
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 38 : 30));
                layoutParams.setMargins(DensityUtils.dpToPx(this, (readApp.olderVersion) ? 11 : 6),
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 15 : 8),
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 11 : 6), DensityUtils.dpToPx(this, (readApp.olderVersion) ? -2 : 2));
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                image.setLayoutParams(layoutParams);
            }
        } else {
            underline.setVisibility(View.GONE);
            // Disabled tabs take a fixed share of the screen width and match the parent's height
            // (-1).
            rl.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, -1));
        }
    }

    /**
     * 显示小程序消息框
     */
    private void showWxMsg(HomeWxResponse.WxListEntity wxListEntity) {
        this.wxActivity = wxListEntity;
        // The message image is shown only for a positive message ID and only while the first tab
        // is current.
        if (this.wxActivity.getWxMsgID() > 0) { // 有小程序的内容
            if (currentIndex == 0) { // 在首页显示
                imgWxHomeMsg.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(wxListEntity.getWxMsgImg())) {
                    Glide.with(mContext).load(wxListEntity.getWxMsgImg())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgWxHomeMsg);
                } else {
                    hasWxMessage = false;
                }
            }
        }
        // 消息框有没有内容
        if (this.wxActivity.getWxMsgID() > 0) {
            hasWxMessage = true;
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(imgWxHomeMsg);
            }
        }
    }
}
