/*
 * Draws a vertical A–Z plus "#" index and turns touches on it into letter selections.
 * dispatchTouchEvent maps the touch y to a slot, stores it in lastIndex, and notifies the listener
 * and the optional hint TextView. onDraw highlights the letter at lastIndex. Lifting or cancelling
 * the touch clears the highlight and hides the hint.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.talrolor.city.DensityUtils;

import com.galvovex.wuzhou.R;

public class SideBar extends View {
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private int lastIndex = -1;
    private TextView letterHint;
    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    private Context context;

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int lastIndex = this.lastIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // The slot is y over the view height, scaled to the 27 entries and truncated. Example:
        // height 540 and y 100 give 100/540*27 = 5.0, which is "F". Truncation toward zero also
        // maps y up to one slot height above the top to slot 0.
        final int index = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            // ACTION_UP and ACTION_CANCEL clear the highlight.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.lastIndex = -1;
                invalidate();
                if (letterHint != null) {
                    letterHint.setVisibility(View.INVISIBLE);
                }
                break;

            // Any other action, including DOWN and MOVE, shows the pressed background. The
            // listener fires only when the slot changes and lies within 0..26, so moving inside
            // one letter's slot or beyond the bar sends nothing.
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                if (lastIndex != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[index]);
                        }
                        if (letterHint != null) {
                            letterHint.setText(LETTERS[index]);
                            letterHint.setVisibility(View.VISIBLE);
                        }
                        this.lastIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division, so any leftover height below "#" stays unused. Example: height 540
        // gives 20 px per slot.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.side_bar_text));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);//抗锯齿
            paint.setTextSize(DensityUtils.dp2px(context, 12.0F));
            if (i == lastIndex) {
                paint.setColor(getResources().getColor(R.color.colorPrimaryDark));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i, for example 20*(i+1) with 20 px slots.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears the highlight colour and bold text, which is why colour, typeface,
            // anti-aliasing and size are set again on each pass.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The hint view is optional. It shows the current letter during a touch and becomes INVISIBLE
     * on release.
     */
    public void setTextView(TextView letterHint) {
        this.letterHint = letterHint;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String letter);
    }
}
