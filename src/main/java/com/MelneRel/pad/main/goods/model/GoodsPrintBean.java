/*
 * Carries one page of goods lines for printing. It holds the current page number, the record count
 * and the item list. Each ItemsBean is a flat row of ids, barcode, name, quantity, price, both
 * category levels, an edit value, unit and remark, held only through getters and setters.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class GoodsPrintBean extends BaseModel {

    /**
     * The page number and record count are stored exactly as set and are never checked against the
     * size of items.
     */
    private int nowPage;
    private int recCount;
    /**
     * Null until setItems is called, so callers must handle a missing list.
     */
    private List<ItemsBean> items;

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public int getRecCount() {
        return recCount;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Nested statically, so rows can be created without an enclosing page object.
     */
    public static class ItemsBean extends BaseModel {

        private int gid;
        /**
         * gsId sits beside gid, so a row can point at one specification of a goods record.
         */
        private int gsId;
        private String gBarcode;
        private String gName;
        private double gQuantity;
        private double gPrice;
        private String gMinName;
        private int gMinID;
        private String gMaxName;
        private int gMaxID;
        /**
         * editVal is a plain int that nothing here reads or changes.
         */
        private int editVal;
        private String unit;
        private String remark;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getGsId() {
            return gsId;
        }

        public void setGsId(int gsId) {
            this.gsId = gsId;
        }

        /**
         * The accessor names use an uppercase G after get or set, for example getGMaxName for the
         * field gMaxName.
         */
        public String getGMaxName() {
            return gMaxName;
        }

        public void setGMaxName(String gMaxName) {
            this.gMaxName = gMaxName;
        }

        public int getGMaxID() {
            return gMaxID;
        }

        public void setGMaxID(int gMaxID) {
            this.gMaxID = gMaxID;
        }

        public String getGMinName() {
            return gMinName;
        }

        public void setGMinName(String gMinName) {
            this.gMinName = gMinName;
        }

        public int getGMinID() {
            return gMinID;
        }

        public void setGMinID(int gMinID) {
            this.gMinID = gMinID;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getGBarcode() {
            return gBarcode;
        }

        public void setGBarcode(String gBarcode) {
            this.gBarcode = gBarcode;
        }

        public double getGQuantity() {
            return gQuantity;
        }

        public void setGQuantity(double gQuantity) {
            this.gQuantity = gQuantity;
        }

        public double getGPrice() {
            return gPrice;
        }

        public void setGPrice(double gPrice) {
            this.gPrice = gPrice;
        }

        public int getEditVal() {
            return editVal;
        }

        public void setEditVal(int editVal) {
            this.editVal = editVal;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
