/*
 * Hosts YouZanFragment in the screen's container. The mall title comes from the app config, and
 * the launch extras are passed on as the fragment's arguments. initView creates the fragment, so
 * onBackPressed, which reads youZanFragment, relies on initView having run first. Back first asks
 * the fragment's browser to step back one page and closes the screen only when it cannot.
 */
package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;

import cn.talrolor.city.YouZanFragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The Youzan mall opened from the drawer and the member centre: hosts YouZanFragment with the
 * launch extras, at the mall address of the app's config when they name none; the back key steps
 * back through the mall's pages first.
 */
public class YouZanBasicActivity extends BaseActivity {

    private Bundle arguments = new Bundle();
    private YouZanFragment youZanFragment;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The same Bundle object is kept, so the "url" added in initView also lands in the launch
        // extras.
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
        return readApp.configBean.UserCenterSetting.UserLeftSetting.youZanLeftName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        youZanFragment = new YouZanFragment();
        // The config address is used only when the key is absent; a "url" extra that is present,
        // even an empty one, is kept.
        if (!arguments.containsKey("url")) {
            arguments.putString("url", readApp.configBean.OverallSetting.OthersSDK.youzanMallUrl);
        }
        youZanFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, youZanFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // A null browser, or pageGoBack returning false at the mall's first page, lets the key
        // close the screen.
        if (youZanFragment.getYouzanBrowser() != null && youZanFragment.getYouzanBrowser().pageGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
