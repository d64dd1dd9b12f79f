/*
 * Shows one ask bar's detail page: a collapsing header with cover image, title, status and a
 * title-bar follow button, above a pull-to-refresh list of questions whose first row is an
 * inflated author-info header. getBundleExtras pre-fills id, title and image URLs, initView builds
 * the header and list, and initData creates the presenter, requests page 0 and wires the follow
 * and item clicks. The presenter answers through the AskBarPlusView callbacks (base info, question
 * pages, follow and praise results), which update the shared questionList, pageIndex,
 * isRefreshing, isFollowed and followInProgress fields. EventBus delivers blurred images, reload
 * requests and praise pushes between initView's registration and onDestroy's unregistration.
 */
package com.galvovex.wuzhou.askbarPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AskBarPlusDetailPresenter;
import cn.talrolor.city.AskBarPlusView;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.LoadingView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.askbarPlus.adapter.DetailAskBarPlusQuestionRVListAdapter;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.wuzhou.base.AskBarBaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.view.SelfadaptionImageView;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the AppBarLayout offset listener to fade header parts while scrolling, AskBarPlusView
 * to receive presenter results, and LoadingView, whose hooks are left empty here.
 */
public class AskBarPlusDetailActivity extends AskBarBaseActivity implements AppBarLayout.OnOffsetChangedListener, AskBarPlusView, LoadingView {
    //是否打开可提问
    private boolean isQuestionOpen=false;
    /**
     * True while the author description is fully expanded; both toggle listeners in initAbstract
     * read it to pick expand or collapse and then flip it.
     */
    public boolean isAbstractShow = false;
    /**
     * Handles the JSON reply to a follow or unfollow request, where isfollow is the state that was
     * requested (1 follow, 0 unfollow). On success it relabels both follow buttons, restyles them,
     * shows the new interest count, records isFollowed, sets a cache flag and posts a sticky
     * change event. Any failure only toasts, unless followSilently is set. Whatever the outcome,
     * it clears followSilently and followInProgress last, which lets the follow buttons accept
     * taps again.
     */
    @Override
    public void followResult(String str,int isfollow) {
        try {
            // getBoolean throws when "success" is absent, so such a reply goes to the catch block
            // and is reported as a failure.
            JSONObject jobj = new JSONObject(str);
            boolean success = jobj.getBoolean("success");
            if (success) {
                followButton.setText(isfollow == 1 ? this.getResources().getString(R.string.askbar_followed) : this.getResources().getString(R.string.askbar_follow));
                rightFlowBtn.setText(isfollow == 1 ? this.getResources().getString(R.string.askbar_followed) : this.getResources().getString(R.string.askbar_follow));
                if (themeData.themeGray == 1) {
                    updateFollowStyle(isfollow);
                } else {
                    updateFollowStyle(isfollow);
                }
                // Not followed uses the theme's dialogColor and followed uses a light grey; the
                // same color goes to the header button's text and its rebuilt shape background,
                // matching what getAskBarPlusBaseInfo draws.
                int isfollowColor = isfollow == 0 ? dialogColor : Color.parseColor("#ededed");
                GradientDrawable myGrad = ShapeDrawableUtil.create(DensityUtils.dp2px(mContext, 30), isfollowColor, false, DensityUtils.dp2px(mContext, 1));
                followButton.setTextColor(isfollowColor);
                followButton.setBackground(myGrad);
                // followSilently is true only for the automatic follow sent by commitAnswerSucess,
                // so that follow raises no toast.
                if(!followSilently){
                    ToastUtils.showToast(isfollow == 1 ? this.getResources().getString(R.string.askbar_follow_success) : this.getResources().getString(R.string.askbar_un_follow_success));
                }
                // The count is shown only once base info has arrived; optInt yields 0 when
                // "interestCount" is missing from the reply.
                if(mainInfo != null) {
                    tvAskbarPlusFollowNum.setText(this.getResources().getString(R.string.askbar_follow_flag,
                            String.valueOf(jobj.optInt("interestCount"))));
                }
                isFollowed = isfollow == 1;
                // Stores "1" under this key in the activity cache after each successful follow
                // change.
                mCache.put("is_update_my_askbar_follows_list", "1");
                // Posted sticky, so a subscriber registered later still gets the askbarId and new
                // follow state.
                EventBus.getDefault().postSticky(new EventMessages.FollowChangedEvent(true, askbarId, isfollow));
            } else{
                // The ternary binds after the string concatenation, so the server's "msg" is
                // appended only to the unfollow-failure text.
                if(!followSilently){
                    ToastUtils.showToast(isfollow == 1 ? this.getResources().getString(R.string.askbar_follow_fail) :
                            this.getResources().getString(R.string.askbar_un_follow_fail) + jobj.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Reached for unparsable JSON or a missing "success" or "msg" field; e.getMessage() is
            // appended only in the unfollow case, for the same precedence reason as above.
            if(!followSilently){
                ToastUtils.showToast(isfollow == 1 ? this.getResources().getString(R.string.askbar_follow_fail) :
                        this.getResources().getString(R.string.askbar_un_follow_fail) + e.getMessage());
            }
        }
        // Reset after every outcome so the next tap is handled and the next result toasts
        // normally.
        followSilently = false;
        followInProgress = false;
    }
    private boolean isRefreshing = false;
    private boolean hasQuestions = false;

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        // A failed follow request gets no followResult, so the buttons are let go here.
        followInProgress = false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected boolean isHideNavigation() {return false;}

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    public void showException(final String error) {

    }

    /**
     * Fills the header from the base-info reply and does nothing when the reply or its model is
     * null. It keeps the reply in mainInfo, which the follow count, the ask entry and the item
     * clicks rely on. It also decides from publish status and begin/end times whether questions
     * may be asked, sets the status text, and shows or hides the ask entry from isQuestionOpen.
     */
    @Override
    public  void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse response) {
        if(response!=null && response.getModel()!=null){
            mainInfo=response;
            tvAskBarPlusTitle.setText(response.getModel().getTitle());
            askbarTitle = response.getModel().getTitle();
            // The current time is formatted and parsed with the same pattern as the server times,
            // so all three dates compare on one basis.
            Date nowDate = DateUtils.parseDateOrNull(DateUtils.now(), "yyyy-MM-dd HH:mm:ss");

            Date beginDate = DateUtils.parseDateOrNull(response.getModel().getBeginTime(),"yyyy-MM-dd HH:mm:ss");
            // A begin time that yields null falls back to now, so the default start-time text
            // below can still be formatted.
            if(beginDate == null) {
                beginDate = nowDate;
            }
            // Default time text; the time checks below may overwrite it with a start-time or
            // end-time version.
            askbarTimeText =String.format(mContext.getResources().getString(R.string.askbar_start_time), DateUtils.formatFutureDate(nowDate, beginDate));
            tvAskbarPlusFollowNum.setText(this.getResources().getString(R.string.askbar_follow_flag,
                    String.valueOf(response.getModel().getInterestCount())));
            tvAskbarPlusFollowNum.setTextColor(dialogColor);
            topImgUrl = response.getModel().getImgUrl();
            authorFaceUrl = response.getModel().getAuthorFace();
            if (!StringUtils.isEmpty(authorFaceUrl)) {
                Glide.with(mContext)
                        .load(authorFaceUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(roungImgAskbarPlusPhoto);
                // In the gray theme the gray filter is applied to the avatar view right after the
                // image load is requested.
                if (themeData.themeGray == 1)
                    GrayUtils.applyGray(roungImgAskbarPlusPhoto);
            }
            if (!StringUtils.isEmpty(topImgUrl)) {
                Glide.with(mContext)
                        .load(topImgUrl).
                        placeholder(mContext.getResources().getDrawable(R.drawable.holder_169))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                        into(imgAskbarPlusDetailTopImg);
                if (themeData.themeGray == 1)
                    GrayUtils.applyGray(imgAskbarPlusDetailTopImg);
            }
            tvAskbarPlusFollowNum.setTextColor(dialogColor);
            // Same rule as followResult: theme color when not followed, light grey when followed,
            // for text and shape background alike.
            int isfollowColor = response.getModel().getIsFollow() == 0 ? dialogColor : Color.parseColor("#ededed");
            GradientDrawable myGrad = ShapeDrawableUtil.create(DensityUtils.dp2px(mContext, 30), isfollowColor, false, DensityUtils.dp2px(mContext, 1));
            followButton.setTextColor(isfollowColor);

            followButton.setBackground(myGrad);

            // An empty author name hides the view; a non-empty one sets text without changing
            // visibility.
            if (!StringUtils.isEmpty(response.getModel().getAuthorName())) {
                authorNameText.setText(response.getModel().getAuthorName());
            }  else {
                authorNameText.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(response.getModel().getAuthorTitle())) {
                StringUtils
                        .setTextWithContext(mContext, authorJobText, response.getModel().getAuthorTitle());
            } else {
                authorJobText.setVisibility(View.GONE);
            }
            // The description block is visible only for a non-empty description; initAbstract then
            // handles the three-line truncation and the toggle.
            if(!StringUtils.isEmpty(response.getModel().getAuthorDesc())) {
                abstractLayout.setVisibility(View.VISIBLE);
                initAbstract(response.getModel().getAuthorDesc());
            } else {
                abstractLayout.setVisibility(View.GONE);
            }
            Logger.e(TAG_LOG, TAG_LOG+"-getAskCount:"+response.getModel().getAskCount());
            // askbar_questions_count is a format string that receives the ask count as its
            // argument.
            tvAskbarPlusQuestionNum.setText(getResources().getString(R.string.askbar_questions_count,
                    response.getModel().getAskCount()));
            tvAskbarPlusQuestionNum.setTextColor(dialogColor);
            followButton.setText(response.getModel().getIsFollow() == 1 ? this.getResources().getString(R.string.askbar_followed) :
                    this.getResources().getString(R.string.askbar_follow));
            rightFlowBtn.setText(response.getModel().getIsFollow() == 1 ? this.getResources().getString(R.string.askbar_followed) :
                    this.getResources().getString(R.string.askbar_follow));
            // The status text and the ask entry are updated in every theme.
            {
                updateFollowStyle(response.getModel().getIsFollow());
                // 发布状态为3表示已结束，否则按开始、结束时间判断问吧状态
                if(response.getModel().getPublishStatus() == 3) {
                    getResources().getString(R.string.askbar_question_end);

                    tvAskbarPlusQuestionStatus.setText(getResources().getString(R.string.askbar_question_end));
                    isQuestionOpen = false;
                    // An ended ask bar hides the ask entry at once; the time checks are skipped.
                    tvTopicDetailITake.setVisibility(View.GONE);
                }else{
                    Date beginDate1 = DateUtils.parseDateOrNull(response.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                    Date endDate = DateUtils.parseDateOrNull(response.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    // If either time yields null, neither the status text nor the ask entry
                    // visibility is touched, so both keep their earlier state.
                    if(beginDate1 != null && endDate != null) {
                        // If the end time is not after the begin time, no status text is set, but
                        // the entry visibility below still follows whatever isQuestionOpen held
                        // before.
                        if (endDate.after(beginDate1)) {
                            //当前时间和开始时间进行比较
                            if (nowDate.before(beginDate1)) {
                                askbarTimeText =String.format(mContext.getResources().getString(R.string.askbar_start_time),DateUtils.formatFutureDate(nowDate, beginDate));
                                String dateStr=DateUtils.formatFutureDate(nowDate, beginDate1);
                                String all=getResources().getString(R.string.askbar_question_no_start)+" "+askbarTimeText;
                                tvAskbarPlusQuestionStatus.setText(all);
                                isQuestionOpen = false;
                            } else if(nowDate.after(beginDate1) && nowDate.before(endDate)) {
                                askbarTimeText =String.format(mContext.getResources().getString(R.string.askbar_end_time),DateUtils.formatFutureDate(nowDate, endDate));

                                String dateStr=DateUtils.formatFutureDate(nowDate, endDate);
                                String dateTip=String.format(mContext.getResources().getString(R.string.askbar_end_time),dateStr);
                                // askbarTimeText was just set by String.format, so dateTip is used
                                // only if that formatted text comes out empty.
                                String all=getResources().getString(R.string.askbar_question_staring)+" "+(TextUtils.isEmpty(askbarTimeText)||askbarTimeText.equals("") ? dateTip : askbarTimeText);
                                tvAskbarPlusQuestionStatus.setText(all);
                                isQuestionOpen = true;
                            } else if(nowDate.after(endDate)){
                                String dateStr=DateUtils.formatFutureDate(nowDate, endDate);
                                String dateTip=getResources().getString(R.string.askbar_question_end);
                                String all=getResources().getString(R.string.askbar_question_end);
                                tvAskbarPlusQuestionStatus.setText(all);
                                isQuestionOpen = false;
                            }

                        }
                        tvTopicDetailITake.setVisibility(isQuestionOpen ? View.VISIBLE : View.GONE);
                    }

                }
            }
            // isFollowed decides whether the next tap asks to follow (1) or unfollow (0); authorId
            // is the int author id turned into text for the follow request.
            isFollowed = response.getModel().getIsFollow() == 1;
            authorId = response.getModel().getAuthorID() + "";
        }

    }

    /**
     * Restyles the title-bar follow button by changing its existing background, which must be a
     * GradientDrawable or the cast throws. Not followed: theme color for stroke and fill, with
     * white text, or the dark item color in dark mode. Followed: grey or dark stroke and text,
     * with a fill that is transparent in one-key gray, dark in dark mode, and white otherwise.
     */
    private void updateFollowStyle(int isfollow) {
        if (isfollow == 0) {
            GradientDrawable rightFlowBtnDrawable = (GradientDrawable) rightFlowBtn.getBackground();
            rightFlowBtnDrawable.setStroke(DensityUtils.dp2px(mContext, 1), Color.parseColor(themeData.themeColor));
            rightFlowBtnDrawable.setColor(Color.parseColor(themeData.themeColor));
            rightFlowBtn.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
        } else {
            GradientDrawable rightFlowBtnDrawable = (GradientDrawable) rightFlowBtn.getBackground();
            rightFlowBtnDrawable.setStroke(DensityUtils.dp2px(mContext, 1), readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : getResources().getColor(R.color.one_key_grey));
            rightFlowBtnDrawable.setColor(readApp.isOneKeyGray ? getResources().getColor(R.color.transparent) : readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
            rightFlowBtn.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : getResources().getColor(R.color.one_key_grey));
        }
    }

    /**
     * Null until the first non-null base info arrives; the follow count, the ask entry and the
     * item click bundle check it before use.
     */
    private AskBarPlusMainInfoResponse mainInfo;
    /**
     * Merges one page of questions into questionList, which the adapter shares. A refresh
     * (isRefreshing) clears the list first; pageIndex advances only when the page had items.
     * Example: a refresh returns 10 items, so pageIndex goes 0→1 and the list is replaced by those
     * 10. A loadMore with "1" that returns nothing leaves the list and pageIndex unchanged. isall
     * goes straight to setEnableLoadMore, and both refresh and load-more animations are always
     * finished.
     */
    @Override
    public void getAskBarPlusQuestionListData(boolean isall, int pageNumber,int pageCount,AskBarPlusQuestListResponse listResponse) {
        ArrayList<AskBarPlusQuestListResponse.ListEntity> listTemp = listResponse.getList();
        if(listTemp!=null && listTemp.size()>0){
            pageIndex+=1;
            if(isRefreshing) {
                questionList.clear();
            }
            Logger.e(TAG_LOG,TAG_LOG+"-getAskBarPlusQuestionListData-0-");
            questionList.addAll(listTemp);
            hasQuestions = true;
        }else {
            if(isRefreshing) {
                questionList.clear();
            }
            hasQuestions = false;
            Logger.e(TAG_LOG,TAG_LOG+"-getAskBarPlusQuestionListData-1-");
        }
        // The empty view is judged only on a refresh or the first load, so an empty load-more page
        // never shows it; it sits inside the list header and gets 50dp top padding when shown.
        if (isRefreshing || isFirstLoad) {
            isFirstLoad=false;
            if (emptyView != null) {
                emptyView.setVisibility(questionList.size() == 0 ? View.VISIBLE : View.GONE);
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setPadding(0, DensityUtils.dp2px(mContext, 50), 0, 0);
                }
            }
        }
        questionAdapter.notifyDataSetChanged();
        // Cleared before the next request so a later load-more appends instead of replacing.
        isRefreshing = false;
        refreshLayout.setEnableLoadMore(isall);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Runs after a question is submitted: it reloads from page 0 as a refresh and, if the user
     * isn't following yet, sends a follow request (state 1) with followSilently on, so no toast
     * appears.
     */
    @Override
    public void commitAnswerSucess() {
        isRefreshing = true;
        pageIndex = 0;
        followSilently = true;
        //提交回答后，未关注时自动关注
        if (!isFollowed) {
            userId = getAccountInfo().getUid() + "";
            if (null != detailAskBarPlusPresenterIml) {
                detailAskBarPlusPresenterIml.follow(userId, askbarId + "", authorId + "", isFollowed ? 0 : 1);
            }
        }
        if (null != detailAskBarPlusPresenterIml) {
            detailAskBarPlusPresenterIml.loadQuestions(askbarId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        }
    }

    /**
     * Applies a praise reply: reads "praiseCount" and "qid", sets the count on the first question
     * with that qid, then redraws the whole list. An empty reply is ignored, and JSON errors are
     * swallowed without changing anything.
     */
    @Override
    public void priaseResult(String serverResponse){
        if(!StringUtils.isEmpty(serverResponse)){
            try {
                JSONObject jsonObject = new JSONObject(serverResponse);
                int count = jsonObject.getInt("praiseCount");
                int qid = jsonObject.getInt("qid");
                Logger.e("prise-onSuccess","prise-onSuccess:"+count);
                for (AskBarPlusQuestListResponse.ListEntity entity : questionList) {
                    if (entity.getQid() == qid) {
                        entity.setPraiseCount(count);
                        break;
                    }

                }
                questionAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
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
     * ButterKnife binds this handler to five views. Both back buttons call fromGetuiFinish and
     * both share buttons open the share dialog. The ask entry first requires login, then phone
     * binding when the account type is above 0, no mobile is stored and the config demands it, and
     * only then opens the question bottom sheet through BaoLiaoChecker.
     */
    @OnClick({R.id.collapsing_right_share, R.id.tv_topic_detail_i_take, R.id.right_share, R.id.collapsing_left_back, R.id.left_back})
    public void OnClick(View mView) {
        switch (mView.getId()) {
            case R.id.collapsing_left_back:
            case R.id.left_back:
                fromGetuiFinish();
                break;
            case R.id.collapsing_right_share:
            case R.id.right_share:
                shareShowAskPlus();
                break;
            case R.id.tv_topic_detail_i_take:
                Intent intent = new Intent();
                if (AppFlags.isLogin) {
                    // A logged-in user without a bound phone is sent to the bind-phone screen
                    // instead, and the ask flow stops here.
                    if(getAccountInfo() != null && getAccountInfo().getuType() > 0 &&
                            StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone ) {
                        Bundle args = new Bundle();
                        args.putBoolean("isBingPhone", true);
                        args.putBoolean("isChangePhone", false);
                        new CreditLauncher(this, mContext, args, true);
                        return;
                    }
                    BaoLiaoChecker.getInstance().check(mContext, new BaoLiaoChecker.LoginCallback() {

                        @Override
                        public void onResult(boolean loggedin) {
                            if (loggedin) {
                                // Before base info arrives there is no title or publish status to
                                // pass, so a tap in that window does nothing.
                                if (mainInfo != null) {
                                    userId = getAccountInfo().getUid() + "";
                                    showAskBarQuestionCommit(mainInfo.getModel().getTitle(), mainInfo.getModel().getPublishStatus()+"",
                                            mainInfo.getModel().getAid()+"", userId, AskBarPlusDetailActivity.this);
                                    mAskBarMyBottomSheetDialog.showDialog();
                                }
                            }
                        }
                    });
                } else {
                    // Not logged in: opens login with no extra arguments.
                    new CreditLauncher(this, mContext, null);
                }
                break;
        }
    }

    /**
     * Set when either follow button sends a request and cleared by followResult or showError;
     * while true, follow taps return early, so only one follow request is in flight.
     */
    private boolean followInProgress = false;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.collapsing_askbar_plus)
    CollapsingToolbarLayout collapsingAskbarPlus;
    @BindView(R.id.appbar_layout_askbar_plus)
    AppBarLayout appbarLayoutAskbarPlus;
    @BindView(R.id.askbar_plus_toolbar)
    Toolbar askbarPlusToolbar;
    @BindView(R.id.lv_askbar_plus_question_list)
    XRecyclerView lvAskbarPlusQuestionList;
    @BindView(R.id.tv_askbar_plus_title)
    TextView tvAskBarPlusTitle;//标题
    @BindView(R.id.rl_ask_bar_plus_top_info)
    RelativeLayout rlAskBarPlusTopInfo;
    @BindView(R.id.img_askbar_plus_detail_top_img)
    SelfadaptionImageView imgAskbarPlusDetailTopImg;//上面的封面图
    @BindView(R.id.tv_askbar_plus_question_status)
    TextView tvAskbarPlusQuestionStatus;//提问的状态
    @BindView(R.id.tv_askbar_plus_question_num)
    TextView tvAskbarPlusQuestionNum;//提问的数量
    @BindView(R.id.roung_img_askbar_plus_photo)
    CircleImageView roungImgAskbarPlusPhoto;//头像
    /**
     * These header views aren't bound by ButterKnife; initView looks them up in the inflated
     * author-info header, so they are null until initView has run.
     */
    TextView abstractText;//简介
    FrameLayout abstractLayout;
    LinearLayout abstractSwitchLayout;
    ImageView abstractSwitchImage;
    @BindView(R.id.tv_askbar_plus_follow_num)
    TextView tvAskbarPlusFollowNum; //关注数量Text
    TextView followButton; //关注按钮
    TextView authorNameText;//作者Text
    TextView authorJobText;//职业Text
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn; // 标题右关注按钮
    @BindView(R.id.right_share)
    ImageView rightShare; // 标题右分享按钮
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare; // 折叠栏右分享按钮
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;//提出疑问
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack; // 折叠栏左返回按钮
    @BindView(R.id.left_back)
    ImageView leftBack; // 标题左返回按钮
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;

    /**
     * Records which of three scroll zones the last offset fell into, so onOffsetChanged applies
     * its one-time changes only when the zone changes.
     */
    private enum CollapsingToolbarLayoutState
    {
        EXPANDED,     /**< 展开状态. */
        COLLAPSED,    /**< 折叠状态. */
        INTERNEDIATE  /**< 中间状态. */
    }
    private CollapsingToolbarLayoutState collapsingState;//记录折叠状态
    /**
     * Text form of the int "news_id" extra, which is "0" when the extra is absent.
     */
    private String askbarId;
    private String authorId;
    private String askbarTitle;
    private String columnFullName;
    private String askbarTimeText;
    private String topImgUrl;
    private String authorFaceUrl;
    /**
     * Page number sent to the presenter as text; set to 0 for every refresh and incremented after
     * each non-empty page.
     */
    private int pageIndex = 0;
    private boolean followSilently = false;
    /**
     * The same list instance is given to the adapter in initView and never replaced, so edits show
     * after notifyDataSetChanged.
     */
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList = new ArrayList<>();
    private DetailAskBarPlusQuestionRVListAdapter questionAdapter;//提问列表
    private View authorInfoView;
    private String userId;
    private boolean isFollowed=false;
    private LinearLayout emptyView;//空数据布局
    /**
     * Runs on an EventBus background thread (ASYNC), so every view update is posted to the UI
     * thread; the blurred bitmap is also cached under a key that includes askbarId.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final EventMessages.BlurredImageEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(event.bitmap);
            }
        });
        final Bitmap bitmap = event.bitmap;
        mCache.putBitmap("askbar_top_img_bitmap" + askbarId, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }
    /**
     * Single place where description text is set, through StringUtils so context-dependent
     * formatting is applied.
     */
    private void setAbstractText(String abstractTextString)
    {
        StringUtils.setTextWithContext(mContext,abstractText,abstractTextString);
    }
    /**
     * Shows the author description collapsed to three lines ending in "..." with an
     * expand/collapse switch, or hides the block when the description is null or blank. Line
     * counts are known only after layout, so truncation waits for a global layout pass; the
     * toggles then recompute the cut from the current layout each time.
     */
    private void initAbstract(String authorDesc) {
        if(authorDesc != null && !authorDesc.trim().equals("")) {
            abstractText.setVisibility(View.VISIBLE);
            // If formatting leaves nothing, the text view is hidden, even though the layout and
            // listeners below are still set up.
            if (!StringUtils.formatText(authorDesc, mContext).equals("")) {
                final String formatted = StringUtils.formatText(authorDesc, mContext);
                setAbstractText(formatted);
            } else {
                abstractText.setVisibility(View.GONE);
            }


            final String formatted = StringUtils.formatText(authorDesc, mContext);
            final StringBuffer abstractBuffer =new StringBuffer(formatted);
            // The listener removes itself first, so the truncation runs only on the first layout
            // pass after this call.
            abstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (abstractText.getLineCount() > 3) {
                        int startIndex = 0;
                        // getLineEnd(2) is the end offset of the third line. Example: if it
                        // returns 90, the first 86 characters are kept and "..." is added, leaving
                        // room on that line for the dots.
                        int endIndex = abstractText.getLayout().getLineEnd(2);
                        CharSequence newSequence = abstractBuffer.subSequence(startIndex, endIndex - 4);
                        String currentText = newSequence + "...";
                        setAbstractText(currentText);
                        abstractSwitchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        abstractSwitchImage.setVisibility(View.VISIBLE);
                        abstractSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        abstractSwitchImage.setVisibility(View.GONE);
                        abstractSwitchLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Expanding sets the full text, then measures it again with a two-character probe
            // appended. If the probe adds a line, the last line is nearly full and a trailing
            // newline is added; otherwise the text stays as is. The switch icon is tinted with
            // dialogColor when expanded. Collapsing cuts at the third line's end, as on first
            // layout. ClickGuard drops rapid repeat taps.
            abstractSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    if (!ClickGuard.isFastClick()) {
                        if (!isAbstractShow) {
                            setAbstractText(formatted);
                            int lineCount = abstractText.getLineCount();
                            setAbstractText(formatted + "你好");
                            if (lineCount < abstractText.getLineCount()) {//中文能换行的时候
                                setAbstractText(formatted + "\n");
                            } else {//中文不能换行的时候
                                setAbstractText(formatted);
                            }
                            Drawable d = BitmapUtils.tintList(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));

                            abstractSwitchImage.setBackgroundDrawable(d);


                        } else {
                            int startIndex = 0;
                            int endIndex = abstractText.getLayout().getLineEnd(2);
                            CharSequence newSequence = abstractBuffer.subSequence(startIndex, endIndex - 4);
                            String currentText = newSequence + "...";
                            setAbstractText(currentText);
                            abstractSwitchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
            // Same toggle logic on the icon itself, so a tap on the icon or on its surrounding
            // layout behaves the same.
            abstractSwitchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    if (!ClickGuard.isFastClick()) {
                        if (!isAbstractShow) {
                            setAbstractText(formatted);
                            int lineCount = abstractText.getLineCount();
                            setAbstractText(formatted + "你好");
                            if (lineCount < abstractText.getLineCount()) {//中文能换行的时候
                                setAbstractText(formatted + "\n");
                            } else {//中文不能换行的时候
                                setAbstractText(formatted);
                            }
                            Drawable d = BitmapUtils.tintList(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));

                            abstractSwitchImage.setBackgroundDrawable(d);

                        } else {
                            int startIndex = 0;
                            int endIndex = abstractText.getLayout().getLineEnd(2);
                            CharSequence newSequence = abstractBuffer.subSequence(startIndex, endIndex - 4);
                            String currentText = newSequence + "...";
                            setAbstractText(currentText);
                            abstractSwitchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
        } else {
            // A null or blank description hides both the text and its container.
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the share dialog for this ask bar with a link built from the configured web base URL
     * plus askbarId. The cover image URL is used when present and "" otherwise. Nothing is shown
     * until a title is known, either from the extras or from base info. The column id is
     * parentColumn's, or -1 when there is none.
     */
    public void shareShowAskPlus(){
        String request_id = null, type = null, url = null, strMessage = null, imgUrl = null;
        request_id = "-1";
        strMessage = "";
        type = "0";
        imgUrl = !StringUtils.isEmpty(topImgUrl) ? topImgUrl : (!StringUtils.isEmpty(topImgUrl) ? topImgUrl : "");
        url = ServerConfig.getInstance().getWebBaseUrl() + "/askPlusColumn?newsid="+askbarId+"_wzrbs";
        if (!StringUtils.isEmpty(askbarTitle) && !StringUtils.isEmpty(url)) {
            NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(mContext, askbarTitle,
                    parentColumn != null ? parentColumn.columnId : -1,columnFullName,
                    strMessage,type, request_id, imgUrl, url, askbarId + "","" + askbarId,
                    null, null);
            // The dialog is created before its target type is set and its poster route removed,
            // and only then shown.
            dialog.createShareDialog(this, false, 10);
            dialog.setTargetType("102");
            dialog.removePosterRoute();
            dialog.showShareDialog();
        }
    }

    /**
     * Builds views before data loads: it registers for EventBus once, because registering the same
     * subscriber twice makes EventBus throw. It sizes the header at a 17:9 ratio of screen width
     * and tints icons white for the expanded bar and grey for the toolbar. It inflates the author
     * header into the list, attaches the adapter and sets up pull-to-refresh and load-more.
     * Example height: width 1080 gives 1080/17 = 63 by integer division, then 63*9 = 567.
     */
    @Override
    protected void initView() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);
        final ViewGroup.LayoutParams params = collapsingAskbarPlus.getLayoutParams();
        params.height = DensityUtils.getScreenWidth(mContext)/17*9;
        collapsingAskbarPlus.setLayoutParams(params);
        collapsingLeftBack.setImageDrawable(BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.white)));
        collapsingRightshare.setImageDrawable(BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.white)));
        leftBack.setImageDrawable(BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.gray_888888)));
        rightShare.setImageDrawable(BitmapUtils.tint(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.gray_888888)));

        // Eight radii of 80 give every corner the same rounding, as x/y pairs for four corners, on
        // a dialogColor fill for the ask entry.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadii(new float[]{80F, 80F, 80F, 80F, 80F, 80F, 80F, 80F});
        tvTopicDetailITake.setBackgroundDrawable(drawable);

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(dialogColor);
        drawable1.setCornerRadii(new float[]{80F, 80F, 80F, 80F, 80F, 80F, 80F, 80F});
        tvTopicDetailITake.setBackgroundDrawable(drawable1);

        // Inflated with no parent, so its layout params come from the head_askbar child widened to
        // full screen width; it becomes the list's first row.
        authorInfoView = LayoutInflater.from(mContext).inflate(R.layout.activity_askbar_plus_detail_author_info, null);
        final LinearLayout    layoutHead = (LinearLayout) authorInfoView.findViewById(R.id.head_askbar);
        ViewGroup.LayoutParams lp = layoutHead.getLayoutParams();
        lp.width=DensityUtils.getScreenWidth(mContext);
        authorInfoView.setLayoutParams(lp);
        followButton = (TextView) authorInfoView.findViewById(R.id.tv_askbar_plus_is_follow);
        authorNameText = (TextView) authorInfoView.findViewById(R.id.tv_askbar_plus_author_name);
        authorJobText = (TextView) authorInfoView.findViewById(R.id.tv_askbar_plus_author_job);
        abstractText = (TextView) authorInfoView.findViewById(R.id.tv_special_abstract);
        abstractLayout = (FrameLayout) authorInfoView.findViewById(R.id.topic_abstract_layout);

        abstractSwitchLayout = (LinearLayout) authorInfoView.findViewById(R.id.img_switch_layout);
        abstractSwitchImage = (ImageView) authorInfoView.findViewById(R.id.topic_img_switch);


        // The empty-state view lives in the header, so "no questions" shows below the author info
        // instead of replacing it.
        emptyView= (LinearLayout) authorInfoView.findViewById(R.id.rl_pub_empty);
        //特定机型下调整列表的顶部间距
        ViewGroup.LayoutParams refreshLP = lvAskbarPlusQuestionList.getLayoutParams();
        String deviceModel = DeviceUtils.getDeviceModel();
        // On devices where the fix is needed and that are either one of two listed models or have
        // a notch, the list is pulled up 25dp; this only applies when its params are
        // SmartRefreshLayout's own.
        if (DeviceUtils.needsTopMarginFix() && (("ANA-AN00".equals(deviceModel) || "MI 9".equals(deviceModel)) || DeviceUtils.hasNotch())) {
            if (refreshLP instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout.LayoutParams) {
                ((com.scwang.smartrefresh.layout.SmartRefreshLayout.LayoutParams) refreshLP).topMargin = -DensityUtils.dp2px(mContext, 25);
                lvAskbarPlusQuestionList.setLayoutParams(refreshLP);
            }
        }


        // The header is added before the adapter is set.
        lvAskbarPlusQuestionList.addHeaderView(authorInfoView);
        lvAskbarPlusQuestionList.setRefreshProgressStyle(22);
        lvAskbarPlusQuestionList.setLoadingMoreProgressStyle(22);
        questionAdapter = new DetailAskBarPlusQuestionRVListAdapter(mContext, this, questionList);
        lvAskbarPlusQuestionList.setCurrentColumnID(askbarId);
        lvAskbarPlusQuestionList.setAdapter(questionAdapter);
        lvAskbarPlusQuestionList.setLayoutManager(new LinearLayoutManager(this));//设置布局
        lvAskbarPlusQuestionList.setNestedScrollingEnabled(true);
        appbarLayoutAskbarPlus.addOnOffsetChangedListener(this);
        // The collapsed toolbar starts invisible; onOffsetChanged fades it in as the header
        // scrolls away.
        askbarPlusToolbar.setAlpha(0.f);
        header_view.setPrimaryColor(dialogColor);
        // Load-more sends the userId field as it stands, while refresh sends the current uid or ""
        // when there is no account.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = false;
                hasQuestions = true;
                detailAskBarPlusPresenterIml.loadMore(askbarId, userId, pageIndex + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the next list result as a refresh so it replaces the list from page 0.
                isRefreshing = true;
                hasQuestions = false;
                pageIndex = 0;
                detailAskBarPlusPresenterIml.loadQuestions(askbarId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
            }
        });

        StatusBarUtils.applyStatusBar(this);


    }

    /**
     * Assumes initView has already run, since it uses questionAdapter and followButton created
     * there. It loads the images passed in the extras, creates the presenter, requests page 0, and
     * wires both follow buttons, question taps and the toolbar tap.
     */
    @Override
    protected void initData() {
        Logger.e(TAG_LOG,TAG_LOG+",imageTopPath:"+topImgUrl);
        if (!StringUtils.isEmpty(topImgUrl)) {
            Glide.with(mContext)
                    .load(topImgUrl).
                    placeholder(mContext.getResources().getDrawable(R.drawable.holder_169))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(imgAskbarPlusDetailTopImg);
            if (themeData.themeGray == 1)
                GrayUtils.applyGray(imgAskbarPlusDetailTopImg);
        }
        if (!StringUtils.isEmpty(authorFaceUrl)) {
            Glide.with(mContext)
                    .load(authorFaceUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(roungImgAskbarPlusPhoto);
            if (themeData.themeGray == 1)
                GrayUtils.applyGray(roungImgAskbarPlusPhoto);
        }
        detailAskBarPlusPresenterIml = new AskBarPlusDetailPresenter(this);
        detailAskBarPlusPresenterIml.loadQuestions(askbarId, getAccountInfo() != null ? getAccountInfo().getUid() + "" : "", pageIndex + "");
        rightFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the fast-click guard and the in-flight flag have to pass before a follow
                // request is sent.
                if (ClickGuard.isFastClick())
                    return;
                if(followInProgress)
                    return ;
                if (AppFlags.isLogin) {
                    userId = getAccountInfo().getUid() + "";
                    followSilently = false;
                    if (null != detailAskBarPlusPresenterIml) {
                        followInProgress = true;
                        // The requested state is the opposite of isFollowed: 1 to follow, 0 to
                        // unfollow.
                        detailAskBarPlusPresenterIml.follow(userId, askbarId + "", authorId + "", isFollowed ? 0 : 1);
                    }
                } else {
                    // Logged-out users are sent to login with isAskBarLogin set instead.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAskBarLogin", true);
                    new CreditLauncher(AskBarPlusDetailActivity.this, mContext, bundle);
                }
            }
        });
        // The header follow button has the same gating and request as the title-bar button.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                if(followInProgress)
                    return ;
                if (AppFlags.isLogin) {
                    userId = getAccountInfo().getUid() + "";
                    followSilently = false;
                    if (null != detailAskBarPlusPresenterIml) {
                        followInProgress = true;
                        detailAskBarPlusPresenterIml.follow(userId, askbarId + "", authorId + "", isFollowed ? 0 : 1);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAskBarLogin", true);
                    new CreditLauncher(AskBarPlusDetailActivity.this, mContext, bundle);
                }
            }
        });
        questionAdapter.setOnItemClickListener(new DetailAskBarPlusQuestionRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AskBarPlusQuestListResponse.ListEntity listEntity=questionList.get(position);
                Logger.e(TAG_LOG,TAG_LOG+"-listEntity-1-position:"+listEntity.getContent());
                // Only answered questions open the question detail; unanswered ones ignore taps.
                if (!StringUtils.isEmpty(listEntity.getAnswerContent())) {
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("askbar_aid", askbarId);
                    bundle.putSerializable("askbar_question", listEntity);
                    // The ask bar's own details are passed once its base info has come.
                    if (mainInfo != null) {
                        bundle.putInt("askbar_author_id", mainInfo.getModel().getAuthorID());
                        bundle.putString("askbar_top_img", mainInfo.getModel().getImgUrl());
                        bundle.putString("askbar_title", mainInfo.getModel().getTitle());
                    }
                    bundle.putString("askbar_question_qid", String.valueOf(listEntity.getQid()));
                    mIntent.putExtras(bundle);
                    mIntent.setClass(mContext, AskBarPlusQuestionDetailActivity.class);
                    startActivity(mIntent);
                }


            }
        });
        // Tapping the collapsed toolbar scrolls the list to the top and expands the header with
        // animation.
        askbarPlusToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvAskbarPlusQuestionList.smoothScrollToPosition(0);
                appbarLayoutAskbarPlus.setExpanded(true, true);
            }
        });
    }
    /**
     * Capped at 3. Together with isFirstOffsetChange it skips the first two offset callbacks: the
     * first only counts, and the second flips isFirstOffsetChange to false.
     */
    private int offsetChangeCount = 0;
    private boolean isFirstOffsetChange = true;

    private int loadCount = 0;
    private int lastCount = 0;
    private boolean isFirstLoad=true;/** 首次进入详情的是不是加载数据 */


    /**
     * verticalOffset is 0 when fully expanded and negative when scrolled up. Past half the range
     * the toolbar fades in while the top info and header follow button fade out; before half, the
     * title fades out. Example: range 400 gives half 200. Offset -300 gives (300-200)/200 = 0.5
     * for the toolbar and 0.5 for the top info; offset -100 gives a title alpha of (200-100)/200 =
     * 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (offsetChangeCount < 3) {
            offsetChangeCount++;
        }
        if (!isFirstOffsetChange) {
            int scrollRange = appBarLayout.getTotalScrollRange();
            float percentage = 0;
            int maxHalfScroll = scrollRange / 2;
            int offsetAbs = Math.abs(verticalOffset);
            if (offsetAbs >= maxHalfScroll) {
                percentage = ((float) (offsetAbs - maxHalfScroll) / (float) (maxHalfScroll));
                askbarPlusToolbar.setAlpha(percentage);
                rlAskBarPlusTopInfo.setAlpha(1 - percentage);
                topic_toolbar_view.setAlpha(percentage);
                imgTopicDetailBackTopImg.setAlpha(percentage);
                imgTopicDetailBackTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                followButton.setAlpha(1 - percentage);
                Logger.e(TAG_LOG,TAG_LOG+"-onOffsetChanged--percentage-1--percentage,"+(1 - percentage));

            } else {
                tvAskBarPlusTitle.setAlpha(((float) (maxHalfScroll -offsetAbs) / (float) (maxHalfScroll)));
            }
            // Zone changes: at 0 it is EXPANDED, with alphas restored and the stable UI flag set.
            // At or past half the range minus 20dp it is COLLAPSED, with light status bar icons.
            // Anything else is INTERNEDIATE. Example: range 400 and 20dp as 60px gives a threshold
            // of 140px, so the status bar switches before the toolbar starts fading at 200.
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    //修改State状态
                    rlAskBarPlusTopInfo.setAlpha(1);
                    tvAskBarPlusTitle.setAlpha(1);
                    askbarPlusToolbar.setAlpha(0);
                    imgTopicDetailBackTopImg.setAlpha(0);
                    followButton.setAlpha(1);
                    imgTopicDetailBackTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.shadow_bg));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(mContext, 20)) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


                }
            } else {
                if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    // Coming back down from COLLAPSED resets the top info to opaque and the title
                    // to transparent.
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        rlAskBarPlusTopInfo.setAlpha(1);
                        tvAskBarPlusTitle.setAlpha(0);
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
            // The refresh layout's pull-to-refresh works only while the header is fully expanded;
            // the list's own pull refresh stays off in both cases.
            if (verticalOffset >= 0) {
                lvAskbarPlusQuestionList.setPullRefreshEnabled(false);
                lvAskbarPlusQuestionList.setLoadingMoreEnabled(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                lvAskbarPlusQuestionList.setPullRefreshEnabled(false);
                refreshLayout.setEnableRefresh(false);

            }



        } else if (offsetChangeCount == 2) {
            isFirstOffsetChange = !isFirstOffsetChange;
        }

    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_askbar_plus_detail;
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
     * Finishes directly; when the page was opened with isFromGeTui, onKeyDown consumes the back
     * key first and calls fromGetuiFinish instead.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }
    /**
     * When DeviceUtils reports a transparent status bar, the window is set to draw system bar
     * backgrounds with a transparent color before the layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isStatusBarTransparent()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }
    @Override
    protected void dismissInputAndReload(boolean needReload) {

    }

    /**
     * Reads launch extras so the header can show title, time text and images before base info
     * arrives; all but the id and isFromGeTui may be null.
     */
    @Override
    protected void getBundleExtras(Bundle argument) {
        askbarId=""+argument.getInt("news_id", 0);
        askbarTitle=argument.getString("news_title");
        columnFullName=argument.getString("columnFullName");
        askbarTimeText=argument.getString("askbar_time");
        topImgUrl=argument.getString("imageTopPathUrl");
        authorFaceUrl=argument.getString("imageAuthorPathUrl");
        isFromGeTui = argument.getBoolean("isFromGeTui", false);
    }
    private boolean isFromGeTui;
    /**
     * userId is refreshed on every resume, so a login finished on another screen is used by later
     * follow and load-more requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(getAccountInfo() != null) {
            userId = getAccountInfo().getUid()+ "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The presenter is released and nulled, so the null checks in the callbacks and handlers skip
     * presenter calls afterwards; EventBus registration ends here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != detailAskBarPlusPresenterIml) {
            detailAskBarPlusPresenterIml.release();
            detailAskBarPlusPresenterIml = null;
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * Back from an isFromGeTui launch goes through fromGetuiFinish and is consumed; other keys
     * take the normal path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFromGeTui && (keyCode == KeyEvent.KEYCODE_BACK)) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {
    }


    /**
     * Sticky and removed at once, so a pending update is applied on registration and handled only
     * once. notifyAdapter redraws the list; reloadQuestions refreshes from page 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAskBarData(EventMessages.AskBarUpdateEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.notifyAdapter && null != questionAdapter)
            questionAdapter.notifyDataSetChanged();
        if (event.reloadQuestions) {
            isRefreshing = true;
            pageIndex = 0;
            if (null != detailAskBarPlusPresenterIml) {
                detailAskBarPlusPresenterIml.loadQuestions(askbarId,getAccountInfo() != null ? getAccountInfo().getUid() + "" : "" ,pageIndex + "");
            }
        }
    }

    /**
     * Matches the pushed qid as text against each question's qid, updates the first match,
     * redraws, and only then removes the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAskBarPraise(EventMessages.PraisePushEvent event) {
        if (null != event) {
            for (AskBarPlusQuestListResponse.ListEntity entity : questionList) {
                if(("" + entity.getQid()).equals(event.qid)) {
                    entity.setPraiseCount(event.praiseCount);
                    break;
                }
            }
            if (null != questionAdapter) {
                questionAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
