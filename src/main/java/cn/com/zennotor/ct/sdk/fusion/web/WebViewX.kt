/*
 * Sets up the platform WebView once, in its constructor, with a client and a chrome client that
 * forward to the change listener and the file listener, and fall back to the default behaviour
 * when none is set. The owner's lifecycle drives pause, resume and destroy. callbackToJs sends
 * results into the page, and dispatchTouchEvent filters gestures by touchBound.
 */
package cn.com.zennotor.ct.sdk.fusion.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.json.JSONObject

/**
 * The web view of the SDK's pages: scripts and storage on, its page events passed to one
 * listener, file choosing passed to the page's screen, the screen's lifecycle followed (pause,
 * resume, destroy), results sent back to the page's script callbacks, and touches taken only
 * inside a bound when one is set.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Told of the page's events.
     */
    interface OnWebChangeListener {
        fun onPageFinished()

        fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse?

        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean

        fun onReceivedError()

        fun onJsPrompt(view: WebView?, url: String?, result: JsPromptResult?)

        fun onReceivedTitle(url: String?)

        fun onProgressChanged(view: WebView?, newProgress: Int)
    }

    /**
     * The listeners and the bound may be replaced or cleared at any time; the clients read them
     * again at each event.
     */
    private var webChangeListener: OnWebChangeListener? = null
    private var chooseFileListener: ((ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean)? = null
    private var touchBound: Rect? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webChangeListener?.onPageFinished()
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // A null listener, or a null response from it, lets the WebView load the request
                // normally.
                return webChangeListener?.shouldInterceptRequest(view, request.url?.toString())
                    ?: super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Without a listener, false lets the WebView load the URL itself.
                return webChangeListener?.shouldOverrideUrlLoading(view, request.url.toString()) ?: false
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                webChangeListener?.onReceivedError()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                // Without a listener the default prompt handling runs. With one, true claims the
                // prompt, and the listener must confirm or cancel result.
                val listener = webChangeListener ?: return super.onJsPrompt(view, url, message, defaultValue, result)
                // The listener's url parameter receives the prompt's message here, not the page
                // address.
                listener.onJsPrompt(view, message, result)
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page title is passed in the listener's url parameter.
                webChangeListener?.onReceivedTitle(title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                webChangeListener?.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // With no listener, false tells the WebView that no chooser is shown. A listener
                // that returns true must later call the callback with the chosen files or null.
                return chooseFileListener?.invoke(filePathCallback, fileChooserParams) ?: false
            }
        }
    }

    fun setOnWebChangeListener(listener: OnWebChangeListener?) {
        webChangeListener = listener
    }

    /**
     * Asked to choose files for the page; returns whether it does.
     */
    fun setOnWebChooseFileListener(listener: (ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean) {
        chooseFileListener = listener
    }

    /**
     * Pauses, resumes and destroys the page with the screen.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Each call adds another observer. After ON_DESTROY the web view is destroyed and must not
        // be used again.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                Lifecycle.Event.ON_DESTROY -> destroy()
                else -> {}
            }
        })
    }

    /**
     * Touches outside the bound go to the views below.
     */
    fun setTouchBound(bound: Rect?) {
        touchBound = bound
    }

    /**
     * Hands a result to the page's script callback of that name.
     */
    fun callbackToJs(key: String, result: String) {
        // post runs the script on the view's thread after any pending work. JSONObject.quote wraps
        // the result as a quoted script string; for example, key onPay and result a"b give
        // onPay("a\"b").
        post { evaluateJavascript("javascript:$key(${JSONObject.quote(result)})", null) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val bound = touchBound
        // Only the ACTION_DOWN is tested, in this view's coordinates. Returning false for it means
        // this view gets none of that gesture, so the gesture goes to the views below. Example:
        // with bound 0,0,100,100, a down at 150,20 is refused.
        if (bound != null && event.actionMasked == MotionEvent.ACTION_DOWN && !bound.contains(event.x.toInt(), event.y.toInt())) {
            return false
        }
        return super.dispatchTouchEvent(event)
    }
}
