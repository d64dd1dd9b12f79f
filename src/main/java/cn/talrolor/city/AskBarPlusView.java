package cn.talrolor.city;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;

/**
 * An ask-bar page: its main information, pages of its questions, and the results of following it,
 * praising and answering.
 */
public interface AskBarPlusView {
    void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse info);

    /** One page of questions: whether all are loaded, the page number and the page count. */
    void getAskBarPlusQuestionListData(boolean isAll, int pageNumber, int pageCount, AskBarPlusQuestListResponse list);

    /** The server's reply to a follow or unfollow (isFollow 1 when now followed). */
    void followResult(String response, int isFollow);

    void priaseResult(String response);

    void commitAnswerSucess();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
