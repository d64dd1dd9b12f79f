/*
 * Reads the title and text from the extras, uses the title as the screen title and renders the
 * text as HTML in one TextView.
 */
package com.galvovex.wuzhou.creation.views;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Shows a notice in full: the title under "title" and the text under "content".
 */
public class TopicMarqueeDetailActivity extends BaseActivity {

    /**
     * Package-private and set in initView, so it is null until then.
     */
    TextView contentView;

    /**
     * Either may be null when its extra is missing, in which case the title is returned as null to
     * the base class.
     */
    private String title;
    private String content;

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        content = extras.getString("content");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_text;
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
        contentView = (TextView) findViewById(R.id.plain_text_content);
        setStatusBar();
        // A null content shows empty text instead of being passed to Html.fromHtml. Any other
        // value has its HTML tags turned into styled text.
        contentView.setText(content == null ? "" : Html.fromHtml(content));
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
