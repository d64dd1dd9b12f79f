package cn.talrolor.city;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged list page: the first page, the following pages, what was cached locally, where the next
 * page starts, and its loading and error states.
 */
public interface ListDataView {
    void getNewData(ArrayList<HashMap<String, String>> data);

    void getNextData(ArrayList<HashMap<String, String>> data);

    void loadLocalData(ArrayList<HashMap<String, String>> data);

    /** Whether more pages are left, the next page index, the last item's id and the sort. */
    void onParamsChanged(boolean hasMore, int pageIndex, int sinceId, int sortType);

    /** The page should load from the network now (showing its loader, as a refresh). */
    void startLoadNetData(boolean showLoading, boolean isRefresh);

    /** The app is told to close (the server refuses this version). */
    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
