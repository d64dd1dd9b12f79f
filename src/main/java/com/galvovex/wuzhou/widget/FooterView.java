/*
 * Builds a horizontal, centred footer made of a spinner followed by a text. init creates both
 * child views, and all three constructors call it, so the setters work right after construction.
 * Callers set the text and the spinner's visibility for each load state, and apply the theme
 * colours separately through applyTheme.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading more" row at the end of a list: a small spinner and a text.
 */
public class FooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView textView;

    public FooterView(Context context) {
        super(context);
        init();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels. Half of it later separates the text from the spinner.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(getContext());
        // A 20 dp square, e.g. 60 px at density 3.0.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(getContext());
        // A left padding of half the row padding (6 dp) keeps the text off the spinner.
        textView.setPadding(pad / 2, 0, 0, 0);
        textView.setTextSize(14);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * The spinner takes the theme colour; the text is light in dark mode, gray otherwise.
     */
    public void applyTheme(int themeColor, boolean darkMode) {
        // Only the indeterminate drawable is tinted, because that is the one this spinner shows.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        textView.setTextColor(darkMode ? Color.parseColor("#cccccc") : Color.parseColor("#999999"));
    }
}
