package com.galvovex.wuzhou.socialHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;


/**
 * Social hub: the home's social column lists the posts, and its Follow tab those of the authors
 * followed on a post's page; a reporter's link on an article opens the reporter's page. A circle's
 * page lists its posts, a new one too, each opening on its own page; joining it is what the page
 * says next time, and its owner's new notice shows on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialHubTest {

    @Before
    public void signIn() throws Exception {
        StartDriver.startHost();
        ReaderApplication app = ReaderApplication.getInstace();
        app.isAgreePrivacy = true;
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void stopServer() {
        StartDriver.stopHost();
    }

    @Test
    public void followingAnAuthorPutsTheirPostOnTheFollowTab() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\": [{\"columnID\": 17, \"parentID\": 1,"
                + " \"columnName\": \"社区\", \"columnStyle\": \"社圈\", \"version\": \"1\", \"keyword\": \"\", \"isHide\": 0,"
                + " \"topCount\": 0, \"description\": \"\", \"linkUrl\": \"\", \"channelType\": \"0\", \"fullColumn\": \"社区\"}]}");
        SocialHubPagerFragment hub = openHub(home);
        assertTrue(StartDriver.idleUntil(() -> rows(hub.squareFragment).contains("今晨江边十公里。")
                && ((SocialHubListFragment) hub.followFragment).emptyView.isShown()));

        ((SocialHubListFragment) hub.squareFragment).listView.performItemClick(null, 0, 0);
        SocialDynamicActivity post = Robolectric.buildActivity(SocialDynamicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(StartDriver.idleUntil(() -> post.findViewById(R.id.follow_tv) != null && post.findViewById(R.id.follow_tv).isShown()));
        TextView follow = post.findViewById(R.id.follow_tv);
        assertEquals("关注", follow.getText().toString());
        // The member reads the post before tapping.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        follow.performClick();
        assertTrue(StartDriver.idleUntil(() -> "已关注".contentEquals(follow.getText())));

        HomeActivityNew again = Robolectric.buildActivity(HomeActivityNew.class, home.getIntent()).setup().get();
        SocialHubPagerFragment followed = openHub(again);
        assertTrue(StartDriver.idleUntil(() -> rows(followed.followFragment).contains("今晨江边十公里。")));
    }

    @Test
    public void reporterLinkOnAnArticleOpensTheReportersPage() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "首页");
        assertTrue(StartDriver.idleUntil(() -> home.getCurrentNewsViewPagerFragment().getCurrentFragment() != null
                && NewsColumnListActivityTest.findList(home.getCurrentNewsViewPagerFragment().getCurrentFragment().getView()).getCount() > 0));
        ListView articles = NewsColumnListActivityTest.findList(home.getCurrentNewsViewPagerFragment().getCurrentFragment().getView());
        articles.performItemClick(null, 0, 0);
        NewsDetailService.NewsDetailActivity article = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The page's script hands over the reporter that its link names.
        Object page = shadowOf(article.mWebView).getJavascriptInterface("tts_text");
        page.getClass().getMethod("jumpReportDetail", String.class).invoke(page,
                "{\"reportId\": 202, \"reportName\": \"记者小李\", \"des\": \"文体记者\"}");
        ReporterDataDetailActivity reporter = Robolectric.buildActivity(ReporterDataDetailActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        StartDriver.idle();
        assertTrue(StartDriver.visibleTexts(reporter.getWindow().getDecorView()).containsAll(List.of("记者小李", "文体记者")));
        assertTrue(reporter.input_to_me.isShown());
    }

    /** Opens 首页's social column, and answers its page once both its lists are made. */
    private static SocialHubPagerFragment openHub(HomeActivityNew home) throws InterruptedException {
        SocialHubPagerFragment hub = NewsViewPagerFragmentTest.openTab(home, "社区", SocialHubPagerFragment.class);
        assertTrue(StartDriver.idleUntil(() -> hub.followFragment != null));
        return hub;
    }

    /** The texts of the rows that a post list's adapter holds. */
    private static String rows(androidx.fragment.app.Fragment list) {
        StringBuilder texts = new StringBuilder();
        SocialHubListFragment posts = (SocialHubListFragment) list;
        ListAdapter adapter = posts.listView == null ? null : posts.listView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.append(textsOf(adapter.getView(i, null, posts.listView)));
        }
        return texts.toString();
    }

    @Test
    public void circlePageListsPostsAndJoinsTheCircle() throws Exception {
        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView title = circle.findViewById(R.id.title1);
        TextView join = circle.findViewById(R.id.follow_state_tv);
        assertTrue(StartDriver.idleUntil(() -> "跑步爱好者".contentEquals(title.getText()) && "加入".contentEquals(join.getText())));
        assertTrue(StartDriver.idleUntil(() -> postsShown(circle).contains("今晨江边十公里。")));

        circle.findViewById(R.id.follow_layout).performClick();
        assertTrue(StartDriver.idleUntil(() -> "已加入".contentEquals(join.getText())));

        SocialDetailsActivity again = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView joined = again.findViewById(R.id.follow_state_tv);
        assertTrue(StartDriver.idleUntil(() -> "已加入".contentEquals(joined.getText())));
        assertEquals("已加入", joined.getText().toString());
    }

    @Test
    public void ownerPublishesNoticeShownOnCirclePage() throws Exception {
        // The seed's member 102 made circle 8101.
        ReaderApplication.getInstace().updateAccountInfo("{\"uid\":102,\"nickName\":\"江边散步\",\"mobile\":\"13800000002\"}");
        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView button = circle.findViewById(R.id.follow_state_tv);
        assertTrue(StartDriver.idleUntil(() -> "发公告".contentEquals(button.getText())));
        circle.findViewById(R.id.follow_layout).performClick();
        PublishSocialNoticeActivity notice = Robolectric.buildActivity(PublishSocialNoticeActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        ((TextView) notice.findViewById(R.id.title)).setText("周日晨跑改到七点");
        notice.findViewById(R.id.content_layout).performClick();
        ArticalPublishContentActivity2 editor = Robolectric.buildActivity(ArticalPublishContentActivity2.class,
                shadowOf(notice).getNextStartedActivity()).setup().get();
        ((TextView) editor.findViewById(R.id.plain_form_content)).setText("江边集合，不见不散。");
        editor.findViewById(R.id.plain_form_submit).performClick();
        notice.findViewById(R.id.baoliao_save).performClick();
        assertTrue(StartDriver.idleUntil(notice::isFinishing));

        SocialDetailsActivity again = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        TextView shown = again.findViewById(R.id.notice_tv);
        assertTrue(StartDriver.idleUntil(() -> "周日晨跑改到七点".contentEquals(shown.getText())));
    }

    @Test
    public void postOpensFromCirclePageWithItsText() throws Exception {
        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> postsShown(circle).contains("今晨江边十公里。")));
        for (androidx.fragment.app.Fragment pager : circle.getSupportFragmentManager().getFragments()) {
            if (pager instanceof SocialHubPagerFragment && ((SocialHubPagerFragment) pager).squareFragment != null) {
                ((SocialHubListFragment) ((SocialHubPagerFragment) pager).squareFragment).listView.performItemClick(null, 0, 0);
            }
        }
        SocialDynamicActivity post = Robolectric.buildActivity(SocialDynamicActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(post.getWindow().getDecorView()).contains("今晨江边十公里。")));
        assertTrue(StartDriver.visibleTexts(post.getWindow().getDecorView()).contains("江边散步"));
    }

    @Test
    public void publishedPostIsListedOnCirclePage() throws Exception {
        // The extras the circle page puts for its publish button.
        Intent publish = new Intent().putExtra("aid", "8101").putExtra("name", "跑步爱好者");
        PublishDynamicSocialActivity form = Robolectric.buildActivity(PublishDynamicSocialActivity.class, publish).setup().get();
        ((TextView) form.findViewById(R.id.plain_form_content)).setText("晚上江边五公里。");
        form.findViewById(R.id.plain_form_submit).performClick();
        assertTrue(StartDriver.idleUntil(form::isFinishing));

        Intent intent = new Intent().putExtra("aid", "8101").putExtra("title", "圈子");
        SocialDetailsActivity circle = Robolectric.buildActivity(SocialDetailsActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> postsShown(circle).contains("晚上江边五公里。")));
    }

    /** The texts of the rows that the circle's post list shows. */
    private static String postsShown(SocialDetailsActivity circle) {
        StringBuilder texts = new StringBuilder();
        for (androidx.fragment.app.Fragment pager : circle.getSupportFragmentManager().getFragments()) {
            if (pager instanceof SocialHubPagerFragment && ((SocialHubPagerFragment) pager).squareFragment != null) {
                texts.append(rows(((SocialHubPagerFragment) pager).squareFragment));
            }
        }
        return texts.toString();
    }

    /** The texts of the text views under a row. */
    private static String textsOf(android.view.View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; row instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            texts.append(textsOf(((android.view.ViewGroup) row).getChildAt(i)));
        }
        return texts.toString();
    }
}
