/*
 * Collects a name and a description for a new circle on the plain form layout and submits them.
 * The submit button calls submit, which rejects a blank name with a toast. Otherwise submit builds
 * a circle presenter and calls createCircle. Only that call's onSuccess callback closes the
 * screen, so on any other outcome the form stays open with the typed values.
 */
package com.galvovex.wuzhou.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Applies for a new circle: its name and description go to the server through the circle
 * presenter, and the screen closes once the application is taken. The title comes under "title".
 */
public class CreateSocialActivity extends BaseActivity {

    EditText titleEdit;
    EditText descriptionEdit;

    private String title;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Used as the screen title through ActivityTitle; it is null when the caller passes none.
        title = extras.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_form;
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
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        titleEdit = (EditText) findViewById(R.id.plain_form_title);
        descriptionEdit = (EditText) findViewById(R.id.plain_form_content);
        ((TextView) findViewById(R.id.plain_form_submit)).setTextColor(dialogColor);
        findViewById(R.id.plain_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the fields at the moment of the tap, so each tap sends the current text, and a new
     * presenter is made for each tap.
     */
    private void submit() {
        String name = titleEdit.getText().toString();
        // A blank name stops here with a toast asking for the circle name, before any request is
        // made.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast("请输入圈子名称");
            return;
        }
        // The description may be empty, and the two trailing arguments are always sent as empty
        // strings.
        new SocialConfigPresenterIml(mContext).createCircle(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                finish();
            }
        }, name, descriptionEdit.getText().toString(), "", "");
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
