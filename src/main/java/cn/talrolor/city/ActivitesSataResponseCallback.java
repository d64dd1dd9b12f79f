/*
 * Handles the reply to an activity-stat request. A successful reply is decrypted with the
 * request's nonce and device ID, and its "info" field is parsed into an ActivitesSataBean for the
 * listener. Every failure gives the listener null instead. Token errors remove the cached
 * app_token and resend through fetchActiveSata, counting against the presenter's shared
 * retryCount.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.activites.bean.ActivitesSataBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActivitesSataResponseCallback implements Callback{

    final ActivitesSataFetcher fetcher;
    final String nonce;
    final String deviceId;
    ActivitesSataResponseCallback(ActivitesSataFetcher fetcher, String nonce, String deviceId){
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Failure is reported through getActivitesSataData(null), the listener method for stat data.
        if (null != fetcher.presenter.listener) {
            fetcher.presenter.listener.getActivitesSataData(null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The text form of the body is what gets decrypted. Empty text goes straight to onFailure.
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
                            // Server errors whose message is not a token error are not retried.
                            if (ApiUrls.hasTokenParam(msg)) {
                                //请求appToken
                                fetcher.presenter.preferences.remove("app_token");
                                // retryCount is shared and not reset by fetchActiveSata, so counts
                                // left by other requests reduce the retries here. If a list
                                // request used two, only one stat retry remains before onFailure.
                                if (fetcher.presenter.retryCount < 3) {
                                    // Retries through fetchActiveSata, which leaves retryCount as
                                    // it is. Up to three retries happen, and after that a failure
                                    // is delivered.
                                    fetcher.presenter.fetchActiveSata(fetcher.activeId);
                                    fetcher.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            // Only the "info" field is parsed. When it is absent, optString passes
                            // an empty string to the parser.
                            String info = object.optString("info");
                            try {
                                //解析
                                ActivitesSataBean data = ActivitesSataBean.objectFromData(info);
                                if (null != fetcher.presenter.listener) {
                                    fetcher.presenter.listener.getActivitesSataData(data);
                                }
                            } catch (Exception e) {
                                // A parse error is printed and reported as a failure.
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }
                    }else {
                        // A reply missing "success" or "msg" is reported as a failure.
                        call.cancel();
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Decryption and JSON errors are reported first, then printed.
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
