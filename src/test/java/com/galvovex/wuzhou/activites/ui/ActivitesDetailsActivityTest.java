/*
 * Exercises the activity pages against a local AppServer that is started before each test and
 * stopped after it, with member 101 already signed in through StartDriver. Each test builds its
 * screen with Robolectric from the extras that screen's opener would put. It then waits with
 * StartDriver.idleUntil until the server's answer reaches the views, and only then taps. A screen
 * reached by a tap is read from the shadow's next started intent, or built from that intent by
 * StartDriver.nextScreen.
 */
package com.galvovex.wuzhou.activites.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.ActivityViewCaseActivity;
import com.galvovex.wuzhou.home.ui.ViewPagerListActivity;
import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;
import com.galvovex.wuzhou.memberCenter.ui.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import cn.talrolor.city.AppFlags;
import server.AppServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;


/**
 * Activities: an activities column lists each group's activities; the member's sign-ups are listed
 * and open their detail page; the detail page shows the member's sign-up, cancelling it changes
 * the button, an ended activity takes no sign-up, and a guest signing up signs in, fills the sign-up
 * form and comes back to the page signed up.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitesDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // Member 101 of the seed, signed up for activity 4001, stored as the login screen stores it.
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void tearDown() {
        // Stopping the server here means no test finds the previous test's server still answering.
        AppServer.stop();
    }

    @Test
    public void columnListsItsGroupsActivities() throws Exception {
        // The column is built by hand with only an id and a name. The same id is passed again as
        // thisAttID and the same name as theParentColumnName.
        NewColumn column = new NewColumn();
        column.columnID = 16;
        column.columnName = "活动";
        Intent intent = new Intent().putExtra("column", column).putExtra("thisAttID", 16).putExtra("theParentColumnName", "活动");
        ActivityViewCaseActivity page = Robolectric.buildActivity(ActivityViewCaseActivity.class, intent).setup().get();
        // The group lists load from the server after setup, so the test waits for one activity
        // title to be drawn. Only then does it check the two labels "文化" and "亲子".
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("周末亲子植树活动")));
        assertTrue(StartDriver.visibleTexts(page).containsAll(Arrays.asList("文化", "亲子")));
        // One page for each group, each listing the group's activities only.
        List<Fragment> groups = page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        // The first fragment is the page's pager fragment, and its child fragments are the group
        // pages in order. Each title is followed by its time, so the first group yields four
        // texts: two activities, the older one first.
        assertEquals(Arrays.asList("去年的春季诗会", "2025-04-01 14:00:00", "读书分享会", "2026-12-22 14:00:00"),
                StartDriver.visibleTexts(groups.get(0).getView()));
        // The second group holds only "周末亲子植树活动", the activity member 101 signed up for.
        assertEquals(Arrays.asList("周末亲子植树活动", "2026-12-20 09:00:00"), StartDriver.visibleTexts(groups.get(1).getView()));
    }

    @Test
    public void mySignUpsOpenTheirDetail() throws Exception {
        // The extras the member's interaction page puts for "my activities".
        Intent intent = new Intent().putExtra("columnName", "我的活动").putExtra(ViewPagerListActivity.PAGETYPE, 1);
        ViewPagerListActivity mine = Robolectric.buildActivity(ViewPagerListActivity.class, intent).setup().get();
        // Only the member's sign-ups are listed. "读书分享会" is on the server, but the member is not
        // signed up for it, so it must not appear.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(mine).contains("周末亲子植树活动")));
        assertFalse(StartDriver.visibleTexts(mine).contains("读书分享会"));

        ListView list = mine.findViewById(R.id.plain_list_view);
        // performItemClick with position 0 and id 0 calls the list's item listener just as a tap
        // on the first row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric records the started intent instead of opening the screen. The detail id
        // therefore arrives as the string extra "4001", not as a number.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivitesDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4001", detail.getStringExtra("activites_fileid"));
    }

    @Test
    public void endedActivityTakesNoSignUp() throws Exception {
        // Activity 4003 has ended, so once loaded the button reads "活动已结束".
        Intent intent = new Intent().putExtra("activites_fileid", "4003").putExtra("activites_ismine", "0");
        ActivitesDetailsActivity activity = Robolectric.buildActivity(ActivitesDetailsActivity.class, intent).setup().get();
        TextView signUp = activity.findViewById(R.id.tv_sign_up);
        assertTrue(StartDriver.idleUntil(() -> "活动已结束".contentEquals(signUp.getText())));

        signUp.performClick();
        StartDriver.idle();
        // A tap on the ended activity's button starts no screen and shows no dialog at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelSignUp() throws Exception {
        Intent intent = new Intent().putExtra("activites_fileid", "4001").putExtra("activites_activeListType", 0)
                .putExtra("activites_ismine", "0").putExtra("activites_columnName", "活动");
        ActivitesDetailsActivity activity = Robolectric.buildActivity(ActivitesDetailsActivity.class, intent).setup().get();
        TextView signUp = activity.findViewById(R.id.tv_sign_up);
        // Member 101 is signed up for 4001, so after loading the button offers "取消报名" and the
        // bottom bar is visible.
        assertTrue(StartDriver.idleUntil(() -> "取消报名".contentEquals(signUp.getText())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        // The page of the activity is on the server's web address.
        String detail = activity.webView.getUrl();
        assertTrue(detail, detail.startsWith(AppServer.baseUrl().replace("/api", "/activeInfo/4001_site.html?")));

        signUp.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StartDriver.visibleTexts(confirm.getWindow().getDecorView()).contains("取消"));
        // The confirm dialog contains "取消"; its ok button sends the cancellation to the server.
        confirm.findViewById(R.id.ok).performClick();
        assertTrue(StartDriver.idleUntil(() -> !"取消报名".contentEquals(signUp.getText())));
        // A non-empty label proves the button was relabelled after the cancellation, not cleared.
        assertNotEquals("", signUp.getText().toString());
    }

    /** A member signed in on the login screen comments on an activity. */
    @Test
    public void aMemberSignedInOnTheLoginScreenComments() throws Exception {
        // This signs in through the real login screen with the seed member's phone and password,
        // instead of the stored sign-in from setUp.
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        // The login screen finishes once the sign-in has succeeded, which marks it done.
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        Intent intent = new Intent().putExtra("activites_fileid", "4001").putExtra("activites_activeListType", 0)
                .putExtra("activites_ismine", "0").putExtra("activites_columnName", "活动");
        ActivitesDetailsActivity activity = Robolectric.buildActivity(ActivitesDetailsActivity.class, intent).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The comment tap opens a sheet dialog. Its text field is filled and its right button
        // posts the comment.
        activity.findViewById(R.id.left_comment).performClick();
        assertTrue(StartDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("植树那天我也去");
        sheet.findViewById(R.id.comment_btn_right).performClick();

        // Success is judged by the toast text, compared with the app's commit_success_noAudit
        // resource rather than a literal.
        assertTrue(StartDriver.idleUntil(() -> activity.getString(R.string.commit_success_noAudit).equals(StartDriver.toastText())));
    }

    @Test
    public void aGuestSignsUpThroughTheLoginAndTheForm() throws Exception {
        // Clearing the flag makes the page treat the user as a guest, in spite of the sign-in done
        // in setUp.
        AppFlags.isLogin = false;
        Intent intent = new Intent().putExtra("activites_fileid", "4002").putExtra("activites_activeListType", 0)
                .putExtra("activites_ismine", "0").putExtra("activites_columnName", "活动");
        // The controller is kept so the page can later be paused and resumed, as happens when the
        // login screen covers it and then leaves.
        ActivityController<ActivitesDetailsActivity> shown = Robolectric.buildActivity(ActivitesDetailsActivity.class, intent).setup();
        ActivitesDetailsActivity activity = shown.get();
        TextView signUp = activity.findViewById(R.id.tv_sign_up);
        assertTrue(StartDriver.idleUntil(() -> "我要报名".contentEquals(signUp.getText())));

        signUp.performClick();
        // nextScreen builds the login screen from the intent the sign-up tap started, and signIn
        // fills and submits it.
        NewLoginActivity login = SignInTest.signIn(StartDriver.nextScreen(activity, NewLoginActivity.class), "13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        // Back on the page, the sign-up goes on to the form.
        shown.pause().resume();
        // After the resume, the page carries the pending sign-up on to the form screen.
        ActivitesPostDetailsActivity page = StartDriver.nextScreen(activity, ActivitesPostDetailsActivity.class);
        assertEquals("报名信息", ((TextView) page.findViewById(R.id.tv_home_title)).getText().toString());
        String address = page.webView.getUrl();
        assertTrue(address, address.startsWith(AppServer.baseUrl().replace("/api", "/activeSub/4002_site.html?")));

        // Submit asks the page to post its form; the page posts it to its address and tells the app.
        page.findViewById(R.id.baoliao_save).performClick();
        android.webkit.WebView web = (android.webkit.WebView) page.webView.getView();
        // The save button loads javascript:activeSubmit() into the web view. Robolectric's web
        // view does not run script, so the next two lines do what the page itself would.
        assertEquals("javascript:activeSubmit()", shadowOf(web).getLastLoadedUrl());
        // The form is posted straight to the page's own address, as the page's script would post
        // it.
        StartDriver.post(address, "userName=" + java.net.URLEncoder.encode("城市读者", "UTF-8") + "&phone=13800000001");
        ((ActivitesPostDetailsActivity.ActivitesJsBridge) shadowOf(web).getJavascriptInterface("activites_app")).submitSuccess(true);
        StartDriver.idle();
        assertEquals("报名详情", ((TextView) page.findViewById(R.id.tv_home_title)).getText().toString());

        shown.pause().resume();
        // After the second resume, the button reflects the sign-up the server now holds for the
        // member.
        assertTrue(StartDriver.idleUntil(() -> "取消报名".contentEquals(signUp.getText())));
    }
}
