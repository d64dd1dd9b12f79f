/*
 * Hosts one home tab's row of column pages in a ViewPager and keeps the host activity's column
 * editor, floating advert, access notice and audio bar in step with it. On the first visible
 * moment a ColumnPresenter is created with this fragment as its view. onColumnsLoaded then stores
 * the columns, and refreshFragmentList posts createFragments, updateColumnLists and
 * setupViewPager, which build one page per column and bind the tab strip. Page changes arrive
 * through onPageSelected and setCurrentPosition, which share currentPosition, previousPosition and
 * selectedIndex and drive tracking and column adverts. Editor taps and drags rewrite the columns
 * list and its cache entries, and restoreColumnsAfterEdit rebuilds the pages from it, while an
 * AudioService bound in onCreate and released in onDestroy receives playlists built from the
 * current page's audio list.
 */
package com.galvovex.wuzhou.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AudioProgressListener;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ClassTagManager;
import cn.talrolor.city.ColumnEvents;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.NewsViewPagerView;
import com.galvovex.wuzhou.Local.LocalFragment;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.ViewPagerSlide;
import java.util.ArrayList;
import java.util.HashMap;
import android.os.Bundle;
import cn.talrolor.city.UserCenterFragment;
import cn.talrolor.city.TvCastVideoHelper;
import cn.talrolor.city.HomeTabListener;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ColumnStyleUtils;
import cn.talrolor.city.HomeColumnHelper;
import cn.talrolor.city.HomeUserCenterFragment;
import cn.talrolor.city.SubListFragmentK;
import cn.talrolor.city.HomeServiceFragment2;
import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.activites.ui.SportDetailFragment;
import com.galvovex.wuzhou.ai.AiFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.wuzhou.audio.ui.AudioListFragment;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.wuzhou.creation.fragment.CreationListFragment;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment;
import com.galvovex.wuzhou.home.ui.BlankFragment;
import com.galvovex.wuzhou.home.ui.HomeBaoliaoFragment;
import com.galvovex.wuzhou.home.ui.HomeScoreMallFragment;
import com.galvovex.wuzhou.home.ui.HomeWebViewFragment;
import com.galvovex.wuzhou.home.ui.XiaoETongWebViewFragment;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.wuzhou.home.ui.trade.TradeViewPagerFragment;
import com.galvovex.wuzhou.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.wuzhou.political.ui.AskPoliticalListFragment;
import com.galvovex.wuzhou.political.ui.AskPoliticalParentFragment;
import com.galvovex.wuzhou.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.wuzhou.socialHub.SocialHubPagerFragment;
import com.galvovex.wuzhou.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastBannerFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastParentFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastVideoDetailsFragment;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.widget.TwoLineColumnRecyclerView;
import org.json.JSONObject;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ColumnAdvView;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.ColumnLocationHelper;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.FloatingAdvCache;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MoreColumnAdapter;
import cn.talrolor.city.NewsPagerAdapter;
import cn.talrolor.city.ResultCallback;
import com.galvovex.wuzhou.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.wuzhou.home.ui.adapter.CustomUnderColumnAdapter2;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.Iterator;
import java.util.List;
import android.widget.GridView;
import androidx.fragment.app.FragmentTransaction;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnPresenter;
import cn.talrolor.city.ColumnTabs;
import cn.talrolor.city.ColumnView;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.HomeLocationDialog;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.ColumnLocationAdapter;
import cn.talrolor.city.PageListener;
import com.galvovex.wuzhou.adv.bean.FloatingAdvBean;
import com.galvovex.wuzhou.widget.TwoLineColumnAdapter;
import org.greenrobot.eventbus.ThreadMode;
import cn.talrolor.city.AudioItem;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.NavigationState;
import cn.talrolor.city.NewsView;
import cn.talrolor.city.ProgressListener;
import cn.talrolor.city.ColumnConfigManager;
import cn.talrolor.city.ColumnsView;
import cn.talrolor.city.ColumnsPresenter;
import cn.talrolor.city.NewsPageCallback;
import cn.talrolor.city.RequestCallback;
import cn.talrolor.city.ColumnTabAdapter;
import cn.talrolor.city.AdvHelper;
import butterknife.OnClick;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.MyColumnAdapter;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;
import com.galvovex.wuzhou.view.DragGridView;
import java.util.Collections;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import butterknife.OnTouch;
import cn.talrolor.city.ColumnContract;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.LoadingStateView;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.tvcast.ui.TvCastDetailsFragment;
import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;

/**
 * Several of the interface callbacks declared here have empty bodies, so only the ones with code
 * change state. There are two constructors: the no-argument one leaves the host header views null
 * and tabPosition 0, while the one taking views keeps them so scroll-header variants of the child
 * pages can move the activity's toolbar and banners.
 */
public class NewsViewPagerFragment extends BaseFragment implements NewsViewPagerView, ColumnEvents.Listener, ColumnChangeListener, AudioProgressListener, HomeColumnHelper.Callback, HomeTabListener, ViewPager.OnPageChangeListener, ColumnLocationHelper.LocationCallback, ColumnAdvView, ColumnView, ColumnTabs.Listener, PageListener, NewsView, NavigationState.NavigationListener, ProgressListener, ColumnsView, ColumnTabAdapter.Callback, NewsPageCallback, NewsColumnView, MyColumnAdapter.OnColumnClickListener, ColumnContract.ColumnView, LoadingStateView {

    private static boolean sInitialized;
    public static boolean sScrolling;
    /**
     * Floating advert entry chosen by handleFloatingAdv, which keeps the last type-11 entry it
     * accepts. While it is null, pages built by createFragments get isFloatAdv true. Once it is
     * set, the floating icon may show for news-like columns, and a tap on the icon opens this
     * entry.
     */
    ColumenAdvBean.ListBean advBean;
    private boolean isLoaded;
    /**
     * Parent column of this tab, taken first from the "column" argument and then replaced in
     * onColumnsLoaded. Its accessType and allowUserGroupID decide the access notice. A columnStyle
     * of "新闻icon" keeps the column-editing entry from being appended at the end of the list.
     */
    private NewColumn currentColumn;
    /**
     * Rebuilt by every setupViewPager call over the child fragment manager. initAudioList reads
     * the current page through it, so it stays null until the first build.
     */
    private NewsPagerAdapter pagerAdapter;
    private ArrayList<ColumnsResponse.ChannelBean> channels;
    /**
     * Maps a channel id to its columns. setupColumnViews reads the lists for the channels at
     * indices 2 to 4 to fill the three custom rows.
     */
    private HashMap<Integer, ArrayList<NewColumn>> columnsByType;
    /**
     * True for the tab that follows the user's location, either from the "isHomeLocation" argument
     * or when set in onHiddenChanged. It makes the access check use
     * ReaderApplication.homeLocationColumn, lets setupViewPager start on the column named after
     * the located district, and lowers the page count needed to show the custom icon.
     */
    public boolean isHomeLocation;
    boolean isOneColumnShown;
    private ServiceConnection audioConnection;
    /**
     * First column whose leftSlideFixed is "1", found in onColumnsLoaded. When present,
     * setupViewPager hands it and the column ids to the tab strip with fixedIndex 0.
     */
    public NewColumn fixedColumn;
    /**
     * Binder of the AudioService. It is set when the connection made in onCreate comes up and
     * cleared in onDestroy. Every audio call checks it for null first, so the audio controls do
     * nothing before the service connects.
     */
    private AudioService.AudioBinder audioBinder;
    public NewColumn parentColumn;
    private Intent audioIntent;
    MaidianTracker tracker;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    private String columnId;
    private HomePresenter columnPresenter;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    /**
     * Position of the last selected page whose style is not hidden. onPageSelected writes it for
     * ordinary pages and snaps back to it when a hidden-style page is reached.
     */
    public int selectedIndex;
    /**
     * Id of the channel whose type is 1, set in setupColumnViews. It is part of the my-columns
     * cache key and tells setupColumnGrid which key a grid list belongs under.
     */
    public int defaultShowIndex;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    /**
     * Id of the channel whose type is 0; the adapter of the more-columns grid receives it.
     */
    public int moreCategoryId;
    public int defaultColumnId;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    /**
     * Sends delayed messages to the pager: 1 re-applies the current item after scrolling stops, 2
     * refreshes a newly selected news list page, and 3 snaps back after a hidden-style page.
     */
    FragmentHandler handler;
    private HashMap<String, String> extraParams;
    private NewColumn previousColumn;
    /**
     * Set in onColumnsLoaded when hasAudio is above zero. While it is true and dataLoaded is
     * false, the page list waits for the sub-column reply instead of being built at once.
     */
    boolean hasAudioColumn;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    public NewsAdapter newsAdapter;
    AnimationDrawable voiceAnimation;
    public SubAdapter subAdapter;
    boolean isColumnLoaded;
    /**
     * Integer reported when the floating image finishes loading. FloatingAdv slides the icon by
     * half of this value plus the right-margin dimension.
     */
    int floatingAdvValue = 0;
    /**
     * Id of this tab's parent column, from the "thisAttID" argument. It names the cache keys, goes
     * to the column presenter and to pages as their parent id, keys the tab strip lookup, and lets
     * detachChildFragments find instances of the same tab.
     */
    public int advColumnId = 0;
    private String parentColumnName = "";
    private String columnName = "";
    /**
     * Index of the shown page. setupViewPager clamps it to the page count, setCurrentPosition,
     * selectPosition, turnPage and onPageSelected move it, and getCurrentFragment reads fragments
     * at this index.
     */
    private int currentPosition = 0;
    /**
     * Column whose channel-stay tracking is currently open. When the selected column's name
     * differs, onPageSelected closes tracking for this one and opens it for the new one.
     */
    NewColumn defaultColumn = null;
    private ArrayList<String> columnNames = new ArrayList<>();
    public ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> uncheckedImgUrls = new ArrayList<>();
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    /**
     * Columns shown on the tab strip, in order, including the column-editing entry that
     * createFragments gives no page. It is replaced by onColumnsLoaded, saveColumnList,
     * updateColumns and the editor callbacks.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<NewColumn> visibleColumns = new ArrayList<>();
    /**
     * Pages built by createFragments from columns. It can be shorter than columns, because skipped
     * entries and null pages are not added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Copied from hasRecColumn in onColumnsLoaded. When true, the custom column icon shows
     * whatever the page count.
     */
    private boolean customIconEnabled = false;
    /**
     * Set by taps in the more grids, by drags and by onColumnChanged. restoreColumnsAfterEdit
     * rebuilds the pages only when it is true, and then clears it.
     */
    public boolean columnChanged = false;
    /**
     * True until the first setCurrentPosition call. That call opens channel-stay tracking once and
     * records defaultColumn.
     */
    public boolean isEnabled = true;
    /**
     * Set by createFragments at the first column flagged defaultSwitchPostion 1 whose style is not
     * hidden; after that, later columns no longer move currentPosition. Only refreshFragmentList
     * with preserveCurrentIndex true clears it.
     */
    private boolean defaultSwitchFound = false;
    public int defaultSwitchIndex = 0;
    /**
     * Column presenter created in onFirstUserVisible. saveColumnList asks it for the cache key and
     * skips saving while it is null.
     */
    private BasePresenter columnPresenterHelper = null;
    /**
     * Set together with hasMatchedColumn when getSunColumnsX matches a child column. Neither is
     * cleared anywhere in this class, so later replies keep the earlier outcome in their fallback
     * checks.
     */
    boolean childColumnFound = false;
    boolean hasMatchedColumn = false;
    /**
     * False while a local sub-column request started in onColumnsLoaded is pending. getSunColumnsX
     * sets it true at its end for any non-empty reply.
     */
    boolean dataLoaded = false;
    private boolean isFirstShow = true;
    int retryCount = 0;
    /**
     * Local child column picked in getSunColumnsX or updateLocalColumn. Local pages get it as
     * "childColumn", and handleArticleJump passes it to the link and live article screens.
     */
    private Column homeColumnBean = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Social, activity and TV/radio pages set this flag. onHiddenChanged requires it before
     * posting its TV event.
     */
    private boolean hasNewsViewPagerFragment = false;
    private boolean isNiceTab = true;
    public boolean columnsShown = false;
    public String customColumnName = "";
    /**
     * Makes onPageSelected reset the top background only once while away from the follow-banner
     * page. It is cleared when that page is selected again.
     */
    private boolean followBannerSwitched = false;
    /**
     * When false, onPageSelected skips all follow-banner background handling.
     */
    public boolean isAutoPlay = true;
    /**
     * True while onPageScrolled is being called, and false once the scroll state turns idle.
     * Handler message 1 checks it.
     */
    private boolean pageScrolling = false;
    /**
     * Audio list entries of the current page. They are used to build playlists and are updated in
     * place when subscription events arrive.
     */
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    /**
     * Last state passed to setLocationCheckState. Repeated calls with the same value return at
     * once.
     */
    private boolean isLocationChecked = true;
    /**
     * Key in an article map that holds the question start time. handleArticleJump opens a question
     * article for type "4" only when this value is present, not empty and not the text "null".
     */
    private String questionStartTimeKey = "提问开始时间";
    FrameLayout newsContainer;
    LinearLayout titleLayout;
    /**
     * Host views passed through the second constructor. createFragments gives them to the
     * scroll-header page variants, and animateTopBars moves them back into place.
     */
    Toolbar toolbar;
    LinearLayout headerLayout;
    View headerView;
    View footerView;
    /**
     * Index of this fragment's tab on the home screen. Several checks compare it with the
     * activity's currentIndex, and setupColumnViews reassigns it to the current page index.
     */
    int tabPosition;
    View lineView;

    /**
     * Leaves every host view null and tabPosition 0.
     */
    public NewsViewPagerFragment() {}

    // Shows or hides the tab bar and the restriction error, depending on whether
    // the user may access the current column.
    private void updateNiceTabVisibility() {
        // Tab index the activity shows, or 0 when the host is not HomeActivityNew. It is compared
        // with tabPosition below.
        int index = ((activity instanceof HomeActivityNew)
                ? ((HomeActivityNew) activity).currentIndex : 0);
        if (currentColumn != null) {
            int accessType;
            String groupID;
            // The location tab takes its access rule from the app-wide homeLocationColumn when one
            // is set. Every other tab uses its own parent column.
            if (isHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                groupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            } else {
                accessType = currentColumn.accessType;
                groupID = currentColumn.allowUserGroupID;
            }
            // An accessType of 0 means no restriction, and nothing here changes the tab bar or the
            // notice in that case.
            if (accessType != 0) {
                // Membership requires a logged-in user. checkColumnContainUserGroupID is asked
                // only then, so a logged-out user is never in the group.
                boolean isInGroup = AppFlags.isLogin && ((BaseActivity) activity).checkColumnContainUserGroupID(accessType, groupID);

                // The tab bar is touched only when the user is in the group or when this
                // fragment's tab is the one showing. Example: with the user outside the group,
                // tabPosition 2 and currentIndex 2 hide the bar, while currentIndex 0 leaves the
                // bar as it is.
                if (isInGroup || index == tabPosition) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).flNewsNiceTabContaner.setVisibility(isInGroup ? View.VISIBLE : View.GONE);
                    }
                }

                // The notice shows whenever the user is outside the group, whatever tab is
                // showing.
                showRestrictError(!isInGroup);
            }
        }
    }

    /** 是否已为首个新闻列表决定过下拉搜索栏 */
    private static boolean pendingReload = false;

    /** Set once a logged-in user has tapped the restriction notice; the hint text changes with it. */
    private boolean restrictBypassed;

    /**
     * Content frame from the second constructor. Only the scroll variant of the news list page
     * receives it.
     */
    FrameLayout contentFrame;
    private NewColumn lastNewsColumn;
    LinearLayout llNice;
    View followBanner;
    View bannerView;
    View hiddenView;
    /**
     * Position of the page before the last change. createFragments leaves it at the last index
     * scanned before a default column is found, setupViewPager and onPageSelected copy the current
     * index into it, and onPageSelected reports a click from it to the new column.
     */
    public int previousPosition;

    /**
     * The "isShowIcon" argument, passed on to several pages. When StringUtils.isNumeric accepts
     * it, setupViewPager uses it as the tab strip's colour style.
     */
    private String currentTitle;

    /**
     * 每个栏目对应一个 Fragment，从 ArrayList 参数中读取栏目信息并创建。
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> data) {
        // A detached fragment or a missing context yields an empty list, so the following
        // setupViewPager binds no pages.
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Null or empty input returns before any old child pages are removed.
        if (data == null || data.size() <= 0) {
            return fragments;
        }
        // Removes the child pages of every instance with this advColumnId, this one included,
        // before any new page is made.
        detachChildFragments();
        for (int i = 0; i < data.size(); i++) {
            final NewColumn column = data.get(i);
            final String columnName = column.columnName;
            // The column-editing entry gets no page, so when it is present the page list is one
            // shorter than columns. Example: five columns with the entry last give four pages.
            if (columnName.equals(TwoLineColumnRecyclerView.customColumnName))
                continue;

            // With a single column, its name is kept as customColumnName, which setupViewPager
            // shows as the tab title.
            if (data.size() == 1) {
                customColumnName = columnName;
            }

            // Until a default is found, previousPosition follows i. The first column flagged
            // defaultSwitchPostion 1 whose style is not hidden becomes the start page. Example:
            // flags on columns 1 and 3, with column 1 hidden, give currentPosition 3. With no flag
            // at all, previousPosition ends at the last index and currentPosition keeps its
            // earlier value.
            if (!defaultSwitchFound) {
                previousPosition = i;
                if (column.defaultSwitchPostion == 1) {
                    if (!ColumnStyleUtils.isHiddenStyle(column.columnStyle)) {
                        currentPosition = i;
                        defaultSwitchFound = true;
                        defaultSwitchIndex = i;
                    }
                }
            }

            // 首页第一个栏目：顶部背景加载成功后设置红色顶图透明度
            if (i == 0 && tabPosition == 0) {
                // Alpha is forced to 1 unless the first column is a "新闻" column with topCount
                // above 0 or a "新闻icon" column. A top_style_type of 3, or a top background that
                // has not loaded, leaves the alpha alone.
                if (!((column.topCount > 0 && "新闻".equalsIgnoreCase(column.columnStyle))
                        || "新闻icon".equalsIgnoreCase(column.columnStyle))) {
                    if (this.activity instanceof HomeActivityNew) {
                        int top_style_type = readerApp.configBean.TopNewSetting.top_style_type;
                        boolean ifSetBg = ((HomeActivityNew) this.activity).TopBgisLoadSuccess;
                        if (top_style_type == 3) {

                        } else {
                            if (ifSetBg) {
                                ((HomeActivityNew) this.activity).setTopRedImgAlpha(1.0f, true);
                            }
                        }
                    }
                }
            }

            // Both index keys carry i, the position in data. After a skipped entry, i runs ahead
            // of the page's place in the returned list.
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewpagerIndex", i);
            bundle.putInt("fragmentIndex", i);

            int tradeColumn = 0;
            Fragment fragment = null;
            // tradeColumn comes from the keyword JSON. An empty keyword leaves it 0, and malformed
            // JSON is logged and also leaves it 0.
            try {
                String keyword = column.keyword;
                if (!StringUtils.isEmpty(keyword)) {
                    JSONObject keywordObject = new JSONObject(keyword);
                    tradeColumn = keywordObject.has("tradeColumn")
                            ? keywordObject.optInt("tradeColumn") : 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A trade page needs both the fence switch open_jrnsh_config and tradeColumn 1.
            // Otherwise the column style alone picks the page below.
            if (readerApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradeColumn == 1) {
                fragment = new TradeViewPagerFragment();
                bundle.putInt("currentIndex", i);
                bundle.putInt("thisParentColumnId", advColumnId);
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
                // lastNewsColumn ends up as the last trade, news or local column built in the
                // loop.
                lastNewsColumn = column;
            } else if ("会员投稿".equalsIgnoreCase(column.columnStyle)) {//会员投稿
                fragment = new CreationListFragment();
                bundle.putString("page_type", "2");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("cid", column.columnID);
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle);
            } else if ("社圈".equalsIgnoreCase(column.columnStyle)) { //社圈
                // Here and in every branch below, the scroll variant taking the host views is used
                // only when FenceSetting.isScroll is on, this is tab 0 and isShowToolsBarHeader is
                // "1". Otherwise the no-argument page is made.
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new SocialHubPagerFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new SocialHubPagerFragment();
                }
                // isFloatAdv is true while no floating advert is known yet, because only
                // handleFloatingAdv sets advBean.
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("isShowIcon", currentTitle);
                if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                // onHiddenChanged needs this flag before it posts its TV event.
                hasNewsViewPagerFragment = true;
            } else if ("活动".equalsIgnoreCase(column.columnStyle)) { //活动
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new ActivitesViewPagerFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new ActivitesViewPagerFragment();
                }
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", currentTitle);
                if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                hasNewsViewPagerFragment = true;
            } else if ("音频".equalsIgnoreCase(column.columnStyle)) { // 音频
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new AudioListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new AudioListFragment();
                }
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnID", column.columnID + "");
                bundle.putSerializable("column", column);
                bundle.putString("paentcolumnID", advColumnId + "");
                fragment.setArguments(bundle);
            } else if ("电视".equalsIgnoreCase(column.columnStyle) || "广播".equalsIgnoreCase(column.columnStyle)) {//电视，广播
                // TV and radio columns with show style 3 and at least one sub column get the
                // banner page, and all others get the parent page. Both share the arguments set
                // below.
                if (column.columnShowStyle == 3 && column.hasSubColumn > 0) {
                    fragment = new TvCastBannerFragment();
                    bundle.putInt("currentIndexFragment", i);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TvCastParentFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new TvCastParentFragment();
                    }
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("isShowIcon", currentTitle);
                if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
                hasNewsViewPagerFragment = true;
            } else if ("新闻".equalsIgnoreCase(column.columnStyle)
                    || "新闻icon".equalsIgnoreCase(column.columnStyle)
                    || "推荐".equalsIgnoreCase(column.columnStyle)) {
                // A "wenzheng":1 entry in the keyword JSON turns a news column into an
                // ask-political page. A null or malformed keyword just leaves the flag false.
                boolean wenzhengColumn = false;
                try {
                    JSONObject keywordObject = new JSONObject(column.keyword);
                    wenzhengColumn = keywordObject.has("wenzheng")
                            && keywordObject.getInt("wenzheng") == 1;
                } catch (Exception ignored) {
                }

                if (wenzhengColumn) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskPoliticalParentFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("columnName", column.columnName);
                    bundle.putString("isShowIcon", currentTitle);
                    bundle.putInt("currentIndex", tabPosition);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("parentColumnIsNews", true);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView, contentFrame);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // The shared follow-banner index is assigned only when top_style_type is not
                    // 3, the index is still -1, and a default column has been found by this point.
                    // It then takes currentPosition, and this page gets news_top_banner_bg.
                    // Example: a default at 1 and the first news page at 2 set the index to 1 and
                    // flag the page at 2.
                    if (readerApp.configBean.TopNewSetting.top_style_type == 3) {

                    } else if (readerApp.followBannerScrollIndex == -1) {
                        if (defaultSwitchFound) {
                            readerApp.followBannerScrollIndex = defaultSwitchFound ? currentPosition : i;
                            if (this.activity instanceof HomeActivityNew) {
                                if (((HomeActivityNew) this.activity).getCurrentTabSlideLayout() != null) {
                                    ((HomeActivityNew) this.activity).getCurrentTabSlideLayout().followColumnColorIndex = readerApp.followBannerScrollIndex;
                                } else {
                                    ((HomeActivityNew) this.activity).customFollowColumnColorIndex = readerApp.followBannerScrollIndex;
                                }
                            }
                            bundle.putBoolean("news_top_banner_bg", true);
                        }
                    }
                    // Only the first news or local page built while pendingReload is false can get
                    // the search bar, and only at index 0 with isShowPullSearchBar "1". Example:
                    // when the first news page is at index 1, it sets pendingReload and gets no
                    // bar, and later pages get none until the flag is reset.
                    if (!pendingReload) {
                        pendingReload = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                            bundle.putBoolean("searchbar", true);
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }

                    bundle.putString("paentcolumnID", advColumnId + "");
                    bundle.putBoolean("isFloatAdv", advBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                }
                fragment.setArguments(bundle);
                lastNewsColumn = column;
            } else if ("视频".equalsIgnoreCase(column.columnStyle)) {//视频
                // Video types recognised by TvCastVideoHelper open the TV cast detail page, with
                // the column converted to a ColumnBean. All other video columns get the video list
                // page.
                if (TvCastVideoHelper.getInstance().isTvCastVideo(column.videoType)) {
                    fragment = new TvCastVideoDetailsFragment();
                    bundle.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnRvListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new NewsColumnRvListFragment();
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                }

                bundle.putString("thisParentColumnName", parentColumnName);
                bundle.putString("paentcolumnID", advColumnId + "");
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                bundle.putInt("fragmentIndex", i);
                fragment.setArguments(bundle);
            } else if ("小视频".equalsIgnoreCase(column.columnStyle)) {//小视频
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new SmallVideoFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new SmallVideoFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle);
            } else if ("专栏".equalsIgnoreCase(column.columnStyle)) {//专栏
                fragment = new NewSpecialColumnFragemnt();
                // The special-column page takes the column id as linkID and the column's live
                // address as fileID. Its title and abstract are left empty.
                String linkid = column.getColumnID() + "";
                String fileID = column.getLiveAddress();
                String share_pic = column.getImgUrl();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", linkid);
                bundle.putString("fileID", fileID);
                bundle.putString("switchStyle", column.switchStyle);
                bundle.putInt("columnID", column.getColumnID());
                bundle.putString("titleImageUrl", share_pic);
                bundle.putString("columnFullName", column.getFullColumn());
                bundle.putString("share_pic", column.getImgUrl());
                fragment.setArguments(bundle);
            } else if ("读报".equalsIgnoreCase(column.columnStyle)) {//读报
                // epaper_style 1 selects the app's own EpaperFragment with the column and the
                // current tab. Any other value selects the other EpaperFragment, which gets only
                // the id and the flags.
                if (readerApp.configBean.EpaperSetting.epaper_style == 1) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new EpaperFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new EpaperFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", column.columnID + "");
                    bundle.putSerializable("column", column);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    } else {
                        // Outside HomeActivityNew, ColumnLvPosition is "2" on tab 0 and "1" on
                        // every other tab.
                        bundle.putString("ColumnLvPosition", tabPosition == 0 ? "2" : "1");
                    }
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new cn.talrolor.city.EpaperFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new cn.talrolor.city.EpaperFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", column.columnID + "");
                    fragment.setArguments(bundle);
                }
            } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                // The news id is cut from the link. Example:
                // ".../askPlusColumn?newsid=57_2?version=3" loses "?version=3", keeps
                // "newsid=57_2" after "askPlusColumn?", drops "newsid=", and splits on "_", giving
                // 57. A link without "askPlusColumn?", or with a non-numeric id, throws, and the
                // catch replaces the page with a web view of the link.
                if (column.linkUrl.contains("askPlusColumn")) {//问答+ 跳转
                    try {
                        String splitUrl = column.linkUrl;
                        if (splitUrl.contains("?version"))
                            splitUrl = splitUrl.split("\\?version")[0];

                        String newsParam = splitUrl.split("askPlusColumn\\?")[1]
                                .replace("newsid=", "");
                        String newId = newsParam.split("_")[0];

                        if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskBarPlusDetailFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                        } else {
                            fragment = new AskBarPlusDetailFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("isHome", true);
                        bundle.putSerializable("column", column);
                        if (getActivity() instanceof HomeActivityNew)
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        bundle.putInt("news_id", Integer.parseInt(newId));
                        bundle.putString("news_title", column.columnName);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                        } else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putString("URL", column.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    }
                    // Arguments are attached after either path, so the fallback web page also gets
                    // the bundle built for it.
                    fragment.setArguments(bundle);

                } else if (column.linkUrl.contains("topicColumn")) {
                    // Example: ".../topicColumn/x/15/7?topicDetailType=1&version=3" gives
                    // topicDetailType 1 from the text before "&version". Then "x/15/7" splits into
                    // three parts, and keyword becomes "{topicDetailID:15,discussID:7}" for a
                    // discussion page, while "x/15" gives "{topicDetailID:15}" and the topic
                    // detail page. Without "?topicDetailType" the type stays 2. A non-numeric id
                    // part throws, and the catch shows the link in a web view.
                    try {
                        String splitUrl = column.linkUrl;
                        if (splitUrl.contains("?version")) {
                            splitUrl = splitUrl.split("\\?version")[0];
                        }
                        int topicDetailType = 2;
                        if (splitUrl.contains("?topicDetailType")) {
                            String[] split = splitUrl.split("\\?topicDetailType=");
                            splitUrl = split[0];
                            String s = split[1];
                            if (s.contains("&version")) {
                                topicDetailType = Integer.parseInt(s.split("&version")[0]);
                            } else {
                                if (StringUtils.isEmpty(s)) {
                                    topicDetailType = 2;
                                } else {
                                    topicDetailType = Integer.parseInt(s);
                                }
                            }
                        }
                        String replace = splitUrl.split("topicColumn/")[1].replace("topicColumn/", "");
                        String[] split = replace.split("/");
                        String newsParam = "{";
                        if (split.length >= 3) {
                            for (int i1 = 0; i1 < split.length; i1++) {
                                if (i1 == 1) {
                                    Integer.parseInt(split[1]);
                                    newsParam = newsParam + "topicDetailID:" + split[1];
                                } else if (i1 == 2) {
                                    Integer.parseInt(split[2]);
                                    newsParam = newsParam + ",discussID:" + split[2] + "}";
                                }
                            }
                            // The parsed ids are written into the column's own keyword, so the
                            // NewColumn keeps this value after the page is built.
                            column.keyword = newsParam;
                            if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                    readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new TopicDiscussDetailFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                            } else {
                                fragment = new TopicDiscussDetailFragment();
                            }
                        } else {
                            for (int i1 = 0; i1 < split.length; i1++) {
                                if (i1 == 1) {
                                    Integer.parseInt(split[1]);
                                    newsParam = newsParam + "topicDetailID:" + split[1] + "}";
                                }
                            }
                            column.keyword = newsParam;
                            if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                    readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new TopicPlusColumnDetailRvFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                            } else {
                                fragment = new TopicPlusColumnDetailRvFragment();
                            }
                        }
                        bundle.putInt("topicDetailType", topicDetailType);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putBoolean("isHome", true);
                        bundle.putBoolean("isWebLink", true);
                        bundle.putString("topicTitle", column.fullColumn);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                                readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                        } else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putInt("theParentColumnID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("URL", column.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    }
                    fragment.setArguments(bundle);
                } else if (StringUtils.isXiaoETongUrl(column.linkUrl, context, false)) {
                    fragment = new XiaoETongWebViewFragment();

                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                } else if (StringUtils.isHomeWebUrl(column.linkUrl)) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new HomeWebViewFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putInt("currentIndex", this.tabPosition);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("url", column.linkUrl);
                    fragment.setArguments(bundle);
                } else if (StringUtils.isAiUrl(column.linkUrl)) {//ai
                    fragment = new AiFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putString("url", column.linkUrl);
                    fragment.setArguments(bundle);
                } else if (StringUtils.isSportUrl(column.linkUrl)) {//体育
                    fragment = new SportDetailFragment();
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsWebViewFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new NewsWebViewFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("URL", column.linkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                }
            } else if ("报料".equalsIgnoreCase(column.columnStyle)) { //报料
                // Tip-off types 1 and 3 get the home tip-off page, and every other type gets the
                // tip-off list.
                if (column.getTipOffType() == 1 || column.getTipOffType() == 3) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeBaoliaoFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new HomeBaoliaoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                } else {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new BaoliaoListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new BaoliaoListFragment();
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    fragment.setArguments(bundle);
                }
            } else if ("政情".equalsIgnoreCase(column.columnStyle)) {//政情
                fragment = new HomePoliticalTabFragment();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                fragment.setArguments(bundle);
            } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                // A politicsType of 0 gives the ask-political parent page. Any other value gives
                // the list page, with politicsType passed as text and the ask button shown only
                // for 1. Example: type 2 passes "2" with no button. The list page gets a fresh
                // NewColumn holding only the id and name.
                int showType = column.politicsType;
                if (showType == 0) {
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskPoliticalParentFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("columnName", column.columnName);
                    bundle.putString("isShowIcon", currentTitle);
                    bundle.putInt("currentIndex", tabPosition);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle);
                } else {
                    String columnName1 = "";
                    boolean isShowBtn = false;
                    if (showType == 0) {
                        isShowBtn = false;
                        columnName1 = "";
                    } else if (showType == 1) {
                        isShowBtn = true;
                        columnName1 = showType + "";
                    } else {
                        isShowBtn = false;
                        columnName1 = showType + "";
                    }
                    if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                            readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskPoliticalListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                    } else {
                        fragment = new AskPoliticalListFragment();
                    }
                    NewColumn newColumn = new NewColumn();
                    newColumn.columnID = column.columnID;
                    newColumn.columnName = column.columnName;
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("columnId", "");

                    bundle.putString("politicsType", columnName1);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("isShowAskPoliticalButton", isShowBtn);
                    fragment.setArguments(bundle);
                }
            } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new AskBarPlusColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new AskBarPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {//话题+
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new TopicPlusColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new TopicPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                // A topicDetailType of -1 is passed on as 2.
                if (column.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", column.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) { //话题详情
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new TopicPlusColumnDetailRvFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new TopicPlusColumnDetailRvFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                if (column.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", column.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) { //服务分类
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeServiceFragment2(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeServiceFragment2();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("服务".equalsIgnoreCase(column.columnStyle)) {//服务
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeServiceFragment2(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeServiceFragment2();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {//订阅
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new SubListFragmentK(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new SubListFragmentK();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("书架".equalsIgnoreCase(column.columnStyle)) {//书架
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeServiceBookCaseFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeServiceBookCaseFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle);
            } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {//积分商城
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new HomeScoreMallFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new HomeScoreMallFragment();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnName", column.columnName);
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("url", column.linkUrl);
                fragment.setArguments(bundle);
            } else if ("本地".equalsIgnoreCase(column.columnStyle)) { //本地
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new NewsColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new NewsColumnListFragment();
                }

                if (!pendingReload) {
                    pendingReload = true;

                    if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }

                    if ("1".equalsIgnoreCase(readerApp.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)) {
                        bundle.putBoolean("searchbar", false);
                    }
                } else {
                    bundle.putBoolean("searchbar", false);
                }

                bundle.putString("paentcolumnID", advColumnId + "");
                bundle.putString("localColumnParentColumnID", "" + column.columnID);
                bundle.putBoolean("isFloatAdv", advBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putSerializable("childColumn", homeColumnBean);
                bundle.putString("clickFrom", "top_tab");
                fragment.setArguments(bundle);
                lastNewsColumn = column;
            } else if ("地方".equalsIgnoreCase(column.columnStyle)) {//地方
                fragment = new LocalFragment();
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
            } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // bottom_user_center_style 0 selects HomeUserCenterFragment, and any other value
                // selects UserCenterFragment.
                if (readerApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                    fragment = new HomeUserCenterFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                } else {
                    fragment = new UserCenterFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                }
            } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                ConfigBean.ManaSDKBean manaSDKBean = readerApp.configBean.OverallSetting.ManaSDK;
                // The stream page is built only when the SDK switch is on and the user has agreed
                // to the privacy terms. Otherwise the tab shows a BlankFragment.
                if (manaSDKBean.mana_init_switch_flag && readerApp.isAgreePrivacy) {
                    fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                } else {
                    fragment = new BlankFragment();
                }
            } else {
                // Every style not named above falls back to the news list page.
                if (readerApp.configBean.FenceSetting.isScroll && tabPosition == 0 &&
                        readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    fragment = new NewsColumnListFragment(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
                } else {
                    fragment = new NewsColumnListFragment();
                }

                // "快讯公告" columns never show the floating advert. Other columns follow advBean, as
                // in the other branches.
                if ("快讯公告".equalsIgnoreCase(column.columnStyle)) {
                    bundle.putBoolean("isFloatAdv", false);
                } else {
                    bundle.putBoolean("isFloatAdv", advBean == null);
                }
                bundle.putString("paentcolumnID", advColumnId + "");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                if (readerApp.configBean.TopNewSetting.top_style_type == 3) {

                } else if (readerApp.followBannerScrollIndex == -1) {
                    if (defaultSwitchFound) {
                        readerApp.followBannerScrollIndex = defaultSwitchFound ? currentPosition : i;
                        if (this.activity instanceof HomeActivityNew) {
                            if (((HomeActivityNew) this.activity).getCurrentTabSlideLayout() != null) {
                                ((HomeActivityNew) this.activity).getCurrentTabSlideLayout().followColumnColorIndex = readerApp.followBannerScrollIndex;
                            } else {
                                ((HomeActivityNew) this.activity).customFollowColumnColorIndex = readerApp.followBannerScrollIndex;
                            }
                        }
                        bundle.putBoolean("news_top_banner_bg", true);
                    }
                }
                fragment.setArguments(bundle);
            }

            // A null page is left out, which also makes the page list shorter than the column
            // list.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }
    private HomePresenter homePresenter;
    private ArrayList<NewColumn> savedColumns = new ArrayList<>();

    /**
     * Slides the toolbar and the tab bar back to translationY 0 over 100 ms. When the toolbar
     * animation ends, it restores the header and banner colours, hides the hidden view and sets
     * the status bar flags. It does nothing without a toolbar from the host or when the new home
     * layout is on.
     */
    private void animateTopBars() {
        if (toolbar != null && !appConfig.userNewHome) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(
                    toolbar,
                    "translationY",
                    toolbar.getTranslationY(),
                    0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (headerLayout != null) {
                        // The background is transparent when a theme top background is set.
                        // Otherwise it is white when the configured toolbar color equals the white
                        // resource, and the theme colour (dialogColor) when it does not.
                        headerLayout.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ? 0 : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (bannerView != null) {
                        bannerView.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ? 0 : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    // With the bars back in place, the hidden view is removed from layout.
                    if (hiddenView != null) {
                        hiddenView.setVisibility(View.GONE);
                    }
                    // Only when no theme top background is set: a white toolbar gets dark status
                    // bar icons, and any other colour gets the stable-layout flag.
                    if (StringUtils.isEmpty(themeData.themTopBg)) {
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                }
            });
            anim.setDuration(100);
            anim.start();
            anim.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(
                    llNice,
                    "translationY",
                    llNice.getTranslationY(),
                    0);
            anim2.setDuration(100);
            anim2.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            anim2.start();
        }

    }

    /**
     * Shows or hides the access notice and, on the location tab, mirrors the result into the
     * location check state.
     */
    private void showRestrictError(boolean show) {
        // On the location tab, showing the notice clears the location check state and hiding it
        // sets the state.
        if (NewsViewPagerFragment.this.isHomeLocation) {
            NewsViewPagerFragment.this.setLocationCheckState(!show);
        }

        if (show) {
            // column_restrict_hint is used when the user is logged out or has already tapped the
            // notice. A logged-in user who has not tapped sees column_restrict_hint2.
            restrict_error_tv.setText((NewsViewPagerFragment.this.getResources().getString((restrictBypassed || !AppFlags.isLogin) ? R.string.column_restrict_hint : R.string.column_restrict_hint2)));
            // The click listener is attached only when the notice goes from not visible to
            // visible, so one listener serves each showing.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A tap does something only for logged-out users or after a bypass. A
                        // logged-in user with account info is marked as bypassed and the
                        // visibility is worked out again. Anyone else is sent to CreditLauncher
                        // with isdetail true. A logged-in user who has not bypassed gets no
                        // action.
                        if (restrictBypassed || !AppFlags.isLogin) {
                            if (AppFlags.isLogin && getAccountInfo() != null) {
                                restrictBypassed = true;
                                updateNiceTabVisibility();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(activity, context, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a grid of columns that can be added to the tab. A tap moves the column from the grid's
     * list into columns (unless a column of that name is already there) and into the activity's
     * above adapter. It then writes both lists to the cache and updates the empty hint. The grid
     * list is changed in place, so the caller's list shrinks with each tap.
     */
    private void setupColumnGrid(final CustomGridView gv, final MoreColumnAdapter adapter,
                                 final ArrayList<NewColumn> columns, final TextView emptyText) {
        updateEmptyHint(emptyText, columns.size());

        adapter.setData(columns);

        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int tappedPosition=position;
                // Starts as the defaultShow of the grid's first entry. It is set to 0 when a
                // column is added, and read again from the new first entry below.
                int defaultShowColumn = columns.get(0).defaultShow;
                columnChanged = true;

                // When the first grid entry has column ID -1 and there are other entries, the
                // tapped position is moved one place on, so the entry at index 0 is never the one
                // picked; the unshifted value is kept in tappedPosition for tracking.
                if (columns.size() > 1 && columns.get(0).columnID == -1) {
                    // 首个栏目ID为-1时位置后移一位
                    position += 1;
                }
                NewColumn column = columns.get(position);
                boolean isAlreadyInColumns = false;

                // The scan looks for a column of the same name and also removes any entry named
                // "测试" from columns.
                Iterator<NewColumn> iterator = NewsViewPagerFragment.this.columns.iterator();
                while (iterator.hasNext()) {
                    NewColumn newColumn = iterator.next();
                    if (newColumn.columnName.equals(column.columnName)) {
                        isAlreadyInColumns = true;
                    }
                    if(newColumn.columnName.equals("测试")){
                        iterator.remove();
                    }
                }

                if (!isAlreadyInColumns) {
                    // If the last shown column is the column-editing entry, the new column is
                    // inserted just before it so that entry stays last; otherwise it is appended.
                    if(TwoLineColumnRecyclerView.customColumnName.equals(NewsViewPagerFragment.this.columns.get(NewsViewPagerFragment.this.columns.size() - 1).columnName)){
                        NewsViewPagerFragment.this.columns.add(NewsViewPagerFragment.this.columns.size()-1,column);
                        defaultShowColumn = 0;
                    }else {
                        NewsViewPagerFragment.this.columns.add(column);
                        defaultShowColumn = 0;
                   }
                }

                // The entry leaves the grid even when a column of that name was already in
                // columns.
                columns.remove(position);
                Activity activity=NewsViewPagerFragment.this.activity;
                if(activity instanceof HomeActivityNew){
                    ((HomeActivityNew)activity).aboveAdapter.addColumn(column);
                }
                adapter.notifyDataSetChanged();

                // columns is cached under the my-columns key after every tap, before the grid list
                // is saved.
                CacheManager.getInstance().cacheStore.put(getMyColumnsCacheKey(), NewsViewPagerFragment.this.columns);

                if (columns.size() > 0) {
                    defaultShowColumn = columns.get(0).defaultShow;
                }

                // The grid list goes under the my-columns key when its first entry's defaultShow
                // equals defaultShowIndex, and otherwise under the more-columns key of that value.
                // Example: defaultShowIndex 1 and a first entry with defaultShow 4 on parent 35
                // give "cache_moreColumns_4_35_" plus the version name. If the grid is now empty,
                // the value is 0 after an addition, or else the earlier first entry's defaultShow.
                CacheManager.getInstance().cacheStore.put(((defaultShowColumn == defaultShowIndex) ? getMyColumnsCacheKey() : getMoreColumnsCacheKey(defaultShowColumn)), columns);

                //gridview为空时显示文字提示，否则隐藏
                updateEmptyHint(emptyText, columns.size());
                // Clearing the shared follow-banner index lets the next createFragments assign it
                // again.
                appConfig.followBannerScrollIndex = -1;

                SensorsDataAutoTrackHelper.trackListView(parent, view, tappedPosition);
            }
        });
    }

    private void updateEmptyHint(TextView emptyText, int size) {
        emptyText.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据栏目列表刷新栏目名称、ID和图片地址
     */
    private void updateColumnLists(ArrayList<NewColumn> columns) {
        // All four lists are cleared and refilled in column order, so index i in each refers to
        // the same column.
        columnNames.clear();
        columnIds.clear();
        uncheckedImgUrls.clear();
        checkedImgUrls.clear();
        // The lists include the column-editing entry, so they can hold one more item than the page
        // list built from the same columns.
        for (NewColumn bean : columns) {
            uncheckedImgUrls.add(bean.imgUrlUncheck);
            checkedImgUrls.add(bean.imgUrl);
            columnNames.add(bean.columnName);
            columnIds.add(bean.columnID);
        }
    }

    /**
     * Takes the floating advert reply for a column. Every type-11 entry is accepted except
     * adLinkType 4 while the config's userContribute is 0. Each accepted entry marks the column in
     * FloatingAdvCache, becomes advBean, starts loading its image into the floating icon, and
     * notifies the pages that show floating adverts. When there are several such entries, the last
     * one stays in advBean. A reply whose success flag is false is ignored.
     */
    private void handleFloatingAdv(String columnID, ColumenAdvBean columenAdvBean) {
        if (columenAdvBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> listBeans = columenAdvBean.getList();
            for (int i2 = 0; i2 < listBeans.size(); i2++) {
                ColumenAdvBean.ListBean listBean = listBeans.get(i2);
                if (listBean.getType() == 11) {
                    // With no config response, the link-type check is skipped, so adLinkType 4
                    // entries are accepted.
                    if (appConfig.configresponse != null) {
                        if (listBean.getAdLinkType() == 4)
                            if (appConfig.configresponse.userContribute == 0)
                                continue;
                    }
                    FloatingAdvCache.advColumnMap.put(columnID, true);
                    advBean = listBean;
                    loadImage(listBean.getImgUrl(),
                            imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                @Override
                                public void onFail(Integer errorType) {

                                }

                                @Override
                                public void onSuccess(Integer i) {
                                    // The reported integer becomes the basis of the slide distance
                                    // used by FloatingAdv.
                                    floatingAdvValue = i;
                                }


                                @Override
                                public void onStart() {

                                }
                            });
                    // Only news list, audio list, video list and activity pages are notified.
                    // Other page types are left as they are.
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof NewsColumnListFragment) {
                            ((NewsColumnListFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (fragment instanceof AudioListFragment) {
                            ((AudioListFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (fragment instanceof NewsColumnRvListFragment) {
                            ((NewsColumnRvListFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (fragment instanceof ActivitesViewPagerFragment) {
                            ((ActivitesViewPagerFragment) fragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        }
                    }
                }
            }
        }
    }

    /**
     * Renames every "本地" column in columns and savedColumns to columnName with columnunCheckImg as
     * its image, then rebuilds the pages. Before that, if a "localBean" reply is cached, the child
     * column whose id equals columnId is copied into homeColumnBean. With several matches the last
     * one wins, and with none homeColumnBean is unchanged.
     */
    private void updateLocalColumn(String columnName, String columnId, String columnunCheckImg) {
        if (mCache.getAsObject("localBean") != null) {
            ColumnClassifyResponse localBean = (ColumnClassifyResponse) mCache.getAsObject("localBean");
            for (int i = 0; i < localBean.getColumns().size(); i++) {
                if (localBean.getColumns().get(i).getColumns() != null)
                    for (int j = 0; j < localBean.getColumns().get(i).getColumns().size(); j++) {
                        if ((localBean.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(columnId)) {
                            homeColumnBean.columnStyle = localBean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                            homeColumnBean.columnId = localBean.getColumns().get(i).getColumns().get(j).getColumnID();
                            homeColumnBean.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                            homeColumnBean.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                            homeColumnBean.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                            homeColumnBean.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                            homeColumnBean.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                            homeColumnBean.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                        }
                    }

            }

        }

        // 更新本地栏目的名称和图片
        for (int i = 0; i < columns.size(); i++) {
            if ("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {
                columns.get(i).columnName = columnName;
                columns.get(i).imgUrl = columnunCheckImg;
            }
        }

        for (int i = 0; i < savedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(savedColumns.get(i).columnStyle)) {
                savedColumns.get(i).columnName = columnName;
                savedColumns.get(i).imgUrl = columnunCheckImg;
            }
        }
        // This rebuild keeps defaultSwitchFound and the follow-banner index, so the current page
        // index stays as far as the new page count allows.
        refreshFragmentList(false, false);
    }

    /**
     * Binds the freshly built pages to the pager and the activity's tab strip. It clamps and
     * adjusts currentPosition, selects that page through setCurrentPosition, then configures the
     * TabSlideLayout found for this tab, or hands the columns to a TwoLineColumnRecyclerView. It
     * returns early when the fragment is not attached.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        if (!this.isAdded() || this.isDetached()) return;

        FragmentManager fm = getChildFragmentManager();

        // Tab titles come from columnNames, which updateColumnLists fills just before this call.
        pagerAdapter = new NewsPagerAdapter(fm, fragments, columnNames);

        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);

        // Clamped when the position is past the last fragment. For example, 3 or 5 with 3
        // fragments becomes 2.
        if (currentPosition >= fragments.size()) {
            currentPosition = Math.max(fragments.size() - 1, 0);
        }
        // A column of a hidden style is passed over by moving exactly one position
        // forward.
        if(ColumnStyleUtils.isHiddenStyle(columns.get(currentPosition).columnStyle)){
            currentPosition++;
        }

        // On the location tab, the start moves to the first column, from the current one onward,
        // whose name appears in the located district name (subAdminArea, or featureName when that
        // is empty). Example: district text containing the name of the column at index 4 moves the
        // start from 1 to 4. With no match the start stays.
        if(isHomeLocation){
            if(ColumnCache.getInstance().locationAddress != null){
                Address address = ColumnCache.getInstance().locationAddress;
                String subAdminArea = address.getSubAdminArea();
                if(StringUtils.isEmpty(subAdminArea)){
                    subAdminArea = address.getFeatureName();
                }
                for (int i = currentPosition;i<columns.size();i++){
                    NewColumn newColumn = columns.get(i);
                    if(subAdminArea != null && subAdminArea.contains(newColumn.columnName)){
                        currentPosition = i;
                        break;
                    }
                }
            }
        }

        // previousPosition is set to the start page, so the first onPageSelected does not report a
        // click from an older page.
        previousPosition = currentPosition;

        setCurrentPosition(currentPosition);
        Logger.e(TAG, "" + TAG + "--titles--" + columnNames.toString());

        // Tab strip work stops here if the activity is going away; the pager itself is already
        // bound.
        if (activity == null || isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing())
            return;
        int colorStyle = 0;
        // A numeric currentTitle becomes the colour style, so "2" gives 2. Anything else keeps 0.
        if (StringUtils.isNumeric(currentTitle)) {
            colorStyle = Integer.parseInt(currentTitle);
        }
        // Gray themes ask the tab strip for image style "2", and all others for "0".
        String imgStyle = themeData.themeGray == 1 ? "2" : "0";
        if (activity instanceof HomeActivityNew) {
            View v = ((HomeActivityNew) activity).getTabSlideLayout(advColumnId+"", tabPosition,fragments.size());
            if(v != null) {
                if (v instanceof TabSlideLayout || v instanceof RelativeLayout) {
                    TabSlideLayout tl = v.findViewById(R.id.main_tab_layout);
                    tl.setViewPager(vpNews, colorStyle, uncheckedImgUrls, checkedImgUrls,
                            imgStyle);
                    tl.setInitialPosition(getCurrentPosition());
                    // A fixed column is handed to the tab strip with fixedIndex 0 and the id list,
                    // and the strip is registered with the activity through
                    // setFixedColumnListener.
                    if(fixedColumn != null) {
                        tl.fixedIndex = 0;
                        tl.columnIds = columnIds;
                        tl.fixedColumn = fixedColumn;
                        ((HomeActivityNew) activity).setFixedColumnListener(tl);
                    }
                    // A single page switches the tab into one-column mode. The tab cache gets the
                    // column's name as its title, and columnsShown makes getFragmentCount return 0
                    // and stops the column row from being shown.
                    if (fragments.size() == 1) {
                        if ("".equals(customColumnName)) {
                            if (columnNames.size()>0) {
                                customColumnName = columnNames.get(0);
                            }
                        }
                        ColumnCache.getInstance().tabColumns.get(tabPosition).customColumnName = customColumnName;
                        columnsShown = true;
                    }
                    int currentIndex = ((HomeActivityNew) activity).currentIndex;
                    ((HomeActivityNew) activity).setShowColumns(!columnsShown && (fragments.size() > 0), tabPosition);

                    // Only the tab currently showing updates the activity title and the custom
                    // icon. The icon shows with more than 3 pages, more than 1 on the location
                    // tab, or when customIconEnabled is set. Example: two pages show it on the
                    // location tab but not on any other tab.
                    if (tabPosition < ColumnCache.getInstance().tabColumns.size() && currentIndex == tabPosition) {
                        ((HomeActivityNew) activity).column_title.setText(ColumnCache.getInstance().tabColumns.get(tabPosition).customColumnName);

                        ((HomeActivityNew) activity).setCustomColumnIcon(fragments.size() > (isHomeLocation ? 1 : 3) || customIconEnabled);

                    }
                    // The second argument is true for every tab except the first.
                    tl.setCurrentTab(currentPosition, tabPosition != 0);
                } else if (v instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) v).bindColumns(columns, ((TwoLineColumnRecyclerView) v), this);
                }
            }
        }
    }

    /**
     * Fills the activity's follow-column panel with the given tags, titled with ClassTagManager's
     * current column name. Its edit button opens the tag editor for that column. The host must be
     * HomeActivityNew, since every access is cast.
     */
    private void showFollowColumns(ArrayList<NewColumn.myTagsBean> myTags) {

        ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.VISIBLE);
        ((HomeActivityNew) activity).custom_follow_column_tv.setText(ClassTagManager.getInstance().currentColumn.columnName);
        ((HomeActivityNew) activity).customFollowColumnAdapter = new CustomUnderColumnAdapter2(context);
        ((HomeActivityNew) activity).customFollowColumnAdapter.setTags(myTags);
        ((HomeActivityNew) activity).custom_follow_gridview.setAdapter(((HomeActivityNew) activity).customFollowColumnAdapter);
        ((HomeActivityNew) activity).custom_follow_column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClassTagManager.getInstance().openColumnEdit(activity, ClassTagManager.getInstance().currentColumn.columnID, 1, AppFlags.isLogin);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Records whether the editor changed the columns and refreshes the activity's top editor grid.
     */
    @Override
    public void onColumnChanged(boolean changed) {
        columnChanged = changed;
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.refresh();
        }
    }
    /**
     * Column of the selected page. After onColumnsLoaded it is the first column, and later
     * whatever selectPosition or onPageSelected picks. The location dialog marks it, and onPause
     * and onResume use it for channel-stay tracking.
     */
    public NewColumn selectedColumn;

    /**
     * Slides the floating icon out of view when the event's start flag is set and back when it is
     * clear, each over 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean msg) {
        if (msg.isStart()) {
            if (imgFloatingHomeMsg == null) return;
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(msg.isStart());
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    // The slide distance is half the loaded value plus the right-margin dimension.
                    // Integer halving means 121 gives 60, so with a 16 px margin the icon moves 76
                    // px.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, floatingAdvValue / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size));
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);


                        }
                    });
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.interpolator.linear));
                }
            });

        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(msg.isStart());
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", floatingAdvValue / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size), 0);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.interpolator.linear));
                }
            });

        }

    }

    @Override
    public void onColumnsLoaded(ArrayList<NewColumn> list) {
    }

    @Override
    public void onColumnChanged(NewColumn column, ArrayList<NewColumn> list, ArrayList<NewColumn> list1) {
    }

    /**
     * Opens a dialog that lists the tab's columns in a three-wide grid. Picking one moves the
     * pager there through setCurrentPosition. The current choice is marked by selectedColumn's id.
     */
    public void showLocationDialog() {
        // A second tap within the fast-click window is ignored.
        if (ClickGuard.isFastClick()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(this.mContext, 0, 0, contentView, R.style.HomeLocationDialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TypefaceTextView dialog_title_name = (TypefaceTextView) contentView.findViewById(R.id.dialog_title_name);
        android.widget.GridView gridView = (GridView) contentView.findViewById(R.id.LocationGridView);
        if (mActivity instanceof HomeActivityNew) {
            int locationColumID = ColumnCache.getInstance().homeColumns.get(((HomeActivityNew) mActivity).currentIndex).columnID;
        }
        // selectedColumn is only assigned by selectPosition, so that must run before this dialog
        // is opened.
        ColumnLocationAdapter adapter = new ColumnLocationAdapter(mContext, columns, selectedColumn.columnID);
        gridView.setAdapter(adapter);
        gridView.setScrollBarSize(DensityUtils.dip2px(mContext, 1));
        int size = columns.size() == 0 ? 1 : columns.size();

        android.view.ViewGroup.LayoutParams gvLayout = gridView.getLayoutParams();
        // The height is 50 dp per row of three for up to 12 columns, and a fixed 200 dp beyond
        // that. Example: 7 columns give ceil(2.33) = 3 rows and 150 dp, and 13 columns give 200
        // dp. An empty list counts as one column, giving one row.
        float pageNum = (float) (size / 3.0);
        double pageNum2 = Math.ceil(Double.valueOf(pageNum));
        pageNum2 = Float.valueOf(pageNum) <= 0 ? 1 : pageNum2;
        if (size <= 12) {
            gvLayout.height = DensityUtils.dip2px(mContext, 50 * (new Double(pageNum2).intValue()));
        } else {
            gvLayout.height = DensityUtils.dip2px(mContext, 200);
        }
        gridView.setLayoutParams(gvLayout);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The grid position is used directly as the column index.
                setCurrentPosition(position);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        ImageView btn_close = (ImageView) contentView.findViewById(R.id.btn_close);
        dialog_title_name.setText("点击" + readApp.configBean.ListFunctionSetting.HomeLocationButtonName);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Removes the child pages of every NewsViewPagerFragment in the parent fragment manager whose
     * advColumnId equals this one's, this instance included. Each match gets one transaction that
     * detaches and removes its children. The transaction is committed with
     * commitAllowingStateLoss, which is allowed even after the state is saved. Any exception is
     * printed and ignored.
     */
    public void detachChildFragments() {
        try {
            if (getChildFragmentManager() != null && getFragmentManager() != null) {
                List<Fragment> childFragmentsList = getFragmentManager().getFragments();
                if (childFragmentsList != null)
                    for (int j = 0; j < childFragmentsList.size(); j++) {
                        Fragment fragment = childFragmentsList.get(j);
                        if (fragment instanceof NewsViewPagerFragment) {
                            NewsViewPagerFragment tempChild = (NewsViewPagerFragment) fragment;
                            int childID = tempChild.advColumnId;
                            if (advColumnId == childID) {
                                FragmentManager childManager = fragment.getChildFragmentManager();
                                List<Fragment> childFragments = childManager.getFragments();
                                FragmentTransaction ft = childManager.beginTransaction();
                                for (int i = 0; i < childFragments.size(); i++) {
                                    // Only children that are both not added and already detached
                                    // are left in place.
                                    if (childFragments.get(i).isAdded() || !childFragments.get(i).isDetached()) {
                                        ft.detach(childFragments.get(i));
                                        ft.remove(childFragments.get(i));
                                    }
                                }
                                ft.commitAllowingStateLoss();
                            }
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live list, not a copy, so callers see later changes and their own changes reach
     * this fragment.
     */
    public ArrayList<NewColumn> getColumnList() {
        return columns;
    }

    /**
     * In one-column mode, the tab reports no pages to its callers.
     */
    public int getFragmentCount() {
        if (columnsShown) {
            return 0;
        }
        return fragments.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null for a negative index or for one past the end of the page list.
     */
    public Fragment getCurrentFragment() {
        if (currentPosition < 0) return null;
        if (fragments.size() > currentPosition) {
            return fragments.get(currentPosition);
        }
        return null;
    }
    int homeTabIndex;

    /**
     * Reads the tab's arguments. A missing bundle throws at the first read and leaves every field
     * at its default; the exception is only printed.
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        try {
            advColumnId = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            currentTitle = getArguments().getString("isShowIcon");
            // homeTabIndex is the home tab index passed in. refreshFragmentList uses it, not
            // tabPosition, to look up the two-line strip.
            homeTabIndex = getArguments().getInt("currentIndex");
            isHomeLocation = getArguments().getBoolean("isHomeLocation");
            currentColumn = (NewColumn) getArguments().getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key for a more-columns list. Example: tab 4 on parent 35 gives "cache_moreColumns_4_35_"
     * followed by the app version name, so a new version starts with fresh entries.
     */
    public String getMoreColumnsCacheKey(int tab) {
        return "cache_moreColumns_" + tab + "_" + this.advColumnId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Built the same way from defaultShowIndex, so the key changes when setupColumnViews assigns a
     * new my-channel id.
     */
    public String getMyColumnsCacheKey() {
        return "cache_myColumns_" + defaultShowIndex + "_" + this.advColumnId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    /**
     * Returns the first page, but only while currentPosition lies within the page list.
     */
    public Fragment getFirstFragment() {
        if (currentPosition >= 0 && fragments.size() > 0 && fragments.size() > currentPosition) {
            return fragments.get(0);
        }
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        Logger.info(TAG, TAG + "-initViewsAndEvents-");
        // Registration is skipped when the fragment is already registered, because EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A tap opens advBean when a floating advert was found; otherwise only the click is
        // tracked.
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (advBean != null) {
                    ActivityLauncher.openAdv(mActivity, advBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_check_home_location.setVisibility(View.GONE);
        if (readApp.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1"))
            isOneColumnShown = true;
        else
            isOneColumnShown = false;
        // Keeps two pages on each side of the current one alive in the pager.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        if (handler == null) {
            handler = new FragmentHandler(this);
        }
    }

    public ViewPagerSlide getViewPager() {
        return vpNews;
    }

    /**
     * Records the check state only when it changes, the location button exists and
     * isAutoCheckLocationColumn is on. Nothing else is updated here.
     */
    public void setLocationCheckState(boolean isCheck) {
        if (isCheck == isLocationChecked) return;
        if (btn_check_home_location != null && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            if (isCheck) {
                isLocationChecked = true;
            } else {
                isLocationChecked = false;
            }

        }
    }

    /**
     * Creates the column presenter on the first visit, with this fragment as its view and
     * advColumnId as the parent id, then starts it.
     */
    @Override
    protected void onFirstUserVisible() {
        Logger.info(TAG, TAG + "-onFirstUserVisible-");
        columnPresenterHelper = new ColumnPresenter(mActivity, extraParams, true, mContext, this, advColumnId, readApp);
        columnPresenterHelper.initialize();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Re-checks access, then offers the advert of lastNewsColumn. That happens only after a trade,
     * news or local page was built, when no advert dialog is showing, the column's style takes
     * adverts, advMap has no entry for its id, and the activity grants permission. onResume also
     * calls this method.
     */
    @Override
    protected void onUserVisible() {
        updateNiceTabVisibility();
        AdvHelper advDialogManager = AdvHelper.create(mContext, mActivity);
        if (lastNewsColumn == null) return;
        if (advDialogManager.isAdvShowing()) return;
        Boolean showed = ReaderApplication.getInstace().advMap.get(String.valueOf(this.lastNewsColumn.getColumnID()));
        if (AdvHelper.isAdvColumnStyle(this.lastNewsColumn.columnStyle) && showed == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(this.lastNewsColumn, this.currentColumn)) {
            advDialogManager.showColumnAdv(String.valueOf(this.lastNewsColumn.getColumnID()));
        }
    }

    /**
     * Opens the screen for an audio article map according to its articleType: "0" and "7" open
     * news, "1" images, "2" video and "3" special. "4" opens a question when the question start
     * time is set and a link otherwise, "6" opens live and "8" a link. Null or empty maps and
     * unknown types do nothing. The news and image screens get lastNewsColumn's id.
     */
    public void handleArticleJump(HashMap<String, String> articleMap) {
        if (isDetached()) return;
        if (articleMap == null || (articleMap != null && articleMap.isEmpty())) return;
        String articleType = JsonUtils.getString(articleMap, "articleType");
        int currentColumnId = this.lastNewsColumn.columnID;

        String createTime = articleMap.get(questionStartTimeKey);
        if ("4".equalsIgnoreCase(articleType) && createTime != null && !"null".equalsIgnoreCase(createTime) && createTime.length() > 0) {
            ActivityLauncher.openQuestionArticle(mContext, articleMap);
        } else if ("0".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openNewsArticle(mContext, articleMap, currentColumnId);
        } else if ("2".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openVideoArticle(mContext, articleMap, ExchangeColumnBean.exchangeNewColumn(this.lastNewsColumn));
        } else if ("1".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openImageArticle(mContext, articleMap, currentColumnId);
        } else if ("3".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openSpecialArticle(mContext, articleMap);
        } else if ("4".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openLinkArticle(mContext, articleMap, articleType, homeColumnBean);
        } else if ("6".equalsIgnoreCase(articleType)) {
            ActivityLauncher.openLiveArticle(mContext, articleMap, homeColumnBean);
        } else if ("7".equals(articleType)) {
            ActivityLauncher.openNewsArticle(mContext, articleMap, currentColumnId);
        } else if ("8".equals(articleType)) {
            ActivityLauncher.openLinkArticle(mContext, articleMap, articleType, homeColumnBean);
        }
    }

    /**
     * Rebuilds the pages from columns on a later pass of the UI thread. preserveCurrentIndex true
     * clears the follow-banner index and defaultSwitchFound, so createFragments picks the start
     * page again from defaultSwitchPostion. preserveCurrentRecycle true also pushes the columns
     * into the two-line tab strip. An exception while posting is logged, but one inside the posted
     * task is not caught here.
     */
    public void refreshFragmentList(boolean preserveCurrentRecycle, boolean preserveCurrentIndex) {
        try {
            if (preserveCurrentIndex) {
                readApp.followBannerScrollIndex = -1;
                defaultSwitchFound = false;
            }
            // Posting to the decor view defers the rebuild until the current call stack has
            // returned.
            mActivity.getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // The order matters: pages first, then the title and image lists, then the
                    // pager, which reads both.
                    fragments = createFragments(columns);
                    updateColumnLists(columns);
                    setupViewPager(fragments);
                    if (preserveCurrentRecycle) {
                        if (mActivity instanceof HomeActivityNew) {
                            HomeActivityNew han = (HomeActivityNew) mActivity;
                            String moduleTag = "" + advColumnId;
                            View tabSlideView = han.getTabSlideLayout(moduleTag, homeTabIndex, fragments != null ? fragments.size() : -1);
                            if (tabSlideView != null) {
                                if (tabSlideView instanceof TwoLineColumnRecyclerView) {
                                    TwoLineColumnAdapter columnAdapter = ((TwoLineColumnRecyclerView) tabSlideView).adapter;
                                    if (columnAdapter != null) {
                                        columnAdapter.setColumns(columns);
                                    }
                                }
                            }
                        }
                    }

                    // On foldable screens the toolbar content is refreshed for the activity's
                    // current column.
                    if (readApp.isFoldScreen) {//折叠屏切换toolBar
                        ((HomeActivityNew) mActivity).setToolBarShowContent(((HomeActivityNew) mActivity).currentColumn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "refreshFragmentList函数catch");
        }
    }

    /**
     * Moves the pager to position without animation and records page visits. position and
     * previousPosition are clamped to the last column index, so 9 with 6 columns becomes 5. A
     * hidden-style column is passed over by moving one forward. Only the first call opens
     * channel-stay tracking and sets defaultColumn. A column advert is shown when none is showing,
     * the style takes adverts, advMap has no entry for it, and permission is granted.
     */
    public void setCurrentPosition(int position) {
        if (position >= columns.size())
            position = columns.size() - 1;
        if (previousPosition >= columns.size())
            previousPosition = columns.size() - 1;

        if (ColumnStyleUtils.isHiddenStyle(this.columns.get(position).columnStyle)) {
            position++;
        }
        currentPosition = position;
        Logger.info(TAG, TAG + "-setCurrentPosition-" + (position));
        if (vpNews != null) {
            vpNews.setCurrentItem(position, false);
        }
        NewColumn column = columns.get(position);
        //添加栏目统计
        if (column != null) {
            if (isEnabled) {
                EventTracker.getInstance().trackChannelRemain(column, parentColumnName, true);
                defaultColumn = column;
                isEnabled = false;
            }
            EventTracker.getInstance().trackPageVisit(column.columnName, column.columnStyle, "" + column.columnID, false);
        }

        AdvHelper advDialogManager = AdvHelper.create(mContext, mActivity);
        if (advDialogManager.isAdvShowing()) {
            return;
        }
        Boolean showed = ReaderApplication.getInstace().advMap.get(String.valueOf(column.getColumnID()));
        if (AdvHelper.isAdvColumnStyle(column.columnStyle) && showed == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(column, currentColumn)) {

            advDialogManager.showColumnAdv(String.valueOf(column.getColumnID()));
        }
    }


    /**
     * Records a selection without moving the pager. previousPosition takes the old index, and
     * currentPosition, selectedIndex and selectedColumn take the new one. Negative input becomes
     * 0, and a hidden-style column is ignored, so nothing changes.
     */
    public void selectPosition(int selectedIndex) {
        if (selectedIndex < 0)
            selectedIndex = 0;
        if (ColumnStyleUtils.isHiddenStyle(this.columns.get(selectedIndex).columnStyle)
        ) {
            return;
        }
        previousPosition = currentPosition;
        currentPosition = selectedIndex;
        this.selectedIndex = selectedIndex;
        selectedColumn = this.columns.get(selectedIndex);
    }
    private ArrayList<NewColumn> cachedColumns = new ArrayList<>();
    /**
     * Flag from the last initAudioList call: whether the list was supplied by the caller or had to
     * be read from the current page.
     */
    boolean audioListLoaded;

    /**
     * Handles the reply with the sub columns of the local column and picks one child into
     * homeColumnBean. Without sub columns, the top column is used. Otherwise children of visible
     * groups are matched against a cached "selectTabID", or, when none is cached, against
     * CityHolder's names; only styles "新闻", "新闻icon" and "生活" qualify. With no match, the fallback
     * below picks a child. The chosen name and image then rename the local tab.
     */
    @Override
    public void getSunColumnsX(String reponseStr) {
        if (this.isDetached() || !isAdded() || activity == null)
            return;
        String columnName = "";
        String columnImg = "";
        // A null or empty reply changes nothing and leaves dataLoaded false.
        if (reponseStr != null && !reponseStr.equals("")) {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(reponseStr);
            if (response != null) {
                // The top column is used when the reply has no top column, the top column has no
                // sub columns, or the list is empty. A missing top column returns before
                // dataLoaded is set.
                if (response.getColumn() == null || !(response.getColumn().getHasSubColumn() > 0) || !(response.getColumns()
                        .size() > 0)) {
                    if (response.getColumn() == null)
                        return;
                    homeColumnBean.columnStyle = response.getColumn().getColumnStyle();
                    homeColumnBean.columnId = response.getColumn().getColumnID();
                    homeColumnBean.columnName = response.getColumn().getColumnName();
                    homeColumnBean.setColumnImgUrl(response.getColumn().getImgUrl());
                    homeColumnBean.setFullNodeName(response.getColumn().getFullColumn());
                    homeColumnBean.hasSubColumn = response.getColumn().getHasSubColumn();
                    homeColumnBean.topCount = response.getColumn().getTopCount();
                    homeColumnBean.setDescription(response.getColumn().getDescription());
                    columnName = response.getColumn().getColumnName();
                    columnImg = response.getColumn().getImgUrl();
                } else {
                    for (int i = 0; i < response.getColumns().size(); i++) {
                        if (!(response.getColumns().get(i).getIsHide() == 0 &&
                                response.getColumns().get(i).getColumns() != null && response.getColumns().get(i)
                                .getColumns()
                                .size() > 0)) {
                            // A group without visible children falls back to the top column only
                            // while no match has been found. childColumnFound is a field, so a
                            // match from an earlier call also suppresses this.
                            if (!childColumnFound && response.getColumn() != null) {
                                homeColumnBean.columnStyle = response.getColumn().getColumnStyle();
                                homeColumnBean.columnId = response.getColumn().getColumnID();
                                homeColumnBean.columnName = response.getColumn().getColumnName();
                                homeColumnBean.setColumnImgUrl(response.getColumn().getImgUrl());
                                homeColumnBean.setFullNodeName(response.getColumn().getFullColumn());
                                homeColumnBean.hasSubColumn = response.getColumn().getHasSubColumn();
                                homeColumnBean.topCount = response.getColumn().getTopCount();
                                homeColumnBean.setDescription(response.getColumn().getDescription());
                                columnName = response.getColumn().getColumnName();
                                columnImg = response.getColumn().getImgUrl();
                            }
                        } else {
                            for (int j = 0; j < response.getColumns().get(i).getColumns().size(); j++) {
                                // selectTabID is read from the cache for every child. When it is
                                // set, only a child with that id can match, and CityHolder's names
                                // are not consulted.
                                String id = mCache.getAsString("selectTabID");
                                if (id != null) {
                                    if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && id.equals(
                                            response.getColumns().get(i).getColumns()
                                                    .get(j).getColumnID() + "") &&
                                            ("新闻".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns().get(j)
                                                    .getColumnStyle())
                                                    || "新闻icon".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle())
                                                    || "生活".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle()))) {
                                        childColumnFound = true;
                                        hasMatchedColumn = true;
                                        homeColumnBean.setColumnStyle(response.getColumns()
                                                .get(i).getColumns()
                                                .get(j).getColumnStyle());
                                        homeColumnBean.setColumnId(response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnID());
                                        homeColumnBean.setColumnName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getColumnName());
                                        homeColumnBean.setColumnImgUrl(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getImgUrl());
                                        homeColumnBean.setFullNodeName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getFullColumn());
                                        homeColumnBean.hasSubColumn = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getHasSubColumn();
                                        homeColumnBean.topCount = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getTopCount();
                                        homeColumnBean.setDescription(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getDescription());
                                        columnName = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnName();
                                        columnImg = response.getColumns().get(i).getColumns()
                                                .get(j).getImgUrl();
                                        // The break leaves only the child loop. Later groups are
                                        // still scanned, and a match there overwrites this one.
                                        break;
                                    }
                                } else {
                                    if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 &&
                                            CityHolder.getNames().indexOf(response.getColumns().get(i).getColumns()
                                                    .get(j).getColumnName()) != -1 &&
                                            ("新闻".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns().get(j)
                                                    .getColumnStyle())
                                                    || "新闻icon".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle())
                                                    || "生活".equalsIgnoreCase(response.getColumns()
                                                    .get(i).getColumns()
                                                    .get(j).getColumnStyle()))
                                    ) {
                                        childColumnFound = true;
                                        hasMatchedColumn = true;
                                        homeColumnBean.setColumnStyle(response.getColumns()
                                                .get(i).getColumns()
                                                .get(j).getColumnStyle());
                                        homeColumnBean.setColumnId(response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnID());
                                        homeColumnBean.setColumnName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getColumnName());
                                        homeColumnBean.setColumnImgUrl(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getImgUrl());
                                        homeColumnBean.setFullNodeName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getFullColumn());
                                        homeColumnBean.hasSubColumn = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getHasSubColumn();
                                        homeColumnBean.topCount = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getTopCount();
                                        homeColumnBean.setDescription(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getDescription());
                                        columnName = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnName();
                                        columnImg = response.getColumns().get(i).getColumns()
                                                .get(j).getImgUrl();
                                        break;
                                    }
                                }

                            }
                        }
                    }
                    //上述都未执行 兜底执行

                    if (!childColumnFound) {
                        // The fallback walks the groups from last to first. A group with no
                        // visible children sets the top column. A group with children sets each
                        // visible child from last to first, so its lowest visible child wins.
                        // Example: group 0 with children [hidden, c] and an empty group 1 end with
                        // c, because group 0 is processed last.
                        for (int i = response.getColumns().size() - 1; i >= 0; i--) {
                            if (!(response.getColumns().get(i).getIsHide() == 0 &&
                                    response.getColumns().get(i).getColumns() != null && response.getColumns().get(i)
                                    .getColumns()
                                    .size() > 0)) {
                                homeColumnBean.columnStyle = response.getColumn().getColumnStyle();
                                homeColumnBean.columnId = response.getColumn().getColumnID();
                                homeColumnBean.columnName = response.getColumn().getColumnName();
                                homeColumnBean.setColumnImgUrl(response.getColumn().getImgUrl());
                                homeColumnBean.setFullNodeName(response.getColumn().getFullColumn());
                                homeColumnBean.hasSubColumn = response.getColumn().getHasSubColumn();
                                homeColumnBean.topCount = response.getColumn().getTopCount();
                                homeColumnBean.setDescription(response.getColumn().getDescription());
                                columnName = response.getColumn().getColumnName();
                                columnImg = response.getColumn().getImgUrl();
                            } else {
                                for (int j = response.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                    if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0
                                            && !hasMatchedColumn) {
                                        homeColumnBean.columnStyle = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnStyle();
                                        homeColumnBean.columnId = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnID();
                                        homeColumnBean.setColumnName(response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getColumnName());
                                        homeColumnBean.setColumnImgUrl(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getImgUrl());
                                        homeColumnBean.setFullNodeName(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getFullColumn());
                                        homeColumnBean.hasSubColumn = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getHasSubColumn();
                                        homeColumnBean.topCount = response.getColumns().get(i)
                                                .getColumns().get(j)
                                                .getTopCount();
                                        homeColumnBean.setDescription(response.getColumns()
                                                .get(i).getColumns().get(j)
                                                .getDescription());
                                        columnName = response.getColumns().get(i).getColumns()
                                                .get(j)
                                                .getColumnName();
                                        columnImg = response.getColumns().get(i).getColumns()
                                                .get(j)
                                                .getImgUrl();
                                    }
                                }
                            }
                        }
                    }
                }
                // Clearing the static flag lets the first news or local page of the rebuild that
                // follows claim the search bar again.
                pendingReload = false;
                // columnName and columnImg stay empty when no branch picked a column. For example,
                // childColumnFound was already true from an earlier call and nothing matches in
                // this response.
                updateLocalColumn(columnName, "0", columnImg);
                // The reply is cached as "localBean" for later updateLocalColumn lookups.
                mCache.put("localBean", response);
            }
            dataLoaded = true;
        }

    }


    /**
     * Sticky message events re-run the access check for restricted tabs. The location tab uses
     * homeLocationColumn's rule when it is set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.Message message) {
        if (message == null) return;
        if (currentColumn == null)
            return;
        int accessType = currentColumn.accessType;
        String allowUserGroupID = currentColumn.allowUserGroupID;
        if (isHomeLocation) {
            if (ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }
        }
        if (accessType != 0) {
            updateNiceTabVisibility();
        }
    }

    // Moves the pager one page back (previous == true) or forward.
    public void turnPage(boolean previous) {
        Logger.log("setCurrentPositionFromEpaper1", "" + currentPosition);
        // Going back stops at 0. The pager then moves without animation.
        if (previous) {
            if (currentPosition <= 0) {
                currentPosition = 0;
            } else {
                --currentPosition;
            }
        } else {
            if (currentPosition >= fragments.size()) {
                currentPosition = fragments.size() - 1;
            } else {
                ++currentPosition;
            }
        }
        if (vpNews != null)
            vpNews.setCurrentItem(currentPosition, false);
        Logger.log("setCurrentPositionFromEpaper2", "" + currentPosition);
    }

    @Override
    public void hideLoading() {

    }


    /**
     * Closes column editing. It turns off touch editing on the top grid. When columnChanged is
     * set, it clears the flag, expands an unfolded followed column into its tag columns, saves the
     * list, and rebuilds the pages with the two-line strip updated. Navigation is unlocked in
     * every case.
     */
    public void restoreColumnsAfterEdit() {
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.touchEnabled = false;
            ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener
                    (false);
        }
        if (columnChanged) {
            columnChanged = false;
            try {
                // The cast and the list accesses run inside the try, so any failure skips the rest
                // of the reshaping but still saves and rebuilds.
                int clickCurrentPos = ((HomeActivityNew) activity).aboveAdapter.clickPosition;
                // An index of -1 means nothing was clicked. A followed column with tags and the
                // unfold style is replaced in place by one column per tag. Example: tags [t1, t2]
                // at index 3 become columns 3 and 4.
                if (clickCurrentPos != -1 && "关注".equals(columns.get(clickCurrentPos).columnStyle)) {
                    if (columns.get(clickCurrentPos).getMyTags().size() > 0 &&
                            columns.get(clickCurrentPos).isColumnUnfoldStyle()) {
                        columns.remove(clickCurrentPos);
                        ArrayList<NewColumn.myTagsBean> myTags = ClassTagManager.getInstance().getMyTags();
                        for (int i = 0; i < myTags.size(); i++) {
                            NewColumn.myTagsBean myTag = myTags.get(i);
                            columns.add(clickCurrentPos + i, ClassTagManager.createColumn(myTag, ClassTagManager
                                    .getInstance().currentColumn.defaultShow));
                        }
                    }
                }
                // Unless the current column has style "新闻icon", the column-editing entry is put
                // last. A null currentColumn throws here and skips it.
                if (!"新闻icon".equals(currentColumn.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.ensureCustomColumnAtEnd(columns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept for the next start, where the column presenter reads it back.
            saveColumnList(columns);
            refreshFragmentList(true, false);
        }
        NavigationState.navigationLocked = false;
    }

    /**
     * Builds the audio service playlist. When audioListLoaded is false, the list, newsAdapter and
     * subAdapter are taken from the current page if it is a news list page, and the floating
     * player is shown. When it is true, the given list is used and only the playlist is set.
     * Entries with "recID" are skipped. The entry now playing refreshes the service's map data and
     * is kept, and other entries are kept only with a non-empty fileID, title and file.
     */
    @Override
    public void initAudioList(boolean audioListLoaded, ArrayList<HashMap<String, String>> audioList) {
        this.audioListLoaded = audioListLoaded;
        if (!audioListLoaded) {
            // pagerAdapter must already exist, so this path needs a built pager.
            Fragment mFragment = pagerAdapter.getFragment(currentPosition);
            if (mFragment instanceof NewsColumnListFragment) {
                NewsColumnListFragment mNewsColumnListFragment = (NewsColumnListFragment) mFragment;
                newsAdapter = mNewsColumnListFragment.newsAdapter;
                subAdapter = mNewsColumnListFragment.subAdapter;
                this.audioList = mNewsColumnListFragment.audioList;
                ArrayList<AudioItem> data = new ArrayList<>();
                for (int i = 0; i < this.audioList.size(); i++) {
                    if (!this.audioList.get(i).containsKey("recID")) {
                        if (this.audioList.get(i).containsKey("fileID") && audioBinder != null && this.audioList
                                .get(i).get
                                        ("fileID")
                                .equals(audioBinder
                                        .getService().getCurrentItem()
                                        .getFileId())) {
                            audioBinder.getService().setAudioMapData(this.audioList.get(i));
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        } else if (this.audioList.get(i).containsKey("fileID") && !StringUtils.isEmpty(this.audioList
                                .get(i).get
                                        ("fileID")) && this.audioList.get(i).containsKey
                                ("音频标题") && !StringUtils
                                .isEmpty(this.audioList.get
                                        (i)
                                        .get
                                                ("音频标题"))
                                && this.audioList.get(i).containsKey
                                ("音频文件") && !StringUtils.isEmpty
                                (this.audioList.get
                                        (i)
                                        .get
                                                ("音频文件")))

                        {
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        }
                    }

                }
                if (data.size() > 0) {
                    if (audioBinder != null) {
                        audioBinder.getService().setPlaylist(data);
                        if (data.size() > 0) {
                            // Floating player setup is posted to the decor view. The player is
                            // shown only if it is not already showing, and it is refreshed in
                            // either case.
                            activity.getWindow().peekDecorView().post(new Runnable() {
                                @Override
                                public void run() {
                                    AudioNotificationManager.getInstance().audioPlayer = audioBinder;
                                    AudioNotificationManager.getInstance().context = context;
                                    if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                        AudioNotificationManager.getInstance().showFloatingView();
                                    }
                                    AudioNotificationManager.getInstance().refresh();
                                }
                            });
                        }
                    }
                }

            }
        } else {
            if (audioList != null) {
                this.audioList = audioList;
                ArrayList<AudioItem> data = new ArrayList<>();
                for (int i = 0; i < this.audioList.size(); i++) {
                    if (!this.audioList.get(i).containsKey("recID")) {
                        if (this.audioList.get(i).containsKey("fileID") && audioBinder != null && this.audioList
                                .get(i).get
                                        ("fileID")
                                .equals(audioBinder
                                        .getService().getCurrentItem()
                                        .getFileId())) {
                            audioBinder.getService().setAudioMapData(this.audioList.get(i));
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        } else if (this.audioList.get(i).containsKey("fileID") && !StringUtils.isEmpty(this.audioList
                                .get(i).get
                                        ("fileID")) && this.audioList.get(i).containsKey
                                ("音频标题") && !StringUtils
                                .isEmpty(this.audioList.get
                                        (i)
                                        .get
                                                ("音频标题"))
                                && this.audioList.get(i).containsKey
                                ("音频文件") && !StringUtils.isEmpty
                                (this.audioList.get
                                        (i)
                                        .get
                                                ("音频文件")))

                        {
                            data.add(new AudioItem(this.audioList.get(i).get
                                    ("fileID"),
                                    this.audioList.get(i).get
                                            ("音频标题"),
                                    this.audioList.get(i).get
                                            ("音频文件"), this.audioList
                                    .get(i).get
                                            ("pic1")));
                        }
                    }

                }
                if (data.size() > 0) {
                    if (audioBinder != null)
                        audioBinder.getService().setPlaylist(data);
                }
            }

        }
    }
    private String columnKey;
    private ArrayList<NewColumn> secondaryColumns = new ArrayList<>();
    /**
     * Channel list from onColumnsLoaded. Type 1 names the my row, type 0 names the more row, and
     * the entries at indices 2 to 4 become the custom rows.
     */
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;


    /**
     * Shows the current column's advert if one is due, sets the floating icon's visibility for the
     * current style, and requests the floating advert of this tab.
     */
    public void loadCurrentColumnAdv() {
        // Returns when currentPosition is past the list, for example 3 with three columns.
        if (columns == null||columns.size()<=currentPosition){
            return;
        }
        // This local variable shadows the field. The permission check below passes the field as
        // the parent column.
        NewColumn currentColumn = columns.get(currentPosition);
        AdvHelper advHelper = AdvHelper.create(context, activity);
        if (advHelper.isAdvShowing()){
            return;
        }
        Boolean isAdvColumn = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
        if (AdvHelper.isAdvColumnStyle(currentColumn.columnStyle) && (isAdvColumn == null)&&((BaseActivity) getActivity()).checkAdvDialogHasPermission(currentColumn,this.currentColumn)) { //广告类型的栏目
            advHelper.showColumnAdv(String.valueOf(currentColumn.getColumnID()));
        }
        // The icon shows for the six news-like styles only if advBean is already set, and any
        // other style hides it. The reply below sets advBean but does not change the icon's
        // visibility.
        if (currentColumn.columnStyle.equals("新闻") ||//设置顶部悬浮图标
                currentColumn.columnStyle.equals("新闻icon") ||
                currentColumn.columnStyle.equals("直播")  ||currentColumn.columnStyle.equals("地方") ||
                currentColumn.columnStyle.equals("视频")||currentColumn.columnStyle.equals("活动")){
            if (advBean !=null) {
                imgFloatingHomeMsg.setVisibility(View.VISIBLE);
            }
        }else{
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }
        //获取悬浮请求
        AdvHelper.loadFloatingAdv(advColumnId + "", new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s, String columnId) {
                if (s != null) {
                    ColumenAdvBean advBeanAll = ColumenAdvBean.objectFromData(s);
                    handleFloatingAdv(columnId, advBeanAll);
                }
            }

            @Override
            public void onFail(String s, String s1) {

            }
        });
    }

    //自定义栏目icon图标
    public void refreshCustomColumnIcon(){
        // Unlike setupViewPager, the threshold here is always more than 3 pages, on the location
        // tab as well.
        if (isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        if (fragments.size() > 0 && columns.size() > 0){
            if (activity instanceof HomeActivityNew){
                ((HomeActivityNew)activity).setCustomColumnIcon(fragments.size() > 3 || customIconEnabled);
            }
        }else{
            if (activity instanceof HomeActivityNew){
                ((HomeActivityNew)activity).setCustomColumnIcon(false);
            }
        }
    }

    /**
     * When auto_select_index0_page is on, switching the home screen to this tab from another tab
     * returns it to page 0. Example: current 1, target 2 and tabPosition 2 reset it, while current
     * 2 and target 2 do not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent switchColumnEvent){
        // 处理切换栏目
        if (readerApp.configBean.FenceSetting.auto_select_index0_page){
            int current = switchColumnEvent.currentIndex;
            int target = switchColumnEvent.targetIndex;
            int selfPosition = tabPosition;
            if (current!=target&&selfPosition==target){
                setCurrentPosition(0);
            }
        }
    }

    /**
     * Replaces columns. When both the presenter and a columns config exist, it also stores the
     * list under the presenter's key for the configured defaultShow.
     */
    public void saveColumnList(ArrayList<NewColumn> newColumns) {
        this.columns = newColumns;
        if (columnPresenterHelper != null&&ColumnConfigManager.getInstance().columnsConfig!=null) {
            String columnJsonStr = ((ColumnsPresenter) columnPresenterHelper).getColumnsCacheKey(ColumnConfigManager.getInstance().columnsConfig.defaultShow);
            CacheManager.getInstance().cacheStore.putColumns(columnJsonStr, newColumns);
        }
    }

    public void setSlideEnabled(boolean enable){
        vpNews.setSlide(enable);
    }

    /**
     * Receives the columns from the presenter and stores the lists, channels and map. It then
     * starts either a page build or a local sub-column request, shows any due column advert, and
     * re-checks access. Any exception, including one from a null currentColumn, is printed and
     * ends the method.
     */
    @Override
    public void onColumnsLoaded(NewColumn currentColumn, ArrayList<NewColumn> columns,
                                           ArrayList<NewColumn> secondaryColumns, ArrayList<ColumnsResponse.ChannelBean> channels, HashMap<Integer, ArrayList<NewColumn>> columnsByTypeMap,
                                           int hasAudio, boolean hasRecColumn){
        try {
            customIconEnabled = hasRecColumn;
            this.currentColumn = currentColumn;
            this.columns = columns;
            this.channelBeans = channels;
            this.columnsByType = columnsByTypeMap;
            if (!"新闻icon".equals(currentColumn.columnStyle)) {
                this.columns = TwoLineColumnRecyclerView.ensureCustomColumnAtEnd(this.columns);
            }
            // isRec is false only for "0". A null state just marks the app as having a recommended
            // column. Any other value also removes the "推荐" column, so "1" turns [A, 推荐, B] into
            // [A, B]. With "0" the column stays and nothing is marked.
            String recSettingState = cache.getString("recSettingState");
            boolean isRec = !"0".equals(recSettingState) || recSettingState == null;
            if(isRec){
                for (int i = 0; i < this.columns.size(); i++) {
                    if ("推荐".equalsIgnoreCase(this.columns.get(i).columnStyle)) {
                        if (recSettingState==null){
                            readerApp.hasRecColumn = true;
                        }else{
                            readerApp.hasRecColumn = true;
                            this.columns.remove(i);
                        }
                    }
                }
            }
            for (int i = 0; i < this.columns.size(); i++) {
                NewColumn column = this.columns.get(i);
                if ("1".equals(column.leftSlideFixed)) { // 查询固定栏目
                    fixedColumn = column;
                    break;
                }
            }

            if (this.columns != null && this.columns.size() > 0) {
                selectedColumn = this.columns.get(0);
            }
            // The second row is the editor's more columns.
            moreColumns = this.secondaryColumns = secondaryColumns;

            // A positive hasAudio is passed to HomePresenter as a column id. getSunColumnsX, which
            // handles the sub-column reply, then rebuilds the pages through updateLocalColumn.
            if (hasAudio > 0) {
                hasAudioColumn = true;
                dataLoaded = false;
                columnPresenter = new HomePresenter(this);
                columnPresenter.loadColumnData(hasAudio + "");
            }

            // With a local column (its id comes as hasAudio), dataLoaded has just been reset to
            // false, so the page list is built once its district is known; without one it is
            // rebuilt at once.
            if (!hasAudioColumn || dataLoaded){
                NewsViewPagerFragment.this.refreshFragmentList(false,false);
            }
            loadCurrentColumnAdv();
            updateNiceTabVisibility();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Columns of the more row, which setupColumnViews gives to the under grid.
     */
    private ArrayList<NewColumn> moreColumns = new ArrayList<>();

    /**
     * Fills the activity's column editor for this tab: channel labels, up to three custom rows,
     * the follow-tag panel, the top grid of current columns with drag handling, the more grid, and
     * the edit button. It returns without change when currentColumn is missing, columns is empty,
     * or the host is not HomeActivityNew.
     */
    public void setupColumnViews() {
        NewColumn column;
        if (currentColumn == null || columns.size() == 0) {
            return;
        }
            // tabPosition takes the current page index here, and the top grid below highlights the
            // column at that index.
            tabPosition = getCurrentPosition();
            if (!(this.mActivity instanceof HomeActivityNew)) {
                return;
            }
            ((HomeActivityNew) this.mActivity).aboveAdapter = new MyColumnAdapter(this.mContext, this, this.advColumnId, this, this.readApp.isDarkMode, defaultShowIndex);
            // Type 1 sets the my-row label and defaultShowIndex, which changes the my-columns
            // cache key. Type 0 sets the more-row label and moreCategoryId.
            if (channelBeans != null && channelBeans.size() > 0) {
                for (ColumnsResponse.ChannelBean channel:channelBeans) {
                    int type = channel.type;
                    if (mActivity instanceof HomeActivityNew) {
                        if (type == 1) {
                            ((HomeActivityNew) this.mActivity).my_category_text.setText(channel.name);
                            defaultShowIndex = channel.id;
                        } else if (type == 0) {
                            ((HomeActivityNew) this.mActivity).more_category_text.setText(channel.name);
                            moreCategoryId = channel.id;
                        }
                    }
                }
            }
            // Custom rows come from the channels at indices 2, 3 and 4, and need more than two
            // channels and a non-empty map. Each row shows only when the map has a list for its
            // channel id. Example: with four channels, rows 1 and 2 can show and row 3 is hidden.
            if (columnsByType != null && columnsByType.size() > 0 && channelBeans != null && channelBeans.size() > 2) {
                if (channelBeans.size() >= 3) {
                    ColumnsResponse.ChannelBean channel = channelBeans.get(2);
                    ArrayList<NewColumn> custom1Columns = columnsByType.get(channel.id);
                    if (custom1Columns != null) {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) this.mActivity).custom_channel_text1.setText(channel.name);
                            ((HomeActivityNew) this.mActivity).customColumnAdapter1 = new MoreColumnAdapter(this.mContext, readApp.isDarkMode, ((HomeActivityNew) this.mActivity).moreNodata1, channel.id);
                            setupColumnGrid(((HomeActivityNew) this.mActivity).custom_gridview1, ((HomeActivityNew) this.mActivity).customColumnAdapter1, custom1Columns, ((HomeActivityNew) this.mActivity).moreNodata1);
                            ((HomeActivityNew) this.mActivity).aboveAdapter.setCustomColumns1(channel.id, custom1Columns, ((HomeActivityNew) this.mActivity).custom_gridview1, ((HomeActivityNew) this.mActivity).customColumnAdapter1);
                        }
                    } else {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.GONE);
                    }
                }
                // 自定义栏目 第二个
                if (channelBeans.size() >= 4) {
                    ColumnsResponse.ChannelBean channel = channelBeans.get(3);
                    ArrayList<NewColumn> custom1Columns = columnsByType.get(channel.id);
                    if (custom1Columns != null) {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) this.mActivity).custom_channel_text2.setText(channel.name);
                            ((HomeActivityNew) this.mActivity).customColumnAdapter2 = new MoreColumnAdapter(this.mContext, readApp.isDarkMode, ((HomeActivityNew) this.mActivity).moreNodata2, channel.id);
                            setupColumnGrid(((HomeActivityNew) this.mActivity).custom_gridview2, ((HomeActivityNew) this.mActivity).customColumnAdapter2, custom1Columns, ((HomeActivityNew) this.mActivity).moreNodata2);
                            ((HomeActivityNew) this.mActivity).aboveAdapter.setCustomColumns2(channel.id, custom1Columns, ((HomeActivityNew) this.mActivity).custom_gridview2, ((HomeActivityNew) this.mActivity).customColumnAdapter2);
                        }
                    } else {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                    }
                }
                // 自定义栏目 第三个
                if (channelBeans.size() >= 5) {
                    ColumnsResponse.ChannelBean channel = channelBeans.get(4);
                    ArrayList<NewColumn> custom1Columns = columnsByType.get(channel.id);
                    if (custom1Columns != null) {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) this.mActivity).custom_channel_text3.setText(channel.name);
                            ((HomeActivityNew) this.mActivity).customColumnAdapter3 = new MoreColumnAdapter(this.mContext, readApp.isDarkMode, ((HomeActivityNew) this.mActivity).moreNodata3, channel.id);
                            setupColumnGrid(((HomeActivityNew) this.mActivity).custom_gridview3, ((HomeActivityNew) this.mActivity).customColumnAdapter3, custom1Columns, ((HomeActivityNew) this.mActivity).moreNodata3);
                            ((HomeActivityNew) this.mActivity).aboveAdapter.setCustomColumns3(channel.id, custom1Columns, ((HomeActivityNew) this.mActivity).custom_gridview3, ((HomeActivityNew) this.mActivity).customColumnAdapter3);
                        }
                    } else {
                        if (mActivity instanceof HomeActivityNew) {
                            ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 3) {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                        ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 4) {
                    if (mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) this.mActivity).custom_layout1.setVisibility(View.GONE);
                    ((HomeActivityNew) this.mActivity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) this.mActivity).custom_layout3.setVisibility(View.GONE);
                }
            }

            // The editor's columns name the follow column whose tags it shows.
            ClassTagManager.copyColumns(columns);
            // Cached tags are shown at once. Otherwise the tags are requested: the panel shows
            // them when the reply has any and is hidden when it is empty. A failed request leaves
            // the panel as it was.
            ArrayList<NewColumn.myTagsBean> list = ClassTagManager.getInstance().getMyTags();
            if (ClassTagManager.getInstance().currentColumn != null) {
                if (list != null && list.size() > 0) {
                    showFollowColumns(list);
                } else {
                    ClassTagManager.getInstance().requestTags(ClassTagManager.getInstance().currentColumn.columnID, new ResultCallback<ArrayList<ClassTagBean>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> result) {
                            if (result != null && result.size() > 0) {
                                ArrayList<NewColumn.myTagsBean> myTags = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    ClassTagBean classTagBean = result.get(i);
                                    NewColumn.myTagsBean tag = ClassTagManager.toMyTagsBean(classTagBean);
                                    myTags.add(tag);
                                }
                                showFollowColumns(myTags);
                            } else {
                                ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).custom_follow_column_layout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(ArrayList<ClassTagBean> result) {

                        }
                    }, true);
                }
            } else {
                ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).custom_follow_column_layout.setVisibility(View.GONE);
            }

            ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).underColumnAdapter = new MoreColumnAdapter(NewsViewPagerFragment.this.mContext, readApp.isDarkMode, ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).moreNodata,moreCategoryId);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setData(columns, moreColumns, currentColumn);
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setAdapters(((HomeActivityNew) this.mActivity).aboveAdapter, ((HomeActivityNew) this.mActivity).underColumnAdapter,columns);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setMoreAdapter(((HomeActivityNew) this.mActivity).underColumnAdapter);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setMoreGridView(((HomeActivityNew) this.mActivity).customGridviewUnder);
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setAdapter(((HomeActivityNew) this.mActivity).aboveAdapter);
            // The selected entry also tells the adapter whether the column has a label, meaning
            // labelID is above 0.
            column = columns.get(tabPosition);
            ((HomeActivityNew) this.mActivity).aboveAdapter.setSelected(tabPosition, column.columnID, column.labelID > 0);
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setIsLongClick(false);
            // 顶部栏目 gridview 监听可拖动栏目放置位置交换
            ((HomeActivityNew) this.mActivity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
                // Reorders the top grid after a drag. Columns with fixedPosition 1 keep their
                // slots: a move past them is followed by shuffles that put each fixed column back.
                // The result becomes columns and is cached, with an unfolded followed column
                // expanded into its tags. currentPosition then moves to wherever the selected
                // column ended up.
                @Override
                public void onChange(final int fromPosition, final int toPosition) {
                    Logger.debug("column", "onChange   form:" + fromPosition + "---- to:" + toPosition);
                    columnChanged = true;
                    // A negative start position means there is no valid drag, though columnChanged
                    // is still set.
                    if (fromPosition < 0) {
                        return;
                    }
                    ArrayList<NewColumn> list = ((HomeActivityNew) mActivity).aboveAdapter.columns;
                    NewColumn editClickColumn = list.get(fromPosition);
                    // 向后拖动
                    if (fromPosition < toPosition) {
                        // mToPosition counts the columns strictly between the two positions.
                        // Adjacent columns, or cases where every column between is fixed, are
                        // swapped so the fixed columns keep their slots. With none fixed, the
                        // column is moved: [A,B,C,D] from 0 to 2 becomes [B,C,A,D].
                        int mToPosition = toPosition - (fromPosition + 1);
                        if ((fromPosition + 1) == toPosition) {
                            Collections.swap(list, fromPosition, toPosition);
                        } else {
                            int fixedCount = 0;
                            for (int i = toPosition - 1; i > fromPosition; i--) {
                                if (list.get(i).fixedPosition == 1) {
                                    fixedCount++;
                                }
                            }
                            if (fixedCount == mToPosition) {
                                Collections.swap(list, fromPosition, toPosition);
                            } else if (fixedCount == 0) {
                                list.add(toPosition + 1, list.get(fromPosition));
                                list.remove(fromPosition);
                            } else {
                                // Mixed case: after the move, each fixed column that shifted left
                                // gets the nearest non-fixed column after it placed in front of
                                // it. Example: [A,B,F,C,D] with F fixed, dragged from 0 to 3,
                                // gives [B,F,C,A,D] after the move and [B,C,F,A,D] after the
                                // shuffle, with F back at 2.
                                list.add(toPosition + 1, list.get(fromPosition));
                                list.remove(fromPosition);
                                int startIndex = toPosition;
                                int endIndex = -1;
                                for (int i = 0; i < fixedCount; i++) {
                                    for (int j = startIndex; j >= fromPosition; j--) {
                                        NewColumn column = list.get(j);
                                        if (column.fixedPosition == 0) {
                                            endIndex = j;
                                        } else {
                                            if (endIndex != -1) {
                                                list.add(j, list.get(endIndex));
                                                list.remove(++endIndex);
                                                startIndex = j;
                                                endIndex = startIndex;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (fromPosition > toPosition) {
                        // 向前拖动
                        int mToPosition = (fromPosition - 1) - toPosition;
                        // Dragging towards the start mirrors the cases above. With none fixed,
                        // [A,B,C,D] from 3 to 1 becomes [A,D,B,C].
                        if (fromPosition - 1 == toPosition) {
                            Collections.swap(list, fromPosition, toPosition);
                        } else {
                            int fixedCount = 0;
                            for (int i = 1; i < mToPosition + 1; i++) {
                                if (list.get(toPosition + i).fixedPosition == 1) {
                                    fixedCount++;
                                }
                            }
                            if (fixedCount == mToPosition) {
                                Collections.swap(list, fromPosition, toPosition);
                            } else if (fixedCount == 0) {
                                list.add(toPosition, list.get(fromPosition));
                                list.remove(fromPosition + 1);
                            } else {
                                // Mixed case: the first non-fixed column found before a shifted
                                // fixed column is moved into that fixed column's old slot.
                                // Example: [A,F,B,C] with F fixed, dragged from 3 to 0, gives
                                // [C,A,F,B] after the move and [C,F,A,B] after the shuffle.
                                list.add(toPosition, list.get(fromPosition));
                                list.remove(fromPosition + 1);
                                int startIndex = fromPosition, endIndex = -1;
                                for (int i = 0; i < fixedCount; i++) {
                                    for (int j = startIndex; j > toPosition; j--) {
                                        NewColumn column = list.get(j);
                                        if (column.fixedPosition == 0) {
                                            if (endIndex >= 0) {
                                                list.remove(column);
                                                list.add(endIndex, column);
                                                startIndex = j - 1;
                                                endIndex = -1;
                                                break;
                                            }
                                        } else {
                                            if (endIndex == -1) {
                                                endIndex = j;
                                            }
                                        }
                                    }
                                }
                                Logger.debug("column", list.toString());
                            }
                        }
                    }
                    // Whichever branch ran, the dragged column ends at toPosition.
                    list.set(toPosition, editClickColumn);
                    ((HomeActivityNew) mActivity).aboveAdapter.setColumns(list,true);
                    ((HomeActivityNew) mActivity).aboveAdapter.setMovedPosition(toPosition);

                    // The copy is expanded, not the adapter's list. An unfolded followed column
                    // with tags is replaced at toPosition by one column per tag, in order.
                    ArrayList<NewColumn> newList = (ArrayList<NewColumn>) ClassTagManager.copyColumns(list);
                    if(("关注".equals(editClickColumn.columnStyle) && editClickColumn.getMyTags().size() > 0) && editClickColumn.isColumnUnfoldStyle()){
                        newList.remove(toPosition);
                        int  j = 0 ;
                        for(j  = 0 ;j <editClickColumn.getMyTags().size() ;j++){
                            NewColumn c = ClassTagManager.createColumn(editClickColumn.getMyTags().get(j),defaultShowIndex);
                            newList.add(toPosition + j, c);
                        }
                    }
                    if (!"新闻icon".equals(currentColumn.columnStyle)) {
                        columns = TwoLineColumnRecyclerView.ensureCustomColumnAtEnd(newList);
                    }

                    // The expanded list is cached under the my-columns key.
                    mCache.put(getMyColumnsCacheKey(), columns);

                    // With no current column in the adapter, only currentPosition is matched by
                    // id, and selectedPosition is left untouched.
                    if (((HomeActivityNew) mActivity).aboveAdapter.currentColumn == null) {
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).columnID == MyColumnAdapter.selectedColumnId) {
                                currentPosition = i;
                                break;
                            }
                        }
                        return;
                    }
                    for (int i = 0; i < columns.size(); i++) {
                        NewColumn column = columns.get(i);
                        if (column.columnID == MyColumnAdapter.selectedColumnId) {
                            // For a dragged unfolded followed column, currentPosition is i after a
                            // drag towards the start and i plus tags minus one otherwise. The
                            // exception is that with the panel collapsed, a drop before
                            // selectedPosition leaves it unchanged. selectedPosition becomes i
                            // minus tags plus one. Example: with 3 tags and i at 6, that gives 8
                            // and 4.
                            if (("关注".equals(editClickColumn.columnStyle) && editClickColumn.getMyTags().size() > 0) && editClickColumn.isColumnUnfoldStyle()) {
                                if (((HomeActivityNew) mActivity).aboveAdapter.tagsExpanded) {
                                    if (fromPosition > toPosition) {
                                        currentPosition = i;
                                    } else {
                                        currentPosition = i + editClickColumn.getMyTags().size() - 1;
                                    }
                                } else {
                                    if (fromPosition > toPosition) {
                                        currentPosition = i;
                                    } else if (toPosition < MyColumnAdapter.selectedPosition) {
                                        //说明挪动的是当前选中栏目前面的栏目，不用改当前下标
                                        Logger.debug(TAG, "挪动的是当前选中栏目前面的栏目，不用改当前下标");
                                    } else {
                                        currentPosition = i + editClickColumn.getMyTags().size() - 1;
                                    }
                                }
                                MyColumnAdapter.selectedPosition = i - editClickColumn.getMyTags().size() + 1;
                            } else {

                                // Indices below headColumnCount are never offset, so i is used
                                // there. Past it stands the followed column, which copyColumns
                                // made the managed one: its tags give the offset, and
                                // tagsExpanded may then change it.
                                if (i < ((HomeActivityNew) mActivity).aboveAdapter.headColumnCount) {
                                    currentPosition = i;
                                } else {
                                    currentPosition =i + ClassTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                                    if (((HomeActivityNew) mActivity).aboveAdapter.tagsExpanded) {
                                        if (fromPosition > toPosition) {
                                            currentPosition = i;
                                        } else {
                                            currentPosition = i + ClassTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                                        }
                                    }
                                }
                                MyColumnAdapter.selectedPosition = i;
                            }
                            break;
                        }
                    }

                }

                // A long press turns the done button to the theme colour with the text "完成" and
                // enables pattern touch on the grid. Releasing does nothing here.
                @Override
                public void onLongClick(boolean isLongClick) {
                    Logger.info(TAG, TAG + "-column-onLongClick-" + isLongClick);
                    if (isLongClick) {
                        ((HomeActivityNew) mActivity).tvColumnComplete.setTextColor(themeColor);
                        ((HomeActivityNew) mActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) mActivity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }
            });
            // 更多 栏目 gridview
            setupColumnGrid(((HomeActivityNew) this.mActivity).customGridviewUnder, ((HomeActivityNew) this.mActivity).underColumnAdapter, moreColumns, ((HomeActivityNew) this.mActivity).moreNodata);
            // 批量编辑
            ((HomeActivityNew) this.mActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Outside editing, the grid enters mode 2 and both adapters redraw. Inside
                    // editing, the flags are cleared, the button shows "编辑" in gray, and long
                    // press and pattern touch are turned off.
                    if (!MyColumnAdapter.isEditing) {
                        ((HomeActivityNew) mActivity).customGridviewAbove.changeMode(2);
                        ((HomeActivityNew) mActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) mActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).tvColumnComplete.setTextColor(themeColor);
                        ((HomeActivityNew) mActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) mActivity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) mActivity).customGridviewAbove.isEditing = false;
                        MyColumnAdapter.isEditing = false;
                        ((HomeActivityNew) mActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) mActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) mActivity).tvColumnComplete.setText("编辑");
                        ((HomeActivityNew) NewsViewPagerFragment.this.mActivity).tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) mActivity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivityNew) mActivity).customGridviewAbove.setPatternTouchListener(false);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
    }

    /**
     * Handles the location button and the audio bar. The icon and the play/pause button toggle
     * playback, the controller stops audio with killAudio(true), and the title opens the playing
     * article. Audio actions do nothing before the service connects.
     */
    @OnClick({R.id.btn_check_home_location, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.icon_iv_voice, R.id.voice_tv_acticletitle})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check_home_location:
                showLocationDialog();
                break;

            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;

            case R.id.voice_layout_controller:
                if (audioBinder != null) {
                    audioBinder.getService().killAudio(true);
                }
                break;

            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;

            case R.id.voice_tv_acticletitle:
                if (audioBinder != null) {
                    handleArticleJump(audioBinder.getService().getAudioMapData());
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Event tracker created on the first page selection while MaidianSDK's isOpenForce is set.
     */
    MaidianTracker analytics;
    private String savedText;

    /**
     * Starts AudioService and then binds to it; a started service keeps running after this
     * fragment unbinds. On connection, the binder is stored and a worker thread registers this
     * fragment for progress updates and drops the service's foreground state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioIntent = new Intent(mContext, AudioService.class);
        mActivity.startService(audioIntent);
        audioConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.AudioBinder) service;
                new Thread(() -> stopAudioForeground()).start();
            }

            private void stopAudioForeground() {
                audioBinder.getService().addProgressListener(NewsViewPagerFragment.this);
                audioBinder.getService().stopForeground(true);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        mActivity.bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Re-checks access for restricted tabs on every change. When the fragment is shown, the tab is
     * marked as the location tab if the activity's LocationColumnPos equals its current index; the
     * mark is never cleared here. When it is hidden, an AI page asks for audio focus. TV pages get
     * a TvCastHiddenEvent with the hidden state, the home index and the page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (currentColumn != null) {
            int accessType = currentColumn.accessType;
            String allowUserGroupID = currentColumn.allowUserGroupID;
            if (isHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    accessType = ReaderApplication.homeLocationColumn.accessType;
                    allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            if (accessType != 0) {
                updateNiceTabVisibility();
            }
        }
        if (!hidden) {
            if (mActivity instanceof HomeActivityNew) {
                int currentIndex = 0;
                int locationColumnPos = 0;
                if (mActivity != null && mActivity instanceof HomeActivityNew) {
                    locationColumnPos = ((HomeActivityNew) mActivity).LocationColumnPos;
                    currentIndex = ((HomeActivityNew) mActivity).currentIndex;
                }
                if (locationColumnPos == currentIndex) {
                    isHomeLocation = true;
                }
            }
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof AiFragment) {
                ((AiFragment) currentFragment).requestAudioFocus2();
            }
        }
        if (hasNewsViewPagerFragment && (getCurrentFragment() instanceof TvCastParentFragment
                || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int homeIndex = -1;
            if (getActivity() instanceof HomeActivityNew) {
                homeIndex = ((HomeActivityNew) getActivity()).currentIndex;
            }
            EventBus.getDefault().post(new EventMessages.TvCastHiddenEvent("广播电视", hidden, homeIndex, getCurrentPosition()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.e(TAG, TAG + "-onPageScrollStateChanged-");
        if (state == ViewPagerSlide.SCROLL_STATE_IDLE) {
            pageScrolling = false;
            if (handler != null) {
                Message message = new Message();
                message.what = 1;
                // After 200 ms the handler re-applies the current item. It does so only if no new
                // scroll has set pageScrolling in the meantime.
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.e(TAG, TAG + "-onPageScrolled-");
        pageScrolling = true;
    }

    /**
     * Reacts to a page change. A hidden-style page opens its column elsewhere and the pager snaps
     * back. Otherwise selectedIndex follows the new page, and the home tab updates its
     * follow-banner background. Tracking then records the stay, the click and the visits, a column
     * advert may show, the floating icon and top bars are set for the style, and after 500 ms a
     * news list page refreshes.
     */
    @Override
    public void onPageSelected(int position) {
        View hiddenViewLocal = null;
        if (mActivity instanceof HomeActivityNew) {
            hiddenViewLocal = ((HomeActivityNew) mActivity).getTabSlideLayout(
                    advColumnId + "",
                    tabPosition,
                    fragments != null ? fragments.size() : -1);
        }

        // isNews is true for hidden styles, which are never kept as the shown page.
        boolean isNews = ColumnStyleUtils.isHiddenStyle(columns.get(position).columnStyle);
        if (isNews) {
            if (isNews)
                ColumnStyleUtils.openColumn(mContext, columns.get(position).columnID + "");
            // For hidden-style pages both positions fall back to selectedIndex, the last shown
            // page. The tab strip is then set to that index, not to position.
            currentPosition = previousPosition = selectedIndex;
            if (hiddenViewLocal != null) {
                if (!(hiddenViewLocal instanceof TabSlideLayout) && !(hiddenViewLocal instanceof RelativeLayout)) {
                    if (hiddenViewLocal instanceof TwoLineColumnRecyclerView) {
                        ((TwoLineColumnRecyclerView) hiddenViewLocal).scrollToColumn(null, position, selectedColumn);
                    }
                } else {
                    ((TabSlideLayout) hiddenViewLocal.findViewById(R.id.main_tab_layout)).setCurrentTab(currentPosition, false);
                }
            }
            // Message 3 moves the pager back to currentPosition one second after the column was
            // opened.
            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessageDelayed(message, 1000);
            }
            return;
        } else {
            selectedIndex = position;
        }

        Logger.e(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        // Background work runs only on home tab 0 with top_style_type not 3. On the follow-banner
        // page, while the banner is visible in the window, the red image alpha rises 0.01 from its
        // last value, so 0.5 becomes 0.51, or starts at 0 when there is no last value. When the
        // banner is not visible, the alpha is 1.
        if (isAutoPlay && mActivity instanceof HomeActivityNew) {
            if (readApp.configBean.TopNewSetting.top_style_type != 3 && ((HomeActivityNew) mActivity).currentIndex == 0) {
                ((HomeActivityNew) mActivity).inIndex0Page = position == readApp.followBannerScrollIndex;
                if (position == readApp.followBannerScrollIndex) {
                    followBannerSwitched = false;
                    if (ReaderApplication.getInstace().bannerInWindowsVisiable) {
                        ((HomeActivityNew) mActivity).setTopRedImgAlpha(
                                ((HomeActivityNew) mActivity).lastRedImgAlpha != -1.0f ? ((HomeActivityNew) mActivity).lastRedImgAlpha + 0.01f : 0, true);
                    } else {
                        ((HomeActivityNew) mActivity).setTopRedImgAlpha(1.0f, true);
                    }
                    ((HomeActivityNew) mActivity).setTopColumnsBgAlpha(1.0f, true);
                    if (readApp.configBean.TopNewSetting.follow_banner_change) {
                        ((HomeActivityNew) mActivity).setTopBigBgImg(((HomeActivityNew) mActivity).topBigImgUrl, 0);
                    }
                } else {
                    String imgUrl = "";
                    // Leaving the follow-banner page clears the large background once, until that
                    // page is selected again.
                    if (!followBannerSwitched && readApp.configBean.TopNewSetting.follow_banner_change) {
                        followBannerSwitched = true;
                        ((HomeActivityNew) mActivity).setTopBigBgImg(imgUrl, position);
                    }
                    if (((HomeActivityNew) mActivity).TopBgisLoadSuccess) {
                        ((HomeActivityNew) mActivity).setTopRedImgAlpha(1.0f, false);
                    }
                }
            }
        }
        if (columns != null && columns.size() > currentPosition && columns.get(currentPosition) != null) {
            selectedColumn = columns.get(position);
            if (selectedColumn != null) {
                EventTracker.getInstance().trackChannelRemain(selectedColumn, parentColumnName, true);
                // A click from the previous page to this one is reported only when the two differ.
                if (position != previousPosition) {
                    NewColumn previousColumn = columns.get(previousPosition);
                    TrackingManager.getInstance().trackColumnClick(columns.get(position), previousColumn);
                }
                EventTracker.getInstance().trackPageVisit(selectedColumn.columnName, selectedColumn.columnStyle,
                        selectedColumn.columnID + "", true);
                EventTracker.getInstance().trackPageVisit(selectedColumn.columnName, selectedColumn.columnStyle,
                        selectedColumn.columnID + "", false);
                if (defaultColumn == null) {
                    EventTracker.getInstance().trackChannelRemain(selectedColumn, parentColumnName, true);
                } else {
                    // Stay tracking switches when the name changes: the old column's stay is
                    // closed and the new one's is opened.
                    if (!defaultColumn.columnName.equals(selectedColumn.columnName)) {
                        EventTracker.getInstance().trackChannelRemain(defaultColumn, parentColumnName, false);
                        EventTracker.getInstance().trackChannelRemain(selectedColumn, parentColumnName, true);
                    }
                }
                defaultColumn = selectedColumn;
                AdvHelper advUtils = AdvHelper.create(mContext, mActivity);
                if (!advUtils.isAdvShowing()) {
                    Boolean advHas = ReaderApplication.getInstace().advMap.get(String.valueOf(selectedColumn.getColumnID()));
                    if (AdvHelper.isAdvColumnStyle(selectedColumn.columnStyle)) {
                        if (advHas == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(selectedColumn, currentColumn))
                            advUtils.showColumnAdv(String.valueOf(selectedColumn.getColumnID()));
                    }
                }
                if (hiddenViewLocal != null && hiddenViewLocal instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) hiddenViewLocal).scrollToColumn(null, position, selectedColumn);
                }
            }
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analytics == null) {
                    analytics = new MaidianTracker();
                }
                // The payload names the selected tab in a JSON-like string.
                analytics.trackEvent("click_event", "{\"top_tab_name\":\"" + selectedColumn.getColumnName() + "\",}");
            }
            if (selectedColumn.columnStyle.equals("新闻")
                    || selectedColumn.columnStyle.equals("新闻icon")
                    || selectedColumn.columnStyle.equals("直播")
                    || selectedColumn.columnStyle.equals("地方")
                    || selectedColumn.columnStyle.equals("视频")
                    || selectedColumn.columnStyle.equals("活动")) {
                if (advBean != null) {
                    imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                }
            } else {
                imgFloatingHomeMsg.setVisibility(View.GONE);
            }

            // The styles "问政", "活动" and "政情" slide the toolbar and the tab bar back into place.
            if ("问政".equalsIgnoreCase(selectedColumn.columnStyle)
                    || "活动".equalsIgnoreCase(selectedColumn.columnStyle)) {
                animateTopBars();
            }
            if ("政情".equalsIgnoreCase(selectedColumn.columnStyle)) animateTopBars();

            // Message 2 refreshes the new page after 500 ms, and only when the index really
            // changed.
            if (currentPosition != position) {
                currentPosition = position;
                if (handler != null) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        }
        // For ordinary pages selectedIndex equals position here, so previousPosition ends on the
        // new page.
        previousPosition = selectedIndex;
    }

    /**
     * Closes stay tracking for the selected column when this tab's parent column is the app's
     * current parent and the fragment is not hidden. onResume reopens it under the same test.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (parentColumnName.equals(readApp.theParentColumnName)) {
            if (!isHidden() && selectedColumn != null)
                EventTracker.getInstance().trackChannelRemain(selectedColumn, parentColumnName, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserVisible();
        if (parentColumnName.equals(readApp.theParentColumnName)) {
            if (!isHidden() && selectedColumn != null)
                EventTracker.getInstance().trackChannelRemain(selectedColumn, parentColumnName, true);
        }
    }

    /**
     * Tears down in order: child pages, pending handler messages, the audio progress listener and
     * service binding, then EventBus. The unbind happens only when the service had connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            detachChildFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (audioConnection != null && audioBinder != null) {
            audioBinder.getService().removeProgressListener(this);
            audioBinder = null;
            mActivity.unbindService(audioConnection);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning true consumes touches on the bottom sheet, so they do not reach the views
     * underneath.
     */
    @OnTouch(R.id.bottom_sheet)
    public boolean onTouchEvent(View v) {
        return true;
    }

    /**
     * Moves to the first column with the given id. Ids of 0 or below, and unknown ids, do nothing.
     */
    public void selectColumnById(int columnId) {
        if (columnId <= 0 || columns == null) return;
        for (int i = 0; i < columns.size(); i++) {
            if (columnId == columns.get(i).columnID) {
                setCurrentPosition(i);
                return;
            }
        }
    }

    /**
     * Takes a new column list from the editor. When the top adapter holds custom columns, a copy
     * is made, the first followed column with tags and the unfold style is replaced in it by the
     * current tag columns, and the editing entry is ensured unless the parent style is "新闻icon".
     * The result is then cached. Otherwise the list is used as given.
     */
    public void updateColumns(ArrayList<NewColumn> newColumns) {
        try {
            if (((HomeActivityNew) mActivity).aboveAdapter.customColumns != null) {
                //检查并添加自定义栏目
                ArrayList<NewColumn> newColumns2 = (ArrayList<NewColumn>) ClassTagManager.copyColumns(newColumns);

                int customIndex = -1;
                for (int i = 0; i < newColumns2.size(); i++) {
                    if ("关注".equals(newColumns2.get(i).columnStyle)) {
                        if (newColumns2.get(i).getMyTags().size() > 0 && newColumns2.get(i).isColumnUnfoldStyle()) {
                            customIndex = i;
                            break;
                        }
                    }
                }
                if (customIndex != -1) {
                    //删除旧的自定义栏目,赋值新的自定义栏目进来
                    newColumns2.remove(customIndex);
                    ArrayList<NewColumn.myTagsBean> list = ClassTagManager.getInstance().getMyTags();
                    for (int i = 0; i < list.size(); i++) {
                        newColumns2.add(customIndex, ClassTagManager.createColumn(list.get(i),
                                ClassTagManager.getInstance().currentColumn.defaultShow));
                    }
                }
                if (!"新闻icon".equals(currentColumn.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.ensureCustomColumnAtEnd(newColumns2);
                }
                mCache.put(getMyColumnsCacheKey(), columns);
            } else {
                columns = newColumns;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Applies a subscription change to the recommendation entries of the audio list. In each entry
     * with "recID" and "recSubs", columns whose id matches the event get isSubscribed set, false
     * only for state "0", and the list is written back as JSON. The news adapter then redraws, or
     * the subscription adapter when there is no news adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.SubscribeEvent event) {
        if (event != null && event.isRefresh) {
            if (audioList != null) {
                for (int i = 0; i < audioList.size(); i++) {
                    if (audioList.get(i).containsKey("recID") && audioList.get(i).containsKey("recSubs")) {
                        String strRecSubs = audioList.get(i).get("recSubs").toString();
                        List arrayRecSubs = AudioArticleBean.arrayRecSubsBeanFromData(strRecSubs);
                        for (int j = 0; j < arrayRecSubs.size(); j++) {

                            if (event.columnId != null
                                    && event.columnId.equals("" + ((AudioArticleBean) arrayRecSubs.get(j)).getColumnID())) {
                                ((AudioArticleBean) arrayRecSubs.get(j)).setIsSubscribed(!event.state.equals("0"));
                            }
                        }
                        audioList.get(i).put("recSubs", new Gson().toJson(arrayRecSubs));
                    }
                }
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Top-tab title events rename the local columns. The event's title is passed as the column id
     * for the cached lookup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(EventMessages.TabTitleEvent event) {
        if (event != null) {
            if (event.type.equals("top_tab"))
                updateLocalColumn(event.columnName, event.title, event.imgUrl);
        }
    }

    @Override
    public void setAudioProgressBar(int progressBar) {
        audioProgressBar.setProgress(progressBar);
    }

    @Override
    public void setAudioProgressBarMax(int progressBarMax) {
        audioProgressBar.setMax(progressBarMax);
    }

    /**
     * Mirrors the playback state: playing starts the voice animation and shows the pause icon, and
     * pausing stops it and shows the play icon. The voice image's drawable must be an
     * AnimationDrawable.
     */
    @Override
    public void setPlayerPause(boolean isStart) {

        AudioNotificationManager.getInstance().updateView(isStart);
        if (isStart) {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();//开始动画
            isFirstShow = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();//停止动画
            isFirstShow = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * Shows the audio title and, under the gray theme, grays the icon and the progress bar before
     * refreshing the notification.
     */
    @Override
    public void showAudio(String title, String audioId) {
        tvTitle.setText(title);
        if (voiceImage != null && audioProgressBar != null && themeData.themeGray == 1) {
            GrayUtils.applyGray(voiceImage);
            audioProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        AudioNotificationManager.getInstance().refresh();
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Disposes of the audio notification and hides the audio bar.
     */
    @Override
    public void stopandKillAudio() {
        AudioNotificationManager.getInstance().dispose();
        layoutVoice.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.AdapterRefreshEvent event) {
        // The list to show the new marks is the current page's.
        if (getCurrentFragment() instanceof NewsColumnListFragment) {
            newsAdapter = ((NewsColumnListFragment) getCurrentFragment()).newsAdapter;
        }
        // The news adapter takes priority; the subscription adapter redraws only when there is no
        // news adapter.
        if (event != null && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
            return;
        }

        if (event != null && subAdapter != null) {
            subAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the host views and this tab's index for the scroll-header page variants and
     * animateTopBars.
     */
    public NewsViewPagerFragment(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
            View bannerView, int tabPosition, View hiddenView, FrameLayout contentFrame, ImageView view) {
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.llNice = llNice;
        this.followBanner = followBanner;
        this.bannerView = bannerView;
        this.tabPosition = tabPosition;
        this.hiddenView = hiddenView;
    }

    /*handler*/
    private class FragmentHandler extends Handler {
        /**
         * Looked up on every message. Nothing happens once the fragment is gone or detached.
         */
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        FragmentHandler(NewsViewPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            // Case 1 re-applies the current item only while pageScrolling, which the page-scroll
            // callbacks toggle, shows no scroll under way.
            if (fragmentRef.get() != null && !fragmentRef.get().isDetached()) {
                switch (msg.what) {
                    case 1:
                        if (!pageScrolling) {
                            vpNews.setCurrentItem(vpNews.getCurrentItem());
                        }
                        break;
                    // Refreshes the current page only if it is a news list page that is added and
                    // visible.
                    case 2:
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment != null && currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                            ((NewsColumnListFragment) currentFragment).refreshOnSelected();
                        }

                        break;
                    // Snaps the pager back to currentPosition without animation.
                    case 3:
                        vpNews.setCurrentItem(currentPosition, false);
                        break;
                }
            }
        }
    }
}
