/*
 * Lists activities as rows of string maps through BaseActivity.showPlainList, which shows each
 * row's "title" and "startTime". parseArguments reads the group, the column and the list flag,
 * each defaulting to -1. initData picks what ActivitesPresenter loads from these values.
 * getNewData clears the rows and hands off to getNextData, which flattens each bean into a map
 * through Gson and refreshes the adapter. Tapping a row opens ActivitesDetailsActivity with that
 * row's fileID. onDestroy releases the presenter.
 */
package com.galvovex.wuzhou.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import cn.talrolor.city.ActivitesPresenter;
import cn.talrolor.city.ActivitesView;

import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;
import com.galvovex.wuzhou.activites.bean.ActivitesGroupBean;
import com.galvovex.wuzhou.activites.bean.ActivitesListBean;
import com.galvovex.wuzhou.activites.bean.ActivitesSataBean;
import com.galvovex.wuzhou.activites.ui.ActivitesDetailsActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PlainListFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The member's activities: "collectListOrMyActivitesList" 1 the ones signed up for, 0 the
 * favourites. Loaded through ActivitesPresenter; a tapped activity opens its detail.
 */
public class MyActivitesListFragment extends PlainListFragment implements ActivitesView {

    protected int thisAttId = -1;
    protected int cid = -1;
    protected int collectListOrMyActivitesList = -1;
    protected String columnName;
    protected ActivitesPresenter presenter;
    private final ArrayList<HashMap<String, String>> activites = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void parseArguments(Bundle arguments) {
        thisAttId = arguments.getInt("thisAttID", -1);
        cid = arguments.getInt("cid", -1);
        collectListOrMyActivitesList = arguments.getInt("collectListOrMyActivitesList", -1);
        // When "activites_columnName" is absent, the name falls back to "theParentColumnName", and
        // is null if both are missing.
        columnName = arguments.getString("activites_columnName", arguments.getString("theParentColumnName"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The returned adapter is kept so getNextData can notify it after changing activites.
        adapter = BaseActivity.showPlainList(listView, activites, "title", "startTime", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActivitesDetailsActivity.class);
                // The id is read from the map built in getNextData, so it is present only if the
                // bean's JSON has a "fileID" key.
                intent.putExtra("activites_fileid", activites.get(position).get("fileID"));
                intent.putExtra("activites_columnName", columnName);
                // Both member lists (flag 1 or 0) send "1". A group's list keeps the flag at -1
                // and sends "0".
                intent.putExtra("activites_ismine", collectListOrMyActivitesList >= 0 ? "1" : "0");
                startActivity(intent);
            }
        });
    }

    /**
     * The member's lists go by the list flag as the app type; a group's list by its column.
     */
    @Override
    protected void initData() {
        // For example, flag 0 passes 0, while flag -1 with cid 12 passes 12.
        presenter = new ActivitesPresenter(mContext, this, collectListOrMyActivitesList >= 0 ? collectListOrMyActivitesList : cid, readApp);
        // thisAttId stays -1 when no "thisAttID" argument was given.
        presenter.loadFirstPage(thisAttId);
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> list) {
        // A result that arrives before the list view exists is dropped.
        if (listView == null) {
            return;
        }
        activites.clear();
        getNextData(list);
        // The empty view is decided here only, from the first page; later pages never hide or show
        // it.
        emptyView.setVisibility(activites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> list) {
        // A null page leaves the rows already shown untouched.
        if (listView == null || list == null) {
            return;
        }
        Gson gson = new Gson();
        for (ActivitesListBean bean : list) {
            JsonObject object = gson.toJsonTree(bean).getAsJsonObject();
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Primitive values are taken with getAsString, so a number 12 becomes "12" and
                // strings lose their JSON quotes. Objects and arrays are kept as their JSON text.
                map.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
            activites.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> groups) {
    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean details) {
    }

    @Override
    public void getActivitesSataData(ActivitesSataBean stat) {
    }

    @Override
    public void showCloseApp() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // The message replaces the empty text and is shown even when rows are already listed.
        if (emptyView != null) {
            emptyView.setText(msg);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showException(String msg) {
        // Exceptions are shown the same way as errors.
        showError(msg);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onDestroy() {
        // The presenter is null when initData never ran, so there is nothing to release.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
