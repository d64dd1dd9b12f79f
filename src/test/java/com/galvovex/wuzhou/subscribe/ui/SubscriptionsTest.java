package com.galvovex.wuzhou.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.galvovex.wuzhou.memberCenter.ui.MemberCentreTest;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.EventMessages;
import server.AppServer;

/**
 * Subscriptions: "my subscriptions", opened from the home's member centre, drops a subscription unfollowed
 * there, and keeps its rows when its list reaches the bottom again after the last page; a follow on the page of more subscriptions changes what "my subscriptions" under it lists, and a
 * column there opens on the page style that the config names; one of mine opens its page with its articles, a question there its question page; the search page finds a subscription by name and
 * follows it; the news search finds articles with a token that the server no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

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
    public void unfollowInMySubscriptionsDropsTheRowThereOnly() throws Exception {
        Activity home = StartDriver.startApp();
        MemberCentreTest.openUserCentre(home);
        home.findViewById(R.id.top_sub).performClick();
        MySubActivityK my = StartDriver.nextScreen(home, MySubActivityK.class);
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(StartDriver.rowOf(myList, "城市发布"), "已订阅") != null));

        StartDriver.withText(StartDriver.rowOf(myList, "城市发布"), "已订阅").performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowOf(myList, "城市发布") == null));
        // Nothing is left for another page to replay.
        assertNull(EventBus.getDefault().getStickyEvent(EventMessages.SubRecAddMessEvent.class));
    }

    @Test
    public void mySubscriptionsReachTheBottomAgainAfterTheLastPage() throws Exception {
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, new Intent().putExtra("cid", "0")).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowOf(myList, "城市发布") != null));
        // The next page is empty; the bottom is then reached once more.
        my.onGetBottom();
        assertTrue(StartDriver.idleUntil(() -> my.getSubMyBean().getSublist().isEmpty()));
        my.onGetBottom();
        StartDriver.idle();
        assertNotNull(StartDriver.rowOf(myList, "城市发布"));
    }

    @Test
    public void followOnMorePageIsListedInMySubscriptions() throws Exception {
        Intent mine = new Intent().putExtra("cid", "0");
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, mine).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(myList).contains("城市发布")));
        assertFalse(StartDriver.visibleTexts(myList).contains("交通出行"));

        my.findViewById(R.id.sub_my_tv).performClick();
        SubMoreActivity more = StartDriver.nextScreen(my, SubMoreActivity.class);
        View moreList = more.findViewById(R.id.sub_more_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowOf(moreList, "交通出行") != null));
        TextView follow = StartDriver.withText(StartDriver.rowOf(moreList, "交通出行"), "订阅");
        assertNotNull(follow);
        follow.performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(StartDriver.rowOf(moreList, "交通出行"), "已订阅") != null));
        // My subscriptions, under the more page, lists it on return.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(myList).contains("交通出行")));
        assertTrue(StartDriver.visibleTexts(myList).contains("城市发布"));

        // With the config's second page style, the column opens on that page.
        ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style = 1;
        StartDriver.rowOf(moreList, "交通出行").performClick();
        NewSubDetailActivityK page = StartDriver.nextScreen(more, NewSubDetailActivityK.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("交通出行")));
    }

    @Test
    public void mySubscriptionOpensItsPageWithArticles() throws Exception {
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, new Intent().putExtra("cid", "0")).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowOf(myList, "城市发布") != null));
        StartDriver.rowOf(myList, "城市发布").performClick();
        SubDetailActivityK page = StartDriver.nextScreen(my, SubDetailActivityK.class);
        RecyclerView articles = page.findViewById(R.id.sub_detail_xrv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowsOf(articles).contains("城市发布：本周停水通知")));
        assertTrue(StartDriver.rowsOf(articles).contains("城市发布：新一批便民服务上线"));
        assertFalse(StartDriver.rowsOf(articles).contains("交通出行：五一假期出行提示"));
        // Reader 101 is its one subscriber.
        assertEquals("1" + page.getString(R.string.sub_dy), ((TextView) page.findViewById(R.id.sub_detail_title_per_tv)).getText().toString());
        // The count, in the theme colour, reads on the header's placeholder: a contrast of at least 3:1.
        int header = ((GradientDrawable) ((ImageView) page.findViewById(R.id.sub_detail_title_siv)).getDrawable()).getColor().getDefaultColor();
        int count = ((TextView) page.findViewById(R.id.sub_detail_title_per_tv)).getCurrentTextColor();
        assertTrue((Color.luminance(count) + 0.05f) / (Color.luminance(header) + 0.05f) >= 3);
    }

    @Test
    public void questionOnSubscriptionPageOpensItsQuestion() throws Exception {
        StartDriver.startAppWith("{\"articles\": [{\"fileID\":1030,\"columnID\":501,\"title\":\"城市发布：问政时间\",\"articleType\":4,"
                + "\"提问开始时间\":\"2026-12-01 08:00\",\"publishTime\":\"2026-12-11 08:00:00\"}]}");
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, new Intent().putExtra("cid", "0")).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowOf(myList, "城市发布") != null));
        StartDriver.rowOf(myList, "城市发布").performClick();
        SubDetailActivityK page = StartDriver.nextScreen(my, SubDetailActivityK.class);
        RecyclerView articles = page.findViewById(R.id.sub_detail_xrv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.rowsOf(articles).contains("城市发布：问政时间")));
        StartDriver.rows(articles).stream().filter(row -> StartDriver.textsOf(row).contains("问政时间")).findFirst().get().performClick();
        assertEquals(AskBarPlusQuestionDetailActivity.class.getName(), StartDriver.nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void searchFindsSubscriptionAndFollowsIt() throws Exception {
        SearchSubActivityK search = Robolectric.buildActivity(SearchSubActivityK.class, new Intent().putExtra("cid", "0")).setup().get();
        // The search field alone, without the more page's row, and its button shows.
        assertFalse(search.findViewById(R.id.sub_more_search_lay).isShown());
        assertNotNull(((ImageView) search.findViewById(R.id.sub_more_search_iv)).getDrawable());
        ((EditText) search.findViewById(R.id.sub_more_search_tv)).setText("交通");
        search.findViewById(R.id.sub_more_search_iv).performClick();
        View found = search.findViewById(R.id.sub_more_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(StartDriver.rowOf(found, "交通出行"), "订阅") != null));
        assertNull(StartDriver.rowOf(found, "城市发布"));

        StartDriver.withText(StartDriver.rowOf(found, "交通出行"), "订阅").performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(StartDriver.rowOf(found, "交通出行"), "已订阅") != null));
    }

    @Test
    public void newsSearchFindsSubscriptionsAndArticles() throws Exception {
        // As the home screen's search button opens it: every column.
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class, new Intent().putExtra("columnId", "0")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("交通");
        search.findViewById(R.id.bt_search_searchbt).performClick();
        View results = search.findViewById(R.id.sub_vp);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(results).contains("交通出行")));
        assertFalse(StartDriver.visibleTexts(results).contains("城市发布"));

        ((ViewPager) results).setCurrentItem(1);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(results).contains("交通出行：公交线路调整公告")));
    }

    @Test
    public void newsSearchWithATokenTheServerForgotFindsArticles() throws Exception {
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class, new Intent().putExtra("columnId", "0")).setup().get();
        StartDriver.idle();
        // The token kept from before the server restarted: the search is refused once, then asked again.
        AppPrefs.getInstance(search).putString("app_token", "kept");
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("交通");
        search.findViewById(R.id.bt_search_searchbt).performClick();
        View results = search.findViewById(R.id.sub_vp);
        ((ViewPager) results).setCurrentItem(1);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(results).contains("交通出行：公交线路调整公告")));
    }
}
