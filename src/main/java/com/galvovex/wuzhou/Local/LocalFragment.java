/*
 * Shows a column's sub-columns as groups in a vertical list. The column comes from the fragment's
 * arguments. initViews builds a LocalAdapter over columnGroups, and initData asks
 * ServiceNewListPresenter for the column's sub-columns. The presenter answers through
 * getServiceViewPagerColumns, which regroups the districts into columnGroups, the list given to
 * the adapter, and then notifies the adapter.
 */
package com.galvovex.wuzhou.Local;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.ServiceNewListPresenter;
import cn.talrolor.city.ServiceViewPagerView;

import com.galvovex.wuzhou.Local.adapter.LocalAdapter;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * A local ("本地") column ("column"): its sub-columns, loaded through the columns presenter, as
 * the local grid.
 */
public class LocalFragment extends BaseFragment implements ServiceViewPagerView {

    RecyclerView recyclerView;

    public NewColumn column;
    private final List<ArrayList<NewColumn>> columnGroups = new ArrayList<>();
    private LocalAdapter adapter;

    @Override
    protected void parseArguments(Bundle arguments) {
        // The column is null when the "column" argument is missing; the adapter then gets "" as
        // its name and initData loads nothing.
        column = (NewColumn) arguments.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_recycler;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.plain_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LocalAdapter(getActivity(), columnGroups, column != null ? column.columnName : "", 4);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (column != null) {
            // The numeric id is turned into the string the presenter takes; this fragment receives
            // the result as the presenter's view.
            new ServiceNewListPresenter(getActivity(), column.columnID + "", this).loadColumns();
        }
    }

    @Override
    public void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns) {
        // A result that arrives before initViews has built the list is dropped.
        if (recyclerView == null) {
            return;
        }
        columnGroups.clear();
        // The adapter reads each group's first column: a banner district (isShowRaw set) is a
        // group of its own, and each run of grid districts is one group.
        for (NewColumn district : columns) {
            // For example, districts with isShowRaw 0, 0, 1, 0 give the groups [0, 0], [1] and
            // [0]: the last district cannot join the banner group.
            if (district.isShowRaw != 0 || columnGroups.isEmpty()
                    || columnGroups.get(columnGroups.size() - 1).get(0).isShowRaw != 0) {
                columnGroups.add(new ArrayList<NewColumn>());
            }
            columnGroups.get(columnGroups.size() - 1).add(district);
        }
        adapter.notifyDataSetChanged();
    }
}
