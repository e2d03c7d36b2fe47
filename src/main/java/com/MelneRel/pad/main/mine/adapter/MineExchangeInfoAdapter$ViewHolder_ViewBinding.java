/*
 * Generated ButterKnife binding that fills the four TextView fields of a
 * MineExchangeInfoAdapter.ViewHolder from a row view, and clears them again on unbind. The
 * constructor does all lookups at once. The unbind method can run only once per binding.
 */
package com.MelneRel.pad.main.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class MineExchangeInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineExchangeInfoAdapter.ViewHolder target;

  @UiThread
  public MineExchangeInfoAdapter$ViewHolder_ViewBinding(MineExchangeInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with this id or the view is not a TextView; the
    // quoted field name is used in that error message.
    target.tvExchangeTimeOnline = Utils.findRequiredViewAsType(source, R.id.tvExchangeTimeOnline, "field 'tvExchangeTimeOnline'", TextView.class);
    target.tvExchangeTimeOffline = Utils.findRequiredViewAsType(source, R.id.tvExchangeTimeOffline, "field 'tvExchangeTimeOffline'", TextView.class);
    target.tvExchangeReceipt = Utils.findRequiredViewAsType(source, R.id.tvExchangeReceipt, "field 'tvExchangeReceipt'", TextView.class);
    target.tvExchangeLook = Utils.findRequiredViewAsType(source, R.id.tvExchangeLook, "field 'tvExchangeLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExchangeInfoAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the line below cleared the stored target on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the holder.
    this.target = null;

    target.tvExchangeTimeOnline = null;
    target.tvExchangeTimeOffline = null;
    target.tvExchangeReceipt = null;
    target.tvExchangeLook = null;
  }
}
