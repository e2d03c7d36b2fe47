/*
 * Attaches SalesPayFragment to its layout. Four required views go into the fragment's fields, and
 * tvChangeMoney, rlOperator and rlDate get debounced listeners that all call onViewClicked with
 * the clicked view. unbind() reverses both steps and may run only once.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.MeasHeightGridView;

/**
 * Binds SalesPayFragment fields and click handlers to views in fm_sales_pay.
 */
public class SalesPayFragment_ViewBinding implements Unbinder {
  private SalesPayFragment target;

  /**
   * These three views take clicks but are not fragment fields, so this object keeps them in order
   * to detach the listeners in unbind().
   */
  private View tvChangeMoneyView;
  private View rlOperatorView;
  private View rlDateView;

  @UiThread
  public SalesPayFragment_ViewBinding(final SalesPayFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws here with the quoted field name, for example a
    // gvPay that is not a MeasHeightGridView.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tvOperator, "field 'tvOperator'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
    target.gvPay = Utils.findRequiredViewAsType(source, R.id.gvPay, "field 'gvPay'", MeasHeightGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvChangeMoney, "method 'onViewClicked'");
    tvChangeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOperator, "method 'onViewClicked'");
    rlOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDate, "method 'onViewClicked'");
    rlDateView = view;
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
    SalesPayFragment target = this.target;
    // target doubles as the bound flag; a second unbind() finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvOperator = null;
    target.llPay = null;
    target.gvPay = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views can
    // outlive it without keeping it alive.
    tvChangeMoneyView.setOnClickListener(null);
    tvChangeMoneyView = null;
    rlOperatorView.setOnClickListener(null);
    rlOperatorView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;
  }
}
