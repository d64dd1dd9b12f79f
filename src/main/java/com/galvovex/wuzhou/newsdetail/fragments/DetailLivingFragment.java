package com.galvovex.wuzhou.newsdetail.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.newsdetail.adapter.DetailLivingPicListAdapter;
import com.galvovex.wuzhou.newsdetail.bean.LivingResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The reports of a live event ("linkID"), newest first, with their pictures and videos; the live
 * page shows it beside the comments.
 */
public class DetailLivingFragment extends BaseLazyFragment {

    /** True while a live page shows a web page on top; the other pages clear it when they open. */
    public static boolean H5;
    /** True once the comment list has collapsed the live page's top by scrolling up. */
    public static boolean isTopCollapsed;
    /** True once a scroll up of the social comments has been reported to the live page. */
    public static boolean scrollUpEventPosted;

    private String linkId;
    private ListView listView;
    private DetailLivingPicListAdapter adapter;
    private final ArrayList<LivingResponse.MainEntity> entities = new ArrayList<>();

    @Override
    protected void parseArguments(Bundle args) {
        linkId = args.getString("linkID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        listView = new ListView(getActivity());
        adapter = new DetailLivingPicListAdapter(getActivity(), entities);
        listView.setAdapter(adapter);
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(listView);
    }

    @Override
    protected void loadData() {
        // The pager makes the page visible before the page is created: the event is read here too.
        parseArguments(getArguments());
        refresh();
    }

    /**
     * Loads the event's reports again.
     */
    public void refresh() {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LIVE_LIST_PATH + "?sid=" + common.get("sid")
                + "&id=" + linkId + "&lastFileID=0&rowNumber=0";
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (listView == null) {
                    return;
                }
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    ArrayList<LivingResponse.MainEntity> parsed = new ArrayList<>();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        parsed.add(new Gson().fromJson(list.getJSONObject(i).toString(), LivingResponse.MainEntity.class));
                    }
                    entities.clear();
                    entities.addAll(parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
