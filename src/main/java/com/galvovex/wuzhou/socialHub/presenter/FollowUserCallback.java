/*
 * Sends a follow or unfollow request once fetchAppToken supplies the token as the result of
 * onSuccess. onSuccess signs the common values with fromUid, toUid and type and posts them with
 * the session values. The reply goes to a FollowUserResponseCallback holding this attempt's nonce
 * and device ID.
 */
package com.galvovex.wuzhou.socialHub.presenter;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

class FollowUserCallback implements ResultCallback<String> {

	final SocialConfigPresenterIml presenter;
	final String fromUid;
	final String toUid;
	final String type;
	final ResultCallback callback;

	FollowUserCallback(SocialConfigPresenterIml presenter, String fromUid, String toUid, String type, ResultCallback callback) {
		this.presenter = presenter;
		this.fromUid = fromUid;
		this.toUid = toUid;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		// Rebuilt on each call, so every retry has its own nonce, and that nonce is handed to the
		// response callback for decryption.
		HashMap<String, String> common = ApiUrls.buildCommonParams();
		String nonce = common.get("nonce");
		String deviceId = common.get("deviceID");

		final String resVersion = common.get("resVersion");

		String sign = null;
		try {
			String path = "/api/userFollow";
			// The signed text is the common values, then fromUid, toUid and type. It has no uid,
			// although uid is still put in the map.
			sign = SignUtils.sign(StringUtils.buildSignKey(result, path),
					common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") +
							common.get("appVersion") + resVersion + fromUid + toUid + type + common.get("deviceID") + common.get("source"));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		String url = ApiUrls.getUserFollowUrl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", common.get("sid"));
		map.put("uid", common.get("uid"));
		map.put("from_uid", fromUid);
		map.put("to_uid", toUid);
		map.put("type", type);

		map.put("deviceID", common.get("deviceID"));
		map.put("source", common.get("source"));
		map.put("sign", sign);

		RequestManager2.getInstance().requestSigned(url, map, common, nonce, result, new FollowUserResponseCallback(this, nonce, deviceId));
	}

	@Override
	public void onFailure(String msg) {
		// Only the exact value follow selects the follow-failed text; any other type, null
		// included, selects the unfollow-failed text.
		if (StringUtils.isEmpty(msg)) {
			if ("follow".equals(type)) {
				msg = "关注失败，请稍后重试4";
			} else {
				msg = "取消关注失败，请稍后重试4";
			}
		}
		ToastUtils.show(msg);
		// The caller always gets an empty message; msg is only shown as a toast.
		if (null != callback) {
			callback.onFailure("");
		}
	}


}
