/*
 * Lists the tip-offs a member sent that are in one reply state, in a plain two-line list of topic
 * over content. initViews builds the adapter over a shared map list, and initData then has
 * BaseActivity.loadPlainList fill that same list and refresh the adapter. This order matters,
 * because initData needs the adapter that initViews made.
 */
package com.galvovex.wuzhou.baoliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ApiConstants;

import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PlainListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's tip-offs of one state ("replyType" 1 waiting, 2 answered, 3 not passed); a
 * tapped one opens its page.
 */
public class MyNewsSourceReplyFragment extends PlainListFragment {

    private int replyType;
    private String columnName;

    /**
     * This one instance is both the adapter's data and the list loadPlainList clears and refills
     * in place, so it must never be replaced.
     */
    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void parseArguments(Bundle arguments) {
        // Falls back to state 1 when the argument is missing.
        replyType = arguments.getInt("replyType", 1);
        columnName = arguments.getString("columnName");
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = BaseActivity.showPlainList(listView, items, "topic", "content", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = items.get(position);
                Intent intent = new Intent(getActivity(), LinkBaoliaoDetailActivity.class);
                try {
                    // The map holds strings, so the id is parsed. A missing fileID makes
                    // parseInt(null) throw NumberFormatException too, so both cases send -1.
                    intent.putExtra("news_id", Integer.parseInt(item.get("fileID")));
                } catch (NumberFormatException e) {
                    intent.putExtra("news_id", -1);
                }
                intent.putExtra("news_title", item.get("topic"));
                intent.putExtra("columnFullName", columnName);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the member's tip-offs in this state.
     */
    @Override
    protected void initData() {
        // The query follows sid and uid, and the state doubles as the signing key. For example,
        // replyType 2 gives "&replyType=2" and the key "2".
        BaseActivity.loadPlainList(ApiConstants.MY_TIP_OFF_PATH, "&replyType=" + replyType,
                replyType + "", items, adapter, emptyView);
    }
}
