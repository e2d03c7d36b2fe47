package com.MelneRel.pad.main.login.model;

/**
 * Registration gate answer: stat "0000" is success, desc tells why not.
 */
public class SmsCodeResp {

    private String stat;
    private String desc;

    /**
     * stat is text, so compare it with equals. It may be null.
     */
    public String getStat() {
        return stat;
    }

    public String getDesc() {
        return desc;
    }
}
