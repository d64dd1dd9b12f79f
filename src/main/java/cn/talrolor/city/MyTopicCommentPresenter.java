/*
 * Loads pages of the user's comments (listType 0) or liked comments (listType 1) through the
 * shared RequestManager2 with signed requests. Each successful response's "list" field is parsed
 * into MyTopicCommentBean objects. The view receives the result as a first page or a further page.
 * refresh and resetAndLoad request with pageNum and pageSize 0; loadMore passes the caller's
 * values. All three go through requestComments, which stores the page values and routes callbacks
 * by the values it was called with.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.topicPlus.bean.MyTopicCommentBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的评论、点赞评论的presenter
 * */
public class MyTopicCommentPresenter implements BasePresenter {
    private static final String TAG = "ti3";
    private MyCommentListView view;
    private Context context;
    private int listType;//0:我的评论，1:我的点赞
    private int unusedCount = 0;
    public AppPrefs dataManager;
    private boolean refreshing;//刷新
    private boolean loadMore;//加载更多
    private boolean loading;//加载内容
    public int pageSize = 0;
    public int pageNum;  //最后加载的页码
    public int refreshCount = 0;
    /**
     * The view is held directly and is called from the network callbacks.
     */
    public MyTopicCommentPresenter(Context context, int listType, MyCommentListView view) {
        this.context = context;
        this.listType = listType;
        this.view = view;
        dataManager = AppPrefs.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void start() {

    }

    public void release() {

    }
    public void refresh() {
        this.loading = true;
        this.refreshCount = 0;

        // Unlike resetAndLoad, this leaves the refreshing and loadMore flags and the stored page
        // fields unchanged until requestComments overwrites the page fields.
        requestComments(0,0);
    }
    /**
     * 重刷 refresh+load
     */
    public void resetAndLoad() {
        this.refreshing = true;
        this.loadMore = false;

        this.loading = true;
        this.refreshCount = 0;
        this.pageNum = 0;
        this.pageSize = 0;

        requestComments(0, 0);
    }
    /**
     * 加载更多
     */
    public void loadMore(int pageNum, final  int pageSize) {
        this.refreshing = false;
        this.loadMore = true;

        this.loading = false;
        this.refreshCount = 0;
        // The caller's pageNum and pageSize are passed through unchanged and decide how the
        // response is routed.
        requestComments(pageNum, pageSize);
    }

    /**
     * 请求话题数据
     **/
    public void requestComments(int pageNum, final int pageSize) {
        // The callbacks read pageSize and pageNum as captured here, so each response is routed
        // by its own request.
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        HashMap<String, String> signPars = ApiUrls.buildCommonParams();
        // Resets the retry counter on the shared singleton before every request, so a retry count
        // left by an earlier request does not carry over.
        RequestManager2.getInstance().retryCount = 0;
        //提交参数
        String uid = signPars.get("uid");
        // The tag concatenates the three values without separators, so uid "42" with page 3 and
        // size 20 gives "42320".
        String tag =uid+pageNum+pageSize;
        String params = ApiUrls.buildMyCommentsParams(signPars.get("sid"), uid, pageSize, pageNum);

        //我的点赞
        String url = "/topicApi/getMyDiscussCommentsList";
        // Only listType 1 switches both the endpoint and the parameter builder; any other value
        // requests the user's own comments.
        if (1 == listType) {
            url = "/topicApi/getMyDiscussCommentPraiseList";
            params = ApiUrls.buildMyCommentPraiseParams(signPars.get("sid"),uid, pageSize, pageNum);
        }
        RequestManager2.getInstance().getSignedRequest(url, params, tag, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String responseStr) {
                // A result counts as the first page when either the requested pageSize or pageNum
                // is 0, so loadMore(2, 0) reports as a first page.
                if (0 == pageSize || 0 == pageNum) {
                    view.onFirstPageLoaded(null, responseStr);
                } else {
                    view.onMorePageLoaded(null, responseStr);
                }
            }

            @Override
            public void onSuccess(String string) {
                // A null or empty response is reported as a failure with an empty message.
                if (null != string && string.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(string);
                        String data = object.optString("list");
                        // A missing or empty list is passed to the view as an empty list.
                        ArrayList<MyTopicCommentBean> myCommentList = new ArrayList<MyTopicCommentBean>();
                        //组装用于显示的集合
                        if (!StringUtils.isEmpty(data)) myCommentList = MyTopicCommentBean.arrayBeanFromData(data);
                        // A null parse result or a missing view ends the callback without
                        // notifying the view.
                        if (null == myCommentList || null == MyTopicCommentPresenter.this.view) return;

                        if (0 == pageSize || 0 == pageNum) {
                            view.onFirstPageLoaded(myCommentList, "");
                        } else {
                            view.onMorePageLoaded(myCommentList, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors are routed through onFail with an empty message, using the
                        // same first-page rule.
                        onFail("");
                    }
                } else {
                    onFail("");
                }
            }
        });
    }
}
