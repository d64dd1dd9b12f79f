/*
 * Sends the topic-discussion requests and routes their replies to whichever page built the object.
 * Each constructor fills one of three listener fields, so only that listener's callbacks ever
 * fire; the other two stay null and their branches are skipped. publish posts a form and wraps the
 * request in onStart and onComplete. The list loads are signed GETs, and a first page also fetches
 * the topic's own info when the list page is a TopicDetailView. loadDiscussContent fetches one
 * discussion. detachView nulls the listeners, and every reply checks them first, so replies
 * arriving after it are dropped.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.topicPlus.bean.TopicBean;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.wuzhou.topicPlus.bean.TopicDiscussContentResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The topic discussions: publishes or edits one, loads a topic's list of discussions and its ads,
 * and loads one discussion. Requests go through RequestManager2; the results go to the page that
 * made the presenter.
 */
public class TopicPublisher {

    /** The discussion being edited; "" publishes a new one. */
    public String discussId = "";
    /**
     * Set only by the first constructor; told when publish starts and when its reply has come
     * back.
     */
    private TopicPublishCallback publishCallback;
    /**
     * Set only by the second constructor; gets the discussion list pages and, when it also
     * implements TopicDetailView, the topic's own info.
     */
    private TopicListView listView;
    /**
     * Set only by the third constructor; gets one discussion's content or its errors.
     */
    private TopicDiscussDetailView detailView;

    public TopicPublisher(TopicPublishCallback publishCallback) {
        this.publishCallback = publishCallback;
    }

    public TopicPublisher(TopicListView listView) {
        this.listView = listView;
    }

    public TopicPublisher(TopicDiscussDetailView detailView) {
        this.detailView = detailView;
    }

    /**
     * Every path is joined to the configured base address with a single slash.
     */
    private static String url(String path) {
        return ServerConfig.getInstance().getBaseUrl() + "/" + path;
    }

    /**
     * Publishes the discussion, or saves the edit of discussId. topicBean carries an uploaded
     * video and its cover, and may be null; pics are the addresses of the attached files. The
     * callback gets the reply's JSON.
     */
    public void publish(TopicBean topicBean, String content, String uid, String publishStatus, String topicId,
                        ArrayList<String> pics, final ResultCallback<String> callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("topicID", topicId);
        params.put("uid", uid);
        params.put("content", content);
        params.put("publishstatus", publishStatus);
        // A null list still sends an empty JSON array, so the field is always present; two
        // addresses become a two-element JSON array string.
        params.put("pics", new JSONArray(pics == null ? new ArrayList<String>() : pics).toString());
        // Without a topicBean the videos and videoPics fields are left out entirely; with one, a
        // null field is sent as an empty string.
        if (topicBean != null) {
            params.put("videos", topicBean.videos == null ? "" : topicBean.videos);
            params.put("videoPics", topicBean.videoPics == null ? "" : topicBean.videoPics);
        }
        // This one test decides both whether discussID is sent and which path the form goes to: an
        // empty discussId inserts, any other value modifies that discussion.
        boolean edit = !StringUtils.isEmpty(discussId);
        if (edit) {
            params.put("discussID", discussId);
        }
        // onStart fires before the request is sent and onComplete after either reply, so while the
        // callback is still attached an indicator opened here is closed on success and on failure
        // alike.
        if (publishCallback != null) {
            publishCallback.onStart();
        }
        RequestManager2.getInstance().postForm(url(edit ? ApiConstants.MODIFY_DISCUSS_PATH : ApiConstants.INSERT_DISCUSS_PATH), params,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // The caller's callback runs before onComplete; a null reply body reaches
                        // it as an empty string.
                        if (callback != null) {
                            callback.onSuccess(json == null ? "" : json);
                        }
                        if (publishCallback != null) {
                            publishCallback.onComplete();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                        if (publishCallback != null) {
                            publishCallback.onComplete();
                        }
                    }
                });
    }

    /**
     * A first page: the list page is told it is not a load-more, and a TopicDetailView page also
     * gets the topic info fetched.
     */
    public void loadDiscussList(String topicId, String uid, String pageIndex) {
        loadDiscussList(topicId, uid, pageIndex, false);
    }

    public void loadMoreDiscussList(String topicId, String uid, String pageIndex) {
        loadDiscussList(topicId, uid, pageIndex, true);
    }

    /**
     * One page of the topic's discussions; the list page gets it with the total and the number
     * on the page, and is told, once the request ends, that the list needs no reload (its pull to
     * refresh ends).
     */
    private void loadDiscussList(String topicId, String uid, String pageIndex, final boolean isLoadMore) {
        // Only first pages, and only on pages that implement both interfaces, fetch the topic
        // info; that request runs alongside the list request, so either reply may arrive first.
        if (!isLoadMore && listView instanceof TopicDetailView) {
            loadTopicInfo(topicId, uid, (TopicDetailView) listView);
        }
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = url(ApiConstants.DISCUSS_LIST_PATH) + "?sid=" + common.get("sid") + "&topicID=" + topicId
                + "&uid=" + uid + "&pageNum=" + pageIndex;
        // retryCount lives on the shared RequestManager2 instance, so it is set to 0 here before
        // this request instead of keeping whatever an earlier caller left in it.
        RequestManager2.getInstance().retryCount = 0;
        // The third argument is the topic id and page joined as text, e.g. topic "7" page "2"
        // gives "72".
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.DISCUSS_LIST_PATH, url, topicId + pageIndex, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (listView == null) {
                    return;
                }
                // An empty reply still ends the refresh but sends no data to the page.
                if (StringUtils.isEmpty(json)) {
                    listView.isUpdateTopicList(false);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray list = object.optJSONArray("list");
                    // count is the number of entries actually in "list"; total falls back to it
                    // when the reply has no "total", so a 10-entry page without "total" reports 10
                    // and 10.
                    int count = list == null ? 0 : list.length();
                    // The same text is parsed twice: once as raw JSON for the counts, and once by
                    // Gson into the bean handed to the page.
                    TopicDetailDiscussListResponse response = new Gson().fromJson(json, TopicDetailDiscussListResponse.class);
                    listView.setTopicDetailDiscussListData(isLoadMore, object.optInt("total", count), count, response);
                } catch (Exception e) {
                    Logger.error("TopicPublisher", "bad discussion list: " + e.getMessage());
                }
                // Reached both after delivering data and after a parse failure, so every non-empty
                // reply ends the pull to refresh.
                listView.isUpdateTopicList(false);
            }

            @Override
            public void onFail(String error) {
                Logger.error("TopicPublisher", "discussion list failed: " + error);
                // A failed request also ends the refresh, when the page is still attached.
                if (listView != null) {
                    listView.isUpdateTopicList(false);
                }
            }
        });
    }

    /**
     * The topic itself (title, description, whether the member follows it, the column's wording),
     * for the topic's page that lists its discussions: asked with each first page.
     */
    private void loadTopicInfo(String topicId, String uid, final TopicDetailView view) {
        String url = url(ApiConstants.TOPIC_INFO_PATH) + "?sid=" + ApiUrls.buildCommonParams().get("sid") + "&topicID=" + topicId
                + "&uid=" + uid;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.TOPIC_INFO_PATH, url, topicId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The guard tests listView, not view: view is the same page, cast when the request
                // began, so detachView still silences this reply.
                if (listView != null && !StringUtils.isEmpty(json)) {
                    view.setTopicDetailBaseInfo(new Gson().fromJson(json, TopicDetailMainInfoResponse.class));
                }
            }

            @Override
            public void onFail(String error) {
                if (listView != null) {
                    view.showError(error);
                }
            }
        });
    }

    /**
     * The ads of a topic's column; the callback gets their list, or an empty one on failure.
     */
    public void loadColumnAdv(String columnId, final ResultCallback<List<ColumenAdvBean.ListBean>> callback) {
        String url = url(ApiConstants.TOPIC_ADV_PATH) + "?sid=" + ApiUrls.buildCommonParams().get("sid") + "&columnID=" + columnId;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // An empty reply, or a bean without a list, becomes an empty list, so onSuccess
                // never hands the callback null.
                ColumenAdvBean bean = StringUtils.isEmpty(json) ? null : ColumenAdvBean.objectFromData(json);
                if (callback != null) {
                    callback.onSuccess(bean != null && bean.getList() != null ? bean.getList() : new ArrayList<ColumenAdvBean.ListBean>());
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    // Failure also hands over an empty list, through onError, so the caller tells
                    // the outcomes apart by which method runs.
                    callback.onError(new ArrayList<ColumenAdvBean.ListBean>());
                }
            }
        });
    }

    /**
     * One discussion, for its page.
     */
    public void loadDiscussContent(String discussId) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        // The member's uid comes from the common parameters rather than from an argument, unlike
        // the list requests.
        String url = url(ApiConstants.TOPIC_DISCUSS_CONTENT_PATH) + "?sid=" + common.get("sid") + "&discussID=" + discussId
                + "&uid=" + common.get("uid");
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.TOPIC_DISCUSS_CONTENT_PATH, url, discussId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // An empty reply is dropped without telling the page.
                if (detailView == null || StringUtils.isEmpty(json)) {
                    return;
                }
                try {
                    detailView.setTopicDiscussContent(new Gson().fromJson(json, TopicDiscussContentResponse.class));
                } catch (RuntimeException e) {
                    detailView.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (detailView != null) {
                    detailView.showError(error);
                }
            }
        });
    }

    /**
     * The page is gone: later replies are dropped.
     */
    public void detachView() {
        // Only the listener fields are cleared; discussId keeps its value.
        listView = null;
        detailView = null;
        publishCallback = null;
    }
}
