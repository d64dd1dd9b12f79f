/*
 * Shows a circle's detail page for the aid passed in the extras. initData requests a
 * SocialDetailBean, and its success callback fills the header in one of two layouts chosen by
 * isWaterFallsList (listStyle 1). It then replaces the pager fragment in frame_layout, draws the
 * follow button through updateFollowButton and defers cutting the description to the first
 * pre-draw. App bar offset changes drive the compact toolbar's alpha, collapseState and
 * last_percentage; in the waterfall layout they also decide whether pull-to-refresh is enabled,
 * and checkAppBarStyle reads them to switch the category list between a wrapping grid and one row.
 * needReload, set when a guest is sent to login from the follow button, makes onResume call
 * initData again.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.SocialBannerAdapter;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.CategoryAdapter;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.ReadRecordUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.FollowPresenter;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.socialHub.bean.CategoryBean;
import com.galvovex.wuzhou.socialHub.bean.SocialDetailBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.AnimDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

public class SocialDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Null until the first successful load. isWaterFallsList and updateFollowButton check for
     * null, while handlers such as the notice clicks read it directly. FollowCallback writes
     * info.isFollow back into it after a follow or leave request succeeds.
     */
    public SocialDetailBean detailBean;
    public boolean isAbstractShow = false;
    @BindView(R.id.swiperefresh)
    public SwipeRefreshLayout swiperefresh;
    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;
    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;
    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.social_header_img)
    ImageView social_header_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.guanfang_flag)
    ImageView guanfang_flag;
    @BindView(R.id.ip)
    TextView ip;
    @BindView(R.id.follow_state_tv)
    TextView follow_state_tv;
    @BindView(R.id.notice_layout)
    LinearLayout notice_layout;
    @BindView(R.id.des_tv)
    TextView des_tv;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.follow_layout)
    RelativeLayout follow_layout;
    @BindView(R.id.des_parent_layout)
    View des_parent_layout;
    @BindView(R.id.new_line)
    View new_line;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.hot_line)
    View hot_line;
    @BindView(R.id.hot_tv)
    TextView hot_tv;
    @BindView(R.id.new_layout)
    LinearLayout new_layout;
    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;
    @BindView(R.id.expand_img)
    ImageView expand_img;
    @BindView(R.id.expand_parent_layout)
    RelativeLayout expand_parent_layout;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.social_main_flag)
    TextView social_main_flag;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.user_splite)
    TextView user_splite;
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.style2_user_parent_layout)
    View style2_user_parent_layout;
    @BindView(R.id.user_parent_layout)
    View user_parent_layout;
    @BindView(R.id.create_social_name)
    TextView create_social_name;
    @BindView(R.id.style2_banner)
    Banner style2_banner;
    @BindView(R.id.style2_title)
    TextView style2_title;
    @BindView(R.id.style2_banner_parent_layout)
    View style2_banner_parent_layout;
    @BindView(R.id.style2_all_hot_tv)
    TextView style2_all_hot_tv;
    @BindView(R.id.style2_user_round_layout)
    View style2_user_round_layout;
    @BindView(R.id.style2_follow_layout)
    RelativeLayout style2_follow_layout;
    @BindView(R.id.style2_follow_tv)
    TextView style2_follow_tv;
    @BindView(R.id.style2_icon)
    ImageView style2_icon;
    @BindView(R.id.user_header_img)
    ImageView user_header_img;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.top_bg)
    ImageView top_bg;
    /**
     * Circle id read from the extras and replaced by "0" when empty; initData parses it with
     * Integer.valueOf for the read record, so it has to hold a decimal integer.
     */
    String aid;
    @BindView(R.id.right_share_1)
    ImageView right_share_1;
    @BindView(R.id.right_share_2)
    ImageView right_share_2;
    @BindView(R.id.left_back1)
    ImageView left_back1;
    @BindView(R.id.left_back2)
    ImageView left_back2;
    @BindView(R.id.share_social)
    ImageView share_social;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    /**
     * Created on the first follow tap by FollowClickListener and kept for later taps.
     */
    FollowPresenter followPresenter;
    /**
     * Set when a guest is sent to login from the follow button; onResume clears it and reloads the
     * page once.
     */
    boolean needReload = false;
    String collapseText = "收起";
    private String pageTitle;
    /**
     * Offsets of the description's second laid-out line, where 0 means not yet measured.
     * ellipsizeDescription fills them once per load, and onSuccess resets both to 0 before setting
     * a new description.
     */
    private int lineStart = 0;
    private int lineVisibleEnd = 0;
    /**
     * True while the two-line collapsed text is shown, so the next expand tap in the standard
     * layout shows the full text; each such tap flips it.
     */
    private boolean isExpanded = true;
    /**
     * Category chosen in the waterfall category list, passed to a new pager as categoryID.
     * Pull-to-refresh, a failed or empty category list and a refilled adapter reset it to 0; a
     * category tap sets it to that item's id.
     */
    private int categoryId;
    private SocialConfigPresenterIml presenter;
    private String createModuleName;
    /**
     * Pager holding the post lists in frame_layout; replaced on every load and null before the
     * first one, which the tab handlers check.
     */
    private SocialHubPagerFragment pagerFragment;
    private BindPhoneHelper shareHelper;
    /**
     * Track which layout manager checkAppBarStyle last installed on category_recyclerview, so it
     * builds a new one only when the wanted layout changes.
     */
    private boolean isFlexLayout;
    private boolean isLinearLayout;
    /**
     * Null until the first offset callback; onOffsetChanged moves it between the three states and
     * checkAppBarStyle reads it.
     */
    CollapsingToolbarLayoutState collapseState;
    int pendingCount = 0;

    private CategoryAdapter categoryAdapter;
    /**
     * Cuts the description to two lines with an ellipsis once des_tv has laid it out, which is why
     * it runs from a pre-draw listener: getLayout must already hold the full text. The kept length
     * is the second line's visible end minus 3, so the text plus "..." keeps about the two-line
     * length. It also installs the expand handler, which either opens a bottom dialog with the
     * whole description (waterfall layout) or toggles des_tv between the full and the collapsed
     * text in place.
     */
    private void ellipsizeDescription(String fullDescription) {
        CharSequence s = des_tv.getText();
        int textViewWidth = des_tv.getWidth();
        TextPaint paint = des_tv.getPaint();
        Layout textLayout = des_tv.getLayout();
        int totalLines = textLayout.getLineCount();
        // The cut applies only with more than two laid-out lines. Both positions are taken on the
        // first such call after each description is set, and reset on every reload.
        if (totalLines > 2) {
            // 记录第2行的起止位置
            if (lineStart == 0) {
                lineStart = textLayout.getLineStart(1); // 第2行开始位置
            }
            if (lineVisibleEnd == 0) {
                lineVisibleEnd = textLayout.getLineVisibleEnd(1); // 第2行结束
            }

            // 只保留两行，末尾留出省略号的位置
            int keepLength = lineVisibleEnd - 3;

            // Worked example: if the second line ends visibly at offset 58, keepLength is 55 and
            // the collapsed text is the first 55 characters followed by "...", 58 characters in
            // all. The offsets come from des_tv's layout of the same text fullDescription holds,
            // since onSuccess set it just before.
            String collapsedText = fullDescription.substring(0, keepLength) + "...";

            des_tv.setText(collapsedText);

            // 展开 / 收起按钮
            expand_img.setVisibility(View.VISIBLE);
            // The arrow takes the same dialogColor used for the unfollowed button and the selected
            // tab underline.
            expand_img.setColorFilter(dialogColor);

            // The lambda captures collapsedText and fullDescription from this call, so every later
            // tap switches between the texts of the load that installed it.
            expand_img.setOnClickListener(view -> {
                if (isWaterFallsList()) {
                    AnimDialog dialog = new AnimDialog(mContext);

                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    View alertContentView = layoutInflater.inflate(R.layout.social_des_dialog_view, null);

                    TextView titleTv = alertContentView.findViewById(R.id.title);
                    TextView all_hot_tv = alertContentView.findViewById(R.id.all_hot_tv);
                    TextView all_des_tv = alertContentView.findViewById(R.id.all_des_tv);
                    ImageView right_icon = alertContentView.findViewById(R.id.right_icon);
                    LinearLayout parent_layout = alertContentView.findViewById(R.id.parent_layout);

                    dialog.setContentView(alertContentView);
                    dialog.setCancelable(true);
                    right_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    // Same newline cleanup as onSuccess, so the text is normally already
                    // single-line here; for example "a\r\nb" becomes "a\r  b" after the first
                    // replace and "a   b" after the second.
                    detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                    detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");
                    all_des_tv.setText(detailBean.info.description);
                    titleTv.setText(detailBean.info.title);
                    // Float.valueOf needs countHot to be a numeric string; StringUtils.formatCount
                    // turns the value into the shown count.
                    all_hot_tv.setText("热度:" + StringUtils.formatCount(Float.valueOf(detailBean.info.countHot)));
                    all_hot_tv.setTextColor(dialogColor);
                    // In the one-key gray mode the hot icon is recolored with SRC_IN, which keeps
                    // its shape and replaces its color; bounds are set explicitly because
                    // setCompoundDrawables draws with the bounds as given.
                    if (readApp.isOneKeyGray) {
                        Drawable drawable = getResources().getDrawable(R.drawable.hot_icon);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.setColorFilter(getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
                        all_hot_tv.setCompoundDrawables(drawable, null, null, null);
                    }
                    right_icon.setColorFilter(dialogColor);
                    Drawable DialogDrawable;
                    DialogDrawable = getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.top_round_white_dark_bg : R.drawable.top_round_white_light_bg);
                    parent_layout.setBackground(DialogDrawable);
                    Window dlgwin = dialog.getWindow();
                    dlgwin.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // Two thirds of the screen height with integer division first: a 2000px screen
                    // gives 2000 / 3 = 666, times 2 = 1332px.
                    lp.height = readApp.screenHeight / 3 * 2;
                    // With the decor background cleared and its padding zeroed, the window shows
                    // only parent_layout's rounded background across the full width.
                    dlgwin.getDecorView().setBackground(null);
                    dlgwin.getDecorView().setPadding(0, 0, 0, 0);
                    dlgwin.setAttributes(lp);
                    dialog.show();
                } else {
                    // In the standard layout blank_view gets 20dp of height while the full text
                    // shows and 0 when collapsed again; isExpanded still holds the pre-tap value
                    // here, so true means this tap expands.
                    ViewGroup.LayoutParams params = blank_view.getLayoutParams();
                    params.height = DensityUtils.dp2px(mContext, isExpanded ? 20 : 0);
                    blank_view.setLayoutParams(params);
                    if (isExpanded) {
                        des_tv.setText(fullDescription);
                        // Lifts the line limit so the whole description shows; collapsing puts
                        // back two lines and the cut text.
                        des_tv.setMaxLines(Integer.MAX_VALUE);

                        blank_view.setVisibility(View.VISIBLE);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_top));
                    } else {
                        blank_view.setVisibility(View.VISIBLE);
                        des_tv.setMaxLines(2);
                        des_tv.setText(collapsedText);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    }
                    expand_img.setColorFilter(dialogColor);
                    // Flipped after the views change, so the next tap takes the other branch.
                    isExpanded = !isExpanded;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        } else {
            // 行数本来就 ≤2，不需要省略
            des_tv.setText(fullDescription);
            // Two lines or fewer need no cut, so the full text stays and the expand arrow is
            // removed from layout.
            expand_img.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the follow button in one of three states and attaches a fresh FollowClickListener. For
     * the owner (isSelf) it reads "发公告"; otherwise info.isFollow "1" gives "已加入", and any other
     * value gives "加入" with the plus icon and a dialogColor drawable made with the true flag.
     * onSuccess calls it with the chosen layout's views, and FollowCallback calls it with isSelf
     * false after toggling isFollow. With detailBean null and isSelf false, only the listener is
     * replaced.
     */
    final void updateFollowButton(boolean isSelf, TextView stateView, RelativeLayout buttonLayout) {
        // Color handed to createRoundDrawable in the owner and joined states: white, #666666 in
        // the waterfall layout, or white_dark when dark mode is on; the waterfall joined state
        // also uses it as the text color.
        int textColor = Color.WHITE;
        if (isWaterFallsList()) {
            textColor = Color.parseColor("#666666");
        }
        if (isSelf) {
            // 如果是自己，显示“发公告”
            stateView.setText("发公告");
            GradientDrawable background = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px
                    (mContext, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : textColor, false, DensityUtils.dp2px
                    (mContext, 1)
            );
            buttonLayout.setBackground(background);
            stateView.setCompoundDrawables(null, null, null, null);
        } else if (detailBean != null) {
            // 如果不是自己，检查用户是否关注了当前主题
            if ("1".equals(detailBean.info.isFollow)) {
                // 如果用户已关注，显示“已加入”
                stateView.setText("已加入");
                GradientDrawable background = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px
                        (mContext, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : textColor, false, DensityUtils.dp2px
                        (mContext, 1));
                buttonLayout.setBackground(background);
                stateView.setCompoundDrawables(null, null, null, null);
                if (isWaterFallsList()) {
                    stateView.setTextColor(textColor);
                }
            } else {
                // 如果用户未关注，显示“加入”
                stateView.setText("加入");
                Drawable drawable = getResources().getDrawable(R.drawable.add_icon_2);
                int padding = DensityUtils.dp2px(mContext, 13);

                // The plus icon is shrunk by 13dp in each dimension from its minimum size; at
                // density 3 that is 39px, so a 60px icon is drawn 21px wide. Explicit bounds are
                // needed because setCompoundDrawables uses them as given.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - padding, drawable.getMinimumHeight() - padding);

                stateView.setCompoundDrawables(drawable, null, null, null);  // 设置drawable到左侧

                GradientDrawable background = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px
                        (mContext, 30), dialogColor, true, DensityUtils.dp2px(mContext, 1));
                buttonLayout.setBackground(background);
                stateView.setTextColor(Color.WHITE);
            }
        }
        // A new listener is installed on every call, so its isPublish flag and target views always
        // match the state just drawn.
        buttonLayout.setOnClickListener(new FollowClickListener(this, isSelf, stateView, buttonLayout));
    }


    /**
     * Unselected tab: gray text at 17sp, or 20sp in the older-version layout, with the underline
     * hidden but still taking space.
     */
    private void setTabTextStyleOff(TextView textView, View line) {
        boolean nightMode = readApp.isDarkMode;
        textView.setTextColor(getResources().getColor(R.color.gray_999_dark));
        textView.setTextSize(readApp.olderVersion ? 20 : 17);
        line.setVisibility(View.INVISIBLE);
    }

    /**
     * Selected tab: the theme's title color, one sp larger than the unselected size, and the
     * underline shown with a rounded dialogColor background.
     */
    private void setTabTextStyleOn(TextView textView, View line) {
        boolean nightMode = readApp.isDarkMode;
        textView.setTextColor(nightMode ? getResources().getColor(R.color.title_text_color_dark) : getResources().getColor(R.color.black));
        textView.setTextSize(readApp.olderVersion ? 21 : 18);
        line.setVisibility(View.VISIBLE);
        line.setBackground(ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px(mContext, 8), dialogColor, true, 0));
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * Shows or hides the column-restriction overlay and the back arrow together. The hint is
     * column_restrict_hint2 only when the column is not restricted and the user is logged in. The
     * overlay's click listener is attached only when the overlay turns visible, so repeated calls
     * while it is showing keep the same listener.
     */
    private void updateBackAndRestrictError(boolean isVisible) {
        left_back.setVisibility(isVisible?View.VISIBLE:View.GONE);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (isVisible) {
            String tips = getResources().getString(!columnRestrict && AppFlags.isLogin
                    ? R.string.column_restrict_hint2 : R.string.column_restrict_hint);
            restrict_error_tv.setText(tips);

            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // A logged-in user's tap just hides the overlay; a guest's tap opens login
                        // with isdetail set.
                        if (columnRestrict || !AppFlags.isLogin) {
                            if (AppFlags.isLogin) {
                                updateBackAndRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                updateBackAndRestrictError(false);
                                initData();
                            } else {
                                //登录
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(SocialDetailsActivity.this, mContext,
                                        bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            // 隐藏限制
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the title extra when present and non-empty, otherwise "详情".
     */
    @Override
    protected String ActivityTitle() {
        if (!StringUtils.isEmpty(pageTitle))
            return pageTitle;
        else
            return "详情";
    }

    /**
     * Only in the waterfall layout, switches the category list between a wrapping flexbox grid and
     * one horizontal row. The row is used once the app bar is COLLAPSED and last_percentage is at
     * least 0.9: with a total scroll range of 600px, an offset of -570 gives (570 - 300) / 300 =
     * 0.9. At offset 0 the percentage is also 1 but the state is EXPANDED, so the grid returns.
     * The same categoryAdapter is set on each new manager.
     */
    public void checkAppBarStyle() {
        if (isWaterFallsList()) {
            if (last_percentage >= 0.9 && collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                if (!isLinearLayout) {
                    isLinearLayout = true;
                    isFlexLayout = false;
                    LinearLayoutManager newManager = new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
                    category_recyclerview.setLayoutManager(newManager);
                    category_recyclerview.setAdapter(categoryAdapter);
                }
            } else {
                if (!isFlexLayout) {
                    isFlexLayout = true;
                    isLinearLayout = false;
                    FlexboxLayoutManager newManager = new FlexboxLayoutManager(mContext);
                    newManager.setFlexDirection(FlexDirection.ROW);
                    newManager.setJustifyContent(JustifyContent.FLEX_START);

                    category_recyclerview.setLayoutManager(newManager);
                    category_recyclerview.setAdapter(categoryAdapter);
                }

            }
        }
    }

    /**
     * Null extras leave both fields null, while an empty or absent aid becomes "0".
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

        if (extras != null) {
            pageTitle = extras.getString("title");

            aid = extras.getString("aid");
            if (StringUtils.isEmpty(aid)) {
                aid = "0";
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.social_details_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.social_details_activity_layout_older;
    }

    /**
     * Loads or reloads the whole page for aid. The first time this aid is opened, a read record is
     * saved and ShareIntegralManager is asked to add integral for it, so later loads skip that
     * step. The detail request's success callback rebuilds every header view and the pager;
     * pull-to-refresh and onResume with needReload both call this again.
     */
    @Override
    protected void initData() {
        if (!ReadRecordUtils.hasRecord(mContext, Integer.valueOf(aid))) {
            ShareIntegralManager.getInstance().addIntegral(aid, "12", "0", "0", null);
            ReadRecordUtils.saveRecord(mContext, Integer.valueOf(aid));
        }
        presenter = new SocialConfigPresenterIml(mContext);
        presenter.getSocialInfo(aid, new ResultCallback<SocialDetailBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(SocialDetailBean socialDetailBean) {
                // A failed request shows the error layout and a back arrow that closes the page,
                // since the header views stay unfilled.
                layout_error.setVisibility(View.VISIBLE);
                left_back.setVisibility(View.VISIBLE);
                left_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            @Override
            public void onSuccess(SocialDetailBean socialDetailBean) {
                // A null result is ignored and leaves the page as it was.
                if (socialDetailBean != null) {
                    detailBean = socialDetailBean;
                    if (detailBean.info != null && !StringUtils.isEmpty(detailBean.info.createModuleName)) {
                        create_social_name.setText(detailBean.info.createModuleName);
                        createModuleName = detailBean.info.createModuleName;
                    }
                    if (isWaterFallsList()) {
                        // Registered on every waterfall load: refreshing clears the category
                        // choice, hides the spinner at once and reloads everything through
                        // initData.
                        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                categoryId = 0;
                                swiperefresh.setRefreshing(false);
                                initData();
                            }
                        });
                        Glide.with(mContext).load(detailBean.info.imageUrl).into(top_bg);
                        Glide.with(mContext).load(detailBean.info.userInfo.avatar).into(style2_icon);
                        style2_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                String uid = detailBean.info.userInfo.uid;
                                new BindPhoneHelper().openUserPage(mContext,uid,4,0);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        // The waterfall user block's top margin is half the screen width minus
                        // 44dp. At 1080px wide and density 3: 540 − 132 = 408px.
                        int halfScreenWidth = readApp.screenWidth / 2;
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) style2_user_parent_layout.getLayoutParams();
                        params.topMargin = halfScreenWidth - DensityUtils.dp2px(mContext, 44);
                        style2_user_parent_layout.setLayoutParams(params);
                        // layout1 is placed below the waterfall user block.
                        RelativeLayout.LayoutParams userParams = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
                        if (userParams instanceof RelativeLayout.LayoutParams) {
                            userParams.addRule(RelativeLayout.BELOW, R.id.style2_user_parent_layout);
                            layout1.setLayoutParams(userParams);
                        }
                        // The waterfall layout swaps in its own user block and removes the
                        // standard one from layout.
                        user_parent_layout.setVisibility(View.GONE);
                        style2_user_parent_layout.setVisibility(View.VISIBLE);
                        int padding = DensityUtils.dp2px(mContext, 15);
                        int bottomPadding = DensityUtils.dp2px(mContext, 20);
                        layout1.setPadding(padding, 0, padding, bottomPadding);
                        layout1.setBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light));
                        expand_parent_layout.setPadding(0, 0, 0, 0);
                        ViewGroup.MarginLayoutParams noticeParams = (ViewGroup.MarginLayoutParams) notice_layout.getLayoutParams();
                        noticeParams.leftMargin = 0;
                        noticeParams.rightMargin = 0;
                        noticeParams.bottomMargin = 0;
                        notice_layout.setLayoutParams(noticeParams);
                        GradientDrawable otherDrawable = (GradientDrawable) getResources().getDrawable(readApp.isDarkMode ? R.drawable.top_round12_white_dark_bg : R.drawable.top_round12_white_light_bg);
                        style2_user_round_layout.setBackground(otherDrawable);
                        des_parent_layout.setBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light));
                        String ipAddress = readApp.getIpLocationStr(detailBean.info.ipAddress, detailBean.info.ip);
                        style2_title.setText(detailBean.info.title + ipAddress);
                        style2_all_hot_tv.setText("热度:" + StringUtils.formatCount(Float.valueOf(detailBean.info.countHot)));
                        style2_all_hot_tv.setTextColor(dialogColor);
                        if (readApp.isOneKeyGray) {
                            Drawable drawable = getResources().getDrawable(R.drawable.hot_icon);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            if (readApp.isOneKeyGray) {
                                drawable.setColorFilter(getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
                            }
                            style2_all_hot_tv.setCompoundDrawables(drawable, null, null, null);
                        }
                        // Hidden but still taking space, since the waterfall layout shows the
                        // title in style2_title.
                        title2.setVisibility(View.INVISIBLE);
                        // 设置banner
                        ArrayList<AudioArticleBean> relArticle = socialDetailBean.relArticle;
                        // The banner parent is made visible only when related articles exist;
                        // otherwise its visibility is left unchanged.
                        if (relArticle != null && relArticle.size() > 0) {
                            style2_banner_parent_layout.setVisibility(View.VISIBLE);
                            SocialBannerAdapter adapter = new SocialBannerAdapter(relArticle, mContext);
                            style2_banner.setBannerGalleryEffect(6, 10, true);
                            style2_banner.setAdapter(adapter);
                            style2_banner.addOnPageChangeListener(new OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                    // While the banner is dragged, pull-to-refresh is turned off
                                    // so a sideways swipe is not taken as a pull; the
                                    // isEnableRefresh check leaves it alone when the app bar is
                                    // not fully expanded.
                                    if (isEnableRefresh){
                                        swiperefresh.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onPageSelected(int i) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                    // 滑动停止后恢复下拉刷新
                                    if (i == 0) {
                                        // State 0 is the idle scroll state, so refresh comes back
                                        // only after the banner settles and only when
                                        // onOffsetChanged last allowed it.
                                        if (isEnableRefresh){
                                            swiperefresh.setEnabled(true);
                                        }
                                    }
                                }
                            });
                        }
                        if (!StringUtils.isEmpty(aid)) {
                            BindPhoneHelper helper = new BindPhoneHelper();
                            // The category list is fetched separately, so its callback can land
                            // after the pager has been created with the categoryId of that moment.
                            helper.getCategoryList(aid, 1, new ResultCallback<ArrayList<CategoryBean>>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail(ArrayList<CategoryBean> categoryBeans) {
                                    categoryId = 0;
                                    category_recyclerview.setVisibility(View.GONE);
                                }

                                @Override
                                public void onSuccess(ArrayList<CategoryBean> categoryBeans) {
                                    if (categoryBeans != null && categoryBeans.size() > 0) {
                                        if (category_recyclerview.getVisibility() != View.VISIBLE) {
                                            category_recyclerview.setVisibility(View.VISIBLE);
                                        }

                                        // The adapter and its flexbox manager are created once per
                                        // activity; later loads hand the new list to setData and
                                        // reset the category to 0. A category tap stores its id
                                        // and asks the current pager to rebuild its waterfall for
                                        // it.
                                        if (categoryAdapter == null) {
                                            categoryAdapter = new CategoryAdapter(true, categoryBeans, mContext, false);
                                            FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
                                            manager.setFlexDirection(FlexDirection.ROW);
                                            manager.setJustifyContent(JustifyContent.FLEX_START);

                                            category_recyclerview.setLayoutManager(manager);
                                            category_recyclerview.setAdapter(categoryAdapter);
                                            categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view, int position, CategoryBean bean) {
                                                    categoryId = bean.id;
                                                    if (pagerFragment != null) {
                                                        pagerFragment.updateWaterfallsLayout(categoryId);
                                                    }
                                                }
                                            });
                                        } else {
                                            categoryAdapter.setData(categoryBeans);
                                            categoryId = 0;
                                        }
                                    } else {
                                        // With no categories the list is hidden and the filter
                                        // cleared.
                                        categoryId = 0;
                                        category_recyclerview.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                    } else {
                        // The standard layout loads the cover with AudioPlayerManager.IMAGE_SUFFIX
                        // appended and also fills the circle and owner avatars.
                        Glide.with(mContext).load(detailBean.info.imageUrl + AudioPlayerManager.IMAGE_SUFFIX).into(top_bg);
                        Glide.with(mContext).load(detailBean.info.circleAvatar).into(social_header_img);
                        Glide.with(mContext).load(detailBean.info.userInfo.avatar).placeholder(R.drawable.sub_normal_icon11).into(user_header_img);
                    }
                    title1.setText(detailBean.info.title);
                    title2.setText(detailBean.info.title);
                    if (readApp.isOneKeyGray) {
                        GrayUtils.setGray(style2_icon);
                        GrayUtils.setGray(top_bg);
                        GrayUtils.setGray(social_header_img);
                        GrayUtils.setGray(user_header_img);
                        GrayUtils.setGray(publish_social);
                        GrayUtils.setGray(create_social);
                        GrayUtils.setGray(share_social);
                    }
                    // An empty nickname shows "注销用户".
                    if (!StringUtils.isEmpty(detailBean.info.userInfo.nickName))
                        user_name.setText(detailBean.info.userInfo.nickName);
                    else
                        user_name.setText("注销用户");
                    // The standard header shows the location text on its own, whereas the
                    // waterfall title appends it to the circle title.
                    String ipAddress = readApp.getIpLocationStr(detailBean.info.ipAddress, detailBean.info.ip);
                    ip.setText(ipAddress);
                    String showType = detailBean.info.showType;
                    // showType "1" or "2" hides main_slide_layout and shows the separator when
                    // there are notices or a description; showType is also handed to the new
                    // pager.
                    if ("1".equals(showType) || "2".equals(showType)) {
                        main_slide_layout.setVisibility(View.GONE);
                        if ((detailBean.noticeList != null && detailBean.noticeList.size() > 0) || !StringUtils.isEmpty(detailBean.info.description)) {
                            splite_line.setVisibility(View.VISIBLE);
                        }
                    }

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // On a reload, the pager from the earlier load is still attached. Its child
                    // fragments each go through a child transaction, the old pager is destroyed by
                    // the replace, and the tabs return to the first one before a new pager takes
                    // frame_layout.
                    if (pagerFragment != null) {
                        FragmentTransaction pagerFt = pagerFragment.getChildFragmentManager().beginTransaction();
                        // Each child fragment is removed and detached in one child transaction,
                        // committed before the outer replace.
                        for (int i = 0; i < pagerFragment.fragments.size(); i++) {
                            Fragment fragment = pagerFragment.fragments.get(i);
                            pagerFt.remove(fragment);
                            pagerFt.detach(fragment);
                        }
                        pagerFt.commitAllowingStateLoss();
                        // The new pager starts on the first tab, so the tab styles are reset to
                        // match.
                        updateTabLayoutViews(0);
                    }
                    // The new pager gets the circle id, showType and the category chosen so far,
                    // with isSocialDetailPage set for this host page.
                    pagerFragment = new SocialHubPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSocialDetailPage", true);
                    bundle.putString("showType", showType);
                    bundle.putString("aid", aid);
                    bundle.putInt("categoryID", categoryId);
                    pagerFragment.setArguments(bundle);

                    ft.replace(R.id.frame_layout, pagerFragment);
                    // commitAllowingStateLoss lets the replace go through even if the network
                    // callback arrives after the activity saved its state, where commit would
                    // throw.
                    ft.commitAllowingStateLoss();

                    // The viewer is the owner when the account uid, turned into a string, equals
                    // the owner's uid string: uid 1024 matches "1024".
                    boolean isMine = false;
                    Account account = readApp.getAccountInfo();
                    if (account != null) {
                        if (("" + account.getUid()).equals(detailBean.info.userInfo.uid)) {
                            isMine = true;
                        }
                    }
                    if (isMine) {
                        social_main_flag.setVisibility(View.VISIBLE);
                        // All eight corner radii are 2dp, giving equal rounded corners to the
                        // owner badge, which is outlined in dialogColor.
                        float dimension = DensityUtils.dp2px(mContext, 2);
                        float[] rounds = new float[]{dimension, dimension, dimension, dimension, dimension, dimension, dimension, dimension};
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadii(rounds);
                        gradientDrawable.setColor(readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE);
                        gradientDrawable.setStroke(DensityUtils.dp2px(mContext, 1), dialogColor);
                        social_main_flag.setBackground(gradientDrawable);
                        social_main_flag.setTextColor(dialogColor);
                        if (isWaterFallsList()) {
                            updateFollowButton(true, style2_follow_tv, style2_follow_layout);
                        } else {
                            updateFollowButton(true, follow_state_tv, follow_layout);
                        }
                    } else {
                        social_main_flag.setVisibility(View.GONE);
                        if (isWaterFallsList()) {
                            updateFollowButton(false, style2_follow_tv, style2_follow_layout);
                        } else {
                            updateFollowButton(false, follow_state_tv, follow_layout);
                        }
                    }
                    // userTpye "1" shows the official badge and also sets isMine, which from here
                    // on only decides whether user_splite is shown; the follow button was already
                    // drawn above.
                    if ("1".equals(detailBean.info.userInfo.userTpye)) {
                        guanfang_flag.setVisibility(View.VISIBLE);
                        isMine = true;
                    } else {
                        guanfang_flag.setVisibility(View.GONE);
                    }
                    if (isMine) {
                        user_splite.setVisibility(View.VISIBLE);
                    } else {
                        user_splite.setVisibility(View.GONE);
                    }
                    // Newlines become two spaces and carriage returns one space, so the
                    // description is a single paragraph before its lines are measured.
                    detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                    detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");
                    // Offsets are cleared so ellipsizeDescription measures the new text instead of
                    // reusing the previous load's cut.
                    lineStart = 0;
                    lineVisibleEnd = 0;
                    des_tv.setText(detailBean.info.description);
                    // The listener removes itself on the first pre-draw, so the cut runs once per
                    // load, after des_tv has laid out the full text. Returning false cancels that
                    // draw pass, so the uncut text is not drawn before the collapsed text replaces
                    // it.
                    des_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            des_tv.getViewTreeObserver().removeOnPreDrawListener(this); // Important!
                            ellipsizeDescription(detailBean.info.description);
                            return false;
                        }
                    });
                    // Only the first notice is shown. Tapping its text opens that notice; tapping
                    // elsewhere on the layout opens the notice list for this circle with the
                    // owner's uid as originUid.
                    if (detailBean.noticeList != null && detailBean.noticeList.size() > 0) {
                        notice_layout.setVisibility(View.VISIBLE);
                        GradientDrawable shapeDrawableUtil = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px(mContext, 4), getResources().getColor(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color
                                .gray_f6f6f6_light), true, 0);
                        notice_layout.setBackground(shapeDrawableUtil);
                        notice_tv.requestFocus();
                        notice_tv.setText(detailBean.noticeList.get(0).title);
                        notice_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                {
                                    Intent intentDetail = new Intent();
                                    intentDetail.setClass(mContext, SocialNoticeDetailActivity.class);
                                    intentDetail.putExtra("noticeID", detailBean.noticeList.get(0).noticeID);
                                    startActivity(intentDetail);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        notice_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(SocialDetailsActivity.this, SocialNoticeListActivity.class);
                                intent.putExtra("aid", aid);
                                String uid = ApiUrls.buildCommonParams().get("uid");
                                intent.putExtra("title", "公告");
                                intent.putExtra("type", "public");
                                intent.putExtra("originUid", detailBean.info.userInfo.uid);
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    } else {
                        notice_layout.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    /**
     * Starts with the compact toolbar fully transparent, the first tab styled as selected, sharing
     * hidden and pull-to-refresh off; onOffsetChanged later fades the toolbar in and enables
     * refresh in the waterfall layout.
     */
    @Override
    protected void initView() {
        StatusBarUtils.initStatusBar(this);
        sub_detail_abl_new.addOnOffsetChangedListener(this);
        sub_detail_tb_new.setAlpha(0);
        updateTabLayoutViews(0);
        share_social.setVisibility(View.INVISIBLE);
        if (readApp.isDarkMode) {
            layout1.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_color_dark));
            sub_detail_ctl_tab_new.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_color_dark));
        }
        swiperefresh.setEnabled(false);
    }

    /**
     * False until a detail has loaded, so calls made before then take the standard-layout
     * branches; listStyle 1 selects the waterfall layout.
     */
    public boolean isWaterFallsList() {
        if (detailBean == null) {
            return false;
        } else {
            if (detailBean.info.listStyle == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Handles the click-bound header buttons; each case falls through to one tracking call at the
     * end.
     */
    @OnClick({R.id.new_layout, R.id.hot_layout, R.id.left_back1, R.id.left_back2, R.id.layout_error, R.id.share_social, R.id.right_share_1, R.id.right_share_2, R.id.create_social, R.id.publish_social})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_share_1:
            case R.id.right_share_2:
            case R.id.share_social:
                if (shareHelper == null) {
                    shareHelper = new BindPhoneHelper();
                }
                // Share text is read from the views, so a collapsed description is shared with its
                // "..." ending; with no detail loaded the image and uid are empty strings.
                String title = title1.getText().toString();
                String description = des_tv.getText().toString();
                String imageUrl = detailBean != null ? detailBean.info.circleAvatar : "";
                String uid = detailBean != null ? detailBean.info.userInfo.uid : "";
                shareHelper.share(mContext, uid,title, imageUrl, aid,title, description);
                break;
            case R.id.left_back1:
            case R.id.left_back2:
                finish();
                break;
            // Tab taps restyle the tabs first, then move the pager if one exists.
            case R.id.new_layout:
                updateTabLayoutViews(0);
                if (pagerFragment != null) {
                    pagerFragment.setCurrentPosition(0, true);
                }
                break;
            case R.id.hot_layout:
                updateTabLayoutViews(1);
                if (pagerFragment != null) {
                    pagerFragment.setCurrentPosition(1, true);
                }
                break;
            case R.id.create_social:
                // 跳转创建圈子
                if (!AppFlags.isLogin) {
                    new CreditLauncher(SocialDetailsActivity.this, mContext,
                            null);
                } else {
                    BaoLiaoChecker.getInstance().check(mContext, new BaoLiaoChecker.LoginCallback() {
                        @Override
                        public void onResult(boolean passed) {
                            if (passed) {
                                Intent intentCreate = new Intent(mContext, CreateSocialActivity.class);
                                intentCreate.putExtra("title", createModuleName);
                                startActivity(intentCreate);
                            }
                        }
                    });
                }
                break;
            case R.id.publish_social:
                // 跳转发布动态
                if (!AppFlags.isLogin) {
                    new CreditLauncher(SocialDetailsActivity.this, mContext,
                            null);
                } else {
                    BaoLiaoChecker.getInstance().check(mContext, new BaoLiaoChecker.LoginCallback() {
                        @Override
                        public void onResult(boolean passed) {
                            if (passed) {
                                Intent intentPublish = new Intent(mContext, PublishDynamicSocialActivity.class);
                                // The publish screen receives fileID as its aid, plus the title
                                // and the whole info object; before a detail loads it starts
                                // without them.
                                if (detailBean != null) {
                                    intentPublish.putExtra("aid", detailBean.info.fileID);
                                    intentPublish.putExtra("name", detailBean.info.title);
                                    intentPublish.putExtra("RecSocialListBean", detailBean.info);
                                }
                                startActivity(intentPublish);
                            }
                        }
                    });
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Scroll fraction from the latest offset callback, updated only in the waterfall layout;
     * checkAppBarStyle compares it with 0.9.
     */
    public float last_percentage;

    /**
     * Maps the app bar offset to a fraction around the halfway point of its scroll range. With a
     * range of 600, maxScrollSize is 300: offset -150 gives (300 - 150) / 300 = 0.5 and leaves the
     * toolbar alpha alone, while offset -450 gives (450 - 300) / 300 = 0.5 and sets the toolbar
     * alpha to 0.5. Both ends, offset 0 and -600, give 1.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 总height / 2
        int maxScrollSize = appBarLayout.getTotalScrollRange() / 2;
        int absOffset = Math.abs(verticalOffset);
        float percentage = 1;


        if (absOffset >= maxScrollSize) {
            percentage = (float) (absOffset - maxScrollSize) / (float) maxScrollSize;
            sub_detail_tb_new.setVisibility(View.VISIBLE);
            sub_detail_tb_new.setAlpha(percentage);
        } else {
            percentage = (float) (maxScrollSize - absOffset) / (float) maxScrollSize;
        }

        // The state uses its own threshold 20dp before the halfway point: with range 600 at
        // density 3 that is 300 - 60 = 240px, so COLLAPSED starts before the toolbar begins to
        // fade in. Offset 0 is EXPANDED and hides the toolbar again.
        if (verticalOffset == 0) {
            if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                collapseState = CollapsingToolbarLayoutState.EXPANDED;
                sub_detail_tb_new.setAlpha(0);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(mContext, 20)) {
            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                }
                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }

        // AppBarLayout offsets are 0 when fully expanded and negative when scrolled, so
        // pull-to-refresh is on only at the top. isEnableRefresh records this for the banner
        // listener, and the spinner uses the color parsed from themeData.themeColor.
        if (detailBean != null && isWaterFallsList()) {
            last_percentage = percentage;
            if (verticalOffset >= 0) {
                isEnableRefresh = true;
                swiperefresh.setEnabled(true);
                swiperefresh.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
            } else {
                isEnableRefresh = false;
                swiperefresh.setEnabled(false);
            }
        }
    }

    /**
     * True only while the waterfall app bar is fully expanded; the banner listener checks it
     * before turning refresh back on.
     */
    public boolean isEnableRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after a login started from the follow button, clearing the flag first so
        // the next resume does not reload again.
        if (needReload) {
            needReload = false;
            initData();
        }
    }

    /**
     * Position 0 selects the newest tab; any other value selects the hot tab.
     */
    public void updateTabLayoutViews(int selectedPosition) {
        if (selectedPosition == 0) {
            setTabTextStyleOn(new_tv, new_line);
            setTabTextStyleOff(hot_tv, hot_line);
        } else {
            setTabTextStyleOn(hot_tv, hot_line);
            setTabTextStyleOff(new_tv, new_line);
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Header state kept by onOffsetChanged; checkAppBarStyle switches the category list to one row
     * only in COLLAPSED.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

}
