/*
 * Lets the user edit an article's text on a plain form screen and hands the result back by event
 * instead of an activity result. The starting text arrives in the extras, and initView puts it
 * into the single text field. The submit button posts the edited text through EventBus and closes
 * the screen, so whichever screen subscribed to ArticleContentEvent receives it.
 */
package com.galvovex.wuzhou.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talrolor.city.EventMessages;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The full editor of an article's text: starts from "articalPublishContent" and, when done, posts
 * the text as an ArticleContentEvent to the screen that opened it and closes.
 */
public class ArticalPublishContentActivity2 extends BaseActivity {

    EditText contentEdit;

    private String content;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Left null when the caller passes no starting text; initView then leaves the field empty.
        content = extras.getString("articalPublishContent");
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
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // The shared form layout also has a title field, but only the body is edited here, so that
        // field is hidden.
        findViewById(R.id.plain_form_title).setVisibility(View.GONE);
        contentEdit = (EditText) findViewById(R.id.plain_form_content);
        if (content != null) {
            contentEdit.setText(content);
        }
        ((TextView) findViewById(R.id.plain_form_submit)).setTextColor(dialogColor);
        findViewById(R.id.plain_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event's first argument is always empty here; the second is the field's
                // current text, which may be empty.
                EventBus.getDefault().post(new EventMessages.ArticleContentEvent("", contentEdit.getText().toString()));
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
}
