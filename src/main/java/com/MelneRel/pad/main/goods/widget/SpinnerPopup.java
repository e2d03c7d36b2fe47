/*
 * Shows a list of strings below an anchor in a popup of a caller-given width, passing taps
 * straight to the caller's listener; closing the popup after a pick is left to that listener.
 */
package com.MelneRel.pad.main.goods.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.MelneRel.pad.R;

import java.util.List;

/**
 * Drop-down list under a view; a tap on an item goes to the given listener.
 */
public class SpinnerPopup extends PopupWindow {

    public SpinnerPopup(Context context, int width, List<String> items, AdapterView.OnItemClickListener listener) {
        // Width is the caller's pixel value and height follows the list's content; true makes the
        // window focusable.
        super(LayoutInflater.from(context).inflate(R.layout.pop_spinner, null), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lvSpinner = getContentView().findViewById(R.id.lvSpinner);
        // Each row inflates item_spinner and writes the item's text into tvItemSpinner.
        lvSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.item_spinner, R.id.tvItemSpinner, items));
        lvSpinner.setOnItemClickListener(listener);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor, int yOffset) {
        // An x offset of 0 aligns the list with the anchor's left edge; a negative yOffset moves
        // it up over the anchor.
        showAsDropDown(anchor, 0, yOffset);
    }
}
