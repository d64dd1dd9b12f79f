/*
 * Lists a topic's discussions in a plain list. parseArguments takes the column, converting a
 * NewColumn if needed, along with the topic title and id. initViews builds the adapter and a
 * TopicPublisher with this fragment as its view, and initData asks for page 0. The publisher's
 * callback turns each entry into a string map that the list shows and the click handler reads.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.TopicListView;
import cn.talrolor.city.TopicPublisher;

import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PlainListFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One topic as a column: the topic id comes from the column's keyword ("{topicDetailID:12}"),
 * its discussions are listed through TopicPublisher, and a tapped discussion opens its detail.
 */
public class TopicPlusColumnDetailRvFragment extends PlainListFragment implements TopicListView {

    public Column column;
    private String topicId = "";
    private String topicTitle;
    /**
     * Reset to 0 on each initData, so every full load asks for the first page.
     */
    private int pageIndex;
    private TopicPublisher discussPresenter;
    private final ArrayList<HashMap<String, String>> discussions = new ArrayList<>();
    private SimpleAdapter adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public TopicPlusColumnDetailRvFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public TopicPlusColumnDetailRvFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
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
        // Either bean type is accepted under column; any other value leaves column null and
        // topicId empty.
        Object value = arguments.getSerializable("column");
        if (value instanceof Column) {
            column = (Column) value;
        } else if (value instanceof com.galvovex.wuzhou.bean.NewColumn) {
            column = Column.NewColumn2ColumnBean((com.galvovex.wuzhou.bean.NewColumn) value);
        }
        topicTitle = arguments.getString("topicTitle");
        if (column != null && column.keyword != null) {
            // For example, the keyword {topicDetailID:12} gives topicId "12"; without a match the
            // id stays empty and is still sent to the publisher.
            Matcher matcher = Pattern.compile("topicDetailID:(\\d+)").matcher(column.keyword);
            if (matcher.find()) {
                topicId = matcher.group(1);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = BaseActivity.showPlainList(listView, discussions, "content", "nickName", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TopicDiscussDetailActivity.class);
                intent.putExtra("topicTitle", topicTitle);
                intent.putExtra("topicID", topicId);
                // toInt turns a missing or non-numeric discussID into 0.
                intent.putExtra("discussID", toInt(discussions.get(position).get("discussID")));
                intent.putExtra("isFromTopicDetail", true);
                startActivity(intent);
            }
        });
        // Created here so initData and isUpdateTopicList share one publisher; initData must
        // therefore run after initViews.
        discussPresenter = new TopicPublisher(this);
    }

    @Override
    protected void initData() {
        pageIndex = 0;
        discussPresenter.loadDiscussList(topicId, ApiUrls.buildCommonParams().get("uid"), pageIndex + "");
    }

    @Override
    public void setTopicDetailDiscussListData(boolean isLoadMore, int totalSize, int itemCount, TopicDetailDiscussListResponse discussList) {
        // Ignored while listView is null, so a callback that arrives without views touches
        // nothing.
        if (listView == null) {
            return;
        }
        // A fresh load replaces the rows, and a load-more result is appended to them.
        if (!isLoadMore) {
            discussions.clear();
        }
        try {
            // Each ListEntity goes to JSON through Gson and back to a string map through
            // JsonUtils, so the keys follow field names such as discussID and content. A null
            // response or list throws here and is caught, which leaves the list as it was after
            // the clear.
            JSONArray array = new JSONArray(new Gson().toJson(discussList.getList()));
            for (int i = 0; i < array.length(); i++) {
                discussions.add(JsonUtils.jsonToMap(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so a failed fresh load shows an empty list with the
        // empty view visible.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(discussions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isUpdateTopicList(boolean isUpdate) {
        if (isUpdate) {
            initData();
        }
    }

    /**
     * Any failure, null included, gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
