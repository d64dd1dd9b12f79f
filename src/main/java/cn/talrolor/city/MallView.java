package cn.talrolor.city;

/**
 * A page that shows the score mall: it gets the mall's address to load.
 */
public interface MallView {
    void getHomeMallUrl(String url);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
