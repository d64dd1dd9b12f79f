/*
 * Requests a sport's details. When onSuccess is given the app token, it signs the request with
 * that token, sportId and the user's uid, and builds the sport-info URL. It stores the call in the
 * presenter's detailCall and enqueues it with SportDetailResponseCallback, which reports to the
 * caller's callback. On token retries that response callback hands this same object back to
 * fetchAppToken, so onSuccess runs again and signs afresh.
 */
package cn.talrolor.city;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class SportDetailFetcher implements ResultCallback<String> {
    final ActivitesPresenter presenter;
    final String sportId;
    final ResultCallback callback;

    SportDetailFetcher(ActivitesPresenter presenter, String sportId, ResultCallback callback){
        this.presenter = presenter;
        this.sportId = sportId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String apptoken) {
        HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        // uid appears in both the signed string and the URL. Unlike in the activity requests, it
        // is part of the signature.
        String uid = paramsMap.get("uid");
        try {
            String nonce = paramsMap.get("nonce");
            String deviceId = paramsMap.get("deviceID");
            String resVersion = paramsMap.get("resVersion");
            //动态接口签名
            String apiUrl = "/api/getSportInfo";
            String signKey = StringUtils.buildSignKey(apptoken, apiUrl);
            String sign = SignUtils.sign(signKey,
                    paramsMap.get("tenant") + nonce + paramsMap.get("timeStamp") + paramsMap.get("version") + paramsMap.get("appVersion") + resVersion +
                            sportId+ uid+paramsMap.get("deviceID")+paramsMap.get("source")
            );

            ApiService columnsService = ServiceFactory.create(ApiService.class);
            String realSportUrl = CBaseUrl.getSportInfoUrl(paramsMap.get("sid"),sportId,uid, paramsMap.get("deviceID"), paramsMap.get("source"),sign);
            // Url holds the request key derived from realSportUrl, and getWithHeaders receives
            // both.
            String Url = StringUtils.buildRequestKey(realSportUrl, null);

            //创建参数
            presenter.detailCall = columnsService.getWithHeaders(Url, realSportUrl,
                    paramsMap.get("tenant"), apptoken, paramsMap.get("timeStamp"), nonce,
                    paramsMap.get("version"), paramsMap.get("UserAgent"));
            // The reference stored in detailCall replaces any earlier one, including an
            // activity-detail call.
            presenter.detailCall.enqueue(new SportDetailResponseCallback(this,nonce,deviceId));
        } catch (GeneralSecurityException e) {
            // A signing error is only printed, and the caller's callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * Token-fetch errors are not forwarded to the caller's callback.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onStart() {

    }
}
