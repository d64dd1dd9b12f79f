package cn.talrolor.city;

/**
 * The addresses of the activity and sport requests (signed GETs: sid, the request's values, uid,
 * deviceID, source and sign in the query), on the base URL of ServerConfig.
 */
public class CBaseUrl {

    public static String getActivityGroupUrl(String deviceID, String source, String sid, String sign) {
        return ApiUrls.url(ApiConstants.ACTIVITY_GROUP_PATH, "sid", sid, "deviceID", deviceID, "source", source, "sign", sign);
    }

    /** A page (from 0) of pageSize activities of the list type, for the app type. */
    public static String getActiveListUrl(String sid, int pageSize, int listType, String uid, int appType, int pageIndex,
                                          String deviceID, String source, String sign) {
        return ApiUrls.url(ApiConstants.ACTIVE_LIST_PATH, "sid", sid, "pageSize", pageSize, "listType", listType, "uid", uid,
                "appType", appType, "pageNum", pageIndex, "deviceID", deviceID, "source", source, "sign", sign);
    }

    public static String getActiveInfoUrl(String sid, String activeId, String uid, String deviceID, String source, String sign) {
        return ApiUrls.url(ApiConstants.ACTIVE_INFO_PATH, "sid", sid, "activeID", activeId, "uid", uid, "deviceID", deviceID,
                "source", source, "sign", sign);
    }

    public static String getActiveStatUrl(String sid, String activeId, String uid, String deviceID, String source, String sign) {
        return ApiUrls.url(ApiConstants.ACTIVE_STAT_PATH, "sid", sid, "activeID", activeId, "uid", uid, "deviceID", deviceID,
                "source", source, "sign", sign);
    }

    public static String getCancelActiveUrl(String sid, String activeId, String uid, String deviceID, String source, String sign) {
        return ApiUrls.url(ApiConstants.CANCEL_ACTIVE_PATH, "sid", sid, "activeID", activeId, "uid", uid, "deviceID", deviceID,
                "source", source, "sign", sign);
    }

    public static String getSportInfoUrl(String sid, String sportId, String uid, String deviceID, String source, String sign) {
        return ApiUrls.url(ApiConstants.SPORT_INFO_PATH, "sid", sid, "id", sportId, "uid", uid, "deviceID", deviceID,
                "source", source, "sign", sign);
    }
}
