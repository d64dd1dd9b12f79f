package cn.talrolor.city;

import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;

/**
 * A topic page's list of discussions: a first page or a further one, with the totals, and whether
 * the list must be reloaded.
 */
public interface TopicListView {
    void setTopicDetailDiscussListData(boolean isLoadMore, int totalSize, int itemCount, TopicDetailDiscussListResponse discussList);

    void isUpdateTopicList(boolean isUpdate);
}
