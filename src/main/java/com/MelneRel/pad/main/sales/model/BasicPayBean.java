/*
 * Describes a payment with an amount, pay type, member, trade state and order number, together
 * with the BuyCartBean being paid for and any times-card usage. The times-card part nests a
 * success flag over a list of items, each naming a card, a goods id and an integer count. All
 * members are plain accessors; no field is derived from another, so the amount is not checked
 * against the cart.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class BasicPayBean extends BaseModel {

    /**
     * A double, unlike the long pa in the pay request classes, so callers moving between them must
     * convert the value themselves.
     */
    private double amount;
    private String payTypeId;
    private String memberId;
    /**
     * Boxed Boolean, so it has three states: null when never set, which callers must check before
     * unboxing, plus true and false.
     */
    private Boolean tradeState;
    private String orderNo;
    /**
     * Holds whatever cart reference is set, not a copy, so later edits to that cart's lines show
     * through here.
     */
    private BuyCartBean cart;
    private TimesCardsCostBean timesCardsCost;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Boolean getTradeState() {
        return tradeState;
    }

    public void setTradeState(Boolean tradeState) {
        this.tradeState = tradeState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BuyCartBean getCart() {
        return cart;
    }

    public void setCart(BuyCartBean cart) {
        this.cart = cart;
    }

    public TimesCardsCostBean getTimesCardsCost() {
        return timesCardsCost;
    }

    public void setTimesCardsCost(TimesCardsCostBean timesCardsCost) {
        this.timesCardsCost = timesCardsCost;
    }

    public static class TimesCardsCostBean extends BaseModel {

        /**
         * Primitive boolean, so it reads false when the field is never set.
         */
        private boolean success;
        private List<ItemsBean> items;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean extends BaseModel{

            private String timesCardId;
            /**
             * Whole count taken from the card for this goods id; as an int it defaults to 0 and
             * cannot hold a fraction.
             */
            private  int timesCost;
            private String goodsId;

            public String getTimesCardId() {
                return timesCardId;
            }

            public void setTimesCardId(String timesCardId) {
                this.timesCardId = timesCardId;
            }

            public int getTimesCost() {
                return timesCost;
            }

            public void setTimesCost(int timesCost) {
                this.timesCost = timesCost;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }
        }
    }
}
