package com.MelneRel.pad.main.member.model;

/**
 * An SMS type that is sent automatically; "3" is the receipt after a sale.
 */
public class MemberSms {

    private String selectType;

    /**
     * Compare it as a string, such as "3"; it is not parsed.
     */
    public String getSelectType() {
        return selectType;
    }
}
