package com.MelneRel.pad.main.mine.model;

/**
 * Answer to going off shift: data is the time it ended.
 */
public class HandoverOfflineBean {

    /**
     * Stays null unless the response carries the end time.
     */
    private String data;
    private String message;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
