// Stands in for the Landi terminal SDK (eptapi): the contactless (RF) card reader.
package com.landicorp.android.eptapi.card;

public class RFDriver extends CpuCardDriver<RFDriver> {

    public RFDriver(String deviceName) {
        super(deviceName);
    }
}
