/*
 * Hosts a web page inside an activity. onCreate inflates the layout, wires the toolbar, the state
 * flipper and the WebView listeners, then loads startUrl, while subclasses supply the URL, title,
 * prompt handling and local resource stream. The flipper shows child 0 while loading and child 2
 * after an error, where a tap reloads; it is hidden once a page finishes. Every web file-chooser
 * request goes through filePathCallback, by camera capture into a freshly inserted media URI or by
 * a system picker, and ends in deliverFileChooserResult. A global layout listener resizes the
 * WebView around the soft keyboard, and the status bar height is cached for the whole process on
 * first focus.
 */
package cn.com.zennotor.ct.sdk.fusion.page

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.activity.result.contract.ActivityResultContracts

import cn.com.zennotor.ct.sdk.CtSdk
import cn.com.zennotor.ct.sdk.R
import cn.com.zennotor.ct.sdk.fusion.FusionAgent
import cn.com.zennotor.ct.sdk.fusion.web.WebViewX
import cn.com.zennotor.ct.sdk.helper.CtUtils
import cn.com.zennotor.ct.sdk.helper.StatusBarHelper
import androidx.appcompat.app.AppCompatActivity
import cn.talrolor.city.JsResultEncoder
import cn.talrolor.city.WebViewXFactory

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import java.io.InputStream

import org.json.JSONException
import org.json.JSONObject

abstract class CtWebBaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Held in the companion, so the value is shared by every instance and measured only while
         * it is still 0; statusBarHeightScale is derived from it in onWindowFocusChanged.
         */
        private var statusBarHeight: Int = 0
        private var statusBarHeightScale: Int = 0
    }

    // 状态栏高度除以WebView缩放比例后的值
    val statusBarScaledHeight: Int
        get() = statusBarHeightScale

    /**
     * Created lazily; setupWebView adds it to container at index 0, so it sits beneath any views
     * already in container.
     */
    val webViewX: WebViewX by lazy { WebViewXFactory.create(this) }

    private val toolbarView by lazy { findViewById<FrameLayout>(R.id.toolbarV) }
    private val titleView by lazy { findViewById<TextView>(R.id.title) }
    private val backView by lazy { findViewById<ImageView>(R.id.back) }

    val container: FrameLayout by lazy { findViewById<FrameLayout>(R.id.container1) }

    private val switcher by lazy { findViewById<ViewFlipper>(R.id.stateFlipper) }

    /**
     * Registered lazily but forced in onCreate, because result launchers must be registered before
     * the activity is started. A non-OK result gives an empty array. Otherwise every non-null
     * clipData item URI is collected, and only if that yields nothing is the single dataString
     * parsed.
     */
    private val chooserLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val uri = (
                    if (it.resultCode != Activity.RESULT_OK) null
                    else (
                        it.data?.clipData?.let { data ->
                            var list = mutableListOf<Uri>()
                            for (i in 0 until data.itemCount) {
                                // continue skips clip items whose URI is null instead of failing
                                // the whole selection.
                                list.add(data.getItemAt(i)?.uri ?: continue)
                            }

                            list
                        }?.toTypedArray() ?: arrayOf<Uri>()
                    ).let { list ->
                        if (list.isNotEmpty())
                            list
                        else
                            it.data?.dataString?.let { data -> arrayOf(Uri.parse(data)) }
                                ?: arrayOf()
                    }
                    ) ?: arrayOf()

            // The pending web callback is answered even with an empty array, so the WebView can
            // later open another chooser.
            deliverFileChooserResult(uri)
        }
    }

    private val captureImageLauncher by lazy {
        // On success the captured file in fileUri is delivered through notifyMediaScanner; a
        // cancelled capture answers with an empty array.
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) notifyMediaScanner() else deliverFileChooserResult(arrayOf())
        }
    }

    private val captureVideoLauncher by lazy {
        // notifyMediaScanner decides the result by whether fileUri can be opened, and delivers an
        // empty array if it cannot.
        registerForActivityResult(ActivityResultContracts.TakeVideo()) {
            notifyMediaScanner()
        }
    }

    /**
     * Non-null only between a chooser request and deliverFileChooserResult.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI inserted as the camera target; cleared together with the callback.
     */
    private var fileUri: Uri? = null

    /**
     * Non-http URLs are handed to its openBrowser; while it is null such URLs are consumed with no
     * action.
     */
    var jsInterface: CtJsInterface? = null

    abstract val isToolbarHidden: Boolean
    abstract val titleText: String?

    @Throws(JSONException::class)
    abstract fun handlePrompt(result: JsPromptResult?, message: String?)
    abstract fun openLocalResource(): InputStream?
    open fun onPageLoaded() {
        // 填充customFont字体
        injectFontScript()
    }
    abstract fun onStateReady()

    abstract val startUrl: String?

    abstract fun shouldInjectFont(): Boolean

    private fun setupWebView() {
        toolbarView.visibility = if (isToolbarHidden) View.GONE else View.VISIBLE
        titleView.text = titleText ?: ""

        backView.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Child 2 is the error state set by onReceivedError, so only a tap there retries
        // loadStartPage.
        switcher.setOnClickListener {
            if (switcher.displayedChild == 2) {
                loadStartPage()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        webViewX.apply {
            container.addView(this, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            setLifecycleOwner(this@CtWebBaseActivity)

            // Returns false for null arguments, or after an empty answer when launching throws;
            // true means the callback is answered later through deliverFileChooserResult.
            setOnWebChooseFileListener { callback, params ->
                if (callback == null || params == null) return@setOnWebChooseFileListener false

                val captureEnabled = params.isCaptureEnabled
                val acceptTypes = params.acceptTypes

                // Stored before launching so each launcher callback can answer it.
                filePathCallback = callback

                // 需要拍摄时开启相机拍照录像
                return@setOnWebChooseFileListener try {
                    if (captureEnabled) {
                        if (acceptTypes.isNotEmpty()) {
                            val acceptType = acceptTypes[0]

                            launchChooserForType(acceptType)
                        } else {
                            // 打开文件
                            launchFileChooser(params)
                        }
                    } else {
                        // 打开文件
                        launchFileChooser(params)
                    }

                    true
                } catch (e: Throwable) {
                    // launchChooserForType throws for types other than image or video, landing
                    // here.
                    deliverFileChooserResult(arrayOf())

                    false
                }
            }

            setOnWebChangeListener(object : WebViewX.OnWebChangeListener {
                override fun onPageFinished() {
                    // Skipped while the error child is showing, so a failed load keeps its error
                    // view visible.
                    if (switcher.displayedChild != 2) {
                        switcher.visibility = View.GONE
                        try {
                            // reloadPending is set and never cleared in this class, so
                            // onPageLoaded, and with it font injection, runs only after the first
                            // finished page; exceptions from it are swallowed.
                            if (!reloadPending) {
                                reloadPending = true
                                onPageLoaded()
                            }
                        } catch (_: Throwable) {
                        }
                    }
                }

                override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
                    // Streams openLocalResource with a generic binary MIME type; returning null
                    // lets the WebView load the request normally.
                    return if (url != null && url.contains("**##**/"))
                    // 加载本地资源
                        WebResourceResponse(
                            "application/octet-stream",
                            "UTF8",
                            openLocalResource()
                        )
                    else null
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // For web URLs, addresses not containing portal.example show the toolbar and
                    // the loading child, while portal.example pages hide the toolbar; returning
                    // false lets the WebView load them itself.
                    return if (url.startsWith("http") || url.startsWith("https")) {
                        // 加载http://、https://
                        if (!url.contains("portal.example")) {
                            toolbarView.visibility = View.VISIBLE
                            switcher.visibility = View.VISIBLE
                            switcher.displayedChild = 0
                        } else {
                            toolbarView.visibility = View.GONE
                        }

                        false
                    } else {
                        // 加载其他，打开应用，例如：微信
                        jsInterface?.openBrowser(url)

                        // True stops the WebView from trying to load the other scheme.
                        true
                    }
                }

                override fun onReceivedError() {
                    switcher.displayedChild = 2
                }

                override fun onJsPrompt(view: WebView?, url: String?, result: JsPromptResult?) {
                    try {
                        // An Exception from the subclass is confirmed to the page as code 100 with
                        // its message, so the prompt is still answered.
                        handlePrompt(result, url)
                    } catch (e: Exception) {
                        result?.confirm(buildResultJson(100, "异常:" + e.message))
                    }
                }

                override fun onReceivedTitle(url: String?) {
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                }
            })
        }
    }

    private fun injectFontScript() {
        if (!shouldInjectFont()) return

        val jsStrBuilder: StringBuilder = StringBuilder()
        jsStrBuilder.append("javascript:{\n")
        jsStrBuilder.append("    (function() {\n")
        jsStrBuilder.append("        s = document.createElement('style');\n")
        jsStrBuilder.append(
            "        s.innerHTML = \"@font-face{font-family:customFont;src:url('**##**/font/customFont.TTF');}*{font-family:customFont !important;}\";\n",
        )
        jsStrBuilder.append("        document.getElementsByTagName('head')[0].appendChild(s);\n")
        jsStrBuilder.append("        document.getElementsByTagName('body')[0].style.fontFamily = \"customFont\";\n")
        jsStrBuilder.append("    })()\n")
        jsStrBuilder.append("}")

        webViewX.evaluateJavascript(jsStrBuilder.toString(), null)
    }

    private var reloadPending: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ct_web_layout)

        // The same listener object is removed in onDestroy.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Reading the lazy launchers here registers them during onCreate.
        chooserLauncher
        captureImageLauncher
        captureVideoLauncher
        // Must run before loadStartPage so the listeners and the attached view exist before the
        // first load.
        setupWebView()
        loadStartPage()
    }

    override fun onDestroy() {
        super.onDestroy()

        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * A null startUrl closes the activity. The URL goes through both JSHookAop.loadUrl and
     * loadUrl, and the flipper returns to its loading child.
     */
    private fun loadStartPage() {
        val url = startUrl
        if (url != null) {
            webViewX.apply {
                JSHookAop.loadUrl(webViewX, url)
                loadUrl(url)
            }

            switcher.displayedChild = 0
        } else {
            finish()
        }
    }

    private fun checkPermissions(permissions: Array<String>): Boolean {
        // Up to API 23 this returns true; through API 32 the storage request result decides, and
        // from API 33 the media permissions derived from the accept types.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) true
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) CtUtils
            .requestStoragePermissions(this)
        else CtUtils
            .requestPermissions(this, permissions)
    }

    private fun launchFileChooser(param: WebChromeClient.FileChooserParams) {
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // Each accept type maps to one permission; for example ["image/png", "video/mp4"]
                // gives READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, and a type matching none maps to
                // an empty string.
                param.acceptTypes.map {
                    if (it.contains("image")) "android.permission.READ_MEDIA_IMAGES"
                    else if (it.contains("video")) "android.permission.READ_MEDIA_VIDEO"
                    else if (it.contains("audio")) "android.permission.READ_MEDIA_AUDIO"
                    else ""
                }.toTypedArray()
            else
                arrayOf()

        // A failed check answers the web callback at once with an empty array.
        if (!checkPermissions(permissions)) {
            deliverFileChooserResult(arrayOf())
            return
        }

        val allowMultiple = param.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE

        val intent = param.createIntent()
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        if (param.acceptTypes.size > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, param.acceptTypes)
        }

        intent.addCategory(Intent.CATEGORY_OPENABLE)

        chooserLauncher.launch(intent)
    }

    private fun notifyMediaScanner() {
        try {
            // 回调后fileUri会被清空，先保存用于媒体扫描
            val capturedUri = fileUri
            // Opening the stream checks the captured URI is readable; if it throws, the catch
            // answers with an empty array instead.
            contentResolver.openInputStream(fileUri!!).use {
                deliverFileChooserResult(arrayOf(fileUri!!))
            }
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, capturedUri))
        } catch (_: Throwable) {
            deliverFileChooserResult(arrayOf())
        }
    }

    private fun launchChooserForType(acceptType: String) {
        // Without the permissions the request is answered with an empty array.
        if (!hasStoragePermissions()) {
            deliverFileChooserResult(arrayOf())
        } else {
            if (acceptType.contains("image")) {
                // The inserted URI is both the camera's output target and what notifyMediaScanner
                // later delivers.
                fileUri = CtUtils.insertImageUri(contentResolver)
                captureImageLauncher.launch(fileUri)
            } else if (acceptType.contains("video")) {
                fileUri = CtUtils.insertVideoUri(contentResolver)
                captureVideoLauncher.launch(fileUri)
            } else throw Throwable("not recognize acceptType")
        }
    }

    private fun hasStoragePermissions(): Boolean {
        // Up to API 23 this returns true; API 24 to 29 asks for camera and storage, and API 30 and
        // later only for camera, each decided by the CtUtils result.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) true
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) CtUtils
            .requestCameraAndStoragePermissions(this)
        else CtUtils.requestCameraPermission(this)
    }

    private fun deliverFileChooserResult(result: Array<Uri>) {
        // Clearing the callback makes later calls no-ops, so each request is answered at most
        // once.
        filePathCallback?.onReceiveValue(result)
        filePathCallback = null
        fileUri = null
    }

    fun openUrl(title: String?, url: String) {
        try {
            // Any Throwable from the host handler is swallowed, so a page request cannot crash the
            // activity.
            FusionAgent.fusionInf.onOpenUrl(this, title, url)
        } catch (_: Throwable) {
        }
    }

    fun download(url: String) {
        try {
            FusionAgent.fusionInf.onDownload(url)
        } catch (_: Throwable) {
        }
    }

    override fun onBackPressed() {
        if (shouldGoBackInWebView()) {
            webViewX.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds {code, msg, data} and passes the string through JsResultEncoder; a null data leaves
     * the key out, since JSONObject.put with null removes it. Any failure yields "{}".
     */
    open fun buildResultJson(code: Int, msg: String, data: JSONObject? = null): String {
        return try {
            val result = JSONObject()

            result.put("code", code)
            result.put("msg", msg)
            result.put("data", data)

            JsResultEncoder.encode(result.toString())
        } catch (_: Throwable) {
            "{}"
        }
    }

    /**
     * When the first history entry is an inline data:text/html page, going back is allowed only
     * from index 2 upward, so that page is never returned to. For example, with history [data
     * page, A, B] at B, back goes to A; at A it leaves the activity. Without such a first entry,
     * it follows canGoBack.
     */
    private fun shouldGoBackInWebView(): Boolean {
        val list = webViewX.copyBackForwardList()
        val index = list.currentIndex
        val item = list.getItemAtIndex(0)
        val url = item?.originalUrl

        return webViewX.canGoBack() && url != null && url.contains("" + "data:text/html;charset=utf-8") && index > 1 || webViewX.canGoBack() && (url == null || !url.contains(
            "data:text/html;charset=utf-8"
        ))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A toast is shown if any requested permission was denied.
        if (grantResults.any { it == PackageManager.PERMISSION_DENIED })
            FusionAgent.fusionInf.onToast("申请所需权限的权限已被拒绝")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // For example, a 96 px status bar at a view scale of 2.0 gives 48; toInt truncates the
        // float division.
        if (hasFocus && statusBarHeight == 0) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight(this)
            statusBarHeightScale = (statusBarHeight / webViewX.scale).toInt()

            CtSdk.log("H: $statusBarHeightScale")
        }
    }

    /**
     * Reused on every layout pass rather than allocating a Rect each time.
     */
    private val visibleFrame = Rect()
    private val rootView by lazy { findViewById<ViewGroup>(android.R.id.content) }
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            rootView.getWindowVisibleDisplayFrame(visibleFrame)

            val rootViewHeight = rootView.rootView.height
            // The part of the window below the visible frame is taken as the keyboard.
            val keyboardHeight = rootViewHeight - visibleFrame.bottom

            // Above 15% counts as a keyboard: with a 2000 px root, a bottom of 1200 gives 800 >
            // 300, so the WebView is set to 1200 px; a bottom of 1900 gives 100, and it returns to
            // MATCH_PARENT.
            if (keyboardHeight > rootViewHeight * 0.15) {
                // 键盘可见
                val params: ViewGroup.LayoutParams = webViewX.layoutParams
                params.height = rootViewHeight - keyboardHeight
                webViewX.layoutParams = params
            } else {
                // 键盘不可见
                val params: ViewGroup.LayoutParams = webViewX.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                webViewX.layoutParams = params
            }
        }
    }
}
