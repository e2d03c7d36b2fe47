/*
 * Wires SalesChangeMoneyDialog to its views. Three decimal text views are looked up and cast into
 * the dialog's fields, and the close and submit buttons get debounced listeners that call
 * onViewClicked. unbind clears the fields, detaches both listeners and throws if called again.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds SalesChangeMoneyDialog fields and click handlers to views in dialog_sales_change_money.
 */
public class SalesChangeMoneyDialog_ViewBinding implements Unbinder {
  private SalesChangeMoneyDialog target;

  private View ivChangeCloseView;
  private View btnSubmitView;

  @UiThread
  public SalesChangeMoneyDialog_ViewBinding(SalesChangeMoneyDialog target) {
    // Searches the dialog's window decor view, so this must run after the dialog's content is set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesChangeMoneyDialog_ViewBinding(final SalesChangeMoneyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step and throws IllegalStateException when the
    // id is missing or the view is not of the given type.
    target.tvChangeAmount = Utils.findRequiredViewAsType(source, R.id.tvChangeAmount, "field 'tvChangeAmount'", ParfoisDecimalTextView.class);
    target.etChangeIncome = Utils.findRequiredViewAsType(source, R.id.etChangeIncome, "field 'etChangeIncome'", ParfoisDecimalEditText.class);
    target.tvChangeResult = Utils.findRequiredViewAsType(source, R.id.tvChangeResult, "field 'tvChangeResult'", ParfoisDecimalTextView.class);
    View view;
    // Close and submit are click-only bindings with no target field; both share onViewClicked,
    // which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.ivChangeClose, "method 'onViewClicked'");
    ivChangeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    SalesChangeMoneyDialog target = this.target;
    // Guards against a second unbind; target is nulled before the cleanup below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeAmount = null;
    target.etChangeIncome = null;
    target.tvChangeResult = null;

    ivChangeCloseView.setOnClickListener(null);
    ivChangeCloseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
