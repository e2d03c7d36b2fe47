/*
 * RecyclerView adapter, built on BaseQuickAdapter, for choosing SKUs to print. Each row shows the
 * name with its attributes, the bar code, price, stock, print count and a selected or unselected
 * mark. convert fills a row from a GoodsSkuBean and registers the subtract, add, select and count
 * views as child click targets. Whatever code handles child clicks must update the bean and
 * refresh the row, since the adapter itself never changes the count or the selection.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class GoodsPrintAdapter extends BaseQuickAdapter<GoodsSkuBean, GoodsPrintAdapter.ViewHolder> {
    private onTestListener testListener;

    public interface onTestListener{
        void onTestListener(int postion);
    }
    public void setOnTestListener(onTestListener testListener){
        this.testListener=testListener;
    }

    public GoodsPrintAdapter(List<GoodsSkuBean> list) {
        super(R.layout.item_goods_print, list);
    }

    @Override
    protected void convert(final ViewHolder helper, GoodsSkuBean item) {
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(""), helper.ivItemGoodsSalesIcon, null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);
        // Attributes are appended after an underscore only when present; for example, name Cola
        // with attributes 500ml shows Cola_500ml, and without attributes just Cola.
        helper.tvItemGoodsSalesName.setText(item.getSkuName() + (EmptyUtils.isNotEmpty(item.getAttributes()) ? "_" + item.getAttributes() : ""));
        // Shows 无 when the SKU has no bar code.
        helper.tvItemGoodsSalesBarCode.setText("条码：" + (EmptyUtils.isNotEmpty(item.getSkuBarCode()) ? item.getSkuBarCode() : "无"));
        helper.tvItemGoodsSalesPrice.setText(StringFormatUtils.formatPrice2(item.getSkuPrice()));
        // Set on every bind; setTextSize with one argument takes scaled pixels.
        helper.tvItemGoodsSalesPrice.setTextSize(13);
        helper.tvItemGoodsSalesStock.setText("库存：" + StringFormatUtils.formatDouble(item.getSkuQuantity()));
        // The count comes from the bean, so a change made on a click shows only after the bean is
        // updated and the row is redrawn.
        helper.tvItemGoodsSalesNumber.setDecimalValue(item.getPrintNumber());
        // Both branches set the image, so a recycled row cannot keep another SKU's selected mark.
        if (item.isSelected()) {
            helper.ivItemGoodsSalesSelect.setImageResource(R.mipmap.ic_goods_print_pressed);
        } else {
            helper.ivItemGoodsSalesSelect.setImageResource(R.mipmap.ic_goods_print_normal);
        }
        // Re-registered on each bind; the child click listener receives the clicked view and the
        // row position to tell subtract, add, select and count apart.
        helper.
                addOnClickListener(R.id.ivItemGoodsSalesSubtract).
                addOnClickListener(R.id.ivItemGoodsSalesAdd).
                addOnClickListener(R.id.ivItemGoodsSalesSelect).
                addOnClickListener(R.id.tvItemGoodsSalesNumber);
    }

    /**
     * Extends BaseViewHolder so the base adapter can build it from a row view; ButterKnife binds
     * the fields only after super has stored the view.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivItemGoodsSalesSelect)
        ImageView ivItemGoodsSalesSelect;
        @BindView(R.id.ivItemGoodsSalesIcon)
        ImageView ivItemGoodsSalesIcon;
        @BindView(R.id.tvItemGoodsSalesName)
        TextView tvItemGoodsSalesName;
        @BindView(R.id.tvItemGoodsSalesBarCode)
        TextView tvItemGoodsSalesBarCode;
        @BindView(R.id.tvItemGoodsSalesPrice)
        ParfoisDecimalTextView tvItemGoodsSalesPrice;
        @BindView(R.id.tvItemGoodsSalesStock)
        ParfoisDecimalTextView tvItemGoodsSalesStock;
        @BindView(R.id.llItemGoodsSalesAddSubtract)
        LinearLayout llItemGoodsSalesAddSubtract;
        @BindView(R.id.ivItemGoodsSalesSubtract)
        ImageView ivItemGoodsSalesSubtract;
        @BindView(R.id.tvItemGoodsSalesNumber)
        ParfoisDecimalTextView tvItemGoodsSalesNumber;
        @BindView(R.id.ivItemGoodsSalesAdd)
        ImageView ivItemGoodsSalesAdd;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
