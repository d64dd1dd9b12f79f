package cn.talrolor.city;

/**
 * The screens and widgets that a subscription presenter reports to: loading state, errors, and
 * subColFollow, which performs the follow of the column the user picked.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();

    void subColFollow();
}
