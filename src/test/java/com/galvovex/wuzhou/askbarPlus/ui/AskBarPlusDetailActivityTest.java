package com.galvovex.wuzhou.askbarPlus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import cn.talrolor.city.ActivityLauncher;
import server.AppServer;

/**
 * Ask-bar: the page lists the ask bar's questions, a question asked on it is listed next, and a
 * question of an ask bar's column opens with its answer, given seconds ago; one opened from an
 * article shows its praises.
 */
@RunWith(RobolectricTestRunner.class)
public class AskBarPlusDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_102);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void askedQuestionIsListed() throws Exception {
        // The extras the ask-bar column list puts for a tapped ask bar.
        Intent intent = new Intent().putExtra("news_id", 8001).putExtra("news_title", "对话交通局：出行难题一起解")
                .putExtra("columnFullName", "问政");
        AskBarPlusDetailActivity activity = Robolectric.buildActivity(AskBarPlusDetailActivity.class, intent).setup().get();
        RecyclerView questions = activity.findViewById(R.id.lv_askbar_plus_question_list);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(activity).contains("张明")));
        assertTrue(StartDriver.idleUntil(() -> scrolledTo(activity, questions, "3路车太挤了。")));

        // The ask button stands while the ask bar takes questions.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(activity).contains("我要提问")));
        activity.findViewById(R.id.tv_topic_detail_i_take).performClick();
        StartDriver.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("夜班公交何时开通？");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        assertTrue(StartDriver.idleUntil(() -> scrolledTo(activity, questions, "夜班公交何时开通？")));
    }

    @Test
    public void columnQuestionOpensWithItsAnswer() throws Exception {
        // A seed of one's own: the question's answer was given a second ago.
        String answered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 1000));
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), StartDriver.seed().toString().replace("2026-12-09 10:00:00", answered).getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.seed", seed.getPath());
        StartDriver.startHost();
        System.clearProperty("server.seed");
        // The arguments the home screen's column pager gives an ask bar's column.
        Bundle arguments = new Bundle();
        arguments.putInt("news_id", 8001);
        arguments.putString("news_title", "问答");
        AskBarPlusDetailFragment fragment = new AskBarPlusDetailFragment();
        fragment.setArguments(arguments);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = home.findViewById(R.id.plain_list_view);
        assertTrue(StartDriver.idleUntil(() -> list.getCount() > 0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        AskBarPlusQuestionDetailActivity question = StartDriver.nextScreen(home, AskBarPlusQuestionDetailActivity.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(question).contains("将于下月增加班次。")));
        assertTrue(StartDriver.visibleTexts(question).containsAll(Arrays.asList("张明", "12-09 08:00")));
        assertTrue(StartDriver.visibleTexts(question).stream().anyMatch(text -> text.matches("\\d+秒前")));
    }

    @Test
    public void questionOpenedFromAnArticleShowsItsPraises() throws Exception {
        // The fields an article of the question type gives its opener.
        HashMap<String, Object> article = new HashMap<>();
        article.put("title", "早高峰公交能加密吗");
        article.put("fileID", 5002);
        FragmentActivity news = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openAskDetail(news, article);
        AskBarPlusQuestionDetailActivity question = StartDriver.nextScreen(news, AskBarPlusQuestionDetailActivity.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(question).contains("将于下月增加班次。")));
        TextView praises = question.findViewById(R.id.tv_askbar_plus_answer_great_count);
        assertEquals("1", praises.getText().toString());
    }

    /**
     * Whether the text shows, the reader scrolling the list from the top down a little at a time:
     * the ask bar's header fills the screen.
     */
    private static boolean scrolledTo(AskBarPlusDetailActivity activity, RecyclerView list, String text) {
        list.scrollBy(0, -100000);
        for (int i = 0; i < 200 && !StartDriver.visibleTexts(activity).contains(text); i++) {
            list.scrollBy(0, 10);
        }
        return StartDriver.visibleTexts(activity).contains(text);
    }
}
