/*
 * Builds a digit-only or letter-and-digit key grid at run time and types into one EditText through
 * the KeyboardView's action callbacks, keeping the system input method off that field. The Builder
 * gathers the view, field and options, and build wires this object as the view's listener and
 * starts it hidden. show points the keyboard at a field and makes a fresh grid on each call, so
 * the random mode reshuffles every time. hide, the done key and a downward swipe all reach the
 * same hidden state. currentKeyBoxType holds the shown key set, 0 when hidden, and setState
 * reports every change.
 */
package com.galvovex.wuzhou.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvovex.wuzhou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.talrolor.city.KeyboardStateListener;

/**
 * The app's own keyboard for phone numbers and passwords, shown in a KeyboardView of the page in
 * place of the system keyboard, so that no other input method sees what is typed. Key set 1 holds
 * the digits; any other set the letters and digits. In the random input mode the keys are in a new
 * order each time the keyboard shows.
 */
public class SafeKeyboard implements KeyboardView.OnKeyboardActionListener {
    /** The key set of digits. */
    public static final int KEY_BOX_NUMBER = 1;
    /** The input mode whose keys are in a new order each time. */
    public static final int INPUT_MODE_RANDOM = 2;

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    /**
     * The two control keys use control characters as their codes, and onKey tells them apart from
     * typed characters: backspace for delete and newline for done.
     */
    private static final int CODE_DELETE = '\b';
    private static final int CODE_DONE = '\n';

    private final Activity activity;
    private final KeyboardView keyboardView;
    private final boolean autoHide;
    private final int inputMode;
    private final KeyboardStateListener stateListener;
    private EditText editText;
    private int keyBoxType;
    private int currentKeyBoxType;

    private SafeKeyboard(Builder builder) {
        activity = builder.activity;
        keyboardView = builder.keyboardView;
        autoHide = builder.autoHide;
        inputMode = builder.inputMode;
        stateListener = builder.stateListener;
        editText = builder.editText;
        keyBoxType = builder.keyboardType;
        keyboardView.setPreviewEnabled(builder.showPreview);
        keyboardView.setOnKeyboardActionListener(this);
        // Nothing shows until show is called. The builder must have been given a KeyboardView, or
        // the calls above fail.
        keyboardView.setVisibility(View.GONE);
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    /** Shows the key set keyBoxType for the field, and hides the system keyboard. */
    public void show(final EditText target, int keyBoxType) {
        // A focus listener is set when the field changes, and with autoHide again on every show,
        // so the target always has a listener that hides this keyboard.
        if (editText != target || autoHide) {
            editText = target;
            if (autoHide) {
                target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The check on editText stops an earlier field, losing focus after another
                        // field has taken over, from hiding the keyboard shown for the new field.
                        if (!hasFocus && editText == v) {
                            hide();
                        }
                    }
                });
            }
        }
        this.keyBoxType = keyBoxType;
        // Turning off soft input on focus stops the system keyboard from coming back when the
        // field is tapped. The hide call below closes one that is already open.
        target.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
        // A new Keyboard is made on each show, which is what gives the random mode a new key order
        // every time.
        keyboardView.setKeyboard(makeKeyboard(keyBoxType));
        keyboardView.setVisibility(View.VISIBLE);
        // The state is reported last, once the view is visible, together with the field it now
        // serves.
        setState(keyBoxType);
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        setState(0);
    }

    public boolean isShowing() {
        // A key set of 0 passed to show would therefore read as not showing.
        return currentKeyBoxType != 0;
    }

    private void setState(int type) {
        currentKeyBoxType = type;
        if (stateListener != null) {
            stateListener.onKeyboardStateChanged(type, editText);
        }
    }

    /** The keys of a set, in order or shuffled, then delete and done. */
    private Keyboard makeKeyboard(int type) {
        List<Character> keys = new ArrayList<>();
        // Example: the digit set gives 10 keys, and any other type gives 26 letters followed by 10
        // digits, 36 keys.
        for (char c : (type == KEY_BOX_NUMBER ? DIGITS : LETTERS + DIGITS).toCharArray()) {
            keys.add(c);
        }
        if (inputMode == INPUT_MODE_RANDOM) {
            Collections.shuffle(keys);
        }
        StringBuilder chars = new StringBuilder();
        for (Character c : keys) {
            chars.append(c);
        }
        chars.append((char) CODE_DELETE).append((char) CODE_DONE);
        // With delete and done added, the digit set has 12 keys in 4 columns, three full rows. The
        // other set has 38 keys in 10 columns, three full rows and one row of 8. Each key's first
        // code is its character.
        Keyboard keyboard = new Keyboard(activity, R.xml.safe_keyboard_template, chars, type == KEY_BOX_NUMBER ? 4 : 10, 0);
        // Delete and done get text labels, since their control characters would show nothing
        // readable.
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == CODE_DELETE) {
                key.label = "删除";
            } else if (key.codes[0] == CODE_DONE) {
                key.label = "完成";
            }
        }
        return keyboard;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Done hides the keyboard even when no field is attached.
        if (primaryCode == CODE_DONE) {
            hide();
            return;
        }
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // getSelectionStart gives -1 when the field has no selection. Clamping keeps both ends at
        // 0 or more, with end never before start.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if (primaryCode == CODE_DELETE) {
            // Example: "1234" with the caret at 4 loses the "4". With "23" selected it becomes
            // "14". At position 0 with no selection nothing changes.
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // A typed key replaces the selection, or is inserted at the caret when nothing is
            // selected.
            text.replace(start, end, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        if (editText != null) {
            // Unlike onKey, this inserts at the selection start and leaves any selected text in
            // place.
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), text);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
        hide();
    }

    @Override
    public void swipeUp() {
    }

    /** Gathers the settings of a SafeKeyboard. */
    public static class Builder {
        private final Activity activity;
        private boolean autoHide;
        private boolean showPreview;
        private EditText editText;
        private KeyboardView keyboardView;
        /**
         * Without a setKeyboardType call the digit set is used. inputMode defaults to 0, which
         * keeps the keys in order.
         */
        private int keyboardType = KEY_BOX_NUMBER;
        private int inputMode;
        private KeyboardStateListener stateListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Whether the keyboard hides when its field loses focus. */
        public Builder setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        /** Whether a pressed key shows in a bubble above it. */
        public Builder setShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            return this;
        }

        public Builder attachEditText(EditText editText) {
            this.editText = editText;
            return this;
        }

        public Builder setKeyboardView(KeyboardView keyboardView) {
            this.keyboardView = keyboardView;
            return this;
        }

        public Builder setKeyboardType(int keyboardType) {
            this.keyboardType = keyboardType;
            return this;
        }

        public Builder setInputMode(int inputMode) {
            this.inputMode = inputMode;
            return this;
        }

        public Builder setStateListener(KeyboardStateListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public SafeKeyboard build() {
            return new SafeKeyboard(this);
        }
    }
}
