/*
 * Shows the goods picked for a sale in a list view, one row per SalesGoods with picture, name,
 * quantity and line amount, and lets the user step each quantity up or down. The add and subtract
 * handlers change the shared list in place and move the highlighted index to the touched item.
 * They then call notifyThis, which reports the recomputed total quantity and price before
 * redrawing, and afterwards notify the menu listener. Taps on a row or on the quantity are handed
 * out with their position to the edit listeners. These listeners are set from outside before rows
 * are clicked.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class SalesSelectAdapter extends AdapterBase {
    /**
     * Position of the row drawn with the highlight colour; -1 highlights none.
     */
    private int index = -1;
    Context context;
    private OnTotalPriceChangeListener totalPriceChangeListener;
    private OnEditGoodsListener editGoodsListener;
    private OnChangeMenuListener changeMenuListener;
    private OnEditNumber OnEditNumberListener;

    public SalesSelectAdapter(Context context, List<SalesGoods> list) {
        super(context, list);
        this.context = context;
    }

    public void setOnTotalPriceChangeListener(OnTotalPriceChangeListener totalPriceChangeListener) {
        this.totalPriceChangeListener = totalPriceChangeListener;
    }

    public void setOnEditGoodsListener(OnEditGoodsListener editGoodsListener) {
        this.editGoodsListener = editGoodsListener;
    }

    public void setChangeMenuListener(OnChangeMenuListener changeMenuListener) {
        this.changeMenuListener = changeMenuListener;
    }

    public void setOnEditNumberListener(OnEditNumber OnEditNumberListener) {
        this.OnEditNumberListener = OnEditNumberListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Reports totals to the price listener, if one is set, and then redraws every row. Add and
     * subtract both go through here, so the totals shown after a step match the list.
     */
    public void notifyThis() {
        if (EmptyUtils.isNotEmpty(totalPriceChangeListener)) {
            totalPriceChangeListener.onTotalPriceChange(getTotalNum(), getTotalPrice());
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row view is inflated only when nothing is recycled. The holder is stored in the
            // view's tag so later calls reuse the bound children instead of looking them up again.
            convertView = View.inflate(getContext(), R.layout.item_sales_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final SalesGoods bean = (SalesGoods) getList().get(position);

        GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrl(bean.getPicture()), holder.ivPicture,
                null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);
        holder.tvName.setText(bean.getName());
        holder.etNumber.setDecimalValue(bean.getNumber());
        // Line amount is the discount price, after formatQuantity4, times quantity. For example,
        // if formatQuantity4 yields 12.5 and the quantity is 3, the row shows 37.5.
        holder.tvAmount.setDecimalValue(StringFormatUtils.formatQuantity4(bean.getDctprice()) * bean.getNumber());

        // The add and subtract handlers read the item back from the button's tag. A recycled view
        // is retagged here on each bind, so the tag always holds the item this row currently
        // shows.
        holder.ivSubtract.setTag(bean);
        holder.ivAdd.setTag(bean);
        holder.etNumber.setTag(bean);
        holder.etNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEditNumberListener.OnEditNumber(position, bean);
            }
        });

        // Rows other than index have their background cleared, so a recycled view does not keep an
        // old highlight.
        if (index == position) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.orange2alpha15));
        } else {
            convertView.setBackground(null);
        }

        holder.flItemSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGoodsListener.onEditGoods(position);
            }
        });
        holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesGoods goodsBean = (SalesGoods) v.getTag();
                // Subtracting from 1 gives 0, so the item is removed instead of kept at zero; from
                // 2.5 it drops to 1.5 and stays. After a removal, indexOf returns -1 and no row is
                // highlighted.
                double num = goodsBean.getNumber() - 1d;
                if (num > 0) {
                    goodsBean.setNumber(num);
                } else {
                    getList().remove(goodsBean);
                }
                index = getList().indexOf(goodsBean);
                notifyThis();
                changeMenuListener.OnChangeMenu();
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesGoods goodsBean = (SalesGoods) v.getTag();
                // Adding never removes the item, so it keeps its place in the list and index lands
                // on its row.
                goodsBean.setNumber(goodsBean.getNumber() + 1d);
                index = getList().indexOf(goodsBean);
                notifyThis();
                changeMenuListener.OnChangeMenu();
            }
        });
        return convertView;
    }

    static class ViewHolder {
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
        ParfoisDecimalTextView etNumber;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds up the quantities of all getCount() rows as doubles, e.g. 1.5 and 2 give 3.5. An empty
     * list gives 0.
     */
    public double getTotalNum() {
        double totalNum = 0d;
        for (int i = 0; i < getCount(); i++) {
            SalesGoods bean = (SalesGoods) getList().get(i);
            totalNum += bean.getNumber();
        }
        return totalNum;
    }

    /**
     * Same loop as getTotalNum, but each quantity is weighted by the formatted discount price,
     * matching the per-row amount drawn in getView.
     */
    public double getTotalPrice() {
        double totalPrice = 0d;
        for (int i = 0; i < getCount(); i++) {
            SalesGoods bean = (SalesGoods) getList().get(i);
            totalPrice += bean.getNumber() * StringFormatUtils.formatQuantity4(bean.getDctprice());
        }
        return totalPrice;
    }

    public interface OnTotalPriceChangeListener {
        void onTotalPriceChange(double totalNum, double totalPrice);
    }

    public interface OnEditGoodsListener {
        void onEditGoods(int position);
    }

    public interface OnChangeMenuListener {
        void OnChangeMenu();
    }

    public interface OnEditNumber {
        void OnEditNumber(int position, SalesGoods bean);
    }
}
