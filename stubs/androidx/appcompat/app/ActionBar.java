package androidx.appcompat.app;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for AndroidX's ActionBar: the support action bar of an AppCompatActivity, backed by
 * its Toolbar or by the window's own action bar.
 */
public class ActionBar {
    private final Toolbar mToolbar;
    private final android.app.ActionBar mFrameworkBar;

    ActionBar(Toolbar toolbar) {
        mToolbar = toolbar;
        mFrameworkBar = null;
    }

    ActionBar(android.app.ActionBar frameworkBar) {
        mToolbar = null;
        mFrameworkBar = frameworkBar;
    }

    public void show() {
        if (mToolbar != null) mToolbar.setVisibility(View.VISIBLE);
        else mFrameworkBar.show();
    }

    public void hide() {
        if (mToolbar != null) mToolbar.setVisibility(View.GONE);
        else mFrameworkBar.hide();
    }

    public boolean isShowing() {
        return mToolbar != null ? mToolbar.getVisibility() == View.VISIBLE : mFrameworkBar.isShowing();
    }

    public void setTitle(CharSequence title) {
        if (mToolbar != null) mToolbar.setTitle(title);
        else mFrameworkBar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (mFrameworkBar != null) mFrameworkBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (mFrameworkBar != null) mFrameworkBar.setDisplayShowTitleEnabled(showTitle);
    }
}
