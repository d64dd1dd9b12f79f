package cn.talrolor.city;

import java.util.HashMap;

/**
 * Follows or unfollows subscription columns for the subscription screens and widgets. The signed
 * request goes through RequestManager2; its raw reply (the per-column results, "cids") goes to
 * the callback as it came.
 */
public class SubColumnPresenter {

    /** The page that follows; it hears of the result through the callbacks it passes. */
    private MvpView view;

    public SubColumnPresenter(MvpView view) {
        this.view = view;
    }

    /**
     * @param isUserSubscribe "1" when the column is among the user's own columns, else "0"
     * @param uid             the user, "" when nobody is logged in
     * @param cid             the column, or several joined by ","
     * @param type            "1" to follow, "0" to unfollow
     */
    public void followColumn(String isUserSubscribe, String uid, String cid, String type, final ResultCallback<String> callback) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SUB_COL_FOLLOW_PATH
                + "?sid=" + common.get("sid") + "&uid=" + uid + "&cid=" + cid + "&type=" + type
                + "&isUserSubscribe=" + isUserSubscribe;
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.SUB_COL_FOLLOW_PATH, url, uid + cid + type, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void subscribeColumn(String isUserSubscribe, String uid, String cid, String type, ResultCallback<String> callback) {
        followColumn(isUserSubscribe, uid, cid, type, callback);
    }

    public void subscribe(String isUserSubscribe, String uid, String cid, String type, ResultCallback<String> callback) {
        followColumn(isUserSubscribe, uid, cid, type, callback);
    }
}
