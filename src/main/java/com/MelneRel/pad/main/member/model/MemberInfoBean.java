/*
 * Holds the fields of a member entry form (card number, contact details, rank, group, birthday,
 * referrer and seller) as plain get/set pairs. UserInfo() hands out one shared instance held in a
 * private static field: the first call creates it, and every later call returns the same object,
 * because nothing in this class clears that field. Values set through it therefore persist from
 * one use to the next, and a caller that needs a blank form must reset the fields it uses.
 * Instances made with new are separate from the shared one.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * describe：会员信息
 */

public class MemberInfoBean extends BaseModel {

    /**
     * UserNo : 56456
     * Portrait : 1546
     * OtherPhone : 4646
     * Weinxin : 4564
     * Alipay : 4644
     * UserSex : 0
     * UserRank : 0
     * UserGroup : 0
     * UserQq : 46
     * Email : 456
     * Address : 16416
     * UserLike : 1
     * Remark : ces
     * IsSendSms : 1
     * UserBirth : {"UnitYear":"2016","UnitMonth":"12","UnitDay":"06","UnitDate":"2016-12-06",
     * "UnitIsLunar":false}
     */
    private static      MemberInfoBean                _instances;
    /**
     * Each entry is a string-to-string map; this class sets no keys or meaning for them and only
     * stores the list.
     */
    private             List<Map<String, String>> errorlist;
    private String             UserNo;      //卡号
    private String             Portrait;    //图片地址
    private String             OtherPhone;  //其它联系电话
    private String             Weinxin;     //微信号
    private String             Alipay;      //支付宝
    private String             UserName;    //用户名
    private int                UserSex;     //性别  0 男 1 女 2 未知
    private String             UserPhone;   //手机号
    /**
     * UserRank and UserGroup both start at 0, so an instance whose setters are never called
     * reports rank and group id 0.
     */
    private int                UserRank = 0;  //所属会员等级id
    private int                UserGroup = 0; //所属分组id
    private String             UserQq;      //qq
    private String             Email;      //电子邮箱
    private String             Address;    //地址
    private String             UserLike;   //喜好
    private String             Remark;     //备注
    private int                IsSendSms;  //是否发送短信
    /**
     * The elements are untyped Object values, so callers must cast each element they read.
     */
    private List<Object> UserBirth;  //生日
    /**
     * Public as well as exposed through getSaleId and setSaleId, so code can change it directly
     * without the setter; it starts at 0.
     */
    public int SaleId = 0;  //sallerid
    private String introducerId;//邀请id
    private String          IntroducerPhone;//邀请人电话
    private String salesName;//销售员姓名

    public String getIntroducerPhone() {
        return IntroducerPhone;
    }

    public void setIntroducerPhone(String introducerPhone) {
        IntroducerPhone = introducerPhone;
    }

    public String getIntroducerId() {
        return introducerId;
    }

    public void setIntroducerId(String introducerId) {
        this.introducerId = introducerId;
    }


    public int getSaleId() {
        return SaleId;
    }

    public void setSaleId(int saleId) {
        SaleId = saleId;
    }
    /**
     * Lazily creates the single shared instance on the first call and returns that same object on
     * every call after it.
     */
    public static MemberInfoBean UserInfo() {
        if (_instances == null) {
            _instances = new MemberInfoBean();
        }
        return _instances;
    }
    public List<Map<String, String>> getErrorlist() {
        return errorlist;
    }

    public void setErrorlist(List<Map<String, String>> errorlist) {
        this.errorlist = errorlist;
    }
    public String getWeinxin() {
        return Weinxin;
    }

    public void setWeinxin(String weinxin) {
        Weinxin = weinxin;
    }

    public String getAlipay() {
        return Alipay;
    }

    public void setAlipay(String alipay) {
        Alipay = alipay;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getOtherPhone() {
        return OtherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        OtherPhone = otherPhone;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public int getUserRank() {
        return UserRank;
    }

    public void setUserRank(int userRank) {
        UserRank = userRank;
    }

    public int getUserGroup() {
        return UserGroup;
    }

    public void setUserGroup(int userGroup) {
        UserGroup = userGroup;
    }

    public String getUserQq() {
        return UserQq;
    }

    public void setUserQq(String userQq) {
        UserQq = userQq;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUserLike() {
        return UserLike;
    }

    public void setUserLike(String userLike) {
        UserLike = userLike;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getIsSendSms() {
        return IsSendSms;
    }

    public void setIsSendSms(int isSendSms) {
        IsSendSms = isSendSms;
    }

    public List<Object> getUserBirth() {
        return UserBirth;
    }

    public void setUserBirth(List<Object> userBirth) {
        UserBirth = userBirth;
    }
}
