// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): installed apps.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isInstallApp(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the package's launcher activity; does nothing when it has none. */
    public static void launchApp(String packageName) {
        Intent intent = IntentUtils.getLaunchAppIntent(packageName);
        if (intent != null) {
            Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
