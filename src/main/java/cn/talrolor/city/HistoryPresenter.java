package cn.talrolor.city;

import android.content.Context;
import android.database.Cursor;

import com.galvovex.wuzhou.provider.NewsReadProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages the reading history: the articles marked read on this device (NewsReadProvider), the last
 * read first and each once, 20 a page; each article's row is fetched from the server by its id.
 * The courses ("1") and books ("2") keep only the articles under a special column (专栏) or a
 * bookcase (书架).
 */
public class HistoryPresenter {

    private static final int PAGE_SIZE = 20;

    private Context context;
    private ListDataView view;
    private int pageIndex;
    private String sinceId;
    private int requestSerial;
    /** The style of the columns whose articles the list keeps, or null for every article. */
    private String columnStyle;

    /**
     * historyType names the list that is shown: "1" the courses, "2" the books, else all read
     * articles.
     */
    public HistoryPresenter(Context context, int pageIndex, String historyType, String sinceId, ListDataView view) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.columnStyle = "1".equals(historyType) ? ApiConstants.COLUMN_TITLE
                : "2".equals(historyType) ? ApiConstants.BOOKSHELF_TITLE : null;
        this.sinceId = sinceId;
        this.view = view;
    }

    /**
     * Loads the page the presenter was made with.
     */
    public void start() {
        loadPage(pageIndex, StringUtils.isBlank(sinceId) ? 0 : Integer.parseInt(sinceId), 0);
    }

    /**
     * Loads the first page again.
     */
    public void refresh() {
        loadPage(0, 0, 0);
    }

    /**
     * Loads page pageIndex: the view gets it by getNewData (page 0) or getNextData, then the
     * paging state for the next page by onParamsChanged.
     */
    public void loadPage(final int pageIndex, int sinceId, final int sortType) {
        if (view == null) {
            return;
        }
        final ArrayList<Integer> ids = readIds();
        int from = Math.min(pageIndex * PAGE_SIZE, ids.size());
        int to = Math.min(from + PAGE_SIZE, ids.size());
        final ArrayList<Integer> page = new ArrayList<>(ids.subList(from, to));
        final boolean hasMore = to < ids.size();
        final int serial = ++requestSerial;
        view.showLoading();
        if (page.isEmpty()) {
            deliver(pageIndex, new ArrayList<HashMap<String, String>>(), hasMore, sinceId, sortType);
            return;
        }
        final HashMap<Integer, HashMap<String, String>> rows = new HashMap<>();
        final int[] answered = {0};
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        for (final Integer id : page) {
            String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.ARTICLE_PATH
                    + "?sid=" + common.get("sid") + "&aid=" + id;
            RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.ARTICLE_PATH, url, String.valueOf(id), new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    final HashMap<String, String> row = toRow(json);
                    if (row == null) {
                        answer();
                        return;
                    }
                    underStyle(row.get("columnID"), new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean under) {
                            if (under) {
                                rows.put(id, row);
                            }
                            answer();
                        }
                    });
                }

                @Override
                public void onFail(String error) {
                    answer();
                }

                /** Once every article of the page has answered, hands the rows on in read order. */
                private void answer() {
                    if (++answered[0] < page.size() || serial != requestSerial) {
                        return;
                    }
                    ArrayList<HashMap<String, String>> data = new ArrayList<>();
                    for (Integer pageId : page) {
                        if (rows.containsKey(pageId)) {
                            data.add(rows.get(pageId));
                        }
                    }
                    deliver(pageIndex, data, hasMore, page.get(page.size() - 1), sortType);
                }
            });
        }
    }

    /**
     * Answers whether the column, or a column above it, has the list's style, asking the server
     * for each column in turn; every column belongs to the list of all read articles.
     */
    private void underStyle(String columnId, final ResultCallback<Boolean> done) {
        if (columnStyle == null || StringUtils.isBlank(columnId) || "0".equals(columnId)) {
            done.onSuccess(columnStyle == null);
            return;
        }
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().getSignedRequest("/api/" + ApiConstants.COLUMN_PATH,
                ApiUrls.getColumnUrl(common.get("sid"), columnId, common.get("uid")), columnId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                JSONObject column = new JSONObject();
                try {
                    column = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (columnStyle.equals(column.optString("columnStyle"))) {
                    done.onSuccess(true);
                } else {
                    underStyle(column.optString("parentID"), done);
                }
            }

            @Override
            public void onFailure(String error) {
                done.onSuccess(false);
            }
        });
    }

    /**
     * Stops handing results to the view.
     */
    public void release() {
        view = null;
        context = null;
    }

    private void deliver(int pageIndex, ArrayList<HashMap<String, String>> data, boolean hasMore, int lastId, int sortType) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (pageIndex == 0) {
            view.getNewData(data);
        } else {
            view.getNextData(data);
        }
        view.onParamsChanged(hasMore, pageIndex + 1, lastId, sortType);
    }

    /**
     * The ids of the articles read on this device, the last read first, each once.
     */
    private ArrayList<Integer> readIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (context == null) {
            return ids;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(NewsReadProvider.CONTENT_URI,
                    new String[]{"NEWS_READ_ID"}, null, null, "NEWS_READ_TIME DESC");
            // The provider hands the cursor back already on its first row.
            for (boolean row = cursor != null && cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                int id = cursor.getInt(0);
                if (id > 0 && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * An article reply as a list row (every field as text); null when it is no article.
     */
    private static HashMap<String, String> toRow(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has("fileID")) {
                return null;
            }
            return JsonUtils.jsonToMap(object);
        } catch (Exception e) {
            return null;
        }
    }
}
