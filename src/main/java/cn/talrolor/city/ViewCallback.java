package cn.talrolor.city;

/**
 * A horizontal strip inside a vertical news list: the list's scrolling slides it sideways.
 */
public interface ViewCallback {
    void onScrollUp(int dy);

    void onScrollDown(int dy);

    void resetScroll();

    void onScrollIdle();
}
