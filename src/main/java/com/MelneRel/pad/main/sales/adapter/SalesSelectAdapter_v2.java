/*
 * Binds the selected goods to a BaseQuickAdapter for a RecyclerView, using the same row layout as
 * SalesSelectAdapter. For each item, convert fills in picture, name, quantity and line amount. It
 * highlights the row whose adapter position equals index and registers the subtract and add
 * buttons as child click targets. This adapter never changes quantities itself; that is left to
 * whoever handles item child clicks. setIndex only stores the position, so a row picks up a new
 * highlight when it is next converted.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class SalesSelectAdapter_v2 extends BaseQuickAdapter<SalesGoods, SalesSelectAdapter_v2.ViewHolder> {
    /**
     * Adapter position to highlight; -1 means no row is highlighted.
     */
    private int index = -1;

    public SalesSelectAdapter_v2(@Nullable List<SalesGoods> data) {
        super(R.layout.item_sales_select, data);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SalesGoods bean) {
        // The picture value gets the literal "http:" put in front of it instead of going through
        // formatImageUrl.
        GlideUtils.loadImage(mContext, "http:" + bean.getPicture(), viewHolder.ivPicture,
                null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);
        viewHolder.tvName.setText(bean.getName());
        viewHolder.etNumber.setDecimalValue(bean.getNumber());
        viewHolder.tvAmount.setDecimalValue(StringFormatUtils.formatQuantity4(bean.getDctprice()) * bean.getNumber());
        //改变选中状态背景
        if (viewHolder.getAdapterPosition() == index) {
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.color.orange2alpha15));
        } else {
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
        }
        //加减
        viewHolder.addOnClickListener(R.id.ivSubtract).addOnClickListener(R.id.ivAdd);
    }

    /**
     * The affected rows must be refreshed, e.g. with notifyDataSetChanged, before the new
     * highlight shows.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The base holder is set up on the row view first, and ButterKnife then fills the fields from
     * that same view.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivPicture)
        RoundedImageView ivPicture;
        @BindView(R.id.flItemSales)
        FrameLayout flItemSales;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAmount)
        ParfoisDecimalTextView tvAmount;
        @BindView(R.id.ivSubtract)
        ImageView ivSubtract;
        @BindView(R.id.etNumber)
        ParfoisDecimalEditText etNumber;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
