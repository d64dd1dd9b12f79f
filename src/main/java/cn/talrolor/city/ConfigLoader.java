/*
 * Token callback for loadConfig: once fetchAppToken succeeds, it signs and enqueues the config
 * request with ConfigResponseCallback. If the token fetch fails, it reissues loadConfig while
 * CacheManager.retryCount stays below 3.
 */
package cn.talrolor.city;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ConfigLoader implements ResultCallback<String> {

    final ResultCallback callback;
    final CacheManager cacheManager;

    ConfigLoader(CacheManager cacheManager, ResultCallback callback) {
        this.cacheManager = cacheManager;
        this.callback = callback;
    }

    @Override
    public void onStart() {


    }

    @Override
    public void onSuccess(final String data) {
        // onStart is sent before any signing work, so the caller sees it even if signing fails
        // afterwards.
        if (callback != null) {
            callback.onStart();
        }
        String domain = data;
        HashMap params = ApiUrls.buildCommonParams();
        String nonce = (String) params.get("nonce");
        String deviceID = (String) params.get("deviceID");
        String resVersion = (String) params.get("resVersion");

        // The value passed by fetchAppToken serves both as the sign key input and as the domain
        // argument of the request.
        String url = StringUtils.buildSignKey(domain, "/api/getConfigDy");

        try {

            // Same order as the column signature but without a domain: tenant, nonce, timeStamp,
            // version, appVersion, resVersion, deviceID, source.
            String signatureParam = (String) ((String) params.get("tenant")) + nonce + (String) ((String) params.get("timeStamp")) + (String) ((String) params.get("version")) + (String) ((String) params.get("appVersion")) + resVersion + (String) ((String) params.get("deviceID")) + (String) ((String) params.get("source"));
            String mdiJm = SignUtils.sign(url, signatureParam);
            // The API service is rebuilt on each config load and replaces the instance that
            // CacheManager's constructor created.
            cacheManager.columnsApi = ServiceFactory.create(ApiService.class);
            String authorization = ApiClient.getInstance().getAuthorization((String) params.get("sid"), (String) params.get("uid"), (String) params.get("deviceID"), (String) params.get("source"), mdiJm);
            String authorizationKey = StringUtils.buildRequestKey(authorization, null);
            // Stored in downloadCall so CacheManager.cancelCalls can cancel it; fromCache false
            // means the callback always hears the outcome.
            cacheManager.downloadCall = cacheManager.columnsApi.getWithHeaders(authorizationKey, authorization, (String) params.get("tenant"), domain, (String) params.get("timeStamp"), nonce, (String) params.get("version"), (String) params.get("UserAgent"));
            cacheManager.downloadCall.enqueue(new ConfigResponseCallback(this, nonce, deviceID, false));
        } catch (GeneralSecurityException e) {
            // A signing failure is only logged; the caller, already sent onStart, gets nothing
            // more.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        // Example: with retryCount at 0, three token failures in a row restart loadConfig and
        // raise the count to 3. The fourth failure reaches callback.onError(null). The counter is
        // shared with ConfigResponseCallback.
        if (cacheManager.retryCount < 3) {
            Logger.info("log", "第一次失败，再次请求一次.");
            cacheManager.loadConfig(callback);
            cacheManager.retryCount++;
        } else if (callback != null) {
            callback.onError(null);
        }
    }

}
