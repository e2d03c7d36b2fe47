/*
 * Holds a two-level response. GoodsBean.Data is a DataBeanX with the paging values PageNow and
 * RowCnt, a StockDown count, positive and negative totals, and its own Data list of
 * GoodsInfoModel, so the list is reached as getData().getData(). Nothing here computes paging or
 * totals; every value is stored as set.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

import java.util.List;

public class GoodsBean extends BaseResp {

    /**
     * Null until setData is called, so the chained getData().getData() call throws
     * NullPointerException if the outer value was never set.
     */
    private DataBeanX Data;

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX data) {
        Data = data;
    }

    public static class DataBeanX extends BaseModel {

        private int PageNow;
        private int RowCnt;
        private int StockDown;
        private double PositiveNum;
        private double PositiveSum;
        private double NegativeNum;
        private double NegativeSum;

        /**
         * Has the same name as the outer field but a different type. This one is the list of goods
         * rows, and it may itself be null.
         */
        private List<GoodsInfoModel> Data;

        public int getPageNow() {
            return PageNow;
        }

        public void setPageNow(int pageNow) {
            PageNow = pageNow;
        }

        public int getRowCnt() {
            return RowCnt;
        }

        public void setRowCnt(int rowCnt) {
            RowCnt = rowCnt;
        }

        public int getStockDown() {
            return StockDown;
        }

        public void setStockDown(int stockDown) {
            StockDown = stockDown;
        }

        public double getPositiveNum() {
            return PositiveNum;
        }

        public void setPositiveNum(double positiveNum) {
            PositiveNum = positiveNum;
        }

        public double getPositiveSum() {
            return PositiveSum;
        }

        public void setPositiveSum(double positiveSum) {
            PositiveSum = positiveSum;
        }

        public double getNegativeNum() {
            return NegativeNum;
        }

        public void setNegativeNum(double negativeNum) {
            NegativeNum = negativeNum;
        }

        public double getNegativeSum() {
            return NegativeSum;
        }

        public void setNegativeSum(double negativeSum) {
            NegativeSum = negativeSum;
        }

        public List<GoodsInfoModel> getData() {
            return Data;
        }

        public void setData(List<GoodsInfoModel> Data) {
            this.Data = Data;
        }

    }
}
