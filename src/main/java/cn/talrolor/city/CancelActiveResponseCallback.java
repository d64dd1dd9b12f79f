/*
 * Turns the reply to a cancel-activity request into calls on the caller's callback. A success
 * reply passes its msg to onSuccess, and a non-token server error passes msg to onError. A token
 * error drops the cached app_token and resends through cancelActive. Transport failures, empty or
 * undecryptable bodies and running out of retries all go through onFailure.
 */
package cn.talrolor.city;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelActiveResponseCallback implements Callback {

    final CancelActiveFetcher fetcher;
    final String nonce;
    final String deviceId;

    CancelActiveResponseCallback(CancelActiveFetcher fetcher,String nonce,String deviceId){
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Failure is reported as onSuccess with the empty string rather than as onError. Both
        // arguments are unused.
        if(fetcher.callback != null){
            fetcher.callback.onSuccess("");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String content = response.body().toString();
            if(!StringUtils.isEmpty(content)) {
                try {
                    //解密
                    String result = StringUtils.decrypt(nonce, deviceId, content);
                    JSONObject object = new JSONObject(result);
                    if (object.has("success") && object.has("msg")) {
                        Boolean success = object.optBoolean("success");
                        if (!success) {
                            String msg = object.optString("msg");
                            // On a token error the cached token is removed and the request is
                            // retried. After three retries the callback gets the failure.
                            if (ApiUrls.hasTokenParam(msg)) {
                                //请求appToken
                                fetcher.presenter.preferences.remove("app_token");
                                if (fetcher.presenter.retryCount < 3) {
                                    // cancelActive receives the same callback, so the eventual
                                    // result still reaches the original caller. The shared
                                    // retryCount is raised only after the resend is started.
                                    fetcher.presenter.cancelActive(fetcher.activeId,fetcher.callback);
                                    fetcher.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                if (fetcher.callback != null) {
                                    fetcher.callback.onError(msg);
                                }
                            }
                        } else {
                            if (fetcher.callback != null) {
                                String msg = object.optString("msg");
                                fetcher.callback.onSuccess(msg);
                            }
                        }
                    }else {
                        // A reply missing "success" or "msg" only cancels the call, and the
                        // callback hears nothing.
                        call.cancel();
                    }
                } catch (Exception e) {
                    // Decryption and JSON errors go through onFailure, so they also arrive as
                    // onSuccess with an empty string.
                    onFailure(null, null);
                    e.printStackTrace();
                }
            }else {

                onFailure(null,null);
            }
        } else {
            onFailure(null, null);
        }
    }
}
