/*
 * Holds two Long numbers and a String with plain accessors; the numbers are boxed, so they stay
 * null until set, and unboxing an unset one into a long throws NullPointerException.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class Round extends BaseModel {
    private Long amounts;
    private Long rounds;
    private String tailer;

    public Long getAmounts() {
        return amounts;
    }

    public void setAmounts(Long amounts) {
        this.amounts = amounts;
    }

    public Long getRounds() {
        return rounds;
    }

    public void setRounds(Long rounds) {
        this.rounds = rounds;
    }

    public String getTailer() {
        return tailer;
    }

    public void setTailer(String tailer) {
        this.tailer = tailer;
    }
}
