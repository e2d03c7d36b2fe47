package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Carries renewal prices, an order count, days left and version names in public fields that also
 * have getters and setters, so both paths reach the same values.
 */
public class OnMallVersionBean extends BaseModel {
    /**
     * 购买的时长
     * */
    public int duration ;
    /**
     * 续费之前版本名称
     * */
    public String beforeVersion;
    /**
     * 销售单数量
     * */
    public int saasOrderCount;
    /**
     * 显示续费按钮标志
     * */
    public boolean visible;
    /**
     * 原价
     * */
    public double originalAmount;
    /**
     * 续费价格
     * */
    public double renewAmount;
    /**
     * 折扣
     * */
    public double discount;
    /**
     * These fields carry no descriptions. agentId is an int while busId and version are Strings,
     * so the ids here are not all of one type.
     */
    public  int agentId;
    public  String version;
    public String busId;
    /**
     * A plain int with no bound enforced; zero or a negative number is stored and returned
     * unchanged.
     */
    public  int leftDays;
    public String versionName;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBeforeVersion() {
        return beforeVersion;
    }

    public void setBeforeVersion(String beforeVersion) {
        this.beforeVersion = beforeVersion;
    }

    public int getSaasOrderCount() {
        return saasOrderCount;
    }

    public void setSaasOrderCount(int saasOrderCount) {
        this.saasOrderCount = saasOrderCount;
    }

    /**
     * Reads a public field that callers can also assign directly, so setVisible is not the only
     * way it changes.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(double originalAmount) {
        this.originalAmount = originalAmount;
    }

    /**
     * Returned as stored: nothing here derives it from originalAmount and discount, so the three
     * can disagree unless whoever sets them keeps them in step.
     */
    public double getRenewAmount() {
        return renewAmount;
    }

    public void setRenewAmount(double renewAmount) {
        this.renewAmount = renewAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
