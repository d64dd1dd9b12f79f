/*
 * Shows one question with its answer and the comments under it. The launching extras give the
 * question id. initView builds the header with the asker, answer and praise widgets and adds it to
 * the list, and initData loads the question detail and starts the comment loading. Hot and normal
 * comments are fetched by two separate requests, each reporting back through its own callback.
 * Each callback sets a loaded flag, and whichever arrives second merges both lists through
 * mergeCommentLists and pushes the result through refreshCommentList. EventBus events reload the
 * comments after a post or delete and deliver the top image bitmap. The praise button updates the
 * count locally first, then sends a signed request.
 */
package com.galvovex.wuzhou.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AskBarPlusQuestionDetailPresenter;
import cn.talrolor.city.AskBarPlusQuestionDetailView;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ApiService;
import cn.talrolor.city.CommentListPresenter;
import cn.talrolor.city.CommentListView;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.CreditLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.talrolor.city.ApiUrls;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ServiceFactory;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.BindPhoneHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.askbarPlus.adapter.DetailAskBarPlusQuestionCommentListAdapter;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarQuestionDetailBean;
import com.galvovex.wuzhou.base.AskBarBaseActivity;
import com.galvovex.wuzhou.comment.bean.CommentDeleteMsg;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.wuzhou.provider.AskBarPlusQuestionHelper;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问吧详情页面
 */

public class AskBarPlusQuestionDetailActivity extends AskBarBaseActivity implements DetailAskBarPlusQuestionCommentListAdapter.CommentCallback, CommentListView, AskBarPlusQuestionDetailView, DetailAskBarPlusQuestionCommentListAdapter.CommentListener {

    /**
     * Pull-to-refresh header; initData sets its primary color to dialogColor.
     */
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    /**
     * Pull-to-refresh starts a full reload through loadData, and load-more requests the next
     * normal page. Both spinners are stopped in the comment callbacks and in mergeCommentLists.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * questionHeaderView is added as this list's header, so smoothScrollToPosition(0) on the top
     * image brings that header back into view.
     */
    @BindView(R.id.comment_list)
    ListView lvAskbarQuestionComment;
    /**
     * 底部布局
     */
    @BindView(R.id.content_botom)
    LinearLayout contentBotom;
    /**
     * Inflated in initView with a null parent and added to the list, not to the activity layout,
     * so its child views are found with findViewById rather than bound by annotation.
     */
    private View questionHeaderView;


    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;

    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;

    @BindView(R.id.tv_askbar_plus_title)
    TextView tvAskbarPlusTitle;


    @BindView(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;

    @BindView(R.id.lldetail_back)
    LinearLayout lldetailBack;

    @BindView(R.id.edt_askbar_plus_input_comment)
    TextView edtAskbarPlusInputComment;

    @BindView(R.id.edt_askbar_plus_input_ask)
    TypefaceTextViewInCircle edtAskbarPlusInputAsk;

    /**
     * Tapping it scrolls the list to the top. Its bitmap comes from the cache, from Glide directly
     * for GIFs, or from the FastBlur event for other images.
     */
    @BindView(R.id.img_askbar_plus_detail_top_img)
    ImageView imgAskbarPlusDetailTopImg;

    /**
     * Shown by showLoading only outside a full reload, and hidden again when mergeCommentLists
     * runs.
     */
    @BindView(R.id.avLoadingIndicatorView)
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Used in place of lldetailBack when the detailToolbarTopping setting is on; initView makes
     * exactly one of the two visible.
     */
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;



    /**
     * These header widgets are assigned in initView from questionHeaderView and stay null until
     * then.
     */
    CircleImageView askFaceImage;
    TextView askNameText;
    TextView askDateText;
    TypefaceTextViewInCircle askContentText;
    CircleImageView answerFaceImage;
    TextView answerNameText;
    TextView answerDateText;
    /**
     * praiseCountText shows the current count; praiseAnimText is only visible while the praise
     * animation plays.
     */
    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseAnimText;
    /**
     * Exactly one of greatImage and cancelImage is visible. cancelImage being visible is what the
     * praise click handler reads as "already praised".
     */
    ImageView greatImage;
    ImageView cancelImage;

    LinearLayout praiseLayout;
    LinearLayout answerLayout;

    TypefaceTextViewInCircle answerContentText;
    View lineView;
    /**
     * Lives inside the list header. refreshCommentList shows it when the merged comment list is
     * empty and hides it otherwise.
     */
    TextView noDataText;

    //数据模块
    private AskBarPlusQuestListResponse.ListEntity intentQuestion = null;
    /**
     * Created in initData; detached and nulled in onDestroy.
     */
    private AskBarPlusQuestionDetailPresenter detailPresenter;
    /**
     * Kept as a string from the extras, but parsed with Integer.valueOf in getBundleExtras and
     * onItemClick, so those steps need a numeric value.
     */
    private String questionQid;
    private String questionTitle;
    /**
     * Read from the detail bean and passed to the comment adapter.
     */
    private int answerId;
    private CommentListPresenter commentListPresenter = null;
    /**
     * Null until getAskBarPlusQuestionDetail builds it, so refreshCommentList checks for null and
     * only toggles noDataText before that.
     */
    private DetailAskBarPlusQuestionCommentListAdapter commentAdapter;
    /**
     * 所有评论数据（热门+全部）
     */
    private ArrayList<NewsComment.ListEntity> commentData = new ArrayList<>();
    /**
     * Raw hot comments from the last full load; the merge caps how many of them are shown.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    /**
     * Raw normal comments. They are cleared on a full or first load and grow by one page on each
     * load-more.
     */
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * The two loaded flags pair up the parallel requests: each callback sets its own flag and
     * merges only if the other is already set. loadData, the refresh listeners, mergeCommentLists
     * and refreshCommentList reset both.
     */
    private boolean hotCommentsLoaded = false;
    private boolean normalCommentsLoaded = false;
    /**
     * Set from the server's paging answer in setHasMoretData; onLoadMore requests nothing when it
     * is false.
     */
    private boolean hasMoreData = false;
    /**
     * Paging cursor for normal comments. "0" starts from the first page, and loadData resets it to
     * that value.
     */
    private String lastFileId = "0";
    /**
     * True during a full reload. It makes the callbacks clear old data before adding new data and
     * keeps showLoading from showing the spinner; refreshCommentList clears it.
     */
    private boolean isReloading = false;
    /**
     * Set only by onLoadMore. It routes the next normal page through appendData instead of a full
     * merge.
     */
    private boolean isLoadingMore = false;
    /**
     * True until the first merge, which makes the list visible.
     */
    private boolean isFirstLoad = true;
    private static final int MAX_HOT_COMMENT_COUNT = 3;
    /**
     * Number of leading entries in commentData that are hot comments, given to the adapter along
     * with the data.
     */
    private int hotCommentCount = MAX_HOT_COMMENT_COUNT;
    /**
     * Offset sent with the normal-comment request. It comes from the server, or falls back to the
     * number of normal comments held.
     */
    private int commentOffset = 0;
    /**
     * Page size used for both the hot and the normal request.
     */
    private int pageSize = 4;
    private int topImageHeight = 0;
    private int topImageHeightPx = 0;
    /**
     * Local store of questions the user has praised; refreshPraiseState creates it anew each time.
     */
    private AskBarPlusQuestionHelper questionHelper;
    /**
     * The question shown here, set in getAskBarPlusQuestionDetail. The praise handler reads and
     * increments its count.
     */
    private AskBarPlusQuestListResponse.ListEntity questionEntity;
    private String imageUrl;

    /**
     * Besides building the list, this ends the loading state: it resets both loaded flags, hides
     * the spinner, reveals the list on first load and stops both refresh animations. The result is
     * a new list made of at most MAX_HOT_COMMENT_COUNT hot comments followed by all normal ones.
     * Example: 5 hot and 4 normal give 3 + 4 = 7 entries with hotCommentCount 3.
     */
    private ArrayList<NewsComment.ListEntity> mergeCommentLists(ArrayList<NewsComment.ListEntity> hotList, ArrayList<NewsComment.ListEntity> normalList) {
        Logger.e(TAG_LOG, TAG_LOG + "AAA-getCommentData-0-" + commentData.size());
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        avLoadingIndicatorView.setVisibility(View.GONE);
        if (isFirstLoad) {
            lvAskbarQuestionComment.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        ArrayList<NewsComment.ListEntity> tempCommentData = new ArrayList<>();

        if (hotList == null || hotList.size() <= 0) {
            hotCommentCount = 0;
        } else {
            // The number of hot comments shown is capped at the smaller of the fixed cap and the
            // list size. For example, a cap of 3 with 2 hot comments gives 2. An empty or null
            // list sets it to 0, and the adapter uses this count to mark where the normal comments
            // start.
            hotCommentCount = MAX_HOT_COMMENT_COUNT > hotList.size() ? hotList.size() : MAX_HOT_COMMENT_COUNT;
            // Marks each hot entity it takes. The flag is set on the objects shared with
            // hotComments, not on copies.
            for (int i = 0; i < hotCommentCount; i++) {
                NewsComment.ListEntity commentEntity = hotList.get(i);
                commentEntity.setIsHotComment(true);
                tempCommentData.add(commentEntity);
            }
        }

        // Normal comments are appended in full with no cap, after the hot block.
        if (normalList != null && normalList.size() > 0) {
            tempCommentData.addAll(normalList);
        }
        return tempCommentData;
    }

    /**
     * The result comes back through getHotCommentsData.
     */
    private void requestHotComments() {
        commentListPresenter.getHotComments(questionQid, pageSize);
    }

    /**
     * Sends the current cursor and offset. Rows arrive in getNomalCommentsData and paging info in
     * setHasMoretData.
     */
    private void requestNormalComments() {
        commentListPresenter.getNormalComments(questionQid, pageSize, lastFileId, commentOffset, 0, false, null);
    }




    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * Handles a page of normal comments. On a full or first load, the old normal and merged lists
     * are cleared before the page is added; otherwise the page is appended to normalComments.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentEntities, String lastFileId) {
        normalCommentsLoaded = true;
        if (commentEntities != null && commentEntities.size() > 0) {
            if (isReloading || isFirstLoad) {
                normalComments.clear();
                commentData.clear();
            }
            normalComments.addAll(commentEntities);
            // onLoadMore resets hotCommentsLoaded and does not request hot comments, so the merge
            // below is skipped for a load-more page. This branch is what puts the page on screen,
            // by appending it to commentData and the adapter.
            if (isLoadingMore) {
                Logger.e(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                commentData.addAll(commentEntities);
                commentAdapter.appendData(commentEntities);
            }
        } else {
            // An empty page on reload clears the old data, so deleting the last comment empties
            // the list. An empty page outside a reload leaves the lists untouched.
            if (isReloading) {
                normalComments.clear();
                commentData.clear();
            }
        }
        // Stops both the refresh and the load-more animation whichever one started the request,
        // including when the page is empty.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Merges only once the hot request has also answered; otherwise getHotCommentsData merges
        // when it arrives, so the order of arrival does not matter.
        if (hotCommentsLoaded) {
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-0-" + commentData.size());
            commentData = mergeCommentLists(hotComments, normalComments);
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-1-" + commentData.size());
            refreshCommentList();
        }

    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> commentEntities) {

    }

    /**
     * Mirrors getNomalCommentsData for hot comments: it clears on reload or first load, stores the
     * list, and merges only if the normal request has already answered.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> commentEntities) {
        hotCommentsLoaded = true;
        if (commentEntities != null && commentEntities.size() > 0) {
            if (isReloading || isFirstLoad) {
                hotComments.clear();
                commentData.clear();
            }
            hotComments.addAll(commentEntities);
        } else {
            if (isReloading) {
                hotComments.clear();
                commentData.clear();
            }
        }

        // The second of the two callbacks to arrive performs the merge and the redraw.
        if (normalCommentsLoaded) {
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeCommentLists(hotComments, normalComments);
            Logger.e(TAG_LOG, TAG_LOG + "AAA-getHotCommentsData-1-" + commentData.size());
            refreshCommentList();
        }

    }

    /**
     * 强制刷新数据
     */
    private void refreshCommentList() {
        // Resetting both flags here keeps a later single callback from merging again on its own.
        // Clearing isReloading lets later load-more pages append instead of clearing.
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        isReloading = false;
        if (commentData.size() > 0) {
            Logger.e(TAG_LOG, TAG_LOG + ":mCommentData:" + commentData.size());
            noDataText.setVisibility(View.GONE);
            if (commentAdapter != null) {
                // Hands the adapter the merged list plus the hot count, so it can mark where
                // normal comments begin.
                commentAdapter.setData(commentData, hotCommentCount);
            }
        } else {
            if (commentAdapter != null) {
                commentAdapter.clear();
            }
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the previous cursor when the server returns "0" or a blank file id. An offset of 0 or
     * less falls back to the normal comments already held; for example, after two pages of 4 it
     * becomes 8.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String fileId, int offset) {
        Logger.e(TAG_LOG, TAG_LOG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + lastFileId);
        hasMoreData = hasMore;
        if (!"0".equals(fileId) && !StringUtils.isBlank(fileId)) {
            lastFileId = fileId;
        }
        if (offset > 0) {
            commentOffset = offset;
        } else {
            commentOffset = normalComments.size();
        }
        // Turns the load-more gesture off when the server reports no further pages.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * Reads the title and question id and adds source type, article type, numeric news id and
     * topic to commitBundle, the bundle inherited from the base activity. Any exception is printed
     * and swallowed.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            setCommitBundle(extras);
            commitBundle = extras;
            questionTitle = commitBundle.getString("askbar_title");
            questionQid = commitBundle.getString("askbar_question_qid");
            // Fixed type values that identify this kind of content in the bundle.
            commitBundle.putInt("sourceType", 4);
            commitBundle.putInt("articleType", 102);
            // Integer.valueOf throws on a null or non-numeric qid. The catch below then swallows
            // it, leaving commitBundle only partly filled and intentQuestion null.
            commitBundle.putInt("newsid", Integer.valueOf(questionQid));
            commitBundle.putString("topic", questionTitle);
            // intentQuestion stays null when the key is absent or the extra itself holds null.
            if (extras.containsKey("askbar_question")) {
                intentQuestion = (AskBarPlusQuestListResponse.ListEntity) extras.getSerializable("askbar_question");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout inflated by the base activity; the annotated views are bound from it.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void setCommitBundle(Bundle extras) {

    }

    /**
     * Runs the window changes before super.setContentView, so the content is laid out under a
     * transparent status bar. They apply only when DeviceUtils.canColorStatusBar() allows it.
     */
    @Override
    public void setContentView(int layoutResID) {
        // 沉浸式状态栏
        if (DeviceUtils.canColorStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppThemeAskBar;
    }

    /**
     * Requests the question detail first, then creates the comment presenters and wires the
     * listeners. loadData comes last because requestHotComments and requestNormalComments
     * dereference commentListPresenter, which must exist by then.
     */
    @Override
    protected void initData() {
        detailPresenter = new AskBarPlusQuestionDetailPresenter(this);
        detailPresenter.loadQuestionDetail(questionQid);
        commitCommentPresenterIml = new CommentPresenter(this, this);
        commentListPresenter = new CommentListPresenter(this);

        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskBarPlusQuestionDetailActivity.this.onBackPressed();
            }
        });

        edtAskbarPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A user who is not logged in is sent to login when the config does not allow
                // anonymous comments.
                if (!AppFlags.isLogin && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    // 上面取出配置信息，控制“未登录是否允许评论”然后便可以根据这个得到结果从而进行一系列操作。
                    new CreditLauncher(AskBarPlusQuestionDetailActivity.this, mContext, null);//需要提前进行登录
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(AskBarPlusQuestionDetailActivity.this, mContext, bundle, true);//跳转到绑定手机页面
                } else {
                    // Otherwise the comment sheet opens for a top-level comment, with a parent id
                    // of 0 and the "speak more" hint text.
                    setCommitData(0, 0, "", mContext.getResources().getString(R.string.speak_more));
                    showCommentComit(false);
                    if (mMyBottomSheetDialog != null) {
                        mMyBottomSheetDialog.showDialog();
                    }
                }
            }
        });


        imgAskbarPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvAskbarQuestionComment != null) {
                    lvAskbarQuestionComment.smoothScrollToPosition(0);
                }
            }
        });


        header_view.setPrimaryColor(dialogColor);
        // Refresh reloads both comment kinds from the first page. Load-more asks only for the next
        // normal page and only while hasMoreData is true; otherwise it just stops the footer
        // animation.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isReloading = true;
                isLoadingMore = false;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isReloading = false;
                isLoadingMore = true;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                if (hasMoreData) {
                    requestNormalComments();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
        loadData();
    }

    /**
     * Builds a centered footer view with the loading text.
     */
    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
    /**
     * 底部加载刷新View
     */
    private FooterView footerView;

    /**
     * 设置头部view
     */
    @Override
    protected void initView() {
        // The registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //初始化顶部
        questionHeaderView= LayoutInflater.from(mContext).inflate(R.layout.activity_askbar_plus_detail_question_top, null);
        //设置底部加载更多的布局
        initFooterView();

        askFaceImage = (CircleImageView) questionHeaderView.findViewById(R.id.img_askbar_plus_ask_face);
        askNameText = (TextView) questionHeaderView.findViewById(R.id.tv_askbar_plus_ask_name);
        askDateText = (TextView) questionHeaderView.findViewById(R.id.tv_askbar_plus_ask_date);
        askContentText = (TypefaceTextViewInCircle) questionHeaderView.findViewById(R.id.tv_askbar_plus_ask_content);
        answerFaceImage = (CircleImageView) questionHeaderView.findViewById(R.id.img_askbar_plus_answer_face);
        answerNameText = (TextView) questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_name);
        answerDateText = (TextView) questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_date);
        praiseLayout = (LinearLayout) questionHeaderView.findViewById(R.id.ll_askbar_plus_answer_great);
        praiseCountText = (TypefaceTextViewInCircle) questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_great_count);
        praiseAnimText = (TypefaceTextViewInCircle) questionHeaderView.findViewById(R.id.tv_askbar_anwser_dianzan_1);
        greatImage = (ImageView) questionHeaderView.findViewById(R.id.img_askbar_anwser_great_image);
        cancelImage = (ImageView) questionHeaderView.findViewById(R.id.img_askbar_anwser_cancel_image);
        answerContentText = (TypefaceTextViewInCircle) questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_content);
        lineView = questionHeaderView.findViewById(R.id.view_askbar_plus_line);
        answerLayout = (LinearLayout) questionHeaderView.findViewById(R.id.ll_askbar_plus_answer);
        noDataText = (TextView) questionHeaderView.findViewById(R.id.tv_no_data);
        // The config setting decides which of the two back controls is shown; only the navigation
        // image gets a click listener here.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            img_left_navagation_back.setVisibility(View.VISIBLE);
            lldetailBack.setVisibility(View.GONE);

            img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } else {
            img_left_navagation_back.setVisibility(View.GONE);
            lldetailBack.setVisibility(View.VISIBLE);
        }


        // Attached to the list here; the adapter is set later in getAskBarPlusQuestionDetail.
        lvAskbarQuestionComment.addHeaderView(questionHeaderView);
        edtAskbarPlusInputAsk.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the bottom bar's layout when all comments are closed.
        edtAskbarPlusInputComment.setVisibility(this.checkCloseAllComment() ? View.INVISIBLE : View.VISIBLE);
        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);


        askNameText.setTextColor(dialogColor);
        answerNameText.setTextColor(dialogColor);
        praiseAnimText.setTextColor(dialogColor);

        //已赞的图片

        Bitmap canceldetailBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.great_image_cancle_gray : R.drawable.great_cancel_button_new)), dialogColor);

        // The "already praised" icon is the gray or the normal drawable depending on themeGray,
        // tinted with dialogColor.
        BitmapDrawable canceldetailBitmapDraw = new BitmapDrawable(canceldetailBitmap);

        cancelImage.setImageDrawable(canceldetailBitmapDraw);


    }


    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /********************  评论列表模块 ***********************/

    public void loadData() {
        // Resets the cursor, offset and flags for a full reload, then fires both requests
        // together; the second answer to arrive performs the merge.
        isReloading = true;
        isLoadingMore = false;
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        lastFileId = "0";
        commentOffset = 0;
        requestHotComments();
        requestNormalComments();
    }

    /**
     * Hides the comment keyboard, then reloads everything when asked to.
     */
    @Override
    protected void dismissInputAndReload(boolean needReload) {
        if (softInputManagerComment != null) {
            softInputManagerComment.hide();
        }
        if (needReload) {
            loadData();
        }
    }

    /**
     * Hides the ask-bar input manager after the base back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (softInputManagerAskBar != null) {
            softInputManagerAskBar.hide();
        }
    }


    /**
     * Replying to a comment fills the sheet with that comment's id as parent, the numeric question
     * id and a "reply" prefix plus the decoded user name. Nothing happens when all comments are
     * closed.
     */
    @Override
    public void onItemClick(Object obj) {
        if (!this.checkCloseAllComment()) {
            NewsComment.ListEntity cmEntity = (NewsComment.ListEntity) obj;
            String replayContent = getResources().getString(R.string.base_replay) + UrlUtils.decode(cmEntity.getUserName());
            setCommitData(cmEntity.getCommentID(), Integer.valueOf(questionQid), askbarTitle, replayContent);
            showCommentComit(true);
            if (mMyBottomSheetDialog != null) {
                mMyBottomSheetDialog.showDialog();
            }
        }
    }

    /**
     * During a full reload the pull-to-refresh header already shows progress, so the spinner only
     * appears otherwise.
     */
    @Override
    public void showLoading() {
        if (!isReloading) {
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * 接收评论成功的消息，重新刷新接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg cmsg) {
        // After a comment is posted, clears the static DetailLivingFragment.H5 flag and reloads
        // the list from the first page.
        DetailLivingFragment.H5 = false;
        loadData();

    }


    /**
     * Shows a success toast or the message from the event, then reloads, whether or not the delete
     * succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg cmsg) {
        if (cmsg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(cmsg.msg);
        }
        DetailLivingFragment.H5 = false;
        loadData();
    }

    /**
     * 在异步线程接收顶部图片，缓存后在主线程显示
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final EventMessages.BlurBitmapEvent globalEvent) {
        // Runs on an EventBus background thread, so both view updates go through runOnUiThread.
        // The bitmap is also cached under a key built from aid, so getAskBarPlusQuestionDetail can
        // reuse it and skip the download later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In gray mode, a color matrix with saturation 0 turns the top image grayscale
                // before it is set.
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    imgAskbarPlusDetailTopImg.setColorFilter(new ColorMatrixColorFilter(cm));
                }
                imgAskbarPlusDetailTopImg.setImageBitmap(globalEvent.bitmap);

            }
        });

        final Bitmap blurred = globalEvent.bitmap;
        mCache.putBitmap("askbar_top_img_bitmap_" + aid, blurred);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    imgAskbarPlusDetailTopImg.setColorFilter(new ColorMatrixColorFilter(cm));
                }
                imgAskbarPlusDetailTopImg.setImageBitmap(blurred);
            }
        });
    }


    /**
     * Forwards the adapter's delete request map to the comment presenter.
     */
    @Override
    public void onCommentItemDelete(HashMap map) {
        commitCommentPresenterIml.deleteComment(map);
    }


    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Resets the paging and load flags, detaches the detail presenter, unregisters from EventBus
     * and posts an AskBarDetailStateEvent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hotCommentsLoaded = false;
        normalCommentsLoaded = false;
        hasMoreData = false;
        lastFileId = "0";
        isReloading = false;
        isLoadingMore = false;
        isFirstLoad = true;
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new EventMessages.AskBarDetailStateEvent(true, false, 0));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing unless both the entity and the bean are non-null. In that case the adapter is
     * never built, and later comment loads only toggle noDataText.
     */
    @Override
    public void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity questionEntity, AskBarQuestionDetailBean questionDetailBean) {
        if (questionDetailBean != null && questionEntity != null) {
            this.questionEntity = questionEntity;
            this.imageUrl = questionDetailBean.getImgUrl();
            // aid is the inherited field used in the top-image cache key.
            this.aid = "" + questionDetailBean.getAskbarID();
            this.answerId = questionDetailBean.getAnswerID();
            // The adapter is built over the current commentData and hotCommentCount, so comments
            // merged before the detail arrived appear at once.
            commentAdapter = new DetailAskBarPlusQuestionCommentListAdapter(mContext, commentData, hotCommentCount, questionEntity.getQid(), answerId, this, this);
            lvAskbarQuestionComment.setAdapter(commentAdapter);
            if (!StringUtils.isEmpty(this.questionTitle)) {
                tvAskbarPlusTitle.setText(questionTitle);
            }

            String askUserName = questionEntity.getAskUserName();
            // A blank asker name is replaced with a fixed placeholder label; the answerer name
            // below uses the same label when empty.
            askNameText.setText(StringUtils.isBlank(askUserName) ? "注销用户" : askUserName);
            String askTime = questionEntity.getCreateTime();
            String answerTime = questionEntity.getAnswerTime();
            if (!StringUtils.isEmpty(askTime)) {
                String ipLocation = questionEntity.getIpLocation();
                // The IP location is appended directly after the relative time, with no separator.
                askDateText.setText(DateUtils.formatRelativeTime(askTime) + ipLocation);
            }
            if (!StringUtils.isEmpty(answerTime)) {
                String answerLocation = questionEntity.getAnswerIpLocation();
                answerDateText.setText(DateUtils.formatRelativeTime(answerTime) + answerLocation);
            }

            if (!StringUtils.isEmpty(questionEntity.getContent())) {
                StringUtils.setRichText(mContext, askContentText, questionEntity.getContent());
            }

            if (!StringUtils.isEmpty(questionEntity.getAnswerName())) {
                answerNameText.setText(questionEntity.getAnswerName());
            } else {
                answerNameText.setText("注销用户");
            }
            // The answer block is shown only when there is answer content and hidden otherwise.
            if (!StringUtils.isEmpty(questionEntity.getAnswerContent())) {
                answerLayout.setVisibility(View.VISIBLE);
                answerContentText.setVisibility(View.VISIBLE);
                StringUtils.setRichText(mContext, answerContentText, questionEntity.getAnswerContent());
            } else {
                answerLayout.setVisibility(View.GONE);
                answerContentText.setVisibility(View.GONE);
            }
            // Avatars are loaded only for non-empty, valid URLs; otherwise the image view keeps
            // its default.
            if (!StringUtils.isEmpty(questionEntity.getAskFaceUrl()) && StringUtils.isValidUrl(questionEntity.getAskFaceUrl())) {
                Glide.with(mContext).load(questionEntity.getAskFaceUrl()).into(askFaceImage);
            }
            askFaceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the asker's home page only for a positive uid.
                    if (questionEntity.getUid() > 0) {
                        BindPhoneHelper.openUserHomePage(mContext, "" + questionEntity.getUid(), 4, 0);
                    }
                }
            });
            if (!StringUtils.isEmpty(questionEntity.getAnswerFaceUrl()) && StringUtils.isValidUrl(questionEntity.getAnswerFaceUrl())) {
                Glide.with(mContext).load(questionEntity.getAnswerFaceUrl()).into(answerFaceImage);
            }

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(askFaceImage);
                GrayUtils.setGray(answerFaceImage);
            }
            praiseCountText.setText(String.valueOf(questionEntity.getPraiseCount()));
            //设置问题图片模糊背景
            Bitmap bmBlur = mCache.getBitmap("askbar_top_img_bitmap_" + aid);
            // A bitmap cached by an earlier FastBlur is shown directly. Otherwise the image is
            // downloaded, provided imageUrl is a valid URL.
            if (bmBlur != null) {
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    imgAskbarPlusDetailTopImg.setColorFilter(new ColorMatrixColorFilter(cm));
                }
                imgAskbarPlusDetailTopImg.setImageDrawable(new BitmapDrawable(getResources(), bmBlur));
            } else {
                if (!StringUtils.isEmpty(imageUrl) && StringUtils.isValidUrl(imageUrl)) {
                    // Image-processing query parameters are appended to the request URL. The
                    // original imageUrl, not picUrl, decides the extension check below.
                    String picUrl = imageUrl + "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,1";
                    Logger.e(TAG_LOG, TAG_LOG + ",topImageHeight:" + topImageHeight);
                    Logger.e(TAG_LOG, TAG_LOG + ",topImageHeightPx:" + topImageHeightPx);
                    Logger.e(TAG_LOG, TAG_LOG + ",TAG_LOG:" + picUrl);

                    if (themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        imgAskbarPlusDetailTopImg.setColorFilter(new ColorMatrixColorFilter(cm));
                    }

                    String[] picArray = imageUrl.split("\\.");
                    String lastThreePic = picArray[picArray.length - 1].toString().toLowerCase();
                    // A GIF is loaded straight into the view so it can animate. Any other image is
                    // turned into a Bitmap and posted as a sticky BlurBitmapEvent, which FastBlur
                    // displays and caches.
                    if (lastThreePic.equals("gif")) {
                        Glide.with(mContext)
                                .load(picUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imgAskbarPlusDetailTopImg);
                    } else {
                        Glide.with(mContext)
                                .load(picUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        Bitmap bitmap = BitmapUtils.toBitmap(resource);
                                        EventBus.getDefault().postSticky(new EventMessages.BlurBitmapEvent(null, true, bitmap));
                                    }
                                });

                    }
                }
            }
            // Runs only after questionEntity is set, which it dereferences.
            refreshPraiseState();
        }
    }

    protected Call praiseCall;

    /**
     * A question found in the local store counts as already praised. The shown count prefers
     * intentQuestion from the launching extras, then the stored entity when praised, else the
     * loaded entity. Example: not praised, no intent entry, loaded count 5 gives great icon and
     * "5".
     */
    private void refreshPraiseState() {
        questionHelper = new AskBarPlusQuestionHelper(mContext);
        AskBarPlusQuestListResponse.ListEntity entity = questionHelper.getQuestion(questionEntity.getQid());
        int priseCount = 0;
        if (entity != null) {
            greatImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            if (intentQuestion != null) {
                priseCount = intentQuestion.getPraiseCount();
            } else {
                priseCount = entity.getPraiseCount();
            }
        } else {
            greatImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
            if (intentQuestion != null) {
                priseCount = intentQuestion.getPraiseCount();
            } else {
                priseCount = questionEntity.getPraiseCount();
            }

        }
        praiseCountText.setText(String.valueOf(priseCount));
        praiseAnimText.setVisibility(View.GONE);

        // If already praised, it only shows a toast. Otherwise it swaps the icons, plays the
        // animation, raises the count by one and saves the question locally, marking it praised
        // for later visits, before the server call.
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(mContext.getString(R.string.comment_dianzan_des));
                } else {
                    if (praiseCountText != null) {
                        greatImage.setVisibility(View.GONE);
                        cancelImage.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Runs when the animation starts drawing, after the click handler
                                // below has already raised questionEntity's count.
                                praiseCountText.setText(String.valueOf(questionEntity.getPraiseCount()));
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
                        praiseAnimText.startAnimation(anim);
                    }

                    // This local increment and save are kept whether or not the server request
                    // below succeeds.
                    questionEntity.setPraiseCount(questionEntity.getPraiseCount() + 1);
                    questionHelper.saveQuestion(questionEntity);

                    // The app token obtained here is both sent as a header and used to derive the
                    // signing key.
                    RequestManager2.getInstance().fetchAppToken(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String token) {
                            HashMap<String, String> params = ApiUrls.buildCommonParams();
                            String uid = params.get("uid");
                            try {
                                HashMap<String, String> postParams = buildPraiseParams("" + questionQid);
                                postParams.put("deviceID", params.get("deviceID"));
                                postParams.put("source", params.get("source"));
                                postParams.put("uid", uid);
                                String nonce = params.get("nonce");
                                String deviceID = params.get("deviceID");
                                String resVersion = params.get("resVersion");
                                String url = getPraiseUrl();
                                // The signing key is built from the token and the API path.
                                String sign = StringUtils.buildSignKey(token, "/api/submitAskPlusQuestionEventDy");
                                StringBuilder sb = new StringBuilder();
                                // The signature covers this exact concatenation in this order, so
                                // changing the order or any value changes the sign.
                                sb.append(params.get("tenant")).append(nonce).append(params.get("timeStamp"))
                                        .append(params.get("version")).append(params.get("appVersion")).append(resVersion)
                                        .append(questionQid).append(uid).append(deviceID).append(params.get("source"));
                                String versionSign = SignUtils.sign(sign, sb.toString());
                                postParams.put("sign", versionSign);

                                priseApi = ServiceFactory.create(ApiService.class);
                                // The request body is built from the same postParams map,
                                // including the sign.
                                String paramsJson = StringUtils.buildRequestKey(null, postParams);

                                praiseCall = priseApi.postWithHeaders(paramsJson, url, postParams, params.get("tenant"),
                                        token, params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));
                                praiseCall.enqueue(new Callback() {
                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        // Only a successful response with a non-empty body is
                                        // parsed. A positive praiseCount from the server replaces
                                        // the shown count, updates the local store and is
                                        // broadcast as a PraisePushEvent; JSON errors are ignored.
                                        if (response != null && response.isSuccessful() && !StringUtils.isEmpty(response.body().toString())) {
                                            JSONObject jsonObject;
                                            try {
                                                jsonObject = new JSONObject(response.body().toString());
                                                int praiseCount = jsonObject.getInt("praiseCount");
                                                String qid = jsonObject.getString("qid");
                                                if (praiseCount > 0) {
                                                    praiseCountText.setText(String.valueOf(praiseCount));
                                                    questionHelper.updatePraiseCount(Integer.parseInt(qid), praiseCount);
                                                    EventBus.getDefault().post(new EventMessages.PraisePushEvent(praiseCount, qid));
                                                    Logger.e("prise-onSuccess","prise-onSuccess:"+praiseCount);
                                                }
                                            } catch (JSONException e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, Throwable throwable) {
                                        // A network failure only shows a toast; the local count
                                        // and icons stay as they were set on click.
                                        ToastUtils.show(mContext.getString(R.string.base_operator_fail));
                                    }
                                });
                            } catch (GeneralSecurityException e) {
                                // If signing fails, the error is printed and no request is sent.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            // Failing to get a token also just shows the operation-failed toast.
                            ToastUtils.show(mContext.getString(R.string.base_operator_fail));
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                }
            }
        });


    }


    /**
     * Created anew by ServiceFactory on each praise request.
     */
    protected ApiService priseApi;

    /**
     * 获取点赞URL
     */
    private String getPraiseUrl() {
        // The request URL is the configured base URL plus the praise path.
        return ServerConfig.getInstance().getBaseUrl() + "/submitAskPlusQuestionEventDy";
    }


    /**
     * 组装点赞参数
     */
    private HashMap buildPraiseParams(String contentID) {
        // Starts the praise parameters with the fixed site id and the question id; the caller adds
        // device id, source, uid and sign.
        HashMap<String, String> params = new HashMap();
        try {
            params.put("sid", "YOUR_SITE_ID");
            params.put("qid", "" + contentID);
        } catch (Exception e) {
        }
        return params;
    }
}
