/*
 * Wraps one view and passes it to the system input method service. create and attach build the
 * same kind of instance, and every show or hide alias leads to showSoftInput or hideSoftInput.
 */
package cn.talrolor.city;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for one input field.
 */
public class SoftInputManager {

    private final View view;

    private SoftInputManager(View view) {
        this.view = view;
    }

    public static SoftInputManager create(View view) {
        return new SoftInputManager(view);
    }

    public static SoftInputManager attach(View view) {
        return new SoftInputManager(view);
    }

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public void showSoftInput() {
        if (view == null) {
            return;
        }
        // Focus comes first, because the input method opens the keyboard for the focused view;
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        view.requestFocus();
        InputMethodManager imm = manager();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        if (view == null) {
            return;
        }
        InputMethodManager imm = manager();
        if (imm != null) {
            // Hiding goes by the view's window token rather than the view itself, and flag 0 asks
            // for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void show() {
        showSoftInput();
    }

    public void hide() {
        hideSoftInput();
    }

    public void showKeyboard() {
        showSoftInput();
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    private InputMethodManager manager() {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
