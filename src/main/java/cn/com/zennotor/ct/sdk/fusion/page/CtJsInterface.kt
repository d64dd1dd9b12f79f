/*
 * Exposes methods to JavaScript in a WebViewX page, bridging to the hosting CtWebBaseActivity and
 * to FusionAgent. WebView calls these methods on a background thread. For that reason, methods
 * that act on the activity or show UI post their work with runOnUiThread, while getUserInfo,
 * phoneModel and statusBarHeight return values directly to the script.
 */
package cn.com.zennotor.ct.sdk.fusion.page

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import cn.com.zennotor.ct.sdk.fusion.FusionAgent
import cn.com.zennotor.ct.sdk.fusion.web.WebViewX

class CtJsInterface(private val activity: CtWebBaseActivity, private val webView: WebViewX) {

    @JavascriptInterface
    @Keep
    fun downloadFile(url: String?) {
        activity.runOnUiThread {
            url?.let {
                activity.download(it)
            }
        }
    }

    /**
     * 获取登录用户信息
     */
    @JavascriptInterface
    @Keep
    fun getUserInfo(): String? {
        return FusionAgent.getUserInfoJson()
    }

    @JavascriptInterface
    @Keep
    fun goBack() {
        activity.runOnUiThread {
            activity.onBackPressed()
        }
    }

    @JavascriptInterface
    @Keep
    fun logger(msg: String?) {
        "message: $msg"
        // A message made only of digits is treated as the page's ready signal and triggers
        // onStateReady on the UI thread.
        if (TextUtils.isDigitsOnly(msg)) {
            activity.runOnUiThread {
                activity.onStateReady()
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun openBrowser(url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        // startActivity throws when no app handles the VIEW intent; the catch keeps that failure
        // from reaching the JavaScript caller.
        try {
            activity.startActivity(intent)
        } catch (e: Throwable) {
            "openBrowser error: $e"
        }
    }

    @JavascriptInterface
    @Keep
    fun openUrl(url: String) {
        activity.runOnUiThread {
            activity.openUrl(null, url)
        }
    }

    @JavascriptInterface
    @Keep
    fun phoneModel(): String? {
        return Build.MODEL.trim()
    }

    @JavascriptInterface
    @Keep
    fun statusBarHeight(): Int {
        return activity.statusBarScaledHeight
    }

    @JavascriptInterface
    @Keep
    fun toast(msg: String?) {
        // ToastRunnable carries the message to the UI thread and drops a null message before
        // calling the host's onToast.
        activity.runOnUiThread(ToastRunnable(msg))
    }

    /**
     * toast
     */
    class ToastRunnable(private val msg: String?) : Runnable {
        override fun run() {
            msg?.let {
                FusionAgent.fusionInf.onToast(it)
            }
        }
    }
}
