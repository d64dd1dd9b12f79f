package com.galvovex.wuzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.ColumnCache;
import server.AppServer;

/** The start: the launcher screen leads to the home screen, which holds the server's columns. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void startReachesHomeWithServersColumns() throws Exception {
        Activity home = StartDriver.startApp();
        assertTrue(home instanceof HomeActivityNew);

        // The server's top-level columns, then the member centre's tab that the config asks for.
        List<String> shown = new ArrayList<>();
        for (NewColumn column : ColumnCache.getInstance().columns) {
            shown.add(column.columnName);
        }
        List<String> expected = serverColumns();
        expected.add("我的");
        assertEquals(expected, shown);
        assertFalse(((HomeActivityNew) home).getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * The names of the top-level columns that the server stand-in's seed holds and shows, read
     * from where the server reads its seed.
     */
    private static List<String> serverColumns() throws Exception {
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/seed.json");
        }
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> names = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("columns")) {
            JsonObject column = element.getAsJsonObject();
            if (column.get("parentID").getAsInt() == 0 && column.get("isHide").getAsInt() == 0) {
                names.add(column.get("columnName").getAsString());
            }
        }
        return names;
    }
}
