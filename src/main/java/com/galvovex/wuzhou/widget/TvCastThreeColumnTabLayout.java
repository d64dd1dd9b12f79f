/*
 * Tab strip driven by a ViewPager, whose tabs are custom views with a rounded outline: grey when
 * unselected and a caller-given colour when selected. Constructors install a selection listener
 * that recolours tabs when selection changes. setupWithPager then stores the titles, colour and
 * pager, registers this class for page callbacks and adds one tab per title. When the pager
 * selects a page, onPageSelected records its index and updateTabStyles recolours every tab, so tab
 * i is assumed to match page i.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.DeviceUtils;

import com.galvovex.wuzhou.R;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TvCastThreeColumnTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    private int currentPage;
    private float pageOffset;
    private int selectedTab = 0;

    /**
     * Colour int 0 is transparent, so selected outlines are invisible until setupWithPager
     * supplies a colour.
     */
    private int selectedColor = 0; // 选中标签的边框颜色
    private List<String> tabTitles; // 标签项的文本列表
    private ViewPager viewPager;

    public TvCastThreeColumnTabLayout(Context context) {
        super(context);
        initTabs();
    }


    /**
     * 创建Tab项的背景样式。
     *
     * @param strokeRadius 圆角半径
     * @param color        颜色
     * @param isSolid      如果为true则填充单色，false为透明色并描边
     * @param strokeWidth  描边宽度
     */
    public static GradientDrawable createTabBackground(int strokeRadius, int color, boolean isSolid, int strokeWidth) {
        // GradientDrawable takes an x and a y radius for each of the four corners, so filling all
        // eight entries makes every corner equally round.
        float[] radius_ = new float[8]; // 外圆角半径尺寸
        radius_[0] = strokeRadius;
        radius_[1] = strokeRadius;
        radius_[2] = strokeRadius;
        radius_[3] = strokeRadius;
        radius_[4] = strokeRadius;
        radius_[5] = strokeRadius;
        radius_[6] = strokeRadius;
        radius_[7] = strokeRadius;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radius_);
        gradientDrawable.setColor(isSolid ? color : Color.TRANSPARENT);
        // Solid gives a filled shape with no outline; otherwise the fill is transparent and only a
        // stroke of strokeWidth in the colour shows. The calls in this class pass 8 and 2, giving
        // a 2 px outline with 8 px corners.
        gradientDrawable.setStroke(isSolid ? 0 : strokeWidth, color);

        return gradientDrawable;
    }

    private void initTabs() {
        tabTitles = new ArrayList<>();

        // Scrollable mode lets tabs keep their own width and scroll when they don't fit.
        setTabMode(TabLayout.MODE_SCROLLABLE);

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {  //当选中Tab标签的时候，更改对应的TV状态
                if (tab != null && tab.getCustomView() != null) {
                    TypefaceTextView tv = tab.getCustomView().findViewById(R.id.three_item_tv);
                    GradientDrawable gd = createTabBackground(8, selectedColor, false, 2);
                    if (DeviceUtils.supportsSetBackground()) {
                        tv.setBackground(gd);
                    } else {
                        tv.setBackgroundDrawable(gd);
                    }
                    invalidate();
                }
                // The analytics helper call runs for every selection, including when the tab or
                // its custom view is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TypefaceTextView tv = tab.getCustomView().findViewById(R.id.three_item_tv);
                GradientDrawable gd = createTabBackground(8, Color.parseColor("#EDEDED"), false, 2); // 未选中时标签框的颜色是灰色
                if (DeviceUtils.supportsSetBackground()) {
                    tv.setBackground(gd);
                } else {
                    tv.setBackgroundDrawable(gd);
                }
                invalidate();
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabTitles.size(); i++) {
            Tab tab = getTabAt(i);
            // No null checks here: every index below tabTitles.size() must already have a tab
            // whose custom view contains three_item_tv, as setupWithPager creates.
            TypefaceTextView tv = tab.getCustomView().findViewById(R.id.three_item_tv);
            if (i == selectedTab) { // 如果该项选中 给予选中颜色，其他项给予默认颜色
                GradientDrawable gd = createTabBackground(8, selectedColor, false, 2);
                if (DeviceUtils.supportsSetBackground()) {
                    tv.setBackground(gd);
                } else {
                    tv.setBackgroundDrawable(gd);
                }
            } else {
                GradientDrawable gd = createTabBackground(8, Color.parseColor("#EDEDED"), false, 2);
                if (DeviceUtils.supportsSetBackground()) {
                    tv.setBackground(gd);
                } else {
                    tv.setBackgroundDrawable(gd);
                }
            }
        }
    }

    public void setupWithPager(List<String> tabTitles, int selectColor, ViewPager viewPager) {
        this.tabTitles = tabTitles;
        this.selectedColor = selectColor;
        this.viewPager = viewPager;

        // The fields are assigned before this check, so a failed call still replaces the titles,
        // colour and pager.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnPageChangeListener(this);

        // Tabs are appended without removing earlier ones, so a second call adds a second set;
        // each new tab starts with the grey outline.
        for (String title: this.tabTitles) {
            Tab tab = newTab();//初始化一个标签项
            tab.setCustomView(R.layout.tv_cast_three_item_layout);
            if (tab.getCustomView() != null) {
                TypefaceTextView tv = tab.getCustomView().findViewById(R.id.three_item_tv);
                tv.setText(title);
                GradientDrawable gd = createTabBackground(8, Color.parseColor("#EDEDED"), false, 2);
                if (DeviceUtils.supportsSetBackground()) {
                    tv.setBackground(gd);
                } else {
                    tv.setBackgroundDrawable(gd);
                }
            }
            addTab(tab);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // This path restyles all tabs by index, while the listener in initTabs restyles only the
        // two tabs whose selection changed.
        selectedTab = position;
        updateTabStyles();
        invalidate();
    }

    public TvCastThreeColumnTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public TvCastThreeColumnTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

}
