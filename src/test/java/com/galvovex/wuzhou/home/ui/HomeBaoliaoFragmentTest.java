/*
 * Robolectric tests of tip-offs, each signed in as reader 101 on a local server started before it
 * and stopped after it. The first goes from a reporter's page to the tip-off form, is refused with
 * a short phone number, then sends and finds the tip-off under the reporter's id. The second
 * attaches a picked picture and checks that the stored address serves the file's bytes. Both read
 * the server's result through lastTipOff, which asks for reader 101's tip-offs and takes the first
 * one listed as the newest.
 */
package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.baoliao.ui.BaoLiaoActivity;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.socialHub.ReporterDataDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import androidx.recyclerview.widget.RecyclerView;
import cn.talrolor.city.FileUtils2;
import server.AppServer;

/**
 * Tip-offs: a tip-off sent to a reporter from the reporter's page, once its phone number is right,
 * waits for review for that reporter; a tip-off with a picture is stored with the address that serves the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBaoliaoFragmentTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // The uid of this reader, 101, is the one lastTipOff queries, so the list it reads holds
        // the tip-offs these tests send.
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next test's setUp start it again.
        AppServer.stop();
    }

    @Test
    public void tipOffToReporterWaitsForReview() throws Exception {
        Intent reporterPage = new Intent().putExtra("currentReporterBean",
                BaoLiaoReporterBean.objectFromData("{\"reportId\":201,\"reportName\":\"记者小王\",\"des\":\"跑政法口的记者\"}"));
        ReporterDataDetailActivity reporter = Robolectric.buildActivity(ReporterDataDetailActivity.class, reporterPage).setup().get();
        StartDriver.idle();
        // Before any tip-off is sent, the reporter's page does not show the title, so later
        // finding it is down to this test.
        assertFalse(StartDriver.visibleTexts(reporter).contains("桥下垃圾堆积"));
        reporter.findViewById(R.id.input_to_me).performClick();
        BaoLiaoActivity activity = StartDriver.nextScreen(reporter, BaoLiaoActivity.class);
        // The form shows the reporter's name once it has been handed the reporter from the detail
        // page.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(activity).contains("记者小王")));
        ((EditText) activity.findViewById(R.id.et_baoliao_title)).setText("桥下垃圾堆积");
        ((EditText) activity.findViewById(R.id.et_baoliao_content)).setText("江边桥下垃圾三天没人清理。");
        ((EditText) activity.findViewById(R.id.et_baoliao_name)).setText("城市读者");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // A phone number that is too short sends nothing and says so.
        ((EditText) activity.findViewById(R.id.et_baoliao_phone)).setText("1380000");
        // The phone number "1380000" has seven digits and is rejected. The form shows the
        // resource's message and stays open.
        activity.findViewById(R.id.btn_commit_bl).performClick();
        StartDriver.idle();
        assertEquals(activity.getString(R.string.baoliao_mobile_right_tijiao), StartDriver.toastText());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_baoliao_phone)).setText("13800000001");
        StartDriver.forgetTaps();
        activity.findViewById(R.id.btn_commit_bl).performClick();
        // With an 11-digit number the send goes through, and the form finishes itself.
        assertTrue(StartDriver.idleUntil(activity::isFinishing));
        // It waits for review: the member's own tip-offs list it among those not yet answered.
        ViewPagerListActivity mine = Robolectric.buildActivity(ViewPagerListActivity.class, new Intent().putExtra("columnName", "我的报料")).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(mine).contains("桥下垃圾堆积")));
        // The server returns the id as JSON, and it is read as a string, so it compares with
        // "201".
        assertEquals("201", lastTipOff().get("reporterID").getAsString());
    }

    @Test
    public void tipOffWithPictureCarriesItsAddress() throws Exception {
        // An empty intent carries neither a reporter nor a title.
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, new Intent()).setup().get();
        StartDriver.idle();
        // Opened with no title, as the member centre's entry opens it: titled by the config's entry.
        assertEquals("报料", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_baoliao_title)).setText("井盖破损");
        ((EditText) activity.findViewById(R.id.et_baoliao_content)).setText("人民路口的井盖裂了。");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        shadowOf(activity.getApplication()).grantPermissions(FileUtils2.mediaPermissions());
        // The picker hands back a 1x1 PNG from the cache folder.
        File picture = new File(activity.getCacheDir(), "manhole.png");
        // The file is real, so the picked entry's path and byte length match what the form
        // uploads.
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        ((RecyclerView) activity.findViewById(R.id.grid_recycler)).getChildAt(0).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The picked entry is built from the file's path, name, type "image/png" and its length in
        // bytes.
        picked.add(new LocalMedia(1, picture.getPath(), picture.getPath(), picture.getName(), "image/png", 0, picture.length(), 1, 1));
        // The test answers the activity started by the tap with RESULT_OK and the list under
        // "extra_result_media", as a picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));

        StartDriver.forgetTaps();
        activity.findViewById(R.id.btn_commit_bl).performClick();
        // The test waits until the newest tip-off on the server carries this topic, so the send
        // has finished.
        assertTrue(StartDriver.idleUntil(() -> "井盖破损".equals(lastTipOff().get("topic").getAsString())));
        // The address serves the bytes of the file sent (the picture, or its scaled copy, by name).
        String address = lastTipOff().getAsJsonObject("attachments").getAsJsonArray("pics").get(0).getAsString();
        // The address's last path segment names a file in the cache folder. For an address ending
        // "/manhole.png" that file is cacheDir/manhole.png.
        File sent = new File(activity.getCacheDir(), address.substring(address.lastIndexOf('/') + 1));
        try (InputStream served = new URL(address).openStream()) {
            // The served bytes must equal that file's bytes exactly.
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
    }

    /** The newest of the signed-in reader's tip-offs, as the server lists them. */
    private static JsonObject lastTipOff() {
        // The query uses uid 101 and replyType 1, which the first test's comment calls the
        // member's tip-offs that are not yet answered.
        try (InputStream in = new URL(AppServer.baseUrl() + "/getMyTipOffsDy?uid=101&replyType=1").openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        } catch (Exception e) {
            // Any I/O or parse failure is turned into an AssertionError, so the calling test fails
            // with the cause attached.
            throw new AssertionError(e);
        }
    }
}
