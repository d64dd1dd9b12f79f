package cn.talrolor.city;

import com.galvovex.wuzhou.search.bean.SearchHotBean;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page that searches articles: the hot search words and the results of a search.
 */
public interface SearchView {
    void loadHotSearchData(SearchHotBean data);

    void loadSearchData(ArrayList<HashMap<String, String>> data, boolean hasMore);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
