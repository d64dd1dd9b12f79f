package cn.talrolor.city;

/**
 * A page that shows the state of its requests: loading, errors, and no network.
 */
public interface NetworkListener {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
