/*
 * Processes the reply to a contribution operation. A non-empty reply is decrypted with the nonce
 * and device ID captured when the request was sent, parsed, and checked for a success key. If
 * success is true, msg or a default is shown and true is reported. If it is false with a
 * token-related msg, app_token is cleared and operateContribute is rerun with the stored type and
 * aid. Every other case, and any exception, goes to onError.
 */
package com.galvovex.wuzhou.creation.presenter;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.ReaderApplication;

import org.json.JSONObject;

class ContributeOperateResultCallback implements ResultCallback<String> {
    final ContributeOperateCallback operateCallback;

    final String nonce;

    final String deviceId;

    ContributeOperateResultCallback(ContributeOperateCallback operateCallback, String nonce, String deviceId) {
        this.operateCallback = operateCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onError(String message) {
        // Without a caller callback nothing is shown or reported. Otherwise the message is
        // appended to the fixed failure text and false is passed on.
        if (this.operateCallback.callback != null) {
            ToastUtils.show("操作失败，请稍后重试3" + message);
            this.operateCallback.callback.onError(Boolean.valueOf(false));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        // An empty reply is ignored: no toast and no callback.
        if (!StringUtils.isEmpty(result)) {
            try {
                result = StringUtils.decrypt(this.nonce, this.deviceId, result);
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.optString("msg", "");
                if (jsonObject.has("success")) {
                    boolean state = jsonObject.optBoolean("success");
                    if (!state) {
                        // At the limit, for example with retryCount already at 3, a token
                        // rejection skips the rerun and is reported through onError with the
                        // server's msg.
                        if (ApiUrls.hasTokenParam(msg) && RequestManager2.getInstance().retryCount < 3) {
                            AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // Token rejected: reruns operateContribute with the same type and aid,
                            // which fetches a token and signs again, while retryCount is below 3
                            // (the rerun resets it, so it is set again after).
                            int retries = RequestManager2.getInstance().retryCount + 1;
                            this.operateCallback.presenter.operateContribute(this.operateCallback.operateType, this.operateCallback.aid, this.operateCallback.callback);
                            RequestManager2.getInstance().retryCount = retries;
                        } else {
                            this.onError(msg);
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString("msg", "操作成功"));
                        if (this.operateCallback.callback != null) {
                            this.operateCallback.callback.onSuccess(Boolean.valueOf(state));
                        }
                    }
                } else {
                    this.onError(msg);
                }
            } catch (Exception e) {
                // Any exception, from decryption or from JSON parsing, is logged and reported with
                // its message.
                Logger.e("JSON", "JSON:" + e.getMessage());
                this.onError(e.getMessage());
            }
        }
    }
}
