/*
 * Response model for the sales record list: overall total amount, gross profit, latest date and a
 * list of per-day groups. Each DailyModelsBean holds its date, day, total and the SalesRecordBean
 * entries of that day.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class SalesRecordRespBean extends BaseModel {

    private double totalAmount;
    private double grossProfit;
    private String latestDate;
    private List<DailyModelsBean> dailyModels;

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Setter parameters are capitalised, as in TotalAmount, but each still writes the lowercase
     * field.
     */
    public void setTotalAmount(double TotalAmount) {
        this.totalAmount = TotalAmount;
    }

    public double getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(double GrossProfit) {
        this.grossProfit = GrossProfit;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(String LatestDate) {
        this.latestDate = LatestDate;
    }

    public List<DailyModelsBean> getDailyModels() {
        return dailyModels;
    }

    public void setDailyModels(List<DailyModelsBean> DailyModels) {
        this.dailyModels = DailyModels;
    }

    /**
     * Unlike the outer class, this one does not extend BaseModel; SalesRecordBean.setDailyInfo
     * reads its date and totalAmount.
     */
    public static class DailyModelsBean {

        private String date;
        private String day;
        private double totalAmount;
        /**
         * The nested records are full SalesRecordBean objects, and nothing here fills their daily
         * fields from this group.
         */
        private List<SalesRecordBean> salesModels;

        public String getDate() {
            return date;
        }

        public void setDate(String Date) {
            this.date = Date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String Day) {
            this.day = Day;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double TotalAmount) {
            this.totalAmount = TotalAmount;
        }

        public List<SalesRecordBean> getSalesModels() {
            return salesModels;
        }

        public void setSalesModels(List<SalesRecordBean> SalesModels) {
            this.salesModels = SalesModels;
        }

    }


}
