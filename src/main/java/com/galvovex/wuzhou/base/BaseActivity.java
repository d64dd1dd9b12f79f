package com.galvovex.wuzhou.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.ReadStatusUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.activites.ui.ActivitesDetailsActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.bean.QRCodeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.LivingListItemDetailActivity;
import com.galvovex.wuzhou.newsdetail.NewSpecialColumnActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.PosterAlertDialog;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the themed screens: picks the normal or dark theme and the normal or older-reader
 * layout, wires the common toolbar (title, back, close) and gives the screens the theme colours,
 * the cache, the signed-in account and the column access check.
 */
public abstract class BaseActivity extends PermissionActivity {

    public ThemeData themeData;
    public int dialogColor;
    public int iconColor;
    public AppPrefs mCache;
    public boolean columnRestrict = true;

    public Toolbar mToolbar;
    public View mLineV;
    public TextView tv_title;
    public ImageView img_left_close;
    public LinearLayout left_title_layout;
    public TextView mRightTv;
    public View homeSearch;
    public ImageView img_right_share;

    /**
     * Whether the update found by the last check must be installed before the app goes on.
     */
    public boolean forceUpdate;

    public NewShareAlertDialogRecyclerview shareAlertDialog;
    public MaterialDialog materialPrivacyDialog;
    public PosterAlertDialog posterAlertDialog;

    private ImageView backView;
    private OnBackListener backListener;
    private OnPrivacyClickListener privacyClickListener;
    private boolean checkLeftCanGoBack;
    private boolean swipeBackEnable = true;
    private GestureDetector gestureDetector;
    private long showStartMillis;

    /**
     * Told when the toolbar's back button is pressed, in place of finishing the screen.
     */
    public interface OnBackListener {
        void onBack();
    }

    /**
     * Told whether the user accepted the privacy policy in the privacy dialog.
     */
    public interface OnPrivacyClickListener {
        void onPrivacyClick(boolean isAgree);
    }

    /**
     * Told the text that a scanned QR code holds.
     */
    public interface ScanResultListener {
        void onScanResult(String data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeData = (ThemeData) getApplication();
        com.galvovex.wuzhou.ReaderApplication app = com.galvovex.wuzhou.ReaderApplication.getInstace();
        int theme = app.isDarkMode ? setDarkModeTheme() : setNormalModeTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        dialogColor = app.dialogColor;
        iconColor = app.iconColor;
        mCache = app.mCache;
        if (toggleOverridePendingTransitionStart()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // A fling counts only when it is mostly sideways and longer than a fifth of the screen.
                if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY()) * 2
                        || Math.abs(dx) < getResources().getDisplayMetrics().widthPixels / 5f) {
                    return false;
                }
                if (dx > 0) {
                    rightMoveEvent();
                    if (swipeBackEnable) {
                        finish();
                    }
                } else {
                    leftMoveEvent();
                }
                return true;
            }
        });
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the older-reader layout when that mode is on and the screen has one, then finds the
     * common toolbar views of the layout, where it has them.
     */
    @Override
    public void setContentView(int layoutResID) {
        int olderLayout = getContentViewLayoutOlderVersionID();
        if (readApp != null && readApp.olderVersion && olderLayout != 0) {
            layoutResID = olderLayout;
        }
        super.setContentView(layoutResID);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLineV = findViewById(R.id.title_bottom_splite_view);
        tv_title = (TextView) findViewById(R.id.tv_home_title);
        img_left_close = (ImageView) findViewById(R.id.img_left_close);
        left_title_layout = (LinearLayout) findViewById(R.id.left_title_layout);
        mRightTv = (TextView) findViewById(R.id.tv_right);
        homeSearch = findViewById(R.id.home_search);
        View rightShare = findViewById(R.id.img_right_share);
        img_right_share = rightShare instanceof ImageView ? (ImageView) rightShare : null;
        backView = (ImageView) findViewById(R.id.img_left_navagation_back);

        if (mToolbar != null && isHideNavigation()) {
            mToolbar.setVisibility(View.GONE);
        }
        if (tv_title != null && !StringUtils.isEmpty(ActivityTitle())) {
            tv_title.setText(ActivityTitle());
        }
        if (backView != null) {
            backView.setVisibility(ActivityIsBackUp() ? View.VISIBLE : View.GONE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolbarBack();
                }
            });
        }
        if (img_left_close != null) {
            img_left_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The back button: the listener if one is set, else a web page's history when asked for,
     * else the screen closes.
     */
    private void onToolbarBack() {
        if (backListener != null) {
            backListener.onBack();
            return;
        }
        if (checkLeftCanGoBack) {
            WebView webView = findWebView(getWindow().getDecorView());
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        finish();
    }

    /**
     * Whether the back key closes the screen at once. Screens that answer no go back in their web
     * page's history first, when it has any.
     */
    public boolean canBackFinish() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!canBackFinish()) {
            WebView webView = findWebView(getWindow().getDecorView());
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    private WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Colours the status bar like the screen's theme.
     */
    @Override
    protected void initView() {
        setStatusBar();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransitionFinish()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * The status bar takes the toolbar's configured colour, or the theme colour when the gray
     * theme is on.
     */
    protected void setStatusBar() {
        int color = dialogColor;
        if (themeData.themeGray != 1 && readApp.configBean != null && readApp.configBean.TopOldSetting != null
                && !StringUtils.isEmpty(readApp.configBean.TopOldSetting.toolbar_bg)) {
            color = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);
        }
        StatusBarUtils.setStatusBarColor(this, color);
    }

    /**
     * Colours the status bar by kind: 1 the theme colour, 4 dark (night pages), any other kind
     * the same as setStatusBar().
     */
    protected void setStatusBar(int type) {
        if (type == 1) {
            StatusBarUtils.setStatusBarColor(this, dialogColor);
        } else if (type == 4) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        } else {
            setStatusBar();
        }
    }

    /**
     * Paints the toolbar, its bottom line and the status bar one colour and gives the title its
     * text colour.
     */
    public void setToolbarBackgroundColor(int color, boolean withStatusBar, int titleColor) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
        if (mLineV != null) {
            mLineV.setBackgroundColor(color);
        }
        if (withStatusBar) {
            StatusBarUtils.setStatusBarColor(this, color);
        }
        setTitleColor(titleColor);
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (tv_title != null) {
            tv_title.setTextColor(textColor);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setLeftBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    /**
     * With true, the back button first steps back through the page's web history.
     */
    public void isCheckLeftCanGoBack(boolean check) {
        this.checkLeftCanGoBack = check;
    }

    /**
     * With false, a sideways fling to the right no longer closes the screen.
     */
    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    public com.galvovex.wuzhou.ReaderApplication getBaseApplication() {
        return readApp;
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    public void updateAccountInfo(String info) {
        readApp.updateAccountInfo(info);
    }

    /**
     * True when the user may open a column: it is open to all (access type 0), or one of the
     * signed-in user's groups is among the allowed ones (a comma list). Nobody signed in may not
     * (the screen then shows the hint to log in).
     */
    public boolean checkColumnContainUserGroupID(int accessType, String allowUserGroupID) {
        if (accessType == 0) {
            return true;
        }
        if (!AppFlags.isLogin) {
            return false;
        }
        String userGroups = AppFlags.getInstance().userGroupIds;
        if (StringUtils.isEmpty(allowUserGroupID) || StringUtils.isEmpty(userGroups)) {
            return false;
        }
        String allowed = "," + allowUserGroupID.replace(" ", "") + ",";
        for (String group : userGroups.split(",")) {
            if (!StringUtils.isEmpty(group) && allowed.contains("," + group.trim() + ",")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the server closed comments on every article.
     */
    public boolean checkCloseAllComment() {
        return "1".equals(themeData.closeDiscuss);
    }

    /**
     * Closing a screen that a push message opened goes on to the home screen when it is not
     * running yet.
     */
    public void fromGetuiFinish() {
        if (!readApp.isExistsHome) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.galvovex.wuzhou.home.ui.HomeActivityNew");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Takes the web view out of its frame and destroys it, so that it stops loading and playing.
     */
    public void onDestroyWebViewX5(FrameLayout frameLayout, WebView webView) {
        if (webView == null) {
            return;
        }
        if (frameLayout != null) {
            frameLayout.removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Takes a BaseWebview (the system's web view) out of its frame and destroys it.
     */
    public void onDestroyWebView(FrameLayout frameLayout, BaseWebview webView) {
        if (webView == null) {
            return;
        }
        if (frameLayout != null) {
            frameLayout.removeView(webView);
        } else if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.release();
    }

    /**
     * Turns the page of a BaseWebview grey, for the one-key grey theme (the web view activities
     * do the same on theirs).
     */
    public void js2JavaDocumentOneKeyGray(android.webkit.WebView myWebView) {
        myWebView.evaluateJavascript("(function(){var s=document.getElementsByTagName('html')[0].style;"
                + "s['-webkit-filter']='grayscale(100%)';s['filter']='grayscale(100%)';})();", null);
    }

    /**
     * The title view of the screen's toolbar, or null when its layout has none.
     */
    public TextView getToolbarTitle() {
        return tv_title;
    }

    /**
     * Reports to the points scheme that the signed-in reader opened the article.
     */
    public void commitJifenUserBehavior(int newsId) {
        if (!AppFlags.jifenEnabled || getAccountInfo() == null) {
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("read", String.valueOf(newsId));
    }

    /**
     * Shows a plain message dialog in the theme colour: an optional title, the message, the
     * confirm button and, when given, the cancel button.
     */
    public void customEasyDalog(Context context, int color, String title, String negativeText, String content,
                                String positiveText, boolean cancelable, MaterialDialog.SingleButtonCallback onPositive,
                                MaterialDialog.SingleButtonCallback onNegative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positiveText)
                .positiveColor(color)
                .cancelable(cancelable);
        if (!StringUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!StringUtils.isEmpty(negativeText)) {
            builder.negativeText(negativeText).negativeColor(color);
        }
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        if (onNegative != null) {
            builder.onNegative(onNegative);
        }
        builder.show();
    }

    /**
     * Hands the downloaded package to the system installer.
     */
    public void installApk(String apkPath) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, "com.galvovex.wuzhou.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void setmOnPrivacyClickListener(OnPrivacyClickListener listener) {
        this.privacyClickListener = listener;
    }

    /**
     * Asks for consent to the privacy policy, once at a time. Accepting stores the consent; the
     * listener hears the answer either way.
     */
    public void showPrivacyDialog() {
        if (materialPrivacyDialog != null && materialPrivacyDialog.isShowing()) {
            return;
        }
        materialPrivacyDialog = new MaterialDialog.Builder(this)
                .title(StringUtils.isEmpty(readApp.privateTitle) ? getString(R.string.privacy_title_nor) : readApp.privateTitle)
                .content(StringUtils.isEmpty(readApp.privateText) ? "" : readApp.privateText)
                .positiveText(getString(R.string.base_yes))
                .positiveColor(dialogColor)
                .negativeText(getString(R.string.base_no))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mCache.putString("cache_private_where_or_not_approve", "true");
                        readApp.isAgreePrivacy = true;
                        if (privacyClickListener != null) {
                            privacyClickListener.onPrivacyClick(true);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (privacyClickListener != null) {
                            privacyClickListener.onPrivacyClick(false);
                        }
                    }
                })
                .typeface(readApp.getTypeface(), readApp.getTypeface())
                .show();
    }

    /**
     * After consent: starts the SDKs that wait for it, as the application does at start when
     * consent was given earlier.
     */
    public void initSDKMethod() {
        if (readApp.isInitedSDK) {
            return;
        }
        readApp.isInitedSDK = true;
        readApp.parseManifests();
        readApp.initAdvSDK();
        readApp.initMobSDK();
        readApp.initBaiDuSDK();
    }

    /**
     * Asks for the phone-state permission, which device identification needs.
     */
    public void checkReadPhoneStatusPermissions() {
        checkPermissions(null, "需要读取手机状态权限", Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Asks for the permissions, explaining them by name; the callback hears true when all are
     * granted and fails otherwise.
     */
    public void showPermissionDialog(String name, final ResultCallback<Boolean> callback, String... permissions) {
        checkPermissions(new PermissionCallback() {
            @Override
            public void onAllGranted() {
                callback.onSuccess(true);
            }

            @Override
            public void onDenied() {
                callback.onFailure(false);
            }
        }, name, permissions);
    }

    /**
     * The screen that shows an article of the link type in the bundle ("ty"), with the bundle as
     * its extras and the link's article and title ("ti") as the article screens read them: the
     * article is "id", or "aid" where "id" is the link of a live (6) or a special (3); null for a
     * type without a screen.
     */
    public Intent getActivityFromLinkType(Bundle bundle) {
        Class<?> target;
        switch (bundle.getInt("ty", -1)) {
            case 0:
                target = NewsDetailService.NewsDetailActivity.class;
                break;
            case 1:
                target = ImageViewActivity.class;
                break;
            case 2:
                target = VideoDetailsActivity.class;
                break;
            case 3:
                target = NewSpecialColumnActivity.class;
                break;
            case 4:
            case 8:
                target = LinkAndAdvDetailService.LinkNewsDetailActivity.class;
                break;
            case 6:
                target = LivingListItemDetailActivity.class;
                break;
            case 20:
                target = ActivitesDetailsActivity.class;
                break;
            case 21:
                target = SmallVideoListPlayerActivity.class;
                break;
            default:
                return null;
        }
        Intent intent = new Intent(this, target);
        intent.putExtras(bundle);
        intent.putExtra("news_id", bundle.getInt(target == LivingListItemDetailActivity.class || target == NewSpecialColumnActivity.class ? "aid" : "id"));
        intent.putExtra("news_title", bundle.getString("ti"));
        return intent;
    }

    /**
     * Counts a click on a column or function for the statistics.
     */
    public void AnalysisColumnClickCount(String event, String eventType, String name) {
        EventTracker.getInstance().trackNavClick(name);
    }

    /**
     * Whether an advert column's content may be shown: the user must be allowed both it and the
     * column it sits in.
     */
    public boolean checkAdvDialogHasPermission(NewColumn advColumn, NewColumn parentColumn) {
        boolean allowed = advColumn == null || checkColumnContainUserGroupID(advColumn.accessType, advColumn.allowUserGroupID);
        return allowed && (parentColumn == null || checkColumnContainUserGroupID(parentColumn.accessType, parentColumn.allowUserGroupID));
    }

    /**
     * Tells that the app has been closed by its operator and leaves it.
     */
    public void showCloseAppDialog() {
        new MaterialDialog.Builder(this)
                .title(readApp.closeAppTitle)
                .content(readApp.closeAppContent)
                .positiveText(getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        readApp.exitApp();
                    }
                })
                .show();
    }

    /**
     * Tells that the service of this app's operator has expired (the server's code) and leaves.
     */
    public void showTenantExpireDialog(String code) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("服务已到期 (" + code + ")")
                .positiveText(getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        readApp.exitApp();
                    }
                })
                .show();
    }

    /**
     * The screen's brightness, 0 to 255.
     */
    public void setWindowBrightness(int brightness) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        getWindow().setAttributes(params);
    }

    /**
     * True when the previous call came only moments ago.
     */
    public static boolean isDoubleClick() {
        return ClickGuard.isDoubleClick();
    }

    public int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(this);
    }

    /**
     * Prepares the upload of pictures and files: the uploader fetches its upload parameters.
     */
    public void initOSS() {
        readApp.compressUploadImagesPresenterIml = new OssUploader(this, null);
    }

    /**
     * Marks the article read in the local database, and has the lists show it read.
     */
    public void markReadStatus(int newsId) {
        try {
            ReadStatusUtils.markRead(this, newsId);
            EventBus.getDefault().postSticky(new EventMessages.AdapterRefreshEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the visit of an article: leave false when it starts showing, true when it is left,
     * with the time it was shown.
     */
    public void commitDataShowAnalysis(String columnFullName, String keywords, String columnId, String newsId,
                                       boolean leave, String title, int articleType) {
        if (!leave) {
            showStartMillis = System.currentTimeMillis();
            return;
        }
        long seconds = showStartMillis == 0 ? 0 : (System.currentTimeMillis() - showStartMillis) / 1000;
        EventTracker.getInstance().trackNewsInfoVisit(newsId, columnId, columnFullName, articleType, seconds, title, 0, "", "");
    }

    /**
     * Reports that the article's page was left.
     */
    public void commitDataBackAnalysis(String columnFullName, String newsId) {
        EventTracker.getInstance().trackPageVisit(columnFullName, "article", newsId, true);
    }

    /**
     * Loads the first page of the list at path (query follows sid and uid; key signs the request) into
     * items, for the plain list screens and fragments; emptyView shows when none came, or the error
     * when the request failed.
     */
    public static void loadPlainList(String path, String query, String key, final List<HashMap<String, String>> items,
                                     final BaseAdapter adapter, final TextView emptyView) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid") + query + "&pageNum=0";
        RequestManager2.getInstance().getSignedRequest("/" + path, url, key, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                items.clear();
                JsonUtils.addMaps(items, json, "list");
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                if (emptyView != null) {
                    emptyView.setText(error);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Lays items out in listView, a row each with textKey over subKey, and hands a tapped row to
     * onItem; answers the adapter, for loadPlainList.
     */
    public static SimpleAdapter showPlainList(AbsListView listView, List<HashMap<String, String>> items, String textKey,
                                              String subKey, AdapterView.OnItemClickListener onItem) {
        SimpleAdapter adapter = new SimpleAdapter(listView.getContext(), items, android.R.layout.simple_list_item_2,
                new String[]{textKey, subKey}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItem);
        return adapter;
    }

    /**
     * Lays items out in listView as showPlainList does, a row each of item_sub_home_nomal: textKey
     * over authorKey and timeKey, as NewsAdapter.bindPlainRow fills it.
     */
    public static SimpleAdapter showPlainRows(AbsListView listView, final List<HashMap<String, String>> items, final String textKey,
                                              final String authorKey, final String timeKey, AdapterView.OnItemClickListener onItem) {
        SimpleAdapter adapter = new SimpleAdapter(listView.getContext(), items, R.layout.item_sub_home_nomal,
                new String[]{textKey}, new int[]{R.id.tv_news_item_title}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                HashMap<String, String> item = items.get(position);
                return NewsAdapter.bindPlainRow(super.getView(position, convertView, parent), item.get(textKey),
                        item.get(authorKey), item.get(timeKey));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItem);
        return adapter;
    }

    /**
     * Shows fragment, handed arguments, as the whole content of a screen laid out as
     * activity_fragment_container.
     */
    protected void showFragment(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    protected abstract int getContentViewLayoutOlderVersionID();

    /**
     * The theme in dark mode, or 0 to keep the manifest's.
     */
    protected abstract int setDarkModeTheme();

    /**
     * The theme in normal mode, or 0 to keep the manifest's.
     */
    protected abstract int setNormalModeTheme();

    protected abstract String ActivityTitle();

    /**
     * Whether the toolbar shows a back button.
     */
    protected abstract boolean ActivityIsBackUp();

    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Leaves the screen while it holds unsent input; the publishing screens first ask whether to
     * keep it as a draft.
     */
    public void cancelAction() {
        finish();
    }

    /**
     * A sideways fling to the left.
     */
    public void leftMoveEvent() {
    }

    /**
     * A sideways fling to the right.
     */
    public void rightMoveEvent() {
    }

    protected boolean toggleOverridePendingTransitionStart() {
        return false;
    }

    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    /**
     * Asks the server what a scanned QR code points at: the site, the code's text and its type are
     * posted to the QR-check path; the reply text goes to the callback.
     */
    public void ScanQrUrlData(String siteName, String qrUrl, String type, ResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", siteName);
        params.put("url", qrUrl);
        params.put("type", type);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.CHECK_QR_CODE_PATH;
        RequestManager2.getInstance().postForm(url, params, callback);
    }

    /**
     * Reads the entries of a QR-check reply (its "list" array); null when the reply holds none.
     */
    public List<QRCodeBean.ListBean> getScanQrJson2Str(String json) {
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            org.json.JSONArray list = object.optJSONArray("list");
            if (list == null)
                return null;
            return new Gson().fromJson(list.toString(), new TypeToken<ArrayList<QRCodeBean.ListBean>>() { }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists what a scanned QR code points at, by title; the address of the entry tapped goes to the
     * listener.
     */
    public void showScanDialog(Context context, final List<QRCodeBean.ListBean> list, final ScanResultListener listener) {
        CharSequence[] titles = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            QRCodeBean.ListBean bean = list.get(i);
            titles[i] = StringUtils.isBlank(bean.title) ? bean.url : bean.title;
        }
        new MaterialDialog.Builder(context).items(titles)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (listener != null) {
                            listener.onScanResult(list.get(position).url);
                        }
                    }
                }).show();
    }

    /**
     * Compares the Android version that the server's config offers with this app's. When it is
     * newer, asks whether to update (with no way out when the update is forced) and opens its
     * download address. Answers whether a newer version was found.
     */
    public boolean checkUpdate(boolean fromUser) {
        ConfigResponse config = com.galvovex.wuzhou.ReaderApplication.getInstace().configresponse;
        if (config == null || StringUtils.isBlank(config.androidVersion) || StringUtils.isBlank(config.androidUrl)
                || compareVersion(config.androidVersion, readApp.appVersionName) <= 0) {
            return false;
        }
        forceUpdate = "1".equals(config.androidForce);
        final String version = config.androidVersion;
        final String downloadUrl = config.androidUrl;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title("V" + version)
                .content(StringUtils.isBlank(config.androidContent) ? "" : config.androidContent)
                .positiveText(getString(R.string.check_update)).positiveColor(dialogColor)
                .cancelable(!forceUpdate).canceledOnTouchOutside(!forceUpdate)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (!forceUpdate) {
            builder.negativeText(getString(R.string.cancel)).negativeColor(dialogColor);
        }
        builder.show();
        return true;
    }

    /**
     * Compares two dotted version names part by part as numbers; a missing or non-numeric part
     * counts as 0.
     */
    private static int compareVersion(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(versionPart(left, i), versionPart(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
