package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.comment.bean.CommentDeleteMsg;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Posts comments and deletes the member's own. A posted comment's result goes to the page's
 * CommentCallback; a delete's result is posted on the event bus as the server's CommentDeleteMsg,
 * which the comment lists follow.
 */
public class CommentPresenter implements BasePresenter {

    private CommentCallback callback;

    public CommentPresenter(CommentCallback callback) {
        this.callback = callback;
    }

    public CommentPresenter(Context context, CommentCallback callback) {
        this(callback);
    }

    /**
     * For a page that is no CommentCallback, such as a comment list, which hears of deletes
     * through the event bus only.
     */
    public CommentPresenter(Context context, Object page) {
        this(page instanceof CommentCallback ? (CommentCallback) page : null);
    }

    private static String url(String path) {
        return ServerConfig.getInstance().getBaseUrl() + "/" + path;
    }

    /**
     * Posts the comment built by CommentLauncher.buildCommentParams (or the page's own map with the
     * same keys).
     */
    public void submitComment(HashMap params) {
        RequestManager2.getInstance().postForm(url(ApiConstants.SUBMIT_COMMENT_PATH), params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject reply = new JSONObject(json);
                    report(reply.optString("commentID"), reply.optString("msg"), reply.optBoolean("success"),
                            reply.optInt("status", -1));
                } catch (Exception e) {
                    report("", "", false, -1);
                }
            }

            @Override
            public void onFailure(String error) {
                report("", error, false, -1);
            }
        });
    }

    public void submit(HashMap params) {
        submitComment(params);
    }

    private void report(String commentId, String msg, boolean success, int auditState) {
        if (callback != null) {
            callback.isCommitCommentSucess(commentId, msg, success, auditState);
        }
    }

    /**
     * Deletes the member's comment described by the map (its "commentID" and the member's
     * "userID"). The outcome, success or not, is posted as a CommentDeleteMsg.
     */
    public void deleteComment(HashMap params) {
        RequestManager2.getInstance().postForm(url(ApiConstants.DEL_MY_COMMENT_PATH), params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                CommentDeleteMsg msg = null;
                try {
                    msg = new Gson().fromJson(json, CommentDeleteMsg.class);
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                }
                EventBus.getDefault().post(msg != null ? msg : new CommentDeleteMsg());
            }

            @Override
            public void onFailure(String error) {
                EventBus.getDefault().post(new CommentDeleteMsg());
            }
        });
    }

    /** The page has gone: no more results are delivered to it. */
    public void detachView() {
        callback = null;
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
