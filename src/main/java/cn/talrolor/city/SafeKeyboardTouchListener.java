package cn.talrolor.city;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galvovex.wuzhou.safekeyboard.SafeKeyboard;

/**
 * Shows the app's safe keyboard with one key set when its field is tapped. The field still takes
 * the touch, so the cursor goes where the finger was.
 */
public class SafeKeyboardTouchListener implements View.OnTouchListener {
    private final SafeKeyboard safeKeyboard;
    private final int keyBoxType;

    public SafeKeyboardTouchListener(SafeKeyboard safeKeyboard, int keyBoxType) {
        this.safeKeyboard = safeKeyboard;
        this.keyBoxType = keyBoxType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText && safeKeyboard != null) {
            safeKeyboard.show((EditText) v, keyBoxType);
        }
        return false;
    }
}
