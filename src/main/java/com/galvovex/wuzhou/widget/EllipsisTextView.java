package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that tells a listener, after each layout, whether its text was cut short.
 */
public class EllipsisTextView extends TypefaceTextView {
    private OnEllipsisListener onEllipsisListener;

    /**
     * Told whether the text is cut short, and the length of the text.
     */
    public interface OnEllipsisListener {
        void onEllipsis(boolean isEllipsis, int length);
    }

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEllipsisListener(OnEllipsisListener listener) {
        this.onEllipsisListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (onEllipsisListener != null && layout != null) {
            int lines = layout.getLineCount();
            boolean ellipsis = lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
            onEllipsisListener.onEllipsis(ellipsis, getText().length());
        }
    }
}
