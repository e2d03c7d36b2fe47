/*
 * Holds the sales and return totals for one payment type, with its code and name. The values are
 * read-only doubles, unlike the long minor-unit amounts in the query responses.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * Sales and returns of one payment type.
 */
public class payModelBean extends BaseModel {

    private String payType;
    private String payTypeName;
    private double salesAmount;
    private double returnAmount;

    public String getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public double getSalesAmount() {
        return salesAmount;
    }

    public double getReturnAmount() {
        return returnAmount;
    }
}
