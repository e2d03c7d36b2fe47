/*
 * Request body naming a member and the cart lines, each an item id and SKU id, to be priced; it is
 * built through setters and has no getters here.
 */
package com.MelneRel.pad.main.sales.model;

import java.util.List;

/**
 * Cart lines whose member price is asked for.
 */
public class RefreshGoodsPost {

    private String memberId;
    private List<ItemsBean> items;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private int itemId;
        private int skuId;

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }
    }
}
