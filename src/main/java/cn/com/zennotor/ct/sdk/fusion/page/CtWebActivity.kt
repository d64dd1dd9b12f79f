/*
 * Hosts a feed page in the base activity's WebView and answers JavaScript prompt calls for login
 * and sharing. onCreate reads the title, url, feed type, sort name and a parcelled feed record
 * from the intent. When both a feed type and a record exist, it reports a page start, read count
 * and exposure, and onDestroy later reports a page end. When the record carries a url,
 * onPageLoaded measures the page header, keeps that strip as the top view's touch bound and places
 * a second WebView beneath it showing the feed url. onStateReady and focus changes then adjust
 * that bound and make the top view transparent, while font settings are read lazily from the theme
 * and served through openLocalResource.
 */
package cn.com.zennotor.ct.sdk.fusion.page

import android.content.ContentResolver
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import cn.talrolor.city.DensityUtils
import cn.talrolor.city.EventTracker
import cn.talrolor.city.StringUtils
import cn.talrolor.city.WebViewFactory
import cn.com.zennotor.ct.sdk.R
import cn.com.zennotor.ct.sdk.fusion.FusionAgent
import cn.com.zennotor.ct.sdk.fusion.feedEventData
import cn.com.zennotor.ct.sdk.fusion.feedExposeData
import cn.com.zennotor.ct.sdk.fusion.feedReadCount
import cn.com.zennotor.ct.sdk.fusion.model.FeedInfoShared
import cn.com.zennotor.ct.sdk.fusion.model.ShareInfo
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONObject
import java.io.InputStream
import java.net.URLEncoder

class CtWebActivity : CtWebBaseActivity() {

    /**
     * Asset path of the custom font, filled from the theme by shouldInjectFont; openLocalResource
     * uses it only while resourceId is still -1.
     */
    private var assetPath: String? = null

    /**
     * Resource id of the custom font; -1 means none has been found yet, and a found id takes
     * precedence over assetPath.
     */
    private var resourceId: Int = -1

    /**
     * Header strip measured in initWebView; it stays null until that measurement succeeds.
     */
    private var clipBounds: Rect? = null

    private var feedType: String? = null

    private var sortName: String? = null

    /**
     * Parcelled feed record from the intent's data bundle; its url, when present, drives the lower
     * WebView.
     */
    private var feedInfo: FeedInfoShared? = null

    /**
     * Runs two scripts in the loaded page. The first pushes testPage down by navtop's height and
     * returns testPage's offsetTop, which the callback turns into the header strip and the top
     * margin of a new WebView inserted behind the page. The second polls each second until a
     * modalUtil element exists, then reports its height through ctsdkHost whenever its visibility
     * changes and stops polling.
     */
    private fun initWebView() {

        webViewX.evaluateJavascript(
            "var offset = document.getElementById('navtop').offsetHeight;\n" +
                    "document.getElementById('testPage').style.marginTop = offset + 'px' ;\n" +
                    "document.getElementById('testPage').offsetTop;",
            object : ValueCallback<String?> {
                override fun onReceiveValue(h5Height: String?) {
                    try {
                        if (h5Height == null) {
                            return
                        }
                        // The script result arrives as a JSON value; if navtop or testPage is
                        // missing it is not a number, toInt throws and the catch leaves the page
                        // without a lower WebView.
                        val height: Int = DensityUtils.dp2px(
                            this@CtWebActivity,
                            h5Height.toInt(),
                        )


                        // Example: a height of 168 px on a 1080 px wide screen gives Rect(0, 0,
                        // 1080, 168).
                        clipBounds = Rect(
                            0,
                            0,
                            DensityUtils.getScreenWidth(this@CtWebActivity),
                            height,
                        )
                        webViewX.setTouchBound(clipBounds)


                        val bottomWebView: WebView = WebViewFactory.create(this@CtWebActivity)

                        bottomWebView.id = View.generateViewId()

                        // Index 0 draws it beneath the existing page, which onWindowFocusChanged
                        // makes transparent so this one shows below the header.
                        container.addView(bottomWebView, 0)

                        val params: FrameLayout.LayoutParams =
                            bottomWebView.layoutParams as FrameLayout.LayoutParams

                        params.topMargin = height

                        // feedInfo is assigned only in onCreate, and onPageLoaded calls
                        // initWebView only for a non-null url.
                        val url: String = feedInfo!!.url!!

                        JSHookAop.loadUrl(bottomWebView, url)

                        bottomWebView.loadUrl(url)
                    } catch (ex: Throwable) {
                        // the second page is optional; layout failures are ignored
                    }
                }
            }
        )

        // The window.ctsdkHost name in this script matches the interface registered in onCreate.
        webViewX.evaluateJavascript(
            "\n" +
                    "var idd=self.setInterval(\"clock()\",1000);\n" +
                    "function clock()\n" +
                    "{\n" +
                    "    if(document.getElementById('modalUtil')){\n" +
                    "        var io = new IntersectionObserver(\n" +
                    "          entries => {\n" +
                    "            console.log(entries);\n" +
                    "            var element = document.getElementById('modalUtil');\n" +
                    "            var height = element.offsetHeight;\n" +
                    "            console.log(\"元素的高度: \" + height + \"px\");\n" +
                    "            window.ctsdkHost.logger(height +'');\n" +
                    "          }\n" +
                    "        ); \n" +
                    "        io.observe(document.getElementById('modalUtil'));\n" +
                    "        window.clearInterval(idd)\n" +
                    "    }                \n" +
                    "}", ClockCallback()
        )
    }


    /**
     * Discards the polling script's return value; heights arrive through ctsdkHost instead.
     */
    class ClockCallback : ValueCallback<String?> {
        override fun onReceiveValue(value: String?) {
        }
    }

    /**
     * Sends nothing unless both feedType and feedInfo came with the intent.
     */
    private fun reportPageEnd() {
        feedType?.let { type ->
            feedInfo?.let { info ->
                EventTracker.getInstance().track(type, "PageEnd", info.feedEventData(this@CtWebActivity.sortName))
            }
        }
    }

    private fun reportPageStart() {
        feedType?.let { type ->
            feedInfo?.let { info ->
                EventTracker.getInstance().track(type, "PageStart", info.feedEventData(this@CtWebActivity.sortName))
            }
        }
    }

    /**
     * Asks the host app to log in, then confirms the prompt with code 0 on success or 101 on
     * failure; a thrown exception also yields 101.
     */
    private fun handleLogin(result: JsPromptResult) {

        runOnUiThread {
            try {
                FusionAgent.instance.fusionInf.onLogin(this) { success: Boolean ->


                    if (success) {

                        result.confirm(buildResultJson(0, "Ok"))

                    } else {

                        result.confirm(buildResultJson(101, "登录失败"))
                    }
                }
            } catch (ex: Throwable) {
                result.confirm(buildResultJson(101, "登录失败"))
            }
        }
    }

    /**
     * Forwards the share parameters to the host's onShare and confirms the prompt with the code
     * the host reports; invalid JSON or any exception answers 101. The keys extra0, extra1 and
     * extra2 carry the image url, event type and scene.
     */
    private fun handleShare(result: JsPromptResult , json:String) {



        runOnUiThread {
            try {

                val jsonObject = JSONObject(json)
                val title = jsonObject.optString("title")
                var summary = jsonObject.optString("summary")
                val pic = jsonObject.optString("pic")
                var link = jsonObject.optString("link")
                val shareType = jsonObject.optInt("shareType")
                val imageUrl = jsonObject.optString("extra0")
                val eventType = jsonObject.optString("extra1")
                val scene = jsonObject.optString("extra2")

                val dispatchUrl = FusionAgent.instance.fusionInf.onAppDispatchUrl()

                // Null when the host supplies no dispatch url, which skips the append below.
                val encodedUrl =
                    if (dispatchUrl == null) null else URLEncoder.encode(dispatchUrl, "UTF-8")

                if (link.isNotEmpty() && link.contains("portal.example") && encodedUrl != null) {
                    link = link + "&dispatchUrl=" +
                            encodedUrl
                }

                // optString returns an empty string for a missing key and the text null for a JSON
                // null; both become empty.
                summary = if (TextUtils.isEmpty(summary) || TextUtils.equals("null", summary))
                    "" else summary

                FusionAgent.instance.fusionInf.onShare(
                    this,
                    ShareInfo(
                        title,
                        summary,
                        pic,
                        link,
                        shareType,
                        imageUrl,
                        eventType,
                        scene
                    )
                ) { resultCode: Int ->

                    result.confirm(buildResultJson(resultCode, "分享完成"))
                }
            } catch (ex: Throwable) {
                result.confirm(buildResultJson(101, "分享取消"))
            }
        }
    }

    /**
     * Has shouldInjectFont load the theme's font settings first, then opens the resource id as an
     * android.resource uri, or else the asset path; with neither, or on any error, it returns
     * null.
     */
    override fun openLocalResource(): InputStream? {
        try {

            shouldInjectFont()

            if (resourceId != -1) {


                val imageUri: Uri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                            packageName + "/" +
                            resourceId
                )

                return contentResolver.openInputStream(imageUri)
            }

            if (!TextUtils.isEmpty(assetPath)) {

                return assets.open(assetPath!!)
            }


            return null

        } catch (ex: Throwable) {

            return null
        }
    }

    /**
     * Reads ct_customFont and ct_customFontPath from CtTheme only while neither value is known, so
     * once one is found later calls return true at once. Returns whether a font source is now
     * available; a theme lacking both leaves resourceId at -1 and assetPath null, so the next call
     * reads the theme again.
     */
    override fun shouldInjectFont(): Boolean {

        return if (resourceId == -1 && assetPath == null) {
            try {

                val themeResId = R.style.CtTheme
                val attrs = intArrayOf(
                    R.attr.ct_customFont,
                    R.attr.ct_customFontPath
                )

                val typedArray: TypedArray = theme.obtainStyledAttributes(
                    themeResId,
                    attrs
                )

                // Indexes 0 and 1 follow the order of attrs; the default of -1 keeps the sentinel
                // when the attribute is absent.
                resourceId = typedArray.getResourceId(0, -1)

                assetPath = typedArray.getString(1);

                typedArray.recycle()
            } catch (e: Throwable) {
                // no custom font configured in the theme
            }


            !(resourceId == -1 && assetPath == null)
        } else {
            true
        }
    }

    /**
     * Decodes the message with StringUtils.decodeMessage and dispatches on its method field:
     * loginApp and sharePost are answered later on the UI thread, anything else at once with code
     * 100. Malformed JSON or a missing method or params field throws a JSONException, since
     * nothing here catches it.
     */
    override fun handlePrompt(result: JsPromptResult?, message: String?) {

        // An empty call is refused with code 100, confirming the result only when one was given.
        if (result == null || message == null || message.isEmpty()) {
            result?.confirm(buildResultJson(100, "异常:SDK 调用异常"))
            return
        }

        val message = StringUtils.decodeMessage(message)

        val json = JSONObject(message)

        val method = json.getString("method")

        when (method) {
            "loginApp" -> {
                handleLogin(result)
            }
            "sharePost" -> {
                val params = json.getString("params")
                handleShare(result, params)
            }
            else -> {
                result.confirm(buildResultJson(100, "异常:not support method"))
            }
        }
    }

    override fun onPageLoaded() {
        super.onPageLoaded()

        // Without a feed url there is no lower page, so the header measurement is skipped.
        if (feedInfo?.url != null) {
            initWebView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the page loads so the injected scripts can reach window.ctsdkHost.
        jsInterface = CtJsInterface(activity = this, webView = webViewX)

        webViewX.addJavascriptInterface(jsInterface!!, "ctsdkHost")

        feedType = intent.getStringExtra("feedType")
        sortName = intent.getStringExtra("sortName")

        // API 33 added the typed getParcelable; older releases need the untyped form.
        feedInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getBundleExtra("data")?.getParcelable("info", FeedInfoShared::class.java)
        } else {
            intent.getBundleExtra("data")?.getParcelable("info")
        }

        feedType?.let { type ->
            feedInfo?.let { info ->
                reportPageStart()
                EventTracker.getInstance().setUserProperty("readCount", info.feedReadCount(sortName))
                EventTracker.getInstance().trackFeed(type, info.feedExposeData(sortName))
            }
        }

        // finish does not end this method, so launchCount is still incremented for an intent
        // without a url.
        if (startUrl == null) finish()
        launchCount++

        WebView.setWebContentsDebuggingEnabled(false)
    }

    override fun onStateReady() {

        // After 500 ms, and only if the activity is then resumed, the modal's height picks the
        // touch bound: above 20, such as 300, clears it to null; 20 or less, such as 0, restores
        // the header strip.
        webViewX.postDelayed({

            if (lifecycle.currentState == Lifecycle.State.RESUMED) {

                webViewX.evaluateJavascript(
                    "document.getElementById('modalUtil').offsetHeight;",
                    object : ValueCallback<String?> {
                        override fun onReceiveValue(modalHeight: String?) {
                            if (modalHeight == null) {
                                return
                            }

                            // the script yields "null" when the element is missing
                            val height = modalHeight.toIntOrNull() ?: return

                            webViewX.setTouchBound(if (height > 20) null else clipBounds)
                        }
                    }
                )
            }
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Uses the same feed type and record as the start event sent from onCreate.
        reportPageEnd()
    }

    override val titleText: String?
        get() = intent?.getStringExtra("title")

    override val startUrl: String?
        get() = intent?.getStringExtra("url")

    /**
     * Toolbar visibility comes from the inner extra, which defaults to false when absent.
     */
    override val isToolbarHidden: Boolean
        get() = intent?.getBooleanExtra("inner", false) ?: false


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {

            // Only pages with a feed url have a lower WebView, so only they turn the top view
            // transparent to reveal it.
            if (!TextUtils.isEmpty(feedInfo?.url)) {
                webViewX.setBackgroundColor(Color.TRANSPARENT)
                webViewX.background?.alpha = 0
            }
        }
    }

    companion object {
        /**
         * Shared by every instance in the process and incremented once per onCreate.
         */
        private var launchCount = 0
    }
}
