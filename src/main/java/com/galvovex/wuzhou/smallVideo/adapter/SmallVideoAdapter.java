/*
 * Fills a list of short-video cards, each half the screen wide, from a list of string maps holding
 * keys such as title, publishTime and image or video URLs. onCreateViewHolder inflates the card
 * and the holder binds its child views. onBindViewHolder sizes the card at a 9:16 ratio, sets the
 * divider lines and corner radius, writes the texts, and loads a cover through Glide, whose
 * callback then chooses crop or fit from the image shape. Clicks on a card are passed by position
 * to the listener given to setOnItemClickListener.
 */
package com.galvovex.wuzhou.smallVideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.GrayUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.view.SelfadaptionImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.SmallViewHolder> {
    Context context;
    /**
     * Screen size in pixels, captured once in the constructor; only x is read, to get the
     * half-width used when choosing how a loaded cover is scaled.
     */
    private Point screenSize = new Point();
    public ArrayList<HashMap<String, String>> items;
    Drawable placeholder;
    Drawable defaultImage;
    /**
     * Last ImageView bound at each position, keyed by the position as a string; each bind
     * overwrites the entry for its own position.
     */
    public HashMap<  String, ImageView> imageViews = new HashMap<>();
    OnItemClickListener clickListener;
    /**
     * Card corner radius in pixels. It stays 0 unless the config gives a positive dp value, and 0
     * selects the divider-line layout in onBindViewHolder.
     */
    private int radius = 0;

    public SmallVideoAdapter(Context context,ArrayList<HashMap<String, String>> items) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
        this.items = items;
        placeholder = context.getResources().getDrawable(R.drawable.holder_big_916);
        defaultImage = context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image);
        if(ReaderApplication.getInstace().configBean.FenceSetting.small_video_list_radius>0) {
            radius = DensityUtils.dp2px(context,ReaderApplication.getInstace().configBean.FenceSetting.small_video_list_radius);
        }
    }

    @NonNull
    @Override
    public SmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.small_video_item, parent, false);
        return new SmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SmallViewHolder holder, final int position) {
        WindowManager mWindowManager = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        float Width = mWindowManager.getDefaultDisplay()
                .getWidth();
        imageViews.put(position+"", holder.smallVideoImg);
        // With square corners, cards at even positions show the right-hand line and cards at odd
        // positions the left-hand one.
        if (radius == 0) {
            if (position % 2 == 0) {
                holder.rootLeftView.setVisibility(View.GONE);
                holder.rootRightView.setVisibility(View.VISIBLE);
            } else {
                holder.rootLeftView.setVisibility(View.VISIBLE);
                holder.rootRightView.setVisibility(View.GONE);
            }
            // The bottom line is hidden on the final card of an odd count and on the final two of
            // an even count. For 5 items only position 4 hides it; for 6 items positions 4 and 5
            // do.
            if (isOddCount(items.size())) {
                if (position == items.size() - 1) {
                    holder.rootBackView.setVisibility(View.GONE);
                } else {
                    holder.rootBackView.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == items.size() - 1 || position == items.size() - 2) {
                    holder.rootBackView.setVisibility(View.GONE);
                } else {
                    holder.rootBackView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.rootLeftView.setVisibility(View.GONE);
            holder.rootRightView.setVisibility(View.GONE);
        }
        holder.cardView.setRadius(radius);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mRootView.getLayoutParams();
        // Card width is half the screen minus 0.5dp, and height is that width times 16/9. With a
        // 1080px screen and 0.5dp taken as 2px, the width is 538 and the height is 538/9*16 ≈
        // 956.4, truncated to 956.
        float wBitmap = (Width / 2f - DensityUtils.dp2px(context, 0.5f));
        float hBitmap = wBitmap / 9f * 16f;
        params.width = (int) (Width / 2f) - DensityUtils.dp2px(context, 0.5f);
        params.height = (int) hBitmap;
        holder.getRootView().setLayoutParams(params);

        HashMap<String, String> map = items.get(position);
        String videoTitle = map.get("title");
        holder.videoContent.setText(videoTitle);
        holder.videoContent.setTextSize(ReaderApplication.getInstace().olderVersion?23:15);
        String publishTime = map.get("publishTime");
        holder.videoTime.setText(publishTime);
        holder.videoTime.setVisibility(View.GONE);
        // The cover source is picked in order: pic1, then videoImgUrl, then videoUrl with a
        // snapshot query parameter appended.
        String imageUrl;
        if (!TextUtils.isEmpty(map.get("pic1"))) {
            imageUrl=map.get("pic1");
        }else if(!TextUtils.isEmpty(map.get("videoImgUrl"))){
            imageUrl =map.get("videoImgUrl");
        }else{
            imageUrl =map.get("videoUrl")+"?x-oss-process=video/snapshot,t_0";
        }
        // Tags the image view with the position it now shows. Because recycled holders are
        // rebound, the load callback compares this tag with its own captured position to drop
        // results meant for an earlier item.
        holder.smallVideoImg.setTag(R.id.imageloader_uri,position);
        final String loadUrl = imageUrl;
        Glide.with(context).load(imageUrl).centerCrop().dontAnimate().placeholder(placeholder).into(new SimpleTarget<Drawable>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Uses the adapter's placeholder field, written with SmallVideoAdapter.this
                // because the callback parameter of the same name shadows it.
                holder.smallVideoImg.setImageDrawable(SmallVideoAdapter.this.placeholder);
            }

            /**
             * 图片加载成功
             * @param resource
             * @param transition
             */
            @Override
            public void onResourceReady(@NonNull Drawable  resource, @Nullable Transition<? super Drawable> transition) {
                if (position != (Integer)holder.smallVideoImg.getTag(R.id.imageloader_uri)) {
                    // 忽略此次的加载结果，因为当前is已经被其他item复用
                    holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                    return;
                }
                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                holder.smallVideoImg.setImageDrawable(resource);
                final ImageView is=imageViews.get(position+"");
                ViewGroup.LayoutParams vp = holder.smallVideoImg.getLayoutParams();
                // Half the screen width uses integer division first, so a 1081px width gives 540.
                // A 1920x1080 image scaled to 540 wide is 303.75 tall, which is less than 540. A
                // landscape cover is therefore fitted inside on black, while a portrait or square
                // one is cropped to fill on a transparent background.
                float with  = screenSize.x/2;
                float hight = bitmap.getHeight()*with/bitmap.getWidth();
                if(hight<with){
                    holder.smallVideoImg.setVisibility(View.VISIBLE);
                    holder.smallVideo_img169.setVisibility(View.GONE);
                    Glide.with(context).load(loadUrl).centerInside().dontAnimate().into(holder.smallVideoImg);
                    holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                }else{
                    holder.smallVideoImg.setVisibility(View.VISIBLE);
                    holder.smallVideo_img169.setVisibility(View.GONE);
                    Glide.with(context).load(loadUrl).centerCrop().dontAnimate().into(holder.smallVideoImg);
                    holder.smallVideoImg.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                holder.smallVideoImg.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                holder.smallVideoImg.setBackgroundColor(Color.BLACK);
            }
        });

        //是否开启一键灰度
        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayUtils.setGray(holder.smallVideoImg);
        }
        // The listener is read at click time, so one set after binding still gets clicks; the
        // position passed is the one captured when this card was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //追加图片信息参数
    private String addImageInfoParam(String url) {
        return url + "?x-oss-process=image/info";
    }

    /**
     * True for an odd item count; a negative odd count gives -1 and returns false.
     */
    public boolean isOddCount(int count) {
        if (count % 2 == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for one card. Its annotated fields are filled by
     * SmallVideoAdapter$SmallViewHolder_ViewBinding when ButterKnife.bind runs in the constructor,
     * and are nulled again by unbind.
     */
    class SmallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.smallVideo_img)
        ImageView smallVideoImg;
        @BindView(R.id.rootView)
        RelativeLayout mRootView;
        @BindView(R.id.root_back_view)
        View rootBackView;
        @BindView(R.id.video_content)
        TextView videoContent;
        @BindView(R.id.root_right_view)
        View rootRightView;
        @BindView(R.id.root_left_view)
        View rootLeftView;
        @BindView(R.id.video_time)
        TextView videoTime;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.smallVideo_img169)
        SelfadaptionImageView smallVideo_img169;

        public SmallViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns the card's root layout, whose layout params onBindViewHolder resizes.
         */
        public ViewGroup getRootView() {
            return mRootView;
        }
    }
}
