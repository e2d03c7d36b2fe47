/*
 * Wraps a sales report response. Data holds totals for the query (money, unpaid, quantity, row
 * count), paging values, a month and its profit, and the sales grouped by day. Each
 * SalesDailyListBean day group carries its date, day, daily sale and profit, plus the QueryBean
 * records for that day. QueryBean.setDailyInfo copies a day group's four summary values onto a
 * record. All members are plain getters and setters.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

import java.util.List;

/**
 * 销售日报表销售信息记录
 */

public class QueryListBean extends BaseResp {

    /**
     * Null until setData is called, so getData().getSalesDailyList() needs a null check at each
     * step.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean extends BaseModel{

        private double sumMoney;
        private double sumUnpaid;
        private double sumNumber;
        private int sumListCnt;
        private int nowPage;
        /**
         * Typed Object, so getPageHtml returns any value and callers must cast before use.
         */
        private Object pageHtml;
        private double MonthProfit;
        private int Month;
        private List<SalesDailyListBean> SalesDailyList;

        public double getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }

        public double getSumUnpaid() {
            return sumUnpaid;
        }

        public void setSumUnpaid(double sumUnpaid) {
            this.sumUnpaid = sumUnpaid;
        }

        public double getSumNumber() {
            return sumNumber;
        }

        public void setSumNumber(double sumNumber) {
            this.sumNumber = sumNumber;
        }

        public int getSumListCnt() {
            return sumListCnt;
        }

        public void setSumListCnt(int sumListCnt) {
            this.sumListCnt = sumListCnt;
        }

        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public Object getPageHtml() {
            return pageHtml;
        }

        public void setPageHtml(Object pageHtml) {
            this.pageHtml = pageHtml;
        }

        public double getMonthProfit() {
            return MonthProfit;
        }

        public void setMonthProfit(double MonthProfit) {
            this.MonthProfit = MonthProfit;
        }

        public int getMonth() {
            return Month;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public List<SalesDailyListBean> getSalesDailyList() {
            return SalesDailyList;
        }

        public void setSalesDailyList(List<SalesDailyListBean> SalesDailyList) {
            this.SalesDailyList = SalesDailyList;
        }

        /**
         * One day in the report; QueryBean.setDailyInfo takes this nested type as its parameter,
         * so renaming or moving it changes that signature too.
         */
        public static class SalesDailyListBean  extends BaseModel{

            private String Date;
            private String Day;
            private double SumDailySale;
            private double SumDailyProfit;
            /**
             * Sale records for this day. The day's summary values reach a record only through
             * QueryBean.setDailyInfo, not through being placed in this list.
             */
            private List<QueryBean> DailySalesList;

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            public String getDay() {
                return Day;
            }

            public void setDay(String Day) {
                this.Day = Day;
            }

            public double getSumDailySale() {
                return SumDailySale;
            }

            public void setSumDailySale(double sumDailySale) {
                SumDailySale = sumDailySale;
            }

            public double getSumDailyProfit() {
                return SumDailyProfit;
            }

            public void setSumDailyProfit(double sumDailyProfit) {
                SumDailyProfit = sumDailyProfit;
            }

            public List<QueryBean> getDailySalesList() {
                return DailySalesList;
            }

            public void setDailySalesList(List<QueryBean> DailySalesList) {
                this.DailySalesList = DailySalesList;
            }
        }
    }
}
