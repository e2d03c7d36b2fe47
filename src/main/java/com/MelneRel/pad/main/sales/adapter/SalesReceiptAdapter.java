package com.MelneRel.pad.main.sales.adapter;

import android.view.View;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.TimeCard;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款商品列表: each cart line with its quantity and amount. A time-card line shows whether one of
 * the member's cards can be used on it (general card, gid 0, or one bound to its goods) and whether
 * a card is already chosen (the line then holds the card's kes key).
 */
public class SalesReceiptAdapter extends BaseQuickAdapter<SalesGoods, BaseViewHolder> {

    /**
     * This starts empty, so until notifyThis is called no line shows the time-card label.
     */
    private List<TimeCard> timeCardList = new ArrayList<>();

    public SalesReceiptAdapter(List<SalesGoods> buyCartList) {
        super(R.layout.item_sales_receipt, buyCartList);
    }

    /**
     * The list is kept as passed, not copied, and is iterated for every line on redraw. Pass an
     * empty list rather than null.
     */
    public void notifyThis(List<TimeCard> timeCardList) {
        this.timeCardList = timeCardList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesGoods goods) {
        helper.setText(R.id.tvName, goods.getName());
        helper.setText(R.id.tvNumber, "x " + StringFormatUtils.formatDouble(goods.getNumber()));
        // The line amount is the converted unit price times the quantity; for example, a unit
        // price of 2.5 with number 3 shows 7.5.
        helper.setText(R.id.tvPrice, StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(goods.getDctprice()) * goods.getNumber()));
        boolean hasCard = false;
        // Any one matching card is enough: gid 0 fits every goods, otherwise the gid must equal
        // the goods id.
        for (TimeCard timeCard : timeCardList) {
            if (timeCard.getGid() == 0 || timeCard.getGid() == goods.getGoodsId()) {
                hasCard = true;
            }
        }
        View tvTimeCard = helper.itemView.findViewById(R.id.tvTimeCard);
        // Only time-card goods with at least one fitting card show the label.
        tvTimeCard.setVisibility(goods.isTimeCard() && hasCard ? View.VISIBLE : View.GONE);
        // The text depends only on whether the line holds a kes key. It is set even when the label
        // is hidden, so a recycled row is always current.
        helper.setText(R.id.tvTimeCard, EmptyUtils.isNotEmpty(goods.getKes()) ? "已使用计次卡" : "可用计次卡");
    }
}
