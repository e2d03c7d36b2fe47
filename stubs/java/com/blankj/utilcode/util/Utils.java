// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): the application context that the other utils use.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        if (sApplication == null) {
            // The library throws NullPointerException instead.
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return sApplication;
    }
}
