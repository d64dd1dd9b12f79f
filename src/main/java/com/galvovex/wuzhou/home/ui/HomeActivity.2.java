package com.galvovex.wuzhou.home.ui;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.BaseWebViewClient;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.util.LogUtils;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class HomeActivity extends BaseActivity
        implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    /**
     * home web view
     */

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;

    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;

    @BindView(R.id.shequ_title)
    TextView shequTitle;

    View contentView;
    View bottomSpaceView;
    private HomePresenter presenter;
    private boolean isInitialized = false;
    private boolean isLocationColumnSelected;
    private int tabIndex = 0;

    TabSlideLayout tabLayout;

    String currentTitle;

    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> singleFilePathCallback;
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;

    private final int columnRequestCode;
    private final int initialTabIndex;
    private final int defaultMode;
    public boolean isFirstLoadUrl;
    public boolean isLoginReturn;
    public int currentIndex;
    public ImageView imgNewsSubcribe;

    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    private ArrayList<ImageView> bottomIcons;
    private ArrayList<TextView> bottomTitles;
    private String columnDisplayMode;

    private boolean hasPersonalCenter;
    private ConfigResponse configResponse;
    GradientDrawable gradientBackground;

    ImageView homeSearchImage;

    ImageView imgTopIcon;

    ImageView imgColumnMore;

    ImageView imgScoreRight;

    ImageView imgScoreRankTip;

    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;

    private boolean isTopTransparent;

    public int LocationColumnPos;

    private void bindBottomNavigation(ArrayList<NewColumn> columns, int currentIndex, AccountBaseInfo.InteractionEntity interactionEntity) {
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }

        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }

        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }

        int bottomNavNum = 5;
        if (columns != null && columns.size() <= 5) {
            bottomNavNum = columns.size();
        }

        for (int i = 0; i < bottomNavNum; i++) {
            View v = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            final NewColumn column = columns.get(i);
            final RelativeLayout redsLayout = (RelativeLayout) v.findViewById(R.id.ll_navigation_bottom_item_news);
            final ImageView imageView = (ImageView) v.findViewById(R.id.img_navigation_bottom_item_icon);
            final TextView textView = (TextView) v.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView bottom_red_dot = v.findViewById(R.id.bottom_red_dot);
            TextView bottom_red_dot_number = v.findViewById(R.id.bottom_red_dot_number);
            ImageView up_bg = v.findViewById(R.id.up_bg);
            bindTabView(column, imageView, textView, currentIndex == i);
            bindTabClick(redsLayout, i, column);
            bottomIcons.add(imageView);
            bottomTitles.add(textView);

            if (interactionEntity != null && (interactionEntity.getTipoffReply() == 1 || interactionEntity.getUnRedMsgReply() >= 1 || interactionEntity.getPoliticsReply() == 1 || interactionEntity.getCommentReply() == 1)) {
                if (column.columnStyle.equalsIgnoreCase("个人中心")) {
                    bottom_red_dot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGrayFilter(bottom_red_dot);
                    }
                    if (hasPersonalCenter) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_red_dot.getLayoutParams();
                        params.topMargin = DensityUtils.dp2px(mContext, 10);
                        params.rightMargin = DensityUtils.dp2px(mContext, 20);
                        bottom_red_dot.setLayoutParams(params);
                    }
                    readApp.unReadSystemCount = interactionEntity.getUnRedMsgReply();
                    if (interactionEntity.getUnRedMsgReply() >= 1) {
                        int showNum = interactionEntity.getUnRedMsgReply();
                        if (showNum > 999) {
                            showNum = 999;
                        }
                        bottom_red_dot_number.setText(showNum + (interactionEntity.getUnRedMsgReply() > 999 ? "+" : ""));
                        if (showNum < 10) {
                            int paddingLeftRight = DensityUtils.dp2px(mContext, 5.5f);
                            int paddingTopBottom = DensityUtils.dp2px(mContext, 2f);
                            bottom_red_dot_number.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                        } else {
                            int paddingLeftRight = DensityUtils.dp2px(mContext, 3.5f);
                            int paddingTopBottom = DensityUtils.dp2px(mContext, showNum < 100 ? 2f : 1f);
                            if (showNum >= 100) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_red_dot_number.getLayoutParams();
                                params.rightMargin = DensityUtils.dp2px(mContext, 10);
                                bottom_red_dot_number.setLayoutParams(params);
                            }
                            bottom_red_dot_number.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                        }
                        bottom_red_dot_number.setVisibility(View.VISIBLE);
                        bottom_red_dot_number.setBackground(ShapeDrawableUtil.createRoundRectDrawable(
                                DensityUtils.dp2px(mContext, 10),
                                themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                        bottom_red_dot.setVisibility(View.GONE);
                    }
                }
            } else {
                bottom_red_dot.setVisibility(View.GONE);
                bottom_red_dot_number.setVisibility(View.GONE);
            }

            //个人中心特别处理
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                boolean isAdd = "1".equals(columnDisplayMode) && hasPersonalCenter;
                layoutBottomTab(52f, up_bg, redsLayout, imageView, bottomNavNum, isAdd);
            } else {
                String type = column.colNaviType;
                boolean isAdd = type != null && "2".equals(type);
                layoutBottomTab(52f, up_bg, redsLayout, imageView, bottomNavNum, (isAdd || i == LocationColumnPos && isLocationColumnSelected));

            }
            llHomeBottomNavigationBottom.addView(v);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIndex == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    private void initHomeWebView() {
        if (StringUtils.isEmpty(configResponse.shequHomeUrl)) {
            return;
        }
        home_webview.setHorizontalScrollBarEnabled(false);
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (DeviceUtils.supportsWebContentsDebugging()) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        if (DeviceUtils.supportsMediaPlaybackGesture()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (DeviceUtils.supportsMixedContentMode()) {
            home_webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        home_webview.getSettings().setSavePassword(false);

        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.removeJavascriptInterface("accessibility");

        home_webview.getSettings().setSupportZoom(true);
        home_webview.getSettings().setDisplayZoomControls(false);
        home_webview.getSettings().setBuiltInZoomControls(true);
        home_webview.getSettings().setLoadWithOverviewMode(true);
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_webview.getSettings().setUseWideViewPort(true);
        if (home_webview.getX5WebViewExtension() != null) {
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }


        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }


        WebSettings webSettings = home_webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //保存数据 定位
        home_webview.getSettings().setDatabaseEnabled(true);
        //缓存
        home_webview.getSettings().setAppCacheEnabled(true);
        //dom 存储 API
        webSettings.setDomStorageEnabled(true);
        home_webview.setScrollbarFadingEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //是否使用宽视角
        webSettings.setUseWideViewPort(true);
        //表单数据
        webSettings.setSaveFormData(true);
        // 添加UA
        String ua = webSettings.getUserAgentString() + " xkyApp";
        webSettings.setUserAgentString(ua);


        ua = CookieUtils.getUserAgent();
        webSettings.setUserAgentString(ua);

        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isInitialized = true;
                shequTitle.setText("");
                WebView view = home_webview;
                String url = configResponse.shequHomeUrl;
                Map<String, String> cookie = CookieUtils.getRequestHeaders(home_webview.getUrl());
                JSHookAop.loadUrl(view, url, cookie);
                view.loadUrl(url, cookie);
            }
        });

        swipeRefreshWebview.setTag(true);

        home_webview.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView scrollView, int x, int y, int oldx, int oldy) {
                Logger.error(HomeActivity.access$26500(), HomeActivity.access$28800() + "-ScrollWebView-y-" + y);
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });

        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));


        home_webview.setWebChromeClient(new CustomWebChromeClient());


        home_webview.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Logger.info("onReceivedError1 ", i + " : " + s1);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                currentTitle = url;
                LogUtils.e("======================>" + currentTitle);
                if (isFirstLoadUrl) {
                    isFirstLoadUrl = false;
                    String curUrl = url;
                    if (curUrl.toLowerCase().contains("duiba")) {
                        Intent intent = new Intent(HomeActivity.this.mContext, CreditActivity.class);
                        intent.putExtra("fromLinkAdv", true);
                        intent.putExtra("url", url);
                        HomeActivity.this.mContext.startActivity(intent);

                        return true;
                    }
                }
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                if (!StringUtils.isEmpty(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (!isFirstLoadUrl) {
                        isLoginReturn = false;
                        if (url.contains("xky_newpage=0")) {
                            WebView webView = home_webview;
                            Map<String, String> cookie = CookieUtils.getRequestHeaders(webView.getUrl());
                            JSHookAop.loadUrl(webView, url, cookie);
                            webView.loadUrl(url, cookie);
                            return true;
                        }
                        WebView.HitTestResult hit = view.getHitTestResult();
                        Logger.error(HomeActivity.access$28500(), HomeActivity.access$30200() + "-BaseFragment-hit-" + hit);

                        if (null != hit) {
                            int hitType = hit.getType();
                            Logger.error(HomeActivity.access$29700(), HomeActivity.access$30400() + "-BaseFragment-hitType-" + hitType);
                            if (hitType != WebView.HitTestResult.SRC_ANCHOR_TYPE && hitType != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                                    String lastUrls = view.getUrl();
                                    Map<String, String> cookie = CookieUtils.getRequestHeaders(lastUrls);
                                    JSHookAop.loadUrl(view, url, cookie);
                                    view.loadUrl(url, cookie);
                                    return true;
                                }
                                return false;
                            }
                            if (!StringUtils.isEmpty(url)) {
                                String lastUrls = view.getUrl();
                                Map<String, String> cookie = CookieUtils.getRequestHeaders(lastUrls);
                                JSHookAop.loadUrl(view, url, cookie);
                                view.loadUrl(url, cookie);
                            }
                            return true;
                        } else {
                            String lastUrls = view.getUrl();
                            Map<String, String> cookie = CookieUtils.getRequestHeaders(lastUrls);
                            JSHookAop.loadUrl(view, url, cookie);
                            view.loadUrl(url, cookie);
                            return true;
                        }
                    } else {
                        Account account = getAccountInfo();
                        if (account != null) {
                            if (!url.contains("?")) {
                                url += "?";
                            }
                            url += "&uid=" + account.getUid();
                        }
                        WebView webView = home_webview;
                        Map<String, String> cookie = CookieUtils.getRequestHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, url, cookie);
                        webView.loadUrl(url, cookie);
                    }
                } else {
                    String curUrl = url;
                    curUrl = curUrl.toLowerCase();
                    if (curUrl.startsWith("checkuserlogin")) {
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new CreditLauncher(HomeActivity.this,
                                    HomeActivity.this.mContext, bundle);
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle mMbundle = new Bundle();
                                mMbundle.putBoolean("isBingPhone", true);
                                mMbundle.putBoolean("isChangePhone", false);
                                new CreditLauncher(HomeActivity.this,
                                        HomeActivity.this.mContext, mMbundle, true);
                            }

                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }

                        Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    }
                }
                return true;
            }
        });
        String url = configResponse.shequHomeUrl;
        Map<String, String> cookie = CookieUtils.getRequestHeaders(home_webview.getUrl());
        JSHookAop.loadUrl(home_webview, url, cookie);
        home_webview.loadUrl(url, cookie);
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shequWebLayout.setPadding(0,readApp.staBarHeight,0,0);
    }

    private void loadLocationColumn() {
        NewColumn column = ColumnCache.getInstance().columns.get(LocationColumnPos);
        loadColumnById(column.columnID);
    }

    /**
     * 从网址加载顶部图片
     *
     * @param absoluteUrl
     * @return drawable
     */
    private Drawable loadToolbarDrawable(String absoluteUrl) {
        Drawable from;
        try {
            URL image = new URL(absoluteUrl);
            InputStream heroInputStream = image.openStream();
            from = Drawable.createFromStream(heroInputStream, "toolbar_image.jpg");
        } catch (IOException ex) {
            Logger.debug("HomeActivity", ex.getMessage());
            from = null;
        }
        if (from == null) {
            Logger.debug("HomeActivity", "null drawable");
        } else {
            Logger.debug("HomeActivity", "not null drawable");
        }

        return from;
    }


    private void updateToolbarImage(boolean isTransparentImage, ImageView toolBarImage, Drawable draw, LinearLayout mToolbarLayout) {
        if (!isDestroyed() && !isFinishing()) {
            isTopTransparent = isTransparentImage;
            if (isTransparentImage) {
                if (null != draw) {
                    toolBarImage.setImageDrawable(draw);
                    if (readApp.isDarkMode) {
                        GrayUtils.applyDarkFilter(toolBarImage);
                    }
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGrayFilter(toolBarImage);
                    }
                }
                toolBarImage.setVisibility(View.VISIBLE);
                if (currentIndex == 0) {
                    bottomSpaceView.setVisibility(View.GONE);
                    toolbar_top_v2.setVisibility(View.GONE);
                    //把状态栏背景色设置透明
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                contentView.setVisibility(View.GONE);

                mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.top_reg_img_bg_color));
                mToolbarLayout.setBackgroundColor(Color.TRANSPARENT);

                if (imgNewsSubcribe != null && homeSearchImage != null && imgTopIcon != null && imgScoreRight != null && imgColumnMore != null && imgScoreRankTip != null) {
                    homeSearchImage.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));

                    imgTopIcon.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));
                    imgColumnMore.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));
                    imgScoreRankTip.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));
                }

                if (tabLayout != null) {
                    tabLayout.setBackgroundColor(isTopTransparent ? Color.TRANSPARENT : dialogColor);
                }
            } else {
                bottomSpaceView.setVisibility(View.VISIBLE);

                contentView.setVisibility(View.VISIBLE);

                toolBarImage.setVisibility(View.GONE);
            }
        }
    }

    private void loadColumnById(int columnId) {
        if (presenter == null) {
            presenter = new HomePresenter(this);
        }
        presenter.loadColumnData("" + columnId);
    }

    private void placeholderHook() {
    }
}
