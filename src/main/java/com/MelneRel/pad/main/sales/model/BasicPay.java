/*
 * Carries one payment request as plain data: an order number, a pinauth string and one nested
 * PaysBean with pt, pa, pwd and auth. All members are unchecked get/set pairs, so nothing here
 * ensures a value is present or consistent.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class BasicPay extends BaseModel {

    private String pinauth;
    private String orderNo;
    private PaysBean pays;

    public String getPinauth() {
        return pinauth;
    }

    public void setPinauth(String pinauth) {
        this.pinauth = pinauth;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PaysBean getPays() {
        return pays;
    }

    public void setPays(PaysBean pays) {
        this.pays = pays;
    }

    /**
     * Holds a single payment entry; unlike GroupPay.PaysBean it has no nested list, and pwd and
     * auth sit directly on the entry.
     */
    public static class PaysBean extends BaseModel{

        private String pt;
        /**
         * Stored as a primitive long, so it holds no fraction and defaults to 0 rather than null
         * when never set.
         */
        private long pa;
        private String pwd;
        private String auth;

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public long getPa() {
            return pa;
        }

        public void setPa(long pa) {
            this.pa = pa;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
