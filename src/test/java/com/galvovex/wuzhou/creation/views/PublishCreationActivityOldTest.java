package com.galvovex.wuzhou.creation.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.creation.fragment.CreationListFragment;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.socialHub.ArticalPublishContentActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import server.AppServer;

/**
 * Creations: the home's creations column lists them, and one written there with an interest tag,
 * left as a draft and published from it, is listed with its title and tag; a creation written and published on the publish screen is listed in the
 * member's creations.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCreationActivityOldTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void creationsColumnListsThemAndANewOneKeepsItsTag() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\": [" + StartDriver.column(18, 1, "投稿", "会员投稿") + "]}");
        CreationListFragment column = NewsViewPagerFragmentTest.openTab(home, "投稿", CreationListFragment.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(column.getView()).contains("我眼中的老街")));

        // The config's new publish screen, where a creation takes interest tags.
        ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style = true;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        column.getView().findViewById(R.id.create_layout).performClick();
        PublishCreationPage2Activity publish = StartDriver.nextScreen(home, PublishCreationPage2Activity.class);
        View tags = publish.findViewById(R.id.label_gridview);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(tags).containsAll(List.of("美食", "旅游", "体育"))));
        NewsViewPagerFragmentTest.click(tags, "旅游");
        // Left with the back button, it is kept as a draft, which the screen opens with next time.
        write(publish, "城墙早市", "<p>老城墙下的早市。</p>");
        publish.findViewById(R.id.left_back).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        column.getView().findViewById(R.id.create_layout).performClick();
        PublishCreationPage2Activity draft = StartDriver.nextScreen(home, PublishCreationPage2Activity.class);
        assertEquals("城墙早市", ((EditText) draft.findViewById(R.id.edt_article_title)).getText().toString());
        publish(draft);

        column.refreshLayout.autoRefresh();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(column.getView()).contains("城墙早市")));
        assertEquals("旅游", creation(column, "城墙早市").getLabels().get(0).labelName);
    }

    /** The creation of the column's list with this title, or null. */
    @SuppressWarnings("unchecked")
    private static AudioArticleBean creation(CreationListFragment column, String title) throws ReflectiveOperationException {
        Field data = CreationListFragment.class.getDeclaredField("dataList");
        data.setAccessible(true);
        for (AudioArticleBean bean : (List<AudioArticleBean>) data.get(column)) {
            if (title.equals(bean.getTitle())) {
                return bean;
            }
        }
        return null;
    }

    /** Writes the creation on the publish screen's content editor and titles it. */
    private static void write(Activity publish, String title, String content) throws InterruptedException {
        publish.findViewById(R.id.article_content_hint).performClick();
        ArticalPublishContentActivity2 editor = StartDriver.nextScreen(publish, ArticalPublishContentActivity2.class);
        ((EditText) editor.findViewById(R.id.plain_form_content)).setText(content);
        editor.findViewById(R.id.plain_form_submit).performClick();
        StartDriver.idle();

        ((EditText) publish.findViewById(R.id.edt_article_title)).setText(title);
    }

    /** Publishes the written creation, its content set. */
    private static void publish(Activity publish) throws InterruptedException {
        publish.findViewById(R.id.button_publish).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StartDriver.visibleTexts(confirm.getWindow().getDecorView()).contains("稿件内容:已设置"));
        confirm.findViewById(R.id.tv_artical_publish_ok).performClick();
        assertTrue(StartDriver.idleUntil(publish::isFinishing));
    }

    @Test
    public void publishedCreationIsListed() throws Exception {
        // The extras CreationEntry puts for a plain creation.
        Intent intent = new Intent().putExtra("type", "2").putExtra("isSubList", false);
        PublishCreationActivityOld publish = Robolectric.buildActivity(PublishCreationActivityOld.class, intent).setup().get();
        StartDriver.idle();
        write(publish, "江边晚霞", "<p>江边的晚霞。</p>");
        publish(publish);

        CreationUserActivity mine = Robolectric.buildActivity(CreationUserActivity.class, new Intent()).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(mine).contains("江边晚霞")));
        // The chosen tab is marked in another colour than the others.
        mine.draft.performClick();
        assertNotEquals(mine.all.getCurrentTextColor(), mine.draft.getCurrentTextColor());
    }
}
