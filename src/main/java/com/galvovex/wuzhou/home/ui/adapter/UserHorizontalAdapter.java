/*
 * Lays out the user center's horizontal tab strip. Each config tab item becomes a row showing its
 * icon, name and description, sized to a width worked out once in the constructor. Binding
 * reapplies that width and turns the icon gray when the app-wide gray theme is on. It also reports
 * taps to an optional listener set through setItemClickListener.
 */
package com.galvovex.wuzhou.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.GrayUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.bean.ConfigBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class UserHorizontalAdapter extends RecyclerView.Adapter<UserHorizontalAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> tabItems;
    private OnItemClickListener itemClickListener = null;
    /**
     * The application object is cast to ThemeData, and isOneKeyGray is read from it at each bind,
     * so a new value shows on rows bound afterwards.
     */
    ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
    private int containerWidth=0;//recyclerView的宽度
    private int itemWidth = 0;

    public UserHorizontalAdapter(ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> tabItems,Context context,int width) {
        this.tabItems = tabItems;
        this.context = context;
        containerWidth=width;
        // A width of zero or less falls back to the screen width. tabItems must not be null here,
        // because its size is read.
        if(width<=0){
            containerWidth=ReaderApplication.getInstace().screenWidth;
        }
        // Two tabs share the width exactly, and any other count gives each tab half the width less
        // 20dp. For example, width 1080 with three tabs and dp2px returning 60 gives 480.
        if(tabItems.size()==2){
            itemWidth = containerWidth/2 ;
        }else{
            itemWidth = containerWidth/2-DensityUtils.dp2px(context,20.0F);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ConfigBean.UserCenterSettingBean.HorizontalTabItemBean item = tabItems.get(position);

        // The width is set on every bind, so a recycled row gets this adapter's width. Inflating
        // with the parent gives the row non-null params.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position and item are the values captured when this row was bound.
                    itemClickListener.onItemClick(v, position, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tab_icon.setImageResource(item.drawableIcon);
        if (themeData.isOneKeyGray) {
            GrayUtils.applyGray(holder.tab_icon);
        }
        holder.tab_tv.setText(item.name);
        holder.tab_des.setText(item.des);
        // The divider is hidden for every row.
        holder.splite.setVisibility(View.GONE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.user_horizontal_item_layout, parent, false);
        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @BindView(R.id.tab_icon)
        ImageView tab_icon; //控件
        @BindView(R.id.tab_tv)
        TextView tab_tv;
        @BindView(R.id.tab_des)
        TextView tab_des;
        @BindView(R.id.splite)
        View splite;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tabItems == null ? 0 : tabItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConfigBean.UserCenterSettingBean.HorizontalTabItemBean item);
    }
}
