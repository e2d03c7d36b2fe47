/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize adds the
 * recursive byte counts of both folders and formats the sum in binary units. clearAllCache walks
 * each folder depth-first, emptying every subfolder before deleting it, and keeps the two cache
 * folders themselves.
 */
package com.MelneRel.pad.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class CacheUtil {

    /** The size of both cache folders, e.g. "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when shared storage is not available; getFolderSize
        // counts null as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder or on an I/O error, so such a folder
        // counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a folder that is not empty.
            deleteContents(child);
            child.delete();
        }
    }

    private static String getFormatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        BigDecimal size = new BigDecimal(bytes);
        int unit = 0;
        // Divides by 1024 to two decimals per step and stops at GB. E.g. 1310720 bytes gives
        // 1280.00 KB, then 1.25 MB, shown as "1.25MB".
        while (size.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            size = size.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
            unit++;
        }
        return size.stripTrailingZeros().toPlainString() + units[unit];
    }
}
