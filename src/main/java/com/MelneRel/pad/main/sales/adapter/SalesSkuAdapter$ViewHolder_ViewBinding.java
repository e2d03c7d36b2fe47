/*
 * Finds the SKU name and stock text views of one row by id, stores them on
 * SalesSkuAdapter.ViewHolder, and nulls them on unbind, which throws if called a second time.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class SalesSkuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is what makes a repeated unbind throw.
   */
  private SalesSkuAdapter.ViewHolder target;

  @UiThread
  public SalesSkuAdapter$ViewHolder_ViewBinding(SalesSkuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view found is not a TextView.
    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    target.tvSkuQuantity = Utils.findRequiredViewAsType(source, R.id.tvSkuQuantity, "field 'tvSkuQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesSkuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkuName = null;
    target.tvSkuQuantity = null;
  }
}
