// Stands in for the Landi terminal SDK (eptapi): strings as the GBK bytes the device service reads.
package com.landicorp.android.eptapi.utils;

import java.nio.charset.Charset;

public final class StringUtil {

    private StringUtil() {
    }

    public static byte[] getGBK(String value) {
        return value == null ? null : value.getBytes(Charset.forName("GBK"));
    }
}
