/*
 * Changes its text color with its enabled state: enabledColor when enabled and disabledColor when
 * disabled. The color changes only inside setEnabled, so until that is called the text keeps the
 * color set by the layout or style.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextButton extends AppCompatTextView {

    private int disabledColor = 0xfffff6de;
    private int enabledColor = Color.WHITE;

    public TextButton(Context context) {
        super(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyEnabledColor() {
        setTextColor(enabledColor);
    }

    private void applyDisabledColor() {
        setTextColor(disabledColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass updates the enabled state first; the text color is applied afterwards.
        super.setEnabled(enabled);
        if (enabled) {
            applyEnabledColor();
        } else {
            applyDisabledColor();
        }
    }
}
