package com.MelneRel.pad.main.login.model;

/**
 * Answer whose data is a yes/no flag.
 */
public class ResponSuccess {

    /**
     * Primitive, so a missing value reads as false, never null.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }
}
