/*
 * Shows a column's questions as plain rows of title, asker and time, loaded from the server into
 * the list that the adapter draws from. The arguments read in parseArguments build the request.
 * initViews makes the adapter and the click handler that opens a question's detail, and initData,
 * which passes that adapter on, fills the rows.
 */
package com.galvovex.wuzhou.political.ui;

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

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The questions of a "问政" column: the column under "column", its "politicsType", and with
 * "isMyPolitical" only the member's own. A tapped question opens its detail.
 */
public class AskPoliticalListFragment extends PlainListFragment {

    public NewColumn column;
    private String politicsType = "";
    private boolean isMyPolitical;

    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    /**
     * Set only by the constructor that takes views; a fragment made with no arguments, as the
     * activity and the parent tab fragment make it, leaves them null and mode 0.
     */
    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public AskPoliticalListFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public AskPoliticalListFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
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
        column = (NewColumn) arguments.getSerializable("column");
        // Defaults to empty, so a request without a type sends "politicsType=" with no value.
        politicsType = arguments.getString("politicsType", "");
        isMyPolitical = arguments.getBoolean("isMyPolitical", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = BaseActivity.showPlainRows(listView, items, "title", "userName", "createTime", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = items.get(position);
                Intent intent = new Intent(getActivity(), LinkPoliticalDetailActivity.class);
                // A missing or non-numeric "fileID" makes parseInt throw, so the detail opens with
                // -1 instead.
                try {
                    intent.putExtra("news_id", Integer.parseInt(item.get("fileID")));
                } catch (NumberFormatException e) {
                    intent.putExtra("news_id", -1);
                }
                intent.putExtra("news_title", item.get("title"));
                // -1 when no column came in the arguments, as in initData.
                intent.putExtra("column_id", column != null ? column.columnID : -1);
                intent.putExtra("isMyPolitical", isMyPolitical);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the column's questions, or the member's.
     */
    @Override
    protected void initData() {
        // For column 12, with no type and not the member's own, this sends
        // "&columnID=12&politicsType=&isMy=0", and the third argument is the type followed by the
        // flag, giving "false".
        BaseActivity.loadPlainList(ApiConstants.POLITICAL_LIST_PATH, "&columnID=" + (column != null ? column.columnID : -1)
                + "&politicsType=" + politicsType + "&isMy=" + (isMyPolitical ? 1 : 0), politicsType + isMyPolitical, items, adapter, emptyView);
    }
}
