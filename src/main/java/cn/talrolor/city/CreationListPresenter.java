package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a member's creations (contributed articles) page by page for the creation list: the
 * first page on a refresh and the next ones after the last item's id. The status picks drafts,
 * pending, published or refused ones; queryType the kind of list (the member's own by default,
 * "3" a column's sub-list, "-1" another user's).
 */
public class CreationListPresenter {

    public static final int PAGE_SIZE = 20;

    /** The kind of list asked for; see the class comment. */
    public String queryType = "0";

    private final String pageType;
    private final int cid;
    private final String originUid;
    private CreationListView view;

    public CreationListPresenter(Context context, String pageType, int cid, String originUid, CreationListView view) {
        this.pageType = pageType;
        this.cid = cid;
        this.originUid = originUid;
        this.view = view;
    }

    public void loadList(String status) {
        load(status, 0, 0, true);
    }

    public void loadMoreList(String status, int lastFileId, int totalCount) {
        load(status, lastFileId, totalCount, false);
    }

    private void load(String status, int lastFileId, final int loadedCount, final boolean refresh) {
        String path = ApiConstants.USER_CONTRIBUTE_ARTICLE_LIST_PATH;
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String uid = StringUtils.isEmpty(originUid) ? common.get("uid") : originUid;
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&uid=" + uid + "&status=" + status + "&queryType=" + queryType + "&pageType=" + pageType
                + "&cid=" + cid + "&lastFileID=" + lastFileId + "&count=" + PAGE_SIZE;
        RequestManager2.getInstance().getSignedRequest("/" + path, url, uid + lastFileId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(json);
                    JSONArray array = reply.optJSONArray("list");
                    ArrayList<AudioArticleBean> list = array == null ? new ArrayList<AudioArticleBean>()
                            : new Gson().fromJson(array.toString(), new TypeToken<ArrayList<AudioArticleBean>>() { }.getType());
                    JSONObject last = array == null || array.length() == 0 ? null : array.optJSONObject(array.length() - 1);
                    int nextId = last == null ? 0 : last.optInt("fileID");
                    int total = reply.optInt("totalCount", loadedCount + list.size());
                    String msg = reply.optString("msg");
                    if (refresh) {
                        view.onRefreshResult(reply.optBoolean("success", true), total, nextId, list, msg);
                    } else {
                        view.onLoadMoreResult(list.size() >= PAGE_SIZE, total, nextId, list, msg);
                    }
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });
    }
}
