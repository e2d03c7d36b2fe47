/*
 * Connects SalesFragment to its layout. The constructor copies fourteen required views into the
 * fragment's fields, then attaches click listeners to six views that all call the same
 * onViewClicked, passing the clicked view. Views that only take clicks are kept in this object's
 * own fields so unbind() can detach their listeners. unbind() must run once, after the views are
 * no longer used, and clears both the fragment's fields and the listeners.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.KeyboardSalesView;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds SalesFragment's views to its fields and its buttons to onViewClicked.
 */
public class SalesFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind(); it doubles as the marker of whether
     * unbinding has already happened.
     */
    private SalesFragment target;

    private View rlrootView;
    private View tvSalesView;
    private View tvQuickView;
    private View tvTicketView;
    private View tvTicketExitView;
    private View tvCleanView;

    @UiThread
    public SalesFragment_ViewBinding(final SalesFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, with the quoted field name in the message,
        // when the id is absent or the view is of another class. A layout change therefore
        // surfaces at bind time rather than as a later null.
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'tvLine'", TextView.class);
        target.tvQuick = Utils.findRequiredViewAsType(source, R.id.tvQuick, "field 'tvQuick'", TextView.class);
        // The field name differs from the id: llSalesRightTop is read from R.id.llRightTop, so the
        // two names change independently.
        target.llSalesRightTop = Utils.findRequiredViewAsType(source, R.id.llRightTop, "field 'llSalesRightTop'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.rvSalesClass = Utils.findRequiredViewAsType(source, R.id.rvSalesClass, "field 'rvSalesClass'", RecyclerView.class);
        target.svSales = Utils.findRequiredViewAsType(source, R.id.svSales, "field 'svSales'", SpringView.class);
        target.gvSales = Utils.findRequiredViewAsType(source, R.id.gvSales, "field 'gvSales'", GridView.class);
        target.keyboardSales = Utils.findRequiredViewAsType(source, R.id.keyboardSales, "field 'keyboardSales'", KeyboardSalesView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
        target.tvTicketExit = Utils.findRequiredViewAsType(source, R.id.tvTicketExit, "field 'tvTicketExit'", TextView.class);
        View view;
        // rlroot and tvClean are looked up only for clicks and are never stored on the fragment.
        // The other four clickable views are also fields, so each is found twice, once typed and
        // once as a plain View.
        view = Utils.findRequiredView(source, R.id.rlroot, "method 'onViewClicked'");
        rlrootView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // one, on any such listener, is still waiting for the main thread to re-enable clicks.
        // Quick double taps therefore reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSales, "method 'onViewClicked'");
        tvSalesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQuick, "method 'onViewClicked'");
        tvQuickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTicket, "method 'onViewClicked'");
        tvTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTicketExit, "method 'onViewClicked'");
        tvTicketExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvClean, "method 'onViewClicked'");
        tvCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the fragment's view fields first, then detaches each stored listener so the views no
     * longer reach the fragment through the anonymous listener classes.
     */
    @Override
    @CallSuper
    public void unbind() {
        SalesFragment target = this.target;
        // A second call throws here, because the first call set target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSales = null;
        target.tvLine = null;
        target.tvQuick = null;
        target.llSalesRightTop = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvCount = null;
        target.rvSalesClass = null;
        target.svSales = null;
        target.gvSales = null;
        target.keyboardSales = null;
        target.llEmpty = null;
        target.tvTicket = null;
        target.tvTicketExit = null;

        // These stored views are used without null checks. They are always set, because the
        // constructor either assigned all six or threw before returning.
        rlrootView.setOnClickListener(null);
        rlrootView = null;
        tvSalesView.setOnClickListener(null);
        tvSalesView = null;
        tvQuickView.setOnClickListener(null);
        tvQuickView = null;
        tvTicketView.setOnClickListener(null);
        tvTicketView = null;
        tvTicketExitView.setOnClickListener(null);
        tvTicketExitView = null;
        tvCleanView.setOnClickListener(null);
        tvCleanView = null;
    }
}
