package cn.talrolor.city;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the TV banner: a caption and the container its video player goes in. The caption
 * is the page's first TextView and the container its first FrameLayout; a page without them gets
 * them added.
 */
public class VideoBannerViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public ViewGroup videoContainer;

    public VideoBannerViewHolder(View itemView) {
        super(itemView);
        textView = find(itemView, TextView.class);
        videoContainer = find(itemView, FrameLayout.class);
        if (itemView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) itemView;
            if (videoContainer == null) {
                videoContainer = new FrameLayout(itemView.getContext());
                root.addView(videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (textView == null) {
                textView = new TextView(itemView.getContext());
                root.addView(textView);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
