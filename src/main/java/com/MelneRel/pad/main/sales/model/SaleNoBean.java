/*
 * Wraps a single flow id string, which can also be set directly because the field is public.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

public class SaleNoBean extends BaseModel {

    public String FlowId;

    public String getFlowId() {
        return FlowId;
    }

    public void setFlowId(String flowId) {
        FlowId = flowId;
    }
}
