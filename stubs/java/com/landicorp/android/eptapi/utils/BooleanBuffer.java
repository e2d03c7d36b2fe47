// Stands in for the Landi terminal SDK (eptapi): a boolean output parameter.
package com.landicorp.android.eptapi.utils;

public class BooleanBuffer {

    private boolean data;

    public void setData(boolean data) {
        this.data = data;
    }
}
