package com.galvovex.wuzhou.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.widget.SingleSpecialHorizotalList;
import com.galvovex.wuzhou.widget.SmallVideoRecHorizotalList;
import com.galvovex.wuzhou.widget.SubHorizotalList;

import java.util.ArrayList;
import java.util.HashMap;

import cn.talrolor.city.DateUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.ReadStatusUtils;
import cn.talrolor.city.StringUtils;

/**
 * The news list of a column in a ListView: a row per article with its title (grey once read),
 * its picture where it has one, source, time and counts. An entry carrying "recID" is a block:
 * its subscriptions ("recSubs") in a SubHorizotalList, its small videos ("recArticles" of type
 * 21) in a SmallVideoRecHorizotalList, other articles in a SingleSpecialHorizotalList, each built
 * from the entry. The list's own click listener opens an article; a block opens its own items.
 * RvNewsAdapter shows the same rows in a RecyclerView.
 */
public class NewsAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> list;
    private final Column column;

    public NewsAdapter(Activity activity, ArrayList<HashMap<String, String>> list, Column column) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<HashMap<String, String>>() : list;
        this.column = column;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).containsKey("recID") ? 1 : 0;
    }

    /** A block opens its own items; only article rows are list items. */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> item = list.get(position);
        if (getItemViewType(position) == 1) {
            // A block is built once for its entry and kept while the entry stays, with the
            // follows and read marks that its items took.
            if (convertView == null || convertView.getTag() != item) {
                convertView = block(item, position);
                convertView.setTag(item);
            }
            return convertView;
        }
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(
                ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
        bindRow(activity, row, item);
        return row;
    }

    /**
     * Fills an article row of item_sub_home_nomal: the title, grey once the article is read,
     * the source, publish time (as the blocks show it), comment and read counts, and the picture
     * on the right where the article has one.
     */
    public static void bindRow(Context context, View row, HashMap<String, String> item) {
        TextView title = row.findViewById(R.id.tv_news_item_title);
        title.setText(JsonUtils.getString(item, "title"));
        boolean read = ReadStatusUtils.isRead(context, JsonUtils.getInt(item, "fileID"));
        title.setTextColor(context.getResources().getColor(read ? R.color.dark_gray : ReaderApplication.getInstace().isDarkMode
                ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        ((TextView) row.findViewById(R.id.tv_news_item_copyright)).setText(JsonUtils.getString(item, "source"));
        ((TextView) row.findViewById(R.id.tv_news_item_publish_time))
                .setText(DateUtils.formatRelativeDate(JsonUtils.getString(item, "publishTime")));
        ((TextView) row.findViewById(R.id.tv_comment_count)).setText(String.valueOf(JsonUtils.getInt(item, "countDiscuss")));
        ((TextView) row.findViewById(R.id.tv_read_count)).setText(String.valueOf(JsonUtils.getInt(item, "countClick")));
        String picture = JsonUtils.getString(item, "pic1");
        row.findViewById(R.id.fl_news_list_nomal_right_image).setVisibility(StringUtils.isBlank(picture) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isBlank(picture)) {
            Glide.with(context).load(picture).placeholder(R.drawable.holder_43).error(R.drawable.holder_43)
                    .into((ImageView) row.findViewById(R.id.sa_img_news_image_right_rou));
        }
    }

    /**
     * Fills a row of item_sub_home_nomal for a list other than articles: text as the title, in an
     * unread article title's colour, over its author (where it has one) and its time in
     * formatRelativeTime's words; the article's count icons stay hidden.
     */
    public static View bindPlainRow(View row, String text, String author, String time) {
        TextView title = row.findViewById(R.id.tv_news_item_title);
        title.setText(text);
        title.setTextColor(row.getResources().getColor(ReaderApplication.getInstace().isDarkMode
                ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        ((TextView) row.findViewById(R.id.tv_news_item_copyright)).setText(author);
        row.findViewById(R.id.tv_news_item_copyright).setVisibility(StringUtils.isBlank(author) ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.tv_news_item_publish_time)).setText(relativeTime(time));
        row.findViewById(R.id.img_comment_ico).setVisibility(View.GONE);
        row.findViewById(R.id.readCount_ico).setVisibility(View.GONE);
        return row;
    }

    /** A time as the server sends it ("yyyy-MM-dd HH:mm:ss" or ISO) in formatRelativeTime's words; "" for none. */
    public static String relativeTime(String time) {
        return StringUtils.isBlank(time) ? "" : DateUtils.formatRelativeTime(time.replace(' ', 'T'));
    }

    /**
     * The block for an entry, with the values that each block's class reads from it: its name
     * ("recName"), show style ("subShowStyle", "3" when none, as the blocks take it), the more
     * link ("subShowMoreType", "subShowMoreCid") and, as extraParams, the entry itself.
     */
    private View block(HashMap<String, String> item, int position) {
        String name = item.get("recName");
        String style = StringUtils.isBlank(item.get("subShowStyle")) ? "3" : item.get("subShowStyle");
        if (item.containsKey("recSubs")) {
            return new SubHorizotalList(activity, activity, name, item.get("columnID"),
                    AudioArticleBean.arrayRecSubsBeanFromData(item.get("recSubs")), 0, null, 0,
                    item.get("subShowMoreType"), item.get("subShowMoreCid"));
        }
        ArrayList<AudioArticleBean> articles = AudioArticleBean.arrayBeanFromData(item.get("recArticles"));
        if (!articles.isEmpty() && articles.get(0).getArticleType() == 21) {
            return new SmallVideoRecHorizotalList(activity, column, name, style, "", articles, 1,
                    new ArrayList<>(articles), false, null, column.columnName, "", item, "", false, false, 0);
        }
        // The special that the block's "more" opens is the one its articles belong to.
        return new SingleSpecialHorizotalList(activity, name, style, column.columnName, articles,
                ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style, new ArrayList<>(articles), true,
                null, item.get("直播开始时间"), item.get("直播结束时间"), item, "活动开始时间", true, true, position, column);
    }
}
