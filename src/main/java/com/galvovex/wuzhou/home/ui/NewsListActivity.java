/*
 * Shows one reading-history list in a screen with a back button and the "titleName" extra as its
 * title. getBundleExtras must run before initView: it hands every launch extra, unchanged, to a
 * new ReadHistoryFragment. The fragment then fills the screen's only container.
 */
package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.memberCenter.ui.fragments.ReadHistoryFragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * A reading-history list of one kind ("historyType"), titled "titleName"; hosts ReadHistoryFragment.
 */
public class NewsListActivity extends BaseActivity {
    /**
     * Starts empty so that historyFragment still has a Bundle to hand over when no extras arrive.
     */
    private Bundle arguments = new Bundle();
    private String titleName;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The launch Bundle itself is kept, not a copy, so the fragment's arguments are this same
        // object.
        arguments = extras;
        titleName = extras.getString("titleName");
    }

    private Fragment historyFragment() {
        Fragment fragment = new ReadHistoryFragment();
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
        return titleName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // replace swaps out whatever fragment the container holds, so a second run of initView
        // does not stack a second list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, historyFragment())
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
