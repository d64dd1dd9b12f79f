package cn.talrolor.city;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Colours an input field in the theme colour: its cursor, and with setTint also its underline.
 */
public class EditTextUtils {

    /**
     * A 2 px cursor in the colour. Before Android 10 the cursor drawable can't be set from code,
     * so it keeps the theme's one.
     */
    public static void setCursorColor(EditText editText, int color) {
        if (editText == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(2, (int) editText.getTextSize());
        editText.setTextCursorDrawable(cursor);
    }

    /** The underline and the cursor in the colour. */
    public static void setTint(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        editText.setBackgroundTintList(ColorStateList.valueOf(color));
        setCursorColor(editText, color);
    }
}
