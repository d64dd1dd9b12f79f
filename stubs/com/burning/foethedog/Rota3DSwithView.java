package com.burning.foethedog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Rota3DSwithView: a two-sided view. Its first child is the front and its second the
 * back; rotateToBack and rotateToFront turn it about the vertical axis, swapping the sides half
 * way. While stopped, it doesn't turn.
 */
public class Rota3DSwithView extends FrameLayout {
    private static final long HALF_TURN_MS = 200;

    private boolean stop;
    private boolean back;

    public Rota3DSwithView(Context context) {
        this(context, null);
    }

    public Rota3DSwithView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void rotateToBack() {
        turn(true);
    }

    public void rotateToFront() {
        turn(false);
    }

    private void turn(final boolean toBack) {
        if (stop || back == toBack) {
            return;
        }
        animate().rotationY(toBack ? 90 : -90).setDuration(HALF_TURN_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                back = toBack;
                showSide();
                setRotationY(toBack ? -90 : 90);
                animate().rotationY(0).setDuration(HALF_TURN_MS).withEndAction(null).start();
            }
        }).start();
    }

    private void showSide() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility((i == 1) == back ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
