package com.galvovex.wuzhou.widget.tabSlideLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.OnTabSelectListener;

import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * A sideways-scrolling strip of column titles bound to a pager: tapping a title turns the pager
 * to it, turning the pager selects its title, and an indicator marks the selected one.
 * Indicator styles: 0 and 1 a bar under the title (indicatorWidth x indicatorHeight dp), 2 a
 * rounded block behind it (indicatorHeight dp high).
 */
public class TabSlideLayout extends HorizontalScrollView {
    /**
     * A column pinned at fixedIndex, with the ids of the strip's columns, when the home screen
     * keeps one column in front.
     */
    public int fixedIndex = -1;
    public ArrayList<Integer> columnIds;
    public NewColumn fixedColumn;
    /**
     * The banner page whose colours the home screen's strip follows.
     */
    public int followColumnColorIndex;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> checkedImgUrls = new ArrayList<String>();
    private String imgStyle = "0";
    private int colorStyle;
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean scrollOnLayout;
    private float tabPadding = 10;
    private int indicatorStyle;
    private int indicatorColor = Color.RED;
    private float indicatorWidth = 20;
    private float indicatorHeight = 2;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private float textSize = 16;
    private float textSelectSize = 18;
    private boolean textSizeSame;
    private boolean newsIconStyle;
    private boolean grayStyle;

    public TabSlideLayout(Context context) {
        this(context, null);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, int colorStyle, ArrayList<String> titles, String imgStyle) {
        setViewPager(vp, colorStyle, titles, new ArrayList<String>(), imgStyle);
    }

    /**
     * Binds the strip to the pager with one title per page; checkedImgUrls hold the pictures of
     * picture titles, imgStyle "2" draws the strip in grays.
     */
    public void setViewPager(ViewPager vp, int colorStyle, ArrayList<String> titles, ArrayList<String> checkedImgUrls, String imgStyle) {
        this.viewPager = vp;
        this.colorStyle = colorStyle;
        this.titles = titles != null ? titles : new ArrayList<String>();
        this.checkedImgUrls = checkedImgUrls != null ? checkedImgUrls : new ArrayList<String>();
        this.imgStyle = imgStyle;
        this.grayStyle = "2".equals(imgStyle);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int pad = dp(tabPadding);
        // A tab for each page, named by the pager's page title; titles hold the unchecked
        // pictures of picture tabs, or the names when the pager gives none.
        PagerAdapter pages = viewPager != null ? viewPager.getAdapter() : null;
        int count = pages != null ? pages.getCount() : titles.size();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence pageTitle = pages != null ? pages.getPageTitle(i) : null;
            tab.setText(pageTitle != null && pageTitle.length() > 0 ? pageTitle : i < titles.size() ? titles.get(i) : "");
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position, null);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabSelection(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        currentTab = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        updateTabSelection(position);
    }

    /**
     * Marks a tab selected without turning the pager, e.g. before the pager has its pages.
     */
    public void setInitialPosition(int position) {
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Colours and sizes the titles for the selected one and scrolls it into view.
     */
    public void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(grayStyle ? (selected ? Color.DKGRAY : Color.GRAY) : selected ? textSelectColor : textUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && !textSizeSame ? textSelectSize : textSize);
        }
        View selectedTab = tabsContainer.getChildAt(position);
        if (selectedTab != null) {
            smoothScrollTo(centredScrollX(selectedTab), 0);
            // A tab made anew has its place once laid out: onLayout scrolls to it then.
            scrollOnLayout = selectedTab.getWidth() == 0;
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View selectedTab = tabsContainer.getChildAt(currentTab);
        if (scrollOnLayout && selectedTab != null) {
            scrollOnLayout = false;
            scrollTo(centredScrollX(selectedTab), 0);
        }
    }

    /** The scroll that puts tab in the middle of the strip, where the strip can scroll that far. */
    private int centredScrollX(View tab) {
        return Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        indicatorPaint.setColor(grayStyle ? Color.DKGRAY : indicatorColor);
        float height = dp(indicatorHeight);
        if (indicatorStyle == 2) {
            float top = (getHeight() - height) / 2;
            indicatorRect.set(tab.getLeft(), top, tab.getRight(), top + height);
            indicatorPaint.setAlpha(60);
        } else {
            float width = dp(indicatorWidth);
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            indicatorRect.set(center - width / 2, getHeight() - height, center + width / 2, getHeight());
        }
        canvas.drawRoundRect(indicatorRect, height / 2, height / 2, indicatorPaint);
    }

    /**
     * The space in dp on each side of a tab's title.
     */
    public void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
        notifyDataSetChanged();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getmIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabSelection(currentTab);
    }

    /**
     * Title sizes in sp, unselected and selected.
     */
    public void setTextSize(int textSize, int textSelectSize) {
        this.textSize = textSize;
        this.textSelectSize = textSelectSize;
        updateTabSelection(currentTab);
    }

    /**
     * With true the selected title keeps the size of the others.
     */
    public void setTextSizeSame(boolean textSizeSame) {
        this.textSizeSame = textSizeSame;
        updateTabSelection(currentTab);
    }

    /**
     * The strip of a "news icon" column; gray draws it in grays.
     */
    public void setNewsIconStyle(boolean newsIconStyle, boolean gray) {
        this.newsIconStyle = newsIconStyle;
        this.grayStyle = gray || "2".equals(imgStyle);
        updateTabSelection(currentTab);
    }
}
