/*
 * Takes a channel from the arguments, asks NewsColumnPresenter for its programmes and shows them
 * in a plain list whose rows use each programme's "title" and "publishtime". The presenter answers
 * through the NewsColumnView methods, which fill the programmes list that the adapter reads.
 * parseArguments must set column before initData runs, or nothing is loaded. A subclass changes
 * what a tap opens by overriding openProgramme.
 */
package com.galvovex.wuzhou.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPresenterParams;

import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PlainListFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One TV or radio channel ("column"): its programmes, loaded through the column presenter; a
 * tapped programme opens as an article.
 */
public class TvCastDetailsFragment extends PlainListFragment implements NewsColumnView {

    public Column column;
    /**
     * Backs the adapter directly, so each change here is followed by notifyDataSetChanged.
     */
    protected final ArrayList<HashMap<String, String>> programmes = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void parseArguments(Bundle arguments) {
        Object value = arguments.getSerializable("column");
        // A Column is used as it is and a NewColumn is converted; any other value, or none, leaves
        // column null.
        if (value instanceof Column) {
            column = (Column) value;
        } else if (value instanceof NewColumn) {
            column = Column.NewColumn2ColumnBean((NewColumn) value);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = BaseActivity.showPlainList(listView, programmes, "title", "publishtime", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProgramme(programmes.get(position));
            }
        });
    }

    protected void openProgramme(HashMap<String, String> programme) {
        ActivityLauncher.openArticle(getActivity(), programme, column);
    }

    @Override
    protected void initData() {
        if (column == null) {
            return;
        }
        NewsPresenterParams params = new NewsPresenterParams();
        params.context = getActivity();
        params.view = this;
        params.column = column;
        new NewsColumnPresenter(params).loadData();
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> articles, boolean hasTopIcon, boolean hasAdIcon, boolean isCache) {
        // The presenter may answer after the view is gone; without a list there is nothing to
        // refresh.
        if (listView == null) {
            return;
        }
        // A fresh load replaces the whole list, while getNextData appends the following page.
        programmes.clear();
        programmes.addAll(articles);
        adapter.notifyDataSetChanged();
        // The empty view shows only when this load returned no programmes.
        emptyView.setVisibility(programmes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> articles) {
        programmes.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        if (emptyView != null) {
            emptyView.setText(msg);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showException(String msg) {
        // Exceptions are shown the same way as errors, as text in the empty view.
        showError(msg);
    }

    @Override
    public void showNetError() {
    }
}
