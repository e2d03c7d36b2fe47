package com.MelneRel.pad.main.sales.model;

/**
 * Answer to the member password check: stat 1 passes and pinauth goes with the order.
 */
public class VerfpwApiResp {

    /**
     * An unset stat is 0, which does not pass; only 1 passes.
     */
    private int stat;
    private String pinauth;
    private String msg;

    public int getStat() {
        return stat;
    }

    public String getPinauth() {
        return pinauth;
    }

    public String getMsg() {
        return msg;
    }
}
