// Stands in for the Alipay IoT settings app's provider
// (content://com.alipay.iot.settings.SettingsProvider/preferences): key/value rows kept in memory.
package com.alipay.iot.hub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class IoTSettingsProvider extends ContentProvider {

    private final Map<String, String> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The row of the key given as the first selection argument. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        String key = selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs[0];
        if (values.containsKey(key)) {
            cursor.addRow(new Object[]{key, values.get(key)});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues row, String selection, String[] selectionArgs) {
        values.put(row.getAsString("key"), row.getAsString("value"));
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues row) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
