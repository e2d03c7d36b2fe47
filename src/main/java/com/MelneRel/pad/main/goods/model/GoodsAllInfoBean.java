/*
 * Wraps one DataBean of summary figures in a BaseResp. The account id, class counts and goods
 * count are ints, while the plus and minus counts and sums and the revenue figure are doubles.
 * Each getter returns the stored value unchanged, and nothing is derived in this class.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

public class GoodsAllInfoBean extends BaseResp {

    /**
     * Null until setData is called, so callers must check it before reading the figures.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean extends BaseModel {

        private int AccId;
        private int MaxClassCnt;
        private int MinClassCnt;
        private int GoodsNum;
        /**
         * These counts are doubles, unlike the int GoodsNum, so they can hold fractional
         * quantities such as 2.5.
         */
        private double PlusGoodsNum;
        private double PlusGoodsSum;
        private double MinusGoodsNum;
        private double MinusGoodsSum;
        /**
         * Unlike its siblings, this field starts with a lower-case letter. Its accessors,
         * getFutrueRevenue and setFutrueRevenue, use the same spelling.
         */
        private double futrueRevenue;

        public int getAccId() {
            return AccId;
        }

        public void setAccId(int AccId) {
            this.AccId = AccId;
        }

        public int getMaxClassCnt() {
            return MaxClassCnt;
        }

        public void setMaxClassCnt(int MaxClassCnt) {
            this.MaxClassCnt = MaxClassCnt;
        }

        public int getMinClassCnt() {
            return MinClassCnt;
        }

        public void setMinClassCnt(int MinClassCnt) {
            this.MinClassCnt = MinClassCnt;
        }

        public int getGoodsNum() {
            return GoodsNum;
        }

        public void setGoodsNum(int GoodsNum) {
            this.GoodsNum = GoodsNum;
        }

        public double getPlusGoodsNum() {
            return PlusGoodsNum;
        }

        public void setPlusGoodsNum(double PlusGoodsNum) {
            this.PlusGoodsNum = PlusGoodsNum;
        }

        public double getPlusGoodsSum() {
            return PlusGoodsSum;
        }

        public void setPlusGoodsSum(double PlusGoodsSum) {
            this.PlusGoodsSum = PlusGoodsSum;
        }

        public double getMinusGoodsNum() {
            return MinusGoodsNum;
        }

        public void setMinusGoodsNum(double MinusGoodsNum) {
            this.MinusGoodsNum = MinusGoodsNum;
        }

        public double getMinusGoodsSum() {
            return MinusGoodsSum;
        }

        public void setMinusGoodsSum(double MinusGoodsSum) {
            this.MinusGoodsSum = MinusGoodsSum;
        }

        public double getFutrueRevenue() {
            return futrueRevenue;
        }

        public void setFutrueRevenue(double futrueRevenue) {
            this.futrueRevenue = futrueRevenue;
        }
    }
}
