/*
 * Holds a payment query result as one summary entry plus a list of per-method entries, both
 * payModelBean, with plain getters and setters that store and return the given references.
 */
package com.MelneRel.pad.main.query.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class payModel extends BaseModel {
    private payModelBean paySumModel;// 支付汇总
    private List<payModelBean> payModels;// 支付方式

    public payModelBean getPaySumModel() {
        return paySumModel;
    }

    public void setPaySumModel(payModelBean paySumModel) {
        this.paySumModel = paySumModel;
    }

    public List<payModelBean> getPayModels() {
        return payModels;
    }

    public void setPayModels(List<payModelBean> payModels) {
        this.payModels = payModels;
    }
}
