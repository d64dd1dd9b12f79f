package com.galvovex.wuzhou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrolor.city.AppPrefs;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.widget.ListViewOfNews;

/**
 * Base of the app's fragments. It reads the arguments, inflates and binds the layout, runs the
 * set-up hooks that the fragment overrides, and tells it when it first becomes visible to the user
 * and when it is shown or hidden afterwards. It also gives the fragment the application, its theme
 * colours, the cache, the signed-in account and a pull-to-refresh list hook-up.
 */
public abstract class BaseFragment extends Fragment {
    protected static String TAG_LOG = null;

    public Context mContext;
    public Context context;
    public Activity mActivity;
    public Activity activity;
    public View rootView;

    public ReaderApplication readApp;
    public ReaderApplication readerApp;
    public ReaderApplication app;
    public ReaderApplication application;
    public ReaderApplication appConfig;
    public ReaderApplication config;
    public ThemeData themeData;
    public ThemeData theme;
    public ThemeData themeConfig;
    public ReaderApplication appState;
    public AppPrefs mCache;
    public AppPrefs cache;

    /**
     * The theme colour, under the names the fragments read it by.
     */
    public int dialogColor;
    public int themeColor;
    public int primaryColor;
    public int accentColor;
    public int loadingColor;
    public int iconColor;
    public int iconTint;

    public String logTag;
    public String tag;

    /**
     * List state of fragments that page a ListViewOfNews.
     */
    public boolean isRefresh = false;

    /**
     * Whether the user may see the fragment's column (see BaseActivity's
     * checkColumnContainUserGroupID), under the names the fragments use.
     */
    public boolean hasColumnAccess = true;
    public boolean columnAccessible = true;
    public boolean isColumnAccessible = true;
    public boolean hasAccess = true;
    public boolean restrictBypassed = true;

    /**
     * Whether the fragment's data or page has loaded, under the names the fragments use.
     */
    public boolean dataLoaded;
    public boolean isDataLoaded;
    public boolean pageLoaded;
    public boolean isPageLoaded;

    private Unbinder unbinder;
    private boolean isFirstVisible = true;
    private boolean isPrepared;
    private RefreshListener refreshListener;

    /**
     * Told when the list is pulled down or scrolled to its end.
     */
    public interface RefreshListener {
        void onMyRefresh();

        void onMyGetBootom();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        mContext = context = ctx;
        mActivity = activity = getActivity();
        readApp = readerApp = app = application = appConfig = config = appState = ReaderApplication.getInstace();
        themeData = theme = themeConfig = (ThemeData) ReaderApplication.applicationContext;
        mCache = cache = readApp.mCache;
        dialogColor = themeColor = primaryColor = accentColor = loadingColor = readApp.dialogColor;
        iconColor = iconTint = readApp.iconColor;
        logTag = tag = TAG_LOG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            getBundleExtras(args);
            readArguments(args);
            parseArguments(args);
            initArguments(args);
            restoreArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getContentViewLayoutID();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Runs the set-up hooks in order: views, listeners, presenter, adapter, data, the rest.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initView();
        initViewsAndEvents();
        initListeners();
        setupListeners();
        initPresenter();
        initAdapter();
        initData();
        initOthers();
        isPrepared = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isPrepared) {
            return;
        }
        if (hidden) {
            onUserInvisible();
        } else {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
            loadData();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /**
     * Hooks the list's pull-down and end-of-list events up to the listener, each where the
     * fragment enables it, and colours its loading views.
     */
    public void initPullRefresh(ListViewOfNews listView, RefreshListener listener) {
        this.refreshListener = listener;
        listView.setFadingEdgeLength(0);
        if (isRefreshEnabled()) {
            listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    refreshListener.onMyRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    isRefresh = false;
                    refreshListener.onMyGetBootom();
                }
            });
        }
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Argument hooks: each gets the fragment's arguments, when it has any.
     */
    protected void getBundleExtras(Bundle extras) {
    }

    protected void readArguments(Bundle arguments) {
    }

    protected void parseArguments(Bundle arguments) {
    }

    protected void initArguments(Bundle arguments) {
    }

    protected void restoreArguments(Bundle arguments) {
    }

    /**
     * The layout to inflate; either hook may name it.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initViewsAndEvents() {
    }

    protected void initListeners() {
    }

    protected void setupListeners() {
    }

    protected void initPresenter() {
    }

    protected void initAdapter() {
    }

    protected void initData() {
    }

    protected void initOthers() {
    }

    /**
     * The first time the fragment is shown to the user; loadData follows.
     */
    protected void onFirstUserVisible() {
    }

    protected void loadData() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }
}
