/*
 * Builds a horizontal strip of subscribable column cards under a title bar from the list handed to
 * the long constructor; the shorter constructors only call the superclass and build nothing. That
 * constructor inflates the layout and adds one card per column, showing name, description, avatar
 * and a subscribe button. It then wires the title bar to open the more-list screen. Tapping a card
 * opens a column detail screen. Tapping its button either starts a login or phone-binding flow or
 * asks SubColumnPresenter to toggle the subscription; a successful reply restyles the button and
 * posts bus events. While attached, the view also applies subscription changes posted elsewhere to
 * columnList and the matching button.
 */
package com.galvovex.wuzhou.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MvpView;
import androidx.annotation.Nullable;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.SubColumnPresenter;
import androidx.annotation.RequiresApi;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ViewTags;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.subscribe.bean.FolSubscribeBean;
import com.galvovex.wuzhou.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.wuzhou.subscribe.ui.SubDetailActivityK;
import com.galvovex.wuzhou.subscribe.ui.SubMoreActivity;
import com.galvovex.wuzhou.view.CircleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MvpView handed to SubColumnPresenter, though its view callbacks are empty and
 * results arrive through the ResultCallback in followColumn.
 */
public class SubHorizotalList extends LinearLayout implements MvpView {
    private Context context;
    /**
     * Read only by getAccountInfo, which parses the JSON stored under the "login" key on every
     * call.
     */
    private AppPrefs prefs = AppPrefs.getInstance(ReaderApplication.applicationContext);

    private LinearLayout homeLayout;//父布局
    private RelativeLayout titleLayout;//标题
    private LinearLayout contextLayout;
    private LinearLayout columnLayout;//栏目布局
    private TextView titleText;//标题文字
    private TextView moreText;//更多视图

    private int lastPosition;
    /**
     * Computed once in initViews and reused for the divider, the label background, the ripple and
     * the unsubscribed button style; later theme changes do not reach a built strip.
     */
    private int themeColor;
    /**
     * The constructor replaces this with the caller's list, so setIsSubscribed calls change the
     * caller's beans too. Card i is child i of columnLayout, and changeItemState relies on that
     * order.
     */
    private List<AudioArticleBean> columnList = new ArrayList<AudioArticleBean>();

    private String title = "";//标题名称
    private String cid = "";//标签ID
    private SubColumnPresenter subPresenter = null;//订阅栏目数据
    /**
     * Set on each followColumn call ("1" to subscribe, "0" to unsubscribe) and read in its success
     * callback, so it holds the value from the most recent call.
     */
    private String subscribeType = "0";//用于客户端详情页或列表订阅状态
    private int showType = 1;

    /**
     * The application context is cast to ThemeData; themeGray and themeColor drive the colors
     * chosen in initViews.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private Activity activity;
    private int flag;
    /**
     * Only an exact "0" hides the more link; with "1" and a non-empty moreCid, the more screen
     * opens for moreCid instead of cid.
     */
    private String moreFlag;
    private String moreCid;
    private String typeLabel;//栏目分类的标签

    /**
     * Used by inflation and tools: context stays null and no children are built, so columnLayout
     * stays null and the event handlers do nothing.
     */
    public SubHorizotalList(Context context) {
        super(context);
    }

    public SubHorizotalList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubHorizotalList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SubHorizotalList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every field must be assigned before initViews, which reads context, typeLabel and
     * columnList. initTitle must run after it, because it uses the title views found there.
     */
    public SubHorizotalList(Activity activity, Context context, String title, String cid,
                            List<AudioArticleBean> columnList, int showType, String typeLabel,
                            int flag, String moreFlag, String moreCid) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.title = title;
        this.cid = cid;
        this.columnList = columnList;
        this.showType = showType;
        this.typeLabel = typeLabel;
        this.flag = flag;
        this.moreFlag = moreFlag;
        this.moreCid = moreCid;
        initViews();
        initTitle();
    }

    //标题栏的初始化方法
    private void initTitle() {
        //判断标题是否为空
        titleText.setText(!StringUtils.isEmpty(title) ? title : "");
        //判断是否显示更多
        if (!StringUtils.isEmpty(moreFlag) && "0".equalsIgnoreCase(moreFlag)) {
            // Any value other than "0", including null or empty, leaves the more link visible.
            moreText.setVisibility(View.GONE);
        } else {
            moreText.setVisibility(View.VISIBLE);
        }
        // The whole title bar is clickable, but it only navigates when the more link is visible
        // and ClickGuard does not report a fast repeat; the tracking call runs on every click.
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!ClickGuard.isFastClick() && moreText.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.setClass(context, SubMoreActivity.class);
                    String flagCid = cid;
                    // Example: cid "12", moreFlag "1", moreCid "" keeps "12"; with moreCid "30"
                    // the screen opens for "30".
                    if (!StringUtils.isEmpty(moreFlag) && "1".equalsIgnoreCase(moreFlag) && !StringUtils.isEmpty(moreCid)) {
                        flagCid = moreCid;
                    }
                    intent.putExtra("cid", flagCid);
                    intent.putExtra("isList", true);
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化视图
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // Inflated without a parent, so the XML root's layout params are not applied; the root is
        // added to this LinearLayout below.
        View view = LayoutInflater.from(context).inflate(R.layout.news_list_sub_item, null);
        homeLayout = (LinearLayout) view.findViewById(R.id.news_sub_item_home_lay);
        titleLayout = (RelativeLayout) view.findViewById(R.id.news_sub_item_title_lay);
        contextLayout = (LinearLayout) view.findViewById(R.id.news_sub_context_lay);
        titleText = (TextView) view.findViewById(R.id.news_sub_item_title_tv);
        moreText = (TextView) view.findViewById(R.id.news_sub_item_more_tv);

        TextView typeView = view.findViewById(R.id.news_list_item_sub_type);
        View typeLine = view.findViewById(R.id.news_list_item_sub_view);
        // themeGray 1 uses the grey resource, 0 parses theme.themeColor, and any other value
        // parses the configured theme_color; an unparsable string makes Color.parseColor throw.
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // A null or empty label shows a themed divider line. Otherwise it shows white text on a
        // themed box with a 5-pixel corner radius, and the divider is hidden.
        if (typeLabel == null || typeLabel.equals("")) {
            typeLine.setVisibility(VISIBLE);
            typeView.setVisibility(GONE);
            typeLine.setBackgroundColor(themeColor);// 分割线顏色
        } else {
            typeView.setVisibility(VISIBLE);
            typeLine.setVisibility(GONE);
            typeView.setText(typeLabel);
            typeView.setTextColor(context.getResources().getColor(R.color.white));
            //（固定样式）
            GradientDrawable drawablePublicity = new GradientDrawable();
            drawablePublicity.setCornerRadius(5);
            drawablePublicity.setColor(themeColor);
            typeView.setBackgroundDrawable(drawablePublicity);
        }
        this.addView(view);
        // columnLayout doubles as the "strip was built" marker: onAttachedToWindow and
        // changeItemState skip their work while it is null.
        columnLayout = contextLayout;
        //初始化布局方向为水平
        columnLayout.setOrientation(LinearLayout.HORIZONTAL);
        //判断传递过来的栏目列表是否为空
        if (columnList != null && columnList.size() > 0) {
            //循环添加栏目布局
            for (int i = 0; i < columnList.size(); i++) {
                //初始化栏目布局
                @SuppressLint("InflateParams")
                View columnView = View.inflate(context, R.layout.news_list_sub_col_item, null);
                // The card is added before it is configured, so its child index always equals i.
                columnLayout.addView(columnView);
                CircleImageView avatar = (CircleImageView) columnView.findViewById(R.id.sub_col_item_iv);
                TextView name = (TextView) columnView.findViewById(R.id.sub_col_item_name_iv);
                TextView des = (TextView) columnView.findViewById(R.id.sub_col_item_des_iv);
                LinearLayout layout = columnView.findViewById(R.id.sub_col_item_lay);

                // Only a two-column strip resizes its cards: each gets half of the screen width
                // minus 31dp. If 31dp converts to 93 px on a 1080 px screen, each card is (1080 −
                // 93) × 0.5 = 493.5, truncated to 493 px. Other counts keep the XML width.
                if (columnList.size() == 2) {
                    int margin = 31;
                    int padding = (int) (0.5 * (getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, margin)));
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    layoutParams.width = padding;
                    layout.setLayoutParams(layoutParams);
                }
                // Dark mode swaps the card background; otherwise the layout's own background
                // stays.
                if (ReaderApplication.getInstace().isDarkMode) {
                    layout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }
                LinearLayout lay = (LinearLayout) columnView.findViewById(R.id.sub_col_item_home_lay);
                TextView sub = (TextView) columnView.findViewById(R.id.sub_col_item_dy_iv);
                RippleView write = (RippleView) columnView.findViewById(R.id.sub_col_item_dy_rv);
                // A missing name becomes ""; a missing description leaves whatever text the layout
                // defines.
                name.setText(!StringUtils.isEmpty(columnList.get(i).getColumnName()) ? columnList.get(i).getColumnName() : "");
                if (!StringUtils.isEmpty(columnList.get(i).getDescription())) {
                    des.setText(columnList.get(i).getDescription());
                }
                //栏目的订阅按键的状态
                GradientDrawable drawablePublicity;
                // The button's background must be a GradientDrawable, or this cast throws. Its
                // stroke is changed in place and the same object is set back.
                drawablePublicity = (GradientDrawable) sub.getBackground();
                //订阅
                if (columnList.get(i).isIsSubscribed()) {
                    // Subscribed buttons get grey text and a light-grey 1-pixel stroke, and
                    // unsubscribed ones get theme-colored text and stroke. changeItemState and
                    // followColumn repeat this styling, so all three must change together.
                    sub.setText(getResources().getString(R.string.sub_ydy));
                    sub.setTextColor(getResources().getColor(R.color.text_color_999));
                    drawablePublicity.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                    sub.setBackgroundDrawable(drawablePublicity);
                }
                //取消订阅
                else {
                    sub.setText(getResources().getString(R.string.sub_dy));
                    sub.setTextColor(themeColor);
                    drawablePublicity.setStroke(1, themeColor);
                    sub.setBackgroundDrawable(drawablePublicity);
                }
                write.setRippleColor(themeColor, 0);
                // The avatar loads asynchronously; GrayscaleImageCallback decides whether it is
                // greyed and whether it is shown at all.
                new ImageLoader().load(columnList.get(i).getImgUrl(),
                        new GrayscaleImageCallback(avatar, theme.themeGray));
                Logger.debug("initData", columnList.get(i).getColumnID() + columnList.get(i).getColumnName());
                ViewTags.tagView(avatar, columnList.get(i).getColumnID() + "");
                // Read once per card while building. 0 opens SubDetailActivityK and any other
                // value opens NewSubDetailActivityK, even if the config changes later.
                int Subscribe_style = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                // The listeners read columnList.get(position) at click time, so they see later
                // updates to that bean.
                final int position = i;
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick()) {
                            Intent intent = new Intent();
                            intent.putExtra("cid", columnList.get(position).getColumnID() + "");
                            intent.putExtra("news_title", columnList.get(position).getColumnName() + "");
                            intent.putExtra("columnFullName", columnList.get(position).getColumnName() + "");
                            // A null image URL sends "". Otherwise a resize query string is
                            // appended: URLs ending in ".gif" or ".GIF" keep their format, and any
                            // other ending, including ".Gif", also asks for webp.
                            intent.putExtra("logourl", columnList.get(position).getImgUrl() == null ? "" : columnList.get(position).getImgUrl().toString() + (
                                    (columnList.get(position).getImgUrl().toString().endsWith(".gif") ||
                                            columnList.get(position).getImgUrl().toString().endsWith(".GIF")) ?
                                    "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                            if (Subscribe_style == 0) {
                                intent.setClass(context, SubDetailActivityK.class);
                            } else {
                                intent.setClass(context, NewSubDetailActivityK.class);
                            }
                            if (DeviceUtils.shouldUseAlternateLaunch()) {
                                context.startActivity(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                lastPosition = i;
                // Unlike the card, this button has no ClickGuard check. Logged-out users get the
                // login flow (null bundle). A logged-in account with uType above 0, no mobile and
                // phone binding required gets the binding flow. Everyone else triggers
                // followColumn.
                sub.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (AppFlags.isLogin) {
                            // getAccountInfo parses the stored JSON again on each call, so this
                            // condition may parse it up to three times.
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new CreditLauncher(activity, context, bundle, true);
                            } else {
                                // subColFollow and followColumn each create the presenter when it
                                // is missing, so either order works.
                                subColFollow();
                                followColumn(columnList.get(position), sub, position);
                            }
                        } else {
                            //没登录
                            new CreditLauncher(activity, context, null);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Only the last card gets right padding equal to articleLeftRightMargin, so the
                // strip ends with the page margin. Every other card has zero padding.
                if (columnList.size() == i + 1) {
                    //最后一个item调整边距
                    lay.setPadding(0, 0, (int) getResources().getDimension(R.dimen.articleLeftRightMargin), 0);
                } else {
                    lay.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * changeItemState is a sticky subscriber, so a pending subscribe event is delivered as soon as
     * registration happens; registering here, after the columns are built, lets it be applied.
     * The view is registered only while it is attached, so a closed screen does not stay held.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps a re-attach from registering twice, which EventBus rejects
        // with an exception.
        if (columnLayout != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 订阅状态的变化的视图联动
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeItemState(EventMessages.SubscribeStateEvent message) {
        // A strip built without columns returns here before removeStickyEvent, so the event stays
        // pending for other subscribers.
        if (columnLayout == null) {
            return;
        }
        for (int i = 0; i < columnList.size(); i++) {
            // IDs are compared as strings, ignoring case. A null columnId never matches, and the
            // loop stops at the first match.
            if ((columnList.get(i).getColumnID() + "").equalsIgnoreCase(message.columnId)) {
                // Relies on card i being child i and on the button being a TypefaceTextView.
                TextView sub = (TypefaceTextView) columnLayout.getChildAt(i).findViewById(R.id.sub_col_item_dy_iv);
                if (sub != null) {
                    columnList.get(i).setIsSubscribed(message.subscribed);
                    //固定样式
                    GradientDrawable drawablePublicity = (GradientDrawable) sub.getBackground();

                    //订阅
                    if (message.subscribed) {
                        sub.setText(getResources().getString(R.string.sub_ydy));
                        sub.setTextColor(getResources().getColor(R.color.text_color_999));
                        drawablePublicity.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                        sub.setBackgroundDrawable(drawablePublicity);
                    }
                    //取消订阅
                    else {
                        sub.setText(getResources().getString(R.string.sub_dy));
                        sub.setTextColor(themeColor);
                        drawablePublicity.setStroke(1, themeColor);
                        sub.setBackgroundDrawable(drawablePublicity);
                    }
                }
                // Stops after the first matching column even when its button was not found.
                break;
            }
        }
        // The sticky event is removed whether or not a column matched, so subscribers registering
        // later will not receive it.
        EventBus.getDefault().removeStickyEvent(message);
    }

    //获取用户信息
    public Account getAccountInfo() {
        // Returns null when nothing is stored under "login" or the value is blank; otherwise
        // returns what Account.objectFromData parses.
        Account account = null;
        String accountJson = prefs.getString("login");
        if (null != accountJson && !accountJson.trim().equals("")) {
            account = Account.objectFromData(accountJson);
        }
        return account;
    }

    /**
     * These MvpView callbacks do nothing; failures of the subscribe request reach the user only
     * through the toast in onFail.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }

    //栏目列表的实现控制器
    @Override
    public void subColFollow() {
        // Creates the presenter lazily and keeps it for later calls.
        if (subPresenter == null)
            subPresenter = new SubColumnPresenter(this);
    }

    /**
     * Toggles the subscription from the bean's current flag: subscribed sends "0" (unsubscribe),
     * otherwise "1". A missing account sends an empty uid, and a null isUserSubscribe sends "".
     */
    public void followColumn(final AudioArticleBean column, final TextView sub, final int position) {
        if (subPresenter == null)
            subPresenter = new SubColumnPresenter(this);
        String uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        subscribeType = column.isIsSubscribed() ? "0" : "1";
        subPresenter.subscribeColumn((column.isUserSubscribe != null ? column.isUserSubscribe : ""),
                uid, column.getColumnID() + "", subscribeType, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(String errMessage) {
                        // On failure only a toast appears; the button and columnList keep their
                        // previous state.
                        ToastUtils.show(context.getResources()
                                .getString(R.string.sub_dy_fail));
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty reply, an unparsable reply or a reply without cids changes
                        // nothing.
                        if (!StringUtils.isEmpty(result)) {
                            Logger.info("=========SubHorizotalList-==", result);
                            FolSubscribeBean folSubscribeBean = FolSubscribeBean.objectFromData(result);
                            if (folSubscribeBean == null || folSubscribeBean.getCids() == null) {
                                return;
                            }
                            // Each successful cid entry restyles the tapped button from the
                            // reply's type ("0" means unsubscribed), updates columnList at
                            // position, toasts its message and posts both events. Several
                            // successful entries therefore repeat this for the same button.
                            for (int i = 0; i < folSubscribeBean.getCids().size(); i++) {
                                if (folSubscribeBean.getCids().get(i).isSuccess()) {
                                    if (folSubscribeBean.getType().equals("0")) {
                                        sub.setText(getResources().getString(R.string.sub_dy));
                                        sub.setTextColor(themeColor);
                                        //订阅的样式
                                        GradientDrawable drawablePublicity = (GradientDrawable) sub.getBackground();
                                        drawablePublicity.setStroke(1, themeColor);
                                        sub.setBackgroundDrawable(drawablePublicity);
                                        columnList.get(position).setIsSubscribed(false);
                                    } else {
                                        sub.setText(getResources().getString(R.string.sub_ydy));
                                        sub.setTextColor(getResources().getColor(R.color.text_color_999));
                                        //订阅的样式
                                        GradientDrawable drawablePublicity = (GradientDrawable) sub.getBackground();
                                        drawablePublicity.setStroke(1, getResources().getColor(R.color.text_color_ddd));
                                        sub.setBackgroundDrawable(drawablePublicity);
                                        columnList.get(position).setIsSubscribed(true);
                                    }
                                    ToastUtils.show(folSubscribeBean.getCids().get(i).getMsg() + "");
                                    EventBus.getDefault().post(new EventMessages.SubscribeTypeEvent(subscribeType, true));
                                    EventBus.getDefault().post(new EventMessages.ColumnSubscribeEvent(true,
                                            folSubscribeBean.getCids().get(i).getCid(), folSubscribeBean.getType()));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Static, so it holds only the ImageView and the gray flag, not the strip. A null drawable is
     * ignored.
     */
    private static class GrayscaleImageCallback implements ImageLoader.ImageLoadCallback {
        ImageView imageView;
        int themeGray;

        public GrayscaleImageCallback(CircleImageView imageView, int themeGray) {
            this.imageView = imageView;
            this.themeGray = themeGray;
        }

        @Override
        public void onImageLoaded(Drawable drawable, String imageUrl) {
            if (drawable != null) {
                if (themeGray == 1) {
                    //设置黑白图片
                    ColorMatrix matrix = new ColorMatrix();
                    // Saturation 0 turns the avatar grayscale when themeGray is 1.
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    imageView.setColorFilter(filter);
                }
                // isWiFi is read when the image arrives, not when the load started; off WiFi the
                // loaded image is dropped and the avatar keeps its layout default.
                ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
                if (theme.isWiFi) {
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }
}
