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
import com.galvovex.wuzhou.socialHub.bean.CreatSocialPostBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Publishes a post, to the circle "aid" (named "name") when one is given; the text goes to the
 * server through the circle presenter and the screen closes once it is taken.
 */
public class PublishDynamicSocialActivity extends BaseActivity {

    EditText contentEdit;

    private String aid = "";
    private String name;

    @Override
    protected void getBundleExtras(Bundle extras) {
        aid = extras.getString("aid", "");
        name = extras.getString("name");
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
        // Falls back to the publish title when no circle name was passed.
        return !StringUtils.isEmpty(name) ? name : getResources().getString(R.string.social_publish_title);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        findViewById(R.id.plain_form_title).setVisibility(View.GONE);
        contentEdit = (EditText) findViewById(R.id.plain_form_content);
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

    private void submit() {
        if (StringUtils.isBlank(contentEdit.getText().toString())) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        CreatSocialPostBean bean = new CreatSocialPostBean();
        bean.aid = aid;
        bean.content = contentEdit.getText().toString();
        bean.attach = "";
        bean.attachType = "";
        // No category or area is picked here; the form takes every field, so none is left null.
        bean.categoryID = "";
        bean.areaID = "";
        new SocialConfigPresenterIml(mContext).createPost(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                finish();
            }
        }, bean);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
