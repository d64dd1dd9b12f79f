/*
 * Each constructor calls init, which applies the app's shared typeface and turns off the font's
 * extra top and bottom padding.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import com.galvovex.wuzhou.ReaderApplication;

/**
 * A text view in the app's typeface without the font's extra top and bottom padding.
 */
public class TypefaceTextViewNoPadding extends AppCompatTextView {

    public TypefaceTextViewNoPadding(Context context) {
        super(context);
        init();
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout editor's preview runs in edit mode, so it keeps the default typeface.
        if (!isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
        }
        setIncludeFontPadding(false);
    }
}
