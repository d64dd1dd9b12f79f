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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.BindView;
import cn.talrolor.city.UserCenterFragment;
import cn.talrolor.city.EpaperFragment;
import cn.talrolor.city.UserCenterFragment2;
import cn.talrolor.city.MoreColumnAdapter;
import cn.talrolor.city.ThemeChangeListener;
import cn.talrolor.city.HomeDialogHelper;
import cn.talrolor.city.YouZanFragment;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.ColumnPresenter;
import cn.talrolor.city.MyColumnAdapter;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.HomeView;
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
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.home.model.SplashBean;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.wuzhou.hybrid.HybridManager;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalTabFragment;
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
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.BaseWebViewClient;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.youth.banner.util.LogUtils;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.ViewGroup;
import android.view.Window;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.EventTracker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.List;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.EventMessages;
import org.jetbrains.annotations.NotNull;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import androidx.core.content.FileProvider;
import cn.talrolor.city.ColumnAdapter;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.PermissionUtils;
import cn.talrolor.city.ToastUtils;
import com.galvovex.wuzhou.base.PermissionActivity;
import com.galvovex.wuzhou.tvcast.ui.TvCastDetailsFragment;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.animation.AnimationUtils;
import cn.talrolor.city.AdvHelper;
import rx.android.schedulers.AndroidSchedulers;
import cn.talrolor.city.PageRouter;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;
import com.galvovex.wuzhou.adv.bean.FloatingAdvBean;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.AppState;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import com.galvovex.wuzhou.adv.bean.UpdateAdvBean;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import androidx.fragment.app.FragmentTransaction;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import android.graphics.drawable.ColorDrawable;
import androidx.fragment.app.FragmentManager;
import cn.talrolor.city.OnTabSelectListener;
import androidx.core.content.res.ResourcesCompat;
import cn.talrolor.city.ReminderScheduler;
import cn.talrolor.city.ShareHelper;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.galvovex.wuzhou.common.reminder.ReminderBean;
import com.galvovex.wuzhou.common.reminder.ReminderDbHelper;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import cn.talrolor.city.AppManager;
import cn.talrolor.city.HomeViewHelper;
import cn.talrolor.city.TopActivityTracker;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import android.Manifest;
import android.content.res.Configuration;
import android.widget.Toast;
import butterknife.OnClick;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.DataCacheManager;
import cn.talrolor.city.HomeStateCache;
import cn.talrolor.city.NotificationUtils;
import cn.talrolor.city.PlaybackService;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.AudioNotificationManager;
import com.galvovex.wuzhou.digital.epaper.p.EpaperCommon;
import com.galvovex.wuzhou.network.NetStateReceiver;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;
import com.galvovex.wuzhou.userCenter.UserCenterActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.bumptech.glide.RequestManager;
import com.galvovex.wuzhou.activity.HelpActivity;
import com.galvovex.wuzhou.home.downTemplate.DownTemplateService;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.mob.moblink.MobLink;
import android.view.Gravity;
import android.webkit.JsResult;
import cn.talrolor.city.BaseWebChromeClient;
import cn.talrolor.city.StatusBarUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;

/**
 * Deprecated home screen that hosts one fragment per column type and owns the toolbar, bottom
 * navigation, splash and column editor views. It also receives callbacks from the navigation
 * drawer, the drag grid, theme and column changes, and MobLink scene restore.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridListener, ThemeChangeListener, ColumnChangeListener, HomeView, SceneRestorable {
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
    @BindView(com.galvovex.wuzhou.R.id.left_logo_image)
    ImageView leftLogoImage;
    @BindView(com.galvovex.wuzhou.R.id.header_container)
    RelativeLayout headerContainer;
    @BindView(com.galvovex.wuzhou.R.id.rl_left_navagation_menu)
    RelativeLayout navigationMenuLayout;
    private HomePresenter homePresenter;
    @BindView(com.galvovex.wuzhou.R.id.logo_left_navagation_menu)
    ImageView navigationMenuImage;
    ImageView leftSearchNavigationMenuImage;
    @BindView(com.galvovex.wuzhou.R.id.logo_search_left_back)
    ImageView imageViewBack;
    @BindView(com.galvovex.wuzhou.R.id.img_scoremall)
    ImageView imgScoreRight;
    public NewColumn currentColumn;
    Scene moblinkScene;
    @BindView(com.galvovex.wuzhou.R.id.navigation_layout)
    private RelativeLayout navigationLayout;
    @BindView(com.galvovex.wuzhou.R.id.logo_left_search_ser_iv)
    private ImageView searchIconAlt;
    @BindView(com.galvovex.wuzhou.R.id.logo_left_search_lay)
    private LinearLayout leftSearchLayout;
    private View statusBarView;
    @BindView(com.galvovex.wuzhou.R.id.img_column_more)
    ImageView imgColumnMore;
    ImageView imgSecondRight;
    private WindowManager windowManager;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;
    ImageView middleToolbarImage;
    private int locationColumnId;
    @BindView(com.galvovex.wuzhou.R.id.img_normal_back)
    ImageView imgNormalBack;
    private WindowManager.LayoutParams windowParams;
    private boolean hasLocationColumn;
    @BindView(com.galvovex.wuzhou.R.id.img_you_zan_back)
    ImageView imgYouZanBack;
    @BindView(com.galvovex.wuzhou.R.id.navigation_red_dot)
    private ImageView navigationRedDot;
    private ColumnClassifyResponse.ColumnsBean pointColumnBean;
    ImageView searchImg;
    @BindView(com.galvovex.wuzhou.R.id.logo_left_iv)
    private ImageView imgTopIcon;
    ImageView editColumnImg;
    @BindView(com.galvovex.wuzhou.R.id.img_second_icon)
    private ImageView imgSecondIcon;
    @BindView(com.galvovex.wuzhou.R.id.fl_news_nice_tab_container)
    FrameLayout leftFrame;
    ImageView imgBack;
    @BindView(com.galvovex.wuzhou.R.id.bottom_tabs_layout)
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
    public MyColumnAdapter aboveAdapter;
    private ValueCallback<Uri> uploadMessage;
    @BindView(com.galvovex.wuzhou.R.id.tv_home_title)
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
    public MoreColumnAdapter customColumnAdapter1;
    public MoreColumnAdapter customColumnAdapter2;
    public MoreColumnAdapter customColumnAdapter3;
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
    @BindView(com.galvovex.wuzhou.R.id.home_toorbar_customize_layout)
    public View home_toorbar_customize_layout;
    @BindView(com.galvovex.wuzhou.R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(com.galvovex.wuzhou.R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;
    @BindView(com.galvovex.wuzhou.R.id.huashu_splash_view)
    FrameLayout huashuSplashView;
    @BindView(com.galvovex.wuzhou.R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(com.galvovex.wuzhou.R.id.img_news_subcribe)
    public ImageView imgNewsSubcribe;
    @BindView(com.galvovex.wuzhou.R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(com.galvovex.wuzhou.R.id.img_left_close)
    ImageView img_left_close;
    @BindView(com.galvovex.wuzhou.R.id.include_home_toorbar_customize_head)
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
    public MoreColumnAdapter underColumnAdapter;
    public HomeUserCenterFragment userCenterFragmentK;
    public UserCenterFragment2 userCenterFragmentK2;
    public UserCenterFragment userCenterFragmentKNew;
    @BindView(com.galvovex.wuzhou.R.id.content_view)
    View contentView;
    View divSplit;
    private HomeWxResponse.WxListEntity wxActivity;
    @BindView(com.galvovex.wuzhou.R.id.my_category_v)
    public View vCateGory;
    @BindView(com.galvovex.wuzhou.R.id.more_category_v)
    public View vCateGoryMore;
    View divSpace;
    @BindView(com.galvovex.wuzhou.R.id.bottom_space_view)
    View bottomSpaceView;
    @BindView(com.galvovex.wuzhou.R.id.content_layout)
    RelativeLayout contentLayout;
    private FragmentManager fragmentManager;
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
    private HashMap<String, com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment> epaperColumnFragments;
    private HashMap<String, ActivitesViewPagerFragment> activitesViewPagerFragments;
    private HashMap<String, LocalFragment> localFragments;
    private HashMap<String, HomeServiceFragment2> homeServiceFragments;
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
        // The maps that the column switch, the tab strips and hideFragments keep their fragments and views in.
        fragmentCache = new HashMap<>();
        homeColumnFragmentMap = new HashMap<>();
        digitalEpaperFragmentMap = new HashMap<>();
        epaperFragmentMap = new HashMap<>();
        activitesFragmentMap = new HashMap<>();
        localFragmentMap = new HashMap<>();
        localColumnFragmentMap = new HashMap<>();
        homeServiceFragmentMap = new HashMap<>();
        bookCaseFragmentMap = new HashMap<>();
        serviceCategoryFragmentMap = new HashMap<>();
        topicDetailFragmentMap = new HashMap<>();
        topicDetailFragments = new HashMap<>();
        askBarDetailFragmentMap = new HashMap<>();
        youZanFragmentMap = new HashMap<>();
        plainFragments = new HashMap<>();
        baoliaoHomeFragmentMap = new HashMap<>();
        baoliaoListFragmentMap = new HashMap<>();
        newsColumnListFragmentMap = new HashMap<>();
        askBarColumnListFragmentMap = new HashMap<>();
        topicColumnListFragmentMap = new HashMap<>();
        userCenterHomeFragmentMap = new HashMap<>();
        userCenterTabFragmentMap = new HashMap<>();
        userCenterFragmentMap = new HashMap<>();
        sceneFragments = new HashMap<>();
        fallbackFragments = new HashMap<>();
        smallVideoFragmentMap = new HashMap<>();
        tvCastFragmentMap = new HashMap<>();
        askPoliticalListFragmentMap = new HashMap<>();
        askPoliticalParentFragmentMap = new HashMap<>();
        audioFragmentMap = new HashMap<>();
        tabSlideViewMap = new HashMap<>();
        niceTabLayoutMap = new HashMap<>();
        niceTabViewMap = new HashMap<>();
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
        initialTabIndex = 0;
        fixedValue = 0;
        scrollMode = 0;
        startIndex = 0;
        endIndex = 0;
        firstCode = 0;
        secondCode = 0;
        thirdCode = 0;
        requestCode = 0;
    }
    private HomePresenter presenter;
    private boolean isInitialized = false;
    private int tabIndex = 0;

    TabSlideLayout tabLayout;

    String currentTitle;
    private ValueCallback<Uri> singleFilePathCallback;
    ValueCallback<Uri[]> uploadMessageAboveL;
    private final int initialTabIndex;
    GradientDrawable gradientBackground;

    @BindView(com.galvovex.wuzhou.R.id.img_news_home_search)
    ImageView homeSearchImage;

    @BindView(com.galvovex.wuzhou.R.id.img_score_rank)
    ImageView imgScoreRankTip;

    private void bindBottomNavigation(ArrayList<NewColumn> columns, int currentIndex, AccountBaseInfo.InteractionEntity interactionEntity) {
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }

        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }

        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }

        int bottomNavNum = 5;
        if (columns != null && columns.size() <= 5) {
            bottomNavNum = columns.size();
        }

        for (int i = 0; i < bottomNavNum; i++) {
            View v = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            final NewColumn column = columns.get(i);
            final RelativeLayout redsLayout = (RelativeLayout) v.findViewById(R.id.ll_navigation_bottom_item_news);
            final ImageView imageView = (ImageView) v.findViewById(R.id.img_navigation_bottom_item_icon);
            final TextView textView = (TextView) v.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView bottom_red_dot = v.findViewById(R.id.bottom_red_dot);
            TextView bottom_red_dot_number = v.findViewById(R.id.bottom_red_dot_number);
            ImageView up_bg = v.findViewById(R.id.up_bg);
            bindTabView(column, imageView, textView, currentIndex == i);
            bindTabClick(redsLayout, i, column);
            bottomIcons.add(imageView);
            bottomTitles.add(textView);

            if (interactionEntity != null && (interactionEntity.getTipoffReply() == 1 || interactionEntity.getUnRedMsgReply() >= 1 || interactionEntity.getPoliticsReply() == 1 || interactionEntity.getCommentReply() == 1)) {
                if (column.columnStyle.equalsIgnoreCase("个人中心")) {
                    bottom_red_dot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGrayFilter(bottom_red_dot);
                    }
                    if (hasPersonalCenter) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_red_dot.getLayoutParams();
                        params.topMargin = DensityUtils.dp2px(mContext, 10);
                        params.rightMargin = DensityUtils.dp2px(mContext, 20);
                        bottom_red_dot.setLayoutParams(params);
                    }
                    readApp.unReadSystemCount = interactionEntity.getUnRedMsgReply();
                    if (interactionEntity.getUnRedMsgReply() >= 1) {
                        int showNum = interactionEntity.getUnRedMsgReply();
                        if (showNum > 999) {
                            showNum = 999;
                        }
                        bottom_red_dot_number.setText(showNum + (interactionEntity.getUnRedMsgReply() > 999 ? "+" : ""));
                        if (showNum < 10) {
                            int paddingLeftRight = DensityUtils.dp2px(mContext, 5.5f);
                            int paddingTopBottom = DensityUtils.dp2px(mContext, 2f);
                            bottom_red_dot_number.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                        } else {
                            int paddingLeftRight = DensityUtils.dp2px(mContext, 3.5f);
                            int paddingTopBottom = DensityUtils.dp2px(mContext, showNum < 100 ? 2f : 1f);
                            if (showNum >= 100) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_red_dot_number.getLayoutParams();
                                params.rightMargin = DensityUtils.dp2px(mContext, 10);
                                bottom_red_dot_number.setLayoutParams(params);
                            }
                            bottom_red_dot_number.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
                        }
                        bottom_red_dot_number.setVisibility(View.VISIBLE);
                        bottom_red_dot_number.setBackground(ShapeDrawableUtil.createRoundRectDrawable(
                                DensityUtils.dp2px(mContext, 10),
                                themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                        bottom_red_dot.setVisibility(View.GONE);
                    }
                }
            } else {
                bottom_red_dot.setVisibility(View.GONE);
                bottom_red_dot_number.setVisibility(View.GONE);
            }

            //个人中心特别处理
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                boolean isAdd = "1".equals(columnDisplayMode) && hasPersonalCenter;
                layoutBottomTab(52f, up_bg, redsLayout, imageView, bottomNavNum, isAdd);
            } else {
                String type = column.colNaviType;
                boolean isAdd = type != null && "2".equals(type);
                layoutBottomTab(52f, up_bg, redsLayout, imageView, bottomNavNum, (isAdd || i == LocationColumnPos && isLocationColumnSelected));

            }
            llHomeBottomNavigationBottom.addView(v);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIndex == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    private void initHomeWebView() {
        if (StringUtils.isEmpty(configResponse.shequHomeUrl)) {
            return;
        }
        home_webview.setHorizontalScrollBarEnabled(false);
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (DeviceUtils.supportsWebContentsDebugging()) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        if (DeviceUtils.supportsMediaPlaybackGesture()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (DeviceUtils.supportsMixedContentMode()) {
            home_webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        home_webview.getSettings().setSavePassword(false);

        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.removeJavascriptInterface("accessibility");

        home_webview.getSettings().setSupportZoom(true);
        home_webview.getSettings().setDisplayZoomControls(false);
        home_webview.getSettings().setBuiltInZoomControls(true);
        home_webview.getSettings().setLoadWithOverviewMode(true);
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_webview.getSettings().setUseWideViewPort(true);
        if (home_webview.getX5WebViewExtension() != null) {
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }


        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }


        WebSettings webSettings = home_webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //保存数据 定位
        home_webview.getSettings().setDatabaseEnabled(true);
        //缓存
        home_webview.getSettings().setAppCacheEnabled(true);
        //dom 存储 API
        webSettings.setDomStorageEnabled(true);
        home_webview.setScrollbarFadingEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //是否使用宽视角
        webSettings.setUseWideViewPort(true);
        //表单数据
        webSettings.setSaveFormData(true);
        // 添加UA
        String ua = webSettings.getUserAgentString() + " xkyApp";
        webSettings.setUserAgentString(ua);


        ua = CookieUtils.getUserAgent();
        webSettings.setUserAgentString(ua);

        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isInitialized = true;
                shequTitle.setText("");
                WebView view = home_webview;
                String url = configResponse.shequHomeUrl;
                Map<String, String> cookie = CookieUtils.getHeaders(home_webview.getUrl());
                JSHookAop.loadUrl(view, url, cookie);
                view.loadUrl(url, cookie);
            }
        });

        swipeRefreshWebview.setTag(true);

        home_webview.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView scrollView, int x, int y, int oldx, int oldy) {
                Logger.error(TAG_LOG, TAG_LOG + "-ScrollWebView-y-" + y);
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });

        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));


        home_webview.setWebChromeClient(new CustomWebChromeClient());


        home_webview.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                currentTitle = url;
                LogUtils.e("======================>" + currentTitle);
                if (isFirstLoadUrl) {
                    isFirstLoadUrl = false;
                    if (url.toLowerCase().contains("duiba")) {
                        Intent intent = new Intent(HomeActivity.this.mContext, CreditActivity.class);
                        intent.putExtra("fromLinkAdv", true);
                        intent.putExtra("url", url);
                        HomeActivity.this.mContext.startActivity(intent);

                        return true;
                    }
                }
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                if (!StringUtils.isEmpty(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (!isFirstLoadUrl) {
                        isLoginReturn = false;
                        if (url.contains("xky_newpage=0")) {
                            WebView webView = home_webview;
                            Map<String, String> cookie = CookieUtils.getHeaders(webView.getUrl());
                            JSHookAop.loadUrl(webView, url, cookie);
                            webView.loadUrl(url, cookie);
                            return true;
                        }
                        WebView.HitTestResult hit = view.getHitTestResult();
                        Logger.error(TAG_LOG, TAG_LOG + "-BaseFragment-hit-" + hit);

                        if (null != hit) {
                            int hitType = hit.getType();
                            Logger.error(TAG_LOG, TAG_LOG + "-BaseFragment-hitType-" + hitType);
                            if (hitType != WebView.HitTestResult.SRC_ANCHOR_TYPE && hitType != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                                    String lastUrls = view.getUrl();
                                    Map<String, String> cookie = CookieUtils.getHeaders(lastUrls);
                                    JSHookAop.loadUrl(view, url, cookie);
                                    view.loadUrl(url, cookie);
                                    return true;
                                }
                                return false;
                            }
                            if (!StringUtils.isEmpty(url)) {
                                String lastUrls = view.getUrl();
                                Map<String, String> cookie = CookieUtils.getHeaders(lastUrls);
                                JSHookAop.loadUrl(view, url, cookie);
                                view.loadUrl(url, cookie);
                            }
                            return true;
                        } else {
                            String lastUrls = view.getUrl();
                            Map<String, String> cookie = CookieUtils.getHeaders(lastUrls);
                            JSHookAop.loadUrl(view, url, cookie);
                            view.loadUrl(url, cookie);
                            return true;
                        }
                    } else {
                        Account account = getAccountInfo();
                        if (account != null) {
                            if (!url.contains("?")) {
                                url += "?";
                            }
                            url += "&uid=" + account.getUid();
                        }
                        WebView webView = home_webview;
                        Map<String, String> cookie = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, url, cookie);
                        webView.loadUrl(url, cookie);
                    }
                } else {
                    String curUrl = url;
                    curUrl = curUrl.toLowerCase();
                    if (curUrl.startsWith("checkuserlogin")) {
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new CreditLauncher(HomeActivity.this,
                                    HomeActivity.this.mContext, bundle);
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle mMbundle = new Bundle();
                                mMbundle.putBoolean("isBingPhone", true);
                                mMbundle.putBoolean("isChangePhone", false);
                                new CreditLauncher(HomeActivity.this,
                                        HomeActivity.this.mContext, mMbundle, true);
                            }

                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }

                        Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    }
                }
                return true;
            }
        });
        String url = configResponse.shequHomeUrl;
        Map<String, String> cookie = CookieUtils.getHeaders(home_webview.getUrl());
        JSHookAop.loadUrl(home_webview, url, cookie);
        home_webview.loadUrl(url, cookie);
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shequWebLayout.setPadding(0,readApp.staBarHeight,0,0);
    }

    private void loadLocationColumn() {
        NewColumn column = ColumnCache.getInstance().columns.get(LocationColumnPos);
        loadColumnById(column.columnID);
    }

    /**
     * 从网址加载顶部图片
     *
     * @param absoluteUrl
     * @return drawable
     */
    private Drawable loadToolbarDrawable(String absoluteUrl) {
        Drawable from;
        try {
            URL image = new URL(absoluteUrl);
            InputStream heroInputStream = image.openStream();
            from = Drawable.createFromStream(heroInputStream, "toolbar_image.jpg");
        } catch (IOException ex) {
            Logger.debug("HomeActivity", ex.getMessage());
            from = null;
        }
        if (from == null) {
            Logger.debug("HomeActivity", "null drawable");
        } else {
            Logger.debug("HomeActivity", "not null drawable");
        }

        return from;
    }


    private void updateToolbarImage(boolean isTransparentImage, ImageView toolBarImage, Drawable draw, LinearLayout mToolbarLayout) {
        if (!isDestroyed() && !isFinishing()) {
            isTopTransparent = isTransparentImage;
            if (isTransparentImage) {
                if (null != draw) {
                    toolBarImage.setImageDrawable(draw);
                    if (readApp.isDarkMode) {
                        GrayUtils.applyDarkFilter(toolBarImage);
                    }
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGrayFilter(toolBarImage);
                    }
                }
                toolBarImage.setVisibility(View.VISIBLE);
                if (currentIndex == 0) {
                    bottomSpaceView.setVisibility(View.GONE);
                    toolbar_top_v2.setVisibility(View.GONE);
                    //把状态栏背景色设置透明
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                contentView.setVisibility(View.GONE);

                mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.top_reg_img_bg_color));
                mToolbarLayout.setBackgroundColor(Color.TRANSPARENT);

                if (imgNewsSubcribe != null && homeSearchImage != null && imgTopIcon != null && imgScoreRight != null && imgColumnMore != null && imgScoreRankTip != null) {
                    homeSearchImage.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));

                    imgTopIcon.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));
                    imgColumnMore.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));
                    imgScoreRankTip.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.color.transparent), gradientBackground, gradientBackground, null));
                }

                if (tabLayout != null) {
                    tabLayout.setBackgroundColor(isTopTransparent ? Color.TRANSPARENT : dialogColor);
                }
            } else {
                bottomSpaceView.setVisibility(View.VISIBLE);

                contentView.setVisibility(View.VISIBLE);

                toolBarImage.setVisibility(View.GONE);
            }
        }
    }

    private void loadColumnById(int columnId) {
        if (presenter == null) {
            presenter = new HomePresenter(this);
        }
        presenter.loadColumnData("" + columnId);
    }

    private void placeholderHook() {
    }
    String homeTitle;
    String extraText;
    String topImmersiveFlag;
    boolean hasTopBgImage;
    private Drawable topBackground;
    private Bitmap topBgBitmap;
    @BindView(com.galvovex.wuzhou.R.id.layout_top_image)
    ImageView layoutTopImage;
    @BindView(com.galvovex.wuzhou.R.id.container_top_image)
    ImageView containerTopImage;
    @BindView(com.galvovex.wuzhou.R.id.top_container)
    FrameLayout topContainer;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    private ValueCallback<Uri> filePathCallback2;
    private boolean hasLocated;

    /**
     * Matches the located area and city against the home location column names. For each column,
     * the area is tested before the city, so the first column in list order that matches wins. If
     * no column matches, the first column is used, provided the list is not empty.
     */
    private void locateHomeColumn() {
        String areaName = CityHolder.getAreaName();
        String cityName = CityHolder.getCityName();
        Logger.log("homeLocation", "获取定位后的城市：" + cityName);
        Logger.log("homeLocation", "获取定位后的城市-区：" + areaName);
        Logger.log("homeLocation", "获取定位后的城市-乡镇：" + areaName);
        // With no city name and a default location column already present, the current location
        // tab is kept as is.
        if (StringUtils.isBlank(cityName) && defaultLocationColumn != null) {
            return;
        }
        boolean foundLocation = false;
        for (int i = 0; i < getHomeLocationColumns().size(); i++) {
            ColumnClassifyResponse.ColumnsBean homeLocationColumn = homeLocationColumns.get(i);
            String columnName = homeLocationColumn.getColumnName();
            // Names longer than two characters drop their last character before matching, e.g. a
            // three-character name is matched by its first two characters, so a located name with
            // a different suffix still matches.
            if (homeLocationColumn.getColumnName().length() > 2) {
                columnName = homeLocationColumn.getColumnName().
                        substring(0, homeLocationColumn.getColumnName().length() - 1);
            }
            if (areaName.contains(columnName)) {
                foundLocation = true;
                // If the current column already matches the located area, nothing is switched and
                // the fallback below is not reached.
                if (areaName.contains(currentColumn.columnName)) { //当前栏目(可能是区)
                    return;
                }
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumn));
                break;
            } else if (cityName.contains(columnName)) {
                foundLocation = true;
                if (cityName.contains(currentColumn.columnName)) { //当前栏目(可能是市)
                    return;
                }
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumn));
                break;
            }
        }
        if (!foundLocation) {
            Logger.log("homeLocation", "获取定位后的城市没有该栏目");
            if (homeLocationColumns != null && homeLocationColumns.size() > 0) {
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumns.get(0)));
            }
        }
    }

    // 定位接口返回
    private void handleLocationResult(ColumnClassifyResponse.ColumnBean column_children, List<ColumnClassifyResponse.ColumnsBean> columns) {
        // A non-empty area name is taken as a successful location. Without one, a previously
        // chosen location column is kept; otherwise the server default (or the first returned
        // column) replaces the cached location tab.
        boolean located = !StringUtils.isEmpty(CityHolder.getAreaName());
        if (located) {
            hasLocated = true;
            updateLocationColumn(column_children, columns, false);
        } else {
            // 已经设置过地方栏目时直接使用
            if (homeLocationColumnSet) {
                updateLocationColumn(column_children, columns, false);
            } else {
                // 不取定位或定位失败用默认定位区的地方栏目
                if (defaultLocationColumn!=null){
                    Logger.log("location", "定位失败，取接口返回的默认定位区的栏目："+defaultLocationColumn.toString());
                    // 首次还没正式选择过地方栏目记录下
                    if (!homeLocationColumnSet) {
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    }
                    // 用地方栏目位置去设置
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn defaultLocationNewColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    // 强制类型设置为新闻
                    defaultLocationNewColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, defaultLocationNewColumn);
                    // 如果首次选择/取默认位置 直接给选中状态
                    if ((homeLocationColumnSet || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(defaultLocationNewColumn, currentIndex);
                    }
                    // The bottom tabs are rebuilt even when nothing was selected, so the bar
                    // always shows the replaced location entry.
                    refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                } else {
                    // When there is no default location column and the server returned no columns,
                    // the cached tabs are left untouched.
                    if (columns.size() > 0) {
                        ColumnClassifyResponse.ColumnsBean defaultColumn = columns.get(0);
                        Logger.log("location", "定位失败，默认定位的栏目：" + defaultColumn.toString());
                        // 首次还没正式选择过地方栏目记录下
                        if (!homeLocationColumnSet) {
                            ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
                        }
                        // 用地方栏目位置去设置
                        ColumnCache.getInstance().columns.remove(LocationColumnPos);
                        NewColumn defaultLocationNewColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
                        // 强制类型设置为新闻
                        defaultLocationNewColumn.columnStyle = "新闻";
                        ColumnCache.getInstance().columns.add(LocationColumnPos, defaultLocationNewColumn);
                        // 如果首次选择/取默认位置 直接给选中状态
                        if ((homeLocationColumnSet || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                            currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                            performClickForScrollModel(defaultLocationNewColumn, currentIndex);
                        }
                        refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                    }
                }
            }
        }
    }

    /**
     * 设置底部tab大小
     */
    private void setBottomIconSize(ImageView mImageView) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // Icons are square. The size comes from the config in dp, with a separate size in the
        // older-version layout.
        int iconWh = (!readApp.olderVersion) ? readApp.configBean.TopNewSetting.bottom_icon_width_height : readApp.configBean.TopNewSetting.bottom_icon_width_height2;
        params.height = params.width = DensityUtils.dpToPx(mContext, iconWh);
        mImageView.setLayoutParams(params);
    }

    private void bindTabClick(RelativeLayout rl_bottomNew, final int position, final NewColumn column) {
        rl_bottomNew.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The tapped tab is stored first, so the analytics event and the title checks
                // below use it.
                currentIndex = position;
                currentColumn = column;
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analyticsTracker == null) {
                        analyticsTracker = new MaidianTracker();
                    }
                    String sendJson = "{\"bottom_tab_name\":\"" + currentColumn.getColumnName() + "\",}";
                    analyticsTracker.sendEvent("click_event", sendJson);
                }
                if (readApp.configBean.FenceSetting.isScroll) {
                    showToolbar();// toolbar和tabbar显示
                }
                // The navigation click is tracked, and the title recorded, only when the tap is
                // not a double click. A tab with the same name as the recorded title is not
                // tracked again.
                if (!BaseActivity.isDoubleClick()) {
                    if (!BaseActivity.isDoubleClick()) {
                        if (currentColumn != null) {
                            if (!currentColumn.columnName.equals(homeTitle)) {
                                String title = (currentColumn != null) ? currentColumn.columnName : "";
                                EventTracker.getInstance().trackNavClick(title);
                            }
                        }
                    }
                    homeTitle = currentColumn.columnName; // 记录当前的栏目名称
                    readApp.theParentColumnName = homeTitle; // 记录父栏目名称
                }
                // Selection and the content switch run on every tap, including double clicks.
                setBottomSelected(currentIndex);
                performClickForScrollModel(column, currentIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置顶部背景图
     */
    private void applyTopBackground() {
        if (topBackground != null) {
            ImageView topImage = layoutTopImage;
            View layoutView = bottomTabsLayout;
            // The image in the top container is used only when the bottom tab layout is missing or
            // hidden and the top container is visible.
            if (layoutView == null || layoutView.getVisibility() != View.VISIBLE) {
                View containerView = topContainer;
                if (containerView != null && containerView.getVisibility() == View.VISIBLE) {
                    topImage = containerTopImage;
                }
            }
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(topImage);
            }
            if (topImage != null) {
                // Sizing runs only when the view is first made visible; later calls only swap the
                // drawable.
                if (topImage.getVisibility() != View.VISIBLE) {
                    topImage.setVisibility(View.VISIBLE);
                    if (topBgBitmap != null) {
                        ViewGroup.LayoutParams params = topImage.getLayoutParams();
                        // The height keeps the bitmap's aspect ratio at full screen width: a
                        // 750x300 bitmap gives ratio 2.5, so on a 1080px screen the image is 432px
                        // high.
                        float ratio = (float) topBgBitmap.getWidth() / topBgBitmap.getHeight();
                        int screenWidth = readApp.screenWidth;
                        int imageHeight = (int) (screenWidth / ratio);
                        params.width = screenWidth;
                        params.height = imageHeight;
                        topImage.setLayoutParams(params);
                        // The height below the status bar is recorded, e.g. 432 minus a 72px
                        // status bar gives 360.
                        readApp.homeToolbarTopHeight = imageHeight - readApp.staBarHeight;
                        ViewGroup.LayoutParams topParams = toolbar_top_v0.getLayoutParams();
                        // The spacer fills the image height except the 46dp toolbar row.
                        topParams.height = imageHeight - DensityUtils.dpToPx(mContext, 46);
                        toolbar_top_v0.setLayoutParams(topParams);
                    }
                }
                topImage.setImageDrawable(topBackground);
                topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The toolbar is made transparent so the image behind it shows through.
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // With no image view to use, the background goes directly onto the toolbar.
                mToolbar.setBackground(topBackground);
            }
        }
    }

    /**
     * 设置顶部标题栏背景颜色
     */
    private void applyToolbarColor() {
        // Later setColor calls override earlier ones, so the precedence is: configured toolbar
        // colour, then the first-tab header colour, then gray mode, then the immersive status
        // colour. Color.parseColor throws IllegalArgumentException for a colour string it cannot
        // parse.
        if (!isTopTransparent) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                shapeDrawable.getPaint().setColor(dialogColor);
            } else {
                shapeDrawable.getPaint().setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            }
            if (currentIndex == 0 && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (topOldSetting.isShowLogoThemeColor) {
                    shapeDrawable.getPaint().setColor(dialogColor);
                } else {
                    shapeDrawable.getPaint().setColor(Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color));
                }
            }
            if (themeData.themeGray == 1) {
                shapeDrawable.getPaint().setColor(dialogColor);
            }
            // The immersive status bar is used only on tabs after the first, when a top background
            // image or theme top background exists, the flag is "1" and the device can colour the
            // status bar.
            if ((hasTopBgImage || !StringUtils.isEmpty(themeData.themTopBg)) && currentIndex > 0
                    && "1".equalsIgnoreCase(topImmersiveFlag) && DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                int statusColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                // A status colour equal to the configured theme colour is replaced by dialogColor,
                // matching how the toolbar colour is chosen above.
                if (statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    statusColor = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    statusColor = dialogColor;
                }
                // 白色状态栏使用深色状态栏文字
                if (statusColor == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                shapeDrawable.getPaint().setColor(statusColor);
            }
            Drawable[] layers = {shapeDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            homeToolbar.setBackgroundDrawable(layerDrawable);
            // The toolbar is drawn under the status bar, so its height is 46dp plus the status bar
            // height.
            DensityUtils.setViewHeight(homeToolbar, DensityUtils.dpToPx(this, 46) + statusBarHeight);
        }
    }

    /**
     * 用图片设置顶部标题栏背景
     */
    private void applyToolbarBitmap(Bitmap bitmap) {
        if (!isTopTransparent) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(Color.WHITE);
            // The first layer is drawn underneath, so transparent pixels of the bitmap show white.
            Drawable[] layers = {shapeDrawable, new BitmapDrawable(bitmap)};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            homeToolbar.setBackgroundDrawable(layerDrawable);
            DensityUtils.setViewHeight(homeToolbar, DensityUtils.dpToPx(this, 46) + statusBarHeight);
        }
    }

    /**
     * Selected tabs use the selected image URL and unselected tabs the unchecked one. The personal
     * centre tab uses the personal icons, and other tabs fall back to a local drawable when the
     * URL is empty.
     */
    private void bindTabView(final NewColumn column, final ImageView image, TextView tv_title, boolean tabEnabled) {
        int deleteUrl = R.drawable.bottom_new_normal;
        if (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String imgUrl = "";
            String imgUrlUncheck = "";
            if (tabEnabled) {
                imgUrl = column.imgUrl;
            } else {
                imgUrlUncheck = (readApp.configBean.TopNewSetting.news_tab_style == 1) ? column.imgUrlUncheck : column.imgUrl;
            }
            if (tabEnabled) {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ? deleteUrl : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Gray mode is reapplied after each load because the drawable on the image
                        // view has just been replaced.
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrlUncheck) ? deleteUrl : imgUrlUncheck)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            }
        } else {
            String imgUrl = "";
            String imgUrlUncheck = "";
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                imgUrlUncheck = personalIconNormal;
                imgUrl = personalIconSelected;
            } else {
                // Outside tab style 1, ordinary tabs use the same image for both states.
                imgUrl = imgUrlUncheck = column.imgUrl;
            }
            if (tabEnabled) {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ?
                        ("个人中心".equalsIgnoreCase(column.columnStyle) ?
                                (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected)
                                : deleteUrl) : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(imgUrlUncheck) ?
                        ("个人中心".equalsIgnoreCase(column.columnStyle) && readApp.configBean.TopNewSetting.news_head_icon_style != 1
                                ? R.drawable.icon_tab_user_nomal
                                : R.drawable.icon_tab_user_nomal_new) : imgUrlUncheck)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        image.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(image);
                        }
                    }
                });
            }
        }
        tv_title.setText(column.columnName);
        // Selected tab titles use dialogColor and the others use the gray resource colour.
        tv_title.setTextColor(tabEnabled ? dialogColor : getResources().getColor(R.color.gray));
    }

    private void layoutBottomTab(float margin, ImageView underline, RelativeLayout rl, final ImageView image,
                                 int size, boolean tabEnabled) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = 0;
        int maigin = 0;
        if (size != 0) {
            // Each tab gets an equal share of the screen width. The underline margin centres an
            // underline of the given dp width: 1080px across 5 tabs gives 216px, and a 40dp
            // underline at density 3 (120px) leaves 48px on each side. With zero tabs both values
            // stay 0.
            itemWidth = screenWidth / size;
            maigin = (int) ((itemWidth - DensityUtils.dpToPx(this, margin)) * 0.5);
        }
        if (tabEnabled) {
            if (readApp.olderVersion) {
                maigin = maigin / 2;
            }
            ViewGroup.LayoutParams lpunderline = underline.getLayoutParams();
            ((RelativeLayout.LayoutParams) lpunderline).setMargins(maigin, 0, maigin, 0);
            underline.setVisibility(View.VISIBLE);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // The enabled tab uses zero width with weight 1, so it shares the remaining row
                // space instead of taking a fixed width.
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, 66), 1);
                rl.setClipChildren(false); // 允许子视图绘制超出边界的内容
                rl.setLayoutParams(linearLayout);
                rl.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this, 50), DensityUtils.dpToPx(this, 50));
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                image.setLayoutParams(layoutParams);
                if (readApp.isDarkMode) {
                    underline.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }
            } else {
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 0), DensityUtils.dpToPx(this, (readApp.olderVersion) ? 80 : 59), 1);
                rl.setClipChildren(false); // 允许子视图绘制超出边界的内容
                rl.setLayoutParams(linearLayout);
                if (readApp.isDarkMode) {
                    underline.setBackground(getResources().getDrawable((readApp.olderVersion) ? R.drawable.selector_home_bottom_up_bg_dark_older : R.drawable.selector_home_bottom_up_bg_dark));
                }
                rl.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 38 : 30),
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 38 : 30));
                layoutParams.setMargins(DensityUtils.dpToPx(this, (readApp.olderVersion) ? 11 : 6),
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 15 : 8),
                        DensityUtils.dpToPx(this, (readApp.olderVersion) ? 11 : 6), DensityUtils.dpToPx(this, (readApp.olderVersion) ? -2 : 2));
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                image.setLayoutParams(layoutParams);
            }
        } else {
            underline.setVisibility(View.GONE);
            // Disabled tabs take a fixed share of the screen width and match the parent's height.
            rl.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 显示小程序消息框
     */
    private void showWxMsg(HomeWxResponse.WxListEntity wxListEntity) {
        this.wxActivity = wxListEntity;
        // The message image is shown only for a positive message ID and only while the first tab
        // is current.
        if (this.wxActivity.getWxMsgID() > 0) { // 有小程序的内容
            if (currentIndex == 0) { // 在首页显示
                imgWxHomeMsg.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(wxListEntity.getWxMsgImg())) {
                    Glide.with(mContext).load(wxListEntity.getWxMsgImg())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgWxHomeMsg);
                } else {
                    hasWxMessage = false;
                }
            }
        }
        // 消息框有没有内容
        if (this.wxActivity.getWxMsgID() > 0) {
            hasWxMessage = true;
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(imgWxHomeMsg);
            }
        }
    }

    @BindView(com.galvovex.wuzhou.R.id.bottom_icon_view)
    ImageView bottomIconView;
    FrameLayout frameLayout;
    private Drawable cachedLogoDrawable;

    /**
     * Loads the stored account; on success marks the app as logged in and posts a login event,
     * otherwise clears the cached login data.
     */
    private void applyAccountLogin() {
        account = getAccountInfo();
        if (account != null && account.isSuccess()) {
            // 昵称为空时，用手机号后六位生成默认昵称
            if (StringUtils.isEmpty(account.getNickName()) && !StringUtils.isEmpty(account.getMobile())) {
                account.setNickName("\u8d44\u8baf\u7528\u6237" + NavigationDrawerFragment.mobileTail(account.getMobile()));
            }
            AppFlags.isLogin = true;
            AppFlags.getInstance().mobile = account.getMobile();
            if (account.isIsThirdPartyLogin()) {
                AppFlags.isThirdLogin = true;
            }
            if (AppFlags.isLogin && account != null) {
                Logger.e(TAG_LOG, TAG_LOG + "-JifenBehaviorService-login");
                AnalyticsTracker.getInstance().reportBehavior("2", "0");
                if (currentIndex == 0) {
                    // The user id is only set while the first tab is showing and is read from the
                    // application's account, not the local one.
                    AnalyticsTracker.getInstance().setUserId("" + readApp.getAccountInfo().getUid());
                }
            }
            // The login flags are already set when this event is posted.
            EventBus.getDefault().postSticky(new EventMessages.LoginEvent(account));
        } else {
            // 如果账号登陆失败，清除本地缓存账号
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
        }
    }

    /**
     * Picks the status bar colour in stages, each later rule overriding the earlier ones.
     */
    private void updateStatusBarColor() {
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // valid colour.
            int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // With this config open, the first tab always uses dialogColor, and so does any
                // tab whose colour equals the theme colour.
                if (currentIndex == 0 || ("1".equals(columnDisplayMode) && statusBarIndex.equals(currentIndex + ""))||color==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
            } else {
                if (("1".equals(columnDisplayMode) && statusBarIndex.equals(currentIndex + ""))||color==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
            }
            // The gray theme overrides the tab-based colour chosen above.
            if (themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                color = dialogColor;
            }
            // 首页top添加非透明背景图,设置状态栏透明
            if (hasTopBgImage || !StringUtils.isEmpty(themeData.themTopBg)) {
                // A top background image wins over every colour chosen above, including the gray
                // theme.
                color = getResources().getColor(R.color.transparent);
            }
            //如果状态栏是白色的并且是6.0以上的手机，那么必须将状态栏文字颜色设置为黑色
            if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                // Must come after all colour overrides because it tests the final colour; it
                // replaces the visibility flags, dropping LAYOUT_STABLE set earlier.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(color);
        }
    }

    private void updateToolbarColors() {
        // The whole method does nothing unless the subscribe flag is "1".
        if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg) && themeData.themeGray != 1) {
                bottomIconView.setBackgroundColor(dialogColor);
                imgTopIcon.setBackgroundColor(dialogColor);
            } else if (themeData.themeGray != 1) {
                bottomIconView.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg));
                imgTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
            }
            bottomIconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : iconColor)));
            imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconColor)));

            // 首页且显示工具栏头部时，使用第二套颜色配置
            if (("1".equalsIgnoreCase(columnSubscribeFlag)) && ("1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader)) && (currentIndex == 0)) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) && themeData.themeGray != 1) {
                    bottomIconView.setBackgroundColor(dialogColor);
                    imgTopIcon.setBackgroundColor(dialogColor);
                } else if (themeData.themeGray != 1) {
                    bottomIconView.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                    imgTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg2));
                }
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2) && themeData.themeGray != 1) {
                    bottomIconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogColor)));
                    imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                } else if (themeData.themeGray != 1) {
                    bottomIconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                    imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                }
                // In gray mode the second colour set above is skipped and white backgrounds with
                // dialogColor tint are used instead.
                if (themeData.themeGray == 1) {
                    imgTopIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    bottomIconView.setColorFilter(getResources().getColor(R.color.white));
                    imgTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    imgTopIcon.setBackgroundColor(dialogColor);
                }
            }
            // Runs last so gray mode decides the column icon colours regardless of the branches
            // above.
            if (themeData.themeGray == 1) {
                if (("1".equalsIgnoreCase(columnSubscribeFlag))) {
                    bottomIconView.setBackgroundColor(Color.WHITE);
                    bottomIconView.setColorFilter(dialogColor);
                } else {
                    bottomIconView.setBackgroundColor(dialogColor);
                }
            }
        }
    }

    private void updateToolbarPadding() {
        // On the first tab with a transparent top or a top background image, no status bar padding
        // is added so content draws beneath it; the padding is not reset to zero here.
        if ((isTopTransparent || !StringUtils.isBlank(themeData.themTopBg)) && currentIndex == 0) {
            // 透明或者新图 且在首页时不需要顶部外边距
        } else {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Shows the customized toolbar head when subscribe is "1" (the subscription header of the first
     * tab) and hides it otherwise, then sets the toolbar's top padding for the tab at index.
     */
    private void initHeaderUI(String subscribe, int index) {
        if (includeHomeToorbarCustomizeHead != null) {
            includeHomeToorbarCustomizeHead.setVisibility("1".equals(subscribe) && index == 0 ? View.VISIBLE : View.GONE);
        }
        if (mToolbar != null) {
            updateToolbarPadding();
        }
    }

    /**
     * Opens the page that the splash's link names: its text and whole-number values go into the
     * bundle as a push's do, and the screen for the link type is started; no screen, no start.
     */
    private void initappLinkIntent(Bundle bundle, SplashBean splashBean) {
        try {
            JSONObject values = new JSONObject(new Gson().toJson(splashBean));
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = values.opt(key);
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
            }
            Intent intent = getActivityFromLinkType(bundle);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the theme's top logo, scaled to at most 80px high, or the bundled header icon when no
     * logo URL is configured.
     */
    private void loadTopLogo(final ImageView imgTopIcon) {
        // The Glide callback can arrive late, so nothing is loaded into a destroyed activity.
        if (imgTopIcon == null || isDestroyed() || mContext == null) return;
        if (themeData != null && !StringUtils.isBlank(themeData.themeTopLogo)) {
            // 判断有没有缓存的 logo
            if (cachedLogoDrawable != null && logoHeight > 0) {
                ViewGroup.LayoutParams layoutParams = imgTopIcon.getLayoutParams();
                layoutParams.height = logoHeight;
                layoutParams.width = logoWidth;
                imgTopIcon.setLayoutParams(layoutParams);
                imgTopIcon.setImageDrawable(cachedLogoDrawable);
            } else {// 解析下载 logo
                imgTopIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext)
                        .load(themeData.themeTopLogo)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull @NotNull Drawable resource, @org.jetbrains.annotations.Nullable @Nullable Transition<? super Drawable> transition) {
                                // Sizing is deferred to the next layout pass so the view's layout
                                // params exist before they are changed.
                                imgTopIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Removed on the first callback so sizing runs once per
                                        // load; left attached, every later layout pass would
                                        // resize the view and reset its image.
                                        imgTopIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int resImgWidth = 0;
                                        int resImgHeight = 0;
                                        //获取下载好的logo的宽高
                                        if (resource instanceof BitmapDrawable) {
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                            // A missing or recycled bitmap cannot be drawn;
                                            // returning here leaves the view and the cached size
                                            // untouched, so the next call retries the download.
                                            if (bitmap == null || bitmap.isRecycled()) {
                                                return;
                                            } else {
                                                resImgWidth = bitmap.getWidth();
                                                resImgHeight = bitmap.getHeight();
                                            }
                                        } else if (resource instanceof GifDrawable) {
                                            resImgWidth = ((GifDrawable) resource).getIntrinsicWidth();
                                            resImgHeight = ((GifDrawable) resource).getIntrinsicHeight();
                                        } else {
                                            Rect bounds = resource.getBounds();
                                            resImgWidth = bounds.width();
                                            resImgHeight = bounds.height();
                                        }
                                        //如果高大于80，只设置高为80 宽按比例缩放
                                        if (resImgHeight > 80) {
                                            // resImgHeight / 80 is integer division, so the scale
                                            // factor is truncated: a 300x200 logo gives factor 2
                                            // and width 150, while a 300x100 logo gives factor 1
                                            // and keeps width 300 at height 80.
                                            float imgWidth = (float) resImgWidth / (resImgHeight / 80);
                                            int maxTitleWidth = readApp.screenWidth / 2;
                                            if ((!"1".equals(columnSubscribeFlag) || !"2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search))) {
                                                if ("1".equals(columnSubscribeFlag)) {
                                                    // 此时无需调整宽度
                                                }
                                            } else {
                                                if ("0".equals(columnDisplayMode)) {
                                                    // Reserves room for a 46dp + 10dp element; at
                                                    // density 3 that is 168px, so a 1080px screen leaves
                                                    // 540 - 168 = 372px.
                                                    maxTitleWidth = maxTitleWidth - (DensityUtils.dp2px(mContext, 46) + DensityUtils.dp2px(mContext, 10));
                                                }
                                            }

                                            ViewGroup.LayoutParams layoutParams = imgTopIcon.getLayoutParams();
                                            layoutParams.width = (int) imgWidth;
                                            layoutParams.height = 80;
                                            imgTopIcon.setLayoutParams(layoutParams);
                                            //缓存到内存中
                                            logoHeight = layoutParams.height;
                                            logoWidth = layoutParams.width;
                                        } else {
                                            //按照宽高比例缩放，当宽大于一半屏幕时宽高按最大比例缩放
                                            boolean isMaxImage = false;
                                            int maxTitleWidth = readApp.screenWidth / 2;
                                            if (!"1".equals(columnSubscribeFlag) || !"2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                                if ("1".equals(columnSubscribeFlag)) {
                                                    if (resImgWidth > maxTitleWidth) isMaxImage = true;
                                                }
                                            } else {
                                                if ("0".equals(columnDisplayMode)) {
                                                    maxTitleWidth = maxTitleWidth - (DensityUtils.dp2px(mContext, 46) + DensityUtils.dp2px(mContext, 10));
                                                }
                                                if (resImgWidth > maxTitleWidth) isMaxImage = true;
                                            }
                                            //判断是否占用最大比例
                                            ViewGroup.LayoutParams layoutParams = imgTopIcon.getLayoutParams();
                                            layoutParams.width = isMaxImage ? maxTitleWidth : resImgWidth;
                                            // When the logo is capped, both sides become
                                            // maxTitleWidth.
                                            layoutParams.height = isMaxImage ? maxTitleWidth : resImgHeight;
                                            if (readApp.olderVersion) {
                                                // ratio is an integer quotient, so 250x100 gives 2
                                                // and, after widening, the height is recomputed from
                                                // that truncated ratio rather than the exact aspect.
                                                int ratio = layoutParams.width / layoutParams.height;
                                                layoutParams.width = layoutParams.width + DensityUtils.dp2px(mContext, 12);
                                                layoutParams.height = layoutParams.width / ratio;
                                            }
                                            imgTopIcon.setLayoutParams(layoutParams);
                                            //缓存到内存中
                                            logoHeight = layoutParams.height;
                                            logoWidth = layoutParams.width;
                                        }
                                        //判断是否是gif
                                        if (resource instanceof GifDrawable) {
                                            // A GIF is loaded again through asGif so it animates
                                            // in the view; it is not stored as the cached
                                            // drawable.
                                            Glide.with(mContext).asGif().load(themeData.themeTopLogo).into(imgTopIcon);
                                        } else {
                                            // Only stored after logoHeight and logoWidth are set
                                            // above, which the cache check at the top of this
                                            // method relies on.
                                            cachedLogoDrawable = resource; // 缓存到内存中
                                            imgTopIcon.setImageDrawable(resource);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@org.jetbrains.annotations.Nullable @Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the bundled header icon is shown and no size is
                                // cached, so a later call retries the download.
                                imgTopIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_middle_new));
                            }
                        });
            }
        } else {
            //如果顶部文件为空，设置旧的logo
            imgTopIcon.setImageDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
        }
    }
    FrameLayout frameLayoutOverlay;
    FrameLayout flToolbarContainer;
    @BindView(com.galvovex.wuzhou.R.id.image_view_arrow)
    ImageView imageViewArrow;
    /**
     * The camera output target, set each time the chooser opens. scanMediaFile broadcasts whatever
     * it holds at that moment.
     */
    private Uri cameraImageUri;

    private HashMap<String, NewsViewPagerFragment> fragmentCache;
    private HashMap<String, EpaperFragment> epaperFragmentMap;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnListFragmentMap;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragmentMap;
    private HashMap<String, SubListFragmentK> sceneFragments;
    private HashMap<String, NewsColumnListFragment> localColumnFragmentMap;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragments;

    /**
     * Asks for camera and media read permissions, then opens a chooser with the gallery picker
     * plus a camera capture, under request code 1234. The result comes back through
     * onActivityResult with that code.
     */
    private void showImageChooser() {
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onAllGranted() {
                //拍照
                File cameraImageFile = FileUtils2.createFile(DeviceUtils.getPictureDir(mContext), "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) +
                        ".jpg");
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Above M, a file URI handed to the camera app is rejected, so a FileProvider
                // content URI with write permission is used instead. The authority string must
                // match the provider declared in the manifest.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.galvovex.wuzhou.fileprovider", cameraImageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                } else {
                    cameraImageUri = Uri.fromFile(cameraImageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                }
                //选择文件
                Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent intentChoose = Intent.createChooser(contentSelectionIntent, "Image Chooser");
                // Adds the camera as an extra entry next to the gallery picker in the same
                // chooser.
                intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
                startActivityForResult(intentChoose, REQUEST_CODE);
            }

            @Override
            public void onDenied() {
                // Completes each pending WebView file request with no result and clears it, so the
                // page is not left waiting and the callback is not answered twice.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (filePathCallback2 != null) {
                    filePathCallback2.onReceiveValue(null);
                    filePathCallback2 = null;
                }
                // The same hint string as the request, with the app name filled into its
                // placeholder.
                onPermissionsGoSetting(String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "梧州零距离"));
            }
        }, String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "梧州零距离"),
                new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"});
    }

    /**
     * 刷新当前可见的栏目列表
     */
    private void resumeVisibleFragments() {
        // Unlike notifyVisibleColumn, this does not stop at the first match. Every visible
        // fragment across all cached columns is refreshed. Maps are keyed by columnID as a string.
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment fragment = fragmentCache.get(column.columnID + "");
            NewsColumnListFragment columnListFragment = newsColumnListFragmentMap.get(column.columnID + "");
            EpaperFragment epaperListFragment = epaperFragmentMap.get(column.columnID + "");
            if (fragment != null && fragment.isVisible()) {
                Fragment currentFragment = fragment.getCurrentFragment();
                if (currentFragment instanceof NewsColumnListFragment) {
                    if (currentFragment.isAdded() && currentFragment.isVisible()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                        ((NewsColumnListFragment) currentFragment).refreshIfNeeded();
                    }
                } else {
                    // epaper_style 1 selects the digital.epaper fragment class, and any other
                    // value selects the other EpaperFragment. Either one is refreshed only while
                    // on its first page (index 0).
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        if (currentFragment instanceof com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment) {
                            if (currentFragment.isAdded() && currentFragment.isVisible()) {
                                com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment epaperFragment = (com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment)
                                        currentFragment;
                                if (epaperFragment.getCurrentIndex() == 0) {
                                    epaperFragment.resetEditionDialog(true);
                                }
                            }
                        }
                    } else {
                        if (currentFragment instanceof EpaperFragment) {
                            if (currentFragment.isAdded() && currentFragment.isVisible()) {
                                EpaperFragment epaperFragment = (EpaperFragment) currentFragment;
                                if (epaperFragment.getPageIndex() == 0) {
                                    epaperFragment.refreshIfVisible(true);
                                }
                            }
                        }
                    }

                }
            } else if (columnListFragment != null && columnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + columnListFragment.isVisible());
                columnListFragment.refreshIfNeeded();
            } else if (epaperListFragment != null && epaperListFragment.isAdded() && epaperListFragment.isVisible()) {
                // A standalone epaper is refreshed only when isBottomEpaperVerticalLoad is "0" and
                // it is on page 0.
                if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    if (epaperListFragment.getPageIndex() == 0) {
                        Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperListFragment.isVisible());
                        epaperListFragment.refreshIfVisible(true);
                    }
                }
            }
        }
    }


    /**
     * Asks the media scanner to index the photo the camera wrote to cameraImageUri, so it shows up
     * in the gallery.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    public void columnCustom() {
        if (getCurrentNewsViewPagerFragment() == null)
            return;
        // Waits 100 ms when aboveAdapter is still null, otherwise runs on the next frame. The
        // pager fragment is looked up again inside run(), so it is whichever one is current at
        // that time.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentNewsViewPagerFragment().setupColumnViews();
                getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
            }
        }, aboveAdapter == null ? 100L : 0L);
        // A visible custom-column panel means the toolbar head is shown and false is passed.
        // Otherwise the head is hidden and true is passed.
        if (popViewSubScribe.getVisibility() == View.VISIBLE) {
            if (this.includeHomeToorbarCustomizeHead != null) {
                this.includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            setCustomColumnLayoutHideShow(false);
        } else {
            if (this.includeHomeToorbarCustomizeHead != null) {
                this.includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
            setCustomColumnLayoutHideShow(true);
        }
    }

    /**
     * 为第一个可见的栏目发送事件，没有可见栏目时不发送
     */
    private void notifyVisibleColumn() {
        // Posts one ColumnVisibleEvent for the first column with a visible fragment, then stops.
        // Columns are checked in ColumnCache order, and within a column the pager is checked
        // first, then each standalone fragment map.
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment fragment = fragmentCache.get(column.columnID + "");
            NewsColumnListFragment columnListFragment = newsColumnListFragmentMap.get(column.columnID + "");
            AskBarPlusColumnListFragment askbarPlusColumnListFragment = askBarColumnListFragmentMap.get(column.columnID +
                    "");
            TopicPlusColumnListFragment topicPlusColumnListFragment = topicColumnListFragmentMap.get(column.columnID +
                    "");
            TopicPlusColumnDetailRvFragment topicPlusColumnDetailRvFragment = topicDetailFragments.get(column.columnID +
                    "");
            SubListFragmentK subListFragment = sceneFragments.get(column.columnID + "");
            NewsColumnListFragment columnListFragmentLocal = localColumnFragmentMap.get(column.columnID + "");
            if (fragment != null && fragment.isVisible()) {
                Fragment currentFragment = fragment.getCurrentFragment();
                if (currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    Logger.e(TAG_LOG, TAG_LOG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    // Local (本地) columns also carry the sub-column id in the event.
                    if ("本地".equalsIgnoreCase(((NewsColumnListFragment) currentFragment).column.columnStyle)) {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((NewsColumnListFragment) currentFragment).column.columnId + "", ((NewsColumnListFragment)
                                currentFragment).subColumn.columnId + ""));
                    } else {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((NewsColumnListFragment) currentFragment).column.columnId + ""));
                    }
                } else if (currentFragment instanceof AskBarPlusColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    // With a null column no event is posted, but the loop still ends here because
                    // this branch does not continue.
                    if (((AskBarPlusColumnListFragment) currentFragment).column != null) {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((AskBarPlusColumnListFragment) currentFragment).column.columnId + ""));
                    }
                } else if (currentFragment instanceof TopicPlusColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    Logger.e(TAG_LOG, TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((TopicPlusColumnListFragment) currentFragment).column.columnId + ""));
                } else if (currentFragment instanceof TopicPlusColumnDetailRvFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((TopicPlusColumnDetailRvFragment) currentFragment).column.columnId + ""));
                } else if (currentFragment instanceof TopicPlusColumnDetailRvFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((TopicPlusColumnDetailRvFragment) currentFragment).column.columnId + ""));
                } else if (currentFragment instanceof SubListFragmentK && currentFragment.isAdded() && currentFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, ((SubListFragmentK) currentFragment).getColumn().columnId + ""));
                } else {
                    // The pager is visible but its child is none of the listed types, so the next
                    // column is tried.
                    continue;
                }
            } else if (columnListFragment != null && columnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + columnListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, columnListFragment.column.columnId + ""));
            } else if (askbarPlusColumnListFragment != null && askbarPlusColumnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + askbarPlusColumnListFragment.isVisible());
                if (askbarPlusColumnListFragment.column != null) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, askbarPlusColumnListFragment.column.columnId + ""));
                }

            } else if (topicPlusColumnListFragment != null && topicPlusColumnListFragment.isVisible()) {
                Logger.e(TAG_LOG, TAG_LOG + "-onResume-3-" + column.columnName + ",isVisible:" + topicPlusColumnListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, topicPlusColumnListFragment.column.columnId + ""));
            } else if (topicPlusColumnDetailRvFragment != null && topicPlusColumnDetailRvFragment.isVisible()) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, topicPlusColumnDetailRvFragment.column.columnId + ""));
            } else if (subListFragment != null && subListFragment.isVisible()) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, subListFragment.getColumn().columnId + ""));
            } else if (columnListFragmentLocal != null && columnListFragmentLocal.isVisible() && columnListFragmentLocal.subColumn != null) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnVisibleEvent(true, columnListFragmentLocal.column.columnId + "", columnListFragmentLocal.subColumn.columnId + ""));
            } else {
                continue;
            }
            break;
        }
    }

    /**
     * tabIndex 0 is the home page and 1 is the community page. Each call flips between them and
     * updates the 3D rotation, the status bar flags and the video replay event.
     */
    private void toggleShequView() {
        if (tabIndex == 0) {
            shequWebLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventMessages.VideoRePlayEvent(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateToBack();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            tabIndex = 1;
        } else {
            EventBus.getDefault().post(new EventMessages.VideoRePlayEvent(false));
            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            // Leaving the community page reloads its home URL with the cache cleared and no-cache
            // mode, so the next visit shows a fresh page. Cookie headers are built from the URL
            // the WebView currently shows.
            if (home_webview != null) {
                home_webview.clearCache(true);
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                WebView webView = home_webview;
                // configResponse must be set before the community tab is left.
                String url = configResponse.shequHomeUrl;
                Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, url, headers);
                webView.loadUrl(url, headers);
            }
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateToFront();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            tabIndex = 0;
        }
    }

    /**
     * Shows the fragment of the column chosen in the bottom bar and hides the others. Each
     * fragment is made on the column's first show and kept under its column id, in the map of its
     * column style: the same fragment that the news pager makes for a top tab of that style (a
     * link column its web page, the member centre's tab the member centre, a local column its
     * local page ...), and for a news column or any other style a news pager that builds the pages
     * of its sub-columns. The column shown before (lastIndex) is hidden with the others.
     */
    private void switchColumnFragment(NewColumn column, int index, int lastIndex) {
        currentColumn = column;
        String columnId = "" + column.columnID;
        currentTabKey = columnId;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHomeScroll", true);
        bundle.putInt("thisAttID", column.columnID);
        bundle.putString("theParentColumnName", column.columnName);
        bundle.putString("columnName", column.columnName);
        bundle.putInt("currentIndex", index);
        bundle.putString("url", column.linkUrl);
        bundle.putSerializable("column", column);
        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
        String style = column.columnStyle;
        Fragment fragment;
        if ("外链".equalsIgnoreCase(style)) {
            bundle.putInt("theParentColumnID", column.columnID);
            fragment = columnFragment(homeWebViewFragments, HomeWebViewFragment.class, bundle, ft);
        } else if ("报料".equalsIgnoreCase(style)) {
            fragment = columnFragment(baoliaoHomeFragmentMap, HomeBaoliaoFragment.class, bundle, ft);
        } else if ("个人中心".equalsIgnoreCase(style)) {
            fragment = readApp.configBean.TopNewSetting.bottom_user_center_style == 0
                    ? columnFragment(userCenterHomeFragmentMap, HomeUserCenterFragment.class, bundle, ft)
                    : columnFragment(userCenterFragmentMap, UserCenterFragment.class, bundle, ft);
        } else if ("地方".equalsIgnoreCase(style)) {
            fragment = columnFragment(localFragmentMap, LocalFragment.class, bundle, ft);
        } else if ("政情".equalsIgnoreCase(style)) {
            fragment = columnFragment(homePoliticalTabFragments, HomePoliticalTabFragment.class, bundle, ft);
        } else if ("问政".equalsIgnoreCase(style)) {
            // Type 0 is the parent page; any other type lists that type, and type 1 may ask.
            bundle.putString("politicsType", "" + column.politicsType);
            bundle.putBoolean("isShowAskPoliticalButton", column.politicsType == 1);
            fragment = column.politicsType == 0
                    ? columnFragment(askPoliticalParentFragmentMap, AskPoliticalParentFragment.class, bundle, ft)
                    : columnFragment(askPoliticalListFragmentMap, AskPoliticalListFragment.class, bundle, ft);
        } else if ("活动".equalsIgnoreCase(style)) {
            bundle.putString("activites_ismine", "0");
            fragment = columnFragment(activitesFragmentMap, ActivitesViewPagerFragment.class, bundle, ft);
        } else if ("音频".equalsIgnoreCase(style)) {
            bundle.putString("columnID", columnId);
            fragment = columnFragment(audioFragmentMap, AudioListFragment.class, bundle, ft);
        } else if ("服务".equalsIgnoreCase(style)) {
            fragment = columnFragment(homeServiceFragmentMap, HomeServiceFragment2.class, bundle, ft);
        } else if ("服务分类".equalsIgnoreCase(style)) {
            fragment = columnFragment(serviceCategoryFragmentMap, HomeServiceFragment2.class, bundle, ft);
        } else if ("书架".equalsIgnoreCase(style)) {
            bundle.putSerializable("NewColumn", column);
            fragment = columnFragment(bookCaseFragmentMap, HomeServiceBookCaseFragment.class, bundle, ft);
        } else if ("积分商城".equalsIgnoreCase(style)) {
            fragment = columnFragment(homeScoreMallFragments, HomeScoreMallFragment.class, bundle, ft);
        } else if ("电视".equalsIgnoreCase(style) || "广播".equalsIgnoreCase(style)) {
            fragment = columnFragment(tvCastFragmentMap, TvCastParentFragment.class, bundle, ft);
        } else if ("问答+".equalsIgnoreCase(style) || "话题+".equalsIgnoreCase(style) || "订阅".equalsIgnoreCase(style)
                || "视频".equalsIgnoreCase(style) || "小视频".equalsIgnoreCase(style)) {
            // These lists read their column as the converted bean.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
            bundle.putInt("topicDetailType", column.getTopicDetailType() == -1 ? 2 : column.getTopicDetailType());
            bundle.putBoolean("videoPlayer", true);
            fragment = "问答+".equalsIgnoreCase(style) ? columnFragment(askBarColumnListFragmentMap, AskBarPlusColumnListFragment.class, bundle, ft)
                    : "话题+".equalsIgnoreCase(style) ? columnFragment(topicColumnListFragmentMap, TopicPlusColumnListFragment.class, bundle, ft)
                    : "订阅".equalsIgnoreCase(style) ? columnFragment(sceneFragments, SubListFragmentK.class, bundle, ft)
                    : "视频".equalsIgnoreCase(style) ? columnFragment(newsColumnRvListFragments, NewsColumnRvListFragment.class, bundle, ft)
                    : columnFragment(smallVideoFragmentMap, SmallVideoFragment.class, bundle, ft);
        } else {
            bundle.putBoolean("isHomeLocation", hasLocationColumn && index == LocationColumnPos);
            fragment = columnFragment(fragmentCache, NewsViewPagerFragment.class, bundle, ft);
        }
        ft.show(fragment);
        // Now, so that the toolbar below finds the new column's fragment attached.
        ft.commitNowAllowingStateLoss();
        setToolBarShowContent(column);
    }

    /**
     * The fragment kept in map under the current column's id. On the column's first show it is
     * made of type with the arguments, kept in map and added to the container.
     */
    private <T extends Fragment> T columnFragment(HashMap<String, T> map, Class<T> type, Bundle arguments, FragmentTransaction ft) {
        T fragment = map.get(currentTabKey);
        if (fragment == null) {
            try {
                fragment = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            fragment.setArguments(arguments);
            map.put(currentTabKey, fragment);
            ft.add(R.id.container, fragment);
        }
        return fragment;
    }

    /**
     * Handles a column tap. An empty or "null" columnStyle only shows a load error, but the
     * toolbar updates below still run.
     */
    private void performClickForScrollModel(NewColumn currentColumn, final int currentIndex) {
        if (!"".equalsIgnoreCase(currentColumn.columnStyle) && !"null".equalsIgnoreCase(currentColumn.columnStyle)) {
            // Re-tapping the current TV or radio (电视/广播) column only refreshes the toolbar content
            // instead of switching fragments.
            if (currentIndex == lastCurrIndex && (currentColumn.columnStyle.equalsIgnoreCase("电视") || currentColumn.columnStyle.equalsIgnoreCase("广播"))) {
                setToolBarShowContent(currentColumn);
            } else {
                if (currentIndex == lastCurrIndex && currentColumn.columnStyle.equalsIgnoreCase("新闻")) {
                    NewsViewPagerFragment vp = getCurrentNewsViewPagerFragment();
                    if (vp != null) {
                        Fragment cf = vp.getCurrentFragment();
                        // Re-tapping a news column whose pager shows a TV cast page also only
                        // refreshes the toolbar. Any other case switches the column fragment.
                        if (!(cf instanceof TvCastDetailsFragment) && !(cf instanceof TvCastParentFragment)) {
                            switchColumnFragment(currentColumn, currentIndex, lastCurrIndex);
                        } else {
                            setToolBarShowContent(currentColumn);
                        }
                    } else {
                        switchColumnFragment(currentColumn, currentIndex, lastCurrIndex);
                    }
                } else {
                    switchColumnFragment(currentColumn, currentIndex, lastCurrIndex);
                }
            }
            // Updated before the location check, so the next tap compares against this column.
            lastCurrIndex = currentIndex;
            // 切换到定位频道时自动定位
            if (readApp.isAgreePrivacy && readApp.permissionDetailsIsDestory
                    && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                if (ReaderApplication.iplbsAddressBean == null && currentIndex == LocationColumnPos && hasLocationColumn && isLocationCheckPending) {
                    // Cleared before anything is requested, so this block runs at most once while
                    // the flag stays false, whatever the user answers.
                    isLocationCheckPending = false;
                    // The permission prompt is shown only when neither fine nor coarse location is
                    // granted. If either one is held, location is requested directly, but only
                    // when open_location_permission is set.
                    if (getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName())
                            != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                            getPackageName()) != PackageManager.PERMISSION_GRANTED) {

                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onAllGranted() {
                                // The user may have switched columns while the dialog was open.
                                // This checks the activity field currentIndex, not the parameter,
                                // and locates only if the location column is still current and
                                // both permissions are held.
                                if (LocationColumnPos == HomeActivity.this.currentIndex && PermissionUtils.hasPermission(mContext, "android.permission.ACCESS_FINE_LOCATION") &&
                                        PermissionUtils.hasPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION")) {
                                    ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                                        @Override
                                        public void onLocation(Address address) {
                                            locateHomeColumn();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        }, getResources().getString(R.string.home_location), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android" +
                                ".permission.ACCESS_COARSE_LOCATION"});
                    } else {
                        if (readApp.configBean.OverallSetting.open_location_permission) {
                            ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                                @Override
                                public void onLocation(Address address) {
                                    locateHomeColumn();
                                }
                            });
                        }
                    }
                }
            }
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.loading_error));
        }
        // When the header flag is "1" and the first column uses the 新闻icon style, the toolbar head
        // is set to 46 dp. This reads columns.get(0), so the column list must not be empty.
        if (topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (currentIndex == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle)) {
                DensityUtils.setHeight(this.includeHomeToorbarCustomizeHead, DensityUtils.dp2px(this, 46.0F));
            }
        }
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // In display mode "1", the top icon appears only on the first column.
        if ("1".equals(columnDisplayMode) && isTopIconEnabled) {
            if (imgTopIcon != null) {
                if (currentIndex == 0) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                } else {
                    imgTopIcon.setVisibility(View.GONE);
                }
            }
        }
        // The WX message badge is shown only on the first column, and only when there is a
        // message.
        if (currentIndex == 0) {
            imgWxHomeMsg.setVisibility(hasWxMessage ? View.VISIBLE : View.GONE);
        } else {
            imgWxHomeMsg.setVisibility(View.GONE);
        }
        // The toolbar uses a plain color except on the first column when the theme has a top
        // background and the header flag is not "1".
        if (currentIndex != 0) {
            applyToolbarColor();
        } else if (StringUtils.isNull(themeData.themTopBg) || "1".equalsIgnoreCase(isShowToolsBarHeader)) {
            applyToolbarColor();
        } else {
            String filePath = FileUtils2.rootDir + "/toolbar_image.jpg";
            // A cached image at rootDir/toolbar_image.jpg is reused when present, tinted grey when
            // themeGray is 1. Otherwise the theme URL is passed to openUrlInWebView with the same
            // file name.
            if (hasTopBgImage && new File(filePath).exists()) {
                Bitmap themeBitmap = BitmapUtils.decodeFile(filePath);
                if (themeData.themeGray == 1) {
                    themeBitmap = BitmapUtils.tintBitmap(themeBitmap, getResources().getColor(R.color.one_key_grey));
                }
                applyToolbarBitmap(themeBitmap);
            } else {
                openUrlInWebView(themeData.themTopBg, "toolbar_image.jpg");
            }
        }
    }

    /**
     * 将用户信息传送给H5页面
     */
    private void postUserInfoToHtml() {
        // Does nothing when there is no account. Otherwise the analytics user id is always set,
        // whichever branch runs.
        Account userInfo = getAccountInfo();
        if (userInfo != null) {
            if (userInfo.getuType() > 0) {
                // A logged-in user (uType > 0) without a mobile number, when phone binding is
                // required, is sent to bind a phone first. isLoginReturn is set to true in that
                // case so the return can be recognised. Every other case posts the user info to
                // home_webview directly.
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isNull(userInfo.getMobile())) {
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new CreditLauncher(HomeActivity.this, mContext, bundle, true);
                } else {
                    isLoginReturn = false;
                    LoginManager.getInstance().postUserInfo(this, null, home_webview, null, false);
                }

            } else {
                isLoginReturn = false;
                LoginManager.getInstance().postUserInfo(this, null, home_webview, null, false);
            }
            AnalyticsTracker.getInstance().setUserId(userInfo.getUid() + "");
        }
    }

    @BindView(com.galvovex.wuzhou.R.id.top_bar_layout)
    private LinearLayout topBarLayout;

    FrameLayout rootFrame;

    MaidianTracker maidianTracker;

    private Subscription splashSubscription;

    @BindView(com.galvovex.wuzhou.R.id.top_bar_view)
    View topBarView;

    private FragmentManager fragmentHost;

    private final int fixedValue;

    String extraValue;
    ObjectAnimator toolbarContainerAnimator;

    private void handleFileChooserResultArray(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] dataUris = new Uri[1];
                    dataUris[0] = uri;
                    new StringBuilder().append("系统返回URI：").append(uri.toString());
                    filePathCallback.onReceiveValue(dataUris);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                // 使用自定义照片Uri
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                Uri[] result = new Uri[]{cameraImageUri};
                filePathCallback.onReceiveValue(result);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // The callback is single-use. It receives a value, or null on cancel or an empty result,
        // on every path and is then cleared.
        filePathCallback = null;
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    new StringBuilder().append("系统返回URI：").append(uri.toString());
                    filePathCallback2.onReceiveValue(uri);
                } else {
                    filePathCallback2.onReceiveValue(null);
                }
            } else {
                // 使用自定义照片Uri
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                filePathCallback2.onReceiveValue(cameraImageUri);
            }
        } else {
            filePathCallback2.onReceiveValue(null);
        }
        // Cleared after delivery, like the array callback.
        filePathCallback2 = null;
    }

    /**
     * 显示华数启动图，跳过按钮倒计时结束后隐藏
     */
    private void showHuashuSplash(final int seconds) {
        ViewGroup.LayoutParams layoutParams = huashuSplashImgaeView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The splash takes 70% of the real display size, e.g. 1080x2400 gives 756x1680.
        layoutParams.width = (int) (metrics.widthPixels * 0.7F);
        layoutParams.height = (int) (metrics.heightPixels * 0.7F);
        huashuSplashView.setLayoutParams(layoutParams);
        huashuSplashView.setVisibility(View.VISIBLE);
        huashuSplashImgaeView.setImageDrawable(getResources().getDrawable(R.drawable.huashu_splash_view));
        Subscription oldSubscription = splashSubscription;
        if (oldSubscription != null) {
            oldSubscription.unsubscribe();
        }
        // Each tick is turned into seconds minus tick; with seconds = 5 and tick 2 the skip button
        // shows 3. Any earlier countdown is cancelled first so only one stream writes the button.
        splashSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long tick) {
                return seconds - tick.intValue();
            }
        }).take(seconds + 1).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer remaining) {
                btnSplashSkip.setText(String.valueOf(remaining));
            }

            @Override
            public void onCompleted() {
                // The splash is hidden only when the countdown completes; onError does nothing.
                huashuSplashView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void openUrl(String url, String extra) {
        // Empty URLs are ignored.
        if (!StringUtils.isEmpty(url)) {
            PageRouter.getInstance().open(mContext, true, url, null);
        }
    }

    private void initHomePresenter() {
        homePresenter = new HomePresenter(this, this);
        homePresenter.initialize();
    }

    private boolean ifRefreshWebView() {
        // The refresh flag is consumed on read, so only the first call after it is set can return
        // true, and only for "1".
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.trace(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    private void showToolbar() {
        View toolbar = homeToolbar;
        if (toolbar == null) {
            return;
        }
        // The toolbar and its container both slide back to translationY 0 over 100 ms.
        toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0.0F);
        toolbarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (topBarLayout != null) {
                    // The top bar turns transparent only when transparency is on and the first tab
                    // is selected. Otherwise it is white if the configured toolbar colour
                    // equals the white resource, or dialogColor.
                    topBarLayout.setBackgroundColor(isTopTransparent && currentIndex == 0
                            ? Color.TRANSPARENT
                            : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                            == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                }
                if (topBarView != null) {
                    topBarView.setBackgroundColor(!isTopTransparent || currentIndex != 0
                            ? Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                            == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor
                            : Color.TRANSPARENT);
                }
                if (toolbar_top_v0 != null) {
                    toolbar_top_v0.setVisibility(View.GONE);
                }
                // A white toolbar gets the light status bar flag so the status icons stay
                // readable; any other colour clears it.
                if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                        == getResources().getColor(R.color.white)) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
        toolbarAnimator.setDuration(100);
        toolbarAnimator.start();
        toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        View container = layout_toolbar_container;
        toolbarContainerAnimator = ObjectAnimator.ofFloat(container, "translationY", container.getTranslationY(), 0.0F);
        toolbarContainerAnimator.setDuration(100);
        toolbarContainerAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        toolbarContainerAnimator.start();
    }

    /**
     * 刷新底部导航icon
     */
    private void refreshBottomTabs(ArrayList<NewColumn> columnList, int pos) {

        int bottom_scale_size = readApp.configBean.TopNewSetting.bottom_scale_size;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        // Bar height is the layout-mode base dimension minus bottom_scale_size converted from dp.
        if (ReaderApplication.getInstace().olderVersion)
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_older) - DensityUtils.dp2px(mContext, bottom_scale_size);
        else
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_normal) - DensityUtils.dp2px(mContext, bottom_scale_size);
        llHomeBottomNavigationBottom.setLayoutParams(layoutParams);


        // 初始化底部导航数据
        ArrayList<NewColumn> currentList = initBottomUserTab(columnList, columnDisplayMode, statusBarIndex);

        // Old views, icon and title lists and hump indexes are cleared first, so index i in each
        // list and child i of the bar all refer to the same tab.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }

        // At most five tabs are built; a shorter list shows all of its entries. currentList must
        // be non-null, because it is indexed in the loop and its size is read afterwards.
        int showSize = 5;
        if (currentList != null && currentList.size() <= 5) {
            showSize = currentList.size();
        }
        bottomTabView.clear();
        bottomHumpIndexs.clear();

        for (int i = 0; i < showSize; i++) {
            RelativeLayout rl_item = (RelativeLayout) (LayoutInflater.from(mContext).inflate(
                    readApp.olderVersion ? R.layout.home_navigation_bottom_item_older
                            : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false));
            NewColumn column = currentList.get(i);
            RelativeLayout ll_bg = (RelativeLayout) rl_item.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView icon = (ImageView) rl_item.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView title = (TextView) rl_item.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView up_bg = (ImageView) rl_item.findViewById(R.id.up_bg);

            setBottomIconSize(icon);
            bindTabView(column, icon, title, pos == i);
            bindTabClick(ll_bg, i, column);
            bottomTabView.add(ll_bg);

            bottomIcons.add(icon);
            bottomTitles.add(title);

            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {

                // The personal-center tab is raised only in display mode "1" and when a personal
                // center exists.
                boolean isHumpTab = "1".equals(columnDisplayMode) && hasPersonalCenter;//个人中心是否凸起

                layoutBottomTab(52f, up_bg, ll_bg, icon, showSize, isHumpTab);

                if (isHumpTab) {
                    bottomHumpIndexs.add(i);
                }
            } else {
                //凸起的导航位置
                boolean isHumpTab = (column.colNaviType != null && "2".equals(column.colNaviType)) ||
                        (i == LocationColumnPos && isLocationColumnSelected);//定位栏目可凸起
                if (isHumpTab) {
                    bottomHumpIndexs.add(i);
                }
                layoutBottomTab(52f, up_bg, ll_bg, icon, showSize, isHumpTab);
            }
            //将底部菜单添加到容器里面
            llHomeBottomNavigationBottom.addView(rl_item);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(pos != i ? false : true);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // 底部导航栏数量为1时隐藏
        if (currentList.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

        AdvHelper advHelper = AdvHelper.create(mContext, this);
        // A column ad is shown only if none is showing, the current column has an ad style and no
        // advMap entry, and the user's group may access the column.
        if (!advHelper.isAdvShowing()) {
            if (currentColumn != null) {
                Boolean advConfig = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
                if (AdvHelper.isAdvColumnStyle(currentColumn.columnStyle) && advConfig == null) {
                    if (checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                        advHelper.showColumnAdv(String.valueOf(currentColumn.getColumnID()));
                    }
                }
            }
        }
    }

    private void updateLocationColumn(ColumnClassifyResponse.ColumnBean columnBean, List<ColumnClassifyResponse.ColumnsBean> columns, boolean isLocationByDefaultClassifyId) {
        // With no sub-columns, the parent column itself takes the location slot.
        boolean isShowLocationTab = columns.size() > 0;
        if (!isShowLocationTab) {
            ColumnCache.getInstance().columns.remove(LocationColumnPos);
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnBean);

            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);
            if (homeLocationColumnSet || LocationColumnPos == 0 || (hasDefaultSwitchColumn &&
                    defaultSwitchIndex == LocationColumnPos)) {
                currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                performClickForScrollModel(newColumn, currentIndex);
            }
            refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
        } else {
            if (!homeLocationColumnSet) {
                for (int i = 0; i < columns.size(); i++) {
                    if (columns.get(i).getIsHide() == 0) {
                        firstVisibleTabIndex = i;
                        break;
                    }
                }
            }
            String locationStr;
            if (isLocationByDefaultClassifyId) {
                locationStr = CityHolder.getLocCity();
            } else {
                locationStr = CityHolder.getLocArea();
            }

            String lBan = columnBean.getKeyword();
            ArrayList<String> ignoreLocations = new ArrayList<>();
            // The keyword is read as JSON holding an "ignoreLocation" array. It must be non-null
            // for contains, and a parse failure just leaves the ignore list empty.
            if (lBan.contains("ignoreLocation")) {
                JSONObject object = null;
                try {
                    object = new JSONObject(lBan);

                    // getString returns the array's text form, so both a nested string and a real
                    // array parse in the next line.
                    String ignoreLocation = object.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignoreLocation);
                    for (int lbi = 0; lbi < jsonArray.length(); lbi++) {
                        ignoreLocations.add(jsonArray.getString(lbi));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (ColumnClassifyResponse.ColumnsBean columnsBean : columns) {

                // Names longer than two characters lose their last character before matching; a
                // three-character name is compared by its first two. Shorter names are compared
                // whole.
                String locaName = columnsBean.getColumnName().length() > 2 ?
                        columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1) : columnsBean.getColumnName();
                // && binds tighter than ||, so when the home location column is set the first
                // entry matches whatever the located name is. Otherwise locationStr must be
                // non-empty, because its last character is cut off before the contains check.
                if (!StringUtils.isEmpty(locationStr) &&
                        locationStr.substring(0, locationStr.length() - 1).contains(locaName)
                        || homeLocationColumnSet) {
                    boolean isONoteDataCity = false;
                    for (String s : ignoreLocations) {
                        if (s.contains(locaName)) {
                            isONoteDataCity = true;
                            break;
                        }
                    }
                    // A hidden or ignored match falls back to the first visible sub-column.
                    // firstVisibleTabIndex is only searched when the home location column is not
                    // set, so otherwise it keeps its earlier value.
                    if (((homeLocationColumnSet == false) && columnsBean.getIsHide() == 1) || isONoteDataCity) {
                        // Returning here leaves the cached column list and the bottom tabs
                        // unchanged.
                        if (firstVisibleTabIndex < 0) return;//这个城市栏目中的栏目全部隐藏了
                        columnsBean = columns.get(firstVisibleTabIndex);
                    }
                    if (!homeLocationColumnSet)
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();


                    Logger.log("location", "定位到的栏目：" + columnsBean.getColumnName());
                    // Removing and re-adding at LocationColumnPos keeps the list size and every
                    // other tab's position the same. Only the location slot changes.
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn locationColumn = null;
                    if (homeLocationColumnSet) {
                        locationColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnBean);
                    } else {
                        locationColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    }

                    locationColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, locationColumn);
                    if (homeLocationColumnSet || LocationColumnPos == 0 || (hasDefaultSwitchColumn &&
                            defaultSwitchIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(locationColumn, currentIndex);
                    }
                    refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                    // Only the first matching sub-column is applied.
                    break;
                }
            }
            // Area lookup found nothing, so this retries once by city. The retry passes true,
            // which can only reach the branch below, so it never recurses again.
            if (!isLocationByDefaultClassifyId && ReaderApplication.homeCurrentLocationId <= 0) {
                if (!StringUtils.isEmpty(CityHolder.getLocCity())) {
                    updateLocationColumn(columnBean, columns, true);
                } else if (defaultLocationColumn != null) {
                    Logger.log("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                    if (!homeLocationColumnSet)
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn locationColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    locationColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, locationColumn);
                    if (homeLocationColumnSet || LocationColumnPos == 0 || (hasDefaultSwitchColumn &&
                            defaultSwitchIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(locationColumn, currentIndex);
                    }
                    refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
                }
            } else if (isLocationByDefaultClassifyId && ReaderApplication.homeCurrentLocationId <= 0) {
                // columns is non-empty in this branch, so index 0 exists. Unlike the other
                // branches, this one only reselects the tab when the default switch index points
                // at the location slot.
                ColumnClassifyResponse.ColumnsBean firstCol = columns.get(0);
                ReaderApplication.homeCurrentLocationId = firstCol.getColumnID();
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn locationColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(firstCol);
                locationColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, locationColumn);

                if ((hasDefaultSwitchColumn &&
                        defaultSwitchIndex == LocationColumnPos)) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    performClickForScrollModel(locationColumn, currentIndex);
                }
                refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(EventMessages.AccountFailedEvent message) {
        if (message != null) {
            Logger.log("accountfailed", message.content);
            //登录过期，清除本地用户缓存数据
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
            EventBus.getDefault().post(new EventMessages.LoginOutEvent(message.content));
            if (!StringUtils.isEmpty(message.content)) {
                // Content holding "无效" but not "未登录" is silent. "未登录" asks for login without a
                // toast, and any other non-empty text is toasted before asking for login.
                if (message.content.contains("无效") || message.content.contains("未登录")) {
                    if (message.content.contains("未登录")) {
                        EventBus.getDefault().post(new EventMessages.LoginRequiredEvent(null));
                    }
                } else {
                    ToastUtils.show(message.content);
                    EventBus.getDefault().post(new EventMessages.LoginRequiredEvent(null));
                }
            }
        }
        // The sticky event is removed after handling so later subscribers do not handle the same
        // failure again.
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean event) {
        if (event.isStart()) {
            if (imgWxHomeMsg == null) return;
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(event.isStart());
            // Posted to the view so the animation runs on its message queue.
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    // Starting slides the message icon 36 dp to the right; stopping slides it back
                    // to 0.
                    ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0, DensityUtils.dp2px(HomeActivity.this, 36));
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    toolbarAnimator.setDuration(500);
                    toolbarAnimator.start();
                    toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(event.isStart());
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", DensityUtils.dp2px(HomeActivity.this, 36), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    toolbarAnimator.setDuration(500);
                    toolbarAnimator.start();
                    toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        }
    }

    Scene mobLinkScene;

    FrameLayout frameLayoutContent;
    FrameLayout frameLayoutTop;
    FrameLayout frameLayoutBottom;
    RelativeLayout relativeLayoutRoot;
    ImageView imageViewIcon;

    private ValueCallback<Uri[]> filePathCallbackArray;
    private final int scrollMode; //是否已经找到地方栏目

    private boolean fromGeTui;

    /**
     * 从GetUI传过来的数据
     */
    private String getuiData;
    private boolean exitPending; // 按返回键退出应用，false表示未按过，true表示再次按返回键退出应用
    boolean hasSplash;

    private boolean hasAdArticalContent;
    private ConfigResponse.AdvEntity adArticalContent;

    @Override
    public void OnDragGridViewItemClick(int position) {

        // The column editor is hidden before the chosen position is selected. Nothing else happens
        // when no news fragment is current.
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectPosition(position);
            getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
            getCurrentNewsViewPagerFragment().setCurrentPosition(position);
            if (includeHomeToorbarCustomizeHead != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * Any non-null splash event marks a splash as present. Nothing here clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean splashBean) {
        if (splashBean != null) {
            hasSplash = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(EventMessages.SwitchDarkModeMessageEvent event) {
        // Rebuilds the activity so the new color mode takes effect.
        recreate();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(EventMessages.TuiSongMessageEvent event) {
        Bundle bundle = new Bundle();

        try {

            JSONObject pasString = new JSONObject(event.stringPush);

            // Only Integer and String values are copied into the bundle. Any other value type,
            // such as a boolean, a nested object or a number that does not fit an int, is dropped.
            // Invalid JSON skips navigation entirely.
            for (Iterator<String> it = pasString.keys(); it.hasNext(); ) {
                String key = it.next();
                Object object = pasString.opt(key);
                if (object instanceof Integer) {
                    int value = pasString.optInt(key, 0);
                    bundle.putInt(key, value);
                } else if (object instanceof String) {
                    String value = pasString.optString(key, "");
                    bundle.putString(key, value);
                }
            }

            Intent intent = getActivityFromLinkType(bundle);
            // A link type with no matching screen yields null, and nothing is opened.
            if (intent != null)
                startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateAdvBean(UpdateAdvBean bean) {
        new StringBuilder().append(ReaderApplication.getInstace().AdvalertDialog.size()).append("==========>")
                .append(bean.isVs());
        // isVs marks an update as pending. Otherwise only the first queued dialog is shown and its
        // cid recorded as shown. Both queues are then cleared, so any other queued dialogs are
        // discarded.
        if (bean.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                // AdvalertDialogCid is read at index 0 alongside AdvalertDialog, so the two lists
                // are kept in step.
                ReaderApplication.getInstace().advMap.put(ReaderApplication.getInstace().AdvalertDialogCid.get(0) + "", true);
                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(EventMessages.UploadFailToastEvent event) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(event.content);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        // Reports show only the content line, without the failure title.
        if (event.isReport)
            textTitle.setVisibility(View.GONE);
        else
            textTitle.setVisibility(View.VISIBLE);

        //清楚保存的缓存数据
        clearData();
        // The banner hides after 3000 ms. The timer fires off the main thread, so the hide is
        // posted to the view. Each event starts its own timer, so an earlier timer can hide a
        // later banner early.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (baoliaoNotification != null) {
                    baoliaoNotification.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoPlayMessageEvent(EventMessages.VideoPlayEvent event) {
        rota3DSwithView.setStop(event.isPlay);
    }

    public void clearData() {
            // Drops the saved draft by writing null under the same key it is stored with.
            CacheManager.getInstance().prefsStore.putString("baoliao_data", null);

    }

    /**
     * Everything runs in one try block. An exception anywhere, such as a null bundle or an
     * unparseable theme color, skips the remaining steps, including the magic window flags.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        try {
            bundleExtras = bundle;
            fromGeTui = bundleExtras.getBoolean("isFromGeTui");
            if (fromGeTui) {
                getuiData = bundleExtras.getString("getuiData");
            }

            //Mob场景数据
            mobLinkScene = (Scene) bundleExtras.getSerializable("scene");
            //app启动广告图片
            splashBean = (SplashBean) bundleExtras.getSerializable("splashBean");

            //文章页弹来的广告
            hasAdArticalContent = bundleExtras.getBoolean("isHasAdArticalContent");
            if (hasAdArticalContent) {
                adArticalContent = (ConfigResponse.AdvEntity) bundleExtras.getSerializable("AdArticalContent");
            }
            String themeColorCache = "";
            String configCache = mCache.getAsString("cache_config");
            // A cached config counts only when it is non-null, non-empty and not the literal text
            // "null".
            if (configCache != null && !"null".equalsIgnoreCase(configCache) && configCache.length() > 0) {
                // The in-memory config is preferred over parsing the cache again.
                if (themeData.configResponse != null) {
                    configResponse = themeData.configResponse;
                } else {
                    configResponse = ConfigResponse.objectFromData(configCache);
                }

                String isDarkCache = mCache.getAsString("dark_mode_cache_custom_");
                themeColorCache = mCache.getAsString("cache_config_theme_color");
                // 系统级
                boolean sysDarkMode = UrlUtils.isDarkMode(HomeActivity.this);
                boolean isSysLevel = false;
                // A stored dark-mode choice, or a light system theme, lets the cached theme color
                // apply when that choice is "false" or empty. A null choice also passes this test.
                if (!"".equals(isDarkCache) || !sysDarkMode) {
                    isSysLevel = true;
                }
                if (isSysLevel) {

                    if ("false".equals(isDarkCache) || "".equals(isDarkCache)) {
                        if (!StringUtils.isBlank(themeColorCache)) {
                            themeData.themeColor = themeColorCache;

                            if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                readApp.configresponse.theme.themeColor = themeColorCache;
                            }
                        }
                    }
                }

                // With no stored choice the system theme decides. Dark uses darkThemeColor,
                // falling back to theme_color_dark. Light uses the cached color when one exists.
                // The result is copied into themeData.
                if (StringUtils.isBlank(isDarkCache)) {

                    if (readApp.configresponse != null && readApp.configresponse.theme != null) {

                        if (sysDarkMode) {
                            if (!StringUtils.isBlank(readApp.configresponse.theme.darkThemeColor)) {
                                readApp.configresponse.theme.themeColor = readApp.configresponse.theme.darkThemeColor;
                            } else {
                                readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                            }
                        } else {
                            if (!sysDarkMode) {
                                if (readApp.configresponse.theme.themeColor != null) {
                                    if (!StringUtils.isBlank(themeColorCache)) {
                                        readApp.configresponse.theme.themeColor = themeColorCache;
                                    }

                                }

                            }
                        }
                        themeData.themeColor = readApp.configresponse.theme.themeColor;
                    }
                }

                if (configResponse != null && configResponse.theme != null) {
                    if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                        themeData.themTopBg = configResponse.theme.themTopBg;
                    }
                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                    themeData.isHideArticleSource = configResponse.theme.isHideArticleSource;
                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                    themeData.placeVoice = configResponse.theme.placeVoice;
                    themeData.placeVideo = configResponse.theme.placeVideo;
                    themeData.elderMode = configResponse.theme.elderMode;
                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;


                    // elderMode "0" turns the older version off and stores that choice.
                    if ("0".equals(themeData.elderMode)) {
                        mCache.put("olderVersion", "false");
                        ReaderApplication.getInstace().olderVersion = false;
                    }
                    //首页顶部背景图片是否有变化
                    if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
                        if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg"))
                                && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                            hasTopBgImage = true;
                        } else {
                            hasTopBgImage = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        }
                    }
                } else {
                    // A config without a theme falls back to the overall theme color and sets
                    // themeGray to 2.
                    dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    themeData.themeGray = 2;
                }
            } else {
                // Without a cached config, only the overall theme color is applied. themeGray is
                // left as it was.
                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;

            }

            //魔窗是否传过来了数据
            isMagicWindowCome = bundleExtras.getBoolean("magic_window_flag");
            if (isMagicWindowCome) {
                magicWindowType = bundleExtras.getString("magic_window_type");
                magicWindowId = bundleExtras.getString("magic_window_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        // The scrolling layout is used only when FenceSetting.isScroll is set.
        if (readApp.configBean.FenceSetting.isScroll) {
            return R.layout.activity_home;  //有滚动
        } else {
            return R.layout.activity_nor_home;
        }

    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    public void callBackOnKeyDown() {
        //外链栏目：网页能后退则后退，否则回到首页
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && currentColumn != null && "外链".equals(currentColumn.columnStyle)) {

            if (readApp.linkColumnFragment != null && readApp.linkColumnFragment instanceof HomeWebViewFragment) {
                if (((HomeWebViewFragment) readApp.linkColumnFragment).webView != null) {
                    if (((HomeWebViewFragment) readApp.linkColumnFragment).webView.canGoBack()) {
                        ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();
                    } else {
                        goToHome(0);
                        setBottomColumnShowOrHide(true);
                    }

                    return;
                }
            }
        }

        if (tabIndex == 0) {
            // A second back press within two seconds exits. Tracking ends, audio is released and
            // the exit flag is set before the activity finishes.
            if (exitPending) { //退出App
                //结束首页统计
                TrackingManager.getInstance().trackHomePageEnd();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    new MaidianTracker().trackEvent("app_terminate", "");
                }
                AudioPlayerManager.release(true);
                AppState.setAppExit(true);//应用退出
                finish();
                readApp.exitApp();
            } else {
                exitPending = true;
                ToastUtils.showToast(getString(R.string.home_exit_app));
                // 两秒后重置退出标记
                Timer timer = new Timer();
                // Runs on the timer thread and only clears the flag.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000L);
            }
        } else if (home_webview != null) {
            // On other tabs, web history is used first, and the community view is toggled only
            // when the press is not a double click.
            if (home_webview.canGoBack()) {
                home_webview.goBack();
            } else if (!isDoubleClick()) {
                toggleShequView();
            }
        }
    }

    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        if (currentColumn != null) {
            // Fragments are cached under the column id as a string.
            return fragmentCache.get(currentColumn.columnID + "");
        }

        if (fragmentCache.size() > 0) {
            // The cache is keyed by column id strings, as in the lookup above, but this lookup
            // passes the int 0.
            return fragmentCache.get(0);
        }

        return null;
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        if (homeLocationColumns == null) homeLocationColumns = new ArrayList<>();

        return homeLocationColumns;
    }

    @Override
    public void getSunColumnsX(@NotNull String json) {
        if (json == null || json.equals("")) return;
        ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(json);
        if (columnClassifyResponse == null || columnClassifyResponse.getColumns() == null
                || columnClassifyResponse.getColumn() == null) {
            // A missing column or column list retries at most three times. After configRetryCount
            // reaches 3, bad responses are ignored. Null or empty JSON returns earlier without
            // counting as a retry.
            if (configRetryCount >= 3)
                return;
            configRetryCount++;
            //递归获取子类直到获取到数据
            if (LocationColumnPos >= 0) {
                loadLocationColumn();
            }
            return;
        } else {
            // Location matching runs only on the first successful response. Later calls skip it
            // but still refresh the columns and call handleLocationResult.
            if (homeLocationColumns == null) {
                homeLocationColumns = new ArrayList<>();

                String district = null, city = null;
                if (ReaderApplication.iplbsAddressBean != null) {
                    district = ReaderApplication.iplbsAddressBean.getDistrict();//城市区县
                    city = ReaderApplication.iplbsAddressBean.getCity();//城市
                }
                String keyword = columnClassifyResponse.getColumn().getKeyword();
                ArrayList<String> ignoreLocationStrs = new ArrayList<>();
                // The keyword is parsed only when it mentions ignoreLocation. It must be a JSON
                // object whose ignoreLocation value is itself a JSON array of strings. On a parse
                // error the ignore list stays empty, keeping the name match.
                if (keyword.contains("ignoreLocation")) {
                    try {
                        JSONObject jObject = new JSONObject(keyword);
                        String ignoreLocationStr = jObject.getString("ignoreLocation");
                        JSONArray jsonArray = new JSONArray(ignoreLocationStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ignoreLocationStrs.add(jsonArray.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                for (int j = 0; j < columnClassifyResponse.getColumns().size(); j++) {
                    if (columnClassifyResponse.getColumns().get(j).getIsHide() == 0) {
                        homeLocationColumns.add(columnClassifyResponse.getColumns().get(j));
                    }
                }

                // Scans visible columns in list order and stops at the first one whose name
                // contains the district or the city. An earlier column matching only the city wins
                // over a later column matching the district.
                for (int k = 0; k < columnClassifyResponse.getColumns().size(); k++) {
                    if (columnClassifyResponse.getColumns().get(k).getIsHide() != 0)
                        continue;
                    if (!StringUtils.isEmpty(district) && columnClassifyResponse.getColumns().get(k).getColumnName().contains(district)) {
                        defaultLocationColumn = columnClassifyResponse.getColumns().get(k);
                        locationColumnFound = true;
                        break;
                    } else if (!StringUtils.isEmpty(city) && columnClassifyResponse.getColumns().get(k).getColumnName().contains(city)) {
                        defaultLocationColumn = columnClassifyResponse.getColumns().get(k);
                        locationColumnFound = true;
                        break;
                    }
                }

                // With no name match, the default is the first column of the unfiltered response
                // list, whatever its isHide value.
                if (!locationColumnFound) {
                    if (columnClassifyResponse.getColumns().size() > 0) {
                        defaultLocationColumn = columnClassifyResponse.getColumns().get(0);
                    }
                }
                // If any ignoreLocation entry contains the matched column name, the match is
                // dropped and the first column of the response becomes the default. For example, a
                // match on a name listed in ignoreLocation falls back to column 0.
                if (locationColumnFound) {
                    for (int i = 0; i < ignoreLocationStrs.size(); i++) {
                        if (ignoreLocationStrs.get(i).contains(defaultLocationColumn.getColumnName())) {
                            locationColumnFound = false;
                            if (columnClassifyResponse.getColumns().size() > 0) {
                                defaultLocationColumn = columnClassifyResponse.getColumns().get(0);
                            }
                            break;
                        }
                    }
                }
            }

            if (!homeLocationColumnSet) {
                ReaderApplication.homeLocationColumn = columnClassifyResponse.getColumn();
            }

            // Hidden columns are removed in place, and i is stepped back after each removal so the
            // element shifted into slot i is checked too. Only isHide == 1 is removed here, while
            // the earlier passes treat any non-zero value as hidden.
            for (int i = 0; i < columnClassifyResponse.getColumns().size(); i++) {// isHide == 1（隐藏）从集合中移除
                if (columnClassifyResponse.getColumns().get(i).getIsHide() == 1) {
                    columnClassifyResponse.getColumns().remove(i);
                    i--;
                }
            }

            handleLocationResult(columnClassifyResponse.getColumn(), columnClassifyResponse.getColumns());
        }
    }

    @Subscribe
    public void checkLevelOneColumn(EventMessages.ColumnMoreEvent event) {
        if (event == null) return;

        int columnID = event.columnID;

        boolean canJump = true;
        // Only columns that fit on the bottom bar are searched. For example, with 8 columns in
        // single-row mode ("1") indices 0 to 3 are checked, and with 8 in any other mode 0 to 4.
        // Five or fewer are all checked.
        int moreColumns = ColumnCache.getInstance().columns.size();
        if (moreColumns > 5) {
            if ("1".equals(columnDisplayMode))
                moreColumns = 4;  //单排显示
            else
                moreColumns = 5;
        }


        for (int i = 0; i < moreColumns; i++) {
            NewColumn newColumn = ColumnCache.getInstance().columns.get(i);
            boolean locationJump = true;
            // In single-row mode, position 5 lies past the four visible slots, so the location
            // column is not jumped to there.
            if ( ("1".equalsIgnoreCase(columnDisplayMode) && LocationColumnPos == 5) ) {
                locationJump = false;
            }
            // The location column test does not depend on i, so a match is handled on the first
            // pass. With no columns at all the loop never runs and the request below is made.
            if (hasLocationColumn && columnID == locationColumnId && locationJump) {
                currentIndex = LocationColumnPos;
                setBottomSelected(currentIndex);
                currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                performClickForScrollModel(currentColumn, currentIndex);
            } else {
                if (columnID != newColumn.columnID) {
                    continue;
                }
                currentIndex = i;
                setBottomSelected(i);
                currentColumn = newColumn;
                performClickForScrollModel(currentColumn, currentIndex);
            }
            canJump = false;
            break;
        }
        // Reached only when no bottom-bar column matched. The column is then fetched and opened as
        // its own page.
        if (canJump) {
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            // Resets the shared retry counter before each jump request.
            RequestManager2.getInstance().retryCount = 0;
            RequestManager2.getInstance().getSignedRequest("/api/getColumnDy",
                    ApiUrls.getColumnUrl(params.get("sid"), columnID, params.get("uid")),
                    "" + columnID,
                    new ResultCallback<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.showToast("跳转失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                NewColumn newColumn = NewColumn.objectFromData(result);
                                if (newColumn != null) {
                                    //判断栏目类型，并跳转
                                    ActivityLauncher.launchColumn(HomeActivity.this, mContext, newColumn);
                                } else {
                                    // An unparseable result, or any exception while launching,
                                    // shows the same failure toast as a network error.
                                    onFail("");
                                }
                            } catch (Exception e) {
                                onFail("");
                                e.printStackTrace();
                            }

                        }
                    });

        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkOneColumn(EventMessages.CheckOneColumnEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only switches to the first tab when another tab is selected.
        if (event != null && event.isBackHome && currentIndex != 0) {
            goToHome(0);
        }

    }

    public TabSlideLayout getTabSlideLayout(String columnId, int currentPosition) {
        // Reuses the layout cached for this column id, otherwise builds one.
        if (tabSlideLayouts.get(columnId) != null) {
            return tabSlideLayouts.get(columnId);
        }

        return initNewsTabSlideLayout(columnId, currentPosition);
    }
    @Override
    protected void initData() {


        contentInitProgressbar.setIndicatorColor(dialogColor);

        contentInitProgressbar.setVisibility(View.VISIBLE);
        // post() runs applyAccountLogin after initData returns, on the main thread; with the
        // delays below the order is login, then checkUpdate at 100 ms, then loadAllColumns at 150
        // ms.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                applyAccountLogin();
            }
        });
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
            }
        }, 150);
        initHomePresenter();


        if (fromGeTui) {

            Logger.e(TAG_LOG, TAG_LOG + "-isFromGeTui-" + fromGeTui);

            Bundle bundle = new Bundle();
            try {

                // Only Integer and String values are copied into the bundle; booleans, doubles,
                // nested objects, arrays and numbers too large for an int (parsed as Long) are
                // silently dropped, so a link type sent that way is not seen by
                // getActivityFromLinkType.
                JSONObject jsonObject = new JSONObject(getuiData);

                Iterator iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    //获取指定对象
                    Object object = jsonObject.opt(key);
                    if (object instanceof Integer) {
                        bundle.putInt(key, jsonObject.optInt(key, 0));
                    } else if (object instanceof String) {
                        bundle.putString(key, jsonObject.optString(key, ""));
                    }

                }
                Intent intent = getActivityFromLinkType(bundle);
                if (intent != null) {
                    // fromGeTui is cleared only when an activity was resolved; an unresolved
                    // payload or a JSONException leaves it true.
                    fromGeTui = false;
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // 如果此处有启动页图片内容，则跳转到对应的实体类
        if (hasAdArticalContent) {

            Logger.e(TAG_LOG, TAG_LOG + "-isHasAdArticalContent-" + hasAdArticalContent);

            Intent intent = null;
            Bundle bundle = null;

            if (adArticalContent != null) {
                bundle = new Bundle();
                if (adArticalContent.getAdLinkType() == 1) {
                    // Score-mall URLs are handed to openScoreMallUrl and leave intent null, so the
                    // startActivity below is skipped for them.
                    if (StringUtils.isScoreMallUrl(adArticalContent.getContentUrl())) {

                        StringUtils.openScoreMallUrl(adArticalContent.getContentUrl(), this, true, new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                                // Flags that a login was started from the score mall when the user
                                // is not logged in, and records the URL so it can be loaded after
                                // login.
                                if (!AppFlags.isLogin){
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                }

                                //准备数据
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = adArticalContent.getContentUrl();
                            }

                            @Override
                            public void onSuccess(String token) {

                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });


                    } else {

                        if (!StringUtils.isEmpty(adArticalContent.getContentUrl()) && adArticalContent.getContentUrl().toLowerCase().contains("duiba")) {
                            Account accountInfo = this.getAccountInfo();
                            String contentUrl = adArticalContent.getContentUrl();
                            if (accountInfo != null) {
                                // The uid is appended only when an account exists; e.g. "x?a=1"
                                // with uid 42 becomes "x?a=1&uid=42".
                                contentUrl += "&uid=" + accountInfo.getUid();
                            }
                            // Written back so the "url" extra put below carries the uid-suffixed
                            // URL.
                            adArticalContent.setContentUrl(contentUrl);
                            intent = new Intent(this, CreditActivity.class);
                        } else {
                            intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        }
                    }


                    if (intent != null) {
                        bundle.putString("news_title", adArticalContent.getTitle());
                        bundle.putString("article_type", String.valueOf(8));
                        bundle.putInt("news_id", adArticalContent.getAdvID());
                        bundle.putString("leftImageUrl", adArticalContent.getImgUrl());
                        bundle.putString("share_pic", adArticalContent.getSharePic());
                        bundle.putString("url", adArticalContent.getContentUrl());
                        bundle.putInt("discussClosed", 0);
                        intent.putExtras(bundle);
                    }


                } else {

                    // 跳转内容
                    if (adArticalContent.getArticleID() != 0
                            && adArticalContent.getArticleLinkID() != 0) {
                        // For article types 6 and 3 "id" takes the link ID, otherwise the article
                        // ID; e.g. type 6, articleID 100, linkID 200 gives id 200 and aid 100.
                        bundle.putInt("id", adArticalContent.getArticleType() == 6 || adArticalContent.getArticleType() == 3 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                        // "aid" takes the link ID only for type 20; e.g. type 20, articleID 100,
                        // linkID 200 gives id 100 and aid 200.
                        bundle.putInt("aid", adArticalContent.getArticleType() == 20 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                        bundle.putString("ti", adArticalContent.getTitle());
                        bundle.putInt("ty", adArticalContent.getArticleType());
                        bundle.putString("link", adArticalContent.getContentUrl());
                        intent = getActivityFromLinkType(bundle);
                    }

                }
            }

            if (intent != null) {
                // Cleared only when an intent was started; score-mall links and ads with a zero ID
                // keep the flag set.
                hasAdArticalContent = false;
                startActivity(intent);
            }
        }

        if (splashBean != null) {
            initappLinkIntent(new Bundle(), splashBean);
        }
        if (mobLinkScene != null) {
            mobLinkJumpArticle(mobLinkScene, null);
        }
        // Scheduled at 100 ms, ahead of the 150 ms column load; any exception is logged so a
        // failed update check does not end the activity.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkUpdate(false);
                } catch (Exception e) {
                    Logger.e(TAG_LOG, TAG_LOG + "-checkUpdate-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);

    }


    /**
     * Sticky, so an event posted before this activity registered is still delivered, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.UserInfoEvent eventMessages) {
        readApp.unReadSystemCount = eventMessages.interaction.getUnRedMsgReply();
        Account accountInfo = getAccountInfo();
        // addScores is applied first and an absolute scores value then overwrites it; e.g. 50 with
        // addScores 10 and scores 80 ends at 80. Zero or negative values leave the score
        // untouched.
        if (eventMessages.addScores > 0) {
            accountInfo.setScores(accountInfo.getScores() + eventMessages.addScores);
        }

        if (eventMessages.scores > 0) {
            accountInfo.setScores(eventMessages.scores);
        }

        if (eventMessages.inviteNum > 0) {
            accountInfo.setInviteNum(eventMessages.inviteNum);
        }

        // These three fields are always overwritten from the event, whatever value it holds.
        accountInfo.setFaceUrl(eventMessages.faceUrl);
        accountInfo.setAddress(eventMessages.address);
        accountInfo.setNickName(eventMessages.nickName);
        mCache.put("user_id", "" + accountInfo.getUid());
        this.updateAccountInfo(new Gson().toJson(accountInfo));
        // Marks the drawer's user info as stale after the stored account was replaced.
        mNavigationDrawerFragment.userInfoLoaded = false;
        int scores = accountInfo.getScores();

        mNavigationDrawerFragment.tvUserScore.setText(scores + readApp.configBean.OverallSetting.scoreMallUnit);
        if (StringUtils.isEmpty(accountInfo.getNickName())) {
            // With no nickname the drawer shows a fixed prefix followed by the last six characters
            // of the mobile number.
            mNavigationDrawerFragment.titleNicknameLeft.setText("示例用户"
                    + NavigationDrawerFragment.mobileTail(accountInfo.getMobile()));
        } else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(accountInfo.getNickName());
        }

        if(AppFlags.getInstance().nicknameAuditing ){
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);

            GradientDrawable bg1 = ShapeDrawableUtil.getRoundDrawable(DensityUtils.dip2px(mContext, 8.0F
            ), Color.parseColor("#999999"), true, 0);

            mNavigationDrawerFragment.name_audit_tv.setBackground(bg1);
        }else{
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        if (!themeData.isWiFi) {
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sub_normal_icon11));
        } else {


            if(AppFlags.getInstance().showHeaderShadow){
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            }else{
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }



            Glide.with(mContext).load(accountInfo.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
        }
        // 设置小红点
        if (eventMessages.interaction != null) {


            mNavigationDrawerFragment.updateRedDots(eventMessages.interaction);


            // 底部item有红点
            if (eventMessages.interaction.getTipoffReply() == 1
                    || eventMessages.interaction.getUnRedMsgReply() >= 1
                    || eventMessages.interaction.getPoliticsReply() == 1
                    || eventMessages.interaction.getCommentReply() == 1) {
                hasUnreadReply = true;
                //重新绑定底部导航，加载小红点
                bindBottomNavigation(ColumnCache.getInstance().columns, currentIndex,eventMessages.interaction);
                // The first icon's dot is shown only while the normal back button is visible.
                if (imgNormalBack != null && imgNormalBack.getVisibility() == View.VISIBLE) {
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.VISIBLE);

                        // Gray theme is reapplied because the dot views were just made visible.
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(firstIconView);
                        }
                    }
                }
                if (navigationRedDot != null) {
                    navigationRedDot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(navigationRedDot);
                    }
                }

            } else {
                hasUnreadReply = false;
                //重新绑定底部导航，加载小红点
                bindBottomNavigation(ColumnCache.getInstance().columns, currentIndex,null);
                if (firstIconView != null) {
                    firstIconView.setVisibility(View.GONE);
                }
                if (navigationRedDot != null) {
                    navigationRedDot.setVisibility(View.GONE);
                }
            }
        } else {
            mNavigationDrawerFragment.updateRedDots(null);
        }
        // Removing the sticky event stops it from being redelivered on the next registration.
        EventBus.getDefault().removeStickyEvent(eventMessages);
    }
    @Override
    public void getWxActivityData(HomeWxResponse homeWxResponse) {
        if(homeWxResponse == null){
            return;
        }
        // A late response is dropped once the activity is finishing or destroyed, so no views are
        // touched after that.
        if(isFinishing() || isDestroyed()){
            return;
        }
        if (homeWxResponse.isSuccess()) {
            ArrayList<HomeWxResponse.WxListEntity> list = homeWxResponse.getWxList();
            // Only the first entry with WxMsgPos 0 is shown; a successful response without one
            // leaves the current message state as it was.
            if(list.size() > 0){
                for (int i = 0; i < list.size(); i++) {
                    HomeWxResponse.WxListEntity  wxListEntity = list.get(i);
                    if(wxListEntity.getWxMsgPos() == 0){
                        showWxMsg(wxListEntity);
                        return;
                    }
                }
            }
        } else {
            hasWxMessage = false;
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }

    /**
     * currentIndex must be a valid index into ColumnCache's columns; the selected tab, current
     * column and scroll click all use it.
     */
    public void goToHome(int currentIndex) {
        this.currentIndex = currentIndex;
        setBottomSelected(currentIndex);
        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
        performClickForScrollModel(currentColumn, this.currentIndex);
    }


    /**
     * * 关闭其他fragments
     * */
    public void hideFragments(FragmentTransaction transaction) {

        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String columnId = "" + ColumnCache.getInstance().columns.get(i).columnID;
            if (fragmentCache.get(columnId) != null) {
                transaction.hide(fragmentCache.get(columnId));
            }

            // plainFragments goes through a different transaction call from every other map.
            if (plainFragments.get(columnId) != null) {
                transaction.remove(plainFragments.get(columnId));
            }


            if (homeColumnFragmentMap.get(columnId) != null) {
                transaction.hide(homeColumnFragmentMap.get(columnId));
            }

            if (digitalEpaperFragmentMap.get(columnId) != null) {
                transaction.hide(digitalEpaperFragmentMap.get(columnId));
            }


            if (localFragmentMap.get(columnId) != null) {
                transaction.hide(localFragmentMap.get(columnId));
            }

            if (activitesFragmentMap.get(columnId) != null) {
                transaction.hide(activitesFragmentMap.get(columnId));
            }

            if (homeServiceFragmentMap.get(columnId) != null) {
                transaction.hide(homeServiceFragmentMap.get(columnId));
            }

            if (homeWebViewFragments.get(columnId) != null) {
                transaction.hide(homeWebViewFragments.get(columnId));
            }
            if (topicDiscussDetailFragments.get(columnId) != null) {
                transaction.hide(topicDiscussDetailFragments.get(columnId));
            }
            if (topicDetailFragmentMap.get(columnId) != null) {
                transaction.hide(topicDetailFragmentMap.get(columnId));
            }
            if (askBarDetailFragmentMap.get(columnId) != null) {
                transaction.hide(askBarDetailFragmentMap.get(columnId));
            }
            if (youZanFragmentMap.get(columnId) != null) {
                transaction.hide(youZanFragmentMap.get(columnId));
            }

            if (baoliaoHomeFragmentMap.get(columnId) != null) {
                transaction.hide(baoliaoHomeFragmentMap.get(columnId));
            }


            if (baoliaoListFragmentMap.get(columnId) != null) {
                transaction.hide(baoliaoListFragmentMap.get(columnId));
            }


            if (audioFragmentMap.get(columnId) != null) {
                transaction.hide(audioFragmentMap.get(columnId));
            }

            if (newsColumnListFragmentMap.get(columnId) != null) {
                transaction.hide(newsColumnListFragmentMap.get(columnId));
            }

            if (homePoliticalTabFragments.get(columnId) != null) {
                transaction.hide(homePoliticalTabFragments.get(columnId));
            }


            if (homeScoreMallFragments.get(columnId) != null) {
                transaction.hide(homeScoreMallFragments.get(columnId));
            }

            if (askBarColumnListFragmentMap.get(columnId) != null) {
                transaction.hide(askBarColumnListFragmentMap.get(columnId));
            }
            if (topicColumnListFragmentMap.get(columnId) != null) {
                transaction.hide(topicColumnListFragmentMap.get(columnId));
            }
            if (userCenterHomeFragmentMap.get(columnId) != null) {
                transaction.hide(userCenterHomeFragmentMap.get(columnId));
            }
            if (userCenterTabFragmentMap.get(columnId) != null) {
                transaction.hide(userCenterTabFragmentMap.get(columnId));
            }


            if (userCenterFragmentMap.get(columnId) != null) {
                transaction.hide(userCenterFragmentMap.get(columnId));
            }


            if (serviceCategoryFragmentMap.get(columnId) != null) {
                transaction.hide(serviceCategoryFragmentMap.get(columnId));
            }

            if (topicDetailFragments.get(columnId) != null) {
                transaction.hide(topicDetailFragments.get(columnId));
            }
            if (sceneFragments.get(columnId) != null) {
                transaction.hide(sceneFragments.get(columnId));
            }
            if (newSpecialColumnFragments.get(columnId) != null) {
                transaction.hide(newSpecialColumnFragments.get(columnId));
            }

            if (localColumnFragmentMap.get(columnId) != null) {
                transaction.hide(localColumnFragmentMap.get(columnId));
            }

            if (fallbackFragments.get(columnId) != null) {
                transaction.hide(fallbackFragments.get(columnId));
            }

            if (smallVideoFragmentMap.get(columnId) != null) {
                transaction.hide(smallVideoFragmentMap.get(columnId));
            }


            if (newsColumnRvListFragments.get(columnId) != null) {
                transaction.hide(newsColumnRvListFragments.get(columnId));
            }

            if (tvCastFragmentMap.get(columnId) != null) {
                transaction.hide(tvCastFragmentMap.get(columnId));
            }

            if (askPoliticalListFragmentMap.get(columnId) != null) {
                transaction.hide(askPoliticalListFragmentMap.get(columnId));
            }


            if (askPoliticalParentFragmentMap.get(columnId) != null) {
                transaction.hide(askPoliticalParentFragmentMap.get(columnId));
            }

            //书城栏目
            if (bookCaseFragmentMap.get(columnId) != null) {
                transaction.hide(bookCaseFragmentMap.get(columnId));
            }


        }
        if (userCenterFragmentK2 != null) {
            transaction.hide(userCenterFragmentK2);
        }
    }

    /**
     * The user centre that the left button opens with the jrnsh config: UserCenterFragment2, whose
     * entries need this screen as their host, in the columns' container as entered from the left,
     * until a column's tab is shown again.
     */
    private void showLeftUserCenter() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        if (userCenterFragmentK2 == null) {
            userCenterFragmentK2 = new UserCenterFragment2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLeftInto", true);
            userCenterFragmentK2.setArguments(bundle);
            ft.add(R.id.container, userCenterFragmentK2);
        }
        ft.show(userCenterFragmentK2);
        ft.commitAllowingStateLoss();
    }

    private HashMap<String, NewsViewPagerFragment> homeColumnFragmentMap;
    private HashMap<String, com.galvovex.wuzhou.digital.epaper.ui.EpaperFragment> digitalEpaperFragmentMap;

    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;

    private HashMap<String, LocalFragment> localFragmentMap;

    private HashMap<String, HomeServiceFragment2> homeServiceFragmentMap;


    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragmentMap;

    private HashMap<String, HomeServiceFragment2> serviceCategoryFragmentMap;

    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragmentMap;


    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragmentMap;


    private HashMap<String, YouZanFragment> youZanFragmentMap;


    private HashMap<String, Fragment> plainFragments;


    private HashMap<String, HomeBaoliaoFragment> baoliaoHomeFragmentMap;


    private HashMap<String, BaoliaoListFragment> baoliaoListFragmentMap;


    private HashMap<String, HomeUserCenterFragment> userCenterHomeFragmentMap;
    private HashMap<String, UserCenterFragment2> userCenterTabFragmentMap;
    private HashMap<String, UserCenterFragment> userCenterFragmentMap;

    private HashMap<String, Fragment> fallbackFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragmentMap;

    private HashMap<String, TvCastParentFragment> tvCastFragmentMap;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragmentMap;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragmentMap;

    private HashMap<String, AudioListFragment> audioFragmentMap;

    @Override
    public void hideLoading() {

    }


    /**
     * 按flag和位置把个人中心item加到底部导航栏目中
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> column, String flag, String pos) {
        //判断栏目最后是否已经存在"个人中心"
        if (column != null && column.size() >= 2 && column.get(column.size() - 1).columnStyle == "个人中心") {
            return column;
        }

        final ArrayList<NewColumn> tempColumn = new ArrayList<>();
        if (flag != null && flag.equals("1")) {
            NewColumn item = new NewColumn();
            // columnID 10000 identifies this item; its fragments are looked up under the key
            // "10000".
            item.columnID = 10000;
            item.columnName = personalCenterName;
            item.description = "";
            item.hasSubColumn = 0;
            item.linkUrl = "";
            item.columnStyle = "个人中心";
            item.channelType = "";
            item.topCount = 0;
            item.imgUrl = "";
            item.keyword = "";
            item.isHide = 0;
            item.fullColumn = item.columnName;
            // pos must be numeric; Integer.parseInt throws NumberFormatException otherwise.
            int insertPos = Integer.parseInt(pos);
            // A position from 1 to size inserts the item before index insertPos in a new list;
            // e.g. size 4 and pos 2 give [c0, c1, user, c2, c3], and pos equal to size places it
            // last.
            if (insertPos > 0 && insertPos <= column.size()) {
                for (int i = 0; i < insertPos; i++) {
                    tempColumn.add(column.get(i));
                }
                tempColumn.add(item);
                for (int i = insertPos; i < column.size(); i++) {
                    tempColumn.add(column.get(i));
                }
                column = tempColumn;
            } else if (insertPos == -1 || insertPos > column.size()) {
                //增加到最后一个
                column.add(item);
            }
        }
        // ColumnCache is replaced even when flag is not "1", so it ends up holding the list passed
        // in, under each name that its readers use for the home columns.
        ColumnCache.getInstance().columns = column;
        ColumnCache.getInstance().columnList = ColumnCache.getInstance().homeColumns = ColumnCache.getInstance().tabColumns = column;

        return ColumnCache.getInstance().columns;
    }
    @BindView(com.galvovex.wuzhou.R.id.right_top_icon)
    ImageView rightTopIcon;
    @BindView(com.galvovex.wuzhou.R.id.logo_right_btn_layout)
    RelativeLayout logoRightButtonLayout;
    @BindView(com.galvovex.wuzhou.R.id.background_image)
    ImageView backgroundImage;

    private HashMap<String, View> tabSlideViewMap;

    @Override
    protected void initView() {
        EventTracker.getInstance().trackAppStart();
        topOldSetting = this.readApp.configBean.TopOldSetting;
        if (this.readApp.configBean.FenceSetting.isScroll) {
            // Pushes the subscription panel below the status bar plus a 46dp header. For example,
            // with a 72px status bar at density 3, 46dp is 138px, so the top padding is 210px.
            popViewSubScribe.setPadding(0, statusBarHeight + DensityUtils.dp2px(mContext, 46.0F), 0, 0);
        }
        navigationSide = this.readApp.configBean.TopNewSetting.UserOrTab + "";

        // The home web view is built only when shequHomeUrl is non-blank and the 3D flip switch is
        // on. The 3D switch view is stopped on both paths, so it never auto-rotates from here.
        if (!StringUtils.isBlank(configResponse.shequHomeUrl) && this.readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            initHomeWebView();
            rota3DSwithView.setStop(true);
        } else {
            rota3DSwithView.setStop(true);
        }

        //初始化MANA
        if (readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy) {
            ActionBarConfig actionBarConfig = new ActionBarConfig();
            actionBarConfig.setShowActionbarTitle(true);
            actionBarConfig.setUseActionbarShareIcon(true);
            actionBarConfig.setActionbarBackground(new ColorDrawable(dialogColor));
            actionBarConfig.setActionbarTitleColor(iconColor);
            actionBarConfig.setActionbarBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_back, null));
            actionBarConfig.setActionbarShareIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_share, null));
            MdStream.newBuilder()
                    .context(this)
                    .userId("")
                    .loggable(true)
                    .appKey(readApp.configBean.OverallSetting.ManaSDK.mana_appkey)
                    .actionBarConfig(actionBarConfig)
                    .streamDetailsActivityClass(MediumDetailsActivity.class)
                    .supportShareChannels(new ShareChannel[]{ShareChannel.QQ, ShareChannel.SINA_WEIBO, ShareChannel.WECHAT_FRIEND})
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext context, ShareInfo shareInfo) {
                            // A null channel means the SDK wants the app's own share sheet.
                            // Otherwise the channel string is matched case-sensitively. Any value
                            // other than the three listed is ignored without feedback.
                            if (shareInfo.sChannel == null) {
                                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(HomeActivity.this.mContext, shareInfo.shareTitle, -1, "", "", "0", "-1", shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0", null, null);
                                shareDialog.createShareDialog(HomeActivity.this, false, 4);
                                shareDialog.setTargetType("0");
                                shareDialog.removePosterRoute();
                                shareDialog.showShareDialog();
                            } else {
                                if (shareInfo.sChannel.equals("sinaWeibo")) {
                                    //新浪微博
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareWebContent("", shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(SinaWeibo.NAME), "", null);
                                } else if (shareInfo.sChannel.equals("wechatFriend")) {
                                    //微信朋友圈
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareWebContent("", shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(WechatMoments.NAME), "", null);
                                } else if (shareInfo.sChannel.equals("QQ")) {
                                    //QQ好友
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareWebContent("", shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(QQ.NAME), "", null);
                                }
                            }
                        }
                    })
                    .build();
        }

        // These application-wide flags mark that the home screen has been created. Other screens
        // may read them.
        readApp.isFirstOpen = true;
        readApp.isMoblink = true;
        // Every stored reminder is rescheduled each time the home screen initialises, so the
        // scheduler must tolerate repeat scheduling of the same reminder.
        for (ReminderBean itemBean : ReminderDbHelper.getInstance().getAllReminders()) {
            ReminderScheduler.schedule(this.getApplicationContext(), itemBean);
        }
        this.readApp.isExistsHome = true;

        //个人中心信息
        if (configResponse != null) {
            columnDisplayMode = configResponse.getUcTabisShow();
            // A non-null but empty ucTabisShow is treated as "0". A null value stays null. Either
            // way, only "1" makes statusBarIndex take the configured tab position.
            if (null != columnDisplayMode && "".equals(columnDisplayMode)) {
                columnDisplayMode = "0";
            }
            if ("1".equals(columnDisplayMode)) {
                statusBarIndex = configResponse.getUcTabPosition();
            } else {
                statusBarIndex = null;
            }
            personalCenterName = configResponse.getUcTabString();
            personalIconSelected = configResponse.getUcTabIcon();
            personalIconNormal = configResponse.ucTabUncheckIcon;
            String ucTabOut = configResponse.ucTabOut;
            // The personal centre counts as present only when ucTabOut is exactly "1". Null or any
            // other value gives false.
            hasPersonalCenter = ucTabOut != null && ucTabOut.equals("1");
        }
        columnSubscribeFlag = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        isTopIconEnabled = topOldSetting.tab_search_left;

        initHeaderUI(columnSubscribeFlag, 0);

        customGridviewAbove.setDragGridViewItemClickListener(this);

        // The title is visible and the subscription panel hidden by default. The panel appears
        // only when it is opened later.
        titleText.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                this.readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config ? "1" : columnDisplayMode);

        if (themeData.themeGray == 1) {
            // In gray theme, the drawer's login header background is grayed to match the rest of
            // the screen.
            GrayUtils.setGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }

        // 音频播放全局悬浮窗口
        AudioPlayerManager.getInstance();
        // The player is bound to this activity before its theme colour is set, so that the
        // floating window exists when the colour is applied.
        AudioPlayerManager.bindActivity(this);
        AudioPlayerManager.getInstance().setThemeColor(dialogColor, themeData.themeGray == 1);
    }


    /**
     * 初始化新闻tabSlidelayout
     *
     * @param title
     * @param position
     */
    public TabSlideLayout initNewsTabSlideLayout(String title, int position) {
        if (!isDestroyed() && !isFinishing()) {
            leftFrame.removeAllViews();

            columnSubscribeFlag = topOldSetting.TopOldSettingList.isShowToolsBarHeader;

            View tabSlideView = LayoutInflater.from(this.mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabLayout = tabSlideView.findViewById(R.id.main_tab_layout);
            // Built in older mode, the strip takes the sizes that olderVersionSwitch gives it.
            if (this.readApp.olderVersion) {
                tabLayout.setTextSize(23, 24);
            }
            tabLayout.setIndicatorStyle(this.readApp.configBean.TopNewSetting.tl_indicator_style);
            // The icon style applies only when a current column exists and its style matches
            // "新闻icon" ignoring case.
            tabLayout.setNewsIconStyle(null != currentColumn && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeData.themeGray == 1);
            if (themeData.themeGray != 1) {
                // A config value flagged as a theme colour follows dialogColor. Any other value
                // goes through Color.parseColor, which throws IllegalArgumentException on a
                // malformed colour string.
                if (this.readApp.isThemeColor(this.readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1)) {
                    tabLayout.setTextUnselectColor(dialogColor);
                } else {
                    tabLayout.setTextUnselectColor(Color.parseColor(this.readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1));
                }
                if (this.readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg1)) {
                    tabLayout.setTextSelectColor(dialogColor);
                    int indicatorBgColor;
                    // Indicator style 2 always uses the configured indicator colour as is. For the
                    // other styles, a non-transparent configured colour is replaced by white or
                    // dialogColor, while a transparent one stays transparent.
                    if (tabLayout.getIndicatorStyle() != 2) {
                        if (Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent)) {
                            indicatorBgColor = this.readApp.isThemeColor(topOldSetting.toolbar_news_bg2) ? getResources().getColor(R.color.white) : dialogColor;
                        } else {
                            indicatorBgColor = getResources().getColor(R.color.transparent);
                        }
                    } else {
                        indicatorBgColor = Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
                    }
                    tabLayout.setIndicatorColor(indicatorBgColor);
                } else {
                    tabLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg1));
                }
            }
            // A transparent top overrides every configured tab background.
            if (isTopTransparent) {
                tabLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if (this.readApp.isThemeColor(topOldSetting.toolbar_news_bg)) {
                    tabLayout.setBackgroundColor(dialogColor);
                } else {
                    tabLayout.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
                }

            }
            // Colours for the first position when the header flag is "1". These overwrite the base
            // colours set above, and dark mode swaps in the dark item and title colours.
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                if ("1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && position == 0) {
                    if (!isTopTransparent) {
                        if (this.readApp.isThemeColor(topOldSetting.toolbar_news_bg2)) {
                            tabLayout.setBackgroundColor(dialogColor);
                        } else {
                            tabLayout.setBackgroundColor(this.readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                        }

                    }
                    if (themeData.themeGray != 1) {
                        if (this.readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2)) {
                            tabLayout.setTextUnselectColor(dialogColor);
                        } else {
                            tabLayout.setTextUnselectColor(this.readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2));
                        }
                        if (this.readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg2)) {
                            tabLayout.setTextSelectColor(dialogColor);
                            int indicatorBgColor;
                            if (tabLayout.getIndicatorStyle() != 2) {
                                if (Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent)) {
                                    indicatorBgColor = dialogColor;
                                } else {
                                    indicatorBgColor = getResources().getColor(R.color.transparent);
                                }
                            } else {
                                indicatorBgColor = Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
                            }
                            tabLayout.setIndicatorColor(indicatorBgColor);
                        } else {
                            tabLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg2));
                        }
                    }
                }
            }

            // Gray theme runs after all configured colours, so in gray mode its values win.
            if (themeData.themeGray == 1) {
                if (!isTopTransparent && position == 0 && "1".equalsIgnoreCase(columnSubscribeFlag)) {
                    tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                } else {

                    int defaultBgColor;
                    if (position == 0) {
                        defaultBgColor = this.readApp.isThemeColor(topOldSetting.toolbar_news_bg) ? Color.WHITE : dialogColor;
                    } else {
                        defaultBgColor = ReaderApplication.getInstace().isThemeColor(this.readApp.configBean.TopOldSetting.toolbar_bg) ? dialogColor : ("0".equals(columnSubscribeFlag) ? dialogColor : Color.WHITE);
                    }

                    tabLayout.setBackgroundColor(defaultBgColor);
                }

                if (position == 0) {
                    // This path reads currentColumn without a null check, so currentColumn must be
                    // set before the first tab strip is built in gray mode.
                    if ("新闻icon".equals(this.currentColumn.columnStyle)) {
                        tabLayout.setTextUnselectColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                        tabLayout.setTextSelectColor("1".equals(columnSubscribeFlag) && tabLayout.getmIndicatorStyle() != 2 ? dialogColor : getResources().getColor(R.color.white));
                        tabLayout.setIndicatorColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                    } else {
                        tabLayout.setTextUnselectColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                        tabLayout.setTextSelectColor("1".equals(columnSubscribeFlag) && tabLayout.getmIndicatorStyle() == 2 ? getResources().getColor(R.color.white) : Color.BLACK);
                        tabLayout.setIndicatorColor("1".equals(columnSubscribeFlag) ? dialogColor : getResources().getColor(R.color.white));
                    }
                } else {
                    int defaultColor = getResources().getColor(position == 0 && "1".equalsIgnoreCase(columnSubscribeFlag) ? R.color.one_key_grey : R.color.white);
                    tabLayout.setTextUnselectColor(defaultColor);
                    tabLayout.setTextSelectColor(tabLayout.getmIndicatorStyle() == 2 ? dialogColor : defaultColor);
                    tabLayout.setIndicatorColor(defaultColor);

                }
            }
            // Toolbar colours are refreshed only after the tab colours are final.
            updateToolbarColors();

            // Indicator size depends on style: style 0 gets width 20, style 1 gets height 6 and
            // width 10, and style 2 gets height 42. Any other style keeps the layout's defaults.
            if (tabLayout.getIndicatorStyle() == 0) {
                tabLayout.setIndicatorWidth(20);
            } else if (tabLayout.getIndicatorStyle() == 1) {
                tabLayout.setIndicatorHeight(6);
                tabLayout.setIndicatorWidth(10);
            } else if (tabLayout.getIndicatorStyle() == 2) {
                tabLayout.setIndicatorHeight(42);
            }

            // Clearing again just before adding keeps leftFrame holding exactly one tab view.
            leftFrame.removeAllViews();
            leftFrame.addView(tabSlideView);
            // Both maps are keyed by title, so building a strip for a title that already exists
            // replaces the earlier entry.
            tabSlideLayouts.put(title, tabLayout);
            tabSlideViewMap.put(title, tabSlideView);

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // 切换Fragment
                    if (getCurrentNewsViewPagerFragment() != null)
                        getCurrentNewsViewPagerFragment().setCurrentPosition(position);
                }

                @Override
                public void onTabReselect(int position, ImageView drag) {
                    // Tapping the shown column's tab again reloads its list.
                    NewsViewPagerFragment pager = getCurrentNewsViewPagerFragment();
                    if (pager != null && pager.getCurrentFragment() instanceof NewsColumnListFragment) {
                        ((NewsColumnListFragment) pager.getCurrentFragment()).refreshOnSelected();
                    }
                }
            });

            return tabLayout;
        }

        return new TabSlideLayout(this.mContext);
    }

    /**
     * Delivered on the main thread because the article jump touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerWxOpenSdkJumpArticle(EventMessages.WxOpenSdkJumpArticleEvent event) {
        //监听微信开放平台跳转文章
        if (null != event) {
            // Only the event payload is forwarded. The first argument is passed as null.
            mobLinkJumpArticle(null, event.data);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    ImageView logoRightBtn;

    HomeViewHelper homeViewHelper;
    private long parentColumnId;


    /**
     * This is the last logout id that was handled, used to drop repeated logout events.
     */
    private String lastLoginOutId;


    /**
     * This loads the columns under parentColumnId, fills ColumnCache, picks the starting column
     * and builds the bottom tabs. On failure or an empty result, the error layout is shown
     * instead.
     */
    public void loadAllColumns() {
        Logger.e(TAG_LOG, TAG_LOG + "-loadAllColumns-parentColumnId-" + this.parentColumnId);
        CacheManager.getInstance().loadColumns(this, true, this.parentColumnId + "", new ResultCallback<String>() {
            @Override
            public void onFail(String errorMessage) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);

                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                // The result can arrive after the activity is closing, and then the views are left
                // untouched. The progress bar is hidden on every other path except the closeApp
                // return.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // 请求成功，把栏目信息存到ColumnCache中
                if (s != null && s.length() > 0) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(s);
                    if (response != null) {


                        if (response.columns != null && response.columns.size() > 0) {

                            // When closeApp is "1", the dialog is shown and the method returns
                            // before the cache is cleared. The old columns stay in ColumnCache,
                            // and the progress bar is not hidden on this path.
                            if ("1".equalsIgnoreCase(response.closeApp)) {
                                showCloseAppDialog();
                                return;
                            }

                            // The cache is cleared and then refilled with visible columns (isHide
                            // == 0) only. Every index used below, including currentIndex and
                            // LocationColumnPos, counts visible columns, not positions in
                            // response.columns.
                            ColumnCache.getInstance().columns.clear();
                            for (int i = 0; i < response.columns.size(); i++) {
                                NewColumn column = response.columns.get(i);

                                if (column.isHide == 0) {
                                    visibleColumnCount++;

                                    ColumnCache.getInstance().columns.add(column);

                                    // Only the first location column is recorded, and only when
                                    // auto-check is enabled. Its position is size() - 1 right
                                    // after it is added.
                                    if (!hasLocationColumn) {
                                        if (readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                                            if (column.columnStyle.equals("定位栏目")) {
                                                locationColumnId = column.columnID;
                                                isLocationColumnSelected = "2".equals(column.colNaviType);
                                                LocationColumnPos = ColumnCache.getInstance().columns.size() - 1;
                                                hasLocationColumn = true;
                                            }
                                        }
                                    }

                                    // 是否有默认选中的频道
                                    if (!hasDefaultSwitchColumn) {
                                        // Until a column flagged defaultSwitchPostion == 1 is
                                        // found, each of the first four visible columns sets
                                        // currentIndex back to 0. The flagged column stores its
                                        // position among the visible columns, for example 2 when
                                        // it is the third visible column. After that, later
                                        // columns leave the value alone.
                                        if (visibleColumnCount < 5) {
                                            currentIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount - 1 : 0;
                                            defaultSwitchIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount - 1 : 0;
                                            hasDefaultSwitchColumn = column.defaultSwitchPostion == 1;
                                        }
                                    }
                                }
                            }
                            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {

                                //columnDisplayMode 为 1 且 currentIndex 不小于 4 时，改为第一个栏目
                                if ("1".equalsIgnoreCase(columnDisplayMode) && currentIndex >= 4) {
                                    currentIndex = 0;
                                }

                                currentColumn = ColumnCache.getInstance().columns.get(currentIndex);

                                refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);

                                performClickForScrollModel(currentColumn, currentIndex);
                                // For a column other than the first, the bottom tab is selected.
                                // The top toolbar is shown unless the column is local, e-paper or
                                // personal centre, or column subscription is on.
                                if (currentIndex != 0) {
                                    setBottomSelected(currentIndex);

                                    if (!(currentColumn.columnStyle.equalsIgnoreCase("地方") || currentColumn.columnStyle.equalsIgnoreCase("读报") || currentColumn.columnStyle.equalsIgnoreCase("个人中心"))) {
                                        if (!"1".equals(columnSubscribeFlag)) {
                                            toolbar_top_v2.setVisibility(View.VISIBLE);
                                        }
                                        if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                            toolbar_top_v2.setVisibility(View.GONE);
                                        }
                                        bottomSpaceView.setVisibility(View.GONE);

                                    }
                                } else {
                                    // Click and view events are sent only for the first column,
                                    // and only when this is not a double click.
                                    if (!isDoubleClick()) {
                                        EventTracker.getInstance().trackNavClick(currentColumn.columnName);
                                        EventTracker.getInstance().trackChannelRemain(currentColumn, currentColumn.columnName, true);
                                    }
                                    homeTitle = currentColumn.columnName;
                                    readApp.theParentColumnName = homeTitle;

                                    if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {

                                        setBottomSelected(currentIndex);
                                    }
                                }
                                // A local column draws under a transparent status bar and hides
                                // the action bar, the top toolbar and the bottom spacer.
                                if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                    actionBar = getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.hide();
                                    }
                                    getWindow().getDecorView().setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                                    isTopTransparent = false;

                                    isLocalStatusBarHidden = false;
                                    toolbar_top_v2.setVisibility(View.GONE);
                                    bottomSpaceView.setVisibility(View.GONE);
                                }

                            }
                            // 有定位栏目时加载定位栏目
                            if (LocationColumnPos >= 0) {
                                loadLocationColumn();
                            }
                        } else {
                            layoutContainer.setVisibility(View.GONE);
                            layoutError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                // Every new request first shows the content area again and hides an error left by
                // an earlier failure.
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
            }
        });
    }

    // 同一个退出登录 id 只处理一次
    public void loginOutMethod(String currentLoginOutId) {
        // currentLoginOutId must not be null. The first call always goes through, because
        // lastLoginOutId starts unset.
        if (currentLoginOutId.equals(this.lastLoginOutId)) {
            return;
        } else {
            // The id is recorded before the request is sent, so a repeat with the same id returns
            // early even while the first request is still running.
            lastLoginOutId = currentLoginOutId;
        }

        RequestManager2.getInstance().fetchAppToken(new LogoutCallback(this, currentLoginOutId));

    }


    /**
     * This subscription is sticky, so the same logout event can be delivered more than once.
     * loginOutMethod filters repeats by their id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent message) {
        mNavigationDrawerFragment.showLoggedOutState();

        // During a relogin, the cache clearing, the UI reset and the logout request are all
        // skipped. The web cookie clearing below still runs.
        if (!AppFlags.isRelogin) {

            // 清除所有的缓存，以及 状态
            ReaderApplication.getInstace().LoginOutClearCacheData(this);

            mNavigationDrawerFragment.updateAccountInfo(null);
            hasUnreadReply = false;

            // Member info and the e-paper refresh only apply in display mode "0". The refresh
            // needs a fragment registered under currentTabKey.
            if (columnDisplayMode.equals("0")) {
                mNavigationDrawerFragment.updateRewardInfo(null);

                if (epaperFragments.size() > 0 && epaperFragments.get(currentTabKey) != null) {
                    epaperFragments.get(currentTabKey).refresh(true);
                }
            }

            // The bottom navigation is rebound with null after logout, and the first icon and red
            // dot are hidden.
            bindBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);

            if (null != firstIconView) {
                firstIconView.setVisibility(View.GONE);
            }
            if (navigationRedDot != null) {
                navigationRedDot.setVisibility(View.GONE);
            }

            loginOutMethod(message.loginOutId);
        }

        //如果是外部地方, 清除缓存数据
        if (home_webview != null && !StringUtils.isEmpty(configResponse.shequHomeUrl)) {

            // 退出  清除各类缓存
            if (readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeSessionCookies(null); // 移除
                cookieManager.removeAllCookie();
                cookieManager.flush();

                home_webview.clearCache(true);
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                String hasNextUrl = configResponse.shequHomeUrl;
                JSHookAop.loadUrl(home_webview, hasNextUrl);
                home_webview.loadUrl(hasNextUrl);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(EventMessages.MonitorTimerRefreshEvent message) {
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            if (message != null && "refresh".equals(message.type)) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // This flag is set whether the app is in the foreground or the background.
                readApp.isMonitorTimerFinished = true;

                // While the app is in the background, only the flag is set here. The jump to the
                // home page waits for the next launch.
                if (!ColumnCache.getInstance().inBackground) {
                    readApp.isMonitorTimerFronmBackground = false;
                    if ((mNavigationDrawerFragment != null) && mNavigationDrawerFragment.isDrawerOpen()) {
                        //如果侧边栏为开启状态，则关闭侧边栏
                        mNavigationDrawerFragment.closeDrawer();
                    }

                    //如果当前页不在首页，则进入首页
                    if (!getClass().getName().equalsIgnoreCase(TopActivityTracker.getInstance().getTopActivityName())) {
                        AppManager.getInstance().finishAllExcept(getClass().getName());
                        Intent intent = new Intent();
                        intent.setClass(this, HomeActivity.class);
                        startActivity(intent);
                    }

                    //刷新列表
                    if (currentIndex != 0) {
                        currentIndex = 0;
                        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                        setBottomSelected(currentIndex);
                        performClickForScrollModel(currentColumn, currentIndex);
                    }

                    NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                    // Here currentIndex is always 0, so the inner pager also goes back to its
                    // first tab.
                    if (newsViewPagerFragment != null && newsViewPagerFragment.getCurrentPosition() != 0) {
                        newsViewPagerFragment.setCurrentPosition(currentIndex);
                    }

                    resumeVisibleFragments();
                } else {
                    //如果应用切换到了后台，记录下此情况，等待下次启动的时候再进行跳转到首页的操作
                    readApp.isMonitorTimerFronmBackground = true;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(final EventMessages.OlderVersionEvent message) {

        // The mode is read from readApp, not from the event, so the message contents are ignored.
        final boolean isOlderVersion = readApp.olderVersion;

        // getDimension already returns pixels, so these values are only cast to int, not converted
        // with dp2px.
        float oldDp = getResources().getDimension(R.dimen.home_top_icon_size_older);
        float newDp = getResources().getDimension(R.dimen.home_top_icon_size_normal);

        //顶部导航栏：通栏搜索框
        if (leftSearchLayout != null && leftSearchLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftSearchLayout.getLayoutParams();

            params.height = (int) getResources()
                    .getDimension(isOlderVersion ? R.dimen.home_top_search_height_older : R.dimen.home_top_search_height_normal);

            params.bottomMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 8.5f : 9.5f);

            leftSearchLayout.setLayoutParams(params);
        }

        //顶部：菜单按钮
        if (navigationMenuImage != null) {
            int padding = (int) getResources()
                    .getDimension(isOlderVersion ? R.dimen.home_top_icon_padding_older : R.dimen.home_top_icon_padding_normal);
            navigationMenuImage.setPadding(padding, padding, padding, padding);

            if (navigationMenuImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationMenuImage.getLayoutParams();
                params.rightMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 3.5f : 0.0f);

                navigationMenuImage.setLayoutParams(params);
            }

            if (navigationMenuLayout != null && navigationMenuLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigationMenuLayout.getLayoutParams();
                params.width = params.height = (int) (isOlderVersion ? oldDp : newDp);
                params.topMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 2 : 0);

                navigationMenuLayout.setLayoutParams(params);
            }
        }
        //logo_right_btn 排版
        int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
        // Older mode uses 2dp less padding than configured. For example, a right_icon_padding of
        // 10 gives 8dp.
        int logoRightPad = DensityUtils.dp2px(mContext, isOlderVersion ? right_icon_padding - 2 : right_icon_padding);
        if (topOldSetting.logo_right_btn && logoRightBtn != null) {
            logoRightBtn.setPadding(logoRightPad, logoRightPad, logoRightPad, logoRightPad);
        }
        if (imgNormalBack != null) {
            imgNormalBack.setPadding(logoRightPad, logoRightPad, logoRightPad, logoRightPad);
        }


        //顶部：左侧左上角栏目标识图片
        if (leftLogoImage != null && leftLogoImage.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) leftLogoImage.getLayoutParams();
            ViewTreeObserver observer = leftLogoImage.getViewTreeObserver();
            // The logo's size is only known after a layout pass. The listener removes itself on
            // its first call, so the resize is applied once per switch.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    leftLogoImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //移除监听后获得View的高度
                    if (isFinishing() || isDestroyed() || mContext == null) {
                        return;
                    }

                    int width = leftLogoImage.getWidth();
                    int height = leftLogoImage.getHeight();

                    // In older mode the logo gets 12dp of extra width, and its height is scaled to
                    // keep the measured aspect ratio. For example, 100x40 px plus 36 px (12dp at
                    // 3x) gives 136 px wide and 136*40/100 = 54 px high with integer division. The
                    // width > 0 check avoids dividing by zero before measurement.
                    paramss.width = isOlderVersion ? DensityUtils.dp2px(mContext, 12f) + width : width;
                    // 按原图宽高比换算高度
                    paramss.height = isOlderVersion && width > 0 ? paramss.width * height / width : height;

                    paramss.bottomMargin = DensityUtils.dp2px(mContext, isOlderVersion ? 8.5f : 9.5f);

                    //重设图片
                    leftLogoImage.setLayoutParams(paramss);
                }
            });
        }

        if (bottomIconView != null) {
            int p = DensityUtils.dp2px(mContext, isOlderVersion ? 4 : 8);
            bottomIconView.setPadding(p, p, p, p);
        }

        //底部导航高度
        if (llHomeBottomNavigationBottom != null
                && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

            int bottomScaleSize = readApp.configBean.TopNewSetting.bottom_scale_size;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
            // The bottom bar height is the mode's dimension minus bottom_scale_size in dp. For
            // example, 60dp minus 5 gives 55dp.
            params.height = (int) (isOlderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older)
                    : getResources().getDimension(R.dimen.bottom_columns_height_normal))
                    - DensityUtils.dp2px(mContext, bottomScaleSize);

            llHomeBottomNavigationBottom.setLayoutParams(params);

            // 刷新底部栏目
            if (currentColumn != null) {
                refreshBottomTabs(ColumnCache.getInstance().columns, currentIndex);
            }
        }

        //通栏tabSlideLayout
        if (tabSlideLayouts != null && tabSlideLayouts.size() > 0) {
            // The loop runs over the map size but looks up columns by position, so ColumnCache
            // must hold at least tabSlideLayouts.size() columns. The map keys are column IDs as
            // strings, so a column with no layout is skipped.
            for (int i = 0; i < tabSlideLayouts.size(); i++) {
                TabSlideLayout layout = tabSlideLayouts.get("" + ColumnCache.getInstance().columns.get(i).columnID);
                if (layout != null) {
                    layout.setTextSize(isOlderVersion ? 23 : 16,
                            isOlderVersion ? 24 : 20);
                    // The same tab is selected again so the layout applies the new text sizes.
                    layout.setCurrentTab(layout.getCurrentTab(), false);
                }
            }
        }


        if (imageViewBack != null && imageViewBack.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageViewBack.getLayoutParams();
            params.width = params.height = (int) (isOlderVersion ? oldDp : newDp);

            imageViewBack.setLayoutParams(params);
        }
        if (imageViewArrow != null) {
            ViewGroup.LayoutParams params = imageViewArrow.getLayoutParams();
            params.height = params.width = (int) (isOlderVersion ? oldDp : newDp);

            imageViewArrow.setLayoutParams(params);
        }
        //分栏界面
        if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null
                && more_category_text != null && more_category_tip_text != null) {
            tvColumnComplete.setTextSize(isOlderVersion ? 19f : 13f);
            my_category_tip_text.setTextSize(isOlderVersion ? 16f : 12f);
            my_category_text.setTextSize(isOlderVersion ? 22f : 16f);
            more_category_text.setTextSize(isOlderVersion ? 22f : 16f);
            more_category_tip_text.setTextSize(isOlderVersion ? 16f : 12f);

            if (customGridviewAbove != null) {
                customGridviewAbove.setHorizontalSpacing(isOlderVersion ? DensityUtils.dp2px(mContext, 5) : DensityUtils.dp2px(mContext, 15));
                customGridviewAbove.setVerticalSpacing(DensityUtils.dp2px(mContext, 5));
            }

            if (customGridviewUnder != null) {
                customGridviewUnder.setHorizontalSpacing(isOlderVersion ? DensityUtils.dp2px(mContext, 10) : DensityUtils.dp2px(mContext, 15));
                customGridviewUnder.setVerticalSpacing(isOlderVersion ? DensityUtils.dp2px(mContext, 10) : DensityUtils.dp2px(mContext, 15));
            }
        }
    }
    FrameLayout flHomeContent;
    FrameLayout frameLayoutVideo;
    String pageTitle;
    HomePresenter homeController;
    ValueCallback<Uri> uploadFileCallback;
    private final int startIndex;
    private final int endIndex;

    /**
     * Request codes are checked before the result code. Install and storage results are handled
     * even when cancelled, and only other codes require RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These values must match the request codes used when the matching activities were
        // started, or their results fall to the branches below.
        int APP_INSTALL_CODE = 10001;
        int REQUEST_WRITE_EXTERNAL_STORAGE = 0x00a8;

        //安装应用的回调
        if (APP_INSTALL_CODE == requestCode) {
            // Installation is attempted only when a cached download path exists and is non-empty.
            if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                installApk(mCache.getAsString("download_new_version_path"));
            }
        } else if (REQUEST_WRITE_EXTERNAL_STORAGE == requestCode) {
            Logger.e(TAG_LOG, TAG_LOG + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    //h5回调给app上传照片
                    if (null != filePathCallback2) {
                        handleFileChooserResult(resultCode, data);
                    } else if (null != filePathCallback) {
                        handleFileChooserResultArray(resultCode, data);
                    } else {
                        Toast.makeText(HomeActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Logger.w(TAG_LOG, "Unexpected value: " + requestCode);

            }
        } else {
            // Any non-OK result answers both pending file chooser callbacks with null and clears
            // them. A WebView chooser that never gets a value cannot be opened again.
            if (null != filePathCallback) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (null != filePathCallback2) {
                filePathCallback2.onReceiveValue(null);
                filePathCallback2 = null;
            }

        }
    }

    /**
     * Back handling walks the selected columns in order, counting the position in i, and acts only
     * on the fragment that is added and visible. The web view map takes priority: when it is
     * non-empty the YouZan map is never consulted. If the selected column list is empty the loop
     * never runs and the press is swallowed by the return below.
     */
    @Override
    public void onBackPressed() {
        if (homeWebViewFragments != null && homeWebViewFragments.size() > 0) {
            ArrayList<NewColumn> newColumnList = ColumnCache.getInstance().selectedColumns;
            int i = 0;
            for (NewColumn column : newColumnList) {
                // Fragments are keyed by the column ID as a string, so a column ID of 12 looks up
                // "12".
                HomeWebViewFragment fragment = homeWebViewFragments.get(column.columnID + "");
                i++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                    if (fragment.getYouzanBrowser() != null) {
                        // When the embedded page can step back, the press stays inside the page.
                        // The default back handling also runs only when the visible fragment
                        // belongs to the last selected column.
                        if (fragment.getYouzanBrowser().pageGoBack()) {
                            if (i == newColumnList.size()) {
                                Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                            } else {
                                if (fragment.getYouzanBrowser() != null) {
                                    Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-6-");
                                } else {
                                    Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-7-");
                                }
                            }
                            return;
                        } else {
                            Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-0-");
                            // The page has no history here. A press that came from the toolbar
                            // back button (isFromBackKey) skips the default handling, so that
                            // button never leaves the screen.
                            if (!isFromBackKey) {
                                callBackOnKeyDown();
                                Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-1-");
                            }
                            return;
                        }
                    }
                    // A visible fragment without an embedded browser falls through to the default
                    // handling only if it is the last selected column. Otherwise the loop moves
                    // on.
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                    } else {
                        Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-7-");
                    }
                } else {
                    // For hidden or missing fragments the loop keeps going. Reaching the last
                    // column still triggers the default handling, whether or not that fragment is
                    // visible.
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }
            }
            return;
        }
        // This branch is reached only when the web view map is null or empty. It applies the same
        // walk, with the same last-column rule, to the YouZan fragments.
        if (youZanFragments != null && youZanFragments.size() > 0) {
            ArrayList<NewColumn> newColumnList = ColumnCache.getInstance().selectedColumns;
            int i = 0;
            for (NewColumn column : newColumnList) {
                YouZanFragment fragment = youZanFragments.get(column.columnID + "");
                i++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                    if (fragment.youzanBrowser != null) {
                        if (fragment.youzanBrowser.pageGoBack()) {
                            if (i == newColumnList.size()) {
                                Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                            } else {
                                if (fragment.youzanBrowser != null) {
                                    Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-6-");
                                } else {
                                    Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-7-");
                                }
                            }
                            return;
                        } else {
                            Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-0-");
                            if (!isFromBackKey) {
                                callBackOnKeyDown();
                                Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-1-");
                            }
                            return;
                        }
                    }
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                    } else {
                        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-7-");
                    }
                } else {
                    if (i == newColumnList.size()) {
                        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }
            }
            return;
        }
        // With no column fragments at all, back goes straight to the default handling.
        Logger.e(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();
    }

    /**
     * Every early return calls trackViewOnClick itself, and every other path reaches the call at
     * the end. Each click is therefore reported exactly once, and new early returns must keep this
     * pairing.
     */
    @Override
    @OnClick({R.id.loadmore_error, 2131297622, 2131297676, 2131297700, R.id.img_news_subcribe, R.id.logo_left_navagation_menu,
            R.id.rl_left_navagation_menu, R.id.img_scoremall, R.id.img_score_rank, R.id.logo_right_btn_layout,
            R.id.logo_left_search_lay, R.id.logo_left_search_ser_iv, R.id.img_news_subcribe_nice_tab, R.id.logo_left_iv,
            R.id.logo_search_left_back})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_news_home_search: {
                // topOldSetting must be set before this view is clickable. An icon switch of 1
                // opens the paper before search_to_scan_state is looked at. A state of 0 opens
                // search, and any other value opens the scanner.
                if (topOldSetting.logo_right_icon_switch_to_function == 1) {
                    new EpaperCommon(mContext).openPaper("0", null);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (topOldSetting.search_to_scan_state == 0) {
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    startActivity(new Intent(mContext, SearchNewsActivity.class).putExtra("columnId", "0"));
                } else if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    // The scanner opens only after the camera permission is granted and the
                    // network is connected. A denial does nothing.
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onAllGranted() {
                            if (NetworkUtils.isConnected(mContext)) {
                                startActivity(new Intent(mContext, ScanActivity.class));
                            } else {
                                ToastUtils.show(getResources().getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    }, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
                } else {
                    if (NetworkUtils.isConnected(mContext)) {
                        startActivity(new Intent(mContext, ScanActivity.class));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
                break;
            }
            case R.id.img_news_subcribe:
                columnCustom();
                break;
            case R.id.logo_left_navagation_menu:
            case R.id.rl_left_navagation_menu:
            case R.id.logo_right_navagation_menu:
                // With the jrnsh config on, this button always opens the user center and never
                // touches the column editor or the drawer.
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    showLeftUserCenter();
                    AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                }else {
                    // While the column editor is showing, the button closes it: it leaves edit
                    // mode, refreshes the grid, hides the editor, restores the pager's columns and
                    // shows the toolbar head again. Otherwise it opens the drawer, but only if the
                    // drawer is closed.
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customGridviewAbove != null) {
                            customGridviewAbove.isEditing = false;
                            customGridviewAbove.refresh();
                        }
                        setCustomColumnLayoutHideShow(false);
                        if (getCurrentNewsViewPagerFragment() != null) {
                            getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
                        }
                        if (includeHomeToorbarCustomizeHead != null) {
                            includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!mNavigationDrawerFragment.isDrawerOpen()) {
                            mNavigationDrawerFragment.openDrawer();
                            AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                        }
                    }
                }
                break;
            case R.id.img_scoremall:
                Bundle mallInfo = new Bundle();
                mallInfo.putString("url", ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=wzrbs");
                mallInfo.putString("columnName", getString(R.string.home_jifen_rule_tips));
                ActivityLauncher.openWebView(mContext, mallInfo);
                break;
            case R.id.img_score_rank://积分商城
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                // The score web page needs both the flag and a logged-in account, because the uid
                // goes into the URL. Otherwise CreditLauncher handles it.
                if (AppFlags.useScoreWebPage && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    int uid = getAccountInfo().getUid();
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=wzrbs");
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + readApp.configBean.OverallSetting.scoreMallUnit);
                    intent.putExtras(bundle);
                    intent.setClass(HomeActivity.this, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new CreditLauncher(this, mContext, bundle);
                }
                break;
            case R.id.imgbtn_webview_back:
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                }
                break;
            case R.id.logo_right_btn_layout://右上角按钮
                // Type 0 scans, 1 opens the paper, 2 opens the configured link, and 3 opens the
                // score page. Any other value does nothing.
                int logo_right_btn_type = topOldSetting.logo_right_btn_type;
                if (logo_right_btn_type == 0) {//0扫一扫
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onAllGranted() {
                                if (NetworkUtils.isConnected(mContext)) {
                                    startActivity(new Intent(mContext, ScanActivity.class));
                                } else {
                                    ToastUtils.show(getResources().getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onDenied() {
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
                    } else {
                        if (NetworkUtils.isConnected(mContext)) {
                            startActivity(new Intent(mContext, ScanActivity.class));
                        } else {
                            ToastUtils.show(getResources().getString(R.string.network_error));
                        }
                    }
                } else if (1 == logo_right_btn_type) {
                    new EpaperCommon(mContext).openPaper("0", null);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (2 == logo_right_btn_type) {//链接
                    // An empty link only shows a hint and returns early, so it has to report the
                    // click itself.
                    if (StringUtils.isEmpty(readApp.configBean.TopNewSetting.logo_right_btn_type2_url)) {
                        ToastUtils.show("请检查配置项中的链接地址");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Bundle detailInfo = new Bundle();
                    detailInfo.putString("columnName", "掌上新闻");
                    detailInfo.putString("url", readApp.configBean.TopNewSetting.logo_right_btn_type2_url);
                    ActivityLauncher.openWebView(mContext, detailInfo);
                } else if (3 == logo_right_btn_type) {//3为积分页面
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                    StringUtils.openScorePage("home", HomeActivity.this, true, null);
                }
                break;
            case R.id.rl_left_search_navagation_rly://左侧搜索图标
            case R.id.rl_left_navagation_search:
            case R.id.img_news_subcribe_nice_search:
            case R.id.logo_left_search_lay:
            case R.id.logo_left_search_ser_iv:
            case R.id.logo_left_search_tv:
                Intent intent_search = new Intent();
                //开启搜索
                intent_search.putExtra("columnId", "" + 0);
                intent_search.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent_search);
                break;

            case R.id.loadmore_error:
                loadAllColumns();
                break;
            case R.id.img_news_subcribe_nice_tab:
                //频道管理
                columnCustom();
                break;
            case R.id.iv_toolbar_middle:
            case R.id.logo_left_iv:
                //判断跳转到哪一个栏目页
                if (currentColumn != null) {
                    // The column keyword is parsed as JSON. A missing or zero Logo2ColumnID means
                    // the logo does not jump anywhere.
                    String keywords = currentColumn.keyword;
                    try {
                        JSONObject jsonKey = new JSONObject(keywords);
                        int LogolinkColumnID = jsonKey.optInt("Logo2ColumnID", 0);
                        if (LogolinkColumnID != 0) {
                            ArrayList<NewColumn> mColumnSelect = ColumnCache.getInstance().selectedColumns;
                            //只在顶部前五个栏目中查找
                            int lenth = mColumnSelect.size() > 5 ? 5 : mColumnSelect.size();
                            boolean isJump = false;
                            for (int i = 0; i < lenth; i++) {
                                //目标栏目在顶部且不是当前栏目时跳转
                                if (LogolinkColumnID == mColumnSelect.get(i).columnID
                                        && LogolinkColumnID != currentColumn.columnID) {
                                    isJump = true;
                                    ActivityLauncher.openColumn(HomeActivity.this, mContext, mColumnSelect.get(i));
                                    break;
                                }
                            }
                            // The fallback search uses the current pager's own column list, and
                            // unlike the top search it does not exclude the current column.
                            if (!isJump) {
                                NewsViewPagerFragment viewPagerFragment = getCurrentNewsViewPagerFragment();
                                if (viewPagerFragment != null) {
                                    ArrayList<NewColumn> mBottomColumn = viewPagerFragment.getColumnList();
                                    if (mBottomColumn != null) {
                                        for (int i = 0; i < mBottomColumn.size(); i++) {
                                            if (LogolinkColumnID == mBottomColumn.get(i).columnID) {
                                                ActivityLauncher.openColumn(HomeActivity.this, mContext, mBottomColumn.get(i));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.logo_search_left_back://从顶部显示的搜索框返回
                if (popViewSubScribe != null) {
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        setCustomColumnLayoutHideShow(false);
                        if (getCurrentNewsViewPagerFragment() != null) {
                            // The toolbar head is shown again here only when a current pager
                            // fragment exists, unlike the drawer button branch above.
                            if (includeHomeToorbarCustomizeHead != null) {
                                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                            }
                            getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
                        }
                    }
                }
                break;
            case R.id.img_wx_home_msg:
                Intent wxintent = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wx_activity_key", wxActivity);
                wxintent.putExtras(bundle);
                startActivity(wxintent);
                break;
            case R.id.rl_left_youzan_back_menu:
                // Setting this flag before calling onBackPressed makes a page with no history skip
                // the default back handling.
                isFromBackKey = true;
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ArrayList<NewColumn> mColumnSelect = ColumnCache.getInstance().selectedColumns;
        // The bottom tabs are rebuilt from the cached selection at currentIndex so the layout
        // follows the new configuration.
        refreshBottomTabs(mColumnSelect, currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On a fresh start currentColumn stays null, and the logo click then does nothing.
            currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
        }
        // The guard keeps a recreated activity from registering twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        if (!isDestroyed()) {
            CacheManager.getInstance().cancelCalls();
        }
        // This resets application-wide home state so that the next home instance does not see
        // stale location, download or monitor flags.
        isHomeActive = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        readApp.is_downloading_newversion = false;
        readApp.isExistsHome = false;
        HomeStateCache.clear();
        HomeStateCache.reset();
        DataCacheManager.getInstance(this).clear();
        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;
        CacheManager.getInstance().cancelCalls();
        // Notifications posted under ids 1 and 2 are removed along with the screen.
        NotificationUtils.cancel(this, 1);
        NotificationUtils.cancel(this, 2);
        EventBus.getDefault().unregister(this);
        EventBus.clearCaches();
        PlaybackService.stopPlayback();
        AudioNotificationManager.release(true, true);

        // The network receiver is unregistered only when the application flag says it was
        // registered. Any exception is caught so that destruction can finish.
        try {
            if (ReaderApplication.getInstace().isRegisterNetworkFlag) {
                NetStateReceiver.unregister(ReaderApplication.getInstace());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    Boolean isMoblinkReady;
    private int defaultIndex = 0;
    private final int firstCode;
    private final int secondCode;
    private final int thirdCode;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        statusBarHeight = readApp.staBarHeight;
        Logger.info("ZhangSan", "状态栏-方法1:" + statusBarHeight + "==px2dp:==" + DensityUtils.px2dp(mContext, statusBarHeight));
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }

    /**
     * Starts the web core that the home pages run on once privacy consent is given; consent given
     * after the app started is picked up here. HybridManager starts it once per process.
     */
    private void initWebHelper() {
        if (readApp.isAgreePrivacy) {
            HybridManager.get().initHybridSDK();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This condition governs only the try block below; everything after it runs on every
        // resume. Failure to start the template service is logged and swallowed so that resume
        // still finishes.
        if (readApp.downloadedTemplate == false)

            try {
                final Intent it = new Intent(mContext, DownTemplateService.class);
                // On devices that support it the service is started as a foreground service,
                // otherwise as a plain service.
                if (DeviceUtils.supportsForegroundService()) {
                    startForegroundService(it);
                } else {
                    startService(it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Starts stay-time tracking for columns outside the two news styles; onPause sends the
        // matching stop with false. Both places must keep the same style filter, or a start would
        // go unpaired.
        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
            EventTracker.getInstance().trackChannelRemain(currentColumn, currentColumn != null ? currentColumn.getColumnName() : "", true);
        }
        // While the column cache reports a restart, fragment resume, the web helper and the
        // analytics user id are all skipped.
        if (!ColumnCache.getInstance().isRestarting) {
            // skipNextResume suppresses exactly one resume and is cleared here, so the following
            // resume behaves normally.
            if (!skipNextResume) {
                // Posted to the decor view so the work runs on the main thread after the current
                // onResume has returned.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        resumeVisibleFragments();
                    }
                });
            } else {
                skipNextResume = false;
            }
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    initWebHelper();
                }
            });
            if (AppFlags.loginEnabled) {
                if (readApp.getAccountInfo() != null)
                    AnalyticsTracker.getInstance().setUserId("" + readApp.getAccountInfo().getUid());
            }
        }
        // The flag is not cleared here, so user info is posted to the page on every resume while
        // it stays true.
        if (isLoginReturn) {
            postUserInfoToHtml();
        }
        home_webview.onResume();
        if (isMagicWindowCome) {
            isMagicWindowCome = false;
        }
        boolean istest = readApp.configBean.OverallSetting.istest;
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            Logger.info("appLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            Logger.info("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + scene.getPath());
            // isMoblinkReady is a boxed Boolean unboxed here, so it must be assigned before any
            // scene is delivered.
            if (isMoblinkReady) {
                ReaderApplication.getInstace().isMoblink = true;
                HashMap<String, Object> params = scene.params;
                if (params != null && params.size() > 0 && ReaderApplication.getInstace().isMoblink) {
                    Bundle bundle = new Bundle();
                    // Copies scene params into a Bundle as strings: an Integer 42 becomes "42";
                    // values of any other type are dropped.
                    for (HashMap.Entry<String, Object> entry : params.entrySet()) {
                        String key = entry.getKey();
                        Object val = entry.getValue();
                        if (val instanceof String) {
                            bundle.putString(key, (String) val);
                        } else if (val instanceof Integer) {
                            int intVal = (int) val;
                            bundle.putString(key, intVal + "");
                        }
                    }
                    initLinkTyIntent(bundle);
                }
            }
        }
    }

    /**
     * Opens the article that a link names. A MobLink scene brings its parameters, a WeChat
     * open-SDK jump its data map; both carry the link type "ty" and the article's values as text.
     */
    private void mobLinkJumpArticle(Scene scene, HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        if (scene != null && scene.params != null) {
            for (Map.Entry<String, Object> entry : scene.params.entrySet()) {
                if (entry.getValue() != null) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } else if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        if (!bundle.isEmpty()) {
            initLinkTyIntent(bundle);
        }
    }

    /**
     * Starts the screen of the link type in the bundle. The link's values come as text, so the
     * type and the article id are put back as numbers, as getActivityFromLinkType reads them.
     * An unknown or missing type opens nothing.
     */
    private void initLinkTyIntent(Bundle bundle) {
        try {
            bundle.putInt("ty", Integer.parseInt(bundle.getString("ty")));
            if (!StringUtils.isEmpty(bundle.getString("aid"))) {
                bundle.putInt("aid", Integer.parseInt(bundle.getString("aid")));
            }
        } catch (NumberFormatException e) {
            Logger.info("appLinkScheme", "link without a type: " + bundle);
            return;
        }
        Intent intent = getActivityFromLinkType(bundle);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Loads the theme's toolbar image from url, keeps it under fileName in FileUtils2.rootDir
     * for the next start, and sets it as the toolbar background, grey in the grey theme.
     */
    private void openUrlInWebView(String url, final String fileName) {
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try (FileOutputStream out = new FileOutputStream(new File(FileUtils2.rootDir, fileName))) {
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    Logger.error(TAG_LOG, "toolbar image not kept: " + e.getMessage());
                }
                if (themeData.themeGray == 1) {
                    resource = BitmapUtils.tintBitmap(resource, getResources().getColor(R.color.one_key_grey));
                }
                applyToolbarBitmap(resource);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("appLinkScheme", "=========HomeonNewIntent===========>");
        // Replaces the stored intent so getIntent returns the new one. MobLink only sees it once
        // privacy is agreed and the SDK has been initialised.
        setIntent(intent);
        if (readApp.isAgreePrivacy) {
            if (readApp.isInitedSDK) {
                MobLink.updateNewIntent(getIntent(), this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
            EventTracker.getInstance().trackChannelRemain(currentColumn, currentColumn != null ? currentColumn.getColumnName() : "", false);
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentColumn is saved only when set, so restoring code must cope with the key being
        // absent.
        if (currentColumn != null) {
            outState.putSerializable("currentColumn", currentColumn);
        }
    }

    /**
     * Sticky: the last posted title event is delivered again on registration. Every cached column
     * with a matching id is renamed before the title bar is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeTitle(EventMessages.ColumnTitleEvent event) {
        if (event != null) {
            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (event.columnId == ColumnCache.getInstance().columns.get(i).columnID) {
                        ColumnCache.getInstance().columns.get(i).columnName = event.title;
                    }
                }
            }
            // The title bar is updated even when no cached column matches the id.
            titleText.setText(event.title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        if (AppFlags.loginEnabled) {
            mNavigationDrawerFragment.updateAccountInfo(event.accountInfo);
        }
        // Cleared on every login event, whether or not login is enabled.
        lastLoginOutId = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key order: leave landscape, then close the drawer, then close the column editor,
        // and only then go back. Repeat count 0 ignores auto-repeats from a held key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Logger.error(TAG_LOG, TAG_LOG + "-onKeyDown-" + forceUpdate);
            // In landscape, back only returns to portrait and consumes the event.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return false;
            } else if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                // Ends grid editing before the panel is hidden, then restores the custom header
                // and reloads columns in the current news pager.
                if (customGridviewAbove != null) {
                    customGridviewAbove.isEditing = false;
                    customGridviewAbove.refresh();
                }
                setCustomColumnLayoutHideShow(false);
                if (getCurrentNewsViewPagerFragment() != null) {
                    if (includeHomeToorbarCustomizeHead != null) {
                        includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                    }
                    getCurrentNewsViewPagerFragment().restoreColumnsAfterEdit();
                }
                return false;
            } else {
                isFromBackKey = false;
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hiding applies only to external-link columns and records currentIndex in storePageIndex
     * first. Hiding requires currentColumn to be non-null.
     */
    public void setBottomColumnShowOrHide(boolean isShow) {
        if (isShow) {
            if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
                rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                storePageIndex = currentIndex;
                rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
            }
        }
    }

    public void setBottomHideShow(boolean bottomIsShow) {
        // Clears any running slide so the new one starts from a clean state.
        llHomeBottomNavigationBottom.clearAnimation();
        // slides in from below its own height
        Animation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // Both slides last 300 ms and move by the bar's own height: 1 means one full height below
        // its resting place.
        animation1.setDuration(300);
        // slides out below its own height
        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the finished hide animation so the gone bar is left with no animation
                // attached.
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2.setDuration(300);
        if (bottomIsShow) {
            llHomeBottomNavigationBottom.setAnimation(animation1);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(animation2);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Applies selection of tab index: column ad, header, toolbar and status bar by column
     * style, then icons and title colours. index must be valid in the cached column list, which
     * must be non-null.
     */
    public void setBottomSelected(final int index) {
        AdvHelper authorityChecker = AdvHelper.create(this.mContext, this);
        // The column ad is shown only while none is showing, for a column whose id has no advMap
        // entry and whose style carries ads.
        if (!authorityChecker.isAdvShowing() && currentColumn != null) {
            Boolean iscontain = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            if (AdvHelper.isAdvColumnStyle(currentColumn.columnStyle) && iscontain == null) {
                if (checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                    authorityChecker.showColumnAdv(String.valueOf(currentColumn.getColumnID()));
                }
            }
        }

        String subscribe = "0";
        // The subscription header is used only on the first tab and only when columnSubscribeFlag
        // is "1".
        if (index == 0) {
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                subscribe = "1";
            }
        }
        initHeaderUI(subscribe, index);
        if (actionBar != null) {
            // These three styles draw under a transparent status bar with the action bar, top
            // toolbar and bottom spacer hidden.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                    || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                    || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                actionBar.hide();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                toolbar_top_v2.setVisibility(View.GONE);
                bottomSpaceView.setVisibility(View.GONE);
            } else {
                setStatusBar();

                actionBar.show();
            }
        }

        if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            // For the full-screen styles the top toolbar shows only with subscription "1" and the
            // colour switch on. Epaper style 1 hides it and turns the status bar text dark where
            // supported.
            if ("1".equalsIgnoreCase(columnSubscribeFlag) && readApp.configBean.TopNewSetting.toolbar_status_color_switch) {
                if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        toolbar_top_v2.setVisibility(View.GONE);
                        if (DeviceUtils.supportsLightStatusBar())
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //状态栏文字颜色改为黑色
                    } else {
                        toolbar_top_v2.setVisibility(View.VISIBLE);
                    }
                } else {
                    toolbar_top_v2.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(columnSubscribeFlag) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
                    && "1".equalsIgnoreCase(columnDisplayMode)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }

            // The 地方 style always ends with the top toolbar hidden, whatever the branches above
            // chose.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            // toolbar_status_color must parse as a colour; Color.parseColor throws
            // IllegalArgumentException otherwise.
            if (readApp.configBean.EpaperSetting.epaper_style == 1
                    && Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != Color.WHITE && DeviceUtils.supportsTranslucentStatus()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            layout_toolbar_container.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(columnSubscribeFlag) && readApp.configBean.TopNewSetting.toolbar_status_color_switch
                    && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        }

        int tabCount;
        // At most five tabs: 7 cached columns give 5 tabs, 3 give 3.
        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() <= 5) {
            tabCount = ColumnCache.getInstance().columns.size();
        } else {
            tabCount = 5;
        }
        if (llHomeBottomNavigationBottom != null) {
            for (int i = 0; i < tabCount; i++) {
                String selectedUrl = "";
                String normalUrl = "";
                // With tab style 1 the selected tab uses imgUrl and the others imgUrlUncheck. The
                // personal-centre tab always uses its own two icons.
                if (readApp.configBean.TopNewSetting.news_tab_style == 1
                        && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                    if (index == i) {
                        selectedUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        normalUrl = "";
                    } else {
                        normalUrl = readApp.configBean.TopNewSetting.news_tab_style == 1 ? ColumnCache.getInstance().columns.get(i).imgUrlUncheck : ColumnCache.getInstance().columns.get(i).imgUrl;
                        selectedUrl = "";
                    }
                } else {
                    if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                        selectedUrl = personalIconSelected;
                        normalUrl = personalIconNormal;
                    } else {
                        selectedUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        normalUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                    }
                }
                //图标选中切换
                if (index == i) {
                    // Effectively-final copy of i for use inside the load callback.
                    int final_i = i;
                    RequestManager requestManager = Glide.with(mContext);

                    // An empty URL falls back to a bundled drawable. The personal-centre tab picks
                    // its variant by news_head_icon_style; every other tab uses bottom_new_normal.
                    Object icon = StringUtils.isEmpty(selectedUrl) ? (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? com.galvovex.wuzhou.R.drawable.bottom_new_normal :
                            "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? com.galvovex.wuzhou.R.drawable.icon_tab_user_select_new : com.galvovex.wuzhou.R.drawable.icon_tab_user_selected) : com.galvovex.wuzhou.R.drawable.bottom_new_normal) : selectedUrl;
                    {
                        // Keeping the current drawable as placeholder stops the icon blanking
                        // while loading. RESOURCE caches the decoded result on disk.
                        requestManager.load(icon)
                                .placeholder(bottomIcons.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        bottomIcons.get(final_i).setImageDrawable(resource);
                                        // The gray filter is reapplied after each load because the
                                        // new drawable replaces the filtered one.
                                        if (themeData.themeGray == 1) {
                                            GrayUtils.applyGray(bottomIcons.get(final_i));
                                        }
                                    }
                                });
                    }
                } else {
                    int final_i = i;
                    RequestManager requestManager = Glide.with(mContext);
                    Object icon = StringUtils.isEmpty(normalUrl) ? (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? com.galvovex.wuzhou.R.drawable.bottom_new_normal :
                            "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? com.galvovex.wuzhou.R.drawable.icon_tab_user_nomal_new : com.galvovex.wuzhou.R.drawable.icon_tab_user_nomal) : com.galvovex.wuzhou.R.drawable.bottom_new_normal)
                            : normalUrl;
                    {
                        requestManager.load(icon)
                                .placeholder(bottomIcons.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        bottomIcons.get(final_i).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            GrayUtils.applyGray(bottomIcons.get(final_i));
                                        }
                                    }
                                });
                    }
                }
                // The selected tab title takes dialogColor; all others take the bottom-bar text
                // colour.
                bottomTitles.get(i).setTextColor(index == i ? dialogColor : getResources().getColor(com.galvovex.wuzhou.R.color.bottom_bar_text));
                // When the same tab as lastCurrIndex is selected again and the current column is
                // TV, radio or video, the selected states are left untouched.
                if (index == lastCurrIndex) {
                    if (currentColumn.columnStyle.equalsIgnoreCase("电视") || currentColumn.columnStyle.equalsIgnoreCase("广播")
                            || currentColumn.columnStyle.equalsIgnoreCase("视频")) {
                    } else {
                        llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
                    }
                } else {
                    llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain: closes splash and help, then starts SDK
        // initialisation.
        if (hasFocus && isFirstFocus) {
            isFirstFocus = false;
            SplashActivity.finishSplashActivity();
            HelpActivity.finishHelpActivity();
            this.initSDKMethod();
        }
    }
    @BindView(com.galvovex.wuzhou.R.id.img_news_subcribe_nice_tab)
    private ImageView headerSubscribeIcon;

    /**
     * Keeps the given WebView. For an external link the toolbar is shown and the column is renamed
     * both in currentColumn and in the cached list at currentIndex, which must lie within that
     * list. Otherwise, when the current column's style is "外链", its index is saved in
     * storePageIndex and the toolbar is hidden.
     */
    public void setCurrentColumnName(WebView webView, boolean isExternalLink, String columnName) {
        this.webView = webView;
        if (isExternalLink) {
            //显示设置栏目View内容
            if (layout_toolbar_container.getVisibility() == View.GONE) {
                layout_toolbar_container.setVisibility(View.VISIBLE);
            }
            //设置栏目名称
            this.currentColumn.columnName = columnName;
            ColumnCache.getInstance().columnList.set(currentIndex, currentColumn);

            titleText.setText(columnName);

        } else {

            // columnStyle must not be null.
            if (this.currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                storePageIndex = currentIndex;
                //若是外链栏目则隐藏设置栏目View内容
                layout_toolbar_container.setVisibility(View.GONE);
            }
        }
    }

    public void setCustomColumnLayoutHideShow(boolean isShow) {

        //如果之前的动画还没有执行完，清空之前的动画
        popViewSubScribe.clearAnimation();

        //设置显示隐藏动画
        Animation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);

        animationShow.setDuration(300);// 设置动画持续时间

        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (logoLeftSearchShown && contentLayout != null && currentIndex == 0)
                    contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is switched only when the animation ends. The event below is also
                // posted then, not when this method is called.
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();

                if (readApp.configBean.FenceSetting.isScroll) {
                    if (readApp.isZoom) {
                        popViewSubScribe.setPadding(0, statusBarHeight, 0, 0);
                    } else {
                        // Without zoom the panel also clears a 46dp bar. At density 3 with a 72px
                        // status bar that is 138 + 72 = 210px. Padding changes only when scrolling
                        // is on in FenceSetting.
                        popViewSubScribe.setPadding(0, DensityUtils.dp2px(mContext, 46) + statusBarHeight, 0, 0);
                    }
                }
                if (null != tvColumnComplete) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                }
                // Stays -1 when no news pager fragment is current.
                int childColumnIndex = -1;//二级栏目索引
                if (getCurrentNewsViewPagerFragment() != null) {
                    childColumnIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                // Listeners get true here and false from animationHide. Both carry the column and
                // child indices as they are when the animation ends.
                EventBus.getDefault().post(new EventMessages.CustomColumnEvent("广播电视", true, currentIndex, childColumnIndex));
                // The red-dot icon is hidden while the panel is open. It is restored on close
                // under the same three conditions.
                if (hasUnreadReply && columnDisplayMode.equals("0") && AppFlags.redDotEnabled) {
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.GONE);
                    }
                }

                // The top icon is hidden only on the first column. The hide animation restores it
                // under the same test.
                if (isTopIconEnabled) {
                    if (imgTopIcon != null && currentIndex == 0) {
                        imgTopIcon.setVisibility(View.GONE);
                    }
                }
            }
        });// 设置动画监听



        //设置显示隐藏动画
        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animationHide.setDuration(300);// 设置动画持续时间
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();

                int childColumnIndex = -1;//二级栏目索引
                if (getCurrentNewsViewPagerFragment() != null) {
                    childColumnIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                EventBus.getDefault().post(new EventMessages.CustomColumnEvent("广播电视", false, currentIndex, childColumnIndex));
                if (hasUnreadReply && columnDisplayMode.equals("0") && AppFlags.redDotEnabled) {
                    if (firstIconView != null) {
                        firstIconView.setVisibility(View.VISIBLE);
                    }
                }
                if (isTopIconEnabled) {
                    if (imgTopIcon != null && currentIndex == 0) {
                        imgTopIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });// 设置动画监听
        // Opening shows the header and hides the subscribe, search and title views, and a back
        // icon replaces the menu icon. Closing restores them from the toolbar settings.
        if (isShow) {

            if (currentIndex == 0 && isTopTransparent) {//如果是首页
                if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                    mToolbar.setBackgroundColor(dialogColor);
                }
            }

            //是否显示搜索按钮
            if (null != navigationLayout) {
                if ("1".equalsIgnoreCase(columnSubscribeFlag) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon)) {
                    if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                        navigationLayout.setVisibility(View.VISIBLE);
                        if (null != layoutTabBar)
                            layoutTabBar.setVisibility(View.GONE);

                        // With this config open, the white status bar and dark status text apply
                        // only off the first column. Otherwise they apply whenever
                        // toolbar_status_color matches the white resource color. Color.parseColor
                        // throws IllegalArgumentException on an unparseable value.
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config == true) {

                            if (currentIndex != 0) {
                                if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) { //如果设置的是白色
                                    if (DeviceUtils.isLightStatusBarSupported()) {
                                        // setSystemUiVisibility replaces all earlier flags with
                                        // these two.
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏文字变成黑色
                                    }
                                }
                            }
                            if (currentIndex != 0) {
                                if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) { //如果设置的是白色
                                    getWindow().setStatusBarColor(Color.WHITE);//状态栏设为白色
                                }
                            }

                        } else {
                            //如果设置的是白色，则设置状态栏字体颜色
                            if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                                if (DeviceUtils.isLightStatusBarSupported()) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏文字变成黑色
                                }
                            }
                            //如果设置的是白色，则设置状态栏颜色
                            if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                                getWindow().setStatusBarColor(Color.WHITE);//状态栏设为白色
                            }
                        }
                    }

                }
            }
            popViewSubScribe.setAnimation(animationShow);

            // 左上角图标改为返回图标
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                // The back icon is tinted white when isShowLogoThemeColor is set, else iconColor.
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
            }
            headerContainer.setVisibility(View.VISIBLE);

            imgNewsSubcribe.setVisibility(View.GONE);
            headerSubscribeIcon.setVisibility(View.GONE);
            homeSearchImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);

            //自定义栏目按钮点击统计

            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");

        } else {

            if (currentIndex == 0 && isTopTransparent) {//如果是首页
                if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                    applyTopBackground();
                }
            }

            //是否显示搜索按钮
            if (null != navigationLayout) {
                if ("1".equalsIgnoreCase(columnSubscribeFlag) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon)) {
                    if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                        navigationLayout.setVisibility(View.GONE);
                        layoutTabBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            //自定义样式是否显示头部
            if ("1".equals(columnDisplayMode)) {
                headerContainer.setVisibility(View.GONE);
            } else {
                headerContainer.setVisibility(View.VISIBLE);
            }


            if (logoLeftSearchShown && contentLayout != null && currentIndex == 0)
                contentLayout.setVisibility(View.VISIBLE);

            popViewSubScribe.setAnimation(animationHide);

            //左上角图标恢复为菜单图标
            if ("1".equalsIgnoreCase(columnSubscribeFlag)) {
                // Style 1 picks the newer menu drawable; any other value picks the older one.
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                imgNormalBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));
            }
            String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
            // With both the search icon and toolbar header set to "1", the subscribe icons stay
            // hidden. Otherwise search style "1" shows the search image in their place.
            // home_nomal_toolbar_search must not be null here.
            if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "1".equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                headerSubscribeIcon.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                headerSubscribeIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                homeSearchImage.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);

            }
        }
        //工具栏背景色与顶部间距
        if (null != mToolbar) {
            // The toolbar turns transparent only when the panel closes on the first column with a
            // transparent top. Every other combination uses dialogColor. This runs after either
            // branch above and replaces any toolbar color set there.
            int currentDialogColor = (isShow || !isTopTransparent || currentIndex != 0) ? dialogColor : Color.TRANSPARENT;

            mToolbar.setBackgroundColor(currentDialogColor);
            // When hiding, the top padding is 0 on a transparent first column or when
            // columnSubscribeFlag is not "1", otherwise statusBarHeight. When showing, the value
            // is reassigned just below: statusBarHeight if the flag is "1", else 0. With a 72px
            // status bar and flag "1" on a transparent first column, hiding gives 0 and showing
            // gives 72.
            int statusH = (isTopTransparent && currentIndex == 0 || !"1".equals(columnSubscribeFlag)) ? 0 : statusBarHeight;
            int paddingTop = isShow ? statusBarHeight : statusH;
            if (isShow) {
                paddingTop = "1".equals(columnSubscribeFlag) ? statusBarHeight : 0;
            }
            mToolbar.setPadding(0, paddingTop, 0, 0);
        }
        // 顶部图标显示隐藏
        if (null != editIcon) {
            // Exactly one view is toggled. It is editIcon if it is currently visible, else
            // rightTopIcon if visible, else backgroundImage. The choice reads current visibility,
            // so it depends on what earlier calls left showing. The chosen view is hidden while
            // the panel is open or when the top is not transparent.
            if (editIcon.getVisibility() == View.VISIBLE) {
                editIcon.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            } else if (null != rightTopIcon) {
                if (rightTopIcon.getVisibility() == View.VISIBLE) {
                    rightTopIcon.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
                } else if (null != backgroundImage) {
                    backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
                }
            } else if (null != backgroundImage) {
                backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            }
        } else if (null != rightTopIcon) {
            if (rightTopIcon.getVisibility() == View.VISIBLE) {
                rightTopIcon.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            } else if (null != backgroundImage) {
                backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
            }
        } else if (null != backgroundImage) {
            backgroundImage.setVisibility((isShow || !isTopTransparent) ? View.GONE : View.VISIBLE);
        }


        // The top toolbar is always set to the opposite of the panel state.
        setTopToolBarHideShow(!isShow);

        // The bottom navigation follows the panel only when more than one column is cached. With a
        // null or one-item list it is hidden whatever isShow is.
        if (ColumnCache.getInstance().columnList != null && ColumnCache.getInstance().columnList.size() > 1) {
            setBottomHideShow(!isShow);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
        //设置显示栏目标题，若是首页不需要显示
        if (currentIndex != 0) {
            setShowColumnEditorTopTitle(isShow);
        }
    }
    @BindView(com.galvovex.wuzhou.R.id.layout_tab_bar)
    private LinearLayout layoutTabBar;
    @BindView(com.galvovex.wuzhou.R.id.edit_icon)
    ImageView editIcon;

    TextView columnEditorTitleView;
    @BindView(com.galvovex.wuzhou.R.id.search_frame)
    FrameLayout searchFrame;
    GradientDrawable toolbarBackgroundDrawable;
    private HashMap<String, NiceTabLayout> niceTabLayoutMap;

    private HashMap<String, View> niceTabViewMap;
    boolean logoLeftSearchShown;

    // 栏目编辑顶部标题是否显示
    public void setShowColumnEditorTopTitle(boolean isShow) {
        // Looked up on every call. If the layout has no such view, nothing changes.
        columnEditorTitleView = this.findViewById(R.id.column_editor_top_title);
        if (columnEditorTitleView != null) {
            columnEditorTitleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    //设置tab布局是否隐藏
    public void setShowTabLayout(boolean isShow) {
        if (leftFrame != null) {
            leftFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The secondary tab layout is forced visible on the first column or whenever a news pager
     * fragment is current, whatever isShowNiceTab says. The header is hidden only when neither
     * tabs nor title are shown.
     */
    public void setIsShowNiceTab(boolean isShowTilte, boolean isShowNiceTab, String titleName) {

        //修改顶部tabLayout是否显示
        boolean iSShow = isShowNiceTab;
        if (currentIndex == 0 || getCurrentNewsViewPagerFragment() != null) {
            iSShow = true;
        }
        leftFrame.setVisibility(iSShow ? View.VISIBLE : View.GONE);
        if (!iSShow && !isShowTilte) {
            if (null != includeHomeToorbarCustomizeHead) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
        } else {
            if (null != includeHomeToorbarCustomizeHead) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            titleText.setVisibility(iSShow ? View.GONE : View.VISIBLE);
        }
        // The title keeps its old text when titleName is empty or the title is hidden.
        if (titleText.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(titleName)) {
            titleText.setText(titleName);
        }
    }

    /**
     * Sets the subscribe and search icons of the top bar. On the first column the branches below
     * are tried in order and the first match wins. On other columns only the subscribe icons
     * follow the flag.
     */
    public void setIsShowSubScribe(boolean isSubscribeShow) {
        Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-setIsShowSubScribe-0-" + isSubscribeShow);

        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        String home_nomal_toolbar_search = topOldSetting.TopOldSettingList.home_nomal_toolbar_search;
        // A top background image or theme background, with the toolbar header on, leaves the tab
        // bar transparent so the image shows through.
        boolean isSubscribeLayoutShow = (hasTopBgImage || !StringUtils.isEmpty(themeData.themTopBg)) && "1".equalsIgnoreCase(isShowToolsBarHeader);
        if (currentIndex == 0) {
            //是否显示搜索按钮
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (null != layoutTabBar) {
                    if (isSubscribeLayoutShow) {
                        layoutTabBar.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        int color_bg = Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color);
                        if (color_bg == mContext.getResources().getColor(R.color.white)) {
                            layoutTabBar.setBackgroundColor(readApp.isDarkMode ?
                                    getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
                            if (null != leftSearchLayout) {
                                // The search box background must be a GradientDrawable; any other
                                // type throws ClassCastException.
                                GradientDrawable drawable = (GradientDrawable) leftSearchLayout.getBackground();
                                drawable.setColor(Color.parseColor("#80F8F8F8"));
                            }
                            if (imgSecondIcon != null) {
                                imgSecondIcon.setColorFilter(dialogColor);
                            }
                        } else {
                            layoutTabBar.setBackgroundColor(dialogColor);
                        }
                    }
                }
                if (null != bottomIconView && null != searchIconAlt) {
                    bottomIconView.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    searchIconAlt.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    headerSubscribeIcon.setVisibility(View.GONE);
                    int color_font = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg);
                    if (color_font == getResources().getColor(R.color.white)) {
                        if (includeHomeToorbarCustomizeHead != null && !isSubscribeShow) {
                            includeHomeToorbarCustomizeHead.setBackgroundColor(dialogColor);
                        }
                    }
                }
                homeSearchImage.setVisibility(View.VISIBLE);
                if (topOldSetting.logo_right_btn && logoRightButtonLayout != null) {

                    logoRightButtonLayout.setVisibility(View.VISIBLE);
                    //logo右侧功能按钮类型：0（扫码）1（电子报）2（链接）
                    int type = topOldSetting.logo_right_btn_type;
                    logoRightBtn = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
                    if (null != logoRightBtn) {
                        // Changes the shared toolbar drawable, which must not be null here.
                        GradientDrawable drawable = toolbarBackgroundDrawable;
                        int color_bg = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        if (color_bg == getResources().getColor(R.color.white) && !isSubscribeLayoutShow) {
                            drawable.setColor(dialogColor);
                        }
                        // Types other than 0, 1 and 2 leave the icon as it was.
                        if (type == 0) {
                            logoRightBtn.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (1 == type) {
                            logoRightBtn.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (2 == type) {
                            logoRightBtn.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        }
                        // Older mode uses a fixed dimension. Otherwise the configured dp is
                        // converted; for example, right_icon_padding 8 at density 2 gives 16px on
                        // every side.
                        if (readApp.olderVersion) {
                            int padding = (int) getResources().getDimension(R.dimen.home_top_icon_padding_older);
                            logoRightBtn.setPadding(padding, padding, padding, padding);
                        } else {
                            int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
                            int padding = DensityUtils.dp2px(mContext, right_icon_padding);
                            if (topOldSetting.logo_right_btn) {
                                logoRightBtn.setPadding(padding, padding, padding, padding);
                            }
                        }
                    }
                }
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("1")) {
                homeSearchImage.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                headerSubscribeIcon.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("2")) {
                searchFrame.setVisibility(View.GONE);
                bottomTabsLayout.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                headerSubscribeIcon.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            } else if ("2".equals(isShowSearchIcon) && "0".equals(home_nomal_toolbar_search)) {
                if (null != bottomIconView && null != searchIconAlt) {
                    bottomIconView.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    searchIconAlt.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    headerSubscribeIcon.setVisibility(View.GONE);
                }

            }

        } else {
            // On other columns the bottom icon and alternate search icon are always hidden.
            imgNewsSubcribe.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            headerSubscribeIcon.setVisibility(isSubscribeShow ? View.VISIBLE : View.GONE);
            if (null != bottomIconView) {
                bottomIconView.setVisibility(View.GONE);
            }
            if (null != searchIconAlt) {
                searchIconAlt.setVisibility(View.GONE);
            }
        }
        // Toolbar colors are refreshed only when the subscribe icons are shown.
        if (isSubscribeShow) {
            updateToolbarColors();
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    public void setNewsNiceTabLayout(String currentColumnUrl) {
        // Returns without touching leftFrame when no tab layout is cached for this URL. Otherwise
        // leftFrame is cleared even if no view is cached, and it is left empty.
        if (null == niceTabLayoutMap.get(currentColumnUrl)) {
            return;
        }
        leftFrame.removeAllViews();

        //加载二级菜单
        View niceTabView = niceTabViewMap.get(currentColumnUrl);
        if (niceTabView != null) {
            // A view can have only one parent, so it is detached first; addView would throw
            // IllegalStateException otherwise. The old parent must be a FrameLayout for this cast.
            FrameLayout parent = (FrameLayout) niceTabView.getParent();
            if (parent != null) {
                parent.removeView(niceTabView);
            }
            leftFrame.addView(niceTabView);
        }
    }

    public void setNewsTabSlideLayout(String currentTabSlideUrl) {
        // Same rules as setNewsNiceTabLayout, using the slide-tab maps.
        if (null == tabSlideLayouts.get(currentTabSlideUrl)) {
            return;
        }
        leftFrame.removeAllViews();

        //加载二级菜单
        View tabSlideView = tabSlideViewMap.get(currentTabSlideUrl);
        if (tabSlideView != null) {
            FrameLayout parent = (FrameLayout) tabSlideView.getParent();
            if (parent != null) {
                parent.removeView(tabSlideView);
            }
            leftFrame.addView(tabSlideView);
        }
    }

    private static final float HEADER_TITLE_LONG_AVAILABLE_WIDTH_OFFSET = 138f;
    private static final float HEADER_TITLE_LONG_PADDING_RIGHT_OFFSET = 15f;
    private static final float HEADER_TITLE_SHORT_AVAILABLE_WIDTH_OFFSET = 107f;
    private static final float HEADER_TITLE_DEFAULT_AVAILABLE_WIDTH_OFFSET = 92f;
    private static final String DEFAULT_TITLE = "梧州零距离";
    private static final long ANIM_DURATION = 300;
    FrameLayout contentFrame;
    private final int requestCode;

    /**
     * 设置底部导航栏与toolbar显隐，隐藏时全屏显示
     *
     * @param isVisible 是否显示
     */
    public void setTabViewVisible(boolean isVisible) {
        rl_home_bottom_navigation_bottom.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        bottom_splite_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The message icon is touched only on the first tab while a message is pending. Otherwise
        // its visibility is left as it is.
        if (currentIndex == 0 && hasWxMessage) {
            imgWxHomeMsg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // The window fullscreen flag follows the bars: hiding them makes the page fullscreen.
        if (isVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only in display mode "0" while the bars are hidden. Every
        // other case unlocks it, including showing the bars again.
        if ("0".equals(columnDisplayMode) && !isVisible) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * 设置栏目对应toolbar显示内容
     *
     * @param column 当前选中的栏目对象
     */
    public void setToolBarShowContent(NewColumn column) {
        // topOldSetting must be set before this runs, or this line throws.
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) {
            //新闻栏目
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            headerSubscribeIcon.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                //隐藏search后的订阅图标
                imgNewsSubcribe.setVisibility(View.GONE);
                headerContainer.setVisibility("1".equals(columnDisplayMode) ? View.GONE : View.VISIBLE);
            }
            imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
            headerSubscribeIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
            homeSearchImage.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);
            leftFrame.setVisibility(View.VISIBLE);
            // Only "1" switches leftFrame to wrap content. Other values keep whatever width it
            // already has.
            if ("1".equals(column.subColumnAlign)) {
                ViewGroup.LayoutParams layoutParams = leftFrame.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                leftFrame.setLayoutParams(layoutParams);
            }
            titleText.setVisibility(View.GONE);
            setNewsTabSlideLayout(column.columnID + "");
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().refreshCustomColumnIcon();
        } else {
            //非新闻栏目
            if (!"1".equals(columnDisplayMode) && !"2".equalsIgnoreCase(isShowSearchIcon)) {
                // INVISIBLE keeps the icon's space so the toolbar layout does not shift.
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                headerSubscribeIcon.setVisibility(View.INVISIBLE);
            } else {
                if ("1".equals(columnDisplayMode) && "1".equalsIgnoreCase(columnSubscribeFlag) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    headerSubscribeIcon.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    headerSubscribeIcon.setVisibility(View.GONE);
                }
                // INVISIBLE, which keeps its space, applies only when isShowSearchIcon is not "1"
                // or "0", and is not "2" combined with display mode "1". All other cases are GONE.
                headerContainer.setVisibility(!"1".equalsIgnoreCase(isShowSearchIcon) && !"0".equalsIgnoreCase(isShowSearchIcon) && (!"2".equalsIgnoreCase(isShowSearchIcon)||! "1".equals(columnDisplayMode)) ? View.INVISIBLE : View.GONE);
                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(columnDisplayMode) && "1".equals(columnSubscribeFlag)) {
                    headerContainer.setVisibility(View.INVISIBLE);
                }
            }
            leftFrame.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(currentColumn.columnName);
        }
        // The more button is never VISIBLE here. Display mode "1" removes its space and other
        // modes keep it.
        if ("1".equals(columnDisplayMode)) {
            imgColumnMore.setVisibility(View.GONE);
        } else {
            imgColumnMore.setVisibility(View.INVISIBLE);
        }
        imgScoreRankTip.setVisibility(View.GONE);
        imgScoreRight.setVisibility(View.GONE);
    }

    /**
     * 设置顶部浮层显隐动画
     *
     * @param isShow 是否显示
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean isShow) {
        // Clearing first cancels a pending slide, so rapid toggles do not leave an old end
        // listener to flip visibility.
        includeHomeToorbarCustomizeHead.clearAnimation();
        // The show animation moves from one own height below into place, and the close animation
        // moves the reverse way. Visibility changes only in each onAnimationEnd.
        final TranslateAnimation headShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        headShowAnim.setDuration(ANIM_DURATION);
        final TranslateAnimation headCloseAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        headCloseAnim.setDuration(ANIM_DURATION);
        headShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        headCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (!isShow) {
            includeHomeToorbarCustomizeHead.setAnimation(headCloseAnim);
        } else {
            includeHomeToorbarCustomizeHead.setAnimation(headShowAnim);
        }

    }

    /**
     * 设置顶部toolbar显隐
     *
     * @param isShow 显隐
     */
    public void setTopToolBarHideShow(boolean isShow) {
        // Clearing both animations stops a previous hide slide from overlapping a new call.
        leftFrame.clearAnimation();
        titleText.clearAnimation();
        if (isShow) {
            //显示toolbar
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().refreshCustomColumnIcon();
        } else {
            //隐藏toolbar
            final TranslateAnimation headCloseAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            headCloseAnim.setDuration(ANIM_DURATION);
            // The title is reset to the default text while hidden, so it shows that text if made
            // visible before a column sets its own.
            titleText.setText(DEFAULT_TITLE);
            leftFrame.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            titleText.startAnimation(headCloseAnim);
        }
    }

    /**
     * 是否显示优赞返回上级图标
     *
     * @param isYouZanView true 显示优赞返回上级图标  false 显示普通返回上级图标
     */
    public void setYouZanWebViewBack(boolean isYouZanView) {
        if (isYouZanView) {
            imgNormalBack.setVisibility(View.GONE);
            imgYouZanBack.setVisibility(View.VISIBLE);
        } else {
            imgNormalBack.setVisibility(View.VISIBLE);
            imgYouZanBack.setVisibility(View.GONE);
        }
    }

    private class CustomWebChromeClient extends BaseWebChromeClient {

        private CustomWebChromeClient() {
            super(HomeActivity.this);
        }

        public boolean handleJsDialog(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a progress of exactly 100 stops the spinner. Lower values start it only once
            // isInitialized is true.
            if (newProgress == 100)
                swipeRefreshWebview.setRefreshing(false);
            else {
                if (!swipeRefreshWebview.isRefreshing() && isInitialized)
                    swipeRefreshWebview.setRefreshing(true);
            }
        }

        /**
         * 根据网页标题动态设置toolbar标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String titleStr) {
            // Empty titles and titles containing "http" are ignored, so the previous title text
            // stays on screen.
            if (!StringUtils.isEmpty(titleStr) && !titleStr.contains("http")) {
                shequTitle.setText(titleStr);
                Rect bounds = new Rect();
                shequTitle.getPaint().getTextBounds(titleStr, 0, titleStr.length(), bounds);
                ViewGroup.LayoutParams layoutParams = shequTitle.getLayoutParams();
                // Width is the screen width minus a dp offset. For example, a 1080 px screen at
                // density 3 gives 1080 - 138*3 = 666 px here, 759 px for the 107 dp case and 804
                // px for the 92 dp case.
                layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, HEADER_TITLE_LONG_AVAILABLE_WIDTH_OFFSET);
                shequTitle.setLayoutParams(layoutParams);
                if (shequTitle.getWidth() < bounds.width()) {
                    ViewGroup.LayoutParams layoutParams2 = shequTitle.getLayoutParams();
                    layoutParams2.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, HEADER_TITLE_SHORT_AVAILABLE_WIDTH_OFFSET);
                    shequTitle.setLayoutParams(layoutParams2);
                    shequTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    // addRule with the same verb overwrites the earlier anchor. Long titles sit
                    // left-aligned after the close button with a 15 dp right margin.
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                    layoutParams1.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                    layoutParams1.setMargins(0, 0, DensityUtils.dp2px(mContext, HEADER_TITLE_LONG_PADDING_RIGHT_OFFSET), 0);
                    shequTitle.setLayoutParams(layoutParams1);
                } else {
                    ViewGroup.LayoutParams layoutParams2 = shequTitle.getLayoutParams();
                    layoutParams2.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, HEADER_TITLE_DEFAULT_AVAILABLE_WIDTH_OFFSET);
                    shequTitle.setLayoutParams(layoutParams2);
                    shequTitle.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.img_moreandone_left_back);
                    layoutParams1.addRule(RelativeLayout.END_OF, R.id.img_moreandone_left_back);
                    // Margins are reset to zero so that switching from a long title clears the 15
                    // dp right margin.
                    layoutParams1.setMargins(0, 0, 0, 0);
                    shequTitle.setLayoutParams(layoutParams1);
                }
            }
        }

        //自定义图片上传
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            // Both fields hold the same array callback. Returning true claims the request, so one
            // stored callback has to receive a value later or the page's chooser stays pending.
            HomeActivity.this.filePathCallbackCompat = filePathCallback;
            HomeActivity.this.filePathCallback = filePathCallback;
            showImageChooser();
            return true;
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg) {
            super.openFileChooser(uploadMsg);
            // The single-Uri variants store into filePathCallback2 instead, so the result handler
            // has to check both kinds of callback.
            HomeActivity.this.filePathCallback2 = uploadMsg;
            showImageChooser();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
            super.openFileChooser(uploadMsg, acceptType);
            HomeActivity.this.filePathCallback2 = uploadMsg;
            showImageChooser();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            HomeActivity.this.filePathCallback2 = uploadMsg;
            showImageChooser();
        }
    }

    public interface ItemMoveCallback {
        void onItemMoved(int position);
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected void setStatusBar() {

        String homeColorStr = readApp.configBean.TopNewSetting.toolbar_status_color;
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so
        // toolbar_status_color and theme_color must be valid color strings.
        int statusBarColor = Color.parseColor(homeColorStr);
        if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            // 首页
            if (currentIndex == 0) {
                // With the jrnsh config open, the first tab always uses dialogColor. Other tabs
                // swap only when the bar would match the theme color and hide the leftmost icon.
                statusBarColor = dialogColor;
            } else {
                // 判断当前状态栏的颜色是否与栏目最左侧用户图标的颜色一致, 如果一致, 就改变状态栏的颜色, 以确保最左侧图标颜色正常显示
                if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    statusBarColor = dialogColor;
                }
            }
        }else{
            // 判断当前状态栏的颜色是否与页面主题色一致, 如果一致, 就改变状态栏的颜色, 以确保最左侧图标颜色正常显示
            if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                statusBarColor = dialogColor;
            }
        }

        // 判断是否为白色的状态栏颜色, 如果是的话, 则设置电量等图标为深色
        if (statusBarColor == getResources().getColor(R.color.white) && DeviceUtils.isMiui()) {
            // setSystemUiVisibility replaces every flag, so dark status icons are requested only
            // for a white bar on MIUI.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 灰色主题
        if (themeData.themeGray == 1) {

            //设置flyme 黑灰色主题
            if (DeviceUtils.isFlyme()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // The gray theme overrides every earlier color choice.
            statusBarColor = dialogColor;
        }

        StatusBarUtils.setDrawerStatusBar(this, (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 0);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String str) {

    }

    @Override
    public void showException(String str) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * 更新首页更多当前定位
     */
    public void updateHomeLocationData(NewColumn column) {
        // homeLocationColumnSet is raised before anything else, so it is already true even if a
        // later step of this method throws.
        this.homeLocationColumnSet = true;
        this.currentColumn = column;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        NewsViewPagerFragment preFragment = fragmentCache.get("" + ReaderApplication.homeCurrentLocationId);
        if (preFragment != null && preFragment.isAdded()) {
            ft.remove(preFragment);
            preFragment.onDestroy();
        }
        // The cache entry is dropped even when the fragment was never added, so the next load for
        // that id cannot reuse a stale instance.
        fragmentCache.remove("" + ReaderApplication.homeCurrentLocationId);
        ft.commitAllowingStateLoss();
        ReaderApplication.homeCurrentLocationId = column.columnID;
        // Loading by the stored id, after it is updated, keeps the global location id and the
        // loaded column in step.
        loadColumnById(ReaderApplication.homeCurrentLocationId);
    }
}
