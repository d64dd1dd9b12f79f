/*
 * Left navigation drawer for the home screen: a header with avatar, nickname, score, remuneration
 * and invite buttons, plus a list of menu entries built from configuration strings. onCreate
 * parses the config into leftItems, sorts them by index and keeps the visible ones in
 * visibleItems, which ItemAdapter renders and the list click handler dispatches on by title. The
 * host must call setUp after the views are bound, because host, context and the DrawerLayout used
 * by clicks, the adapter and open/close come from it. Account, reward and red-dot data arrive
 * through public update methods and EventBus events.
 */
package com.galvovex.wuzhou.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import androidx.annotation.Nullable;
import cn.talrolor.city.ProgressNotifier;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.HomeTabItem;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.galvovex.wuzhou.creation.views.CreationUserActivity;
import com.galvovex.wuzhou.digital.epaper.p.EpaperCommon;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.memberCenter.ui.AboutActivity;
import com.galvovex.wuzhou.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.wuzhou.memberCenter.ui.SettingActivity;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;
import com.galvovex.wuzhou.socialHub.SocialUserActivity;
import com.galvovex.wuzhou.view.CircleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavigationDrawerFragment extends Fragment {
    /**
     * Bundle key for selectedPosition, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String SELECTED_POSITION_KEY = "selected_navigation_drawer_position";
    /**
     * Preference key for drawerLearned, kept in the default shared preferences across launches and
     * set to true on the first drawer open.
     */
    private static final String DRAWER_LEARNED_KEY = "navigation_drawer_learned";

    /**
     * Assigned only in setUp, so it stays null until the host activity has called that method.
     */
    private Context context;
    /**
     * Activity passed to setUp; every account lookup, the action bar and most screen launches go
     * through it.
     */
    private BaseActivity host;

    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Guards refreshAccountInfo so the header is filled from the account once; this class only
     * ever sets it to true.
     */
    public boolean userInfoLoaded = false;

    @BindView(R.id.left_my_comment_icon)
    ImageView ivShareToFriend;///邀请有礼

    private boolean restoredFromBundle;///是否从Bundle中恢复

    private boolean drawerLearned;///是否学习过抽屉

    @BindView(R.id.drawer_parent_layout)
    LinearLayout drawer_parent_layout;

    @BindView(R.id.list_left_drawer)
    ListView listLeftDrawer;
    @BindView(R.id.login_head_left)//默认-登陆后为用户头像
            CircleImageView loginHeadLeft;
    @BindView(R.id.title_nickname_left)//默认-登陆后为用户昵称
            TextView titleNicknameLeft;

    @BindView(R.id.header_shadow_img)//认证表
            ImageView header_shadow_img;

    @BindView(R.id.header_shadow_tv)//认证表
            TextView header_shadow_tv;

    @BindView(R.id.name_audit_tv)//实名认证标识
            ImageView name_audit_tv;

    @BindView(R.id.tv_user_score)//积分
            TextView tvUserScore;

    @BindView(R.id.tv_user_remuneration)//赚稿酬
            TextView tv_user_remuneration;

    /**
     * 邀请有礼
     */
    @BindView(R.id.tv_shareto_friend)
    LinearLayout tv_shareto_friend;
    @BindView(R.id.tv_shareto_friend_new)
    ImageView tv_shareto_friend_new;
    @BindView(R.id.left_tv_shareto_friend)
    TextView tvShareToFriend;

    AccountBaseInfo.userRewardBean reward;//赚稿酬信息

    /**
     * Created in onCreateView and null before that, which is why the event handlers check it
     * before notifying.
     */
    private ItemAdapter adapter;

    /**
     * Latest counters from updateRedDots; the adapter reads its total for the badge, and the
     * active-events entry passes it to MyInteractionActivity when non-null.
     */
    private AccountBaseInfo.InteractionEntity interaction;


    @BindView((R.id.login_head_left_bg))
    CircleImageView loginHeadLeftBg;

    /**
     * Application context cast to ThemeData; themeGray == 1 grays icons, and isWiFi false keeps
     * the fixed default avatar instead of loading the face URL.
     */
    ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * This and the next four lifecycle overrides call super and then report the same event to the
     * Sensors Data fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private ActionBar getHostActionBar() {
        return host.getSupportActionBar();
    }

    /**
     * Theme color for outlines, text and icon tints, copied from the application in onCreateView
     * and again in setUp.
     */
    private int dialogColor = 0;

    /**
     * 分享给好友
     */
    public void openInviteCodePage() {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();

        // Without an account the URL gets an empty code and a count of 0; with one it uses the
        // account's invite code and invite count.
        int inviteNum = 0;
        String inviteCode = "";
        if (host.getAccountInfo() != null) {
            host.getAccountInfo().getUid();
            inviteCode = host.getAccountInfo().inviteCode;
            inviteNum = host.getAccountInfo().getInviteNum();
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum));

        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));

        // The score pages below send the same isInviteCode and isMall pair to
        // HomeInviteCodeWebViewActivity.
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        mIntent.putExtras(bundle);
        mIntent.setClass(context, HomeInviteCodeWebViewActivity.class);
        startActivity(mIntent);
    }

    /**
     * Header buttons bound by ButterKnife. Branches ending in break fall through to the single
     * trackViewOnClick at the bottom, and branches that return early call it themselves first, so
     * each click is tracked once on every path.
     */
    @OnClick({R.id.title_nickname_left, R.id.login_head_left, R.id.tv_user_remuneration, R.id.tv_user_score, R.id.tv_shareto_friend, R.id.tv_shareto_friend_new})
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.login_head_left:
            case R.id.title_nickname_left://默认-登陆后为用户昵称
                // A fast repeat click does nothing here, but it is still tracked after the switch.
                if (ClickGuard.isFastClick()) {
                    break;
                }
                if (AppFlags.isLogin) {
                    // Only an account with uType above 0, an empty mobile and the must-bind
                    // setting on is sent to bind a phone. Every other logged-in user goes to
                    // SocialUserActivity.
                    if (host.getAccountInfo() != null && host.getAccountInfo().getuType() > 0) {
                        if (StringUtils.isEmpty(host.getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//绑定了第三方登录的账号，需跳转到绑定手机号，且绑定手机号功能已开启
                            Bundle modifyBundle = new Bundle();
                            modifyBundle.putBoolean("isBingPhone", true);
                            modifyBundle.putBoolean("isChangePhone", false);
                            new CreditLauncher(host, context, modifyBundle, true);
                            break;
                        }
                    }
                    mIntent.setClass(context, SocialUserActivity.class);
                    // originUid comes from BindPhoneHelper rather than from the account object
                    // checked above.
                    mIntent.putExtra("originUid", new BindPhoneHelper().getUserId());
                    mIntent.putExtra("listType", 4);
                    host.startActivity(mIntent);
                } else {
                    // When logged out, CreditLauncher gets no bundle, unlike the score branch,
                    // which passes isdetail.
                    new CreditLauncher(host, getContext(), null);
                }
                break;
            case R.id.tv_shareto_friend://邀请有礼
            case R.id.tv_shareto_friend_new://邀请有礼
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                openInviteCodePage();
                break;
            case R.id.tv_user_score://积分
                if (ClickGuard.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both must hold to count as logged in: AppFlags.isLogin true and an account on
                // the host.
                if (!AppFlags.isLogin || host.getAccountInfo() == null) {//未登录
                    Bundle modifyBundle = new Bundle();
                    modifyBundle.putBoolean("isdetail", true);
                    new CreditLauncher(host, getContext(), modifyBundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent mIntent1 = new Intent();
                Bundle bundle = new Bundle();
                int uid = host.getAccountInfo().getUid();

                // Built from the server base and the uid; for example, uid 42 gives base +
                // "/myScore?uid=42&sid=wzrbs".
                bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=wzrbs");
                bundle.putString("isInviteCode", "1");
                bundle.putBoolean("isMall", true);
                bundle.putString("columnName", "我的" + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
                mIntent1.putExtras(bundle);
                mIntent1.setClass(context, HomeInviteCodeWebViewActivity.class);
                startActivity(mIntent1);

                break;
            case R.id.tv_user_remuneration://赚稿酬
                // A missing reward or a blank reward URL makes this tap do nothing except
                // tracking.
                if (reward == null || StringUtils.isBlank(reward.userRewardUrl)) {
                    break;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("web_url", reward.userRewardUrl);
                Intent mIntent2 = new Intent();
                mIntent2.putExtras(bundle2);
                mIntent2.setClass(context, RemunerationActivity.class);
                startActivity(mIntent2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires setUp to have run first, because drawerToggle is created there.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists, so the first drawer open can tell whether it is the first.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        drawerLearned = sp.getBoolean(DRAWER_LEARNED_KEY, false);
        // Only a recreated fragment restores the selected position, and restoredFromBundle records
        // that it did.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY);
            restoredFromBundle = true;
        }
        // Paired with the unregister call in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Menu lists are filled here once per instance. Nothing in this class clears leftItems or
        // visibleItems, so a second loadMenuItems call would duplicate entries. The adapter made
        // in onCreateView reads visibleItems.
        loadMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drawer_home, container, false);
        // Binding must come before any @BindView field is used; the Unbinder kept here is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        dialogColor = ReaderApplication.getInstace().dialogColor;


        // Rounded outlines with a 1px stroke in the theme color: a radius of 30px for the score
        // and remuneration pills, and 10px for the invite box.
        GradientDrawable _drawable = new GradientDrawable();
        _drawable.setCornerRadius(30);
        _drawable.setStroke(1, dialogColor);
        tvUserScore.setBackgroundDrawable(_drawable);

        GradientDrawable _drawable2 = new GradientDrawable();
        _drawable2.setCornerRadius(30);
        _drawable2.setStroke(1, dialogColor);
        tv_user_remuneration.setBackgroundDrawable(_drawable2);

        tvUserScore.setTextColor(dialogColor);

        tv_user_remuneration.setTextColor(dialogColor);


        GradientDrawable _drawable3 = new GradientDrawable();
        _drawable3.setCornerRadius(10);
        _drawable3.setStroke(1, dialogColor);

        tv_shareto_friend.setBackgroundDrawable(_drawable3);//输出tv外边框

        tvShareToFriend.setTextColor(dialogColor);//输出tv字体颜色
        tv_shareto_friend_new.setColorFilter(dialogColor);

        // close_my_integral hides the score pill; otherwise the pill keeps the visibility set in
        // its layout.
        if (ReaderApplication.getInstace().configBean.UserCenterSetting.close_my_integral) {
            tvUserScore.setVisibility(View.GONE);
        }

        if (ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration) {
            tv_user_remuneration.setVisibility(View.VISIBLE);
            // This listener replaces the one ButterKnife set on the same view during bind, so
            // while open_remuneration is on, taps land here and not in the remuneration case of
            // onClick.
            tv_user_remuneration.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastClick()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Logged out or without an account, the tap goes to CreditLauncher with
                        // isdetail. Logged in but with no reward URL, the tap does nothing.
                        if (AppFlags.isLogin && ReaderApplication.getInstace().getAccountInfo() != null) {
                            String remunerationUrl;
                            if (reward != null) {
                                remunerationUrl = reward.userRewardUrl;
                            } else {
                                remunerationUrl = "";
                            }

                            // "".equals(null) is false, so the null test that follows is what
                            // rejects a reward whose URL is null.
                            if (!"".equals(remunerationUrl) && remunerationUrl != null) {
                                bundle.putString("web_url", remunerationUrl);
                                intent.putExtras(bundle);
                                intent.setClass(context, RemunerationActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Bundle modifyBundle = new Bundle();
                            modifyBundle.putBoolean("isdetail", true);
                            new CreditLauncher(getActivity(), context, modifyBundle);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tv_user_remuneration.setVisibility(View.GONE);
        }

        // leftUITextColor and leftUIBg must be strings Color.parseColor accepts, such as
        // "#RRGGBB"; any other value throws while the view is built.
        String textColor = ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor;
        titleNicknameLeft.setTextColor(Color.parseColor(textColor));

        // Large-text sizes are applied here when the view is built; later switches arrive through
        // olderVersionSwitch.
        if (ReaderApplication.getInstace().olderVersion) {
            applyTextSizes();
            resizeShareIcon();
        }

        drawer_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUIBg));
        // The share icon is tinted through a ColorStateList that holds only the theme color.
        ivShareToFriend.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_share_blue), ColorStateList.valueOf(dialogColor)));

        // themeGray 1 grays the avatar, its background and the share icon; refreshAccountInfo
        // grays the avatar again after it sets a new image.
        if (theme.themeGray == 1) {
            GrayUtils.setGray(loginHeadLeft);
            GrayUtils.setGray(loginHeadLeftBg);
            GrayUtils.setGray(ivShareToFriend);
        }

        adapter = new ItemAdapter();
        listLeftDrawer.setAdapter(adapter);
        // Entries are matched by title, not by position or key. The first branch uses contains on
        // a fixed title, and every other branch compares with equals against a configured
        // navigation_left_* name. A title matching none of them is only tracked. Branches that
        // return early track first, and the final trackListView covers the rest.
        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes visibleItems, the same list the adapter renders, so the two
                // stay in step only while both read that list.
                HomeTabItem item = visibleItems.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String title = item.getTitle();
                if (title.contains("创作中心")) {
                    // Here login is checked before the fast-click guard, the reverse of the order
                    // in most other branches.
                    if (!AppFlags.isLogin || host.getAccountInfo() == null) {//未登录
                        new CreditLauncher(host, getContext(), null);
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }

                    intent.putExtras(bundle);
                    intent.setClass(host, CreationUserActivity.class);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", "创作中心");
                    host.startActivity(intent);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)) {
                    if (!AppFlags.isLogin || host.getAccountInfo() == null) {//未登录
                        new CreditLauncher(host, getContext(), null);
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    Bundle bundle2 = new Bundle();

                    int uid = ReaderApplication.getInstace().getAccountInfo().getUid();

                    bundle2.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=wzrbs");
                    bundle2.putString("isInviteCode", "1");
                    bundle2.putBoolean("isMall", true);
                    bundle2.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen);
                    intent.putExtras(bundle2);
                    intent.setClass(host, HomeInviteCodeWebViewActivity.class);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen);
                    host.startActivity(intent);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)) {//积分商城
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    String customJiFenUrl = ReaderApplication.getInstace().configBean.UserCenterSetting.custom_jifen_link_url;
                    // A non-blank custom_jifen_link_url wins and opens a plain web view.
                    // Otherwise, unless interceptForLogin stops it, CreditActivity opens with the
                    // mall URL from configresponse, or with an empty URL when that response is
                    // null.
                    if (!StringUtils.isBlank(customJiFenUrl)) {//跳转自定义积分商城的链接地址
                        Intent customIntent = new Intent();
                        Bundle customJiFenBundle = new Bundle();
                        customJiFenBundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                        customJiFenBundle.putString("url", customJiFenUrl);
                        ActivityLauncher.openWebView(getContext(), customJiFenBundle);
                    } else {
                        if (!StringUtils.interceptForLogin("home", host, true, null)) {
                            intent.setClass(context, CreditActivity.class);
                            intent.putExtra("url", ReaderApplication.getInstace().configresponse != null
                                    ? ReaderApplication.getInstace().configresponse.duibaMallUrl : "");
                            host.startActivity(intent);
                        }
                    }
                    // The click is counted on every path of this branch, including when
                    // interceptForLogin blocked navigation.
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)) {//有赞商城
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    // Until privacy consent is given, the tap only shows the privacy dialog.
                    // Agreeing runs initSDKMethod but does not open the store, so the user has to
                    // tap again.
                    if (!ReaderApplication.getInstace().isAgreePrivacy) {
                        if (host instanceof BaseActivity) {
                            host.showPrivacyDialog();
                            host.setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                @Override
                                public void onPrivacyClick(boolean isAgree) {
                                    host.materialPrivacyDialog = null;
                                    if (isAgree) {
                                        host.initSDKMethod();//初始化下sdk
                                    }
                                }
                            });
                        }

                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    intent.setClass(context, YouZanBasicActivity.class);
                    host.startActivity(intent);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)) {//我的活动
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    intent.setClass(context, MyInteractionActivity.class);
                    // interaction is null before updateRedDots runs or after a clearRedDot event,
                    // and then no extra is sent.
                    if (interaction != null) {
                        intent.putExtra("interaction", interaction);
                    }
                    host.startActivity(intent);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)) {//我的评论
                    if (!AppFlags.isLogin || host.getAccountInfo() == null) {//未登录
                        new CreditLauncher(host, getContext(), null);
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    intent.setClass(context, MyMemberCenterActivity.class);
                    // mctype selects what MyMemberCenterActivity shows: 1 for this comments entry
                    // and 4 for the collect entry below.
                    bundle.putInt("mctype", 1);
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)) {//我的收藏
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)) {
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    intent.putExtra("columnId", "0");
                    intent.setClass(context, SearchNewsActivity.class);
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)) {//版面
                    new EpaperCommon(host).openPaper("0", null);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)) {//爆料
                    // While ProgressNotifier reports an upload, the tap only shows a wait toast.
                    // Otherwise BaoLiaoChecker decides through a callback, and the captured intent
                    // and bundle are filled and started only when it reports true.
                    if (!ProgressNotifier.getInstance().isUploading()) {
                        if (ClickGuard.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                            return;
                        }
                        BaoLiaoChecker.getInstance().check(context, new BaoLiaoChecker.LoginCallback() {
                            @Override
                            public void onResult(boolean canBaoLiao) {
                                if (canBaoLiao) {
                                    intent.setClass(context, BaoLiaoActivity.class);
                                    intent.putExtra("isHomeLeft", true);
                                    intent.putExtras(bundle);
                                    host.startActivity(intent);
                                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                                }
                            }
                        });

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.baoliao_uploading_waiting));
                    }
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)) {//设置
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    intent.setClass(context, SettingActivity.class);
                    intent.putExtras(bundle);
                    host.startActivity(intent);
                    host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)) {//扫描
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }

                    String hint = getResources().getString(R.string.camera_can);
                    // Camera permission goes through checkPrivacyAndStartPermissionRequest with
                    // the camera_can hint, and ScanActivity opens only on a granted result. With
                    // use_ar on, the bundle also carries an empty ar_key and ar_path and an
                    // ar_type of 7.
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(host, hint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean isAgreePermission) {
                            if (isAgreePermission) {
                                intent.setClass(context, ScanActivity.class);
                                if (ReaderApplication.getInstace().configBean.OverallSetting.ArSDK.use_ar) {
                                    bundle.putString("ar_key", "");
                                    bundle.putInt("ar_type", 7);
                                    bundle.putString("ar_path", "");
                                }
                                intent.putExtras(bundle);
                                host.startActivity(intent);
                                host.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan);
                            }
                        }
                    }, Manifest.permission.CAMERA);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)) {//关于
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    // About, report, invite and block are counted under setting_use instead of
                    // left_function, and About logs the member_about_us string rather than its
                    // configured title.
                    intent.setClass(context, AboutActivity.class);
                    startActivity(intent);
                    host.AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao)) {//举报
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    bundle.putString("target", "0");
                    bundle.putString("targetID", "0");//举报对象id
                    bundle.putString("targetType", "0");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    startActivity(intent);
                    host.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing)) {//邀请
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    // Shares openInviteCodePage with the header invite buttons, so both build the
                    // same URL and extras.
                    openInviteCodePage();
                    host.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing);
                } else if (title.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block)) {
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                        return;
                    }
                    ActivityLauncher.openBlockPage(host);
                    host.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block);
                }

                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        return rootView;
    }

    /**
     * Returns false before setUp has set drawerLayout; openDrawer and closeDrawer use it to skip
     * redundant calls.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * Only saved and restored here: onSaveInstanceState writes it and onCreate reads it back.
     */
    private int selectedPosition = 0;
    /**
     * All parsed entries in sorted order; visibleItems holds the subset whose visible field was
     * "1", in the same order.
     */
    private ArrayList<HomeTabItem> leftItems = new ArrayList<>();
    private ArrayList<HomeTabItem> visibleItems = new ArrayList<>();
    private boolean loaded = false;

    /**
     * Views of one drawer row, bound through ButterKnife when the holder is created.
     */
    static class ViewHolder {
        @BindView(R.id.left_item)
        TextView leftItem;
        @BindView(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @BindView(R.id.left_show_data)
        ImageView leftShowData;
        @BindView(R.id.left_item_v)
        View leftItemV;
        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;
        @BindView(R.id.bottom_red_dot_number)
        TextView bottom_red_dot_number;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter over visibleItems; item ids are the positions themselves, so an id changes whenever
     * the list changes.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, using the large-text layout when olderVersion
            // is set, so the current mode and config colors reach every row each time the list
            // redraws.
            int resId = ReaderApplication.getInstace().olderVersion ? R.layout.drawer_left_list_item_older : R.layout.drawer_left_list_item;
            convertView = LayoutInflater.from(host).inflate(resId, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUIBg));
            if (DeviceUtils.isAtLeastLollipop()) {
                // setBackgroundTintList needs Lollipop or later; on older devices leftItemV keeps
                // its layout background.
                holder.leftItemV.setBackgroundTintList(BitmapUtils.createColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));
            }
            holder.leftItem.setText(visibleItems.get(position).getTitle());
            holder.leftItem.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor));

            Drawable imgDrawable = visibleItems.get(position).getIcon();
            holder.leftMyCommentIcon.setImageDrawable(imgDrawable);
            holder.leftMyCommentIcon.setColorFilter(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor));
            // Only updateRedDots sets showDot, and it does so only while interaction is non-null.
            // Both paths that null interaction clear every dot first, so the count read here
            // always has a source.
            if (visibleItems.get(position).isShowDot()) {
                holder.bottom_red_dot_number.setText(interaction.getTotalCount() + "");
                // A single-digit count gets 0.5dp vertical padding and 10 or more gets 1dp, with
                // 3.5dp horizontal padding either way; for example, a count of 12 pads 3.5dp, 1dp,
                // 3.5dp, 1dp.
                if (interaction.getTotalCount() < 10) {
                    int size2 = DensityUtils.dp2px(context, 3.5f);
                    int size1 = DensityUtils.dp2px(context, 0.5f);
                    holder.bottom_red_dot_number.setPadding(size2, size1, size2, size1);
                } else {
                    int size2 = DensityUtils.dp2px(context, 3.5f);
                    int size1 = DensityUtils.dp2px(context, 1);
                    holder.bottom_red_dot_number.setPadding(size2, size1, size2, size1);
                }
                // Rounded badge with a 10dp radius: gray under the gray theme, a fixed hex color
                // otherwise.
                GradientDrawable dotDrawable = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px(context, 10),
                        theme.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0);
                holder.bottom_red_dot_number.setBackground(dotDrawable);
                holder.bottom_red_dot_number.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the row layout.
                holder.bottom_red_dot_number.setVisibility(View.INVISIBLE);
            }

            ViewGroup.LayoutParams lp = holder.leftMyCommentIcon.getLayoutParams();
            // The icon is square, with its side set to the configured user_center_list_icon_size
            // converted from dp to px.
            lp.height = lp.width = DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.UserCenterSetting.user_center_list_icon_size);
            holder.leftMyCommentIcon.setLayoutParams(lp);

            if (theme.themeGray == 1) {
                GrayUtils.setGray(holder.leftShowData);
                GrayUtils.setGray(holder.leftMyCommentIcon);
            }
            return convertView;
        }
    }

    /**
     * The attached activity must implement this; onAttach throws otherwise.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }


    /**
     * Fills the header from the host's account only on the first call that finds one; later calls
     * return unchanged while userInfoLoaded stays true. With no account and isLogin false, it
     * shows the logged-out header. With no account but isLogin still true, it leaves the header as
     * it is.
     */
    public void refreshAccountInfo() {
        Account info = host.getAccountInfo();
        if (info != null && !userInfoLoaded) {
            userInfoLoaded = true;
        } else if (info == null && !AppFlags.isLogin) {
            showLoggedOutState();
            return;
        } else {
            return;
        }

        // The score text is the number followed by the configured unit; for example, 120 with unit
        // "pts" gives "120pts".
        int score = info.getScores();
        tvUserScore.setText(score + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
        if (StringUtils.isEmpty(info.getNickName())) {
            // Without a nickname the name is a fixed prefix plus the last six characters of the
            // mobile, so "12345678901" gives "示例用户678901". A shorter mobile is used whole, and
            // a missing one adds nothing.
            titleNicknameLeft.setText("示例用户" + mobileTail(info.getMobile()));
        } else {
            titleNicknameLeft.setText(info.getNickName());
        }

        // Verification badges come from AppFlags, not from the account being shown.
        if (AppFlags.getInstance().realNameVerified) {
            name_audit_tv.setVisibility(View.VISIBLE);
        } else {
            name_audit_tv.setVisibility(View.GONE);
        }

        // When isWiFi is false the fixed avatar is set and the auth badge views keep their current
        // visibility; only the true branch updates those badges and loads the face URL.
        if (!theme.isWiFi) {
            loginHeadLeft.setImageDrawable(getResources().getDrawable(R.drawable.sub_normal_icon11));

        } else {
            if (AppFlags.getInstance().authVerified) {
                header_shadow_img.setVisibility(View.VISIBLE);
                header_shadow_tv.setVisibility(View.VISIBLE);
            } else {
                header_shadow_img.setVisibility(View.GONE);
                header_shadow_tv.setVisibility(View.GONE);
            }

            // Glide keeps no disk copy of the avatar, and sub_normal_icon11 shows while it loads.
            Glide.with(host).load(info.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(loginHeadLeft);//左滑的登陆后用户头像
        }

        // Gray is applied after the image is set, so the new avatar is grayed as well.
        if (theme.themeGray == 1) {
            GrayUtils.setGray(loginHeadLeft);
            GrayUtils.setGray(loginHeadLeftBg);
        }

        // The analytics user id is the uid written as a decimal string.
        AnalyticsTracker.getInstance().setUserId(info.getUid() + "");

    }

    /**
     * The last six characters of a mobile for a default nickname: a shorter mobile whole, none "".
     */
    public static String mobileTail(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Example: a 4-character mobile gives max(0, -2) = 0, so the whole string is returned.
        return mobile.substring(Math.max(0, mobile.length() - 6));
    }

    public void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Puts the header into its logged-out form, with badges hidden, the login prompt as the name,
     * the default avatar, and login labels on both pills. It leaves userInfoLoaded unchanged.
     */
    public void showLoggedOutState() {
        header_shadow_img.setVisibility(View.GONE);
        header_shadow_tv.setVisibility(View.GONE);
        titleNicknameLeft.setText(host.getResources().getString(R.string.login_left_login_name));
        name_audit_tv.setVisibility(View.GONE);
        loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        tvUserScore.setText(host.getResources().getString(R.string.login_left_info) + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
        tv_user_remuneration.setText("登录赚稿酬");
    }

    public void openDrawer() {
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(drawerView);
        }
    }

    /**
     * Because the subscription is sticky, an event posted before the registration in onCreate is
     * still delivered once. Removing the event afterwards stops it being delivered again. Only
     * clearRedDot acts; other score events are just consumed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.ScoreEvent scoreEvent) {
        if (scoreEvent.clearRedDot) {
            for (HomeTabItem item : visibleItems) {
                item.setShowDot(false);
            }
            // interaction is nulled after every dot is cleared, so no dotted row is left to read a
            // count.
            interaction = null;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(scoreEvent);
    }

    /**
     * Unlike refreshAccountInfo, this applies the given account on every call, without the
     * userInfoLoaded guard, and loads the avatar at IMMEDIATE priority into a SimpleTarget that
     * sets the drawable. A null account resets the name, badges and avatar but leaves the score
     * text.
     */
    public void updateAccountInfo(Account accountInfo) {
        if (accountInfo != null) {
            if (StringUtils.isEmpty(accountInfo.getNickName())) {
                titleNicknameLeft.setText("示例用户" + mobileTail(accountInfo.getMobile()));
            } else {
                titleNicknameLeft.setText(accountInfo.getNickName());
            }
            if (AppFlags.getInstance().realNameVerified) {
                name_audit_tv.setVisibility(View.VISIBLE);
            } else {
                name_audit_tv.setVisibility(View.GONE);
            }
            tvUserScore.setText(accountInfo.getScores() + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);

            if (!theme.isWiFi) {
                loginHeadLeft.setImageDrawable(getResources().getDrawable(R.drawable.sub_normal_icon11));
            } else {
                if (AppFlags.getInstance().authVerified) {
                    header_shadow_img.setVisibility(View.VISIBLE);
                    header_shadow_tv.setVisibility(View.VISIBLE);
                } else {
                    header_shadow_img.setVisibility(View.GONE);
                    header_shadow_tv.setVisibility(View.GONE);
                }
                Glide.with(host).load(accountInfo.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).priority(Priority.IMMEDIATE).into(new SimpleTarget<Drawable>() {//左滑的登陆后用户头像
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        loginHeadLeft.setImageDrawable(resource);
                    }
                });
            }
        } else {
            header_shadow_img.setVisibility(View.GONE);
            header_shadow_tv.setVisibility(View.GONE);

            titleNicknameLeft.setText(host.getResources().getString(R.string.login_left_login_name));
            name_audit_tv.setVisibility(View.GONE);
            loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        }
    }

    /**
     * Must run after the views are bound, because it writes to them. When the activity is
     * finishing or destroyed, or the fragment is being removed or is detached, it returns at once
     * and host, context and drawerLayout stay unset.
     */
    public void setUp(BaseActivity activity, Toolbar mToolbar, int fragmentId, DrawerLayout mDrawerLayout, String isLock) {
        if (activity.isFinishing() || activity.isDestroyed() || isRemoving()
                || isDetached()) {
            return;
        }
        host = activity;
        context = getContext();
        dialogColor = ReaderApplication.getInstace().dialogColor;
        tvUserScore.setTextColor(dialogColor);
        tv_user_remuneration.setTextColor(dialogColor);
        tv_shareto_friend_new.setColorFilter(dialogColor);


        // drawerView is looked up in the activity by fragmentId; isDrawerOpen, openDrawer and
        // closeDrawer all act on it.
        drawerView = host.findViewById(fragmentId);
        drawerLayout = mDrawerLayout;

        //设置抽屉锁
        if (isLock != null && isLock.equals("1")) {
            // Only the exact string "1" locks the drawer closed; null or any other value unlocks
            // it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // set a custom shadow that overlays the main content when the drawer opens
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // When the fragment is no longer added, both handlers only track and return, so
        // preferences, host and the header are not touched.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if (!NavigationDrawerFragment.this.isAdded()) {
                    SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
                    return;
                }

                // The learned flag is written to preferences only on the first open; after that
                // only the in-memory copy is checked.
                if (!drawerLearned) {
                    drawerLearned = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NavigationDrawerFragment.this.getContext());
                    sp.edit().putBoolean(DRAWER_LEARNED_KEY, true).apply();
                }
                host.invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                // Each open calls refreshAccountInfo, but it changes the header only once while
                // userInfoLoaded stays true.
                refreshAccountInfo();
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!NavigationDrawerFragment.this.isAdded()) {
                    SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
                    return;
                }
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }
        };

        // The toggle's own indicator is off; the toolbar's navigation click below opens the drawer
        // directly instead.
        drawerToggle.setDrawerIndicatorEnabled(false);
        if (mToolbar != null)
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(drawerView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        // syncState is posted to the layout's message queue, so it runs after the rest of this
        // setup has finished.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });


        // setDrawerListener replaces any earlier listener, so the toggle is the only drawer
        // listener after setUp.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    public void updateRewardInfo(AccountBaseInfo.userRewardBean userRewardBean) {
        this.reward = userRewardBean;
        if (reward != null) {
            // The text is the applicable count followed by the unit; for example, 3 with unit
            // "pts" gives "3pts".
            tv_user_remuneration.setText(reward.getCanApplyRewardCount() + reward.getRewardUnit());//赚稿酬
        } else {
            tv_user_remuneration.setText("登录赚稿酬");//赚稿酬
        }
    }

    /**
     * Only the entry titled navigation_left_active gets a dot, and only when a listed counter is
     * set; when all are zero or the entity is null, every dot is cleared. The adapter is called
     * without a null check, so this must run after onCreateView.
     */
    public void updateRedDots(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        if (interaction != null) {
            // unRedMsgReply counts only when positive; every other counter triggers on any
            // non-zero value.
            if (interaction.getCommentReply() != 0
                    || interaction.getCouponReply() != 0
                    || interaction.getActivityReply() != 0
                    || interaction.getTipoffReply() != 0
                    || interaction.getPoliticsReply() != 0
                    || interaction.getUnRedMsgReply() > 0
                    || interaction.getAskPlusReply() != 0) {
                for (HomeTabItem item : visibleItems) {
                    if (item.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)) {
                        item.setShowDot(true);
                    }
                }
            } else {
                for (HomeTabItem item : visibleItems) {
                    item.setShowDot(false);
                }
            }

        } else {
            for (HomeTabItem item : visibleItems) {
                item.setShowDot(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the avatar to 100dp or 82dp, its background ring to 102dp or 84dp, and the shadow image
     * to the ring's size. Text and share-icon sizes read ReaderApplication.olderVersion rather
     * than the event, so they follow the event only if that flag was updated before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.OlderVersionEvent event) {
        boolean ov = event.isOlderVersion;
        ViewGroup.LayoutParams lp0 = loginHeadLeft.getLayoutParams();
        lp0.width = lp0.height = DensityUtils.dp2px(host, ov ? 100 : 82);
        loginHeadLeft.setLayoutParams(lp0);

        ViewGroup.LayoutParams lp1 = loginHeadLeftBg.getLayoutParams();
        lp1.width = lp1.height = DensityUtils.dp2px(host, ov ? 102 : 84);
        loginHeadLeftBg.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = header_shadow_img.getLayoutParams();
        lp2.width = lp2.height = lp1.width;
        header_shadow_img.setLayoutParams(lp2);

        applyTextSizes();
        resizeShareIcon();

        // Redraws the rows so each switches to the list item layout matching the current mode.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Starts from the drawable's intrinsic pixel size and adds 20dp to each side in large-text
     * mode.
     */
    private void resizeShareIcon() {
        Drawable d = getResources().getDrawable(R.drawable.invite_btn_icon);
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        ViewGroup.LayoutParams lp = tv_shareto_friend_new.getLayoutParams();
        lp.width = ReaderApplication.getInstace().olderVersion ? w + DensityUtils.dp2px(getContext(), 20) : w;
        lp.height = ReaderApplication.getInstace().olderVersion ? h + DensityUtils.dp2px(getContext(), 20) : h;
        tv_shareto_friend_new.setLayoutParams(lp);
    }

    /**
     * setTextSize with one argument is in sp: 16, 22, 14 and 14 in large-text mode, and 12, 18, 10
     * and 10 otherwise.
     */
    private void applyTextSizes() {
        boolean ov = ReaderApplication.getInstace().olderVersion;
        header_shadow_tv.setTextSize(ov ? 16 : 12);
        titleNicknameLeft.setTextSize(ov ? 22 : 18);
        tvUserScore.setTextSize(ov ? 14 : 10);
        tv_user_remuneration.setTextSize(ov ? 14 : 10);
    }

    /**
     * Returns early unless setUp has already set host, so these default pill labels appear only
     * when setUp ran before this callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (host == null || host.isFinishing() || isRemoving()) {
            return;
        }
        tvUserScore.setText(getResources().getString(R.string.login_make) + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
        tv_user_remuneration.setText("登录赚稿酬");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_POSITION_KEY, selectedPosition);
    }

    /**
     * Fails at attach time unless the activity implements NavigationDrawerCallbacks, rethrowing
     * with a fixed message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // Ends the registration made in onCreate, so no more events arrive once the fragment is
        // detached.
        super.onDetach();
        EventBus.getDefault().unregister(this);
        callbacks = null;
    }

    private NavigationDrawerCallbacks callbacks;

    Unbinder unbinder;


    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings; after this the @BindView fields are null and must not
        // be touched.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    /**
     * Each configured entry is a comma-separated string of title, key, visible flag ("1" shows the
     * entry) and integer sort index. It needs at least four fields and a numeric index, or parsing
     * throws. Only jubao, block and creation are skipped when null, and creation also needs
     * configresponse.userContribute == 1.
     */
    private void loadMenuItems() {
        Comparator<HomeTabItem> comparatorProgram = new Comparator<HomeTabItem>() {
            public int compare(HomeTabItem proindex1, HomeTabItem proindex2) {
                // Ascending by index. Equal indexes compare as 0 and Collections.sort is stable,
                // so ties keep their config order; indexes 3, 1, 3 sort to 1, 3, 3 with the two 3s
                // in their original order.
                if (proindex1.getIndex() != proindex2.getIndex()) {
                    return proindex1.getIndex() - proindex2.getIndex();
                } else {
                    return 0;
                }
            }
        };
        Drawable icon = null;
        ArrayList<String> leftTitles = new ArrayList<>();

        ConfigBean.UserCenterSettingBean.UserLeftSettingBean userLeftSetting = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting;
        leftTitles.add(userLeftSetting.home_left_name.home_left_zhanneixin);//站内信
        leftTitles.add(userLeftSetting.home_left_name.home_left_jifenshangcheng);//积分商城
        leftTitles.add(userLeftSetting.home_left_name.home_left_youzanshangcheng);//有赞商城
        leftTitles.add(userLeftSetting.home_left_name.home_left_active);//我的活动
        leftTitles.add(userLeftSetting.home_left_name.home_left_zhuanjifen);
        leftTitles.add(userLeftSetting.home_left_name.home_left_comment);//我的评论
        leftTitles.add(userLeftSetting.home_left_name.home_left_collect);//我的收藏
        leftTitles.add(userLeftSetting.home_left_name.home_left_search);//搜索
        leftTitles.add(userLeftSetting.home_left_name.home_left_paper);//电子版
        leftTitles.add(userLeftSetting.home_left_name.home_left_baoliao);//爆料
        leftTitles.add(userLeftSetting.home_left_name.home_left_setting);//设置
        leftTitles.add(userLeftSetting.home_left_name.home_left_qrscan);//扫一扫
        leftTitles.add(userLeftSetting.home_left_name.home_left_about);//关于
        leftTitles.add(userLeftSetting.home_left_name.home_left_yaoqing);//邀请

        if (userLeftSetting.home_left_name.home_left_jubao != null) {
            leftTitles.add(userLeftSetting.home_left_name.home_left_jubao);//举报
        }
        if (userLeftSetting.home_left_name.home_left_block != null) {
            leftTitles.add(userLeftSetting.home_left_name.home_left_block);//封禁
        }
        if (userLeftSetting.home_left_name.home_left_creation != null) {
            //创作中心
            if (ReaderApplication.getInstace().configresponse != null && ReaderApplication.getInstace().configresponse.userContribute == 1) {
                leftTitles.add(userLeftSetting.home_left_name.home_left_creation);//创作中心
            }
        }

        for (int index = 0; index < leftTitles.size(); index++) {
            String imgName = "";
            String[] itemInfos = leftTitles.get(index).split(",");
            // Keys are matched by substring in this order, and the order matters: a key containing
            // "zhuanjifen" also contains "jifen", so the mall branch excludes it to let it reach
            // its own branch further down.
            if (itemInfos[1].contains("zhanneixin")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_zhanneixin);
                imgName = "icon_tab_zhanneixin";
            } else if (itemInfos[1].contains("jifen") && !itemInfos[1].contains("zhuanjifen")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_jifen_mall);
                imgName = "icon_tab_jifen_mall";
            } else if (itemInfos[1].contains("youzan")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_youzan_mall);
                imgName = "icon_tab_youzan_mall";
            } else if (itemInfos[1].contains("active")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_my_active);
                imgName = "icon_tab_my_active";
            } else if (itemInfos[1].contains("zhuanjifen")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_my_zhuanjifen);
                imgName = "icon_tab_my_zhuanjifen";
            } else if (itemInfos[1].contains("comment")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_my_comment);
                imgName = "icon_tab_my_comment";
            } else if (itemInfos[1].contains("collect")) {
                icon = getResources().getDrawable(R.drawable.icon_left_my_collect);
                imgName = "icon_left_my_collect";
            } else if (itemInfos[1].contains("search")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_search);
                imgName = "icon_tab_search";
            } else if (itemInfos[1].contains("pager")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_pager);
                imgName = "icon_tab_pager";
            } else if (itemInfos[1].contains("baoliao")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_baoliao);
                imgName = "icon_tab_baoliao";
            } else if (itemInfos[1].contains("setting")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_setting);
                imgName = "icon_tab_setting";
            } else if (itemInfos[1].contains("qrc_scan")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_qrc_scan);
                imgName = "icon_tab_qrc_scan";
            } else if (itemInfos[1].contains("about")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_about);
                imgName = "icon_tab_about";
            } else if (itemInfos[1].contains("yaoqing")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_yaoqing);
                imgName = "icon_tab_yaoqing";
            } else if (itemInfos[1].contains("jubao")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_jubao);
                imgName = "icon_tab_jubao";
            } else if (itemInfos[1].contains("creation")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_creation);
                imgName = "icon_tab_creation";
            } else if (itemInfos[1].contains("block")) {
                icon = getResources().getDrawable(R.drawable.icon_tab_block);
                imgName = "icon_tab_block";
            } else {
                icon = null;
            }
            String titleName = itemInfos[0];
            // If the title contains interaction_my_soical and a social module name is set, the
            // literal "圈子" is replaced with that name; the click handler matches the resulting
            // title.
            if (titleName.contains(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical) && !StringUtils.isBlank(ReaderApplication.getInstace().socialModuleName)) {
                titleName = titleName.replace("圈子", ReaderApplication.getInstace().socialModuleName);
            }
            // index is the loop counter, so add(index, item) appends in config order before the
            // sort.
            HomeTabItem item = new HomeTabItem(titleName, icon, imgName, itemInfos[2].equals("1"), Integer.valueOf(itemInfos[3]), false);
            leftItems.add(index, item);
        }

        // 根据配置的index排序
        Collections.sort(leftItems, comparatorProgram);

        //筛选可见的条目
        for (int index = 0; index < leftItems.size(); index++) {
            if (leftItems.get(index).isVisible()) {

                visibleItems.add(leftItems.get(index));
            }
        }
    }

}
