/*
 * Fills the rows of a goods SKU list, one GoodsSkuBean per row, from a row layout whose views are
 * cached in a ViewHolder stored as the row's tag. getView reuses a recycled row when one is passed
 * in, then sets the icon, name, formatted price, rounded stock count and barcode.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class GoodsSkuAdapter extends AdapterBase {
    /**
     * Image address given at construction; every row loads this same picture through the
     * small-size formatting, with the goods icon as both placeholder and error image.
     */
    String url;

    public GoodsSkuAdapter(Context context, List list, String url) {
        super(context, list);
        this.url = url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and bound; a recycled row gets back the holder stored in its
        // tag here.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods_sku, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsSkuBean bean = (GoodsSkuBean) getList().get(position);

        GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrlSmall(url), holder.ivItemGoodsIcon, null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);
        holder.tvItemGoodsName.setText(bean.getSkuName() + "");
        FontTypefaceUtils.price2TextViewWithOpenSansRegular(holder.tvItemGoodsPrice, StringFormatUtils.formatPrice2(bean.getSkuPrice()));
        // Stock is shown after the label, rounded to the nearest whole number, so 12.6 becomes 13.
        holder.tvItemGoodsquantity.setText("库存：" + Math.round(bean.getSkuQuantity()));
        // A null or empty barcode shows the fallback text after the label instead.
        holder.tvItemGoodsbarcoe.setText("条码：" + (EmptyUtils.isNotEmpty(bean.getSkuBarCode()) ? bean.getSkuBarCode() : "无"));

        // Every row is painted white, whether it is new or recycled.
        convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        return convertView;

    }

    static class ViewHolder {
        @BindView(R.id.ivItemGoodsIcon)
        ImageView ivItemGoodsIcon;
        @BindView(R.id.tvItemGoodsName)
        TextView tvItemGoodsName;
        @BindView(R.id.tvItemGoodsPrice)
        TextView tvItemGoodsPrice;
        @BindView(R.id.tvItemGoodsquantity)
        TextView tvItemGoodsquantity;
        @BindView(R.id.tvItemGoodsbarcoe)
        TextView tvItemGoodsbarcoe;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
