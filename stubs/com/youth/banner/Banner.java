/*
 * One page's view is the only child, swapped in place with no scrolling between pages, unlike the
 * library's Banner, which pages through a ViewPager2.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the youth Banner: shows one page of its adapter at a time. While attached it turns
 * to the next page every three seconds (after the last comes the first again); a swipe turns to
 * the next or previous page. Page listeners are told of each page selected.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final long LOOP_TIME = 3000;

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> holders = new ArrayList<>();
    private BA adapter;
    private int orientation = HORIZONTAL;
    private int currentItem;
    private float downX;
    private float downY;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                setCurrentItem((currentItem + 1) % adapter.getRealCount());
            }
            postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setAdapter(BA adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                holders.clear();
                setCurrentItem(Math.min(currentItem, Math.max(0, Banner.this.adapter.getRealCount() - 1)));
            }
        });
        holders.clear();
        currentItem = -1;
        setCurrentItem(0);
        return this;
    }

    public Banner setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Leaves leftItemWidth and rightItemWidth dp free beside the page (scale is not drawn here). */
    public Banner setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, boolean scale) {
        float density = getResources().getDisplayMetrics().density;
        setPadding((int) (leftItemWidth * density), getPaddingTop(), (int) (rightItemWidth * density), getPaddingBottom());
        return this;
    }

    /** Shows the page at position and tells the listeners it was selected. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setCurrentItem(int position) {
        if (adapter == null || adapter.getRealCount() == 0) {
            removeAllViews();
            return;
        }
        boolean changed = position != currentItem;
        currentItem = position;
        while (holders.size() <= position) {
            holders.add(null);
        }
        int type = adapter.getItemViewType(position);
        RecyclerView.ViewHolder holder = holders.get(position);
        if (holder == null || holder.getItemViewType() != type) {
            holder = ((RecyclerView.Adapter) adapter).createViewHolder(this, type);
            holders.set(position, holder);
        }
        ((RecyclerView.Adapter) adapter).bindViewHolder(holder, position);
        removeAllViews();
        if (holder.itemView.getParent() != null) {
            ((android.view.ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
        }
        addView(holder.itemView);
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                // Only onPageSelected is called here; the library's Banner also reports
                // onPageScrolled and onPageScrollStateChanged as its pager moves.
                listener.onPageSelected(position);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(moved(ev)) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && adapter != null && adapter.getRealCount() > 1) {
            float moved = moved(ev);
            int count = adapter.getRealCount();
            if (Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                setCurrentItem(moved < 0 ? (currentItem + 1) % count : (currentItem - 1 + count) % count);
            }
        }
        return true;
    }

    private float moved(MotionEvent ev) {
        return orientation == HORIZONTAL ? ev.getX() - downX : ev.getY() - downY;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(loop);
        postDelayed(loop, LOOP_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
