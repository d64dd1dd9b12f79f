/*
 * Button that uses the typeface from the ReaderApplication singleton and turns off extra font
 * padding, skipping both in the layout editor. Each constructor repeats these steps after the
 * superclass has applied XML attributes, so an XML typeface is overridden.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.galvovex.wuzhou.ReaderApplication;

public class TypefaceButton extends AppCompatButton {
    public TypefaceButton(Context context) {
        super(context);
        
        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            // Without font padding, the text box follows the font's ascent and descent rather than
            // its taller top and bottom bounds.
            setIncludeFontPadding(false);
        }
    }
    
    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
    
    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
}
