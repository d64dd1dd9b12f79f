/*
 * Header bar for a list. It inflates its layout into itself, takes its title from the app
 * configuration when that value is non-empty, and lets callers show or hide the home section; both
 * constructors run init.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

public class LocationBar extends LinearLayout {

    private LinearLayout locationBarLayout;
    private int barWidth;
    private int screenWidth;
    private Scroller scroller;
    private LinearLayout homeLayout;

    public LocationBar(Context context) {
        super(context);
        init();
    }

    public void init() {

        // 初始化scroller，定义动画的效果
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        DisplayMetrics dm = new DisplayMetrics();

        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With this as the root, the layout is attached and this bar itself is returned, so the
        // later setLayoutParams applies to the bar.
        View layout = View.inflate(getContext(), R.layout.view_header_locationbar, this);
        locationBarLayout = (LinearLayout) layout.findViewById(R.id.location_bar_lay);

        // 支持修改顶部栏显示文字
        TextView topTitleName = (TextView) layout.findViewById(R.id.top_title_name);
        String setTopName = ReaderApplication.getInstace().configBean.ListFunctionSetting.LocalLocationButtonName;
        if (!StringUtils.isEmpty(setTopName))
            topTitleName.setText(setTopName);

        homeLayout = (LinearLayout) layout.findViewById(R.id.location_bar_home_lay);

        // AbsListView layout params let the bar be added as a list header.
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Read before any measure pass has happened, so this is 0 here.
        barWidth = locationBarLayout.getMeasuredWidth();
        try {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) locationBarLayout.getLayoutParams();
            // Margins are raw pixels, not dp. The cast fails if the layout's parent is not a
            // LinearLayout, and that exception is printed and ignored.
            lp.setMargins(16, 11, 16, 11);
            locationBarLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GONE removes the home section's space from the layout, whereas INVISIBLE would keep it.
     */
    public void setHomeVisible(boolean visable) {
        if (visable) {
            homeLayout.setVisibility(VISIBLE);
        } else {
            homeLayout.setVisibility(GONE);
        }
    }

    public LocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
