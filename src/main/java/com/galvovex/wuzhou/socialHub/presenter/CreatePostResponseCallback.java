/*
 * Interprets the reply to a post creation. A non-blank reply is decrypted with this attempt's
 * nonce and device ID and parsed as JSON. A success flag of true leads to a toast and the caller's
 * onSuccess. A token-related failure leads to a retry through the outer CreatePostCallback, and
 * anything else goes to onFailure.
 */
package com.galvovex.wuzhou.socialHub.presenter;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.ReaderApplication;

import org.json.JSONObject;

class CreatePostResponseCallback implements ResultCallback<String> {

	final CreatePostCallback outer;
	final String nonce;
	final String deviceId;

	CreatePostResponseCallback(CreatePostCallback outer, String nonce, String deviceId) {
		this.outer = outer;
		this.nonce = nonce;
		this.deviceId = deviceId;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		// A blank reply ends here without calling either callback.
		if (!StringUtils.isBlank(result)) {
			try {
				result = StringUtils.decrypt(nonce, deviceId, result);
				JSONObject json = new JSONObject(result);
				// msg is read before the success check, so a reply without a success key still
				// passes the server's message to onFailure.
				String msg = json.optString("msg", "");
				if (json.has("success")) {
					boolean success = json.optBoolean("success");

					if (!success) {
						if (ApiUrls.hasTokenParam(msg) && RequestManager2.getInstance().retryCount < 3) {
							AppPrefs.get(ReaderApplication.applicationContext).remove("app_token");
							// The retry reuses the same bean after the cached token is cleared, so
							// the same post content is resent, while retryCount is below 3.
							RequestManager2.getInstance().retryCount++;
							RequestManager2.getInstance().fetchAppToken(outer);
						} else {
							onFailure(msg);
						}
					} else {
						ToastUtils.show(json.optString("msg", "发布成功"));
						if (outer.callback != null)
							outer.callback.onSuccess(success + "");
					}
				} else {
					onFailure(msg);
				}
			} catch (Exception e) {
				Logger.e("JSON", "JSON:" + e.getMessage());
				// The exception message is passed on, so when it is non-empty it replaces the
				// default failure text.
				onFailure(e.getMessage());
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		if (outer.callback == null) {
			return;
		}
		ToastUtils.show(StringUtils.isEmpty(msg)?"动态发布失败，请稍后重试3":msg);
		outer.callback.onFailure("");
	}


}
