/*
 * Holds retail and member sale counts and average amounts as four plain double values with getters
 * and setters.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;

public class UnitPriceBean extends BaseModel {

    /**
     * retailSaleCount : 零售销售笔数
     * retailAvgAmount : 零售平均单价
     * memberSaleCount : 会员销售笔数
     * memberAvgAmount : 会员平均单价
     */

    double retailSaleCount;
    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly without the setters. The counts are doubles, so a count of 3 reads back as 3.0.
     */
    double retailAvgAmount;
    double memberSaleCount;
    double memberAvgAmount;

    public double getRetailSaleCount() {
        return retailSaleCount;
    }

    public void setRetailSaleCount(double retailSaleCount) {
        this.retailSaleCount = retailSaleCount;
    }

    public double getRetailAvgAmount() {
        return retailAvgAmount;
    }

    public void setRetailAvgAmount(double retailAvgAmount) {
        this.retailAvgAmount = retailAvgAmount;
    }

    public double getMemberSaleCount() {
        return memberSaleCount;
    }

    public void setMemberSaleCount(double memberSaleCount) {
        this.memberSaleCount = memberSaleCount;
    }

    public double getMemberAvgAmount() {
        return memberAvgAmount;
    }

    public void setMemberAvgAmount(double memberAvgAmount) {
        this.memberAvgAmount = memberAvgAmount;
    }
}
