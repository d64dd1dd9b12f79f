/*
 * Adapts a list of ClassTagBean tags into selectable label cells. setData marks tags as
 * preselected from an id map and keeps the list, and getView draws each cell from its isSelect
 * flag. A click flips that flag, reports it to the OnTagSelectListener and redraws. setData must
 * run before the adapter is shown, since getCount reads items with no null check. Only the Context
 * constructor sets the context and inflater that getView uses.
 */
package com.galvovex.wuzhou.creation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.DensityUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class LabelColumnAdapter extends BaseAdapter {
    private static final String TAG = "CustomUnderColumnAdapter2";
    public ArrayList<ClassTagBean> items;
    private LayoutInflater inflater;
    private Context context;
    public AppPrefs cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
    /**
     * Read once in the constructor, so a later theme switch takes effect only with a new adapter.
     */
    private boolean isDarkMode;

    public ClassTagBean getItem(int position)
    {
        return items.get(position);
    }

    private OnTagSelectListener selectListener;

    /**
     * Leaves context and inflater null; getView depends on both, so this form needs them set some
     * other way before use.
     */
    public LabelColumnAdapter()
    {
    }

    public void setSelectListener(OnTagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A tag is selected when the map gives its own id back as a string: id 7 with {7:"7"} is
     * selected, and an id missing from the map yields null and stays unselected. Flags already
     * true are never cleared, and the caller's list is changed in place and kept.
     */
    public void setData(ArrayList<ClassTagBean> items,HashMap<Integer,String> receiveTagMap)
    {
        for (int i=0;i<items.size();i++) {
            ClassTagBean tagBean = items.get(i);
            String receiveTag = receiveTagMap.get(tagBean.id);
            if((tagBean.id+"").equals(receiveTag)){
                items.get(i).isSelect=true;
            }
        }
     this.items = items;


    }

    public void refresh()
    {
        notifyDataSetChanged();
    }

    public LabelColumnAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        isDarkMode = ReaderApplication.getInstace().isDarkMode ;
    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position)
    {
        return position;
    }

    private class ViewHolder
    {
        private TextView textView;
        private RelativeLayout channelLayout;
    }

    //  改变条目背景颜色
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Standard ViewHolder reuse: a new cell is inflated and its two views are looked up once,
        // and a recycled cell gets them back from its tag.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, parent,false);
            holder.textView = ((TextView)convertView.findViewById(R.id.text_item));
            holder.channelLayout = ((RelativeLayout)convertView.findViewById(R.id.lay_channel_item));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        ClassTagBean info = getItem(position);

        // setTextSize(float) takes sp, so this is 16sp in the older-version mode and 14sp
        // otherwise.
        holder.textView.setTextSize(ReaderApplication.getInstace().olderVersion?16:14);
        holder.textView.setText(info.tagName);

        // Cleared on every bind, so a recycled cell never keeps an earlier layout background.
        holder.channelLayout.setBackground(null);


        if(items.get(position).isSelect){//判断如果选中栏目，设置其背景
            holder.textView.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
            GradientDrawable gd2 = new GradientDrawable();//创建drawable
            // Selected look: a transparent fill in dark mode or the light button color otherwise,
            // corners from the configured news-list round size in dp, and a 0.5dp stroke in
            // dialogColor. This drawable replaces the resource set just above.
            gd2.setColor(isDarkMode ? context.getResources().getColor(R.color.transparent) : context.getResources().getColor(R.color.button_bg_color_light));
            gd2.setCornerRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
            gd2.setStroke(DensityUtils.dip2px(context, 0.5f), ReaderApplication.getInstace().dialogColor);
            holder.textView.setBackground(gd2);

            holder.textView.setTextColor(ReaderApplication.getInstace().dialogColor);//字体颜色与边框颜色一致
        }else{
            // Every branch sets both text color and background, because a recycled cell would
            // otherwise keep the selected styling.
            holder.textView.setTextColor(context.getResources().getColor(isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.border_bg_textview_cornner));
        }

        // A new listener is set on each bind and captures this position, so a click always acts on
        // the row being drawn.
        holder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a click leaves the selection unchanged and only the
                // tracking call runs.
                if (selectListener!=null){
                    boolean isSelected = items.get(position).isSelect;
                    //设置点击的条目为选中/未选中状态
                    items.get(position).isSelect = !isSelected;
                    selectListener.onSelectChanged(items.get(position),items.get(position).isSelect);
                    notifyDataSetChanged();
                }
                // Sensors Data click tracking runs for every click, whether or not the selection
                // changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        return convertView;
    }

    /**
     * Receives the tapped tag and its new selected state after each toggle.
     */
    public interface OnTagSelectListener{
        void onSelectChanged(ClassTagBean classTagBean,boolean isSelect);
    }

}
