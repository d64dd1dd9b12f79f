/*
 * Interprets the reply to a SignedUrlCallback GET, decrypting it with the nonce and device ID used
 * at signing time. A JSON array, or an object without both "success" and "msg", is passed on as
 * decrypted text. When success is false, the callback either reports msg or, for token messages,
 * clears the cached token and reissues getSignedRequest up to the retryCount limit. For the
 * user-info endpoint, a successful reply also stores a device-ID source string on the application
 * before the result is delivered.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SignedUrlResponseCallback implements Callback {
    final String nonce;
    final String deviceId;
    /**
     * The common-parameter map from the request, kept for the nonce and deviceID it held at
     * signing time.
     */
    final HashMap common;
    final SignedUrlCallback outer;


    SignedUrlResponseCallback(SignedUrlCallback callback, String nonce, String deviceID, HashMap common) {
        this.outer = callback;
        this.nonce = nonce;
        this.deviceId = deviceID;
        this.common = common;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (this.outer.callback != null)   this.outer.callback.onError("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            if (this.outer.callback != null) this.outer.callback.onError("");
        } else if (response.body() == null || response.body().toString() == null) {
            if (this.outer.callback != null) this.outer.callback.onError("no return value : ");
        } else {
            String result = response.body().toString();
            if (!StringUtils.isBlank(result)) {
                try {
                    String decrypt = StringUtils.decrypt(this.nonce, this.deviceId, result);
                    // Text starting with "[{" is treated as an array and goes to onSuccess without
                    // parsing. Anything else, including an empty result, is parsed as an object,
                    // and a parse failure lands in the catch as onError("").
                    if (StringUtils.isEmpty(decrypt) || !decrypt.startsWith("[{")) {
                        JSONObject jsonObject = new JSONObject(decrypt);
                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                            if (jsonObject.optBoolean("success")) {
                                if (this.outer.url.contains("getUserBaseInfoDy")) {
                                    try {
                                        // Built from a fixed prefix plus the request's own nonce
                                        // and deviceID, not from new values.
                                        String deviceIDSource = "DEVICE_ID_SALT_PLACEHOLDER" + ((String) this.common.get("nonce")) + ((String) this.common.get("deviceID"));
                                        ReaderApplication.getInstace().deviceIDSource = deviceIDSource;
                                        JSONObject json = new JSONObject(decrypt);
                                        // This re-parse defaults success to true and the outer
                                        // branch already saw true, so it ends in onSuccess, or in
                                        // onError("") if parsing throws.
                                        if (!json.optBoolean("success", true)) {
                                            String msg = json.optString("msg");
                                            if (this.outer.callback != null)
                                                this.outer.callback.onError(StringUtils.isBlank(msg) ? "" : msg);
                                        } else if (this.outer.callback != null) {
                                            this.outer.callback.onSuccess(decrypt);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (this.outer.callback != null)
                                            this.outer.callback.onError("");
                                    }
                                } else if (this.outer.callback != null) {
                                    this.outer.callback.onSuccess(decrypt);
                                }
                            } else {
                                String msg = jsonObject.optString("msg");
                                // Token messages drop the cached token first, so the reissued
                                // getSignedRequest must fetch a new one.
                                if (ApiUrls.hasTokenParam(msg)) {
                                    AppPrefs cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
                                    cache.remove("app_token");
                                    SignedUrlCallback callback = this.outer;
                                    // retryCount values 0, 1 and 2 allow a reissue; the counter is
                                    // bumped only after getSignedRequest returns.
                                    if (callback.outer.retryCount < 3) {
                                        callback.outer.getSignedRequest(callback.path, callback.url, callback.signExtra, callback.callback);
                                        this.outer.outer.retryCount++;
                                    } else {
                                        if (callback.callback != null) {
                                            ResultCallback resultCallback = this.outer.callback;
                                            if (StringUtils.isBlank(msg)) {
                                                msg = "";
                                            }
                                            // Once the limit is reached, msg is reported, or "" if
                                            // it is blank.
                                            resultCallback.onError(msg);
                                        }
                                    }
                                } else if (this.outer.callback != null)
                                    this.outer.callback.onError(StringUtils.isBlank(msg) ? "" : msg);
                            }
                        } else if (this.outer.callback != null) {
                            // Objects lacking either success or msg pass through as data.
                            this.outer.callback.onSuccess(decrypt);
                        }
                    } else if (this.outer.callback != null) {
                        this.outer.callback.onSuccess(decrypt);
                    }
                } catch (Exception e2) {
                    Logger.debug("JSON", "JSON:" + e2.getMessage());
                    if (this.outer.callback != null) this.outer.callback.onError("");
                }
            } else if (this.outer.callback != null) this.outer.callback.onError("");
        }
    }
}
