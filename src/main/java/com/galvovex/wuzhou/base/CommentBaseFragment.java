package com.galvovex.wuzhou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.talrolor.city.CommentCallback;
import cn.talrolor.city.CommentLauncher;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.comment.ui.SlideInputDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Base of the comment lists: the reply sheet built by showCommentDialog, sending what is typed
 * through the presenter, and the list's modes (a live page's praise list, a video's replies). A
 * comment that went through is posted on the event bus as a CommentMsg, on which the lists reload.
 */
public abstract class CommentBaseFragment extends BaseFragment implements CommentCallback {
    public CommentPresenter presenter;
    public SlideInputDialog dialog;
    public boolean isPraiseMode;
    public boolean isReplyMode;

    private int parentCommentId;
    private int commentNewsId;
    private String commentTopic;
    private String commentHint;

    /**
     * What the next comment answers: the comment (0 for none), the item, its title, the input's
     * hint and the item's column.
     */
    public void setCommentArgs(int parentId, int newsId, String topic, String hint, Column column) {
        this.parentCommentId = parentId;
        this.commentNewsId = newsId;
        this.commentTopic = topic;
        this.commentHint = hint;
    }

    /**
     * True when the server closed comments everywhere.
     */
    public boolean isCommentBlocked() {
        return "1".equals(themeData.closeDiscuss);
    }

    /**
     * True when the list is not to reload: comments are closed everywhere.
     */
    public boolean isRefreshBlocked() {
        return isCommentBlocked();
    }

    public boolean shouldSkipRefresh() {
        return isRefreshBlocked();
    }

    /**
     * Told whether the comment just sent went through; the lists that show it override this.
     */
    protected void setCommentSent(boolean isSent) {
    }

    @Override
    public void isCommitCommentSucess(String commentId, String msg, boolean success, int auditState) {
        if (success) {
            ToastUtils.show(mContext.getString(auditState == 1 ? R.string.commit_success_noAudit : R.string.commit_success));
            EventBus.getDefault().post(new CommentMsg(msg, auditState));
        } else {
            ToastUtils.show(msg == null || msg.isEmpty() ? mContext.getString(R.string.commit_fail) : msg);
        }
        setCommentSent(success);
    }

    /**
     * Builds the reply sheet in dialog (shown by the caller); isReply shows the hint.
     */
    public void showCommentDialog(boolean isReply) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_sheet_dialog, null);
        final EditText input = (EditText) rootView.findViewById(R.id.comment_init_edit);
        input.setHint(isReply ? commentHint : "");
        final SoftInputManager softInput = SoftInputManager.attach(input);
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                softInput.hide();
                String content = input.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.show(getString(R.string.comment_not_null));
                    return;
                }
                commitComment(content);
                dialog.dismiss();
            }
        };
        rootView.findViewById(R.id.comment_btn_right).setOnClickListener(send);
        rootView.findViewById(R.id.right_bottom_submit).setOnClickListener(send);
        rootView.findViewById(R.id.comment_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                softInput.hide();
                dialog.dismiss();
            }
        });
        dialog = new SlideInputDialog(mContext, rootView, (LinearLayout) rootView.findViewById(R.id.bottom_sheet_dialog_layout));
    }

    /**
     * Sends the comment as the signed-in user or, without one, as the anonymous mobile user.
     */
    private void commitComment(String content) {
        String userId = "-2";
        String userName = getString(R.string.base_mobile_user);
        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
            // The member's mobile, as the server knows the member; a member without one sends "".
            userName = getAccountInfo().getMobile() == null ? "" : getAccountInfo().getMobile();
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        HashMap<String, String> params = CommentLauncher.buildCommentParams(mContext, parentCommentId, commentNewsId,
                commentTopic, content, args.getInt("sourceType"), args.getInt("articleType"), userId, userName);
        if (presenter != null) {
            presenter.submitComment(params);
        }
    }
}
