/*
 * Shows one topic discussion: the author, the text, any pictures or a video cover, a praise
 * button, and a paged comment list with hot comments on top. initView shows a loading indicator
 * and inflates the list header. initData creates the presenters and calls loadData, which sends
 * three requests (detail, hot comments, normal comments) whose callbacks arrive independently.
 * setTopicDiscussContent fills the header and reveals the list. getHotCommentsData and
 * getNomalCommentsData each set a loaded flag, and whichever arrives second merges both lists
 * through mergeComments and redraws through refreshCommentList. The shared flags refreshing,
 * loadingBottom and firstLoad decide whether a response replaces or appends, and lastFileId and
 * commentOffset carry paging state from setHasMoretData into the next load-more request.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import cn.talrolor.city.OssImageInfoPresenter;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.OssImageInfoView;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import androidx.annotation.NonNull;
import cn.talrolor.city.ImageRatioHelper;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.PraisePresenter;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.CommentListPresenter;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.CommentListView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.DateUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.talrolor.city.TopicDiscussDetailView;
import cn.talrolor.city.TopicPublisher;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.ReturnHomeMonitor;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.ServerConfig;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.CommentBaseActivity;
import com.galvovex.wuzhou.comment.bean.CommentDeleteMsg;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.wuzhou.provider.TopicDetailDiscussListHelper;
import com.galvovex.wuzhou.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.galvovex.wuzhou.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.galvovex.wuzhou.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.wuzhou.topicPlus.bean.TopicImageBean;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.DividerGridItemDecoration;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.MyRecycelView;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenters and the comment adapter call back into this activity directly, because it is
 * registered as their view and as the adapter's click and delete listener. New-comment and delete
 * results arrive as EventBus events that reload the comment lists, and onDestroy posts a sticky
 * update carrying the praise and comment counts.
 */
public class TopicDiscussDetailActivity extends CommentBaseActivity implements TopicDiscussDetailView, DetailTopicDiscussCommentListAdapter.OnCommentItemClickListener, CommentListView, OssImageInfoView, DetailTopicDiscussCommentListAdapter.OnCommentDeleteListener {
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;

    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.comment_list)
    ListView lvTopicDiscussContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * Copied from the application in setContentView. When the screen is opened from a topic
     * detail, it is added to 32 dp to size the coloured toolbar so the toolbar reaches under the
     * status bar.
     */
    private int statusBarHeight;
    /**
     * Sends the discussion detail request, and its result comes back through
     * setTopicDiscussContent. onDestroy detaches it and nulls it, so it must not be used after the
     * activity is destroyed.
     */
    private TopicPublisher detailPresenter;
    private DetailTopicDiscussCommentListAdapter commentAdapter;
    private TopicDetailDiscussAdapter imageAdapter;
    /**
     * Read from the "discussID" extra with getInt, so it is 0 when the extra is missing. It is the
     * id used for the detail request, both comment requests, praise storage, the share URL and the
     * update event.
     */
    private int discussId;
    private String topicId;
    private String topicImgUrl;
    private String columnFullName;
    private String topicTitle;
    private String newsTitle;
    private int screenWidth;
    private int screenHeight;
    private Drawable placeholderDrawable;
    /**
     * Null until the first non-null detail callback. shareShowTopicPlus falls back to empty text
     * while it is null, and the praise click handler and onDestroy read it afterwards.
     */
    private TopicDiscussContentResponse discussContent;
    /**
     * Starts from the server's detail value and is replaced by the count returned from a
     * successful praise request. onDestroy posts it in the update event together with
     * commentCount.
     */
    private int praiseCount;
    private int commentCount;
    /**
     * The list shown by the adapter. mergeComments replaces it with a new list on every merge, so
     * refreshCommentList has to hand the new list to the adapter with setData; appending to this
     * list alone does not update the screen.
     */
    private ArrayList<NewsComment.ListEntity> commentData = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * This flag and normalCommentsLoaded record which of the two comment responses of the current
     * round have arrived. The merge runs only when the second one sees the other flag set, and
     * mergeComments and refreshCommentList clear both flags again.
     */
    private boolean hotCommentsLoaded = false;
    private boolean normalCommentsLoaded = false;
    /**
     * Set from setHasMoretData. onLoadMore checks it and finishes the load-more gesture at once
     * when it is false, without sending a request.
     */
    private boolean hasMoreComments = false;
    /**
     * Paging cursor passed with the normal comment request. It is reset to "0" for a first page,
     * and setHasMoretData keeps the previous value whenever the server sends "0" or a blank id.
     */
    private String lastFileId = "0";
    private boolean refreshing = false;//正在刷新
    private boolean loadingBottom = false;//正在加载底部数据
    private boolean firstLoad = true;//首次加载
    /**
     * The number of hot comments shown at the top of the list. mergeComments sets it on each merge,
     * to at most hotCommentLimit.
     */
    private int hotCommentCount = 3;//热评条数
    /**
     * Captures the starting value 3 once, as a final field. Later changes to hotCommentCount in
     * mergeComments therefore never raise or lower the cap: a round with one hot comment sets
     * hotCommentCount to 1, but the next round can still show 3.
     */
    private final int hotCommentLimit = hotCommentCount;
    /**
     * Offset of the next normal comment page. It is reset to 0 by every full reload and advanced
     * by setHasMoretData.
     */
    private int commentOffset = 0;//普通评论偏移
    /**
     * Used as the count for both the hot and the normal comment requests, so each request asks for
     * 5 entries.
     */
    private int pageSize = 5;//评论请求条数
    private boolean isFromTopicDetail = false;
    private CommentListPresenter commentHelper = null;
    private int pageIndex = 0;
    private int retryCount = 0;
    /**
     * Becomes true after a praise request returns a positive count, or after a comment is
     * submitted successfully (dismissInputAndReload with true). onDestroy posts the sticky update
     * only when it is true and the detail has loaded.
     */
    private boolean hasPraised = false;
    MaidianTracker analyticsHelper;

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // commitBundle is the caller's extras object itself, so the puts below change that bundle.
        // "newsid" is written from discussId, which must therefore be read from the extras first.
        this.commitBundle = extras;
        topicTitle = extras.getString("topicTitle");
        discussId = extras.getInt("discussID");
        commitBundle.putInt("sourceType", pageSize);
        commitBundle.putInt("articleType", 103);
        commitBundle.putInt("newsid", discussId);
        commitBundle.putString("topic", topicTitle);
        topicId = extras.getString("topicID");
        // The share title falls back to the topic title when no news title was passed.
        // shareShowTopicPlus does nothing if both are empty.
        newsTitle = extras.getString("newsTitle") == null ? topicTitle : extras.getString("newsTitle");
        columnFullName = extras.getString("columnFullName");
        isFromTopicDetail = extras.getBoolean("isFromTopicDetail");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_discuss_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected void initView() {
        // Stored in seconds and paired with endTime in onDestroy to report how long the page was
        // open.
        startTime = System.currentTimeMillis() / 1000;

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A theme colour in the application's latest config response replaces the colour in
        // themeData, so the newest configuration decides the tints used below.
        if (readApp.getInstace().configresponse.theme.themeColor != null) {
            //首页使用最新的颜色配置
            themeData.themeColor = readApp.configresponse.theme.themeColor;
        }

        // A placeholder drawable is decoded from the cached bitmap_md21 file only when a
        // placeholder image is configured and that file exists. Otherwise the bundled holder_21
        // drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            File placeholderModel21 = new File(FileUtils2.imageDir + "/bitmap_md21" + ".png");
            if (placeholderModel21.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(FileUtils2.imageDir + "/bitmap_md21" + ".png");
                placeholderDrawable = new BitmapDrawable(bitmap);
            } else {
                placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_21);
            }
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_21);
        }

        // The app bar and the list stay hidden and the indicator spins until
        // setTopicDiscussContent receives a non-null detail and reverses these three settings.
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);

        // The header must exist before setTopicDiscussContent runs, because that callback writes
        // straight into the header's child views.
        initHeaderView();

        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);
        initFooterView();
        // The share link is built from topicId and discussId. Because it is a concatenation it is
        // never empty, so only an empty title stops sharing.
        shareUrl = ServerConfig.getInstance().getBaseUrl() + "/topicColumn/wzrbs/" + topicId + "/" + discussId;
    }

    @Override
    protected void initData() {
        // The three presenters must exist before loadData, which calls all of them at once.
        commitCommentPresenterIml = new CommentPresenter(this, this);
        commentHelper = new CommentListPresenter(this);
        detailPresenter = new TopicPublisher(TopicDiscussDetailActivity.this);
        loadData();
        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //是否拦截，此项为未登录时拦截
                if (!AppFlags.isLogin && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new CreditLauncher(TopicDiscussDetailActivity.this, mContext, null);
                } else {
                    // A logged-in account with a positive user type but no mobile number is sent
                    // to phone binding when the configuration requires a bound phone. Only
                    // otherwise does the comment dialog open.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//是否绑定手机
                        Bundle commitPhoneBundle = new Bundle();
                        commitPhoneBundle.putBoolean("isBingPhone", true);
                        commitPhoneBundle.putBoolean("isChangePhone", false);
                        new CreditLauncher(TopicDiscussDetailActivity.this, mContext, commitPhoneBundle, true);
                    } else {
                        //setCommitData传递0表示这个是楼主评论：
                        setCommitData(0, discussId, topicTitle, getResources().getString(R.string.askbar_question_comment_hint_bottom));
                        showCommentComit(false);
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.showDialog();
                        }
                    }
                }
            }
        });
        // Tapping the app bar or the top image scrolls back to position 0, which is the header
        // view added in initHeaderView.
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });
        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });

        // 头部样式
        header_view.setPrimaryColor(dialogColor);

        // Pull-to-refresh reloads everything from the first page. Load-more asks only for the next
        // normal comment page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Both loaded flags are cleared and hot comments are not requested, so
                // getNomalCommentsData takes its loadingBottom branch and appends the page
                // directly. Because hotCommentsLoaded stays false, no merge follows.
                refreshing = false;
                loadingBottom = true;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                if (hasMoreComments) {
                    loadNormalComments();
                } else {
                    // With no more pages the gesture is finished at once, so the footer does not
                    // keep spinning while waiting for a response that will never come.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshing = true;
                loadingBottom = false;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                // loadData sets refreshing again, so both comment callbacks of this round replace
                // their lists instead of appending to them.
                loadData();
            }
        });

        // The adapter starts with the field list and a hot count of 3. The activity is passed both
        // as the item click listener and as the delete listener.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(mContext, commentData, hotCommentCount, this, this);
        lvTopicDiscussContent.setAdapter(commentAdapter);
        // Chooses the tint for the share icon in this order: grey mode, then the theme colour,
        // then the app's overall theme colour. createStateDrawable builds a state drawable from
        // the untinted icon and the tinted copy. Color.parseColor throws on a malformed colour
        // string.
        if (themeData.themeGray == 1) {
            Drawable d = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(d);
            Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, getResources().getColor(R.color.one_key_grey));
            BitmapDrawable bd = new BitmapDrawable(bitmap1);
            Drawable drawable = BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    bd, bd, bd);
            imgBtnDetailShare.setBackgroundDrawable(drawable);
        } else if (!StringUtils.isEmpty(themeData.themeColor)) {
            Drawable d = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(d);

            Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, Color.parseColor(themeData.themeColor));
            BitmapDrawable bd = new BitmapDrawable(bitmap1);
            Drawable drawable = BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    bd, bd, bd);
            imgBtnDetailShare.setBackgroundDrawable(drawable);
        } else {
            Drawable d = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(d);
            Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, Color.parseColor(readApp.getInstace().configBean.OverallSetting.theme_color));
            BitmapDrawable bd = new BitmapDrawable(bitmap1);
            Drawable drawable = BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    bd, bd, bd);
            imgBtnDetailShare.setBackgroundDrawable(drawable);
        }
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });
    }

    /**
     * 数据加载
     */
    public void loadData() {
        // Resets paging to the first page before the requests go out. refreshing stays true until
        // refreshCommentList runs after the merge.
        refreshing = true;
        loadingBottom = false;
        lastFileId = "0";
        commentOffset = 0;
        loadDiscussDetail();
        loadHotComments();
        loadNormalComments();
    }

    /**************************************  标题布局列表(开始) ***************************************/
    private View headerView;
    LinearLayout noCommentLayout;
    LinearLayout itemLayout;
    CircleImageView faceImage;
    TextView nameText;
    TextView dateText;
    TypefaceTextViewInCircle contentText;
    ImageView onePicImage;
    MyRecycelView imageRecycler;
    TypefaceTextViewInCircle greatCountText;
    TypefaceTextViewInCircle praiseAnimText;
    ImageView greatImage;
    ImageView cancelImage;
    LinearLayout greatLayout;

    ImageView videoCoverImage;
    RatioFrameLayout videoRatioLayout;
    LinearLayout videoPlayerLayout;
    RelativeLayout smallPlayerLayout;
    RelativeLayout playerLayout;
    RelativeLayout videoTopLayout;
    ImageButton stopPlayButton;
    TextView videoTitleText;
    SeekBar bottomProgressBar;

    private FooterView footerView;

    /**
     * 头布局初始化
     */
    private void initHeaderView() {
        // The header is inflated with the list as parent but not attached, so it gets list-style
        // layout params. addHeaderView then attaches it as row 0, which shifts every comment row
        // down by one position.
        headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        noCommentLayout = (LinearLayout) headerView.findViewById(R.id.layout_error);
        faceImage = (CircleImageView) headerView.findViewById(R.id.img_topic_discuss_face);
        nameText = (TextView) headerView.findViewById(R.id.tv_topic_discuss_name);
        dateText = (TextView) headerView.findViewById(R.id.tv_topic_discuss_date);
        itemLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_discuss_item);
        contentText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_content);
        onePicImage = (ImageView) headerView.findViewById(R.id.img_topic_discuss_one_pic);
        imageRecycler = (MyRecycelView) headerView.findViewById(R.id.rv_topic_discuss_image);
        greatCountText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_great_count);
        //层叠 tv_topic_discuss_dianzan-1
        praiseAnimText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        greatImage = (ImageView) headerView.findViewById(R.id.img_topic_discuss_great_image);
        cancelImage = (ImageView) headerView.findViewById(R.id.img_topic_discuss_cancel_image);
        greatLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_discuss_great);

        videoCoverImage = (ImageView) headerView.findViewById(R.id.img_news_item_big_riv_image);
        videoRatioLayout = (RatioFrameLayout) headerView.findViewById(R.id.rfl_news_item_big_image);
        videoPlayerLayout = (LinearLayout) headerView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = (RelativeLayout) headerView.findViewById(R.id.small_player_layout);
        playerLayout = (RelativeLayout) headerView.findViewById(R.id.player_layout);
        videoTopLayout = (RelativeLayout) headerView.findViewById(R.id.video_top_layout);
        stopPlayButton = (ImageButton) headerView.findViewById(R.id.controller_stop_play2);
        videoTitleText = (TextView) headerView.findViewById(R.id.videoplayer_title);
        bottomProgressBar = (SeekBar) headerView.findViewById(R.id.bottom_progress_bar2);
        lvTopicDiscussContent.addHeaderView(headerView);
    }

    /**
     * 底布局初始化
     */
    public void initFooterView() {
        // Builds a centred footer view with the loading-more text. This method does not attach it
        // to the list.
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }
    /**************************************  标题布局列表(结束) **************************************/

    /**
     * 获取话题内容详情
     */
    private void loadDiscussDetail() {
        // The detail request takes the id as a string. The response arrives in
        // setTopicDiscussContent.
        detailPresenter.loadDiscussContent(discussId + "");
    }

    /**
     * 回调接口实现类处理结果
     *
     * @param discussDetail
     */
    @Override
    public void setTopicDiscussContent(TopicDiscussContentResponse discussDetail) {
        // A null detail leaves the loading indicator visible and the list hidden.
        if (discussDetail != null) {
            // discussContent must be set before preloadSinglePic and setupPraise, because both
            // read it.
            discussContent = discussDetail;
            praiseCount = discussDetail.getPraiseCount();
            commentCount = discussDetail.getCommentCount();
            //预先加载
            preloadSinglePic();

            setupPraise();
            topicTitle = discussDetail.getTitle();
            topicImgUrl = discussDetail.getImgUrl();
            // The config from the detail is handed to the comment adapter before any comments are
            // merged.
            commentAdapter.setConfig(discussDetail.getConfig());
            // When the screen was opened from a topic detail, it shows a fixed title and a toolbar
            // in the theme colour. Otherwise it shows the topic's own title over a transparent
            // status bar.
            if (isFromTopicDetail) {
                topicToolbar.setBackgroundColor(dialogColor);
                if (themeData.themeGray == 1) {
                    topicToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else if (!StringUtils.isEmpty(themeData.themeColor)) {
                    topicToolbar.setBackgroundColor(Color.parseColor(themeData.themeColor));
                } else {
                    topicToolbar.setBackgroundColor(Color.parseColor(readApp.getInstace().configBean.OverallSetting.theme_color));
                }
                tvTopicDicussDetailTitle.setText("详情");
                if (DeviceUtils.isApi21OrAbove()) {
                    //5.0以上修改状态栏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
                imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
                // setStatusBar is applied only when the configured toolbar status colour is not
                // white and grey mode is off. Color.parseColor throws if the configured string is
                // not a colour.
                if (Color.parseColor(readApp.getInstace().configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && themeData.themeGray != 1) {
                    setStatusBar();
                }
                //更改顶部红色块高度
                DensityUtils.setViewHeight(topicToolbar, statusBarHeight + DensityUtils.dip2px(this, 32));
            } else {
                tvTopicDicussDetailTitle.setText(topicTitle);
                if (DeviceUtils.isApi21OrAbove()) {
                    //5.0以上修改状态栏
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                //5.0以上修改状态栏
                if (DeviceUtils.isApi21OrAbove()) {
                    //5.0以上修改状态栏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
                imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
                if (Color.parseColor(readApp.getInstace().configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && themeData.themeGray != 1) {
                    setStatusBar();
                }
            }
            // The avatar is requested as a 160 by 160 fill crop. GIF URLs get the same resize
            // without the webp format step. If the activity is destroyed (API 17 and up) or
            // mContext is null, the method returns here, and the name, content, media and reveal
            // steps below do not run.
            if (!StringUtils.isEmpty(discussDetail.getFaceUrl())) {
                if (DeviceUtils.isApi17OrAbove()) {
                    if (!isDestroyed() && null != mContext) {
                        Glide.with(mContext).load(discussDetail.getFaceUrl() + (discussDetail.getFaceUrl() != null && (discussDetail.getFaceUrl().endsWith(".gif") || discussDetail.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.sub_normal_icon11)
                                .into(faceImage);
                    } else
                        return;
                } else
                    if (null != mContext)
                    Glide.with(mContext).load(discussDetail.getFaceUrl() + (discussDetail.getFaceUrl() != null && (discussDetail.getFaceUrl().endsWith(".gif") || discussDetail.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.sub_normal_icon11)
                            .into(faceImage);
                else return;
                // Grey mode greys the avatar view itself, so the filter applies to whatever image
                // Glide loads into it.
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(faceImage);
                }
            } else {
                faceImage.setImageResource(R.drawable.sub_normal_icon11);
            }

            // The author name and the floating praise "+1" text share one colour, chosen in the
            // same order as the other tints.
            nameText.setText(discussDetail.getNickName());
            if (themeData.themeGray == 1) {
                nameText.setTextColor(getResources().getColor(R.color.one_key_grey));
                praiseAnimText.setTextColor(getResources().getColor(R.color.one_key_grey));

            } else if (!StringUtils.isEmpty(themeData.themeColor)) {
                nameText.setTextColor(Color.parseColor(themeData.themeColor));
                praiseAnimText.setTextColor(Color.parseColor(themeData.themeColor));

            } else {
                nameText.setTextColor(Color.parseColor(readApp.getInstace().configBean.OverallSetting.theme_color));
                praiseAnimText.setTextColor(Color.parseColor(readApp.getInstace().configBean.OverallSetting.theme_color));
            }
            // The relative date is followed directly by the IP location text, with no separator
            // added.
            if (!StringUtils.isEmpty(discussDetail.getCreateTime())) {
                String ipLocation = discussDetail.getIpLocation();
                dateText.setText(DateUtils.formatRelativeDate(discussDetail.getCreateTime()) + ipLocation);
            }
            contentText.setText(discussDetail.getContent());
            // The media branch: no pictures hides both image views, one picture uses the single
            // sized image view, and more pictures fill a 3-column grid. The video branch below is
            // reached only when the picture list itself is null.
            if (discussDetail.getAttUrls() != null && discussDetail.getAttUrls().getPics() != null) {
                if (discussDetail.getAttUrls().getPics().size() == 0) {
                    onePicImage.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);
                } else if (discussDetail.getAttUrls().getPics().size() == 1) {
                    // The on-screen size of a single picture is known only after the OSS
                    // image-info request returns. If that request fails, the picture is still
                    // loaded with the view's existing size.
                    RequestManager2.getInstance().getRequest(buildOssInfoUrl(discussDetail.getAttUrls().getPics().get(0).getUrl()), new ResultCallback<String>() {
                        @Override
                        public void onFail(String e) {
                            Glide.with(ReaderApplication.getInstace()).load(discussDetail.getAttUrls().getPics().get(0).getUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(onePicImage);
                        }

                        @Override
                        public void onSuccess(String t) {
                            // The OSS info JSON gives width and height as strings, which
                            // parseFloat turns into numbers. computeImageBean turns them into a
                            // display size, and that size is set on the view before the resized
                            // image (fit within 720 px width) is loaded.
                            if (!StringUtils.isEmpty(t)) {
                                OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(t);
                                if (ossImageInfoBean != null) {
                                    float imgHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                    float imgWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());
                                    TopicImageBean bean = computeImageBean(mContext, imgHeight, imgWidth);
                                    ViewGroup.LayoutParams lp = onePicImage.getLayoutParams();
                                    lp.width = (int) bean.getImageWidth();
                                    lp.height = (int) bean.getImageHeight();
                                    onePicImage.setLayoutParams(lp);
                                    Glide.with(ReaderApplication.getInstace()).load(discussDetail.getAttUrls().getPics().get(0).getUrl() + (discussDetail.getAttUrls().getPics().get(0).getUrl() != null && (discussDetail.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discussDetail.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1" : "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.ALL).into(onePicImage);
                                }
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                    // Grey mode greys the single-picture view once the request has been started.
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(onePicImage);
                    }
                    onePicImage.setVisibility(View.VISIBLE);
                    imageRecycler.setVisibility(View.GONE);
                    // Tapping the single picture opens the image viewer with a one-item list at
                    // position 0.
                    onePicImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(discussDetail.getAttUrls().getPics().get(0).getUrl());
                            Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", urls);
                            bundle.putInt("current_image_positon", 0);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    onePicImage.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.VISIBLE);
                    // The grid gets its own copy of the picture URLs and uses 3 columns. For
                    // example, 5 pictures fill two rows of 3 and 2.
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity picsEntity : discussDetail.getAttUrls().getPics()) {
                        imageUrlList.add(picsEntity.getUrl());
                    }
                    imageAdapter = new TopicDetailDiscussAdapter(mContext, imageUrlList);
                    imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // A pull-to-refresh calls setTopicDiscussContent again on the same header, so
                    // the divider is added only when none exists yet. Without this check, dividers
                    // would stack up on every refresh.
                    if (imageRecycler.getItemDecorationCount() <= 0) {
                        imageRecycler.addItemDecoration(new DividerGridItemDecoration(mContext, getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                    }
                    imageRecycler.setAdapter(imageAdapter);
                    Logger.e(TAG_LOG, TAG_LOG + "-rvTopicDiscussImage.getWidth():" + imageRecycler.getWidth());
                    // A tapped grid cell opens the viewer with the full URL list and the tapped
                    // position. For example, tapping the second picture passes 1.
                    imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity picsEntity : discussDetail.getAttUrls().getPics()) {
                                urls.add(picsEntity.getUrl());
                            }
                            Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", urls);
                            bundle.putInt("current_image_positon", position);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else if (discussDetail.getAttUrls() != null && discussDetail.getAttUrls().getVideos() != null) { // 视频
                videoPlayerLayout.setVisibility(View.VISIBLE);
                videoRatioLayout.setRatioCusCode(ImageRatioHelper.getInstance().getRatioCode(5));
                //小窗口
                smallPlayerLayout.setVisibility(View.VISIBLE);

                if (discussDetail.getAttUrls().getVideoPics() != null && discussDetail.getAttUrls().getVideoPics().size() > 0) {
                    if (discussDetail.getAttUrls().getVideoPics() != null && discussDetail.getAttUrls().getVideoPics().size() > 0) {
                        // The cover's size is fixed by its orientation, once the OSS info request
                        // returns. If the info request fails, the cover is loaded centre-cropped
                        // with the view's current size.
                        RequestManager2.getInstance().getRequest(buildOssInfoUrl(discussDetail.getAttUrls().getVideoPics().get(0).getUrl()), new ResultCallback<String>() {
                            @Override
                            public void onFail(String e) {
                                Glide.with(ReaderApplication.getInstace()).load(discussDetail.getAttUrls().getVideoPics().get(0).getUrl())
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(videoCoverImage);
                            }

                            @Override
                            public void onSuccess(String t) {
                                if (!StringUtils.isEmpty(t)) {
                                    OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(t);
                                    if (ossImageInfoBean != null) {
                                        float imgHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                        float imgWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());
                                        // For a landscape or square cover, the width is the screen
                                        // width minus 54 dp and the height is half the screen
                                        // width. For example, on a 1080 px screen where 54 dp is
                                        // 162 px, the cover is 918 by 540.
                                        int sideMargin = DensityUtils.dip2px(mContext, 54);
                                        int imgShowWith = readApp.getInstace().screenWidth;
                                        int imgShowHeight = imgShowWith / 2;
                                        ViewGroup.LayoutParams lp = videoCoverImage.getLayoutParams();
                                        lp.width = imgShowWith - sideMargin;
                                        lp.height = imgShowHeight;
                                        videoCoverImage.setLayoutParams(lp);
                                        if (imgWidth >= imgHeight) {
                                            Glide.with(ReaderApplication.getInstace()).load(discussDetail.getAttUrls().getVideoPics().get(0).getUrl() + (discussDetail.getAttUrls().getVideoPics().get(0).getUrl() != null && (discussDetail.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif") || discussDetail.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                                    .centerCrop()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(videoCoverImage);
                                        } else {
                                            TopicImageBean bean = computeImageBean(mContext, imgHeight, imgWidth);
                                            // For a portrait cover, the short side is 9/16 of half
                                            // the screen (minus 10 dp) and becomes the width. With
                                            // 1080 px and 10 dp as 30 px: 1050 / 2 = 525, and 525
                                            // / 16 * 9 = 288 in integer maths. The box is
                                            // therefore 288 wide and 525 tall.
                                            imgShowWith = (readApp.getInstace().screenWidth - DensityUtils.dip2px(mContext, 10)) / 2;
                                            imgShowHeight = imgShowWith / 16 * 9;
                                            lp = videoCoverImage.getLayoutParams();
                                            lp.width = imgShowHeight;
                                            lp.height = imgShowWith;
                                            videoCoverImage.setLayoutParams(lp);
                                            Glide.with(ReaderApplication.getInstace()).load(discussDetail.getAttUrls().getVideoPics().get(0).getUrl())
                                                    .centerCrop()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(videoCoverImage);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                }

                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(videoCoverImage);
                }
                // When the return-home monitor is enabled, its timer is cancelled before the
                // player activity opens, so it does not fire during playback. Only the first video
                // URL is passed.
                stopPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (readApp.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            ReturnHomeMonitor.isMonitoring = false;
                            ReturnHomeMonitor.create(readApp.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).cancelTimer();
                        }
                        String url = discussDetail.getAttUrls().getVideos().get(0).getUrl();
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                onePicImage.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
            }

            // Reveals the content only after the header has been filled. The same step runs on
            // every later refresh.
            appbarLayoutTopic.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.GONE);
            lvTopicDiscussContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 预加载第一张内容图片（只预加载一张）
     */
    private void preloadSinglePic() {
        // Only a discussion with exactly one picture and a non-empty URL triggers the presenter's
        // image-info request. The reply arrives in getOssImageInfo.
        if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getPics() != null
                && discussContent.getAttUrls().getPics().size() > 0) {
            String aUrl = discussContent.getAttUrls().getPics().get(0).getUrl();
            if (discussContent.getAttUrls().getPics().size() == 1) {
                if (!StringUtils.isEmpty(aUrl)) {
                    OssImageInfoPresenter aHelper = new OssImageInfoPresenter(TopicDiscussDetailActivity.this);
                    aHelper.requestImageInfo(aUrl);
                }
            }
        }

    }

    /**
     * 得到图片的信息
     *
     * @return
     */
    private String buildOssInfoUrl(String url) {

        // OSS image/info returns the image's width and height as JSON. OssImageInfoBean parses
        // that JSON in the single-picture and video-cover callbacks.
        return url + "?x-oss-process=image/info";
    }

    /**
     * Builds a small inline player. Any earlier child of playerLayout is removed, so at most one
     * player view sits there, and the new view becomes the videoPlayer field that the listeners
     * below and stopLastPlayer use.
     */
    private void initVideoPlayer(String url) {
        videoTopLayout.setVisibility(View.GONE);
        playerLayout.setVisibility(View.VISIBLE);
        videoPlayer = new AliyunVodPlayerView(mContext, this, dialogColor, themeData.themeGray == 1, "");
        if (playerLayout.getChildCount() > 0) {
            playerLayout.removeAllViews();
        }
        playerLayout.addView(videoPlayer);
        if (playerLayout.getVisibility() != View.VISIBLE) {
            playerLayout.setVisibility(View.VISIBLE);
        }
        videoTopLayout.setVisibility(View.GONE);
        if (playerLayout.getChildCount() > 0 || null != playerLayout.getChildAt(0)) {
            videoPlayer.setLoop(false);
            videoPlayer.setKeepScreenOn(true);
            String savePath = DeviceUtils.getCachePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            videoPlayer.setCacheConfig(true, savePath, 3600, 300);
            videoPlayer.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

            // Autoplay is off, so playback waits for a source and a start from the player's
            // controls. Gestures are off until onConfigurationChanged switches to full screen.
            videoPlayer.setAutoPlay(false);
            videoPlayer.setOpenGesture(false);//非全屏时不具备手势操作
            if (videoPlayer.getmControlView() != null) {
                videoPlayer.getmControlView().setTitleBarCanShow(false);
                videoPlayer.getmControlView().setControlBarCanShow(true);

                videoPlayer.getmControlView().setTitleTxt(url);
            }
            // Grey mode swaps in a grey seek bar drawable. Otherwise the seek bar's progress is
            // tinted with the dialog colour.
            if (themeData.themeGray == 1) {
                bottomProgressBar.setProgressDrawable(mContext.getResources()
                        .getDrawable(R.drawable.video_list_seekbar_gray));
            } else {//设置进度条颜色
                bottomProgressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
            }
            //设置播放事件
            videoPlayer.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void pause() {
                }

                // Starting the video releases or pauses the other audio managers, so their audio
                // does not play over the video.
                @Override
                public void start() {
                    //停止专题音乐播放
                    AudioNotificationManager.release(false, false);
                    AudioContentManager.release(false, false);
                    AudioPlayerManager.pauseAudio(false);
                }
            });

            //设置播放事件
            videoPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.i("小窗视频", "===onPrepared==");
                    // If the activity was destroyed while the player was preparing, the player is
                    // destroyed and dropped here instead of being shown.
                    if ((DeviceUtils.isApi17OrAbove())) {
                        if (isDestroyed()) {
                            if (videoPlayer != null) {
                                videoPlayer.onDestroy();
                            }
                            videoPlayer = null;
                            return;
                        }
                    }
                    if (null != videoPlayer) {
                        smallPlayerLayout.setVisibility(View.VISIBLE);
                        videoTopLayout.setVisibility(View.GONE);
                        if (null != videoPlayer.getPlayerView()
                                && videoPlayer.getVisibility() != View.VISIBLE) {
                            videoPlayer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        return;
                    }
                }
            });

            //首帧显示回调
            videoPlayer.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (videoPlayer.getCurrentMediaInfo() != null) {
                        int duration = videoPlayer.getCurrentMediaInfo().getDuration();
                        bottomProgressBar.setMax(duration);
                    }
                }
            });

            //设置拖动完成事件
            videoPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                }

            });
            //设置播放完成事件
            videoPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                // At the end of playback, the return-home timer is restarted when the monitor is
                // enabled. The cover layer returns and the player and seek bar are hidden.
                @Override
                public void onCompletion() {
                    if (readApp.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        //开启无操作监听
                        ReturnHomeMonitor.isMonitoring = true;
                        ReturnHomeMonitor.create(readApp.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).startTimer();
                    }
                    Logger.d("小窗视频", "onCompletion=====播放结束");
                    smallPlayerLayout.setVisibility(View.VISIBLE);
                    playerLayout.setVisibility(View.GONE);
                    videoTopLayout.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            });
            //设置错误事件
            videoPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.i("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                }
            });

            //设置屏幕亮度
            videoPlayer.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onScreenBrightness(int brightness) {
                    setWindowBrightness(brightness);
                    if (videoPlayer != null) {
                        videoPlayer.setScreenBrightness(brightness);
                    }
                }
            });
            //设置声音
            videoPlayer.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float volumePercent) {
                    videoPlayer.setCurrentVolume(volumePercent / 100.0f);
                }
            });

            //设置显示或者隐藏4G提示
            videoPlayer.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnNetAlertListener() {
                @Override
                public void onNetAlertShow() {

                }

                @Override
                public void onNetAlertHide() {
                    videoTopLayout.setVisibility(View.GONE);
                }
            });

            videoPlayer.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onPositionChanged(long currentPosition) {
                    // Positions reported past the media duration are ignored, so the progress
                    // never exceeds the maximum set on first frame.
                    if (((int) currentPosition) > videoPlayer.getMediaInfo().getDuration())
                        return;
                    bottomProgressBar.setProgress((int) currentPosition);
                }
            });

            //如果需要响应布局交互变化（包括控件的隐藏与显示），
            if (videoPlayer != null && videoPlayer.getmControlView() != null) {
                videoPlayer.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                    @Override
                    public void onHideShow(boolean hide) {
                        // While the cover layer is visible, showing or hiding the controls does
                        // not toggle the seek bar.
                        if (videoTopLayout.getVisibility() == View.VISIBLE)
                            return;
                        //控制栏的显示与隐藏。
                        bottomProgressBar.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                });

                videoPlayer.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                    @Override
                    public void onClick() {
                        // Back from full screen returns to small mode. In small mode it does
                        // nothing.
                        if (videoPlayer.getScreenMode() == AliyunScreenMode.Full) {
                            videoPlayer.changeScreenMode(AliyunScreenMode.Small, false);
                        } else if (videoPlayer.getScreenMode() == AliyunScreenMode.Small) {

                        }
                    }
                });
            }
        }
    }

    /**
     * 播放视频地址
     *
     * @param vid    视频地址
     * @param region 视频标题
     */
    public void setPlaySource(AliyunVodPlayerView videoPlayer, String vid, String region) {
        // Returns at once when there is no player. Otherwise the player view and controls are
        // hidden until the new source is prepared.
        if (videoPlayer == null)
            return;
        if (videoPlayer.getPlayerView() != null && videoPlayer.getmControlView() != null) {
            videoPlayer.getPlayerView().setVisibility(View.GONE);
            videoPlayer.getmControlView().hide(ViewAction.HideType.Normal);
        }
        // 1.设置视频数据源
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(vid);
        //设置视频播放相关设置，主要是网络超时和重试
        //获取默认设置
        PlayerConfig playerConfig = videoPlayer.getPlayerConfig();
        // The library's default config is changed to a 30 000 ms network timeout and 5 retries,
        // and it is given the app's user agent, before the source is set.
        if (playerConfig != null) {
            //视频请求超时时间
            playerConfig.mNetworkTimeout = 30 * 1000;// 30秒
            //视频请求重试次数
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = CookieUtils.getUserAgent();
            videoPlayer.setPlayerConfig(playerConfig);
        }
        //放入标题
        urlSource.setTitle(region);
        videoPlayer.setPlaySource(urlSource, false);
    }

    /**
     * Puts the given player back into the small inline layout after full screen. It replaces
     * whatever view that layout held.
     */
    public void check2PortaitWindow(AliyunVodPlayerView videoPlayer) {
        if (videoPlayer != null) {
            this.videoPlayer = videoPlayer;
            playerLayout.removeAllViews();
            playerLayout.addView(this.videoPlayer);
        }
    }

    /**
     * Returns the header to its cover state and destroys the player. When no player exists, only
     * the visibility changes happen.
     */
    public void stopLastPlayer() {
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
            videoPlayer = null;
        }
    }

    /**
     * The current inline player, or null when none is active. onPrepared and stopLastPlayer both
     * null it.
     */
    AliyunVodPlayerView videoPlayer;

    /**
     * Holds the player while it sits in the full-screen container, so the portrait branch of
     * onConfigurationChanged can move it back.
     */
    AliyunVodPlayerView savedPlayer;

    @BindView(R.id.video_layout)
    RelativeLayout video_layout;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On landscape, the player is detached from its current parent and moved into
        // video_layout, because a view can have only one parent and addView throws otherwise. On
        // portrait, video_layout is emptied and savedPlayer returns to the small layout. The mode,
        // control state and gestures then follow the new orientation.
        boolean isPortraitFlag = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (videoPlayer != null) {
            if (isPortraitFlag) { //contentViews(是包含视频View的窗口)
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    check2PortaitWindow(savedPlayer);
                }
            } else {
                ((ViewGroup) videoPlayer.getParent()).removeAllViews();
                savedPlayer = videoPlayer;
                video_layout.removeAllViews();
                video_layout.addView(videoPlayer);

            }
            video_layout.setVisibility(isPortraitFlag ? View.GONE : View.VISIBLE);
            videoPlayer.setScreenMode(isPortraitFlag ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            videoPlayer.getmControlView().setScreenModeStatus(isPortraitFlag ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            videoPlayer.updateScreenLayout();
            videoPlayer.setOpenGesture(isPortraitFlag ? false : true);
            video_layout.bringToFront();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached first, so a late detail response no longer reaches this
        // activity.
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }

        if (readApp.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            //数据维度统计
            if (analyticsHelper == null) {
                analyticsHelper = new MaidianTracker();
            }
            long endTime = System.currentTimeMillis() / 1000;
            // The tracked payload holds the topic id, the start time, the end time and the elapsed
            // time, all in seconds and quoted as strings. For example, a start of 1000 and an end
            // of 1042 gives a duration of "42".
            String jsonArr = "{\"news_id\":" + "\"" + topicId + "\"" + "," + "\"news_view_start\":" + "\"" + startTime + "\"" + "," + "\"news_view_duration_end\":" + "\"" + endTime + "\"" + "," + "\"news_view_duration\":" +
                    "\"" + (endTime - startTime) + "\"" + "}";
            analyticsHelper.track("news_page_view", jsonArr);
        }

        // Unregistering here matches the registration in initView. stopLastPlayer then releases
        // any inline player.
        EventBus.getDefault().unregister(this);
        stopLastPlayer();

        if (hasPraised && discussContent != null) {
            // Posted as sticky, so a screen subscribed later still receives the final counts.
            EventBus.getDefault().postSticky(new EventMessages.DiscussUpdate(discussId, praiseCount, commentCount));
        }
    }

    /**
     * 解析删除评论
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg event) {
        if (event.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(event.msg);
        }

        refreshing = true;
        loadingBottom = false;
        lastFileId = "0";
        commentOffset = 0;
        //获取评论数据
        loadHotComments();
        loadNormalComments();
    }

    @Override
    public void onCommentItemDelete(final HashMap commentDel) {
        // Forwards the adapter's delete map unchanged to the base class's comment presenter.
        commitCommentPresenterIml.deleteComment(commentDel);
    }

    /*
   * 点赞
   * */
    private TopicDetailDiscussListHelper discussListHelper;

    /**
     * Builds tinted normal and pressed praise icons in the same colour order as elsewhere. Which
     * icon shows depends on the locally stored count, while the number shown comes from the
     * server. Each call creates a new helper, and setupPraise runs on every detail load.
     */
    private void setupPraise() {
        discussListHelper = new TopicDetailDiscussListHelper(mContext);
        int localPraiseCount = discussListHelper.getPraiseCount(discussContent.getDiscussID());
        if (themeData.themeGray == 1) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(d);
            Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, mContext.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable bd = new BitmapDrawable(bitmap1);
            greatImage.setImageDrawable(bd);

            d = mContext.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press);
            bitmap = BitmapUtils.drawableToBitmap(d);
            bitmap1 = BitmapUtils.tintBitmap(bitmap, mContext.getResources().getColor(R.color.one_key_grey));
            bd = new BitmapDrawable(bitmap1);
            cancelImage.setImageDrawable(bd);


        } else if (!StringUtils.isEmpty(themeData.themeColor)) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(d);
            Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, Color.parseColor(themeData.themeColor));
            BitmapDrawable bd = new BitmapDrawable(bitmap1);
            greatImage.setImageDrawable(bd);

            d = mContext.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press);
            bitmap = BitmapUtils.drawableToBitmap(d);
            bitmap1 = BitmapUtils.tintBitmap(bitmap, Color.parseColor(themeData.themeColor));
            bd = new BitmapDrawable(bitmap1);
            cancelImage.setImageDrawable(bd);
        } else {
            Drawable d = mContext.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(d);
            Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, Color.parseColor(readApp.getInstace().configBean.OverallSetting.theme_color));
            BitmapDrawable bd = new BitmapDrawable(bitmap1);
            greatImage.setImageDrawable(bd);

            d = mContext.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press);
            bitmap = BitmapUtils.drawableToBitmap(d);
            bitmap1 = BitmapUtils.tintBitmap(bitmap, Color.parseColor(readApp.getInstace().configBean.OverallSetting.theme_color));
            bd = new BitmapDrawable(bitmap1);
            cancelImage.setImageDrawable(bd);
        }
        if (localPraiseCount > 0) {
            //为正数说明赞过了
            greatImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
        } else {
            //为0说明没有赞过
            greatImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
        }
        //将服务端的点赞数量更新
        greatCountText.setText(String.valueOf(discussContent.getPraiseCount()));
        praiseAnimText.setVisibility(View.GONE);
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed icon is visible once this device has praised the discussion, so a
                // second tap only shows a toast and sends no request.
                if (cancelImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(mContext.getString(R.string.comment_dianzan_des));

                    return;
                }
                if (greatCountText != null) {
                    greatImage.setVisibility(View.GONE);
                    cancelImage.setVisibility(View.VISIBLE);
                    Animation animationAlpha = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                    animationAlpha.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // onAnimationStart runs when the animation first draws, after this
                            // click handler has returned. It therefore shows the count already
                            // incremented below: a server count of 7 shows 8.
                            greatCountText.setText(String.valueOf(discussContent.getPraiseCount()));
                            praiseAnimText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimText.setVisibility(View.GONE);
                            praiseAnimText.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    praiseAnimText.startAnimation(animationAlpha);
                }
                // The count is raised and saved locally before the server answers. A failed
                // request only shows a toast; the local mark and the raised count remain.
                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                //服务端点赞数+1   本地标记点赞
                discussListHelper.saveDiscuss(discussContent.getDiscussID(), discussContent.getPraiseCount());

                // 点赞计数
                PraisePresenter mPraisePresenterIml = new PraisePresenter(null);
                mPraisePresenterIml.addPraise(discussContent.getDiscussID(), new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject praiseDaoDetail = new JSONObject(result);
                                // Only a positive count from the server replaces praiseCount and
                                // sets hasPraised. A zero count or a JSON error leaves both
                                // unchanged.
                                int serverPraiseCount = praiseDaoDetail.getInt("praiseCount"); //点赞成功后返回的点赞数
                                if (serverPraiseCount > 0) {
                                    praiseCount = serverPraiseCount;
                                    hasPraised = true;
                                    Logger.e("prise-onSuccess", "prise-onSuccess:" + serverPraiseCount);
                                }
                            } catch (JSONException e) {
                                Logger.e("prise-onFail", "prise-onFail:" + e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        ToastUtils.show(mContext.getString(R.string.base_operator_fail));
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg event) {
        refreshing = true;
        loadingBottom = false;
        lastFileId = "0";
        commentOffset = 0;
        //获取评论数据
        loadHotComments();
        loadNormalComments();
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int position) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    /**
     * A successful submit marks the page as changed, so onDestroy will post the update event.
     * loadData then reloads the detail as well, which refreshes commentCount.
     */
    @Override
    public void dismissInputAndReload(boolean state) {
        if (softInputManagerComment != null) {
            softInputManagerComment.hideSoftInput();
        }
        if (state) {
            hasPraised = true;

            loadData();
        }
    }

    @Override
    protected void setCommitBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(Object comment) {
        if (checkCloseAllComment()) return;

        String hintStrFr = getResources().getString(R.string.base_replay) + UrlUtils.decode(((NewsComment.ListEntity) comment).getUserName());
        setCommitData(((NewsComment.ListEntity) comment).getCommentID(), discussId, topicTitle, hintStrFr);
        showCommentComit(true);
        if (mMyBottomSheetDialog != null) {
            mMyBottomSheetDialog.showDialog();
        }
    }

    /**
     * 直接刷新
     */
    private void refreshCommentList() {
        // Ends the current round: both loaded flags and refreshing are cleared, so later responses
        // append unless a new refresh starts. An empty merged list clears the adapter and shows
        // the no-comment layout inside the header.
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        refreshing = false;
        if (commentData.size() > 0) {
            Logger.e(TAG_LOG, TAG_LOG + ":mCommentData:" + commentData.size());
            noCommentLayout.setVisibility(View.GONE);
            commentAdapter.setData(commentData, hotCommentCount);
        } else {
            commentAdapter.clearData();
            noCommentLayout.setVisibility(View.VISIBLE);
        }
        // Both finish calls run, because this method ends both pull-to-refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 加载热评数据
     */
    private void loadHotComments() {
        //请求热点数据
        commentHelper.getHotComments(String.valueOf(discussId), pageSize);
    }

    /**
     * Hot comments are requested with pageSize (5), but mergeComments shows at most
     * hotCommentLimit (3) of them. Of 5 hot comments returned, 3 appear.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentList) {
        // On a refresh or the first load, a non-empty response replaces the hot list. An empty
        // response clears it only during a refresh. When normal comments are already in, the merge
        // and the redraw happen here; otherwise the normal callback does them.
        hotCommentsLoaded = true;
        if (hotCommentList != null && hotCommentList.size() > 0) {
            if (refreshing || firstLoad) {
                hotComments.clear();
                commentData.clear();
            }
            hotComments.addAll(hotCommentList);
        } else {
            if (refreshing) {
                hotComments.clear();
                commentData.clear();
            }
        }
        if (normalCommentsLoaded) {
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getHotCommentsData-1-" + commentData.size());
            refreshCommentList();
        }
    }

    /**
     * 加载普通评论数据
     */
    private void loadNormalComments() {
        //请求评论数据
        commentHelper.getNormalComments(String.valueOf(discussId), pageSize, lastFileId, commentOffset, 0, false, null);
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> nomalComments, String lastFileId) {
        // A non-empty page replaces normalComments on a refresh or the first load, and appends
        // otherwise. During load-more, the page is also appended straight to commentData and the
        // adapter. Because onLoadMore cleared hotCommentsLoaded, no merge overwrites that append.
        normalCommentsLoaded = true;
        if (nomalComments != null && nomalComments.size() > 0) {
            if (refreshing || firstLoad) {
                normalComments.clear();
                commentData.clear();
            }
            normalComments.addAll(nomalComments);
            if (loadingBottom) {//加载更多数据
                Logger.e(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-isGetBottom-" + loadingBottom);
                loadingBottom = false;
                commentData.addAll(nomalComments);
                commentAdapter.addData(nomalComments);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (refreshing) {
                normalComments.clear();
                commentData.clear();
            }
        }

        // In a full reload, this merge runs only if the hot response came first; otherwise
        // getHotCommentsData performs it.
        if (hotCommentsLoaded) {
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-1-" + commentData.size());
            refreshCommentList();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMoreData, String lastFileId, int offset) {
        Logger.e(TAG_LOG, TAG_LOG + "AAA-setHasMoretData-hasMore-" + hasMoreData + "，lastFileId：" + this.lastFileId);
        // The load-more switch follows hasMoreData. A non-positive offset falls back to the number
        // of normal comments held: after one page of 5 with offset 0, the next request starts at
        // 5.
        hasMoreComments = hasMoreData;
        if (!"0".equals(lastFileId) && !StringUtils.isBlank(lastFileId)) {
            this.lastFileId = lastFileId;
        }
        if (offset > 0) {
            commentOffset = offset;
        } else {
            commentOffset = normalComments.size();
        }
        refreshLayout.setEnableLoadMore(hasMoreData);
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> nomalComments) {

    }

    /**
     * Clears both loaded flags, so the next merge waits for a fresh pair of responses. Also ends
     * firstLoad. Builds a new list with up to hotCommentLimit hot entries first, then every normal
     * comment, and marks the hot entries in place.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        Logger.e(TAG_LOG, TAG_LOG + "AAA-getCommentData-0-" + commentData.size());
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        if (firstLoad) {
            firstLoad = false;
        }
        int realHotCommentCount = 0;
        ArrayList<NewsComment.ListEntity> realHotCommentList = new ArrayList<NewsComment.ListEntity>();
        if (hotComments != null && hotComments.size() > 0) {
            // At most hotCommentLimit (3) hot comments are shown. A response with 2 hot comments
            // gives min(3, 2) = 2, and a later refresh with 5 hot comments shows 3 again.
            realHotCommentCount = hotCommentLimit <= hotComments.size() ? hotCommentLimit : hotComments.size();
            hotCommentCount = realHotCommentCount;
            for (int i = 0; i < realHotCommentCount; i++) {
                NewsComment.ListEntity entity = hotComments.get(i);
                // The hot flag is set on the shared entity objects, so it stays on them in
                // hotComments across later merges.
                entity.setIsHotComment(true);
                realHotCommentList.add(entity);
            }
        } else {
            hotCommentCount = 0;
        }
        if (normalComments != null && normalComments.size() > 0) {
            // Normal comments follow the hot ones, and an entry present in both lists is not
            // removed. With 5 hot and 4 normal comments the list has 3 + 4 = 7 rows and
            // hotCommentCount is 3.
            realHotCommentList.addAll(normalComments);
        }
        return realHotCommentList;
    }

    @Override
    public void setContentView(int layoutResId) {
        // On API 21 and up, the window draws under a transparent status bar with a fullscreen,
        // stable layout. statusBarHeight is read after super so the toolbar can be padded by that
        // height.
        if (DeviceUtils.isApi21OrAbove()) {
            //5.0以上修改状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        super.setContentView(layoutResId);
        statusBarHeight = readApp.getInstace().staBarHeight;
    }

    public void shareShowTopicPlus() {
        // Sharing needs a title and a URL. The shared text is cut to the first 50 characters, so
        // 120 characters of content share as 50, and the text is empty while the detail is
        // missing.
        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(shareUrl)) {
            return;
        }
        final String shareContent = discussContent != null ? discussContent.getContent() : "";
        String contentLimit;
        if (shareContent.length() > 50) {
            contentLimit = shareContent.substring(0, 50);
        } else {
            contentLimit = shareContent;
        }
        // A missing parent column is passed as -1. The dialog gets no poster route and is shown
        // with discussId as its column id.
        NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle, parentColumn != null ? parentColumn.columnId : -1, columnFullName, contentLimit, "0", "-1", "", shareUrl, topicId + "", topicId + "", null, null);
        dialog.createShareDialog(TopicDiscussDetailActivity.this, false, 10);
        dialog.setTargetType("105");
        dialog.removePosterRoute();
        dialog.setColumnId(discussId + "");
        dialog.showShareDialog();
    }

    /**
     * 计算自适应图片高度
     *
     * @param context
     * @param imgHeight
     * @param imgWidth
     */
    private TopicImageBean computeImageBean(Context context, float imgHeight, float imgWidth) {
        // Sizes a single picture from its width-to-height ratio. If 154 dp is 462 px on a 1080 px
        // screen, imgShowWidth is 618, the content width is 606, and the base size is 436.32.
        // Ratio 2 (800×400) gives 436.32 by 218.16. Ratio 0.5 gives 218.16 by 436.32. Ratio 1
        // meets the ≤ 1 branch first, giving a 436.32 square. A ratio above 3 gives 618 by 202.
        int sideMargin = DensityUtils.dip2px(context, 154);
        int imgShowWidth = readApp.getInstace().screenWidth - sideMargin;
        int defaultGap = 4;
        int imgContentWidth = imgShowWidth - 3 * defaultGap;
        float imgShowWidthInt = (float) (imgContentWidth * 0.72);
        // A zero height with a positive width gives an infinite ratio, which takes the widest
        // branch. When both are zero the ratio is NaN, no branch matches, and the bean is returned
        // without sizes set.
        float imgRatio = imgWidth / imgHeight;
        TopicImageBean ret = new TopicImageBean();
        if (imgRatio < 0.00f) {
            float imgShowHeightInt = imgShowWidthInt / 3.0f;
            ret.setImageWidth(imgShowHeightInt);
            ret.setImageHeight(imgShowWidthInt);
        } else if (0.00f <= imgRatio && imgRatio <= 1.00f) {
            float imgShowHeightInt = imgShowWidthInt * imgRatio;
            ret.setImageWidth(imgShowHeightInt);
            ret.setImageHeight(imgShowWidthInt);
        } else if (1.00f <= imgRatio && imgRatio <= 3.00f) {
            float imgShowHeightInt = (imgShowWidthInt / imgRatio);
            ret.setImageWidth(imgShowWidthInt);
            ret.setImageHeight(imgShowHeightInt);
        } else if (3.00f < imgRatio) {
            int imgShowWithInt = imgShowWidth;
            int imgShowHeightInt = imgContentWidth / 3;
            ret.setImageWidth(imgShowWithInt);
            ret.setImageHeight(imgShowHeightInt);
        }
        return ret;
    }

    /**
     * 计算自适应图片高度
     *
     * @param imgHeight
     * @param imgWidth
     */
    private void setImageSize(String imgHeight, String imgWidth) {
        // Takes the screen size from the default display. Its height drives every branch below.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
        Logger.e(TAG_LOG, TAG_LOG + "-listThreeImageWithPx-" + screenWidth);
        Logger.e(TAG_LOG, TAG_LOG + "-listThreeImageHeightPx-" + screenHeight);
        int w = 0, h = 0;
        try {
            // w receives the parsed imgHeight and h the parsed imgWidth, so radio is imgHeight
            // divided by imgWidth. A parse failure leaves w at 0, which sends the method to the
            // default branch.
            w = Integer.valueOf(imgHeight);
            h = Integer.valueOf(imgWidth);
        } catch (Exception e) {
            w = 0;
        }

        double imgShowWithInt = 0.00f;
        double imgShowHeightInt = 0.00f;
        if (w > 0 && h > 0) {
            float radio = (float) w / (float) h;
            Logger.e(TAG_LOG, TAG_LOG + "-CCC-0,radio:" + radio);
            if (radio > 0 && radio < 0.56) {
                // With a 2000 px screen height, screenHeight / 4 is int division giving 500. A
                // radio of 0.5 then sizes 500 by 890. A radio of 0.8 sizes 500 by 625. A radio of
                // 1.5 uses 2000 / 3.5 = 571.43 as the height and 857.14 as the width, and a radio
                // above 1.78 caps the width at 1.78 times that height.
                imgShowWithInt = screenHeight / 4;
                imgShowHeightInt = 1.78 * imgShowWithInt;
                Logger.e(TAG_LOG, TAG_LOG + "-CCC-0," +
                        "imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio >= 0.56 && radio < 1f) {
                imgShowWithInt = screenHeight / 4;
                imgShowHeightInt = imgShowWithInt / radio;
                Logger.e(TAG_LOG, TAG_LOG + "-CCC-1," +
                        "imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio == 1) {
                imgShowWithInt = screenHeight / 4;
                imgShowHeightInt = imgShowWithInt;
                Logger.e(TAG_LOG, TAG_LOG + "-CCC-2," +
                        "imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio > 1f && radio <= 1.78) {
                imgShowHeightInt = screenHeight / 3.5;
                imgShowWithInt = radio * imgShowHeightInt;
                Logger.e(TAG_LOG, TAG_LOG + "-CCC-3," +
                        "imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            } else if (radio > 1.78) {
                imgShowHeightInt = screenHeight / 3.5;
                imgShowWithInt = 1.78 * imgShowHeightInt;
                Logger.e(TAG_LOG, TAG_LOG + "-CCC-4," +
                        "imgShowWithInt:" + imgShowWithInt + ",imgShowHeightInt:" + imgShowHeightInt);
            }

        } else {
            // Missing or invalid sizes fall back to a quarter of the screen height as the width
            // and 1.78 times that as the height. With a 2000 px screen that is 500 by 890.
            imgShowWithInt = screenHeight / 4;
            imgShowHeightInt = 1.78 * imgShowWithInt;
        }
        // New LinearLayout params replace the single-picture view's params, with the doubles
        // truncated to int.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) imgShowWithInt, (int) imgShowHeightInt);
        onePicImage.setLayoutParams(params);
    }
}
