/*
 * Binding that ButterKnife.bind uses for SalesGroupPayAdapter.ViewHolder. The constructor looks up
 * four views by id in the item view and assigns them to the holder's fields, and unbind sets them
 * back to null.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class SalesGroupPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesGroupPayAdapter.ViewHolder target;

  @UiThread
  public SalesGroupPayAdapter$ViewHolder_ViewBinding(SalesGroupPayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is missing from the layout or
    // the view is not of the given class, naming the field in its message.
    target.ivItemPaymentGroupIcon = Utils.findRequiredViewAsType(source, R.id.ivItemPaymentGroupIcon, "field 'ivItemPaymentGroupIcon'", ImageView.class);
    target.tvItemPaymentGroupName = Utils.findRequiredViewAsType(source, R.id.tvItemPaymentGroupName, "field 'tvItemPaymentGroupName'", TextView.class);
    target.etItemPaymentGroupMoney = Utils.findRequiredViewAsType(source, R.id.etItemPaymentGroupMoney, "field 'etItemPaymentGroupMoney'", TextView.class);
    target.ivItemPaymentGroupMoneyClear = Utils.findRequiredViewAsType(source, R.id.ivItemPaymentGroupMoneyClear, "field 'ivItemPaymentGroupMoneyClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesGroupPayAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemPaymentGroupIcon = null;
    target.tvItemPaymentGroupName = null;
    target.etItemPaymentGroupMoney = null;
    target.ivItemPaymentGroupMoneyClear = null;
  }
}
