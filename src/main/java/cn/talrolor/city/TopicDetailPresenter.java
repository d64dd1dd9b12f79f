package cn.talrolor.city;

import java.util.HashMap;

/**
 * Follows and unfollows topics through RequestManager2, for a topic's page or the page that
 * publishes into a topic; the page gets the reply's JSON and the action it asked for.
 */
public class TopicDetailPresenter {

    private TopicDetailView detailView;
    private TopicPublishView publishView;

    public TopicDetailPresenter(TopicDetailView view) {
        this.detailView = view;
    }

    public TopicDetailPresenter(TopicPublishView view) {
        this.publishView = view;
    }

    /**
     * action 1 follows the topic, 0 unfollows it. A failure reaches the page with "".
     */
    public void followTopic(String uid, String topicId, final int action) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.TOPIC_FOLLOW_PATH
                + "?sid=" + common.get("sid") + "&uid=" + uid + "&topicID=" + topicId + "&action=" + action;
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.TOPIC_FOLLOW_PATH, url, uid + topicId + action, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                deliver(json == null ? "" : json, action);
            }

            @Override
            public void onFail(String error) {
                deliver("", action);
            }
        });
    }

    private void deliver(String response, int action) {
        if (detailView != null) {
            detailView.followResult(response, action);
        }
        if (publishView != null) {
            publishView.followResult(response, action);
        }
    }

    /**
     * The page is gone: later replies are dropped.
     */
    public void release() {
        detailView = null;
        publishView = null;
    }
}
