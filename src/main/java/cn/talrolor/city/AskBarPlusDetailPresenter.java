/*
 * Every request builds its address from the shared base URL and the common "sid", with the ask bar
 * and user ids added. loadQuestions sends the information request and then, without waiting, the
 * first page through loadMore, so the two answers can arrive in either order. A failure of one
 * does not stop the other. Every callback reads the shared view field first, so once release()
 * clears it, answers still in flight are dropped. follow posts a form instead of signing a GET.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads an ask bar for its page: its main information with the first page of its questions, the
 * following pages, and following or unfollowing it.
 */
public class AskBarPlusDetailPresenter {

    /** Questions on one page; a shorter page is the last. */
    public static final int PAGE_SIZE = 20;

    /**
     * Null after release(); each callback checks it before touching the page.
     */
    private AskBarPlusView view;

    public AskBarPlusDetailPresenter(AskBarPlusView view) {
        this.view = view;
    }

    /**
     * For example, ask bar "42" and user "7" give "<base>/<path>?sid=<sid>&aid=42&uid=7".
     */
    private static String url(String path, String askbarId, String uid) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        return ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&aid=" + askbarId + "&uid=" + uid;
    }

    /** The ask bar's information, then the questions of the page (0 for the first). */
    public void loadQuestions(String askbarId, String uid, String pageIndex) {
        String path = ApiConstants.ASK_BAR_PLUS_DETAIL_PATH;
        if (view != null) {
            view.showLoading();
        }
        RequestManager2.getInstance().getSignedRequest("/" + path, url(path, askbarId, uid), askbarId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // Loading is hidden before parsing, so a reply that fails to parse still clears
                // the indicator before the exception is shown.
                view.hideLoading();
                try {
                    // Gson reports malformed JSON with a RuntimeException, which is caught below.
                    view.getAskBarPlusBaseInfo(new Gson().fromJson(json, AskBarPlusMainInfoResponse.class));
                } catch (RuntimeException e) {
                    view.showException(e.getMessage());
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
        // Sent right away with the caller's page index, not only once the information has arrived.
        loadMore(askbarId, uid, pageIndex);
    }

    /** One page of the ask bar's questions. */
    public void loadMore(String askbarId, String uid, final String pageIndex) {
        String path = ApiConstants.ASK_PLUS_QUESTION_LIST_PATH;
        // The page index goes into the address as the caller's text, unchecked; only the callback
        // parses it.
        String url = url(path, askbarId, uid) + "&pageNum=" + pageIndex + "&count=" + PAGE_SIZE;
        RequestManager2.getInstance().getSignedRequest("/" + path, url, askbarId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                AskBarPlusQuestListResponse list;
                try {
                    list = new Gson().fromJson(json, AskBarPlusQuestListResponse.class);
                } catch (RuntimeException e) {
                    view.showException(e.getMessage());
                    return;
                }
                // A null reply or a missing list counts as zero items, so it is reported as the
                // last page.
                int count = list == null || list.getList() == null ? 0 : list.getList().size();
                int page;
                try {
                    // An index that is not a number is reported to the page as 0.
                    page = Integer.parseInt(pageIndex);
                } catch (NumberFormatException e) {
                    page = 0;
                }
                // With PAGE_SIZE 20, a page "2" holding 20 questions gives last=false, so the page
                // can ask for more. One holding 13 gives last=true.
                view.getAskBarPlusQuestionListData(count < PAGE_SIZE, page, count, list);
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });
    }

    /**
     * Follows (isFollow 1) or unfollows (0) the ask bar; the page gets the reply and the state
     * asked for.
     */
    public void follow(String uid, String askbarId, String authorId, final int isFollow) {
        // The common parameters come first, so the uid put here replaces any uid they carry.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("uid", uid);
        params.put("aid", askbarId);
        params.put("authorID", authorId);
        params.put("isFollow", String.valueOf(isFollow));
        RequestManager2.getInstance().postForm(ServerConfig.getInstance().getBaseUrl() + "/"
                + ApiConstants.SUBMIT_ASK_BAR_PLUS_FOLLOW_PATH, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // The state passed on is the one requested, not read from the reply, so the
                    // page must judge success from the JSON.
                    view.followResult(json, isFollow);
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

    /** The page has gone: no more results are delivered to it. */
    public void release() {
        // Pending requests still finish, but their callbacks find no view and deliver nothing.
        view = null;
    }
}
