/*
 * Holds a list of BuyCartGoodsBean cart lines in a public field that also has accessors; the list
 * starts null.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class PersionModel extends BaseModel {
    public List<BuyCartGoodsBean> buyCartList;

    public List<BuyCartGoodsBean> getBuyCartList() {
        return buyCartList;
    }

    public void setBuyCartList(List<BuyCartGoodsBean> buyCartList) {
        this.buyCartList = buyCartList;
    }
}
