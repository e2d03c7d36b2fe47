// Stands in for the Landi terminal SDK (eptapi): an int output parameter.
package com.landicorp.android.eptapi.utils;

public class IntegerBuffer {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
