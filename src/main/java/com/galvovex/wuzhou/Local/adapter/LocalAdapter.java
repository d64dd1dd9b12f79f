/*
 * Feeds a RecyclerView from a list of column groups, and each group becomes one row. A group whose
 * first column has isShowRaw 0 shows as a grid of all its columns; any other group shows only its
 * first column as a wide image card with a name. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and wires the
 * clicks. Tapping a column opens the column list screen when it has no sub-columns and the detail
 * screen otherwise, while tapping a card row's item view is only reported through
 * PositionClickListener.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.DensityUtils;
import androidx.annotation.NonNull;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.Local.LocalDetailActivity;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ExchangeColumnBean;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.wuzhou.view.SelfadaptionImageView;
import com.galvovex.wuzhou.widget.MyGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One entry per row, and every group must hold at least one column because both the view type
     * and the card read element 0.
     */
    List<ArrayList<NewColumn>> columnGroups;
    List<ArrayList<NewColumn>> rawColumns;
    Context context;
    /**
     * Passed to the detail screen as columnName, alongside the tapped column's own name.
     */
    String columnName;
    /**
     * Column count applied to each grid row's MyGridView.
     */
    int spanCount;
    /**
     * Optional; when null, taps on a card row's item view are only tracked, not reported.
     */
    PositionClickListener clickListener;


    public LocalAdapter(Context context, List<ArrayList<NewColumn>> columnGroups,String columnName,int spanCount) {
        this.columnGroups = columnGroups;
        this.context = context;
        this.columnName= columnName;
        this.spanCount = spanCount;
    }

    public void setRawColumns(List<ArrayList<NewColumn>> rawColumns) {
        this.rawColumns = rawColumns;
    }

    public void setPositionClickListener(PositionClickListener listener) { clickListener = listener; }

    @Override
    public int getItemCount() {

        return columnGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the grid row, and any other isShowRaw value gives type 1, the single card row;
        // onCreateViewHolder and onBindViewHolder rely on these same two values. An empty group
        // throws here.
        if (columnGroups.get(position).get(0).isShowRaw == 0){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            final ArrayList<NewColumn> columns = columnGroups.get(position);
            LocalViewHolder localViewHolder = (LocalViewHolder) holder;
            // A new grid adapter is built on every bind, so a recycled holder shows the columns of
            // its current position.
            LocalHomeGridAdapter gridAdapter = new LocalHomeGridAdapter(context,columns);
            localViewHolder.scrollGrid.setNumColumns(spanCount);
            localViewHolder.scrollGrid.setAdapter(gridAdapter);
            localViewHolder.scrollGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the grid cell index and shadows the row position, so it
                        // selects from this row's columns.
                        NewColumn  column =  columns.get(position);
                        // Columns without sub-columns open the list screen directly with a
                        // converted bean and skip the fast-click check; only the detail screen
                        // launch is suppressed when ClickGuard reports a fast click.
                        if(column.hasSubColumn==0){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsColumnListActivity.class);
                            context.startActivity(intent);
                        }else if (!ClickGuard.isFastClick()) {
                            Intent intent = new Intent(context, LocalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", column);
                            bundle.putString("columnName", columnName);
                            bundle.putString("columnDetailName", column.columnName);
                            bundle.putString("colLifeBg", column.colLifeBg);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            final LocalRawViewHolder viewHolder = (LocalRawViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(clickListener !=null){
                        // Reports the row position captured when this row was bound, not a value
                        // read again at click time.
                        clickListener.onPositionClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            NewColumn column = columnGroups.get(position).get(0);
            if (column!= null) {
                viewHolder.localImg.setRatio(3.0f);
                // An empty or missing URL skips Glide and shows the same placeholder drawable that
                // Glide shows while loading.
                if(!StringUtils.isEmpty(column.imgUrl)){
                    Glide.with(context).load(column.imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            placeholder(R.drawable.holder_big_169).
                            centerCrop().
                            into(viewHolder.localImg);
                }else {
                    viewHolder.localImg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
                }
                // Applies the app-wide grayscale switch to the card image when it is on.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.applyGray(viewHolder.localImg);
                }
                viewHolder.localName.setText(column.columnName);
                //处理头部view的宽度和高度
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Example: a 1080 px wide display where 40 dp is 120 px leaves width 960. (960 /
                // 3) * 1 / 3 evaluates left to right in integer steps, giving 320 and then 106,
                // which becomes the background height.
                int width = wm.getDefaultDisplay().getWidth() - DensityUtils.dp2px(context, 40);// 减去间距
                int columnWidth = (width / 3) * 1 / 3; // 每列宽度
                // Both casts assume the views sit in parents whose layout params are
                // MarginLayoutParams; any other params type would throw ClassCastException.
                FrameLayout.MarginLayoutParams liPar = (FrameLayout.MarginLayoutParams) viewHolder.viewBg.getLayoutParams();
                liPar.leftMargin = DensityUtils.dp2px(context, 10F);
                liPar.rightMargin = DensityUtils.dp2px(context, 10F);
                liPar.height = columnWidth;
                viewHolder.viewBg.setLayoutParams(liPar);

                FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) viewHolder.localImg.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dp2px(context, 10F);
                layoutParams.rightMargin = DensityUtils.dp2px(context, 10F);
                layoutParams.topMargin = DensityUtils.dp2px(context, 10F);
                viewHolder.localImg.setLayoutParams(layoutParams);
                // Only taps on localLayout navigate; taps elsewhere on the row reach the item-view
                // listener set above.
                viewHolder.localLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the row's first column again at click time using the bind-time
                        // position, then applies the same navigation rule as the grid cells.
                        NewColumn  column = columnGroups.get(position).get(0);
                        if(column.hasSubColumn==0){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsColumnListActivity.class);
                            context.startActivity(intent);
                        }else if (!ClickGuard.isFastClick()) {
                            Intent intent = new Intent(context, LocalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", column);
                            bundle.putString("columnName", columnName);
                            bundle.putString("columnDetailName", column.columnName);
                            bundle.putString("colLifeBg", column.colLifeBg);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // View type 0 gets the grid layout and any other type gets the image card layout,
            // matching getItemViewType.
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.local_grid, null));
        } else {
            return new LocalRawViewHolder(LayoutInflater.from(context).inflate(R.layout.local_home_img_item, null));
        }
    }

    /**
     * Holds the grid row; ButterKnife fills scrollGrid in the constructor through the generated
     * binding class.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.scroll_grid)
        MyGridView scrollGrid;

        public LocalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds the card row's image, name, background strip and clickable frame, all filled by
     * ButterKnife on construction.
     */
    class LocalRawViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.local_img)
        SelfadaptionImageView localImg;
        @BindView(R.id.local_name)
        TextView localName;
        @BindView(R.id.local_layout)
        FrameLayout localLayout;
        @BindView(R.id.view_bg)
        View viewBg;

        public LocalRawViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the adapter position of a tapped card row; grid rows never call it.
     */
    public interface PositionClickListener{
        void onPositionClick(int position);
    }

}
