package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ColumnAdapter;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EpaperFragment;
import cn.talrolor.city.EventBus;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.PermissionUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.SubListFragmentK;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.ToastUtils;
import com.burning.foethedog.Rota3DSwithView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PermissionActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastParentFragment;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.mob.moblink.SceneRestorable;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 首页
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    boolean hasTopBgImage;
    View contentView;
    private String columnDisplayMode;
    @BindView(R.id.shequ)
    RelativeLayout shequ;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    ImageView imgTopIcon;
    ImageView imgSecondIcon;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    private boolean isInitialized = false;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    FrameLayout frameLayoutOverlay;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    private int tabIndex = 0;// 社区页面或者首页
    private final int columnRequestCode;
    private final int initialTabIndex;
    public boolean isLoginReturn;
    public ColumnAdapter aboveAdapter;

    public int currentIndex;
    String currentTitle;
    FrameLayout flToolbarContainer;
    ImageView imageViewArrow;
    private ValueCallback<Uri> filePathCallback2;
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> filePathCallbackCompat;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The camera output target, set each time the chooser opens. scanMediaFile broadcasts whatever
     * it holds at that moment.
     */
    private Uri cameraImageUri;

    private ConfigResponse configResponse;
    private ConfigBean.TopOldSettingBean topOldSetting;

    private boolean isTopIconEnabled;
    private boolean hasWxMessage;
    private NewColumn currentColumn;

    // 如果有定位频道，存储定位频道的索引
    public int LocationColumnPos;
    // 是否有定位频道
    private boolean hasLocationColumn;
    // 是否仍需进行定位检查
    private boolean isLocationCheckPending;

    public View includeHomeToorbarCustomizeHead;

    private HashMap<String, NewsViewPagerFragment> fragmentCache;
    private HashMap<String, EpaperFragment> epaperFragmentMap;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnListFragmentMap;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragmentMap;
    private HashMap<String, SubListFragmentK> sceneFragments;
    private HashMap<String, NewsColumnListFragment> localColumnFragmentMap;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragments;

    public int lastCurrIndex;

    /**
     * Asks for camera and media read permissions, then opens a chooser with the gallery picker
     * plus a camera capture, under request code 1234. The result comes back through
     * onActivityResult with that code.
     */
    private void showImageChooser() {
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onAllGranted() {
                //拍照
                File cameraImageFile = FileUtils2.createFile(DeviceUtils.getPictureDir(mContext), "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) +
                        ".jpg");
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Above M, a file URI handed to the camera app is rejected, so a FileProvider
                // content URI with write permission is used instead. The authority string must
                // match the provider declared in the manifest.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.galvovex.wuzhou.fileprovider", cameraImageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                } else {
                    cameraImageUri = Uri.fromFile(cameraImageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                }
                //选择文件
                Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent intentChoose = Intent.createChooser(contentSelectionIntent, "Image Chooser");
                // Adds the camera as an extra entry next to the gallery picker in the same
                // chooser.
                intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
                startActivityForResult(intentChoose, 1234);
            }

            @Override
            public void onDenied() {
                // Completes each pending WebView file request with no result and clears it, so the
                // page is not left waiting and the callback is not answered twice.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (filePathCallback2 != null) {
                    filePathCallback2.onReceiveValue(null);
                    filePathCallback2 = null;
                }
                // The same hint string as the request, with the app name filled into its
                // placeholder.
                onPermissionsGoSetting(String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "梧州零距离"));
            }
        }, String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "梧州零距离"),
                new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"});
    }

    /**
     * 刷新当前可见的栏目列表
     */
    private void resumeVisibleFragments() {
        // Unlike notifyVisibleColumn, this does not stop at the first match. Every visible
        // fragment across all cached columns is refreshed. Maps are keyed by columnID as a string.
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment fragment = fragmentCache.get(column.columnID + "");
            NewsColumnListFragment columnListFragment = newsColumnListFragmentMap.get(column.columnID + "");
            EpaperFragment epaperListFragment = epaperFragmentMap.get(column.columnID + "");
            if (fragment != null && fragment.isVisible()) {
                Fragment currentFragment = fragment.getCurrentFragment();
                if (currentFragment instanceof NewsColumnListFragment) {
                    if (currentFragment.isAdded() && currentFragment.isVisible()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                        ((NewsColumnListFragment) currentFragment).refreshIfNeeded();
                    }
                } else {
                    // epaper_style 1 selects the digital.epaper fragment class, and any other
                    // value selects the other EpaperFragment. Either one is refreshed only while
                    // on its first page (index 0).
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        if (currentFragment instanceof com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment) {
                            if (currentFragment.isAdded() && currentFragment.isVisible()) {
                                com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment epaperFragment = (com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment)
                                        currentFragment;
                                if (epaperFragment.getCurrentIndex() == 0) {
                                    epaperFragment.resetEditionDialog(true);
                                }
                            }
                        }
                    } else {
                        if (currentFragment instanceof EpaperFragment) {
                            if (currentFragment.isAdded() && currentFragment.isVisible()) {
                                EpaperFragment epaperFragment = (EpaperFragment) currentFragment;
                                if (epaperFragment.getPageIndex() == 0) {
                                    epaperFragment.refreshIfVisible(true);
                                }
                            }
                        }
                    }

                }
            } else if (columnListFragment != null && columnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + columnListFragment.isVisible());
                columnListFragment.refreshIfNeeded();
            } else if (epaperListFragment != null && epaperListFragment.isAdded() && epaperListFragment.isVisible()) {
                // A standalone epaper is refreshed only when isBottomEpaperVerticalLoad is "0" and
                // it is on page 0.
                if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    if (epaperListFragment.getPageIndex() == 0) {
                        Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperListFragment.isVisible());
                        epaperListFragment.refreshIfVisible(true);
                    }
                }
            }
        }
    }


    /**
     * Asks the media scanner to index the photo the camera wrote to cameraImageUri, so it shows up
     * in the gallery.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    private void columnCustom() {
        if (getCurrentNewsViewPagerFragment() == null)
            return;
        // Waits 100 ms when aboveAdapter is still null, otherwise runs on the next frame. The
        // pager fragment is looked up again inside run(), so it is whichever one is current at
        // that time.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentNewsViewPagerFragment().setupColumnViews();
                getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
            }
        }, aboveAdapter == null ? 100L : 0L);
        // A visible custom-column panel means the toolbar head is shown and false is passed.
        // Otherwise the head is hidden and true is passed.
        if (popViewSubScribe.getVisibility() == View.VISIBLE) {
            if (this.includeHomeToorbarCustomizeHead != null) {
                this.includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            setCustomColumnLayoutHideShow(false);
        } else {
            if (this.includeHomeToorbarCustomizeHead != null) {
                this.includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
            setCustomColumnLayoutHideShow(true);
        }
    }

    /**
     * 为第一个可见的栏目发送事件，没有可见栏目时不发送
     */
    private void notifyVisibleColumn() {
        // Posts one ColumnVisibleEvent for the first column with a visible fragment, then stops.
        // Columns are checked in ColumnCache order, and within a column the pager is checked
        // first, then each standalone fragment map.
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment fragment = fragmentCache.get(column.columnID + "");
            NewsColumnListFragment columnListFragment = newsColumnListFragmentMap.get(column.columnID + "");
            AskBarPlusColumnListFragment askbarPlusColumnListFragment = askBarColumnListFragmentMap.get(column.columnID +
                    "");
            TopicPlusColumnListFragment topicPlusColumnListFragment = topicColumnListFragmentMap.get(column.columnID +
                    "");
            TopicPlusColumnDetailRvFragment topicPlusColumnDetailRvFragment = topicDetailFragments.get(column.columnID +
                    "");
            SubListFragmentK subListFragment = sceneFragments.get(column.columnID + "");
            NewsColumnListFragment columnListFragmentLocal = localColumnFragmentMap.get(column.columnID + "");
            if (fragment != null && fragment.isVisible()) {
                Fragment currentFragment = fragment.getCurrentFragment();
                if (currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    Logger.e(TAG_LOG, TAG_LOG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    // Local (本地) columns also carry the sub-column id in the event.
                    if ("本地".equalsIgnoreCase(((NewsColumnListFragment) currentFragment).column.columnStyle)) {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((NewsColumnListFragment) currentFragment).column.columnId + "", ((NewsColumnListFragment)
                                currentFragment).subColumn.columnId + ""));
                    } else {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((NewsColumnListFragment) currentFragment).column.columnId + ""));
                    }
                } else if (currentFragment instanceof AskBarPlusColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    // With a null column no event is posted, but the loop still ends here because
                    // this branch does not continue.
                    if (((AskBarPlusColumnListFragment) currentFragment).column != null) {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((AskBarPlusColumnListFragment) currentFragment).column.columnId + ""));
                    }
                } else if (currentFragment instanceof TopicPlusColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    Logger.e(TAG_LOG, TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((TopicPlusColumnListFragment) currentFragment).column.columnId + ""));
                } else if (currentFragment instanceof TopicPlusColumnDetailRvFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((TopicPlusColumnDetailRvFragment) currentFragment).column.columnId + ""));
                } else if (currentFragment instanceof TopicPlusColumnDetailRvFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((TopicPlusColumnDetailRvFragment) currentFragment).column.columnId + ""));
                } else if (currentFragment instanceof SubListFragmentK && currentFragment.isAdded() && currentFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((SubListFragmentK) currentFragment).getColumn().columnId + ""));
                } else {
                    // The pager is visible but its child is none of the listed types, so the next
                    // column is tried.
                    continue;
                }
            } else if (columnListFragment != null && columnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + columnListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, columnListFragment.column.columnId + ""));
            } else if (askbarPlusColumnListFragment != null && askbarPlusColumnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + askbarPlusColumnListFragment.isVisible());
                if (askbarPlusColumnListFragment.column != null) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, askbarPlusColumnListFragment.column.columnId + ""));
                }

            } else if (topicPlusColumnListFragment != null && topicPlusColumnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-3-" + column.columnName + ",isVisible:" + topicPlusColumnListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, topicPlusColumnListFragment.column.columnId + ""));
            } else if (topicPlusColumnDetailRvFragment != null && topicPlusColumnDetailRvFragment.isVisible()) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, topicPlusColumnDetailRvFragment.column.columnId + ""));
            } else if (subListFragment != null && subListFragment.isVisible()) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, subListFragment.getColumn().columnId + ""));
            } else if (columnListFragmentLocal != null && columnListFragmentLocal.isVisible() && columnListFragmentLocal.subColumn != null) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, columnListFragmentLocal.column.columnId + "", columnListFragmentLocal.subColumn.columnId + ""));
            } else {
                continue;
            }
            break;
        }
    }

    /**
     * tabIndex 0 is the home page and 1 is the community page. Each call flips between them and
     * updates the 3D rotation, the status bar flags and the video replay event.
     */
    private void toggleShequView() {
        if (tabIndex == 0) {
            shequWebLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventMessages.VideoRePlayEvent(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateToBack();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            tabIndex = 1;
        } else {
            EventBus.getDefault().post(new EventMessages.VideoRePlayEvent(false));
            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            // Leaving the community page reloads its home URL with the cache cleared and no-cache
            // mode, so the next visit shows a fresh page. Cookie headers are built from the URL
            // the WebView currently shows.
            if (home_webview != null) {
                home_webview.clearCache(true);
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                WebView webView = home_webview;
                // configResponse must be set before the community tab is left.
                String url = configResponse.shequHomeUrl;
                Map<String, String> headers = CookieUtils.getCookieHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, url, headers);
                webView.loadUrl(url, headers);
            }
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateToFront();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            tabIndex = 0;
        }
    }

    /**
     * Handles a column tap. An empty or "null" columnStyle only shows a load error, but the
     * toolbar updates below still run.
     */
    private void performClickForScrollModel(NewColumn currentColumn, final int currentIndex) {
        if (!"".equalsIgnoreCase(currentColumn.columnStyle) && !"null".equalsIgnoreCase(currentColumn.columnStyle)) {
            // Re-tapping the current TV or radio (电视/广播) column only refreshes the toolbar content
            // instead of switching fragments.
            if (currentIndex == lastCurrIndex && (currentColumn.columnStyle.equalsIgnoreCase("电视") || currentColumn.columnStyle.equalsIgnoreCase("广播"))) {
                setToolBarShowContent(currentColumn);
            } else {
                if (currentIndex == lastCurrIndex && currentColumn.columnStyle.equalsIgnoreCase("新闻")) {
                    NewsViewPagerFragment vp = getCurrentNewsViewPagerFragment();
                    if (vp != null) {
                        Fragment cf = vp.getCurrentFragment();
                        // Re-tapping a news column whose pager shows a TV cast page also only
                        // refreshes the toolbar. Any other case switches the column fragment.
                        if (!(cf instanceof TvCastDetailsFragment) && !(cf instanceof TvCastParentFragment)) {
                            switchColumnFragment(currentColumn, currentIndex, lastCurrIndex);
                        } else {
                            setToolBarShowContent(currentColumn);
                        }
                    } else {
                        switchColumnFragment(currentColumn, currentIndex, lastCurrIndex);
                    }
                } else {
                    switchColumnFragment(currentColumn, currentIndex, lastCurrIndex);
                }
            }
            // Updated before the location check, so the next tap compares against this column.
            lastCurrIndex = currentIndex;
            // 切换到定位频道时自动定位
            if (readApp.isAgreePrivacy && readApp.permissionDetailsIsDestory
                    && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                if (ReaderApplication.iplbsAddressBean == null && currentIndex == LocationColumnPos && hasLocationColumn && isLocationCheckPending) {
                    // Cleared before anything is requested, so this block runs at most once while
                    // the flag stays false, whatever the user answers.
                    isLocationCheckPending = false;
                    // The permission prompt is shown only when neither fine nor coarse location is
                    // granted. If either one is held, location is requested directly, but only
                    // when open_location_permission is set.
                    if (getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName())
                            != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                            getPackageName()) != PackageManager.PERMISSION_GRANTED) {

                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onAllGranted() {
                                // The user may have switched columns while the dialog was open.
                                // This checks the activity field currentIndex, not the parameter,
                                // and locates only if the location column is still current and
                                // both permissions are held.
                                if (LocationColumnPos == HomeActivity.this.currentIndex && PermissionUtils.hasPermission(mContext, "android.permission.ACCESS_FINE_LOCATION") &&
                                        PermissionUtils.hasPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION")) {
                                    ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                                        @Override
                                        public void onLocation(Address address) {
                                            locateHomeColumn();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        }, getResources().getString(R.string.home_location), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android" +
                                ".permission.ACCESS_COARSE_LOCATION"});
                    } else {
                        if (readApp.configBean.OverallSetting.open_location_permission) {
                            ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                                @Override
                                public void onLocation(Address address) {
                                    locateHomeColumn();
                                }
                            });
                        }
                    }
                }
            }
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.loading_error));
        }
        // When the header flag is "1" and the first column uses the 新闻icon style, the toolbar head
        // is set to 46 dp. This reads columns.get(0), so the column list must not be empty.
        if (topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (currentIndex == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle)) {
                DensityUtils.setHeight(this.includeHomeToorbarCustomizeHead, DensityUtils.dp2px(this, 46.0F));
            }
        }
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // In display mode "1", the top icon appears only on the first column.
        if ("1".equals(columnDisplayMode) && isTopIconEnabled) {
            if (imgTopIcon != null) {
                if (currentIndex == 0) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                } else {
                    imgTopIcon.setVisibility(View.GONE);
                }
            }
        }
        // The WX message badge is shown only on the first column, and only when there is a
        // message.
        if (currentIndex == 0) {
            imgWxHomeMsg.setVisibility(hasWxMessage ? View.VISIBLE : View.GONE);
        } else {
            imgWxHomeMsg.setVisibility(View.GONE);
        }
        // The toolbar uses a plain color except on the first column when the theme has a top
        // background and the header flag is not "1".
        if (currentIndex != 0) {
            applyToolbarColor();
        } else if (StringUtils.isNull(themeData.themTopBg) || "1".equalsIgnoreCase(isShowToolsBarHeader)) {
            applyToolbarColor();
        } else {
            String filePath = FileUtils2.rootDir + "/toolbar_image.jpg";
            // A cached image at rootDir/toolbar_image.jpg is reused when present, tinted grey when
            // themeGray is 1. Otherwise the theme URL is passed to openUrlInWebView with the same
            // file name.
            if (hasTopBgImage && new File(filePath).exists()) {
                Bitmap themeBitmap = BitmapUtils.decodeFile(filePath);
                if (themeData.themeGray == 1) {
                    themeBitmap = BitmapUtils.tintBitmap(themeBitmap, getResources().getColor(R.color.one_key_grey));
                }
                applyToolbarBitmap(themeBitmap);
            } else {
                openUrlInWebView(themeData.themTopBg, "toolbar_image.jpg");
            }
        }
    }

    /**
     * 将用户信息传送给H5页面
     */
    private void postUserInfoToHtml() {
        // Does nothing when there is no account. Otherwise the analytics user id is always set,
        // whichever branch runs.
        Account userInfo = getAccountInfo();
        if (userInfo != null) {
            if (userInfo.getuType() > 0) {
                // A logged-in user (uType > 0) without a mobile number, when phone binding is
                // required, is sent to bind a phone first. isLoginReturn is set to true in that
                // case so the return can be recognised. Every other case posts the user info to
                // home_webview directly.
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isNull(userInfo.getMobile())) {
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(HomeActivity.this, mContext, bundle, true);
                } else {
                    isLoginReturn = false;
                    LoginManager.getInstance().postUserInfo(this, null, home_webview, null, false);
                }

            } else {
                isLoginReturn = false;
                LoginManager.getInstance().postUserInfo(this, null, home_webview, null, false);
            }
            AnalyticsTracker.getInstance().setUserId(userInfo.getUid() + "");
        }
    }

}
