/*
 * Holds three strings set through setters; with no getters, the fields can be read only through
 * reflection, as a JSON serializer reads them.
 */
package com.MelneRel.pad.main.login.model;

/**
 * Device report: maker, model and serial number.
 */
public class EquipmentBean {

    private String channel;
    private String deviceType;
    private String sn;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
