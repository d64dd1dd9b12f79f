package cn.talrolor.city;

import android.widget.EditText;

/**
 * Told by the safe keyboard which of its key sets shows now (0 when it is hidden) and the field it
 * types into.
 */
public interface KeyboardStateListener {
    void onKeyboardStateChanged(int currentKeyBoxType, EditText currentEditText);
}
