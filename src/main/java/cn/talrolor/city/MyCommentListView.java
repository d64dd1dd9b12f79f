package cn.talrolor.city;

import com.galvovex.wuzhou.topicPlus.bean.MyTopicCommentBean;
import java.util.ArrayList;

/**
 * The list of the user's topic comments or praises: a first page or a further one, with the error
 * text when loading failed (the list is then null).
 */
public interface MyCommentListView {
    void onFirstPageLoaded(ArrayList<MyTopicCommentBean> list, String error);

    void onMorePageLoaded(ArrayList<MyTopicCommentBean> list, String error);
}
