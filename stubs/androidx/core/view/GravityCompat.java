package androidx.core.view;

import android.view.Gravity;

/** Stand-in for AndroidX's GravityCompat: the relative gravity constants of the framework. */
public final class GravityCompat {
    public static final int START = Gravity.START;
    public static final int END = Gravity.END;

    private GravityCompat() {
    }
}
