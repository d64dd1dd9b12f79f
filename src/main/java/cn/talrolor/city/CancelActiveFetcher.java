/*
 * Sends the cancel-activity request. When onSuccess is given the app token, it signs the request
 * with that token and activeId and builds the URL. It keeps the call in the presenter's cancelCall
 * so cancelRequests can stop it, then enqueues it. CancelActiveResponseCallback later reports to
 * the caller's callback held here.
 */
package cn.talrolor.city;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class CancelActiveFetcher implements ResultCallback<String> {

    final ActivitesPresenter presenter;
    final String activeId;
    /**
     * Raw ResultCallback supplied by the caller. It may be null, and the response callback checks
     * for null before each use.
     */
    final ResultCallback callback;

    CancelActiveFetcher(ActivitesPresenter presenter, String activeId, ResultCallback callback){
        this.presenter = presenter;
        this.activeId = activeId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String apptoken) {
        HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        try {
            String nonce = paramsMap.get("nonce");
            String deviceId = paramsMap.get("deviceID");
            String resVersion = paramsMap.get("resVersion");
            //动态接口签名
            String apiUrl = "/activity/cancleActive";
            String signKey = StringUtils.buildSignKey(apptoken, apiUrl);
            // The key comes from the token and the cancel path. The signed string ends with
            // activeId, deviceID and source, in that order.
            String sign = SignUtils.sign(signKey,
                    paramsMap.get("tenant") + nonce + paramsMap.get("timeStamp") + paramsMap.get("version") + paramsMap.get("appVersion") + resVersion +
                            activeId+paramsMap.get("deviceID")+paramsMap.get("source")
            );

            ApiService columnsService = ServiceFactory.create(ApiService.class);
            String realUrl = CBaseUrl.getCancelActiveUrl(paramsMap.get("sid"),activeId, paramsMap.get("uid"), paramsMap.get("deviceID"), paramsMap.get("source"),sign);
            String requestKey = StringUtils.buildRequestKey(realUrl, null);

            //创建参数
            presenter.cancelCall = columnsService.getWithHeaders(requestKey, realUrl,
                    paramsMap.get("tenant"), apptoken, paramsMap.get("timeStamp"), nonce,
                    paramsMap.get("version"), paramsMap.get("UserAgent"));
            // nonce and deviceId go with the callback because the reply is decrypted with them.
            presenter.cancelCall.enqueue(new CancelActiveResponseCallback(this,nonce,deviceId));
        } catch (GeneralSecurityException e) {
            // On a signing error the caller's callback is never invoked.
            e.printStackTrace();
        }
    }

    /**
     * A token-fetch error is not passed on to the caller's callback.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onStart() {

    }
}
