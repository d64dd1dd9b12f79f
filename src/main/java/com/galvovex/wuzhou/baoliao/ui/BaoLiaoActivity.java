/*
 * Gives the tip-off form a screen of its own. The intent's extras are kept whole and handed to the
 * hosted fragment as its arguments, so the fragment reads its own keys from them.
 */
package com.galvovex.wuzhou.baoliao.ui;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.home.ui.HomeBaoliaoFragment;

/**
 * The tip-off form on a screen of its own: hosts the tip-off fragment with the intent's extras
 * ("isHomeLeft", "tipOffType", "column", "data", ...), titled "title", else by the config's 报料 entry.
 */
public class BaoLiaoActivity extends BaseActivity {

    private String title;

    /**
     * Starts as an empty Bundle, so the fragment still gets a non-null argument bundle if
     * getBundleExtras is never called.
     */
    private Bundle extras = new Bundle();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Replaces the default with the intent's bundle. This is the bundle that initView later
        // passes on.
        this.extras = extras;
        // May be null or empty; ActivityTitle then falls back to the configured menu entry.
        title = extras.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        // 0 means there is no older-reader layout. BaseActivity.setContentView then keeps
        // activity_fragment_container even when that mode is on.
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
        return StringUtils.isEmpty(title) ? readApp.configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao : title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // showFragment replaces fl_fragment_container. That works only because
        // activity_fragment_container is the layout set above.
        showFragment(new HomeBaoliaoFragment(), extras);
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
