// Stands in for the Landi terminal SDK (eptapi): names request codes for the log.
package com.landicorp.android.eptapi.service;

public final class RequestCode {

    private RequestCode() {
    }

    public static String getDescription(int requestCode) {
        return "request 0x" + Integer.toHexString(requestCode).toUpperCase();
    }
}
