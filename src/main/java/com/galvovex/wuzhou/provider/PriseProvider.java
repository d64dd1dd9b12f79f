/*
 * Gives ContentProvider access to the priselib table for reads and inserts only. query and insert
 * run straight against the table whatever the request URI's path, while delete and update change
 * nothing and report 0 rows. onCreate opens the writable database when ProviderGuard.isReady
 * allows it, and query and insert repeat that open lazily if no handle exists yet.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import cn.talrolor.city.ProviderGuard;

public class PriseProvider extends ContentProvider {
    public static final String AUTHORITY = "com.galvovex.wuzhou.provider.priseprovider";

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.wuzhou.provider.priseprovider/priselib");

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }

    @Override
    public boolean onCreate() {
        if (!ProviderGuard.isReady(getContext())) {
            return false;
        }
        dbHelper = new DBHelper(getContext());
        database = dbHelper.getWritableDatabase();
        return database == null ? false :true;

    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database = dbHelper.getWritableDatabase();
        }

        if (database == null) {
            return null;
        }

        // Projection, selection and arguments pass straight to SQLite with no grouping or sort
        // order, so rows come back in whatever order SQLite returns them.
        return database.query("priselib",
                projection, selection, selectionArgs, null, null, null);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues initialValues) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database = dbHelper.getWritableDatabase();
        }

        if (database == null) {
            return null;
        }

        // The row id from insert is dropped, and once the database is open the request URI is
        // returned whether or not a row was written.
        database.insert("priselib", null, initialValues);
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Always reports zero rows and leaves the table unchanged; update below behaves the same
        // way.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
