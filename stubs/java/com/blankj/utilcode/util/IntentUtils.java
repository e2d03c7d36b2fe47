// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): intents.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** The package's launcher intent, or null when it has none. */
    public static Intent getLaunchAppIntent(String packageName) {
        return Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
