package cn.com.zennotor.ct.sdk.fusion.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galvovex.wuzhou.StartDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.com.zennotor.ct.sdk.model.CtConf;
import cn.com.zennotor.ct.sdk.CtSdk;
import cn.com.zennotor.ct.sdk.fusion.Fusion;
import cn.com.zennotor.ct.sdk.fusion.model.IFusionInf;
import cn.com.zennotor.ct.sdk.fusion.model.ShareInfo;
import cn.com.zennotor.ct.sdk.fusion.model.UserProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import server.AppServer;

/**
 * Content SDK pages: the web page opens its address under its title, and the page's script
 * commands (toast, user info, open a link, log in through a prompt) reach the app that hosts the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CtWebActivityTest {

    /** What the hosting app was asked to do, in order. */
    static final List<String> asked = new ArrayList<>();

    /** The hosting app's side of the SDK: records each request and signs in at once. */
    static class Host implements IFusionInf {
        @Override
        public void onToast(String msg) {
            asked.add("toast " + msg);
        }

        @Override
        public void onOpenUrl(Activity ac, String title, String url) {
            asked.add("open " + url);
        }

        @Override
        public void onImageLoad(ImageView image, String data, int type) {
        }

        @Override
        public void onLogin(Activity ac, Function1<? super Boolean, Unit> callback) {
            asked.add("login");
            callback.invoke(true);
        }

        @Override
        public void onShare(Activity ac, ShareInfo info, Function1<? super Integer, Unit> callback) {
            asked.add("share " + info);
        }

        @Override
        public void onDownload(String url) {
        }

        @Override
        public UserProfile onGetUserProfile() {
            return new UserProfile("101", "城市读者", "", "13800000001");
        }

        @Override
        public String onAppDispatchUrl() {
            return null;
        }
    }

    @Before
    public void startHost() throws Throwable {
        StartDriver.startHost();
        asked.clear();
        CtSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), new CtConf(false, "appkey1", "channel1"));
        Fusion.initFusion(new Host(), null);
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void pageLoadsAndItsScriptCommandsReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = AppServer.baseUrl() + "/files/feed.html";
        Intent intent = new Intent(app, CtWebActivity.class).putExtra("inner", true)
                .putExtra("title", "智荐广西").putExtra("url", url);
        CtWebActivity page = Robolectric.buildActivity(CtWebActivity.class, intent).setup().get();
        WebView web = page.getWebViewX();
        StartDriver.idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        CtJsInterface script = (CtJsInterface) shadowOf(web).getJavascriptInterface("ctsdkHost");
        script.toast("已收藏");
        script.openUrl("https://127.0.0.1/next");
        StartDriver.idle();
        JSONObject user = new JSONObject(new String(Base64.decode(script.getUserInfo(), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("101", user.getString("userId"));
        assertEquals("appkey1", user.getString("appkey"));

        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        String message = Base64.encodeToString("{\"method\":\"loginApp\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, message, "", result);
        StartDriver.idle();
        assertEquals(List.of("toast 已收藏", "open https://127.0.0.1/next", "login"), asked);
        JSONObject reply = new JSONObject(new String(Base64.decode(answer[0], Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals(0, reply.getInt("code"));
    }
}
