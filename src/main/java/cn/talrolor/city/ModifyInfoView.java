package cn.talrolor.city;

/**
 * The profile page: the result of changing the user's information.
 */
public interface ModifyInfoView {
    void modifyInfo(String msg);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
