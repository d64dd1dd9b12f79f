/*
 * Builds the discussion-praise URL from the common sid and uid, sends it as a signed request, and
 * relays the outcome to the caller's callback while the optional view tracks loading.
 */
package cn.talrolor.city;

import java.util.HashMap;

/**
 * Praises a topic discussion through RequestManager2; the callback gets the reply's JSON, which
 * carries the new "praiseCount".
 */
public class PraisePresenter {

    private NetworkListener view;

    /**
     * view, when given, shows the request's loading state.
     */
    public PraisePresenter(NetworkListener view) {
        this.view = view;
    }

    public void addPraise(int discussId, final ResultCallback<String> callback) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String uid = common.get("uid");
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.DISCUSS_PRAISE_PATH
                + "?sid=" + common.get("sid") + "&discussID=" + discussId + "&uid=" + uid;
        RequestManager2.getInstance().retryCount = 0;
        // The third argument joins the id and uid as text with no separator: discussId 42 and uid
        // "7" give "427".
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.DISCUSS_PRAISE_PATH, url, discussId + "" + uid, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    view.hideLoading();
                }
                if (callback != null) {
                    // A null reply reaches the callback as an empty string, so callers can parse
                    // it without a null check; a failure is passed on as onError.
                    callback.onSuccess(json == null ? "" : json);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                }
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
