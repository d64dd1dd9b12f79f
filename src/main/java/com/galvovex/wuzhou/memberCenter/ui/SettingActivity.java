/*
 * A settings screen that shows or hides its rows based on the app config, login state and theme,
 * and saves each choice to shared preferences or the activity's key-value cache. Row taps go
 * through one onClick that dispatches by view id. initView styles the header, registers the
 * EventBus subscriber and sets which rows are visible. initData opens the preference files,
 * restores every switch and then attaches its listener. Switching elder mode swaps the layout and
 * runs initView and initData again. Clearing the cache posts a CacheEvent that a background
 * subscriber handles before updating the size label on the UI thread, and changing the dark mode
 * restarts the app process.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AccountStateNotifier;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.CacheEvent;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DataCacheManager;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.PreservedStateManager;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.SharedPrefsUtils;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.UrlUtils;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigCallBackBean;
import com.galvovex.wuzhou.home.ui.AccountCancelActivity;
import com.galvovex.wuzhou.home.ui.ScanActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.push.GeTuiIntentService;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youzan.androidsdk.YouzanSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = "SettingActivity";

    /**
     * Hidden unless the fence config enables it; initView then fills it with the push client id.
     */
    @BindView(R.id.clientid)
    TextView clientid;
    /**
     * Current font size label; initData sets it from the stored index, and applyFontSize looks the
     * same view up again by id.
     */
    @BindView(R.id.fonstsize)
    TypefaceTextView fonstsize;

    @BindView(R.id.fontsizeset)
    TypefaceTextView fontsizeset;
    @BindView(R.id.setting_version)
    TextView settingVersion;

    /**
     * Shows "V" followed by the app version name, set at the end of initData.
     */
    @BindView(R.id.setting_version_update)
    TextView settingVersionUpdate;

    /**
     * Logout entry, visible only while logged in; loginout and both logout branches hide it.
     */
    @BindView(R.id.setting_logout_tv)
    TextView tvLogout;
    @BindView(R.id.setting_logout_cancellation)
    TypefaceTextViewInCircle setting_logout_cancellation;

    /**
     * Master push switch, backed by the pushState flag in the checkStateMsg preferences.
     */
    @BindView(R.id.push_wiperswitch)
    SwitchCompat pushWiperswitch;
    /**
     * Quiet push switch, backed by the quitepush_cache_ cache key, which counts as on when absent.
     */
    @BindView(R.id.quiet_push_wiperswitch)
    SwitchCompat quiet_push_wiperswitch;
    /**
     * Autoplay switch, backed by isautoplay_cache_ in SharedPrefsUtils with "true" as default.
     */
    @BindView(R.id.setting_isautoplay_sc)
    SwitchCompat setting_isautoplay_sc;
    /**
     * Small video autoplay switch, backed by the isCustomSmallVideoAuto cache key; with no stored
     * value it shows the inverse of the config's smallVideoAuto.
     */
    @BindView(R.id.setting_isautoplay_smallvideo_sc)
    SwitchCompat setting_isautoplay_smallvideo_sc;
    /**
     * Elder-mode switch; a touch listener takes over the tap and asks for confirmation in a dialog
     * before the switch changes.
     */
    @BindView(R.id.older_wiperswitch)
    SwitchCompat older_wiperswitch;

    /**
     * Download-without-Wi-Fi switch, backed by not_wifi_status_download_cache_ in
     * SharedPrefsUtils.
     */
    @BindView(R.id.setting_download_sc)
    SwitchCompat setting_download_sc;
    /**
     * Shows the dark_mode_values entry at darkModeIndex.
     */
    @BindView(R.id.dark_tv)
    TextView dark_tv;
    @BindView(R.id.setting_download_ray)
    RelativeLayout setting_download_ray;
    @BindView(R.id.setting_isautoplay_ray)
    RelativeLayout setting_isautoplay_ray;
    @BindView(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @BindView(R.id.speech_language)
    TypefaceTextView speech_language;
    /**
     * Shows cacheSize, the formatted size of the image cache folder.
     */
    @BindView(R.id.mysetting_clear_tv)
    TypefaceTextView mysettingClearTv;
    @BindView(R.id.btn_setting_update)
    RelativeLayout btnSettingUpdate;
    @BindView(R.id.btn_setting_privacy)
    RelativeLayout btn_setting_privacy;
    @BindView(R.id.btn_setting_protocol)
    RelativeLayout btn_setting_protocol;
    @BindView(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    /**
     * Stays hidden unless the theme data, the config and the device all allow dark mode.
     */
    @BindView(R.id.rl_setting_dark)
    RelativeLayout rl_setting_dark;

    @BindView(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;

    @BindView(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @BindView(R.id.btn_setting_quiet_push)
    RelativeLayout btn_setting_quiet_push;

    /**
     * Scan row; initView always hides it, so its onClick case is only reached if the row is shown
     * some other way.
     */
    @BindView(R.id.btn_setting_scan)
    RelativeLayout rlScan;
    /**
     * No-image mode row; the switch below is backed by the net_cache_ cache key.
     */
    @BindView(R.id.setting_net_ray)
    RelativeLayout rlSettingNet;
    @BindView(R.id.setting_net_sc)
    SwitchCompat scSettingNet;
    @BindView(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;

    /**
     * Dot marking a new version; shown only when the cached update_is_new_version is "true", and
     * hidden after a manual update check succeeds.
     */
    @BindView(R.id.view_is_new_version)
    View viewIsNewVersion;

    /**
     * Text-to-speech settings row, shown when either config flag for it is "1".
     */
    @BindView(R.id.rl_setting_tts)
    RelativeLayout rlSettingTTS;

    /**
     * Speech input language row, shown only when dictation is enabled in the details config.
     */
    @BindView(R.id.rl_setting_speech)
    RelativeLayout rl_setting_speech;
    /**
     * Spacer under a transparent status bar; initView sets its height to the status bar height in
     * the theme-colored header case.
     */
    @BindView(R.id.view1)
    View view1;
    /**
     * Elder-mode row, hidden when themeData.elderMode is "0"; onResume checks it again.
     */
    @BindView(R.id.btn_older_layout)
    RelativeLayout btn_older_layout;
    @BindView(R.id.btn_setting_permission)
    RelativeLayout btn_setting_permission;
    @BindView(R.id.btn_setting_person_info_gather)
    RelativeLayout btn_setting_person_info_gather;
    @BindView(R.id.btn_setting_sdk_info_gather)
    RelativeLayout btn_setting_sdk_info_gather;
    /**
     * The readerMsg preferences, opened in initData; only contentViewFontSize is read from it.
     */
    protected SharedPreferences readerPreferences;
    /**
     * The checkStateMsg preferences holding pushState; initData must open it before
     * loadPreferences or setPushState use it.
     */
    private SharedPreferences checkStatePreferences;

    /**
     * Formatted image cache size from refreshCacheSize; callers copy it into mysettingClearTv
     * themselves.
     */
    private String cacheSize;
    /**
     * Labels in the same order as the preference_values dialog items: 0 small, 1 medium, 2 large,
     * 3 extra large. initData appends the four labels on every run, and lookups use positions 0 to
     * 3, which keep the same meaning.
     */
    private ArrayList<String> fontSizeLabels = new ArrayList<String>();
    /**
     * Read from pushState, default true, and used only to set the push switch's first state.
     */
    private boolean pushEnabled;
    /**
     * Read from quitepush_cache_; a missing value counts as true and is written back.
     */
    private boolean quietPushEnabled;
    /**
     * Read from net_cache_; a missing value counts as off.
     */
    private boolean netSwitchEnabled;
    /**
     * Parsed from isautoplay_cache_ and used only to set the autoplay switch's first state.
     */
    private boolean autoPlayEnabled;
    /**
     * Account and security row; hidden when logged out, or after a third-party login while the
     * single-phone option is off.
     */
    @BindView(R.id.btn_user_layout)
    RelativeLayout btn_user_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;
    /**
     * Label chosen in the font dialog; applyFontSize maps it to a zoom offset.
     */
    String fontSizeLabel = "中";
    /**
     * Position 0 to 3 of the chosen size; initData derives it from the stored detailFontSize and
     * saveFontSize writes it back.
     */
    int fontSizeIndex = 0;
    /**
     * Holds different scales at different points: loadPreferences reads contentViewFontSize,
     * initData overwrites it with the 0 to 3 value from detailFontSize or the config default, and
     * applyFontSize sets a zoom offset.
     */
    private int fontSize = 0;

    /**
     * The four document URLs are filled by initUrls during initData and passed to the web page in
     * onClick.
     */
    private String protocolUrl = "";
    private String privacyUrl = "";
    private String personInfoUrl = "";
    private String sdkInfoUrl = "";

    /**
     * Normal layout; switchOlderVersion picks between this and the elder layout.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    /**
     * Larger layout used while elder mode is on.
     */
    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_setting_older;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.setting_title);
    }

    /**
     * Styles the header, registers for events and sets which rows are visible. It runs again on
     * every elder-mode switch, so each visibility rule here must give the same result when
     * repeated.
     */
    @Override
    protected void initView() {
        TrackingManager.getInstance().trackFounderEvent("settingPage", null);
        // When the configured toolbar color is the theme color, the header is painted with
        // dialogColor under a transparent status bar and view1 grows to cover the bar. Otherwise
        // the header takes the configured color, and the title and back icon are tinted with
        // dialogColor instead.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            StatusBarUtils.setStatusBarTransparent(this);
            int statusBarHeight =StatusBarUtils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
            layoutParams.height = statusBarHeight;
            view1.setLayoutParams(layoutParams);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        // A pure white toolbar also gets setStatusBar. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, so toolbar_bg must hold a valid color
        // string.
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBar();
        }

        if (readApp.configBean.FenceSetting.showGeTuiClientID) {
            String clientID = PushManager.getInstance().getClientid(mContext);
            // A null or empty client id is shown as a fixed text rather than left blank.
            this.clientid.setText(StringUtils.isNullOrEmpty(clientID) ? "clientid:null" : clientID);
            this.clientid.setVisibility(View.VISIBLE);
        }
        ((GradientDrawable) viewIsNewVersion.getBackground()).setColor(dialogColor);

        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check matters because initView runs again after an elder-mode
            // switch, and EventBus throws if the same subscriber registers twice.
            EventBus.getDefault().register(this);
        }

        //夜间模式
        String cacheDarkmode = mCache.getAsString("dark_mode_cache_custom_");
        // A cached "true" means forced dark (index 1) and any other non-empty value means forced
        // light (index 2); with nothing cached darkModeIndex keeps its value, 0 on first creation.
        if (!StringUtils.isNullOrEmpty(cacheDarkmode)) {
            if ("true".equals(cacheDarkmode)) {
                darkModeIndex = 1;
            } else {
                darkModeIndex = 2;
            }
        }
        String[] darkModelStrings = getResources().getStringArray(R.array.dark_mode_values);
        // Indices 1 and 2 are used above, so dark_mode_values needs at least three entries.
        String darkModelString = darkModelStrings[darkModeIndex];
        dark_tv.setText(darkModelString);
        // The dark row needs the theme's darkSwitch to be "1", the config switch to be on and the
        // device to support dark mode.
        if ("1".equals(themeData.darkSwitch) && readApp.configBean.OverallSetting.openDarkModeSwitch && DeviceUtils.supportsDarkMode()) {
            rl_setting_dark.setVisibility(View.VISIBLE);
        }
        if ("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) {
            rlSettingTTS.setVisibility(View.VISIBLE);
        } else {
            rlSettingTTS.setVisibility(View.GONE);
        }
        btnSettingMine.setVisibility(View.VISIBLE);
        rlScan.setVisibility(View.GONE);//设置页扫一扫
        // Logout and account cancellation are shown only while logged in; loginout applies the
        // same rule when a logout event arrives.
        if (AppFlags.isLogin) {
            tvLogout.setVisibility(View.VISIBLE);
            setting_logout_cancellation.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            setting_logout_cancellation.setVisibility(View.GONE);
        }

        //是否有长辈模式
        btn_older_layout.setVisibility("0".equals(themeData.elderMode) ? View.GONE : View.VISIBLE);
        // Inside this block the visibility test in the margin expression is true, so the account
        // row's top margin becomes 0 dp.
        if (btn_older_layout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_user_layout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(mContext, btn_older_layout.getVisibility() == View.VISIBLE ? 0 : readApp.olderVersion ? 16 : 5);
            btn_user_layout.setLayoutParams(layoutParams);
        }
        //未登录，或不满足单设备登录条件时隐藏
        if (!AppFlags.isLogin || (AppFlags.isThirdLogin && !readApp.configBean.FenceSetting.open_single_phone)) {
            // Applied after the margin step, so the margin is still set even when the row ends up
            // hidden.
            btn_user_layout.setVisibility(View.GONE);
        }

        //注销显示背景色
        GradientDrawable drawable = new GradientDrawable();
        // Rounded logout background: 15 px corners, with fill and a 1 px stroke both in
        // dialogColor.
        drawable.setCornerRadius(15f);
        drawable.setColor(dialogColor);
        drawable.setStroke(1, dialogColor);
        tvLogout.setBackgroundDrawable(drawable);
        // 语音输入设置
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            rl_setting_speech.setVisibility(View.VISIBLE);
            // The cached language is compared ignoring case; only "en_us" gives the English label,
            // and anything else, empty included, gives Chinese, the same mapping
            // changeSpeechLanguage uses.
            String languageflag = mCache.getAsString("cache_speech_lanauage");
            // 讯飞的语音语种设置
            if (!StringUtils.isEmpty(languageflag) && languageflag.equalsIgnoreCase("zh_cn")) {
                speech_language.setText(getResources().getString(R.string.speech_setting_ch));
            } else if (!StringUtils.isEmpty(languageflag) && languageflag.equalsIgnoreCase("en_us")) {
                speech_language.setText(getResources().getString(R.string.speech_setting_en));
            } else {
                speech_language.setText(getResources().getString(R.string.speech_setting_ch));
            }
        } else {
            rl_setting_speech.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * A right swipe closes the screen; the left swipe and both network callbacks do nothing here.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    /**
     * 加载偏好
     */
    private void loadPreferences() {

        // Both preference files must already be open, as initData ensures right before calling
        // this; the font size read here is overwritten later in initData.
        fontSize = readerPreferences.getInt("contentViewFontSize", 0);

        // Push counts as on when no pushState has been saved.
        pushEnabled = checkStatePreferences.getBoolean("pushState", true);
    }

    /**
     * Stores the position as text under detailFontSize, the key initData parses back with
     * Integer.parseInt; picking "large" stores "2".
     */
    private void saveFontSize(int index) {
        AppPrefs.get(this).put("detailFontSize", index + "");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Maps fontSizeLabel to a zoom offset in multiples of fontSizeZoomRange: small is -2x, medium
     * 0, large 2x and extra large 3x. It updates the label, and an unknown label falls back to
     * medium. What gets saved is fontSizeIndex, not the offset.
     */
    private void applyFontSize() {
        TextView fontSizeTv = (TextView) this.findViewById(R.id.fonstsize);
        if ("小".equals(fontSizeLabel)) {
            fontSize = 0 - NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2; //减小字体
            fontSizeTv.setText("小");
        } else if ("中".equals(fontSizeLabel)) {
            fontSize = 0;
            fontSizeTv.setText("中");
        } else if ("大".equals(fontSizeLabel)) {
            fontSize = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;//增大字体
            fontSizeTv.setText("大");
        } else if ("超大".equals(fontSizeLabel)) {
            fontSize = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 3;
            fontSizeTv.setText("超大");
        } else {
            //默认为中
            fontSize = 0;
            fontSizeTv.setText("中");
        }
        // 保存偏好
        saveFontSize(fontSizeIndex);
    }

    /**
     * The elder-mode prompt currently shown, kept so that a new tap can dismiss it before building
     * another.
     */
    private AlertDialog olderDialog = null;

    @Override
    protected void onResume() {
        // elderMode can change while this screen is in the background, so the row's visibility is
        // recomputed; the null checks cover calls before the view or theme data exist.
        super.onResume();
        if (themeData != null && btn_older_layout != null) {
            btn_older_layout.setVisibility("0".equals(themeData.elderMode) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. EventBus keeps sticky events after this
        // subscriber leaves.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.btn_setting_fontsize, R.id.btn_setting_protocol, R.id.btn_setting_clean, R.id.btn_setting_feedback,
            R.id.btn_setting_mine, R.id.btn_setting_update, R.id.rl_setting_tts, R.id.btn_setting_scan,
            R.id.setting_logout_tv, R.id.rl_setting_speech, R.id.rl_setting_dark, R.id.left_back,
            R.id.btn_user_layout, R.id.btn_setting_mine_advice, R.id.btn_setting_permission,
            R.id.btn_setting_sdk_info_gather, R.id.btn_setting_privacy, R.id.btn_setting_person_info_gather,
            R.id.setting_logout_cancellation})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeat tap is dropped, but it is still reported to analytics before returning.
        if (ClickGuard.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_user_layout://账号与安全
                // Users who are logged out, or who have no account info, get the CreditLauncher
                // flow instead of the account screen.
                if (!AppFlags.isLogin || getAccountInfo() == null) {
                    new CreditLauncher(this, mContext, null);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, UserSafetyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_setting_mine://关于我们
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
                break;
            case R.id.btn_setting_feedback:
                Intent intent3 = new Intent(this, FeedBackActivity.class);
                Bundle bundle = new Bundle();
                intent3.putExtras(bundle);
                startActivity(intent3);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.voice_replay));
                break;
            case R.id.btn_setting_scan://扫一扫
                String message = mContext.getResources().getString(R.string.camera_can);
                // Camera access goes through the application's privacy-checked permission helper,
                // and the scanner opens only when the callback reports the permission granted.
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, message,
                    new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean isGranted) {
                            if (isGranted) {
                                Intent intent = new Intent(SettingActivity.this, ScanActivity.class);
                                startActivity(intent);
                                AnalysisColumnClickCount("left_function", "home_left_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan);
                            }
                        }
                    },
                    Manifest.permission.CAMERA);
                break;
            case R.id.setting_logout_tv://退出登录
                // Confirming logout takes two steps when the config requires login to use the app.
                // The first confirm resets the account state, then a second dialog clears the
                // local login data and exits the whole app. Otherwise the data is cleared at once
                // and only this screen closes.
                new MaterialDialog.Builder(mContext)
                        .content(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                        .negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Runs on the first confirm in both branches, so in the two-step
                                // case the account state and the logout tracking have already been
                                // updated even if the second dialog is cancelled.
                                AccountStateNotifier.update("", null);
                                EventTracker.getInstance().trackLogin(2);
                                if (readApp.configBean.UserCenterSetting.is_need_login_into_app) {
                                    new MaterialDialog.Builder(mContext)
                                            .content(getResources().getString(R.string.logout_tips))
                                            .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                                            .negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            TrackingManager.getInstance().trackHomePageEnd();
                                                            //删除用户信息
                                                            ReaderApplication.getInstace().LoginOutClearCacheData(SettingActivity.this);
                                                            // Posted as sticky so that subscribers registering
                                                            // later still receive the login state change and the
                                                            // logout.
                                                            EventBus.getDefault().postSticky(new EventMessages.LoginStateEvent(true));
                                                            EventBus.getDefault().postSticky(new EventMessages.LoginOutEvent("LoginOut"));
                                                            if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                                                YouzanSDK.userLogout(mContext);
                                                            }
                                                            tvLogout.setVisibility(View.GONE);
                                                            // Ends the application rather than just this screen,
                                                            // in the branch where the config requires login to
                                                            // use the app.
                                                            getBaseApplication().exitApp();
                                                        }
                                                    }
                                            ).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

                                } else {
                                    //删除用户信息
                                    ReaderApplication.getInstace().LoginOutClearCacheData(SettingActivity.this);
                                    EventBus.getDefault().postSticky(new EventMessages.LoginStateEvent(true));
                                    EventBus.getDefault().postSticky(new EventMessages.LoginOutEvent("LoginOut"));
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        // The SDK user logout runs only when privacy consent was
                                        // given and that SDK's init switch is on.
                                        YouzanSDK.userLogout(mContext);
                                    }
                                    tvLogout.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        })
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                break;

            case R.id.setting_logout_cancellation://注销账号
                Intent logoutAct = new Intent(this, AccountCancelActivity.class);
                Bundle cancellationBundle = new Bundle();
                // The cancellation page gets the web base URL with a trailing slash, a fixed
                // title, and the isAccountCancel flag set.
                cancellationBundle.putString("web_url", ServerConfig.getInstance().getWebBaseUrl() + "/");
                cancellationBundle.putString("web_title", "注销账号");
                cancellationBundle.putBoolean("isAccountCancel", true);
                logoutAct.putExtras(cancellationBundle);
                startActivity(logoutAct);
                break;

            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_font_size));
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_clear_cache1));
                break;
            case R.id.btn_setting_protocol:
                // Each document row opens the shared web page with its URL from initUrls, a title
                // from resources, and sharing turned off.
                Bundle bundle_pro = new Bundle();
                bundle_pro.putString("url", protocolUrl);
                bundle_pro.putString("columnName", getResources().getString(R.string.user_rule));
                bundle_pro.putBoolean("isShowShare", false);
                ActivityLauncher.startWebPage(mContext, bundle_pro);
                break;

            case R.id.btn_setting_privacy:
                Bundle bundle_privacy = new Bundle();
                bundle_privacy.putString("url", privacyUrl);
                bundle_privacy.putString("columnName", getResources().getString(R.string.privacy_title_nor));
                bundle_privacy.putBoolean("isShowShare", false);
                ActivityLauncher.startWebPage(mContext, bundle_privacy);
                break;
            case R.id.btn_setting_permission:
                Intent permissionIntent = new Intent();
                permissionIntent.setClass(mContext, PrivacyListActivity.class);
                startActivity(permissionIntent);
                break;
            case R.id.btn_setting_person_info_gather:
                Bundle personal_info_bundle = new Bundle();
                personal_info_bundle.putString("url", personInfoUrl);
                personal_info_bundle.putString("columnName", getResources().getString(R.string.btn_setting_persion_info_gather));
                personal_info_bundle.putBoolean("isShowShare", false);
                ActivityLauncher.startWebPage(mContext, personal_info_bundle);
                break;
            case R.id.btn_setting_sdk_info_gather:
                Bundle SDK_info_bundle = new Bundle();
                SDK_info_bundle.putString("url", sdkInfoUrl);
                SDK_info_bundle.putString("columnName", getResources().getString(R.string.btn_setting_sdk_info_gather));
                SDK_info_bundle.putBoolean("isShowShare", false);
                ActivityLauncher.startWebPage(mContext, SDK_info_bundle);
                break;

            case R.id.btn_setting_update:
                checkForUpdate();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.check_update));
                break;
            case R.id.rl_setting_tts:
                startActivity(new Intent(this, TtsSettingActivity.class));
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.tts_text_setting_title));
                break;
            case R.id.rl_setting_dark:
                showDarkModeDialog();
                break;
            case R.id.rl_setting_speech:
                startActivity(new Intent(this, SpeechSettingsActivity.class));
                break;
            default:
                break;
        }
        // Reached after every case, default included, so each handled tap is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chosen entry of dark_mode_values; initView sets it from the cache, and the dialog changes it
     * only when a different entry is picked.
     */
    private int darkModeIndex = 0;

    /**
     * Single-choice dialog over the dark-mode options. A new choice is saved to the cache ("true"
     * for dark, "false" for light, removed for follow-system) and the theme color is updated. If
     * the resulting mode differs from readApp.isDarkMode, the app relaunches after a short loading
     * dialog.
     */
    private void showDarkModeDialog() {
        new MaterialDialog.Builder(this).title("模式选择").items(R.array.dark_mode_values)
                .widgetColor(dialogColor).itemsCallbackSingleChoice(darkModeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Picking the entry that is already selected changes nothing.
                        if (which != darkModeIndex) {
                            dark_tv.setText(text);
                            darkModeIndex = which;
                            // When readApp.onKeyDown is set, isDarkMode is cleared first, which
                            // feeds into every isNeedRecreate test below.
                            if (readApp.onKeyDown) {
                                readApp.isDarkMode = false;
                            }

                            boolean isNeedRecreate = false;

                            String cacheThemeColor = mCache.getAsString("cache_config_theme_color");

                            // Options are told apart by their item text against string resources,
                            // so the array entries must match dark_mode_tv and
                            // follow_system_mode_tv exactly; any other text counts as light.
                            if (text.toString().equals(getResources().getString(R.string.dark_mode_tv))) {
                                // Forcing dark needs a restart only when the app is not already
                                // dark.
                                isNeedRecreate = !readApp.isDarkMode;
                                mCache.put("dark_mode_cache_custom_", "true");
                                if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                    String configThemeColor = readApp.configresponse.theme.darkThemeColor;
                                    if (!StringUtils.isNullOrEmpty(configThemeColor)) {
                                        // A non-empty server dark color wins, otherwise the local
                                        // config's dark color is used; without a server theme
                                        // object the color is left unchanged.
                                        themeData.themeColor = readApp.configresponse.theme.darkThemeColor;
                                    } else {
                                        themeData.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                                    }
                                }
                            } else if (text.toString().equals(getResources().getString(R.string.follow_system_mode_tv))) {
                                // Follow-system needs a restart only when the system setting
                                // differs from the current mode; for example, system dark while
                                // the app is light gives true.
                                boolean isSystemDarkModel = UrlUtils.isSystemDarkMode(mContext);
                                isNeedRecreate = isSystemDarkModel != readApp.isDarkMode;
                                mCache.remove("dark_mode_cache_custom_");
                                if (isSystemDarkModel) {
                                    if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                        themeData.themeColor = readApp.configresponse.theme.darkThemeColor;
                                    }
                                } else if (cacheThemeColor != null) {
                                    themeData.themeColor = cacheThemeColor;
                                }
                            } else {
                                // Forcing light needs a restart only when the app is currently
                                // dark.
                                isNeedRecreate = readApp.isDarkMode;
                                mCache.put("dark_mode_cache_custom_", "false");
                                if (cacheThemeColor != null) {
                                    themeData.themeColor = readApp.normalThemeColor;
                                }
                            }

                            // A non-cancelable loading dialog tinted with dialogColor covers the
                            // one-second wait before the restart.
                            if (isNeedRecreate) {
                                mCache.put("dark_mode_cache_custom_update_flag", "true");
                                mCache.getAsString("dark_mode_cache_custom_update_flag");
                                final MaterialDialog dialog2 = new MaterialDialog.Builder(SettingActivity.this.mContext)
                                        .customView(R.layout.loading_dialog_layout, false).show();
                                dialog2.getWindow().getDecorView().setBackground(null);
                                dialog2.setCanceledOnTouchOutside(false);
                                dialog2.setCancelable(false);
                                ProgressBar progressBar = (ProgressBar) dialog2.findViewById(R.id.progress);
                                ((TextView) dialog2.findViewById(R.id.tv)).setTextColor(dialogColor);
                                ColorStateList colorStateList = ColorStateList.valueOf(dialogColor);
                                // The progress tint is applied only where the device supports tint
                                // lists.
                                if (DeviceUtils.supportsTintList()) {
                                    progressBar.setIndeterminateTintList(colorStateList);
                                    progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                                }

                                mCache.put("dark_mode_cache_custom_update_flag", "");

                                // 延时后重启应用以应用新的主题
                                getWindow().peekDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the screen finished or was destroyed during the
                                        // delay, no relaunch happens, though the new choice is
                                        // already stored in the cache.
                                        if (mContext == null || dialog2 == null || isFinishing() || isDestroyed()) {
                                            return;
                                        }
                                        dialog2.dismiss();
                                        // Starts the app's launch activity in a fresh task that
                                        // clears the old one, then ends this process, so the whole
                                        // app restarts under the new mode.
                                        Intent i = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mContext.startActivity(i);

                                        // Killing the process drops all in-memory state of the
                                        // running app; the task started just above is what the
                                        // user sees next.
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                }, 1000);
                            }

                        }
                        // Returning true lets the dialog accept the selection.
                        return true;
                    }
                }).positiveText(getResources().getString(R.string.base_sure)).positiveColor(dialogColor)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Themes the base class applies for dark and normal mode respectively.
     */
    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    /**
     * Tints the thumb and track by state: when checked both take theme_color, and when unchecked
     * the thumb is light gray and the track is gray_999999 in dark mode or a translucent dark gray
     * otherwise. The empty state set matches any state, so it must stay after the checked entry.
     */
    public void setSwitchColor(SwitchCompat switchCompat, int theme_color) {
        DrawableCompat.setTintList(
                switchCompat.getThumbDrawable(),
                new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                        new int[]{theme_color, 0xfff1f1f1})
        );
        DrawableCompat.setTintList(
                switchCompat.getTrackDrawable(),
                new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                        new int[]{theme_color, readApp.isDarkMode?getResources().getColor(R.color.gray_999999):0x4d2f2f2f})
        );

    }

    /**
     * Called from the no-image switch after net_cache_ is saved; it sets the theme data flag and
     * the application flag together so both readers agree.
     */
    protected void updateWifiLoadPic(boolean switchState) {
        // With the switch off images always load. With it on, whether the current connection is
        // Wi-Fi is stored. A null network type counts as not Wi-Fi.
        if (!switchState) {
            themeData.isWiFi = true;
            readApp.isAgreeWifiLoadPic = true;
        } else {
            boolean isWiFi;
            NetworkUtils.NetType netType = NetworkUtils.getNetworkType(mContext);
            if (netType != null && NetworkUtils.NetType.WIFI == netType) {
                isWiFi = true;
            } else {
                isWiFi = false;
            }
            themeData.isWiFi = isWiFi;
            readApp.isAgreeWifiLoadPic = isWiFi;
        }
    }

    /**
     * Rebuilds the screen in place. It saves the flag to the cache, posts a sticky elder-mode
     * event and swaps the toast style, then sets the other layout and runs initView and initData
     * again. That restyles the screen, re-reads the stored settings and attaches fresh listeners
     * to the switches.
     */
    protected void switchOlderVersion(boolean switchState) {
        ToastUtils.setLayout(switchState ? R.layout.older_toast_layout : R.layout.normal_toast_layout);
        ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(this, 100));
        mCache.put("olderVersion", switchState + "");
        readApp.olderVersion = switchState;
        EventBus.getDefault().postSticky(new EventMessages.OlderVersionEvent(switchState));
        setContentView(switchState ? getContentViewLayoutOlderVersionID() : getContentViewLayoutID());
        initView();
        initData();
    }

    /**
     * Stored as "true" or "false", which initData parses back with Boolean.valueOf; a sticky
     * EventMessages with the on or off text tells other screens.
     */
    protected void saveAutoPlayState(boolean switchState) {
        SharedPrefsUtils.putString(mContext, "isautoplay_cache_", switchState + "");
        EventBus.getDefault().postSticky(new EventMessages(630, switchState ? "开启自动播放" : "关闭自动播放"));
    }

    /**
     * The preference is always saved, but the push service itself is switched only once privacy
     * has been accepted and the push SDK was initialized. Turning on re-initializes the SDK,
     * enables push and asks for notification permission.
     */
    protected void setPushState(boolean switchState) {
        SharedPreferences.Editor editor = checkStatePreferences.edit();
        editor.putBoolean("pushState", switchState);
        editor.apply();

        if (readApp.isAgreePrivacy && readApp.isInitedSDK_GeTui) {
            if (switchState) {
                PushManager.getInstance().initialize(getApplicationContext());
                PushManager.getInstance().turnOnPush(getApplicationContext());
                GeTuiIntentService.ensureNotificationPermission(this, true, null);
            } else {
                PushManager.getInstance().turnOffPush(getApplicationContext());
            }
        }

    }

    /**
     * Turning on asks for notification permission only once: showed_push_dialog_cache_ is set
     * after a successful request, and turning off clears it so the next enable asks again.
     */
    protected void setQuietPushState(boolean quietPush) {
        if (quietPush) {
            mCache.put("quitepush_cache_", "true");
            String mShowedPushDialog = mCache.getAsString("showed_push_dialog_cache_");
            if (StringUtils.isNullOrEmpty(mShowedPushDialog)) {
                GeTuiIntentService.ensureNotificationPermission(this, true, new ResultCallback<Boolean>() {
                    @Override
                    public void onFail(Boolean aBoolean) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mCache.put("showed_push_dialog_cache_", "true");
                    }
                });
            }
        } else {
            mCache.put("quitepush_cache_", "false");
            mCache.put("showed_push_dialog_cache_", "");
        }
    }

    /**
     * Preselects fontSizeIndex. A pick updates the index and label, and applyFontSize saves right
     * away, so the confirm button only closes the dialog. fontSizeLabels is filled in initData and
     * must stay in the order of preference_values.
     */
    private void showFontSizeDialog() {
        Logger.debug("setFontSize : ", fontSizeLabels.toString() + ":" + fontSizeIndex + fontSizeLabel);
        new MaterialDialog.Builder(this).title(getResources().getString(R.string.setting_font_size)).items(R.array.preference_values)
                .widgetColor(dialogColor).itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        fontSizeIndex = position;
                        fontSizeLabel = fontSizeLabels.get(position);
                        Logger.error(TAG_LOG, TAG_LOG + "-fontsize-" + fontSizeLabel);
                        applyFontSize();
                        return true;
                    }
                }).positiveText(getResources().getString(R.string.base_sure)).positiveColor(dialogColor)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    /**
     * Skipped while a new version is downloading. Otherwise the retry count is reset and the
     * config reloaded; on success checkUpdate(true) decides, a toast appears when it returns
     * false, and the red dot is hidden. An exception there goes to onFail with null, which shows
     * the update-error toast.
     */
    private void checkForUpdate() {
        if (readApp.is_downloading_newversion)//如果正在下载，则退出
            return;
        CacheManager.getInstance().retryCount = 0;
        CacheManager.getInstance().loadConfig(new ResultCallback<ConfigCallBackBean>() {
            @Override
            public void onFail(ConfigCallBackBean configCallBackBean) {
                ToastUtils.show(getResources().getString(R.string.setting_update_error));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ConfigCallBackBean configCallBackBean) {
                try {
                    if (!checkUpdate(true)) {
                        ToastUtils.show("没有新版本");
                    }
                    //检查更新之后的setting页面纵向红点隐藏
                    viewIsNewVersion.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail(null);
                }
            }
        });


    }

    /**
     * On confirm it posts a CacheEvent of type 1; the clearing runs in clearCacheEvent on a
     * background thread, not in this callback.
     */
    private void showClearCacheDialog() {
        new MaterialDialog.Builder(this).content(getResources().getString(R.string.setting_clear_cache))
                .negativeText(getResources().getString(R.string.cancel)).negativeColor(dialogColor)
                .positiveText(getResources().getString(R.string.base_sure)).positiveColor(dialogColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EventBus.getDefault().post(new CacheEvent(1, getResources().getString(R.string.setting_clear_cache1)));
                    }
                }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Sticky, so a language chosen on the speech screen is also applied when this screen
     * registers; same mapping as initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//图标下面展示所选择的语音语言
    public void changeSpeechLanguage(EventMessages.SpeechLanguageEvent event) {
        if (!StringUtils.isEmpty(event.language) && event.language.equalsIgnoreCase("zh_cn")) {
            speech_language.setText(getResources().getString(R.string.speech_setting_ch));
        } else if (!StringUtils.isEmpty(event.language) && event.language.equalsIgnoreCase("en_us")) {
            speech_language.setText(getResources().getString(R.string.speech_setting_en));
        } else {
            speech_language.setText(getResources().getString(R.string.speech_setting_ch));
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent event) {
        if (AppFlags.isLogin) {
            tvLogout.setVisibility(View.VISIBLE);
            setting_logout_cancellation.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            setting_logout_cancellation.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on a background thread because it deletes files. Only type 1 clears data, but the
     * success toast and size refresh run for every CacheEvent received.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(CacheEvent event) {
        if (event.type == 1) {
            //清除本地数据缓存
            DataCacheManager.getInstance(getApplicationContext()).clear();
            //清除其他文件缓存
            File file = new File(FileUtils2.rootPath + "/share_image/");
            if (file.exists()) {
                FileUtils2.deleteDir(file);
            }

            // Login info, user id and whether preserved state exists are read before
            // mCache.clear(), so a logged-in user stays logged in and the preserved state can be
            // restored afterwards.
            String loginInfo = mCache.getAsString("login");
            String userId = mCache.getAsString("user_id");
            boolean hasPreservedState = PreservedStateManager.getInstance().hasState(AppFlags.isLogin);
            //清空所有的Cache
            mCache.clear();
            //如果用户已经登录的话重存userInfo
            if (AppFlags.isLogin && !StringUtils.isEmpty(loginInfo)) {
                mCache.put("login", loginInfo);
            }
            // user_id is put back whether or not the user is logged in.
            mCache.put("user_id", userId);
            if (hasPreservedState)
                PreservedStateManager.getInstance().restoreState(AppFlags.isLogin);
        }
        // View updates go back to the main thread; refreshCacheSize walks the folder there, and
        // the null check covers the label no longer being bound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getResources().getString(R.string.setting_clear_cache_success));
                refreshCacheSize();
                if (mysettingClearTv != null) {
                    mysettingClearTv.setText(cacheSize);
                }
            }
        });

    }


    /**
     * Measures the Glide photo cache folder and formats the byte total; the result is only stored
     * in cacheSize.
     */
    private void refreshCacheSize() {
        File outDir = Glide.getPhotoCacheDir(mContext);
        cacheSize = FileUtils2.formatSize(FileUtils2.getFolderSize(outDir));

    }

    /**
     * The document pages are built from readApp.configUrl. The personal-info page uses the web
     * base URL with path segments that include uid and deviceID from the common request params,
     * plus showLocation=1 or 0 from the location-permission config.
     */
    private void initUrls() {
        protocolUrl = readApp.configUrl + "/protocol.html";
        privacyUrl = readApp.configUrl + "/privacy.html";

        HashMap<String, String> params = ApiUrls.buildCommonParams();
        personInfoUrl = ServerConfig.getInstance().getWebBaseUrl() + "/userInfoCollecList/"+  "YOUR_APP_ID" +
            "/" + params.get("uid") + "/" + params.get("deviceID") + "?showLocation=" + (readApp.configBean.OverallSetting.open_location_permission
            ? "1" : "0");

        sdkInfoUrl = readApp.configUrl + "/sharedList.html";
    }

    /**
     * Must run after the views are bound. Each switch is set to its stored state before its
     * listener is attached, so restoring the state does not trigger the save, push or elder-mode
     * logic.
     */
    @Override
    protected void initData() {
        readerPreferences = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        checkStatePreferences = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        loadPreferences();
        refreshCacheSize();
        initUrls();
        mysettingClearTv.setText(cacheSize);
        //当前字体大小布局
        String detailFontSizeStr = AppPrefs.get(this).getAsString("detailFontSize");
        // A missing, empty or "null" value falls back to the config default; any other non-numeric
        // text makes Integer.parseInt throw NumberFormatException.
        if (detailFontSizeStr != null && !"".equalsIgnoreCase(detailFontSizeStr) && !"null".equalsIgnoreCase(detailFontSizeStr)) {
            fontSize = Integer.parseInt(detailFontSizeStr);
        } else {
            fontSize = readApp.configBean.FenceSetting.font_size_normal_size;
        }
        // Stored values 0 to 3 map to small, medium, large and extra large. Any other value leaves
        // the label and fontSizeIndex unchanged; for example, a default of 5 keeps index 0.
        if (1 == fontSize) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (fontSize == 0) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (fontSize == 2) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (fontSize == 3) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }

        // Every switch gets the same state-based tint in the current theme color.
        setSwitchColor(pushWiperswitch, dialogColor);
        setSwitchColor(quiet_push_wiperswitch, dialogColor);
        setSwitchColor(scSettingNet, dialogColor);
        setSwitchColor(setting_isautoplay_sc, dialogColor);
        setSwitchColor(older_wiperswitch, dialogColor);
        setSwitchColor(setting_isautoplay_smallvideo_sc, dialogColor);
        setSwitchColor(setting_download_sc, dialogColor);

        //推送开关
        pushWiperswitch.setChecked(pushEnabled);
        // Each toggle saves through setPushState and then reports the click to analytics.
        pushWiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPushState(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.push_setting));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //静音推送
        String quietPushCache = mCache.getAsString("quitepush_cache_");
        if ("true".equals(quietPushCache)) {
            quietPushEnabled = true;
        } else if ("false".equals(quietPushCache)) {
            quietPushEnabled = false;
        } else {
            // No stored value means quiet push is on, and the default is written so that later
            // reads see "true".
            quietPushEnabled = true;
            mCache.put("quitepush_cache_", "true");
        }
        quiet_push_wiperswitch.setChecked(quietPushEnabled);
        quiet_push_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setQuietPushState(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_no_voice));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        //无图模式
        String cacheNet = mCache.getAsString("net_cache_");
        if ("true".equals(cacheNet)) {
            netSwitchEnabled = true;
        } else if ("false".equals(cacheNet)) {
            netSwitchEnabled = false;
        } else {
            // Only when the value was never set are the image-loading flags also forced on; a
            // stored "false" leaves them as they are.
            netSwitchEnabled = false;//当从未设置过该属性才使用该默认值，联网显示图片
            themeData.isWiFi = true;
            readApp.isAgreeWifiLoadPic = true;
        }
        scSettingNet.setChecked(netSwitchEnabled);
        scSettingNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCache.put("net_cache_", isChecked + "");
                updateWifiLoadPic(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_net));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        //自动播放
        String isautoplayCache = SharedPrefsUtils.getStringOrDefault(mContext, "isautoplay_cache_", "true");
        // Boolean.valueOf gives true only for "true" ignoring case, so any other stored text turns
        // autoplay off.
        autoPlayEnabled = Boolean.valueOf(isautoplayCache);
        setting_isautoplay_sc.setChecked(autoPlayEnabled);
        setting_isautoplay_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveAutoPlayState(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_isautoplay));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        //无wifi状况下下载
        String cacheNotWifiStatusDownLoad = SharedPrefsUtils.getString(mContext, "not_wifi_status_download_cache_");
        // An absent or unparseable value gives false, so download without Wi-Fi starts off.
        setting_download_sc.setChecked(Boolean.valueOf(cacheNotWifiStatusDownLoad));
        setting_download_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.putString(mContext, "not_wifi_status_download_cache_", isChecked + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        //小视频自动播放开关
        boolean smallVideoAuto = ReaderApplication.getInstace().configBean.DetailsSetting.smallVideoAuto;
        String isCustomSmallVideoAuto = mCache.getAsString("isCustomSmallVideoAuto");
        // Without a user choice the switch shows the opposite of the config's smallVideoAuto; once
        // toggled, the stored choice wins.
        if (StringUtils.isNullOrEmpty(isCustomSmallVideoAuto)) {//如果自定义为空
            setting_isautoplay_smallvideo_sc.setChecked(!smallVideoAuto);
        } else {
            if ("true".equals(isCustomSmallVideoAuto)) {//如果自定义为true
                setting_isautoplay_smallvideo_sc.setChecked(true);
            } else {//为false
                setting_isautoplay_smallvideo_sc.setChecked(false);
            }
        }
        setting_isautoplay_smallvideo_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCache.put("isCustomSmallVideoAuto", isChecked + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        //长辈模式
        older_wiperswitch.setChecked(readApp.olderVersion);
        //点击长辈模式dialog提示
        older_wiperswitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up the touch is consumed, so the switch never toggles by tap; the
                // dialog's start button flips it instead, which fires the change listener below.
                // Other touch actions return false and reach the switch as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (null != olderDialog && olderDialog.isShowing()) {
                        olderDialog.dismiss();
                    }
                    LayoutInflater inflaterDl = LayoutInflater.from(mContext);
                    View olderView = inflaterDl.inflate(R.layout.setting_older_custom_view, null);
                    ImageView closeBtn = olderView.findViewById(R.id.close_btn);
                    ImageView top_img = olderView.findViewById(R.id.top_img);
                    Button startOlderBtn = olderView.findViewById(R.id.start_older_btn);
                    TextView title = olderView.findViewById(R.id.title);
                    // The title and button text follow the current mode, offering to turn elder
                    // mode off when it is on and on when it is off.
                    title.setText(readApp.olderVersion ? "关闭长辈模式后，将切回常规模式" : "大号字，大图标，操作简单，长辈的专属版本");
                    startOlderBtn.setText((readApp.olderVersion ? "关闭" : "开启") + "长辈模式");
                    if (readApp.isOneKeyGray) {
                        GrayUtils.setGray(top_img);
                    }
                    startOlderBtn.setBackground(ShapeDrawableUtil.createRoundRect(
                            DensityUtils.dp2px(mContext, 4),
                            dialogColor, true, 0));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(olderView);
                    // Not cancelable by back or outside taps; only the close and start buttons
                    // dismiss it.
                    builder.setCancelable(false);
                    olderDialog = builder.create();
                    olderDialog.show();
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (olderDialog.isShowing()) {
                                olderDialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    startOlderBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (olderDialog.isShowing()) {
                                olderDialog.dismiss();
                            }
                            // Setting the switch to the opposite of the current mode fires
                            // onCheckedChanged, which calls switchOlderVersion and rebuilds the
                            // screen.
                            older_wiperswitch.setChecked(!readApp.olderVersion);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        //打开或关闭长辈模式
        older_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchOlderVersion(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Same order as the dialog items, so fontSizeLabels.get(position) matches the tapped
        // entry.
        fontSizeLabels.add("小");
        fontSizeLabels.add("中");
        fontSizeLabels.add("大");
        fontSizeLabels.add("超大");

        settingVersionUpdate.setText("V" + readApp.appVersionName);
        // An empty cache value or anything other than "true" keeps the new-version dot hidden.
        String cacheUpdateIsNewVersion = mCache.getAsString("update_is_new_version");
        viewIsNewVersion.setVisibility(StringUtils.isEmpty(cacheUpdateIsNewVersion) ? View.GONE :
                "true".equalsIgnoreCase(cacheUpdateIsNewVersion) ? View.VISIBLE : View.GONE);
    }

}
