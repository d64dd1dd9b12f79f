package cn.talrolor.city;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page that shows a column's news: the first page and further pages of articles, the paging
 * cursor, and the column's sub-columns. Pages that take the articles elsewhere keep the defaults.
 */
public interface NewsColumnView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();

    /**
     * The first page of the column, newest first; isCache when it came from the cache.
     */
    default void getNewData(int columnId, ArrayList<HashMap<String, String>> articles, boolean hasTopIcon, boolean hasAdIcon, boolean isCache) {
    }

    default void getNextData(int columnId, ArrayList<HashMap<String, String>> articles) {
    }

    default void loadLocalData(ArrayList<HashMap<String, String>> articles) {
    }

    /**
     * Where the next page starts: whether there is one, the page offset, the number loaded so
     * far, the last article's fileID, and how many articles remain.
     */
    default void setHasMoretData(boolean hasMore, int offset, int index, int lastFileId, int remainder) {
    }

    default void getCurrentColumn(NewColumn column) {
    }

    default void setSubColumn(NewColumn column, ArrayList<NewColumn> subColumns) {
    }

    default void startLoadNetData(boolean movingRight, boolean refresh) {
    }

    default void showCloseApp() {
    }
}
