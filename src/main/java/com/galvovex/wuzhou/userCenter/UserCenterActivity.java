package com.galvovex.wuzhou.userCenter;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import cn.talrolor.city.UserCenterFragment2;

/**
 * The user centre on a screen of its own. The home screen's left button shows UserCenterFragment2
 * in the home instead, as the fragment's entries need the home as their host.
 */
public class UserCenterActivity extends BaseActivity {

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
        showFragment(new UserCenterFragment2(), extras);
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
