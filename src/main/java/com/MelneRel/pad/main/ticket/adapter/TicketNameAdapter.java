/*
 * Lists ticket names in a column where one row can be marked as selected. The position stored by
 * setSelectItem gets orange text, a left-line border and a visible delete icon, and every other
 * row gets gray text, a transparent background and a hidden icon. One shared delete listener is
 * attached to every row's icon. Because only the selected row shows its icon, a click on it comes
 * from the selected ticket.
 */
package com.MelneRel.pad.main.ticket.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.ticket.model.TicketList;

import java.util.List;

public class TicketNameAdapter extends BaseAdapter {

    private List<TicketList.ItemsBeanX> Sources;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;
    private View.OnClickListener deleteListener;

    public TicketNameAdapter(Context context, List<TicketList.ItemsBeanX> Sources) {
        this.Sources = Sources;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The listener is attached in getView, so rows already on screen pick up a new one only when
     * they are bound again.
     */
    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        return Sources.size();
    }

    @Override
    public Object getItem(int i) {
        return Sources.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only stores the index; rows show the new selection once they are drawn again through
     * getView.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (getCount() == 0)
            return null;

        final ViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_ticket_name, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(Sources.get(position).getTicketName());
        // Set on every bind, so recycled rows also carry the current listener.
        holder.ivDelete.setOnClickListener(deleteListener);
        // Both branches set the text color, the background and the icon visibility, because a
        // recycled row may still carry the look of a previously selected row.
        if (selectItem == position) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.orange));
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.border_left_line_orange));
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.ivDelete.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView ivDelete;
    }
}
