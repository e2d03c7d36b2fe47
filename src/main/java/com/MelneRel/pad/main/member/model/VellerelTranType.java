/*
 * Stores six strings for one transaction type (showName, transName, transType, erpCode, isShow and
 * subScreenCls) with no validation. The no-argument constructor leaves all six null.
 */
package com.MelneRel.pad.main.member.model;

public class VellerelTranType {
    private String showName;
    private String transName;
    private String transType;
    /**
     * Kept as a String, not a boolean, so callers compare text; two getter and setter pairs read
     * and write it.
     */
    private String isShow;
    private String erpCode;
    private String subScreenCls;

    public VellerelTranType() {
    }

    /**
     * Argument order differs from field order, with erpCode before isShow, so swapping those
     * string arguments at a call site silently mixes the values.
     */
    public VellerelTranType(String showName, String transName, String transType, String erpCode, String isShow, String subScreenCls) {
        this.showName = showName;
        this.transName = transName;
        this.transType = transType;
        this.erpCode = erpCode;
        this.isShow = isShow;
        this.subScreenCls = subScreenCls;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    /**
     * Returns the same value as getIsShow, and setShow writes the same field as setIsShow; the
     * result is the String, not a boolean.
     */
    public String isShow() {
        return isShow;
    }

    public void setShow(String show) {
        isShow = show;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getSubScreenCls() {
        return subScreenCls;
    }

    public void setSubScreenCls(String subScreenCls) {
        this.subScreenCls = subScreenCls;
    }
}
