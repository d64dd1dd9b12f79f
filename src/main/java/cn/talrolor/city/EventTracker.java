/*
 * A singleton that sends analytics events to two SDKs: the Getui GsManager and FcTrackerSdk. Each
 * SDK has its own remote config switch, and both also require the user's privacy consent, read
 * from ReaderApplication. Each public track method checks the relevant gate and calls initSdks
 * again while no SDK has been marked initialized. It then sends GsManager a JSONObject of labelled
 * fields (or only the event code) and/or calls the matching FcTrackerSdk method with the user's
 * mobile as the user tag. Timed events depend on call order: a start call before its stop, an
 * enter call before its leave, and matched begin/end calls. Some methods also forward to
 * TrackingManager when the guangxiyun fence switch was on at initialization.
 */
package cn.talrolor.city;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.getui.gs.sdk.GsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance; the private constructor runs initSdks at once, so the
 * application config is read when the instance is first requested.
 */
public class EventTracker {
    private EventTracker() {
        initSdks();
    }

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EventTracker instance = null;

    public static final String TRACK_TAG = "sichuanmaidian";
    public static final int LIST_PAGE_SIZE = 10;
    public static final int ARTICLE_PAGE_SIZE = 10;
    public static final int COMMENT_PAGE_SIZE = 10;
    public static final int SEARCH_PAGE_SIZE = 10;

    /**
     * Public and mutable; every trackTvPlay call passes the current value to FcTrackerSdk.tvPlay
     * as its fourth argument, so a change applies to later calls.
     */
    public static int TV_PLAY_TIMEOUT = 60;
    /**
     * Read on every trackLivePlay call and passed to FcTrackerSdk.livePlay as its fourth argument.
     */
    public static int LIVE_PLAY_TIMEOUT = 60;

    protected static String TAG = "cn.gx.city.a22";

    /**
     * The outer check skips the lock once the instance exists; the inner check, under the class
     * lock, stops two threads that both saw null from each constructing one.
     */
    public static EventTracker getInstance() {
        if (null == instance) {
            synchronized (EventTracker.class) {
                if (null == instance) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the remote fc_tracker_sdk_init_switch and the user's privacy consent are both
     * set. Any exception while walking the config chain, such as a null configBean or
     * OverallSetting, is printed and yields false, so tracking stays off until config is present.
     */
    public boolean isTrackingEnabled() {
        try {
            return ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.fc_tracker_sdk_init_switch && ReaderApplication.getInstace().isAgreePrivacy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same gate as isTrackingEnabled but for Getui, using the getui_gs_point switch; a null link
     * in the config chain yields false.
     */
    public boolean isGetuiEnabled() {
        try {
            return ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.getui_gs_point && ReaderApplication.getInstace().isAgreePrivacy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Initializes each SDK whose gate is open. Track methods call this again while initialized is
     * still false, so it can run many times until a gate opens.
     */
    public void initSdks() {
        ConfigBean configBean = ReaderApplication.getInstace().configBean;
        if (configBean != null && configBean.FenceSetting != null) {
            // When configBean or FenceSetting is null, guangxiyunEnabled keeps its previous value,
            // which is false on first construction.
            guangxiyunEnabled = configBean.FenceSetting.open_guangxiyun_maidian;
        }

        // 个推埋点SDK初始化
        if (isGetuiEnabled()) {
            GsManager.getInstance().init(ReaderApplication.applicationContext);
            // Either SDK setting this flag is enough to stop track methods from calling initSdks
            // again.
            initialized = true;
        }

        // 埋点SDK初始化
        if (isTrackingEnabled()) {

            try {
                // 判断联网情况
                String networkType;

                // Network state is sampled once here, "1" when a network is available and "2"
                // otherwise; it is not refreshed unless initSdks runs again.
                if (NetworkUtils.isNetworkAvailable(ReaderApplication.applicationContext)) {
                    networkType = "1";
                } else {
                    networkType = "2";
                }
                // A null anywhere in this config chain throws into the catch below, leaving
                // FcTrackerSdk uninitialized and the flag unchanged by this branch.
                String areaCode = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.fc_areaId;
                String channelName = getChannelName();

                // 版本号为空时使用配置中的版本号
                String appVersion = StringUtils.isBlank(ReaderApplication.getInstace().appVersionName)
                        ? ReaderApplication.getInstace().configBean.EngineerSetting.appVersion
                        : ReaderApplication.getInstace().appVersionName;

                FcTrackerSdk.init(ReaderApplication.applicationContext, areaCode, appVersion, networkType, channelName);
                // Reached only if FcTrackerSdk.init returned without throwing.
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplies the user tag for every FcTrackerSdk call. It returns an empty string when nobody is
     * signed in. If an account exists but getMobile returns null, the string concatenation turns
     * that into the text "null".
     */
    public String getUserMobile() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account == null) {
            return "";
        } else {
            return account.getMobile() + "";
        }
    }

    // 页面分类编码
    public int getPageCategoryCode(String category) {
        // Starts from the default 4 and overrides it for known category names. For example, "广播"
        // gives 5 and "社圈" or "会员投稿" give 10. Any other value, including null, keeps 4, because a
        // literal's equals returns false for null.
        int categoryCode = 4;
        if ("电视".equals(category)) {
            categoryCode = 3;
        } else if ("广播".equals(category)) {
            categoryCode = 5;
        } else if ("报料".equals(category)) {
            categoryCode = 6;
        } else if ("问政".equals(category)) {
            categoryCode = 7;
        } else if ("社圈".equals(category) || "会员投稿".equals(category)) {
            categoryCode = 10;
        }
        return categoryCode;
    }

    /**
     * Translates an integer network type: 1 gives 2, 9 gives 7, and 4, 5, 10, 11 and 13 give 10.
     * Anything else, such as 0 or 2, falls through the switch and keeps the default 4.
     */
    public int mapNetworkCode(int networkType) {
        int code = 4;
        switch (networkType) {
            case 1:
                code = 2;
                break;
            case 4:
            case 5:
            case 10:
            case 11:
            case 13:
                code = 10;
                break;
            case 9:
                code = 7;
                break;
        }
        return code;
    }

    /**
     * Reports live playback to FcTrackerSdk only; code starts at -2 and is only logged.
     */
    public void trackLivePlay(String liveId, String liveTitle, int playTime, int totalTime, boolean finished) {
        if (!isTrackingEnabled()) {
            return;
        }
        int code = -2;
        try {
            // Retries initialization on each call until some SDK has been marked initialized.
            if (!initialized) {
                initSdks();
            }
            // A timestamp token is sent only for a finished playback; in-progress reports send an
            // empty token.
            String token = finished ? getTimestampToken() : "";
            code = FcTrackerSdk.livePlay(getUserMobile(), liveId, liveTitle, LIVE_PLAY_TIMEOUT, playTime, totalTime, token);
            Logger.i("sichuanmaidian", "livePlay埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the navigation click to GsManager only. The tab name serves as both the action and the
     * page type, except that the "资讯" tab is reported as page type "首页". tabName must be non-null,
     * because equals is called on it and only JSONException is caught.
     */
    public void trackNavClick(String tabName) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", NAV_CLICK_EVENT_CODE);
                    params.put("EventName", "导航栏点击");
                    params.put("EventAction", tabName);
                    params.put("PageType", tabName.equals("资讯") ? "首页" : tabName);

                    GsManager.getInstance().onEvent(NAV_CLICK_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The code-only form is sent when paramsEnabled is false; every Getui method below
                // follows the same pattern.
                GsManager.getInstance().onEvent(NAV_CLICK_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app navClickEvent-");
        }
    }

    /**
     * Reports content to FcTrackerSdk only; code stays 0 unless the SDK call returns.
     */
    public void trackReport(String objectId, String source, int reportType) {
        int code = 0;

        if (!isTrackingEnabled()) {
            return;
        }

        try {
            if (!initialized) {
                initSdks();
            }

            // The second argument is always empty, and reportType is sent as text, so a reportType
            // of 3 goes out as "3".
            code = FcTrackerSdk.reportLog(getUserMobile(), "", source, objectId, reportType + "");
            Logger.i("sichuanmaidian", "reportLog埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Getui-only list click with PageType fixed to "首页"; trackArticleClickWithPageType is the
     * variant with a caller-supplied page type.
     */
    public void trackArticleClick(String objectId, String channelId, String channelName, String objectName) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", ARTICLE_CLICK_EVENT_CODE);
                    params.put("EventName", "新闻列表点击");
                    params.put("PageType", "首页");
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(ARTICLE_CLICK_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(ARTICLE_CLICK_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app articleClickEvent-");
        }
    }

    public void trackArticleClickWithPageType(String objectId, String channelId, String channelName, String objectName, String pageType) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", ARTICLE_CLICK_EVENT_CODE);
                    params.put("EventName", "新闻列表点击");
                    // Empty page types, and any that contain "资讯", are reported as "首页". For
                    // example, "资讯推荐" becomes "首页", while "视频" passes through unchanged. pageType
                    // must be non-null, since contains is called on it.
                    params.put("PageType", pageType.contains("资讯") || pageType.equals("") ? "首页" : pageType);
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(ARTICLE_CLICK_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(ARTICLE_CLICK_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app articleClickEvent-");
        }
    }

    /**
     * Reports an article visit to FcTrackerSdk only; nothing is sent to Getui.
     */
    public void trackNewsInfoVisit(String articleObjectId, String articleChannelId, String articleChannelName, int articleType,
                                   long residenceTime, String title, int toutiaoId, String token, String channelSeekToken) {
        if (!isTrackingEnabled()) {
            return;
        }

        try {
            if (!initialized) {
                initSdks();
            }

            String userTag = getUserMobile();
            // 视频类型附带时间戳标记
            int code = FcTrackerSdk.newsInfoVisit(userTag, articleObjectId, articleChannelId, title, articleType + "", articleChannelName, (int) residenceTime, toutiaoId + "", articleType == 1 ? getTimestampToken() : "", token, channelSeekToken);
            Logger.i("sichuanmaidian", "newsInfoVisit埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user tag is read at call time, so it is empty if getAccountInfo has no account yet.
     */
    public void trackLogin(int type) {
        if (!isTrackingEnabled()) {
            return;
        }

        try {
            if (!initialized) {
                initSdks();
            }

            String userTag = getUserMobile();
            // type is passed through unchanged as an int.
            int code = FcTrackerSdk.appLogin(userTag, type);
            Logger.i("sichuanmaidian", "appLogin埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enter/leave page reporting like trackPageVisit, but it remembers the page in its own fields
     * (altPageId, altPageTitle, altPageCategory). This lets two page tracks run side by side.
     * pageStartTime, however, is shared with trackPageVisit.
     */
    public void trackAltPageVisit(String pageTitle, String category, String pageId, boolean leave) {

        if (isTrackingEnabled()) {
            if (!initialized) {
                initSdks();
            }

            try {
                int duration = 0;

                if (!leave) {
                    // The enter call records the start time that the matching leave call measures
                    // against.
                    pageStartTime = System.currentTimeMillis();
                    Logger.logDebug("test55", "");
                } else {
                    // The duration is the seconds from the last enter, made through either page
                    // method, to now, as computed by DateUtils.diffSecondsOfDay. The leave call's
                    // own arguments are then replaced by the page remembered at enter.
                    duration = DateUtils.diffSecondsOfDay(pageStartTime, System.currentTimeMillis());
                    // 离开时的埋点使用离开前记录的页面参数
                    pageId = altPageId;
                    pageTitle = altPageTitle;
                    category = altPageCategory;
                }

                String userTag = getUserMobile();

                int categoryCode = getPageCategoryCode(category);

                // The fifth argument is "1" for leave and "0" for enter. The seventh is the
                // remembered altPageId: on enter it is the previous page (the text "null" on the
                // very first call), and on leave it equals pageId. For example, entering A after B
                // sends B; leaving then sends A, A and the elapsed seconds.
                int code = FcTrackerSdk.pageInfoVisit(userTag, pageId, pageTitle, duration, (leave ? 1 : 0) + "", categoryCode + "", altPageId + "", pageId);
                Logger.i("sichuanmaidian", "pageInfoVisit埋点，返回值：" + code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 记录当前页信息供离开时埋点
        altPageId = pageId;
        altPageTitle = pageTitle;
        altPageCategory = category;
    }

    /**
     * Pass leave as false on entering a page and true on leaving. The leave call reports the page
     * stored by the enter call, whatever arguments it is given.
     */
    public void trackPageVisit(String pageTitle, String category, String pageId, boolean leave) {
        if (isTrackingEnabled()) {
            if (!initialized) {
                initSdks();
            }

            try {
                int duration = 0;

                if (!leave) {
                    pageStartTime = System.currentTimeMillis();
                    Logger.logDebug("test55", "");
                } else {
                    // Measured from the shared pageStartTime, so an enter call in
                    // trackAltPageVisit after this page's enter moves the start point.
                    duration = DateUtils.diffSecondsOfDay(pageStartTime, System.currentTimeMillis());
                    // 离开时的埋点使用离开前记录的页面参数
                    pageId = this.pageId;
                    pageTitle = this.pageTitle;
                    category = this.pageCategory;
                }

                String userTag = getUserMobile();

                int categoryCode = getPageCategoryCode(category);

                // this.pageId still holds the page stored by the previous call, because the fields
                // are updated only after reporting.
                int code = FcTrackerSdk.pageInfoVisit(userTag, pageId, pageTitle, duration, (leave ? 1 : 0) + "", categoryCode + "", this.pageId + "", pageId);
                Logger.i("sichuanmaidian", "pageInfoVisit埋点，返回值：" + code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 记录当前页信息供离开时埋点
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.pageCategory = category;
    }

    /**
     * Reports TV playback to FcTrackerSdk with the current TV_PLAY_TIMEOUT. code starts at -2 and
     * is logged only after the SDK returns.
     */
    public void trackTvPlay(String tvObjectId, String tvChannelId, int playTime) {
        if (!isTrackingEnabled()) {
            return;
        }

        try {
            if (!initialized) {
                initSdks();
            }

            int code = -2;
            String userTag = getUserMobile();

            code = FcTrackerSdk.tvPlay(userTag, tvObjectId, tvChannelId, TV_PLAY_TIMEOUT, playTime);
            Logger.i("sichuanmaidian", "tvPlay埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Getui start event is sent first and does not depend on the FcTrackerSdk gate; the
     * FcTrackerSdk start then carries the install channel from getChannelName.
     */
    public void trackAppStart() {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", APP_START_EVENT_CODE);
                    params.put("EventName", "客户端启动");
                    GsManager.getInstance().onEvent(APP_START_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(APP_START_EVENT_CODE);
            }
        }

        if (!isTrackingEnabled()) {
            return;
        }

        int code = -2;

        try {
            if (!initialized) {
                initSdks();
            }

            // trackAppStop measures the session from this value. It is set only when tracking is
            // enabled, so without a tracked start appStartTime stays 0.
            appStartTime = System.currentTimeMillis();

            String channelName = getChannelName();
            code = FcTrackerSdk.appStart(channelName);
            Logger.i("sichuanmaidian", "appStart埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the end of the session started by trackAppStart.
     */
    public void trackAppStop() {
        if (!isTrackingEnabled()) {
            return;
        }

        int code = -2;

        try {
            if (!initialized) {
                initSdks();
            }

            int duration = DateUtils.diffSecondsOfDay(appStartTime, System.currentTimeMillis());
            // Integer division truncates milliseconds to whole seconds, so a start of 5,999 ms is
            // sent as 5.
            int startTime = (int) (appStartTime / 1000);
            code = FcTrackerSdk.appStop(startTime, duration);
            Logger.i("sichuanmaidian", "appStop埋点，返回值：" + code + " 启动时长：" + duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two gates are checked separately, so the Getui search event and the FcTrackerSdk keyword
     * log can each go out alone.
     */
    public void trackSearchClick(String keyword) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", SEARCH_EVENT_CODE);
                    params.put("EventName", "点击搜索");
                    params.put("PageType", "首页");
                    params.put("EventSearchWord", keyword);
                    GsManager.getInstance().onEvent(SEARCH_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(SEARCH_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app searchClickEvent-");
        }

        if (!isTrackingEnabled()) {
            return;
        }

        int code = -2;

        if (!initialized) {
            initSdks();
        }
        try {
            String userTag = getUserMobile();

            // The keyword is sent as given, together with the current user tag.
            code = FcTrackerSdk.searchLog(userTag, keyword);
            Logger.i("sichuanmaidian", "searchLog埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * channelName must be non-null. When it is "资讯" the page type is "首页"; otherwise
     * articleChannelName becomes the page type while channelName is the action.
     */
    public void trackChannelSwitch(String channelName, String articleChannelName) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", CHANNEL_SWITCH_EVENT_CODE);
                    params.put("EventName", "频道切换");
                    params.put("PageType", channelName.equals("资讯") ? "首页" : articleChannelName);
                    params.put("EventAction", channelName);

                    GsManager.getInstance().onEvent(CHANNEL_SWITCH_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(CHANNEL_SWITCH_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app channelSwichClickEvent-");
        }
    }

    /**
     * Uses onBeginEvent when start is true and onEndEvent otherwise, both under the same event
     * code. Callers therefore pair a true call on entering the service page with a false call on
     * leaving.
     */
    public void trackServicePageRemainTime(boolean start) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", SERVICE_PAGE_REMAIN_EVENT_CODE);
                    params.put("EventName", "服务页停留时长");
                    params.put("PageType", "服务");

                    if (start) {
                        GsManager.getInstance().onBeginEvent(SERVICE_PAGE_REMAIN_EVENT_CODE, params);
                    } else {
                        GsManager.getInstance().onEndEvent(SERVICE_PAGE_REMAIN_EVENT_CODE, params);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (start) {
                    GsManager.getInstance().onBeginEvent(SERVICE_PAGE_REMAIN_EVENT_CODE);
                } else {
                    GsManager.getInstance().onEndEvent(SERVICE_PAGE_REMAIN_EVENT_CODE);
                }
            }

            Logger.d(TAG, TAG + "-app servicePageRemainTimeEvent-");
        }
    }

    /**
     * Getui-only; records which service was clicked, with PageType fixed to "服务".
     */
    public void trackServiceClick(String serviceId, String serviceName) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", SERVICE_CLICK_EVENT_CODE);
                    params.put("EventName", "点击服务");
                    params.put("PageType", "服务");
                    params.put("ServiceId", serviceId);
                    params.put("ServiceName", serviceName);

                    GsManager.getInstance().onEvent(SERVICE_CLICK_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(SERVICE_CLICK_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app serviceClickEvent-");
        }
    }

    /**
     * A Getui-only push-open report: id goes into EventObjectId and objectId into SelfObjectId.
     */
    public void trackPushOpen(String id, String objectId, String channelId, String channelName, String outlinkUrl) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", PUSH_OPEN_EVENT_CODE);
                    params.put("EventName", "推送消息打开");
                    params.put("EventAction", "推送打开");
                    params.put("PageType", "通知栏");
                    params.put("EventObjectId", id);
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(PUSH_OPEN_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(PUSH_OPEN_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app openPushEvent-");
        }
    }

    /**
     * A Getui-only report for a news detail page. pagePercent is stored as a float field, and the
     * event is sent once through onEvent rather than as a begin/end pair.
     */
    public void trackPageRemainTime(String objectId, String channelId, String channelName, String objectName, String objectUrl, float pagePercent) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", PAGE_REMAIN_EVENT_CODE);
                    params.put("EventName", "页面停留时长");
                    params.put("PageType", "新闻详情页");
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventLinkUrl", objectUrl);
                    params.put("EventObjectType", "C01");
                    params.put("EventPagePercent", pagePercent);

                    GsManager.getInstance().onEvent(PAGE_REMAIN_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(PAGE_REMAIN_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app pageRemainTimeEvent-");
        }
    }

    /**
     * A like goes to GsManager with the detail-page fields, then, if tracking is enabled, to
     * FcTrackerSdk.thumbsUpLog.
     */
    public void trackThumbsUp(String objectId, String channelId, String channelName, String objectName, String linkUrl, int status) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", LIKE_EVENT_CODE);
                    params.put("EventName", "点击点赞");
                    params.put("PageType", "新闻详情页");
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventLinkUrl", linkUrl);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(LIKE_EVENT_CODE, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(LIKE_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app articleLikeClickEvent-");
        }

        if (!isTrackingEnabled()) {
            return;
        }

        int code = -2;
        if (!initialized) {
            initSdks();
        }
        try {
            String userTag = getUserMobile();
            // The fourth argument is always 1 and status is sent as text; objectId + "" turns a
            // null id into "null".
            code = FcTrackerSdk.thumbsUpLog(userTag, objectId + "", objectName, 1, status + "");
            Logger.i("sichuanmaidian", "thumbsUpLog埋点，返回值：" + code);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Getui-only comment like on the comment page, sent with no object fields.
     */
    public void trackCommentLike() {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", COMMENT_LIKE_EVENT_CODE);
                    params.put("EventName", "评论点赞");
                    params.put("PageType", "评论页");

                    GsManager.getInstance().onEvent(COMMENT_LIKE_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(COMMENT_LIKE_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app commentLikeEvent-");
        }
    }

    /**
     * isArticleComment selects the event name and page type. When it is true, the object name,
     * link and type C01 are added to the params.
     */
    public void trackComment(String content, String commentId, boolean isArticleComment, String objectId, String channelId, String channelName, String objectName, String objectUrl) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", COMMENT_EVENT_CODE);
                    params.put("EventName", isArticleComment ? "文章评论成功" : "发表评论成功");
                    params.put("PageType", isArticleComment ? "新闻详情页" : "评论页");
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    if (isArticleComment) {
                        params.put("EventObjectName", objectName);
                        params.put("EventLinkUrl", objectUrl);
                        params.put("EventObjectType", "C01");
                    }

                    GsManager.getInstance().onEvent(COMMENT_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(COMMENT_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app channelRemainEvent-");
        }

        if (!isTrackingEnabled()) {
            return;
        }

        int code = -2;
        if (!initialized) {
            initSdks();
        }
        try {
            // The content is passed through StringUtils.formatContent before it reaches
            // FcTrackerSdk.commentaryLog.
            String newContent = StringUtils.formatContent(content);

            String userTag = getUserMobile();

            code = FcTrackerSdk.commentaryLog(userTag, objectId, objectName, newContent, commentId);
            Logger.i("sichuanmaidian", "commentaryLog埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Getui-only; no comment or object identifiers are sent.
     */
    public void trackCommentDelete() {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", COMMENT_DELETE_EVENT_CODE);
                    params.put("EventName", "删除评论");
                    params.put("PageType", "评论页");

                    GsManager.getInstance().onEvent(COMMENT_DELETE_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(COMMENT_DELETE_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app commentDeleteEvent-");
        }
    }

    /**
     * With guangxiyunEnabled, forwards to TrackingManager with the inverse of start. It then pairs
     * onBeginEvent and onEndEvent under CHANNEL_REMAIN_EVENT_CODE, so each start call needs a
     * matching call with start false.
     */
    public void trackChannelRemain(NewColumn column, String pageType, boolean start) {
        if (guangxiyunEnabled) {
            TrackingManager.getInstance().trackColumnPage(column, !start);
        }
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", CHANNEL_REMAIN_EVENT_CODE);
                    params.put("EventName", "频道停留时长");
                    // pageType and column must be non-null here: equals is called on pageType,
                    // columnName is read from column, and only JSONException is caught.
                    params.put("PageType", pageType.equals("资讯") ? "首页" : pageType);
                    params.put("EventAction", column.columnName);
                    params.put("EventObjectType", "C90");

                    if (start) {
                        GsManager.getInstance().onBeginEvent(CHANNEL_REMAIN_EVENT_CODE, params);
                    } else {
                        GsManager.getInstance().onEndEvent(CHANNEL_REMAIN_EVENT_CODE, params);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (start) {
                    GsManager.getInstance().onBeginEvent(CHANNEL_REMAIN_EVENT_CODE);
                } else {
                    GsManager.getInstance().onEndEvent(CHANNEL_REMAIN_EVENT_CODE);
                }
            }

            Logger.d(TAG, TAG + "-app channelRemainEvent-");
        }
    }

    /**
     * A Getui-only copy-link event carrying the detail-page fields.
     */
    public void trackCopyLink(String objectId, String channelId, String channelName, String objectName, String linkUrl) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", COPY_LINK_EVENT_CODE);
                    params.put("EventName", "复制链接");
                    params.put("PageType", "新闻详情页");
                    params.put("SelfObjectId", objectId);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventLinkUrl", linkUrl);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(COPY_LINK_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(COPY_LINK_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app copyLinkEvent-");
        }
    }

    /**
     * Takes two sets of ids. objectId and channelId go to TrackingManager when a collect is
     * cancelled with guangxiyunEnabled. ObjectId and channelId2 go to GsManager, and ObjectId to
     * FcTrackerSdk.
     */
    public void trackCollect(boolean isCollect, String objectId, String channelId, String ObjectId, String channelId2, String channelName, String objectName, String objectUrl, int status) {
        if (!isCollect && guangxiyunEnabled) {
            TrackingManager.getInstance().trackArticleCancelCollected(objectName, channelId, objectUrl, objectId);
        }
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    // isCollect chooses the event code, and the same choice is repeated in the
                    // onEvent calls below.
                    params.put("EventCode", isCollect ? LIKE_EVENT_CODE : COLLECT_CANCEL_EVENT_CODE);
                    params.put("EventName", isCollect ? "点击收藏" : "取消收藏");
                    params.put("PageType", "新闻详情页");
                    params.put("SelfObjectId", ObjectId);
                    params.put("EventChannelClassId", channelId2);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventLinkUrl", objectUrl);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(isCollect ? LIKE_EVENT_CODE : COLLECT_CANCEL_EVENT_CODE, params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(isCollect ? LIKE_EVENT_CODE : COLLECT_CANCEL_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app articleLikeClickEvent-isCollect:" + isCollect);
        }

        if (!isTrackingEnabled()) {
            return;
        }
        try {
            if (!initialized) {
                initSdks();
            }
            String userTag = getUserMobile();

            // isCollect is passed as a boolean and status as text.
            int code = FcTrackerSdk.newsInfoCollect(userTag, ObjectId, objectName, status + "", isCollect);
            Logger.i("sichuanmaidian", "newsInfoCollect埋点，返回值：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the share event to GsManager, then, unless type is -1, maps the platform to a channel
     * status and reports it to FcTrackerSdk.
     */
    public void trackShareSuccess(int type, String platformName, String id, String channelId, String channelName, String objectName, String objectUrl) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("EventCode", SHARE_EVENT_CODE);
                    // platformName must be non-null. "复制链接" keeps that text as the event name,
                    // while any other platform, for example "微博", gives "分享到微博成功".
                    if (platformName.equals("复制链接")) {
                        params.put("EventName", "复制链接");
                    } else {
                        params.put("EventName", "分享到" + platformName + "成功");
                    }
                    params.put("EventAction", platformName);
                    params.put("PageType", "新闻详情页");
                    params.put("SelfObjectId", id);
                    params.put("EventChannelClassId", channelId);
                    params.put("EventChannelClassName", channelName);
                    params.put("EventObjectName", objectName);
                    params.put("EventLinkUrl", objectUrl);
                    params.put("EventObjectType", "C01");

                    GsManager.getInstance().onEvent(SHARE_EVENT_CODE, params);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GsManager.getInstance().onEvent(SHARE_EVENT_CODE);
            }

            Logger.d(TAG, TAG + "-app thridShareSuccessEvent-");
        }

        if (!isTrackingEnabled()) {
            return;
        }

        if (!initialized) {
            initSdks();
        }

        // A type of -1 skips the FcTrackerSdk share report, while the Getui event above still goes
        // out.
        if (type != -1) {
            int status = -2;
            // status对应分享的渠道：微信0，微博1，QQ2，其他3

            if (platformName.contains("微信")) {
                status = 0;
            } else if (platformName.contains("微博")) {
                status = 1;
            } else if (platformName.contains("QQ")) {
                status = 2;
            } else {
                status = 3;
            }

            String userTag = getUserMobile();

            // status is reused to hold the SDK's return code, and that code is what gets logged.
            status = FcTrackerSdk.shareLog(userTag, id, objectName, status, type + "");

            Logger.i("sichuanmaidian", "shareLog埋点，返回值：" + status);
        }
    }


    /**
     * Each code is used both as the GsManager event id and as the EventCode param value, so every
     * params object repeats the code it is sent under.
     */
    final private static String APP_START_EVENT_CODE = "AS0000";
    final private static String NAV_CLICK_EVENT_CODE = "10001";
    final private static String SEARCH_EVENT_CODE = "A0013";
    final private static String CHANNEL_SWITCH_EVENT_CODE = "20001";
    final private static String ARTICLE_CLICK_EVENT_CODE = "20002";
    final private static String CHANNEL_REMAIN_EVENT_CODE = "APS0021";
    final private static String LIKE_EVENT_CODE = "A0021";
    final private static String COMMENT_LIKE_EVENT_CODE = "A0021";
    final private static String COMMENT_EVENT_CODE = "A0023";
    final private static String COMMENT_DELETE_EVENT_CODE = "A0123";
    final private static String COLLECT_CANCEL_EVENT_CODE = "A0124";
    final private static String SHARE_EVENT_CODE = "A0022";
    final private static String COPY_LINK_EVENT_CODE = "A0030";
    final private static String PAGE_REMAIN_EVENT_CODE = "APS0010";
    final private static String SERVICE_CLICK_EVENT_CODE = "30001";
    final private static String SERVICE_PAGE_REMAIN_EVENT_CODE = "APS0007";
    final private static String PUSH_OPEN_EVENT_CODE = "40001";

    /**
     * Set by initSdks once either SDK initializes; while it is false, each track method calls
     * initSdks before reporting.
     */
    private boolean initialized = false;

    /**
     * When true, Getui events carry a JSONObject of fields; when false, only the event code is
     * sent.
     */
    private boolean paramsEnabled = true;

    /**
     * Epoch milliseconds, written by trackAppStart and read by trackAppStop.
     */
    private long appStartTime = 0;
    /**
     * Start of the current page visit, written on enter by both trackPageVisit and
     * trackAltPageVisit.
     */
    private long pageStartTime = 0;

    private long lastActiveTime = 0;

    /**
     * The page remembered by trackPageVisit between its enter and leave calls.
     */
    private String pageId;
    private String pageTitle;
    private String pageCategory;
    /**
     * Read from FenceSetting in initSdks; gates forwarding to TrackingManager in
     * trackChannelRemain and trackCollect.
     */
    private boolean guangxiyunEnabled;

    /**
     * The page remembered by trackAltPageVisit, kept apart from pageId so the two page tracks do
     * not overwrite each other.
     */
    private String altPageId;
    private String altPageTitle;
    private String altPageCategory;

    /**
     * Formats the current time through DateUtils, passing milliseconds as a string. If formatting
     * throws it returns an empty string, so callers send an empty token instead of failing.
     */
    private String getTimestampToken() {
        String token = "";
        try {
            token = DateUtils.formatMillisAsDateTimeSafe(System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Reads the UMENG_CHANNEL meta-data from the application info. It returns an empty string when
     * the key is absent. "AppChina" is kept only when the lookup throws, for example when the
     * application has no meta-data bundle.
     */
    private String getChannelName() {
        String channelName = "AppChina";
        try {
            ApplicationInfo appInfo = ReaderApplication.applicationContext.getPackageManager()
                    .getApplicationInfo(ReaderApplication.applicationContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }

    private void beginEvent(String eventCode, JSONObject params) {
        if (paramsEnabled && params != null) {
            GsManager.getInstance().onBeginEvent(eventCode, params);
        } else {
            GsManager.getInstance().onBeginEvent(eventCode);
        }

    }

    private void endEvent(String eventCode, JSONObject params) {
        if (paramsEnabled && params != null) {
            GsManager.getInstance().onEndEvent(eventCode, params);
        } else {
            GsManager.getInstance().onEndEvent(eventCode);
        }

    }

    private void sendEvent(String eventCode, boolean paramsEnabled, JSONObject params) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            if (paramsEnabled && params != null) {
                GsManager.getInstance().onEvent(eventCode, params);
            } else {
                GsManager.getInstance().onEvent(eventCode);
            }
            Logger.d(TAG, TAG + "onEvent-" + eventCode);
        }
    }
    /**
     * Reports an event of a content-SDK feed page (eventName such as PageStart or PageEnd) with the
     * feed's data, tagged with its feed type.
     */
    public void track(String feedType, String eventName, JSONObject data) {
        if (isGetuiEnabled()) {
            if (!initialized) {
                initSdks();
            }
            try {
                // Writes into the caller's JSONObject, so the caller sees the added FeedType key.
                // data must be non-null, since put on null throws outside the JSONException catch.
                data.put("FeedType", feedType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // eventName itself is the GsManager event code here, not one of the constants above.
            GsManager.getInstance().onEvent(eventName, data);
            Logger.d(TAG, TAG + "-track-" + eventName);
        }
    }

    /**
     * Reports that a content-SDK feed was shown.
     */
    public void trackFeed(String feedType, JSONObject data) {
        // Goes through track under the name FeedExpose, so the same Getui gate and FeedType
        // tagging apply.
        track(feedType, "FeedExpose", data);
    }

    /**
     * Reports a property of the user, such as how much they have read in the content SDK.
     */
    public void setUserProperty(String name, JSONObject value) {
        if (isGetuiEnabled()) {
            try {
                // Unlike the track methods, this does not call initSdks first. The value is nested
                // under name inside a new object and sent as the UserProperty event.
                GsManager.getInstance().onEvent("UserProperty", new JSONObject().put(name, value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
