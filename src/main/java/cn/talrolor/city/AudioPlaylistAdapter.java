/*
 * Builds one list row per playlist entry for a list view. The row at the selected position is
 * drawn as playing, with an animated icon and the highlight color, while the shared player is not
 * stopped and is either not paused or was just clicked. Clicking a row that is not recalled and
 * not already current marks it as read in the app cache, sets the player's current position,
 * starts playback and redraws the list with the new selection.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioColumnsBean;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AudioPlaylistAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AudioColumnsBean.ColumnBean.ListBean> items;
    private int selectedPosition;
    private int highlightColor;
    private boolean animatedIcon;
    /**
     * Set by a click so the next redraw highlights the clicked row even if the player still
     * reports paused; cleared as soon as a highlighted row is drawn.
     */
    private boolean highlightPending = false;
    /**
     * Application-wide cache that stores the per-file "read" markers written on click.
     */
    private AppPrefs cache;

    public AudioPlaylistAdapter(ArrayList<AudioColumnsBean.ColumnBean.ListBean> items, Context context, int selectedPosition, int highlightColor, boolean animatedIcon) {
        this.items = items;
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.highlightColor = highlightColor;
        this.animatedIcon = animatedIcon;
        cache = ReaderApplication.getInstace().mCache;
    }

    /**
     * Status 0 gives the 12x9 dp playing icon with no left margin; any other value gives the 8x8
     * dp play icon shifted 2 dp right.
     */
    private void applyIconLayout(int status, ImageView iconView){
        RelativeLayout.LayoutParams leftSvgParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();

        if(status == 0){
            leftSvgParams.width = DensityUtils.dpToPx(context, 12.0f);
            leftSvgParams.height = DensityUtils.dpToPx(context, 9.0f);
            leftSvgParams.leftMargin = DensityUtils.dpToPx(context, 0.0f);
        }else{
            leftSvgParams.width = DensityUtils.dpToPx(context, 8.0f);
            leftSvgParams.height = DensityUtils.dpToPx(context, 8.0f);
            leftSvgParams.leftMargin = DensityUtils.dpToPx(context, 2.0f);
        }
        iconView.setLayoutParams(leftSvgParams);
    }

    /**
     * None of the setters redraw; the caller must call notifyDataSetChanged afterwards, as the
     * click handler does.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
    }

    public void setItems(ArrayList<AudioColumnsBean.ColumnBean.ListBean> items){
        this.items=items;
    }

    public void setHighlightColor(int color){
        this.highlightColor=color;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; getView reads entries straight from items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a fresh row and binds a new click
        // listener to this position and item.
        View view = LayoutInflater.from(context).inflate(R.layout.audio_play_list_item_layout, parent, false);
        TextView szTitle = view.findViewById(R.id.title);
        ImageView ivLeft = view.findViewById(R.id.left_playing_icon);
        final AudioColumnsBean.ColumnBean.ListBean item = items.get(position);

        // A recalled entry shows the deletion hint instead of its title, and clicking it does
        // nothing.
        if (item.isRecall()) {
            szTitle.setText(context.getResources().getString(R.string.audio_delete_hint));
        } else {
            szTitle.setText(item.getTitle());
        }

        // Example: selected row 3 with the player paused and no pending click draws row 3 as idle;
        // right after a click, highlightPending is true, so row 3 is highlighted despite the
        // pause, and the flag is then cleared.
        if (selectedPosition == position && (!AudioPlayerManager.isPaused || highlightPending) && !AudioPlayerManager.isStopped) {
            highlightPending=false;
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(R.drawable.audio_column_details_list_left_gif)
                    .apply(options)
                    .into(ivLeft);
            szTitle.setTextColor(highlightColor);
            applyIconLayout(0,ivLeft);
            // When animatedIcon is set the icon is grayscaled instead of being tinted with the
            // highlight color.
            if (animatedIcon) {
                GrayUtils.applyGrayscale(ivLeft);
            } else {
                ivLeft.setColorFilter(highlightColor);
            }
        } else {
            applyIconLayout(1,ivLeft);
            Drawable leftPlayDrawable = context.getResources().getDrawable(R.drawable.audio_list_dialog_start_icon);
            // Rows that are not playing use the dark-mode title color or a fixed dark grey.
            szTitle.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.title_text_color_dark)
            : Color.parseColor("#FF333333"));
            ivLeft.setImageDrawable(leftPlayDrawable);
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // resumeFlag is cleared on every click, including clicks that are then ignored.
                if (AudioPlayerManager.resumeFlag) {
                    AudioPlayerManager.resumeFlag = false;
                }
                // Clicking a recalled row or the row already current only records the click for
                // analytics.
                if (item.isRecall() || position == AudioPlayerManager.currentPosition) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                cache.put("audio_details_list_item_read_" + items.get(position).getFileID(), "true");
                // The shared index is updated before playCurrent runs, so it already names the
                // clicked row.
                AudioPlayerManager.currentPosition = position;
                // The callbacks are empty, so the row is highlighted whatever the playback
                // outcome.
                AudioPlayerManager.getInstance().playCurrent(new RequestCallback<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(Boolean aBoolean) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }
                });

                // Setting the flag before the redraw lets the clicked row be highlighted even
                // while the player still reads as paused.
                highlightPending = true;

                setSelectedPosition(position);
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }


}
