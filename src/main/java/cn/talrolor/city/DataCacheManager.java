package cn.talrolor.city;

import android.content.Context;

/**
 * The app's cached server data on disk ({@link CacheStore}), as the settings page clears it.
 */
public class DataCacheManager {

    private final CacheStore store;

    private DataCacheManager(Context context) {
        this.store = CacheStore.getInstance(context);
    }

    public static DataCacheManager getInstance(Context context) {
        return new DataCacheManager(context);
    }

    /** Deletes every cached reply. */
    public void clear() {
        store.clear();
    }
}
