package cn.talrolor.city;

import android.content.Context;

import java.util.HashMap;

/**
 * Joins or leaves a social circle for the logged-in member.
 */
public class FollowPresenter {

    /**
     * The context, list type, page and view of the circle pages are not needed to follow.
     */
    public FollowPresenter(Context context, int type, int page, Object view) {
    }

    /**
     * Sends isFollow "1" to join the circle aid and "0" to leave it; the callback gets the server's
     * reply.
     */
    public void follow(String isFollow, String aid, ResultCallback<String> callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("aid", aid);
        params.put("isFollow", isFollow);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SOCIAL_CIRCLE_FOLLOW_PATH;
        RequestManager2.getInstance().postForm(url, params, callback);
    }
}
