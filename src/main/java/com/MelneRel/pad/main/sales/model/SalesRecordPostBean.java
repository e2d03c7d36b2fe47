/*
 * Request body for posting a sale: space and cart ids, member, serial and flow ids, effect fee,
 * remark and time, plus the cart, a promotion calculation result, times card cost, chosen
 * promotions and payments. It is a plain holder whose setters store values as given. Its nested
 * PaymentsBean pairs a payment type string with a fee and defines equality over both.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class SalesRecordPostBean extends BaseModel {

    /**
     * SpaceId and TemporaryCartId start with a capital letter, unlike the other fields, while
     * their accessors use the usual getSpaceId and getTemporaryCartId names.
     */
    private String SpaceId;
    private String TemporaryCartId;

    private String memberId;
    private String serialNo;
    private String flowId;
    private double effectFee;
    private String remark;
    private String saleTime;

    private BuyCartBean cart;

    private CalculatePromotionBean promotionResult;

    /**
     * Reuses the nested times card cost type from BasicPayBean rather than declaring its own.
     */
    private BasicPayBean.TimesCardsCostBean timesCardsCost;
    private List<SalesPromotionsPostBean> promotions;
    private List<PaymentsBean> payments;

    public String getSpaceId() {
        return SpaceId;
    }

    public void setSpaceId(String spaceId) {
        SpaceId = spaceId;
    }

    public String getTemporaryCartId() {
        return TemporaryCartId;
    }

    public void setTemporaryCartId(String temporaryCartId) {
        TemporaryCartId = temporaryCartId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public double getEffectFee() {
        return effectFee;
    }

    public void setEffectFee(double effectFee) {
        this.effectFee = effectFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public BuyCartBean getCart() {
        return cart;
    }

    public void setCart(BuyCartBean cart) {
        this.cart = cart;
    }

    public CalculatePromotionBean getPromotionResult() {
        return promotionResult;
    }

    public void setPromotionResult(CalculatePromotionBean promotionResult) {
        this.promotionResult = promotionResult;
    }

    public BasicPayBean.TimesCardsCostBean getTimesCardsCost() {
        return timesCardsCost;
    }

    public void setTimesCardsCost(BasicPayBean.TimesCardsCostBean timesCardsCost) {
        this.timesCardsCost = timesCardsCost;
    }

    public List<SalesPromotionsPostBean> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<SalesPromotionsPostBean> promotions) {
        this.promotions = promotions;
    }

    public List<PaymentsBean> getPayments() {
        return payments;
    }

    public void setPayments(List<PaymentsBean> payments) {
        this.payments = payments;
    }

    public static class PaymentsBean extends BaseModel {

        private String type;
        private double fee;

        /**
         * The no-argument constructor leaves type null and fee 0.0 for filling through the
         * setters.
         */
        public PaymentsBean() {
        }

        public PaymentsBean(String type, double fee) {
            this.type = type;
            this.fee = fee;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        @Override
        public boolean equals(Object o) {
            // An instanceof test rather than a class test, so subclasses of PaymentsBean can
            // compare equal.
            if (this == o) return true;
            if (!(o instanceof PaymentsBean)) return false;

            PaymentsBean that = (PaymentsBean) o;

            // Double.compare is used rather than ==, so two NaN fees count as equal while 0.0 and
            // -0.0 do not; e.g. fees 10.0 and 10.0 pass on to the type check.
            if (Double.compare(that.getFee(), getFee()) != 0) return false;
            // Types compare null-safely: two null types match, and a null type never equals a
            // non-null one.
            return getType() != null ? getType().equals(that.getType()) : that.getType() == null;

        }
    }
}
