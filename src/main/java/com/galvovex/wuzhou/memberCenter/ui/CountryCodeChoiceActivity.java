/*
 * Shows four fixed regions in a ListView, pairing NAMES and CODES by index. A tap posts the chosen
 * pair as a sticky EventBus event and closes the page. Because the event is sticky, a screen that
 * registers after this page has finished still receives the last choice. The incoming
 * "currentCode" is used only to draw the tick.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.talrolor.city.EventMessages;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the country or region of the phone number on the login and register screens. The choice
 * goes back as a sticky CountryCodeEvent, its code in the form those screens keep ("0086"); the code
 * in "currentCode" is marked.
 */
public class CountryCodeChoiceActivity extends BaseActivity {

    /**
     * NAMES and CODES must stay the same length and in the same order, because both the label loop
     * and the click handler index them with a single position.
     */
    private static final String[] NAMES = {"中国大陆", "中国香港", "中国澳门", "中国台湾"};
    private static final String[] CODES = {"0086", "00852", "00853", "00886"};

    private String currentCode;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString returns null when "currentCode" is absent; then no row is ticked, because
        // equals against null is false.
        currentCode = extras.getString("currentCode");
    }

    @Override
    protected String ActivityTitle() {
        return "选择国家和地区";
    }

    @Override
    protected void initView() {
        setStatusBar();
        String[] items = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            // substring(2) drops the leading "00" to give the dialling form, so "00852" shows as
            // "中国香港  +852", with "  ✓" appended when it equals currentCode.
            items[i] = NAMES[i] + "  +" + CODES[i].substring(2) + (CODES[i].equals(currentCode) ? "  ✓" : "");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The full "00…" code is posted, not the "+…" form shown in the row.
            EventBus.getDefault().postSticky(new EventMessages.CountryCodeEvent(NAMES[position], CODES[position]));
            finish();
        });
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(listView);
    }

    @Override
    protected void initData() {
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
