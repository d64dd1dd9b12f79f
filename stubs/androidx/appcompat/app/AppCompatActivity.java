package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for AndroidX's AppCompatActivity: a FragmentActivity with a support action bar. */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    /** The window's own action bar under the support type, or null if the window has none. */
    public ActionBar getSupportActionBar() {
        if (mActionBar == null && getActionBar() != null) mActionBar = new ActionBar(getActionBar());
        return mActionBar;
    }
}
