/*
 * List adapter for sales categories that shows each name and highlights the one row whose adapter
 * position equals index with orange text and a distinct background. Every other row gets gray text
 * and the plain background.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.v4.content.ContextCompat;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.SalesCategoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SalesCategoryAdapter extends BaseQuickAdapter<SalesCategoryBean, BaseViewHolder> {


	/**
	 * Defaults to 0, so the first row starts selected; a value outside the list highlights no row.
	 */
	private int index = 0;

	public SalesCategoryAdapter(List data) {
		super(R.layout.item_sales_class, data);
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Rebinds every row so the old selection loses its highlight and the new one gains it.
	 */
	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder holder, SalesCategoryBean bean) {
		holder.setText(R.id.ivItemGoodsSalesCategory, bean.getName());
		if (holder.getAdapterPosition() == index) {
			holder.setTextColor(R.id.ivItemGoodsSalesCategory, ContextCompat.getColor(mContext, R.color.orange));
			holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_left_line_white2));
		} else {
			holder.setTextColor(R.id.ivItemGoodsSalesCategory, ContextCompat.getColor(mContext, R.color.gray_3));
			holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_white_topbottom_line));
		}
	}
}
