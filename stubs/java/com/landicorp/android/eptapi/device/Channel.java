// Stands in for the Landi terminal SDK (eptapi): the link to a serial device.
package com.landicorp.android.eptapi.device;

public enum Channel {
    WIRED, WIFI, BT
}
