/*
 * Reads the site id, the member uid, the device id and the engineer settings from
 * ReaderApplication on each call, so the values follow config reloads and logins with no cache
 * here. Each value has a fallback when the application, its config or the field is missing. Every
 * address builder except the invite-code one goes through url(), so the base URL comes from
 * ServerConfig at the moment of the call.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.common.DeviceUuidFactory;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.util.HashMap;

/**
 * The addresses of the server's API (the base URL of ServerConfig joined with the paths of
 * ApiConstants) and the common values every request carries. A signed request takes from
 * {@link #buildCommonParams} its nonce and timeStamp (one map per request), puts tenant,
 * timeStamp, nonce, version and UserAgent in headers (appVersion and resVersion are added to
 * every request by ServiceFactory) and sid, deviceID, source and sign in its query.
 */
public class ApiUrls {

    /** The version of the app's resources that requests report. */
    static final String RES_VERSION = "1";

    /**
     * A new map of the common values: sid and tenant (the site), uid ("" when nobody is signed
     * in), deviceID, source, a fresh nonce (16 hex digits), timeStamp (seconds), version,
     * appVersion, resVersion and UserAgent.
     */
    public static HashMap<String, String> buildCommonParams() {
        // Nothing is cached: each call re-reads the application state and draws a new nonce.
        HashMap<String, String> map = new HashMap<>();
        String sid = getSid();
        map.put("sid", sid);
        // tenant repeats sid, so the tenant header and the sid query value name the same site.
        map.put("tenant", sid);
        map.put("uid", getUid());
        map.put("deviceID", getDeviceId());
        ConfigBean.EngineerSettingBean engineer = engineer();
        // A missing config or a blank app_source yields "android"; version below falls back to "1"
        // the same way.
        map.put("source", engineer != null && !StringUtils.isBlank(engineer.app_source) ? engineer.app_source : "android");
        map.put("nonce", NonceGenerator.generate(true));
        // The value is truncated to whole seconds: 12345678 ms gives "12345".
        map.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("version", engineer != null && !StringUtils.isBlank(engineer.version) ? engineer.version : "1");
        map.put("appVersion", getAppVersion());
        map.put("resVersion", RES_VERSION);
        map.put("UserAgent", CookieUtils.getUserAgent());
        return map;
    }

    /** The common values as a query ("sid=..&uid=..&deviceID=..&source=..&aid=.."). */
    public static String buildCommonParamsWithAid(String aid) {
        // The whole map is built only for four of its values, and its nonce and timeStamp are
        // dropped. A null aid ends the query with "aid=".
        HashMap<String, String> common = buildCommonParams();
        return "sid=" + common.get("sid") + "&uid=" + common.get("uid") + "&deviceID=" + common.get("deviceID")
                + "&source=" + common.get("source") + "&aid=" + (aid == null ? "" : aid);
    }

    public static String getDeviceId() {
        Context context = ReaderApplication.applicationContext;
        // No application context yet, or a null id from the factory, gives "" rather than null.
        String id = context == null ? null : new DeviceUuidFactory(context).getDeviceId2();
        return id == null ? "" : id;
    }

    /** The app's version: its package's, else the config's, else "1.0". */
    static String getAppVersion() {
        ReaderApplication app = ReaderApplication.getInstace();
        if (app != null && !StringUtils.isBlank(app.appVersionName)) {
            return app.appVersionName;
        }
        ConfigBean.EngineerSettingBean engineer = engineer();
        // For example, a blank package version and no config give "1.0".
        return engineer != null && !StringUtils.isBlank(engineer.appVersion) ? engineer.appVersion : "1.0";
    }

    private static String getSid() {
        ReaderApplication app = ReaderApplication.getInstace();
        ConfigBean config = app == null ? null : app.configBean;
        // The config's postSid wins when present; otherwise the site id kept by CookieUtils is
        // used.
        return config != null && !StringUtils.isBlank(config.postSid) ? config.postSid : CookieUtils.getSiteId();
    }

    private static String getUid() {
        ReaderApplication app = ReaderApplication.getInstace();
        Account account = app == null ? null : app.getAccountInfo();
        // A uid of 0 counts as no member, the same as no account.
        return account == null || account.getUid() == 0 ? "" : String.valueOf(account.getUid());
    }

    private static ConfigBean.EngineerSettingBean engineer() {
        ReaderApplication app = ReaderApplication.getInstace();
        // Returns null when the application or its config is not loaded yet, which makes the
        // callers use their defaults.
        return app == null || app.configBean == null ? null : app.configBean.EngineerSetting;
    }

    // ==================== Token errors ====================

    /** Whether a reply's message turns a stale or unknown app token away (it names the token). */
    public static boolean hasTokenParam(String msg) {
        // This is a case-insensitive substring test: "Invalid Token" gives true, and null gives
        // false.
        return msg != null && msg.toLowerCase().contains("token");
    }

    // ==================== Addresses ====================

    /** The base URL joined with path, and the query built from name, value pairs. */
    static String url(String path, Object... pairs) {
        StringBuilder sb = new StringBuilder(ServerConfig.getInstance().getBaseUrl()).append('/').append(path);
        // Walks the pairs two at a time. A trailing name without a value is left out, and no pairs
        // at all leave the address as base/path.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // The first pair opens the query with '?' unless path already has one, in which case
            // it uses '&', and a null value is written empty. For example, url("a", "sid", "s1",
            // "uid", null) gives base/a?sid=s1&uid=.
            sb.append(i == 0 ? (path.contains("?") ? "&" : "?") : "&").append(pairs[i]).append('=')
                    .append(pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return sb.toString();
    }

    public static String getColumnsUrl(String sid, String cid, String deviceID, String uid, String source, String sign) {
        // The query order puts uid before deviceID, which differs from the parameter order, as in
        // getColumnsWithVersionUrl.
        return url(ApiConstants.COLUMNS_PATH, "sid", sid, "cid", cid, "uid", uid, "deviceID", deviceID, "source", source, "sign", sign);
    }

    public static String getColumnsWithVersionUrl(String sid, String cid, String deviceID, String version, String uid, String source, String sign) {
        // version is sent as colVersion, between cid and uid.
        return url(ApiConstants.COLUMNS_PATH, "sid", sid, "cid", cid, "colVersion", version, "uid", uid, "deviceID", deviceID,
                "source", source, "sign", sign);
    }

    /** A column's articles; tabId and the column's page index stay with the caller. */
    public static String getArticlesByCountUrl(int tabId, int columnPageIndex, String sid, String cid, int page, int pageSize,
                                               String deviceID, String uid, String source, String sign) {
        return url(ApiConstants.ARTICLES_PATH, "sid", sid, "cid", cid, "page", page, "pageSize", pageSize, "uid", uid,
                "deviceID", deviceID, "source", source, "sign", sign);
    }

    public static String getColumnUrl(String sid, Object columnId, String uid) {
        // columnId may be any object; it is written in its string form, and null gives an empty
        // cid.
        return url(ApiConstants.COLUMN_PATH, "sid", sid, "cid", columnId, "uid", uid);
    }

    public static String getHotSearchUrl(String sid, String deviceID, String uid, String source, String sign) {
        return url(ApiConstants.HOT_SEARCH_PATH, "sid", sid, "uid", uid, "deviceID", deviceID, "source", source, "sign", sign);
    }

    /** The audio column's articles, page index from 0. */
    public static String getArticleUrl(int pageNum, int pageSize, String sid) {
        // pageNum comes before pageSize here, unlike the comment-list builders below.
        return url(ApiConstants.AUDIOS_PATH, "sid", sid, "pageNum", pageNum, "pageSize", pageSize);
    }

    public static String getOssAccessTokenInfoUrl(String sid, String uid) {
        // The path is put under "ossApi/", between the base URL and the token path.
        return url("ossApi/" + ApiConstants.GET_OSS_ACCESS_TOKEN_INFO_PATH, "sid", sid, "uid", uid);
    }

    public static String getSharePosterUrl(String sid, String uid, String cid, String type, String pageIndex, String date, String layoutId) {
        // layoutId goes out as layoutID; date and pageIndex are passed through as the caller
        // formats them.
        return url(ApiConstants.SHARE_POSTER_PATH, "sid", sid, "uid", uid, "cid", cid, "type", type, "pageIndex", pageIndex,
                "date", date, "layoutID", layoutId);
    }

    public static String getInviteCodeUrl(String inviteCode, int inviteNum) {
        // Built by UrlUtils, not url(), so its base and query follow that class.
        return UrlUtils.getInviteCodeUrl(inviteCode, inviteNum);
    }

    public static String buildMyCommentsParams(String sid, String uid, int pageSize, int pageNum) {
        // pageSize precedes pageNum in both comment-list queries.
        return url(ApiConstants.MY_DISCUSS_COMMENTS_PATH, "sid", sid, "uid", uid, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static String buildMyCommentPraiseParams(String sid, String uid, int pageSize, int pageNum) {
        return url(ApiConstants.MY_DISCUSS_PRAISE_LIST_PATH, "sid", sid, "uid", uid, "pageSize", pageSize, "pageNum", pageNum);
    }

    public static String getColumnStatEventUrl() {
        // Has no query, only the base URL and path; the same holds for the other builders without
        // arguments.
        return url(ApiConstants.AUDIO_COLUMN_STAT_PATH);
    }

    // ---- social hub ----

    public static String getCircleSettingUrl(String sid, String uid) {
        return url(ApiConstants.CIRCLE_SETTING_PATH, "sid", sid, "uid", uid);
    }

    public static String getAreaListUrl(String sid, String categoryID) {
        return url(ApiConstants.AREA_LIST_PATH, "sid", sid, "categoryID", categoryID);
    }

    public static String getCategoryUrl(String sid, String categoryID, int defaultCategory) {
        // defaultCategory is written as a decimal number.
        return url(ApiConstants.SOCIAL_CIRCLE_CATEGORY_PATH, "sid", sid, "categoryID", categoryID, "defaultCategory", defaultCategory);
    }

    public static String getSocialInfoUrl(String sid, String socialCircleID, String uid) {
        return url(ApiConstants.SOCIAL_INFO_PATH, "sid", sid, "socialCircleID", socialCircleID, "uid", uid);
    }

    public static String getSocialCircleNoticeInfoUrl(String sid, String socialCircleID, String uid) {
        return url(ApiConstants.SOCIAL_CIRCLE_NOTICE_INFO_PATH, "sid", sid, "socialCircleID", socialCircleID, "uid", uid);
    }

    public static String getDeleteSocialCircleUrl(String sid, String socialCircleID, String uid) {
        return url(ApiConstants.DELETE_SOCIAL_CIRCLE_PATH, "sid", sid, "socialCircleID", socialCircleID, "uid", uid);
    }

    public static String getDeleteSocialCirclePostUrl(String sid, String socialPostID, String uid) {
        // The post variant names its id socialPostID, not socialCircleID.
        return url(ApiConstants.DELETE_SOCIAL_CIRCLE_POST_PATH, "sid", sid, "socialPostID", socialPostID, "uid", uid);
    }

    public static String getUserFollowUrl() {
        return url(ApiConstants.USER_FOLLOW_PATH);
    }

    public static String getCreateSocialCircleUrl() {
        return url(ApiConstants.CREATE_SOCIAL_CIRCLE_PATH);
    }

    public static String getCreateSocialPostUrl() {
        return url(ApiConstants.CREATE_SOCIAL_POST_PATH);
    }

    public static String getOperateSocialCircleNoticeUrl() {
        return url(ApiConstants.OPERATE_SOCIAL_CIRCLE_NOTICE_PATH);
    }

    // ---- creations ----

    public static String getContributeArticleInfoUrl(String aid, String sid, String uid) {
        // aid sits between sid and uid in the query.
        return url(ApiConstants.CONTRIBUTE_ARTICLE_INFO_PATH, "sid", sid, "aid", aid, "uid", uid);
    }

    public static String getContributeConfigUrl(String uid, String sid) {
        // The arguments come as uid, sid, but the query puts sid first; getUserContributeStatUrl
        // does the same.
        return url(ApiConstants.CONTRIBUTE_CONFIG_PATH, "sid", sid, "uid", uid);
    }

    public static String getUserContributeStatUrl(String uid, String sid) {
        return url(ApiConstants.USER_CONTRIBUTE_STAT_PATH, "sid", sid, "uid", uid);
    }

    public static String getSubmitContributeArticleUrl() {
        return url(ApiConstants.SUBMIT_CONTRIBUTE_ARTICLE_PATH);
    }

    public static String getOperateUserContributeUrl() {
        return url(ApiConstants.OPERATE_USER_CONTRIBUTE_PATH);
    }
}
