/*
 * Chooses one of two fragments from the incoming extras and hands it the whole extras bundle as
 * arguments. With a column key it shows TopicPlusColumnDetailRvFragment; otherwise it shows
 * TopicPlusColumnListFragment.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Hosts a topic opened from a link ("column", "topicTitle", "topicDetailType": the topic's
 * discussions), or the topic list of a column ("topicID", "title", "isSelect": picking one
 * returns it as "id" and "name").
 */
public class TopicPlusColumnDetailActivity extends BaseActivity {
    /**
     * Starts as an empty bundle, so initView has something to read before getBundleExtras stores
     * the real extras.
     */
    private Bundle extras = new Bundle();
    private String title;

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
        // topicTitle wins when both keys are present, and a bundle with neither key gives a null
        // title.
        title = extras.containsKey("topicTitle") ? extras.getString("topicTitle") : extras.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_plus_column_detail;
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
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        Fragment fragment = extras.containsKey("column") ? new TopicPlusColumnDetailRvFragment() : new TopicPlusColumnListFragment();
        fragment.setArguments(extras);
        // commitAllowingStateLoss lets the swap go ahead even after the activity's state is saved,
        // but the change can be lost if that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.topic, fragment).commitAllowingStateLoss();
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
