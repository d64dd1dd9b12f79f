/*
 * Loads a column's definition once an app token is available. fetchAppToken passes the token to
 * onSuccess, which signs the request, builds the URL and enqueues a GET. The nested
 * ColumnsResponseCallback handles the response. It decrypts the body with the same nonce and
 * device ID that went into the request, so those two values travel with the handler. When the
 * server reports a token problem, the cached token is dropped and the flow restarts through
 * RequestManager2.requestColumns. The Call is stored in the caller's one-slot array and in the
 * manager's requestCalls map for cancellation.
 */
package cn.talrolor.city;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;
import com.galvovex.wuzhou.ReaderApplication;
import org.json.JSONObject;
import retrofit2.Callback;
import retrofit2.Response;

class ColumnsCallback implements ResultCallback<String> {
    final String columnId;
    final String version;
    final RequestManager2 outer;
    final ResultCallback callback;
    /**
     * One-slot array shared with the caller of requestColumns; it stays null until onSuccess runs,
     * which can be after requestColumns has returned.
     */
    final Call[] calls;


    ColumnsCallback(RequestManager2 requestManager2, String columnId, String version, ResultCallback callback, Call[] calls) {
        this.outer = requestManager2;
        this.columnId = columnId;
        this.version = version;
        this.callback = callback;
        this.calls = calls;
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onSuccess(String appToken) {
        // Fresh common params are built on each call, so the nonce and timestamp signed here are
        // the same ones sent as headers below.
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        try {
            String nonce = commonParams.get("nonce");
            String deviceId = commonParams.get("deviceID");
            String resVersion = commonParams.get("resVersion");
            // The signing key depends on both the token and the endpoint path, so a new token or
            // another path gives a different key.
            String password = StringUtils.buildSignKey(appToken, "/api/getColumnsDy");
            // The signed string is a plain concatenation in exactly this order, with columnId
            // placed between resVersion and deviceID.
            String sign = SignUtils.sign(password, commonParams.get("tenant") + nonce +
                    commonParams.get("timeStamp") + commonParams.get("version") + commonParams.get("appVersion") + resVersion + this.columnId + commonParams.get("deviceID") + commonParams.get("source"));
            // A blank version selects the URL without a version parameter; any other value is
            // passed through to the versioned URL.
            String url = StringUtils.isBlank(this.version) ? ApiUrls.getColumnsUrl(commonParams.get("sid"), this.columnId, commonParams.get("deviceID"), commonParams.get("uid"), commonParams.get("source"), sign) : ApiUrls.getColumnsWithVersionUrl(commonParams.get("sid"), this.columnId, commonParams.get("deviceID"), this.version, commonParams.get("uid"), commonParams.get("source"), sign);

            Logger.debug("simpleGetRequest urlParams ", url);

            // onStart reaches the caller only here, after the token is known, because this class's
            // own onStart does nothing when fetchAppToken calls it.
            if (this.callback != null) {
                this.callback.onStart();
            }

            if (this.outer.api == null) {
                this.outer.api = ServiceFactory.create(ApiService.class);
            }

            String keyStr = StringUtils.buildRequestKey(url, null);
            Call call = this.outer.api.getWithHeaders(keyStr, url, commonParams.get("tenant"), appToken, commonParams.get("timeStamp"), nonce, commonParams.get("version"), commonParams.get("UserAgent"));
            call.enqueue(new ColumnsResponseCallback(this, nonce, deviceId));
            // Keyed by the full URL so cancelRequest can find it; a later request for the same URL
            // replaces the entry.
            this.outer.requestCalls.put(url, call);
            this.calls[0] = call;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Static nested handler; it reaches the request data only through the ColumnsCallback it
     * holds, and uses that same object to restart the request.
     */
    static class ColumnsResponseCallback implements Callback {
        final ColumnsCallback outer;
        final String nonce;
        final String deviceId;

        ColumnsResponseCallback(ColumnsCallback columnsCallback, String nonce, String deviceID) {
            this.outer = columnsCallback;
            this.nonce = nonce;
            this.deviceId = deviceID;
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            if (this.outer.callback != null)   this.outer.callback.onError("");
        }

        @Override
        public void onResponse(Call call, Response response) {
            // onFailure serves as the shared error path; it only reads the outer callback, so the
            // null arguments are harmless.
            if (response == null || !response.isSuccessful()) {
                onFailure(null, null);
            } else if (response.body() == null || response.body().toString() == null) {
                if (this.outer.callback != null)
                    this.outer.callback.onError("no return value : ");
            } else {
                String content = response.body().toString();
                if (!StringUtils.isBlank(content)) {
                    try {
                        // Decrypted with the nonce and device ID captured when the request was
                        // built, not with new ones.
                        String decrypt = StringUtils.decrypt(this.nonce, this.deviceId, content);
                        JSONObject jsonObject = new JSONObject(decrypt);

                        // A body lacking either "success" or "msg" counts as data and is passed on
                        // as decrypted text.
                        if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                            if (this.outer.callback != null)
                                this.outer.callback.onSuccess(decrypt);
                        } else if (!jsonObject.optBoolean("success")) {
                            String msg = jsonObject.optString("msg");
                            // Only messages recognised by hasTokenParam lead to a token refresh;
                            // other failures end in onError("").
                            if (!ApiUrls.hasTokenParam(msg))
                                onFailure(null, null);
                            else {
                                AppPrefs cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
                                // Removing the cached token forces requestColumns to fetch a new
                                // one before re-sending; this path neither reads nor changes
                                // retryCount.
                                cache.remove("app_token");
                                ColumnsCallback columnsCallback = this.outer;
                                columnsCallback.outer.requestColumns(columnsCallback.columnId, columnsCallback.version, columnsCallback.callback);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } catch (Exception e) {
                        Logger.debug("JSON", "JSON:" + e.getMessage());
                        onFailure(null, null);
                    }
                } else {
                    onFailure(null, null);
                }
            }
        }
    }
}
