/*
 * Shows the member's audio downloads by putting a new DownloadingFragment into its fragment
 * container in initView, under a fixed title and with an up button. It reads no extras and loads
 * no data of its own.
 */
package com.galvovex.wuzhou.audio.download;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The member's audio downloads: hosts DownloadingFragment.
 */
public class DownloadActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {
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
        return "我的下载";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, new DownloadingFragment())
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
