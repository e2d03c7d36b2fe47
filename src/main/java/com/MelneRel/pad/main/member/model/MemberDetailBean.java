/*
 * A plain data holder for one member's full profile, with get/set pairs for every field plus two
 * constructors. Identity is defined by memberId alone: equals and hashCode ignore every other
 * field, so lists and hash-based collections treat two beans with the same memberId as the same
 * member even when their balances, names or flags differ. Because memberId is mutable through its
 * setter, a bean placed in a hash-based set or used as a map key must not have its memberId
 * changed while it is stored there, or later lookups will miss it.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

/**
 * describe：会员详情
 */

public class MemberDetailBean extends BaseModel {

    /**
     * Selection flag read through isDeleted and written through setDeleted; it takes no part in
     * equals or hashCode, so toggling it never changes how the bean matches in a list or set.
     */
    private boolean isDeleted;                //是否被选中
    private String  memberId;                 //会员内部id
    private String  memberNo;                 //会员卡号
    private String  memberName;               //会员昵称
    private double  memberSalesMoney;         //销售总金额
    private double  memberBalance;            //会员余额
    private int     memberIntegral;           //会员积分
    private double  memberDebt;               //会员欠款
    private int     memberTimeCardCount;      //次卡数
    private String  memberPhone;              //手机号码
    private int     memberSex;                //性别 0 男 1 女 2 未知

    /**
     * Holds the birthday as a single string, separate from memberbdYear, memberbdMonth and
     * memberbdDay below; no setter keeps the two forms in step, so whoever fills one must fill the
     * other to keep them consistent.
     */
    private String  memberBrith;              //生日

    private String  memberAddress;            //常用地址
    private String  memberRemark;             //备注
    private String  memberQQ;                 //QQ
    private String  memberOtherPhone;         //其他手机号
    private String  memberWeChat;             //微信
    private String  memberEmail;              //电子邮箱
    private int     memberRankId;             //会员等级id
    private String  memberRankName;           //会员等级名称
    private int     memberGroupId;            //会员分组id
    private String  memberGroupName;          //会员分组名称
    private String  memberLastBuyDate;        //最后购买日期
    private String  memberPortrait;           //头像
    private int     memberAge;                //年龄
    private int     accID;                   //会员充值账户id
    private boolean memberIsThisStore;       //会员是否对应当前门店
    /**
     * The getter returns this same list object, not a copy, so changes a caller makes to it are
     * seen by the bean.
     */
    private List<String> memberFunctionIcons;  //按钮
    private String memberOriginShopName;//原门店名称
    /**
     * Both this count and memberSalesTimes are held as double rather than int, so callers showing
     * them as whole numbers must convert.
     */
    private double memberSalesNum;          //消费次数
    private double memberSalesTimes;        //消费单数
    private double memberTotalIntegral;     //累计积分
    private int memberLastBuyDay;           //最后一次消费日期
    private int memberIsLunar;              //生日阴历标志
    /**
     * Together with memberbdMonth and memberbdDay this is a numeric form of the birthday, read
     * alongside memberIsLunar; all three default to 0 until set.
     */
    private int memberbdYear;               //生日年
    private int memberbdMonth;              //生日月份
    private int memberbdDay;                //生日天

    /**
     * Stored as a String, not a boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    private String memberIsNeedPwd;         //该会员是否需要密码消费
    private String memberFrom;              //从哪个页面跳转

    private int             memberBirthdayId;         //生日的id
    /**
     * Sets only memberId and leaves every other field at its default (0, false or null); that is
     * enough for equals and hashCode, so such a bean can be used to find or remove a fully loaded
     * bean with the same id in a list or set.
     */
    public MemberDetailBean(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Leaves every field at its default, including a null memberId; all beans built this way and
     * never given an id compare equal to each other.
     */
    public MemberDetailBean() {

    }

    public String getMemberIsNeedPwd() {
        return memberIsNeedPwd;
    }

    public void setMemberIsNeedPwd(String memberIsNeedPwd) {
        this.memberIsNeedPwd = memberIsNeedPwd;
    }

    public String getMemberFrom() {
        return memberFrom;
    }

    public void setMemberFrom(String memberFrom) {
        this.memberFrom = memberFrom;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Changing the id changes both equals and hashCode, so do it only while the bean is not held
     * in a hash-based collection.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public double getMemberSalesMoney() {
        return memberSalesMoney;
    }

    public void setMemberSalesMoney(double memberSalesMoney) {
        this.memberSalesMoney = memberSalesMoney;
    }

    public double getMemberBalance() {
        return memberBalance;
    }

    public void setMemberBalance(double memberBalance) {
        this.memberBalance = memberBalance;
    }

    public int getMemberIntegral() {
        return memberIntegral;
    }

    public void setMemberIntegral(int memberIntegral) {
        this.memberIntegral = memberIntegral;
    }

    public double getMemberDebt() {
        return memberDebt;
    }

    public void setMemberDebt(double memberDebt) {
        this.memberDebt = memberDebt;
    }

    public int getMemberTimeCardCount() {
        return memberTimeCardCount;
    }

    public void setMemberTimeCardCount(int memberTimeCardCount) {
        this.memberTimeCardCount = memberTimeCardCount;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public int getMemberSex() {
        return memberSex;
    }

    public void setMemberSex(int memberSex) {
        this.memberSex = memberSex;
    }

    public String getMemberBrith() {
        return memberBrith;
    }

    public void setMemberBrith(String memberBrith) {
        this.memberBrith = memberBrith;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }

    public String getMemberQQ() {
        return memberQQ;
    }

    public void setMemberQQ(String memberQQ) {
        this.memberQQ = memberQQ;
    }

    public String getMemberOtherPhone() {
        return memberOtherPhone;
    }

    public void setMemberOtherPhone(String memberOtherPhone) {
        this.memberOtherPhone = memberOtherPhone;
    }

    public String getMemberWeChat() {
        return memberWeChat;
    }

    public void setMemberWeChat(String memberWeChat) {
        this.memberWeChat = memberWeChat;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public int getMemberRankId() {
        return memberRankId;
    }

    public void setMemberRankId(int memberRankId) {
        this.memberRankId = memberRankId;
    }

    public String getMemberRankName() {
        return memberRankName;
    }

    public void setMemberRankName(String memberRankName) {
        this.memberRankName = memberRankName;
    }

    public int getMemberGroupId() {
        return memberGroupId;
    }

    public void setMemberGroupId(int memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public String getMemberGroupName() {
        return memberGroupName;
    }

    public void setMemberGroupName(String memberGroupName) {
        this.memberGroupName = memberGroupName;
    }

    public String getMemberLastBuyDate() {
        return memberLastBuyDate;
    }

    public void setMemberLastBuyDate(String memberLastBuyDate) {
        this.memberLastBuyDate = memberLastBuyDate;
    }

    public String getMemberPortrait() {
        return memberPortrait;
    }

    public void setMemberPortrait(String memberPortrait) {
        this.memberPortrait = memberPortrait;
    }

    public int getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(int memberAge) {
        this.memberAge = memberAge;
    }

    public boolean isMemberIsThisStore() {
        return memberIsThisStore;
    }

    public void setMemberIsThisStore(boolean memberIsThisStore) {
        this.memberIsThisStore = memberIsThisStore;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getMemberFunctionIcons() {
        return memberFunctionIcons;
    }

    public void setMemberFunctionIcons(List<String> memberFunctionIcons) {
        this.memberFunctionIcons = memberFunctionIcons;
    }

    public int getAccID() {
        return accID;
    }

    public void setAccID(int accID) {
        this.accID = accID;
    }

    public double getMemberSalesNum() {
        return memberSalesNum;
    }

    public void setMemberSalesNum(double memberSalesNum) {
        this.memberSalesNum = memberSalesNum;
    }

    public double getMemberSalesTimes() {
        return memberSalesTimes;
    }

    public void setMemberSalesTimes(double memberSalesTimes) {
        this.memberSalesTimes = memberSalesTimes;
    }

    public double getMemberTotalIntegral() {
        return memberTotalIntegral;
    }

    public void setMemberTotalIntegral(double memberTotalIntegral) {
        this.memberTotalIntegral = memberTotalIntegral;
    }

    public int getMemberLastBuyDay() {
        return memberLastBuyDay;
    }

    public void setMemberLastBuyDay(int memberLastBuyDay) {
        this.memberLastBuyDay = memberLastBuyDay;
    }

    public int getMemberIsLunar() {
        return memberIsLunar;
    }

    public void setMemberIsLunar(int memberIsLunar) {
        this.memberIsLunar = memberIsLunar;
    }

    public int getMemberbdYear() {
        return memberbdYear;
    }

    public void setMemberbdYear(int memberbdYear) {
        this.memberbdYear = memberbdYear;
    }

    public int getMemberbdMonth() {
        return memberbdMonth;
    }

    public void setMemberbdMonth(int memberbdMonth) {
        this.memberbdMonth = memberbdMonth;
    }

    public int getMemberbdDay() {
        return memberbdDay;
    }

    public void setMemberbdDay(int memberbdDay) {
        this.memberbdDay = memberbdDay;
    }

    public String getMemberOriginShopName() {
        return memberOriginShopName;
    }

    public void setMemberOriginShopName(String memberOriginShopName) {
        this.memberOriginShopName = memberOriginShopName;
    }

    public int getMemberBirthdayId() {
        return memberBirthdayId;
    }

    public void setMemberBirthdayId(int memberBirthdayId) {
        this.memberBirthdayId = memberBirthdayId;
    }

    /**
     * Two beans are equal when their memberId values are equal, or both null; every other field is
     * ignored. hashCode is derived from memberId alone, so it agrees with equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Also returns false for a null argument, since instanceof is false for null; subclasses
        // pass this check and are compared by memberId as well.
        if (!(obj instanceof MemberDetailBean)) return false;

        MemberDetailBean that = (MemberDetailBean) obj;
        // Example: beans with memberId "7" and "7" but different names are equal; "7" against null
        // is false, because "7".equals(null) is false.
        if (memberId != null) {
            return memberId.equals(that.memberId);
        } else {
            // Reached only when this id is null: the result is true only if the other id is null
            // too, so a null id never matches a non-null one in either direction.
            return that.memberId == null;
        }

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating all null-id beans as equal to one
        // another.
        return memberId != null ? memberId.hashCode() : 0;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
