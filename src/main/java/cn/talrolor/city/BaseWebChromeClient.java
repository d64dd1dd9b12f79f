package cn.talrolor.city;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the app's page chrome clients, made for the activity or fragment that shows the page.
 * A page's alert and confirm boxes are shown as the app's own dialogs over that host; while the
 * host is gone they are answered as dismissed.
 */
public class BaseWebChromeClient extends WebChromeClient {

    /** A page host that handles the page's own requests (uploads, titles, back). */
    public interface WebViewListener {
    }

    /** A page host that picks files for the page. */
    public interface FileSelectListener {
    }

    /** A page host that follows the page's chrome events. */
    public interface ChromeCallback {
    }

    private final Activity activity;
    private final Fragment fragment;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** The host's activity while it is showing, else null. */
    protected Activity getHostActivity() {
        Activity host = fragment != null ? fragment.getActivity() : activity;
        return host == null || host.isFinishing() ? null : host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return showDialog(message, result, false);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        return showDialog(message, result, true);
    }

    private boolean showDialog(String message, final JsResult result, boolean withCancel) {
        Activity host = getHostActivity();
        if (host == null) {
            result.cancel();
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(host)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel());
        if (withCancel) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel());
        }
        builder.show();
        return true;
    }
}
