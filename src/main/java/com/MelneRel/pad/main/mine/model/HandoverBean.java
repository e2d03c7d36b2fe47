/*
 * Holds one shift, returned under data. The nested DataBean carries who worked the shift, when it
 * began and ended, and the sale, refund and store totals. Both classes expose getters only, so
 * their fields are set by whatever builds them.
 */
package com.MelneRel.pad.main.mine.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * The cashier's current shift.
 */
public class HandoverBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One shift; the amounts are in minor units.
     */
    public static class DataBean extends BaseModel {

        private String employeeName;
        private String employeePhone;
        /**
         * The start and end times are kept as strings exactly as received, and nothing here parses
         * them.
         */
        private String onlineTime;
        private String offlineTime;
        private double saleAmount;
        private double refundAmount;
        private double storeAmount;

        public String getEmployeeName() {
            return employeeName;
        }

        public String getEmployeePhone() {
            return employeePhone;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public String getOfflineTime() {
            return offlineTime;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public double getStoreAmount() {
            return storeAmount;
        }
    }
}
