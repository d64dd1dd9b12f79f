/*
 * Passes its launch extras unchanged to a new EpaperFragment placed in the shared fragment
 * container. The screen itself stays bare: an empty title, no back-up arrow and navigation hidden.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The e-paper on a screen of its own: hosts EpaperFragment with the launch extras (columnId,
 * epaper, from_state); in this screen the fragment shows its close arrow.
 */
public class EpapaerActivity extends BaseActivity {

    /**
     * Starts empty, so a launch without extras still gives the fragment a non-null Bundle.
     */
    private Bundle arguments = new Bundle();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stored by reference, so the fragment gets this same Bundle object.
        arguments = extras;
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
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected boolean isHideNavigation() {
        return true;
    }

    @Override
    protected void initView() {
        EpaperFragment fragment = new EpaperFragment();
        fragment.setArguments(arguments);
        // Replace, not add, so whatever was in the container is removed. commitAllowingStateLoss
        // lets the transaction run even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment)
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
