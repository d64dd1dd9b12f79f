package cn.talrolor.city;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * String helpers of the app: empty and number checks, counts and titles for display, the link
 * kinds the web pages and columns use, and the protocol's parts that work on strings: sign keys
 * (token + path), request keys (MD5 of a request's URL or parameters, used as the call's tag) and
 * the decryption of replies (see AesUtils).
 */
public class StringUtils {

    // ==================== Empty, blank and number checks ====================

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** Empty, or the text "null" that the server sends for a missing value. */
    public static boolean isNull(String s) {
        return isBlank(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s);
    }

    public static boolean isNullOrBlank(String s) {
        return isNull(s);
    }

    /** Only ASCII digits, at least one. */
    public static boolean isDigits(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /** A whole number that fits an int, as Integer.valueOf reads it. */
    public static boolean isNumeric(String s) {
        return isNumber(s);
    }

    public static boolean isNumber(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            Integer.parseInt(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int toInt(String s) {
        return isNumber(s) ? Integer.parseInt(s.trim()) : 0;
    }

    /** "1" or "true" (any case). */
    public static boolean isTrueValue(String s) {
        return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
    }

    /** Blank, "null", "{}" or "[]". */
    public static boolean isEmptyJson(String s) {
        if (isNull(s)) {
            return true;
        }
        String compact = s.replaceAll("\\s", "");
        return compact.equals("{}") || compact.equals("[]");
    }

    /** At least 6 and at most 20 characters, holding both letters and digits. */
    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 6 && s.length() <= 20 && s.matches(".*[A-Za-z].*") && s.matches(".*\\d.*");
    }

    // ==================== Display ====================

    /** A count as shown under an item: 12345 as "1.2万", 120000000 as "1.2亿". */
    public static String formatCount(float count) {
        if (count >= 100000000) {
            return trimZero(String.format(Locale.US, "%.1f", count / 100000000f)) + "亿";
        }
        if (count >= 10000) {
            return trimZero(String.format(Locale.US, "%.1f", count / 10000f)) + "万";
        }
        return String.valueOf((int) count);
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public static String formatNumber(int number) {
        return formatCount(number);
    }

    /** A title for a list row: its HTML taken out, line breaks made spaces. */
    public static String formatTitle(String title, Context context) {
        return stripHtml(title).replaceAll("[\\r\\n]+", " ").trim();
    }

    /** A text for display: HTML taken out, blank lines dropped; "" for none. */
    public static String formatText(String text, Context context) {
        return stripHtml(text).replaceAll("(\\s*\\n)+", "\n").trim();
    }

    public static String formatContent(String content) {
        return formatText(content, null);
    }

    /** A submitted text without its HTML and with no blank space around it. */
    public static String cleanContent(String content) {
        return stripHtml(content).trim();
    }

    /** A value sent in a form: HTML and quotes taken out, trimmed; "" for none. */
    public static String sanitize(String s) {
        return stripHtml(s).replace("\"", "").replace("'", "").trim();
    }

    public static String stripHtml(String html) {
        if (isNull(html)) {
            return "";
        }
        return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** The text with its paragraphs split at line breaks, blank ones dropped. */
    public static List<String> splitParagraphs(String text, String separator) {
        List<String> paragraphs = new ArrayList<>();
        if (text != null) {
            for (String p : text.split(separator == null ? "\\n+" : separator)) {
                if (!isBlank(p)) {
                    paragraphs.add(p.trim());
                }
            }
        }
        return paragraphs;
    }

    public static void setContentText(Context context, TextView view, String content) {
        view.setText(isNull(content) ? "" : UrlUtils.decode(content));
    }

    public static void setTextWithContext(Context context, TextView view, String text) {
        view.setText(formatText(text, context));
    }

    public static void setRichText(Context context, TextView view, String html) {
        view.setText(isNull(html) ? "" : Html.fromHtml(html));
    }

    /** A page title that only names the page's address or nothing at all. */
    public static boolean isGenericTitle(String title) {
        return isBlank(title) || isUrlLike(title) || title.trim().equals("about:blank");
    }

    /** The screen's height to width ratio, as the share pages take it (two decimals). */
    public static String getRelPicRatio() {
        Context context = ReaderApplication.applicationContext;
        if (context == null) {
            return "1";
        }
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return String.format(Locale.US, "%.2f", dm.widthPixels == 0 ? 1f : (float) dm.heightPixels / dm.widthPixels);
    }

    /** The JSON the share page's xkyShareNotify receives: status, link and share code. */
    public static String buildShareNotifyParam(int status, String url, String shareCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("url", url == null ? "" : url);
        map.put("shareCode", shareCode == null ? "" : shareCode);
        return new JSONObject(map).toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ==================== Encoding ====================

    public static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A message the content SDK's page sent: the inverse of JsResultEncoder.encode (Base64). */
    public static String decodeMessage(String message) {
        if (message == null) {
            return null;
        }
        return new String(android.util.Base64.decode(message, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    // ==================== The protocol ====================

    /** The key a request to path is signed with: the app token followed by the path. */
    public static String buildSignKey(String token, String path) {
        return token + path;
    }

    /**
     * The key of a request: lowercase hex MD5 of its URL, else of its parameters sorted by name
     * ("k=v&..."). Calls are tagged with it.
     */
    public static String buildRequestKey(String url, Map<String, ?> params) {
        if (url == null && params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, ?> e : new TreeMap<>(params).entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            url = sb.toString();
        }
        return md5(url == null ? "" : url);
    }

    /**
     * A reply of a signed request, decrypted with that request's nonce and device id (AesUtils).
     * A reply that is plain JSON already is returned as it is; one that does not decrypt throws
     * IllegalStateException.
     */
    public static String decrypt(String nonce, String deviceId, String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return trimmed;
        }
        try {
            return AesUtils.decrypt(nonce, deviceId, trimmed);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("reply not decrypted", e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            return text;
        }
    }

    // ==================== URLs ====================

    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int queryStart = url.indexOf('?');
        String query = queryStart < 0 ? url : url.substring(queryStart + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    public static HashMap<String, String> parseQueryParams(String url) {
        return parseUrlParams(url);
    }

    public static String getQueryParam(String query, String name) {
        return parseUrlParams(query).get(name);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isUrl(String url) {
        return isHttpUrl(url == null ? null : url.trim());
    }

    public static boolean isWebUrl(String url) {
        return isUrl(url);
    }

    public static boolean isValidUrl(String url) {
        return isUrl(url) && Uri.parse(url.trim()).getHost() != null;
    }

    /** Text that reads as an address: a scheme, or a dotted host with no spaces. */
    public static boolean isUrlLike(String s) {
        return s != null && !s.contains(" ") && (s.contains("://") || s.matches("^[\\w-]+(\\.[\\w-]+)+(/.*)?$"));
    }

    /** A link with a scheme of its own (an app's), not a web or file one. */
    public static boolean isScheme(String url) {
        if (url == null || !url.contains("://")) {
            return false;
        }
        String scheme = url.substring(0, url.indexOf("://")).toLowerCase(Locale.ROOT);
        return !scheme.equals("http") && !scheme.equals("https") && !scheme.equals("file");
    }

    /** A link into this app's own pages ("xkyapp://..."). */
    public static boolean isAppLink(String url) {
        return url != null && url.startsWith("xkyapp://");
    }

    /** A page of the app's own server (the host of the base URL). */
    public static boolean isInternal(String url) {
        // A web view reads a backslash in an http address as a slash, so the host is read so too.
        String host = url == null ? null : Uri.parse(url.replace('\\', '/')).getHost();
        String own = Uri.parse(ServerConfig.getInstance().getBaseUrl()).getHost();
        return host != null && own != null && host.equalsIgnoreCase(own);
    }

    public static boolean isTrustedLink(String url) {
        return isInternal(url);
    }

    public static boolean isExternal(String url) {
        return isHttpUrl(url) && !isInternal(url);
    }

    public static boolean isExternalLink(String url) {
        return isExternal(url);
    }

    /** The web root itself, without a page. */
    public static boolean isRootUrl(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return isHttpUrl(url) && (path == null || path.isEmpty() || path.equals("/"));
    }

    public static boolean isNewsUrl(String url) {
        return url != null && url.contains("news_detail");
    }

    public static boolean isHomeWebUrl(String url) {
        return isInternal(url) && !isNewsUrl(url) && !isAiUrl(url) && !isSportUrl(url);
    }

    /** Pages that log the member in by themselves: they are given the member's cookies. */
    public static boolean isLoginSyncUrl(String url) {
        return url != null && (url.contains("xiaoe") || url.contains("youzan") || url.contains("duiba"));
    }

    public static boolean isNoShareUrl(String url) {
        return url != null && url.contains("noShare=1");
    }

    public static boolean isAiUrl(String url) {
        return url != null && url.contains(ApiConstants.AI_ROBOT_PATH);
    }

    public static boolean isSportUrl(String url) {
        return url != null && url.contains(ApiConstants.SPORT_INFO_PATH);
    }

    public static boolean isXiaoETongUrl(String url, Context context, boolean open) {
        return url != null && url.contains("xiaoe");
    }

    public static boolean isDocumentUrl(String url) {
        String path = url == null ? "" : Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(pdf|docx?|xlsx?|pptx?|txt)$");
    }

    public static boolean isElecBookUrl(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).contains("ebook");
    }

    /** The score mall (the "duiba" mall). */
    public static boolean isScoreMallUrl(String url) {
        return url != null && url.contains("duiba");
    }

    public static boolean isMallLink(String url) {
        return isScoreMallUrl(url);
    }

    public static boolean isMaileJifenUrl(String url) {
        return isScoreMallUrl(url);
    }

    /** Logs a link that a web page asked the app to handle. */
    public static void processUrl(String url) {
        Logger.debug("processUrl", url);
    }

    // ==================== Opening links ====================

    /**
     * True when nobody is signed in: the login screen is then opened (when asked to) and the
     * caller's page is not.
     */
    public static boolean checkLogin(String from, Context context, boolean openLogin, ResultCallback<String> callback) {
        if (AppFlags.isLogin) {
            return false;
        }
        if (openLogin && context != null) {
            Intent intent = new Intent(context, NewLoginActivity.class);
            intent.putExtra("from", from);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onFail("not login");
        }
        return true;
    }

    public static boolean interceptForLogin(String from, Context context, boolean openLogin, ResultCallback<String> callback) {
        return checkLogin(from, context, openLogin, callback);
    }

    /** The url with the member's uid and site id added. */
    private static String withMember(String url) {
        Account account = ReaderApplication.getInstace() == null ? null : ReaderApplication.getInstace().getAccountInfo();
        if (url == null || account == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "uid=" + account.getUid() + "&sid=" + ApiUrls.buildCommonParams().get("sid");
    }

    /**
     * Gives callback the news page's address for the member (signed in or not), on the main thread
     * after the caller's current work, as an answer from the network comes.
     */
    public static void requestNewsUrl(String url, Context context, boolean showLoading, ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isEmpty(url)) {
                callback.onFail("");
            } else {
                callback.onSuccess(AppFlags.isLogin ? withMember(url) : url);
            }
        });
    }

    /** Opens a web page in the app; false for an empty url. */
    private static boolean openPage(String url, Context context) {
        if (isEmpty(url) || context == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityLauncher.openWebView(context, bundle);
        return true;
    }

    /**
     * Opens a link for the member: an app link ("xkyapp://page?url=...") opens its url parameter,
     * a web address itself, with the member's uid and site id added. callback hears onStart first
     * (its caller keeps the link to load after a login). When nobody is signed in, the login
     * screen opens instead. True when a page or the login screen was opened; false for a link
     * that names no page (such as "home") while the member is signed in.
     */
    public static boolean openAppLink(String link, Context context, boolean openLogin, ResultCallback<String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (checkLogin(link, context, openLogin, callback)) {
            return true;
        }
        String url = isAppLink(link) ? parseUrlParams(link).get("url") : isHttpUrl(link) ? link : null;
        if (url == null) {
            return false;
        }
        boolean opened = openPage(withMember(url), context);
        if (callback != null) {
            if (opened) {
                callback.onSuccess(url);
            } else {
                callback.onFail(link);
            }
        }
        return opened;
    }

    public static void openScoreMallUrl(String url, Context context, boolean openLogin, ResultCallback<String> callback) {
        openAppLink(url, context, openLogin, callback);
    }

    public static void openMallLink(String url, Context context, boolean openLogin, ResultCallback<String> callback) {
        openAppLink(url, context, openLogin, callback);
    }

    public static void openMaileJifenUrl(String url, Context context, boolean openLogin, ResultCallback<String> callback) {
        openAppLink(url, context, openLogin, callback);
    }

    /** The member's score page: the mall's address from the server's config. */
    public static void openScorePage(String from, Context context, boolean openLogin, ResultCallback<String> callback) {
        ReaderApplication app = ReaderApplication.getInstace();
        openAppLink(app != null && app.configresponse != null ? app.configresponse.duibaMallUrl : from, context, openLogin, callback);
    }

    /** Opens a link with another app's scheme; false when no app takes it. */
    public static boolean openSchemeUrl(String url, Context context, boolean newTask) {
        if (!isScheme(url) || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Handles the app's own links and other apps' schemes; false for plain web pages. */
    public static boolean handleInnerLink(String url, Context context, boolean openLogin) {
        if (isAppLink(url)) {
            openAppLink(url, context, openLogin, null);
            return true;
        }
        return openSchemeUrl(url, context, false);
    }
}
