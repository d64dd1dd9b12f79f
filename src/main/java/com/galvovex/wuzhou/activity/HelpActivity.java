/*
 * Keeps a weak handle on the open help screen so other code can close it through the static
 * finishHelpActivity without keeping it alive. initView stores the handle; finishHelpActivity
 * reads it, finishes the screen if it is still live and not already finishing, and then clears the
 * handle.
 */
package com.galvovex.wuzhou.activity;

import android.os.Bundle;

import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.lang.ref.WeakReference;

/**
 * The help screen shown before the home screen; the home screen closes it with
 * finishHelpActivity once it has the focus.
 */
public class HelpActivity extends BaseActivity {

    /**
     * Set in initView and cleared by each finishHelpActivity call; being weak, it lets a closed
     * screen be collected.
     */
    private static WeakReference<HelpActivity> current;

    /**
     * Closes the help screen if one is open.
     */
    public static void finishHelpActivity() {
        HelpActivity activity = current != null ? current.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Cleared even when nothing was finished, so a second call does nothing.
        current = null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void initView() {
        current = new WeakReference<>(this);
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
