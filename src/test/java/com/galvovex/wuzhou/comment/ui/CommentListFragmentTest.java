package com.galvovex.wuzhou.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailActivityTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.AppServer;

/**
 * Comments: from the article page, the list shows the server's comments and takes a new one, a
 * reply and a praise, and 我的评论 lists the new one under its article; a guest is sent to the login
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void postReplyAndPraise() throws Exception {
        // Member 101 of the seed, stored as the login screen stores it.
        StartDriver.signIn(StartDriver.READER_101);
        NewsDetailService.NewsDetailActivity article = openArticle();
        article.commontBtn.performClick();
        CommentActivity page = StartDriver.nextScreen(article, CommentActivity.class);
        View root = page.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("参加了，跑得很开心！")));

        // The publish button opened the page with the input up.
        send(ShadowDialog.getLatestDialog(), "终点的志愿者很热情");
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("终点的志愿者很热情")));

        tap(row(root, "终点的志愿者很热情"));
        send(ShadowDialog.getLatestDialog(), "一起报名吧");
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("一起报名吧")));
        // The reply quotes the comment it answers.
        assertTrue(StartDriver.visibleTexts(row(root, "一起报名吧")).contains("终点的志愿者很热情"));

        // The hot comment 2001 has five praises; praising it shows the server's new count.
        View praised = row(root, "参加了，跑得很开心！");
        praised.findViewById(R.id.comment_prise_ll).performClick();
        TextView count = praised.findViewById(R.id.newcomment_great_count);
        assertTrue(StartDriver.idleUntil(() -> "6".contentEquals(count.getText())));

        // 我的评论 lists the new comment under the article's title.
        Activity mine = Robolectric.buildActivity(MyMemberCenterActivity.class, new Intent().putExtra("mctype", 1)).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(mine).contains("终点的志愿者很热情")));
        assertTrue(StartDriver.visibleTexts(StartDriver.rowOf(mine.findViewById(R.id.lv_member_center_mycomment), "终点的志愿者很热情"))
                .contains("城市举办春季马拉松，两万人参赛"));
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        NewsDetailService.NewsDetailActivity article = openArticle();
        article.commontBtn.performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    /** Article 1001 of the seed, opened as a column list opens it; it has two comments. */
    private static NewsDetailService.NewsDetailActivity openArticle() throws Exception {
        return NewsDetailActivityTest.openArticle("1001", "城市举办春季马拉松，两万人参赛");
    }

    /** A tap after a pause, as a user makes it: the app drops taps that follow each other too fast. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static void send(Dialog sheet, String text) {
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText(text);
        sheet.findViewById(R.id.comment_btn_right).performClick();
    }

    /** The comment list's row that shows text. */
    private static View row(View root, String text) {
        return StartDriver.rowOf(root.findViewById(R.id.comment_list), text);
    }
}
