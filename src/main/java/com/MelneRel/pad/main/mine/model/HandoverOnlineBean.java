package com.MelneRel.pad.main.mine.model;

/**
 * Answer to going on shift: data tells whether it started.
 */
public class HandoverOnlineBean {

    /**
     * Defaults to false, so a missing value reads as not started.
     */
    private boolean data;
    private String message;

    public boolean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
