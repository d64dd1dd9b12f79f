/*
 * Shows video boxes in a RecyclerView, where each item is a map of string fields.
 * onCreateViewHolder inflates the item layout, and MyViewHolder binds its views through
 * ButterKnife. onBindViewHolder picks the aspect ratio and placeholder from "bigPic" and loads
 * "pic1" with Glide. It shows "tag" only when it is non-empty and styles the "title" text. setData
 * swaps the whole list and refreshes the rows, while addData appends without notifying. Item
 * clicks go to an optional ItemClickListener together with the bound position.
 */
package com.galvovex.wuzhou.videoPlayer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.AdapterCommon;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoBoxGridListAdapter extends RecyclerView.Adapter<VideoBoxGridListAdapter.MyViewHolder>{
      /**
       * The list is held by reference, not copied: setData swaps it, addData mutates it, and
       * getItemCount treats null as empty.
       */
      private  ArrayList<HashMap<String,String>> dataList;
      private Context context;
      private ItemClickListener itemClickListener = null;
      /**
       * Both placeholders are loaded once in the constructor, so every bind reuses the same two
       * Drawable objects.
       */
      private Drawable smallPlaceholder;
      private Drawable bigPlaceholder;
      private AdapterCommon adapterCommon;
      public VideoBoxGridListAdapter(ArrayList<HashMap<String,String>> dataList,Context context){
          this.dataList = dataList;
          this.context = context;
          adapterCommon = new AdapterCommon(context);
          initPlaceholders();
      }

    private void initPlaceholders(){
       smallPlaceholder =  context.getResources().getDrawable(R.drawable.holder_31);
       bigPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_169);
    }

    /**
     * Appends into the current list but calls no notify method, so the caller must notify the
     * adapter afterwards. dataList must be non-null here.
     */
    public  void addData(ArrayList<HashMap<String,String>> addList){
        dataList.addAll(addList);
    }


    @Override
    public void onBindViewHolder(@NonNull  MyViewHolder holder,final int position) {
          // A null map skips every view update, so a recycled holder keeps what a previous bind
          // set; only the click listener is replaced.
          HashMap<String,String> data = dataList.get(position);
          Drawable placeHolder ;
          if(data!=null){
              String showType = data.get("bigPic");
              // For "bigPic" "0" or "2" the row uses ratio 3.0 and the small placeholder. Any
              // other value, including a missing key (null, for which equalsIgnoreCase returns
              // false), gives 1.7778 (16/9 rounded) and the big placeholder.
              if("0".equalsIgnoreCase(showType)){
                  placeHolder = smallPlaceholder;
                  holder.ratioFrameLayout.setRatioCusCode(3.0F);

             }else if("2".equalsIgnoreCase(showType)){
                  placeHolder = smallPlaceholder;
                  holder.ratioFrameLayout.setRatioCusCode(3.0F);
             }else{
                  placeHolder = bigPlaceholder;
                  holder.ratioFrameLayout.setRatioCusCode(1.7778F);
             }

              String pic1 = data.get("pic1");
              String title = data.get("title");
              String tag = data.get("tag");
              // The scale type is set on every bind because holders are recycled between rows.
              holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
              // The image is skipped when the URL is empty or the app-wide isAgreeWifiLoadPic flag
              // is false. Clearing the Glide request stops an older load for this recycled view
              // from later replacing the placeholder.
              if (StringUtils.isEmpty(pic1) || !ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                  Glide.with(context).clear(holder.imageview);
                  holder.imageview.setImageDrawable(placeHolder);
              }else{

                  Glide.with(context)
                          .load(pic1)
                          .placeholder(placeHolder)
                          .into(holder.imageview);
                  // The gray filter is applied only on the load branch. The placeholder branch
                  // leaves the view uncolored.
                  if(ReaderApplication.getInstace().isOneKeyGray)
                      GrayUtils.toGray(holder.imageview);

              }

              // Both branches set visibility, since a recycled holder may still show the tag of
              // its previous item.
              if (!StringUtils.isEmpty(tag)) {
                  holder.tag.setText(tag);
                  holder.tag.setVisibility(View.VISIBLE);
              } else {
                  holder.tag.setVisibility(View.GONE);
              }

              holder.content.setText(StringUtils.formatTitle(title, context));
              adapterCommon.applyFontStyle(holder.content);
              adapterCommon.applyFontSize(holder.content);
              // header_round_size from the app config is in dp and is converted to pixels for the
              // card's corner radius.
              holder.cardView.setRadius(DensityUtils.dp2px(context,ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));

          }

          // The listener captures the position passed to this bind, so it reports that index until
          // the row is bound again.
          holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public void onClick(View v) {
                  if(itemClickListener!=null){
                      itemClickListener.onItemClick(v,position);
                  }
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
          });
    }

    @Override
    public int getItemCount() {
        if(dataList==null)return 0;
        return dataList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_box_grid_item_layout,  viewGroup,false);
        return new MyViewHolder(view);
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ratioFrameLayout)
        RatioFrameLayout ratioFrameLayout;
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.cardView)
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields below and throws if any id is missing
            // from the inflated layout.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Stores the given list itself rather than a copy, then redraws every row.
     */
    public void setData(ArrayList<HashMap<String,String>> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
