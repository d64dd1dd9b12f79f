/*
 * Handles the columns response for loadColumnsWithCache. It decrypts the body with the nonce and
 * device ID used for signing and turns server error messages into a tenant dialog, a token retry
 * or a failure. Otherwise it compares the column list with the cached snapshot. The callback gets
 * the cached object, marked "localData", when nothing changed, or the fresh object, marked
 * "serviceData". In both cases that object is stored again with CacheManager.saveColumnsCache.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ColumnsCacheResponseCallback implements Callback {

    private final ColumnsCacheLoader loader;
    private final String nonce;
    private final String deviceId;
    private final boolean fromCache;
    private final ColumnsResponse cachedResponse;

    ColumnsCacheResponseCallback(ColumnsCacheLoader loader, String nonce, String deviceId, ColumnsResponse columnsResponse, boolean fromCache) {
        this.loader = loader;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.cachedResponse = columnsResponse;
        this.fromCache = fromCache;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Every failure path, including network errors, reaches the caller as onError(null).
        if (loader.callback != null) {
            loader.callback.onError(null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String returnParams;
        ColumnsResponse returnedColumn;
        // Any non-2xx response, null body or empty body is sent to onFailure.
        if (response != null && response.isSuccessful()) {
            if (response.body() != null && response.body().toString() != null) {
                returnParams = response.body().toString();
                if (!StringUtils.isEmpty(returnParams)) {
                    try {
                        // Decryption must use the same nonce and deviceId that were signed in
                        // ColumnsCacheLoader.
                        returnParams = StringUtils.decrypt(nonce, deviceId, returnParams);
                        final JSONObject data = new JSONObject(returnParams);

                        // A body with both "success" and "msg" keys is treated as a status reply;
                        // a column list is parsed only when one of the keys is missing. A reply
                        // with success true is therefore still routed to onFailure.
                        if (data.has("success") && data.has("msg")) {

                            boolean success = data.optBoolean("success");

                            if (!success) {
                                final String msg = data.optString("msg");

                                // This specific message shows the tenant-expire dialog and returns
                                // with no callback, but only when the loader's activity is a
                                // BaseActivity.
                                if ("租户已到期".equals(msg) && loader.activity != null &&
                                        loader.activity instanceof BaseActivity) {
                                    BaseActivity baseActivity = (BaseActivity) loader.activity;
                                    baseActivity.showTenantExpireDialog("404");
                                    return;
                                }

                                // On a token error the stored app_token is removed and the whole
                                // load restarts through loadColumnsWithCache with the same
                                // arguments. Nothing in this class counts these restarts.
                                if (ApiUrls.hasTokenParam(msg)) {
                                    AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loader.cacheManager.loadColumnsWithCache(loader.activity, loader.useCache, loader.key, loader.callback);
                                } else {
                                    onFailure(null, null);
                                }

                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            // isChange starts true, so missing data, differing sizes or useCache
                            // being false all count as a change.
                            returnedColumn = ColumnsResponse.objectFromData(returnParams);
                            // 只有全部栏目对比一致时才认为没有变化
                            boolean isChange = true;
                            if (cachedResponse != null) {

                                if (cachedResponse != null && returnedColumn != null && cachedResponse.columns != null && returnedColumn.columns != null) {

                                    // Example: with 5 cached and 5 server columns, a version
                                    // mismatch at index 2 breaks the loop with index 2 < 5, so
                                    // isChange stays true.
                                    if (cachedResponse.columns.size() == returnedColumn.columns.size() && loader.useCache) {
                                        int index = 0;
                                        for (; index < cachedResponse.columns.size(); ++index) {
                                            // 对比每个属性是否相同 有一个不同，则认为是已经改变
                                            NewColumn cachedColumn = cachedResponse.columns.get(index);
                                            NewColumn serverColumn = returnedColumn.columns.get(index);

                                            // A pair where either column is null is skipped rather
                                            // than counted as a difference.
                                            if (cachedColumn != null && serverColumn != null) {
                                                // Only version and tag count are compared; other
                                                // differences in a column leave it "unchanged".
                                                if (!cachedColumn.version.equals(serverColumn.version)//版本不同
                                                        || cachedColumn.getMyTags().size() != serverColumn.getMyTags().size()
                                                        ) {
                                                    break;
                                                }
                                            }
                                        }
                                        // index reaches the size only when the loop never broke,
                                        // meaning every column pair matched.
                                        if (index >= cachedResponse.columns.size()) {
                                            isChange = false;
                                        }
                                    }
                                }
                            } else {
                                Logger.error("loadColumns", "没有本地栏目缓存 " + loader.key);
                            }

                            // When nothing changed, the cached object is re-saved and returned, so
                            // the caller keeps its existing instance marked "localData".
                            if (!isChange && cachedResponse != null) {
                                cachedResponse.serviceOrLocalData = "localData";
                                CacheManager.saveColumnsCache(loader.key, cachedResponse);
                                returnedColumn = cachedResponse;
                            } else {
                                // The body is parsed again instead of reusing returnedColumn; if
                                // parsing yields null, nothing is cached and onSuccess receives
                                // null.
                                returnedColumn = ColumnsResponse.objectFromData(returnParams);
                                if (returnedColumn != null) {
                                    returnedColumn.serviceOrLocalData = "serviceData";
                                    CacheManager.saveColumnsCache(loader.key, returnedColumn);
                                }
                            }
                            // ColumnsCacheLoader always passes fromCache false, so this callback
                            // fires whenever the response is parsed.
                            if (!fromCache && loader.callback != null) {
                                loader.callback.onSuccess(returnedColumn);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception from decryption, JSON parsing or the comparison is logged
                        // and reported through onFailure.
                        Logger.error("JSON", "JSON:" + e.getMessage());
                        onFailure(null, null);
                    }

                } else
                    onFailure(null, null);
            } else {
                onFailure(null, null);
            }

        } else
            onFailure(null, null);
    }

}
