package com.MelneRel.pad.main.sales.model;

/**
 * A goods category of the cashier's list; id 0 stands for all goods.
 */
public class SalesCategoryBean {

    private int id;
    private String name;

    /**
     * Both values are fixed here; there are no setters. Use id 0 only for the all-goods entry.
     */
    public SalesCategoryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
