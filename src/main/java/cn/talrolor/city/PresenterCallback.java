package cn.talrolor.city;

/**
 * Told by the e-paper presenter to show or hide the paper's page (a View visibility).
 */
public interface PresenterCallback {
    void onVisibilityChanged(int visibility);
}
