/*
 * Hosts a web submission form, loaded for a file id from the launching intent, and lets that page
 * attach images, videos or documents that the app uploads and hands back. The page calls the
 * ActivitesJsBridge object, whose calls are relayed to activitesListener on the main thread. A
 * permission request there opens one of three pickers, and onActivityResult routes each result to
 * OssUploader, VideoUploader or PhotoApi.uploadFile. Each finished upload is reported to the page
 * through its setSubmitFile script, with the type and fileId saved from the page's request plus
 * the returned URL. Progress text goes through showUploadingDialog and dimissMdDialog as messages
 * to UiHandler, which owns the one progress dialog.
 */
package com.galvovex.wuzhou.activites.ui;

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
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ImageEngineFactory;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.VideoUploader;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebViewListener for BaseWebChromeClient and ImageUploadListener2 for the OssUploader
 * image flow. The layout comes from activites_post_details_layout, and dark or normal styles come
 * from the two theme overrides.
 */
public class ActivitesPostDetailsActivity extends WebViewBaseActivity implements BaseWebChromeClient.WebViewListener,ImageUploadListener2 {
    /**
     * Request code for the system document picker. onActivityResult matches it alongside the
     * picker codes 188 (images) and 909 (videos), so it has to stay distinct from both.
     */
    private static final int REQUEST_FILE = 0x000;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.baoliao_save)
    TextView right_submit;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;

    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;

    @BindView(R.id.av_loading)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    /**
     * Created at the end of initData and cleared in onDestroy; every dialog change goes through
     * it, so the dialog is only touched on the thread that created the handler.
     */
    private  ActivitesPostDetailsActivity.UiHandler uiHandler;

    /**
     * When true, the next onResume pushes the logged-in user's info to the page and resets the
     * flag.
     */
    public boolean isLoginReturn = false;
    public boolean mInited = false;
    public boolean mNetworkError = false;
    String pageUrl;
    /**
     * Read from the launching extras under "activites_fileid"; it names the page to load and is
     * passed to the WebViewClient. A missing extra leaves it null, which string concatenation
     * turns into "null_site.html".
     */
    private String fileId;

    private int pageState = 1; // 1: 右上角为提交 2: 右上角为完成
    /**
     * Replaced by a fresh instance on every image upload; onDestroy cancels whatever tasks the
     * latest one still has.
     */
    private OssUploader imageUploader;
    private boolean uploadingImages = false;
    /**
     * Paths of the images from the last picker result, cleared and refilled there;
     * uploadSelectedImages uses each path as both key and value for compression.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ArrayList<LocalMedia> selectedImages;
    private ArrayList<LocalMedia> selectedVideos;
    /**
     * Holds at most one path: the 909 branch clears it before adding the chosen video, and
     * uploadSelectedVideo reads only index 0.
     */
    private ArrayList<String> selectedVideoPaths = new ArrayList<>();
    /**
     * Built on the first video upload together with its listeners; later uploads reuse it and only
     * swap its source and target paths.
     */
    private VideoUploader videoUploader;
    /**
     * Path of the chosen document while it is checked and uploaded; reset to empty on rejection or
     * after the file is deleted.
     */
    private String selectedFilePath;
    /**
     * Single progress dialog, created lazily by UiHandler and reused for every later upload, so
     * callers only send text or a dismiss request.
     */
    private MaterialDialog progressDialog;
    /**
     * Type and file id from the page's checkIsHasWritePermissions call. They decide which picker
     * opens and are echoed back unchanged in each setSubmitFile payload, so a new request
     * overwrites them for any upload still running.
     */
    private String uploadType;
    private String uploadFileId;

    /**
     * This activity is handed to OssUploader as its listener in uploadSelectedImages. Compression
     * is reported first, then onEndCompressImages starts the upload, whose progress and result
     * arrive through the later callbacks.
     */
    @Override
    public void onStartCompressImages() {
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint,"图片"));
    }

    @Override
    public void onCompressImagesProgress(final int percent) {
        // Progress may arrive off the main thread, so the text is built inside runOnUiThread; the
        // message itself is still routed through uiHandler by showUploadingDialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint,"图片") + percent+"%");
            }
        });
    }

    /**
     * Takes the compressed files keyed by their original path and passes them straight to
     * commitPhotos with "activity" and "pic", which starts the upload half of the flow.
     */
    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> allImgMap) {
        // 上传并返回Url
        imageUploader.commitPhotos("activity", "pic", allImgMap);
    }

    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint,"图片"));
    }

    @Override
    public void onUploadImagesProgress(int percent) {
        final  int tempPercent = percent;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2,"图片")+tempPercent+"%");
                // At exactly 100 the dialog is dismissed in the same runnable, right after its
                // text shows 100%; lower values only update the text.
                if(tempPercent==100){
                    dimissMdDialog(true);
                }
            }
        });
    }

    /**
     * Sends every uploaded URL to the page, one setSubmitFile call per map entry, all tagged with
     * the same uploadType and uploadFileId. Example: type "6", fileId "a1" and one entry give the
     * script javascript: setSubmitFile({"type":"6","fileId":"a1","url":"..."}). The document
     * upload reuses this method with PhotoApi's result map. When webView is null, nothing is sent
     * and the URLs are only logged.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> map) {
        ArrayList<String> imgUrlList = new ArrayList<String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            imgUrlList.add(entry.getValue());
            if (webView != null) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("type", uploadType);
                    resultJson.put("fileId", uploadFileId);
                    resultJson.put("url", entry.getValue());
                    // 调用js中设置文件ID的方法
                    final String script = "javascript: setSubmitFile(" + resultJson.toString() + ")";
                    // DeviceUtils.needsUiThreadCallback decides whether the script is posted to
                    // the main thread; otherwise it runs on the calling thread. The headers are
                    // taken from the WebView's URL at the moment the script runs.
                    if (DeviceUtils.needsUiThreadCallback()) {
                        runOnUiThread(new Runnable() { // 必须在主线程中回调
                            @Override
                            public void run() {
                                Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                                JSHookAop.loadUrl(webView, script, headers);
                                webView.loadUrl(script, headers);
                            }
                        });
                    } else {
                        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, script, headers);
                        webView.loadUrl(script, headers);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // imgUrlList is collected only for this log line.
        Logger.info(TAG_LOG, "oss图片地址：" + imgUrlList.toString());
    }

    //报名详情更新文件回调
    public ActivityEventListener activitesListener;
    /**
     * Builds the listener that the bridge methods call; until initData runs this,
     * activitesListener is null and the bridge drops page calls.
     */
    private void initActivitesListener() {
        activitesListener = new ActivityEventListener() {
            @Override
            public void onSetTopTitle(WebView webView, int type, String title) {
                setTopTitle1(type,title);
            }

            /**
             * 上传附件回调：申请权限后按类型打开相应的选择器
             */
            @Override
            public void onCheckWritePermission(String type, String fileId) {
                uploadType = type;
                uploadFileId = fileId;
                Logger.info(TAG_LOG,"checkIsHasWritePermissions:"+uploadType+"  fileId:"+fileId);
                // The type and id are stored before this guard, so a rapid second tap is dropped
                // but still overwrites them.
                if (ClickGuard.isFastClick()) return;
                // The hint is the permission_media_hint resource with "城市资讯" filled into its
                // placeholder.
                String permissionHint = String.format(mContext.getResources().getString(R.string.permission_media_hint),"城市资讯");
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(ActivitesPostDetailsActivity.this, permissionHint, new ReaderApplication.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean isAuth) {
                        // A denied permission or an empty uploadType ends the request without
                        // opening any picker.
                        if (!isAuth) {
                            return;
                        }
                        if(StringUtils.isEmpty(uploadType)){
                            return;
                        }
                        // The picker is chosen by substring: a type containing "video" or "4"
                        // opens the video picker, else one containing "6" opens the document
                        // picker, else the image picker. Because video is tested first, "46" opens
                        // the video picker.
                        if (uploadType.contains("video") || uploadType.contains("4")) {
                            openVideoPicker();
                        } else if (uploadType.contains("6")) {
                            openDocumentPicker();
                        } else {
                            openImagePicker();
                        }
                    }
                }, FileUtils2.needStoragePermission());
            }

            @Override
            public void onPreviewImage(String src) {

            }

            @Override
            public void onAvatarChanged(String avatarUrl) {

            }

            // Only a save result (isSave true) switches to state 2, so the next tap on the button
            // goes back instead of submitting again; false leaves the page in state 1.
            @Override
            public void onSubmitSuccess(boolean isSave) {
                //提交成功后右上角改为完成
                if(isSave){
                    right_submit.setText("完成");
                    tv_home_title.setText("报名详情");
                    pageState = 2;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes user info only once per return from login; the flag is reset both here and inside
        // postUserInfoToHtml.
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        // The WebView and its timers are resumed on every activity resume, whether or not user
        // info was sent.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down with its container through the base helper before
        // super.onDestroy; the uploader and the handler are cleared afterwards.
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
        if (imageUploader != null) {
            imageUploader.cancelTasks();
            imageUploader = null;
        }
        if(uiHandler!=null){
            // Dropping queued messages keeps pending dialog updates from running after
            // destruction; with uiHandler null, dimissMdDialog then does nothing.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activites_post_details_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            fileId = extras.getString("activites_fileid");
        }
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    private String pendingTitle = "";
    private String pendingUrl;

    @Override
    protected void initData() {
        // Setup order matters: the WebView is added to frameLayout and given its settings, clients
        // and bridge before the page URL is loaded. uiHandler is created last, and
        // showUploadingDialog relies on it being set.
        setSwipeBackEnable(false);
        pageState = 1;
        // Light mode uses white bars with #FF333333 titles; dark mode swaps both for the dark
        // colour resources and uses setStatusBar(4) instead of a light status bar.
        int titleStatusbarColor = Color.WHITE;//浅色白色
        int titleColor = Color.parseColor("#FF333333");//浅色#FF333333
        if (readApp.isDarkMode) {
            titleStatusbarColor = getResources().getColor(R.color.item_bg_color_dark);
            titleColor = getResources().getColor(R.color.title_text_color_dark);
        }
        setTitleColor(titleColor);
        if (readApp.isDarkMode) {
            setStatusBar(4);
        } else {
            StatusBarUtils.setLightStatusBar(this);
        }
        setToolbarBackgroundColor(titleStatusbarColor, true,readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):Color.BLACK);
        mLineV.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_divider_color_dark_2) : Color.parseColor("#ededed"));
        mToolbar.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams backLp = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams toorbarLp = mToolbar.getLayoutParams();
        float toorbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        // The back layout and the toolbar both get the status bar height plus the toolbar
        // dimension, e.g. 63 + 144.0 gives 207 pixels.
        backLp.height = (int) (readApp.staBarHeight + toorbarHeight);
        toorbarLp.height = (int) (readApp.staBarHeight + toorbarHeight);
        toorbar_back_lay.setLayoutParams(backLp);
        mToolbar.setLayoutParams(toorbarLp);

        loadingView.setIndicatorColor(dialogColor);
        // The page starts in state 1: the button shows activites_right_submit in dialogColor, and
        // the title is "报名信息".
        right_submit.setVisibility(View.VISIBLE);
        right_submit.setText(getString(R.string.activites_right_submit));
        right_submit.setTextColor(dialogColor);
        right_submit.setBackgroundColor(titleStatusbarColor);
        tv_home_title.setVisibility(View.VISIBLE);
        tv_home_title.setText("报名信息");
        frameLayout.addView(this.webView);

        // The server's web address, to which
        // "activeSub/<fileId>_site.html" is appended.
        String urlPrefix = ServerConfig.getInstance().getWebBaseUrl() + "/";
        // Example: fileId 123 gives <web base>/activeSub/123_site.html.
        pageUrl = urlPrefix + "activeSub/" + fileId+"_site.html";

        //设置主题参数
        String color = themeData.themeColor.substring(1, themeData.themeColor.length());
        // The theme colour loses its first character, e.g. "#1E88E5" becomes "1E88E5". The path
        // has no "?" unless fileId brings one, so normally the "?" branch runs, and either way uid
        // and themeDark can follow with "&". Example:
        // .../123_site.html?themeColor=1E88E5&themeGray=0&uid=42&themeDark=0.
        if (pageUrl.contains("?")) {
            pageUrl = pageUrl + "&themeColor=" + color + "&themeGray=" + themeData.themeGray;
        } else {
            pageUrl = pageUrl + "?themeColor=" + color + "&themeGray=" + themeData.themeGray;
        }

        Map<String, String> headerParams = ApiUrls.buildCommonParams();
        // uid comes from the common request parameters; themeDark is 1 in dark mode and 0
        // otherwise.
        pageUrl = pageUrl + "&uid=" + headerParams.get("uid")+"&themeDark="+(readApp.isDarkMode?1:0);
        openFileChooserType = 1;
        // App cache is turned off unless the URL contains "sitecloud"; pageUrl is always non-null
        // here, since it was built by concatenation.
        if (pageUrl != null && !pageUrl.contains("sitecloud")) {
            this.webView.getSettings().setAppCacheEnabled(false);
        }
        // Pages loaded from file URLs may not read other files or content from other origins.
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The WebViewClient gets the account info and fileId along with the view and context.
        this.webView.setWebViewClient(new ActivityWebViewClient(this,this.webView,mContext,getAccountInfo(),fileId));

        this.webView.setWebChromeClient(new CustomWebChromeClient());

        //增加js接口
        this.webView.addJavascriptInterface(new ActivitesJsBridge(), "activites_app");

        // The bridge is registered above under "activites_app" before this listener exists; its
        // null checks cover calls in that gap, and the page is only loaded after both are set.
        initActivitesListener();

        // 加载需要显示的网页
        Map<String, String> headers = CookieUtils.getHeaders(this.webView.getUrl());
        JSHookAop.loadUrl(this.webView, pageUrl, headers);
        webView.loadUrl(pageUrl, headers);

        //左上角返回
        isCheckLeftCanGoBack(true);
        // The toolbar back arrow goes through checkWebviewBack, the same path the top-right button
        // takes in state 2.
        setLeftBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                checkWebviewBack();
            }
        });

        initOSS();

        uiHandler = new ActivitesPostDetailsActivity.UiHandler(ActivitesPostDetailsActivity.this);
    }

    /**
     * In state 1 the button asks the page to submit, but only when the network is up; otherwise it
     * shows a network_error toast. In state 2 it acts as back, and any other pageState does
     * nothing.
     */
    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoliao_save:
                if(pageState==2){
                    checkWebviewBack();
                }else if(pageState==1){
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        callActiveSubmit();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
                break;
        }
    }

    /**
     * Runs the page's own activeSubmit() function in the current document by loading a javascript:
     * URL.
     */
    private void callActiveSubmit(){
        final String script = "javascript:" + "activeSubmit()";
        Map<String, String> headers = CookieUtils.getHeaders(this.webView.getUrl());
        JSHookAop.loadUrl(this.webView, script, headers);
        webView.loadUrl(script, headers);
    }

    /**
     * Clears isLoginReturn and, only for a logged-in user, lets LoginManager post the user info
     * into the page.
     */
    public void postUserInfoToHtml() {
        isLoginReturn = false;
        if (AppFlags.isLogin) {
            LoginManager.getInstance().postUserInfo(this, null, webView, null, false);
        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    /**
     * Object exposed to page scripts as "activites_app". Each method forwards to activitesListener
     * through webView.post, so the listener, which changes views, runs on the main thread rather
     * than on whatever thread the page call arrives on. Calls made while the listener is null are
     * dropped.
     */
    public class ActivitesJsBridge {
        @JavascriptInterface
        public void setTopTitle(final int type, final String title) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onSetTopTitle(webView, type, title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void checkIsHasWritePermissions(final String type, final String fileId) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onCheckWritePermission(type, fileId);
                    }
                });
            }
        }

        @JavascriptInterface
        public void submitSuccess(final boolean isSave) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onSubmitSuccess(isSave);
                    }
                });
            }
        }
    }

    /**
     * Single-image gallery with camera and cropping. GIFs are excluded and nothing is compressed
     * here, because OssUploader compresses later. The result arrives in onActivityResult under
     * code 188.
     */
    private void openImagePicker(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .setPictureStyle(PhotoApi.getInstance().getImageLoader())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .isPreviewImage(true)
                .isEnableCrop(true)
                .isGif(false)
                .isCamera(true)
                .theme(DeviceUtils.getSelectorTheme(mContext))
                .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                .isCompress(false)
                .forResult(188);
    }

    /**
     * Single-video gallery; the longest allowed clip is the configured minutes times 60, e.g. 5
     * minutes gives 300 seconds. The result arrives under code 909.
     */
    private void openVideoPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())//选择视频
                .setPictureStyle(PhotoApi.getInstance().getVideoLoader())
                .videoMaxSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)//视频最长时长
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(1)//视频最大选择数
                .minSelectNum(1)//视频最小选择数
                .imageSpanCount(4)//列表每行显示个数
                .selectionMode(1)//多选 or 单选
                .setPictureCropStyle(new PictureCropParameterStyle())
                .isEnableCrop(true)//开启裁剪
                .isGif(false)
                .isCamera(true)//是否显示拍照按钮
                .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                .forResult(909);//结果回调onActivityResult code
    }

    /**
     * 打开文件选择
     */
    private void openDocumentPicker() {
        initOSS();
        String str = null;
        String[] types = {
                "text/*",
                // .doc & .docx
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                // .ppt & .pptx
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf",
                // .xls & .xlsx
                "application/vnd.ms-excel application/x-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        };
        // The MIME list is given twice: as EXTRA_MIME_TYPES and, joined by semicolons, as the
        // intent type. CATEGORY_OPENABLE limits the picker to content that can be opened as a
        // stream, and the result returns under REQUEST_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        str = "text/*;application/msword"
                + ";application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                + ";application/vnd.ms-powerpoint"
                + ";application/vnd.openxmlformats-officedocument.presentationml.presentation"
                + ";application/pdf"
                + ";application/vnd.ms-excel application/x-excel;application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        intent.setType(str);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    /**
     * A new OssUploader is built for each batch with empty result callbacks; progress and results
     * reach this activity through its ImageUploadListener2 methods instead. Each path is both key
     * and value of the map given to compressPhotos.
     */
    private void uploadSelectedImages(){
        imageUploader = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFail(Boolean data) {

            }
        });
        uploadingImages = true;
        HashMap<String, String> map = new HashMap<>();
        for(int i=0;i<selectedImagePaths.size();i++){
            map.put(selectedImagePaths.get(i),selectedImagePaths.get(i));
        }
        imageUploader.compressPhotos(map);
    }

    /**
     * Only the first selected video path is used. The output always goes to VID_Activites.mp4 in
     * FileUtils2.cachePath, which is created if missing, so each upload reuses the same target
     * file.
     */
    private void uploadSelectedVideo() {
        String path = selectedVideoPaths.get(0);
        File cacheF = new File(FileUtils2.cachePath);
        if (!cacheF.exists()) {
            cacheF.mkdirs();
        }

        String targetPath = new File(cacheF, "VID_Activites" + ".mp4").getAbsolutePath();
        // The dialog opens before the uploader is built or prepared, so setup time is covered by
        // the progress text.
        showUploadingDialog("正在初始化");
        if (videoUploader == null) {
            videoUploader = new VideoUploader(mContext, path, targetPath, "activites_cache_") {
                @Override
                public boolean needReencode() {
                    return true;//视频都要转码
                }
            };
            //视频压缩进度
            videoUploader.setCompressListener(new VideoUploader.ProgressListener() {
                @Override
                public void onProgress(final int percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint,"视频")+ percent+"%");
                }
            });
            //视频上传进度
            videoUploader.setUploadProgressListener(new VideoUploader.ByteProgressListener() {
                @Override
                public void onProgress(long percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2,"视频")+ percent+"%");
                }
            });
            //视频上传结果
            videoUploader.setUploadFinishListener(new VideoUploader.UploadFinishListener() {
                @Override
                public void onFinish(boolean success, String message) {
                    // The dialog is dismissed for any outcome. A success with an empty message
                    // releases the uploader and sends nothing to the page, a success with a URL
                    // goes to setSubmitFile as for images, and a failure only releases the
                    // uploader.
                    dimissMdDialog(true);
                    if (success) {
                        if(StringUtils.isEmpty(message)){
                            videoUploader.release();
                            return;
                        }
                        if (webView != null) {
                            JSONObject resultJson = new JSONObject();
                            try {
                                resultJson.put("type", uploadType);
                                resultJson.put("fileId", uploadFileId);
                                resultJson.put("url", message);
                                // 调用js中设置文件ID的方法
                                final String script = "javascript: setSubmitFile(" + resultJson.toString() + ")";
                                if (DeviceUtils.needsUiThreadCallback()) {
                                    runOnUiThread(new Runnable() { // 必须在主线程中回调
                                        @Override
                                        public void run() {
                                            Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                                            JSHookAop.loadUrl(webView, script, headers);
                                            webView.loadUrl(script, headers);
                                        }
                                    });
                                } else {
                                    Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                                    JSHookAop.loadUrl(webView, script, headers);
                                    webView.loadUrl(script, headers);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        videoUploader.release();
                    }
                }
            });
        } else {
            // A reused uploader keeps the listeners from its first build; they read uploadType and
            // uploadFileId only when an upload finishes, so they see the current values.
            videoUploader.sourcePath = path;
            videoUploader.targetPath = targetPath;
        }
        videoUploader.prepare();
        videoUploader.start();
    }

    /**
     * Routes picker results by request code: 188 for images, 909 for video, REQUEST_FILE for
     * documents. super.onActivityResult runs after the switch, except when the oversized-video or
     * unsupported-file branches return early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 添加图片返回
            case 188:
                // Image results are read whenever data is non-null, without checking resultCode;
                // the path list is rebuilt from scratch and every picked image goes to upload.
                if (data != null) {
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    String pathStr = "";
                    selectedImagePaths.clear();
                    for (LocalMedia media : selectedImages) {
                        pathStr = "";
                        // DeviceUtils.useSandboxPath chooses the real path over the media path;
                        // the video branch below applies the same rule.
                        if (DeviceUtils.useSandboxPath()) {
                            // 使用沙盒路径
                            pathStr = media.getRealPath();
                        } else {
                            pathStr = media.getPath();
                        }
                        selectedImagePaths.add(pathStr);
                    }
                    uploadSelectedImages();
                }
                break;
            case 909:
                if (data != null) {
                    selectedVideos = PictureSelector.obtainMultipleResult(data);
                    if(selectedVideos!=null && selectedVideos.size()>0){
                        String pathStr = "";
                        selectedVideoPaths.clear();
                        LocalMedia localMedia = selectedVideos.get(0);
                        if (DeviceUtils.useSandboxPath()) {
                            // 使用沙盒路径
                            pathStr = localMedia.getRealPath();
                        } else {
                            pathStr = localMedia.getPath();
                        }
                        selectedVideoPaths.add(pathStr);
                        // 104857600 bytes is 100 × 1024 × 1024, matching the 100MB in the toast. A
                        // too-large video is already stored in selectedVideoPaths when it is
                        // rejected, but no upload starts.
                        if (localMedia.getSize() > 104857600) {
                            ToastUtils.show("视频不能大于"+100+"MB,请重新选择");
                            return;
                        }
                        uploadSelectedVideo();
                    }else{
                        ToastUtils.show("视频选择失败,请重试");
                    }
                }
                break;
            case REQUEST_FILE:
                // Only an OK result is handled, and a blank resolved path is ignored without a
                // message.
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    String path = FileUtils2.getPathFromUri(mContext, uri);
                    if (!StringUtils.isBlank(path)) {
                        // The extension test is a substring match on the whole path, so
                        // "report.docx" passes through ".doc", and ".xlsx" is already covered by
                        // ".xls".
                        if (!(path.contains(".ppt") || path.contains(".doc") || path.contains(".pdf") || path.contains(".xls") || path.contains(".xlsx") || path.contains(".txt"))) {
                            ToastUtils.show("该文件类型不支持上传,请重新选择");
                            selectedFilePath = "";
                            return;
                        }
                        final File file = new File(path);
                        // A directory is not uploaded; selectedFilePath is reset at the end of
                        // this branch.
                        if (!file.isDirectory()) {
                            // Size starts as file.length() and is replaced by the stream's
                            // available() count when the file exists; if opening or reading fails,
                            // the length is kept.
                            long size = file.length();
                            try {
                                if (file.exists()) {
                                    FileInputStream fis = new FileInputStream(file);
                                    try {
                                        size = fis.available();
                                    } finally {
                                        fis.close();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Files over 10240000 bytes are refused, and the file at that path is
                            // deleted through deleteTempFile.
                            if (size > 10240000L) {
                                ToastUtils.show("不能上传大于10M的文件,请重新选择");
                                deleteTempFile(file);
                            }
                            else {
                                selectedFilePath = path;
                                // The extension is the text after the last dot, e.g. "plan.v2.pdf"
                                // gives "pdf"; the earlier check ensures the path contains a dot.
                                String[] strArr = selectedFilePath.split("\\.");
                                final String ext = strArr[strArr.length - 1];

                                // 上传文件
                                PhotoApi.getInstance().uploadFile("activite", selectedFilePath, file.getName(), ext, new ResultCallback<LinkedHashMap<String, String>>() {
                                    @Override
                                    public void onStart() {

                                    }
                                    @Override
                                    public void onFail(LinkedHashMap<String, String> result) {
                                        // On failure the dialog is dismissed, and the toast is
                                        // shown on the main thread.
                                        dimissMdDialog(true);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show("文件上传失败,请重试");
                                            }
                                        });
                                    }

                                    // On success the file is deleted first, then the URL map goes
                                    // through onEndUploadedImages, so documents reach the page
                                    // with the same setSubmitFile call as images.
                                    @Override
                                    public void onSuccess(LinkedHashMap<String, String> result) {
                                        // 删除临时文件
                                        deleteTempFile(file);
                                        // 回传文件地址
                                        onEndUploadedImages(result);
                                    }

                                }, new PhotoApi.ProgressListener() {
                                    @Override
                                    public void onProgress(long bytesWritten, long contentLength) {
                                        // Percent as a float, e.g. 512 of 2048 bytes gives 25.0,
                                        // shown as "25.0%". The dialog is dismissed only when the
                                        // value is exactly 100; a contentLength of 0 gives NaN or
                                        // infinity, never 100.
                                        float progress = bytesWritten / (float)contentLength * 100;
                                        showUploadingDialog(getResources().getString(R.string.upload_ing_hint2,"附件")+ progress+"%");
                                        if(progress==100f){
                                            dimissMdDialog(true);
                                        }
                                    }
                                });
                            }
                        } else {
                            selectedFilePath = "";
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes the file, logs whether delete returned true and clears selectedFilePath. The path is
     * cleared only when delete does not throw.
     */
    private void deleteTempFile(File file) {
        try {
            boolean result = file.delete();
            Logger.info("fileSelector", "删除临时文件：" + result);
            selectedFilePath = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Swaps the web container for the error layout and back; the error icon is greyed only in the
     * grey theme (themeGray 1).
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(viewErrorIv);
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chrome client whose overrides mostly log the event and defer to BaseWebChromeClient; only
     * onProgressChanged adds behaviour of its own.
     */
    private class CustomWebChromeClient extends BaseWebChromeClient {

        private CustomWebChromeClient() {
            super(ActivitesPostDetailsActivity.this);
        }

        /*
         * 警告框
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String
                message, JsResult result) {
            Logger.info(TAG_LOG, "onJsAlert ... 对话框事件 1个按钮 ");
            return super.onJsAlert(webView, url, message, result);
        }

        /*
         * 确认框
         */
        @Override
        public boolean onJsConfirm(WebView webView, String url, String
                message, JsResult result) {
            Logger.info(TAG_LOG, "onJsAlert ... 对话框事件 2个按钮 ");
            return super.onJsConfirm(webView, url, message, result);
        }

        /*
         * 输入框
         */
        @Override
        public boolean onJsPrompt(WebView webView, String url, String
                message, String defaultValue, JsPromptResult result) {
            Logger.info(TAG_LOG, "onJsAlert ... 对话框事件 提示类，没有按钮 ");
            return super.onJsPrompt(webView, url, message, defaultValue, result);
        }

        /*
         * 离开页面确认框
         */
        @Override
        public boolean onJsBeforeUnload(WebView webView, String url, String
                message, JsResult result) {
            Logger.info(TAG_LOG, "onJsBeforeUnload ... 告诉客户端显示一个对话框以确认导航离开当前页面 ");
            return super.onJsBeforeUnload(webView, url, message, result);
        }

        /**
         * 当不播放时，视频元素由'poster' 图像表示
         */
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            Logger.info(TAG_LOG, "getDefaultVideoPoster ... 当不播放时，视频元素由'poster' 图像表示 ");
            return super.getDefaultVideoPoster();
        }

        /**
         * 全屏视频缓冲时显示的视图
         */
        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            Logger.info(TAG_LOG, "getVideoLoadingProgressView ... 获取在全屏视频正在缓冲的同时显示的视图 ");
            return super.getVideoLoadingProgressView();
        }

        /**
         * 通知主机应用程序关闭给定的WebVIEW，并在必要时从视图系统中删除它。
         */
        @Override
        public void onCloseWindow(WebView webView) {
            Logger.info(TAG_LOG, "onCloseWindow ... 通知主机应用程序关闭给定的WebVIEW，并在必要时从视图系统中删除它 ");
            super.onCloseWindow(webView);
        }

        /**
         * 将JavaScript的调试信息提交给主机应用
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.info(TAG_LOG, "onConsoleMessage ... 将JavaScript的调试信息提交给主机应用 ");
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 请求主机应用程序创建一个新窗口
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Logger.info(TAG_LOG, "onCreateWindow ... 请求主机应用程序创建一个新窗口 ");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        /**
         * 定位权限取消时调用，相关ui应该被隐藏
         */
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            Logger.info(TAG_LOG, "onGeolocationPermissionsHidePrompt ... 如果上面那个权限取消会调用这个，因为没有权限，所以相关ui应该被隐藏 ");
            super.onGeolocationPermissionsHidePrompt();
        }

        /**
         * 通知主程序当前页面已经退出全屏模式。主程序需要隐藏自定义view。
         */
        @Override
        public void onHideCustomView() {
            Logger.info(TAG_LOG, "onHideCustomView ... 通知主程序当前页面已经退出全屏模式。主程序需要隐藏自定义view。 ");
            super.onHideCustomView();
        }

        /**
         * 权限请求
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Logger.info(TAG_LOG, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
        }


        /**
         * 权限请求被取消
         */
        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            Logger.info(TAG_LOG, "onPermissionRequestCanceled ... 通知主程序权限请求被取消。相关ui应该被隐藏 ");
            super.onPermissionRequestCanceled(request);
        }

        /**
         * 进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Does not call super. At 100 the grey filter is applied to the page in the grey theme
            // and the loading indicator hides; any lower value shows it again, so a new page load
            // brings it back.
            if(newProgress==100){
                if(themeData.themeGray == 1){
                    js2JavaDocumentOneKeyGray(webView);
                }
                loadingView.setVisibility(View.GONE);
            }else{
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 获取到主界面 WebVIEW Icon
         */
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            Logger.info(TAG_LOG, "onReceivedIcon ... 获取到主界面icon");
            super.onReceivedIcon(view, icon);
        }

        /**
         * 获取到 WebVIEW 标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            Logger.info(TAG_LOG, "onReceivedTitle ... 获取到标题: " + title);
            super.onReceivedTitle(webView, title);
        }

        /**
         * 请求显示和焦点此WebVIEW
         */
        @Override
        public void onRequestFocus(WebView view) {
            Logger.info(TAG_LOG, "onRequestFocus ... 此WebVIEW请求显示和焦点 ");
            super.onRequestFocus(view);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            Logger.info(TAG_LOG, "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * Handler bound to the thread that builds it, the main thread in initData, so messages sent
     * from upload threads are handled there. It holds the activity only weakly and returns early
     * once that is gone or mContext is null. what 1 carries dialog text, and what 2 carries a
     * Boolean success flag.
     */
    private class UiHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        UiHandler(Activity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if (activity == null || mContext == null) return;


            switch(msg.what)
            {
                case 1:
                {
                    String hintText = (String)(msg.obj);
                    // The first message builds a non-cancelable dialog with an indeterminate
                    // progress bar. Later messages only update its text and show it again if it
                    // was dismissed, unless the activity is destroyed.
                    if(progressDialog == null)
                    {
                        progressDialog = new MaterialDialog.Builder(mContext)
                                .content(hintText)
                                .cancelable(false)
                                .widgetColor(dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();

                        progressDialog.setCancelable(false);
                    }
                    else{
                        progressDialog.setContent(hintText);
                        if (!progressDialog.isShowing() && !isDestroyed()) {
                            progressDialog.showDialog(activityRef.get());
                        }
                    }

                }
                break;
                case 2:
                {
                    boolean isSucceed = (Boolean)(msg.obj);
                    // Only a true flag dismisses, and the dialog object is kept for reuse; every
                    // caller here passes true.
                    if (progressDialog != null && isSucceed ) {
                        progressDialog.dismiss();
                    }
                }
                break;
            }
        }
    }

    /**
     * Can be called from any thread, because it only posts a message; nothing is posted once the
     * activity is destroyed or finishing. It expects uiHandler to be set, which initData does.
     */
    public void showUploadingDialog(String message)
    {
        if(isDestroyed())
        {
            return;
        }

        if (!isFinishing()) {
            android.os.Message msg = uiHandler.obtainMessage();
            msg.obj = message;
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Unlike showUploadingDialog there is no lifecycle check here. It does nothing once
     * uiHandler has been cleared.
     */
    public void dimissMdDialog(boolean isSucceed) {
        // The field is copied to a local, so the null check and the send use the same handler even
        // if onDestroy clears the field in between.
        ActivitesPostDetailsActivity.UiHandler handler = uiHandler;
        if (handler == null) {
            return;
        }
        android.os.Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = isSucceed;

        handler.sendMessage(msg);
    }

    /**
     * Returns the shared dialog, or null if no upload has shown it yet.
     */
    public MaterialDialog getDialog()
    {
        return this.progressDialog;
    }

    /**
     * Type 1 sets the toolbar title; type 2 relabels the top-right button and sets pageState to 2
     * so it acts as back. Other types are ignored.
     */
    public void setTopTitle1(int type, String title) {
        if(type==1){
            //设置标题
            setTitle(title);
        }else if(type==2){
            //设置按钮
            pageState = type;
            right_submit.setText(title);
        }
    }

}
