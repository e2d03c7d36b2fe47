// Stands in for the Landi terminal SDK (eptapi): a CPU card reader named by its device.
package com.landicorp.android.eptapi.card;

public abstract class CpuCardDriver<T> {

    private final String deviceName;

    protected CpuCardDriver(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
