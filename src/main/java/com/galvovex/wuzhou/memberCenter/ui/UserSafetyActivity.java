/*
 * Lists two account actions in the shared fragment container and sends each one to
 * NewRegisterActivity2 with extras that choose its mode. A tap does nothing if it comes too soon
 * after the previous one or if no account is signed in.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.talrolor.city.ClickGuard;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Account and security of the signed-in member: change the password (by a code sent to the
 * account's phone) or change the bound phone, both on the register screen.
 */
public class UserSafetyActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected String ActivityTitle() {
        return "账号与安全";
    }

    @Override
    protected void initView() {
        setStatusBar();
        ListView listView = new ListView(this);
        // Row order matters: the click handler treats position 0 as the password change and any
        // other position as the phone change.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"修改密码", "更换手机号"}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // ClickGuard.isFastClick keeps a double tap from opening the register screen twice; a
            // null account means there is no mobile number to pass on.
            if (ClickGuard.isFastClick() || getAccountInfo() == null) {
                return;
            }
            Intent intent = new Intent(mContext, NewRegisterActivity2.class);
            Bundle bundle = new Bundle();
            if (position == 0) {
                // Mode 2 goes with the account's own mobile number, while the phone-change branch
                // sends only the isChangePhone flag and no number.
                bundle.putInt("isForgetOrRegist", 2);
                bundle.putString("forgetPhone", getAccountInfo().getMobile());
            } else {
                bundle.putBoolean("isChangePhone", true);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        });
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(listView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentViewLayoutID() {
        // Provides fl_fragment_container, which initView fills with the list.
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
