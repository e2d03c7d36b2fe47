/*
 * Holds recharge totals (number of trades, total recharged, total gift amount) together with a
 * list of detail entries of type rechargeModels. All four fields are public, so code can read or
 * change them directly and bypass the accessors. The totals are not computed from the list and can
 * disagree with it.
 */
package com.MelneRel.pad.main.member.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class rechargeModel extends BaseModel{
    /**
     * A trade count held as a double, so callers showing it as a whole number must convert.
     */
    public double tradeNumber;   //交易次数
    public double totalAmount;   //总充值
    public double giftAmount;     //赠送金额
    /**
     * Stays null until it is set; the getter returns this same list object, not a copy.
     */
    public List<rechargeModels> rechargeModels;//充值明细表

    public double getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(double tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(double giftAmount) {
        this.giftAmount = giftAmount;
    }

    public List<rechargeModels> getRechargeModels() {
        return rechargeModels;
    }

    public void setRechargeModels(List<rechargeModels> rechargeModels) {
        this.rechargeModels = rechargeModels;
    }

}
