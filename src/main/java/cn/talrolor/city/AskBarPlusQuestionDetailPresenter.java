package cn.talrolor.city;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarQuestionDetailBean;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads one ask-bar question for its page: the question as the lists show it, and its details
 * (picture, ask bar, answer), both read from the same reply.
 */
public class AskBarPlusQuestionDetailPresenter {

    private AskBarPlusQuestionDetailView view;

    public AskBarPlusQuestionDetailPresenter(AskBarPlusQuestionDetailView view) {
        this.view = view;
    }

    public void loadQuestionDetail(String qid) {
        String path = ApiConstants.ASK_BAR_PLUS_QUESTION_DETAIL_PATH;
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&qid=" + qid + "&uid=" + common.get("uid");
        RequestManager2.getInstance().getSignedRequest("/" + path, url, qid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    view.getAskBarPlusQuestionDetail(gson.fromJson(json, AskBarPlusQuestListResponse.ListEntity.class),
                            gson.fromJson(json, AskBarQuestionDetailBean.class));
                } catch (RuntimeException e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                }
            }
        });
    }

    /** The page has gone: no more results are delivered to it. */
    public void detachView() {
        view = null;
    }
}
