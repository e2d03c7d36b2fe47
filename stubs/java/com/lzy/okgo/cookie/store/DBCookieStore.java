// Stand-in for OkGo 3 (com.lzy.okgo): cookies kept in SQLite (okgo.db), so they last across runs.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okgo.db.DBHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private final DBHelper helper;
    private final List<Cookie> cookies = new ArrayList<>();

    public DBCookieStore(Context context) {
        helper = DBHelper.getInstance(context);
        Cursor cursor = helper.getReadableDatabase().query(DBHelper.TABLE_COOKIE,
                new String[]{"domain", "path", "name", "value", "expiresAt", "persistent", "secure", "httpOnly", "hostOnly"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Cookie.Builder builder = new Cookie.Builder().name(cursor.getString(2)).value(cursor.getString(3)).path(cursor.getString(1));
                if (cursor.getInt(8) != 0) {
                    builder.hostOnlyDomain(cursor.getString(0));
                } else {
                    builder.domain(cursor.getString(0));
                }
                if (cursor.getInt(5) != 0) {
                    builder.expiresAt(cursor.getLong(4));
                }
                if (cursor.getInt(6) != 0) {
                    builder.secure();
                }
                if (cursor.getInt(7) != 0) {
                    builder.httpOnly();
                }
                cookies.add(builder.build());
            }
        } finally {
            cursor.close();
        }
    }

    /** A cookie replaces the stored one of the same domain, path and name; an expired one only removes it. */
    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Cookie cookie : newCookies) {
            // The url argument is ignored: a cookie replaces the stored one with the same domain,
            // path and name from any host. OkGo instead files cookies under the host of the url
            // that sent them.
            remove(db, cookie);
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
                ContentValues values = new ContentValues();
                values.put("domain", cookie.domain());
                values.put("path", cookie.path());
                values.put("name", cookie.name());
                values.put("value", cookie.value());
                values.put("expiresAt", cookie.expiresAt());
                values.put("persistent", cookie.persistent() ? 1 : 0);
                values.put("secure", cookie.secure() ? 1 : 0);
                values.put("httpOnly", cookie.httpOnly() ? 1 : 0);
                values.put("hostOnly", cookie.hostOnly() ? 1 : 0);
                db.insertWithOnConflict(DBHelper.TABLE_COOKIE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /** The unexpired cookies that match the url; expired ones are dropped. */
    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SQLiteDatabase db = null;
        for (Iterator<Cookie> it = new ArrayList<>(cookies).iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                if (db == null) {
                    db = helper.getWritableDatabase();
                }
                remove(db, cookie);
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private void remove(SQLiteDatabase db, Cookie cookie) {
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie stored = it.next();
            if (stored.name().equals(cookie.name()) && stored.domain().equals(cookie.domain()) && stored.path().equals(cookie.path())) {
                it.remove();
            }
        }
        db.delete(DBHelper.TABLE_COOKIE, "domain = ? AND path = ? AND name = ?", new String[]{cookie.domain(), cookie.path(), cookie.name()});
    }
}
