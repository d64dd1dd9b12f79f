package com.galvovex.wuzhou.socialHub;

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
 * The notices of the circle "aid" (titled "title"); a tapped notice opens in full.
 */
public class SocialNoticeListActivity extends BaseActivity {

    ListView listView;
    TextView emptyView;

    private String aid;
    private String title;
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
        adapter = new SimpleAdapter(this, notices, android.R.layout.simple_list_item_2,
                new String[]{"title", "createTime"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SocialNoticeDetailActivity.class);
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
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SOCIAL_CIRCLE_NOTICE_LIST_PATH + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid") + "&aid=" + aid + "&pageNum=0";
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.SOCIAL_CIRCLE_NOTICE_LIST_PATH, url, aid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                notices.clear();
                try {
                    JSONArray array = new JSONObject(json).optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, item.optString(key));
                        }
                        notices.add(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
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
