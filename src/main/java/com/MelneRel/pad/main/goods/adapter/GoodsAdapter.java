/*
 * List adapter that draws one row per SalesBean: an icon loaded through GlideUtils, the name, the
 * price, the stock, and a highlight for the selected row. getView reuses row views through a
 * ViewHolder kept in the view tag. It then picks between a single price and a range minimum, and
 * compares position with index to draw the selection. setIndex changes the selection and redraws
 * the list.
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
import com.MelneRel.pad.main.sales.model.SalesBean;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class GoodsAdapter extends AdapterBase {
    /*选中的是第几项*/
    private Integer index;

    public GoodsAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets its holder stored in the tag; a recycled row takes it back from the tag,
        // which skips repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items are cast to SalesBean, so the list given to the constructor must contain only
        // SalesBean objects.
        SalesBean salesBean = (SalesBean) getList().get(position);
        GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrl(salesBean.getGoodsPicUrl()), holder.ivItemGoodsIcon, null, R.mipmap.ic_goods_icon);
        holder.tvItemGoodsName.setText(salesBean.getGoodsName());
        // Reset on every bind because a recycled row may still show the sku label from an earlier
        // item.
        holder.tvItemGoodsSku.setVisibility(View.GONE);
        // A missing or zero goodsPrice means the item has a price range. For example, price 0.0
        // with min 5 and max 8 shows 5 and makes the sku label visible, while min 5 and max 5
        // shows 5 and keeps the label hidden.
        if (EmptyUtils.isEmpty(salesBean.getGoodsPrice()) || 0.0 == salesBean.getGoodsPrice()) {//没有单一价格，按价格区间显示
            if (salesBean.getGoodsMaxPrice() == salesBean.getGoodsMinPrice()) {
                //价格区间的最大值和最小值一样则显示最小值
                FontTypefaceUtils.price2TextViewWithOpenSansRegular(holder.tvItemGoodsPrice, StringFormatUtils.formatPrice3(salesBean.getGoodsMinPrice()));
            } else {
                holder.tvItemGoodsSku.setVisibility(View.VISIBLE);
                FontTypefaceUtils.price2TextViewWithOpenSansRegular(holder.tvItemGoodsPrice, StringFormatUtils.formatPrice3(salesBean.getGoodsMinPrice()));
            }
        } else {//有单一价格，直接显示
            FontTypefaceUtils.price2TextViewWithOpenSansRegular(holder.tvItemGoodsPrice, StringFormatUtils.formatPrice3(salesBean.getGoodsPrice()));
        }
        // Math.round shows the stock as a whole number, so 2.5 displays as 3 and 2.4 as 2.
        holder.tvItemGoodsQuantity.setText("库存：" + Math.round(salesBean.getGoodsQuantity()));
        // Both branches set the arrow and the background, so a recycled row never keeps another
        // row's highlight.
        if (EmptyUtils.isNotEmpty(index) && position == index) {
            holder.ivItemGoodsArrow.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_e));
        } else {
            holder.ivItemGoodsArrow.setVisibility(View.GONE);
            convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        return convertView;
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * A full redraw is needed because both the previously selected row and the new one change
     * appearance.
     */
    public void setIndex(Integer index) {
        this.index = index;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.ivItemGoodsIcon)
        ImageView ivItemGoodsIcon;
        @BindView(R.id.tvItemGoodsName)
        TextView tvItemGoodsName;
        @BindView(R.id.tvItemGoodsPrice)
        TextView tvItemGoodsPrice;
        @BindView(R.id.tvItemGoodsSku)
        TextView tvItemGoodsSku;
        @BindView(R.id.tvItemGoodsQuantity)
        TextView tvItemGoodsQuantity;
        @BindView(R.id.ivItemGoodsArrow)
        ImageView ivItemGoodsArrow;

        /**
         * ButterKnife fills the annotated fields from the row view through the matching
         * ViewBinding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
