// Stands in for the Landi terminal SDK (eptapi): the contact (inserted) card reader.
package com.landicorp.android.eptapi.card;

public class InsertDriver extends CpuCardDriver<InsertDriver> {

    public InsertDriver(String deviceName) {
        super(deviceName);
    }
}
