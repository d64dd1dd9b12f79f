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
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The signed-in member's topic discussions, titled "myTopicTitle"; a tapped one opens its detail.
 */
public class MyTopicPlusHomeActivity extends BaseActivity {

    ListView listView;
    TextView emptyView;

    private String title;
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
        adapter = new SimpleAdapter(this, discussions, android.R.layout.simple_list_item_2,
                new String[]{"content", "topicTitle"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = discussions.get(position);
                Intent intent = new Intent(mContext, TopicDiscussDetailActivity.class);
                intent.putExtra("topicTitle", item.get("topicTitle"));
                intent.putExtra("topicID", item.get("topicID"));
                try {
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
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.MY_DISCUSS_LIST_PATH + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid") + "&pageNum=0";
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.MY_DISCUSS_LIST_PATH, url, common.get("uid") + "0", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                discussions.clear();
                try {
                    JSONArray array = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, item.optString(key));
                        }
                        discussions.add(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(discussions.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String error) {
                emptyView.setText(error);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
