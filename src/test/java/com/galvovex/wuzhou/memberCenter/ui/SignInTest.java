package com.galvovex.wuzhou.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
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

import java.time.Duration;
import java.util.List;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ClickGuard;
import server.AppServer;

/** Sign-in: signing in with mobile and password against the server's stored password, and registering with the SMS code (a number of any length). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void passwordLoginSignsInTheStoredMember() throws Exception {
        NewLoginActivity login = signIn("13800000001", "secret123");

        assertTrue(StartDriver.idleUntil(login::isFinishing));
        assertTrue(AppFlags.isLogin);
        Account account = new Gson().fromJson(AppPrefs.get(RuntimeEnvironment.getApplication()).getAsString("login"), Account.class);
        assertEquals(101, account.getUid());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        NewLoginActivity login = signIn("13800000001", "secret124");

        assertTrue(StartDriver.idleUntil(() -> "密码错误".equals(StartDriver.toastText())));
        assertFalse(AppFlags.isLogin);
        assertFalse(login.isFinishing());
    }

    /**
     * From the start: a new number registers from the member tab's login entry (the terms agreed
     * on the way); the tab shows the new member, then follows their sign-out in the settings and
     * their sign-in by password.
     */
    @Test
    public void aNewMemberRegistersFromTheMemberTabWhichFollowsTheirSignOutAndIn() throws Exception {
        Activity home = StartDriver.startApp();
        MemberCentreTest.openMemberTab(home);
        TextView name = home.findViewById(R.id.user_header_nickname);
        home.findViewById(R.id.user_header_login_tv).performClick();
        NewLoginActivity login = StartDriver.nextScreen(home, NewLoginActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.findViewById(R.id.btn_regist).performClick();
        // The member reads the terms before agreeing.
        StartDriver.idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        NewRegisterActivity2 register = register(StartDriver.nextScreen(login, NewRegisterActivity2.class), "13912345678", "abc12345", "");

        assertTrue(StartDriver.idleUntil(() -> register.isFinishing() && login.isFinishing()));
        assertTrue(name.isShown());
        assertEquals("城市新闻5678", name.getText().toString());

        MemberCentreTest.tapEntry(home, "设置");
        SettingActivity settings = StartDriver.nextScreen(home, SettingActivity.class);
        // Each row says what it sets; the dark-mode row shows, as the config's switch asks.
        List<String> rows = StartDriver.visibleTexts(settings);
        assertTrue(rows.toString(), rows.containsAll(List.of("清除缓存", "退出登录")));
        assertTrue(settings.findViewById(R.id.rl_setting_dark).isShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settings.findViewById(R.id.setting_logout_tv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StartDriver.idle();
        assertFalse(name.isShown());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.findViewById(R.id.user_header_login_tv).performClick();
        NewLoginActivity again = signIn(StartDriver.nextScreen(home, NewLoginActivity.class), "13912345678", "abc12345");
        assertTrue(StartDriver.idleUntil(again::isFinishing));
        assertTrue(name.isShown());
        assertEquals("城市新闻5678", name.getText().toString());
    }

    /**
     * The tap guard: every check of one tap passes while the tap is handled; another tap within
     * the interval is refused, one after it accepted.
     */
    @Test
    public void theTapGuardPassesEachCheckOfOneTapAndRefusesAnotherTooSoon() {
        assertFalse(ClickGuard.isFastClick());
        assertFalse(ClickGuard.isFastClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ClickGuard.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(ClickGuard.isFastClick());
    }

    @Test
    public void aPasswordIsResetForAMainlandNumberPickedFromTheCountryList() throws Exception {
        ReaderApplication.getInstace().isAgreePrivacy = true;
        Intent intent = new Intent().putExtra("isForgetOrRegist", 2).putExtra("forgetPhone", "");
        NewRegisterActivity2 reset = Robolectric.buildActivity(NewRegisterActivity2.class, intent).setup().get();
        reset.findViewById(R.id.tv_login_country_code).performClick();
        CountryCodeChoiceActivity countries = StartDriver.nextScreen(reset, CountryCodeChoiceActivity.class);
        ListView list = (ListView) ((ViewGroup) countries.findViewById(R.id.fl_fragment_container)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The reset form asks for the new password once, and for no invite code.
        assertFalse(reset.findViewById(R.id.edt_regist_pwd_two).isShown());
        assertFalse(reset.findViewById(R.id.edt_regist_shareto_code).isShown());
        register(reset, "13800000001", "newpass99", "");
        assertTrue(StartDriver.idleUntil(reset::isFinishing));

        StartDriver.forgetTaps();
        NewLoginActivity login = signIn("13800000001", "newpass99");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
    }

    /** A number of fewer than four digits goes to the server to register, which answers. */
    @Test
    public void aShortNumberIsSentToRegisterAndTheServersAnswerShown() throws Exception {
        ReaderApplication.getInstace().isAgreePrivacy = true;
        Intent intent = new Intent().putExtra("isForgetOrRegist", 0).putExtra("otherID", "");
        NewRegisterActivity2 register = Robolectric.buildActivity(NewRegisterActivity2.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.edit_phone_num)).setText("139");
        ((EditText) register.findViewById(R.id.edt_regist_code)).setText("123456");
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("abc12345");
        ((EditText) register.findViewById(R.id.edt_regist_pwd_two)).setText("abc12345");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        register.findViewById(R.id.btn_regist).performClick();

        assertTrue(StartDriver.idleUntil(() -> "验证码错误".equals(StartDriver.toastText())));
    }

    @Test
    public void aVerifiedResidentGoesOnToRegisterWithTheirId() throws Exception {
        Intent intent = new Intent().putExtra("isForgetOrRegist", 0).putExtra("need_login_into_app", false);
        UserInfoVerifyActivity verify = Robolectric.buildActivity(UserInfoVerifyActivity.class, intent).setup().get();
        assertEquals(Color.WHITE, ((TextView) verify.findViewById(R.id.btn_user_info_verify)).getCurrentTextColor());
        ((EditText) verify.findViewById(R.id.edit_verify_pwd)).setText("V20260001");
        ((EditText) verify.findViewById(R.id.edit_verify_name)).setText("张三");
        verify.findViewById(R.id.btn_user_info_verify).performClick();

        assertTrue(StartDriver.idleUntil(verify::isFinishing));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals("B9001", next.getStringExtra("otherID"));
    }

    /**
     * Registers on the register screen as the login screen opens it: asks for the SMS code, solves
     * the slider, types the code the server sent, the password and a friend's invite code.
     */
    public static NewRegisterActivity2 register(String mobile, String password, String inviteCode) throws Exception {
        ReaderApplication.getInstace().isAgreePrivacy = true;
        Intent intent = new Intent().putExtra("isForgetOrRegist", 0).putExtra("otherID", "");
        return register(Robolectric.buildActivity(NewRegisterActivity2.class, intent).setup().get(), mobile, password, inviteCode);
    }

    /** Registers on the open register screen, as register(mobile, password, inviteCode) does. */
    public static NewRegisterActivity2 register(NewRegisterActivity2 register, String mobile, String password, String inviteCode) throws Exception {
        ((EditText) register.findViewById(R.id.edit_phone_num)).setText(mobile);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        register.findViewById(R.id.layout_get_code).performClick();
        // The slider page in the dialog reports the solved slider.
        WebView slider = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        Object page = shadowOf((android.webkit.WebView) slider.getView()).getJavascriptInterface("messageHandlers");
        page.getClass().getMethod("getSlideData", String.class).invoke(page, "{\"csessionid\":\"c1\",\"nc_token\":\"t1\",\"scenenc\":\"register\",\"sig\":\"s1\"}");
        assertTrue(StartDriver.idleUntil(() -> AppServer.smsCode(mobile) != null));

        // The member reads the code and types it in, a few seconds later.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ((EditText) register.findViewById(R.id.edt_regist_code)).setText(AppServer.smsCode(mobile));
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText(password);
        ((EditText) register.findViewById(R.id.edt_regist_pwd_two)).setText(password);
        ((EditText) register.findViewById(R.id.edt_regist_shareto_code)).setText(inviteCode);
        register.findViewById(R.id.btn_regist).performClick();
        return register;
    }

    /** Opens the login screen, agrees to the terms, types mobile and password and taps login. */
    public static NewLoginActivity signIn(String mobile, String password) throws Exception {
        return signIn(Robolectric.buildActivity(NewLoginActivity.class, new Intent()).setup().get(), mobile, password);
    }

    /** On the open login screen, agrees to the terms, types mobile and password and taps login. */
    public static NewLoginActivity signIn(NewLoginActivity login, String mobile, String password) throws Exception {
        login.findViewById(R.id.img_checkbox).performClick();
        StartDriver.idle();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        // Typing takes the member a few seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
