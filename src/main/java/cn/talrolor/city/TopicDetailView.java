package cn.talrolor.city;

import com.galvovex.wuzhou.topicPlus.bean.TopicDetailMainInfoResponse;

/**
 * A topic's page: the topic itself, and the results of following and praising it.
 */
public interface TopicDetailView {
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse info);

    void followResult(String response, int action);

    void priaseResult(String result);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
