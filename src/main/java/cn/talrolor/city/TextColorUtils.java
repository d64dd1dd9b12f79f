package cn.talrolor.city;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.widget.EditText;

/**
 * Tints input fields in the theme colour.
 */
public class TextColorUtils {

    /**
     * The underline, the text cursor and the selection highlight take the colour.
     */
    public static void applyTint(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        editText.setBackgroundTintList(ColorStateList.valueOf(color));
        editText.setHighlightColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            editText.getTextCursorDrawable().setTint(color);
        }
    }
}
