/*
 * Shows the signed-in member's system messages in a plain list and opens a tapped one in
 * SystemMsgDetailsActivity. getBundleExtras reads the optional title, initView builds the list's
 * adapter over the shared items list, and initData hands that same list and adapter to
 * loadPlainList to be filled. initView must therefore run before initData, since initData passes
 * adapter, which is null until initView sets it.
 */
package com.galvovex.wuzhou.systemMsg;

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
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The system messages of the signed-in member, titled "title", else the config's 站内信 name; a
 * tapped message opens in full.
 */
public class SystemMsgActivity extends BaseActivity {

    ListView listView;
    TextView emptyView;

    /**
     * Null when the caller sent no "title" extra; ActivityTitle then falls back to the configured
     * name.
     */
    private String title;

    /**
     * Shared by the adapter and the click handler, which indexes it by the tapped row's position,
     * so rows must stay in the same order as this list.
     */
    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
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
        // The passed title wins; only when it is null is the name read from the app's user-centre
        // config.
        return title != null ? title : ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin;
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
        // The keys "title" and "createTime" name which entries of each item map the plain list
        // shows.
        adapter = showPlainList(listView, items, "title", "createTime", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each message's "fileID" entry travels as the "msgID" extra, which
                // SystemMsgDetailsActivity reads as the id to load.
                HashMap<String, String> item = items.get(position);
                Intent intent = new Intent(mContext, SystemMsgDetailsActivity.class);
                intent.putExtra("msgID", item.get("fileID"));
                intent.putExtra("title", item.get("title"));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the member's system messages.
     */
    @Override
    protected void initData() {
        // The member's uid comes from the common request parameters, so the list is the one for
        // whoever is signed in at load time.
        loadPlainList(ApiConstants.APP_SYS_MSG_LIST_PATH, "", ApiUrls.buildCommonParams().get("uid"), items, adapter, emptyView);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
