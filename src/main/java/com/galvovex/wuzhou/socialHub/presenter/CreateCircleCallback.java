/*
 * Sends a create-circle request once an app token is ready. fetchAppToken passes the token as the
 * result of onSuccess. onSuccess signs the common values together with the circle's encoded title,
 * description, avatar and imgUrl, then posts them through RequestManager2. The reply goes to a new
 * CreateCircleResponseCallback, which holds this attempt's nonce and device ID and can pass this
 * same object back to fetchAppToken for another attempt.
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

class CreateCircleCallback implements ResultCallback<String> {

	final SocialConfigPresenterIml presenter;
	final String title;
	final String description;
	final String avatar;
	final String imgUrl;
	final ResultCallback callback;

	CreateCircleCallback(SocialConfigPresenterIml presenter, String title, String description, String avatar, String imgUrl, ResultCallback callback) {
		this.presenter = presenter;
		this.title = title;
		this.description = description;
		this.avatar = avatar;
		this.imgUrl = imgUrl;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		// Fresh common parameters are built on every call, so a retried attempt gets a new nonce.
		// The response callback is given that same nonce so it can decrypt the reply.
		HashMap<String, String> common = ApiUrls.buildCommonParams();
		String nonce = common.get("nonce");
		String deviceId = common.get("deviceID");

		final String resVersion = common.get("resVersion");
		// The encoded title and description go into both the signed text and the map, so both must
		// keep the same encoding.
		String encodedTitle = StringUtils.encode(title);
		String encodedDescription = StringUtils.encode(description);

		String sign = null;
		try {
			String path = "/socialCircle/creatSocialCircle";
			// The key comes from the token and this endpoint path. The signed text is the common
			// values followed by uid, title, description, avatar and imgUrl, in this fixed order.
			sign = SignUtils.sign(StringUtils.buildSignKey(result, path),
					common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") +
							common.get("appVersion") + resVersion
							+ common.get("uid")
							+ encodedTitle
							+ encodedDescription
							+ avatar
							+ imgUrl
							+ common.get("deviceID") + common.get("source"));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		String url = ApiUrls.getCreateSocialCircleUrl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", common.get("sid"));
		map.put("uid", common.get("uid"));
		map.put("title", encodedTitle);
		map.put("description", encodedDescription);
		map.put("circleAvatar", avatar);
		map.put("imgUrl", imgUrl);
		map.put("deviceID", common.get("deviceID"));
		map.put("source", common.get("source"));
		map.put("sign", sign);

		RequestManager2.getInstance().requestSigned(url, map, common, nonce, result, new CreateCircleResponseCallback(this, nonce, deviceId));
	}

	@Override
	public void onFailure(String msg) {
		// Shows msg, or a default failure text when msg is empty. The caller's callback gets an
		// empty message, not msg.
		ToastUtils.show(StringUtils.isEmpty(msg)?"创建圈子失败，请稍后重试5":msg);
		if (null != callback) {
			callback.onFailure("");
		}
	}


}
