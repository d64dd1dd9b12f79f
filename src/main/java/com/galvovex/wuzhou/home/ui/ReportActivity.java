/*
 * Shows a report form inside a web view and connects that page to native toolbar, permission,
 * image-picking and upload features. initData builds the report URL from the bundle extras, the
 * user id and theme flags, then loads it with the report_app bridge attached. Bridge calls are
 * posted to the UI thread and handled by activitesListener, which updates viewMode and the
 * toolbar, and can start a permission check followed by the gallery picker. A picked image passes
 * through onActivityResult and OssUploader compression and upload, with progress shown through
 * MainHandler; each uploaded URL is handed back to the page through setSubmitFile.
 */
package com.galvovex.wuzhou.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityEventListener;
import cn.talrolor.city.ActivityWebViewClient;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.Logger;
import com.luck.picture.lib.config.PictureMimeType;
import androidx.annotation.Nullable;
import cn.talrolor.city.OnBackListener;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.PhotoApi;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.VideoUploader;
import cn.talrolor.city.ImageEngineFactory;
import com.luck.picture.lib.PictureSelector;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The compress and upload methods below implement ImageUploadListener2, and this instance is
 * passed to OssUploader in uploadSelectedImages so those methods receive its progress.
 */
public class ReportActivity extends WebViewBaseActivity implements BaseWebChromeClient.ChromeCallback, ImageUploadListener2 {

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.baoliao_save)
    TextView right_submit;
    @BindView(2131297589)
    ImageView img_left_navagation_back;
    @BindView(2131297906)
    LinearLayout layoutError;
    @BindView(2131296545)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    /**
     * Built lazily by MainHandler on the first message 1 and reused after that, so it stays null
     * until an upload hint has been shown.
     */
    private MaterialDialog progressDialog;
    //需要登录时返回
    public boolean isLoginReturn = false;
    public boolean mInited = false;
    public boolean mNetworkError = false;
    /**
     * Key for the column id read in getBundleExtras; a missing column defaults to "0".
     */
    public static final String columnIDStr = "columnID";
    public static final String articleTitleStr = "reportTitle";
    /**
     * Casts the application object, so the application class must implement ThemeData or this
     * initializer throws ClassCastException.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set in initData from the gray flag, then used for the loading indicator, the dialog widget
     * colour and the submit text in mode 3.
     */
    int themeColorInt;
    private String target;
    private String reportTitle;
    private String targetId;
    private String targetType;
    private String columnId;
    //视图模式 1 默认标题  2 返回模式   3 提交模式
    private int viewMode = 1;
    String reportUrl;


    /**
     * Created at the end of initData and set to null in onDestroy; showUploadingDialog and
     * dimissMdDialog expect it to be non-null.
     */
    private ReportActivity.MainHandler handler;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.report_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme(){
        return  R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme(){
        return  R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * targetId and targetType stay null when absent, reportTitle defaults to "" and columnId to
     * "0", which initData treats as having no column.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            target = bundle.getString("target");
            targetId = bundle.getString("targetID");
            targetType = bundle.getString("targetType");
            reportTitle = bundle.getString("reportTitle","");
            columnId = bundle.getString(columnIDStr,"0");
        }
    }

    /**
     * Applies colours and toolbar sizing, builds reportUrl, configures and loads the web view, and
     * wires the back arrow. The handler is created last, so upload dialogs work only after this
     * returns.
     */
    @Override
    protected void initData() {

        setSwipeBackEnable(false);
        /**
         * 视图模式
         */
        viewMode = 1;


        // themeGray 1 picks the grey resource, 0 parses the theme's own colour, and any other
        // value falls back to the configured overall theme colour.
        if (themeData.themeGray == 1) {
            themeColorInt = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColorInt = Color.parseColor(themeData.themeColor);
        } else {
            themeColorInt = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        int mColor = readApp.isDarkMode? getResources().getColor(R.color.item_bg_color_dark):Color.WHITE;
        int mTextColor=readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):Color.parseColor("#FF333333");
        setTitleColor(mTextColor);
        if (readApp.isDarkMode){
            setStatusBar(4);
        }else{
            StatusBarUtils.setLightMode(this);
        }
        setToolbarBackgroundColor(mColor, true,readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):Color.BLACK);
        mLineV.setBackgroundColor(readApp.isDarkMode?getResources().getColor(R.color.item_divider_color_dark_2):Color.parseColor("#ededed"));

        img_left_navagation_back.setImageDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back));
        img_left_navagation_back.setColorFilter(readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):Color.BLACK);

        // Toolbar padding is removed and both the toolbar and its back layout get status-bar
        // height plus toolbar_height, e.g. 72 + 144.0 gives 216 px, so the bar also covers the
        // status bar area.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        mToolbar.setPadding(0,0,0,0);
        ViewGroup.LayoutParams relativeParams = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams linearParams =  mToolbar.getLayoutParams();
        linearParams.height = relativeParams.height = (int)(statusBarHeight + getResources().getDimension(R.dimen.toolbar_height));
        toorbar_back_lay.setLayoutParams(relativeParams);
        mToolbar.setLayoutParams(linearParams);


        loadingView.setIndicatorColor(themeColorInt);

        // The submit button starts grey; it takes themeColorInt only when the page sends type 3.
        right_submit.setVisibility(View.VISIBLE);
        right_submit.setText(getString(R.string.activites_right_submit));
        right_submit.setTextColor(Color.parseColor("#A1A1A1"));
        right_submit.setBackgroundColor(mColor);

        tv_home_title.setVisibility(View.VISIBLE);
        tv_home_title.setText(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao + "内容");

        // The web view comes from the base class and is hosted inside frameLayout, which
        // onProgressChanged and showError toggle.
        frameLayout.addView(webView);
        String reportBaseURL = ServerConfig.getInstance().getWebBaseUrl() + "/";
        HashMap<String,String> commonParams= ApiUrls.buildCommonParams();

        //页面存在栏目ID参数
        if(!StringUtils.isEmpty(columnId)&&!"0".equals(columnId)) {
            // With a real column id, types 220, 221 and 106 put columnId where targetId goes, and
            // other types join them as targetId-columnId. Without a column the plain targetId is
            // used, e.g. uid 5, target a, targetId 9, type 101 gives
            // reportSubmitInfo/wzrbs_5_a_9_101.
            if("220".equals(targetType) || "221".equals(targetType)){
                reportUrl = reportBaseURL+"reportSubmitInfo/wzrbs"+"_"+commonParams.get("uid")+"_"+target+"_"+columnId+"_"+targetType;
            }else if("106".equals(targetType)){
                reportUrl = reportBaseURL+"reportSubmitInfo/wzrbs"+"_"+commonParams.get("uid")+"_"+target+"_"+columnId+"_"+targetType;

            }else {
                // For example uid 5, target a, targetId 9, column 3 and type 101 give
                // reportSubmitInfo/wzrbs_5_a_9-3_101.
                reportUrl = reportBaseURL+"reportSubmitInfo/wzrbs"+"_"+commonParams.get("uid")+"_"+target+"_"+targetId+"-"+columnId+"_"+targetType;
            }

        }else{
          //没有栏目ID
            reportUrl = reportBaseURL+"reportSubmitInfo/wzrbs"+"_"+commonParams.get("uid")+"_"+target+"_"+targetId+"_"+targetType;
        }
        // Drops the first character of the theme colour, so "#D32F2F" becomes "D32F2F"; this uses
        // themeColor even when the gray flag picked another native colour.
        String mColorStr = themeData.themeColor;
        mColorStr = mColorStr.substring(1,mColorStr.length());

        // The title is URL-encoded only when non-empty, because it is placed raw into the query
        // string below.
        if(!StringUtils.isEmpty(reportTitle)){
            reportTitle = StringUtils.encode(reportTitle);
        }
        reportUrl = reportUrl+"?reportTitle=";
        reportUrl = reportUrl+reportTitle;
        // The result looks like ...?reportTitle=abc&themeColor=D32F2F&themeGray=0&themeDark=1, so
        // the page can match the native theme.
        reportUrl = reportUrl + "&themeColor=" + mColorStr + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode?1:0);


        openFileChooserType = 1;

        // In dark mode the page stays hidden until onProgressChanged reaches 100 and shows
        // frameLayout again.
        if(readApp.isDarkMode){
            frameLayout.setVisibility(View.GONE);
        }

        // The app cache is turned off unless the URL contains "webportal"; reportUrl is always
        // assigned above, so the null check never takes effect.
        if (reportUrl != null && !reportUrl.contains("webportal")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        // Stops pages loaded from file URLs from reading other file or cross-origin content.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        String finalReportUrl = reportUrl;
        webView.setWebViewClient(new ActivityWebViewClient(this, webView,mContext, getAccountInfo(),targetId));
        webView.setWebChromeClient(new ReportChromeClient());

        // Page script reaches JsBridge as the global object report_app.
        webView.addJavascriptInterface(new JsBridge(), "report_app");

        // The listener is set before loadUrl so bridge calls from the newly loaded page find it;
        // bridge methods drop calls while it is null.
        setupActivityListener();

        webView.loadUrl(finalReportUrl, CookieUtils.getHeaders(webView.getUrl()));

        // The toolbar back arrow is routed to the base class checkWebviewBack instead of finishing
        // the activity straight away.
        isCheckLeftCanGoBack(true);
        setLeftBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                checkWebviewBack();
            }
        });

        initOSS();

        // Must come after anything that can show the upload dialog, since showUploadingDialog and
        // dimissMdDialog send their messages through this handler.
        handler = new ReportActivity.MainHandler(this);
    }


    /**
     * Apart from onProgressChanged, each override only logs and then delegates to
     * BaseWebChromeClient, so behaviour such as the file chooser comes from that base class.
     */
    private class ReportChromeClient extends BaseWebChromeClient {

        private ReportChromeClient() {
            super(ReportActivity.this);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.debug(TAG_LOG, "onReceivedTitle ... 获取到标题: " + title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            Logger.debug(TAG_LOG, "onReceivedIcon ... 获取到主界面icon");
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the gray script is applied when gray mode is on, the spinner is hidden and
            // the frame is shown; any lower value keeps the spinner visible.
            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    ReportActivity.this.js2JavaDocumentOneKeyGray(ReportActivity.this.webView);
                }
                loadingView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug(TAG_LOG, "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");

            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);


        }

        @Override
        public void onCloseWindow(WebView view) {
            Logger.debug(TAG_LOG, "onCloseWindow ... 通知主机应用程序关闭给定的WebVIEW，并在必要时从视图系统中删除它 ");

            super.onCloseWindow(view);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Logger.debug(TAG_LOG, "onCreateWindow ... 请求主机应用程序创建一个新窗口 ");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Logger.debug(TAG_LOG, "onJsAlert ... 对话框事件 2个按钮 ");
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            Logger.debug(TAG_LOG, "onJsAlert ... 对话框事件 1个按钮 ");
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            Logger.debug(TAG_LOG, "onJsAlert ... 对话框事件 提示类，没有按钮 ");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Logger.debug(TAG_LOG, "onJsBeforeUnload ... 告诉客户端显示一个对话框以确认导航离开当前页面 ");
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onRequestFocus(WebView view) {
            Logger.debug(TAG_LOG, "onRequestFocus ... 此WebVIEW请求显示和焦点 ");
            super.onRequestFocus(view);
        }

        @Override
        public void onHideCustomView() {
            Logger.debug(TAG_LOG, "onHideCustomView ... 通知主程序当前页面已经退出全屏模式。主程序需要隐藏自定义view。 ");
            super.onHideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.debug(TAG_LOG, "onConsoleMessage ... 将JavaScript的调试信息提交给主机应用 ");
            return super.onConsoleMessage(consoleMessage);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            Logger.debug(TAG_LOG, "getDefaultVideoPoster ... 当不播放时，视频元素由'poster' 图像表示 ");
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Logger.debug(TAG_LOG, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            Logger.debug(TAG_LOG, "onPermissionRequestCanceled ... 通知主程序权限请求被取消。相关ui应该被隐藏 ");
            super.onPermissionRequestCanceled(request);
        }

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            Logger.debug(TAG_LOG, "getVideoLoadingProgressView ... 获取在全屏视频正在缓冲的同时显示的视图 ");
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            Logger.debug(TAG_LOG, "onGeolocationPermissionsHidePrompt ... 如果上面那个权限取消会调用这个，因为没有权限，所以相关ui应该被隐藏 ");
            super.onGeolocationPermissionsHidePrompt();
        }
    }
    /**
     * JavaScript bridge methods run off the UI thread, so each one posts its work onto the web
     * view to call activitesListener on the UI thread, and does nothing if the listener is null.
     */
    public class JsBridge {

        /**
         * type follows setTopTitle1: 1 sets the title, 2 sets mode and button text, 3 sets mode
         * and button colour.
         */
        @JavascriptInterface
        public void setTopTitle(int type, String text) {

            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.setTopTitle(webView, type, text);
                    }
                });
            }
        }

        /**
         * mediaType and fileId are stored and later echoed back with the uploaded URL in
         * setSubmitFile, so the page can match the upload to its field.
         */
        @JavascriptInterface
        public void checkIsHasWritePermissions(String mediaType,String fileId) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.checkWritePermission(mediaType, fileId);
                    }
                });
            }
        }

        /**
         * The page reports the result of reportSubmit() here.
         */
        @JavascriptInterface
        public void submitSuccess(boolean isSuccess) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.submitSuccess(isSuccess);
                    }
                });
            }
        }

    }

    /**
     * Created in setupActivityListener during initData; JsBridge posts every call to it.
     */
    public ActivityEventListener activitesListener;

    /**
     * Builds the listener that turns bridge calls into native actions on this activity.
     */
    private void setupActivityListener() {

        activitesListener = new ActivityEventListener() {

            @Override
            public void checkWritePermission(String type,String fileId) {
                // The type and file id are stored before the fast-click check, so a throttled call
                // still overwrites them.
                mediaType = type;
                ReportActivity.this.fileId = fileId;
                Logger.debug(TAG_LOG,"checkIsHasWritePermissions:"+ mediaType+"  fileId:"+fileId);
                String permissionHint ="";
                if (ClickGuard.isFastClick()) return;
                permissionHint = String.format(mContext.getResources().getString(R.string.permission_media_hint), "梧州零距离");
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(ReportActivity.this, permissionHint, new ReaderApplication.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean ok) {
                        if (ok) {
                            // After permission is granted, any type containing "video" or "4"
                            // returns without opening a picker, so only image requests reach
                            // openImagePicker.
                            if (!StringUtils.isEmpty(ReportActivity.this.mediaType) && (ReportActivity.this.mediaType.contains("video") || ReportActivity.this.mediaType.contains("4"))) {
                                return;
                            }
                            ReportActivity.this.openImagePicker();
                        } else {
                            // On denial the base class listener is cleared by passing null to
                            // setmListener.
                            ReportActivity.this.setmListener(null);
                        }

                    }
                }, FileUtils2.mediaPermissions());
            }

            @Override
            public void setTopTitle(WebView webView, int type, String text) {
                setTopTitle1(type, text);
            }

            @Override
            public void submitSuccess(boolean isSuccess) {
                // After a successful submit the title becomes "举报", the submit button is hidden
                // and viewMode becomes 2; false leaves everything unchanged.
                if (isSuccess){
                    tv_home_title.setText("举报");
                    right_submit.setVisibility(View.INVISIBLE);
                    viewMode = 2;
                }
            }

            @Override
            public void openUrl(String url) {

            }

            @Override
            public void handleUrl(String url) {

            }
        };
    }

    /**
     * 选择图片
     */
    private void openImagePicker() {
        // Opens a gallery-only picker that requires exactly one image, with no camera; request
        // code 188 is what onActivityResult checks for.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(PhotoApi.getInstance().getEngine())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .setPictureStyle(DeviceUtils.getPickerSetting(mContext))
                .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                .isOriginalImageControl(false)
                .forResult(188);
    }

    /**
     * Last media type and file id requested by the page, sent back with each upload result.
     */
    private String mediaType;
    private String fileId;

    /**
     * Runs the page's reportSubmit() function; the page then reports its outcome through the
     * submitSuccess bridge method.
     */
    private void submitReport() {
        webView.loadUrl("javascript:" + "reportSubmit()",CookieUtils.getHeaders(webView.getUrl()));
    }

    /**
     * Only request 188 with non-null data is handled, and resultCode is not checked. On Android Q
     * and later the real path is used rather than getPath. super is called for every request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188 && data != null) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // Clearing first means an earlier pick is not uploaded again alongside the new one.
            imagePaths.clear();
            for (LocalMedia localMedia : selectedMedia) {
                String path = "";
                if (DeviceUtils.isAndroidQ()) {
                    path = localMedia.getRealPath();
                } else {
                    path = localMedia.getPath();
                }
                imagePaths.add(path);
            }

            uploadSelectedImages();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ArrayList<LocalMedia> pendingMedia;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<LocalMedia> selectedMedia;
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private OssUploader imageUploader;
    private VideoUploader imageHelper;
    private boolean isUploading;

    /**
     * A fresh OssUploader replaces any earlier one. Its ResultCallback has empty bodies, so all
     * progress arrives through this activity's ImageUploadListener2 methods.
     */
    private void uploadSelectedImages() {
        imageUploader = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFail(Boolean data) {

            }
        });
        isUploading = true;

        // Each path is both key and value, so duplicate paths collapse into one entry before
        // compression.
        HashMap<String, String> imageList = new HashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            imageList.put(imagePaths.get(i), imagePaths.get(i));
        }

        imageUploader.compressPhotos(imageList);
    }

    @Override
    public void onStartCompressImages() {

        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));


    }

    /**
     * Progress may arrive off the UI thread, so the hint is built inside runOnUiThread; 40 gives
     * the upload hint followed by "40%".
     */
    @Override
    public void onCompressImagesProgress(final int progress) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片")+ progress + "%");

            }
        });

    }

    @Override
    public void onEndCompressImages(final LinkedHashMap<String, String> compressList) {
        // Only a non-empty compressed map is committed, under the arguments "report" and "pic";
        // null or empty input starts no upload.
        if (compressList != null && compressList.size() > 0) {

            imageUploader.commitPhotos("report", "pic", compressList);

        }
    }

    @Override
    public void onStartUploadedImages() {

        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));


    }

    @Override
    public void onUploadImagesProgress(final int progress) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片")+ progress + "%");

                // When progress reaches 100 the dialog is dismissed through message 2 with
                // isFinish true.
                if (progress == 100) {
                    dimissMdDialog(true);
                }

            }
        });
    }

    /**
     * For each uploaded entry the value URL is sent to the page as
     * setSubmitFile({"type":mediaType,"fileId":fileId,"url":url}); with the single-image picker
     * there is one entry, and HashMap order is otherwise unspecified.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> list) {

        ArrayList<String> imageList = new ArrayList<>();
        Set<Map.Entry<String, String>> entrySet = list.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            imageList.add(entry.getValue());

            if (webView != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("type",mediaType);
                    obj.put("fileId",fileId);
                    obj.put("url",entry.getValue());
                    String load = "javascript: setSubmitFile(" + obj.toString() + ")";
                    // loadUrl must run on the UI thread, so a call from a background thread is
                    // posted through runOnUiThread.
                    if (DeviceUtils.isBackgroundThread()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(load,CookieUtils.getHeaders(webView.getUrl()));
                            }
                        });
                    } else {
                        webView.loadUrl(load,CookieUtils.getHeaders(webView.getUrl()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.debug(TAG_LOG, "oss图片地址：" + imageList.toString());
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onDestroy() {

        // The web view is torn down before super.onDestroy, then pending uploads are cancelled and
        // queued dialog messages are removed so none arrive after destruction.
        onDestroyWebViewX5(frameLayout, webView);

        super.onDestroy();
        if (imageUploader != null) {
            imageUploader.cancelTasks();
            imageUploader = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        // Mode 2 goes back through checkWebviewBack, mode 3 asks the page to submit, and mode 1
        // does nothing.
        switch (view.getId()) {

            case R.id.baoliao_save:

                if (viewMode == 2) {

                    checkWebviewBack();

                } else if (viewMode == 3) {

                    // Submits only when NetworkUtils.isNetworkAvailable returns true; otherwise a network-error
                    // toast is shown.
                    if (NetworkUtils.isNetworkAvailable(mContext)) {

                        submitReport();

                    } else {

                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
                break;
        }
    }

    /**
     * The message goes through the handler as what 1 and is skipped once the activity is finishing
     * or destroyed.
     */
    public void showUploadingDialog(String mMessage) {
        if (!isDestroyed() && !isFinishing()) {
            Message message = handler.obtainMessage();
            message.obj = mMessage;
            message.what = 1;
            handler.sendMessage(message);

        }
    }


    /**
     * Sent as what 2 with the flag boxed in obj; unlike showUploadingDialog, it does not check
     * whether the activity is finishing.
     */
    public void dimissMdDialog(boolean isFinish) {
        Message message = handler.obtainMessage();
        message.what = 2;
        message.obj = isFinish;
        handler.sendMessage(message);
    }

    /**
     * Type 2 changes only the button text and type 3 only its colour, each also setting viewMode;
     * types other than 1 to 3 are ignored.
     */
    public void setTopTitle1(int type, String text) {
        if (type == 1) {
            setTitle(text);
        }
        else if (type == 2) {

            viewMode = type;
            right_submit.setText(text);
        } else if (type == 3) {
            viewMode = type;
            right_submit.setTextColor(themeColorInt);
        }
    }

    /**
     * Serializes all dialog work on the main looper: what 1 shows or updates the progress dialog,
     * and what 2 dismisses it when the flag is true.
     */
    private class MainHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        MainHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored once the weakly referenced activity has been collected or
            // mContext is null.
            if (activityRef.get() == null) {
                return;
            }

            if(mContext==null) return;
            switch (msg.what) {
                case 1:

                    String message = (String) msg.obj;
                    // The first message builds a non-cancelable indeterminate progress dialog;
                    // later messages replace its text and show it again if it was dismissed.
                    if (progressDialog == null) {
                        progressDialog = new MaterialDialog.Builder(mContext)
                                .content(message)
                                .cancelable(false)
                                .widgetColor(ReportActivity.this.themeColorInt)
                                .progress(true,0)
                                .typeface(ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface())
                                .show();
                        progressDialog.setCancelable(false);

                    } else {
                        progressDialog.setContent(message);

                        if (!progressDialog.isShowing()) {


                            if (!isDestroyed()) {
                                progressDialog.showDialog(activityRef.get());
                            }
                        }
                    }
                    break;


                case 2:
                    // The boolean sent by dimissMdDialog; false leaves the dialog showing, and a
                    // dialog that was never created means there is nothing to dismiss.
                    boolean isFinish = (boolean) msg.obj;

                    if (progressDialog == null) {
                        return;
                    }


                    if (isFinish) {
                        progressDialog.dismiss();
                    }

                    break;


            }
        }
    }

    /**
     * Clears the flag and, only when logged in, has LoginManager post the user info into this web
     * view.
     */
    public void postUserInfoToHtml() {
        isLoginReturn = false;
        if (AppFlags.isLogin) {
            LoginManager.getInstance().postUserInfo(this, null, webView, null,false);
        }
    }

    /**
     * Shows either the error layout or the web frame, never both, and greys the error image in
     * gray mode.
     */
    public void showError(boolean isShow){
        if (isShow){
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(viewErrorIv);
            }
            frameLayout.setVisibility(View.GONE);

        }else {
            layoutError.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view along with the activity; onResume resumes it and its timers.
        webView.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When isLoginReturn has been set, the user info is pushed to the page before the web view
        // resumes.
        if(isLoginReturn){
            postUserInfoToHtml();
            isLoginReturn=false;
        }
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * May return null until the first upload hint has created the dialog.
     */
    public MaterialDialog getDialog() {
        return progressDialog;
    }
}
