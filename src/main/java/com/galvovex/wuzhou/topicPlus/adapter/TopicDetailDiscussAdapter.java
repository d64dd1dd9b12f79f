/*
 * Shows a list of picture URLs as cropped cells loaded by Glide, and reports a tapped cell's
 * position to a listener. The listener is set through setOnItemClickListener and can be set or
 * replaced at any time; taps made while none is set do nothing.
 */
package com.galvovex.wuzhou.topicPlus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The pictures of a topic discussion, in a grid: each cell shows one picture, cut to a square the
 * width of its column. A tap reports the picture's position.
 */
public class TopicDetailDiscussAdapter extends RecyclerView.Adapter<TopicDetailDiscussAdapter.ImageHolder> {

    /** Told which picture was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final ArrayList<String> imageUrls;
    private OnItemClickListener listener;

    public TopicDetailDiscussAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cell is a third of the list's width high; for a 1080-pixel-wide list that is 360
        // pixels. Before the list is measured its width is 0, and the cell then wraps its picture
        // instead.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        // Loading into the holder's view replaces whatever picture a recycled cell showed before.
        Glide.with(context).load(imageUrls.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands back the position the cell was bound at, which the caller uses to pick
                    // the picture.
                    listener.onItemClick(position);
                }
            }
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
