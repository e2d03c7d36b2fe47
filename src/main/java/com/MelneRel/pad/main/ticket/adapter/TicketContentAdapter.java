/*
 * Binds each cart item of a ticket to one row of item_ticket_content, showing its display text,
 * its amount and a quantity. Rows are recycled through a holder kept in each view's tag, so the
 * three child views are looked up only when a row is first inflated.
 */
package com.MelneRel.pad.main.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.ticket.model.TicketAdd;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.BrandTextView;
import com.blankj.utilcode.util.EmptyUtils;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class TicketContentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount, getItem and getView all read this same list.
     */
    private List<TicketAdd.CartBean.ItemsBean> list;

    public TicketContentAdapter(Context context, List<TicketAdd.CartBean.ItemsBean> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an id follows the position rather than the item
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (getCount() == 0)
            return null;

        ViewHolders holder;

        // A null view means there is no recycled row; inflating it and storing the holder in its
        // tag lets later calls reuse the found child views.
        if (view == null) {
            holder = new ViewHolders();
            view = View.inflate(context, R.layout.item_ticket_content, null);
            holder.tvDisplay = (TextView) view.findViewById(R.id.tvDisplay);
            holder.tvAmounts = (BrandTextView) view.findViewById(R.id.tvAmounts);
            holder.tvQuantity = (ParfoisDecimalTextView) view.findViewById(R.id.tvQuantity);
            view.setTag(holder);
        } else {
            holder = (ViewHolders) view.getTag();
        }
        holder.tvDisplay.setText(list.get(position).getDisplay());
        // The stored amount is first converted by unloadPrice and then formatted as a price for
        // display.
        holder.tvAmounts.setText(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(list.get(position).getAmounts())));
        // A positive measure takes priority and gets the same unloadPrice conversion as the
        // amount; a missing, zero or negative measure falls back to the plain quantity, so
        // measures 0 shows the quantity.
        if (EmptyUtils.isNotEmpty(list.get(position).getMeasures()) && list.get(position).getMeasures() > 0) {
            holder.tvQuantity.setDecimalValue(StringFormatUtils.unloadPrice(list.get(position).getMeasures()));
        } else {
            holder.tvQuantity.setDecimalValue(list.get(position).getQuantity());
        }
        return view;
    }

    class ViewHolders {
        private TextView tvDisplay;
        private BrandTextView tvAmounts;
        private ParfoisDecimalTextView tvQuantity;
    }
}
