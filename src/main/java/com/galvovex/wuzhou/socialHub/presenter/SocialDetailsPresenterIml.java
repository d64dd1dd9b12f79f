package com.galvovex.wuzhou.socialHub.presenter;

import android.content.Context;

import com.galvovex.wuzhou.socialHub.bean.DynamicSocialListBean;
import com.google.gson.Gson;

import java.util.HashMap;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

/**
 * Loads one post of a social circle for its page.
 */
public class SocialDetailsPresenterIml {

    public SocialDetailsPresenterIml(Context context) {
    }

    /**
     * Asks for the post socialPostID; isPrev is passed on as the page got it. The callback gets the
     * post, or null through onFail when the reply can't be read.
     */
    public void getPostInfo(String socialPostID, String isPrev, final ResultCallback<DynamicSocialListBean> callback) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.POST_INFO_PATH + "?sid=" + common.get("sid")
                + "&socialPostID=" + socialPostID + "&uid=" + common.get("uid") + "&isPrev=" + isPrev;
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.POST_INFO_PATH, url, common.get("uid") + socialPostID, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json) {
                DynamicSocialListBean post = null;
                try {
                    post = new Gson().fromJson(json, DynamicSocialListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (post != null) {
                    callback.onSuccess(post);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail(null);
            }
        });
    }
}
