package com.galvovex.wuzhou.Local.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galvovex.wuzhou.Local.LocalFragment;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.wuzhou.home.ui.service.ServiceComonActivityK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.AppServer;

/**
 * Local pages: a local column shows its sub-columns from the server as a grid, a tap opens the
 * sub-column's news list, and a column without sub-columns shows an empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAdapterTest {

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void localColumnShowsItsSubColumnsAndOpensOne() throws Exception {
        ServiceComonActivityK host = host(13, "时政");
        View root = host.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("国际")));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "国际", View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsColumnListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(132, ((Column) open.getSerializableExtra("column")).columnId);
    }

    @Test
    public void columnWithoutSubColumnsShowsAnEmptyPage() throws Exception {
        ServiceComonActivityK host = host(12, "本地");
        for (int i = 0; i < 10; i++) {
            StartDriver.idle();
        }
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.plain_recycler)).getChildCount());
    }

    /** Hosts the local page of the column. */
    private static ServiceComonActivityK host(int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class).putExtra("columnName", name);
        ServiceComonActivityK host = Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
        NewColumn column = new NewColumn();
        column.columnID = id;
        column.columnName = name;
        Bundle arguments = new Bundle();
        arguments.putSerializable("column", column);
        LocalFragment page = new LocalFragment();
        page.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.service_comon_fl, page).commitNow();
        return host;
    }
}
