package cn.com.zennotor.ct.sdk.fusion.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.widget.ImageView;

import com.galvovex.wuzhou.StartDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.com.zennotor.ct.sdk.CtSdk;
import cn.com.zennotor.ct.sdk.fusion.Fusion;
import cn.com.zennotor.ct.sdk.fusion.model.IFusionInf;
import cn.com.zennotor.ct.sdk.fusion.model.ShareInfo;
import cn.com.zennotor.ct.sdk.fusion.model.UserProfile;
import cn.com.zennotor.ct.sdk.fusion.web.JsCommandDispatcher;
import cn.com.zennotor.ct.sdk.fusion.web.ToastCommand;
import cn.com.zennotor.ct.sdk.model.CtConf;
import cn.talrolor.city.JsCommandRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import server.AppServer;

/**
 * The content SDK's caller, as an app that hosts the SDK does its part: hands the SDK its own
 * IFusionInf, starts it (CtSdk.init, Fusion.initFusion), opens CtWebActivity on a page that the
 * server stand-in serves, makes two of the page's bridge calls as its script does, registers one
 * script command with the SDK and dispatches a page message through it, and prints the bridge's
 * answers and the command's result. The feeds' addresses stay encoded, so feeds load nothing.
 * Run: mvn -B -ntp test -Dtest=FusionExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FusionExample {

    /** What the hosting app was asked to do, in order. */
    public static final List<String> asked = new ArrayList<>();

    /** The hosting app's side of the SDK: notes each request, and signs reader 101 in at once. */
    public static class Host implements IFusionInf {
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

    /** Starts the SDK as its caller does, with the host of this app. */
    public static void startSdk() throws Throwable {
        CtSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), new CtConf(false, "appkey1", "channel1"));
        Fusion.initFusion(new Host(), null);
    }

    @Test
    public void run() throws Throwable {
        StartDriver.startHost();
        asked.clear();
        startSdk();
        Application app = RuntimeEnvironment.getApplication();
        String url = AppServer.baseUrl() + "/files/ctsdk.html";
        Intent intent = new Intent(app, CtWebActivity.class).putExtra("title", "智荐广西").putExtra("url", url);
        CtWebActivity page = Robolectric.buildActivity(CtWebActivity.class, intent).setup().get();
        StartDriver.idle();
        System.out.println("loaded " + shadowOf(page.getWebViewX()).getLastLoadedUrl());
        System.out.println("served " + new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));

        // The page's script: ctsdkHost.toast('已收藏'); ctsdkHost.getUserInfo().
        CtJsInterface bridge = (CtJsInterface) shadowOf(page.getWebViewX()).getJavascriptInterface("ctsdkHost");
        bridge.toast("已收藏");
        String user = bridge.getUserInfo();
        StartDriver.idle();
        System.out.println("toast -> app asked " + asked);
        System.out.println("getUserInfo -> " + new String(Base64.decode(user, Base64.NO_WRAP), StandardCharsets.UTF_8));

        // A script command: registered once, then a page message dispatched through the SDK.
        JsCommandRegistry.INSTANCE.register("toast", new ToastCommand(page));
        JsCommandDispatcher.INSTANCE.dispatch(page.getWebViewX(),
                new JSONObject("{\"command\":\"toast\",\"params\":{\"text\":\"欢迎\"},\"callback\":\"onToast\"}"));
        StartDriver.idle();
        System.out.println("command toast -> shown " + ShadowToast.getTextOfLatestToast()
                + ", page called back " + shadowOf(page.getWebViewX()).getLastEvaluatedJavascript());
        AppServer.stop();
    }
}
