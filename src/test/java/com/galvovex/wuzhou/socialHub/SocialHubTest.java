/*
 * Drives the social features against the test server, signed in as reader 101 by default. Tests
 * that act as a circle's owner sign in again as 102. Home tests open the social column through
 * openHub, which waits until both its list fragments exist; rows(...) and postsShown(...) then
 * read the posts' texts from the list adapters. Most tests end by building a fresh activity for
 * the same screen, so each result they check is what the server returns. Follow, join and publish
 * steps each act on a page that is still open.
 */
package com.galvovex.wuzhou.socialHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivityTest;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;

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

import server.AppServer;

/**
 * Social hub: the home's social column lists the posts, and its Follow tab those of the authors
 * followed on a post's page, where following and unfollowing say so; a reporter's link on an
 * article opens the reporter's page. A circle's page lists its posts, a new one too, each opening
 * on its own page; joining it is what the page says next time, and its owner's new notice shows on
 * it. A notice kept as a draft and then published is not offered again as a draft.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialHubTest {

    @Before
    public void signIn() throws Exception {
        StartDriver.startHost();
        // Every test starts signed in as 101. Owner tests switch to 102 afterwards.
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void followingAnAuthorPutsTheirPostOnTheFollowTab() throws Exception {
        // A home with one extra column in the "社圈" style, under the name that openHub looks for.
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\": [" + StartDriver.column(17, 1, "社区", "社圈") + "]}");
        SocialHubPagerFragment hub = openHub(home);
        // Before any follow, the square list already has the post while the follow tab shows its
        // empty view.
        assertTrue(StartDriver.idleUntil(() -> rows(hub.squareFragment).contains("今晨江边十公里。")
                && ((SocialHubListFragment) hub.followFragment).emptyView.isShown()));
        // The create button opens the form under the name that the circles' setting gives it.
        hub.getView().findViewById(R.id.create_social).performClick();
        assertTrue(StartDriver.visibleTexts(StartDriver.nextScreen(home, CreateSocialActivity.class)).contains("创建圈子"));

        ((SocialHubListFragment) hub.squareFragment).listView.performItemClick(null, 0, 0);
        SocialDynamicActivity post = StartDriver.nextScreen(home, SocialDynamicActivity.class);
        // The follow button is part of content the page loads, so the wait covers both its
        // creation and its showing.
        assertTrue(StartDriver.idleUntil(() -> post.findViewById(R.id.follow_tv) != null && post.findViewById(R.id.follow_tv).isShown()));
        TextView follow = post.findViewById(R.id.follow_tv);
        assertEquals("关注", follow.getText().toString());
        // The member reads the post before tapping.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        follow.performClick();
        // The label turns to "已关注" once the follow succeeds, and the toast confirms it.
        assertTrue(StartDriver.idleUntil(() -> "已关注".contentEquals(follow.getText())));
        assertEquals("关注成功", StartDriver.toastText());

        // A second home built from the same intent loads the follow tab again, so the followed
        // author's post must come from the server.
        HomeActivityNew again = Robolectric.buildActivity(HomeActivityNew.class, home.getIntent()).setup().get();
        SocialHubPagerFragment followed = openHub(again);
        assertTrue(StartDriver.idleUntil(() -> rows(followed.followFragment).contains("今晨江边十公里。")));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Taps the same button on the post page, still open, to unfollow. The label and toast must
        // switch back.
        follow.performClick();
        assertTrue(StartDriver.idleUntil(() -> "关注".contentEquals(follow.getText())));
        assertEquals("取消关注成功", StartDriver.toastText());
    }

    @Test
    public void reporterLinkOnAnArticleOpensTheReportersPage() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        View list = NewsViewPagerFragmentTest.openTab(home, "本地", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(list).contains("社区食堂开到家门口")));
        NewsColumnListActivityTest.tapRow(list, "社区食堂开到家门口");
        NewsDetailService.NewsDetailActivity article = StartDriver.nextScreen(home, NewsDetailService.NewsDetailActivity.class);

        // The page's script hands over the reporter that its link names.
        Object page = shadowOf(article.mWebView).getJavascriptInterface("tts_text");
        // Passes the reporter in the JSON form that the page's link hands over: id, name and
        // description.
        page.getClass().getMethod("jumpReportDetail", String.class).invoke(page,
                "{\"reportId\": 202, \"reportName\": \"记者小李\", \"des\": \"文体记者\"}");
        ReporterDataDetailActivity reporter = StartDriver.nextScreen(article, ReporterDataDetailActivity.class);
        StartDriver.idle();
        assertTrue(StartDriver.visibleTexts(reporter).containsAll(List.of("记者小李", "文体记者")));
        // The reporter page's input_to_me control must be showing.
        assertTrue(reporter.input_to_me.isShown());
    }

    /** Opens 首页's social column, and answers its page once both its lists are made. */
    private static SocialHubPagerFragment openHub(HomeActivityNew home) throws InterruptedException {
        SocialHubPagerFragment hub = NewsViewPagerFragmentTest.openTab(home, "社区", SocialHubPagerFragment.class);
        // The follow list is made after the square one, so a non-null followFragment means both
        // exist.
        assertTrue(StartDriver.idleUntil(() -> hub.followFragment != null));
        return hub;
    }

    /** The texts of the rows that a post list's adapter holds. */
    private static String rows(androidx.fragment.app.Fragment list) {
        StringBuilder texts = new StringBuilder();
        SocialHubListFragment posts = (SocialHubListFragment) list;
        // Before the list view exists, the result is an empty string, not an exception.
        ListAdapter adapter = posts.listView == null ? null : posts.listView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Inflates a fresh row view for each adapter position, so rows off screen are counted
            // too. The texts are joined without a separator, so callers test with contains.
            texts.append(StartDriver.textsOf(adapter.getView(i, null, posts.listView)));
        }
        return texts.toString();
    }

    @Test
    public void circlePageListsPostsAndJoinsTheCircle() throws Exception {
        // No component is set; buildActivity fills it in. "aid" picks circle 8101.
        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView title = circle.findViewById(R.id.title1);
        TextView join = circle.findViewById(R.id.follow_state_tv);
        // Member 101 sees the circle's name and the "加入" button, since 101 has not joined.
        assertTrue(StartDriver.idleUntil(() -> "跑步爱好者".contentEquals(title.getText()) && "加入".contentEquals(join.getText())));
        assertTrue(StartDriver.idleUntil(() -> postsShown(circle).contains("今晨江边十公里。")));

        circle.findViewById(R.id.follow_layout).performClick();
        // The button turns to "已加入" once the join succeeds.
        assertTrue(StartDriver.idleUntil(() -> "已加入".contentEquals(join.getText())));

        SocialDetailsActivity again = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView joined = again.findViewById(R.id.follow_state_tv);
        // A new page for the same circle must show the joined state, which it can only learn from
        // the server.
        assertTrue(StartDriver.idleUntil(() -> "已加入".contentEquals(joined.getText())));
        assertEquals("已加入", joined.getText().toString());
    }

    @Test
    public void ownerPublishesNoticeShownOnCirclePage() throws Exception {
        // The seed's member 102 made circle 8101.
        StartDriver.signIn(StartDriver.READER_102);
        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView button = circle.findViewById(R.id.follow_state_tv);
        // Member 102 owns the circle, so the same button reads "发公告" instead of a join.
        assertTrue(StartDriver.idleUntil(() -> "发公告".contentEquals(button.getText())));
        circle.findViewById(R.id.follow_layout).performClick();
        PublishSocialNoticeActivity notice = StartDriver.nextScreen(circle, PublishSocialNoticeActivity.class);
        ((TextView) notice.findViewById(R.id.title)).setText("周日晨跑改到七点");
        // The content row opens a separate editor. Its submit must come before the notice's own
        // save.
        notice.findViewById(R.id.content_layout).performClick();
        ArticalPublishContentActivity2 editor = StartDriver.nextScreen(notice, ArticalPublishContentActivity2.class);
        ((TextView) editor.findViewById(R.id.plain_form_content)).setText("江边集合，不见不散。");
        editor.findViewById(R.id.plain_form_submit).performClick();
        notice.findViewById(R.id.baoliao_save).performClick();
        // The notice form finishes only once the publish succeeds.
        assertTrue(StartDriver.idleUntil(notice::isFinishing));

        SocialDetailsActivity again = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView shown = again.findViewById(R.id.notice_tv);
        // A fresh circle page must show the new notice's title in its notice field.
        assertTrue(StartDriver.idleUntil(() -> "周日晨跑改到七点".contentEquals(shown.getText())));
    }

    @Test
    public void publishedDraftIsNotOfferedAgain() throws Exception {
        StartDriver.signIn(StartDriver.READER_102);
        Intent intent = new Intent().putExtra("aid", "8101");
        PublishSocialNoticeActivity notice = Robolectric.buildActivity(PublishSocialNoticeActivity.class, intent).setup().get();
        ((TextView) notice.findViewById(R.id.title)).setText("周日晨跑改到七点");
        notice.findViewById(R.id.content_layout).performClick();
        ArticalPublishContentActivity2 editor = StartDriver.nextScreen(notice, ArticalPublishContentActivity2.class);
        ((TextView) editor.findViewById(R.id.plain_form_content)).setText("江边集合，不见不散。");
        editor.findViewById(R.id.plain_form_submit).performClick();
        // Going back with content entered brings up a dialog; its edit_save button keeps the form
        // as a draft.
        notice.findViewById(R.id.img_left_navagation_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_save).performClick();

        PublishSocialNoticeActivity draft = Robolectric.buildActivity(PublishSocialNoticeActivity.class, intent).setup().get();
        // A new form for the same circle comes up with the draft's title filled in.
        assertEquals("周日晨跑改到七点", ((TextView) draft.findViewById(R.id.title)).getText().toString());
        draft.findViewById(R.id.baoliao_save).performClick();
        assertTrue(StartDriver.idleUntil(draft::isFinishing));

        PublishSocialNoticeActivity next = Robolectric.buildActivity(PublishSocialNoticeActivity.class, intent).setup().get();
        // After the draft is published, the next form starts with an empty title.
        assertEquals("", ((TextView) next.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void postOpensFromCirclePageWithItsText() throws Exception {
        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> postsShown(circle).contains("今晨江边十公里。")));
        // The post list sits in a SocialHubPagerFragment inside the circle page. Every such pager
        // whose square list exists gets a tap on its first row.
        for (androidx.fragment.app.Fragment pager : circle.getSupportFragmentManager().getFragments()) {
            if (pager instanceof SocialHubPagerFragment && ((SocialHubPagerFragment) pager).squareFragment != null) {
                ((SocialHubListFragment) ((SocialHubPagerFragment) pager).squareFragment).listView.performItemClick(null, 0, 0);
            }
        }
        SocialDynamicActivity post = StartDriver.nextScreen(circle, SocialDynamicActivity.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(post).contains("今晨江边十公里。")));
        // The post page shows the post's text and its author's name.
        assertTrue(StartDriver.visibleTexts(post).contains("江边散步"));
    }

    @Test
    public void publishedPostIsListedOnCirclePage() throws Exception {
        // The extras the circle page puts for its publish button.
        Intent publish = new Intent().putExtra("aid", "8101").putExtra("name", "跑步爱好者");
        PublishDynamicSocialActivity form = Robolectric.buildActivity(PublishDynamicSocialActivity.class, publish).setup().get();
        // The submit button's text colour is the form's dialogColor.
        assertEquals(form.dialogColor, ((TextView) form.findViewById(R.id.plain_form_submit)).getCurrentTextColor());
        ((TextView) form.findViewById(R.id.plain_form_content)).setText("晚上江边五公里。");
        form.findViewById(R.id.plain_form_submit).performClick();
        // The form finishes once the post is accepted. The circle page built next must list it.
        assertTrue(StartDriver.idleUntil(form::isFinishing));

        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> postsShown(circle).contains("晚上江边五公里。")));
    }

    /** The texts of the rows that the circle's post list shows. */
    private static String postsShown(SocialDetailsActivity circle) {
        StringBuilder texts = new StringBuilder();
        // Adds the rows of every SocialHubPagerFragment whose square list exists. Before one is
        // made, the result is empty and the callers' waits keep polling.
        for (androidx.fragment.app.Fragment pager : circle.getSupportFragmentManager().getFragments()) {
            if (pager instanceof SocialHubPagerFragment && ((SocialHubPagerFragment) pager).squareFragment != null) {
                texts.append(rows(((SocialHubPagerFragment) pager).squareFragment));
            }
        }
        return texts.toString();
    }
}
