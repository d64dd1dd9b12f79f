/*
 * Builds a tabbed pager of news lists for the sub-columns of one column. The column id comes from
 * the "column" argument. When the data loads lazily, a HomePresenter is asked for that column's
 * children and answers through getSunColumnsX. That method parses the reply into Column objects,
 * sets a fresh SubColumnAdapter on the pager and has the tab strip follow it. Each page is a
 * NewsColumnListFragment given its sub-column under "column", and the presenter is detached when
 * the fragment is destroyed.
 */
package com.galvovex.wuzhou.home.ui.trade;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.HomePresenter;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A trade column on the home screen: one tab per sub-column of the column in "column", each the
 * sub-column's news list.
 */
public class TradeViewPagerFragment extends BaseLazyFragment implements ColumnChangeListener {

    TabLayout tabLayout;
    ViewPager viewPager;

    /** The column whose sub-columns are shown. */
    protected int columnId;
    private HomePresenter presenter;
    private final ArrayList<Column> subColumns = new ArrayList<>();

    @Override
    protected void parseArguments(Bundle args) {
        NewColumn column = (NewColumn) args.getSerializable("column");
        // A missing column leaves the id at 0, which loadData treats as nothing to load.
        columnId = column == null ? 0 : column.columnID;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_tabs;
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.column_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.column_pager);
    }

    @Override
    protected void loadData() {
        // With no column no request is made, so the pager gets no adapter and no tabs appear.
        if (columnId == 0) {
            return;
        }
        // The fragment is its own listener, so the presenter's reply comes back to getSunColumnsX;
        // the field is kept so onDestroy can detach it.
        presenter = new HomePresenter(getActivity(), this);
        presenter.loadColumnData(String.valueOf(columnId));
    }

    /**
     * The sub-columns arrived: their pages replace the old ones.
     */
    @Override
    public void getSunColumnsX(String json) {
        // The reply can arrive after the fragment has left its activity or before its views exist;
        // it is dropped then, because touching the views or the child fragment manager would fail.
        if (!isAdded() || viewPager == null) {
            return;
        }
        subColumns.clear();
        try {
            // Expects {"columns": [{"columnID", "columnName", "columnStyle"}]}. Missing fields
            // become 0 or "" through optInt and optString, and a missing array gives no pages.
            JSONArray columns = new JSONObject(json).optJSONArray("columns");
            for (int i = 0; columns != null && i < columns.length(); i++) {
                JSONObject item = columns.getJSONObject(i);
                Column sub = new Column();
                sub.columnId = item.optInt("columnID");
                sub.columnName = item.optString("columnName");
                sub.columnStyle = item.optString("columnStyle");
                subColumns.add(sub);
            }
        } catch (Exception e) {
            // Columns parsed before a bad entry stay in the list and still get pages.
            e.printStackTrace();
        }
        // Setting a new adapter replaces the old pages, and setupWithViewPager rebuilds the tabs
        // from getPageTitle; a reply with no columns leaves both empty.
        viewPager.setAdapter(new SubColumnAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        // presenter is only set once loadData has run with a nonzero id, hence the check.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Pages are child fragments of this fragment; FragmentStatePagerAdapter keeps only nearby
     * pages alive and builds the others again through getItem, so getItem must always return a new
     * fragment.
     */
    private class SubColumnAdapter extends FragmentStatePagerAdapter {
        SubColumnAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return subColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subColumns.get(position).columnName;
        }

        @Override
        public Fragment getItem(int position) {
            NewsColumnListFragment fragment = new NewsColumnListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", subColumns.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
