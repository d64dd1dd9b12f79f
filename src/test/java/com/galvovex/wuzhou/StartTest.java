package com.galvovex.wuzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.ScanActivity;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.HomeUserCenterFragment;
import server.AppServer;

/**
 * The start: the launcher screen asks for consent with the privacy text, and leads to the home
 * screen, which holds the server's columns, its message picture, working toolbar buttons and the
 * member centre's tab, its selected tab in the settings' theme colour.
 */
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

        // The selected bottom tab's title is in the theme colour of the app's settings.
        ViewGroup tabs = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        TextView selected = tabs.getChildAt(0).findViewById(R.id.tv_navigation_bottom_item_title);
        assertEquals(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color), selected.getCurrentTextColor());

        // The privacy dialog of the first start held the text of the app's settings.
        MaterialDialog privacy = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(privacy.getContentView().getText().toString().contains("《隐私政策》"));
        assertEquals(ReaderApplication.getInstace().configBean.OverallSetting.privateTitle, privacy.getTitleView().getText().toString());

        // The home's message picture shows the server's message and opens it.
        View message = home.findViewById(R.id.img_wx_home_msg);
        assertTrue(StartDriver.idleUntil(message::isShown));
        message.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(7201, ((HomeWxResponse.WxListEntity) opened.getSerializableExtra("wx_activity_key")).getWxMsgID());

        // The toolbar's right button does what its switch case says: the configured type 0 scans.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StartDriver.idle();
        home.findViewById(R.id.logo_right_btn_layout).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The member tab shows the member centre, without the news columns' bar and its editor icon.
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "我的");
        assertTrue(StartDriver.idleUntil(() -> ((HomeActivityNew) home).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeUserCenterFragment && f.isVisible())));
        assertFalse(home.findViewById(R.id.img_custom_column).isShown());
    }

    @Test
    public void startGoesOnToHomeWhenTheServerCannotBeReached() throws Exception {
        StartDriver.startHost();
        AppServer.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartDriver.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(StartDriver.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(HomeActivityNew.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The names of the top-level columns that the server stand-in's seed holds and shows, read
     * from where the server reads its seed.
     */
    private static List<String> serverColumns() throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement element : StartDriver.seed().getAsJsonArray("columns")) {
            JsonObject column = element.getAsJsonObject();
            if (column.get("parentID").getAsInt() == 0 && column.get("isHide").getAsInt() == 0) {
                names.add(column.get("columnName").getAsString());
            }
        }
        return names;
    }
}
