/*
 * Shows a bottom-sheet input for posting an article comment or a reply and reports the outcome.
 * showCommentDialog builds the presenter, the inflated sheet and a ViewHolder whose onClick
 * validates the text and calls postArticleComment or postCommentWithParent. Each of those builds a
 * parameter map and hands it to commentPresenter.submitComment. The outcome comes back through
 * isCommitCommentSucess, which sends analytics, shows a toast, notifies EventBus subscribers and
 * closes the sheet. initArguments must have stored the arguments Bundle, and setCommentArgs should
 * come before a reply dialog, since the post paths and the reply hint read those fields.
 */
package com.galvovex.wuzhou.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaseDialogFragment;
import cn.talrolor.city.CommentCallback;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.Logger;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.EditTextUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.ui.SlideInputDialog;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

/**
 * 评论弹框基类
 */

public abstract class CommentDialogBaseFragment extends BaseDialogFragment implements CommentCallback {
    /**
     * Topic sent with a comment. setCommentArgs sets it and postArticleComment overwrites it from
     * the arguments; buildCommentParams and the success tracking read it.
     */
    private String topic;
    /**
     * 父评论id
     */
    private int parentId;
    /**
     * Set by setCommentArgs, but postArticleComment replaces it with the Bundle's newsid before
     * submitting.
     */
    private int newsId;
    public CommentPresenter commentPresenter;
    public SlideInputDialog.Builder bottomSheetDialog;
    private int dialogColorValue;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    public Bundle arguments;
    public Column column;
    private String hintText;

    //回复
    private void postCommentWithParent(String content, int parentId, int newsid ) {

        // With no logged-in user, the reply goes out as uid "-1" with the comment_mobile string as
        // the user name.
        currentUser = getLoginUser();

        String uid;
        String mobile;
        if (currentUser != null) {
            uid = currentUser.getUid() + "";
            mobile = AppFlags.getInstance().mobile;
        } else {
            mobile = getString(R.string.comment_mobile);
            uid = "-1";
        }

        // Bundle.getInt yields 0 for a missing key, so an absent sourceType or articleType is sent
        // as "0".
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");


        // The topic in this map comes from the topic field, not a parameter, so a reply carries
        // whatever setCommentArgs or an earlier article post left there.
        HashMap param = buildCommentParams(parentId,newsid, content, sourceType, articleType, uid, mobile);

        commentPresenter.submitComment(param);
    }

    //评论
    private void postArticleComment(String content) {
        // Anonymous article comments use uid "-2" and the base_mobile_user string, unlike the "-1"
        // used for replies.
        currentUser = getLoginUserIfAny();

        String uid;
        String mobile;

        if (currentUser != null) {
            uid = currentUser.getUid() + "";
            mobile = AppFlags.getInstance().mobile;
        } else {
            mobile = getString(R.string.base_mobile_user);
            uid = "-2";
        }

        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");
        // Article comments take newsid from the Bundle, not from setCommentArgs. The topic prefers
        // "topic" and falls back to "news_title" when that key is null or missing.
        newsId = arguments.getInt("newsid");
        if (arguments.getString("topic") != null) {
            topic = arguments.getString("topic");
        } else {
            topic = arguments.getString("news_title");
        }


        // parentId is still the field here; when it is 0 or less the map gets parentID "-1".
        HashMap loginParams = buildCommentMap(parentId,newsId, topic, content,
                sourceType, articleType, uid, mobile);

        commentPresenter.submitComment(loginParams);
    }

    public HashMap buildCommentParams(int parentId,int newsid, String comment,
                                      int sourceType, int articleType, String uid,
                                      String mobile) {
        HashMap loginParams = new HashMap();
        loginParams.put("sid", "wzrbs");
        loginParams.put("rootID", newsid + "");
        // Only a positive parent id is sent as it is; 0 or a negative value becomes "-1". For
        // example, 57 gives "57" and 0 gives "-1".
        if (parentId > 0) {
            loginParams.put("parentID", String.valueOf(parentId));
        } else {
            loginParams.put("parentID", "-1");
        }
        loginParams.put("sourceType", sourceType + "");
        loginParams.put("articleType", articleType + "");
        loginParams.put("topic", StringUtils.sanitize(topic));
        loginParams.put("content", comment);
        loginParams.put("userID", uid);
        loginParams.put("userName", mobile);

        Logger.e(LogTags.logTag,LogTags.logTag + "-map-" + loginParams);
        return loginParams;
    }

    /**
     * Same map as buildCommentParams, but the topic comes from commentTopic and nothing is logged.
     */
    public HashMap buildCommentMap(int parentId,int newsid, String commentTopic, String comment,
                                   int sourceType, int articleType, String uid,
                                   String mobile) {
        HashMap loginParams = new HashMap();
        loginParams.put("sid", "wzrbs");
        loginParams.put("rootID", newsid + "");
        if (parentId > 0) {
            loginParams.put("parentID", String.valueOf(parentId));
        } else {
            loginParams.put("parentID", "-1");
        }
        loginParams.put("sourceType", sourceType + "");
        loginParams.put("articleType", articleType + "");
        loginParams.put("topic", StringUtils.sanitize(commentTopic));
        loginParams.put("content", comment);
        loginParams.put("userID", uid);
        loginParams.put("userName", mobile);

        return loginParams;
    }

    /**
     * 弹框参数
     * @param parentId
     * @param newsId
     * @param topic
     * @param hintText
     */
    public void setCommentArgs(int parentId, int newsId, String topic, String hintText) {
        this.parentId = parentId;
        this.newsId = newsId;
        this.topic = topic;
        this.hintText = hintText;
    }

    /**
     * 弹出输入评论框
     *
     * @param isReply
     *            赋值回复
     */
    public void showCommentDialog(boolean isReply) {
        // A new presenter is made on every call, with this fragment as its CommentCallback.
        commentPresenter = new CommentPresenter(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        LinearLayout bottomSheet = (LinearLayout) inflater.inflate(
                R.layout.layout_bottom_sheet_dialog, null);
        // The ViewHolder binds the sheet's views and keeps isReply, which later decides which post
        // path the send button uses.
        final ViewHolder holder = new ViewHolder(bottomSheet, isReply);
        dialogColorValue = readApp.dialogColor;

        EditTextUtils.setCursorColor(holder.commentInitEdit, dialogColorValue);
        // 回复内容时，添加输入框的提示文字
        if (isReply) {
            // The hint is set only for replies, so hintText must have been supplied through
            // setCommentArgs before this call.
            holder.commentInitEdit.setHint(hintText);
        }

        final SoftInputManager keyboardHelper = SoftInputManager.attach(holder.commentInitEdit);

        // The builder wraps the inflated sheet. Its dismissAndGet is what the cancel button and
        // both submit outcomes use to close it.
        bottomSheetDialog = new SlideInputDialog.Builder(context, bottomSheet,holder.bottom_sheet_dialog_layout);

        // Focus and the keyboard are requested only on tablets, and the request is posted to the
        // edit view's queue so it runs later on the UI thread rather than during dialog
        // construction.
        if (DeviceUtils.isTablet()) {
            holder.commentInitEdit.post(new Runnable() {
                @Override
                public void run() {
                    holder.commentInitEdit.requestFocus();
                    keyboardHelper.showKeyboard();// 软键盘显示
                }
            });
        }

    }

    /**
     * initFromBundle runs before arguments is stored, so an exception from it leaves arguments
     * unassigned; any exception is printed and swallowed.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        try {
            initFromBundle(bundle);
            arguments = bundle;
            if(bundle.containsKey("Column")) {
                column = (Column) arguments.getSerializable("Column");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isCommitCommentSucess(String type, String msg, boolean success, int status) {
        // Analytics and tracking share one try, so a failure there is printed and does not stop
        // the toast, dismissal and EventBus post below.
        if (success) {
            try {
                if(arguments.containsKey("Column")) {
                    column = (Column)arguments.getSerializable("Column");
                }

                if(readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    String uid = ApiUrls.buildCommonParams().get("uid");

                    // Example: newsId 42 with no column gives the base URL followed by
                    // "/detailsvd/42_0_wzrbs.html".
                    String  detailUrl = ServerConfig.getInstance().getBaseUrl() + "/" + "detailsvd/"
                            + newsId + "_" + ((this.column != null) ? this.column.columnId : 0) + "_" + "wzrbs" + ".html";


                    NewsAnalytics analytics = NewsAnalytics.getInstance(context);
                    analytics.send(uid,"","","", newsId+"",(StringUtils.isEmpty(detailUrl)?"":detailUrl),readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id,"",type);
                    analytics.flush();
                }

                int sourceType = arguments!=null?arguments.getInt("sourceType"):0;
                // A parentId of zero or below reports the newsid argument. A positive one reports
                // parentId itself.
                EventTracker.getInstance().trackComment(type,""+EventTracker.getInstance().mapNetworkCode(sourceType),true,""+(parentId <= 0?arguments.getInt("newsid")+"":parentId+""),
                        column != null ? (column.getColumnId()+"") : "",
                        column!=null? column.getColumnName():"",
                        topic,"");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Status 1 picks the commit_success_noAudit message; every other status, including -1,
            // gets commit_success.
            if (status != -1 && status == 1) {
                ToastUtils.show(getResources().getString(R.string.commit_success_noAudit));
            } else {
                ToastUtils.show(getResources().getString(R.string.commit_success));
            }

            // The subclass closes its own dialog first. Then a CommentMsg with the server message
            // and status goes to EventBus subscribers.
            this.dismissCommentDialog(true);
            EventBus.getDefault().post(new CommentMsg(msg, status));

            // currentUser is the value the post method read before submitting; when no user was
            // found, this tracker call is skipped.
            if (AppFlags.analyticsEnabled && currentUser != null) {
                AnalyticsTracker.getInstance().track("3", newsId + "");
            }
        } else if (StringUtils.isEmpty(msg)) {
            ToastUtils.show(getResources().getString(R.string.commit_fail));
        } else {
            ToastUtils.show(msg);
        }

        // Runs for both success and failure, so the input sheet closes whatever the outcome.
        bottomSheetDialog.dismissAndGet();
    }

    protected abstract void initFromBundle(Bundle bundle);
    /**
     * Called with true after a successful submit; what isBack changes is left to the subclass.
     */
    protected abstract void dismissCommentDialog(boolean isBack);

    /**
     * Inner, not static, so its click handling can reach the fragment's parentId, newsId,
     * bottomSheetDialog and post methods.
     */
    class ViewHolder {
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        boolean isReply = false;

        ViewHolder(View view, boolean isReply) {
            ButterKnife.bind(this, view);
            this.isReply = isReply;
        }
         @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right,R.id.comment_init_edit})
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comment_btn_left:
                    bottomSheetDialog.dismissAndGet();
                    break;
                case R.id.comment_btn_right:


                    // A user who is not logged in gets no feedback: the click just ends after
                    // tracking.
                    if (!AppFlags.isLogin) { // 未登录状态
                        break;
                    }
                    if(commentInitEdit.getText().toString().trim().equals("")) {
                        ToastUtils.show(getString(R.string.comment_not_null));
                        break;
                    }

                    // The length check uses the trimmed text, the same text that gets sent.
                    if(readApp.configBean.DetailsSetting.isOpenCommitMinLimit
                            &&commentInitEdit.getText().toString().trim().length()<readApp.configBean.DetailsSetting.openCommitMinLimitSize){
                        // Example: with a limit of 5, the text "abc" is rejected and the toast
                        // names 5.
                        ToastUtils.show("评论字数不能少于"+readApp.configBean.DetailsSetting.openCommitMinLimitSize+"个字符");
                        break;
                    }

                    // The trimmed text goes to the article path when isReply is false. Otherwise
                    // it goes to the reply path with the fragment's parentId and newsId.
                    if (!isReply) {
                        postArticleComment(commentInitEdit.getText().toString()
                                .trim());
                    } else {
                        postCommentWithParent(commentInitEdit.getText()
                                        .toString().trim(), parentId,
                                newsId);
                    }
                    // The keyboard is hidden only after a submit; the validation failures above
                    // break out earlier and leave it open.
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    break;
                case R.id.comment_title_text:
                    // 暂时不做处理

                    break;

                default:
                    break;
            }
            // Reached after every branch, including the early breaks, so each click is reported to
            // the Sensors Data tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
