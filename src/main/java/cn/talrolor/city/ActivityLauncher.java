/*
 * Turns a list item's map, a bundle, an ad or a column into extras and an Intent. Most of them are
 * launched through one private start helper, which adds a new-task flag for non-activity contexts.
 * Article routing goes through openArticleWithType, which checks the ask-bar case first and then
 * switches on the type string. Each per-screen method builds its own extras, mostly from
 * articleExtras, while the alias methods only forward. Map values are read through value and
 * number, so missing keys become empty strings or fallbacks rather than errors.
 */
package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.ui.ActivitesDetailsActivity;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.galvovex.wuzhou.baoliao.ui.LinkBaoliaoDetailActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.wuzhou.home.model.TipOffListBean;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.wuzhou.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.wuzhou.home.ui.service.ServiceComonActivityK;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.LivingListItemDetailActivity;
import com.galvovex.wuzhou.newsdetail.NewSpecialColumnActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.wuzhou.subscribe.ui.SubDetailActivityK;
import com.galvovex.wuzhou.systemMsg.UserBlockActivity;
import com.galvovex.wuzhou.topicPlus.ui.TopicDetailActivity;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.wuzhou.videoPlayer.ui.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the screen for a list item, a column, a web page or an ad. An article comes as the map of
 * its list item (fileID, columnID, title, articleType, sharePic, ...); its "articleType" picks the
 * screen: 0 and 7 news, 1 pictures, 2 and 71 video, 3 special, 4 and 8 link, 6 live, 16
 * discussion, 20 activity, 21 small video, 99 e-paper article; a link item with a question start
 * time is an ask-bar question. The screens' callers use several names for the same screen; each
 * name leads to the one method that builds that screen's extras.
 */
public class ActivityLauncher {

    /**
     * Reads a map value as text. A null map, a missing key or a null value all give an empty
     * string; any other object goes through String.valueOf, so an Integer 7 gives "7".
     */
    private static String value(Map<String, ?> data, String key) {
        Object v = data == null ? null : data.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /**
     * Parses a map value as an int after trimming spaces, so " 42 " gives 42. An empty, missing or
     * non-numeric value, such as "" or "abc", makes parseInt throw, and fallback is returned
     * instead.
     */
    private static int number(Map<String, ?> data, String key, int fallback) {
        try {
            return Integer.parseInt(value(data, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Adds the column under the "Column" key only when it really is a Column. Null or any other
     * object leaves the bundle without that key, which is why callers may pass Object.
     */
    private static void putColumn(Bundle bundle, Object column) {
        if (column instanceof Column) {
            bundle.putSerializable("Column", (Column) column);
        }
    }

    /**
     * A null extras bundle opens the screen without extras.
     */
    private static void start(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // On Android, starting an activity from a context that is not an Activity, such as the
        // application, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The extras every article screen reads: id, column, title, abstract, pictures and counts. */
    private static Bundle articleExtras(Map<String, ?> data, int columnId) {
        Bundle bundle = new Bundle();
        // A missing or non-numeric fileID gives news_id 0. The column id falls back to the
        // columnId argument: with no columnID and columnId 12, column_id is 12.
        bundle.putInt("news_id", number(data, "fileID", 0));
        bundle.putInt("column_id", number(data, "columnID", columnId));
        bundle.putString("news_title", value(data, "title"));
        bundle.putString("news_abstract", value(data, "abstract"));
        bundle.putString("leftImageUrl", value(data, "pic1"));
        bundle.putString("share_pic", value(data, "sharePic"));
        bundle.putString("column_url", value(data, "contentUrl"));
        bundle.putString("article_version", value(data, "version"));
        bundle.putString("article_type", value(data, "articleType"));
        bundle.putString("columnFullName", value(data, "columnFullColumn"));
        bundle.putString("logourl", value(data, "logourl"));
        // Sends "0" when the item has no isUserSubscribe value.
        bundle.putString("isUserSubscribe", value(data, "isUserSubscribe").isEmpty() ? "0" : value(data, "isUserSubscribe"));
        bundle.putInt("countPraise", number(data, "countPraise", 0));
        // The comment count comes from the item's countDiscuss key.
        bundle.putInt("countComment", number(data, "countDiscuss", 0));
        bundle.putInt("discussClosed", number(data, "discussClosed", 0));
        return bundle;
    }

    // ---- Articles by type ----

    /**
     * Opens the screen that the item's articleType names; an unknown type opens the news page.
     */
    public static void openArticleWithType(Context context, Map<String, ?> data, String articleType, Object column) {
        // An explicit articleType wins over the item's own. Null means the item's type is read,
        // and a missing one gives "", which falls to the default branch.
        String type = articleType == null ? value(data, "articleType") : articleType;
        int columnId = number(data, "columnID", 0);
        String questionStart = value(data, "questionStartTime");
        // The "null" test treats a start time serialized as the text null like an absent one. Such
        // type-4 items open as ordinary links.
        if ("4".equals(type) && !questionStart.isEmpty() && !"null".equalsIgnoreCase(questionStart)) {
            openAskDetail(context, data);
            return;
        }
        // Example: "71" takes the same video route as "2", "99" opens the e-paper page, and "0",
        // "7", "" or any unlisted value opens news.
        switch (type) {
            case "1":
                openImageDetail(context, data, columnId, column);
                break;
            case "2":
            case "71":
                openVideoDetail(context, data, column);
                break;
            case "3":
                openSpecialDetail(context, data, column);
                break;
            case "4":
            case "8":
                openLinkDetail(context, data, type, column);
                break;
            case "6":
                openLiveDetail(context, data, column);
                break;
            case "16":
                // Opens in display mode 2 with discussId -1 and without the topic's ad.
                openDiscussArticle(context, value(data, "sharePic"), number(data, "fileID", 0),
                        2, value(data, "title"), value(data, "abstract"), -1, false);
                break;
            case "20":
                // Passes the item's linkID as the activity id and "0" as the mine flag.
                openActivityDetail(context, value(data, "fileID"), number(data, "activeListType", 0),
                        value(data, "linkID"), "0", value(data, "columnName"), value(data, "sharePic"), column);
                break;
            case "21":
                openSmallVideo(context, data, column);
                break;
            case "99":
                openNewspaperArticle(context, data);
                break;
            default:
                openNewsDetail(context, data, columnId, column);
                break;
        }
    }

    /** The item with columnId for its column when it names none. */
    private static Map<String, ?> withColumn(Map<String, ?> data, int columnId) {
        // Copies the item so the caller's map is not changed. A null item becomes an empty map
        // that carries only the column.
        Map<String, Object> item = data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(data);
        // A columnID already present is kept; only an absent or null one is filled. For example,
        // no columnID and columnId 12 puts the Integer 12, which number later reads back as 12.
        if (value(data, "columnID").isEmpty()) {
            item.put("columnID", columnId);
        }
        return item;
    }

    /**
     * The column id is merged into the item, and the item's own type picks the screen.
     */
    public static void openArticle(Context context, Map<String, ?> data, int columnId) {
        openArticleWithType(context, withColumn(data, columnId), null, null);
    }

    /**
     * The Column goes along as an extra. No id is merged, so the item's own columnID or 0 is used.
     */
    public static void openArticle(Context context, Map<String, ?> data, Column column) {
        openArticleWithType(context, data, null, column);
    }

    /**
     * Forwards to openArticle with a column id.
     */
    public static void openArticleAt(Context context, Map<String, ?> data, int columnId) {
        openArticle(context, data, columnId);
    }

    /**
     * Forwards to openArticle with a column id.
     */
    public static void openSubArticle(Context context, Map<String, ?> data, int columnId) {
        openArticle(context, data, columnId);
    }

    /**
     * Same routing as openArticle with a Column.
     */
    public static void openColumnArticle(Context context, Map<String, ?> data, Column column) {
        openArticleWithType(context, data, null, column);
    }

    /**
     * Opens the special-column page directly, without checking the item's type.
     */
    public static void openDetailFromMap(Context context, Map<String, ?> data) {
        openSpecialDetail(context, data, null);
    }

    /**
     * Opens the live page directly, without checking the item's type.
     */
    public static void openDetailFromMapWithExtra(Context context, Map<String, ?> data, Object column) {
        openLiveDetail(context, data, column);
    }

    /** The article of the audio now playing, by its list item. */
    public static void start(Context context, Map<String, ?> data, int columnId) {
        // The item's type still picks the screen, as in openArticle.
        openArticle(context, data, columnId);
    }

    // ---- News ----

    public static void openNewsDetail(Context context, Map<String, ?> data, int columnId, Object column) {
        Bundle bundle = articleExtras(data, columnId);
        // The news page also gets "type" set to "0".
        bundle.putString("type", "0");
        putColumn(bundle, column);
        start(context, NewsDetailService.NewsDetailActivity.class, bundle);
    }

    /**
     * Forwards with no Column.
     */
    public static void openNewsDetail(Context context, Map<String, ?> data, int columnId) {
        openNewsDetail(context, data, columnId, null);
    }

    /**
     * Forwards with column id 0, so the item's columnID or 0 is used.
     */
    public static void openNewsDetail(Context context, Map<String, ?> data, Column column) {
        openNewsDetail(context, data, 0, column);
    }

    /** fileId is the article's own id; the flag and the two extras are not needed by the page. */
    public static void openNewsDetail(Context context, Map<String, ?> data, int fileId, boolean fromRank,
                                      Object extra1, Object extra2) {
        // The column id falls back to 0, and no Column extra is set.
        Bundle bundle = articleExtras(data, 0);
        // The item's fileID wins; fileId is used only when the item has none or it is not a
        // number.
        bundle.putInt("news_id", number(data, "fileID", fileId));
        bundle.putString("type", "0");
        start(context, NewsDetailService.NewsDetailActivity.class, bundle);
    }

    /**
     * Opens the news page whatever the item's type.
     */
    public static void openNewsArticle(Context context, Map<String, ?> data, int columnId) {
        openNewsDetail(context, data, columnId, null);
    }

    /**
     * Opens the news page whatever the item's type.
     */
    public static void openAdArticle(Context context, Map<String, ?> data, int columnId) {
        openNewsDetail(context, data, columnId, null);
    }

    /** An article given by its fields rather than by a list item. */
    public static void openArticleDetail(Context context, String columnName, String fileId, String columnId,
                                         String sharePic, String contentUrl, String version, boolean fromRank,
                                         int type, boolean isAudio) {
        // Builds an item map from the fields, so articleExtras reads them like a list item.
        // columnName becomes columnFullColumn; title, abstract and the counts are absent, so they
        // come out empty or 0.
        Map<String, String> data = new HashMap<>();
        data.put("fileID", fileId);
        data.put("columnID", columnId);
        data.put("sharePic", sharePic);
        data.put("contentUrl", contentUrl);
        data.put("version", version);
        data.put("columnFullColumn", columnName);
        Bundle bundle = articleExtras(data, 0);
        // isAudio is the one extra added beyond articleExtras.
        bundle.putBoolean("isAudio", isAudio);
        start(context, NewsDetailService.NewsDetailActivity.class, bundle);
    }

    // ---- Pictures ----

    public static void openImageDetail(Context context, Map<String, ?> data, int columnId, Object column) {
        // The picture page gets the same article extras as news, but no type extra.
        Bundle bundle = articleExtras(data, columnId);
        putColumn(bundle, column);
        start(context, ImageViewActivity.class, bundle);
    }

    public static void openImageDetail(Context context, Map<String, ?> data, int columnId) {
        openImageDetail(context, data, columnId, null);
    }

    public static void openImageArticle(Context context, Map<String, ?> data, int columnId) {
        openImageDetail(context, data, columnId, null);
    }

    public static void openImageArticle(Context context, Map<String, ?> data, String articleType, Object column) {
        // The column id comes from the item's columnID, else 0.
        openImageDetail(context, data, 0, column);
    }

    public static void openImages(Context context, Map<String, ?> data, Column column) {
        // Forwards with the Column and column id 0.
        openImageDetail(context, data, 0, column);
    }

    // ---- Video ----

    /**
     * The video page when the config turns it on, else the news page, which plays the video in
     * its body.
     */
    public static void openVideoDetail(Context context, Map<String, ?> data, Object column) {
        // The column id comes from the item only, else 0.
        Bundle bundle = articleExtras(data, 0);
        putColumn(bundle, column);
        // A config flag, read at each call, picks the screen. The video page also gets currentPos
        // "0".
        if (ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            bundle.putString("currentPos", "0");
            start(context, VideoDetailsActivity.class, bundle);
        } else {
            start(context, NewsDetailService.NewsDetailActivity.class, bundle);
        }
    }

    public static void openVideoArticle(Context context, Map<String, ?> data, Object column) {
        openVideoDetail(context, data, column);
    }

    public static void openVideo(Context context, Map<String, ?> data, Object column) {
        openVideoDetail(context, data, column);
    }

    public static void openVideo(Context context, Map<String, ?> data, int columnId) {
        // Merges columnId into the item first, then opens with no Column.
        openVideoDetail(context, withColumn(data, columnId), null);
    }

    /** The small-video player, starting at this item. */
    public static void openSmallVideo(Context context, Map<String, ?> data, Object column) {
        // Wraps the single item in a list, so the player opens with just that item at position 0.
        openSmallVideo(context, Collections.singletonList(data), 0, column);
    }

    /**
     * The small-video player over the small videos (type 21) among a column's items, starting at
     * the tapped one, items.get(position).
     */
    public static void openSmallVideo(Context context, List<? extends Map<String, ?>> items, int position, Object column) {
        // position must be a valid index of items, or get throws.
        Map<String, ?> data = items.get(position);
        ArrayList<Map<String, ?>> list = new ArrayList<>();
        int current = 0;
        // Keeps the tapped item, found by identity rather than equals and whatever its type, plus
        // every other item of type 21, in their order. Example: items A(21), B(0) and C(21) with
        // position 2 give the list A, C and current 1.
        for (Map<String, ?> item : items) {
            if (item == data) {
                current = list.size();
                list.add(item);
            } else if ("21".equals(value(item, "articleType"))) {
                list.add(item);
            }
        }
        Bundle bundle = new Bundle();
        // The player reads the list under dataMapList and the start index under currentPostion,
        // with the key spelled as it stands.
        bundle.putSerializable("dataMapList", list);
        bundle.putInt("currentPostion", current);
        bundle.putString("aid", value(data, "fileID"));
        bundle.putString("columnID", value(data, "columnID"));
        putColumn(bundle, column);
        start(context, SmallVideoListPlayerActivity.class, bundle);
    }

    /**
     * Forwards to the single-item small-video player.
     */
    public static void openArticleType21(Context context, Map<String, ?> data, Object column) {
        openSmallVideo(context, data, column);
    }

    public static void openShortVideoArticle(Context context, Map<String, ?> data, Object column) {
        // Forwards to the single-item small-video player.
        openSmallVideo(context, data, column);
    }

    public static void startSubmitDetail(Context context, Map<String, ?> data, Object column) {
        // Forwards to the single-item small-video player.
        openSmallVideo(context, data, column);
    }

    // ---- Special columns ----

    public static void openSpecialDetail(Context context, Map<String, ?> data, Object column) {
        Bundle bundle = new Bundle();
        // The special page reads fileID and linkID as strings and columnID as an int, under keys
        // unlike those of articleExtras.
        bundle.putString("fileID", value(data, "fileID"));
        bundle.putString("linkID", value(data, "linkID"));
        bundle.putInt("columnID", number(data, "columnID", 0));
        bundle.putString("specialTitle", value(data, "title"));
        bundle.putString("abstract", value(data, "abstract"));
        bundle.putString("titleImageUrl", value(data, "pic1"));
        bundle.putString("share_pic", value(data, "sharePic"));
        bundle.putString("columnFullName", value(data, "columnFullColumn"));
        putColumn(bundle, column);
        start(context, NewSpecialColumnActivity.class, bundle);
    }

    public static void openSpecialDetail(Context context, Map<String, ?> data) {
        // Forwards with no Column.
        openSpecialDetail(context, data, null);
    }

    public static void openSpecialArticle(Context context, Map<String, ?> data) {
        // Forwards with no Column.
        openSpecialDetail(context, data, null);
    }

    public static void openSpecial(Context context, Map<String, ?> data) {
        // Forwards with no Column.
        openSpecialDetail(context, data, null);
    }

    public static void startAskDetail(Context context, Map<String, ?> data) {
        // Opens the special-column page with no Column.
        openSpecialDetail(context, data, null);
    }

    // ---- Links ----

    public static void openLinkDetail(Context context, Map<String, ?> data, String articleType, Object column) {
        Bundle bundle = articleExtras(data, 0);
        // articleType replaces the article_type that articleExtras copied from the item, so a
        // caller's "8" wins over the item's value.
        bundle.putString("article_type", articleType);
        // The link page reads the address under newsLink.
        bundle.putString("newsLink", value(data, "contentUrl"));
        putColumn(bundle, column);
        start(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class, bundle);
    }

    public static void openLinkArticle(Context context, Map<String, ?> data, String articleType, Object column) {
        // Forwards to openLinkDetail.
        openLinkDetail(context, data, articleType, column);
    }

    public static void openLink(Context context, Map<String, ?> data, String articleType, Object column) {
        // Forwards to openLinkDetail.
        openLinkDetail(context, data, articleType, column);
    }

    public static void openFunction(Context context, Map<String, ?> data, Object column) {
        // Uses the item's own articleType as the link type.
        openLinkDetail(context, data, value(data, "articleType"), column);
    }

    public static void openVote(Context context, Map<String, ?> data, Object column) {
        // Uses the item's own articleType as the link type.
        openLinkDetail(context, data, value(data, "articleType"), column);
    }

    public static void openWap(Context context, Map<String, ?> data) {
        // Uses the item's own articleType and no Column.
        openLinkDetail(context, data, value(data, "articleType"), null);
    }

    // ---- Live ----

    public static void openLiveDetail(Context context, Map<String, ?> data, Object column) {
        Bundle bundle = articleExtras(data, 0);
        // The live page gets the article extras plus the item's linkID.
        bundle.putString("linkID", value(data, "linkID"));
        putColumn(bundle, column);
        start(context, LivingListItemDetailActivity.class, bundle);
    }

    public static void openLiveArticle(Context context, Map<String, ?> data, Object column) {
        // Forwards to openLiveDetail.
        openLiveDetail(context, data, column);
    }

    public static void openLive(Context context, Map<String, ?> data, Column column) {
        // Forwards to openLiveDetail.
        openLiveDetail(context, data, column);
    }

    public static void openLivingDetail(Context context, Map<String, ?> data, Object column) {
        // Forwards to openLiveDetail.
        openLiveDetail(context, data, column);
    }

    public static void startTopicDetail(Context context, Map<String, ?> data, Object column) {
        // Opens the live page with the item and column.
        openLiveDetail(context, data, column);
    }

    // ---- Discussions (type 16) ----

    /**
     * The discussion page of a topic: its picture, id, display mode (0 single, 1 list, 2 as in a
     * column), title and abstract; discussId -1 opens the topic itself.
     */
    public static void openDiscussArticle(Context context, String sharePic, int fileId, int displayMode,
                                          String title, String abstractText, int discussId, boolean showAdv) {
        Bundle bundle = new Bundle();
        bundle.putString("imageTopPathUrl", sharePic);
        bundle.putInt("news_id", fileId);
        bundle.putInt("topicDetailType", displayMode);
        bundle.putString("news_title", title);
        bundle.putString("news_abstract", abstractText);
        bundle.putInt("discussID", discussId);
        bundle.putBoolean("showTopicAdv", showAdv);
        // Only TopicDetailActivity is started, with the values exactly as given.
        start(context, TopicDetailActivity.class, bundle);
    }

    public static void openAbstractDetail(Context context, String sharePic, int fileId, int displayMode,
                                          String title, String abstractText, int discussId, boolean showAdv) {
        // Forwards every argument to openDiscussArticle.
        openDiscussArticle(context, sharePic, fileId, displayMode, title, abstractText, discussId, showAdv);
    }

    public static void startLiveDetail(Context context, String sharePic, int fileId, int displayMode,
                                       String title, String abstractText, int discussId, boolean showAdv) {
        // Opens the discussion page with the arguments as given.
        openDiscussArticle(context, sharePic, fileId, displayMode, title, abstractText, discussId, showAdv);
    }

    // ---- Activities (type 20) ----

    public static void openActivityDetail(Context context, String fileId, int listType, String activeId, String isMine,
                                          String columnName, String sharePic, Object column) {
        Bundle bundle = new Bundle();
        // fileId goes under activites_fileid and activeId under article_fileid.
        bundle.putString("activites_fileid", fileId);
        bundle.putInt("activites_activeListType", listType);
        bundle.putString("article_fileid", activeId);
        bundle.putString("activites_ismine", isMine);
        bundle.putString("activites_columnName", columnName);
        bundle.putString("activites_sharePic", sharePic);
        putColumn(bundle, column);
        start(context, ActivitesDetailsActivity.class, bundle);
    }

    public static void openActivityArticle(Context context, String fileId, int listType, String activeId, String isMine,
                                           String columnName, String sharePic, Object column) {
        // Forwards every argument to openActivityDetail.
        openActivityDetail(context, fileId, listType, activeId, isMine, columnName, sharePic, column);
    }

    public static void openActivity(Context context, String fileId, int listType, String activeId, String isMine,
                                    String columnName, String sharePic, Object column) {
        // Forwards every argument to openActivityDetail.
        openActivityDetail(context, fileId, listType, activeId, isMine, columnName, sharePic, column);
    }

    public static void startActiveDetail(Context context, String fileId, int listType, String activeId, String isMine,
                                         String columnName, String sharePic, Object column) {
        // Forwards every argument to openActivityDetail.
        openActivityDetail(context, fileId, listType, activeId, isMine, columnName, sharePic, column);
    }

    // ---- Ask-bar questions ----

    public static void openAskDetail(Context context, Map<String, ?> data) {
        // The question page needs only the title and the question id, which is taken from fileID.
        Bundle bundle = new Bundle();
        bundle.putString("askbar_title", value(data, "title"));
        bundle.putString("askbar_question_qid", value(data, "fileID"));
        start(context, AskBarPlusQuestionDetailActivity.class, bundle);
    }

    public static void openAskArticle(Context context, Map<String, ?> data) {
        // Forwards to openAskDetail.
        openAskDetail(context, data);
    }

    public static void openQuestionArticle(Context context, Map<String, ?> data) {
        // Forwards to openAskDetail.
        openAskDetail(context, data);
    }

    public static void openQuestionDetail(Context context, Map<String, ?> data) {
        // Forwards to openAskDetail.
        openAskDetail(context, data);
    }

    // ---- Tip-offs ----

    /** A tip-off's detail page; the type is the article type the list shows it as. */
    public static void startBaoliaoDetail(Context context, TipOffListBean.TipOffList tipOff, String articleType, Column column) {
        Bundle bundle = new Bundle();
        // If reading the tip-off's id throws NumberFormatException, the method returns without
        // opening anything.
        try {
            bundle.putInt("news_id", tipOff.getId());
        } catch (NumberFormatException e) {
            return;
        }
        bundle.putString("article_type", articleType);
        putColumn(bundle, column);
        start(context, LinkBaoliaoDetailActivity.class, bundle);
    }

    // ---- E-paper ----

    public static void openNewspaperArticle(Context context, Map<String, ?> data) {
        Bundle bundle = articleExtras(data, 0);
        // Sets article_type to "99" whatever the item holds, and adds paperID.
        bundle.putString("article_type", "99");
        bundle.putString("paperID", value(data, "paperID"));
        start(context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class, bundle);
    }

    // ---- Web pages ----

    /**
     * The in-app web page; the bundle carries "url" and the title as "columnName" (or "title"),
     * and may turn sharing off with "isShowShare".
     */
    public static void openWebPage(Context context, Bundle bundle) {
        // Copies title to columnName only when columnName is missing, which changes the caller's
        // bundle; a bundle with both keys keeps its columnName. A null bundle opens the page
        // without extras.
        if (bundle != null && !bundle.containsKey("columnName") && bundle.containsKey("title")) {
            bundle.putString("columnName", bundle.getString("title"));
        }
        start(context, HomeServiceWebViewActivity.class, bundle);
    }

    public static void openWebView(Context context, Bundle bundle) {
        // Forwards the bundle to openWebPage.
        openWebPage(context, bundle);
    }

    public static void startWebPage(Context context, Bundle bundle) {
        openWebPage(context, bundle);
    }

    public static void startWebViewActivity(Context context, Bundle bundle) {
        openWebPage(context, bundle);
    }

    public static void openWeb(Context context, Bundle bundle) {
        openWebPage(context, bundle);
    }

    public static void launchWithBundle(Context context, Bundle bundle) {
        // Forwards the bundle to openWebPage.
        openWebPage(context, bundle);
    }

    public static void launch(Context context, Bundle bundle) {
        // This overload takes a Bundle and opens the web page; the ad overload below takes an ad.
        openWebPage(context, bundle);
    }

    public static void startLinkActivity(Context context, Bundle bundle) {
        openWebPage(context, bundle);
    }

    public static void openLinkWebView(Context context, Bundle bundle) {
        openWebPage(context, bundle);
    }

    public static void openLinkDetail(Context context, Bundle bundle) {
        // This overload takes a Bundle and opens the web page, unlike the map overload, which
        // opens the link article page.
        openWebPage(context, bundle);
    }

    // ---- Ads ----

    /**
     * An ad opens its web address (link type 1) or the article it points at (link type 2).
     */
    public static void openAdv(Context context, ColumenAdvBean.ListBean adv) {
        if (adv == null) {
            return;
        }
        // A null link type, or any type other than 2, takes the web branch, which opens only when
        // the ad has an address; otherwise nothing happens.
        Integer linkType = adv.getAdLinkType();
        if (linkType != null && linkType == 2) {
            Integer type = adv.getAdArticleType();
            Integer linkId = adv.getArticleLinkID();
            Integer articleId = adv.getArticleID();
            Map<String, String> data = new HashMap<>();
            data.put("articleType", String.valueOf(type));
            // Special (3) and live (6) articles are opened by their link id, others by the article
            // id. For example, type 3 with link id 55 and article id 9 gives fileID "55". A null
            // Integer becomes the text "null", which number then reads as 0.
            data.put("fileID", String.valueOf(type != null && (type == 3 || type == 6) ? linkId : articleId));
            data.put("linkID", String.valueOf(linkId));
            data.put("title", adv.getTitle());
            data.put("contentUrl", adv.getContentUrl());
            // The built item goes through the same type routing as list items.
            openArticleWithType(context, data, null, null);
        } else if (!StringUtils.isEmpty(adv.getContentUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", adv.getContentUrl());
            bundle.putString("columnName", adv.getTitle());
            openWebPage(context, bundle);
        }
    }

    public static void launch(Context context, ColumenAdvBean.ListBean adv) {
        openAdv(context, adv);
    }

    // ---- Columns ----

    /** The column styles that ServiceComonActivityK hosts. */
    private static final List<String> SERVICE_STYLES = Arrays.asList("服务分类", "政情", "服务", "问答+", "话题+", "直播");

    /**
     * A column on its own screen: a link column opens its address as a web page, a column of a
     * style that ServiceComonActivityK hosts opens there with the arguments its page reads, any
     * other column its list screen.
     */
    public static void openColumn(Activity activity, Context context, NewColumn column) {
        // An activity, when given, is used as the starting context, so no new-task flag is added;
        // with activity null, the context is used.
        Context from = activity != null ? activity : context;
        // A column of this style with a non-empty linkUrl opens it as a web page titled with the
        // column name. With an empty linkUrl it falls through to the other cases.
        if ("外链".equals(column.columnStyle) && !StringUtils.isEmpty(column.linkUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", column.linkUrl);
            bundle.putString("columnName", column.columnName);
            openWebPage(from, bundle);
            return;
        }
        Bundle bundle = new Bundle();
        // The list screen, and the service screen's pages, read a Column.
        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        // A null or unlisted style matches none of the service styles and opens the list screen.
        if (SERVICE_STYLES.contains(column.columnStyle)) {
            // The service screen gets the same converted column under both the "column" and the
            // "Column" keys.
            bundle.putSerializable("Column", bundle.getSerializable("column"));
            bundle.putString("style", column.columnStyle);
            bundle.putString("columnName", column.columnName);
            bundle.putInt("thisAttID", column.columnID);
            // A topic detail type of -1 is sent as 2; any other value is sent as is.
            bundle.putInt("topicDetailType", column.getTopicDetailType() == -1 ? 2 : column.getTopicDetailType());
            start(from, ServiceComonActivityK.class, bundle);
            return;
        }
        // Only the "column" key reaches the list screen.
        start(from, NewsColumnListActivity.class, bundle);
    }

    public static void launchColumn(Activity activity, Context context, NewColumn column) {
        // Forwards to openColumn.
        openColumn(activity, context, column);
    }

    public static void startColumn(Activity activity, Context context, NewColumn column) {
        // Forwards to openColumn.
        openColumn(activity, context, column);
    }

    /** A column found by search, given as its list item. */
    public static void openColumn(Context context, Map<String, ?> data, int columnId) {
        NewColumn column = new NewColumn();
        // The column id falls back to columnId, and missing strings become empty, so an item
        // without linkUrl never opens as a web page.
        column.columnID = number(data, "columnID", columnId);
        column.columnName = value(data, "columnName");
        column.columnStyle = value(data, "columnStyle");
        column.linkUrl = value(data, "linkUrl");
        // With no activity, the context passed in starts the screen.
        openColumn(null, context, column);
    }

    /**
     * A subscription column's home page, by its id, name and picture, in the page style that the
     * config's Subscribe_style names. The header picture view and the last value are the caller's
     * and not needed here.
     */
    public static void openColumnHome(Activity activity, Context context, String columnId, String columnName,
                                      String imgUrl, ImageView headerView, String clickFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", columnId);
        bundle.putString("columnName", columnName);
        bundle.putString("logourl", imgUrl);
        bundle.putString("click_from", clickFrom);
        // Subscribe_style 0 opens SubDetailActivityK; any other value opens NewSubDetailActivityK.
        start(activity != null ? activity : context, ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0
                ? SubDetailActivityK.class : NewSubDetailActivityK.class, bundle);
    }

    public static void openColumnDetail(Activity activity, Context context, String columnId, String columnName,
                                        String imgUrl, ImageView headerView, String clickFrom) {
        // Forwards every argument to openColumnHome.
        openColumnHome(activity, context, columnId, columnName, imgUrl, headerView, clickFrom);
    }

    // ---- Topics ----

    /**
     * The topic list; with select set, a picked topic comes back to the activity under
     * requestCode as "id" and "name".
     */
    public static void openTopicSelect(Activity activity, long topicId, boolean select, String title, int requestCode) {
        // The intent is built here rather than through start, so no new-task flag is added; the
        // activity is used for startActivityForResult.
        Intent intent = new Intent(activity, TopicPlusColumnDetailActivity.class);
        intent.putExtra("topicID", topicId);
        intent.putExtra("isSelect", select);
        intent.putExtra("title", title);
        // A result comes back under requestCode only in select mode.
        if (select) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startTopicSelect(Activity activity, long topicId, boolean select, String title, int requestCode) {
        // Forwards to openTopicSelect.
        openTopicSelect(activity, topicId, select, title, requestCode);
    }

    public static void openHistoryTopics(Activity activity, long topicId, boolean select, String title, int requestCode) {
        // Forwards to openTopicSelect.
        openTopicSelect(activity, topicId, select, title, requestCode);
    }

    // ---- Member pages and the app itself ----

    /** The member's blocked-users page, titled as the member centre's menu names it. */
    public static void openBlockPage(Activity activity) {
        Bundle bundle = new Bundle();
        // The title is read from the member-centre config at call time.
        bundle.putString("title", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block);
        start(activity, UserBlockActivity.class, bundle);
    }

    public static void startBlockPage(Activity activity) {
        // Forwards to openBlockPage.
        openBlockPage(activity);
    }

    /** Brings the app to the front, as a tap on its playback notification does. */
    public static void open(Context context) {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and then
        // nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the screen; SINGLE_TOP avoids a second
            // copy when the launch screen is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
