/*
 * Hosts a creation list fragment for a user's page and hands it the activity's extras unchanged.
 * getBundleExtras stores the bundle, and initView creates the fragment and passes that bundle
 * along, so keys such as originUid and listType reach the fragment.
 */
package com.galvovex.wuzhou.socialHub;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import com.galvovex.wuzhou.creation.fragment.CreationListFragment;

/**
 * A user's page ("originUid", "listType"): the creations the user published.
 */
public class SocialUserActivity extends BaseActivity {

    /**
     * Starts as an empty bundle, so the fragment still gets arguments when getBundleExtras is not
     * called.
     */
    private Bundle extras = new Bundle();

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;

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
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // A new fragment is created each time initView runs.
        showFragment(new CreationListFragment(), extras);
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
