package com.imuxuan.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for FloatingView's FloatingMagnetView: a view that can be dragged about its parent and
 * snaps to the nearer side edge when let go; a tap without dragging reports a click.
 */
public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener listener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    MagnetViewListener getMagnetViewListener() {
        return listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && moved(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= moved(ev);
                if (dragging) {
                    setX(downX + ev.getRawX() - downRawX);
                    setY(downY + ev.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (listener != null) {
                    // A tap is told apart from a drag by distance (the touch slop) in this stub,
                    // while the library counts an up that comes soon enough after the down as a
                    // click.
                    listener.onClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean moved(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(ev.getRawX() - downRawX) > slop || Math.abs(ev.getRawY() - downRawY) > slop;
    }

    /** Moves the view to the left or right edge of its parent, whichever is nearer. */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        // The view lands flush against the parent's edge in this stub, while the library keeps a
        // small margin from the screen edge.
        animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
    }
}
