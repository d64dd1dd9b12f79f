package cn.talrolor.city;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The member requests of the register screen: register, the SMS and voice codes and a new
 * password, each a form posted to the server. The callback hears whether the server took the
 * request (the reply's "success") with the whole reply, or false with the reply's message.
 */
public class RegisterApi {

    private static final RegisterApi instance = new RegisterApi();

    /** Reset by the presenter before each request; counts resends after a token error. */
    public int retryCount = 0;

    private RegisterApi() {
    }

    public static RegisterApi getInstance() {
        return instance;
    }

    public void regist(HashMap<String, String> params, BooleanResultCallback<String> callback) {
        post(ApiConstants.REGISTER_PATH, params, callback);
    }

    public void sendValidateCode(HashMap<String, String> params, BooleanResultCallback<String> callback) {
        post(ApiConstants.SEND_SMS_VERIFY_CODE_PATH, params, callback);
    }

    /** The code read out by a call: the same request with isVoice "1". */
    public void sendVoiceCode(HashMap<String, String> params, BooleanResultCallback<String> callback) {
        params.put("isVoice", "1");
        post(ApiConstants.SEND_SMS_VERIFY_CODE_PATH, params, callback);
    }

    public void forgetPwd(HashMap<String, String> params, BooleanResultCallback<String> callback) {
        post(ApiConstants.FORGET_PASSWORD_PATH, params, callback);
    }

    /**
     * Signs in with a third-party account and binds the mobile number (with its SMS code) to it;
     * callback gets the reply, an account.
     */
    public void bindPhone(HashMap<String, Object> params, ResultCallback<String> callback) {
        RequestManager2.getInstance().postForm(ServerConfig.getInstance().getBaseUrl() + "/"
                + ApiConstants.LOGIN_BY_OTHER_NEW_PATH, params, callback);
    }

    private void post(String path, HashMap<String, String> params, final BooleanResultCallback<String> callback) {
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path;
        RequestManager2.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optBoolean("success")) {
                        callback.onSuccess(true, result);
                    } else {
                        callback.onFailure(false, json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onFailure(false, "");
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(false, error);
            }
        });
    }
}
