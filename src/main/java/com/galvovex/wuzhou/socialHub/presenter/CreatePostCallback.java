/*
 * Builds and sends the create-post request once the app token arrives as the result of onSuccess.
 * The post text is encoded and signed together with aid, attach and attachType, then posted with
 * the bean's other fields. The reply goes to a CreatePostResponseCallback that carries this
 * attempt's nonce and device ID. The same bean and aid are used on every attempt, including token
 * retries.
 */
package com.galvovex.wuzhou.socialHub.presenter;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.socialHub.bean.CreatSocialPostBean;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

class CreatePostCallback implements ResultCallback<String> {

	final SocialConfigPresenterIml presenter;
	final CreatSocialPostBean bean;
	final String aid;
	final ResultCallback callback;

	CreatePostCallback(SocialConfigPresenterIml presenter, CreatSocialPostBean bean, String aid, ResultCallback callback) {
		this.presenter = presenter;
		this.bean = bean;
		this.aid = aid;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		// Built anew on each call, so each retry signs with its own nonce and timestamp.
		HashMap<String, String> common = ApiUrls.buildCommonParams();
		String nonce = common.get("nonce");
		String deviceId = common.get("deviceID");

		final String resVersion = common.get("resVersion");
		// Only content is encoded; the other bean values are signed and sent as they are.
		String content = StringUtils.encode(bean.content);
		String sign = null;
		try {
			String path = "/socialCircle/creatSocialPost";
			// The signed text covers uid, content, aid, attach and attachType. The GPS, photo,
			// category and area values appear only in the map.
			sign = SignUtils.sign(StringUtils.buildSignKey(result, path),
					common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") +
							common.get("appVersion") + resVersion
							+ common.get("uid")
							+ content
							+ aid
							+ bean.attach
							+ bean.attachType
							+ common.get("deviceID") + common.get("source"));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		String url = ApiUrls.getCreateSocialPostUrl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", common.get("sid"));
		map.put("uid", common.get("uid"));
		map.put("content", content);
		map.put("aid", aid);
		// Optional values are left out of the map when empty. attach is also left out when empty,
		// even though it is always part of the signed text.
		if (!StringUtils.isEmpty(bean.gpsPosition)) {
			map.put("gpsPosition", bean.gpsPosition);
		}
		if (!StringUtils.isEmpty(bean.takePhotoTime)) {
			map.put("takePhotoTime", bean.takePhotoTime);
		}
		if (!StringUtils.isEmpty(bean.takePhotoPosition)) {
			map.put("takePhotoPosition", bean.takePhotoPosition);
		}
		// categoryID, areaID and attachType are always put, even when they are null.
		map.put("categoryID", bean.categoryID);
		map.put("areaID", bean.areaID);
		if (!StringUtils.isEmpty(bean.attach)) {
			map.put("attach", bean.attach);
		}
		map.put("attachType", bean.attachType);
		map.put("deviceID", common.get("deviceID"));
		map.put("source", common.get("source"));
		map.put("sign", sign);

		RequestManager2.getInstance().requestSigned(url, map, common, nonce, result, new CreatePostResponseCallback(this, nonce, deviceId));
	}

	@Override
	public void onFailure(String msg) {
		// Shows msg, or a default failure text when msg is empty, then passes an empty message to
		// the caller's callback.
		ToastUtils.show(StringUtils.isEmpty(msg)?"动态发布失败，请稍后重试4":msg);
		if (null != callback) {
			callback.onFailure("");
		}
	}


}
