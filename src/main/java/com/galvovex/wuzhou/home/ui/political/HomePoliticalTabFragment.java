package com.galvovex.wuzhou.home.ui.political;

import android.os.Bundle;
import android.view.View;

import cn.talrolor.city.Logger;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.base.PlainListFragment;
import com.galvovex.wuzhou.home.ui.adapter.HomePoliticalAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A political-affairs column (its id in "thisAttID"): its visible sub-columns, each with its
 * newest articles, listed through HomePoliticalAdapter, whose rows open the sub-column's page.
 */
public class HomePoliticalTabFragment extends PlainListFragment {

    private int columnId;
    /** A row per sub-column: its column under "column" and its articles under "list", as JSON text. */
    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> headers = new ArrayList<>();
    private HomePoliticalAdapter adapter;

    @Override
    protected void parseArguments(Bundle arguments) {
        columnId = arguments.getInt("thisAttID");
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new HomePoliticalAdapter(mContext, items, headers, null, 0, null, mActivity);
        listView.setAdapter(adapter);
    }

    /**
     * Asks the server for the column's sub-columns; the hidden ones are left out.
     */
    @Override
    protected void initData() {
        new PoliticalCommon(mContext).getColumnList(columnId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                items.clear();
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject entry = list.getJSONObject(i);
                        JSONObject column = entry.optJSONObject("column");
                        if (column != null && column.optInt("isHide") == 0) {
                            HashMap<String, String> item = new HashMap<>();
                            item.put("column", column.toString());
                            item.put("list", entry.optString("list"));
                            items.add(item);
                        }
                    }
                } catch (JSONException e) {
                    Logger.e("HomePoliticalTabFragment", "bad column list: " + e.getMessage());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                emptyView.setText(error);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
