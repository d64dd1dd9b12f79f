package com.galvovex.wuzhou.flyCard.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out a row of tabs as a gallery: the tab nearest the middle of the list is the selected
 * one, each tab is shaped by the item transformer by how far it is from the middle, and the
 * listeners hear the list scroll and the selection change once the list comes to rest.
 */
public class GalleryLayoutManager2 extends LinearLayoutManager {
    /** The position selected when nothing else is named. */
    public static final int INITIAL_POSITION = 0;

    /** Told when the list's scroll state changes, while it scrolls, and when another tab is selected. */
    public interface OnItemSelectedListener {
        void onScrollStateChanged(RecyclerView recyclerView, int item);

        void onItemSelected(RecyclerView recyclerView, View item, int position, boolean scriolUp);

        void onItemScrolled(RecyclerView recyclerView, View item, int position, int xvelocity, boolean scriolUp);
    }

    /** Told the centred position and how far its middle lies from the list's middle. */
    public interface OnItemScrollListener {
        void onScroll(int currentItemPos, int positionOffsetPixels);
    }

    /** Shapes a tab; fraction is its distance from the middle in tab widths, negative to the left. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager2 layoutManager, View item, float fraction);
    }

    /** The position the caller counts as selected; the gallery reads and sets it too. */
    public int curSelectedPosition;
    private final int realCount;
    private int selectedPosition = -1;
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemScrollListener onItemScrollListener;

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL or VERTICAL
     * @param realCount   how many tabs there are
     */
    public GalleryLayoutManager2(int orientation, int realCount) {
        super(null, orientation, false);
        this.realCount = realCount;
    }

    public int getRealCount() {
        return realCount;
    }

    /** Shows the list through this gallery with the tab at position selected. */
    public void attach(final RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        curSelectedPosition = selectedPosition = Math.max(0, position);
        // The first and last tabs get room before and after them of half the list less half a tab,
        // so that each can come to the middle.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(unspecified, unspecified);
                int room = Math.max(0, centreOfList() - (getOrientation() == HORIZONTAL ? view.getMeasuredWidth() : view.getMeasuredHeight()) / 2);
                int before = position == 0 ? room : 0;
                int after = position == getItemCount() - 1 ? room : 0;
                if (getOrientation() == HORIZONTAL) {
                    outRect.set(before, 0, after, 0);
                } else {
                    outRect.set(0, before, 0, after);
                }
            }
        });
        scrollToPosition(selectedPosition);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
                View item = getSelectedView();
                if (item == null) {
                    return;
                }
                int position = getPosition(item);
                int delta = getOrientation() == HORIZONTAL ? dx : dy;
                if (onItemScrollListener != null) {
                    onItemScrollListener.onScroll(position, centreOf(item) - centreOfList());
                }
                if (onItemSelectedListener != null && delta != 0) {
                    onItemSelectedListener.onItemScrolled(rv, item, position, delta, delta < 0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onScrollStateChanged(rv, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settle(rv);
                }
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centreSelected();
                transformItems();
            }
        });
    }

    /**
     * Brings the selected tab to the middle, once the first and last tabs have room to get there.
     */
    private void centreSelected() {
        View first = getChildAt(0);
        if (first != null && selectedPosition > 0) {
            // The first tab's room already puts it in the middle; another is moved there.
            scrollToPositionWithOffset(selectedPosition, centreOfList() - (getOrientation() == HORIZONTAL ? first.getWidth() : first.getHeight()) / 2);
        }
    }

    /** At rest: the centred tab becomes the selected one, and the listener hears of a change. */
    private void settle(RecyclerView rv) {
        View item = getSelectedView();
        if (item == null) {
            return;
        }
        int position = getPosition(item);
        boolean up = position < selectedPosition;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemScrolled(rv, item, position, 0, up);
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(rv, item, position, up);
            }
        }
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemScrollListener(OnItemScrollListener onItemScrollListener) {
        this.onItemScrollListener = onItemScrollListener;
    }

    /** The tab whose middle is nearest the list's middle, or null when none is shown. */
    public View getSelectedView() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        int middle = centreOfList();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centreOf(child) - middle);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private int centreOfList() {
        return (getOrientation() == HORIZONTAL ? getWidth() : getHeight()) / 2;
    }

    private int centreOf(View child) {
        return getOrientation() == HORIZONTAL ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
    }

    /** Lets the transformer shape each tab by its distance from the middle. */
    private void transformItems() {
        if (itemTransformer == null || recyclerView == null) {
            return;
        }
        int middle = centreOfList();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            float fraction = size == 0 ? 0f : (centreOf(child) - middle) / (float) size;
            itemTransformer.transformItem(this, child, fraction);
        }
    }
}
