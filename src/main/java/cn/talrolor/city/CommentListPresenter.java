package cn.talrolor.city;

import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the comments of an article, discussion or question for its page: the hot comments, and the
 * others page by page (a page of PAGE_SIZE, continued from the last comment's id). The page hears
 * whether more are left and where the next page starts.
 */
public class CommentListPresenter implements BasePresenter {

    public static final int PAGE_SIZE = 20;

    private CommentListView view;

    public CommentListPresenter(CommentListView view) {
        this.view = view;
    }

    private static String url(String path, String rootId, int sourceType) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        return ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&rootID=" + rootId + "&sourceType=" + sourceType;
    }

    public void getHotComments(String rootId, int sourceType) {
        String path = ApiConstants.HOT_COMMENTS_PATH;
        RequestManager2.getInstance().getSignedRequest("/" + path, url(path, rootId, sourceType), rootId,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (view != null) {
                            view.getHotCommentsData(parse(list(json)));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (view != null) {
                            view.getHotCommentsData(new ArrayList<NewsComment.ListEntity>());
                        }
                    }
                });
    }

    /**
     * One page of the other comments after lastFileId ("" or "0" for the first page), offset being
     * how many the page holds already. realTime sends the page to getNomalCommentsDataFromRealTime,
     * for a live page refreshing its newest comments; days and extra are not needed here.
     */
    public void getNormalComments(String rootId, int sourceType, String lastFileId, final int offset, int days,
                                  final boolean realTime, Object extra) {
        String path = ApiConstants.COMMENTS_PATH;
        String cursor = StringUtils.isEmpty(lastFileId) ? "0" : lastFileId;
        String url = url(path, rootId, sourceType) + "&lastFileID=" + cursor + "&rowNumber=" + offset
                + "&count=" + PAGE_SIZE;
        if (view != null && !realTime) {
            view.showLoading();
        }
        RequestManager2.getInstance().getSignedRequest("/" + path, url, rootId + cursor, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                JSONArray array = list(json);
                List<NewsComment.ListEntity> comments = parse(array);
                JSONObject last = array.length() == 0 ? null : array.optJSONObject(array.length() - 1);
                String nextId = last == null ? cursor : last.optString("commentID", cursor);
                if (realTime) {
                    view.getNomalCommentsDataFromRealTime(comments);
                } else {
                    view.getNomalCommentsData(comments, nextId);
                    view.setHasMoretData(comments.size() >= PAGE_SIZE, nextId, offset + comments.size());
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    /** The reply's "list", or an empty array when it has none. */
    private static JSONArray list(String json) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray("list");
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            Logger.error("JSON", "JSON:" + e.getMessage());
            return new JSONArray();
        }
    }

    private static List<NewsComment.ListEntity> parse(JSONArray array) {
        List<NewsComment.ListEntity> comments = new Gson().fromJson(array.toString(),
                new TypeToken<List<NewsComment.ListEntity>>() { }.getType());
        return comments == null ? new ArrayList<NewsComment.ListEntity>() : comments;
    }

    /** The page has gone: no more results are delivered to it. */
    public void detachView() {
        view = null;
    }

    @Override
    public void detach() {
        detachView();
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
