/*
 * Builds a query URL from the shared sid and uid, this presenter's fixed filters and the paging
 * values, fetches one page through RequestManager2, and turns the reply's list array into field
 * maps for the view. The view is the only field that changes: detachView clears it, and every
 * callback checks it first. start and loadNewData both begin at page 0 with flag 0. loadNextData
 * expects the index and flag that setPageInfo last reported.
 */
package cn.talrolor.city;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a list of the user's saved news (type "2" is the favourites) page by page through
 * RequestManager2. Each item reaches the list as a map of its fields; after each page the list
 * gets the paging state for the next one.
 */
public class NewsListPresenter {

    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final int columnId;
    private final String keyword;
    private final String type;
    private NewsListView view;

    public NewsListPresenter(Context context, int columnId, String keyword, String type, NewsListView view) {
        this.context = context;
        this.columnId = columnId;
        this.keyword = keyword;
        this.type = type;
        this.view = view;
    }

    public void start() {
        loadNewData();
    }

    public void loadNewData() {
        // First page: index 0, default size, flag 0, and isNext false, so the loading state shows
        // and the list is replaced.
        load(0, PAGE_SIZE, 0, false);
    }

    public void loadNextData(int pageIndex, int pageSize, int pageFlag) {
        // A size of zero or less falls back to PAGE_SIZE, so loadNextData(1, 0, 7) asks for page 1
        // with 20 items.
        load(pageIndex, pageSize > 0 ? pageSize : PAGE_SIZE, pageFlag, true);
    }

    private void load(final int pageIndex, final int pageSize, final int pageFlag, final boolean isNext) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        // A null keyword is sent as an empty value, so the query always carries keyword=.
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.COLLECT_LIST_PATH
                + "?sid=" + common.get("sid") + "&uid=" + common.get("uid") + "&type=" + type
                + "&columnID=" + columnId + "&keyword=" + android.net.Uri.encode(keyword == null ? "" : keyword)
                + "&pageNum=" + pageIndex + "&pageSize=" + pageSize + "&pageFlag=" + pageFlag;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // Only a first-page load shows the loading state; paging loads show none.
                if (view != null && !isNext) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray list = object.optJSONArray("list");
                    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                    // A missing or non-array list gives an empty page rather than an error.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        items.add(JsonUtils.jsonToMap(list.getJSONObject(i)));
                    }
                    if (isNext) {
                        view.getNextData(items);
                    } else {
                        view.getNewData(items);
                    }
                    // Without an isLast field, a short page counts as the last: with pageSize 20,
                    // 13 items report the last page. A pageFlag in the reply replaces the one that
                    // was sent.
                    view.setPageInfo(object.optBoolean("isLast", items.size() < pageSize), pageIndex + 1, pageSize,
                            object.optInt("pageFlag", pageFlag));
                } catch (Exception e) {
                    // A malformed reply or item reaches the view as an exception message, after
                    // hideLoading has already run.
                    view.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    /**
     * The list is gone: later replies are dropped.
     */
    public void detachView() {
        view = null;
    }
}
