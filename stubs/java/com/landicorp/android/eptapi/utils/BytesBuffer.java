// Stands in for the Landi terminal SDK (eptapi): a byte-array output parameter.
package com.landicorp.android.eptapi.utils;

public class BytesBuffer {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
