/*
 * Builds the screen from the base activity's hooks. The extras kept by getBundleExtras are handed
 * unchanged to a new CommentListFragment in initView, and the same extras supply the title.
 * initView also creates the CommentPresenter and, when isInput is set, opens the input straight
 * away. A successful submission is announced as a CommentMsg on the default EventBus. The loading,
 * error and network callbacks do nothing here.
 */
package com.galvovex.wuzhou.comment.ui;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.CommentBaseActivity;
import com.galvovex.wuzhou.comment.bean.CommentMsg;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import cn.talrolor.city.CommentPresenter;

/**
 * The comments of an article: hosts CommentListFragment and hands it the launch extras (newsid,
 * topic, Column, sourceType, articleType, isInput, shareUrl). Opened with isInput, it slides up
 * the comment input at once; a posted comment makes the list reload.
 */
public class CommentActivity extends CommentBaseActivity {
    /**
     * Starts as an empty Bundle, so without extras the fragment gets empty arguments and isInput
     * reads false.
     */
    private Bundle arguments = new Bundle();
    private String topic;

    @Override
    protected void setCommitBundle(Bundle extras) {
        // Keeps the extras by reference in the inherited commitBundle; they are not copied.
        commitBundle = extras;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        arguments = extras;
        topic = extras.getString("topic");
    }

    private CommentListFragment commentListFragment() {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return topic;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, commentListFragment())
                .commitAllowingStateLoss();
        commitCommentPresenterIml = new CommentPresenter(this);
        if (arguments.getBoolean("isInput", false)) {
            showCommentComit(true);
        }
    }

    @Override
    public void isCommitCommentSucess(String commentId, String msg, boolean success, int auditState) {
        // The base handling runs first. The event follows only on success and carries the message
        // and audit state, not the comment id.
        super.isCommitCommentSucess(commentId, msg, success, auditState);
        if (success) {
            EventBus.getDefault().post(new CommentMsg(msg, auditState));
        }
    }

    /**
     * Left empty, so loading and error reports produce no visible change on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
