/*
 * Shows the lines of an order for refund selection, each from a QueryDetail.ItemsBean: picture,
 * name, unit price paid, quantity set to refund and quantity already refunded. A selected line
 * swaps its refund button for the add/subtract control, and a line marked refunded is collapsed to
 * zero size. The refund, subtract and add views are registered as child click targets, so taps on
 * them reach the adapter's child-click listener.
 */
package com.MelneRel.pad.main.query.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.query.model.QueryDetail;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class QueryRefundAdapter extends BaseQuickAdapter<QueryDetail.ItemsBean, QueryRefundAdapter.ViewHolder> {
    public QueryRefundAdapter(List<QueryDetail.ItemsBean> data) {
        super(R.layout.item_query_refund, data);
    }

    @Override
    protected void convert(ViewHolder holder, QueryDetail.ItemsBean item) {


        // When a line has no images the picture is reset to the no-image drawable, so a recycled
        // row does not keep an earlier image.
        if (EmptyUtils.isNotEmpty(item.getImages())) {
            // The first image is passed through formatImageUrl and loaded with the no-image
            // drawable given in both trailing resource slots.
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl((String) item.getImages().get(0)), holder.ivPicture,
                    null, R.drawable.ic_goods_noimg, R.drawable.ic_goods_noimg);
        } else {
            holder.ivPicture.setImageResource(R.drawable.ic_goods_noimg);
        }

        holder.tvDisplay.setText(item.getDisplay());
        // Same per-unit price as the detail list: the formatted total divided by the quantity, so
        // 45 for 3 units gives 15.
        holder.tvRealpay.setDecimalValue(((StringFormatUtils.formatQuantity4(item.getRealMoney()) ) / item.getQuantity()));
        holder.tvWillRefundQuantity.setText("x " + StringFormatUtils.formatDouble(item.getWillRefundQuantity()));

        // tvRefundQuantity shows the count already refunded, while tvWillRefundQuantity above
        // shows the pending count with an "x " prefix.
        holder.tvRefundQuantity.setText(StringFormatUtils.formatDouble(item.getHasRefundQuantity()));
        // Both views are set in each branch so a recycled row does not show the button and the
        // control together.
        if (item.isSelected()) {
            holder.tvRefund.setVisibility(View.GONE);
            holder.llAddSubtract.setVisibility(View.VISIBLE);
        } else {
            holder.tvRefund.setVisibility(View.VISIBLE);
            holder.llAddSubtract.setVisibility(View.GONE);
        }
        if (item.isRefunded()) {
            setVisibility(false,holder.itemView);
        } else {
           setVisibility(true,holder.itemView);
        }
        // These are registered on every bind. The listener receives the clicked view, so one
        // handler can tell refund, subtract and add apart.
        holder.addOnClickListener(R.id.tvRefund).addOnClickListener(R.id.ivSubtract).
                addOnClickListener(R.id.ivAdd);
    }

    // Hidden rows also get zero-sized layout params so they take no space in the list
    public void setVisibility(boolean isVisible,View itemView){
        // A new params object is set on each call, so a row collapsed for a refunded line gets
        // back match-parent width and wrap-content height when it is recycled for a visible one.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isVisible) {

            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(param);
    }
    /**
     * ButterKnife fills this holder's fields through the matching binding class.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivPicture)
        RoundedImageView ivPicture;
        @BindView(R.id.tvDisplay)
        TextView tvDisplay;
        @BindView(R.id.tvRealpay)
        ParfoisDecimalTextView tvRealpay;
        @BindView(R.id.tvWillRefundQuantity)
        TextView tvWillRefundQuantity;
        @BindView(R.id.tvRefundQuantity)
        TextView tvRefundQuantity;
        @BindView(R.id.llAddSubtract)
        LinearLayout llAddSubtract;
        @BindView(R.id.tvRefund)
        TextView tvRefund;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
