/*
 * Interprets the reply to an article-list request from TenantRequestCallback, decrypting the body
 * with the nonce and device ID used at signing time. Data without "success" and "msg" is passed on
 * as text. When success is false, the reply is handled as tenant expiry, a token problem or a
 * plain error. Token problems clear the cached token and call requestWithActivity again while
 * retryCount is below 3. The other failures reuse onFailure, which reports onError("").
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TenantResponseCallback implements Callback {
    final TenantRequestCallback outer;
    final String nonce;
    final String deviceId;

    TenantResponseCallback(TenantRequestCallback tenantRequestCallback, String nonce, String deviceID) {
        this.outer = tenantRequestCallback;
        this.nonce = nonce;
        this.deviceId = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The arguments are never read, so the internal calls with nulls use this as the common
        // error path.
        if (this.outer.callback != null)   this.outer.callback.onError("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
        } else if (response.body() == null || response.body().toString() == null) {
            if (this.outer.callback != null)
                this.outer.callback.onError("no return value : ");
        } else {
            String body = response.body().toString();
            if (!StringUtils.isBlank(body)) {
                // The nonce and device ID are the ones captured when the request was signed.
                String decrypt = StringUtils.decrypt(this.nonce, this.deviceId, body);
                try {
                    JSONObject jsonObject = new JSONObject(decrypt);
                    if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                        if (this.outer.callback != null)
                            this.outer.callback.onSuccess(decrypt);
                    } else if (!jsonObject.optBoolean("success")) {
                        String msg = jsonObject.optString("msg");
                        // Only this exact message with a BaseActivity shows the expiry dialog; the
                        // result callback then gets neither onSuccess nor onError.
                        if ("租户已到期".equals(msg) && this.outer.activity != null && (this.outer.activity instanceof BaseActivity)) {
                            ((BaseActivity) this.outer.activity).showTenantExpireDialog("404");
                        } else if (ApiUrls.hasTokenParam(msg)) {
                            AppPrefs cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
                            cache.remove("app_token");
                            TenantRequestCallback requestCallback = this.outer;
                            if (requestCallback.outer.retryCount < 3) {
                                // requestWithActivity builds a new Call array, so the caller's
                                // original array is not updated with the reissued Call.
                                requestCallback.outer.requestWithActivity(requestCallback.activity, requestCallback.tabId, requestCallback.columnPageIndex, requestCallback.columnId, requestCallback.page, requestCallback.pageSize, requestCallback.callback);
                                // The counter rises only after the reissue is started; at 3 the
                                // next token failure reports an error instead.
                                this.outer.outer.retryCount++;
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    Logger.debug("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }
            } else onFailure(null, null);
        }
    }
}
