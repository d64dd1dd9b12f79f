/*
 * Feeds a RecyclerView from a list of AudioArticleBean, with each row built in code as a title
 * above a small info line. Binding sets the title, picks its colour from the app's dark-mode flag,
 * and builds the info line from the block name and the publish time according to two flags. A tap
 * on a row opens the article detail through ActivityLauncher. The flags are read at bind time, so
 * setting them after rows are bound changes only rows bound later.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.ActivityLauncher;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.Column;

import java.util.List;

/**
 * The text-only article list of a recommended block: one row per article with its title and, when
 * asked for, the block's name and the publish time under it; a tap opens the article.
 */
public class OnlyNewsAdapter extends RecyclerView.Adapter<OnlyNewsAdapter.NewsHolder> {
    private final Context context;
    /**
     * Shown in the info line. It also serves as the detail page's title when there is no column.
     */
    private final String recName;
    private final int columnID;
    private final List<AudioArticleBean> articles;
    private final Column column;
    /**
     * Both flags start false, so the info line stays hidden until one of them is set.
     */
    private boolean showAdapterFlag;
    private boolean showPublishTime;

    public OnlyNewsAdapter(Context context, String recName, int columnID, List<AudioArticleBean> articles, Column column) {
        this.context = context;
        this.recName = recName;
        this.columnID = columnID;
        this.articles = articles;
        this.column = column;
    }

    /**
     * Whether each row names the block it comes from.
     */
    public void setShowAdapterFlag(boolean showAdapterFlag) {
        this.showAdapterFlag = showAdapterFlag;
    }

    public void setShowPublishTime(boolean showPublishTime) {
        this.showPublishTime = showPublishTime;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 12 dp of padding at the sides, converted to pixels, with half of it above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // RecyclerView.LayoutParams make the row fill the list's width and wrap its height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setMaxLines(2);
        TextView info = new TextView(context);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(title);
        row.addView(info);
        return new NewsHolder(row, title, info);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsHolder holder, int position) {
        final AudioArticleBean article = articles.get(position);
        holder.title.setText(article.getTitle());
        // The colour is chosen again on every bind, so rows bound after a dark-mode switch follow
        // the new mode.
        holder.title.setTextColor(ReaderApplication.getInstace().isDarkMode ? 0xFFDDDDDD : 0xFF333333);
        // With both flags on, the info line is recName, two spaces, then the time. With only the
        // time flag it is the time alone, and with neither it is empty.
        StringBuilder info = new StringBuilder();
        if (showAdapterFlag && recName != null) {
            info.append(recName);
        }
        if (showPublishTime && article.getPublishTime() != null) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(article.getPublishTime());
        }
        holder.info.setText(info);
        // An empty info line is set to GONE so it takes no room under the title.
        holder.info.setVisibility(info.length() > 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so a reused row opens its current article.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page gets the column's name when a column exists, otherwise recName.
                // The file ID and column ID are passed as strings.
                ActivityLauncher.openArticleDetail(context, column != null ? column.getColumnName() : recName,
                        String.valueOf(article.getFileID()), String.valueOf(columnID), article.getSharePic(),
                        article.getContentUrl(), "", false, article.getArticleType(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles == null ? 0 : articles.size();
    }

    /**
     * Keeps direct references to the two texts built in onCreateViewHolder, so binding needs no
     * view lookups.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        NewsHolder(View itemView, TextView title, TextView info) {
            super(itemView);
            this.title = title;
            this.info = info;
        }
    }
}
