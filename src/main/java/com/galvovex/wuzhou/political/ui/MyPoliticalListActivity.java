/*
 * Hosts the question list fragment, titled by "columnName", for the member's own questions; the
 * whole extras bundle goes to the fragment as its arguments.
 */
package com.galvovex.wuzhou.political.ui;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The member's own questions ("isMyPolitical", "column"), titled "columnName".
 */
public class MyPoliticalListActivity extends BaseActivity {

    private String title;

    /**
     * Starts empty and is swapped for the launch extras in getBundleExtras, which initView then
     * hands on whole.
     */
    private Bundle extras = new Bundle();

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
        title = extras.getString("columnName");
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
        // Null when the extras carry no "columnName".
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        showFragment(new AskPoliticalListFragment(), extras);
    }

    /**
     * Nothing to load here, because the list fragment fetches its own rows.
     */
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
