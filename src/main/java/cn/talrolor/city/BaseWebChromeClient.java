package cn.talrolor.city;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the app's web page clients: plays a page's video full screen over its screen and
 * goes back when the page leaves full screen. Choosing files is left to the screens that offer it.
 */
public class BaseWebChromeClient extends WebChromeClient {
    /** A screen whose web page this client serves (the activity pages). */
    public interface WebViewListener {
    }

    /** A screen that answers its page's file inputs itself. */
    public interface FileSelectListener {
    }

    /** A screen that follows its page's chrome events itself. */
    public interface ChromeCallback {
    }

    protected Activity activity;
    protected Fragment fragment;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    private Activity host() {
        return activity != null ? activity : fragment != null ? fragment.getActivity() : null;
    }

    /**
     * Lays the page's video view over the whole screen.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        Activity host = host();
        if (host == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        FrameLayout decor = (FrameLayout) host.getWindow().getDecorView();
        view.setBackgroundColor(Color.BLACK);
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHideCustomView() {
        Activity host = host();
        if (customView == null || host == null) {
            return;
        }
        ((FrameLayout) host.getWindow().getDecorView()).removeView(customView);
        host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /**
     * The spinner shown while a full-screen video loads.
     */
    public View getVideoLoadingProgressView() {
        Activity host = host();
        return host == null ? null : new ProgressBar(host);
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    /**
     * Returns false: the page's file input is not answered here.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, null, null);
    }
}
