/*
 * Shares one gesture tracker between interception and touch handling. On press it records the
 * finger and view positions. Once a move passes 10 dp it becomes a drag and the view follows the
 * finger. On release it slides to the nearer side edge over 200 ms and tells the listener which
 * side it chose. Presses that never pass the threshold go on to the children and to normal click
 * handling.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A floating button that can be dragged about and, when let go, moves to the nearer side edge;
 * a listener hears which side it settled on.
 */
public class ScrollFloatinigButton extends FrameLayout {
    /**
     * Whether the button can be dragged.
     */
    public boolean draggable = true;
    private ScrollStateListener listener;
    /**
     * The finger's start position in screen coordinates, which stay steady while the view moves
     * under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The view's position when the press began; the drag adds the finger's offset to this.
     */
    private float startX;
    private float startY;
    private boolean dragging;

    /**
     * Told, after a drag, whether the button settled on the left edge.
     */
    public interface ScrollStateListener {
        void onScrollChanged(boolean isOnLeft);
    }

    public ScrollFloatinigButton(Context context) {
        super(context);
    }

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener; scrollView is a scrolling view whose scrolling the button follows, or null.
     */
    public void setScrollStateListener(View scrollView, ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press itself is never taken, so children still get taps. Interception starts only
        // once a drag begins.
        return draggable && handleDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Covers events that reach this view directly, for example when no child handled the
        // press.
        if (draggable && handleDrag(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean handleDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Below the threshold, movement still counts as a tap; for example, at density 2
                // the finger must travel more than 20 px.
                if (!dragging && Math.hypot(dx, dy) > 10 * getResources().getDisplayMetrics().density) {
                    dragging = true;
                }
                if (dragging) {
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                ViewGroup parent = (ViewGroup) getParent();
                // Uses the parent's width, or the screen width when there is no parent.
                int parentWidth = parent != null ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
                // Compares the button's centre with the parent's middle. For example, with a
                // parent 1080 wide and a button 160 wide, x 300 gives a centre of 380, so it goes
                // left to 0. x 600 gives 680, so it goes right to 920.
                boolean onLeft = getX() + getWidth() / 2f < parentWidth / 2f;
                animate().x(onLeft ? 0 : parentWidth - getWidth()).setDuration(200).start();
                // The listener is told at release, before the slide finishes.
                if (listener != null) {
                    listener.onScrollChanged(onLeft);
                }
                // Consuming the release stops a click from firing at the end of a drag.
                return true;
            default:
                return false;
        }
    }
}
