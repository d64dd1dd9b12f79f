/*
 * Shows one picture in the shared fragment container. initView relies on getBundleExtras having
 * already stored the entry; it then adds an ImageView and has Glide load the entry's image URL
 * into it. Without an entry the page stays blank, no data loads, and network changes are ignored.
 */
package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The mini-program activity that the home screen's message box announces: its picture, from the
 * entry in "wx_activity_key".
 */
public class HomeWxHuodongActivity extends BaseActivity {

    private HomeWxResponse.WxListEntity wxActivity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key leaves wxActivity null, which initView checks before loading.
        wxActivity = (HomeWxResponse.WxListEntity) extras.getSerializable("wx_activity_key");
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
        return true;
    }

    @Override
    protected void initView() {
        ImageView imageView = new ImageView(this);
        // The view's bounds follow the picture's aspect ratio instead of a fixed frame.
        imageView.setAdjustViewBounds(true);
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(imageView);
        if (wxActivity != null) {
            Glide.with(this).load(wxActivity.getWxMsgImg()).into(imageView);
        }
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
