/*
 * Puts SalesOperatorDialog's operator list view into its field and sends clicks on the close icon
 * to onViewClicked through a debounced listener. unbind reverses both and may run only once.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

/**
 * Binds SalesOperatorDialog fields and click handlers to views in dialog_sales_operator.
 */
public class SalesOperatorDialog_ViewBinding implements Unbinder {
  private SalesOperatorDialog target;

  private View ivCloseView;

  @UiThread
  public SalesOperatorDialog_ViewBinding(SalesOperatorDialog target) {
    // The decor view is the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesOperatorDialog_ViewBinding(final SalesOperatorDialog target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks lvOperator or it is not a ListView.
    target.lvOperator = Utils.findRequiredViewAsType(source, R.id.lvOperator, "field 'lvOperator'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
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
    SalesOperatorDialog target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOperator = null;

    // The listener is removed so a late click cannot call into the finished activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
