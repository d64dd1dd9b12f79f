package cn.talrolor.city;

/**
 * A page that posts comments: the result of posting one (see CommentCallback) and its loading and
 * error states.
 */
public interface CommentView extends CommentCallback {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
