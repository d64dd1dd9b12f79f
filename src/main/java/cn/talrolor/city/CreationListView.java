package cn.talrolor.city;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;

import java.util.ArrayList;

/**
 * A list of the member's creations: the first page after a refresh and the following pages, each
 * with the total, the last item's id (where the next page starts) and the server's message.
 */
public interface CreationListView {
    void onRefreshResult(boolean success, int totalCount, int lastFileId, ArrayList<AudioArticleBean> list, String msg);

    void onLoadMoreResult(boolean hasMore, int totalCount, int lastFileId, ArrayList<AudioArticleBean> list, String msg);

    /** The app is told to close (the server refuses this version). */
    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
