/*
 * Spins an image endlessly while the view is visible, by starting or clearing a one-second linear
 * rotation whenever its visibility is set.
 */
package com.galvovex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A spinner drawn by its image turning round, once a second, while it is shown.
 */
public class NfProgressBar extends ImageView {
    private final RotateAnimation rotation;

    public NfProgressBar(Context context) {
        this(context, null);
    }

    public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pivot is at half the view's own width and height, so the image turns about its
        // centre and not its top-left corner.
        rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE and GONE both take the else branch, so the spinner stops turning whenever it
        // is hidden.
        if (visibility == VISIBLE) {
            startAnimation(rotation);
        } else {
            clearAnimation();
        }
    }

    /**
     * Whether it is turning.
     */
    public boolean isRunning() {
        // This checks whatever animation is set on the view, not only rotation. With infinite
        // repeats it never ends on its own, so it reads as running until clearAnimation removes
        // it.
        return getAnimation() != null && getAnimation().hasStarted() && !getAnimation().hasEnded();
    }
}
