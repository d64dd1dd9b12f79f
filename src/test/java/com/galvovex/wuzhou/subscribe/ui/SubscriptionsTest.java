package com.galvovex.wuzhou.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.memberCenter.ui.MemberCentreTest;
import com.galvovex.wuzhou.search.ui.SearchNewsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.talrolor.city.EventMessages;


/**
 * Subscriptions: "my subscriptions", opened from the home's member centre, drops a subscription unfollowed
 * there; a follow on the page of more subscriptions changes what "my subscriptions" lists; one of mine opens its page with its articles; the search page finds a subscription by name and
 * follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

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
    public void unfollowInMySubscriptionsDropsTheRowThereOnly() throws Exception {
        Activity home = StartDriver.startApp();
        MemberCentreTest.openUserCentre(home);
        home.findViewById(R.id.top_sub).performClick();
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> textIn(rowOf(myList, "城市发布"), "已订阅") != null));

        textIn(rowOf(myList, "城市发布"), "已订阅").performClick();
        assertTrue(StartDriver.idleUntil(() -> rowOf(myList, "城市发布") == null));
        // Nothing is left for another page to replay.
        assertNull(EventBus.getDefault().getStickyEvent(EventMessages.SubRecAddMessEvent.class));
    }

    @Test
    public void followOnMorePageIsListedInMySubscriptions() throws Exception {
        Intent mine = new Intent().putExtra("cid", "0");
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, mine).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(myList).contains("城市发布")));
        assertFalse(StartDriver.visibleTexts(myList).contains("交通出行"));

        my.findViewById(R.id.sub_my_tv).performClick();
        Intent next = shadowOf(my).getNextStartedActivity();
        SubMoreActivity more = Robolectric.buildActivity(SubMoreActivity.class, next).setup().get();
        View moreList = more.findViewById(R.id.sub_more_lv);
        assertTrue(StartDriver.idleUntil(() -> rowOf(moreList, "交通出行") != null));
        TextView follow = textIn(rowOf(moreList, "交通出行"), "订阅");
        assertNotNull(follow);
        follow.performClick();
        assertTrue(StartDriver.idleUntil(() -> textIn(rowOf(moreList, "交通出行"), "已订阅") != null));

        MySubActivityK again = Robolectric.buildActivity(MySubActivityK.class, mine).setup().get();
        View againList = again.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(againList).contains("交通出行")));
        assertTrue(StartDriver.visibleTexts(againList).contains("城市发布"));
    }

    @Test
    public void mySubscriptionOpensItsPageWithArticles() throws Exception {
        MySubActivityK my = Robolectric.buildActivity(MySubActivityK.class, new Intent().putExtra("cid", "0")).setup().get();
        View myList = my.findViewById(R.id.sub_my_lv);
        assertTrue(StartDriver.idleUntil(() -> rowOf(myList, "城市发布") != null));
        rowOf(myList, "城市发布").performClick();
        SubDetailActivityK page = Robolectric.buildActivity(SubDetailActivityK.class, shadowOf(my).getNextStartedActivity()).setup().get();
        RecyclerView articles = page.findViewById(R.id.sub_detail_xrv);
        assertTrue(StartDriver.idleUntil(() -> rowsOf(articles).contains("城市发布：本周停水通知")));
        assertTrue(rowsOf(articles).contains("城市发布：新一批便民服务上线"));
        assertFalse(rowsOf(articles).contains("交通出行：五一假期出行提示"));
        // Reader 101 is its one subscriber.
        assertEquals("1" + page.getString(R.string.sub_dy), ((TextView) page.findViewById(R.id.sub_detail_title_per_tv)).getText().toString());
    }

    @Test
    public void searchFindsSubscriptionAndFollowsIt() throws Exception {
        SearchSubActivityK search = Robolectric.buildActivity(SearchSubActivityK.class, new Intent().putExtra("cid", "0")).setup().get();
        ((EditText) search.findViewById(R.id.sub_more_search_tv)).setText("交通");
        search.findViewById(R.id.sub_more_search_iv).performClick();
        View found = search.findViewById(R.id.sub_more_lv);
        assertTrue(StartDriver.idleUntil(() -> textIn(rowOf(found, "交通出行"), "订阅") != null));
        assertNull(rowOf(found, "城市发布"));

        textIn(rowOf(found, "交通出行"), "订阅").performClick();
        assertTrue(StartDriver.idleUntil(() -> textIn(rowOf(found, "交通出行"), "已订阅") != null));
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

    /** The shown row of a list that holds the text, or null. */
    static ViewGroup rowOf(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            if (row instanceof ViewGroup && StartDriver.visibleTexts(row).contains(text)) {
                return (ViewGroup) row;
            }
        }
        return null;
    }

    /** The texts of the rows that a recycler list holds, as its adapter shows them. */
    static String rowsOf(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.append(textsOf(holder.itemView));
        }
        return texts.toString();
    }

    private static String textsOf(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            texts.append(textsOf(((ViewGroup) row).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The shown text view under view whose text is text, or null. */
    static TextView textIn(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
