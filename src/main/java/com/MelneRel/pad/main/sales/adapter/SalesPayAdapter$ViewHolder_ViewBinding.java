/*
 * Binding used by ButterKnife.bind for SalesPayAdapter.ViewHolder. It assigns the icon and name
 * views found by id, and unbind sets both back to null.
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

public class SalesPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesPayAdapter.ViewHolder target;

  @UiThread
  public SalesPayAdapter$ViewHolder_ViewBinding(SalesPayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the layout or its view is of
    // another class.
    target.ivItemPayTypeIcon = Utils.findRequiredViewAsType(source, R.id.ivItemPayTypeIcon, "field 'ivItemPayTypeIcon'", ImageView.class);
    target.tvItemPayTypeName = Utils.findRequiredViewAsType(source, R.id.tvItemPayTypeName, "field 'tvItemPayTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesPayAdapter.ViewHolder target = this.target;
    // Each binding can be unbound once; target is nulled first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemPayTypeIcon = null;
    target.tvItemPayTypeName = null;
  }
}
