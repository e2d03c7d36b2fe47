/*
 * Receipt texts held as plain strings with one getter and one setter each; nothing is computed or
 * checked, so the getters return exactly what was set.
 */
package com.MelneRel.pad.main.member.model;

/**
 * Texts of a stored-value recharge receipt.
 */
public class StorePrintBean {

    private String memberName;
    private String memberNo;
    /**
     * Amounts are strings rather than numbers, so this class does no formatting or rounding; any
     * of that happens before the setters are called.
     */
    private String moneyOrigin;
    private String add;
    private String income;
    private String money;
    private String payment;
    private String operator;
    private String remark;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMoneyOrigin() {
        return moneyOrigin;
    }

    public void setMoneyOrigin(String moneyOrigin) {
        this.moneyOrigin = moneyOrigin;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
