/*
 * Request body for a recharge, filled through setters: the outer object holds the card and its
 * recharge amount or times, and the nested ModelBean under model holds the payment and
 * notification options. Only rechargeAmount can be read back; every other field has a setter only.
 */
package com.MelneRel.pad.main.member.model;

/**
 * Stored-value or time-card recharge: the card data and, in model, the payment.
 */
public class RechargePostBean {

    private String cardId;
    private String cardName;
    private String expireDate;
    private String goodsId;
    private String templateCardId;
    /**
     * Times and amount are kept as strings, so the object holds whatever text the setter got, with
     * no numeric check.
     */
    private String rechargeTimes;
    private String rechargeAmount;
    private ModelBean model;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setTemplateCardId(String templateCardId) {
        this.templateCardId = templateCardId;
    }

    public void setRechargeTimes(String rechargeTimes) {
        this.rechargeTimes = rechargeTimes;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setModel(ModelBean model) {
        this.model = model;
    }

    public static class ModelBean {

        private String flowId;
        private String memberId;
        private String operatorId;
        /**
         * A double, unlike the string rechargeAmount of the outer object, so the two are set
         * separately and nothing here keeps them equal.
         */
        private double payAmount;
        /**
         * Receipt printing, SMS and WeChat are independent flags, each false until its setter is
         * called.
         */
        private boolean printReceipt;
        private String rechargeType;
        private String remark;
        private boolean sendSms;
        private boolean sendWechat;

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setPrintReceipt(boolean printReceipt) {
            this.printReceipt = printReceipt;
        }

        public void setRechargeType(String rechargeType) {
            this.rechargeType = rechargeType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSendSms(boolean sendSms) {
            this.sendSms = sendSms;
        }

        public void setSendWechat(boolean sendWechat) {
            this.sendWechat = sendWechat;
        }
    }
}
