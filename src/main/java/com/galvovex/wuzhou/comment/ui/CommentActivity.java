package com.galvovex.wuzhou.comment.ui;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The comments of an article: hosts CommentListFragment and hands it the launch extras (newsid,
 * topic, Column, sourceType, articleType, isInput, shareUrl).
 */
public class CommentActivity extends BaseActivity {
    private Bundle arguments = new Bundle();
    private String topic;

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
