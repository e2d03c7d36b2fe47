/*
 * Holds an account's review state: a numeric state code with its display name, a remark, a
 * merchant number and the last change time, each behind a plain getter and setter.
 */
package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.base.BaseModel;

public class ScanPayStatesBean extends BaseModel {
    /**创建者ID*/
    private int accountId;
    /**上次修改时间*/
    private String lastOperateTime;
    /***
     * 状态类型:0-初始状态-待提交资料 1-待审核 2-待补充资料 5-审核通过-待开通 10-审核失败 20-已激活
     * */
    private int stateType;
    /**状态类型名称*/
    private String stateTypeName;
    /**描述*/
    private String lastRemark;
    /**商户号*/
    private String merchantNumber;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns the raw code; values outside the listed 0, 1, 2, 5, 10 and 20 are stored and
     * returned unchanged.
     */
    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public String getStateTypeName() {
        return stateTypeName;
    }

    /**
     * Stored independently of stateType, so setting one does not update the other.
     */
    public void setStateTypeName(String stateTypeName) {
        this.stateTypeName = stateTypeName;
    }

    public String getLastRemark() {
        return lastRemark;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public String getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastOperateTime(String lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }
}
