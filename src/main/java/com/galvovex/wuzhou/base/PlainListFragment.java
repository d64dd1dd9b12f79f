package com.galvovex.wuzhou.base;

import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.wuzhou.R;

/**
 * A fragment that shows one list with its empty text (fragment_plain_list). Subclasses call
 * super.initViews() first, then fill the list.
 */
public abstract class PlainListFragment extends BaseFragment {

    protected ListView listView;
    protected TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_list;
    }

    @Override
    protected void initViews() {
        listView = (ListView) rootView.findViewById(R.id.plain_list_view);
        emptyView = (TextView) rootView.findViewById(R.id.plain_list_empty);
    }
}
