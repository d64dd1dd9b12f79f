/*
 * Token callback for loadColumnsWithCache: once fetchAppToken reports success, it signs and
 * enqueues the columns request. Before enqueueing, it reads the cached ColumnsResponse for the
 * domain. It hands that snapshot to ColumnsCacheResponseCallback, which decides whether the server
 * data differs from it.
 */
package cn.talrolor.city;

import android.app.Activity;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ColumnsCacheLoader implements ResultCallback<String> {

    final ResultCallback callback;
    final String key;
    final CacheManager cacheManager;
    final Activity activity;
    /**
     * Receives the showLoading argument of loadColumnsWithCache; ColumnsCacheResponseCallback
     * compares columns only when this is true.
     */
    final boolean useCache;

    ColumnsCacheLoader(CacheManager cacheManager, String domain, ResultCallback callback, Activity activity, boolean useCache) {
        this.cacheManager = cacheManager;
        this.key = domain;
        this.callback = callback;
        this.activity = activity;
        this.useCache = useCache;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String data_) {

        // nonce, timeStamp and the other common parameters are generated once here, and the same
        // values feed the signature, the request and later decryption.
        HashMap params = ApiUrls.buildCommonParams();

        try {
            String nonce = (String) params.get("nonce");
            String deviceID = (String) params.get("deviceID");
            String resVersion = (String) params.get("resVersion");
            String url = StringUtils.buildSignKey(data_, "/api/getColumnsDy");
            // Concatenation order is tenant, nonce, timeStamp, version, appVersion, resVersion,
            // domain, deviceID, source; changing the order changes the signature.
            String signatureParam = (String) ((String) params.get("tenant")) + nonce + (String) ((String) params
                    .get("timeStamp")) + (String) ((String) params.get("version")) + (String) ((String) params
                    .get("appVersion")) + resVersion + this.key + (String) ((String) params.get("deviceID")) +
                    (String) ((String) params.get("source"));
            String mdiJm = SignUtils.sign(url, signatureParam);
            url = ApiUrls.getColumnsWithVersionUrl((String) params.get("sid"), this.key, (String) params.get
                    ("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version, (String) params
                    .get("uid"), (String) params.get("source"), mdiJm);

            if (callback != null) {
                callback.onStart();
            }
            // The cache is read before the request is sent, so the response is compared with this
            // snapshot, not with anything saved meanwhile.
            ColumnsResponse columnsResponse = cacheManager.getColumnsCache(key);

            String url1 = StringUtils.buildRequestKey(url, null);
            cacheManager.columnsCall = ApiClient.getInstance().getColumns(url1, url, params, nonce, data_);
            // fromCache is false here, so a successful response always reaches the callback.
            cacheManager.columnsCall.enqueue(new ColumnsCacheResponseCallback(this, nonce, deviceID, columnsResponse, false));
        } catch (GeneralSecurityException e) {
            // A signing failure is only logged; the callback has already had onStart and gets no
            // further call.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (callback != null) {
            // The error message is dropped; callers get onError(null).
            callback.onError(null);
        }
    }

}
