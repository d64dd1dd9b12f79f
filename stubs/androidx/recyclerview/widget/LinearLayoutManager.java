package androidx.recyclerview.widget;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for AndroidX's LinearLayoutManager: lays items out one after another, vertically or
 * horizontally, from a first position and pixel offset, filling the list's visible space.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    /** Safety bound on items measured for a list that wraps its content. */
    private static final int MAX_WRAP_ITEMS = 1000;

    int mOrientation;
    boolean mStackFromEnd;
    /** Position of the first item of the first row shown, and how far that row starts before the padding. */
    int mFirst;
    int mOffset;
    private boolean mPendingEnd;
    /** The width that rows wrap in, where items wrap. */
    private int mWrapCross;
    /** The items' own widths, measured once a pass, where items wrap. */
    private final SparseIntArray mItemWidths = new SparseIntArray();
    private final HashSet<RecyclerView.ViewHolder> mShownBefore = new HashSet<>();

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * In this stub reverseLayout is ignored, so items always run from the start edge. AndroidX
     * lays them out from the end, last position first, when it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
        // In this stub stack-from-end only makes the next layout start at the last item and move
        // back to fill. With fewer items than fit, they still sit at the top. In AndroidX the
        // layout keeps to the end edge, so short content sits at the bottom.
        mPendingEnd = stackFromEnd;
        requestLayout();
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public void scrollToPosition(int position) {
        // In this stub the item always goes to the start edge. AndroidX's scrollToPosition scrolls
        // only the least amount that shows the item, so an item already in view stays where it is.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        mFirst = Math.max(0, position);
        mOffset = offset;
        mPendingEnd = false;
        requestLayout();
    }

    /**
     * In this stub the whole move happens at once within this call, with a single scrolled
     * callback. AndroidX starts a LinearSmoothScroller that animates the move over later frames.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int before = computeScrollOffset();
        // As LinearSmoothScroller: a shown item moves only as far as it takes to show it whole; one
        // out of view comes in from its side and stops at that edge.
        RecyclerView.ViewHolder shown = mRecyclerView == null ? null : mRecyclerView.findViewHolderForLayoutPosition(position);
        boolean after = shown == null && getChildCount() > 0 && position > getPosition(getChildAt(getChildCount() - 1));
        if (shown == null) scrollToPosition(position);
        if (mRecyclerView != null && mRecyclerView.getWidth() > 0) {
            layoutChildren();
            RecyclerView.ViewHolder target = mRecyclerView.findViewHolderForLayoutPosition(position);
            if (target != null) {
                boolean vertical = mOrientation == VERTICAL;
                View v = target.itemView;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                int start = vertical ? v.getTop() - lp.topMargin - lp.mDecor.top - mRecyclerView.getPaddingTop()
                        : v.getLeft() - lp.leftMargin - lp.mDecor.left - mRecyclerView.getPaddingLeft();
                int end = start + mRecyclerView.decoratedSize(v, vertical) - space();
                scrollBy(after || start >= 0 && end > 0 ? end : Math.min(start, 0));
            }
            int moved = computeScrollOffset() - before;
            mRecyclerView.dispatchOnScrolled(canScrollHorizontally() ? moved : 0, canScrollVertically() ? moved : 0);
        }
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    private int findVisible(boolean first, boolean completely) {
        int result = RecyclerView.NO_POSITION;
        boolean vertical = mOrientation == VERTICAL;
        int start = vertical ? mRecyclerView.getPaddingTop() : mRecyclerView.getPaddingLeft();
        int end = vertical ? getHeight() - mRecyclerView.getPaddingBottom() : getWidth() - mRecyclerView.getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int childStart = vertical ? v.getTop() : v.getLeft();
            int childEnd = vertical ? v.getBottom() : v.getRight();
            boolean visible = completely ? childStart >= start && childEnd <= end : childEnd > start && childStart < end;
            if (!visible) continue;
            int pos = getPosition(v);
            if (result == RecyclerView.NO_POSITION || (first ? pos < result : pos > result)) result = pos;
        }
        return result;
    }

    /**
     * Whether items stand side by side at their own widths, a row wrapping when the next one no
     * longer fits, as flex lines do; here each item takes a row of its own.
     */
    protected boolean wrapsRows() {
        return false;
    }

    /** The span count of a row: one here, or the row's width in pixels where items wrap. */
    int spanCount() {
        return wrapsRows() ? Math.max(1, mWrapCross) : 1;
    }

    /** The first position after the row that starts at the given position. */
    int rowEnd(int rowStart) {
        int used = 0;
        int pos = rowStart;
        int count = getItemCount();
        while (pos < count) {
            int size = spanSize(pos);
            if (used > 0 && used + size > spanCount()) break;
            used += size;
            pos++;
        }
        return pos;
    }

    /** The first position of the row that holds the given position. */
    int rowStart(int position) {
        int start = 0;
        while (true) {
            int end = rowEnd(start);
            if (position < end || end <= start) return start;
            start = end;
        }
    }

    /** Where in the row, in spans, the item sits and how many spans it takes. */
    int spanIndex(int position, int rowStart) {
        int index = 0;
        for (int p = rowStart; p < position; p++) index += spanSize(p);
        return index;
    }

    int spanSize(int position) {
        return wrapsRows() ? Math.min(spanCount(), itemWidth(position)) : 1;
    }

    /** The width, margins and decorations included, that the item at a position takes on its own. */
    private int itemWidth(int position) {
        int known = mItemWidths.get(position, -1);
        if (known >= 0) {
            return known;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.obtainHolder(position, new SparseArray<RecyclerView.ViewHolder>());
        mRecyclerView.addAndMeasure(holder, mWrapCross, true);
        int width = mRecyclerView.decoratedSize(holder.itemView, false);
        mRecyclerView.removeViewInLayout(holder.itemView);
        mRecyclerView.recycle(holder);
        mItemWidths.put(position, width);
        return width;
    }

    private int space() {
        RecyclerView rv = mRecyclerView;
        return mOrientation == VERTICAL ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
    }

    private int cross(int width, int height) {
        RecyclerView rv = mRecyclerView;
        return mOrientation == VERTICAL ? width - rv.getPaddingLeft() - rv.getPaddingRight()
                : height - rv.getPaddingTop() - rv.getPaddingBottom();
    }

    private SparseArray<RecyclerView.ViewHolder> shownHolders() {
        SparseArray<RecyclerView.ViewHolder> shown = new SparseArray<>();
        for (RecyclerView.ViewHolder h : mRecyclerView.attachedHolders()) shown.put(h.mPosition, h);
        return shown;
    }

    /** Binds and measures the row's items; returns the row's size along the axis. */
    private int measureRow(int rowStart, int cross, SparseArray<RecyclerView.ViewHolder> shown, List<RecyclerView.ViewHolder> out) {
        boolean vertical = mOrientation == VERTICAL;
        int size = 0;
        int end = Math.min(rowEnd(rowStart), getItemCount());
        for (int pos = rowStart; pos < end; pos++) {
            RecyclerView.ViewHolder holder = mRecyclerView.obtainHolder(pos, shown);
            int itemCross = cross < 0 ? -1 : cross * spanSize(pos) / spanCount();
            mRecyclerView.addAndMeasure(holder, itemCross, vertical);
            size = Math.max(size, mRecyclerView.decoratedSize(holder.itemView, vertical));
            if (out != null) out.add(holder);
        }
        return size;
    }

    /** The size of a row; holders taken only to measure it go back to the pool at once. */
    private int rowSize(int rowStart, int cross, SparseArray<RecyclerView.ViewHolder> shown) {
        ArrayList<RecyclerView.ViewHolder> row = new ArrayList<>();
        int size = measureRow(rowStart, cross, shown, row);
        for (RecyclerView.ViewHolder h : row) {
            if (!mShownBefore.contains(h)) mRecyclerView.recycle(h);
        }
        return size;
    }

    @Override
    void onMeasure(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = mOrientation == VERTICAL;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        boolean mainExact = View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.EXACTLY;
        boolean crossExact = View.MeasureSpec.getMode(crossSpec) == View.MeasureSpec.EXACTLY;
        int width = View.getDefaultSize(0, widthSpec);
        int height = View.getDefaultSize(0, heightSpec);
        if (mainExact && crossExact) {
            rv.setMeasured(width, height);
            return;
        }
        // Wrapping content: measure rows from the start until the limit is passed.
        int crossLimit = View.MeasureSpec.getMode(crossSpec) == View.MeasureSpec.UNSPECIFIED ? -1
                : cross(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
        mWrapCross = crossLimit;
        mItemWidths.clear();
        int mainLimit = View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : View.MeasureSpec.getSize(mainSpec);
        int padMain = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int padCross = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int total = padMain;
        int maxCross = 0;
        SparseArray<RecyclerView.ViewHolder> shown = shownHolders();
        int count = Math.min(getItemCount(), MAX_WRAP_ITEMS);
        int pos = mainExact ? mFirst : 0;
        ArrayList<RecyclerView.ViewHolder> row = new ArrayList<>();
        while (pos < count && (mainExact ? total < View.MeasureSpec.getSize(mainSpec) : total < mainLimit)) {
            row.clear();
            total += measureRow(pos, crossExact ? crossLimit : -1, shown, row);
            for (RecyclerView.ViewHolder h : row) {
                maxCross = Math.max(maxCross, vertical ? h.itemView.getMeasuredWidth() : h.itemView.getMeasuredHeight());
            }
            pos = rowEnd(pos);
        }
        for (int i = 0; i < shown.size(); i++) mRecyclerView.recycle(shown.valueAt(i));
        int main = mainExact ? View.MeasureSpec.getSize(mainSpec) : Math.min(total, mainLimit);
        int crossSize = crossExact ? View.MeasureSpec.getSize(crossSpec)
                : View.resolveSize(maxCross * (spanCount() > 1 ? spanCount() : 1) + padCross, crossSpec);
        if (vertical) rv.setMeasured(crossSize, main);
        else rv.setMeasured(main, crossSize);
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = mRecyclerView;
        int count = getItemCount();
        SparseArray<RecyclerView.ViewHolder> shown = shownHolders();
        ArrayList<View> order = new ArrayList<>();
        if (count > 0) {
            mWrapCross = cross(rv.getWidth(), rv.getHeight());
            mItemWidths.clear();
            if (mPendingEnd) {
                mPendingEnd = false;
                mFirst = count - 1;
                mOffset = 0;
            }
            mFirst = rowStart(Math.min(mFirst, count - 1));
            boolean vertical = mOrientation == VERTICAL;
            int space = space();
            int cross = cross(rv.getWidth(), rv.getHeight());
            // Fill the space from the first row on.
            int pos = mFirst;
            int at = mOffset;
            ArrayList<RecyclerView.ViewHolder> rowHolders = new ArrayList<>();
            ArrayList<int[]> places = new ArrayList<>();
            ArrayList<RecyclerView.ViewHolder> placed = new ArrayList<>();
            while (pos < count && (at < space || placed.isEmpty())) {
                rowHolders.clear();
                int size = measureRow(pos, cross, shown, rowHolders);
                for (RecyclerView.ViewHolder h : rowHolders) {
                    int crossAt = cross * spanIndex(h.mPosition, pos) / spanCount();
                    placed.add(h);
                    places.add(new int[]{at, crossAt});
                }
                at += size;
                pos = rowEnd(pos);
            }
            // Reached the end with space left: move back so that the last row ends at the end.
            if (pos >= count && at < space && (mFirst > 0 || mOffset < 0)) {
                int gap = space - at;
                mOffset += gap;
                while (mOffset > 0 && mFirst > 0) {
                    int prev = rowStart(mFirst - 1);
                    mOffset -= measureRow(prev, cross, shown, null);
                    mFirst = prev;
                }
                if (mOffset > 0) mOffset = 0;
                for (int i = 0; i < shown.size(); i++) rv.recycle(shown.valueAt(i));
                for (RecyclerView.ViewHolder h : placed) h.mBound = true;
                layoutChildren();
                return;
            }
            for (int i = 0; i < placed.size(); i++) {
                View v = placed.get(i).itemView;
                int main = places.get(i)[0];
                int crossAt = places.get(i)[1];
                if (vertical) rv.placeChild(v, rv.getPaddingLeft() + crossAt, rv.getPaddingTop() + main);
                else rv.placeChild(v, rv.getPaddingLeft() + main, rv.getPaddingTop() + crossAt);
                order.add(v);
            }
        }
        for (int i = 0; i < shown.size(); i++) rv.recycle(shown.valueAt(i));
        rv.reorder(order);
        rv.invalidate();
    }

    @Override
    int scrollBy(int delta) {
        if (getChildCount() == 0 || delta == 0) return 0;
        int before = computeExactOffset();
        int cross = cross(mRecyclerView.getWidth(), mRecyclerView.getHeight());
        mShownBefore.clear();
        mShownBefore.addAll(mRecyclerView.attachedHolders());
        mOffset -= delta;
        if (delta > 0) {
            SparseArray<RecyclerView.ViewHolder> shown = shownHolders();
            while (true) {
                int end = rowEnd(mFirst);
                if (end >= getItemCount()) break;
                int size = rowSize(mFirst, cross, shown);
                if (mOffset + size > 0) break;
                mOffset += size;
                mFirst = end;
            }
        } else {
            SparseArray<RecyclerView.ViewHolder> shown = shownHolders();
            while (mOffset > 0 && mFirst > 0) {
                int prev = rowStart(mFirst - 1);
                mOffset -= rowSize(prev, cross, shown);
                mFirst = prev;
            }
            if (mOffset > 0) mOffset = 0;
        }
        layoutChildren();
        mShownBefore.clear();
        return computeExactOffset() - before;
    }

    /** Pixels scrolled from the start, counted exactly over the rows before the first one shown. */
    private int computeExactOffset() {
        return rowIndex(mFirst) * averageRowSize() - mOffset;
    }

    private int rowIndex(int position) {
        return position / spanCount();
    }

    private int averageRowSize() {
        int n = getChildCount();
        if (n == 0) return 0;
        int sum = 0;
        for (int i = 0; i < n; i++) sum += mRecyclerView.decoratedSize(getChildAt(i), mOrientation == VERTICAL);
        return Math.max(1, sum * spanCount() / n);
    }

    @Override
    int computeScrollOffset() {
        return Math.max(0, computeExactOffset());
    }

    @Override
    int computeScrollRange() {
        int rows = (getItemCount() + spanCount() - 1) / spanCount();
        return rows * averageRowSize();
    }
}
