/*
 * Connects the seven view fields of QueryRefundAdapter.ViewHolder to children of a refund row by
 * id, and clears them on unbind. Each lookup casts to the field's type, so the layout must hold a
 * RoundedImageView at ivPicture, a ParfoisDecimalTextView at tvRealpay and a LinearLayout at
 * llAddSubtract. Otherwise binding throws with the field named in the message.
 */
package com.MelneRel.pad.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryRefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the bindings were already cleared.
   */
  private QueryRefundAdapter.ViewHolder target;

  @UiThread
  public QueryRefundAdapter$ViewHolder_ViewBinding(QueryRefundAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", RoundedImageView.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
    target.tvRealpay = Utils.findRequiredViewAsType(source, R.id.tvRealpay, "field 'tvRealpay'", ParfoisDecimalTextView.class);
    target.tvWillRefundQuantity = Utils.findRequiredViewAsType(source, R.id.tvWillRefundQuantity, "field 'tvWillRefundQuantity'", TextView.class);
    target.tvRefundQuantity = Utils.findRequiredViewAsType(source, R.id.tvRefundQuantity, "field 'tvRefundQuantity'", TextView.class);
    // The add/subtract container is bound as one view, and convert toggles its visibility against
    // tvRefund.
    target.llAddSubtract = Utils.findRequiredViewAsType(source, R.id.llAddSubtract, "field 'llAddSubtract'", LinearLayout.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryRefundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvDisplay = null;
    target.tvRealpay = null;
    target.tvWillRefundQuantity = null;
    target.tvRefundQuantity = null;
    target.llAddSubtract = null;
    target.tvRefund = null;
  }
}
