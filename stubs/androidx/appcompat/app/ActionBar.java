package androidx.appcompat.app;

/** Stand-in for AndroidX's ActionBar: the support type over the window's own action bar. */
public class ActionBar {
    private final android.app.ActionBar mFrameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) {
        mFrameworkBar = frameworkBar;
    }

    public void show() {
        mFrameworkBar.show();
    }

    public void hide() {
        mFrameworkBar.hide();
    }
}
