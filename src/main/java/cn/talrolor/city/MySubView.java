package cn.talrolor.city;

/**
 * The page of the user's subscriptions: takes a page of them as the reply's JSON.
 */
public interface MySubView {
    void getMySubscribe(String result);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
