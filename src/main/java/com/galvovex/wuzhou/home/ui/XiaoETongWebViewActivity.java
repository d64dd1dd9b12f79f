/*
 * Hosts XiaoETongWebViewFragment in a frame layout and passes it the whole launch extras bundle
 * unchanged. It also themes the toolbar icons and status bar from the app config. Back taps, key
 * presses, share taps and activity results are forwarded to the fragment's web view, but only
 * while pageIsDestroy() reports the activity and fragment alive. An error layout and the fragment
 * container are shown alternately by showError. Permission results re-run initData (request 1) or
 * settle a pending geolocation prompt (request 2).
 */
package com.galvovex.wuzhou.home.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import androidx.annotation.Nullable;
import cn.talrolor.city.StatusBarUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wang.avi.AVLoadingIndicatorView;

public class XiaoETongWebViewActivity extends WebViewBaseActivity {

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.img_right_finish)
        ImageView img_right_finish;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    @BindView(R.id.img_right_submit)
        ImageView imgRightSubmit;
    @BindView(R.id.pb_progress)
    AVLoadingIndicatorView contentInitProgressbar;

    @BindView(R.id.iv_error)
ImageView errorIv;
    @BindView(R.id.ll_error)
    LinearLayout layoutError;

    /**
     * The raw extras bundle, given as-is to the fragment in initView. It stays null if
     * getBundleExtras throws before assigning it.
     */
    private Bundle arguments;

    /**
     * Assumes the application context is a ThemeData. The cast runs when the activity object is
     * constructed.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String columnName;
    private Column column;
    private String url;
    private boolean showShare = true;

    private XiaoETongWebViewFragment webViewFragment;
    private String columnId;

    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            // The "Column" key wins over "column"; with neither present, column stays null.
            if (extras.containsKey("Column")) {
                column = (Column) extras.getSerializable("Column");
            } else if (extras.containsKey("column") ) {
                column = (Column) extras.getSerializable("column");
            }
            columnName = extras.getString("columnName");
            // A missing url becomes an empty string instead of null.
            url = extras.getString("url", "");
            showShare = extras.getBoolean("isShowShare", true);
            if (extras.containsKey("columnID")){
                columnId = extras.getString("columnID");
            }
            Logger.info(TAG_LOG, TAG_LOG + "-m_url-" + url);
            this.arguments = extras;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_xiaoetong_webview_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Swipe-back is turned off; leaving the page is left to the toolbar buttons and back key.
        setSwipeBackEnable(false);
        if (DeviceUtils.supportsTranslucentStatusBar()) {
            Window window = getWindow();
            // Adding then clearing the translucent flag leaves it off. The window then draws its
            // own system bar backgrounds, which the later status bar colour calls rely on.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        contentInitProgressbar.setIndicatorColor(dialogColor);
        setStatusBar();
        // 设置Toolbar主题
        applyToolbarTheme();

        // A fresh fragment replaces anything in the container. commit() runs asynchronously, so
        // the fragment's web view may not exist yet right after this, and callers check
        // getWebView() for null.
        webViewFragment = new XiaoETongWebViewFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        webViewFragment.setArguments(arguments);
        fragmentTransaction.replace(R.id.fl_home_webview_activity,webViewFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pageIsDestroy() is checked first because it also covers a null webViewFragment, which
        // keeps the next operand from throwing.
        if (!pageIsDestroy() && webViewFragment.getWebView() != null) {
            webViewFragment.getWebView().onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.img_left_navagation_back, R.id.img_right_finish, R.id.img_left_close, R.id.img_right_submit,R.id.img_right_share,R.id.ll_error})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_navagation_back:
                if(!pageIsDestroy()){
                    if(webViewFragment.getWebView()!=null){
                        // With a live web view, back is handed to the fragment's goBack. Without
                        // one, the activity closes.
                        webViewFragment.goBack();
                    }else{
                        finish();
                    }
                }
                break;
            case R.id.img_left_close:
            case R.id.img_right_finish:
                finish();
                break;
            // The submit button only closes the page; applyToolbarTheme hides it anyway.
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.img_right_share:
                if(!pageIsDestroy()){
                    if(webViewFragment.getWebView()!=null){
                        webViewFragment.getWebView().share();
                    }
                }
                break;
            case R.id.ll_error:
                // A fast repeat tap on the error view is reported to analytics and returns early,
                // so it is tracked once and not retried.
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Retry runs initData and then swaps the error layout back for the fragment
                // container.
                initData();
                showError(false);
                break;
        }
        // Every path except the fast-click return ends here, so each click is tracked exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Returns true when the context is null, the activity is destroyed or finishing, or the
     * fragment is missing or detached. A fragment that is merely not yet attached counts as alive.
     */
    public boolean pageIsDestroy(){
        if(mContext==null||isDestroyed()||isFinishing()){
            return true;
        }
        if(webViewFragment==null||(webViewFragment!=null&&webViewFragment.isDetached())){
            return true;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(!pageIsDestroy()){
            // If the web view consumes the key, for example to go back in its own history, the
            // activity never sees it. Otherwise default handling, such as closing on back,
            // applies.
            if(webViewFragment.getWebView()!=null&&
                    webViewFragment.getWebView().handlerKeyEvent(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 应用Toolbar配置
     */
    private void applyToolbarTheme() {
        // Color.parseColor throws IllegalArgumentException on a malformed config string, which
        // would abort toolbar setup.
        int themeColorInt = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
        // One-key gray mode, or a toolbar colour identical to iconColor, falls back to
        // dialogColor.
        if (readApp.isOneKeyGray || themeColorInt == iconColor) {
            themeColorInt = dialogColor;
        }
        // A non-zero colour is applied only when the config switch is on, and the divider line
        // takes the same colour. Zero means fully transparent black, for example from "#00000000",
        // and takes the dialogColor branch.
        if (themeColorInt != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
            mToolbar.setBackgroundColor(themeColorInt);
            mLineV.setBackgroundColor(themeColorInt);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                StatusBarUtils.setStatusBarColor(this, dialogColor);
            } else {
                StatusBarUtils.setStatusBarColor(this, themeColorInt);
            }

        } else {
            StatusBarUtils.setStatusBarColor(this, dialogColor);
            mToolbar.setBackgroundColor(dialogColor);
        }

        // The gray theme overrides whatever status bar colour was chosen above.
        if (themeData.themeGray == 1) {
            StatusBarUtils.setStatusBarColor(this, dialogColor);
        }
        // A white toolbar, for example one parsed from "#FFFFFF", gets dialogColor tints through
        // colour filters. Any other colour swaps each icon for a copy tinted with the configured
        // imgColor. The submit icon reuses the close drawable.
        if (themeColorInt == Color.WHITE) {
            img_left_navagation_back.setColorFilter(dialogColor);
            img_right_share.setColorFilter(dialogColor);
            img_left_close.setColorFilter(dialogColor);
            imgRightSubmit.setColorFilter(dialogColor);
            tv_title.setTextColor(dialogColor);
        } else {
            Drawable shareDrawable = BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.new_share_btn_icon),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
            img_right_share.setImageDrawable(shareDrawable);

            Drawable backDrawable = BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
            img_left_navagation_back.setImageDrawable(backDrawable);

            Drawable closeDrawable = BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.icon_close),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
            img_left_close.setImageDrawable(closeDrawable);

            Drawable rightSubmitDrawable = BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.icon_close),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
            imgRightSubmit.setImageDrawable(rightSubmitDrawable);
        }

        // Background drawables are cleared and final visibility is fixed. Back, share and close
        // are shown, and submit is hidden. Back is briefly set GONE, but the later VISIBLE wins.
        img_left_navagation_back.setBackground(null);
        img_left_navagation_back.setVisibility(View.GONE);
        img_right_share.setBackground(null);
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);
        img_right_share.setVisibility(View.VISIBLE);
        img_left_close.setVisibility(View.VISIBLE);
        img_left_navagation_back.setVisibility(View.VISIBLE);
        imgRightSubmit.setVisibility(View.GONE);
    }

    /**
     * The error layout and the fragment container are never visible together. Under the gray
     * theme, the error image is recoloured gray each time it is shown.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(errorIv);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 re-runs initData once the user answers the permission dialog,
            // whatever the answer.
            case 1:
                initData();
                break;
            default:
                break;
        }
        // mGeolocationCallback and locationPermissionUrl come from the base class. When no prompt
        // is pending, any request code falls through without effect.
        if (mGeolocationCallback != null) {
            switch (requestCode) {
                // Request code 2 answers a pending geolocation prompt. It is allowed only when the
                // first result is PackageManager.PERMISSION_GRANTED. An empty result
                // array leaves the callback pending and does not clear it.
                case 2: {
                    boolean allow = false;
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            allow = true;
                        }
                        mGeolocationCallback.invoke(locationPermissionUrl, allow,
                                false);
                        mGeolocationCallback = null;
                        locationPermissionUrl = "";
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
