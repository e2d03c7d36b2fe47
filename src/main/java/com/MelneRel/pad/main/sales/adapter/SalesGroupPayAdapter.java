/*
 * RecyclerView adapter for split-payment rows. Each PaymentType shows its icon, its description
 * with an optional red balance, and its entered amount when selected. Taps on the clear icon are
 * routed through the adapter's child-click mechanism instead of being handled here.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.utils.PaymentUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SalesGroupPayAdapter extends BaseQuickAdapter<PaymentType, SalesGroupPayAdapter.ViewHolder> {

    public SalesGroupPayAdapter(List data) {
        super(R.layout.item_sales_group_pay, data);
    }

    @Override
    protected void convert(ViewHolder holder, PaymentType bean) {
        holder.ivItemPaymentGroupIcon.setImageResource(PaymentUtils.getPaymentIconRes(bean.getTypeId()));
        SpannableStringBuilder span = new SpannableStringBuilder(bean.getTypeDescription());
        // A non-empty balance must parse as a double, or Double.parseDouble throws
        // NumberFormatException and binding fails. The parsed value goes through unloadPrice and
        // then formatPrice before it is shown after the separator.
        if (!StringUtils.isEmpty(bean.getBalance())) {
            span.append("丨").append(new SpanUtils().append(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(Double.parseDouble(bean.getBalance()))))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.red)).create());
        }
        holder.tvItemPaymentGroupName.setText(span);
        // Unselected rows are cleared explicitly because holders are reused and would otherwise
        // keep a previous row's amount and clear icon.
        if (bean.isSelected()) {
            holder.etItemPaymentGroupMoney.setText(StringFormatUtils.formatPrice(bean.getMoney()));
            holder.ivItemPaymentGroupMoneyClear.setVisibility(View.VISIBLE);
        } else {
            holder.etItemPaymentGroupMoney.setText("");
            holder.ivItemPaymentGroupMoneyClear.setVisibility(View.GONE);
        }
        // Registers the clear icon with the adapter, so taps on it reach whatever
        // OnItemChildClickListener is set on this adapter.
        holder.addOnClickListener(R.id.ivItemPaymentGroupMoneyClear);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivItemPaymentGroupIcon)
        ImageView ivItemPaymentGroupIcon;
        @BindView(R.id.tvItemPaymentGroupName)
        TextView tvItemPaymentGroupName;
        @BindView(R.id.etItemPaymentGroupMoney)
        TextView etItemPaymentGroupMoney;
        @BindView(R.id.ivItemPaymentGroupMoneyClear)
        ImageView ivItemPaymentGroupMoneyClear;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
