/*
 * Requests pages of PAGE_SIZE messages, turns the reply's "list" array into maps, and sends page 0
 * to getNewData and later pages to getNextData. nextPage remembers which page loadNextData asks
 * for, and it moves only after a reply parses.
 */
package cn.talrolor.city;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the past push messages page by page through RequestManager2; each message reaches the
 * list as a map of its fields.
 */
public class PushHistoryPresenter {

    private static final int PAGE_SIZE = 20;

    private PushHistoryView view;
    /**
     * After loadNewData succeeds it is 1, and each successful loadNextData raises it by one; a
     * failed or dropped reply leaves it, so the next call asks for the same page again.
     */
    private int nextPage;

    public PushHistoryPresenter(PushHistoryView view) {
        this.view = view;
    }

    public void loadNewData() {
        load(0);
    }

    public void loadNextData() {
        load(nextPage);
    }

    private void load(final int page) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.PUSH_HISTORY_LIST_PATH
                + "?sid=" + common.get("sid") + "&pageNum=" + page + "&pageSize=" + PAGE_SIZE;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // Only the first page shows the loading indicator, yet hideLoading runs for every
                // reply.
                if (view != null && page == 0) {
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
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                    // A reply with no "list" array yields an empty list rather than an error.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        items.add(JsonUtils.jsonToMap(list.getJSONObject(i)));
                    }
                    nextPage = page + 1;
                    if (page == 0) {
                        view.getNewData(items);
                    } else {
                        view.getNextData(items);
                    }
                } catch (Exception e) {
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
