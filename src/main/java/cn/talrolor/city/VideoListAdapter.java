/*
 * Builds each video page in code rather than from a layout, and fills it from a map of string
 * fields for each video. Binding draws on three inputs: the list of maps, count beans keyed by
 * article id, and a deleted flag for each article id. Only setData refreshes the list, so counts
 * and deleted flags set later show up only when pages are bound again. The holder exposes every
 * view, the player container included, through getters.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of the small-video list player, one video a page the size of the list: the cover
 * until the video plays, a container for the player's picture, the title, the praise and comment
 * counts, and a notice shown when the article has been deleted.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private final Context context;
    /**
     * Never null: setData replaces null with an empty list, so getItemCount can always call size.
     */
    private List<HashMap<String, String>> data = new ArrayList<>();
    /** Counts by article id, as the article presenter reports them. */
    private Map<String, ArticalStatCountBean> countBeans = new HashMap<>();
    /** Whether each article id is deleted. */
    private final Map<String, Boolean> deleted = new HashMap<>();

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HashMap<String, String>> data) {
        // The given list is kept as it is, so later changes to it show only after another notify.
        this.data = data == null ? new ArrayList<HashMap<String, String>>() : data;
        notifyDataSetChanged();
    }

    public void setCountBeans(Map<String, ArticalStatCountBean> countBeans) {
        // No notify here: new counts show only when a page is bound again.
        this.countBeans = countBeans == null ? new HashMap<String, ArticalStatCountBean>() : countBeans;
    }

    public void setDeleted(Map<String, Boolean> map) {
        if (map != null) {
            // Entries merge into the existing map, so ids that aren't in the new map keep their
            // earlier flag; a flag goes back to not deleted only when false is put for that id.
            deleted.putAll(map);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = DensityUtils.dp2px(context, 15f);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        // Each page takes the list's full height, so one video fills the list; before the list has
        // been measured its height is 0, and MATCH_PARENT is used instead.
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        FrameLayout playerContainer = new FrameLayout(context);
        // A FrameLayout draws its children in the order they were added: the player container at
        // the back, the cover above it, then the text strip, and the deleted notice on top.
        page.addView(playerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        bottom.addView(title);
        TextView counts = new TextView(context);
        counts.setTextColor(Color.WHITE);
        bottom.addView(counts);
        // The title and counts strip sits at the bottom, 15dp in from every edge.
        page.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        TextView info = new TextView(context);
        info.setTextColor(Color.WHITE);
        info.setGravity(Gravity.CENTER);
        info.setText("该内容已删除");
        // Hidden at first; binding shows it only for ids flagged as deleted.
        info.setVisibility(View.GONE);
        page.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(page, playerContainer, cover, title, counts, info);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        HashMap<String, String> item = data.get(position);
        holder.titleView.setText(text(item.get("title")));
        // Holders are reused between videos, so visibility is set again on every bind rather than
        // keeping whatever the previous video left.
        holder.titleView.setVisibility(View.VISIBLE);
        holder.coverView.setVisibility(View.VISIBLE);
        // pic1 wins over videoImgUrl; when both are empty, the placeholder drawable is used.
        String cover = !TextUtils.isEmpty(item.get("pic1")) ? item.get("pic1") : item.get("videoImgUrl");
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(context).load(cover).into(holder.coverView);
        } else {
            holder.coverView.setImageResource(R.drawable.holder_big_916);
        }
        // String.valueOf turns a missing fileID into "null", which text maps to empty, so such an
        // item is looked up under an empty key in both maps.
        String fileId = text(String.valueOf(item.get("fileID")));
        // An absent flag and a false one both hide the notice.
        holder.infoView.setVisibility(Boolean.TRUE.equals(deleted.get(fileId)) ? View.VISIBLE : View.GONE);
        ArticalStatCountBean bean = countBeans.get(fileId);
        if (bean != null) {
            // With 12 praises and 3 comments, the line shows the praise label with 12, then the
            // comment label with 3.
            holder.countView.setText("赞 " + bean.getCountPraise() + "  评论 " + bean.getCountDiscuss());
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            // With no bean for this id the counts line is hidden rather than showing zeros.
            holder.countView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static String text(String value) {
        // Both a real null and the text "null", which String.valueOf gives for a null, become
        // empty.
        return value == null || "null".equals(value) ? "" : value;
    }

    /** The views of one video page. */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * The container the video player's picture goes in, drawn below the cover.
         */
        private final FrameLayout playerContainer;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView countView;
        private final View infoView;

        VideoViewHolder(View itemView, FrameLayout playerContainer, ImageView coverView, TextView titleView, TextView countView, View infoView) {
            super(itemView);
            this.playerContainer = playerContainer;
            this.coverView = coverView;
            this.titleView = titleView;
            this.countView = countView;
            this.infoView = infoView;
        }

        public FrameLayout getPlayerContainer() {
            return playerContainer;
        }

        public ImageView getCoverView() {
            return coverView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getCountView() {
            return countView;
        }

        /** The notice that the article has been deleted. */
        public View getInfoView() {
            return infoView;
        }
    }
}
