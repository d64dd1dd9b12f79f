/*
 * Lists five permissions with their grant state in a ListView built in code. initView creates an
 * empty adapter and onResume fills it, so initView must have run before the first onResume. Every
 * return to the page, including coming back from the settings screen that a tap opens, rebuilds
 * the rows from fresh checks. PERMISSIONS and PERMISSION_NAMES are paired by index.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * The system permissions the app asks for, each with whether it is granted; a tap opens the app's
 * page in the system settings, where the member turns it on or off.
 */
public class PrivacyListActivity extends BaseActivity {

    /**
     * Must match PERMISSION_NAMES in length and order; a new permission needs its label at the
     * same index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final String[] PERMISSION_NAMES = {"相机", "位置信息", "麦克风", "存储", "电话"};

    private ArrayAdapter<String> adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected String ActivityTitle() {
        return "系统权限管理";
    }

    @Override
    protected void initView() {
        setStatusBar();
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Every row opens the same settings page for this package; the tapped position is not
            // used.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(listView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The states are read again on return from the system settings.
        adapter.clear();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // For example, with only the camera granted, the first row reads "相机    已开启" and the
            // other four end in "去设置".
            boolean granted = ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED;
            adapter.add(PERMISSION_NAMES[i] + "    " + (granted ? "已开启" : "去设置"));
        }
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
