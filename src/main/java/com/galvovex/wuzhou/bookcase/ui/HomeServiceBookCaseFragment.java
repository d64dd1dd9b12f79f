/*
 * Shows a column's sub-columns as a plain list of names, one row per book, and opens a tapped
 * book's article list. The column comes from the arguments, and initData passes its ID to
 * ServiceNewListPresenter, which calls back getServiceViewPagerColumns with the loaded
 * sub-columns. books and bookNames are kept in step by index, because the adapter shows bookNames
 * while a tap looks up books at the same position.
 */
package com.galvovex.wuzhou.bookcase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ServiceNewListPresenter;
import cn.talrolor.city.ServiceViewPagerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.PlainListFragment;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivity;

import java.util.ArrayList;

/**
 * A bookcase ("书架") column ("NewColumn"): its books, the column's sub-columns, loaded through
 * the columns presenter; a tapped book opens its list of articles.
 */
public class HomeServiceBookCaseFragment extends PlainListFragment implements ServiceViewPagerView {

    public NewColumn column;
    private final ArrayList<NewColumn> books = new ArrayList<>();
    private final ArrayList<String> bookNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    /**
     * A fragment needs this no-argument constructor so the system can recreate it; every header
     * view then stays null.
     */
    public HomeServiceBookCaseFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public HomeServiceBookCaseFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.statusBarView = statusBarView;
        this.homeContentLayout = homeContentLayout;
        this.topLineView = topLineView;
        this.mode = mode;
        this.bottomView = bottomView;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // A missing key leaves column null, and initData then loads nothing; an extra of another
        // Serializable type makes the cast throw ClassCastException.
        column = (NewColumn) arguments.getSerializable("NewColumn");
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bookNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsColumnListActivity.class);
                // The article list's page reads a Column, so the NewColumn is converted first;
                // position indexes books because bookNames was filled from the same list in the
                // same order.
                intent.putExtra("column", ExchangeColumnBean.exchangeNewColumn(books.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (column != null) {
            // The ID is passed as text, for example columnID 12 becomes "12".
            new ServiceNewListPresenter(getActivity(), column.columnID + "", this).loadColumns();
        }
    }

    @Override
    public void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns) {
        // A reply that arrives before the list view exists is dropped, so the adapter is never
        // touched without a list.
        if (listView == null) {
            return;
        }
        books.clear();
        books.addAll(columns);
        bookNames.clear();
        for (NewColumn book : columns) {
            // String.valueOf turns a null name into the text "null" instead of putting null into
            // the adapter's data.
            bookNames.add(String.valueOf(book.columnName));
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when the load returned no books.
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
