/*
 * Handles the column-stat reply: it decrypts the body with the nonce and deviceID from the
 * request, parses the JSON, and acts only when both "success" and "msg" are present. A false
 * result whose msg passes ApiUrls.hasTokenParam clears the cached app_token and re-runs
 * postColumnStat, limited by the presenter's shared retryCount. A true result is only logged, and
 * every other failure path ends in this class's own empty onFailure, so the caller never hears of
 * it.
 */
package com.galvovex.wuzhou.audio.presenter;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class StatResponseCallback implements retrofit2.Callback {
    final StatRequestCallback requestCallback;
    final String nonce;
    final String deviceId;

    StatResponseCallback(StatRequestCallback requestCallback,String nonce,String deviceId) {
        this.requestCallback = requestCallback;
        this.nonce=nonce;
        this.deviceId=deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }

    @Override
    public void onResponse(Call call, Response response) {

        if (response != null && response.isSuccessful()) {

            String rawJson = response.body().toString();
            // An empty body is treated like a network failure.
            if (!StringUtils.isEmpty(rawJson)) {

                try {
                    // Decrypted with the nonce and deviceID that the request was sent with.
                    String rawJsonP=StringUtils.decrypt(nonce,deviceId,rawJson);
                    JSONObject result = new JSONObject(rawJsonP);
                    // A reply lacking either key is not handled as an error; the call is just
                    // cancelled.
                    if (result.has("success") && result.has("msg")) {
                        boolean suc = result.optBoolean("success");

                        if (!suc) {

                            String msg = result.optString("msg");
                            if (ApiUrls.hasTokenParam(msg)) {

                                requestCallback.presenter.cacheManager.remove("app_token");

                                // Because retryCount lives on the presenter and is not reset here,
                                // values 0, 1 and 2 allow a retry and 3 stops, so one presenter
                                // makes at most three token retries in total.
                                if ( requestCallback.presenter.retryCount < 3) {
                                    // The retry is asynchronous (token fetch, then a new request),
                                    // so incrementing afterwards still counts it before any reply
                                    // can arrive.
                                    requestCallback.presenter. postColumnStat(requestCallback.cid, requestCallback.aid);
                                    requestCallback.presenter.retryCount++;
                                }

                            } else {
                                // onFailure has an empty body, so a non-token error message ends
                                // the request with no further action.
                                this.onFailure(null, null);
                            }
                        } else {
                            try {
                                boolean isSuccess = result.optBoolean("success", false);
                                // A successful stat needs no follow-up; it is only logged.
                                Logger.debug("columnStatEvent", isSuccess + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        call.cancel();
                    }
                } catch (Exception ex) {
                    this.onFailure(null, null);
                    ex.printStackTrace();
                }
            } else {
                this.onFailure(null, null);
            }
        } else {
            this.onFailure(null, null);
        }

    }
}
