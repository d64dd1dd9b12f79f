package com.galvovex.wuzhou.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPresenterParams;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column's news list: the first page from the server, the next page when the list is scrolled to
 * its end, a tap opens the article. A column the reader's group may not see shows the restriction
 * message instead.
 */
public class NewsColumnListFragment extends BaseLazyFragment implements NewsColumnView {

    LinearLayout layout_column_restrict_error;
    TextView restrict_error_tv;

    public Column column;
    public Column subColumn;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    /** The articles of the list that carry audio, for the host's player. */
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();

    Toolbar toolbar;
    LinearLayout llNice;
    View followBanner;
    LinearLayout headerLayout;
    View bannerView;
    int tabPosition;
    View hiddenView;
    FrameLayout contentFrame;

    private NewsColumnPresenter presenter;
    private ListView listView;
    private SimpleAdapter listAdapter;
    private final ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    private boolean hasMore;
    private boolean loading;
    private int pageOffset;
    private int loadedCount;
    private int lastFileId;
    private boolean loaded;
    /** Set when the list was asked to load before its view was made. */
    private boolean loadPending;

    public NewsColumnListFragment() {
    }

    public NewsColumnListFragment(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
                                  View bannerView, int tabPosition, View hiddenView) {
        this(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView, null);
    }

    public NewsColumnListFragment(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
                                  View bannerView, int tabPosition, View hiddenView, FrameLayout contentFrame) {
        this.toolbar = toolbar;
        this.llNice = llNice;
        this.followBanner = followBanner;
        this.headerLayout = headerLayout;
        this.bannerView = bannerView;
        this.tabPosition = tabPosition;
        this.hiddenView = hiddenView;
        this.contentFrame = contentFrame;
    }

    @Override
    protected void parseArguments(Bundle args) {
        column = (Column) args.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_column_list;
    }

    @Override
    protected void initViews() {
        listView = new ListView(getActivity());
        listContainer().addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listAdapter = new SimpleAdapter(getActivity(), articles, android.R.layout.simple_list_item_2,
                new String[]{"title", "abstract"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A small video plays among the column's small videos.
                if ("21".equals(articles.get(position).get("articleType"))) {
                    ActivityLauncher.openSmallVideo(getActivity(), articles, position, column);
                } else {
                    ActivityLauncher.openArticle(getActivity(), articles.get(position), column);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last item shows.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loading = true;
                    presenter.loadMoreData(true, pageOffset, loadedCount, lastFileId, 0);
                }
            }
        });
        if (loadPending) {
            loadPending = false;
            loadData();
        }
    }

    /**
     * The view that holds the list.
     */
    protected ViewGroup listContainer() {
        return (ViewGroup) rootView;
    }

    @Override
    protected void loadData() {
        if (listView == null) {
            // The pager shows its first page before adding it: the list loads once its view is made.
            loadPending = true;
            return;
        }
        if (column == null) {
            return;
        }
        // A column kept for some user groups shows the restriction message to the others.
        boolean restricted = getActivity() instanceof BaseActivity
                && !((BaseActivity) getActivity()).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        if (restrict_error_tv != null) {
            layout_column_restrict_error.setVisibility(restricted ? View.VISIBLE : View.GONE);
            restrict_error_tv.setVisibility(restricted ? View.VISIBLE : View.GONE);
            restrict_error_tv.setText(AppFlags.isLogin ? R.string.column_restrict_hint2 : R.string.column_restrict_hint);
        }
        listView.setVisibility(restricted ? View.GONE : View.VISIBLE);
        if (restricted) {
            return;
        }
        NewsPresenterParams params = new NewsPresenterParams();
        params.context = getActivity();
        params.view = this;
        params.column = column;
        presenter = new NewsColumnPresenter(params);
        loading = true;
        presenter.loadData();
        loaded = true;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Reloads the first page when the list was never loaded or is empty.
     */
    public void refreshIfNeeded() {
        if (!loaded || articles.isEmpty()) {
            refreshOnSelected();
        }
    }

    /**
     * Reloads the first page, as when the column's tab is tapped again.
     */
    public void refreshOnSelected() {
        if (presenter == null) {
            if (listView != null) {
                loadData();
            }
            return;
        }
        loading = true;
        presenter.loadData();
    }

    /**
     * The host tells its pages that it shows the one floating advert; this list shows none of its
     * own, so nothing changes here.
     */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> list, boolean hasTopIcon, boolean hasAdIcon, boolean isCache) {
        loading = false;
        articles.clear();
        audioList.clear();
        addArticles(list);
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> list) {
        loading = false;
        addArticles(list);
    }

    private void addArticles(ArrayList<HashMap<String, String>> list) {
        if (list != null) {
            articles.addAll(list);
            for (HashMap<String, String> item : list) {
                if (!StringUtils.isEmpty(item.get("音频文件"))) {
                    audioList.add(item);
                }
            }
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, int offset, int index, int lastFileId, int remainder) {
        this.hasMore = hasMore;
        this.pageOffset = offset;
        this.loadedCount = articles.size();
        this.lastFileId = lastFileId;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        loading = false;
    }

    @Override
    public void showException(String msg) {
        loading = false;
    }

    @Override
    public void showNetError() {
        loading = false;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }
}
