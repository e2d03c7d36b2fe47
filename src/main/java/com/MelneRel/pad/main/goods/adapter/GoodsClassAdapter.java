/*
 * Lists the major goods categories, each row showing its name and goods count. The row at index is
 * drawn grey and every other row white. Because index starts at 0, the first row is marked until
 * setIndex changes it.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.goods.model.GoodsClassBean;

import java.util.List;

/**
 * 商品大分类列表; index marks the selected category, drawn on a grey background.
 */
public class GoodsClassAdapter extends AdapterBase {
    /*选中的是第几项*/
    private int index;

    public GoodsClassAdapter(Context context, List<GoodsClassBean.DataBean.ClassListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods_class, null);
        }
        GoodsClassBean.DataBean.ClassListBean classBean = (GoodsClassBean.DataBean.ClassListBean) getList().get(position);
        ((TextView) convertView.findViewById(R.id.tvItemGoodsClassName)).setText(classBean.getMaxName());
        ((TextView) convertView.findViewById(R.id.tvItemGoodsClassCount)).setText(classBean.getGoodsCount() + "");
        // The colour is set on every call because a recycled row may still carry the grey of an
        // earlier selection.
        convertView.setBackgroundColor(ContextCompat.getColor(getContext(), position == index ? R.color.gray_e : R.color.white));
        return convertView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Redraws the list, so the previously marked row turns white and the new one grey.
        notifyDataSetChanged();
    }
}
