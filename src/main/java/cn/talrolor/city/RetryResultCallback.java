/*
 * Handles the reply to a signed POST sent by SignedRequestCallback. It decrypts the body with the
 * request's nonce and device ID and passes a successful result on as decrypted text. On a
 * token-related failure it clears the cached token and calls fetchAppToken again with the same
 * SignedRequestCallback, so the request is re-signed and re-sent. These refreshes are capped by
 * the manager's shared retryCount, which requestWithRetry sets to 0.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import org.json.JSONObject;

class RetryResultCallback implements ResultCallback<String> {
    final String nonce;
    final SignedRequestCallback outer;
    final String deviceId;

    RetryResultCallback(SignedRequestCallback requestCallback, String nonce, String deviceID) {
        this.outer = requestCallback;
        this.nonce = nonce;
        this.deviceId = deviceID;
    }

    @Override
    public void onError(String error) {
        if (this.outer.callback != null)
            this.outer.callback.onError(error);
    }

    @Override
    public void onSuccess(String result) {
        // A blank body never reaches decryption; it becomes "Empty response".
        if (StringUtils.isBlank(result)) {
            onError("Empty response");
            return;
        }
        try {
            String decrypt = StringUtils.decrypt(this.nonce, this.deviceId, result);
            JSONObject jsonObject = new JSONObject(decrypt);
            String msg = jsonObject.optString("msg", "");
            // For URLs containing "userSportRouterPoint" the error carries the whole decrypted
            // text; other URLs get only msg, or "" when it is missing.
            if (!jsonObject.has("success")) {
                if (this.outer.url.contains("userSportRouterPoint"))
                    onError(decrypt);
                else onError(msg);
                return;
            }
            if (jsonObject.optBoolean("success")) {
                if (this.outer.callback != null) {
                    this.outer.callback.onSuccess(decrypt);
                    return;
                }
                return;
            }
            // Retries only on token messages: retryCount values 0, 1 and 2 each allow one more
            // token fetch, so at most three re-sends follow, and the next token failure falls
            // through to onError.
            if (ApiUrls.hasTokenParam(msg)) {
                RequestManager2 manager = this.outer.outer;
                int retries = manager.retryCount;
                if (retries < 3) {
                    manager.retryCount = retries + 1;
                    AppPrefs cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
                    cache.remove("app_token");
                    // Passing the outer SignedRequestCallback restarts from signing; its onSuccess
                    // builds a new nonce and a new RetryResultCallback for the re-sent request.
                    manager.fetchAppToken(this.outer);
                    return;
                }
            }
            if (this.outer.url.contains("userSportRouterPoint"))
                onError(decrypt);
            else onError(msg);
        } catch (Exception e) {
            Logger.debug("JSON", "JSON:" + e.getMessage());
            // Decryption or JSON errors report the exception message.
            onError(e.getMessage());
        }
    }

    @Override
    public void onStart() {
    }
}
