package com.MelneRel.pad.main.member.model;

/**
 * Member who can be named as the introducer of a new member.
 */
public class IntroducerBean {

    private String memberId;
    private String memberName;
    private String phone;

    /**
     * All three fields are only read; nothing in this class sets them.
     */
    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPhone() {
        return phone;
    }
}
