/*
 * Lists the SKUs of one goods item, one row per SkusBean, showing its name and its stock count.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SalesSkuAdapter extends BaseQuickAdapter<SalesGoods.SkusBean, SalesSkuAdapter.ViewHolder> {

    public SalesSkuAdapter(@Nullable List<SalesGoods.SkusBean> data) {
        super(R.layout.item_sales_sku, data);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SalesGoods.SkusBean bean) {
        viewHolder.tvSkuName.setText(bean.getSkuName());
        // Stock is rounded to the nearest whole number before display, so 3.6 shows as 4 and 2.5
        // as 3. Math.round on a double returns a long, so no decimal point appears.
        viewHolder.tvSkuQuantity.setText("库存：" + Math.round(bean.getSkuQuantity()));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. ButterKnife fills
     * its fields from the row view once the base holder is set up.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.tvSkuQuantity)
        TextView tvSkuQuantity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
