package com.MelneRel.pad.main.sales.model;

/**
 * Answer of a scan payment: the code to show, or the trade state.
 */
public class ScavengRespBean {

    /**
     * Text to show for the scan payment. It is null when the answer carries only a trade state.
     */
    private String codeUrl;
    private String orderNo;
    private int paymentType;
    /**
     * A double, unlike the minor-unit longs of the sale models, so convert it before comparing.
     */
    private double amount;
    /**
     * Trade state of the payment, read when no code is to be shown.
     */
    private String tradeState;

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public double getAmount() {
        return amount;
    }

    public String getTradeState() {
        return tradeState;
    }
}
