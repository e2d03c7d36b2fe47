/*
 * Finds the five child views of one time-card row by resource id and stores them on
 * SalesTimeCardAdapter.ViewHolder. Unbind nulls them again and throws on a second call, because
 * target is then null.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class SalesTimeCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null to mark the bindings as cleared.
   */
  private SalesTimeCardAdapter.ViewHolder target;

  @UiThread
  public SalesTimeCardAdapter$ViewHolder_ViewBinding(SalesTimeCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw and name the field. The
    // item_sales_time_card layout therefore has to provide all five views with these types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", TextView.class);
    target.tvForbid = Utils.findRequiredViewAsType(source, R.id.tvForbid, "field 'tvForbid'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.rlTimeCard = Utils.findRequiredViewAsType(source, R.id.rlTimeCard, "field 'rlTimeCard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesTimeCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTimes = null;
    target.tvForbid = null;
    target.ivSelected = null;
    target.rlTimeCard = null;
  }
}
