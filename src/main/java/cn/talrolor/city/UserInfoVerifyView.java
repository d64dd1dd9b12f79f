package cn.talrolor.city;

/**
 * The page that checks the user's password and name before a sensitive change: takes the server's
 * answer.
 */
public interface UserInfoVerifyView {
    void verifyResult(String content);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
