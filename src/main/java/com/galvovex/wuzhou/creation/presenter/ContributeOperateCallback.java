/*
 * Sends a contribution operation once a token is available.
 * CreationConfigPresenterIml.operateContribute starts it by passing this object to fetchAppToken.
 * onSuccess uses the returned string as the token to sign the common parameters plus uid, aid and
 * operateType. It then builds a body from the same values and sends it through requestSigned.
 * ContributeOperateResultCallback receives the reply along with this object, the nonce and the
 * device ID, so it can decrypt the reply and rerun the operation.
 */
package com.galvovex.wuzhou.creation.presenter;

import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ContributeOperateCallback implements ResultCallback<String> {
    final ResultCallback callback;

    final String aid;

    /**
     * Sent as the body's type and included in the signed string. It is passed back unchanged to
     * operateContribute on a token retry.
     */
    final int operateType;

    final CreationConfigPresenterIml presenter;

    final HashMap params;

    final String uid;

    ContributeOperateCallback(CreationConfigPresenterIml presenter, HashMap params, String uid, String aid, int operateType,
                              ResultCallback callback) {
        this.presenter = presenter;
        this.params = params;
        this.uid = uid;
        this.aid = aid;
        this.operateType = operateType;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        // The message is appended after the fixed failure text rather than replacing it. false is
        // reported only when a callback was given.
        ToastUtils.show("操作失败，请稍后重试4" + message);
        if (this.callback != null) {
            this.callback.onError(Boolean.valueOf(false));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String token) {
        String nonce = (String) this.params.get("nonce");
        String deviceId = (String) this.params.get("deviceID");
        String resVersion = (String) this.params.get("resVersion");
        String sign = null;
        try {
            // The signed string is tenant, nonce, timeStamp, version, appVersion, resVersion, uid,
            // aid, operateType, deviceID and source, joined without separators. For example,
            // operateType 2 adds the character 2 right after aid.
            sign = SignUtils.sign(
                    StringUtils.buildSignKey(token, "/api/operateUserContribute"),
                    ((String) this.params.get("tenant")) + nonce + ((String) this.params.get("timeStamp"))
                            + ((String) this.params.get("version")) + ((String) this.params.get("appVersion"))
                            + resVersion + this.uid + this.aid + this.operateType + ((String) this.params.get("deviceID"))
                            + ((String) this.params.get("source")));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        String url = ApiUrls.getOperateUserContributeUrl();
        HashMap body = new HashMap();
        body.put("sid", (String) this.params.get("sid"));
        body.put("uid", this.uid);
        body.put("aid", this.aid);
        body.put("deviceID", (String) this.params.get("deviceID"));
        body.put("source", (String) this.params.get("source"));
        body.put("type", "" + this.operateType);
        body.put("sign", sign);
        // The nonce and deviceId handed to the result callback must match this request, because
        // they decrypt its reply.
        RequestManager2.getInstance().requestSigned(url, body, this.params, nonce, token, new ContributeOperateResultCallback(this, nonce, deviceId));
    }
}
