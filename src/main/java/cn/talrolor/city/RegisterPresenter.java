/*
 * Presenter for the registration screen. regist, sendValidateCode, sendVoiceCode and forgetPwd
 * each record a request type, reset RegisterApi's retry counter and hand this object to
 * RegisterApi as the result callback. onSuccess and onFailure then use the stored type to pick the
 * view method, so only the most recent request type is honoured when calls overlap. Invite
 * activation runs separately through InviteCodeCallback and InviteCodeResponseCallback, which
 * share call, retryCount, prefs and view with this class.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.util.HashMap;

import retrofit2.Call;

public class RegisterPresenter implements BasePresenter, BooleanResultCallback<String> {
    private static final String TAG = RegisterFragment.class.getSimpleName();
    private String signKey = "YOUR_SIGN_KEY";
    public AppPrefs prefs;
    RegisterView view;
    /**
     * 0 regist, 1 text validation code, 2 forget password, 3 voice code; both result methods send
     * any value other than 0, 1 and 3 to forgetPwd.
     */
    private int requestType = 0;

    /**
     * Pending invite activation request, cancelled and replaced by InviteCodeCallback; retryCount
     * below counts the token retries made by InviteCodeResponseCallback.
     */
    Call call;
    int retryCount;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        prefs = AppPrefs.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onStart() {

    }




    public void forgetPwd(HashMap<String, String> params) {
        requestType = 2;
        RegisterApi.getInstance().retryCount = 0;
        RegisterApi.getInstance().forgetPwd(params, this);

        Logger.debug(TAG, "forgetPwd");
    }

    /**
     * Builds the activation URL from sid, uid, deviceID and source of a fresh set of common params
     * plus the given code and sign, inserting each value as given without encoding.
     */
    public String buildInviteUrl(String invitedCode, String sign) {

        HashMap<String, String> parames = ApiUrls.buildCommonParams();

        String deviceID = parames.get("deviceID");
        String uid = parames.get("uid");
        String source = parames.get("source");

        String url = "https://h5.api.example/api/activateInviteDy?sid=" + parames.get("sid") + "&uid=" + uid + "&code="
                + invitedCode  + "&deviceID=" + deviceID + "&source="
                + source + "&sign=" + sign;

        return url;
    }

    public void sendValidateCode(HashMap<String, String> params) {
        requestType = 1;
        RegisterApi.getInstance().retryCount = 0;
        RegisterApi.getInstance().sendValidateCode(params, this);
    }

    /**
     * 发送语音验证码
     */
    public void sendVoiceCode(HashMap<String, String> params) {
        requestType = 3;
        RegisterApi.getInstance().retryCount = 0;
        RegisterApi.getInstance().sendVoiceCode(params, this);
    }

    @Override
    public void onFailure(boolean hasLogined, String errormsg) {
        Logger.error(TAG, TAG + "-regist-onFail-" + errormsg);
        if (requestType == 0) {
            Logger.error(TAG, TAG + "-regist-onFail-" + errormsg);
            view.registComplete(hasLogined, null, errormsg);
        } else if (requestType == 1) {
            view.loadvalidateCode(hasLogined, errormsg);
        } else if (requestType == 3) {
            view.loadVoiceCode(hasLogined, errormsg);
        } else
            view.forgetPwd(hasLogined, errormsg);
    }

    @Override
    public void onSuccess(boolean hasLogined, String result) {
        Logger.error(TAG, TAG + "-regist-onSuccess-" + result);
        if (requestType == 0) {
            // A type-0 success carries account data that is turned into an Account; the other
            // types pass the raw result string to the view.
            Account account = Account.objectFromData(result);
            Logger.error(TAG, TAG + "-regist-onSuccess-0-" + result);
            view.registComplete(hasLogined, account, "");
        } else if (requestType == 1) {
            view.loadvalidateCode(hasLogined, result);
        }  else if (requestType == 3) {
            view.loadVoiceCode(hasLogined, result);
        } else
            view.forgetPwd(hasLogined, result);
    }

    public void regist(HashMap<String, String> params) {
        Logger.debug(TAG, "regist");
        requestType = 0;
        RegisterApi.getInstance().retryCount = 0;
        RegisterApi.getInstance().regist(params, this);
    }

    /**
     * Only realName reaches InviteCodeCallback, where it is signed and sent as the invite code.
     */
    public void activateInviteCode(final String invitedCode, final String realName) {
        RequestManager2.getInstance().fetchAppToken(new InviteCodeCallback(this, realName));
    }
}
