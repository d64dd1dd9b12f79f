/*
 * Runs a two-tab search screen for one column, passed in as "cid". The first tab lists
 * subscription accounts and the second lists articles. A search can start from the keyboard search
 * action, either search button, a history chip, or a keyword returned under request code 1101.
 * Each of these sends the trimmed keyword to the account fragment right away and only flags the
 * article fragment, which runs its own query when its tab is selected. Past keywords are kept
 * newest-first, deduplicated and capped at ten, in one list that is saved to mCache under
 * historyCacheKey and shown as wrapping chips. initData must run after getBundleExtras and
 * initView, because it reads the stored bundle and builds the history list that loadHotSearchData
 * later checks.
 */
package com.galvovex.wuzhou.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.HotSearchAdapter;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.Logger;
import cn.talrolor.city.SearchHistoryAdapter;
import cn.talrolor.city.SearchPresenter;
import cn.talrolor.city.SearchView;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.NewsPagerAdapter;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.base.NewsListBaseActivity;
import com.galvovex.wuzhou.search.bean.SearchHotBean;
import com.galvovex.wuzhou.subscribe.fragment.SearchArticleFragment;
import com.galvovex.wuzhou.subscribe.fragment.SearchSubMoreFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SubSearchNewsActivity extends NewsListBaseActivity implements SearchView, NewsListBaseActivity.ListCallback, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {
    /**
     * Holds the extras handed to getBundleExtras so that initData can read "isPolitical" from them
     * later.
     */
    private Bundle bundle = null;
    /**
     * Created in initData and detached and cleared in onDestroy, so it is null before initData and
     * after destruction.
     */
    private SearchPresenter presenter = null;

    /**
     * Taken from the "cid" extra; it goes into both fragments' arguments and into every
     * subMoreFragment.search call.
     */
    String columnId;

    @BindView(R.id.sub_vp)
    ViewPagerSlide viewPagerSlide;
    @BindView(R.id.sub_slide_layout)
    TabSlideLayout viewSlideBar;

    @BindView(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;
    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    /**
     * Both fragments are built in initView; the account fragment sits at pager index 0 and the
     * article fragment at index 1.
     */
    SearchSubMoreFragment subMoreFragment;
    SearchArticleFragment articleFragment;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;
    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;
    private SoftInputManager searchHelper;
    @BindView(R.id.sub_list)
    FrameLayout sub_list;
    /**
     * Assigned once in initHistoryView. Later changes edit this same list in place, then save it
     * to mCache and notify historyAdapter; it is never replaced with a new list.
     */
    private List<String> searchHistory;
    private SearchHistoryAdapter historyAdapter;
    private HotSearchAdapter hotSearchAdapter;

    /**
     * The trimmed text of the latest search, reused by onMyGetBootom for paging and by
     * onPageSelected for the article tab.
     */
    private String keyword = "";
    /**
     * Cleared whenever a new search starts; ResultItemClickListener indexes it, and its size
     * becomes the next paging offset.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
    /**
     * Reset to 0 by each new search; onMyGetBootom sets it to mData.size(), and onPageSelected
     * hands it to the article fragment.
     */
    protected int pageIndex = 0;
    private String historyCacheKey = "search_all_history";//缓存key
    private final int maxHistorySize = 10; // 历史记录最大条数
    /**
     * After the first call to saveSearchHistory this field points to the same list as
     * searchHistory, not to a copy.
     */
    private List<String> uniqueHistory = new ArrayList<>();
    /**
     * Starts false, so the first tap on the history header hides the chips; each tap then flips
     * the state.
     */
    private boolean historyExpanded = false;
    /**
     * loadHotSearchData appends to this list and to wordList without clearing them first, so a
     * second load adds duplicate entries.
     */
    private ArrayList<SearchHotBean.TopicListBean> topicList = new ArrayList<>();
    private ArrayList<SearchHotBean.WordListBean> wordList = new ArrayList<>();
    private boolean isPolitical;
    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.base_search);
    }

    protected void reservedHook() {
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stored even when null; initData later calls getBoolean on it directly.
        this.bundle = extras;
        if (extras != null) {
            columnId = extras.getString("cid");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sub_search;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_sub_search_older;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        super.initData();
        // initHistoryView has to run before loadHotSearch, because loadHotSearchData reads
        // searchHistory.size().
        isPolitical = bundle.getBoolean("isPolitical");
        initHistoryView();
        presenter = new SearchPresenter(mContext, this);
        presenter.searchType = 0;
        presenter.loadHotSearch(null);
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void initView() {
        // Sets up the status bar, the search box, the tab bar colours and sizes, and the two
        // result fragments.
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        tv_title.setVisibility(View.GONE);
        mRightTv.setText("取消");
        homeSearch.setVisibility(View.VISIBLE);
        searchHelper = SoftInputManager.create(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.setHint("");
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is INVISIBLE rather than GONE when the box is empty, so the
                // search bar keeps the same layout width.
                int len = etSearchKeyword.getText().toString().length();
                btSearchClearbt.setVisibility(len == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Hides the soft keyboard as soon as the screen opens.
        searchHelper.hide();
        int tlIndicatorStyle = readApp.configBean.TopNewSetting.tl_indicator_style;
        viewSlideBar.setIndicatorStyle(tlIndicatorStyle);
        if (tlIndicatorStyle == 2) {
            ViewGroup.LayoutParams layoutParams = viewSlideBar.getLayoutParams();
            // Indicator style 2 makes the tab bar taller: 55dp in the older-version layout and
            // 45dp otherwise.
            int height = readApp.olderVersion ? 55 : 45;
            layoutParams.height = DensityUtils.dip2px(mContext, height);
            viewSlideBar.setLayoutParams(layoutParams);
        }
        viewSlideBar.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);

        // If the configured indicator colour is not the theme colour, the indicator keeps it and
        // the selected text uses dialogColor. Otherwise the indicator uses dialogColor, and
        // selected text is white for style 2 and dialogColor for other styles.
        int indicatorColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
        if (!readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg)) {
            viewSlideBar.setTextSelectColor(dialogColor);
        } else {
            indicatorColor = dialogColor;
            if (tlIndicatorStyle == 2) {
                viewSlideBar.setTextSelectColor(Color.WHITE);
            } else {
                viewSlideBar.setTextSelectColor(indicatorColor);
            }

        }

        viewSlideBar.setIndicatorColor(indicatorColor);
        // Sets the indicator size for each style: style 0 gets width 20, style 1 gets height 6 and
        // width 10, style 2 gets height 42. Any other style keeps the widget defaults.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20f);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6f);
            viewSlideBar.setIndicatorWidth(10f);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42f);
        }
        // Titles and fragments are added in the same order, so title i labels fragment i;
        // onPageSelected depends on index 1 being articleFragment.
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("订阅号");
        mTitles.add("搜稿件");
        ArrayList<Fragment> mFragments = new ArrayList<>();
        subMoreFragment = new SearchSubMoreFragment();
        // Gives the fragment a reference back to this activity; the article fragment gets the same
        // a few lines below.
        subMoreFragment.setSubActivity(this);
        Bundle subMoreBun = new Bundle();
        subMoreBun.putString("cid", columnId);
        subMoreFragment.setArguments(subMoreBun);


        articleFragment = new SearchArticleFragment();
        Bundle articleBundle = new Bundle();
        articleBundle.putString("cid", columnId);
        // The article fragment gets the fixed column style "订阅" (subscription) along with the
        // column id.
        articleBundle.putString("colStyle", "订阅");
        articleFragment.setArguments(articleBundle);
        articleFragment.setSubActivity(this);
        mFragments.add(subMoreFragment);
        mFragments.add(articleFragment);


        NewsPagerAdapter mAdapter = new NewsPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPagerSlide.setAdapter(mAdapter);
        viewPagerSlide.addOnPageChangeListener(this);
        // Links the tab bar to the pager and starts on tab 0, the account results.
        viewSlideBar.setViewPager(viewPagerSlide, 0, mTitles, "0");
        viewSlideBar.setCurrentTab(0);
        viewSlideBar.setTextSizeSame(true);
        viewSlideBar.updateTabSelection(0);

        // The older-version layout uses a 45dp search bar and 18sp text in the box and the history
        // title; setTextSize(float) takes sp units.
        if (readApp.olderVersion) {
            ViewGroup.LayoutParams layoutParams = search_child_layout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(mContext, 45);
            search_child_layout.setLayoutParams(layoutParams);
            etSearchKeyword.setTextSize(18);
            search_history_title.setTextSize(18);
        }

        // Applies only when the configured toolbar colour is exactly white. The search bar
        // background must be a GradientDrawable for this cast to work, and its fill is set to
        // #ededed.
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            GradientDrawable drawable = (GradientDrawable) search_child_layout.getBackground();
            drawable.setColor(Color.parseColor("#ededed"));
        }
    }

    /**
     * Opens the clicked search result, choosing the screen from the item's "articleType" string.
     */
    private class ResultItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 去掉了头布局
            HashMap<String, String> lvitem = mData.get(position - 1);
            Logger.e(TAG_LOG, TAG_LOG + "-onClick: " + lvitem.toString());
            String articleType = JsonUtils.getString(lvitem, "articleType");
            int columnID = JsonUtils.getInt(lvitem, "columnID");
            // Types 0 and 7 both open as articles, and types 4 and 8 both open as image articles.
            // An unrecognised type opens nothing but is still tracked.
            if (articleType.equalsIgnoreCase("0")) {
                ActivityLauncher.openArticle(mContext, lvitem, columnID);
            } else if (articleType.equalsIgnoreCase("2")) {
                ActivityLauncher.openFunction(mContext, lvitem,null);
            } else if (articleType.equalsIgnoreCase("1")) {
                ActivityLauncher.openColumn(mContext, lvitem, columnID);
            } else if (articleType.equalsIgnoreCase("3")) {
                ActivityLauncher.openSpecial(mContext, lvitem);
            } else if (articleType.equalsIgnoreCase("4")) {
                ActivityLauncher.openImageArticle(mContext, lvitem, articleType,null);
            } else if (articleType.equalsIgnoreCase("6")) {
                ActivityLauncher.openVote(mContext, lvitem,null);
            } else if (articleType.equals("7")) {
                ActivityLauncher.openArticle(mContext, lvitem, columnID);
            } else if (articleType.equals("8")) {
                ActivityLauncher.openImageArticle(mContext, lvitem, articleType,null);
            } else if (articleType.equals("99")) {
                ActivityLauncher.openWap(mContext, lvitem);
            } else if (articleType.equals("21")) {
                ActivityLauncher.openVideo(mContext, lvitem,null);
            } else if (articleType.equals("22")) { // 音频
                // Audio items open AudioDialogActivity. playingID is parsed from "fileID" with
                // Integer.parseInt, which throws if the value is missing or not numeric.
                Intent it = new Intent(SubSearchNewsActivity.this, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                bundle.putString("columnID", lvitem.get("columnID") + "");
                bundle.putInt("playingID", Integer.parseInt(lvitem.get("fileID")));
                bundle.putBoolean("showLoading", true);
                it.putExtras(bundle);
                startActivity(it);
            } else if (articleType.equals("20")) {
                String activeListType = lvitem.get("activeListType");
                String fileID = lvitem.get("fileID");
                // If "activeListType" is null or empty, the type stays -1; otherwise it is parsed
                // as an integer.
                int currentType = -1;
                if (activeListType != null && !StringUtils.isEmpty(activeListType)) {
                    currentType = Integer.valueOf(activeListType);
                }
                ActivityLauncher.openActivity(mContext, fileID, currentType, lvitem.get("linkID"), "2", lvitem.get("columnName"), lvitem.get("sharePic"), null);
            }
            // Runs after every branch, so analytics records every click, including ones that
            // opened nothing.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> data, boolean hasMore) {
    }

    @Override
    public void loadHotSearchData(SearchHotBean data) {
        // A null result is replaced by an empty bean, so the size checks below can call
        // getTopicList and getWordList without a null check.
        if (data == null) {
            data = new SearchHotBean();
            ArrayList<SearchHotBean.WordListBean> wordList = new ArrayList<>();
            data.setWordList(wordList);
            ArrayList<SearchHotBean.TopicListBean> topList = new ArrayList<>();
            data.setTopicList(topList);

        }
        // Because && binds tighter than ||, this block also runs when hot data is empty but
        // history is not. For example, null data with 3 history entries appends nothing and still
        // builds the adapter.
        if (data != null && (data.getTopicList().size() > 0 || data.getWordList().size() > 0) || searchHistory.size() > 0) {
            wordList.addAll(data.getWordList());
            topicList.addAll(data.getTopicList());

            initLinearLayoutManager();
            initHotSearchAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the same reset-and-search steps as the search button for a keyword returned under
        // request 1101. It does not set needClear on either fragment and does not switch tabs.
        if (requestCode == 1101 && resultCode == RESULT_OK && data != null) {
            String resultKeyword = data.getStringExtra("keyword");
            if (!StringUtils.isEmpty(resultKeyword)) {
                pageIndex = 0;
                mData.clear();
                keyword = resultKeyword;
                sub_list.setVisibility(View.VISIBLE);
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());
                subMoreFragment.search(keyword, columnId);
                saveSearchHistory();
            }
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @OnClick({R.id.img_right_galley, R.id.bt_search_clearbt, R.id.bt_search_searchbt, R.id.sub_bt_search_searchbt, R.id.right_del_btn, R.id.search_history_title, R.id.search_history_icon})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles taps on the close, clear, search, delete-all and history-toggle views; every tap
        // is also reported to analytics afterwards.
        switch (v.getId()) {
            case R.id.bt_search_clearbt:
                // Clearing the box hides the results panel and shows the history section again if
                // history is not empty.
                sub_list.setVisibility(View.GONE);
                etSearchKeyword.setText(null);
                btSearchClearbt.setVisibility(View.INVISIBLE);
                historyAdapter.notifyDataSetChanged();
                updateHistoryVisibility();

                break;
            case R.id.bt_search_searchbt:
            // Unlike the keyboard path, these buttons do not block a blank keyword. It still goes
            // to subMoreFragment.search, while saveSearchHistory skips it.
            case R.id.sub_bt_search_searchbt:
                pageIndex = 0;
                mData.clear();
                keyword = etSearchKeyword.getText().toString().trim();
                sub_list.setVisibility(View.VISIBLE);
                saveSearchHistory();
                if (subMoreFragment != null) {
                    subMoreFragment.setNeedClear(true);
                    subMoreFragment.search(keyword, columnId);
                    // Switches to the account tab. The article fragment is only flagged here and
                    // searches later from onPageSelected.
                    viewSlideBar.setCurrentTab(0);
                }
                if (articleFragment != null) {
                    articleFragment.setNeedClear(true);
                }
                break;
            case R.id.img_right_galley:
                finish();
                break;
            case R.id.right_del_btn:
                // The now-empty list is also written to mCache, so the history stays empty after a
                // restart.
                searchHistory.clear();
                sub_list.setVisibility(View.GONE);
                mCache.put(historyCacheKey, searchHistory);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                // Applies a 15dp left padding, the same as when the last chip is deleted one at a
                // time.
                recyclerview_history.setPadding(DensityUtils.dip2px(mContext, 15), 0, 0, 0);
                updateHistoryVisibility();
                break;

            case R.id.search_history_title:
            case R.id.search_history_icon:
                // Reads the flag before flipping it: when it is true the chips are shown with the
                // expand-more icon, and when it is false they are hidden with the expand-less
                // icon.
                if (historyExpanded) {
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_expand_more_black));
                } else {
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_expand_less_black));
                }
                historyExpanded = !historyExpanded;
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initLinearLayoutManager() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

    }

    private void initHotSearchAdapter() {
        // The hot-search adapter uses only topicList. Its gray flag is true when
        // themeData.themeGray is exactly 1.
        hotSearchAdapter = new HotSearchAdapter(topicList, this, themeData.themeGray == 1);
    }


    @Override
    protected void onDestroy() {
        // Detaches the presenter before super.onDestroy so that callbacks arriving later do not
        // reach this view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }


    /**
     * 搜索回调
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for the search action stops further default handling; other IME actions
        // return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Resets the paging state inherited from the base class; with isHashMore false,
            // onMyGetBootom does nothing until it is set again.
            isFirst = true;
            pageIndex = 0;
            mData.clear();
            keyword = etSearchKeyword.getText().toString().trim();
            searchHelper.hide();
            isHashMore = false;
            // A keyword that is empty after trimming, such as "   ", shows a toast and stops here,
            // so it is neither searched nor saved.
            if (keyword.replaceAll(" ", "").equals("")) {
                ToastUtils.show("请输入关键字...");
                return true;
            }
            sub_list.setVisibility(View.VISIBLE);
            saveSearchHistory();
            if (subMoreFragment != null) {
                subMoreFragment.setNeedClear(true);
                subMoreFragment.search(keyword, columnId);
                viewSlideBar.setCurrentTab(0);
            }
            if (articleFragment != null) {
                articleFragment.setNeedClear(true);
            }
            return true;
        }
        return false;
    }


    /**
     * Puts the current keyword at the front of the history, removes duplicates keeping the first
     * copy, saves the list and refreshes the chips; an empty keyword is ignored.
     */
    private void saveSearchHistory() {
        if (!StringUtils.isEmpty(keyword)) {
            // When the list already has 10 entries, the oldest is dropped before the new one is
            // added, so the list never goes above 10.
            if (searchHistory.size() >= maxHistorySize) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            // uniqueHistory becomes the same list as searchHistory. The set is filled before
            // clear() and the list is rebuilt from it, so the adapter's list ends up deduplicated.
            uniqueHistory = searchHistory;
            uniqueHistory.add(0, keyword);
            LinkedHashSet<String> uniqueSet = new LinkedHashSet<>();
            // Example: history ["b","a"] and keyword "a" gives ["a","b","a"] after the insert. The
            // set keeps first occurrences, so the list becomes ["a","b"].
            uniqueSet.addAll(searchHistory);
            uniqueHistory.clear();
            uniqueHistory.addAll(uniqueSet);
            mCache.put(historyCacheKey, uniqueHistory);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateHistoryVisibility() {
        // The header and the chip list are shown or hidden together, based only on whether history
        // has any entries.
        if (searchHistory != null && searchHistory.size() > 0) {
            search_history_layout.setVisibility(View.VISIBLE);
            recyclerview_history.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
            recyclerview_history.setVisibility(View.GONE);
        }
    }

    private void initHistoryView() {
        // Chips flow left to right and wrap onto new rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW); // 水平排列
        layoutManager.setJustifyContent(JustifyContent.FLEX_START); // 左对齐
        recyclerview_history.setLayoutManager(layoutManager);

        List<String> cachedHistory = mCache.getList(historyCacheKey);
        // A null cache result becomes a new empty list, so searchHistory is never null once this
        // has run.
        searchHistory = cachedHistory == null ? new ArrayList<String>() : cachedHistory;
        updateHistoryVisibility();
        historyAdapter = new SearchHistoryAdapter(searchHistory, this);
        recyclerview_history.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String content) {

                Logger.debug("search", "搜索历史点击事件：" + content);

                // A history tap reruns that keyword on the account tab. It does not clear mData
                // and does not reorder or save the history.
                keyword = content;
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());
                pageIndex = 0;
                sub_list.setVisibility(View.VISIBLE);
                subMoreFragment.setNeedClear(true);
                subMoreFragment.search(keyword, columnId);
                viewSlideBar.setCurrentTab(0);
                if (articleFragment != null) {
                    articleFragment.setNeedClear(true);
                }
            }
        });

        historyAdapter.setOnItemDeleteListener(new SearchHistoryAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                Logger.debug("search", "删除搜索历史：" + position);
                // Removes the entry at the adapter position and saves the shorter list; once the
                // last entry is gone, the padding is reset and the section is hidden.
                searchHistory.remove(position);
                mCache.put(historyCacheKey, searchHistory);
                historyAdapter.notifyDataSetChanged();
                if (searchHistory.size() == 0) {
                    recyclerview_history.setPadding(DensityUtils.dip2px(mContext, 15), 0, 0, 0);
                    updateHistoryVisibility();
                }
            }
        });
    }



    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onMyGetBootom() {
        // Loads the next page only when the base class reports more results; the offset is the
        // current count, so 20 loaded rows gives pageIndex 20.
        if (isHashMore) {
            pageIndex = mData.size();
            subMoreFragment.search(keyword, columnId);
        }
    }

    @Override
    public void onMyRefresh() {
    }



    @Override
    protected int setDarkModeTheme() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.LivingTheme;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each time tab 1 is selected, the article fragment runs the current keyword again from
        // offset 0 with load-more off, and then gets pageIndex as its offset. Selecting tab 0
        // starts no search.
        if (position == 1) {
            articleFragment.isLoadMore = false;
            articleFragment.offset = 0;
            articleFragment.search(keyword, false);
            articleFragment.setOffset(pageIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType connectType) {

    }

    @Override
    public void onNetDisConnect() {
    }
}
