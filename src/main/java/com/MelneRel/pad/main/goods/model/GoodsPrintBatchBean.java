/*
 * Carries one server response page of batches; each entry's batch number, goodsKind value and
 * insert time are exposed only through getters, with no setters.
 */
package com.MelneRel.pad.main.goods.model;

import java.util.List;

/**
 * Page of stock-in batches for label printing.
 */
public class GoodsPrintBatchBean {

    /**
     * May be null or empty, so GoodsPrintBatchDialog checks both before copying.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String batchNo;
        private int goodsKind;
        private String insertTime;

        public String getBatchNo() {
            return batchNo;
        }

        public int getGoodsKind() {
            return goodsKind;
        }

        public String getInsertTime() {
            return insertTime;
        }
    }
}
