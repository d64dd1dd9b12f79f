package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.do3;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.ft3;
import cn.talrolor.city.ho3;
import cn.talrolor.city.Logger;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ColumnAuthorityFactory;
import cn.talrolor.city.vw5;
import cn.talrolor.city.ColumnAuthorityChecker;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnStyles;
import cn.talrolor.city.ColumnCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.HelpActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.downTemplate.DownTemplateService;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: hosts the web view, the column drawer, the column-editing grid and a bottom bar of
 * at most five tabs, and restores MobLink scenes into link intents.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    public static boolean isMagicWindowCome;
    public View includeHomeToorbarCustomizeHead;
    public boolean isLoginReturn;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    String currentTitle;
    MaidianTracker maidianTracker;
    ValueCallback<Uri> uploadCallback;
    String columnSubscribeFlag;
    private ActionBar actionBar;
    FrameLayout leftFrame;
    FrameLayout flToolbarContainer;
    View bottomSpaceView;
    TextView titleText;
    boolean hasSplash;
    Boolean isMoblinkReady;
    @BindView(com.galvovex.wuzhou.R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(com.galvovex.wuzhou.R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(com.galvovex.wuzhou.R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(com.galvovex.wuzhou.R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(com.galvovex.wuzhou.R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(com.galvovex.wuzhou.R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(com.galvovex.wuzhou.R.id.toolbar_top_v2)
    View toolbar_top_v2;
    int statusBarHeight;
    FrameLayout frameLayout;
    private int defaultIndex = 0;
    private final int firstCode;
    private final int secondCode;
    private final int thirdCode;
    private ArrayList<ImageView> bottomIcons;
    private ArrayList<TextView> bottomTitles;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> filePathCallback2;
    private String columnDisplayMode;
    private boolean isFirstFocus;
    private String lastLoginOutId;
    private NewColumn currentColumn;
    private boolean skipNextResume;
    public int currentIndex;
    public int lastCurrIndex;
    private boolean isFromBackKey;
    public int storePageIndex;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        statusBarHeight = readApp.staBarHeight;
        Logger.info("ZhangSan", "状态栏-方法1:" + statusBarHeight + "==px2dp:==" + DensityUtils.px2dp(mContext, statusBarHeight));
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This condition governs only the try block below; everything after it runs on every
        // resume. Failure to start the template service is logged and swallowed so that resume
        // still finishes.
        if (readApp.downloadedTemplate == false)

            try {
                final Intent it = new Intent(mContext, DownTemplateService.class);
                // On devices that support it the service is started as a foreground service,
                // otherwise as a plain service.
                if (DeviceUtils.supportsForegroundService()) {
                    startForegroundService(it);
                } else {
                    startService(it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Starts stay-time tracking for columns outside the two news styles; onPause sends the
        // matching stop with false. Both places must keep the same style filter, or a start would
        // go unpaired.
        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
            EventTracker.getInstance().trackChannelRemain(currentColumn, currentColumn != null ? currentColumn.getColumnName() : "", true);
        }
        // While the column cache reports a restart, fragment resume, the web helper and the
        // analytics user id are all skipped.
        if (!ColumnCache.getInstance().isRestarting) {
            // skipNextResume suppresses exactly one resume and is cleared here, so the following
            // resume behaves normally.
            if (!skipNextResume) {
                // Posted to the decor view so the work runs on the main thread after the current
                // onResume has returned.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        resumeVisibleFragments();
                    }
                });
            } else {
                skipNextResume = false;
            }
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    initWebHelper();
                }
            });
            if (AppFlags.loginEnabled) {
                if (readApp.getAccountInfo() != null)
                    AnalyticsTracker.getInstance().setUserId("" + readApp.getAccountInfo().getUid());
            }
        }
        // The flag is not cleared here, so user info is posted to the page on every resume while
        // it stays true.
        if (isLoginReturn) {
            postUserInfoToHtml();
        }
        home_webview.onResume();
        if (isMagicWindowCome) {
            isMagicWindowCome = false;
        }
        boolean istest = readApp.configBean.OverallSetting.istest;
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            Logger.info("appLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            Logger.info("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + scene.getPath());
            // isMoblinkReady is a boxed Boolean unboxed here, so it must be assigned before any
            // scene is delivered.
            if (isMoblinkReady) {
                ReaderApplication.getInstace().isMoblink = true;
                HashMap<String, Object> params = scene.params;
                if (params != null && params.size() > 0 && ReaderApplication.getInstace().isMoblink) {
                    Bundle bundle = new Bundle();
                    // Copies scene params into a Bundle as strings: an Integer 42 becomes "42";
                    // values of any other type are dropped.
                    for (HashMap.Entry<String, Object> entry : params.entrySet()) {
                        String key = entry.getKey();
                        Object val = entry.getValue();
                        if (val instanceof String) {
                            bundle.putString(key, (String) val);
                        } else if (val instanceof Integer) {
                            int intVal = (int) val;
                            bundle.putString(key, intVal + "");
                        }
                    }
                    initLinkTyIntent(bundle);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("appLinkScheme", "=========HomeonNewIntent===========>");
        // Replaces the stored intent so getIntent returns the new one. MobLink only sees it once
        // privacy is agreed and the SDK has been initialised.
        setIntent(intent);
        if (readApp.isAgreePrivacy) {
            if (readApp.isInitedSDK) {
                MobLink.updateNewIntent(getIntent(), this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
            EventTracker.getInstance().trackChannelRemain(currentColumn, currentColumn != null ? currentColumn.getColumnName() : "", false);
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onSaveInstanceState(@ho3 Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentColumn is saved only when set, so restoring code must cope with the key being
        // absent.
        if (currentColumn != null) {
            outState.putSerializable("currentColumn", currentColumn);
        }
    }

    /**
     * Sticky: the last posted title event is delivered again on registration. Every cached column
     * with a matching id is renamed before the title bar is updated.
     */
    @vw5(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeTitle(EventMessages.ColumnTitleEvent event) {
        if (event != null) {
            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (event.columnId == ColumnCache.getInstance().columns.get(i).columnID) {
                        ColumnCache.getInstance().columns.get(i).columnName = event.title;
                    }
                }
            }
            // The title bar is updated even when no cached column matches the id.
            titleText.setText(event.title);
        }
    }

    @vw5(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        if (AppFlags.loginEnabled) {
            mNavigationDrawerFragment.updateAccountInfo(event.accountInfo);
        }
        // Cleared on every login event, whether or not login is enabled.
        lastLoginOutId = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key order: leave landscape, then close the drawer, then close the column editor,
        // and only then go back. Repeat count 0 ignores auto-repeats from a held key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Logger.error(TAG_LOG, TAG_LOG + "-onKeyDown-" + forceUpdate);
            // In landscape, back only returns to portrait and consumes the event.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return false;
            } else if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                // Ends grid editing before the panel is hidden, then restores the custom header
                // and reloads columns in the current news pager.
                if (customGridviewAbove != null) {
                    customGridviewAbove.isEditing = false;
                    customGridviewAbove.refreshEditState();
                }
                setCustomColumnLayoutHideShow(false);
                if (getCurrentNewsViewPagerFragment() != null) {
                    if (includeHomeToorbarCustomizeHead != null) {
                        includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                    }
                    getCurrentNewsViewPagerFragment().refreshColumns();
                }
                return false;
            } else {
                isFromBackKey = false;
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hiding applies only to external-link columns and records currentIndex in storePageIndex
     * first. Hiding requires currentColumn to be non-null.
     */
    public void setBottomColumnShowOrHide(boolean isShow) {
        if (isShow) {
            if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
                rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                storePageIndex = currentIndex;
                rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
            }
        }
    }

    public void setBottomHideShow(boolean bottomIsShow) {
        // Clears any running slide so the new one starts from a clean state.
        llHomeBottomNavigationBottom.clearAnimation();
        // slides in from below its own height
        Animation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // Both slides last 300 ms and move by the bar's own height: 1 means one full height below
        // its resting place.
        animation1.setDuration(300);
        // slides out below its own height
        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the finished hide animation so the gone bar is left with no animation
                // attached.
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2.setDuration(300);
        if (bottomIsShow) {
            llHomeBottomNavigationBottom.setAnimation(animation1);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(animation2);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    private String personalIconSelected;
    private String personalIconNormal;

    /**
     * Applies selection of tab index: authority check, header, toolbar and status bar by column
     * style, then icons and title colours. index must be valid in the cached column list, which
     * must be non-null.
     */
    public void setBottomSelected(final int index) {
        ColumnAuthorityChecker authorityChecker = ColumnAuthorityFactory.create(this.mContext, this);
        // The authority check runs only while unverified, for a column whose id has no advMap
        // entry and whose style needs authority.
        if (!authorityChecker.isVerified() && currentColumn != null) {
            Boolean iscontain = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            if (ColumnStyles.needsAuthority(currentColumn.columnStyle) && iscontain == null) {
                if (checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                    authorityChecker.checkColumn(String.valueOf(currentColumn.getColumnID()));
                }
            }
        }

        String subscribe = "0";
        // The subscription header is used only on the first tab and only when columnSubscribeFlag
        // is "1".
        if (index == 0) {
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                subscribe = "1";
            }
        }
        initHeaderUI(subscribe, index);
        if (actionBar != null) {
            // These three styles draw under a transparent status bar with the action bar, top
            // toolbar and bottom spacer hidden.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                    || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                    || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                actionBar.hide();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                toolbar_top_v2.setVisibility(View.GONE);
                bottomSpaceView.setVisibility(View.GONE);
            } else {
                setStatusBar();

                actionBar.show();
            }
        }

        if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            // For the full-screen styles the top toolbar shows only with subscription "1" and the
            // colour switch on. Epaper style 1 hides it and turns the status bar text dark where
            // supported.
            if ("1".equalsIgnoreCase(columnSubscribeFlag) && readApp.configBean.TopNewSetting.toolbar_status_color_switch) {
                if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        toolbar_top_v2.setVisibility(View.GONE);
                        if (DeviceUtils.supportsLightStatusBar())
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //状态栏文字颜色改为黑色
                    } else {
                        toolbar_top_v2.setVisibility(View.VISIBLE);
                    }
                } else {
                    toolbar_top_v2.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(columnSubscribeFlag) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                    && "1".equalsIgnoreCase(columnDisplayMode)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }

            // The 地方 style always ends with the top toolbar hidden, whatever the branches above
            // chose.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            // toolbar_status_color must parse as a colour; Color.parseColor throws
            // IllegalArgumentException otherwise.
            if (readApp.configBean.EpaperSetting.epaper_style == 1
                    && Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != Color.WHITE && DeviceUtils.supportsTranslucentStatus()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            layout_toolbar_container.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(columnSubscribeFlag) && readApp.configBean.TopNewSetting.toolbar_status_color_switch
                    && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        }

        int tabCount;
        // At most five tabs: 7 cached columns give 5 tabs, 3 give 3.
        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() <= 5) {
            tabCount = ColumnCache.getInstance().columns.size();
        } else {
            tabCount = 5;
        }
        if (llHomeBottomNavigationBottom != null) {
            for (int i = 0; i < tabCount; i++) {
                String selectedUrl = "";
                String normalUrl = "";
                // With tab style 1 the selected tab uses imgUrl and the others imgUrlUncheck. The
                // personal-centre tab always uses its own two icons.
                if (readApp.configBean.TopNewSetting.news_tab_style == 1
                        && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                    if (index == i) {
                        selectedUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        normalUrl = "";
                    } else {
                        normalUrl = readApp.configBean.TopNewSetting.news_tab_style == 1 ? ColumnCache.getInstance().columns.get(i).imgUrlUncheck : ColumnCache.getInstance().columns.get(i).imgUrl;
                        selectedUrl = "";
                    }
                } else {
                    if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                        selectedUrl = personalIconSelected;
                        normalUrl = personalIconNormal;
                    } else {
                        selectedUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        normalUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                    }
                }
                //图标选中切换
                if (index == i) {
                    // Effectively-final copy of i for use inside the load callback.
                    int final_i = i;
                    RequestManager with = Glide.with(mContext);

                    // An empty URL falls back to a bundled drawable. The personal-centre tab picks
                    // its variant by news_head_icon_style; every other tab uses bottom_new_normal.
                    Object load = StringUtils.isEmpty(selectedUrl) ? (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? com.galvovex.wuzhou.R.drawable.bottom_new_normal :
                            "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? com.galvovex.wuzhou.R.drawable.icon_tab_user_select_new : com.galvovex.wuzhou.R.drawable.icon_tab_user_selected) : com.galvovex.wuzhou.R.drawable.bottom_new_normal) : selectedUrl;
                    {
                        // Keeping the current drawable as placeholder stops the icon blanking
                        // while loading. RESOURCE caches the decoded result on disk.
                        with.load(load)
                                .placeholder(bottomIcons.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@do3 Drawable resource, @ft3 Transition<? super Drawable> transition) {
                                        bottomIcons.get(final_i).setImageDrawable(resource);
                                        // The gray filter is reapplied after each load because the
                                        // new drawable replaces the filtered one.
                                        if (themeData.themeGray == 1) {
                                            GrayUtils.applyGray(bottomIcons.get(final_i));
                                        }
                                    }
                                });
                    }
                } else {
                    int final_i = i;
                    RequestManager with = Glide.with(mContext);
                    Object load = StringUtils.isEmpty(normalUrl) ? (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? com.galvovex.wuzhou.R.drawable.bottom_new_normal :
                            "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? com.galvovex.wuzhou.R.drawable.icon_tab_user_nomal_new : com.galvovex.wuzhou.R.drawable.icon_tab_user_nomal) : com.galvovex.wuzhou.R.drawable.bottom_new_normal)
                            : normalUrl;
                    {
                        with.load(load)
                                .placeholder(bottomIcons.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@do3 Drawable resource, @ft3 Transition<? super Drawable> transition) {
                                        bottomIcons.get(final_i).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            GrayUtils.applyGray(bottomIcons.get(final_i));
                                        }
                                    }
                                });
                    }
                }
                // The selected tab title takes dialogColor; all others take the bottom-bar text
                // colour.
                bottomTitles.get(i).setTextColor(index == i ? dialogColor : getResources().getColor(com.galvovex.wuzhou.R.color.bottom_bar_text));
                // When the same tab as lastCurrIndex is selected again and the current column is
                // TV, radio or video, the selected states are left untouched.
                if (index == lastCurrIndex) {
                    if (currentColumn.columnStyle.equalsIgnoreCase("电视") || currentColumn.columnStyle.equalsIgnoreCase("广播")
                            || currentColumn.columnStyle.equalsIgnoreCase("视频")) {
                    } else {
                        llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
                    }
                } else {
                    llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain: closes splash and help, then starts SDK
        // initialisation.
        if (hasFocus && isFirstFocus) {
            isFirstFocus = false;
            SplashActivity.finishSplashActivity();
            HelpActivity.finishHelpActivity();
            this.firstInitSDKMethod();
        }
    }
}
