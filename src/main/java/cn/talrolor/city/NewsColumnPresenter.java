/*
 * Each request sends the column id, a paging cursor and a page size through RequestManager2, and
 * keeps the returned calls so cancel can stop them. On success the reply's "list" string is parsed
 * into article maps by ArticleParser. The maps are then handed to the view, followed by the next
 * cursor read from the reply. A first-page request shows loading when it starts, and both success
 * and failure hide it. A failure shows the error text, and a reply that cannot be parsed goes to
 * showException.
 */
package cn.talrolor.city;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Loads a column's articles through RequestManager2 and hands them to its NewsColumnView: the
 * first page to getNewData, each further page to getNextData, and the paging cursor of the reply
 * to setHasMoretData.
 */
public class NewsColumnPresenter implements BasePresenter {

    /**
     * Used for the first page and whenever a caller asks for zero or fewer articles.
     */
    private static final int PAGE_SIZE = 20;

    private final NewsPresenterParams params;
    /** The server's request mode for the column; "1" for the card pages. */
    public String requestMode = "0";
    private Call[] calls;

    public NewsColumnPresenter(NewsPresenterParams params) {
        this.params = params;
    }

    private int columnId() {
        // Without a column, requests go out for column id 0.
        return params.column == null ? 0 : params.column.columnId;
    }

    /**
     * Loads the first page.
     */
    public void loadData() {
        // The first page starts at offset 0 with nothing loaded and no last fileID.
        request(false, 0, 0, 0, PAGE_SIZE);
    }

    /**
     * Loads the page after the given cursor: the page offset, the number of articles loaded so
     * far, the last article's fileID and how many to load.
     */
    public void loadMoreData(boolean isMore, int pageOffset, int loadedCount, int lastFileId, int count) {
        // A count of zero or less falls back to 20; loadMoreData(true, 1, 20, 9876, 0) asks for 20
        // articles after fileID 9876.
        request(isMore, pageOffset, loadedCount, lastFileId, count > 0 ? count : PAGE_SIZE);
    }

    /**
     * The parameter page carries the last article's fileID that loadMoreData was given.
     */
    private void request(final boolean isMore, int pageOffset, int loadedCount, int page, int pageSize) {
        final NewsColumnView view = params.view;
        // A context that is not an Activity sends null as the activity.
        Activity activity = params.context instanceof Activity ? (Activity) params.context : null;
        // The shared retry count is set back to 0 before every request.
        RequestManager2.getInstance().retryCount = 0;
        // calls holds only the latest request's calls, so cancel reaches only that request.
        calls = RequestManager2.getInstance().requestWithActivity(activity, pageOffset, loadedCount, String.valueOf(columnId()), page, pageSize,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        // Only a first-page request shows loading; loading a further page leaves
                        // the view as it is.
                        if (view != null && !isMore) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // With no view, the reply is dropped and loading is never hidden.
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            HashMap<String, Object> dataMap = new HashMap<String, Object>();
                            // optString gives "" when "list" is missing, which takes the
                            // empty-list branch below without calling the parser.
                            String list = json.optString("list");
                            // The raw list is wrapped under "articles" with version "0" and
                            // hasMore true before being handed to ArticleParser.
                            dataMap.put("version", "0");
                            dataMap.put("hasMore", true);
                            dataMap.put("articles", list);
                            ArrayList<HashMap<String, String>> articles = StringUtils.isEmpty(list)
                                    ? new ArrayList<HashMap<String, String>>() : ArticleParser.parseArticles(dataMap, 0);
                            // A null result from the parser becomes an empty list, so the view
                            // always gets a list.
                            if (articles == null) {
                                articles = new ArrayList<HashMap<String, String>>();
                            }
                            if (isMore) {
                                view.getNextData(columnId(), articles);
                            } else {
                                view.getNewData(columnId(), articles, false, false, false);
                            }
                            // An empty page reports 0 as the last fileID.
                            int lastFileId = articles.isEmpty() ? 0 : JsonUtils.getInt(articles.get(articles.size() - 1), "fileID");
                            // Missing fields fall back on this page. For example, 20 articles and
                            // none of the fields gives hasMore true, offset 0, index 20, remainder
                            // 0; an empty page gives hasMore false.
                            view.setHasMoretData(json.optBoolean("hasMore", !articles.isEmpty()), json.optInt("pageOffset", 0),
                                    json.optInt("rowNumber", articles.size()), lastFileId, json.optInt("remainder", 0));
                        } catch (Exception e) {
                            // JSON errors and any other exception thrown while parsing or handing
                            // over are logged, then shown through showException.
                            Logger.error("NewsColumnPresenter", "bad article list: " + e.getMessage());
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
     * Cancels the request in flight, if any.
     */
    public void cancel() {
        // Only the first of the returned calls is cancelled.
        if (calls != null && calls[0] != null) {
            calls[0].cancel();
        }
    }
}
