package cn.talrolor.city;

/**
 * A page that changes the user's information (profile, password): the result of the change.
 */
public interface ModifyInfoView {
    void modifyInfo(String msg);

    /**
     * Shows or hides the page's error layout.
     */
    void setLayoutErrorShow(boolean isShow);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
