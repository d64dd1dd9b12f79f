/*
 * Adapter for a list of government-affairs columns, where rows whose "type" is "title" render as a
 * single NewHeaderView and every other row renders as a column item. The constructor and
 * updateData share one rule that reads the column config, the theme flags and the global setting
 * to decide whether read counts are visible. getView recycles rows by a type tag and fills item
 * rows from a JSON "column" string, where a "keyword" JSON chooses between a head-image style and
 * a large-image style. It also appends tappable previews from a "list" article string, each routed
 * by article type. A row tap parses the same column JSON into a NewColumn and opens either the
 * detail activity or the sub-department list activity.
 */
package com.galvovex.wuzhou.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.ArticleParser;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.HeaderItemListener;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalListActivity;
import com.galvovex.wuzhou.home.ui.political.HomePoliticalDetailActivity;
import com.galvovex.wuzhou.widget.NewHeaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政务列表adapter：标题类型显示头部视图，其余显示政务栏目条目
 */
public class HomePoliticalAdapter extends BaseAdapter {

    /**
     * These values are returned by getItemViewType, and ListView needs each type to be below
     * getViewTypeCount(), which is 2, so they must stay 0 and 1.
     */
    private final int TYPE_HEADER = 0;//头部视图
    private final int TYPE_ITEM = 1;//普通列表
    /**
     * Not used for item rows; it is only passed to each new NewHeaderView.
     */
    private int selectedIndex = 0;
    /**
     * Result of the read-count precedence rule; it is recomputed on every updateData call from the
     * theme flag, the column's showColRead and the global isShowReadCount.
     */
    private boolean showReadCount = true;
    /**
     * Set only when columnConfig parses as JSON with hideReadCount equal to 1. It is handed to the
     * header view and is the last fallback of the showReadCount rule.
     */
    private boolean hideReadCount = false;//是否隐藏阅读数
    private int initFlag;
    private String listStyle = "1";
    private Context context;
    private Activity activity;
    /**
     * Chosen once in the constructor and reused as Glide placeholders: the large-image style uses
     * placeholderDrawable and the head-image style uses headDrawable.
     */
    private Drawable placeholderDrawable, headDrawable;
    /**
     * One map per row: "type"="title" marks a header row, "column" holds the column JSON as a
     * string, and "list" holds the article JSON used for the previews.
     */
    ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    ArrayList<HashMap<String, String>> headerList = new ArrayList<>();
    private Column column;
    /**
     * Cast from the application context, so the application object must implement ThemeData; the
     * WiFi, gray-theme and hide-all flags are read from it.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String columnConfig;//栏目配置，其中hideReadCount为1时隐藏阅读数
    /**
     * Holds the header row most recently built or recycled by getView; refreshHeaderView and
     * releaseHeaderView read it from here.
     */
    private HeaderHolder headerHolder;

    /**
     * hideReadCount has to be parsed before the read-count rule because the rule's last branch
     * reads it.
     */
    public HomePoliticalAdapter(Context context, ArrayList<HashMap<String, String>> itemList, ArrayList<HashMap<String, String>> headerList, String columnConfig, int selectedIndex, Column column, Activity activity) {
        super();
        this.activity = activity;
        this.context = context;
        this.itemList = itemList;
        this.headerList = headerList;
        this.columnConfig = columnConfig;
        this.selectedIndex = selectedIndex;
        this.column = column;

        if (!StringUtils.isEmpty(columnConfig)) {
            try {
                // For example, {"hideReadCount":1} sets the flag. A missing key or invalid JSON
                // makes the parse throw, the empty catch swallows it, and the flag stays false.
                JSONObject jsonObject = new JSONObject(this.columnConfig);
                if (1 == jsonObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }

            } catch (Exception e) {
            }
        }


        try {
            initFlag = 1;
        } catch (Exception e) {
        }


        // Example: if the theme does not hide everything, the column's showColRead is "0" and the
        // global value is "0", the second branch ends in false. With a null column, the decision
        // falls to the global value and then to hideReadCount.
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        //isHideAllReadCount优先级最大，其次是栏目的showColRead，再次是isShowReadCount=0
        if (this.themeData != null && this.themeData.isHideAllReadCount) {
            //如果隐藏全部阅读数，则直接不显示
            showReadCount = false;
        } else if (column != null && this.themeData != null && !this.themeData.isHideAllReadCount) {

            String colShowReadCount = column.showColRead;
            // A column value of "1" hides read counts even when the global setting would show
            // them.
            if (colShowReadCount != null && colShowReadCount.equals("1")) {
                showReadCount = false;
            } else if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = true;
            }
        } else if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
            showReadCount = false;
        } else {
            // This branch is reached only when column or themeData is null and the global value is
            // not "0"; the per-column config then decides.
            showReadCount = !hideReadCount;
        }

        // The cached bitmap replaces the bundled placeholder only when the theme names a
        // placeholder image and the cached file exists on disk; otherwise the resource drawable is
        // used.
        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.cachePath + "/bitmap_md31.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(FileUtils2.cachePath + "/bitmap_md31.png"));
        } else {
            placeholderDrawable = this.context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.cachePath + "/bitmap_md34.png").exists()) {
            headDrawable = new BitmapDrawable(BitmapUtils.decodeFile(FileUtils2.cachePath + "/bitmap_md34.png"));
        } else {
            headDrawable = this.context.getResources().getDrawable(R.drawable.new_home_political_head);
        }


    }

    public void refreshHeaderView() {
        if (headerHolder != null && headerHolder.headerView != null) {
        }
    }

    public void releaseHeaderView() {
        if (headerHolder != null && headerHolder.headerView != null) {
        }
    }

    /**
     * Copies the flattened column JSON into a NewColumn, turning empty strings into "" or 0 and
     * defaulting showColRead and showColPubTime to "0". Every key read here must be present in the
     * map, because toString() is called on each value before the emptiness check.
     */
    public NewColumn parseColumn(HashMap<String, String> hashMap) {
        NewColumn column = new NewColumn();
        if (!StringUtils.isEmpty(hashMap.get("columnName").toString())) {
            column.columnName = hashMap.get("columnName").toString();
        } else {
            column.columnName = "";
        }
        if (!StringUtils.isEmpty(hashMap.get("description").toString())) {
            column.description = hashMap.get("description").toString();
        } else {
            column.description = "";
        }
        if (!StringUtils.isEmpty(hashMap.get("columnStyle").toString())) {
            column.columnStyle = hashMap.get("columnStyle").toString();
        } else {
            column.columnStyle = "";
        }
        if (!StringUtils.isEmpty(hashMap.get("linkUrl").toString())) {
            column.linkUrl = hashMap.get("linkUrl").toString();
        } else {
            column.linkUrl = "";
        }
        if (!StringUtils.isEmpty(hashMap.get("channelType").toString())) {
            column.channelType = hashMap.get("channelType").toString();
        } else {
            column.channelType = "";
        }

        if (!StringUtils.isEmpty(hashMap.get("imgUrl").toString())) {
            column.imgUrl = hashMap.get("imgUrl").toString();
        } else {
            column.imgUrl = "";
        }

        if (!StringUtils.isEmpty(hashMap.get("keyword").toString())) {
            column.keyword = hashMap.get("keyword").toString();
        } else {
            column.keyword = "";
        }

        if (!StringUtils.isEmpty(hashMap.get("fullColumn").toString())) {
            column.fullColumn = hashMap.get("fullColumn").toString();
        } else {
            column.fullColumn = "";
        }

        if (!StringUtils.isEmpty(hashMap.get("version").toString())) {
            column.version = hashMap.get("version").toString();
        } else {
            column.version = "";
        }

        // The four integer fields are parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException; the row click handler catches it.
        if (!StringUtils.isEmpty(hashMap.get("columnID").toString())) {
            column.columnID = Integer.parseInt(hashMap.get("columnID"));
        } else {
            column.columnID = 0;
        }

        if (!StringUtils.isEmpty(hashMap.get("topCount").toString())) {
            column.topCount = Integer.parseInt(hashMap.get("topCount"));
        } else {
            column.topCount = 0;
        }
        if (!StringUtils.isEmpty(hashMap.get("isHide").toString())) {
            column.isHide = Integer.parseInt(hashMap.get("isHide"));
        } else {
            column.isHide = 0;
        }
        if (!StringUtils.isEmpty(hashMap.get("hasSubColumn").toString())) {
            column.hasSubColumn = Integer.parseInt(hashMap.get("hasSubColumn"));
        } else {
            column.hasSubColumn = 0;
        }

        if (!StringUtils.isEmpty(hashMap.get("showColRead").toString())) {
            column.showColRead = hashMap.get("showColRead");
        } else {
            column.showColRead = "0";
        }
        if (!StringUtils.isEmpty(hashMap.get("showColPubTime").toString())) {
            column.showColPubTime = hashMap.get("showColPubTime");
        } else {
            column.showColPubTime = "0";
        }
        return column;
    }

    /**
     * Replaces the row and header data and recomputes both read-count flags with the same rule as
     * the constructor, then redraws the list.
     */
    public void updateData(ArrayList<HashMap<String, String>> itemList, ArrayList<HashMap<String, String>> headerList, String columnConfig, int selectedIndex, Column column) {
        this.itemList = itemList;
        this.headerList = headerList;
        this.columnConfig = columnConfig;
        this.selectedIndex = selectedIndex;
        this.column = column;
        // The flag is reset first so that a previous config's hideReadCount does not carry over
        // when the new config is empty or lacks the key.
        hideReadCount = false;
        if (!StringUtils.isEmpty(columnConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(this.columnConfig);
                if (1 == jsonObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }

            } catch (Exception e) {
            }
        }

        try {
            initFlag = 1;
        } catch (Exception e) {
        }


        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        //isHideAllReadCount优先级最大，其次是栏目的showColRead，再次是isShowReadCount=0
        if (this.themeData != null && this.themeData.isHideAllReadCount) {
            //如果隐藏全部阅读数，则直接不显示
            showReadCount = false;
          } else if (column != null && this.themeData != null && !this.themeData.isHideAllReadCount) {

            String colShowReadCount = column.showColRead;
            if (colShowReadCount != null && colShowReadCount.equals("1")) {
                showReadCount = false;
            } else if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = true;
            }
        } else if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
            showReadCount = false;
        } else {
            showReadCount = !hideReadCount;
        }
        // Makes the ListView call getView again, so visible rows pick up the new lists and flags.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Header rows count as ordinary positions; they are entries in itemList, not extra rows
        // added on top of it.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an explicit "type" of "title" makes a header row; a map without "type" is treated
        // as an item.
        if (itemList.get(position).containsKey("type") && itemList.get(position).get("type").equals("title")) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Builds or reuses a row, binds it by type, and then attaches a row click listener to
        // every returned row, including header rows.
        View rowView = convertView;
        final ViewHolderItem holder;

        int type;
        // A convertView without a holder tag is treated as unusable and rebuilt. Otherwise its
        // stored type is trusted, which works because getItemViewType lets ListView hand back only
        // views of the same type.
        if (null == rowView || rowView.getTag() == null) {
            type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    // The header click listener here does nothing, so taps inside the header are
                    // left to NewHeaderView itself.
                    NewHeaderView view = new NewHeaderView(context, headerList.size(), selectedIndex, hideReadCount, column, new HeaderItemListener() {
                        @Override
                        public void onItemClick(HashMap<String, String> article) {

                        }
                    }, activity);
                    rowView = view;
                    headerHolder = new HeaderHolder();
                    headerHolder.headerView = view;
                    rowView.setTag(headerHolder);
                    // The type goes in a separate keyed tag because the plain tag already holds
                    // the holder object.
                    rowView.setTag(R.id.WHAT_TYPE_TAG, type);
                    holder = null;
                    break;
                case TYPE_ITEM:
                    rowView = LayoutInflater.from(context).inflate(R.layout.home_political_list_item, parent, false);
                    holder = new ViewHolderItem(rowView);
                    rowView.setTag(holder);
                    rowView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                default:
                    holder = null;
                    break;
            }
        } else {
            // For a recycled header, headerHolder is pointed at this row's holder so the binding
            // below updates the header that is on screen.
            type = (Integer) rowView.getTag(R.id.WHAT_TYPE_TAG);
            switch (type) {
                case TYPE_HEADER:
                    headerHolder = (HeaderHolder) rowView.getTag();
                    holder = null;
                    break;
                case TYPE_ITEM:
                    holder = (ViewHolderItem) rowView.getTag();
                    break;
                default:
                    holder = null;
                    break;
            }

        }
        switch (type) {
            case TYPE_HEADER:
                // An empty or null headerList leaves the header as it was built or last set.
                if (null != headerList && headerList.size() > 0) {
                    headerHolder.headerView.setHeaderList(headerList);
                    headerHolder.headerView.setHeaderCount(headerList.size());
                }
                break;
            case TYPE_ITEM:
                final HashMap<String, String> item = itemList.get(position);
                // hashMap receives the flattened column JSON, with every value stored as a string;
                // it is also read later for the preview click's columnID.
                HashMap<String, String> hashMap = new HashMap<>();
                if (item != null && item.containsKey("column")) {
                    String str = item.get("column");
                    if (!StringUtils.isEmpty(str)) {
                        try {
                            JSONObject jsonObj = new JSONObject(str);
                            Iterator<String> it = jsonObj.keys();
                            String key = null;
                            String value = null;
                            while (it.hasNext()) {
                                key = String.valueOf(it.next());
                                value = jsonObj.get(key).toString();
                                hashMap.put(key, value);
                            }

                            if (!StringUtils.isEmpty(hashMap.get("columnName").toString())) {
                                holder.tvHomePoliName.setText(hashMap.get("columnName").toString());
                            } else {
                                holder.tvHomePoliName.setText("");
                            }

                            if (!StringUtils.isEmpty(hashMap.get("description").toString())) {
                                holder.tvHomePoliJob.setText(hashMap.get("description").toString());
                            } else {
                                holder.tvHomePoliJob.setText("");
                            }


                            // Layout choice: an empty keyword shows only the head image (when
                            // imgUrl is non-empty). A keyword with showSubPolicy 1 shows only the
                            // large image. Any other keyword, including one that fails to parse,
                            // shows the head image plus the show-more tag.
                            String keyword = hashMap.get("keyword").toString();
                            if (StringUtils.isEmpty(keyword)) {
                                holder.imgPoliticalImage.setVisibility(View.GONE);
                                holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                                if (!StringUtils.isEmpty(hashMap.get("imgUrl").toString())) {
                                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                                    // Without WiFi, no remote image is fetched; the bundled head
                                    // drawable is loaded instead.
                                    if (!themeData.isWiFi) {
                                        Glide.with(context).load(R.drawable.new_home_political_head).placeholder(headDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                                    } else {
                                        Glide.with(context).load(hashMap.get("imgUrl").toString()).placeholder(headDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                                        // With the gray theme set to 1, the loaded head image is
                                        // passed through GrayUtils.
                                        if (themeData.themeGray == 1) {
                                            GrayUtils.toGray(holder.imgHomePoliticalItemHead);
                                        }
                                    }
                                } else {
                                    holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                                }
                            } else {
                                try {
                                    JSONObject keywordJson = new JSONObject(keyword);
                                    int isShowSubPolicy = keywordJson.getInt("showSubPolicy");
                                    // The sub-department style hides the head image and the
                                    // show-more tag and uses the wider image view.
                                    if (isShowSubPolicy == 1) {
                                        holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                                        holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                                        holder.imgPoliticalImage.setVisibility(View.VISIBLE);
                                        //显示子部门时使用图片样式
                                        if (!StringUtils.isEmpty(hashMap.get("imgUrl").toString())) {
                                            if (!themeData.isWiFi) {
                                                Glide.with(context).load(R.drawable.holder_31).placeholder(placeholderDrawable).centerCrop().into(holder.imgPoliticalImage);
                                            } else {
                                                Glide.with(context).load(hashMap.get("imgUrl").toString()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).centerCrop().into(holder.imgPoliticalImage);
                                                if (themeData.themeGray == 1) {
                                                    GrayUtils.toGray(holder.imgPoliticalImage);
                                                }
                                            }
                                        } else {
                                            // With no imgUrl in this style, all three optional
                                            // views are hidden, leaving only the name and
                                            // description.
                                            holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                                            holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                                            holder.imgPoliticalImage.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Any showSubPolicy other than 1 uses the head-image style
                                        // and also reveals the show-more tag.
                                        holder.imgPoliticalImage.setVisibility(View.GONE);
                                        if (!StringUtils.isEmpty(hashMap.get("imgUrl").toString())) {
                                            holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                                            if (!themeData.isWiFi) {
                                                Glide.with(context).load(R.drawable.new_home_political_head).placeholder(headDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                                            } else {
                                                Glide.with(context).load(hashMap.get("imgUrl").toString()).placeholder(headDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                                                if (themeData.themeGray == 1) {
                                                    GrayUtils.toGray(holder.imgHomePoliticalItemHead);
                                                }
                                            }
                                        } else {
                                            holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                                        }
                                        holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                                        holder.imgPoliticalImage.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // The catch is reached when keyword is not JSON or has no
                                    // integer showSubPolicy, and it lays out the row the same way
                                    // as the non-1 branch.
                                    holder.imgPoliticalImage.setVisibility(View.GONE);
                                    if (!StringUtils.isEmpty(hashMap.get("imgUrl").toString())) {
                                        holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                                        if (!themeData.isWiFi) {
                                            Glide.with(context).load(R.drawable.new_home_political_head).placeholder(headDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                                        } else {
                                            Glide.with(context).load(hashMap.get("imgUrl").toString()).placeholder(headDrawable).centerCrop().into(holder.imgHomePoliticalItemHead);
                                            if (themeData.themeGray == 1) {
                                                GrayUtils.toGray(holder.imgHomePoliticalItemHead);
                                            }
                                        }
                                    } else {
                                        holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                                    }
                                    holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                                    holder.imgPoliticalImage.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Article previews appear only when the global setting allows them and the item
                // carries a non-empty "list" value. The container is cleared first because a
                // recycled row still holds the previous row's article views.
                holder.listPoliticalArticlesContainer.removeAllViews();
                // Previews need the global OverallSetting flag as well as a "list" key; when
                // either is missing, the container stays empty because it was cleared above.
                if (ReaderApplication.getInstace().configBean.OverallSetting.isShowPoliticalListArticle && item != null && item.containsKey("list")) {
                    String list = item.get("list");
                    if (!StringUtils.isEmpty(list)) {
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            if (!StringUtils.isEmpty(list)) {
                                // The raw article string is wrapped in the map shape that
                                // ArticleParser.parseArticles reads, with version "0" and hasMore
                                // true.
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("articles", list);
                            }
                            ArrayList<HashMap<String, String>> articles = ArticleParser.parseArticles(map, 0);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each divider is 0.5dp tall with 15dp margins on both sides; every
                            // preview is preceded by one, so n articles add 2n child views.
                            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
                            lineParam.rightMargin = DensityUtils.dp2px(context, 15f);
                            lineParam.leftMargin = DensityUtils.dp2px(context, 15f);
                            for (int i = 0; i < articles.size(); i++) {
                                final HashMap<String, String> article = articles.get(i);
                                View line = new View(context);
                                line.setBackgroundColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.item_divider_color_dark : R.color.item_divider_color_light));
                                line.setLayoutParams(lineParam);
                                holder.listPoliticalArticlesContainer.addView(line);

                                TextView child = new TextView(context);
                                Drawable drawable = context.getResources().getDrawable(R.drawable.plitical_news_red_circular);
                                // The dot icon is tinted with the app's dialog color, and its
                                // bounds are set explicitly because setCompoundDrawables uses the
                                // drawable's bounds as given.
                                drawable.setColorFilter(ReaderApplication.getInstace().dialogColor, PorterDuff.Mode.SRC_IN);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                child.setCompoundDrawables(drawable, null, null, null);
                                child.setCompoundDrawablePadding(DensityUtils.dp2px(context, 10f));
                                child.setPadding(DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 10f));
                                // The older-version mode enlarges preview text from 15sp to 17sp.
                                child.setTextSize(ReaderApplication.getInstace().olderVersion ? 17f :15f);
                                child.setLayoutParams(params);
                                child.setTextColor(Color.parseColor(ReaderApplication.getInstace().isDarkMode ? "#CDCDCD" : "#333333"));
                                child.setText(article.get("title"));
                                child.setMaxLines(2);
                                // The column ID comes from this row's column JSON and is parsed
                                // only when an article type that needs it is tapped.
                                final String columnId = hashMap.get("columnID");
                                child.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {

                                        // Routing by article type: "0" and "7" open the article
                                        // with the column ID, "1" opens a sub article, and "3"
                                        // opens a special. "2", "4", "6" and "8" are opened with
                                        // the adapter's column. Any other type opens nothing, but
                                        // the click is still tracked.
                                        String articleType = JsonUtils.getString(article, "articleType");


                                        if (articleType.equalsIgnoreCase("0")) {
                                            ActivityLauncher.openArticle(context, article, Integer.parseInt(columnId));
                                        } else if (articleType.equalsIgnoreCase("2")) {
                                            ActivityLauncher.openColumnArticle(context, article, column);
                                        } else if (articleType.equalsIgnoreCase("1")) {
                                            ActivityLauncher.openSubArticle(context, article, Integer.parseInt(columnId));
                                        } else if (articleType.equalsIgnoreCase("3")) {
                                            ActivityLauncher.openSpecialArticle(context, article);
                                        } else if (articleType.equalsIgnoreCase("4")) {
                                            ActivityLauncher.openArticleWithType(context, article, articleType, column);
                                        } else if (articleType.equalsIgnoreCase("6")) {
                                            ActivityLauncher.openLiveArticle(context, article, column);
                                        }else if (articleType.equals("7")) {
                                            ActivityLauncher.openArticle(context, article, Integer.parseInt(columnId));
                                        }else if (articleType.equals("8")) {
                                            ActivityLauncher.openArticleWithType(context, article, articleType, column);
                                        }
                                        // The click is recorded for analytics after routing,
                                        // whichever branch ran.
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                holder.listPoliticalArticlesContainer.addView(child);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            // TYPE_ITEM has no break of its own and ends here.
            default:
                break;
        }

        // The listener is replaced on every bind, so a recycled row always routes to its current
        // position.
        if ((null != rowView) && this.itemList.size() > position) {
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A tap that comes too soon after the previous one is only recorded for
                    // analytics and opens nothing.
                    if (ClickGuard.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The item is read again when the tap happens, so it reflects whatever list
                    // updateData has installed by then.
                    final HashMap<String, String> item = itemList.get(position);
                    if (item != null && item.containsKey("column")) {
                        String str = item.get("column");
                        if (!StringUtils.isEmpty(str)) {
                            try {
                                HashMap<String, String> hashMap = new HashMap<>();
                                JSONObject jsonObj = new JSONObject(str);
                                Iterator<String> it = jsonObj.keys();
                                String key = null;
                                String value = null;
                                while (it.hasNext()) {
                                    key = String.valueOf(it.next());
                                    value = jsonObj.get(key).toString();
                                    hashMap.put(key, value);
                                }
                                // parseColumn turns the flattened map into the serializable
                                // NewColumn that is passed to the next screen.
                                NewColumn column = parseColumn(hashMap);
                                String keyword = column.keyword;
                                // The tap routing follows the same keyword rule as the layout: an
                                // empty keyword or a showSubPolicy other than 1 opens the detail
                                // screen, and 1 opens the sub-department list.
                                if (StringUtils.isEmpty(keyword)) {
                                    Intent intent = new Intent(context, HomePoliticalDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("political_column", column);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {
                                    try {
                                        JSONObject keywordJson = new JSONObject(keyword);
                                        int isShowSubPolicy = keywordJson.getInt("showSubPolicy");
                                        if (isShowSubPolicy == 1) {
                                            // The list screen receives the column's ID and name
                                            // separately, and the same NewColumn under two keys.
                                            Intent intent = new Intent(context, HomePoliticalListActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("thisAttID", column.columnID);
                                            bundle.putString("theParentColumnName", column.columnName);
                                            bundle.putSerializable("column", column);
                                            bundle.putSerializable("political_column_list", column);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, HomePoliticalDetailActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("political_column", column);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        // An unparseable keyword falls back to the detail screen,
                                        // matching how such rows are laid out.
                                        try {
                                            Intent intent = new Intent(context, HomePoliticalDetailActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("political_column", column);
                                            intent.putExtras(bundle);
                                            context.startActivity(intent);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        return rowView;
    }

    /**
     * Tag object for header rows; it lets a recycled header row be recognised and its
     * NewHeaderView updated.
     */
    class HeaderHolder {
        NewHeaderView headerView;
    }

    /**
     * Tag object for item rows; its fields are filled by the generated binding class when the
     * holder is constructed.
     */
    class ViewHolderItem {
        @BindView(R.id.list_political_articles_container)
        LinearLayout listPoliticalArticlesContainer;
        @BindView(R.id.img_home_political_item_head)
        ImageView imgHomePoliticalItemHead;
        @BindView(R.id.tv_home_poli_name)
        TextView tvHomePoliName;
        @BindView(R.id.tv_home_poli_job)
        TextView tvHomePoliJob;
        @BindView(R.id.img_political_image)
        ImageView imgPoliticalImage;
        @BindView(R.id.tv_political_show_more_tag)
        TextView tvPoliticalShowMoreTag;


        ViewHolderItem(View view) {
            // Binding looks up the views by ID, so the view passed in must be an inflated
            // home_political_list_item row.
            ButterKnife.bind(this, view);
        }
    }
}
