/*
 * Draws two filled sine waves across the view that roll sideways while it is attached. An animator
 * started on attach moves the phase from 0 to 2π every 2 seconds, without end. Each step stores
 * the phase, redraws, and reports the front wave's height at the middle. onDraw paints the back
 * wave, shifted a quarter cycle, under the front wave. The animator is cancelled on detach.
 */
package com.galvovex.wuzhou.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two waves rolling along the bottom of the member centre's header. A listener hears the height
 * of the front wave at the middle, to keep the avatar riding on it.
 */
public class WaveView extends View {
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * The current shift of the front wave, in radians.
     */
    private float phase;
    private ValueAnimator animator;
    private OnWaveAnimationListener listener;

    /**
     * Told the front wave's height at the middle of the view, in pixels from its top.
     */
    public interface OnWaveAnimationListener {
        void onWaveAnimation(float y);
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(Color.WHITE);
        backPaint.setColor(Color.WHITE);
        // The back wave is drawn at alpha 80 of 255, so it shows faintly behind the front one.
        backPaint.setAlpha(80);
    }

    public void setWaveColor(int frontColor, int backColor) {
        frontPaint.setColor(frontColor);
        backPaint.setColor(backColor);
        // Alpha is set again because setColor replaces it with the new colour's own.
        backPaint.setAlpha(80);
        invalidate();
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on every attach, so the wave restarts from phase 0 each time.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
                if (listener != null) {
                    // At the middle the angle is π plus the phase, so the reported height moves
                    // between a quarter and three quarters of the view's height.
                    listener.onWaveAnimation(waveY(getWidth() / 2f, phase));
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the updates and redraws once the view is off screen.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private float waveY(float x, float shift) {
        // One full sine period spans the width, centred at half height with a quarter-height
        // amplitude; for example, height 100 gives y from 25 to 75.
        float amplitude = getHeight() / 4f;
        // Math.max keeps the divisor at least 1 when the view has no width yet.
        double angle = 2 * Math.PI * x / Math.max(1, getWidth()) + shift;
        return getHeight() / 2f + (float) (amplitude * Math.sin(angle));
    }

    private void drawWave(Canvas canvas, float shift, Paint paint) {
        path.reset();
        // Starts at the bottom-left corner, follows the wave in 4 px steps, then closes along the
        // bottom edge, filling everything below the wave.
        path.moveTo(0, getHeight());
        for (int x = 0; x <= getWidth(); x += 4) {
            path.lineTo(x, waveY(x, shift));
        }
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The back wave is painted first so the front one covers it. Its π/2 shift keeps the
        // crests apart.
        drawWave(canvas, phase + (float) Math.PI / 2, backPaint);
        drawWave(canvas, phase, frontPaint);
    }
}
