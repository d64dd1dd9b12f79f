package com.galvovex.wuzhou.home.ui.newsFragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPresenterParams;
import cn.talrolor.city.ServiceNewListPresenter;
import cn.talrolor.city.ServiceViewPagerView;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.LocationActivityK;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.galvovex.wuzhou.widget.LocationBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column's news list: the first page from the server, again on a pull or when the column's tab
 * is tapped again, the next page when the list is scrolled to its end, its rows and blocks as
 * NewsAdapter shows them, a tap on a row opens the article. A
 * column with sub-columns shows them as tabs above the list, each listing its own news. A local
 * column ("localColumnParentColumnID") lists its district ("childColumn") under the location bar,
 * whose tap opens the district picker; the picked district is listed next. A column the reader's
 * group may not see shows the restriction message instead.
 */
public class NewsColumnListFragment extends BaseLazyFragment implements NewsColumnView, ServiceViewPagerView {

    LinearLayout layout_column_restrict_error;
    TextView restrict_error_tv;

    public Column column;
    /** The sub-column or district that the list shows, null while it shows the column itself. */
    public Column subColumn;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    /** The list's articles and blocks, which the host's player takes its audio from. */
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
    protected ListViewOfNews listView;
    /** The local column whose districts the location bar picks from, null for other columns. */
    private String localParentColumnId;
    /** Which tab shows the list ("top_tab", "bottom_tab"), as the district picker reports it. */
    private String clickFrom;
    private final ArrayList<HashMap<String, String>> articles = audioList;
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
        subColumn = (Column) args.getSerializable("childColumn");
        localParentColumnId = args.getString("localColumnParentColumnID");
        clickFrom = args.getString("clickFrom");
        if (localParentColumnId != null) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_column_list;
    }

    @Override
    protected void initViews() {
        listView = new ListViewOfNews(getActivity());
        listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOnSelected();
            }
        });
        if (localParentColumnId != null) {
            LocationBar locationBar = new LocationBar(getActivity());
            locationBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LocationActivityK.class)
                            .putExtra("cid", localParentColumnId).putExtra("clickFrom", clickFrom)
                            .putExtra("selectID", subColumn != null ? subColumn.columnId : 0));
                }
            });
            listView.addHeaderView(locationBar);
        } else if (column != null && column.hasSubColumn > 0 && rootView.findViewById(R.id.sub_column_tabs) != null) {
            new ServiceNewListPresenter(getActivity(), column.columnId + "", this).loadColumns();
        }
        listContainer().addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        newsAdapter = new NewsAdapter(getActivity(), articles, column);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int row = position - listView.getHeaderViewsCount();
                Column shown = subColumn != null ? subColumn : column;
                // A small video plays among the column's small videos.
                if (row >= 0 && row < articles.size() && "21".equals(articles.get(row).get("articleType"))) {
                    ActivityLauncher.openSmallVideo(getActivity(), articles, row, shown);
                } else if (row >= 0 && row < articles.size()) {
                    ActivityLauncher.openArticle(getActivity(), articles.get(row), shown);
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
        params.column = subColumn != null && subColumn.columnId != 0 ? subColumn : column;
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
        if (listView != null) {
            listView.setSelection(0);
        }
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
     * The sub-columns of the column become tabs above the list, the column itself first; a tab
     * lists its column's news.
     */
    @Override
    public void getServiceViewPagerColumns(NewColumn parentColumn, ArrayList<NewColumn> columns) {
        final ViewGroup tabs = rootView == null ? null : (ViewGroup) rootView.findViewById(R.id.sub_column_tabs);
        if (tabs == null || columns.isEmpty()) {
            return;
        }
        ArrayList<Column> tabColumns = new ArrayList<>();
        tabColumns.add(column);
        for (NewColumn sub : columns) {
            if (sub.isHide == 0) {
                tabColumns.add(ExchangeColumnBean.exchangeNewColumn(sub));
            }
        }
        tabs.removeAllViews();
        int padding = DensityUtils.dip2px(getActivity(), 10);
        for (final Column tabColumn : tabColumns) {
            TextView tab = new TextView(getActivity());
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setText(tabColumn.columnName);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markTab(tabs, v);
                    showColumn(tabColumn == column ? null : tabColumn);
                }
            });
            tabs.addView(tab);
        }
        markTab(tabs, tabs.getChildAt(0));
        ((View) tabs.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * A district picked for this local list, from the tab that shows it, is listed next; the
     * pager names its tab after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColumnSelect(EventMessages.ColumnSelectEvent event) {
        if (!StringUtils.isNumber(event.columnId) || !clickFrom.equals(event.clickFrom)) {
            return;
        }
        Column district = new Column();
        district.columnId = Integer.parseInt(event.columnId);
        district.columnName = event.columnName;
        district.columnStyle = event.columnStyle;
        showColumn(district);
        EventBus.getDefault().post(new EventMessages.TabTitleEvent(clickFrom, event.columnName, event.columnId, event.imgUrl));
    }

    /** The chosen tab takes the theme colour, the others grey. */
    private void markTab(ViewGroup tabs, View chosen) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(tabs.getChildAt(i) == chosen ? themeColor : Color.GRAY);
        }
    }

    /** Lists the news of the sub-column, or of the column itself for null. */
    private void showColumn(Column shown) {
        subColumn = shown;
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        refreshOnSelected();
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
        addArticles(list);
        listView.finishRefresh();
    }

    @Override
    public void getNextData(int columnId, ArrayList<HashMap<String, String>> list) {
        loading = false;
        addArticles(list);
    }

    private void addArticles(ArrayList<HashMap<String, String>> list) {
        if (list != null) {
            articles.addAll(list);
        }
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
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
        listView.finishRefresh();
    }

    @Override
    public void showException(String msg) {
        loading = false;
        listView.finishRefresh();
    }

    @Override
    public void showNetError() {
        loading = false;
        listView.finishRefresh();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
