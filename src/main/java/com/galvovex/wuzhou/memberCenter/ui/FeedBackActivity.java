/*
 * Builds a form in code inside the fragment container: a multi-line feedback field, an optional
 * contact field and a submit button. submit checks the trimmed feedback text, adds it and the
 * contact to the common request parameters, and posts them as a form to the server's feedback
 * path. On success a thanks toast is shown and the page closes. On failure a toast is shown and
 * the input stays in place for another try.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.HashMap;

/**
 * Sends the member's feedback, with a way to reach them, to the server.
 */
public class FeedBackActivity extends BaseActivity {

    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected String ActivityTitle() {
        return "意见反馈";
    }

    @Override
    protected void initView() {
        setStatusBar();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(this);
        contentEdit.setHint("请输入您的意见或建议");
        contentEdit.setMinLines(5);
        contactEdit = new EditText(this);
        contactEdit.setHint("手机号或邮箱（选填）");
        Button submit = new Button(this);
        submit.setText("提交");
        // The button stays enabled while a request is running, so each tap starts its own post.
        submit.setOnClickListener(v -> submit());
        layout.addView(contentEdit);
        layout.addView(contactEdit);
        layout.addView(submit);
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(layout);
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        // The text is trimmed first, so input of only spaces counts as empty and is refused with
        // the hint toast before any request is made.
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show("请输入您的意见或建议");
            return;
        }
        // buildCommonParams supplies the shared request fields; "content" and "contact" are added
        // to the same map, and put replaces any entries already stored under those two names.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("content", content);
        // The contact is optional: an empty field is still sent, as an empty string.
        params.put("contact", contactEdit.getText().toString().trim());
        // The address is the configured base URL, then "/", then FEEDBACK_PATH.
        RequestManager2.getInstance().postForm(ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.FEEDBACK_PATH,
                params, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show("提交成功，感谢您的反馈");
                        // The page closes only after the server has accepted the post; on failure
                        // the typed text is kept.
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show("提交失败，请稍后重试");
                    }
                });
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
