// Stand-in for OkGo 3 (com.lzy.okgo): the SQLite database (okgo.db) holding the response cache and the cookies.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE_COOKIE = "cookie";
    private static final String TABLE_CACHE = "cache";
    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, "okgo.db", null, 1);
        this.context = context;
    }

    /** One helper per application: a new Application (a restarted process) opens its own file. */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CACHE + " (key TEXT PRIMARY KEY, contentType TEXT, body BLOB, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_COOKIE + " (domain TEXT, path TEXT, name TEXT, value TEXT, expiresAt INTEGER,"
                + " persistent INTEGER, secure INTEGER, httpOnly INTEGER, hostOnly INTEGER, PRIMARY KEY (domain, path, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void putCache(String key, String contentType, byte[] body) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("contentType", contentType);
        values.put("body", body);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored {contentType, body} for the key, or null when there is none or it is older than cacheTime ms (-1: never too old). */
    public Object[] getCache(String key, long cacheTime) {
        Cursor cursor = getReadableDatabase().query(TABLE_CACHE, new String[]{"contentType", "body", "time"}, "key = ?",
                new String[]{key}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            if (cacheTime >= 0 && System.currentTimeMillis() - cursor.getLong(2) > cacheTime) {
                return null;
            }
            return new Object[]{cursor.getString(0), cursor.getBlob(1)};
        } finally {
            cursor.close();
        }
    }
}
