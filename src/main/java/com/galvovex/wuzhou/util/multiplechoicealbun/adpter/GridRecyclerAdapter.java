/*
 * Renders a list of path strings as a grid of 64dp-high cells, each a picture with a remove button
 * in its top-end corner. Binding decides for each entry whether it is one of the two add cells or
 * a chosen item. Taps on a cell or its button go to one OnItemClickListener, with the position the
 * item holds at tap time. paths and videoThumbnails are the caller's own lists, so the caller
 * changes them and then notifies the adapter.
 */
package com.galvovex.wuzhou.util.multiplechoicealbun.adpter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The grid of chosen pictures or a chosen video on the publish forms. The entries "camera_default"
 * and "video_default" are the cells that add a picture or a video; every other entry shows its
 * picture (a video its thumbnail, when there is one) with a button that removes it.
 */
public class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.PicHolder> {
    private static final String ADD_PICTURE = "camera_default";
    private static final String ADD_VIDEO = "video_default";

    private final Context context;
    /**
     * Held by reference, not copied, so the adapter reads whatever the caller's list holds now.
     */
    private final ArrayList<String> paths;
    /**
     * Matched to paths by index. It may be null or shorter than paths, and the path itself is
     * shown then. With paths ["v.mp4", "camera_default"] and thumbnails ["t.jpg"], position 0
     * shows t.jpg.
     */
    private final ArrayList<String> videoThumbnails;
    private OnItemClickListener onItemClickListener;

    /**
     * Told that a cell was tapped, or that its remove button was.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCloseClick(int position);
    }

    public GridRecyclerAdapter(Context context, ArrayList<String> paths, ArrayList<String> videoThumbnails) {
        this.context = context;
        this.paths = paths;
        this.videoThumbnails = videoThumbnails;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64dp in pixels for this screen: at a density of 3 that is 192 px, which makes the remove
        // button 64 px square.
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        frame.addView(close, new FrameLayout.LayoutParams(cell / 3, cell / 3, Gravity.TOP | Gravity.END));
        return new PicHolder(frame, picture, close);
    }

    @Override
    public void onBindViewHolder(@NonNull final PicHolder holder, int position) {
        String path = paths.get(position);
        // The add cells show system icons, a camera for pictures and a play sign for videos, and
        // have no remove button.
        if (ADD_PICTURE.equals(path) || ADD_VIDEO.equals(path)) {
            holder.picture.setImageResource(ADD_PICTURE.equals(path) ? android.R.drawable.ic_menu_camera
                    : android.R.drawable.ic_media_play);
            // Visibility is set in both branches because holders are recycled, and one that showed
            // an add cell may be rebound to a picture.
            holder.close.setVisibility(View.GONE);
        } else {
            String shown = videoThumbnails != null && position < videoThumbnails.size() ? videoThumbnails.get(position) : path;
            Glide.with(context).load(shown).into(holder.picture);
            holder.close.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on each bind and read getAdapterPosition when tapped, so a cell
        // that moved after binding reports its current position. The position can be
        // RecyclerView.NO_POSITION if the item was just removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCloseClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no cells.
        return paths == null ? 0 : paths.size();
    }

    /**
     * Keeps the two image views so that binding needs no view lookups.
     */
    static class PicHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView close;

        PicHolder(View itemView, ImageView picture, ImageView close) {
            super(itemView);
            this.picture = picture;
            this.close = close;
        }
    }
}
