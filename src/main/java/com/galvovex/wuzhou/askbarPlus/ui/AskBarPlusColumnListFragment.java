/*
 * Lists the ask bars of one column in a plain two-line list and opens AskBarPlusDetailActivity for
 * the tapped one. parseArguments reads the column, initViews binds the list to the shared items
 * rows and sets the tap handler, and initData fills those rows from the server. Each row is a map
 * of strings, read here by the keys title, description and fileID.
 */
package com.galvovex.wuzhou.askbarPlus.ui;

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

import com.galvovex.wuzhou.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ask bars of a "问答+" column (the column under "column"); a tapped one opens its page.
 */
public class AskBarPlusColumnListFragment extends PlainListFragment {

    /**
     * Null when the arguments carry no column; each use falls back to id 0 and an empty name.
     */
    public Column column;

    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public AskBarPlusColumnListFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public AskBarPlusColumnListFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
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
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = BaseActivity.showPlainList(listView, items, "title", "description", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = items.get(position);
                Intent intent = new Intent(getActivity(), AskBarPlusDetailActivity.class);
                try {
                    // fileID arrives as text; a missing or non-numeric value, such as "12a", opens
                    // the detail with id 0.
                    intent.putExtra("news_id", Integer.parseInt(item.get("fileID")));
                } catch (NumberFormatException e) {
                    intent.putExtra("news_id", 0);
                }
                intent.putExtra("news_title", item.get("title"));
                intent.putExtra("columnFullName", column != null ? column.columnName : "");
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the column's ask bars.
     */
    @Override
    protected void initData() {
        // The column id goes into the query, e.g. "&columnID=5", and also as a separate string
        // argument; items, adapter and emptyView are the ones bound in initViews, so initViews
        // must run before this.
        BaseActivity.loadPlainList(ApiConstants.ASK_BAR_PLUS_LIST_PATH, "&columnID=" + (column != null ? column.columnId : 0),
                (column != null ? column.columnId : 0) + "", items, adapter, emptyView);
    }
}
