package com.MelneRel.pad.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the apps that the cashier works with (the payment app and the like).
 */
public class SyhaoUtils {

    public static boolean isAppInstallen(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package isn't installed; flag 0
            // asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
