package com.galvovex.wuzhou.home.ui;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import cn.talrolor.city.UserCenterFragment;
import cn.talrolor.city.EpaperFragment;
import cn.talrolor.city.UserCenterFragment2;
import cn.talrolor.city.ColumnGridAdapter;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.HomeDialogHelper;
import cn.talrolor.city.YouZanFragment;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.ColumnPresenter;
import cn.talrolor.city.DragColumnAdapter;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.HomeUserCenterFragment;
import cn.talrolor.city.SubListFragmentK;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.HomeServiceFragment2;
import com.burning.foethedog.Rota3DSwithView;
import com.galvovex.wuzhou.Local.LocalFragment;
import com.galvovex.wuzhou.activites.ActivitesViewPagerFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.wuzhou.audio.ui.AudioListFragment;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.home.model.SplashBean;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.wuzhou.home.ui.service.HomeServiceFragment;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.wuzhou.political.ui.AskPoliticalListFragment;
import com.galvovex.wuzhou.political.ui.AskPoliticalParentFragment;
import com.galvovex.wuzhou.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.wuzhou.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.wuzhou.tvcast.ui.TvCastParentFragment;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.view.DragGridView;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.ScrollWebViewX5;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Deprecated home screen that hosts one fragment per column type and owns the toolbar, bottom
 * navigation, splash and column editor views. It also receives callbacks from the navigation
 * drawer, the drag grid, theme and column changes, and MobLink scene restore.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, SceneRestorable {
    /**
     * Request codes passed through FragmentActivity must fit in the lower 16 bits, so values above
     * 65535 are rejected. 1234 here, and 500 and 300 below, are inside that range. They must stay
     * distinct from each other so a result can be matched to its request.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * Static, so one value is shared by every instance and outlives a recreated activity for as
     * long as the process lives. It starts false when the class loads, not per instance.
     */
    public static boolean isMagicWindowCome;
    ImageView leftLogoImage;
    RelativeLayout headerContainer;
    RelativeLayout navigationMenuLayout;
    private HomePresenter homePresenter;
    ImageView navigationMenuImage;
    ImageView leftSearchNavigationMenuImage;
    ImageView imageViewBack;
    ImageView imgScoreRight;
    private NewColumn currentColumn;
    Scene moblinkScene;
    private RelativeLayout navigationLayout;
    private ImageView searchIconAlt;
    private LinearLayout leftSearchLayout;
    private View statusBarView;
    ImageView imgColumnMore;
    ImageView imgSecondRight;
    private WindowManager windowManager;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;
    ImageView middleToolbarImage;
    private int locationColumnId;
    ImageView imgNormalBack;
    private WindowManager.LayoutParams windowParams;
    private boolean hasLocationColumn;
    ImageView imgYouZanBack;
    private ImageView navigationRedDot;
    private ColumnClassifyResponse.ColumnsBean pointColumnBean;
    ImageView searchImg;
    private ImageView imgTopIcon;
    ImageView editColumnImg;
    private ImageView imgSecondIcon;
    FrameLayout leftFrame;
    ImageView imgBack;
    LinearLayout bottomTabsLayout;
    private ConfigBean.TopOldSettingBean topOldSettingBean;
    LinearLayout titleLayout;
    TypefaceTextView searchTextView;
    RelativeLayout mainHeader;
    TabSlideLayout secondColumnTab;
    ImageView imgRight;
    private String pushMessageData;
    ImageView ivMore;
    SplashBean splashBean;
    ImageView imgSmallTitle;
    private ConfigResponse.AdvEntity advEntity;
    String columnSubscribeFlag;
    /**
     * The Uri[] shape matches WebChromeClient.onShowFileChooser, and the single-Uri shape below
     * matches the older openFileChooser. A pending callback has to receive a value, even null,
     * before the web page's file input will open a chooser again.
     */
    private ValueCallback<Uri[]> filePathCallback;
    public DragColumnAdapter aboveAdapter;
    private ValueCallback<Uri> uploadMessage;
    TextView titleText;
    MaidianTracker analyticsTracker;
    @BindView(com.galvovex.wuzhou.R.id.back_btn)
    ImageView back_btn;
    @BindView(com.galvovex.wuzhou.R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(com.galvovex.wuzhou.R.id.bottom_splite_line)
    View bottom_splite_line;
    @BindView(com.galvovex.wuzhou.R.id.btnSplashSkip)
    TextView btnSplashSkip;
    private Uri imageUri;
    @BindView(2131296545)
    AVLoadingIndicatorView contentInitProgressbar;
    public ColumnGridAdapter customColumnAdapter1;
    public ColumnGridAdapter customColumnAdapter2;
    public ColumnGridAdapter customColumnAdapter3;
    @BindView(com.galvovex.wuzhou.R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(com.galvovex.wuzhou.R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    @BindView(com.galvovex.wuzhou.R.id.custom_channel_text1)
    public TextView custom_channel_text1;
    @BindView(com.galvovex.wuzhou.R.id.custom_channel_text2)
    public TextView custom_channel_text2;
    @BindView(com.galvovex.wuzhou.R.id.custom_channel_text3)
    public TextView custom_channel_text3;
    @BindView(com.galvovex.wuzhou.R.id.custom_gridview1)
    public CustomGridView custom_gridview1;
    @BindView(com.galvovex.wuzhou.R.id.custom_gridview2)
    public CustomGridView custom_gridview2;
    @BindView(com.galvovex.wuzhou.R.id.custom_gridview3)
    public CustomGridView custom_gridview3;
    @BindView(com.galvovex.wuzhou.R.id.custom_layout1)
    public LinearLayout custom_layout1;
    @BindView(com.galvovex.wuzhou.R.id.custom_layout2)
    public LinearLayout custom_layout2;
    @BindView(com.galvovex.wuzhou.R.id.custom_layout3)
    public LinearLayout custom_layout3;
    @BindView(com.galvovex.wuzhou.R.id.custom_tip_text1)
    public TextView custom_tip_text1;
    @BindView(com.galvovex.wuzhou.R.id.custom_tip_text2)
    public TextView custom_tip_text2;
    @BindView(com.galvovex.wuzhou.R.id.custom_tip_text3)
    public TextView custom_tip_text3;
    ValueCallback<Uri> uploadCallback;
    @BindView(com.galvovex.wuzhou.R.id.drawer_layout)
    DrawerLayout drawer_layout;
    ValueCallback<Uri[]> filePathCallbackCompat;
    private WebView webView;
    private ActionBar actionBar;
    String statusBarStyle;
    boolean isHideTitle;
    @BindView(com.galvovex.wuzhou.R.id.home_top_tb)
    Toolbar homeToolbar;
    @BindView(com.galvovex.wuzhou.R.id.home_layout)
    RelativeLayout home_layout;
    public View home_toorbar_customize_layout;
    @BindView(com.galvovex.wuzhou.R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(com.galvovex.wuzhou.R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;
    @BindView(com.galvovex.wuzhou.R.id.huashu_splash_view)
    FrameLayout huashuSplashView;
    @BindView(com.galvovex.wuzhou.R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    public ImageView imgNewsSubcribe;
    @BindView(com.galvovex.wuzhou.R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(com.galvovex.wuzhou.R.id.img_left_close)
    ImageView img_left_close;
    public View includeHomeToorbarCustomizeHead;
    @BindView(com.galvovex.wuzhou.R.id.container)
    FrameLayout layoutContainer;
    @BindView(com.galvovex.wuzhou.R.id.layout_error)
    LinearLayout layoutError;
    @BindView(com.galvovex.wuzhou.R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(com.galvovex.wuzhou.R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    private HomeDialogHelper homeDialogHelper;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(com.galvovex.wuzhou.R.id.moreNodata)
    public TextView moreNodata;
    @BindView(com.galvovex.wuzhou.R.id.moreNodata1)
    public TextView moreNodata1;
    @BindView(com.galvovex.wuzhou.R.id.moreNodata2)
    public TextView moreNodata2;
    @BindView(com.galvovex.wuzhou.R.id.moreNodata3)
    public TextView moreNodata3;
    @BindView(com.galvovex.wuzhou.R.id.more_category_text)
    public TextView more_category_text;
    @BindView(com.galvovex.wuzhou.R.id.more_category_tip_text)
    public TextView more_category_tip_text;
    @BindView(com.galvovex.wuzhou.R.id.my_category_text)
    public TextView my_category_text;
    @BindView(com.galvovex.wuzhou.R.id.my_category_tip_text)
    public TextView my_category_tip_text;
    FrameLayout frameContainer;
    FrameLayout homeContentView;
    @BindView(com.galvovex.wuzhou.R.id.ll_column_custmer)
    public View popViewSubScribe;
    FrameLayout splashContainer;
    ImageView bottomIcon;
    @BindView(com.galvovex.wuzhou.R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(com.galvovex.wuzhou.R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    ImageView lineImage;
    @BindView(com.galvovex.wuzhou.R.id.shequ)
    RelativeLayout shequ;
    @BindView(com.galvovex.wuzhou.R.id.shequ_title)
    TextView shequTitle;
    @BindView(com.galvovex.wuzhou.R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    @BindView(com.galvovex.wuzhou.R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    public View tabslide_parent_layout;
    @BindView(com.galvovex.wuzhou.R.id.text_title)
    TextView textTitle;
    @BindView(com.galvovex.wuzhou.R.id.textView)
    TextView textView;
    @BindView(com.galvovex.wuzhou.R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(com.galvovex.wuzhou.R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(com.galvovex.wuzhou.R.id.tv_column_complete)
    public TextView tvColumnComplete;
    private ColumnPresenter columnPresenter;
    public ColumnGridAdapter underColumnAdapter;
    public HomeUserCenterFragment userCenterFragmentK;
    public UserCenterFragment2 userCenterFragmentK2;
    public UserCenterFragment userCenterFragmentKNew;
    View contentView;
    View divSplit;
    private HomeWxResponse.WxListEntity wxActivity;
    @BindView(com.galvovex.wuzhou.R.id.my_category_v)
    public View vCateGory;
    @BindView(com.galvovex.wuzhou.R.id.more_category_v)
    public View vCateGoryMore;
    View divSpace;
    View bottomSpaceView;
    RelativeLayout contentLayout;
    private f fragmentManager;
    TextView textRight;
    private Bundle bundleExtras;
    ImageView imageViewEdit;
    int toolbarIconColor;
    private boolean isFromBackKey = false;
    /**
     * Counts from zero each time a new instance is created, so retries do not carry over across
     * recreated activities.
     */
    private int configRetryCount = 0;
    private final int normalMode;
    private final int defaultMode;
    private final int fileRequestCode;
    private final int columnRequestCode;
    boolean keyboardShown;
    private boolean isFirstFocus;
    private ImageView firstIconView;
    public boolean isFirstLoadUrl;
    public boolean isLoginReturn;
    private boolean isLoginPending;
    String homeTitleText;
    public boolean firstAutoSelectBottomColumn;
    Boolean isFirstResume;
    public int currentIndex;
    private int currentColumnId;
    private boolean hasWxMessage;
    private boolean hasAdvEntity;
    ObjectAnimator toolbarAnimator;
    ObjectAnimator layoutToolbarAnimator;
    private long lastClickTime;
    private long firstBackPressTime;
    private ArrayList<ImageView> bottomIcons;
    private ArrayList<TextView> bottomTitles;
    public Account account;
    private boolean hasPersonalCenter;
    private String personalIconNormal;
    private String personalIconSelected;
    private String columnDisplayMode;
    private String navigationSide;
    private String statusBarIndex;
    private String personalCenterName;
    private boolean fromPush;
    private String magicWindowType;
    private String magicWindowId;
    private ConfigResponse configResponse;
    private boolean isTopTransparent;
    private boolean isLocalStatusBarHidden;
    GradientDrawable tabBackground;
    GradientDrawable tabSelectedBackground;
    int statusBarHeight;
    boolean hasUnreadReply;
    private boolean skipNextResume;
    private boolean isTopIconEnabled;
    private boolean isHomeActive;
    private Drawable toolbarBackground;
    private Bitmap toolbarBitmap;
    private Drawable statusBarDrawable;
    private boolean isFirstRun;
    public ArrayList<RelativeLayout> bottomTabView;
    public ArrayList<Integer> bottomHumpIndexs;
    private int logoWidth;
    private int logoHeight;
    /**
     * One map per fragment type, each keyed by a String. All are created in the constructor, so
     * they are never null. A lookup for a key not yet added returns null rather than throwing, and
     * callers must check for it.
     */
    private HashMap<String, NiceTabLayout> niceTabLayouts;
    private HashMap<String, TabSlideLayout> tabSlideLayouts;
    private HashMap<String, View> tabLayoutViews;
    private HashMap<String, View> tabParentViews;
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments;
    private HashMap<String, EpaperFragment> epaperFragments;
    private HashMap<String, com.galvovex.wuzhou.digital.epaper.ui.EpaperColumnFragment> epaperColumnFragments;
    private HashMap<String, ActivitesViewPagerFragment> activitesViewPagerFragments;
    private HashMap<String, LocalFragment> localFragments;
    private HashMap<String, HomeServiceFragment> homeServiceFragments;
    private HashMap<String, HomeServiceBookCaseFragment> homeServiceBookCaseFragments;
    private HashMap<String, HomeServiceFragment2> homeServiceFragment2s;
    private HashMap<String, HomeWebViewFragment> homeWebViewFragments;
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussDetailFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicPlusColumnDetailRvFragments;
    private HashMap<String, AskBarPlusDetailFragment> askBarPlusDetailFragments;
    private HashMap<String, YouZanFragment> youZanFragments;
    private HashMap<String, Fragment> otherFragments;
    private HashMap<String, HomeBaoliaoFragment> homeBaoliaoFragments;
    private HashMap<String, BaoliaoListFragment> baoliaoListFragments;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments;
    private HashMap<String, HomePoliticalTabFragment> homePoliticalTabFragments;
    private HashMap<String, HomeScoreMallFragment> homeScoreMallFragments;
    private HashMap<String, AskBarPlusColumnListFragment> askBarPlusColumnListFragments;
    private HashMap<String, TopicPlusColumnListFragment> topicPlusColumnListFragments;
    private HashMap<String, HomeUserCenterFragment> homeUserCenterFragments;
    private HashMap<String, UserCenterFragment2> userCenterFragment2s;
    private HashMap<String, UserCenterFragment> userCenterFragments;
    private HashMap<String, SubListFragmentK> subListFragments;
    private HashMap<String, NewSpecialColumnFragemnt> newSpecialColumnFragments;
    private HashMap<String, NewsColumnListFragment> secondNewsColumnListFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicPlusDetailFragments;
    private HashMap<String, Fragment> extraFragments;
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvListFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    private HashMap<String, TvCastParentFragment> tvCastParentFragments;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragments;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragments;
    private HashMap<String, AudioListFragment> audioListFragments;
    private String currentTabKey;
    private int visibleColumnCount;
    private boolean locationColumnFound;
    private boolean homeLocationColumnSet;
    public int LocationColumnPos;
    private boolean isLocationColumnSelected;
    private boolean hasDefaultSwitchColumn;
    private int defaultSwitchIndex;
    private boolean isLocationCheckPending;
    private boolean isScrollX;
    private boolean isTopScrolled;
    private int firstVisibleTabIndex;
    private int lastSelectedIndex;
    private boolean interAnimatorWait;
    private String referrerType;
    public int lastCurrIndex;
    private boolean isScrollY;
    private boolean showEditAddStatus;
    private boolean showSplash;
    public int storePageIndex;

    /**
     * Android builds activities through this public no-argument constructor before onCreate, so no
     * Context exists yet. Nothing here may touch resources, views or system services. Every final
     * field must also be assigned here exactly once, or the class does not compile.
     */
    public HomeActivity() {
        normalMode = 0;
        defaultMode = 1;
        // Distinct from columnRequestCode (300) and REQUEST_CODE (1234), so a returning result can
        // be told apart by its code alone.
        fileRequestCode = 500;
        columnRequestCode = 300;
        keyboardShown = false;
        isFirstFocus = true;
        firstIconView = null;
        isFirstLoadUrl = true;
        isLoginReturn = false;
        isLoginPending = false;
        // Empty rather than null, so string calls on it are valid before a title is set.
        homeTitleText = "";
        firstAutoSelectBottomColumn = false;
        // Boxed Boolean, so it could hold null. Starting it at TRUE keeps an unboxing read such as
        // if (isFirstResume) from throwing before anything else sets it.
        isFirstResume = Boolean.TRUE;
        currentIndex = 0;
        // Starts at -1 rather than 0, so "nothing chosen yet" differs from a real first position
        // or id of 0. The same holds for LocationColumnPos, defaultSwitchIndex,
        // firstVisibleTabIndex, lastSelectedIndex, lastCurrIndex and storePageIndex.
        currentColumnId = -1;
        hasWxMessage = false;
        hasAdvEntity = false;
        toolbarAnimator = null;
        layoutToolbarAnimator = null;
        // Zero lies before any wall-clock time. Any interval measured from it against the current
        // time is therefore very large, and the first click or back press counts as long after the
        // previous one.
        lastClickTime = 0L;
        firstBackPressTime = 0L;
        bottomIcons = new ArrayList<>();
        bottomTitles = new ArrayList<>();
        account = null;
        hasPersonalCenter = false;
        personalIconNormal = "";
        personalIconSelected = "";
        // These mode values are held as Strings such as "0" and "1", not ints. Comparisons need
        // equals, because == on Strings compares references.
        columnDisplayMode = "0";
        navigationSide = "0";
        statusBarIndex = "1";
        // Kept as a Unicode escape, so the source file stays plain ASCII while the label stays
        // non-empty by default.
        personalCenterName = "\u6211\u7684";
        fromPush = false;
        magicWindowType = null;
        magicWindowId = null;
        // Starts as an empty response object instead of null, so reads made before real
        // configuration arrives do not need a null check on the object itself. Its contents may
        // still be unset.
        configResponse = new ConfigResponse();
        isTopTransparent = false;
        isLocalStatusBarHidden = false;
        // GradientDrawable needs no Context, so unlike views it can be built here before onCreate.
        tabBackground = new GradientDrawable();
        tabSelectedBackground = new GradientDrawable();
        statusBarHeight = 0;
        hasUnreadReply = false;
        // Starts true, unlike most flags here. The first resume after creation is treated
        // differently from later ones.
        skipNextResume = true;
        isTopIconEnabled = false;
        isHomeActive = false;
        toolbarBackground = null;
        toolbarBitmap = null;
        statusBarDrawable = null;
        isFirstRun = true;
        bottomTabView = new ArrayList<>();
        bottomHumpIndexs = new ArrayList<>();
        logoWidth = 0;
        logoHeight = 0;
        niceTabLayouts = new HashMap<>();
        tabSlideLayouts = new HashMap<>();
        tabLayoutViews = new HashMap<>();
        tabParentViews = new HashMap<>();
        newsViewPagerFragments = new HashMap<>();
        epaperFragments = new HashMap<>();
        epaperColumnFragments = new HashMap<>();
        activitesViewPagerFragments = new HashMap<>();
        localFragments = new HashMap<>();
        homeServiceFragments = new HashMap<>();
        homeServiceBookCaseFragments = new HashMap<>();
        homeServiceFragment2s = new HashMap<>();
        homeWebViewFragments = new HashMap<>();
        topicDiscussDetailFragments = new HashMap<>();
        topicPlusColumnDetailRvFragments = new HashMap<>();
        askBarPlusDetailFragments = new HashMap<>();
        youZanFragments = new HashMap<>();
        otherFragments = new HashMap<>();
        homeBaoliaoFragments = new HashMap<>();
        baoliaoListFragments = new HashMap<>();
        newsColumnListFragments = new HashMap<>();
        homePoliticalTabFragments = new HashMap<>();
        homeScoreMallFragments = new HashMap<>();
        askBarPlusColumnListFragments = new HashMap<>();
        topicPlusColumnListFragments = new HashMap<>();
        homeUserCenterFragments = new HashMap<>();
        userCenterFragment2s = new HashMap<>();
        userCenterFragments = new HashMap<>();
        subListFragments = new HashMap<>();
        newSpecialColumnFragments = new HashMap<>();
        secondNewsColumnListFragments = new HashMap<>();
        secondTopicPlusDetailFragments = new HashMap<>();
        extraFragments = new HashMap<>();
        newsColumnRvListFragments = new HashMap<>();
        smallVideoFragments = new HashMap<>();
        tvCastParentFragments = new HashMap<>();
        askPoliticalListFragments = new HashMap<>();
        askPoliticalParentFragments = new HashMap<>();
        audioListFragments = new HashMap<>();
        currentTabKey = "";
        visibleColumnCount = 0;
        locationColumnFound = false;
        homeLocationColumnSet = false;
        LocationColumnPos = -1;
        isLocationColumnSelected = false;
        hasDefaultSwitchColumn = false;
        defaultSwitchIndex = -1;
        // Also starts true, so a location check is treated as still owed until code clears it.
        isLocationCheckPending = true;
        isScrollX = false;
        isTopScrolled = false;
        firstVisibleTabIndex = -1;
        lastSelectedIndex = -1;
        interAnimatorWait = false;
        referrerType = "0";
        lastCurrIndex = -1;
        // Vertical scrolling is assumed until code says otherwise, while horizontal scrolling
        // (isScrollX) starts off.
        isScrollY = true;
        showEditAddStatus = false;
        // Splash display is on by default and has to be turned off explicitly.
        showSplash = true;
        storePageIndex = -1;
    }
}
