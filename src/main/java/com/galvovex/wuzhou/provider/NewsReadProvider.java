/*
 * Exposes the newsreadlib table through a ContentProvider under AUTHORITY. The path newsreadlib
 * addresses the whole table, and newsreadlib/<number> addresses one row by _id. Every operation,
 * getType included, first opens the writable database lazily when ProviderGuard.isReady allows it
 * and no handle exists yet, so a provider whose onCreate returned false can still serve later
 * calls. URI_MATCHER turns each request URI into CODE_DIR or CODE_ITEM, and the item form adds an
 * _id condition to the caller's selection. Writes notify the ContentResolver so that cursors
 * registered by query see the change.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import cn.talrolor.city.ProviderGuard;

/**
 * 阅读新闻
 */
public class NewsReadProvider extends ContentProvider {
    public static final String AUTHORITY = "com.galvovex.wuzhou.provider.newsreadprovider";

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.wuzhou.provider.newsreadprovider/newsreadlib");

    public static final int CODE_DIR = 1;
    public static final int CODE_ITEM = 2;

    /**
     * URIs that fit neither pattern match as NO_MATCH, which each method handles in its default
     * branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "newsreadlib", CODE_DIR);
        URI_MATCHER.addURI(AUTHORITY, "newsreadlib/#", CODE_ITEM);
    }

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    public String getType(@NonNull Uri uri) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database = dbHelper.getWritableDatabase();
        }
        int code = URI_MATCHER.match(uri);
        // The dir type describes a set of rows and the item type a single row, following the
        // vnd.android.cursor MIME convention.
        switch(code) {
            case CODE_DIR:
                return "vnd.android.cursor.dir/vnd.founder.newsreadlib";
            case CODE_ITEM:
                return "vnd.android.cursor.item/vnd.founder.newsreadlib";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Returning false here leaves database null; each later call retries the open through the
        // same guard.
        if (!ProviderGuard.isReady(getContext())) {
            return false;
        }
        dbHelper = new DBHelper(getContext());
        database = dbHelper.getWritableDatabase();
        return database == null ? false : true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database = dbHelper.getWritableDatabase();
        }

        if (database == null) {
            return null;
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("newsreadlib");

        // Unlike getType, an unmatched URI is not rejected here: it falls through to the default
        // branch and queries the whole table.
        switch(URI_MATCHER.match(uri)) {
            case CODE_DIR:
                break;
            case CODE_ITEM:
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        // Rows come back in _id order when the caller gives no sort order.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder="_id";
        }

        Cursor cursor = qb.query(database, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Registers the cursor for change notifications on the request URI, which the notifyChange
        // calls in insert, delete and update fire.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        cursor.moveToFirst();
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database = dbHelper.getWritableDatabase();
        }

        if (database == null) {
            return null;
        }

        if (URI_MATCHER.match(uri) != CODE_DIR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues contentValues;
        if (values != null) {
            // Copying keeps the defaults added below out of the caller's ContentValues object.
            contentValues = new ContentValues(values);
        } else {
            contentValues = new ContentValues();
        }

        // Defaults fill only missing keys, so a row inserted with no values gets NEWS_READ_ID 0
        // and a NEWS_READ_TIME of the current epoch milliseconds.
        if (!contentValues.containsKey("NEWS_READ_ID")) {
            contentValues.put("NEWS_READ_ID", 0);
        }

        Long now = Long.valueOf(System.currentTimeMillis());

        if (!contentValues.containsKey("NEWS_READ_TIME")) {
            contentValues.put("NEWS_READ_TIME", now);
        }

        long rowID = database.insert("newsreadlib",
                null, contentValues);
        Uri insertUri = null;
        if (rowID > 0) {
            insertUri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(insertUri, null);
        }

        return insertUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database = dbHelper.getWritableDatabase();
        }

        int count;
        switch(URI_MATCHER.match(uri)) {
            case CODE_DIR:
                count = database.delete("newsreadlib", selection, selectionArgs);
                break;
            case CODE_ITEM:
                String id = uri.getPathSegments().get(1);
                // With URI .../newsreadlib/5 and selection "NEWS_READ_ID=3" the where clause
                // becomes "_id=5 AND (NEWS_READ_ID=3)"; the parentheses stop an OR inside the
                // caller's selection from escaping the _id restriction.
                count = database.delete("newsreadlib",
                        "_id=" + id
                                + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // The notification goes out for the request URI even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (ProviderGuard.isReady(getContext()) && database == null) {
            dbHelper = new DBHelper(getContext());
            database= dbHelper.getWritableDatabase();
        }

        int count;
        switch(URI_MATCHER.match(uri)) {
            case CODE_DIR:
                count = database.update("newsreadlib", values, selection,
                        selectionArgs);
                break;
            case CODE_ITEM:
                String id = uri.getPathSegments().get(1);
                // Builds the same combined where clause as delete, so the item form updates at
                // most the row with that _id.
                count = database.update("newsreadlib", values,
                        "_id=" + id
                                + (!TextUtils.isEmpty(selection) ? " AND ("
                                + selection + ')' : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
