package cn.talrolor.city;

import java.util.HashMap;

/**
 * A special column's page: each of its sub-columns (getSpecialData) and its article.
 */
public interface SpecialColumnView {
    void getSpecialData(HashMap<String, String> special);

    void getArticle(HashMap<String, String> article);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
