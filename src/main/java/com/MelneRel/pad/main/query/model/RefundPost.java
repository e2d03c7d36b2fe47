package com.MelneRel.pad.main.query.model;

import java.util.List;

/**
 * Refund of a sale: the lines and quantities given back, the pay type the money goes back by, and a remark.
 */
public class RefundPost {

    private String orderNo;
    private List<ItemsBean> items;
    /**
     * The pay type is a String here, unlike the int in QueryListResp and TradeReport.
     */
    private String payType;
    private String remark;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class ItemsBean {

        private long itemId;
        private long skuId;
        /**
         * Returned quantities are doubles, matching the fractional quantities on a sale line.
         */
        private double quantity;

        /**
         * The constructor is the only way to set an item's fields; there are no setters.
         */
        public ItemsBean(long itemId, long skuId, double quantity) {
            this.itemId = itemId;
            this.skuId = skuId;
            this.quantity = quantity;
        }
    }
}
