/*
 * Attaches SalesSelectFragment to its layout. Thirteen required views are copied into the
 * fragment's fields, then btnCb, llMember, tvMemberDeselect, rlTicket and rlReceipt each get a
 * debounced listener that calls the shared onViewClicked with the tapped view. The clickable views
 * are also held here so that unbind() can remove their listeners after clearing the fragment's
 * fields, and unbind() works only once.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binds SalesSelectFragment's views to its fields and its buttons to onViewClicked.
 */
public class SalesSelectFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); null means the bindings are gone.
     */
    private SalesSelectFragment target;

    private View btnCbView;
    private View llMemberView;
    private View tvMemberDeselectView;
    private View rlTicketView;
    private View rlReceiptView;

    @UiThread
    public SalesSelectFragment_ViewBinding(final SalesSelectFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, when the id is missing or
        // the view has another class, so the fragment never sees a partly bound layout.
        target.etSalesScan = Utils.findRequiredViewAsType(source, R.id.etSalesScan, "field 'etSalesScan'", EditText.class);
        target.btnCb = Utils.findRequiredViewAsType(source, R.id.btnCb, "field 'btnCb'", Button.class);
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lvGoods, "field 'lvGoods'", ListView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
        target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tvReceipt, "field 'tvReceipt'", TextView.class);
        target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tvSignal, "field 'tvSignal'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
        target.ivMemberArrow = Utils.findRequiredViewAsType(source, R.id.ivMemberArrow, "field 'ivMemberArrow'", ImageView.class);
        // Despite its tv prefix, tvMemberDeselect is bound as an ImageView; the layout view must
        // be an ImageView or this call throws.
        target.tvMemberDeselect = Utils.findRequiredViewAsType(source, R.id.tvMemberDeselect, "field 'tvMemberDeselect'", ImageView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.llReceipt = Utils.findRequiredViewAsType(source, R.id.llReceipt, "field 'llReceipt'", LinearLayout.class);
        View view;
        // btnCb and tvMemberDeselect are bound both as fields and for clicks, so each is looked up
        // twice. llMember, rlTicket and rlReceipt only take clicks and are never stored on the
        // fragment, while tvTicket, tvReceipt and llReceipt are separate views bound only as
        // fields.
        view = Utils.findRequiredView(source, R.id.btnCb, "method 'onViewClicked'");
        btnCbView = view;
        // The debounce in ButterKnife's listener is shared across all its instances, so a tap on
        // one of these views blocks taps on the others until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMember, "method 'onViewClicked'");
        llMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMemberDeselect, "method 'onViewClicked'");
        tvMemberDeselectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlTicket, "method 'onViewClicked'");
        rlTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlReceipt, "method 'onViewClicked'");
        rlReceiptView = view;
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
        // Reading target into a local first lets the next lines null the field and still clear the
        // fragment's views.
        SalesSelectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSalesScan = null;
        target.btnCb = null;
        target.lvGoods = null;
        target.tvCount = null;
        target.tvTicket = null;
        target.tvReceipt = null;
        target.tvSignal = null;
        target.tvPrice = null;
        target.tvMemberName = null;
        target.ivMemberArrow = null;
        target.tvMemberDeselect = null;
        target.llEmpty = null;
        target.llReceipt = null;

        // No null checks are needed: the constructor either set all five stored views or threw, so
        // an existing binding always has them.
        btnCbView.setOnClickListener(null);
        btnCbView = null;
        llMemberView.setOnClickListener(null);
        llMemberView = null;
        tvMemberDeselectView.setOnClickListener(null);
        tvMemberDeselectView = null;
        rlTicketView.setOnClickListener(null);
        rlTicketView = null;
        rlReceiptView.setOnClickListener(null);
        rlReceiptView = null;
    }
}
