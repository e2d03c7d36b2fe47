/*
 * Finds the seven child views of one row for SalesSelectAdapter_v2 by resource id, stores them on
 * its ViewHolder, and nulls them on unbind. It binds the same ids as the list-view adapter's row,
 * except that the quantity field is taken as an editable decimal field rather than a text view. A
 * second unbind throws because target is then null.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class SalesSelectAdapter_v2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private SalesSelectAdapter_v2.ViewHolder target;

  @UiThread
  public SalesSelectAdapter_v2$ViewHolder_ViewBinding(SalesSelectAdapter_v2.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", RoundedImageView.class);
    target.flItemSales = Utils.findRequiredViewAsType(source, R.id.flItemSales, "field 'flItemSales'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
    target.ivSubtract = Utils.findRequiredViewAsType(source, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
    // Here etNumber has to be a ParfoisDecimalEditText; if the row layout holds a view of another
    // type, this lookup throws, naming the field.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", ParfoisDecimalEditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesSelectAdapter_v2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.flItemSales = null;
    target.tvName = null;
    target.tvAmount = null;
    target.ivSubtract = null;
    target.etNumber = null;
    target.ivAdd = null;
  }
}
