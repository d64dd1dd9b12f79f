/*
 * Imitates AndroidX's RecyclerView: a LayoutManager measures and places item views through
 * obtainHolder, addAndMeasure, placeChild and recycle, with a pool of at most five unused holders
 * per view type, while adapter notices mark shown holders unbound and request a new layout. Drags
 * and scroll calls move the list through the LayoutManager's scrollBy and then tell the scroll
 * listeners.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's RecyclerView: shows the items of its adapter through view holders that
 * its LayoutManager lays out, binds the ones in view, keeps a small pool of unused holders, scrolls
 * on drags and scroll calls, and lays out again when the adapter notifies a change.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }
    };
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mLastX, mLastY;
    /**
     * Fixed at 8 pixels here; AndroidX takes the touch slop from ViewConfiguration, scaled to the
     * screen density.
     */
    private final int mTouchSlop = 8;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        removeAllHolders();
        mPool.clear();
        mAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        if (mLayout != null) mLayout.scrollToPositionWithOffset(0, 0);
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        removeAllHolders();
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * The size is ignored in this stub; AndroidX sets how many views that leave the screen are
     * kept before they go to the pool.
     */
    public void setItemViewCacheSize(int size) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mDecorations.size();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void stopScroll() {
        // Only sets the state to idle here; AndroidX also halts any fling or smooth scroll in
        // progress.
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) mLayout.smoothScrollToPosition(this, new State(), position);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Moves at once with no animation, unlike AndroidX, which animates the scroll over time.
        scrollBy(dx, dy);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null || mAdapter == null) return;
        int dx = mLayout.canScrollHorizontally() ? mLayout.scrollBy(x) : 0;
        int dy = mLayout.canScrollVertically() ? mLayout.scrollBy(y) : 0;
        if (dx != 0 || dy != 0) dispatchOnScrolled(dx, dy);
    }

    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView does not support scrolling to an absolute position; scrollToPosition does.
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    public void onScrolled(int dx, int dy) {
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        onScrollStateChanged(state);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) {
    }

    public ViewHolder getChildViewHolder(View child) {
        // A view whose parent is another view gives null here, unlike AndroidX, which throws
        // IllegalArgumentException.
        if (child == null || child.getParent() != this) return null;
        return ((LayoutParams) child.getLayoutParams()).mViewHolder;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder != null && holder.mPosition == position) return holder;
        }
        return null;
    }

    /** Holders that show items now, in layout order. */
    List<ViewHolder> attachedHolders() {
        ArrayList<ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolder(getChildAt(i));
            if (h != null) holders.add(h);
        }
        return holders;
    }

    /** Marks every shown item as changed and lays out again. */
    void dataChanged() {
        for (ViewHolder h : attachedHolders()) h.mBound = false;
        requestLayout();
    }

    private void removeAllHolders() {
        for (ViewHolder h : attachedHolders()) {
            removeView(h.itemView);
            h.mPosition = NO_POSITION;
        }
    }

    /** The holder for a position: the one showing it if still bound, else one from the pool or the adapter, bound. */
    @SuppressWarnings("unchecked")
    ViewHolder obtainHolder(int position, SparseArray<ViewHolder> shown) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = shown.get(position);
        if (holder != null && holder.mItemViewType == type && holder.mBound) {
            shown.remove(position);
            return holder;
        }
        if (holder != null && holder.mItemViewType == type) {
            shown.remove(position);
        } else {
            ArrayList<ViewHolder> pooled = mPool.get(type);
            holder = pooled != null && !pooled.isEmpty() ? pooled.remove(pooled.size() - 1) : null;
            if (holder == null) holder = mAdapter.createViewHolder(this, type);
        }
        holder.mPosition = position;
        mAdapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Takes a holder out of view into the pool. */
    @SuppressWarnings("unchecked")
    void recycle(ViewHolder holder) {
        removeView(holder.itemView);
        holder.mPosition = NO_POSITION;
        holder.mBound = false;
        if (!holder.mRecyclable) return;
        ArrayList<ViewHolder> pooled = mPool.get(holder.mItemViewType);
        if (pooled == null) mPool.put(holder.mItemViewType, pooled = new ArrayList<>());
        if (pooled.size() < 5) pooled.add(holder);
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    /** Puts the children in the given order, the order in which they are laid out. */
    void reorder(List<View> order) {
        detachAllViewsFromParent();
        for (View v : order) attachViewToParent(v, -1, v.getLayoutParams());
    }

    /**
     * Adds the holder's view if needed and measures it with its decorations, filling the given
     * cross size (a negative size leaves the cross axis unbounded).
     */
    void addAndMeasure(ViewHolder holder, int crossSize, boolean vertical) {
        View v = holder.itemView;
        if (v.getParent() == null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            LayoutParams rlp = lp == null ? new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT)
                    : lp instanceof LayoutParams ? (LayoutParams) lp
                    : lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
            rlp.mViewHolder = holder;
            addViewInLayout(v, -1, rlp, true);
            v.requestLayout();
        }
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.mViewHolder = holder;
        lp.mDecor.setEmpty();
        Rect out = new Rect();
        for (ItemDecoration d : mDecorations) {
            out.setEmpty();
            d.getItemOffsets(out, v, this, new State());
            lp.mDecor.left += out.left;
            lp.mDecor.top += out.top;
            lp.mDecor.right += out.right;
            lp.mDecor.bottom += out.bottom;
        }
        int hExtra = lp.leftMargin + lp.rightMargin + lp.mDecor.left + lp.mDecor.right;
        int vExtra = lp.topMargin + lp.bottomMargin + lp.mDecor.top + lp.mDecor.bottom;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int crossSpec = crossSize < 0 ? unspecified : MeasureSpec.makeMeasureSpec(crossSize, MeasureSpec.EXACTLY);
        if (vertical) {
            v.measure(getChildMeasureSpec(crossSpec, hExtra, lp.width), getChildMeasureSpec(unspecified, vExtra, lp.height));
        } else {
            v.measure(getChildMeasureSpec(unspecified, hExtra, lp.width), getChildMeasureSpec(crossSpec, vExtra, lp.height));
        }
    }

    /** The size a measured child takes along the axis, decorations and margins included. */
    int decoratedSize(View v, boolean vertical) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        return vertical ? v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.mDecor.top + lp.mDecor.bottom
                : v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.mDecor.left + lp.mDecor.right;
    }

    /** Places a measured child with its top-left decorated corner at (left, top). */
    void placeChild(View v, int left, int top) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        int l = left + lp.leftMargin + lp.mDecor.left;
        int t = top + lp.topMargin + lp.mDecor.top;
        v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null || mAdapter == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null || mAdapter == null) {
            removeAllHolders();
            return;
        }
        mLayout.layoutChildren();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, new State());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollOffset() : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeScrollRange() : getHeight();
    }

    @Override
    public int computeVerticalScrollExtent() {
        // Always the view's height here; AndroidX asks the LayoutManager and gives 0 when there is
        // none or it cannot scroll that way.
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollOffset() : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeScrollRange() : getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                return mScrollState == SCROLL_STATE_SETTLING;
            case MotionEvent.ACTION_MOVE: {
                float moved = mLayout.canScrollVertically() ? e.getY() - mLastY : e.getX() - mLastX;
                if (Math.abs(moved) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /** A drag scrolls the list by the distance moved. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null || mAdapter == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (mLastX - e.getX());
                int dy = (int) (mLastY - e.getY());
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollBy(dx, dy);
                    mLastX = e.getX();
                    mLastY = e.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Going idle at once on release means no fling follows, unlike AndroidX, which
                // flings with the release velocity when it is fast enough.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    /** Supplies the item views of a RecyclerView and binds data to them. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
            holder.mBound = true;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /** Hears an adapter's changes; every kind of change counts as a change of the whole data here. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * Unlike AndroidX, where the base range methods do nothing, each range method here calls
         * onChanged.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    /** One item's view and its place in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mBound;
        boolean mRecyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        /**
         * Equals the layout position in this stub; in AndroidX the adapter and binding positions
         * can differ from it while adapter updates wait for the next layout, and can be
         * NO_POSITION.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }
    }

    /** Lays out the item views of a RecyclerView. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public void scrollToPosition(int position) {
        }

        void scrollToPositionWithOffset(int position, int offset) {
            scrollToPosition(position);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // Jumps without animation; in AndroidX the base method does not scroll and only logs
            // an error, so layout managers must override it.
            recyclerView.scrollToPosition(position);
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            return mRecyclerView != null && mRecyclerView.getAdapter() != null ? mRecyclerView.getAdapter().getItemCount() : 0;
        }

        public int getPosition(View view) {
            return mRecyclerView.getChildLayoutPosition(view);
        }

        public int getWidth() {
            return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        void onMeasure(int widthSpec, int heightSpec) {
            mRecyclerView.setMeasured(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        }

        void layoutChildren() {
        }

        int scrollBy(int delta) {
            return 0;
        }

        int computeScrollOffset() {
            return 0;
        }

        int computeScrollRange() {
            return 0;
        }
    }

    /** Layout parameters of an item view, with the holder it belongs to. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecor = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Facts about the current layout pass. */
    public static class State {
        public State() {
        }
    }

    /** Adds space around item views and draws over or under them. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Told when the list scrolls or its scroll state changes. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Animates item changes; this stand-in shows changes at once. */
    public abstract static class ItemAnimator {
    }

    /** Scrolls to a target position. */
    public abstract static class SmoothScroller {
    }
}
