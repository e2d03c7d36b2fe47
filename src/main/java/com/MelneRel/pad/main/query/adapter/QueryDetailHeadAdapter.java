package com.MelneRel.pad.main.query.adapter;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.query.model.QueryDetail;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds the order's adjustments (discount, rounding, coupon, points) in the detail header:
 * the description and the amount taken off.
 */
public class QueryDetailHeadAdapter extends BaseQuickAdapter<QueryDetail.AdjustsBean, BaseViewHolder> {

    public QueryDetailHeadAdapter(List<QueryDetail.AdjustsBean> data) {
        super(R.layout.item_query_detail_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDetail.AdjustsBean item) {
        // The minus sign is added here, so amounts is taken as the size of the reduction. The
        // value is passed through formatQuantity4, then formatPrice3.
        helper.setText(R.id.tvAdjustDesc, item.getDesc())
                .setText(R.id.tvAdjustAmount, "-" + StringFormatUtils.formatPrice3(StringFormatUtils.formatQuantity4(item.getAmounts())));
    }
}
