package cn.talrolor.city;

import android.content.Context;
import android.view.View;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.util.Map;

/**
 * The member's session: the signed-in account is kept under "login" in {@link AppPrefs}; the
 * third-party ids and the member's token beside it. Logging out clears them and tells the
 * screens (see {@link AccountStateNotifier}); web pages get the member through
 * {@link #postUserInfo}.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private AppPrefs prefs() {
        return AppPrefs.getInstance(ReaderApplication.applicationContext);
    }

    /** The member's token ("" or null drops it). */
    public void setToken(String token) {
        if (token == null || token.isEmpty()) {
            prefs().remove("login_token");
        } else {
            prefs().put("login_token", token);
        }
    }

    /** The user id that a third-party sign-in gave (kept as "thirdCode"). */
    public void setThirdUserId(String userId) {
        prefs().put("thirdCode", userId);
    }

    public void setUnionId(Context context, String unionId) {
        AppPrefs.getInstance(context).put("unionid", unionId);
    }

    /** Drops the kept account and ids and tells the screens that nobody is logged in. */
    public void logout(Context context, String message) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        prefs.remove("login");
        prefs.remove("thirdCode");
        prefs.remove("unionid");
        prefs.remove("login_token");
        AccountStateNotifier.update(message, null);
    }

    /**
     * Passes the member to the page shown in whichever web view is given: the member's cookies
     * for the page (when syncCookies), then the page's clientCallHtml(name, mobile, uid).
     */
    public void postUserInfo(Context context, View webView, View x5WebView, Map<String, String> headers,
                             boolean syncCookies) {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account == null) {
            return;
        }
        String url = webView instanceof android.webkit.WebView ? ((android.webkit.WebView) webView).getUrl()
                : x5WebView instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) x5WebView).getUrl() : null;
        if (syncCookies) {
            CookieUtils.syncCookie(url, webView, x5WebView);
        }
        Map<String, String> loadHeaders = headers != null ? headers : CookieUtils.getHeaders(url);
        String name = account.getFullName() != null ? account.getFullName() : account.getNickName();
        String js = "javascript: clientCallHtml('" + (name == null ? "" : name.replace("'", "\\'")) + "','"
                + (account.getMobile() == null ? "" : account.getMobile()) + "','" + account.getUid() + "')";
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(js, loadHeaders);
        }
        if (x5WebView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) x5WebView).loadUrl(js, loadHeaders);
        }
    }
}
