/*
 * Feeds the region dialog's list from one of three lists, picked by the type: the region list
 * given at construction, or the city or district list set later. The caller sets the level and
 * then hands in that level's list, whose refresh redraws the rows. A null list is kept as an empty
 * one, so counts and rows are never taken from null.
 */
package com.galvovex.wuzhou.political.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talrolor.city.DensityUtils;

import com.galvovex.wuzhou.political.model.PoliticalCatalogResponse;

import java.util.ArrayList;

/**
 * The region list of the ask-question page's region dialog, one name a row. The type is the level
 * shown: 0 the top regions, 1 the cities of one region, 2 the districts of one city.
 */
public class PoliticalCityCheckAdapter extends BaseAdapter {
    private Context context;
    /**
     * Any value other than 0 or 1 reads the district list, just as 2 does.
     */
    private int type = 0;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regionList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> cityList = new ArrayList<>();
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> countryList = new ArrayList<>();

    public PoliticalCityCheckAdapter(Context context, ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regionList) {
        this.context = context;
        this.regionList = regionList != null ? regionList : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>();
    }

    public int getType() {
        return type;
    }

    /**
     * Does not refresh the list by itself; setCityData and setCountryData call
     * notifyDataSetChanged, so set the type before handing in that level's list.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setCityData(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> list) {
        cityList = list != null ? list : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>();
        notifyDataSetChanged();
    }

    public void setCountryData(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> list) {
        countryList = list != null ? list : new ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return type == 0 ? regionList.size() : type == 1 ? cityList.size() : countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return type == 0 ? regionList.get(position) : type == 1 ? cityList.get(position) : countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already a TextView with its padding and size set, so only a new one is
        // styled; both kinds get their text below.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = new TextView(context);
            // 12 dp turned to pixels for this screen, the same on all four sides.
            int padding = DensityUtils.dp2px(context, 12.0F);
            nameView.setPadding(padding, padding, padding, padding);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        nameView.setText(type == 0 ? regionList.get(position).getName()
                : type == 1 ? cityList.get(position).getName() : countryList.get(position).getName());
        return nameView;
    }
}
