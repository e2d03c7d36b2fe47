/*
 * Reads and writes string key/value rows in a settings content provider, using key and value
 * columns. Every call goes through the one ContentResolver taken from the first Context. query and
 * put first check that the provider can be acquired and otherwise return null or 0. Writes are
 * skipped when the value equals the one this instance last wrote for that key, tracked in
 * mRecords. register and unregister let clients, such as the hid_mode observer, watch the whole
 * preferences URI.
 */
package com.alipay.iot.iohub;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class IoTSettings {

    /**
     * Marker for hid mode strings on setHidMode's parameter; it has no members and is not kept at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HidMode {

    }

    public static final String SERIAL_HID = "serial";
    public static final String USB_HID = "usb";
    public static final String BLE_HID = "bluetooth";
    public static final String BOX_HID = "usbbox";
    public static final String HQ_HID = "hqoti";

    private static final String TAG = IoTSettings.class.getSimpleName();

    private static final String IOT_SETTINGS_PACKAGE = "com.alipay.iot.settings";
    private static final Uri IOT_SETTINGS_URI =
            Uri.parse("content://com.alipay.iot.settings.SettingsProvider/preferences");
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    private static IoTSettings sInstance;
    private ContentResolver mContentResolver;
    /**
     * Holds only values this instance wrote, not values read from or changed in the provider by
     * others.
     */
    private HashMap<String, String> mRecords = new HashMap<String, String>();

    public static IoTSettings getInstance(Context context) {
        if (sInstance == null) {
            synchronized (IoTSettings.class) {
                if (sInstance == null) {
                    sInstance = new IoTSettings(context);
                }
            }
        }
        return sInstance;
    }

    private IoTSettings(Context context) {
        mContentResolver = context.getContentResolver();
        // Grants the settings package write access to the preferences URI on behalf of this app.
        context.grantUriPermission(IOT_SETTINGS_PACKAGE, IOT_SETTINGS_URI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public void register(ContentObserver mContentObserver) {
        // notifyForDescendants is true, so changes to child URIs under preferences also reach the
        // observer.
        mContentResolver.registerContentObserver(IOT_SETTINGS_URI, true, mContentObserver);
    }

    public void unregister(ContentObserver contentObserver) {
        mContentResolver.unregisterContentObserver(contentObserver);
    }

    public String getHidMode() {
        return query("hid_mode");
    }

    public boolean isBleKeyboardEnabled() {
        String temp = query("ble_keyboard_enabled");
        // parseBoolean gives false for null or any text other than "true" (ignoring case), so a
        // missing provider or key reads as disabled.
        return Boolean.parseBoolean(temp);
    }

    public int setBarCodePrefix(String barcodePrefix) {
        return put("barcode_prefix", barcodePrefix);
    }

    public int setBarCodePostfix(String enterMode) {
        return put("enter_mode", enterMode);
    }

    public int setHidInterval(int msecond) {
        // The interval is stored as text, e.g. 50 becomes "50".
        return put("interval", String.valueOf(msecond));
    }

    public int setHidMode(@HidMode String hidMode) {
        return put("hid_mode", hidMode);
    }

    /**
     * Passes the key as the only selection argument with a null selection and returns the value
     * column of the first row, or null when the provider is unavailable or the cursor is null or
     * empty; the cursor is closed on both paths.
     */
    public String query(@NonNull String key) {
        if (isContentProviderAvailable()) {
            String[] projections = new String[]{COLUMN_KEY, COLUMN_VALUE};
            String[] selectionArgs = new String[]{key};
            Cursor cursor = mContentResolver.query(IOT_SETTINGS_URI, projections, null, selectionArgs, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                    cursor.close();
                    return value;
                }
                cursor.close();
            }
        }
        return null;
    }

    private boolean isContentProviderAvailable() {
        // Acquiring and releasing a client at once only tests that the provider exists; the test
        // is repeated on every query and put.
        ContentProviderClient contentProviderClient = mContentResolver.acquireContentProviderClient(IOT_SETTINGS_URI);
        if (contentProviderClient != null) {
            contentProviderClient.release();
            return true;
        }
        Log.d(TAG, "IOT_SETTINGS provider unavailable");
        return false;
    }

    private int put(@NonNull String key, @NonNull String value) {
        if (isContentProviderAvailable()) {
            // The lock makes compare, update and cache write one step for concurrent puts on this
            // instance.
            synchronized (this) {
                String tmp = mRecords.get(key);
                // 只有value值不相等时, 才执行修改操作
                if (!TextUtils.equals(value, tmp)) {
                    Log.d(TAG, "put: " + key + "/" + value);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(COLUMN_KEY, key);
                    contentValues.put(COLUMN_VALUE, value);
                    int count = mContentResolver.update(IOT_SETTINGS_URI, contentValues, null, null);
                    // The cache is written only after update returns, so an update that throws
                    // leaves the old cached value and a later put with the same value is sent
                    // again.
                    if (count >= 0) {
                        mRecords.put(key, value);
                    }
                    // Returns the update count; 0 is also returned for an unchanged value and for
                    // an unavailable provider.
                    return count;
                } else {
                    Log.d(TAG, "value of " + key + " not changed, ignore");
                    return 0;
                }
            }
        }
        return 0;
    }
}
