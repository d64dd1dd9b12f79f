package com.galvovex.wuzhou.home.ui.political;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvovex.wuzhou.ReaderApplication;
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

/** Political questions: a political column lists its visible sub-columns from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomePoliticalListActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // The config's theme colour, as the home screen applies it at the start.
        ReaderApplication.getInstace().themeColor = "#E60012";
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void listsVisibleSubColumns() throws Exception {
        NewColumn column = new NewColumn();
        column.columnID = 20;
        column.columnName = "政务公开";
        column.keyword = "{\"showSubPolicy\":1}";
        // The extras the political adapter puts for a column that shows its sub-columns.
        Intent intent = new Intent().putExtra("thisAttID", 20).putExtra("theParentColumnName", column.columnName)
                .putExtra("column", column).putExtra("political_column_list", column);
        HomePoliticalListActivity activity = Robolectric.buildActivity(HomePoliticalListActivity.class, intent).setup().get();

        assertTrue(StartDriver.idleUntil(() -> {
            List<String> texts = StartDriver.visibleTexts(activity.getWindow().getDecorView());
            return texts.contains("市交通局") && texts.contains("市教育局");
        }));
        List<String> texts = StartDriver.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("局长：张明"));
        assertFalse(texts.contains("市档案馆"));
    }
}
