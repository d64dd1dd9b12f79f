package cn.talrolor.city;

/**
 * Told the answer of a confirm dialog: true when the user confirmed.
 */
public interface ConfirmListener {
    void onResult(boolean confirmed);
}
