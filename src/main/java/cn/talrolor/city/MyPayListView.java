package cn.talrolor.city;

import com.galvovex.wuzhou.pay.PayCommentBean;

/**
 * The list of the user's paid articles: takes a page of them.
 */
public interface MyPayListView {
    void getMyPayListView(PayCommentBean bean);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
