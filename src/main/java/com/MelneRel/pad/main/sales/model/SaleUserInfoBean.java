/*
 * Extends BaseResp with a Data payload of type DataBean that holds two purchase counts and three
 * money figures; nothing is computed or checked here.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

/**
 * 极速下单 获取会员消费信息
 */
public class SaleUserInfoBean extends BaseResp {

    /**
     * Null until set, so callers must check it before reading the nested figures.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an outer SaleUserInfoBean instance.
     */
    public static class DataBean extends BaseModel {

        private int BuyTimes;
        private int BuyNum;
        /**
         * The money values are doubles and the counts are ints; every one of them defaults to 0
         * when unset, so a 0 may also mean the value never arrived.
         */
        private double BuyMoney;
        private double StoreMoney;
        private double UnpaidMoney;

        public int getBuyTimes() {
            return BuyTimes;
        }

        public void setBuyTimes(int BuyTimes) {
            this.BuyTimes = BuyTimes;
        }

        public int getBuyNum() {
            return BuyNum;
        }

        public void setBuyNum(int BuyNum) {
            this.BuyNum = BuyNum;
        }

        public double getBuyMoney() {
            return BuyMoney;
        }

        public void setBuyMoney(double BuyMoney) {
            this.BuyMoney = BuyMoney;
        }

        public double getStoreMoney() {
            return StoreMoney;
        }

        public void setStoreMoney(double StoreMoney) {
            this.StoreMoney = StoreMoney;
        }

        public double getUnpaidMoney() {
            return UnpaidMoney;
        }

        public void setUnpaidMoney(double UnpaidMoney) {
            this.UnpaidMoney = UnpaidMoney;
        }
    }
}
