package cn.talrolor.city;

import android.content.Context;

import java.io.File;

/**
 * The store for larger cached replies (the column lists): the same key-value files as
 * {@link AppPrefs}, kept in a folder of their own.
 */
public class CacheStore extends AppPrefs {

    CacheStore(File dir) {
        super(dir);
    }

    public static CacheStore getInstance(Context context) {
        return (CacheStore) of(context, "CacheStore");
    }
}
