/*
 * Shows a Baidu MapView from the activity_baidu_map layout and passes the activity's resume, pause
 * and destroy callbacks on to it, so the map's own drawing follows the page's lifecycle. The top
 * bar's back area is the only bound view given a behaviour here: a tap on it closes the page.
 */
package com.galvovex.wuzhou.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import butterknife.BindView;

/**
 * The map page: a Baidu map under the page's own top bar, whose back button closes it.
 */
public class BaiduMapActivity extends BaseActivity {

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    @BindView(R.id.scan_tv)
    TextView scan_tv;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baidu_map;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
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
        // The back area ends the page directly with finish() rather than going through any other
        // navigation.
        toorbar_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    @Override
    protected void onResume() {
        super.onResume();
        // The map is resumed after the activity's own onResume, while onPause and onDestroy below
        // call the map first, so the map starts after the page and stops before it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onDestroy is the last lifecycle call the Baidu SDK expects to be passed on to a MapView;
        // it is made before the activity's own teardown so the map is released while the page
        // still exists.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
