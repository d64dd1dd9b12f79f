/*
 * Builds each tile of the question's attachment grid from the path list shared with the fragment.
 * The same type value chooses three things: the add icon, how a picked file is previewed, and
 * which of the fragment's remove methods the mark calls. A new tile is built on every call and
 * convertView is not reused, so no tile carries another position's listener.
 */
package cn.talrolor.city;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.political.ui.AskQuestionFragment;

import java.util.List;

/**
 * The attachment grid of a political question: a 60dp tile per picked file (type 1 pictures, 2
 * videos, 3 audio) with a remove mark, and the add tile ("camera_default", its placeholder naming the
 * type) last, which the grid's own click listener handles.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> paths;
    private final AskQuestionFragment fragment;
    private final int type;

    public ImageGridAdapter(Context context, List<String> paths, AskQuestionFragment fragment, int type) {
        this.context = context;
        this.paths = paths;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sizes are given in dp and converted to pixels for this screen, so the tile is 60dp
        // square and the image is inset by 4dp on each side.
        int size = DensityUtils.dip2px(context, 60);
        FrameLayout tile = new FrameLayout(context);
        tile.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = DensityUtils.dip2px(context, 4);
        image.setPadding(pad, pad, pad, pad);
        tile.addView(image, new FrameLayout.LayoutParams(size, size));
        String path = paths.get(position);
        // Any path containing "default" is the add tile. It shows the type's add icon and gets no
        // remove mark, so the grid's own click listener handles taps on it. Type 1 picks the
        // picture icon, 2 the video icon, and any other value the audio icon.
        if (path.contains("default")) {
            image.setImageResource(type == 1 ? R.drawable.add_picture_icon : type == 2 ? R.drawable.add_video_icon : R.drawable.add_audio_icon);
            return tile;
        }
        // Audio has nothing to show, so a fixed icon stands in. Pictures and videos are loaded
        // from their path by Glide.
        if (type == 3) {
            image.setImageResource(R.drawable.audio_new_icon);
        } else {
            Glide.with(context).load(path).into(image);
        }
        ImageView remove = new ImageView(context);
        remove.setImageResource(R.drawable.icon_close);
        int mark = DensityUtils.dip2px(context, 16);
        // The mark is added after the image, so it is drawn above it, 16dp square in the top end
        // corner.
        tile.addView(remove, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove method follows the same split as the icons: 1 pictures, 2 videos,
                // anything else audio. It gets the position this tile was built for.
                if (type == 1) {
                    fragment.removeImageAt(position);
                } else if (type == 2) {
                    fragment.removeVideoAt(position);
                } else {
                    fragment.removeAudioAt(position);
                }
            }
        });
        return tile;
    }
}
