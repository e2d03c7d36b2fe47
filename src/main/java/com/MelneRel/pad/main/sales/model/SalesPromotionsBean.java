package com.MelneRel.pad.main.sales.model;

import java.util.List;

/**
 * Discounts offered for a sale.
 */
public class SalesPromotionsBean {

    /**
     * Boxed Doubles: an entry can be null, and each is unboxed when used in arithmetic.
     */
    private List<Double> preSetDiscounts;

    public List<Double> getPreSetDiscounts() {
        return preSetDiscounts;
    }
}
