// Stands in for the Landi terminal SDK (eptapi): failure of a request to the terminal's device service.
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
