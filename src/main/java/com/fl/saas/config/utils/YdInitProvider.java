/*
 * Extends ContentProvider only to run startup code. onCreate registers the lifecycle tracker with
 * the provider's context, and each data operation is an empty stub returning 0 or null.
 */
package com.fl.saas.config.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class YdInitProvider extends ContentProvider {

    public YdInitProvider() { }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // If getContext returns null, registration is skipped without error.
        YdAppBackgroundUtil.getInstance().registerActivityLifecycleCallbacks(getContext());
        // The tracker is registered before this return, whatever value is returned.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
