/*
 * Handles the reply to a notice publish or delete. A non-blank reply is decrypted with the nonce
 * and device ID of its attempt and parsed as JSON. A token-related failure is retried through the
 * outer NoticeOperateCallback. Success shows the server message or a default chosen by type, and
 * every other case goes to onFailure.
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

class NoticeOperateResponseCallback implements ResultCallback<String> {

	final NoticeOperateCallback outer;
	final String nonce;
	final String deviceId;

	NoticeOperateResponseCallback(NoticeOperateCallback outer, String nonce, String deviceId) {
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
					// msg serves both outcomes: on failure it decides whether to retry, and on
					// success it replaces the default toast.
					String msg = json.optString("msg", "");
					if (!success) {
						if (ApiUrls.hasTokenParam(msg) && RequestManager2.getInstance().retryCount < 3) {
							AppPrefs.get(ReaderApplication.applicationContext).remove("app_token");
							// The same notice is sent again with a new token, while retryCount is
							// below 3.
							RequestManager2.getInstance().retryCount++;
							RequestManager2.getInstance().fetchAppToken(outer);
						} else {
							onFailure(msg);
						}
					} else {
						// A non-empty server message is shown as is; otherwise the text is chosen
						// from outer.type, delete or publish.
						if (!StringUtils.isEmpty(msg)) {
							ToastUtils.show(msg);
						} else {
							ToastUtils.show((("delete".equals(outer.type) ? "删除" : "发布") + "成功"));
						}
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
		}
	}

	@Override
	public void onFailure(String msg) {
		// Without a caller callback neither the toast nor the callback is run.
		if (outer.callback == null) {
			return;
		}
		// Same choice of default text as NoticeOperateCallback.onFailure, with a different
		// trailing digit.
		if (StringUtils.isEmpty(msg)) {
			if ("delete".equals(outer.type)) {
				msg = "删除失败，请稍后重试3";
			} else {
				msg = "发布公告失败，请稍后重试3";
			}
		}
		ToastUtils.show(msg);
		outer.callback.onFailure("");
	}


}
