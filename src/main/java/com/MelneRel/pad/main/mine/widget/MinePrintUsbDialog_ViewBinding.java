/*
 * Binds MinePrintUsbDialog's annotated view fields from a root view and routes taps on the close
 * icon to onViewClicked. unbind reverses the binding: it nulls each field and detaches the
 * listener. Each lookup throws if its id is absent, so the binder must be built after the
 * activity's layout is set.
 */
package com.MelneRel.pad.main.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class MinePrintUsbDialog_ViewBinding implements Unbinder {
  private MinePrintUsbDialog target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View ivElecScaleClose;

  @UiThread
  public MinePrintUsbDialog_ViewBinding(MinePrintUsbDialog target) {
    // Uses the window's decor view as the root, which holds the views only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePrintUsbDialog_ViewBinding(final MinePrintUsbDialog target, View source) {
    this.target = target;

    target.lvElecScaleList = Utils.findRequiredViewAsType(source, R.id.lvElecScaleList, "field 'lvElecScaleList'", ListView.class);
    target.llPrint = Utils.findRequiredViewAsType(source, R.id.llPrint, "field 'llPrint'", LinearLayout.class);
    target.llPrintTable = Utils.findRequiredViewAsType(source, R.id.llPrintTable, "field 'llPrintTable'", LinearLayout.class);
    target.checkbox58 = Utils.findRequiredViewAsType(source, R.id.checkbox58, "field 'checkbox58'", CheckBox.class);
    target.checkbox80 = Utils.findRequiredViewAsType(source, R.id.checkbox80, "field 'checkbox80'", CheckBox.class);
    target.checkboxTable30 = Utils.findRequiredViewAsType(source, R.id.checkboxTable30, "field 'checkboxTable30'", CheckBox.class);
    target.checkboxTable60 = Utils.findRequiredViewAsType(source, R.id.checkboxTable60, "field 'checkboxTable60'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivElecScaleClose, "method 'onViewClicked'");
    ivElecScaleClose = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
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
    MinePrintUsbDialog target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvElecScaleList = null;
    target.llPrint = null;
    target.llPrintTable = null;
    target.checkbox58 = null;
    target.checkbox80 = null;
    target.checkboxTable30 = null;
    target.checkboxTable60 = null;

    ivElecScaleClose.setOnClickListener(null);
    ivElecScaleClose = null;
  }
}
