/*
 * Response type whose payload holds two doubles, a warning threshold and a warning goods count,
 * read through plain getters and setters.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;

public class ThresholdInfoBean extends BaseResp {
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean extends BaseModel {

        private double WarningThreshold;
        private double WarningGoodsCount;

        public double getWarningThreshold() {
            return WarningThreshold;
        }

        public void setWarningThreshold(double warningThreshold) {
            WarningThreshold = warningThreshold;
        }

        public double getWarningGoodsCount() {
            return WarningGoodsCount;
        }

        public void setWarningGoodsCount(double warningGoodsCount) {
            WarningGoodsCount = warningGoodsCount;
        }
    }

    /**
     * Declared after its accessors, but it is still an ordinary instance field and stays null
     * until setData is called.
     */
    private DataBean Data;
}
