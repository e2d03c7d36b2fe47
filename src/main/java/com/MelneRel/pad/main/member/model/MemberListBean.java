/*
 * Wraps a list of MemberDetailBean items with two counts. Neither count is computed from the list:
 * both are set on their own, so they can differ from memberItems.size(), and the list stays null
 * until it is set.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

/**
 * describe：会员列表
 */
public class MemberListBean extends BaseModel {

    private int             memberTotalCount;
    private int             memberCurrentCount;
    private List<MemberDetailBean> memberItems;
    public int getMemberTotalCount() {
        return memberTotalCount;
    }

    public void setMemberTotalCount(int memberTotalCount) {
        this.memberTotalCount = memberTotalCount;
    }

    public int getMemberCurrentCount() {
        return memberCurrentCount;
    }

    public void setMemberCurrentCount(int memberCurrentCount) {
        this.memberCurrentCount = memberCurrentCount;
    }

    public List<MemberDetailBean> getMemberItems() {
        return memberItems;
    }

    public void setMemberItems(List<MemberDetailBean> memberItems) {
        this.memberItems = memberItems;
    }
}
