/*
 * Looks up each of the seven child views of one sales-list row by resource id and stores them in
 * the given ViewHolder's fields, and nulls them all again on unbind. The constructor has to run,
 * on the UI thread, before any holder field is read. Unbind works once: a second call finds target
 * already null and throws.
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
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class SalesSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null so a repeated unbind can be detected.
   */
  private SalesSelectAdapter.ViewHolder target;

  @UiThread
  public SalesSelectAdapter$ViewHolder_ViewBinding(SalesSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the stated class, so a layout change fails here rather than as a null later on.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", RoundedImageView.class);
    target.flItemSales = Utils.findRequiredViewAsType(source, R.id.flItemSales, "field 'flItemSales'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
    target.ivSubtract = Utils.findRequiredViewAsType(source, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", ParfoisDecimalTextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesSelectAdapter.ViewHolder target = this.target;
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
