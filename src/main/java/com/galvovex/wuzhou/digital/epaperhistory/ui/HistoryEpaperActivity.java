/*
 * Lists the issue dates of one paper and hands the chosen date back to the caller. The paper id is
 * read from the extras before initView asks the server for the paper's newest issue, and that
 * reply carries the dates. The dates fill the shared list behind the adapter. A tap builds
 * "paperId:date" from the tapped row and finishes with it.
 */
package com.galvovex.wuzhou.digital.epaperhistory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperContentFragment;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Past issues of the paper in "currentEpaper" ("paperId:date"): the dates of its issues, newest
 * first, as the server lists them with its newest issue; the chosen one goes back as "selectData"
 * with result code 2001.
 */
public class HistoryEpaperActivity extends BaseActivity {

    private String paperId = "";
    private final ArrayList<String> dates = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        String currentEpaper = extras.getString("currentEpaper");
        if (currentEpaper != null) {
            // Only the part before the first colon is kept: "p:d" gives "p", and a value without a
            // colon is kept whole.
            paperId = currentEpaper.split(":")[0];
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
    protected String ActivityTitle() {
        return "往期回顾";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        ListView listView = new ListView(this);
        // The adapter shows this same dates list, so adding to it and then calling
        // notifyDataSetChanged is what fills the rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dates);
        listView.setAdapter(adapter);
        // The paper's issue dates come with its newest issue.
        EpaperContentFragment.loadLayouts(paperId + ":", json -> {
            // parseDates gives an empty list when the reply has no "dates" array, so the list then
            // stays empty.
            dates.addAll(EpaperContentFragment.parseDates(json));
            adapter.notifyDataSetChanged();
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The row's date joins the paper id in the same "paperId:date" form as currentEpaper.
            data.putExtra("selectData", paperId + ":" + dates.get(position));
            setResult(2001, data);
            finish();
        });
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(listView);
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
