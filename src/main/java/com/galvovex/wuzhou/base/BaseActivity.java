package com.galvovex.wuzhou.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the themed screens: picks the normal or dark theme and the normal or older-reader
 * layout, wires the common toolbar (title, back, close) and gives the screens the theme colours,
 * the cache, the signed-in account and the column access check.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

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

    public NewShareAlertDialogRecyclerview shareAlertDialog;
    public MaterialDialog materialPrivacyDialog;

    private ImageView backView;
    private OnBackListener backListener;
    private boolean checkLeftCanGoBack;
    private boolean swipeBackEnable = true;
    private GestureDetector gestureDetector;

    /**
     * Told when the toolbar's back button is pressed, in place of finishing the screen.
     */
    public interface OnBackListener {
        void onBack();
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

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    public void updateAccountInfo(String info) {
        readApp.updateAccountInfo(info);
    }

    /**
     * True when the user may open a column: it is open to all (access type 0), or nobody is signed
     * in yet (the screen then asks for a login), or one of the user's groups is among the allowed
     * ones (a comma list).
     */
    public boolean checkColumnContainUserGroupID(int accessType, String allowUserGroupID) {
        if (accessType == 0 || !AppFlags.isLogin) {
            return true;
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
}
