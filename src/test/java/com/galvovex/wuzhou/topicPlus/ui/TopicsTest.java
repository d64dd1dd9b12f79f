package com.galvovex.wuzhou.topicPlus.ui;

import static com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest.click;
import static com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivityTest;
import com.galvovex.wuzhou.home.ui.service.ServiceComonActivityK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.talrolor.city.HomeServiceFragment2;
import server.AppServer;

/**
 * Topics: a topic's page shows it with its discussions, a discussion published there is listed
 * when the page shows again, one left unsent is kept as a draft when the member says so, a
 * discussion opens with its author and text, and following the topic is what its page says once
 * it reloads the topic; the member's own discussions open from their list; a topic that has no
 * description opens its share sheet; a discussion item of a news column opens its topic under its
 * description.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Before
    public void signIn() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void publishedDiscussionIsListedOnTheTopicPage() throws Exception {
        // As the topic list of a topic column opens a topic.
        Intent open = new Intent().putExtra("news_id", 301).putExtra("news_title", "你心中的城市地标")
                .putExtra("topicDetailType", 1).putExtra("columnID", "0");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        TextView title = topic.findViewById(R.id.tv_topic_detail_title_des);
        assertTrue(StartDriver.idleUntil(() -> "说说你最爱的城市角落".contentEquals(title.getText())));
        assertTrue(StartDriver.idleUntil(() -> discussions(topic).contains("江边的老灯塔。")));

        topic.findViewById(R.id.tv_topic_detail_i_take).performClick();
        TopicPublishActivity writer = StartDriver.nextScreen(topic, TopicPublishActivity.class);
        ((EditText) writer.findViewById(R.id.discuss_change_content_et)).setText("老城墙夜景最美。");
        writer.findViewById(R.id.img_right_galley).performClick();
        assertTrue(StartDriver.idleUntil(writer::isFinishing));

        // Back on the page, it lists it without a pull.
        assertTrue(StartDriver.idleUntil(() -> discussions(topic).contains("老城墙夜景最美。")));
        assertTrue(discussions(topic).contains("江边的老灯塔。"));
    }

    @Test
    public void leavingAWrittenDiscussionKeepsItsDraft() throws Exception {
        Intent open = new Intent().putExtra("news_id", 301).putExtra("news_title", "你心中的城市地标")
                .putExtra("topicDetailType", 1).putExtra("columnID", "0");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        assertTrue(StartDriver.idleUntil(() -> discussions(topic).contains("江边的老灯塔。")));
        topic.findViewById(R.id.tv_topic_detail_i_take).performClick();
        TopicPublishActivity writer = StartDriver.nextScreen(topic, TopicPublishActivity.class);
        ((EditText) writer.findViewById(R.id.discuss_change_content_et)).setText("江边晚霞。");
        assertTrue(writer.findViewById(R.id.img_left_navagation_back).isShown());
        writer.findViewById(R.id.img_left_navagation_back).performClick();

        // The exit dialog asks, and its two choices stand side by side under the question.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartDriver.visibleTexts(dialog).containsAll(List.of("是否保存草稿？", "放弃", "保存")));
        dialog.findViewById(R.id.edit_save).performClick();
        assertTrue(writer.isFinishing());
        topic.findViewById(R.id.tv_topic_detail_i_take).performClick();
        TopicPublishActivity again = StartDriver.nextScreen(topic, TopicPublishActivity.class);
        assertEquals("江边晚霞。", ((EditText) again.findViewById(R.id.discuss_change_content_et)).getText().toString());
    }

    @Test
    public void discussionOpensWithItsAuthorAndText() throws Exception {
        // The server's config, as the launcher loads it before any page opens.
        StartDriver.loadConfig();
        Intent open = new Intent().putExtra("news_id", 301).putExtra("news_title", "你心中的城市地标")
                .putExtra("topicDetailType", 1).putExtra("columnID", "0");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        assertTrue(StartDriver.idleUntil(() -> discussions(topic).contains("江边的老灯塔。")));
        StartDriver.rows(topic.findViewById(R.id.comment_list)).stream()
                .filter(row -> StartDriver.textsOf(row).contains("江边的老灯塔。")).findFirst().get().performClick();

        TopicDiscussDetailActivity discussion = StartDriver.nextScreen(topic, TopicDiscussDetailActivity.class);
        assertTrue(StartDriver.idleUntil(() -> "江边的老灯塔。".contentEquals(discussion.contentText.getText())));
        // The author's row and the text stand on the page, not only in their views.
        assertTrue(StartDriver.visibleTexts(discussion).containsAll(List.of("江边散步", "江边的老灯塔。")));
        // Its title reads in white on the theme-coloured bar.
        assertEquals(Color.WHITE, ((TextView) discussion.findViewById(R.id.tv_topic_dicuss_detail_title)).getCurrentTextColor());
    }

    @Test
    public void followingTopicIsWhatItsPageSaysAfterReload() throws Exception {
        Intent open = new Intent().putExtra("news_id", 302).putExtra("news_title", "晒晒家乡美食")
                .putExtra("topicDetailType", 1).putExtra("columnID", "0");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        TextView follow = topic.findViewById(R.id.right_flow_btn);
        TextView count = topic.findViewById(R.id.tv_topic_follow_count);
        assertTrue(StartDriver.idleUntil(() -> "0关注".contentEquals(count.getText())));
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The page marks the follow, then reloads the topic, which the server now says is followed.
        assertTrue(StartDriver.idleUntil(() -> "已关注".contentEquals(follow.getText())));
        assertEquals("1关注", count.getText().toString());
    }

    @Test
    public void topicWithoutDescriptionOpensItsShareSheet() throws Exception {
        StartDriver.startAppWith("{\"topics\": [{\"topicID\":305,\"columnID\":0,\"title\":\"老街故事\",\"imgUrl\":\"\","
                + "\"countFollow\":0,\"config\":{\"attention\":\"关注\",\"hasAttention\":\"已关注\"}}]}");
        Intent open = new Intent().putExtra("news_id", 305).putExtra("news_title", "老街故事")
                .putExtra("topicDetailType", 1).putExtra("columnID", "0");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        TextView count = topic.findViewById(R.id.tv_topic_follow_count);
        assertTrue(StartDriver.idleUntil(() -> "0关注".contentEquals(count.getText())));

        topic.findViewById(R.id.right_share).performClick();
        StartDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myDiscussionOpensWithItsText() throws Exception {
        // Member 102 wrote the seed's discussion; the member centre opens the member's topics.
        StartDriver.signIn(StartDriver.READER_102);
        StartDriver.loadConfig();
        Intent open = new Intent().putExtra("columnName", "我的话题").putExtra("myTopicTitle", "我的话题");
        MyTopicPlusHomeActivity mine = Robolectric.buildActivity(MyTopicPlusHomeActivity.class, open).setup().get();
        ListView list = mine.findViewById(R.id.plain_list_view);
        assertTrue(StartDriver.idleUntil(() -> list.getCount() > 0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        TopicDiscussDetailActivity discussion = StartDriver.nextScreen(mine, TopicDiscussDetailActivity.class);
        assertTrue(StartDriver.idleUntil(() -> "江边的老灯塔。".contentEquals(discussion.contentText.getText())));
    }

    @Test
    public void topicColumnAndServiceEntryOpenTopicsUnderTheirTitleAndDescription() throws Exception {
        // A topic column of the home column and a topic entry of the service column, each with a
        // topic of its own, neither naming a topic page layout.
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\": ["
                + StartDriver.column(190, 1, "城市话题", "话题+") + "," + StartDriver.column(3014, 301, "话题广场", "话题+").replace("}",
                ",\"imgUrl\":\"\",\"accessType\":0,\"topCount\":1,\"hasSubColumn\":0,\"colSubType\":0,\"linkAppType\":0,\"politicsType\":0,\"videoType\":0}") + "],"
                + "\"topics\": [" + topic(303, 190, "老街改造你怎么看", "说说老街的新变化") + "," + topic(304, 3014, "周末去哪儿", "分享你的周末路线") + "]}");
        TopicPlusColumnListFragment column = openTab(home, "城市话题", TopicPlusColumnListFragment.class);
        assertTopicShowsItsHeader(home, column.getView(), "老街改造你怎么看", "说说老街的新变化");

        View services = openTab(home, "便民服务", HomeServiceFragment2.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(services).contains("话题广场")));
        click(services, "话题广场");
        ServiceComonActivityK entry = StartDriver.nextScreen(home, ServiceComonActivityK.class);
        assertTopicShowsItsHeader(entry, entry.getWindow().getDecorView(), "周末去哪儿", "分享你的周末路线");
    }

    @Test
    public void discussionArticleInANewsColumnOpensItsTopicWithItsDescription() throws Exception {
        // A discussion item of the local column that names topic 7301 and is open to comments.
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"topics\": [" + topic(7301, 12, "老街改造你怎么看", "说说老街的新变化")
                + "], \"articles\": [" + StartDriver.article(7301, 12, "老街改造你怎么看").replace("\"articleType\":0", "\"articleType\":16,\"discussClosed\":0") + "]}");
        View list = openTab(home, "本地", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(list).contains("老街改造你怎么看")));
        NewsColumnListActivityTest.tapRow(list, "老街改造你怎么看");
        View page = StartDriver.nextScreen(home, TopicDetailActivity.class).getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("说说老街的新变化")));
    }

    /** Taps the topic of this title in the list under view, and finds its title and description on its page. */
    private static void assertTopicShowsItsHeader(Activity host, View view, String title, String description) throws Exception {
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(view).contains(title)));
        StartDriver.tapCell(view, title);
        TopicDetailActivity topic = StartDriver.nextScreen(host, TopicDetailActivity.class);
        View page = topic.getWindow().getDecorView();
        assertTrue(StartDriver.visibleTexts(page).toString(), StartDriver.idleUntil(
                () -> StartDriver.visibleTexts(page).containsAll(List.of(title, description))));
    }

    /** A topic of a seed of one's own, in the column columnID. */
    private static String topic(int id, int columnID, String title, String description) {
        return "{\"topicID\":" + id + ",\"columnID\":" + columnID + ",\"title\":\"" + title + "\",\"description\":\"" + description
                + "\",\"imgUrl\":\"\",\"countFollow\":0,\"config\":{\"attention\":\"关注\",\"hasAttention\":\"已关注\","
                + "\"talkAbout\":\"说说你的看法\",\"hintWord\":\"我要参与\",\"description\":\"\"}}";
    }

    /** The texts of the rows that the topic's discussion list shows. */
    private static String discussions(TopicDetailActivity topic) {
        return StartDriver.rowsOf(topic.findViewById(R.id.comment_list));
    }
}
