/*
 * Connects a SalesGroupDialog to its views: the amount texts and the payment list are looked up
 * under a root view and stored in the dialog's fields. The close and confirm views both forward
 * their clicks to the dialog's onViewClicked through a debounced listener. unbind undoes this in
 * reverse, nulling the dialog's fields and removing both listeners. It works only once per
 * binding.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds SalesGroupDialog fields and click handlers to views in dialog_sales_group.
 */
public class SalesGroupDialog_ViewBinding implements Unbinder {
  private SalesGroupDialog target;

  /**
   * Clicked views are kept here only so that unbind can take their listeners off again.
   */
  private View ivCloseView;
  private View btnPaymentGroupChooseSureView;

  @UiThread
  public SalesGroupDialog_ViewBinding(SalesGroupDialog target) {
    // The root is the dialog window's decor view, so the dialog's layout must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesGroupDialog_ViewBinding(final SalesGroupDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given type, so a
    // layout change surfaces at bind time, not on first use.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
    target.tvAmountChoose = Utils.findRequiredViewAsType(source, R.id.tvAmountChoose, "field 'tvAmountChoose'", TextView.class);
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rvPayment, "field 'rvPayment'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both clicks go to the same handler, which must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btnPaymentGroupChooseSure, "method 'onViewClicked'");
    btnPaymentGroupChooseSureView = view;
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
    SalesGroupDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.tvAmount = null;
    target.tvAmountChoose = null;
    target.rvPayment = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnPaymentGroupChooseSureView.setOnClickListener(null);
    btnPaymentGroupChooseSureView = null;
  }
}
