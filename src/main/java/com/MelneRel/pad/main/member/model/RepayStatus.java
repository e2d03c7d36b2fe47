/*
 * Holds a repayment summary of a total amount and a count. amounts is a boxed Long, so it is null
 * until set, and unboxing it into a long before it is set throws a NullPointerException, while
 * count is a primitive that defaults to 0.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * describe：还款状态
 */
public class RepayStatus extends BaseModel {
    private Long amounts;
    private int  count;

    public Long getAmounts() {
        return amounts;
    }

    public void setAmounts(Long amounts) {
        this.amounts = amounts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
