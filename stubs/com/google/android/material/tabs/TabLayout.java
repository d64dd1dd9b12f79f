/*
 * Tabs sit in a plain LinearLayout inside the scroll view, and the chosen one is marked only by
 * its selected state; unlike Material's TabLayout, no indicator is drawn and no style attributes
 * are read.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Stand-in for Material's TabLayout: a horizontal row of tabs, each a text or a custom view;
 * a click selects a tab and tells the listeners.
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Told when a tab is selected, unselected or selected again. */
    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    /** Told when a tab is selected, unselected or selected again. */
    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    /** One tab: a text or a custom view, at a position in its TabLayout. */
    public static class Tab {
        TabLayout parent;
        private final LinearLayout view;
        private CharSequence text;
        private View customView;
        private Object tag;
        int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new LinearLayout(parent.getContext());
            view.setGravity(android.view.Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (customView == null) {
                view.removeAllViews();
                TextView tv = new TextView(view.getContext());
                tv.setText(text);
                // The selected tab's text takes the theme's accent colour, as Material's tabs do.
                TypedValue accent = new TypedValue();
                view.getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
                tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                        new int[]{accent.data, tv.getCurrentTextColor()}));
                view.addView(tv);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setCustomView(View view) {
            customView = view;
            this.view.removeAllViews();
            if (view != null) this.view.addView(view);
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            return setCustomView(LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false));
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            // A tab with no parent does nothing here; Material throws IllegalArgumentException for
            // a tab not attached to a TabLayout.
            if (parent != null) parent.selectTab(this);
        }
    }

    private final LinearLayout mStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<BaseOnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private int mMode = MODE_FIXED;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        super.addView(mStrip, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = mTabs.size();
        mTabs.add(tab);
        LinearLayout.LayoutParams lp = mMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mStrip.addView(tab.view, lp);
        if (setSelected) selectTab(tab);
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        // Only the parent is cleared; Material also resets each removed tab's position to -1.
        for (Tab tab : mTabs) tab.parent = null;
        mTabs.clear();
        mSelected = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    @SuppressWarnings("unchecked")
    public void selectTab(Tab tab) {
        Tab old = mSelected;
        ArrayList<BaseOnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (old == tab) {
            if (tab != null) for (BaseOnTabSelectedListener l : listeners) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        if (old != null) {
            old.view.setSelected(false);
            for (BaseOnTabSelectedListener l : listeners) l.onTabUnselected(old);
        }
        if (tab != null) {
            tab.view.setSelected(true);
            setScrollPosition(tab.position, 0f, true);
            for (BaseOnTabSelectedListener l : listeners) l.onTabSelected(tab);
        }
    }

    /** Scrolls the row so that the tab at the position is in view. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // The offset and the text flag are ignored: this only scrolls the tab towards the middle,
        // while Material also moves its indicator part way along.
        Tab tab = getTabAt(position);
        if (tab != null) smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
    }

    public void setTabMode(int mode) {
        // Only tabs added afterwards get the new widths; Material lays out the existing tabs again
        // too.
        mMode = mode;
    }

    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    /** Makes one tab per page of the pager's adapter and keeps tabs and pages in step. */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllTabs();
        if (viewPager == null || viewPager.getAdapter() == null) return;
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            addTab(newTab().setText(viewPager.getAdapter().getPageTitle(i)), i == viewPager.getCurrentItem());
        }
        // Each call adds another pair of listeners and keeps the earlier ones; Material removes
        // its old listeners first and also follows changes to the adapter's pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(getTabAt(position));
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }
}
