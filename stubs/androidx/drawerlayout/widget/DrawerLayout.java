/*
 * Unlike AndroidX, drawers jump open or shut with no dragging, animation or scrim, moved only by
 * translationX and visibility.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's DrawerLayout: the child without a horizontal layout_gravity is the
 * content; a child with start or end gravity is a drawer, kept out of sight until opened.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int STATE_IDLE = 0;

    /** Listener for drawer events. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /** A listener whose methods do nothing, for overriding only some. */
    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    private DrawerListener mListener;
    private final ArrayList<View> mOpen = new ArrayList<>();

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int horizontalGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawerView(View child) {
        int gravity = horizontalGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    /** The drawer child with the given gravity, or null. */
    View findDrawerWithGravity(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && horizontalGravity(child) == want) return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child)) child.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) placeDrawer(child);
        }
    }

    private void placeDrawer(View drawer) {
        boolean open = mOpen.contains(drawer);
        int width = drawer.getWidth();
        drawer.setTranslationX(open ? 0 : (horizontalGravity(drawer) == Gravity.LEFT ? -width : width));
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
    }

    public void openDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        if (mOpen.contains(drawerView)) return;
        mOpen.add(drawerView);
        placeDrawer(drawerView);
        dispatchOpenState(drawerView, true);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        openDrawer(drawer);
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        if (!mOpen.remove(drawerView)) return;
        placeDrawer(drawerView);
        dispatchOpenState(drawerView, false);
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        closeDrawer(drawer);
    }

    public void closeDrawers() {
        for (View drawer : new ArrayList<>(mOpen)) closeDrawer(drawer);
    }

    /**
     * AndroidX throws for a view that is not a drawer; this stub answers false.
     */
    public boolean isDrawerOpen(View drawer) {
        return mOpen.contains(drawer);
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawer = findDrawerWithGravity(drawerGravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    /**
     * All events fire at once, slide offset 1 or 0 then idle; AndroidX, when animating, reports a
     * settling state and the offsets in between.
     */
    private void dispatchOpenState(View drawer, boolean open) {
        if (mListener == null) return;
        mListener.onDrawerSlide(drawer, open ? 1f : 0f);
        if (open) mListener.onDrawerOpened(drawer);
        else mListener.onDrawerClosed(drawer);
        mListener.onDrawerStateChanged(STATE_IDLE);
    }

    /**
     * Only LOCK_MODE_LOCKED_CLOSED acts here, by closing the drawers; AndroidX also applies the
     * other modes, opening drawers for LOCK_MODE_LOCKED_OPEN and blocking swipes while locked.
     */
    public void setDrawerLockMode(int lockMode) {
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) closeDrawers();
    }

    @Deprecated
    public void setDrawerListener(DrawerListener listener) {
        mListener = listener;
    }

    /** The shadow drawn over the content beside an open drawer; not drawn by this stand-in. */
    public void setDrawerShadow(int resId, int gravity) {
    }
}
