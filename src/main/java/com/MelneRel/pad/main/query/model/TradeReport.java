package com.MelneRel.pad.main.query.model;

import java.util.List;

/**
 * Takings of a period per payment type; inAmount in minor units.
 */
public class TradeReport {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int payType;
        /**
         * This is a long in minor units, unlike the double amounts in payModelBean.
         */
        private long inAmount;

        public int getPayType() {
            return payType;
        }

        public long getInAmount() {
            return inAmount;
        }
    }
}
