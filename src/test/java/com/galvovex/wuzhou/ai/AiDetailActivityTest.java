/*
 * Opens AiDetailActivity with a url extra, finds its AiFragment in frame_layout, and reads what
 * that fragment loaded into the shadowed WebView. It checks the query parameters the fragment
 * appends and the JavaScript interfaces it registers. A local AppServer runs for each test.
 * Whether a member is signed in and whether the url is on that server decide which parameters
 * carry values and which bridges stay registered.
 */
package com.galvovex.wuzhou.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talrolor.city.ApiUrls;
import server.AppServer;

/**
 * The AI page: its address opens with the device, user and theme parameters that the page needs;
 * signed out, the page asks for a sign-in, and a tap opens the login screen. A page of another
 * site opens without the device and member ids, and one that the page opens in place gets no
 * score-task bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDetailActivityTest {

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void pageOpensWithItsParametersAndAsksSignedOutUsersToSignIn() throws Exception {
        // The address sits on the local server's files path, so it counts as a page of the app's
        // own site.
        String address = AppServer.baseUrl() + "/files/ai.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiDetailActivity.class).putExtra("url", address);
        AiDetailActivity activity = Robolectric.buildActivity(AiDetailActivity.class, intent).setup().get();
        // Idling lets the fragment attach and load its page before the fragment is looked up.
        StartDriver.idle();
        AiFragment page = (AiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        Uri loaded = Uri.parse(shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());
        // The loaded url must be the given address followed by "?", so the parameters are appended
        // to it rather than replacing it.
        assertTrue(loaded.toString(), loaded.toString().startsWith(address + "?"));
        // deviceID must equal the value ApiUrls.buildCommonParams gives, the same source as the
        // app's other request parameters.
        assertEquals(ApiUrls.buildCommonParams().get("deviceID"), loaded.getQueryParameter("deviceID"));
        assertEquals("0", loaded.getQueryParameter("isHideCloseItem"));
        assertEquals("0", loaded.getQueryParameter("themeDark"));

        View root = activity.getWindow().getDecorView();
        // No member is signed in here, so the error layout shows the sign-in prompt. Tapping it
        // starts NewLoginActivity.
        assertTrue(StartDriver.visibleTexts(root).contains("暂未登录，点击屏幕进行登录"));
        root.findViewById(R.id.layout_error).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aPageOfAnotherSiteOpensWithoutTheDeviceAndMemberIds() throws Exception {
        // The member is signed in, so uid would carry a value if the fragment sent it to this
        // site.
        StartDriver.signIn(StartDriver.READER_101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiDetailActivity.class)
                .putExtra("url", "https://outside.example/ai.html");
        AiDetailActivity activity = Robolectric.buildActivity(AiDetailActivity.class, intent).setup().get();
        StartDriver.idle();
        AiFragment page = (AiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        Uri loaded = Uri.parse(shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());
        // getQueryParameter returns "" for a parameter that is present but empty, and null for one
        // that is absent. So both ids are sent, but blank.
        assertEquals("", loaded.getQueryParameter("deviceID"));
        assertEquals("", loaded.getQueryParameter("uid"));
        assertEquals("0", loaded.getQueryParameter("themeDark"));
    }

    @Test
    public void anOutsidePageTheAiPageOpensGetsNoScoreTaskBridge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiDetailActivity.class)
                .putExtra("url", AppServer.baseUrl() + "/files/ai.html");
        AiDetailActivity activity = Robolectric.buildActivity(AiDetailActivity.class, intent).setup().get();
        StartDriver.idle();
        AiFragment page = (AiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        android.webkit.WebView web = (android.webkit.WebView) page.webView.getView();
        // The app's own page gets the myScoreTask bridge.
        assertNotNull(shadowOf(web).getJavascriptInterface("myScoreTask"));

        // The page goes to another site, which loads in place.
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://outside.example/chat.html");
        // The client's override is called directly, as the WebView would call it. The outside page
        // then loads in the same view.
        assertEquals("https://outside.example/chat.html", shadowOf(web).getLastLoadedUrl());
        // Both bridges are gone once the outside page has loaded.
        assertNull(shadowOf(web).getJavascriptInterface("myScoreTask"));
        assertNull(shadowOf(web).getJavascriptInterface("activites_app"));
    }
}
