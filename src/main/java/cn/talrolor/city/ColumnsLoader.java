/*
 * Token callback for loadColumns. Once fetchAppToken succeeds, it signs the columns request,
 * optionally delivers the cached column JSON to the caller right away, and enqueues the request.
 * ColumnsResponseCallback is told whether cached data was already delivered, so the caller does
 * not get a second success for the same load.
 */
package cn.talrolor.city;

import android.app.Activity;

import com.galvovex.wuzhou.ReaderApplication;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ColumnsLoader implements ResultCallback<String> {

    final boolean showLoading;
    final String domain;
    final ResultCallback callback;
    final CacheManager cacheManager;
    final Activity activity;

    ColumnsLoader(CacheManager cacheManager, String domain, ResultCallback callback, boolean showLoading, Activity activity) {
        this.cacheManager = cacheManager;
        this.domain = domain;
        this.callback = callback;
        this.showLoading = showLoading;
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String domain) {

        HashMap params = ApiUrls.buildCommonParams();
        try {

            String nonce = (String) params.get("nonce");
            String deviceID = (String) params.get("deviceID");
            String resVersion = (String) params.get("resVersion");
            String url = StringUtils.buildSignKey(domain, "/api/getColumnsDy");
            // Same order as in ColumnsCacheLoader: tenant, nonce, timeStamp, version, appVersion,
            // resVersion, domain, deviceID, source.
            String signatureParam = (String) ((String) params.get("tenant")) + nonce + (String) ((String) params
                    .get("timeStamp")) + (String) ((String) params.get("version")) + (String) ((String) params
                    .get("appVersion")) + resVersion + this.domain + (String) ((String) params.get("deviceID")) +
                    (String) ((String) params.get("source"));
            String mdiJm = SignUtils.sign(url, signatureParam);
            url = ApiUrls.getColumnsWithVersionUrl((String) params.get("sid"), this.domain, (String) params.get
                    ("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version, (String) params.get
                    ("uid"), (String) params.get("source"), mdiJm);

            if (callback != null) {
                callback.onStart();
            }
            // Cached JSON is delivered early only when it is non-empty and showLoading is true.
            // Then callCache becomes true and the network result only refreshes the cache.
            boolean callCache = false;
            String cacheString = cacheManager.getColumnsJson(this.domain);
            if (cacheString != null && cacheString.length() > 0 && showLoading) {
                if (callback != null) {
                    callback.onSuccess(cacheString);
                }
                callCache = true;
            }
            String url1 = StringUtils.buildRequestKey(url, null);
            // Stored on the manager so cancelCalls can cancel this request.
            cacheManager.columnsCall = ApiClient.getInstance().getColumns(url1, url, params, nonce, domain);
            cacheManager.columnsCall.enqueue(new ColumnsResponseCallback(this, nonce, deviceID, callCache));

        } catch (GeneralSecurityException e) {
            // A signing failure is only logged, and the callback, already given onStart, receives
            // nothing more.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (callback != null) {
            // Unlike ColumnsCacheLoader, the token error message is passed through to the caller.
            callback.onError(errorMsg);
        }
    }
}
