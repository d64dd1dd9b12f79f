/*
 * Feeds a list one plain TextView per related article and reports taps to a single listener that
 * is set after construction. The list is kept as given and not copied, so later changes to it show
 * only once the owning list view is told to redraw. The listener may be left unset; taps are then
 * ignored.
 */
package com.galvovex.wuzhou.videoPlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.videoPlayer.bean.VideoDetailResponse;

import java.util.List;

/**
 * The articles related to the one on screen, one title per row. A tap reports the row and its
 * article.
 */
public class RelatedAdapter extends BaseAdapter {

    /** Told which related article was tapped. */
    public interface OnRelatedClickListener {
        void onRelatedClick(int position, VideoDetailResponse.RelatedEntity relate);
    }

    private final Context context;
    private final List<VideoDetailResponse.RelatedEntity> relatedList;
    private OnRelatedClickListener listener;

    public RelatedAdapter(Context context, List<VideoDetailResponse.RelatedEntity> relatedList) {
        this.context = context;
        this.relatedList = relatedList;
    }

    public void setOnRelatedClickListener(OnRelatedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown instead of failing. getItem reads the
        // list directly and is only reached for positions below this count.
        return relatedList == null ? 0 : relatedList.size();
    }

    @Override
    public VideoDetailResponse.RelatedEntity getItem(int position) {
        return relatedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every row is a bare TextView, so a recycled view of any other type is dropped and a new
        // TextView is made.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final VideoDetailResponse.RelatedEntity relate = getItem(position);
        title.setText(relate.getTitle());
        // A new click listener is set on every bind, replacing the one from the row's earlier
        // position, so a reused view reports the article it now shows.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRelatedClick(position, relate);
                }
            }
        });
        return title;
    }
}
