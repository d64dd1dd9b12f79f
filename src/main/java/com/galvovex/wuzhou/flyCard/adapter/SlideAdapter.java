package com.galvovex.wuzhou.flyCard.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;

import java.util.HashMap;

import cn.talrolor.city.BaseSlideAdapter;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.FlyCardUtils;

/**
 * The article cards of one fly-card column: each card shows the article's picture, title and
 * abstract, a play mark for videos and the state of a live article, and holds a container for the
 * shared video player. The top card is the last child; the ones under it are narrowed and moved
 * down step by step.
 */
public class SlideAdapter extends BaseSlideAdapter<HashMap<String, String>, SlideAdapter.SlideViewHolder> {
    private final Context context;
    private final boolean loop;
    private RecyclerView recyclerView;
    /** The holders of the cards shown, by the card's index in the data. */
    public HashMap<Integer, SlideViewHolder> viewHolders = new HashMap<>();

    public SlideAdapter(Context context) {
        this(context, false);
    }

    /**
     * With loop, the last card swiped away goes back under the stack once the stack is down to one.
     */
    public SlideAdapter(Context context, boolean loop) {
        this.context = context;
        this.loop = loop;
    }

    /** Called by the view that shows this adapter. */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean swipeTop() {
        boolean swiped = super.swipeTop();
        if (swiped && loop && data.size() == 1 && !swipedData.isEmpty()) {
            data.add(0, swipedData.remove(0));
            notifyDataSetChanged();
        }
        return swiped;
    }

    public SlideViewHolder getViewHolder(int index) {
        return viewHolders.get(index);
    }

    /**
     * Puts the shown cards back in their stacked places: each one under the top is narrowed by
     * scaleStep and moved down by translationYDp, and the whole stack is opaque again.
     */
    public void resetLayout() {
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        int translationY = DensityUtils.dp2px(context, FlyCardUtils.translationYDp);
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            int depth = childCount - i - 1;
            view.setScaleX(1.0f - FlyCardUtils.scaleStep * depth);
            view.setTranslationY(translationY * depth);
            view.setAlpha(1f);
        }
        recyclerView.requestLayout();
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = DensityUtils.dp2px(context, 10f);
        FrameLayout card = new FrameLayout(context);
        card.setLayoutParams(new RecyclerView.LayoutParams(FlyCardUtils.cardWidth, FlyCardUtils.cardHeight));
        card.setBackgroundResource(R.color.white);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        ImageView pic = new ImageView(context);
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        body.addView(pic, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(context);
        title.setPadding(padding, padding, padding, 0);
        title.setMaxLines(2);
        body.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = new TextView(context);
        content.setPadding(padding, 0, padding, padding);
        content.setMaxLines(2);
        body.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout videoContainer = new FrameLayout(context);
        videoContainer.setVisibility(View.GONE);
        card.addView(videoContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView playView = new ImageView(context);
        playView.setImageResource(R.drawable.fly_audio_start_icon);
        int playSize = DensityUtils.dp2px(context, 48f);
        card.addView(playView, new FrameLayout.LayoutParams(playSize, playSize, Gravity.CENTER));

        TextView livingText = new TextView(context);
        livingText.setPadding(padding, padding / 2, padding, padding / 2);
        card.addView(livingText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return new SlideViewHolder(card, body, pic, title, content, videoContainer, playView, livingText);
    }

    @Override
    public void onBindViewHolder(final SlideViewHolder holder, int position) {
        final int index = getDataIndex(position);
        final HashMap<String, String> item = data.get(index);
        viewHolders.put(index, holder);
        FlyCardUtils.bindCardView(context, index, item, holder.itemView, holder.bodyLayout, holder.titleView, holder.picView,
                holder.contentView, holder.playView, null, holder.livingView, holder.livingView, null);
        holder.videoContainer.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSlideListener != null) {
                    onSlideListener.onItemClick(item);
                }
            }
        });
    }

    /** The views of one card. */
    public static class SlideViewHolder extends RecyclerView.ViewHolder {
        public final View bodyLayout;
        public final ImageView picView;
        public final TextView titleView;
        public final TextView contentView;
        public final FrameLayout videoContainer;
        public final ImageView playView;
        public final TextView livingView;

        public SlideViewHolder(View itemView, View bodyLayout, ImageView picView, TextView titleView, TextView contentView,
                               FrameLayout videoContainer, ImageView playView, TextView livingView) {
            super(itemView);
            this.bodyLayout = bodyLayout;
            this.picView = picView;
            this.titleView = titleView;
            this.contentView = contentView;
            this.videoContainer = videoContainer;
            this.playView = playView;
            this.livingView = livingView;
        }
    }
}
