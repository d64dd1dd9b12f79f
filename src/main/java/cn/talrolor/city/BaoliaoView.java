package cn.talrolor.city;

/**
 * The tip-off form: the server's reply to a submitted tip-off, and the form's loading and error
 * states.
 */
public interface BaoliaoView {
    void onSubmitResult(String result);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
