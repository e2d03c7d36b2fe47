package com.MelneRel.pad.main.sales.model;

import java.util.List;

/**
 * Page of goods for the cashier.
 */
public class SalesGoodsResp {

    /**
     * There is no setter or default, so items is null unless something fills it.
     */
    private List<SalesGoods> items;

    public List<SalesGoods> getItems() {
        return items;
    }
}
