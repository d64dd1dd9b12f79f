package cn.talrolor.city;

/**
 * Called when the user taps the back arrow at the left of a screen's title bar.
 */
public interface OnBackListener {

    void onBack();
}
