/*
 * Exposes the collectlib table through a content address, with each call going straight to
 * DBHelper's database. Query and update pass the caller's selection on unchanged and ignore the
 * address, while insert hands back the address of the new row.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import androidx.annotation.NonNull;

/**
 * The favourites kept on this device (collectlib), for the favourites list: query, insert, and
 * delete, of one row when the address ends in its id (collectlib/12) or of the rows selected.
 */
public class CollectProvider extends ContentProvider {
    public static final String AUTHORITY = "com.galvovex.wuzhou.provider.collectprovider";

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.wuzhou.provider.collectprovider/collectlib");

    private DBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DBHelper(getContext());
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any address.
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return database.query("collectlib", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert("collectlib", null, values);
        // insert gives -1 on failure, so null means nothing was stored; on success the id is
        // appended, as in collectlib/12.
        return id > 0 ? ContentUris.withAppendedId(CONTENT_URI, id) : null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Any address whose last segment is not collectlib is taken as a single row, and its
        // trailing number is parsed as the _id; the selection is then ignored.
        if (!"collectlib".equals(uri.getLastPathSegment())) {
            return database.delete("collectlib", "_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        return database.delete("collectlib", selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A null selection updates every row of the table.
        return dbHelper.getWritableDatabase().update("collectlib", values, selection, selectionArgs);
    }
}
