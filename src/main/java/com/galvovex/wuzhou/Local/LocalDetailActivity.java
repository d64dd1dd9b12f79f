/*
 * Lists the sub-columns of one column vertically. The column and two names arrive in the extras,
 * and initView sets up the list and adapter. initData asks a presenter for the sub-columns, which
 * come back through getServiceViewPagerColumns and replace the list's contents. Without a column
 * nothing is requested and the list stays empty.
 */
package com.galvovex.wuzhou.Local;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.ServiceNewListPresenter;
import cn.talrolor.city.ServiceViewPagerView;

import com.galvovex.wuzhou.Local.adapter.LocalDtailAdapter;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;

/**
 * A local column with sub-columns ("column"), titled "columnDetailName": its sub-columns, loaded
 * through the columns presenter, in the local detail list.
 */
public class LocalDetailActivity extends BaseActivity implements ServiceViewPagerView {

    RecyclerView recyclerView;

    private NewColumn column;
    private String columnName;
    private String columnDetailName;
    /**
     * The adapter is given this list in initView, and the list is only ever refilled in place,
     * since it is final and never reassigned.
     */
    private final ArrayList<NewColumn> columns = new ArrayList<>();
    private LocalDtailAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        column = (NewColumn) extras.getSerializable("column");
        columnName = extras.getString("columnName");
        columnDetailName = extras.getString("columnDetailName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_recycler;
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
        return columnDetailName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        recyclerView = (RecyclerView) findViewById(R.id.plain_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // columnName goes to the adapter, while the page title uses columnDetailName.
        adapter = new LocalDtailAdapter(this, this.columns, columnName);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (column != null) {
            // The numeric id is turned into a string by concatenation, and this activity is passed
            // in as the view that receives the result.
            new ServiceNewListPresenter(this, column.columnID + "", this).loadColumns();
        }
    }

    @Override
    public void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns) {
        // Clearing before adding makes a repeated callback replace the sub-columns instead of
        // appending duplicates.
        this.columns.clear();
        this.columns.addAll(columns);
        adapter.setGridColumns(columns);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
