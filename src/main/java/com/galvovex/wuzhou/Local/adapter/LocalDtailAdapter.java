/*
 * Shows a detail list of columns in a RecyclerView, with two row kinds chosen by each column's
 * columnProperty. Property 2 gives an item row with an image, a name, a description and a bordered
 * Detail label. Any other value gives a row holding a grid built from gridColumns rather than from
 * the row's own column. Every row of either kind opens the column list screen for its own column
 * when tapped. setGridColumns needs to run before grid rows bind, since each bind builds a fresh
 * grid adapter from the list current at that moment.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.DensityUtils;
import androidx.annotation.NonNull;
import cn.talrolor.city.BitmapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.wuzhou.widget.MyGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class LocalDtailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * gridColumns starts as an empty list, so a grid row bound before setGridColumns shows no
     * cells rather than failing.
     */
    ArrayList<NewColumn> columns,gridColumns = new ArrayList<>();
    LocalStreetAdapter streetAdapter;
    String title;


    public LocalDtailAdapter(Context context, ArrayList<NewColumn> columns,String title) {
        this.columns = columns;
        this.context = context;
        this.title = title;
    }

    public void setGridColumns(ArrayList<NewColumn> columns){
        this.gridColumns = columns;
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewColumn  column = columns.get(position);
        // columnProperty 2 maps to type 0, the item row; every other value, including 0, maps to
        // type 1, the grid row.
        if(column.columnProperty==2){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NewColumn  column =  columns.get(position);
        if(getItemViewType(position)==0){
            LocalViewHolder  localViewHolder = (LocalViewHolder) holder;
            Glide.with(context).load(column.imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                    placeholder(R.drawable.holder_big_169).
                    centerCrop().
                    into(localViewHolder.PImg);
            localViewHolder.PName.setText(column.columnName);
            localViewHolder.Postion.setText(column.description);

            // Both drawables use a 4 dp corner radius and a 1 dp stroke in the app's dialogColor,
            // so the Detail label has the same border in every state passed to
            // createStateDrawable, and its text takes the same color.
            GradientDrawable gd1 = new GradientDrawable();// 创建drawable
            gd1.setCornerRadius(DensityUtils.dp2px(context, 4));
            gd1.setStroke(DensityUtils.dp2px(context, 1), ReaderApplication.getInstace().dialogColor);

            GradientDrawable gd2 = new GradientDrawable();// 创建drawable
            gd2.setCornerRadius(DensityUtils.dp2px(context, 4));
            gd2.setStroke(DensityUtils.dp2px(context, 1), ReaderApplication.getInstace().dialogColor);

            localViewHolder.Detail.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, gd1, gd2,gd2,gd2));
            localViewHolder.Detail.setTextColor(ReaderApplication.getInstace().dialogColor);
        }else {
            LocalStreetVH streetVH = (LocalStreetVH) holder;
            WindowManager wm =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            streetVH.scrollGrid.setFocusable(false);
            // A new LocalGridAdapter over the shared gridColumns list is made on each bind, so
            // every grid row shows the same cells.
            LocalGridAdapter gridAdapter = new LocalGridAdapter(context,gridColumns,"");
            streetVH.scrollGrid.setAdapter(gridAdapter);

        }
        // When tapped, the listener reads columns at the bind-time position and converts that
        // column before opening the list screen. For grid rows it replaces the listener the holder
        // set on itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NewColumn  column = columns.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                intent.putExtras(bundle);
                intent.setClass(context, NewsColumnListActivity.class);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==0){
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.local_detail_p_item,null));
        }else {
            return new LocalStreetVH(LayoutInflater.from(context).inflate(R.layout.local_detail_street,null));
        }

    }

    /**
     * Spaces items by splitting the horizontal gap between the two sides and adding a top gap; the
     * bottom offset stays at zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpace;
        int verticalSpace;

        public SpaceItemDecoration(int space, int verticalSpace) {

            this.horizontalSpace = space;
            this.verticalSpace = verticalSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Example: space 20 gives each item 10 on the left and 10 on the right, so two
            // neighbours end up 20 apart. An odd value such as 15 loses one to integer division,
            // leaving 7 per side.
            outRect.left = horizontalSpace/2;
            outRect.top = verticalSpace;
            outRect.right = horizontalSpace/2;
        }
    }

    /**
     * Holder for the item row; ButterKnife fills the image view and the three text views during
     * construction.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.P_img)
        ImageView PImg;
        @BindView(R.id.p_name)
        TextView PName;
        @BindView(R.id.p_postion)
        TextView Postion;
        @BindView(R.id.detail)
        TextView Detail;

        public LocalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class LocalStreetVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.grid_recycler)
        RecyclerView gridRecycler;
        @BindView(R.id.scroll_grid)
        MyGridView scrollGrid;

        public LocalStreetVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The holder registers itself as the click listener, but onBindViewHolder later sets
            // another listener on the same itemView. A View keeps only one click listener, so once
            // the row is bound this onClick is no longer called.
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }



}
