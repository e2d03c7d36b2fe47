/*
 * Shows a member's balance log, one row per StoreList.ItemsBean, each with a collapsible detail
 * block. convert writes the time, type text, amounts, operator and remark. It picks the amount
 * color and balance labels from the item type, then resets the row to collapsed and attaches a
 * click handler on rlDetail that opens or closes the details. The open state lives only in the
 * views, with a visible ivOpen meaning collapsed, so it is lost whenever a row is rebound.
 */
package com.MelneRel.pad.main.member.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.member.model.StoreList;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class MemberStoreAdapter extends BaseQuickAdapter<StoreList.ItemsBean, MemberStoreAdapter.ViewHolder> {

    public MemberStoreAdapter(List data) {
        // Every row is inflated from item_member_store.
        super(R.layout.item_member_store, data);
    }


    @Override
    protected void convert(final ViewHolder holder, StoreList.ItemsBean item) {
        holder.tvLogTime.setText(item.getLogTime());
        holder.tvItemTypeDesc.setText(item.getItemTypeDesc());

        // Item type "2" marks a consumption: red amount and the before/after-consumption balance
        // labels. Any other value, including null, gets green with the before/after-recharge
        // labels, and "2".equals(...) avoids a null dereference.
        if ("2".equals(item.getItemType())) {
            holder.tvEditVal.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvOrigValTitle.setText("消费前余额");
            holder.tvLastValTitle.setText("消费后余额");
        } else {
            holder.tvEditVal.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.tvOrigValTitle.setText("充值前余额");
            holder.tvLastValTitle.setText("充值后余额");
        }

        // Each amount goes through StringFormatUtils.formatQuantity4 before the decimal view shows
        // it.
        holder.tvEditVal.setDecimalValue(StringFormatUtils.formatQuantity4(item.getEditVal()));
        holder.tvOrigVal.setDecimalValue(StringFormatUtils.formatQuantity4(item.getOrigVal()));
        holder.tvLastVal.setDecimalValue(StringFormatUtils.formatQuantity4(item.getLastVal()));
        holder.tvOperator.setText(item.getOperater());
        holder.tvRemark.setText(item.getRemark());

        // Collapsed on every bind, because a reused holder may still be expanded from another
        // entry.
        holder.llDetail.setVisibility(View.GONE);
        holder.ivOpen.setVisibility(View.VISIBLE);
        holder.ivClose.setVisibility(View.GONE);
        // A new listener replaces the previous one on each bind; it captures this holder, hence
        // the final parameter.
        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ivOpen visible means collapsed, so a click expands the details and swaps to the
                // close icon. Otherwise it collapses them and restores the open icon.
                if (holder.ivOpen.getVisibility() == View.VISIBLE) {
                    holder.llDetail.setVisibility(View.VISIBLE);
                    holder.ivOpen.setVisibility(View.GONE);
                    holder.ivClose.setVisibility(View.VISIBLE);
                } else {
                    holder.llDetail.setVisibility(View.GONE);
                    holder.ivOpen.setVisibility(View.VISIBLE);
                    holder.ivClose.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Extends BaseViewHolder and also binds its fields with ButterKnife, giving convert direct
     * field access.
     */
    static public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvLogTime)
        TextView tvLogTime;
        @BindView(R.id.tvItemTypeDesc)
        TextView tvItemTypeDesc;
        @BindView(R.id.rlDetail)
        RelativeLayout rlDetail;
        @BindView(R.id.llDetail)
        LinearLayout llDetail;
        @BindView(R.id.ivOpen)
        ImageView ivOpen;
        @BindView(R.id.ivClose)
        ImageView ivClose;
        @BindView(R.id.tvEditVal)
        ParfoisDecimalTextView tvEditVal;
        @BindView(R.id.tvOrigVal)
        ParfoisDecimalTextView tvOrigVal;
        @BindView(R.id.tvOrigValTitle)
        TextView tvOrigValTitle;
        @BindView(R.id.tvLastVal)
        ParfoisDecimalTextView tvLastVal;
        @BindView(R.id.tvLastValTitle)
        TextView tvLastValTitle;
        @BindView(R.id.tvOperator)
        TextView tvOperator;
        @BindView(R.id.tvRemark)
        TextView tvRemark;

        public ViewHolder(View view) {
            // super(view) must run first, as Java requires, before the ButterKnife lookups.
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
