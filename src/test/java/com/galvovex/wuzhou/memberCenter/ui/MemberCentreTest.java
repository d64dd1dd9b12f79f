package com.galvovex.wuzhou.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.AccountCancelActivity;
import com.galvovex.wuzhou.systemMsg.UserBlockActivity;
import com.galvovex.wuzhou.userCenter.UserCenterActivity;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ShareIntegralManager;
import server.AppServer;

/** Job 8: the member centre's pages, for a member signed in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // The server's config, as the launcher loads it, and its theme colour, as the home screen applies it.
        ReaderApplication app = ReaderApplication.getInstace();
        CacheManager.getInstance().loadConfig(null);
        assertTrue(StartDriver.idleUntil(() -> app.configresponse != null));
        app.themeColor = app.configresponse.theme.themeColor;
        EventBus.getDefault().removeAllStickyEvents();
        AppFlags.reset();
        SignInTest.forgetTaps();
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void memberPageShowsTheMemberAndOpensTheirComments() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
        StartDriver.idle();
        List<String> shown = StartDriver.visibleTexts(centre.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("城市读者"));

        // The member looks the page over before tapping an entry.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        centre.findViewById(R.id.my_comment_layout).performClick();
        Intent next;
        do {
            next = shadowOf(centre).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        Activity page = Robolectric.buildActivity(MyMemberCenterActivity.class, next).setup().get();

        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page.getWindow().getDecorView()).contains("参加了，跑得很开心！")));
    }

    @Test
    public void loggingOutInTheSettingsSignsTheMemberPageOut() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // Each row says what it sets; the dark-mode row waits for the config's switch.
        List<String> rows = StartDriver.visibleTexts(settings.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.containsAll(List.of("清除缓存", "退出登录")));
        assertFalse(settings.findViewById(R.id.rl_setting_dark).isShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settings.findViewById(R.id.setting_logout_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StartDriver.idle();

        assertTrue(settings.isFinishing());
        assertNull(ReaderApplication.getInstace().getAccountInfo());
        TextView name = centre.findViewById(R.id.user_header_name_tv);
        assertEquals(centre.getString(R.string.login_zhuan_jifen), name.getText().toString());
    }

    @Test
    public void aNewNicknameIsKeptByTheServer() throws Exception {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        ((EditText) profile.findViewById(R.id.personal_info_et_nickname)).setText("江城老读者");
        profile.findViewById(R.id.personal_info_confirm).performClick();
        assertTrue(StartDriver.idleUntil(profile::isFinishing));

        // Signed in again, the member gets their profile from the server.
        ReaderApplication.getInstace().LoginOutClearCacheData(profile);
        SignInTest.forgetTaps();
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        assertEquals("江城老读者", ReaderApplication.getInstace().getAccountInfo().getNickName());
    }

    @Test
    public void aSavedArticleIsListedInTheFavourites() throws Exception {
        // The member saves an article, as an article page's save button does.
        boolean[] saved = {false};
        ShareIntegralManager.getInstance().submitAction("1002", "0", "6", "0", response -> saved[0] = response.isSuccess());
        assertTrue(StartDriver.idleUntil(() -> saved[0]));

        Activity page = Robolectric.buildActivity(MyMemberCenterActivity.class, new Intent().putExtra("mctype", 4)).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page.getWindow().getDecorView()).contains("新建地铁线路今日开通试运营")));
    }

    @Test
    public void aBlockedUserIsListedUntilUnblocked() throws Exception {
        // The member blocks another user, as the share panel's block entry does.
        boolean[] blocked = {false};
        new BindPhoneHelper().blockUser("102", "拉黑", result -> blocked[0] = true);
        assertTrue(StartDriver.idleUntil(() -> blocked[0]));

        Activity page = Robolectric.buildActivity(UserBlockActivity.class, new Intent().putExtra("title", "封禁")).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page.getWindow().getDecorView()).contains("102")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        withText(page.getWindow().getDecorView(), "解除屏蔽").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(StartDriver.idleUntil(() -> !StartDriver.visibleTexts(page.getWindow().getDecorView()).contains("102")));

        Activity again = Robolectric.buildActivity(UserBlockActivity.class, new Intent().putExtra("title", "封禁")).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(again.getWindow().getDecorView()).contains("暂无数据")));
    }

    @Test
    public void cancellingTheAccountSignsTheMemberOut() throws Exception {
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

    /** The shown text view with this text under view, or null. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
