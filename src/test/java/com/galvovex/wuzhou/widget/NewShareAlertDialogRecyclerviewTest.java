/*
 * Runs the reader app under Robolectric and checks the article share sheet. Each test starts the
 * host through StartDriver and stops AppServer afterwards. openShareSheet opens article 1002,
 * waits for it to load and taps its share button, then returns the page. The test then taps one
 * channel by its visible label through tap, which always acts on the newest dialog. The checks
 * cover the copied link, the poster image, and the font sheet's cancel row lying inside its
 * window.
 */
package com.galvovex.wuzhou.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailActivityTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.talrolor.city.ClickGuard;
import server.AppServer;

/**
 * Share and posters: the article page's share button opens the share sheet with the configured
 * channels; "copy link" puts the article's share address on the clipboard, and "make poster" shows
 * the server's poster of the article; "font settings" shows its ruler with 取消 under it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewShareAlertDialogRecyclerviewTest {

    /**
     * The Robolectric run's Application, used here only to reach the clipboard service.
     */
    private Application app;

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void shareSheetCopiesTheArticleLink() throws Exception {
        openShareSheet();
        tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip gives null when nothing was copied, so a missed tap ends this test with a
        // NullPointerException instead of the assertion below.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the failure message. It must start with the loopback http address and
        // contain newsid=1002_ followed by some suffix.
        assertTrue(copied, copied.startsWith("http://127.0.0.1:") && copied.contains("/news_detail?newsid=1002_"));
    }

    @Test
    public void posterOfTheArticleIsShown() throws Exception {
        NewsDetailService.NewsDetailActivity page = openShareSheet();
        // Set after the sheet is open and before the tap, so the flag is already true when the
        // poster channel is handled.
        ReaderApplication.getInstace().isAgreePrivacy = true;
        tap("生成海报");
        assertTrue(page.posterAlertDialog.isShowing());
        // The content view's first child is taken as the card, and the card's first child as the
        // poster image. A layout change there breaks these casts.
        ViewGroup card = (ViewGroup) ((ViewGroup) page.posterAlertDialog.findViewById(android.R.id.content)).getChildAt(0);
        ImageView poster = (ImageView) card.getChildAt(0);
        // The image arrives after the dialog shows, so the test idles until a drawable is set and
        // fails if idleUntil gives false.
        assertTrue(StartDriver.idleUntil(() -> poster.getDrawable() != null));
        assertEquals(750, poster.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void fontSizeSheetHasItsCancelOnScreen() throws Exception {
        openShareSheet();
        tap("字体设置");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] at = new int[2];
        // at receives the view's x and y in the window. y plus height is the bottom edge, e.g.
        // 1800 + 120 = 1920, which must not exceed the decor view's height.
        sheet.findViewById(R.id.tv_cancle).getLocationInWindow(at);
        assertTrue(at[1] + sheet.findViewById(R.id.tv_cancle).getHeight() <= sheet.getHeight());
    }

    /** Opens article 1002 as a column list does, lets it load and taps its share button. */
    private NewsDetailService.NewsDetailActivity openShareSheet() throws Exception {
        NewsDetailService.NewsDetailActivity page = NewsDetailActivityTest.openArticle("1002", "新建地铁线路今日开通试运营");
        // A visible praise count is taken as the sign that the article has loaded.
        assertTrue(StartDriver.idleUntil(() -> page.praiseNumTV.getVisibility() == View.VISIBLE));
        // The page takes no tap within a moment of the last one (of any test before).
        while (ClickGuard.isFastClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Two more seconds of main-looper time pass before the tap, so it lands clear of the last
        // moment the loop consulted the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.img_btn_detail_share).performClick();
        StartDriver.idle();
        // The share sheet is the newest dialog. The message prints it, or null when no dialog
        // appeared.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet != null && sheet.isShowing());
        View root = sheet.getWindow().getDecorView();
        assertTrue(StartDriver.visibleTexts(root).toString(), StartDriver.visibleTexts(root).containsAll(List.of("微信好友", "举报")));
        RecyclerView routes = root.findViewById(R.id.recyclerview_shareroute);
        // Scrolls to the last channel so that the entries near the end of the list are laid out
        // before the next check.
        routes.scrollToPosition(routes.getAdapter().getItemCount() - 1);
        StartDriver.idle();
        assertTrue(StartDriver.visibleTexts(root).toString(), StartDriver.visibleTexts(root).containsAll(List.of("生成海报", "复制链接")));
        return page;
    }

    /** Taps the share sheet's channel of that name. */
    private static void tap(String channel) throws InterruptedException {
        // Finds the label in the newest dialog's decor view, so once a second sheet opens, taps go
        // to it.
        NewsViewPagerFragmentTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), channel);
    }
}
