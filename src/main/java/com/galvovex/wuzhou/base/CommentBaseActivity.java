package com.galvovex.wuzhou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.CommentLauncher;
import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.CommentView;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.comment.ui.SlideInputDialog;

import java.util.HashMap;

/**
 * Base of the screens that take comments: the comment sheet that slides up with its input, and
 * the sending of what is typed through commitCommentPresenterIml. commitBundle holds what a
 * comment is about: "newsid", "topic", "sourceType" and "articleType".
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentView {
    public Bundle commitBundle = new Bundle();
    public CommentPresenter commitCommentPresenterIml;
    public SoftInputManager softInputManagerComment;
    public SlideInputDialog.Builder mMyBottomSheetDialog;
    public Column parentColumn;
    public String shareUrl;
    /**
     * When the screen started showing its content, in seconds.
     */
    public long startTime;

    /**
     * The comment being replied to (0 for a new comment), what it is about, and the input's hint.
     */
    private int parentCommentId;
    private String commentHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setCommitBundle(extras);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the screen the extras it was started with, before they are read, for the screens that
     * keep them as the bundle of what a comment is about.
     */
    protected void setCommitBundle(Bundle bundle) {
    }

    /**
     * After a comment was sent: the input goes away, and the screen reloads when needReload (the
     * comment was posted).
     */
    protected void dismissInputAndReload(boolean needReload) {
        if (softInputManagerComment != null) {
            softInputManagerComment.hide();
        }
    }

    /**
     * Sets what the next comment answers: the comment (0 for none), the item and its title, and
     * the hint the input shows.
     */
    public void setCommitData(int parentId, int newsId, String topic, String hint) {
        this.parentCommentId = parentId;
        this.commentHint = hint;
        commitBundle.putInt("newsid", newsId);
        commitBundle.putString("topic", topic);
    }

    /**
     * After a login check, slides up the comment sheet with its input focused; isComment clears
     * the input's hint.
     */
    public void showCommentComit(final boolean isComment) {
        BaoLiaoChecker.getInstance().checkLogin(mContext, new BaoLiaoChecker.LoginCallback() {
            @Override
            public void onResult(boolean isLogined) {
                if (!isLogined) {
                    return;
                }
                LinearLayout rootView = (LinearLayout) LayoutInflater.from(CommentBaseActivity.this)
                        .inflate(R.layout.layout_bottom_sheet_dialog, null);
                final EditText input = (EditText) rootView.findViewById(R.id.comment_init_edit);
                input.setHint(isComment ? "" : commentHint);
                softInputManagerComment = SoftInputManager.attach(input);
                View.OnClickListener send = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        softInputManagerComment.hide();
                        String content = input.getText().toString().trim();
                        if (content.isEmpty()) {
                            ToastUtils.show(getString(R.string.comment_not_null));
                            return;
                        }
                        commitComment(content);
                        mMyBottomSheetDialog.dismissAndGet();
                    }
                };
                rootView.findViewById(R.id.comment_btn_right).setOnClickListener(send);
                rootView.findViewById(R.id.right_bottom_submit).setOnClickListener(send);
                rootView.findViewById(R.id.comment_btn_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        softInputManagerComment.hide();
                        mMyBottomSheetDialog.dismissAndGet();
                    }
                });
                mMyBottomSheetDialog = new SlideInputDialog.Builder(mContext, rootView,
                        (LinearLayout) rootView.findViewById(R.id.bottom_sheet_dialog_layout));
                mMyBottomSheetDialog.showDialog();
                input.requestFocus();
                softInputManagerComment.show();
            }
        });
    }

    /**
     * The comment was posted, or not: the reader sees the server's message.
     */
    @Override
    public void isCommitCommentSucess(String commentId, String msg, boolean success, int auditState) {
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.show(msg);
        }
        dismissInputAndReload(success);
    }

    /**
     * Sends the comment about the item in commitBundle, as the signed-in user or, without one, as
     * the anonymous mobile user.
     */
    private void commitComment(String content) {
        String userId = "-2";
        String userName = getString(R.string.base_mobile_user);
        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
            // The member's mobile, as the server knows the member; a member without one sends "".
            userName = getAccountInfo().getMobile() == null ? "" : getAccountInfo().getMobile();
        }
        HashMap<String, String> params = CommentLauncher.buildCommentParams(mContext, parentCommentId,
                commitBundle.getInt("newsid"), commitBundle.getString("topic", ""), content,
                commitBundle.getInt("sourceType"), commitBundle.getInt("articleType"), userId, userName);
        if (commitCommentPresenterIml != null) {
            commitCommentPresenterIml.submitComment(params);
        }
    }
}
