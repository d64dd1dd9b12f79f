package cn.talrolor.city;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;

/**
 * Handles a page's request to appreciate (tip) its author, a "goappreciate://" link carrying the
 * amount and the article. A logged-out user is sent to the login screen. No payment channel is
 * available in this build, so a logged-in request is answered as not paid through the listener,
 * with the member's mobile.
 */
public class AppreciateAction {

    private final Activity activity;
    private final ImageUploadListener listener;

    /**
     * The root view is where a payment sheet would be shown.
     */
    public AppreciateAction(Activity activity, View rootView, ImageUploadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The logged-in member, or null. */
    public static Account getAccount() {
        return ReaderApplication.getInstace().getAccountInfo();
    }

    public void handleUrl(String url) {
        Account account = getAccount();
        if (!AppFlags.isLogin || account == null) {
            new CreditLauncher(activity, activity, null);
            return;
        }
        Uri uri = Uri.parse(url);
        Logger.info("appreciate", "amount=" + uri.getQueryParameter("money") + ", id=" + uri.getQueryParameter("fileId"));
        if (listener != null) {
            listener.payCallback(false, account.mobile);
        }
    }

    public void handle(String url) {
        handleUrl(url);
    }

    public void execute(String url) {
        handleUrl(url);
    }
}
