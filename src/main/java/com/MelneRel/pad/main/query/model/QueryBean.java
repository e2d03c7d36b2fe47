/*
 * Holds one sales record. It has header values for a single sale, such as ids, times, kind, pay
 * type, money totals and pay status. Its line items are a list of QueryInfoBean and its payment
 * entries are a list of ListPayTypeBean. It can also carry one day's summary: setDailyInfo copies
 * the date, day, daily sale and daily profit from a QueryListBean day group, and isShowDailyInfo
 * reports whether that copied date is non-empty. Every other member is a plain getter or setter
 * that stores or returns its field with no checks, so values come back exactly as a caller set
 * them.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

/**
 * 销售相关记录
 */

public class QueryBean extends BaseModel {

    public int getSaleID() {
        return saleID;
    }

    public void setSaleID(int saleID) {
        this.saleID = saleID;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public void setSaleNo(String saleNo) {
        this.saleNo = saleNo;
    }

    public int getIsRetail() {
        return isRetail;
    }

    public void setIsRetail(int isRetail) {
        this.isRetail = isRetail;
    }

    public String getSalesType() {
        return salesType;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getSaleShortTime() {
        return saleShortTime;
    }

    public void setSaleShortTime(String saleShortTime) {
        this.saleShortTime = saleShortTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getSaleKind() {
        return saleKind;
    }

    public void setSaleKind(int saleKind) {
        this.saleKind = saleKind;
    }

    public double getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(double saleNum) {
        this.saleNum = saleNum;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public double getAbleMoney() {
        return AbleMoney;
    }

    public void setAbleMoney(double ableMoney) {
        AbleMoney = ableMoney;
    }

    public double getRealMoney() {
        return RealMoney;
    }

    public void setRealMoney(double realMoney) {
        RealMoney = realMoney;
    }

    public double getDiffMoney() {
        return DiffMoney;
    }

    public void setDiffMoney(double diffMoney) {
        DiffMoney = diffMoney;
    }

    public double getStoreTimes() {
        return StoreTimes;
    }

    public void setStoreTimes(double storeTimes) {
        StoreTimes = storeTimes;
    }

    public double getStoreMoney() {
        return StoreMoney;
    }

    public void setStoreMoney(double storeMoney) {
        StoreMoney = storeMoney;
    }

    public double getCashMoney() {
        return CashMoney;
    }

    public void setCashMoney(double cashMoney) {
        CashMoney = cashMoney;
    }

    public double getCardMoney() {
        return CardMoney;
    }

    public void setCardMoney(double cardMoney) {
        CardMoney = cardMoney;
    }

    public double getUnpaidMoney() {
        return UnpaidMoney;
    }

    public void setUnpaidMoney(double unpaidMoney) {
        UnpaidMoney = unpaidMoney;
    }

    public double getCouponMoney() {
        return CouponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        CouponMoney = couponMoney;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public List<QueryInfoBean> getSalesList() {
        return SalesList;
    }

    public void setSalesList(List<QueryInfoBean> salesList) {
        SalesList = salesList;
    }

    /**
     * PayStatusDesc, OrderNo and TradeNo are typed Object, so these accessors accept and return
     * any value, and a caller must cast or call toString before using one as text.
     */
    public Object getPayStatusDesc() {
        return PayStatusDesc;
    }

    public void setPayStatusDesc(Object payStatusDesc) {
        PayStatusDesc = payStatusDesc;
    }

    public Object getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(Object orderNo) {
        OrderNo = orderNo;
    }

    public Object getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(Object tradeNo) {
        TradeNo = tradeNo;
    }

    public int getRefererSaleId() {
        return RefererSaleId;
    }

    public void setRefererSaleId(int refererSaleId) {
        RefererSaleId = refererSaleId;
    }
    /**
     * Fields keep Java defaults until set: 0 for int and double, and null for String, List and
     * Object. So an unset saleKind reads as 0, which is the first code in the list below, and an
     * unset SalesList reads as null.
     */
    private int saleID;//主键id
    private String saleNo;//编号
    private int isRetail;//该笔销售为零售  1：是  0：否
    private String salesType;
    private int uid;
    private String userName;
    private String saleTime;
    private String saleShortTime;// 如:" 08 "
    private String insertTime;
    private int saleKind;//0:赠送 1:收银 2:挂单 3:收银(快捷) 4:普通销售  5:批发  6：仓库 7：还款
    private double saleNum;//总商品数量
    private int payType;//支付方式  0-现金  1-银行卡 2:统计
    private String payTypeName;
    private String Remark;//备注
    private double AbleMoney;
    private double RealMoney;
    private double DiffMoney;//找零
    private double StoreTimes;//使用储值卡次数
    private double StoreMoney;//使用储值卡金额
    /**
     * Line items of this sale, each a QueryInfoBean; null until setSalesList is called, so iterate
     * only after a null check.
     */
    private List<QueryInfoBean> SalesList;
    private double CashMoney;
    private double CardMoney;
    private double CouponMoney;
    private double UnpaidMoney;
    private int PayStatus;//1:已支付完成 0:未支付完成
    private Object PayStatusDesc;
    private Object OrderNo;
    private Object TradeNo;
    private int RefererSaleId;

    /**
     * 日销售日报表相关
     */
    private String dailyInfo_Date;
    /**
     * Like dailyInfo_Date, these stay null or 0 until setDailyInfo or their own setters run. They
     * hold a day group's copied values and are not sums of this record's own money fields.
     */
    private String dailyInfo_Day;
    private double dailyInfo_SumDailySale;
    private double dailyInfo_SumDailyProfit;

    /**
     * Payment entries for this sale, one ListPayTypeBean each; held apart from the single payType
     * and payTypeName above, and nothing in this class keeps the two in agreement.
     */
    private List<ListPayTypeBean> ListPayType;

    /**
     * One payment entry: type, kind and name, amount paid and returned, creation time and memo,
     * all stored without checks.
     */
    public static class ListPayTypeBean extends BaseModel{

        private int PayType;
        private int PayKind;
        private String PayTypeName;
        private double PayMoney;
        private double RetMoney;
        private String CreateTime;
        private String Memo;

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public int getPayKind() {
            return PayKind;
        }

        public void setPayKind(int payKind) {
            PayKind = payKind;
        }

        public String getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            PayTypeName = payTypeName;
        }

        public double getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(double payMoney) {
            PayMoney = payMoney;
        }

        public double getRetMoney() {
            return RetMoney;
        }

        public void setRetMoney(double retMoney) {
            RetMoney = retMoney;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }
    }

    /**
     * Copies the four summary values of a day group onto this record; the day group's own
     * DailySalesList is not copied. Calling it again overwrites all four values. The argument must
     * not be null, since its getters are called directly and a null argument throws
     * NullPointerException.
     */
    public void setDailyInfo(QueryListBean.DataBean.SalesDailyListBean dailyInfo){
        dailyInfo_Date = dailyInfo.getDate();
        dailyInfo_Day = dailyInfo.getDay();
        dailyInfo_SumDailySale = dailyInfo.getSumDailySale();
        dailyInfo_SumDailyProfit = dailyInfo.getSumDailyProfit();
    }

    /**
     * 日销售日报表 是否展示相关信息
     */
    public boolean isShowDailyInfo(){
        // True only for a non-null, non-empty date. A day group whose Date is null or has length 0
        // leaves this false, and a date of one or more characters makes it true. The sale, profit
        // and day values play no part.
        return dailyInfo_Date != null && dailyInfo_Date.length() > 0;
    }

    public String getDailyInfo_Date() {
        return dailyInfo_Date;
    }

    public void setDailyInfo_Date(String dailyInfo_Date) {
        this.dailyInfo_Date = dailyInfo_Date;
    }

    public String getDailyInfo_Day() {
        return dailyInfo_Day;
    }

    public void setDailyInfo_Day(String dailyInfo_Day) {
        this.dailyInfo_Day = dailyInfo_Day;
    }

    public double getDailyInfo_SumDailySale() {
        return dailyInfo_SumDailySale;
    }

    public void setDailyInfo_SumDailySale(double dailyInfo_SumDailySale) {
        this.dailyInfo_SumDailySale = dailyInfo_SumDailySale;
    }

    public double getDailyInfo_SumDailyProfit() {
        return dailyInfo_SumDailyProfit;
    }

    public void setDailyInfo_SumDailyProfit(double dailyInfo_SumDailyProfit) {
        this.dailyInfo_SumDailyProfit = dailyInfo_SumDailyProfit;
    }

    public List<ListPayTypeBean> getListPayType() {
        return ListPayType;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that same list
     * show through getListPayType.
     */
    public void setListPayType(List<ListPayTypeBean> ListPayType) {
        this.ListPayType = ListPayType;
    }
}
