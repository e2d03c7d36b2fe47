/*
 * Connects a TicketDialog to its layout: the constructor looks up each view by id in the dialog's
 * view tree, stores the eight display views in the dialog's fields, and gives the four buttons a
 * click listener that calls the dialog's onViewClicked with the tapped view. unbind reverses all
 * of it and may run only once. The dialog's fields are usable from the end of the constructor
 * until unbind.
 */
package com.MelneRel.pad.main.ticket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TicketDialog's views to its fields and its buttons to onViewClicked.
 */
public class TicketDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private TicketDialog target;

    /**
     * Button views are kept only so that unbind can take their click listeners off again.
     */
    private View ivCloseView;
    private View tvUpdateView;
    private View tvReceiptView;
    private View ivPrintView;

    @UiThread
    public TicketDialog_ViewBinding(TicketDialog target) {
        // Searches the dialog window's decor view, so the dialog's window and content must already
        // exist.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TicketDialog_ViewBinding(final TicketDialog target, View source) {
        this.target = target;

        // A required lookup: if the id is missing from the layout, or the view is not of the given
        // class, it throws and names the field in the message.
        target.lvName = Utils.findRequiredViewAsType(source, R.id.lvName, "field 'lvName'", ListView.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lvContent, "field 'lvContent'", ListView.class);
        target.refreshNameList = Utils.findRequiredViewAsType(source, R.id.refreshNameList, "field 'refreshNameList'", SmartRefreshLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", ParfoisDecimalTextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
        target.llTicket = Utils.findRequiredViewAsType(source, R.id.llTicket, "field 'llTicket'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView = view;
        // The debouncing listener collapses rapid repeated taps, so one tap reaches onViewClicked
        // only once; all four buttons share that single handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUpdate, "method 'onViewClicked'");
        tvUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReceipt, "method 'onViewClicked'");
        tvReceiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPrint, "method 'onViewClicked'");
        ivPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketDialog target = this.target;
        // A second unbind on the same binding fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding stops referring to the dialog even if a later step throws.
        this.target = null;

        target.lvName = null;
        target.lvContent = null;
        target.refreshNameList = null;
        target.tvAll = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.rlEmpty = null;
        target.llTicket = null;

        // The anonymous listeners capture the dialog, so removing them stops these views from
        // keeping it reachable.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;
        tvReceiptView.setOnClickListener(null);
        tvReceiptView = null;
        ivPrintView.setOnClickListener(null);
        ivPrintView = null;
    }
}
