/*
 * Binds a topic's discussions to a RecyclerView. Each row is inflated from item_sub_home_nomal,
 * filled through NewsAdapter.bindPlainRow with the text, author and time, and given a praise and
 * comment count line. A tap hides floatingView when one is set, then starts
 * TopicDiscussDetailActivity with the topic's title, the discussion's topic and discussion ids,
 * the column name and the origin flag. The discussion list is kept as the caller's own list
 * object, so the caller changes the rows by changing that list and notifying the adapter.
 * setTopicInfo may replace the topic later, because its title is only read when a row is tapped.
 */
package com.galvovex.wuzhou.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.TopicListView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussDetailActivity;

import java.util.ArrayList;

/**
 * The discussions of a topic on the topic's page: each row shows the text, its author and time
 * with its praise and comment counts, and a tap opens the discussion.
 */
public class TopicColumnDetailRvAdapter extends RecyclerView.Adapter<TopicColumnDetailRvAdapter.DiscussHolder> {

    /** The floating menu of a row, when one is open; the page hides it when the list scrolls. */
    public View floatingView;

    private final int[] screenSize;
    private final Activity activity;
    private final Context context;
    private final TopicListView topicListView;
    /**
     * May be null; a tap then sends a null "topicTitle".
     */
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * The caller's list itself, not a copy; a null list shows no rows.
     */
    private final ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    private final String columnFullName;
    private final boolean isFromTopicDetail;
    /** The page's layout: 0 a shared link, 1 the topic square's list. */
    private final int topicTop;
    private String config;

    public TopicColumnDetailRvAdapter(int[] screenSize, Activity activity, Context context, TopicListView topicListView,
                                      TopicDetailMainInfoResponse topicInfo, ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList,
                                      String columnFullName, boolean isFromTopicDetail, int topicTop) {
        this.screenSize = screenSize;
        this.activity = activity;
        this.context = context;
        this.topicListView = topicListView;
        this.topicInfo = topicInfo;
        // No copy is made, so later changes the caller makes to the list show up here once the
        // adapter is notified.
        this.discussList = discussList;
        this.columnFullName = columnFullName;
        this.isFromTopicDetail = isFromTopicDetail;
        this.topicTop = topicTop;
    }

    /**
     * Rows tapped after this call carry the new topic's title, since the click handler reads the
     * field at tap time.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse topicInfo) {
        this.topicInfo = topicInfo;
    }

    /** The discussion list's settings, as the list reply sends them. */
    public void setConfig(String config) {
        this.config = config;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any discussions
        // arrive.
        return discussList == null ? 0 : discussList.size();
    }

    @Override
    public DiscussHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
        // The count view is looked up once per holder, so binding a recycled row does not search
        // the layout again.
        return new DiscussHolder(row, (TextView) row.findViewById(R.id.tv_comment_count));
    }

    @Override
    public void onBindViewHolder(DiscussHolder holder, int position) {
        final TopicDetailDiscussListResponse.ListEntity item = discussList.get(position);
        NewsAdapter.bindPlainRow(holder.itemView, item.getContent(), item.userName, item.createTime);
        // A discussion with praiseCount 3 and commentCount 5 shows "赞 3  评论 5".
        holder.counts.setText("赞 " + item.praiseCount + "  评论 " + item.commentCount);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides a row's open floating menu before leaving the page, so it is not left
                // showing on return.
                if (floatingView != null) {
                    floatingView.setVisibility(View.GONE);
                }
                Intent intent = new Intent(activity, TopicDiscussDetailActivity.class);
                // Reads the topic when tapped, so a topic set through setTopicInfo after binding
                // is still used.
                intent.putExtra("topicTitle", topicInfo == null ? null : topicInfo.getTitle());
                intent.putExtra("topicID", item.getTopicID());
                intent.putExtra("discussID", item.getDiscussID());
                intent.putExtra("columnFullName", columnFullName);
                intent.putExtra("isFromTopicDetail", isFromTopicDetail);
                activity.startActivity(intent);
            }
        });
    }

    static class DiscussHolder extends RecyclerView.ViewHolder {
        TextView counts;

        DiscussHolder(View itemView, TextView counts) {
            super(itemView);
            this.counts = counts;
        }
    }
}
