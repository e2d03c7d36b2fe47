package com.MelneRel.pad.main.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;

import java.util.List;

/**
 * List adapter for the serial ports of the scale dialog and the USB printers of the printer
 * dialog: one row per name.
 */
public class MineElecScaleAdapter extends AdapterBase {

    public MineElecScaleAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered and inflates only when there is none.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_mine_elec_scale, null);
        }
        TextView tvElecScaleName = (TextView) convertView.findViewById(R.id.tvElecScaleName);
        // Rows come from the List<String> passed to the constructor, one name per row.
        tvElecScaleName.setText((String) getList().get(position));
        return convertView;
    }
}
