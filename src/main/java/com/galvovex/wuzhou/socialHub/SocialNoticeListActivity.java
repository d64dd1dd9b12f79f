/*
 * Lists the notices of one circle and opens the tapped notice's detail screen. The circle id and
 * title come from the extras. initView binds the notices list to the list view and keeps the
 * adapter, and initData passes both to loadPlainList with the circle id as query and key. Rows are
 * read back by position from the same notices list.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.talrolor.city.ApiConstants;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The notices of the circle "aid" (titled "title"); a tapped notice opens in full.
 */
public class SocialNoticeListActivity extends BaseActivity {

    ListView listView;
    TextView emptyView;

    private String aid;
    private String title;
    /**
     * Final so that the adapter and the click handler keep sharing one list; each map is a row
     * keyed by the server's field names.
     */
    private final ArrayList<HashMap<String, String>> notices = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        aid = extras.getString("aid");
        title = extras.getString("title");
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
        setStatusBar();
        listView = (ListView) findViewById(R.id.plain_list_view);
        emptyView = (TextView) findViewById(R.id.plain_list_empty);
        // Rows show each notice's title and creation time.
        adapter = showPlainList(listView, notices, "title", "createTime", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SocialNoticeDetailActivity.class);
                // The noticeID is passed as text; the detail screen turns whatever it receives
                // into a string.
                intent.putExtra("noticeID", notices.get(position).get("noticeID"));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the circle's notices.
     */
    @Override
    protected void initData() {
        // The circle id appears twice: once in the query as aid and once as the key argument.
        loadPlainList(ApiConstants.SOCIAL_CIRCLE_NOTICE_LIST_PATH, "&aid=" + aid, aid, notices, adapter, emptyView);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
