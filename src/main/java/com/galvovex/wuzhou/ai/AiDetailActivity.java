/*
 * Full-screen host for an AiFragment. It keeps the launch extras, then in initView prepares the
 * status bar, passes the extras to the fragment with isHideCloseItem set to 0, and puts the
 * fragment into R.id.frame_layout. Back-up navigation is off, the title is empty, there is no
 * older-version layout, and network callbacks do nothing.
 */
package com.galvovex.wuzhou.ai;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.talrolor.city.StatusBarUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

public class AiDetailActivity extends BaseActivity {
    private Bundle bundleExtras;

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The bundle is kept only when non-null; initView writes into it, so the activity expects
        // to be started with extras.
        if (extras != null) {
            this.bundleExtras = extras;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.sport_detail_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        StatusBarUtils.initStatusBar(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment detailFragment = new AiFragment();

        // 0 overrides the fragment's default of 1, and AiFragment appends this value to the page
        // URL as isHideCloseItem.
        bundleExtras.putInt("isHideCloseItem", 0);
        detailFragment.setArguments(bundleExtras);
        transaction.replace(R.id.frame_layout, detailFragment);
        // Allowing state loss lets the commit run even after the activity state was saved, at the
        // cost of the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }
}
