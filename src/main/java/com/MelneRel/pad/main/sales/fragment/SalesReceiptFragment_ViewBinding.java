/*
 * Binds the receipt fragment's views and click handlers to its fields. The constructor looks up
 * each view by id, assigns it to the matching field, and routes clicks on three views to the
 * fragment's onViewClicked. unbind reverses this by clearing the fields and listeners, and it may
 * be called only once.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class SalesReceiptFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a second unbind finds it null and throws.
     */
    private SalesReceiptFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View rlCouponView;
    private View llEditPriceView;
    private View llTempPriceModifyView;

    @UiThread
    public SalesReceiptFragment_ViewBinding(final SalesReceiptFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lvGoods, "field 'lvGoods'", RecyclerView.class);
        target.llRound = Utils.findRequiredViewAsType(source, R.id.llRoundAmount, "field 'llRound'", LinearLayout.class);
        target.tvRound = Utils.findRequiredViewAsType(source, R.id.tvRound, "field 'tvRound'", ParfoisDecimalTextView.class);
        target.llCouponAmount = Utils.findRequiredViewAsType(source, R.id.llCouponAmount, "field 'llCouponAmount'", LinearLayout.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tvCouponAmount, "field 'tvCouponAmount'", ParfoisDecimalTextView.class);
        target.llPointAmount = Utils.findRequiredViewAsType(source, R.id.llPointAmount, "field 'llPointAmount'", LinearLayout.class);
        target.tvPointAmount = Utils.findRequiredViewAsType(source, R.id.tvPointAmount, "field 'tvPointAmount'", ParfoisDecimalTextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", ParfoisDecimalTextView.class);
        target.tvEditPrice = Utils.findRequiredViewAsType(source, R.id.tvEditPrice, "field 'tvEditPrice'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
        target.etSolution = Utils.findRequiredViewAsType(source, R.id.etSolution, "field 'etSolution'", EditText.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rlCoupon, "method 'onViewClicked'");
        rlCouponView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a fast
        // double tap reaches onViewClicked once; all three views share that handler, which tells
        // them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEditPrice, "method 'onViewClicked'");
        llEditPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTempPriceModify, "method 'onViewClicked'");
        llTempPriceModifyView = view;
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
        SalesReceiptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is nulled before anything is cleared, so the check above trips on any later
        // call.
        this.target = null;

        target.tvMember = null;
        target.lvGoods = null;
        target.llRound = null;
        target.tvRound = null;
        target.llCouponAmount = null;
        target.tvCouponAmount = null;
        target.llPointAmount = null;
        target.tvPointAmount = null;
        target.tvMoney = null;
        target.tvEditPrice = null;
        target.tvAmount = null;
        target.etSolution = null;
        target.tvRemark = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold handlers that call into the fragment.
        rlCouponView.setOnClickListener(null);
        rlCouponView = null;
        llEditPriceView.setOnClickListener(null);
        llEditPriceView = null;
        llTempPriceModifyView.setOnClickListener(null);
        llTempPriceModifyView = null;
    }
}
