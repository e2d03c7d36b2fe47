/*
 * Holds a list of promotion items, each with a type, a promotion amount and a base, as plain
 * accessor-only data.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class SalePromotionModel extends BaseModel {

    /**
     * Public and unset by default, so it is null rather than an empty list when nothing was
     * assigned; check it before iterating.
     */
    public List<itemsModel> items;

    public List<itemsModel> getItems() {
        return items;
    }

    public void setItems(List<itemsModel> items) {
        this.items = items;
    }


    /**
     * A non-static inner class, so code that builds one needs an outer instance, written as
     * model.new itemsModel().
     */
    public class itemsModel extends BaseModel {
        String type;
        double promotionAmount;
        String promotionBase;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getPromotionAmount() {
            return promotionAmount;
        }

        public void setPromotionAmount(double promotionAmount) {
            this.promotionAmount = promotionAmount;
        }

        public String getPromotionBase() {
            return promotionBase;
        }

        public void setPromotionBase(String promotionBase) {
            this.promotionBase = promotionBase;
        }
    }
}
