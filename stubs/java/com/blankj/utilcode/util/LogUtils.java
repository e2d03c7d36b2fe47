// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): logging to android.util.Log.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    /**
     * Logs the joined text straight to android.util.Log, without AndroidUtilCode's log switch or
     * header lines.
     */
    public static void i(String tag, Object... contents) {
        Log.i(tag, join(contents));
    }

    public static void e(String tag, Object... contents) {
        Log.e(tag, join(contents));
    }

    private static String join(Object[] contents) {
        return contents == null ? "null" : TextUtils.join(" ", contents);
    }
}
