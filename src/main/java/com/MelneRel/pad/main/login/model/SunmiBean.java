package com.MelneRel.pad.main.login.model;

/**
 * Partner store registration answer: code 0 is success.
 */
public class SunmiBean {

    /**
     * A primitive int, so a missing code reads as 0, the success value.
     */
    public int code;
    private String store_code;

    public String getStore_code() {
        return store_code;
    }
}
