/*
 * Shows the comments for one article or video in a ListView inside a pull-to-refresh layout, built
 * from two presenter requests: hot comments and pages of normal comments. initView and
 * refreshComments send both requests together. Each callback sets its own arrival flag, and
 * whichever arrives second merges the two lists and rebuilds the adapter, while a load-more
 * response is appended to the shown list directly. In reply mode a header is added once above the
 * comments, with title, view count, rich-text abstract, share buttons, praise icons, attachments,
 * related items and a rotating ad banner. EventBus events delete comments, force a refresh,
 * deliver video details and scroll past the header. The flags isRefresh, isInitData and
 * isGetBottom, together with pageCursor and offset, decide which lists a response clears and where
 * the next page starts.
 */
package com.galvovex.wuzhou.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.CommentListPresenter;
import cn.talrolor.city.CommentListView;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.HtmlUtils;
import com.zzhoujay.richtext.callback.OnUrlClickListener;
import cn.talrolor.city.Logger;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import cn.talrolor.city.PraiseManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.talrolor.city.ResultCallback;
import com.zzhoujay.richtext.callback.Callback;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.UrlUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.CommentBaseFragment;
import com.galvovex.wuzhou.bean.AdvBean;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.comment.adapter.CommentAdapter;
import com.galvovex.wuzhou.comment.bean.CommentDeleteMsg;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;
import com.galvovex.wuzhou.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.wuzhou.newsdetail.model.LivingResponseEvent;
import com.galvovex.wuzhou.pay.PayCommentBean;
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.wuzhou.videoPlayer.adapter.RelatedAdapter;
import com.galvovex.wuzhou.videoPlayer.adapter.VideoAttachmentAdapter;
import com.galvovex.wuzhou.videoPlayer.bean.VideoDetailResponse;
import com.galvovex.wuzhou.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.wuzhou.view.NonScrollListView;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives results from CommentListPresenter through CommentListView, row taps and deletes from
 * CommentAdapter through OnCommentItemListener, and taps on the header's share and praise views
 * through OnClickListener.
 */
public class CommentListFragment extends CommentBaseFragment implements CommentListView, CommentAdapter.OnCommentItemListener, View.OnClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.listview_top)
    TextView listview_top;

    @BindView(R.id.comment_list)
    ListView lvCommentList;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;

    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    /**
     * Stays "-1" until initView finds a logged-in account and replaces it with that account's uid.
     */
    private String userId = "-1";
    /**
     * "0" asks for the first page. setHasMoretData replaces it only with a value that is neither
     * "0" nor empty, and refreshComments resets it to "0".
     */
    private String pageCursor = "0";
    private String countClick;
    private String publishTime;
    private String countPraise;
    private String shareContent;
    private String shareImageUrl;
    private String contentSource;
    private String editor;
    private String flagText;
    private String abstractText;
    private CommentListPresenter commentListPresenter = null;

    /**
     * The list the adapter is showing. It is either a merge of the hot and normal comments or,
     * after a load-more, that merge with later pages appended.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    /**
     * Raw hot comments collected since the last refresh or first load. mergeComments takes at most
     * currentNumber of them.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    /**
     * Raw normal comments across every page loaded. Its size becomes the next offset when the
     * server reports none.
     */
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * Arrival flags for the two parallel requests. Each callback sets its own flag, and a merge
     * happens only when both are set; mergeComments and showComments clear them for the next
     * round.
     */
    private boolean hasHotCommentData = false;
    private boolean hasNomalCommentData = false;
    private boolean hasMore = false;
    /**
     * True from refreshComments until showComments runs. While it is set, a response with no data
     * clears the stored lists instead of keeping the old rows.
     */
    private boolean isRefresh = false;
    /**
     * Set by load-more so that the next normal-comment response is appended to the shown list
     * without a merge. It is cleared when that response is handled.
     */
    private boolean isGetBottom = false;
    /**
     * True until the first merge. While it is set, non-empty responses replace the stored lists,
     * and the first merge swaps the progress bar for the list.
     */
    private boolean isInitData = false;
    private FooterView footerView = null;
    private CommentAdapter commentAdapter;
    /**
     * Cap on hot comments shown. mergeComments lowers it to the number of hot comments available,
     * or to 0 when there are none, and it stays there until refreshComments restores 5. For
     * example, 3 hot comments make it 3.
     */
    private int currentNumber = 5;//初始显示条目数
    /**
     * Paging offset sent with the normal-comment request. It is reset to 0 before the first and
     * each refreshed request.
     */
    private int offset = 0;//普通评论的offset

    Column column;
    private int newsId;
    private String topic;

    private boolean canReply;
    private int sourceType;

    /**
     * Touch positions used to drag listview_top along with the finger. lastDeltaY keeps the last
     * move's direction for the release check.
     */
    private float downY = 0.0f;
    private float lastY = 0.0f;
    private float lastDeltaY;

    private List<VideoDetailResponse.RelatedEntity> relatedList;
    private List<AdvBean> adList;
    private String placeholderText = "";
    private int counter = 0;
    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<>();
    private String livingAid = "";
    /**
     * Makes sure the video header is added to the ListView only once, however many times
     * showComments runs.
     */
    private boolean headerAdded = false;
    private String attachmentTip = "";
    private Boolean isInput;
    private boolean isLivingPage;
    private boolean isPraised = false;

    /**
     * Read only in reply mode. A value of 1 gives the adapter an empty list and skips comment
     * requests on refresh, so only the header is shown.
     */
    private int discussClosed;

    /**
     * Read only in reply mode. A value of 1 hides both the share line and the share buttons in the
     * header.
     */
    private int shareClosed;

    private boolean forbidDownload;
    ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean> attachments;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        // A failed delete only shows the server message, and the list is left as it is.
        if (msg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(msg.msg);
            return;
        }
        // The iterator allows removal during the loop. The comment is removed from the shown list
        // only when the delete succeeded. hotComments and normalComments are untouched until
        // the next refresh.
        Iterator<NewsComment.ListEntity> iterator = comments.iterator();
        while (iterator.hasNext()) {
            NewsComment.ListEntity item = iterator.next();
            if (item.getCommentID() == msg.getCommentID()) {
                iterator.remove();
                commentAdapter.notifyDataSetChanged();
            }
        }
        // After a removal in praise mode, this shows the empty-state view again if the last
        // comment was just deleted.
        if (isPraiseMode) {
            initPraiseMode();
        }
    }

    /**
     * Written by the scroll listener that ScrollListToLineY installs: true while the list is idle
     * and false while it scrolls. A scroll request is honoured only when the list is idle.
     */
    private boolean autoScrollToHeader = true;

    /**
     * Ignores every event unless the static EventMessages.message is "滑动". The event object itself
     * is only checked for null, and its fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScrollListToLineY(EventMessages event) {
        if (event == null)
            return;
        if (!EventMessages.message.equals("滑动"))
            return;
        // A ListView keeps a single scroll listener, so this replaces the one set in initView
        // and repeats its scroll-to-top check.
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lvCommentList.getFirstVisiblePosition() == 0 && scrollToTopPending) {
                    refreshLayout.autoRefresh();
                    scrollToTopPending = false;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoScrollToHeader = true;
                } else {
                    autoScrollToHeader = false;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Posting waits for the pending layout. Selecting the position equal to the header count
        // puts the first comment row at the top and scrolls past the header; with one header this
        // selects position 1.
        if (autoScrollToHeader) {
            this.lvCommentList.post(new Runnable() {
                @Override
                public void run() {
                    ListView listView = CommentListFragment.this.lvCommentList;
                    listView.setSelection(listView.getHeaderViewsCount());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    /**
     * Reads the launch extras. The reply-mode extras are read only when "isVideoDeatils" is true,
     * and createVideoHeader relies on them later.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        if (bundle.containsKey("Column")) {
            column = (Column) bundle.get("Column");
        }
        fromPush = bundle.getBoolean("fromPush", false);
        newsId = bundle.getInt("newsid");
        topic = bundle.getString("topic");
        editor = bundle.getString("editor");
        abstractText = bundle.getString("abstractX");
        canReply = bundle.getBoolean("canReply", true);
        sourceType = bundle.getInt("sourceType");
        isInput = bundle.getBoolean("isInput", false);
        if (bundle.containsKey("livingaid"))
            livingAid = bundle.getString("livingaid");
        if (bundle.containsKey("isLivingPage"))
            isLivingPage = bundle.getBoolean("isLivingPage");
        // The "isLive" extra selects praise mode, which changes the empty-state artwork. The
        // "isVideoDeatils" extra selects reply mode, which adds the video header.
        isPraiseMode = bundle.getBoolean("isLive");
        isReplyMode = bundle.getBoolean("isVideoDeatils");
        // countClick must hold a parseable integer here, because createVideoHeader passes it to
        // Integer.valueOf. setVideoDetails or the VideoDetailEvent may replace it before the
        // header is built.
        if (isReplyMode) {
            countClick = bundle.getString("countClick");
            publishTime = bundle.getString("publishTime");
            countPraise = bundle.getString("countPraise");
            discussClosed = bundle.getInt("discussClosed");
            shareClosed = bundle.getInt("shareClosed");

            forbidDownload = bundle.getBoolean("forbidDownload", false);

            // Wrapping the unchecked cast means a wrong extra type leaves attachments null, and
            // createVideoHeader then skips the attachment list.
            try {
                attachments = (ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean>) bundle.getSerializable("attachment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums the unconstrained measured height of a freshly inflated view for each adapter row, then
     * sets the ListView height to that sum plus one divider between each pair of rows. For
     * example, 3 rows of 100 px with a 2 px divider give a height of 304, and the method returns
     * 300.
     */
    public static int fitListViewHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider count is rows minus one, so the space after the last row is not added.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }


    /**
     * Runs once when the view is set up. It registers for EventBus first so that the events
     * handled below can arrive, configures refresh and load-more, and creates the presenter before
     * the two first-page requests that depend on it.
     */
    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        header_view.setPrimaryColor(themeColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more only clears isRefresh and sets isGetBottom, so getNomalCommentsData
            // appends the page. When hasMore is false the footer is switched to the no-more-data
            // state and no request is sent.
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                isRefresh = false;
                isGetBottom = true;
                if (hasMore) {
                    requestNormalComments();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            // Pull-to-refresh also expands the living top area by clearing
            // DetailLivingFragment.isTopCollapsed. shouldSkipRefresh can suppress the reload
            // itself.
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                DetailLivingFragment.isTopCollapsed = false;
                if (!shouldSkipRefresh())
                    refreshComments();
            }
        });
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // Passes contentSource as it stands now. A later setVideoDetails or VideoDetailEvent
        // changes the field but not the share info set here.
        shareHelper.setShareInfo(contentSource, newsId + "", "0", "3");

        this.commentListPresenter = new CommentListPresenter(this);
        this.commentListPresenter.start();
        // isInitData must be true before the requests are sent, so that the first callbacks clear
        // and refill the lists and the first merge hides contentInitProgressbar.
        isInitData = true;
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        requestHotComments();
        offset = 0;
        requestNormalComments();
        if (app.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.no_data_bg_color_dark));
        }

        account = getAccountInfo();
        if (account != null) {
            userId = account.getUid() + "";
        }

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.applyTheme(themeColor, app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        // A separate presenter from commentListPresenter, used here only for deleting comments.
        presenter = new CommentPresenter(getContext(), this);

        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Once a scrollToTop animation settles at the top, this fires once and clears the
                // pending flag.
                if (scrollState == SCROLL_STATE_IDLE && lvCommentList.getFirstVisiblePosition() == 0 && scrollToTopPending) {
                    refreshLayout.autoRefresh();
                    scrollToTopPending = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Slides listview_top with the finger while the list scrolls. A move is applied only when
        // the new translation stays between 0 and minus the view's height; a move past that range
        // is dropped, not clamped. For example, with height 100 and translation -30, an upward
        // move of 20 gives -50, but an upward move of 80 would give -110 and is ignored. Returning
        // false lets the ListView still scroll.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true swallows the touch while the fragment is detached or not added,
                // so the view code below never runs without a fragment.
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }

                float y = event.getY();
                float translationY = listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录初始位置
                        downY = y;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta comes from the previous move event, not from the down point,
                        // so each step adds only the new distance.
                        float deltaY = y - lastY;
                        float newY = translationY + deltaY;
                        // 确保新Y值在指定范围内
                        if (newY <= 0 && newY >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(newY);
                        }
                        lastY = y;
                        lastDeltaY = deltaY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 最后一次为上滑时通知收起顶部
                        if (lastDeltaY < 0 && !DetailLivingFragment.isTopCollapsed) {
                            DetailLivingFragment.isTopCollapsed = true;
                            LivingResponseEvent responseEvent = new LivingResponseEvent();
                            responseEvent.flag = 1;
                            EventBus.getDefault().postSticky(responseEvent);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void setCommentSent(boolean isCommentSent) {

    }

    private boolean isRichTextRendered;

    /**
     * Rebuilds the adapter from the given list on every call and clears both arrival flags, so the
     * next display needs a new pair of responses. mode is stored on the adapter as
     * discussShowType.
     */
    private void showComments(final ArrayList<NewsComment.ListEntity> commentList, String mode) {
        hasNomalCommentData = false;
        hasHotCommentData = false;
        isRefresh = false;
        Logger.e(tag, tag + ":mCommentData:" + commentList.size());
        if (commentList.size() > 0) {
            // The header is added the first time a non-empty list arrives in reply mode. Later
            // calls only replace the adapter and leave the header where it is.
            if (!headerAdded && isReplyMode) {
                lvCommentList.addHeaderView(createVideoHeader());
                headerAdded = true;
                commentAdapter = new CommentAdapter(context, discussClosed == 1 ? new ArrayList<>() : commentList, currentNumber, this, false);
                if (discussClosed == 1) {
                    lvCommentList.setBackgroundColor(Color.WHITE);
                }
            } else {
                if (isReplyMode) {
                    commentAdapter = new CommentAdapter(context, commentList, currentNumber, this, false);
                } else {
                    commentAdapter = new CommentAdapter(context, commentList, currentNumber, this, false);
                }
            }
            commentAdapter.discussShowType = mode;
            lvCommentList.setAdapter(commentAdapter);
            lvCommentList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {//无数据


            // The empty-state image starts at 80 dp. Praise mode enlarges it to 240 dp, and the
            // default branch shrinks it to 40 dp before the shared visibility calls below.
            ViewGroup.LayoutParams params = ivNoData.getLayoutParams();
            params.width = DensityUtils.dp2px(context, 80);
            params.height = DensityUtils.dp2px(context, 80);
            ivNoData.setLayoutParams(params);

            if (isPraiseMode) {
                ViewGroup.LayoutParams params1 = ivNoData.getLayoutParams();
                params1.width = DensityUtils.dp2px(context, 240);
                params1.height = DensityUtils.dp2px(context, 240);
                ivNoData.setLayoutParams(params1);
                tvNoData.setText(getResources().getString(R.string.str_not_diss));
                ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
            } else if (isReplyMode) {
                tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                ivNoData.setImageResource(R.drawable.no_data_img_video);

            } else {
                ivNoData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);

                params = ivNoData.getLayoutParams();
                params.width = DensityUtils.dp2px(context, 40);
                params.height = DensityUtils.dp2px(context, 40);
                ivNoData.setLayoutParams(params);

                tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                ivNoData.setImageResource(R.drawable.no_data_img_video);
            }
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            // Replaces the adapter only if one was already set, so rows shown earlier are cleared.
            // Before any data has arrived the list keeps no adapter and only the empty view shows.
            if (commentAdapter != null) {
                commentAdapter = new CommentAdapter(context, commentList, currentNumber, this, false);
                commentAdapter.discussShowType = mode;
                lvCommentList.setAdapter(commentAdapter);
            }

            // A saturation of 0 in the color matrix renders the empty-state image in grayscale
            // when the gray theme is on.
            if (themeConfig.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                ivNoData.setColorFilter(filter);
            }

        }

    }

    /**
     * Renders HTML into tv after removing one exact style block and renaming every font and span
     * tag, opening and closing, to myfont and myspan. The cleaned text is kept in original so that
     * the gray-theme re-render and the line-trim listener work on the same string.
     */
    private void renderRichText(final String content, final TextView tv) {
        String contentText = content;
        if (contentText.contains("<style>\n    * {max-width:100%;}\n</style>")) {
            contentText = contentText.replace("<style>\n    * {max-width:100%;}\n</style>", "");
        }
        if (contentText.contains("<font")) {
            contentText = contentText.replaceAll("<font", "<myfont").replaceAll("/font>", "/myfont>");
        }
        if (contentText.contains("<span")) {
            contentText = contentText.replaceAll("<span", "<myspan").replaceAll("/span>", "/myspan>");
        }
        final String original = contentText;
        RichText.fromHtml(contentText).grayscale(themeConfig.isOneKeyGray).autoFix(true).autoPlay(true)
                .scaleType(ImageHolder.ScaleType.center_inside)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .urlClick(new OnUrlClickListener() {
                    // When isOpenIntentActivity is off, every link opens in the web page screen.
                    // When it is on, askPlusColumn and topicColumn links open native screens, and
                    // any other link still opens as a web page.
                    @Override
                    public boolean urlClicked(String url) {
                        final String originalUrl = url;
                        if (app.configBean.ListFunctionSetting.isOpenIntentActivity) {
                            // Takes the id from an askPlusColumn link. For example,
                            // "…askPlusColumn?newsid=123_4?version=2" loses "?version=2", keeps
                            // "newsid=123_4" after "askPlusColumn?", then "123_4", then "123". A
                            // parse failure falls back to the web page with the untouched
                            // originalUrl.
                            if (url.contains("askPlusColumn")) {
                                try {
                                    if (url.contains("?version")) {
                                        url = url.split("\\?version")[0];
                                    }
                                    String newsid = url.split("askPlusColumn\\?")[1];
                                    newsid = newsid.replace("newsid=", "");
                                    String[] ss = newsid.split("_");
                                    newsid = ss[0];
                                    Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("news_id", Integer.parseInt(newsid));
                                    bundle.putString("news_title", "问答");
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", originalUrl);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    ActivityLauncher.openWebPage(context, bundle);
                                }
                            } else if (url.contains("topicColumn")) {
                                new StringBuilder().append("=====>").append(url);
                                // Every "?" is removed from the copy kept for url1, so
                                // column1.linkUrl carries the url without "?".
                                final String strippedUrl = url.replace("?", "");
                                try {
                                    String url1 = strippedUrl;
                                    if (url.contains("?version")) {
                                        url = url.split("\\?version")[0];
                                    }
                                    // type defaults to 1 and is read from "?topicDetailType=". For
                                    // example, "…/34?topicDetailType=2&version=1" gives type 2 and
                                    // leaves url ending at "/34". An empty value keeps 1.
                                    int type = 1;
                                    if (url.contains("?topicDetailType")){
                                        String[] split = url.split("\\?topicDetailType=");
                                        url = split[0];
                                        String s = split[1];
                                        if (s.contains("&version")){
                                            String[] split1 = s.split("&version");
                                            new StringBuilder().append("====>").append(split1[0]);
                                            type = Integer.parseInt(split1[0]);
                                        } else if (StringUtils.isEmpty(s)){
                                             type = 1;
                                        } else {
                                            type = Integer.parseInt(s);
                                        }
                                    }
                                    // Splits the path after "topicColumn/" on "/" and ignores the
                                    // first segment. "x/12/34" gives the topic id 12 and the
                                    // discussion id 34, while "x/12" gives only the topic id 12.
                                    // The numeric parses make a non-numeric id fail into the
                                    // catch.
                                    String[] split = url.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                                    String title = "话题";
                                    String id = "{";
                                    String id1 = "";
                                    String id2 = "";
                                    // Three or more segments build
                                    // "{topicDetailID:12,discussID:34}" and open the discussion
                                    // screen. Fewer segments build "{topicDetailID:12}" as the
                                    // column keyword and open the topic column screen with type.
                                    if (split.length >= 3) {
                                        // 讨论详情链接：包含话题ID与讨论ID
                                        for (int i = 0; i < split.length; i++) {
                                            String s1 = split[i];
                                            if (i == 1) {
                                                int tid = Integer.parseInt(split[1]);
                                                id1 = split[1];
                                                id +=  "topicDetailID:" + split[1];
                                            } else if (i == 2) {
                                                int did = Integer.parseInt(split[2]);
                                                id2 = split[2];
                                                id += ",discussID:" + split[2] + "}";
                                            }
                                        }

                                    } else {
                                        // 话题栏目链接：只包含话题ID
                                        for (int i = 0; i < split.length; i++) {
                                            String s1 = split[i];
                                            if (i == 1) {
                                                int tid = Integer.parseInt(split[1]);
                                                id1 = split[1];
                                                id +=  "topicDetailID:" + split[1] + "}";
                                            }
                                        }

                                    }
                                    // Only the column-screen branch uses column1, storing the url
                                    // stripped of "?" as its linkUrl with column id 0.
                                    NewColumn column1 = new NewColumn();
                                    column1.keyword = id;
                                    if (split.length >= 3) {
                                        Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("topicTitle", title);
                                        bundle.putString("topicID", id1);
                                        bundle.putInt("discussID", Integer.parseInt(id2));
                                        bundle.putString("newsTitle", "话题");
                                        bundle.putString("columnFullName", "话题");
                                        bundle.putBoolean("isFromTopicDetail", true);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        column1.linkUrl = url1;
                                        column1.columnID = 0;
                                        Intent intent = new Intent(context, TopicPlusColumnDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", column1);
                                        bundle.putString("topicTitle", title);
                                        bundle.putInt("topicDetailType", type);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }


                                } catch (Exception e) {
                                    // This fallback opens url as trimmed so far, unlike the
                                    // askPlusColumn branch, which uses originalUrl.
                                    e.printStackTrace();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    ActivityLauncher.openWebPage(context, bundle);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", "");
                                bundle.putBoolean("isShowShare", false);
                                ActivityLauncher.openWebPage(context, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            ActivityLauncher.openWebPage(context, bundle);
                        }
                        // Returning true reports every link click as handled in every branch
                        // above.
                        return true;
                    }
                })
                .done(new Callback() {
                    // In the gray theme, the first rendered callback starts one more render of
                    // original. isRichTextRendered is a field shared by all calls, so only the
                    // first such render in this fragment is repeated, and the repeat does not
                    // trigger another.
                    @Override
                    public void done(boolean show) {
                        if (show && themeConfig.themeGray == 1 && !isRichTextRendered) {
                            isRichTextRendered = true;
                            renderRichText(original, tv);
                        }
                    }
                })
                .bind(context).into(tv);
        // This listener runs before each draw of tv until it trims the text once. For content
        // with "<p" and no "rgb", the first pass with more than one line sets max lines to the
        // current count minus 2 and removes the listener. For example, 5 lines becomes 3.
        // Returning true lets the draw go ahead.
        tv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!original.contains("rgb") && original.contains("<p")){
                        int lineCount = tv.getLineCount();
                        int lineHeight = tv.getLineHeight();
                        int viewHeight = tv.getHeight();
                        if (lineCount > 1){
                            lineCount -= 2;
                            tv.setMaxLines(lineCount);
                            tv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        }
                        return true;
                    }
        });
    }

    /**
     * Inflates the reply-mode header and fills it from fields set by parseArguments and by
     * setVideoDetails or the VideoDetailEvent, so those values must be present before the first
     * non-empty showComments. It also keeps several views in fields (praise icons, like count,
     * progress tip, ad views) that praiseNews, setAttachmentTip and showAdBanner update later.
     */
    private View createVideoHeader() {
        View view = LayoutInflater.from(context).inflate(R.layout.video_top_layout, null);
        TextView videoplayerTitle = view.findViewById(R.id.videoplayer_title);
        seeProgressView = view.findViewById(R.id.see_progress);
        TypefaceTextView videoplayerEditor = view.findViewById(R.id.videoplayer_editor);
        TypefaceTextView videoItemFlag = view.findViewById(R.id.video_item_flag);
        TypefaceTextView seeCount = view.findViewById(R.id.see_count);
        ImageView videoplayerEye = view.findViewById(R.id.videoplayer_eye);
        ImageView imgBj = view.findViewById(R.id.img_bj);
        TypefaceTextView videoCreateTime = view.findViewById(R.id.video_create_time);
        cancelGreatIcon = view.findViewById(R.id.img_cancel_great);
        greatNormIcon = view.findViewById(R.id.img_great_nor);
        likeCountView = view.findViewById(R.id.like_count);
        TextView detailsContent = view.findViewById(R.id.details_content);
        LinearLayout btnShareWechatmoments = view.findViewById(R.id.btn_share_wechatmoments);
        ImageView wechatmomentsImg = view.findViewById(R.id.wechatmoments_img);
        LinearLayout btnShareWechat = view.findViewById(R.id.btn_share_wechat);
        ImageView wechatImg = view.findViewById(R.id.wechat_img);
        LinearLayout btnShareQQ = view.findViewById(R.id.btn_share_qq);
        ImageView qqImg = view.findViewById(R.id.qq_img);
        LinearLayout btnShareSina = view.findViewById(R.id.btn_share_sina);
        ImageView sinaImg = view.findViewById(R.id.sina_img);
        adTitleView = view.findViewById(R.id.tv_news_item_title);
        adSubscriptView = view.findViewById(R.id.tv_news_item_title_ad);
        adBottomLayout = view.findViewById(R.id.adv_bottom_layout);
        adImageView = view.findViewById(R.id.img_news_item_image);
        LinearLayout llAd = view.findViewById(R.id.news_list_ad_par_lay);
        FrameLayout relatedFrameLayout = view.findViewById(R.id.related_framelayout);
        TypefaceTextView relatedTv = view.findViewById(R.id.related_tv);
        LinearLayout relatedParentLayout = view.findViewById(R.id.related_parent_layout);
        NonScrollListView listviewRelated = view.findViewById(R.id.listview_related);
        View spliteLineBig = view.findViewById(R.id.splite_line_big);
        LinearLayout shareLineLayout = view.findViewById(R.id.share_line_layout);
        LinearLayout shareBtnLayout = view.findViewById(R.id.share_btn_layout);

        // 附件
        LinearLayout attachementLayout = view.findViewById(R.id.attachement_parent_layout);
        View attachementLine = view.findViewById(R.id.attachement_splite_view);
        NonScrollListView attachemntsList = view.findViewById(R.id.attchments_list);
        // The attachment section is filled only when the list has entries; otherwise it keeps the
        // visibility it has in the layout.
        if (attachments != null && attachments.size() > 0) {
            attachementLayout.setVisibility(View.VISIBLE);
            attachementLine.setBackgroundColor(themeColor);
            attachemntsList.setAdapter(new VideoAttachmentAdapter(context, attachments, forbidDownload));
        }
        if (!StringUtils.isNullOrEmpty(attachmentTip)) {
            seeProgressView.setText(attachmentTip);
            seeProgressView.setVisibility(View.VISIBLE);
        } else {
            seeProgressView.setVisibility(View.GONE);
        }

        videoplayerTitle.setText(topic);

        if (shareClosed == 1) {
            shareLineLayout.setVisibility(View.GONE);
            shareBtnLayout.setVisibility(View.GONE);
        }

        imgBj.setBackgroundColor(themeColor);
        if (themeConfig.themeGray == 1) {
            GrayUtils.applyGray(wechatmomentsImg);
            GrayUtils.applyGray(wechatImg);
            GrayUtils.applyGray(qqImg);
            GrayUtils.applyGray(sinaImg);
        }
        if (!StringUtils.isEmpty(editor)) {
            videoplayerEditor.setText(editor);
            videoplayerEditor.setVisibility(View.VISIBLE);
        } else {
            videoplayerEditor.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(flagText)) {
            videoItemFlag.setText(flagText);
            videoItemFlag.setVisibility(View.VISIBLE);
        } else {
            videoItemFlag.setVisibility(View.GONE);
        }
        // The view count is hidden together with its eye icon when it parses to 0. Values over 999
        // show "999+", so 1500 shows "999+" and 42 shows "42".
        if (Integer.valueOf(countClick) == 0) {
            seeCount.setVisibility(View.GONE);
            videoplayerEye.setVisibility(View.GONE);
        } else {
            seeCount.setText(Integer.valueOf(countClick) > 999 ? "999+" : countClick);
            seeCount.setVisibility(View.VISIBLE);
            videoplayerEye.setVisibility(View.VISIBLE);
        }
        videoCreateTime.setText(publishTime);
        likeCountView.setText(countPraise);
        refreshPraiseState();
        // shareContent is the abstract with its tags stripped, and the share buttons send it as
        // the description.
        shareContent = HtmlUtils.stripTags(abstractText);
        if (StringUtils.isNullOrEmpty(abstractText))
            detailsContent.setVisibility(View.GONE);
        else {
            detailsContent.setVisibility(View.VISIBLE);
            renderRichText(abstractText.replaceAll("&lt;", "<").replaceAll("&gt;", ">"), detailsContent);
        }
        // Only a non-null empty related list hides the section. A null list takes the visible
        // branch and goes on to initRelatedList.
        if (relatedList != null && relatedList.size() <= 0) {
            relatedFrameLayout.setVisibility(View.GONE);
            relatedParentLayout.setVisibility(View.GONE);
            spliteLineBig.setVisibility(View.GONE);
        } else {
            relatedFrameLayout.setVisibility(View.VISIBLE);
            relatedParentLayout.setVisibility(View.VISIBLE);
            spliteLineBig.setVisibility(View.VISIBLE);
            initRelatedList(listviewRelated);
        }

        // num counts the share buttons turned off in the config, and the whole share line is
        // hidden only when all four of them are off.
        int num = 0;
        ReaderApplication app = ReaderApplication.getInstace();
        if (!app.configBean.NewsListSetting.isShowVideoDetailWechatmoments) {
            btnShareWechatmoments.setVisibility(View.GONE);
            num++;
        }
        if (!app.configBean.NewsListSetting.isShowVideoDetailWechat) {
            btnShareWechat.setVisibility(View.GONE);
            num++;
        }
        if (!app.configBean.NewsListSetting.isShowVideoDetailQQ) {
            btnShareQQ.setVisibility(View.GONE);
            num++;
        }
        if (!app.configBean.NewsListSetting.isShowVideoDetailSina) {
            btnShareSina.setVisibility(View.GONE);
            num++;
        }
        if (num == 4) {
            shareLineLayout.setVisibility(View.GONE);
        }

        // The string "0" turns the ad block off. Otherwise one ad is shown once without rotation,
        // and two or more start startAdRotation.
        if ("0".equals(app.configBean.NewsListSetting.isShowVideoAdv)) {
            llAd.setVisibility(View.GONE);
        } else {

            if (adList == null || adList.size() == 0) {
                llAd.setVisibility(View.GONE);
            } else {
                if (adList.size() == 1) {
                    showAdBanner(0);
                    llAd.setVisibility(View.VISIBLE);
                    adSubscriptView.setTextColor(themeColor);
                } else {
                    startAdRotation();
                    llAd.setVisibility(View.VISIBLE);
                    adSubscriptView.setTextColor(themeColor);
                }
            }
        }

        // Fast repeat taps are dropped by ClickGuard, but the click is still reported to tracking
        // on both paths.
        llAd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                openAdLink();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnShareWechatmoments.setOnClickListener(this);
        btnShareWechat.setOnClickListener(this);
        btnShareQQ.setOnClickListener(this);
        btnShareSina.setOnClickListener(this);


        cancelGreatIcon.setOnClickListener(this);
        greatNormIcon.setOnClickListener(this);
        return view;
    }

    LinearLayout adBottomLayout;
    private ImageView adImageView;
    private Handler adHandler;
    private int adRotateMessage = 1;
    private int adIndex = -1;
    private Timer adTimer = null;

    /**
     * A Timer thread ticks every 3000 ms starting at once and posts a message to a Handler created
     * on the calling thread, so showAdBanner runs there and not on the timer thread. onDestroy
     * cancels the timer.
     */
    private void startAdRotation() {
        adHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // adIndex starts at -1, so the first tick shows ad 0 and later ticks wrap around.
                // With 3 ads the order is 0, 1, 2, 0. openAdLink reads the same index to open
                // whichever ad is shown.
                if (msg.what == adRotateMessage) {
                    adIndex += 1;
                    if (adIndex > adList.size() - 1) {
                        adIndex = 0;
                    }
                    showAdBanner(adIndex);
                }
                return false;
            }
        });

        adTimer = new Timer();
        TimerTask ttask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = adRotateMessage;
                adHandler.sendMessage(msg);
            }
        };
        adTimer.schedule(ttask, 0, 3000);
    }

    private TypefaceTextViewInCircle adTitleView;
    private TypefaceTextView adSubscriptView;

    /**
     * Shows the ad at position. An isShowTitle of 1 blanks the title, and the bottom bar is hidden
     * only when the title is blank and the subscript is empty.
     */
    private void showAdBanner(int position) {
        AdvBean advBean = adList.get(position);
        adTitleView.setText(advBean.isShowTitle == 1 ? "" : advBean.title);
        adSubscriptView.setText(advBean.adSubscript);
        if (StringUtils.isNullOrEmpty(advBean.adSubscript) && advBean.isShowTitle == 1) {
            adBottomLayout.setVisibility(View.GONE);
        } else {
            adBottomLayout.setVisibility(View.VISIBLE);
        }
        if (context != null) {
            // Adds an image-processing query for a 720×240 fill. URLs ending in .gif or .GIF leave
            // out the trailing "/format,webp" part that other images get.
            String imgUrl = advBean.imgUrl + (advBean.imgUrl != null && (advBean.imgUrl.endsWith(".gif") || advBean.imgUrl.endsWith(".GIF")) ?
                    "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" :
                    "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_31).into(adImageView);
        }
        if (themeConfig.themeGray == 1) {
            GrayUtils.applyGray(adImageView);
        }
    }

    private RelatedAdapter relatedAdapter;

    /**
     * Each related tap opens a detail screen with the item's title, id and column. Article type 2
     * goes to the video screen only when isUseNewOriginalVideDetails is on; every other case goes
     * to the news detail screen.
     */
    private void initRelatedList(NonScrollListView listviewRelated) {
        relatedAdapter = new RelatedAdapter(context, relatedList);
        listviewRelated.setAdapter(relatedAdapter);
        relatedAdapter.setOnRelatedClickListener(new RelatedAdapter.OnRelatedClickListener() {
            @Override
            public void onRelatedClick(int position, VideoDetailResponse.RelatedEntity relate) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", relate.getTitle());
                bundle.putInt("news_id", relate.getRelId());
                bundle.putInt("column_id", relate.getColumnID());
                if (relate.getArticleType() == 2 && app.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    bundle.putString("article_type", String.valueOf(2));
                    intent.setClass(context, VideoDetailsActivity.class);
                } else {
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private boolean scrollToTopPending = false;
    private Account account;

    /**
     * Adds the footer only when the list has no footer yet and removes it when loading ends.
     * Calling it with true twice keeps a single footer.
     */
    private void setFooterLoading(boolean isLoading) {
        if (isLoading) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvCommentList.getFooterViewsCount() == 1)
                return;
            lvCommentList.addFooterView(footerView);
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    /**
     * Builds a new list with up to currentNumber hot comments, each marked as hot, followed by all
     * normal comments. For example, 8 hot and 20 normal with currentNumber 5 give 25 rows; 2 hot
     * lower currentNumber to 2. On the first merge it also swaps the progress bar for the list,
     * and during a refresh it ends the refresh animation.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotCommentData, ArrayList<NewsComment.ListEntity> mCommentData) {
        Logger.e(tag, tag + "AAA-getCommentData-0-" + comments.size());
        hasNomalCommentData = false;
        hasHotCommentData = false;
        if (isInitData) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isInitData = false;
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        ArrayList<NewsComment.ListEntity> listEntities = new ArrayList<>();
        //首先添加热门评论
        if (hotCommentData != null && hotCommentData.size() > 0) {
            currentNumber = currentNumber <= hotCommentData.size() ? currentNumber : hotCommentData.size();
            for (int i = 0; i < currentNumber; i++) {
                hotCommentData.get(i).setIsHotComment(true);
                listEntities.add(hotCommentData.get(i));
            }
        } else {
            currentNumber = 0;
        }
        //再加入普通评论
        if (mCommentData != null && mCommentData.size() > 0) {
            listEntities.addAll(mCommentData);
        }
        return listEntities;
    }

    /**
     * The result comes back through getHotCommentsData.
     */
    private void requestHotComments() {
        commentListPresenter.getHotComments(newsId + "", sourceType);
    }

    /**
     * Sends the current pageCursor and offset; the result comes back through getNomalCommentsData,
     * and setHasMoretData updates the paging values.
     */
    private void requestNormalComments() {
        commentListPresenter.getNormalComments(newsId + "", sourceType, pageCursor, offset, 0, false, null);
    }


    /**
     * Opens the reply dialog for the tapped comment. Only a logged-in user passes: one whose
     * account must still bind a phone is sent to the binding flow, and otherwise isCommentBlocked
     * must be false. A logged-out tap opens the login flow.
     */
    @Override
    public void onCommentItemClick(Object data) {

        Intent intent = new Intent();
        if (ClickGuard.canClick() && canReply) {
            if (AppFlags.isLogin) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(activity, context, bundle, true);
                } else if (!isCommentBlocked()) {

                    NewsComment.ListEntity mEntity = (NewsComment.ListEntity) data;
                    // The reply hint is the localized reply prefix followed by the URL-decoded
                    // user name of the comment being answered.
                    String related = getResources().getString(R.string.base_replay) + UrlUtils.decode(mEntity.getUserName());
                    setCommentArgs(mEntity.getCommentID(), newsId, topic, related, column);
                    showCommentDialog(true);
                    if (dialog != null)
                        dialog.show();
                }
            } else {
                new CreditLauncher(activity, context, null);
            }
        }
    }

    /**
     * Tracking and the reply-mode 2003 event run before the login check, and a failure in them is
     * only logged. The delete itself needs a login, otherwise the login flow opens.
     */
    @Override
    public void onCommentItemDelete(HashMap map) {
        try {
            EventTracker.getInstance().trackCommentDelete();
            if (isReplyMode) {
                EventBus.getDefault().post(new EventMessages(2003, "删除评论"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppFlags.isLogin) {
            presenter.deleteComment(map);
        } else {
            new CreditLauncher(activity, context, null);
        }
    }

    /**
     * Direct setter for the same fields that getVideoDetailsData fills from EventBus. The header
     * reads them only when it is built, so they must be set before the first non-empty comment
     * list arrives.
     */
    public void setVideoDetails(EventMessages.VideoDetailEvent contentDetailEvent) {
        contentSource = contentDetailEvent.source;
        flagText = contentDetailEvent.flag;
        shareImageUrl = contentDetailEvent.imageUrl;
        relatedList = contentDetailEvent.relatedList;
        adList = contentDetailEvent.advList;
        countClick = contentDetailEvent.countClick;
        abstractText = contentDetailEvent.abstractX;

    }

    /**
     * EventBus version of setVideoDetails. A null event leaves every field as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoDetailsData(EventMessages.VideoDetailEvent contentDetailEvent) {
        if (contentDetailEvent != null) {
            contentSource = contentDetailEvent.source;
            flagText = contentDetailEvent.flag;
            shareImageUrl = contentDetailEvent.imageUrl;
            relatedList = contentDetailEvent.relatedList;
            adList = contentDetailEvent.advList;
            countClick = contentDetailEvent.countClick;
            abstractText = contentDetailEvent.abstractX;
        }
    }


    /**
     * On refresh or first load, a non-empty response replaces the hot comments. An empty response
     * clears them only on refresh, so on first load nothing is cleared.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentData) {
        //刷新或者第一次加载时：需清空hotComments cComments,Normal Comments的数据，若为加载更多，则直接加到Normal中
        if (hotCommentData != null && hotCommentData.size() > 0) {
            if (isRefresh || isInitData) {//刷新或者第一次进入时,清除所有数据
                hotComments.clear();
                comments.clear();
            }
            hotComments.addAll(hotCommentData);
        } else {
            if (isRefresh) {//若刷新时，无数据，也得把全部数据删除
                hotComments.clear();
                comments.clear();
            }
        }
        // If the normal comments already arrived, this callback is second and does the merge. This
        // path passes an empty mode and does not apply the discussShowType "1" rule that
        // getNomalCommentsData applies.
        hasHotCommentData = true;
        if (hasNomalCommentData) {
            Logger.e(tag, tag + "AAA-getHotCommentsData-0-" + comments.size());
            comments = mergeComments(hotComments, normalComments);
            Logger.e(tag, tag + "AAA-getHotCommentsData-1-" + comments.size());
            showComments(comments, "");
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Handles both the first-page response and load-more pages of normal comments. Which case
     * applies depends on isRefresh, isInitData and isGetBottom, set before the request was sent.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> mCommentData, String discussShowType) {
        hasNomalCommentData = true;
        //刷新或者第一次加载时：需清空hotComments cComments,Normal Comments的数据，若为加载更多，则直接加到Normal中
        if (mCommentData != null && mCommentData.size() > 0) {
            if (isRefresh || isInitData) {//刷新或者第一次进入时,清除所有数据
                normalComments.clear();
                comments.clear();
            }
            normalComments.addAll(mCommentData);
            // A load-more page is appended to the shown list and the adapter is notified. Clearing
            // hasNomalCommentData keeps the merge below from running, so the hot comments are not
            // added a second time.
            if (isGetBottom) {//加载更多时，无需热门评论数据
                Logger.e(tag, tag + "AAA-getNomalCommentsData-isGetBottom-" + isGetBottom);
                isGetBottom = false;
                comments.addAll(mCommentData);
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                hasNomalCommentData = false;
            }
        } else {
            if (isRefresh) {//若刷新时，无数据，也得把全部数据删除
                normalComments.clear();
                comments.clear();
            }

            // An empty load-more page also clears the flag, so nothing is merged or redrawn.
            if (isGetBottom) {//加载更多时，若无数据，无需清除数据
                hasNomalCommentData = false;
            }
        }
        // This runs only when the hot response came first. A server setting of "1" overrides the
        // mode passed in, and mode "1" empties the hot list, so the merge then holds only normal
        // comments.
        if (hasNomalCommentData && hasHotCommentData) {
            Logger.e(tag, tag + "AAA|-getNomalCommentsData-0-" + comments.size());
            if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) {
                discussShowType = "1";
            }
            if ("1".equals(discussShowType)){ // 精选评论时热门评论数据置空
                hotComments.clear();
            }
            comments = mergeComments(hotComments, normalComments);

            Logger.e(tag, tag + "AAA-getNomalCommentsData-1-" + comments.size());
            showComments(comments, discussShowType);
        }
        // The refresh and load-more animations end on every normal-comment response, including
        // ones that do not merge.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> mCommentData) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        DetailLivingFragment.isTopCollapsed = false;
        refreshComments();
    }

    /**
     * Restores first-page paging and the hot cap of 5 before sending both requests again. In reply
     * mode with discussion closed it only ends the refresh animation, and otherwise reply mode
     * also posts event 2001.
     */
    public void refreshComments() {
        isRefresh = true;
        isGetBottom = false;
        pageCursor = "0";
        offset = 0;
        currentNumber = 5;//初始显示条目数
        if (isReplyMode && discussClosed == 1) {
            refreshLayout.finishRefresh();
        } else {
            requestHotComments();
            requestNormalComments();
            if (isReplyMode)
                EventBus.getDefault().post(new EventMessages(2001, "刷新"));
        }
    }


    /**
     * If the list is already at the top, the refresh starts at once. Otherwise scrollToTopPending
     * stays set, and the scroll listener starts the refresh when the list comes to rest at
     * position 0.
     */
    public void scrollToTop() {
        try {
            lvCommentList.smoothScrollToPosition(0);
            scrollToTopPending = true;
            if (lvCommentList.getFirstVisiblePosition() == 0) {
                refreshLayout.autoRefresh();
                scrollToTopPending = false;
            } else {
                lvCommentList.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only normal == true sends the praise. The failure path also records the praise locally and
     * swaps the icon, so the icon state follows PraiseManager either way.
     */
    public void praiseNews(boolean normal) {
        if (normal) {
            // Posts a praise event for this article. Success with a valid response stores the
            // praise and shows the server count, and any other outcome runs onFail.
            ShareIntegralManager.getInstance().postEvent(newsId + "", "0", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse object) {
                    if (object != null && object.isSuccess()) {
                        // PraiseManager records the praise locally, and its return value decides
                        // which icon shows.
                        isPraised = PraiseManager.getInstance().addPraise(context, newsId + "");
                        updatePraiseIcon(isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));

                        try {
                            float number = object.getCountPraise();
                            likeCountView.setText(StringUtils.formatCount(number));
                            /*
                             * 埋点参数：[文章标题,文章来源,文章链接,文章id]
                             */
                            TrackingManager.getInstance().trackArticleLike(topic, contentSource, shareHelper != null ? shareHelper.getNewsShareUrlWithContext(newsId, context) : "", newsId + "");
                        } catch (Exception e) {
                            onFail(null);
                        }
                    } else {
                        onFail(null);
                    }
                }

                @Override
                public void onFail(EventResponse response) {
                    isPraised = PraiseManager.getInstance().addPraise(context, newsId + "");
                    updatePraiseIcon(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    // The fallback count is the launch value plus one, for example "12" shows 13,
                    // not the server count.
                    likeCountView.setText(String.valueOf(StringUtils.toInt(countPraise) + 1));
                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    public void setForceRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    private ShareHelper shareHelper;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private ImageView cancelGreatIcon;
    private ImageView greatNormIcon;
    private TypefaceTextView likeCountView;
    private TextView seeProgressView;

    /**
     * Share buttons first pass a privacy check: when the user has neither agreed nor had the SDK
     * set up, the privacy dialog opens and nothing is shared. Every path reports the click to
     * tracking before it returns.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_wechatmoments || v.getId() == R.id.btn_share_wechat || v.getId() == R.id.btn_share_qq || v.getId() == R.id.btn_share_sina) {
            if (activity != null && activity instanceof BaseActivity) {
                if (!app.isAgreePrivacy && !app.isInitedSDK) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        }
        switch (v.getId()) {

            // The praised icon only shows the already-praised toast. The normal icon sends a
            // praise only while isPraised is false.
            case R.id.img_cancel_great:
                praiseNews(false);
                break;
            case R.id.img_great_nor:
                if (!isPraised){
                    praiseNews(true);
                }
                break;
            case R.id.like_count:
                ToastUtils.show("like_count");
                break;
            // Each share sends the stripped abstract, the title, the image URL and the article's
            // share URL to the chosen platform.
            case R.id.btn_share_wechatmoments:
                shareHelper.shareWebContent(shareContent, topic, "", shareImageUrl,
                        shareHelper.getNewsShareUrlWithContext(newsId, context), ShareSDK.getPlatform(WechatMoments.NAME), newsId + "", column);
                break;
            case R.id.btn_share_wechat:
                shareHelper.shareWebContent(shareContent, topic, "", shareImageUrl,
                        shareHelper.getNewsShareUrlWithContext(newsId, context), ShareSDK.getPlatform(Wechat.NAME), newsId + "", column);
                break;
            case R.id.btn_share_qq:
                shareHelper.shareWebContent(shareContent, topic, "", shareImageUrl,
                        shareHelper.getNewsShareUrlWithContext(newsId, context), ShareSDK.getPlatform(QQ.NAME), newsId + "", column);
                break;
            case R.id.btn_share_sina:
                shareHelper.shareWebContent(shareContent, topic, "", shareImageUrl,
                        shareHelper.getNewsShareUrlWithContext(newsId, context), ShareSDK.getPlatform(SinaWeibo.NAME), newsId + "", column);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the praise-mode empty view when nothing is left in the shown list. It leaves the view
     * as it is when rows remain.
     */
    private void initPraiseMode() {
        if (comments.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.str_not_diss));
            ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
        }
    }

    /**
     * Shows exactly one of the two praise icons.
     */
    public void updatePraiseIcon(boolean isPraised ) {
        greatNormIcon.setVisibility(!isPraised ? View.VISIBLE : View.GONE);
        cancelGreatIcon.setVisibility(!isPraised ? View.GONE : View.VISIBLE);
    }

    private void refreshPraiseState() {
        isPraised = PraiseManager.getInstance().isPraised(newsId + "");
        updatePraiseIcon(isPraised);
    }

    /**
     * When no rotation has run (adIndex -1), the ad at position 0 is opened, which matches a
     * single static banner.
     */
    private void openAdLink() {
        int adPosition = 0;
        if (adList.size() == 0 || adIndex == -1) {
            adPosition = 0;
        } else {
            adPosition = adIndex;
        }
        int adLinkType = adList.get(adPosition).adLinkType;
        if (adLinkType == 1) {
            // For link type 1, a content URL containing the lowercase marker opens the credit
            // screen, with the user id appended when logged in. Any other type-1 URL opens the
            // link-detail screen for this article with the ad's images.
            if (adList.get(adPosition).contentUrl.toLowerCase().contains("duiba")) {
                Account account = getAccountInfo();
                String loadUrl = adList.get(adPosition).contentUrl;
                if (account != null) {
                    loadUrl = loadUrl + "&uid=" + account.getUid();
                }
                Intent intent = new Intent(context, CreditActivity.class);
                intent.putExtra("url", loadUrl);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", topic);
                bundle.putString("article_type", String.valueOf(8));
                bundle.putInt("news_id", newsId);
                bundle.putString("leftImageUrl", adList.get(adPosition).imgUrl);
                bundle.putString("share_pic", adList.get(adPosition).sharePic);
                bundle.putInt("discussClosed", 0);
                intent.putExtras(bundle);
                intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                context.startActivity(intent);
            }
        } else if (adLinkType == 2) {
            // For link type 2, the ids are chosen by the ad's article type: 6 or 3 send
            // articleLinkID as "id", and 20 sends it as "aid", else articleID is used.
            // BaseActivity resolves the target screen, and a null intent opens nothing.
            int adArticleType = adList.get(adPosition).adArticleType;
            int articleLinkID = adList.get(adPosition).articleLinkID;
            int articleID = adList.get(adPosition).articleID;
            String title = adList.get(adPosition).title;
            String linkUrl = adList.get(adPosition).contentUrl;
            Bundle bundle = new Bundle();
            bundle.putInt("id", adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID);
            bundle.putInt("aid", adArticleType == 20 ? articleLinkID : articleID);
            bundle.putString("ti", title);
            bundle.putInt("ty", adArticleType);
            bundle.putString("link", linkUrl);
            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * The progress bar shows only during the first load. The footer shows the loading text only
     * when more pages exist, but its spinner is made visible either way.
     */
    @Override
    public void showLoading() {
        if (isInitData) {
            if (contentInitProgressbar != null)
                contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (footerView != null) {
            if (hasMore) {
                footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            }
            footerView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    /**
     * Records whether more normal pages exist and where the next one starts, and turns load-more
     * on or off to match.
     */
    @Override
    public void setHasMoretData(boolean hasMoreData, String pageCursor, int offset) {
        hasMore = hasMoreData;
        if (!"0".equals(pageCursor) && !StringUtils.isNullOrEmpty(pageCursor)) {
            this.pageCursor = pageCursor;
        }
        // A server offset of 0 or less is replaced by the number of normal comments already
        // loaded, so after 20 rows the next offset is 20.
        if (offset > 0) {
            this.offset = offset;
        } else {
            this.offset = normalComments.size();
        }
        refreshLayout.setEnableLoadMore(hasMoreData);
    }

    /**
     * Detaches the list presenter and drops the reference, so any later request from this fragment
     * would have no presenter.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.commentListPresenter.detach();
        this.commentListPresenter = null;
    }

    /**
     * Cancelling the ad timer stops its messages to the ad handler. Unregistering from EventBus
     * here matches the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public boolean pendingRefresh = false;
    public boolean fromPush = false;
    private boolean firstResume = true;

    /**
     * The first resume is skipped. Later resumes of a fragment opened from a push scroll to the
     * top, which starts a refresh once the top is reached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fromPush && !firstResume) {
            scrollToTop();
        }
        firstResume = false;
    }

    /**
     * The tip is stored for a header built later and written to the view at once if the header
     * already exists.
     */
    public void setAttachmentTip(String tip) {
        this.attachmentTip = tip;
        if (seeProgressView != null)
            seeProgressView.setText(tip);
    }
}
