package com.galvovex.wuzhou.home.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.f;
import androidx.fragment.app.k;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThemeChangeListener;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.view.DragGridView;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import java.util.HashMap;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {

    private static final float HEADER_TITLE_LONG_AVAILABLE_WIDTH_OFFSET = 138f;
    private static final float HEADER_TITLE_LONG_PADDING_RIGHT_OFFSET = 15f;
    private static final float HEADER_TITLE_SHORT_AVAILABLE_WIDTH_OFFSET = 107f;
    private static final float HEADER_TITLE_DEFAULT_AVAILABLE_WIDTH_OFFSET = 92f;
    private static final String DEFAULT_TITLE = "梧州零距离";
    private static final long ANIM_DURATION = 300;   //header动画

    @BindView(R.id.layout_toolbar_container) LinearLayout layout_toolbar_container;

    @BindView(R.id.swiperefresh_webview) SwipeRefreshLayout swipeRefreshWebview;
    TextView titleText;
    ImageView imgColumnMore;
    RelativeLayout headerContainer;
    FrameLayout contentFrame;
    ImageView homeSearchImage;
    ImageView imgNormalBack;
    ImageView imgYouZanBack;
    ImageView imgScoreRankTip;
    ImageView imgScoreRight;
    @BindView(R.id.img_left_close) ImageView img_left_close;
    FrameLayout leftFrame;
    @BindView(R.id.shequ_title) TextView shequTitle;
    public View includeHomeToorbarCustomizeHead;

    private String columnDisplayMode;
    private boolean hasWxMessage;        //是否有微信信息；

    @BindView(R.id.rl_home_bottom_navigation_bottom) RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(R.id.bottom_splite_line) View bottom_splite_line;
    public ImageView imgNewsSubcribe;                //新闻订阅按钮
    @BindView(R.id.img_wx_home_msg) ImageView imgWxHomeMsg;                //栏目未读消息按钮
    private ConfigBean.TopOldSettingBean topOldSetting;

    public int currentIndex;
    private HashMap<String, NewsViewPagerFragment> fragmentCache;

    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> filePathCallbackCompat;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> filePathCallback2;
    private final int columnRequestCode;
    private final int fileRequestCode;
    private final int requestCode;
    String columnSubscribeFlag;

    private boolean homeLocationColumnSet;

    /**
     * 设置底部导航栏与toolbar显隐，隐藏时全屏显示
     *
     * @param isVisible 是否显示
     */
    public void setTabViewVisible(boolean isVisible) {
        rl_home_bottom_navigation_bottom.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        bottom_splite_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The message icon is touched only on the first tab while a message is pending. Otherwise
        // its visibility is left as it is.
        if (currentIndex == 0 && hasWxMessage) {
            imgWxHomeMsg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // The window fullscreen flag follows the bars: hiding them makes the page fullscreen.
        if (isVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only in display mode "0" while the bars are hidden. Every
        // other case unlocks it, including showing the bars again.
        if ("0".equals(columnDisplayMode) && !isVisible) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * 设置栏目对应toolbar显示内容
     *
     * @param column 当前选中的栏目对象
     */
    public void setToolBarShowContent(NewColumn column) {
        // topOldSetting must be set before this runs, or this line throws.
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) {
            //新闻栏目
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            headerSubscribeIcon.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                //隐藏search后的订阅图标
                imgNewsSubcribe.setVisibility(View.GONE);
                headerContainer.setVisibility("1".equals(columnDisplayMode) ? View.GONE : View.VISIBLE);
            }
            imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
            headerSubscribeIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
            homeSearchImage.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);
            leftFrame.setVisibility(View.VISIBLE);
            // Only "1" switches leftFrame to wrap content. Other values keep whatever width it
            // already has.
            if ("1".equals(column.subColumnAlign)) {
                ViewGroup.LayoutParams layoutParams = leftFrame.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                leftFrame.setLayoutParams(layoutParams);
            }
            titleText.setVisibility(View.GONE);
            setNewsTabSlideLayout(column.columnID + "");
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().refreshCustomColumnIcon();
        } else {
            //非新闻栏目
            if (!"1".equals(columnDisplayMode) && !"2".equalsIgnoreCase(isShowSearchIcon)) {
                // INVISIBLE keeps the icon's space so the toolbar layout does not shift.
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                headerSubscribeIcon.setVisibility(View.INVISIBLE);
            } else {
                if ("1".equals(columnDisplayMode) && "1".equalsIgnoreCase(columnSubscribeFlag) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    headerSubscribeIcon.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    headerSubscribeIcon.setVisibility(View.GONE);
                }
                // INVISIBLE, which keeps its space, applies only when isShowSearchIcon is not "1"
                // or "0", and is not "2" combined with display mode "1". All other cases are GONE.
                headerContainer.setVisibility(!"1".equalsIgnoreCase(isShowSearchIcon) && !"0".equalsIgnoreCase(isShowSearchIcon) && (!"2".equalsIgnoreCase(isShowSearchIcon)||! "1".equals(columnDisplayMode)) ? View.INVISIBLE : View.GONE);
                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(columnDisplayMode) && "1".equals(columnSubscribeFlag)) {
                    headerContainer.setVisibility(View.INVISIBLE);
                }
            }
            leftFrame.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(currentColumn.columnName);
        }
        // The more button is never VISIBLE here. Display mode "1" removes its space and other
        // modes keep it.
        if ("1".equals(columnDisplayMode)) {
            imgColumnMore.setVisibility(View.GONE);
        } else {
            imgColumnMore.setVisibility(View.INVISIBLE);
        }
        // 8 is View.GONE.
        imgScoreRankTip.setVisibility(8);
        imgScoreRight.setVisibility(8);
    }

    /**
     * 设置顶部浮层显隐动画
     *
     * @param isShow 是否显示
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean isShow) {
        // Clearing first cancels a pending slide, so rapid toggles do not leave an old end
        // listener to flip visibility.
        includeHomeToorbarCustomizeHead.clearAnimation();
        // The show animation moves from one own height below into place, and the close animation
        // moves the reverse way. Visibility changes only in each onAnimationEnd.
        final TranslateAnimation headShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        headShowAnim.setDuration(ANIM_DURATION);
        final TranslateAnimation headCloseAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        headCloseAnim.setDuration(ANIM_DURATION);
        headShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        headCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (!isShow) {
            includeHomeToorbarCustomizeHead.setAnimation(headCloseAnim);
        } else {
            includeHomeToorbarCustomizeHead.setAnimation(headShowAnim);
        }

    }

    /**
     * 设置顶部toolbar显隐
     *
     * @param isShow 显隐
     */
    public void setTopToolBarHideShow(boolean isShow) {
        // Clearing both animations stops a previous hide slide from overlapping a new call.
        leftFrame.clearAnimation();
        titleText.clearAnimation();
        if (isShow) {
            //显示toolbar
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().refreshCustomColumnIcon();
        } else {
            //隐藏toolbar
            final TranslateAnimation headCloseAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            headCloseAnim.setDuration(ANIM_DURATION);
            // The title is reset to the default text while hidden, so it shows that text if made
            // visible before a column sets its own.
            titleText.setText(DEFAULT_TITLE);
            leftFrame.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            titleText.startAnimation(headCloseAnim);
        }
    }

    /**
     * 是否显示优赞返回上级图标
     *
     * @param isYouZanView true 显示优赞返回上级图标  false 显示普通返回上级图标
     */
    public void setYouZanWebViewBack(boolean isYouZanView) {
        if (isYouZanView) {
            imgNormalBack.setVisibility(View.GONE);
            imgYouZanBack.setVisibility(View.VISIBLE);
        } else {
            imgNormalBack.setVisibility(View.VISIBLE);
            imgYouZanBack.setVisibility(View.GONE);
        }
    }

    private class CustomWebChromeClient extends BaseWebChromeClient {

        private CustomWebChromeClient() {
            super(HomeActivity.this);
        }

        public boolean handleJsDialog(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a progress of exactly 100 stops the spinner. Lower values start it only once
            // isInitialized is true.
            if (newProgress == 100)
                swipeRefreshWebview.setRefreshing(false);
            else {
                if (!swipeRefreshWebview.h() && isInitialized)
                    swipeRefreshWebview.setRefreshing(true);
            }
        }

        /**
         * 根据网页标题动态设置toolbar标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String titleStr) {
            // Empty titles and titles containing "http" are ignored, so the previous title text
            // stays on screen.
            if (!StringUtils.isEmpty(titleStr) && !titleStr.contains("http")) {
                shequTitle.setText(titleStr);
                Rect bounds = new Rect();
                shequTitle.getPaint().getTextBounds(titleStr, 0, titleStr.length(), bounds);
                ViewGroup.LayoutParams layoutParams = shequTitle.getLayoutParams();
                // Width is the screen width minus a dp offset. For example, a 1080 px screen at
                // density 3 gives 1080 - 138*3 = 666 px here, 759 px for the 107 dp case and 804
                // px for the 92 dp case.
                layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, HEADER_TITLE_LONG_AVAILABLE_WIDTH_OFFSET);
                shequTitle.setLayoutParams(layoutParams);
                if (shequTitle.getWidth() < bounds.width()) {
                    ViewGroup.LayoutParams layoutParams2 = shequTitle.getLayoutParams();
                    layoutParams2.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, HEADER_TITLE_SHORT_AVAILABLE_WIDTH_OFFSET);
                    shequTitle.setLayoutParams(layoutParams2);
                    shequTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    // addRule with the same verb overwrites the earlier anchor. Long titles sit
                    // left-aligned after the close button with a 15 dp right margin.
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                    layoutParams1.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                    layoutParams1.setMargins(0, 0, DensityUtils.dp2px(mContext, HEADER_TITLE_LONG_PADDING_RIGHT_OFFSET), 0);
                    setTitleParmLayout(layoutParams1);
                } else {
                    ViewGroup.LayoutParams layoutParams2 = shequTitle.getLayoutParams();
                    layoutParams2.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, HEADER_TITLE_DEFAULT_AVAILABLE_WIDTH_OFFSET);
                    shequTitle.setLayoutParams(layoutParams2);
                    shequTitle.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.img_moreandone_left_back);
                    layoutParams1.addRule(RelativeLayout.END_OF, R.id.img_moreandone_left_back);
                    // Margins are reset to zero so that switching from a long title clears the 15
                    // dp right margin.
                    layoutParams1.setMargins(0, 0, 0, 0);
                    setTitleParmLayout(layoutParams1);
                }
            }
        }

        //自定义图片上传
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            // Both fields hold the same array callback. Returning true claims the request, so one
            // stored callback has to receive a value later or the page's chooser stays pending.
            HomeActivity.this.filePathCallbackCompat = filePathCallback;
            HomeActivity.this.filePathCallback = filePathCallback;
            showImageChooser();
            return true;
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg) {
            super.openFileChooser(uploadMsg);
            // The single-Uri variants store into filePathCallback2 instead, so the result handler
            // has to check both kinds of callback.
            HomeActivity.this.filePathCallback2 = uploadMsg;
            showImageChooser();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
            super.openFileChooser(uploadMsg, acceptType);
            HomeActivity.this.filePathCallback2 = uploadMsg;
            showImageChooser();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            HomeActivity.this.filePathCallback2 = uploadMsg;
            showImageChooser();
        }
    }

    public interface ItemMoveCallback {
        void onItemMoved(int position);
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    private boolean isInitialized = false;
    private NewColumn currentColumn;             // 当前更新的data
    private f fragmentManager;

    @Override
    protected void setStatusBar() {

        String homeColorStr = readApp.configBean.TopNewSetting.toolbar_status_color;
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so
        // toolbar_status_color and theme_color must be valid color strings.
        int statusBarColor = Color.parseColor(homeColorStr);
        if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            // 首页
            if (currentIndex == 0) {
                // With the jrnsh config open, the first tab always uses dialogColor. Other tabs
                // swap only when the bar would match the theme color and hide the leftmost icon.
                statusBarColor = dialogColor;
            } else {
                // 判断当前状态栏的颜色是否与栏目最左侧用户图标的颜色一致, 如果一致, 就改变状态栏的颜色, 以确保最左侧图标颜色正常显示
                if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    statusBarColor = dialogColor;
                }
            }
        }else{
            // 判断当前状态栏的颜色是否与页面主题色一致, 如果一致, 就改变状态栏的颜色, 以确保最左侧图标颜色正常显示
            if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                statusBarColor = dialogColor;
            }
        }

        // 判断是否为白色的状态栏颜色, 如果是的话, 则设置电量等图标为深色
        if (statusBarColor == getResources().getColor(R.color.white) && DeviceUtils.isMiui()) {
            // setSystemUiVisibility replaces every flag, so dark status icons are requested only
            // for a white bar on MIUI.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 灰色主题
        if (themeData.themeGray == 1) {

            //设置flyme 黑灰色主题
            if (DeviceUtils.isFlyme()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // The gray theme overrides every earlier color choice.
            statusBarColor = dialogColor;
        }

        StatusBarUtils.setDrawerStatusBar(this, (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 0);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String str) {

    }

    @Override
    public void showException(String str) {

    }

    @Override
    public void showNetError() {

    }

    private ImageView headerSubscribeIcon;

    /**
     * 更新首页更多当前定位
     */
    public void updateHomeLocationData(NewColumn column) {
        // homeLocationColumnSet is raised before anything else, so it is already true even if a
        // later step of this method throws.
        this.homeLocationColumnSet = true;
        this.currentColumn = column;
        k ft = fragmentManager.b();
        NewsViewPagerFragment preFragment = fragmentCache.get("" + ReaderApplication.homeCurrentLocationId);
        if (preFragment != null && preFragment.isAdded()) {
            ft.s(preFragment);
            preFragment.onDestroy();
        }
        // The cache entry is dropped even when the fragment was never added, so the next load for
        // that id cannot reuse a stale instance.
        fragmentCache.remove("" + ReaderApplication.homeCurrentLocationId);
        ft.j();
        ReaderApplication.homeCurrentLocationId = column.columnID;
        // Loading by the stored id, after it is updated, keeps the global location id and the
        // loaded column in step.
        loadColumnById(ReaderApplication.homeCurrentLocationId);
    }
}
