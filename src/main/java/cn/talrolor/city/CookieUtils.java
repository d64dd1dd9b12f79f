package cn.talrolor.city;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The member's session as the app's web pages see it: the cookies (uid, sid) set for a page's
 * address and sent as headers with each load, the user agent, and the signed environment check
 * that vote and activity pages ask for.
 * <p>
 * The site id, app id and signing secret of the web pages are settings (shared preferences
 * "site_id", "web_app_id", "web_sign_secret").
 */
public class CookieUtils {

    /** The member's cookie for the app's own requests ("uid=..; sid=.."), or "" when logged out. */
    public static String getCookie() {
        Account account = account();
        if (account == null) {
            return "";
        }
        return "uid=" + account.getUid() + "; sid=" + (account.getSid() == null ? "" : account.getSid());
    }

    /**
     * The headers to load url with: the cookies kept for it (a web address's only; a script URL
     * has none) and the member's cookie.
     */
    public static Map<String, String> getHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        String cookie = getCookie();
        String kept = url == null || !url.startsWith("http") ? null : android.webkit.CookieManager.getInstance().getCookie(url);
        if (kept != null && !kept.isEmpty()) {
            cookie = cookie.isEmpty() ? kept : kept + "; " + cookie;
        }
        if (!cookie.isEmpty()) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    /**
     * Sets the member's cookies for url (or expires them when nobody is logged in), for both
     * kinds of web view, which share one cookie store here.
     */
    public static void syncCookie(String url, View webView, View x5WebView) {
        if (url == null) {
            return;
        }
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        Account account = account();
        if (account != null) {
            cookies.setCookie(url, "uid=" + account.getUid());
            cookies.setCookie(url, "sid=" + (account.getSid() == null ? "" : account.getSid()));
        } else {
            cookies.setCookie(url, "uid=; Max-Age=0");
            cookies.setCookie(url, "sid=; Max-Age=0");
        }
        cookies.flush();
    }

    /**
     * Answers a page's environment check: the device, the site and (when withUserInfo) the
     * member, signed, Base64 (URL-safe) and passed to the function that url names after
     * "callbackfunction=" (else envCheckResult).
     */
    public static void setCookies(boolean withUserInfo, String url, View webView, View otherWebView) {
        try {
            syncCookie(url, webView, otherWebView);
            Account account = withUserInfo ? account() : null;
            TreeMap<String, String> signMap = new TreeMap<>();
            signMap.put("appID", getAppId());
            signMap.put("deviceID", deviceId());
            signMap.put("sid", account == null || account.getSid() == null ? "" : account.getSid());
            signMap.put("uid", account == null ? "0" : "" + account.getUid());
            signMap.put("siteID", getSiteId());
            signMap.put("timestamp", "" + System.currentTimeMillis());
            signMap.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            signMap.put("scores", account == null ? "unKnown" : "" + account.getScores());
            signMap.put("loginTime", orUnknown(account == null ? null : account.getLoginTime()));
            signMap.put("mobile", orUnknown(account == null ? null : account.getMobile()));
            signMap.put("nickName", orUnknown(account == null ? null : account.getNickName()));
            StringBuilder joined = new StringBuilder();
            for (Map.Entry<String, String> e : signMap.entrySet()) {
                joined.append(joined.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            signMap.put("sign", encrypt(URLEncoder.encode(joined + getSecret(), "UTF-8").replaceAll(":", "%3A")));
            String json = new JSONObject(signMap).toString();
            String[] parts = url.split("callbackfunction=");
            String function = parts.length > 1 ? parts[parts.length - 1].split("[&#]")[0] : "envCheckResult";
            String js = "javascript: " + function + "('" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP).replaceAll("\\+", "-").replaceAll("/", "_") + "')";
            evaluate(webView, js);
            evaluate(otherWebView, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The MD5 digest of text, as 32 lower-case hex digits (the web pages' signature). */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The secret appended to the web pages' parameters before they are signed. */
    public static String getSecret() {
        return setting("web_sign_secret", "");
    }

    public static String getSiteId() {
        return setting("site_id", "1");
    }

    public static String getAppId() {
        return setting("web_app_id", "");
    }

    /** The system's user agent with the app's mark after it. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return (agent == null ? "" : agent + " ") + getUserAgentMark();
    }

    /** The app's mark in user agents: its package and version. */
    public static String getUserAgentMark() {
        Context context = ReaderApplication.applicationContext;
        String version = context == null ? null : ((ReaderApplication) context).appVersionName;
        return (context == null ? "app" : context.getPackageName()) + "/" + (version == null ? "" : version);
    }

    private static Account account() {
        ReaderApplication app = ReaderApplication.getInstace();
        return app == null ? null : app.getAccountInfo();
    }

    private static String setting(String key, String defValue) {
        Context context = ReaderApplication.applicationContext;
        return context == null ? defValue : SharedPrefsUtils.getStringOrDefault(context, key, defValue);
    }

    private static String deviceId() {
        Context context = ReaderApplication.applicationContext;
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static String orUnknown(String value) {
        return value == null || value.isEmpty() ? "unKnown" : value;
    }

    private static void evaluate(View webView, String js) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).evaluateJavascript(js, null);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).evaluateJavascript(js, null);
        }
    }
}
