package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galvovex.wuzhou.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The mall: the member centre's mall entry opens the shop's home address in the shop's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoETongWebViewActivityTest {

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void mallOpensTheShopAddress() throws Exception {
        String address = AppServer.baseUrl() + "/files/shop.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoETongWebViewActivity.class)
                .putExtra("url", address).putExtra("columnName", "小鹅通商城");
        XiaoETongWebViewActivity mall = Robolectric.buildActivity(XiaoETongWebViewActivity.class, intent).setup().get();
        StartDriver.idle();
        WebView web = StartDriver.find(mall.getWindow().getDecorView(), WebView.class);
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
    }
}
