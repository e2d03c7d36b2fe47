/*
 * Adapter for the list of print batches. It shows each batch's number, goods kind and insert time,
 * and registers the whole row as a child click target for the code that opens a batch.
 */
package com.MelneRel.pad.main.goods.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.goods.model.GoodsPrintBatchBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商品打印
 */
public class GoodsPrintBatchAdapter extends BaseQuickAdapter<GoodsPrintBatchBean.ItemsBean, GoodsPrintBatchAdapter.ViewHolder> {

    public GoodsPrintBatchAdapter(List<GoodsPrintBatchBean.ItemsBean> list) {
        super(R.layout.item_goods_print_batch, list);
    }

    @Override
    protected void convert(final ViewHolder helper, GoodsPrintBatchBean.ItemsBean item) {
        helper.tvGoodsBatchNo.setText(item.getBatchNo());
        // Concatenating with an empty string turns goodsKind into text whatever its type, so the
        // CharSequence overload of setText is used.
        helper.tvGoodsKind.setText("" + item.getGoodsKind());
        helper.tvGoodsInsertTime.setText(item.getInsertTime());

        // rlGoodsRoot is not a holder field; its id is found in the row layout, and a click on it
        // reaches the adapter's child click listener with the row position.
        helper.addOnClickListener(R.id.rlGoodsRoot);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvGoodsBatchNo)
        TextView tvGoodsBatchNo;
        @BindView(R.id.tvGoodsKind)
        TextView tvGoodsKind;
        @BindView(R.id.tvGoodsInsertTime)
        TextView tvGoodsInsertTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
