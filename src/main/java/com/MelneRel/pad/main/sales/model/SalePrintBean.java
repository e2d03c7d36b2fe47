/*
 * Response type that adds a PrintInfoBean payload in Data to what BaseResp carries; Data is null
 * until set.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.network.BaseResp;

public class SalePrintBean extends BaseResp {

    private PrintInfoBean Data;

    public PrintInfoBean getData() {
        return Data;
    }

    public void setData(PrintInfoBean data) {
        Data = data;
    }
}
