/*
 * Edit text in the app typeface that scrolls its own overflowing text before letting the parent
 * scroll. onMeasure records whether the text has more lines than maxLines and how far it can
 * scroll. While it overflows and no edge has been hit, onTouchEvent asks the parent not to
 * intercept. onScrollChanged hands touches back at the top or bottom, and each new ACTION_DOWN
 * clears that edge flag.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.galvovex.wuzhou.ReaderApplication;

public class TypefaceScrollEditText extends AppCompatEditText {

    private boolean reachedEdge = false;
    private boolean hasOverflow;
    private int overflowScrollY;

    public TypefaceScrollEditText(Context context) {
        super(context);

        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    /**
     * Check if it has overflow
     */
    private boolean checkOverflow() {
        // NOTE: getLineCount() can just be used after onMeasure(),
        hasOverflow = getLineCount() > getMaxLines();
        return hasOverflow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reachedEdge = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (checkOverflow()) {
            Layout layout = getLayout();
            // Maximum scroll is the text layout height plus vertical padding minus the view
            // height: 600 px of text, 20 px of padding on each side and a 300 px view give 340. It
            // keeps its old value when the text no longer overflows.
            overflowScrollY = layout.getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
        }
    }

    @Override
    protected void onScrollChanged(final int horiz, final int vert, final int oldHoriz, final int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Exact equality is used, so only landing on 0 or on the maximum counts as an edge; once
        // set, the flag stays for the rest of the gesture.
        if (vert == overflowScrollY || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            reachedEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasOverflow) {
            if (!reachedEdge) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

}
