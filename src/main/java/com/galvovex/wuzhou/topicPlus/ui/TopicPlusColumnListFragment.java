/*
 * Fills a plain list with a column's topics through loadPlainList, and the host's intent decides
 * what a tap does. The column comes from the arguments or, failing that, from the host's topicID
 * extra; with neither, nothing is loaded.
 */
package com.galvovex.wuzhou.topicPlus.ui;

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
 * The topics of a "话题+" column: reads the column under "column" and the topic detail type,
 * lists the column's topics and opens a topic's detail when one is tapped. In a picking host
 * (TopicPlusColumnDetailActivity with "isSelect") the tapped topic goes back as "id" and "name".
 */
public class TopicPlusColumnListFragment extends PlainListFragment {

    public Column column;
    private int topicDetailType = 2;
    private final ArrayList<HashMap<String, String>> topics = new ArrayList<>();
    private SimpleAdapter adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public TopicPlusColumnListFragment() {
    }

    public TopicPlusColumnListFragment(int topicDetailType) {
        this.topicDetailType = topicDetailType;
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public TopicPlusColumnListFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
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
        // The current value is the fallback, so a type passed to the constructor survives when the
        // arguments lack the key, and 2 is used when neither sets it.
        topicDetailType = arguments.getInt("topicDetailType", topicDetailType);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each row shows the title and description keys, and the click handler reads the same
        // shared topics list by position.
        adapter = BaseActivity.showPlainList(listView, topics, "title", "description", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTopic(topics.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // Used only when no column came in the arguments. A new Column is built carrying just the
        // id from the host's long topicID extra, so 1234L becomes columnId 1234, and the int cast
        // truncates values outside int range.
        if (column == null && getActivity() != null && getActivity().getIntent().hasExtra("topicID")) {
            column = new Column();
            column.columnId = (int) getActivity().getIntent().getLongExtra("topicID", 0);
        }
        if (column != null) {
            loadTopics();
        }
    }

    private void openTopic(HashMap<String, String> topic) {
        String topicId = topic.get("topicID");
        // In picking mode the id goes back as the raw string from the map, while the detail path
        // below parses it to an int.
        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("isSelect", false)) {
            Intent data = new Intent();
            data.putExtra("id", topicId);
            data.putExtra("name", topic.get("title"));
            getActivity().setResult(android.app.Activity.RESULT_OK, data);
            getActivity().finish();
            return;
        }
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        intent.putExtra("column", column);
        // A missing or non-numeric topicID reaches the detail as 0.
        intent.putExtra("news_id", parseInt(topicId));
        intent.putExtra("news_title", topic.get("title"));
        intent.putExtra("topicDetailType", topicDetailType);
        // Sent as a string, so columnId 7 gives "7".
        intent.putExtra("columnID", column.columnId + "");
        startActivity(intent);
    }

    /**
     * Asks the server for the column's topics.
     */
    private void loadTopics() {
        // The third argument is the column id with 0 appended, so columnId 7 gives "70". The
        // adapter passed here comes from initViews, which must therefore run before initData.
        BaseActivity.loadPlainList(ApiConstants.TOPIC_LIST_PATH, "&columnID=" + column.columnId, column.columnId + "0",
                topics, adapter, emptyView);
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
