/*
 * Drives the political-question column end to end against the test server, signed in as reader
 * 101. The column is an AskPoliticalParentFragment hosted in a bare FragmentActivity that column()
 * builds. One test checks the row of a question the server already holds: its text, time format
 * and title colour. It then fills the ask tab's form, submits it, and finds the new question in a
 * freshly built column. The other test taps the first row and expects the detail page to load that
 * question's politicsDetail address.
 */
package com.galvovex.wuzhou.political.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.NewColumn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

/** Political questions: a question asked on a political column's form is then in the column's list. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionFragmentTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void tearDown() {
        // Stops the server each time, so every test begins from the state that startHost sets up.
        AppServer.stop();
    }

    @Test
    public void askedQuestionIsListed() throws Exception {
        FragmentActivity home = column();
        // The idleUntil result is asserted, so the test fails rather than hangs if the server's
        // question never shows in the list.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(home).contains("小区门口路灯不亮")));
        // The row shows its asker and its time as the app's other lists do, not the raw createTime.
        assertTrue(StartDriver.visibleTexts(home).containsAll(List.of("江边散步", "12-08 20:00")));
        // Its title is dark over them, as an unread article's.
        assertEquals(home.getResources().getColor(R.color.new_list_text_color_nomal),
                StartDriver.withText(home.getWindow().getDecorView(), "小区门口路灯不亮").getCurrentTextColor());

        // Switches to the form tab. The wait below holds until the form's group field shows
        // "市交通局", meaning the groups have come from the server before the form is filled.
        home.findViewById(R.id.plain_tab_second).performClick();
        assertTrue(StartDriver.idleUntil(() -> "市交通局".contentEquals(((TextView) home.findViewById(R.id.political_group_dialog)).getText())));
        ((EditText) home.findViewById(R.id.political_title_edit)).setText("公交站台缺少遮雨棚");
        ((EditText) home.findViewById(R.id.political_content_edit)).setText("中山路站下雨时无处避雨。");
        ((CheckBox) home.findViewById(R.id.political_privacy_check)).setChecked(true);
        home.findViewById(R.id.plain_tab_submit).performClick();
        // Finishing is the sign that the submit succeeded; a failed submit would leave the
        // activity open and time the wait out.
        assertTrue(StartDriver.idleUntil(home::isFinishing));

        // A new column instance loads its list again, so the new title can only come from the
        // server, not from the old screen's state.
        FragmentActivity again = column();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(again).contains("公交站台缺少遮雨棚")));
    }

    @Test
    public void listedQuestionOpensItsPage() throws Exception {
        FragmentActivity home = column();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(home).contains("小区门口路灯不亮")));
        ListView list = home.findViewById(R.id.plain_list_view);
        // Clicks position 0 using the list's first child view, just as a tap on the top row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        LinkPoliticalDetailActivity page = StartDriver.nextScreen(home, LinkPoliticalDetailActivity.class);
        // Builds the expected prefix from the host's base URL with "/api" swapped for the detail
        // path, ending at '?', so any query parameters the page adds still match startsWith.
        String address = AppServer.baseUrl().replace("/api", "/politicsDetail/5001_portal.html?");
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(page.webView.getUrl()).startsWith(address)));
    }

    /** A "问政" column of type 0 as the home screen's column pager shows it. */
    private static FragmentActivity column() {
        NewColumn column = new NewColumn();
        column.columnID = 2;
        column.columnName = "问政";
        column.columnStyle = "问政";
        // These keys are the arguments the fragment reads. thisAttID and columnName repeat fields
        // of the NewColumn that goes in whole under "column".
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", column.columnID);
        bundle.putString("columnName", column.columnName);
        bundle.putBoolean("isMyPolitical", false);
        bundle.putSerializable("column", column);
        AskPoliticalParentFragment fragment = new AskPoliticalParentFragment();
        fragment.setArguments(bundle);
        // A plain FragmentActivity keeps the home screen out of the test. commitNow runs the add
        // at once, so the fragment's views exist when column() returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
