/*
 * Builds the about page in code: initView adds a centred TextView to the fl_fragment_container
 * view, showing the app name over the installed version. The version comes from PackageManager for
 * this package, and a fallback string is shown if the lookup fails.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * About us: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.member_about_us);
    }

    @Override
    protected void initView() {
        setStatusBar();
        String version;
        try {
            // versionName comes from the installed package's manifest; the 0 flag asks for no
            // extra package details. NameNotFoundException is a checked exception, so it must be
            // handled here even for the app's own package.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = getString(R.string.can_not_find_version_name);
        }
        TextView aboutText = new TextView(this);
        aboutText.setGravity(Gravity.CENTER);
        // Gives two lines: the app name, then "版本 " followed by versionName or by the fallback
        // text.
        aboutText.setText(getString(R.string.app_name) + "\n" + "版本 " + version);
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(aboutText);
    }

    @Override
    protected void initData() {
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
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
