package com.galvovex.wuzhou.home.ui.political;

import android.content.Context;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

import java.util.HashMap;

/**
 * Requests shared by the political pages: the columns under a political column, each with its
 * latest articles.
 */
public class PoliticalCommon {

    private final Context context;

    public PoliticalCommon(Context context) {
        this.context = context;
    }

    /**
     * The sub-columns of the column columnId with their articles; the callback gets the reply text,
     * {"list": [{"column": {...}, "list": [articles]}]}.
     */
    public void getColumnList(int columnId, ResultCallback<String> callback) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.POLITICS_COLUMNS_INFO_PATH
                + "?sid=" + common.get("sid") + "&columnID=" + columnId + "&uid=" + common.get("uid");
        RequestManager2.getInstance().getRequest(url, callback);
    }
}
