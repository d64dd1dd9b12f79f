package androidx.multidex;

import android.content.Context;

/** Stand-in for AndroidX's MultiDex: on a JVM host every class is already on the class path. */
public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
