/*
 * Holds a cart as a list of BuyCartGoodsBean lines; the list reference is stored as given, and it
 * stays null when the no-argument constructor is used.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

/**
 * 购物车实体
 */

public class BuyCartBean extends BaseModel {

    private List<BuyCartGoodsBean> items;

    public BuyCartBean() {
    }

    public BuyCartBean(List<BuyCartGoodsBean> items) {
        this.items = items;
    }

    public List<BuyCartGoodsBean> getItems() {
        return items;
    }

    public void setItems(List<BuyCartGoodsBean> items) {
        this.items = items;
    }
}
