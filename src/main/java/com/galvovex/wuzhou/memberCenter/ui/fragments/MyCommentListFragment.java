/*
 * Loads the member's comments, or the replies to them, into a pull-to-refresh list 20 rows at a
 * time, with pages numbered from 0. The first load and a pull both call load(0), which clears the
 * rows on success. Reaching the bottom asks for pageNum + 1, but only while hasMore is set and no
 * request is running. Each request takes a new number from requestSeq, and only the reply to the
 * newest one is applied, so a reload started during a page load wins. After a reply, an empty row
 * list shows the no-data view.
 */
package com.galvovex.wuzhou.memberCenter.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.home.ui.ViewPagerListActivity;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's comments (pageType 0) or the replies to them (pageType 1), page by page: pulling
 * down reloads, reaching the bottom loads the next page.
 */
public class MyCommentListFragment extends BaseLazyFragment implements ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener {

    ListViewOfNews lvMemberCenterMycomment;
    AVLoadingIndicatorView contentInitProgressbar;
    TextView tvNoData;
    ImageView ivNoData;

    private static final int PAGE_SIZE = 20;
    private int pageType;
    private int pageNum;
    private boolean hasMore;
    private boolean loading;
    /**
     * Incremented by each load; a reply whose captured seq no longer matches this value is
     * dropped.
     */
    private int requestSeq;
    private final ArrayList<HashMap<String, String>> comments = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void parseArguments(Bundle args) {
        // Defaults to 0, the member's own comments; 1 switches the request path, the second column
        // and the empty-list text to replies.
        pageType = args.getInt(ViewPagerListActivity.PAGETYPE, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_comment_list;
    }

    @Override
    protected void initViews() {
        // The second column shows who replied for replies and the topic for the member's own
        // comments; the returned adapter is notified each time a page lands in comments.
        adapter = BaseActivity.showPlainRows(lvMemberCenterMycomment, comments, "content", pageType == 1 ? "userName" : "topic", "createTime", null);
        lvMemberCenterMycomment.setOnRefreshListener(this);
        lvMemberCenterMycomment.setOnGetBottomListener(this);
    }

    @Override
    protected void loadData() {
        load(0);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onRefresh() {
        load(0);
    }

    @Override
    public void onGetBottom() {
        // The loading check stops a second request for the same next page while the list stays at
        // the bottom.
        if (hasMore && !loading) {
            load(pageNum + 1);
        }
    }

    /**
     * Asks the server for one page of the member's comments or of the replies to them.
     */
    private void load(final int page) {
        loading = true;
        // For example, a refresh (seq 4) started while page 2 (seq 3) is pending makes the page 2
        // reply return early, so its rows are not appended after the fresh page 0.
        final int seq = ++requestSeq;
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String uid = common.get("uid");
        String path = pageType == 1 ? ApiConstants.MY_COMMENT_REPLY_PATH : ApiConstants.MY_COMMENT_PATH;
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&uid=" + uid + "&pageNum=" + page + "&pageSize=" + PAGE_SIZE;
        RequestManager2.getInstance().getSignedRequest("/" + path, url, uid + page, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // Only a first page shows the large spinner; later pages load beneath the rows
                // already shown.
                if (page == 0 && contentInitProgressbar != null) {
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // A null list view means the views are not bound, so only the request state is
                // updated.
                if (lvMemberCenterMycomment == null) {
                    return;
                }
                contentInitProgressbar.setVisibility(View.GONE);
                lvMemberCenterMycomment.finishRefresh();
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JsonUtils.addMaps(list, json, "list");
                // A page 0 reply replaces every row; later pages append.
                if (page == 0) {
                    comments.clear();
                }
                comments.addAll(list);
                // pageNum advances only on success, so after a failed page the next time the list
                // reaches the bottom it asks for the same page again.
                pageNum = page;
                // A full page of 20 rows keeps paging on; a page of 7 rows ends it.
                hasMore = list.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
                showNoData(comments.isEmpty());
            }

            @Override
            public void onFail(String error) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (lvMemberCenterMycomment == null) {
                    return;
                }
                contentInitProgressbar.setVisibility(View.GONE);
                lvMemberCenterMycomment.finishRefresh();
                // Rows already loaded stay on failure; the no-data view appears only when none
                // have been loaded since the last clear.
                showNoData(comments.isEmpty());
            }
        });
    }

    private void showNoData(boolean show) {
        tvNoData.setVisibility(show ? View.VISIBLE : View.GONE);
        ivNoData.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            tvNoData.setText(pageType == 1 ? "暂无评论回复" : "暂无评论");
        }
    }
}
