package cn.talrolor.city;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of saved news (favourites, history): the first page, further pages, the cached list, and
 * the paging state.
 */
public interface NewsListView {
    void getNewData(ArrayList<HashMap<String, String>> list);

    void getNextData(ArrayList<HashMap<String, String>> list);

    void loadLocalData(ArrayList<HashMap<String, String>> list);

    void setPageInfo(boolean isLast, int pageIndex, int pageSize, int pageFlag);

    void startLoadNetData(boolean isRefresh, boolean useCache);

    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
