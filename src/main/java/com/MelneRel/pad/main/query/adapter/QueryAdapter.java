/*
 * RecyclerView adapter that renders query result orders in the item_query layout. It uses a
 * ViewHolder whose fields ButterKnife binds. convert fills each row in turn: an optional date
 * header, the first item's display text, a ship-state note, the summed quantity, the formatted
 * payment amount, a pay-type icon, an arrears marker and the selection highlight. The highlighted
 * row is held in index, and setIndex rebinds every row. setIsMoreDay does not notify, so a change
 * shows only when rows are next bound.
 */
package com.MelneRel.pad.main.query.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.query.model.QueryListResp;
import com.MelneRel.pad.utils.DateUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class QueryAdapter extends BaseQuickAdapter<QueryListResp.ItemsBeanX, QueryAdapter.ViewHolder> {

    /**
     * An adapter-wide switch; the date header shows only when both this flag and the item's own
     * flag are true.
     */
    private boolean isMoreDay = false;
    /**
     * Adapter position of the highlighted row; null means no row is highlighted.
     */
    private Integer index;
    public QueryAdapter(List<QueryListResp.ItemsBeanX> data) {
        super(R.layout.item_query, data);
    }

    public void setIsMoreDay(boolean isMoreDay) {
        this.isMoreDay = isMoreDay;
    }
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
        // A full refresh is needed because the previously highlighted row must also be rebound to
        // lose its highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(QueryAdapter.ViewHolder holder, QueryListResp.ItemsBeanX item) {
        //是否显示日期显示
        if (isMoreDay && item.isMoreDay()) {
            holder.llSaleTimeMore.setVisibility(View.VISIBLE);
            // Reparses the sale time as "yyyy-MM-dd HH:mm:ss" and keeps only the date part for the
            // header.
            holder.tvSaleTimeMore.setText(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", item.getSaleTime(), "yyyy-MM-dd"));
        }else{
            // Each branch sets visibility both ways because recycled holders keep whatever state
            // the last bound item left.
            holder.llSaleTimeMore.setVisibility(View.GONE);
        }
        // Each order must have at least one item; get(0) on an empty list throws.
        holder.tvDisplay.setText(item.getItems().get(0).getDisplay());

        // Only ship states -33 and -35 show the description text.
        if (-33 == item.getShipState() || -35 == item.getShipState()) {
            holder.tvShipStateDesc.setVisibility(View.VISIBLE);
            holder.tvShipStateDesc.setText(item.getShipStateDesc());
        } else {
            holder.tvShipStateDesc.setVisibility(View.GONE);
        }
        // Sums quantities across all of the order's items; for example, 1.5 and 2 give 3.5.
        double quantity = 0;
        for (int i = 0; i < item.getItems().size(); i++) {
            quantity = quantity + item.getItems().get(i).getQuantity();
        }
        holder.tvQuantity.setDecimalValue(quantity);
        FontTypefaceUtils.openSansRegular(holder.tvPayments);
        holder.tvPayments.setText(StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getPayments())));
        holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, getDrawable(item.getPayType())));
        // 实收少于应付时显示欠款标记
        if (item.getReceives() < item.getPayments() + 0L) {
            holder.tvLabelRepay.setVisibility(View.VISIBLE);
        } else {
            holder.tvLabelRepay.setVisibility(View.GONE);
        }
        // A null index fails the isNotEmpty check, so every row takes the unhighlighted branch.
        // Otherwise getAdapterPosition is compared with the unboxed index.
        if(EmptyUtils.isNotEmpty(index)&&holder.getAdapterPosition() == index){
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.llGoods.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
        }else{
            holder.ivArrow.setVisibility(View.GONE);
            holder.llGoods.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
    /**
     * Maps a pay type code to a drawable resource id, reusing the parameter as the result. Any
     * code not listed, such as 0, 1 or 7, gets new_cash; for example, 8 returns new_wechat90.
     */
    private int  getDrawable(int  payType){
        switch (payType) {
            case -1:
                payType = R.drawable.group_payicon;
                break;
            case 2:
                payType = R.drawable.new_paycard;
                break;
            case 3:
                payType = R.drawable.new_givemoney;
                break;
            case 4:
                payType = R.drawable.new_timescards;
                break;
            case 5:
                payType = R.drawable.new_nomoney;
                break;
            case 6:
                payType = R.drawable.new_alipay90;
                break;
            case 8:
                payType = R.drawable.new_wechat90;
                break;
            case 9:
                payType = R.drawable.new_jd;
                break;
            case 10:
                payType = R.drawable.new_baidu;
                break;
            case 11:
                payType = R.drawable.new_insurance;
                break;
            case 12:
                payType = R.drawable.new_grouppurchase;
                break;
            case 13:
                payType = R.drawable.new_meituan;
                break;
            case 14:
                payType = R.drawable.new_elm;
                break;
            case 15:
                payType = R.drawable.new_coupon;
                break;
            case 16:
                payType = R.drawable.new_dz;
                break;
            case 101:
                payType = R.drawable.new_ailipay;
                break;
            case 102:
                payType = R.drawable.new_weixin;
                break;
            default:
                payType = R.drawable.new_cash;
                break;
        }
        return payType;
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.llGoods)
        LinearLayout llGoods;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.llSaleTimeMore)
        LinearLayout llSaleTimeMore;
        @BindView(R.id.tvSaleTimeMore)
        TextView tvSaleTimeMore;
        @BindView(R.id.tvDisplay)
        TextView tvDisplay;
        @BindView(R.id.tvShipStateDesc)
        TextView tvShipStateDesc;
        @BindView(R.id.ivIcon)
        RoundedImageView ivIcon;
        @BindView(R.id.tvLabelRepay)
        TextView tvLabelRepay;
        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;
        @BindView(R.id.tvPayments)
        ParfoisDecimalTextView tvPayments;

        /**
         * Binding in the constructor fills the view fields before convert first uses the holder.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
