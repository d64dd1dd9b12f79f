package cn.talrolor.city;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list of past push messages: the first page and further pages.
 */
public interface PushHistoryView {
    void getNewData(ArrayList<HashMap<String, String>> list);

    void getNextData(ArrayList<HashMap<String, String>> list);

    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
