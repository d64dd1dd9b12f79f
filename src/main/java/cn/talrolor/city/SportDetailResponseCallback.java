/*
 * Handles the reply to a sport-detail request and reports to the caller's callback held by the
 * fetcher. A successful reply is decrypted with the request's nonce and device ID, and the whole
 * result is parsed into a SportDetailBean for onSuccess. Failures become onError(null). Token
 * errors remove the cached app_token and hand the same fetcher back to RequestManager2, counting
 * against the presenter's shared retryCount.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.activites.bean.SportDetailBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SportDetailResponseCallback implements Callback{

    final SportDetailFetcher fetcher;
    final String nonce;
    final String deviceId;

    SportDetailResponseCallback(SportDetailFetcher fetcher,String nonce,String deviceId){
        this.fetcher =fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both arguments are ignored, and the error passed on is always null.
        if(null != fetcher.callback){
            fetcher.callback.onError(null);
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
                        String sportInfo = object.optString("sportInfo");
                        if (!success) {
                            String msg = object.optString("msg");
                            if (ApiUrls.hasTokenParam(msg)) {
                                //请求appToken
                                fetcher.presenter.preferences.remove("app_token");
                                // After fetchSportInfo sets retryCount to 0, three token errors
                                // trigger three resends, and a fourth ends in onError(null).
                                if (fetcher.presenter.retryCount < 3) {
                                    // Resends through the same fetcher, which signs again with the
                                    // new token; fetchSportInfo would set retryCount back to 0.
                                    fetcher.presenter.retryCount++;
                                    RequestManager2.getInstance().fetchAppToken(fetcher);
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            try {
                                // If no callback was given, or StringUtils.isEmptyJson reports the
                                // result as empty, nothing is delivered: neither onSuccess nor
                                // onError runs.
                                if (null != fetcher.callback && !StringUtils.isEmptyJson(result)) {

                                    //解析
                                    SportDetailBean data = SportDetailBean.objectFromData(result);
                                    fetcher.callback.onSuccess(data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }
                    } else {
                        // A reply missing "success" or "msg" ends as onError(null).
                        call.cancel();
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Decryption and JSON errors end in onError(null), which is reported before
                    // the trace is printed.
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
