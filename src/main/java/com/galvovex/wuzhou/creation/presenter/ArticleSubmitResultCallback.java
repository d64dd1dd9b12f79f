/*
 * Handles the server reply to an article submission sent by ArticleSubmitCallback. A non-empty
 * reply is decrypted with the request's nonce and device ID, parsed as JSON and split on its
 * success flag. If success is true, the msg (or a default) is shown and true goes to the caller.
 * If it is false and msg is token-related, the stored app_token is cleared and the article is
 * resubmitted through the presenter. Every other case, including decryption and parse failures,
 * goes through onError.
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

class ArticleSubmitResultCallback implements ResultCallback<String> {
    final ArticleSubmitCallback submitCallback;

    final String nonce;

    final String deviceId;

    ArticleSubmitResultCallback(ArticleSubmitCallback submitCallback, String nonce, String deviceId) {
        this.submitCallback = submitCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onError(String result) {
        // Both the toast and the false result are skipped when the caller passed no callback. A
        // null or empty message falls back to a fixed text.
        if (this.submitCallback.callback != null) {
            ToastUtils.show(StringUtils.isNullOrEmpty(result) ? "投稿失败，请稍后重试3" : result);
            this.submitCallback.callback.onError(Boolean.valueOf(false));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        // An empty reply ends here, with no toast and no call to the caller.
        if (!StringUtils.isEmpty(result)) {
            try {
                // 响应内容需先解密
                result = StringUtils.decrypt(this.nonce, this.deviceId, result);
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.optString("msg", "");
                // A reply without a success key counts as a failure, and its msg is passed to
                // onError.
                if (jsonObject.has("success")) {
                    boolean state = jsonObject.optBoolean("success");
                    if (!state) {
                        if (ApiUrls.hasTokenParam(msg) && RequestManager2.getInstance().retryCount < 3) {
                            AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // Token rejected: resubmits with the same bean and labels through the
                            // presenter, which fetches a token and signs again, while retryCount is
                            // below 3 (the resubmit resets it, so it is set again after).
                            int retries = RequestManager2.getInstance().retryCount + 1;
                            this.submitCallback.presenter.submitArticle(this.submitCallback.threeArticle, this.submitCallback.submitBean, this.submitCallback.labels, this.submitCallback.callback);
                            RequestManager2.getInstance().retryCount = retries;
                        } else {
                            // A non-token failure, or a token failure once retryCount has reached
                            // 3, shows the server's msg and reports false.
                            this.onError(msg);
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString("msg", "上传成功"));
                        if (this.submitCallback.callback != null) {
                            this.submitCallback.callback.onSuccess(Boolean.valueOf(state));
                        }
                    }
                } else {
                    this.onError(msg);
                }
            } catch (Exception e) {
                // Decryption and JSON errors land here. The exception message becomes the toast
                // text, or the fallback when it is null.
                Logger.e("JSON", "JSON:" + e.getMessage());
                this.onError(e.getMessage());
            }
        }
    }
}
