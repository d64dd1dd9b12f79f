/*
 * Holds the process-wide state of the app and starts it up: onCreate reads the stored privacy
 * consent and dark-mode choice from AppPrefs, loads config.json into configBean, then sets up
 * toasts, downloads, fonts, the crash handler and a foreground/background listener. Third-party
 * SDK setup is split into init* methods, many of which check isAgreePrivacy and read configBean,
 * so initConfigBean has to run before them; in onCreate the consent-gated ones run only in the
 * main process. Other code reaches the instance through the static applicationContext, and
 * permission requests pass through checkPrivacyAndStartPermissionRequest, which holds them behind
 * the privacy dialog until consent is given.
 */
package com.galvovex.wuzhou;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import cn.com.zennotor.ct.sdk.CtSdk;
import cn.com.zennotor.ct.sdk.model.CtConf;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.AudioDownloadArgs;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.AppManager;
import cn.talrolor.city.AesUtils;
import cn.talrolor.city.AppState;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.ApiUrls;
import com.zxy.recovery.callback.RecoveryCallback;
import cn.talrolor.city.AssetUtils;
import cn.talrolor.city.BaoliaoPresenter;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.ColumnCache;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.aliyun.TigerTally.TigerTallyAPI;
import com.galvovex.common.widget.LibLibrary;
import com.galvovex.wuzhou.audio.downloadManager.DownloadManager;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseWebview;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.hybrid.HybridManager;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.welcome.beans.IPLBSAddressBean;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.getui.gs.sdk.GsManager;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.shuwen.analytics.SHWAnalytics;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.zxy.recovery.core.Recovery;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends ThemeData, whose inherited themeColor, darkThemeColor, isDarkMode and isOneKeyGray
 * fields feed getThemeColor, and whose configresponse feeds the XiaoE and IP switches.
 */
public class ReaderApplication extends ThemeData {
    public AudioService.AudioBinder audioBinder;
    public AudioDownloadArgs mAcacheAudioDownloadArgs;
    public DownloadManager downloadManager;
    public String appVersionName;
    public boolean onKeyDown = false;
    public HashMap<String, BaseWebview> mapFragments = new HashMap<>();
    public BaseWebview mWebView;
    public int webNum = -1;
    public BaoliaoPresenter baoliaoPresenterIml;
    public OssUploader compressUploadImagesPresenterIml;
    public String createDeclare;
    public String publishDeclare;
    public String memberCenterServer;
    public String mallUrl; //积分商城地址
    public String isPprove;
    public CityHolder locationUtil;
    public String city;
    public String district;
    public String province;
    public String ip;
    public String nation;
    public int homeToolbarTopHeight = 0;
    /**
     * Null until initConfigBean runs; getConfigBean builds it on demand.
     */
    public ConfigBean configBean;
    /**
     * Created first thing in onCreate; the "login", "configCacheKey", dark-mode and consent keys
     * used in this class all live in it.
     */
    public AppPrefs mCache;
    public boolean fromMaileJiFenLoginLoad;
    public String preparLoadMaileJifenUrl;
    public HashMap<String, Boolean> advMap = new HashMap<>();
    public List<android.app.AlertDialog> AdvalertDialog = new ArrayList<>();
    public List<Integer> AdvalertDialogCid = new ArrayList<>();
    public boolean isMoblink = false;
    public boolean isInitSuccessMob = false;
    public int isMoblinkSplash = 0;
    public int thisColumnID = 0;
    public boolean isOpenWebView = false;
    public static boolean isManualFlush; //是否是手动刷新
    public static int siteid = 1;
    public boolean isZoom = false;
    public boolean userNewHome = true;
    public HomeActivityNew homeActivityNew;
    public volatile boolean downloadedTemplate;//是否下载到模版

    public static ColumnClassifyResponse.ColumnBean homeLocationColumn;
    public static int homeCurrentLocationId;
    public static FollowBannerScrollListener followBannerScroll;
    private static String TAG = "ReaderApplication";

    /**
     * Assigned at the very start of onCreate; getInstace returns null until then, and every method
     * here that goes through getInstace or applicationContext depends on that assignment.
     */
    public static ReaderApplication applicationContext;
    public static ReaderApplication getInstace() {
        return applicationContext;
    }

    public static volatile IPLBSAddressBean iplbsAddressBean;

    /**
     * A single static slot set by setBanneronWindowVisibilityChangedListener, so only one listener
     * is held at a time.
     */
    public static BannerVisibilityListener banneronWindowVisibilityChangedListener;


    public interface BannerVisibilityListener {
        /**
         * @param visibility
         */
        void onBannerWindowVisibilityChanged(int visibility);
    }

    public interface FollowBannerScrollListener {

        void onBannerScroll(String columnId, int dy, int bannerBottom, boolean onBannerWindowsVisibility);
    }
    public String configUrl;
    public volatile boolean isFoldScreen = false;//apk是否运行在折叠屏上

    public String closeAppContent;
    public String closeAppTitle;
    public String deviceIDSource;
    public String inviteCode;
    public String inviteOriginCode;
    public String pnvsAndroidEncryptNew;
    public String pnvsStatus;
    public String privateText;
    public String privateTitle;
    public String privateUpdateVersion;
    public String theParentColumnName;
    public int screenWidth;
    public int screenHeight;
    public int staBarHeight;
    public boolean bannerInWindowsVisiable = false;
    //首次回到前台时不做前台处理
    private boolean isFirstStart = true;

    /**
     * Installs the Recovery crash handler, configured to restore the activity stack with
     * HomeActivityNew or HomeActivity as the main page according to userNewHome at call time, and
     * to log every piece of crash detail under the "crash" tag. onCreate calls it only when
     * FenceSetting.openCrash is set.
     */
    private void initCrashRecovery() {

        Recovery.getInstance()
                .debug(true)
                .recoverInBackground(false)
                .recoverStack(true)
                .mainPage(userNewHome ? HomeActivityNew.class : HomeActivity.class)
                .recoverEnabled(true)
                .callback(new RecoveryCallback() {
                    @Override
                    public void onStackTrace(String stackTrace) {
                        Logger.info("crash", "stackTrace:" + stackTrace);
                    }

                    @Override
                    public void onCause(String cause) {
                        Logger.info("crash", "cause:" + cause);
                    }

                    @Override
                    public void onException(String exceptionType, String throwClassName, String throwMethodName, int throwLineNumber) {
                        Logger.info("crash", "exception:" + exceptionType + "---throwClassName:" + throwClassName + "---throwMethodName:" + throwMethodName + "---throwLineNumber:" + throwLineNumber);
                    }

                    @Override
                    public void onThrowable(Throwable throwable) {
                        Logger.info("crash", "throwable:" + throwable.getMessage());
                    }
                })
                .silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
                .init(this);

    }

    /**
     * Pre-initializes Umeng once per process with the app key and channel from the manifest
     * meta-data, both defaulting to an empty string when absent; the preInited flag turns the
     * repeat calls from onCreate and initUMengSDK into no-ops. A missing package only prints the
     * stack trace.
     */
    private void preInitUmeng() {
        try {
            if (!preInited) {
                preInited = true;
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                UMConfigure.preInit(this, appInfo.metaData.getString("UMENG_APPKEY", ""), appInfo.metaData.getString("UMENG_CHANNEL", ""));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes kept in secondary dex
        // files can load on devices without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Receives the final outcome of checkPrivacyAndStartPermissionRequest; it may be null, and
     * every path checks before calling it.
     */
    public interface PermissionResultCallback {
        void onPermissionResult(boolean isGranted);
    }

    /**
     * Asks for the given permissions only after privacy consent. Without consent the request is
     * parked in a PrivacyPermissionListener on the activity and the privacy dialog is shown; with
     * consent the permission dialog opens at once with a callback that behaves like
     * PrivacyPermissionCallback. A null activity ends the call with no callback at all.
     */
    public void checkPrivacyAndStartPermissionRequest(BaseActivity activity, String name, PermissionResultCallback callback, String... permissions) {
        if (activity == null) {
            return;
        }
        if (!getInstace().isAgreePrivacy) {
            //显示隐私弹窗，同意后再弹出请求权限弹窗
            activity.setmOnPrivacyClickListener(new PrivacyPermissionListener(this, activity, name, callback, permissions));
            activity.showPrivacyDialog();
        } else {
            //隐私已经同意，直接弹出请求权限
            activity.showPermissionDialog(name, new ResultCallback<Boolean>() {
                @Override
                public void onFailure(Boolean granted) {
                    // Failure first leads the user toward the settings prompt for this permission
                    // name, then reports false.
                    activity.onPermissionsGoSetting(name);
                    if (callback != null) {
                        callback.onPermissionResult(false);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean granted) {
                    if (callback != null) {
                        callback.onPermissionResult(granted);
                    }
                }
            }, permissions);
        }
    }

    /**
     * Stores the raw login response under "login", the key that getAccountInfo parses and
     * LoginOutClearCacheData removes.
     */
    public void updateAccountInfo(String rspInfo) {
        mCache.putString("login", rspInfo);
    }

    /**
     * Parses the cached "login" JSON into a new Account on every call, returning null when the
     * text is missing or blank (whitespace only counts as blank), when parsing throws, or when the
     * record carries neither sid nor uid.
     */
    public Account getAccountInfo() {
        Account account = null;
        try {
            String loginData = mCache.getString("login");
            if (loginData != null && !loginData.trim().equals("")) {
                account = Account.objectFromData(loginData);
            }
            //既无sid也无uid的登录信息无效，清除缓存
            if (account != null && account.getSid() == null && account.getUid() == 0) {
                account = null;
                mCache.remove("login");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;
    }


    /**
     * @param columnId columnId
     * @param biType   积分行为类型
     */
    public void commitColumnJiFenBehavior(final String columnId, final String biType) {
        // Behaviour points are reported only when the AppFlags switch is on and someone is logged
        // in; biType appears only in the log line.
        if (!AppFlags.jifenEnabled) {
            return;
        }
        Account mAccount = getAccountInfo();
        if (mAccount == null) {
            return;
        }
        Logger.error(TAG, TAG + "-JifenBehaviorService-栏目积分," + biType);

        // Sends event "16" with the column id to AnalyticsTracker; the account itself is not
        // passed along.
        AnalyticsTracker.getInstance().trackEvent("16", columnId);
    }

    /**
     * Builds configBean lazily on first access if onCreate has not already done so.
     */
    public ConfigBean getConfigBean() {
        if (configBean == null) {
            initConfigBean();
        }
        return configBean;
    }

    public void initConfigBean() {
        // Reads config.json from assets; text lacking the quoted package name is treated as
        // encrypted and AES-decrypted with the key string, and if decryption throws, the raw text
        // is parsed as it is.
        String configJson = AssetUtils.readAsset(ReaderApplication.applicationContext, "config.json");
        if (!configJson.contains("\"com.galvovex.wuzhou\"")) {
            String decodeString = "";
            try {
                decodeString = AesUtils.decrypt(configJson, "YOUR_CONFIG_DECRYPT_KEY");
                Logger.info("config", "启动位置，解密config配置项成功");
                configJson = decodeString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String configCacheData = "";
        if (!StringUtils.isEmpty(configCacheData)) {
            configBean = ConfigBean.objectFromData(configCacheData);
        } else {
            configBean = ConfigBean.objectFromData(configJson);
        }
        // A null parse result falls back to ConfigBean.createConfigBean and is not cached; a
        // successful parse stores the config text under "configCacheKey".
        if (configBean == null) {
            configBean = ConfigBean.createConfigBean();
        } else {
            mCache.putString("configCacheKey", configJson);
        }
        // app_name_en is overwritten with postSid on every load.
        configBean.app_name_en = configBean.postSid;

        //缺失的配置项使用默认值
        if (configBean.OverallSetting == null) {
            // Each block below replaces a missing section with an empty bean, so later code can
            // reach configBean sections such as FenceSetting or OverallSetting.XunfeiSDK without
            // null checks; fields inside the beans keep their bean defaults.
            configBean.OverallSetting = new ConfigBean.OverallSettingBean();
        }
        if (configBean.OverallSetting.OthersSDK == null) {
            configBean.OverallSetting.OthersSDK = new ConfigBean.OthersSDKBean();
        }
        if (configBean.OverallSetting.XunfeiSDK == null) {
            configBean.OverallSetting.XunfeiSDK = new ConfigBean.XunfeiSDKBean();
        }
        if (configBean.thirdParam == null) {
            configBean.thirdParam = new ConfigBean.thirdParamBean();
        }
        if (configBean.ListFunctionSetting == null) {
            configBean.ListFunctionSetting = new ConfigBean.ListFunctionSettingBean();
        }
        if (configBean.DetailsSetting == null) {
            configBean.DetailsSetting = new ConfigBean.DetailsSettingBean();
        }
        if (configBean.TopOldSetting == null) {
            configBean.TopOldSetting = new ConfigBean.TopOldSettingBean();
        }
        if (configBean.TopNewSetting == null) {
            configBean.TopNewSetting = new ConfigBean.TopNewSettingBean();
        }
        if (configBean.NewsListSetting == null) {
            configBean.NewsListSetting = new ConfigBean.NewsListSettingBean();
        }
        if (configBean.BannerSetting == null) {
            configBean.BannerSetting = new ConfigBean.BannerSettingBean();
        }
        if (configBean.ShareSetting == null) {
            configBean.ShareSetting = new ConfigBean.ShareSettingBean();
        }
        if (configBean.UserCenterSetting == null) {
            configBean.UserCenterSetting = new ConfigBean.UserCenterSettingBean();
        }
        if (configBean.EpaperSetting == null) {
            configBean.EpaperSetting = new ConfigBean.EpaperSettingBean();
        }
        if (configBean.EngineerSetting == null) {
            configBean.EngineerSetting = new ConfigBean.EngineerSettingBean();
        }
        if (configBean.LeakSetting == null) {
            configBean.LeakSetting = new ConfigBean.LeakSettingBean();
        }
        if (configBean.FenceSetting == null) {
            configBean.FenceSetting = new ConfigBean.FenceSettingBean();
        }
        // These engineering values are fixed in code and overwrite whatever config.json held for
        // them on every load.
        configBean.EngineerSetting.app_token_version = "4.0";
        configBean.EngineerSetting.addWebviewRefererHeader = true;
        configBean.EngineerSetting.appVersion = "20250221";
        configBean.EngineerSetting.version = "15";
        configBean.EngineerSetting.app_source = "4";
        // The theme colour, and the title bars' icon colour: white on a theme-coloured bar.
        dialogColor = getThemeColor(false);
        // getThemeColor is called only after the defaults above because it can fall back to
        // OverallSetting.theme_color. iconColor is white when the old toolbar background counts as
        // a theme colour per isThemeColor, otherwise the theme colour itself; e.g. toolbar_bg
        // equal to OverallSetting.theme_color gives Color.WHITE.
        iconColor = isThemeColor(configBean.TopOldSetting.toolbar_bg) ? Color.WHITE : dialogColor;
    }


    /**
     * Sets up the X5 web core: loader settings first, then the download/install listener, then
     * initX5Environment only when canLoadX5 reports the core is not yet usable; when it is usable,
     * any pending core download is stopped instead.
     */
    public void initTbsSdk() {
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Both callbacks only log, so nothing else waits on core initialization finishing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.info("X5Log", "X5加载内核完成");
            }

            @Override
            public void onViewInitFinished(boolean isSuccess) {
                Logger.info("X5Log", "X5加载内核是否成功：" + isSuccess);
            }
        };

        TbsListener tbsListener = new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Logger.debug("X5Log", "X5内核下载完成，onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.debug("X5Log", "X5内核安装完成，onInstallFinish");

            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.debug("X5Log", "onDownloadProgress:" + i);
            }
        };
        QbSdk.setTbsListener(tbsListener);

        boolean canLoadX5 = QbSdk.canLoadX5(ReaderApplication.getInstace());
        Logger.debug("X5Log", "canLoadX5:" + canLoadX5);
        if (canLoadX5) {
            TbsDownloader.stopDownload();
            Logger.info("X5Log", "返回可以加载x5，所以不用重复初始化");
        } else {
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
    }

    /**
     * Once-only guards for Umeng: preInited covers the pre-consent preInit, ummengInited the full
     * init after consent.
     */
    private volatile boolean preInited = false;
    private volatile boolean ummengInited = false;

    /**
     * Before consent it only pre-initializes and returns; after consent it runs the full Umeng
     * init once, sets legacy automatic page collection, and starts GsManager statistics when
     * MaidianSDK.getui_gs_point is on. Exceptions are printed, and ummengInited stays true even if
     * the init threw.
     */
    public void initUMengSDK() {
        if (!isAgreePrivacy) {
            preInitUmeng();
            return;
        }
        try {
            if (!ummengInited) {
                ummengInited = true;
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);//友盟页面采集模式
                if (configBean.OverallSetting.MaidianSDK.getui_gs_point) {
                    GsManager.getInstance().init(ReaderApplication.applicationContext);//统计初始化
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the speech utility with the configured app id when text-to-speech is switched on
     * with "1", compared ignoring case, in either the Xunfei settings or the details settings;
     * nothing happens before consent.
     */
    public void initXunfeiSDK() {
        if (!isAgreePrivacy) {
            return;
        }
        //讯飞所需变量初始化设置
        if (("1".equalsIgnoreCase(configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)
                || "1".equalsIgnoreCase(configBean.DetailsSetting.isShowSpeechTSS))
                && configBean.OverallSetting.XunfeiSDK != null) {
            SpeechUtility.createUtility(ReaderApplication.this, "appid=" + configBean.OverallSetting.XunfeiSDK.xunfeiAppID);
        }
    }

    /**
     * Initializes TigerTally with appJNIStr after consent, at most once; a zero return marks
     * success and binds the logged-in uid as the account. A nonzero return retries by recursion
     * while aliTigerRetryCount is at most 3, so a failing init is tried up to five times: counts 0
     * through 3 each allow one more call, and the fifth failure stops with the count at 4. Before
     * consent it only logs -1, so a later call can still initialize.
     */
    public void initAliTigerTally() {
        try {
            if (StringUtils.isEmpty(appJNIStr) || initedAlitiger) {
                return;
            }
            if (isAgreePrivacy) {
                int ret = TigerTallyAPI.init(getApplicationContext(), appJNIStr, TigerTallyAPI.CollectType.DEFAULT);//DEFAULT普通采集   REALTIME实时采集
                Logger.debug("AliSDK", "ret:" + ret);
                if (ret == 0) {
                    if (getAccountInfo() != null) {
                        // The uid becomes a string by concatenation, e.g. uid 42 is sent as "42".
                        TigerTallyAPI.setAccount("" + getAccountInfo().getUid());
                    }
                    initedAlitiger = true;
                } else {
                    if (aliTigerRetryCount <= 3) {
                        aliTigerRetryCount++;
                        initAliTigerTally();
                    }
                }
            } else {
                Logger.debug("AliSDK", "ret:" + (-1));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts retries across all calls and is never reset in this class, so the five-attempt limit
     * applies once per process.
     */
    private int aliTigerRetryCount = 0;
    public boolean initedAlitiger = false;
    public volatile boolean initedShuwenSDK = false;

    /**
     * True for a non-empty colour string that either equals OverallSetting.theme_color as text or
     * parses to the same value as the theme_color resource; e.g. "#ff0000" matches a resource of
     * 0xFFFF0000 even when the config holds "#FF0000". A string Color.parseColor can't read throws
     * IllegalArgumentException unless the text comparison already matched.
     */
    public boolean isThemeColor(String themeColor) {

        return !StringUtils.isEmpty(themeColor) && (themeColor.equals(configBean.OverallSetting.theme_color) || getResources().getColor(R.color.theme_color) == Color.parseColor(themeColor));
    }

    /**
     * Starts SHWAnalytics once, only when the MaidianSDK settings ask for both news analytics and
     * immediate upload; the flag is set before init, so an init that throws is not tried again.
     */
    public void initShuWenSDK() {
        if (initedShuwenSDK) {
            return;
        }
        ConfigBean.MaidianSDKBean maidianSDKBean = configBean.OverallSetting.MaidianSDK;
        if (maidianSDKBean.news_analytics_upload_immediately && maidianSDKBean.use_news_analytics) {
            try {
                initedShuwenSDK = true;
                SHWAnalytics.init(ReaderApplication.applicationContext);
            } catch (Exception e) {

            }

        }
    }

    public boolean isNeedLoginIntoApp = false;
    public volatile boolean currentIsLoginPage = false;

    /**
     * 配置shareSDK第三方平台信息
     */
    public void initMobSDK() {
        // Registers login and share credentials with ShareSDK after initializing MobSDK: the
        // wechat entry feeds both Wechat and WechatMoments, weibo feeds SinaWeibo, and qq feeds
        // QZone and QQ, each platform with its own Id and SortId; a missing entry in thirdParam
        // skips its platforms. Last, MobLink scene restores are routed to MobLinkRestoreListener.
        MobSDK.init(this);
        // 第三方登录
        ConfigBean.wechatBean wechatBean = configBean.thirdParam.wechat;
        if (wechatBean != null) {
            HashMap<String, Object> wechatMap = new HashMap<String, Object>();
            wechatMap.put("Id", "4");
            wechatMap.put("SortId", "1");
            wechatMap.put("AppId", wechatBean.appId);
            wechatMap.put("AppSecret", wechatBean.appSecret);
            wechatMap.put("CallbackUri", wechatBean.callbackUri);
            wechatMap.put("BypassApproval", "false");
            wechatMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);

            wechatMap = new HashMap<String, Object>();
            wechatMap.put("Id", "5");
            wechatMap.put("SortId", "2");
            wechatMap.put("AppId", wechatBean.appId);
            wechatMap.put("AppSecret", wechatBean.appSecret);
            wechatMap.put("CallbackUri", wechatBean.callbackUri);
            wechatMap.put("BypassApproval", "false");
            wechatMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMap);

        }
        //新浪微博AppKey
        ConfigBean.weiboBean weiboBean = configBean.thirdParam.weibo;
        if (weiboBean != null) {
            HashMap<String, Object> sinaMap = new HashMap<String, Object>();
            sinaMap.put("Id", "1");
            sinaMap.put("SortId", "6");
            sinaMap.put("AppKey", weiboBean.appKey);
            sinaMap.put("AppSecret", weiboBean.appSecret);
            sinaMap.put("RedirectUrl", weiboBean.callbackUri);
            sinaMap.put("ShareByAppClient", "true");
            sinaMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, sinaMap);
        }
        //腾讯QQ Appkey
        ConfigBean.QQBean qqBean = configBean.thirdParam.qq;
        if (qqBean != null) {
            // FenceSetting's QQ id and key replace the thirdParam values unless they are the empty
            // string; the replacement is written into configBean's own qq bean, so later readers
            // see it too.
            if (!"".equals(configBean.FenceSetting.share_sdk_qq_id)) { //没有的话，空字段不拿来用
                qqBean.appId = configBean.FenceSetting.share_sdk_qq_id;
            }
            if (!"".equals(configBean.FenceSetting.share_sdk_qq_key)) {
                qqBean.appKey = configBean.FenceSetting.share_sdk_qq_key;
            }
            HashMap<String, Object> QQMap = new HashMap<String, Object>();
            QQMap.put("Id", "3");
            QQMap.put("SortId", "5");
            QQMap.put("AppId", qqBean.appId);
            QQMap.put("AppKey", qqBean.appKey);
            QQMap.put("BypassApproval", "false");
            QQMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, QQMap);

            QQMap = new HashMap<String, Object>();
            QQMap.put("Id", "7");
            QQMap.put("SortId", "4");
            QQMap.put("AppId", qqBean.appId);
            QQMap.put("AppKey", qqBean.appKey);
            QQMap.put("ShareByAppClient", "true");
            QQMap.put("BypassApproval", "false");
            QQMap.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, QQMap);
        }
        MobLink.setRestoreSceneListener(new MobLinkRestoreListener());

    }

    /**
     * The last MobLink scene handed to MobLinkRestoreListener; each of its three callbacks
     * overwrites it.
     */
    public Scene mobSceneData = null;

    /**
     * Stores every scene it is given in mobSceneData, whether restored, not found or about to be
     * restored, and names SplashActivity as the screen that opens for a restore.
     */
    class MobLinkRestoreListener implements RestoreSceneListener {
        @Override
        public void completeRestore(Scene scene) {
            mobSceneData = scene;
            Logger.info("MobLinkScheme", "willRestoreScene ----application----> " + scene.getParams().toString());
            Logger.info("MobLinkScheme", "=========completeRestorecompleteRestore===========>" + scene.getPath());
        }

        @Override
        public void notFoundScene(Scene scene) {
            mobSceneData = scene;
            Logger.info("MobLinkScheme", "willRestoreScene ----application----> " + scene.getParams().toString());
            Logger.info("MobLinkScheme", "=========notFoundScenenotFoundScene===========>" + scene.getPath());
        }

        @Override
        public Class<? extends Activity> willRestoreScene(Scene scene) {
            Logger.info("MobLinkScheme", "=========SplashonReturnSceneData===========>" + scene.getPath());
            mobSceneData = scene;
            return SplashActivity.class;
        }
    }

    private Typeface typeface;
    private String allTextBoldFlag = "1";//是否设置全体文字加粗，"0"时使用加粗字体

    /**
     * Set once in onCreate from the config font settings; null before then.
     */
    public Typeface getTypeface() {
        return typeface;
    }

    public boolean permissionDetailsIsDestory = true;

    public String soCialAuditType;
    public int currentPlayingAudioType = -1;

    public int unReadSystemCount = 0;
    public int unReadAllCount = 0;
    public int unReadCommentCount = 0;

    public String normalThemeColor;

    public boolean isUpdate = false;
    public boolean isInPictureInPictureMode = false;//是否是画中画模式
    /**
     * 定时监听进入后台的任务和计时器
     */
    TimerTask monitorTask;
    Timer monitorTimer;
    public volatile boolean isMonitorTimerFinished = false;
    public volatile boolean isMonitorTimerFronmBackground = false;
    public volatile boolean isExistsHome = false;
    public volatile boolean isExistsSportNavigationPage = false;
    public volatile boolean isExistsSportHomePage = false;
    public volatile boolean is_downloading_newversion = false;
    public boolean isSavedInstanceStateData = false;

    public boolean isFirstOpen = false;
    public boolean isFirstapplinkOpen = false;
    public String socialModuleName = "";

    public String appJNIStr = "";//TigerTally初始化参数

    public HashMap<String, String> audioMapData = null;

    public boolean isRegisterNetworkFlag = false;
    /**
     * Loaded from AppPrefs in onCreate; while false, the Umeng, Xunfei, TigerTally, XiaoE,
     * Founder, push and WebView-directory setup calls either do nothing or run only their reduced
     * form.
     */
    public boolean isAgreePrivacy = false;
    public boolean isInitedSDK = false;
    public boolean isInitedSDK_GeTui = false;

    public volatile float screenDensity = 2.0f;
    public volatile int screenDensityDpi = 450;
    public volatile float systemFontScale = 1.0f;
    public volatile boolean olderVersion = false;

    public Fragment linkColumnFragment = null;
    public boolean hasRecColumn = false;

    public HashMap<String, Integer> fllowBannerBgColorMap = new HashMap<>();

    public int bannerBottomOnScreenY = 1;
    public int bannerHeight = 1;
    public int followBannerScrollIndex = -1;

    /**
     * 是否同意wifi下加载图片 默认true
     */
    public boolean isAgreeWifiLoadPic = true;

    public String continueToTheAiPage = "";
    public int continueToTheAiLv1ColumnID = -1;
    public int dialogColor = 0;
    public int iconColor = 0;

    /**
     * Picks the colour in this order: the one-key grey resource when that mode is on and this is
     * not a background colour; ThemeData.themeColor in light mode; ThemeData.darkThemeColor in
     * dark mode if it is set; otherwise OverallSetting.theme_color. E.g. dark mode with themeColor
     * set but darkThemeColor empty falls through to the config colour, not to themeColor.
     */
    public int getThemeColor(boolean isBg) {
        if (getInstace().isOneKeyGray && !isBg) {
            return getResources().getColor(R.color.one_key_grey);
        }
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
        if (themeData != null && !StringUtils.isEmpty(themeData.themeColor)) {
            if (!getInstace().isDarkMode) {
                return Color.parseColor(themeData.themeColor);
            }
            if (!StringUtils.isEmpty(themeData.darkThemeColor)) {
                return Color.parseColor(themeData.darkThemeColor);
            }
        }
        return Color.parseColor(configBean.OverallSetting.theme_color);
    }

    /**
     * Returns memberCenterServer after normalizing it in place: a blank value becomes the default
     * address, and any value without "/api/" gets it appended, e.g. "a.b" becomes "a.b/api/"; the
     * field keeps the normalized value for later calls.
     */
    public String getUcUrl() {
        if (StringUtils.isBlank(memberCenterServer)) {
            memberCenterServer = "https://uc-api.example/api/";
        }
        if (!memberCenterServer.contains("/api/")) {
            memberCenterServer = memberCenterServer + "/api/";
        }
        return memberCenterServer;
    }

    /**
     * Starts the Youzan SDK with the configured client id and the X5 adapter only when
     * youzan_sdk_init_switch is on.
     */
    public void initYouzanSDK() {
        if (configBean.OverallSetting.OthersSDK != null && configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
            YouzanSDK.init(this, configBean.OverallSetting.OthersSDK.youzanClientId, new YouZanSDKX5Adapter());
        }
    }

    /**
     * Initializes XiaoEWeb on the X5 web view with the ids from configresponse's xiaoe section,
     * logging off, when consent is given, the fence switch is on and that section exists; every
     * other case falls through to disableSensitiveApi, and the early return keeps the two outcomes
     * apart.
     */
    public void initXiaoETongSDK() {
        //小鹅通初始化
        if (isAgreePrivacy && configBean.FenceSetting.open_xiaoetong_sdk) {
            if (configresponse != null && configresponse.getXiaoe() != null) {
                XiaoEWeb.init(this, configresponse.getXiaoe().getApp_id(), configresponse.getXiaoe().getSdk_app_id(),
                        XiaoEWeb.WebViewType.X5);
                XiaoEWeb.isOpenLog(false);
                return;
            }
        }
        XiaoEWeb.disableSensitiveApi();
    }

    /**
     * When the config demands login to use the app, schedules on the activity's decor view, one
     * second later, finishing the activity and then exitApp, which ends the process; an activity
     * already finishing by then is left alone and the app keeps running. A null activity or null
     * configBean does nothing.
     */
    public void checkOpenMustLogin(Activity activity) {
        if (activity == null)
            return;
        if (configBean != null && configBean.UserCenterSetting.is_need_login_into_app) { //总控制
            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                        ReaderApplication.this.exitApp();
                    }
                }
            }, 1000);
        }
    }

    public void initAdvSDK() {


    }

    public void initBaiDuSDK() {
        boolean open_location_permission = configBean.OverallSetting.open_location_permission;
    }

    /**
     * After consent, starts Sensors analytics and CtSdk reporting with the guangxiyun server
     * address, key and channel, only when open_guangxiyun_maidian is set and all three values are
     * non-empty; appKeyNew matters only for the early return. Logging and the JavaScript bridge
     * are off, crashes are tracked, and events flush every 30000 ms, i.e. 30 seconds.
     */
    public void initFounderSDK(String appKeyNew) {
        if (!isAgreePrivacy) {
            return;
        }
        if (StringUtils.isEmpty(appKeyNew) && !getInstace().configBean.FenceSetting.open_guangxiyun_maidian) {
            return;
        }
        String appAuthorization = ApiUrls.buildCommonParams().get("uid");
        if (configBean.FenceSetting.open_guangxiyun_maidian) {
            String maidian_server_address = configBean.FenceSetting.guangxiyun_maidian_server_address;
            String maidian_key = configBean.FenceSetting.guangxiyun_maidian_key;
            String maidian_channel = configBean.FenceSetting.guangxiyun_maidian_channel;
            if (!StringUtils.isEmpty(maidian_server_address) && !StringUtils.isEmpty(maidian_key) && !StringUtils.isEmpty(maidian_channel)) {
                SAConfigOptions saConfigOptions = new SAConfigOptions(maidian_server_address).enableLog(false);
                // 开启全埋点：APP_START | APP_END | APP_CLICK | APP_VIEW_SCREEN
                saConfigOptions.enableTrackAppCrash().enableJavaScriptBridge(false)
                        .enableVisualizedProperties(true)
                        .setFlushInterval(30000).setAutoTrackEventType(15);

                // 初始化 SDK
                SensorsDataAPI.startWithConfigOptions(this, saConfigOptions);

                CtSdk.INSTANCE.init(this, new CtConf(false, maidian_key, maidian_channel));//数据上报
            }
        }
    }

    /**
     * Finds this process's name by matching Process.myPid() against the running app processes;
     * returns null for a null context, for no match, or when anything throws, such as a null
     * process list.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On API 28 and above, and only after consent, gives each non-main process its own WebView
     * data directory, which the platform requires when several processes of one app use WebView,
     * then clears a stuck lock file for the directory in use. setDataDirectorySuffix takes effect
     * only if called before any WebView is created in the process.
     */
    public void initWebViewDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isAgreePrivacy) {
            try {
                String suffix = "";
                String processName = getProcessName(context);
                //非主进程的webview使用独立的数据目录
                if (!TextUtils.equals(context.getPackageName(), processName)) {
                    if (TextUtils.isEmpty(processName)) {
                        suffix = context.getPackageName();
                    } else {
                        suffix = processName;
                    }
                    if (!StringUtils.isEmpty(suffix)) {
                        WebView.setDataDirectorySuffix(suffix);
                        // The underscore form builds the lock path: for a process named "pkg:web"
                        // the lock checked is app_webview_pkg:web/webview_data.lock, and for the
                        // main process it is app_webview/webview_data.lock.
                        suffix = "_" + suffix;
                    }
                }
                clearWebViewLock(context, suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //webview数据目录的锁文件被占用时删除
    @TargetApi(28)
    private void clearWebViewLock(Context context, String processName) {
        // processName is the "_"-prefixed suffix or empty, joined straight onto app_webview. If
        // the lock file exists it tries an exclusive lock: success means no other process holds
        // it, so the lock is released and the file kept; a null result means another process holds
        // it, so the file is deleted; any exception, such as OverlappingFileLockException when
        // this process already holds it, also deletes it. Each delete outcome goes to
        // FileUtils2.onDeleteResult.
        String dataPath = context.getDataDir().getAbsolutePath() + "/app_webview" + processName + "/webview_data.lock";
        File data = new File(dataPath);
        if (data.exists()) {
            try (RandomAccessFile raf = new RandomAccessFile(data, "rw");
                 FileChannel channel = raf.getChannel()) {
                FileLock lock = channel.tryLock();
                if (lock != null) {
                    lock.close();
                } else {
                    boolean delete = data.delete();
                    FileUtils2.onDeleteResult(data, delete);
                }
            } catch (Exception e) {
                e.printStackTrace();
                boolean delete = data.exists() ? data.delete() : false;
                FileUtils2.onDeleteResult(data, delete);
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies Umeng of the kill only after consent, then finishes all activities through
     * AppManager and exits the VM with status 0; nothing after this call runs.
     */
    public void exitApp() {
        try {
            if (isAgreePrivacy) {
                MobclickAgent.onKillProcess(applicationContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppManager.getInstance().finishAllActivity();//关闭所有activity
        System.exit(0);
    }

    /**
     * Logs out locally: drops the cached account and user photo, blanks the LoginManager token,
     * logs out with an empty argument and resets AppFlags; after this getAccountInfo returns null.
     */
    public void LoginOutClearCacheData(Activity mActivity) {
        mCache.remove("login");
        mCache.remove("userphoto.png");
        LoginManager.getInstance().setToken("");
        LoginManager.getInstance().logout(mActivity, "");
        AppFlags.reset();
    }

    public void computeUnReadCount(AccountBaseInfo.InteractionEntity interaction) {

    }

    /**
     * Returns an IP suffix with three leading spaces, or "" when the server's ipSwitch is off: a
     * non-empty ip gives "   IP：" plus the ip; an empty ip with a non-empty ipDesc gives "
     * IP：未知"; both empty gives "". The text of ipDesc itself is never shown.
     */
    public String getIpLocationStr(String ip, String ipDesc) {
        StringBuilder sb = new StringBuilder();

        boolean showIPLocation = getInstace().showIPLocation();
        if (showIPLocation) {

            if (StringUtils.isEmpty(ip) && !StringUtils.isEmpty(ipDesc)) {
                sb.append("   ").append("IP：未知");

            } else if (StringUtils.isEmpty(ip) && StringUtils.isEmpty(ipDesc)) {
                return "";

            } else if (!StringUtils.isEmpty(ip)) {
                sb.append("   ").append("IP：").append(ip);
            }

        }

        return sb.toString();
    }

    /**
     * Reads the switch from the downloaded configresponse, not from configBean; only the exact
     * string "1" turns it on, and a missing response or theme means off.
     */
    public boolean showIPLocation() {
        if (configresponse != null && configresponse.theme != null && "1".equals(configresponse.theme.ipSwitch)) {
            return true;
        }
        return false;
    }

    /**
     * Writes the static slot through an instance method, so the listener registered last replaces
     * any earlier one for the whole process.
     */
    public void setBanneronWindowVisibilityChangedListener(BannerVisibilityListener banneronWindowVisibilityChangedListener) {
        ReaderApplication.banneronWindowVisibilityChangedListener = banneronWindowVisibilityChangedListener;
    }

    /**
     * Same single-slot rule as the banner visibility listener.
     */
    public void setFollowBannerScroll(FollowBannerScrollListener followBannerScroll) {
        ReaderApplication.followBannerScroll = followBannerScroll;
    }

    /**
     * Sends a screen-off-play event, with onBackground telling a move to background from a return,
     * only while something is playing: text-to-speech that is both speaking and started, the
     * notification player, AppState's audio, or AudioPlayerManager in Playing.
     */
    public void submitScreenEvent(boolean onBackground) {
        //仅在有音频或语音播报播放时打点
        boolean hasPlaying = (AudioContentManager.getInstance().speaking && AudioContentManager.getInstance().speakStarted) || AudioNotificationManager.getInstance().playing ||
                AppState.isAudioPlaying() || AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing;
        if (hasPlaying) {
            TrackingManager.getInstance().trackScreenOffPlay(onBackground);
        }
    }

    /**
     * Compares the package name with Application.getProcessName, which exists from API 28; older
     * devices always count as the main process here.
     */
    private boolean isMainProcess() {
        if (DeviceUtils.isAtLeastP()) {
            return getPackageName().equals(Application.getProcessName());
        } else {
            return true;
        }
    }

    /**
     * Starts the push SDK once the stored pushState, default true, is on, consent is given and it
     * has not started yet. isInitedSDK_GeTui becomes true only when the app's manifest meta-data
     * can be read, so without meta-data a later call initializes push again.
     */
    public void parseManifests() {

        boolean pushState = true;
        SharedPreferences sp = ReaderApplication.getInstace().getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        if (sp != null) {
            pushState = sp.getBoolean("pushState", true);
            if (pushState && isAgreePrivacy && !isInitedSDK_GeTui) {
                /**个推初始化**/
                PushManager.getInstance().initialize(getApplicationContext());
                String pkgName = getApplicationContext().getPackageName();
                if (!StringUtils.isBlank(pkgName)) {
                    try {
                        ApplicationInfo info = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                        Bundle metaData = info.metaData;
                        if (metaData != null) {
                            isInitedSDK_GeTui = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // applicationContext and mCache come first because the steps below, including
        // initConfigBean and every getInstace caller, read them.
        applicationContext = (ReaderApplication) getApplicationContext();
        mCache = AppPrefs.create(this);
        // 夜间模式: the choice stored in the settings, or the system's mode when none is stored.
        String darkModeChoice = mCache.getString("dark_mode_cache_custom_");
        // E.g. a stored "false" forces light mode even when the system is dark, while an empty
        // value follows the system.
        isDarkMode = StringUtils.isBlank(darkModeChoice) ? UrlUtils.isSystemDarkMode(this) : "true".equals(darkModeChoice);
        isPprove = mCache.getString("cache_private_where_or_not_approve");
        // Only the exact string "true", written after the user agrees, counts as consent;
        // isInitedSDK follows the same value.
        if (!StringUtils.isBlank(isPprove) && "true".equals(isPprove)) {//点击同意之后记录true
            isAgreePrivacy = true;
            isInitedSDK = true;
        } else {

            isAgreePrivacy = false;
            isInitedSDK = false;
        }
        super.onCreate();

        if (applicationContext == null) applicationContext = (ReaderApplication) getApplicationContext();

        OSSLogToFileUtils.getInstance().setUseSdCard(false);
        // Umeng is pre-initialized whatever the consent; the full init waits for consent in
        // initUMengSDK.
        preInitUmeng();
        // configBean has to exist before the later steps that read it, from
        // open_location_permission and the main-process SDK setup to the crash switch and the
        // typeface.
        initConfigBean();

        try {
            LibLibrary library = new LibLibrary();
            // The TigerTally parameter comes from LibLibrary; if getting it throws, the init call
            // is skipped and TigerTally stays uninitialized.
            appJNIStr = library.getString();
            initAliTigerTally();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The older-style mode is on only when the cache holds "true"; it selects the older toast
        // layout.
        olderVersion = "true".equals(mCache.getString("olderVersion"));

        screenWidth = StatusBarUtils.getScreenWidth(this);
        screenHeight = StatusBarUtils.getScreenHeight(this);
        staBarHeight = StatusBarUtils.getStatusBarHeight(this);

        ToastUtils.init(this);// 初始化Toast
        ToastUtils.setLayout(olderVersion ? R.layout.older_toast_layout : R.layout.normal_toast_layout);
        // Toasts sit at the bottom, raised by 100 dp converted to pixels.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(this, 100.0F));
        // The audio downloads, one at a time, as the downloads list shows them.
        downloadManager = DownloadManager.getInstance();
        downloadManager.init(this, 1);
        //提交隐私授权结果
        MobSDK.submitPolicyGrantResult(isAgreePrivacy, null);
        boolean open_baidu_New = configBean.OverallSetting.open_location_permission;

        //只在主进程初始化sdk
        if (isAgreePrivacy) {
            String processName = null;
            // Below API 28, the name is looked up among the running processes.
            if (DeviceUtils.isAtLeastP()) {
                processName = Application.getProcessName();
            } else {
                processName = getProcessName(this);
            }
            Logger.debug(TAG, "onCreate() 当前进程: " + processName);
            // Only the process named after the package runs push, hybrid, Mob and location setup;
            // a process named like "pkg:remote" skips them all.
            if (getPackageName().equals(processName)) {
                Logger.debug(TAG, "只在主进程初始化sdk：" + processName);
                parseManifests();
                initAdvSDK();
                HybridManager.get().initHybridSDK();
                initMobSDK();
                initBaiDuSDK();
            }
        } else {
            // Before consent, X5 is given the literal strings "model" and "serial" as user data,
            // and both X5 and XiaoEWeb have their sensitive APIs switched off.
            Bundle data = new Bundle();
            data.putString("model", "model");
            data.putString("serial", "serial");
            QbSdk.setUserID(ReaderApplication.applicationContext, data);
            QbSdk.disableSensitiveApi();
            XiaoEWeb.disableSensitiveApi();
        }


        //设置app崩溃拦截
        if (configBean.FenceSetting.openCrash) {
            // Crash recovery and push debug logging are both tied to FenceSetting.openCrash; push
            // log lines go under the "push" tag.
            initCrashRecovery();
            PushManager.getInstance().setDebugLogger(ReaderApplication.applicationContext, new IUserLoggerInterface() {
                @Override
                public void log(String s) {
                    Logger.info("push", s);
                }
            });
        }

        // isAllTextBold "0" selects the bold default typeface when no custom font is named or the
        // named font can't be loaded; any other value, null included, selects the plain default.
        allTextBoldFlag = configBean.OverallSetting.isAllTextBold;
        if (StringUtils.isBlank(configBean.OverallSetting.font_name)) {
            if (allTextBoldFlag != null && allTextBoldFlag.equals("0"))
                typeface = Typeface.DEFAULT_BOLD;//加粗
            else
                typeface = Typeface.DEFAULT;//不加粗
        } else {
            try {
                // E.g. font_name "a.ttf" loads assets/fonts/a.ttf; a failed load falls back by the
                // bold flag as above.
                typeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/" + configBean.OverallSetting.font_name);
            } catch (Exception e) {
                if (allTextBoldFlag != null && allTextBoldFlag.equals("0"))
                    typeface = Typeface.DEFAULT_BOLD;//加粗
                else
                    typeface = Typeface.DEFAULT;//不加粗
            }
        }

        //应用的前后台切换监听
        ForegroundMonitor.init(ReaderApplication.this).addListener(new ForegroundMonitor.Listener() {
            @Override
            public void onBackground() {
                // Going to background marks ColumnCache as backgrounded, sends the screen-off
                // event, shows a toast when openPreventDetector is on, and tracks app_background
                // when isOpenForce is on.
                Logger.debug(TAG, "切换到后台");
                submitScreenEvent(true);
                ColumnCache.getInstance().inBackground = true;
                if (ReaderApplication.this.configBean.LeakSetting.openPreventDetector) {
                    ToastUtils.show("示例资讯进入后台运行");
                }

                //新神策打点
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce)
                    new MaidianTracker().trackEvent("app_background", "");//进入后台
            }

            @Override
            public void onForeground() {


                // The first onForeground only clears isFirstStart, so the initial showing of the
                // app emits neither app_foreground nor a screen event; every later one does,
                // mirroring onBackground.
                if (!isFirstStart) {
                    Logger.debug(TAG, "切换到前台");
                    ColumnCache.getInstance().inBackground = false;
                    //新神策打点
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce)
                        new MaidianTracker().trackEvent("app_foreground", "");//进入前台

                    submitScreenEvent(false);

                }
                isFirstStart = false;
            }
        });


        //计算自己的APP 版本

        try {
            // If reading the package info fails, appVersionName stays null.
            String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //内存不足时结束进程
    @Override
    public void onLowMemory() {
        Logger.error(TAG, TAG + "-onLowMemory-");

        // Ends this process on the low-memory signal, right after logging it.
        Process.killProcess(Process.myPid());
        super.onLowMemory();

    }
}
