package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import com.galvovex.wuzhou.ReaderApplication;

/**
 * A text view in the app's typeface, for the short labels drawn on round badges: without the
 * font's extra top and bottom padding, so the text sits in the middle of the circle.
 */
public class TypefaceTextViewInCircle extends AppCompatTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
        init();
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
        }
        setIncludeFontPadding(false);
    }
}
