package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Helpers for the links the web pages open (scheme and host tests), for URL-encoded user names,
 * for the invite page address and for a few checks the forms and the dark mode need.
 */
public class UrlUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** Hosts of app markets, whose pages the system opens rather than the web view. */
    private static final String[] EXTERNAL_HOSTS = {"apps.apple.com", "itunes.apple.com", "a.app.qq.com", "app.mi.com"};

    /**
     * The scheme of url in lower case, or "" when it has none.
     */
    public static String getScheme(String url) {
        if (url == null) {
            return "";
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null ? "" : scheme.toLowerCase();
    }

    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host.toLowerCase();
    }

    /**
     * A scheme that no web view loads (an app's own scheme, tel:, mailto:, intent:...), so the
     * link goes to the system.
     */
    public static boolean isExternalScheme(String scheme) {
        if (scheme == null || scheme.isEmpty()) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "blob":
                return false;
            default:
                return true;
        }
    }

    public static boolean isAppScheme(String scheme) {
        return isExternalScheme(scheme);
    }

    public static boolean isIntentScheme(String scheme) {
        return isExternalScheme(scheme);
    }

    public static boolean isExternalHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        for (String external : EXTERNAL_HOSTS) {
            if (host.equalsIgnoreCase(external)) {
                return true;
            }
        }
        return false;
    }

    /**
     * URL-decodes text such as a user name; text that isn't valid URL encoding comes back as it
     * was, and null as "".
     */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * The invite page of the user with this invite code and number of invited users.
     */
    public static String getInviteCodeUrl(String inviteCode, int inviteNum) {
        return ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.INVITE_CODE_PATH
                + "?inviteCode=" + Uri.encode(inviteCode == null ? "" : inviteCode) + "&inviteNum=" + inviteNum;
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Whether the system is in night mode.
     */
    public static boolean isSystemDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isSystemDarkMode(context);
    }

    /**
     * Dark status bar icons when light is true, light ones otherwise.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
