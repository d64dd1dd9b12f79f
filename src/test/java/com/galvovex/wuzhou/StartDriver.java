package com.galvovex.wuzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imuxuan.floatingview.FloatingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.CacheStore;
import cn.talrolor.city.ClassTagManager;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.PhotoApi;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ServerConfig;
import server.AppServer;

/**
 * The start command: does the host's part. With the server stand-in running and the app's base
 * URL pointed at it, Robolectric makes ReaderApplication from the manifest; the driver launches
 * the launcher screen, agrees to the privacy policy as a user would, follows the launcher to the
 * home screen and prints the texts of the visible views.
 * Run: mvn -B -ntp test -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {

    /** How long the driver waits for the server's answers. */
    private static final long TIMEOUT_MS = 20000;

    /** The seed's readers 101 and 102, as the login screen stores a signed-in account. */
    public static final String READER_101 = "{\"success\":true,\"uid\":101,\"nickName\":\"城市读者\",\"mobile\":\"13800000001\"}";
    public static final String READER_102 = "{\"success\":true,\"uid\":102,\"nickName\":\"江边散步\",\"mobile\":\"13800000002\"}";

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartDriver.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity home = startApp();
        System.out.println("== " + home.getClass().getSimpleName());
        for (String text : visibleTexts(home)) {
            System.out.println(text);
        }
    }

    /**
     * Starts the server, launches the launcher screen and answers the home screen it opens, once
     * its texts have settled; null when the launcher opens none.
     */
    public static Activity startApp() throws Exception {
        return startApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app as startApp() does, from the launcher screen that launch (a push's) starts. */
    public static Activity startApp(Intent launch) throws Exception {
        startHost();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog && dialog.isShowing()) {
            ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        }
        Intent next = null;
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        // The shown home screen gains the window's focus, as Android gives it.
        Activity home = Robolectric.buildActivity(HomeActivityNew.class, next).setup().windowFocusChanged(true).get();
        List<String> last = null;
        long stableSince = 0;
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            idle();
            List<String> texts = visibleTexts(home);
            if (!texts.equals(last)) {
                last = texts;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1500) {
                break;
            }
        }
        return home;
    }

    /**
     * Starts the app as startApp does, on a seed of one's own: the server's seed with the entries
     * of additions (a JSON object of lists, such as {"columns": [...]}) added to its lists.
     */
    public static Activity startAppWith(String additions) throws Exception {
        JsonObject seed = seed();
        JsonObject added = new JsonParser().parse(additions).getAsJsonObject();
        for (String list : added.keySet()) {
            seed.getAsJsonArray(list).addAll(added.getAsJsonArray(list));
        }
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.seed", file.getPath());
        try {
            return startApp();
        } finally {
            System.clearProperty("server.seed");
        }
    }

    /** The server's seed, as the server reads it. */
    public static JsonObject seed() throws IOException {
        return new JsonParser().parse(AppServer.seed()).getAsJsonObject();
    }

    /** A shown column of a seed of one's own, as the server's seed writes it. */
    public static String column(int id, int parent, String name, String style) {
        return "{\"columnID\":" + id + ",\"parentID\":" + parent + ",\"columnName\":\"" + name + "\",\"columnStyle\":\""
                + style + "\",\"isHide\":0,\"keyword\":\"\",\"linkUrl\":\"\",\"description\":\"\",\"fullColumn\":\"" + name + "\"}";
    }

    /** An article of a seed of one's own, published on 11 December. */
    public static String article(int id, int column, String title) {
        return "{\"fileID\":" + id + ",\"columnID\":" + column + ",\"title\":\"" + title + "\",\"abstract\":\"\",\"articleType\":0,"
                + "\"publishTime\":\"2026-12-11 08:00:00\"}";
    }

    /**
     * Does the host's part that every screen needs: the server stand-in running with the app's
     * base URL pointed at it, and the device's Android id, which Robolectric's settings lack.
     */
    public static void startHost() throws Exception {
        // As in a fresh process: an event bus that an earlier test's pages and sticky events are
        // not on.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // As in a fresh process: no member signed in.
        AppFlags.reset();
        ServerConfig.getInstance().setBaseUrl(AppServer.start());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5c1f9d3a7e2b4081");
        // As in a fresh process: the request and cache singletons, kept from an earlier test's
        // app, read this app's stores and count their retries anew.
        RequestManager2.getInstance().cache = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        RequestManager2.getInstance().retryCount = 0;
        CacheManager.getInstance().prefsStore = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        CacheManager.getInstance().cacheStore = CacheStore.getInstance(RuntimeEnvironment.getApplication());
        CacheManager.getInstance().retryCount = 0;
        // The article template's folders are this app's files folder.
        FileUtils2.rootDir = FileUtils2.templateDir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        forgetTaps();
        // The upload settings, too, are a fresh process's: none until asked of this server.
        Field uploads = PhotoApi.class.getDeclaredField("instance");
        uploads.setAccessible(true);
        uploads.set(null, null);
        // So are the tags: none of an earlier test's member, nor its followed column.
        Field tags = ClassTagManager.class.getDeclaredField("instance");
        tags.setAccessible(true);
        tags.set(null, null);
        // And the floating player: none of an earlier test's app.
        Field floating = FloatingView.class.getDeclaredField("instance");
        floating.setAccessible(true);
        floating.set(null, null);
        // Binding to the audio service hands over the binder of a running service, as Android does.
        Intent audio = new Intent(RuntimeEnvironment.getApplication(), AudioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(audio.getComponent(),
                Robolectric.buildService(AudioService.class, audio).create().get().onBind(audio));
    }

    /**
     * Robolectric starts each test's clock anew, while the app's tap guard keeps the time of the
     * last test's tap: as in a fresh process, it forgets it.
     */
    public static void forgetTaps() throws ReflectiveOperationException {
        Field lastTap = ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Signs account in as the login screen leaves it, the privacy policy agreed at the launcher,
     * under the config's theme colour, which the home screen applies at the start.
     */
    public static void signIn(String account) {
        ReaderApplication app = ReaderApplication.getInstace();
        app.isAgreePrivacy = true;
        app.themeColor = "#E60012";
        app.updateAccountInfo(account);
        AppFlags.isLogin = true;
    }

    /** Loads the server's config as the launcher does, and applies its theme colour as the home screen does. */
    public static void loadConfig() throws InterruptedException {
        ReaderApplication app = ReaderApplication.getInstace();
        CacheManager.getInstance().loadConfig(null);
        assertTrue(idleUntil(() -> app.configresponse != null));
        app.themeColor = app.configresponse.theme.themeColor;
    }

    /**
     * Idles the main thread while the server answers, until done holds; answers whether it did.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets 50 ms pass on the main thread, running what falls due, then lets the network threads
     * answer.
     */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    /** The page at url as a web view gets it: its text, or "" for none. */
    public static String fetch(String url) throws IOException {
        return send(url, null);
    }

    /** Posts a form to url as a page's script does; answers the reply's text. */
    public static String post(String url, String form) throws IOException {
        return send(url, form);
    }

    private static String send(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != 200) {
            return "";
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The next screen that from starts, past the system's permission requests. */
    public static Intent nextScreen(ContextWrapper from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Builds the screen that from starts next, which must be a cls. */
    public static <T extends Activity> T nextScreen(ContextWrapper from, Class<T> cls) {
        Intent next = nextScreen(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The text of the latest toast, which the app shows in its own layout. */
    public static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The first view under view, itself included, that matches, or null (for no view too). */
    public static View find(View view, Predicate<View> match) {
        if (view == null || match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of this type under view, itself included, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The shown text view under view whose text is text, or null. */
    public static TextView withText(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** The shown child of group (a row of a list, a cell of a grid) whose texts hold text, or null. */
    public static View rowOf(View group, String text) {
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            if (visibleTexts(((ViewGroup) group).getChildAt(i)).contains(text)) {
                return ((ViewGroup) group).getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the cell of a grid or list under root that shows text, as the grid hands on the tap. */
    public static void tapCell(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    /** The rows that a recycler list's adapter holds, each made and bound as the list does. */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The texts of the rows that a recycler list's adapter holds. */
    public static String rowsOf(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        rows(list).forEach(row -> texts.append(textsOf(row)));
        return texts.toString();
    }

    /** The texts of the text views under view, shown or not, each ended by a line break. */
    public static String textsOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The texts of the shown text views of the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the shown text views under view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
