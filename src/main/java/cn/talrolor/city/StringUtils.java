package cn.talrolor.city;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.Base64;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * String helpers of the app, and its half of the protocol with the server: the key a request is
 * signed with (buildSignKey), the key a request is kept under (buildRequestKey) and the decryption
 * of a signed request's reply (decrypt).
 */
public class StringUtils {

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Also takes the text "null" that a JSON field without value leaves, as empty. */
    public static boolean isNull(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNullOrEmpty(String s) {
        return isNull(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNullOrBlank(String s) {
        return isBlank(s) || "null".equalsIgnoreCase(s.trim());
    }

    /** Whether s is a number, with an optional sign and fraction. */
    public static boolean isNumeric(String s) {
        return s != null && NUMBER.matcher(s.trim()).matches();
    }

    /** Whether s is a whole number (digits, optional sign), as Integer.parseInt takes it. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("-?\\d{1,9}");
    }

    /** Whether s holds digits alone. */
    public static boolean isDigits(String s) {
        return s != null && DIGITS.matcher(s).matches();
    }

    /** s as an int, 0 when it is no whole number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isTrueValue(String s) {
        return s != null && ("true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim()));
    }

    /** Whether a reply holds no data: blank, "null", "{}" or "[]". */
    public static boolean isEmptyJson(String s) {
        if (isNullOrBlank(s)) {
            return true;
        }
        String t = s.replaceAll("\\s", "");
        return t.equals("{}") || t.equals("[]");
    }

    /** A count as shown under an item: 12345 as "1.2万", 120000000 as "1.2亿". */
    public static String formatCount(float count) {
        if (count >= 100000000) {
            return trimZero(String.format("%.1f", count / 100000000f)) + "亿";
        }
        if (count >= 10000) {
            return trimZero(String.format("%.1f", count / 10000f)) + "万";
        }
        return String.valueOf((int) count);
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Text for a URL parameter: UTF-8 URL encoding, an empty text for null. */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A text that is sent as a parameter, trimmed and without line breaks; null becomes "". */
    public static String sanitize(String s) {
        return s == null ? "" : s.replaceAll("[\\r\\n]+", " ").trim();
    }

    /** The text of an HTML fragment without its tags. */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        return HTML_TAG.matcher(html).replaceAll("").replace("&nbsp;", " ").trim();
    }

    /** The parameters of a URL's query, decoded. */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        String query = q < 0 ? url : url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** One parameter of a URL's query, or null. */
    public static String getQueryParam(String url, String name) {
        return parseUrlParams(url).get(name);
    }

    public static boolean isUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** A message the content SDK's page sent: the inverse of JsResultEncoder.encode. */
    public static String decodeMessage(String message) {
        if (message == null) {
            return null;
        }
        return new String(Base64.decode(message, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    // ==================== The protocol ====================

    /**
     * The key a signed request is signed with (SignUtils.sign): the app token followed by the
     * request's path, such as token + "/api/getColumnsDy".
     */
    public static String buildSignKey(String appToken, String path) {
        return appToken + path;
    }

    /**
     * The key a request is kept under (its cache and its place in the request table): the MD5 of
     * the URL, or of the parameters in key order when the URL is null.
     */
    public static String buildRequestKey(String url, Map params) {
        StringBuilder text = new StringBuilder();
        if (url != null) {
            text.append(url);
        }
        if (params != null) {
            for (Object e : new TreeMap<Object, Object>(params).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            return text.toString();
        }
    }

    /**
     * The reply of a signed request, decrypted with the nonce and device id the request was sent
     * with (AesUtils). A reply that is no cipher text (plain JSON) is given back as it came.
     */
    public static String decrypt(String nonce, String deviceId, String text) {
        String t = text.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            return text;
        }
        try {
            return AesUtils.decrypt(nonce, deviceId, t);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("reply not decrypted", e);
        }
    }
}
