/*
 * Carries a new member card number in Data, on top of what BaseResp holds; keeping it as a String
 * preserves leading zeros such as "0000005", which an int would reduce to 5.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.network.BaseResp;

/**
 * describe：新会员卡号
 */
public class MemberNewNoBean extends BaseResp {


    /**
     * IsSuccess : true
     * Data : 0000005
     * ErrorMessage : OK
     */

    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
