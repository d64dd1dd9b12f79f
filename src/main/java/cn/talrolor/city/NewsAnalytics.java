package cn.talrolor.city;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app news analytics ("端内统计"): the article pages tell it which article is open, how long
 * it stays open, and its praises and shares. A plain stand-in for the analytics service: it keeps
 * the events in memory and writes them to the log on flush, sending nothing anywhere.
 */
public class NewsAnalytics {

    private static final String TAG = "NewsAnalytics";
    private static NewsAnalytics instance;

    private final List<String> pending = new ArrayList<String>();
    private String pageInfo = "";
    private long startTime;

    public static synchronized NewsAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new NewsAnalytics();
        }
        return instance;
    }

    /**
     * The article page now open: user, article id, its address and the reporting organization.
     * The three fields after uid are the article's channel, title and summary where known.
     */
    public void init(String uid, String channel, String title, String summary, String newsId, String url, String organizationId) {
        pageInfo = "uid=" + uid + " channel=" + channel + " title=" + title + " summary=" + summary
                + " newsId=" + newsId + " url=" + url + " org=" + organizationId;
    }

    public void setNewsInfo(String uid, String channel, String title, String summary, String newsId, String url, String organizationId) {
        init(uid, channel, title, summary, newsId, url, organizationId);
    }

    public void setPageInfo(String uid, String channel, String title, String summary, String newsId, String url, String organizationId) {
        init(uid, channel, title, summary, newsId, url, organizationId);
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
        pending.add("view " + pageInfo);
    }

    public void onPageStart() {
        start();
    }

    /**
     * The page was left: records how long it was open.
     */
    public synchronized void stop() {
        if (startTime > 0) {
            pending.add("leave " + pageInfo + " duration=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
            startTime = 0;
        }
    }

    public void end() {
        stop();
    }

    public void onPageEnd() {
        stop();
    }

    public synchronized void onPraise() {
        pending.add("praise " + pageInfo);
    }

    public void onLike() {
        onPraise();
    }

    public void trackPraise() {
        onPraise();
    }

    public synchronized void onShare() {
        pending.add("share " + pageInfo);
    }

    public void trackShare() {
        onShare();
    }

    /**
     * A single visit of an article, without a page to time.
     */
    public synchronized void reportVisit(String uid, String channel, String title, String summary, String newsId, String url, String organizationId) {
        init(uid, channel, title, summary, newsId, url, organizationId);
        pending.add("visit " + pageInfo);
    }

    public synchronized void reportPraise(String uid, String channel, String title, String summary, String newsId, String url, String organizationId) {
        init(uid, channel, title, summary, newsId, url, organizationId);
        pending.add("praise " + pageInfo);
    }

    /**
     * An event of the given type (a comment, for instance) on an article; extra is any detail.
     */
    public synchronized void send(String uid, String channel, String title, String summary, String newsId, String url, String organizationId,
                                  String extra, String type) {
        init(uid, channel, title, summary, newsId, url, organizationId);
        pending.add("event type=" + type + " " + pageInfo + (extra == null || extra.isEmpty() ? "" : " extra=" + extra));
    }

    /**
     * Writes out the recorded events and forgets them.
     */
    public synchronized void flush() {
        for (String event : pending) {
            Logger.debug(TAG, event);
        }
        pending.clear();
    }
}
