package com.galvovex.wuzhou.home.ui;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.EventBusHelper;
import cn.talrolor.city.ColumnCache;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import java.util.HashMap;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener,
        ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    private boolean isInitialized = false;
    private final int initialTabIndex;

    private ImageView firstIconView;
    private ImageView headerSubscribeIcon;
    private final int defaultMode;


    private ValueCallback<Uri> filePathCallback2;

    /**
     * Keeps the given WebView. For an external link the toolbar is shown and the column is renamed
     * both in currentColumn and in the cached list at currentIndex, which must lie within that
     * list. Otherwise, when the current column's style is "外链", its index is saved in
     * storePageIndex and the toolbar is hidden.
     */
    public void setCurrentColumnName(WebView webView, boolean isExternalLink, String columnName) {
        this.webView = webView;
        if (isExternalLink) {
            //显示设置栏目View内容
            if (layout_toolbar_container.getVisibility() == View.GONE) {
                layout_toolbar_container.setVisibility(View.VISIBLE);
            }
            //设置栏目名称
            this.currentColumn.columnName = columnName;
            ColumnCache.getInstance().columnList.set(currentIndex, currentColumn);

            titleText.setText(columnName);

        } else {

            // columnStyle must not be null.
            if (this.currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                storePageIndex = currentIndex;
                //若是外链栏目则隐藏设置栏目View内容
                layout_toolbar_container.setVisibility(View.GONE);
            }
        }
    }

    RelativeLayout logoRightButtonLayout;
    ImageView logoRightBtn;

    public void setCustomColumnLayoutHideShow(boolean isShow) {

        //如果之前的动画还没有执行完，清空之前的动画
        popViewSubScribe.clearAnimation();

        //设置显示隐藏动画
        Animation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);

        animationShow.setDuration(300);// 设置动画持续时间

        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                if (logoLeftSearchShown && contentLayout != null && currentIndex == 0)
                    contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Visibility is switched only when the animation ends. The event below is also
                // posted then, not when this method is called.
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();

                if (readApp.configBean.FenceSetting.isScroll) {
                    if (readApp.isZoom) {
                        popViewSubScribe.setPadding(0, statusBarHeight, 0, 0);
                    } else {
                        // Without zoom the panel also clears a 46dp bar. At density 3 with a 72px
                        // status bar that is 138 + 72 = 210px. Padding changes only when scrolling
                        // is on in FenceSetting.
                        popViewSubScribe.setPadding(0, DensityUtils.dp2px(mContext, 46) + statusBarHeight, 0, 0);
                    }
                }
                if (null != tvColumnComplete) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                }
                // Stays -1 when no news pager fragment is current.
                int childColumnIndex = -1;//二级栏目索引
                if (getCurrentNewsViewPagerFragment() != null) {
                    childColumnIndex = getCurrentNewsViewPagerFragment().getCurrentChildColumnIndex();
                }
                // Listeners get true here and false from animationHide. Both carry the column and
                // child indices as they are when the animation ends.
                EventBusHelper.getDefault().post(new EventMessages.CustomColumnEvent("广播电视", true, currentIndex, childColumnIndex));
                // The red-dot icon is hidden while the panel is open. It is restored on close
                // under the same three conditions.
                if (hasUnreadReply && columnDisplayMode.equals("0") && AppFlags.redDotEnabled) {
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.GONE);
                    }
                }

                // The top icon is hidden only on the first column. The hide animation restores it
                // under the same test.
                if (isTopIconEnabled) {
                    if (imgTopIcon != null && currentIndex == 0) {
                        imgTopIcon.setVisibility(View.GONE);
                    }
                }
            }
        });// 设置动画监听



        //设置显示隐藏动画
        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animationHide.setDuration(300);// 设置动画持续时间
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();

                int childColumnIndex = -1;//二级栏目索引
                if (getCurrentNewsViewPagerFragment() != null) {
                    childColumnIndex = getCurrentNewsViewPagerFragment().getCurrentChildColumnIndex();
                }
                EventBusHelper.getDefault().post(new EventMessages.CustomColumnEvent("广播电视", false, currentIndex, childColumnIndex));
                if (hasUnreadReply && columnDisplayMode.equals("0") && AppFlags.redDotEnabled) {
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.VISIBLE);
                    }
                }
                if (isTopIconEnabled) {
                    if (imgTopIcon != null && currentIndex == 0) {
                        imgTopIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });// 设置动画监听
        // Opening shows the header and hides the subscribe, search and title views, and a back
        // icon replaces the menu icon. Closing restores them from the toolbar settings.
        if (isShow) {

            if (currentIndex == 0 && isTopTransparent) {//如果是首页
                if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                    mToolbar.setBackgroundColor(dialogColor);
                }
            }

            //是否显示搜索按钮
            if (null != navigationLayout) {
                if ("1".equalsIgnoreCase(columnSubscribeFlag) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon)) {
                    if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                        navigationLayout.setVisibility(View.VISIBLE);
                        if (null != layoutTabBar)
                            layoutTabBar.setVisibility(View.GONE);

                        // With this config open, the white status bar and dark status text apply
                        // only off the first column. Otherwise they apply whenever
                        // toolbar_status_color matches the white resource color. Color.parseColor
                        // throws IllegalArgumentException on an unparseable value.
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config == true) {

                            if (currentIndex != 0) {
                                if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) { //如果设置的是白色
                                    if (DeviceUtils.isLightStatusBarSupported()) {
                                        // setSystemUiVisibility replaces all earlier flags with
                                        // these two.
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏文字变成黑色
                                    }
                                }
                            }
                            if (currentIndex != 0) {
                                if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) { //如果设置的是白色
                                    getWindow().setStatusBarColor(Color.WHITE);//状态栏设为白色
                                }
                            }

                        } else {
                            //如果设置的是白色，则设置状态栏字体颜色
                            if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                                if (DeviceUtils.isLightStatusBarSupported()) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏文字变成黑色
                                }
                            }
                            //如果设置的是白色，则设置状态栏颜色
                            if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                                getWindow().setStatusBarColor(Color.WHITE);//状态栏设为白色
                            }
                        }
                    }

                }
            }
            popViewSubScribe.setAnimation(animationShow);

            // 左上角图标改为返回图标
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                // The back icon is tinted white when isShowLogoThemeColor is set, else iconColor.
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
            }
            headerContainer.setVisibility(View.VISIBLE);

            imgNewsSubcribe.setVisibility(View.GONE);
            headerSubscribeIcon.setVisibility(View.GONE);
            homeSearchImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);

            //自定义栏目按钮点击统计

            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");

        } else {

            if (currentIndex == 0 && isTopTransparent) {//如果是首页
                if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                    applyTopBackground();
                }
            }

            //是否显示搜索按钮
            if (null != navigationLayout) {
                if ("1".equalsIgnoreCase(columnSubscribeFlag) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon)) {
                    if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                        navigationLayout.setVisibility(View.GONE);
                        layoutTabBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            //自定义样式是否显示头部
            if ("1".equals(columnDisplayMode)) {
                headerContainer.setVisibility(View.GONE);
            } else {
                headerContainer.setVisibility(View.VISIBLE);
            }


            if (logoLeftSearchShown && contentLayout != null && currentIndex == 0)
                contentLayout.setVisibility(View.VISIBLE);

            popViewSubScribe.setAnimation(animationHide);

            //左上角图标恢复为菜单图标
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                // Style 1 picks the newer menu drawable; any other value picks the older one.
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));
            }
            String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
            // With both the search icon and toolbar header set to "1", the subscribe icons stay
            // hidden. Otherwise search style "1" shows the search image in their place.
            // home_nomal_toolbar_search must not be null here.
            if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "1".equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                headerSubscribeIcon.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                headerSubscribeIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                homeSearchImage.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);

            }
        }
        //工具栏背景色与顶部间距
        if (null != mToolbar) {
            // The toolbar turns transparent only when the panel closes on the first column with a
            // transparent top. Every other combination uses dialogColor. This runs after either
            // branch above and replaces any toolbar color set there.
            int currentDialogColor = (isShow || !isTopTransparent || currentIndex != 0) ? dialogColor : Color.TRANSPARENT;

            mToolbar.setBackgroundColor(currentDialogColor);
            // When hiding, the top padding is 0 on a transparent first column or when
            // columnSubscribeFlag is not "1", otherwise statusBarHeight. When showing, the value
            // is reassigned just below: statusBarHeight if the flag is "1", else 0. With a 72px
            // status bar and flag "1" on a transparent first column, hiding gives 0 and showing
            // gives 72.
            int statusH = (isTopTransparent && currentIndex == 0 || !"1".equals(columnSubscribeFlag)) ? 0 : statusBarHeight;
            int paddingTop = isShow ? statusBarHeight : statusH;
            if (isShow) {
                paddingTop = "1".equals(columnSubscribeFlag) ? statusBarHeight : 0;
            }
            mToolbar.setPadding(0, paddingTop, 0, 0);
        }
        // 顶部图标显示隐藏
        if (null != editIcon) {
            // Exactly one view is toggled. It is editIcon if it is currently visible, else
            // rightTopIcon if visible, else backgroundImage. The choice reads current visibility,
            // so it depends on what earlier calls left showing. The chosen view is hidden while
            // the panel is open or when the top is not transparent.
            if (editIcon.getVisibility() == View.VISIBLE) {
                editIcon.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            } else if (null != rightTopIcon) {
                if (rightTopIcon.getVisibility() == View.VISIBLE) {
                    rightTopIcon.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
                } else if (null != backgroundImage) {
                    backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
                }
            } else if (null != backgroundImage) {
                backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            }
        } else if (null != rightTopIcon) {
            if (rightTopIcon.getVisibility() == View.VISIBLE) {
                rightTopIcon.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            } else if (null != backgroundImage) {
                backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            }
        } else if (null != backgroundImage) {
            backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
        }


        // The top toolbar is always set to the opposite of the panel state.
        setTopToolBarHideShow(!isShow);

        // The bottom navigation follows the panel only when more than one column is cached. With a
        // null or one-item list it is hidden whatever isShow is.
        if (ColumnCache.getInstance().columnList != null && ColumnCache.getInstance().columnList.size() > 1) {
            setBottomHideShow(!isShow);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
        //设置显示栏目标题，若是首页不需要显示
        if (currentIndex != 0) {
            setShowColumnEditorTopTitle(isShow);
        }
    }

    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    private WebView webView;
    FrameLayout leftFrame;
    FrameLayout flToolbarContainer;
    public int currentIndex;

    public int storePageIndex;

    private boolean hasUnreadReply;
    ImageView bottomIconView;

    RelativeLayout headerContainer;
    private RelativeLayout navigationLayout;
    private LinearLayout layoutTabBar;
    FrameLayout frameLayoutVideo;
    RelativeLayout contentLayout;
    ImageView imgNormalBack;


    public ImageView imgNewsSubcribe;
    LinearLayout leftSearchLayout;
    private ImageView backgroundImage;
    ImageView editIcon;

    ImageView rightTopIcon;
    ImageView imgTopIcon, homeSearchImage;
    ImageView imgSecondIcon, leftLogoImage;

    TextView columnEditorTitleView;

    LinearLayout bottomTabsLayout;
    private String columnDisplayMode;
    private boolean isTopIconEnabled;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private NewColumn currentColumn;
    FrameLayout searchFrame;
    private ImageView searchIconAlt;
    public View includeHomeToorbarCustomizeHead;
    int statusBarHeight;

    boolean hasTopBgImage;
    GradientDrawable toolbarBackgroundDrawable;
    private boolean isTopTransparent;
    private HashMap<String, NiceTabLayout> niceTabLayoutMap;//保存栏目布局
    private HashMap<String, TabSlideLayout> tabSlideLayouts;

    private HashMap<String, View> niceTabViewMap;//保存栏目下的二级View
    private HashMap<String, View> tabSlideViewMap;
    boolean logoLeftSearchShown;

    // 栏目编辑顶部标题是否显示
    public void setShowColumnEditorTopTitle(boolean isShow) {
        // Looked up on every call. If the layout has no such view, nothing changes.
        columnEditorTitleView = this.findViewById(R.id.column_editor_top_title);
        if (columnEditorTitleView != null) {
            columnEditorTitleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    //设置tab布局是否隐藏
    public void setShowTabLayout(boolean isShow) {
        if (leftFrame != null) {
            leftFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The secondary tab layout is forced visible on the first column or whenever a news pager
     * fragment is current, whatever isShowNiceTab says. The header is hidden only when neither
     * tabs nor title are shown.
     */
    public void setIsShowNiceTab(boolean isShowTilte, boolean isShowNiceTab, String titleName) {

        //修改顶部tabLayout是否显示
        boolean iSShow = isShowNiceTab;
        if (currentIndex == 0 || getCurrentNewsViewPagerFragment() != null) {
            iSShow = true;
        }
        leftFrame.setVisibility(iSShow ? View.VISIBLE : View.GONE);
        if (!iSShow && !isShowTilte) {
            if (null != includeHomeToorbarCustomizeHead) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
        } else {
            if (null != includeHomeToorbarCustomizeHead) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            titleText.setVisibility(iSShow ? View.GONE : View.VISIBLE);
        }
        // The title keeps its old text when titleName is empty or the title is hidden.
        if (titleText.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(titleName)) {
            titleText.setText(titleName);
        }
    }

    TextView titleText;

    private ValueCallback<Uri[]> filePathCallback;

    ValueCallback<Uri> uploadCallback;

    String columnSubscribeFlag;

    /**
     * Sets the subscribe and search icons of the top bar. On the first column the branches below
     * are tried in order and the first match wins. On other columns only the subscribe icons
     * follow the flag.
     */
    public void setIsShowSubScribe(boolean isSubscribeShow) {
        Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-setIsShowSubScribe-0-" + isSubscribeShow);

        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        String home_nomal_toolbar_search = topOldSetting.TopOldSettingList.home_nomal_toolbar_search;
        // A top background image or theme background, with the toolbar header on, leaves the tab
        // bar transparent so the image shows through.
        boolean isSubscribeLayoutShow = (hasTopBgImage || !StringUtils.isEmpty(themeData.themTopBg)) && "1".equalsIgnoreCase(isShowToolsBarHeader);
        if (currentIndex == 0) {
            //是否显示搜索按钮
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (null != layoutTabBar) {
                    if (isSubscribeLayoutShow) {
                        layoutTabBar.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        int color_bg = Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color);
                        if (color_bg == mContext.getResources().getColor(R.color.white)) {
                            layoutTabBar.setBackgroundColor(readApp.isDarkMode ?
                                    getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
                            if (null != leftSearchLayout) {
                                // The search box background must be a GradientDrawable; any other
                                // type throws ClassCastException.
                                GradientDrawable drawable = (GradientDrawable) leftSearchLayout.getBackground();
                                drawable.setColor(Color.parseColor("#80F8F8F8"));
                            }
                            if (imgSecondIcon != null) {
                                imgSecondIcon.setColorFilter(dialogColor);
                            }
                        } else {
                            layoutTabBar.setBackgroundColor(dialogColor);
                        }
                    }
                }
                if (null != bottomIconView && null != searchIconAlt) {
                    bottomIconView.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    searchIconAlt.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    headerSubscribeIcon.setVisibility(View.GONE);
                    int color_font = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg);
                    if (color_font == getResources().getColor(R.color.white)) {
                        if (includeHomeToorbarCustomizeHead != null && !isSubscribeShow) {
                            includeHomeToorbarCustomizeHead.setBackgroundColor(dialogColor);
                        }
                    }
                }
                homeSearchImage.setVisibility(View.VISIBLE);
                if (topOldSetting.logo_right_btn && logoRightButtonLayout != null) {

                    logoRightButtonLayout.setVisibility(View.VISIBLE);
                    //logo右侧功能按钮类型：0（扫码）1（电子报）2（链接）
                    int type = topOldSetting.logo_right_btn_type;
                    logoRightBtn = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
                    if (null != logoRightBtn) {
                        // Changes the shared toolbar drawable, which must not be null here.
                        GradientDrawable drawable = toolbarBackgroundDrawable;
                        int color_bg = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        if (color_bg == getResources().getColor(R.color.white) && !isSubscribeLayoutShow) {
                            drawable.setColor(dialogColor);
                        }
                        // Types other than 0, 1 and 2 leave the icon as it was.
                        if (type == 0) {
                            logoRightBtn.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (1 == type) {
                            logoRightBtn.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (2 == type) {
                            logoRightBtn.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        }
                        // Older mode uses a fixed dimension. Otherwise the configured dp is
                        // converted; for example, right_icon_padding 8 at density 2 gives 16px on
                        // every side.
                        if (readApp.olderVersion) {
                            int padding = (int) getResources().getDimension(R.dimen.home_top_icon_padding_older);
                            logoRightBtn.setPadding(padding, padding, padding, padding);
                        } else {
                            int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
                            int padding = DensityUtils.dp2px(mContext, right_icon_padding);
                            if (topOldSetting.logo_right_btn) {
                                logoRightBtn.setPadding(padding, padding, padding, padding);
                            }
                        }
                    }
                }
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("1")) {
                homeSearchImage.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                headerSubscribeIcon.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("2")) {
                searchFrame.setVisibility(View.GONE);
                bottomTabsLayout.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                headerSubscribeIcon.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            } else if ("2".equals(isShowSearchIcon) && "0".equals(home_nomal_toolbar_search)) {
                if (null != bottomIconView && null != searchIconAlt) {
                    bottomIconView.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    searchIconAlt.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    headerSubscribeIcon.setVisibility(View.GONE);
                }

            }

        } else {
            // On other columns the bottom icon and alternate search icon are always hidden.
            imgNewsSubcribe.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            headerSubscribeIcon.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            if (null != bottomIconView) {
                bottomIconView.setVisibility(View.GONE);
            }
            if (null != searchIconAlt) {
                searchIconAlt.setVisibility(View.GONE);
            }
        }
        // Toolbar colors are refreshed only when the subscribe icons are shown.
        if (isSubscribeShow) {
            updateToolbarColors();
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    public void setNewsNiceTabLayout(String currentColumnUrl) {
        // Returns without touching leftFrame when no tab layout is cached for this URL. Otherwise
        // leftFrame is cleared even if no view is cached, and it is left empty.
        if (null == niceTabLayoutMap.get(currentColumnUrl)) {
            return;
        }
        leftFrame.removeAllViews();

        //加载二级菜单
        View niceTabView = niceTabViewMap.get(currentColumnUrl);
        if (niceTabView != null) {
            // A view can have only one parent, so it is detached first; addView would throw
            // IllegalStateException otherwise. The old parent must be a FrameLayout for this cast.
            FrameLayout parent = (FrameLayout) niceTabView.getParent();
            if (parent != null) {
                parent.removeView(niceTabView);
            }
            leftFrame.addView(niceTabView);
        }
    }

    public void setNewsTabSlideLayout(String currentTabSlideUrl) {
        // Same rules as setNewsNiceTabLayout, using the slide-tab maps.
        if (null == tabSlideLayouts.get(currentTabSlideUrl)) {
            return;
        }
        leftFrame.removeAllViews();

        //加载二级菜单
        View tabSlideView = tabSlideViewMap.get(currentTabSlideUrl);
        if (tabSlideView != null) {
            FrameLayout parent = (FrameLayout) tabSlideView.getParent();
            if (parent != null) {
                parent.removeView(tabSlideView);
            }
            leftFrame.addView(tabSlideView);
        }
    }


}
