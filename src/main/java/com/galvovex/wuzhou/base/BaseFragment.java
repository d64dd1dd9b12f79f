package com.galvovex.wuzhou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the app's fragments. It reads the arguments, inflates and binds the layout, runs the
 * set-up hooks that the fragment overrides, and tells it when it first becomes visible to the user
 * and when it is shown or hidden afterwards. It also gives the fragment the application, its theme
 * colours, the cache, the signed-in account and a pull-to-refresh list hook-up.
 */
public abstract class BaseFragment extends Fragment {
    protected static String TAG_LOG = null;
    protected String TAG = getClass().getSimpleName();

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
     * The signed-in account read when the fragment is attached (an empty one when signed out),
     * and the status bar's height in pixels.
     */
    public Account account;
    public int statusBarHeight;

    /**
     * The web page of the fragments that show one, made by setupViewsAndWebView.
     */
    public ScrollWebViewX5 webView;

    /**
     * List state of fragments that page a ListViewOfNews.
     */
    public boolean isRefresh = false;
    public boolean isLoadMore = false;
    public boolean hasMore = true;

    /**
     * Whether the user may see the fragment's column (see BaseActivity's
     * checkColumnContainUserGroupID).
     */
    public boolean hasColumnAccess = true;

    /**
     * Whether the fragment's data or page has loaded, under the names the fragments use.
     */
    public boolean dataLoaded;
    public boolean isDataLoaded;
    public boolean pageLoaded;
    public boolean isPageLoaded;
    public boolean dataRequested;

    private Unbinder unbinder;
    private boolean isFirstVisible = true;
    private boolean isPrepared;
    private RefreshListener refreshListener;
    private ListViewOfNews refreshListView;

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
        account = getAccountInfo();
        if (account == null) {
            account = new Account();
        }
        statusBarHeight = StatusBarUtils.getStatusBarHeight(ctx);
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
     * Runs the set-up hooks in order: web view, views, listeners, presenter, adapter, data, the rest.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewsAndWebView();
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
        releaseWebView(null, webView);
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
     * The same as getAccountInfo, under the name the Kotlin pages call.
     */
    public Account accountInfo() {
        return getAccountInfo();
    }

    /**
     * Stores the login reply (the account as JSON) that getAccountInfo reads.
     */
    public void saveAccountInfo(String accountJson) {
        readApp.updateAccountInfo(accountJson);
    }

    /**
     * Whether a fragment shown inside the parent may load now: the parent, if any, is added,
     * not hidden and visible to the user.
     */
    public boolean isParentVisible(Fragment parent) {
        return parent == null || (parent.isAdded() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    /**
     * Makes a fresh web page for the fragments that show one, set up as the web view activities
     * set theirs up; a fragment that overrides this hook calls it first.
     */
    protected void setupViewsAndWebView() {
        webView = new ScrollWebViewX5(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Whether the fragment is still on a living screen, so that late replies may touch its views.
     */
    public boolean isFragmentActive() {
        return isAdded() && !isRemoving() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Takes the web page out of its frame and destroys it; the base does so for the fragment's own
     * page when its view goes.
     */
    public void releaseWebView(FrameLayout frameLayout, WebView view) {
        if (view == null) {
            return;
        }
        if (frameLayout != null) {
            frameLayout.removeView(view);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.stopLoading();
        view.removeAllViews();
        view.destroy();
        if (view == webView) {
            webView = null;
        }
    }

    /**
     * Loads the picture into the view and tells the callback 1 when it is shown, 0 when it fails.
     */
    public void loadImage(String url, ImageView imageView, final ResultCallback<Integer> callback) {
        Glide.with(imageView.getContext()).load(url).listener(new RequestListener<android.graphics.drawable.Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                callback.onFail(0);
                return false;
            }

            @Override
            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess(1);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Makes room above the page's top view for the home screen's scrolling header, where the
     * page scrolls it (isHomeScroll and the fence setting): under the toolbar header of home tab 0
     * 86dp (46dp when zoomed), elsewhere 46dp, each with the status bar.
     */
    public void initHomeScroll(boolean isHomeScroll, View toolbar, int homeIndex, View topView) {
        if (!isHomeScroll || topView == null || readApp == null || readApp.configBean == null
                || !readApp.configBean.FenceSetting.isScroll) {
            return;
        }
        int header = 46;
        if (toolbar != null && homeIndex == 0 && "1".equals(readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader)
                && !readApp.isZoom) {
            header = 86;
        }
        topView.setPadding(topView.getPaddingLeft(), DensityUtils.dp2px(mContext, header) + readApp.staBarHeight,
                topView.getPaddingRight(), topView.getPaddingBottom());
    }

    /**
     * On a later visit only the toolbar header of home tab 0 can have changed its height (zoom),
     * so only there the room is made again.
     */
    public void refreshHomeScroll(boolean isHomeScroll, View toolbar, int homeIndex, View topView) {
        if (toolbar != null && homeIndex == 0) {
            initHomeScroll(isHomeScroll, toolbar, homeIndex, topView);
        }
    }

    /**
     * Hooks the list's pull-down and end-of-list events up to the listener, each where the
     * fragment enables it, and colours its loading views.
     */
    public void initPullRefresh(ListViewOfNews listView, RefreshListener listener) {
        this.refreshListener = listener;
        this.refreshListView = listView;
        listView.setFadingEdgeLength(0);
        if (isRefreshEnabled()) {
            listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isLoadMore = false;
                    refreshListener.onMyRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    isRefresh = false;
                    isLoadMore = true;
                    refreshListener.onMyGetBootom();
                }
            });
        }
    }

    /**
     * A page has come in: the list may ask for the next one only while the server has more.
     */
    public void finishLoading(boolean hasMore) {
        this.hasMore = hasMore;
        isLoadMore = false;
        if (refreshListView != null && hasMore) {
            refreshListView.resetBottomFlag();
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

    /**
     * Answers of the home screen's pages: whether the page takes the back key itself, may go back,
     * shows the loading view, and opens the jrnsh page.
     */
    public boolean isBackPressConsumed() {
        return false;
    }

    public boolean isBackEnabled() {
        return false;
    }

    public boolean isNeedShowLoading() {
        return true;
    }

    public boolean isJrnshEnabled() {
        return false;
    }

    /**
     * Loading and error hooks of the fragments that show a presenter's state.
     */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showNetError() {
    }

    public void showError(String msg) {
    }

    public void showException(String msg) {
    }
}
