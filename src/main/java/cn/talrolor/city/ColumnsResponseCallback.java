/*
 * Handles the columns response for loadColumns. It decrypts the body and routes server error
 * messages to a tenant dialog, a token retry or a failure. It then compares the new column list
 * with the cached JSON and records the outcome as "1" (changed) or "0" under
 * serverColumnChange_<domain> in cacheStore. The decrypted JSON always replaces the cached JSON.
 * The caller gets it unless cached data was already delivered for this load.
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

class ColumnsResponseCallback implements Callback {

    private final ColumnsLoader loader;
    private final String nonce;
    private final String deviceId;
    /**
     * True when ColumnsLoader already sent cached JSON to the callback. Failures are then silent
     * and fresh data is only cached.
     */
    private final boolean fromCache;

    ColumnsResponseCallback(ColumnsLoader columnsLoader, String nonce, String deviceId, boolean fromCache) {
        this.loader = columnsLoader;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.fromCache = fromCache;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Reports an empty message, and only when the caller has not already received cached data.
        if (!this.fromCache && loader.callback != null) {
            loader.callback.onError("");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String returnParams;
        String cacheColumns;
        if (response != null && response.isSuccessful()) {
            if (response.body() != null && response.body().toString() != null) {
                returnParams = response.body().toString();
                if (!StringUtils.isEmpty(returnParams)) {
                    try {
                        returnParams = StringUtils.decrypt(nonce, deviceId, returnParams);
                        // Parsing into JSONObject here only detects the status-reply shape; a
                        // column list is later parsed again through
                        // ColumnsResponse.objectFromData.
                        final JSONObject data = new JSONObject(returnParams);

                        // Any body carrying both "success" and "msg" is a status reply. Even
                        // success true goes to onFailure, so only bodies missing one of those keys
                        // are treated as column data.
                        if (data.has("success") && data.has("msg")) {

                            boolean success = data.optBoolean("success");

                            if (!success) {
                                final String msg = data.optString("msg");

                                // This specific message shows the tenant-expire dialog from a
                                // BaseActivity and ends the load with no callback.
                                if ("租户已到期".equals(msg) && loader.activity != null &&
                                        loader.activity instanceof BaseActivity) {
                                    BaseActivity baseActivity = (BaseActivity) loader.activity;
                                    baseActivity.showTenantExpireDialog("404");
                                    return;
                                }

                                // On a token error the stored app_token is removed and loadColumns
                                // restarts with the same arguments. No retry limit is applied
                                // here.
                                if (ApiUrls.hasTokenParam(msg)) {
                                    AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loader.cacheManager.loadColumns(loader.activity, loader.showLoading, loader.domain, loader.callback);
                                } else {
                                    onFailure(null, null);
                                }

                            } else {
                                onFailure(null, null);
                            }
                        } else {

                            cacheColumns = loader.cacheManager.getColumnsJson(loader.domain);
                            if (!StringUtils.isEmpty(cacheColumns)) {
                                ColumnsResponse cacheColumnsObj = ColumnsResponse.objectFromData(cacheColumns);
                                ColumnsResponse serviceColumnsObj = ColumnsResponse.objectFromData(returnParams);
                                // 对比是否有栏目变化
                                if (cacheColumnsObj != null && serviceColumnsObj != null && cacheColumnsObj.columns != null && serviceColumnsObj.columns != null) {

                                    // Differing column counts mark a change at once without
                                    // comparing individual columns.
                                    if (cacheColumnsObj.columns.size() == serviceColumnsObj.columns.size()) {
                                        int i = 0;
                                        int lastIndex = 0;
                                        for (; i < cacheColumnsObj.columns.size(); i++) {
                                            // 对比每个属性是否相同 有一个不同，则认为是已经改变
                                            NewColumn column = cacheColumnsObj.columns.get(i);
                                            NewColumn serverColumn = serviceColumnsObj.columns.get(i);

                                            // A version difference counts only when both versions
                                            // are non-empty; an empty version on either side skips
                                            // this check.
                                            if (!StringUtils.isEmpty(column.version) && !StringUtils.isEmpty(serverColumn.version) && !column.version.equals(serverColumn.version)) {
                                                loader.cacheManager.cacheStore.putString("serverColumnChange_" + loader.domain, "1");
                                                break;
                                            }
                                            //栏目名称，栏目id，默认开关位置， 强制开关位置， 关键字
                                            if (!column.columnName.equalsIgnoreCase(serverColumn.columnName) || column.columnID != serverColumn.columnID ||
                                                    column.defaultSwitchPostion != serverColumn.defaultSwitchPostion || column.fixedPosition != serverColumn.fixedPosition

                                                    || (!StringUtils.isEmpty(column.keyword) && StringUtils.isEmpty(serverColumn.keyword))
                                                    || (StringUtils.isEmpty(column.keyword) && !StringUtils.isEmpty(serverColumn.keyword)) ||
                                                    (!StringUtils.isEmpty(column.keyword) && !StringUtils.isEmpty(serverColumn.keyword) && !column.keyword.equals(serverColumn.keyword))) {

                                                // A change is also flagged for a different name
                                                // (case-insensitive), ID, default or fixed switch
                                                // position, or keyword, where empty and non-empty
                                                // keywords count as different.
                                                loader.cacheManager.cacheStore.putString("serverColumnChange_" + loader.domain, "1");
                                                break;
                                            }
                                            // lastIndex tracks the last matching position, used
                                            // only for the log below.
                                            lastIndex = i;
                                        }
                                        // 全部对比完时日志记录最后对比的下标
                                        if (i >= cacheColumnsObj.columns.size()) {
                                            // Example: with 4 columns and no difference, the loop
                                            // ends with i = 4, and i is reset to lastIndex 3, so
                                            // the log reads "3 : 4". A break at index 1 logs "1 :
                                            // 4".
                                            i = lastIndex;
                                        }
                                        Logger.info("onResponse", i + " : " + cacheColumnsObj.columns.size());
                                        // "0" is written only when the stored flag is not already
                                        // "1". A "1" written by the loop above, or already stored,
                                        // is kept.
                                        if (!"1".equals(CacheManager.getInstance().cacheStore.getString("serverColumnChange_" + loader.domain))) {
                                            loader.cacheManager.cacheStore.putString("serverColumnChange_" + loader.domain, "0");
                                        }
                                    } else {
                                        // If either side lacks a parsed column list, this block is
                                        // skipped and the change flag is left as it was.
                                        loader.cacheManager.cacheStore.putString("serverColumnChange_" + loader.domain, "1");
                                    }
                                }
                            } else {
                                Logger.error("loadColumns", "没有本地栏目缓存 " + loader.domain);
                            }
                            // The fresh JSON is saved even when no difference was found, so the
                            // next comparison starts from it.
                            loader.cacheManager.saveColumnsJson(loader.domain, returnParams);

                            // When cached data was already delivered, the fresh JSON is stored
                            // without a second onSuccess.
                            if (!fromCache) {
                                if (loader.callback != null) {

                                    loader.callback.onSuccess(returnParams);
                                }
                            }
                        }

                    } catch (Exception e) {
                        Logger.error("JSON", "JSON:" + e.getMessage());
                        // Exceptions from decryption, parsing or the comparison end in onFailure,
                        // which stays silent when fromCache is true.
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
