/*
 * Data model for one sales record: sale totals, member and cashier names, timing, payment entries,
 * line items and an attached promotion. Beyond plain getters and setters it carries two
 * display-only fields, a daily date and total, copied from a SalesRecordRespBean.DailyModelsBean
 * through setDailyInfo. isShowDailyInfo reads only that date, so a record reports daily info as
 * shown only after the copy or a direct setDailyInfo_Date call. The nested SaleDetailsBean and
 * PayTypesBean describe each sold item and each payment.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class SalesRecordBean extends BaseModel {

    private String saleID;
    /**
     * Boolean fields named isX are exposed through isX() getters and setX(boolean) setters that
     * drop the prefix, e.g. isRetail goes with setRetail.
     */
    private boolean isRetail;
    private String memberName;
    private String shortSaleTime;
    /**
     * Goods counts are doubles rather than ints, so fractional quantities can be held.
     */
    private double saleGoodsKindNumber;
    private double saleGoodsNumber;

    /**
     * isCombinationPay is stored as given and is not computed from how many entries payTypes
     * holds.
     */
    private boolean isCombinationPay;
    private String payTypeIconUrl;
    private double saleAmount;
    /**
     * unpaidAmount and isDebt are independent fields; neither setter updates the other.
     */
    private double unpaidAmount;
    private String saleName;
    /**
     * Holds a raw int code; this class gives its values no meaning.
     */
    private int operateType;
    /**
     * List of payment entries; this class does not check that their amounts add up to saleAmount.
     */
    private List<PayTypesBean> payTypes;
    private String saleTime;
    /**
     * Amounts here are doubles, so money values carry binary floating-point rounding.
     */
    private double grossProfit;
    private String cashierName;
    private String serialNum;
    private String saleRemark;
    private boolean isDebt;
    private List<SaleDetailsBean> saleDetails;

    /**
     * Public as well as reached through getSalePromotion and setSalePromotion, so outside code can
     * read or replace it either way.
     */
    public SalePromotionModel salePromotion;

    //日期显示信息
    private String dailyInfo_Date;
    /**
     * Both daily fields stay at their defaults, null and 0.0, until setDailyInfo or their own
     * setters run.
     */
    private double dailyInfo_Total;


    public String getSaleID() {
        return saleID;
    }

    public void setSaleID(String saleID) {
        this.saleID = saleID;
    }

    public boolean isRetail() {
        return isRetail;
    }

    public void setRetail(boolean retail) {
        isRetail = retail;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getShortSaleTime() {
        return shortSaleTime;
    }

    public void setShortSaleTime(String shortSaleTime) {
        this.shortSaleTime = shortSaleTime;
    }

    public double getSaleGoodsKindNumber() {
        return saleGoodsKindNumber;
    }

    public void setSaleGoodsKindNumber(double saleGoodsKindNumber) {
        this.saleGoodsKindNumber = saleGoodsKindNumber;
    }

    public double getSaleGoodsNumber() {
        return saleGoodsNumber;
    }

    public void setSaleGoodsNumber(double saleGoodsNumber) {
        this.saleGoodsNumber = saleGoodsNumber;
    }

    public boolean isCombinationPay() {
        return isCombinationPay;
    }

    public void setCombinationPay(boolean combinationPay) {
        isCombinationPay = combinationPay;
    }

    public String getPayTypeIconUrl() {
        return payTypeIconUrl;
    }

    public void setPayTypeIconUrl(String payTypeIconUrl) {
        this.payTypeIconUrl = payTypeIconUrl;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public double getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(double unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public List<PayTypesBean> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<PayTypesBean> payTypes) {
        this.payTypes = payTypes;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public double getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(double grossProfit) {
        this.grossProfit = grossProfit;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getSaleRemark() {
        return saleRemark;
    }

    public void setSaleRemark(String saleRemark) {
        this.saleRemark = saleRemark;
    }

    public boolean isDebt() {
        return isDebt;
    }

    public void setDebt(boolean debt) {
        isDebt = debt;
    }

    public List<SaleDetailsBean> getSaleDetails() {
        return saleDetails;
    }

    public void setSaleDetails(List<SaleDetailsBean> saleDetails) {
        this.saleDetails = saleDetails;
    }

    /**
     * Copies the date and total of one daily group into this record; a null argument throws
     * NullPointerException, and a null date from the group leaves isShowDailyInfo false.
     */
    public void setDailyInfo(SalesRecordRespBean.DailyModelsBean dailyInfo) {
        this.dailyInfo_Date = dailyInfo.getDate();
        this.dailyInfo_Total = dailyInfo.getTotalAmount();
    }

    public boolean isShowDailyInfo() {
        // The null check runs first, so length() is never called on null; only a date of at least
        // one character returns true.
        return dailyInfo_Date != null && dailyInfo_Date.length() > 0;
    }

    public String getDailyInfo_Date() {
        return dailyInfo_Date;
    }

    /**
     * Setting the date directly also switches isShowDailyInfo, without touching dailyInfo_Total.
     */
    public void setDailyInfo_Date(String dailyInfo_Date) {
        this.dailyInfo_Date = dailyInfo_Date;
    }

    public double getDailyInfo_Total() {
        return dailyInfo_Total;
    }

    public void setDailyInfo_Total(double dailyInfo_Total) {
        this.dailyInfo_Total = dailyInfo_Total;
    }

    /**
     * Returns the same object as the public salePromotion field.
     */
    public SalePromotionModel getSalePromotion() {
        return salePromotion;
    }

    public void setSalePromotion(SalePromotionModel salePromotion) {
        this.salePromotion = salePromotion;
    }

    /**
     * One sold line in a sale, with prices, discount, quantity and any refund data; quantities are
     * doubles like the parent's counts.
     */
    public static class SaleDetailsBean extends BaseModel {

        private String saleItemId;
        private String goodsId;
        private String goodsName;
        private String goodsPicUrl;
        private double goodsNum;
        /**
         * originPrice and orderPrice are stored side by side, and nothing here derives one from
         * the other or from discount.
         */
        private double originPrice;
        private double orderPrice;
        private double discount;
        /**
         * Its own int code, separate from the parent's operateType field.
         */
        private int operateType;

        //退货 退货理由
        private String refundReason;
        /**
         * refundNumber is a double, and nothing here bounds it by goodsNum.
         */
        private double refundNumber;
        private String refundRemark;

        public String getSaleItemId() {
            return saleItemId;
        }

        public void setSaleItemId(String saleItemId) {
            this.saleItemId = saleItemId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPicUrl() {
            return goodsPicUrl;
        }

        public void setGoodsPicUrl(String goodsPicUrl) {
            this.goodsPicUrl = goodsPicUrl;
        }

        public double getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(double goodsNum) {
            this.goodsNum = goodsNum;
        }

        public double getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(double originPrice) {
            this.originPrice = originPrice;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public double getRefundNumber() {
            return refundNumber;
        }

        public void setRefundNumber(double refundNumber) {
            this.refundNumber = refundNumber;
        }

        public String getRefundRemark() {
            return refundRemark;
        }

        public void setRefundRemark(String refundRemark) {
            this.refundRemark = refundRemark;
        }
    }

    /**
     * One payment used in a sale: its type code, name, amounts and icon, plus third-party and bank
     * card details.
     */
    public static class PayTypesBean extends BaseModel {

        /**
         * Kept as a String, like the other time fields in this file, so no parsing or time zone
         * handling happens here.
         */
        private String thirdPartyPayTime;

        private String orderNo;
        private String tradeNo;
        /**
         * paymentChannel and payType are separate raw int codes; the display name sits
         * independently in payTypeName and is never derived from either.
         */
        private int paymentChannel;
        private String paymentCertificate;
        private String bankCardNo;
        /**
         * Both card number forms are plain strings set independently; nothing here derives one
         * from the other.
         */
        private String encryptedBankCardNo;


        private int payType;
        private String payTypeName;
        private double payAmount;
        /**
         * payAmount and returnAmount are separate doubles with no rule between them in this class.
         */
        private double returnAmount;
        /**
         * The parent record has a payTypeIconUrl of its own, set separately from this one.
         */
        private String payTypeIconUrl;

        public String getThirdPartyPayTime() {
            return thirdPartyPayTime;
        }

        public void setThirdPartyPayTime(String thirdPartyPayTime) {
            this.thirdPartyPayTime = thirdPartyPayTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public int getPaymentChannel() {
            return paymentChannel;
        }

        public void setPaymentChannel(int paymentChannel) {
            this.paymentChannel = paymentChannel;
        }

        public String getPaymentCertificate() {
            return paymentCertificate;
        }

        public void setPaymentCertificate(String paymentCertificate) {
            this.paymentCertificate = paymentCertificate;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getEncryptedBankCardNo() {
            return encryptedBankCardNo;
        }

        public void setEncryptedBankCardNo(String encryptedBankCardNo) {
            this.encryptedBankCardNo = encryptedBankCardNo;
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

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }

        public String getPayTypeIconUrl() {
            return payTypeIconUrl;
        }

        public void setPayTypeIconUrl(String payTypeIconUrl) {
            this.payTypeIconUrl = payTypeIconUrl;
        }
    }


}
