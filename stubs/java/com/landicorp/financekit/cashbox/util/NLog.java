// Stands in for the Landi cash-box kit's log helper, written to android.util.Log.
package com.landicorp.financekit.cashbox.util;

import android.util.Log;

public final class NLog {

    private NLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
