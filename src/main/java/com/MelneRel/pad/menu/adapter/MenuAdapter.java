/*
 * List adapter for the menu screen that shows each SalesGoods entry as a row with image, name,
 * quantity and discounted price. It can also total quantity and cost across the whole list. Rows
 * are recycled through a tagged ViewHolder whose fields Butter Knife fills.
 */
package com.MelneRel.pad.menu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.BrandTextView;
import com.MelneRel.pad.widget.MyQuantityEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class MenuAdapter extends AdapterBase {
    Context context;
    public MenuAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated and bound only when no recycled view is given. The holder is kept
        // as the view's tag, so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_menu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every list element is assumed to be a SalesGoods; any other element type fails this
        // cast.
        final SalesGoods bean = (SalesGoods) getList().get(position);

        // The scheme "http:" is put in front of the stored picture value before loading, and the
        // goods icon resource is passed in both resource slots.
        GlideUtils.loadImage(getContext(),"http:"+bean.getPicture(),holder.ivIcon,null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);

        holder.tvName.setText(bean.getName());

        holder.etNumber.setText("x"+StringFormatUtils.formatDouble3(bean.getNumber()));

        holder.tvPrice.setDecimalValue(StringFormatUtils.formatQuantity4(bean.getDctprice()));

        return convertView;
    }

    /**
     * Sums the raw quantities of all rows as doubles, so fractional amounts add as they are, and
     * an empty list gives 0.
     */
    public double getTotalNum() {
        double totalNum = 0;
        for (int i = 0; i < getCount(); i++) {
            SalesGoods bean = (SalesGoods) getList().get(i);
            totalNum += bean.getNumber();
        }
        return totalNum;
    }

    /**
     * Uses the same formatQuantity4 price as the row display, so the total agrees with the prices
     * shown. For rows of 2 at 3.5 and 1 at 4 it returns 11.0, and for an empty list it returns 0.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < getCount(); i++) {
            SalesGoods bean = (SalesGoods) getList().get(i);
            totalPrice += bean.getNumber() * StringFormatUtils.formatQuantity4(bean.getDctprice());
        }
        return totalPrice;
    }

    static class ViewHolder {
        @BindView(R.id.ivIcon)
        RoundedImageView ivIcon;
        @BindView(R.id.tvName)
        BrandTextView tvName;
        @BindView(R.id.tvPrice)
        ParfoisDecimalTextView tvPrice;
        @BindView(R.id.etNumber)
        MyQuantityEditText etNumber;
        ViewHolder(View view) {
            // Fills the four annotated fields from the row view through the generated binding
            // class.
            ButterKnife.bind(this, view);
        }
    }
}
