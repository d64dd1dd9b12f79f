package cn.talrolor.city;

/**
 * The tip-off form: the server's reply to a submitted tip-off, and the form's loading and error
 * states.
 */
public interface BaoliaoView {
    void onSubmitResult(String result);

    /**
     * The form's notice (hidden when hideInfo is set), and whether it asks for the location and
     * offers the reporter choice.
     */
    void setBaoliaoInfo(String baoliaoInfo, boolean hideInfo, boolean asksLocation, boolean offersReporter);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
