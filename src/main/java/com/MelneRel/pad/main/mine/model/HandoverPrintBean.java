/*
 * Mutable holder of the strings a handover receipt prints: the employee name, the shift start and
 * end, a time value, and the sale, refund and store figures, each with a plain getter and setter.
 */
package com.MelneRel.pad.main.mine.model;

/**
 * Texts of a shift handover receipt.
 */
public class HandoverPrintBean {

    /**
     * Every field is a String and no setter converts or checks anything, so amounts and times must
     * be formatted before they are set and are printed as given.
     */
    private String employeeName;
    private String onlineTime;
    private String offlineTime;
    private String time;
    private String sale;
    private String refund;
    private String store;

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
