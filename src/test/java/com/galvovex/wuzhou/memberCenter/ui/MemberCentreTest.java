package com.galvovex.wuzhou.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.creation.views.CreationUserActivity;
import com.galvovex.wuzhou.home.ui.AccountCancelActivity;
import com.galvovex.wuzhou.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.wuzhou.home.ui.YouZanBasicActivity;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.systemMsg.UserBlockActivity;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.HomeTabItem;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.YouZanFragment;
import server.AppServer;

/** Member centre: the member centre's pages, for a member signed in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.loadConfig();
    }

    /** Signs the seed's reader 101 in through the login screen. */
    private static void signInReader() throws Exception {
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * From the start: the member tab's 赚积分 opens the member's score page; with the jrnsh config,
     * the home's left button opens the user centre in the home, whose entries open their screens
     * (the Youzan mall at the config's address) and whose profile entry renames the member on both
     * pages; the drawer's 积分商城 opens the mall at the server's address, and its 关于 the about page.
     */
    @Test
    public void theHomesMemberPagesAndDrawerOpenTheirEntries() throws Exception {
        Activity home = StartDriver.startApp();
        openMemberTab(home);
        shown(home, R.id.user_header_login_tv).performClick();
        NewLoginActivity login = SignInTest.signIn(StartDriver.nextScreen(home, NewLoginActivity.class), "13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        tapEntry(home, "赚积分");
        Intent score = StartDriver.nextScreen(home);
        assertEquals(HomeInviteCodeWebViewActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=101&sid=wzrbs", score.getStringExtra("url"));

        openUserCentre(home);
        ListView entries = (ListView) shown(home, R.id.user_center_mlv);
        // Its shortcuts stand at the top, in the list's header above its entries.
        assertTrue(StartDriver.find(entries.getChildAt(0), view -> view.getId() == R.id.my_comment_layout && view.isShown()) != null);
        // Each label of its five-wide rows reads apart from the next: its characters, each about
        // as wide as the text is high, leave a gap in its share of the row.
        TextView shortcut = home.findViewById(R.id.top_sub);
        assertTrue(shortcut.length() * shortcut.getTextSize() + 4 * shortcut.getResources().getDisplayMetrics().density < shortcut.getWidth());
        List<String> opened = new ArrayList<>();
        Intent youzan = null;
        boolean scorePage = false;
        for (int i = 1; i < entries.getCount(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            entries.performItemClick(null, i, i);
            StartDriver.idle();
        }
        StartDriver.idleUntil(() -> false);
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                opened.add(next.getComponent().getClassName().replaceAll(".*\\.", ""));
                youzan = next.getComponent().getClassName().equals(YouZanBasicActivity.class.getName()) ? next : youzan;
                scorePage |= String.valueOf(next.getStringExtra("url")).contains("/myScore?uid=101");
            }
        }
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("YouZanBasicActivity", "MyInteractionActivity",
                "MyMemberCenterActivity", "SearchNewsActivity", "EpapaerActivity", "BaoLiaoActivity", "SettingActivity", "AboutActivity",
                "SystemMsgActivity", "CreditActivity", "ReportActivity")));
        assertTrue(scorePage);
        YouZanBasicActivity mall = Robolectric.buildActivity(YouZanBasicActivity.class, youzan).setup().get();
        StartDriver.idle();
        assertEquals(ReaderApplication.getInstace().configBean.OverallSetting.OthersSDK.youzanMallUrl,
                ((YouZanFragment) mall.getSupportFragmentManager().getFragments().get(0)).getYouzanBrowser().getUrl());

        // The member renames themselves from the centre's profile entry.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shown(home, R.id.user_header_login_tv).performClick();
        PersonalInfoActivity profile = StartDriver.nextScreen(home, PersonalInfoActivity.class);
        ((EditText) profile.findViewById(R.id.personal_info_et_nickname)).setText("江城晨跑人");
        profile.findViewById(R.id.personal_info_confirm).performClick();
        assertTrue(StartDriver.idleUntil(profile::isFinishing));
        assertEquals("江城晨跑人", ((TextView) home.findViewById(R.id.user_header_name_tv)).getText().toString());
        assertEquals("江城晨跑人", ((TextView) home.findViewById(R.id.user_header_nickname)).getText().toString());

        ListView drawer = home.findViewById(R.id.list_left_drawer);
        drawerEntry(drawer, "积分商城");
        CreditActivity credit = StartDriver.nextScreen(home, CreditActivity.class);
        String mallPage = ((WebView) credit.findViewById(R.id.plain_web_view)).getUrl();
        assertEquals(ServerConfig.getInstance().getWebBaseUrl() + "/files/mall.html?page=home", mallPage);
        drawerEntry(drawer, "关于");
        StartDriver.nextScreen(home, AboutActivity.class);
    }

    /**
     * From a first start (consent given at the launcher), with photos cached in an earlier run and
     * an app configured to offer dark mode: the settings that the user centre opens turn push off
     * at the push SDK, clear the photo cache that they measure, and keep the dark mode chosen
     * there for the next start.
     */
    @Test
    public void theSettingsReachThePushSdkClearThePhotosAndKeepDarkMode() throws Exception {
        File photos = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        photos.mkdirs();
        Files.write(new File(photos, "a1b2c3").toPath(), new byte[2048]);
        Activity home = StartDriver.startApp();
        ReaderApplication app = ReaderApplication.getInstace();
        openUserCentre(home);
        home.findViewById(R.id.right_setting).performClick();
        SettingActivity settings = StartDriver.nextScreen(home, SettingActivity.class);

        settings.findViewById(R.id.push_wiperswitch).performClick();
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));

        TextView size = settings.findViewById(R.id.mysetting_clear_tv);
        assertEquals("2KB", size.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settings.findViewById(R.id.btn_setting_clean).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(StartDriver.idleUntil(() -> "0B".contentEquals(size.getText())));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settings.findViewById(R.id.rl_setting_dark).performClick();
        StartDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.dark_mode_tv)).performClick();
        // The app restarts: this process ends before the restart it has asked for, and the next
        // one starts the app anew.
        settings.finish();
        app.onCreate();
        assertTrue(app.isDarkMode);
    }

    /**
     * From the start: the settings' older-mode switch first asks, in a dialog that shows its
     * picture above its words and the button that turns older mode on.
     */
    @Test
    public void theOlderModeSwitchAsksInADialogWithItsPicture() throws Exception {
        Activity home = StartDriver.startApp();
        openUserCentre(home);
        home.findViewById(R.id.right_setting).performClick();
        SettingActivity settings = StartDriver.nextScreen(home, SettingActivity.class);
        settings.findViewById(R.id.older_wiperswitch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        StartDriver.idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("开启长辈模式", ((TextView) asked.findViewById(R.id.start_older_btn)).getText().toString());
        View picture = asked.findViewById(R.id.top_img);
        assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    /**
     * From the start, with the config's other member tab: its creations tab, named by the config,
     * opens the member's creations.
     */
    @Test
    public void theOtherMemberTabsCreationsTabOpensTheMembersCreations() throws Exception {
        Activity home = StartDriver.startApp();
        ReaderApplication.getInstace().configBean.TopNewSetting.bottom_user_center_style = 1;
        signInReader();
        openMemberTab(home);
        // The member swipes the header's tabs to their second page, which holds the creations tab.
        ViewPager pages = home.findViewById(R.id.view_pager);
        assertTrue(pages.isShown() && pages.getHeight() > 0);
        pages.setCurrentItem(1);
        StartDriver.idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int page = 0; page < pages.getChildCount(); page++) {
            GridView tabs = (GridView) pages.getChildAt(page);
            for (int i = 0; i < tabs.getCount(); i++) {
                if ("创作".equals(((HomeTabItem) tabs.getItemAtPosition(i)).getName())) {
                    tabs.performItemClick(null, i, i);
                }
            }
        }
        assertEquals(CreationUserActivity.class.getName(), StartDriver.nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void aNewNicknameIsKeptByTheServer() throws Exception {
        signInReader();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        ((EditText) profile.findViewById(R.id.personal_info_et_nickname)).setText("江城老读者");
        profile.findViewById(R.id.personal_info_confirm).performClick();
        assertTrue(StartDriver.idleUntil(profile::isFinishing));

        // Signed in again, the member gets their profile from the server.
        ReaderApplication.getInstace().LoginOutClearCacheData(profile);
        StartDriver.forgetTaps();
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        assertEquals("江城老读者", ReaderApplication.getInstace().getAccountInfo().getNickName());
    }

    @Test
    public void aSavedArticleIsListedInTheFavourites() throws Exception {
        signInReader();
        // The member saves an article, as an article page's save button does.
        boolean[] saved = {false};
        ShareIntegralManager.getInstance().submitAction("1002", "0", "6", "0", response -> saved[0] = response.isSuccess());
        assertTrue(StartDriver.idleUntil(() -> saved[0]));

        Activity page = Robolectric.buildActivity(MyMemberCenterActivity.class, new Intent().putExtra("mctype", 4)).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("新建地铁线路今日开通试运营")));
    }

    @Test
    public void aBlockedUserIsListedUntilUnblocked() throws Exception {
        signInReader();
        // The member blocks another user, as the share panel's block entry does.
        boolean[] blocked = {false};
        new BindPhoneHelper().blockUser("102", "拉黑", result -> blocked[0] = true);
        assertTrue(StartDriver.idleUntil(() -> blocked[0]));

        Activity page = Robolectric.buildActivity(UserBlockActivity.class, new Intent().putExtra("title", "封禁")).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("江边散步")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        StartDriver.withText(page.getWindow().getDecorView(), "解除屏蔽").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(StartDriver.idleUntil(() -> !StartDriver.visibleTexts(page).contains("江边散步")));

        Activity again = Robolectric.buildActivity(UserBlockActivity.class, new Intent().putExtra("title", "封禁")).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(again).contains("暂无数据")));
    }

    @Test
    public void cancellingTheAccountSignsTheMemberOut() throws Exception {
        signInReader();
        Intent intent = new Intent().putExtra("web_url", "https://h5.newsapp.example/").putExtra("web_title", "注销账号")
                .putExtra("isAccountCancel", true);
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class, intent).setup().get();
        // The cancel page opens for the signed-in member, with a signature over their details.
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(cancel.webView.getUrl()).contains("appAccountCancel?")));
        assertTrue(cancel.webView.getUrl().contains("&uid=101&utype=0&phone=13800000001&"));

        // The page reports the account cancelled.
        cancel.webView.getWebViewClient().shouldOverrideUrlLoading(cancel.webView, "xkyapp://logoutAccount");
        assertTrue(cancel.isFinishing());
        assertNull(ReaderApplication.getInstace().getAccountInfo());
    }

    /**
     * Opens the user centre from the home's left button, as the app does with the jrnsh config.
     */
    public static void openUserCentre(Activity home) throws Exception {
        ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config = true;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(home.findViewById(R.id.rl_left_navagation_menu).performClick());
        StartDriver.idle();
    }

    /** Opens the home's member tab (我的) from the bottom bar. */
    public static void openMemberTab(Activity home) throws Exception {
        View tab = StartDriver.withText(home.findViewById(R.id.ll_home_bottom_navigation_bottom), "我的");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tab.performClick();
        StartDriver.idle();
    }

    /** The shown view with this id in the activity, or null. */
    static View shown(Activity activity, int id) {
        return StartDriver.find(activity.getWindow().getDecorView(), view -> view.getId() == id && view.isShown());
    }

    /** Taps the shown member page's entry with this name. */
    static void tapEntry(Activity home, String name) {
        ListView entries = (ListView) shown(home, R.id.user_center_mlv);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItemAtPosition(i) instanceof HomeTabItem && name.equals(((HomeTabItem) entries.getItemAtPosition(i)).getName())) {
                entries.performItemClick(null, i, i);
            }
        }
    }

    /** Taps the drawer's entry with this title. */
    private static void drawerEntry(ListView drawer, String title) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < drawer.getCount(); i++) {
            if (title.equals(((HomeTabItem) drawer.getItemAtPosition(i)).getTitle())) {
                drawer.performItemClick(null, i, i);
            }
        }
        StartDriver.idle();
    }

}
