/*
 * Runs a digital-newspaper screen with two tabs: a page-layout view held by EpaperContentFragment
 * and an article list held by EpaperListFragment. loadEpaper asks the presenter for an issue.
 * onDataLoaded then stores that issue's "cid:date" key in currentEpaper and hands it to the child
 * for the chosen tab through attachPresenter. When epaperType is 0 and config
 * isBottomEpaperVerticalLoad is "1", both children sit in a two-page ViewPager, and tab clicks,
 * page selection, edge swipes and right-edge overscroll move between them. Otherwise the children
 * are swapped into a container. The history activity sends a chosen issue back through
 * onActivityResult, which reloads. The header takes its colours from app config and the gray
 * theme.
 */
package cn.talrolor.city;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperContentFragment;
import com.galvovex.wuzhou.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.widget.PosterAlertDialog;
import com.galvovex.wuzhou.widget.VerticalViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class EpaperFragment extends BaseEpaperFragment implements EpaperView, View.OnClickListener, VerticalViewPager.EdgeSwipeListener {
    /**
     * Key of the issue being shown, as "cid:date". It is given to both children and to the history
     * screen, and replaced by onDataLoaded and onActivityResult.
     */
    private String currentEpaper;
    private TextView dateText;
    private TextView selectedTabText;
    private TextView unselectedTabText;
    private EpaperPresenter presenter;
    private EpaperContentFragment epaperFragment;
    private EpaperListFragment listFragment;
    private MaterialProgressBar progressBar;
    private LinearLayout containerLayout;
    private LinearLayout leftTab;
    private LinearLayout rightTab;
    private ImageView leftIndicator;
    private ImageView rightIndicator;
    /**
     * Read from the "epaper" argument and 0 when absent. A value of 1 always swaps children into
     * the container, while 0 can use the ViewPager when vertical loading is "1".
     */
    private int epaperType;
    private int currentPage;
    /**
     * Built in onCreateView only when the indicator style is 1; otherwise it stays null, so tabs
     * get no background drawable.
     */
    private GradientDrawable indicatorBackground;
    public boolean isHome;
    boolean isHomeScroll = false;
    private boolean isHomeLeft = false;
    private boolean isBackVisible = false;
    private boolean showDotStarted = false;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    LinearLayout contentLayout;
    private RelativeLayout slideLeftLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout historyLeftLayout;
    private View toolbarTopView;
    private ImageView backImage;
    private ImageView shareButton;
    private ImageView historyButton;
    private ImageView historyImageLeft;
    private ImageView redDot;
    private View dividerLine;
    /**
     * "1" hides the header's slide button unless isBackVisible is set, and skips the status-bar
     * padding and red-dot setup in onCreateView.
     */
    private String leftOrTab = "0";
    private int statusBarHeight = 0;
    private int statusBarColor;
    private int fromState = 0;
    private String columnId;
    private int pagerOffset;
    private int scrollPadding;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private EPaperLayoutResponse epaperLayout;
    /**
     * Lets setUserVisibleHint skip the padding update the first time the fragment becomes visible,
     * since onCreateView already set the padding.
     */
    private boolean firstVisit = true;
    LinearLayout bottomLayout;
    LinearLayout headerLayout;
    View headerView;
    Toolbar toolbar;
    View footerView;
    int homeTabIndex;
    View extraView;
    /**
     * ViewPager's private right overscroll glow, read by reflection. It stays null when the lookup
     * fails, which turns off opening history by overscrolling.
     */
    private EdgeEffect rightEdgeEffect;

    public EpaperFragment() {
    }

    /**
     * The views are stored only when toolbar is non-null; otherwise they all stay null and later
     * toolbar checks fail. homeTabIndex passed here is overwritten in onCreateView from the host
     * activity.
     */
    public EpaperFragment(Toolbar toolbar, LinearLayout headerLayout, View headerView, LinearLayout bottomLayout, View footerView, int homeTabIndex, View extraView) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.headerLayout = headerLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.footerView = footerView;
            this.homeTabIndex = homeTabIndex;
            this.extraView = extraView;
        }
    }

    @Override
    public void showError(Throwable ex) {
        super.hideLoadingView();
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // The progress bar is looked up lazily, so this works even if called before onCreateView
        // assigned it; with no root view it does nothing.
        if (progressBar == null && rootView != null) {
            progressBar = rootView.findViewById(R.id.progress);
        }
        if (progressBar != null) {
            progressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the share poster dialog straight away, then downloads the poster image for the current
     * page; PosterCallback fills the dialog when the download finishes.
     */
    private void showSharePoster() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                // Without privacy consent this only shows the consent dialog and returns. Agreeing
                // initialises the SDKs but does not resume the share, so the user must tap again.
                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                        @Override
                        public void onPrivacyClick(boolean isAgree) {
                            ((BaseActivity) activity).materialPrivacyDialog = null;
                            if (isAgree) {
                                ((BaseActivity) activity).initSDKMethod();
                            }
                        }
                    });
                    return;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                // The dialog is stored on the activity, so PosterCallback can find it later
                // through the activity and check that it is still showing.
                baseActivity.posterAlertDialog = new PosterAlertDialog(getContext(), getActivity(), 1, "-1", "3");
                if (!baseActivity.posterAlertDialog.isShowing()) {
                    baseActivity.posterAlertDialog.show();
                }
                HashMap<String, String> hashMap = ApiUrls.buildCommonParams();
                if (epaperFragment != null) {
                    String layoutAndDateIdStr = epaperFragment.layoutIdAndDate;
                    String price = "";
                    String id = "";
                    // The child's key is split on ":"; for "x:y" price becomes "x" and id becomes
                    // "y". An empty key or one without a colon leaves both as empty strings.
                    if (!TextUtils.isEmpty(layoutAndDateIdStr)) {
                        String[] dateLayout = layoutAndDateIdStr.split(":");
                        if (dateLayout != null && dateLayout.length >= 2) {
                            // 对应日期和版面
                            price = dateLayout[0];
                            id = dateLayout[1];
                        }
                    }
                    // The URL combines the "sid" common parameter, the column, the content
                    // fragment's current page index (0 if none) and the two key parts. The same
                    // URL is passed on for the dialog's share data.
                    String url = ApiUrls.getSharePosterUrl(hashMap.get("sid"), "", columnId, "0", getPageIndex() + "", price, id);
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
                    RequestManager2.getInstance().saveImageToFile(getContext(), url, new PosterCallback(this, activity, url));
                }

            }
        }
    }

    /**
     * A static class with explicit references, so the pending request holds exactly the fragment,
     * activity and URL it needs.
     */
    static class PosterCallback implements ResultCallback<String> {

        final EpaperFragment fragment;
        final FragmentActivity activity;
        final String requestUrl;

        PosterCallback(EpaperFragment fragment, FragmentActivity activity, String requestUrl) {
            this.fragment = fragment;
            this.activity = activity;
            this.requestUrl = requestUrl;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            // The result is delivered only while the fragment is still attached and not being
            // removed; otherwise it is dropped. Work moves to the UI thread because the dialog is
            // a view.
            if (fragment.getActivity() != null && !fragment.isDetached() && !fragment.isRemoving()) {
                fragment.getActivity().runOnUiThread(new ShowPosterRunnable(this, response));
            }
        }

        @Override
        public void onFailure(String errorMessage) {

        }

        /**
         * Runs on the UI thread and gives the downloaded result to the dialog only if it is still
         * showing; a dismissed dialog means the result is discarded.
         */
        static class ShowPosterRunnable implements Runnable {

            final PosterCallback callback;
            final String response;

            ShowPosterRunnable(PosterCallback callback, String response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                // The cast holds because showSharePoster builds the callback only after checking
                // that the activity is a BaseActivity.
                if (((BaseActivity) callback.activity).posterAlertDialog != null && ((BaseActivity) callback.activity).posterAlertDialog.isShowing()) {
                    ((BaseActivity) callback.activity).posterAlertDialog.setPosterData(callback.requestUrl, response);
                }
            }

        }
    }

    /**
     * Despite their names, selectedTabText is always the left label and unselectedTabText the
     * right one. The "selected" config colour goes to whichever tab is active and the "unselected"
     * colour to the other. Indicator style 0 shows the image under the active tab, and style 1
     * gives the active tab the rounded background instead.
     */
    private void updateTabStyle(boolean isLeft) {
        if (isLeft) {
            leftIndicator.setVisibility(app.configBean.EpaperSetting.epaper_news_indicator_style == 0 ? View.VISIBLE : View.INVISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);

            leftTab.setBackgroundDrawable(app.configBean.EpaperSetting.epaper_news_indicator_style == 1 ? indicatorBackground : null);
            rightTab.setBackgroundDrawable(null);

            if (app.isThemeColor(app.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
                selectedTabText.setTextColor(themeColor);
            } else {
                selectedTabText.setTextColor(Color.parseColor(app.configBean.EpaperSetting.digitalNaviSelectedFontColor));
            }
            if (app.isThemeColor(app.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
                unselectedTabText.setTextColor(themeColor);
            } else {
                unselectedTabText.setTextColor(Color.parseColor(app.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
            }
            // The gray theme overrides both label colours with white after the config colours have
            // been applied.
            if (themeData.themeGray == 1) {
                selectedTabText.setTextColor(getResources().getColor(R.color.white));
                unselectedTabText.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(app.configBean.EpaperSetting.epaper_news_indicator_style == 0 ? View.VISIBLE : View.INVISIBLE);

            leftTab.setBackgroundDrawable(null);
            rightTab.setBackgroundDrawable(app.configBean.EpaperSetting.epaper_news_indicator_style == 1 ? indicatorBackground : null);
            if (app.isThemeColor(app.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
                unselectedTabText.setTextColor(themeColor);
            } else {
                unselectedTabText.setTextColor(Color.parseColor(app.configBean.EpaperSetting.digitalNaviSelectedFontColor));
            }
            if (app.isThemeColor(app.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
                selectedTabText.setTextColor(themeColor);
            } else {
                selectedTabText.setTextColor(Color.parseColor(app.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
            }
            if (themeData.themeGray == 1) {
                selectedTabText.setTextColor(getResources().getColor(R.color.white));
                unselectedTabText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onDataLoaded(Object object, int flg) {
        Logger.e("EpaperFragment", "EpaperFragment" + "-flg:" + flg);
        // The issue that came is the one shown: its paper and date.
        JSONArray layouts = ((JSONObject) object).optJSONArray("layouts");
        // An empty or missing layouts array keeps the previous currentEpaper. Otherwise, for a
        // first layout with cid "12" and date "d", the key becomes "12:d".
        if (layouts != null && layouts.length() > 0) {
            currentEpaper = layouts.optJSONObject(0).optString("cid") + ":" + layouts.optJSONObject(0).optString("date");
        }
        if (flg == 1) {
            updateTabStyle(true);
            attachPresenter(true);
        } else {
            updateTabStyle(false);
            attachPresenter(false);
        }
    }

    @Override
    public void attachPresenter(boolean isLeft) {
        // The presenter is created lazily because this can run before loadEpaper has created
        // it.
        if (presenter == null) {
            presenter = new EpaperPresenterImpl();
            presenter.attach(this);
        }
        if (isLeft) {
            // The content fragment is recreated on every switch to the left tab, except in the
            // vertical pager, which keeps its own; the list fragment is reused. Both receive
            // currentEpaper as their layout and date.
            if (epaperFragment == null || !(epaperType == 0 && "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad))) {
                epaperFragment = new EpaperContentFragment();
            }
            epaperFragment.layoutIdAndDate = currentEpaper;//数据传递
            if (listFragment != null) {
                listFragment.layoutIdAndDate = epaperFragment.layoutIdAndDate;
            }
            // With epaperType 1 the fragment is always swapped into the container. Otherwise it is
            // swapped only when vertical loading is "0"; with "1" the ViewPager already holds both
            // pages and nothing is replaced. Replacements are not kept on the child back stack.
            if (1 == epaperType) {
                Logger.e("EpaperFragment", "-EpaperFragment-child");
                epaperFragment.isHomeLeft = isHomeLeft;
                epaperFragment.viewType = 1;
                getChildFragmentManager().beginTransaction().replace(R.id.ll_container, epaperFragment).commit();
            } else {
                Logger.e("EpaperFragment", "-EpaperFragment-activity");
                epaperFragment.isHomeLeft = isHomeLeft;
                epaperFragment.viewType = 0;
                if ("0".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    getChildFragmentManager().beginTransaction().replace(R.id.ll_container, epaperFragment).commit();
                }
            }
        } else {
            // The list fragment is created once and reused; only its key is refreshed on each
            // switch.
            if (listFragment == null) {
                listFragment = new EpaperListFragment();
            }
            listFragment.layoutIdAndDate = currentEpaper;//数据传递
            if (1 == epaperType) {
                getChildFragmentManager().beginTransaction().replace(R.id.ll_container, listFragment).commit();
            } else {
                if ("0".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    getChildFragmentManager().beginTransaction().replace(R.id.ll_container, listFragment).commit();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent selectResult) {
        super.onActivityResult(requestCode, resultCode, selectResult);
        // 2001 is the result code that the history screen returns with a chosen issue; the request
        // code is not checked. Any other result, or a null intent, leaves the screen unchanged.
        if (resultCode == 2001 && selectResult != null) {
            try {
                // Listeners are told to refresh before the new issue is loaded.
                EventBus.getDefault().post(new EventMessages.RefreshEvent(true));
                // The chosen key becomes currentEpaper before loadEpaper, because in pager mode
                // loadEpaper gives currentEpaper, not its argument, to the content fragment.
                currentEpaper = selectResult.getStringExtra("selectData");
                Logger.e("onActivityResult", "onActivityResult" + "-curLayoutIdAndDate:" + currentEpaper);
                loadEpaper(currentEpaper);
                updateTabStyle(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a view given, the soft keyboard for its window is hidden first, so it does not stay
     * over an opening drawer.
     */
    public void toggleDrawer(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Only the two home activities have a drawer; in any other host the click only hides the
        // keyboard.
        if (getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
                ((HomeActivity) getActivity()).mNavigationDrawerFragment.closeDrawer();
            } else {
                ((HomeActivity) getActivity()).mNavigationDrawerFragment.openDrawer();
            }
        }//new UI
        else if (getActivity() instanceof HomeActivityNew) {
            if (((HomeActivityNew) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
                ((HomeActivityNew) getActivity()).mNavigationDrawerFragment.closeDrawer();
            } else {
                ((HomeActivityNew) getActivity()).mNavigationDrawerFragment.openDrawer();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_slideleft:
                // isHomeLeft also picks the back-arrow icon in onCreateView, so here the button
                // closes the screen instead of opening the drawer.
                if (isHomeLeft == true) {
                    getActivity().finish();
                } else {
                    toggleDrawer(v);
                }
                break;
            case R.id.l2://版面
                onLayoutTabClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                break;
            case R.id.l3://文章
                onListTabClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                break;
            // An empty key asks for the column's newest issue.
            case R.id.btn_refresh:
                loadEpaper("");
                break;

            case R.id.main_history_btn:
            case R.id.main_history_btn_left:
                openHistory(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                break;

            case R.id.main_share_btn_right:
                // A repeated tap within the guard window is ignored, but it is still reported to
                // tracking, because the early return skips the shared tracking call at the end.
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showSharePoster();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onLayoutTabClick(View view) {
        // Only the config flag is checked here, not epaperType. In pager mode the tab just changes
        // page and any exception is swallowed, while in container mode the layout view is swapped
        // in.
        if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            try {
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
            }
        } else {
            attachPresenter(true);
        }

        updateTabStyle(true);
    }

    /**
     * Mirrors the layout tab: page 1 of the pager in vertical mode, otherwise the list fragment is
     * swapped into the container.
     */
    public void onListTabClick(View view) {
        if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            try {
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
            }
        } else {
            attachPresenter(false);
        }

        updateTabStyle(false);
    }

    /**
     * The argument is inverted: true hides the dot.
     */
    public void setRedDotVisible(boolean isGone) {
        redDot.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns 0 when no content fragment exists yet, so share URLs then point at the first page.
     */
    public int getPageIndex() {
        if (epaperFragment != null) {
            return epaperFragment.pageIndex;
        }
        return 0;
    }

    public void trackEvent(String eventId, String key, String value) {
        // Events are dropped without notice until the user has agreed to privacy and the SDKs are
        // initialised.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(key, value);
            Logger.e("eventID", "eventID=" + eventId + ",hashMap=" + hashMap.toString());
            MobclickAgent.onEvent(getContext(), eventId, hashMap);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a LinearLayout; rootView is shared with the
        // base class and setLoading.
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_epaper, container, false);
        Bundle extras = getArguments();
        if (null != extras) {
            isHomeScroll = extras.getBoolean("isHomeScroll", false);
            isHome = extras.getBoolean("isHome", false);
            // Missing arguments leave every flag false, epaperType 0 and columnId null, which
            // makes the starting key "null:".
            epaperType = extras.getInt("epaper");
            isHomeLeft = extras.getBoolean("isHomeLeft");
            isBackVisible = extras.getBoolean("isBackVisible");
            showDotStarted = extras.getBoolean("showDotStarted");
            leftOrTab = extras.getString("leftOrTab", "0");
            this.columnId = extras.getString("columnId");
            // The column's paper, until an issue of it has loaded.
            currentEpaper = columnId + ":";
            // containsKey keeps the 0 defaults when the caller sends no status-bar height or
            // origin state.
            if (extras.containsKey("staBarHeight")) {
                statusBarHeight = extras.getInt("staBarHeight");
            }
            if (extras.containsKey("from_state")) {
                fromState = extras.getInt("from_state");
            }
        }

        progressBar = rootView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        dividerLine = rootView.findViewById(R.id.divide_line);

        // The rounded tab background uses the indicator colour for both fill and a 1px stroke,
        // with an 8px corner radius.
        if (app.configBean.EpaperSetting.epaper_news_indicator_style == 1) {
            indicatorBackground = new GradientDrawable();
            indicatorBackground.setColor(Color.parseColor(app.configBean.EpaperSetting.epaper_news_indicator_bg));
            indicatorBackground.setStroke(1, Color.parseColor(app.configBean.EpaperSetting.epaper_news_indicator_bg));
            indicatorBackground.setCornerRadius(8);
        }

        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        viewPager = rootView.findViewById(R.id.viewpager_epaper_content);
        // 获取右边缘效果
        try {
            // getDeclaredField looks only at the pager's own runtime class. If it is a subclass
            // that does not itself declare these fields, an exception is thrown, caught and
            // logged, and rightEdgeEffect stays null.
            Field left = viewPager.getClass().getDeclaredField("mLeftEdge");
            Field right = viewPager.getClass().getDeclaredField("mRightEdge");
            if (left != null && right != null) {
                left.setAccessible(true);
                right.setAccessible(true);
                rightEdgeEffect = (EdgeEffect) right.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        containerLayout = rootView.findViewById(R.id.ll_container);
        leftTab = rootView.findViewById(R.id.l2);
        leftTab.setOnClickListener(this);
        rightTab = rootView.findViewById(R.id.l3);
        rightTab.setOnClickListener(this);
        contentLayout = rootView.findViewById(R.id.epaper_layout);
        slideLeftLayout = rootView.findViewById(R.id.home_slideleft);
        toolbarTopView = rootView.findViewById(R.id.epaper_toolbar_top_v);
        titleLayout = rootView.findViewById(R.id.epaper_title_lay);
        backImage = rootView.findViewById(R.id.img_epaper_back);
        redDot = rootView.findViewById(R.id.left_drawer_red_dot);
        // The guard stops a second registration when the view is recreated, since EventBus throws
        // for a subscriber that is already registered; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        slideLeftLayout.setOnClickListener(this);
        historyButton = rootView.findViewById(R.id.main_history_btn);
        historyButton.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.epaper_header_right), ColorStateList.valueOf(iconColor)));
        historyButton.setOnClickListener(this);
        historyLeftLayout = rootView.findViewById(R.id.main_history_btn_left);
        shareButton = rootView.findViewById(R.id.main_share_btn_right);
        historyImageLeft = rootView.findViewById(R.id.main_history_img_left);
        shareButton.setOnClickListener(this);
        historyLeftLayout.setOnClickListener(this);

        // The strip above the toolbar is shown only when fence scrolling is on; otherwise the
        // status-bar padding below has nowhere to show.
        if (app.configBean.FenceSetting.isScroll) {
            toolbarTopView.setVisibility(View.VISIBLE);
        } else {
            toolbarTopView.setVisibility(View.GONE);
        }
        // A value of "1" hides the slide button unless a back button was requested; every other
        // value applies the status-bar padding and the starting red-dot state.
        if (leftOrTab != null && leftOrTab.equals("1")) {
            slideLeftLayout.setVisibility(View.GONE);
            if (isBackVisible) {
                slideLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            DensityUtils.setStatusBarPadding(toolbarTopView, statusBarHeight);
            if (1 == epaperType) {
                slideLeftLayout.setVisibility(View.GONE);
            } else {
                slideLeftLayout.setVisibility(View.VISIBLE);
            }
            // The dot starts visible only when the caller asked for it and the global red-dot flag
            // is on; later InteractionEvents can change it.
            if (showDotStarted && AppFlags.redDotEnabled) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
            if (themeData.themeGray == 1) {
                GrayUtils.grayscale(redDot);
            }
        }

        // This config moves history to a left button and shows share on the right; otherwise
        // history stays on the right and share is hidden.
        if (app.configBean.EpaperSetting.epaper_left_history_right_share) {
            historyLeftLayout.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            int padding = app.configBean.EpaperSetting.epaper_left_history_right_share_padding;
            // A value of 10 or -10 keeps the layout's own padding. Any other value is read as dp
            // and applied to all four sides; for example 12 at density 3 gives 36px.
            if (Math.abs(padding) != 10) {
                padding = DensityUtils.dp2px(getContext(), padding);
                historyLeftLayout.setPadding(padding, padding, padding, padding);
            }
        } else {
            historyLeftLayout.setVisibility(View.GONE);
            historyButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        }

        // The back arrow is used when the screen was opened from the home left entry; otherwise a
        // menu icon is picked by the head icon style.
        int leftMenuResId = R.drawable.new_title_imagebtn_back;
        if (!isHomeLeft) {
            leftMenuResId = app.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu;
        }
        backImage.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(leftMenuResId), ColorStateList.valueOf(iconColor)));
        shareButton.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_share_btn_icon), ColorStateList.valueOf(iconColor)));
        historyImageLeft.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.epaper_header_right), ColorStateList.valueOf(iconColor)));

        leftIndicator = rootView.findViewById(R.id.v2);
        rightIndicator = rootView.findViewById(R.id.v3);
        // The indicator is tinted with the indicator colour here and may be tinted again below if
        // that colour matches the toolbar.
        Drawable indicator = BitmapUtils.tint(getResources().getDrawable(R.drawable.news_tab_indicator), ColorStateList.valueOf(Color.parseColor(app.configBean.EpaperSetting.epaper_news_indicator_bg)));

        dateText = rootView.findViewById(R.id.main_date);
        selectedTabText = rootView.findViewById(R.id.tv2);
        unselectedTabText = rootView.findViewById(R.id.tv3);
        // Gives the starting label colours for the left tab being active, the same result as
        // updateTabStyle(true).
        if (app.isThemeColor(app.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
            selectedTabText.setTextColor(themeColor);
        } else {
            selectedTabText.setTextColor(Color.parseColor(app.configBean.EpaperSetting.digitalNaviSelectedFontColor));
        }
        if (app.isThemeColor(app.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
            unselectedTabText.setTextColor(themeColor);
        } else {
            unselectedTabText.setTextColor(Color.parseColor(app.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
        }
        if (themeData.themeGray == 1) {
            selectedTabText.setTextColor(getResources().getColor(R.color.white));
            unselectedTabText.setTextColor(getResources().getColor(R.color.white));
        }

        // The left tab starts active, so only it gets the rounded background when style 1 is on.
        leftTab.setBackgroundDrawable(app.configBean.EpaperSetting.epaper_news_indicator_style == 1 ? indicatorBackground : null);
        rightTab.setBackgroundDrawable(null);

        // loadEpaper calls updateTabStyle and touches viewPager and containerLayout, so every
        // view lookup above must come before this call. The colour setup below does not depend on
        // it.
        loadEpaper("");

        GradientDrawable normalColor = new GradientDrawable(); // 未按时的颜色
        GradientDrawable pressColor = new GradientDrawable(); // 按钮时的颜色

        // Holds the colour the title bar ends up with, so the indicator can be compared against it
        // below.
        int toolbarColor;
        if (ReaderApplication.getInstace().isThemeColor(app.configBean.TopOldSetting.toolbar_bg)) {
            titleLayout.setBackgroundColor(themeColor);
            normalColor.setColor(themeColor);
            toolbarColor = themeColor;
        } else {
            titleLayout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            normalColor.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            toolbarColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            // The gray theme replaces only a configured colour; a theme-colour toolbar already
            // uses themeColor.
            if (themeData.themeGray == 1) {
                titleLayout.setBackgroundColor(themeColor);
                normalColor.setColor(themeColor);
                toolbarColor = themeColor;
            }
        }
        // 指示器颜色与标题栏相同时改用白色或灰色
        if (toolbarColor == Color.parseColor(app.configBean.EpaperSetting.epaper_news_indicator_bg)) {
            // If the indicator would vanish against a toolbar of the same colour, it becomes
            // white. When both are white, it becomes light grey instead so it still shows.
            if (toolbarColor != getResources().getColor(R.color.white)) {
                indicator = BitmapUtils.tint(indicator, ColorStateList.valueOf(getResources().getColor(R.color.white)));
            } else {
                indicator = BitmapUtils.tint(indicator, ColorStateList.valueOf(Color.parseColor("#CFCFCF")));
            }
        }
        leftIndicator.setImageDrawable(indicator);
        rightIndicator.setImageDrawable(indicator);

        // The strip above the toolbar uses either the theme colour or the configured status
        // colour.
        if (app.isThemeColor(app.configBean.TopNewSetting.toolbar_status_color)) {
            statusBarColor = themeColor;

        } else {
            statusBarColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
        }
        toolbarTopView.setBackgroundColor(statusBarColor);
        // Dark status-bar icons are requested only on tablets hosted in HomeActivity when the
        // status colour is white, so the icons stay readable.
        if (statusBarColor == getResources().getColor(R.color.white) && getActivity() instanceof HomeActivity && DeviceUtils.isPad()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
            dividerLine.setBackgroundColor(themeColor);
        } else {
            dividerLine.setBackgroundColor(Color.parseColor(this.app.configBean.TopNewSetting.toolbar_bottom_line_color));
            if (themeData.themeGray == 1) {
                dividerLine.setBackgroundColor(themeColor);
            }
        }

        // Each header button gets a selector built from the toolbar colour and the shared press
        // colour, so taps show the press colour over the toolbar.
        pressColor.setColor(getResources().getColor(R.color.icon_selector_press));
        slideLeftLayout.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), normalColor, pressColor, pressColor, pressColor));
        historyButton.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), normalColor, pressColor, pressColor, pressColor));
        historyLeftLayout.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), normalColor, pressColor, pressColor, pressColor));
        shareButton.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), normalColor, pressColor, pressColor, pressColor));

        // Opened with origin state 1 and title style 1, the title bar takes the dedicated epaper
        // colour, unless the gray theme forces themeColor.
        if (app.configBean.EpaperSetting.epaper_title_bg_style == 1 && fromState == 1) {
            titleLayout.setBackgroundColor(Color.parseColor(app.configBean.EpaperSetting.epaper_title_bg_color));
            if (themeData.themeGray == 1) {
                titleLayout.setBackgroundColor(themeColor);
            }
        }

        // The host activity's current tab index overrides any value passed to the constructor; -1
        // means the host is not a home activity.
        if (getActivity() instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            homeTabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        } else {
            homeTabIndex = -1;
        }

        // Top padding leaves room for overlaid bars. With header, toolbar and first tab it is 86dp
        // plus status bar; for example density 3 and a 72px status bar give 258+72=330px. Off home
        // it is 46dp plus status bar, and on home just the status bar.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && homeTabIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                contentLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + app.staBarHeight, 0, 0);
            } else {
                if (!isHome) {
                    contentLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 46) + app.staBarHeight, 0, 0);
                } else {
                    contentLayout.setPadding(0, app.staBarHeight, 0, 0);
                }
            }
        }

        return rootView;
    }

    /**
     * Refreshes the content fragment only when the switch changed and the fragment is both added
     * and visible; otherwise nothing happens.
     */
    public void refreshIfVisible(boolean epaperSwitchChange) {
        if (epaperSwitchChange) {
            if (epaperFragment != null) {
                if (epaperFragment.isAdded() && epaperFragment.isVisible()) {
                    epaperFragment.refreshData();
                }
            }
        }
    }

    @Override
    public void loadEpaper(String layoutIdAndDate) {
        Logger.e("EpaperFragment", "EpaperFragment" + "-refreshView:" + layoutIdAndDate);
        if (epaperType == 0 && "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            viewPager.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);

            // A fresh list is needed because the new adapter takes ownership of the one it is
            // given.
            fragments = new ArrayList<>();
            if (epaperFragment == null) {
                epaperFragment = new EpaperContentFragment();
            }
            epaperFragment.isHomeLeft = isHomeLeft;
            epaperFragment.viewType = 0;
            // The content fragment gets currentEpaper, not the argument; callers that pick an
            // issue set currentEpaper first.
            epaperFragment.layoutIdAndDate = currentEpaper;
            if (listFragment == null) {
                listFragment = new EpaperListFragment();
            }

            fragments.add(epaperFragment);
            fragments.add(listFragment);
            viewPager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragments));
            viewPager.setCurrentItem(0);
            // setOnPageChangeListener replaces any earlier listener, so repeated loads do not
            // stack listeners.
            viewPager.setOnPageChangeListener(new EpaperPageChangeListener());
        } else {
            viewPager.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
        }

        // With vertical loading "0", each load sends the content fragment back to its first page.
        if (epaperFragment != null && "0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            epaperFragment.pageIndex = 0;
        }
        // Ends any pull-to-refresh state held by the base class before the new request.
        finishRefresh();
        if (presenter == null) {
            presenter = new EpaperPresenterImpl();
            presenter.attach(this);
        }
        updateTabStyle(true);
        // "" asks for the newest issue of the column's paper.
        presenter.loadData(1, TextUtils.isEmpty(layoutIdAndDate) ? columnId + ":" : layoutIdAndDate);
    }


    /**
     * Keeps the tabs in step with swipes between the two pager pages and opens history on an
     * overscroll past the list page.
     */
    public class EpaperPageChangeListener implements ViewPager.OnPageChangeListener {

        private int pageOffset = scrollPadding * 2 + pagerOffset;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 滑过右边缘时打开往期电子报
            if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
                if (epaperType == 0 && "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    openHistory(null);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is the layout view and page 1 the list, matching the order in which
            // loadEpaper adds them.
            currentPage = position;
            if (position == 0)
                updateTabStyle(true);
            else {
                updateTabStyle(false);
                // The list is given the current key on each visit, because currentEpaper may have
                // changed since the list was created.
                if (listFragment != null) {
                    listFragment.layoutIdAndDate = currentEpaper;
                }
            }
        }
    }

    @Override
    public int onEdgeSwipe(float offset, boolean ended) {
        if (offset > DensityUtils.dp2px(getContext(), 50)) {
            try {
                viewPager.setCurrentItem(1);
                if (ended) {
                    if (epaperFragment != null && "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                        epaperFragment.scrollToPage(-1);
                    }
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Sends the shown issue's key to the history screen; a selection comes back through
     * onActivityResult with result code 2001.
     */
    public void openHistory(View view) {
        Intent intent = new Intent(getActivity(), HistoryEpaperActivity.class);
        intent.putExtra("currentEpaper", currentEpaper);
        startActivityForResult(intent, 2001);
    }

    /**
     * Being sticky, the last posted event is delivered as soon as the fragment registers, so the
     * dot matches the latest counts from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getUserJiFenScore(EventMessages.InteractionEvent event) {
        if (event.interactionEntity == null) {
            return;
        }
        // Any pending tip-off, politics or comment reply, or one or more unread message replies,
        // shows the dot; otherwise it is hidden.
        if (event.interactionEntity.getTipoffReply() == 1 || event.interactionEntity.getUnRedMsgReply() >= 1
                || event.interactionEntity.getPoliticsReply() == 1
                || event.interactionEntity.getCommentReply() == 1) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!firstVisit) {
                if (toolbar != null && homeTabIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    if (!isHome && isHomeScroll) {
                        if (!ReaderApplication.getInstace().isZoom) {
                            contentLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + app.staBarHeight, 0, 0);
                        } else {
                            contentLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 46) + app.staBarHeight, 0, 0);
                        }
                    }
                }
            }
            firstVisit = false;
        }
    }

    /**
     * Serves the two children built in loadEpaper instead of creating new ones, so both tabs keep
     * the same instances that attachPresenter and the listeners update.
     */
    public class EpaperPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public EpaperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built earlier; the position must be within the list that
            // loadEpaper filled.
            return fragments.get(position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter)
            presenter.release();
        EventBus.getDefault().unregister(this);
    }
}
