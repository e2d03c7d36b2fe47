/*
 * Holds sales totals for a report: a quantity sum plus sums of sales, profit, cost, refunds and
 * refund profit, each a plain stored value.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * 销售汇报
 */

public class QueryReport extends BaseModel {

    private int quantitySum;
    /**
     * The sums are boxed Long and stay null until set, unlike the int quantitySum, which starts at
     * 0. Unboxing a null one into a long throws NullPointerException, so check each before
     * arithmetic.
     */
    private Long salesSum;
    private Long profitSum;
    private Long costSum;
    private Long refundSum;
    private Long refundProfitSum;

    public int getQuantitySum() {
        return quantitySum;
    }

    public void setQuantitySum(int quantitySum) {
        this.quantitySum = quantitySum;
    }

    public Long getSalesSum() {
        return salesSum;
    }

    public void setSalesSum(Long salesSum) {
        this.salesSum = salesSum;
    }

    public Long getProfitSum() {
        return profitSum;
    }

    public void setProfitSum(Long profitSum) {
        this.profitSum = profitSum;
    }

    public Long getCostSum() {
        return costSum;
    }

    public void setCostSum(Long costSum) {
        this.costSum = costSum;
    }

    public Long getRefundSum() {
        return refundSum;
    }

    public void setRefundSum(Long refundSum) {
        this.refundSum = refundSum;
    }

    public Long getRefundProfitSum() {
        return refundProfitSum;
    }

    public void setRefundProfitSum(Long refundProfitSum) {
        this.refundProfitSum = refundProfitSum;
    }
}
