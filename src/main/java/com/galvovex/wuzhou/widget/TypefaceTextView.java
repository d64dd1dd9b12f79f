/*
 * Text view in the app typeface with no font padding and a 1.5 line-spacing multiplier. Below
 * LOLLIPOP it also sets a negative bottom padding of a third of the line height, such as -10 px
 * for a 30 px line. Each constructor repeats these steps.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvovex.wuzhou.ReaderApplication;

public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);

        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
        setLineSpacing(0, 1.5f);//行间距
        if (getSDKVersionNumber() < Build.VERSION_CODES.LOLLIPOP) {
            // Line height is read after the spacing multiplier above is applied, so the padding
            // grows with it.
            setPadding(0, 0, 0, -getLineHeight() / 3);//字体底部基线
        }
    }

    /**
     * Parses the SDK string; if it isn't a number the result is 0, which counts as below LOLLIPOP.
     */
    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
        setLineSpacing(0, 1.5f);//行间距
        if (getSDKVersionNumber() < Build.VERSION_CODES.LOLLIPOP) {
            setPadding(0, 0, 0, -getLineHeight() / 3);//字体底部基线
        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
        setLineSpacing(0, 1.5f);//行间距
        if (getSDKVersionNumber() < Build.VERSION_CODES.LOLLIPOP) {
            setPadding(0, 0, 0, -getLineHeight() / 3);//字体底部基线
        }
    }

}
