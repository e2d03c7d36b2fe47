/*
 * Carries a BaseResp together with a list of DataBean rows. Each row holds int ids; quantity,
 * discount, price and cost price as doubles; barcode, date-like and text values as plain strings;
 * and a list of AttributesBean entries. No method converts or checks anything: setters store a
 * value and getters return the same value or reference.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

import java.util.List;

public class GoodExtentInfoBean extends BaseResp {
    /**
     * Null until setData is called. getData returns that same list, so changes made through it are
     * seen by every holder of this object.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean extends BaseModel {
        private int gsId;
        private int gid;
        private double gsQuantity;
        private double gsDiscount;
        private double gsPrice;
        private double gsCostPrice;
        private String gsBarcode;
        private String gsCheckDate;
        /**
         * gsCheckDate and gsTime are kept as raw strings, so any date parsing or formatting has to
         * happen in the caller.
         */
        private String gsTime;
        private int Accid;
        private String ExtendVal;
        /**
         * Stored as a String, not a number, so callers must parse it before doing any arithmetic.
         */
        private String CheckDays;
        /**
         * Null until setAttributes is called, so iterate it only after a null check.
         */
        private List<AttributesBean> Attributes;

        public int getGsId() {
            return gsId;
        }

        public void setGsId(int gsId) {
            this.gsId = gsId;
        }

        public int getGid() {
            return gid;
        }


        public void setGid(int gid) {
            this.gid = gid;
        }

        public double getGsQuantity() {
            return gsQuantity;
        }

        public void setGsQuantity(double gsQuantity) {
            this.gsQuantity = gsQuantity;
        }

        public double getGsDiscount() {
            return gsDiscount;
        }

        public void setGsDiscount(double gsDiscount) {
            this.gsDiscount = gsDiscount;
        }

        public double getGsPrice() {
            return gsPrice;
        }

        public void setGsPrice(double gsPrice) {
            this.gsPrice = gsPrice;
        }

        public double getGsCostPrice() {
            return gsCostPrice;
        }

        public void setGsCostPrice(double gsCostPrice) {
            this.gsCostPrice = gsCostPrice;
        }

        public String getGsBarcode() {
            return gsBarcode;
        }

        public void setGsBarcode(String gsBarcode) {
            this.gsBarcode = gsBarcode;
        }

        public String getGsCheckDate() {
            return gsCheckDate;
        }

        public void setGsCheckDate(String gsCheckDate) {
            this.gsCheckDate = gsCheckDate;
        }

        public String getGsTime() {
            return gsTime;
        }

        public void setGsTime(String gsTime) {
            this.gsTime = gsTime;
        }

        public int getAccid() {
            return Accid;
        }

        /**
         * The parameter name differs from the capitalised field only in case, so the assignment
         * needs no this qualifier. The same holds for setExtendVal, setCheckDays and
         * setAttributes.
         */
        public void setAccid(int accid) {
            Accid = accid;
        }

        public String getExtendVal() {
            return ExtendVal;
        }

        public void setExtendVal(String extendVal) {
            ExtendVal = extendVal;
        }

        public String getCheckDays() {
            return CheckDays;
        }

        public void setCheckDays(String checkDays) {
            CheckDays = checkDays;
        }

        public List<AttributesBean> getAttributes() {
            return Attributes;
        }

        public void setAttributes(List<AttributesBean> attributes) {
            Attributes = attributes;
        }

        /**
         * Holds three int ids and two names, all stored exactly as set. Its gaVName field matches
         * the single field of the attributes class in BarCodeModel.
         */
        public static class AttributesBean extends BaseModel {
            private int grId;
            private int gaId;
            private String gaName;
            private int gaVid;
            private String gaVName;

            public int getGrId() {
                return grId;
            }

            public void setGrId(int grId) {
                this.grId = grId;
            }

            public int getGaId() {
                return gaId;
            }

            public void setGaId(int gaId) {
                this.gaId = gaId;
            }

            public String getGaName() {
                return gaName;
            }

            public void setGaName(String gaName) {
                this.gaName = gaName;
            }

            public int getGaVid() {
                return gaVid;
            }

            public void setGaVid(int gaVid) {
                this.gaVid = gaVid;
            }

            public String getGaVName() {
                return gaVName;
            }

            public void setGaVName(String gaVName) {
                this.gaVName = gaVName;
            }
        }
    }
}
