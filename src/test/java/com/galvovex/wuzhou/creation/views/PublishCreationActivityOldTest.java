package com.galvovex.wuzhou.creation.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.socialHub.ArticalPublishContentActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.talrolor.city.CacheManager;

/** Creations: a creation written and published on the publish screen is listed in the member's creations. */
@RunWith(RobolectricTestRunner.class)
public class PublishCreationActivityOldTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        ReaderApplication app = ReaderApplication.getInstace();
        // The server's config, as the launcher loads it, and its theme colour, as the home screen applies it.
        CacheManager.getInstance().loadConfig(null);
        StartDriver.idleUntil(() -> app.configresponse != null);
        app.themeColor = app.configresponse.theme.themeColor;
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void tearDown() {
        StartDriver.stopHost();
    }

    @Test
    public void publishedCreationIsListed() throws Exception {
        // The extras CreationEntry puts for a plain creation.
        Intent intent = new Intent().putExtra("type", "2").putExtra("isSubList", false);
        PublishCreationActivityOld publish = Robolectric.buildActivity(PublishCreationActivityOld.class, intent).setup().get();
        StartDriver.idle();
        publish.findViewById(R.id.article_content_hint).performClick();
        ArticalPublishContentActivity2 editor = Robolectric.buildActivity(ArticalPublishContentActivity2.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.plain_form_content)).setText("<p>江边的晚霞。</p>");
        editor.findViewById(R.id.plain_form_submit).performClick();
        StartDriver.idle();

        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("江边晚霞");
        publish.findViewById(R.id.button_publish).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_artical_publish_ok).performClick();
        assertTrue(StartDriver.idleUntil(publish::isFinishing));

        CreationUserActivity mine = Robolectric.buildActivity(CreationUserActivity.class, new Intent()).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(mine.getWindow().getDecorView()).contains("江边晚霞")));
    }
}
