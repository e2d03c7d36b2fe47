/*
 * BaseQuickAdapter inflates item_sales_coupon for each Coupon and calls convert to fill in the
 * name, amount, spend threshold, expiry and selected marker.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.widget.ImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.Coupon;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 优惠券: the member's usable coupons with amount, threshold and expiry; the selected one is marked.
 */
public class SalesCouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public SalesCouponAdapter(List<Coupon> coupon) {
        super(R.layout.item_sales_coupon, coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon coupon) {
        helper.setText(R.id.tvCouponName, coupon.getCouponName());
        helper.setText(R.id.tvCouponAmount, StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(coupon.getCouponAmount())));
        // The rule reads 满X可用 (spend X to use). Without a consumeAmount the line stays blank, and
        // the threshold is formatted the same way as the coupon amount.
        helper.setText(R.id.tvCouponRule, coupon.getConsumeAmount() == null ? "" : "满" + StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(coupon.getConsumeAmount())) + "可用");
        // A missing expiry shows as empty text. The next line picks the pressed operator icon for
        // a selected coupon and the normal one otherwise, so a change of selection shows only
        // after the item is bound again.
        helper.setText(R.id.tvExpireTime, coupon.getExpireTime() == null ? "" : coupon.getExpireTime());
        ((ImageView) helper.itemView.findViewById(R.id.ivSelected)).setImageResource(coupon.isSelected() ? R.drawable.ic_operator_pressed : R.drawable.ic_operator_normal);
    }
}
