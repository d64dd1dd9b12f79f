package com.galvovex.wuzhou.askbarPlus.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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

import java.util.List;


/** Ask-bar: the page lists the ask bar's questions, and a question asked on it is listed next. */
@RunWith(RobolectricTestRunner.class)
public class AskBarPlusDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_102);
    }

    @After
    public void tearDown() {
        StartDriver.stopHost();
    }

    @Test
    public void askedQuestionIsListed() throws Exception {
        // The extras the ask-bar column list puts for a tapped ask bar.
        Intent intent = new Intent().putExtra("news_id", 8001).putExtra("news_title", "对话交通局：出行难题一起解")
                .putExtra("columnFullName", "问政");
        AskBarPlusDetailActivity activity = Robolectric.buildActivity(AskBarPlusDetailActivity.class, intent).setup().get();
        RecyclerView questions = activity.findViewById(R.id.lv_askbar_plus_question_list);
        assertTrue(StartDriver.idleUntil(() -> texts(activity).contains("张明")));
        assertTrue(StartDriver.idleUntil(() -> scrolledTo(activity, questions, "3路车太挤了。")));

        activity.findViewById(R.id.tv_topic_detail_i_take).performClick();
        StartDriver.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("夜班公交何时开通？");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        assertTrue(StartDriver.idleUntil(() -> scrolledTo(activity, questions, "夜班公交何时开通？")));
    }

    /**
     * Whether the text shows, the reader scrolling the list from the top down a little at a time:
     * the ask bar's header fills the screen.
     */
    private static boolean scrolledTo(AskBarPlusDetailActivity activity, RecyclerView list, String text) {
        list.scrollBy(0, -100000);
        for (int i = 0; i < 200 && !texts(activity).contains(text); i++) {
            list.scrollBy(0, 10);
        }
        return texts(activity).contains(text);
    }

    private static List<String> texts(AskBarPlusDetailActivity activity) {
        return StartDriver.visibleTexts(activity.getWindow().getDecorView());
    }
}
