/*
 * Handles the server's reply to a circle creation. A non-blank reply is decrypted with the nonce
 * and device ID of the attempt that sent it, parsed as JSON and sorted by its success flag. A
 * token-related failure goes back to the outer CreateCircleCallback through fetchAppToken. Every
 * other outcome ends in a toast and the caller's callback.
 */
package com.galvovex.wuzhou.socialHub.presenter;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.ReaderApplication;

import org.json.JSONObject;

class CreateCircleResponseCallback implements ResultCallback<String> {

	final CreateCircleCallback outer;
	final String nonce;
	final String deviceId;

	CreateCircleResponseCallback(CreateCircleCallback outer, String nonce, String deviceId) {
		this.outer = outer;
		this.nonce = nonce;
		this.deviceId = deviceId;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		// A blank reply is reported as a failure.
		if (!StringUtils.isBlank(result)) {
			try {
				// Decryption and JSON errors both land in the catch below and are reported with an
				// empty message.
				result = StringUtils.decrypt(nonce, deviceId, result);
				JSONObject json = new JSONObject(result);
				if (json.has("success")) {
					boolean success = json.optBoolean("success");
					if (!success) {
						String msg = json.optString("msg", "");
						if (ApiUrls.hasTokenParam(msg) && RequestManager2.getInstance().retryCount < 3) {

							// On a token-related message, the cached token is dropped and the
							// creation is sent again with a fresh token while retryCount is below
							// 3; after that the message is reported as a failure.
							AppPrefs.get(ReaderApplication.applicationContext).remove("app_token");
							// The count is raised before the fetch, so the check sees 0, 1 and 2
							// on the first three token failures and the request can be sent four
							// times in all.
							RequestManager2.getInstance().retryCount++;
							RequestManager2.getInstance().fetchAppToken(outer);
						} else {
							onFailure(msg);
						}
					} else {
						// On success the title, description and 10 are passed to EventTracker
						// before the toast, and the caller receives the text true.
						EventTracker.getInstance().trackReport(outer.title, outer.description, 10);
						ToastUtils.show(json.optString("msg", "创建成功，申请已提交至后台审核"));
						if (outer.callback != null)
							outer.callback.onSuccess(success + "");
					}
				} else {
					onFailure("");
				}
			} catch (Exception e) {
				Logger.e("JSON", "JSON:" + e.getMessage());
				onFailure("");
			}
		} else {
			onFailure("");
		}
	}

	@Override
	public void onFailure(String msg) {
		// Without a caller callback no toast is shown here, unlike CreateCircleCallback.onFailure,
		// which always shows one.
		if (outer.callback == null) {
			return;
		}
		ToastUtils.show(StringUtils.isEmpty(msg)?"创建圈子失败，请稍后重试4":msg);
		outer.callback.onFailure("");
	}


}
