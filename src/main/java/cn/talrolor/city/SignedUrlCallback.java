/*
 * Turns a pending signed GET into a real request once the app token is known. It signs the fixed
 * fields plus signExtra with a key derived from the token and path, then appends the identity and
 * sign query parameters to the caller's URL. The call is written into the caller's array and
 * enqueued with SignedUrlResponseCallback. The nonce, device ID and common map go to that handler
 * for decryption and retries.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class SignedUrlCallback implements ResultCallback<String> {
    final String path;
    final String url;
    final String signExtra;
    final RequestManager2 outer;
    final ResultCallback callback;
    final Call[] calls;


    SignedUrlCallback(RequestManager2 manager, String path, String urlParams, String extra, ResultCallback callback, Call[] calls) {
        this.outer = manager;
        this.path = path;
        this.url = urlParams;
        this.signExtra = extra;
        this.callback = callback;
        this.calls = calls;
    }

    @Override
    public void onError(String error) {
        // A failed token fetch reaches the caller as onError("") whatever its message.
        if (this.callback != null)   this.callback.onError("");
    }

    @Override
    public void onSuccess(String result) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        try {
            String nonce = common.get("nonce");
            String deviceID = common.get("deviceID");
            String resVersion = common.get("resVersion");
            String path = this.path;
            // The path used for the signing key always starts with "/": "api/x" becomes "/api/x".
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            String urlParams;
            // The user-info endpoint also signs the single-login setting as "1" or "0", placed
            // before deviceID, and sends the same flag and sid in the query; both are read from
            // the same config value.
            if (this.url.contains("getUserBaseInfoDy")) {
                String sign = SignUtils.sign(StringUtils.buildSignKey(result, path), common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") + common.get("appVersion") + resVersion + this.signExtra + (ReaderApplication.getInstace().configBean.UserCenterSetting.isSingleLogin ? "1" : "0") + common.get("deviceID") + common.get("source"));
                // Parameters are joined with "&", so url must already contain its query part.
                urlParams = this.url + "&sid=" + common.get("sid") + "&isSingleLogin=" + (!ReaderApplication.getInstace().configBean.UserCenterSetting.isSingleLogin ? "0" : "1") + "&deviceID=" + common.get("deviceID") + "&source=" + common.get("source") + "&sign=" + sign;
            } else {
                String signStr = common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") + common.get("appVersion") + resVersion + this.signExtra + common.get("deviceID") + common.get("source");
                Logger.error("test55", "签名之前:" + signStr);
                String signKey = StringUtils.buildSignKey(result, path);
                String sign = SignUtils.sign(signKey, signStr);
                // Other endpoints get only deviceID, source and sign appended.
                urlParams = this.url + "&deviceID=" + common.get("deviceID") + "&source=" + common.get("source") + "&sign=" + sign;
            }
            Logger.debug("simpleGetRequest urlParams ", urlParams);
            // onStart reaches the caller only once the token is available.
            if (this.callback != null) this.callback.onStart();
            if (this.outer.api == null) {
                this.outer.api = ServiceFactory.create(ApiService.class);
            }

            String cacheUrlParams = StringUtils.buildRequestKey(urlParams, null);
            // The token goes as a header; the Call lands in calls[0] before enqueue, so the
            // caller's array holds it from then on.
            this.calls[0] = this.outer.api.getWithHeaders(cacheUrlParams, urlParams, common.get("tenant"), result, common.get("timeStamp"), nonce, common.get("version"), common.get("UserAgent"));
            this.calls[0].enqueue(new SignedUrlResponseCallback(this, nonce, deviceID, common));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
    }
}
