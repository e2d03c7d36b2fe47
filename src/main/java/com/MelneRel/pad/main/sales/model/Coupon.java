/*
 * Carries one coupon: its id, name, rule id, coupon number, rule type, the consume amount and
 * coupon amount, an expiry time, restrict and tailer strings, and a selection flag. Every member
 * is a plain get/set pair; no method compares amounts, parses the expiry or applies the rule type,
 * so whoever uses a coupon must check eligibility.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class Coupon extends BaseModel {

    private String id;
    private String couponName;
    private String couponRuleId;
    private String couponNo;
    private String ruleType;
    /**
     * Boxed Long, so it is null when never set, and unboxing it then throws NullPointerException;
     * couponAmount below behaves the same way.
     */
    private Long consumeAmount;
    private Long couponAmount;
    /**
     * Kept as raw text; nothing here parses it or compares it with the current time.
     */
    private String expireTime;
    private String restrict;
    private String tailer;

    /**
     * Unlike the other fields, it is primitive and starts false; setSelected is the only method
     * that changes it.
     */
    private boolean isSelected;
    public Coupon() {    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public Long getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(Long consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public Long getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Long couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public String getTailer() {
        return tailer;
    }

    public void setTailer(String tailer) {
        this.tailer = tailer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


}
