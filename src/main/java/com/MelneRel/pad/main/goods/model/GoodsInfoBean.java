/*
 * Pairs the BaseResp fields with a single GoodsInfoModel held in Data, which is read and written
 * through getData and setData.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.network.BaseResp;

public class GoodsInfoBean extends BaseResp {

    private GoodsInfoModel Data;

    public GoodsInfoModel getData() {
        return Data;
    }

    public void setData(GoodsInfoModel Data) {
        this.Data = Data;
    }

}
