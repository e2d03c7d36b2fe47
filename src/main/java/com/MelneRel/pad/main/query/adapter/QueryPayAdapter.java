/*
 * Supplies list rows, one per payment type, showing its name, icon, sales amount and refund
 * amount. getView reuses a passed-in row together with the holder stored in its tag, or inflates
 * item_query_pay and attaches a new holder. It then binds the payModelBean at that position.
 * Amounts are replaced by "--" for role 2; otherwise each is formatted and shown in a lighter grey
 * when zero.
 */
package com.MelneRel.pad.main.query.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.query.model.payModelBean;
import com.MelneRel.pad.utils.StringFormatUtils;

import java.util.List;

public class QueryPayAdapter extends AdapterBase {
    /**
     * Kept for reading colour resources while binding.
     */
    Context context;
    public QueryPayAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_query_pay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every list element must be a payModelBean, since any other type fails this cast.
        payModelBean model = (payModelBean) getList().get(position);
        holder.tvPayName.setText(model.getPayTypeName());
        // role 2 may not see amounts
        if (2 == AppRunCache.getUserCacheData().getLgUserRole()) {
            holder.tvMoneyRefund.setText("--");
            holder.tvMoney.setText("--");
        } else {

            // Colours are set on every bind because a reused row would otherwise keep the colour
            // of the row it last showed. gray_9 marks a zero amount and gray_3 a non-zero one.
            if (model.getReturnAmount() == 0) {
                holder.tvMoneyRefund.setTextColor(context.getResources().getColor(R.color.gray_9));
            } else {
                holder.tvMoneyRefund.setTextColor(context.getResources().getColor(R.color.gray_3));
            }
            if (model.getSalesAmount() == 0) {
                holder.tvMoney.setTextColor(context.getResources().getColor(R.color.gray_9));

            } else {
                holder.tvMoney.setTextColor(context.getResources().getColor(R.color.gray_3));
            }
            holder.tvMoneyRefund.setText(StringFormatUtils.formatPrice3(model.getReturnAmount()));

            holder.tvMoney.setText(StringFormatUtils.formatPrice3(model.getSalesAmount()));
        }
        // The icon depends only on the pay type, so it is set for every role.
        holder.ivRelative.setImageResource(StringFormatUtils.getPaymentIconRes(model.getPayType()));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivIcon)
        ImageView ivRelative;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvMoneyRefund)
        TextView tvMoneyRefund;
        @BindView(R.id.tvPayName)
        TextView tvPayName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
