package cn.talrolor.city;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's cached server data on disk ({@link CacheStore}) and its cached photos (Glide's photo
 * cache folder, whose size the settings page shows), as the settings page clears them.
 */
public class DataCacheManager {

    private final CacheStore store;
    private final Context context;

    private DataCacheManager(Context context) {
        this.store = CacheStore.getInstance(context);
        this.context = context;
    }

    public static DataCacheManager getInstance(Context context) {
        return new DataCacheManager(context);
    }

    /** Deletes every cached reply and photo. */
    public void clear() {
        store.clear();
        FileUtils2.deleteDir(Glide.getPhotoCacheDir(context));
    }
}
