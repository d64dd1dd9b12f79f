package com.galvovex.wuzhou.home.ui;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.do3;
import cn.talrolor.city.et3;
import cn.talrolor.city.ft3;
import cn.talrolor.city.ho3;
import cn.talrolor.city.xf1;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.view.DragGridView;
import com.mob.moblink.SceneRestorable;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {

    ImageView imgTopIcon;
    ImageView bottomIconView;
    FrameLayout frameLayout;

    public int currentIndex;

    private ValueCallback<Uri[]> filePathCallback;
    ValueCallback<Uri> uploadCallback;
    private final int initialTabIndex;
    public Account account;
    private int logoHeight;
    private int logoWidth;
    private boolean isTopTransparent;
    private String statusBarIndex;
    private String columnDisplayMode;
    private Drawable cachedLogoDrawable;
    private ConfigBean.TopOldSettingBean topOldSetting;
    String columnSubscribeFlag;
    boolean hasTopBgImage;
    int statusBarHeight;

    /**
     * Loads the stored account; on success marks the app as logged in and posts a login event,
     * otherwise clears the cached login data.
     */
    private void applyAccountLogin() {
        account = getAccountInfo();
        if (account != null && account.isSuccess()) {
            // 昵称为空时，用手机号后六位生成默认昵称
            if (StringUtils.isEmpty(account.getNickName()) && !StringUtils.isEmpty(account.getMobile())) {
                // Assumes the mobile number has at least six characters; a shorter one makes
                // substring throw StringIndexOutOfBoundsException.
                account.setNickName("\u8d44\u8baf\u7528\u6237" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
            }
            AppFlags.isLogin = true;
            if (account.isIsThirdPartyLogin()) {
                AppFlags.isThirdPartyLogin = true;
            }
            if (AppFlags.isLogin && account != null) {
                Logger.e(TAG_LOG, TAG_LOG + "-JifenBehaviorService-login");
                AnalyticsTracker.getInstance().reportBehavior("2", "0");
                if (currentIndex == 0) {
                    // The user id is only set while the first tab is showing and is read from the
                    // application's account, not the local one.
                    AnalyticsTracker.getInstance().setUserId("" + readApp.getAccountInfo().getUid());
                }
            }
            // The login flags are already set when this event is posted.
            xf1.f().t(new EventMessages.LoginEvent(account));
        } else {
            // 如果账号登陆失败，清除本地缓存账号
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
        }
    }

    /**
     * Picks the status bar colour in stages, each later rule overriding the earlier ones.
     */
    private void updateStatusBarColor() {
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // valid colour.
            int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // With this config open, the first tab always uses dialogColor, and so does any
                // tab whose colour equals the theme colour.
                if (currentIndex == 0 || ("1".equals(columnDisplayMode) && statusBarIndex.equals(currentIndex + ""))||color==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
            } else {
                if (("1".equals(columnDisplayMode) && statusBarIndex.equals(currentIndex + ""))||color==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
            }
            // The gray theme overrides the tab-based colour chosen above.
            if (themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                color = dialogColor;
            }
            // 首页top添加非透明背景图,设置状态栏透明
            if (hasTopBgImage || !StringUtils.isEmpty(themeData.themTopBg)) {
                // A top background image wins over every colour chosen above, including the gray
                // theme.
                color = getResources().getColor(R.color.transparent);
            }
            //如果状态栏是白色的并且是6.0以上的手机，那么必须将状态栏文字颜色设置为黑色
            if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                // Must come after all colour overrides because it tests the final colour; it
                // replaces the visibility flags, dropping LAYOUT_STABLE set earlier.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(color);
        }
    }

    private void updateToolbarColors() {
        // The whole method does nothing unless the subscribe flag is "1".
        if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg) && themeData.themeGray != 1) {
                bottomIconView.setBackgroundColor(dialogColor);
                imgTopIcon.setBackgroundColor(dialogColor);
            } else if (themeData.themeGray != 1) {
                bottomIconView.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg));
                imgTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
            }
            bottomIconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : iconColor)));
            imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconColor)));

            // 首页且显示工具栏头部时，使用第二套颜色配置
            if (("1".equalsIgnoreCase(columnSubscribeFlag)) && ("1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader)) && (currentIndex == 0)) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) && themeData.themeGray != 1) {
                    bottomIconView.setBackgroundColor(dialogColor);
                    imgTopIcon.setBackgroundColor(dialogColor);
                } else if (themeData.themeGray != 1) {
                    bottomIconView.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                    imgTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg2));
                }
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2) && themeData.themeGray != 1) {
                    bottomIconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogColor)));
                    imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                } else if (themeData.themeGray != 1) {
                    bottomIconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                    imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                }
                // In gray mode the second colour set above is skipped and white backgrounds with
                // dialogColor tint are used instead.
                if (themeData.themeGray == 1) {
                    imgTopIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    bottomIconView.setColorFilter(getResources().getColor(R.color.white));
                    imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    imgTopIcon.setBackgroundColor(dialogColor);
                }
            }
            // Runs last so gray mode decides the column icon colours regardless of the branches
            // above.
            if (themeData.themeGray == 1) {
                if (("1".equalsIgnoreCase(columnSubscribeFlag))) {
                    bottomIconView.setBackgroundColor(Color.WHITE);
                    bottomIconView.setColorFilter(dialogColor);
                } else {
                    bottomIconView.setBackgroundColor(dialogColor);
                }
            }
        }
    }

    private void updateToolbarPadding() {
        // On the first tab with a transparent top or a top background image, no status bar padding
        // is added so content draws beneath it; the padding is not reset to zero here.
        if ((isTopTransparent || !StringUtils.isBlank(themeData.themTopBg)) && currentIndex == 0) {
            // 透明或者新图 且在首页时不需要顶部外边距
        } else {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Shows the theme's top logo, scaled to at most 80px high, or the bundled header icon when no
     * logo URL is configured.
     */
    private void loadTopLogo(final ImageView imgTopIcon) {
        // The Glide callback can arrive late, so nothing is loaded into a destroyed activity.
        if (imgTopIcon == null || isDestroyed() || mContext == null) return;
        if (themeData != null && !StringUtils.isBlank(themeData.themeTopLogo)) {
            // 判断有没有缓存的 logo
            if (cachedLogoDrawable != null && logoHeight > 0) {
                ViewGroup.LayoutParams layoutParams = imgTopIcon.getLayoutParams();
                layoutParams.height = logoHeight;
                layoutParams.width = logoWidth;
                imgTopIcon.setLayoutParams(layoutParams);
                imgTopIcon.setImageDrawable(cachedLogoDrawable);
            } else {// 解析下载 logo
                imgTopIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext)
                        .load(themeData.themeTopLogo)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@do3 @ho3 Drawable resource, @et3 @ft3 Transition<? super Drawable> transition) {
                                // Sizing is deferred to the next layout pass so the view's layout
                                // params exist before they are changed.
                                imgTopIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Removed on the first callback so sizing runs once per
                                        // load; left attached, every later layout pass would
                                        // resize the view and reset its image.
                                        imgTopIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int resImgWidth = 0;
                                        int resImgHeight = 0;
                                        //获取下载好的logo的宽高
                                        if (resource instanceof BitmapDrawable) {
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                            // A missing or recycled bitmap cannot be drawn;
                                            // returning here leaves the view and the cached size
                                            // untouched, so the next call retries the download.
                                            if (bitmap == null || bitmap.isRecycled()) {
                                                return;
                                            } else {
                                                resImgWidth = bitmap.getWidth();
                                                resImgHeight = bitmap.getHeight();
                                            }
                                        } else if (resource instanceof GifDrawable) {
                                            resImgWidth = ((GifDrawable) resource).getIntrinsicWidth();
                                            resImgHeight = ((GifDrawable) resource).getIntrinsicHeight();
                                        } else {
                                            Rect bounds = resource.getBounds();
                                            resImgWidth = bounds.width();
                                            resImgHeight = bounds.height();
                                        }
                                        //如果高大于80，只设置高为80 宽按比例缩放
                                        if (resImgHeight > 80) {
                                            // resImgHeight / 80 is integer division, so the scale
                                            // factor is truncated: a 300x200 logo gives factor 2
                                            // and width 150, while a 300x100 logo gives factor 1
                                            // and keeps width 300 at height 80.
                                            float imgWidth = (float) resImgWidth / (resImgHeight / 80);
                                            int maxTitleWidth = readApp.screenWidth / 2;
                                            if ((!"1".equals(columnSubscribeFlag) || !"2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search))) {
                                                if ("1".equals(columnSubscribeFlag)) {
                                                    // 此时无需调整宽度
                                                }
                                            } else {
                                                if ("0".equals(columnDisplayMode)) {
                                                    // Reserves room for a 46dp + 10dp element; at
                                                    // density 3 that is 168px, so a 1080px screen leaves
                                                    // 540 - 168 = 372px.
                                                    maxTitleWidth = maxTitleWidth - (DensityUtils.dp2px(mContext, 46) + DensityUtils.dp2px(mContext, 10));
                                                }
                                            }

                                            ViewGroup.LayoutParams layoutParams = imgTopIcon.getLayoutParams();
                                            layoutParams.width = (int) imgWidth;
                                            layoutParams.height = 80;
                                            imgTopIcon.setLayoutParams(layoutParams);
                                            //缓存到内存中
                                            logoHeight = layoutParams.height;
                                            logoWidth = layoutParams.width;
                                        } else {
                                            //按照宽高比例缩放，当宽大于一半屏幕时宽高按最大比例缩放
                                            boolean isMaxImage = false;
                                            int maxTitleWidth = readApp.screenWidth / 2;
                                            if (!"1".equals(columnSubscribeFlag) || !"2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                                if ("1".equals(columnSubscribeFlag)) {
                                                    if (resImgWidth > maxTitleWidth) isMaxImage = true;
                                                }
                                            } else {
                                                if ("0".equals(columnDisplayMode)) {
                                                    maxTitleWidth = maxTitleWidth - (DensityUtils.dp2px(mContext, 46) + DensityUtils.dp2px(mContext, 10));
                                                }
                                                if (resImgWidth > maxTitleWidth) isMaxImage = true;
                                            }
                                            //判断是否占用最大比例
                                            ViewGroup.LayoutParams layoutParams = imgTopIcon.getLayoutParams();
                                            layoutParams.width = isMaxImage ? maxTitleWidth : resImgWidth;
                                            // When the logo is capped, both sides become
                                            // maxTitleWidth.
                                            layoutParams.height = isMaxImage ? maxTitleWidth : resImgHeight;
                                            if (readApp.olderVersion) {
                                                // ratio is an integer quotient, so 250x100 gives 2
                                                // and, after widening, the height is recomputed from
                                                // that truncated ratio rather than the exact aspect.
                                                int ratio = layoutParams.width / layoutParams.height;
                                                layoutParams.width = layoutParams.width + DensityUtils.dp2px(mContext, 12);
                                                layoutParams.height = layoutParams.width / ratio;
                                            }
                                            imgTopIcon.setLayoutParams(layoutParams);
                                            //缓存到内存中
                                            logoHeight = layoutParams.height;
                                            logoWidth = layoutParams.width;
                                        }
                                        //判断是否是gif
                                        if (resource instanceof GifDrawable) {
                                            // A GIF is loaded again through asGif so it animates
                                            // in the view; it is not stored as the cached
                                            // drawable.
                                            Glide.with((Context) mContext).asGif().load(themeData.themeTopLogo).into(imgTopIcon);
                                        } else {
                                            // Only stored after logoHeight and logoWidth are set
                                            // above, which the cache check at the top of this
                                            // method relies on.
                                            cachedLogoDrawable = resource; // 缓存到内存中
                                            imgTopIcon.setImageDrawable(resource);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@et3 @ft3 Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the bundled header icon is shown and no size is
                                // cached, so a later call retries the download.
                                imgTopIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_middle_new));
                            }
                        });
            }
        } else {
            //如果顶部文件为空，设置旧的logo
            imgTopIcon.setImageDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
        }
    }
}
