/*
 * Draws a horizontal slider in onDraw and handles touches itself. The value is kept as a float
 * between min and max, and xOf and valueAt convert it to and from x positions along a track inset
 * from both sides. ConfigBuilder writes straight into the view's fields, but only build()
 * recomputes the section texts, clamps the value, sets the minimum height and requests a redraw,
 * so it must be called after the other settings. Touches change the value through moveTo, and
 * lifting the finger may snap it to a section before the listener hears the final value.
 */
package com.galvovex.wuzhou.widget.ruller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a range split into sections, as the font-size ruler of the share dialog uses
 * it: a track with a mark and a text under each section, a thumb showing the value, and a
 * listener told while the thumb moves, when the finger lifts, and where the thumb settles.
 */
public class BubbleSeekBar extends View {
    /** The section texts, one for each section mark from the smallest value on. */
    public String[] sectionTexts = new String[0];

    private float min = 0;
    private float max = 100;
    private float progress;
    private int sectionCount = 10;
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = Color.LTGRAY;
    private int thumbColor = Color.GRAY;
    private int sectionTextColor = Color.GRAY;
    private int sectionTextSize = 14;
    /**
     * 0 by default, which draws the section texts above the track.
     */
    private int sectionTextPosition;
    private int thumbTextColor = Color.BLACK;
    private int thumbTextSize = 14;
    private int bubbleColor = Color.LTGRAY;
    private int bubbleTextSize = 14;
    private boolean showSectionText;
    private boolean showSectionMark;
    private boolean showThumbText;
    private boolean touchToSeek;
    private boolean seekStepSection;
    private boolean autoAdjustSectionMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener onProgressChangedListener;

    /**
     * Told the value while the thumb moves, when the finger lifts, and once the thumb has settled.
     */
    public interface OnProgressChangedListener {
        /**
         * progress is the float value rounded to the nearest int, for example 2.5 gives 3; every
         * call from the touch handling passes fromUser as true.
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /**
         * Called on lift or cancel before any snapping, with the raw value.
         */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /**
         * Called last on lift, after any snapping, with the settled value.
         */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigBuilder getConfigBuilder() {
        // Each call returns a new builder that writes into this view's fields.
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    /**
     * Sets the bar up; build() applies the settings.
     */
    public class ConfigBuilder {
        public ConfigBuilder min(float value) {
            min = value;
            return this;
        }

        public ConfigBuilder max(float value) {
            max = value;
            return this;
        }

        public ConfigBuilder progress(float value) {
            progress = value;
            return this;
        }

        public ConfigBuilder sectionCount(int count) {
            // Held at 1 or more so the section step (max - min) / sectionCount never divides by
            // zero.
            sectionCount = Math.max(1, count);
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            trackColor = color;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            secondTrackColor = color;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public ConfigBuilder showSectionText() {
            showSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            sectionTextColor = color;
            return this;
        }

        public ConfigBuilder sectionTextSize(int sp) {
            sectionTextSize = sp;
            return this;
        }

        /** 2 puts the section texts below the marks. */
        public ConfigBuilder sectionTextPosition(int position) {
            // Any value other than 2, including the default 0, puts the texts above the track.
            sectionTextPosition = position;
            return this;
        }

        public ConfigBuilder showThumbText() {
            showThumbText = true;
            return this;
        }

        public ConfigBuilder thumbTextColor(int color) {
            thumbTextColor = color;
            return this;
        }

        public ConfigBuilder thumbTextSize(int sp) {
            thumbTextSize = sp;
            return this;
        }

        public ConfigBuilder touchToSeek() {
            // Without this, a press starts a drag only within 16 sp of the thumb.
            touchToSeek = true;
            return this;
        }

        public ConfigBuilder bubbleColor(int color) {
            bubbleColor = color;
            return this;
        }

        public ConfigBuilder bubbleTextSize(int sp) {
            bubbleTextSize = sp;
            return this;
        }

        public ConfigBuilder showSectionMark() {
            showSectionMark = true;
            return this;
        }

        /** The thumb moves from section to section only. */
        public ConfigBuilder seekStepSection() {
            seekStepSection = true;
            return this;
        }

        /** Where the finger lifts, the thumb settles on the nearest section. */
        public ConfigBuilder autoAdjustSectionMark() {
            autoAdjustSectionMark = true;
            return this;
        }

        public void build() {
            // One text per mark, sectionCount + 1 in all: min 0, max 100 and 4 sections give "0",
            // "25", "50", "75", "100". Whole values drop the ".0", while a fractional one keeps
            // its decimals, e.g. 2.5 for min 0, max 10 and 4 sections.
            sectionTexts = new String[sectionCount + 1];
            for (int i = 0; i <= sectionCount; i++) {
                float value = min + (max - min) * i / sectionCount;
                sectionTexts[i] = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            }
            // Clamps the value into the range, so a value given before min or max was set is
            // pulled back inside.
            progress = Math.max(min, Math.min(max, progress));
            // Room for the thumb's text above the track and the section texts under it.
            int height = (int) (sp(Math.max(sectionTextSize, thumbTextSize)) * 4);
            // With both text sizes at 14 sp and a scaled density of 2, this is 28 × 4 = 112 px.
            setMinimumHeight(height);
            requestLayout();
            invalidate();
        }
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float trackLeft() {
        // The track is inset by one thumb text size on each side, so the thumb and its centred
        // text stay inside the view at either end.
        return getPaddingLeft() + sp(thumbTextSize);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - sp(thumbTextSize);
    }

    private float xOf(float value) {
        // A linear map from value to x: with a track from 28 to 528 px and a range of 0 to 100,
        // the value 40 lands at 28 + 500 × 0.4 = 228.
        return trackLeft() + (trackRight() - trackLeft()) * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        // The inverse of xOf; the width is floored at 1 so it never divides by zero before layout,
        // and the result is clamped, so a finger past either end pins the value at min or max.
        float value = min + (max - min) * (x - trackLeft()) / Math.max(1, trackRight() - trackLeft());
        return Math.max(min, Math.min(max, value));
    }

    private float nearestSection(float value) {
        // Rounds to the closest multiple of the step above min: a range of 0 to 100 with 4
        // sections has step 25, so 37 gives round(1.48) = 1, which is 25, and 38 gives round(1.52)
        // = 2, which is 50.
        float step = (max - min) / sectionCount;
        return min + Math.round((value - min) / step) * step;
    }

    /** As high as its minimum height, which build() sets, where a wrapping parent would give it all the room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps build()'s minimum height under an UNSPECIFIED spec, caps it under
        // AT_MOST and replaces it under EXACTLY.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track, marks and thumb all sit on the vertical centre line, with texts placed
        // relative to it.
        float y = getHeight() / 2f;
        paint.setStrokeWidth(sp(2));
        // The part left of the thumb uses secondTrackColor and the part to its right uses
        // trackColor, so the filled part shows the value.
        paint.setColor(secondTrackColor);
        canvas.drawLine(trackLeft(), y, xOf(progress), y, paint);
        paint.setColor(trackColor);
        canvas.drawLine(xOf(progress), y, trackRight(), y, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= sectionCount; i++) {
            float x = xOf(min + (max - min) * i / sectionCount);
            if (showSectionMark) {
                paint.setColor(trackColor);
                canvas.drawCircle(x, y, sp(3), paint);
            }
            // Until build() runs, sectionTexts is empty, so no text is drawn; the length check
            // also skips marks beyond the texts made by build().
            if (showSectionText && i < sectionTexts.length) {
                paint.setColor(sectionTextColor);
                paint.setTextSize(sp(sectionTextSize));
                // Position 2 puts the text one and a half text sizes below the centre line; any
                // other value puts it one text size above.
                float textY = sectionTextPosition == 2 ? y + sp(sectionTextSize) * 1.5f : y - sp(sectionTextSize);
                canvas.drawText(sectionTexts[i], x, textY, paint);
            }
        }
        paint.setColor(thumbColor);
        // The thumb is drawn after the track and marks, so it covers them.
        canvas.drawCircle(xOf(progress), y, sp(8), paint);
        if (showThumbText) {
            paint.setColor(thumbTextColor);
            paint.setTextSize(sp(thumbTextSize));
            // The thumb text is the rounded value, centred over the thumb.
            canvas.drawText(String.valueOf(Math.round(progress)), xOf(progress), y - sp(thumbTextSize), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without touchToSeek, a press more than 16 sp left or right of the thumb is
                // refused, so the rest of that gesture never reaches this view.
                if (!touchToSeek && Math.abs(event.getX() - xOf(progress)) > sp(16)) {
                    return false;
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onProgressChangedListener != null) {
                    // Reported before any snapping, so the listener sees where the finger left the
                    // thumb.
                    onProgressChangedListener.getProgressOnActionUp(this, Math.round(progress), progress);
                }
                if (autoAdjustSectionMark || seekStepSection) {
                    // A value already set by seekStepSection is already on a section, so it stays
                    // in place; under autoAdjustSectionMark alone, a free value jumps to the
                    // nearest mark here.
                    progress = nearestSection(progress);
                    invalidate();
                }
                if (onProgressChangedListener != null) {
                    // The settled value is then reported as a change and as final, in that order.
                    onProgressChangedListener.onProgressChanged(this, Math.round(progress), progress, true);
                    onProgressChangedListener.getProgressOnFinally(this, Math.round(progress), progress, true);
                }
                return true;
            default:
                // Other actions, such as extra pointers, go to View's default handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        // With seekStepSection the thumb jumps between marks: a range of 0 to 100 with 4 sections
        // turns a drag to 60 into 50. The listener hears every move, even when the snapped value
        // stays the same.
        progress = seekStepSection ? nearestSection(value) : value;
        invalidate();
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(this, Math.round(progress), progress, true);
        }
    }
}
