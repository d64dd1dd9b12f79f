package cn.talrolor.city;

import com.galvovex.wuzhou.memberCenter.beans.Account;

/**
 * The register page: results of registering, of sending the SMS or voice code, and of resetting
 * the password.
 */
public interface RegisterView {
    void registComplete(boolean success, Account account, String msg);

    void loadvalidateCode(boolean success, String msg);

    void loadVoiceCode(boolean success, String msg);

    void forgetPwd(boolean success, String msg);

    /**
     * The result of activating an invite code: the reply's JSON, or the error text.
     */
    void registInvitedCode(boolean success, String result);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
