/*
 * Handles the reply to an activity-detail request. A successful HTTP reply is decrypted with the
 * request's nonce and device ID and read as JSON. The whole decrypted text is then parsed into an
 * ActivitesDetailsBean for the listener. HTTP errors, empty bodies, bad JSON and non-token server
 * errors all end in onFailure, which gives the listener null. A token error drops the cached
 * app_token and resends, counting against the presenter's shared retryCount.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActivitesDetailResponseCallback implements Callback {

    final ActivitesDetailFetcher fetcher;
    final String nonce;
    final String deviceId;

    ActivitesDetailResponseCallback(ActivitesDetailFetcher fetcher, String nonce, String deviceId){
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both arguments are unused, so onResponse can report any failure by calling this with
        // nulls.
        if (null != fetcher.presenter.listener) {
            fetcher.presenter.listener.getActivitesDetailsData(null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            // A null body becomes the empty string, so the isEmpty check below sends it to
            // onFailure.
            String content = response.body() == null ? "" : response.body().toString();
            if(!StringUtils.isEmpty(content)) {
                try {
                    //解密
                    String result = StringUtils.decrypt(nonce, deviceId, content);
                    JSONObject object = new JSONObject(result);
                    if (object.has("success") && object.has("msg")) {
                        Boolean success = object.optBoolean("success");
                        if (!success) {
                            String msg = object.optString("msg");
                            // Only messages that ApiUrls.hasTokenParam flags are retried. Any
                            // other reply with success false reaches the listener as null.
                            if (ApiUrls.hasTokenParam(msg)) {
                                //请求appToken
                                fetcher.presenter.preferences.remove("app_token");
                                // retryCount is shared with the list, stat, cancel and sport
                                // requests, so their token retries use up the same limit of three.
                                if (fetcher.presenter.retryCount < 3) {
                                    // Retries through fetchActiveDetails, which leaves retryCount
                                    // as it is. Up to three retries happen, and after that a
                                    // failure is delivered.
                                    fetcher.presenter.fetchActiveDetails(fetcher.activeId);
                                    fetcher.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            try {
                                //解析
                                ActivitesDetailsBean data = ActivitesDetailsBean.objectFromData(result);
                                if (null != fetcher.presenter.listener) {
                                    fetcher.presenter.listener.getActivitesDetailsData(data);
                                }
                            } catch (Exception e) {
                                // A parse error is printed and becomes getActivitesDetailsData(null).
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }
                    }else {
                        // A reply missing "success" or "msg" becomes getActivitesDetailsData(null).
                        call.cancel();
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Decryption and JSON errors from the outer steps end here and are reported
                    // before the trace is printed.
                    onFailure(null, null);
                    e.printStackTrace();
                }

            }else {
                onFailure(null, null);
            }

        } else {
            onFailure(null, null);
        }
    }
}
