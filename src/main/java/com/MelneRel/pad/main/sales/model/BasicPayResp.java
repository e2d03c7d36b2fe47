package com.MelneRel.pad.main.sales.model;

/**
 * Answer to a payment: tradeState SUCCESS, FAILED or UNDETERMINED.
 */
public class BasicPayResp {

    /**
     * These have no setters; the values are only read from an instance that was filled elsewhere.
     */
    private String tradeState;
    private String message;
    private String orderNo;

    public String getTradeState() {
        return tradeState;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
