/*
 * Base activity for screens built around an X5 WebView. initView creates the view (createWebview)
 * and then configures it (initWebViewSettings); both must run before webView is used. Every URL
 * load and back step passes through exposeScoreTaskBridge, so the "myScoreTask" JavaScript bridge
 * exists only on internal pages. The back key walks the web history before finishing the activity.
 * A QR-code callback from the web view leads to a bottom action dialog that either decodes the
 * code through a server request and opens the chosen link, or saves the image. Helpers inject
 * grayscale and dark-mode scripts and save images to external storage.
 */
package com.galvovex.wuzhou.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ScoreTaskJsBridge;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.bean.QRCodeBean;
import com.galvovex.wuzhou.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class WebViewBaseActivity extends BaseActivity {
    private static final String webCacheDir = "/webcache";
    private String imageUrl = "";
    public WebView webView;
    /**
     * The kind of file chooser the page asks for, set by the screens whose pages upload files.
     */
    public int openFileChooserType;

    // 打开爆料页
    private void openBaoLiao() {
        // Returns early on a second tap within ClickGuard's interval, so a double tap does not run
        // two checks or open two screens.
        if (ClickGuard.isFastClick()) {
            return;
        }
        BaoLiaoChecker.getInstance().check(mContext, new BaoLiaoChecker.Callback() {
            @Override
            public void onResult(boolean passed) {
                // Only a passed check opens the screen. The bundle added to the intent is empty,
                // so the only extra is isHomeLeft=true. The click is recorded after startActivity.
                if (passed) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(WebViewBaseActivity.this.mContext, BaoLiaoActivity.class);
                    intent.putExtra("isHomeLeft", true);
                    intent.putExtras(bundle);
                    WebViewBaseActivity.this.startActivity(intent);
                    WebViewBaseActivity.this.AnalysisColumnClickCount("left_function", "home_left_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                }
            }
        });
    }

    // 打开积分商城
    private void openCreditMall() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(mContext, CreditActivity.class);
        // The mall address comes from the app's config response; if it is missing, CreditActivity
        // receives a null url extra.
        intent.putExtra("url", readApp.configresponse.duibaMallUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 检查是否有网页缓存开关
     */
    public boolean isOpenCache() {
        // Always returns true, so every caller sees the cache switch as on.
        return true;
    }


    /**
     * The back action: goes back one step in the web history if possible, otherwise finishes the
     * activity; a null webView also finishes it.
     */
    public void checkWebviewBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else
                finish();
        } else {
            finish();
        }
    }

    /**
     * Before the web view opens url: the score-task bridge for the app's own pages only, taken out
     * for any other page; a script (javascript:) runs on the page that is open and changes nothing.
     */
    protected void exposeScoreTaskBridge(String url) {
        // Three cases: internal URLs get a fresh bridge, javascript: URLs leave the current state
        // alone because they run inside the page already shown, and any other URL removes the
        // bridge. Example: going from an internal page to an external link removes it, and going
        // back to the internal page adds it again.
        if (StringUtils.isInternal(url)) {
            webView.addJavascriptInterface(new ScoreTaskJsBridge(this, null), "myScoreTask");
        } else if (!url.startsWith("javascript:")) {
            webView.removeJavascriptInterface("myScoreTask");
        }
    }

    public void createWebview() {
        // Creates the view only once; a second call keeps the existing webView and its overrides.
        if (webView == null) {
            webView = new BaseWebviewX5(this) {
                @Override
                public void loadUrl(String url) {
                    exposeScoreTaskBridge(url);
                    super.loadUrl(url);
                }

                @Override
                public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
                    exposeScoreTaskBridge(url);
                    super.loadUrl(url, additionalHttpHeaders);
                }

                @Override
                public void goBack() {
                    // Checks the bridge against the entry one step back, which is the page goBack
                    // is about to show. This relies on the caller having checked canGoBack, so
                    // that the current index minus one is at least 0.
                    WebBackForwardList history = copyBackForwardList();
                    exposeScoreTaskBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
                    super.goBack();
                }

                @Override
                public void onQrCodeResult(final String qrUrl, final String qrName) {
                    // Passes true so the dialog shows the QR option; index 1 is the QR choice and
                    // any other index saves the image.
                    WebViewBaseActivity.this.showWebViewImageDialog(true, new ImageOptionListener() {
                        @Override
                        public void onOptionSelected(int index) {
                            if (index == 1) {
                                // Sends the image URL and name to the server to decode. A
                                // non-empty result list is offered in a scan dialog, and the
                                // chosen non-empty link opens in the link activity with an empty
                                // title and sharing off.
                                WebViewBaseActivity.this.ScanQrUrlData("wzrbs", qrUrl, qrName, new ResultCallback<String>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String strResult) {
                                        List<QRCodeBean.ListBean> data = WebViewBaseActivity.this.getScanQrJson2Str(strResult);
                                        if (data != null && data.size() > 0) {
                                            WebViewBaseActivity.this.showScanDialog(WebViewBaseActivity.this.mContext, data, new BaseActivity.ScanResultListener() {
                                                @Override
                                                public void onScanResult(String data) {
                                                    Logger.debug("qrcode", "ScanQrResult data:" + data);
                                                    if (!StringUtils.isEmpty(data)) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("url", data);
                                                        bundle.putString("title", "");
                                                        bundle.putBoolean("isShowShare", false);
                                                        ActivityLauncher.startLinkActivity(WebViewBaseActivity.this.mContext, bundle);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFail(String errMsg) {
                                        Logger.debug("qrcode", "onFail：" + errMsg);
                                        // Decoding failures reach the user only as this toast; the
                                        // error text is written to the debug log.
                                        ToastUtils.show("二维码识别识别,请稍后重试.");
                                    }
                                });
                            } else {
                                // Uses the same qrUrl as the image to save.
                                RequestManager2.getInstance().saveImage(WebViewBaseActivity.this.mContext, true, qrUrl, null);
                            }
                        }
                    });
                }
            };
        }
    }

    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_GEOLOCATION = 2;
    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Checks only fine location. If it is missing, both fine and coarse are requested with
     * REQUEST_GEOLOCATION and false is returned; the user's answer arrives later in
     * onRequestPermissionsResult, so callers must wait for it rather than retry at once.
     */
    public static boolean verifyLocationPermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_LOCATION,
                    REQUEST_GEOLOCATION
            );
            return false;
        } else {
            return true;
        }
    }

    public GeolocationPermissionsCallback mGeolocationCallback;

    public String locationPermissionUrl;

    /**
     * Order matters: the settings below dereference webView, which createWebview must have built
     * first.
     */
    @Override
    protected void initView() {
        createWebview();
        initWebViewSettings();
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebViewSettings() {
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Dark mode only sets a dark background; light mode turns off the horizontal scroll bar
        // and keeps the scroll bars from fading, on both the X5 extension (when present) and the
        // view.
        if (ReaderApplication.getInstace().isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        } else {
            webView.setHorizontalScrollBarEnabled(false);//水平不显示
            if (webView.getX5WebViewExtension() != null)
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            webView.setScrollbarFadingEnabled(false);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (DeviceUtils.supportsWebDebugging()) {
            ApplicationInfo appInfo = WebViewBaseActivity.this.getApplicationInfo();
            if ((0 != (ApplicationInfo.FLAG_DEBUGGABLE & appInfo.flags))) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }
        if (DeviceUtils.supportsMediaAutoplay()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (DeviceUtils.supportsMixedContentMode()) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Removes three named interfaces, then adds myScoreTask for the start page. The first
        // loadUrl then runs exposeScoreTaskBridge, which takes the bridge out again if the page is
        // not internal.
        webView.getSettings().setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.addJavascriptInterface(new ScoreTaskJsBridge(this, null), "myScoreTask");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // File URLs may not reach other file URLs or other origins from JavaScript, while plain
        // file and content access stays on.
        webSettings.setAllowFileAccessFromFileURLs(false);  //Allows JavaScript of a file loaded via "file" scheme to access content from other file scheme URLs
        webSettings.setAllowUniversalAccessFromFileURLs(false);  //Allows JavaScript of a file loaded via "file" scheme to access content from any origin.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);  // 优先加载视图资源

        webView.getSettings().setDatabaseEnabled(true);
        // A single directory under the app's internal files dir, for example <files>/webcache,
        // serves as both the database and the app-cache path.
        final String cachePath = getFilesDir().getAbsolutePath() + webCacheDir;
        Logger.e("cachePath", cachePath);
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局

        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true); // 当输入文本框时,可能需要保存上次的输入值
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        // This second call replaces the agent set on the line above with the one CookieUtils
        // builds.
        webSettings.setUserAgentString(CookieUtils.getUserAgent());
    }

    public void openInviteCodePage() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String inviteCode = "";
        int inviteNum = 0;
        // Without account info the URL is built with an empty invite code and a count of 0.
        if (getAccountInfo() != null) {
            getAccountInfo().getUid();
            inviteCode = getAccountInfo().inviteCode;
            inviteNum = getAccountInfo().getInviteNum();
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum));
        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);

        intent.putExtras(bundle);
        intent.setClass(mContext, HomeInviteCodeWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * -----------------------handle back button ------------------------------------
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press, so the default back handling never runs; checkWebviewBack
        // decides between web history and finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            checkWebviewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * -----------------------end handle back button ------------------------------------
     */
    //一键变灰
    public void js2JavaDocumentOneKeyGray(WebView myWebView) {
        // Defines and runs a function that sets a 100% grayscale filter on the html element, under
        // each vendor-prefixed style name.
        myWebView.evaluateJavascript("function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];curHtml.style['-webkit-filter'] = 'grayscale(100%)';curHtml.style['-moz-filter'] = 'grayscale(100%)';curHtml.style['-ms-filter'] = 'grayscale(100%)';curHtml.style['-o-filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                "oneKeyGray();", null);
    }

    //夜间模式
    public void js2JavaDocumentDarkMode(WebView myWebView) {
        // Called with 1: unless the URL has themeGray=1, it loads the DarkReader script into the
        // page head if it is not yet defined and then enables it, trying fetch as its fetch
        // method; every step catches errors and logs them to the console.
        String darkModeJS = "try{function darkModel(n){var _getUrlParam=function(param){var sValue=window.location.href.match(new RegExp(\"[?&]\"+param+\"=([^&]*)(&?)\",\"i\"));return sValue?sValue[1]:sValue};if(n!==1&&n!==0&&(window.navigator.userAgent.indexOf(\"xkyApp\")===-1||!_getUrlParam(\"xkyApp\"))||_getUrlParam(\"themeGray\")==1)return;var _darkUrl=\"https://cdn.example/global/app/v1/common/js/darkreader.min.js\";function loadScript(url,callback){var script=document.createElement(\"script\");script.type=\"text/javaScript\";try{if(script.readyState){script.onreadystatechange=function(){if(script.readyState==\"loaded\"||script.readyState==\"complete\"){script.onreadystatechange=null;typeof callback==\"function\"&&callback()}}}else{script.onload=function(){typeof callback==\"function\"&&callback()}}script.src=url;document.getElementsByTagName(\"head\")[0].appendChild(script)}catch(e){console.log(e)}}function darkModelToggle(){try{if(n===1){if(!DarkReader.isEnabled()){try{DarkReader.setFetchMethod(window.fetch)}catch(e){console.log(e)}DarkReader.enable()}}else if(n===0){DarkReader.isEnabled()&&DarkReader.disable()}}catch(e){console.log(e)}}if(typeof DarkReader===\"undefined\"){loadScript(_darkUrl,darkModelToggle)}else{darkModelToggle()}}darkModel(1)}catch(e){console.log(e)}";
        myWebView.evaluateJavascript(darkModeJS, null);
    }

    /**
     * 单图片显示弹出框
     */
    public void showWebViewImageDialog(boolean showQrCode, ImageOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View myView = LayoutInflater.from(mContext).inflate(R.layout.webview_image_dialog_custom_view, null);
        builder.setView(myView);

        final AlertDialog dialog = builder.create();
        TextView qrcode = (TextView) myView.findViewById(R.id.qrcode);
        View qrcodeLine = (View) myView.findViewById(R.id.qrcode_line);
        TextView download = (TextView) myView.findViewById(R.id.download);
        // Without the QR option, both the QR row and its separator line are hidden, leaving only
        // the download row.
        if (!showQrCode) {
            qrcode.setVisibility(View.GONE);
            qrcodeLine.setVisibility(View.GONE);

        }
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each row dismisses the dialog before calling the listener, so a listener that
                // opens another dialog does not stack it on this one.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    listener.onOptionSelected(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (listener != null)
                    listener.onOptionSelected(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The window attributes are changed after show(): bottom gravity and the full screen width
        // stored in the application.
        dialog.show();
        //设置显示大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ReaderApplication.getInstace().screenWidth * 1;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Decodes with default Base64 flags and writes the whole byte array to savePath, replacing any
     * existing file; a decoding or I/O error is thrown to the caller.
     */
    public static void decoderBase64File(String base64Code, String savePath) throws Exception {
        byte[] buffer;
        buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(savePath);
        out.write(buffer);
        out.close();
    }

    // 创建SaveImageTask AsyncTask
    private class SaveImageTask extends AsyncTask<String, Void, String> {

        /**
         * Downloads imageUrl with a GET request and a 20-second connect timeout into <external
         * storage>/Download/<current time in ms>.jpg, for example Download/1700000000000.jpg,
         * copying 4 KB at a time. It returns a message naming the saved path; any exception
         * becomes "保存失败！" followed by the exception's message.
         */
        @Override
        protected String doInBackground(String... strings) {

            try {
                String filepath = null;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    filepath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    ToastUtils.show("SD卡不可用");
                }
                File file = new File(filepath + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imageFile = new File(filepath + "/Download/" + new Date().getTime() + ".jpg");
                //创建一个url对象
                URL url = new URL(imageUrl);
                //打开URL连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //设置请求的方式
                conn.setRequestMethod("GET");
                //设置超时时间
                conn.setConnectTimeout(20 * 1000);
                //打开输入流
                InputStream inputStream = null;
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //得到输入流
                    inputStream = conn.getInputStream();
                }
                //创建字节数组,每次缓冲4kb
                byte[] buffer = new byte[1024 * 4];
                //用于保存每次读取到的字节数
                int len = 0;
                //输出流
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                //保存数据，得到读取完成时len值为-1
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                //关闭流
                outputStream.close();
                return "图片已保存至：" + imageFile.getAbsolutePath();

            } catch (Exception e) {
                return "保存失败！" + e.getLocalizedMessage();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the toast for success or failure is shown
            // from here and not from the background work.
            ToastUtils.show(result);
        }
    }

    /**
     * Receives 1 for the QR-code choice and 2 for the download choice from showWebViewImageDialog.
     */
    public interface ImageOptionListener {
        void onOptionSelected(int index);
    }
}
