/*
 * Connects each view field of QueryDetailAdapter.ViewHolder to the matching child of a row view,
 * and clears those fields again. The constructor fills all eight fields in one pass. unbind undoes
 * this, and it uses the stored target both as the object to clear and as the marker that the
 * binding is still live.
 */
package com.MelneRel.pad.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private QueryDetailAdapter.ViewHolder target;

  @UiThread
  public QueryDetailAdapter$ViewHolder_ViewBinding(QueryDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the given class. A missing view or
    // a wrong type throws, with the quoted field name in the message, so a layout lacking one of
    // these ids fails at bind time.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
    target.tvRealpay = Utils.findRequiredViewAsType(source, R.id.tvRealpay, "field 'tvRealpay'", ParfoisDecimalTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ParfoisDecimalTextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tvHolder, "field 'tvHolder'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDisplay = null;
    target.tvQuantity = null;
    target.tvRealpay = null;
    target.tvPrice = null;
    target.tvRefund = null;
    target.tvHolder = null;
    target.tvSpec = null;
  }
}
