package com.MelneRel.pad.main.sales.model;

/**
 * Answer to booking a sale.
 */
public class SalesRecordResp {

    /**
     * There is no setter; orderNo holds only what something writes into the field.
     */
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
