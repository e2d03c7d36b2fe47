/*
 * Holds the fields of one payment request: the payment method, the amount, a subject line, an
 * order number, an authorization code and a source code. PaySource selects which kind of payment
 * is meant, and the meaning of OrderNo and Subject depends on it, as the field comments describe.
 * The class only stores these values and does not check that they agree.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * describe：支付
 */

public class PaymentBean extends BaseModel {
    private String     PaymentType;  //支付宝、微信、银联、现金
    /**
     * A double, so amounts in fractions of a unit carry binary rounding; format it before display
     * or comparison.
     */
    private double     Amount;       //总价
    private String     Subject;      //标题    收款（收款是单号） 支付（xxxx门店）
    private String     OrderNo;      //单号  ：开单单号  收款时（reciveid）  支付时（必须为0）
    private String     AuthCode;     //授权码
    /**
     * Starts at 0, so a bean whose setPaySource is never called is treated as the first case
     * listed in this comment.
     */
    private int        PaySource = 0;    //来源  开单支付  PaySource = 0   收款支付  PaySource = 2   支付  PaySource =1

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public int getPaySource() {
        return PaySource;
    }

    public void setPaySource(int paySource) {
        PaySource = paySource;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }
}
