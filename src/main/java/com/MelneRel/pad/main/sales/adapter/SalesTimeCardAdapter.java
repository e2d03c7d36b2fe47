/*
 * Shows time cards as rows giving the card name, the remaining uses, a forbidden marker and a
 * selection icon. convert reads nothing but the TimeCard's own state. To change how a card looks,
 * change its forbid or selected flag and refresh that row.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.TimeCard;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 次卡
 */

public class SalesTimeCardAdapter extends BaseQuickAdapter<TimeCard, SalesTimeCardAdapter.ViewHolder> {

    public SalesTimeCardAdapter(List<TimeCard> timeCards) {
        super(R.layout.item_sales_time_card, timeCards);
    }

    @Override
    protected void convert(ViewHolder viewHolder, TimeCard timeCard) {
        viewHolder.tvName.setText("计次卡：" + timeCard.getCardName());
        // Remaining uses go through formatDouble before being wrapped in the bracketed label.
        viewHolder.tvTimes.setText("【剩余 " + StringFormatUtils.formatDouble(timeCard.getTimes()) + " 次】");
        // Forbidden cards show the marker on a grey background. Other cards hide the marker with
        // GONE, so it takes no space, and use the blue card colour. Both branches set both views,
        // so a reused holder never keeps the other card's state.
        if (timeCard.isForbid()) {
            viewHolder.tvForbid.setVisibility(View.VISIBLE);
            viewHolder.rlTimeCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
        } else {
            viewHolder.tvForbid.setVisibility(View.GONE);
            viewHolder.rlTimeCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_card_blue));
        }
        // Selection shows only through this icon: the pressed drawable marks a selected card and
        // the normal one an unselected card.
        if (timeCard.isSelected()) {
            viewHolder.ivSelected.setImageResource(R.drawable.ic_operator_pressed);
        } else {
            viewHolder.ivSelected.setImageResource(R.drawable.ic_operator_normal);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTimes)
        TextView tvTimes;
        @BindView(R.id.tvForbid)
        TextView tvForbid;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;
        @BindView(R.id.rlTimeCard)
        RelativeLayout rlTimeCard;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
