/*
 * Shows the minor categories of one major category as grid cells, followed by one more cell
 * labelled for adding a new minor category.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.goods.model.GoodsClassBean;

import java.util.List;

/**
 * 商品小分类表格: one cell per minor category and a last cell for adding one.
 */
public class GoodsClassMinAdapter extends AdapterBase {

    public GoodsClassMinAdapter(Context context, List<GoodsClassBean.DataBean.ClassListBean.MinClassListBean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // Adds one cell beyond the list. For example, 3 categories give 4 cells: positions 0-2
        // show names and position 3 is the add cell. A null or empty list gives just the add cell.
        return super.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so its position returns null.
        return position < super.getCount() ? super.getItem(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods_class_min, null);
        }
        TextView tvName = convertView.findViewById(R.id.tvItemGoodsClassMin);
        if (position == getCount() - 1) {
            tvName.setText("+ 新增小分类");
        } else {
            tvName.setText(((GoodsClassBean.DataBean.ClassListBean.MinClassListBean) getItem(position)).getValue());
        }
        return convertView;
    }
}
