package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for AndroidX's AppCompatActivity: a FragmentActivity with a support action bar, which
 * is a Toolbar once setSupportActionBar is called.
 */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        mActionBar = toolbar != null ? new ActionBar(toolbar) : null;
        if (toolbar != null) toolbar.setTitle(getTitle());
    }

    /** The toolbar set as action bar, else the window's own action bar if it has one, else null. */
    public ActionBar getSupportActionBar() {
        if (mActionBar == null && getActionBar() != null) mActionBar = new ActionBar(getActionBar());
        return mActionBar;
    }

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
