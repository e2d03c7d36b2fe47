/*
 * Wraps one page of sales read back from a query. Each ItemsBeanX is an order with its goods
 * lines, shipping state, paid and received amounts and pay type.
 */
package com.MelneRel.pad.main.query.model;

import java.util.List;

/**
 * Page of sales; money in minor units.
 */
public class QueryListResp {

    private List<ItemsBeanX> items;

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public static class ItemsBeanX {

        private String orderNo;
        private String saleTime;
        private List<ItemsBean> items;
        /**
         * shipState is a numeric code and shipStateDesc is its display text; nothing here keeps
         * the two in step.
         */
        private int shipState;
        private String shipStateDesc;
        private long payments;
        private int payType;
        private long receives;
        private boolean moreDay;

        public String getOrderNo() {
            return orderNo;
        }

        public String getSaleTime() {
            return saleTime;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getShipState() {
            return shipState;
        }

        public String getShipStateDesc() {
            return shipStateDesc;
        }

        public long getPayments() {
            return payments;
        }

        public int getPayType() {
            return payType;
        }

        public long getReceives() {
            return receives;
        }

        public boolean isMoreDay() {
            return moreDay;
        }

        /**
         * moreDay is the only field with a setter, so it is the one value a caller can change
         * after the response is read.
         */
        public void setMoreDay(boolean moreDay) {
            this.moreDay = moreDay;
        }

        public static class ItemsBean {

            private String display;
            /**
             * Quantity is a double, so fractional amounts such as 0.5 of a goods can be held.
             */
            private double quantity;

            public String getDisplay() {
                return display;
            }

            public double getQuantity() {
                return quantity;
            }
        }
    }
}
