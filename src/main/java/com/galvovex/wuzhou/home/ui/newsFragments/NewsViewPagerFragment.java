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
import cn.talrolor.city.AudioPlayListener;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.ColumnChangeListener;
import cn.talrolor.city.ColumnEvents;
import cn.talrolor.city.HomePresenter;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.NewsViewPagerPresenter;
import cn.talrolor.city.NewsViewPagerView;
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

public class NewsViewPagerFragment extends BaseFragment implements NewsViewPagerView,
        ViewPager.i, ColumnEvents.Listener, ColumnChangeListener, AudioPlayListener {

    private static boolean sInitialized;
    public static boolean sScrolling;
    ColumenAdvBean.ListBean advBean;
    private boolean isLoaded;
    private NewColumn currentColumn;
    private NewsViewPagerPresenter presenter;
    private ArrayList<ColumnsResponse.ChannelBean> channels;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByType;
    public boolean isHomeLocation;
    boolean isOneColumnShown;
    private ServiceConnection audioConnection;
    public NewColumn fixedColumn;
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
    public int selectedIndex;
    public int defaultShowIndex;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    public int moreCategoryId;
    public int defaultColumnId;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    FragmentHandler handler;
    private HashMap<String, String> extraParams;
    private NewColumn previousColumn;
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
    int floatingAdvValue = 0;
    public int advColumnId = 0;
    private String parentColumnName = "";
    private String columnName = "";
    private int currentPosition = 0;
    NewColumn defaultColumn = null;
    private ArrayList<String> columnNames = new ArrayList<>();
    public ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<NewColumn> visibleColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean customIconEnabled = false;
    public boolean columnChanged = false;
    public boolean isEnabled = true;
    private boolean defaultSwitchFound = false;
    public int defaultSwitchIndex = 0;
    private BasePresenter columnPresenterHelper = null;
    boolean hasNetwork = false;
    boolean hasMatchedColumn = false;
    boolean dataLoaded = false;
    private boolean isFirstShow = true;
    int retryCount = 0;
    private Column homeColumnBean = new Column();
    /**
     * The cast runs when the fragment is constructed and requires the application context to be a
     * ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean hasNewsViewPagerFragment = false;
    private boolean isNiceTab = true;
    public boolean columnsShown = false;
    public String customColumnName = "";
    private boolean followBannerSwitched = false;
    public boolean isAutoPlay = true;
    private boolean isDetached = false;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    private boolean isLocationChecked = true;
    private String questionStartTimeKey = "提问开始时间";
    FrameLayout newsContainer;
    LinearLayout titleLayout;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View headerView;
    View footerView;
    int tabPosition;
    View lineView;

    /**
     * Android recreates fragments through this public no-argument constructor, so it must stay.
     */
    public NewsViewPagerFragment() {}

    // Shows or hides the tab bar and the restriction error, depending on whether
    // the user may access the current column.
    private void updateNiceTabVisibility() {
        // Hosts other than HomeActivityNew count as index 0, so the match below then depends only
        // on tabPosition being 0.
        int index = ((activity instanceof HomeActivityNew)
                ? ((HomeActivityNew) activity).currentIndex : 0);
        // Without a current column nothing is updated.
        if (currentColumn != null) {
            int accessType;
            String groupID;
            // On the home-location page, the application-wide location column's access rules take
            // precedence over the current column's, but only when that column has been set.
            if (isHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                groupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            } else {
                accessType = currentColumn.accessType;
                groupID = currentColumn.allowUserGroupID;
            }
            // Access type 0 means the column is unrestricted. In that case neither the tab bar nor
            // the error view is touched, so both keep their previous state.
            if (accessType != 0) {
                // Logged-out users never count as group members. The cast assumes the hosting
                // activity is a BaseActivity and throws otherwise.
                boolean isInGroup = AppFlags.isLoggedIn && ((BaseActivity) activity).checkColumnContainUserGroupID(accessType, groupID);

                // A non-member changes the shared tab bar only when this fragment's tab is the one
                // selected in the activity. A fragment on another tab then leaves the bar alone,
                // while a member always makes it visible.
                if (isInGroup || index == tabPosition) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).flNewsNiceTabContaner.setVisibility(isInGroup ? View.VISIBLE : View.GONE);
                    }
                }

                // Unlike the tab bar, the error view follows membership whatever tab is selected.
                showRestrictError(!isInGroup);
            }
        }
    }
}
