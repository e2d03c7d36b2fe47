package com.MelneRel.pad.networkapi;

import java.io.Serializable;

/**
 * Envelope of the newer answers: code 0 is success, message tells the reason, data holds the
 * payload.
 */
public class ApiResp<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        // A code missing from the answer stays 0 and reads as success.
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
