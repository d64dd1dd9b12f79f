package cn.talrolor.city;

import com.galvovex.wuzhou.memberCenter.beans.Account;

/**
 * A page that logs the member in: the account that came back, or the account of a third-party
 * login that first has to bind a phone.
 */
public interface LoginView {
    /** The logged-in account; the flag is the page's own (third-party login, reset password). */
    void loginComplete(Account account, boolean flag);

    void toBindPhone(Account account);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
