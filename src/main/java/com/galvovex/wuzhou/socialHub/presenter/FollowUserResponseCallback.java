/*
 * Handles the reply to a follow or unfollow. A non-blank reply is decrypted with the sending
 * attempt's nonce and device ID, then parsed. A token-related failure leads to a retry through the
 * outer FollowUserCallback while the shared counter allows it. Other results end in a toast and
 * the caller's callback.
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

class FollowUserResponseCallback implements ResultCallback<String> {

	final FollowUserCallback outer;
	final String nonce;
	final String deviceId;

	FollowUserResponseCallback(FollowUserCallback outer, String nonce, String deviceId) {
		this.outer = outer;
		this.nonce = nonce;
		this.deviceId = deviceId;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		if (!StringUtils.isBlank(result)) {
			try {
				result = StringUtils.decrypt(nonce, deviceId, result);
				JSONObject json = new JSONObject(result);
				if (json.has("success")) {
					boolean success = json.optBoolean("success");
					// The caller's onSuccess receives this reply field, or an empty string when it
					// is missing. The toast instead uses the type this request was sent with.
					String type = json.optString("type", "");
					if (!success) {
						String msg = json.optString("msg", "");
						if (ApiUrls.hasTokenParam(msg) && RequestManager2.getInstance().retryCount < 3) {
							AppPrefs.get(ReaderApplication.applicationContext).remove("app_token");
							// Clears the rejected token and reissues the same follow call with a
							// new token, while retryCount is below 3.
							RequestManager2.getInstance().retryCount++;
							RequestManager2.getInstance().fetchAppToken(outer);
						} else {
							onFailure(msg);
						}
					} else {
						ToastUtils.show((("follow".equals(outer.type) ? "关注" : "取消关注") + "成功"));
						if (null != outer.callback)
							outer.callback.onSuccess(type);
					}
				} else {
					// A reply without success, or one that fails to decrypt or parse, reaches
					// onFailure with an empty message.
					onFailure("");
				}
			} catch (Exception e) {
				Logger.e("JSON", "JSON:" + e.getMessage());
				onFailure("");
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		if (outer.callback == null) {
			return;
		}
		// No default text is chosen here: msg is shown with the suffix appended, so an empty msg
		// shows the suffix alone.
		ToastUtils.show(msg + ",4");
		outer.callback.onFailure("");
	}


}
