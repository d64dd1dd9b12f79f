/*
 * Sends an article submission once a token is available. CreationConfigPresenterIml.submitArticle
 * builds the common parameters, resets the retry counter and passes this object to fetchAppToken.
 * The string that fetchAppToken gives to onSuccess is then used as the token. onSuccess signs the
 * request parameters and bean fields, joined in one fixed order, with a key made from that token
 * and the submit path. It then builds the form body from the same values and sends it through
 * requestSigned. ArticleSubmitResultCallback handles the reply. It reaches back into this object
 * for the bean, labels and caller callback when it resubmits, and it receives the nonce and device
 * ID to decrypt the reply.
 */
package com.galvovex.wuzhou.creation.presenter;

import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.creation.beans.CreationSubmitBean;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticleSubmitCallback implements ResultCallback<String> {
    final ResultCallback callback;

    final CreationConfigPresenterIml presenter;

    /**
     * Common request parameters from ApiUrls.buildCommonParams. nonce, timeStamp, tenant, version,
     * appVersion, resVersion, deviceID, source and sid are read from this map, and the whole map
     * is passed on to requestSigned.
     */
    final HashMap params;

    /**
     * Chooses articleChannel: true gives "3" and false gives "2". The value enters both the signed
     * string and the body, and it is handed back to submitArticle on a resubmit.
     */
    final boolean threeArticle;

    final String labels;

    final CreationSubmitBean submitBean;

    final String uid;

    ArticleSubmitCallback(CreationConfigPresenterIml presenter, HashMap params, CreationSubmitBean submitBean, boolean threeArticle,
                          String uid, String labels, ResultCallback callback) {
        this.presenter = presenter;
        this.params = params;
        this.submitBean = submitBean;
        this.threeArticle = threeArticle;
        this.uid = uid;
        this.labels = labels;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        // Failure before any request is signed. It shows the given message, or a fixed fallback
        // when the message is null or empty, and reports false only if the caller supplied a
        // callback.
        ToastUtils.show(StringUtils.isNullOrEmpty(message) ? "投稿失败，请稍后重试4" : message);
        if (this.callback != null) {
            this.callback.onError(Boolean.valueOf(false));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String token) {
        // This one nonce goes into the signed string, requestSigned and the result callback. The
        // result callback decrypts the reply with it and deviceId, so all three must read the same
        // value.
        String nonce = (String) this.params.get("nonce");
        String deviceId = (String) this.params.get("deviceID");
        String resVersion = (String) this.params.get("resVersion");
        String content = StringUtils.cleanContent(this.submitBean.content);
        // Missing pictures become "" so that an absent pic adds nothing to the signed string. For
        // example, with only pic1 set, the string holds pic1 directly followed by linkID.
        String pic1 = StringUtils.isEmpty(this.submitBean.pic1) ? "" : this.submitBean.pic1;
        String pic2 = StringUtils.isEmpty(this.submitBean.pic2) ? "" : this.submitBean.pic2;
        String pic3 = StringUtils.isEmpty(this.submitBean.pic3) ? "" : this.submitBean.pic3;
        String articleChannel = this.threeArticle ? "3" : "2";
        String sign = null;
        // 按固定顺序拼接参数计算签名
        try {
            // The key comes from the token and the submit path. The value is every field joined
            // with no separator, so swapping two fields changes the signed string. On
            // GeneralSecurityException the trace is printed and sign stays null.
            sign = SignUtils.sign(StringUtils.buildSignKey(token, "/api/submitContributeArticle"),
                    ((String) this.params.get("tenant")) + nonce + ((String) this.params.get("timeStamp"))
                            + ((String) this.params.get("version")) + ((String) this.params.get("appVersion")) + resVersion
                            + this.uid + this.submitBean.bigPic + this.submitBean.isThreeArticleImg
                            + this.submitBean.title + pic1 + pic2 + pic3 + this.submitBean.linkID
                            + articleChannel + ((String) this.params.get("deviceID")) + ((String) this.params.get("source")));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        String url = ApiUrls.getSubmitContributeArticleUrl();
        HashMap body = new HashMap();
        body.put("sid", (String) this.params.get("sid"));
        body.put("articleChannel", articleChannel);
        body.put("uid", this.uid);
        body.put("title", this.submitBean.title);
        body.put("aid", "" + this.submitBean.aid);
        body.put("isDarft", "" + this.submitBean.isDarft);
        body.put("bigPic", "" + this.submitBean.bigPic);
        body.put("isThreeArticleImg", "" + this.submitBean.isThreeArticleImg);
        // The labels key is always present in the body: a null or empty value becomes "".
        if (StringUtils.isNullOrEmpty(this.labels)) {
            body.put("labels", "");
        } else {
            body.put("labels", this.labels);
        }

        // A video article is sent as articleType "2" with one attachment holding the thumbnail
        // URL, video URL and title. Any other article gets "0" and the literal empty array "[]".
        body.put("articleType", this.submitBean.isVideoArticle ? "" + 2 : "" + 0);
        JSONArray attachments = new JSONArray();
        JSONObject attachment = new JSONObject();
        try {
            if (this.submitBean.isVideoArticle) {
                attachment.put("thumbTail", this.submitBean.videoPicHttpPath);
                attachment.put("url", this.submitBean.videoHttpPath);
                attachment.put("title", this.submitBean.title);
                // isVideoArticle is true inside this branch, so type is always 1 here.
                attachment.put("type", this.submitBean.isVideoArticle ? 1 : 0);
                attachments.put(attachment);
                body.put("attachments", attachments.toString());
            } else {
                body.put("attachments", "[]");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the signed string, which includes all three pictures, the body only carries pic
        // keys whose value is non-empty.
        if (!StringUtils.isEmpty(this.submitBean.pic1)) {
            body.put("pic1", this.submitBean.pic1);
        }

        if (!StringUtils.isEmpty(this.submitBean.pic2)) {
            body.put("pic2", this.submitBean.pic2);
        }

        if (!StringUtils.isEmpty(this.submitBean.pic3)) {
            body.put("pic3", this.submitBean.pic3);
        }

        body.put("linkId", "" + this.submitBean.linkID);
        body.put("content", content);
        body.put("deviceID", (String) this.params.get("deviceID"));
        body.put("source", (String) this.params.get("source"));
        body.put("sign", sign);
        // The reply goes to ArticleSubmitResultCallback, which keeps this object so it can
        // resubmit after a token rejection.
        RequestManager2.getInstance().requestSigned(url, body, this.params, nonce, token, new ArticleSubmitResultCallback(this, nonce, deviceId));
    }
}
