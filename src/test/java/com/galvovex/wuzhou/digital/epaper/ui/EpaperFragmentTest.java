/*
 * Robolectric tests of the e-paper screens, each against a seeded local server that is started
 * before and stopped after every test. The tests open EpapaerActivity directly, or reach it
 * through the home's paper tabs and drawer. They check the pages, the contents list, the article
 * page, and the history and date pickers. The helpers share the work. layout writes one page of
 * seed JSON. The two pages overloads find the EpaperContentFragment among an activity's fragments
 * or a fragment's children. list walks a view tree for the first shown ListView. pickPastIssue
 * performs the round trip to the history screen and back.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.wuzhou.home.downTemplate.DownTemplateService;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.talrolor.city.HomeTabItem;
import server.AppServer;

/** E-paper: the paper's pages and articles come from the server, and a tapped article opens with its counts. */
@RunWith(RobolectricTestRunner.class)
public class EpaperFragmentTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void paperListsItsArticlesAndOpensOne() throws Exception {
        // Opens the paper with the extras columnId "1", epaper 1 and from_state 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class)
                .putExtra("columnId", "1").putExtra("epaper", 1).putExtra("from_state", 1);
        Activity paper = Robolectric.buildActivity(EpapaerActivity.class, intent).setup().get();
        View screen = paper.getWindow().getDecorView();
        StartDriver.idle();
        // emun_btn brings up the contents list. The wait covers the server answering with the
        // issue's articles.
        paper.findViewById(R.id.emun_btn).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("新建地铁线路今日开通试运营")));
        assertTrue(StartDriver.visibleTexts(screen).contains("第一版 要闻"));

        // The position in the visible texts is used as both the child index and the row position,
        // which holds only while each shown row contributes one text.
        ListView list = list(screen);
        int row = StartDriver.visibleTexts(list).indexOf("新建地铁线路今日开通试运营");
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = shadowOf(paper).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article page is started with the article id as an int extra, 1002 here.
        assertEquals(1002, next.getIntExtra("news_id", 0));

        // Another reader's one praise is counted, and this reader may still praise it.
        Activity article = Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, next).setup().get();
        // A count of 1 with the praise icon shown and the cancel icon gone means the praise came
        // from someone else and this reader has not praised it.
        assertTrue(StartDriver.idleUntil(() -> "1".contentEquals(((TextView) article.findViewById(R.id.tv_detail_praise_num)).getText())));
        assertEquals(View.VISIBLE, article.findViewById(R.id.img_detail_praise).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.img_detail_praise_cancle).getVisibility());
    }

    @Test
    public void pastIssuesOpenFromTheShownIssue() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class).putExtra("columnId", "0");
        EpapaerActivity paper = Robolectric.buildActivity(EpapaerActivity.class, intent).setup().get();
        // pages is called twice because it returns null until the paper has created its page
        // fragment.
        assertTrue(StartDriver.idleUntil(() -> pages(paper) != null && pages(paper).getPageCount() > 0));
        // The title bar shows the date of the issue that came.
        assertEquals("2026.12.10", ((TextView) paper.findViewById(R.id.date_picker_tv)).getText().toString());
        paper.findViewById(R.id.baozhi_btn).performClick();
        Intent history = shadowOf(paper).getNextStartedActivity();
        // The history screen is told the shown issue, with its date after the colon.
        assertEquals("1:2026-12-10", history.getStringExtra("currentEpaper"));
    }

    @Test
    public void bottomHintFollowsThePageAndTheContentsDateHasTheRowsMargin() throws Exception {
        // An issue of three pages of one's own, newer than the seed's.
        StartDriver.startAppWith("{\"layouts\":[" + layout(23, 41, "2026-12-12", "第一版 头条", 1101, "城西新桥合龙") + ","
                + layout(23, 42, "2026-12-12", "第二版 民生", 1102, "老旧小区加装电梯") + ","
                + layout(23, 43, "2026-12-12", "第三版 文体", 1103, "市民运动会开幕") + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class).putExtra("columnId", "0");
        EpapaerActivity paper = Robolectric.buildActivity(EpapaerActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> pages(paper) != null && pages(paper).getPageCount() == 3));
        TextView hint = paper.findViewById(R.id.bottom_hint_tv);
        // Both hints are checked straight after setCurrentItem, with no idling. The last page
        // (index 2) shows the end hint, and the first page shows the swipe hint.
        pages(paper).viewPager.setCurrentItem(2);
        assertEquals("已到底部，可选择往期", hint.getText().toString());
        pages(paper).viewPager.setCurrentItem(0);
        assertEquals("滑动查看下一版", hint.getText().toString());

        // In the contents list, the date header's left padding must match an article row's left
        // padding.
        paper.findViewById(R.id.emun_btn).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(paper).contains("市民运动会开幕")));
        View screen = paper.getWindow().getDecorView();
        assertEquals(StartDriver.withText(screen, "城西新桥合龙").getPaddingLeft(), StartDriver.withText(screen, "2026-12-12").getPaddingLeft());
    }

    @Test
    public void paperTabOpensTheNewestIssueAndAPickedDateShowsThatIssue() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = day.format(new Date());
        // Yesterday is now minus 86,400,000 ms, formatted in the default zone like today.
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        // Two papers, each a column of its own: 读报 (17) and 晚报 (19).
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\":["
                + StartDriver.column(17, 1, "读报", "读报") + "," + StartDriver.column(19, 1, "晚报", "读报") + "],\"layouts\":["
                + layout(17, 21, today, "第一版 今日要闻", 1006, "本地菜市场完成升级改造") + ","
                + layout(17, 22, today, "第二版 城市", 1007, "社区食堂开到家门口") + ","
                + layout(17, 20, yesterday, "第一版 昨日要闻", 1009, "市政府常务会议研究部署重点工作") + ","
                + layout(19, 31, today, "第一版 晚报要闻", 1010, "人大代表走进社区听民意") + ","
                + layout(19, 30, yesterday, "第一版 昨日晚报", 1012, "全国春运客流平稳有序") + "]}");
        // Switches to 首页 and waits for the column strip to offer 读报 before clicking it.
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "首页");
        assertTrue(StartDriver.idleUntil(() -> home.getCurrentTabSlideLayout() != null
                && StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains("读报")));
        NewsViewPagerFragmentTest.click(home.getCurrentTabSlideLayout(), "读报");
        Fragment paper = home.getCurrentNewsViewPagerFragment().getCurrentFragment();
        // Two pages means the tab opened 17's issue for today, not yesterday's.
        assertTrue(StartDriver.idleUntil(() -> pages(paper) != null && pages(paper).getPageCount() == 2));
        // After l3 is clicked, the fragment shows the issue's article titles. Only today's two
        // titles of paper 17 may appear.
        paper.getView().findViewById(R.id.l3).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(paper.getView()).contains("社区食堂开到家门口")));
        List<String> shown = StartDriver.visibleTexts(paper.getView());
        assertTrue(shown.toString(), shown.contains("本地菜市场完成升级改造"));
        assertFalse(shown.contains("市政府常务会议研究部署重点工作"));
        assertFalse(shown.contains("人大代表走进社区听民意"));
        assertFalse(shown.contains("第一版 要闻"));

        // The home readies the article template through the service that it starts.
        Intent service = shadowOf(home).getNextStartedService();
        // Pops started services until it reaches DownTemplateService. Other services started by
        // the home are skipped.
        while (!DownTemplateService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(home).getNextStartedService();
        }
        // The service is run by hand, and the test waits for the application flag that marks the
        // template as downloaded.
        Robolectric.buildService(DownTemplateService.class, service).create().startCommand(0, 1);
        assertTrue(StartDriver.idleUntil(() -> ReaderApplication.getInstace().downloadedTemplate));

        // A tapped article opens on the e-paper article page, with the address of its page on the server.
        ListView articles = list(paper.getView());
        int tapped = StartDriver.visibleTexts(articles).indexOf("社区食堂开到家门口");
        articles.performItemClick(articles.getChildAt(tapped), tapped, tapped);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(1007, open.getIntExtra("news_id", 0));
        // The column_url extra points at the article's page on the server. Fetching it must return
        // the article's body text.
        assertTrue(StartDriver.fetch(open.getStringExtra("column_url")).contains("本报讯 记者从有关部门获悉，社区食堂开到家门口。"));
        EpaperNewsDetailService.EpapaerNewsDetailActivity article = Robolectric.buildActivity(
                EpaperNewsDetailService.EpapaerNewsDetailActivity.class, open).setup().get();
        // Waits until the web view has been told to load some URL.
        assertTrue(StartDriver.idleUntil(() -> shadowOf(article.mWebView).getLastLoadedUrl() != null));

        // It loads the article template for the article; the template's script asks the server at
        // baseUrl for article aid and writes it into the page, then hands it to the page bridge.
        Uri address = Uri.parse(shadowOf(article.mWebView).getLastLoadedUrl());
        // The loaded address is the local template, carrying baseUrl, sid and aid. The test makes
        // the same getArticle request the template's script would make, because no script runs
        // here.
        assertTrue(address.toString(), address.getPath().endsWith("/localClientTemplate/news_detail.html"));
        String written = StartDriver.fetch(address.getQueryParameter("baseUrl") + "/api/getArticle?sid="
                + address.getQueryParameter("sid") + "&aid=" + address.getQueryParameter("aid"));
        assertEquals("1007", address.getQueryParameter("aid"));

        // The bottom bar shows once the page has loaded, with the praise count that the server keeps.
        TextView praises = article.findViewById(R.id.tv_detail_praise_num);
        // The praise count stays hidden until the page finishes. The test calls onPageFinished and
        // then hands the fetched JSON to the tts_text bridge, in the script's place, and expects
        // the server's count of 6.
        assertFalse(praises.isShown());
        shadowOf(article.mWebView).getWebViewClient().onPageFinished(article.mWebView, address.toString());
        ((EpaperNewsDetailService.EpapaerNewsDetailActivity.TtsJsBridge) shadowOf(article.mWebView)
                .getJavascriptInterface("tts_text")).getJsonStr(written);
        assertTrue(StartDriver.idleUntil(() -> "6".equals(praises.getText().toString()) && praises.isShown()));

        // Yesterday's issue, picked in the history screen that lists the paper's issues only: its
        // page, then its articles.
        assertEquals(Arrays.asList(today, yesterday), pickPastIssue(home, paper.getView().findViewById(R.id.main_history_btn), yesterday));
        assertTrue(StartDriver.idleUntil(() -> pages(paper) != null && pages(paper).getPageCount() == 1));
        paper.getView().findViewById(R.id.l3).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(paper.getView()).contains("市政府常务会议研究部署重点工作")));
        assertFalse(StartDriver.visibleTexts(paper.getView()).contains("社区食堂开到家门口"));
        assertFalse(StartDriver.visibleTexts(paper.getView()).contains("全国春运客流平稳有序"));

        // The other paper's tab shows its own issue only.
        NewsViewPagerFragmentTest.click(home.getCurrentTabSlideLayout(), "晚报");
        Fragment evening = home.getCurrentNewsViewPagerFragment().getCurrentFragment();
        assertTrue(StartDriver.idleUntil(() -> pages(evening) != null && pages(evening).getPageCount() == 1));
        evening.getView().findViewById(R.id.l3).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(evening.getView()).contains("人大代表走进社区听民意")));
        assertFalse(StartDriver.visibleTexts(evening.getView()).contains("本地菜市场完成升级改造"));

        // The drawer's 数字报 opens the newest issue.
        home.mNavigationDrawerFragment.openDrawer();
        // Finds the adapter index of the 数字报 entry. setSelection and idle bring its row into view,
        // so rowOf can find the child to click.
        ListView drawer = StartDriver.find(home.mNavigationDrawerFragment.getView(), ListView.class);
        int entry = 0;
        while (!"数字报".equals(((HomeTabItem) drawer.getAdapter().getItem(entry)).getTitle())) {
            entry++;
        }
        drawer.setSelection(entry);
        StartDriver.idle();
        drawer.performItemClick(StartDriver.rowOf(drawer, "数字报"), entry, entry);
        EpapaerActivity drawn = Robolectric.buildActivity(EpapaerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Two pages matches 读报's issue for today, the newest one.
        assertTrue(StartDriver.idleUntil(() -> pages(drawn) != null && pages(drawn).getPageCount() == 2));
        // 版次 opens the grid of the issue's pages; the picked one shows.
        drawn.findViewById(R.id.banci_btn).performClick();
        StartDriver.idle();
        GridView grid = StartDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1, pages(drawn).viewPager.getCurrentItem());
        drawn.findViewById(R.id.emun_btn).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(drawn).contains("社区食堂开到家门口")));
        assertFalse(StartDriver.visibleTexts(drawn).contains("人大代表走进社区听民意"));
        // Its date picker offers the paper's issue days, and a picked day shows that day's pages and date.
        TextView title = drawn.findViewById(R.id.date_picker_tv);
        // Opens the date picker dialog on the title.
        title.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // If the first 8 characters, "yyyy-MM-", differ, yesterday is in the previous month and
        // the picker must step back. For example, 2027-03-01 and 2027-02-28 differ in "2027-03-"
        // versus "2027-02-".
        if (!today.startsWith(yesterday.substring(0, 8))) {
            picker.findViewById(R.id.last_month).performClick();
        }
        // The day part is parsed to drop its leading zero: "05" becomes "5", which is the text of
        // the calendar cell.
        StartDriver.withText(picker.findViewById(R.id.calendar), "" + Integer.parseInt(yesterday.substring(8))).performClick();
        // The title shows the picked date with dots, and the pager shows that day's single page.
        assertTrue(StartDriver.idleUntil(() -> yesterday.replace('-', '.').contentEquals(title.getText()) && pages(drawn).getPageCount() == 1));
    }

    /**
     * Picks date in the history screen that button opens and hands the choice back to host, as
     * Android does; answers the dates that the screen listed.
     */
    private static List<String> pickPastIssue(Activity host, View button, String date) throws Exception {
        // The button must start the history screen, which is then built from that exact intent.
        button.performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        HistoryEpaperActivity history = Robolectric.buildActivity(HistoryEpaperActivity.class, pick).setup().get();
        ListView dates = list(history.getWindow().getDecorView());
        // Waits for the server's dates to fill the list. The date's position in the visible texts
        // is used as its row.
        assertTrue(StartDriver.idleUntil(() -> dates.getChildCount() > 0));
        List<String> listed = StartDriver.visibleTexts(dates);
        int row = listed.indexOf(date);
        dates.performItemClick(dates.getChildAt(row), row, row);
        // Robolectric does not deliver results between separately built activities, so the
        // history's result code and intent are passed to the host by hand.
        shadowOf(host).receiveResult(pick, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        return listed;
    }

    /** An e-paper page of a paper with one article, as the seed holds it. */
    private static String layout(int paper, int id, String date, String name, int article, String title) {
        // The page has an empty picUrl and a single article with its file id and title.
        return "{\"layoutID\":" + id + ",\"cid\":\"" + paper + "\",\"date\":\"" + date + "\",\"pageName\":\"" + name
                + "\",\"picUrl\":\"\",\"articles\":[{\"fileID\":" + article + ",\"title\":\"" + title + "\"}]}";
    }

    /** The paper's page view, once the paper has made it. */
    private static EpaperContentFragment pages(EpapaerActivity paper) {
        // Searches each of the activity's fragments, and their child fragments, for the page
        // fragment.
        for (Fragment fragment : paper.getSupportFragmentManager().getFragments()) {
            if (pages(fragment) != null) {
                return pages(fragment);
            }
        }
        return null;
    }

    /**
     * Looks only one level down, among the fragment's children.
     */
    private static EpaperContentFragment pages(Fragment paper) {
        for (Fragment child : paper.getChildFragmentManager().getFragments()) {
            if (child instanceof EpaperContentFragment) {
                return (EpaperContentFragment) child;
            }
        }
        return null;
    }

    /**
     * Depth-first search. The root is returned if it is itself a ListView, even when hidden. Below
     * the root, the first shown ListView in child order wins.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = list(group.getChildAt(i));
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }
}
