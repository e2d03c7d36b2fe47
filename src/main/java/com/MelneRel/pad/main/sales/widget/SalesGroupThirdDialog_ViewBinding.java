/*
 * Connects a SalesGroupThirdDialog to its views: price, record label, code input, image and
 * message view are looked up under a root view and put in the dialog's fields. The pay view is
 * both a field and a click source, and the close view is only a click source; both send clicks to
 * onViewClicked through a debounced listener. unbind nulls every field and detaches both
 * listeners, and may run only once.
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
 * Binds SalesGroupThirdDialog fields and click handlers to views in dialog_sales_third.
 */
public class SalesGroupThirdDialog_ViewBinding implements Unbinder {
  private SalesGroupThirdDialog target;

  /**
   * Views with listeners are held here so unbind can detach them; the target's own fields are
   * cleared separately.
   */
  private View tvPayCodeT1PayView;
  private View ivPayCodeT1CloseView;

  @UiThread
  public SalesGroupThirdDialog_ViewBinding(SalesGroupThirdDialog target) {
    // Falls back to the window's decor view, which needs the dialog's content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesGroupThirdDialog_ViewBinding(final SalesGroupThirdDialog target, View source) {
    this.target = target;

    target.tvPayCodeT1Price = Utils.findRequiredViewAsType(source, R.id.tvPayCodeT1Price, "field 'tvPayCodeT1Price'", ParfoisDecimalTextView.class);
    // The only-record view is bound here as a field alone; no click listener is attached to it.
    target.tvPayCodeT1OnlyRecord = Utils.findRequiredViewAsType(source, R.id.tvPayCodeT1OnlyRecord, "field 'tvPayCodeT1OnlyRecord'", TextView.class);
    target.etPayCodeT1Code = Utils.findRequiredViewAsType(source, R.id.etPayCodeT1Code, "field 'etPayCodeT1Code'", EditText.class);
    target.ivP = Utils.findRequiredViewAsType(source, R.id.ivP, "field 'ivP'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    View view;
    // One lookup serves both uses: the view is cast for the field and then kept for its listener,
    // so the same instance is stored and clicked.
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
    // The close view has no field; the dialog sees it only through the id passed to onViewClicked.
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
    SalesGroupThirdDialog target = this.target;
    // Calling unbind twice throws rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayCodeT1Price = null;
    target.tvPayCodeT1Pay = null;
    target.tvPayCodeT1OnlyRecord = null;
    target.etPayCodeT1Code = null;
    target.ivP = null;
    target.tvMessage = null;

    // Removing the listeners stops the views from calling back into the dialog after unbind.
    tvPayCodeT1PayView.setOnClickListener(null);
    tvPayCodeT1PayView = null;
    ivPayCodeT1CloseView.setOnClickListener(null);
    ivPayCodeT1CloseView = null;
  }
}
