/*
 * Lays out children as a FrameLayout, then moves content that follows an AppBarLayout below it,
 * and passes nested flings to every child's Behavior.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's CoordinatorLayout: a FrameLayout whose children may carry a Behavior
 * that hears the nested flings of the scrolling content; the content laid out after an app bar
 * starts below it.
 */
public class CoordinatorLayout extends FrameLayout {
    /** Interaction of a child view with its CoordinatorLayout. */
    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                     float velocityX, float velocityY, boolean consumed) {
            return false;
        }
    }

    /** Layout parameters with the child's Behavior. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior<?> mBehavior;

        public LayoutParams(Context c, AttributeSet attrs) {
            // The XML layout_behavior attribute is not read, unlike in AndroidX, so a Behavior
            // comes only from setBehavior.
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public Behavior<?> getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior<?> behavior) {
            mBehavior = behavior;
        }
    }

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Content that follows an app bar and has no gravity of its own is moved below the bar.
        int barBottom = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // A child counts as an app bar by its class-name suffix. AndroidX leaves moving the
            // content to the content's own Behavior.
            if (child.getClass().getName().endsWith("AppBarLayout")) {
                barBottom = child.getBottom();
            } else if (barBottom >= 0 && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == -1) {
                // E.g. bar bottom 150, height 1000, no bottom padding: the child spans 150 to
                // 1000. max keeps the bottom from going above the bar.
                child.layout(child.getLeft(), barBottom, child.getRight(), Math.max(barBottom, bottom - top - getPaddingBottom()));
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior != null) handled |= behavior.onNestedFling(this, child, target, velocityX, velocityY, consumed);
        }
        return handled;
    }
}
