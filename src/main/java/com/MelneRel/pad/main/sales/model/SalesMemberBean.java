/*
 * Describes a member with profile, contact, rank, group, points, stored balance, unpaid amount,
 * birthdays and time cards, as a plain holder mapped from JSON by Gson. The nested BirthListBean
 * and TimeCardBean lists hang off birthList and TimeCard, and none of the three classes computes
 * or checks anything. Gson matches JSON keys to field names exactly, case included, unless
 * @SerializedName says otherwise, so renaming a field such as AccId or Weinxin changes which key
 * fills it.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 极速下单会员搜索接口
 */
public class SalesMemberBean extends BaseModel {

    /**
     * uid and AccId are ints, so both read 0 when the key is absent or the object was built by
     * hand.
     */
    private int uid;
    private int AccId;                 // 商家ID
    private String uNumber;           //会员编号
    private String uName;              //会员名称
    /**
     * An int that defaults to 0, so an unset value reads the same as the code 0; the same holds
     * for uBirthType.
     */
    private int uSex;                  //性别 0:男  1:女
    private String uNickName;          //昵称
    private String uPhone;             //电话
    private String uQQ;                //QQ
    private String uRemark;            //备注
    /**
     * uRank and uGroup are numeric ids kept beside the names uRankName and uGroupName; each pair
     * is set separately and is not kept in sync here.
     */
    private int uRank;
    private String uRankName;
    private int uGroup;                //会员组
    private String uGroupName;        //会员组名称
    /**
     * An int, so it holds whole points only.
     */
    private int uIntegral;             //积分
    /**
     * uStoreMoney and UnPaidMoney are doubles; subtracting one from the other can show binary
     * rounding error, so round to cents before display.
     */
    private double uStoreMoney;        //储值
    private String accName;//所属机构
    private int uBirthType;            //生日类型 0:阳历 1:阴历 2:不记录生日
    /**
     * Dates and times here, such as uLastBuyDate and uRegTime and the nested editTime, EditTime
     * and CloseDate, are kept as raw strings, so parsing and formatting are left to the caller.
     */
    private String uLastBuyDate;      //最近购买日期
    private String uPortrait;         //头像
    private double UnPaidMoney;//		未付款金额
    /**
     * The getter isHeadStore() and setter setHeadStore() drop the Is prefix, so the bean property
     * name is headStore.
     */
    private boolean IsHeadStore;
    /**
     * A count kept apart from the TimeCard list; nothing here makes it equal to TimeCard.size().
     */
    private int TimeCardsCount;
    /**
     * remark and uRemark are two distinct fields with separate accessors; writing one leaves the
     * other unchanged.
     */
    private String remark;
    private String uEmail;
    private String uAddress;
    private String uLike;
    private String uRegTime;
    private String uOtherPhone;
    private String Weinxin;
    /**
     * Null when the key is missing, not an empty list, so check it before looping; TimeCard
     * follows the same rule.
     */
    private List<BirthListBean> birthList;
    /**
     * A boxed Integer, unlike the other int fields, so it stays null when absent; unboxing it, as
     * in getuNeedPwd() == 1, then throws NullPointerException, so check for null first or use
     * Integer.valueOf(1).equals(getuNeedPwd()).
     */
    private Integer uNeedPwd;
    private List<TimeCardBean> TimeCard;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAccId() {
        return AccId;
    }

    public void setAccId(int AccId) {
        this.AccId = AccId;
    }

    /**
     * The accessors keep the field's lowercase u, as in getuNumber, so the JavaBeans property name
     * is uNumber as well.
     */
    public String getuNumber() {
        return uNumber;
    }

    public void setuNumber(String uNumber) {
        this.uNumber = uNumber;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public int getuSex() {
        return uSex;
    }

    public void setuSex(int uSex) {
        this.uSex = uSex;
    }

    public String getuNickName() {
        return uNickName;
    }

    public void setuNickName(String uNickName) {
        this.uNickName = uNickName;
    }

    public String getuPhone() {
        return uPhone;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public String getuQQ() {
        return uQQ;
    }

    public void setuQQ(String uQQ) {
        this.uQQ = uQQ;
    }

    public String getuRemark() {
        return uRemark;
    }

    public void setuRemark(String uRemark) {
        this.uRemark = uRemark;
    }

    public int getuRank() {
        return uRank;
    }

    public void setuRank(int uRank) {
        this.uRank = uRank;
    }

    public String getuRankName() {
        return uRankName;
    }

    public void setuRankName(String uRankName) {
        this.uRankName = uRankName;
    }

    public int getuGroup() {
        return uGroup;
    }

    public void setuGroup(int uGroup) {
        this.uGroup = uGroup;
    }

    public String getuGroupName() {
        return uGroupName;
    }

    public void setuGroupName(String uGroupName) {
        this.uGroupName = uGroupName;
    }

    public int getuIntegral() {
        return uIntegral;
    }

    public void setuIntegral(int uIntegral) {
        this.uIntegral = uIntegral;
    }

    public double getuStoreMoney() {
        return uStoreMoney;
    }

    public void setuStoreMoney(double uStoreMoney) {
        this.uStoreMoney = uStoreMoney;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public int getuBirthType() {
        return uBirthType;
    }

    public void setuBirthType(int uBirthType) {
        this.uBirthType = uBirthType;
    }

    public String getuLastBuyDate() {
        return uLastBuyDate;
    }

    public void setuLastBuyDate(String uLastBuyDate) {
        this.uLastBuyDate = uLastBuyDate;
    }

    public String getuPortrait() {
        return uPortrait;
    }

    public void setuPortrait(String uPortrait) {
        this.uPortrait = uPortrait;
    }

    public double getUnPaidMoney() {
        return UnPaidMoney;
    }

    public void setUnPaidMoney(double UnPaidMoney) {
        this.UnPaidMoney = UnPaidMoney;
    }

    public boolean isHeadStore() {
        return IsHeadStore;
    }

    public void setHeadStore(boolean headStore) {
        IsHeadStore = headStore;
    }

    public int getTimeCardsCount() {
        return TimeCardsCount;
    }

    public void setTimeCardsCount(int timeCardsCount) {
        TimeCardsCount = timeCardsCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getuEmail() {
        return uEmail;
    }

    public void setuEmail(String uEmail) {
        this.uEmail = uEmail;
    }

    public String getuAddress() {
        return uAddress;
    }

    public void setuAddress(String uAddress) {
        this.uAddress = uAddress;
    }

    public String getuLike() {
        return uLike;
    }

    public void setuLike(String uLike) {
        this.uLike = uLike;
    }

    public String getuRegTime() {
        return uRegTime;
    }

    public void setuRegTime(String uRegTime) {
        this.uRegTime = uRegTime;
    }

    public String getuOtherPhone() {
        return uOtherPhone;
    }

    public void setuOtherPhone(String uOtherPhone) {
        this.uOtherPhone = uOtherPhone;
    }

    public String getWeinxin() {
        return Weinxin;
    }

    public void setWeinxin(String weinxin) {
        Weinxin = weinxin;
    }

    public List<BirthListBean> getBirthList() {
        return birthList;
    }

    public void setBirthList(List<BirthListBean> birthList) {
        this.birthList = birthList;
    }

    public Integer getuNeedPwd() {
        return uNeedPwd;
    }

    public void setuNeedPwd(Integer uNeedPwd) {
        this.uNeedPwd = uNeedPwd;
    }

    public List<TimeCardBean> getTimeCard() {
        return TimeCard;
    }

    public void setTimeCard(List<TimeCardBean> timeCard) {
        TimeCard = timeCard;
    }


    /**
     * Static nested class for one birthday entry, so it can be built without an outer member
     * instance; its uid is its own field and is never filled from the enclosing member's uid.
     */
    public static class BirthListBean extends BaseModel{

        private int birthID;
        private int uid;
        private int IsLunar;
        private String bdName;
        /**
         * bdYear is an int, bdDate a string, and DateDisplay, monthDisplay and daysDisplay are
         * separate display values; none is derived from another here, so they must be set together
         * to stay consistent.
         */
        private int bdYear;
        private String bdDate;
        private String DateDisplay;
        private int monthDisplay;
        private int daysDisplay;
        private String editTime;

        public int getBirthID() {
            return birthID;
        }

        public void setBirthID(int birthID) {
            this.birthID = birthID;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getIsLunar() {
            return IsLunar;
        }

        public void setIsLunar(int IsLunar) {
            this.IsLunar = IsLunar;
        }

        public String getBdName() {
            return bdName;
        }

        public void setBdName(String bdName) {
            this.bdName = bdName;
        }

        public int getBdYear() {
            return bdYear;
        }

        public void setBdYear(int bdYear) {
            this.bdYear = bdYear;
        }

        public String getBdDate() {
            return bdDate;
        }

        public void setBdDate(String bdDate) {
            this.bdDate = bdDate;
        }

        public String getDateDisplay() {
            return DateDisplay;
        }

        public void setDateDisplay(String DateDisplay) {
            this.DateDisplay = DateDisplay;
        }

        public int getMonthDisplay() {
            return monthDisplay;
        }

        public void setMonthDisplay(int monthDisplay) {
            this.monthDisplay = monthDisplay;
        }

        public int getDaysDisplay() {
            return daysDisplay;
        }

        public void setDaysDisplay(int daysDisplay) {
            this.daysDisplay = daysDisplay;
        }

        public String getEditTime() {
            return editTime;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }
    }


    /**
     * Static nested class for one time card entry; instances can be made without an outer member.
     */
    public static class TimeCardBean extends BaseModel {

        private int StId;
        /**
         * Maps the JSON key AccId onto the Java name AccIdX, so the accessors are getAccIdX and
         * setAccIdX while the wire key stays AccId.
         */
        @SerializedName("AccId")
        private int AccIdX;
        private int Uid;
        /**
         * StoreTimes and StoreMoney are ints here, so they hold whole values only, while the
         * member's uStoreMoney is a double.
         */
        private int StoreTimes;
        private int StoreMoney;
        private String EditTime;
        private String CardName;
        /**
         * BindGoodsId and BindGoodsName are stored separately; changing the id does not update the
         * name.
         */
        private int BindGoodsId;
        private String BindGoodsName;
        /**
         * CloseDate and CloseDateDisplay are two independent strings; neither is computed from the
         * other.
         */
        private String CloseDate;
        private String CloseDateDisplay;

        public int getStId() {
            return StId;
        }

        public void setStId(int StId) {
            this.StId = StId;
        }

        public int getAccIdX() {
            return AccIdX;
        }

        public void setAccIdX(int AccIdX) {
            this.AccIdX = AccIdX;
        }

        public int getUid() {
            return Uid;
        }

        public void setUid(int Uid) {
            this.Uid = Uid;
        }

        public int getStoreTimes() {
            return StoreTimes;
        }

        public void setStoreTimes(int StoreTimes) {
            this.StoreTimes = StoreTimes;
        }

        public int getStoreMoney() {
            return StoreMoney;
        }

        public void setStoreMoney(int StoreMoney) {
            this.StoreMoney = StoreMoney;
        }

        public String getEditTime() {
            return EditTime;
        }

        public void setEditTime(String EditTime) {
            this.EditTime = EditTime;
        }

        public String getCardName() {
            return CardName;
        }

        public void setCardName(String CardName) {
            this.CardName = CardName;
        }

        public int getBindGoodsId() {
            return BindGoodsId;
        }

        public void setBindGoodsId(int BindGoodsId) {
            this.BindGoodsId = BindGoodsId;
        }

        public String getBindGoodsName() {
            return BindGoodsName;
        }

        public void setBindGoodsName(String BindGoodsName) {
            this.BindGoodsName = BindGoodsName;
        }

        public String getCloseDate() {
            return CloseDate;
        }

        public void setCloseDate(String CloseDate) {
            this.CloseDate = CloseDate;
        }

        public String getCloseDateDisplay() {
            return CloseDateDisplay;
        }

        public void setCloseDateDisplay(String CloseDateDisplay) {
            this.CloseDateDisplay = CloseDateDisplay;
        }
    }


}
