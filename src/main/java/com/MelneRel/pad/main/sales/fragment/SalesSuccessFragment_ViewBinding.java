/*
 * Attaches SalesSuccessFragment to its layout. tvDesc and tvBilling become fragment fields, and
 * tvLeft, flLook, flPrint and tvBilling get debounced listeners that call onViewClicked with the
 * tapped view. unbind() clears the fields and listeners and throws if called again.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binds SalesSuccessFragment fields and click handlers to views in fm_sales_success.
 */
public class SalesSuccessFragment_ViewBinding implements Unbinder {
  private SalesSuccessFragment target;

  private View tvLeftView;
  private View flLookView;
  private View flPrintView;
  private View tvBillingView;

  @UiThread
  public SalesSuccessFragment_ViewBinding(final SalesSuccessFragment target, View source) {
    this.target = target;

    // Throws if tvDesc is missing or is not a TextView.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    View view;
    // tvLeft, flLook and flPrint only take clicks; this object keeps them so their listeners can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flLook, "method 'onViewClicked'");
    flLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flPrint, "method 'onViewClicked'");
    flPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBilling is found once and reused: castView checks that it is a TextView for the field, and
    // the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.tvBilling, "field 'tvBilling' and method 'onViewClicked'");
    target.tvBilling = Utils.castView(view, R.id.tvBilling, "field 'tvBilling'", TextView.class);
    tvBillingView = view;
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
    SalesSuccessFragment target = this.target;
    // A null target means unbind() already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvBilling = null;

    // Detaching the listeners ends the anonymous classes' reference to the fragment through these
    // views.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    flLookView.setOnClickListener(null);
    flLookView = null;
    flPrintView.setOnClickListener(null);
    flPrintView = null;
    tvBillingView.setOnClickListener(null);
    tvBillingView = null;
  }
}
