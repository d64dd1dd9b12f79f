package cn.talrolor.city;

import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.widget.FooterView;
import com.galvovex.wuzhou.widget.ListViewOfNews;

import java.util.ArrayList;

/**
 * Base of the fragments that page a ListViewOfNews: loads when first shown, tells the fragment
 * when it is shown or hidden, hooks the list's pull-down and end-of-list events to the fragment,
 * and keeps the "loading more" footer while more pages remain.
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Paging state: whether the last page came, whether more remain, whether the next load is the
     * first page.
     */
    public boolean isLastPage;
    public boolean hasMore = true;
    public boolean firstPage = true;

    private ListViewOfNews listView;
    private FooterView footerView;

    /**
     * Told when the list is pulled down or scrolled to its end.
     */
    public interface OnListRefreshListener {
        void onMyRefresh();

        void onMyGetBootom();
    }

    /**
     * The same events, for fragments that set up their list with setupListView.
     */
    public interface PullListener extends OnListRefreshListener {
    }

    /**
     * The app's columns have arrived; the lists that filter by column override this.
     */
    public void onColumnsLoaded(ArrayList<NewColumn> columns) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initBundleData(getArguments());
        }
    }

    /**
     * After the fragment's own set-up: its extra view work, then its first data.
     */
    @Override
    protected void initOthers() {
        onViewCreatedExtra();
        loadInitialData();
    }

    @Override
    protected void onFirstUserVisible() {
        onFirstVisible();
        if (isLazyLoadEnabled()) {
            onLazyLoad();
        }
    }

    @Override
    protected void onUserVisible() {
        onVisible();
    }

    @Override
    protected void onUserInvisible() {
        onInvisible();
    }

    /**
     * Hooks the list's pull-down and end-of-list events to the listener, each where enabled.
     */
    public void setListViewListener(ListViewOfNews list, final OnListRefreshListener listener) {
        this.listView = list;
        footerView = new FooterView(mContext);
        footerView.setTextView(getString(R.string.newslist_more_loading_text));
        footerView.applyTheme(dialogColor, readApp.isDarkMode);
        if (enablePullRefresh() && isRefreshEnabled()) {
            list.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    firstPage = true;
                    listener.onMyRefresh();
                }
            });
        }
        if (enableLoadMore()) {
            list.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    firstPage = false;
                    if (hasMore && !isLastPage) {
                        listener.onMyGetBootom();
                    }
                }
            });
        }
    }

    public void setupListView(ListViewOfNews list, PullListener listener) {
        setListViewListener(list, listener);
    }

    /**
     * Shows the "loading more" footer while more pages remain.
     */
    public void updateFooter(boolean hasMore) {
        this.hasMore = hasMore;
        if (listView == null || footerView == null) {
            return;
        }
        listView.removeFooterView(footerView);
        if (hasMore) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * Marks whether the last page came, and so whether the footer shows.
     */
    public void setLoadMoreState(boolean isLastPage) {
        this.isLastPage = isLastPage;
        updateFooter(!isLastPage);
    }

    protected void initBundleData(Bundle arguments) {
    }

    protected void onViewCreatedExtra() {
    }

    protected void loadInitialData() {
    }

    protected void onFirstVisible() {
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected void onLazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected boolean enablePullRefresh() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }
}
