package com.galvovex.wuzhou.home.ui;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.OnTabSelectListener;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.DrawableUtils;
import cn.talrolor.city.ReminderScheduler;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.Subscribe;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ShareHelper;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.burning.foethedog.Rota3DSwithView;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.common.reminder.ReminderBean;
import com.galvovex.wuzhou.common.reminder.ReminderDbHelper;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen host. It reads readApp.configBean and configResponse to build the header tabs, the
 * navigation drawer and the optional MdStream SDK, and it reschedules stored reminders. It is
 * marked deprecated.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {

    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;

    View contentView;
    private RelativeLayout navigationLayout;
    private boolean isInitialized = false;
    ImageView rightTopIcon;
    RelativeLayout headerContainer;
    RelativeLayout logoRightButtonLayout;
    private ImageView homeSearchImage;
    RelativeLayout contentLayout;

    private ConfigBean.TopOldSettingBean topOldSetting;
    TextView titleText;
    String columnSubscribeFlag;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    TabSlideLayout tabLayout;
    String currentTitle;
    private int tabIndex = 0;
    private NewColumn currentColumn;
    private final int initialTabIndex;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    private FragmentManager fragmentManager;
    public NavigationDrawerFragment mNavigationDrawerFragment;

    FrameLayout frameLayout;
    ImageView backgroundImage;
    private ValueCallback<Uri> filePathCallback2;
    private ValueCallback<Uri[]> filePathCallback;
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> filePathCallbackCompat;

    private String columnDisplayMode;
    private String navigationSide;
    private String statusBarIndex;

    FrameLayout leftFrame;
    private String personalCenterName;
    private boolean hasPersonalCenter;

    //个人中心icon

    private String personalIconSelected, personalIconNormal;

    private ConfigResponse configResponse;

    private boolean isTopIconEnabled;
    int statusBarHeight;
    private boolean isTopTransparent;

    private HashMap<String, TabSlideLayout> tabSlideLayouts;

    private HashMap<String, View> tabSlideViewMap;

    @Override
    protected void initView() {
        EventTracker.getInstance().trackAppStart();
        topOldSetting = this.readApp.configBean.TopOldSetting;
        if (this.readApp.configBean.FenceSetting.isScroll) {
            // Pushes the subscription panel below the status bar plus a 46dp header. For example,
            // with a 72px status bar at density 3, 46dp is 138px, so the top padding is 210px.
            popViewSubScribe.setPadding(0, statusBarHeight + DensityUtils.dp2px(mContext, 46.0F), 0, 0);
        }
        navigationSide = this.readApp.configBean.TopNewSetting.UserOrTab + "";

        // The home web view is built only when shequHomeUrl is non-blank and the 3D flip switch is
        // on. The 3D switch view is stopped on both paths, so it never auto-rotates from here.
        if (!StringUtils.isBlank(configResponse.shequHomeUrl) && this.readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            initHomeWebView();
            rota3DSwithView.setStop(true);
        } else {
            rota3DSwithView.setStop(true);
        }

        //初始化MANA
        if (readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy) {
            ActionBarConfig actionBarConfig = new ActionBarConfig();
            actionBarConfig.setShowActionbarTitle(true);
            actionBarConfig.setUseActionbarShareIcon(true);
            actionBarConfig.setActionbarBackground(new ColorDrawable(dialogColor));
            actionBarConfig.setActionbarTitleColor(iconColor);
            actionBarConfig.setActionbarBackIcon(DrawableUtils.getDrawable(getResources(), R.drawable.dangmei_back, null));
            actionBarConfig.setActionbarShareIcon(DrawableUtils.getDrawable(getResources(), R.drawable.dangmei_share, null));
            MdStream.newBuilder()
                    .context(this)
                    .userId("")
                    .loggable(true)
                    .appKey(readApp.configBean.OverallSetting.ManaSDK.mana_appkey)
                    .actionBarConfig(actionBarConfig)
                    .streamDetailsActivityClass(MediumDetailsActivity.class)
                    .supportShareChannels(new ShareChannel[]{ShareChannel.QQ, ShareChannel.SINA_WEIBO, ShareChannel.WECHAT_FRIEND})
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext context, ShareInfo shareInfo) {
                            // A null channel means the SDK wants the app's own share sheet.
                            // Otherwise the channel string is matched case-sensitively. Any value
                            // other than the three listed is ignored without feedback.
                            if (shareInfo.sChannel == null) {
                                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(HomeActivity.this.mContext, shareInfo.shareTitle, -1, "", "", "0", "-1", shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0", null, null);
                                shareDialog.createShareDialog(HomeActivity.this, false, 4);
                                shareDialog.setTargetType("0");
                                shareDialog.removePosterRoute();
                                shareDialog.showShareDialog();
                            } else {
                                if (shareInfo.sChannel.equals("sinaWeibo")) {
                                    //新浪微博
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareWebContent("", shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(SinaWeibo.NAME), "", null);
                                } else if (shareInfo.sChannel.equals("wechatFriend")) {
                                    //微信朋友圈
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareWebContent("", shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(WechatMoments.NAME), "", null);
                                } else if (shareInfo.sChannel.equals("QQ")) {
                                    //QQ好友
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareWebContent("", shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(QQ.NAME), "", null);
                                }
                            }
                        }
                    })
                    .build();
        }

        // These application-wide flags mark that the home screen has been created. Other screens
        // may read them.
        readApp.isFirstOpen = true;
        readApp.isMoblink = true;
        // Every stored reminder is rescheduled each time the home screen initialises, so the
        // scheduler must tolerate repeat scheduling of the same reminder.
        for (ReminderBean itemBean : ReminderDbHelper.getInstance().getAllReminders()) {
            ReminderScheduler.schedule(this.getApplicationContext(), itemBean);
        }
        this.readApp.isExistsHome = true;

        //个人中心信息
        if (configResponse != null) {
            columnDisplayMode = configResponse.getUcTabisShow();
            // A non-null but empty ucTabisShow is treated as "0". A null value stays null. Either
            // way, only "1" makes statusBarIndex take the configured tab position.
            if (null != columnDisplayMode && "".equals(columnDisplayMode)) {
                columnDisplayMode = "0";
            }
            if ("1".equals(columnDisplayMode)) {
                statusBarIndex = configResponse.getUcTabPosition();
            } else {
                statusBarIndex = null;
            }
            personalCenterName = configResponse.getUcTabString();
            personalIconSelected = configResponse.getUcTabIcon();
            personalIconNormal = configResponse.ucTabUncheckIcon;
            String ucTabOut = configResponse.ucTabOut;
            // The personal centre counts as present only when ucTabOut is exactly "1". Null or any
            // other value gives false.
            hasPersonalCenter = ucTabOut != null && ucTabOut.equals("1");
        }
        columnSubscribeFlag = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        isTopIconEnabled = topOldSetting.tab_search_left;

        initHeaderUI(columnSubscribeFlag, 0);

        customGridviewAbove.setDragGridViewItemClickListener(this);

        // The title is visible and the subscription panel hidden by default. The panel appears
        // only when it is opened later.
        titleText.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                this.readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config ? "1" : columnDisplayMode);

        if (themeData.themeGray == 1) {
            // In gray theme, the drawer's login header background is grayed to match the rest of
            // the screen.
            GrayUtils.setGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }

        // 音频播放全局悬浮窗口
        AudioPlayerManager.getInstance();
        // The player is bound to this activity before its theme colour is set, so that the
        // floating window exists when the colour is applied.
        AudioPlayerManager.bindActivity(this);
        AudioPlayerManager.getInstance().setThemeColor(dialogColor, themeData.themeGray == 1);
    }


    /**
     * 初始化新闻tabSlidelayout
     *
     * @param title
     * @param position
     */
    public TabSlideLayout initNewsTabSlideLayout(String title, int position) {
        if (!isDestroyed() && !isFinishing()) {
            leftFrame.removeAllViews();

            columnSubscribeFlag = topOldSetting.TopOldSettingList.isShowToolsBarHeader;

            View tabSlideView = LayoutInflater.from(this.mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabLayout = tabSlideView.findViewById(R.id.main_tab_layout);
            tabLayout.setIndicatorStyle(this.readApp.configBean.TopNewSetting.tl_indicator_style);
            // The icon style applies only when a current column exists and its style matches
            // "新闻icon" ignoring case.
            tabLayout.setNewsIconStyle(null != currentColumn && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeData.themeGray == 1);
            if (themeData.themeGray != 1) {
                // A config value flagged as a theme colour follows dialogColor. Any other value
                // goes through Color.parseColor, which throws IllegalArgumentException on a
                // malformed colour string.
                if (this.readApp.isThemeColor(this.readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1)) {
                    tabLayout.setTextUnselectColor(dialogColor);
                } else {
                    tabLayout.setTextUnselectColor(Color.parseColor(this.readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1));
                }
                if (this.readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg1)) {
                    tabLayout.setTextSelectColor(dialogColor);
                    int indicatorBgColor;
                    // Indicator style 2 always uses the configured indicator colour as is. For the
                    // other styles, a non-transparent configured colour is replaced by white or
                    // dialogColor, while a transparent one stays transparent.
                    if (tabLayout.getIndicatorStyle() != 2) {
                        if (Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent)) {
                            indicatorBgColor = this.readApp.isThemeColor(topOldSetting.toolbar_news_bg2) ? getResources().getColor(R.color.white) : dialogColor;
                        } else {
                            indicatorBgColor = getResources().getColor(R.color.transparent);
                        }
                    } else {
                        indicatorBgColor = Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
                    }
                    tabLayout.setIndicatorColor(indicatorBgColor);
                } else {
                    tabLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg1));
                }
            }
            // A transparent top overrides every configured tab background.
            if (isTopTransparent) {
                tabLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (this.readApp.isThemeColor(topOldSetting.toolbar_news_bg)) {
                    tabLayout.setBackgroundColor(dialogColor);
                } else {
                    tabLayout.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
                }

            }
            // Colours for the first position when the header flag is "1". These overwrite the base
            // colours set above, and dark mode swaps in the dark item and title colours.
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                if ("1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && position == 0) {
                    if (!isTopTransparent) {
                        if (this.readApp.isThemeColor(topOldSetting.toolbar_news_bg2)) {
                            tabLayout.setBackgroundColor(dialogColor);
                        } else {
                            tabLayout.setBackgroundColor(this.readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                        }

                    }
                    if (themeData.themeGray != 1) {
                        if (this.readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2)) {
                            tabLayout.setTextUnselectColor(dialogColor);
                        } else {
                            tabLayout.setTextUnselectColor(this.readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2));
                        }
                        if (this.readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg2)) {
                            tabLayout.setTextSelectColor(dialogColor);
                            int indicatorBgColor;
                            if (tabLayout.getIndicatorStyle() != 2) {
                                if (Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent)) {
                                    indicatorBgColor = dialogColor;
                                } else {
                                    indicatorBgColor = getResources().getColor(R.color.transparent);
                                }
                            } else {
                                indicatorBgColor = Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
                            }
                            tabLayout.setIndicatorColor(indicatorBgColor);
                        } else {
                            tabLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg2));
                        }
                    }
                }
            }

            // Gray theme runs after all configured colours, so in gray mode its values win.
            if (themeData.themeGray == 1) {
                if (!isTopTransparent && position == 0 && "1".equalsIgnoreCase(columnSubscribeFlag)) {
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                } else {

                    int defaultBgColor;
                    if (position == 0) {
                        defaultBgColor = this.readApp.isThemeColor(topOldSetting.toolbar_news_bg) ? Color.WHITE : dialogColor;
                    } else {
                        defaultBgColor = ReaderApplication.getInstace().isThemeColor(this.readApp.configBean.TopOldSetting.toolbar_bg) ? dialogColor : ("0".equals(columnSubscribeFlag) ? dialogColor : Color.WHITE);
                    }

                    tabLayout.setBackgroundColor(defaultBgColor);
                }

                if (position == 0) {
                    // This path reads currentColumn without a null check, so currentColumn must be
                    // set before the first tab strip is built in gray mode.
                    if ("新闻icon".equals(this.currentColumn.columnStyle)) {
                        tabLayout.setTextUnselectColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                        tabLayout.setTextSelectColor("1".equals(columnSubscribeFlag) && tabLayout.getmIndicatorStyle() != 2 ? dialogColor : getResources().getColor(R.color.white));
                        tabLayout.setIndicatorColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                    } else {
                        tabLayout.setTextUnselectColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                        tabLayout.setTextSelectColor("1".equals(columnSubscribeFlag) && tabLayout.getmIndicatorStyle() == 2 ? getResources().getColor(R.color.white) : Color.BLACK);
                        tabLayout.setIndicatorColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                    }
                } else {
                    int defaultColor = getResources().getColor(position == 0 && "1".equalsIgnoreCase(columnSubscribeFlag) ? R.color.one_key_grey : R.color.white);
                    tabLayout.setTextUnselectColor(defaultColor);
                    tabLayout.setTextSelectColor(tabLayout.getmIndicatorStyle() == 2 ? dialogColor : defaultColor);
                    tabLayout.setIndicatorColor(defaultColor);

                }
            }
            // Toolbar colours are refreshed only after the tab colours are final.
            updateToolbarColors();

            // Indicator size depends on style: style 0 gets width 20, style 1 gets height 6 and
            // width 10, and style 2 gets height 42. Any other style keeps the layout's defaults.
            if (tabLayout.getIndicatorStyle() == 0) {
                tabLayout.setIndicatorWidth(20);
            } else if (tabLayout.getIndicatorStyle() == 1) {
                tabLayout.setIndicatorHeight(6);
                tabLayout.setIndicatorWidth(10);
            } else if (tabLayout.getIndicatorStyle() == 2) {
                tabLayout.setIndicatorHeight(42);
            }

            // Clearing again just before adding keeps leftFrame holding exactly one tab view.
            leftFrame.removeAllViews();
            leftFrame.addView(tabSlideView);
            // Both maps are keyed by title, so building a strip for a title that already exists
            // replaces the earlier entry.
            tabSlideLayouts.put(title, tabLayout);
            tabSlideViewMap.put(title, tabSlideView);

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // 切换Fragment
                    if (getCurrentNewsViewPagerFragment() != null)
                        getCurrentNewsViewPagerFragment().selectTab(position);
                }

                @Override
                public void onTabReselect(int position, ImageView drag) {
                }
            });

            return tabLayout;
        }

        return new TabSlideLayout(this.mContext);
    }

    /**
     * Delivered on the main thread because the article jump touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerWxOpenSdkJumpArticle(EventMessages.WxOpenSdkJumpArticleEvent event) {
        //监听微信开放平台跳转文章
        if (null != event) {
            // Only the event payload is forwarded. The first argument is passed as null.
            mobLinkJumpArticle(null, event.data);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }
}
