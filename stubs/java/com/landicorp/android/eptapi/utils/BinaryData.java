// Stands in for the Landi terminal SDK (eptapi): data that travels to and from the device service
// in its binary form, kept here as the bytes themselves.
package com.landicorp.android.eptapi.utils;

public abstract class BinaryData {

    private byte[] binary = new byte[0];

    public void fromBinary(byte[] data) {
        binary = data.clone();
    }

    public byte[] toBinary() {
        return binary.clone();
    }
}
