package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the member's choices across a cache clear: hasState reads them from the app's cache
 * before it is cleared, restoreState writes them back after. The privacy consent and the reading
 * settings are always kept; the third-party sign-in code only while the member is logged in.
 */
public class PreservedStateManager {

    private static final String[] KEPT_KEYS = {"cache_private_where_or_not_approve", "cache_private_where_click",
            "detailFontSize", "olderVersion", "firstRequestNotificationPermission"};
    private static final String LOGIN_KEY = "thirdCode";

    private static final PreservedStateManager INSTANCE = new PreservedStateManager();

    private final Map<String, String> state = new LinkedHashMap<>();

    public static PreservedStateManager getInstance() {
        return INSTANCE;
    }

    /** Reads the kept values; whether there is any. */
    public synchronized boolean hasState(boolean isLogin) {
        state.clear();
        AppPrefs cache = ReaderApplication.getInstace().mCache;
        for (String key : KEPT_KEYS) {
            keep(cache, key);
        }
        if (isLogin) {
            keep(cache, LOGIN_KEY);
        }
        return !state.isEmpty();
    }

    /** Writes the values that hasState read back into the cache. */
    public synchronized void restoreState(boolean isLogin) {
        AppPrefs cache = ReaderApplication.getInstace().mCache;
        for (Map.Entry<String, String> entry : state.entrySet()) {
            if (isLogin || !LOGIN_KEY.equals(entry.getKey())) {
                cache.put(entry.getKey(), entry.getValue());
            }
        }
        state.clear();
    }

    private void keep(AppPrefs cache, String key) {
        String value = cache.getAsString(key);
        if (value != null) {
            state.put(key, value);
        }
    }
}
