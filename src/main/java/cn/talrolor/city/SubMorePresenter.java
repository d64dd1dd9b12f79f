/*
 * Builds the sub-columns request URL from the common sid plus the given cid and uid, and sends it
 * as a signed request through the shared RequestManager2. The reply goes to the SubColumnListener.
 * A null body and a failed request both arrive as "", so the listener must read "" as no data.
 * With no listener set, the reply is dropped.
 */
package cn.talrolor.city;

import java.util.HashMap;

/**
 * Loads the sub-columns of a subscription column for the user through RequestManager2; the page
 * gets the reply's JSON, or "" when the request failed.
 */
public class SubMorePresenter {

    private SubColumnListener listener;

    public SubMorePresenter(SubColumnListener listener) {
        this.listener = listener;
    }

    public void loadSubColumns(String cid, String uid) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SUBSCRIBE_SUB_COLUMNS_PATH
                + "?sid=" + common.get("sid") + "&cid=" + cid + "&uid=" + uid;
        // The manager is a shared singleton, so its retryCount is set back to 0 here before this
        // request starts.
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.SUBSCRIBE_SUB_COLUMNS_PATH, url, cid + uid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (listener != null) {
                    listener.getSubColumnsView(json == null ? "" : json);
                }
            }

            @Override
            public void onFail(String error) {
                if (listener != null) {
                    listener.getSubColumnsView("");
                }
            }
        });
    }
}
