/*
 * List adapter that shows one HandoverBean.DataBean per row: its online time, its offline time and
 * its sale amount formatted as a price. The sale amount is shown in a lighter grey when it is
 * zero. getView inflates a row only when no recycled view is passed in, and keeps a ViewHolder in
 * the view's tag so later calls skip the view lookups. setIndex stores a value and asks the list
 * to redraw every row.
 */
package com.MelneRel.pad.main.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.mine.model.HandoverBean;
import com.MelneRel.pad.utils.StringFormatUtils;

import java.util.List;

public class MineExchangeInfoAdapter extends AdapterBase {
    /**
     * Boxed Integer, so it is null until setIndex is called.
     */
    private Integer index;

    public MineExchangeInfoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convert view means the list has no row to recycle, so a new one is inflated and
        // its holder is bound once through ButterKnife.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.item_mine_exchange_info, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // Every item in the list must be a HandoverBean.DataBean, or this cast throws
        // ClassCastException.
        HandoverBean.DataBean item = (HandoverBean.DataBean) getList().get(i);

        viewHolder.tvExchangeTimeOnline.setText(item.getOnlineTime());
        viewHolder.tvExchangeTimeOffline.setText(item.getOfflineTime());
        // Both branches set a colour because a recycled row still has the colour from its last
        // item. Without the else branch, a row that once showed zero would stay light grey.
        if (item.getSaleAmount() == 0) {
            viewHolder.tvExchangeReceipt.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
        }else {
            viewHolder.tvExchangeReceipt.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
        }
        viewHolder.tvExchangeReceipt.setText(StringFormatUtils.formatPrice2(item.getSaleAmount()));
        return v;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
        // Each visible row is rebuilt through getView after the index changes.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tvExchangeTimeOnline)
        TextView tvExchangeTimeOnline;
        @BindView(R.id.tvExchangeTimeOffline)
        TextView tvExchangeTimeOffline;
        @BindView(R.id.tvExchangeReceipt)
        TextView tvExchangeReceipt;
        @BindView(R.id.tvExchangeLook)
        TextView tvExchangeLook;

        /**
         * Binding here fills the annotated fields from the given row, so the holder must be built
         * only from an inflated item_mine_exchange_info view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
