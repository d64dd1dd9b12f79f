package cn.talrolor.city;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor's "fc" tracking SDK that EventTracker reports to: nothing is sent, each
 * event is only logged. Every report answers -1 (not sent) until init has run, then 0.
 */
public final class FcTrackerSdk {
    private static final String TAG = "FcTrackerSdk";
    private static boolean initialized;

    private FcTrackerSdk() {
    }

    public static void init(Context context, String areaCode, String appVersion, String networkType, String channelName) {
        initialized = context != null;
        Log.d(TAG, "init area=" + areaCode + " version=" + appVersion + " network=" + networkType + " channel=" + channelName);
    }

    private static int log(String event, Object... values) {
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.d(TAG, line.toString());
        return initialized ? 0 : -1;
    }

    public static int livePlay(String user, String liveId, String title, int timeout, int playTime, int totalTime, String token) {
        return log("livePlay", user, liveId, title, timeout, playTime, totalTime, token);
    }

    public static int reportLog(String user, String content, String source, String objectId, String reportType) {
        return log("reportLog", user, content, source, objectId, reportType);
    }

    public static int newsInfoVisit(String user, String objectId, String channelId, String title, String type, String channelName,
                                    int residenceTime, String toutiaoId, String timestampToken, String token, String channelSeekToken) {
        return log("newsInfoVisit", user, objectId, channelId, title, type, channelName, residenceTime, toutiaoId, timestampToken, token, channelSeekToken);
    }

    public static int appLogin(String user, int type) {
        return log("appLogin", user, type);
    }

    public static int pageInfoVisit(String user, String pageId, String title, int duration, String leave, String category, String lastPageId, String currentPageId) {
        return log("pageInfoVisit", user, pageId, title, duration, leave, category, lastPageId, currentPageId);
    }

    public static int tvPlay(String user, String objectId, String channelId, int timeout, int playTime) {
        return log("tvPlay", user, objectId, channelId, timeout, playTime);
    }

    public static int appStart(String channelName) {
        return log("appStart", channelName);
    }

    public static int appStop(int startTime, int duration) {
        return log("appStop", startTime, duration);
    }

    public static int searchLog(String user, String keyword) {
        return log("searchLog", user, keyword);
    }

    public static int thumbsUpLog(String user, String objectId, String objectName, int type, String status) {
        return log("thumbsUpLog", user, objectId, objectName, type, status);
    }

    public static int commentaryLog(String user, String objectId, String objectName, String content, String commentId) {
        return log("commentaryLog", user, objectId, objectName, content, commentId);
    }

    public static int newsInfoCollect(String user, String objectId, String objectName, String status, boolean collect) {
        return log("newsInfoCollect", user, objectId, objectName, status, collect);
    }

    public static int shareLog(String user, String objectId, String objectName, int platform, String type) {
        return log("shareLog", user, objectId, objectName, platform, type);
    }
}
