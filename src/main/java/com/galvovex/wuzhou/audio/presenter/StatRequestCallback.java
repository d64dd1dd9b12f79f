/*
 * Builds and sends the signed column-stat request once the app token arrives. It derives a sign
 * key from the token and the "/audio/columnStatEvent" path, signs a fixed concatenation of common
 * params plus cid and aid, then sends the form map with the header values through ApiService. The
 * Call is stored on the presenter for cancellation and is enqueued with a StatResponseCallback
 * that carries the nonce and deviceID needed to decrypt the reply.
 */
package com.galvovex.wuzhou.audio.presenter;

import cn.talrolor.city.ApiService;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServiceFactory;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Runs with the fetched app token, then signs and posts the column-stat event.
 */
class StatRequestCallback implements ResultCallback<String> {
    final AudioEventPresenterIml presenter;

    final String cid;
    final String aid;

    StatRequestCallback(AudioEventPresenterIml presenter,String cid,String aid) {
        this.presenter = presenter;
        this.cid=cid;
        this.aid=aid;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String token) {

        // One params map feeds both the signed text and the headers, so nonce, timeStamp and
        // version agree between signature and request.
        HashMap<String, String> param = ApiUrls.buildCommonParams();
        try {
            String nonce= param.get("nonce");
            String deviceID=param.get("deviceID");
            String source=param.get("source");
            String appVersion=param.get("appVersion");
            String resVersion=param.get("resVersion");
            String signKey = StringUtils.buildSignKey(token, "/audio/columnStatEvent");
            // Field order is tenant, nonce, timeStamp, version, appVersion, resVersion, cid, aid,
            // deviceID, source; reordering changes the signature, and a missing value is joined as
            // the text "null".
            String signText =
                    param.get("tenant") +
                            nonce +
                            param.get("timeStamp") +
                            param.get("version") +
                            appVersion +
                            resVersion + cid +
                            aid +
                            param.get("deviceID") +
                            param.get("source");

            String sign = SignUtils.sign(signKey, signText);
            ApiService apiService = ServiceFactory.create(ApiService.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("sid", param.get("sid"));
            map.put("deviceID", deviceID);
            map.put("source",source);
            map.put("cid", cid);
            map.put("aid", aid);
            map.put("sign", sign);

            // The result is passed as the first argument of postWithHeaders, ahead of the URL.
            String s_encrypted = StringUtils.buildRequestKey(null, map);

            // Assigning pendingCall before enqueueing lets presenter.cancelRequest cancel this
            // call while it is in flight.
            presenter.pendingCall = apiService.postWithHeaders(s_encrypted, ApiUrls.getColumnStatEventUrl(), map, param.get("tenant"), token, param.get("timeStamp"), nonce, param.get("version"), param.get("UserAgent"));
            presenter.pendingCall.enqueue(new StatResponseCallback(this,nonce,deviceID));
        } catch (GeneralSecurityException e) {
            // A signing failure only prints the trace: no request is sent and no retry is
            // scheduled.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String error) {

    }

}
