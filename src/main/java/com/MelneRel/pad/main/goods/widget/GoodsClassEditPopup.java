/*
 * Shows a two-item menu that reports the tapped item to a listener as 0 or 1. The listener is
 * replaced on each show, so a reused popup reports to the latest caller.
 */
package com.MelneRel.pad.main.goods.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.MelneRel.pad.R;

/**
 * 分类操作: a small menu beside a category with 编辑 (0) and 删除 (1).
 */
public class GoodsClassEditPopup extends PopupWindow implements View.OnClickListener {

    private OnItemChickListener listener;

    public GoodsClassEditPopup(Context context) {
        // The final true makes the window focusable, so it takes touches and the back key while it
        // is open.
        super(LayoutInflater.from(context).inflate(R.layout.pop_goods_class_edit, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tvGoodsClassEdit).setOnClickListener(this);
        getContentView().findViewById(R.id.tvGoodsClassDelete).setOnClickListener(this);
        // A transparent background together with outside touch lets a tap outside the menu close
        // the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void showAsViewAndListener(View view, OnItemChickListener listener) {
        this.listener = listener;
        // Example: for a view 200 px wide and 60 px tall, the menu's left edge sits 100 px in from
        // the view's left, and its top lines up with the view's top instead of falling below it.
        showAsDropDown(view, view.getWidth() / 2, -view.getHeight());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any click that is not the edit item maps to 1; the only other wired view is the
            // delete item.
            listener.onItemClick(v.getId() == R.id.tvGoodsClassEdit ? 0 : 1);
        }
    }

    public interface OnItemChickListener {
        void onItemClick(int posi);
    }
}
