/*
 * Holds a store's sales option: an eraseZeroFlag int nested inside a salesOption object, with both
 * fields public and so settable directly.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

/**
 * 门店是否抹零 对象
 */
public class SalesOptionBean extends BaseModel {

    /**
     * The field and the inner class share the name salesOption, and Java tells them apart by
     * context; the class is non-static, so building one needs an outer SalesOptionBean instance.
     */
    public salesOption salesOption;

    public SalesOptionBean.salesOption getSalesOption() {
        return salesOption;
    }

    public void setSalesOption(salesOption salesOption) {
        this.salesOption = salesOption;
    }

    public class salesOption extends BaseModel{
        public int eraseZeroFlag;

        public int getEraseZeroFlag() {
            return eraseZeroFlag;
        }

        public void setEraseZeroFlag(int eraseZeroFlag) {
            this.eraseZeroFlag = eraseZeroFlag;
        }
    }
}
