/*
 * Shows the comments under one social post, with the post itself drawn as a list header. initViews
 * registers with EventBus, creates the list presenter and requests hot and normal comments. The
 * presenter answers through getHotCommentsData and getNomalCommentsData. Only once both hotLoaded
 * and normalLoaded are set does mergeComments combine the two lists and showComments build a fresh
 * adapter. Pull-to-refresh resets the lastId/offset cursor and repeats both requests, while
 * load-more asks only for normal comments and appends them in place. EventBus messages trigger a
 * reload after a new comment and local removal after a successful delete.
 */
package com.galvovex.wuzhou.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.CommentListPresenter;
import cn.talrolor.city.CommentListView;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.Logger;
import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.CommentBaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.comment.adapter.SocialCommentAdapter;
import com.galvovex.wuzhou.comment.bean.CommentDeleteMsg;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.wuzhou.newsdetail.model.LivingResponseEvent;
import com.galvovex.wuzhou.pay.PayCommentBean;
import com.galvovex.wuzhou.socialHub.bean.DynamicSocialListBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's CommentListView and as the adapter's action listener, so the adapter's
 * reply and delete actions come back through onItemClick and onCommentItemDelete.
 */
public class SocialCommentListFragment extends CommentBaseFragment implements CommentListView, SocialCommentAdapter.OnCommentActionListener {

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.comment_list)
    ListView lvCommentList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;



    Column column;
    private int newsId;
    private String topic;
    private boolean canReply;
    private int sourceType;
    private Boolean isInput;
    /**
     * Stays "-1" unless initViews finds a logged-in account.
     */
    private String userId = "-1";
    private Account account;
    /**
     * Paging cursor for normal comments: "0" asks for the first page, refreshComments resets it,
     * and setHasMoretData replaces it only with a non-"0", non-empty value.
     */
    private String lastId = "0";
    private SocialCommentAdapter adapter;
    private CommentListPresenter commentPresenter = null;
    /**
     * commentList is the list the adapter is built from; hotCommentList and normalCommentList hold
     * the raw responses and are recombined by mergeComments.
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> hotCommentList = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalCommentList = new ArrayList<>();

    /**
     * Join flags for the two requests: each callback sets its own flag, the merge runs only when
     * both are set, and mergeComments or showComments clears both again.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    private boolean hasMore = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Set in initViews so the first responses replace the lists and the progress bar is swapped
     * for the list on first display.
     */
    private boolean isFirstLoad = false;
    private FooterView footerView = null;
    /**
     * Starts at 5 and is rewritten by mergeComments to the number of hot comments actually shown,
     * which is then handed to the adapter.
     */
    private int pageSize = 5;
    private int offset = 0;
    /**
     * Touch positions for the swipe-to-hide header; lastMoveDelta keeps the direction of the final
     * move for the ACTION_UP check.
     */
    private float touchDownY = 0;
    private float lastTouchY = 0;
    private float lastMoveDelta;
    private BindPhoneHelper socialHelper;
    private int unusedCount = 0;

    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<>();
    /**
     * Read from the "header" argument; when null, createHeaderView returns an unfilled view.
     */
    private DynamicSocialListBean headerData;

    private boolean isMutualRelation;
    /**
     * Guards addHeaderView so the post header is added only once, even though showComments runs
     * after every full load.
     */
    private boolean headerAdded;
    private SocialConfigPresenterIml socialPresenter;
    /**
     * When 1, refresh only closes the indicator and the first adapter is built with an empty list.
     */
    private int commentType;

    /**
     * Clears both join flags so another pair of responses is needed before the next merge. It then
     * returns a new list: the first pageSize hot comments, each marked as hot, followed by all
     * normal comments.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        int count;
        Logger.e(TAG, TAG + "AAA-getCommentData-0-" + commentList.size());
        normalLoaded = false;
        hotLoaded = false;
        // On the first display only, the progress bar is hidden and the list is shown.
        if (isFirstLoad) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isFirstLoad = false;
        }
        ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
        if (hotComments != null && hotComments.size() > 0) {
            // Caps the hot block at pageSize. With pageSize 5, 8 hot and 12 normal comments give 5
            // + 12 = 17 entries and pageSize stays 5; with 3 hot comments pageSize becomes 3 and
            // the list has 15 entries.
            count = pageSize <= hotComments.size() ? pageSize : hotComments.size();
            pageSize = count;
            for (int i = 0; i < count; i++) {
                hotComments.get(i).setIsHotComment(true);
                comments.add(hotComments.get(i));
            }
        } else {
            // With no hot comments pageSize becomes 0, so the adapter is told there is no hot
            // block.
            pageSize = 0;
        }
        if (normalComments != null && normalComments.size() > 0) {
            comments.addAll(normalComments);
        }
        return comments;
    }

    private void loadHotComments() {
        commentPresenter.getHotComments("" + newsId, sourceType);
    }

    private void loadNormalComments() {
        // Requests the page after the current lastId/offset cursor; the remaining arguments are
        // fixed.
        commentPresenter.getNormalComments("" + newsId, sourceType, lastId, offset, 0, false, null);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. It then shows the list,
     * hides the empty-state views, clears the request flags and closes whichever refresh or
     * load-more indicator is active.
     */
    private void showComments(ArrayList<NewsComment.ListEntity> commentData) {
        Logger.e(TAG, TAG + ":mCommentData:" + commentData.size());
        if (!headerAdded) {
            lvCommentList.addHeaderView(createHeaderView());
            headerAdded = true;
            // The first adapter gets an empty list when commentType is 1, so only the post header
            // is visible.
            adapter = new SocialCommentAdapter(mContext, commentType == 1 ? new ArrayList<>() : commentData, pageSize, this, false);
        } else {
            adapter = new SocialCommentAdapter(mContext, commentData, pageSize, this, false);
        }
        //数据为空时加入一条占位数据
        if ((isRefreshing || (!isRefreshing && !isLoadingMore)) && commentData.size() <= 0) {
            NewsComment.ListEntity entity = new NewsComment.ListEntity();
            entity.setCustomFlag(true);
            commentData.add(entity);
        }


        lvCommentList.setAdapter(adapter);
        lvCommentList.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Inflates the same item layout as the social list (the older variant when
     * readApp.olderVersion is set) and fills it from headerData through BindPhoneHelper.
     */
    private View createHeaderView() {
        if (socialHelper == null)
            socialHelper = new BindPhoneHelper();
        View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.social_list_item_layout_older : R.layout.social_list_item_layout, null);
        ImageView headerImg = view.findViewById(R.id.header_img);
        RelativeLayout layout = view.findViewById(R.id.layout);
        View bottom = view.findViewById(R.id.bottom_line);
        TextView nicknameT = view.findViewById(R.id.author_tv);
        TextView title =  view.findViewById(R.id.title);
        TextView contentText = view.findViewById(R.id.content);
        TextView time =  view.findViewById(R.id.time);
        TextView dianzanT = view.findViewById(R.id.dianzan_tv);
        ImageView dianzan = view.findViewById(R.id.dianzan_iv);
        TextView comment = view.findViewById(R.id.comment_tv);
        TextView attention = view.findViewById(R.id.follow_tv);
        LinearLayout newsitem_tags = view.findViewById(R.id.comment_layout);
        LinearLayout commentPictures = view.findViewById(R.id.ll_videoplayer);
        ImageView imageView1 = view.findViewById(R.id.image1);
        ImageView ivVideoPlayer = view.findViewById(R.id.video_img);
        ImageButton btn_play = view.findViewById(R.id.center_play_icon);
        RecyclerView mRvDiscussImage = view.findViewById(R.id.rv_topic_discuss_image);
        RelativeLayout pl = view.findViewById(R.id.bottom_layout);
        TextView tv_category = view.findViewById(R.id.categoryName);
        TextView tv_time = view.findViewById(R.id.takePhotoTime);
        TextView tv_context = view.findViewById(R.id.areaName);
        TextView tv_position = view.findViewById(R.id.takePhotoPosition);
        TextView tv_gczjNum = view.findViewById(R.id.gpsPosition);
        // Without header data the view is returned with none of its fields bound and no follow
        // listener.
        if (headerData == null) {

            return view;
        }
        bottom.setVisibility(View.VISIBLE);
        if (readApp.isDarkMode) {
            bottom.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_color_dark));
        } else {
            bottom.setBackgroundColor(mContext.getResources().getColor(R.color.item_divider_color_light));
        }

        // Clears the side margins that the item layout has for list rows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        layout.setLayoutParams(layoutParams);

        headerData.isHeaderView = true;
        socialHelper.bindItem(false, false, headerData, mContext, headerImg, nicknameT,
                themeColor, contentText, title, false, time, dianzanT, dianzan, false, newsitem_tags, comment, commentPictures,
                imageView1, mRvDiscussImage, themeData.themeGray == 1, ivVideoPlayer, btn_play, tv_category,
                tv_time, tv_context, tv_position, tv_gczjNum);
        pl.setVisibility(View.GONE);
        // The follow button appears only for another user's post; relateType "3" is recorded as a
        // mutual relation, which the success callback needs to compute the next relation.
        boolean isCurrentUser = socialHelper.isCurrentUser(headerData.userInfo.uid);
        if (!isCurrentUser) {
            attention.setVisibility(View.VISIBLE);
            isMutualRelation = "3".equals(headerData.userInfo.relateType);
            socialHelper.showFollowState(mContext, headerData.userInfo.relateType, attention);
        }
        attention.setOnClickListener(new View.OnClickListener() {
            //关注或取消关注
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Rapid taps show a toast and do nothing; a logged-out user gets CreditLauncher
                // with no bundle instead of a follow request.
                if (ClickGuard.isFastClick()) {
                    ToastUtils.show("请勿频繁点击");
                } else {
                    if (!AppFlags.isLogin) {
                        new CreditLauncher(mActivity, mContext, null);
                    } else {
                        if (socialPresenter == null)
                            socialPresenter = new SocialConfigPresenterIml(mContext);
                        // The follow action is derived from the current relation. On success the
                        // new relateType is stored back on headerData and the button is redrawn,
                        // while failure and start are ignored.
                        String title = socialHelper.getFollowType(headerData.userInfo.relateType);
                        socialPresenter.followUser(socialHelper.getUserId(), headerData.userInfo.uid, title, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                headerData.userInfo.relateType = socialHelper.updateRelateType(headerData.userInfo.relateType, isMutualRelation, result);
                                socialHelper.showFollowState(mContext, headerData.userInfo.relateType, attention);
                            }

                            @Override
                            public void onFail(String errorMsg) {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                }
                // Runs after every tap, including rejected ones, so the analytics click is always
                // recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }


    /**
     * On a CommentMsg on the main thread, clears the shared scroll-up flag so the next upward
     * swipe can post again, then reloads both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg commentMsg) {
        DetailLivingFragment.scrollUpEventPosted = false;
        refreshComments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_comment_list;
    }

    @Override
    protected void setCommentSent(boolean isSent) {

    }

    /**
     * Sets up the presenters, starts the first load, then styles the footer and progress bar and
     * wires refresh and touch handling.
     */
    @Override
    protected void initViews() {

        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commentPresenter = new CommentListPresenter(this);
        commentPresenter.initialize();
        // Set before the requests so their callbacks replace rather than append to the lists.
        isFirstLoad = true;
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        loadHotComments();
        offset = 0;
        loadNormalComments();

        account = getAccountInfo();
        if (account != null) {
            userId = account.getUid() + "";
        }
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.applyTheme(themeColor, readApp.isDarkMode);

        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        // Inherited presenter that onCommentItemDelete uses for deletions.
        presenter = new CommentPresenter(getContext(),this);
        header_view.setPrimaryColor(themeColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                DetailLivingFragment.scrollUpEventPosted = false;
                // Refresh is skipped when isRefreshBlocked returns true; the scroll-up flag is
                // cleared either way.
                if (!isRefreshBlocked()) {
                    refreshComments();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches only normal comments from the current cursor. Without more
                // pages the indicator is closed at once.
                isRefreshing = false;
                isLoadingMore = true;
                if (hasMore) {
                    loadNormalComments();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        //列表滑动时，顶部视图跟随手指上下平移
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Once the fragment is detached or not added, touches are consumed so the list
                // stops reacting.
                if (SocialCommentListFragment.this.isDetached() || !SocialCommentListFragment.this.isAdded() || listview_top == null) {
                    return true;
                }
                float moveY = motionEvent.getY();
                float listviewTopViewTranslationY = listview_top.getTranslationY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = moveY;
                        lastTouchY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaY = moveY - lastTouchY;
                        float destTranslationY = listviewTopViewTranslationY + deltaY;
                        // Moves outside the range are dropped rather than clamped. With height 100
                        // and translation -30, a move of +50 targets 20 and is ignored, so the
                        // view stays at -30.
                        if (destTranslationY <= 0 && destTranslationY >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(destTranslationY);
                        }
                        lastTouchY = moveY;
                        lastMoveDelta = deltaY;

                        break;
                    case MotionEvent.ACTION_UP:
                        // If the last move was upward, posts a sticky LivingResponseEvent with
                        // flag 1, only once until refreshComments or CommentMsg clear the shared
                        // flag.
                        if (lastMoveDelta < 0 && !DetailLivingFragment.scrollUpEventPosted) {
                            DetailLivingFragment.scrollUpEventPosted = true;
                            LivingResponseEvent responseEvent = new LivingResponseEvent();
                            responseEvent.flag = 1;
                            EventBus.getDefault().postSticky(responseEvent);
                        }
                        break;
                    default:
                        break;
                }

                // Returns false so the ListView still scrolls normally.
                return false;
            }
        });
    }

    /**
     * Resets the paging cursor and marks a refresh so the callbacks replace the lists. When
     * commentType is 1, nothing is requested and only the indicator is closed.
     */
    public void refreshComments() {
        isRefreshing = true;
        isLoadingMore = false;
        lastId = "0";
        offset = 0;
        if (commentType == 1) {
            refreshLayout.finishRefresh();
        } else{
            loadHotComments();
            loadNormalComments();
        }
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

    /**
     * Missing keys give newsId 0 and sourceType 0; canReply defaults to true and isInput to
     * false.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        if (bundle.containsKey("Column")) {
            column = (Column) bundle.get("Column");
        }
        // getSerializable yields null when "header" is absent, which leaves the header view empty.
        headerData =  (DynamicSocialListBean) bundle.getSerializable("header");
        newsId = bundle.getInt("newsid");
        topic = bundle.getString("topic");
        canReply = bundle.getBoolean("canReply", true);
        sourceType = bundle.getInt("sourceType");
        isInput = bundle.getBoolean("isInput", false);
    }

    /**
     * Opens the reply dialog for the tapped comment. It first requires ClickGuard, canReply and a
     * login. A user with uType above 0, a blank mobile number and the config flag isMustBingPhone
     * set is sent to the phone-binding screen instead.
     */
    @Override
    public void onItemClick(Object commentEntry) {
        Intent intent = new Intent();
        if (ClickGuard.canClick() && canReply) {
            if (AppFlags.isLogin) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    //未绑定手机号时先进入绑定手机页面
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(mActivity, mContext, bundle, true);
                } else {
                    // The reply target is the base_replay string plus the decoded user name.
                    // setCommentArgs must run before showCommentDialog so the dialog uses this
                    // comment's id.
                    if (!isCommentBlocked()) {
                        NewsComment.ListEntity comment = ((NewsComment.ListEntity) commentEntry);
                        String authorName = getResources().getString(R.string.base_replay) + UrlUtils.decode(comment.getUserName());
                        int commentId = comment.getCommentID();
                        setCommentArgs(commentId, newsId, topic, authorName, column);
                        showCommentDialog(true);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }

                }
            } else {
                new CreditLauncher(mActivity, mContext, null);
            }

        }

    }

    /**
     * A non-empty answer replaces the hot list on refresh or first load and appends otherwise; an
     * empty answer clears it only on refresh. The merge happens here only if normal comments
     * already arrived; otherwise getNomalCommentsData does it.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotComments) {
        if (hotComments != null && hotComments.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                hotCommentList.clear();
                commentList.clear();
            }

            hotCommentList.addAll(hotComments);
        } else {
            if (isRefreshing) {
                hotCommentList.clear();
                commentList.clear();
            }
        }
        hotLoaded = true;
        if (normalLoaded) {
            Logger.e(TAG, TAG + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.e(TAG, TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            showComments(commentList);
        }
    }

    /**
     * The lastId parameter is not read here; the field changes only in setHasMoretData and
     * refreshComments.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> normalComments, String lastId) {
        normalLoaded = true;
        if (normalComments != null && normalComments.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                normalCommentList.clear();
                commentList.clear();

            }
            normalCommentList.addAll(normalComments);
            // Load-more appends straight into commentList and notifies the existing adapter.
            // Clearing normalLoaded keeps the merge below from rebuilding the adapter.
            // normalCommentList is still extended so setHasMoretData can derive the next offset
            // from its size.
            if (isLoadingMore) {
                Logger.e(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                commentList.addAll(normalComments);
                normalLoaded = false;
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        } else {
            if (isRefreshing) {
                normalCommentList.clear();
                commentList.clear();
            }
            // An empty load-more page only closes the indicator and leaves the list unchanged.
            if (isLoadingMore) {
                normalLoaded = false;
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
            }
        }
        if (normalLoaded && hotLoaded) {
            Logger.e(TAG, TAG + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.e(TAG, TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            showComments(commentList);
        }

    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> normalComments) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The progress bar is shown only during the first load, and the footer switches to its loading
     * text only when more pages exist.
     */
    @Override
    public void showLoading() {
        if (isFirstLoad && contentInitProgressbar != null)
            contentInitProgressbar.setVisibility(View.VISIBLE);
        if (footerView != null) {
            if (hasMore)
                footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
        }

    }



    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onCommentItemDelete(HashMap map) {
        // The tracking call is wrapped so a tracking failure cannot stop the delete request.
        try{
            EventTracker.getInstance().trackCommentDelete();
        } catch (Exception e){
            e.printStackTrace();
        }
        if (AppFlags.isLogin) {
            // The result comes back as a CommentDeleteMsg, handled below.
            presenter.deleteComment(map);
        } else {
            new CreditLauncher(mActivity, mContext, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        // Entries are removed locally only when the delete succeeded.
        if(msg.isSuccess()){
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(msg.msg);
            return;
        }
        // Uses the iterator's remove so entries can be dropped during the loop. Every entry with
        // the deleted id is removed, and the adapter is notified after each removal.
        Iterator<NewsComment.ListEntity> iterator = commentList.iterator();
        while (iterator.hasNext()) {
            NewsComment.ListEntity item = iterator.next();
            if (item.getCommentID() == msg.getCommentID()) {
                iterator.remove();
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the list presenter is gone, so no further load requests may be made until
        // initViews creates a new one.
        commentPresenter.detachView();
        commentPresenter = null;
    }

    /**
     * Records the paging state reported by the presenter. Load-more stays enabled only while
     * hasMore is true.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String mLastId, int nextOffset) {
        this.hasMore = hasMore;
        if (!"0".equals(mLastId) && !StringUtils.isNullOrEmpty(mLastId))
            lastId = mLastId;
        // The presenter's next offset when positive, else the number of normal comments loaded.
        // With nextOffset 0 and 20 comments, the next request uses offset 20.
        if (nextOffset > 0)
            offset = nextOffset;
        else
            offset = normalCommentList.size();
        refreshLayout.setEnableLoadMore(hasMore);
    }



}
