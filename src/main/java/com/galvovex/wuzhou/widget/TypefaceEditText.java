package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import android.view.ActionMode;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * Edit text drawn in the app-wide typeface, with font padding removed. Setting an
 * ActionMode callback does nothing, so such a callback never installs a selection menu.
 */
public class TypefaceEditText extends AppCompatEditText {
    public TypefaceEditText(Context context) {
        super(context);
        
        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
    
    
    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
    
    public TypefaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        if (!isInEditMode()) {  /*编辑模式不允许加载字体*/
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
    
    // 忽略自定义的选择菜单回调
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
    }
}
