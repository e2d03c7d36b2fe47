// Stands in for the Landi terminal SDK (eptapi): reads Android system properties.
package com.landicorp.android.eptapi.service;

import android.os.SystemProperties;

public final class SystemPropertiesManager {

    private SystemPropertiesManager() {
    }

    public static String getProperty(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }
}
