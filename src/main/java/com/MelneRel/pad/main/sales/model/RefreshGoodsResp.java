/*
 * Response carrying a long dctprice for each item id and SKU id pair; the class has no setters, so
 * its values are filled in without going through its own methods.
 */
package com.MelneRel.pad.main.sales.model;

import java.util.List;

/**
 * Member prices of cart lines, in minor units.
 */
public class RefreshGoodsResp {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int itemId;
        private int skuId;
        private long dctprice;

        public int getItemId() {
            return itemId;
        }

        public int getSkuId() {
            return skuId;
        }

        public long getDctprice() {
            return dctprice;
        }
    }
}
