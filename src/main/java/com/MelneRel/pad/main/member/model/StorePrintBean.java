package com.MelneRel.pad.main.member.model;

/**
<<<<<<< HEAD
 * Texts of a stored-value recharge receipt.
 */
public class StorePrintBean {

    private String memberName;
    private String memberNo;
    private String moneyOrigin;
    private String add;
    private String income;
    private String money;
    private String payment;
    private String operator;
    private String remark;
=======
 * The texts of a stored-value top-up receipt (StringFormatUtils.printStore).
 */
public class StorePrintBean {
    private String memberName;
    private String memberNo;
    private String operator;
    private String add;
    private String income;
    private String moneyOrigin;
    private String money;
    private String remark;
    private String payment;
>>>>>>> issue10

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

<<<<<<< HEAD
    public String getMoneyOrigin() {
        return moneyOrigin;
    }

    public void setMoneyOrigin(String moneyOrigin) {
        this.moneyOrigin = moneyOrigin;
=======
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
>>>>>>> issue10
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

<<<<<<< HEAD
=======
    public String getMoneyOrigin() {
        return moneyOrigin;
    }

    public void setMoneyOrigin(String moneyOrigin) {
        this.moneyOrigin = moneyOrigin;
    }

>>>>>>> issue10
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

<<<<<<< HEAD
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

=======
>>>>>>> issue10
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
<<<<<<< HEAD
=======

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
>>>>>>> issue10
}
