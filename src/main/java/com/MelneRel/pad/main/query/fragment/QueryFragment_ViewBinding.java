/*
 * Binds views from a QueryFragment's layout to its fields and routes clicks from seven views to
 * its single onViewClicked handler. The constructor looks up each id in source, stores the view on
 * the target, and fails at once if a view is missing or has the wrong type. For each clickable
 * view it also keeps a private reference, so that unbind can detach the listener later. unbind
 * must follow construction and may run only once: it nulls the target's fields, removes the
 * listeners, and throws on a second call.
 */
package com.MelneRel.pad.main.query.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QueryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared, which
     * unbind checks to reject a repeat call.
     */
    private QueryFragment target;

    /**
     * Each clickable view is held here so unbind can remove its listener; three of them
     * (btnSalesListEmptyAdd, rlCost, rlProfit) have no field on the target, so this is the only
     * reference to them.
     */
    private View tvQueryView;
    private View tvReturnView;
    private View tvPrintReceiptView;
    private View tvOrderView;
    private View btnSalesListEmptyAddView;
    private View rlCostView;
    private View rlProfitView;

    /**
     * Runs on the main thread because it reads views and installs click listeners on them.
     */
    @UiThread
    public QueryFragment_ViewBinding(final QueryFragment target, View source) {
        this.target = target;

        View view;
        // If source has no tvQuery, findRequiredView throws an IllegalStateException quoting this
        // description, so the fault shows up here and not later as a null field.
        view = Utils.findRequiredView(source, R.id.tvQuery, "field 'tvQuery' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws with the field description if
        // the layout declares another type.
        target.tvQuery = Utils.castView(view, R.id.tvQuery, "field 'tvQuery'", TextView.class);
        tvQueryView = view;
        // ButterKnife's debouncing gate is shared by all such listeners, so a second tap on any
        // bound view before the first click is handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the one handler can tell the seven sources
                // apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReturn, "field 'tvReturn' and method 'onViewClicked'");
        target.tvReturn = Utils.castView(view, R.id.tvReturn, "field 'tvReturn'", TextView.class);
        tvReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrintReceipt, "field 'tvPrintReceipt' and method 'onViewClicked'");
        target.tvPrintReceipt = Utils.castView(view, R.id.tvPrintReceipt, "field 'tvPrintReceipt'", TextView.class);
        tvPrintReceiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step and not kept here, because
        // unbind only needs to null the target's field for them.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
        target.refreshQueryList = Utils.findRequiredViewAsType(source, R.id.refreshQueryList, "field 'refreshQueryList'", SmartRefreshLayout.class);
        target.rvQuery = Utils.findRequiredViewAsType(source, R.id.rvQuery, "field 'rvQuery'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.tvSalesTitle = Utils.findRequiredViewAsType(source, R.id.tvSalesTitle, "field 'tvSalesTitle'", TextView.class);
        // Amount views are bound as ParfoisDecimalTextView, so a layout using a plain TextView for
        // these ids fails the type check.
        target.tvSalesSum = Utils.findRequiredViewAsType(source, R.id.tvSalesSum, "field 'tvSalesSum'", ParfoisDecimalTextView.class);
        target.tvQuantitySum = Utils.findRequiredViewAsType(source, R.id.tvQuantitySum, "field 'tvQuantitySum'", TextView.class);
        target.tvRefundSum = Utils.findRequiredViewAsType(source, R.id.tvRefundSum, "field 'tvRefundSum'", ParfoisDecimalTextView.class);
        target.tvCostSum = Utils.findRequiredViewAsType(source, R.id.tvCostSum, "field 'tvCostSum'", ParfoisDecimalTextView.class);
        target.cbCostVisible = Utils.findRequiredViewAsType(source, R.id.cbCostVisible, "field 'cbCostVisible'", CheckBox.class);
        target.tvProfitSumTitle = Utils.findRequiredViewAsType(source, R.id.tvProfitSumTitle, "field 'tvProfitSumTitle'", TextView.class);
        target.tvProfitSum = Utils.findRequiredViewAsType(source, R.id.tvProfitSum, "field 'tvProfitSum'", TextView.class);
        target.cbProfitVisible = Utils.findRequiredViewAsType(source, R.id.cbProfitVisible, "field 'cbProfitVisible'", CheckBox.class);
        target.rlCash = Utils.findRequiredViewAsType(source, R.id.rlCash, "field 'rlCash'", RelativeLayout.class);
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.tvCash, "field 'tvCash'", ParfoisDecimalTextView.class);
        target.rlAli = Utils.findRequiredViewAsType(source, R.id.rlAli, "field 'rlAli'", RelativeLayout.class);
        target.tvAli = Utils.findRequiredViewAsType(source, R.id.tvAli, "field 'tvAli'", ParfoisDecimalTextView.class);
        target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rlWechat, "field 'rlWechat'", RelativeLayout.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tvWechat, "field 'tvWechat'", ParfoisDecimalTextView.class);
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tvCard, "field 'tvCard'", ParfoisDecimalTextView.class);
        view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
        target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
        tvOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names only the method because the target has no field for this view; the
        // view is held only by this binding.
        view = Utils.findRequiredView(source, R.id.btnSalesListEmptyAdd, "method 'onViewClicked'");
        btnSalesListEmptyAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCost, "method 'onViewClicked'");
        rlCostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlProfit, "method 'onViewClicked'");
        rlProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so the fields and listeners below
     * still get cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        QueryFragment target = this.target;
        // A second unbind, or an unbind after a failed one, lands here because target was already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the work below, so a later call still hits the check
        // above even if a step here throws.
        this.target = null;

        // Nulling every bound field lets the fragment outlive its view hierarchy without keeping
        // the old views reachable.
        target.tvQuery = null;
        target.tvReturn = null;
        target.tvPrintReceipt = null;
        target.etSearch = null;
        target.ivClear = null;
        target.refreshQueryList = null;
        target.rvQuery = null;
        target.llEmpty = null;
        target.tvSalesTitle = null;
        target.tvSalesSum = null;
        target.tvQuantitySum = null;
        target.tvRefundSum = null;
        target.tvCostSum = null;
        target.cbCostVisible = null;
        target.tvProfitSumTitle = null;
        target.tvProfitSum = null;
        target.cbProfitVisible = null;
        target.rlCash = null;
        target.tvCash = null;
        target.rlAli = null;
        target.tvAli = null;
        target.rlWechat = null;
        target.tvWechat = null;
        target.rlCard = null;
        target.tvCard = null;
        target.tvOrder = null;

        // Each listener captures the target from the constructor, so removing it stops the view
        // from keeping the fragment reachable. The field is nulled afterwards so this binding
        // holds no view either.
        tvQueryView.setOnClickListener(null);
        tvQueryView = null;
        tvReturnView.setOnClickListener(null);
        tvReturnView = null;
        tvPrintReceiptView.setOnClickListener(null);
        tvPrintReceiptView = null;
        tvOrderView.setOnClickListener(null);
        tvOrderView = null;
        btnSalesListEmptyAddView.setOnClickListener(null);
        btnSalesListEmptyAddView = null;
        rlCostView.setOnClickListener(null);
        rlCostView = null;
        rlProfitView.setOnClickListener(null);
        rlProfitView = null;
    }
}
