package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Decrypts the column response. Objects lacking "success" or "msg" count as data, and every other
 * failure reports "".
 */
class ColumnsResponseCallback implements Callback {
    final ColumnsCallback outer;
    final String nonce;
    final String deviceId;

    ColumnsResponseCallback(ColumnsCallback columnsCallback, String nonce, String deviceID) {
        this.outer = columnsCallback;
        this.nonce = nonce;
        this.deviceId = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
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
            String s = response.body().toString();
            if (!StringUtils.isBlank(s)) {
                try {
                    // Decryption is inside the try, so a failure here also ends in onError("").
                    String decrypt = StringUtils.decrypt(this.nonce, this.deviceId, s);
                    JSONObject jsonObject = new JSONObject(decrypt);

                    // Only objects carrying both keys are checked for a server-side error.
                    if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                        if (this.outer.callback != null)
                            this.outer.callback.onSuccess(decrypt);
                    } else if (!jsonObject.optBoolean("success")) {
                        String msg = jsonObject.optString("msg");
                        if (!ApiUrls.isTokenInvalid(msg))
                            onFailure(null, null);
                        else {
                            // On an invalid token the cached token is cleared and requestColumns
                            // runs again. The new call goes into a new array, not the one the
                            // caller holds.
                            AppPrefs cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
                            cache.remove("app_token");
                            ColumnsCallback columnsCallback = this.outer;
                            columnsCallback.outer.requestColumns(columnsCallback.columnId, columnsCallback.version, columnsCallback.callback);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    Logger.debug("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }
            } else {
                onFailure(null, null);
            }
        }
    }
}
