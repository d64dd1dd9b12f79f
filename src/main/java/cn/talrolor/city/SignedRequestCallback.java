/*
 * Receives the app token for requestWithRetry and signs the request. It adds the common identity
 * fields to the caller's params map and sends the request through requestSigned, with a
 * RetryResultCallback to decrypt the reply and retry. The map is changed in place, so a retry
 * overwrites the same sid, deviceID, source and sign entries with new values.
 */
package cn.talrolor.city;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class SignedRequestCallback implements ResultCallback<String> {
    final String path;
    final String signExtra;
    final HashMap<String, String> params;
    final String url;
    final RequestManager2 outer;
    final ResultCallback callback;

    SignedRequestCallback(RequestManager2 manager, String path, String signExtra, HashMap params, String url, ResultCallback callback) {
        this.outer = manager;
        this.path = path;
        this.signExtra = signExtra;
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        // A failed token fetch reaches the caller with its message unchanged.
        if (this.callback != null)   this.callback.onError(error);
    }

    @Override
    public void onSuccess(String result) {
        String sign;
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String nonce = common.get("nonce");
        String deviceID = common.get("deviceID");
        String resVersion = common.get("resVersion");

        try {
            // The key comes from the token and path; the signed string places signExtra between
            // resVersion and deviceID.
            String token = StringUtils.buildSignKey(result, this.path);
            sign = SignUtils.sign(token, common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") + common.get("appVersion") + resVersion + this.signExtra + common.get("deviceID") + common.get("source"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // A signing failure does not stop the request; it is sent with a null sign entry.
            sign = null;
        }
        this.params.put("sid", common.get("sid"));
        this.params.put("deviceID", common.get("deviceID"));
        this.params.put("source", common.get("source"));
        this.params.put("sign", sign);
        // 判断是否有传uid，没传用公共参数的uid
        if (StringUtils.isEmpty(this.params.get("uid"))) {
            this.params.put("uid", common.get("uid"));
        }

        // The token goes out as a header, and the nonce and deviceID are handed to
        // RetryResultCallback for decryption.
        RequestManager2.getInstance().requestSigned(this.url, this.params, common, nonce, result, new RetryResultCallback(this, nonce, deviceID));
    }

    @Override
    public void onStart() {
    }
}
