package com.MelneRel.pad.main.member.model;

/**
 * A member's stored-value totals; expenses in minor units.
 */
public class StoreSummary {

    /**
     * A long in minor units; format it before display.
     */
    private long expenses;

    public long getExpenses() {
        return expenses;
    }
}
