/*
 * Handles the activation reply. A JSON body with success true is passed raw to the view, and every
 * other outcome goes to InviteCodeCallback.onFail with an empty message. When the server's msg
 * names a token problem, the stored app_token is removed and activation restarts through the
 * presenter, which fetches a fresh token, at most three times as counted by presenter.retryCount.
 */
package cn.talrolor.city;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InviteCodeResponseCallback implements Callback {
    final InviteCodeCallback inviteCodeCallback;
    final String uid;
    InviteCodeResponseCallback(InviteCodeCallback inviteCodeCallback, String uid) {
        this.inviteCodeCallback = inviteCodeCallback;
        this.uid = uid;
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        inviteCodeCallback.onFail("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        String result = response.body().toString();
        if (!StringUtils.isBlank(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("success") && jsonObject.has("msg")) {
                    if (!jsonObject.optBoolean("success")) {
                        //清除token
                        String msg = jsonObject.optString("msg");
                        if (ApiUrls.hasTokenParam(msg)) {
                            // prefs is set by RegisterPresenter.init, so init must have run before
                            // a token error can be handled here.
                            inviteCodeCallback.presenter.prefs.remove("app_token");
                            // The count rises after the retry call, so retries happen at counts 0,
                            // 1 and 2; once it reaches 3 a token error is reported as a failure.
                            if (inviteCodeCallback.presenter.retryCount < 3) {
                                inviteCodeCallback.presenter.activateInviteCode(uid, inviteCodeCallback.code);
                                inviteCodeCallback.presenter.retryCount++;
                            } else {
                                onFailure(null, null);
                            }
                        } else
                            onFailure(null, null);
                    } else {
                        try {
                            if (!StringUtils.isBlank(result)) {
                                // A null view throws here; the catch below turns that into onFail,
                                // which skips a null view.
                                inviteCodeCallback.presenter.view.registInvitedCode(true, result);
                            } else {
                                inviteCodeCallback.onFail("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            inviteCodeCallback.onFail("");
                        }
                    }
                } else {
                    // A reply without "success" and "msg" is reported as a failure.
                    call.cancel();
                    onFailure(null, null);
                }
            } catch (Exception e) {
                onFailure(null, null);
                e.printStackTrace();
            }
        } else {
            onFailure(null, null);
        }
    }
}
