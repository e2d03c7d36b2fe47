/*
 * Holds a list of DateBean records. Each record has a barcode, name, price, quantity and remark,
 * plus an optional list of sKuItemsModel entries whose attributes each carry a single name value.
 * The classes only store and return values, and no method computes or validates anything. DateBean
 * fields are public as well as exposed through getters and setters, so callers can bypass the
 * accessors.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class BarCodeModel extends BaseModel {
    /**
     * This field is package-private and never initialised here. getGoodsListItem returns null
     * until a setter or a writer in the same package fills it.
     */
    List<DateBean> goodsListItem;

    public List<DateBean> getGoodsListItem() {
        return goodsListItem;
    }

    public void setGoodsListItem(List<DateBean> goodsListItem) {
        this.goodsListItem = goodsListItem;
    }

    public static class DateBean extends BaseModel{
        public int gid;
        public String gBarcode;
        public String gName;
        public double gPrice;
        public String gMaxName;
        /**
         * This is a boxed Double, unlike the primitive gPrice, so it can be null. Unboxing it into
         * a double throws NullPointerException in that case.
         */
        public Double gQuantity;
        /**
         * A plain int flag, kept exactly as received. This class gives no meaning to its values.
         */
        public int isExtend;
        /**
         * Null until set, so check it before iterating.
         */
        public List<sKuItemsModel> skuItems;

        public String remark;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getgMaxName() {
            return gMaxName;
        }

        public void setgMaxName(String gMaxName) {
            this.gMaxName = gMaxName;
        }

        public Double getgQuantity() {
            return gQuantity;
        }

        public void setgQuantity(Double gQuantity) {
            this.gQuantity = gQuantity;
        }

        public int getIsExtend() {
            return isExtend;
        }

        public void setIsExtend(int isExtend) {
            this.isExtend = isExtend;
        }

        public List<sKuItemsModel> getSkuItems() {
            return skuItems;
        }

        public void setSkuItems(List<sKuItemsModel> skuItems) {
            this.skuItems = skuItems;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getgPrice() {
            return gPrice;
        }

        public void setgPrice(double gPrice) {
            this.gPrice = gPrice;
        }

        public String getgName() {
            return gName;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        public String getgBarcode() {
            return gBarcode;
        }

        public void setgBarcode(String gBarcode) {
            this.gBarcode = gBarcode;
        }

        public static class sKuItemsModel extends BaseModel{
            public int gsId;
            public double gsPrice;
            public double gsQuantity;
            public String gsBarcode;
            /**
             * The field and its element type are both named attributes. Java allows this because
             * type names and field names live in separate namespaces.
             */
            public List<attributes> attributes;

            public double getGsPrice() {
                return gsPrice;
            }

            public void setGsPrice(double gsPrice) {
                this.gsPrice = gsPrice;
            }

            public int getGsId() {
                return gsId;
            }

            public void setGsId(int gsId) {
                this.gsId = gsId;
            }

            public double getGsQuantity() {
                return gsQuantity;
            }

            public void setGsQuantity(double gsQuantity) {
                this.gsQuantity = gsQuantity;
            }

            public String getGsBarcode() {
                return gsBarcode;
            }

            public void setGsBarcode(String gsBarcode) {
                this.gsBarcode = gsBarcode;
            }

            public List<attributes> getAttributes() {
                return attributes;
            }

            public void setAttributes(List<attributes> attributes) {
                this.attributes = attributes;
            }

            /**
             * Unlike the outer classes, its only field is package-private. Outside the package it
             * is reached only through getGaVName and setGaVName.
             */
            public static class attributes extends BaseModel{
                String gaVName;

                public String getGaVName() {
                    return gaVName;
                }

                public void setGaVName(String gaVName) {
                    this.gaVName = gaVName;
                }
            }
        }
    }
}
