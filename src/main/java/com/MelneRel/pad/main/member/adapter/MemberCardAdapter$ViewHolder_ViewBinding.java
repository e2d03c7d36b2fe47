/*
 * Fills the five text fields of a MemberCardAdapter.ViewHolder from a row view and nulls them on
 * unbind. Each lookup checks both the resource id and the TextView type, so a layout missing one
 * of these ids fails while the holder is built. unbind works once per binding, since it clears the
 * stored target and throws if called again.
 */
package com.MelneRel.pad.main.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;

public class MemberCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null once unbind has run.
   */
  private MemberCardAdapter.ViewHolder target;

  @UiThread
  public MemberCardAdapter$ViewHolder_ViewBinding(MemberCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemTimeCardName = Utils.findRequiredViewAsType(source, R.id.tvItemTimeCardName, "field 'tvItemTimeCardName'", TextView.class);
    target.tvItemTimeCardAdd = Utils.findRequiredViewAsType(source, R.id.tvItemTimeCardAdd, "field 'tvItemTimeCardAdd'", TextView.class);
    target.tvItemTimeCardProject = Utils.findRequiredViewAsType(source, R.id.tvItemTimeCardProject, "field 'tvItemTimeCardProject'", TextView.class);
    target.tvItemTimeCardCount = Utils.findRequiredViewAsType(source, R.id.tvItemTimeCardCount, "field 'tvItemTimeCardCount'", TextView.class);
    target.tvItemTimeCardDate = Utils.findRequiredViewAsType(source, R.id.tvItemTimeCardDate, "field 'tvItemTimeCardDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardAdapter.ViewHolder target = this.target;
    // Repeated unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTimeCardName = null;
    target.tvItemTimeCardAdd = null;
    target.tvItemTimeCardProject = null;
    target.tvItemTimeCardCount = null;
    target.tvItemTimeCardDate = null;
  }
}
