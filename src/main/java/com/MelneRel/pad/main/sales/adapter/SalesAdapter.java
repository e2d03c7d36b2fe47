/*
 * Shows SalesGoods from the base adapter's list as grid cells. getView reuses the ViewHolder
 * stored in a recycled view's tag, or inflates item_sales and binds a new one, then writes the
 * picture, name and price. Edit taps report the cell's position to an editClickListener that the
 * caller sets beforehand.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

/**
 * Grid adapter for the goods on sale. Each cell shows the picture, name and selling price (the
 * member price once a member is chosen); its edit button hands the position to the listener.
 */
public class SalesAdapter extends AdapterBase {
    /**
     * Optional; while it is unset, edit taps do nothing because of the check in the click handler.
     */
    private editClickListener editClickListener;

    public SalesAdapter(Context context, List<SalesGoods> list) {
        super(context, list);
    }

    public void setEditClickListener(editClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and binding only for a new view keeps the holder on the tag, so views are
        // looked up once per cell rather than on every scroll.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_sales, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The cast assumes every list element is a SalesGoods; any other type throws
        // ClassCastException here.
        SalesGoods bean = (SalesGoods) getList().get(position);
        GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrl(bean.getPicture()), holder.ivPicture,
                null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);
        holder.tvName.setText(bean.getName());
        // Prices come in 1/10000 yuan, as on the cart lines.
        holder.tvPrice.setText(StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(bean.getDctprice())));
        // The listener is replaced on every call so that a recycled cell reports its current
        // position, not the one it first showed.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isNotEmpty(editClickListener)) {
                    editClickListener.onEditClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivPicture)
        ImageView ivPicture;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.ivEdit)
        ImageView ivEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface editClickListener {
        void onEditClick(int position);
    }
}
