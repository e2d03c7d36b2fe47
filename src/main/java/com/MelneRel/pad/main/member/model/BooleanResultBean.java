package com.MelneRel.pad.main.member.model;

/**
 * Answer of a recharge: success tells whether it was booked.
 */
public class BooleanResultBean {

    private boolean success;

    /**
     * Defaults to false, so a missing field reads as not booked.
     */
    public boolean isSuccess() {
        return success;
    }
}
