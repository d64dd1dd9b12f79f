/*
 * Shows one discussion topic: a header with image, title, description, follower count, closing
 * time and follow button; a paged list of discussions below it; an optional ad banner; and share
 * and publish entry points. getBundleExtras fills topicId, topicTop, column and several flags, and
 * initView and initData then read them: initView picks one of three header layouts from topicTop,
 * and initData builds both presenters, gates loading on the column access check and wires the
 * refresh, follow and share listeners. Results come back through setTopicDetailBaseInfo,
 * setTopicDetailDiscussListData, followResult and priaseResult, which write into topicInfo,
 * discussList and pageIndex and then redraw. Sticky EventBus events from other screens patch
 * praise or comment counts or trigger a reload, and each handler removes a non-null event once it
 * has applied it.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AdvBannerAdapter;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.LoadingView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import androidx.annotation.NonNull;
import cn.talrolor.city.RecyclerUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TopicDetailPresenter;
import cn.talrolor.city.TopicDetailView;
import cn.talrolor.city.TopicListView;
import cn.talrolor.city.TopicPublisher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.ScrollFloatinigButton;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicDetailActivity extends BaseActivity implements TopicListView, TopicDetailView, LoadingView, AppBarLayout.OnOffsetChangedListener, ShowCommitDiscussDialogView.CommitListener, ShowCommitDiscussDialogView.DismissListener {
    /**
     * Loads the first and later pages of discussions and the column ads. It is created in
     * initData, so it is null until then, and every list load goes through it.
     */
    private TopicPublisher discussPresenter;
    /**
     * Page number sent as text with each list request. It starts at 0, is reset to 0 by
     * pull-to-refresh and by updateMyFollow, and goes up by one only when a page comes back
     * non-empty. For example, after two filled pages a load-more asks for page "2".
     */
    private int pageIndex = 0;
    /**
     * Set before a reload from page 0. setTopicDetailDiscussListData reads it to clear the old
     * items, then resets it to false at the end of every delivery.
     */
    private boolean isRefreshing = false;
    /**
     * Set by onLoadMore, cleared when a non-empty page arrives, and set again when an empty page
     * arrives.
     */
    private boolean isLoadingMore = false;
    private boolean loadMoreEnabled = true;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_list)
    XRecyclerView lvTopicDiscussList;

    @BindView(R.id.img_topic_detail_top_img)
    ImageView imgTopicDetailTopImg;//顶部图片
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;

    @BindView(R.id.ll_topic_img_bottom)
    ImageView llTopicimgBottom;//顶部图片
    @BindView(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle;//顶部title
    @BindView(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;//顶部图片下面关注，参与等信息

    @BindView(R.id.tv_topic_detail_title_bottom)
    TextView tvTopicDetailTitleBottom;//topic详情文字部分标题
    @BindView(R.id.collapsing_topic_rly)
    RelativeLayout rlyTopicBottom;
    @BindView(R.id.ll_topic_discuss_top_info_bottom)
    RelativeLayout llTopicDiscussTopInfoBottom;//topic详情文字部分，关注，参与等信息
    @BindView(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;
    @BindView(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes;//topic描述
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;//顶部图片关注按钮
    @BindView(R.id.right_flow_btn_bottom)
    TextView rightFlowBtnBottom;//topic详情文字关注按钮
    @BindView(R.id.right_share)
    ImageView rightShare;//分享图标
    @BindView(R.id.join_tv)
    TextView joinTv;//我要参与
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;

    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow;//话题是否已经关注
    @BindView(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount;//关注人数
    @BindView(R.id.tv_topic_follow_count_bottom2)
    TextView tv_topic_follow_count_bottom2;//关注人数
    @BindView(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime;//话题开始结束时间
    @BindView(R.id.tv_topic_follow_count_bottom)
    TypefaceTextViewInCircle tvTopicFollowCountBottom;//关注人数
    @BindView(R.id.tv_topic_start_end_time_bottom2)
    TextView tv_topic_start_end_time_bottom2;
    @BindView(R.id.tv_topic_start_end_time_bottom)
    TypefaceTextViewInCircle tvTopicStartEndTimeBottom;//话题开始结束时间
    @BindView(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic;//我要表达
    @BindView(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment;//我要评论

    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back;


    /**
     * Read from the isFromGeTui extra. When it is true, the back key and the back row call
     * fromGetuiFinish instead of a plain finish.
     */
    private boolean fromGetui;

    private TopicDetailPresenter topicDetailPresenter;
    private String topicId;
    private String topicTitle;
    View topicItemView;
    View topicItemContentView;
    FrameLayout abstractLayout;
    LinearLayout abstractSwitchLayout;
    ImageView abstractSwitchButton;
    TypefaceTextView abstractTextView;
    private View emptyDataView;
    private String columnId;
    private String imageTopPathUrl;
    private String columnFullName;
    private LinearLayoutManager layoutManager;
    /**
     * getBundleExtras defaults this to 2 when the extra is absent. initView treats every value
     * other than 0 and 1 like the channel layout, with the follow row and description inside the
     * list header.
     */
    public int topicTop = 1;//topic页面样式；0：分享的链接，顶部导航栏，1：广场话题列表
    Column column;

    String shareImgUrl;
    private ShowCommitDiscussDialogView.CommitDialog commitDialog;
    /**
     * True while the description is fully expanded. Each accepted tap on the switch flips it after
     * redrawing the text.
     */
    public boolean isAbstractShow = false;
    private AdvBannerAdapter advAdapter;
    MaidianTracker maidianStatistics;
    long viewStartTime;
    FrameLayout topicAdvLayout;
    Banner topicAdvBanner;
    private boolean showTopicAdv;
    /**
     * Ads kept for this topic after filtering. It is only appended to, and the banner adapter is
     * built from it while the page listener reads it by position.
     */
    private ArrayList<ColumenAdvBean.ListBean> advList = new ArrayList<>();

    /**
     * Set when the restriction panel sends the user to log in. onResume then repeats the access
     * check, but only once the user is logged in.
     */
    private boolean pendingColumnRecheck;


    @BindView(R.id.left_error_back)
    ImageView left_error_back;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.error_bottom_layout)
    RelativeLayout error_bottom_layout;
    @BindView(R.id.error_bottom_back)
    LinearLayout error_bottom_back;

    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;

    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;

    /**
     * Routes the ButterKnife-bound clicks. Publishing needs a login: when AppFlags.isLogin is
     * false the login flow is launched and nothing else happens; otherwise BaoLiaoChecker confirms
     * the login through a callback and only then opens TopicPublishActivity. The header and
     * toolbar share buttons use one handler, the two follow buttons another, and every back icon
     * finishes the activity.
     */
    @OnClick({R.id.edt_topic_input_topic, R.id.tv_topic_detail_i_take, R.id.right_flow_btn, R.id.right_flow_btn_bottom, R.id.right_share, R.id.collapsing_right_share, R.id.left_back, R.id.left_error_back, R.id.collapsing_left_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.edt_topic_input_topic://我要表达
            case R.id.tv_topic_detail_i_take://我要参与
                if (!AppFlags.isLogin) {
                    new CreditLauncher(this, mContext, null);
                    return;
                }

                BaoLiaoChecker.getInstance().checkLogin(mContext, loggedIn -> {
                    if (loggedIn) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TopicPublishActivity.class);
                        intent.putExtra("topicid", topicId);
                        // topicInfo arrives asynchronously. A tap before setTopicDetailBaseInfo
                        // has run opens the editor with only the topic id and none of the
                        // configured prompt texts.
                        if (topicInfo != null && topicInfo.getConfig() != null) {
                            intent.putExtra("talkAbout", topicInfo.getConfig().getTalkAbout());
                            intent.putExtra("hintWord", topicInfo.getConfig().getHintWord());
                            intent.putExtra("description", topicInfo.getConfig().getDescription());//发表讨论描述
                        }
                        startActivity(intent);
                    }
                });
                break;
            case R.id.right_share:
            case R.id.collapsing_right_share:
                shareShowTopicPlus();
                break;
            case R.id.right_flow_btn:
            case R.id.right_flow_btn_bottom:
                followTopicClick();
                break;
            case R.id.left_error_back:
                finish();
                break;
            case R.id.left_back:
            case R.id.collapsing_left_back:
                finish();
                break;
        }
    }


    /**
     * Coarse position of the collapsing header, kept in collapsingState. onOffsetChanged uses it
     * to restyle the window only when the position class changes, not on every pixel of scroll.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * Copies the launch extras into fields before the views are built. The capitalised "Column"
     * key wins over "column", and a failed cast is logged and leaves column null. news_id is read
     * as an int, so a missing id gives topicId "0". columnId falls back from "columnID" to "cid"
     * and ends as "" when both are absent.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras.containsKey("Column")) {
            try {
                column = (Column) extras.getSerializable("Column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (extras.containsKey("column")) {
            try {
                column = (Column) extras.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        topicTop = extras.getInt("topicDetailType", 2);//0:分享话题链接 1:话题tab的广场话题列表
        topicId = "" + extras.getInt("news_id", 0);//话题id
        topicTitle = extras.getString("news_title", "");//话题title
        columnFullName = extras.getString("columnFullName");
        imageTopPathUrl = extras.getString("imageTopPathUrl");
        // Ads load by default. This activity passes false when it opens another topic from an ad,
        // so that nested page skips the ad request.
        showTopicAdv = extras.getBoolean("showTopicAdv", true);
        fromGetui = extras.getBoolean("isFromGeTui", false);
        columnId = extras.getString("columnID", "");
        if (StringUtils.isEmpty(columnId)) {
            columnId = extras.getString("cid", "");
        }
    }

    /**
     * Set only in setTopicDetailBaseInfo. The publish click, followTopicClick and
     * shareShowTopicPlus check it for null before use.
     */
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * The discussions on screen. The list is only cleared and appended, never reassigned.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    private boolean discussLoadEnabled = false;
    private boolean discussFirstLoad = true;
    /**
     * Current follow state. It is taken from the topic's isFollow, then from each successful
     * followResult, and it decides whether followTopicClick sends follow or unfollow.
     */
    private boolean isFollowed = false;
    /**
     * True only while the current time is before the topic's end time. It controls whether the
     * publish entry is shown.
     */
    private boolean topicOpen = false;
    /**
     * Blocks a second follow request while one is pending. followTopicClick sets it and
     * followResult clears it.
     */
    private boolean followInProgress = false;
    TopicColumnDetailRvAdapter discussAdapter;

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_detail;
    }

    /**
     * Builds the header for the chosen layout. It relies on getBundleExtras having filled
     * topicTop, column and columnFullName. topicInfo is still null when the adapter is created
     * here; setTopicDetailBaseInfo supplies it later through setTopicInfo.
     */
    @Override
    protected void initView() {
        if (topicTop == 1) {
            // Layout 1 makes the collapsing header 25dp plus a 16:9 box of the screen width. The
            // division is integer: on a 1080px screen at density 3 this gives 75 + 1080/16*9 = 75
            // + 67*9 = 678px, not the exact 682.5.
            int height = DensityUtils.dp2px(mContext, 25) + (DensityUtils.getScreenWidth(mContext) / 16 * 9);
            ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
            layoutParams.height = height;
            collapsingTopic.setLayoutParams(layoutParams);
        }
        if (topicTop == 0) {
            // Layout 0 and the other layouts use different banner containers from the same layout
            // file. Later ad code must therefore go through topicAdvLayout and topicAdvBanner
            // rather than the ids.
            topicAdvLayout = (FrameLayout) findViewById(R.id.topic_adv_layout_normal);
            topicAdvBanner = (Banner) findViewById(R.id.adv_banner_normal);
        } else {
            topicAdvLayout = (FrameLayout) findViewById(R.id.topic_adv_layout);
            topicAdvBanner = (Banner) findViewById(R.id.adv_banner);
        }
        // Stored in whole seconds. onDestroy subtracts it from the end time to get the page-view
        // duration.
        viewStartTime = System.currentTimeMillis() / 1000;
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);

        //======话题详情部分top
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(dialogColor);
        // The eight radii are four corners, each given as an x and y pair. 80px on every corner
        // gives a pill shape.
        myGrad.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(myGrad);

        //======话题详情部分bottom
        GradientDrawable myGrad2 = new GradientDrawable();
        myGrad2.setColor(dialogColor);
        myGrad2.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(myGrad2);

        //4个icon
        collapsingLeftBack.setImageDrawable(BitmapUtils.tintIcon(mContext.getResources().getDrawable(R.drawable.backbutton), mContext.getResources().getColor(R.color.white)));
        // The collapsing-header icons are tinted white. The toolbar icons are tinted gray for the
        // toolbar that fades in on collapse.
        collapsingRightshare.setImageDrawable(BitmapUtils.tintIcon(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.white)));
        leftBack.setImageDrawable(BitmapUtils.tintIcon(mContext.getResources().getDrawable(R.drawable.backbutton), mContext.getResources().getColor(R.color.gray_888888)));
        rightShare.setImageDrawable(BitmapUtils.tintIcon(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.gray_888888)));
        //话题介绍部分
        topicItemView = LayoutInflater.from(mContext).inflate(R.layout.topic_item, null);
        // The children of topicItemView are looked up even in layout 0, where it is never added to
        // the list. setTopicDetailDiscussListData also takes the empty-list view from it.
        topicItemContentView = topicItemView.findViewById(R.id.topic_item_view);
        abstractLayout = (FrameLayout) topicItemView.findViewById(R.id.topic_abstract_layout);
        abstractTextView = (TypefaceTextView) topicItemView.findViewById(R.id.tv_special_abstract);
        abstractSwitchLayout = (LinearLayout) topicItemView.findViewById(R.id.img_switch_layout);
        abstractSwitchButton = (ImageView) topicItemView.findViewById(R.id.topic_img_switch);

        if (topicTop != 0) {//0：分享过来的链接内容，没有话题介绍部分
            lvTopicDiscussList.addHeaderView(topicItemView);
        }

        // The adapter receives the list's size and discussList itself. discussList is only ever
        // cleared and appended, so the object handed over here stays the one that later loads
        // change.
        int[] screenSize = RecyclerUtils.getViewSize(lvTopicDiscussList);
        discussAdapter = new TopicColumnDetailRvAdapter(screenSize, this, mContext, this, topicInfo, discussList, columnFullName, true, topicTop);
        lvTopicDiscussList.setAdapter(discussAdapter);
        lvTopicDiscussList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any drag hides the adapter's floating view, when there is one.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//监听列表滑动
                    if (discussAdapter.floatingView != null) {
                        discussAdapter.floatingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ((SimpleItemAnimator) lvTopicDiscussList.getItemAnimator()).setSupportsChangeAnimations(false);
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);
        layoutManager = new LinearLayoutManager(this);
        lvTopicDiscussList.setLayoutManager(layoutManager);
        lvTopicDiscussList.setNestedScrollingEnabled(true);
        // This activity is the offset listener. onOffsetChanged drives the header fades and the
        // status-bar style.
        appbarLayoutTopic.addOnOffsetChangedListener(this);
        // This listener only tracks the click. initData replaces it with one that scrolls the list
        // back to the top.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        topicToolbarlayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Layout 0 hides the app bar and shows its own toolbar, padded down by the status-bar
        // height. The toolbar is titled with the column name, or the fixed fallback when no column
        // was passed.
        if (topicTop == 0) {
            appbarLayoutTopic.setVisibility(View.GONE);
            toorbar_back_lay.setVisibility(View.VISIBLE);//只有从分享链接进来的话题用自己的toolbar
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
            toorbar_back_lay.setPadding(0, statusBarHeight, 0, 0);
            tv_title.setText(column != null ? column.columnName : "话题详情");
            setStatusBar();
        } else if (topicTop == 1) {
            //广场进来话题部分用collapsingTopic的top，bottom的
            rlyTopicBottom.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfo.setVisibility(View.VISIBLE);
            tvTopicIsFollow.setVisibility(View.VISIBLE);
            //==============================TopicItem
            llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
            topicItemContentView.setVisibility(View.GONE);
        } else {//频道进来话题部分用topicItem的top，bottom的
            // Every other value, including the default 2, shows the follow and count row and the
            // description inside the list header instead of in the collapsing area.
            rlyTopicBottom.setVisibility(View.GONE);
            llTopicDiscussTopInfo.setVisibility(View.GONE);
            tvTopicIsFollow.setVisibility(View.GONE);
            //==============================TopicItem
            llTopicDiscussTopInfoBottom.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.VISIBLE);
            topicItemContentView.setVisibility(View.VISIBLE);
        }

        //夜间模式
        if (readApp.isDarkMode) {
            rlyTopicBottom.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
    }

    /**
     * Shows the topic description in the list header, folded to three lines, with a switch to
     * expand it. A null or blank string hides the whole block. The fold is applied in a layout
     * callback, because line counts and line offsets only exist after the TextView has been
     * measured.
     */
    private void setAbstractText(String abstractString) {
        boolean hasAbstract = abstractString != null && !abstractString.trim().equals("");
        if (hasAbstract) {
            abstractTextView.setVisibility(View.VISIBLE);
            if (!StringUtils.formatText(abstractString, mContext).equals("")) {
                abstractTextView.setText(StringUtils.formatText(abstractString, mContext));
            } else {
                abstractLayout.setVisibility(View.GONE);
            }

            // The full formatted text is captured once here. The fold and every expand rebuild
            // from this copy, never from the text the view currently shows.
            final StringBuffer abstractText = new StringBuffer(StringUtils.formatText(abstractString, mContext));
            abstractTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself at once, so the fold runs only on the first
                    // layout pass. Otherwise each later setText here would trigger it again.
                    abstractTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (abstractTextView.getLineCount() > 3) {
                        // getLineEnd(2) is the offset just past the third line. If that offset is
                        // 60, characters 0 to 55 are kept and "..." is added: four characters are
                        // dropped to make room for the ellipsis on the third line.
                        int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                        String text = abstractText.subSequence(0, lineEndIndex - 4) + "...";
                        abstractTextView.setText(text);
                        abstractSwitchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        abstractSwitchButton.setVisibility(View.VISIBLE);
                        abstractSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        abstractSwitchButton.setVisibility(View.GONE);
                        abstractSwitchLayout.setVisibility(View.GONE);
                    }
                }
            });
            // The switch row and its button both carry the same toggle. ClickGuard drops a tap
            // that follows another too closely, so a double tap does not expand and fold in one
            // go.
            abstractSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastClick()) {
                        if (!isAbstractShow) {
                            abstractTextView.setText(abstractText);
                            // 获取文字所占据的行数
                            int lineCount = abstractTextView.getLineCount();
                            // 增加一个中文的字符长度。来计算加了一个字符串之后的行数
                            String testString = abstractText + "你好";
                            abstractTextView.setText(testString);
                            // 如果换行了，那么就表示展开之后需要多占用一行，就开始换行处理。否则还是加一行，但是该行不存在字，所有这一行的下一个字符，看上去就是不换行
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(abstractText + "\n");
                            } else {
                                abstractTextView.setText(abstractText);
                            }
                            // The expanded state shows the up arrow tinted with dialogColor. The
                            // folded state goes back to the untinted down arrow.
                            Drawable myDrawable = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            abstractSwitchButton.setBackgroundDrawable(myDrawable);
                        } else {
                            // Folding reuses the layout of the expanded text. Its first three
                            // lines match the folded text, so the same cut point comes out.
                            int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                            String showText = abstractText.subSequence(0, lineEndIndex - 4) + "...";
                            abstractTextView.setText(showText);
                            abstractSwitchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same logic as the row listener above, so any change to one has to be repeated in the
            // other.
            abstractSwitchButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastClick()) {
                        if (!isAbstractShow) {
                            abstractTextView.setText(abstractText);
                            // 获取文字所占据的行数
                            int lineCount = abstractTextView.getLineCount();
                            // 增加一个中文的字符长度。来计算加了一个字符串之后的行数
                            String testString = abstractText + "你好";
                            abstractTextView.setText(testString);
                            // 如果换行了，那么就表示展开之后需要多占用一行，就开始换行处理。否则还是加一行，但是该行不存在字，所有这一行的下一个字符，看上去就是不换行
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(abstractText + "\n");
                            } else {
                                abstractTextView.setText(abstractText);
                            }
                            Drawable myDrawable = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            abstractSwitchButton.setBackgroundDrawable(myDrawable);
                        } else {
                            int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                            String showText = abstractText.subSequence(0, lineEndIndex - 4) + "...";
                            abstractTextView.setText(showText);
                            abstractSwitchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            abstractTextView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏未满足,频道,内容权限显示提示
     */
    private void showColumnRestrictError(boolean isShow) {
        // The callers pass true while columnRestrict is false, or when the user is not logged in
        // for a column that needs a check.
        left_error_back.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            // Hint 2 is for a logged-in user whom the column still refuses. The other hint covers
            // logged-out users.
            restrict_error_tv.setText(getResources().getString((!columnRestrict && AppFlags.isLogin) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));//未登录权限提示
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The listener is attached only when the panel goes from hidden to visible.
                // Repeated calls while it is up leave the existing listener in place.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing once access is granted and the user is logged in.
                        // Otherwise there are three cases. A logged-in user with items already
                        // loaded just uncovers them. A logged-in user with an account triggers a
                        // fresh load of the current page. Anyone else is sent to log in, with
                        // pendingColumnRecheck set so onResume checks again.
                        if (columnRestrict || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && discussList != null && discussList.size() > 0) {
                                //如果登录判断数据源有数据直接解屏蔽数据
                                showColumnRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                showColumnRestrictError(false);
                                discussPresenter.loadDiscussList(topicId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
                            } else {
                                pendingColumnRecheck = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(TopicDetailActivity.this, mContext, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * 浮层布局动画显示
     */
    public static void startAlphaAnimation(View view, long duration, int visibility) {
        // Any visibility other than VISIBLE fades the view out. setFillAfter keeps the final alpha
        // after the animation ends, but the view's visibility itself is never changed here.
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1, 0);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Creates both presenters and starts loading. columnRestrict keeps its inherited value unless
     * a column was passed, in which case it is recomputed from the column's access type and
     * allowed groups. When it is true, the first page and, if enabled, the ads are requested; when
     * it is false, the restriction panel is shown and nothing loads. The refresh, follow, back,
     * toolbar and share listeners are wired whatever the access result.
     */
    @Override
    protected void initData() {
        initOSS();
        discussPresenter = new TopicPublisher(this);
        topicDetailPresenter = new TopicDetailPresenter(this);

        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (columnRestrict) {
            // pageIndex is still 0 here. A guest without account info sends "" as the user id.
            discussPresenter.loadDiscussList(topicId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
            //加载广告
            if (column != null || !StringUtils.isEmpty(columnId)) {
                if (showTopicAdv) {
                    // The callback parameter is also named advList and hides the field. That is
                    // why the field is written as TopicDetailActivity.this.advList throughout this
                    // callback.
                    discussPresenter.loadColumnAdv(column != null ? column.columnId + "" : columnId, new ResultCallback<List<ColumenAdvBean.ListBean>>() {
                        @Override
                        public void onError(List<ColumenAdvBean.ListBean> response) {
                            topicAdvLayout.setVisibility(View.GONE);
                            showTopicAdv = false;
                        }

                        @Override
                        public void onSuccess(List<ColumenAdvBean.ListBean> advList) {
                            if (advList != null && advList.size() > 0) {
                                if (advList.size() > 0) {
                                    for (int i = 0; i < advList.size(); i++) {
                                        ColumenAdvBean.ListBean listBean = advList.get(i);
                                        Integer type = listBean.getType();//如果是话题内推部分
                                        // Only ad types 12 and 8 are considered. An ad with
                                        // adTopicType 1 applies to every topic. Otherwise the
                                        // topic ID must appear in adTopicIDs as a whole ID, not
                                        // as part of a longer one.
                                        if (type == 12 || type == 8) {
                                            Integer adTopicType = listBean.getAdTopicType();//adTopicType 1 分享的链接广告全展示 0 话题广告选择投放展示
                                            String adTopicIDs = listBean.getAdTopicIDs();
                                            boolean isAdAdd = false;
                                            if (adTopicType == 1) {//话题全展示
                                                isAdAdd = true;
                                            } else {
                                                // topicId is built from an int, so it holds only
                                                // digits and perhaps a minus sign, and none of them
                                                // is special in a pattern. With topicId 12,
                                                // "5,12,30" and "12" both match, while "112,120"
                                                // does not, because the characters on either side
                                                // must be non-digits or the string ends. (?s) lets .
                                                // cross line breaks.
                                                if (adTopicIDs.matches("(?s)(.*\\D)?" + topicId + "(\\D.*)?")) {//包含本话题id，添加，否则不添加
                                                    isAdAdd = true;
                                                }
                                            }
                                            if (isAdAdd) {
                                                TopicDetailActivity.this.advList.add(listBean);
                                            }
                                        }
                                    }
                                    // The banner is set up only when at least one ad survives the
                                    // filter. Otherwise it is hidden, as in the error path.
                                    if (TopicDetailActivity.this.advList.size() > 0) {
                                        showTopicAdv = true;
                                        // Layouts 0 and 2 drop the in-list follow and count row
                                        // while ads are present.
                                        if (topicTop == 0 || topicTop == 2) {
                                            llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
                                        }
                                        // Only the first kept ad decides whether the banner is
                                        // shown. It passes outright for adTopicType 1 and
                                        // otherwise needs the topic id to occur as a substring of
                                        // adTopicIDs.
                                        ColumenAdvBean.ListBean currentBean = TopicDetailActivity.this.advList.get(0);
                                        Integer adTopicType = currentBean.getAdTopicType();//adTopicType 1 分享的链接广告全展示 0 话题广告选择投放展示
                                        String adTopicIDs = currentBean.getAdTopicIDs();
                                        boolean isAdShow = false;
                                        if (adTopicType == 1) {//话题全展示
                                            isAdShow = true;
                                        } else {
                                            if (adTopicIDs.contains(topicId)) {//包含本话题id，添加，否则不添加
                                                isAdShow = true;
                                            }
                                        }
                                        if (isAdShow) {
                                            //广告栏
                                            topicAdvLayout.setVisibility(View.VISIBLE);
                                            Integer sizeScale = TopicDetailActivity.this.advList.get(0).getSizeScale();
                                            ViewGroup.LayoutParams params = topicAdvLayout.getLayoutParams();
                                            // The banner height is the screen width divided by the
                                            // ad's sizeScale, in integer maths: a 1080px screen
                                            // with scale 4 gives 270px.
                                            params.height = readApp.screenWidth / sizeScale;
                                            topicAdvLayout.setLayoutParams(params);
                                            if (topicTop == 1) {//只有一种类型广播跟bottom分离
                                                ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
                                                // Layout 1 grows the collapsing header to hold the
                                                // banner: two 25dp gaps, the banner and the 16:9
                                                // image. At 1080px and density 3 with a 270px
                                                // banner, that is 75 + 270 + 75 + 603 = 1023px.
                                                layoutParams.height = DensityUtils.dp2px(mContext, 25) + params.height + DensityUtils.dp2px(mContext, 25) + (DensityUtils.getScreenWidth(mContext) / 16 * 9);
                                                collapsingTopic.setLayoutParams(layoutParams);
                                            }
                                            if (topicTop == 1 || topicTop == 2) {
                                                // In layouts 1 and 2 the ad's bottom info replaces
                                                // rlyTopicBottom. Because showTopicAdv is true,
                                                // onOffsetChanged does not bring rlyTopicBottom back
                                                // on expand.
                                                topic_adv_bottom_info.setVisibility(View.VISIBLE);
                                                rlyTopicBottom.setVisibility(View.GONE);
                                            }
                                            //Banner
                                            advAdapter = new AdvBannerAdapter(mContext, TopicDetailActivity.this.advList);
                                            topicAdvBanner.setAdapter(advAdapter).setOrientation(Banner.HORIZONTAL);
                                            advAdapter.setOnItemClickListener(new AdvBannerAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(ColumenAdvBean.ListBean bean) {
                                                    if (bean != null) {
                                                        if (bean.getAdLinkType() == 1) {//广告内容是链接，才能跳转
                                                            String contentUrl = bean.getContentUrl();
                                                            if (!StringUtils.isEmpty(contentUrl)) {
                                                                Bundle bundleAdLink = new Bundle();
                                                                bundleAdLink.putString("url", contentUrl);
                                                                ActivityLauncher.openWebView(mContext, bundleAdLink);
                                                            }
                                                        } else if (bean.getAdLinkType() == 5) {//内部话题
                                                            Intent intentjump = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            // No topicDetailType is put in the bundle, so the
                                                            // new page falls back to layout 2.
                                                            intentjump.setClass(mContext, TopicDetailActivity.class);
                                                            int adArticleId = bean.getArticleID();
                                                            bundle.putInt("news_id", adArticleId);
                                                            bundle.putSerializable("column", column);
                                                            bundle.putBoolean("showTopicAdv", false);
                                                            intentjump.putExtras(bundle);
                                                            startActivity(intentjump);
                                                        }
                                                    }
                                                }
                                            });
                                            topicAdvBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                }

                                                @Override
                                                public void onPageSelected(int position) {
                                                    // Each page resizes the banner container to that
                                                    // ad's own sizeScale, so ads with different ratios
                                                    // change the container height as the banner turns.
                                                    if (TopicDetailActivity.this.advList != null) {//广告个数
                                                        Integer sizeScale = TopicDetailActivity.this.advList.get(position).getSizeScale();
                                                        ViewGroup.LayoutParams params = topicAdvLayout.getLayoutParams();
                                                        params.height = readApp.screenWidth / sizeScale;
                                                        topicAdvLayout.setLayoutParams(params);
                                                    }
                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state) {
                                                }
                                            });
                                        }
                                    } else {
                                        topicAdvLayout.setVisibility(View.GONE);
                                        showTopicAdv = false;
                                    }
                                } else {
                                    topicAdvLayout.setVisibility(View.GONE);
                                    showTopicAdv = false;
                                }
                            } else {
                                topicAdvLayout.setVisibility(View.GONE);
                                showTopicAdv = false;
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            }
        } else {
            // Without access nothing loads here. A tap on the panel or the check in onResume
            // starts the first load later.
            showColumnRestrictError(true);
        }

        //=========================background
        header_view.setPrimaryColor(dialogColor);
        // The list's own pull-to-refresh and load-more are turned off, so only the
        // SmartRefreshLayout around it drives paging.
        lvTopicDiscussList.setPullRefreshEnabled(false);//关闭下拉加载
        lvTopicDiscussList.setLoadingMoreEnabled(false);//关闭上拉加载更多

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = false;
                isLoadingMore = true;
                discussPresenter.loadMoreDiscussList(topicId, userId, pageIndex + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 0;
                discussPresenter.loadDiscussList(topicId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
            }
        });

        tvTopicIsFollow.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                followTopicClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The back row honours fromGetui in the same way as onKeyDown.
        ll_topic_detail_back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replaces the tracking-only listener set in initView. Tapping the toolbar scrolls to the
        // first row and, except in layout 0, expands the app bar with animation.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                lvTopicDiscussList.scrollToPosition(0);
                if (topicTop != 0) {//0:分享话题链接,是没有广播部分，所以exand会显示广告栏，有空隙
                    appbarLayoutTopic.setExpanded(true, true);//充满top，就显示顶部
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The share button's pressed look is the same icon tinted with dialogColor. The untinted
        // drawable is the normal state, and the tinted bitmap fills the other three state slots.
        Bitmap shareBp = BitmapUtils.drawableToBitmap(
                getResources().getDrawable(
                        R.drawable.ic_img_detail_bottom_share_nomal));

        Bitmap bitmapShare = BitmapUtils.tintBitmap(shareBp,
                dialogColor);

        BitmapDrawable topPrise = new BitmapDrawable(
                bitmapShare);
        imgBtnDetailShare.setBackgroundDrawable(BitmapUtils
                .createStateDrawable(
                        mContext,
                        getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                        topPrise, topPrise, topPrise));
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The toolbar starts fully transparent. onOffsetChanged raises its alpha as the header
        // collapses.
        topicToolbar.setAlpha(0);
    }

    /**
     * Only ends the refresh animation; the flag is not read.
     */
    @Override
    public void isUpdateTopicList(boolean isUpdate) {
        refreshLayout.finishRefresh();
    }


    /**
     * 监听从相册返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && data != null && commitDialog != null) {
            Bundle bundle = data.getExtras();
            ArrayList<String> lstDirs = (ArrayList<String>) bundle.getSerializable("dataList");
            Logger.debug(TAG_LOG, TAG_LOG + ",photos:" + lstDirs.toString());
            // The album always returns the full selection, so the dialog's photos are cleared
            // before adding to avoid duplicates. Request code 200 is the album; without a
            // commitDialog the photos have nowhere to go.
            commitDialog.clearPhotos();//回来永远是重新覆盖，所以先清空，再添加，否则图片累加
            commitDialog.addPhotos(lstDirs);
        }
    }


    /**
     * On notch devices the window is set to draw a transparent status bar before the layout is
     * inflated. onOffsetChanged repeats this whenever the header is fully expanded again.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isNotchDevice()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeAskBarDark;
    }

    /**
     * The LoadingView and network callbacks are left empty, so no separate loading or error state
     * is shown for them.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) { }

    @Override
    public void onNetDisConnect() { }

    /**
     * Uid of the logged-in user, as text. onResume and followTopicClick fill it; it stays null
     * until one of them sees an account.
     */
    private String userId;


    /**
     * The subscription is sticky, so a FollowChanged posted before this activity registered is
     * still delivered once at registration. Removing the event stops it from reaching the next
     * sticky registrant. followResult's own post also arrives here, because this activity is
     * registered for the same event type.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.FollowChanged followChanged) {
        if (followChanged != null) {
            Logger.debug(TAG_LOG, TAG_LOG + "CCCCCCCCCc-2");
            updateMyFollow(followChanged.followed);
            EventBus.getDefault().removeStickyEvent(followChanged);
        }
    }

    /**
     * Marks the next delivery as a refresh, so setTopicDetailDiscussListData replaces the list
     * instead of appending to it. A false argument does nothing.
     */
    public void updateMyFollow(boolean isFollow) {
        if (isFollow) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadDiscussList(topicId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        }
    }


    /**
     * Asks for camera and media permissions through the application object. The result only
     * switches media attachment on or off in commitDialog, and it is dropped when no dialog
     * exists.
     */
    @Override
    public void checkPemission() {
        String permissionAlert = String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                TopicDetailActivity.this,
                permissionAlert,
                new ReaderApplication.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        if (commitDialog == null) {
                            return;
                        }
                        if (granted) {
                            // Only media attachment is toggled, not the dialog itself.
                            commitDialog.setMediaEnabled(true);
                        } else {
                            commitDialog.setMediaEnabled(false);
                        }
                    }
                },
                FileUtils2.getPermissionList());
    }


    /**
     * Handles the follow or unfollow reply: action 1 means follow and 0 means unfollow. The reply
     * must be JSON with a boolean success field; a reply that cannot be parsed or lacks that key
     * shows the failure toast. On success the three follow buttons get new text and colours, the
     * count moves by one, isFollowed is updated and a FollowChanged event is posted.
     * followInProgress is cleared on every path, which unblocks followTopicClick.
     */
    @Override
    public void followResult(String response, int action) {
        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.getBoolean("success");
            if (success) {
                // The button text here comes from the built-in strings, while
                // setTopicDetailBaseInfo uses the topic's configured labels.
                tvTopicIsFollow.setText(action == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtn.setText(action == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtnBottom.setText(action == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                // 灰度处理
                if (themeData.themeGray == 1) {
                    // Gray theme: buttons that can still be followed are solid gray with white
                    // text. Followed buttons are white with a gray outline, except
                    // tvTopicIsFollow, which takes the followed colour.
                    if (action == 0) {
                        // The backgrounds are cast to GradientDrawable and changed in place, so
                        // these buttons must keep shape drawables as their backgrounds in the
                        // layout.
                        GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        bgDrawable.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        tvTopicIsFollow.setTextColor(Color.WHITE);

                        GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                        bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        bgDrawable2.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtn.setTextColor(Color.WHITE);

                        GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        bgDrawable3.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                        bgDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                        bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        bgDrawable2.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        bgDrawable3.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    // Normal theme: buttons that can still be followed are filled with the parsed
                    // themeColor. Followed buttons get the same styling as in the gray theme.
                    if (action == 0) {
                        //没关注
                        GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                        bgDrawable.setColor(Color.parseColor(themeData.themeColor));
                        tvTopicIsFollow.setTextColor(Color.WHITE);

                        GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                        bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                        bgDrawable2.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtn.setTextColor(Color.WHITE);

                        GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                        bgDrawable3.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);
                    } else {
                        //已关注
                        GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                        bgDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                        bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        bgDrawable2.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        bgDrawable3.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }

                ToastUtils.show(action == 1 ? getResources().getString(R.string.topic_follow_success, topicInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_success, topicInfo.getConfig().getAttention()));
                Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--followResult-follows-0-" + topicInfo.getInterestCount());
                // The count is adjusted locally instead of reloaded: 57 becomes 58 on follow and
                // 56 on unfollow. No 9999+ cap is applied here, unlike in setTopicDetailBaseInfo.
                topicInfo.setInterestCount(action == 1 ? topicInfo.getInterestCount() + 1 : topicInfo.getInterestCount() - 1);
                Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--followResult-follows-1-" + topicInfo.getInterestCount());
                tvTopicFollowCount.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tvTopicFollowCountBottom.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tv_topic_follow_count_bottom2.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());

                isFollowed = action == 1;

                // Writes "1" into mCache under this key, then posts FollowChanged with true, the
                // topic id and the action.
                mCache.put("is_update_my_topic_follows_list", "1");
                EventBus.getDefault().post(new EventMessages.FollowChanged(true, topicId, action));

            } else {
                ToastUtils.show(action == 1 ? getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
            }
        } catch (Exception e) {
            ToastUtils.show(action == 1 ? getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
        }
        followInProgress = false;
    }

    /**
     * Does nothing until topicInfo has loaded. Quick double taps and taps while a request is
     * pending are ignored. A logged-out user is sent to log in. A logged-in user with uType above
     * 0 and no mobile number is sent to bind a phone when the app config requires it. Otherwise
     * followInProgress is set and the presenter is asked to follow when not yet followed, or to
     * unfollow when followed.
     */
    private void followTopicClick() {
        if (topicInfo != null) {
            //检测快速双击
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (followInProgress) {
                return;
            }
            if (AppFlags.isLogin) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(TopicDetailActivity.this, mContext, bundle, true);
                } else {
                    // Also refreshes the userId field that onLoadMore sends.
                    userId = getAccountInfo().getUid() + "";
                    if (topicDetailPresenter != null) {
                        followInProgress = true;
                        topicDetailPresenter.followTopic(userId, topicId + "", isFollowed ? 0 : 1);
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAskBarLogin", true);
                new CreditLauncher(TopicDetailActivity.this, mContext, bundle);
            }
        }
    }

    /**
     * Fills the header from the loaded topic. A null topic is treated as deleted: the error page
     * and its back bar replace the app bar and the deleted message is shown. Otherwise the error
     * views are hidden, the app bar is restored except in layout 0, and topicInfo is stored for
     * the other methods. The titles, description, follow labels and colours, follower count,
     * closing time and floating share button are then set.
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse info) {
        if (info != null) {
            shareImgUrl = info.getShareImg();
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }
            if (error_bottom_layout.getVisibility() == View.VISIBLE) {
                error_bottom_layout.setVisibility(View.GONE);
            }
            if (appbarLayoutTopic.getVisibility() == View.GONE && topicTop != 0) {//0:分享过来的话题链接，是无导航栏的
                appbarLayoutTopic.setVisibility(View.VISIBLE);
            }
            topicInfo = info;
            // The history entry also makes the collapsing header 40dp taller in layout 1, once: the
            // topic is loaded again on each refresh and follow.
            if (topicInfo.getIsShowAllTopics() == 1 && history_topic_layout != null) {
                // Whether the entry was already visible is read before it is shown, so the extra
                // 40dp of height is added only on the first call.
                boolean historyShown = history_topic_layout.getVisibility() == View.VISIBLE;
                history_topic_layout.setVisibility(View.VISIBLE);
                //改灰色
                if (readApp.isOneKeyGray) history_topic_layout.setBackgroundColor(dialogColor);
                history_topic_layout.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.openHistoryTopics(TopicDetailActivity.this, 0L, false, "往期话题", 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //history_topic_layout 处理加高
                if (topicTop == 1 && !historyShown) {//只有一种类型广播跟bottom分离
                    ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
                    // At density 3 this adds 120px to the current height, which may already
                    // include the ad banner.
                    layoutParams.height = layoutParams.height + DensityUtils.dp2px(mContext, 40);
                    collapsingTopic.setLayoutParams(layoutParams);
                }

            }

            //设置详情
            discussAdapter.setTopicInfo(topicInfo);
            // The loaded title replaces the one from the news_title extra, so shareShowTopicPlus
            // uses the server title from now on.
            topicTitle = info.getTitle();
            tvTopicDetailTitle.setText(info.getTitle());
            tvTopicDetailTitleBottom.setText(info.getTitle());
            tvTopicDetailTitleDes.setText(info.getDescription());
            setAbstractText(info.getDescription());
            imageTopPathUrl = info.getImgUrl();
            //======关注按钮文字设置
            tvTopicIsFollow.setText(info.getIsFollow() == 1 ? info.getConfig().getHasAttention() : info.getConfig().getAttention());
            // The labels come from the topic config: hasAttention when isFollow is 1, attention
            // otherwise.
            rightFlowBtn.setText(info.getIsFollow() == 1 ? info.getConfig().getHasAttention() : info.getConfig().getAttention());
            rightFlowBtnBottom.setText(info.getIsFollow() == 1 ? info.getConfig().getHasAttention() : info.getConfig().getAttention());
            //参与按钮文字
            String hintWord = info.getConfig().getHintWord();
            // A blank configured hint falls back to the built-in join text.
            joinTv.setText(StringUtils.isBlank(hintWord) ? getResources().getString(R.string.topic_detail_i_take) : hintWord);
            //=======================================================

            // 灰度处理
            if (themeData.themeGray == 1) {
                // Same colour rules as in followResult, keyed here on isFollow 0 for a topic that
                // is not followed.
                if (info.getIsFollow() == 0) {
                    GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    bgDrawable.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    tvTopicIsFollow.setTextColor(Color.WHITE);

                    GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                    bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    bgDrawable2.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtn.setTextColor(Color.WHITE);

                    GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    bgDrawable3.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                    bgDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                    bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    bgDrawable2.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    bgDrawable3.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            } else {
                //变颜色
                if (info.getIsFollow() == 0) {
                    GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                    bgDrawable.setColor(Color.parseColor(themeData.themeColor));
                    tvTopicIsFollow.setTextColor(Color.WHITE);

                    GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                    bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                    bgDrawable2.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtn.setTextColor(Color.WHITE);

                    GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), Color.parseColor(themeData.themeColor));
                    bgDrawable3.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable bgDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgDrawable.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.white));
                    bgDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable bgDrawable2 = (GradientDrawable) rightFlowBtn.getBackground();
                    bgDrawable2.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    bgDrawable2.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable bgDrawable3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    bgDrawable3.setStroke(DensityUtils.dp2px(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    bgDrawable3.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            }

            //关注人数
            if (info.getInterestCount() > 9999) {
                // Counts above 9999 are capped: 12345 shows as "9999+" followed by the label,
                // while 87 shows as "87" followed by the label. The label falls back to the
                // built-in follow string when the config or its attention text is missing or
                // empty.
                tvTopicFollowCount.setText("9999+" + (info.getConfig() != null && info.getConfig().getAttention() != null && !info.getConfig().getAttention().equals("") ? info.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)) + "");
                tvTopicFollowCountBottom.setText("9999+" + (info.getConfig() != null && info.getConfig().getAttention() != null && !info.getConfig().getAttention().equals("") ? info.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)) + "");
                tv_topic_follow_count_bottom2.setText("9999+" + (info.getConfig() != null && info.getConfig().getAttention() != null && !info.getConfig().getAttention().equals("") ? info.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)) + "");
            } else {
                tvTopicFollowCount.setText(info.getInterestCount() + (info.getConfig() != null && info.getConfig().getAttention() != null && !info.getConfig().getAttention().equals("") ? info.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)) + "");
                tvTopicFollowCountBottom.setText(info.getInterestCount() + (info.getConfig() != null && info.getConfig().getAttention() != null && !info.getConfig().getAttention().equals("") ? info.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)) + "");
                tv_topic_follow_count_bottom2.setText(info.getInterestCount() + (info.getConfig() != null && info.getConfig().getAttention() != null && !info.getConfig().getAttention().equals("") ? info.getConfig().getAttention() : mContext.getResources().getString(R.string.topic_follow)) + "");
            }
            // The configured talk-about prompt becomes the text of the publish entry.
            edtTopicInputTopic.setText(info.getConfig().getTalkAbout());
            edtTopicInputTopic.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_bg_askbar_plus_input_ask_comment_cornner));

            // Both times are parsed with the same pattern, so they compare on equal terms. A
            // malformed endTime gives null, and then the time text and topicOpen are left as they
            // were.
            Date nowDate = DateUtils.parseDateOrNull(DateUtils.now(), "yyyy-MM-dd HH:mm:ss");

            Date endDate = DateUtils.parseDateOrNull(info.getEndTime(), "yyyy-MM-dd HH:mm:ss");

            if (endDate != null) {
                // Before the end time, the limited countdown text is shown if it is not blank, and
                // the topic counts as open. After the end time, the closed text is shown and
                // topicOpen is cleared. At exactly the end time neither branch runs.
                if (nowDate.before(endDate)) { // before
                    String totalTime = DateUtils.formatFutureDateLimited(nowDate, endDate);
                    if (!StringUtils.isBlank(totalTime)) {
                        tvTopicStartEndTime.setText(getResources().getString(R.string.topic_end_time, totalTime));
                        tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_end_time, totalTime));
                        tv_topic_start_end_time_bottom2.setText(getResources().getString(R.string.topic_end_time, totalTime));
                    }
                    this.topicOpen = true;
                } else if (nowDate.after(endDate)) { // after
                    DateUtils.formatFutureDate(nowDate, endDate);
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_info_close));
                    tv_topic_start_end_time_bottom2.setText(getResources().getString(R.string.topic_info_close));
                    this.topicOpen = false;
                }
            }
            edtTopicDiscussInputComment.setVisibility(View.GONE);//广场（topiTab右侧进入的话题）
            // The publish entry shows only while topicOpen is true. topicOpen starts false, so a
            // topic whose end time cannot be parsed keeps the entry hidden.
            edtTopicInputTopic.setVisibility(this.topicOpen ? View.VISIBLE : View.GONE);
            this.isFollowed = info.getIsFollow() == 1;

            // The row's height is known only after layout, so it is read in a posted runnable and
            // copied to llTopicimgBottom, which fades in behind the row on collapse.
            llTopicDiscussTopInfoBottom.post(new Runnable() {
                @Override
                public void run() {
                    int height = llTopicDiscussTopInfoBottom.getHeight();
                    //title部分重新定义layout高度
                    ViewGroup.LayoutParams layoutParams = llTopicimgBottom.getLayoutParams();
                    layoutParams.height = height;
                    llTopicimgBottom.setLayoutParams(layoutParams);
                }
            });
            share_layout.setOnClickListener(new View.OnClickListener() {//分享按钮
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    shareShowTopicPlus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // lastShareState starts true, so the first report of the left side is ignored. The
            // button keeps its initial background until it first moves to the right.
            share_layout.setScrollStateListener(null, new ScrollFloatinigButton.ScrollStateListener() {
                @Override
                public void onScrollChanged(boolean isOnLeft) {
                    if (lastShareState == isOnLeft) {
                        return;
                    }

                    GradientDrawable grad = null;
                    if (isOnLeft) {
                        // mutate() gives this button its own drawable state, so recolouring it
                        // does not change other users of the same shape resource.
                        grad = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                    } else {
                        grad = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                    }
                    // Replacing "#" with "#90" turns a colour such as "#1E88E5" into "#901E88E5",
                    // the same colour with alpha 0x90, which is 144 of 255.
                    grad.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
                    share_layout.setBackground(grad);
                    lastShareState = isOnLeft;
                }
            });
            share_layout.setVisibility(View.VISIBLE);//频道/话题评论
            GradientDrawable bgDrawable = (GradientDrawable) share_layout.getBackground();

            // 灰度处理
            if (readApp.isOneKeyGray) {
                // One-key gray uses a fixed colour instead of the translucent theme colour.
                bgDrawable.setColor(Color.parseColor("#90999999"));
            } else {
                bgDrawable.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
            }
        } else {
            // Dark status-bar icons are requested for the error page only outside dark mode and on
            // devices that support them.
            if (!readApp.isDarkMode && DeviceUtils.isLightStatusBarSupported()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            layout_error.setVisibility(View.VISIBLE);
            error_bottom_layout.setVisibility(View.VISIBLE);
            appbarLayoutTopic.setVisibility(View.GONE);
            // The empty listener makes the error page clickable, so it takes taps before they
            // reach the views beneath it.
            layout_error.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            error_bottom_back.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view_error_tv.setText("话题已删除");
        }
    }

    /**
     * Copies praise and comment counts from another screen into the matching discussion. Only a
     * positive discussId is applied, and only the first matching entry changes. The sticky event
     * is removed either way.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(EventMessages.DiscussUpdate discussUpdate) {
        Logger.debug(TAG_LOG, TAG_LOG + "-updateTopicData-1");
        if (discussUpdate.discussId > 0) {
            for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                if (entity.getDiscussID() == discussUpdate.discussId) {
                    entity.setPraiseCount(discussUpdate.praiseCount);
                    entity.setCommentCount(discussUpdate.commentCount);
                    break;
                }
            }
            if (discussAdapter != null)
                discussAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(discussUpdate);
    }


    boolean lastShareState = true;

    /**
     * Merges one page of discussions; nothing happens once the activity is finishing or destroyed.
     * The top image is also loaded here on every page, from imageTopPathUrl set by the extras or
     * the topic. A non-empty page advances pageIndex and is appended, after the old items are
     * cleared when isRefreshing is set. An empty page shows the no-data view when refreshing or
     * when nothing is loaded yet, and leaves existing items alone otherwise.
     */
    @Override
    public void setTopicDetailDiscussListData(boolean isLoadMore, int totalSize, int itemCount, TopicDetailDiscussListResponse discussListData) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The cast needs getList to return an ArrayList. A null list falls into the empty branch
        // below.
        ArrayList<TopicDetailDiscussListResponse.ListEntity> tempArrayList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussListData.getList();
        // Size before this page is merged. It is used below to scroll back to the last old item
        // after a load-more.
        int currentDiscussListDataSize = discussList.size();

        if (!StringUtils.isBlank(imageTopPathUrl)) {
            Glide.with(mContext).load(imageTopPathUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgTopicDetailTopImg);
            // In the gray theme the top image view is grayed right after its load starts.
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imgTopicDetailTopImg);
            }
            imgTopicDetailTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // With no image URL, a black background at 30% alpha takes the image's place.
            imgTopicDetailTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            imgTopicDetailTopImg.setAlpha(0.3f);
        }
        if (tempArrayList != null && tempArrayList.size() > 0) {
            //增加页码
            pageIndex = pageIndex + 1;
            if (isRefreshing) {
                discussList.clear();//如果是下拉刷新，删除原数据
            }
            Logger.debug(TAG_LOG, TAG_LOG + "-isLoadMore-0-" + isLoadingMore);

            Logger.debug(TAG_LOG, TAG_LOG + "-getAskBarPlusQuestionListData-0-");
            discussList.addAll(tempArrayList);
            this.isLoadingMore = false;
            // A refresh that brings items hides the empty view again.
            if (isRefreshing && emptyDataView != null) {
                emptyDataView.setVisibility(View.GONE);
                lvTopicDiscussList.removeHeaderView(emptyDataView);
            }

        } else {

            // For example, a refresh that returns nothing clears the items on screen, and a first
            // load that returns nothing shows the empty view. A load-more that returns nothing
            // changes neither.
            if (isRefreshing || currentDiscussListDataSize == 0) {
                discussList.clear();//如果是下拉刷新，删除原数据
                if (emptyDataView == null) {
                    //显示无数据布局
                    emptyDataView = topicItemView.findViewById(R.id.layout_error);
                    // The empty view is set up once, from the list header's own error layout, and
                    // stretched to the screen width.
                    ViewGroup.LayoutParams layoutParams = emptyDataView.getLayoutParams();
                    int contentWidth = DensityUtils.getScreenWidth(mContext);
                    layoutParams.width = contentWidth;
                    emptyDataView.setLayoutParams(layoutParams);

                    ImageView img = (ImageView) topicItemView.findViewById(R.id.view_error_img);
                    TypefaceTextView tv = (TypefaceTextView) topicItemView.findViewById(R.id.view_error_tv);
                    img.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(mContext.getResources().getText(R.string.str_not_data));
                    img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_no_data_top_img));
                }
                emptyDataView.setVisibility(View.VISIBLE);
            }
            Logger.debug(TAG_LOG, TAG_LOG + "-isLoadMore-1-" + isLoadingMore);
            isLoadingMore = true;
        }

        discussAdapter.setConfig(discussListData.getConfig());

        discussAdapter.notifyDataSetChanged();
        // After a load-more with 20 old items, the list scrolls to position 19.
        if (currentDiscussListDataSize > 0 && !isRefreshing) {    //回显到上次的位置
            lvTopicDiscussList.scrollToPosition(currentDiscussListDataSize - 1);
        }
        // These three calls run in this order, and setNoMoreData comes last, so the passed
        // isLoadMore is what decides the no-more-data state.
        refreshLayout.finishLoadMore();
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(isLoadMore);
        // Cleared on every delivery, so only the first page after a refresh replaces the list.
        isRefreshing = false;
    }


    /**
     * Back after a fromGetui launch goes through fromGetuiFinish and is consumed. All other keys
     * fall through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls finish() directly instead of the base class back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Releases the detail presenter, logs the page view when the tracker is forced on in the
     * config, unregisters from EventBus and pauses Glide requests. The logged JSON holds the topic
     * id, the start and end times in seconds and their difference: a view that starts at 1000 and
     * ends at 1060 logs a duration of 60. On special devices, pausing Glide also requires
     * isDestroyed() to be false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        topicDetailPresenter.release();
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (maidianStatistics == null) {
                maidianStatistics = new MaidianTracker();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            StringBuilder tailJsonBuilder = new StringBuilder();
            tailJsonBuilder.append("{");
            tailJsonBuilder.append("\"news_id\":\"").append(topicId).append("\"");
            tailJsonBuilder.append(",\"news_view_start\":\"").append(viewStartTime).append("\"");
            tailJsonBuilder.append(",\"news_view_duration_end\":\"").append(viewEndTime).append("\"");
            tailJsonBuilder.append(",\"news_view_duration\":\"").append(viewEndTime - viewStartTime).append("\"");
            tailJsonBuilder.append("}");
            maidianStatistics.track("news_page_view", tailJsonBuilder.toString());
        }
        EventBus.getDefault().unregister(this);
        if (DeviceUtils.isSpecialDevice()) {
            if (isFinishing() && !isDestroyed()) {
                Glide.with(mContext).pauseRequests();
            }
        } else {
            if (isFinishing()) {
                Glide.with(mContext).pauseRequests();
            }
        }
    }


    /**
     * Fades the header parts out and the toolbar in during the second half of the collapse, and
     * switches the status-bar style between three position classes. verticalOffset runs from 0
     * when fully expanded to minus the total scroll range when fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a 600px scroll range, maxScroll is 300. At offset -450 the percentage is
        // (450-300)/300 = 0.5, so the top info fades to 0.5 and the toolbar rises to 0.5. At -600
        // the header parts reach 0 and the toolbar reaches 1.
        int maxScroll = appBarLayout.getTotalScrollRange() / 2;
        int absOffset = Math.abs(verticalOffset);
        if (absOffset >= maxScroll) {
            float percentage = (float) (absOffset - maxScroll) / maxScroll;
            llTopicDiscussTopInfo.setAlpha(1 - percentage);
            tvTopicIsFollow.setAlpha(1 - percentage);
            if (topicTop == 1) {//只有一种横版层style
                rlyTopicBottom.setAlpha(1 - percentage);
                // In layout 1 the bottom block is hidden once it reaches zero alpha, and it is
                // shown again only on a full expand.
                if (1 - percentage <= 0) {
                    rlyTopicBottom.setVisibility(View.GONE);
                }
            }
            topic_toolbar_view.setAlpha(percentage);
            topicToolbar.setAlpha(percentage);
            //图片左边关闭按钮透明动画，title top的icon透明度变化
            imgTopicDetailBackTopImg.setAlpha(percentage);
            imgTopicDetailBackTopImg.setBackgroundColor(Color.WHITE);
            //图片旁边图片，转态布局及详情导航透明度变化
            llTopicimgBottom.setAlpha(percentage);
            llTopicimgBottom.setBackgroundColor(Color.WHITE);

            Logger.debug(TAG_LOG, TAG_LOG + "-onOffsetChanged--percentage-1--percentage," + (1 - percentage));
        }
        // A full expand resets the alphas and the status bar, once per arrival because of
        // collapsingState. The block also runs on the first callback, because collapsingState
        // starts null.
        if (verticalOffset == 0) {
            if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                llTopicDiscussTopInfo.setAlpha(1f);
                tvTopicIsFollow.setAlpha(1f);
                //设置为文字主题样式
                topicToolbar.setAlpha(0);
                imgTopicDetailBackTopImg.setAlpha(0);
                // 修改状态栏文字颜色为白色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                llTopicimgBottom.setAlpha(0);
                //仅图片版处理
                if (topicTop == 1) {//只有一种横版层style
                    rlyTopicBottom.setAlpha(1);
                    // While ads are showing, rlyTopicBottom stays hidden and the ad's bottom info
                    // is shown instead.
                    if (!showTopicAdv) {
                        rlyTopicBottom.setVisibility(View.VISIBLE);
                    }
                }
                if (DeviceUtils.isNotchDevice()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(mContext, 20)) {
            // COLLAPSED begins 20dp before the fade. With a 600px range at density 3 the threshold
            // is 300 - 60 = 240px, so between 240 and 299 the status bar already has dark icons
            // while nothing has faded yet.
            if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Coming back from COLLAPSED restores full alpha on the top info, which the fade
                // may have lowered.
                if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1f);
                    tvTopicIsFollow.setAlpha(1f);
                }
                collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间值
            }
        }
    }

    private CollapsingToolbarLayoutState collapsingState;
    @BindView(R.id.topic_toolbar_layout)
    RelativeLayout topicToolbarlayout;
    @BindView(R.id.history_topic_layout)
    FrameLayout history_topic_layout;
    @BindView(R.id.ll_topic_discuss_layout)//话题顶部部分参与
            RelativeLayout llTopicDiscussLayout;
    @BindView(R.id.topic_adv_bottom_info)
    RelativeLayout topic_adv_bottom_info;

    /**
     * An open commit dialog is dismissed whenever the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (commitDialog != null && commitDialog.isShowing()) {
            commitDialog.dismiss();
        }
        Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--onPause-");

    }

    /**
     * Refreshes userId from the account on every resume. After a login started from the
     * restriction panel, a column with an access type other than 0 is checked again. If access is
     * now granted, the panel is lifted and, when the list is still empty, the current page is
     * loaded; otherwise the panel stays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        // 只有登录才判断是否需要解限制
        if (pendingColumnRecheck && AppFlags.isLogin) {
            if (column != null && column.accessType != 0) {
                columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (columnRestrict) {
                    if (AppFlags.isLogin) {
                        showColumnRestrictError(false);
                        if (discussList == null || discussList.size() <= 0) {
                            discussPresenter.loadDiscussList(topicId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
                        }
                    } else {
                        showColumnRestrictError(true);
                    }
                } else {
                    showColumnRestrictError(true);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--onStop-");
    }

    /**
     * Applies a praise count from another screen. The ids are compared as text, so the event's
     * discussId must be the plain decimal form of the entity id. Only the first match changes, and
     * then the sticky event is removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicPraise(EventMessages.PraiseChanged praiseChanged) {
        if (praiseChanged != null) {
            for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                if ((entity.getDiscussID() + "").equals(praiseChanged.discussId)) {
                    entity.setPraiseCount(praiseChanged.praiseCount);
                    break;
                }
            }
            if (discussAdapter != null)
                discussAdapter.notifyDataSetChanged();
            EventBus.getDefault().removeStickyEvent(praiseChanged);
        }
    }

    /**
     * Reads praiseCount and discussID from a praise reply and updates the first matching
     * discussion. A blank reply is skipped, and malformed JSON or a missing key is ignored without
     * any message.
     */
    @Override
    public void priaseResult(String result) {
        if (!StringUtils.isBlank(result)) {
            try {
                JSONObject praiseObj = new JSONObject(result);
                int praiseCount = praiseObj.getInt("praiseCount");
                int discussId = praiseObj.getInt("discussID");
                Logger.debug("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                    if (entity.getDiscussID() == discussId) {
                        entity.setPraiseCount(praiseCount);
                        break;
                    }
                }
                discussAdapter.notifyDataSetChanged();
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }


    /**
     * Builds the share link and opens the share dialog. It returns without showing anything while
     * topicTitle is blank, that is until the extras or the loaded topic supply a title.
     */
    public void shareShowTopicPlus() {//分享链接的话题
        String targetUrl;
        String text;
        String thumbUrl;
        StringBuilder targetUrlSB = new StringBuilder();
        // The link is the server base URL, a fixed path, the topic id, and the layout and column
        // as query values. With topicId 42, topicTop 1 and column id 7 it ends in
        // "/42?topicDetailType=1&cid=7". The unary plus keeps the column id numeric before it is
        // appended.
        targetUrlSB.append(ServerConfig.getInstance().getBaseUrl()).append("/").append("topicColumn/").append("exampledaily").append("/").append(topicId).append("?topicDetailType=").append(topicTop).append("&cid=")
                .append(column != null ? +column.columnId : columnId);
        targetUrl = targetUrlSB.toString();
        if (StringUtils.isBlank(topicTitle) || StringUtils.isBlank(targetUrl)) {
            return;
        }
        // The thumbnail and text come from topicInfo once it has loaded. The description is cut to
        // its first 50 characters, so a 120-character description is shared as 50.
        thumbUrl = topicInfo != null ? topicInfo.getImgUrl() : "";
        text = "";
        if (topicInfo != null) {
            String talkAbout = topicInfo.getDescription() != null ? topicInfo.getDescription() : "";
            if (talkAbout.length() > 50) {
                talkAbout = talkAbout.substring(0, 50);
            }
            text = talkAbout;
        }
        NewShareAlertDialogRecyclerview share = null;
        // A configured share image is used when present. Without one, the topic image serves as
        // the thumbnail.
        if (StringUtils.isEmpty(shareImgUrl)) {//分享链接缩略图，用话题图片
            share = new NewShareAlertDialogRecyclerview(mContext, topicTitle, column != null ? +column.columnId : -1, columnFullName, text, "0", "-1", thumbUrl, targetUrl, "" + topicId, "" + topicId, null, null);
        } else {//分享链接缩略图，用内容图片
            share = new NewShareAlertDialogRecyclerview(mContext, topicTitle, column != null ? +column.columnId : -1, columnFullName, text, "0", "-1", shareImgUrl, targetUrl, "" + topicId, "" + topicId, null, null);
        }
        share.createShareDialog(this, false, 10);
        share.setTargetType("104");
        share.removePosterRoute();
        // With no column passed, "-1" is sent as the column id, matching the -1 given to the
        // constructor.
        share.setColumnId(column != null ? +column.columnId + "" : "-1");
        share.showShareDialog();
    }

}
