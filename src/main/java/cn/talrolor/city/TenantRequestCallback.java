/*
 * Runs after fetchAppToken for requestWithActivity. It signs an article-list request with a key
 * derived from the token and the article path, builds the URL, and enqueues it with a
 * TenantResponseCallback. The Call is recorded both in requestCalls and in the caller's array. The
 * nonce and device ID used for signing go to the response handler, which needs them to decrypt the
 * reply.
 */
package cn.talrolor.city;

import android.app.Activity;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Loads a column's articles once the app token is available, with the tabId and columnPageIndex
 * given to requestWithActivity.
 */
class TenantRequestCallback implements ResultCallback<String> {
    final String columnId;
    final int page;
    final int pageSize;
    final RequestManager2 outer;
    final int tabId;
    final int columnPageIndex;
    final ResultCallback callback;
    final Activity activity;
    /**
     * Shared with the caller of requestWithActivity and filled here in onSuccess.
     */
    final Call[] calls;


    TenantRequestCallback(RequestManager2 manager, String columnId, int page, int pageSize, int tabId, int columnPageIndex, ResultCallback callback, Activity activity, Call[] calls) {
        this.outer = manager;
        this.columnId = columnId;
        this.page = page;
        this.pageSize = pageSize;
        this.tabId = tabId;
        this.columnPageIndex = columnPageIndex;
        this.callback = callback;
        this.activity = activity;
        this.calls = calls;
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onSuccess(String appToken) {
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        try {
            String nonce = commonParams.get("nonce");
            String deviceId = commonParams.get("deviceID");
            String resVersion = commonParams.get("resVersion");
            String signKey = StringUtils.buildSignKey(appToken, "/api/getArticlesDy");
            // page and pageSize are appended as decimal text with no separator: columnId "c1",
            // page 2 and pageSize 20 contribute "c1220".
            String sign = SignUtils.sign(signKey, commonParams.get("tenant") + nonce +
                    commonParams.get("timeStamp") + commonParams.get("version") + commonParams.get("appVersion") + resVersion + this.columnId + this.page + this.pageSize + commonParams.get("deviceID") + commonParams.get("source"));

            // tabId and columnPageIndex shape only the URL; they are not part of the signature.
            String url = ApiUrls.getArticlesByCountUrl(this.tabId, this.columnPageIndex, commonParams.get("sid"), this.columnId, this.page, this.pageSize, commonParams.get("deviceID"), commonParams.get("uid"), commonParams.get("source"), sign);
            Logger.debug("simpleGetRequest urlParams ", url);
            if (this.callback != null) {
                // onStart reaches the caller only after the token arrives.
                this.callback.onStart();
            }
            if (this.outer.api == null) {
                this.outer.api = ServiceFactory.create(ApiService.class);
            }

            String keyStr = StringUtils.buildRequestKey(url, null);
            Call call = this.outer.api.getWithHeaders(keyStr, url, commonParams.get("tenant"), appToken, commonParams.get("timeStamp"), nonce, commonParams.get("version"), commonParams.get("UserAgent"));
            call.enqueue(new TenantResponseCallback(this, nonce, deviceId));
            // Keyed by the full URL for cancelRequest; a later request for the same URL replaces
            // it.
            this.outer.requestCalls.put(url, call);
            this.calls[0] = call;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
    }
}
