/*
 * Shows each topic as one single-line TextView made in code, which is also the holder's title.
 * Gray mode is applied once, when a row is created, and onBindViewHolder only sets the text and
 * its colour, from the topic's position.
 */
package cn.talrolor.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.search.bean.SearchHotBean;

import java.util.List;

/**
 * The hot topics of the search page, one row each: its rank and its title, the first three ranks
 * in red; in gray mode the rows are drawn gray. The page owns the list.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.TopicHolder> {

    private final List<SearchHotBean.TopicListBean> topics;
    private final Context context;
    private final boolean gray;

    public HotSearchAdapter(List<SearchHotBean.TopicListBean> topics, Context context, boolean gray) {
        this.topics = topics;
        this.context = context;
        this.gray = gray;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10dp in px, cut to a whole number: at density 2.75 that is 27px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setSingleLine(true);
        // The gray filter goes on when the row is made, so a reused row keeps it with no work at
        // bind time.
        if (gray) {
            GrayUtils.applyGrayFilter(row);
        }
        return new TopicHolder(row);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        SearchHotBean.TopicListBean topic = topics.get(position);
        // Rank is position + 1. A null title leaves only the rank and its two spaces, e.g. "4  ".
        holder.title.setText((position + 1) + "  " + (topic.title == null ? "" : topic.title));
        // Positions 0 to 2 (ranks 1 to 3) are red. The colour is set on every bind, so a reused
        // row never keeps red from a top-three topic.
        holder.title.setTextColor(position < 3 ? 0xFFE60012 : 0xFF333333);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return topics == null ? 0 : topics.size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TopicHolder(TextView itemView) {
            super(itemView);
            this.title = itemView;
        }
    }
}
