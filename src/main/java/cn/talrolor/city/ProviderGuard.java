package cn.talrolor.city;

import android.content.Context;

/**
 * Tells the app's content providers whether they may open their database yet: a provider is made
 * before the application, and has no context until it is attached.
 */
public class ProviderGuard {

    public static boolean isReady(Context context) {
        return context != null && context.getApplicationContext() != null;
    }
}
