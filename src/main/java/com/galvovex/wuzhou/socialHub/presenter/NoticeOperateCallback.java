/*
 * Builds the request that publishes or deletes a circle notice once the app token arrives as the
 * result of onSuccess. Title and content are encoded and signed after aid, type, uid and noticeID,
 * then sent with them. The reply goes to a NoticeOperateResponseCallback holding this attempt's
 * nonce and device ID. A token retry calls onSuccess again with the same stored values.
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

class NoticeOperateCallback implements ResultCallback<String> {

	final SocialConfigPresenterIml presenter;
	final String title;
	final String content;
	final String aid;
	final String type;
	final String noticeID;
	final ResultCallback callback;

	NoticeOperateCallback(SocialConfigPresenterIml presenter, String title, String content, String aid, String type, String noticeID, ResultCallback callback) {
		this.presenter = presenter;
		this.title = title;
		this.content = content;
		this.aid = aid;
		this.type = type;
		this.noticeID = noticeID;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String result) {
		HashMap<String, String> common = ApiUrls.buildCommonParams();
		String nonce = common.get("nonce");
		String deviceId = common.get("deviceID");

		final String resVersion = common.get("resVersion");
		// Each is encoded once, and the same encoded value goes into both the signed text and the
		// map.
		String encodedTitle = StringUtils.encode(title);
		String encodedContent = StringUtils.encode(content);

		String sign = null;
		try {
			String path = "/socialCircle/operateSocialCircleNotice";
			// The signed order is aid, type, uid, noticeID, title, content, which is not the order
			// used in the map below.
			sign = SignUtils.sign(StringUtils.buildSignKey(result, path),
					common.get("tenant") + nonce + common.get("timeStamp") + common.get("version") +
							common.get("appVersion") + resVersion
							+ aid
							+ type
							+ common.get("uid")
							+ noticeID
							+ encodedTitle
							+ encodedContent
							+ common.get("deviceID") + common.get("source"));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		String url = ApiUrls.getOperateSocialCircleNoticeUrl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", common.get("sid"));
		map.put("uid", common.get("uid"));
		map.put("title", encodedTitle);
		map.put("noticeID", noticeID);
		map.put("content", encodedContent);
		map.put("type", type);
		map.put("aid", aid);
		map.put("deviceID", common.get("deviceID"));
		map.put("source", common.get("source"));
		map.put("sign", sign);

		RequestManager2.getInstance().requestSigned(url, map, common, nonce, result, new NoticeOperateResponseCallback(this, nonce, deviceId));
	}

	@Override
	public void onFailure(String msg) {
		if (StringUtils.isEmpty(msg)) {
			// Only the exact value delete chooses the delete-failed text; any other type is
			// treated as publishing.
			if ("delete".equals(type)) {
				msg = "删除失败，请稍后重试4";
			} else {
				msg = "发布公告失败，请稍后重试4";
			}
		}
		ToastUtils.show(msg);
		// The caller always gets an empty message, whatever was shown.
		if (null != callback) {
			callback.onFailure("");
		}
	}


}
