/*
 * Requests one activity's detail. When onSuccess is given the app token, it signs the request with
 * that token and activeId, builds the detail URL and enqueues the call, keeping it in the
 * presenter's detailCall. The reply goes to ActivitesDetailResponseCallback, which needs this
 * request's nonce and device ID to decrypt it.
 */
package cn.talrolor.city;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ActivitesDetailFetcher implements ResultCallback<String> {

    final ActivitesPresenter presenter;
    final String activeId;

    ActivitesDetailFetcher(ActivitesPresenter presenter, String activeId){
        this.presenter =presenter;
        this.activeId= activeId;
    }

    @Override
    public void onSuccess(String apptoken) {
        HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        try {
            String nonce = paramsMap.get("nonce");
            String deviceId = paramsMap.get("deviceID");
            String resVersion = paramsMap.get("resVersion");
            //动态接口签名
            String apiUrl = "/activity/getActiveInfo";
            String signKey = StringUtils.buildSignKey(apptoken, apiUrl);
            // The signed string joins the common parameters and activeId in a fixed order, so
            // reordering or adding a field changes the signature. A key absent from paramsMap is
            // concatenated as the text "null".
            String sign = SignUtils.sign(signKey,
                    paramsMap.get("tenant") + nonce + paramsMap.get("timeStamp") + paramsMap.get("version") + paramsMap.get("appVersion") + resVersion +
                            activeId+paramsMap.get("deviceID")+paramsMap.get("source")
            );

            ApiService columnsService = ServiceFactory.create(ApiService.class);
            String realUrl = CBaseUrl.getActiveInfoUrl(paramsMap.get("sid"), activeId, paramsMap.get("uid"), paramsMap.get("deviceID"), paramsMap.get("source"),sign);
            String requestKey = StringUtils.buildRequestKey(realUrl, null);

            //创建参数
            presenter.detailCall = columnsService.getWithHeaders(requestKey, realUrl,
                    paramsMap.get("tenant"), apptoken, paramsMap.get("timeStamp"), nonce,
                    paramsMap.get("version"), paramsMap.get("UserAgent"));
            // nonce and deviceId travel with the callback because the reply is decrypted with
            // them.
            presenter.detailCall.enqueue(new ActivitesDetailResponseCallback(this,nonce,deviceId));
        } catch (GeneralSecurityException e) {
            // A signing failure is only printed. No call is made and the listener gets no detail
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * A token-fetch error is ignored, so the view receives nothing for this request.
     */
    @Override
    public void onError(String error) {
    }

    @Override
    public void onStart() {

    }
}
