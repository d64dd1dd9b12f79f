/*
 * Hosts one HomePoliticalTabFragment for the area column whose id arrives in the
 * "localPoliticalID" extra. The id is passed on under "thisAttID", the key that fragment reads.
 * The title stays empty, and all loading is left to the fragment.
 */
package com.galvovex.wuzhou.home.ui.political;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The political affairs of one area: the sub-columns of the area's column in "localPoliticalID",
 * one tab each.
 */
public class LocalPoliticalActivity extends BaseActivity {

    private int localPoliticalId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt gives 0 when the key is missing, and the fragment then asks the server for column
        // 0.
        localPoliticalId = extras.getInt("localPoliticalID");
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    private Fragment pageFragment() {
        Fragment fragment = new HomePoliticalTabFragment();
        Bundle bundle = new Bundle();
        // The key must match the one HomePoliticalTabFragment.parseArguments reads; with any other
        // key its column id stays 0.
        bundle.putInt("thisAttID", localPoliticalId);
        fragment.setArguments(bundle);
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
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // The fragment fills fl_fragment_container from activity_fragment_container, and allowing
        // state loss keeps the commit from being refused after the state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, pageFragment())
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
