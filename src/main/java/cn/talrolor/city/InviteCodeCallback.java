/*
 * Second step of invite-code activation: once an app token arrives, it signs the request, replaces
 * any pending presenter call and sends the activation GET, handing the reply to
 * InviteCodeResponseCallback. The presenter's call field is shared, so a new activation cancels
 * one still in flight. Failures end in registInvitedCode(false, message) on the view, and a null
 * view is skipped.
 */
package cn.talrolor.city;

import java.util.HashMap;

class InviteCodeCallback implements ResultCallback<String> {
    final RegisterPresenter presenter;
    final String code;
    InviteCodeCallback(RegisterPresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }
    @Override
    public void onStart() {
    }
    @Override
    public void onSuccess(String appToken) {
        HashMap<String, String> parames = ApiUrls.buildCommonParams();
        try {
            final String uid = parames.get("uid");
            final String nonce = parames.get("nonce");
            final String deviceID = parames.get("deviceID");
            String resVersion = parames.get("resVersion");
            // If signing throws, the exception is printed and the request still goes out with this
            // empty sign.
            String sign = "";
            try {
                String signKey = StringUtils.buildSignKey(appToken, "/api/activateInviteDy");
                // The signed text is these fields joined in this fixed order, with the code
                // between uid and deviceID; reordering or dropping a field changes the signature.
                sign = SignUtils.sign(signKey, parames.get("tenant") + nonce + parames.get("timeStamp") + parames.get("version") + parames.get("appVersion") + resVersion + uid + code + deviceID + parames.get("source"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiService api = ServiceFactory.create(ApiService.class);
            // Only one activation call is kept: an unfinished earlier one is cancelled before the
            // new call replaces it.
            if (presenter.call != null && !presenter.call.isCanceled()) {
                presenter.call.cancel();
            }
            String url = presenter.buildInviteUrl(code, sign);
            String requestKey = StringUtils.buildRequestKey(url, null);
            presenter.call = api.getWithHeaders(requestKey, url,
                    parames.get("tenant"), appToken, parames.get("timeStamp"),
                    nonce, parames.get("version"), parames.get("UserAgent"));
            presenter.call.enqueue(new InviteCodeResponseCallback(this, uid));
        } catch (Exception e) {
            e.printStackTrace();
            onFail("");
        }
    }

    @Override
    public void onFail(String message) {
        if (presenter.view != null)
            presenter.view.registInvitedCode(false, message);
    }
}
