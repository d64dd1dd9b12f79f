/*
 * Lists the signed-in member's discussions in a plain ListView. initView builds the adapter over
 * the shared discussions list, and initData has loadPlainList fill it. A tapped row opens
 * TopicDiscussDetailActivity with that row's topic title, topic id and discussion id.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in member's topic discussions, titled "myTopicTitle"; a tapped one opens its detail.
 */
public class MyTopicPlusHomeActivity extends BaseActivity {

    ListView listView;
    TextView emptyView;

    private String title;
    /**
     * The same instance is handed to the adapter and to loadPlainList, and the click handler reads
     * rows from it by position; replacing it would break that link.
     */
    private final ArrayList<HashMap<String, String>> discussions = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("myTopicTitle");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_list;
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
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.plain_list_view);
        emptyView = (TextView) findViewById(R.id.plain_list_empty);
        setStatusBar();
        // Each row shows the content and topicTitle keys of its map. initData passes the adapter
        // created here to loadPlainList, so initView must run first.
        adapter = showPlainList(listView, discussions, "content", "topicTitle", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = discussions.get(position);
                Intent intent = new Intent(mContext, TopicDiscussDetailActivity.class);
                intent.putExtra("topicTitle", item.get("topicTitle"));
                intent.putExtra("topicID", item.get("topicID"));
                try {
                    // discussID arrives as a string in the row map. A missing value makes
                    // Integer.parseInt throw NumberFormatException too, so missing or non-numeric
                    // ids are sent as 0 instead of ending the tap.
                    intent.putExtra("discussID", Integer.parseInt(item.get("discussID")));
                } catch (NumberFormatException e) {
                    intent.putExtra("discussID", 0);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the member's discussions.
     */
    @Override
    protected void initData() {
        // The third argument is the member's uid with 0 appended: uid 57 gives "570", and a
        // missing uid gives "null0".
        loadPlainList(ApiConstants.MY_DISCUSS_LIST_PATH, "", ApiUrls.buildCommonParams().get("uid") + "0", discussions, adapter, emptyView);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
