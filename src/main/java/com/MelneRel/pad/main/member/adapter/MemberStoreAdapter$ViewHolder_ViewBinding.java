/*
 * Fills the thirteen view fields of a MemberStoreAdapter.ViewHolder from a row view and clears
 * them on unbind. The constructor looks each field up by resource id and checks its type.
 * tvEditVal, tvOrigVal and tvLastVal must be ParfoisDecimalTextView, and the rest must be plain
 * TextView, ImageView, RelativeLayout or LinearLayout, so a layout that differs in any id or type
 * fails when the holder is created. unbind nulls the stored target first and throws on a second
 * call, so each binding is released exactly once.
 */
package com.MelneRel.pad.main.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class MemberStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which makes any further unbind throw.
   */
  private MemberStoreAdapter.ViewHolder target;

  @UiThread
  public MemberStoreAdapter$ViewHolder_ViewBinding(MemberStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Order of lookups does not matter; every field is required, and the first missing id stops
    // the constructor with an exception.
    target.tvLogTime = Utils.findRequiredViewAsType(source, R.id.tvLogTime, "field 'tvLogTime'", TextView.class);
    target.tvItemTypeDesc = Utils.findRequiredViewAsType(source, R.id.tvItemTypeDesc, "field 'tvItemTypeDesc'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'rlDetail'", RelativeLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.ivOpen, "field 'ivOpen'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // These three fields need the decimal text view type, because the adapter sets them through
    // setDecimalValue.
    target.tvEditVal = Utils.findRequiredViewAsType(source, R.id.tvEditVal, "field 'tvEditVal'", ParfoisDecimalTextView.class);
    target.tvOrigVal = Utils.findRequiredViewAsType(source, R.id.tvOrigVal, "field 'tvOrigVal'", ParfoisDecimalTextView.class);
    target.tvOrigValTitle = Utils.findRequiredViewAsType(source, R.id.tvOrigValTitle, "field 'tvOrigValTitle'", TextView.class);
    target.tvLastVal = Utils.findRequiredViewAsType(source, R.id.tvLastVal, "field 'tvLastVal'", ParfoisDecimalTextView.class);
    target.tvLastValTitle = Utils.findRequiredViewAsType(source, R.id.tvLastValTitle, "field 'tvLastValTitle'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tvOperator, "field 'tvOperator'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberStoreAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the holder keeps no views after release.
    target.tvLogTime = null;
    target.tvItemTypeDesc = null;
    target.rlDetail = null;
    target.llDetail = null;
    target.ivOpen = null;
    target.ivClose = null;
    target.tvEditVal = null;
    target.tvOrigVal = null;
    target.tvOrigValTitle = null;
    target.tvLastVal = null;
    target.tvLastValTitle = null;
    target.tvOperator = null;
    target.tvRemark = null;
  }
}
