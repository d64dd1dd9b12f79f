/*
 * Robolectric test that starts the host app and the SDK, opens CtWebActivity on a page served by
 * the local AppServer, and then calls the page's script bridge directly, as the page's script
 * would. FusionExample.asked records what the app was asked to do. It is emptied before each test
 * and compared in full, in call order.
 */
package cn.com.zennotor.ct.sdk.fusion.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.galvovex.wuzhou.StartDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.com.zennotor.ct.sdk.fusion.web.JsCommandDispatcher;
import cn.com.zennotor.ct.sdk.fusion.web.ToastCommand;
import cn.talrolor.city.JsCommandRegistry;
import server.AppServer;

/**
 * Content SDK pages: the web page opens its address under its title, and the page's script
 * commands (toast, user info, open a link, log in through a prompt) reach the app that hosts the SDK;
 * a command registered with the SDK runs on the page's message and answers the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CtWebActivityTest {

    @Before
    public void startHost() throws Throwable {
        StartDriver.startHost();
        // The record is emptied before the SDK starts, so the final list comparison sees only this
        // test's requests.
        FusionExample.asked.clear();
        FusionExample.startSdk();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void pageLoadsAndItsScriptCommandsReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = AppServer.baseUrl() + "/files/ctsdk.html";
        Intent intent = new Intent(app, CtWebActivity.class).putExtra("inner", true)
                .putExtra("title", "智荐广西").putExtra("url", url);
        // setup() takes the activity through create, start and resume, so the page load has
        // already been issued when the address is checked.
        CtWebActivity page = Robolectric.buildActivity(CtWebActivity.class, intent).setup().get();
        WebView web = page.getWebViewX();
        StartDriver.idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        CtJsInterface script = (CtJsInterface) shadowOf(web).getJavascriptInterface("ctsdkHost");
        script.toast("已收藏");
        script.openUrl("https://127.0.0.1/next");
        StartDriver.idle();
        // getUserInfo answers with UTF-8 JSON in Base64 without line breaks; decoding it gives
        // userId 101 and appkey appkey1.
        JSONObject user = new JSONObject(new String(Base64.decode(script.getUserInfo(), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("101", user.getString("userId"));
        assertEquals("appkey1", user.getString("appkey"));

        String[] answer = new String[1];
        // The one-element array lets the lambda keep the string handed back to the page, which is
        // Base64 JSON like the user info.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        String message = Base64.encodeToString("{\"method\":\"loginApp\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, message, "", result);
        StartDriver.idle();
        // Entries appear in call order: the toast text and the link pass through unchanged, and
        // the prompt's loginApp method shows as login.
        assertEquals(List.of("toast 已收藏", "open https://127.0.0.1/next", "login"), FusionExample.asked);
        JSONObject reply = new JSONObject(new String(Base64.decode(answer[0], Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals(0, reply.getInt("code"));

        // A registered command runs on the page's message and answers the page's callback.
        JsCommandRegistry.INSTANCE.register("toast", new ToastCommand(page));
        JsCommandDispatcher.INSTANCE.dispatch(page.getWebViewX(), new JSONObject("{\"command\":\"toast\",\"params\":{\"text\":\"欢迎\"},\"callback\":\"onToast\"}"));
        StartDriver.idle();
        // The toast shows the whole params object as JSON text, and the answer is a javascript:
        // call of the callback named in the message.
        assertEquals("{\"text\":\"欢迎\"}", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onToast("));
    }
}
