/*
 * Puts SalesThirdDialog's price, image, code input and message views into its fields by looking
 * each up under a root view. Three views send clicks to onViewClicked through debounced listeners:
 * pay, which is also a field, only-record and close, which are not fields. unbind nulls the
 * fields, detaches all three listeners and may run only once.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds SalesThirdDialog fields and click handlers to views in dialog_sales_third.
 */
public class SalesThirdDialog_ViewBinding implements Unbinder {
  private SalesThirdDialog target;

  /**
   * The three click sources are held so unbind can detach each listener.
   */
  private View tvPayCodeT1PayView;
  private View tvPayCodeT1OnlyRecordView;
  private View ivPayCodeT1CloseView;

  @UiThread
  public SalesThirdDialog_ViewBinding(SalesThirdDialog target) {
    // The window's decor view is the root, so the dialog's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesThirdDialog_ViewBinding(final SalesThirdDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw during binding.
    target.tvPayCodeT1Price = Utils.findRequiredViewAsType(source, R.id.tvPayCodeT1Price, "field 'tvPayCodeT1Price'", ParfoisDecimalTextView.class);
    target.ivP = Utils.findRequiredViewAsType(source, R.id.ivP, "field 'ivP'", ImageView.class);
    target.etPayCodeT1Code = Utils.findRequiredViewAsType(source, R.id.etPayCodeT1Code, "field 'etPayCodeT1Code'", EditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    View view;
    // One lookup gives the view for both the field and the listener, so they are the same
    // instance.
    view = Utils.findRequiredView(source, R.id.tvPayCodeT1Pay, "field 'tvPayCodeT1Pay' and method 'onViewClicked'");
    target.tvPayCodeT1Pay = Utils.castView(view, R.id.tvPayCodeT1Pay, "field 'tvPayCodeT1Pay'", TextView.class);
    tvPayCodeT1PayView = view;
    // Debounced so a fast double tap on pay reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the only-record view is a click source with no field, so the dialog can tell it apart
    // only by id in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvPayCodeT1OnlyRecord, "method 'onViewClicked'");
    tvPayCodeT1OnlyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three listeners call the same handler; its branching on view id decides what each does.
    view = Utils.findRequiredView(source, R.id.ivPayCodeT1Close, "method 'onViewClicked'");
    ivPayCodeT1CloseView = view;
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
    SalesThirdDialog target = this.target;
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayCodeT1Price = null;
    target.ivP = null;
    target.etPayCodeT1Code = null;
    target.tvPayCodeT1Pay = null;
    target.tvMessage = null;

    // Each listener is removed so no click reaches the dialog after its fields are nulled.
    tvPayCodeT1PayView.setOnClickListener(null);
    tvPayCodeT1PayView = null;
    tvPayCodeT1OnlyRecordView.setOnClickListener(null);
    tvPayCodeT1OnlyRecordView = null;
    ivPayCodeT1CloseView.setOnClickListener(null);
    ivPayCodeT1CloseView = null;
  }
}
