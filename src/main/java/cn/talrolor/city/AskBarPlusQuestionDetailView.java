package cn.talrolor.city;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarQuestionDetailBean;

/**
 * An ask-bar question page: the question and its details.
 */
public interface AskBarPlusQuestionDetailView {
    void getAskBarPlusQuestionDetail(AskBarPlusQuestListResponse.ListEntity question, AskBarQuestionDetailBean detail);
}
