package cn.talrolor.city;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the given view across the screen's width, placed from the top of the screen
 * at the given offsets in px (0, 0 for the top left corner).
 */
public class HomeLocationDialog extends Dialog {

    public HomeLocationDialog(Context context, int x, int y, View content, int theme) {
        super(context, theme);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = x;
            params.y = y;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /** Placed y px from the top, at the left edge. */
    public HomeLocationDialog(Context context, float y, View content, int theme) {
        this(context, 0, (int) y, content, theme);
    }
}
